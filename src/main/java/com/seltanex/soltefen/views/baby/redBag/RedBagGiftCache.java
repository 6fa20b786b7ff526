/*
 * Supplies the share gift list for CacheHelper, either from the server's share gift config or from
 * JSON array text.
 */
package com.seltanex.soltefen.views.baby.redBag;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.seltanex.soltefen.helper.CacheHelper;
import com.seltanex.soltefen.repository.server.factory.UserServerFactory;
import com.seltanex.soltefen.server.model.ShareGiftListModel;
import com.seltanex.soltefen.server.model.ShareGiftModel;
import com.soltefen.thcommon.SoltefenKVProvider;

import java.util.ArrayList;
import java.util.List;

public class RedBagGiftCache extends CacheHelper<List<ShareGiftModel>> {

    @Override
    public List<ShareGiftModel> getDataFromServer() {
        ShareGiftListModel model = UserServerFactory.getShareGiftConfig();
        // Besides returning the list, a non-null response saves its tips string under a user key;
        // a null response yields null and leaves the stored tips untouched.
        if (null != model) {
            SoltefenKVProvider.getInstance().putUserKVString("Redbag_like_dialog_tips", model.tips);
            return model.list;
        }
        return null;
    }

    @Override
    public List<ShareGiftModel> fromJsonArray(String jsonArray) {
        List<ShareGiftModel> data = new ArrayList<>();
        // Input that is not a JSON array throws here, and an empty array gives an empty list.
        JsonArray array = new JsonParser().parse(jsonArray).getAsJsonArray();
        for (JsonElement item : array) {
            data.add(new Gson().fromJson(item, ShareGiftModel.class));
        }
        return data;
    }
}
