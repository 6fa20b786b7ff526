/*
 * Holds one tag with its kind markers, its height or weight reading, its insurance details and its
 * like and comment counts. The kind is read from tag_flag, tag_theme, big_data or the insurance
 * flag. A height or weight reading sits in tag_field_info rows: the value is a cm or kg string and
 * the time is epoch seconds, and the getters convert both for display. directTo picks a screen
 * from return_uri and clears the AppState upload flags that hasNew reads. Two tags are equal when
 * their tag_id values match ignoring case, and hashCode folds case the same way.
 */
package com.seltanex.soltefen.views.image_tag.tagmanager.bean;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.AppState;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.BaseObject;
import com.seltanex.soltefen.helper.DateUtils2;
import com.seltanex.soltefen.helper.StringFormatUtils;
import com.seltanex.soltefen.views.image_tag.milestone.EditMilestoneActivity;
import com.seltanex.soltefen.views.image_tag.tagDetails.NTagDetailActivity;
import com.seltanex.soltefen.views.image_tag.tagInstance.HeightOrWeightDetailActivity;

import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import app.babies.FamilyMemberCache;

import app.imageloader.ImageLoader2;

import app.tag.search.TagHelper;

/**
 * Public fields are read and written directly. The Builder sets only the group from tag_id to
 * days.
 */
public class TagEntity extends BaseObject{

    public static final String TAG_HEIGHT = "height";
    public static final String TAG_WEIGHT = "weight";
    public static final String TAG_IDCARD = "idcard";
    public static final String TAG_MEDICAL = "medical";
    public static final String TAG_INSURANCE = "insurance";

    public static final String TAG_RECOMMEND = "recommend";
    /**
     * 不能删除的Tag
     */
    public boolean isCanDelete = true;
    public boolean canChooseVideoOrGif = true;

    public String tag_id;
    public boolean active;
    public int hot;
    public int weight;
    public int tag_type;

    public String tag_name;
    public String tag_icon;
    public String icon_type;
    public String tag_color;
    public String tag_desc;
    public boolean special_tag;
    public String page_uri;
    public String return_uri;
    /**
     * Rows behind a height or weight reading. The row whose columns_name is a height or weight
     * name carries the value and unit. A row whose columns_type is "datetime" carries the time in
     * seconds.
     */
    public List<TagAttribute> tag_field_info;
    public String tag_record_id;
    public String button_desc;
    public String tag_theme;
    public String big_data;
    /**
     * Shown through getPercent, which formats it with StringFormatUtils.formatPercent.
     */
    public float percent;
    /**
     * May be null until addValue creates the list.
     */
    public List<String> values;
    public String user_id;
    public String relation_name;
    /**
     * A non-empty value marks the tag as unique. isHeight, isWeight, isIdCard and isMedical
     * compare it ignoring case.
     */
    public String tag_flag;
    public int days;

    public int videos_count;
    public int pictures_count;
    public Date created_at;
    public String[] covers;
    public String like_type;
    public String baby_moment_tag_attr_id;
    /**
     * Nullable. isLike reads null as false.
     */
    public Boolean baby_moment_tag_attr_is_like;
    /**
     * Nullable. getTagLikesCount reads null as 0, and setIsLike starts a null count at 1 on like
     * and at 0 on unlike.
     */
    public Integer baby_moment_tag_attr_likes_count;
    public Integer baby_moment_tag_attr_comments_count;

    /**
     * One field of a tag record. columns_value is always held as a string, and the height and
     * weight helpers parse it themselves.
     */
    public static class TagAttribute extends BaseObject{
        public String columns_name;
        public String columns_select;
        public String columns_type;
        public boolean have_other;
        public String columns_value;
        public String data_type;
        public String data_unit;
    }

    public boolean isDefault;

    public String tag_description;
    /**
     * Created lazily by putDayDesc and emptied by reset.
     */
    public HashMap<String, String> tag_day_desc;

    public boolean callbackData;
    /**
     * Leaves every field at its declared default, for example isCanDelete and canChooseVideoOrGif
     * true.
     */
    public TagEntity() {}

    public boolean city;


    /**
     * Copies only the builder's fields. Fields outside the builder, such as the insurance and like
     * fields, keep their declared defaults.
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

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Builds the placeholder tag on first use: a null id, tag_type 2 and the add_tags string as
     * its name.
     */
    public static TagEntity getDefault() {
        if(defaultTag == null)
            defaultTag = TagEntity.newBuilder().tag_id(null).tag_name(Global.getStringResource(R.string.add_tags))
                .tag_type(2).build();
        // The name is read again from resources on every call. Other fields a caller changes stay
        // changed, because the same instance is returned each time.
        defaultTag.tag_name = Global.getStringResource(R.string.add_tags);
        return defaultTag;
    }
    /**
     * Single shared placeholder, created lazily by getDefault.
     */
    static TagEntity defaultTag;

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

        public Builder user_id(String val) {
            user_id = val;
            return this;
        }

        public Builder relation_name(String val) {
            relation_name = val;
            return this;
        }

        public Builder tag_flag(String val) {
            tag_flag = val;
            return this;
        }

        public Builder days(int val) {
            days = val;
            return this;
        }

        /**
         * Each call makes a new TagEntity, so one builder can produce several tags with the same
         * values.
         */
        public TagEntity build() {
            return new TagEntity(this);
        }
    }

    /**
     * True for any non-empty tag_flag, whatever its value.
     */
    public boolean isUnique() {
        return !TextUtils.isEmpty(tag_flag);
    }

    @Deprecated
    public boolean isHeight() {
        // The flag matches in any case, so "HEIGHT" counts too.
        return isUnique() && TAG_HEIGHT.equalsIgnoreCase(tag_flag);
    }

    @Deprecated
    public boolean isWeight() {
        return isUnique() && TAG_WEIGHT.equalsIgnoreCase(tag_flag);
    }

    public boolean isIdCard() {
        return isUnique() && TAG_IDCARD.equalsIgnoreCase(tag_flag);
    }

    public boolean isMedical() {
        return isUnique() && TAG_MEDICAL.equalsIgnoreCase(tag_flag);
    }

    public boolean isInsurance() {
        // Reads the insurance Boolean, not tag_flag. A null value counts as false.
        return insurance!=null&&insurance;
    }

    public boolean isThemeTag() {
        return !TextUtils.isEmpty(tag_theme);
    }

    public boolean isBigDataTag() {
        return !TextUtils.isEmpty(big_data);
    }

    public boolean isExpired() {
        // Expired means the end day began before now but is not today. getEndDate parses the day
        // to its midnight, so on the end day itself the time check alone would already pass. The
        // string check keeps that day valid. insurance_end_day is non-empty here, because
        // getEndDate returns null otherwise.
        return getEndDate() != null
                && getEndDate().getTime() < System.currentTimeMillis()
                && !insurance_end_day.equalsIgnoreCase(DateFormat.format("yyyy-MM-dd", new Date()).toString());
    }

    public Date getEndDate() {
        if(!TextUtils.isEmpty(insurance_end_day)) {
            // The pattern has no time part, so the result is midnight of that day in the default
            // time zone.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

            try {
                return sdf.parse(insurance_end_day);
            } catch (ParseException e) {
                // A string that does not parse gives null, so isExpired then reports false.
                e.printStackTrace();
            }
        }
        return null;
    }

    public void setEndDate(Date date) {
        if(date != null) {
            // A null date leaves the stored day as it was.
            insurance_end_day = DateFormat.format("yyyy-MM-dd", date).toString();
        }
    }

    public boolean hasNew() {
        // The weight check runs only when the height condition fails. The family check runs in
        // every case. directTo clears each upload flag once the matching screen opens.
        if(TagHelper.isHeightName(tag_name) && AppState.wifiUploadFlag!=null&&AppState.wifiUploadFlag) {
            return true;
        }else {
            if(TagHelper.isWeightName(tag_name) && AppState.upload4gFlag!=null&&AppState.upload4gFlag) {
                return true;
            }

        }
        if(TagHelper.isFamilyTag(tag_name)&& AppState.syncing) {
            return true;
        }
        return false;
    }

    public Boolean insurance;
    public String insurance_content;
    public String insurance_type;
    public String insurance_end_day;
    public String insurance_phone;
    public String visible_for_ids_str;
    public String privacy;
    public String withfamily;
    public String profile_picture;

    public boolean hasInsurancePhone() {
        return !TextUtils.isEmpty(insurance_phone);
    }

    public void addValue(String val) {
        if (values == null) {
            values = new ArrayList<>();
        }
        values.add(val);
    }

    public void clearValues() {
        if (values != null && values.size() > 0) {
            values.clear();
        }
    }


    public void directTo(Context context, long babyId) {
        if (TextUtils.isEmpty(return_uri)) {
            // The default is written back into the field, so later calls and isFamilyTag see
            // "family" when the account is not upgraded.
            if(Global.isUpgradedFamily())
                return_uri = "soltefen://tag/normal";
            else
                return_uri = "soltefen://tag/family";
        }
        // Overwrites user_id with the member id for this baby, whatever the tag held before.
        user_id = FamilyMemberCache.getInstance().getMemberIdByBabyId(babyId);
        if(return_uri.contains("soltefen://tag/")) {
            switch (return_uri.replace("soltefen://tag/","").trim()){
                case "height":
                    HeightOrWeightDetailActivity.startWithTags(context, babyId, this, null);
                    // Clears the flag that makes hasNew report a new height.
                    AppState.wifiUploadFlag = false;
                    break;
                case "weight":
                    HeightOrWeightDetailActivity.startWithTags(context, babyId, null, this);
                    AppState.upload4gFlag = false;
                    break;
                default:
                    // Exact, case-sensitive match on "milestone", unlike the is… checks.
                    if("milestone".equals(tag_flag)) {
                        EditMilestoneActivity.Companion.startFromTagId(context, FamilyMemberCache.getInstance().getMemberIdByBabyId(babyId), tag_id);
                    }else
                        NTagDetailActivity.start(context, new NTagDetailActivity.TagDetailParams(babyId, this));

                    break;
            }
        }
    }

    public void putDayDesc(String key, String value) {
        if (tag_day_desc == null)
            tag_day_desc = new HashMap<>();
        // A repeated key replaces its earlier description.
        tag_day_desc.put(key, value);
    }

    public String getHeightOrWeightUnit() {
        try {
            if (tag_field_info != null && tag_field_info.size() > 0) {
                for (TagAttribute attr : tag_field_info) {
                    // The first height or weight row wins. Its data_unit may itself be null.
                    if(TagHelper.isHeightName(attr.columns_name)||TagHelper.isWeightName(attr.columns_name)) {
                        return attr.data_unit;
                    }
                }
            }
        }catch (Exception ex) {ex.printStackTrace();}
        return null;
    }

    public String getHeightOrWeightValue(String unit) {
        NumberFormat nf = NumberFormat.getNumberInstance(Locale.getDefault());
        nf.setMaximumFractionDigits(3);
        double resVal = 0;
        try {
            if (tag_field_info != null && tag_field_info.size() > 0) {
                for (TagAttribute attr : tag_field_info) {
                    if(TagHelper.isHeightName(attr.columns_name)||TagHelper.isWeightName(attr.columns_name)) {
                        // An empty value in the first matching row stops the search, so the result
                        // is "".
                        if(TextUtils.isEmpty(attr.columns_value))
                            break;
                        else {
                            // Parsed as a float, so precision beyond float is lost before
                            // conversion.
                            resVal = StringFormatUtils.toFloatSafe(attr.columns_value).floatValue();
                            break;
                        }
                    }
                }
            }

            // stored values are cm / kg
            if ("inch".equals(unit)) {
                // For example, 50.5 cm with unit "inch" gives 19.88185, which formats as 19.882.
                // Any unit other than "inch" or "lb" leaves the value as stored.
                resVal = resVal * 0.3937;
            } else if ("lb".equals(unit)) {
                resVal = resVal * 2.2046;
            }
        }catch (Exception ex) {ex.printStackTrace();}
        // A zero reading, whether missing, unparsable or truly 0, is returned as "" rather than
        // "0". Grouping and the decimal sign follow the default locale.
        if(resVal != 0)
            return nf.format(StringFormatUtils.toDoubleSafe(resVal + ""));
        else
            return "";
    }

    /**
     * 获取标签手动设置的时间
     *
     * @return 毫秒数，或0
     */
    public long getHeightOrWeightDate() {

        try {
            if (tag_field_info != null && tag_field_info.size() > 0) {
                for (TagAttribute attr : tag_field_info) {
                    if("datetime".equals(attr.columns_type)) {
                        // Reads the first "datetime" row only: "120" seconds gives 120000 ms. A
                        // null or non-numeric value throws, which is caught, and 0 is returned.
                        return Long.valueOf(attr.columns_value) * 1000;
                    }
                }
            }


        } catch (Exception e)

        {
            e.printStackTrace();
        }

        return 0;
    }

    public void setHeightOrWeightDate(long date) {
        if(tag_field_info == null) {
            // With no rows of its own, the tag takes the rows of the current height detail or the
            // selected weight detail in AppState, picked by TagHelper's id and name test.
            if(TagHelper.isHeightTag(tag_id, tag_name)
                    && AppState.currentTagDetail != null
                    && AppState.currentTagDetail.getTag() != null) {
                tag_field_info = AppState.currentTagDetail.getTag().tag_field_info;
            } else if(TagHelper.isWeightTag(tag_id, tag_name)
                    && AppState.selectedTagDetail != null
                    && AppState.selectedTagDetail.getTag() != null) {
                tag_field_info = AppState.selectedTagDetail.getTag().tag_field_info;
            }
        }
        if(tag_field_info == null)
            return;
        for(int i = 0; i < tag_field_info.size(); i++) {
            TagAttribute tagAttribute = tag_field_info.get(i);
            if("datetime".equals(tagAttribute.columns_type)) {
                // Writes every "datetime" row, while the getter reads only the first. Milliseconds
                // are cut to whole seconds, so 1500 becomes "1".
                tagAttribute.columns_value = String.valueOf(date / 1000);
            }
        }
    }

    public void setHeightOrWeightValue(float val) {
        if(tag_field_info == null) {
            if(TagHelper.isHeightTag(tag_id, tag_name)
                    && AppState.currentTagDetail != null
                    && AppState.currentTagDetail.getTag() != null) {
                tag_field_info = AppState.currentTagDetail.getTag().tag_field_info;
            } else if(TagHelper.isWeightTag(tag_id, tag_name)
                    && AppState.selectedTagDetail != null
                    && AppState.selectedTagDetail.getTag() != null) {
                tag_field_info = AppState.selectedTagDetail.getTag().tag_field_info;
            }
        }
        if(tag_field_info == null)
            return;
        for(int i = 0; i < tag_field_info.size(); i++) {
            TagAttribute attr = tag_field_info.get(i);
            // Forces the unit to cm or kg, so callers must pass the value in those units.
            // getHeightOrWeightValue converts from them.
            if(TagHelper.isHeightName(attr.columns_name)) {
                attr.data_unit = "cm";
            } else if(TagHelper.isWeightName(attr.columns_name)) {
                attr.data_unit = "kg";
            }
            // Every non-datetime row gets the value, including rows not named as height or weight.
            // For example, 50.5f is stored as "50.5".
            if(!"datetime".equals(attr.columns_type)) {
                attr.columns_value = val + "";
            }
        }
    }

    public String getUpdateFormatTime() {
        // Null when no rows exist or no positive time is stored.
        if(tag_field_info == null || getHeightOrWeightDate() <= 0)
            return null;
        return Global.getFormattedString(R.string.time_format_last_check, (DateUtils2.formatDateDefault(new Date(getHeightOrWeightDate()))));
    }

    public String getLatestData() {
        if(!TextUtils.isEmpty(tag_flag)) {
            String userCmt;
            String unit;
            // The unit follows the tag id test and the user's preferred height or weight unit, not
            // the row's data_unit.
            if(TagHelper.isHeightCode(tag_id))
                unit = TagHelper.getHeightUnit();
            else
                unit = TagHelper.getWeightUnit();
            // With no reading, only the name is shown. Otherwise the result is name, value and
            // unit, for example "Height 19.882 inch".
            if(TextUtils.isEmpty(getHeightOrWeightValue(unit)))
                userCmt = getTagName();
            else
                userCmt = getTagName() + " " + getHeightOrWeightValue(unit) + " " + unit;
            return userCmt;
        } else {
            return null;
        }

    }

    public String getPercent() {
        return StringFormatUtils.formatPercent(percent);
    }

    public String generateKeyWithBabyIdForDB(long babyId) {
        // For example, babyId 7 and tag_id "abc" give "7_abc". A null tag_id gives "7_null".
        return babyId + "_" + tag_id;
    }

    @Override
    public boolean equals(Object o) {
        // A tag with an empty id never equals another tag. Ids compare ignoring case, so "AbC"
        // equals "abc".
        if (TextUtils.isEmpty(this.tag_id))
            return false;
        if (o instanceof TagEntity) {
            return tag_id.equalsIgnoreCase(((TagEntity) o).tag_id);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // All tags with an empty id share the bucket Integer.MAX_VALUE. Otherwise the id is hashed
        // ignoring case, as equals compares it.
        if (TextUtils.isEmpty(this.tag_id))
            return Integer.MAX_VALUE;
        int h = 0;
        for (int i = 0; i < tag_id.length(); i++)
            h = 31 * h + Character.toLowerCase(Character.toUpperCase(tag_id.charAt(i)));
        return h;
    }

    public String getTagName() {
        if(TextUtils.isEmpty(tag_name)){
            // Fills an empty name from the flag, matching "height" or "weight" exactly. The result
            // is stored in tag_name, so the next call returns it.
            if(TAG_HEIGHT.equals(tag_flag)) {
                tag_name = Global.getStringResource(R.string.tag_height);
            } else if(TAG_WEIGHT.equals(tag_flag)) {
                tag_name = Global.getStringResource(R.string.tag_weight);
            }
        }
        return tag_name;
    }







    public void setTagCmtsCount(int count) {
        baby_moment_tag_attr_comments_count = count;
    }

    public int getTagLikesCount() {
        return baby_moment_tag_attr_likes_count!=null? baby_moment_tag_attr_likes_count:0;
    }

    public int getTagCmtsCount() {
        return baby_moment_tag_attr_comments_count!=null? baby_moment_tag_attr_comments_count:0;
    }
    public void setIsLike(boolean like, String likeType) {
        like_type = likeType;
        // Liking an already liked tag, or unliking one that is not liked, returns early, so the
        // count is not changed twice. like_type is still updated.
        if(like == isLike())
            return;

        baby_moment_tag_attr_is_like = like;
        if (like) {
            if (baby_moment_tag_attr_likes_count == null) {
                baby_moment_tag_attr_likes_count = 1;
            } else {
                baby_moment_tag_attr_likes_count = baby_moment_tag_attr_likes_count + 1;
            }
        }else {
            // Unliking with a null count sets 0, not -1.
            if (baby_moment_tag_attr_likes_count == null) {
                baby_moment_tag_attr_likes_count = 0;
            } else {
                baby_moment_tag_attr_likes_count = baby_moment_tag_attr_likes_count - 1;
            }
        }
    }

    public boolean isLike() {
        return baby_moment_tag_attr_is_like!=null&&baby_moment_tag_attr_is_like;
    }

    public void reset() {
        // Values and day descriptions are cleared only when the tag has at least one row. Other
        // fields keep their values.
        if (tag_field_info != null && tag_field_info.size() != 0) {
            for (TagAttribute attr : tag_field_info) {
                attr.columns_value = null;
            }
            if (tag_day_desc != null)
                tag_day_desc.clear();
        }
    }

    public String getName() {
        // The relation name wins over the tag name whenever it is non-empty.
        return !TextUtils.isEmpty(relation_name) ? relation_name : tag_name;
    }

    public void setTagIcon(ImageView iv) {
        // Does nothing without an icon URL or view, so the view keeps whatever it showed before.
        if (!TextUtils.isEmpty(tag_icon) && iv != null)
            ImageLoader2.getInstance().display(tag_icon, iv);
    }

    public void setText(TextView textView) {
        if (textView != null) {
            try {
                String unit = getHeightOrWeightUnit();
                // This value, in the row's own unit, serves only to test whether a reading exists.
                // The shown value is computed again in the user's preferred unit.
                String value = getHeightOrWeightValue(unit);
                if(TextUtils.isEmpty(value))
                    textView.setText(getTagName());
                else {
                    // Height or weight is picked from the id and resolved name, not from the row
                    // found above.
                    String displayUnit = TagHelper.isHeightTag(tag_id, getTagName())? TagHelper.getHeightUnit():TagHelper.getWeightUnit();
                    textView.setText(getTagName() + " " + getHeightOrWeightValue(displayUnit) + " " + displayUnit);
                }
            }catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public boolean isFamilyTag() {
        // Any one of these counts: a return_uri containing "family", a set user_id on an account
        // that is not upgraded, or a non-empty relation name.
        return ((!TextUtils.isEmpty(return_uri) && return_uri.contains("family"))
                || (!Global.isUpgradedFamily()&&!TextUtils.isEmpty(user_id))
                || !TextUtils.isEmpty(relation_name));
    }
}
