/*
 * Callback interface receiving an order status code, passed as a short.
 */
package com.elnerel.yxcz.service;

public abstract interface OrderStatusListener
{
  public abstract void onOrderStatus(short status);
}
