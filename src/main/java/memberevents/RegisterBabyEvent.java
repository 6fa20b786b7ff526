package memberevents;

/**
 * Sticky event posted when the main screen asks the registration flow to add a baby.
 */
public class RegisterBabyEvent {
}
