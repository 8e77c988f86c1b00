/*
 * Applies a fetched order template to OrderActivity. When parseTemplate returns 1, the template
 * goes through fixed steps: hidden fields cleared, template checked, defaults selected and
 * applied, then stored, visibility updated and views filled. Parse failures and request failures
 * both end in a confirm dialog.
 */
package com.elnerel.yxcz.act.order;

import com.elnerel.yxcz.commons.BaseUiAsyncTask;
import com.elnerel.yxcz.model.OrderTemplateItem;
import com.elnerel.yxcz.util.Logger;

final class OrderQueryCallback extends BaseUiAsyncTask {
	final OrderActivity activity;

	OrderQueryCallback(final OrderActivity activity) {
		super(activity);
		this.activity = activity;
	}

	@Override
	public final void onPostSuccess(String body) {
		OrderTemplateItem itemBean = new OrderTemplateItem();
		// Only a return of exactly 1 counts as success; any other value shows the out-of-stock
		// dialog.
		if (activity.parseTemplate(body, itemBean) == 1) {
			Logger.debug(activity.className, "onPostSuccess sucess " + itemBean);
			activity.clearHiddenFields(itemBean);
			activity.checkTemplate(itemBean);
			activity.selectDefaults(itemBean);
			activity.applyTemplate(itemBean);
			// template is assigned before the views are filled, so the total can read it
			activity.template = itemBean;
			activity.updateVisibility(itemBean);
			activity.fillViews(itemBean);
			// Refill the previous order's account on the first load
			if ((activity.firstLoad) && (activity.order != null)) {
				activity.fillAccountHistory(itemBean);
			}
			// Cleared after every successful load, so account history is refilled only once.
			activity.firstLoad = false;
		} else {
			activity.showConfirmDialog("该商品暂时缺货,请登录示例商城（www.shop.example）购买");
		}
	}

	@Override
	public final void onPostFailed(String code, String msg) {
		String message = "该商品暂时缺货,请登录示例商城（www.shop.example）购买";
		// Code 400 shows the fixed out-of-stock message; any other code shows the server's own
		// message.
		if (!"400".equals(code)) {
			message = msg;
		}
		activity.showConfirmDialog(message);
	}
}
