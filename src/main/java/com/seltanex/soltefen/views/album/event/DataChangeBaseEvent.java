/*
 * Generic event carrying one payload together with an integer kind, normally one of the add,
 * delete or modify codes below.
 */
package com.seltanex.soltefen.views.album.event;

public class DataChangeBaseEvent<T> {
    public static final int ADD_DATA = 0;
    public static final int DEL_DATA = 1;
    public static final int MODIFY_DATA = 2;

    public int mType;
    public T data;

    public DataChangeBaseEvent(int type, T data) {
        this.mType = type;
        this.data = data;
    }
}
