/*
 * Dismisses the order detail dialog when it is clicked, and it is attached only to the dialog's
 * close icon.
 */
package com.elnerel.yxcz.act.order;

import android.view.View;

final class DialogCloseListener implements View.OnClickListener {

    final OrderDetailDialog dialog;

    DialogCloseListener(OrderDetailDialog dialog) {
        this.dialog = dialog;
    }

    // 对于用户的点击事件,只有一个关闭按钮,不需要判断v.getId()
    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
