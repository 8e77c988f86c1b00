/*
 * Stores values in one HashMap under string keys, and adds typed accessors that fill some entries
 * on first use. getImei and getPhoneNum read the map first, and they fetch or decrypt only when
 * the entry is absent. getCorrectedTime adds the stored offset to the local clock. clear empties
 * the map, so those entries are fetched again on the next call.
 */
package com.elnerel.yxcz.model;

import com.elnerel.yxcz.util.CheckUtil;
import com.elnerel.yxcz.util.DeviceInfo;
import com.elnerel.yxcz.util.Prefs;
import com.elnerel.yxcz.util.crypto.RsaUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * In-memory key/value cache for client data such as the IMEI,
 * the phone number and the offset to the server time.
 */
public final class DataCache {
	private Map cache;
	
	public DataCache(){
		cache = new HashMap();
	}
	
	public final Object getValue(String key){
		return cache.get(key);
	}
	
	/**
	 * Only non-null values reach the map, so getValue returning null always means the key is
	 * absent.
	 */
	@SuppressWarnings("unchecked")
	public final void put(final String key, final Object value){
		if(value != null)
			cache.put(key, value);
		else 
			new IllegalArgumentException("null pointer value for key or value via " +
					"put(String key, Object value)");
	}
	
	public final Object remove(final String key){
		return this.cache.remove(key);
	}
	
	private static final String kImei = "DATACACHE_IMEI";
	public final String getImei(){
		String imei = (String) this.getValue(kImei);
		// If DeviceInfo.getImei returns null, put stores nothing, so the next call asks the device
		// again.
		if(imei == null){
			imei = DeviceInfo.getImei();
			this.put(kImei, imei);
		}
		return imei;
	}
	
	private static final String kPhoneNum = "DATACACHE_PHONENUM";
	public final String getPhoneNum(){
		String phoneNum = (String) this.getValue(kPhoneNum);
		if(phoneNum == null){
			phoneNum = RsaUtil.decrypt(
					Prefs.get("MOBILE", null),
					ClientIdentity.fitTo24Chars(DeviceInfo.getSubscriberId()));
			// An invalid result is still returned but is not cached, so the next call repeats the
			// decryption.
			if(CheckUtil.isValid(phoneNum)){
				put(kPhoneNum, phoneNum);
			}
		}
		return phoneNum;
	}
	
	/**
	 * The logged-in user's id, put by LoginManager; null before login.
	 */
	public final String getUserId(){
		return (String) this.getValue("DATACACHE_USER_ID");
	}
	
	private static final String kDiffTime = "DATACACHE_DIFF_TIME";
	public final void setDiffTime(long ms){
		this.put(kDiffTime, ms);
	}

	/**
	 * The cast relies on setDiffTime boxing the offset as a Long. With an offset of 1500 and a
	 * clock of 1000000 this returns 1001500; with no offset stored it returns the local clock.
	 */
	public final long getCorrectedTime(){
		Long diffTime = (Long) this.getValue(kDiffTime);
		if(diffTime == null)diffTime = 0L;
		return System.currentTimeMillis() + diffTime;
	}
	
	public final void clear(){
		this.cache.clear();
	}
}
