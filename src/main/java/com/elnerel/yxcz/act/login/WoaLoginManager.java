/*
 * Drives phone login through the woa SDK and the app server. authByMobile requests an SMS code and
 * validateCode checks it; each reports to a caller's Handler through its own callback class.
 * startLogin instead runs WoaCheckTask and gets its outcome in callBack. Both success paths end in
 * postLogin, whose reply VerifyResponseHandler stores. The package-visible context, listener and
 * loggingIn fields are shared with those classes.
 */
package com.elnerel.yxcz.act.login;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import com.elnerel.yxcz.act.callback.Callback;
import com.elnerel.yxcz.api.ApiUrls;
import com.elnerel.yxcz.commons.MyApplication;
import com.elnerel.yxcz.http.RequestProxy;
import com.elnerel.yxcz.util.DateUtil;
import com.elnerel.yxcz.util.DeviceInfo;
import com.elnerel.yxcz.util.Logger;
import com.elnerel.yxcz.util.NetworkUtil;
import com.elnerel.yxcz.util.ResultCode;
import com.elnerel.yxcz.util.crypto.RandomUtil;
import com.snda.woa.ax;
import com.snda.woa.bf;
import com.snda.woa.bn;
import com.snda.woa.by;
import com.snda.woa.cf;
import com.snda.woa.cm;
import com.snda.woa.cs;
import com.snda.woa.l;

import java.util.List;

public final class WoaLoginManager implements com.snda.woa.a.a.g {

	String tag = "YxczWoaMgr";
	Context context = null;
	Callback listener = null; // 登录回调
	boolean loggingIn = false;
	/**
	 * Set by the constructor, so the Context from the first getInstance call is kept and later
	 * arguments are ignored.
	 */
	private static WoaLoginManager instance = null;
	private List pending;

	private boolean busy = false;
	private final Object lock = new Object();

	private WoaLoginManager(Context context) {
		this.context = context;
		listener = null;
		instance = this;
		loggingIn = false;
		pending = null;
		busy = false;
	}

	public static WoaLoginManager getInstance(Context context) {
		if (instance == null)
			instance = new WoaLoginManager(context);

		return instance;
	}

	/**
	 * 通过短信验证登陆，触发校验服务器
	 * 
	 * @param sessionId
	 * @param handler
	 * @param messageWhat
	 */
	void postLogin(String sessionId, Handler handler, int messageWhat) {

		Bundle data = new Bundle();

		data.putString("sessionId", sessionId);
		data.putString("phoneInfo", DeviceInfo.getImei() + "," // imei
				+ DeviceInfo.getSubscriberId() + "," // imsi
				+ Build.DEVICE + "," // 传入设备code
				+ "99100031202");

		// 网络请求
		VerifyResponseHandler response = new VerifyResponseHandler(this,
				handler, this.context, messageWhat);
		RequestProxy service = new RequestProxy();

		String path = ApiUrls.validateUrl;
		Bundle headers = new Bundle();

		// Six random characters followed by the server time from DateUtil.
		String requestId = RandomUtil.randomString(6) + DateUtil.getServerTime();

		headers.putString("user_agent", DeviceInfo.getDeviceInfo()); //user_agent
		headers.putString("app_request_id", requestId); //app_request_id
		headers.putString("AUTH", MyApplication.getCache().getAuth()); //AUTH
		headers.putString("app_device_id", DeviceInfo.getImei()); //app_device_id

		// The reply goes to VerifyResponseHandler. A null handler, as on the startLogin path,
		// routes the result to listener instead.
		service.requestAsync(path, data, headers, response);
	}

	/**
	 * 发送短信验证码
	 * 
	 * @param context
	 * @param mobileNumber
	 * @param handler
	 */
	public final void authByMobile(final Context context,
			final String mobileNumber, final Handler handler) {
		SendCodeCallback sendCallback = new SendCodeCallback(this, context, handler);
		l.a(l.f, l.n, false,
				new String[] { "callBack", "mobileNum", "needUI", "ctx",
						"attributes" }, new Object[] { sendCallback, mobileNumber,
						false, context, null });
		  com.snda.woa.a.a.d wrapped = new cs(sendCallback);

		// If this check fails, the error callback runs on the caller's thread before authByMobile
		// returns.
		if (!cm.b()) {
			wrapped.callBack(-10801099, com.snda.woa.a.b.a(-10801099), null, null);
		} else {

			if (cm.a != 15) {
				cm.a = 60;
				cm.a();
			}
			cf.h(context);
			new by(wrapped, context, false, mobileNumber, false, null).execute(new String[0]);
			
		}

	}

	/**
	 * 验证验证码（短信验证成功）
	 * 
	 * @param context
	 * @param code
	 * @param uuid
	 * @param handler
	 */
	public final void validateCode(final Context context, final String code,
			final String uuid, final Handler handler) {
		Logger.debug(tag, "AkAuthenMgr.validateCodeAuthen,code:" + code
				+ ",uuid:" + uuid);
		// Success continues into postLogin with this Handler, so the caller gets one message with
		// what 26 for either outcome.
		final ValidateCodeCallback validateCallback = new ValidateCodeCallback(this,
				context, handler);

		l.a(l.g, l.n, false,
				new String[] { "callBack", "ctx", "uuid", "validateCode",
						"needUI" },
				new Object[] { validateCallback, context, uuid, code, false });
		com.snda.woa.a.a.d wrapped = new cs(validateCallback);

		if (!cm.b()) {
			wrapped.callBack(-10801099, com.snda.woa.a.b.a(-10801099), null, null);
		} else {

			if (cm.a != 15) {
				cm.a = 60;
			}

			new bf(context, false, code, uuid, wrapped, false).execute(new String[0]);
		}
	}

	/**
	 * 登录服务器（注册登录）
	 * 
	 * @param listener
	 */
	public final void startLogin(Callback listener) {
		loggingIn = false;

		// listener must be non-null, because the no-network branch calls it without a check.
		this.listener = listener;

		if (!NetworkUtil.isConnected()) {
			listener.onResult(ResultCode.ERROR_1003, "没有检查到网络连接");
		} else if (!loggingIn) {
			loggingIn = true;
			Context ctx = this.context;

			cm.c();
			cm.a();
			ax.f(ctx);
			bn task = new bn(ctx);
			task.execute(new String[0]);

			// startLogin returns without waiting; the check's result arrives later.
			new Thread(new WoaCheckTask(this)).start();
		}

	}

	/**
	 * On error 0, sessionId goes to postLogin with no Handler, so VerifyResponseHandler reports to
	 * listener. Other errors reach listener as ERROR_1007.
	 */
	@Override
	public final void callBack(int error, String msg, String sessionId) {

		Logger.debug(tag, "mobile login:" + error + "," + msg + "," + sessionId);
		if (error == 0) {
			postLogin(sessionId, null, 0);
		} else {
			if (this.listener != null) {
				if (msg == null) {
					msg = "上行短信发送失败!";
				}
				
				// For example, a 51-character SDK message is replaced by this generic text.
				if (msg.length() > 50) {
					msg = "网络不太好哦，请稍后再试";
				}
				
				this.listener.onResult(ResultCode.ERROR_1007, msg);
			}
		}

	}

}
