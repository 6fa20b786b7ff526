/*
 * Holds the family relation types as a singleton, with an ordered list for display and a map from
 * relation key to model for lookups. loadRelations reads the list cached as JSON in preferences
 * and indexes it, or asks the server when the cache is missing or empty. A successful response
 * replaces both the list and the map and writes the list back to the cache. The key arrays fix
 * which relation keys each picker offers, and the in-law parent keys depend on whether the current
 * user is female.
 */
package app.relation;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.repository.server.factory.FamilyServerFactory;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.familytree.relation.bean.RelationModel;
import com.seltanex.soltefen.views.familytree.relation.bean.RelativeRelationServerModel;

import app.babies.UserSession;
import app.dialog.ToastUtils;
import app.network.ServerCallback;
import prefs.PreferenceStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RelationManager {

    /**
     * Display order, which may include generation header rows when built from grouped server data;
     * it stays null until a cache load or a server response fills it.
     */
    public List<RelationModel> relations;
    /**
     * A key that appears twice keeps the later model.
     */
    public final HashMap<String, RelationModel> relationMap = new HashMap<>();

    /**
     * The two in-law parent keys are chosen once, when the singleton is built, from the user
     * signed in at that moment; with no user the non-female variants are used.
     */
    public final String[] allKeys = new String[]{
            "partner",
            "son",
            "daughter",
            "grandson",
            "granddaughter",
            "grandson_law",
            "granddaughter_law",
            "daughter_law",
            "son_law",
            "dad",
            "mom",
            "brother",
            "sister",
            (UserSession.getCurrentUser() != null && UserSession.getCurrentUser().isFemale()) ? "dad_law_gonggong" : "dad_law_yuefu",
            (UserSession.getCurrentUser() != null && UserSession.getCurrentUser().isFemale()) ? "mom_law_popo" : "mom_law_yuemu",
            "grandpa",
            "grandma",
            "grandpa_law",
            "grandma_law",
            "pet"
    };


    /**
     * Partner, descendants and their spouses, and pet, with no parents, siblings or grandparents.
     */
    public final String[] descendantKeys = new String[]{
            "partner",
            "son",
            "daughter",
            "grandson",
            "granddaughter",
            "grandson_law",
            "granddaughter_law",
            "daughter_law",
            "son_law",
            "pet"
    };

    /**
     * Like allKeys but with one child key in place of son and daughter, and the elder relatives
     * listed before the younger ones.
     */
    public final String[] generalKeys = new String[]{
            "partner",
            "child",
            "dad",
            "mom",
            "brother",
            "sister",
            (UserSession.getCurrentUser() != null && UserSession.getCurrentUser().isFemale()) ? "dad_law_gonggong" : "dad_law_yuefu",
            (UserSession.getCurrentUser() != null && UserSession.getCurrentUser().isFemale()) ? "mom_law_popo" : "mom_law_yuemu",
            "grandpa",
            "grandma",
            "grandpa_law",
            "grandma_law",
            "daughter_law",
            "son_law",
            "grandson",
            "granddaughter",
            "grandson_law",
            "granddaughter_law",
            "pet"
    };

    /**
     * Only the closest relations: partner, child, parents, siblings, the two in-law parents and
     * pet.
     */
    public final String[] directKeys = new String[]{
            "partner",
            "child",
            "dad",
            "mom",
            "brother",
            "sister",
            (UserSession.getCurrentUser() != null && UserSession.getCurrentUser().isFemale()) ? "dad_law_gonggong" : "dad_law_yuefu",
            (UserSession.getCurrentUser() != null && UserSession.getCurrentUser().isFemale()) ? "mom_law_popo" : "mom_law_yuemu",
            "pet"
    };

    /**
     * Falls back to the key itself when no model is indexed for it, so callers get a string even
     * before relations load.
     */
    public String getDisplayName2(String key) {
        return relationMap != null && relationMap.get(key) != null ? relationMap.get(key).getDisplayName() : key;
    }

    /**
     * The nested holder class defers creating the instance, and with it the key arrays, until
     * getInstance first reads it.
     */
    public abstract static class SingletonHolder {
        public static RelationManager instance = new RelationManager();
    }

    public static RelationManager getInstance() {
        return SingletonHolder.instance;
    }


    public void loadRelations() {
        // A missing preference and an empty string both skip parsing and leave relations as it
        // was.
        String relation_json = PreferenceStore.getInstance().getPreferences().getString("tag_relative_relation", null);
        if (!TextUtils.isEmpty(relation_json)) {
            relations = Global.getGson().fromJson(relation_json, new TypeToken<List<RelationModel>>() {
            }.getType());
        }

        // With nothing cached the server is asked with no callback, so lookups fall back to raw
        // keys until a successful response fills the map.
        if (relations == null || relations.size() == 0) {
            fetchFromServer(null);
        } else {
            indexRelations();
        }
    }

    /**
     * Adds entries without clearing the map, so keys from an earlier load remain; every row of the
     * list, header rows included, is put under its relationKey.
     */
    public void indexRelations() {
        for (RelationModel model : relations) {
            relationMap.put(model.relationKey, model);
        }
    }

    public boolean hasRelation(String relationKey) {
        return relationMap != null && relationMap.containsKey(relationKey);
    }

    /**
     * On success the fetch time is stored and the response applied; on error only a network toast
     * is shown, and the list and map stay as they were.
     */
    public final void fetchFromServer(RelationCallback callback) {
        FamilyServerFactory.fetchInvitationsList(new ServerCallback<RelativeRelationServerModel>() {
            @Override
            public void onSuccess(int what, RelativeRelationServerModel serverModel) {
                onRelationsFetched(what, serverModel);
            }

            @Override
            public void onError(int what, ServerError ex) {
                ToastUtils.showToastRes(R.string.error_network);
            }

            private void onRelationsFetched(int what, RelativeRelationServerModel serverModel) {
                // The time is stored in milliseconds before applying, even when the model turns
                // out to be null.
                PreferenceStore.getInstance().getPreferences().putLong("LAST_GET_RELATIVE_RELATION_TIME", System.currentTimeMillis());
                applyServerModel(serverModel);
            }
        });
    }

    /**
     * A null model returns early and leaves both collections untouched; an existing list object is
     * cleared and reused rather than replaced.
     */
    public final void applyServerModel(RelativeRelationServerModel serverModel) {
        if (serverModel == null) return;

        if (relations == null)
            relations = new ArrayList<>();
        else
            relations.clear();

        relationMap.clear();

        // This local shadows the field, so the field is reached below only as this.relations.
        List<RelationModel> relations = serverModel.getRelativeRelations();
        // A flat list takes priority; the grouped generations are used only when it is null or
        // empty.
        if (relations != null && relations.size() > 0) {
            for(RelationModel relation : relations)
                relationMap.put(relation.relationKey, relation);
            this.relations.addAll(relations);
        }else {
            // Header rows mark the generation: 1 elder, 0 same, -1 younger
            if (serverModel.elder_generation != null && serverModel.elder_generation.size() > 0) {
                for(RelationModel relation : serverModel.elder_generation)
                    relationMap.put(relation.relationKey, relation);
                // Each non-empty group is indexed, then added after its own header row, so the
                // list reads elder, same, younger; a null or empty group adds no header.
                this.relations.add(RelationModel.newBuilder().isHeader(true).generation(1).build());
                this.relations.addAll(serverModel.elder_generation);
            }
            if (serverModel.same_generation != null && serverModel.same_generation.size() > 0) {
                for(RelationModel relation : serverModel.same_generation)
                    relationMap.put(relation.relationKey, relation);
                this.relations.add(RelationModel.newBuilder().isHeader(true).generation(0).build());
                this.relations.addAll(serverModel.same_generation);
            }
            if (serverModel.younger_generation != null && serverModel.younger_generation.size() > 0) {
                for(RelationModel relation : serverModel.younger_generation)
                    relationMap.put(relation.relationKey, relation);
                this.relations.add(RelationModel.newBuilder().isHeader(true).generation(-1).build());
                this.relations.addAll(serverModel.younger_generation);
            }
        }
        // The list is cached as JSON, headers included, under the key loadRelations reads, so the
        // next start restores this order without a request. An empty response still writes an
        // empty list here, which makes loadRelations fetch again.
        PreferenceStore.getInstance().getPreferences().putString("tag_relative_relation", Global.getGson().toJson(this.relations));
    }

    public interface RelationCallback{}
}
