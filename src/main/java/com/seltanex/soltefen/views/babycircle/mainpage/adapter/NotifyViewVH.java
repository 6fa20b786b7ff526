/*
 * Shows one row that summarizes pending notifications. setData stores a NotifyEntity, puts the
 * size of its notificationV2Models list into the count label, and then fills the message text and
 * the avatar from that same list. Tapping the row root opens NewNotifyActivity with the stored
 * entity and posts a NotificationReadEvent on the default EventBus. setData has to run before any
 * click, because onClick passes notifyEntity exactly as the last setData left it.
 */
package com.seltanex.soltefen.views.babycircle.mainpage.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.repository.server.model.NotificationV2Model;
import com.seltanex.soltefen.views.babycircle.mainpage.bean.BaseEntity;
import com.seltanex.soltefen.views.babycircle.mainpage.bean.NotifyEntity;
import com.seltanex.soltefen.views.babycircle.mainpage.event.NotificationReadEvent;
import com.seltanex.soltefen.views.babycircle.notifymessage.NewNotifyActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * @Content NotifyView
 */
public class NotifyViewVH extends BaseHolder {

    public NotifyViewVH(View itemView) {
        super(itemView);
    }

    @BindView(R.id.tv_msg)
    public TextView msgTv;

    @BindView(R.id.tv_msg_count)
    public TextView msgCountTv;

    @BindView(R.id.iv_baby_avatar)
    public ImageView avaterIv;

    public NotifyEntity notifyEntity;


    @Override
    public void setData(BaseEntity entity) {
        // The cast throws ClassCastException if the adapter hands this holder any other BaseEntity
        // subtype.
        this.notifyEntity = (NotifyEntity) entity;
        // Appending an empty string turns the int into text. Passing the bare int to setText would
        // look it up as a string resource id instead.
        msgCountTv.setText(notifyEntity.notificationV2Models.size()+"");

        setNameAndAvater();

    }

    private void setNameAndAvater() {

        int size = notifyEntity.notificationV2Models.size();
        // The avatar always comes from the first notification, so an empty list throws
        // IndexOutOfBoundsException here.
        NotificationV2Model feed = notifyEntity.notificationV2Models.get(0);

        // For example, with 3 notifications new_notify_plus is formatted with 3, while exactly 1
        // uses new_notify.
        if (size > 1) {
            msgTv.setText(Global.getString(R.string.new_notify_plus, size));
        } else {
            msgTv.setText(Global.getString(R.string.new_notify, size));
        }
        ImageLoaderHelper.getInstance().show(feed.from_profile_picture, avaterIv);

    }


    @OnClick(R.id.rl_root)
    public void onClick(View view) {

        NewNotifyActivity.startNewNotifyActivity(view.getContext(), notifyEntity);

        //点击通知栏未读数字，就要清掉这部分数据
        EventBus.getDefault().post(new NotificationReadEvent());
    }
}
