/*
 * Shows local photo or video items in a vertical RecyclerView inside a NewPhotoLocalGridActivity
 * page and keeps the host's date bar and scroll bar in step with the list. initActivityBaseView
 * builds the layout manager and adapter, and loadDataOnCreate creates the presenter. The first
 * time the page becomes visible, it pulls the photo or video list from the host and passes it to
 * the presenter through setData. Scrolling reports dy and a position fraction to the host, and
 * scrollTo turns a fraction back into a position. Every host call goes through getRootActivity,
 * which is null when the fragment is detached or hosted elsewhere.
 */
package com.seltanex.soltefen.views.upload.GaldaRex;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.fragment.FragmentBase;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.views.upload.GaldaRex.adapter.NewPhotoLocalGridAdapter;
import com.seltanex.soltefen.views.upload.GaldaRex.model.LocalPhotoItemBean;
import com.seltanex.soltefen.views.upload.GaldaRex.presenter.PhotoLocalGridFragmentPresenter;

import java.util.Date;
import java.util.List;

public class NewPhotoLocalGridFragment extends FragmentBase {

    @BindView(R.id.new_photo_local_grid_empty_view)
    public TextView mEmptyView;
    @BindView(R.id.new_photo_local_grid_rv)
    RecyclerView mRV;
    LinearLayoutManager mLLM;
    public NewPhotoLocalGridAdapter mAdapter;
    PhotoLocalGridFragmentPresenter mPresenter;
    // Set once the scroll state changes, so programmatic scrolls before that are ignored
    boolean isPressScrolled = false;

    public static NewPhotoLocalGridFragment newInstance(String folderId){
        NewPhotoLocalGridFragment f = new NewPhotoLocalGridFragment();
        return f;
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle bundle) {

    }

    @Override
    protected void initActivityBaseView() {
        mLLM = new LinearLayoutManager(getContext());
        mRV.setLayoutManager(mLLM);
        mAdapter = new NewPhotoLocalGridAdapter(getRootActivity(), mRV);
        mRV.setAdapter(mAdapter);
        // The baby id and the zero padding are applied only when the host is a
        // NewPhotoLocalGridActivity; any other host gets an adapter without a baby id.
        if(getRootActivity() != null) {
            mAdapter.setBabyId(getRootActivity().mBabyId);
            if(getRootActivity().mHideTab)
                mRV.setPadding(0, 0, 0, 0);
        }
        mRV.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                isPressScrolled = true;
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if(!isPressScrolled)
                    return;

                if(getRootActivity() != null) {
                    showTopDateBar();
                    getRootActivity().onGestureScroll(dy);
                    if(mAdapter.getItemCount() > 0) {
                        int visibleItemPosition = mLLM.findFirstCompletelyVisibleItemPosition();
                        // While the host reports a scroll-bar drag, the list does not push its
                        // position back to the bar. Otherwise the fraction is the first fully
                        // visible index over the item count, e.g. 25 of 100 gives 0.25.
                        if(!getRootActivity().isScrollBarDraging)
                            getRootActivity().showScrollBarPosition((float)visibleItemPosition / (float) mAdapter.getItemCount());
                    }
                }
            }
        });
    }

    @Override
    public int onCreateBase() {
        return R.layout.new_photo_local_grid_fragment;
    }

    @Override
    protected void loadDataOnCreate() {
        mPresenter = new PhotoLocalGridFragmentPresenter(NewPhotoLocalGridFragment.this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // mPresenter is null until loadDataOnCreate runs, and isDataInited stops later visibility
        // changes from reloading.
        if (isVisibleToUser && mPresenter!=null && !mPresenter.isDataInited()) {
            showDataLoadProgressDialog();
            if(getRootActivity()!=null) {
                List<LocalPhotoItemBean> data = null;
                // Page 0 loads photos and page 1 loads videos; any other page leaves data null,
                // which is still passed to the presenter.
                int tab = getRootActivity().mVP.getCurrentItem();
                switch (tab){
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
        if(mAdapter != null)
            mAdapter.notifyDataSetChanged();
    }

    public void setData(List<LocalPhotoItemBean> data){
        mPresenter.setData(data);
    }

    public void scrollTo(float value) {
        // The fraction is scaled by the item count and truncated, e.g. 0.5 with 201 items gives
        // position 100.
        int visibleItemPosition = (int) ((float) mAdapter.getItemCount() * value);
        mRV.scrollToPosition(visibleItemPosition);
    }

    private void showTopDateBar() {
        int visibleItemPosition = mLLM.findFirstCompletelyVisibleItemPosition();
        // The guard covers a first visible index at or beyond the adapter size, and the null check
        // covers positions the adapter cannot map.
        if(visibleItemPosition >= mAdapter.getItemCount())
            return;

        NewPhotoLocalGridAdapter.NewPhotoLocalGridItem nowData = mAdapter.getDataWithPosition(visibleItemPosition);
        if(nowData == null)
            return;

        if(getRootActivity() != null) {
            // Activity.isDestroyed exists only from API 17, so it is checked only behind the
            // version test.
            if (DeviceUtils.isUpAs17() && getRootActivity().isDestroyed()) {
                return;
            }
            // The Date constructor reads the taken time as milliseconds since the epoch.
            Date date = new Date(nowData.getPictureTakenTime());
            getRootActivity().showTopDateBar(DateHelper.prettifyDate(date));
        }
    }

    public NewPhotoLocalGridAdapter.NewPhotoLocalGridItem getFirstData() {
        int visibleItemPosition = mLLM.findFirstCompletelyVisibleItemPosition();
        NewPhotoLocalGridAdapter.NewPhotoLocalGridItem nowData = mAdapter.getDataWithPosition(visibleItemPosition);
        return nowData;
    }

    public NewPhotoLocalGridActivity getRootActivity(){
        if(getActivity() != null && getActivity() instanceof NewPhotoLocalGridActivity){
            return (NewPhotoLocalGridActivity) getActivity();
        }
        return null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is released together with the view, not when the fragment itself is
        // destroyed.
        mPresenter.destory();
    }

    public void notifyDataSetChanged() {
        if(mAdapter != null)
            mAdapter.notifyDataSetChanged();
    }
}
