/*
 * Generic timeline item that pairs an int content type with a payload of type T. contentType
 * starts at 0, which matches none of the TYPE_ constants until setContentType is called.
 */
package com.seltanex.soltefen.views.familytree.memberlist.beans;

public class MemberTimelineBaseModel<T> {
    public static final int TYPE_NULL = 888;
    public static final int TYPE_HEADER = 1;
    public static final int TYPE_DIARY = 2;
    public static final int TYPE_ALBUM = 3;
    public static final int TYPE_BANNER = 4;
    public static final int TYPE_MEMORY = 5;
    public static final int TYPE_FOOTER = 999;

    private int contentType;
    /**
     * Protected so subclasses can read the payload without the getter.
     */
    protected T data;

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
