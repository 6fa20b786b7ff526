/*
 * Renders one tag as a label inside a RelativeLayout inflated from tag_item_layout, with a name
 * text, a theme text and an avatar image. Callers pass a TagEntity to one of the setValue
 * overloads. The shorter overloads default the edit flags to false and end in the three-argument
 * form. That form styles the name, picks its side icons and stores an id as the view tag, then
 * lets setAvatar decide avatar visibility and name padding. Family tags are keyed by user_id and
 * show an avatar; other tags are keyed by tag_id.
 */
package com.seltanex.soltefen.views.image_tag.tagmanager.view.tagView;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.imageloader.ImageLoader2;

import com.seltanex.soltefen.helper.AnimatorBuilderHelper;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;
import com.raldevio.shop.R;

public class TagItem extends RelativeLayout {

    /**
     * Public so callers can reach the child views directly; all three are looked up once in init.
     */
    public TextView nameTv;
    public TextView themeTv;
    public ImageView avatarIv;

    public TagItem(Context context) {
        super(context);
        init();
    }

    public TagItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TagItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Inflates with attachToRoot true, so the layout's views become children of this TagItem.
     * Every constructor calls this, so the three fields are set before any setValue call.
     */
    private void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.tag_item_layout, this, true);
        nameTv = (TextView) view.findViewById(R.id.tv_tag_item_name);
        themeTv = (TextView) view.findViewById(R.id.tv_tag_item_theme);
        avatarIv = (ImageView) view.findViewById(R.id.profile_pic_iv);
    }

    /**
     * Family tags get 36dp of left padding and 8dp of right padding on the name, and the avatar is
     * shown. Any other entity, or null, gets 10dp on both sides and the avatar is hidden. The
     * image is loaded only when profile_picture is non-empty, so an empty value leaves whatever
     * the ImageView already held.
     */
    private void setAvatar(TagEntity entity) {
        if(entity != null && entity.isFamilyTag()) {
            nameTv.setPadding(DensityUtils.dpToPx(36),0,DensityUtils.dpToPx(8),0);
            if(!TextUtils.isEmpty(entity.profile_picture)) {
                ImageLoader2.getInstance().displayDefault(entity.profile_picture, avatarIv);
            }
            avatarIv.setVisibility(View.VISIBLE);
        }
        else {
            nameTv.setPadding(DensityUtils.dpToPx(10),0,DensityUtils.dpToPx(10),0);
            avatarIv.setVisibility(View.GONE);
        }
    }

    public void setValue(TagEntity tagEntity) {
        setValue(tagEntity, false);
    }

    public void setValue(TagEntity tagEntity, boolean isEditMode) {
        setValue(tagEntity, isEditMode, false);
    }

    public void setValue(TagEntity tagEntity, boolean isEditMode, boolean isBeingEdited) {
        // A null entity leaves the view exactly as it was; nothing is reset.
        if(tagEntity == null) return;
        // Red text and background mark the tag being edited. These defaults are replaced further
        // down for tags without a tag_id.
        nameTv.setTextColor(ResourceUtils.getColor(isBeingEdited ? R.color.red : R.color.black2));
        nameTv.setBackgroundResource(isBeingEdited ? R.drawable.b_red_60c911 : R.drawable.b_gray2_60c911);
        nameTv.setText(tagEntity.getName());
        int leftId = 0;
        int rightId = 0;
        if (!tagEntity.isFamilyTag()) {
            setTag(tagEntity.tag_id);
            // An empty tag_id marks a tag not yet created. It shows as "+ name" in gray on the
            // new-tag background, whatever the edit flags are.
            if(TextUtils.isEmpty(tagEntity.tag_id)) {
                nameTv.setText("+ "+tagEntity.tag_name);
                nameTv.setTextColor(ResourceUtils.getColor(R.color.gray8));
                nameTv.setBackgroundResource(R.drawable.b_tag_new);
            }
            else {
                // The left modify icon appears only in edit mode, and the right arrow only when
                // tag_field_info holds at least one attribute.
                if(isEditMode) {
                    leftId = isBeingEdited ? R.drawable.tag_modify_selected : R.drawable.tag_modify;
                }
                rightId = tagEntity.tag_field_info != null && tagEntity.tag_field_info.size() > 0 ? R.drawable.tag_arrow : 0;
            }
        } else {
            setTag(tagEntity.user_id);
        }
        // leftId and rightId stay 0 for new and family tags, so their drawables are cleared.
        AnimatorBuilderHelper.setDrawables(nameTv, leftId, 0, rightId, 0);
        // The theme falls back to big_data when tag_theme is empty. The text is set, but the view
        // is hidden here in every case.
        String text = TextUtils.isEmpty(tagEntity.tag_theme) ? tagEntity.big_data : tagEntity.tag_theme;
        themeTv.setVisibility(View.GONE);
        themeTv.setText(text);
        // Runs after the background is set, so the padding chosen in setAvatar is what stays on
        // the name.
        setAvatar(tagEntity);
    }

}
