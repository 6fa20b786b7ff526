/*
 * Keeps the relative relations as a list plus a key-to-model map, restoring them from a local
 * key-value cache or fetching them from the server. getRelativeRelations refetches when data is
 * missing or over a day old and otherwise answers at once. processDatas rebuilds both structures
 * from a server reply and writes the list back to the cache. The key arrays choose which direct
 * relations to offer by age and registration.
 */
package com.seltanex.soltefen.views.familytree.relation;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.repository.provider.UserProvider;
import com.seltanex.soltefen.repository.server.factory.FamilyServerFactory;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.familytree.relation.bean.RelationModel;
import com.seltanex.soltefen.views.familytree.relation.bean.RelativeRelationServerModel;
import com.seltanex.soltefen.widgets.THToast;
import com.soltefen.thcommon.SoltefenKVProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class RelationProvider {
    /**
     * Holder class: the JVM creates the single instance when getInstance first reads it, and only
     * once.
     */
    private static class SingleTon {
        public static RelationProvider instance = new RelationProvider();
    }
    public static RelationProvider getInstance() {
        return SingleTon.instance;
    }
    private RelationProvider() {
    }

    /**
     * After a grouped server reply, this list also holds header entries, one before each non-empty
     * generation group; it is what gets persisted under tag_relative_relation.
     */
    private List<RelationModel> relationModels; //存在server存储的List
    /**
     * The in-law keys in these arrays are chosen from the user's gender once, when the singleton
     * is built, not per call; with no user or a user who is not female, the yuefu and yuemu keys
     * are used.
     */
    private final String[] directKeysForOld = new String[]{"partner", "son", "daughter", "grandson", "granddaughter", "grandson_law", "granddaughter_law", "daughter_law", "son_law", "dad", "mom", "brother", "sister",
            UserProvider.getUser()!=null && UserProvider.getUser().isFemale() ? "dad_law_gonggong" : "dad_law_yuefu",
            UserProvider.getUser()!=null && UserProvider.getUser().isFemale() ? "mom_law_popo" : "mom_law_yuemu",
            "grandpa", "grandma", "grandpa_law", "grandma_law", "pet"};
    private final String[] directKeysForOldRegisted = new String[]{"partner", "son", "daughter", "grandson", "granddaughter", "grandson_law", "granddaughter_law", "daughter_law", "son_law", "pet"};
    private final String[] directKeys = new String[]{"partner", "child",
            "dad", "mom", "brother", "sister",
            UserProvider.getUser()!=null && UserProvider.getUser().isFemale() ? "dad_law_gonggong" : "dad_law_yuefu",
            UserProvider.getUser()!=null && UserProvider.getUser().isFemale() ? "mom_law_popo" : "mom_law_yuemu",
            "grandpa", "grandma", "grandpa_law", "grandma_law", "daughter_law", "son_law", "grandson", "granddaughter", "grandson_law", "granddaughter_law", "pet"};
    private final String[] directKeysRegisted = new String[]{"partner", "child",
        "dad", "mom", "brother", "sister",
        UserProvider.getUser()!=null && UserProvider.getUser().isFemale() ? "dad_law_gonggong" : "dad_law_yuefu",
        UserProvider.getUser()!=null && UserProvider.getUser().isFemale() ? "mom_law_popo" : "mom_law_yuemu", "pet"};

    /**
     * Never reassigned, only cleared and refilled; a repeated relationKey keeps the last model
     * put.
     */
    private final HashMap<String, RelationModel> relativeRelations = new HashMap<>(); //当前语言下面的List

    public void init() {
        String jsonString = SoltefenKVProvider.getInstance().getAppKVString("tag_relative_relation", null);
        if(!TextUtils.isEmpty(jsonString))
            relationModels = Global.getGson().fromJson(jsonString, new TypeToken< List<RelationModel> >(){}.getType());
        // A missing cache entry or an empty cached list leads to a server fetch with no listener;
        // init does not check the one-day age.
        if(null == relationModels || relationModels.size() == 0)
            loadFromServer(null);
        else
            initRelationMap();
    }

    private boolean isOlderUser() {
        // Age must be known and above 50, so a user aged exactly 50 does not count as older.
        return UserProvider.getUser() != null && UserProvider.getUser().getAge() != null && UserProvider.getUser().getAge() > 50;
    }
    /**
     * Returns a fixed-size list backed by one of the four arrays, so callers cannot add or remove
     * entries.
     */
    public List<String> getDirectRelations(boolean hasRegisted) {
        boolean isOld = isOlderUser();
        if(isOld)
            return Arrays.asList(hasRegisted ? directKeysForOldRegisted : directKeysForOld);
        else
            return Arrays.asList(hasRegisted ? directKeysRegisted : directKeys);
    }

    public boolean isRelativeRelation(String key) {
        if(relativeRelations == null)
            return false;
        return relativeRelations.containsKey(key);
    }
    public String getRelativeDisplay(String key) {
        // Falls back to the key itself when no model matches, so an unknown key is shown as is.
        String result = key;
        if(relativeRelations != null && relativeRelations.get(key) != null)
            result = relativeRelations.get(key).getDisplayName();
        return result;
    }

    public void getRelativeRelations(OnGetRelationListener listener) {
        // Refetches when nothing is loaded or the last successful fetch is over a day old.
        // Otherwise it rebuilds the map if it is empty and hands the cached list to the listener
        // synchronously.
        if(null == relationModels || relationModels.size() <= 0 || isOverOneDay()) {
            loadFromServer(listener);
        } else {
            if(relativeRelations == null || relativeRelations.size() == 0)
                initRelationMap();
            if(null != listener)
                listener.onRelationGet(relationModels);
        }
    }

    public interface OnGetRelationListener {
        void onRelationGet(List<RelationModel> relationInfo);
    }
    private void loadFromServer(OnGetRelationListener listener) {
        FamilyServerFactory.getRelativeRelationList(new THDataCallback<RelativeRelationServerModel>() {
            @Override
            public void dataLoadSuccess(int requestCode, RelativeRelationServerModel data) {
                // The timestamp is stored before processing, so even a null reply, which
                // processDatas ignores, counts as a fresh fetch.
                SoltefenKVProvider.getInstance().putAppKVLong("LAST_GET_RELATIVE_RELATION_TIME", System.currentTimeMillis());
                processDatas(data);

                // The listener receives the shared relationModels list itself, which a later
                // refresh clears and refills.
                if(null != listener)
                    listener.onRelationGet(relationModels);
            }

            @Override
            public void dataLoadFail(int requestCode, ServerError error) {
                // On failure only a toast is shown and the listener is never called.
                THToast.show(R.string.prompt_loading_failed);
            }
        });
    }

    private boolean isOverOneDay() {
        long lastTime = SoltefenKVProvider.getInstance().getAppKVLong("LAST_GET_RELATIVE_RELATION_TIME", 0);
        long diff = System.currentTimeMillis() - lastTime;

        // One day is 86,400,000 ms, which fits in an int; with no stored time lastTime is 0, so
        // this returns true.
        return (diff) > (1000 * 60 * 60 * 24);
    }

    /**
     * Adds to the map without clearing it first and needs relationModels to be non-null.
     */
    public void initRelationMap() {
        for(RelationModel model : relationModels) {
            relativeRelations.put(model.relationKey, model);
        }
    }

    private void processDatas(RelativeRelationServerModel data) {
        if(null == data)
            return;

        if(null == relationModels) {
            relationModels = new ArrayList<>();
        } else {
            relationModels.clear();
        }
        relativeRelations.clear();

        List<RelationModel> list = data.getRelativeRelations();
        // A flat list from the server takes precedence; the three generation groups are used only
        // when it is null or empty.
        if(null != list && list.size() > 0) {
            for(RelationModel model : list) {
                relativeRelations.put(model.relationKey, model);
            }
            relationModels.addAll(list);
        } else {
            if(null != data.elder_generation && data.elder_generation.size() > 0) {
                for(RelationModel model : data.elder_generation) {
                    relativeRelations.put(model.relationKey, model);
                }
                // Header entries carry the generation (1 elder, 0 same, -1 younger) and go into
                // the list but not the map. For example, 2 elder, no same and 3 younger models
                // give 1+2+1+3 = 7 entries.
                relationModels.add(RelationModel.newBuilder().isHeader(true).generation(1).build());
                relationModels.addAll(data.elder_generation);
            }
            if(null != data.same_generation && data.same_generation.size() > 0) {
                for(RelationModel model : data.same_generation) {
                    relativeRelations.put(model.relationKey, model);
                }
                relationModels.add(RelationModel.newBuilder().isHeader(true).generation(0).build());
                relationModels.addAll(data.same_generation);
            }
            if(null != data.younger_generation && data.younger_generation.size() > 0) {
                for(RelationModel model : data.younger_generation) {
                    relativeRelations.put(model.relationKey, model);
                }
                relationModels.add(RelationModel.newBuilder().isHeader(true).generation(-1).build());
                relationModels.addAll(data.younger_generation);
            }
        }

        // Writes the list even when it ended up empty, and in that case the next init fetches
        // again.
        SoltefenKVProvider.getInstance().putAppKVString("tag_relative_relation", Global.getGson().toJson(relationModels));
    }
}
