package event;

/**
 * Sticky event handed to the sticker dialog when it opens; the dialog consumes it on start.
 */
public class StickerEventSubscriber {
}
