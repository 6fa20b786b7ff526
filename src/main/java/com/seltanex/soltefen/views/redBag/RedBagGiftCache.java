/*
 * Supplies the gift options for the red-bag dialog by overriding two CacheHelper hooks.
 * getDataFromServer fetches the gift config, saves its tips text to the user preferences and
 * returns the gift list. fromJsonArray rebuilds the same list from a JSON array string.
 */
package com.seltanex.soltefen.views.redBag;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.seltanex.soltefen.helper.CacheHelper;
import com.seltanex.soltefen.server.factory.UserServerFactory;
import com.seltanex.soltefen.server.model.ShareGiftListModel;
import com.seltanex.soltefen.server.model.ShareGiftModel;
import com.soltefen.thcommon.SharedPreferenceProvider;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RedBagGiftCache extends CacheHelper<List<ShareGiftModel>> {

    @Override
    public List<ShareGiftModel> getDataFromServer() {
        ShareGiftListModel list = UserServerFactory.getShareGiftConfig();
        if(list != null) {
            // The tips are stored as a side effect because RedBagLikeDialog.refreshTips reads this
            // key, and a null config leaves any earlier tips untouched.
            SharedPreferenceProvider.getInstance().putUserSPString("Redbag_like_dialog_tips", list.tips);
            return list.list;
        }else
            return null;
    }

    @Override
    public List<ShareGiftModel> fromJsonArray(String ret) {
        List<ShareGiftModel> list = new ArrayList<ShareGiftModel>();

        JsonParser parser = new JsonParser();
        // The input must be a JSON array: malformed text makes Gson's parser throw, and a
        // non-array makes getAsJsonArray throw.
        JsonArray array = parser.parse(ret).getAsJsonArray();
        Iterator iterator = array.iterator();
        while(iterator.hasNext()){
            JsonElement json = (JsonElement)iterator.next();
            // Each element maps to one ShareGiftModel, and the list keeps the array's order.
            ShareGiftModel oo = new Gson().fromJson(json, ShareGiftModel.class);
            list.add(oo);
        }
        return list;
    }
}
