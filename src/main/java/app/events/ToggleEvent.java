/*
 * Immutable event carrying one boolean flag, readable as a field or through isEnabled.
 */
package app.events;

/**
 * Simple on/off toggle event.
 */
public final class ToggleEvent {
    public final boolean enabled;

    public ToggleEvent(boolean enabled) { this.enabled = enabled; }

    public final boolean isEnabled() { return enabled; }
}
