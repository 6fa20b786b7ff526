/*
 * Screen that writes, shows and edits one diary moment made of rich text, photos, video and voice,
 * with its likes and comments. Launchers post a DiaryEnterBean as a sticky EventBus event, which
 * the screen removes on start. The `mode` field (0 write, 1 view, 2 edit) then decides which
 * buttons show, whether drafts are kept and what back and done do. Writing keeps a local draft
 * through checkAndSave and then hands the moment to UploadSettingActivity. Editing uploads through
 * a THDiaryUploadTask whose state 201 triggers saveMoment. Viewing loads the event or moment, then
 * fills the editor footer with likes and comments. Background work runs on
 * ThreadPools.diaryScheduler or ThreadHelper, and results reach views on the main thread.
 */
package com.seltanex.soltefen.views.diary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.appcompat.widget.PopupMenu;

import analytics.EventTracker;

import app.babies.BabyCache;
import app.babies.FamilyMemberCache;
import app.babies.UserSession;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import butterknife.BindView;
import butterknife.OnClick;

import app.network.ServerCallback;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.AppState;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.base.activity.AppCompatBaseActivity;
import com.seltanex.soltefen.helper.BitmapHelper2;
import com.seltanex.soltefen.helper.DateUtils2;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.StringFormatUtils;
import com.seltanex.soltefen.helper.ViewUtils;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.CommentModel;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.NEvents;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.events.EventDBEvent;
import com.seltanex.soltefen.events.FutureLetterWriteShowDateEvent;
import com.seltanex.soltefen.models.event.OnViewDestroyEvent;
import com.seltanex.soltefen.models.event.UpdateMomentContentEvent;
import com.seltanex.soltefen.moment.MomentRepository;
import com.seltanex.soltefen.moment.NEventsFactory;
import com.seltanex.soltefen.moment.ObmeTixHelper;
import com.seltanex.soltefen.repository.server.factory.CommentLikesFactory;
import com.seltanex.soltefen.repository.server.model.CapsuleServerModel;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.uploader.beans.THDiaryUploadTask;
import com.seltanex.soltefen.uploader.beans.THUploadTask;
import com.seltanex.soltefen.views.bravavan.home.event.BravavanHomeListDataSetChangeEvent;
import com.seltanex.soltefen.views.bravavan.widget.BravaVanCmtBar;
import com.seltanex.soltefen.views.diary.model.BigCircleImage;
import com.seltanex.soltefen.views.diary.model.DiaryEnterBean;
import com.seltanex.soltefen.views.familytree.model.FamilyFeedsServerBean;
import com.seltanex.soltefen.views.home.list.beans.eventbus.HomeListJumpToEvent;
import com.seltanex.soltefen.views.image_tag.upload.UploadSettingActivity;
import com.seltanex.soltefen.views.pig2019.home.Pig2019MainActivity;
import com.seltanex.soltefen.views.upload.local_gallery.PigUploadPermissionActivity;
import com.seltanex.soltefen.views.upload.local_gallery.model.MimeType;
import com.seltanex.soltefen.views.upload.local_gallery.widget.SinglePhotoSelectActivity;
import com.seltanex.soltefen.views.video_space.vip_detail.CyteTro_PolicyV2_Activity;
import com.seltanex.soltefen.widgets.PressImageView;
import com.seltanex.soltefen.widgets.PressTextView;
import com.seltanex.soltefen.widgets.audioRecord.BlurAudioRecordActivity;
import com.seltanex.soltefen.widgets.rich_editor.RichEditorView;
import com.seltanex.soltefen.widgets.rich_editor.rv.data.RichFooterDataModel;
import com.seltanex.soltefen.widgets.rich_editor.rv.data.RichHeaderDataModel;
import com.seltanex.soltefen.widgets.rich_editor.rv.data.RichImageDataModel;
import com.seltanex.soltefen.widgets.rich_editor.rv.data.RichMetaDataModel;
import com.seltanex.soltefen.widgets.rich_editor.rv.data.RichTextDataModel;
import com.seltanex.soltefen.widgets.rich_editor.rv.data.RichVideoDataModel;
import com.seltanex.soltefen.widgets.rich_editor.rv.data.RichVoiceDataModel;
import com.soltefen.th_base.thread.ThreadHelper;

import app.model.ActivityResultData;
import com.seltanex.soltefen.views.diary.events.ClickCmtsEvent;
import app.model.CommentItem;
import app.model.CommentWrapper;
import app.model.FooterRefreshEvent;
import app.model.MomentUploadRequest;
import app.model.PlaceholderModel;

import app.dialog.DateTimePickerDialog;
import app.dialog.HtmlTextDialog;
import app.dialog.ToastUtils;

import app.storage.FileUtils;

import app.gallery.MediaMetadataHelper;

import app.imageload.ImageUtils;

import view.KeyboardHeightHelper;

import app.db2.DiaryDraftStore;

import app.media4.MediaUtils;

import app.member3.MemberSyncResult;

import app.moment4.MomentEntry;

import network.NetworkUtils;

import org.greenrobot.eventbus.ThreadMode;

import pagestate.EmptyStateManager;

import prefs.PreferenceStore;

import progress.ProgressDialogs;

import events.CommentArgs;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.ResponseBody;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

import schedulers.ThreadPools;

import app.support.SimpleSubscriber;

import cursor.TimelineCursor;
import com.seltanex.soltefen.views.bravavan.home.models.TimelineItemWithDiary;

import upload.UploadTaskManager;

import upload3.UploadTaskListener;

import com.soltefen.th_base.media.videos.VideoInfoBean;
import app.video.info.VideoInfoLoader;

import app.imageviewer.ImageViewer;

public class DiaryActivity extends ActivityBase implements AdapterView.OnItemSelectedListener, UploadDiaryDialog.CancelCallback, UploadTaskListener {

    /**
     * Arguments of this screen, taken from the sticky event in getIntentDataInActivityBase; when
     * it is null, loadDataOnCreate finishes at once. Helper classes in this package read and
     * change it directly.
     */
    public DiaryEnterBean enterBean;

    @BindView(R.id.rootLayout)
    RelativeLayout rootLayout;

    @BindView(R.id.backBtn)
    PressTextView backBtn;
    @BindView(R.id.backIv)
    ImageView backIv;

    @BindView(R.id.babyAvatarIV)
    ImageView babyAvatarIV;
    @BindView(R.id.mEditBtn)
    PressImageView mEditBtn;
    @BindView(R.id.mMoreBtn)
    PressImageView mMoreBtn;
    @BindView(R.id.mDoneBtn)
    TextView mDoneBtn;

    @BindView(R.id.mRichEV)
    RichEditorView mRichEV;
    @BindView(R.id.mediaLayout)
    RelativeLayout mediaLayout;
    @BindView(R.id.mPhotoBtn)
    ImageView mPhotoBtn;
    @BindView(R.id.mVideoBtn)
    ImageView mVideoBtn;
    @BindView(R.id.mAudioBtn)
    ImageView mAudioBtn;
    @BindView(R.id.mCmtBarRoot)
    ViewGroup mCmtBarRoot;
    @BindView(R.id.mCmtBar)
    BravaVanCmtBar mCmtBar;

    /**
     * Progress dialog for an edit upload; a new one replaces it each time showUploadDialog runs.
     */
    public UploadDiaryDialog uploadDialog;
    /**
     * Current edit upload. saveDiary marks an older task with state 400 before replacing it,
     * canCancel deletes it, and onDestroy detaches this screen as its listener.
     */
    public THDiaryUploadTask uploadTask;
    /**
     * Comment that the next sent comment answers. It is set from CommentArgs or setReplyTarget and
     * cleared by CommentPostCallback after a successful post.
     */
    public CommentModel replyComment;
    /**
     * Set once a written diary is handed to upload settings. While it is true, checkAndSave
     * neither rewrites nor deletes the draft. It is reset on cancel, on request 8003 and on upload
     * failure.
     */
    public boolean isSaving;

    /**
     * Updated by the keyboard listener; onAudioButtonClick reads it to decide whether to wait for
     * the keyboard to close.
     */
    public boolean isKeyboardShown;

    /**
     * Keyboard listener handle. Being non-null also marks bindLayoutListeners as done, and
     * onDestroy removes it.
     */
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    @BindView(R.id.stub_permission)
    ViewStub stubPermission;
    /**
     * Inflated from stubPermission the first time the permission tip is needed, then reused.
     */
    public View permissionView;
    /**
     * Privacy chosen in the editor header. isUnchanged and openPrivacySettings write it; saveDiary
     * and saveMoment compare it with the moment's privacy.
     */
    public String privacy;
    /**
     * Who may see the moment. openPrivacySettings builds it once, and request 130 replaces it with
     * the picker's result.
     */
    public PigUploadPermissionActivity.UploadPermission permissionSetting;
    /**
     * Draft store opened only by loadMomentFromDb in write mode and closed in onDestroy.
     * checkAndSave uses it only in mode 0.
     */
    public DiaryDraftStore momentLocalStore;
    /**
     * Comment bar height last applied as the editor's bottom margin, so a layout pass changes the
     * margin only when the height really changed.
     */
    public int lastCmtBarHeight;
    /**
     * Built on first use; later calls show the same dialog.
     */
    public DateTimePickerDialog setDateDialog;

    /**
     * Created in initActivityBaseView and given the first chance to handle back.
     */
    public ImageViewer guideHelper;

    /**
     * 0：写日记
     * 1：查看
     * 2：编辑模式 能修改图片、时间等
     */
    public int mode = 0;

    public HtmlTextDialog deleteDialog;

    /**
     * Built once by showMoreMenu and reused.
     */
    public PopupMenu moreMenu;

    public final int requestCodeUpload = 100;

    /**
     * Returns the moment's rich items by serializing fields into fields_str when that string is
     * empty and then parsing the string back. The result is therefore a newly parsed list, not the
     * live fields.moments. When fields_str is already set, it is parsed as it stands. A null
     * moment or null fields gives an empty list.
     */
    public static List<RichMetaDataModel> getMomentList(NMoment moment) {
        List<RichMetaDataModel> list = new ArrayList<>();
        if (moment == null || moment.fields == null) {
            return list;
        }

        if (TextUtils.isEmpty(moment.fields_str)) {
            moment.fields_str = ObmeTixHelper.serializeCapsule(moment.fields);
        }

        CapsuleServerModel capsuleServerModel = ObmeTixHelper.parseCapsule(moment.fields_str);
        list = capsuleServerModel.moments;
        return list;
    }

    /**
     * Blocking server fetch; loadDataOnCreate calls it on the diary scheduler.
     */
    public static NEvents loadEvent(String eventId) {
        return NEventsFactory.getInstance().fetchEventRemote(eventId);
    }

    /**
     * Runs on a background thread in write mode. It loads the draft for this baby and the current
     * user. Without a draft it creates a new text moment using the last privacy saved by
     * checkAndSave, or "private" if none was saved. Any exception is only printed, which leaves
     * the editor empty.
     */
    private void loadMomentFromDb() {
        NMoment moment = null;
        try {
            momentLocalStore = new DiaryDraftStore(getBaseContext());
            moment = momentLocalStore.loadDraft(enterBean.getBabyId(), UserSession.getUserId());
            if (moment == null) {
                String privacy = PreferenceStore.getInstance().getPreferences().getString("DIARY_LAST_PRIVACY", "private");
                moment = MomentRepository.getInstance().createTextMoment(enterBean.getBabyId(), enterBean.getBabyRelation(), privacy);
            }
            enterBean.setMoment(moment);
            loadMomentData(moment);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The bean travels as a sticky event rather than as intent extras. Activity callers get a
     * result under request code 326.
     */
    public static void startDiary(Context context, boolean isFeed, boolean barEditMode, TimelineItemWithDiary timelineDiary, boolean needShowKeyboard) {
        Intent intent = new Intent(context, DiaryActivity.class);
        DiaryEnterBean bean = new DiaryEnterBean(isFeed, barEditMode, timelineDiary, needShowKeyboard);
        EventBus.getDefault().postSticky(bean);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, 326);
        } else {
            context.startActivity(intent);
        }
    }

    public static void startDiaryWithEvent(Context context, NEvents events, boolean isFeed) {
        Intent intent = new Intent(context, DiaryActivity.class);
        DiaryEnterBean bean = new DiaryEnterBean(events, isFeed);
        EventBus.getDefault().postSticky(bean);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, 326);
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * The id string is passed as the second constructor argument, the slot startDiaryWithMomentId
     * leaves null.
     */
    public static void startDiaryWithMomentIds(Context context, String momentIds, boolean isFeed) {
        Intent intent = new Intent(context, DiaryActivity.class);
        DiaryEnterBean bean = new DiaryEnterBean(isFeed, momentIds, null);
        EventBus.getDefault().postSticky(bean);
        context.startActivity(intent);
    }

    public static void startDiaryWithMomentId(Context context, String momentId) {
        Intent intent = new Intent(context, DiaryActivity.class);
        DiaryEnterBean bean = new DiaryEnterBean(true, null, momentId);
        EventBus.getDefault().postSticky(bean);
        context.startActivity(intent);
    }

    /**
     * onNewIntent uses this to restart the screen with a newly posted bean.
     */
    public static void startDiaryWithBean(Context context, DiaryEnterBean bean) {
        Intent intent = new Intent(context, DiaryActivity.class);
        EventBus.getDefault().postSticky(bean);
        context.startActivity(intent);
    }

    /**
     * Does nothing unless Global.needShowPermissionTip is true, and that includes hide requests.
     * The tip view is inflated once and its text set on each call.
     */
    private static void setPermissionVisible(DiaryActivity activity, boolean isVisible) {
        if (Global.needShowPermissionTip()) {
            if (activity.permissionView == null) {
                activity.permissionView = activity.stubPermission.inflate();
            }
            activity.permissionView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
            ((TextView) activity.permissionView.findViewById(R.id.tvMessage)).setText(2131953185);
        }
    }

    /** Opens the diary of one moment (e.g. from the circle feed or a search result). */
    public static void launchActivityByMomentId(Context context, String momentId) {
        // A null context or an empty id ends the call without launching anything.
        if (context == null || TextUtils.isEmpty(momentId)) {
            return;
        }
        EventBus.getDefault().postSticky(new DiaryEnterBean(true, null, momentId));
        context.startActivity(new Intent(context, DiaryActivity.class));
    }

    /**
     * Passing -1 as babyId uses the baby linked to the current user.
     */
    public static void launchWriteDiary(Context context, long babyId, boolean barEditMode) {
        launchWriteDiary(context, babyId, barEditMode, null, null);
    }

    public static void launchWriteDiary(Context context, long babyId, boolean barEditMode, Long writeTime) {
        launchWriteDiary(context, babyId, barEditMode, null, null, writeTime);
    }

    /**
     * Returns without launching for a null context or a baby missing from BabyCache. A baby that
     * needs payment opens the policy screen instead of the diary.
     */
    public static void launchWriteDiary(Context context, long babyId, boolean barEditMode, String thirdShareText,
                                        List<RichVoiceDataModel> voiceDataModelList) {
        if (context == null) {
            return;
        }
        // -1 stands for "the current user's own baby", looked up by user id.
        if (babyId == -1L) {
            babyId = FamilyMemberCache.getInstance().getBabyIdOf("" + UserSession.getUserId());
        }
        Baby baby = BabyCache.getInstance().getBaby(babyId);
        if (baby == null) {
            return;
        }
        if (baby.isNeedMoney()) {
            CyteTro_PolicyV2_Activity.launch(context, baby.getId(), "post_diary");
            return;
        }
        // The global current member is set before launch so the new screen sees the right member.
        AppState.currentMemberId = FamilyMemberCache.getInstance().getMemberIdByBabyId(babyId);
        Intent intent = new Intent(context, DiaryActivity.class);
        DiaryEnterBean bean = new DiaryEnterBean(true, barEditMode);
        bean.isWriteDiary = true;
        bean.setBabyId(babyId);
        if (!TextUtils.isEmpty(thirdShareText)) {
            bean.thirdShareText = thirdShareText;
        }
        if (voiceDataModelList != null && !voiceDataModelList.isEmpty()) {
            bean.voiceDataModelList = voiceDataModelList;
        }
        EventBus.getDefault().postSticky(bean);
        context.startActivity(intent);
    }

    /**
     * Same checks as the overload above, but this one also stores writeTime in the bean.
     */
    public static void launchWriteDiary(Context context, long babyId, boolean barEditMode, String thirdShareText,
                                        List<RichVoiceDataModel> voiceDataModelList, Long writeTime) {
        if (context == null) {
            return;
        }
        if (babyId == -1L) {
            babyId = FamilyMemberCache.getInstance().getBabyIdOf("" + UserSession.getUserId());
        }
        Baby baby = BabyCache.getInstance().getBaby(babyId);
        if (baby == null) {
            return;
        }
        if (baby.isNeedMoney()) {
            CyteTro_PolicyV2_Activity.launch(context, baby.getId(), "post_diary");
            return;
        }
        AppState.currentMemberId = FamilyMemberCache.getInstance().getMemberIdByBabyId(babyId);
        Intent intent = new Intent(context, DiaryActivity.class);
        DiaryEnterBean bean = new DiaryEnterBean(true, barEditMode);
        bean.isWriteDiary = true;
        bean.setBabyId(babyId);
        bean.setWriteTime(writeTime);
        if (!TextUtils.isEmpty(thirdShareText)) {
            bean.thirdShareText = thirdShareText;
        }
        if (voiceDataModelList != null && !voiceDataModelList.isEmpty()) {
            bean.voiceDataModelList = voiceDataModelList;
        }
        EventBus.getDefault().postSticky(bean);
        context.startActivity(intent);
    }

    public int getMode() {
        return this.mode;
    }

    /**
     * True when the string keeps at least one character after removing spaces, newlines, carriage
     * returns and tabs. For example, " \n\t" gives false and " a " gives true. Other whitespace,
     * such as a non-breaking space, counts as text.
     */
    public boolean hasText(String s) {
        if (s == null) {
            return false;
        }
        s = s.replaceAll(" ", "").replaceAll("\n", "").replaceAll("\r", "").replaceAll("\t", "");
        return !TextUtils.isEmpty(s);
    }

    /**
     * Compares the editor items in list2 with the moment's saved fields and returns false on the
     * first difference. The header's taken time and privacy are checked first. A privacy
     * difference is also copied into `privacy` for saveDiary to act on. Then the lists must match
     * in size, and each pair must match item by item.
     */
    public final boolean isUnchanged(List<RichMetaDataModel> list2) {
        List<RichMetaDataModel> list = enterBean.getMoment().fields == null ?
                null : enterBean.getMoment().fields.moments;
        List<RichMetaDataModel> list1 = mRichEV.getHeaderData();
        if (list1 != null && list1.size() > 0) {
            if (list1.get(0).getTaken_at_gmt() != enterBean.getMoment().taken_at_gmt) {
                return false;
            }
            // The header privacy is assumed non-null here.
            if (!list1.get(0).getPrivacy().equalsIgnoreCase(enterBean.getMoment().getPrivacy())) {
                privacy = list1.get(0).getPrivacy();
                return false;
            }
        }
        // The same list, or both lists null, counts as unchanged.
        if (list == list2) {
            return true;
        } else if (list == null && list2 != null) {
            return false;
        } else if (list2 == null && list != null) {
            return false;
        } else if (list != null && list2 != null) {
            if (list.size() != list2.size()) {
                return false;
            }
            for (int i = 0; i < list2.size(); i++) {
                RichMetaDataModel oldData = list.get(i);
                RichMetaDataModel newData = list2.get(i);
                // Text items are compared by content; the old content is assumed non-null.
                if (oldData instanceof RichTextDataModel) {
                    if (!(newData instanceof RichTextDataModel) ||
                            !oldData.content.equals(newData.content)) {
                        return false;
                    }
                } else if (oldData != null) {
                    if (newData == null) {
                        return false;
                    }
                    // Null-aware picture comparison: the item has changed if the new one lost a
                    // picture the old one had, or carries a different one.
                    if ((newData.getPicture() == null && oldData.getPicture() != null) || (newData.getPicture() != null &&
                            !newData.getPicture().equals(oldData.getPicture()))) {
                        return false;
                    }
                    if ((newData.getAudioPath() == null && oldData.getAudioPath() != null) ||
                            (newData.getAudioPath() != null && !newData.getAudioPath().equals(oldData.getAudioPath()))) {
                        return false;
                    }
                    // Video paths match only when both are null or both are equal.
                    if (!((newData.getVideoPath() == null && oldData.getVideoPath() == null) || (newData.getVideoPath() != null && newData.getVideoPath().equals(oldData.getVideoPath())))) {
                        return false;
                    }
                } else if (oldData instanceof RichHeaderDataModel) {
                    if (!(newData instanceof RichHeaderDataModel) || newData.taken_at_gmt != oldData.taken_at_gmt) {
                        return false;
                    }
                } else if (oldData instanceof RichFooterDataModel) {
                    if (!(newData instanceof RichFooterDataModel)) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    public final void bindCommentBar() {
        // Every send from the comment bar goes through sendComment.
        mCmtBar.setCmtBarListener(cs -> sendComment(cs));
    }

    /**
     * Invalid files are ignored. A duration of zero or less is read by preparing the file in a
     * MediaPlayer, which is always released. The voice item stores whole seconds, so 4500 ms
     * becomes 4.
     */
    public final void insertVoice(String audioPath, long duration) {
        if (FileUtils.isValidMediaFile(audioPath)) {
            if (duration <= 0) {
                MediaPlayer mediaPlayer = new MediaPlayer();
                try {
                    mediaPlayer.setDataSource(audioPath);
                    mediaPlayer.prepare();
                    duration = mediaPlayer.getDuration();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    mediaPlayer.release();
                }
            }
            RichVoiceDataModel voice = new RichVoiceDataModel(audioPath, duration / 1000);
            voice.baby_id = enterBean.getBabyId();
            mRichEV.insertMediaData(voice);
        }
    }

    /**
     * Dismisses both the progress dialog and the loading page attached by loadFromServer.
     */
    public final void finishValidation(EmptyStateManager.PageStateController controller) {
        hideProgressDialog();
        controller.dismiss();
    }

    /**
     * Runs on a background thread from loadFromServer. The smart event id wins: the event body is
     * fetched and, if active with moments, shown. Otherwise a moment id is looked up locally and
     * then on the server. With neither id the screen closes with an error. An inactive or empty
     * event or moment is removed locally, any upload dialog is closed, a toast is shown and the
     * screen finishes.
     */
    public final void loadEventOrMoment(EmptyStateManager.PageStateController controller) {
        if (!TextUtils.isEmpty(enterBean.getSmartEventId())) {
            NEvents events = NEventsFactory.getInstance().fetchEventBody(enterBean.getSmartEventId(), enterBean.isFeed());
            if (events == null) {
                ToastUtils.showToastRes(2131954056);
            } else {
                if (!events.active) {
                    // Family-tree feed entries keep their local copy; all other cases delete it.
                    if (!enterBean.isFamilyTreeMode() || (enterBean.isFamilyTreeMode() && !enterBean.isFeed()))
                        NEventsFactory.getInstance().deleteEventLocal(enterBean.getEventId());
                    onUploadDone();
                    ToastUtils.showToastRes(2131954027);
                    finish();
                    return;
                }

                List<NMoment> list = events.moments;
                if (list == null || list.isEmpty()) {
                    if (!enterBean.isFamilyTreeMode() || (enterBean.isFamilyTreeMode() && !enterBean.isFeed()))
                        NEventsFactory.getInstance().deleteEventLocal(enterBean.getEventId());
                    onUploadDone();
                    ToastUtils.showToastRes(2131954027);
                    finish();
                } else {
                    enterBean.setEvent(events);
                    loadEventData(enterBean.getEvent());
                }
            }
        } else if (!TextUtils.isEmpty(enterBean.getMomentId())) {
            boolean eventEmpty = TextUtils.isEmpty(enterBean.getSmartEventId());
            NMoment moment = MomentRepository.getInstance().findMomentById(enterBean.getMomentId());
            if (moment == null) {
                moment = MomentRepository.getInstance().getMomentFromServer(enterBean.getMomentId());
                if (moment != null) {
                    // A moment fetched from the server is cached locally under its source tag.
                    MomentRepository.getInstance().saveMomentWithSource(moment, false, "P7Xa");
                }
            }
            if (moment == null) {
                finishWithError();
                return;
            } else {
                if (!moment.active) {
                    MomentRepository.getInstance().removeMoment(moment.id);
                    NEventsFactory.getInstance().deleteEventLocal(moment.event_id);
                    onUploadDone();
                    ToastUtils.showToastRes(2131954027);
                    finish();
                    return;
                }
                enterBean.setMoment(moment);
                loadMomentData(enterBean.getMoment());
                if (eventEmpty) {
                    loadLikesAndComments(enterBean.getSmartLikeAndCmtId());
                }
            }
        } else {
            finishWithError();
            return;
        }

        loadLikesAndComments(enterBean.getSmartLikeAndCmtId());
        // Views may only be touched on the UI thread, so the dismissal is posted there.
        ThreadHelper.runOnUI(() -> finishValidation(controller));
    }

    /**
     * Returns null when the file is missing. Otherwise the image size is read from the file and
     * the EXIF rotation is stored as orientation. Callers run it off the main thread.
     */
    public final RichImageDataModel createImageModel(String path) {
        RichImageDataModel image = null;
        if (ImageUtils.Companion.fileExists(path)) {
            int[] size = MediaMetadataHelper.getImageSize(path);
            int rotation = ImageUtils.Companion.readExifRotation(path);
            image = new RichImageDataModel(path, size[0], size[1]);
            image.baby_id = enterBean.getBabyId();
            image.orientation = rotation;
        }
        return image;
    }

    /**
     * The image is built on the diary scheduler. On the main thread it is inserted and the draft
     * saved. The progress dialog is hidden on success, on a missing file and on error.
     */
    public final void insertImageFromPath(String path) {
        showDataLoadProgressDialog();
        Single.just(path)
                .subscribeOn(ThreadPools.diaryScheduler())
                .map(p -> createImageModel(p))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<RichImageDataModel>() {
                    @Override
                    public void onNext(RichImageDataModel image) {
                        onResult(image);
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideProgressDialog();
                    }

                    public void onResult(RichImageDataModel image) {
                        if (image != null) {
                            mRichEV.insertMediaData(image);
                            checkAndSave(null);
                        }
                        hideProgressDialog();
                    }
                });
    }

    /**
     * In the background, the video behind the URI is resolved, a frame is written as a thumbnail
     * file and copied into originPath. The item is kept only if both the thumbnail and the video
     * file are valid; otherwise null is passed on and nothing is inserted.
     */
    public final void insertVideoFromUri(Uri uri) {
        showDataLoadProgressDialog();
        Single.just(uri)
                .map(new Func1<Uri, BigCircleImage>() {
                    @Override
                    public BigCircleImage call(Uri u) {
                        BigCircleImage image = MediaUtils.buildImageFromUri(uri);
                        if (image != null && !TextUtils.isEmpty(image.video_local_path)) {
                            String thumbFile = BitmapHelper2.createVideoFrameFile(image.video_local_path);
                            image.originPath = BitmapHelper2.copyImageFile(image.video_local_path, thumbFile);
                            if (FileUtils.isValidMediaFile(image.originPath) && FileUtils.isValidMediaFile(image.video_local_path)) {
                                return image;
                            }
                        }
                        return null;
                    }
                })
                .subscribeOn(ThreadPools.diaryScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<BigCircleImage>() {
                    public void onResult(BigCircleImage image) {
                        if (image != null) {
                            RichVideoDataModel data = new RichVideoDataModel(image.video_local_path, image.originPath);
                            data.picture_width = image.picture_width;
                            data.picture_height = image.picture_height;
                            data.duration = image.duration;
                            mRichEV.insertMediaData(data);
                        }
                        // The draft is saved even when nothing was inserted.
                        checkAndSave(null);
                        hideProgressDialog();
                    }

                    @Override
                    public void onNext(BigCircleImage image) {
                        onResult(image);
                    }
                });
    }

    /**
     * An invalid path returns before any dialog shows. No work runs on the scheduler here; the
     * chain only delivers the ready item to the main thread for insertion.
     */
    public final void insertVideoFromPath(String path, int pictureWidth, int pictureHeight, long duration) {
        if (!FileUtils.isValidMediaFile(path)) {
            return;
        }
        RichVideoDataModel video = new RichVideoDataModel(path, null);
        video.baby_id = enterBean.getBabyId();
        video.picture_width = pictureWidth;
        video.picture_height = pictureHeight;
        video.duration = duration;
        showDataLoadProgressDialog();
        Single.just(video)
                .subscribeOn(ThreadPools.diaryScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<RichVideoDataModel>() {
                    public void onResult(RichVideoDataModel data) {
                        if (data != null) {
                            mRichEV.insertMediaData(data);
                        }
                        checkAndSave(null);
                        hideProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideProgressDialog();
                    }

                    @Override
                    public void onNext(RichVideoDataModel data) {
                        onResult(data);
                    }
                });
    }

    /**
     * Works only in write mode. In the background it copies the header privacy into the moment and
     * remembers it as the last privacy. It drops text items without visible text and rebuilds the
     * content. If there is no content and no non-text item, the draft is deleted and false
     * returned. Otherwise the items are serialized into fields and saved as the draft. While
     * isSaving is set, neither happens and true is returned. The callback gets the result on the
     * main thread.
     */
    public void checkAndSave(SaveCallback callback) {
        if (mode != 0)
            return;
        Single.just(callback)
                .map(new Func1<SaveCallback, Boolean>() {
                    @Override
                    public Boolean call(SaveCallback saveCallback) {
                        List<RichMetaDataModel> list2 = mRichEV.getHeaderData();
                        // A non-null header list is assumed to hold at least one item.
                        if (list2 != null && mRichEV.getHeaderData().get(0) != null) {
                            enterBean.getMoment().setPrivacy(mRichEV.getHeaderData().get(0).getPrivacy());
                        }
                        if (!TextUtils.isEmpty(enterBean.getMoment().getPrivacy())) {
                            PreferenceStore.getInstance().putString("DIARY_LAST_PRIVACY", enterBean.getMoment().getPrivacy());
                        }

                        List<RichMetaDataModel> list = mRichEV.getData();
                        List<RichMetaDataModel> realList = new ArrayList<>();
                        // For example, a blank text item next to a photo leaves only the photo, so
                        // needSave becomes true through the non-text check below.
                        for (int i = 0; i < list.size(); i++) {
                            // 跳过空白文字段
                            if (!"text".equals(list.get(i).type) || hasText(list.get(i).content)) {
                                realList.add(list.get(i));
                            }
                        }
                        enterBean.getMoment().content = enterBean.getMoment().getRichTextContent(realList);
                        boolean needSave = !TextUtils.isEmpty(enterBean.getMoment().content);
                        if (!needSave) {
                            for (RichMetaDataModel model : realList) {
                                if (!model.isText()) {
                                    needSave = true;
                                    break;
                                }
                            }
                        }

                        if (!isSaving) {
                            if (!needSave) {
                                momentLocalStore.deleteDraft(enterBean.getMoment().getBabyId(),
                                        enterBean.getMoment().user_id);
                                return false;
                            } else {
                                CapsuleServerModel capsuleServerModel = new CapsuleServerModel(realList);
                                String fieldsStr = ObmeTixHelper.serializeCapsule(capsuleServerModel);
                                enterBean.getMoment().fields_str = fieldsStr;
                                enterBean.getMoment().fields_version = capsuleServerModel.version;
                                enterBean.getMoment().fields = capsuleServerModel;
                                momentLocalStore.saveDraft(enterBean.getMoment());
                            }
                        }
                        return true;
                    }
                })
                .subscribeOn(ThreadPools.diaryScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<Boolean>() {
                    public void onResult(Boolean needSave) {
                        if (callback != null) {
                            callback.onDraftSaved(needSave);
                        }
                    }

                    @Override
                    public void onNext(Boolean needSave) {
                        onResult(needSave);
                    }
                });
    }

    /**
     * Runs isUnchanged on the diary scheduler and reports changed as its negation. An error
     * reports false, the same as no change.
     */
    public final void validateBeforeSave(ValidateCallback callback) {
        Single.just(mRichEV.getData())
                .map(list -> isUnchanged(list))
                .subscribeOn(ThreadPools.diaryScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<Boolean>() {
                    public void onResult(Boolean unchanged) {
                        if (callback != null) {
                            callback.onChecked(!unchanged);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (callback != null) {
                            callback.onChecked(false);
                        }
                    }

                    @Override
                    public void onNext(Boolean unchanged) {
                        onResult(unchanged);
                    }
                });
    }

    /**
     * Loads enterBean's moment into the editor. A text moment without fields gets one text item
     * made from its content. The moment's event id, privacy, shared users and relation are copied
     * into the editor. The hint is set outside view mode, and fields are parsed from fields_str
     * when needed. Any shared text or voice from the launcher is appended last.
     */
    public final void loadMomentIntoEditor() {
        NMoment moment = enterBean.getMoment();
        if (moment.isText()) {
            if (moment.fields == null) {
                moment.fields = new CapsuleServerModel();
                moment.fields.moments = new ArrayList<>();
                RichTextDataModel textModel = new RichTextDataModel(moment.content);
                moment.fields.moments.add(textModel);
            } else {
                moment.initRichText();
            }
        }
        mRichEV.eventId = moment.event_id;
        mRichEV.privacy = moment.getPrivacy();
        mRichEV.sharedUserIds = moment.visible_for_ids;
        mRichEV.relation = moment.relation;
        if (mode != 1) {
            // hintText is static, so this sets the hint for every editor instance.
            RichEditorView.hintText = ResourceUtils.getString(2131951897);
        }
        mRichEV.setBabyId(enterBean.getBabyId());
        if (moment.fields == null && !TextUtils.isEmpty(moment.fields_str)) {
            moment.initRichText();
        }
        List<RichMetaDataModel> list = moment.fields == null ? null : moment.fields.moments;
        // A positive event time wins over the moment's own taken time.
        long takenTime = enterBean.events != null && enterBean.events.taken_at_gmt > 0 ? enterBean.events.taken_at_gmt : enterBean.getMoment().taken_at_gmt;
        mRichEV.setData(1, true, mode != 1, takenTime, enterBean.timelineBean == null ? null : enterBean.timelineBean.getBirthdayAgeStr(), list);
        // Only for a server moment in view mode with isNeedShowKeyboard set: the editor scrolls
        // down and the comment bar takes focus after 50.
        if (mode == 1 && !moment.isLocal && enterBean.isNeedShowKeyboard) {
            mRichEV.scrollToBottom();
            mCmtBar.requestFocus4Edit(50);
        }
        appendShareContent(enterBean);

    }

    /**
     * The moment argument only triggers the work; the editor reads enterBean's moment, so
     * setMoment must run before this call. Exceptions are printed and the view is left as it was.
     */
    public final void loadMomentData(NMoment moment) {
        Single.just(moment)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<NMoment>() {
                    public void onResult(NMoment baby) {
                        try {
                            loadMomentIntoEditor();
                            refreshEditorViews();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onNext(NMoment baby) {
                        onResult(baby);
                    }
                });
    }

    public final void refreshEditorViews() {
        if (enterBean.getMoment() != null) {
            // Edit and more are shown only to admins outside the feed.
            mEditBtn.setVisibility(enterBean.isFeed() || !enterBean.isAdmin() ? View.GONE : View.VISIBLE);
            mMoreBtn.setVisibility(enterBean.isFeed() || !enterBean.isAdmin() ? View.GONE : View.VISIBLE);
        }
        updateButtons();
    }

    /**
     * Entry point after views are bound. A missing bean closes the screen. Write mode loads the
     * draft in the background. View mode sets mode 1, binds the comment bar and shows any event
     * already present. If no moment is known yet, it fetches the event or the moment by id and
     * then runs itself again with that result. A known moment that needs no reload only fetches
     * likes and comments; otherwise loadFromServer runs. The early returns skip updateButtons and
     * refreshReply at the end.
     */
    @Override
    public void loadDataOnCreate() {
        if (enterBean == null) {
            ToastUtils.showToastRes(2131953342);
            finish();
            return;
        }

        if (enterBean.isFromCircle()) {
            mEditBtn.setVisibility(View.GONE);
            mMoreBtn.setVisibility(View.GONE);
            mediaLayout.setVisibility(View.GONE);
            mCmtBarRoot.setVisibility(View.VISIBLE);
        }
        bindLayoutListeners();

        if (!enterBean.isWriteDiary()) {
            mode = 1;
            if (enterBean.isFeed()) {
                mRichEV.setFeedLikeAndCmtId(enterBean.getSmartLikeAndCmtId());
            }
            bindCommentBar();

            NEvents event = enterBean.getEvent();
            if (event != null) {
                loadEventData(event);
            }
            // Offline with a cached event, the screen stays open on that event and only shows a
            // toast; without an event it also finishes.
            if (!NetworkUtils.isNetworkAvailable()) {
                if (event == null) {
                    finish();
                }
                ToastUtils.showToastRes(2131954061);
                return;
            }

            if (enterBean.getMoment() == null) {
                if (!TextUtils.isEmpty(enterBean.getEventId())) {
                    showDataLoadProgressDialog();
                    Single.just(enterBean.getEventId())
                            .map(id -> loadEvent(id))
                            .subscribeOn(ThreadPools.diaryScheduler())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new SimpleSubscriber<NEvents>() {
                                @Override
                                public void onNext(NEvents events) {
                                    onResult(events);
                                }

                                public void onResult(NEvents events) {
                                    // A null or inactive event, or one with no moments, is removed
                                    // locally and the screen closes.
                                    if (events == null || !events.active || events.getMomentCount() < 1) {
                                        NEventsFactory.getInstance().deleteEventLocal(enterBean.getEventId());
                                        ToastUtils.showToastRes(2131954032);
                                        finish();
                                    } else {
                                        enterBean.setEvent(events);
                                        // The second pass finds the event set and continues from
                                        // there.
                                        loadDataOnCreate();
                                    }
                                }
                            });
                } else if (!TextUtils.isEmpty(enterBean.momentId)) {
                    showDataLoadProgressDialog();
                    MomentRepository.getInstance().loadMomentAsync(enterBean.momentId, new ServerCallback<NMoment>() {
                        @Override
                        public void onSuccess(int requestId, NMoment src) {
                            if (src == null) {
                                ToastUtils.showToastRes(2131954032);
                                finish();
                            } else {
                                // A single moment is wrapped in a new event so the second pass
                                // handles it the same way.
                                NEvents events = new NEvents();
                                events.moments = new ArrayList<>();
                                events.moments.add(src);
                                enterBean.setEvent(events);
                                loadDataOnCreate();
                            }
                        }

                        @Override
                        public void onError(int requestId, ServerError error) {
                            hideProgressDialog();
                            finishWithError();
                        }
                    });
                } else {
                    ToastUtils.showToastRes(2131954032);
                    finish();
                }
                return;
            }

            if (!enterBean.isNeedReloadFromServer()) {
                if (TextUtils.isEmpty(enterBean.getMoment().relation)) {
                    // A missing relation is filled from the timeline diary's relations.
                    enterBean.getMoment().relation = enterBean.getTimelineDiary().getData().relations;
                }

                loadLikesAndComments(enterBean.getSmartLikeAndCmtId());
                return;
            }
            loadFromServer();
        } else {
            ThreadHelper.runOnBG(() -> loadMomentFromDb());
        }

        updateButtons();
        // An incoming reply target is applied one second later through refreshReply.
        mRichEV.postDelayed(() -> {
            refreshReply();
        }, 1000);
    }

    /**
     * Same flow as loadMomentData; the event argument is unused, and the editor reads enterBean.
     */
    public final void loadEventData(NEvents event) {
        Single.just(event)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<NEvents>() {
                    public void onResult(NEvents event) {
                        try {
                            loadMomentIntoEditor();
                            refreshEditorViews();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onNext(NEvents event) {
                        onResult(event);
                    }
                });
    }

    public final void refreshReply() {
        if (replyComment != null) {
            setReplyTarget(replyComment);
        }
    }

    /**
     * View mode shows the back icon and hides the done button and the media bar. The comment bar
     * shows unless there is no event or the event is the diary guide. Other modes show done and
     * back and hide the comment bar. The media bar is hidden only for text moments. The done label
     * depends on whether the event id is a non-empty, non-local id.
     */
    public final void updateButtons() {
        if (mode == 1) {
            mEditBtn.setVisibility(enterBean.isFeed() || !enterBean.isAdmin() ? View.GONE : View.VISIBLE);
            mMoreBtn.setVisibility(enterBean.isFeed() || !enterBean.isAdmin() ? View.GONE : View.VISIBLE);

            mediaLayout.setVisibility(View.GONE);
            mCmtBarRoot.setVisibility(View.VISIBLE);
            if (enterBean.getEvent() == null || enterBean.getEvent().isDiaryGuide())
                mCmtBarRoot.setVisibility(View.GONE);
            mDoneBtn.setVisibility(View.GONE);
            backIv.setVisibility(View.VISIBLE);
            backBtn.setVisibility(View.GONE);
        } else {
            mEditBtn.setVisibility(View.GONE);
            mMoreBtn.setVisibility(View.GONE);
            if (enterBean.getMoment() != null && enterBean.getMoment().isText()) {
                mediaLayout.setVisibility(View.GONE);
            } else {
                mediaLayout.setVisibility(View.VISIBLE);
            }
            mCmtBarRoot.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(enterBean.getEventId()) && !StringFormatUtils.isLocalEventId(enterBean.getEventId())) {
                mDoneBtn.setText(2131952040);
            } else {
                mDoneBtn.setText(2131954089);
            }
            mDoneBtn.setEnabled(true);
            mDoneBtn.setVisibility(View.VISIBLE);
            backIv.setVisibility(View.GONE);
            backBtn.setVisibility(View.VISIBLE);
        }
    }

    public final void refreshHeader(long currentDate, String eventRelation) {
        mRichEV.refreshHeaderView(new RichHeaderDataModel(currentDate, eventRelation), 0);
    }

    /**
     * EventBus registration here pairs with the unregister call in onDestroy.
     */
    @Override
    public void initActivityBaseView() {
        getHeaderHelper().hide();
        EventBus.getDefault().register(this);
        applyStatusBarColor(2131100898);

        mRichEV.setActivity(this);
        guideHelper = new ImageViewer(this);
    }

    @Override
    public int onCreateBase() {
        return 2131558484;
    }

    /**
     * Removing the sticky event means each bean is used by one launch only. The "moment_ids" extra
     * serves as a fallback when no bean was posted. A CommentArgs event, if present, sets the
     * first reply target.
     */
    @Override
    public void getIntentDataInActivityBase(Bundle savedInstanceState) {
        enterBean = EventBus.getDefault().removeStickyEvent(DiaryEnterBean.class);
        if (enterBean == null && getIntent().hasExtra("moment_ids")) {
            enterBean = new DiaryEnterBean(true, null, getIntent().getStringExtra("moment_ids"));
        }
        CommentArgs args = EventBus.getDefault().removeStickyEvent(CommentArgs.class);
        if (args != null) {
            replyComment = args.comment;
        }
    }

    @OnClick({R.id.backBtn, R.id.backIv, R.id.mEditBtn, R.id.mMoreBtn, R.id.mDoneBtn,
            R.id.mPhotoBtn, R.id.mVideoBtn, R.id.mAudioBtn})
    public void onClick(View v) {
        // The keyboard is hidden before any button action.
        hideSoftInput();
        switch (v.getId()) {
            case R.id.backBtn:
            case R.id.editor_back_iv:
                onBackPressed();
                break;
            case R.id.edit_btn:
                openEditMode();
                break;
            case R.id.more_btn:
                showMoreMenu();
                break;
            case R.id.photo_btn:
                SinglePhotoSelectActivity.launchWithFrom(this, false, MimeType.ofImage(), "diary_photo",
                        getString(2131953180));
                break;
            case R.id.video_btn:
                SinglePhotoSelectActivity.launchWithFrom(this, false, MimeType.ofVideo(), "diary_video",
                        getString(2131953180));
                break;
            case R.id.audio_btn:
                // A false result shows the permission tip; each callback hides it again.
                if (!requestAudioPermission(new AppCompatBaseActivity.PermissionCallback() {
                    @Override
                    public void onPermissionGranted(int requestCode) {
                        startVoiceRecord(DiaryActivity.this);
                        setPermissionVisible(DiaryActivity.this, false);
                    }

                    @Override
                    public void onPermissionDenied(int requestCode) {
                        setPermissionVisible(DiaryActivity.this, false);
                        ToastUtils.showToastRes(2131953701);
                    }

                    @Override
                    public void onPermissionPermanentlyDenied(int requestCode) {
                        setPermissionVisible(DiaryActivity.this, false);
                        openRequestPermissionActivity(requestCode);
                    }
                })) {
                    setPermissionVisible(this, true);
                }
                break;
            case R.id.done_btn:
                // Saving needs a network connection. With Wi-Fi-only uploads on mobile data, the
                // user must confirm before saveDiary runs.
                if (!NetworkUtils.isNetworkAvailable()) {
                    ToastUtils.showToastRes(2131952546);
                    return;
                }

                if (Global.isUploadJustWifi() && !NetworkUtils.isWifiConnected() && NetworkUtils.isMobileConnected()) {           //仅wifi上传情况下
                    HtmlTextDialog dialog = new HtmlTextDialog(this, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            saveDiary();
                        }
                    });
                    dialog.setConfirmText(Global.getStringResource(2131952570));
                    dialog.setContentText(Global.getStringResource(2131952543));
                    dialog.show();
                } else {
                    saveDiary();
                }
                break;
        }
    }

    /**
     * The parameter is unused; it only delegates to onAudioButtonClick.
     */
    private void startVoiceRecord(DiaryActivity diaryActivity) {
        onAudioButtonClick();
    }

    /**
     * Empty text or no network only shows a toast. Otherwise a progress dialog shows and send
     * stays disabled until CommentPostCallback re-enables it. replyComment is passed so the
     * comment can answer an earlier one.
     */
    public final void sendComment(String comment) {
        if (TextUtils.isEmpty(comment)) {
            ToastUtils.showToastRes(2131954023);
            return;
        } else if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtils.showToastRes(2131954061);
            return;
        }

        ((ProgressDialogs) mCmtBar.getContext()).showDataLoadProgressDialog();
        mCmtBar.setSendBtnEnable(false);

        NEventsFactory.getInstance().addCommentForMode(enterBean.isFeed(), enterBean.getSmartLikeAndCmtId(), comment, replyComment, new CommentPostCallback(this));
    }

    /**
     * In edit mode it checks for changes first. With no item changes but a new privacy, it sets
     * the privacy at once and sends a tag update, restoring the old privacy if that fails. It then
     * returns to view mode. With changes, it locks done, shows the upload dialog and starts a new
     * upload task. In write mode it saves the draft: an empty diary gets a toast, otherwise it
     * sets isSaving and opens the privacy settings.
     */
    public final void saveDiary() {
        if (mode == 2) {//编辑模式
            validateBeforeSave(new ValidateCallback() {
                @Override
                public void onChecked(boolean hasChanges) {
                    if (!hasChanges) {
                        if (privacy != null && !privacy.equals(enterBean.getMoment().getPrivacy())) {
                            final String oldPrivacy = enterBean.getMoment().getPrivacy();
                            enterBean.getMoment().setPrivacy(privacy);
                            MomentRepository.getInstance().updateMomentTags(enterBean.getMoment().id, enterBean.getMoment().getPrivacy(), enterBean.getMoment().visible_for_ids_str, new ServerCallback<NMoment>() {
                                @Override
                                public void onSuccess(int requestId, NMoment src) {
                                    handleUpdated(requestId, src);
                                }

                                @Override
                                public void onError(int requestId, ServerError error) {
                                    enterBean.getMoment().setPrivacy(oldPrivacy);
                                    ThreadHelper.runOnUI(() -> resetToEditMode());
                                    ToastUtils.showToastRes(2131954059);
                                }

                                public void handleUpdated(int requestId, NMoment src) {
                                    ThreadHelper.runOnIO(new Runnable() {
                                        @Override
                                        public void run() {
                                            MomentRepository.getInstance().saveMoment(src, "P7Xb");
                                        }
                                    });
                                }
                            });
                        }
                        resetToEditMode();
                    } else {
                        // Done is enabled again by onUploadDone or canCancel.
                        mDoneBtn.setEnabled(false);
                        showUploadDialog();

                        // The editor items are read on the main thread before the background task
                        // starts.
                        List<RichMetaDataModel> list = mRichEV.getData();
                        ThreadHelper.runOnBG(() -> {
                            if (uploadTask != null) {
                                uploadTask.setState(400);
                            }
                            uploadTask = new THDiaryUploadTask(list);
                            uploadTask.addUploadTaskListener(DiaryActivity.this);
                            UploadTaskManager.getInstance().uploadDiary(uploadTask);
                        });
                    }
                }
            });
        } else {
            checkAndSave(new SaveCallback() {
                @Override
                public void onDraftSaved(boolean hasText) {
                    if (!hasText) {
                        ToastUtils.showToastRes(2131954023);
                    } else {
                        isSaving = true;
                        openPrivacySettings(false);
                    }
                }
            });
        }
    }

    /**
     * The argument is unused. The event time and privacy come from the header. permissionSetting
     * is created once for the baby's member and reused on later calls.
     */
    public final void openPrivacySettings(boolean isOldUploadHide) {
        Long eventTime = null;
        if (mRichEV.getHeaderData() != null && mRichEV.getHeaderData().size() > 0) {
            eventTime = mRichEV.getHeaderData().get(0).getTaken_at_gmt();
            privacy = mRichEV.getHeaderData().get(0).getPrivacy();
        }

        if (permissionSetting == null) {
            permissionSetting = new PigUploadPermissionActivity.UploadPermission(FamilyMemberCache.getInstance().getMemberIdByBabyId(enterBean.getMoment().getBabyId()));
        }

        UploadSettingActivity.startWithMoment(this,
                new MomentUploadRequest(enterBean.getMoment(),
                        mRichEV.getData(), eventTime, permissionSetting));
    }

    /**
     * An empty id is ignored and server errors are dropped. The returned records are split into
     * likes and comments. The liked flag and type come from the current user's active like. The
     * event's counts are updated, and family feed beans also take the full lists. The footer is
     * rebuilt from these parts, and the cache update and home refresh follow on a background
     * thread.
     */
    public final void loadLikesAndComments(String eventId) {
        if (TextUtils.isEmpty(eventId)) {
            return;
        }

        CommentLikesFactory.sendLikeNotification(eventId, enterBean.isFamilyTreeMode() && enterBean.isFeed(), new ServerCallback<List<CommentModel>>() {
            @Override
            public void onSuccess(int requestId, List<CommentModel> src) {
                if (src != null) {
                    List likes = new ArrayList<>();
                    List<CommentModel> cmts = new ArrayList<>();
                    String type = "";
                    boolean like = false;
                    for (CommentModel model : src) {
                        if (model.isTypeLike()) {
                            likes.add(model.createLike());
                            // Only an active like by the current user marks the event as liked.
                            if (model.user_id == UserSession.getUserId() && model.active) {
                                like = true;
                                type = model.getType();
                            }
                        } else {
                            cmts.add(model);
                        }
                    }

                    // Feed events skip the local like cache; only local events use it.
                    if (!enterBean.isFeed()) {//只缓存本地事件的Like，feed不缓存
                        CommentLikesFactory.removeLikesBatch(likes);
                        CommentLikesFactory.addLikesBatch(cmts);
                    }

                    CommentLikesFactory.LikeState state = new CommentLikesFactory.LikeState();
                    state.label = eventId;
                    state.likes = likes;
                    state.liked = like;
                    state.type = type;

                    if (enterBean.getEvent() != null) {
                        enterBean.getEvent().likes_count = likes.size();
                        enterBean.getEvent().setIsLike(like, type);
                        enterBean.getEvent().comments_count = cmts.size();
                        if (enterBean.getEvent() instanceof FamilyFeedsServerBean.FamilyFeedsBean) {
                            enterBean.getEvent().likes = likes;
                            enterBean.getEvent().comments = cmts;
                        }
                    }

                    RichFooterDataModel composite = new RichFooterDataModel();
                    composite.event_id = eventId;
                    composite.notificationEventId = enterBean.getSmartEventId();
                    composite.relation = enterBean.getMoment() != null ? enterBean.getMoment().relation : null;
                    composite.cmtsModel = cmts;
                    composite.mLikeModel = state;
                    composite.babyName = enterBean.getBabyName();
                    composite.postAt = enterBean.getMoment() != null ? enterBean.getMoment().taken_at_gmt : 0;
                    mRichEV.refreshFooterView(composite, 0);
                    EventBus.getDefault().post(new FooterRefreshEvent());

                    if (enterBean.isNeedShowKeyboard) {
                        mRichEV.scrollToBottom();
                    }
                    ThreadHelper.runOnBG(() -> refreshCaches(likes, cmts));
                }
            }

            void refreshCaches(List likes, List<CommentModel> cmts) {
                if (!enterBean.isFeed()) {
                    CommentLikesFactory.removeLikesBatch(likes);
                    CommentLikesFactory.addLikesBatch(cmts);
                }
                EventBus.getDefault().post(new BravavanHomeListDataSetChangeEvent());
            }

            @Override
            public void onError(int requestId, ServerError error) {

            }
        });
    }

    /**
     * Releases what this screen holds: the EventBus registration, the upload listener, the draft
     * database, the comment bar and the keyboard listener.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (uploadTask != null) {
            uploadTask.removeUploadTaskListener(this);
        }
        if (momentLocalStore != null) {
            momentLocalStore.closeDb();
        }
        if (mCmtBar != null) {
            mCmtBar.destory();
        }
        KeyboardHeightHelper.removeGlobalLayoutListener(rootLayout, layoutListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().post(new OnViewDestroyEvent());
        // Saves the draft whenever the screen pauses; checkAndSave ignores this outside write
        // mode.
        checkAndSave(null);
    }

    /**
     * The flag is always tracked, but scrolling happens only in view mode when the keyboard opens.
     */
    public final void onKeyboardVisibilityChanged(View view, boolean isShown, int keyboardHeight) {
        isKeyboardShown = isShown;
        if (mode != 1)
            return;
        if (isShown) {
            mRichEV.scrollToBottom();
        }
    }

    /**
     * Runs on every layout pass, but only in view mode. It sets the editor's bottom margin to the
     * comment bar height so the last items stay above the bar. For example, a bar growing from 120
     * to 180 sets a 180 margin once. The equal-height check prevents a margin change, and the
     * layout it causes, on every pass.
     */
    public final void adjustCmtBarHeight() {
        if (mode != 1)
            return;
        int newCmtBarHeight = mCmtBar.getMeasuredHeight();
        if (newCmtBarHeight != lastCmtBarHeight) {
            ViewUtils.wrapMargins(mRichEV).setLeft(0).setTop(0).setRight(0).setBottom(newCmtBarHeight).apply();
            lastCmtBarHeight = newCmtBarHeight;
            mRichEV.scrollToBottom();
        }
    }

    public final void onAudioButtonClick() {
        // With the keyboard open, it hides the keyboard and launches the recorder after a 300
        // debounce, so repeated taps lead to one launch.
        if (isKeyboardShown) {
            hideSoftInput();
            ThreadHelper.debounce(() -> startVoiceRecordNow(), 300);
        } else {
            BlurAudioRecordActivity.launchActivity(this);
        }
    }

    public final void startVoiceRecordNow() {
        hideSoftInput();
        BlurAudioRecordActivity.launchActivity(this);
    }

    /**
     * The guard keeps listeners from being added twice, since loadDataOnCreate can run twice.
     */
    public final void bindLayoutListeners() {
        if (layoutListener != null) {
            return;
        }
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(() -> adjustCmtBarHeight());
        layoutListener = KeyboardHeightHelper.addKeyboardListener(this, rootLayout, (view, isShown, keyboardHeight) ->
                onKeyboardVisibilityChanged(view, isShown, keyboardHeight)
        );
    }

    /**
     * Only delete is handled, and false is returned in every case.
     */
    public final boolean onMoreMenuItemClick(MenuItem item) {
        int i = item.getItemId();
        switch (i) {
            case R.id.action_menu_delete:
                showDeleteDialog();
                return false;
        }
        return false;
    }

    /**
     * Offline, only a toast shows. A local moment that was never uploaded is refused. On success
     * the local event is deleted, a MomentEntry is posted and the screen closes. On failure the
     * waiting dialog is hidden and a toast shown.
     */
    public final void showDeleteDialog() {
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtils.showToastRes(2131953737);
            return;
        }
        deleteDialog = new HtmlTextDialog(DiaryActivity.this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (enterBean.getMoment().isLocal) {
                    ToastUtils.showToastRes(2131952509);
                    return;
                }
                DiaryActivity.this.showWaitingUncancelDialog();

                MomentRepository.getInstance().deleteMomentRemote(enterBean.getMoment().id, new ServerCallback<ResponseBody>() {
                    @Override
                    public void onSuccess(int requestId, ResponseBody src) {
                        handleDeleted(requestId, src);
                    }

                    @Override
                    public void onError(int requestId, ServerError error) {
                        hideProgressDialog();
                        ToastUtils.showToastRes(2131954028);
                    }

                    public void handleDeleted(int requestId, ResponseBody src) {
                        NEventsFactory.getInstance().deleteEventLocal(enterBean.getMoment().getEventId());
                        EventBus.getDefault().post(new MomentEntry(enterBean.getMoment(), enterBean.getMoment().getEventId()));
                        ToastUtils.showToastRes(2131954027);
                        finish();
                    }
                });
            }
        });

        deleteDialog.setConfirmText(Global.getStringResource(2131952561));
        deleteDialog.setContentText(Global.getStringResource(2131952553));
        deleteDialog.show();
    }

    public final void showMoreMenu() {
        if (moreMenu == null) {
            moreMenu = new PopupMenu(DiaryActivity.this, mMoreBtn);
            moreMenu.getMenuInflater().inflate(2131689494, moreMenu.getMenu());
            try {
                // Reflection on PopupMenu's private mPopup forces icons to show; if the field is
                // missing, the menu shows without icons.
                Field mFieldPopup = moreMenu.getClass().getDeclaredField("mPopup");
                mFieldPopup.setAccessible(true);
                MenuPopupHelper mPopup = (MenuPopupHelper) mFieldPopup.get(moreMenu);
                mPopup.setForceShowIcon(true);
            } catch (NoSuchFieldException | IllegalAccessException e) {
                e.printStackTrace();
            }
            moreMenu.setOnMenuItemClickListener(item -> onMoreMenuItemClick(item));
        }
        moreMenu.show();
    }

    public final void finishWithError() {
        ToastUtils.showToastRes(2131953342);
        finish();
    }

    /**
     * Shows a loading page and does the loading on a background thread; finishValidation dismisses
     * the page afterwards.
     */
    public final void loadFromServer() {
        EmptyStateManager.PageStateController c = EmptyStateManager.getInstance().attach(DiaryActivity.this);
        c.showLoading();
        ThreadHelper.runOnBG(() -> loadEventOrMoment(c));
    }

    /**
     * In view mode the screen finishes and restarts with the newly posted bean. In write or edit
     * mode the new share text, voice list and write flag are merged into the current bean and
     * appended to the editor.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (mode == 1) {//非编辑界面
            finish();
            DiaryEnterBean tmp = EventBus.getDefault().removeStickyEvent(DiaryEnterBean.class);
            if (tmp != null) {
                startDiaryWithBean(this, tmp);
            }
        } else {//编辑界面
            DiaryEnterBean tmp = EventBus.getDefault().removeStickyEvent(DiaryEnterBean.class);
            if (tmp != null) {
                if (enterBean == null) {
                    enterBean = tmp;
                }
                enterBean.thirdShareText = tmp.thirdShareText;
                enterBean.voiceDataModelList = tmp.voiceDataModelList;
                enterBean.isWriteDiary = tmp.isWriteDiary;

                appendShareContent(enterBean);
            }
        }
    }

    /**
     * Returns the screen to view mode (1) and reloads the editor from enterBean's moment. Shared
     * users come from permissionSetting here, not from the moment. Likes and comments are then
     * fetched again.
     */
    public void resetToEditMode() {
        mode = 1;
        updateButtons();
        mRichEV.eventId = enterBean.getEventId();
        mRichEV.privacy = enterBean.getMoment().getPrivacy();
        mRichEV.sharedUserIds = permissionSetting == null ? null : permissionSetting.selectedMembers;
        mRichEV.relation = enterBean.getMoment().relation;
        mRichEV.setData(1, !enterBean.isFeed(), mode != 1,
                enterBean.getMoment().taken_at_gmt,
                enterBean.timelineBean == null ? null : enterBean.timelineBean.getBirthdayAgeStr(),
                enterBean.getMoment().fields == null ? null : enterBean.getMoment().fields.moments);
        loadLikesAndComments(enterBean.getSmartLikeAndCmtId());
    }

    /**
     * Sets edit mode (2) and loads items parsed from the moment's serialized form on a background
     * thread. Edits therefore leave moment.fields alone until saveMoment builds new fields.
     */
    public final void openEditMode() {
        mode = 2;
        updateButtons();

        Single.just(enterBean.getMoment())
                .map(moment -> getMomentList(moment))
                .subscribeOn(ThreadPools.diaryScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<List<RichMetaDataModel>>() {
                    @Override
                    public void onNext(List<RichMetaDataModel> models) {
                        onResult(models);
                    }

                    public void onResult(List<RichMetaDataModel> richMetaDataModels) {
                        mRichEV.eventId = enterBean.getEventId();
                        mRichEV.privacy = enterBean.getMoment().getPrivacy();
                        mRichEV.sharedUserIds = enterBean.getMoment().visible_for_ids;
                        mRichEV.relation = enterBean.getMoment().relation;
                        RichEditorView.hintText = ResourceUtils.getString(2131951897);
                        mRichEV.setData(1, enterBean.getMoment().taken_at_gmt, richMetaDataModels);
                    }
                });
    }

    /**
     * The dialog starts at the date of the first call; later calls show the same dialog unchanged.
     */
    public final void showDatePicker(Date currentDate) {
        if (setDateDialog == null) {
            Calendar c = Calendar.getInstance();
            c.setTime(currentDate);
            setDateDialog = new DateTimePickerDialog(this,
                    2132018524, c, dateSetListener, enterBean.getBabyId());
        }
        setDateDialog.show();
    }

    /**
     * Callable from any thread. It closes the upload dialog and re-enables done, checking each for
     * null first.
     */
    public final void onUploadDone() {
        ThreadHelper.runOnUI(new Runnable() {
            @Override
            public void run() {
                if (uploadDialog != null)
                    uploadDialog.completeAndDismiss();
                if (mDoneBtn != null)
                    mDoneBtn.setEnabled(true);
            }
        });
    }

    /**
     * Closes the dialog and shows the picked time in the header. Only write mode stores the time
     * in the moment at once; edit mode's saveMoment reads it from the header.
     */
    public final View.OnClickListener dateSetListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            setDateDialog.dismiss();
            long timeMill = setDateDialog.getDate().getTime();
            refreshHeader(timeMill, enterBean.getMoment().relation);
            if (getMode() == 0) {//如果是写日记
                enterBean.getMoment().taken_at_gmt = timeMill;
            }
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FutureLetterWriteShowDateEvent event) {
        showDatePicker(event.currentDate);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Cancelling the upload dialog deletes the running task and re-enables done. It returns true
     * only when a task existed.
     */
    @Override
    public boolean canCancel() {
        if (uploadTask != null) {
            uploadTask.deleteTask();
            if (mDoneBtn != null) {//moment更新时mDoneBtn被disable，只有完成了才enable
                mDoneBtn.setEnabled(true);
            }
            return true;
        }
        return false;
    }

    /**
     * Background paths such as loadEventOrMoment call finish, so the call is moved to the main
     * thread when needed. The tracking event is sent in both cases.
     */
    @Override
    public void finish() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.finish();
        } else {
            runOnUiThread(() -> finishOnMainThread());
        }
        EventTracker.track("timeline_diary_show", null);
    }

    public final void finishOnMainThread() {
        super.finish();
    }

    /**
     * Only when writing: the shared text is appended first, then each non-null voice clip in
     * order.
     */
    public final void appendShareContent(DiaryEnterBean enterBean) {
        if (enterBean.isWriteDiary()) {
            if (enterBean.thirdShareText != null && !TextUtils.isEmpty(enterBean.thirdShareText)) {
                RichTextDataModel textData = new RichTextDataModel(enterBean.thirdShareText);
                mRichEV.appendMediaData(textData);
            }
            if (enterBean.voiceDataModelList != null && !enterBean.voiceDataModelList.isEmpty()) {
                for (int i = 0; i < enterBean.voiceDataModelList.size(); i++) {
                    RichVoiceDataModel voice = enterBean.voiceDataModelList.get(i);
                    if (voice != null) {
                        mRichEV.appendMediaData(voice);
                    }
                }
            }
        }
    }

    /**
     * Upload task callback, which can arrive off the main thread. State 300 carries progress,
     * state 201 hands over to saveMoment, and states 600 to 699 mark a failure.
     */
    @Override
    public void onTHUploadTaskStateChangedListener(String uuid, double progress, int state, String message) {
        switch (state) {
            case 300:
                // Progress is cut to a whole number (42.7 becomes 42). subscribeOn the main thread
                // makes the dialog update run there.
                Single.just((int) progress)
                        .map(new Func1<Integer, Object>() {
                            @Override
                            public Object call(Integer percent) {
                                if (uploadDialog != null) {
                                    uploadDialog.setProgress(percent);
                                }
                                return null;
                            }
                        })
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SimpleSubscriber<Object>() {

                        });
                break;
            case 201:
                saveMoment();
                break;
            default:
                // A failure clears isSaving, shows the task's error text and closes the upload
                // dialog.
                if (state != 400 && state >= 600 && state <= 699) {//如果上传失败
                    isSaving = false;
                    ToastUtils.showToastText(THUploadTask.getErrorInfo(state));
                    onUploadDone();
                }
                break;
        }
    }

    /**
     * Works on a clone so enterBean's moment stays unchanged until the server accepts the save.
     * The clone takes the header time if it changed and the permissionSetting privacy if `privacy`
     * differs. Its fields come from the editor. On success the result replaces the stored moment
     * and the screen returns to view mode. On error only the upload dialog closes and a toast
     * shows, leaving edit mode as it was. It always returns true.
     */
    public final boolean saveMoment() {
        List<RichMetaDataModel> list2 = mRichEV.getHeaderData();
        boolean timeChanged = false;
        if (list2 != null && list2.size() > 0) {
            if (list2.get(0).taken_at_gmt != enterBean.getMoment().getTaken_at_gmt()) {
                timeChanged = true;
            }
        }
        boolean privacyChanged = false;
        if (!TextUtils.isEmpty(privacy)) {
            if (!privacy.equals(enterBean.getMoment().getPrivacy())) {
                privacyChanged = true;
            }
        }

        NMoment moment = null;
        try {
            moment = enterBean.getMoment().clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            // If cloning fails, an empty moment is used instead.
            moment = new NMoment(null);
        }
        if (timeChanged) {
            moment.taken_at_gmt = list2.get(0).taken_at_gmt;
        }
        if (privacyChanged) {
            moment.setPrivacy(permissionSetting);
        }
        moment.fields = new CapsuleServerModel(mRichEV.getData());
        moment.resetRichText();

        final boolean finalTimeChanged = timeChanged;
        MomentRepository.getInstance().syncMomentRemote(moment, new ServerCallback<NMoment>() {
            @Override
            public void onSuccess(int requestId, NMoment src) {
                handleSaved(requestId, src);
            }

            @Override
            public void onError(int requestId, ServerError error) {
                onUploadFinished(DiaryActivity.this);
                ToastUtils.showToastRes(2131954059);
            }

            public void handleSaved(int requestId, NMoment src) {
                // A new time moves the moment, so the old local copy is removed and the moment is
                // added to an event again.
                if (finalTimeChanged) {
                    MomentRepository.getInstance().removeMoment(src.id);
                    NEventsFactory.getInstance().addMomentToEvent(src);
                }

                enterBean.setMoment(src);
                MomentRepository.getInstance().saveMomentAsNew(src, "B12");
                if (enterBean.getEvent() != null) {
                    EventBus.getDefault().post(new EventDBEvent(2, enterBean.getEvent()));
                }
                EventBus.getDefault().post(new UpdateMomentContentEvent(2, src));
                Global.saveLastUploadTime(src.getBabyId());
                onUploadFinished(DiaryActivity.this);
                ToastUtils.showToastRes(2131955048);
                ThreadHelper.runOnUI(new Runnable() {
                            @Override
                            public void run() {
                                resetToEditMode();
                            }
                        }
                );
            }
        });
        return true;
    }

    private static void onUploadFinished(DiaryActivity diaryActivity) {
        diaryActivity.onUploadDone();
    }

    /**
     * The old dialog's moment is cleared before a new dialog replaces it.
     */
    public void showUploadDialog() {
        if (uploadDialog != null) {
            uploadDialog.setMoment(null);
        }

        uploadDialog = new UploadDiaryDialog(this);
        uploadDialog.setCancelCallback(this);
        uploadDialog.setMoment(enterBean.getMoment());
        uploadDialog.show();
    }

    /**
     * The user's own comments are ignored. An old target is dropped when the bar is empty or has
     * no reply prefix. A different comment becomes the target. The prefix and focus are set only
     * when the comment has a relationship text.
     */
    public void setReplyTarget(CommentModel comment) {
        if (comment.user_id != UserSession.getUserId()) {
            if (TextUtils.isEmpty(mCmtBar.getText()) || !mCmtBar.hasReplySB()) {
                replyComment = null;
            }
            if (replyComment == null || comment.id != replyComment.id) {
                replyComment = comment;
                String relationship = comment.getRelationship();
                if (!TextUtils.isEmpty(relationship)) {
                    mCmtBar.setReplySB(Global.getFormattedString(2131954230, relationship));
                    mCmtBar.requestFocus4Edit(0);
                }
            }
        }
    }

    public final void scrollToBottom() {
        mRichEV.scrollToBottom();
    }

    /**
     * In edit mode, no changes returns to view mode, and changes ask before discarding. Otherwise
     * the guide and then the comment bar may handle back first. When this screen is the task root,
     * the main screen is launched before closing.
     */
    @Override
    public void onBackPressed() {
        if (mode == 2) {
            validateBeforeSave(new ValidateCallback() {
                @Override
                public void onChecked(boolean changed) {
                    if (!changed) {
                        resetToEditMode();
                    } else {
                        HtmlTextDialog dialog = new HtmlTextDialog(DiaryActivity.this, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                resetToEditMode();
                            }
                        });
                        dialog.setCancelText(DiaryActivity.this.getString(2131952041));
                        dialog.setTitleText(DiaryActivity.this.getString(2131951983));
                        dialog.setConfirmText(DiaryActivity.this.getString(2131952570));
                        dialog.setContentText(DiaryActivity.this.getString(2131952588));
                        dialog.show();
                    }
                }
            });
        } else {
            if ((guideHelper == null || !guideHelper.onBackPressed()) && mCmtBar.isCanBack()) {
                // 没有上一级页面时回到首页
                if (isTaskRoot()) {
                    Pig2019MainActivity.launch(this, true);
                }
                super.onBackPressed();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ClickCmtsEvent event) {
        mCmtBar.requestFocus4Edit(0);
    }

    /**
     * Only an admin or the member themself is offered the delete dialog for a comment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommentWrapper wrapper) {
        CommentModel model = wrapper.comment;
        if (model != null) {
            IMember member = FamilyMemberCache.getInstance().getMemberByBabyId(enterBean.getBabyId());
            if (member != null && (member.isAdmin() || member.isMyself())) {
                HtmlTextDialog dialog =
                        new HtmlTextDialog(this, new DeleteCommentListener(this, model));
                dialog.setTitleRes(2131953018);
                dialog.setConfirmText(Global.getStringResource(2131952522));
                dialog.setCancelText(Global.getStringResource(2131952976));
                dialog.setCancelable(false);
                dialog.show();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MemberSyncResult result) {
        // Applies only in family-tree mode, and only when the result has no removed list.
        if (enterBean.isFamilyTreeMode() && result.removed == null) {
            enterBean.getTimelineDiary().setLikes(result.added);
            enterBean.getTimelineDiary().setMyLiked(result.changed);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommentItem item) {
        if (item != null && item.comment != null) {
            setReplyTarget(item.comment);
        }
    }

    /**
     * Results forwarded through EventBus are handled as request 100, the upload settings result.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ActivityResultData data) {
        onActivityResult(100, data.resultCode, data.data);
    }

    /**
     * Request 100 comes back from upload settings. In edit mode the screen just returns to view
     * mode. In write mode it records the new event id, sets up view mode, posts a jump event for
     * the home list and finishes with OK. A cancel clears isSaving so drafts are saved again.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 100:
                if (resultCode == RESULT_OK) {
                    if (mode == 2) {
                        resetToEditMode();
                    } else {
                        if (data != null) {
                            String eventId = data.getStringExtra("event_id");
                            if (enterBean == null) {
                                enterBean = new DiaryEnterBean(false, false);
                            }
                            enterBean.eventId = eventId;
                        }
                        bindCommentBar();
                        resetToEditMode();
                        mRichEV.scrollToTop();
                        EventBus.getDefault().post(new HomeListJumpToEvent(true));

                        setResult(RESULT_OK);
                        finish();
                    }
                } else if (resultCode == RESULT_CANCELED) {
                    isSaving = false;
                }
                break;
            case 130:
                // The picker returns its selection as a sticky event, and the editor header is
                // refreshed from it.
                if (resultCode == RESULT_OK) {
                    try {
                        permissionSetting =
                                EventBus.getDefault().removeStickyEvent(PigUploadPermissionActivity.UploadPermission.class);
                        mRichEV.privacy = permissionSetting.getPrivacyString();
                        mRichEV.sharedUserIds = permissionSetting.selectedMembers;
                        mRichEV.getHeaderData().get(0).setPrivacy(permissionSetting);
                        mRichEV.recyclerView.getAdapter().notifyDataSetChanged();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 8002://录音界面
                if (resultCode == RESULT_OK && data != null) {
                    String s = data.getStringExtra("path");
                    long duration = data.getLongExtra("duration", 0);
                    insertVoice(s, duration);
                    checkAndSave(null);
                }
                break;
            case 8003:
                // Runs whatever the result code; permissionSetting must already be set.
                isSaving = false;
                mRichEV.privacy = permissionSetting.getPrivacyString();
                mRichEV.sharedUserIds = permissionSetting.selectedMembers;
                mRichEV.getHeaderData().get(0).setPrivacy(permissionSetting);
                mRichEV.recyclerView.getAdapter().notifyDataSetChanged();
                break;
            case 9101:
                // A video with a "uri" extra takes its size from the file, swapped for 90 or 270
                // degree rotation, so 1920x1080 at 90 becomes 1080x1920. Width and height extras
                // still override. A video with only a path uses the extras and rounds the duration
                // up, so 1500 ms becomes 2 seconds. Here type is assumed non-null.
                if (resultCode == RESULT_OK) {
                    String path = data.getStringExtra("NEW_PHOTO_LOCAL_GRID_SELECTED_PATH");
                    String type = data.getStringExtra("NEW_PHOTO_LOCAL_GRID_SELECTED_TYPE");
                    if (type.equals("video")) {
                        String disk = data.getStringExtra("uri");
                        if (TextUtils.isEmpty(disk)) {
                            if (!TextUtils.isEmpty(path)) {
                                int width = data.getIntExtra("width", 0);
                                int height = data.getIntExtra("height", 0);
                                long duration = DateUtils2.millisToSecondsCeil(data.getLongExtra("duration", 0));
                                insertVideoFromPath(path, width, height, duration);
                            }
                        } else {
                            int rotation = VideoInfoLoader.Companion.readRotation(disk);
                            VideoInfoBean infoBean = VideoInfoLoader.Companion.loadVideoInfo(disk);
                            int width = infoBean.getVideoWidth();
                            int height = infoBean.getVideoHeight();
                            // 视频旋转90/270度时交换宽高
                            if (rotation == 90 || rotation == 270) {
                                int temp = height;
                                height = width;
                                width = temp;
                            }
                            insertVideoFromPath(disk,
                                    data.getIntExtra("width", width),
                                    data.getIntExtra("height", height),
                                    infoBean.getDurationS());
                        }
                    } else if (!TextUtils.isEmpty(path)) {
                        insertImageFromPath(path);
                    }
                }
                break;
            case 9100:
                // Same as 9101, but a video is opened by its URI when one can be found, and the
                // path is used only as a fallback.
                if (resultCode == RESULT_OK && data != null) {
                    String path = data.getStringExtra("NEW_PHOTO_LOCAL_GRID_SELECTED_PATH");
                    String type = data.getStringExtra("NEW_PHOTO_LOCAL_GRID_SELECTED_TYPE");
                    if (!TextUtils.isEmpty(path)) {
                        if ("video".equals(type)) {
                            Uri videoUri = MediaUtils.getVideoUriFromPath(DiaryActivity.this, path);
                            if (videoUri != null) {
                                insertVideoFromUri(videoUri);
                            } else {
                                int width = data.getIntExtra("width", 0);
                                int height = data.getIntExtra("height", 0);
                                long duration = DateUtils2.millisToSecondsCeil(data.getLongExtra("duration", 0));
                                insertVideoFromPath(path, width, height, duration);
                            }
                        } else {
                            insertImageFromPath(path);
                        }
                    }
                }
                break;
            case 8008:
                // The camera photo is read from the last temporary path; the result code is not
                // checked.
                String path = MediaUtils.getLastTempPicPath();
                if (TextUtils.isEmpty(path)) {
                    return;
                } else {
                    insertImageFromPath(path);
                }
                break;
            case 8009:
                // A recorded video must resolve to a URI; otherwise a toast is shown.
                if (data != null) {
                    String outputPath = data.getStringExtra("output");
                    if (!TextUtils.isEmpty(outputPath)) {
                        Uri videoUri = MediaUtils.getVideoUriFromPath(DiaryActivity.this, outputPath);
                        if (videoUri != null) {
                            insertVideoFromUri(videoUri);
                        } else {
                            ToastUtils.showToastRes(2131954129);
                        }
                    }
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FooterRefreshEvent event) {
        // Scrolls only when a placeholder sticky event is waiting, and consumes that event.
        PlaceholderModel placeholderModel = EventBus.getDefault().removeStickyEvent(PlaceholderModel.class);
        if (mRichEV != null && placeholderModel != null) {
            mRichEV.postDelayed(() ->
                    scrollToBottom(), 300);
        }
    }

    /**
     * Answer of validateBeforeSave: true when the editor differs from the saved moment.
     */
    public interface ValidateCallback {
        void onChecked(boolean changed);
    }

    /**
     * Answer of checkAndSave: false when the diary has nothing to keep, true otherwise (also while
     * isSaving).
     */
    public interface SaveCallback {
        void onDraftSaved(boolean hasSaved);
    }
}
