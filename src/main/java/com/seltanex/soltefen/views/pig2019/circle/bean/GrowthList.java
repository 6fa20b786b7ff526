/*
 * Holds one page of growth items. next_page is a boxed Integer, so unlike a primitive it can be
 * null.
 */
package com.seltanex.soltefen.views.pig2019.circle.bean;

import java.util.List;

public class GrowthList {
    private Integer next_page;
    private List<GrowthItem> list;

    public List<GrowthItem> getList() {
        return list;
    }

    public void setList(List<GrowthItem> list) {
        this.list = list;
    }

    public Integer getNext_page() {
        return next_page;
    }

    public void setNext_page(Integer next_page) {
        this.next_page = next_page;
    }
}
