/*
 * Holds one section of the bless-wall square and flattens it into adapter rows: a title row, then
 * time capsules paired two per row, then one row per topic.
 */
package com.seltanex.soltefen.server.model;

import com.seltanex.soltefen.models.BlessWallSquareAdapterItemModel;
import com.seltanex.soltefen.models.ObmeTix;
import com.seltanex.soltefen.models.Topic;

import java.util.ArrayList;

public class BlessWallSquareModel {
    /**
     * Section name, copied into the title row as its titleType.
     */
    public String name;
    public static final String NAME_POPULAR = "popular";
    public static final String NAME_TOPICS = "topics";
    public static final String NAME_NEARBY = "nearby";
    public static final String NAME_SAMEAGE = "same_age";
    public String title;
    public ArrayList<ObmeTix> time_capsules;
    public ArrayList<Topic> topics;

    /**
     * Builds a new list on each call, with row types 0 for the title, 1 for a capsule pair and 2
     * for a topic; the title row always comes first, even when both lists are null. Example: five
     * capsules and two topics give title, row [0,1], row [2,3], row [4 with no right side], then
     * two topic rows, six items in all.
     */
    public ArrayList<BlessWallSquareAdapterItemModel> getAdapterList() {
        ArrayList<BlessWallSquareAdapterItemModel> list = new ArrayList<>();
        BlessWallSquareAdapterItemModel titleIM = new BlessWallSquareAdapterItemModel();
        titleIM.type = 0;
        titleIM.title = title;
        titleIM.titleType = name;
        list.add(titleIM);
        if(time_capsules != null) {
            // two time capsules per row: even index starts a row, odd index fills its right side
            BlessWallSquareAdapterItemModel item = null;
            for(int i=0; i< time_capsules.size(); i++) {
                ObmeTix m = time_capsules.get(i);
                // The i == 0 test is already covered by i%2 == 0; because an odd index always
                // follows an even one, item has been created before the else branch uses it.
                if(i == 0 || i%2 == 0) {
                    item = new BlessWallSquareAdapterItemModel();
                    item.type = 1;
                    item.leftTC = m;
                    list.add(item);
                } else {
                    item.rightTC = m;
                }

            }
        }
        if(topics != null) {
            for(Topic topic : topics) {
                BlessWallSquareAdapterItemModel item = new BlessWallSquareAdapterItemModel();
                item.type = 2;
                item.topic = topic;
                list.add(item);
            }
        }
        return list;
    }
}
