/*
 * A RelativeLayout that shows a list of ADBean ads as auto-rotating pages in a RollPagerView.
 * setData must be called before the pager can show anything: it stores the list, installs an inner
 * adapter that reads from it, sets the rotation delay from the first ad and chooses whether to
 * show page dots. Each page loads the ad's image at screen width, records click and close events,
 * and posts an ADHomeListCloseEvent on the EventBus when the ad should disappear.
 */
package com.seltanex.soltefen.views.home.MainHome.ad;

import com.seltanex.soltefen.helper.statistics.THStatisticsUtils;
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
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.repository.server.factory.NormalServerFactory;
import com.seltanex.soltefen.views.home.MainHome.ad.event.ADHomeListCloseEvent;
import com.seltanex.soltefen.views.home.MainHome.ad.model.ADBean;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ADBanner extends RelativeLayout {
    private RollPagerView loopView;
    /**
     * Shared with SimpleLoopAdapter, which reads each page and the page count from this list.
     */
    private List<ADBean> ads;

    public ADBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ADBanner(Context context) {
        super(context);
        init();
    }

    private void init() {
        View v = getInflater().inflate(R.layout.view_loop_banner, this);
        loopView = (RollPagerView) v.findViewById(R.id.rollViewPager);
    }

    public void setData(List<ADBean> ads) {
        this.ads = ads;
        loopView.setAdapter(new SimpleLoopAdapter());

        //set for Seconds
        ADBean ad = ads.get(0);
        // lasts is in seconds, so a value of 5 gives a 5000 ms delay; a null or non-positive value
        // leaves the pager's current delay.
        if(ad != null && ad.lasts != null && ad.lasts > 0) {
            loopView.setPlayDelay(ad.lasts.intValue()*1000);
        }

        // A single ad gets no dot indicator; two or more get gold dots for the current page and
        // translucent white for the rest.
        if(1 == ads.size()) {
            loopView.setHintView(null);
        } else
            loopView.setHintView(new ColorPointHintView(getContext(), Color.parseColor("#E3AC42"), Color.parseColor("#88ffffff")));
    }

    public void setPlayDelay(int delayTime) {
        if(loopView != null) {
            loopView.setPlayDelay(delayTime);
        }
    }

    private LayoutInflater mInflater;
    /**
     * Created on first use and reused for the banner and for every page.
     */
    private LayoutInflater getInflater() {
        if( mInflater == null ) {
            mInflater = LayoutInflater.from(getContext());
        }
        return mInflater;
    }

    private class SimpleLoopAdapter extends StaticPagerAdapter {

        @Override
        public View getView(ViewGroup container, int position) {
            final ADBean ad = ads.get(position);

            View view = getInflater().inflate(R.layout.home_list_ad_item, container, false);
            ImageView adIV = (ImageView) view.findViewById(R.id.home_list_ad_iv);
            ImageView closeIV = (ImageView) view.findViewById(R.id.home_list_ad_closeBtn);
            // Height is width divided by 2.4, so a 1080 px wide screen gives a 450 px tall image.
            ImageLoaderHelper.getInstance().resize(ad.picture_url, adIV, DeviceUtils.screenWPixels, (int)(DeviceUtils.screenWPixels / 2.4f));
            adIV.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    THStatisticsUtils.recordEventOnlyToOurServer("ad_click", ad.id, String.valueOf(BabyProvider.getInstance().getCurrentBabyId()));
                    // adClick returns false once the ad should stop being shown, and the close
                    // event lets listeners remove it.
                    if(!ad.adClick(v.getContext())) {
                        EventBus.getDefault().post(new ADHomeListCloseEvent(ad));
                    }
                }
            });
            closeIV.setVisibility(ad.ifShowCloseIcon() ? View.VISIBLE : View.GONE);
            closeIV.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    THStatisticsUtils.recordEventOnlyToOurServer("ad_close", ad.id, String.valueOf(BabyProvider.getInstance().getCurrentBabyId()));

                    // adClose changes the stored count only when nodisplay_close is true; the
                    // close event is posted in every case.
                    ad.adClose();
                    EventBus.getDefault().post(new ADHomeListCloseEvent(ad));
                }
            });

            return view;
        }

        @Override
        public int getCount() {
            return ads.size();
        }

    }

}
