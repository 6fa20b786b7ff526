/*
 * Generic change event holding a type code (add 0, delete 1, modify 2) and the affected data.
 * Subclasses fix the data type.
 */
package com.seltanex.soltefen.events;

public class DataChangeBaseEvent <T> {
    public static final int ADD_DATA = 0;
    public static final int DEL_DATA = 1;
    public static final int MODIFY_DATA = 2;

    public int mType;
    public T data;

    public DataChangeBaseEvent(int type, T data){
        mType = type;
        this.data = data;
    }
}
