/*
 * Acts as the server callback for an event share request. On success it takes the returned
 * share-URL model and, on the share thread pool, fills its topic field with a local copy of the
 * event's first moment picture. It then hands the model to ShareUrlSubscriber on the main thread.
 * On error it shows the share-failure toast and hides the activity's progress dialog when the
 * activity supports one.
 */
package com.seltanex.soltefen.helper;

import android.app.Activity;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.moment.MomentRepository;
import com.seltanex.soltefen.server.model.NEventsShareUrl;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.pig2019.chat.share.Share2ChatDialog;

import app.imageloader.ImageLoader2;
import progress.ProgressDialogs;
import schedulers.ThreadPools;
import app.network.ServerCallback;
import app.dialog.ToastUtils;

import java.io.File;
import java.util.List;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class ShareUrlLoader implements ServerCallback {
    /**
     * These fields are read by ShareUrlSubscriber: activity hosts the progress dialog and the
     * share screens, and platform selects the share target.
     */
    public final String eventId;
    public final Activity activity;
    public final String platform;

    public ShareUrlLoader(String eventId, Activity activity, Share2ChatDialog.ShareCallback shareDialog, String platform) {
        this.eventId = eventId;
        this.activity = activity;
        this.platform = platform;
    }

    /**
     * The picture download in fillTopicPath runs on the share scheduler to keep it off the main
     * thread. Delivery switches back to the main thread because the subscriber hides dialogs and
     * starts activities.
     */
    public void requestShareUrl(int requestCode, NEventsShareUrl shareUrl) {
        Single.just(shareUrl)
            .map(new Func1<NEventsShareUrl, NEventsShareUrl>() {
                @Override
                public NEventsShareUrl call(NEventsShareUrl obj) {
                    return fillTopicPath(eventId, obj);
                }
            })
            .subscribeOn(ThreadPools.shareScheduler())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new ShareUrlSubscriber(this));
    }

    @Override
    public void onSuccess(int requestCode, Object response) {
        // The cast expects the update request to answer with an NEventsShareUrl; any other type
        // throws ClassCastException here.
        final NEventsShareUrl shareUrl = (NEventsShareUrl) response;
        requestShareUrl(requestCode, shareUrl);
    }

    @Override
    public void onError(int requestCode, ServerError error) {
        ToastUtils.showToastRes(R.string.share_error_alert);
        if (activity instanceof ProgressDialogs) {
            ((ProgressDialogs) activity).hideProgressDialog();
        }
    }

    /**
     * Blocks on a file download, so call it off the main thread. topic is always overwritten: with
     * the path of the first moment's quarter-size picture when it downloads to an existing file,
     * and with null otherwise, even if a topic was already set.
     */
    public static NEventsShareUrl fillTopicPath(String _id, NEventsShareUrl shareUrl) {
        String topicPath = null;
        List<NMoment> moments = MomentRepository.getInstance().getMomentsForUser(_id, true);
        if(null != moments && moments.size() > 0) {
            File imgFile = ImageLoader2.getInstance().downloadFile(moments.get(0).getService(), moments.get(0).getPicture(ImageLoader2.QUARTER_SIZE));
            if(null != imgFile && imgFile.exists()) {
                topicPath = (imgFile.getPath());
            }
        }
        shareUrl.topic = topicPath;
        return shareUrl;
    }

}
