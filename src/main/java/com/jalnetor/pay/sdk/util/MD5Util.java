/*
 * Hashes a string's UTF-8 bytes with MD5 and builds the hex text one byte at a time.
 */
package com.jalnetor.pay.sdk.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {

	/** MD5 of the UTF-8 bytes of str, as 32 lower-case hex digits. */
	public static String getMD5Str(String str) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			byte[] bytes = digest.digest(str.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < bytes.length; i++) {
				// OR-ing 0x100 forces three hex digits and substring(1) keeps the last two, so
				// byte 0x0a gives "10a" and then "0a", which keeps the leading zero.
				sb.append(Integer.toHexString((bytes[i] & 0xff) | 0x100).substring(1));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Reached only when MD5 or UTF-8 is unavailable.
		return null;
	}
}
