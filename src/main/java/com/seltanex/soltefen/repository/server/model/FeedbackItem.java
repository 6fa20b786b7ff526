/*
 * Parcelable feedback message that sorts by creation time and turns relative attachment paths into
 * CDN URLs on first read. getAttachments rewrites the list in place once and records that in a
 * flag. setAttachments clears the flag, so a new list gets formatted again.
 */
package com.seltanex.soltefen.repository.server.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.imageloader.ImageLoader2;

import java.util.ArrayList;
import java.util.Date;

public class FeedbackItem implements Comparable<FeedbackItem>, Parcelable {
    public long id;
    //发送feedback信息时填写
    public String category;//feedback的类型
    public String content;//文字部分内容
    public Date created_at;
    public boolean reply;
    //返回值是http开头的网络地址，如果有相对地址则修改之，如果已经是http了则不修改
    private boolean hadFormatAttachment;
    public ArrayList<String> attachments;

    public ArrayList<String> getAttachments() {
        // Returns the same list object it rewrites, so every holder of that list sees the change.
        // An entry that contains "http" anywhere is left as it is; any other entry is replaced
        // with the URL from ImageLoader2.buildCdnUrl.
        if(hadFormatAttachment || attachments == null)return attachments;

        for(int i=0; i<attachments.size(); i++) {
            if(!attachments.get(i).contains("http"))
                attachments.set(i, ImageLoader2.buildCdnUrl(null,attachments.get(i)));
        }
        hadFormatAttachment = true;
        return attachments;
    }

    public void setAttachments(ArrayList<String> attachments) {
        this.attachments = attachments;
        this.hadFormatAttachment = false;
    }

    public FeedbackItem() {
    }

    public static final Creator<FeedbackItem> CREATOR = new Creator<FeedbackItem>() {
        @Override
        public FeedbackItem createFromParcel(Parcel p) {
            return new FeedbackItem(p);
        }

        @Override
        public FeedbackItem[] newArray(int size) {
            return new FeedbackItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel p, int flags) {
        p.writeString(content);
        p.writeStringList(attachments);
        p.writeLong(null != created_at ? created_at.getTime() : -1);
        // The boolean travels as one byte, 1 for true and 0 for false, and any nonzero byte reads
        // back as true.
        p.writeByte(reply ? (byte) 1 : (byte) 0);
    }

    public FeedbackItem(Parcel p) {
        content = p.readString();
        attachments = p.createStringArrayList();
        long time = p.readLong();
        created_at = time == -1 ? null : new Date(time);
        reply = p.readByte() != 0;
    }

    @Override
    public int compareTo(FeedbackItem another) {
        if(created_at.getTime() > another.created_at.getTime()){
            return 1;
        }else if(created_at.getTime() == another.created_at.getTime()){
            return 0;
        }
        return -1;
    }
}
