/*
 * Stand-in for TwinklingRefreshLayout's SinaRefreshView (com.lcodecore:twinklingrefreshlayout,
 * jcenter only): the pull-down header, an arrow and a text that reads "pull down", then "release
 * to refresh" once pulled far enough, then "refreshing" while the refresh runs.
 */
package com.lcodecore.tkrefreshlayout.header;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class SinaRefreshView extends LinearLayout {

    private final ImageView arrow;
    private final ProgressBar progress;
    private final TextView text;
    private String pullDownStr = "Pull down to refresh";
    private String releaseRefreshStr = "Release to refresh";
    private String refreshingStr = "Refreshing";

    public SinaRefreshView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int size = Math.round(20 * context.getResources().getDisplayMetrics().density);
        arrow = new ImageView(context);
        addView(arrow, new LayoutParams(size, size));
        progress = new ProgressBar(context);
        progress.setVisibility(GONE);
        addView(progress, new LayoutParams(size, size));
        text = new TextView(context);
        text.setTextColor(Color.GRAY);
        text.setPadding(size / 2, 0, 0, 0);
        text.setText(pullDownStr);
        addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** Arrow drawable shown while pulling; 0 for none. */
    public void setArrowResource(int resId) {
        if (resId == 0) {
            arrow.setImageDrawable(null);
            arrow.setVisibility(GONE);
        } else {
            arrow.setImageResource(resId);
            arrow.setVisibility(VISIBLE);
        }
    }

    public void setPullDownStr(String s) {
        pullDownStr = s;
        text.setText(s);
    }

    public void setReleaseRefreshStr(String s) {
        releaseRefreshStr = s;
    }

    public void setRefreshingStr(String s) {
        refreshingStr = s;
    }

    /** Called by TwinklingRefreshLayout while pulling; fraction >= 1 means far enough. */
    public void onPullingDown(float fraction) {
        text.setText(fraction >= 1f ? releaseRefreshStr : pullDownStr);
        arrow.setRotation(fraction >= 1f ? 180f : 0f);
    }

    /** Called by TwinklingRefreshLayout when the refresh starts. */
    public void startAnim() {
        text.setText(refreshingStr);
        if (arrow.getDrawable() != null) {
            arrow.setVisibility(GONE);
        }
        progress.setVisibility(VISIBLE);
    }

    /** Called by TwinklingRefreshLayout when the header is hidden again. */
    public void reset() {
        text.setText(pullDownStr);
        arrow.setRotation(0f);
        arrow.setVisibility(arrow.getDrawable() != null ? VISIBLE : GONE);
        progress.setVisibility(View.GONE);
    }
}
