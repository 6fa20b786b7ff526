/*
 * Plain record of a grandparent's id, phone number and phone code.
 */
package com.seltanex.soltefen.models;

public class GrandParent {
    public long id;
    public String phone;
    public String phone_code;
}
