/*
 * Plays a single video from the launching intent's data URI in the layout's VideoRootFrame. The
 * stream type comes from the intent's "type" extra, or is guessed from the URI. The activity
 * finishes at once when there is no usable URI. Toggling full screen in the player changes the
 * requested screen orientation.
 */
package velvenor.freedom.media.player.qqvideo;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.impl.activity.BoundActivity;
import com.tencent.qcload.playersdk.ui.UiChangeInterface;
import com.tencent.qcload.playersdk.ui.VideoRootFrame;
import com.tencent.qcload.playersdk.util.VideoInfo;

import java.util.ArrayList;
import java.util.List;

import me.garvanor.foundation.helper.LogHelper;

public class QQVideoPlayActivity extends BoundActivity {
    private Uri contentUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qqvideo_main);

        Intent intent = getIntent();
        contentUri = intent.getData();
        final VideoRootFrame player = (VideoRootFrame) findViewById(R.id.player);
        List<VideoInfo> videos = new ArrayList<>();
        VideoInfo v1 = new VideoInfo();
        // An explicit "type" extra always wins over guessing from the URI text.
        if (intent.hasExtra("type")) {
            v1.type = (VideoInfo.VideoType) intent.getSerializableExtra("type");
        } else {
            if (contentUri != null && contentUri.toString().toLowerCase(java.util.Locale.ROOT).contains(".m3u8")) {
                v1.type = VideoInfo.VideoType.HLS;
            } else {
                v1.type = VideoInfo.VideoType.MP4;
            }
        }

        // The URI check runs after the type choice, so a null URI is typed as MP4 and then
        // discarded here, before play is reached.
        if (contentUri == null || TextUtils.isEmpty(contentUri.toString())) {
            finish();
            return;
        }
        v1.url = contentUri.toString();
        videos.add(v1);
        // VerifyError is an Error, not an Exception, so it needs its own catch. Either failure is
        // only logged, and the activity stays open.
        try
        {
            player.play(videos);
        }
        catch (Exception ex)
        {
            LogHelper.e("播放器错误1");
        }
        catch (VerifyError error)
        {
            LogHelper.e("播放器错误2");
        }

        //是否进入全屏状态修改UI
        player.setToggleFullScreenHandler(new UiChangeInterface() {

            @Override
            public void OnChange() {
                if (player.isFullScreen()) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            }
        });
    }
}
