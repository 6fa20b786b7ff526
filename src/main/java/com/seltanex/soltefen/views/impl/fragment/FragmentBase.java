/*
 * Inflates the layout id that a subclass returns, binds its views, installs an optional toolbar as
 * the host's support action bar and calls the subclass hooks in a fixed order:
 * getIntentDataInActivityBase, then onCreateBase, then, once the view exists, initActivityBaseView
 * and loadDataOnCreate. When a subclass makes lazyLoad return true, loading waits until the
 * fragment is both visible and has a view, and then runs once per view. It also offers typed view
 * lookups with optional click listeners and forwards dialog calls to the host activity. Rx
 * subscriptions registered through addRxTask are unsubscribed in onDestroy.
 */
package com.seltanex.soltefen.views.impl.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.controls.ImagePlus;
import com.seltanex.soltefen.controls.bar.ActionbarBase;
import com.seltanex.soltefen.controls.bar.ToolbarCustom;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.views.impl.FindViewHelperInterface;
import com.seltanex.soltefen.views.impl.activity.ActivitySolteFenInterface;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public abstract class FragmentBase extends Fragment implements FindViewHelperInterface {
    /**
     * Layout resource id returned by onCreateBase; a value of zero or less means no layout is
     * inflated here.
     */
    public int currentLayoutId;
    public ActivitySolteFenInterface mActivity;
    /**
     * Also created on demand by getActionbarBase, but onCreate always replaces it with a fresh
     * instance.
     */
    private ActionbarBase mActionbarBase;

    //butterKnife method is called before SIMPLE lazy load data method

    @Nullable
    @BindView(R.id.action_bar)
    ToolbarCustom mToolBarAsActionBar;

    /**
     * Soft references, so the list does not by itself keep a subscription reachable; entries whose
     * referent has been cleared are skipped in onDestroy. Null until the first addRxTask.
     */
    private List<SoftReference<Subscription>> mRxSubscriptionList;

    /**
     * Called first in onCreateView, before the layout id is asked for; the saved state bundle may
     * be null.
     */
    protected abstract void getIntentDataInActivityBase(Bundle savedInstanceState);
    /**
     * Called from onViewCreated after mActivity is set and the views are bound, so subclasses can
     * use both here.
     */
    protected abstract void initActivityBaseView();
    /**
     * Runs at view creation when lazyLoad is false, or once per view through loadDataOnVisible
     * when it is true.
     */
    protected abstract void loadDataOnCreate();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActionbarBase = new ActionbarBase();
    }

    @Override
    public void onDestroy() {
        // mActionbarBase is non-null here because onCreate always assigns it.
        mActionbarBase.onDestroy();
        super.onDestroy();
        if (mRxSubscriptionList != null) {
            for (SoftReference<Subscription> subscriptionSoftReference : mRxSubscriptionList) {
                if (subscriptionSoftReference != null && subscriptionSoftReference.get() != null) {
                    subscriptionSoftReference.get().unsubscribe();
                }
            }
            // Clearing and nulling the list means a later addRxTask starts a new list.
            mRxSubscriptionList.clear();
            mRxSubscriptionList = null;
        }
    }

    /**
     * Returns the layout to inflate; zero or less falls back to the base Fragment view, which is
     * null unless that method is overridden.
     */
    public abstract int onCreateBase();

    /**
     * Set when the view is bound and released in onDestroyView; null when no view was created.
     */
    Unbinder mUnbinder;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getIntentDataInActivityBase(savedInstanceState);

        currentLayoutId = onCreateBase();

        View view;
        if(currentLayoutId > 0)
            view = inflater.inflate(currentLayoutId, container, false);
        else
            view = super.onCreateView(inflater, container, savedInstanceState);

        // With no view, binding is skipped and mUnbinder stays null, so onDestroyView has nothing
        // to unbind.
        mUnbinder = view != null ? ButterKnife.bind(this, view) : null;
        // Subclasses still written with ButterKnife 7's @Bind are bound by their $$ViewBinder.
        if (view != null)
            binding.ButterKnife.bind(this, view);
        // Must run after binding, because it reads mToolBarAsActionBar, which binding fills in.
        initToolbar();
        return view;
    }

    protected void initToolbar(){
        // Does nothing unless the layout has an action_bar view and the host is an
        // AppCompatActivity.
        if (mToolBarAsActionBar != null && getActivity() instanceof AppCompatActivity) {
            ((AppCompatActivity) getActivity()).setSupportActionBar(mToolBarAsActionBar);
            mActionbarBase.setToolbarCustom(mToolBarAsActionBar);
            // The support action bar is read back after setSupportActionBar, so the helper wraps
            // the bar built from this toolbar.
            mActionbarBase.setActionBar(((AppCompatActivity) getActivity()).getSupportActionBar());
            mActionbarBase.setDisplayHomeAsUpEnabled(true);
            // The back arrow drawable is tinted with the primary color.
            mActionbarBase.setHomeAsUpIndicator(ResourceUtils.getDrawableWithColorRes(R.drawable.btn_header_back_normal, R.color.colorPrimary));
        }
    }

    public ActionbarBase getActionbarBase(){
        if (mActionbarBase == null){
            mActionbarBase = new ActionbarBase();
        }
        return mActionbarBase;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // mActivity is set only here, so the dialog helpers do nothing before the view exists. The
        // cast fails if the host does not implement ActivitySolteFenInterface.
        mActivity = (ActivitySolteFenInterface)getActivity();
        initActivityBaseView();

        // Must be set before the lazy check so that loadDataOnVisible passes its view-ready test.
        mIsViewInitiated = true;

        // Example with lazyLoad true: a setUserVisibleHint(true) call that came before the view
        // existed did nothing, but here all three conditions hold, so data loads once. If the
        // fragment is still hidden, loading waits for the next visible hint.
        if (lazyLoad()){
            loadDataOnVisible();
        } else {
            loadDataOnCreate();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(mUnbinder != null)
            mUnbinder.unbind();

        // Resetting both flags makes a recreated view load its data again, and it stops visibility
        // hints from loading anything while no view exists.
        mIsViewInitiated = false;
        mIsDataInitiated = false;
    }

    /**
     * Looked up once and then reused.
     */
    private InputMethodManager imm;
    public void hideKeyboard() {
        // Needs the window token of the fragment's view, so it returns early when there is no host
        // or no view.
        if(getActivity()==null || getView()==null){
            return;
        }

        if (imm == null)
            imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
    }

    /**
     * The three dialog helpers forward to the host and do nothing while mActivity is null, that
     * is, before onViewCreated.
     */
    public void hideProgressDialog() {
        if(mActivity != null)
            mActivity.hideProgressDialog();
    }

    public void showDataLoadProgressDialog()
    {
        if(mActivity != null) {
            mActivity.showDataLoadProgressDialog();
        }
    }

    public void showWaitingUncancelDialog()
    {
        if(mActivity != null) {
            mActivity.showWaitingUncancelDialog();
        }
    }

    // find views without cast
    @Override
    public TextView findTextViewById(@IdRes int id) {
        return findTextViewById(id, null);
    }

    @Override
    public EditText findEditTextById(@IdRes int id) {
        return findEditTextById(id, null);
    }

    @Override
    public ImageView findImageViewById(@IdRes int id) {
        return findImageViewById(id, null);
    }

    @Override
    public LinearLayout findLinearLayoutById(@IdRes int id) {
        return findLinearLayoutById(id, null);
    }


    @Override
    public RelativeLayout findRelativeLayoutById(@IdRes int id) {
        return findRelativeLayoutById(id, null);
    }


    // find views with click listener without cast
    @Override
    public TextView findTextViewById(@IdRes int id, View.OnClickListener clk) {
        // Each lookup returns null when the fragment has no view. The generic findViewById infers
        // the return type, and a listener is set only when one is passed.
        if(getView() == null)
            return null;
        TextView textView = getView().findViewById(id);
        if (clk != null)
            textView.setOnClickListener(clk);
        return textView;
    }

    @Override
    public EditText findEditTextById(@IdRes int id, View.OnClickListener clk) {
        if(getView() == null)
            return null;
        EditText editText = getView().findViewById(id);
        if (clk != null)
            editText.setOnClickListener(clk);
        return editText;
    }

    @Override
    public ImageView findImageViewById(@IdRes int id, View.OnClickListener clk) {
        if(getView() == null)
            return null;
        ImageView imageView = getView().findViewById(id);
        if (clk != null)
            imageView.setOnClickListener(clk);
        return imageView;
    }

    @Override
    public LinearLayout findLinearLayoutById(@IdRes int id, View.OnClickListener clk) {
        if(getView() == null)
            return null;
        LinearLayout linearLayout = getView().findViewById(id);
        if (clk != null)
            linearLayout.setOnClickListener(clk);
        return linearLayout;
    }


    @Override
    public RelativeLayout findRelativeLayoutById(@IdRes int id, View.OnClickListener clk) {
        if(getView() == null)
            return null;
        RelativeLayout relativeLayout = getView().findViewById(id);
        if (clk != null)
            relativeLayout.setOnClickListener(clk);
        return relativeLayout;
    }

    @Override
    public ImageButton findImageButtonById(@IdRes int id) {
        return findImageButtonById(id, null);
    }

    @Override
    public ImageButton findImageButtonById(@IdRes int id, View.OnClickListener clk) {
        if(getView() == null)
            return null;
        ImageButton imageButton = getView().findViewById(id);
        if (clk != null)
            imageButton.setOnClickListener(clk);
        return imageButton;
    }

    @Override
    public ImagePlus findImagePlusById(@IdRes int id) {
        return findImagePlusById(id, null);
    }

    @Override
    public ImagePlus findImagePlusById(@IdRes int id, View.OnClickListener clk) {
        if(getView() == null)
            return null;
        ImagePlus imagePlus = getView().findViewById(id);
        if (clk != null)
            imagePlus.setOnClickListener(clk);
        return imagePlus;
    }

    @Override
    public ListView findListViewById(@IdRes int id) {
        return findListViewById(id, null);
    }

    @Override
    public ListView findListViewById(@IdRes int id, AdapterView.OnItemClickListener clk) {
        // ListView takes an item click listener rather than a view click listener.
        if(getView() == null)
            return null;
        ListView listView = getView().findViewById(id);
        if (clk != null)
            listView.setOnItemClickListener(clk);
        return listView;
    }

    /**
     * 是否可见状态
     */
    private boolean mIsVisibleToUser;

    /**
     * 标志位，View已经初始化完成。
     */
    private boolean mIsViewInitiated;

    /**
     * 是否已被加载过一次，第二次就不再去请求数据了
     */
    private boolean mIsDataInitiated;

    /**
     * Visibility hints can arrive before the view exists, so the flag is stored and checked again
     * in onViewCreated.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mIsVisibleToUser = isVisibleToUser;
        if (lazyLoad()){
            loadDataOnVisible();
        }
    }

    private void loadDataOnVisible()
    {
        // The three conditions limit loading to one load per view: the view is ready, the fragment
        // is visible and nothing has been loaded yet.
        if (mIsViewInitiated && mIsVisibleToUser && !mIsDataInitiated) {
            loadDataOnCreate();
            mIsDataInitiated = true;
        }
    }

    /**
     * Subclasses override this to return true when loading should wait until the fragment is
     * visible.
     */
    protected boolean lazyLoad(){
        return false;
    }

    public boolean isFragmentVisiable() {
        return mIsVisibleToUser;
    }

    /**
     * @param rxSubscription
     * can unsubscribe automatically when destroy
     */
    public void addRxTask(Subscription rxSubscription) {
        // The list is created on first use; onDestroy unsubscribes each entry that is still
        // reachable.
        if (mRxSubscriptionList == null) {
            mRxSubscriptionList = new ArrayList<>();
        }
        mRxSubscriptionList.add(new SoftReference<Subscription>(rxSubscription));
    }

}
