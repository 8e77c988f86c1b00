/*
 * Reacts to a charge unit choice on the order screen by recording the unit and reloading the order
 * template for it.
 */
package com.elnerel.yxcz.act.order;

import com.elnerel.yxcz.util.Logger;
import com.elnerel.yxcz.widget.LongValueListener;

final class ChargeUnitSelectListener implements LongValueListener {
	final OrderActivity activity;

	ChargeUnitSelectListener(final OrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onLongValue(final long value) {
		Logger.info(activity.className,
				"chargeUnitItemListener onItemSelected tag:"
						+ value);
		activity.chargeUnitId = value;
		// The name comes from the current template's unit map, so template must already be loaded
		// when a unit is picked.
		activity.chargeUnitName = activity.template
				.getChargeUnitMap().get(
						activity.chargeUnitId);
		activity.requestTemplate();
	}
}
