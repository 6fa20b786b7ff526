/*
 * Receives the filled share-URL model on the main thread and hides the host's progress dialog. It
 * then forwards the URL, title, description and local picture to SocialShareHelper.shareToSns as a
 * web-page share. An empty URL or an upstream error ends in the share-failure toast.
 */
package com.seltanex.soltefen.helper;

import android.text.TextUtils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.server.model.NEventsShareUrl;

import progress.ProgressDialogs;
import app.support.SimpleSubscriber;
import app.dialog.ToastUtils;

public class ShareUrlSubscriber extends SimpleSubscriber {
    private final ShareUrlLoader loader;

    public ShareUrlSubscriber(ShareUrlLoader loader) {
        this.loader = loader;
    }

    public void handleShareUrl(NEventsShareUrl shareUrl) {
        if (loader.activity instanceof ProgressDialogs) {
            ((ProgressDialogs) loader.activity).hideProgressDialog();
        }
        String topicPath = shareUrl.topic;
        String url = shareUrl.url;
        String title = shareUrl.app_message_title;
        String description = shareUrl.app_message_description;
        // For WX_FRIEND the description replaces the title, so the shared card shows the
        // description as its heading; the description argument itself is passed on unchanged.
        if ("WX_FRIEND".equalsIgnoreCase(loader.platform)) {
            title = description;
        }

        if (!TextUtils.isEmpty(url)) {
            ProgressDialogs loadLoader = null;
            if (loader.activity instanceof ProgressDialogs) {
                loadLoader = (ProgressDialogs) loader.activity;
            }
            // Media type 2 is the web-page path in shareToSns. url fills both the media URL and
            // the web URL, and topicPath is null when no picture was found.
            SocialShareHelper.shareToSns(null, loader.activity, loadLoader, 2, loader.platform, url, title, description, topicPath, url, null);
        } else {
            ToastUtils.showToastRes(R.string.share_error_alert);
        }
    }

    @Override
    public void onNext(Object obj) {
        handleShareUrl((NEventsShareUrl) obj);
    }

    @Override
    public void onError(Throwable e) {
        if (loader.activity instanceof ProgressDialogs) {
            ((ProgressDialogs) loader.activity).hideProgressDialog();
        }
        ToastUtils.showToastRes(R.string.share_error_alert);
    }
}
