/*
 * Relays EventBus tag events to a TagEventListener. A TagInfo is added when its name matches the
 * event key and its label matches the tag name, and a CodedTitledList removes the titled tag
 * locally. unregisterEvents detaches the presenter from the bus.
 */
package app.tag.search;

import android.text.TextUtils;

import app.model3.TagInfo;
import app.support.RxPresenter;
import app.tag.listener.TagEventListener;

import models.CodedTitledList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TagEventPresenter extends RxPresenter {
    public String tagName;
    public String eventKey;

    public TagEventPresenter(TagEventListener view, String eventKey) {
        super(view);
        this.eventKey = eventKey;
    }

    /**
     * The comparison ignores case; eventKey must be non-null, as set in the constructor or by
     * setEventKey.
     */
    public final boolean matchesEventKey(String key) {
        return this.eventKey.equalsIgnoreCase(key);
    }

    public void unregisterEvents(){
        EventBus.getDefault().unregister(this);
    }

    public void setEventKey(String eventKey) {
        this.eventKey = eventKey;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    @Override
    public Object fetchData() {
        return null;
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onEvent(TagInfo tagInfo) {
        // All five checks must pass, so an empty tagName or a null tag means nothing is added.
        if(this.matchesEventKey(tagInfo.name)
                && getView() != null
                && !TextUtils.isEmpty(this.tagName)
                && this.tagName.equalsIgnoreCase(tagInfo.label)
                && tagInfo.tag != null
        )
            ((TagEventListener)getView()).addTagEvent(tagInfo.tag);
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onEvent(CodedTitledList memberChangedEvent) {
        // TagHelper.requestDeleteTag posts such an event after a successful delete from a tag
        // page; an event with an empty title is ignored.
        if (getView() == null || memberChangedEvent == null || TextUtils.isEmpty(memberChangedEvent.title)) {
            return;
        } else {
            ((TagEventListener)getView()).deleteTagOnlyLocal(memberChangedEvent.title);
        }
    }

    @Override
    public void onSuccess(Object o) {

    }
}
