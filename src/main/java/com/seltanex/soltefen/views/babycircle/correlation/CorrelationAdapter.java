/*
 * RecyclerView adapter that shows one row per Baby. onCreate inflates item_baby_correlation and
 * wraps it in a CorrelateHolder. onBind hands the row's Baby to that holder's setData. setData
 * fills in the name with a gender icon, the parent line, the VIP badge and the avatar, and
 * remembers the Baby. Tapping tv_correlation posts a CorrelationEvent of type 1 for that Baby on
 * the default EventBus. CorrelationHelper answers that event with a delete confirmation dialog.
 */
package com.seltanex.soltefen.views.babycircle.correlation;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.views.babycircle.mainpage.adapter.BaseHolder;
import com.seltanex.soltefen.views.babycircle.mainpage.event.CorrelationEvent;
import com.seltanex.soltefen.views.milestone.base.BaseRecyclerAdapter;

import org.greenrobot.eventbus.EventBus;

public class CorrelationAdapter extends BaseRecyclerAdapter<Baby> {

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_baby_correlation, parent, false);
        return new CorrelateHolder(view);
    }

    /**
     * The cast holds because onCreate only ever creates CorrelateHolder instances.
     */
    @Override
    public void onBind(RecyclerView.ViewHolder holder, int position, Baby data) {

        ((CorrelateHolder)holder).setData(data);

    }

    public class CorrelateHolder extends BaseHolder {

        @BindView(R.id.tv_baby_name)
        public TextView babyNameTv;
        @BindView(R.id.tv_parent_name)
        public TextView parentTv;
        @BindView(R.id.iv_baby_avatar)
        public ImageView avaterIv;
        @BindView(R.id.iv_vip)
        public ImageView vipIv;

        /**
         * The last non-null Baby bound to this row, read by onClick. It is null until setData
         * receives a non-null Baby.
         */
        private Baby baby;

        public CorrelateHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(itemView);
        }

        public void setData(Baby baby) {

            // A null Baby leaves the row's views and the stored baby as they were, so a recycled
            // row keeps showing its previous content.
            if (baby == null)
                return;

            this.baby = baby;
            babyNameTv.setText(baby.getDisplayName());

            setParentName();

            // The gender icon goes in the end (right) slot: the female icon when isGirl is true,
            // otherwise the male icon.
            babyNameTv.setCompoundDrawables(null, null, ResourceUtils.getDrawable(baby.isGirl() ? R.drawable.ic_female : R.drawable.ic_male), null);

            vipIv.setVisibility(baby.isVipAccount() ? View.VISIBLE : View.GONE);

            ViewHelper.showBabyCircleAvatar(baby, avaterIv);

        }

        /**
         * root_layout is wired to this method but has no branch, so only tv_correlation triggers
         * an action.
         */
        @OnClick({R.id.root_layout, R.id.tv_correlation})
        public void onClick(View view) {
            if (view.getId() == R.id.tv_correlation) {
                // CorrelationHelper reads type 1 as a request to confirm and delete this buddy.
                EventBus.getDefault().post(new CorrelationEvent(1, baby));
            }
        }

        private void setParentName() {

            // Without a user the parent line is hidden.
            if (baby.getUser() != null) {

                String displayName = baby.getUser().display_name;

                // An empty or null display name hides the parent line, but its text is still
                // formatted and set below.
                parentTv.setVisibility(TextUtils.isEmpty(displayName) ? View.GONE : View.VISIBLE);
                String nameStr = Global.getString(R.string.family_des, displayName);
                parentTv.setText(nameStr);

            } else {
                parentTv.setVisibility(View.GONE);
            }

        }

    }

}
