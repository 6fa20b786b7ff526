/*
 * Serializable wrapper for a list of user fence entries.
 */
package com.seltanex.soltefen.views.im.views.fence.beans;

import java.io.Serializable;
import java.util.List;

public class UserFenceListBean implements Serializable {
    public List<UserFenceBean> list;
}
