/*
 * Shows one baby card in a RecyclerView row, with avatar, name, background, age and birthday text,
 * tip line, gender icon, add button and three count labels. setData draws the row from whichever
 * of three sources is set, in priority order: recommendation content, then friend, then baby. The
 * fields it stores are shared with onClick, which acts only for recommendation content. A click
 * opens an invite dialog, and on success posts a friend request, marks the item as requested,
 * updates the button and broadcasts an AddFriendEvent on EventBus.
 */
package com.seltanex.soltefen.views.baby.circle.adapters;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.BabyCount;
import com.seltanex.soltefen.models.BabyFriend;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.repository.server.factory.NormalServerFactory;
import com.seltanex.soltefen.repository.server.model.FriendRecommendServerBean;
import com.seltanex.soltefen.views.baby.circle.events.AddFriendEvent;
import com.seltanex.soltefen.controls.DialogBuddyInviteReason;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.soltefen.thcommon.util.NetworkUtils;

import java.util.Date;

import me.garvanor.foundation.helper.LogHelper;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SimpleBabyListBabyVH extends RecyclerView.ViewHolder {
    @BindView(R.id.simple_baby_list_babyRoot)
    RelativeLayout root;

    @BindView(R.id.simple_baby_list_babyBGIV)
    ImageView bgIV;


    @BindView(R.id.simple_baby_list_babyAvatarIV)
    ImageView avatarIV;


    @BindView(R.id.simple_baby_list_babyNameTV)
    TextView nameTV;


    @BindView(R.id.simple_baby_list_babyBirthdayTV)
    TextView birthdayTV;
    @BindView(R.id.simple_baby_list_babyTipsTV)
    TextView tipsTV;

    @BindView(R.id.simple_baby_list_babyAddBtn)
    TextView addBtn;
    @BindView(R.id.simple_baby_list_babyGenderIV)
    ImageView babyGender;

    @BindView(R.id.simple_baby_list_tvFamilyCount)
    TextView familyCountTV;

    @BindView(R.id.simple_baby_list_tvFansCount)
    TextView fansCountTV;

    @BindView(R.id.simple_baby_list_tvBuddiesCount)
    TextView buddiesCountTV;

    /**
     * Last values given to setData. onClick reads mData, and the request callback compares mData
     * with the item it captured to tell whether this recycled holder was rebound meanwhile.
     */
    private FriendRecommendServerBean.Content mData;
    private BabyFriend mFriend;
    private Baby mBaby;
    private BabyCount mBabyCount;

    public SimpleBabyListBabyVH(View itemView) {
        super(itemView);
        // Fills every @BindView field and wires the @OnClick handler; until this runs all view
        // fields are null, so it must precede any setData call.
        ButterKnife.bind(this, itemView);
    }

    /**
     * Holders are recycled. If all three sources are null, only tipsTV and the gender icon are
     * reset and the rest keeps the previous row's content. The count texts change only when
     * babyCount is non-null.
     */
    public void setData(FriendRecommendServerBean.Content data, BabyFriend friend, Baby baby,BabyCount babyCount){
        mBaby = baby;
        mBabyCount = babyCount;
        mData = data;
        mFriend = friend;

        // The tip starts hidden; only branches that have a tip make it visible again.
        tipsTV.setVisibility(View.GONE);
        babyGender.setImageDrawable(null);

        // The if/else order sets priority: when content is present, friend and baby are ignored
        // even if non-null.
        if(mData != null) {
            ViewHelper.showBabyCircleAvatar(data.baby,avatarIV);

            nameTV.setText(mData.baby.getDisplayName());
            setBackground(mData.baby.getBackground());
            setBirthday(mData.baby.getBirthday());
            // Shows the parents label, a colon, then relative_user, and only when relative_user is
            // non-empty.
            if(!TextUtils.isEmpty(mData.relative_user)) {
                tipsTV.setText(Global.getString(R.string.parents2) + ":" + mData.relative_user);
                tipsTV.setVisibility(View.VISIBLE);
            }
            addBtn.setVisibility(View.VISIBLE);
            // The constant comes first so a null state falls to the else branch. A requested item
            // gets a disabled, background-less button so the request can't be sent twice; any
            // other state, null included, gets the enabled add look.
            if("requested".equals(mData.state)) {
                addBtn.setBackground(null);
                addBtn.setText(Global.getString(R.string.btn_requested));
                addBtn.setEnabled(false);
            }else {
                addBtn.setBackgroundResource(R.drawable.btn_fillet_rect_trans_white);
                addBtn.setText("+ " + Global.getString(R.string.btn_add));
                addBtn.setEnabled(true);
            }
        } else if(mFriend != null) {
            // An empty or null avatar falls back to a bundled boy, girl or neutral head; otherwise
            // the image is loaded as a circle with the neutral head as placeholder.
            String avatar = mFriend.friend_avatar;
            if(TextUtils.isEmpty(avatar)) {
                if(mFriend.isBoy())
                    avatarIV.setImageResource(R.drawable.image_head_babyboy_rounded);
                else if(mFriend.isGirl())
                    avatarIV.setImageResource(R.drawable.image_head_babygirl_rounded);
                else
                    avatarIV.setImageResource(R.drawable.image_head_baby_rounded);
            }
            else {
                ImageLoaderHelper.getInstance().showCircle(avatar, avatarIV, R.drawable.image_head_baby_rounded);
            }
            // Only this branch sets a gender icon; the other branches keep the cleared icon from
            // the top of the method.
            if(mFriend.isBoy())
                babyGender.setImageResource(R.drawable.ic_gender_male_symbol_white);
            else if(mFriend.isGirl())
                babyGender.setImageResource(R.drawable.ic_gender_female_symbol_white);
            else
                babyGender.setImageDrawable(null);

            // Looks up the local baby by the friend's baby_id. If found, the tip reads "(" plus
            // sbFriends filled with that baby's display name plus ")"; if not, the text is cleared
            // and the tip hidden.
            Baby tmpBaby = BabyProvider.getInstance().getBabyById(mFriend.baby_id);
            tipsTV.setText(tmpBaby != null?"(" + Global.getString(R.string.sbFriends,tmpBaby.getDisplayName()) + ")":null);
            tipsTV.setVisibility(tmpBaby != null ? View.VISIBLE : View.GONE);

            nameTV.setText(mFriend.friend_name);
            setBackground(mFriend.friend_background);
            setBirthday(mFriend.friend_birthday);

            // Friend and own-baby rows never offer the add button.
            addBtn.setVisibility(View.GONE);
        } else if(mBaby != null) {
            ViewHelper.showBabyCircleAvatar(mBaby,avatarIV);

            nameTV.setText(mBaby.getDisplayName());
            setBackground(mBaby.getBackground());
            setBirthday(mBaby.getBirthday());

            addBtn.setVisibility(View.GONE);
        }
        // Each label is the resource text followed directly by the raw number.
        if (mBabyCount != null){
            familyCountTV.setText(ResourceUtils.getString(R.string.family_count) + mBabyCount.family);
            fansCountTV.setText(ResourceUtils.getString(R.string.fans_count) + mBabyCount.followers);
            buddiesCountTV.setText(ResourceUtils.getString(R.string.buddy_count) + mBabyCount.baby_friends);
        }
    }

    /**
     * Text is prettifyDate's result, a " · " separator, then ymddayFromBirthday measured against
     * the current time, so the second part depends on when the row is bound.
     */
    private void setBirthday(Date dBirthday) {
        String strBirthday = DateHelper.ymddayFromBirthday(dBirthday, new Date());
        String strWrittenAge = DateHelper.prettifyDate(dBirthday);
        birthdayTV.setText(strWrittenAge + " · " + strBirthday);
    }

    /**
     * A null or empty path shows the bundled default background; any other path is loaded through
     * ImageLoaderHelper.
     */
    private void setBackground(String path) {
        if(TextUtils.isEmpty(path)) {
            bgIV.setImageResource(R.drawable.bg_sample_define);
        }
        else {
            ImageLoaderHelper.getInstance().show(path, bgIV);
        }
    }

    /**
     * Returns silently, in this order, when the row isn't recommendation content, the request is
     * already sent, or there is no network.
     */
    @OnClick(R.id.simple_baby_list_babyAddBtn)
    void onClick(View view) {
        if(mData == null)
            return;
        if("requested".equals(mData.state))
            return;
        if (!NetworkUtils.isNetAvailable()) return;
        // Captured so the callback acts on the item clicked even if the holder is rebound to
        // another row before the server answers.
        final FriendRecommendServerBean.Content data = mData;

        DialogBuddyInviteReason dp = new DialogBuddyInviteReason(view.getContext(),
                Global.getString(R.string.add_buddies),
                null,
                Global.getString(R.string.addFriendReasonHint),
                new DataCallback<String>() {
                    @Override
                    public void dataLoadSuccess(String obj, Object... objects) {
                        // obj is the reason text from the dialog. The request names the
                        // recommended baby and data.myBaby; work runs on the computation scheduler
                        // and results arrive on the main thread, so onNext can touch views.
                        NormalServerFactory.postFriendRequest(data.baby.id, data.myBaby.id, obj)
                                .subscribeOn(Schedulers.computation())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new BaseRxSubscriber<ResponseBody>() {
                                    @Override
                                    public void onNext(ResponseBody value) {
                                        // Setting state on the model makes a later setData draw
                                        // the disabled requested button. Here only the text
                                        // changes, but a further click is still stopped by the
                                        // state check in onClick.
                                        data.state = "requested";
                                        if (mData == data)
                                            addBtn.setText(Global.getString(R.string.btn_requested));
                                        // Carries the recommended baby's id and the new state to
                                        // any EventBus subscriber.
                                        EventBus.getDefault().post(new AddFriendEvent(data.baby.id, "requested"));
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        LogHelper.e("申请失败:" + e);
                                    }
                                });
                    }

                    @Override
                    public void dataLoadFail(Object... objects) {

                    }
                });

        // The dialog is shown first, then showInput is called on the shown dialog.
        dp.show();
        dp.showInput();
    }
}
