package com.seltanex.soltefen.views;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.SolteFenApplication;
import com.seltanex.soltefen.adapters.MomentListAdapter;
import com.seltanex.soltefen.models.BabyMoments;
import com.seltanex.soltefen.models.MomentListItem;
import com.seltanex.soltefen.moment.OnHomeUploadTotalChangedListener;
import com.seltanex.soltefen.moment.UploadService;

import me.garvanor.foundation.helper.LogHelper;
import velvenor.freedom.tools.AnimVisibilityController;

public class HomeActivity extends HomeBaseActivity implements OnHomeUploadTotalChangedListener {
    private final static int ANIMATION_HEIGHT = 80;
    private RelativeLayout layoutUploadedButtons, layoutProgressText, layoutUploadProcess;

    /**
     * These are static, so upload state outlives one instance and is shared with subclasses;
     * initUploadProcess clears it.
     */
    private static boolean progressUploadonGoing, progressTextVisible;
    private static float progressUpload;
    private static int bidUpload, progressUploaded, progressUploadTotal;
    private static String contentUpload;
    private ImageView btnClose;
    private ImageView btnTextClose;
    private ImageView btnUploadingView;
    private ImageView btnView;
    private TextView tvUploadedMessage;
    private TextView tvUploadProgress;
    private TextView tvUploadFailed;

    View.OnClickListener uploadedOnClick = new View.OnClickListener(){
        public void onClick(View v) {
            switch(v.getId()){
                case R.id.btnTextClose:
                    LogHelper.v("btnTextClose", "controllerUploadText.getVisible() == View.VISIBLE = " + (controllerUploadText.getVisible() == View.VISIBLE));
                    if(controllerUploadText.getVisible() == View.VISIBLE){
                        controllerUploadText.hide();
                        // The static flag follows the text panel so showLayoutUploadProgress knows
                        // whether to bring it back.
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
                    // The buttons slide down 80dp before the queue opens. Upload state is reset at
                    // once, not at the end of the slide.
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

        initUploadProcess();

        UploadService.addHomeNotifyChangedListener(this);
    }

    @Override
    protected void onDestroy() {
        UploadService.removeHomeNotifyChangedListener(this);
        super.onDestroy();
    }

    @Override
    protected void initBabyOrBuddy() {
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
        // Max 1000 lets a percentage keep one decimal: a process of 42.5 is set as 425 in the
        // progress code below.
        pgbProgress.setMax(1000);
        layoutUploadProcess = (RelativeLayout)findViewById(R.id.layoutUploadProcess);

        controllerUpload = new AnimVisibilityController(layoutUploadProcess
                , getTranslateAnimationOnY(Global.dpToPx(ANIMATION_HEIGHT), 0)
                , getTranslateAnimationOnY(0, Global.dpToPx(ANIMATION_HEIGHT)));
        controllerUpload.setVisibilityWhenHide(View.INVISIBLE);
        controllerUpload.setVisible(View.INVISIBLE);
        controllerUpload.addAnimationListener(new Animation.AnimationListener(){
            public void onAnimationStart(Animation animation){ }
            public void onAnimationRepeat(Animation animation){}
            public void onAnimationEnd(Animation animation){
                // This listener fires after both show and hide. Only after the hide does it swap
                // in the finished panel, which closes itself after 10000 ms.
                if(controllerUpload.getVisible() == View.INVISIBLE){
                    tvUploadedMessage.setText(contentUpload);
                    controllerUploaded.show();
                    new Handler().postDelayed(new Runnable(){
                        @Override
                        public void run() {
                            // Skipped when the user has already closed the panel.
                            if(controllerUploaded.getVisible() != View.INVISIBLE){
                                controllerUploaded.hide();
                            }
                        }
                    }, 10000);
                }
            }
        });

        // With a null show animation, the text panel appears without sliding.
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
        // GONE at start, so the panel takes no space until first shown.
        controllerUploaded.setVisible(View.GONE);
    }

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
        BabyMoments bmBabyMoments = Global.getBabyMomentsById(babyId);
        // Asks for an address only for the first moment of the user's own baby that has none.
        if(newMomentFlag && baby != null && bmBabyMoments != null
                && bmBabyMoments.getNum()==0
                && TextUtils.isEmpty(baby.getAddress())
                && Global.isMyBabyById(babyId)){
            setGuardAddress();
        }
        super.onRestart();

        try {
            baby = Global.refreshCurrentBaby();
            // Progress is refreshed only for a signed-in user with a current baby. Any exception
            // leaves the panel unchanged.
            if (baby != null && Global.userId != 0)
                setUploadProgress(false);
            else {
                layoutUploadProcess.setVisibility(View.INVISIBLE);
            }
        }catch (Exception e){

        }
    }

    @Override
    protected boolean uploadProcessFinished(){
        // Returns true when no new moment is flagged, or when the uploaded count has not yet
        // reached the total.
        return !newMomentFlag || progressUploaded != progressUploadTotal;
    }

    @Override
    public void onChanged(int bid, int total, int current, int failedCount,
                          float process, String content, boolean onGoing) {
        // Only events for the baby on screen are kept. The state goes into the static fields, and
        // the view work runs later through uploadProgressHandler.
        if(baby != null && bid == baby.getId()){
            Message msg = uploadProgressHandler.obtainMessage(bid);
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
     * The message carries only the baby id; the static fields are read instead, so several queued
     * messages all show the latest state.
     */
    public Handler uploadProgressHandler = new Handler(){
        public void handleMessage(Message msg) {
            if(baby != null) {
                setUploadProgress(true);
            }
            super.handleMessage(msg);
        }
    };

    private void setUploadProgress(boolean flag){
        // This is the finished or not-ours branch: no baby id, another baby, upload stopped, or
        // uploaded equal to total.
        if(bidUpload == 0 || bidUpload != baby.getId() ||
                (!progressUploadonGoing || progressUploaded == progressUploadTotal)){
            if(bidUpload != baby.getId()){
                layoutUploadProcess.setVisibility(View.INVISIBLE);
            }else{
                pgbProgress.setProgress(1000);
                layoutUploadProcess.invalidate();
                tvUploadProgress.setText(contentUpload);
                // List positions are shifted by 2 to index mData. For example, firstVisibleItem 7
                // with visibleItemCount 5 gives first 5 and last 10.
                int first = firstVisibleItem - 2;
                int last = firstVisibleItem + visibleItemCount-2;
                // With an empty list, or a view near the top, data is reloaded from scratch with a
                // dialog. Otherwise the current scroll anchor is kept.
                if(MomentListAdapter.isDataListEmpty() || (headerViewVisible && first <= 3)||last <= 5 || visibleItemCount<=0) {
                    showDataLoadProgressDialog();
                    getNewestData(true);
                }else {
                    MomentListItem itemFirst = null;
                    MomentListItem itemLast = null;
                    // If either index is past the end of mData, the item stays null and the call
                    // below throws, which falls back to a full refresh.
                    if(SolteFenApplication.getInstance().mData.size() > first){
                        itemFirst = SolteFenApplication.getInstance().mData.get(first);
                    }
                    if(SolteFenApplication.getInstance().mData.size() > last){
                        itemLast = SolteFenApplication.getInstance().mData.get(last);
                    }
                    int top = -1;
                    boolean flagEx = false;
                    // The pixel offset is only read when the first child is a LinearLayout;
                    // otherwise it stays -1.
                    View view = getList().getChildAt(0);
                    if(view instanceof LinearLayout){
                        top = view.getTop();
                    }
                    try{
                        adapter.updateCurrentList(itemFirst.timestamp, itemFirst.getId(), top, itemLast.months, itemLast.days);
                    }catch(Exception e){
                        LogHelper.v("updateCurrentList", e.getMessage());
                        getNewestData(true);
                        flagEx = true;
                    }
                    if(!flagEx){
                        getNewestData(false);
                    }
                }
                showLayoutUploadProgress(false, flag);
            }
        }else if(bidUpload != 0 && bidUpload==baby.getId() && progressUploadonGoing && progressUploaded!=progressUploadTotal){
            // The panel is only animated in when hidden, so repeated progress events don't restart
            // the slide.
            if(layoutUploadProcess.getVisibility() == View.INVISIBLE){
                showLayoutUploadProgress(true, flag);
            }
			pgbProgress.setProgress((int)(progressUpload*10));
			tvUploadProgress.setText(contentUpload);
            tvUploadFailed.setText("");
        }
    }

    /**
     * With flag false, nothing is shown now. The update is posted to run as
     * setUploadProgress(true) on a later pass of the message queue.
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
                controllerUpload.hide();
                if(progressTextVisible && controllerUploadText.getVisible() == View.VISIBLE){
                    controllerUploadText.hide();
                    progressTextVisible = false;
                }
                tvUploadedMessage.setText(contentUpload);
                // Counters are reset after the finished panel takes over, so the next upload
                // starts from zero.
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
