package jose;

import com.nimbusds.jose.JWSAlgorithm;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * RSA signature provider.
 *
 * <p>Supports the following JWS algorithms:
 *
 * <ul>
 *     <li>{@link JWSAlgorithm#RS256}
 *     <li>{@link JWSAlgorithm#RS384}
 *     <li>{@link JWSAlgorithm#RS512}
 *     <li>{@link JWSAlgorithm#PS256}
 *     <li>{@link JWSAlgorithm#PS384}
 *     <li>{@link JWSAlgorithm#PS512}
 * </ul>
 *
 */
public abstract class RsaSignatureProvider extends com.nimbusds.jose.crypto.impl.BaseJWSProvider {

    /**
     * The supported RSA JWS algorithms by the RSA signature provider class.
     */
    public static final Set<JWSAlgorithm> RSA_SIGNING_ALGORITHMS;

    static {
        // Insertion order is kept, so the algorithms iterate in the order added below.
        Set<JWSAlgorithm> algs = new LinkedHashSet<>();
        algs.add(JWSAlgorithm.RS256);
        algs.add(JWSAlgorithm.RS384);
        algs.add(JWSAlgorithm.RS512);
        algs.add(JWSAlgorithm.PS256);
        algs.add(JWSAlgorithm.PS384);
        algs.add(JWSAlgorithm.PS512);
        // The wrapper makes the shared static set read-only for every provider and caller.
        RSA_SIGNING_ALGORITHMS = Collections.unmodifiableSet(algs);
    }


    /**
     * Creates a new RSA signature provider.
     */
    public RsaSignatureProvider() {

        super(RSA_SIGNING_ALGORITHMS);
    }

}
