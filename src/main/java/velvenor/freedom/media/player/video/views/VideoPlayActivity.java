/*
 * Full-screen activity that plays the video URI carried by its launching intent in an
 * ExoBasePlayerWithController, plus static helpers that build that intent. The intent holds the
 * URI as data, an int "type" (default 3) and an "extra" flag for simple mode, which hides the
 * controller and closes the screen on any tap. Playback starts in onStart above SDK 23 and in
 * onResume otherwise, and is released in the matching onStop or onPause and again in onDestroy. If
 * play throws, the URI goes to an external ACTION_VIEW activity and this one finishes.
 */
package velvenor.freedom.media.player.video.views;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.google.android.exoplayer.util.Util;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.db.dba.NMomentUploadedDaoOfflineDBA;
import com.seltanex.soltefen.helper.ImageHelper;
import com.seltanex.soltefen.helper.UmengCommitHelper;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.views.impl.activity.AppCompatBaseActivity;
import com.seltanex.soltefen.views.impl.activity.BoundActivity;

import java.io.File;
import java.util.HashMap;

import velvenor.freedom.media.player.video.ExoBasePlayerWithController;
import velvenor.freedom.media.player.video.player.OnVideoPlayListener;

public class VideoPlayActivity extends BoundActivity implements View.OnClickListener {
    ExoBasePlayerWithController player;

    private boolean isSimple;
    /**
     * Comes from the "finishWhenStop" extra, which defaults to true. None of the static launchers
     * here set it, so those launches always close once the player reports a stop.
     */
    private boolean finishWhenStop;

    private int type;
    private Uri contentUri;

    @Override
    protected AppCompatBaseActivity.PendingTransitionStyle getPendingTransitionStyle() {
        return AppCompatBaseActivity.PendingTransitionStyle.AnimFade;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_simple_main);

        player = (ExoBasePlayerWithController) findViewById(R.id.player);
        findViewById(R.id.layoutContent).setOnClickListener(this);
        // Simple mode is read from the "extra" key and defaults to false.
        isSimple = getIntent().getBooleanExtra("extra",false);
        finishWhenStop = getIntent().getBooleanExtra("finishWhenStop", true);
        player.setControllerVisible(isSimple ? View.GONE : View.VISIBLE);
        player.setOnClickListener(this);
        player.setOnVideoPlayListener(new OnVideoPlayListener() {
            @Override
            public void onPreparePlay() {
            }

            @Override
            public void onStartPlay() {
                // Sent on each actual start of playback. "Video_Play_1" is sent earlier, just
                // before play is requested.
                UmengCommitHelper.onEvent(VideoPlayActivity.this, "Video_Play_2", new HashMap());
            }

            @Override
            public void onRepeat() {
            }

            @Override
            public void onStop() {
                if (finishWhenStop)
                    finish();
            }

            @Override
            public void onError(Exception e) {
            }
        });
    }

    private void playCurrentData() {
        Intent intent = getIntent();
        contentUri = intent.getData();
        // Defaults to 3, the same value playVideoMoment passes.
        type = getIntent().getIntExtra("type", 3);
        // A null or empty URI closes the screen without trying to play.
        if (contentUri != null && !TextUtils.isEmpty(contentUri.toString())) {
            // Any Exception, and also a VerifyError thrown while loading the player classes, sends
            // the URI to an outside player.
            try {
                UmengCommitHelper.onEvent(this, "Video_Play_1", new HashMap());
                player.play(contentUri, type, true);
            }catch (Exception | VerifyError e){
                // fall back to an external player
                playOther();
                // Finishes after the hand-off, since the external viewer opens in a new task.
                finish();
            }

        } else {
            finish();
        }
    }

    private void playOther(){
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(contentUri, "video/*");
        // Needed so the viewer gets its own task, separate from this activity, which finishes at
        // once.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        if (isSimple)
            finish();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Above SDK 23, start and release are tied to onStart/onStop. At 23 and below they are
        // tied to onResume/onPause. Each start therefore has exactly one matching release.
        if (Util.SDK_INT > 23)
            playCurrentData();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (Util.SDK_INT <= 23 || player==null) {
            playCurrentData();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (Util.SDK_INT <= 23) {
            this.release();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (Util.SDK_INT > 23) {
            this.release();
        }
    }

    @Override
    protected void onDestroy() {
        this.release();
        super.onDestroy();
    }

    private void release() {
        if (player != null)
            player.releasePlayer();
    }

    /**
     * In simple mode (isSimple true) the controller is hidden and a tap on the layout or player
     * finishes the activity.
     */
    public static void playVideo(Context context, Uri contentUri, int type, boolean isSimple) {
        Intent intent = new Intent(context, VideoPlayActivity.class);
        intent.setData(contentUri);
        intent.putExtra("type", type);
        intent.putExtra("extra",isSimple);
        context.startActivity(intent);
    }

    /**
     * Same as playVideo with isSimple fixed to true.
     */
    public static void playVideoSimple(Context context, Uri contentUri, int type) {
        Intent intent = new Intent(context, VideoPlayActivity.class);
        intent.setData(contentUri);
        intent.putExtra("type", type);
        intent.putExtra("extra",true);
        context.startActivity(intent);
    }

    /**
     * Prefers a local copy: local_res_path, or else the path stored for the moment's server id.
     * That copy is used only if the file exists and is non-empty. Otherwise the remote video_path
     * is used. Example: an empty local file with a blank video_path leaves optUri null, so the
     * activity opens and then finishes without playing. Non-video or null moments start nothing.
     */
    public static void playVideoMoment(Context context, NMoment moment) {
        if (moment!=null && moment.isVideo()) {
            String localpath;
            if (!TextUtils.isEmpty(moment.local_res_path)) {
                localpath = moment.local_res_path;
            } else {
                localpath = NMomentUploadedDaoOfflineDBA.getInstance().getLocalPathForServerId(moment.id);
            }
            Uri optUri = null;
            if (!TextUtils.isEmpty(localpath)) {
                File tmpFile = new File(localpath);
                if (tmpFile.exists() && tmpFile.length() != 0) {
                    optUri = Uri.parse(ImageHelper.getFullFileUri(localpath));
                }
            }
            if (optUri == null && !TextUtils.isEmpty(moment.video_path)) {
                optUri = Uri.parse(moment.video_path);
            }
            playVideo(context, optUri, 3, false);
        }
    }
}
