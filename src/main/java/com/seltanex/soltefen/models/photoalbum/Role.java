/*
 * Maps album role strings to checks and to display text taken from string resources through
 * Global.
 */
package com.seltanex.soltefen.models.photoalbum;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;

public class Role {
    public static final String ROLE_MANAGER  = "can_manage";
    public static final String ROLE_UPLOADER = "can_upload";
    public static final String ROLE_VIEWER   = "can_view";

    /**
     * The is checks ignore case and return false for null.
     */
    public static boolean isManager(String role){
       return ROLE_MANAGER.equalsIgnoreCase(role);
    }

    public static boolean isUploader(String role){
        return ROLE_UPLOADER.equalsIgnoreCase(role);
    }

    public static boolean isReader(String role){
        return ROLE_VIEWER.equalsIgnoreCase(role);
    }

    /**
     * Unlike the checks, the switch matches case-sensitively and throws NullPointerException on
     * null; any other value, for example "CAN_VIEW", returns the role_writer default text.
     */
    public static String getRole(String role){
        String ret = Global.getString(R.string.role_writer);
        switch (role){
            case ROLE_MANAGER:
                ret = Global.getString(R.string.role_manager_str);
                break;
            case ROLE_UPLOADER:
                ret = Global.getString(R.string.role_writer_str);
                break;
            case ROLE_VIEWER:
                ret = Global.getString(R.string.role_reader_str);
                break;
        }
        return ret;
    }
}
