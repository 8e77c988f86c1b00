/*
 * Binder handed to bound clients, exposing the live OrderService instance through getService.
 */
package com.elnerel.yxcz.service;

import android.os.Binder;

public final class OrderBinder extends Binder
{
  final OrderService service;

  public OrderBinder(OrderService service)
  {
    this.service = service;
  }

  public final OrderService getService()
  {
    return this.service;
  }
}
