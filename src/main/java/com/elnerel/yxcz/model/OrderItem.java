/*
 * Holds one order record as a serializable bean, with a plain getter and setter for each of its 24
 * fields that store or return the value unchanged. Identifiers and amounts are boxed Long or Short
 * and stay null until set. Several ids travel with a matching display name, such as gameZoneId
 * with gameZoneName, and no code here keeps such a pair consistent. toString prints every field.
 */
package com.elnerel.yxcz.model;

import java.io.Serializable;

public final class OrderItem implements Serializable {
	/**
	 * goodId is a String, unlike the Long ids below, so its value is kept exactly as given,
	 * leading zeros included.
	 */
	private String goodId;//商品ID,
	private String account;//充值账号,
	private String account2;//充值账号2,
	private String accountType;//账号类型,
	private Long accountTypeId;//账号类型ID,
	private Long amount;//充值数量,
	private String chargeUnit;//充值单位,
	private Long chargeUnitId;//充值单位ID,
	/**
	 * Both dates are kept as Strings with no parsing or format check, so comparing them orders
	 * them by text, not by time.
	 */
	private String createDate;//创建时间,
	private String updateDate;//最后一次更新时间,
	private String gameName;//游戏名称,
	/**
	 * payee is the only primitive numeric field, so a fresh OrderItem reports 0 here where the
	 * other numbers report null.
	 */
	private int payee;//收费方,
	private Long gameServerId;//游戏大区ID,
	private String gameServerName;//游戏大区名称,
	private Long gameZoneId;//游戏分区ID,
	private String gameZoneName;//游戏分区名称,
	private Long gameId;//游戏ID,
	/**
	 * id and orderNo are separate fields; setting one neither derives nor updates the other.
	 */
	private Long id;//主键,
	private String orderNo;//订单号,
	private Long parValueId;//充值面额ID,
	private Long parValue;//充值面额,
	/**
	 * qty is a Short, so an int literal such as 2 must be cast before it is passed to setQty, and
	 * no count above 32767 can be held.
	 */
	private Short qty;//购买数量,
	/**
	 * price and parValue are Longs stored with no unit conversion and no check against qty or
	 * amount.
	 */
	private Long price;//购买单价,
	/**
	 * status is a boxed Short. Compare it with equals or after unboxing, since == on two Short
	 * objects compares references.
	 */
	private Short status;//订单状态,
	
	public final String getGoodId() {
		return goodId;
	}

	public final void setPayee(int payee) {
		this.payee = payee;
	}

	public final void setAccountTypeId(Long accountTypeId) {
		this.accountTypeId = accountTypeId;
	}

	public final void setQty(Short qty) {
		this.qty = qty;
	}

	public final void setGoodId(String goodId) {
		this.goodId = goodId;
	}

	public final String getAccount() {
		return account;
	}

	public final void setAmount(Long amount) {
		this.amount = amount;
	}

	public final void setStatus(Short status) {
		this.status = status;
	}

	public final void setAccount(String account) {
		this.account = account;
	}

	public final String getAccount2() {
		return account2;
	}

	public final void setChargeUnitId(Long chargeUnitId) {
		this.chargeUnitId = chargeUnitId;
	}

	public final void setAccount2(String account2) {
		this.account2 = account2;
	}

	public final String getAccountType() {
		return accountType;
	}

	public final void setGameServerId(Long gameServerId) {
		this.gameServerId = gameServerId;
	}

	public final void setAccountType(String accountType) {
		this.accountType = accountType;
	}

	public final Long getAccountTypeId() {
		return accountTypeId;
	}

	public final void setGameZoneId(Long gameZoneId) {
		this.gameZoneId = gameZoneId;
	}

	public final void setUpdateDate(String updateDate) {
		this.updateDate = updateDate;
	}

	public final Long getAmount() {
		return amount;
	}

	public final void setGameId(Long gameId) {
		this.gameId = gameId;
	}

	public final void setChargeUnit(String chargeUnit) {
		this.chargeUnit = chargeUnit;
	}

	public final String getUpdateDate() {
		return updateDate;
	}

	public final void setId(Long id) {
		this.id = id;
	}

	public final void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public final String getChargeUnit() {
		return chargeUnit;
	}

	public final void setParValueId(Long parValueId) {
		this.parValueId = parValueId;
	}

	public final void setGameName(String gameName) {
		this.gameName = gameName;
	}

	public final Long getChargeUnitId() {
		return chargeUnitId;
	}

	public final void setParValue(Long parValue) {
		this.parValue = parValue;
	}

	public final void setGameServerName(String gameServerName) {
		this.gameServerName = gameServerName;
	}

	public final String getCreateDate() {
		return createDate;
	}

	public final void setPrice(Long price) {
		this.price = price;
	}

	public final void setGameZoneName(String gameZoneName) {
		this.gameZoneName = gameZoneName;
	}

	public final String getGameName() {
		return gameName;
	}

	public final void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public final Long getGameServerId() {
		return gameServerId;
	}

	public final String getGameServerName() {
		return gameServerName;
	}

	public final Long getGameZoneId() {
		return gameZoneId;
	}

	public final String getGameZoneName() {
		return gameZoneName;
	}

	public final Long getGameId() {
		return gameId;
	}

	public final Long getId() {
		return id;
	}

	public final String getOrderNo() {
		return orderNo;
	}

	public final Long getParValueId() {
		return parValueId;
	}

	public final Long getParValue() {
		return parValue;
	}

	/**
	 * The output includes account and account2 in full, so anything that logs this string also
	 * records those account values.
	 */
	@Override
	public final String toString() {
		return "OrderItem [goodId=" + goodId + ", account=" + account
				+ ", account2=" + account2 + ", accountType=" + accountType
				+ ", accountTypeId=" + accountTypeId + ", amount=" + amount
				+ ", chargeUnit=" + chargeUnit + ", chargeUnitId="
				+ chargeUnitId + ", createDate=" + createDate + ", updateDate="
				+ updateDate + ", gameName=" + gameName + ", gameServerId="
				+ gameServerId + ", gameServerName=" + gameServerName
				+ ", gameZoneId=" + gameZoneId + ", gameZoneName="
				+ gameZoneName + ", gameId=" + gameId + ", id=" + id
				+ ", orderNo=" + orderNo + ", parValueId=" + parValueId
				+ ", parValue=" + parValue + ", qty=" + qty + ", price="
				+ price + ", payee=" + payee + ", status=" + status + "]";
	}

	public final Short getQty() {
		return qty;
	}

	public final Long getPrice() {
		return price;
	}

	public final int getPayee() {
		return payee;
	}

	public final Short getStatus() {
		return status;
	}
	
}
