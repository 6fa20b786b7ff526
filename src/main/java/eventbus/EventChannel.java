package eventbus;

/**
 * The app's event bus ({@link EventBus}) under the name its callers use
 * ({@code EventChannel.getDefault()}, {@code EventChannel.getInstance()}).
 */
public class EventChannel extends EventBus {

    private EventChannel() {
    }
}
