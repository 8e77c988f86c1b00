package com.elnerel.yxcz.act.lottery;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.elnerel.yxcz.R;

/**
 * Tells the user the lottery number the first start after install won; its button closes it.
 */
public final class LotteryDialog extends Dialog implements View.OnClickListener {

	public LotteryDialog(Context context, String number) {
		super(context, R.style.myDialog);
		setContentView(R.layout.dialog_lottery);
		((TextView) findViewById(R.id.lottery_number_tv)).setText(number);
		findViewById(R.id.lottery_ok_btn).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		dismiss();
	}
}
