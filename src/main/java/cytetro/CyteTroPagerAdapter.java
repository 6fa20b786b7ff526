/*
 * Shows one card page for a family member. setData stores a member id and a state bean, then
 * forces the pager to rebuild the page. instantiateItem inflates the card and wraps it in a
 * VipCardHolder. If a state is set, the holder binds it with the member that FamilyMemberCache
 * returns for the id; otherwise it gets placeholder content. The inflated view is also the page
 * key: destroyItem removes it and isViewFromObject matches it by identity.
 */
package cytetro;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.PagerAdapter;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.views.video_space.dataModel.pojo.CyteTroStateBean;

import app.babies.FamilyMemberCache;

public class CyteTroPagerAdapter extends PagerAdapter {

    public long memberId;
    public CyteTroStateBean state;

    /**
     * Both fields are written before notifyDataSetChanged, so the rebuilt page reads the new id
     * and the new state together.
     */
    public void setData(long id, CyteTroStateBean state) {
        this.memberId = id;
        this.state = state;
        notifyDataSetChanged();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the ViewPager treat the existing page as gone on
        // notifyDataSetChanged, so it destroys and reinstantiates it and the values from setData
        // get bound.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View v = LayoutInflater.from(container.getContext()).inflate(R.layout.layout_vip_detail_pager_item, container, false);
        VipCardHolder holder = new VipCardHolder(v);
        // A null state means setData has not supplied one yet, so placeholder content is shown
        // instead of member data.
        if (state != null) {
            holder.bind(state, FamilyMemberCache.getInstance().getMemberByBabyId(memberId));
        } else {
            holder.bindEmpty();
        }
        container.addView(v);
        return v;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        // Exactly one page, so instantiateItem ignores position.
        return 1;
    }

    /**
     * Looks up the card's views once in the constructor; bind or bindEmpty then fills them.
     */
    public static class VipCardHolder {
        public View itemView;
        public ImageView avatarView;
        public ImageView vipBadge;
        public TextView nameView;
        public SeekBar storageBar;
        public TextView messageView;
        public CyteTroStateBean state;
        public CardView cardView;

        public VipCardHolder(View v) {
            this.itemView = v;
            avatarView = v.findViewById(R.id.iv_avatar);
            vipBadge = v.findViewById(R.id.iv_vip);
            nameView = v.findViewById(R.id.tv_name);
            storageBar = v.findViewById(R.id.seek_bar);
            // Disabled so the bar only displays usage and ignores touches.
            storageBar.setEnabled(false);
            messageView = v.findViewById(R.id.tv_message);
            cardView = v.findViewById(R.id.vip_card_view);
        }

        public void bind(CyteTroStateBean state, IMember member) {
            this.state = state;
            member.showMemberAvatar(avatarView);
            // Badge precedence: VIP plus beats MVIP, and MVIP beats a member with only a positive
            // expiration value; any other member has the badge cleared and removed from layout.
            if (member.isVipPlus()) {
                vipBadge.setImageResource(R.drawable.layer_list_vip_plus_badge);
                vipBadge.setVisibility(View.VISIBLE);
            } else if (member.isMVIP()) {
                vipBadge.setImageResource(R.drawable.layer_list_vip_badge);
                vipBadge.setVisibility(View.VISIBLE);
            } else if (member.getMVIPExpiration() > 0) {
                vipBadge.setImageResource(R.drawable.jh_icon_vip);
                vipBadge.setVisibility(View.VISIBLE);
            } else {
                vipBadge.setImageBitmap(null);
                vipBadge.setVisibility(View.GONE);
            }
            nameView.setText(member.getMDisplayName());
            if (state != null) {
                if (!TextUtils.isEmpty(state.current_baby_message)) {
                    messageView.setText(state.current_baby_message);
                } else {
                    messageView.setText("");
                }
            } else {
                messageView.setText("");
            }

            // Storage usage expressed in per-mille for the seek bar
            Baby baby = member.getBaby();
            // Example: 250 used of 1000 total gives 0.25 * 1000 = 250, and 1 of 3 truncates to
            // 333; a zero total with zero used is NaN, which casts to 0.
            int progress = (int) ((((float) baby.space_used) / ((float) baby.total_space)) * 1000);
            storageBar.setProgress(progress);
            if (member.isMVIP()) {
                // INVISIBLE rather than GONE keeps the bar's space in the layout for MVIP members.
                storageBar.setVisibility(View.INVISIBLE);
            } else {
                storageBar.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Fills the card with fixed placeholder text and a default avatar instead of member data.
         */
        public void bindEmpty() {
            messageView.setBackgroundResource(R.color.white);
            messageView.setText("I'm use all storage space");
            messageView.setTextColor(Global.getColorResource(R.color.white));

            nameView.setText("I'm Name");
            nameView.setTextColor(Global.getColorResource(R.color.white));
            nameView.setBackgroundResource(R.color.white);

            storageBar.setProgress(0);
            vipBadge.setVisibility(View.GONE);
            avatarView.setImageResource(R.drawable.default_avatar_boy);

        }

    }
}
