package eventbus;

/**
 * The app's event bus ({@link EventBus}) under the name its callers use
 * ({@code AppEventBus.getDefault()}, {@code AppEventBus.getInstance()}).
 */
public class AppEventBus extends EventBus {

    private AppEventBus() {
    }
}
