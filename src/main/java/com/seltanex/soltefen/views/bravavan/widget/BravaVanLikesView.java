/*
 * Places a like icon followed by one small avatar per distinct liker inside a FrameLayout,
 * positioning each child with explicit margins. setLikesData replaces the list and hides the view
 * when the list is null or empty. Otherwise it clears the old children and rebuilds them. Sizes
 * given to setAvatarWidth and setIconWidth take effect only at the next rebuild.
 */
package com.seltanex.soltefen.views.bravavan.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.repository.server.model.LikesModel;

import java.util.HashSet;
import java.util.List;

public class BravaVanLikesView extends FrameLayout {

	private List<LikesModel> list;
	/**
	 * Avatar size in pixels, 24dp unless setAvatarWidth changes it. It is also the row height and
	 * the base of the horizontal step.
	 */
	private int AVATAR_WIDTH = DeviceUtils.dpToPx(24);
	/**
	 * When 0, the like icon wraps its content, sits 4dp down, and avatars start at 25dp. A
	 * positive value gives the icon a fixed size.
	 */
	private int iconWidth = 0;

	public BravaVanLikesView(Context context) {
		super(context);
	}

	public BravaVanLikesView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BravaVanLikesView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public void setLikesData(List<LikesModel> likes) {
		list = likes;

		if(list == null || list.isEmpty()) {
			setVisibility(GONE);
			return;
		}

		removeAllViewsInLayout();
		setVisibility(VISIBLE);
		showAvatars();
	}

	public void setAvatarWidth(int width) {
		AVATAR_WIDTH = width;
	}

	public void setIconWidth(int width) {
		iconWidth = width;
	}

	// 显示点赞列表的关键方法，具体思路就是在布局里面摆放ImageView，然后通过FrameLayout的参数设置控制位置
	private void showAvatars() {
		if(list!=null && !list.isEmpty()) {
			ImageView txtImg = new ImageView(getContext());
			txtImg.setImageResource(R.drawable.ic_social_like_check);
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(iconWidth > 0 ? iconWidth : FrameLayout.LayoutParams.WRAP_CONTENT, iconWidth > 0 ? iconWidth : FrameLayout.LayoutParams.WRAP_CONTENT);
			// Centres a fixed-size icon against the avatar row: a 24px avatar and a 16px icon give
			// a 4px top margin.
			lp.topMargin = iconWidth > 0 ? (AVATAR_WIDTH-iconWidth)/2 : DeviceUtils.dpToPx(4);
			addView(txtImg, lp);

			int leftMargin = iconWidth > 0 ? iconWidth+DeviceUtils.dpToPx(5) : DeviceUtils.dpToPx(25); // icon图标和头像图标的距离
			int topMargin = 0;
			// Repeat user_ids are skipped and null entries are ignored.
			HashSet<Long> ids = new HashSet<Long>();
			for(LikesModel m : list) {
				if(m != null && !ids.contains(m.user_id)) {
					ids.add(m.user_id);

					ImageView avatar = new ImageView(getContext());
					avatar.setBackgroundResource(R.drawable.point_white);
					avatar.setPadding(DeviceUtils.dpToPx(1), DeviceUtils.dpToPx(1), DeviceUtils.dpToPx(1), DeviceUtils.dpToPx(1));
					lp = new FrameLayout.LayoutParams(AVATAR_WIDTH, AVATAR_WIDTH);
					lp.leftMargin = leftMargin;
					lp.topMargin = topMargin;
					addView(avatar, lp);

					if(TextUtils.isEmpty(m.profile_picture))
						avatar.setImageResource(R.drawable.family_tree_avatar_male);
					else
						ImageLoaderHelper.getInstance().showCircle(m.profile_picture, avatar, R.drawable.family_tree_avatar_male);

					// Each avatar overlaps the previous one by 4dp, so 24dp avatars step by 20dp.
					leftMargin += AVATAR_WIDTH - DeviceUtils.dpToPx(4);
					// The row wraps when the next left margin passes the screen width minus one
					// avatar and the horizontal padding. The new row starts at 0, one avatar
					// lower. On a 360dp screen with no padding and default sizes, avatars sit at
					// 25, 45 … 325dp, and the step to 345dp wraps.
					if(leftMargin > (DeviceUtils.screenWPixels - AVATAR_WIDTH - getPaddingRight() - getPaddingLeft())) {
						topMargin += AVATAR_WIDTH;
						leftMargin = 0;
					}
				}
			}
		}
	}
}
