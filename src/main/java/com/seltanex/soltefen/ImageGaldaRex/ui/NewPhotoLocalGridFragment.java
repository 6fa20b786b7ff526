/*
 * Shows one page of local media as a vertical list of grid rows and keeps the host activity's date
 * bar and scroll bar in step with scrolling. The presenter is created on load, but data is fetched
 * only the first time the page becomes visible. That data is the activity's photo or video list,
 * chosen by the pager's current page. The activity's scroll bar drives scrollTo, and scrolling
 * here reports back a fraction of the item count, so both directions map positions the same way.
 */
package com.seltanex.soltefen.ImageGaldaRex.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;

import com.seltanex.soltefen.ImageGaldaRex.Model.LocalPhotoItemBean;
import com.seltanex.soltefen.ImageGaldaRex.adapter.NewPhotoLocalGridAdapter;
import com.seltanex.soltefen.ImageGaldaRex.presenter.PhotoLocalGridFragmentPresenter;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.views.impl.fragment.FragmentBase;

import java.util.Date;
import java.util.List;

public class NewPhotoLocalGridFragment extends FragmentBase {
    @BindView(R.id.new_photo_local_grid_empty_view)
    public TextView mEmptyView;
    @BindView(R.id.new_photo_local_grid_rv)
    RecyclerView mRV;

    /**
     * Read directly by the presenter, which sets rows on it and refreshes it.
     */
    public NewPhotoLocalGridAdapter mAdapter;
    LinearLayoutManager mLLM;
    PhotoLocalGridFragmentPresenter mPresenter;

    public static NewPhotoLocalGridFragment newInstance(String dataType) {
        NewPhotoLocalGridFragment fragment = new NewPhotoLocalGridFragment();
        return fragment;
    }

    @Override
    public int onCreateBase() {
        return R.layout.new_photo_local_grid_fragment;
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
    }

    @Override
    protected void initActivityBaseView() {
        mLLM = new LinearLayoutManager(getContext());
        mRV.setLayoutManager(mLLM);
        mAdapter = new NewPhotoLocalGridAdapter(getRootActivity(), mRV);
        mRV.setAdapter(mAdapter);
        // Relies on the host being NewPhotoLocalGridActivity, because getRootActivity returns null
        // for any other host.
        mAdapter.setBabyId(getRootActivity().mBabyId);

        // With the tab bar hidden, the list drops its padding.
        if(getRootActivity().mHideTab) {
            mRV.setPadding(0, 0, 0, 0);
        }

        mRV.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Set on the first scroll state change and never reset, so scroll callbacks that
                // come before any such change, like those from the initial layout, leave the date
                // bar and scroll bar alone.
                isPressScrolled = true;
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if(isPressScrolled && getRootActivity() != null) {
                    showTopDateBar();
                    getRootActivity().onGestureScroll(dy);
                    if(mAdapter.getItemCount() > 0) {
                        int firstPosition = mLLM.findFirstCompletelyVisibleItemPosition();
                        // Reports position as a fraction of the item count: a first fully visible
                        // item at 25 of 100 gives 0.25. This is skipped while the user drags the
                        // bar, so the list doesn't fight the drag.
                        if(!getRootActivity().isScrollBarDraging)
                            getRootActivity().showScrollBarPosition((float) firstPosition / mAdapter.getItemCount());
                    }
                }
            }
        });
    }

    @Override
    protected void loadDataOnCreate() {
        mPresenter = new PhotoLocalGridFragmentPresenter(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Loads only on the first visible showing, and only once the presenter exists.
        if(isVisibleToUser && mPresenter != null && !mPresenter.isDataInited()) {
            showDataLoadProgressDialog();
            if(getRootActivity() != null) {
                List<LocalPhotoItemBean> data = null;
                // Page 0 takes photos and page 1 takes videos; any other page leaves data null,
                // which the presenter shows as empty.
                switch (getRootActivity().mVP.getCurrentItem()) {
                    case 0:
                        data = getRootActivity().getPhotoData();
                        break;
                    case 1:
                        data = getRootActivity().getVideoData();
                        break;
                }
                setData(data);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if(mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    boolean isPressScrolled = false;
    public void setData(List<LocalPhotoItemBean> data) {
        mPresenter.setData(data);
    }

    public void scrollTo(float percent) {
        // Inverse of the fraction reported while scrolling: 0.25 over 100 items scrolls to
        // position 25.
        int position = (int) (mAdapter.getItemCount() * percent);
        mRV.scrollToPosition(position);
    }

    private void showTopDateBar() {
        int firstIndex = mLLM.findFirstCompletelyVisibleItemPosition();
        if(firstIndex < mAdapter.getItemCount()) {
            NewPhotoLocalGridAdapter.NewPhotoLocalGridItem dto = mAdapter.getDataWithPosition(firstIndex);
            if(dto != null && getRootActivity() != null) {
                // isDestroyed exists only from API 17 on, so older devices skip this check.
                if(DeviceUtils.isUpAs17() && getRootActivity().isDestroyed())
                    return;

                Date date = new Date(dto.getPictureTakenTime());
                getRootActivity().showTopDateBar(DateHelper.prettifyDate(date));
            }
        }
    }

    public NewPhotoLocalGridAdapter.NewPhotoLocalGridItem getFirstData() {
        // Returns the adapter's row for the first fully visible position, as the adapter resolves
        // it.
        int firstIndex = mLLM.findFirstCompletelyVisibleItemPosition();
        NewPhotoLocalGridAdapter.NewPhotoLocalGridItem dto = mAdapter.getDataWithPosition(firstIndex);
        return dto;
    }

    public NewPhotoLocalGridActivity getRootActivity() {
        if(getActivity() != null && getActivity() instanceof NewPhotoLocalGridActivity) {
            return (NewPhotoLocalGridActivity) getActivity();
        }
        return null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels any pending row build so it can't deliver rows into a destroyed view.
        mPresenter.destory();
    }

    public void notifyDataSetChanged() {
        if(mAdapter != null)
            mAdapter.notifyDataSetChanged();
    }
}
