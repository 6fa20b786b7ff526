/*
 * Lists the skins a user can pick, with a built-in default skin always in the first row, and lets
 * each row download, apply or preview its skin. Each row's button is worked out at bind time from
 * SkinCompatManager: it shows applied for the current skin, download for a server skin whose file
 * is absent, and apply otherwise. All downloads share one SkinDownloadHelper and a set of skin ids
 * in progress. While an id is in that set its row shows a progress bar instead of the button.
 * Finishing or failing removes the id and rebinds every row. recycle releases the helper.
 */
package com.seltanex.soltefen.views.baby.skin;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.BaseRVHolder;
import com.seltanex.soltefen.imageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.server.model.Skin;
import com.seltanex.soltefen.views.baby.skin.event.SkinCustomEvent;
import com.seltanex.soltefen.views.baby.skin.helper.SkinDownloadHelper;
import com.seltanex.soltefen.views.baby.skin.helper.SkinUtils;
import com.seltanex.soltefen.views.common.SinglePhotoViewActivity;
import com.seltanex.soltefen.widgets.AppMainProgressBar;
import com.seltanex.soltefen.widgets.CoverSelectDialog;
import com.seltanex.soltefen.widgets.PressTextView;
import com.seltanex.soltefen.widgets.THToast;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import skin.support.SkinCompatManager;

public class SkinCustomAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Skin> mData = new ArrayList<>();
    private Skin defaultSkin = new Skin();
    /**
     * Ids of skins whose download is running. The set is created on the first download, so null
     * means none has started yet.
     */
    private HashSet<Long> mDownloadTaskId;
    private SkinDownloadHelper mSkinDownloadHelper;

    private SkinCustomActivity mActivity;

    SkinCustomAdapter(SkinCustomActivity activity) {
        this.mActivity = activity;
    }

    /**
     * The same defaultSkin object is reused on every call and marked with id -1, which the holder
     * treats as the built-in skin because the id is not above zero. Passing null leaves a
     * single-row list. This method does not call notifyDataSetChanged itself.
     */
    public void setData(List<Skin> data) {
        defaultSkin.id = -1L;
        mData.clear();
        mData.add(defaultSkin);
        if (data != null) {
            mData.addAll(data);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.skin_list_item, parent, false);
        return new SkinCustomViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SkinCustomViewHolder viewHolder = (SkinCustomViewHolder) holder;
        viewHolder.setData(mData.get(position));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class SkinCustomViewHolder extends BaseRVHolder {

        @BindView(R.id.skin_cover1)
        ImageView cover1IV;
        @BindView(R.id.skin_cover2)
        ImageView cover2IV;
        @BindView(R.id.skin_title)
        TextView titleTV;
        @BindView(R.id.skin_applied)
        PressTextView applyIV;
        @BindView(R.id.skin_pb)
        AppMainProgressBar mPB;

        private Skin mData;
        /**
         * Blocks a second apply from this row until the skin loader reports success or failure.
         */
        private boolean isProcessing;

        private String fileName = "";

        public SkinCustomViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Example: for skin id 12, fileName is "12". If "12" is the current skin name, the button
         * turns green and reads applied. Otherwise it reads download when no skin "12" exists yet,
         * or apply when it does. The default row never reads download because its id is not above
         * zero. A running download then hides the button behind the progress bar, whatever its
         * text.
         */
        public void setData(Skin data) {
            mData = data;
            if (data.id > 0) {
                ImageLoaderHelper.getInstance().show(data.cover_detail, cover1IV, true);
                titleTV.setText(data.name);
                fileName = String.valueOf(data.id);
            } else {
                cover1IV.setImageResource(R.drawable.default_skin_cover);
                titleTV.setText(R.string.default_skin_title);
                fileName = "";
            }
            if (fileName.equals(SkinCompatManager.getInstance().getCurSkinName())) {
                applyIV.setBackgroundResource(R.drawable.round_green_normal);
                applyIV.setText(R.string.skin_status_applied);
                applyIV.setTextColor(0xffffffff);
            } else {
                if (data.id > 0 && !SkinCompatManager.getInstance().isSkinExists(fileName)) {
                    applyIV.setText(R.string.skin_action_download);
                } else {
                    applyIV.setText(R.string.skin_action_apply);
                }
                applyIV.setBackgroundResource(R.drawable.fillet_rect_appmain);
                applyIV.setTextColor(ResourceUtils.getAppMainColor());
            }
            if (isSkinDownloading(mData.id)) {
                mPB.setVisibility(View.VISIBLE);
                applyIV.setVisibility(View.GONE);
            } else {
                mPB.setVisibility(View.GONE);
                applyIV.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Opens SkinDetailActivity with this row's skin stored under SkinDetailActivity.SKIN, the
         * key that activity reads back from its intent.
         */
        void clickRoot() {
            Intent intent = new Intent(mActivity, SkinDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable(SkinDetailActivity.SKIN, mData);
            intent.putExtras(bundle);
            mActivity.startActivity(intent);
        }

        @OnClick(R.id.skin_applied)
        void clickUse(View v) {
            if (fileName.equals(SkinCompatManager.getInstance().getCurSkinName())) {
                return;
            } else if (mData.id > 0 && !SkinCompatManager.getInstance().isSkinExists(fileName)) {
                applyIV.setVisibility(View.GONE);
                mPB.setVisibility(View.VISIBLE);
                download(mData);
            } else {
                if (BabyProvider.getInstance().getCurrentBaby().background != null) {
                    new CoverSelectDialog(v.getContext(), new CoverSelectDialog.CoverSelectDialogListener() {
                        @Override
                        public void onCoverSelected() {
                            applyThisSkin();
                        }
                    }).show();
                } else {
                    applyThisSkin();
                }
            }
        }

        public void applyThisSkin() {

            if (isProcessing)
                return;

            isProcessing = true;
            // Both outcomes rebind every row, so the button states follow the new current skin,
            // and both clear isProcessing. Only success shows a toast and posts SkinCustomEvent.
            SkinUtils.applySoltefenSkin(mData, new SkinCompatManager.SkinLoaderListener() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess() {
                    THToast.show(R.string.skin_change_success);
                    SkinCustomAdapter.this.notifyDataSetChanged();
                    EventBus.getDefault().post(new SkinCustomEvent());
                    isProcessing = false;
                }

                @Override
                public void onFailed(String errMsg) {
                    SkinCustomAdapter.this.notifyDataSetChanged();
                    isProcessing = false;
                }
            });
        }

        @OnClick({R.id.skin_cover1})
        void clickImg1(View v) {
            // The default row has no remote cover, so its drawable is turned into a resource Uri
            // string for the photo viewer.
            SinglePhotoViewActivity.launchActivity(v.getContext(), mData.id > 0 ? mData.cover_detail : resourceToUri(v.getContext(), R.drawable.default_skin_cover).toString());
        }

        public Uri resourceToUri(Context context, int resId) {
            return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" +
                    context.getResources().getResourcePackageName(resId) + '/' +
                    context.getResources().getResourceTypeName(resId) + '/' +
                    context.getResources().getResourceEntryName(resId));
        }
    }

    /**
     * Returns early for null or for a skin already in mDownloadTaskId, so repeated taps start only
     * one download per skin. The id set and the helper are created and initialized on first use.
     * The id is copied into a final local for the callbacks.
     */
    private synchronized void download(Skin skin) {
        if (skin == null || isSkinDownloading(skin.id)) {
            return;
        }
        if (mDownloadTaskId == null) {
            mDownloadTaskId = new HashSet<>();
        }
        mDownloadTaskId.add(skin.id);

        if (mSkinDownloadHelper == null) {
            mSkinDownloadHelper = new SkinDownloadHelper();
            mSkinDownloadHelper.init();
        }
        final long id = skin.id;
        mSkinDownloadHelper.startDownLoad(skin.link, skin.getLocalFileName(), new SkinDownloadHelper.SkinDownloadCallback() {
            @Override
            public void onComplete() {
                // The id is removed before notifying, so the rebind hides the progress bar and
                // works out the button again.
                mDownloadTaskId.remove(id);
                SkinCustomAdapter.this.notifyDataSetChanged();
            }

            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onError(String errorMsg) {
                // On failure the id is also dropped, so the row shows its download button again
                // for a retry.
                THToast.show(Global.getString(R.string.prompt_download_failed) + " : " + errorMsg);
                mDownloadTaskId.remove(id);
                SkinCustomAdapter.this.notifyDataSetChanged();
            }
        });
    }

    /**
     * Returns false before any download has started, because the set is still null.
     */
    public boolean isSkinDownloading(long skinId) {
        return mDownloadTaskId != null && mDownloadTaskId.contains(skinId);
    }

    /**
     * Releases the helper only if a download ever created it; the id set is left as it is.
     */
    public void recycle() {
        if (mSkinDownloadHelper != null) {
            mSkinDownloadHelper.onDestroy();
        }
    }
}
