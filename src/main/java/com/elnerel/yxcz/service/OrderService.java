/*
 * Tracks payment orders for the screens bound to it. register stores the screen's
 * OrderStatusListener by order id and appends an OrderParams, tagged with the current startId, to
 * taskQueue; it wakes the waiter on lock when the queue becomes non-empty. onOrderStatusChange
 * hands a status to the listener only while a screen is bound and the order came from the current
 * start; otherwise it notifies on success or failure. On success it also adds the order to the
 * account history and broadcasts the money saved and the order. onUnbind stops the service once
 * the queue is empty.
 */
package com.elnerel.yxcz.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.elnerel.yxcz.R;
import com.elnerel.yxcz.act.main.MainActivity;
import com.elnerel.yxcz.act.order.TradeActivity;
import com.elnerel.yxcz.api.OrderStatus;
import com.elnerel.yxcz.commons.MyApplication;
import com.elnerel.yxcz.http.RequestProxy;
import com.elnerel.yxcz.util.Logger;
import com.elnerel.yxcz.model.OrderItem;
import com.elnerel.yxcz.model.PayChannel;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/**
 * ClassName:OrderService service服务，处理交易订单
 * 
 */
public class OrderService extends Service {

    /**
     * onBind and onRebind set it and onUnbind clears it; it decides whether a status goes to a
     * listener or to a notification.
     */
    boolean isBound;

    /**
     * Holds pending OrderParams in the order they were registered.
     */
    Vector taskQueue;

    /** 持有对应task的Callback **/
    Map callbacks;

    private RequestProxy apiClient;

    /** 订单状态处理线程 **/
    private OrderCheckThread worker;

    /**
     * register calls notify only while holding this monitor, as Object.notify requires, or it
     * throws IllegalMonitorStateException.
     */
    Object lock = new Object();


    private final IBinder binder = new OrderBinder(this);

    private Handler handler = new OrderHandler(this);

    /**
     * The latest startId, and -1 before any start. Orders registered before a later onStartCommand
     * keep the old value, so their results go to notifications instead of listeners.
     */
    int startId = -1;

    /** 订单状态变化时回调界面或通知用户，成功时广播节省金额和订单 **/
    void onOrderStatusChange(OrderParams params, short status) {
        Logger.log("OrderService", "onOrderStatusChange " + params + " status:" + status);
        OrderStatusListener listener = (OrderStatusListener) callbacks.get(params.getOrderId());
        // A missing listener (after unregister), an older startId or no bound screen each send the
        // status to a notification instead.
        if (startId == params.getStartId() && listener != null && isBound) {
            listener.onOrderStatus(status);
        } else {
            Logger.log("OrderService",
                    "onOrderStatusChange serviceStartId:" + startId + " callBack:" + listener + " isBindActivity:"
                    + isBound);
            if (status == OrderStatus.SUCCEED.getCode()) {
                showNotification("\u8ba2\u5355" + params.getOrderNo() + "\u4ea4\u6613\u6210\u529f");
            } else if (isFailedStatus(status)) {
                showNotification("\u8ba2\u5355" + params.getOrderNo() + "\u4ea4\u6613\u5931\u8d25");
            }
        }
        // Worked example with qty 2, price 49000, payee null and parValue 50. payAmount is
        // 2*49000+0 = 98000 and realPrice is 2*50*1000 = 100000. saveMoney is 2000/1000 rounded
        // half-up to two places, which is 2.00.
        if (status == OrderStatus.SUCCEED.getCode()) {
            String accountId = ((MyApplication) getApplication()).getUserInfo().getUserId();
            ((MyApplication) getApplication()).getAccountHistory().addAccount(accountId, params.getOrder());
            OrderItem oi = params.getOrder();
            PayChannel pc = params.getPayChannel();
            long payAmount = oi.getQty().shortValue() * oi.getPrice()
                    + (pc.getPayee() == null ? 0 : pc.getPayee().intValue());
            long price = oi.getParValue();
            long realPrice = oi.getQty().shortValue() * price * 1000L;
            Logger.log("OrderService", "calcSaveMoney payAmount:" + payAmount);
            Logger.log("OrderService", "calcSaveMoney realPrice:" + realPrice);
            double saveMoney = new BigDecimal(realPrice - payAmount)
                    .divide(new BigDecimal(1000), 2, BigDecimal.ROUND_HALF_UP).doubleValue();
            // Zero or negative savings are only logged; the order broadcast below is sent either
            // way.
            if (saveMoney > 0.0) {
                Intent moneyIntent = new Intent(MainActivity.ACTION_SAVE_MONEY);
                moneyIntent.putExtra("money", saveMoney);
                sendBroadcast(moneyIntent);
            } else {
                Logger.log("OrderService",
                        "nofityOrderSuccessEvent lose money:" + saveMoney + " of:" + params.getOrder());
            }
            Intent orderIntent = new Intent(MainActivity.ACTION_ORDER_SUCCEED);
            orderIntent.putExtra("order", params.getOrder());
            sendBroadcast(orderIntent);
        }
    }

    /** 通知用户操作 **/
    private void showNotification(String msg) {
        NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        Notification n = new Notification(R.drawable.ic_launcher, "", System.currentTimeMillis());
        n.flags = Notification.FLAG_AUTO_CANCEL;

        Intent tradeActivity = new Intent(this, TradeActivity.class);
        PendingIntent pi = PendingIntent.getActivity(this,
                0,
                tradeActivity,
                PendingIntent.FLAG_CANCEL_CURRENT);

        n.defaults |= Notification.DEFAULT_SOUND;
        n.defaults |= Notification.DEFAULT_VIBRATE;
        n.flags |= Notification.FLAG_AUTO_CANCEL;
        n.setLatestEventInfo(this, this.getResources().getString(R.string.app_name), msg, pi);
        // Id 0 is shared with the other services' notifications, so a newer one replaces an older
        // one.
        nm.notify(0, n);
    }

    /**
     * 失败的状态吗<br/>
     * 1、支付失败<br/>
     * 2、sarssc引导失败<br/>
     * 3、审核不通过<br/>
     * 
     * @param code 订单状态
     * @return true订单失败，false订单未处理完
     */
    static boolean isFailedStatus(short code) {
        // Only these three codes count as failure. Any other code that is not success means the
        // order is still in progress, and no notification is shown for it.
        if (code == OrderStatus.PAY_FAILED.getCode() ||
                code == OrderStatus.SARS_FAILED.getCode() ||
                code == OrderStatus.AUDIT_UNFREEZE.getCode()) {
            return true;
        } else {
            return false;
        }
    }

    MyApplication getMyApplication() {
        return (MyApplication) getApplication();
    }

    /**
     * 移除定单
     * 
     * @param id 定单id
     */
    public final void unregister(Long id) {
        Logger.log("OrderService", "unregister -id:" + id);
        callbacks.remove(id);
    }

    /**
     * 处理定单
     * 
     * @param orderId 定单id
     * @param orderBill 定单号
     * @param oi 定单对象
     * @param pc 支付渠道
     * @param osl 处理回调
     */
    public final void register(Long orderId,
            String orderBill,
            OrderItem oi,
            PayChannel pc,
            OrderStatusListener osl) {

        Logger.log("OrderService", "register -id:" + orderId);

        // 保存定单任务
        callbacks.put(orderId, osl);

        // 添加任务到队列
        taskQueue.addElement(new OrderParams(this,
                startId,
                orderId,
                orderBill,
                oi,
                pc,
                System.currentTimeMillis()));

        // Only the step from an empty queue to one element sends notify; adding to a non-empty
        // queue does not.
        if (taskQueue.size() == 1) {
            Logger.log("OrderService", "addTask--notify thread ---");
            synchronized (lock) {
                lock.notify();
            }
        }
    }

    /*
     * (non-Javadoc)
     * @see android.app.Service#onBind(android.content.Intent)
     */
    @Override
    public IBinder onBind(Intent intent) {
        Logger.log("OrderService", "onBind--------");
        isBound = true;
        return binder;
    }

    /*
     * (non-Javadoc)
     * @see android.app.Service#onCreate()
     */
    @Override
    public void onCreate() {
        super.onCreate();
        Logger.log("OrderService", "onCreate--------");
        apiClient = new RequestProxy();
        taskQueue = new Vector();
        callbacks = new HashMap();
        worker = new OrderCheckThread(this);
        worker.restart();
    }

    /*
     * (non-Javadoc)
     * @see android.app.Service#onDestroy()
     */
    @Override
    public void onDestroy() {
        Logger.log("OrderService", "onDestroy--------");
        worker.interrupt();
        super.onDestroy();
    }

    /*
     * (non-Javadoc)
     * @see android.app.Service#onRebind(android.content.Intent)
     */
    @Override
    public void onRebind(Intent intent) {
        Logger.log("OrderService", "onRebind--------");
        isBound = true;
        super.onRebind(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.log("OrderService", "onStartCommand---startId:" + startId + " " + taskQueue.size());
        // Later registrations are tagged with this id, which gates listener delivery in
        // onOrderStatusChange.
        this.startId = startId;
        return super.onStartCommand(intent, flags, startId);
    }

    /** 当activity解除对OrderSerivce的绑定时调用此函数 **/
    @Override
    public boolean onUnbind(Intent intent) {
        Logger.log("OrderService", "onUnbind--------");
        isBound = false;
        // With orders still queued, the service keeps running after the last unbind, and their
        // results arrive as notifications because isBound is now false.
        if (taskQueue.size() == 0) {
            stopSelf();
        }
        // Returning true makes the system call onRebind, not onBind, when a client binds again,
        // which is why onRebind also sets isBound.
        return true;
    }
    
}
