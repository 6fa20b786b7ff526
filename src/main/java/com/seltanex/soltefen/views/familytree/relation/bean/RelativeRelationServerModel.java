/*
 * Holds the server's relation lists grouped by generation and flattens them for display. init sets
 * each elder member's generation to 1 and each younger member's to -1, then puts a header row at
 * the front of every non-empty list. getRelativeRelations then joins the lists in the sequence
 * that order names. Call init first so headers and generations are in place, and call it once,
 * since each call inserts another header.
 */
package com.seltanex.soltefen.views.familytree.relation.bean;

import java.util.ArrayList;
import java.util.List;

public class RelativeRelationServerModel {

    public List<RelationModel> elder_generation;  //长辈
    public List<RelationModel> same_generation;  //平辈
    public List<RelationModel> younger_generation;  //晚辈

    public final static String TAG_ELDER_GENERATION = "elder_generation";  //长辈
    public final static String TAG_SAME_GENERATION = "same_generation"; //平辈
    public final static String TAG_YOUNGER_GENERATION = "younger_generation"; //晚辈

    /**
     * Holds the TAG_ values above and sets which lists appear and in what sequence.
     */
    public String[] order;

    /*
      后台将关系列表按特定顺序返回，
      不需要在这里排序
     */
    public List<RelationModel> getRelativeRelations() {
        List<RelationModel> result = new ArrayList<>();

        // A null or empty order yields an empty list even when the generation lists hold data.
        // Unknown tags are skipped, and a repeated tag adds its list twice. Each tagged list must
        // be non-null, because it goes straight to addAll.
        if(order != null && order.length > 0) {
            for(int i=0; i<order.length; i++) {
                String value = order[i];
                switch (value) {
                    case TAG_ELDER_GENERATION:
                        result.addAll(elder_generation);
                        break;
                    case TAG_SAME_GENERATION:
                        result.addAll(same_generation);
                        break;
                    case TAG_YOUNGER_GENERATION:
                        result.addAll(younger_generation);
                        break;
                }
            }
        }

        return result;
    }

    public void init() {
        if(elder_generation != null && elder_generation.size() > 0) {
            for(RelationModel m : elder_generation) {
                m.setGeneration(1);
            }
            // The header is inserted at index 0 after the loop, so its generation is not
            // overwritten and it leads its section, e.g. [header, m1, m2].
            elder_generation.add(0, RelationModel.newBuilder().isHeader(true).generation(1).build());
        }
        if(younger_generation != null && younger_generation.size() > 0) {
            for(RelationModel m : younger_generation) {
                m.setGeneration(-1);
            }
            younger_generation.add(0, RelationModel.newBuilder().isHeader(true).generation(-1).build());
        }
        if(same_generation != null && same_generation.size() > 0) {
            //无需设置平辈代数
            same_generation.add(0, RelationModel.newBuilder().isHeader(true).generation(0).build());
        }
    }
}
