/*
 * Encrypts and decrypts text with a key string and produces lowercase hex of IV, cipher text and
 * MAC in that order. seal and open both derive the AES key and the MAC key from one SHA-512 hash
 * of the key string, so decryption needs exactly the key string used to encrypt. open checks the
 * MAC before it decrypts, so a wrong key or altered text fails on the comparison rather than in
 * the padding. One instance is shared, and all calls use its SecureRandom for the IVs.
 */
package com.tormelin.changdulib.util;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts texts (passwords) with a key string: AES-256/CBC with a random IV, then an
 * HMAC-SHA256 over IV and cipher text; both keys come from SHA-512 of the key string. The result
 * is hex text of IV + cipher text + MAC (at least 128 characters, the length LoginService takes
 * for "already encrypted"). An empty text gives "".
 */
public class CipherHelper {

	private static final int IV_LENGTH = 16;
	private static final int MAC_LENGTH = 32;

	private static final CipherHelper instance = new CipherHelper();

	/**
	 * Every encryption draws a fresh 16-byte IV from here, so the same text and key give different
	 * output on each call.
	 */
	private final SecureRandom random = new SecureRandom();

	public static CipherHelper getInstance() {
		return instance;
	}

	public String encrypt(String key, String text) {
		if (text == null || text.length() == 0) {
			return "";
		}
		// GeneralSecurityException only arises here when the platform lacks one of the algorithms,
		// so encrypt reports it as an IllegalStateException rather than a bad-input error.
		try {
			return seal(key, text);
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException("cipher unavailable", e);
		}
	}

	/**
	 * The inverse of encrypt with the same key; throws IllegalArgumentException when the text was
	 * not made with that key.
	 */
	public String decrypt(String key, String text) {
		if (text == null || text.length() == 0) {
			return "";
		}
		try {
			return open(key, text);
		} catch (GeneralSecurityException e) {
			throw new IllegalArgumentException("cannot decrypt: " + e.getMessage(), e);
		}
	}

	private String seal(String key, String text) throws GeneralSecurityException {
		// keys[0] is the AES-256 key and keys[1] the HMAC key; both come from the same hash of the
		// key string.
		byte[][] keys = deriveKeys(key);
		byte[] iv = new byte[IV_LENGTH];
		random.nextBytes(iv);
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keys[0], "AES"), new IvParameterSpec(iv));
		// PKCS5 padding rounds the UTF-8 bytes up to the next multiple of 16 and always adds at
		// least one byte: "abc" (3 bytes) becomes a 16-byte body, and a 16-byte text becomes 32.
		byte[] body = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));

		// For "abc" this is 16 + 16 + 32 = 64 bytes, which toHex turns into 128 characters.
		byte[] out = new byte[IV_LENGTH + body.length + MAC_LENGTH];
		System.arraycopy(iv, 0, out, 0, IV_LENGTH);
		System.arraycopy(body, 0, out, IV_LENGTH, body.length);
		// The MAC covers the IV and the body but not the MAC slot at the end of out, which is
		// still zero at this point.
		byte[] mac = mac(keys[1], out, IV_LENGTH + body.length);
		System.arraycopy(mac, 0, out, IV_LENGTH + body.length, MAC_LENGTH);
		return toHex(out);
	}

	private static String open(String key, String text) throws GeneralSecurityException {
		byte[] data = fromHex(text);
		// 64 bytes is the smallest output seal can produce (IV, one block and the MAC), so
		// anything shorter cannot have come from it.
		if (data.length < IV_LENGTH + 16 + MAC_LENGTH) {
			throw new GeneralSecurityException("cipher text too short");
		}
		byte[][] keys = deriveKeys(key);
		// Everything before bodyEnd is IV plus body; the last 32 bytes are the MAC that seal
		// wrote.
		int bodyEnd = data.length - MAC_LENGTH;
		byte[] mac = mac(keys[1], data, bodyEnd);
		// A mismatch stops here, before any decryption, and decrypt turns it into an
		// IllegalArgumentException.
		if (!MessageDigest.isEqual(mac, Arrays.copyOfRange(data, bodyEnd, data.length))) {
			throw new GeneralSecurityException("wrong key or damaged cipher text");
		}
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keys[0], "AES"),
				new IvParameterSpec(data, 0, IV_LENGTH));
		// Decrypts only the body between the IV and the MAC; a body whose length is not a multiple
		// of 16 also ends in a GeneralSecurityException.
		byte[] plain = cipher.doFinal(data, IV_LENGTH, bodyEnd - IV_LENGTH);
		return new String(plain, StandardCharsets.UTF_8);
	}

	private static byte[][] deriveKeys(String key) throws GeneralSecurityException {
		// String.valueOf turns a null key into the text "null", so a null key still hashes to a
		// key pair.
		byte[] hash = MessageDigest.getInstance("SHA-512")
				.digest(String.valueOf(key).getBytes(StandardCharsets.UTF_8));
		return new byte[][] { Arrays.copyOfRange(hash, 0, 32), Arrays.copyOfRange(hash, 32, 64) };
	}

	private static byte[] mac(byte[] key, byte[] data, int length) throws GeneralSecurityException {
		Mac mac = Mac.getInstance("HmacSHA256");
		mac.init(new SecretKeySpec(key, "HmacSHA256"));
		mac.update(data, 0, length);
		return mac.doFinal();
	}

	private static String toHex(byte[] data) {
		StringBuilder sb = new StringBuilder(data.length * 2);
		for (byte b : data) {
			// Masking with 0xf removes the sign extension of negative bytes: the byte 0xA5 gives
			// digits 10 and 5, written "a5".
			sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
		}
		return sb.toString();
	}

	private static byte[] fromHex(String text) throws GeneralSecurityException {
		// Each byte takes two hex digits, so an odd length cannot be decoded.
		if (text.length() % 2 != 0) {
			throw new GeneralSecurityException("not hex text");
		}
		byte[] out = new byte[text.length() / 2];
		for (int i = 0; i < out.length; i++) {
			int hi = Character.digit(text.charAt(2 * i), 16);
			int lo = Character.digit(text.charAt(2 * i + 1), 16);
			if (hi < 0 || lo < 0) {
				throw new GeneralSecurityException("not hex text");
			}
			// Character.digit accepts either case, so "A5" and "a5" both give 0xA5.
			out[i] = (byte) ((hi << 4) | lo);
		}
		return out;
	}
}
