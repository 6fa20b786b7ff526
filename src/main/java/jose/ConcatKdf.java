package jose;

import com.nimbusds.jose.EncryptionMethod;
import com.nimbusds.jose.JOSEException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import com.nimbusds.jose.util.ByteUtils;
import util.JoseCharsets;

/**
 * Concat KDF derivation of content encryption and integrity keys.
 */
public abstract class ConcatKdf {

    /**
     * Counter value, fixed at 1.
     */
    public static final byte[] EMPTY_COUNTER_PREFIX = new byte[]{0, 0, 0, 1};

    /**
     * Zero-length marker written for absent party info.
     */
    public static final byte[] ZERO_LENGTH_MARKER = new byte[]{0, 0, 0, 0};

    /**
     * "Encryption" label bytes.
     */
    public static final byte[] ENCRYPTION_LABEL = new byte[]{69, 110, 99, 114, 121, 112, 116, 105, 111, 110};

    /**
     * "Integrity" label bytes.
     */
    public static final byte[] INTEGRITY_LABEL = new byte[]{73, 110, 116, 101, 103, 114, 105, 116, 121};

    /**
     * Derives an AES key from the specified shared secret. The counter
     * is fixed at 1 and the digest is SHA with the secret's bit length;
     * the first half of the digest becomes the key.
     *
     * @param cek            The shared secret.
     * @param enc            The encryption method.
     * @param producerInfo   The PartyUInfo, may be {@code null}.
     * @param consumerInfo   The PartyVInfo, may be {@code null}.
     *
     */
    public static SecretKey deriveEncryptionKey(SecretKey cek, EncryptionMethod enc,
                                              byte[] producerInfo, byte[] consumerInfo)
            throws JOSEException {

        // Both derive methods must build this buffer in exactly the same field order as the party
        // that derives the same key, because any change in order or content yields a different
        // digest and so a different key.
        byte[] otherInfo;

        ByteArrayOutputStream bas = new ByteArrayOutputStream();

        int length;

        try {
            // The counter is fixed at 1
            bas.write(EMPTY_COUNTER_PREFIX);

            // Shared secret
            byte[] sharedSecret = cek.getEncoded();

            bas.write(sharedSecret);

            // Bit length of the shared secret, e.g. 32 bytes gives 256. It both goes into the
            // buffer and picks the digest.
            length = sharedSecret.length * 8;

            // Half of the secret's bit length
            bas.write(com.nimbusds.jose.util.IntegerUtils.toBytes(length / 2));

            // Encryption method name
            bas.write(enc.toString().getBytes(JoseCharsets.CHARSET));

            // PartyUInfo
            if (producerInfo != null) {
                // A present party info is written as its length followed by its bytes, so an empty
                // array still writes a length field.
                bas.write(com.nimbusds.jose.util.IntegerUtils.toBytes(producerInfo.length));
                bas.write(producerInfo);
            } else {
                // An absent party info keeps its slot in the buffer as a zero-length marker
                // instead of being left out.
                bas.write(ZERO_LENGTH_MARKER);
            }

            // PartyVInfo
            if (consumerInfo != null) {
                bas.write(com.nimbusds.jose.util.IntegerUtils.toBytes(consumerInfo.length));
                bas.write(consumerInfo);
            } else {
                bas.write(ZERO_LENGTH_MARKER);
            }

            // Label for encryption
            bas.write(ENCRYPTION_LABEL);

        } catch (IOException e) { // should never happen
            throw new JOSEException(e.getMessage(), e);
        }

        // Only the encoded buffer is hashed. Nothing is written to it after this point.
        otherInfo = bas.toByteArray();

        int hashLen = length;

        MessageDigest digest;

        try {
            // The bit length must name a digest the JVM provides, such as 256, 384 or 512. Any
            // other secret length ends in a JOSEException here.
            digest = MessageDigest.getInstance("SHA-" + hashLen);

        } catch (NoSuchAlgorithmException e) {

            // The hash algorithm must be supported by the JVM
            throw new JOSEException(e.getMessage(), e);
        }

        // A single digest pass with counter 1 gives one block, e.g. 32 bytes for SHA-256.
        byte[] keyMatByteArray = digest.digest(otherInfo);

        // The first half of the digest is the key
        byte[] keyByteArray = new byte[keyMatByteArray.length / 2];
        // From a 32-byte digest, the first 16 bytes form a 128-bit AES key. A 64-byte secret gives
        // a 32-byte key.
        System.arraycopy(keyMatByteArray, 0, keyByteArray, 0, keyByteArray.length);

        return new SecretKeySpec(keyByteArray, "AES");
    }

    /**
     * Derives an HMAC key from the specified shared secret. The counter
     * is fixed at 1 and the digest is SHA with the secret's bit length;
     * the whole digest becomes the key.
     *
     * @param cik            The shared secret.
     * @param enc            The encryption method.
     * @param producerInfo   The PartyUInfo, may be {@code null}.
     * @param consumerInfo   The PartyVInfo, may be {@code null}.
     */
    public static SecretKey deriveIntegrityKey(SecretKey cik, EncryptionMethod enc,
                                              byte[] producerInfo, byte[] consumerInfo)
            throws JOSEException {

        byte[] otherInfo;

        ByteArrayOutputStream bas = new ByteArrayOutputStream();

        int length;

        try {
            // The counter is fixed at 1
            bas.write(EMPTY_COUNTER_PREFIX);

            // Shared secret
            byte[] sharedSecret = cik.getEncoded();

            bas.write(sharedSecret);

            // Here the whole bit length is written, not half as for the encryption key.
            length = sharedSecret.length * 8;

            // Secret's bit length
            bas.write(com.nimbusds.jose.util.IntegerUtils.toBytes(length));

            // Encryption method name
            bas.write(enc.toString().getBytes(JoseCharsets.CHARSET));

            // PartyUInfo
            if (producerInfo != null) {
                bas.write(com.nimbusds.jose.util.IntegerUtils.toBytes(producerInfo.length));
                bas.write(producerInfo);
            } else {
                bas.write(ZERO_LENGTH_MARKER);
            }

            // PartyVInfo
            if (consumerInfo != null) {
                bas.write(com.nimbusds.jose.util.IntegerUtils.toBytes(consumerInfo.length));
                bas.write(consumerInfo);
            } else {
                bas.write(ZERO_LENGTH_MARKER);
            }

            // Label for integrity
            bas.write(INTEGRITY_LABEL);

        } catch (IOException e) { // should never happen
            throw new JOSEException(e.getMessage(), e);
        }

        otherInfo = bas.toByteArray();

        int hashLen = length;

        MessageDigest digest;

        try {
            // As with the encryption key, the secret must be 32, 48 or 64 bytes for a standard
            // digest name.
            digest = MessageDigest.getInstance("SHA-" + hashLen);

        } catch (NoSuchAlgorithmException e) {

            // The hash algorithm must be supported by the JVM
            throw new JOSEException(e.getMessage(), e);
        }

        byte[] keyMatByteArray = digest.digest(otherInfo);

        // The whole digest is the key, and its algorithm name follows the bit length, e.g. 256
        // gives "HMACSHA256" with a 32-byte key.
        return new SecretKeySpec(keyMatByteArray, "HMACSHA" + hashLen);
    }
}
