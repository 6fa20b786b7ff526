/*
 * Builds a HeightAndWeightBean from values collected in a fluent Builder, copying them into the
 * inherited fields in one step. The Builder has setters for time, baby id, weight and height. id
 * and headCircumference can be set only through their public fields; otherwise they stay 0.
 */
package com.seltanex.soltefen.views.image_tag.tagInstance;

import com.seltanex.soltefen.views.baby.height_and_weight.HeightAndWeightBean;

public class NewHeightAndWeightBean extends HeightAndWeightBean {
    /**
     * Private, so build() is the only way to get an instance; each call copies the builder's
     * current values.
     */
    private NewHeightAndWeightBean(Builder builder) {
        super();
        id = builder.id;
        height = builder.height;
        weight = builder.weight;
        head_circumference = builder.headCircumference;
        taken_at_gmt = builder.takenAtGmt;
        baby_id = builder.babyId;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Unset numeric fields keep Java's zero default, which is what the bean receives.
     */
    public static final class Builder {
        public long takenAtGmt;
        public long id;
        public long babyId;
        public float weight;
        public float height;
        public float headCircumference;

        public Builder() {
        }

        public Builder setTakenAtGmt(long takenAtGmt) {
            this.takenAtGmt = takenAtGmt;
            return this;
        }

        public Builder setBabyId(long babyId) {
            this.babyId = babyId;
            return this;
        }

        public Builder setWeight(float weight) {
            this.weight = weight;
            return this;
        }

        public Builder setHeight(float height) {
            this.height = height;
            return this;
        }

        public NewHeightAndWeightBean build() {
            return new NewHeightAndWeightBean(this);
        }
    }


}
