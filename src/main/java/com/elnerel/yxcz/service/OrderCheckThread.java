/*
 * Background poller that repeatedly requests the status of every order in OrderService.taskQueue,
 * with an OrderCheckCallback handling each reply. When the queue is empty it stops the service if
 * no client is bound and waits on service.lock until notified. Rounds are 5 s apart while bound
 * and 40 s otherwise.
 */
package com.elnerel.yxcz.service;

import android.os.Bundle;

import com.elnerel.yxcz.api.ApiUrls;
import com.elnerel.yxcz.http.RequestProxy;
import com.elnerel.yxcz.util.Logger;

import java.util.Enumeration;

final class OrderCheckThread extends Thread{
	final OrderService service;
	/**
	 * Thread.start may be called only once per object, so restart works only on a thread not yet
	 * started.
	 */
	private boolean stopRequested = false;
	public OrderCheckThread(OrderService service){
		this.service = service;
	}
	
	public final void restart(){
		this.stopRequested = false;
		start();
	}

	public final void run(){
		try{
			sleep(5000L);
			while(!stopRequested){
				if (service.taskQueue.size() == 0){
			          if (!service.isBound)
			            service.stopSelf();
			          synchronized (service.lock){
			            Logger.d("OrderService", "CheckThread run wait ----");
			            // Rechecking under the lock keeps a notify that arrives after the unlocked
			            // size check from being missed.
			            if (service.taskQueue.size() == 0)
			              service.lock.wait();
			          }
			        }
				Logger.d("OrderService", "CheckThread run ----");
				Enumeration tasks = service.taskQueue.elements();
				while (tasks.hasMoreElements())
				{
					  OrderParams task = (OrderParams)tasks.nextElement();
					  Bundle queryParams = new Bundle();
					  queryParams.putString("orderId", String.valueOf(task.getOrderId()));
					  RequestProxy proxy = new RequestProxy();
					  // The request is asynchronous, so the loop issues all queries without
					  // waiting for replies.
					  proxy.requestAsync(ApiUrls.orderStatusUrl,queryParams, com.elnerel.yxcz.commons.MyApplication.buildRequestParams(), new OrderCheckCallback(this,task));
				}
				if (this.service.isBound)
		           sleep(5000L);
				 else
		           sleep(40000L);
			}
		}catch(InterruptedException e){
			// An interrupt, including one during wait or sleep, ends the loop and the thread.
			e.printStackTrace();
		}
		Logger.d("OrderService", "CheckThread run to be end----");
	}
}
