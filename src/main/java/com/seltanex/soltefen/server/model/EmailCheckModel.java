package com.seltanex.soltefen.server.model;

import java.util.Date;

/**
 * Single boolean result, false by default when unset.
 */
public class EmailCheckModel {
    public boolean result;
    /**
     * The account found for the login, when there is one.
     */
    public String user_id;
    public String user_name;
    public String profile_picture;
    /**
     * How the account's creator is related to the baby, shown when the account is claimed.
     */
    public String creator_relation;
    public Date birthday;
    public boolean has_password;
}
