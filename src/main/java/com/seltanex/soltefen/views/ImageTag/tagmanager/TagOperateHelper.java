/*
 * Relays EventBus tag events to a TagViewAction. A selected tag is added only when the event's
 * moment id and source match this helper's own, and a deleted tag is removed locally. Nothing is
 * loaded in the background: backgroundGetData returns null and its completion does nothing.
 */
package com.seltanex.soltefen.views.ImageTag.tagmanager;

import android.text.TextUtils;

import com.seltanex.soltefen.base.BaseRxUIHelper;
import com.seltanex.soltefen.views.ImageTag.tagmanager.event.SendSelectedTagEvent;
import com.seltanex.soltefen.views.ImageTag.tagmanager.view.action.TagViewAction;
import com.seltanex.soltefen.views.milestone.event.DelAllMomentInTagEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TagOperateHelper extends BaseRxUIHelper<TagViewAction, Object> {
    /**
     * Used as the receiver of equalsIgnoreCase in verifyEventId, so it must be non-null by the
     * time a SendSelectedTagEvent arrives.
     */
    private String momentId;
    private String source;

    public TagOperateHelper(TagViewAction ui, String momentId) {
        super(ui);
        this.momentId = momentId;
    }

    public void reRegister(){
        EventBus.getDefault().register(this);
    }

    public void setMomentId(String momentId) {
        this.momentId = momentId;
    }

    public void setSource(String source) {
        this.source = source;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SendSelectedTagEvent event) {
        if(!verifyEventId(event.momentId)) return;

        // An empty source drops every event; otherwise the sources must match ignoring case, e.g.
        // "Search" matches "search".
        if(getUI() != null
                && !TextUtils.isEmpty(source)
                && source.equalsIgnoreCase(event.source)) {
            if(event.bean != null) {
                getUI().addTagEvent(event.bean);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DelAllMomentInTagEvent event) {
        if(event == null || getUI() == null || TextUtils.isEmpty(event.tagId))
            return;
        getUI().deleteTagOnlyLocal(event.tagId);
    }

    private boolean verifyEventId(String momentId) {
        return (this.momentId).equalsIgnoreCase(momentId);
    }

    @Override
    public Object backgroundGetData() {
        return null;
    }

    @Override
    public void onBackgroundGetDataDone(Object responseData) {

    }

}
