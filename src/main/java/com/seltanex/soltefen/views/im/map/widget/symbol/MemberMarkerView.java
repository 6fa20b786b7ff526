/*
 * Renders a chat member's marker. setMember sets a self or friend background on the avatar and
 * renders at once, then asks the member to load its avatar and renders again when that load
 * succeeds or fails. Each render reaches the OnReadyListener, so the marker first gets the
 * placeholder and later the real avatar.
 */
package com.seltanex.soltefen.views.im.map.widget.symbol;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.models.IMember;

import app.imageload.ImageLoadCallback;

public class MemberMarkerView extends MapSymbolView {
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.layout_info)
    View layoutInfo;
    @BindView(R.id.iv_status)
    ImageView ivStatus;
    @BindView(R.id.tv_time)
    TextView tvTime;

    public MemberMarkerView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.widget_member_marker, this, true);
        ButterKnife.bind(this);
    }

    public void setMember(IMember member) {
        ivAvatar.setBackgroundResource(member.isMyself() ? R.drawable.icon_chatmap_me : R.drawable.icon_chatmap_friend);
        refresh();
        member.showMemberAvatar(ivAvatar, new ImageLoadCallback() {
            @Override
            public void OnImageLoaderFail(String url, int loadId) {
                // On failure the background alone stays, and it is rendered again.
                refresh();
            }

            @Override
            public void OnImageLoaderSuccess(String url, Bitmap bitmap) {
                ivAvatar.setImageBitmap(bitmap);
                refresh();
            }
        });
    }
}
