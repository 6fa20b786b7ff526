/*
 * A page of birthday collection items plus the next page number.
 */
package com.seltanex.soltefen.server.model;

import java.util.List;

public class BirthdayCollectionListBean {
    public List<BirthdayCollectionItemBean> list;
    public int next_page;
}
