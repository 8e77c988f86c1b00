/*
 * Describes one payment channel as a serializable bean filled by setters, with nested channels
 * kept in childChannel. channelId, channelName, childChannel, initCode, payee and payType can be
 * read back, while status is read only by toString.
 */
package com.elnerel.yxcz.model;

import java.io.Serializable;
import java.util.List;

public final class PayChannel implements Serializable {
	
	private String channelId;//渠道ID,
	private String channelName;//渠道简称,
	/**
	 * childChannel is a raw List, so the compiler checks nothing about its elements and a caller
	 * must cast each one. If the object is serialized, those elements must be serializable too.
	 */
	private List childChannel;//子渠道List,
	private String initCode;
	/**
	 * payee is a boxed Integer here but a primitive int in OrderItem, so copying a null value
	 * across unboxes it and throws NullPointerException.
	 */
	private Integer payee;
	private String payType;//支付类型,
	private Short status;
	
	public final String getChannelId() {
		return channelId;
	}

	public final void setPayee(Integer payee) {
		this.payee = payee;
	}

	public final void setChildChannel(List childChannel) {
		this.childChannel = childChannel;
	}

	public final void setStatus(Short status) {
		this.status = status;
	}

	public final void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public final String getChannelName() {
		return channelName;
	}

	public final void setChannelName(String channelName) {
		this.channelName = channelName;
	}

	public final List getChildChannel() {
		return childChannel;
	}

	public final void setInitCode(String initCode) {
		this.initCode = initCode;
	}

	public final String getInitCode() {
		return initCode;
	}

	public final void setPayType(String payType) {
		this.payType = payType;
	}

	public final Integer getPayee() {
		return payee;
	}

	public final String getPayType() {
		return payType;
	}

	@Override
	public final String toString() {
		return "PayChannel [channelId=" + channelId + ", channelName="
				+ channelName + ", childChannel=" + childChannel
				+ ", intiCode=" + initCode +
				", payee=" + payee + ", payType=" + payType + ", status="
				+ status + "]";
	}
}
