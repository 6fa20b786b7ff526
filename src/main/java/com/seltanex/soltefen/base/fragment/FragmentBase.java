/*
 * Base fragment that inflates the layout id a subclass returns, binds views with ButterKnife, and
 * runs its hooks in a fixed order: onCreateView calls getIntentDataInActivityBase before
 * getLayoutId, and onViewCreated calls initViews, then loads data, then sets up the toolbar. Data
 * loads at once through loadDataOnCreate, or lazily when isLazyLoad returns true, using the shared
 * viewCreated, userVisible and dataLoaded flags so it runs only once per view. Rx subscriptions
 * passed to addRxTask are cancelled in onDestroy, and the host activity serves as the progress
 * dialog host.
 */
package com.seltanex.soltefen.base.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.seltanex.soltefen.R;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.helper.ResourceUtils;

import progress.ProgressDialogs;

import java.lang.ref.SoftReference;
import java.util.List;

import header.ActionBarHelper;

import rx.Subscription;

public abstract class FragmentBase extends Fragment {

    /**
     * Optional binding: it stays null when the inflated layout has no action_bar view, and then
     * setupToolbar does nothing.
     */
    @BindView(R.id.action_bar)
    @Nullable
    Toolbar mToolBarAsActionBar;
    public boolean viewCreated;
    public int layoutId;
    public Unbinder unbinder;
    public InputMethodManager inputMethodManager;
    public ActionBarHelper toolbarHelper;
    public boolean userVisible;
    public boolean dataLoaded;
    /**
     * Raw list of SoftReference<Subscription> entries; it is null until the first addRxTask and is
     * set back to null in onDestroy.
     */
    public List subscriptions;
    public boolean resumed = false;
    public boolean destroying = false;
    public ProgressDialogs progressHost;

    /**
     * A subclass can set this to false before onViewCreated runs to skip setupToolbar.
     */
    public boolean useToolbar = true;

    protected abstract void getIntentDataInActivityBase(Bundle savedInstanceState);
    public abstract int getLayoutId();

    public abstract void initViews();
    protected abstract void loadDataOnCreate();

    /**
     * Returning true defers loadDataOnCreate until the view exists and setUserVisibleHint has
     * reported the fragment visible.
     */
    public boolean isLazyLoad() {
        return false;
    }


    public ConstraintLayout findConstraintLayout(int id, View.OnClickListener click) {
        // getView is null before onCreateView returns and after onDestroyView, so the finders
        // return null during those periods instead of throwing.
        if(getView() == null)
            return null;

        ConstraintLayout layout = (ConstraintLayout) this.getView().findViewById(id);
        // The listener is attached only when one is given, so passing null leaves any existing
        // listener in place.
        if (click != null) {
            layout.setOnClickListener(click);
        }
        return layout;
    }

    public LinearLayout findLinearLayout(int id, View.OnClickListener click) {
        if(getView() == null)
            return null;

        LinearLayout layout = (LinearLayout) this.getView().findViewById(id);
        if (click != null) {
            layout.setOnClickListener(click);
        }
        return layout;
    }

    public RelativeLayout findRelativeLayout(int id) {
        return findRelativeLayoutWithClick(id, null);
    }

    public RelativeLayout findRelativeLayoutWithClick(int id, View.OnClickListener click) {
        if(getView() == null)
            return null;

        RelativeLayout layout = (RelativeLayout) this.getView().findViewById(id);
        if (click != null) {
            layout.setOnClickListener(click);
        }
        return layout;
    }

    public TextView findTextView(int id) {
        return findTextViewWithClick(id, null);
    }

    public TextView findTextViewWithClick(int id, View.OnClickListener click) {
        if(getView() == null)
            return null;

        TextView tv = (TextView) this.getView().findViewById(id);
        if (click != null) {
            tv.setOnClickListener(click);
        }
        return tv;
    }

    /**
     * Caches the InputMethodManager on first use. Returns early without an activity or a view.
     */
    public void hideKeyboard() {
        if(getActivity() == null || getView() == null)
            return;

        if (inputMethodManager == null) {
            inputMethodManager = (InputMethodManager) this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        inputMethodManager.hideSoftInputFromWindow(getView().getWindowToken(), 0);
    }

    /**
     * Keeps the subscription (softly) in subscriptions, so onDestroy cancels it.
     */
    public void addRxTask(Subscription subscription) {
        if (subscription == null) {
            return;
        }
        if (subscriptions == null) {
            subscriptions = new java.util.ArrayList();
        }
        subscriptions.add(new SoftReference<>(subscription));
    }

    public void hideProgress() {
        if(progressHost != null)
            progressHost.hideProgressDialog();
    }

    public void showDataLoadingDialog() {
        if(progressHost != null)
            progressHost.showDataLoadProgressDialog();
    }

    public void showWaitingDialog() {
        if(progressHost != null)
            progressHost.showWaitingUncancelDialog();
    }

    public void setupToolbar(){
        // Runs only when the toolbar was bound and the activity is an AppCompatActivity;
        // toolbarHelper must already exist, which onCreate guarantees.
        if (mToolBarAsActionBar != null) {
            if(getActivity() instanceof AppCompatActivity) {
                ((AppCompatActivity) this.getActivity()).setSupportActionBar(mToolBarAsActionBar);
                toolbarHelper.setToolbar(mToolBarAsActionBar);
                toolbarHelper.setActionBar(((AppCompatActivity) this.getActivity()).getSupportActionBar());
                toolbarHelper.setDisplayHomeAsUpEnabled(true);
                toolbarHelper.setHomeAsUpIndicator(ResourceUtils.getTintedDrawable(2131231181, 2131099741));

                // Any positive elevation is flattened to 2.0F, so a toolbar at 8.0F ends at 2.0F,
                // while one at 0 keeps no shadow.
                if(mToolBarAsActionBar.getElevation() > 0.0F)
                    mToolBarAsActionBar.setElevation(2.0F);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here, before any view exists, so setupToolbar and onDestroy can use it without a
        // null check.
        toolbarHelper = new ActionBarHelper();
        destroying = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getIntentDataInActivityBase(savedInstanceState);
        layoutId = getLayoutId();
        View view;
        // A non-positive layout id falls back to the superclass view; binding is skipped when that
        // view is null, which leaves unbinder null.
        if(layoutId >0){
            view = inflater.inflate(layoutId, container, false);
        }else{
            view = super.onCreateView(inflater, container, savedInstanceState);
        }
        unbinder = view != null ? ButterKnife.bind(this, view) : null;
        return view;
    }

    @Override
    public void onDestroy() {
        destroying = true;
        toolbarHelper.release();
        super.onDestroy();
        // Entries whose soft reference the garbage collector has already cleared are skipped, so
        // those subscriptions are not cancelled here. The list is dropped afterwards, so a later
        // addRxTask starts a fresh one.
        if(subscriptions != null){
            for (Object subscription : subscriptions) {
                if(subscription != null && ((SoftReference<Subscription>)subscription).get() != null)
                    ((SoftReference<Subscription>)subscription).get().unsubscribe();
            }
            subscriptions.clear();
            subscriptions = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(unbinder != null){
            unbinder.unbind();
        }
        // Both flags are reset so that a lazy fragment loads its data again when its view is
        // recreated.
        viewCreated = false;
        dataLoaded = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The Crashlytics key is set only when DensityUtils.isGooglePlayChannel returns true, and
        // it records the concrete subclass name.
        if(DensityUtils.isGooglePlayChannel()) {
            String name = getClass().getSimpleName();
            FirebaseCrashlytics.getInstance().setCustomKey("Fragment", name);
        }
        resumed = true;
        destroying = false;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The host activity must implement ProgressDialogs, or this cast throws
        // ClassCastException; the progress helpers do nothing while this field is null.
        progressHost = (ProgressDialogs)getActivity();
        initViews();
        // viewCreated is set before the load step so that loadDataIfReady can pass its check; in
        // the eager branch, loadDataOnCreate runs every time the view is created.
        viewCreated = true;
        if(isLazyLoad()){
            loadDataIfReady();
        }else{
            loadDataOnCreate();
        }
        if(useToolbar){
            setupToolbar();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This hint can arrive before or after onViewCreated. A true hint before the view exists
        // loads nothing, and onViewCreated then triggers the load. A view created while hidden
        // waits for a later true hint.
        userVisible = isVisibleToUser;
        if(isLazyLoad()){
            loadDataIfReady();
        }
    }

    // Loads data once, after the view exists and the fragment is visible
    private void loadDataIfReady() {
       if(viewCreated && userVisible){
           if(!dataLoaded){
               loadDataOnCreate();
               dataLoaded = true;
           }
       }
    }

}
