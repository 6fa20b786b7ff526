/*
 * Renders each Baby as a row with an avatar, a name, a VIP badge and a storage or VIP description,
 * plus optional bind and more actions reported through OnMemberActionListener. The adapter holds
 * the shared settings (bindEnabled, vipState and the listener), and bindItem passes them with the
 * item into ViewHolder.populate. The setters therefore take effect only on rows bound after they
 * are called.
 */
package com.seltanex.soltefen.views.video_space.vip_detail.vip_pig;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.support.BaseItemViewHolder;
import app.support.BaseRecyclerAdapter;

import butterknife.BindView;
import butterknife.OnClick;

import app.babies.FamilyMemberCache;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.ViewUtils;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.repository.server.model.VipStateBean;

public class FamilyMemberStatusListAdapter extends BaseRecyclerAdapter<Baby, FamilyMemberStatusListAdapter.ViewHolder> {

    /**
     * This is only one of several conditions for showing a row's bind button; see populate.
     */
    public boolean bindEnabled;
    public OnMemberActionListener listener;
    public VipStateBean vipState;

    public interface OnMemberActionListener {
        void onBindClick(Baby baby);
        void onMoreClick(Baby baby);
    }

    @Override
    public int getLayoutId() {
        return 2131559412;
    }

    @Override
    public ViewHolder createViewHolder(View v) {
        return new ViewHolder(v);
    }

    @Override
    public void bindItem(ViewHolder holder, int position) {
        holder.populate(getItem(position), bindEnabled, vipState, listener);
    }

    public void setListener(OnMemberActionListener l) {
        listener = l;
    }

    public void setBindEnabled(boolean enabled) {
        bindEnabled = enabled;
    }

    public void setVipState(VipStateBean vipState) {
        this.vipState = vipState;
    }

    public static class ViewHolder extends BaseItemViewHolder<Baby> {

        @BindView(R.id.avatarIV)
        ImageView avatarIV;
        @BindView(R.id.nameTV)
        TextView nameTV;
        @BindView(R.id.descTV)
        TextView descTV;
        @BindView(R.id.btn)
        TextView btn;
        @BindView(R.id.btnVipBabyMore)
        ImageView btnVipBabyMore;

        /**
         * Replaced on every populate, so a recycled holder reports to the most recent listener.
         */
        public OnMemberActionListener listener;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @OnClick(R.id.btnVipBabyMore)
        public void clickMoreBtn(View view) {
            if (listener != null) {
                listener.onMoreClick(data);
            }
        }

        @OnClick(2131366423)
        public void clickBtn(View view) {
            if (listener != null) {
                listener.onBindClick(data);
            }
        }

        public void populate(Baby baby, boolean bindEnabled, VipStateBean vipState, OnMemberActionListener l) {
            super.setData2(baby);
            listener = l;

            ViewUtils.loadBabyAvatar(data, avatarIV);

            // In an upgraded family, the user's own baby is named from the member record; other
            // babies, and any baby missing from the cache, use the baby's display name.
            if (Global.isUpgradedFamily()) {
                IMember member = FamilyMemberCache.getInstance().getMemberByBabyId(baby.id);
                if (member != null && member.isMyself()) {
                    nameTV.setText(member.getMDisplayName());
                } else {
                    nameTV.setText(baby.getDisplayName());
                }
            } else {
                nameTV.setText(baby.getDisplayName());
            }
            // Badges are checked in order: vip_plus, then an active VIP account, then a positive
            // vip_expiration without one. Only the first two show the more button, and a baby with
            // none of these gets no badge.
            if (baby.vip_plus) {
                ViewUtils.setDrawables(nameTV, 0, 0, 2131232204, 0);
                btnVipBabyMore.setVisibility(View.VISIBLE);
            } else if (baby.isVipAccount()) {
                ViewUtils.setDrawables(nameTV, 0, 0, 2131232846, 0);
                btnVipBabyMore.setVisibility(View.VISIBLE);
            } else if (baby.vip_expiration > 0) {
                ViewUtils.setDrawables(nameTV, 0, 0, 2131230928, 0);
                btnVipBabyMore.setVisibility(View.GONE);
            } else {
                ViewUtils.setDrawables(nameTV, 0, 0, 0, 0);
                btnVipBabyMore.setVisibility(View.GONE);
            }

            // Example: bindEnabled true, can_bind true and rest_binded_count 0 still hides the
            // button, and a null vipState hides it too.
            btn.setVisibility(bindEnabled && baby.can_bind && vipState != null && vipState.rest_binded_count > 0 ? View.VISIBLE : View.GONE);

            // The default color is reset on every bind so that a recycled row does not keep the
            // warning color.
            descTV.setTextColor(ResourceUtils.getColor(2131100029));
            descTV.setText(baby.getVIPStateDesc());
            // The warning color applies only to babies with no VIP account and no positive
            // expiration. Example: 950 used of 1000 gives 0.95 and warns. With total_space 0 and
            // space_used 0, 0f/0 is NaN, the comparison is false, and no warning shows.
            if (!baby.isVipAccount() && baby.vip_expiration <= 0) {
                if (baby.space_used > baby.total_space) {
                    descTV.setTextColor(ResourceUtils.getColor(2131100857));
                } else if ((float) baby.space_used / baby.total_space > 0.9f) {
                    descTV.setTextColor(ResourceUtils.getColor(2131100857));
                }
            }
        }
    }
}
