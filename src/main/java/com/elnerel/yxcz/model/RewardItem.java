/*
 * Holds one prize record as a serializable bean, with a getter and setter for each of its eight
 * fields that store or return the value unchanged. The date, status and delivery state are plain
 * Strings with no parsing here.
 */
package com.elnerel.yxcz.model;

import java.io.Serializable;

public final class RewardItem implements Serializable {
	private Long id;
	private String gameName;//游戏名称,
	private String orderNo;//活动订单,
	/**
	 * datetime is a String here, whereas News keeps its datetime as a Long, so the two cannot be
	 * compared without converting one of them.
	 */
	private String datetime;//中奖时间,
	private Long lotteryNo;//抽奖ID,
	private String status;//中奖状态,
	private Long deliveryAwardId;//中奖物品的领取ID,
	private String deliveryState;
	
	public final Long getId() {
		return id;
	}

	public final void setId(Long id) {
		this.id = id;
	}

	public final void setGameName(String gameName) {
		this.gameName = gameName;
	}

	public final String getGameName() {
		return gameName;
	}

	public final void setLotteryNo(Long lotteryNo) {
		this.lotteryNo = lotteryNo;
	}

	public final void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public final String getOrderNo() {
		return orderNo;
	}

	public final void setDeliveryAwardId(Long deliveryAwardId) {
		this.deliveryAwardId = deliveryAwardId;
	}

	public final void setDatetime(String datetime) {
		this.datetime = datetime;
	}

	public final String getDatetime() {
		return datetime;
	}

	public final void setStatus(String status) {
		this.status = status;
	}

	public final Long getLotteryNo() {
		return lotteryNo;
	}

	public final void setDeliveryState(String deliveryState) {
		this.deliveryState = deliveryState;
	}

	public final String getStatus() {
		return status;
	}

	public final Long getDeliveryAwardId() {
		return deliveryAwardId;
	}

	public final String getDeliveryState() {
		return deliveryState;
	}

	/**
	 * deliveryState is not included, so two records that differ only in it print the same.
	 */
	@Override
	public final String toString() {
		return "RewardItem [id=" + id + ", gameName=" + gameName + ", orderNo="
				+ orderNo + ", datetime=" + datetime + ", lotteryNo="
				+ lotteryNo + ", status=" + status + ", deliveryAwardId="
				+ deliveryAwardId + "]";
	}

}
