/*
 * Handles the server reply to a certificate moment delete started by CertificateMomentPresenter,
 * and hides the progress dialog in every outcome.
 */
package app.certificate;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.image_tag.milestone.event.DeleteBigShowMomentEvent;

import dialog.ToastHelper;

import app.moment.MomentMedia;

import models.MomentList;

import org.greenrobot.eventbus.EventBus;

import progress.ProgressDialogs;

import app.support.SimpleSubscriber;

import java.util.List;

import retrofit2.Response;

class MomentDeleteSubscriber extends SimpleSubscriber<Response> {
    private final ProgressDialogs dialogs;
    private final List moments;
    private final MomentMedia media;

    protected MomentDeleteSubscriber(CertificateMomentPresenter outer, ProgressDialogs progressDialogs, List list, MomentMedia momentMedia) {

        dialogs = progressDialogs;
        moments = list;
        media = momentMedia;
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        dialogs.hideProgressDialog();
        ToastHelper.showToastRes(R.string.msg_update_tag_info_failed);
    }

    @Override
    public void onNext(Response response) {
        super.onNext(response);
        dialogs.hideProgressDialog();
        // Only HTTP 204 counts as success. Any other code, other 2xx codes included, shows the
        // failure toast and posts no event.
        if (response.code() == 204) {
            ToastHelper.showToastRes(R.string.action_deleted);
            // The MomentList event carries the list given at construction, and the presenter
            // removes those moments when it receives it. When media is set,
            // DeleteBigShowMomentEvent is posted as well.
            EventBus.getDefault().post(new MomentList(moments));
            if (media != null) {
                EventBus.getDefault().post(new DeleteBigShowMomentEvent(media));
            }
        } else {
            ToastHelper.showToastRes(R.string.msg_update_tag_info_failed);
        }
    }
}
