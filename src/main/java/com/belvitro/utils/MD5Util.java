package com.belvitro.utils;

import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of text as 32 lowercase hex digits (UTF-8), used to name cache files after urls and keys.
 */
public final class MD5Util {

    private MD5Util() {
    }

    /** The hex MD5 of the text; null or empty text is returned unchanged. */
    public static String md5Str(String text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                sb.append(Character.forDigit((b >> 4) & 0xF, 16));
                sb.append(Character.forDigit(b & 0xF, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return text;
        }
    }
}
