/*
 * Click handler that removes the card row whose position is stored in the clicked view's tag, but
 * shows a short toast instead when only one row remains.
 */
package com.elnerel.yxcz.widget;

import android.view.View;
import android.widget.Toast;

final class CardClickListener implements View.OnClickListener {
	final CardInputLayout layout;

	CardClickListener(CardInputLayout layout) {
		this.layout = layout;
	}

	@Override
	public final void onClick(View v) {
		if (layout.getItemCount() == 1) {
			Toast.makeText(layout.context, "最少需要1张卡", Toast.LENGTH_SHORT).show();
		} else {
			// The tag must hold an Integer row position, or this cast fails.
			int pos = (Integer) v.getTag();
			CardInputLayout.removeItem(layout, pos);
		}
	}
}
