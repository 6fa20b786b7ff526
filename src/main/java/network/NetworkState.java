package network;

/**
 * Whether the device is online; a short name for {@link NetworkUtils#isConnected()}.
 */
public final class NetworkState {

    private NetworkState() {
    }

    public static boolean isConnected() {
        return NetworkUtils.isConnected();
    }
}
