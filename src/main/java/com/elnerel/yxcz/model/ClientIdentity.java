package com.elnerel.yxcz.model;

import com.elnerel.yxcz.util.DeviceInfo;
import com.elnerel.yxcz.util.StringUtil;
import com.elnerel.yxcz.util.crypto.RandomUtil;

public final class ClientIdentity {
	/**
	 * Generates a 24 chars string based on the given string.<p>
	 * An empty string is replaced by a random 24 chars string,
	 * a shorter one is padded with "0".
	 * 
	 * @remark it takes the first 24 chars if the original
	 * provided string has length more than or equal to 24 chars
	 */
	public static String fitTo24Chars(String src){
		// The random replacement is exactly 24 chars, so it takes the substring branch and comes
		// back whole.
		if(StringUtil.isEmpty(src))src = RandomUtil.randomString(24);
		
		return src.length() < 24 ? StringUtil.pad(src, "0"):
			(src.substring(0, 24));
	}
	
	private String key;
	public final String getKey(){
		// Derived once and kept; a non-null setKey skips derivation, while setKey(null) makes the
		// next call derive it again.
		if(null == key)key = fitTo24Chars(DeviceInfo.getSubscriberId());
		return key;
	}
	public final void setKey(String key) { this.key = key;}
	
	private String deviceId;
	public final String getDeviceId() {
		// Unlike the key, this keeps the raw subscriber ID, not fitted to 24 chars.
		if(null == deviceId)deviceId = DeviceInfo.getSubscriberId();
		return deviceId;
	}
	public final void setDeviceId(String deviceId) {this.deviceId = deviceId;}
	private String auth;
	public final void setAuth(String auth) { this.auth = auth;	}
	public final String getAuth() { return auth; }

}
