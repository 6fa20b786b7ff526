/*
 * Press-and-hold voice recording overlay that turns touch events on a send button into record,
 * cancel or send actions. On press it plays a click sound, vibrates and starts recording through a
 * 250 ms Rx timer. Moving above the touched view's top edge switches to the cancel hint. Release
 * either discards or stops the shared VoiceRecorder, and a recording of at least one second goes
 * to the callback with its path and duration. MicHandler receives the recorder thread's decibel
 * messages and shows that many volume bars. A screen-dim wake lock is held while recording, and
 * the SoundPool is created in init or on attach and released on detach.
 */
package com.soltefen.chat.widget.voice;

import android.content.Context;
import android.graphics.Color;
import android.media.SoundPool;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.soltefen.chat.R;
import com.soltefen.thcommon.thread.BaseRxSubscriber;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Usage :<br/>
 * 1. In layout file add VoiceRecorderView.<br/>
 * 2. In your [Activity].java. <br/>
 *    <pre>{@code
 *    VoiceRecorderView mVoiceRecorderView = (VoiceRecorderView) findViewById(R.id.voice_recorder);
 *    mSendBtn.setOnTouchListener(new OnTouchListener() {
 *       @Override
 *       public boolean onTouch(View v, MotionEvent event) {
 *           return mVoiceRecorderView.onPressToSpeakBtnTouch(event, voiceCallback);
 *       }
 *  });}</pre>
 * 3. In onDestroy(). <br/>
 *	 {@code mVoiceRecorderView.discardRecording();}<br/>
 */
public class VoiceRecorderView extends RelativeLayout{
	protected Context context;
	protected LayoutInflater inflater;	
	protected View[] micImages;	
	/**
	 * Created at field initialisation, so it exists before init hands it to the VoiceRecorder.
	 */
	protected Handler micHandler = new MicHandler(this);

	/**
	 * Pending delayed start; non-null from press until the timer fires or is cancelled.
	 */
	private Subscription delayStartTimer;

	static class MicHandler extends Handler {
		/**
		 * Weak reference so queued messages do not keep a detached view reachable.
		 */
		private WeakReference<VoiceRecorderView> mReference;

		MicHandler(VoiceRecorderView view) {
			this.mReference = new WeakReference<>(view);
		}

		@Override
		public void handleMessage(Message msg) {
			VoiceRecorderView recorderView = mReference.get();
			if (recorderView != null && recorderView.micImages != null) {
				// 根据分贝显示不同麦克风大小的图片
				for (int i = 0; i < recorderView.micImages.length; i++) {
					// Bar i shows when i <= db/6; e.g. 40 dB gives 6, so bars 0 to 6 show and the
					// eighth hides; 0 dB shows only the first bar, and 42 dB or more shows all
					// eight.
					if (i <= msg.what / 6)
						recorderView.micImages[i].setVisibility(VISIBLE);
					else
						recorderView.micImages[i].setVisibility(GONE);
				}
			}
		}
	}

	protected View layoutVolume;//用于控制音量的显示
	protected ImageView micImage;
	protected TextView recordingHint;
	protected VoiceRecorder voiceRecorder;

	protected PowerManager.WakeLock wakeLock;

	protected SoundPool soundPool;
	protected int soundID;

	public VoiceRecorderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public VoiceRecorderView(Context context) {
		super(context);
		init(context);
	}

	public VoiceRecorderView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		// Inflated before the edit-mode return so the layout editor still previews it.
		LayoutInflater.from(context).inflate(R.layout.layout_voice_recorder,this);
		if(isInEditMode()){
			return;
		}

		layoutVolume = findViewById(R.id.layoutVolume);
		micImage = (ImageView) findViewById(R.id.ivMic);
		recordingHint = (TextView) findViewById(R.id.tvHint);
		micImages = new View[]{
				findViewById(R.id.volume1),
				findViewById(R.id.volume2),
				findViewById(R.id.volume3),
				findViewById(R.id.volume4),
				findViewById(R.id.volume5),
				findViewById(R.id.volume6),
				findViewById(R.id.volume7),
				findViewById(R.id.volume8)
		};

		voiceRecorder = new VoiceRecorder(micHandler);
		
		// Keeps the screen on while recording; acquired in startRecording and released on stop or
		// discard.
		wakeLock = ((PowerManager) context.getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "soltefen:chat");

		// SoundPool.Builder needs API 21, so older devices play no click.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			soundPool = new SoundPool.Builder().build();
			soundID = soundPool.load(getContext(), R.raw.audio_sound, 1);
		}
		showMoveUpToCancelHint();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Re-creates the pool after onDetachedFromWindow has released it.
		if (!isInEditMode() && soundPool == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			soundPool = new SoundPool.Builder().build();
			soundID = soundPool.load(getContext(), R.raw.audio_sound, 1);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (soundPool != null) {
			soundPool.release();
			soundPool = null;
		}
	}

	/**
	 * Cancelling before the timer fires means a quick release never starts the recorder.
	 */
	private void stopDelayStart() {
		if (delayStartTimer != null) {
			delayStartTimer.unsubscribe();
			delayStartTimer = null;
		}
	}

	private void delayStart() {
		stopDelayStart();
		// Presses shorter than 250 ms never record; results come on the main thread because
		// startRecording touches views.
		delayStartTimer = Observable.timer(250, TimeUnit.MILLISECONDS)
				.observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseRxSubscriber<Long>(){
					@Override
					public void onNext(Long aLong) {
						startRecording();
					}
				});		}

	public boolean onPressToSpeakBtnTouch(MotionEvent event, final XsiVoiceRecorderCallback voiceCallback) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (voiceCallback != null)
					voiceCallback.onPressed(true);
				try{
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
						soundPool.play(soundID, 0.9f, 0.9f, 0, 0, 1);
					}
					Vibrator mVibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
					if (mVibrator != null)
						mVibrator.vibrate(30);
					delayStart();
				}catch (Exception e) {
					if (voiceCallback != null)
						voiceCallback.onPressed(false);
				}

				return true;
			case MotionEvent.ACTION_MOVE: {
				// Negative y means the finger is above the touched view's top edge.
				if (event.getY() < 0) {
					showReleaseToCancelHint();
				} else {
					showMoveUpToCancelHint();
				}
				return true;
			}
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// Cancels a start that has not fired yet before deciding between discard and send.
				stopDelayStart();
				if (voiceCallback != null)
					voiceCallback.onPressed(false);

				if (event.getY() < 0) {
					// discard the recorded audio.
					discardRecording();
				} else {
					// stop recording and send voice file
					try {
						// Returns 0 when recording never started, for example after a release
						// inside 250 ms.
						long recordTime = stopRecoding();

						// Only 1000 ms or more is sent; e.g. 600 ms shows the too-short toast.
						if (recordTime >= 1000) {
							if (voiceCallback != null) {
								voiceCallback.onVoiceRecordComplete(getVoiceFilePath(), recordTime);
							}
						} else if (recordTime == VoiceRecorder.FILE_INVALID) {
							Toast.makeText(context, R.string.im_voice_recorder_without_permission, Toast.LENGTH_SHORT).show();
						} else {
							if (recordTime == 0) {
								Toast.makeText(context, R.string.im_voice_recorder_time_zero, Toast.LENGTH_SHORT).show();
							} else {
								Toast.makeText(context, R.string.im_voice_recorder_time_too_short, Toast.LENGTH_SHORT).show();
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				return true;
			// Any other action ends the session, and returning false leaves the gesture
			// unconsumed.
			default:
				stopDelayStart();
				if (voiceCallback != null) {
					voiceCallback.onPressed(false);
				}
				discardRecording();
				return false;
		}
	}

	public void startRecording() {
		try {
			wakeLock.acquire();
			setVisibility(VISIBLE);
			recordingHint.setText(context.getString(R.string.im_voice_recorder_tip_move_up_cancel));
			recordingHint.setBackgroundColor(Color.TRANSPARENT);
			voiceRecorder.startRecording(context);
		} catch (Exception e) {
			e.printStackTrace();
			if (wakeLock.isHeld())
				wakeLock.release();
			if (voiceRecorder != null)
				voiceRecorder.discardRecording();
			setVisibility(INVISIBLE);
			Toast.makeText(context, R.string.im_voice_recorder_fail, Toast.LENGTH_SHORT).show();
			return;
		}
	}

	public void showReleaseToCancelHint() {
		layoutVolume.setVisibility(GONE);
		micImage.setImageResource(R.drawable.ic_voice_recorder_cancel);
		recordingHint.setText(context.getString(R.string.im_voice_recorder_tip_release_cancel));
		recordingHint.setBackgroundResource(R.drawable.bg_voice_recorder_text_hint);
	}

	public void showMoveUpToCancelHint() {
		layoutVolume.setVisibility(VISIBLE);
		micImage.setImageResource(R.drawable.ic_voice_recorder_mic);
		recordingHint.setText(context.getString(R.string.im_voice_recorder_tip_move_up_cancel));
		recordingHint.setBackgroundColor(Color.TRANSPARENT);
	}

	/**
	 * The wake lock is always released, but the view hides only when the recorder reports an
	 * active session.
	 */
	public void discardRecording() {
		if (wakeLock.isHeld())
			wakeLock.release();
		try {
			// stop recording
			if (voiceRecorder.isRecording()) {
				voiceRecorder.discardRecording();
				this.setVisibility(View.INVISIBLE);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Returns the recorder's milliseconds, 0 or FILE_INVALID after hiding the overlay and
	 * releasing the wake lock.
	 */
	public long stopRecoding() {
		this.setVisibility(View.INVISIBLE);
		if (wakeLock.isHeld())
			wakeLock.release();
		return voiceRecorder.stopRecoding();
	}

	/**
	 * Still valid after stopRecoding, since the recorder keeps the path.
	 */
	public String getVoiceFilePath() {
		return voiceRecorder.getVoiceFilePath();
	}


	public interface XsiVoiceRecorderCallback {
		/**
		 * Notify user has pressed or released voice button.
		 *
		 * @param clicked whether the voice button is pressed
		 */
		void onPressed(boolean clicked);
		/**
		 * voiceTimeLength is in milliseconds and at least 1000 when called from this view.
		 */
		void onVoiceRecordComplete(String voiceFilePath, long voiceTimeLength);
	}
}
