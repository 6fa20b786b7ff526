/*
 * Shows one advertisement in a FrameLayout. setType stores the styling and calls init, which
 * inflates the layout on the first call only, asks AdHelper for the ad of adType and the given
 * baby, and then either styles and shows the view or hides it. Image taps go to an optional
 * listener. The close button notifies AdHelper first and then an optional listener. A static flag
 * shared by all instances limits the "ad_show" event to the first ad found.
 */
package com.seltanex.soltefen.views.ad.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.ad.model.ADModel;
import com.seltanex.soltefen.widgets.PressTextView;
import com.seltanex.soltefen.widgets.RoundImageView;

import app.media.url.ImageLoader2;

import analytics.EventTracker;

import ad.cache.AdHelper;

public class ADView extends FrameLayout {
    /**
     * Static, so it is shared across every ADView and is never reset by this class.
     */
    public static boolean adShown = false;

    @BindView(R.id.imageView)
    RoundImageView imageView;
    @BindView(R.id.btnClose)
    PressTextView btnClose;
    public String adType;
    public ADModel.Info adInfo;
    public boolean hasBackground;
    public int cornerRadius;
    public View contentView;
    public OnClickListener imageClickListener;
    public OnClickListener closeClickListener;

    public ADView(@NonNull Context context) {
        super(context);
    }

    public ADView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ADView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Passes null for both babyId and event, so this path never loads an image inside init.
     */
    public void setType(boolean hasBackground, int cornerRadius, String adType) {
        setType(hasBackground, cornerRadius, adType, null, null);
    }

    public void setType(boolean hasBackground, int cornerRadius, String adType, Long babyId, String event) {
        this.hasBackground = hasBackground;
        this.cornerRadius = cornerRadius;
        this.adType = adType;

        init(getContext(), babyId, event);
    }

    public void init(Context context, Long babyId, String event) {
        // Inflating and binding happen once, so repeated setType calls reuse the same children.
        // Without the bind, imageView and btnClose stay null and the calls below fail.
        if (contentView == null) {
            contentView = LayoutInflater.from(context).inflate(2131558565, this, true);
            ButterKnife.bind(this, this);
        }
        // This lookup runs on every call, so a later call can return null and hide a view that was
        // shown before.
        adInfo = AdHelper.getAdInfoForBaby(context, adType, babyId);

        if ( null != adInfo ) {
            // report the first ad shown only once per process
            if(!adShown) {
                adShown = true;
                EventTracker.trackFailureReasons("ad_show", adInfo.getPosition(), adInfo.getPath());
            }

            setVisibility(VISIBLE);
            contentView.setBackgroundResource(hasBackground ? 2131231048 : 0);
            imageView.setCornerRadius(cornerRadius);
            // The close button is shown only when the ad's closed flag is true.
            btnClose.setVisibility(adInfo.isClosed() ? VISIBLE : GONE);
            // The image is loaded only when an event string is given. Otherwise imageView keeps
            // whatever it showed before.
            if(event != null) {
                ImageLoader2.getInstance().displayRotatedDefault(event, ImageLoader2.screenHeight, imageView, null);
            }
        } else {
            setVisibility(GONE);
        }
    }

    @OnClick(R.id.imageView)
    public void onClick(View v) {
        if (imageClickListener != null) {
            imageClickListener.onClick(v);
        }
    }

    @OnClick(R.id.btnClose)
    public void close(View v) {
        // AdHelper is told about the close even when no listener is set.
        AdHelper.onAdViewClose(this);

        if(closeClickListener != null) {
            closeClickListener.onClick(v);
        }
    }

    public RoundImageView imageView() {
        return imageView;
    }

    public void setImageClickListener(OnClickListener l) {
        imageClickListener = l;
    }

    public void setCloseClickListener(OnClickListener l) {
        closeClickListener = l;
    }

    /**
     * Returns the ad from the latest init, or null before init or when no ad was found.
     */
    public ADModel.Info getAdMode() {
        return adInfo;
    }

    public String getAdType() {
        return adType;
    }
}
