/*
 * Builds a HeightAndWeightBean subclass through a fluent Builder: each setter stores one value and
 * returns the builder, and build copies all six values (id, height, weight, head circumference,
 * taken_at_gmt, baby_id) into a new bean.
 */
package com.seltanex.soltefen.views.ImageTag.tagInstance;

import com.seltanex.soltefen.views.baby.HeightAndWeight.HeightAndWeightBean;

public class NewHeightAndWeightBean extends HeightAndWeightBean{

    /**
     * Private, so instances come only from Builder.build.
     */
    private NewHeightAndWeightBean(Builder builder) {
        id = builder.id;
        height = builder.height;
        weight = builder.weight;
        head_circumference = builder.head_circumference;
        taken_at_gmt = builder.taken_at_gmt;
        baby_id = builder.baby_id;
    }

    public static Builder newBuilder() {
        return new Builder();
    }


    /**
     * Unset values keep the Java defaults of 0 or 0f; the builder can be reused, and each build
     * makes a new bean from its current values.
     */
    public static final class Builder {
        private long id;
        private float height;
        private float weight;
        private float head_circumference;
        private long taken_at_gmt;
        private long baby_id;

        private Builder() {
        }

        public Builder id(long id) {
            this.id = id;
            return this;
        }

        public Builder height(float height) {
            this.height = height;
            return this;
        }

        public Builder weight(float weight) {
            this.weight = weight;
            return this;
        }

        public Builder head_circumference(float head_circumference) {
            this.head_circumference = head_circumference;
            return this;
        }

        public Builder taken_at_gmt(long taken_at_gmt) {
            this.taken_at_gmt = taken_at_gmt;
            return this;
        }

        public Builder baby_id(long baby_id) {
            this.baby_id = baby_id;
            return this;
        }

        public NewHeightAndWeightBean build() {
            return new NewHeightAndWeightBean(this);
        }
    }
}
