/*
 * Timeline page of the home pager. When loadDataOnCreate runs, it creates the presenter and builds
 * a HomeListViewHelper, giving it a baby from BabyProvider if it has none. The fragment then
 * passes its lifecycle on to the helper: resume and pause switch the helper's resumed flag, a
 * pending cover change refreshes it on resume, and destroying the view tears it down. Each
 * lifecycle method checks the helper for null, because the helper exists only after
 * loadDataOnCreate.
 */
package com.seltanex.soltefen.views.home.list.views;

import androidx.fragment.app.Fragment;
import com.seltanex.soltefen.mainHome.contracts.NewMainHomeContract;
import android.os.Bundle;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.seltanex.soltefen.GlobalData;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.provider.BabyProvider;
import com.seltanex.soltefen.views.home.HomeBaseFragment;
import com.seltanex.soltefen.views.home.HomeBasePagerFragment;
import com.seltanex.soltefen.views.home.list.HomeListViewHelper;
import com.seltanex.soltefen.views.home.list.contracts.MainListContract;
import com.seltanex.soltefen.views.home.list.presenters.MainListPresenter;

public class MainListFragment extends HomeBasePagerFragment implements MainListContract.View {

    @Bind(R.id.home_main_root)
    RelativeLayout root;
    private HomeBaseFragment mHomeBaseFragment;

    private HomeListViewHelper homeListHelper;

    private MainListContract.Presenter mPresenter;

    /**
     * Attaches an empty arguments bundle, since the page takes no parameters.
     */
    public static MainListFragment newInstance() {
        MainListFragment fragment = new MainListFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void initViews() {

    }

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.home_list_layout;
    }

    @Override
    protected void loadDataOnCreate() {
        // the presenter registers itself through setPresenter
        new MainListPresenter(this);

        // The parent is cached only on the first call. The parent must be a HomeBaseFragment or
        // null, or this cast throws ClassCastException.
        if( mHomeBaseFragment == null )
            mHomeBaseFragment = (HomeBaseFragment)getParentFragment();

        // The list helper draws into a home screen view (NewMainHomeContract.View); under any other
        // parent it gets none and stays idle.
        Fragment parent = getParentFragment();
        homeListHelper = new HomeListViewHelper(parent instanceof NewMainHomeContract.View ? (NewMainHomeContract.View) parent : null);
        // The helper gets the provider's current baby only when it does not already carry one.
        if( homeListHelper.getBaby() == null )
            homeListHelper.setBaby(BabyProvider.getInstance().getCurrentBaby());

    }

    @Override
    public void setPresenter(MainListContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void onResume() {
        super.onResume();

        if( homeListHelper != null )
        {
            homeListHelper.setViewIsResume(true);
            // The refresh runs on every resume while GlobalData.changeCoverEvent is non-null.
            if( GlobalData.changeCoverEvent != null )
                homeListHelper.notifyDataSetChanged();
        }

    }

    @Override
    public void onPause() {
        super.onPause();

        if( homeListHelper != null )
        {
            homeListHelper.setViewIsResume(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if( homeListHelper != null )
        {
            // Tears down the helper together with the view. The field is not cleared here.
            homeListHelper.destory();
        }
    }
}
