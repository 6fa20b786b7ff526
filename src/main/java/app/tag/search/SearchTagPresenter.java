/*
 * Drives the tag search screen. fetchData queries tags for the current keyword and baby id, and
 * onSuccess passes the result to showTags, which can drop theme tags before updating the activity.
 * Picking a tag arrives as a NamedTimestamp event; this loads the tag's members off the main
 * thread and posts the chosen tag as a TagInfo event. Receiving a TagInfo event closes the screen,
 * and view calls are guarded by getView() checks because the view can be gone when results arrive.
 */
package app.tag.search;

import android.text.TextUtils;

import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.StringFormatUtils;
import com.seltanex.soltefen.repository.server.factory.TagFactory;
import com.seltanex.soltefen.views.image_tag.tagmanager.SearchImageTagActivity;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntityForServer;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagListForServer;

import app.dialog.ToastUtils;
import app.model3.BabyInfoChangedEvent;
import app.model3.NamedTimestamp;
import app.model3.TagInfo;
import app.support.RxPresenter;
import app.support.SimpleSubscriber;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;

import schedulers.ThreadPools;

public class SearchTagPresenter extends RxPresenter {

    public long babyId;
    public boolean filterThemeTags;
    public String keyword = "";
    public List filteredTags;

    public SearchTagPresenter(SearchImageTagActivity view) {
        super(view);
    }

    /**
     * The cast expects the TagListForServer that fetchData produces.
     */
    @Override
    public void onSuccess(Object o) {
        showTags((TagListForServer) o);
    }

    /**
     * The toast is shown even when the view is already gone; only the dialog dismissal needs the
     * view.
     */
    @Override
    public void onError2(String s) {
        super.onError2(s);
        ToastUtils.showToastText("Load failed : " + s);

        if(getView() != null) ((SearchImageTagActivity)getView()).hideProgressDialog();
    }

    /**
     * Reads keyword and babyId at call time, so setKeyword and setBabyId must run before a fetch
     * for them to apply. The keyword starts as an empty string.
     */
    @Override
    public TagListForServer fetchData() {
        return TagFactory.fetchTagList(keyword, babyId);
    }

    /**
     * Returns the shared filteredTags list, which is cleared and refilled on each call, so a list
     * returned earlier changes on the next call. Non-theme tags keep their original order: for
     * input [A, theme, B] the result is [A, B].
     */
    public final List removeThemeTags(List originTags) {
        if (this.filteredTags == null) {
            this.filteredTags = new ArrayList();
        } else {
            this.filteredTags.clear();
        }

        for (TagEntity tag : (List<TagEntity>) originTags) {
            if (!tag.isThemeTag()) {
                this.filteredTags.add(tag);
            }
        }
        return this.filteredTags;
    }

    public void showTags(TagListForServer tagsForServerEntity) {
        if(getView() != null){
            ((SearchImageTagActivity)getView()).hideProgressDialog();
            // A null response still dismisses the progress dialog but leaves the displayed lists
            // unchanged.
            if(tagsForServerEntity == null)
                return;
            List tags = tagsForServerEntity.tags;
            // Theme filtering applies only to the main tag list; history and family tags are
            // passed through as received.
            if (this.filterThemeTags) {
                tags = this.removeThemeTags(tags);
            }
            ((SearchImageTagActivity)getView()).updateTagList(tagsForServerEntity.history_tags, tags, tagsForServerEntity.family_tags);
        }
    }

    public void setBabyId(long babyId) {
        this.babyId = babyId;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setFilterThemeTags(boolean filteredTags) {
        this.filterThemeTags = filteredTags;
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onEvent(TagInfo event) {
        if(getView() != null){
            ((SearchImageTagActivity)getView()).hideSoftInput();
            ((SearchImageTagActivity)getView()).finish();
        }
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onEvent(final NamedTimestamp event) {
        if(getView() == null)
            return;

        ((SearchImageTagActivity)getView()).showDataLoadProgressDialog();

        // Loads the members of the tag at event.path on the other-scheduler pool and handles the
        // result on the main thread, with the progress dialog shown meanwhile.
        TagFactory.getTagMembers(babyId, event.path)
                .subscribeOn(ThreadPools.otherScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new SimpleSubscriber<TagEntityForServer>(){
                            @Override
                            public void onNext(TagEntityForServer tagEntityForServer) {
                                super.onNext(tagEntityForServer);
                                if(getView() == null)
                                    return;
                                ((SearchImageTagActivity)getView()).hideProgressDialog();
                                if (tagEntityForServer != null && tagEntityForServer.tag != null) {
                                    // Upgraded families get the TagInfo constructor with an extra
                                    // 1; otherwise the three-argument form is used. If this
                                    // presenter is registered, this MAIN-mode post from the main
                                    // thread reaches onEvent(TagInfo) synchronously, so finish()
                                    // is requested before onTagSelected runs.
                                    if(Global.isUpgradedFamily())
                                        EventBus.getDefault().post(new TagInfo(event.name, tagEntityForServer.tag, ((SearchImageTagActivity)getView()).tagSource, 1));
                                    else
                                        EventBus.getDefault().post(new TagInfo(event.name, tagEntityForServer.tag, ((SearchImageTagActivity)getView()).tagSource));

                                    // A BabyInfoChangedEvent follows only when the name is
                                    // non-empty and contains no hyphen.
                                    if(!TextUtils.isEmpty(event.name) && !StringFormatUtils.containsHyphen(event.name))
                                        EventBus.getDefault().post(new BabyInfoChangedEvent());

                                    ((SearchImageTagActivity)getView()).onTagSelected(true, tagEntityForServer.tag);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Errors report a failed selection to the view when there is one,
                                // and show a toast in either case.
                                if(getView() != null){
                                    ((SearchImageTagActivity)getView()).hideProgressDialog();
                                    ((SearchImageTagActivity)getView()).onTagSelected(false, null);
                                }
                                ToastUtils.showToastRes(2131954024);
                            }
                        }
                );
    }
}
