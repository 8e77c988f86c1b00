/*
 * Adds another card item to the layout on click, or shows a toast once it already holds three
 * cards.
 */
package com.elnerel.yxcz.widget;

import android.view.View;
import android.widget.Toast;

final class AddCardClickListener implements View.OnClickListener {
	final CardInputLayout layout;

	AddCardClickListener(CardInputLayout layout) {
		this.layout = layout;
	}

	@Override
	public final void onClick (View view) {
		if (this.layout.getItemCount() == 3) {
			Toast.makeText(this.layout.context, "最多添加3张卡", Toast.LENGTH_SHORT).show();
			return;
		}

		this.layout.addItem();
	}
}
