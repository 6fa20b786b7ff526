package velvenor.freedom.tools;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;

import com.seltanex.soltefen.app.Global;

/**
 * Plays the short tone of an in-app event once. A new tone stops the one still playing.
 */
public class RingtoneUtils {

    /** The kinds of tone the app plays. */
    public enum RingtoneType {
        /** A new chat message: the phone's default notification sound. */
        RingChat
    }

    private static Ringtone sPlaying;

    public static synchronized void playRingtone(RingtoneType type) {
        Context context = Global.getContext();
        if (context == null || type == null) {
            return;
        }
        if (sPlaying != null && sPlaying.isPlaying()) {
            sPlaying.stop();
        }
        Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Ringtone ringtone = uri == null ? null : RingtoneManager.getRingtone(context, uri);
        if (ringtone != null) {
            ringtone.play();
        }
        sPlaying = ringtone;
    }
}
