/*
 * Describes a milestone type (type, title, color, url and flags). It can be passed between Android
 * components as a Parcelable, or built with only a color and url through its Builder.
 */
package com.seltanex.soltefen.views.milestone.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.seltanex.soltefen.base.BaseObject;

public class MilestoneTypeBean extends BaseObject implements Parcelable {
    public static final String TAG_FREE = "000FREE000";
    public String type;
    public String title;
    public String color;
    public String url;
    public boolean selected;
    public boolean needPay;
    public boolean vip;



    public static  MilestoneTypeBean.Builder newBuilder() {
        return new MilestoneTypeBean.Builder();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes type, title, color, url and selected in that order, which the Parcel constructor must
     * read back in the same order; needPay and vip are not written, so a copy rebuilt from a
     * Parcel has both false.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.type);
        parcel.writeString(this.title);
        parcel.writeString(this.color);
        parcel.writeString(this.url);
        // selected travels as one byte, 1 for true and 0 for false.
        parcel.writeByte(this.selected ? (byte) 1 : (byte) 0);
    }

    public MilestoneTypeBean() {
    }

    /**
     * Any byte other than 0 counts as selected.
     */
    public MilestoneTypeBean(Parcel in) {
        this.type = in.readString();
        this.title = in.readString();
        this.color = in.readString();
        this.url = in.readString();
        this.selected = in.readByte() != 0;
    }

    /**
     * Only color and url come from the builder; every other field keeps its default.
     */
    private MilestoneTypeBean(Builder builder) {
        color = builder.color;
        url = builder.url;
    }

    public static  final  class Builder{

        private  String color;
        private String url;

        private Builder() {
        }

        public Builder color(String color){
            this.color = color;
            return this;
        }

        public Builder url(String url){
            this.url = url;
            return this;
        }

        public MilestoneTypeBean build(){
            return new MilestoneTypeBean(this);
        }

    }

    /**
     * Android uses this to rebuild instances from a Parcel through the Parcel constructor.
     */
    public static final Parcelable.Creator<MilestoneTypeBean> CREATOR = new Parcelable.Creator<MilestoneTypeBean>() {
        @Override
        public MilestoneTypeBean createFromParcel(Parcel source) {
            return new MilestoneTypeBean(source);
        }

        @Override
        public MilestoneTypeBean[] newArray(int size) {
            return new MilestoneTypeBean[size];
        }
    };
}
