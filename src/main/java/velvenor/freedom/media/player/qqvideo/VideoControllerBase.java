/*
 * Declares the controls a player UI offers: seeking and stepping, showing and hiding with a
 * timeout, binding a media player control and an anchor view, and reporting the video type, end
 * time, current time and full-screen state.
 */
package velvenor.freedom.media.player.qqvideo;

import android.view.ViewGroup;

import com.tencent.qcload.playersdk.ui.VideoControllerView;
import com.tencent.qcload.playersdk.util.VideoInfo;

/**
 * Function: 播放控件的基础UI方法
 */

public interface VideoControllerBase {

	void seekTo(int pos);

	public void gobackword();

	public void goforword();

	public void show(int timeout);

	public void hide();

	public boolean isShowing();

	public void setMediaPlayer(VideoControllerView.MediaPlayerControl player);

	public void setAnchorView(ViewGroup view);

	public boolean isNormalVideo();

	public void setChangeSrcBtnText(String title);

	public void setVideoType(VideoInfo.VideoType type);

	public String getEndTime();

	public String getMCurrentTime();

	public void updateFullScreen();
}
