package sequence;

/**
 * Declares nothing of its own; everything comes from AppState.
 */
public class SequenceDefaults extends AppState {}
