/*
 * No fields, so posting one conveys only its type.
 */
package com.seltanex.soltefen.events;

public class DataSafeReadEvent {
    public DataSafeReadEvent(){}
}
