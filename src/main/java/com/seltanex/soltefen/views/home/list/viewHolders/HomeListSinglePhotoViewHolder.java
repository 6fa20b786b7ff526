/*
 * Renders one photo or video moment as a list row. setData resolves the event's first sub-moment
 * from NMomentFactory and stores it in mData. It then sizes the row to the screen width at the
 * picture's aspect ratio and fills the image, caption, relation label, age/date text and video
 * length. After that it decides whether to show an "add caption" tip and asks UploadStatePool to
 * show upload progress. If there is no event or no moment, the row collapses to zero size instead.
 * Both click handlers read mData, so they assume setData has already found a moment.
 */
package com.seltanex.soltefen.views.home.list.viewHolders;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.GlobalData;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.BaseRVHolder;
import com.seltanex.soltefen.controls.EditCaptionDialog;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.imageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.models.NEvents;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.moment.NEventsFactory;
import com.seltanex.soltefen.moment.NMomentFactory;
import com.seltanex.soltefen.views.DetailDailyPhotoActivity;
import com.seltanex.soltefen.views.bus.UploadStatePool;

import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class HomeListSinglePhotoViewHolder extends BaseRVHolder {

    @Bind(R.id.moment_listadapter_item_photo)       RelativeLayout root;
    @Bind(R.id.MLI_photo_imgV)                      ImageView iv;
    @Bind(R.id.MLI_photo_videoTime)                 TextView videoTV;
    @Bind(R.id.MLI_photo_content)                   TextView contentTV;
    @Bind(R.id.MLI_photo_captionTips)               RelativeLayout captionTipsRL;
    @Bind(R.id.MLI_photo_captionTipsTxt)            TextView captionTipsTV;
    @Bind(R.id.MLI_photo_Time)                      TextView timeTV;
    @Bind(R.id.MLI_photo_By)                        TextView byTV;
    @Bind(R.id.MLI_uploadStateRL)                   RelativeLayout uploadStateRL;
    @Bind(R.id.MLI_uploadStateTV)                   TextView uploadStateTV;
    @Bind(R.id.MLI_uploadStatePB)                   ProgressBar uploadStatePB;
    @Bind(R.id.MLI_uploadStateIV)                   ImageView uploadStateIV;

    /**
     * The moment currently shown. It is replaced on every successful setData and read by the
     * helpers and click handlers.
     */
    private NMoment mData;

    public HomeListSinglePhotoViewHolder(View itemView) {
        super(itemView);
    }

    public void setData(final NEvents data) {
        // Setting the size to 0x0 as well as GONE keeps an empty row from taking any space in the
        // list.
        if(data == null) {
            ViewHelper.setViewWHByRelativeLayout(root, 0, 0);
            root.setVisibility(View.GONE);
            return;
        }

        // Only the first sub-moment id is used; the event is expected to have at least one.
        mData = NMomentFactory.getInstance().getMomentById(data.getSubMomentId().get(0));
        if(mData == null) {
            // The lookup failed, so for a UUID-style event id the stale event is deleted from the
            // local database. That runs on an RxJava IO worker so the database work stays off the
            // thread calling setData.
            if(StringHelper.isUUID(data.id)) {
                Schedulers.io().createWorker().schedule(new Action0() {
                    @Override
                    public void call() {
                        NEventsFactory.getInstance().deleteNEventsInDBById(data.id);//直接在本地数据库中把这个不显示从显示的event删了
                    }
                });
            }

            ViewHelper.setViewWHByRelativeLayout(root, 0, 0);
            root.setVisibility(View.GONE);
            return;
        }

        // Width is the screen width minus 20dp. Height keeps the picture's aspect ratio and rounds
        // up. Example: 1080px screen, 20dp = 60px, so width = 1020; a 1000x667 picture gives
        // 667*1.02 = 680.34, rounded up to 681. A zero picture_width falls back to a square and
        // avoids dividing by zero.
        int width = DeviceUtils.screenWPixels - DeviceUtils.dpToPx(20d);
        int height = (mData.picture_width == 0) ? width : (int)Math.ceil(mData.picture_height*((double)width/mData.picture_width));
        ViewHelper.setViewWHByRelativeLayout(root, width, height);
        root.setVisibility(View.VISIBLE);

        setContext(mData.content);
        String photoUrl = mData.getLoadPicturePath(ImageLoaderHelper.IMG_WIDTH_BIG);
        // Clearing the bitmap stops an image from earlier data staying in this reused ImageView.
        if(TextUtils.isEmpty(photoUrl)) {
            iv.setImageBitmap(null);
        }else {
            ImageLoaderHelper.getInstance().resizeAndRotate(photoUrl, iv, width, height, mData.orientation);
        }
        // The age/date text is computed once and cached on the moment, so later binds of the same
        // moment reuse it.
        if (mData.dotTime == null)
            mData.dotTime = DateHelper.babyOldAndDotDateTime(mData.months, mData.days, mData.getTaken_at_gmt());
        byTV.setText(StringHelper.getRelationVisibleByKey(mData.relation));
        timeTV.setText(mData.dotTime);

        // The non-video branch hides the label explicitly, so a duration set during an earlier
        // bind does not linger.
        if(mData.isVideo()) {
            videoTV.setText(mData.getVideoTimeFormat());
            videoTV.setVisibility(View.VISIBLE);
        }else
            videoTV.setVisibility(View.GONE);

        refreshCaptionTipsState();
        queryUploadState();
    }

    private void refreshCaptionTipsState() {
        // The tip is hidden for UUID ids and for moments whose key months*12+days is not in the
        // global set. Example: 2 months 5 days gives key 29.
        if (StringHelper.isUUID(mData.id) || !GlobalData.mainListShowCaptionSet.contains(mData.months * 12 + mData.days)) {
            captionTipsRL.setVisibility(View.GONE);
        } else {
            // The tip appears only when the caption is empty, and its wording depends on whether
            // the moment is a video.
            if (!TextUtils.isEmpty(mData.content)) {
                captionTipsRL.setVisibility(View.GONE);
            } else {
                if (mData.isVideo()) {
                    captionTipsTV.setText(Global.getString(R.string.label_add_video_caption));
                } else {
                    captionTipsTV.setText(Global.getString(R.string.label_add_photo_caption));
                }
                captionTipsRL.setVisibility(View.VISIBLE);
            }
        }
    }

    @OnClick(R.id.moment_listadapter_item_photo)
    void clickRoot() {
        // Opens the detail screen using the moment's event_id as "id", together with the globally
        // selected baby id.
        Intent intent = new Intent();
        intent.setClass(root.getContext(), DetailDailyPhotoActivity.class);
        intent.putExtra("id", mData.event_id);
        intent.putExtra("baby_id", Global.currentBabyId);
        root.getContext().startActivity(intent);
    }

    @OnClick(R.id.MLI_photo_captionTips)
    void clickCaptionTips() {

        // Type is 3 for video, 1 for picture, otherwise 2. Video is checked first, so a moment
        // reporting both counts as a video.
        int type = 2;
        if (mData.isVideo()) {
            type = 3;
        } else if (mData.isPicture()) {
            type = 1;
        }
        EditCaptionDialog dialogEdit = new EditCaptionDialog(root.getContext(), mData.id, type, new DataCallback<String>() {
            @Override
            public void dataLoadSuccess(String data, Object... args) {
                // The update applies only when the returned id still matches mData. If the holder
                // was rebound to another moment while the dialog was open, that other row is not
                // overwritten.
                if (args != null && args.length > 0) {
                    String moment_id = (String) args[0];
                    if (moment_id.equals(mData.id)) {
                        mData.content = data;
                        setContext(data);
                    }
                }
            }

            // On failure the displayed caption stays as it was.
            @Override
            public void dataLoadFail(Object... args) {

            }
        });
        dialogEdit.show();
    }

    private void setContext(String context){
        // An empty or null caption hides the text view rather than showing blank space.
        if (!TextUtils.isEmpty(context)) {
            contentTV.setText(context);
            contentTV.setVisibility(View.VISIBLE);
        }else {
            contentTV.setVisibility(View.GONE);
        }
    }

    private void queryUploadState() {
        // The upload row starts hidden. It stays hidden when there is no current baby or the
        // current baby is a buddy.
        uploadStateRL.setVisibility(View.GONE);
        if (mData != null) {
            if (Global.currentBaby == null || Global.currentBaby.isBuddy()) return;
            // The container is tagged with this moment's id before the pool receives the views, so
            // the tag always reflects the latest bind.
            uploadStateRL.setTag(mData.id);
            UploadStatePool.getInstance().requestUploadState(mData.id, uploadStateRL, uploadStateIV, uploadStateTV, uploadStatePB);
        }
    }
}
