package com.seltanex.soltefen.views.VideoSpace.cyteTro.policy_v2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.BaseActivityV2;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.helper.StringFormatUtils;
import com.seltanex.soltefen.helper.UriIntentFactory;
import com.seltanex.soltefen.helper.statistics.THStatisticsUtils;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.event.VideoBackPositionEvent;
import com.seltanex.soltefen.repository.server.model.VideoPriceModel;
import com.seltanex.soltefen.server.model.ServerImage;
import com.seltanex.soltefen.views.VideoSpace.ProductView;
import com.seltanex.soltefen.views.VideoSpace.dataModel.pojo.CyteTroStateBean;
import com.seltanex.soltefen.views.video_space.dataModel.pojo.VipCopywriting;
import com.seltanex.soltefen.views.VideoSpace.models.PurchaseEvent;

import java.util.ArrayList;
import java.util.List;

import app.network.ServerConfig;
import butterknife.ButterKnife;
import butterknife.Unbinder;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The views of the VIP detail page (policy v2) inside CyteTro_PolicyV2_Activity: the VIP copy and
 * pictures in a list, the plans (one button, or up to three plan cards) and the buy button at the
 * bottom. The presenter loads the state from the server and does the buying; this class only draws
 * what it is given and passes the taps on.
 */
public class VIP_PolicyV2_DetailView implements VIP_PolicyV2_DetailContract.View {

    ConstraintLayout clToolbar;
    TextView pigTitle;
    RecyclerView mRV;
    ViewGroup singleBtn;
    ViewGroup singleInnerRoot;
    TextView singleBtnTitleTv;
    TextView singleDiscountTv;
    TextView singleYearTv;
    TextView singleBtnDescTv;
    ViewGroup layoutBottomPrice;
    LinearLayout singleStateBtn;
    TextView singleStateTV;
    TextView productDescTV;
    LinearLayout layoutFooterLoading;
    RelativeLayout layoutFooterLoadFailed;
    FrameLayout layoutFooterRoot;
    ConstraintLayout clGooglePlay;
    ProductView[] multiProductViews;

    private final BaseActivityV2 mActivity;
    private final Unbinder unbinder;
    private final ContentAdapter mAdapter = new ContentAdapter();
    private VIP_PolicyV2_DetailContract.Presenter mPresenter;

    public VIP_PolicyV2_DetailView(BaseActivityV2 activity, Baby baby) {
        mActivity = activity;
        unbinder = ButterKnife.bind(this, activity);
        mRV.setLayoutManager(new LinearLayoutManager(activity));
        mRV.setAdapter(mAdapter);
        EventBus.getDefault().register(this);
        // The presenter hands itself over through setPresenter.
        new VIP_PolicyV2_DetailPresenter(this, baby);
        mPresenter.loadData();
    }

    @Override
    public void setPresenter(VIP_PolicyV2_DetailContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return mActivity;
    }

    @Override
    public Activity getActivity() {
        return mActivity;
    }

    @Override
    public void showLoading() {
        layoutFooterRoot.setVisibility(View.VISIBLE);
        layoutFooterLoading.setVisibility(View.VISIBLE);
        layoutFooterLoadFailed.setVisibility(View.GONE);
        layoutBottomPrice.setVisibility(View.GONE);
    }

    @Override
    public void hideProgressDialog() {
        layoutFooterLoading.setVisibility(View.GONE);
        layoutBottomPrice.setVisibility(View.VISIBLE);
    }

    @Override
    public void showVIPState(CyteTroStateBean state) {
        if (!TextUtils.isEmpty(state.current_baby_message)) {
            pigTitle.setText(state.current_baby_message);
        }
    }

    @Override
    public void showBottomInfo(Baby baby, CyteTroStateBean state) {
        layoutFooterLoading.setVisibility(View.GONE);
        if (state == null || mPresenter == null) {
            layoutFooterLoadFailed.setVisibility(View.VISIBLE);
            layoutBottomPrice.setVisibility(View.GONE);
            return;
        }
        layoutFooterLoadFailed.setVisibility(View.GONE);
        layoutBottomPrice.setVisibility(View.VISIBLE);
        clGooglePlay.setVisibility(Global.isOverseaAccount() ? View.VISIBLE : View.GONE);
        showVIPState(state);

        VideoPriceModel current = mPresenter.getCurrentProduct();
        List<VideoPriceModel> plans = state.getServerPlans();
        if (mPresenter.isOnlyOneProduct()) {
            singleBtn.setVisibility(View.VISIBLE);
            for (ProductView v : multiProductViews) {
                v.setVisibility(View.GONE);
            }
            if (current != null) {
                singleBtnTitleTv.setText(current.getDisplayPrice());
                singleYearTv.setText(current.getDisplayMonth());
            }
            singleDiscountTv.setVisibility(View.GONE);
        } else {
            singleBtn.setVisibility(View.GONE);
            for (int i = 0; i < multiProductViews.length; i++) {
                ProductView v = multiProductViews[i];
                if (plans != null && i < plans.size()) {
                    v.setVisibility(View.VISIBLE);
                    v.setData(plans.get(i), plans.get(i) == current);
                } else {
                    v.setVisibility(View.GONE);
                }
            }
        }
        String tips = state.getBottomPromotionTips();
        singleBtnDescTv.setText(tips);
        singleBtnDescTv.setVisibility(TextUtils.isEmpty(tips) ? View.GONE : View.VISIBLE);
        String desc = current != null ? current.getDisplayDesc() : null;
        productDescTV.setText(desc);
        productDescTV.setVisibility(TextUtils.isEmpty(desc) ? View.GONE : View.VISIBLE);

        // A state that can't be bought or subscribed leaves the button disabled.
        boolean canBuy = !state.isCantBuy() && !state.isCantSub();
        singleStateBtn.setEnabled(canBuy);
        singleStateBtn.setAlpha(canBuy ? 1f : 0.5f);
        String marketing = state.getMarketingMsg();
        if (!TextUtils.isEmpty(marketing)) {
            singleStateTV.setText(marketing);
        }
    }

    @Override
    public void setAdapterData(VipCopywriting copywriting, List<ServerImage> images) {
        if (copywriting != null && !TextUtils.isEmpty(copywriting.title)) {
            pigTitle.setText(copywriting.title);
        }
        mAdapter.setData(images);
    }

    public void onClick(View v) {
        if (mPresenter == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.single_one_root || id == R.id.single_state_btn) {
            mPresenter.buyNow();
        } else if (id == R.id.tvReload) {
            mPresenter.loadData();
        } else if (id == R.id.vip_product_multi1 || id == R.id.vip_product_multi2 || id == R.id.vip_product_multi3) {
            VideoPriceModel product = ((ProductView) v).getProduct();
            if (product != null) {
                mPresenter.setCurrentProduct(product);
                showBottomInfo(mPresenter.getBaby(), mPresenter.getCyteTro());
            }
        } else if (id == R.id.vip_detail_back_btn) {
            mActivity.onBackPressed();
        } else if (id == R.id.btn_privacy) {
            UriIntentFactory.openUrl(mActivity, ServerConfig.getWebUrl(false) + "/"
                    + StringFormatUtils.getStringById(2131955057) + "/privacy", "main_webview");
        } else if (id == R.id.btn_user_legal) {
            UriIntentFactory.openUrl(mActivity, ServerConfig.getWebUrl(false) + "/"
                    + StringFormatUtils.getStringById(2131955057) + "/vip_terms_of_service", "main_webview");
        }
    }

    /** A purchase went through: the calling page is told so when this one closes. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PurchaseEvent event) {
        mActivity.setResult(Activity.RESULT_OK);
    }

    /** The VIP video came back from full screen: how long it was played is recorded. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VideoBackPositionEvent event) {
        Baby baby = mPresenter != null ? mPresenter.getBaby() : null;
        int seconds = Math.round(event.maxPlayDuration / 1000.0f);
        THStatisticsUtils.recordEvent(baby != null ? baby.getId() : -1, "vip_video_play_time",
                "from", "full_screen", "duration", String.valueOf(seconds));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The mainland checkout reports through PurchaseEvent; a RESULT_OK from a page started
        // here reloads the state.
        if (resultCode == Activity.RESULT_OK && mPresenter != null) {
            mPresenter.loadData();
        }
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void destory() {
        EventBus.getDefault().unregister(this);
        if (mPresenter != null) {
            mPresenter.destory();
            mPresenter = null;
        }
        unbinder.unbind();
    }

    /** The pictures of the VIP copy, one under the other at full width. */
    private static class ContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<ServerImage> images = new ArrayList<>();

        void setData(List<ServerImage> data) {
            images.clear();
            if (data != null) {
                images.addAll(data);
            }
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ImageView iv = new ImageView(parent.getContext());
            iv.setAdjustViewBounds(true);
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            iv.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(iv) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ServerImage image = images.get(position);
            ImageView iv = (ImageView) holder.itemView;
            int width = holder.itemView.getResources().getDisplayMetrics().widthPixels;
            ViewGroup.LayoutParams lp = iv.getLayoutParams();
            lp.height = image.width > 0 && image.height > 0 ? width * image.height / image.width
                    : ViewGroup.LayoutParams.WRAP_CONTENT;
            iv.setLayoutParams(lp);
            ImageLoaderHelper.getInstance().show(image.src, iv);
            iv.setOnClickListener(TextUtils.isEmpty(image.open_url) ? null
                    : v -> UriIntentFactory.openUrl(v.getContext(), image.open_url, "main_webview"));
        }

        @Override
        public int getItemCount() {
            return images.size();
        }
    }
}
