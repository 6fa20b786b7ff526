/*
 * Shows one skin, received as a Serializable under SKIN, with its cover, its name and exactly one
 * of three controls: an applied label, a download button or an apply button. Downloading swaps the
 * button for a progress bar fed by the helper's progress callback. Applying shows a waiting
 * dialog. On success it posts SkinCustomEvent, marks the skin applied and returns to the home
 * screen.
 */
package com.seltanex.soltefen.views.baby.skin;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.server.model.Skin;
import com.seltanex.soltefen.views.baby.skin.event.SkinCustomEvent;
import com.seltanex.soltefen.views.baby.skin.helper.SkinDownloadHelper;
import com.seltanex.soltefen.views.baby.skin.helper.SkinUtils;
import com.seltanex.soltefen.widgets.CoverSelectDialog;
import com.seltanex.soltefen.widgets.PressTextView;
import com.seltanex.soltefen.widgets.THToast;

import velvenor.freedom.controller.WaitingCircleView;

import org.greenrobot.eventbus.EventBus;

import skin.support.SkinCompatManager;

public class SkinDetailActivity extends ActivityBase {

    public static final String SKIN = "SKIN";

    @BindView(R.id.skin_detail_cover)
    ImageView skinCover;
    @BindView(R.id.skin_detail_title)
    TextView tvSkinName;
    @BindView(R.id.skin_detail_apply)
    TextView applySkin;
    @BindView(R.id.skin_detail_download)
    PressTextView downloadSkin;
    @BindView(R.id.skin_detail_applied)
    TextView skinApplied;
    @BindView(R.id.skin_download_progressbar)
    ProgressBar mProgressbar;

    private Skin mSkin;
    private SkinDownloadHelper mSkinDownloadHelper;
    private WaitingCircleView loadingDialog;

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        if(savedInstanceState != null){
            mSkin = (Skin) savedInstanceState.getSerializable(SKIN);
        }
        if(mSkin == null){
            mSkin = (Skin) getIntent().getSerializableExtra(SKIN);
        }
    }

    @Override
    protected void initActivityBaseView() {
        getActionbarBase().setTitle(Global.getString(R.string.skin_detail));
        skinApplied.setEnabled(false);

        if (mSkin.id>0){
            ImageLoaderHelper.getInstance().show(mSkin.cover_detail,skinCover);
            tvSkinName.setText(mSkin.name);
        }else{
            skinCover.setImageResource(R.drawable.default_skin_cover);
            tvSkinName.setText(ResourceUtils.getString(R.string.default_skin_title));
        }
        loadingDialog = WaitingCircleView.newInstance();
    }

    @Override
    protected void loadDataOnCreate() {
        downloadSkin.setVisibility(View.GONE);
        applySkin.setVisibility(View.GONE);
        skinApplied.setVisibility(View.GONE);
        mProgressbar.setVisibility(View.GONE);
        String fileName = mSkin.getLocalFileName();
        if(fileName.equals(SkinCompatManager.getInstance().getCurSkinName())){
            skinApplied.setVisibility(View.VISIBLE);
        }else{
            if(mSkin.id > 0 && !SkinCompatManager.getInstance().isSkinExists(fileName)){
                downloadSkin.setVisibility(View.VISIBLE);
            }else{
                applySkin.setVisibility(View.VISIBLE);
            }
        }
        mSkinDownloadHelper = new SkinDownloadHelper();
        mSkinDownloadHelper.init();
    }

    @OnClick({R.id.skin_detail_apply, R.id.skin_detail_download})
    void clickView(View view){
        switch (view.getId()){
            case R.id.skin_detail_apply:
                if(BabyProvider.getInstance().getCurrentBaby().background != null){
                    new CoverSelectDialog(this, new CoverSelectDialog.CoverSelectDialogListener() {
                        @Override
                        public void onCoverSelected() {
                            applyThisSkin();
                        }
                    }).show();
                }else{
                    applyThisSkin();
                }
                break;
            case R.id.skin_detail_download:
                downloadSkin.setVisibility(View.GONE);
                mProgressbar.setVisibility(View.VISIBLE);
                mProgressbar.setProgress(0);
                mSkinDownloadHelper.startDownLoad(mSkin.link, mSkin.getLocalFileName(), new SkinDownloadHelper.SkinDownloadCallback() {
                    @Override
                    public void onComplete() {
                        mProgressbar.setVisibility(View.GONE);
                        applySkin.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onProgress(final int progress) {
                        SkinDetailActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mProgressbar.setProgress(progress);
                            }
                        });
                    }

                    @Override
                    public void onError(String errorMsg) {
                        mProgressbar.setVisibility(View.GONE);
                        downloadSkin.setVisibility(View.VISIBLE);
                        THToast.show(Global.getString(R.string.prompt_download_failed) + " : " + errorMsg);
                    }
                });
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Relies on loadDataOnCreate having created the helper.
        mSkinDownloadHelper.onDestroy();
    }

    public void applyThisSkin(){
        // The waiting dialog stays up until the loader reports success or failure. On failure it
        // is only dismissed, and the apply button stays visible for another try.
        loadingDialog.show(getSupportFragmentManager());

        SkinUtils.applySoltefenSkin(mSkin, new SkinCompatManager.SkinLoaderListener() {
            @Override
            public void onStart() {

            }


            @Override
            public void onSuccess() {
                loadingDialog.dismiss();
                // The event is posted and the buttons switch only once the listener reports
                // success.
                EventBus.getDefault().post(new SkinCustomEvent());
                applySkin.setVisibility(View.GONE);
                skinApplied.setVisibility(View.VISIBLE);
                Global.backToHome(SkinDetailActivity.this);
                THToast.show(R.string.skin_change_success);
            }

            @Override
            public void onFailed(String errMsg) {
                loadingDialog.dismiss();
            }
        });
    }

    @Override
    public int onCreateBase() {
        return R.layout.activity_skin_detail;
    }
}
