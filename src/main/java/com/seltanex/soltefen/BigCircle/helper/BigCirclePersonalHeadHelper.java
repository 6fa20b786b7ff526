/*
 * Renders and handles the header of a personal profile screen: name, gender and location line,
 * follow, follower and friend counts, VIP marks, a baby summary, the avatar with a blurred
 * background, and the edit, follow, friend and chat buttons. The activity owns the state in mUser
 * and mUserId, and this class only draws from it and reacts to it. The constructor binds the
 * views, registers with the default EventBus and draws once. Clicks arrive in onClick, an
 * UpdateUserEvent for the shown id replaces mUser and redraws, and a media delete asks the
 * activity to reload. recycle must be called to unregister from the bus.
 */
package com.seltanex.soltefen.BigCircle.helper;

import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import binding.ButterKnife;
import butterknife.OnClick;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.ui.chat.ChatActivity;
import com.seltanex.soltefen.BigCircle.UIForContent.BigCircleFollowListActivity;
import com.seltanex.soltefen.BigCircle.UIForPersonal.BigCirclePersonalActivity;
import com.seltanex.soltefen.BigCircle.UIForPersonal.BigCircleSendRequestActivity;
import com.seltanex.soltefen.BigCircle.UIForPersonal.SinglePhotoViewActivity;
import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.views.my_info.edit.EditUserInfoActivity;
import com.seltanex.soltefen.NetworkHelper.NetworkUtils;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.BaseUIHelper;
import com.seltanex.soltefen.widgets.SimpleDialogTwoBtn;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.imageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.User;
import com.seltanex.soltefen.models.eventbus.BigCircleMediaBeanEvent;
import com.seltanex.soltefen.models.eventbus.UpdateUserEvent;
import com.seltanex.soltefen.server.factory.BigCircleServerFactory;

import java.util.Date;

import velvenor.freedom.os.executor.NormalEngine;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BigCirclePersonalHeadHelper extends BaseUIHelper<BigCirclePersonalActivity> {

    @Bind(R.id.personal_head_BG)
    ImageView bgIV;
    @Bind(R.id.psersonal_head_avatarIV)
    ImageView imageAvatar;
    @Bind(R.id.imgVip)
    ImageView imgVip;
    @Bind(R.id.psersonal_head_nameTV)
    TextView tvName;
    @Bind(R.id.psersonal_head_profileTV)
    TextView tvProfile;
    @Bind(R.id.personal_head_baby1TV)
    TextView tvBaby1;
    @Bind(R.id.personal_head_baby2TV)
    TextView tvBaby2;
    @Bind(R.id.personal_head_btn)
    TextView btnFirst;
    @Bind(R.id.personal_head_followCountTV)
    TextView tvFollowCount;
    @Bind(R.id.personal_head_followersCount)
    TextView tvFollowersCount;
    @Bind(R.id.personal_head_followDvd)
    View tvFollowersDvd;
    @Bind(R.id.personal_head_followersBtn)
    View tvFollowersBtn;
    @Bind(R.id.personal_head2_btn)
    TextView btnFriend;
    @Bind(R.id.personal_head3_btn)
    TextView btnChat;
    @Bind(R.id.personal_head_friendsCount)
    TextView tvFriendsCount;

    /**
     * The order matters: the activity's headView must already exist, and the fields must be bound
     * before refreshView reads them.
     */
    public BigCirclePersonalHeadHelper(BigCirclePersonalActivity activity) {
        super(activity);

        ButterKnife.bind(this, getUI().headView);
        // The only matching unregister in this class is in recycle.
        EventBus.getDefault().register(this);

        refreshView();
    }

    /**
     * Safe to call repeatedly, since every visibility and text it touches is set on each pass.
     * With mUser still null, it shows the activity's user name and "..." counts and hides the
     * action buttons until the user is loaded.
     */
    public void refreshView() {
        if(getUI() == null)
            return;

        User u = getUI().mUser;
        if(u != null) {
            tvName.setText(u.display_name);
            tvProfile.setText(u.getGenderAndLocation());

            // When counts is null the count views are left untouched, so any earlier numbers stay
            // on screen.
            if(u.counts != null) {
                tvFollowCount.setText("" + u.counts.follows);
                tvFollowersCount.setText("" + u.counts.followed_by);
                tvFriendsCount.setText(String.valueOf(u.counts.friends));
            }

            if (u.isBigVip()){
                imgVip.setVisibility(View.VISIBLE);
                tvFollowersBtn.setVisibility(View.VISIBLE);
                tvFollowersDvd.setVisibility(View.VISIBLE);
            }else{
                imgVip.setVisibility(View.GONE);
                tvFollowersBtn.setVisibility(View.GONE);
                tvFollowersDvd.setVisibility(View.GONE);
            }

            // Compares the logged-in user's id with the viewed profile's id. On one's own profile,
            // the first button becomes the edit action and the friend and chat buttons are hidden.
            if(Global.getUser().id == getUI().mUserId) {
                btnFirst.setText(R.string.edit_user_info);
                btnFirst.setVisibility(View.VISIBLE);

                btnChat.setVisibility(View.GONE);
                btnFriend.setVisibility(View.GONE);
            }else{
                // 关注好友状态显示
                BigCircleHelper.setFriendBtnState(btnFriend, btnChat, u);
                // For big VIP users, the first button takes the follow role and replaces the
                // friend button. Its text is switched to attention4 when userIsFoller reports the
                // relation, overriding whatever setFollerBtnState set.
                if (u.isBigVip()){
                    BigCircleHelper.setFollerBtnState(btnFirst, u);
                    btnFriend.setVisibility(View.GONE);
                    btnFirst.setVisibility(View.VISIBLE);
                    if (BigCircleHelper.userIsFoller(u)){
                        btnFirst.setText(R.string.attention4);
                    }
                }else{
                    btnFriend.setVisibility(View.VISIBLE);
                    btnFirst.setVisibility(View.GONE);
                }
                btnChat.setVisibility(View.VISIBLE);
            }

            if(u != null && u.babies != null && u.babies.size() > 0) {
                StringBuilder sb1 = new StringBuilder();
                StringBuilder sb2 = new StringBuilder();
                // babyCount counts only babies whose boyOrGirl(false) is non-empty, and at most
                // three are shown. The first goes to sb1, and the second and third go to sb2. The
                // check against 2 runs before the increment, so "; " is placed only before the
                // third entry. For example, four labelled babies A, B, C, D give sb1 "A·age" and
                // sb2 "B·age; C·age", and the loop breaks before D.
                int babyCount = 0;
                for (int i=0; i<u.babies.size(); i++) {
                    if(babyCount >= 3)
                        break;
                    
                    Baby baby = u.babies.get(i);
                    if(!TextUtils.isEmpty(baby.boyOrGirl(false))) {
                        if(babyCount==0) {
                            babyCount ++;
                            sb1.append(baby.boyOrGirl()).append("·").append(DateHelper.ymFromBirthday(baby.getBirthday(), new Date()));
                        }else {
                            if(babyCount == 2) {
                                sb2.append("; ");
                            }

                            babyCount ++;
                            sb2.append(baby.boyOrGirl()).append("·").append(DateHelper.ymFromBirthday(baby.getBirthday(), new Date()));
                        }
                    }
                }
                // The list can be non-empty yet yield zero babies when every label is empty, so
                // both lines are cleared in that case too.
                if(babyCount > 0) {
                    // Only the first baby is wrapped in the personal_baby_info string and parsed
                    // as HTML. The rest are shown as plain text.
                    tvBaby1.setText(Html.fromHtml(Global.getString(R.string.personal_baby_info, sb1.toString())));
                    tvBaby2.setText(sb2.toString());
                }else {
                    tvBaby1.setText(null);
                    tvBaby2.setText(null);
                }
            }else {
                tvBaby1.setText(null);
                tvBaby2.setText(null);
            }
        }else{
            tvName.setText(getUI().getUserName());
            tvProfile.setText(null);
            tvBaby1.setText(null);
            tvBaby2.setText(null);

            btnFirst.setVisibility(View.GONE);
            btnChat.setVisibility(View.GONE);
            btnFriend.setVisibility(View.GONE);

            tvFollowCount.setText("...");
            tvFollowersCount.setText("...");
            tvFriendsCount.setText("...");
        }

        String avatarUrl = null;
        if(u != null) {
            avatarUrl = u.getAvatar();
        }
        // The avatar falls back from the loaded user to the activity's getUserAvatar. When both
        // are empty, the images are cleared so an earlier profile's picture cannot remain.
        if(TextUtils.isEmpty(avatarUrl)) {
            avatarUrl = getUI().getUserAvatar();
        }
        if(!TextUtils.isEmpty(avatarUrl)) {
            ImageLoaderHelper.getInstance().showBlur(avatarUrl, bgIV);
            ImageLoaderHelper.getInstance().showCircle(avatarUrl, imageAvatar);
        }else {
            imageAvatar.setImageBitmap(null);
            bgIV.setImageBitmap(null);
        }
    }

    @Override
    public void destory() {

    }
    @OnClick({R.id.psersonal_head_avatarIV, R.id.personal_head_followBtn, R.id.personal_head_followersBtn, R.id.personal_head_btn, R.id.personal_head_friendsBtn, R.id.personal_head3_btn, R.id.personal_head2_btn})
    public void onClick(View view) {
        // Every click is ignored until mUser is loaded, so the branches below can read u without a
        // null check.
        if(getUI() == null || getUI().mUser == null)
            return;

        User u = getUI().mUser;
        switch (view.getId()) {
            case R.id.psersonal_head_avatarIV:
                Intent intent = new Intent(getUI(), SinglePhotoViewActivity.class);
                intent.putExtra("photoPath", u.getAvatar());
                getUI().startActivity(intent);
                break;
            case R.id.personal_head_followBtn:
                // A list screen opens only when its count is positive, and the user id is passed
                // as a string extra.
                if(u.counts == null || u.counts.follows <= 0)
                    return;

                Intent i6 = new Intent(getUI(), BigCircleFollowListActivity.class);
                i6.putExtra("type", BigCircleFollowListActivity.UserListType.Followed);
                i6.putExtra("id", "" + u.id);
                getUI().startActivity(i6);
                break;
            case R.id.personal_head_followersBtn:
                if(u.counts == null || u.counts.followed_by <= 0)
                    return;

                Intent i7 = new Intent(getUI(), BigCircleFollowListActivity.class);
                i7.putExtra("type", BigCircleFollowListActivity.UserListType.Follower);
                i7.putExtra("id", "" + u.id);
                getUI().startActivity(i7);
                break;
            case R.id.personal_head_btn:
                // On a foreign profile this posts an UpdateUserEvent with a null user, which this
                // class's own onEvent ignores, so only other subscribers react. When followrIt
                // returns true, the follower count is shown again from u.counts. The button is
                // then forced enabled and visible whatever followrIt left.
                if(Global.getUser().id == u.id){
                    Intent intent1 = new Intent(getUI(), EditUserInfoActivity.class);
                    getUI().startActivity(intent1);
                }else{
                    EventBus.getDefault().post(new UpdateUserEvent(null));
                    boolean flag = BigCircleHelper.followrIt(u, btnFirst);
                    if(flag){
                        tvFollowersCount.setText("" + u.counts.followed_by);
                    }
                    if (BigCircleHelper.userIsFoller(u)){
                        btnFirst.setText(R.string.attention4);
                    }
                    btnFirst.setEnabled(true);
                    btnFirst.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.personal_head_friendsBtn:
                if(u.counts == null || u.counts.friends <= 0)
                    return;

                Intent i8 = new Intent(getUI(), BigCircleFollowListActivity.class);
                i8.putExtra("type", BigCircleFollowListActivity.UserListType.Friend);
                i8.putExtra("id", ""+u.id);
                getUI().startActivity(i8);
                break;
            case R.id.personal_head2_btn:
                if(u == null)
                    return;

                // Offline, only a toast is shown. For a non-friend, the request screen opens with
                // request code 10010. For a friend, a non-cancelable confirm dialog asks before
                // removing them.
                if(NetworkUtils.isNetworkAvailable()) {
                    boolean flag = BigCircleHelper.userIsFriend(u);
                    if(!flag){
                        Intent iii = new Intent(getUI(), BigCircleSendRequestActivity.class);
                        iii.putExtra("res_id", u.getAvatar());
                        iii.putExtra("id", u.id);
                        getUI().startActivityForResult(iii, 10010);
                    }else{
                        View.OnClickListener listener = new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                getUI().showWaitingUncancelDialog();
                                // The Runnable goes to NormalEngine. The UpdateUserEvent is posted
                                // before the unfriend call, and the progress dialog is hidden and
                                // the user reloaded afterwards, but only if the activity is still
                                // there.
                                NormalEngine.getInstance().submit(new Runnable() {
                                    @Override
                                    public void run() {
                                        EventBus.getDefault().post(new UpdateUserEvent(null));
                                        BigCircleServerFactory.setUserRelationship(String.valueOf(u.id), "unfriend");
                                        if(getUI() != null){
                                            getUI().hideProgressDialog();
                                            getUI().refreshUserInfoFromServer();
                                        }
                                    }
                                });
                            }
                        };
                        SimpleDialogTwoBtn dialog = new SimpleDialogTwoBtn(view.getContext(), listener);
                        dialog.setConfirmDismissDialog(true);
                        dialog.setCancelDismissDialog(true);
                        dialog.setDefMsgContent(Global.getString(R.string.personal_remove_friend_dialog));
                        dialog.setTitle(Global.getString(R.string.personal_remove_friend));
                        dialog.setConfirmContent(Global.getString(R.string.btn_ok));
                        dialog.setCancelContent(Global.getString(R.string.group_manage_exit_cancel));
                        dialog.setCancelable(false);
                        dialog.show();
                    }
                    // The refresh flag is set on both paths, including when the request screen is
                    // merely opened.
                    BigCircleHelper.BIGCIRCLE_PERSONAL_NEED_REFRESH = true;
                }else{
                    ViewHelper.showToast(R.string.offline_edit_tip);
                }
                break;
            case R.id.personal_head3_btn:
                // The chat is keyed by the user's im_username, not by the numeric id.
                ChatActivity.startChatActivity(getUI(), EMConversation.EMConversationType.Chat, u.im_username);
                break;
        }
    }

    @Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onEvent(UpdateUserEvent event) {
        if(getUI() == null)
            return;

        if(event != null && event.user != null) {
            if(getUI().mUserId == event.user.id) {
                getUI().mUser = event.user;
                refreshView();
                getUI().getSupportActionBar().setTitle(event.user.getName());
            }
        }
    }

    @Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onEvent(BigCircleMediaBeanEvent event) {
        // Any media delete triggers a full reload from the server, whichever user it concerns.
        if(event.action == BigCircleMediaBeanEvent.Action.Delete) {
            if(getUI() != null)
                getUI().refreshUserInfoFromServer();
        }
    }

    /**
     * The default EventBus keeps a reference to this helper until this runs, so the owner has to
     * call it when discarding the helper.
     */
    public void recycle() {
        EventBus.getDefault().unregister(this);
    }
}
