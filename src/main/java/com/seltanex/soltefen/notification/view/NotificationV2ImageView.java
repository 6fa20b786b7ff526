/*
 * Compound view that previews the first moment of a notification. It shows a thumbnail for a
 * picture or video, a fixed diary icon otherwise, and a more marker when there are several
 * moments. setData runs restoreMoment on the computation scheduler and displays on the main
 * thread. Results can therefore arrive after the view has been given newer data, and displayData
 * checks against mData to discard those.
 */
package com.seltanex.soltefen.notification.view;

import android.content.Context;
import android.support.annotation.IntegerRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.imageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.repository.server.model.NotificationV2Model;
import com.soltefen.thcommon.thread.BaseRxSubscriber;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class NotificationV2ImageView extends RelativeLayout {

    /**
     * Most recent model passed to setData; used to recognise stale async results.
     */
    private NotificationV2Model mData;

    private LinearLayout mRoot;
    private View more;
    private ImageView iv;

    public NotificationV2ImageView(Context context) {
        super(context);
        init();
    }

    public NotificationV2ImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.notification_v2_imageview, this, true);
        mRoot = (LinearLayout) findViewById(R.id.notification_v2_item_ivRoot);
        more = findViewById(R.id.notification_v2_item_more);
        iv = (ImageView) findViewById(R.id.notification_v2_item_iv1);
    }

    public void setData(NotificationV2Model data) {
        // Recorded before the async work starts so the identity check in displayData sees the
        // newest call.
        mData = data;
        Single.just(data).map(new Func1<NotificationV2Model, NotificationV2Model>() {
            @Override
            public NotificationV2Model call(NotificationV2Model o) {
                o.restoreMoment();
                return o;
            }
        }).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<NotificationV2Model>() {
                    @Override
                    public void onNext(NotificationV2Model notificationV2Model) {
                        displayData(notificationV2Model);
                    }
                });
    }

    private void displayData(NotificationV2Model data) {
        // If setData was called again meanwhile, this older result is dropped.
        if(data != mData)
            return;

        // No moments collapses the whole preview row.
        if(data.moments == null || data.moments.size() < 1) {
            mRoot.setVisibility(View.GONE);
        }
        else {
            mRoot.setVisibility(View.VISIBLE);
            NMoment moment = data.moments.get(0);
            if(moment.isPicture() || moment.isVideo()) {
                ImageLoaderHelper.getInstance().show(moment.getPicture(ImageLoaderHelper.IMG_WIDTH_SMALL), iv);
            }
            else {
                iv.setImageResource(R.drawable.notification_v2_diary);
            }

            // For example, three moments show the first moment's image and the more marker; one
            // moment hides the marker.
            if(data.moments.size() > 1)
                more.setVisibility(View.VISIBLE);
            else
                more.setVisibility(View.GONE);
        }
    }

    public void setImageResource(@IntegerRes int resId) {
        iv.setImageResource(resId);
        // Sets a fixed image and hides the more marker, leaving mRoot's visibility as it was.
        more.setVisibility(View.GONE);
    }

}
