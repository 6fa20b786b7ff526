/*
 * Holds a phone number, phone code, relationship list and login code together.
 */
package com.seltanex.soltefen.models;

import java.util.List;

public class GrandParentSignUp {
    public String phone;
    public String phone_code;
    public List<GrandParentRelationship> relationships;
    public String login_code;
}
