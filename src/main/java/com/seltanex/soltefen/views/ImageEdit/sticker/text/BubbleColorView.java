/*
 * Builds a horizontal strip of colour swatches from a string-array resource and reports the user's
 * choices through OnBubbleChooseCallback. Touching the strip maps the finger's x position to a
 * swatch index, tints the FloatView preview with that colour, moves the preview with the finger,
 * and grows or shrinks it on press and release. A seek bar reports an alpha between 0.1 and 1, and
 * the expand icon asks the host to collapse the panel. Every listener depends on the view lookups
 * that onFinishInflate performs.
 */
package com.seltanex.soltefen.views.ImageEdit.sticker.text;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DeviceUtils;

import java.util.Arrays;
import java.util.List;

public class BubbleColorView extends RelativeLayout {

    private TextView tvDirectChange;
    private ImageView ivExpand;
    private SeekBar seekBar;
    private LinearLayout colorContainer;
    private FloatView floatView;
    /**
     * Hex colour strings in the same order as the swatch children, so a swatch's index is also its
     * index in this list.
     */
    private List<String> colors;
    private Paint paint;
    private float sx;

    public BubbleColorView(Context context) {
        super(context);
        setWillNotDraw(false);
        LayoutInflater.from(context).inflate(R.layout.view_bubble_color_tools, this);
        // This constructor is used from code, so it is not driven by XML inflation; calling
        // onFinishInflate here after inflating the children performs the same view lookups and
        // listener setup.
        onFinishInflate();
    }

    public BubbleColorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        LayoutInflater.from(context).inflate(R.layout.view_bubble_color_tools, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        colorContainer = (LinearLayout) findViewById(R.id.ll_bubble_color);
        colorContainer.setOnTouchListener(onTouchListener);

        floatView = (FloatView) findViewById(R.id.fv_float);
        floatView.toMinAnimation();

        ivExpand = (ImageView) findViewById(R.id.iv_expand);
        ivExpand.setOnClickListener(onClickListener);

        seekBar = (SeekBar) findViewById(R.id.sb_bubble_alpha);
        seekBar.setProgress(100);
        seekBar.setOnSeekBarChangeListener(onSeekBarChangeListener);

        initRecycleView();

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setDither(true);

    }

    private void initRecycleView() {
        colors = Arrays.asList(getResources().getStringArray(R.array.bubble_color));
        if (colorContainer != null) {
            colorContainer.removeAllViews();
        }
        for (String color : colors) {
            TextView tv = new TextView(getContext());
            // Pure white and black get their own background drawables, and every other entry is
            // parsed with Color.parseColor, which throws on a malformed string.
            if ("#ffffff".equals(color)) {
                tv.setBackgroundResource(R.drawable.bubble_color_bg_white);
            } else if ("#000000".equals(color)) {
                tv.setBackgroundResource(R.drawable.bubble_color_bg_black);
            } else {
                tv.setBackgroundColor(Color.parseColor(color));
            }
            // Each swatch is exactly 20dp wide with no margins, which is the width getCurrentColor
            // divides by to turn an x position back into an index.
            colorContainer.addView(tv, new LinearLayout.LayoutParams(DeviceUtils.dpToPx(20), DeviceUtils.dpToPx(20)));
        }
    }

    private OnBubbleChooseCallback onBubbleChooseCallback;

    public void setOnBubbleChooseCallback(OnBubbleChooseCallback onBubbleChooseCallback) {
        this.onBubbleChooseCallback = onBubbleChooseCallback;
    }

    public interface OnBubbleChooseCallback {
        void onChooseColor(int color);

        void onChooseAlpha(float alpha);

        void onViewContract();
    }

    private OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (onBubbleChooseCallback != null) {
                onBubbleChooseCallback.onViewContract();
            }
        }
    };

    private SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (onBubbleChooseCallback != null) {
                // Progress 0..100 becomes 0..1, with a floor of 0.1; for example, progress 5 gives
                // 0.05, which is raised to 0.1.
                float alpha = progress / 100f;
                if (alpha < 0.1) alpha = 0.1f;
                onBubbleChooseCallback.onChooseAlpha(alpha);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };

    private OnTouchListener onTouchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // This runs for every touch action, including up and cancel, so onChooseColor fires on
            // each event, not just on release.
            floatView.setColor(getCurrentColor(event.getX()));
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    sx = event.getX();
                    reLayoutFloat(sx);
                    floatView.toMaxAnimation();
                    // Returning true on down is what lets the container receive the move and up
                    // events that follow.
                    return true;
                case MotionEvent.ACTION_MOVE:
                    // Moves outside the strip's width are ignored, so the preview stays where it
                    // was last in range; inside the strip, the preview is centred 16dp to the
                    // right of the finger.
                    if (event.getX() > 0 && event.getX() < v.getWidth()) {
                        reLayoutFloat(event.getX() + DeviceUtils.dpToPx(16));
                        sx = event.getX();
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    floatView.toMinAnimation();
                    return false;
            }
            return false;
        }
    };

    public void hideTvDirect() {
        if (tvDirectChange != null) tvDirectChange.setVisibility(GONE);
    }

    public void setSeekBar(int alpha) {
        // Converts a 0..255 alpha to 0..100 progress with integer maths, so 128 gives 12800 / 255
        // = 50. A zero or negative alpha leaves the bar unchanged. If the progress value changes,
        // onProgressChanged also fires and passes the floored alpha to the callback.
        if (alpha > 0 && seekBar != null)
            seekBar.setProgress(alpha * 100 / 255);
    }

    private int getCurrentColor(float cx) {
        // The index is x divided by the 20dp swatch width; if 20dp is 40px, x = 130 gives index 3.
        // Negative x clamps to 0, and an index past the list gives black. An entry that fails to
        // parse leaves -1, which as a colour int is opaque white.
        int position = (int) (cx / DeviceUtils.dpToPx(20));
        if (position < 0) position = 0;

        int color = -1;
        if (colors != null && colors.size() > position) {
            try {
                color = Color.parseColor(colors.get(position));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (position >= colors.size()) {
            color = Color.BLACK;
        }
        if (onBubbleChooseCallback != null) {
            onBubbleChooseCallback.onChooseColor(color);
        }
        return color;
    }

    private void reLayoutFloat(float cx) {
        // Repositions the preview directly with layout(), centring it horizontally on cx and
        // keeping its current top and bottom.
        if (floatView != null)
            floatView.layout((int) (cx - floatView.getWidth() / 2), floatView.getTop(),
                    (int) (cx + floatView.getWidth() / 2), floatView.getBottom());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }
}
