/*
 * A LinearLayout that shows an optional highlighted title and a list of tappable hot-issue
 * entries, each of which reports its open URL to a listener. The layout is inflated into this view
 * and bound once at construction, and setData rebuilds the entries on each call.
 */
package com.seltanex.soltefen.views.MyInfo.feedback;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.repository.server.model.FeedBackHotItem;

import java.util.List;

public class FeedbackHotIssueView extends LinearLayout {
    @BindView(R.id.alert_title)
    TextView alertTitle;
    @BindView(R.id.ll_hot_issue)
    LinearLayout llHotIssue;


    public void setListener(OnItemClickListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Receives the URL of a tapped title or entry; it may be null, in which case taps do nothing.
     */
    OnItemClickListener mListener;

    public interface OnItemClickListener {
        void onClicked(String url);
    }

    public FeedbackHotIssueView(Context context) {
        super(context);
        init();
    }

    public FeedbackHotIssueView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.feedback_history_hot_issue, this, true);
        ButterKnife.bind(this);
    }

    public void setData(List<FeedBackHotItem> hots, FeedBackHotItem hot) {
        if (hot != null) {
            alertTitle.setText(hot.title);
            alertTitle.setVisibility(View.VISIBLE);
            alertTitle.setOnClickListener(view -> {
                if (mListener != null) {
                    mListener.onClicked(hot.open_url);
                }
            });

            // setData only ever makes this view visible; when it gets no title and no entries, the
            // view keeps whatever visibility it already had.
            this.setVisibility(View.VISIBLE);
        } else {
            alertTitle.setVisibility(View.GONE);
        }
        // Old entries are removed first, so repeated calls replace the list instead of appending
        // to it.
        llHotIssue.removeAllViews();
        if (hots != null && hots.size() > 0) {
            for (FeedBackHotItem h : hots) {
                llHotIssue.addView(newHotIssueView(h));
            }
            this.setVisibility(View.VISIBLE);
        }

    }

    private TextView newHotIssueView(FeedBackHotItem hot) {
        if (hot == null) return null;

        TextView tv = new TextView(getContext());
        // Each entry is a plain TextView with 16sp text and padding converted from dp: 15 on each
        // side, 12 at the top and 11 at the bottom.
        tv.setTextSize(16);
        tv.setTextColor(Color.parseColor("#70C4FF"));
        tv.setPadding(DeviceUtils.dpToPx(15), DeviceUtils.dpToPx(12), DeviceUtils.dpToPx(15), DeviceUtils.dpToPx(11));
        tv.setText(hot.title);

        tv.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.onClicked(hot.open_url);
            }
        });
        return tv;
    }
}
