/*
 * Describes one family relation entry. Gson fills it from the keys "key", "zh-TW", "zh-CN" and
 * "en", or Builder creates it, which is how header rows are made. getDisplayName picks a label by
 * isDirect and the current locale, getHeaderTitle turns generation into a section title, and
 * compareTo orders entries by generation alone.
 */
package com.seltanex.soltefen.views.familytree.relation.bean;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.StringFormatUtils;

public class RelationModel implements Comparable<RelationModel> {
    @SerializedName("key")
    public String relationKey;
    @SerializedName("zh-TW")
    public String nameForTW;
    @SerializedName("zh-CN")
    public String nameForCN;
    @SerializedName("en")
    public String nameForEn;
    /**
     * When true, the label comes from StringFormatUtils using relationKey, and the three name
     * fields are not read.
     */
    public boolean isDirect;
    public int generation;//与宝宝的代数关系 0平代 正数长辈 负数晚辈
    /**
     * Marks a section header rather than a relation. RelativeRelationServerModel.init builds these
     * with only isHeader and generation set, so their key and names stay null.
     */
    public boolean isHeader;

    public static Builder newBuilder() {
        return new Builder();
    }

    public String getDisplayName() {
        if(isDirect) {
            return StringFormatUtils.getRelationName(null, 0, relationKey);
        } else {
            boolean isChineseMainlandLocale = Global.isChineseMainlandLocale();
            // Mainland is checked first and gets nameForCN. Taiwan or any other Chinese locale
            // gets nameForTW, and every other locale falls back to nameForEn.
            if(isChineseMainlandLocale)
                return nameForCN;
            else if(Global.isTaiwanLocale() || Global.isChineseLocale())
                return this.nameForTW;
            else
                return nameForEn;
        }
    }

    public String getHeaderTitle() {
        String result;
        // Only exactly 1 and -1 pick the elder and younger titles. 0 and any other value, such as
        // 2 or -3, fall through to the same-generation title.
        switch (generation) {
            case 1:
                result = Global.getStringResource(R.string.family_relationship_title_elder);
                break;
            case -1:
                result = Global.getStringResource(R.string.family_relationship_title_younger);
                break;
            default:
                result = Global.getStringResource(R.string.family_relationship_title_same);
                break;
        }
        return result;
    }

    public void setGeneration(int generation) {
        this.generation = generation;
    }

    private RelationModel(Builder builder) {
        this.relationKey = builder.relationKey;
        this.nameForTW = builder.nameForTW;
        this.nameForCN = builder.nameForCN;
        this.nameForEn = builder.nameForEn;
        this.isDirect = builder.isDirect;
        this.generation = builder.generation;
        this.isHeader = builder.isHeader;
    }

    /**
     * Fields left unset keep Java defaults: null names, false flags and generation 0, which counts
     * as the same generation.
     */
    public static final class Builder {
        private String relationKey;
        private String nameForTW;
        private String nameForCN;
        private String nameForEn;
        private boolean isDirect;
        private int generation;
        private boolean isHeader;

        private Builder() {
        }

        public Builder relationKey(String val) {
            relationKey = val;
            return this;
        }

        public Builder nameForTW(String val) {
            nameForTW = val;
            return this;
        }

        public Builder nameForCN(String val) {
            nameForCN = val;
            return this;
        }

        public Builder nameForEn(String val) {
            nameForEn = val;
            return this;
        }

        public Builder isDirect(boolean val) {
            isDirect = val;
            return this;
        }

        public Builder generation(int val) {
            generation = val;
            return this;
        }

        public Builder isHeader(boolean val) {
            isHeader = val;
            return this;
        }

        public RelationModel build() {
            return new RelationModel(this);
        }
    }

    /**
     * Sorts ascending by generation only, so younger (-1) comes before same (0), which comes
     * before elder (1). For this.generation = -1 and o.generation = 1 the result is -1. Equal
     * generations compare as 0, so a stable sort keeps their input order.
     */
    @Override
    public int compareTo(@NonNull RelationModel o) {
        if(o.generation > this.generation)
            return -1;
        else if(o.generation == this.generation)
            return 0;
        else
            return 1;
    }

}
