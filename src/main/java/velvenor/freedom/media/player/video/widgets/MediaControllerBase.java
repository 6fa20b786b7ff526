package velvenor.freedom.media.player.video.widgets;

import android.content.Context;

import com.seltanex.soltefen.controls.MediaController;

/**
 * Passes the fast-forward choice straight to MediaController.
 */
public class MediaControllerBase extends MediaController {
    public MediaControllerBase(Context context, boolean useFastForward) {
        super(context, useFastForward);
    }
}
