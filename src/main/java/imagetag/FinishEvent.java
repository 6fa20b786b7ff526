package imagetag;

/**
 * Posted when a tag/upload flow is done; the screens of that flow that subscribe to it finish.
 */
public class FinishEvent {
}
