/*
 * Lists babies with their VIP status in a RecyclerView. The adapter keeps three settings (whether
 * to offer the bind button, the account-wide VipStateBean and a click listener) and passes all of
 * them to the ViewHolder on every bind, where they decide the name, badge, button visibility and
 * description color. The setters only store values, so rows already on screen change only after
 * they are bound again.
 */
package com.seltanex.soltefen.views.VideoSpace.cyteTro.vip_pig;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.BaseRecycleViewAdapter;
import com.seltanex.soltefen.base.BaseViewHolder;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.repository.server.model.VipStateBean;

public class FamilyMemberStatusListAdapter extends BaseRecycleViewAdapter<Baby, FamilyMemberStatusListAdapter.ViewHolder> {

    private boolean showBtn;
    private VipStateBean vipStateBean;
    private FamilyMemberStatusListListener mL;

    public void setShowBtn(boolean show) {
        showBtn = show;
    }

    public void setListener(FamilyMemberStatusListListener l) {
        mL = l;
    }

    @Override
    public ViewHolder createNewViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void onBaseBindViewHolder(ViewHolder holder, int position) {
        holder.bindData(getDataWithPosition(position), showBtn, vipStateBean, mL);
    }

    @Override
    public int setLayoutContent() {
        return R.layout.vip_member_detail_item;
    }

    public void setVIPState(VipStateBean bean) {
        this.vipStateBean = bean;
    }

    public static class ViewHolder extends BaseViewHolder<Baby> {
        FamilyMemberStatusListListener mL;
        @BindView(R.id.vip_member_detail_item_avatar_iv)
        ImageView avatarIV;
        @BindView(R.id.vip_member_detail_item_name_tv)
        TextView nameTV;
        @BindView(R.id.vip_member_detail_item_desc_tv)
        TextView descTV;
        @BindView(R.id.vip_member_detail_item_btn)
        TextView btn;
        @BindView(R.id.btn_vip_baby_more)
        ImageView btnVipBabyMore;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        public void bindData(Baby bean, boolean showBtn, VipStateBean vipStateBean, FamilyMemberStatusListListener mL) {
            super.bindData(bean);
            this.mL = mL;

            ViewHelper.showBabyCircleAvatar(mData, avatarIV);

            // 这个名字使用member给出来的
            if( Global.isFamilyTree() ) {
                // In family-tree mode, the member linked to this baby's id supplies the name only
                // when that member is the current user. Otherwise, or when no member is found, the
                // baby's own display name is used.
                IMember member = MemberProvider.getInstance().getMemberByBabyId(bean.id);
                if (member != null && member.isMyself()) {
                    nameTV.setText(member.getMDisplayName());
                } else {
                    nameTV.setText(bean.getDisplayName());
                }
            }else{
                nameTV.setText(bean.getDisplayName());
            }

            // Three badge states: an active VIP gets the VIP badge and the more button; an
            // expiration above zero without active VIP gets the expired badge; anything else gets
            // no badge. Every branch sets both the drawable and the button, so a recycled row
            // keeps nothing from its previous baby.
            if (bean.isVipAccount()) {
                ViewHelper.setTextViewDrawable(nameTV, 0, 0, R.drawable.timeline_member_vip, 0);
                btnVipBabyMore.setVisibility(View.VISIBLE);
            } else if (bean.vip_expiration > 0) {
                ViewHelper.setTextViewDrawable(nameTV, 0, 0, R.drawable.bb_vip_expired, 0);
                btnVipBabyMore.setVisibility(View.GONE);
            } else {
                ViewHelper.setTextViewDrawable(nameTV, 0, 0, 0, 0);
                btnVipBabyMore.setVisibility(View.GONE);
            }

            // The bind button needs all four conditions: showBtn on, the baby allowed to bind, a
            // known VIP state and at least one binding left. A null vipStateBean hides it.
            btn.setVisibility(showBtn && bean.can_bind && vipStateBean != null && vipStateBean.rest_binded_count > 0 ? View.VISIBLE:View.GONE);

            // Reset to the hint color first, so a recycled row that was red does not stay red.
            descTV.setTextColor(ResourceUtils.getColorResource(R.color.hint));
            descTV.setText(bean.getVIPStateDesc());
            // Applies only when neither badge case above matched. The text turns red when usage
            // exceeds the total or the ratio passes 0.9. For example, 950 of 1000 gives 0.95 and
            // turns red, while 900 of 1000 gives exactly 0.9 and stays hint. With both values at
            // zero, the float division gives NaN, which compares false, so the color stays hint.
            if( !bean.isVipAccount() && bean.vip_expiration <= 0) {
                if(bean.space_used > bean.total_space) {
                    descTV.setTextColor(ResourceUtils.getColorResource(R.color.soltefen_red_light));
                }else if(((float)bean.space_used / bean.total_space) > 0.9f) {
                    descTV.setTextColor(ResourceUtils.getColorResource(R.color.soltefen_red_light));
                }
            }
        }

        /**
         * Bound to the whole row, not to btn, so a tap anywhere on the item reports clickItemBtn.
         */
        @OnClick(R.id.vip_member_detail_item_root)
        void clickBtn(View v) {
            if(mL != null) {
                mL.clickItemBtn(mData);
            }
        }

        @OnClick(R.id.btn_vip_baby_more)
        void clickMoreBtn(View v) {
            if(mL != null) {
                mL.clickMoreBtn(mData);
            }
        }
    }

    public interface FamilyMemberStatusListListener {
        void clickItemBtn(Baby bean);

        void clickMoreBtn(Baby bean);
    }
}
