/*
 * Circle row of recommended babies, typed 8739 for the recommend layout, whose item list can be
 * filled or extended after construction.
 */
package com.seltanex.soltefen.views.bravavan.circle.bean;

import java.util.ArrayList;
import java.util.List;

public class RecommendBean extends CircleBean {
    public List<BabyRecommendServerBean.Item> items;
    public RecommendBean(){
        this.type = 8739;
    }

    public RecommendBean(List<BabyRecommendServerBean.Item> items){
        this.type = 8739;
        this.items = items;
    }

    public void addAll(List<BabyRecommendServerBean.Item> items) {
        // Creating the list first means even addAll(null) on a fresh bean leaves items empty
        // rather than null.
        if(this.items == null){
            this.items = new ArrayList<>();
        }
        if(items!=null)
            this.items.addAll(items);
    }
}
