/*
 * Adds an upload-progress panel to the home screen that HomeBaseActivity provides. UploadService
 * reports progress through onChanged. That method keeps only reports for the current baby, copies
 * them into static fields and sends a message. The handler then calls setUploadProgress on the
 * activity's thread to choose what the panel shows. Three AnimVisibilityControllers slide parts of
 * the panel: the progress bar, its text row, and the finished-upload buttons, which appear when
 * the progress panel's hide animation ends. The static upload state outlives any single instance.
 * initUploadProcess resets it once an upload is shown as finished or its result is opened.
 */
package com.seltanex.soltefen.views;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.adapters.MomentListAdapter;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.moment.listener.OnHomeUploadTotalChangedListener;
import com.seltanex.soltefen.moment.UploadService;
import com.seltanex.soltefen.views.home.HomeBaseActivity;

import me.garvanor.foundation.helper.LogHelper;
import velvenor.freedom.tools.AnimVisibilityController;

/**
 * The old home that Global.startHome opens: the home shell of HomeBaseActivity (which hands over
 * to the main screen) plus the upload-progress panel, shown when the layout has one.
 */
public class HomeActivity extends HomeBaseActivity implements OnHomeUploadTotalChangedListener {
    /**
     * Slide distance in dp for every panel animation, converted to pixels with Global.dpToPx at
     * each use.
     */
    private final static int ANIMATION_HEIGHT = 80;

    /** Set by the upload screen when a new moment was posted; checked when the home comes back. */
    public static boolean newMomentFlag;

    /** The baby on screen (the current baby). */
    private Baby baby;
    private long babyId;
    private RelativeLayout layoutUploadedButtons, layoutProgressText, layoutUploadProcess;

    /**
     * Upload state is static, so every HomeActivity instance shares it, subclasses included, and
     * it survives the activity being recreated. onChanged writes it and setUploadProgress reads
     * it.
     */
    private static boolean progressUploadonGoing, progressTextVisible;
    /**
     * Percent value from the upload report; setUploadProgress multiplies it by 10 to fit the bar's
     * 0..1000 range.
     */
    private static float progressUpload;
    private static long bidUpload;
    private static int progressUploaded, progressUploadTotal;
    /**
     * Text for the progress and uploaded-message views; initUploadProcess clears the other upload
     * fields but not this one.
     */
    private static String contentUpload;
    private ImageView btnClose;
    private ImageView btnTextClose;
    private ImageView btnUploadingView;
    private ImageView btnView;
    private TextView tvUploadedMessage;
    private TextView tvUploadProgress;
    private TextView tvUploadFailed;

    /**
     * One listener serves the four panel buttons, which are told apart by view id.
     */
    View.OnClickListener uploadedOnClick = new View.OnClickListener(){
        public void onClick(View v) {
            switch(v.getId()){
                case R.id.btnTextClose:
                    LogHelper.v("btnTextClose", "controllerUploadText.getVisible() == View.VISIBLE = " + (controllerUploadText.getVisible() == View.VISIBLE));
                    // Recording the close in progressTextVisible lets showLayoutUploadProgress
                    // bring the text row back the next time the progress panel is shown.
                    if(controllerUploadText.getVisible() == View.VISIBLE){
                        controllerUploadText.hide();
                        progressTextVisible = false;
                        LogHelper.v("btnTextClose", "controllerUploadText.hide()");
                    }
                    break;
                case R.id.btnUploadingView:
                    Intent intent = new Intent(HomeActivity.this, UploadQueueActivity.class);
                    HomeActivity.this.startActivity(intent);
                    break;
                case R.id.btnClose:
                    controllerUploaded.hide();
                    break;
                case R.id.btnView:
                    // Slides the finished-upload buttons down 80 dp first. The queue screen opens
                    // only when the slide ends, and the buttons are then set INVISIBLE through the
                    // controller and GONE on the layout.
                    TranslateAnimation animTmp = getTranslateAnimationOnY(0, Global.dpToPx(ANIMATION_HEIGHT));
                    animTmp.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {}
                        @Override
                        public void onAnimationRepeat(Animation animation) {}
                        @Override
                        public void onAnimationEnd(Animation animation) {
                            Intent intent = new Intent(HomeActivity.this, UploadQueueActivity.class);
                            HomeActivity.this.startActivity(intent);
                            controllerUploaded.setVisible(View.INVISIBLE);
                            layoutUploadedButtons.setVisibility(View.GONE);
                        }
                    });
                    layoutUploadedButtons.startAnimation(animTmp);
                    // Clears the shared upload state at once, before the slide ends, so later
                    // progress checks start from no upload.
                    initUploadProcess();
                    break;
            }
        }
    };

    private AnimVisibilityController controllerUpload;
    private AnimVisibilityController controllerUploaded;
    private AnimVisibilityController controllerUploadText;
    private ProgressBar pgbProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A null current baby gives babyId 0. setUploadProgress is then not reached, because both
        // the handler and onRestart check baby first.
        baby = Global.currentBaby;
        babyId = baby != null ? baby.getId() : 0;
        initUploadProcess();

        // Paired with the removal in onDestroy, so this instance is registered only while it
        // lives.
        UploadService.addHomeNotifyChangedListener(this);
    }

    @Override
    protected void onDestroy() {
        UploadService.removeHomeNotifyChangedListener(this);
        super.onDestroy();
    }

    @Override
    protected void initActivityBaseView() {
        super.initActivityBaseView();
        // Runs after the base setup so the panel's views can be looked up.
        initUploadViews();
    }

    /** Binds the upload-progress panel; does nothing when this home's layout has none. */
    private void initUploadViews() {
        // Callers of setUploadProgress check layoutUploadProcess for null, so leaving every view
        // unbound here turns the panel off.
        if (findViewById(R.id.layoutUploadProcess) == null) {
            return;
        }
        tvUploadProgress = (TextView)findViewById(R.id.tvUploadProgress);
        tvUploadFailed = (TextView)findViewById(R.id.tvUploadFailed);
        btnTextClose = (ImageView)findViewById(R.id.btnTextClose);
        btnUploadingView = (ImageView)findViewById(R.id.btnUploadingView);
        tvUploadedMessage = (TextView)findViewById(R.id.tvUploadedMessage);
        btnView = (ImageView)findViewById(R.id.btnView);
        btnClose = (ImageView)findViewById(R.id.btnClose);
        layoutUploadedButtons = (RelativeLayout)findViewById(R.id.layoutUploadedButtons);
        layoutProgressText = (RelativeLayout)findViewById(R.id.layoutProgressText);

        btnUploadingView.setOnClickListener(uploadedOnClick);
        btnView.setOnClickListener(uploadedOnClick);
        btnClose.setOnClickListener(uploadedOnClick);
        btnTextClose.setOnClickListener(uploadedOnClick);

        pgbProgress = (ProgressBar)findViewById(R.id.pgbProgress);
        // A maximum of 1000 gives the bar steps of a tenth of a percent.
        pgbProgress.setMax(1000);
        layoutUploadProcess = (RelativeLayout)findViewById(R.id.layoutUploadProcess);

        // Shows by sliding up from 80 dp below and hides by sliding back down. Hidden means
        // INVISIBLE, so the panel keeps its space in the layout.
        controllerUpload = new AnimVisibilityController(layoutUploadProcess
                , getTranslateAnimationOnY(Global.dpToPx(ANIMATION_HEIGHT), 0)
                , getTranslateAnimationOnY(0, Global.dpToPx(ANIMATION_HEIGHT)));
        controllerUpload.setVisibilityWhenHide(View.INVISIBLE);
        controllerUpload.setVisible(View.INVISIBLE);
        // Fires after both show and hide animations. The INVISIBLE check keeps only the end of a
        // hide, which follows an upload being shown as finished.
        controllerUpload.addAnimationListener(new Animation.AnimationListener(){
            public void onAnimationStart(Animation animation){ }
            public void onAnimationRepeat(Animation animation){}
            public void onAnimationEnd(Animation animation){
                if(controllerUpload.getVisible() == View.INVISIBLE){
                    tvUploadedMessage.setText(contentUpload);
                    controllerUploaded.show();
                    // Closes the finished-upload buttons after 10 seconds unless they were already
                    // closed or opened, both of which leave them INVISIBLE.
                    new Handler().postDelayed(new Runnable(){
                        @Override
                        public void run() {
                            if(controllerUploaded.getVisible() != View.INVISIBLE){
                                controllerUploaded.hide();
                            }
                        }
                    }, 10000);
                }
            }
        });

        // Passes null as the show animation and a downward slide for hiding. The row starts
        // VISIBLE, which matches progressTextVisible being true after initUploadProcess.
        controllerUploadText = new AnimVisibilityController(layoutProgressText
                , null
                , getTranslateAnimationOnY(0, Global.dpToPx(ANIMATION_HEIGHT)));
        controllerUploadText.setVisibilityWhenHide(View.INVISIBLE);
        controllerUploadText.setVisible(View.VISIBLE);

        TranslateAnimation animTmp = getTranslateAnimationOnY(0, Global.dpToPx(ANIMATION_HEIGHT));
        controllerUploaded = new AnimVisibilityController(layoutUploadedButtons
                , getTranslateAnimationOnY(Global.dpToPx(ANIMATION_HEIGHT), 0)
                , animTmp);
        controllerUploaded.setVisibilityWhenHide(View.INVISIBLE);
        // Starts GONE and appears only through the progress controller's hide listener above.
        controllerUploaded.setVisible(View.GONE);
    }

    /** A slide on Y by absolute pixels that keeps its end position (0.5 s). */
    private TranslateAnimation getTranslateAnimationOnY(float fromYDelta, float toYDelta) {
        TranslateAnimation animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.ABSOLUTE, fromYDelta, TranslateAnimation.ABSOLUTE, toYDelta);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        animation.setDuration(500);
        animation.setFillAfter(true);
        return animation;
    }

    /**
     * Resets the shared state to no upload. With bidUpload at 0, the next setUploadProgress call
     * takes its first branch.
     */
    private void initUploadProcess(){
        bidUpload = 0;
        progressUpload = 0;
        progressUploaded = 0;
        progressUploadTotal = 0;
        progressUploadonGoing = false;
        progressTextVisible = true;
    }

    @Override
    protected void onRestart() {
        MomentListAdapter.setFlingFlag(false);
        super.onRestart();

        try {
            // Reloads the current baby on every restart before the panel is brought up to date.
            baby = Global.refreshCurrentBaby();
            babyId = baby != null ? baby.getId() : 0;
            if (layoutUploadProcess == null) {
                return;
            }
            // Passing false means that wherever the panel would be shown or hidden,
            // showLayoutUploadProgress posts a fresh setUploadProgress(true) instead of animating
            // now. That posted call runs after onRestart returns.
            if (baby != null && Global.userId != 0)
                setUploadProgress(false);
            else {
                layoutUploadProcess.setVisibility(View.INVISIBLE);
            }
        }catch (Exception e){

        }
    }

    public boolean uploadProcessFinished(){
        // Returns true when no new moment is flagged, or when the uploaded count has
        // reached the total.
        return !newMomentFlag || progressUploaded == progressUploadTotal;
    }

    @Override
    public void onChanged(long bid, int total, int current, int failedCount,
                          float process, String content, boolean onGoing) {
        // Reports for any other baby are dropped. The values reach the static fields before the
        // message is sent, so the handler always renders the latest report, even with several
        // messages queued.
        if(baby != null && bid == baby.getId()){
            // The message only wakes the handler; handleMessage never reads its what value (the
            // bid cast to int).
            Message msg = uploadProgressHandler.obtainMessage((int) bid);
            UploadData data = new UploadData(bid, total, current, failedCount, process, content, onGoing);
            bidUpload = data.bid;
            progressUpload = data.process;
            contentUpload = data.content;
            progressUploaded = data.uploaded;
            progressUploadTotal = data.total;
            progressUploadonGoing = data.onGoing;
            LogHelper.v("contentUpload", "contentUpload = " + contentUpload);
            uploadProgressHandler.sendMessage(msg);
        }
    }

    /**
     * Built by the thread that constructs the activity, so handleMessage, and with it every view
     * change, runs on that thread's looper.
     */
    public Handler uploadProgressHandler = new Handler(){
        public void handleMessage(Message msg) {
            if(baby != null && layoutUploadProcess != null) {
                setUploadProgress(true);
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Example: the bid matches the baby, onGoing is true, 3 of 5 are uploaded and process is 42.5,
     * so the second branch sets the bar to 425 of 1000. When 5 of 5 arrive or onGoing turns false,
     * the first branch fills the bar and slides the panel away. When bidUpload differs from the
     * baby's id, including 0 after a reset while the id is nonzero, the panel is simply made
     * INVISIBLE.
     */
    private void setUploadProgress(boolean flag){
        if(bidUpload == 0 || bidUpload != baby.getId() ||
                (!progressUploadonGoing || progressUploaded == progressUploadTotal)){
            if(bidUpload != baby.getId()){
                layoutUploadProcess.setVisibility(View.INVISIBLE);
            }else{
                pgbProgress.setProgress(1000);
                layoutUploadProcess.invalidate();
                tvUploadProgress.setText(contentUpload);
                // The moments list is the main screen's timeline now; it refreshes itself when
                // the upload ends, so only the panel is updated here.
                showLayoutUploadProgress(false, flag);
            }
        }else if(bidUpload != 0 && bidUpload==baby.getId() && progressUploadonGoing && progressUploaded!=progressUploadTotal){
            // Only an INVISIBLE panel is animated in, so repeated progress reports just move the
            // bar and text.
            if(layoutUploadProcess.getVisibility() == View.INVISIBLE){
                showLayoutUploadProgress(true, flag);
            }
			pgbProgress.setProgress((int)(progressUpload*10));
			tvUploadProgress.setText(contentUpload);
            tvUploadFailed.setText("");
        }
    }

    /**
     * visible chooses between showing a running upload and closing a finished one. flag false
     * defers both by posting setUploadProgress(true), which re-reads the shared state when it
     * runs.
     */
    private void showLayoutUploadProgress(boolean visible, boolean flag){
        if(flag){
            layoutUploadProcess.setVisibility(View.VISIBLE);
            if(visible){
                controllerUpload.show();
                if(!progressTextVisible && controllerUploadText.getVisible() != View.VISIBLE){
                    controllerUploadText.show();
                    progressTextVisible = true;
                }
            }else{
                // Starts the progress controller's hide animation, whose end listener then brings
                // up the finished-upload buttons with contentUpload.
                controllerUpload.hide();
                if(progressTextVisible && controllerUploadText.getVisible() == View.VISIBLE){
                    controllerUploadText.hide();
                    progressTextVisible = false;
                }
                tvUploadedMessage.setText(contentUpload);
                // Runs after the message text is set. contentUpload survives the reset and is read
                // again by the animation listener.
                initUploadProcess();
            }
        }else{
            new Handler().post(new Runnable(){
                public void run() {
                    setUploadProgress(true);
                }
            });
        }
    }
}
