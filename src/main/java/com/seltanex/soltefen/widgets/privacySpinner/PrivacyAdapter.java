/*
 * Backs a privacy Spinner that offers up to four visibility options (public, private, parents,
 * myself) in a fixed order, using parallel string and icon arrays. setBabyIds and setHideMyself
 * feed refreshType. It picks one of four option sets from whether any listed baby is not a dad or
 * mom and whether "myself" is hidden, then swaps the arrays and refreshes the spinner. getPrivacy
 * and getPositionByPrivacy translate between spinner positions and privacy keys in that same
 * order.
 */
package com.seltanex.soltefen.widgets.privacySpinner;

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

public class PrivacyAdapter extends BaseAdapter
{
    /**
     * Each type names one option set: the parents types include "parents", the family types drop
     * it, and the NO_MYSELF variants drop "myself".
     */
    private static final int TYPE_PARENTS_ALL      = 0;
    private static final int TYPE_PARENTS_NO_MYSELF = 1;
    private static final int TYPE_FAMILY_ALL       = 2;
    private static final int TYPE_FAMILY_NO_MYSELF  = 3;

    /**
     * The STRINGS and ICONS arrays of one type are parallel, so index i of both describes the same
     * option. Their order must match getPrivacy and getPositionByPrivacy.
     */
    private static final int[] STRINGS_PARENTS_ALL = { R.string.rdo_visibility_public,
            R.string.rdo_visibility_private, R.string.rdo_visibility_parents, R.string.rdo_visibility_myself };

    private static final int[] STRINGS_PARENTS_NO_MYSELF = { R.string.rdo_visibility_public,
            R.string.rdo_visibility_private, R.string.rdo_visibility_parents };

    private static final int[] STRINGS_FAMILY_ALL = { R.string.rdo_visibility_public,
            R.string.rdo_visibility_private, R.string.rdo_visibility_myself };

    private static final int[] STRINGS_FAMILY_NO_MYSELF = { R.string.rdo_visibility_public,
            R.string.rdo_visibility_private };

    private static final int[] ICONS_PARENTS_ALL = { R.drawable.icon_visible_all,
            R.drawable.icon_visible_family, R.drawable.icon_visible_parents, R.drawable.icon_visible_me };

    private static final int[] ICONS_PARENTS_NO_MYSELF = { R.drawable.icon_visible_all,
            R.drawable.icon_visible_family, R.drawable.icon_visible_parents };

    private static final int[] ICONS_FAMILY_ALL = { R.drawable.icon_visible_all,
            R.drawable.icon_visible_family, R.drawable.icon_visible_me };

    private static final int[] ICONS_FAMILY_NO_MYSELF = { R.drawable.icon_visible_all,
            R.drawable.icon_visible_family };

    /**
     * Starts on the parents-with-myself set, matching mType's default of 0, so refreshType only
     * needs to swap arrays when the type actually changes.
     */
    private int[] mStrings = STRINGS_PARENTS_ALL;

    private int[] mIcons = ICONS_PARENTS_ALL;

    private long[] mBabyIds;

    private int mType;

    private boolean mHideMyself;

    private Integer mTextSize;

    private boolean mShowIcon = true;

    /**
     * Maps a privacy key to its localized label; an empty or unrecognized key gives null because
     * iRes stays 0.
     */
    public static String getPrivacyName(String privacy)
    {
        if (TextUtils.isEmpty(privacy))
            return null;
        int iRes = 0;
        switch (privacy)
        {
            case "public":
                iRes = R.string.rdo_visibility_public;
                break;
            case "parents":
                iRes = R.string.rdo_visibility_parents;
                break;
            case "private":
                iRes = R.string.rdo_visibility_private;
                break;
            case "myself":
                iRes = R.string.rdo_visibility_myself;
                break;
        }
        return iRes != 0 ?  Global.getString(iRes) : null;
    }

    public void setBabyIds(long[] babyIds)
    {
        // Null or empty input leaves the previous ids and type untouched.
        if (babyIds == null || babyIds.length == 0)
            return;

        mBabyIds = babyIds;
        refreshType();
    }

    public void setHideMyself(boolean hideMyself)
    {
        mHideMyself = hideMyself;
        // refreshType walks mBabyIds, so setBabyIds with a non-empty array has to be called before
        // this.
        refreshType();
    }

    public void setTextSize(int textSize)
    {
        mTextSize = textSize;
    }

    public void setShowIcon(boolean showIcon) {
        mShowIcon = showIcon;
    }

    private void refreshType()
    {
        // The old type is kept so the spinner is only notified when the option set really changes.
        int type = mType;
        mType = TYPE_PARENTS_ALL;

        // One resolved baby whose isDadOrMom is false is enough to choose the family set, and ids
        // the provider returns null for are skipped. For example, ids {1, 2} where 2 is a
        // non-parent yield TYPE_FAMILY_ALL, or TYPE_FAMILY_NO_MYSELF when mHideMyself is set.
        for (long babyId : mBabyIds)
        {
            Baby baby = BabyProvider.getInstance().getBabyById(babyId);
            if (baby != null && !baby.isDadOrMom())
            {
                mType = TYPE_FAMILY_ALL;
                break;
            }
        }

        if (mType == TYPE_PARENTS_ALL)
        {
            if (mHideMyself)
                mType = TYPE_PARENTS_NO_MYSELF;
        }
        else
        {
            if (mHideMyself)
                mType = TYPE_FAMILY_NO_MYSELF;
        }

        if (mType != type)
        {
            switch (mType)
            {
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
     * Position 2 is "parents" in the parents sets and "myself" in the family sets, since the
     * family sets have no parents entry. Any other position falls back to "public".
     */
    public String getPrivacy(int position)
    {
        switch (position)
        {
            case 0: return "public";
            case 1: return "private";
            case 2: return mType == TYPE_PARENTS_ALL || mType == TYPE_PARENTS_NO_MYSELF ? "parents" : "myself";
            case 3: return "myself";
        }

        return "public";
    }

    /**
     * Works as the inverse of getPrivacy: "myself" is position 3 in a parents set but 2 in a
     * family set. An empty or unknown key gives position 0.
     */
    public int getPositionByPrivacy(String privacy)
    {
        if (TextUtils.isEmpty(privacy))
            return 0;

        switch (privacy)
        {
            case "public": return 0;
            case "private": return 1;
            case "myself": return mType == TYPE_PARENTS_ALL || mType == TYPE_PARENTS_NO_MYSELF ? 3 : 2;
            case "parents": return 2;
        }

        return 0;
    }

    @Override
    public int getCount()
    {
        return mStrings.length;
    }

    /**
     * No item object is kept; the privacy key for a position comes from getPrivacy.
     */
    @Override
    public Object getItem(int position)
    {
        return null;
    }

    @Override
    public long getItemId(int position)
    {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // A fresh row is inflated on every call and convertView is not reused.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.widget_spinner_privacy, parent, false);
        ImageView ivPrivacy = (ImageView) view.findViewById(R.id.ivPrivacy);
        TextView tvPrivacy = (TextView) view.findViewById(R.id.tvPrivacy);
        // The modulo keeps the index inside the array; for example, position 3 with a two-entry
        // set reads index 1.
        ivPrivacy.setImageResource(mIcons[position % mIcons.length]);
        tvPrivacy.setText(mStrings[position % mStrings.length]);

        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent)
    {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.widget_spinner_privacy_item, parent, false);

        ViewHolder viewHolder = new ViewHolder(view);
        view.setTag(viewHolder);

        // With icons off, the icon view is removed from the layout rather than left as blank
        // space.
        if (mShowIcon) {
            viewHolder.icon.setImageResource(mIcons[position % mIcons.length]);
        } else {
            viewHolder.icon.setVisibility(View.GONE);
        }
        viewHolder.text.setText(mStrings[position % mStrings.length]);

        // Null keeps the layout's own size; TextView.setTextSize takes the value in sp.
        if (mTextSize != null) {
            viewHolder.text.setTextSize(mTextSize);
        }

        // The divider is hidden under the last row, and the title view appears only above the
        // first row.
        viewHolder.splitLine.setVisibility(position == getCount() - 1 ? View.INVISIBLE : View.VISIBLE);
        viewHolder.dropdownTitle.setVisibility(position == 0 ? View.VISIBLE : View.GONE);

        return view;
    }

    static class ViewHolder
    {
        @BindView(R.id.title) View dropdownTitle;
        @BindView(R.id.icon) ImageView icon;
        @BindView(R.id.text) TextView text;
        @BindView(R.id.split_line) View splitLine;

        public ViewHolder(View view)
        {
            ButterKnife.bind(this, view);
        }
    }
}
