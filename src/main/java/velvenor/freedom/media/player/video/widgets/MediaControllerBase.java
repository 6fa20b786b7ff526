/*
 * Thin MediaController subclass that just passes the context and fast-forward flag to the platform
 * constructor.
 */
package velvenor.freedom.media.player.video.widgets;

import android.content.Context;

import android.widget.MediaController;

public class MediaControllerBase extends MediaController {
    public MediaControllerBase(Context context, boolean useFastForward) {
        super(context, useFastForward);
    }
}
