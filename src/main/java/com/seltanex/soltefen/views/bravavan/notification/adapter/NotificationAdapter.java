/*
 * Shows notification rows in a RecyclerView. onCreate inflates one NotificationHolder per row, and
 * onBind passes the row's NotificationV2Model to bindData. bindData stores the model in the
 * holder, then fills the avatar, the relative time with its icon, the title, optional content text
 * and an optional thumbnail. Holders are reused, so every bind resets the views it may change. The
 * click listener is set once and reads the holder's current model when tapped.
 */
package com.seltanex.soltefen.views.bravavan.notification.adapter;

import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.helper.SwitchToUriHelper;
import com.seltanex.soltefen.repository.server.model.NotificationV2Model;
import com.seltanex.soltefen.views.babycircle.mainpage.adapter.BaseHolder;
import com.seltanex.soltefen.views.milestone.base.BaseRecyclerAdapter;

import me.garvanor.foundation.helper.LogHelper;

public class NotificationAdapter extends BaseRecyclerAdapter<NotificationV2Model> {

	private ActivityBase mActivity;

	public NotificationAdapter(ActivityBase activity) {
		mActivity = activity;
	}

	@Override
	public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
		NotificationHolder secondTodoHolder = new NotificationHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.bb_notification_list_item, parent, false));
		return secondTodoHolder;
	}

	@Override
	public void onBind(RecyclerView.ViewHolder holder, int position, NotificationV2Model data) {
		// Holders made by onCreate are NotificationHolder instances, and this cast relies on that.
		NotificationHolder itemHolder = (NotificationHolder) holder;
		itemHolder.bindData(data);
	}

	class NotificationHolder extends BaseHolder {

		@BindView(R.id.root_layout)
		RelativeLayout rootLayout;
		@BindView(R.id.iv_avatar)
		ImageView avatarIV;
		@BindView(R.id.tv_time)
		TextView timeTV;
		@BindView(R.id.special_iv)
		ImageView specialIv;
		@BindView(R.id.tv_title)
		TextView titleTV;
		@BindView(R.id.tv_content)
		TextView contentTV;
		@BindView(R.id.iv_image)
		ImageView imageIV;

		public NotificationHolder(View itemView) {
			super(itemView);

			// The lambda reads the data field at tap time, so it follows whichever row the holder
			// shows now. A tap before the first bind, or with an empty open_url, does nothing, and
			// any exception from parsing or routing is logged.
			itemView.setOnClickListener(view -> {
				try {
					if(data != null && !TextUtils.isEmpty(data.open_url)){
						SwitchToUriHelper.switchTo(view.getContext(), Uri.parse(data.open_url), "main_webview");
					}
				} catch (Exception e) {
					LogHelper.e("ERROR:" + e);
					e.printStackTrace();
				}
			});
		}

		/**
		 * Holds the model from the last non-null bind and stays null until then, which is why the
		 * click listener checks it.
		 */
		NotificationV2Model data;

		public void bindData(NotificationV2Model data) {
			// A null model returns before any view is touched, so the row keeps the previous
			// binding's content and data.
			if (data == null) {
				return;
			}
			this.data = data;

			setAvatar();
			setTime(data.getIcon());
			setView();
		}

		/**
		 * 设置展示的时间，以及对应的特殊icon
		 * @param icon
		 */
		private void setTime(int icon) {
			// data.time is taken as seconds, and the long literal makes the product long
			// milliseconds: 90 becomes 90000 ms before DateHelper turns it into a
			// distance-from-now text.
			timeTV.setText(DateHelper.getDistanceNowTime(data.time * 1000L));

			//特殊icon
			if (icon == R.drawable.bb_icon_photo && !TextUtils.isEmpty(data.open_url)
					&& data.open_url.contains("from=tag_record")) {
				specialIv.setVisibility(View.VISIBLE);
				specialIv.setImageResource(icon);
				timeTV.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_tag_notify, 0, 0, 0);
			} else {
				specialIv.setVisibility(View.GONE);
				timeTV.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
			}
		}

		/**
		 * 展示左侧小头像
		 */
		private void setAvatar() {
			data.setIconWithImageView(avatarIV);
		}

		private void setView() {
			// INVISIBLE rather than GONE keeps the content line's space. It is reset on each bind
			// because a recycled holder may still show another row's text.
			contentTV.setVisibility(View.INVISIBLE);

			// Known categories map to 0–4 and any other value stays -1. All five known types share
			// one branch, so the mapping only separates known categories from unknown ones.
			int type = -1;
			switch (data.category) {
				case "user_upload":
					type = 0;
					break;
				case "update":
					type = 1;
					break;
				case "event":
					type = 2;
					break;
				case "photo":
					type = 3;
					break;
				case "moment":
					type = 4;
					break;
			}

			String imgUrl = "";

			switch (type) {
				case 0:
				case 1:
				case 2:
				case 3:
				case 4:
					titleTV.setText(data.msg);
					// Only the first moment is used, and only if the list exists, is non-empty and
					// its first entry is not null. Otherwise imgUrl stays empty and the thumbnail
					// is hidden.
					if (data.getMoments() != null && data.getMoments().size() > 0 && data.getMoments().get(0) != null) {
						String[] imgs = data.getMoments().get(0).getPictures(ImageLoaderHelper.IMG_WIDTH_SMALL, true, true);
						// The second URL from getPictures is preferred, and the first is used when
						// the second is empty.
						imgUrl = TextUtils.isEmpty(imgs[1]) ? imgs[0] : imgs[1];

						// Caption, content and comment types (compared ignoring case) show their
						// own content. Failing that, a text moment, or a rich-text moment whose
						// content is neither empty nor the literal string null, shows the moment's
						// content.
						if (("caption".equalsIgnoreCase(data.type) || "content".equalsIgnoreCase(data.type) || "comment".equalsIgnoreCase(data.type))
								&& !TextUtils.isEmpty(data.content)) {
							contentTV.setVisibility(View.VISIBLE);
							contentTV.setText(data.content);
						} else if (data.getMoments().get(0).isText() || (
										data.getMoments().get(0).isRichText()
										&& !TextUtils.isEmpty(data.getMoments().get(0).content)
										&& !"null".equalsIgnoreCase(data.getMoments().get(0).content)
								)) {
							contentTV.setText(data.getMoments().get(0).content);
							contentTV.setVisibility(View.VISIBLE);
						}
					}
					break;
				case -1:
				default:
					titleTV.setText(data.msg);
					break;
			}

			if (TextUtils.isEmpty(imgUrl)) {
				imageIV.setVisibility(View.GONE);
			} else {
				imageIV.setVisibility(View.VISIBLE);
				ImageLoaderHelper.getInstance().show(imgUrl, imageIV);
			}
		}

	}


}
