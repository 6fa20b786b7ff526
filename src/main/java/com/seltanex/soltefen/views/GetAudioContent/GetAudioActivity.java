/*
 * Records a voice clip, lets the user replay it, and returns the clip's path and length in
 * seconds, plus an optional avatar image path, to the calling activity. The RecordState value
 * drives the screen: btnControl moves READY to ON (recording), ON to OVER, OVER to PLAY and PLAY
 * back to OVER, and each move goes through a switch...UI method that sets the state and the
 * buttons together. The recorder and player report back through the two callback fields, which
 * post to the UI thread before touching views, while mHandler drives the on-screen timer. The
 * chosen avatar path is kept in shared preferences so it reappears the next time the screen opens.
 */
package com.seltanex.soltefen.views.GetAudioContent;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.widgets.SimpleDialogTwoBtn;
import com.seltanex.soltefen.imageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.views.impl.activity.BoundActivity;
import com.seltanex.soltefen.widgets.THToast;

import java.io.File;

import velvenor.freedom.media.player.audio.AudioPlayService;
import velvenor.freedom.media.player.audio.PlayServiceImpl;
import velvenor.freedom.media.recorder.GetMediaContent.GetMediaActivity;
import velvenor.freedom.media.recorder.MediaRecordService;
import velvenor.freedom.media.recorder.RecordService;

public class GetAudioActivity extends BoundActivity implements View.OnClickListener {
    /**
     * Only the field initializer, initStartRecordUI and the switch...UI methods assign this state,
     * and onClick, onBackPressed and mHandler all branch on it.
     */
    public enum RecordState {
        RECORD_STATE_READY, // 0 正常状态
        RECORD_STATE_ON, // 1 录音中
        RECORD_STATE_OVER, // 2 录音结束
        RECORD_STATE_PLAY // 3 录音机播放中
    }

    /**
     * Timer ticks per second: while recording, the handler adds one to duration every 500 ms, so
     * duration / DOT_HZ gives whole seconds. For example, 7 ticks give 7 / 2 = 3, shown as 00:03.
     */
    private static final int DOT_HZ = 2;
    private RecordState recordState = RecordState.RECORD_STATE_READY;
    private ImageView btnClose;
    private ImageView btnAvatar;
    private ImageView ivRecording;
    private ImageView btnCancel;
    private ImageView btnControl;
    private ImageView btnDone;
    private TextView tvDuration;
    private TextView tvAvatarTip;
    private String audioPath;
    private String avatar;
    /**
     * Counts half-second ticks, not seconds, so it is divided by DOT_HZ wherever it is shown or
     * returned.
     */
    private long duration;
    private RecordService audioRecordService;
    private AudioPlayService playService;
    /**
     * Whole seconds of playback shown so far, compared against the recorded length in seconds.
     */
    private long playCount;
    private SimpleDialogTwoBtn mCancelDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.record_audio_activity);
        Global.initialize(this);

        initView();
    }

    private void initView() {
        btnClose = (ImageView) findViewById(R.id.recordAudioActivity_btnClose);
        btnAvatar = (ImageView) findViewById(R.id.recordAudioActivity_btnAvatar);
        tvDuration = (TextView) findViewById(R.id.recordAudioActivity_tvDuration);
        tvAvatarTip = (TextView) findViewById(R.id.btnAvatarTip);
        ivRecording = (ImageView) findViewById(R.id.recordAudioActivity_ivRecording);
        btnCancel = (ImageView) findViewById(R.id.recordAudioActivity_btnCancel);
        btnControl = (ImageView) findViewById(R.id.recordAudioActivity_btnControl);
        btnDone = (ImageView) findViewById(R.id.recordAudioActivity_btnDone);

        btnClose.setOnClickListener(this);
        btnAvatar.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        btnControl.setOnClickListener(this);
        btnDone.setOnClickListener(this);

        // Forces the avatar view to a 360 dp square whatever the layout declares.
        ViewGroup.LayoutParams layoutParams = btnAvatar.getLayoutParams();
        layoutParams.width = Global.dpToPx(360);
        layoutParams.height = Global.dpToPx(360);
        btnAvatar.setLayoutParams(layoutParams);

        // The callback fields are set when the activity object is constructed, before onCreate
        // runs, so both listeners are already non-null when passed in here.
        audioRecordService = new MediaRecordService(callback);
        playService = new AudioPlayService(playCallback);

        // A path saved in an earlier session is checked first: if the file is gone or empty, the
        // key is removed and no avatar is shown.
        avatar = Global.sharedPreferences.getString("obmeTixDefaultImage", null);
        if(!TextUtils.isEmpty(avatar)){
            File file = new File(avatar);
            if(!file.exists() || file.length() == 0){
                Global.sharedPreferences.edit().remove("obmeTixDefaultImage").commit();
                avatar = null;
            }else
                resetAvatar();
        }

        ivRecording.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // Back is refused while recording, so the user must stop first. In the other states it
        // goes through deleteAudio, which asks for confirmation when a clip exists.
        switch (recordState) {
            case RECORD_STATE_READY:
                deleteAudio(true);
                break;
            case RECORD_STATE_ON:
                THToast.show(R.string.recording_ClickToStop);
                break;
            case RECORD_STATE_OVER:
                deleteAudio(false);
                break;
            case RECORD_STATE_PLAY:
                // The click runs the PLAY branch of onClick, which stops playback and moves to
                // OVER before the delete prompt appears.
                btnControl.performClick();
                deleteAudio(true);
                break;
        }
    }

    /**
     * Besides resetting the buttons and timer, this deletes any recorded file and clears
     * audioPath, so calling it always discards the clip.
     */
    private void initStartRecordUI() {
        recordState = RecordState.RECORD_STATE_READY;
        btnCancel.setVisibility(View.GONE);
        tvDuration.setText(DateUtils.formatElapsedTime(0));
        tvDuration.setTextSize(40);
        btnControl.setImageResource(R.drawable.btn_record_sound_start);
        btnDone.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(audioPath)) {
            File file = new File(audioPath);
            file.delete();
            audioPath = null;
        }
    }

    private void switchRecordingUI() {
        duration = 0;
        // The tick is queued on this same thread and handled only after this method returns. By
        // then recordState is ON, so the first tick starts the 500 ms loop.
        mHandler.sendEmptyMessage(0);
        findViewById(R.id.recordAudioActivity_layoutDuration).setMinimumHeight(tvDuration.getHeight());
        tvDuration.setTextSize(40);
        recordState = RecordState.RECORD_STATE_ON;
        btnCancel.setVisibility(View.GONE);
        btnControl.setImageResource(R.drawable.btn_record_sound_stop);
        btnDone.setVisibility(View.GONE);
    }

    private void switchStopRecordUI() {
        ivRecording.setVisibility(View.GONE);
        recordState = RecordState.RECORD_STATE_OVER;
        tvDuration.setTextSize(40);
        // Shows the final recorded length in seconds, derived from the tick count.
        tvDuration.setText(DateUtils.formatElapsedTime(duration / DOT_HZ));
        btnCancel.setVisibility(View.VISIBLE);
        btnControl.setImageResource(R.drawable.btn_record_sound_play);
        btnDone.setVisibility(View.VISIBLE);
        btnCancel.setEnabled(true);
        btnDone.setEnabled(true);
    }

    private void switchPlayRecordUI() {
        playCount = 0;
        // Drops any queued tick first so that only one one-second playback loop runs.
        mHandler.removeMessages(0);
        mHandler.sendEmptyMessage(0);
        tvDuration.setTextSize(30);
        recordState = RecordState.RECORD_STATE_PLAY;
        btnCancel.setVisibility(View.VISIBLE);
        btnControl.setImageResource(R.drawable.btn_record_sound_stop);
        btnDone.setVisibility(View.VISIBLE);
        // Cancel and done stay visible but cannot be pressed until playback stops.
        btnCancel.setEnabled(false);
        btnDone.setEnabled(false);
    }

    /**
     * With needSetResult true, the activity then finishes with RESULT_CANCELED; with false, it
     * stays open in the READY state.
     */
    private void deleteAudio(final boolean needSetResult) {
        if (!TextUtils.isEmpty(audioPath)) {
            mCancelDialog = new SimpleDialogTwoBtn(this, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(audioPath)) {
                        File file = new File(audioPath);
                        file.delete();
                        audioPath = null;
                    }
                    initStartRecordUI();
                    if (needSetResult)
                        setResultFailed();
                }
            });
            mCancelDialog.setDefMsgContent(Global.getString(R.string.dlg_delete_followers, ""));
            mCancelDialog.setTitle(Global.getString(R.string.dlg_delete));
            mCancelDialog.show();
        } else {
            initStartRecordUI();
            if (needSetResult)
                setResultFailed();
        }
    }

    private void setResultFailed() {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.recordAudioActivity_btnClose:
                onBackPressed();
                break;
            case R.id.recordAudioActivity_btnAvatar:
                // The avatar picker is blocked while recording. Request code 2 is the one
                // onActivityResult checks for.
                if (recordState != RecordState.RECORD_STATE_ON) {
                    Intent intent = new Intent(this, GetMediaActivity.class);
                    intent.putExtra("getMediaContentType", 0);
                    intent.putExtra("full_screen", true);
                    intent.setType("image/*");
                    intent.putExtra("aspectY", 1);
                    intent.putExtra("aspectX", 1);
                    startActivityForResult(intent, 2);
                } else
                    THToast.show(R.string.waitToRecordDone);
                break;
            case R.id.recordAudioActivity_btnCancel:
                deleteAudio(false);
                break;
            case R.id.recordAudioActivity_btnControl:
                switch (recordState) {
                    case RECORD_STATE_READY:
                        startToRecord();

                        break;
                    case RECORD_STATE_ON:
                        audioRecordService.stopRecord();
                        // The UI switches to OVER at once, but audioPath is set only when
                        // recordCompleted arrives. Pressing play before then takes the empty-path
                        // branch below and resets to READY.
                        switchStopRecordUI();
                        break;
                    case RECORD_STATE_OVER:
                        if (TextUtils.isEmpty(audioPath)) {
                            THToast.show(R.string.recordDoneFail_tryAgain);
                            initStartRecordUI();
                        } else if (playService.play(audioPath))
                            switchPlayRecordUI();
                        else
                            THToast.show(R.string.palyRecordFail_tryAgain);
                        break;
                    case RECORD_STATE_PLAY:
                        playService.stop();
                        switchStopRecordUI();
                        break;
                }
                break;
            case R.id.recordAudioActivity_btnDone:
                // A missing file, or one under 128 bytes, counts as no recording: the screen
                // resets and asks the user to record.
                if (TextUtils.isEmpty(audioPath) || !new File(audioPath).exists() || new File(audioPath).length() < 128) {
                    initStartRecordUI();
                    THToast.show(R.string.pleaseRecord);
                } else {
                    Intent data = new Intent();
                    data.putExtra("avatar", avatar);
                    data.putExtra("audio", audioPath);
                    // The length is returned in whole seconds, not ticks.
                    data.putExtra("duration", duration / DOT_HZ);
                    setResult(RESULT_OK, data);
                    finish();
                }
                break;
        }
    }

    private void startToRecord() {
        if(audioRecordService.startRecord()){
            switchRecordingUI();
        }else {
            initStartRecordUI();
            THToast.show(R.string.recordFail_tryAgain);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the avatar picker's request is handled, and only when the returned path names an
        // existing, non-empty file.
        if (requestCode == 2 && data != null) {
            String path = data.getStringExtra(MediaStore.EXTRA_OUTPUT);
            if (path != null) {
                File file = new File(path);
                if (file.exists() && file.length() > 0) {
                    // Clears the previous bitmap before the loader shows the new image.
                    btnAvatar.setImageBitmap(null);
                    avatar = path;
                    Global.sharedPreferences.edit().putString("obmeTixDefaultImage", avatar).commit();
                    resetAvatar();
                }
            }
        }
    }

    private void resetAvatar(){
        tvAvatarTip.setText(R.string.clickToChangeAvatar);
        ImageLoaderHelper.getInstance().show(avatar, btnAvatar);
    }

    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // While recording, each tick toggles the indicator's visibility so it blinks, then
            // queues the next tick 500 ms later. Once the state leaves ON nothing is queued again,
            // so the loop ends by itself.
            if(recordState == RecordState.RECORD_STATE_ON){
                duration ++;
                tvDuration.setText(DateUtils.formatElapsedTime(duration / DOT_HZ));
                if(ivRecording.isShown())
                    ivRecording.setVisibility(View.GONE);
                else
                    ivRecording.setVisibility(View.VISIBLE);
                mHandler.sendEmptyMessageDelayed(0, 500);
            }else if(recordState == RecordState.RECORD_STATE_PLAY){
                // During playback, the count rises once per second and stops being rescheduled at
                // the recorded length. For example, with 7 ticks the length is 3 s, and the
                // display goes 00:01/00:03, 00:02/00:03, 00:03/00:03 and then stops.
                if(playCount < duration / DOT_HZ) {
                    playCount++;
                    tvDuration.setText(DateUtils.formatElapsedTime(playCount) + "/" + DateUtils.formatElapsedTime(duration / DOT_HZ));
                    mHandler.sendEmptyMessageDelayed(0, 1000);
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any recording or playback still running when the screen is destroyed.
        if(audioRecordService != null)
            audioRecordService.stopRecord();
        if(playService != null)
            playService.stop();
    }

    PlayServiceImpl.PlayListener playCallback = new PlayServiceImpl.PlayListener() {
        @Override
        public void playStart() {

        }

        @Override
        public void playLoading() {

        }

        @Override
        public void playingProgress(double durationValue) {
            int duration = (int) durationValue;

        }

        @Override
        public void playPause(int duration) {

        }

        @Override
        public void playCompleted(boolean success) {
            // Whether playback succeeded or not, the screen returns to OVER. The switch is posted
            // to the UI thread because it changes views.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    switchStopRecordUI();
                }
            });
        }

        @Override
        public void playError(String error) {
            // An error ends playback the same way a finished one does.
            playCompleted(false);
        }
    };

    RecordService.Callback callback = new RecordService.Callback() {
        @Override
        public void recordCompleted(String destPath, final boolean success, long duration) {
            // Posted to the UI thread because the branches change views. Success stores the
            // recorded path and shows the stopped state; failure discards everything and returns
            // to READY.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(success){
                        audioPath = destPath;
                        switchStopRecordUI();
                    }else{
                        initStartRecordUI();
                    }
                }
            });
        }
    };

}
