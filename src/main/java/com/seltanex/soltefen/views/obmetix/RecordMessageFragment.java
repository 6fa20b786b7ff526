/*
 * Lets the user record an audio or video message for a capsule (an ObmeTix) and hands the
 * recording to an upload view. The host first passes in context through setTopic, setObmeTixGroup,
 * setImagePositionInfo and setLiteDefaultTheme. showFragmentInAnim then loads a blurred background
 * on a worker thread and switches to the UI thread to run the entrance transform and fade in the
 * page or a reveal-date chooser. The two buttons check runtime permissions and start a recorder
 * activity. onActivityResult builds the capsule if it is missing, through createEmergencyObmeTix,
 * and feeds the recorded file to uploadView. mObmeTix, mTopic and mTCG are shared by all these
 * paths; setTopic dereferences uploadView, so it must run after the view has been created.
 */
package com.seltanex.soltefen.views.obmetix;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.SolteFenApplication;
import com.seltanex.soltefen.camera.CameraActivity;
import com.seltanex.soltefen.controls.SmoothImageView;
import com.seltanex.soltefen.helper.ImageHelper;
import com.seltanex.soltefen.helper.VideoHelper;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.AudioFile;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.ObmeTix;
import com.seltanex.soltefen.models.Topic;
import com.seltanex.soltefen.models.VideoFile;
import com.seltanex.soltefen.server.model.ObmeTixGroupsModel;
import com.seltanex.soltefen.views.GetAudioContent.GetAudioActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import velvenor.freedom.os.executor.BackTaskEngine;
import velvenor.freedom.os.executor.NormalEngine;

/**
 * 录制页面
 *
 */
public class RecordMessageFragment extends Fragment implements View.OnClickListener,
        SmoothImageView.TransformListener, RecordMessageUploadView.RecordMessageUploadStatetListener,
        BirthdayObmeTixTheme.BirthdayThemeDateSelectListener, DefaultObmeTixTheme.DefaultThemeDateSelectListener {
    /**
     * Request codes for the recorder activities; onActivityResult also answers the literal codes
     * 300 and 2, which no call in this class starts itself.
     */
    private static final int CAPTURE_VIDEO_ACTIVITY_REQUEST_CODE	= 200;
    private static final int CAPTURE_VIDEO_CAMERA_ACTIVITY_REQUEST_CODE	= 201;
    private static final int GET_AUDIO_ACTIVITY_REQUEST_CODE = 205;
    /**
     * Permission request codes, matched again in onRequestPermissionsResult to resume the action
     * that asked for them.
     */
    private static final int REQUEST_CODE_PERMISSION_RECORD_AUDIO = 210;
    private static final int REQUEST_CODE_PERMISSION_CAMERA = 211;
    private TextView actionBar;
    private View blackView;
    /**
     * Built in code rather than taken from the layout; initSmoothImageView replaces it with a
     * fresh instance at each entrance.
     */
    private SmoothImageView bgIv;
    private ImageView recordSoundBtn;
    private ImageView recordMessageBtn;
    private TextView mContentText;

    /**
     *  RecordMessageFragment 需要做的工作：
     *  1、提供 CAMERA 和 RECORD 的录制功能
     *  2、设置 SmoothImageView 动画
     */
    private Baby mBaby;
    /**
     * Stays null until its ViewStub is inflated on first use, so every later access checks for
     * null or checks the matching is...Theme flag.
     */
    private DefaultObmeTixTheme defaultTheme;
    private RelativeLayout recordPage1;

    private BirthdayObmeTixTheme birthdayTheme;
    /**
     * The capsule being assembled: set by setTopic, setObmeTixGroup, OnDefaultThemeDateSelected or
     * createEmergencyObmeTix, and nulled whenever the page is hidden.
     */
    private ObmeTix mObmeTix;
    private Topic mTopic;

    public void setLiteDefaultTheme(boolean liteDefaultTheme) {
        // When true, showPageInfo goes straight to the recording page without a topic, the
        // entrance falls back to a bundled image, and back only clears the capsule data.
        isLiteDefaultTheme = liteDefaultTheme;
    }

    private boolean isLiteDefaultTheme;

    /**
     * Size and on-screen position of the thumbnail the entrance transform grows from; they are
     * used only when location is non-null and both sizes are above zero.
     */
    private int photoWidth;
    private int photoHeight;
    private int[] location;

    public void setImagePositionInfo(int[] location, int photoWidth, int photoHeight){
        // The array reference is kept as given, and its first two elements are later passed to
        // setOriginalInfo.
        this.location = location;
        this.photoWidth = photoWidth;
        this.photoHeight = photoHeight;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.record_message_fragment, container, false);
    }

    /**
     * initView needs getView(), which becomes non-null only after onCreateView has returned, so
     * setup happens here rather than in onCreateView.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    /**
     * Looks up every fixed child, wires both buttons, keeps the three ViewStubs for lazy inflation
     * and inflates the upload stub at once.
     */
    private void initView(){
        recordPage1 = (RelativeLayout) getView().findViewById(R.id.recordMsgFragment_frame1);
        // Cached for worker threads and for intent construction, where getActivity() is not called
        // again.
        mActivity = getActivity();
        //初始化baby.
        mBaby = Global.getBabyById(Global.getLastMyBabyId());
        // Runs before the other lookups so that the background image is child 0 of the container
        // and is drawn under them.
        initSmoothImageView();
        //初始化录制分页布局
        blackView = (View) getView().findViewById(R.id.recordMsgFragment_blackView);

        actionBar = (TextView) getView().findViewById(R.id.recordMsgFragment_actionBar);
        mContentText = (TextView) getView().findViewById(R.id.recordMsgFragment_title);
        recordSoundBtn = (ImageView) getView().findViewById(R.id.recordMsgFragment_soundBtn);
        recordMessageBtn = (ImageView) getView().findViewById(R.id.recordMsgFragment_messageBtn);
        recordSoundBtn.setOnClickListener(this);
        recordMessageBtn.setOnClickListener(this);

        defaultVS = (ViewStub) getView().findViewById(R.id.recordMsgFragment_defaultTopic_VS);
        birthdayVS = (ViewStub) getView().findViewById(R.id.recordMsgFragment_birthdayTopic_VS);
        uploadVS = (ViewStub) getView().findViewById(R.id.recordMsgFragment_upload_VS);

        // Inflated here, so any setter that calls uploadView must come after this point.
        initUploadFrameView();

        // A group set before the view existed is shown at once, with the dim layer visible and no
        // entrance animation.
        if (mTCG != null) {
            blackView.setVisibility(View.VISIBLE);
            obmeTixGroupInitView();
        }
    }

    /**
     * Removes the previous background view from its container, if there is one, and inserts a new
     * one at index 0 with match-parent size. Because showFragmentInAnim calls this again, each
     * entrance starts from a SmoothImageView with no leftover transform state.
     */
    private void initSmoothImageView(){
        //设置SmoothImageView动画
        RelativeLayout.LayoutParams emptyParam = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        RelativeLayout tmpRL = null;
        if (bgIv != null) {
            if (getView() != null) {
                tmpRL = (RelativeLayout) getView().findViewById(R.id.record_Msg_fragment_RL);
                if (tmpRL != null)
                    tmpRL.removeView(bgIv);
            }
        }

        if (getActivity() != null) {
            bgIv = new SmoothImageView(getActivity());
            bgIv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            bgIv.setLayoutParams(emptyParam);
            tmpRL = (RelativeLayout) getView().findViewById(R.id.record_Msg_fragment_RL);
            tmpRL.addView(bgIv, 0, emptyParam);
            bgIv.setOnTransformListener(this);
        }
    }

    /**
     * 入场动画
     */
    private Bitmap bgBitmap;
    /**
     * Picks the background off the UI thread in this order: the topic's blur picture URL, then the
     * bundled image in lite mode, then a blurred copy found in the disk cache under background +
     * "_blur_android", and finally a blur computed now. bgBitmap is written on the worker thread
     * and read by the UI runnable posted at the end, which rebuilds the image view, runs the
     * transform and fades the page in.
     */
    public void showFragmentInAnim() {
        NormalEngine.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                if(mActivity!=null){
                    //加载图，若无网络备用使用本地模糊分类图
                    bgBitmap = null;
                    if (mTopic != null) {
                        bgBitmap = ImageLoader.getInstance().loadImageSync(mTopic.getBlurPicture());
                    }
                    if (bgBitmap == null) {
                        if (isLiteDefaultTheme) {
                            bgBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.image_customize_topic2);
                        } else {
                            String photoKey;
                            // Example: a topic whose background is "abc" gives the key
                            // "abc_blur_android"; with no topic the key is just the suffix.
                            if (mTopic != null)
                                photoKey = mTopic.background + "_blur_android";
                            else
                                photoKey = "_blur_android";
                            File tmpBlurBmpFile = DiskCacheUtils.findInCache(photoKey, ImageLoader.getInstance().getDiskCache());

                            if (tmpBlurBmpFile != null) {
                                bgBitmap = ImageLoader.getInstance().loadImageSync(photoKey);
                            } else {
                                // The bitmap shown now is blurred here; the background task blurs
                                // its own copy and saves it under the key, so a later entrance
                                // finds it in the disk cache.
                                bgBitmap = getMessageBlurPhoto();

                                final String s = photoKey;
                                BackTaskEngine.getInstance().submit(new Runnable() {
                                    @Override
                                    public void run() {
                                        Bitmap tmpBmp = getMessageBlurPhoto();
                                        if (tmpBmp != null) {
                                            try {
                                                // A failed save is only printed, and the next
                                                // entrance then computes the blur again.
                                                ImageLoader.getInstance().getDiskCache().save(s, tmpBmp);
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                });
                            }
                        }
                    }

                    SolteFenApplication.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            initSmoothImageView();
                            // Without a valid source rectangle the image just appears at full size
                            // with no grow-in transform.
                            if (location != null && photoHeight > 0 && photoWidth > 0) {
                                bgIv.setOriginalInfo(photoWidth, photoHeight, location[0], location[1]);
                                // transformIn runs only above API level 10; older devices show the
                                // image directly.
                                if (Build.VERSION.SDK_INT > 10) {
                                    bgIv.transformIn();
                                }
                            }
                            bgIv.setLayoutParams(new RelativeLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                            bgIv.setImageBitmap(bgBitmap);
                            showPageInfo(true);

                            // The retry toast appears only when no bitmap was found at all and the
                            // entrance came from a thumbnail position.
                            if (bgBitmap == null && location != null)
                                ViewHelper.showToast(R.string.waitingForTry);
                            showOrHideBlackView(true);
                        }
                    });
                }
            }
        });
    }


    private boolean isToTaiwanAcitvity;
    /**
     * The upload view receives the flag only if it already exists; initUploadFrameView does not
     * pass the stored value on, so a call before the view is created changes only the field.
     */
    public void setIsToTaiwanActivity(boolean flag) {
        isToTaiwanAcitvity = flag;
        if (uploadView != null)
            uploadView.setOnlyUploadNotJump(flag);
    }

    /**
     * Fades the page out and then runs the reverse transform; the host is told to hide this
     * fragment later, from onTransformComplete.
     */
    public void showFragmentOutAnim() {
        showPageInfo(false);
        if (Build.VERSION.SDK_INT > 10) {
            bgIv.transformOut();
        }
    }

    /**
     * Returns the bundled default image blurred when there is no topic, or the topic background
     * loaded and blurred. It returns null when the topic has no background, the load fails or the
     * activity is gone. It is called from both worker engines, so it only reads state and
     * refreshes mActivity.
     */
    private Bitmap getMessageBlurPhoto(){
        Bitmap bmp = null;
        mActivity = getActivity();
        if (mActivity != null) {
            if (mTopic == null) {
                bmp = BitmapFactory.decodeResource(getResources(), R.drawable.image_customize_topic);
                bmp = ImageHelper.getBlurBmp(bmp, mActivity);
            } else {
                if (mTopic.background != null) {
                    bmp = ImageLoader.getInstance().loadImageSync(mTopic.background);
                    if (bmp != null) {
                        //如果 imageLoader 能取到 bitmap, 则计算模糊背景
                        bmp = ImageHelper.getBlurBmp(bmp, mActivity);
                    }
                }
            }
        }

        return bmp;
    }

    /**
     * Both fades are built lazily on first use and reused; the same hide instance runs on the
     * action bar and the visible page at once.
     */
    private AlphaAnimation showAlphaAnimation;
    private AlphaAnimation hideAlphaAnimation;
    private Animation.AnimationListener recordPageAlphaAnimListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // After the hide fade every page is hidden, and the title is reset from lifeBless (set
            // by the birthday entry) back to obmeTix.
            actionBar.setVisibility(View.GONE);
            recordPage1.setVisibility(View.GONE);
            if (defaultTheme != null)
                defaultTheme.setVisibility(View.GONE);
            if (birthdayTheme != null) {
                birthdayTheme.setVisibility(View.GONE);
            }
            actionBar.setText(R.string.obmeTix);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    };
    /**
     * 显示或隐藏录制页面
     * @param showFlag
     */
    public void showPageInfo(boolean showFlag) {
        // The fade-in object is created only on the first show, and the other methods that start
        // showAlphaAnimation later reuse this instance.
        if (showFlag) {
            if (showAlphaAnimation == null) {
                showAlphaAnimation = new AlphaAnimation(0, 1);
                showAlphaAnimation.setDuration(500);
            }

            actionBar.setVisibility(View.VISIBLE);
            actionBar.startAnimation(showAlphaAnimation);
            //判断是否有Topic，若有则直接显示不存在则判断是否发送是生日消息
            if(mTopic != null || isLiteDefaultTheme){
                recordPage1.setVisibility(View.VISIBLE);
                recordPage1.startAnimation(showAlphaAnimation);
            }else{
                if (getActivity() != null) {
                    showBirthdayObmeTixEnter();
                }
            }
        } else {
            if (hideAlphaAnimation == null) {
                hideAlphaAnimation = new AlphaAnimation(1, 0);
                hideAlphaAnimation.setDuration(250);
                hideAlphaAnimation.setAnimationListener(recordPageAlphaAnimListener);
            }
            actionBar.startAnimation(hideAlphaAnimation);
            // Only one page is faded, checked in this order: recording page, birthday chooser,
            // default chooser. If none is visible the host activity finishes immediately, without
            // waiting for a fade.
            if (recordPage1.getVisibility() == View.VISIBLE) {
                recordPage1.startAnimation(hideAlphaAnimation);
            } else if (birthdayTheme != null && birthdayTheme.getVisibility() == View.VISIBLE) {
                birthdayTheme.startAnimation(hideAlphaAnimation);
            } else if (defaultTheme != null && defaultTheme.getVisibility() == View.VISIBLE) {
                defaultTheme.startAnimation(hideAlphaAnimation);
            } else if (getActivity() != null) {
                getActivity().finish();
            }
            // Clearing the capsule on hide makes the next entry build a new one, through a setter
            // or createEmergencyObmeTix.
            mObmeTix = null;
        }
    }

    /*******************************Default Code Start*********************************/
    private ViewStub defaultVS;
    /**
     * Set when the default chooser is entered, and read by onBackPressed to decide whether that
     * chooser gets the back key first.
     */
    private boolean isDefaultTheme = false;
    /**
     * 录制回忆为默认分类
     */
    private void showDefaultObmeTixEnter() {
        // A ViewStub can be inflated only once, so the first call inflates and initialises the
        // chooser with the current capsule and baby, and later calls only reset it.
        isDefaultTheme = true;
        if (defaultTheme == null) {
            defaultVS.inflate();
            defaultTheme = (DefaultObmeTixTheme) getView().findViewById(R.id.recordMsgFragment_defaultTopic);
            defaultTheme.initDefaultTheme(mObmeTix, mBaby);
            defaultTheme.registerDefaultThemeDateSelectListener(this);
        } else {
            defaultTheme.resetDefaultTheme();
        }
        defaultTheme.setVisibility(View.VISIBLE);
        recordPage1.setVisibility(View.GONE);
        defaultTheme.startAnimation(showAlphaAnimation);
    }

    /*******************************Default Code End*********************************/

    /*******************************Birthday Code Start*********************************/
    private ViewStub birthdayVS;
    /**
     * Marks birthday mode for onBackPressed; it is cleared only when back is pressed while the
     * chooser itself is showing.
     */
    private boolean isBirthdayTheme = false;
    /**
     * 录制回忆分为生日时刻
     */
    private void showBirthdayObmeTixEnter() {
        // Same inflate-once pattern as the default chooser; later entries refresh the birthday
        // info and reset the baby page instead of rebuilding.
        isBirthdayTheme = true;
        if (birthdayTheme == null) {
            birthdayVS.inflate();
            birthdayTheme = (BirthdayObmeTixTheme) getView().findViewById(R.id.recordMsgFragment_birthdayTopic);
            birthdayTheme.registerOnDateSelectListener(this);
            birthdayTheme.initBirthdayTheme(getActivity(), mBaby);
        } else {
            birthdayTheme.requestTopicBirthdayInfo();
            birthdayTheme.resetBabyPage();
        }
        actionBar.setText(R.string.lifeBless);
        birthdayTheme.setVisibility(View.VISIBLE);
        recordPage1.setVisibility(View.GONE);
        birthdayTheme.startAnimation(showAlphaAnimation);
    }

    /*******************************Birthday Code End*********************************/

    /**
     * @Description ClickListener
     */
    @Override
    public void onClick(View v) {
        // Audio needs RECORD_AUDIO; video needs both CAMERA and WRITE_EXTERNAL_STORAGE, and if
        // either is missing both are requested together.
        switch (v.getId()) {
            case R.id.recordMsgFragment_soundBtn:
                //验证录音权限
                int select_photo_permission = ContextCompat.checkSelfPermission(getContext(),
                        Manifest.permission.RECORD_AUDIO);
                if (select_photo_permission == PackageManager.PERMISSION_GRANTED) {
                    startRecord();
                } else {
                    requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO},
                            REQUEST_CODE_PERMISSION_RECORD_AUDIO);
                }
                break;

            case R.id.recordMsgFragment_messageBtn:
                //验证相机，存储权限
                int select_camera_permission = ContextCompat.checkSelfPermission(getContext(),
                        Manifest.permission.CAMERA);
                if (select_camera_permission == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(getContext(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    startCamera();
                } else {
                    requestPermissions(new String[]{Manifest.permission.CAMERA,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            REQUEST_CODE_PERMISSION_CAMERA);
                }
                break;

            default:
                break;
        }
    }

    /**
     * A denial does nothing here: no message is shown and the recorder is not started.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_PERMISSION_RECORD_AUDIO:
            {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startRecord();
                }
                break;
            }
            case REQUEST_CODE_PERMISSION_CAMERA:
            {
                // Results come back in the order they were requested, so index 0 is the camera and
                // index 1 is storage, and both must be granted.
                if (grantResults.length > 1
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    startCamera();
                }
                break;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    //开始录音
    private void startRecord() {
        // Uses the mActivity cached in initView, so this must not run before the view is created.
        Intent intent = new Intent(mActivity, GetAudioActivity.class);
        startActivityForResult(intent, GET_AUDIO_ACTIVITY_REQUEST_CODE);
    }

    //打开照相机, 开始录制
    private void startCamera() {
        // The app's own CameraActivity is used on API 14 and later unless the global setting asks
        // for the system app. The system fallback uses ACTION_VIDEO_CAPTURE with
        // EXTRA_VIDEO_QUALITY 0, the low-quality setting. The facing extra is set to 1 when the
        // topic prefers "rear" on the first path and "front" on the second.
        if (Build.VERSION.SDK_INT >= 14 && !Global.isUseDefaultCameraApp()) {
            Intent intent = new Intent(mActivity, CameraActivity.class);
            if (mTopic != null && "rear".equals(mTopic.preferred_camera)) {
                intent.putExtra("android.intent.extras.CAMERA_FACING", 1);
            }
            startActivityForResult(intent, CAPTURE_VIDEO_CAMERA_ACTIVITY_REQUEST_CODE);
        } else {
            Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
            if (mTopic != null && "front".equals(mTopic.preferred_camera)) {
                intent.putExtra("android.intent.extras.CAMERA_FACING", 1);
            }
            startActivityForResult(intent, CAPTURE_VIDEO_ACTIVITY_REQUEST_CODE);
        }
    }

    /**
     * Every branch tests requestCode before it looks at resultCode.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The upload view receives the chosen post type as phone and mail strings; a null intent
        // is ignored.
        if(requestCode == 300) {
            if (data != null) {
                this.uploadView.setPostType(data.getStringExtra("obmetixPostType_phone"),
                        data.getStringExtra("obmetixPostType_mail"));
            }
        } else if(GET_AUDIO_ACTIVITY_REQUEST_CODE == requestCode) {
            // The capsule type becomes "audio" even when the recording is cancelled, because it is
            // set before resultCode is checked.
            createEmergencyObmeTix();
            if (mObmeTix != null) {
                mObmeTix.type = "audio";
            }

            if (resultCode == Activity.RESULT_OK && data != null) {
                showOrHideProgressDialog(true);
                showUploadFrame(true);
                // The AudioFile takes its path, cover ("avatar") and duration from the result
                // extras, with duration defaulting to 0. Its taken_at_time is the current time in
                // epoch milliseconds.
                AudioFile audioFile = new AudioFile();
                audioFile.path = data.getStringExtra("audio");
                audioFile.album = data.getStringExtra("avatar");
                audioFile.duration = data.getLongExtra("duration", 0);
                audioFile.taken_at_time = new Date().getTime();

                uploadView.setAudioFile(audioFile);
                showOrHideProgressDialog(false);
            } else {
                ViewHelper.showToast(mActivity, R.string.giveUpRecord);
            }
        } else if(requestCode == 2) {
            if(data != null) {
                String path = data.getStringExtra(MediaStore.EXTRA_OUTPUT);
                if(path != null) {
                    File file = new File(path);
                    // A cover is accepted only if the file exists and is non-empty; it is then
                    // also stored as the default image, and commit() writes it synchronously.
                    if(file.exists() && file.length() > 0) {
                        uploadView.setAudioFileCover(path);
                        Global.sharedPreferences.edit().putString("obmeTixDefaultImage", path).commit();
                    }
                }
            }
        } else if(requestCode == CAPTURE_VIDEO_CAMERA_ACTIVITY_REQUEST_CODE || requestCode == CAPTURE_VIDEO_ACTIVITY_REQUEST_CODE) {
            // resultCode is not checked for video: a null intent means the user gave up, while an
            // intent with neither the flag nor a URI is silently ignored.
            if(data != null) {
                // The custom camera can ask for the system recorder instead; the new request uses
                // CAPTURE_VIDEO_ACTIVITY_REQUEST_CODE, so its result comes back through this same
                // branch.
                if(data.getBooleanExtra("build_in_camera", false)) {
                    Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
                    if(mTopic != null) {
                        if("front".equals(mTopic.preferred_camera))
                            intent.putExtra("camerasensortype", 2);
                    }
                    startActivityForResult(intent, CAPTURE_VIDEO_ACTIVITY_REQUEST_CODE);
                } else if(data.getData()!=null){
                    createEmergencyObmeTix();
                    if (mObmeTix != null) {
                        mObmeTix.type = "video";
                    }

                    // The uncancelable dialog stays up until VideoSelectedRunnable has read the
                    // file details and passed them to the upload view.
                    showOrHideProgressDialog(true);
                    //保存视频之后再调用
                    showUploadFrame(true);
                    vsRunnable.setVideoPathUri(data.getData());
                    NormalEngine.getInstance().submit(vsRunnable);
                }
            } else {
                ViewHelper.showToast(mActivity, R.string.giveUpRecord);
            }
        }
    }

    /**
     * One instance is reused: the URI is set on the UI thread right before each submit to
     * NormalEngine.
     */
    private VideoSelectedRunnable vsRunnable = new VideoSelectedRunnable();
    private class VideoSelectedRunnable implements Runnable {
        Uri videoPathUri;
        public void setVideoPathUri(Uri uri) {
            this.videoPathUri = uri;
        }

        @Override
        public void run() {
            if (mActivity != null) {
                // Reading the video details can touch storage, so it runs on the worker thread,
                // and only the handover to the view is posted back to the UI thread.
                final VideoFile videoFile = VideoHelper.getVideoFileInfo(mActivity, videoPathUri);

                SolteFenApplication.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        uploadView.setVideoFile(videoFile);

                        showOrHideProgressDialog(false);
                    }
                });
            }
        }
    }

    /*******************************   ObmeTix Start    *******************************/
    private ObmeTixGroupsModel mTCG;
    /**
     * Assigned in initView and again in getMessageBlurPhoto; null before the view exists.
     */
    private Activity mActivity;
    /**
     * Shows the recording page at once with a fixed background and no animation. The title is the
     * group's topic_title, or the "to future" text with the baby's display name, which needs mBaby
     * to be non-null.
     */
    public void obmeTixGroupInitView() {
        actionBar.setVisibility(View.VISIBLE);
        bgIv.setImageResource(R.drawable.bg_timecap_add);
        recordPage1.setVisibility(View.VISIBLE);
        if (mTCG.topic_title != null)
            mContentText.setText(mTCG.topic_title);
        else {
            mContentText.setText(Global.getString(R.string.toFutureSb, mBaby.getDisplayName()));
        }
    }

    /**
     * Touches no views, so it can run before the view exists. The capsule copies baby id, topic,
     * reveal case, reveal age and reveal date from the group's first capsule and stores the group
     * id.
     */
    public void setObmeTixGroup(ObmeTixGroupsModel tcg) {
        this.mTCG = tcg;
        this.mObmeTix = new ObmeTix();
        mObmeTix.baby_id = mTCG.getBabyId();
        ObmeTix tc = mTCG.getFirstObmeTix();
        mObmeTix.topic_id = tc.topic_id;
        mObmeTix.reveal_case = tc.reveal_case;
        mObmeTix.reveal_age = tc.reveal_age;
        mObmeTix.setRevealOn(tc.reveal_on);
        mObmeTix.group_id = tcg.id;
    }
    /*******************************   ObmeTix End    *******************************/

    /*******************************   Topic Start    *******************************/
    public void setTopic(Topic topic) {
        // A new capsule is always created for the last-used baby, replacing any previous one.
        mTopic = topic;
        mObmeTix = new ObmeTix();
        mObmeTix.baby_id = Global.getLastMyBabyId();
        if (mTopic != null) {
            mObmeTix.topic_id = topic.id;
            mObmeTix.reveal_case = topic.reveal_case;
            // The topic itself decides which reveal values to copy, before the optional fixed date
            // below is applied.
            topic.setRevealValueToObmeTix(mObmeTix);

            if (topic.reveal_on != null) {
                // reveal_on must be a year-month-day string and is parsed in the device's default
                // time zone; on a parse error the capsule keeps no reveal date.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    Date d = sdf.parse(topic.reveal_on);
                    mObmeTix.setRevealOn(d);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            if (mContentText != null)
                mContentText.setText(topic.title);

        } else if (mContentText != null && mBaby != null) {
            mContentText.setText(Global.getString(R.string.toFutureSb, mBaby.getDisplayName()));
        }
        // Runs in both cases, so the upload view always receives the new capsule together with the
        // topic or null.
        uploadView.setData(mObmeTix, mTopic, isLiteDefaultTheme);
    }
    /*******************************   Topic End    *******************************/

    /*******************************   TransformListener  Start  *******************************/
    @Override
    public void onTransformComplete(int mode) {
        // Only mode 2 ends the screen: the host, cast to RecordMessageActivity, hides this
        // fragment and the image view's transform state is reset.
        if (mode == 2){
            ((RecordMessageActivity) mActivity).setRecordMessageFragmentShow(false, false);
            bgIv.resetState();
        }
    }

    private AlphaAnimation hideBirthdayThemeAnim;
    @Override
    public void OnBirthdayThemeDateSelected(int age, Date date) {
        // The capsule may be null here because each hide clears it; a new one is then created for
        // the last-used baby.
        if (mObmeTix == null) {
            mObmeTix = new ObmeTix();
            mObmeTix.baby_id = Global.getLastMyBabyId();
        }

        mObmeTix.reveal_case = "birthday";
        mObmeTix.reveal_age = age;
        mObmeTix.setRevealOn(date);

        // Example: age 3 fills nav4year with 3, and that text plus the baby's display name fills
        // toFutureSBForBirthday as the page title.
        mContentText.setText(Global.getString(R.string.toFutureSBForBirthday,
                Global.getString(R.string.nav4year, age), mBaby.getDisplayName()));

        // A short 100 ms fade, built once and reused, hides the chooser; only when it ends is the
        // recording page faded in.
        if (hideBirthdayThemeAnim == null) {
            hideBirthdayThemeAnim = new AlphaAnimation(1, 0);
            hideBirthdayThemeAnim.setDuration(100);
            hideBirthdayThemeAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    birthdayTheme.setVisibility(View.GONE);
                    recordPage1.setVisibility(View.VISIBLE);
                    recordPage1.startAnimation(showAlphaAnimation);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }

        birthdayTheme.startAnimation(hideBirthdayThemeAnim);
    }

    @Override
    public void OnDefaultThemeDateSelected(ObmeTix tc) {
        // The capsule built by the default chooser replaces the current one, and the page switches
        // without any animation.
        mObmeTix = tc;
        defaultTheme.setVisibility(View.GONE);
        recordPage1.setVisibility(View.VISIBLE);
    }
    /*******************************   TransformListener End  *******************************/

    /*******************************  RecordMessageUploadView  Start  *******************************/
    private RecordMessageUploadView uploadView;
    /**
     * Inflated once in initUploadFrameView.
     */
    private ViewStub uploadVS;
    /**
     * Called by the upload view to go back to the recording page.
     */
    @Override
    public void hideUploadView() {
        showUploadFrame(false);
    }

    /**
     * Inflated once, from initView. A capsule set earlier by setObmeTixGroup is pushed without
     * a topic.
     */
    private void initUploadFrameView() {
        if (uploadView == null) {
            uploadVS.inflate();
            uploadView = (RecordMessageUploadView) getView().findViewById(R.id.recordMsgFragment_recordUploadView);
            uploadView.registerRecordMessageUploadStatetListener(this);
            uploadView.initRecordMessageUploadView(getActivity(), this, mBaby);
            if (mObmeTix != null) {
                uploadView.setData(mObmeTix, null, false);
            }
        }
    }

    public boolean isUploadView = false;
    /**
     * isUploadView makes onBackPressed ignore the back key while the upload frame is showing. The
     * upload view is told to hide before it becomes GONE.
     */
    private void showUploadFrame(boolean flag) {
        if (flag) {
            isUploadView = true;
            recordPage1.setVisibility(View.GONE);
            uploadView.setVisibility(View.VISIBLE);
            uploadView.showUploadView();
        } else {
            isUploadView = false;
            uploadView.hideUploadView();
            recordPage1.setVisibility(View.VISIBLE);
            uploadView.setVisibility(View.GONE);
        }
    }
    /*******************************  RecordMessageUploadView  End  *******************************/

    public void onBackPressed() {
        // Steps: a visible chooser consumes back first. In birthday mode, back from the recording
        // page returns to the chooser and clears the capsule data; back from the chooser leaves
        // birthday mode. Lite mode only clears the data. With no topic, back from the recording
        // page returns to the default chooser. Every other case falls through to the dim fade and
        // the exit transform.
        if (!isUploadView) {
            if (isDefaultTheme && defaultTheme.onBackPressed()) {
                return;
            } else if (isBirthdayTheme && birthdayTheme.onBackPressed()) {
                return;
            }

            if (isBirthdayTheme) {
                if (recordPage1.getVisibility() == View.VISIBLE) {
                    resetObmeTixData();
                    recordPage1.setVisibility(View.GONE);
                    birthdayTheme.setVisibility(View.VISIBLE);
                    birthdayTheme.startAnimation(showAlphaAnimation);
                    return;
                } else {
                    isBirthdayTheme = false;
                }
            } else if (isLiteDefaultTheme) {
                resetObmeTixData();
            } else {
                if (mTopic == null && recordPage1.getVisibility() == View.VISIBLE) {
                    resetObmeTixData();
                    recordPage1.setVisibility(View.GONE);
                    if (defaultTheme != null)
                        defaultTheme.setVisibility(View.VISIBLE);
                    return;
                } else {
                    // With this flag set the host activity is finished at once, and the exit
                    // animation below still starts.
                    if (isToTaiwanAcitvity) {
                        getActivity().finish();
                    }
                }
            }

            showOrHideBlackView(false);
            showFragmentOutAnim();
        }
    }

    /**
     * Clears the user's choices but keeps baby_id and group_id, so the same capsule can be filled
     * in again; topic_id -1 marks no topic.
     */
    private void resetObmeTixData() {
        if (mObmeTix != null) {
            mObmeTix.reveal_case = null;
            mObmeTix.caption = null;
            mObmeTix.setRevealOn(null);
            mObmeTix.topic_id = -1;
            mObmeTix.type = null;
        }
    }

    /**
     * The host must be a RecordInputObmeTixActivity or a RecordMessageActivity; any other host
     * makes the cast throw.
     */
    private void showOrHideProgressDialog(boolean flag) {
        // Show and hide use the same instanceof test, so both reach the same host dialog.
        if (flag) {
            if (mActivity instanceof RecordInputObmeTixActivity) {
                ((RecordInputObmeTixActivity) mActivity).showWaitingUncancelDialog();
            } else {
                ((RecordMessageActivity) mActivity).showWaitingUncancelDialog();
            }
        } else {
            if (mActivity instanceof RecordInputObmeTixActivity) {
                ((RecordInputObmeTixActivity) mActivity).hideProgressDialog();
            } else {
                ((RecordMessageActivity) mActivity).hideProgressDialog();
            }
        }
    }

    /**
     * Unregisters this fragment from every sub-view that was inflated, so they stop calling back.
     * It recycles the upload view and clears the flag passed to setIsToTaiwanActivity.
     */
    public void recycle() {

        if (birthdayTheme != null) {
            birthdayTheme.unregisterOnDateSelectListener();
        }
        if (defaultTheme != null) {

            defaultTheme.unregisterDefaultThemeDateSelectListener();
        }


        if (uploadView != null) {
            uploadView.recycle();
            uploadView.unregisterRecordMessageUploadStatetListener();
        }
        isToTaiwanAcitvity = false;
    }

    private AlphaAnimation hideBlackViewAnim;
    /**
     * Showing reuses the 500 ms fade-in from showPageInfo; the 300 ms hide fade is built once, and
     * the layer stays visible until that fade ends and only then becomes GONE.
     */
    private void showOrHideBlackView(boolean flag) {
        if (flag) {
            blackView.setVisibility(View.VISIBLE);
            blackView.startAnimation(showAlphaAnimation);
        } else {
            if (hideBlackViewAnim == null) {
                hideBlackViewAnim = new AlphaAnimation(1, 0);
                hideBlackViewAnim.setDuration(300);
                hideBlackViewAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        blackView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
            }
            blackView.startAnimation(hideBlackViewAnim);
        }
    }

    /**
     * Does nothing when a capsule exists; otherwise the sources are tried in this order: group,
     * topic, last-used baby only. It mirrors setObmeTixGroup and setTopic but does not touch views
     * and does not call uploadView.setData.
     */
    private void createEmergencyObmeTix() {
        if (mObmeTix == null) {
            mObmeTix = new ObmeTix();
            if (mTCG != null) {
                mObmeTix.baby_id = mTCG.getBabyId();
                ObmeTix tc = mTCG.getFirstObmeTix();
                mObmeTix.topic_id = tc.topic_id;
                mObmeTix.reveal_case = tc.reveal_case;
                mObmeTix.reveal_age = tc.reveal_age;
                mObmeTix.setRevealOn(tc.reveal_on);
                mObmeTix.group_id = mTCG.id;
            } else if (mTopic != null) {
                mObmeTix.baby_id = Global.getLastMyBabyId();
                mObmeTix.topic_id = mTopic.id;
                mObmeTix.reveal_case = mTopic.reveal_case;
                mTopic.setRevealValueToObmeTix(mObmeTix);

                // Same year-month-day parsing as setTopic; a parse error leaves the reveal date
                // unset.
                if (mTopic.reveal_on != null) {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    try {
                        Date d = sdf.parse(mTopic.reveal_on);
                        mObmeTix.setRevealOn(d);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                mObmeTix.baby_id = Global.getLastMyBabyId();
            }
        }
    }
}
