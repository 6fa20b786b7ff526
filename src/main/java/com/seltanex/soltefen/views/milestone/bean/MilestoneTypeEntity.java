/*
 * Response shape for milestone types: a price plus an inner holder splitting type beans into
 * bought and free lists.
 */
package com.seltanex.soltefen.views.milestone.bean;

import java.util.List;

public class MilestoneTypeEntity {
    public IconMessage list;
    public float price;

    public class IconMessage {
        public List<MilestoneTypeBean> list_bought;
        public List<MilestoneTypeBean> list_free;

        public IconMessage() {
        }
    }

}
