/*
 * Draws a compact row of overlapping round member avatars, at most three, followed by an ellipsis
 * when there are more members and showMoreAvatar is set. setData stores the list, clears the old
 * children, and then either hides the view for an empty list or builds the row through
 * showAvatars. setShowMoreAvatar only changes the flag, so it takes effect on the next setData
 * call.
 */
package com.seltanex.soltefen.views.upload.local_gallery.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.imageloader.ImageLoader2;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.models.IMember;

import java.util.HashSet;
import java.util.List;

public class UploadMaskAvatarListView extends FrameLayout{

    public boolean showMoreAvatar = true;
    /**
     * Raw list kept from the last setData call. showAvatars casts each entry to IMember.
     */
    public List data;
    public static final int avatarSize = DensityUtils.dpToPx(20);
    /**
     * Number of distinct avatars drawn before the ellipsis takes the next slot.
     */
    public final int maxAvatarCount = 3;

    public UploadMaskAvatarListView(@NonNull Context context) {
        super(context);
    }

    public UploadMaskAvatarListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public UploadMaskAvatarListView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public void setData(List<IMember> data) {
        this.data = data;
        // Old children are removed before the rebuild, so repeated calls do not stack rows.
        removeAllViewsInLayout();
        if (data != null && data.size() >= 1) {
            setVisibility(View.VISIBLE);
            showAvatars();
        } else {
            setVisibility(View.GONE);
        }
    }

    private void showAvatars() {
        int count = 0;
        // Running left margin in pixels for the next child, growing as children are added.
        int lm = 0;
        HashSet<String> ids = new HashSet<>();
        for (Object d : data) {
            IMember member = (IMember) d;
            // Null members and ids already shown are skipped, so the ellipsis or the stop below
            // happens only for a further member.
            if (member != null && !ids.contains(member.getMId())) {
                if (count < maxAvatarCount || (showMoreAvatar && count == maxAvatarCount)) {
                    // Past the avatar limit, show an ellipsis instead of another avatar
                    if (showMoreAvatar && count == maxAvatarCount && data.size() > maxAvatarCount) {
                        TextView textView = new TextView(getContext());
                        textView.setTextSize(14);
                        textView.setTextColor(Color.WHITE);
                        textView.setText("...");
                        textView.setGravity(Gravity.BOTTOM);

                        // The ellipsis gets an extra 8dp gap. Avatars sit at 0, 12 and 24dp, and
                        // the ellipsis at 36 + 8 = 44dp.
                        lm += DensityUtils.dpToPx(8);
                        FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT, avatarSize);
                        fl.leftMargin = lm;
                        addView(textView, 0, fl);
                    } else {
                        ids.add( member.getMId() );
                        ImageView imageView = new ImageView(getContext());
                        imageView.setBackgroundResource(R.drawable.shape_round_white_bg);
                        imageView.setPadding(DensityUtils.dpToPx(1), DensityUtils.dpToPx(1), DensityUtils.dpToPx(1), DensityUtils.dpToPx(1));
                        FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(
                                avatarSize, avatarSize);
                        fl.leftMargin = lm;
                        // Index 0 puts each new avatar behind the ones already added, so the first
                        // member draws on top. With 20dp avatars placed 12dp apart, each one
                        // overlaps the previous by 8dp.
                        addView(imageView, 0, fl);
                        // Members without an avatar URL get the bundled default image instead of a
                        // network load.
                        if( TextUtils.isEmpty(member.getMAvatar()) ) {
                            imageView.setImageResource(R.drawable.upload_mask_list_default_avatar);
                        } else {
                            ImageLoader2.getInstance().display(member.getMAvatar(), imageView);
                        }
                    }
                    lm += DensityUtils.dpToPx(12);
                    // The ellipsis also counts, so count becomes four after it and the next new
                    // member reaches the break.
                    count++;
                } else {
                    break;
                }
            }
        }

        // showAvatars runs only for a non-empty list, and the first non-null member always adds a
        // child. So no children here means every entry was null. The view then shows a plain
        // add-people icon, with no rounded background and no padding.
        if (data.size() > 0 && getChildCount() == 0) {
            setPadding(0, 0, 0, 0);
            setBackgroundResource(0);
            ImageView addMore = new ImageView(getContext());
            addMore.setImageResource(R.drawable.tag_people_add);
            addView(addMore);
        } else {
            setBackgroundResource(R.drawable.shape_upload_avatar_list_back);
            setPadding(DensityUtils.dpToPx(5), DensityUtils.dpToPx(5), DensityUtils.dpToPx(5), DensityUtils.dpToPx(5));
        }
    }

    public void setShowMoreAvatar(boolean visible) {
        this.showMoreAvatar = visible;
    }
}
