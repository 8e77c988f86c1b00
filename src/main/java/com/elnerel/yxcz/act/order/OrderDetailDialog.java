/*
 * Shows one order's details in a dialog. The constructor applies the theme and layout, dims the
 * screen behind the dialog, and fills the text views from the order item. It also wires the close
 * icon. All setup happens in the constructor, and nothing here refreshes the views later.
 */
package com.elnerel.yxcz.act.order;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnerel.yxcz.R;
import com.elnerel.yxcz.api.OrderStatus;
import com.elnerel.yxcz.model.OrderItem;

public final class OrderDetailDialog extends Dialog {

    /**
     * 以下成员变量来自声明的视图文件中
     */
    private TextView orderNoTv;
    private TextView goodsTv;
    private TextView dateTv;
    private TextView numberTv;
    private TextView accountTv;
    private TextView statusTv;

    /**
     * 关闭
     */
    private ImageView closeIv;

    private OrderItem orderInfo;


    public OrderDetailDialog(Context context, OrderItem order) {
        super(context);
        this.orderInfo = order;

        //设置风格
        getContext().setTheme(R.style.OrderDetailDialogStyle);

        // 设置主题布局
        setContentView(R.layout.layout_order_detail);

        //外部的窗口关联
        Window window = getWindow();

        // Assigning flags leaves only FLAG_DIM_BEHIND set on these attributes, and that flag is
        // what lets dimAmount take effect.
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        //设置区域外的窗口透明程度，范围是0.0f-1.0f，0.4f表示模态对话框不透明度(外部)
        layoutParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        layoutParams.dimAmount = 0.4f;
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
                         WindowManager.LayoutParams.WRAP_CONTENT);

        // The views can only be found after setContentView, otherwise findViewById has no layout
        // to search.
        goodsTv = (TextView) findViewById(R.id.order_detail_good_tv);
        orderNoTv = (TextView) findViewById(R.id.order_detail_order_no_tv);
        dateTv = (TextView) findViewById(R.id.order_detail_date_tv);
        numberTv = (TextView) findViewById(R.id.order_detail_number_tv);
        accountTv = (TextView) findViewById(R.id.order_detail_account_tv);
        statusTv = (TextView) findViewById(R.id.order_detail_status_tv);

        goodsTv.setText(orderInfo.getGameName());
        orderNoTv.setText(orderInfo.getOrderNo());
        // Appending "" turns these values into strings for setText.
        dateTv.setText(orderInfo.getCreateDate() + "");
        numberTv.setText(orderInfo.getQty() + "");
        accountTv.setText(orderInfo.getAccount());
        // The numeric status is mapped to display text through OrderStatus.fromCode, and a code it
        // does not recognize (a null result) shows "unknown".
        OrderStatus orderStatus = OrderStatus.fromCode(orderInfo.getStatus().shortValue());
        if (orderStatus != null) {
            statusTv.setText(orderStatus.getDetail());
        } else {
            statusTv.setText("unknown");
        }

        //获取关闭按钮,并添加监听
        closeIv = (ImageView) findViewById(R.id.dialog_close_iv);
        closeIv.setOnClickListener(new DialogCloseListener(this));
    }
}
