package com.elnerel.yxcz.util.crypto;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Symmetric encryption keyed by a 24-character key: DESede/ECB/PKCS5Padding, Base64 text.
 */
public final class RsaUtil {
	private static String crypt(int mode, byte[] data, String key) throws Exception {
		Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(key.getBytes("UTF-8"), "DESede"));
		byte[] out = cipher.doFinal(data);
		return mode == Cipher.ENCRYPT_MODE ? Base64.encodeToString(out, Base64.NO_WRAP) : new String(out, "UTF-8");
	}

	public static String encrypt(String plain, String key) {
		if (plain == null) {
			return null;
		}
		try {
			return crypt(Cipher.ENCRYPT_MODE, plain.getBytes("UTF-8"), key);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Null for null input or text that was not made with this key.
	 */
	public static String decrypt(String cipherText, String key) {
		if (cipherText == null) {
			return null;
		}
		try {
			return crypt(Cipher.DECRYPT_MODE, Base64.decode(cipherText, Base64.NO_WRAP), key);
		} catch (Exception e) {
			return null;
		}
	}
}
