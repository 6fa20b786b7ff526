/*
 * Binds the baby header card: avatar, name, gender icon, background, birthday with age, a tips
 * line, three count labels and an add-friend button. setData picks its source by precedence: a
 * recommended Content first, then a BabyFriend, then a local Baby. Only the Content case shows the
 * add button. Tapping that button opens a reason dialog, then posts a friend request on the io
 * scheduler. On success it marks the item requested, updates the button if the holder still shows
 * that item, and posts an AddFriendEvent on EventBus.
 */
package com.seltanex.soltefen.baby.adapters;

import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.baby.events.AddFriendEvent;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.controls.DialogBuddyInviteReason;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.NetworkUtils;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.imageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.BabyCount;
import com.seltanex.soltefen.models.BabyFriend;
import com.seltanex.soltefen.provider.BabyProvider;
import com.seltanex.soltefen.server.factory.NormalServerFactory;
import com.seltanex.soltefen.server.model.FriendRecommendServerBean;
import com.soltefen.thcommon.thread.BaseRxSubscriber;

import java.util.Date;

import me.garvanor.foundation.helper.LogHelper;

import org.greenrobot.eventbus.EventBus;

import retrofit.client.Response;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SimpleBabyListBabyVH extends RecyclerView.ViewHolder
{
    @BindView(R.id.simple_baby_list_babyRoot)
    RelativeLayout root;
    @BindView(R.id.simple_baby_list_babyBGIV)
    ImageView bgIV;
    @BindView(R.id.simple_baby_list_babyAvatarIV)
    ImageView avatarIV;
    @BindView(R.id.simple_baby_list_babyNameTV)
    TextView nameTV;
    @BindView(R.id.simple_baby_list_babyGenderIV)
    ImageView babyGender;
    @BindView(R.id.simple_baby_list_tvFamilyCount)
    TextView familyCountTV;
    @BindView(R.id.simple_baby_list_tvFansCount)
    TextView fansCountTV;
    @BindView(R.id.simple_baby_list_tvBuddiesCount)
    TextView buddiesCountTV;
    @BindView(R.id.simple_baby_list_babyBirthdayTV)
    TextView birthdayTV;
    @BindView(R.id.simple_baby_list_babyTipsTV)
    TextView tipsTV;
    @BindView(R.id.simple_baby_list_babyAddBtn)
    TextView addBtn;

    /**
     * Kept from the last setData, so onClick acts on the item this holder currently shows.
     */
    private FriendRecommendServerBean.Content mData;
    private BabyFriend mFriend;
    private Baby mBaby;
    private BabyCount mBabyCount;

    public SimpleBabyListBabyVH(View v) {
        super(v);
        ButterKnife.bind(this, v);
    }

    public void setData(FriendRecommendServerBean.Content data, BabyFriend friend, Baby baby, BabyCount count){
        mBaby = baby;
        mBabyCount = count;
        mData = data;
        mFriend = friend;

        // Tips and gender icon are cleared first because holders are reused; only the branches
        // below set them again.
        tipsTV.setVisibility(View.GONE);
        babyGender.setImageDrawable(null);
        if(data != null){
            ViewHelper.showBabyCircleAvatar(data.baby ,avatarIV);
            nameTV.setText(data.baby.getDisplayName());
            setBackground(data.baby.getBackground());
            setBirthday(data.baby.getBirthday());

            // The tip reads as the parents label, a colon and relative_user, and stays hidden when
            // relative_user is null or empty.
            if(!TextUtils.isEmpty(data.relative_user)){
                String tips = Global.getString(R.string.parents2)+":"+data.relative_user;
                tipsTV.setText(tips);
                tipsTV.setVisibility(View.VISIBLE);
            }

            addBtn.setVisibility(View.VISIBLE);
            // A pending request drops the button background and disables the button. Any other
            // state re-enables it, which matters when a reused holder last showed a requested
            // item.
            if("requested".equals(data.state)){
                ResourceUtils.setBackground(addBtn, null);
                addBtn.setText(Global.getString(R.string.btn_requested));
                addBtn.setEnabled(false);
            }else{
                addBtn.setBackgroundResource(R.drawable.btn_fillet_rect_trans_white);
                addBtn.setText("+ "+Global.getString(R.string.btn_add));
                addBtn.setEnabled(true);
            }
        }else if(friend != null){
            // With no avatar URL, the avatar falls back to a boy, girl or neutral rounded picture.
            // A URL loads as a circle, with the neutral picture passed as its default.
            String avatar = mFriend.friend_avatar;
            if(TextUtils.isEmpty(avatar)){
                if(mFriend.isBoy()) {
                    avatarIV.setImageResource(R.drawable.image_head_babyboy_rounded);
                }else if(mFriend.isGirl()){
                    avatarIV.setImageResource(R.drawable.image_head_babygirl_rounded);
                }else{
                    avatarIV.setImageResource(R.drawable.image_head_baby_rounded);
                }
            }
            else {
                ImageLoaderHelper.getInstance().showCircle(avatar, avatarIV, R.drawable.image_head_baby_rounded);
            }

            if(mFriend.isBoy()){
                babyGender.setImageResource(R.drawable.male_white);
            }
            else if(mFriend.isGirl()){
                babyGender.setImageResource(R.drawable.female_white);
            }
            else{
                babyGender.setImageDrawable(null);
            }

            // The tips line names the local baby this friend belongs to, and is hidden when
            // baby_id matches no baby in BabyProvider.
            Baby babyById = BabyProvider.getInstance().getBabyById(mFriend.baby_id);
            tipsTV.setText((babyById!=null)?"("+Global.getString(R.string.sbFriends,babyById.getDisplayName())+")":null);
            tipsTV.setVisibility((babyById==null)?View.GONE:View.VISIBLE);

            nameTV.setText(mFriend.friend_name);
            setBackground(mFriend.friend_background);
            setBirthday(mFriend.friend_birthday);

            // Friends and the user's own babies never show the add button.
            addBtn.setVisibility(View.GONE);
        }else if(baby != null){
            ViewHelper.showBabyCircleAvatar(mBaby, avatarIV);
            nameTV.setText(baby.getDisplayName());
            setBackground(baby.getBackground());
            setBirthday(baby.getBirthday());

            addBtn.setVisibility(View.GONE);
        }

        // Counts are written only when present, so a null count leaves whatever text the labels
        // already held.
        if(mBabyCount != null){
            familyCountTV.setText(ResourceUtils.getString(R.string.family_count) + Long.toString(count.family));
            fansCountTV.setText(ResourceUtils.getString(R.string.fans_count) + Long.toString(count.followers));
            buddiesCountTV.setText(ResourceUtils.getString(R.string.buddy_count) + Long.toString(count.baby_friends));
        }
    }

    private void setBirthday(Date birthday){
        // Shows the prettified birthday, a middle dot, then the age from the birthday to now.
        birthdayTV.setText(DateHelper.prettifyDate(birthday) + " · " + DateHelper.ymddayFromBirthday(birthday, new Date()));
    }

    private void setBackground(String url){
        // A null or empty URL shows the bundled sample background.
        if(TextUtils.isEmpty(url)){
            bgIV.setImageResource(R.drawable.bg_sample_define);
        }else {
            ImageLoaderHelper.getInstance().show(url, bgIV);
        }
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.simple_baby_list_babyAddBtn)
    void onClick(View view) {
        // Nothing happens without a Content item, when a request is already pending, or when there
        // is no network.
        if(mData == null || "requested".equals(mData.state) || !NetworkUtils.isNetworkAvailable()){
            return;
        }
        // Captured so the callbacks update the item that was tapped, even if the holder is rebound
        // before the request returns.
        final FriendRecommendServerBean.Content data = mData;
        DialogBuddyInviteReason dialog = new DialogBuddyInviteReason(view.getContext(), Global.getString(R.string.add_buddies), null, Global.getString(R.string.addFriendReasonHint), new DataCallback<String>() {
            @Override
            public void dataLoadSuccess(String textData, Object... obj) {
                NormalServerFactory.postFriendRequest(data.baby.id, data.myBaby.id, textData).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseRxSubscriber<Response>() {
                    @Override
                    public void onNext(Response response) {
                        // The Content object itself is marked, so later binds of that item show
                        // the requested state.
                        data.state = "requested";
                        // Touches the button only while this holder still shows the same item; a
                        // reused holder keeps the label of its new item.
                        if (mData == data)
                            addBtn.setText(Global.getString(R.string.btn_requested));
                        // Posts the baby id with the requested state to EventBus subscribers.
                        EventBus.getDefault().post(new AddFriendEvent(data.baby.id, "requested"));
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are only logged, and the button is left as it was.
                        LogHelper.e("申请失败:"+e);
                    }
                });
            }

            @Override
            public void dataLoadFail(Object... obj) {

            }
        });
        dialog.show();
        dialog.showInput();
    }
}
