/*
 * Gson model of the count response: a wrapper whose count object holds one integer per privacy
 * level under the JSON keys public, private, parents, myself and custom. A missing key leaves its
 * field at 0. The activity reads the wrapper once and then edits the Count in place through its
 * setters.
 */
package com.seltanex.soltefen.views.baby.change_privacy.model;

import com.google.gson.annotations.SerializedName;

public class PrivacyCount {

    /**
     * Filled from the JSON key count, since the field has no SerializedName; it stays null if that
     * key is absent.
     */
    private Count count;

    public Count getCount() {
        return count;
    }

    public void setCount(Count count) {
        this.count = count;
    }

    public static class Count {
        @SerializedName("public")
        private int publicCount;

        @SerializedName("private")
        private int privateCount;

        @SerializedName("parents")
        private int parentsCount;

        @SerializedName("myself")
        private int myselfCount;

        @SerializedName("custom")
        private int customCount;

        /**
         * Copies all five int fields into a new object, so changing the copy's counts never
         * changes this one.
         */
        public Count cloneData() {
            Count count = new Count();
            count.publicCount = publicCount;
            count.privateCount = privateCount;
            count.parentsCount = parentsCount;
            count.myselfCount = myselfCount;
            count.customCount = customCount;
            return count;
        }

        public int getCustomCount() {
            return customCount;
        }

        public int getMyselfCount() {
            return myselfCount;
        }

        public int getParentsCount() {
            return parentsCount;
        }

        public int getPrivateCount() {
            return privateCount;
        }

        public int getPublicCount() {
            return publicCount;
        }

        public void setCustomCount(int customCount) {
            this.customCount = customCount;
        }

        public void setMyselfCount(int myselfCount) {
            this.myselfCount = myselfCount;
        }

        public void setParentsCount(int parentsCount) {
            this.parentsCount = parentsCount;
        }

        public void setPrivateCount(int privateCount) {
            this.privateCount = privateCount;
        }

        public void setPublicCount(int publicCount) {
            this.publicCount = publicCount;
        }
    }
}
