package eventbus;

/**
 * The app's event bus ({@link EventBus}) under the name its callers use
 * ({@code EventHub.getDefault()}, {@code EventHub.getInstance()}).
 */
public class EventHub extends EventBus {

    private EventHub() {
    }
}
