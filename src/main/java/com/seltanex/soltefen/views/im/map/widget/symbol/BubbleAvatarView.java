/*
 * Inflates the chat avatar layout into a map symbol view and binds its child views, fixing the
 * symbol's size at 200 dp converted to pixels. setData fills in the location's time status and
 * marker backgrounds, then starts loading the member's avatar. It calls refresh() once right away
 * and again when the image load finishes, whether it succeeds or fails, so the symbol is refreshed
 * both with and without the avatar.
 */
package com.seltanex.soltefen.views.im.map.widget.symbol;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.views.im.helper.LocationHelper;
import com.seltanex.soltefen.views.im.map.model.ChatLocation;
import app.imageload.ImageLoadCallback;

public class BubbleAvatarView extends MapSymbolView {

    @BindView(R.id.ivAvatar)
    ImageView ivAvatar;
    @BindView(R.id.layoutInfo)
    View layoutInfo;
    @BindView(R.id.ivStatus)
    ImageView ivStatus;
    @BindView(R.id.tvTime)
    TextView tvTime;

    public BubbleAvatarView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        // The layout must be inflated into this view before ButterKnife.bind runs, because binding
        // looks up the child views by id.
        LayoutInflater.from(context).inflate(R.layout.layout_chat_avatar, this, true);
        ButterKnife.bind(this);
        size = DeviceUtils.dpToPx(200);
    }

    public void setData(final ChatLocation loc) {
        tvTime.setText(LocationHelper.getTimeStatus(loc.time, false));
        // The current user's own marker gets a separate background from other members' markers.
        ivAvatar.setBackgroundResource(loc.member.isMyself() ? R.drawable.bg_member_marker_me : R.drawable.bg_member_marker);
        tvTime.setText(LocationHelper.getTimeStatus(loc.time, false));
        layoutInfo.setBackgroundResource(R.drawable.bg_member_marker_info);
        tvTime.setTextColor(ResourceUtils.getColorResource(R.color.black));
        // The avatar load may finish after setData returns, so each callback calls refresh() again
        // to pick up the new image state.
        loc.member.showMemberAvatar(ivAvatar, new ImageLoadCallback() {
            @Override
            public void OnImageLoaderSuccess(String imageUri, Bitmap bitmap) {
                ivAvatar.setImageBitmap(bitmap);
                refresh();
            }

            @Override
            public void OnImageLoaderFail(String imageUri, int errorCode) {
                refresh();
            }
        });
        refresh();
    }
}
