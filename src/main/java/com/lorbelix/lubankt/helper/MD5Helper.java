/*
 * Computes MD5 digests of strings, byte arrays and input streams, and turns a digest into
 * lowercase hex text. String input becomes bytes in the platform default charset and is hashed in
 * one update. Stream input is fed in 1024-byte chunks into a digest looked up by algorithm name,
 * which is then finished.
 */
package com.lorbelix.lubankt.helper;

import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Helper {
    private static final String TAG = "MD5Helper";

    private static final int STREAM_BUFFER_LENGTH = 1024;

    private static String byteToHexString(byte b) {
        // A Java byte is signed, so a negative value is shifted into 0..255; for example -1
        // becomes 255 and prints as "ff".
        int n = b;
        if (n < 0) {
            n += 256;
        }
        // Splits the value into its high and low hex digit: 171 gives 10 and 11, which prints as
        // "ab".
        int d1 = n / 16;
        int d2 = n % 16;
        return hexDigits[d1] + hexDigits[d2];
    }

    private static String byteArrayToHexString(byte[] b) {
        StringBuffer resultSb = new StringBuffer();
        for (byte aB : b) {
            resultSb.append(byteToHexString(aB));
        }
        return resultSb.toString();
    }

    private static final String hexDigits[] = {"0", "1", "2", "3", "4","5", "6", "7", "8", "9", "a", "b", "c", "d", "e","f"};

    public static MessageDigest getDigest(String algorithm) throws NoSuchAlgorithmException {
        return MessageDigest.getInstance(algorithm);
    }

    public static byte[] md5(String origin) {
        return md5(origin.getBytes());
    }

    public static String md5Str(String origin) {
        // Null or empty input is returned as is and is not hashed.
        if (TextUtils.isEmpty(origin)) return origin;
        return byteArrayToHexString(md5(origin));
    }

    public static byte[] md5(byte[] file) {
        try {
            MessageDigest md = getDigest("MD5");
            md.update(file);
            return md.digest();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Reached only when no MD5 provider exists; the stack trace has already been printed and
        // null is returned.
        return null;
    }

    public static byte[] md5(InputStream is) throws NoSuchAlgorithmException, IOException {
       return updateDigest(getDigest("MD5") , is).digest();
    }

    public static MessageDigest updateDigest(MessageDigest digest, InputStream data)throws IOException{
        byte[] buffer = new byte[STREAM_BUFFER_LENGTH];
        int read = data.read(buffer, 0, STREAM_BUFFER_LENGTH);

        // Loops until read returns -1 at end of stream; the stream is not closed here and is left
        // at its end.
        while (read > -1) {
            digest.update(buffer, 0, read);
            read = data.read(buffer, 0, STREAM_BUFFER_LENGTH);
        }
        return digest;
    }

}
