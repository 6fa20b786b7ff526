/*
 * Records audio, video and picture uploads locally and hands them to THUploadTaskManager. A list
 * of unuploaded rows, loaded once from AVUploadDBA by getData, is shared by every method.
 * addUploadTask appends to that list and saves audio rows in the background. removeUploadTask and
 * setUploadTaskUploaded drop entries from memory and from the database. Audio uploads are all
 * attached to one rich-text diary moment, whose id stays in diaryMomentId until
 * clearDiaryMomentId. After each audio file is uploaded, a voice element and any transcript are
 * added to that moment, and the moment is sent to the server.
 */
package com.seltanex.soltefen.views.upload.queue;

import android.text.TextUtils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.app.LogForServer;
import com.seltanex.soltefen.app.SolteFenApplication;
import com.seltanex.soltefen.helper.SpeechRecognizer.SpeechRecognizerHelper;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.models.event.UpdateMomentContentEvent;
import com.seltanex.soltefen.moment.NEventsFactory;
import com.seltanex.soltefen.moment.NMomentFactory;
import com.seltanex.soltefen.moment.ObmeTixFactory;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.repository.db.dba.AVUploadDBA;
import com.seltanex.soltefen.repository.db.models.AVUploadDTO;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.repository.server.model.CapsuleServerModel;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.uploader.beans.THAudioUploadTask;
import com.seltanex.soltefen.uploader.beans.THDiaryUploadTask;
import com.seltanex.soltefen.uploader.beans.THImageUploadTask;
import com.seltanex.soltefen.uploader.beans.THVideoUploadTask;
import com.seltanex.soltefen.uploader.helpers.THUploadTaskManager;
import com.seltanex.soltefen.uploader.interfaces.ITHUploadTaskListener;
import com.seltanex.soltefen.views.home.list.beans.eventbus.HomeListGetDataDoneEvent;
import com.seltanex.soltefen.widgets.rich_editor.rv.data.RichMetaDataModel;
import com.seltanex.soltefen.widgets.rich_editor.rv.data.RichTextDataModel;
import com.seltanex.soltefen.widgets.rich_editor.rv.data.RichVoiceDataModel;
import com.seltanex.soltefen.widgets.THToast;
import com.soltefen.thcommon.SoltefenKVProvider;
import com.soltefen.thcommon.thread.BaseRxSubscriber;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import velvenor.freedom.os.io.FileUtils;
import me.garvanor.foundation.helper.LogHelper;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

import rx.Observable;
import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Singleton that keeps the unuploaded audio/video tasks, loaded once from AVUploadDBA. Two id
 * lists record tasks that were already started and tasks that were removed or finished, so
 * startUpload dispatches each id once, again only after its diary could not be created.
 */
public class AVUploadTaskManager {
    /**
     * Id of the rich-text moment that audio uploads are attached to. It is reused by every
     * uploadAudio call until clearDiaryMomentId sets it to null, so consecutive recordings go into
     * the same diary.
     */
    private String diaryMomentId;
    /**
     * True only while the startUpload loop runs. It is set and cleared inside the same
     * synchronized call.
     */
    private boolean isUploading = false;
    private AVUploadTaskManager() {
        // Both id lists are created once here and never reassigned. CopyOnWriteArrayList lets
        // contains() run while other methods add or remove ids.
        isUploadingTaskCache = new CopyOnWriteArrayList<>();
        isRemoveingTaskCache = new CopyOnWriteArrayList<>();
    }
    /**
     * Holder-class idiom: INSTANCE is built the first time getInstance touches HolderClass, and
     * JVM class initialisation makes that creation happen once.
     */
    private static final class HolderClass {
        private static final AVUploadTaskManager INSTANCE = new AVUploadTaskManager();
    }
    public static AVUploadTaskManager getInstance() {
        return AVUploadTaskManager.HolderClass.INSTANCE;
    }

    /**
     * Stays null until getData finds rows. Once set, it is a CopyOnWriteArrayList, so startUpload
     * can iterate it while entries are removed.
     */
    private List<AVUploadDTO> mData;
    private List<String> isUploadingTaskCache;
    /**
     * Ids are only ever added here, by removeUploadTask and setUploadTaskUploaded. An id placed
     * here is skipped by startUpload for the rest of the process.
     */
    private List<String> isRemoveingTaskCache;

    /**
     * Ids are added to isUploadingTaskCache here and taken out only when uploadAudio cannot get its
     * diary, so calling this again picks up new and failed tasks. Every task that is not a video
     * goes through uploadAudio.
     */
    public synchronized void startUpload() {
        if (isUploading) return;//加同步放重复上传
        isUploading = true;
        List<AVUploadDTO> tasks = getData();
        if (tasks != null) {
            for (AVUploadDTO t : tasks) {
                // addUploadTask also puts its id into isUploadingTaskCache, so tasks added during
                // this process are not dispatched by this loop.
                if (isUploadingTaskCache.contains(t.id) || isRemoveingTaskCache.contains(t.id)) continue;
                isUploadingTaskCache.add(t.id);
                if (t.isVideo()) {
                    uploadVideo(t);
                } else {
                    uploadAudio(t);
                }
            }
        }
        isUploading = false;
    }

    /**
     * Builds a video moment stamped with the current time, the baby's relation, the recorded
     * duration and the privacy, and registers it with the event and moment stores. It then queues
     * a THVideoUploadTask whose progress is mirrored onto the bean.
     */
    public void uploadVideo(AVUploadDTO bean) {
        LogHelper.e("开始上传视频");
        NMoment mMoment = NMomentFactory.getInstance().createMoment(bean.babyId, bean.filePath, 0, new Date(System.currentTimeMillis()), BabyProvider.getInstance().getBabyById(bean.babyId).getRelation(), null, null, bean.duration, null).setPrivacy(bean.privacy);
        mMoment.setVideoPath(bean.filePath);
        mMoment.type = "video";
        NEventsFactory.getInstance().addMomentToEvent(mMoment);
        NMomentFactory.getInstance().addOrUpdateData(mMoment, getClass().getSimpleName() + ":125");
        //Quick task
        THVideoUploadTask vTask = new THVideoUploadTask(mMoment);
        vTask.quickUpload4Statistics = true;
        vTask.createTask(new ITHUploadTaskListener() {
            @Override
            public void onTHUploadTaskStateChangedListener(String id, double percentage, int state, String serverPath) {
                // The listener's percentage is multiplied by 100 before storing, e.g. 0.42 becomes
                // 42.
                bean.setUploadState(state, percentage * 100);
                // State 201 counts as finished here. The bean leaves the in-memory list and is
                // marked uploaded in the database.
                if (state == 201) {
                    AVUploadTaskManager.getInstance().setUploadTaskUploaded(bean);
                }
            }
        });
        THUploadTaskManager.getInstance().addVideoTask(vTask);
    }

    /**
     * Same flow as uploadVideo, but without a duration or video path, and the task is queued with
     * addPhotoTask. startUpload never calls this, because it sends every non-video task to
     * uploadAudio.
     */
    public void uploadPicture(AVUploadDTO bean) {
        LogHelper.e("开始上传照片");
        NMoment mMoment = NMomentFactory.getInstance().createMoment(bean.babyId, bean.filePath, 0, new Date(System.currentTimeMillis()), BabyProvider.getInstance().getBabyById(bean.babyId).getRelation(), null, null, null, null).setPrivacy(bean.privacy);
        NEventsFactory.getInstance().addMomentToEvent(mMoment);
        NMomentFactory.getInstance().addOrUpdateData(mMoment, getClass().getSimpleName() + ":150");
        //Quick task
        THImageUploadTask iTask = new THImageUploadTask(mMoment);
        iTask.quickUpload4Statistics = true;
        iTask.createTask(new ITHUploadTaskListener() {
            @Override
            public void onTHUploadTaskStateChangedListener(String id, double percentage, int state, String serverPath) {
                bean.setUploadState(state, percentage * 100);
                if (state == 201) {
                    AVUploadTaskManager.getInstance().setUploadTaskUploaded(bean);
                }
            }
        });
        THUploadTaskManager.getInstance().addPhotoTask(iTask);
    }

    /**
     * Synchronized, so concurrent calls read and update diaryMomentId one after another, and a
     * moment created by one call is found by the next.
     */
    public synchronized void uploadAudio(final AVUploadDTO bean) {
        LogHelper.e("开始上传音频");
        NMoment mMoment = null;
        // The id saved with the row is kept here so it can be compared with the moment finally
        // used. bean.momentId itself is overwritten with the current diary id straight away.
        final String storedMomentId = bean.momentId;
        bean.momentId = diaryMomentId;
        //这个判断太不严谨
        if(!TextUtils.isEmpty(diaryMomentId)) {
            // If the cached id is not found in NMomentFactory, mMoment stays null and a new diary
            // is created below.
            mMoment = NMomentFactory.getInstance().getMomentById(diaryMomentId);
        }

        if(mMoment==null) {
            // A new empty rich_text moment is created on the server synchronously. Any Throwable
            // is reported as E1 and leaves mMoment null.
            NMoment newMoment = new NMoment();
            newMoment.type = "rich_text";
            newMoment.baby_id = bean.babyId;
            ArrayList<RichMetaDataModel> richList = new ArrayList<>();
            newMoment.fields = new CapsuleServerModel(richList);
            newMoment.fields_str = ObmeTixFactory.parseCapsuleServerModelForObmeTix(newMoment.fields);
            newMoment.taken_at_gmt = System.currentTimeMillis();
            newMoment.setPrivacy(bean.privacy);
            try {
                mMoment = NMomentFactory.getInstance().createMomentToServer(newMoment);
            } catch (Throwable e) {
                reportError("E1:"+e);
                e.printStackTrace();
            }
        }
        else {
            mMoment.initRichText();
        }
        THAudioUploadTask task;
        if (mMoment != null) {
            //本地修改diaryMomentId
            if(!mMoment.id.equals(storedMomentId)) {
                diaryMomentId = mMoment.id;
                bean.momentId = diaryMomentId;
                AVUploadDBA.getInstance().addData(bean);
            }
            NEventsFactory.getInstance().addMomentToEvent(mMoment);
            NMomentFactory.getInstance().addOrUpdateData(mMoment, getClass().getSimpleName() + ":212");
            //Audio Task
            task = new THAudioUploadTask(bean);
            final NMoment finalMoment = mMoment;
            task.createTask(new ITHUploadTaskListener() {
                @Override
                public void onTHUploadTaskStateChangedListener(String id, double percentage, int state, String serverPath) {
                    // 400 drops the task, deleting its file and row. 200 means the file is
                    // uploaded and starts the diary update. Any other state only updates progress.
                    if (state == 400) {
                        removeUploadTask(bean);
                    } else if (state == 200) {
                        //转文字、更新Moment
                        Observable.just(0).map(new Func1<Integer, NMoment>() {
                            @Override
                            public NMoment call(Integer integer) {
                                try {
                                    RichVoiceDataModel rvm = new RichVoiceDataModel(bean.filePath, bean.duration);
                                    rvm.baby_id = bean.babyId;
                                    rvm.setAudioPath(task.serverPath);
                                    rvm.service = task.uploadToken.service;
                                    rvm.content = bean.content;
                                    // Waits for a transcript that addUploadTask's recognizer may
                                    // still be writing into bean.content. i starts at 3, so there
                                    // are at most three one-second sleeps, and the loop stops as
                                    // soon as content appears.
                                    if (TextUtils.isEmpty(rvm.content) && SoltefenKVProvider.getInstance().getAppKVBoolean("AUDIO_TO_TEXT_ENABLE", true)) {
                                        int i = 3;
                                        while (TextUtils.isEmpty(rvm.content) && i-- > 0) {
                                            Thread.sleep(1000);
                                            rvm.content = bean.content;
                                        }
                                    }
                                    // The voice element is sent without text. A transcript is
                                    // added below, right after the voice, as its own text block.
                                    rvm.content = null;
                                    RichMetaDataModel whisper = null;

                                    THDiaryUploadTask p2cTask = new THDiaryUploadTask();
                                    // uploadWhisper runs synchronously. On failure,
                                    // catchUploadException decides whether to give up; if it does,
                                    // both the AV row and the upload task are deleted.
                                    Response<RichMetaDataModel> response = p2cTask.uploadWhisper(rvm);
                                    if (response.isSuccessful()) {
                                        whisper = p2cTask.processWhisper(response, rvm);
                                    } else {
                                        boolean isStopUploading = p2cTask.catchUploadException(response, rvm);
                                        //停止重传并删除任务
                                        if (isStopUploading) {
                                            removeUploadTask(bean);
                                            THUploadTaskManager.getInstance().deleteTask(task.id);
                                        }
                                    }
                                    // A null result reaches onNext as null, which only shows the
                                    // network toast. The row stays queued.
                                    if (whisper == null) return null;
                                    if (finalMoment.fields == null) {
                                        finalMoment.fields = new CapsuleServerModel(new ArrayList<RichMetaDataModel>());
                                    }
                                    // With more than one element, and the last being an empty text
                                    // or rich-text block, the voice goes before that block.
                                    // Example: [text "a", text ""] becomes [text "a", voice, text
                                    // ""] with voiceIndex 1. With 0 or 1 elements, the voice is
                                    // appended.
                                    int length = finalMoment.fields.moments.size();
                                    int voiceIndex = length;
                                    if (length > 1) {
                                        RichMetaDataModel lastM = finalMoment.fields.moments.get(length - 1);
                                        if ((lastM.isText() || lastM.isRichText()) && TextUtils.isEmpty(lastM.content)) {
                                            finalMoment.fields.moments.add(length - 1, new RichVoiceDataModel(whisper));
                                            voiceIndex = length - 1;
                                        } else {
                                            finalMoment.fields.moments.add(new RichVoiceDataModel(whisper));
                                        }
                                    } else {
                                        finalMoment.fields.moments.add(new RichVoiceDataModel(whisper));
                                    }
                                    // The transcript goes right after the voice. In the appended
                                    // case, voiceIndex equals the old length, which is the voice's
                                    // own position.
                                    if(!TextUtils.isEmpty(bean.content)) finalMoment.fields.moments.add(voiceIndex + 1, new RichTextDataModel(bean.content));
                                    finalMoment.resetRichText();
                                    // Privacy merge. A "public" moment takes the bean's value. A
                                    // "private" moment takes any bean value except "public". A
                                    // "parents" moment changes only for "myself". Example: moment
                                    // "parents" with bean "public" stays "parents".
                                    if (!finalMoment.getPrivacy().equals(bean.privacy)) {
                                        switch (finalMoment.getPrivacy()) {
                                            case "public":
                                                finalMoment.setPrivacy(bean.privacy);
                                                break;
                                            case "private":
                                                if ("public".equals(bean.privacy)) {
                                                    //None
                                                }
                                                else {
                                                    finalMoment.setPrivacy(bean.privacy);
                                                }
                                                break;
                                            case "parents":
                                                if ("myself".equals(bean.privacy)) {
                                                    finalMoment.setPrivacy(bean.privacy);
                                                }
                                                break;
                                        }
                                    }
                                } catch (Exception e) {
                                    // Any exception, including an interrupted sleep, is reported
                                    // as E3 and yields null.
                                    reportError("E3:"+e);
                                    return null;
                                }
                                return finalMoment;
                            }

                        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseRxSubscriber<NMoment>() {
                            @Override
                            public void onNext(NMoment moment) {
                                if (moment != null) {
                                    // On success, the audio task is set to 201, the bean to 100
                                    // and marked uploaded, the stored moment is replaced,
                                    // listeners are notified through EventBus, and the upload time
                                    // is saved for the current baby. On failure only a toast is
                                    // shown, and the row keeps its place in the database.
                                    NMomentFactory.getInstance().updateRichTextToServer(moment, new THDataCallback<NMoment>() {
                                        @Override
                                        public void dataLoadSuccess(int requestType, NMoment newData) {
                                            task.setState(201);
                                            bean.setUploadState(201, 100);
                                            AVUploadTaskManager.getInstance().setUploadTaskUploaded(bean);
                                            NMomentFactory.getInstance().addOrUpdateData(newData, getClass().getSimpleName() + ":328");
                                            EventBus.getDefault().post(new UpdateMomentContentEvent(2, newData));
                                            EventBus.getDefault().post(new HomeListGetDataDoneEvent(newData.baby_id));
                                            Global.saveLastUploadPhotoTime(BabyProvider.getInstance().getCurrentBabyId());
                                        }

                                        @Override
                                        public void dataLoadFail(int requestType, ServerError error) {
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
                        bean.setUploadState(state, percentage * 100);
                    }
                }
            });
        } else {
            // The moment could not be obtained: the id is released so a later startUpload tries
            // it again.
            reportError("E2:"+diaryMomentId);
            isUploadingTaskCache.remove(bean.id);
            return;
        }
        task.quickUpload4Statistics = true;
        THUploadTaskManager.getInstance().addTask(task, false);
    }

    /**
     * The E1, E2, E3 and E6 codes in msg tell which step of creating the audio diary failed.
     */
    private void reportError(String msg) {
        LogForServer.e("创建AV日记失败", "E:" + msg);
    }

    /**
     * Loads rows once and copies them into a CopyOnWriteArrayList. If the database returns null,
     * mData stays null, and the next call queries again.
     */
    public List<AVUploadDTO> getData() {
        if(mData==null) {
            List<AVUploadDTO> rows = AVUploadDBA.getInstance().getUnuploadTask();
            mData = rows == null ? null : new CopyOnWriteArrayList<>(rows);
        }
        return mData;
    }
    /**
     * Marks the id as started and appends the dto to the in-memory list, creating the list when
     * getData has none. Only audio rows, neither video nor picture, are transcribed and written to
     * the database here, on an io thread.
     */
    public void addUploadTask(final AVUploadDTO dto) {
        isUploadingTaskCache.add(dto.id);
        if(getData()==null) {
            mData = new CopyOnWriteArrayList<>();
            mData.add(dto);
        }
        else {
            getData().add(dto);
        }
        if(!dto.isVideo() && !dto.isPicture()) {
            Single.just(dto).map(new Func1<AVUploadDTO, Object>() {
                @Override
                public Object call(AVUploadDTO avUploadDTO) {
                    // Recognition runs only when the dto has no content and AUDIO_TO_TEXT_ENABLE
                    // is on (default true). The result is written into this same dto with "..."
                    // appended. For Chinese outside the mainland it is first converted with
                    // Global.s2t.
                    if (TextUtils.isEmpty(avUploadDTO.content) && SoltefenKVProvider.getInstance().getAppKVBoolean("AUDIO_TO_TEXT_ENABLE", true)) {
                        try {
                            SpeechRecognizerHelper speechRecognizerHelper = new SpeechRecognizerHelper(SolteFenApplication.getInstance());
                            speechRecognizerHelper.setListener(new SpeechRecognizerHelper.SpeechRecognizerListener() {
                                @Override
                                public void onSpeechRecognizerResult(String results) {
                                    if(Global.isChinese() && !Global.isMainland()) results = Global.s2t(results);
                                    avUploadDTO.content = results+"...";
                                }
                            });
                            speechRecognizerHelper.recognizeFromStream(avUploadDTO.getAudioPath());
                        } catch (Exception e) {
                            LogForServer.e("科大讯飞语音错误", "E:"+e);
                        }
                    }
                    // The row is saved whether or not recognition ran; recognizer exceptions are
                    // only logged. A result delivered later changes only the in-memory dto.
                    AVUploadDBA.getInstance().addData(avUploadDTO);
                    LogHelper.e("插入AV数据库");
                    return null;
                }
            }).subscribeOn(Schedulers.io()).subscribe(new BaseRxSubscriber());
        }
    }
    /**
     * Blocks the id from startUpload, removes it from memory and deletes the file. For a .wav file
     * it also deletes the matching .pcm, e.g. "/a/rec.wav" to "/a/rec.pcm". The database row is
     * deleted on an io thread.
     */
    public void removeUploadTask(final AVUploadDTO dto) {
        isRemoveingTaskCache.add(dto.id);
        if(mData!=null) mData.remove(dto);
        if(FileUtils.isFileExists(dto.filePath)) {
            File file = new File(dto.filePath);
            file.delete();
            if (dto.filePath.endsWith(".wav")) {
                File file2 = new File(dto.filePath.replace(".wav", ".pcm"));
                if (file2.exists()) file2.delete();
            }
        }

        Single.just(dto).map(new Func1<AVUploadDTO, Object>() {
            @Override
            public Object call(AVUploadDTO dto) {
                AVUploadDBA.getInstance().deleteData(dto.id);
                return null;
            }
        }).subscribeOn(Schedulers.io()).subscribe(new BaseRxSubscriber());
    }
    /**
     * Like removeUploadTask, but the file is kept and the row is marked uploaded instead of
     * deleted.
     */
    public void setUploadTaskUploaded(final AVUploadDTO dto) {
        isRemoveingTaskCache.add(dto.id);
        if(mData!=null) mData.remove(dto);
        Single.just(dto).map(new Func1<AVUploadDTO, Object>() {
            @Override
            public Object call(AVUploadDTO dto) {
                AVUploadDBA.getInstance().setTaskUploaded(dto.id);
                return null;
            }
        }).subscribeOn(Schedulers.io()).subscribe(new BaseRxSubscriber());
    }
    /**
     * The next uploadAudio then finds no cached moment and creates a new diary.
     */
    public void clearDiaryMomentId() {
        diaryMomentId = null;
    }
}
