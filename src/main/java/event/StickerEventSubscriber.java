package event;

import com.seltanex.soltefen.models.IMember;

import callback.ResultCallback2;

/**
 * Sticky event handed to the sticker dialog when it opens; the dialog consumes it on start. It
 * carries the member the stickers are for, the sticker id to preselect, the time (ms) the stickers
 * are dated by, and the callback told when the dialog closes.
 */
public class StickerEventSubscriber {
    public IMember member;
    public Long selectedId;
    public Long timeMillis;
    public ResultCallback2<Object> callback;

    public StickerEventSubscriber() {
    }

    public StickerEventSubscriber(IMember member, Long selectedId, Long timeMillis, ResultCallback2<Object> callback) {
        this.member = member;
        this.selectedId = selectedId;
        this.timeMillis = timeMillis;
        this.callback = callback;
    }
}
