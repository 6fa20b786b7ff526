/*
 * Holds the shared row logic for notification lists. The constructor binds the views with
 * ButterKnife and hides the reply, more and big buttons. bind stores the model, fills in the
 * title, time and content, and installs the row click handler. handleItemClick drops fast repeat
 * taps and taps for babies no longer in the family. It tags and reports the notification, then
 * sends open_url to the milestone editor, the "last the day" moment viewer or the generic URL
 * opener. With no URL it calls a subclass hook. Subclasses change behaviour only through the no-op
 * hook methods and setContent.
 */
package com.seltanex.soltefen.views.pig2019.notification.adapter.holder;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import click.ClickUtils;
import collection.CollectionUtils2;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DateUtils2;
import com.seltanex.soltefen.helper.UriIntentFactory;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.moment.MomentManager;
import com.seltanex.soltefen.repository.server.factory.ServerApi;
import com.seltanex.soltefen.repository.server.model.NotificationV2Model;
import com.seltanex.soltefen.views.bravavan.albumsocial.video.data.PhotoPlayerEnterBean;
import com.seltanex.soltefen.views.image_tag.ltd.LastTheDayNewActivity;
import com.seltanex.soltefen.views.image_tag.ltd.YesterYearDetail;
import com.seltanex.soltefen.views.image_tag.milestone.EditMilestoneActivity;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.NTagServerBean;

import app.babies.FamilyMemberCache;
import app.dialog.ToastUtils;
import app.notification4.NotificationTemplateSelector;
import app.support.SimpleSubscriber;

import org.greenrobot.eventbus.EventBus;


import schedulers.ThreadPools;

import java.util.List;
import java.util.stream.Collectors;

import rx.android.schedulers.AndroidSchedulers;

public abstract class BaseHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tv_notification_title)
    public TextView tvNotificationTitle;
    @BindView(R.id.tv_notification_time)
    public TextView tvNotificationTime;

    /**
     * Called at the end of handleItemClick, but only when the click gets past all the early
     * returns (fast click, missing baby member, intercepted URL).
     */
    public NotificationClickListener clickListener;
    /**
     * The model from the latest bind. The milestone branch reads baby_id, msg and days from this
     * field rather than from the handler's parameter.
     */
    public NotificationV2Model notification;

    @BindView(R.id.btn_reply)
    public TextView btnReply;

    @BindView(R.id.btn_more)
    public TextView btnMore;

    @BindView(R.id.btn_big_btn)
    public TextView btnBigBtn;

    /**
     * Leaves the url unchanged if it already contains "notification_id" anywhere, so repeated
     * clicks never append it twice. Example: "a?x=1" with id "7" gives "a?x=1&notification_id=7",
     * and "a" gives "a?notification_id=7". url must not be null.
     */
    public final String appendNotificationId(String url, String notificationId) {
        if (url.contains("notification_id")) {
            return url;
        }
        if (url.contains("?")) {
            return url + "&notification_id=" + notificationId;
        }
        return url + "?notification_id=" + notificationId;
    }

    public BaseHolder(View itemView) {
        super(itemView);
        // Must run before the visibility calls below, because the button fields are null until
        // ButterKnife fills them.
        ButterKnife.bind(this, itemView);
        // Every action button starts hidden, so a subclass that wants one must show it itself.
        btnReply.setVisibility(View.GONE);
        btnMore.setVisibility(View.GONE);
        btnBigBtn.setVisibility(View.GONE);
    }

    public void bind(NotificationV2Model notification, List<NotificationV2Model> allData) {
        this.notification = notification;
        // The lambda captures this call's notification and allData. Rebinding a recycled holder
        // replaces the listener, so a click always acts on the latest bound row.
        itemView.setOnClickListener(v -> handleItemClick(notification, allData, v));
        notification.setTitleWithTextView(tvNotificationTitle);
        // time is treated as seconds and scaled to milliseconds, so 1700000000 becomes
        // 1700000000000. The 1000L literal makes the product a long.
        this.tvNotificationTime.setText(DateUtils2.formatRelativeTime(notification.time * 1000L));
        // These string types and these item type values show empty content. Every other
        // notification passes its content to setContent, which does nothing here unless a subclass
        // overrides it.
        if ("height".equals(notification.type)
                || "weight".equals(notification.type)
                || "feedback".equals(notification.type)
                || notification.getItemType() == 21
                || notification.getItemType() == 20
                || notification.getItemType() == 17
                || notification.getItemType() == 18
                || notification.getItemType() == 23
                || notification.getItemType() == 25
                || notification.getItemType() == 2
        ) {
            this.setContent("");
        } else {
            this.setContent(notification.content);
        }
    }

    @OnClick(R.id.btn_reply)
    public void clickReply(View view) {
        onReplyClick(view);
    }

    @OnClick(R.id.btn_big_btn)
    public void clickBigBtn(View view) {
        onBigBtnClick(view);
    }

    public void handleItemClick(NotificationV2Model notification, List<NotificationV2Model> allData, View view) {
        if (ClickUtils.isFastClick(view)) {
            return;
        }
        // A baby_id of zero or less skips this check. A positive id that is not in the family
        // cache shows a toast and stops, without reporting the click or notifying the listener.
        if (notification.baby_id > 0 && FamilyMemberCache.getInstance().getMemberByBabyId(notification.baby_id) == null) {
            ToastUtils.showToastRes(R.string.tip_invite_join_status_cancel);
            return;
        }

        // The id is appended to the model's open_url itself, so the change outlives this click.
        // appendNotificationId returns the URL unchanged on later clicks.
        if (!TextUtils.isEmpty(notification.id)) {
            if (!TextUtils.isEmpty(notification.open_url)) {
                notification.open_url = appendNotificationId(notification.open_url, notification.id);
            }
            ServerApi.reportEvent(notification.id);
        }
        if (!TextUtils.isEmpty(notification.open_url)) {
            // For view type 12 the URL is never opened. A recommended milestone is prefilled from
            // the notification instead, and only if the baby's member exists and canUpload is
            // true. Otherwise nothing opens, but the listener is still notified.
            if (getItemViewType() == 12) {
                //预设定写入一条里程碑
                IMember m = FamilyMemberCache.getInstance().getMemberByBabyId(this.notification.baby_id);
                if (m != null && m.canUpload()) {
                    NTagServerBean localTag = new NTagServerBean();
                    localTag.tag_name = "";
                    localTag.tag_description = this.notification.msg;
                    localTag.days = this.notification.days;
                    EditMilestoneActivity.Companion.startFromRecommendedTag(itemView.getContext(), m.getMId(), localTag);
                }
            } else {
                // A subclass that returns true consumes the click. The method then returns, so
                // clickListener is not called either.
                if (interceptOpenUrl(itemView, notification, "main_webview")) {
                    return;
                }
                if (notification.open_url.contains("yesteryear_list")) {
                    // The moment lookup runs on a background scheduler and its results come back
                    // on the main thread. The method carries on right away, so clickListener fires
                    // before the lookup finishes.
                    MomentManager.getInstance()
                            .parseMomentUri(Uri.parse(notification.open_url))
                            .subscribeOn(ThreadPools.otherScheduler())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new SimpleSubscriber() {
                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                    // If the moments cannot be resolved, the click falls back to
                                    // opening the same URL in the generic web view.
                                    UriIntentFactory.openUrl(itemView.getContext(), notification.open_url, "main_webview");
                                }

                                @Override
                                public void onNext(Object o) {
                                    handleDetail((YesterYearDetail) o);
                                }

                                void handleDetail(YesterYearDetail d) {
                                    if (d != null && d.getMoments() != null) {
                                        // The count is recorded whenever a list exists, even an
                                        // empty one, before the emptiness check below.
                                        notification.moments_count = d.getMoments().size();
                                    }
                                    if (d == null || CollectionUtils2.isEmpty(d.getMoments())) {
                                        ToastUtils.showToastRes(R.string.moment_not_exist_dialog_content);
                                    } else {
                                        for (NMoment moment : d.getMoments()) {
                                            moment.init();
                                        }
                                        // Whether a template_id gets assigned decides the route: a
                                        // null id opens the URL in the web view, and any other id
                                        // opens LastTheDayNewActivity.
                                        NotificationTemplateSelector.assignTemplateId(notification);
                                        if (notification.template_id == null) {
                                            UriIntentFactory.openUrl(itemView.getContext(), notification.open_url, "main_webview");
                                        } else {
                                            Intent intent = new Intent(itemView.getContext(), LastTheDayNewActivity.class);
                                            String memberId = FamilyMemberCache.getInstance().getMemberIdByBabyId(notification.baby_id);
                                            List<NotificationV2Model> otherModels;
                                            // Stream.toList() needs API 34
                                            if (Build.VERSION.SDK_INT >= 34) {
                                                otherModels = allData.stream().filter(m -> "last_moment".equals(m.type)).toList();
                                            } else {
                                                otherModels = allData.stream().filter(m -> "last_moment".equals(m.type)).collect(Collectors.toList());
                                            }
                                            // The sticky post happens before startActivity, so the
                                            // event is already held when the new activity
                                            // subscribes. It carries the resolved detail, this
                                            // notification and every "last_moment" notification
                                            // from allData, in list order.
                                            EventBus.getDefault().postSticky(new PhotoPlayerEnterBean(memberId, null, null, Uri.parse(notification.open_url), null, d, null, null, notification, otherModels));
                                            itemView.getContext().startActivity(intent);
                                        }
                                    }
                                }
                            });
                } else {
                    UriIntentFactory.openUrl(itemView.getContext(), notification.open_url, "main_webview");
                }
            }
        } else {
            onItemDefaultClick(view);
        }
        if (clickListener != null) {
            clickListener.onNotificationItemClick(notification);
        }
    }

    /**
     * Default that never intercepts. Subclasses receive "main_webview" as internal and return true
     * to take over the URL themselves.
     */
    public boolean interceptOpenUrl(View v, NotificationV2Model notification, String internal) {
        return false;
    }

    /**
     * Runs only for rows whose open_url is empty.
     */
    public void onItemDefaultClick(View view) {
    }
    public void onBigBtnClick(View view) {
    }

    public void onReplyClick(View view) {
    }

    /**
     * Receives either an empty string or the notification content from bind. The default ignores
     * it.
     */
    public void setContent(String s) {
    }

    public void setClickListener(NotificationClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
