package com.elnerel.yxcz.act.reward;

/**
 * The reward records' filters, in the order of the filter tabs: 全部, 待开奖, 未中奖, 已中奖, 已过期.
 */
final class RewardFilter {
	static final int ALL = 0;
	static final int PENDING = 1;
	static final int NOT_WON = 2;
	static final int WON = 3;
	static final int EXPIRED = 4;
}
