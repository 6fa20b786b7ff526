/*
 * Shows one skin's cover and name, with one action at a time: download, apply, or a disabled
 * applied label. The skin is read from saved state or the launching intent, and
 * initActivityBaseView and loadDataOnCreate both dereference it, so it must be set before either
 * runs. Downloading reports progress to a bar and, on completion, reveals the apply button.
 * Applying shows a waiting dialog, may first ask for a cover, and on success posts SkinCustomEvent
 * and returns to the home screen.
 */
package com.seltanex.soltefen.skin;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.CoverSelectDialog;
import com.seltanex.soltefen.widgets.PressTextView;
import com.seltanex.soltefen.events.SkinCustomEvent;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.imageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.provider.BabyProvider;
import com.seltanex.soltefen.server.model.Skin;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.widgets.THToast;

import velvenor.freedom.controller.WaitingCircleView;

import org.greenrobot.eventbus.EventBus;

import skin.support.SkinCompatManager;

public class SkinDetailActivity extends ActivityBase {

    /**
     * Key read both from the saved-state bundle and from the intent extras.
     */
    public static final String SKIN = "SKIN";
    private Skin mSkin;
    /**
     * Created in loadDataOnCreate and released in onDestroy, which dereferences it without a null
     * check.
     */
    private SkinDownloadHelper mSkinDownloadHelper;
    @BindView(R.id.skin_detail_title)
    TextView tvSkinName;
    @BindView(R.id.skin_detail_download)
    PressTextView downloadSkin;
    @BindView(R.id.skin_detail_apply)
    TextView applySkin;
    @BindView(R.id.skin_detail_applied)
    TextView skinApplied;
    @BindView(R.id.skin_detail_cover)
    ImageView skinCover;
    @BindView(R.id.skin_download_progressbar)
    ProgressBar mProgressbar;

    private WaitingCircleView loadingDialog;

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        // A skin restored from saved state takes precedence; the intent extra is used only when
        // none was restored.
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
        // The applied label is disabled, so it only displays state and cannot be tapped.
        skinApplied.setEnabled(false);
        // Ids above zero are server skins with a remote cover; anything else gets the bundled
        // default cover and title.
        if(mSkin.id > 0){
            ImageLoaderHelper.getInstance().show(mSkin.cover_detail, skinCover);
            tvSkinName.setText(mSkin.name);
        }else{
            skinCover.setImageResource(R.drawable.default_skin_cover);
            tvSkinName.setText(ResourceUtils.getString(R.string.default_skin_title));
        }
        loadingDialog = WaitingCircleView.newInstance();
    }

    @Override
    protected void loadDataOnCreate() {
        // All four action views start hidden, so exactly one of the three buttons becomes visible
        // below, with the progress bar left hidden.
        downloadSkin.setVisibility(View.GONE);
        applySkin.setVisibility(View.GONE);
        skinApplied.setVisibility(View.GONE);
        mProgressbar.setVisibility(View.GONE);
        String fileName = mSkin.getLocalFileName();
        // Example: if this skin's local file is the current skin, only the applied label shows; a
        // server skin whose file is not installed shows download; anything else shows apply.
        if(fileName.equals(SkinCompatManager.getInstance().getCurSkinName())) {
            skinApplied.setVisibility(View.VISIBLE);
        }else if(mSkin.id > 0 && !SkinCompatManager.getInstance().isSkinExists(fileName)){
            downloadSkin.setVisibility(View.VISIBLE);
        }else{
            applySkin.setVisibility(View.VISIBLE);
        }

        mSkinDownloadHelper = new SkinDownloadHelper();
        mSkinDownloadHelper.init();
    }

    @OnClick({R.id.skin_detail_download, R.id.skin_detail_apply})
    void clickView(View v){
        switch (v.getId()){
            case R.id.skin_detail_download:
                downloadSkin.setVisibility(View.GONE);
                // The bar replaces the download button and restarts at zero for each attempt.
                mProgressbar.setVisibility(View.VISIBLE);
                mProgressbar.setProgress(0);
                mSkinDownloadHelper.startDownLoad(mSkin.link, mSkin.getLocalFileName(), new SkinDownloadHelper.SkinDownloadCallback() {
                    @Override
                    public void onComplete() {
                        mProgressbar.setVisibility(View.GONE);
                        applySkin.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onProgress(final int percent) {
                        // Each progress value is handed to runOnUiThread, and the captured final
                        // percent is applied to the bar there.
                        SkinDetailActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mProgressbar.setProgress(percent);
                            }
                        });
                    }

                    @Override
                    public void onError(String error) {
                        // On failure the download button returns, so the user can try again after
                        // the toast.
                        mProgressbar.setVisibility(View.GONE);
                        downloadSkin.setVisibility(View.VISIBLE);
                        THToast.show(Global.getString(R.string.prompt_download_failed) + " : " + error);
                    }
                });
                break;
            case R.id.skin_detail_apply:
                // When the current baby has a background, the skin is applied only after a cover
                // is chosen in CoverSelectDialog.
                if(BabyProvider.getInstance().getCurrentBaby().background != null){
                    CoverSelectDialog dlg = new CoverSelectDialog(this, new CoverSelectDialog.CoverSelectDialogListener() {
                        @Override
                        public void onCoverSelected() {
                            SkinDetailActivity.this.applyThisSkin();
                        }
                    });
                    dlg.show();
                }else{
                    applyThisSkin();
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mSkinDownloadHelper.onDestroy();
    }

    public void applyThisSkin(){
        // The waiting dialog is shown before the loader starts and is dismissed in both outcomes.
        loadingDialog.show(getSupportFragmentManager());
        SkinUtils.applySoltefenSkin(mSkin, new SkinCompatManager.SkinLoaderListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess() {
                loadingDialog.dismiss();
                // The event is posted and the buttons switched only once the loader reports success.
                EventBus.getDefault().post(new SkinCustomEvent());

                applySkin.setVisibility(View.GONE);
                skinApplied.setVisibility(View.VISIBLE);
                // After switching the buttons, the user is taken back to the home screen and told
                // the change succeeded.
                Global.backToHome(SkinDetailActivity.this);
                THToast.show(R.string.skin_change_success);
            }

            @Override
            public void onFailed(String errMsg) {
                // Failure only dismisses the dialog, leaving the apply button visible for another
                // attempt.
                loadingDialog.dismiss();
            }
        });
    }

    @Override
    public int onCreateBase() {
        // Layout inflated for this screen; the bound view ids below come from it.
        return R.layout.activity_skin_detail;
    }
}
