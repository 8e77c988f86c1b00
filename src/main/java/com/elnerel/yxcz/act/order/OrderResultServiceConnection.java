/*
 * Links OrderResultActivity to its order service. On connect it unwraps the OrderBinder and
 * notifies the activity. On disconnect it stops status polling before dropping the service
 * reference.
 */
package com.elnerel.yxcz.act.order;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.elnerel.yxcz.service.OrderBinder;
import com.elnerel.yxcz.util.Logger;

final class OrderResultServiceConnection implements ServiceConnection {
	final OrderResultActivity activity;

	OrderResultServiceConnection(final OrderResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onServiceConnected(
			final ComponentName name,
			final IBinder service) {
		Logger.debug(activity.className, " onServiceConnected--");
		// The binder must be an OrderBinder, otherwise the cast throws ClassCastException.
		activity.orderService = ((OrderBinder) service).getService();
		OrderResultActivity.onServiceBound(activity);
	}

	@Override
	public final void onServiceDisconnected(ComponentName name) {
		Logger.debug(activity.className, " onServiceDisconnected----");
		activity.stopCheckThread();
		activity.orderService = null;
	}
}
