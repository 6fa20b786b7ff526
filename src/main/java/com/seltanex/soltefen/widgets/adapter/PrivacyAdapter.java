package com.seltanex.soltefen.widgets.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.repository.provider.UserProvider;

import java.util.ArrayList;
import java.util.List;

import app.babies.FamilyMemberCache;

/**
 * The privacy choices of a moment, diary, letter or milestone ("public", "private", "parents",
 * "myself"), for spinners and list dialogs, plus the static labels of a privacy value.
 * <p>
 * The options always keep this order: public, private, parents, myself. "public" is left out by
 * {@link #setHidePublic}; "parents" only exists while every known selected baby is one the user is
 * dad or mom of; "myself" is left out when the item belongs to another user ({@link #setNotOwner}).
 * After changing the babies or these flags, the list is built again; positions always come from
 * {@link #valueAt} / {@link #indexOfValue} of the current list.
 * <p>
 * Two generations of callers use it, so several members have two names: {@code initData} /
 * {@code initItems} / {@code rebuildOptions}, {@code getPrivacy} / {@code valueAt},
 * {@code getPositionByPrivacy} / {@code indexOfValue}, and the pairs of setters below.
 */
public class PrivacyAdapter extends BaseAdapter {

    public static final String PUBLIC = "public";
    public static final String PRIVATE = "private";
    public static final String PARENTS = "parents";
    public static final String MYSELF = "myself";

    /** Set by the spinner's hint mode: the collapsed row then shows the dropdown arrow too. */
    public boolean dropdownMode;

    private final List<String> options = new ArrayList<>();

    private long[] babyIds;
    private boolean notOwner;
    private boolean hidePublic;
    private boolean useMyselfName;

    private int layoutRes = R.layout.spinner_view_privacy;
    private int backgroundRes;
    private Integer textColor;
    private Integer textSize;
    private boolean showIcon = true;
    private boolean showArrow;
    private boolean showDropdownTitle = true;

    public PrivacyAdapter() {
        this(null, false);
    }

    /**
     * @param babyIds  the babies the item goes to; null or empty counts as babies of the user's own
     * @param notOwner true when the item belongs to another user, which drops "myself"
     */
    public PrivacyAdapter(long[] babyIds, boolean notOwner) {
        this(babyIds, notOwner, false);
    }

    /**
     * @param hidePublic true for items that can't be public (the letters to the future pass it)
     */
    public PrivacyAdapter(long[] babyIds, boolean notOwner, boolean hidePublic) {
        this.babyIds = babyIds;
        this.notOwner = notOwner;
        this.hidePublic = hidePublic;
        rebuildOptions();
    }

    // ---- labels ----

    /**
     * The display name of a privacy value; null for an empty or unknown value.
     */
    public static String getPrivacyName(String privacy) {
        int res = labelRes(privacy, false);
        return res != 0 ? Global.getString(res) : null;
    }

    /** The same as {@link #getPrivacyText}. */
    public static String getPrivacyName(String privacy, String userId) {
        return getPrivacyText(privacy, userId);
    }

    /**
     * The label of a privacy value for an item uploaded by {@code userId}: "myself" on the user's
     * own item reads as "only you", on another user's item as "only the uploader" (myself).
     */
    public static String getPrivacyText(String privacy, String userId) {
        boolean own = userId != null && userId.equals(String.valueOf(UserProvider.getUserId()));
        int res = labelRes(privacy, own);
        return res != 0 ? Global.getString(res) : null;
    }

    /** The same as {@link #getPrivacyName(String)}. */
    public static String getLabel(String privacy) {
        return getPrivacyName(privacy);
    }

    /**
     * The label of a privacy value on the profile of family member {@code memberId} (null when
     * not known): "myself" on the user's own profile reads as "only you".
     */
    public static String getLabelForMember(String privacy, String memberId) {
        boolean own = memberId != null && memberId.equals(FamilyMemberCache.getInstance().getCurrentMemberId());
        int res = labelRes(privacy, own);
        return res != 0 ? Global.getString(res) : null;
    }

    private static int labelRes(String privacy, boolean ownMyself) {
        if (TextUtils.isEmpty(privacy))
            return 0;
        switch (privacy) {
            case PUBLIC:
                return R.string.rdo_visibility_public;
            case PRIVATE:
                return R.string.rdo_visibility_private;
            case PARENTS:
                return R.string.rdo_visibility_parents;
            case MYSELF:
                return ownMyself ? R.string.only_you : R.string.rdo_visibility_myself;
        }
        return 0;
    }

    private static int iconRes(String privacy) {
        switch (privacy) {
            case PUBLIC:
                return R.drawable.icon_visible_all;
            case PRIVATE:
                return R.drawable.icon_visible_family;
            case PARENTS:
                return R.drawable.icon_visible_parents;
            default:
                return R.drawable.icon_visible_me;
        }
    }

    // ---- which options ----

    public void setBabyIds(long babyId) {
        setBabyIds(new long[]{babyId});
    }

    /** A null or empty array is ignored, so the previous babies stay. */
    public void setBabyIds(long[] babyIds) {
        if (babyIds == null || babyIds.length == 0)
            return;
        this.babyIds = babyIds;
        rebuildOptions();
    }

    public void setNotOwner(boolean notOwner) {
        this.notOwner = notOwner;
        rebuildOptions();
    }

    public void setHidePublic(boolean hidePublic) {
        this.hidePublic = hidePublic;
        rebuildOptions();
    }

    /** True when the item is the user's own: the "myself" option then reads "only you". */
    public void setUseMyselfName(boolean useMyselfName) {
        this.useMyselfName = useMyselfName;
        notifyDataSetChanged();
    }

    /** The same as {@link #setUseMyselfName}. */
    public void setIsMyselfUploadFlag(boolean isMyselfUpload) {
        setUseMyselfName(isMyselfUpload);
    }

    /**
     * Builds the option list from the babies and the flags. A baby the user is not dad or mom of
     * removes "parents"; ids without a known baby are skipped.
     */
    public void rebuildOptions() {
        boolean parents = true;
        if (babyIds != null) {
            for (long babyId : babyIds) {
                Baby baby = BabyProvider.getInstance().getBabyById(babyId);
                if (baby != null && !baby.isDadOrMom()) {
                    parents = false;
                    break;
                }
            }
        }
        options.clear();
        if (!hidePublic)
            options.add(PUBLIC);
        options.add(PRIVATE);
        if (parents)
            options.add(PARENTS);
        if (!notOwner)
            options.add(MYSELF);
        notifyDataSetChanged();
    }

    /** The same as {@link #rebuildOptions}. */
    public void initData() {
        rebuildOptions();
    }

    /** The same as {@link #rebuildOptions}. */
    public void initItems() {
        rebuildOptions();
    }

    /** The privacy value at a position; a position outside the list gives "private". */
    public String valueAt(int position) {
        if (position < 0 || position >= options.size())
            return PRIVATE;
        return options.get(position);
    }

    /** The same as {@link #valueAt}. */
    public String getPrivacy(int position) {
        return valueAt(position);
    }

    /** The position of a privacy value; an empty or absent value gives 0. */
    public int indexOfValue(String privacy) {
        int i = TextUtils.isEmpty(privacy) ? -1 : options.indexOf(privacy);
        return Math.max(i, 0);
    }

    /** The same as {@link #indexOfValue}. */
    public int getPositionByPrivacy(String privacy) {
        return indexOfValue(privacy);
    }

    // ---- looks ----

    public void setLayoutRes(int layoutRes) {
        this.layoutRes = layoutRes;
    }

    /** The same as {@link #setLayoutRes}. */
    public void setLayoutResId(int layoutRes) {
        setLayoutRes(layoutRes);
    }

    /** The background of every row; 0 keeps the layout's own. */
    public void setBackgroundRes(int backgroundRes) {
        this.backgroundRes = backgroundRes;
    }

    /** The same as {@link #setBackgroundRes}. */
    public void setItemBgResId(int backgroundRes) {
        setBackgroundRes(backgroundRes);
    }

    /** A color value (not a resource id) for the option text. */
    public void setTextColor(int color) {
        this.textColor = color;
    }

    /** The same as {@link #setTextColor}. */
    public void setTextColor2(int color) {
        setTextColor(color);
    }

    /** In sp. */
    public void setTextSize(int sp) {
        this.textSize = sp;
    }

    public void setShowIcon(boolean showIcon) {
        this.showIcon = showIcon;
    }

    /** Whether the collapsed row shows the dropdown arrow. */
    public void setShowArrow(boolean showArrow) {
        this.showArrow = showArrow;
    }

    /** The same as {@link #setShowArrow}. */
    public void setShowCustomArrow(boolean showArrow) {
        setShowArrow(showArrow);
    }

    /** Whether the dropdown shows its title above the first option. */
    public void setShowDropdownTitle(boolean show) {
        this.showDropdownTitle = show;
    }

    /** The same as {@link #setShowDropdownTitle}. */
    public void setIfShowHead(boolean show) {
        setShowDropdownTitle(show);
    }

    // ---- adapter ----

    @Override
    public int getCount() {
        return options.size();
    }

    @Override
    public Object getItem(int position) {
        return valueAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = bind(position, convertView, parent);
        ViewHolder holder = (ViewHolder) view.getTag();
        // The collapsed row has no divider and no title.
        if (holder.splitLine != null)
            holder.splitLine.setVisibility(View.INVISIBLE);
        if (holder.title != null)
            holder.title.setVisibility(View.GONE);
        if (holder.arrow != null)
            holder.arrow.setVisibility(showArrow || dropdownMode ? View.VISIBLE : View.INVISIBLE);
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View view = bind(position, convertView, parent);
        ViewHolder holder = (ViewHolder) view.getTag();
        // A divider under every option but the last; the title only above the first.
        if (holder.splitLine != null)
            holder.splitLine.setVisibility(position == getCount() - 1 ? View.INVISIBLE : View.VISIBLE);
        if (holder.title != null)
            holder.title.setVisibility(showDropdownTitle && position == 0 ? View.VISIBLE : View.GONE);
        if (holder.arrow != null)
            holder.arrow.setVisibility(View.INVISIBLE);
        return view;
    }

    private View bind(int position, View view, ViewGroup parent) {
        ViewHolder holder = view != null && view.getTag() instanceof ViewHolder ? (ViewHolder) view.getTag() : null;
        if (holder == null || holder.layoutRes != layoutRes) {
            view = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
            holder = new ViewHolder(view, layoutRes);
            view.setTag(holder);
        }
        String privacy = valueAt(position);
        if (backgroundRes != 0)
            view.setBackgroundResource(backgroundRes);
        if (holder.icon != null) {
            if (showIcon) {
                holder.icon.setVisibility(View.VISIBLE);
                holder.icon.setImageResource(iconRes(privacy));
            } else {
                holder.icon.setVisibility(View.GONE);
            }
        }
        if (holder.text != null) {
            holder.text.setText(labelRes(privacy, useMyselfName));
            if (textSize != null)
                holder.text.setTextSize(textSize);
            if (textColor != null)
                holder.text.setTextColor(textColor);
        }
        return view;
    }

    /** The views of one row; a custom layout may lack any of them. */
    public static class ViewHolder {
        final int layoutRes;
        public final View title;
        public final ImageView icon;
        public final TextView text;
        public final View splitLine;
        public final View arrow;

        ViewHolder(View view, int layoutRes) {
            this.layoutRes = layoutRes;
            title = view.findViewById(R.id.title);
            icon = view.findViewById(R.id.icon);
            text = view.findViewById(R.id.text);
            splitLine = view.findViewById(R.id.split_line);
            arrow = view.findViewById(R.id.arrow);
        }
    }
}
