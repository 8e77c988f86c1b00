package com.elnerel.yxcz.act.order;

/**
 * Status groups of the trade list, numbered in the order of the filter spinner's labels.
 */
final class TradeFilter {
	static final int ALL = 0;
	static final int SUCCESS = 1;
	static final int WAIT_PAY = 2;
	static final int DELIVERING = 3;
	static final int REFUNDING = 4;
	static final int REFUNDED = 5;
	static final int FAILED = 6;
	static final int CLOSED = 7;
}
