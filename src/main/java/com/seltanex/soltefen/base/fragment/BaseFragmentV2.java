package com.seltanex.soltefen.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.seltanex.soltefen.views.impl.activity.ActivitySolteFenInterface;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import progress.ProgressDialogs;
import rx.Subscription;

/**
 * Base fragment of the newer screens. The subclass reads its arguments in
 * getIntentDataInActivityBase, names its layout in onCreateBase, sets up the bound views in
 * initActivityBaseView and loads data in loadDataOnCreate, either when the view is made or, when
 * {@link #lazyLoad()} says so, the first time the fragment is visible. Rx tasks added with
 * {@link #addRxTask} are cancelled on destroy; the loading dialogs are the host activity's.
 */
public abstract class BaseFragmentV2 extends Fragment {

    public int currentLayoutId;

    private Unbinder mUnbinder;
    private List<SoftReference<Subscription>> mRxSubscriptions;
    private boolean mIsVisibleToUser = true;
    private boolean mIsViewInitiated;
    private boolean mIsDataInitiated;

    protected abstract void getIntentDataInActivityBase(Bundle savedInstanceState);

    /**
     * The layout id, or 0 for no view.
     */
    public abstract int onCreateBase();

    protected abstract void initActivityBaseView();

    protected abstract void loadDataOnCreate();

    /**
     * True to load data only once the fragment is visible (in a pager).
     */
    protected boolean lazyLoad() {
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Arguments first, so onCreateBase can choose the layout from them.
        getIntentDataInActivityBase(savedInstanceState);
        currentLayoutId = onCreateBase();
        View view = currentLayoutId > 0 ? inflater.inflate(currentLayoutId, container, false)
                : super.onCreateView(inflater, container, savedInstanceState);
        if (view != null) {
            mUnbinder = ButterKnife.bind(this, view);
        }
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initActivityBaseView();
        mIsViewInitiated = true;
        if (lazyLoad()) {
            loadDataOnVisible();
        } else {
            loadDataOnCreate();
            mIsDataInitiated = true;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mIsVisibleToUser = isVisibleToUser;
        if (lazyLoad()) {
            loadDataOnVisible();
        }
    }

    private void loadDataOnVisible() {
        // once per view, when it exists and is visible
        if (mIsViewInitiated && mIsVisibleToUser && !mIsDataInitiated) {
            mIsDataInitiated = true;
            loadDataOnCreate();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        // a new view loads its data again
        mIsViewInitiated = false;
        mIsDataInitiated = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mRxSubscriptions != null) {
            for (SoftReference<Subscription> reference : mRxSubscriptions) {
                if (reference != null && reference.get() != null) {
                    reference.get().unsubscribe();
                }
            }
            mRxSubscriptions.clear();
            mRxSubscriptions = null;
        }
    }

    public boolean isFragmentVisiable() {
        return mIsVisibleToUser;
    }

    public boolean isDataInitiated() {
        return mIsDataInitiated;
    }

    /**
     * Keeps the subscription (softly) so onDestroy can cancel it.
     */
    public void addRxTask(Subscription subscription) {
        if (subscription == null) {
            return;
        }
        if (mRxSubscriptions == null) {
            mRxSubscriptions = new ArrayList<>();
        }
        mRxSubscriptions.add(new SoftReference<>(subscription));
    }

    /**
     * The host activity, or null when detached.
     */
    public FragmentActivity getLifecycleActivity() {
        return getActivity();
    }

    public void showDataLoadProgressDialog() {
        FragmentActivity activity = getActivity();
        if (activity instanceof ProgressDialogs) {
            ((ProgressDialogs) activity).showDataLoadProgressDialog();
        } else if (activity instanceof ActivitySolteFenInterface) {
            ((ActivitySolteFenInterface) activity).showDataLoadProgressDialog();
        }
    }

    public void showWaitingUncancelDialog() {
        FragmentActivity activity = getActivity();
        if (activity instanceof ProgressDialogs) {
            ((ProgressDialogs) activity).showWaitingUncancelDialog();
        } else if (activity instanceof ActivitySolteFenInterface) {
            ((ActivitySolteFenInterface) activity).showWaitingUncancelDialog();
        }
    }

    public void hideProgressDialog() {
        FragmentActivity activity = getActivity();
        if (activity instanceof ProgressDialogs) {
            ((ProgressDialogs) activity).hideProgressDialog();
        } else if (activity instanceof ActivitySolteFenInterface) {
            ((ActivitySolteFenInterface) activity).hideProgressDialog();
        }
    }
}
