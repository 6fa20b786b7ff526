/*
 * Maps the server's role strings to display text and answers simple role checks. The five
 * constants are the only role values the two switches recognise. Both text lookups go through
 * Global.getStringResource, and a null role gives an empty string without any lookup.
 */
package com.seltanex.soltefen.models.base;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;

public class Role {
    public static final String ROLE_VIEWER = "can_view";
    public static final String ROLE_VIEWER_LATEST = "can_view_latest";
    public static final String ROLE_UPLOADER = "can_upload";
    public static final String ROLE_MANAGER = "can_manage";
    public static final String ROLE_NOT_VIEWER = "cannot_view";

    public static String getPermissionDescWithRole(String role){
        if(role == null)
            return "";
        // Any role string other than the five constants keeps this default, so an unrecognised
        // role such as "owner" is shown with the permission_uploader text.
        String perDesc = Global.getStringResource(R.string.permission_uploader);
        switch (role){
            case ROLE_VIEWER_LATEST:
                perDesc = Global.getStringResource(R.string.permission_viewer_latest);
                break;
            case ROLE_MANAGER:
                perDesc = Global.getStringResource(R.string.permission_manager);
                break;
            case ROLE_UPLOADER:
                perDesc = Global.getStringResource(R.string.permission_uploader);
                break;
            case ROLE_VIEWER:
                perDesc = Global.getStringResource(R.string.permission_viewer_all);
                break;
            case ROLE_NOT_VIEWER:
                perDesc = Global.getStringResource(R.string.permission_not_viewer);
                break;
        }
        return perDesc;
    }
    public static String getRole(String role){
        if(role == null)
            return "";
        // An unrecognised role string keeps the text fetched here by a fixed resource id, because
        // no case of the switch below overwrites it.
        String roleTxt = Global.getStringResource(2131954273);
        switch (role){
            case ROLE_VIEWER_LATEST:
                roleTxt = Global.getStringResource(R.string.role_viewer_latest);
                break;
            case ROLE_MANAGER:
                roleTxt = Global.getStringResource(R.string.role_manager);
                break;
            case ROLE_UPLOADER:
                roleTxt = Global.getStringResource(R.string.role_uploader);
                break;
            case ROLE_VIEWER:
                roleTxt = Global.getStringResource(R.string.role_viewer);
                break;
            case ROLE_NOT_VIEWER:
                roleTxt = Global.getStringResource(R.string.role_not_viewer);
                break;
        }
        return roleTxt;
    }

    /**
     * The three checks ignore case, so "CAN_MANAGE" counts as a manager, and a null role gives
     * false because equalsIgnoreCase is called on the constant.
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
}
