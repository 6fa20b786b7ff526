/*
 * Shows one ViewPager page with the current member's avatar, VIP badge, name, usage message and a
 * storage-usage bar. setData stores the baby id and state bean and calls notifyDataSetChanged.
 * Because getItemPosition answers POSITION_NONE, the pager then drops the page and calls
 * instantiateItem again, which inflates a fresh layout. With a bean, the holder fills that layout
 * from the member found by baby id; without one, it shows grey placeholder content.
 */
package com.seltanex.soltefen.views.VideoSpace.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.views.VideoSpace.dataModel.pojo.CyteTroStateBean;
import com.loopeer.shadow.ShadowView;

public class CyteTroMemberAdapter extends PagerAdapter {

  private long mBabyId;
  private CyteTroStateBean mData;


  public void setData(long babyId, CyteTroStateBean data) {
    this.mBabyId = babyId;
    this.mData = data;
    notifyDataSetChanged();
  }

  @Override
  public int getItemPosition(Object object) {
    // POSITION_NONE makes every notifyDataSetChanged rebuild the single page; an unchanged
    // position would leave the old placeholder or a stale member on screen.
    return POSITION_NONE;
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    View view = LayoutInflater.from(container.getContext())
        .inflate(R.layout.cytetro_policyc2_vp_item_member, container, false);
    ViewHolder viewHolder = new ViewHolder(view);
    if (mData != null) {
      // The member is looked up at inflate time, so it reflects the provider's state when the page
      // is rebuilt, not when setData ran.
      viewHolder.setData(mData, MemberProvider.getInstance().getMemberByBabyId(mBabyId));
    } else {
      viewHolder.setWaitData();
    }
    container.addView(view);
    return view;
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    container.removeView((View) object);
  }

  @Override
  public int getCount() {
    // Exactly one page, whether or not data has arrived.
    return 1;
  }

  @Override
  public boolean isViewFromObject(View view, Object object) {
    return view == object;
  }

  static class ViewHolder {
    View view;
    ImageView ivAvatar;
    ImageView ivVip;

    TextView tvMemberName;

    SeekBar seekBarUsage;
    TextView tvUsage;

    private CyteTroStateBean vipStateData;
    ShadowView shadowView;

    ViewHolder(View view) {
      this.view = view;
      ivAvatar = (ImageView) view.findViewById(R.id.iv_avatar);
      ivVip = (ImageView) view.findViewById(R.id.iv_vip);
      tvMemberName = (TextView) view.findViewById(R.id.tv_member_name);
      seekBarUsage = (SeekBar) view.findViewById(R.id.seek_usage);
      // Disabled so the bar only displays usage and cannot be dragged.
      seekBarUsage.setEnabled(false);
      tvUsage = (TextView) view.findViewById(R.id.tv_usage);
      shadowView = (ShadowView) view.findViewById(R.id.shadow_view);
    }

    public void setData(CyteTroStateBean mData, IMember member) {
      vipStateData = mData;

      member.showMemberAvatar(ivAvatar);

      // The badge has three states: an active VIP shows the VIP icon, an expiration value above
      // zero shows the expired icon, and otherwise the badge is hidden with GONE.
      if (member.isMVIP()) {
        ivVip.setImageResource(R.drawable.timeline_member_vip);
        ivVip.setVisibility(View.VISIBLE);
      } else if (member.getMVIPExpiration() > 0) {
        ivVip.setImageResource(R.drawable.bb_vip_expired);
        ivVip.setVisibility(View.VISIBLE);
      } else {
        ivVip.setImageBitmap(null);
        ivVip.setVisibility(View.GONE);
      }
      tvMemberName.setText(member.getMDisplayName());

      if (vipStateData != null) {
        if (!TextUtils.isEmpty(vipStateData.current_baby_message)) {
          tvUsage.setText(vipStateData.current_baby_message);
        } else {
          tvUsage.setText("");
        }
      } else {
        tvUsage.setText("");
      }

      Baby baby = member.getBaby();
      // Usage is in thousandths of total space: 250 used of 1000 total gives 0.25 * 1000 = 250;
      // the float cast makes the division fractional before scaling.
      int useSpace = (int) (((float) baby.space_used) / baby.total_space * 1000);
      seekBarUsage.setProgress(useSpace);

      // INVISIBLE rather than GONE keeps the bar's layout space for VIP members.
      if (member.isMVIP()) {
        seekBarUsage.setVisibility(View.INVISIBLE);
      } else {
        seekBarUsage.setVisibility(View.VISIBLE);
      }
    }

    public void setWaitData() {
      // The text colour matches the background, so the sample strings only size the views into
      // grey blocks. setData never undoes this styling, which works only because each rebuild
      // inflates a new layout.
      tvUsage.setBackgroundResource(R.color.gray_efefef);
      tvUsage.setText("I'm use all storage space");
      tvUsage.setTextColor(Global.getColor(R.color.gray_efefef));
      tvMemberName.setText("I'm Name");
      tvMemberName.setTextColor(Global.getColor(R.color.gray_efefef));
      tvMemberName.setBackgroundResource(R.color.gray_efefef);
      seekBarUsage.setProgress(0);
      ivVip.setVisibility(View.GONE);
      ivAvatar.setImageResource(R.drawable.circle_grey_efefef);
    }
  }
}
