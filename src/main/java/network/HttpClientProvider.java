package network;

import app.network.ServerConfig;

import okhttp3.OkHttpClient;

/**
 * Hands out the app's shared OkHttp client (built once by {@link ServerConfig#buildHttpClient}).
 */
public final class HttpClientProvider {

    private HttpClientProvider() {
    }

    public static OkHttpClient getClient() {
        return ServerConfig.buildHttpClient();
    }
}
