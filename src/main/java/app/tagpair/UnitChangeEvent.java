package app.tagpair;

/**
 * Event posted after the user switched the height and weight unit.
 */
public class UnitChangeEvent {
}
