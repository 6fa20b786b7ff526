/*
 * Draws a row of member avatars as ImageViews inside a FrameLayout, placing each one through left
 * and top margins so that later avatars can overlap earlier ones. Callers set the public fields or
 * setters first, then call setData or showSpecialList. Both read those fields while building the
 * children, so a later change takes effect only on the next call. setData skips null entries and
 * shows at most maxShow plus one views, the last of which can be a more icon. showSpecialList
 * shows up to five avatars and always appends the more icon. A null or empty array hides the view.
 */
package com.seltanex.soltefen.views.familytree.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.models.IMember;
import com.noober.background.drawable.DrawableCreator;

import java.util.HashSet;
import java.util.Set;

import app.imageloader.ImageLoader2;

public class FamilyMemberAvatarListView extends FrameLayout {
    /**
     * Last array passed to setData or showSpecialList; showAvatars iterates over it.
     */
    public IMember[] members;
    public boolean showMoreAvatar = true;
    /**
     * Avatar side in dp. It is also used as the corner radius, which is at least half the side, so
     * each background draws as a circle.
     */
    public int avatarDpSize = 25;
    /**
     * Highest index drawn: avatars at indexes 0 to maxShow are added, so the default of 2 gives at
     * most three views.
     */
    public int maxShow = 2;
    /**
     * Horizontal step between avatars in dp; 0 means a step of 0.67 times avatarDpSize.
     */
    public int spaceDpSize = 0;

    /**
     * Read as a color resource id and resolved through Global.getColorResource; 0 picks
     * R.color.white.
     */
    public int borderColor = 0;
    /**
     * Padding in dp on every side of each avatar, which leaves a ring of the background color
     * visible around the image.
     */
    public int borderWidth = 1;
    /**
     * When true, the first avatar in showAvatars starts one avatar width from the left;
     * showSpecialList uses a 5 px start instead.
     */
    public boolean needFirstAvatarSpace = true;

    public FamilyMemberAvatarListView(Context context) {
        super(context);
    }

    public FamilyMemberAvatarListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FamilyMemberAvatarListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAvatarDpSize(int avatarDpSize) {
        this.avatarDpSize = avatarDpSize;
    }
    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
    }
    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
    }

    /**
     * Stores members and rebuilds the children; a null or empty array only hides the view.
     */
    public void setData(IMember[] members) {
        this.members = members;
        if (this.members == null || this.members.length < 1) {
            setVisibility(GONE);
            return;
        }

        // Existing avatars are dropped before showAvatars adds new ones, so repeated calls do not
        // stack up views.
        removeAllViewsInLayout();
        setVisibility(VISIBLE);

        showAvatars();
    }

    /**
     * Walks members in order and adds one ImageView per kept member at the current margins. After
     * each one it advances leftMargin by a step and wraps to a new row near the screen edge. i
     * counts only the avatars added, so skipped entries do not use up maxShow.
     */
    private void showAvatars() {
        int size = DensityUtils.dpToPx(avatarDpSize);
        int moreImageResource = R.drawable.more_member_icon;
        int leftMargin = needFirstAvatarSpace?size:0;
        int topMargin = 0;
        Set<String> existMembers = new HashSet<>();

        int i = 0;
        for (IMember member: members) {
            // empty entries are always skipped; duplicates only among the first two avatars
            if (member == null || (existMembers.contains(member.getMId()) && i < 2)) continue;
            // Stops once maxShow+1 avatars exist. Example: with maxShow 2 and five distinct
            // members, indexes 0, 1 and 2 are added and the loop returns at 3.
            if (i > maxShow) return;

            existMembers.add(member.getMId());
            ImageView imageView = new ImageView(getContext());

            DrawableCreator.Builder builder = new DrawableCreator.Builder();
            // borderColor goes through the same resource lookup as R.color.white, so it must hold
            // a resource id, not an ARGB value.
            int color = borderColor==0?R.color.white:borderColor;
            Drawable g = builder.setSolidColor(Global.getColorResource(color))
                    .setCornersRadius(DensityUtils.dpToPx(avatarDpSize))
                    .build();
            imageView.setBackgroundDrawable(g);
            imageView.setPadding(DensityUtils.dpToPx(borderWidth),DensityUtils.dpToPx(borderWidth),DensityUtils.dpToPx(borderWidth),DensityUtils.dpToPx(borderWidth));

            LayoutParams lKC = new LayoutParams(size, size);
            lKC.leftMargin = leftMargin;
            lKC.topMargin = topMargin;
            addView(imageView, lKC);

            // With five members and maxShow 2, the third view shows more_member_icon instead of a
            // face. The length test counts the raw array, including nulls and duplicates.
            if(showMoreAvatar && i == maxShow && members.length >= maxShow)
                imageView.setImageResource(moreImageResource);
            else
                member.showMemberAvatar(imageView);

            int padding;
            // Default step: 25 dp avatars advance 16.75 dp, so each one overlaps the previous one
            // by about 8 dp.
            if(spaceDpSize == 0)
                padding = DensityUtils.dpToPxDouble(avatarDpSize * 0.67f);
            else
                padding = DensityUtils.dpToPx(spaceDpSize);
            leftMargin += padding;

            // Wraps when the next left edge passes the screen width minus the avatar size and this
            // view's horizontal padding; the next row starts 30 dp lower at the left edge.
            if (leftMargin > DensityUtils.screenWidth - size - getPaddingRight() - getPaddingLeft()) {
                topMargin += DensityUtils.dpToPx(30);
                leftMargin = 0;
            }

            i++;
        }
    }

    public void setMaxShow(int maxShow) {
        this.maxShow = maxShow;
    }

    public void setNeedFirstAvatarSpace(boolean needFirstAvatarSpace) {
        this.needFirstAvatarSpace = needFirstAvatarSpace;
    }

    public void setShowMoreAvatar(boolean showMoreAvatar) {
        this.showMoreAvatar = showMoreAvatar;
    }

    public void setSpaceDpSize(int spaceDpSize) {
        this.spaceDpSize = spaceDpSize;
    }

    /**
     * Rebuilds the children like setData, but skips every repeated getMId, not only early ones. It
     * ignores maxShow, showMoreAvatar, spaceDpSize, borderColor and borderWidth, and gives each
     * avatar the border_white background with 1 dp padding.
     */
    public void showSpecialList(IMember[] data){
        if(data == null || data.length < 1){
            setVisibility(GONE);
            return;
        }
        this.members = data;
        removeAllViewsInLayout();
        setVisibility(VISIBLE);

        int size = DensityUtils.dpToPx(avatarDpSize);
        int moreImageResource = R.drawable.more_member_icon;
        // This start offset is 5 raw pixels, not a value converted from dp.
        int leftMargin = needFirstAvatarSpace?5:0;
        int topMargin = 0;
        Set<String> existMembers = new HashSet<>();

        int i = 0;
        for (IMember member: members) {
            if (member == null || existMembers.contains(member.getMId()))   continue;
            // Caps the faces at five; the loop breaks before adding a sixth.
            if(i >= 5) break;

            existMembers.add(member.getMId());
            ImageView imageView = new ImageView(getContext());
            imageView.setBackgroundResource(R.drawable.border_white);
            imageView.setPadding(DensityUtils.dpToPx(1),DensityUtils.dpToPx(1),DensityUtils.dpToPx(1),DensityUtils.dpToPx(1));

            LayoutParams lKC = new LayoutParams(size, size);
            lKC.leftMargin = leftMargin;
            lKC.topMargin = topMargin;
            addView(imageView, lKC);

            if(TextUtils.isEmpty(member.getMAvatar()))
            {
                imageView.setImageResource(R.drawable.default_avatar_parent);
            }
            else
            {
                ImageLoader2.getInstance().displayDefault(member.getMAvatar(), imageView);
            }

            // Step uses integer division: 25 dp gives 25 + 25/14 = 26 dp, which leaves a 1 dp gap
            // between avatars instead of an overlap.
            int padding = DensityUtils.dpToPx(avatarDpSize + avatarDpSize/14);
            leftMargin += padding;

            if (leftMargin > DensityUtils.screenWidth - size - getPaddingRight() - getPaddingLeft()) {
                // Rows here sit only 5 dp apart, so with 25 dp avatars a wrapped row overlaps the
                // one above.
                topMargin += DensityUtils.dpToPx(5);
                leftMargin = 0;
            }
            i++;
        }

        // The more icon is appended after the loop in every case, at the margin where the next
        // avatar would have gone.
        ImageView imageView = new ImageView(getContext());
        imageView.setBackgroundResource(R.drawable.border_white);
        imageView.setPadding(DensityUtils.dpToPx(1),DensityUtils.dpToPx(1),DensityUtils.dpToPx(1),DensityUtils.dpToPx(1));

        LayoutParams lKC = new LayoutParams(size, size);
        lKC.leftMargin = leftMargin;
        lKC.topMargin = topMargin;
        addView(imageView, lKC);

        imageView.setImageResource(moreImageResource);
    }
}
