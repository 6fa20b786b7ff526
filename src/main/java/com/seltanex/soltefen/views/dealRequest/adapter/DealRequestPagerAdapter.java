package com.seltanex.soltefen.views.dealRequest.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.seltanex.soltefen.views.dealRequest.fragment.DealApplyFragment;
import com.seltanex.soltefen.views.dealRequest.fragment.DealInvitationFragment;

/**
 * Pages of DealAllRequestActivity: the baby invitations first, then the follow requests. The
 * activity gives both tabs their own views, so the pages have no titles.
 */
public class DealRequestPagerAdapter extends FragmentPagerAdapter {
    public static final int PAGE_INVITATIONS = 0;
    public static final int PAGE_REQUESTS = 1;

    private final Context context;

    public DealRequestPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public Fragment getItem(int position) {
        return position == PAGE_INVITATIONS ? new DealInvitationFragment() : new DealApplyFragment();
    }

    @Override
    public int getCount() {
        return 2;
    }
}
