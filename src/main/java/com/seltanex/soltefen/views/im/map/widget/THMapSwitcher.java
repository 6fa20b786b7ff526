/*
 * Two-tab toggle drawn over a map: a sliding indicator view marks whether the members map or the
 * moments map is active. The count label for each tab appears once its count is set. Clicks arrive
 * through the ButterKnife binding, move the indicator by tx with a 200 ms animation and notify the
 * registered OnSwitchListener.
 */
package com.seltanex.soltefen.views.im.map.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DeviceUtils;

public class THMapSwitcher extends FrameLayout {

    /**
     * Indicator travel distance in pixels, 70dp converted for the device plus one pixel. onClick
     * compares translationX against this exact value, so the animation endpoints and the checks
     * must use the same constant.
     */
    private static final int tx = DeviceUtils.dpToPx(70) + 1;

    @BindView(R.id.indicator)
    View indicator;
    @BindView(R.id.tvMemberCount)
    TextView tvMemberCount;
    @BindView(R.id.tvMomentCount)
    TextView tvMomentCount;

    private OnSwitchListener onSwitchListener;

    public interface OnSwitchListener {
        void onSwitchToMembers();
        void onSwitchToMoments();
    }

    public THMapSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated with attachToRoot true so the layout's children live inside this FrameLayout;
        // ButterKnife.bind must come after, because it looks those ids up in the inflated views.
        LayoutInflater.from(context).inflate(R.layout.layout_map_switcher, this, true);
        ButterKnife.bind(this);
        setBackgroundResource(R.drawable.bg_map_switcher);
    }

    public void setOnSwitchListener(OnSwitchListener onSwitchListener) {
        this.onSwitchListener = onSwitchListener;
    }

    /**
     * Shows the member label only once a count arrives, with the unit character appended, e.g. 5
     * becomes "5人".
     */
    public void setMemberCount(int count) {
        tvMemberCount.setText(count + "人");
        tvMemberCount.setVisibility(VISIBLE);
    }

    public void setMomentCount(int count) {
        tvMomentCount.setText(count + "张");
        tvMomentCount.setVisibility(VISIBLE);
    }

    /**
     * A switch happens only when the indicator rests exactly at the other end. Taps on the active
     * tab, and taps while the 200 ms animation is between 0 and tx, are ignored and fire no
     * callback.
     */
    @OnClick({R.id.btnMemberMap, R.id.btnMomentMap})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnMemberMap:
                if (indicator.getTranslationX() == tx) {
                    // The listener is told at animation start, not when the slide finishes.
                    ObjectAnimator.ofFloat(indicator, "translationX", tx, 0).setDuration(200).start();
                    if (onSwitchListener != null)
                        onSwitchListener.onSwitchToMembers();
                }
                break;
            case R.id.btnMomentMap:
                if (indicator.getTranslationX() == 0) {
                    ObjectAnimator.ofFloat(indicator, "translationX", 0, tx).setDuration(200).start();
                    if (onSwitchListener != null)
                        onSwitchListener.onSwitchToMoments();
                }
                break;
        }
    }
}
