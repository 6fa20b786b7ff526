/*
 * Shows the detail for an album photo set, taking its input bean from a sticky EventBus event and
 * passing it to a presenter to load. Finishes at once when no bean was posted. showProgressDialog
 * here shows any given text as a toast and closes the screen.
 */
package com.seltanex.soltefen.views.familytree.album;

import android.os.Bundle;
import android.text.TextUtils;

import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.views.familytree.album.beans.AlbumPhotoDetailEnterBean;

import app.album.AlbumPhotoDetailPresenter;
import app.progress.ProgressDialogView;
import app.dialog.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class AlbumPhotoDetailActivity extends ActivityBase implements ProgressDialogView {
    private AlbumPhotoDetailEnterBean enterBean;
    private AlbumPhotoDetailPresenter presenter;

    public AlbumPhotoDetailActivity() {
    }

    public void bindPresenter(AlbumPhotoDetailPresenter presenter) {
        this.presenter = presenter;
    }

    public void setPresenter(Object presenter) {
        this.bindPresenter((AlbumPhotoDetailPresenter) presenter);
    }

    public void showProgressDialog(String content) {
        if (!TextUtils.isEmpty(content)) {
            ToastUtils.showToastText(content);
        }

        this.finish();
    }

    public void getIntentDataInActivityBase(Bundle bundle) {
        // removeStickyEvent both returns and clears the bean, so a second read yields null.
        this.enterBean = (AlbumPhotoDetailEnterBean) EventBus.getDefault().removeStickyEvent(AlbumPhotoDetailEnterBean.class);
    }

    public int onCreateBase() {
        return 0;
    }

    public void initActivityBaseView() {
    }

    public void loadDataOnCreate() {
        if (null == this.enterBean) {
            this.finish();
        } else {
            this.showDataLoadProgressDialog();
            new AlbumPhotoDetailPresenter(this);
            // loadDetail runs on the presenter field, which this method does not assign; it must
            // already be set through setPresenter or bindPresenter.
            this.presenter.loadDetail(enterBean);
        }
    }

    public void showMessageDialog(String title, String content) {
    }
}
