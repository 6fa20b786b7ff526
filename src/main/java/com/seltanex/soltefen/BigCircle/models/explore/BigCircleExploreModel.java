/*
 * Holds the explore response parsed by Gson: tag, popular, nearby and star lists. init replaces
 * any list missing from the JSON with an empty one, then calls init on every entry. The static
 * factory parses a JSON string without calling init, so callers must run init themselves before
 * relying on non-null lists. getBeanFromTags builds its list once and then serves the cached copy.
 */
package com.seltanex.soltefen.BigCircle.models.explore;

import com.google.gson.Gson;
import com.seltanex.soltefen.BigCircle.models.BigCircleMediaBean;
import com.seltanex.soltefen.server.model.BasicModel;

import java.util.ArrayList;
import java.util.List;

public class BigCircleExploreModel extends BasicModel {

    public List<BigCircleExploreTagModel> tags;
    public List<ExplorePopular> popular;
    public List<ExploreNearby> near_by;
    public List<ExploreStars> stars;

    private List<BigCircleMediaBean> tmpTagsList;

    @Override
    public void init() {
        // Each of the four lists gets the same treatment: null becomes empty, then each element is
        // initialized. Later loops over these lists therefore never meet a null list.
        if(tags == null)
            tags = new ArrayList<>();
        for (BigCircleExploreTagModel bean : tags) {
            bean.init();
        }

        if(popular == null)
            popular = new ArrayList<>();
        for (ExplorePopular bean : popular) {
            bean.init();
        }

        if(near_by == null)
            near_by = new ArrayList<>();
        for (ExploreNearby bean : near_by) {
            bean.init();
        }

        if(stars == null)
            stars = new ArrayList<>();
        for (ExploreStars bean : stars) {
            bean.init();
        }
    }

    public static BigCircleExploreModel getBigCircleExploreModelFromStr(String content){
        Gson gson = new Gson();
        BigCircleExploreModel model = null;
        // Any parsing exception is swallowed, so the method returns null for malformed input and
        // callers must check for null.
        try {
            model = gson.fromJson(content, BigCircleExploreModel.class);
        }catch (Exception e){}
        return model;
    }

    public List<BigCircleMediaBean> getBeanFromTags(){
        // The list is built on the first call only. Later changes to tags are not reflected, and
        // if tags was null then, the cached result stays empty.
        if(tmpTagsList == null) {
            tmpTagsList = new ArrayList<>();
            if(tags != null)
                for (BigCircleExploreTagModel bean : tags) {
                    // Each tag's medium is added as it stands, so a tag without a medium
                    // contributes a null entry.
                    tmpTagsList.add(bean.medium);
                }
        }
        return tmpTagsList;
    }
}
