/*
 * Handler bound to OrderService whose handleMessage ignores every message it receives.
 */
package com.elnerel.yxcz.service;

import android.os.Handler;
import android.os.Message;

final class OrderHandler extends Handler
{
  final OrderService service;

  OrderHandler(OrderService service)
  {
    this.service = service;
  }

  public final void handleMessage(Message msg)
  {
  }
}
