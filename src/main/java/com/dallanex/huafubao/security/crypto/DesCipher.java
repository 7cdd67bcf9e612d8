/*
 * Encrypts and decrypts byte arrays with single DES, rebuilding the key and the Cipher from the
 * stored key bytes on each call.
 */
package com.dallanex.huafubao.security.crypto;

import java.io.UnsupportedEncodingException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES/ECB/PKCS5Padding，密钥取 key 的 UTF-8 字节
 */
public final class DesCipher {
	private final byte[] keyBytes;

	public DesCipher(String key) throws UnsupportedEncodingException {
		keyBytes = key.getBytes("UTF-8");
	}

	private byte[] run(int mode, byte[] data) throws Exception {
		// DESKeySpec uses the first 8 key bytes and throws InvalidKeyException when there are
		// fewer.
		SecretKey secretKey = SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(keyBytes));
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		cipher.init(mode, secretKey);
		// PKCS5 padding rounds up to the next 8-byte block, so 5 input bytes give 8 and 8 give 16;
		// decrypting data with bad padding throws.
		return cipher.doFinal(data);
	}

	public byte[] encrypt(byte[] data) throws Exception {
		return run(Cipher.ENCRYPT_MODE, data);
	}

	public byte[] decrypt(byte[] data) throws Exception {
		return run(Cipher.DECRYPT_MODE, data);
	}
}
