package network;

import app.network.ServerConfig;

/**
 * Read access to the signed-in user's API auth token, which {@link ServerConfig} keeps.
 */
public final class AuthTokenStore {

    private AuthTokenStore() {
    }

    /** The current auth token, or null/empty when nobody is signed in. */
    public static String getToken() {
        return ServerConfig.getAuthToken();
    }
}
