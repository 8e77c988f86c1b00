/*
 * Groups, for one order template, the display names and status codes of the account, second
 * account, account type and charge unit fields. It also holds id-to-name maps for account types,
 * charge units, servers, zones and par values, the quantity options, the price and the point
 * count. Beyond its accessors and toString the class has no logic. Any link between a selected id
 * and its map, or between price and quantity, is left to the callers.
 */
package com.elnerel.yxcz.model;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;
import java.util.TreeMap;

/**
 * Serializable template describing what an order form offers. The map and list fields hold
 * TreeMap and List values, whose contents must themselves be serializable, or serializing this
 * object throws NotSerializableException. Every setter stores the reference it is given, and every
 * getter returns that same reference, so later changes by a caller show up here too. All boxed
 * fields, including each status Short, stay null until set.
 */
public final class OrderTemplateItem implements Serializable {
	
	/**
	 * gameName is the only game field here; unlike OrderItem, the template carries no gameId.
	 */
	private String gameName;//游戏名称,
	private String account2ShowName;
	/**
	 * Each Status field is a boxed Short paired with one form field. Compare the values with
	 * equals or after unboxing, because == between Short objects compares references outside the
	 * small autobox cache range.
	 */
	private Short account2Status;
	private String accountShowName;
	private Short accountStatus;
	/**
	 * accountTypeId is kept apart from accountTypeMap, and nothing here checks that it is one of
	 * the map's keys. The same holds for chargeUnitId, parValueId, gameZoneId and gameServerId
	 * against their maps.
	 */
	private Long accountTypeId;
	/**
	 * TreeMap iterates in ascending key order, so ids added as 30, 10, 20 come back as 10, 20, 30.
	 */
	private TreeMap<Long, String> accountTypeMap;
	private String accountTypeShowName;
	private Short accountTypeStatus;
	private Short chargeType;//充值类型,
	/**
	 * chargeTypeSet is a List, so it keeps the order it was given and any duplicates.
	 */
	private List<Short> chargeTypeSet;//充值类型set,
	private Long chargeUnitId;//单位 id号,
	private TreeMap<Long, String> chargeUnitMap;//单位 MAP,
	private String chargeUnitShowName;//单位名称,
	private Short chargeUnitStatus;
	private TreeMap<Long, String> gameServerMap;//游戏大区MAP,
	private Short gameServerStatus;
	private TreeMap<Long, String> gameZoneMap;//游戏分区MAP,
	private Short gameZoneStatus;
	/**
	 * templateId has no accessor in this class; toString prints it under the label id.
	 */
	private Long templateId;//充值商品模板ID,
	private TreeMap<Long, String> parValueMap;//充值面额MAP,
	/**
	 * Quantity options are Strings while OrderItem.qty is a Short. A caller converting one with
	 * Short.parseShort gets a NumberFormatException for a value such as 40000, which is above
	 * 32767.
	 */
	private List<String> qtyOption;//购买数量列表,
	private Long parValueId;//充值面额ID,
	private Long gameZoneId;//游戏分区ID,
	private Long gameServerId;//游戏大区ID,
	private String goodsId;//商品主键ID,
	private Long price;//商品单价,
	/**
	 * BigDecimal.equals also compares scale, so 1.0 and 1.00 are unequal even though compareTo
	 * returns 0 for them.
	 */
	private BigDecimal pointCount;//充值点数,
	private Short linear;
	/**
	 * linearList maps Long to Long in ascending key order, and nothing here ties its content to
	 * linear or to parValueMap.
	 */
	private TreeMap<Long, Long> linearList;
	
	public final Short getLinear() {
		return linear;
	}

	public final TreeMap<Long, Long> getLinearList() {
		return linearList;
	}

	public final String getGameName() {
		return gameName;
	}

	public final void setPointCount(BigDecimal pointCount) {
		this.pointCount = pointCount;
	}

	public final void setChargeTypeSet(List<Short> chargeTypeSet) {
		this.chargeTypeSet = chargeTypeSet;
	}

	public final void setAccountTypeId(Long accountTypeId) {
		this.accountTypeId = accountTypeId;
	}

	public final void setAccount2Status(Short account2Status) {
		this.account2Status = account2Status;
	}

	public final void setGameName(String gameName) {
		this.gameName = gameName;
	}

	public final void setAccountTypeMap(TreeMap<Long, String> accountTypeMap) {
		this.accountTypeMap = accountTypeMap;
	}

	public final String getAccount2ShowName() {
		return account2ShowName;
	}

	public final void setQtyOption(List<String> qtyOption) {
		this.qtyOption = qtyOption;
	}

	public final void setChargeUnitId(Long chargeUnitId) {
		this.chargeUnitId = chargeUnitId;
	}

	public final void setAccountStatus(Short accountStatus) {
		this.accountStatus = accountStatus;
	}

	public final void setAccount2ShowName(String account2ShowName) {
		this.account2ShowName = account2ShowName;
	}

	public final void setChargeUnitMap(TreeMap<Long, String> chargeUnitMap) {
		this.chargeUnitMap = chargeUnitMap;
	}

	public final Short getAccount2Status() {
		return account2Status;
	}

	public final void setParValueId(Long parValueId) {
		this.parValueId = parValueId;
	}

	public final void setAccountTypeStatus(Short accountTypeStatus) {
		this.accountTypeStatus = accountTypeStatus;
	}

	public final void setAccountShowName(String accountShowName) {
		this.accountShowName = accountShowName;
	}

	public final void setGameServerMap(TreeMap<Long, String> gameServerMap) {
		this.gameServerMap = gameServerMap;
	}

	public final String getAccountShowName() {
		return accountShowName;
	}

	public final void setGameZoneId(Long gameZoneId) {
		this.gameZoneId = gameZoneId;
	}

	public final void setChargeType(Short chargeType) {
		this.chargeType = chargeType;
	}

	public final void setAccountTypeShowName(String accountTypeShowName) {
		this.accountTypeShowName = accountTypeShowName;
	}

	public final void setGameZoneMap(TreeMap<Long, String> gameZoneMap) {
		this.gameZoneMap = gameZoneMap;
	}

	public final Short getAccountStatus() {
		return accountStatus;
	}

	public final void setGameServerId(Long gameServerId) {
		this.gameServerId = gameServerId;
	}

	public final void setChargeUnitStatus(Short chargeUnitStatus) {
		this.chargeUnitStatus = chargeUnitStatus;
	}

	public final void setChargeUnitShowName(String chargeUnitShowName) {
		this.chargeUnitShowName = chargeUnitShowName;
	}

	public final void setParValueMap(TreeMap<Long, String> parValueMap) {
		this.parValueMap = parValueMap;
	}

	public final Long getAccountTypeId() {
		return accountTypeId;
	}

	public final void setPrice(Long price) {
		this.price = price;
	}

	public final void setGameServerStatus(Short gameServerStatus) {
		this.gameServerStatus = gameServerStatus;
	}

	public final void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public final void setLinearList(TreeMap<Long, Long> linearList) {
		this.linearList = linearList;
	}

	public final TreeMap<Long, String> getAccountTypeMap() {
		return accountTypeMap;
	}

	public final void setGameZoneStatus(Short gameZoneStatus) {
		this.gameZoneStatus = gameZoneStatus;
	}

	public final String getAccountTypeShowName() {
		return accountTypeShowName;
	}

	public final void setLinear(Short linear) {
		this.linear = linear;
	}

	public final Short getAccountTypeStatus() {
		return accountTypeStatus;
	}

	public final Short getChargeType() {
		return chargeType;
	}

	public final List<Short> getChargeTypeSet() {
		return chargeTypeSet;
	}

	public final Long getChargeUnitId() {
		return chargeUnitId;
	}

	public final TreeMap<Long, String> getChargeUnitMap() {
		return chargeUnitMap;
	}

	public final String getChargeUnitShowName() {
		return chargeUnitShowName;
	}

	public final Short getChargeUnitStatus() {
		return chargeUnitStatus;
	}

	public final TreeMap<Long, String> getGameServerMap() {
		return gameServerMap;
	}

	public final Short getGameServerStatus() {
		return gameServerStatus;
	}

	public final TreeMap<Long, String> getGameZoneMap() {
		return gameZoneMap;
	}

	public final Short getGameZoneStatus() {
		return gameZoneStatus;
	}

	public final TreeMap<Long, String> getParValueMap() {
		return parValueMap;
	}

	public final List<String> getQtyOption() {
		return qtyOption;
	}

	public final Long getParValueId() {
		return parValueId;
	}

	public final Long getGameZoneId() {
		return gameZoneId;
	}

	public final Long getGameServerId() {
		return gameServerId;
	}

	public final String getGoodsId() {
		return goodsId;
	}

	public final Long getPrice() {
		return price;
	}

	public final BigDecimal getPointCount() {
		return pointCount;
	}

	/**
	 * Maps and lists print through their own toString, so a chargeUnitMap holding 1 to a and 2 to
	 * b appears as chargeUnitMap={1=a, 2=b}, and an unset field prints as null.
	 */
	@Override
	public final String toString() {
		return "OrderTemplateItem [gameName=" + gameName
				+ ", account2ShowName=" + account2ShowName
				+ ", account2Status=" + account2Status + ", accountShowName="
				+ accountShowName + ", accountStatus=" + accountStatus
				+ ", accountTypeId=" + accountTypeId + ", accountTypeMap="
				+ accountTypeMap + ", accountTypeShowName="
				+ accountTypeShowName + ", accountTypeStatus="
				+ accountTypeStatus + ", chargeType=" + chargeType
				+ ", chargeTypeSet=" + chargeTypeSet + ", chargeUnitId="
				+ chargeUnitId + ", chargeUnitMap=" + chargeUnitMap
				+ ", chargeUnitShowName=" + chargeUnitShowName
				+ ", chargeUnitStatus=" + chargeUnitStatus + ", gameServerMap="
				+ gameServerMap + ", gameServerStatus=" + gameServerStatus
				+ ", gameZoneMap=" + gameZoneMap + ", gameZoneStatus="
				+ gameZoneStatus + ", id=" + templateId + ", parValueMap="
				+ parValueMap + ", qtyOption=" + qtyOption + ", parValueId="
				+ parValueId + ", gameZoneId=" + gameZoneId + ", gameServerId="
				+ gameServerId + ", goodsId=" + goodsId + ", price=" + price
				+ ", pointCount=" + pointCount + ", linear=" + linear
				+ ", linearList=" + linearList + "]";
	}

}
