package com.elnerel.yxcz.act.order;

import java.util.List;

/**
 * Filled by parseRuleResponse; orders feed the card input rows and message is shown to the user
 */
final class CardPaymentParseResult {
	public List orders;
	public String message;
	public List extraList;
}
