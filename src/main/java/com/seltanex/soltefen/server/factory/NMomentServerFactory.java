/*
 * Static wrappers around the moment (NMoment) server APIs. Most calls go through this package's
 * ServerServiceFactory, using Retrofit 1 callbacks, blocking returns or Observables. A few use the
 * repository ServerServiceFactory and adapt its calls with Retrofit2DataCallback. Partial updates
 * send null for each field they leave out. Millisecond times are divided by 1000 before sending.
 * postTxtDiary is the only method that does more than one step. It builds a rich-text moment on an
 * io thread, creates it on the server, stores it locally and reports the result on the main
 * thread.
 */
package com.seltanex.soltefen.server.factory;

import com.seltanex.soltefen.GlobalData;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.controls.RichEditor.RecyclerView.data.RichMetaDataModel;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.models.NMomentCreateBean;
import com.seltanex.soltefen.models.NewYearThemeBean;
import com.seltanex.soltefen.moment.NMomentFactory;
import com.seltanex.soltefen.moment.ObmeTixFactory;
import com.seltanex.soltefen.provider.UserProvider;
import com.seltanex.soltefen.server.model.BabySpaceOverflowServerBean;
import com.seltanex.soltefen.server.model.CallbackCuston;
import com.seltanex.soltefen.repository.server.model.CapsuleServerModel;
import com.seltanex.soltefen.server.helper.ServerHelper;
import com.seltanex.soltefen.server.model.LikesModel;
import com.seltanex.soltefen.server.model.NEventsShareUrl;
import com.seltanex.soltefen.server.model.NMomentMistakes;
import com.seltanex.soltefen.server.model.NMomentMistakesCount;
import com.seltanex.soltefen.server.model.NMomentNextpage;
import com.seltanex.soltefen.server.model.NMomentsNew;
import com.seltanex.soltefen.server.model.RecyledBin;
import com.soltefen.thcommon.thread.BaseRxSubscriber;

import java.util.ArrayList;
import java.util.List;

import me.garvanor.foundation.helper.LogHelper;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class NMomentServerFactory {

    public static void finishUploadMoments() {
        try {
            // Blocking call with an empty argument; any exception is logged and swallowed, so
            // callers get no failure signal.
            ServerServiceFactory.getNMomentService().finish("");
        } catch (Exception e) {
            LogHelper.e("retrofit", "Exception" + e.getMessage());
        }
    }

    public static NMoment createMomentToServer(NMoment nMoment) throws Exception {
        // Exceptions from the request propagate to the caller. A null result is returned as is. A
        // non-null one is checked for height or weight tag tips before it is returned.
        NMoment tmp = ServerServiceFactory.getNMomentService().create(new NMomentCreateBean(nMoment));
        if (tmp != null)
            tmp.checkHasHeightOrWeightTagTips();
        return tmp;
    }

    public static RichMetaDataModel createMomentToServer(RichMetaDataModel nMoment) throws Exception {
        // Every numeric field is sent as its decimal string: for example, duration 12 becomes
        // "12", and taken_at_gmt is sent unscaled. The picture comes from getRealPicture(), and
        // the reply is returned without further processing.
        RichMetaDataModel tmp = ServerServiceFactory.getNMomentService().createMomentForObmeTix(
                String.valueOf(nMoment.getBabyId()),
                nMoment.id,
                nMoment.type,
                String.valueOf(nMoment.taken_at_gmt),
                nMoment.content,
                nMoment.video_path,
                nMoment.audio_path,
                String.valueOf(nMoment.duration),
                nMoment.getRealPicture(),
                String.valueOf(nMoment.picture_width),
                String.valueOf(nMoment.picture_height),
                nMoment.service
        );
        return tmp;
    }

    public static void getMomentFromServer(String moment_id, Callback<NMoment> callback) {
        // Uses the repository service's Retrofit 2 call, with null as the second argument. Its
        // result is bridged to the Retrofit 1 callback by Retrofit2DataCallback.forCallback.
        com.seltanex.soltefen.repository.server.factory.ServerServiceFactory.getNMomentService()
                .getMoment(moment_id, null).enqueue(Retrofit2DataCallback.forCallback(callback));
    }

    /**
     * Blocking; any exception, including the one a null moment_id raises inside the try, makes
     * this return null.
     */
    public static NMoment getMomentFromServer(String moment_id) {
        NMoment result = null;
        boolean ignorePermission = false;
        try {
            if (moment_id.equals(GlobalData.gIgnorePermissionDataId)) {
                ignorePermission = true;
            }
            result = ServerServiceFactory.getNMomentService().getMoment(moment_id, ignorePermission);
        } catch (Exception e) {
        }
        return result;
    }

    public static void updateMomentToServer(NMoment nMoment, Callback<NMoment> callback) {
        // taken_at_gmt is turned from milliseconds to seconds by integer division: 1500000000123
        // becomes "1500000000". Orientation is sent as text and the star flag as "true" or
        // "false".
        ServerServiceFactory.getNMomentService().update(nMoment.id, "" + nMoment.orientation, String.valueOf(nMoment.taken_at_gmt / 1000L), nMoment.getPrivacy(),
                nMoment.content, String.valueOf(nMoment.isStar()), new CallbackCuston<NMoment>(callback) {
                    @Override
                    public void success(NMoment nMoment, Response response) {
                        super.success(nMoment, response);
                    }
                });
    }

    public static void updateRichTextToServer(NMoment nMoment, DataCallback<NMoment> callback) {
        // Sends fields_str as the rich-text body. Success and failure are forwarded to the
        // DataCallback only when it is non-null, and a failure passes the RetrofitError message.
        ServerServiceFactory.getNMomentService().updateRichTextMoment(nMoment.id, String.valueOf(nMoment.taken_at_gmt / 1000L), nMoment.getPrivacy(),
                nMoment.content, nMoment.fields_str, new Callback<NMoment>() {
                    @Override
                    public void success(NMoment nMoment, Response response) {
                        if (callback != null) {
                            callback.dataLoadSuccess(nMoment);
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (callback != null) {
                            callback.dataLoadFail(error.getMessage());
                        }
                    }
                });
    }

    public static void updateMomentPrivateToServer(String id, String privacy, Callback<NMoment> callback) {
        // Passes null for every field except privacy.
        ServerServiceFactory.getNMomentService().update(id, null, null, privacy, null, null, new CallbackCuston<NMoment>(callback) {
            @Override
            public void success(NMoment nMoment, Response response) {
                super.success(nMoment, response);
            }
        });
    }

    public static void updateMomentStarToServer(String id, boolean isStar, Callback<NMoment> callback) {
        // Passes null for every field except the star flag.
        ServerServiceFactory.getNMomentService().update(id, null, null, null, null, String.valueOf(isStar), new CallbackCuston<NMoment>(callback) {
            @Override
            public void success(NMoment nMoment, Response response) {
                super.success(nMoment, response);
            }
        });
    }

    public static Observable<NMoment> updateMomentStarToServer(String id, boolean isStar){
        // Uses the separate updateMomentStar endpoint and returns its Observable instead of taking
        // a callback.
        return ServerServiceFactory.getNMomentService().updateMomentStar(id, String.valueOf(isStar));
    }

    public static void updateMomentDateToServer(String id, long date, Callback<NMoment> callback) {
        // Only the date is passed, in seconds, so 86400000 ms becomes "86400".
        ServerServiceFactory.getNMomentService().update(id, null, String.valueOf(date / 1000L), null, null, null, new CallbackCuston<NMoment>(callback) {
            @Override
            public void success(NMoment nMoment, Response response) {
                super.success(nMoment, response);
            }
        });
    }

    public static void deleteMomentOnServer(String momentId, Callback<Response> callback) {
        // A UUID id sends no request, and the callback is never called.
        if (!StringHelper.isUUID(momentId))
            ServerServiceFactory.getNMomentService().delete(momentId, "DELETE", callback);
    }

    /**
     * Blocking variant through the repository service and
     * Retrofit2DataCallback.executeForResponse. It has no UUID check, unlike the callback variant.
     */
    public static Response deleteMomentOnServer(String momentId) {
        return Retrofit2DataCallback.executeForResponse(
                com.seltanex.soltefen.repository.server.factory.ServerServiceFactory.getNMomentService().delete(momentId, "DELETE"));
    }

    /**
     * The app declares no endpoint that answers NMomentsNew (new moments of a user between two
     * dates), so this fails through the callback without sending anything.
     */
    public static void getNewMoments(long baby_id, String userIdStr, long sinceDate, long before_date, Callback<NMomentsNew> callback) {
        // With a null callback nothing happens at all.
        if (callback != null) {
            callback.failure(RetrofitError.unexpectedError("moments",
                    new UnsupportedOperationException("no server endpoint for new moments of a user")));
        }
    }

    public static void postMomentLikeOrDislike(String id, boolean addLike, Callback<LikesModel> callback) {
        // Type 0 is the default used for plain moment likes.
        postMomentLikeOrDislike(0, id, addLike, callback);
    }

    public static void postMomentLikeOrDislike(int type, String id, boolean addLike, Callback<LikesModel> callback) {
        // Same requests as NormalServerFactory.postLike/deleteLike, answered through the Retrofit 1 callback.
        if (addLike)
            ServerServiceFactory.getNormalService().postLike(ServerHelper.getModelTypeFromInt(type), id, null, null, callback);
        else
            ServerServiceFactory.getNormalService().deleteLike("DELETE", ServerHelper.getModelTypeFromInt(type), id, callback);
    }

    public static void listRecyleBin(long baby_id, int page, Callback<RecyledBin> callback) {
        // A page of zero or less is sent as null rather than as the number.
        if (page <= 0)
            ServerServiceFactory.getNMomentService().listRecyleBin(String.valueOf(baby_id), null, callback);
        else
            ServerServiceFactory.getNMomentService().listRecyleBin(String.valueOf(baby_id), page, callback);
    }

    /**
     * Blocking; moment_ids is passed through as one string, unchanged.
     */
    public static Response recoverDeleted(long baby_id, String moment_ids) {
        return ServerServiceFactory.getNMomentService().recoverDeleted(String.valueOf(baby_id), moment_ids);
    }

    public static void getShareUrl(String momentId, boolean isBC, boolean special, String to, String theme, Callback<NEventsShareUrl> callback) {
        // For isBC the moment id goes to the BC share URL endpoint as its moment_ids argument.
        if (isBC)
            getBCShareUrl(momentId, special, to, theme, callback);
        else
            ServerServiceFactory.getNMomentService().getShareUrl(momentId, special, to, theme, callback);
    }

    public static void getBCShareUrl(String moment_ids, boolean special, String to, String theme, Callback<NEventsShareUrl> callback) {
        ServerServiceFactory.getNMomentService().getBCShareUrl(moment_ids, special, to, theme, callback);
    }

    public static void getShareUrl(String moment_id, String to, final DataCallback<NEventsShareUrl> callback) {
        // Always asks for a non-special URL with an empty theme. A failure calls dataLoadFail()
        // with no message.
        ServerServiceFactory.getNMomentService().getShareUrl(moment_id, false, to, "", new Callback<NEventsShareUrl>() {
            @Override
            public void success(NEventsShareUrl nEventsShareUrl, Response response) {
                if (callback != null) {
                    callback.dataLoadSuccess(nEventsShareUrl);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (callback != null) {
                    callback.dataLoadFail();
                }
            }
        });
    }

    public static void mistakeCount(String since, Callback<List<NMomentMistakesCount>> callback) {
        ServerServiceFactory.getNMomentService().mistakesCount(since, callback);
    }

    public static Observable<NewYearThemeBean> getNewYearTheme() {
        return ServerServiceFactory.getNMomentService().getNewYearTheme();
    }

    public static Observable<NMomentMistakes> mistakes(long babyId, int since) {
        return ServerServiceFactory.getNMomentService().mistakes(babyId, since);
    }

    public static Observable<NMomentNextpage> discards(long babyId, int page) {
        // The third argument is always null.
        return ServerServiceFactory.getNMomentService().discards(babyId, page, null);
    }

    public static Observable<BabySpaceOverflowServerBean> getBabySpaceOverflowInfo(long babyId) {
        // Served by the repository factory's baby service, not the moment service.
        return com.seltanex.soltefen.repository.server.factory.ServerServiceFactory.getBabyService().getBabySpaceOverFlow(babyId);
    }

    public static void postTxtDiary(long babyId, String text, String mode, DataCallback<NMoment> callback) {
        // subscribeOn runs the map below, including the blocking create call, on an io thread.
        // observeOn delivers onNext on the Android main thread.
        Observable.just(babyId)
                .map(new Func1<Long, NMoment>() {
                    @Override
                    public NMoment call(Long bId) {
                        NMoment nMoment = new NMoment();
                        nMoment.type = "rich_text";
                        nMoment.baby_id = bId;
                        nMoment.user_id = UserProvider.getUserId();
                        // This list uses the widgets.rich_editor RichMetaDataModel, not the
                        // controls.RichEditor class imported for createMomentToServer.
                        List<com.seltanex.soltefen.widgets.rich_editor.rv.data.RichMetaDataModel> list = new ArrayList<>();
                        list.add(new com.seltanex.soltefen.widgets.rich_editor.rv.data.RichTextDataModel(text));
                        CapsuleServerModel capsuleServerModel = new CapsuleServerModel(list);
                        nMoment.fields = capsuleServerModel;
                        // The single text block is wrapped in a CapsuleServerModel and serialized
                        // by ObmeTixFactory into fields_str, which is what the server receives.
                        nMoment.fields_str = ObmeTixFactory.parseCapsuleServerModelForObmeTix(nMoment.fields);
                        nMoment.taken_at_gmt = System.currentTimeMillis();
                        nMoment.setPrivacy(mode);
                        NMoment tmp = null;
                        // A failed create is printed and turned into null. RxJava 1 lets map emit
                        // null, so the failure reaches onNext.
                        try {
                            tmp = NMomentServerFactory.createMomentToServer(nMoment);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return tmp;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<NMoment>() {

                    @Override
                    public void onNext(NMoment nMoment) {
                        // null means the create threw or the server returned nothing; only
                        // dataLoadFail is called and nothing is stored.
                        if (nMoment == null) {
                            if (callback != null) {
                                callback.dataLoadFail();
                            }
                            return;
                        }
                        // The moment is stored locally, tagged "postTxtDiary", before the callback
                        // hears of success.
                        NMomentFactory.getInstance().addOrUpdateData(nMoment, "postTxtDiary");

                        if (callback != null) {
                            callback.dataLoadSuccess(nMoment);
                        }
                    }
                });
    }
}
