/*
 * Header for a PtrFrameLayout pull-to-refresh list, showing a title that switches between pull,
 * release and refreshing labels and a subtitle with the last refresh time. The frame drives it
 * through the PtrUIHandler callbacks. mIsRefreshing is set when a refresh begins and cleared on
 * prepare, reset and complete, so position changes cannot overwrite the refreshing label. The last
 * refresh time is read from the user preferences under LAST_REFRESH_TIME on a prepare while it is
 * unknown and written back after each completed refresh.
 */
package com.seltanex.soltefen.views.home.list;

import android.content.Context;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.soltefen.thcommon.SharedPreferenceProvider;
import com.soltefen.thcommon.thread.ThreadHelper;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

import java.util.Date;

/**
 * 首页下拉刷新控件自定义View
 */

public class HomeListRefreshHeader extends LinearLayout implements PtrUIHandler{

    private boolean mIsRefreshing = false;
    private TextView mPullToRefreshTitleTV;
    private TextView mPullToRefreshSubTV;
    /**
     * Null until the first prepare; 0 means no refresh has been recorded.
     */
    private Long mLastRefreshTime;

    public HomeListRefreshHeader(Context context) {
        super(context);
        init();
    }

    public HomeListRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HomeListRefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.pull_to_refresh_header_layout, this);

        mPullToRefreshTitleTV = (TextView)findViewById(R.id.tv_pull_to_refresh);
        mPullToRefreshSubTV = (TextView)findViewById(R.id.tv_pull_to_refresh_sub);
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout ptrFrameLayout) {
        mIsRefreshing = false;
        // Preferences are read only while the time is unknown; after a completion the in-memory
        // value is used. A stored default of 0 leaves the subtitle as it was.
        if (mLastRefreshTime == null || mLastRefreshTime == 0) {
            mLastRefreshTime = SharedPreferenceProvider.getInstance().getUserSP().getLong("LAST_REFRESH_TIME", 0);
        }
        if (mLastRefreshTime != 0) {
            // In Android's DateFormat, kk gives the hour as 1 to 24.
            String strFormat = "kk:mm:ss  yyyy/M/d";
            if(Global.isEnglish()){
                strFormat = "kk:mm:ss  MMM. d, yyyy";
            }

            mPullToRefreshSubTV.setText(String.format(Global.getString(R.string.pull_to_refresh_subHead),
                            DateFormat.format(strFormat, new Date(mLastRefreshTime)))
            );
        }
        mPullToRefreshTitleTV.setText(R.string.pull_to_refresh_pull_label);
    }

    @Override
    public void onUIReset(PtrFrameLayout ptrFrameLayout) {
        mIsRefreshing = false;
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout ptrFrameLayout) {
        mIsRefreshing = true;
        mPullToRefreshTitleTV.setText(R.string.pull_to_refresh_refreshing_label);
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout ptrFrameLayout) {
        mIsRefreshing = false;
        // The Runnable reads the field when it runs rather than a copy, so it stores whatever time
        // the field holds at that moment.
        mLastRefreshTime = System.currentTimeMillis();
        ThreadHelper.runOnPrimeThread(new Runnable() {
            @Override
            public void run() {
                SharedPreferenceProvider.getInstance().putUserSPLong("LAST_REFRESH_TIME", mLastRefreshTime);
            }
        });
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout ptrFrameLayout, boolean b, byte b2, PtrIndicator ptrIndicator) {
        // During a refresh the refreshing label stays put whatever the pull offset.
        if (mIsRefreshing) {
            return;
        }
        // Past the refresh offset, letting go would start a refresh, so the title asks the user to
        // release.
        if (ptrIndicator.isOverOffsetToRefresh() == true) {
            mPullToRefreshTitleTV.setText(R.string.pull_to_refresh_release_label);
        } else {
            mPullToRefreshTitleTV.setText(R.string.pull_to_refresh_pull_label);
        }
    }
}
