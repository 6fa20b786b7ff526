/*
 * Shows a circle row of recommended babies, each with its recommender and a follow button, or an
 * empty view when there are none. bindData switches between the list and the empty view based on
 * the RecommendBean and hands the items to the inner adapter. Each holder shows its item; on
 * follow, it sends a follow request, and on success marks the item pending and disables its
 * button. Out mode, set with setOutMode before binding, hides the ad image and strips the title's
 * drawables.
 */
package com.seltanex.soltefen.views.bravavan.circle.view;

import android.content.Context;
import android.support.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.BaseActivityV2;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.repository.server.factory.NormalServerFactory;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.MyInfo.recommend.NewRecommendForAppActivity;
import com.seltanex.soltefen.views.bravavan.circle.bean.BabyRecommendServerBean;
import com.seltanex.soltefen.views.bravavan.circle.bean.CircleBean;
import com.seltanex.soltefen.views.bravavan.circle.bean.RecommendBean;
import com.seltanex.soltefen.views.babycircle.mainpage.adapter.BaseHolder;
import com.seltanex.soltefen.views.milestone.base.BaseRecyclerAdapter;
import com.seltanex.soltefen.widgets.THToast;

import java.util.Date;

import okhttp3.ResponseBody;

public class RecommendLayoutView extends CircleView {

    @BindView(R.id.recommend_rv)
    RecyclerView recommendRV;
    @BindView(R.id.tv_title)
    TextView titleTv;
    @BindView(R.id.empty_layout)
    LinearLayout emptyLayout;
    @BindView(R.id.ad_recommend)
    ImageView adIv;

    RecommendAdapter mAdapter;
    /**
     * Read only in bindData, so it must be set before a bind to take effect.
     */
    boolean isOutMode;

    public RecommendLayoutView(Context context) {
        super(context);
    }

    public RecommendLayoutView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        recommendRV.setItemAnimator(new DefaultItemAnimator());
        recommendRV.setLayoutManager(new LinearLayoutManager(getContext(),RecyclerView.VERTICAL, false));
        recommendRV.setHasFixedSize(true);
        recommendRV.setFocusable(false);
        mAdapter = new RecommendAdapter();
        recommendRV.setAdapter(mAdapter);

    }

    @Override
    public void bindData(BaseActivityV2 activity, CircleBean data) {
        super.bindData(activity, data);

        // A null bean changes nothing; the views keep their previous state.
        if(data == null)
            return;

        RecommendBean buddyBean = (RecommendBean)data;
        // Empty and null lists are treated alike; the adapter keeps its old items but is hidden.
        if(buddyBean.items == null || buddyBean.items.size() <= 0){
            // 无推荐baby,显示空视图
            adIv.setVisibility(GONE);
            recommendRV.setVisibility(GONE);
            emptyLayout.setVisibility(VISIBLE);
        } else {
            recommendRV.setVisibility(VISIBLE);
            // The ad shows beside a non-empty list only outside out mode.
            adIv.setVisibility(isOutMode ? GONE : VISIBLE);
            emptyLayout.setVisibility(GONE);
            mAdapter.setData(buddyBean.items);
        }

        if(isOutMode){
            // Clears all four compound drawables of the title; nothing here puts them back if out
            // mode is later turned off.
            ViewHelper.setTextViewDrawable(titleTv,0,0,0,0);
        }
    }

    public void setOutMode(boolean outMode) {
        isOutMode = outMode;
    }

    /**
     * Turns each recommendation item into a row with a follow button.
     */
    public class RecommendAdapter extends BaseRecyclerAdapter<BabyRecommendServerBean.Item> {

        @Override
        public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bb_circle_recommend_item, parent, false);
            return new BuddyHolder(view);
        }

        @Override
        public void onBind(RecyclerView.ViewHolder viewHolder, int realPosition, BabyRecommendServerBean.Item data) {
            ((BuddyHolder) viewHolder).bindData(data);
        }

        class BuddyHolder extends BaseHolder {

            @BindView(R.id.avatarIV)
            ImageView avatarIv;

            @BindView(R.id.nameTV)
            TextView nameTv;

            @BindView(R.id.ageTV)
            TextView ageTV;

            @BindView(R.id.creatorIV)//推荐人头像
            ImageView creatorIv;
            @BindView(R.id.creatorNameTV)//推荐人name
            TextView creatorNameTv;
            @BindView(R.id.followTV)
            TextView followTv;

            BabyRecommendServerBean.Item item;

            public BuddyHolder(View itemView) {
                super(itemView);
            }

            public void bindData(BabyRecommendServerBean.Item data) {
                item = data;

                // The button state comes from the item, so a recycled holder never keeps the
                // previous row's pending look.
                freshButton(data.status);

                // item.baby and item.recommend_user must be non-null for these lines.
                ViewHelper.showBabyCircleAvatar(item.baby, avatarIv);
                nameTv.setText(item.baby.getDisplayName());
                ageTV.setText(DateHelper.ymddayFromBirthday(item.baby.getBirthday(), new Date()));
                ViewHelper.showUserAvatar(item.recommend_user.getAvatar(), creatorIv);
                // The recommender label joins the relation text and the recommender's name with a
                // dash.
                creatorNameTv.setText(StringHelper.getRelationVisibleByKey(item.relation)+"-"+item.recommend_user.getName());
            }

            private void freshButton(String status){
                // The status compare ignores case; any value other than pending, null included,
                // shows an enabled follow button.
                if("pending".equalsIgnoreCase(status)){
                    followTv.setText(R.string.pending);
                    followTv.setTextColor(ResourceUtils.getColorResource(R.color.orange_ffb62d));
                    followTv.setBackgroundResource(R.color.transparent);
                    // Disabled so a pending request cannot be sent again from this button.
                    followTv.setEnabled(false);
                } else {
                    // Both branches set text, color, background and enabled state, since a reused
                    // holder may arrive in either state.
                    followTv.setText(R.string.follow);
                    followTv.setEnabled(true);
                    followTv.setTextColor(ResourceUtils.getColorResource(R.color.blue_007aff));
                    followTv.setBackgroundResource(R.drawable.round_gray_r60);
                }
            }

            @OnClick(R.id.followTV)
            void onClick() {
                // 加关注
                sendRequest();
            }

            private void sendRequest() {
                // Captured so the response updates the item that was tapped, even if this holder
                // is rebound to another row before it arrives.
                final BabyRecommendServerBean.Item requested = item;
                NormalServerFactory.sendFollowRequest("", Long.valueOf(requested.baby.id).longValue(), "recommend", null, new THDataCallback<ResponseBody>() {
                    @Override
                    public void dataLoadSuccess(int requestCode, ResponseBody object) {
                        THToast.show(R.string.prompt_guide_add_parents_success);
                        // Saved on the item so a later rebind of any holder shows it as pending.
                        requested.status = "pending";
                        // Only redraw if the holder still shows the same item; otherwise its
                        // current row would get the wrong state.
                        if (item == requested) {
                            freshButton(requested.status);
                        }
                    }

                    @Override
                    public void dataLoadFail(int requestCode, ServerError error) {
                    }
                });
            }
        }
    }

    @OnClick(R.id.ad_recommend)
    void onClick(View v){
            // The ad image opens the recommendation screen.
            NewRecommendForAppActivity.launchActivity(getActivity());
    }
}
