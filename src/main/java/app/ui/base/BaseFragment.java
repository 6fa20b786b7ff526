/*
 * Base for fragments that inflate a layout, bind views with ButterKnife, and can delay their first
 * data load until the view exists and the fragment is visible. onCreateView reads arguments and
 * then inflates the layout. onViewCreated takes the host activity as the progress-dialog host,
 * calls initViews, and then loads data, either at once or through loadDataIfReady when isLazyLoad
 * is true; setUserVisibleHint also calls loadDataIfReady. The viewReady, userVisible and
 * dataLoaded flags make a lazy load run once per view. RxJava subscriptions added with
 * addSubscription are unsubscribed in onDestroy.
 */
package app.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.seltanex.soltefen.helper.DensityUtils;

import progress.ProgressDialogs;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public abstract class BaseFragment extends Fragment {
    public boolean userVisible;
    public boolean viewReady;
    public boolean dataLoaded;

    /**
     * Holds SoftReferences to Subscriptions; the list is created on the first add and set to null
     * in onDestroy.
     */
    public List subscriptions;
    public int layoutId;

    public Unbinder unbinder;

    public ProgressDialogs progressHost;

    public boolean resumed = false;//标识这个fragment是否处于前台还是后台
    public boolean destroyed = false;

    public void addSubscription(Subscription subscription) {
        if (subscriptions == null)
            subscriptions = new ArrayList();
        subscriptions.add(new SoftReference(subscription));
    }

    public void hideProgress() {
        if (progressHost != null)
            progressHost.hideProgressDialog();
    }

    public boolean isDataLoaded() {
        return dataLoaded;
    }

    public boolean isUserVisible() {
        return userVisible;
    }

    /**
     * Subclasses return true to defer loading until setUserVisibleHint reports the fragment
     * visible; by default data loads as soon as the view is created.
     */
    public boolean isLazyLoad() {
        return false;
    }

    /**
     * All three flags must agree: a view created while hidden sets viewReady but waits for
     * setUserVisibleHint(true), and dataLoaded stops a second load when visibility toggles again.
     */
    public final void loadDataIfReady() {
        if (viewReady && userVisible && !dataLoaded) {
            loadDataOnCreate();
            dataLoaded = true;
        }
    }

    public abstract void initViews();

    public abstract void loadDataOnCreate();

    public abstract int getLayoutId();

    public abstract void getIntentDataInActivityBase(Bundle savedInstanceState);

    public void onReady() {
    }

    public void showDataLoadProgress() {
        if (progressHost != null)
            progressHost.showDataLoadProgressDialog();
    }

    public void showWaitingProgress() {
        if (progressHost != null)
            progressHost.showWaitingUncancelDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        destroyed = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View result = null;

        //解析界面数据
        getIntentDataInActivityBase(savedInstanceState);

        //加载界面
        layoutId = getLayoutId();
        // A layout id of zero or less falls back to Fragment's own onCreateView.
        if (layoutId > 0) {
            result = inflater.inflate(layoutId, container, false);
        } else {
            result = super.onCreateView(inflater, container, savedInstanceState);
        }

        unbinder = ButterKnife.bind(this, result);

        return result;
    }

    @Override
    public void onDestroy() {
        destroyed = true;
        super.onDestroy();

        if (subscriptions != null) {
            for (Object item : subscriptions) {
                // Entries whose subscription has already been reclaimed are skipped instead of
                // dereferenced.
                if (item != null && ((SoftReference) item).get() != null)
                    ((Subscription) ((SoftReference) item).get()).unsubscribe();
            }
            subscriptions.clear();
            subscriptions = null;
        }

        progressHost = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }

        // Clearing both flags lets a lazy fragment load again once its view is recreated.
        viewReady = false;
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
        // Records the resumed fragment's class name as a Crashlytics custom key, but only when
        // DensityUtils reports the Google Play channel.
        if (DensityUtils.isGooglePlayChannel()) {
            String key = "Fragment";
            String value = getClass().getSimpleName();
            FirebaseCrashlytics.getInstance().setCustomKey(key, value);
        }
        resumed = true;

        destroyed = false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast requires the host activity to implement ProgressDialogs; any other activity
        // throws ClassCastException here.
        progressHost = ((ProgressDialogs) getActivity());
        initViews();
        // viewReady is set only after initViews, so a lazy load never runs against views that are
        // not yet set up.
        viewReady = true;

        if (isLazyLoad()) {
            loadDataIfReady();
        } else {
            // Non-lazy fragments load on every view creation and never set dataLoaded.
            loadDataOnCreate();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can arrive before the view exists; loadDataIfReady then does nothing and the load
        // waits for onViewCreated.
        userVisible = isVisibleToUser;
        if (isLazyLoad()) {
            loadDataIfReady();
        }
    }
}
