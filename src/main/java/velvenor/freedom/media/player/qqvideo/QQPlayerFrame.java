package velvenor.freedom.media.player.qqvideo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.tencent.qcload.playersdk.ui.VideoRootFrame;
import com.tencent.qcload.playersdk.util.VideoInfo;

import java.util.List;

/**
 * The live/bulletin video player of the chat screen: the Tencent player frame plus what the chat
 * screen needs around it: it is told when the frame's size changes (to re-lay the chat around it),
 * a single tap on the frame also reaches a root click listener, and streams without a format take
 * the one set with {@link #setVideoType}.
 */
public class QQPlayerFrame extends VideoRootFrame {

    /** Told after the frame's size changed. */
    public interface OnSizeChangedListener {
        void onSizeChanged();
    }

    private OnSizeChangedListener onSizeChangedListener;
    private OnClickListener clickRootListener;
    private VideoInfo.VideoType videoType;
    private final GestureDetector tapDetector;

    public QQPlayerFrame(Context context) {
        this(context, null);
    }

    public QQPlayerFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (clickRootListener != null) {
                    clickRootListener.onClick(QQPlayerFrame.this);
                }
                return false;
            }
        });
    }

    public void setOnSizeChangedListener(OnSizeChangedListener listener) {
        onSizeChangedListener = listener;
    }

    public void setClickRootListener(OnClickListener listener) {
        clickRootListener = listener;
    }

    /** The format used for streams passed to {@link #play} without one (HLS for live, MP4 else). */
    public void setVideoType(VideoInfo.VideoType videoType) {
        this.videoType = videoType;
    }

    @Override
    public void play(List<VideoInfo> infos) {
        if (infos != null && videoType != null) {
            for (VideoInfo info : infos) {
                if (info.type == null) {
                    info.type = videoType;
                }
            }
        }
        super.play(infos);
    }

    /** Re-measures the frame after the screen turned; the size listener hears the outcome. */
    public void sizeChanged() {
        requestLayout();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        tapDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (onSizeChangedListener != null && (w != oldw || h != oldh)) {
            onSizeChangedListener.onSizeChanged();
        }
    }
}
