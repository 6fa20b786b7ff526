/*
 * Holds one tag's data in public fields, filled either through the Builder or field by field, and
 * adds display, navigation and height/weight helpers on top. A height or weight reading lives in
 * tag_field_info: the first attribute whose columns_name TagUtil reports as height or weight
 * carries the value and unit, and any attribute with columns_type "datetime" carries the time in
 * seconds. The getters read that list and the setters write it, first borrowing a copy of the
 * global height or weight tag's list when this entity has none. directTo picks a screen from
 * return_uri and clears the matching GlobalData "new" flag, and getDefault hands out one shared
 * placeholder instance. Equality and hashing use tag_id only, ignoring case.
 */
package com.seltanex.soltefen.views.ImageTag.tagmanager.bean;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.app.GlobalData;
import com.seltanex.soltefen.base.BaseObject;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.views.ImageTag.milestone.EditMilestoneActivity;
import com.seltanex.soltefen.views.image_tag.tagDetails.NTagDetailActivity;
import com.seltanex.soltefen.views.ImageTag.tagInstance.HeightOrWeightDetailActivity;
import com.seltanex.soltefen.views.ImageTag.tagmanager.TagUtil;

import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class TagEntity extends BaseObject {
    public String icon_type;
    public String button_desc;
    public List<TagAttribute> tag_field_info;
    public String page_uri;
    public String return_uri;

    /**
     * Flags are matched against tag_flag ignoring case by the isIdCard, isMedical, isHeight and
     * isWeight checks, while getTagName matches height and weight exactly.
     */
    public static final String TAG_IDCARD = "idcard";
    public static final String TAG_MEDICAL = "medical";
    public static final String TAG_HEIGHT = "height";
    public static final String TAG_WEIGHT = "weight";
    public static final String TAG_INSURANCE = "insurance";
    public static final String TAG_RECOMMEND = "recommend";


    /**
     * No-argument constructor for subclasses; the field initializers such as canChooseVideoOrGif
     * and isCanDelete still set their true defaults here.
     */
    protected TagEntity(){
    }

    /**
     * Copies every builder field, sharing the values and tag_field_info list objects with the
     * builder rather than copying them; fields the builder lacks, such as the counts, insurance
     * data and tag_day_desc, keep their defaults.
     */
    private TagEntity(Builder builder) {
        tag_id = builder.tag_id;
        active = builder.active;
        hot = builder.hot;
        weight = builder.weight;
        tag_type = builder.tag_type;
        tag_name = builder.tag_name;
        tag_icon = builder.tag_icon;
        icon_type = builder.icon_type;
        tag_color = builder.tag_color;
        tag_desc = builder.tag_desc;
        special_tag = builder.special_tag;
        page_uri = builder.page_uri;
        return_uri = builder.return_uri;
        tag_field_info = builder.tag_field_info;
        tag_record_id = builder.tag_record_id;
        button_desc = builder.button_desc;
        tag_theme = builder.tag_theme;
        big_data = builder.big_data;
        percent = builder.percent;
        values = builder.values;
        user_id = builder.user_id;
        relation_name = builder.relation_name;
        tag_flag = builder.tag_flag;
        days = builder.days;
    }

    public boolean isFamilyTag(){
        // True when any one holds: return_uri mentions "family", a non-empty user_id outside
        // family-tree mode, or a relation name. For example user_id "42" with
        // Global.isFamilyTree() false gives true, and directTo overwrites user_id and may fill
        // return_uri, so the answer can change after navigation.
        return (!TextUtils.isEmpty(return_uri) && return_uri.contains("family"))
                || (!Global.isFamilyTree() && !TextUtils.isEmpty(user_id))
                || !TextUtils.isEmpty(relation_name);
    }

    public String tag_record_id;

    public String getTagName()
    {
        // An empty name is filled from tag_flag and written back into tag_name, so later direct
        // reads of tag_name (getName, hasNew) see it; flags other than exactly "height" or
        // "weight" leave the name empty or null.
        if (TextUtils.isEmpty(tag_name))
        {
            if(TAG_HEIGHT.equals(tag_flag)) {
                tag_name = Global.getString(R.string.myHeight);
            }
            else if(TAG_WEIGHT.equals(tag_flag)) {
                tag_name = Global.getString(R.string.myWeight);
            }
        }
        return tag_name;
    }

    public void setText(TextView tagName) {
        if (tagName == null)
            return;
        try {
            // Emptiness is tested with the unit stored on the attribute, but the text below is
            // formatted with the unit TagUtil reports, so the two can differ. Example: a height
            // attribute holding "170" with the height unit "inch" shows the name, then "66.93
            // inch". Any exception leaves the view's text unchanged.
            if (TextUtils.isEmpty(getHeightOrWeightValue(getHeightOrWeightUnit())))
                tagName.setText(getTagName());
            else {
                String unit;
                // Anything TagUtil does not recognise as height, by id or name, is shown with the
                // weight unit.
                if (TagUtil.isHeightTag(tag_id, getTagName()))
                    unit = TagUtil.getHeightUnit();
                else
                    unit = TagUtil.getWeightUnit();
                tagName.setText(getTagName() + " " + getHeightOrWeightValue(unit) + " " + unit);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public String big_data;

    public boolean isBigDataTag()
    {
        return !TextUtils.isEmpty(big_data);
    }

    public boolean canChooseVideoOrGif = true;
    public float percent;
    public String getPercent()
    {
        return StringHelper.toPercent(percent);
    }

    public boolean isThemeTag()
    {
        return !TextUtils.isEmpty(tag_theme);
    }

    public List<String> values;
    public String user_id;
    public String relation_name;

    public void setTagIcon(ImageView tagIcon) {
        // When the icon URL is empty or the view is null nothing is loaded, and the view keeps
        // whatever image it already had.
        if (!TextUtils.isEmpty(tag_icon) && tagIcon != null)
            ImageLoaderHelper.getInstance().show(tag_icon, tagIcon);
    }

    /**
     * Fluent builder; each setter stores its value and returns the same Builder, and build may run
     * repeatedly, with every result sharing the builder's list references.
     */
    public static final class Builder {
        private String tag_id;
        private boolean active;
        private int hot;
        private int weight;
        private int tag_type;
        private String tag_name;
        private String tag_icon;
        private String icon_type;
        private String tag_color;
        private String tag_desc;
        private boolean special_tag;
        private String page_uri;
        private String return_uri;
        private List<TagAttribute> tag_field_info;
        private String tag_record_id;
        private String button_desc;
        private String tag_theme;
        private String big_data;
        private float percent;
        private List<String> values;
        private String user_id;
        private String relation_name;
        private String tag_flag;
        private int days;

        /**
         * Private, so builders are obtained only through newBuilder.
         */
        private Builder() {
        }

        public Builder tag_id(String val) {
            tag_id = val;
            return this;
        }

        public Builder active(boolean val) {
            active = val;
            return this;
        }

        public Builder hot(int val) {
            hot = val;
            return this;
        }

        public Builder weight(int val) {
            weight = val;
            return this;
        }

        public Builder tag_type(int val) {
            tag_type = val;
            return this;
        }

        public Builder tag_name(String val) {
            tag_name = val;
            return this;
        }

        public Builder tag_icon(String val) {
            tag_icon = val;
            return this;
        }

        public Builder icon_type(String val) {
            icon_type = val;
            return this;
        }

        public Builder tag_color(String val) {
            tag_color = val;
            return this;
        }

        public Builder tag_desc(String val) {
            tag_desc = val;
            return this;
        }

        public Builder special_tag(boolean val) {
            special_tag = val;
            return this;
        }

        public Builder page_uri(String val) {
            page_uri = val;
            return this;
        }

        public Builder return_uri(String val) {
            return_uri = val;
            return this;
        }

        public Builder tag_field_info(List<TagAttribute> val) {
            tag_field_info = val;
            return this;
        }

        public Builder tag_record_id(String val) {
            tag_record_id = val;
            return this;
        }

        public Builder button_desc(String val) {
            button_desc = val;
            return this;
        }

        public Builder tag_theme(String val) {
            tag_theme = val;
            return this;
        }

        public Builder big_data(String val) {
            big_data = val;
            return this;
        }

        public Builder percent(float val) {
            percent = val;
            return this;
        }

        public Builder values(List<String> val) {
            values = val;
            return this;
        }

        public Builder user_id(String user_id) {
            this.user_id = user_id;
            return this;
        }

        public Builder relation_name(String relation_name) {
            this.relation_name = relation_name;
            return this;
        }

        public Builder tag_flag(String tag_flag) {
            this.tag_flag = tag_flag;
            return this;
        }

        public Builder days(int val) {
            days = val;
            return this;
        }
        public TagEntity build() {
            return new TagEntity(this);
        }
    }

    /**
     * Lazily creates one shared "add tag" placeholder with a null id and tag_type 2. Its name is
     * re-read from resources on every call, overwriting any write a caller made to tag_name. With
     * a null id it never equals any entity, itself included.
     */
    public static TagEntity getDefault()
    {
        if(defaultTag == null)
        {
            defaultTag = TagEntity.newBuilder().tag_id(null).tag_name(Global.getString(R.string.add_tag)).tag_type(2).build();
        }
        defaultTag.tag_name = Global.getString(R.string.add_tag);
        return defaultTag;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Holds the single placeholder returned by getDefault; every caller gets this same object.
     */
    static TagEntity defaultTag;

    public String tag_id;
    public boolean active;
    public int hot;
    public boolean special_tag;
    public int tag_type;
    public String tag_name;
    public String tag_icon;
    public String tag_desc;
    public String tag_color;
    public int weight;
    public String tag_flag;
    public int days;

    /**
     * Filled by putDayDesc and emptied by reset.
     */
    public HashMap<String, String> tag_day_desc;

    public int pictures_count;
    public int videos_count;
    /**
     * Boxed, so absent values stay null; isLike, getTagLikesCount and getTagCmtsCount read null as
     * false or 0.
     */
    public Integer baby_moment_tag_attr_comments_count;
    public Boolean baby_moment_tag_attr_is_like;
    public String baby_moment_tag_attr_id;
    public Integer baby_moment_tag_attr_likes_count;

    public boolean isCanDelete = true;
    public boolean isDefault;

    public boolean callbackData;
    public boolean city;

    public static class TagAttribute extends BaseObject
    {
        public String columns_name;
        public String columns_value;
        public String columns_type;
        public boolean have_other;
        public String columns_select;
        public String data_type;
        public String data_unit;
    }

    /**
     * Creates the list on first use; duplicates are kept in insertion order.
     */
    public void addValue(String value) {
        if(values == null)
            values = new ArrayList<>();

        values.add(value);
    }

    /**
     * Empties the existing list but keeps it, so values stays non-null once created.
     */
    public void clearValues() {
        if(values != null && values.size() > 0)
            values.clear();
    }

    public void reset(){
        // With no attributes the method returns here, so tag_day_desc is cleared only when at
        // least one attribute exists.
        if (tag_field_info==null || tag_field_info.size()==0){
            return;
        }
        for (TagAttribute tagAttribute : tag_field_info){
            // Only the entered values are cleared; names, types and units stay, so the same entity
            // can be filled again.
            tagAttribute.columns_value = null;
        }
        if (tag_day_desc!=null){
            tag_day_desc.clear();
        }
    }

    public boolean hasNew() {
        // Classifies by tag_name through TagUtil. The height and weight flags are nullable, so
        // null counts as not new; directTo resets them to false once the matching screen opens.
        return (TagUtil.isHeightTag(tag_name) && GlobalData.hasNewHeightTag != null && GlobalData.hasNewHeightTag)
                || (TagUtil.isWeightTag(tag_name) && GlobalData.hasNewWeightTag != null && GlobalData.hasNewWeightTag)
                || (TagUtil.isFamilyTag(tag_name) && GlobalData.hasNewFamilyTag);
    }

    public void directTo(Context ctx, long bbId) {
        // An empty return_uri is written back with the opposite of the current mode's kind:
        // "normal" in family-tree mode and "family" otherwise.
        if(TextUtils.isEmpty(return_uri))
        {
            if(Global.isFamilyTree()) {
                return_uri = "soltefen://tag/normal";
            }
            else {
                return_uri = "soltefen://tag/family";
            }
        }
        // Overwrites user_id before the prefix check, so even when no screen opens the entity
        // keeps the member id, which also feeds isFamilyTag.
        user_id = MemberProvider.getInstance().getMemberIdByBabyId(bbId);
        if(return_uri.contains("soltefen://tag/")) {
            int target = -1;
            switch (return_uri.replace("soltefen://tag/", "").trim()) {
                case "height":
                    target = 0;
                    break;
                case "weight":
                    target = 1;
                    break;
                case "family":
                    target = 2;
                    break;
                case "normal":
                    target = 3;
                    break;
            }
            // Targets 2, 3 and -1 all fall to the default branch, so an unknown suffix still opens
            // a detail screen.
            switch (target)
            {
                case 0:
                    // The screen receives a Gson copy in the height slot (the weight slot in case
                    // 1), so edits it makes to that copy do not reach this entity.
                    HeightOrWeightDetailActivity.launchActivity(ctx, bbId, toImageTagTwin(), null);
                    GlobalData.hasNewHeightTag = false;
                    break;
                case 1:
                    HeightOrWeightDetailActivity.launchActivity(ctx, bbId, null, toImageTagTwin());
                    GlobalData.hasNewWeightTag = false;
                    break;
                default:
                    // milestone
                    if ("milestone".equals(tag_flag)) {
                        EditMilestoneActivity.Companion.showMilestone(ctx,MemberProvider.getInstance().getMemberIdByBabyId(bbId),tag_id);
                    } else {
                        NTagDetailActivity.start(ctx, new NTagDetailActivity.TagDetailParams(tag_id, bbId));
                    }

            }
        }
    }

    public void putDayDesc(String key, String value)
    {
        if(tag_day_desc == null)
            tag_day_desc = new HashMap<>();
        // A repeated key replaces the earlier description.
        tag_day_desc.put(key, value);
    }

    public String generateKeyWithBabyIdForDB(long bbId)
    {
        // Example: baby 12 and tag_id "abc" give "12_abc"; a null tag_id is concatenated as the
        // text "null".
        return bbId + "_" + tag_id;
    }

    public boolean isUnique() {
        // Any non-empty tag_flag counts, so every flag-specific check below also requires this.
        return !TextUtils.isEmpty(tag_flag);
    }

    public Boolean insurance;
    public String insurance_end_day;
    public String insurance_phone;
    public String withfamily;
    public String privacy;
    public String insurance_type;
    public String tag_description;
    public String insurance_content;
    public String visible_for_ids_str;
    public String profile_picture;

    public boolean isInsurance() {
        // A missing (null) insurance flag reads as false.
        return insurance != null && insurance;
    }

    public boolean isIdCard(){
        return isUnique() && TAG_IDCARD.equalsIgnoreCase(tag_flag);
    }

    public boolean isMedical(){
        return isUnique() && TAG_MEDICAL.equalsIgnoreCase(tag_flag);
    }

    @Deprecated
    public boolean isHeight(){
        return isUnique() && TAG_HEIGHT.equalsIgnoreCase(tag_flag);
    }

    @Deprecated
    public boolean isWeight(){
        return isUnique() && TAG_WEIGHT.equalsIgnoreCase(tag_flag);
    }

    public boolean hasInsurancePhone() {
        return !TextUtils.isEmpty(insurance_phone);
    }

    /**
     * Reads the first height or weight attribute, treating an empty value as 0, then converts from
     * the stored cm or kg when asked for inches or pounds; any other unit leaves the number as
     * stored. Zero is returned as "" so callers can test for no reading. Example: "12.5" with "lb"
     * gives 27.5575, formatted with at most two decimals in the default locale as "27.56". An
     * exception keeps whatever val held when it was thrown.
     */
    public String getHeightOrWeightValue( String unit){
        NumberFormat nf = NumberFormat.getNumberInstance(Locale.getDefault());
        nf.setMaximumFractionDigits(2);
        double val = 0;
        try {
            if (tag_field_info != null && tag_field_info.size() > 0) {
                for (TagAttribute tag : tag_field_info) {
                    if (TagUtil.isHeightTag(tag.columns_name) || TagUtil.isWeightTag(tag.columns_name)) {
                        if (TextUtils.isEmpty(tag.columns_value)) {
                            val = 0;
                        } else {
                            val = StringHelper.valueToFloat(tag.columns_value);
                        }
                        break;
                    }
                }
            }

            // Factors are cm to inch and kg to pound, matching the cm and kg units
            // setHeightOrWeightValue writes.
            if ("inch".equals(unit))
                val = val * 0.3937;
            else if ("lb".equals(unit))
                val = val * 2.2046;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return val != 0 ? nf.format(StringHelper.valueToDouble("" + val)) : "";
    }

    /**
     * Returns the data_unit of the first height or weight attribute, which itself may be null;
     * null also when there is no list or no match.
     */
    public String getHeightOrWeightUnit(){
        try {
            if (tag_field_info != null && tag_field_info.size() > 0) {
                for (TagAttribute tag : tag_field_info) {
                    if (TagUtil.isHeightTag(tag.columns_name) || TagUtil.isWeightTag(tag.columns_name)){
                        return tag.data_unit;
                    }
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the first "datetime" attribute's seconds as milliseconds, e.g. "86400" gives
     * 86400000. A null or non-numeric value makes Long.valueOf throw, which is caught, and 0 is
     * returned, the same as when no such attribute exists.
     */
    public long getHeightOrWeightDate(){
        try {
            if (tag_field_info != null && tag_field_info.size() > 0) {
                for (TagAttribute tag : tag_field_info) {
                    if ("datetime".equals(tag.columns_type))
                        return Long.valueOf(tag.columns_value) * 1000L;
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return 0L;
    }

    /**
     * This entity as the app's current tag model (views.image_tag...TagEntity), which the tag
     * screens take; the JSON fields both share are carried over.
     */
    private com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity toImageTagTwin() {
        Gson gson = new Gson();
        // Default Gson leaves null fields out of the JSON, so those fields are simply not set on
        // the copy.
        return gson.fromJson(gson.toJson(this), com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity.class);
    }

    /** Copies the current tag model's field list (see toImageTagTwin) into this model's type. */
    private static List<TagAttribute> fromTwinAttributes(List<com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity.TagAttribute> attributes) {
        if (attributes == null) {
            return null;
        }
        Gson gson = new Gson();
        // The TypeToken keeps the element type at runtime; with a bare List class Gson would build
        // generic map objects instead of TagAttribute.
        return gson.fromJson(gson.toJson(attributes), new TypeToken<List<TagAttribute>>() {}.getType());
    }

    /**
     * With no field info of its own, this entity takes the list from the global height or weight
     * tag. The global tag is of the current model type, so its list is copied (fromTwinAttributes)
     * and the writes below land in this entity's copy only.
     */
    public void setHeightOrWeightValue(float value){
        // Height is checked before weight; if neither global tag is available the list stays null
        // and nothing is written.
        if (tag_field_info == null) {
            if (TagUtil.isHeightTag(tag_id, tag_name) && GlobalData.gHeightTag != null && GlobalData.gHeightTag.getTag() != null)
                tag_field_info = fromTwinAttributes(GlobalData.gHeightTag.getTag().tag_field_info);
            else if (TagUtil.isWeightTag(tag_id, tag_name) && GlobalData.gWeightTag != null && GlobalData.gWeightTag.getTag() != null)
                tag_field_info = fromTwinAttributes(GlobalData.gWeightTag.getTag().tag_field_info);
        }
        if (tag_field_info == null)
            return;

        // Every attribute is touched: height-named ones get "cm", weight-named ones "kg", and
        // every non-"datetime" attribute, not only the height or weight one, gets the value as
        // text, e.g. 70.5f becomes "70.5". The value must therefore already be in cm or kg.
        for (int i=0; i<tag_field_info.size(); ++i){
            TagAttribute tag = tag_field_info.get(i);
            if (TagUtil.isHeightTag(tag.columns_name)){
                tag.data_unit = "cm";
            }
            else if (TagUtil.isWeightTag(tag.columns_name)){
                tag.data_unit = "kg";
            }
            if (!"datetime".equals(tag.columns_type)){
                tag.columns_value = "" + value;
            }
        }
    }

    /**
     * Mirror of getHeightOrWeightDate: milliseconds are cut to whole seconds (1500 becomes "1")
     * and written into every "datetime" attribute, using the same borrowed list when none exists.
     */
    public void setHeightOrWeightDate(long date){
        if (tag_field_info == null) {
            if (TagUtil.isHeightTag(tag_id, tag_name) && GlobalData.gHeightTag != null && GlobalData.gHeightTag.getTag() != null)
                tag_field_info = fromTwinAttributes(GlobalData.gHeightTag.getTag().tag_field_info);
            else if (TagUtil.isWeightTag(tag_id, tag_name) && GlobalData.gWeightTag != null && GlobalData.gWeightTag.getTag() != null)
                tag_field_info = fromTwinAttributes(GlobalData.gWeightTag.getTag().tag_field_info);
        }
        if (tag_field_info == null)
            return;

        for (int i=0; i<tag_field_info.size(); ++i){
            TagAttribute tag = tag_field_info.get(i);
            if ("datetime".equals(tag.columns_type)){
                tag.columns_value = String.valueOf(date / 1000L);
            }
        }
    }

    public Date created_at;

    public String tag_theme;

    /**
     * Parses in the default time zone, giving the start of that day; an unparsable value yields
     * null after the stack trace is printed.
     */
    public Date getEndDate() {
        if (!TextUtils.isEmpty(insurance_end_day)){
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            try {
                Date date = simpleDateFormat.parse(insurance_end_day);
                return date;
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * A null date is ignored; only the day is kept, so the time of day is lost.
     */
    public void setEndDate(Date date){
        if (date != null){
            String dateStr = DateFormat.format("yyyy-MM-dd",date).toString();
            insurance_end_day = dateStr;
        }
    }

    public boolean isExpired(){
      // The end day's start must be past and the end day must not be today, so the tag still
      // counts as valid for the whole end day.
      return getEndDate()!=null && getEndDate().getTime() < System.currentTimeMillis() && !insurance_end_day.equalsIgnoreCase(DateFormat.format("yyyy-MM-dd",new Date()).toString());
    }

    @Override
    public int hashCode() {
        // An empty id hashes to Integer.MAX_VALUE, matching equals, which treats such entities as
        // equal to nothing.
        if (TextUtils.isEmpty(tag_id)){
            return Integer.MAX_VALUE;
        }
        int h = 0;
        for (int i = 0; i < tag_id.length(); i++) {
            // Folds case through upper then lower so ids that equalsIgnoreCase matches hash alike:
            // "Ab" and "aB" both give 31*97+98 = 3105.
            h = 31 * h + Character.toLowerCase(Character.toUpperCase(tag_id.charAt(i)));
        }
        return h;
    }

    @Override
    public boolean equals(Object obj) {
        // An empty id is unequal even to the same object; any TagEntity, subclasses included, with
        // the same id ignoring case is equal.
        if (TextUtils.isEmpty(tag_id)){
            return false;
        }else if(obj instanceof TagEntity) {
            if (tag_id.equalsIgnoreCase(((TagEntity) obj).tag_id))
                return true;
        }
        return false;
    }

    public String getUpdateFormatTime(){
        String ret = null;
        // Null unless a list exists and the stored date is positive; the date is read twice, once
        // to test and once to format.
        if(tag_field_info != null && getHeightOrWeightDate() > 0L){
            ret =Global.getString(R.string.tag_update_from, DateHelper.prettifyDate(new Date(getHeightOrWeightDate())));
        }
        return ret;
}

    public boolean isLike() {
        return baby_moment_tag_attr_is_like != null && baby_moment_tag_attr_is_like;
    }

    public int getTagLikesCount() {
        return baby_moment_tag_attr_likes_count != null ? baby_moment_tag_attr_likes_count : 0;
    }

    public void setIsLike(boolean isLike) {
        baby_moment_tag_attr_is_like = isLike;
        // The count moves by one per call without checking the previous like state; from a null
        // count a like starts it at 1 and an unlike at 0.
        if(isLike) {
            if(baby_moment_tag_attr_likes_count == null)
                baby_moment_tag_attr_likes_count = 1;
            else
                baby_moment_tag_attr_likes_count ++;
        }
        else {
            if(baby_moment_tag_attr_likes_count == null)
                baby_moment_tag_attr_likes_count = 0;
            else
                baby_moment_tag_attr_likes_count --;
        }
    }

    public int getTagCmtsCount() {
        return baby_moment_tag_attr_comments_count != null ? baby_moment_tag_attr_comments_count : 0;
    }

    public void setTagCmtsCount(int count) {
        baby_moment_tag_attr_comments_count = count;
    }

    public String getLatestData() {
        // Null for entities without tag_flag. Unlike setText, the unit comes from tag_id alone via
        // isHeightTagId, and both emptiness and text use that same unit.
        String ret = null;
        if(!TextUtils.isEmpty(tag_flag)) {
            String unit;
            if (TagUtil.isHeightTagId(tag_id))
                unit = TagUtil.getHeightUnit();
            else
                unit = TagUtil.getWeightUnit();
            if (TextUtils.isEmpty(getHeightOrWeightValue(unit)))
                ret = getTagName();
            else
                ret = getTagName() + " " + getHeightOrWeightValue(unit) + " " + unit;
        }
        return ret;
    }

    /** The name shown for the tag: the relation name when it has one, else the tag name. */
    public String getName() {
        return !TextUtils.isEmpty(relation_name) ? relation_name : tag_name;
    }
}
