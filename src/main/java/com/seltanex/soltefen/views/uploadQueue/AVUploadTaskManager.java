/*
 * Manages a process-wide queue of recorded audio and video clips and uploads each one as a moment.
 * Pending rows are loaded once from the database into mData, and startUpload hands each row to
 * uploadVideo or uploadAudio. Two id lists record which rows were already dispatched and which
 * were removed or finished, so no row is sent twice. Each video becomes its own moment.
 * Consecutive audio clips are added as voice blocks to one shared rich-text diary, whose id is
 * kept in diaryMomentId until clearDiaryMomentId is called. Upload listeners report progress back
 * onto the row and mark it uploaded or delete it, with database writes running on an io thread.
 */
package com.seltanex.soltefen.views.uploadQueue;

import android.text.TextUtils;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.LogForServer;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.SolteFenApplication;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.widgets.rich_editor.rv.data.RichMetaDataModel;
import com.seltanex.soltefen.widgets.rich_editor.rv.data.RichTextDataModel;
import com.seltanex.soltefen.widgets.rich_editor.rv.data.RichVoiceDataModel;
import com.seltanex.soltefen.db.dba.AVUploadDBA;
import com.seltanex.soltefen.db.models.AVUploadDTO;
import com.seltanex.soltefen.events.UpdateMomentContentEvent;
import com.seltanex.soltefen.helper.SpeechRecognizer.SpeechRecognizerHelper;
import com.seltanex.soltefen.helper.UmengCommitHelper;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.moment.NEventsFactory;
import com.seltanex.soltefen.moment.NMomentFactory;
import com.seltanex.soltefen.moment.ObmeTixFactory;
import com.seltanex.soltefen.provider.BabyProvider;
import com.seltanex.soltefen.repository.server.model.CapsuleServerModel;
import com.seltanex.soltefen.uploader.beans.THAudioUploadTask;
import com.seltanex.soltefen.uploader.beans.THDiaryUploadTask;
import com.seltanex.soltefen.uploader.beans.THImageUploadTask;
import com.seltanex.soltefen.uploader.beans.THVideoUploadTask;
import com.seltanex.soltefen.uploader.helpers.THUploadTaskManager;
import com.seltanex.soltefen.uploader.interfaces.ITHUploadTaskListener;
import com.seltanex.soltefen.views.home.list.beans.eventbus.HomeListGetDataDoneEvent;
import com.seltanex.soltefen.widgets.THToast;
import com.soltefen.thcommon.SharedPreferenceProvider;
import com.soltefen.thcommon.thread.BaseRxSubscriber;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import velvenor.freedom.os.io.FileUtils;
import me.garvanor.foundation.helper.LogHelper;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import taobe.tec.jcc.JChineseConvertor;

public class AVUploadTaskManager {

    /**
     * Cache of rows not yet uploaded. It stays null until getData first loads it, and it is a
     * copy-on-write list once created.
     */
    private List<AVUploadDTO> mData;
    /**
     * 是否在上传
     */
    private boolean isUploading = false;
    /**
     * Ids already dispatched. An id is removed only when its diary cannot be created, so it can
     * be tried again.
     */
    private List<String> isUploadingTaskCache;
    /**
     * Ids that were removed or marked uploaded. startUpload skips them, and nothing here ever
     * clears this list.
     */
    private List<String> isRemoveingTaskCache;
    /**
     * Id of the diary that audio clips are being appended to. It is reused by every uploadAudio
     * call until it is cleared or a lookup fails.
     */
    private String diaryMomentId;

    /**
     * Both id lists are copy-on-write because upload callbacks and Rx io threads add to them while
     * startUpload may be iterating.
     */
    private AVUploadTaskManager() {
        isUploadingTaskCache = new CopyOnWriteArrayList<>();
        isRemoveingTaskCache = new CopyOnWriteArrayList<>();
    }

    /**
     * Holder idiom: the JVM creates INSTANCE lazily and only once, on the first getInstance call.
     */
    private static final class HolderClass {
        private static final AVUploadTaskManager INSTANCE = new AVUploadTaskManager();
    }

    public static AVUploadTaskManager getInstance() {
        return HolderClass.INSTANCE;
    }

    /**
     * Dispatches every pending row whose id is in neither cache. Video rows go to uploadVideo and
     * every other row goes to uploadAudio. The id is cached before the call, so later passes skip
     * the row while it is in flight.
     */
    public synchronized void startUpload() {
        if (isUploading) {
            return;
        }
        isUploading = true;
        // This may hit the database on the first call. If the result is null, nothing is
        // dispatched and the flag is still reset below.
        List<AVUploadDTO> dtos = getData();
        if (dtos != null) {
            for (AVUploadDTO dto : dtos) {
                if (!isUploadingTaskCache.contains(dto.id) && !isRemoveingTaskCache.contains(dto.id)) {
                    isUploadingTaskCache.add(dto.id);
                    if (dto.isVideo()) {
                        uploadVideo(dto);
                    } else {
                        uploadAudio(dto);
                    }
                }
            }
        }
        isUploading = false;
    }

    /**
     * Builds a video moment for the row, registers it with the event and local moment stores, then
     * queues a video upload task. getBabyById must return a baby for bean.babyId, because its
     * relation is read directly.
     */
    public void uploadVideo(AVUploadDTO bean) {
        LogHelper.e("开始上传视频");
        UmengCommitHelper.onEvent(SolteFenApplication.getInstance(), "AV_UPLOAD_VIDEO");
        NMoment moment = NMomentFactory.getInstance().createMoment(
                bean.babyId,
                bean.filePath,
                0,
                new Date(System.currentTimeMillis()),
                BabyProvider.getInstance().getBabyById(bean.babyId).getRelation(),
                null, null,
                bean.duration, null).setPrivacy(bean.privacy);
        moment.setVideoPath(bean.filePath);
        moment.type = "video";
        NEventsFactory.getInstance().addMomentToEvent(moment);
        NMomentFactory.getInstance().addOrUpdateData(moment, "AVUploadTaskManager");

        THVideoUploadTask task = new THVideoUploadTask(moment);
        task.quickUpload4Statistics = true;
        task.createTask(new ITHUploadTaskListener() {
            @Override
            public void onTHUploadTaskStateChangedListener(String taskId, double progress, int uploadState, String errMsg) {
                // Progress arrives as a fraction and is stored as a percentage. For example, 0.37
                // is stored as 37.
                bean.setUploadState(uploadState, progress * 100);
                // State 201 removes the row from the pending list and flags it as uploaded in the
                // database.
                if (uploadState == 201) {
                    AVUploadTaskManager.getInstance().setUploadTaskUploaded(bean);
                }
            }
        });
        THUploadTaskManager.getInstance().addVideoTask(task);
    }

    /**
     * Same flow as uploadVideo, except that no duration is passed, no video path or type is set,
     * and the task goes to the photo queue.
     */
    public void uploadPicture(AVUploadDTO bean) {
        LogHelper.e("开始上传照片");
        UmengCommitHelper.onEvent(SolteFenApplication.getInstance(), "AV_UPLOAD_PICTURE");
        NMoment moment = NMomentFactory.getInstance().createMoment(
                bean.babyId,
                bean.filePath,
                0,
                new Date(System.currentTimeMillis()),
                BabyProvider.getInstance().getBabyById(bean.babyId).getRelation(),
                null, null,
                null, null).setPrivacy(bean.privacy);
        NEventsFactory.getInstance().addMomentToEvent(moment);
        NMomentFactory.getInstance().addOrUpdateData(moment, "AVUploadTaskManager");

        THImageUploadTask task = new THImageUploadTask(moment);
        task.quickUpload4Statistics = true;
        task.createTask(new ITHUploadTaskListener() {
            @Override
            public void onTHUploadTaskStateChangedListener(String taskId, double progress, int uploadState, String errMsg) {
                bean.setUploadState(uploadState, progress * 100);
                if (uploadState == 201) {
                    AVUploadTaskManager.getInstance().setUploadTaskUploaded(bean);
                }
            }
        });
        THUploadTaskManager.getInstance().addPhotoTask(task);
    }

    /**
     * Puts the clip into the shared diary. It reuses diaryMomentId if that moment still exists
     * locally, and otherwise creates a new empty rich-text diary on the server. It then queues an
     * audio task, and state 200 from that task starts the voice-block pipeline below. The method
     * is synchronized because it reads and writes diaryMomentId.
     */
    public synchronized void uploadAudio(final AVUploadDTO bean) {
        LogHelper.e("开始上传音频");
        UmengCommitHelper.onEvent(SolteFenApplication.getInstance(), "AV_UPLOAD_AUDIO");
        // The row's previous moment id is kept so the code can tell below whether the row has to
        // be re-saved.
        final String storedMomentId = bean.momentId;
        bean.momentId = diaryMomentId;
        NMoment moment = null;
        if (!TextUtils.isEmpty(diaryMomentId)) {
            moment = NMomentFactory.getInstance().getMomentById(diaryMomentId);
        }
        // No usable diary exists, so an empty rich-text one is created synchronously on this
        // thread. Any Throwable leaves moment null and leads to the failure branch.
        if (moment == null) {
            NMoment newDiary = new NMoment();
            newDiary.type = "rich_text";
            newDiary.baby_id = bean.babyId;
            ArrayList<RichMetaDataModel> meta = new ArrayList<>();
            newDiary.fields = new CapsuleServerModel(meta);
            newDiary.fields_str = ObmeTixFactory.parseCapsuleServerModelForObmeTix(newDiary.fields);
            newDiary.taken_at_gmt = System.currentTimeMillis();
            newDiary.setPrivacy(bean.privacy);
            try {
                moment = NMomentFactory.getInstance().createMomentToServer(newDiary);
            } catch (Throwable e) {
                reportError("E1:"+e);
                e.printStackTrace();
            }
        }
        final THAudioUploadTask audioTask;
        if (moment != null) {
            // The id is remembered so that the next clip joins this same diary instead of creating
            // another.
            diaryMomentId = moment.id;
            // The row is re-saved only when its stored moment id differs, which links it to this
            // diary in the database.
            if (!diaryMomentId.equals(storedMomentId)) {
                bean.momentId = moment.id;
                AVUploadDBA.getInstance().addData(bean);
            }
            UmengCommitHelper.onEvent(SolteFenApplication.getInstance(), "RICH_TEXT_POST");
            NEventsFactory.getInstance().addMomentToEvent(moment);
            NMomentFactory.getInstance().addOrUpdateData(moment, "AVUploadTaskManager");

            audioTask = new THAudioUploadTask(bean);

            // Final copies for the anonymous listener and mapper, which run later on other
            // threads.
            final THAudioUploadTask audioTaskRef = audioTask;
            final NMoment uploadingDiary = moment;
            audioTask.createTask(new ITHUploadTaskListener() {
                @Override
                public void onTHUploadTaskStateChangedListener(String taskId, double progress, int uploadState, String errMsg) {
                    // State 400 drops the row, its files and its database entry.
                    if (uploadState == 400) {
                        removeUploadTask(bean);
                    } else if (uploadState == 200) {
                        //语音转文字，得RichVoiceDataModel模块
                        Observable.just(0)
                                .map(new Func1<Integer, NMoment>() {
                                    @Override
                                    public NMoment call(Integer integer) {
                                        // Any exception in this block is reported as E3 and turns
                                        // into a null result, which leads to the network toast in
                                        // onNext.
                                        try {
                                            // Builds the voice block from the local file and
                                            // duration, plus the server path and service returned
                                            // by the finished audio task.
                                            RichVoiceDataModel whisper = new RichVoiceDataModel(bean.filePath, bean.duration);
                                            whisper.baby_id = bean.babyId;
                                            whisper.setAudioPath(audioTaskRef.serverPath);
                                            whisper.service = audioTaskRef.uploadToken.service;
                                            whisper.content = bean.content;

                                            // When no text exists yet and audio-to-text is enabled
                                            // (default true), bean.content is polled because
                                            // recognition may fill it from another thread. trys
                                            // goes 3, 2, 1 with a one-second sleep each time, then
                                            // breaks at 0, so the wait is at most about three
                                            // seconds.
                                            if (TextUtils.isEmpty(whisper.content) && SharedPreferenceProvider.getInstance().getAppSPBoolean("AUDIO_TO_TEXT_ENABLE", true)) {
                                                int trys = 3;
                                                while (TextUtils.isEmpty(whisper.content)) {
                                                    if (trys-- <= 0) {
                                                        break;
                                                    }
                                                    Thread.sleep(1_000);
                                                    whisper.content = bean.content;
                                                }
                                            }
                                            // The recognised text is added as its own text block
                                            // further down, so the voice block is uploaded without
                                            // text.
                                            whisper.content = null;

                                            THDiaryUploadTask diaryTask = new THDiaryUploadTask();
                                            RichMetaDataModel uploadedWhisper = null;
                                            // A successful response is turned into the stored
                                            // block. For a failed response, catchUploadException
                                            // decides whether the row and the queued task are
                                            // discarded. A null response leaves uploadedWhisper
                                            // null.
                                            retrofit2.Response<RichMetaDataModel> uploadResponse = diaryTask.uploadWhisper(whisper);
                                            if (uploadResponse != null && uploadResponse.isSuccessful()) {
                                                uploadedWhisper = diaryTask.processWhisper(uploadResponse, whisper);
                                            } else if (uploadResponse != null) {
                                                if (diaryTask.catchUploadException(uploadResponse, whisper)) {
                                                    removeUploadTask(bean);
                                                    THUploadTaskManager.getInstance().deleteTask(audioTaskRef.id);
                                                }
                                            }
                                            if (uploadedWhisper == null) {
                                                return null;
                                            }
                                            LogHelper.e("VVV:" + bean.content);
                                            if (TextUtils.isEmpty(bean.content)) {
                                                UmengCommitHelper.onEvent(SolteFenApplication.getInstance(), "KDXF_NULL");
                                            } else {
                                                UmengCommitHelper.onEvent(SolteFenApplication.getInstance(), "KDXF_DONE");
                                            }

                                            // The voice block goes before a trailing empty text
                                            // block, so that empty block stays last. For example,
                                            // [A, empty] of size 2 becomes [A, V, empty] with
                                            // voiceIndex 1. A list of size 0 or 1 gets the block
                                            // appended.
                                            int size = uploadingDiary.fields.moments.size();
                                            int voiceIndex = size;
                                            if (size > 1) {
                                                RichMetaDataModel lastModel = uploadingDiary.fields.moments.get(size - 1);
                                                if ((lastModel.isText() || lastModel.isRichText()) && TextUtils.isEmpty(lastModel.content)) {
                                                    uploadingDiary.fields.moments.add(size - 1, new RichVoiceDataModel(uploadedWhisper));
                                                    voiceIndex = size - 1;
                                                } else {
                                                    uploadingDiary.fields.moments.add(new RichVoiceDataModel(uploadedWhisper));
                                                }
                                            } else {
                                                uploadingDiary.fields.moments.add(new RichVoiceDataModel(uploadedWhisper));
                                            }

                                            // The recognised text is placed right after the voice
                                            // block. Continuing the example, this gives [A, V, T,
                                            // empty].
                                            if (!TextUtils.isEmpty(bean.content)) {
                                                uploadingDiary.fields.moments.add(voiceIndex + 1, new RichTextDataModel(bean.content));
                                            }

                                            uploadingDiary.resetRichText();
                                            // The diary's privacy is changed by the clip only in
                                            // some cases. "private" accepts any value except
                                            // "public". "parents" accepts only "myself". "public"
                                            // accepts any value. Any other diary value is left
                                            // unchanged. For example, a "parents" diary with a
                                            // "public" clip stays "parents".
                                            if (!uploadingDiary.getPrivacy().equals(bean.privacy)) {
                                                switch (uploadingDiary.getPrivacy()) {
                                                    case "private":
                                                        if (!"public".equals(bean.privacy)) {
                                                            uploadingDiary.setPrivacy(bean.privacy);
                                                        }
                                                        break;
                                                    case "parents":
                                                        if ("myself".equals(bean.privacy)) {
                                                            uploadingDiary.setPrivacy(bean.privacy);
                                                        }
                                                        break;
                                                    case "public":
                                                        uploadingDiary.setPrivacy(bean.privacy);
                                                        break;
                                                }
                                            }
                                            return uploadingDiary;
                                        } catch (Exception e) {
                                            reportError("E3:" + e);
                                        }
                                        return null;
                                    }
                                })
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new BaseRxSubscriber<NMoment>() {
                                    @Override
                                    public void onNext(NMoment newMoment) {
                                        if (newMoment != null) {
                                            NMomentFactory.getInstance().updateRichTextToServer(newMoment, new com.seltanex.soltefen.network.THDataCallback<NMoment>() {
                                                @Override
                                                public void dataLoadSuccess(int code, NMoment moment) {
                                                    audioTaskRef.setState(201);
                                                    bean.setUploadState(201, 100);
                                                    AVUploadTaskManager.getInstance().setUploadTaskUploaded(bean);
                                                    NMomentFactory.getInstance().addOrUpdateData(moment, "AVUploadTaskManager");
                                                    EventBus.getDefault().post(new UpdateMomentContentEvent(moment));
                                                    EventBus.getDefault().post(new HomeListGetDataDoneEvent(moment.baby_id));
                                                    Global.saveLastUploadPhotoTime(BabyProvider.getInstance().getCurrentBabyId());
                                                }

                                                @Override
                                                public void dataLoadFail(int code, com.seltanex.soltefen.repository.server.model.ServerError error) {
                                                    THToast.show(R.string.net_network_no_hint);
                                                }
                                            });
                                        } else {
                                            THToast.show(R.string.net_network_no_hint);
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        reportError("E6:" + e);
                                    }
                                });
                    } else {
                        // All other states just forward progress as a percentage.
                        bean.setUploadState(uploadState, progress * 100);
                    }
                }
            });
        } else {
            // Diary creation failed: the id is released so a later startUpload tries it again.
            reportError("E2:" + diaryMomentId);
            isUploadingTaskCache.remove(bean.id);
            return;
        }
        // This is reached only when a diary exists, because the failure branch returns early.
        audioTask.quickUpload4Statistics = true;
        THUploadTaskManager.getInstance().addTask(audioTask, false);
    }

    /**
     * Sends the failure to the server log under one fixed tag. The E-number prefix tells the
     * failure points apart.
     */
    private void reportError(String e) {
        LogForServer.e("创建AV日记失败", "E:" + e);
    }

    /**
     * Loads pending rows from the database once. A null result keeps mData null, so the next call
     * queries again. Rows are copied into a copy-on-write list so adds and removes during
     * startUpload's loop cannot throw ConcurrentModificationException.
     */
    public List<AVUploadDTO> getData() {
        if (mData == null) {
            List<AVUploadDTO> rows = AVUploadDBA.getInstance().getUnuploadTask();
            mData = rows == null ? null : new CopyOnWriteArrayList<>(rows);
        }
        return mData;
    }

    /**
     * Adds a new row to the pending list and marks its id as dispatched, so startUpload skips it
     * from now on.
     */
    public void addUploadTask(AVUploadDTO data) {
        isUploadingTaskCache.add(data.id);
        // getData runs first, so the stored rows are loaded before the new one is appended.
        if (getData() == null) {
            mData = new CopyOnWriteArrayList<>();
            mData.add(data);
        } else {
            getData().add(data);
        }
        // Only rows that are neither video nor picture are transcribed and written to the
        // database, on an io thread. Video and picture rows are not stored here.
        if (!data.isVideo() && !data.isPicture()) {
            Single.just(data)
                    .map(new Func1<AVUploadDTO, Object>() {
                        @Override
                        public Object call(final AVUploadDTO avUploadDTO) {
                            UmengCommitHelper.onEvent(SolteFenApplication.getInstance(), "KDXF_WORK_2");
                            //音频转文字
                            if (TextUtils.isEmpty(avUploadDTO.content) && SharedPreferenceProvider.getInstance().getAppSPBoolean("AUDIO_TO_TEXT_ENABLE", true)) {
                                try {
                                    SpeechRecognizerHelper helper = new SpeechRecognizerHelper(SolteFenApplication.getInstance());
                                    helper.setListener(new SpeechRecognizerHelper.SpeechRecognizerListener() {
                                        @Override
                                        public void onSpeechRecognizerResult(String result) {
                                            UmengCommitHelper.onEvent(SolteFenApplication.getInstance(), "KDXF_WORK");
                                            // When the locale is Chinese but not mainland, the
                                            // text is converted from simplified to traditional
                                            // characters. If conversion fails, the text stays
                                            // unconverted.
                                            if (Global.isChinese() && !Global.isMainland()) {//繁体中文的话，需要转化
                                                try {
                                                    result = JChineseConvertor.getInstance().s2t(result);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            // The text is marked with a trailing ellipsis. For
                                            // example, a result of "hello" is stored as
                                            // "hello...".
                                            avUploadDTO.content = result + "...";
                                        }
                                    });
                                    helper.recognizeFromStream(avUploadDTO.getAudioPath());
                                } catch (Exception e) {
                                    LogForServer.e("科大讯飞语音错误", "E:" + e);
                                }
                            }
                            // The row is written whether recognition succeeded, failed or was
                            // skipped.
                            AVUploadDBA.getInstance().addData(avUploadDTO);
                            LogHelper.e("插入AV数据库");
                            return null;
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .subscribe(new BaseRxSubscriber());
        }
    }

    /**
     * Discards a row for good: its id is blocked from re-dispatch, it leaves the pending list, and
     * its file and database entry are deleted. A .wav file also loses its sibling .pcm file, so
     * a.wav also removes a.pcm.
     */
    public void removeUploadTask(AVUploadDTO data) {
        isRemoveingTaskCache.add(data.id);
        if (mData != null) {
            mData.remove(data);
        }
        if (FileUtils.isFileExists(data.filePath)) {
            new File(data.filePath).delete();
            if (data.filePath.endsWith(".wav")) {
                File pcmFile = new File(data.filePath.replace(".wav", ".pcm"));
                if (pcmFile.exists()) {
                    pcmFile.delete();
                }
            }
        }
        // The database delete runs on an io thread after the in-memory changes above.
        Single.just(data)
                .map(new Func1<AVUploadDTO, Object>() {
                    @Override
                    public Object call(AVUploadDTO dto) {
                        AVUploadDBA.getInstance().deleteData(dto.id);
                        return null;
                    }
                })
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseRxSubscriber());
    }

    /**
     * Like removeUploadTask, but the files are kept and the database row is flagged as uploaded
     * instead of deleted.
     */
    public void setUploadTaskUploaded(AVUploadDTO data) {
        isRemoveingTaskCache.add(data.id);
        if (mData != null) {
            mData.remove(data);
        }
        Single.just(data)
                .map(new Func1<AVUploadDTO, Object>() {
                    @Override
                    public Object call(AVUploadDTO dto) {
                        AVUploadDBA.getInstance().setTaskUploaded(dto.id);
                        return null;
                    }
                })
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseRxSubscriber());
    }

    /**
     * After this call, the next uploadAudio starts a new diary rather than appending to the
     * previous one.
     */
    public void clearDiaryMomentId() {
        this.diaryMomentId = null;
    }
}
