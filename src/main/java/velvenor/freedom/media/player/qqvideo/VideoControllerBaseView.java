/*
 * Abstract FrameLayout base that lets a controller view be built in code or inflated from XML
 * while implementing VideoControllerBase.
 */
package velvenor.freedom.media.player.qqvideo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class VideoControllerBaseView extends FrameLayout implements VideoControllerBase{
	public VideoControllerBaseView(Context context) {
		super(context);
	}

	public VideoControllerBaseView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
