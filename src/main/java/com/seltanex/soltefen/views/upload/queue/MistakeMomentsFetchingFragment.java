/*
 * Fetches how many mistake moments each baby has and chooses which child fragment to show.
 * loadList builds a since string from the stored timestamps and asks for the counts. On success it
 * keeps the list, shows it and stamps the current baby's count time. showList opens a detail
 * fragment for a single baby or for the current baby, or a per-baby list otherwise. Because the
 * result is kept in mList, a later loadDataOnCreate on the same instance redisplays it without a
 * new request.
 */
package com.seltanex.soltefen.views.upload.queue;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.fragment.FragmentBase;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.moment.NMomentFactory;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.repository.server.model.NMomentMistakesCount;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.home.helper.HomeSharePreferenceHelper;
import com.seltanex.soltefen.views.home.list.presenters.HomeNotificationHintPresenter;
import com.seltanex.soltefen.widgets.AppMainProgressBar;

import java.util.Collection;
import java.util.List;

public class MistakeMomentsFetchingFragment extends FragmentBase {

    @BindView(R.id.uploading_loading_PB)
    AppMainProgressBar loadingPB;
    @BindView(R.id.layoutEmpty)
    View mEmptyLayout;
    @BindView(R.id.content_layout)
    View mContentLayout;

    private List<NMomentMistakesCount> mList;
    private boolean mCurrentBabyOnly;

    public static MistakeMomentsFetchingFragment newInstance(boolean currentBabyOnly) {
        MistakeMomentsFetchingFragment fragment = new MistakeMomentsFetchingFragment();
        Bundle args = new Bundle();
        args.putBoolean("current_baby_only", currentBabyOnly);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle bundle) {
        mCurrentBabyOnly = getArguments().getBoolean("current_baby_only");
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mistake_moments_fetching;
    }

    @Override
    public boolean isLazyLoad() {
        return true;
    }

    @Override
    public void initViews() {

    }

    @Override
    protected void loadDataOnCreate() {
        // mList outlives the fragment's views, so recreated views reuse the earlier result instead
        // of fetching again.
        if (mList == null) {
            loadList();
        } else {
            showList();
        }
    }

    private void loadList() {
        Collection<Baby> babies = BabyProvider.getInstance().getBabies();
        // The format is "id:since;id:since". Babies whose since is 0 or less are left out, and the
        // trailing semicolon is dropped. For example, baby 3 at 100, baby 5 at 0 and baby 7 at 200
        // give "3:100;7:200". With no stamps the string is empty.
        StringBuilder baby_since = new StringBuilder();
        int since;
        for (Baby b : babies) {
            since = HomeSharePreferenceHelper.getMistakeMomentsDetailSince(b.id);
            if (since > 0) {
                baby_since.append(b.id).append(":").append(since).append(";");
            }
        }
        if (baby_since.length() > 0) baby_since.deleteCharAt(baby_since.length() - 1);
        NMomentFactory.getInstance().mistakeCount(baby_since.toString(), new THDataCallback<List<NMomentMistakesCount>>() {
            @Override
            public void dataLoadSuccess(int code, List<NMomentMistakesCount> o) {
                mList = o;
                showList();
                // Only the current baby's count timestamp moves to now; other babies keep theirs.
                HomeSharePreferenceHelper.setMistakeMomentsCountSince(BabyProvider.getInstance().getCurrentBabyId(), (int) (System.currentTimeMillis() / 1000));
                if (mCurrentBabyOnly) {
                    HomeNotificationHintPresenter.getInstance().setAllNotPersistentSystemHintReaded();
                }
            }

            @Override
            public void dataLoadFail(int error, ServerError error2) {
                // The callback can arrive after the views are unbound. The null check turns that
                // case into a no-op.
                if (mEmptyLayout == null || loadingPB == null) return;
                loadingPB.setVisibility(View.GONE);
                mEmptyLayout.setVisibility(View.VISIBLE);
                mContentLayout.setVisibility(View.INVISIBLE);
            }
        });
    }

    private void showList() {
        // Returns early if the views are already unbound, for the same reason as the failure path.
        if (mEmptyLayout == null || loadingPB == null) return;
        loadingPB.setVisibility(View.GONE);
        if (mList.size() == 0) {
            mEmptyLayout.setVisibility(View.VISIBLE);
            mContentLayout.setVisibility(View.INVISIBLE);
        } else {
            mEmptyLayout.setVisibility(View.INVISIBLE);
            mContentLayout.setVisibility(View.VISIBLE);

            FragmentBase fragment = null;
            // When exactly one baby has mistakes, its detail opens directly, whatever
            // mCurrentBabyOnly says. With several babies, current-only mode shows the current
            // baby's detail.
            if (mList.size() == 1) {
                fragment = MistakeMomentsDetailFragment.newInstance(mList.get(0).baby_id);
            } else {
                if (mCurrentBabyOnly) {
                    fragment = MistakeMomentsDetailFragment.newInstance(BabyProvider.getInstance().getCurrentBabyId());
                } else {
                    fragment = MistakeMomentsByBabyFragment.newInstance(mList);
                }
            }
            // commitAllowingStateLoss lets the replace go through even after state is saved. The
            // transaction is then lost if the activity is restored.
            getChildFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragment_container, fragment)
                    .commitAllowingStateLoss();
        }
    }
}
