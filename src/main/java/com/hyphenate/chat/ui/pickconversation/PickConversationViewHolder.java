/*
 * Holds one conversation row's views and sets its avatar. The avatar is either a single image or a
 * composite group image loaded asynchronously through GroupAvatarsDrawUtil. The key field records
 * which group load the row is waiting for. Setting a single avatar clears the key, so loadFinished
 * ignores a late group result for a reused row.
 */
package com.hyphenate.chat.ui.pickconversation;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hyphenate.chat.widget.GroupAvatarsDrawUtil;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.imageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.models.GroupModel;
import com.makeramen.roundedimageview.RoundedImageView;

public class PickConversationViewHolder implements GroupAvatarsDrawUtil.LoadFinishListener {

    @Bind(R.id.imgAvatar)
    public RoundedImageView imgAvatar;
    @Bind(R.id.tvTitle)
    public TextView tvTitle;
    @Bind(R.id.layoutContent)
    public LinearLayout layoutContent;

    int groupDefaultAvatar;

    public void initView(View rootView) {
        ButterKnife.bind(this, rootView);

        // The rounded default head image stays behind whatever avatar is set later.
        imgAvatar.setBackgroundResource(R.drawable.image_head_user2_rounded);
    }

    public void setSingleAvatar(int resId) {
        imgAvatar.setImageResource(resId);
        key = null;
    }

    public void setSingleAvatar(String url) {
        // Clears the old image first, so a reused row does not keep showing the previous avatar
        // while the new one loads or when the URL is empty.
        imgAvatar.setImageBitmap(null);
        if (!TextUtils.isEmpty(url))
            ImageLoaderHelper.getInstance().showCircle(url, imgAvatar);
        key = null;
    }

    private String key;

    public void setGroupAvatar(GroupModel model, String key, String[] url) {
        groupDefaultAvatar = ViewHelper.getGroupDefaultAvatar(model);
        // With no URLs, or fewer than minVisibleAvatar, no composite is drawn and the group's
        // default avatar is shown.
        if (url == null || url.length < GroupAvatarsDrawUtil.minVisibleAvatar) {
            this.key = null;
            imgAvatar.setImageResource(groupDefaultAvatar);
        } else {
            this.key = key;
            imgAvatar.setImageBitmap(null);
            GroupAvatarsDrawUtil.loadAndSave(key, url, false, this);
        }
    }

    @Override
    public void loadFinished(@NonNull String loadingKey, boolean isSucess, String cacheFile, Bitmap generateBmp) {
        // equalsIgnoreCase returns false when key is null, so results that arrive after a single
        // avatar was set are dropped. On a match, the cache file is used first, then the generated
        // bitmap, then the default avatar.
        if (loadingKey.equalsIgnoreCase(key)) {
            if (cacheFile != null)
                ImageLoaderHelper.getInstance().showCircle(cacheFile, imgAvatar);
            else if (generateBmp != null)
                imgAvatar.setImageBitmap(generateBmp);
            else
                imgAvatar.setImageResource(groupDefaultAvatar);
        }
    }
}
