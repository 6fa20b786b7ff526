package util;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * The charset JOSE text (headers, KDF party info) is encoded in: UTF-8.
 */
public final class JoseCharsets {

    public static final Charset CHARSET = StandardCharsets.UTF_8;

    private JoseCharsets() {
    }
}
