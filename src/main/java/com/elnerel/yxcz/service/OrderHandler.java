package com.elnerel.yxcz.service;

import android.os.Handler;
import android.os.Message;

final class OrderHandler extends Handler
{
  final OrderService service;

  OrderHandler(OrderService paramOrderService)
  {
    this.service = paramOrderService;
  }

  public final void handleMessage(Message paramMessage)
  {
  }
}
