package jose;

import com.nimbusds.jose.EncryptionMethod;
import com.nimbusds.jose.JWEAlgorithm;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * RSA encryption provider.
 *
 * <p>Supports the following JWE algorithms:
 *
 * <ul>
 *     <li>{@link JWEAlgorithm#RSA1_5}
 *     <li>{@link JWEAlgorithm#RSA_OAEP}
 *     <li>{@link JWEAlgorithm#RSA_OAEP_256}
 *     <li>{@link JWEAlgorithm#RSA_OAEP_384}
 *     <li>{@link JWEAlgorithm#RSA_OAEP_512}
 * </ul>
 */
public abstract class RsaEncryptionProvider extends com.nimbusds.jose.crypto.impl.RSACryptoProvider {

    /**
     * The supported encryption methods.
     */
    public static final Set<EncryptionMethod> SUPPORTED_ENCRYPTION_METHODS = com.nimbusds.jose.crypto.impl.ContentCryptoProvider.SUPPORTED_ENCRYPTION_METHODS;


    /**
     * The supported JWE algorithms by the RSA encryption provider class.
     */
    public static final Set<JWEAlgorithm> RSA_KEY_ALGORITHMS;


    static {
        // Insertion order is kept, so iterating the set lists the algorithms in the order added
        // here.
        Set<JWEAlgorithm> algs = new LinkedHashSet<>();
        algs.add(JWEAlgorithm.RSA1_5);
        algs.add(JWEAlgorithm.RSA_OAEP);
        algs.add(JWEAlgorithm.RSA_OAEP_256);
        algs.add(JWEAlgorithm.RSA_OAEP_384);
        algs.add(JWEAlgorithm.RSA_OAEP_512);

        // The wrapper makes the shared static set read-only, so callers cannot add or remove
        // algorithms.
        RSA_KEY_ALGORITHMS = Collections.unmodifiableSet(algs);

    }

    /**
     * Creates a new RSA encryption provider.
     */
    public RsaEncryptionProvider() {

        // Every subclass gets the same fixed algorithm and encryption method sets.
        super(); // RSACryptoProvider registers the same RSA key algorithms and encryption methods
    }
}
