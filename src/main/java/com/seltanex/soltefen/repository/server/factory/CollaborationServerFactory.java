package com.seltanex.soltefen.repository.server.factory;

import com.seltanex.soltefen.network.THNetworkHelper;

import app.api.TorvoVelApi;
import app.network.ServerCallback;
import app.network.ServerCallback2;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Calls of the baby avatar stickers (TorvoVel): the avatar updates of a baby page by page, making
 * an avatar from a chosen picture, and reporting that a sticker was used.
 */
public class CollaborationServerFactory {

    private static TorvoVelApi api() {
        return THNetworkHelper.getRetrofit().create(TorvoVelApi.class);
    }

    /** The baby's avatars changed since the given cursor (TorvoVelAvatars, with the next cursor). */
    @SuppressWarnings("unchecked")
    public static void transferRequest(long babyId, long since, ServerCallback callback) {
        api().getAvatarUpdates(babyId, since).enqueue(new ServerCallback2(callback));
    }

    /**
     * Makes an avatar of the baby from the picture at imagePath (a path on the upload storage);
     * from tells where the picture was chosen. Answers the new TorvoVelAvatar.
     */
    @SuppressWarnings("unchecked")
    public static void updateRequestStatus(long babyId, String imagePath, String from, ServerCallback callback) {
        api().generateAvatar(babyId, imagePath, from).enqueue(new ServerCallback2(callback));
    }

    /**
     * Reports a use of the sticker (action e.g. "click") with the avatar it was shown with. Fire
     * and forget: the answer is not needed.
     */
    public static void markRequestRead(long stickerId, long babyId, String action, String avatarId) {
        api().reportStickerUsage(stickerId, action, babyId, avatarId, null).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }
}
