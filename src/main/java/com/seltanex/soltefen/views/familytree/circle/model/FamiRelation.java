/*
 * Pairs two nodes on one row, for a marriage or a parent couple. The constructor also writes the
 * relation key and the partner's key into both nodes, so building it changes the nodes passed in.
 */
package com.seltanex.soltefen.views.familytree.circle.model;

public class FamiRelation {
    public String key;          // 关系KEY
    public String fromNodeKey;  // 节点1 KEY
    public String toNodeKey;    // 节点2 KEY
    public boolean married;     // 是否正常关系
    public int level;           // 在树上的代际

    /**
     * Key is "key1-key2", for example "42-42partner" for a centre and its partner placeholder.
     */
    FamiRelation(FamiNode node1, FamiNode node2) {
        this(node1.key + "-" + node2.key, node1, node2, true);
    }

    FamiRelation(String key, FamiNode node1, FamiNode node2, boolean married) {
        this.key = key;
        // The level is taken from node1 only; FamiModel's partner loop checks that both levels
        // match.
        this.level = node1.level;
        this.fromNodeKey = node1.key;
        this.toNodeKey = node2.key;
        this.married = married;
        node1.relationKey = key;
        node1.pairNodeKey = node2.key;
        node2.relationKey = key;
        node2.pairNodeKey = node1.key;
    }

}
