/*
 * Lets the user caption a photo, choose which of their babies it belongs to, and then both post it
 * and share it to social networks. The photo path and a media bean come in through the intent.
 * initData loads the babies on a background thread and shows a selectable list when there is more
 * than one. Tapping done posts one private moment per selected baby and starts a share chain in
 * the order Weibo, WeChat, Facebook. Each platform's SDK callback moves the chain to the next
 * enabled platform or finishes the activity, and the chosen toggles are saved in shared
 * preferences for the next visit.
 */
package com.seltanex.soltefen.BigCircle.UIForPublish;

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

import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.seltanex.soltefen.BigCircle.models.BigCircleMediaBean;
import com.seltanex.soltefen.BigCircle.widget.SocialShareView;
import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.adapters.H3cBaseAdapter;
import com.seltanex.soltefen.helper.SNSShareHelper;
import com.seltanex.soltefen.helper.UmengCommitHelper;
import com.seltanex.soltefen.imageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.moment.MomentPostOffice;
import com.seltanex.soltefen.moment.NMomentFactory;
import com.seltanex.soltefen.provider.BabyProvider;
import com.seltanex.soltefen.sns.SNSBaseActivity;
import com.seltanex.soltefen.wbapi.WBEntryActivity;
import com.seltanex.soltefen.wxapi.WXEntryActivity;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;

import velvenor.freedom.os.executor.BackTaskEngine;
import velvenor.freedom.os.executor.NormalEngine;
import me.garvanor.foundation.helper.LogHelper;

/**
 * The activity registers itself as the Weibo and WeChat response handler, so share results from
 * those SDKs come back to onResponse and onResp here.
 */
public class BigCirclePhotoStoryActivity extends SNSBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, IWeiboHandler.Response, IWXAPIEventHandler {
    private ImageView mPhotoIV;
    private EditText mPhotoDetailET;

    private ListView kidsInPhotoLV;
    private KidsInPhotoAdapter mAdapter;
    private List<Baby> myBabys;
    /**
     * Ids of the babies the photo will be posted for. It is seeded on a background thread, toggled
     * by list taps, and read by both the upload loop and the adapter to draw check states.
     */
    private HashSet<Long> selectBabyId = new HashSet<>();

    private TextView doneBtn;
    private SocialShareView mSocialShareView;
    private ThisHandler thisHandler;
    private BigCircleMediaBean mBean;

    /**
     * Path from the "tag" extra. If it is empty, neither upload nor sharing does anything and the
     * activity stays open.
     */
    private String resultPhotoPath;
    private String localCropPhotoPath;

    private TextView kidsInPhotoTV;

    /**
     * Three share toggles indexed 0 Weibo, 1 WeChat, 2 Facebook. The SDK callbacks read them to
     * decide the next share step.
     */
    private boolean[] shareResult;

    //同步/上传状态
    private boolean isUploading;

    /**
     * Plain Handler created on the main thread, used only to post the 500 ms file-existence
     * retries.
     */
    private class ThisHandler extends Handler{

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bigcircle_photostory_activity);

        // "tag" carries the photo file path and "media" carries the bean whose content pre-fills
        // the description.
        resultPhotoPath = getIntent().getStringExtra("tag");
        mBean = (BigCircleMediaBean) getIntent().getSerializableExtra("media");

        Global.initializeContext(this, true);

        setActivityHeaderLabel(Global.getString(R.string.photoStory), true);

        mPhotoIV = findViewById(R.id.bigCircle_photostory_photoIV);
        mPhotoDetailET = findViewById(R.id.bigCircle_photostory_txtDescription);
        doneBtn = findViewById(R.id.bigCircle_photostory_uploadDoneBtn);
        doneBtn.setOnClickListener(this);

        mSocialShareView = findViewById(R.id.bigCircle_photostory_socialShareView);

        kidsInPhotoTV = findViewById(R.id.bigCircle_photostory_kidsInPhotoTV);
        kidsInPhotoLV = findViewById(R.id.bigCircle_photostory_kidsInPhotoLV);
        kidsInPhotoLV.setOnItemClickListener(this);

        thisHandler = new ThisHandler();
        // Runs after the views are bound, because it writes into them.
        initData();
    }

    protected void initData() {
        // Without a media bean there is nothing to edit, so the activity closes at once.
        if (mBean == null) {
            finish();
            return;
        }

        mPhotoDetailET.setText(mBean.content);
        //自己的孩子
        NormalEngine.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                myBabys = new ArrayList<>(BabyProvider.getInstance().getBabies());
                if (myBabys != null) {
                    if (myBabys.size() > 0) {
                        // The last-used baby is preselected. With one baby the list stays hidden
                        // and the post goes to that id. With three babies the list appears with
                        // that baby already checked.
                        selectBabyId.add(Global.getLastMyBabyId());
                    }

                    if (myBabys.size() > 1) {
                        boolean tmpIsInitAdapter = false;
                        if (mAdapter == null) {
                            mAdapter = new KidsInPhotoAdapter(BigCirclePhotoStoryActivity.this);
                            tmpIsInitAdapter = true;
                        }
                        mAdapter.setData(myBabys);
                        // A final copy is needed so the UI runnable can see whether the adapter
                        // was just created and must be attached, rather than only notified.
                        final boolean isInitAdapter = tmpIsInitAdapter;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (isInitAdapter)
                                    kidsInPhotoLV.setAdapter(mAdapter);
                                else
                                    mAdapter.notifyDataSetChanged();

                                kidsInPhotoTV.setVisibility(View.VISIBLE);
                                kidsInPhotoLV.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                }
            }
        });

        // On first use only WeChat is on. Later visits restore the flags saved by toShareSocial.
        shareResult = new boolean[]{
                Global.sharedPreferences.getBoolean("bigcircle_share_wb", false),
                Global.sharedPreferences.getBoolean("bigcircle_share_wx", true),
                Global.sharedPreferences.getBoolean("bigcircle_share_fb", false)
        };
        mSocialShareView.setShareToResult(shareResult);
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()) {
            case R.id.bigCircle_photostory_uploadDoneBtn:
                // Guards against double taps, which would post the moments twice.
                if (!isUploading) {
                    isUploading = true;
                    mPhotoDetailET.setEnabled(false);
                    // Upload and sharing start together. Each waits for the photo file on its own.
                    uploadToPeekaboo();
                    toShareSocial();
                }
                break;
            default:
                break;
        }
    }

    /**
     * If the file is missing or empty, it re-checks every 500 ms until the file has data. It then
     * posts one private moment per selected baby, so an empty selection posts nothing.
     */
    private void uploadToPeekaboo() {
        if (!TextUtils.isEmpty(resultPhotoPath)) {
            File localTagPhotoFile = new File(resultPhotoPath);
            if (localTagPhotoFile.exists() && localTagPhotoFile.length() > 0){
                NormalEngine.getInstance().submit(new Runnable() {
                    @Override
                    public void run() {
                        // The caption is read when the background task runs, after the field was
                        // disabled, so it matches what was shown at tap time.
                        String content = mPhotoDetailET.getText().toString();
                        for(Long selectedBabyId : selectBabyId) {
                            Baby selectBaby = BabyProvider.getInstance().getBabyById(selectedBabyId);
                            // The moment takes the baby's relation, the current time and the
                            // shared photo path. Each baby gets its own moment object.
                            NMoment moment = NMomentFactory.getInstance().createMoment(selectedBabyId,
                                    resultPhotoPath, 0, Calendar.getInstance().getTime(),
                                    selectBaby.relation, null, null, null, null).setPrivacy("private");
                            moment.content = content;
                            Global.saveLastUploadPhotoTime(selectedBabyId);
                            MomentPostOffice.postMoment(moment);
                        }
                    }
                });
            } else {
                // photo file not written yet, retry shortly
                if (thisHandler != null)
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
     * Saves the current toggles, then opens the first enabled and supported platform. Later
     * platforms are started from the SDK callbacks, and with none enabled the activity just
     * finishes.
     */
    private void toShareSocial() {
        if (!TextUtils.isEmpty(resultPhotoPath)) {
            File localTagPhotoFile = new File(resultPhotoPath);
            if (localTagPhotoFile.exists() && localTagPhotoFile.length() > 0){
                hideProgressDialog();
                // Reads the toggles as the user left them, replacing the values loaded in
                // initData.
                shareResult = mSocialShareView.getShareToResult();

                // Captured copy for the background preferences write. apply() commits
                // asynchronously.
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

                // Example: with flags {false, true, true} and WeChat supported, WeChat opens
                // first, and onResp then moves on to Facebook.
                if (shareResult[0] && SNSShareHelper.supportWeiBoShare()) {
                    shareToWeibo();
                } else if (shareResult[1] && SNSShareHelper.supportWeChatShare()) {
                    shareToWechat();
                } else if (shareResult[2] && SNSShareHelper.supportFaceBookPhotoShare()){
                    shareToFacebook();
                } else {
                    finish();
                }
            } else {
                // photo file not written yet, retry shortly
                if (thisHandler != null)
                    thisHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            toShareSocial();
                        }
                    }, 500);
            }
        }
    }

    @Override
    public void onResponse(BaseResponse baseResponse) {
        if (shareResult[1] && SNSShareHelper.supportWeChatShare()) {
            shareToWechat();
        } else if (shareResult[2] && SNSShareHelper.supportFaceBookPhotoShare()){
            shareToFacebook();
        } else {
            hideProgressDialog();
            finish();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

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
    protected void onFacebookDialogComplete(Sharer.Result result) {
        hideProgressDialog();
        finish();
    }

    @Override
    protected void onFacebookDialogError(FacebookException e) {
        hideProgressDialog();
        LogHelper.e("velvenor", "data " + " error = " + e);
        finish();
    }

    private void shareToWeibo() {
        // Weibo gets a fallback text when the caption is empty. WeChat and Facebook send the
        // caption as is.
        String shareContent = mPhotoDetailET.getText().toString();
        if (TextUtils.isEmpty(shareContent))
            shareContent = "@SampleStudio";

        showWaitingUncancelDialog();

		// Registered before dealShare so the Weibo response is routed to onResponse.
		WBEntryActivity.registerWBAPIEventHandler(this);
        SNSShareHelper.dealShare(shareDialog, this, this, 0, "weibo", null,
                "", shareContent, resultPhotoPath, null);

        UmengCommitHelper.onEvent(this, "BigCircle_share_sina");
    }

    private void shareToWechat() {
        showWaitingUncancelDialog();

        String shareContent = mPhotoDetailET.getText().toString();
        // Registered before sharing so the WeChat result reaches onResp.
        WXEntryActivity.registerWXAPIEventHandler(this);

        SNSShareHelper.dealShare(shareDialog, this, this, 0, "WX_FRIEND", null,
                "", shareContent, resultPhotoPath, null);

        UmengCommitHelper.onEvent(this, "BigCircle_share_wechatCircle");
    }

    private void shareToFacebook() {
        // The result arrives through onFacebookDialogComplete or onFacebookDialogError, not
        // through a handler registration.
        showWaitingUncancelDialog();
        String shareContent = mPhotoDetailET.getText().toString();

        SNSShareHelper.dealShare(shareDialog, this, this, 0, "facebook", null,
                "", shareContent, resultPhotoPath, null);

        UmengCommitHelper.onEvent(this, "BigCircle_share_facebook");
    }

    @Override
    protected void onDestroy() {
        hideProgressDialog();
        super.onDestroy();
        // Pending retry runnables check this field before rescheduling, so after destruction each
        // polling loop stops at its next check.
        thisHandler = null;
    }

    //@孩子
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Ignores taps before the background load has built the adapter.
        if (myBabys != null && mAdapter != null) {
            Baby tmpBaby = myBabys.get(position);
            // Tapping toggles membership. Unchecking every baby leaves the set empty, so the
            // upload posts nothing.
            if (selectBabyId.contains(tmpBaby.id))
                selectBabyId.remove(tmpBaby.id);
            else
                selectBabyId.add(tmpBaby.id);

            // A full refresh redraws every row's selected state from selectBabyId.
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBackPressed() {
        if (!isUploading)
            super.onBackPressed();
    }

    /**
     * Reads the activity's myBabys and selectBabyId directly, so setData and notifyDataSetChanged
     * only prompt a redraw of that shared state.
     */
    public class KidsInPhotoAdapter extends H3cBaseAdapter {
        public class ViewHolder{
            public ImageView itemIV;
            public TextView itemTV;
            public ImageView itemBtn;
        }

        public KidsInPhotoAdapter(Context context) {
            super(context);
        }

        @Override
        public int getCount() {
            // Zero until the background load has filled the list.
            return myBabys != null ? myBabys.size() : 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            ViewHolder vh = null;
            // Recycled rows reuse their ViewHolder from the tag, so every field must be reset
            // below for each position.
            if (view == null) {
                view = layoutInflater.inflate(R.layout.bigcircle_kidsinphoto_item, null);
                vh = new ViewHolder();
                vh.itemIV = view.findViewById(R.id.bigcircle_kidsinphoto_IV);
                vh.itemTV = view.findViewById(R.id.bigcircle_kidsinphoto_TV);
                vh.itemBtn = view.findViewById(R.id.bigcircle_kidsinphoto_Btn);
                view.setTag(vh);
            } else {
                vh = (ViewHolder)view.getTag();
            }

            Baby tmpBaby = myBabys.get(position);
            // Without an avatar URL, a default drawable is picked by sex, with a neutral one when
            // neither boy nor girl.
            if (TextUtils.isEmpty(tmpBaby.getAvatar())) {
                if (tmpBaby.isBoy())
                    vh.itemIV.setImageResource(R.drawable.image_head_babyboy_rounded);
                else if (tmpBaby.isGirl())
                    vh.itemIV.setImageResource(R.drawable.image_head_babygirl_rounded);
                else
                    vh.itemIV.setImageResource(R.drawable.image_head_baby2_rounded);
            } else {
                ImageLoaderHelper.getInstance().show(tmpBaby.getAvatar(), vh.itemIV);
            }
            vh.itemTV.setText(tmpBaby.getDisplayName());

            // Both branches set the state explicitly, because a recycled row may still carry a
            // previous row's selection.
            if (selectBabyId.contains(tmpBaby.id)) {
                vh.itemBtn.setSelected(true);
            } else
                vh.itemBtn.setSelected(false);

            return view;
        }
    }
}
