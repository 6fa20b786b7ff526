package airoot;

/**
 * Asks the timeline to open its AI card (the AI entry of the album header), as a tap on it would.
 * Posted sticky, so it also reaches a timeline that registers afterwards.
 */
public class OpenAIRootEvent {
}
