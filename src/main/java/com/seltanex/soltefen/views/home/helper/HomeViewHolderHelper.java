/*
 * Lazily creates and holds the home fragment's no-network and empty-state views.
 * initLayoutException inflates the fragment's ViewStub once and keeps the views it finds in public
 * fields. A null noNetworkRetryRL marks the stub as not yet inflated. Tapping the retry layout
 * does nothing while offline. When the network is available, the tap hides the retry page and
 * asks, on an io thread, for the next page of the current baby's events. hideLayoutException only
 * hides the layout, and does nothing before the first inflation.
 */
package com.seltanex.soltefen.views.home.helper;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltanex.soltefen.GlobalData;
import com.seltanex.soltefen.NetworkHelper.NetworkUtils;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.moment.NEventsFactory;
import com.seltanex.soltefen.provider.BabyProvider;
import com.seltanex.soltefen.views.home.HomeBaseFragment;

import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * 对homefragment中所有view的统一管理
 */
public class HomeViewHolderHelper {
    private HomeBaseFragment mHomeBaseActivity;

    public LinearLayout noNetworkRetryRL;
    public ImageView imgEmpty;
    public TextView tvBuddyEmpty;
    public TextView btnRetry;

    public HomeViewHolderHelper(HomeBaseFragment mHomeBaseActivity) {
        this.mHomeBaseActivity = mHomeBaseActivity;
    }

    public void initLayoutException() {
        // The views are found through getView(), so this needs the fragment's view to exist.
        if (mHomeBaseActivity == null || mHomeBaseActivity.getView() == null)
            return;
        // A ViewStub can be inflated only once, and Android throws on a second inflate, so the
        // cached layout guards it.
        if (noNetworkRetryRL == null) {
            mHomeBaseActivity.noNetworkTipsVS.inflate();

            noNetworkRetryRL = (LinearLayout) mHomeBaseActivity.getView().findViewById(R.id.noNetworkRetryRL);
            imgEmpty = (ImageView) mHomeBaseActivity.getView().findViewById(R.id.imgEmpty);
            tvBuddyEmpty = (TextView) mHomeBaseActivity.getView().findViewById(R.id.tvBuddyEmpty);
            btnRetry = (TextView) mHomeBaseActivity.getView().findViewById(R.id.btnRetry);

            noNetworkRetryRL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (NetworkUtils.isNetworkAvailable()) {
                        mHomeBaseActivity.mHomeViewHelper.showRetryPage(false);
                        Schedulers.io().createWorker().schedule(new Action0() {
                            @Override
                            public void call() {
                                // Records the pull-down refresh count before the forced refresh
                                // of the current baby.
                                GlobalData.onPullDownRefreshCount=3;
                                // The next page is requested for the provider's current baby; the
                                // result is not checked here.
                                NEventsFactory.getInstance().doGetNextPageByRebuildNavBar(BabyProvider.getInstance().getCurrentBabyId());
                            }
                        });
                    }
                }
            });
        }
    }

    public void hideLayoutException() {
        // Before the first inflation there is nothing to hide.
        if (mHomeBaseActivity == null || noNetworkRetryRL == null)
            return;

        noNetworkRetryRL.setVisibility(View.GONE);
    }
}
