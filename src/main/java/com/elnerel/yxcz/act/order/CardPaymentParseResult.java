package com.elnerel.yxcz.act.order;

import java.util.List;

/**
 * Filled by parseRuleResponse; parValues feed the card input rows and message is shown to the user
 */
final class CardPaymentParseResult {
	public List parValues;
	public String message;
	public List validateRules;
}
