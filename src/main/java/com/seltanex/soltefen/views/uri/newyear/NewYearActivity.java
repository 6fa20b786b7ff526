/*
 * Shows a themed screen where the user picks one photo or video, uploads it in the background to
 * create a moment on the server, and then shares a link to that moment through WeChat. onCreate
 * reads the intent, sets the layout, prepares the views and loads the theme, in that order; the
 * theme request fills each image view with either a remote image or a bundled drawable. A pick
 * returns through onActivityResult to loadFile and then upload, which set the shared fields mBean,
 * mMoment and isUploading that share, onBackPressed and the error view depend on. A share only
 * goes ahead once upload has produced mMoment; a successful send calls the server callback, closes
 * the screen and posts an event carrying the dialog background.
 */
package com.seltanex.soltefen.views.uri.newyear;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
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

import com.huawei.agconnect.apms.instrument.AppInstrumentation;
import com.huawei.agconnect.apms.instrument.TraceManager;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.seltanex.soltefen.base.activity.BoundActivity;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ImageHelper;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.SNSShareHelper;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.helper.statistics.THStatisticsUtils;
import com.seltanex.soltefen.models.NewYearThemeBean;
import com.seltanex.soltefen.moment.NMomentFactory;
import com.seltanex.soltefen.moment.helper.UploadFileHelper;
import com.seltanex.soltefen.moment.models.UploadTokenFile;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.network.THNetworkHelper;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.server.model.NEventsShareUrl;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.common.THVideoPlayActivity;
import com.seltanex.soltefen.events.NewYearShareDoneEvent;
import com.seltanex.soltefen.widgets.RichEditor.rv.data.RichMetaDataModel;
import com.seltanex.soltefen.widgets.RoundCornersImageView;
import com.seltanex.soltefen.widgets.THToast;
import com.seltanex.soltefen.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.soltefen.th_base.media.photos.PhotoTools;
import com.soltefen.thcommon.SoltefenKVProvider;
import com.soltefen.thcommon.util.NetworkUtils;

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

@Deprecated
public class NewYearActivity extends BoundActivity {

    /**
     * ButterKnife injects these views from newyear_activity. Each image view in this group is
     * filled by showAll, either from the theme or from a bundled drawable.
     */
    @BindView(R.id.newyear_root)
    ImageView mRoot;
    @BindView(R.id.newyear_top_iv)
    ImageView topIV;
    @BindView(R.id.newyear_content_iv)
    ImageView contentIV;
    @BindView(R.id.newyear_bottom_bg)
    ImageView bottomIV;
    @BindView(R.id.newyear_share_circle)
    ImageView circleIV;
    @BindView(R.id.newyear_input_view)
    ImageView inputIV;
    /**
     * Holds the preview of the picked media. loadFile makes it visible and clearContent hides it
     * again.
     */
    @BindView(R.id.newyear_output_view)
    RelativeLayout outputRL;

    /**
     * The progress panel with its percentage text is visible while an upload runs. showUploadError
     * hides it and shows uploadErrorTV in its place.
     */
    @BindView(R.id.newyear_uploadingView)
    LinearLayout uploadingView;
    @BindView(R.id.newyear_uploadingPBTV)
    TextView uploadingPBTV;
    @BindView(R.id.newyear_errorView)
    TextView uploadErrorTV;
    @BindView(R.id.newyear_photoIV)
    RoundCornersImageView photoIV;

    @BindView(R.id.newyear_share_wechat)
    ImageView wechatIV;

    /**
     * The currently picked media, or null when nothing is picked. share refuses to run while this
     * is null.
     */
    private NewYearMediaBean mBean;
    /**
     * Taken from the "baby_id" extra. A negative value is replaced by the current baby id when the
     * moment is built.
     */
    private long mBabyId;
    /**
     * True from the start of an upload until its result subscriber runs. While true, share and
     * back are blocked.
     */
    private boolean isUploading = false;
    /**
     * A timed percentage shown to the user. It does not follow the real transfer of bytes.
     */
    private int mProgress = 0;
    /**
     * The progress ticker subscription. It is unsubscribed before a new upload starts so that two
     * tickers never update the text at once.
     */
    private BaseRxSubscriber mProSub;
    /**
     * The moment created by the last upload. It is set to null at the start of every upload, so
     * share cannot send a moment made for earlier media. It is written on the io thread inside the
     * upload map.
     */
    private com.seltanex.soltefen.models.NMoment mMoment;
    /**
     * Theme value that showAll stores and that is sent in NewYearShareDoneEvent after a successful
     * share. It may be null.
     */
    private String mDialogBGUri;
    /**
     * Read from the app key-value store, defaulting to null. It is passed through to the share URL
     * request.
     */
    private String mServerTheme;

    /**
     * Describes one picked file. After upload it also holds the server URIs, so a retry on the
     * same bean skips any part that already has a URI.
     */
    static class NewYearMediaBean {
        public String filePath;
        public long takenAT;
        public String type;
        public long duration;
        public String thumbPath;
        public String photoUri;
        public String videoUri;

        public int picture_width, picture_height;

        /**
         * Video constructor. The width, height, duration and taken time come from the picker
         * result, and the thumbnail path is made by the caller.
         */
        public NewYearMediaBean(String filePath, long takenAT, long duration, String thumbPath, int vw, int vh) {
            this.filePath = filePath;
            this.type = "video";
            this.takenAT = takenAT;
            this.duration = duration;
            this.thumbPath = thumbPath;

            this.picture_width = vw;
            this.picture_height = vh;
        }

        /**
         * Picture constructor. The taken time is now, and both dimensions are set to the screen
         * width, which gives a square size.
         */
        public NewYearMediaBean(String filePath) {
            this.filePath = filePath;
            this.type = "picture";
            this.takenAT = System.currentTimeMillis();

            this.picture_width = DeviceUtils.screenWPixels;
            this.picture_height = DeviceUtils.screenWPixels;
        }
    }

    /**
     * setContentView needs the layout id from onCreateBase, and initActivityBaseView touches the
     * views, so it has to run after setContentView. The status bar setup in
     * getIntentDataInActivityBase runs before the content is set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        TraceManager.startActivityTrace(getClass().getName());
        super.onCreate(savedInstanceState);
        getIntentDataInActivityBase(savedInstanceState);
        setContentView(onCreateBase());
        initActivityBaseView();
        loadDataOnCreate();
        AppInstrumentation.onActivityCreateEnd();
    }

    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        mServerTheme = SoltefenKVProvider.getInstance().getAppKV().getString("NEW_YEAR_THEME", null);
        // On API 19 and above the status bar is made translucent over the background image. Older
        // versions get a solid red status color instead.
        if (Build.VERSION.SDK_INT>=19){
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            setPrimaryDarkColor(ResourceUtils.getColorResource(R.color.soltefen_red));
        }

        // Falls back to the current baby when the intent carries no "baby_id".
        mBabyId = getIntent().getLongExtra("baby_id", BabyProvider.getInstance().getCurrentBabyId());
    }

    protected void initActivityBaseView() {
        hideToolbar();

        photoIV.setRadius(DeviceUtils.dpToPx(3), DeviceUtils.dpToPx(3));
        // On devices with a navigation bar and a screen height under 2500 px, the top image is
        // pulled up by 20 dp through a negative top margin.
        if (DeviceUtils.hasNavBar(this) && DeviceUtils.screenHPixels<2500) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) topIV.getLayoutParams();
            params.topMargin = -DeviceUtils.dpToPx(20);
            topIV.setLayoutParams(params);
        }
    }

    protected void loadDataOnCreate() {
        THStatisticsUtils.recordEventOnlyToOurServer("NewYearEnter", null);
        // The theme is fetched on the io scheduler and delivered on the main thread. On any error
        // every slot falls back to its bundled drawable.
        NMomentFactory.getInstance().getNewYearTheme()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<NewYearThemeBean>() {
                    @Override
                    public void onNext(NewYearThemeBean value) {
                        showAll(value.background,
                                value.title_bg,
                                value.top_bg,
                                value.bottom_bg,
                                value.circle_button,
                                value.group_button,
                                value.frame_bg,
                                value.dialog_bg);
                    }
                    @Override
                    public void onError(Throwable e) {
                        showAll(null,null,null,null,null,null,null,null);
                    }
                });
    }

    /**
     * Each empty or null URL is replaced by a fixed drawable for its view, and any other value is
     * loaded through ImageLoaderHelper. dialog_bg is not shown here; it is only kept for the event
     * posted after a share.
     */
    private void showAll(String back, String titleBg, String top_bg, String bottom_bg, String circle_button, String group_button, String frame_bg, String dialog_bg) {
        if(TextUtils.isEmpty(back)) {
            mRoot.setImageResource(R.drawable.newyear_default_bg);
        } else {
            ImageLoaderHelper.getInstance().show(back, mRoot);
        }
        if(TextUtils.isEmpty(titleBg)) {
            contentIV.setImageResource(R.drawable.newyear_content_bg);
        }else {
            ImageLoaderHelper.getInstance().show(titleBg, contentIV);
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
        if(TextUtils.isEmpty(group_button)) {
            wechatIV.setImageResource(R.drawable.newyear_wechat);
        }else {
            ImageLoaderHelper.getInstance().show(group_button, wechatIV);
        }
        this.mDialogBGUri = dialog_bg;
    }

    @OnClick(R.id.back_btn_iv)
    void back() {
        onBackPressed();
    }

    @OnClick({R.id.newyear_share_circle, R.id.newyear_share_wechat})
    void share(View view) {
        // The checks run in this order: an upload in progress, nothing picked, no moment yet, and
        // no network. Each one stops with its own message.
        if(isUploading) {
            THToast.show(R.string.image_edit_uploading);
            return;
        }
        if(mBean == null) {
            THToast.show(R.string.selectPhotoAndVideo);
            return;
        }
        // mMoment is still null when the last upload failed. Showing the error view gives the user
        // the retry text.
        if(mMoment == null) {
            showUploadError();
            return;
        }

        if(!NetworkUtils.isNetAvailable()) {
            THToast.show(R.string.offline_edit_tip);
            return;
        } else {
            String p = "";
            String channel = "";
            // The wechat button targets a chat and the circle button targets the timeline. pn is
            // the target handed to shareWebToWechat, and channel is sent with the share URL
            // request.
            if(view.getId() == R.id.newyear_share_wechat) {
                p = "weixin";
                channel = "wechat-chat";
            }else {
                p = "WX_FRIEND";
                channel = "wechat-circle";
            }
            final String pn = p;
            SNSShareHelper.getShareUrl(new THDataCallback<NEventsShareUrl>() {

                @Override
                public void dataLoadSuccess(int id, final NEventsShareUrl shareData) {
                    String url = shareData.url;
                    // The share uses the small-width picture of the uploaded moment as its
                    // thumbnail, and the titles and link come from the server reply.
                    SNSShareHelper.shareWebToWechat(NewYearActivity.this, url,
                            mMoment.getPicture(ImageLoaderHelper.IMG_WIDTH_SMALL),
                            shareData.timeline_title, shareData.app_message_description,
                            pn);
                    // The handler is registered after the share is started. It clears itself after
                    // the first response it gets, so it handles one response only.
                    WXEntryActivity.registerWXAPIEventHandler(new IWXAPIEventHandler() {
                        @Override
                        public void onReq(BaseReq baseReq) {

                        }

                        @Override
                        public void onResp(BaseResp baseResp) {
                            // Only a successful send-message response, with errCode 0, hits the
                            // server callback URL, finishes the screen and posts the event. A
                            // cancel or a failure only unregisters the handler.
                            if(baseResp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX
                                    && baseResp.errCode ==0) {
                                THNetworkHelper.requestAUrl(shareData.callback, null);
                                finish();
                                // The event carrying mDialogBGUri is posted 500 ms after finish()
                                // is requested.
                                Observable.timer(500L, TimeUnit.MILLISECONDS).subscribe(new Action1<Long>() {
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
                public void dataLoadFail(int id, ServerError se) {
                    // If the share URL cannot be fetched, nothing is sent and the picked media and
                    // the moment are kept, so the user can tap share again.
                    THToast.show(R.string.prompt_share_failed);
                }

            }, true, channel, mServerTheme, true, mMoment.id);
        }
    }

    @OnClick({R.id.newyear_input_view})
    void post(View view) {
        if(view.getId() == R.id.newyear_input_view) {
            // Opens the media picker with request code 8000. The result comes back in
            // onActivityResult.
            Intent intent = new Intent(this, GetMediaActivity.class);
            intent.putExtra("getMediaContentType", 9101);
            intent.setType("image/*");
            intent.putExtra("outputX", 1);
            intent.putExtra("outputY", 1);
            startActivityForResult(intent, 8000);
        }
    }

    @OnClick(R.id.newyear_del_outputBtn)
    void clearContent() {
        // Drops the selection and the preview. mMoment is left as it is, but share checks mBean
        // first, so the old moment cannot be shared.
        mBean = null;
        outputRL.setVisibility(View.GONE);
        photoIV.setImageBitmap(null);
    }

    @OnClick(R.id.newyear_errorTV)
    void reupload() {
        // Retries with the same bean. URIs already filled in by an earlier attempt are not
        // uploaded again.
        upload(mBean);
    }

    @OnClick(R.id.newyear_photoShadowV)
    void show() {
        // Only video selections open the player. Tapping a picture preview does nothing.
        if(mBean!=null && "video".equals(mBean.type)) {
            THVideoPlayActivity.startVideoWithPreview(this, mBean.filePath, mBean.picture_width, mBean.picture_height, mBean.thumbPath, null);
            Global.toMonitorPlayException("E");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick or a missing result intent is ignored, and the current selection stays.
        if(resultCode != RESULT_OK || data == null) {
            return;
        }

        // Only request code 8000 with type "video" builds a video bean. Any other result is read
        // from the "output" extra as a picture, and a null path is ignored.
        if(8000 == requestCode && "video".equals(data.getStringExtra("NEW_PHOTO_LOCAL_GRID_SELECTED_TYPE"))) {
            String path = data.getStringExtra("NEW_PHOTO_LOCAL_GRID_SELECTED_PATH");
            // The thumbnail path is whatever ImageHelper returns after creating a frame file for
            // the video and moving it.
            NewYearMediaBean bean = new NewYearMediaBean(path,
                    data.getLongExtra("taken_at", 0),
                    data.getLongExtra("duration", 0),
                    ImageHelper.moveVideoFrameToForever(path, ImageHelper.createVideoFrameFile(path)),
                    data.getIntExtra("width", 0),
                    data.getIntExtra("height", 0)
                    );
            loadFile(bean);
        } else {
            String path = data.getStringExtra("output");
            if(path != null) {
                loadFile(new NewYearMediaBean(path));
            }
        }
    }

    /**
     * A missing or zero-length file is ignored without any message. Otherwise it replaces the
     * selection, is previewed, and its upload starts at once.
     */
    private void loadFile(NewYearMediaBean bean) {
        File file = new File(bean.filePath);
        if(file.exists() && file.length() > 0) {
            mBean = bean;

            outputRL.setVisibility(View.VISIBLE);
            ImageLoaderHelper.getInstance().show(mBean.filePath, photoIV);
            upload(bean);
        }
    }

    @Override
    public void onBackPressed() {
        // Leaving is blocked while isUploading is true. Once the upload result arrives, back works
        // again.
        if(isUploading)
            THToast.show(R.string.prompt_uploading);
        else
            super.onBackPressed();
    }

    /**
     * Resets the moment, starts the progress ticker, then uploads the files and creates the moment
     * on the io thread. The result is handled on the main thread, where isUploading is cleared and
     * either the progress panel or the error view is left showing.
     */
    private void upload(final NewYearMediaBean bean) {
        mMoment = null;
        // When offline, the error view is shown at once and isUploading stays false.
        if(!NetworkUtils.isNetAvailable()) {
            showUploadError();
            return;
        }

        mProgress = 0;
        uploadErrorTV.setVisibility(View.GONE);
        uploadingPBTV.setText(mProgress + "%");
        uploadingView.setVisibility(View.VISIBLE);
        isUploading = true;
        if(mProSub != null)
            mProSub.unsubscribe();
        // Example: the ticker fires once a second for 5 ticks, showing 20, 40, 60, 80, and then
        // 100 capped to 98, so it never reads 100. It runs on its own, separate from the real
        // upload.
        mProSub = new BaseRxSubscriber() {
            @Override
            public void onNext(Object value) {
                mProgress += 20;
                if(mProgress >= 100)
                    mProgress = 98;
                uploadingPBTV.setText(mProgress + "%");
            }
        };
        Observable.interval(1000L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).take(5).subscribe(mProSub);

        // Any failure inside map returns null instead of throwing. The null reaches onNext, which
        // decides from mMoment and not from the value it receives.
        Single.just(bean)
                .map(new Func1<NewYearMediaBean, com.seltanex.soltefen.models.NMoment>() {
                    @Override
                    public com.seltanex.soltefen.models.NMoment call(NewYearMediaBean value) {
                        UploadTokenFile uploadTokenFile = UploadTokenFile.getUplaodTokenInstance();
                        // Without an upload token there is nothing to upload with, so a network
                        // error toast is shown and no moment is built.
                        if (uploadTokenFile == null) {
                            THToast.show(R.string.prompt_network_error);
                            return null;
                        }

                        if ("picture".equalsIgnoreCase(value.type)) {
                            if (TextUtils.isEmpty(value.photoUri)) {
                                String photopath = value.filePath;
                                if (FileUtils.isFileExists(photopath)) {
                                    // A compressed copy is made with rotation 0 and named from the
                                    // MD5 of the path plus the current time. uploadFile then
                                    // compresses that copy again using its own orientation.
                                    String newPath = ImageHelper.getPressedImgFromoldImg(photopath, 0, StringHelper.MD5(photopath) + System.currentTimeMillis(), false);
                                    value.photoUri = uploadFile(uploadTokenFile, newPath, new AtomicInteger(),
                                            UUID.randomUUID().toString(), true, "picture", null);
                                    if (TextUtils.isEmpty(value.photoUri)) {
                                        return null;
                                    }
                                } else {
                                    return null;
                                }
                            }
                        } else if ("video".equalsIgnoreCase(value.type)) {
                            // video thumbnail first, then the video itself
                            String videoThumb = value.thumbPath;
                            // The thumbnail is optional: if its file is missing, the step is
                            // skipped and photoUri stays empty. A missing video file, by contrast,
                            // aborts the upload.
                            if (TextUtils.isEmpty(value.photoUri)) {
                                if (FileUtils.isFileExists(videoThumb)) {
                                    value.photoUri = uploadFile(uploadTokenFile, videoThumb, new AtomicInteger(),
                                            UUID.randomUUID().toString(), false, "picture", null);
                                    if (TextUtils.isEmpty(value.photoUri)) {
                                        return null;
                                    }
                                }
                            }
                            if (TextUtils.isEmpty(value.videoUri)) {
                                if (FileUtils.isFileExists(value.filePath)) {
                                    value.videoUri = uploadFile(uploadTokenFile, value.filePath, new AtomicInteger(),
                                            UUID.randomUUID().toString(), false, "video", null);
                                    if (TextUtils.isEmpty(value.videoUri)) {
                                        return null;
                                    }
                                } else {
                                    return null;
                                }
                            }
                        }

                        RichMetaDataModel metaDataModel = new RichMetaDataModel();
                        // A negative id from the intent is replaced here by the current baby.
                        metaDataModel.baby_id = mBabyId < 0 ? BabyProvider.getInstance().getCurrentBabyId() : mBabyId;
                        metaDataModel.type = value.type;
                        metaDataModel.taken_at_gmt = value.takenAT;
                        metaDataModel.service = uploadTokenFile.service;
                        if ("video".equals(value.type)) {
                            metaDataModel.video_path = value.videoUri;
                            metaDataModel.duration = value.duration;
                        }
                        // For both types this holds photoUri. For a video that is the uploaded
                        // thumbnail.
                        metaDataModel.setPicture(value.photoUri);
                        metaDataModel.picture_width = value.picture_width;
                        metaDataModel.picture_height = value.picture_height;

                        // Any exception while creating the moment is printed and swallowed.
                        // mMoment then stays null, as it was set at the start of upload, so the
                        // result handler shows the error view.
                        try {
                            mMoment = NMomentFactory.getInstance().createMomentToServer(metaDataModel);
                            mMoment.video_path = value.videoUri;
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                        return mMoment;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<com.seltanex.soltefen.models.NMoment>() {
                    @Override
                    public void onNext(com.seltanex.soltefen.models.NMoment value) {
                        // isUploading is cleared before the panels are switched. A null mMoment,
                        // from any failed step, ends in the error view.
                        isUploading = false;
                        if(mMoment == null)
                            showUploadError();
                        else
                            uploadingView.setVisibility(View.GONE);
                    }
                    @Override
                    public void onError(Throwable e) {
                        // An exception that escapes the map also clears isUploading and shows the
                        // error view.
                        super.onError(e);
                        isUploading = false;
                        showUploadError();
                    }
                });
    }

    /**
     * Hides the progress panel and shows the error text, which is a string resource parsed as
     * HTML.
     */
    private void showUploadError() {
        uploadingView.setVisibility(View.GONE);
        uploadErrorTV.setText(Html.fromHtml(Global.getString(R.string.newyear_upload_error)));
        uploadErrorTV.setVisibility(View.VISIBLE);
    }

    /**
     * Returns the uploaded file's URL, or null. With tryTime starting at 1 the loop body runs
     * once. When isNeedCompress is set, it first writes a compressed copy rotated by the photo's
     * orientation.
     */
    private String uploadFile(UploadTokenFile uploadTokenFile, String path, AtomicInteger progress, String key, boolean isNeedCompress, String type, OnProgressChangedListener progressListener) {
        // compress into a new image if requested, otherwise upload the original file
        String photopath = path;
        String filePath = null;
        String fUrl = null;

        int tryTime = 1;
        while (tryTime > 0) {

            if(isNeedCompress) {
                int degree = PhotoTools.Companion.getPhotoOrientationBG(photopath);
                filePath = ImageHelper.getPressedImgFromoldImg(photopath, degree, StringHelper.MD5(photopath)+System.currentTimeMillis(), false);
            }
            // When compression was skipped or produced no file, the original path is uploaded
            // instead. If that file is also missing, nothing is uploaded and the result is null.
            if (!FileUtils.isFileExists(filePath)){
                filePath = photopath;
            }
            if (FileUtils.isFileExists(filePath)){
                fUrl = UploadFileHelper.uploadFileDirect(uploadTokenFile, filePath, progress, key, type, progressListener);
            }
            if(!TextUtils.isEmpty(fUrl))
                break;
            tryTime--;
        }
        // An empty URL is returned as null, so callers only have to check with TextUtils.isEmpty.
        return TextUtils.isEmpty(fUrl) ? null : fUrl;
    }

    /**
     * Starts this screen for the given baby. getIntentDataInActivityBase reads the id back.
     */
    public static void launchNewYearActivity(Context context, long baby_id) {
        Intent intent = new Intent(context, NewYearActivity.class);
        intent.putExtra("baby_id", baby_id);
        context.startActivity(intent);
    }

    /**
     * onCreate passes this layout id to setContentView.
     */
    public int onCreateBase() {
        return R.layout.newyear_activity;
    }

    /**
     * Each lifecycle override wraps its super call between the instrumentation begin and end
     * calls.
     */
    @Override
    protected void onRestart() {
        AppInstrumentation.onActivityRestartBegin(getClass().getName());
        super.onRestart();
        AppInstrumentation.onActivityRestartEnd();
    }

    @Override
    protected void onResume() {
        AppInstrumentation.onActivityResumeBegin(getClass().getName());
        super.onResume();
        AppInstrumentation.onActivityResumeEnd();
    }

    @Override
    protected void onStart() {
        AppInstrumentation.onActivityStartBegin(getClass().getName());
        super.onStart();
        AppInstrumentation.onActivityStartEnd();
    }
}
