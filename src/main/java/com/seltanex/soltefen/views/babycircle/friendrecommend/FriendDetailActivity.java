/*
 * Shows the detail page of one friend recommendation. startFriendDetailActivity passes the entry
 * through EventBus as a sticky event, getIntentDataInActivityBase takes it back off the bus, and
 * loadDataOnCreate fills the views from it. Pressing add posts a ChooseBabyEvent with target 2,
 * which RecommendOperateHelper acts on only when its page is this activity. An AddFriendEvent for
 * the shown baby swaps the add button for the status layout. The activity stays registered on the
 * bus from getIntentDataInActivityBase until onDestroy.
 */
package com.seltanex.soltefen.views.babycircle.friendrecommend;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.repository.server.model.FriendRecommendServerBean;
import com.seltanex.soltefen.views.baby.circle.events.AddFriendEvent;
import com.seltanex.soltefen.views.babycircle.friendrecommend.event.ChooseBabyEvent;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FriendDetailActivity extends ActivityBase {

    @BindView(R.id.tv_baby_name) public TextView babyNameTv;
    @BindView(R.id.tv_parent_name) public TextView parentNameTv;
    @BindView(R.id.tv_source) public TextView sourceTv;
    @BindView(R.id.tv_time) public TextView birthTv;
    @BindView(R.id.tv_tips) public TextView tipsTv;
    @BindView(R.id.tv_location) public TextView locationTv;
    @BindView(R.id.iv_baby_avatar) public ImageView babyAvaterIv;
    @BindView(R.id.iv_vip) public ImageView vipIv;
    @BindView(R.id.iv_parent_avater) public ImageView parentAvaterIv;

    @BindView(R.id.tv_add_friend) public TextView addTv;
    @BindView(R.id.ll_status) public LinearLayout statusLayout;
    @BindView(R.id.ll_source) public LinearLayout sourceLayout;
    @BindView(R.id.ll_location) public LinearLayout locationLayout;

    public FriendRecommendServerBean.Content data;

    private RecommendOperateHelper mOperateHelper;

    /** Opens the detail page of a recommendation; the entry travels as a sticky event. */
    public static void startFriendDetailActivity(Context context, FriendRecommendServerBean.Content data) {
        // The entry is posted before the activity starts, so it is already waiting when the new
        // page reads it. EventBus keeps one sticky event per class, so a second call before the
        // page reads it replaces the first entry.
        EventBus.getDefault().postSticky(data);
        context.startActivity(new Intent(context, FriendDetailActivity.class));
    }

    @Override
    public int onCreateBase() {
        return R.layout.activity_friend_detail;
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        // Removing the sticky event keeps a later opening from seeing this entry again. When
        // nothing was posted this returns null, and loadDataOnCreate uses data without a check, so
        // the page must be opened through startFriendDetailActivity.
        data = EventBus.getDefault().removeStickyEvent(FriendRecommendServerBean.Content.class);
    }

    @Override
    protected void initActivityBaseView() {
        setStatusBarTransparent();
        hideToolbar();
        clearStatusBarLightTheme();
    }

    @OnClick(R.id.friend_detail_headerBackBtn)
    void clickBack(){
        onBackPressed();
    }

    @Override
    protected void loadDataOnCreate() {
        // The helper is created before any click, so it already exists when the add button posts
        // its ChooseBabyEvent.
        mOperateHelper = new RecommendOperateHelper(this);
        vipIv.setVisibility(data.baby.isVipAccount()
                ? View.VISIBLE
                : View.GONE);
        ViewHelper.showBabyCircleAvatar(data.baby, babyAvaterIv);

        // Without a user, the parent name, avatar and page title are never set and keep whatever
        // the layout gives them.
        if(data.baby.getUser()!=null) {
            // A non-empty relative_user takes priority over the user's own display name.
            if (!TextUtils.isEmpty(data.relative_user)) {
                parentNameTv.setText(data.relative_user);
            } else {
                parentNameTv.setText(data.baby.getUser().display_name);
            }

            // The title copies whichever of the two names was chosen above.
            setTitle(parentNameTv.getText().toString());

            if (!TextUtils.isEmpty(data.baby.getUser().getAvatar())) {
                ImageLoaderHelper.getInstance().showCircle(data.baby.getUser().getAvatar(), parentAvaterIv,
                        R.drawable.family_tree_avatar_male);
            }else{
                // With no avatar URL, the image is cleared instead of showing the male placeholder
                // used by the loader.
                parentAvaterIv.setImageBitmap(null);
            }
        }

        // The text is the formatted birthday followed by the age in parentheses, measured from the
        // birthday to now.
        birthTv.setText(DateHelper.prettifyDate(data.baby.getBirthday()) + "(" + DateHelper.ymddayFromBirthday(data.baby.getBirthday(), new Date()) + ")");

        babyNameTv.setText(data.baby.getDisplayName());
        // The gender icon goes after the name: female for girls, male otherwise.
        babyNameTv.setCompoundDrawables(null, null, ResourceUtils.getDrawable(data.baby.isGirl()
                ? R.drawable.ic_female
                : R.drawable.ic_male), null);

        // The source label depends only on whether the account is overseas, not on the entry.
        sourceTv.setText(Global.getString(Global.isOverseaAccount()
                ? R.string.trans_share_facebook_visible
                : R.string.wechat));

        // Only the exact state "requested" hides the add button here. Any other state leaves the
        // layout as it was inflated.
        if ("requested".equals(data.state)){
            addTv.setVisibility(View.GONE);
            statusLayout.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.tv_add_friend)
    public void onClick(View view) {
        // Target 2 is the code RecommendOperateHelper maps to this page.
        EventBus.getDefault().post(new ChooseBabyEvent(2,data.baby));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in getIntentDataInActivityBase, so the bus stops delivering
        // events to a destroyed page.
        EventBus.getDefault().unregister(this);
        if (mOperateHelper!=null){
            mOperateHelper.destory();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AddFriendEvent event){
        // Only a request for this page's baby changes the view. It applies the same swap as the
        // "requested" state.
        if (event.friend_id == data.baby.id) {
            addTv.setVisibility(View.GONE);
            statusLayout.setVisibility(View.VISIBLE);
        }
    }
}
