/*
 * Holds one order tracked by OrderService: its identifiers, order item, pay channel and the time
 * tracking began. OrderCheckCallback reads startTime to drop orders pending longer than 15
 * minutes. equals is not overridden, so taskQueue.removeElement finds the entry by identity and
 * needs the same instance that was queued.
 */
package com.elnerel.yxcz.service;

import com.elnerel.yxcz.model.OrderItem;
import com.elnerel.yxcz.model.PayChannel;

final class OrderParams{
	  final OrderService service;
	  private int startId;
	  private Long orderId;
	  private String orderNo;
	  OrderItem order;
	  private PayChannel payChannel;
	  /**
	   * Compared against System.currentTimeMillis() in OrderCheckCallback, so it must be in epoch
	   * milliseconds.
	   */
	  long startTime;
	  private long endTime;
	  private int status;

	  public OrderParams(OrderService service,int startId, Long orderId, String orderNo, OrderItem order, PayChannel payChannel,long startTime){
	    this.service = service;
	    this.startId = startId;
	    this.orderId = orderId;
	    this.orderNo = orderNo;
	    this.order = order;
	    this.payChannel = payChannel;
	    this.startTime = startTime;
	  }

	  public final String getOrderNo(){
	    return this.orderNo;
	  }

	  public final OrderItem getOrder(){
	    return this.order;
	  }

	  public final PayChannel getPayChannel() {
	    return this.payChannel;
	  }

	  public final int getStartId(){
	    return this.startId;
	  }

	  public final Long getOrderId(){
	    return this.orderId;
	  }

	  public final String toString(){
	    return "Params [startId=" + this.startId + ", orderID=" + this.orderId + ", orderNo=" + this.orderNo + ", order=" + this.order + ", payChannel=" + this.payChannel + ", startTime=" + this.startTime + ", endTime=" + this.endTime + ", status=" + this.status + "]";
	  }
}
