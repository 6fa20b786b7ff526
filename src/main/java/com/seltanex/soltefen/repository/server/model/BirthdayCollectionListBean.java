/*
 * One page of birthday collection entries plus the page number to request next.
 */
package com.seltanex.soltefen.repository.server.model;

import java.util.List;

public class BirthdayCollectionListBean {
    public List<BirthdayCollectionItemBean> list;
    public int next_page;
}
