/*
 * Scans the phone's local photos for faces for one baby, showing scan progress and a rotating
 * preview of photos where faces were found. loadDataOnCreate subscribes to
 * RecommendUploadHelper.faceDetectionDirectProcess, which emits one FaceDetectionBean per scanned
 * image; images with faces go into mData and through findAnim's debounced subject. Completion,
 * error, reaching 500 finds, the stop button, or back while scanning all end in toResult. toResult
 * opens FaceDetectionResultActivity when more than one face photo was found, and otherwise
 * switches to an empty state with upload and skip buttons. The GOOGLE_API_WILL_CRASH preference is
 * raised when a scan starts and cleared by toResult or onDestroy, and FaceDetectionBean.process
 * reads it.
 */
package com.seltanex.soltefen.baby.facedetection;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.GlobalData;
import com.seltanex.soltefen.ImageGaldaRex.ui.NewPhotoLocalGridActivity;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.baby.circle.facedetection.FaceDetectionBean;
import com.seltanex.soltefen.widgets.PressTextView;
import com.seltanex.soltefen.db.FaceDetectionOrm;
import com.seltanex.soltefen.helper.RecommendUploadHelper;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.helper.statistics.THStatisticsUtils;
import com.seltanex.soltefen.imageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.RelationshipModel;
import com.seltanex.soltefen.models.RelationshipsAndInvitations;
import com.seltanex.soltefen.provider.BabyProvider;
import com.seltanex.soltefen.provider.UserProvider;
import com.seltanex.soltefen.server.factory.NormalServerFactory;
import com.seltanex.soltefen.views.impl.activity.ActivityBase;
import com.soltefen.thcommon.SharedPreferenceProvider;
import com.soltefen.thcommon.thread.BaseRxSubscriber;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import me.garvanor.foundation.helper.LogHelper;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

public class FaceDetectionActivity extends ActivityBase{
    /**
     * Request code used when launchActivity is given an Activity, so that caller receives this
     * screen's result in its onActivityResult.
     */
    public static final int FACE_DETECTION_ACTIVITY = 1001;

    @BindView(R.id.facedetection_scanning_progress1) TextView mPg1;
    @BindView(R.id.facedetection_scanning_progress2) TextView mPg2;
    @BindView(R.id.facedetection_manuallyUploadBtn)PressTextView mManuallyUploadBtn;
    @BindView(R.id.facedetection_ignoreBtn)PressTextView mSkipBtn;
    @BindView(R.id.facedetection_stopBtn)PressTextView mStopBtn;
    @BindView(R.id.facedetection_radarIV) ImageView mRadarIv;
    @BindViews({R.id.facedetection_iv1, R.id.facedetection_iv2, R.id.facedetection_iv3, R.id.facedetection_iv4})
    ImageView[] mIvs;

    /**
     * Created lazily by findAnim and set to null by toResult, so each scan gets a fresh debounced
     * stream.
     */
    private PublishSubject<String> mFindAnimSubject;
    private long mBabyId;
    private Subscription mProcess;
    private Subscription mFindAnimSubscription;
    /**
     * Latest counts reported to statistics: photos with faces found so far (mData size) and the
     * zero-based index of the most recently scanned image.
     */
    private int statistics_avg_find_count = 0;
    private int statistics_avg_query_count = 0;
    private List<FaceDetectionBean> mData = new ArrayList<>();
    private int mFindAnimIndex = 0;

    /**
     * True when the scan ended on its own (completion, error or 500 finds) rather than through
     * stopScanning; onActivityResult uses it to choose between finishing and rescanning.
     */
    private boolean isScanningFinish;

    public static void launchActivity(Context context, long baby_id){
        Intent intent = new Intent(context, FaceDetectionActivity.class);
        intent.putExtra("baby_id", baby_id);
        // Only an Activity can receive a result; from any other context the screen starts without
        // a request code, and no result reaches the caller.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, FACE_DETECTION_ACTIVITY);
        } else {
            context.startActivity(intent);
        }
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        // Holds -1 when the caller passed no baby id.
        mBabyId = getIntent().getLongExtra("baby_id", -1);
    }

    @Override
    protected void initActivityBaseView() {
        setStatusBarTransparent();
        hideToolbar();
        THStatisticsUtils.recordEvent(mBabyId, "ai_scan");//统计上报：打开scan人脸识别页面
    }

    @Override
    protected void loadDataOnCreate() {
        mRadarIv.startAnimation(AnimationUtils.loadAnimation(this, R.anim.rotate_center));
        // Raised before scanning so that FaceDetectionBean.process writes a zero-face row for each
        // new image before detecting it.
        SharedPreferenceProvider.getInstance().putAppSPBoolean("GOOGLE_API_WILL_CRASH", true);
        // Detection runs on the io scheduler and each result arrives on the main thread, so the
        // handlers below update views directly.
        mProcess = RecommendUploadHelper.faceDetectionDirectProcess(mBabyId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<FaceDetectionBean>() {
                    @Override
                    public void onError(Throwable e) {
                        LogHelper.e("人脸识别发送错误:" + e);
                        // An error is handled like a finished scan, because toResult(false) sets
                        // isScanningFinish to true.
                        toResult(false);
                    }

                    @Override
                    public void onNext(FaceDetectionBean f) {// 逐张识别本地图片中是否有人脸
                        if (f.faceInIt > 0) {// 从本地相册中识别到图片中包含人脸
                            findAnim(f.path);// 触发识别到人脸动画
                            mData.add(f);
                        }
                        if (f.totalCount > 0) {// 图片总数大于0张才显示百分比
                            // Integer arithmetic on a zero-based index: index 49 of 200 shows
                            // 4900/200 = 24% and "49/200", and the last image (index 199) shows
                            // 99%.
                            mPg1.setText(StringHelper.getString4Res(R.string.scanning) + " " + f.index * 100 / f.totalCount + "%");// 正在扫描XX%
                            mPg2.setText(f.index + "/" + f.totalCount);// 已扫描数/总数
                        }

                        statistics_avg_find_count = mData.size();
                        statistics_avg_query_count = f.index;

                        // Unsubscribing stops further images from being processed; toResult then
                        // continues with the finds so far, counted as a finished scan.
                        if(mData.size() >= 500){// 识别到人脸图片大于500时停止识别
                            mProcess.unsubscribe();
                            toResult(false);
                        }
                    }

                    @Override
                    public void onCompleted() { // 扫描完所有本地相册后处理识别结果
                        toResult(false);
                    }
                });
    }

    /**
     * Pushes a found photo path into a subject debounced by 500 ms on the main thread, so a burst
     * of finds shows only its last path once the burst pauses for 500 ms. The subject and its
     * subscription are built on the first call after each toResult.
     */
    public void findAnim(String path) {
        if (mFindAnimSubject == null) {
            mFindAnimSubject = PublishSubject.create();
            mFindAnimSubscription = mFindAnimSubject.debounce(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe(new BaseRxSubscriber<String>() {

                @Override
                public void onNext(String path) { // 防抖动时间为500毫秒,在识别到人脸图片后先停止一下
                    // Rotates through the four bound ImageViews: counter values 0, 1, 2, 3, 4 pick
                    // views 0, 1, 2, 3, 0.
                    ImageView iv = mIvs[mFindAnimIndex++ % mIvs.length];// 轮流使用下一个ImageView
                    ImageLoaderHelper.getInstance().show(path, iv);
                    ObjectAnimator in = ObjectAnimator.ofFloat(iv, "alpha", 0, 1);
                    ObjectAnimator out = ObjectAnimator.ofFloat(iv, "alpha", 1, 0);
                    ObjectAnimator sx = ObjectAnimator.ofFloat(iv, "scaleX", 0.3f, 1f);
                    ObjectAnimator sy = ObjectAnimator.ofFloat(iv, "scaleY", 0.3f, 1f);

                    AnimatorSet set = new AnimatorSet();
                    // Fade-in and the scale from 0.3 to 1 run together for 1500 ms, then the
                    // fade-out starts after the fade-in, so each preview lasts about 3000 ms.
                    set.setDuration(1500);
                    set.play(in).with(sx).with(sy);
                    set.play(out).after(in);
                    set.start();
                }
            });
        }
        mFindAnimSubject.onNext(path);
    }

    @OnClick(R.id.facedetection_stopBtn)
    void stopScanning(){
        mProcess.unsubscribe();
        // toResult(true) leaves isScanningFinish false, so returning from the result screen
        // without an upload starts the scan again in onActivityResult.
        toResult(true);
        THStatisticsUtils.recordEvent(mBabyId, "ai_stop");// 统计上报: 点击scan页面的stop按钮
    }

    @OnClick(R.id.facedetection_manuallyUploadBtn)
    void manuallyUpload(){
        THStatisticsUtils.recordEvent(mBabyId, "ai_stop_scan", "count", Global.getAIStatisticsValue(statistics_avg_find_count));// 统计上报：手动停止本次扫描，显示识别到的图片数
        THStatisticsUtils.recordEvent(mBabyId, "ai_stop_total", "count", Global.getAIStatisticsValue(statistics_avg_query_count));// 统计上报：手动停止本次扫描,显示扫描的图片总数

        // Sets a global flag and turns off the tag_switch preference before opening the photo
        // grid, then returns RESULT_OK to the caller and closes this screen.
        GlobalData.STATISTICS_4_AI_UPLOAD = true;
        THStatisticsUtils.recordEvent(mBabyId, "ai_choose_upload");// 统计上报：点击手动上传
        SharedPreferenceProvider.getInstance().putAppSPBoolean("tag_switch", false);
        NewPhotoLocalGridActivity.launchActivity(FaceDetectionActivity.this, mBabyId, false);
        setResult(RESULT_OK);
        finish();
    }

    @OnClick(R.id.facedetection_ignoreBtn)
    void skip(){
        // This screen is not finished here; toInvitePageDirect finishes it once all of its family
        // lookups complete.
        toInvitePageDirect(this, mBabyId);
        THStatisticsUtils.recordEvent(mBabyId, "ai_stop_skip_scan", "count", Global.getAIStatisticsValue(statistics_avg_find_count));
        THStatisticsUtils.recordEvent(mBabyId, "ai_stop_skip_total", "count", Global.getAIStatisticsValue(statistics_avg_query_count));
        THStatisticsUtils.recordEvent(mBabyId, "ai_skip_choose");
    }

    @Override
    public int onCreateBase(){
        return R.layout.facedetection_activity;
    }

    @Override
    public void onBackPressed() {
        // toResult hides the stop button in the empty-result state, so back then leaves normally;
        // while a scan runs, back acts like the stop button.
        if (mStopBtn.getVisibility() == View.GONE) {
            super.onBackPressed();
            return;
        }
        stopScanning();
    }

    @Override
    protected void onDestroy() {
        // The null checks cover a destroy before any scan or face find; the flag is cleared here
        // as well, in case toResult never ran.
        if (mProcess != null) mProcess.unsubscribe();
        if (mFindAnimSubscription != null) mFindAnimSubscription.unsubscribe();
        SharedPreferenceProvider.getInstance().putAppSPBoolean("GOOGLE_API_WILL_CRASH", false);
        super.onDestroy();
    }

    void toResult(boolean isStop){
        mRadarIv.clearAnimation();
        // Closes the face-detection database helper once scanning ends, whether the scan finished,
        // failed or was stopped.
        FaceDetectionOrm.getHelper().close();
        isScanningFinish = !isStop;//这里把isStop设为isScanningFinish,是否扫描完所有本地图片的boolean,(未用户手动stop扫描)
        SharedPreferenceProvider.getInstance().putAppSPBoolean("GOOGLE_API_WILL_CRASH", false);
        // Completing the subject ends the debounced stream, and setting it to null makes the next
        // findAnim call build a new one.
        if (mFindAnimSubject != null){
            mFindAnimSubject.onCompleted();
            mFindAnimSubject = null;
        }
        // Two or more finds go to the result screen. Zero or one find shows the empty state with
        // manual upload and skip, so a scan that finds a single face photo still counts as empty.
        if(mData.size() > 1) {
            FaceDetectionResultActivity.launchActivity(this, mBabyId, isStop, mData);//跳转到人脸识别结果界面,会带入所有识别到的图片并返回是否为手动点击了中止按钮
        }
        else {
            mRadarIv.setImageResource(R.drawable.face_detection_null);
            mPg1.setText(R.string.scanDone);// Done
            mPg2.setText(R.string.scanEmptyTips);// 当前宝宝没有识别到一张带有人脸的相集
            mStopBtn.setVisibility(View.GONE);
            mManuallyUploadBtn.setVisibility(View.VISIBLE);
            mSkipBtn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request code 1002 are handled; any other request code is ignored here.
        if(requestCode == 1002){//FaceDetectionResultActivity界面
            if(resultCode == 88) {//结果界面的Skip按钮
                THStatisticsUtils.recordEvent(mBabyId, "ai_finish_skip_scan", "count", Global.getAIStatisticsValue(statistics_avg_find_count));// 统计上报： 找到了多少张带人脸的照片
                THStatisticsUtils.recordEvent(mBabyId, "ai_finish_skip_total", "count", Global.getAIStatisticsValue(statistics_avg_query_count));// 统计上报： 总共扫描的图片数量

                this.finish();
            }
            else if(isScanningFinish || resultCode == RESULT_OK){//扫描已完成或结果界面已上传
                THStatisticsUtils.recordEvent(mBabyId, "ai_finish_scan", "count", Global.getAIStatisticsValue(statistics_avg_find_count));
                THStatisticsUtils.recordEvent(mBabyId, "ai_finish_total", "count", Global.getAIStatisticsValue(statistics_avg_query_count));
                // The upload count comes from the check_photo_size extra, and is 0 when no Intent
                // or no extra came back.
                THStatisticsUtils.recordEvent(mBabyId, "ai_finish_upload", "count", Global.getAIStatisticsValue((data != null) ? data.getIntExtra("check_photo_size", 0) : 0));
                setResult(RESULT_OK);
                this.finish();
            }
            else{
                // Rescans from the start by running loadDataOnCreate again, which raises the flag
                // and subscribes anew.
                loadDataOnCreate();
            }
        }
    }

    /**
     * For every stored baby, fetches that baby's family relationships from the server on the io
     * scheduler, one baby at a time through map, and gathers the lists on the main thread. Only
     * babies owned by the current user contribute entries, and only relationships belonging to
     * other users, each tagged with its baby. A baby with no relationships emits null, which
     * onNext skips.
     */
    public static void toInvitePageDirect(final ActivityBase activity, final long babyId){
        Observable.from(BabyProvider.getInstance().getBabies()).subscribeOn(Schedulers.io())
                .map(new Func1<Baby, List<RelationshipModel>>() {
                    @Override
                    public List<RelationshipModel> call(Baby baby) {
                        RelationshipsAndInvitations ret = NormalServerFactory.getAllFamily(baby.getId());
                        if(ret != null && ret.relations != null && ret.relations.size() != 0){
                            List<RelationshipModel> data = new ArrayList<>();
                            if(baby.getUserId() == UserProvider.getUserId()) {
                                for (RelationshipModel r : ret.relations) {
                                    // User ids are compared as strings, ignoring case, because the
                                    // relationship's user id is a String.
                                    if (!String.valueOf(UserProvider.getUserId()).equalsIgnoreCase(r.getUserId())) {
                                        r.baby = baby;
                                        data.add(r);
                                    }
                                }
                            }
                            return data;
                        }
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<List<RelationshipModel>>() {
                    List<RelationshipModel> result = new ArrayList<>();

                    @Override
                    public void onCompleted() {
                        // The activity finishes only after every baby has been processed; on error
                        // only the progress dialog is hidden and the screen stays open.
                        activity.hideProgressDialog();
                        activity.finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        activity.hideProgressDialog();
                    }

                    @Override
                    public void onNext(List<RelationshipModel> relationshipModel) {
                        if (relationshipModel != null) {
                            result.addAll(relationshipModel);
                        }
                    }
                });
    }
}
