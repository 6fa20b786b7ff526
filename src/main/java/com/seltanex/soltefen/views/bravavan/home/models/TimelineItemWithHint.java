/*
 * Hint bar row of content type 3 that holds the hint given at construction, plus a second hint
 * fetched from HomeNotificationHintPresenter. show fetches that second hint on an I/O thread and
 * hands it back on the main thread, falling back to the construction hint when the presenter
 * returns null. clickHintBar then works on the fetched hint and opens its path. After that it
 * marks a non-persistent hint as read.
 */
package com.seltanex.soltefen.views.bravavan.home.models;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.SwitchToUriHelper;
import com.seltanex.soltefen.helper.statistics.THStatisticsUtils;
import com.seltanex.soltefen.db.models.NotificationHintDTO;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.uploader.helpers.THUploadTaskManager;
import com.seltanex.soltefen.views.home.list.presenters.HomeNotificationHintPresenter;
import com.soltefen.thcommon.thread.BaseRxSubscriber;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TimelineItemWithHint extends TimelineItemBaseModel<NotificationHintDTO> {
	/**
	 * Set by show to whatever the presenter returns, which may be null. It is also filled with the
	 * construction hint by clickHintBar when it is still null and there are no pending uploads.
	 */
	private NotificationHintDTO uploadingHint;

	public TimelineItemWithHint(NotificationHintDTO list) {
		super();
		setContentType(3);
		setData(list);
	}
	public void show(DataCallback<NotificationHintDTO> callback) {
        // Single.just(0) only starts the chain, and the map does the presenter lookup on the io
        // scheduler before the result is delivered on the main thread.
        Single.just(0)
                .map(integer -> {
					uploadingHint = HomeNotificationHintPresenter.getInstance().getNotificationHint();
					return uploadingHint;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<NotificationHintDTO>() {
                    @Override
                    public void onNext(NotificationHintDTO data) {
                        if (callback != null) {
                            if(data != null) {
                                callback.dataLoadSuccess(data);
                            } else {
                                // The presenter had no hint, so the hint passed at construction is
                                // reported instead.
                                callback.dataLoadSuccess(TimelineItemWithHint.this.data);
                            }
                        }
                    }
                });
    }
	public void showTitle(TextView tv) {
		if(data == null) {
			tv.setText(null);
		} else {
			tv.setText(data.message);
			// The default colour is set first, so an empty or unreadable data.color still replaces
			// any colour left from an earlier call.
			tv.setTextColor(ResourceUtils.getColorResource(R.color.colorPrimaryDefault));
			if (!TextUtils.isEmpty(data.color)) {
				try {
					tv.setTextColor(Color.parseColor(data.color));
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				}
			}
		}
	}
	public void clickHintBar(Context context) {
		// While uploads are pending, a click only opens the fetched hint's path, if there is one,
		// and skips both the statistics and the read marking.
		if(THUploadTaskManager.getInstance().hasUnuploadTask()) {
			if(uploadingHint != null)
				SwitchToUriHelper.switchTo(context, uploadingHint.path, null);
			return;
		} else if(uploadingHint == null && data != null) {
			uploadingHint = data;
		}

		if(uploadingHint == null)
			return;

		if("hint_invite".equals(uploadingHint.source))
			THStatisticsUtils.recordEvent(Long.valueOf(BabyProvider.getInstance().getCurrentBabyId()), "family_invite_page", "source", "timeline_hint");

		if (!TextUtils.isEmpty(uploadingHint.path)) {
			SwitchToUriHelper.switchTo(context, uploadingHint.path, null);
		}
		// A non-persistent hint is marked read after it is clicked, while a persistent one keeps
		// showing.
		if(!uploadingHint.persistent) {
			HomeNotificationHintPresenter.getInstance().setSystemHintReaded(uploadingHint);
		}
	}
}
