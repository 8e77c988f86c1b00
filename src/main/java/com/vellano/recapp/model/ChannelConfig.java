package com.vellano.recapp.model;

//channel of the caller, set from the intent extras of the main screen and sent with each request
public final class ChannelConfig {
	private static ChannelConfig instance = new ChannelConfig();
	private String channelUri;
	private String productId;

	public static ChannelConfig getInstance() {
		return instance;
	}

	public String getUri() {
		return channelUri;
	}

	public void setChannelUri(String channelUri) {
		this.channelUri = channelUri;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}
}
