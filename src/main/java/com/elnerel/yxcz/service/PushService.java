/*
 * Keeps a self-restarting alarm chain and, while MyApplication reports push running, starts a
 * MemberNewsThread on each start. scheduleNextAlarm picks the gap: one minute when push runs,
 * otherwise 60 minutes inside DateUtil's morning-to-night window and 120 outside it, replacing any
 * earlier alarm. onCreate registers a PushReceiver for the main-activity active and unactive
 * actions; onAppStatusChange reschedules with the new state. onDestroy cancels the alarm and
 * unregisters the receiver. sendPushMessage hands a list to the handler.
 */
package com.elnerel.yxcz.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Vibrator;

import com.elnerel.yxcz.commons.MyApplication;
import com.elnerel.yxcz.util.DateUtil;
import com.elnerel.yxcz.util.Logger;
import com.elnerel.yxcz.util.Prefs;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

/**
  * ClassName:PushService
  */
public class PushService extends Service {

    final private int messageWhat = 1;

    public static String ACTION_MAIN_ACTIVE = "com.elnerel.yxcz.action.main_active";
    public static String ACTION_MAIN_UNACTIVE = "com.elnerel.yxcz.action.main_unactive";

    private int startId = -1;
    
    /** 通知处理Handler **/
    Handler handler = new PushHandler(this);
    
    /** app前后台状态状态监听 **/
    private BroadcastReceiver appStatusReceiver = new PushReceiver(this);
    
    /**
     * <p>
     * 安排下一次执行PushService的闹钟：推送运行中每分钟一次，否则在推送时段内60分钟一次，时段外120分钟一次
     * </p>
     */
    final void scheduleNextAlarm() {
        int frequency = 1;
        long now = System.currentTimeMillis();
        // Both bounds come from DateUtil for the current time, and a time equal to either bound
        // counts as inside.
        boolean inPushPeriod = now <= DateUtil.getNightStart(now) && now >= DateUtil.getMorningStart(now);
        boolean pushRunning = ((MyApplication) getApplication()).isPushRunning();
        if (!pushRunning) {
            frequency = inPushPeriod ? 60 : 120;
        }
        Logger.log("PushService", "schedule frequence=" + frequency);
        // 安排PushService多长时间执行一次
        Intent intent = new Intent(this, PushService.class);
        // The same intent and request code are used each time, with FLAG_CANCEL_CURRENT and the
        // cancel below, so at most one alarm stays pending.
        PendingIntent pendingIntent = PendingIntent.getService(this,
                0,
                intent,
                PendingIntent.FLAG_CANCEL_CURRENT);

        Calendar calendar = new GregorianCalendar();
        // The gap is counted from now. For example, at 10:00 with push off and inside the window,
        // the next run is at 11:00.
        calendar.add(Calendar.MINUTE, frequency);
        Logger.log("PushService", "Schedule, next run at " + new SimpleDateFormat("yyyy.MM.dd HH:mm:ss z").format(calendar.getTime()));
        AlarmManager alarms = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        alarms.cancel(pendingIntent);
        alarms.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
    }

    /** 收到消息时震动提示 **/
    void vibrate() {
        ((Vibrator) getSystemService(Context.VIBRATOR_SERVICE)).vibrate(100L);
    }

    /** 把拉取到的消息交给Handler处理 **/
    void sendPushMessage(List list) {
        // what is 1 and arg1 is 1; sendMessage may be called from any thread, and the handler
        // handles the message on its own looper.
        Message message = handler.obtainMessage(messageWhat);
        message.obj = list;
        message.arg1 = 1;
        handler.sendMessage(message);
    }

    void onAppStatusChange(boolean foreground) {
        Logger.log("PushService", "onAppStatusChange foreground:" + foreground);
        scheduleNextAlarm();
    }

    /*
     * (non-Javadoc)
     * @see android.app.Service#onBind(android.content.Intent)
     */
    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    /*
     * (non-Javadoc)
     * @see android.app.Service#onCreate()
     */
    @Override
    public void onCreate() {
        super.onCreate();
        Logger.log("PushService", "onCreate()------ ");
        IntentFilter filters = new IntentFilter();
        filters.addAction(ACTION_MAIN_ACTIVE);
        filters.addAction(ACTION_MAIN_UNACTIVE);
        registerReceiver(appStatusReceiver, filters);
    }

    /*
     * (non-Javadoc)
     * @see android.app.Service#onDestroy()
     */
    @Override
    public void onDestroy() {
        Logger.log("PushService", "onDestroy()------ ");
        Intent intent = new Intent(this, PushService.class);
        // The intent and request code match those of scheduleNextAlarm, so this PendingIntent lets
        // cancel remove that alarm.
        PendingIntent pendingIntent = PendingIntent.getService(this,
                0,
                intent,
                0);

        AlarmManager alarms = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        Logger.log("PushService", " Cancelling alarms.");
        alarms.cancel(pendingIntent);

        // Mirrors the registration in onCreate; leaving it out would leak the receiver.
        unregisterReceiver(appStatusReceiver);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        this.startId = startId;
        Logger.log("PushService", "onStartCommand()--startId=" + startId);
        boolean pushRunning = ((MyApplication) getApplication()).isPushRunning();
        Prefs.getBoolean("FAVORABLE_REMARK", true);
        if (pushRunning) {
            new MemberNewsThread(this).start();
        }
        // Each start schedules the next alarm whether or not push runs, so the chain continues.
        scheduleNextAlarm();
        return super.onStartCommand(intent, flags, startId);
    }

}
