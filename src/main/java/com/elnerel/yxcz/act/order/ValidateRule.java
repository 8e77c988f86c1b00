package com.elnerel.yxcz.act.order;

/**
 * One card-number rule from the showCardPay reply: type 1 means the number must match regx, type 2
 * means it must not; error is a MessageFormat text whose {0} is the card number.
 */
final class ValidateRule {
	final String regx;
	final String error;
	final int type;

	ValidateRule(String regx, String error, int type) {
		this.regx = regx;
		this.error = error;
		this.type = type;
	}
}
