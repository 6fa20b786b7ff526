/*
 * A compound view that shows a thumbnail for a notification's first moment, plus a marker when the
 * notification has more than one moment. setData records the model as current, runs restoreMoment
 * on the notification scheduler, and returns the result on the main thread to displayData.
 * displayData drops results for a model that is no longer current and hides the whole block when
 * there are no moments.
 */
package com.seltanex.soltefen.views.notification.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.seltanex.soltefen.R;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.helper.thread.ThreadExecutorHelper;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.repository.server.model.NotificationV2Model;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;

public class NotificationV2ImageView extends RelativeLayout {
    private LinearLayout mRoot;
    private ImageView iv;
    private View more;
    private NotificationV2Model mData;

    public NotificationV2ImageView(Context context) {
        super(context);
        init();
    }

    public NotificationV2ImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.notification_v2_imageview, this, true);
        mRoot = findViewById(R.id.notification_v2_item_ivRoot);
        more = findViewById(R.id.notification_v2_item_more);
        iv = findViewById(R.id.notification_v2_item_iv1);
    }

    public void setData(NotificationV2Model data) {
        // mData is set before the async work starts so that displayData can recognise results from
        // an earlier setData call.
        mData = data;
        Single.just(data)
                .map(s -> {
                    // restoreMoment runs off the main thread and changes the model in place; the
                    // same object is returned, so the identity check in displayData still matches.
                    s.restoreMoment();
                    return s;
                })
                .subscribeOn(ThreadExecutorHelper.notificationSchedulers())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<NotificationV2Model>() {
                    @Override
                    public void onNext(NotificationV2Model recentVisitServerBean) {
                        displayData(recentVisitServerBean);
                    }
                });
    }

    private void displayData(NotificationV2Model data) {
        //对齐
        if (data != mData) {
            return;
        }
        // For null or empty moments the root is hidden and the method returns early, so iv and
        // more keep whatever they showed before.
        if (data.moments != null && data.moments.size() >= 1) {
            mRoot.setVisibility(VISIBLE);
        } else {
            mRoot.setVisibility(GONE);
            return;
        }
        NMoment m = data.moments.get(0);
        // Picture and video moments load a small thumbnail; any other kind of moment shows the
        // diary drawable.
        if (m.isPicture() || m.isVideo()) {
            ImageLoaderHelper.getInstance().show(m.getPicture(ImageLoaderHelper.IMG_WIDTH_SMALL), iv);
        } else {
            iv.setImageResource(R.drawable.notification_v2_diary);
        }
        // The marker appears only with two or more moments.
        if (data.moments.size() > 1) {
            more.setVisibility(VISIBLE);
        } else {
            more.setVisibility(GONE);
        }
    }

    /**
     * mData is not changed here, so a displayData call still pending for the current model can
     * replace this image.
     */
    public void setImageResource(int resourceId) {
        iv.setImageResource(resourceId);
        more.setVisibility(GONE);
    }
}
