package com.seltanex.soltefen.repository.server.factory;

import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.network.THRetrofitCallback;
import com.seltanex.soltefen.server.model.Skin;
import com.seltanex.soltefen.server.model.SkinInfo;

import java.util.List;

import okhttp3.ResponseBody;

/**
 * Requests skin lists, skin details and skin apply or discard actions asynchronously. When
 * Global.isFamilyTree() is true, all calls except getSkinById return at once and never invoke the
 * callback.
 */
public class SkinServerFactory {

    public static void getAllSkins(THDataCallback<SkinInfo> callback){
        // In this mode the callback gets neither success nor failure, so callers must not wait on
        // it.
        if(Global.isFamilyTree()){
            return;
        }

        ServerServiceFactory.getSkinService().getAllSkin().enqueue(new THRetrofitCallback<SkinInfo>(callback));
    }

    public static void getOwnSkins(THDataCallback<List<Skin>> callback){
        if(Global.isFamilyTree()){
            return;
        }

        ServerServiceFactory.getSkinService().getOwnSkin().enqueue(new THRetrofitCallback<>(callback));
    }

    public static void getSkinById(long skinId, THDataCallback<Skin> callback){
        // Has no family-tree check, so it runs in every mode.
        ServerServiceFactory.getSkinService().getSkinById(skinId).enqueue(new THRetrofitCallback<>(callback));
    }

    public static void applySkin(long babyId, long skinId, THDataCallback<ResponseBody> callback){
        if(Global.isFamilyTree()){
            return;
        }

        // Apply and discard go to the same endpoint and differ only in the action string; the last
        // argument is always an empty string.
        ServerServiceFactory.getSkinService().applySkin(skinId, "apply", babyId, "").enqueue(new THRetrofitCallback<ResponseBody>(callback));
    }

    public static void discardSkin(long babyId, long skinId, THDataCallback<ResponseBody> callback){
        if(Global.isFamilyTree()){
            return;
        }

        ServerServiceFactory.getSkinService().applySkin(skinId, "discard", babyId, "").enqueue(new THRetrofitCallback<ResponseBody>(callback));
    }
}
