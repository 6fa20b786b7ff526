/*
 * Holds the list of fence records in a server response.
 */
package com.seltanex.soltefen.views.im.views.fence.beans;

import java.util.List;

public class FenceListServerBean {
    public List<FenceServerBean> list;
}
