/*
 * Asks the upload helper to process a stored picture under a format action into a new server key,
 * then registers the resulting moment with the server and turns failures into numeric task states.
 * The constructor takes the picture's size, formatted URL and service from an NMoment. The
 * createTask runnable derives the old key from photoUrl, obtains an upload token, reuses or
 * creates the new key and hands both keys, the old bucket and the action to the helper.
 * uploadedToNotifyServer, once the state is 200, calls createMomentToServer, which sends the
 * moment and maps server error codes and exception messages to states.
 */
package com.seltanex.soltefen.uploader.beans;

import android.net.Uri;
import android.text.TextUtils;

import app.media.MediaItem2;

import com.seltanex.soltefen.app.AppState;
import com.seltanex.soltefen.app.LogHelper;
import com.seltanex.soltefen.helper.StringFormatUtils;
import com.seltanex.soltefen.helper.ViewUtils;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.models.base.Lnglat;
import com.seltanex.soltefen.moment.MomentManager;
import com.seltanex.soltefen.moment.NEventsFactory;
import com.seltanex.soltefen.moment.models.UploadTokenFile;
import com.seltanex.soltefen.repository.server.model.ServerError;

import network.NetworkUtils;

import app.cache.StringCache;
import app.db2.MultiUploadDao;
import app.db2.NMomentUploadedDao;
import app.network.ServerConfig;
import app.storage.FileUtils;

import prefs.PreferenceStore;

import java.io.File;

import upload.UploadTaskManager;
import upload.UploadTokenManager;
import upload3.UploadTaskListener;

import retrofit2.Response;

import view.Logger2;

public class THImageFormatTask extends THUploadTask {

    /**
     * Reset to 0 on each createMomentToServer call and set to the parsed server error code; it
     * appears in the 620 diagnostic.
     */
    public int serverErrorCode;
    public int height;
    public int width;

    /**
     * Copied into isSharedMoment of the moment sent by createMomentToServer.
     */
    public boolean isShareUrl = true;
    public String photoUrl;
    /**
     * Service the picture was stored under; it selects the bucket passed to the upload helper.
     */
    private String oldService;
    private final String action;

    public THImageFormatTask(MediaItem2 item){
        super(item);

        // Only NMoment items supply size, URL and service; for other items these stay 0 or null.
        if (item instanceof NMoment) {
            width = ((NMoment) item).picture_width;
            height = ((NMoment) item).picture_height;
            photoUrl = ((NMoment)item).formatUrl;
            oldService = ((NMoment)item).service;
        }
        action = item.getFormatAction();
    }

    private String getOldBucket() {
        // Maps the two known services to bucket names; any other or null service gives an empty
        // string.
        if (TextUtils.equals(oldService, "aliyun_cn")) {
                return "soltefen-cn-sz";
            } else if (TextUtils.equals(oldService, "aliyun_hk")) {
                return "soltefen-hk";
            }
        return "";
    }

    public static boolean isSameBucket(String oldService) {
        // True only when a local token exists and its service equals oldService; TextUtils.equals
        // treats two nulls as equal.
        UploadTokenFile file = UploadTokenManager.getLocalToken();
        if (file != null) {
            return TextUtils.equals(oldService, file.service);
        }
        return false;
    }

    @Override
    public void uploadedToNotifyServer(String server_path) {
        int state = getState();
        // When the state is not 200, non-error states are queued for reset through the task
        // manager, while error states are left as they are.
        if(state != 200){
            if(!isErrorState())
                UploadTaskManager.getInstance().resetTaskAsync(id);
            return;
        }

        NMoment moment= MomentManager.getInstance().getPublicMoment(id, false);
        if(moment!=null){
            // The field serverPath, not the parameter, must be a server URI; otherwise 612 is set
            // with that path and nothing is sent.
            if(!THUploadTask.isTHServerUri(serverPath)){
                setState(612, serverPath);
                return;
            }

            moment.setPicture(this.serverPath);
            moment.picture_width = width;
            moment.picture_height = height;

            NMoment m = createMomentToServer(moment);

            if(m!=null){
                // The server's moment takes over the local client id and upload time before it is
                // saved and its path record is written under the local id; 201 marks completion.
                m.client_id = moment.client_id;
                m.upload_at = moment.upload_at;
                if (moment.isUploadedInTag()){
                    MomentManager.getInstance().deleteLocalMomentById(moment.id);
                }
                MomentManager.getInstance().saveMoment(m, "P7X2");
                NMomentUploadedDao.getInstance().saveMomentWithPath(moment.id,m);
                setState(201);
            }else{
                // On failure the local moment is inserted under the B4 tag.
                MomentManager.getInstance().insertMoment(moment, "B4");
                //网络已断开
                if(!NetworkUtils.isNetworkAvailable()){
                    setState(501);
                }else{
                    // A specific error already set by createMomentToServer, such as 653, is kept;
                    // only non-error states and the generic 600 and 699 are replaced by 620 with a
                    // diagnostic that includes the server_path parameter and the earlier state.
                    if(!isErrorState() || getState() == 600 || getState() == 699){
                        int tempState = getState();
                        setState(620,
                                moment.isVideo() + "=" + moment.getPicture() + "=" + server_path + "=" + serverPath + "=" + moment.getLocalResPath() + "=" +
                                        FileUtils.isValidMediaFile(moment.getLocalResPath()) + "=ErrorCode:" + serverErrorCode
                                        + "=State4Log:" + tempState);
                    }
                }
                Logger2.logError("THUPLOADER_TAG", "创建Moment失败");
            }
        }
    }

    private void recordMomentIdToServer(NMoment moment) {
        // Empty ids, ids containing a hyphen and local moments are skipped. START_UPLOAD_MID keeps
        // the first recorded id until it is cleared, while END_UPLOAD_MID is overwritten each
        // time.
        if (moment != null && !TextUtils.isEmpty(moment.getId()) && !StringFormatUtils.containsHyphen(moment.getId()) && !moment.isLocal) {
            if (TextUtils.isEmpty(PreferenceStore.getInstance().getString("START_UPLOAD_MID", null)))
                PreferenceStore.getInstance().putString("START_UPLOAD_MID", moment.getId());
            PreferenceStore.getInstance().putString("END_UPLOAD_MID", moment.getId());
        }
    }

    public NMoment createMomentToServer(NMoment moment){
        // Works only after an upload that ended in 200; any other state returns null without a
        // request.
        if(getState() != 200){
            return null;
        }
        NMoment result = null;
        serverErrorCode = 0;
        // sb collects step markers so that logs show how far the call got before a failure.
        StringBuffer sb = new StringBuffer();
        try {
            sb.append("0.| ");
            // A client id present in AppState.activeSet forces creation of the moment.
            if(AppState.activeSet.contains(moment.client_id))
                moment.isForceCreate = true;
            moment.isSharedMoment = isShareUrl;
            // The service comes from the token used for this task, or is null when none was
            // obtained.
            moment.service = uploadToken == null ? null : uploadToken.service;
            sb.append("0.x1| ");

            // A missing location is read from the geotag of the original file at filePath, when it
            // has one.
            if(moment.getLatlng() == null){
                Lnglat latlng = ViewUtils.readGeoLocation(false, filePath);
                if(latlng!=null){
                    moment.latitude = latlng.lat;
                    moment.longitude = latlng.lng;
                }
            }
            sb.append("0.x2| ");

            // When the flag is set, the calling thread blocks for 5 seconds before the request.
            if(isNeedDelayToCreateMoment){
                Thread.sleep(5 * 1000);
            }

            sb.append("0.x3| ");
            Response<NMoment> response = (Response<NMoment>)MomentManager.getInstance().fetchMomentRequest(moment, null);
            sb.append("1.|" + response);
            boolean errorResolved = true;

            if(response != null && response.isSuccessful()){
                sb.append(" 2.|" + response);
                result = response.body();
                // For a hyphenated event id, the server's event id is recorded against it in
                // StringCache and NEventsFactory.
                if(StringFormatUtils.containsHyphen(moment.event_id)){
                    StringCache.getInstance().store(moment.event_id, result.event_id);
                    NEventsFactory.getInstance().containsEvent(moment.event_id, result.event_id);
                }
                recordMomentIdToServer(result);
                result.setState("uploaded");
                NMomentUploadedDao.getInstance().saveMomentWithPath(result.id, moment);
                AppState.activeSet.remove(id);
                sb.append(" 6.|" + response);
            } else {
                sb.append(" 3.|" + response);
                ServerError error = ServerConfig.parseServerError(response);
                sb.append(" 4.|" + response);
                // No parsed error, or a text moment, gives 699 with the step trail; errorResolved
                // stays true, so the detailed log below runs.
                if(error == null || moment.isText()) {
                    setState(699, "Log699-8:" + serverErrorCode + "丨=丨" + sb);
                } else {
                    // Parsed errors start as unresolved, and only 1024 and the non-500 default
                    // branches switch back to true, so just these reach the detailed log along
                    // with the case above.
                    errorResolved = false;
                    serverErrorCode = error.code;
                    switch (serverErrorCode){
                        case 1030:
                            setState(653);
                            break;
                        case 1025:
                            setState(603);
                            Logger2.logInfo("判定为重复上传");
                            break;
                        case 1000:
                            // Records the sizes of the moment's picture file and of the original
                            // file, each -1 when the file is missing.
                            File fileTemp = new File(moment.getPicture());
                            long fileTempSize = -1;
                            if(fileTemp.exists())
                                fileTempSize = fileTemp.length();
                            fileTemp = new File(filePath);
                            long fileOriginSize = -1;
                            if(fileTemp.exists())
                                fileOriginSize = fileTemp.length();

                            setState(623, "SIZE:"+fileTempSize+"="+
                                    "O:"+fileOriginSize+"="+
                                    "P:"+moment.getPicture());
                            Logger2.logInfo("判定图片太小");
                            break;
                        case 1020:
                            setState(621, "=P:"+moment.getPicture()+
                                    "=V:"+moment.getVideoPath()+"=ISV:"+moment.isVideo()+"=L:"+moment.getLocalResPath());
                            // Clears both media paths on the moment and drops the stored
                            // multi-upload record for filePath.
                            moment.setPicture("");
                            moment.setVideoPath(null);
                            MultiUploadDao.getInstance().deleteByPath(filePath);
                            break;
                        case 1043:
                            setState(654);
                            break;
                        case 1024:
                            errorResolved = true;
                            setState(651, "B1:"+babyId);
                            break;
                        case 1026:
                            setState(622);
                            break;
                        default:
                            // An HTTP 500 gives 650 and stays out of the log; other codes, or no
                            // response at all, give 699 with a tag that tells the two apart.
                            if(response != null) {
                                if(response.code() == 500){
                                    setState(650);
                                }else{
                                    errorResolved = true;
                                    setState(699, "Log699-9:" + serverErrorCode);
                                }
                            } else {
                                errorResolved = true;
                                setState(699, "Log699-6:" + serverErrorCode);
                            }

                            break;
                    }
                }

                sb.append(" 5.|" + response);
                if(errorResolved)   {
                    LogHelper.log("监控上传错误是否会被Cache4",
                            "=" + (error != null ? error.code : "NULL") + "=" + moment.getClientId() + "=" + serverPath + "=" + moment.isVideo() + "=" + moment.getPicture() + "=" + moment.getRealPicture() + "=" + moment.getVideoPath() +
                                    "=TOBaby:" + moment.getBabyId() +
                                    "===RETRY:" + isRetryTimes +
                                    "---LOG:" + sb +
                                    "==RES:" + (response != null ? response.message() : "N"));
                }

            }
        }catch(Throwable e){
            // Messages are matched in order and the first match wins: e.g. "Read timed out" gives
            // 633, while a message containing 502 anywhere gives 652 even if it also names a
            // timeout. A null or empty message sets no state, and null is returned in every case.
            String err =  e.getMessage();
            if(!TextUtils.isEmpty(err)){
                if(err.contains("502")){
                    setState(652);
                }else if("timeout".equals(err)){
                    setState(634);
                }else if("Read timed out".equalsIgnoreCase(err)){
                    setState(633);
                }else if("connect timed out".equalsIgnoreCase(err)){
                    setState(631);
                }else if("Connection reset".equals(err)){
                    setState(635);
                }else if(err.startsWith("SSL handshake timed out") || "Handshake failed".equals(err)){
                    setState(632, "\u963F\u91CC\u4E914:" + err);
                }else if(err.startsWith("Unable to resolve host")){
                    setState(639, "\u963F\u91CC\u4E915:" + err);
                }else if(err.contains("CertPathValidatorException")){
                    setState(674, err);
                }else if(err.startsWith("stream was reset:")){
                    setState(665, err);
                }else if(err.startsWith("failed to connect to") || err.startsWith("Failed to connect to")){
                    setState(639, err);
                }else if(err.startsWith("Connection closed by peer")){
                    setState(644, err);
                }else if(err.startsWith("SSL handshake aborted")){
                    setState(641, err);
                }else if(err.startsWith("recvfrom failed")){
                    setState(691, err);
                }else if(err.startsWith("unexpected end of stream on Connection")){
                    setState(664, err);
                }else{
                    setState(699, "Log699-7:" + e.getMessage() + "===" + e.getLocalizedMessage() + "===" + e.getCause() + "===" + e + "===" + sb.toString());
                    LogHelper.log("监控上传错误是否会被Cache5", e.getMessage() + "=NULL=" + moment.getClientId() + "=" + serverPath + "=" + moment.isVideo() + "=" + moment.getPicture() + "=" + moment.getRealPicture() + "=" + moment.getVideoPath() +
                            "=TOBABY:" + moment.getBabyId() +
                            "===RETRY:" + isRetryTimes);
                }
            }
            return null;
        }

        return result;
    }

    @Override
    public Runnable createTask(final UploadTaskListener listener) {
        super.createTask(listener);
        Runnable run = new Runnable() {
            @Override
            public void run() {
                // State 100 is set before any work, replacing whatever state came before.
                setState(100);

                Uri uri = Uri.parse(photoUrl);
                // The old key is the URL path without its leading slash, e.g. /a/b.jpg gives
                // a/b.jpg; a null or empty path is passed on unchanged.
                String key = uri.getPath();
                if (!TextUtils.isEmpty(key)) {
                    key = key.substring(1);
                }

                uploadToken = UploadTokenManager.getUploadToken();
                // Without a token, 629 is set and nothing is uploaded.
                if (uploadToken == null) {
                    setState(629);
                    return;
                }

                // A key already recorded for this file, token and baby is reused; otherwise a new
                // picture file name is created.
                String newKey = MultiUploadDao.getInstance().getServerFileKey(filePath, uploadToken, babyId, "picture");
                if (newKey == null) {
                    newKey = createUploadServerFileName("picture", filePath);
                }

                // Passes the old bucket (empty for an unknown service), the old key, the new key
                // and the action; the runnable sets no state after this call.
                getUploadHelper(uploadToken).upload(uploadToken.getUploadToken(), getOldBucket(), key, newKey, action);
            }
        };

        return run;
    }

}
