package eventbus;

/**
 * The app's event bus ({@link EventBus}) under the name its callers use
 * ({@code EventCenter.getDefault()}, {@code EventCenter.getInstance()}).
 */
public class EventCenter extends EventBus {

    private EventCenter() {
    }
}
