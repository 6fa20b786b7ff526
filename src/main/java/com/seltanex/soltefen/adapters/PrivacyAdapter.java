/*
 * Supplies the options of a privacy spinner: which visibility choices appear, their labels and
 * icons, and the mapping between a row position and a privacy key string. Setting baby ids or the
 * hide-myself flag runs refreshType, which looks the babies up in BabyProvider, picks one of four
 * option sets and swaps the label and icon arrays, notifying the list only when the set changes.
 * getPrivacy and getPositionByPrivacy both read the current type, so a position means a different
 * key depending on which set is active. getDropDownView builds on getView and then adjusts the
 * decorations that only the open list shows.
 */
package com.seltanex.soltefen.adapters;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.provider.BabyProvider;

public class PrivacyAdapter extends BaseAdapter {

    /**
     * PARENTS types apply when every baby found is dad-or-mom, FAMILY types when at least one is
     * not; the NO_MYSELF variants drop the myself choice.
     */
    private static final int TYPE_PARENTS_ALL = 0;
    private static final int TYPE_PARENTS_NO_MYSELF = 1;
    private static final int TYPE_FAMILY_ALL = 2;
    private static final int TYPE_FAMILY_NO_MYSELF = 3;

    /**
     * Label and icon arrays are index-aligned by type, and every set starts with public at 0 and
     * private at 1.
     */
    private static final int STRINGS_PARENTS_ALL [] = new int[] {R.string.rdo_visibility_public, R.string.rdo_visibility_private, R.string.rdo_visibility_parents, R.string.rdo_visibility_myself};
    private static final int STRINGS_PARENTS_NO_MYSELF [] = new int[] {R.string.rdo_visibility_public, R.string.rdo_visibility_private, R.string.rdo_visibility_parents};
    private static final int STRINGS_FAMILY_ALL [] = new int[] {R.string.rdo_visibility_public, R.string.rdo_visibility_private, R.string.rdo_visibility_myself};
    private static final int STRINGS_FAMILY_NO_MYSELF [] = new int[] {R.string.rdo_visibility_public, R.string.rdo_visibility_private};

    private static final int ICONS_PARENTS_ALL [] = new int[] {R.drawable.icon_visible_all, R.drawable.icon_visible_family, R.drawable.icon_visible_parents, R.drawable.icon_visible_me};
    private static final int ICONS_PARENTS_NO_MYSELF [] = new int[] {R.drawable.icon_visible_all, R.drawable.icon_visible_family, R.drawable.icon_visible_parents};
    private static final int ICONS_FAMILY_ALL [] = new int[] {R.drawable.icon_visible_all, R.drawable.icon_visible_family, R.drawable.icon_visible_me};
    private static final int ICONS_FAMILY_NO_MYSELF [] = new int[] {R.drawable.icon_visible_all, R.drawable.icon_visible_family};

    /**
     * These defaults match mType's initial value 0, TYPE_PARENTS_ALL, so an adapter whose setters
     * never run shows all four options.
     */
    private int mStrings[] = STRINGS_PARENTS_ALL;
    private int mIcons[] = ICONS_PARENTS_ALL;
    /**
     * Null keeps the layout's own text size.
     */
    private Integer mTextSize;
    private long[] mBabyIds;
    private boolean mHideMyself;
    private boolean mShowIcon = true;
    private boolean mIsShowCustomArrow;

    private int mType;

    static class ViewHolder {
        @BindView(R.id.title)
        View dropdownTitle;
        @BindView(R.id.icon)
        ImageView icon;
        @BindView(R.id.text)
        TextView text;
        @BindView(R.id.arrow)
        View arrow;
        @BindView(R.id.split_line)
        View splitLine;

        public ViewHolder(View view)
        {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Maps a privacy key to its localized label; null, empty or unknown keys give null.
     */
    public static String getPrivacyName(String privacy) {
        if(TextUtils.isEmpty(privacy))
            return null;

        int strRes = 0;
        switch (privacy) {
            case "public":
                strRes = R.string.rdo_visibility_public;
                break;
            case "parents":
                strRes = R.string.rdo_visibility_parents;
                break;
            case "private":
                strRes = R.string.rdo_visibility_private;
                break;
            case "myself":
                strRes = R.string.rdo_visibility_myself;
                break;
        }

        if(strRes != 0)
            return Global.getString(strRes);
        else
            return null;
    }

    /**
     * Wraps one id so refreshType handles a single baby and many alike.
     */
    public void setBabyIds(long babyId) {
        this.mBabyIds = new long[]{babyId};
        refreshType();
    }

    public void setBabyIds(long[] babyIds) {
        // Null or empty input is ignored, keeping the previous ids and option set.
        if(babyIds == null || babyIds.length == 0)
            return;

        this.mBabyIds = babyIds;
        refreshType();
    }

    public void setHideMyself(boolean hide) {
        this.mHideMyself = hide;
        refreshType();
    }

    public void setShowCustomArrow(boolean isShowCustomArrow) {
        this.mIsShowCustomArrow = isShowCustomArrow;
    }

    /**
     * Text size and icon visibility are read only when getView binds a row; neither setter
     * notifies the list.
     */
    public void setTextSize(int sp) {
        this.mTextSize = sp;
    }

    public void setShowIcon(boolean is) {
        mShowIcon = is;
    }

    private void refreshType() {
        int lastType = mType;
        mType = TYPE_PARENTS_ALL;
        // The scan stops at the first baby that exists and is not dad-or-mom; ids the provider
        // cannot resolve are skipped, so they leave the parents set in place. Example: ids {a, b}
        // where a is dad-or-mom and b is not gives TYPE_FAMILY_ALL, or TYPE_FAMILY_NO_MYSELF when
        // mHideMyself is set.
        for(long babyId : mBabyIds) {
            Baby baby = BabyProvider.getInstance().getBabyById(babyId);
            if(baby == null || baby.isDadOrMom())
                continue;

            mType = TYPE_FAMILY_ALL;
            break;
        }

        if(mType == TYPE_PARENTS_ALL) {
            if(mHideMyself)
                mType = TYPE_PARENTS_NO_MYSELF;
        } else {
            if(mHideMyself)
                mType = TYPE_FAMILY_NO_MYSELF;
        }

        // Arrays and the redraw change only on a real type change, so setter calls that end in the
        // same set cost nothing.
        if(mType != lastType) {
            switch (mType) {
                case TYPE_PARENTS_ALL:
                    mStrings = STRINGS_PARENTS_ALL;
                    mIcons = ICONS_PARENTS_ALL;
                    break;
                case TYPE_PARENTS_NO_MYSELF:
                    mStrings = STRINGS_PARENTS_NO_MYSELF;
                    mIcons = ICONS_PARENTS_NO_MYSELF;
                    break;
                case TYPE_FAMILY_ALL:
                    mStrings = STRINGS_FAMILY_ALL;
                    mIcons = ICONS_FAMILY_ALL;
                    break;
                case TYPE_FAMILY_NO_MYSELF:
                    mStrings = STRINGS_FAMILY_NO_MYSELF;
                    mIcons = ICONS_FAMILY_NO_MYSELF;
                    break;
            }

            notifyDataSetChanged();
        }
    }

    /**
     * Position 2 is parents in the parents sets but myself in the family sets, because the family
     * arrays have no parents entry; any other position falls back to public. Example: in
     * TYPE_FAMILY_ALL, position 2 gives "myself".
     */
    public String getPrivacy(int position) {
        switch (position) {
            case 0:
                return "public";
            case 1:
                return "private";
            case 2:
                return (mType == TYPE_PARENTS_ALL || mType == TYPE_PARENTS_NO_MYSELF) ? "parents" : "myself";
            case 3:
                return "myself";
        }
        return "public";
    }

    /**
     * Reverse of getPrivacy: myself is row 3 in the parents sets and row 2 in the family sets, and
     * empty or unknown keys give row 0, public.
     */
    public int getPositionByPrivacy(String privacy) {
        if(TextUtils.isEmpty(privacy))
            return 0;

        switch (privacy) {
            case "public":
                return 0;
            case "private":
                return 1;
            case "parents":
                return 2;
            case "myself":
                return (mType == TYPE_PARENTS_ALL || mType == TYPE_PARENTS_NO_MYSELF) ? 3 : 2;
        }

        return 0;
    }

    @Override
    public int getCount() {
        // Between 2 and 4 rows, depending on the active set.
        return mStrings.length;
    }

    @Override
    public Object getItem(int i) {
        // Rows carry no item object or stable id; getPrivacy gives the key for a position.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A new row is inflated and keeps its ViewHolder as tag; a recycled row reuses that tag.
        if(view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.spinner_view_privacy, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder)view.getTag();
        }

        if (mShowIcon)
        {
            // The modulo keeps the index inside the active array even for a position past its end.
            holder.icon.setImageResource(mIcons[i % mIcons.length]);
        }
        else
        {
            holder.icon.setVisibility(View.GONE);
        }

        holder.text.setText(mStrings[i % mStrings.length]);

        // The closed spinner shows no split line, and the custom arrow is only switched on when
        // requested.
        holder.splitLine.setVisibility(View.INVISIBLE);
        if(mIsShowCustomArrow)
            holder.arrow.setVisibility(View.VISIBLE);

        if(mTextSize != null)
            holder.text.setTextSize(mTextSize);

        return view;
    }

    @Override
    public View getDropDownView(int i, View view, ViewGroup viewGroup) {
        // Starts from the closed-row binding, then shows a split line under every row but the
        // last, hides the arrow and shows the title only above the first row.
        view = getView(i, view, viewGroup);

        ViewHolder holder = (ViewHolder) view.getTag();
        holder.splitLine.setVisibility(i == getCount() - 1 ? View.INVISIBLE : View.VISIBLE);
        holder.arrow.setVisibility(View.INVISIBLE);
        holder.dropdownTitle.setVisibility(i == 0 ? View.VISIBLE : View.GONE);

        return view;
    }
}
