/*
 * Shows a list of ads as pages of a RollPagerView inflated into this layout, one page per ad.
 * setData stores the list and installs an adapter that reads it. It takes the autoplay delay from
 * the first ad's lasts seconds and shows page dots only when there is more than one ad. Each page
 * loads its picture and reports clicks and closes for statistics and analytics. It posts
 * ADHomeListCloseEvent on EventBus when the ad should leave the list.
 */
package com.seltanex.soltefen.ad.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.StaticPagerAdapter;
import com.jude.rollviewpager.hintview.ColorPointHintView;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.ad.beans.ADBean;
import com.seltanex.soltefen.ad.beans.ADHomeListCloseEvent;
import com.seltanex.soltefen.helper.UmengCommitHelper;
import com.seltanex.soltefen.imageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.provider.BabyProvider;
import com.seltanex.soltefen.server.factory.NormalServerFactory;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ADBanner extends RelativeLayout {
    private RollPagerView loopView;
    private List<ADBean> ads;
    public ADBanner(Context context) {
        super(context);
        init();
    }

    public ADBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        View rootView = getInflater().inflate(R.layout.view_loop_banner, this);
        loopView = (RollPagerView) rootView.findViewById(R.id.view_pager);
    }

    /**
     * The list must hold at least one ad, because its first element sets the delay. For example,
     * lasts 5 gives a 5000 ms delay, while 0 or less keeps the pager's own delay.
     */
    public void setData(final List<ADBean> ads) {
        this.ads = ads;
        loopView.setAdapter(new SimpleLoopAdapter());

        ADBean bean = ads.get(0);
        if ( bean!= null && bean.lasts > 0) {
            loopView.setPlayDelay(bean.lasts * 1000);
        }
        if (1 == ads.size()) {
            loopView.setHintView(null);
        } else {
            loopView.setHintView(new ColorPointHintView(getContext(), Color.parseColor("#E3AC42"), Color.parseColor("#88ffffff")));
        }
    }

    /**
     * Takes milliseconds and overrides any delay set from lasts; it does nothing while loopView is
     * null.
     */
    public void setPlayDelay(int duringMS) {
        if (loopView != null) {
            loopView.setPlayDelay(duringMS);
        }
    }

    private class SimpleLoopAdapter extends StaticPagerAdapter {

        @Override
        public View getView(ViewGroup container, final int position) {
            // The adapter reads the outer ads field, so positions index the list last passed to
            // setData.
            final ADBean adBean = ads.get(position);

            View item = getInflater().inflate(R.layout.home_list_ad_item, container,false);
            ImageView picture = (ImageView) item.findViewById(R.id.home_list_ad_iv);
            ImageView closeBtn = (ImageView) item.findViewById(R.id.home_list_ad_closeBtn);
            ImageLoaderHelper.getInstance().show(adBean.picture_url, picture);
            picture.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    NormalServerFactory.adStatistics("click", adBean.id, BabyProvider.getInstance().getCurrentBabyId());
                    UmengCommitHelper.onEvent(v.getContext(), "AD_ENTER_HOMEPAGE");
                    // adClick may open the ad's URI and lowers its stored counter; the close event
                    // is posted only when adClick reports the ad should stop showing.
                    boolean shouldShow = adBean.adClick(v.getContext());
                    if (!shouldShow) {
                        EventBus.getDefault().post(new ADHomeListCloseEvent(adBean));
                    }
                }
            });

            // Persistent ads get no close button.
            closeBtn.setVisibility(adBean.ifShowCloseIcon()?VISIBLE:GONE);
            closeBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    UmengCommitHelper.onEvent(v.getContext(), "AD_CLOSE_HOMEPAGE");
                    NormalServerFactory.adStatistics("close", adBean.id, BabyProvider.getInstance().getCurrentBabyId());
                    // The close event is posted whatever adClose did, so the page leaves the list
                    // even when its stored counter is kept.
                    adBean.adClose();
                    EventBus.getDefault().post(new ADHomeListCloseEvent(adBean));;
                }
            });
            return item;
        }

        @Override
        public int getCount() {
            return ads.size();
        }
    }
    LayoutInflater mInflater;
    /**
     * Created once from the view's context and reused for the root layout and every page.
     */
    private LayoutInflater getInflater() {
        if (mInflater == null) {
            mInflater = LayoutInflater.from(getContext());
        }
        return mInflater;
    }
}
