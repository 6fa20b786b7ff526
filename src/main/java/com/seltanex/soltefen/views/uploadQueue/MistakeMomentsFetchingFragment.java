/*
 * Fetches per-baby mistake-moment counts from the server and shows either an empty view or a child
 * fragment with the details. On the first data load, loadList builds a "babyId:since" query from
 * stored timestamps, sends it, and caches the result in mList. showList then chooses which child
 * fragment fills the container. A later reload that finds mList already set skips the request and
 * goes straight to showList. The bound view fields are null once the binding is cleared, so both
 * display paths return early when they are null.
 */
package com.seltanex.soltefen.views.uploadQueue;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.base.THRetrofitCallback;
import com.seltanex.soltefen.server.factory.NMomentServerFactory;
import com.seltanex.soltefen.provider.BabyProvider;
import com.seltanex.soltefen.server.model.NMomentMistakesCount;
import com.seltanex.soltefen.views.home.helper.HomeSharePreferenceHelper;
import com.seltanex.soltefen.views.home.list.presenters.HomeNotificationHintPresenter;
import com.seltanex.soltefen.views.impl.fragment.FragmentBase;
import com.seltanex.soltefen.views.util.AppMainProgressBar;

import java.util.List;

public class MistakeMomentsFetchingFragment extends FragmentBase {
    @BindView(R.id.uploading_loading_PB)
    AppMainProgressBar loadingPB;
    @BindView(R.id.content_layout)
    View mContentLayout;
    @BindView(R.id.layoutEmpty)
    View mEmptyLayout;

    private List<NMomentMistakesCount> mList;
    private boolean mCurrentBabyOnly;

    /**
     * The flag is stored under "current_baby_only" and read back in getIntentDataInActivityBase. A
     * fragment created without these arguments would get null from getArguments() there.
     */
    public static MistakeMomentsFetchingFragment newInstance(boolean currentBabyOnly) {
        MistakeMomentsFetchingFragment fragment = new MistakeMomentsFetchingFragment();
        Bundle args = new Bundle();
        args.putBoolean("current_baby_only", currentBabyOnly);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initActivityBaseView() {}

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        mCurrentBabyOnly = getArguments().getBoolean("current_baby_only");
    }

    @Override
    protected void loadDataOnCreate() {
        // A cached list is reused, so each fragment instance requests the counts only once.
        if(mList == null) {
            loadList();
        } else {
            showList();
        }
    }

    @Override
    protected boolean lazyLoad() {
        return true;
    }

    /**
     * Example: baby 7 with since 1500, baby 8 with since 0 and baby 9 with since 1600 give
     * "7:1500;9:1600". Babies with since of zero or less are left out, and the trailing ';' is
     * dropped. If no baby qualifies, an empty string is still sent.
     */
    private void loadList() {
        StringBuilder sb = new StringBuilder();
        for(Baby baby : BabyProvider.getInstance().getBabies()) {
            int since = HomeSharePreferenceHelper.getMistakeMomentsDetailSince(baby.id);
            if(since > 0) {
                sb.append(baby.id).append(":").append(since).append(";");
            }
        }
        if(sb.length() > 0) sb.deleteCharAt(sb.length()-1);

        NMomentServerFactory.mistakeCount(sb.toString(), new THRetrofitCallback<>(new DataCallback<List<NMomentMistakesCount>>() {
            @Override
            public void dataLoadSuccess(List<NMomentMistakesCount> data, Object... obj) {
                // mList must be set before showList runs, because showList reads its size without
                // a null check.
                mList = data;
                showList();

                // Records the current time in Unix seconds as the count timestamp, but only for
                // the current baby.
                HomeSharePreferenceHelper.setMistakeMomentsCountSince(BabyProvider.getInstance().getCurrentBabyId(), (int) (System.currentTimeMillis()/1000) );
                if(mCurrentBabyOnly) {
                    HomeNotificationHintPresenter.getInstance().setAllNotPersistentSystemHintReaded();
                }
            }

            @Override
            public void dataLoadFail(Object... obj) {
                // The response can arrive after the views have been unbound.
                if(mEmptyLayout == null || loadingPB == null) return;
                loadingPB.setVisibility(View.GONE);
                mEmptyLayout.setVisibility(View.VISIBLE);
                mContentLayout.setVisibility(View.INVISIBLE);
            }
        }));
    }

    /**
     * Selection: a single entry always opens that entry's baby detail, even in current-baby mode.
     * With several entries, current-baby mode opens the current baby's detail and otherwise the
     * per-baby list is shown.
     */
    private void showList() {
        if(mEmptyLayout == null || loadingPB == null) return;

        loadingPB.setVisibility(View.GONE);
        if(mList.size() == 0) {
            mEmptyLayout.setVisibility(View.VISIBLE);
            mContentLayout.setVisibility(View.INVISIBLE);
        } else {
            mEmptyLayout.setVisibility(View.INVISIBLE);
            mContentLayout.setVisibility(View.VISIBLE);

            FragmentBase fragment;
            if(mList.size() == 1) {
                fragment = MistakeMomentsDetailFragment.newInstance(mList.get(0).baby_id);
            } else if(mCurrentBabyOnly) {
                fragment = MistakeMomentsDetailFragment.newInstance(BabyProvider.getInstance().getCurrentBabyId());
            } else {
                fragment = MistakeMomentsByBabyFragment.newInstance(mList);
            }

            // commitAllowingStateLoss does not throw when the state is already saved, which can
            // happen because this runs from the network callback.
            getChildFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commitAllowingStateLoss();
        }
    }

    @Override
    public int onCreateBase() {
        return R.layout.fragment_mistake_moments_fetching;
    }
}
