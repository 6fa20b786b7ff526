package eventbus;

/**
 * The app's event bus ({@link EventBus}) under the name its callers use
 * ({@code EventDispatcher.getDefault()}, {@code EventDispatcher.getInstance()}).
 */
public class EventDispatcher extends EventBus {

    private EventDispatcher() {
    }
}
