/*
 * Lets the user pick one photo or video, uploads it at once as a moment to the server, and then
 * shares a link to that moment to WeChat chat or timeline on a New Year themed screen. Theme
 * images are fetched when the screen is created, and each falls back to a bundled drawable. Picked
 * media flows from onActivityResult to loadFile to upload, which fills mMoment on a background
 * thread. share needs a picked bean, a created moment and no upload running. After WeChat reports
 * success, or after a second onStop while a share is pending, the activity finishes and posts
 * NewYearShareDoneEvent with the dialog background half a second later.
 */
package com.seltanex.soltefen.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.SolteFenApplication;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.controls.RichEditor.RecyclerView.data.RichMetaDataModel;
import com.seltanex.soltefen.events.NewYearShareDoneEvent;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ImageHelper;
import com.seltanex.soltefen.helper.NetworkUtils;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.SNSShareHelper;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.helper.UmengCommitHelper;
import com.seltanex.soltefen.imageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.models.NewYearThemeBean;
import com.seltanex.soltefen.moment.NMomentFactory;
import com.seltanex.soltefen.moment.helper.UploadFileHelper;
import com.seltanex.soltefen.moment.models.UploadTokenFile;
import com.seltanex.soltefen.network.THNetworkHelper;
import com.seltanex.soltefen.provider.BabyProvider;
import com.seltanex.soltefen.server.model.NEventsShareUrl;
import com.seltanex.soltefen.views.impl.activity.BoundActivity;
import com.seltanex.soltefen.widgets.RoundCornersImageView;
import com.seltanex.soltefen.widgets.THToast;
import com.seltanex.soltefen.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.soltefen.th_video.THVideoPlayActivity;
import com.soltefen.thcommon.SharedPreferenceProvider;
import com.soltefen.thcommon.thread.BaseRxSubscriber;

import java.io.File;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import velvenor.freedom.media.recorder.GetMediaContent.GetMediaActivity;
import velvenor.freedom.os.io.FileUtils;
import velvenor.freedom.os.io.OnProgressChangedListener;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * hideToolbar and setPrimaryDarkColor are not defined here, so they come from BoundActivity or one
 * of its ancestors.
 */
public class NewYearActivity extends BoundActivity{
    @BindView(R.id.newyear_root)
    ImageView mRoot;
    @BindView(R.id.newyear_content_iv)
    ImageView contentIV;
    @BindView(R.id.newyear_top_iv)
    ImageView topIV;
    @BindView(R.id.newyear_bottom_bg)
    ImageView bottomIV;
    @BindView(R.id.newyear_share_circle)
    ImageView circleIV;
    @BindView(R.id.newyear_input_view)
    ImageView inputIV;

    @BindView(R.id.newyear_share_wechat)
    ImageView wechatIV;

    @BindView(R.id.newyear_output_view)
    RelativeLayout outputRL;

    @BindView(R.id.newyear_photoIV)
    RoundCornersImageView photoIV;

    @BindView(R.id.newyear_uploadingView)
    LinearLayout uploadingView;
    @BindView(R.id.newyear_errorView)
    TextView uploadErrorTV;

    @BindView(R.id.newyear_uploadingPBTV)
    TextView uploadingPBTV;

    /**
     * Counts onStop calls since the last onResume. Together with isRequestShare it decides when to
     * close the screen after leaving for WeChat.
     */
    private int stopCount = 0;

    /**
     * The media the user picked. It is null until a pick succeeds and again after clearContent,
     * and share refuses to run while it is null.
     */
    private NewYearMediaBean mBean;
    /**
     * The moment the server created for mBean. upload sets it to null at the start and again on
     * failure, and share needs it for the thumbnail and the moment id.
     */
    private RichMetaDataModel mMoment;

    /**
     * Read from the intent extra baby_id. upload swaps a negative value for the current baby id.
     */
    private long mBabyId;

    /**
     * Set only after the share request reaches WeChat, and cleared on every resume.
     */
    private boolean isRequestShare = false;

    /**
     * Theme name read from app preferences, or null if the key is absent. It is passed unchanged
     * to the share URL request.
     */
    private String mServerTheme;
    /**
     * While true, share shows a toast and back is swallowed.
     */
    private boolean isUploading = false;
    /**
     * Subscriber of the fake progress ticker. It is kept so a new upload can unsubscribe the old
     * ticker first.
     */
    private BaseRxSubscriber mProSub;
    /**
     * Percent shown in the progress label. Over five ticks it reads 20, 40, 60, 80, and then 100,
     * which is clamped to 98.
     */
    private int mProgress = 0;

    /**
     * dialog_bg from the theme, forwarded in NewYearShareDoneEvent. It is null when the theme
     * request failed.
     */
    private String mDialogBGUri;

    /**
     * initActivityBaseView touches the bound views, so it has to run after setContentView inflates
     * the layout.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getIntentDataInActivityBase(savedInstanceState);
        setContentView(onCreateBase());
        initActivityBaseView();
        loadDataOnCreate();
    }

    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        // Key NEW_YEAR_THEME with a default of null.
        mServerTheme = SharedPreferenceProvider.getInstance().getAppSP().getString("NEW_YEAR_THEME", null);

        // From KitKat on, the status bar turns translucent. Older systems instead colour it red.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            setPrimaryDarkColor(ResourceUtils.getColorResource(R.color.soltefen_red));
        }

        // Without the extra, the current baby id is used.
        mBabyId = getIntent().getLongExtra("baby_id", BabyProvider.getInstance().getCurrentBabyId());
    }

    protected void initActivityBaseView() {
        hideToolbar();
        // Rounds the preview photo corners by 3dp on both axes.
        photoIV.setRadius(DeviceUtils.dpToPx(3.0), DeviceUtils.dpToPx(3.0));
        // On screens with a navigation bar and fewer than 2500 height pixels, the top image is
        // pulled up 20dp. The cast requires topIV's parent to be a RelativeLayout.
        if(DeviceUtils.hasNavBar(this) && DeviceUtils.screenHPixels < 2500) {
            RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) topIV.getLayoutParams();
            rl.topMargin = -DeviceUtils.dpToPx(20.0);
            topIV.setLayoutParams(rl);
        }
    }

    /**
     * Fetches the theme on the io scheduler and renders it on the main thread. On error, every
     * argument is null, so each view gets its bundled default.
     */
    protected void loadDataOnCreate() {
        NMomentFactory.getInstance()
                .getNewYearTheme()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<NewYearThemeBean>() {
                    @Override
                    public void onNext(NewYearThemeBean newYearThemeBean) {
                        showAll(newYearThemeBean.background
                                ,newYearThemeBean.title_bg
                                ,newYearThemeBean.top_bg
                                ,newYearThemeBean.bottom_bg
                                ,newYearThemeBean.circle_button
                                ,newYearThemeBean.group_button
                                ,newYearThemeBean.frame_bg
                                ,newYearThemeBean.dialog_bg);
                    }

                    @Override
                    public void onError(Throwable e) {
                        showAll(null,null,null,null,null,null,null,null);
                    }
                });
    }

    /**
     * For each slot, an empty or null URL shows a bundled drawable, and anything else is loaded by
     * ImageLoaderHelper. dialog_bg is only stored, not shown here.
     */
    private void showAll(String root_bg, String title_bg, String top_bg, String bottom_bg, String circle_button, String group_button, String frame_bg, String dialog_bg) {
        if(TextUtils.isEmpty(root_bg)) {
            mRoot.setImageResource(R.drawable.newyear_default_bg);
        }else {
            ImageLoaderHelper.getInstance().show(root_bg, mRoot);
        }

        if(TextUtils.isEmpty(title_bg)) {
            contentIV.setImageResource(R.drawable.newyear_content_bg);
        }else {
            ImageLoaderHelper.getInstance().show(title_bg, contentIV);
        }

        if(TextUtils.isEmpty(top_bg)) {
            topIV.setImageResource(R.drawable.newyear_default_title);
        }else {
            ImageLoaderHelper.getInstance().show(top_bg, topIV);
        }

        if(TextUtils.isEmpty(bottom_bg)) {
            bottomIV.setImageResource(R.drawable.newyear_bottom_fg);
        }else {
            ImageLoaderHelper.getInstance().show(bottom_bg, bottomIV);
        }

        if(TextUtils.isEmpty(circle_button)) {
            circleIV.setImageResource(R.drawable.newyear_circle);
        }else {
            ImageLoaderHelper.getInstance().show(circle_button, circleIV);
        }

        if(TextUtils.isEmpty(frame_bg)) {
            inputIV.setImageResource(R.drawable.newyear_input_bg);
        }else {
            ImageLoaderHelper.getInstance().show(frame_bg, inputIV);
        }

        // group_button styles the chat share button, while circle_button above styles the timeline
        // button.
        if(TextUtils.isEmpty(group_button)) {
            wechatIV.setImageResource(R.drawable.newyear_wechat);
        }else {
            ImageLoaderHelper.getInstance().show(group_button, wechatIV);
        }

        mDialogBGUri = dialog_bg;
    }

    @OnClick(R.id.title_left_view)
    void back() {
        onBackPressed();
    }

    /**
     * Checks run in a fixed order. With mBean set but mMoment null, the upload has failed, so the
     * retry error view is shown instead of a toast.
     */
    @OnClick({R.id.newyear_share_wechat,R.id.newyear_share_circle})
    void share(View v) {
        if(isUploading) {
            THToast.show(R.string.image_edit_uploading);
            return;
        }
        if(mBean == null) {
            THToast.show(R.string.selectPhotoAndVideo);
            return;
        }
        if(mMoment == null) {
            showUploadError();
            return;
        }
        if (!NetworkUtils.isNetworkAvailable()) {
            THToast.show(R.string.offline_edit_tip);
            return;
        }

        // Defaults to the timeline. The chat button switches both the analytics label and the
        // platform passed to shareWebToWechat.
        String platformName = "WX_FRIEND";
        String shareChannel = "wechat-circle";
        if(v.getId() == R.id.newyear_share_wechat) {
            platformName = "weixin";
            shareChannel = "wechat-chat";
        }
        UmengCommitHelper.onEvent(SolteFenApplication.getInstance(), "New_Share", "platform", platformName);
        final String sharePlatform = platformName;
        // The trailing arguments pass the share channel, the stored theme and the moment id, so
        // the server builds a URL for this specific moment.
        SNSShareHelper.getShareUrl(new DataCallback<NEventsShareUrl>() {
            @Override
            public void dataLoadSuccess(NEventsShareUrl data, Object... params) {
                String usr = data.url;
                // The shared thumbnail is the moment's picture at the small image width.
                SNSShareHelper.shareWebToWechat(NewYearActivity.this, usr, mMoment.getPicture(ImageLoaderHelper.IMG_WIDTH_SMALL), data.timeline_title, data.app_message_description, sharePlatform);
                // Marks the share as pending, so onStop can close the screen if no WeChat response
                // callback arrives first.
                isRequestShare = true;

                // The handler is registered after the share request is sent. onResp removes it
                // whatever the outcome, so it serves exactly one response.
                WXEntryActivity.registerWXAPIEventHandler(new IWXAPIEventHandler() {
                    @Override
                    public void onReq(BaseReq baseReq) {

                    }

                    @Override
                    public void onResp(BaseResp resp) {
                        // Only a send-message response with errCode 0, which is success in the
                        // WeChat SDK, triggers the callback URL, the finish and the event.
                        if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX && resp.errCode == 0) {
                            THNetworkHelper.requestAUrl(data.callback, null);
                            NewYearActivity.this.finish();
                            // The event is posted 500 ms after finish on the timer's default
                            // scheduler, not on the main thread.
                            Observable.timer(500, TimeUnit.MILLISECONDS)
                                    .subscribe(new Action1<Long>() {
                                        @Override
                                        public void call(Long aLong) {
                                            EventBus.getDefault().post(new NewYearShareDoneEvent(mDialogBGUri));
                                        }
                                    });
                        }
                        WXEntryActivity.registerWXAPIEventHandler(null);
                    }
                });
            }

            @Override
            public void dataLoadFail(Object... params) {
                THToast.show(R.string.prompt_share_failed);
            }
        }, true, shareChannel, mServerTheme, true, mMoment.id);
    }

    /**
     * Every stop bumps the counter. Only exactly the second stop while a share is pending closes
     * the screen, so further stops do nothing.
     */
    @Override
    protected void onStop() {
        super.onStop();
        stopCount++;
        if(stopCount == 2 && isRequestShare) {
            NewYearActivity.this.finish();
            Observable.timer(500, TimeUnit.MILLISECONDS)
                    .subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            EventBus.getDefault().post(new NewYearShareDoneEvent(mDialogBGUri));
                        }
                    });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resetting both here means the onStop path needs two stops after the share with no resume
        // in between.
        stopCount = 0;
        isRequestShare = false;
    }

    /**
     * Opens the media picker with request code 8000 and type 9100 for images, using a 1:1 crop
     * box.
     */
    @OnClick({R.id.newyear_input_view})
    void post(View v) {
        if(v.getId() == R.id.newyear_input_view) {
            Intent it = new Intent(NewYearActivity.this, GetMediaActivity.class);
            it.putExtra("getMediaContentType", 9100);
            it.setType("image/*");
            it.putExtra("outputX", 1); //裁剪框比例
            it.putExtra("outputY", 1);
            startActivityForResult(it, 8000);
        }
    }

    /**
     * Only the local selection and preview are dropped, and mMoment is left as is. share then
     * stops at the mBean check.
     */
    @OnClick(R.id.newyear_clearBtnIVBtn)
    void clearContent() {
        mBean = null;
        outputRL.setVisibility(View.GONE);
        photoIV.setImageBitmap(null);
    }

    /**
     * Re-runs upload on the current bean. URIs already stored on the bean are skipped, so only the
     * parts that failed go up again.
     */
    @OnClick(R.id.newyear_reuploadBtn)
    void reupload() {
        upload(mBean);
    }

    /**
     * Plays the picked file only when it is a video.
     */
    @OnClick(R.id.newyear_playIV)
    void show() {
        if(mBean != null && "video".equals(mBean.type)) {
            THVideoPlayActivity.play(this, mBean.filePath, null);
        }
    }

    /**
     * Only request 8000 with a selected type of video takes the video branch. Any other OK result
     * with an output extra is treated as a picture path.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                if (8000 == requestCode && "video".equals(data.getStringExtra("NEW_PHOTO_LOCAL_GRID_SELECTED_TYPE"))) {
                    String filePath = data.getStringExtra("NEW_PHOTO_LOCAL_GRID_SELECTED_PATH");
                    // Missing taken_at, duration, width or height extras default to 0.
                    long taken = data.getLongExtra("taken_at", 0);
                    long duration = data.getLongExtra("duration", 0);
                    //先生成封面
                    String path = ImageHelper.createVideoFrameFile(filePath);
                    // The frame is moved to a lasting location. Its path becomes the video
                    // thumbnail that upload sends.
                    String thumbPath = ImageHelper.moveVideoFrameToForever(filePath, path);
                    int width = data.getIntExtra("width",0);
                    int height = data.getIntExtra("height",0);
                    loadFile(new NewYearMediaBean(filePath, taken, duration, thumbPath, width, height));
                } else {
                    final String output = data.getStringExtra("output");
                    if (output != null) {
                        loadFile(new NewYearMediaBean(output));
                    }
                }
            }
        }
    }

    /**
     * Only a file that exists and has a non-zero length is accepted. Otherwise nothing changes,
     * and the previous mBean and preview stay.
     */
    private void loadFile(NewYearMediaBean bean) {
        File f = new File(bean.filePath);
        if(f.exists() && f.length() > 0) {
            mBean = bean;
            outputRL.setVisibility(View.VISIBLE);
            ImageLoaderHelper.getInstance().show(mBean.filePath, photoIV);

            upload(bean);
        }
    }

    /**
     * Blocks leaving during an upload, so the pending background work can finish updating the
     * views.
     */
    @Override
    public void onBackPressed() {
        if(!isUploading)
            super.onBackPressed();
        else
            THToast.show(R.string.prompt_uploading);
    }

    /**
     * Clears mMoment first so share cannot use a moment from an earlier pick. Without a network,
     * it shows the error view and never sets isUploading.
     */
    private void upload(NewYearMediaBean bean) {
        mMoment = null;
        if (!NetworkUtils.isNetworkAvailable()) {
            showUploadError();
            return;
        }
        isUploading = true;
        mProgress = 0;
        uploadErrorTV.setVisibility(View.GONE);
        uploadingPBTV.setText(mProgress + "%");
        uploadingView.setVisibility(View.VISIBLE);
        // Stops any ticker left from an earlier upload so two tickers do not both advance
        // mProgress.
        if(mProSub != null)
            mProSub.unsubscribe();
        // simulated progress: +20% per second, never shown as complete
        mProSub = new BaseRxSubscriber() {
            @Override
            public void onNext(Object o) {
                mProgress += 20;
                if(mProgress >= 100)
                    mProgress = 98;
                uploadingPBTV.setText(mProgress + "%");
            }
        };
        // The ticks run on the main thread so the label can be updated directly. take(5) ends the
        // ticker after five seconds at 98%.
        Observable.interval(1000, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .take(5)
                .subscribe(mProSub);
        // The map body runs on the io scheduler. It returns null on any missing token, file or
        // upload, and the subscriber then shows the error view.
        Single.just(bean)
                .map(new Func1<NewYearMediaBean, RichMetaDataModel>() {
                    @Override
                    public RichMetaDataModel call(NewYearMediaBean bean) {
                        UploadTokenFile uploadTokenFile = UploadTokenFile.getUplaodTokenInstance();
                        if(uploadTokenFile == null) {
                            THToast.show(R.string.prompt_network_error);
                            return null;
                        }

                        String picture_path = null;
                        String videoPath = null;
                        // A picture is first compressed at rotation 0 into a temp file. uploadFile
                        // then makes a second copy rotated by its EXIF degrees before sending.
                        if ("picture".equalsIgnoreCase(bean.type)
                                ) { // upload original image
                            if (TextUtils.isEmpty(bean.photoUri)) {
                                String tempPath = bean.filePath;
                                if (!FileUtils.isFileExists(tempPath))
                                    return null;
                                String thumbPic = StringHelper.MD5(tempPath) + System.currentTimeMillis();
                                String picturePathTemp2 = ImageHelper.getPressedImgFromoldImg(tempPath, 0, thumbPic, false);
                                picture_path = uploadFile(uploadTokenFile, picturePathTemp2, new AtomicInteger(), UUID.randomUUID().toString(), true, "picture",null);
                                if(TextUtils.isEmpty(picture_path))
                                    return null;
                                bean.photoUri = picture_path;
                            }
                        } else if("video".equalsIgnoreCase(bean.type)) {
                            // A video's thumbnail is sent without resizing. If the thumbnail file
                            // is missing, it is skipped and photoUri stays empty, but the video
                            // itself is required.
                            String thumbPath = bean.thumbPath;
                            if (TextUtils.isEmpty(bean.photoUri)) {
                                if (FileUtils.isFileExists(thumbPath)) {
                                    picture_path = uploadFile(uploadTokenFile, thumbPath, new AtomicInteger(), UUID.randomUUID().toString(), false, "picture", null);
                                    if(TextUtils.isEmpty(picture_path))
                                        return null;
                                    bean.photoUri = picture_path;
                                }
                            }

                            if(TextUtils.isEmpty(bean.videoUri)) {
                                if (!FileUtils.isFileExists(bean.filePath))
                                    return null;
                                videoPath = uploadFile(uploadTokenFile, bean.filePath, new AtomicInteger(), UUID.randomUUID().toString(), false, "video", null);
                                if(TextUtils.isEmpty(videoPath))
                                    return null;
                                bean.videoUri = videoPath;
                            }
                        }

                        RichMetaDataModel model = new RichMetaDataModel();
                        // A negative id falls back to the current baby id.
                        model.baby_id = mBabyId < 0 ? BabyProvider.getInstance().getCurrentBabyId() : mBabyId;
                        model.type = bean.type;
                        model.taken_at_gmt = bean.takenAT;
                        model.service = uploadTokenFile.service;
                        if ("video".equals(bean.type)) {
                            model.video_path = bean.videoUri;
                            model.duration = bean.duration;
                        }
                        model.setPicture(bean.photoUri);
                        model.picture_width = bean.picture_width;
                        model.picture_height = bean.picture_height;
                        // Errors from creating the moment are only printed. mMoment then stays
                        // null, and onNext shows the error view.
                        try {
                            mMoment = NMomentFactory.getInstance().createMomentToServer(model);

                            mMoment.video_path = bean.videoUri;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return mMoment;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<RichMetaDataModel>() {
                    @Override
                    public void onNext(RichMetaDataModel richMetaDataModel) {
                        isUploading = false;
                        if(mMoment == null) {
                            showUploadError();
                        }else {
                            uploadingView.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        isUploading = false;
                        showUploadError();
                    }
                });
    }

    /**
     * Hides the progress view and shows the HTML-formatted upload error text.
     */
    private void showUploadError() {
        uploadingView.setVisibility(View.GONE);
        uploadErrorTV.setText(Html.fromHtml(Global.getString(R.string.newyear_upload_error)));
        uploadErrorTV.setVisibility(View.VISIBLE);
    }

    /**
     * Returns the remote path from UploadFileHelper, or null. With resizeAndRoate, it uploads a
     * rotated, compressed copy named from the MD5 of the path plus the current time. It falls back
     * to the original path when temp is not an existing file.
     */
    private String uploadFile(UploadTokenFile uploadTokenFile, String picturePath,
                                     AtomicInteger atomicInteger, String key,
                                     boolean resizeAndRoate, String fileType, OnProgressChangedListener proListener) {
        String temp = null;
        String picture = null;
        // single attempt
        int unRepeat = 1;
        do {
            if (resizeAndRoate) {
                int deg = ImageHelper.getImageRotateDegrees(picturePath);
                String picturePathTemp2 = StringHelper.MD5(picturePath) + System.currentTimeMillis();
                temp = ImageHelper.getPressedImgFromoldImg(picturePath, deg, picturePathTemp2, false);
            }

            if(!FileUtils.isFileExists(temp))
                temp = picturePath;
            if (FileUtils.isFileExists(temp))
                picture = UploadFileHelper.uploadFileDirect(uploadTokenFile, temp, atomicInteger, key, fileType, proListener);
            if (!TextUtils.isEmpty(picture))
                break;

        } while (--unRepeat > 0);
        return picture;
    }

    /**
     * Entry point for callers. The baby id becomes the baby_id extra read in
     * getIntentDataInActivityBase.
     */
    public static void launchNewYearActivity(Context context, long babyid) {
        Intent intent = new Intent(context, NewYearActivity.class);
        intent.putExtra("baby_id", babyid);
        context.startActivity(intent);
    }

    public int onCreateBase() {
        return R.layout.newyear_activity;
    }


    /**
     * Holds one picked item. The constructor used fixes its type, and upload writes photoUri and
     * videoUri back onto it so a retry skips parts already sent.
     */
    static class NewYearMediaBean {
        public String type;
        public long takenAT;
        public String filePath;
        public String photoUri;
        public String videoUri;

        public String thumbPath;
        public long duration;
        public int picture_width;
        public int picture_height;

        public NewYearMediaBean(String filePath, long taken, long duration, String thumbPath
                , int picWidth, int picHeight) {
            this.filePath = filePath;
            this.type = "video";
            this.takenAT = taken;
            this.duration = duration;
            this.thumbPath = thumbPath;

            picture_width = picWidth;
            picture_height = picHeight;
        }

        /**
         * Picture picks use the current time as taken time. Width and height are both the screen
         * width, matching the 1:1 crop requested in post.
         */
        public NewYearMediaBean(String filePath) {
            this.filePath = filePath;
            this.type = "picture";
            this.takenAT = System.currentTimeMillis();

            picture_width = DeviceUtils.screenWPixels;
            picture_height = DeviceUtils.screenWPixels;
        }
    }
}
