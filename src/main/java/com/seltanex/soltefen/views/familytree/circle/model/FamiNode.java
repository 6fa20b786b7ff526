/*
 * Abstract node of the circle that carries its generation level, left-right weight, and the pair
 * keys that FamiRelation writes; subclasses supply gender, label, rendering and click handling.
 */
package com.seltanex.soltefen.views.familytree.circle.model;

import com.seltanex.soltefen.views.familytree.circle.widget.FamiNodeView;

public abstract class FamiNode {
    public String key;          // 节点KEY
    public int level;           // 代表代际
    public int weight;          // 节点权重：决定左右位置
    public String relationKey;  // 关系KEY
    public String pairNodeKey;  // 绑定的节点KEY

    public abstract boolean isCenter();
    public abstract boolean isMale();
    public abstract String getRelation();
    public abstract boolean canShowTip();

    public abstract String getShowName();
    public abstract void showInto(FamiNodeView nodeView);
    public abstract void onClick(FamiNodeView nodeView);

}
