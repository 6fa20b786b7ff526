/*
 * Declares the moment operations against the server in three calling styles: some methods return a
 * retrofit Response directly, void methods report through a THDataCallback, and others hand back
 * rx Observables for subscription. It covers creating, reading, updating and deleting moments,
 * likes, finishing uploads, paged discards and mistakes lists by baby and page, the recycle bin
 * and its recovery, a new-year theme, and share URLs. The interface is package-private.
 */
package com.seltanex.soltefen.moment;

import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.models.NMomentUploaded;
import com.seltanex.soltefen.models.NewYearThemeBean;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.repository.server.model.LikesModel;
import com.seltanex.soltefen.server.model.NEventsShareUrl;
import com.seltanex.soltefen.server.model.NMomentMistakes;
import com.seltanex.soltefen.repository.server.model.NMomentMistakesCount;
import com.seltanex.soltefen.server.model.NMomentNextpage;
import com.seltanex.soltefen.server.model.RecyledBin;
import com.seltanex.soltefen.widgets.RichEditor.rv.data.RichMetaDataModel;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Response;

import rx.Observable;

interface IMomentServerAPI {
    Response<RichMetaDataModel> createMomentToServer(RichMetaDataModel model);

    Response<NMoment> getMomentFromServer(String moment_id);

    void updateMomentToServer(NMoment momentSync, THDataCallback<NMoment> callback);

    void updateRichTextToServer(NMoment momentSync, THDataCallback<NMoment> callback);

    void postMomentLikeOrDislike(int type, String momntId, boolean isLike, THDataCallback<LikesModel> callback);

    void finishUploadMoments(List<NMomentUploaded> nMomentUploadeds);

    /**
     * Unlike the RichMetaDataModel overload, this one declares throws Throwable, so callers must
     * handle any exception type.
     */
    Response<NMoment> createMomentToServer(NMoment moment) throws Throwable;

    void deleteMomentOnServer(String moment_id, THDataCallback<ResponseBody> callback);

    void mistakeCount(String moment_id, THDataCallback<List<NMomentMistakesCount>> callback);

    Observable<NMomentNextpage> discards(long babyId, int currentPage);

    Observable<NMomentMistakes> mistakes(long babyId, int currentPage);

    void listRecyleBin(long babyId, int currentPage, THDataCallback<RecyledBin> recyledBinTHDataCallback);

    /**
     * Returns its result directly rather than through a callback, and takes all moment ids as one
     * string.
     */
    boolean recoverDeleted(long babyId, String momentIds);

    Observable<NewYearThemeBean> getNewYearTheme();

    void getShareUrl(String moment_id, boolean isEventFlag, boolean with_tag, String social, String baiduTagName, THDataCallback<NEventsShareUrl> callback);
}
