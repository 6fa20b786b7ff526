/*
 * Lets the user caption a photo, pick which of their babies appear in it, and publish it. It can
 * then post it as a moment for each picked baby and share it to Weibo, WeChat and Facebook. The
 * media bean comes from GlobalData.globalBigCircleMediaBean and the local tagged photo path from
 * the "tag" intent extra. The done button uploads the picture if it is still local, then sends the
 * medium to the server. The success callback starts the per-baby moment posting and the share
 * chain. Each share response handler moves on to the next enabled platform and finishes the
 * activity when none is left.
 */
package com.seltanex.soltefen.BigCircle;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.widget.FacebookDialog;
import com.seltanex.soltefen.BigCircle.models.BigCircleMediaBean;
import com.seltanex.soltefen.BigCircle.views.SocialShareView;
import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.GlobalData;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.SolteFenImageLoaderHelper;
import com.seltanex.soltefen.adapters.H3cBaseAdapter;
import com.seltanex.soltefen.helper.LocationHelper;
import com.seltanex.soltefen.helper.SNSShareHelper;
import com.seltanex.soltefen.helper.UmengCommitHelper;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.moment.MomentPostOffice;
import com.seltanex.soltefen.moment.NMomentFactory;
import com.seltanex.soltefen.moment.helper.UploadFileHelper;
import com.seltanex.soltefen.server.factory.BigCircleServerFactory;
import com.seltanex.soltefen.server.model.BigCircleMediaBean4UploadBean;
import com.seltanex.soltefen.sns.SNSActivityFlurry;
import com.seltanex.soltefen.wbapi.WBEntryActivity;
import com.seltanex.soltefen.wxapi.WXEntryActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import me.garvanor.foundation.helper.LogHelper;

import velvenor.freedom.os.executor.BackTaskEngine;
import velvenor.freedom.os.executor.NormalEngine;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class BigCirclePhotoStoryActivity extends SNSActivityFlurry implements View.OnClickListener, AdapterView.OnItemClickListener, IWeiboHandler.Response, IWXAPIEventHandler{
    /**
     * Used only to schedule the 500 ms retries that wait for the local photo file. onDestroy sets
     * it to null, so any pending retry stops rescheduling itself.
     */
    private ThisHandler thisHandler;

    private ImageView mPhotoIV;
    private EditText mPhotoDetailET;
    private BigCircleMediaBean mBean;
    /**
     * Keeps the local file path once the upload overwrites mBean.picture with the uploaded picture
     * value.
     */
    private String localCropPhotoPath;

    private TextView doneBtn;

    private SocialShareView mSocialShareView;
    /**
     * Index 0 is Weibo, 1 is WeChat and 2 is Facebook, matching the three shared-preference keys
     * read in initData and written in toShareSocial.
     */
    private boolean[] shareResult;

    /**
     * True from the done-button tap until the server callback or a failed picture upload. It
     * blocks a second submission and the back button while set.
     */
    private boolean isUploading;

    private TextView kidsInPhotoTV;
    private ListView kidsInPhotoLV;
    private KidsInPhotoAdapter mAdapter;
    private List<Baby> myBabys;
    /**
     * Ids of the babies tagged in the photo. It is read by the adapter, toggled by onItemClick,
     * sent with the upload and iterated to post one moment per baby.
     */
    private HashSet<Long> selectBabyId = new HashSet<>();

    //发送一次，保存一次照片在本地的地址
    private String resultPhotoPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bigcircle_photostory_activity);

        resultPhotoPath = getIntent().getStringExtra("tag");

        // A null bean makes initData close the screen right away, so every later method may assume
        // mBean is set.
        mBean = GlobalData.globalBigCircleMediaBean;
        Global.initializeContext(this, true);

        setActivityHeaderLabel(Global.getString(R.string.photoStory), true);

        mPhotoIV = (ImageView) findViewById(R.id.bigCircle_photostory_photoIV);
        mPhotoDetailET = (EditText)findViewById(R.id.bigCircle_photostory_txtDescription);

        doneBtn = (TextView)findViewById(R.id.bigCircle_photostory_uploadDoneBtn);
        doneBtn.setOnClickListener(this);

        mSocialShareView = (SocialShareView)findViewById(R.id.bigCircle_photostory_socialShareView);

        kidsInPhotoTV = (TextView) findViewById(R.id.bigCircle_photostory_kidsInPhotoTV);
        kidsInPhotoLV = (ListView) findViewById(R.id.bigCircle_photostory_kidsInPhotoLV);
        kidsInPhotoLV.setOnItemClickListener(this);

        thisHandler = new ThisHandler();
        initData();
    }

    /**
     * Fills the caption and image from the bean and restores the last share choices synchronously.
     * Babies are loaded on a worker thread because the list may not be ready when the share view
     * is set.
     */
    protected void initData() {
        if (mBean == null) {
            finish();
            return;
        }

        mPhotoDetailET.setText(mBean.content);
        ImageLoader.getInstance().displayImage(SolteFenImageLoaderHelper.getFullFileUri(mBean.picture), mPhotoIV);

        NormalEngine.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                // If there is at least one baby, the id from Global.getLastMyBabyId() is
                // preselected. The picker list is shown only with two or more babies. For example,
                // with one baby the list stays hidden but that id is still tagged.
                myBabys = Global.getBabies();
                if( myBabys != null ) {
                    if(myBabys.size() > 0)
                        selectBabyId.add(Global.getLastMyBabyId());

                    if( myBabys.size() > 1 ){
                        boolean tmpIsInitAdapter = false;
                        if( mAdapter == null ) {
                            mAdapter = new KidsInPhotoAdapter(BigCirclePhotoStoryActivity.this);
                            tmpIsInitAdapter = true;
                        }

                        mAdapter.setData(myBabys);
                        // Copied into a final local so the UI-thread runnable can tell whether the
                        // adapter was just created and must be attached, or only needs a refresh.
                        final boolean isInitAdapter = tmpIsInitAdapter;

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (isInitAdapter) {
                                    kidsInPhotoLV.setAdapter(mAdapter);
                                } else {
                                    mAdapter.notifyDataSetChanged();
                                }

                                kidsInPhotoTV.setVisibility(View.VISIBLE);
                                kidsInPhotoLV.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                }
            }
        });

        // WeChat defaults to on and the other two to off when no choice has been saved yet.
        shareResult = new boolean[]{Global.sharedPreferences.getBoolean("bigcircle_share_wb", false),
                Global.sharedPreferences.getBoolean("bigcircle_share_wx", true),
                Global.sharedPreferences.getBoolean("bigcircle_share_fb", false)};
        mSocialShareView.setShareToResult(shareResult);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bigCircle_photostory_uploadDoneBtn:
                if (!isUploading) {
                    // Set before any work starts, so a fast second tap sees the flag and does
                    // nothing.
                    isUploading = true;
                    mPhotoDetailET.setEnabled(false);

                    showDataLoadProgressDialog();

                    NormalEngine.getInstance().submit(new Runnable() {
                        @Override
                        public void run() {
                            // The caption is read again here, so the text sent is whatever was in
                            // the field at tap time. The field was disabled above, so it can no
                            // longer change.
                            mBean.content = mPhotoDetailET.getText().toString();
                            //先上传图片
                            if (mBean.isLocal) {
                                localCropPhotoPath = mBean.picture;
                                mBean.picture = UploadFileHelper.uploadFileDirect(mBean.picture, "pictures", null);
                            }

                            // An empty picture value after the upload step counts as failure. The
                            // user sees a toast and the screen closes without contacting the
                            // server.
                            if (TextUtils.isEmpty(mBean.picture)) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        isUploading = false;
                                        mPhotoDetailET.setEnabled(true);

                                        ViewHelper.showToast(Global.getString(R.string.uploadFailTryAgain));
                                        BigCirclePhotoStoryActivity.this.finish();
                                    }
                                });
                            } else {
                                //图片上传完毕
                                SolteFenImageLoaderHelper.downloadPicture(mBean.picture);
                                // If the server call later fails and the user taps again, the
                                // picture is already uploaded and this flag stops it from being
                                // uploaded a second time.
                                mBean.isLocal = false;

                                // Rebuilt on every submit from the current selection, so babies
                                // unticked since an earlier attempt are not sent.
                                mBean.babys_in_photo_array = new ArrayList<Long>();
                                mBean.babies_in_photo = new ArrayList<>();
                                Iterator<Long> ids = selectBabyId.iterator();
                                while (ids.hasNext()){
                                    mBean.babys_in_photo_array.add(ids.next());
                                }

                                BigCircleMediaBean4UploadBean uploadBeanParent = new BigCircleMediaBean4UploadBean();
                                // The payload type is an inner class, so its instance has to be
                                // created through the outer instance, which then wraps it in the
                                // medium field.
                                BigCircleMediaBean4UploadBean.BigCircleMediaBean4UploadBeanSub uploadBean = uploadBeanParent.new BigCircleMediaBean4UploadBeanSub();
                                uploadBeanParent.medium = uploadBean;

                                uploadBean.type = mBean.type;
                                uploadBean.content = mBean.content;
                                uploadBean.picture = mBean.picture;
                                uploadBean.picture_width = mBean.picture_width;
                                uploadBean.picture_height = mBean.picture_height;
                                // Location is taken at submit time from LocationHelper, not stored
                                // in the bean.
                                uploadBean.lat = LocationHelper.getLocationLat();
                                uploadBean.lng = LocationHelper.getLocationLng();
                                uploadBean.tags = mBean.tags;
                                uploadBean.babies_in_photo = mBean.babys_in_photo_array;
                                // The server request is asynchronous and its result arrives in
                                // callback. uploadToPeekaboo runs from callback once the server
                                // accepts the medium.
                                BigCircleServerFactory.createBigCircleMedia(uploadBeanParent, callback);
                            }
                        }
                    });
                }
                break;
        }
    }

    /**
     * Posts the locally saved tagged photo as a moment for each selected baby, with the current
     * caption and the current time. If the file is not yet present or is still empty, it checks
     * again every 500 ms until it is, or until the activity is destroyed. With no local path it
     * does nothing.
     */
    private void uploadToPeekaboo() {
        if (!TextUtils.isEmpty(resultPhotoPath)) {
            File localTagPhotoFile = new File(resultPhotoPath);
            if (localTagPhotoFile.exists() && localTagPhotoFile.length() > 0) {

                NormalEngine.getInstance().submit(new Runnable() {
                    @Override
                    public void run() {
                        String content = mPhotoDetailET.getText().toString();

                        for (Long selectedBabyId : selectBabyId) {
                            Baby selectBaby = Global.getBabyById(selectedBabyId);

                            // Each moment is created for one baby id, using that baby's relation
                            // from Global.getBabyById. The last-upload time is then recorded for
                            // that baby before the moment is handed to MomentPostOffice.
                            NMoment moment = NMomentFactory.getInstance().createMoment(selectedBabyId, resultPhotoPath, 0,
                                    content, Calendar.getInstance().getTime(), false,
                                    null, selectBaby.relation, false, 0);
                            Global.saveLastUploadPhotoTime(selectedBabyId);

                            MomentPostOffice.deliverForMe(BigCirclePhotoStoryActivity.this, moment);
                        }
                    }
                });
            } else if ( thisHandler != null ){
                // the local photo is not written yet, retry later
                thisHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        uploadToPeekaboo();
                    }
                }, 500);
            }
        }
    }

    /**
     * Waits for the local photo file in the same way as uploadToPeekaboo, then starts the share
     * chain. It saves the share toggles the user left in the view and shares to the first platform
     * that is both enabled and supported, in the order Weibo, WeChat, Facebook. If none qualifies,
     * the activity finishes.
     */
    private void toShareSocial(){
        if (!TextUtils.isEmpty(resultPhotoPath)) {
            File localTagPhotoFile = new File(resultPhotoPath);
            if (localTagPhotoFile.exists() && localTagPhotoFile.length() > 0) {
                hideProgressDialog();

                // Read from the view again rather than reusing the initial array, so toggles
                // changed on this screen take effect and are what get saved.
                shareResult = mSocialShareView.getShareToResult();
                // A final copy for the background preference write. The response handlers keep
                // reading the field.
                final boolean[] tmpResult = shareResult;
                BackTaskEngine.getInstance().submit(new Runnable() {
                    @Override
                    public void run() {
                        SharedPreferences.Editor editor = Global.sharedPreferences.edit();
                        editor.putBoolean("bigcircle_share_wb", tmpResult[0]);
                        editor.putBoolean("bigcircle_share_wx", tmpResult[1]);
                        editor.putBoolean("bigcircle_share_fb", tmpResult[2]);
                        editor.apply();
                    }
                });

                // Example: with {false, true, true} and WeChat supported, WeChat opens here, and
                // onResp then goes on to Facebook. With Facebook unsupported, onResp hides the
                // dialog and finishes instead.
                if (shareResult[0] && SNSShareHelper.supportWeiBoShare(this)) {
                    shareToWeibo();
                } else if (shareResult[1] && SNSShareHelper.supportWeChatShare()) {
                    shareToWechat();
                } else if (shareResult[2] && SNSShareHelper.supportFaceBookPhotoShare()) {
                    shareToFacebook();
                } else {
                    finish();
                }
            } else if ( thisHandler != null ){
                // the local photo is not written yet, retry later
                thisHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        toShareSocial();
                    }
                }, 500);
            }
        }
    }

    /**
     * Server result for the medium. On success the returned bean replaces the global one and
     * RESULT_OK is set before posting moments and starting the shares. On failure the caption is
     * made editable and the progress dialog hidden, so the user can tap done again.
     */
    private retrofit.Callback<BigCircleMediaBean> callback = new retrofit.Callback<BigCircleMediaBean>() {
        @Override
        public void success(BigCircleMediaBean bigCircleMediaBean, Response response) {
            isUploading = false;
            GlobalData.globalBigCircleMediaBean = bigCircleMediaBean;
            setResult(RESULT_OK);

            uploadToPeekaboo();

            toShareSocial();
        }

        @Override
        public void failure(RetrofitError error) {
            isUploading = false;
            mPhotoDetailET.setEnabled(true);
            hideProgressDialog();
        }
    };

    @Override
    public void onResponse(BaseResponse baseResponse) {
        if (shareResult[1] && SNSShareHelper.supportWeChatShare()) {
            shareToWechat();
        } else if (shareResult[2] && SNSShareHelper.supportFaceBookPhotoShare()) {
            shareToFacebook();
        } else {
            hideProgressDialog();
            finish();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) { }

    @Override
    public void onResp(BaseResp baseResp) {
        LogHelper.e("H6c", "wechat go go go ");
        if (shareResult[2] && SNSShareHelper.supportFaceBookPhotoShare()) {
            shareToFacebook();
        } else {
            hideProgressDialog();
            finish();
        }
    }

    @Override
    protected void onFacebookDialogComplete(FacebookDialog.PendingCall pendingCall, Bundle data) {
        hideProgressDialog();
        BigCirclePhotoStoryActivity.this.finish();
    }

    @Override
    protected void onFacebookDialogError(FacebookDialog.PendingCall pendingCall, Exception error, Bundle data) {
        hideProgressDialog();
        LogHelper.e("velvenor", "data " + data + " error = " + error);
        BigCirclePhotoStoryActivity.this.finish();
    }

    /**
     * With an empty caption a fixed default text is shared instead. The activity registers itself
     * so the Weibo result comes back through onResponse.
     */
    private void shareToWeibo() {
        String shareContent = mPhotoDetailET.getText().toString();
        if( TextUtils.isEmpty(shareContent) )
            shareContent = "@\u65f6\u5149\u5c0f\u5c4b";

        showWaitingUncancelDialog();
        WBEntryActivity.registerWBAPIEventHandler(this);
        SNSShareHelper.dealShare(uiHelper, this, this,
                0,
                "weibo", null, "", shareContent,
                resultPhotoPath, null);

        UmengCommitHelper.onEvent(this, "BigCircle_share_sina");
    }

    private void shareToWechat() {
        showWaitingUncancelDialog();

        String shareContent = mPhotoDetailET.getText().toString();
        // Registers this activity so the WeChat result returns through onResp and the chain can
        // continue.
        WXEntryActivity.registerWXAPIEventHandler(this);
        SNSShareHelper.dealShare(uiHelper, this, this,
                0,
                "WX_FRIEND", null, "", shareContent,
                resultPhotoPath, null);

        UmengCommitHelper.onEvent(this, "BigCircle_share_wechatCircle");
    }

    private void shareToFacebook() {
        showWaitingUncancelDialog();

        String shareContent = mPhotoDetailET.getText().toString();

        // No handler is registered here. The result returns through the Facebook dialog callbacks
        // of the base activity.
        SNSShareHelper.dealShare(uiHelper, this, this,
                0,
                "facebook", null, "", shareContent,
                resultPhotoPath, null);

        UmengCommitHelper.onEvent(this, "BigCircle_share_facebook");
    }

    @Override
    protected void onDestroy() {
        hideProgressDialog();
        super.onDestroy();

        // Cleared after super.onDestroy so the file-wait retries in uploadToPeekaboo and
        // toShareSocial find it null and stop scheduling new checks.
        thisHandler = null;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Guards against taps before the worker thread in initData has loaded the babies and built
        // the adapter.
        if( myBabys == null || mAdapter == null )
            return;

        // Toggles the tapped baby's id. For example, tapping a selected baby removes it, and
        // tapping it again adds it back. The refresh then redraws the selected state of every row.
        Baby tmpBaby = myBabys.get(position);
        if( selectBabyId.contains(tmpBaby.id) )
            selectBabyId.remove(tmpBaby.id);
        else
            selectBabyId.add(tmpBaby.id);
        mAdapter.notifyDataSetChanged();
    }

    private class ThisHandler extends Handler {

    }

    @Override
    public void onBackPressed() {
        // Back is ignored while an upload is in progress, so the screen stays open until the
        // server result arrives.
        if( !isUploading )
            super.onBackPressed();
    }

    /**
     * Draws one row per baby from the activity's myBabys list. Each row's check button reflects
     * membership in selectBabyId.
     */
    public class KidsInPhotoAdapter extends H3cBaseAdapter{

        public KidsInPhotoAdapter(Context context) {
            super(context);
        }

        @Override
        public int getCount() {
            return myBabys != null?myBabys.size():0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder vh;
            if( convertView == null ){
                // A new row is inflated only when no recycled view is offered. Its child views are
                // cached in a ViewHolder tag so recycled rows skip the lookups.
                convertView = layoutInflater.inflate(R.layout.bigcircle_kidsinphoto_item, null);

                vh = new ViewHolder();
                vh.itemIV = (ImageView)convertView.findViewById(R.id.bigcircle_kidsinphoto_IV);
                vh.itemTV = (TextView)convertView.findViewById(R.id.bigcircle_kidsinphoto_TV);
                vh.itemBtn = (ImageView)convertView.findViewById(R.id.bigcircle_kidsinphoto_Btn);

                convertView.setTag(vh);
            }else{
                vh = (ViewHolder)convertView.getTag();
            }

            Baby tmpBaby = myBabys.get(position);
            // Without an avatar, a built-in head image is chosen by gender: boy, girl, or a
            // neutral one when neither test passes.
            if( TextUtils.isEmpty(tmpBaby.getAvatar()) ){
                if( tmpBaby.isBoy() )
                    vh.itemIV.setImageResource(R.drawable.image_head_babyboy_rounded);
                else if( tmpBaby.isGirl() )
                    vh.itemIV.setImageResource(R.drawable.image_head_babygirl_rounded);
                else
                    vh.itemIV.setImageResource(R.drawable.image_head_baby2_rounded);
            }else
                ImageLoader.getInstance().displayImage(tmpBaby.getAvatar(), vh.itemIV);

            vh.itemTV.setText(tmpBaby.getDisplayName());
            // Recycled rows keep their old state, so the selected flag is set explicitly in both
            // branches.
            if( selectBabyId.contains(tmpBaby.id) )
                vh.itemBtn.setSelected(true);
            else
                vh.itemBtn.setSelected(false);

            return convertView;
        }

        public class ViewHolder{
            public ImageView itemIV;
            public TextView itemTV;
            public ImageView itemBtn;
        }
    }
}
