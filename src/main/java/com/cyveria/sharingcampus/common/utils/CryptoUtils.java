package com.cyveria.sharingcampus.common.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * The encoding of pay data between app and server (payStr): the UTF-8 bytes are XORed with the
 * UTF-8 bytes of the key (the customer's user_id, repeated), then written as Base64. It only keeps
 * the pay parameters from travelling as plain text; it is not a secret.
 */
public final class CryptoUtils {

    private CryptoUtils() {
    }

    public static String encrypt(String plain, String key) {
        byte[] bytes = xor(plain.getBytes(StandardCharsets.UTF_8), key);
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    public static String decrypt(String encoded, String key) {
        byte[] bytes = xor(Base64.decode(encoded, Base64.NO_WRAP), key);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    private static byte[] xor(byte[] data, String key) {
        byte[] k = key == null ? new byte[0] : key.getBytes(StandardCharsets.UTF_8);
        byte[] out = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            out[i] = k.length == 0 ? data[i] : (byte) (data[i] ^ k[i % k.length]);
        }
        return out;
    }
}
