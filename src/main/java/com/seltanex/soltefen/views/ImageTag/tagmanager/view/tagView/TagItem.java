/*
 * Shows one tag as a label, a hidden type text and an optional round avatar, all inflated into
 * this layout. The setValue overloads all end in the three-argument form, which first picks label
 * colour and background from the milestone flag, then branches on whether the entity is a family
 * tag: family tags store user_id as the view tag and show the avatar, while other tags store
 * tag_id and choose compound drawables, or become an orange "+ name" chip when tag_id is empty.
 * setAvatar runs last, so the padding it sets is applied after every background change above it.
 */
package com.seltanex.soltefen.views.ImageTag.tagmanager.view.tagView;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;

/**
 * 标签item
 *
 */
public class TagItem extends RelativeLayout {
    /**
     * Label text; setValue rewrites its colour, background, drawables and padding on every call,
     * so earlier values never carry over.
     */
    private TextView mTextView;
    private TextView mTypeTv;
    private ImageView userAvatar;

    public TagItem(Context context) {
        super(context);
        init();
    }

    public TagItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TagItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Inflating with attachToRoot true returns this layout itself, so the lookups below search
     * this view's own children; every constructor calls it, so the fields are set before any
     * setValue.
     */
    private void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_item_tag, this, true);
        mTextView = (TextView) view.findViewById(R.id.tvLabel);
        mTypeTv = (TextView) view.findViewById(R.id.tv_type);
        userAvatar = (ImageView) view.findViewById(R.id.user_avatar);
    }

    public void setValue(TagEntity tagEntity) {
        setValue(tagEntity, false);
    }

    public void setValue(TagEntity tagEntity, boolean isWhite) {
        setValue(tagEntity, isWhite, false);
    }

    /**
     * A null entity returns at once and leaves the previous content in place; nothing is cleared.
     */
    public void setValue(TagEntity tagEntity, boolean isWhite, boolean isMilestone) {
        if (tagEntity == null) {
            return;
        }
        // Milestone tags get white text on bg_btn_half_radius; others get dark grey on the efefef
        // background.
        mTextView.setTextColor(ResourceUtils.getColorResource(isMilestone ? R.color.white : R.color.soltefen_txt_darkGray));
        mTextView.setBackgroundResource(isMilestone ? R.drawable.bg_btn_half_radius : R.drawable.bg_btn_half_radius_efefef);
        mTextView.setText(tagEntity.getName());
        if (!tagEntity.isFamilyTag()) {
            // The tag_id becomes the view tag, so code holding this view can read the tag's
            // identity through getTag.
            setTag(tagEntity.tag_id);
            // An empty tag_id overrides the colours chosen above and shows tag_name with a "+ "
            // prefix instead of getName(), with no drawables.
            if (TextUtils.isEmpty(tagEntity.tag_id)){
                mTextView.setText("+ " + tagEntity.tag_name);
                mTextView.setTextColor(ResourceUtils.getColorResource(R.color.orange_ffb62d));
                mTextView.setBackgroundResource(R.drawable.bg_btn_half_radius_orange_stroke);
                ViewHelper.setTextViewDrawable(mTextView, 0, 0, 0, 0);
            } else {
                // Left icon only when isWhite: white icon if also milestone, black icon if not;
                // for example isWhite true, isMilestone false gives tag_black_icon. The right
                // arrow appears only when tag_field_info is non-null and has at least one entry.
                ViewHelper.setTextViewDrawable(mTextView,
                        isWhite ? (isMilestone ? R.drawable.tag_white_icon : R.drawable.tag_black_icon) : 0, 0,
                        tagEntity.tag_field_info == null || tagEntity.tag_field_info.size() <= 0 ? 0 : R.drawable.icon_arrow_black, 0);
            }
        } else {
            setTag(tagEntity.user_id);
            ViewHelper.setTextViewDrawable(mTextView, 0, 0, 0, 0);
        }

        // Falls back to big_data when tag_theme is null or empty.
        String text = TextUtils.isEmpty(tagEntity.tag_theme) ? tagEntity.big_data : tagEntity.tag_theme;
        // The text is still filled in while hidden, so showing this view later needs only a
        // visibility change.
        mTypeTv.setVisibility(View.GONE); // default hide
        mTypeTv.setText(text);

        setAvatar(tagEntity);
    }

    /**
     * The 36dp left padding leaves room for the avatar beside the label; without an avatar both
     * sides use 10dp.
     */
    private void setAvatar(TagEntity tagEntity) {
        if (tagEntity != null && tagEntity.isFamilyTag()) {
            // 有头像padding小一点
            mTextView.setPadding(DeviceUtils.dpToPx(36), 0, DeviceUtils.dpToPx(8), 0);

            // With no profile_picture nothing is loaded, yet the avatar is still made visible with
            // whatever image it already holds.
            if (!TextUtils.isEmpty(tagEntity.profile_picture)) {
                ImageLoaderHelper.getInstance().showCircle(tagEntity.profile_picture, userAvatar);
            }
            userAvatar.setVisibility(VISIBLE);
        } else {
            mTextView.setPadding(DeviceUtils.dpToPx(10), 0, DeviceUtils.dpToPx(10), 0);
            userAvatar.setVisibility(GONE);
        }
    }
}
