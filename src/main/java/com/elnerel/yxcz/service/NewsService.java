/*
 * Pulls one push message a day, shortly after 18:00, and shows it as a notification.
 * scheduleNextRun reads the last run date from Prefs and sets an RTC_WAKEUP alarm that starts this
 * service at 18:00 plus a random minute, today or tomorrow. onStartCommand marks today as done and
 * reschedules. When NEED_WOA_AUTH is false, it fetches on a new thread if push is already running,
 * or logs in first through LoginManager with a NewsActionListener. run() requests messages,
 * notifies with the first one and stops the service.
 */
package com.elnerel.yxcz.service;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;

import com.elnerel.yxcz.R;
import com.elnerel.yxcz.act.login.LoginManager;
import com.elnerel.yxcz.act.main.MainActivity;
import com.elnerel.yxcz.api.ApiUrls;
import com.elnerel.yxcz.commons.MyApplication;
import com.elnerel.yxcz.http.RequestProxy;
import com.elnerel.yxcz.util.Logger;
import com.elnerel.yxcz.util.Prefs;
import com.elnerel.yxcz.util.ResultCode;
import com.elnerel.yxcz.model.News;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * ClassName:NewsService
 * 
 */
public class NewsService extends Service implements Runnable {

    /** 每日拉取push消息任务的小时 **/
    private static int pushHour = 18;

    /** 拉取时间的分钟在0到该值之间随机 **/
    private static int pushMinuteRange = 10;

    // 获取今日
    private static String todayDate() {
        // Gives an eight-digit year-month-day string, which is compared as text with the stored
        // date.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        return format.format(new Date(System.currentTimeMillis()));
    }

    /** 解析Push消息 **/
    private static List parseNewsList(JSONArray dataArray) throws JSONException {
        List rs = new ArrayList();
        // A null array yields an empty list. Each item needs id, messageTitle, messageContent and
        // createTime, or JSONException aborts the whole parse.
        for (int i = 0; dataArray != null && i < dataArray.length(); i++) {
            JSONObject data = dataArray.getJSONObject(i);
            News news = new News();
            news.setId(data.getLong("id"));
            news.setSubject(data.getString("messageTitle"));
            news.setContent(data.getString("messageContent"));
            news.setDatetime(data.getLong("createTime"));
            rs.add(news);
        }
        return rs;
    }

    /**
     * 设置下一次拉取时间
     * @param context 上下文
     */
    public static void scheduleNextRun(Context context) {
        // onStartCommand stores the value as date + "-" + flag. yyyyMMdd holds no dash, so the
        // split gives exactly the date and the flag; only the date decides below.
        String lastPushTime = Prefs.getString("CURRENT_NEWS_PUSH_TIME", "");
        PushOccur lastPushOccur = null;
        if (!TextUtils.isEmpty(lastPushTime)) {
            String[] parts = lastPushTime.split("-");
            lastPushOccur = new PushOccur(parts[0], Boolean.parseBoolean(parts[1]));
        }
        Random r = new Random();
        Calendar calendar = Calendar.getInstance();
        // 当前是否拉取
        if (lastPushOccur == null || !todayDate().equals(lastPushOccur.getDate())) {
            if (calendar.get(Calendar.HOUR_OF_DAY) < pushHour) {
                // 设置今晚，执行此任务
                calendar.set(Calendar.HOUR_OF_DAY, pushHour);
                // nextInt(60) % 10 yields 0 to 9, which spreads runs over the first ten minutes;
                // the seconds are left as those of now.
                calendar.set(Calendar.MINUTE, r.nextInt(60) % pushMinuteRange);
            } else { // 当前时间>18:00；
                // 设置明天
                calendar.set(Calendar.DAY_OF_YEAR, (calendar.get(Calendar.DAY_OF_YEAR) + 1));
                calendar.set(Calendar.HOUR_OF_DAY, pushHour);
                calendar.set(Calendar.MINUTE, r.nextInt(60) % pushMinuteRange);
            }

        } else { // 明天的时间
            calendar.set(Calendar.DAY_OF_YEAR, (calendar.get(Calendar.DAY_OF_YEAR) + 1));
            calendar.set(Calendar.HOUR_OF_DAY, pushHour);
            calendar.set(Calendar.MINUTE, r.nextInt(60) % pushMinuteRange);
        }
        // 下次运行的时间
        long nextRunTime = calendar.getTimeInMillis();
        Intent newsIntent = new Intent(context, NewsService.class);
        // The same intent and request code are used every time, with FLAG_CANCEL_CURRENT and
        // cancel, so a new schedule replaces any earlier alarm.
        PendingIntent pIntent = PendingIntent.getService(context, 0, newsIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        Logger.log("NewsService", "Schedule, next run at " + new SimpleDateFormat("yyyy.MM.dd HH:mm:ss z").format(nextRunTime));
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarms.cancel(pIntent);
        alarms.set(AlarmManager.RTC_WAKEUP, nextRunTime, pIntent);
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
        Logger.log("NewsService", "onCreate");
        super.onCreate();
    }

    /*
     * (non-Javadoc)
     * @see android.app.Service#onDestroy()
     */
    @Override
    public void onDestroy() {
        Logger.log("NewsService", "onDestroy");
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.log("NewsService", "onStartCommand startId:" + startId);
        // Today is saved as done before any fetch, so a failed fetch is not retried until the next
        // alarm.
        PushOccur po = new PushOccur(todayDate(), true);
        Prefs.putString("CURRENT_NEWS_PUSH_TIME", po.getDate() + "-" + po.isOccur());
        scheduleNextRun(this);

        // The default is true, so with no stored value the service stops without fetching.
        boolean need = Prefs.getBoolean("NEED_WOA_AUTH", true);
        if (!need){ // 不需要woa认证
            // 如果没有登录过，先登录，成功后在执行后续操作
            boolean pushRunning = ((MyApplication)this.getApplication()).isPushRunning();
            if (pushRunning) { // 后台登录中
                // 直接执行拉取任务
                new Thread(this).start();
            } else { // 后台未登录，先主动登录
                Logger.log("NewsService", "onHandleIntent-----first login....");
                LoginManager.getInstance(this).login(new NewsActionListener(this));
            }
        }else{ // 需要woa认证，停止服务
            stopSelf();
        }

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void run() {
        Bundle headers = MyApplication.buildRequestParams();
        Bundle query = new Bundle();
        query.putString("rowNum", "1");
        query.putString("readFlag", "1");
        query.putString("msgCode", "4");
        RequestProxy proxy = new RequestProxy();
        JSONObject jsonObject = proxy.requestJson(ApiUrls.queryCommonMessageUrl, query, headers);

        Logger.log("NewsService", "doPullNewsTask------" + jsonObject);
        if (jsonObject != null) {
            try {
                if (jsonObject.getInt("status") == ResultCode.HTTP_OK) {
                    JSONArray dataArr = jsonObject.getJSONArray("result");
                    List result = parseNewsList(dataArr);
                    // Only the first message becomes a notification; an empty result shows
                    // nothing.
                    if (result.size() > 0) {
                        News news = (News) result.get(0);

                        // 默认页面到首页
                        Intent pushIntent = new Intent(this, MainActivity.class);
                        PendingIntent pendingIntent = PendingIntent.getActivity(this,
                                0,
                                pushIntent,
                                PendingIntent.FLAG_CANCEL_CURRENT);
                        // 获取NotificationManager服务
                        NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

                        Notification n =
                                new Notification(R.drawable.ic_launcher, "", System.currentTimeMillis());
                        n.flags = Notification.FLAG_AUTO_CANCEL;

                        n.defaults |= Notification.DEFAULT_SOUND;
                        n.defaults |= Notification.DEFAULT_VIBRATE;
                        n.flags |= Notification.FLAG_AUTO_CANCEL;
                        n.setLatestEventInfo(this, news.getSubject(), news.getContent(), pendingIntent);
                        // Id 0 is also used by OrderService and AppUpdateService, so each of them
                        // replaces the notification shown by the others.
                        nm.notify(0, n);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Reached after a null response, a JSON error or a shown message alike, so the service
        // ends after each pull.
        stopSelf();
    }

}
