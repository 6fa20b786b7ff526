/*
 * Builds a pen tool panel that pairs a size SeekBar with a ColorPicker and forwards choices
 * through OnToolChooseCallback. Releasing the seek bar snaps its progress to one of four stops and
 * reports the matching stroke width. The thumb is then redrawn larger for higher stops. Colors
 * arrive from ColorPicker as strings and are parsed to ints before being forwarded. While the
 * swatches are expanded, the size label and bar are made invisible, and they are shown again on
 * collapse. The initial color, reported during onFinishInflate, reaches onColorChanged only if the
 * callback is already set by then.
 */
package com.seltanex.soltefen.views.ImageEdit.scrawl;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.ImageEdit.utils.DrawableUtils;

public class ScrawlToolView extends RelativeLayout {
    private TextView penSizeTv;
    private SeekBar penSizeSeekBar;
    private ColorPicker penColorPicker;
    private OnToolChooseCallback onToolChooseCallback;

    /**
     * Holds the extra size added to the base 20 for the thumb's width and height. Its starting
     * value of 10 matches the stop at progress 33.
     */
    private int padding = 10;

    public interface OnToolChooseCallback {
        void onColorChanged(int c);
        void onSizeChanged(float w);
        void onColorExpend(boolean isColorExpand);
    }

    public ScrawlToolView(Context context) {
        super(context);
    }

    public ScrawlToolView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        penSizeTv = ((TextView) findViewById(R.id.tv_pen_size_txt));
        penSizeSeekBar = ((SeekBar) findViewById(R.id.sb_scrawl_pen_size));
        penSizeSeekBar.setThumb(DrawableUtils.getShapeDrawable(Color.parseColor("#575757"), 20 + padding, 20 + padding, 0));
        penSizeSeekBar.setOnSeekBarChangeListener(onSeekBarChangeListener);
        // Starts on the second stop, which matches the initial padding. No width is reported here,
        // because only releasing a touch runs the snapping logic.
        penSizeSeekBar.setProgress(33);

        penColorPicker = ((ColorPicker) findViewById(R.id.cp_scrawl));
        penColorPicker.setOnColorPickListener(new ColorPicker.OnColorPickListener() {
            @Override
            public void onColorPick(String color) {
                if (onToolChooseCallback != null) {
                    onToolChooseCallback.onColorChanged(Color.parseColor(color));
                }
            }

            @Override
            public void onButtonClick(boolean expand) {
                if (expand) {
                    // INVISIBLE rather than GONE keeps the space the two views take in the layout.
                    penSizeTv.setVisibility(INVISIBLE);
                    penSizeSeekBar.setVisibility(INVISIBLE);
                } else {
                    penSizeTv.setVisibility(VISIBLE);
                    penSizeSeekBar.setVisibility(VISIBLE);
                }
                if (onToolChooseCallback != null) {
                    onToolChooseCallback.onColorExpend(expand);
                }
            }
        });
    }

    public void setOnToolChooseCallback(OnToolChooseCallback onToolChooseCallback) {
        this.onToolChooseCallback = onToolChooseCallback;
    }

    private SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Snapping runs only when a drag ends, so the bar moves freely while dragging and the
            // width is reported once per gesture.
            processSeekBarChange(seekBar);
        }
    };

    //将进度吸附到固定档位，并通知画笔粗细的改变
    private void processSeekBarChange(SeekBar seekBar) {
        // Example: releasing at 50 falls in the 48 to 71 band, so progress snaps to 66, width 20
        // is reported and the thumb is rebuilt at 40 by 40.
        int progress = seekBar.getProgress();

        float width = 0;
        if (progress < 16) {
            seekBar.setProgress(0);
            width = 10;
            padding = 0;
        } else if (progress >= 16 && progress < 48) {
            seekBar.setProgress(33);
            width = 15;
            padding = 10;
        } else if (progress >= 48 && progress < 72) {
            seekBar.setProgress(66);
            width = 20;
            padding = 20;
        } else {
            seekBar.setProgress(100);
            width = 30;
            padding = 30;
        }
        // The thumb is rebuilt because its size depends on the padding just chosen.
        seekBar.setThumb(DrawableUtils.getShapeDrawable(Color.parseColor("#575757"), 20 + padding, 20 + padding, 0));
        if (onToolChooseCallback != null) {
            onToolChooseCallback.onSizeChanged(width);
        }
    }

    public void contractColorView() {
        // The picker is null until onFinishInflate runs.
        if(penColorPicker != null) {
            penColorPicker.contract();
        }
    }
}
