/*
 * Shows a menu icon that swaps between a static image and a one-shot APNG animation as its
 * selected state changes, with an optional text badge and a separate dot badge. The constructors
 * inflate the layout and look up the child views. initData then supplies the two resource ids that
 * setSelected later switches between, so it must run before the first selection change.
 */
package com.seltanex.soltefen.views.pig2019.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.github.penfeizhou.animation.apng.APNGDrawable;
import com.github.penfeizhou.animation.loader.ResourceStreamLoader;
import com.seltanex.soltefen.R;

public class GifMenuImageView extends FrameLayout {
    public ImageView normalIcon;
    public ImageView gifView;

    //小红点标记
    public TextView badgeText;
    public View badgePoint;

    public int gifResId;
    public int normalResId;
    public APNGDrawable gifDrawable;

    public GifMenuImageView(@NonNull Context context) {
        super(context);
        init();
    }

    public GifMenuImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GifMenuImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_gif_menu_image, this, true);
        normalIcon = findViewById(R.id.normal_icon);
        gifView = findViewById(R.id.gifView);
        badgeText = findViewById(R.id.counter);
        badgePoint = findViewById(R.id.point);
    }

    /**
     * Resets to the static look without touching isSelected. A view that is already selected stays
     * marked selected while showing the normal icon, so a later setSelected(true) does nothing.
     */
    public void initData(int defRes, int gifRes) {
        normalResId = defRes;
        gifResId = gifRes;
        normalIcon.setVisibility(VISIBLE);
        normalIcon.setImageResource(defRes);
        gifView.setVisibility(GONE);
    }

    public void setBadge(String badge) {
        if (TextUtils.isEmpty(badge)) {
            badgeText.setVisibility(GONE);
        } else {
            badgeText.setText(badge);
            badgeText.setVisibility(VISIBLE);
        }
    }

    /**
     * A positive id only replaces the image and does not make a hidden icon visible again; zero or
     * a negative id hides the icon instead.
     */
    public void setImageResource(int resId) {
        if (resId > 0) {
            normalIcon.setImageResource(resId);
        } else {
            normalIcon.setVisibility(GONE);
        }
    }

    @Override
    public void setSelected(boolean selected) {
        // Compares against isSelected before super.setSelected updates it, so the swap runs only
        // on a real change. Repeating the same value neither restarts the animation nor reloads
        // the icon.
        if (selected != isSelected()) {
            if (selected) {
                chang2Active();
            } else {
                chang2Normal();
            }
        }
        super.setSelected(selected);
    }

    public void setText(String label) {
        ((TextView) findViewById(R.id.menu_label)).setText(label);
    }

    private void chang2Active() {
        // The drawable is built once from gifResId on first activation and reused afterwards, so a
        // later change of gifResId does not rebuild it. With a loop limit of 1, reset then start
        // replays it from the beginning a single time on each activation.
        if (gifDrawable == null) {
            gifDrawable = new APNGDrawable(new ResourceStreamLoader(getContext(), gifResId));
            gifDrawable.setLoopLimit(1);
        }
        gifDrawable.reset();
        gifDrawable.start();
        gifView.setImageDrawable(gifDrawable);
        normalIcon.setVisibility(GONE);
        gifView.setVisibility(VISIBLE);
    }

    private void chang2Normal() {
        normalIcon.setVisibility(VISIBLE);
        normalIcon.setImageResource(normalResId);
        gifView.setVisibility(GONE);
    }

    public void showBadgePoint(boolean badgePoint) {
        this.badgePoint.setVisibility(badgePoint ? VISIBLE : GONE);
    }


}
