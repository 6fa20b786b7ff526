/*
 * Lists skins in a RecyclerView, with a built-in default entry at position 0 once setData has run,
 * and lets the user preview, download or apply each one. Each row's holder compares its file name
 * with SkinCompatManager's current skin and installed skins to label its button applied, download
 * or apply. It shows a progress bar instead while the adapter records a download for that id.
 * Downloads go through one lazily created SkinDownloadHelper, with ids tracked in a set until a
 * callback ends them and refreshes every row. Applying goes through SkinUtils, sometimes after a
 * cover-selection dialog, and success posts a SkinCustomEvent.
 */
package com.seltanex.soltefen.skin;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.BigCircle.UIForPersonal.SinglePhotoViewActivity;
import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.BaseRVHolder;
import com.seltanex.soltefen.widgets.CoverSelectDialog;
import com.seltanex.soltefen.widgets.PressTextView;
import com.seltanex.soltefen.events.SkinCustomEvent;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.imageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.provider.BabyProvider;
import com.seltanex.soltefen.server.model.Skin;
import com.seltanex.soltefen.views.util.AppMainProgressBar;
import com.seltanex.soltefen.widgets.THToast;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import skin.support.SkinCompatManager;

public class SkinCustomAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds defaultSkin first, followed by the skins passed to setData.
     */
    private List<Skin> mData = new ArrayList<>();
    /**
     * Represents the bundled default skin; setData gives it id -1, and any id of zero or below is
     * treated as the default by the holder.
     */
    private Skin defaultSkin = new Skin();
    private SkinCustomActivity mActivity;
    /**
     * Ids of skins with a download in progress; null until the first download starts.
     */
    private HashSet<Long> mDownloadTaskId;
    private SkinDownloadHelper mSkinDownloadHelper;

    SkinCustomAdapter(SkinCustomActivity activity){
        this.mActivity = activity;
    }

    /**
     * Rebuilds the list from scratch, so null input leaves only the default entry. It does not
     * notify the adapter itself.
     */
    public void setData(List<Skin> data){
        defaultSkin.id = -1;
        mData.clear();
        mData.add(defaultSkin);
        if(data!=null)
            mData.addAll(data);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.skin_list_item, parent, false);

        return new SkinCustomViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only ever creates SkinCustomViewHolder, so this cast holds for every
        // position.
        SkinCustomViewHolder skinCustomViewHolder = (SkinCustomViewHolder)holder;
        skinCustomViewHolder.setData(mData.get(position));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Returns early for a null skin or an id already in the set, so a repeated tap on the same row
     * cannot start a second download of that skin.
     */
    private synchronized void download(final Skin skin){
        if(skin==null || isSkinDownloading(skin.id))
            return;

        if(mDownloadTaskId == null)
            mDownloadTaskId = new HashSet<>();

        // The id is recorded before the download starts, so any rebind in between already shows
        // the progress bar for this row.
        mDownloadTaskId.add(skin.id);

        // The helper is created and initialised once, then reused for every later download until
        // recycle.
        if(mSkinDownloadHelper == null) {
            mSkinDownloadHelper = new SkinDownloadHelper();
            mSkinDownloadHelper.init();
        }

        // The id is copied into a final local so the callbacks can remove it from the set.
        final long id = skin.id;
        mSkinDownloadHelper.startDownLoad(skin.link, skin.getLocalFileName(), new SkinDownloadHelper.SkinDownloadCallback() {
            @Override
            public void onComplete() {
                // Removing the id and refreshing every row swaps the progress bar back to a
                // button, which now reads apply if the skin is installed.
                mDownloadTaskId.remove(id);
                notifyDataSetChanged();
            }

            @Override
            public void onProgress(int percent) {

            }

            @Override
            public void onError(String error) {
                // A failed download is reported in a toast with the error text, then cleaned up
                // the same way as a completed one.
                THToast.show(Global.getString(R.string.prompt_download_failed) + " : " + error);
                mDownloadTaskId.remove(id);
                notifyDataSetChanged();
            }
        });
    }

    /**
     * False when no download has ever been started, because the set is still null.
     */
    public boolean isSkinDownloading(long skinId){
        return mDownloadTaskId != null && mDownloadTaskId.contains(skinId);
    }

    class SkinCustomViewHolder extends BaseRVHolder{
        /**
         * Set while this row's skin is being applied, so a second tap cannot start another apply
         * before the loader reports back.
         */
        private boolean isProcessing;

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

        /**
         * The skin last bound to this row, read by the click handlers.
         */
        private Skin mData;
        /**
         * The name compared with SkinCompatManager: the id as text for server skins, and empty for
         * the default row.
         */
        private String fileName = "";

        public SkinCustomViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * For example, a skin with id 12 gets file name "12". If the current skin name is "12",
         * the button is green and reads applied. If no skin "12" is installed, it reads download;
         * otherwise it reads apply. The default row (id -1) never shows download.
         */
        public void setData(Skin skin){
            this.mData = skin;
            if(skin.id > 0){
                ImageLoaderHelper.getInstance().show(skin.cover_detail, cover1IV, true);
                titleTV.setText(skin.name);
                fileName = String.valueOf(skin.id);
            }else{
                cover1IV.setImageResource(R.drawable.default_skin_cover);
                titleTV.setText(R.string.default_skin_title);
                fileName = "";
            }

            if(fileName.equals(SkinCompatManager.getInstance().getCurSkinName())){
                applyIV.setBackgroundResource(R.drawable.round_green_normal);
                applyIV.setText(R.string.skin_status_applied);
                applyIV.setTextColor(Color.WHITE);
            }else{
                if(skin.id > 0 && !SkinCompatManager.getInstance().isSkinExists(fileName)) {
                    applyIV.setText(R.string.skin_action_download);
                }else{
                    applyIV.setText(R.string.skin_action_apply);
                }
                applyIV.setBackgroundResource(R.drawable.fillet_rect_appmain);
                applyIV.setTextColor(ResourceUtils.getAppMainColor());
            }

            //获取下载任务
            if(SkinCustomAdapter.this.isSkinDownloading(this.mData.id)){
                // An active download overrides the button state chosen above, hiding the button
                // behind the progress bar.
                mPB.setVisibility(View.VISIBLE);
                applyIV.setVisibility(View.GONE);
            }else{
                mPB.setVisibility(View.GONE);
                applyIV.setVisibility(View.VISIBLE);
            }
        }

        @Override
        void clickRoot() {
            // Opens the detail screen for this row, passing the skin as a serializable extra under
            // SkinDetailActivity.SKIN.
            Intent intent = new Intent(mActivity, SkinDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable(SkinDetailActivity.SKIN, mData);
            intent.putExtras(bundle);
            mActivity.startActivity(intent);
        }

        @OnClick(R.id.skin_applied)
        void clickUse(View v){
            // Tapping the button of the skin already in use does nothing.
            if(fileName.equals(SkinCompatManager.getInstance().getCurSkinName())){
                return;
            }

            // A server skin that is not installed switches to the progress bar at once, then
            // downloads; download itself ignores an id already in progress.
            if(mData.id > 0 && !SkinCompatManager.getInstance().isSkinExists(fileName)) {
                applyIV.setVisibility(View.GONE);
                mPB.setVisibility(View.VISIBLE);
                SkinCustomAdapter.this.download(mData);
            }else if(BabyProvider.getInstance().getCurrentBaby().background != null){
                CoverSelectDialog dlg = new CoverSelectDialog(v.getContext(), new CoverSelectDialog.CoverSelectDialogListener() {
                    @Override
                    public void onCoverSelected() {
                        SkinCustomViewHolder.this.applyThisSkin();
                    }
                });
                dlg.show();
            }else{
                applyThisSkin();
            }
        }

        public void applyThisSkin(){
            if(isProcessing){
                return;
            }
            isProcessing = true;
            // isProcessing is cleared in both outcomes, so a failed apply can be retried.
            SkinUtils.applySoltefenSkin(mData, new SkinCompatManager.SkinLoaderListener() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess() {
                    THToast.show(R.string.skin_change_success);
                    // Every row is refreshed, so the previously applied row loses its applied
                    // state as well.
                    SkinCustomAdapter.this.notifyDataSetChanged();
                    EventBus.getDefault().post(new SkinCustomEvent());
                    isProcessing = false;
                }

                @Override
                public void onFailed(String errMsg) {
                    // Failure shows no message; the refresh only restores the rows' normal button
                    // states.
                    SkinCustomAdapter.this.notifyDataSetChanged();
                    isProcessing = false;
                }
            });
        }

        @OnClick(R.id.skin_cover1)
        void clickImg1(View v){
            // A server skin opens its cover_detail address; the default row opens the bundled
            // default cover through a resource URI.
            SinglePhotoViewActivity.launchActivity(v.getContext(), mData.id > 0 ? mData.cover_detail : resourceToUri(v.getContext(), R.drawable.default_skin_cover).toString());
        }

        public Uri resourceToUri(Context context, int resID) {
            return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" +
                    context.getResources().getResourcePackageName(resID) + '/' +
                    context.getResources().getResourceTypeName(resID) + '/' +
                    context.getResources().getResourceEntryName(resID) );
        }
    }

    /**
     * Stops the shared download helper if one was ever created; with no download started there is
     * nothing to release.
     */
    public void recycle(){
        if(mSkinDownloadHelper != null){
            mSkinDownloadHelper.onDestroy();
        }
    }
}
