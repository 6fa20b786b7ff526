/*
 * Wraps the skin service's list, lookup, apply and discard calls in asynchronous static helpers
 * that hand the caller's DataCallback to a THRetrofitCallback.
 */
package com.seltanex.soltefen.server.factory;

import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.base.THRetrofitCallback;
import com.seltanex.soltefen.network.THNetworkHelper;
import com.seltanex.soltefen.server.model.Skin;
import com.seltanex.soltefen.server.model.SkinInfo;

import java.util.List;

import retrofit.client.Response;

public class SkinServerFactory {

    public static void getAllSkins(DataCallback<SkinInfo> listener) {
        ServerServiceFactory.getSkinService().getAllSkin(new THRetrofitCallback<SkinInfo>(listener));
    }
    public static void getOwnSkins(DataCallback<List<Skin>> listener) {

        // Runs THNetworkHelper.checkNetworkMultiRequest with the "C1" tag before the request; of
        // these helpers only getOwnSkins does so.
        THNetworkHelper.checkNetworkMultiRequest("C1");

        ServerServiceFactory.getSkinService().getOwnSkin(new THRetrofitCallback<List<Skin>>(listener));
    }
    public static void getSkinById(long skinId, DataCallback<Skin> listener) {
        ServerServiceFactory.getSkinService().getSkinById(skinId, new THRetrofitCallback<Skin>(listener));
    }
    /**
     * applySkin and discardSkin share the service's applySkin call, told apart only by the "apply"
     * or "discard" action, and both pass an empty string as the last argument.
     */
    public static void applySkin(long skinId, long babyId, DataCallback<Response> listener) {
        ServerServiceFactory.getSkinService().applySkin("apply", skinId, babyId, "", new THRetrofitCallback<Response>(listener));
    }
    public static void discardSkin(long skinId, long babyId, DataCallback<Response> listener) {
        ServerServiceFactory.getSkinService().applySkin("discard", skinId, babyId, "", new THRetrofitCallback<Response>(listener));
    }
}
