package com.seltanex.soltefen.views.bravavan.circle.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import com.seltanex.soltefen.base.activity.BaseActivityV2;
import com.seltanex.soltefen.views.bravavan.circle.bean.CircleBean;

/**
 * Base of the rows of the circle page (requests, family, buddies, recommendations): binds the
 * row's views once it is inflated and keeps the activity and bean of the last
 * {@link #bindData(BaseActivityV2, CircleBean)}.
 */
public abstract class CircleView extends LinearLayout {

    private BaseActivityV2 mActivity;
    protected CircleBean mData;

    public CircleView(Context context) {
        super(context);
    }

    public CircleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /** Binds the subclass's views, so they are set when a subclass's onFinishInflate goes on. */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }

    /** Shows the row's bean; subclasses call this first, then fill their views. */
    public void bindData(BaseActivityV2 activity, CircleBean data) {
        mActivity = activity;
        mData = data;
    }

    /** The activity of the last bind, null before the first. */
    public BaseActivityV2 getActivity() {
        return mActivity;
    }
}
