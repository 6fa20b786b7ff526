/*
 * Hosts a rich-text diary entry in three modes held in mode_type: writing a new entry backed by a
 * local draft, reading a stored entry with like, star, comment and privacy controls, and editing
 * that entry. Startup runs from onCreate through initIntentData, which may first load the entry
 * from the server, then init, loadBaby and initData, which ends in setDiaryData filling the
 * RichEditorView and the privacy Spinner. In write mode the editor content is saved as a draft on
 * pause and after each media insert, and Done hands the draft to UploadDiaryActivity through a
 * sticky event. In edit mode Done compares the editor with the stored entry. It then either pushes
 * only a privacy change or runs a THDiaryUploadTask whose state callbacks end in updateObmeTix
 * sending the new content. EventBus delivers date-picker requests and comment count changes on the
 * main thread.
 */
package com.seltanex.soltefen.diary;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.views.diary.model.BigCircleImage;
import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.ImageGaldaRex.ui.NewPhotoLocalGridActivity;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.adapters.PrivacyAdapter;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.controls.DateSelectDialog;
import com.seltanex.soltefen.widgets.PressImageView;
import com.seltanex.soltefen.widgets.rich_editor.rv.data.RichFooterDataModel;
import com.seltanex.soltefen.widgets.rich_editor.rv.data.RichHeaderDataModel;
import com.seltanex.soltefen.widgets.rich_editor.rv.data.RichImageDataModel;
import com.seltanex.soltefen.widgets.rich_editor.rv.data.RichMetaDataModel;
import com.seltanex.soltefen.widgets.rich_editor.rv.data.RichTextDataModel;
import com.seltanex.soltefen.widgets.rich_editor.rv.data.RichVideoDataModel;
import com.seltanex.soltefen.widgets.rich_editor.rv.data.RichVoiceDataModel;
import com.seltanex.soltefen.widgets.rich_editor.RichEditorView;
import com.seltanex.soltefen.widgets.SimpleDialogTwoBtn;
import com.seltanex.soltefen.db.dba.DiaryDraftDBA;
import com.seltanex.soltefen.diary.events.DiaryPostEvent;
import com.seltanex.soltefen.events.CommentCountChangeEvent;
import com.seltanex.soltefen.events.FutureLetterWriteShowDateEvent;
import com.seltanex.soltefen.events.UpdateMomentContentEvent;
import com.seltanex.soltefen.helper.CalendarHelper;
import com.seltanex.soltefen.helper.ImageHelper;
import com.seltanex.soltefen.helper.NetworkUtils;
import com.seltanex.soltefen.helper.UmengCommitHelper;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.BabyFriend;
import com.seltanex.soltefen.models.NEvents;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.moment.NEventsFactory;
import com.seltanex.soltefen.moment.NMomentFactory;
import com.seltanex.soltefen.moment.ObmeTixFactory;
import com.seltanex.soltefen.provider.BabyProvider;
import com.seltanex.soltefen.provider.UserProvider;
import com.seltanex.soltefen.server.factory.BabyServerFactory;
import com.seltanex.soltefen.repository.server.model.CapsuleServerModel;
import com.seltanex.soltefen.repository.server.model.LikesModel;
import com.seltanex.soltefen.uploader.beans.THDiaryUploadTask;
import com.seltanex.soltefen.uploader.helpers.THUploadTaskManager;
import com.seltanex.soltefen.uploader.interfaces.ITHUploadTaskListener;
import com.seltanex.soltefen.views.VideoSpace.cyteTro.CyteTro_PolicyV2_Activity;
import com.seltanex.soltefen.views.album.albumComment.NewCommentsActivity;
import com.seltanex.soltefen.views.album.singleDetail.singleDetailFragment.MenuItem;
import com.seltanex.soltefen.views.home.list.beans.eventbus.HomeListGetDataDoneEvent;
import com.seltanex.soltefen.views.home.list.beans.eventbus.HomeListJumpToEvent;
import com.seltanex.soltefen.views.impl.activity.BoundActivity;
import com.seltanex.soltefen.widgets.THToast;
import com.seltanex.soltefen.views.diary.VideoRecordAcitivity;
import com.seltanex.soltefen.widgets.audioRecord.BlurAudioRecordActivity;
import com.sina.weibo.sdk.utils.NetworkHelper;
import com.soltefen.thcommon.SharedPreferenceProvider;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.seltanex.soltefen.base.BaseThreadInnerClass;
import com.soltefen.thcommon.thread.ThreadHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import velvenor.freedom.media.recorder.GetMediaContent.helper.GetContentHelper;
import velvenor.freedom.os.executor.BackTaskEngine;
import velvenor.freedom.os.io.FileUtils;
import me.garvanor.foundation.helper.LogHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit.RetrofitError;
import retrofit.client.Response;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 日记页面：写、读、编辑富文本日记
 */

public class DiaryActivity extends BoundActivity implements AdapterView.OnItemSelectedListener, UploadDiaryDialog.UploadCancelController, ITHUploadTaskListener, ObmetixSendHelper.OnSetPostTimeListener {

    /**
     * Callback for saveDraft, delivered on the main thread; draftExist is false when nothing was
     * stored because the editor was empty, returned no data, or the entry had already been sent.
     */
    public interface SaveDiaryListener{
        void onDiaryDraftSaved(boolean draftExist);
    }
    /**
     * Callback for saveDiaryChange on the main thread; modified is true when the editor content or
     * header date differs from mMoment, and false also when the comparison threw.
     */
    interface DiaryUpdateModifyListener{
        void onDiaryUpdated(boolean modified);
    }

    @BindView(R.id.diary_activity_avatarIV) ImageView babyAvatarIV;
    //日记详情页，底栏操作
    @BindView(R.id.diary_activity_bottomRL) RelativeLayout bottomLayout;
    @BindView(R.id.diary_activity_backBtn) ImageView mBackBtn;
    @BindView(R.id.diary_activity_editBtn) PressImageView mEditBtn;
    @BindView(R.id.diary_activity_moreBtn) PressImageView mMoreBtn;
    @BindView(R.id.diary_activity_likeBtn) TextView mLikeBtn;
    @BindView(R.id.diary_activity_starBtn) TextView mStarBtn;
    @BindView(R.id.diary_activity_commBtn) TextView mCommBtn;

    /**
     * Like and comment views inside likeRoot and cmtRoot, shown in read mode for an entry of a
     * baby that is not the user's own; refreshCmtAndLikesCount puts text labels on them when the
     * counts are zero.
     */
    @BindView(R.id.diary_activity_likeTV) TextView mBuddyLikeBtn;
    @BindView(R.id.diary_activity_cmtTV) TextView mBuddyCommBtn;
    //日记操作
    @BindView(R.id.diary_activity_photoBtn) ImageView mPhotoBtn;
    @BindView(R.id.diary_activity_audioBtn) ImageView mAudioBtn;
    @BindView(R.id.diary_activity_videoBtn) ImageView mVideoBtn;
    /**
     * Privacy picker; its tag holds the last position handled by onItemSelected, so repeated
     * callbacks for the same position are ignored.
     */
    @BindView(R.id.diary_activity_privacyBtn) Spinner mPrivacyBtn;
    @BindView(R.id.diary_activity_doneBtn) TextView mDoneBtn;

    @BindView(R.id.diary_activity_richEV) RichEditorView mRichEV;
    /**
     * Values stored in mode_type; the field starts at 0, so an activity opened without a moment id
     * is in write mode.
     */
    private final int MODE_WRITE = 0;
    private final int MODE_READ = 1;
    private final int MODE_EDIT = 2;

    private BabyFriend mFriend;
    private Baby mBaby;
    private SimpleDialogTwoBtn dlgDelete;
    public NMoment mMoment;
    /**
     * Created in initData and closed in onDestroy; saveDraft uses it on an io thread.
     */
    public DiaryDraftDBA mDiaryDraftDBA;
    private DateSelectDialog dlgTakenAt;
    /**
     * Set once the draft has been handed to the upload screen, so later saveDraft calls such as
     * the one from onPause neither rewrite nor delete the draft. Reset to false when the upload
     * screen is cancelled or an upload task reports a state from 600 to 699.
     */
    public boolean mSendedDiary;
    private int mode_type = 0;
    private ObmetixSendHelper obmetixSendHelper;
    /**
     * Privacy chosen while in edit mode, kept apart from mMoment until postDiary or updateObmeTix
     * applies it, so leaving edit mode without saving leaves the entry's own privacy as it was.
     */
    public String mEditPrivacy;
    private PrivacyAdapter mPrivacyAdapter;
    /**
     * Stays false until the first onItemSelected call ends, so the selection made by setDiaryData
     * itself never reaches the server; later read-mode selections do.
     */
    private boolean mIsReallyChangePrivacyInReadMode;
    /**
     * Moment id from the intent, used by loadMomentDataFromServer when mMoment is still null.
     */
    private String mMomentId;
    /**
     * True when opened with extra_boolean set; freshFriendCircleMode then hides edit, more,
     * privacy and the bottom bar.
     */
    private boolean fromCircle = false;
    /**
     * Updated on every global layout of the root view; startAudioRecording reads it to decide
     * whether to wait for the keyboard to close.
     */
    private boolean isKeyboardShown;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diary);

        // Registered before any loading starts, so the subscriber methods can receive events while
        // the moment is still being fetched; onDestroy unregisters.
        EventBus.getDefault().register(this);

        // initIntentData returns false when it finished the activity or started a server load
        // whose callback calls init itself, so init is not run here in those cases.
        boolean canInit = initIntentData();
        if(canInit)
            init();
    }

    private void init() {
        initView();
        loadBaby();
        // The helper receives mBaby as it stands when loadBaby returns.
        obmetixSendHelper = new ObmetixSendHelper(this, mBaby, this);
        final View activityRootView = findViewById(R.id.diary_activity_root);
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                activityRootView.getWindowVisibleDisplayFrame(r);
                // Root height minus visible frame height; for a 1920-pixel root with a visible
                // frame from 0 to 1100 the difference is 820, over 300, so the keyboard counts as
                // shown, while a difference of 80 does not.
                int heightDiff = activityRootView.getRootView().getHeight() - (r.bottom - r.top);

                isKeyboardShown = heightDiff > 300;
            }
        });
    }

    /**
     * Resolves which moment to show: res_id names it directly, otherwise an event id is mapped to
     * the first id of the event's layout details. With a moment id the mode becomes read; if the
     * moment is not cached locally it is fetched from the server and false is returned, with init
     * called from the success callback. Returns true when init can run now, including when no id
     * is given at all, which leaves write mode.
     */
    private boolean initIntentData() {
        Intent intent = getIntent();
        if (null != intent) {
            String momentId = intent.getStringExtra("res_id");
            fromCircle = intent.getBooleanExtra("extra_boolean", false);
            if(TextUtils.isEmpty(momentId)) {//Event 入口会传Event ID
                String eventId = intent.getStringExtra("id");
                if(!TextUtils.isEmpty(eventId)) {
                    NEvents event = NEventsFactory.getInstance().getEventById(eventId);
                    // An inactive or unknown event is removed from the local database and the user
                    // is told the content was deleted before the screen closes.
                    if(event != null && event.active) {
                        List<String> ids = event.getLayoutDetails();
                        // An active event with no layout ids has nothing to open and is treated as
                        // a load failure.
                        if(ids != null && ids.size() > 0) {
                            momentId = ids.get(0);
                        } else {
                            errorToLoad();
                            return false;
                        }
                    } else {
                        NEventsFactory.getInstance().deleteNEventsInDBById(eventId);
                        THToast.show(R.string.prompt_deleted_content2);
                        finish();
                        return false;
                    }
                }
            }

            if(!TextUtils.isEmpty(momentId)) {
                mMomentId = momentId;
                mode_type = MODE_READ;
                mMoment = NMomentFactory.getInstance().getMomentById(momentId);
                if (mMoment == null) {
                    showDataLoadProgressDialog();

                    // On success the fetched moment is stored before init, so initView and
                    // loadBaby see it; the progress dialog is hidden after init has started its
                    // own loads.
                    NMomentFactory.getInstance().getMomentFromServer(momentId, new THDataCallback<NMoment>() {
                        @Override
                        public void dataLoadSuccess(int code, NMoment data) {
                            mMoment = data;
                            init();
                            hideProgressDialog();
                        }

                        @Override
                        public void dataLoadFail(int code, com.seltanex.soltefen.repository.server.model.ServerError error) {
                            hideProgressDialog();
                            errorToLoad();
                        }
                    });
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Shows the load-failed toast and closes; used when the intent points at nothing that can be
     * loaded.
     */
    private void errorToLoad() {
        THToast.show(R.string.load_failed);
        finish();
    }

    /**
     * Runs the three visibility passes in order; each later pass overrides visibility set by the
     * ones before it.
     */
    private void initView() {
        refreshBottomMenuMode();
        freshFriendCircleMode();
        freshViewByRole();
    }

    /**
     * Called after refreshBottomMenuMode so its hiding wins over the visibility set there for read
     * mode.
     */
    private void freshFriendCircleMode() {
        if(fromCircle) {
            mEditBtn.setVisibility(View.GONE);
            mMoreBtn.setVisibility(View.GONE);
            mPrivacyBtn.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Hides privacy, edit and more when the current user may not edit the moment, and shows them
     * when allowed; when mMoment is null nothing changes.
     */
    private void freshViewByRole() {
        if(mMoment != null) {
            mPrivacyBtn.setVisibility(mMoment.canEditByUser() ? View.VISIBLE : View.GONE);

            mEditBtn.setVisibility(mMoment.canEditByUser() ? View.VISIBLE : View.GONE);
            mMoreBtn.setVisibility(mMoment.canEditByUser() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Read mode shows edit, more and star and hides the media and Done buttons; for a moment of a
     * baby that is not the user's own, the privacy spinner row is replaced by separate like and
     * comment rows. Write and edit modes hide the social buttons and show Done enabled; the media
     * buttons are hidden only for an existing moment whose isText is true.
     */
    private void refreshBottomMenuMode() {
        if(mode_type == MODE_READ) {
            if(mMoment!=null&& !BabyProvider.getInstance().isMyBaby(mMoment.baby_id)){
                findViewById(R.id.diary_activity_spinnerRoot).setVisibility(View.GONE);
                findViewById(R.id.diary_activity_cmtRoot).setVisibility(View.VISIBLE);
                findViewById(R.id.diary_activity_likeRoot).setVisibility(View.VISIBLE);
                mLikeBtn.setVisibility(View.GONE);
                mCommBtn.setVisibility(View.GONE);
            }else {
                mLikeBtn.setVisibility(View.VISIBLE);
                mCommBtn.setVisibility(View.VISIBLE);
            }

            mEditBtn.setVisibility(View.VISIBLE);
            mMoreBtn.setVisibility(View.VISIBLE);

            mStarBtn.setVisibility(View.VISIBLE);
            mVideoBtn.setVisibility(View.GONE);
            mAudioBtn.setVisibility(View.GONE);
            mPhotoBtn.setVisibility(View.GONE);
            mDoneBtn.setVisibility(View.GONE);
        } else{
            mEditBtn.setVisibility(View.GONE);
            mMoreBtn.setVisibility(View.GONE);

            mLikeBtn.setVisibility(View.GONE);
            mStarBtn.setVisibility(View.GONE);
            mCommBtn.setVisibility(View.GONE);

            if(mMoment != null && mMoment.isText()){
                mVideoBtn.setVisibility(View.GONE);
                mAudioBtn.setVisibility(View.GONE);
                mPhotoBtn.setVisibility(View.GONE);
            } else {
                mVideoBtn.setVisibility(View.VISIBLE);
                mAudioBtn.setVisibility(View.VISIBLE);
                mPhotoBtn.setVisibility(View.VISIBLE);
            }
            mDoneBtn.setEnabled(true);
            mDoneBtn.setVisibility(View.VISIBLE);
        }

        // Starting a drag on the editor's list hides the keyboard.
        mRichEV.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch(newState) {
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        hideSoftInput();
                        break;
                }
            }
        });
    }

    /**
     * Chooses the baby that owns the diary. For an existing moment, baby_id 0 means the current
     * baby, otherwise the local baby with that id, fetched from the server when missing; for a new
     * diary, the baby_id extra, falling back to the current baby. Every path that does not finish
     * the activity ends in initData.
     */
    private void loadBaby() {
        if(mMoment != null) {
            if(mMoment.baby_id == 0)
                mBaby = BabyProvider.getInstance().getCurrentBaby();
            else
                mBaby = BabyProvider.getInstance().getBabyById(mMoment.baby_id);

            if(mBaby == null) {
                BabyServerFactory.getBabyById(String.valueOf(mMoment.baby_id))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseRxSubscriber<Baby>() {
                            @Override
                            public void onError(Throwable e) {
                                LogHelper.e(e.toString());
                                THToast.show(R.string.prompt_diary_empty);
                                finish();
                            }

                            @Override
                            public void onNext(Baby baby) {
                                if(baby != null) {
                                    mBaby = baby;
                                    initData();
                                } else {
                                    // When the server returns no baby, a friend matching the
                                    // baby_id extra is used instead; only when no friend is found
                                    // does the current baby become the owner.
                                    mFriend = BabyProvider.getInstance().getFriend(getIntent().getLongExtra("baby_id", -1));
                                    if(mFriend == null)
                                        mBaby = BabyProvider.getInstance().getCurrentBaby();

                                    if(mBaby == null && mFriend == null) {
                                        THToast.show(R.string.prompt_diary_empty);
                                        finish();
                                    } else {
                                        initData();
                                    }
                                }
                            }
                        });
            } else {
                initData();
            }
        } else {
            mBaby = BabyProvider.getInstance().getBabyById(getIntent().getLongExtra("baby_id", -1));
            if(mBaby == null)
                mBaby = BabyProvider.getInstance().getCurrentBaby();

            initData();
        }
    }

    /**
     * Shows the owner's avatar, preferring the friend, and hides star, more and edit for a buddy
     * baby or when only a friend is known. Then either loads or creates a draft in write mode, or
     * goes on to load the moment; both paths end in setDiaryData.
     */
    private void initData() {
        if(mBaby == null && mFriend == null) {
            THToast.show(R.string.prompt_diary_empty);
            finish();
            return;
        }
        if (mFriend != null)
            ViewHelper.showBabyCircleAvatar(mFriend, babyAvatarIV);
        else
            ViewHelper.showBabyCircleAvatar(mBaby, babyAvatarIV);

        // INVISIBLE keeps the spinner's space in the layout while hiding it.
        if(mBaby == null || mBaby.isBuddy()) {
            mStarBtn.setVisibility(View.GONE);

            mMoreBtn.setVisibility(View.GONE);
            mEditBtn.setVisibility(View.GONE);
            mPrivacyBtn.setVisibility(View.INVISIBLE);
        }

        mDiaryDraftDBA = new DiaryDraftDBA(this);
        // New diary: the stored draft for this baby and user is read on an io thread; without one,
        // a new rich-text moment is created with the privacy that saveDraft stored under
        // DIARY_LAST_PRIVACY, or public when nothing was stored.
        if(mode_type == MODE_WRITE && mMoment == null) {
            Single.just(mBaby.getId())
                    .observeOn(Schedulers.io())
                    .map(new Func1<Long, NMoment>() {
                        @Override
                        public NMoment call(Long babyId) {
                            NMoment draft = mDiaryDraftDBA.getRichTextDiaryDraft(babyId, UserProvider.getUserId());
                            if (draft==null) {
                                String draft_private = SharedPreferenceProvider.getInstance().getUserSP().getString("DIARY_LAST_PRIVACY", "public");
                                draft = NMomentFactory.getInstance().createNewRichTextMoment(mBaby, draft_private);
                            }
                            return draft;
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseRxSubscriber<NMoment>() {
                        @Override
                        public void onNext(NMoment moment) {
                            mMoment = moment;

                            setDiaryData();
                        }
                    });
        } else {
            // Any other case goes through loadMomentDataFromServer, which only contacts the server
            // in read mode.
            showDataLoadProgressDialog();
            loadMomentDataFromServer();
        }
    }

    /**
     * Fills the editor and privacy spinner from mMoment. The editor is editable unless in read
     * mode, and the header shows taken_at_gmt and relation. In read mode the like, star and
     * comment counts are drawn too.
     */
    private void setDiaryData() {
        if(mMoment == null) return;

        //当前日记是从老版本转成的新版富文本日记，此时只有mMoment.content
        if(mMoment.isText()) {
            // A plain-text moment without fields gets one text element holding its content, e.g.
            // content hello becomes a list holding a single RichTextDataModel with hello, so the
            // editor receives a list.
            if (null == mMoment.fields) {
                mMoment.fields = new CapsuleServerModel();
                mMoment.fields.moments = new ArrayList<>();
                RichTextDataModel text = new RichTextDataModel(mMoment.content);
                mMoment.fields.moments.add(text);
            } else {
                mMoment.initRichText();
            }
        }

        mRichEV.setData(1,
                mode_type!=MODE_READ,
                mMoment.fields != null?mMoment.fields.moments:null);

        refreshHeaderDate(mMoment.taken_at_gmt, mMoment.relation);

        mPrivacyAdapter = new PrivacyAdapter();
        mPrivacyAdapter.setShowCustomArrow(false);
        mPrivacyAdapter.setShowIcon(true);
        // Privacy options are built for the current baby id, not for the moment's baby.
        mPrivacyAdapter.setBabyIds(new long[]{BabyProvider.getInstance().getCurrentBabyId()});
        mPrivacyAdapter.setTextSize(14);
        mPrivacyBtn.setAdapter(mPrivacyAdapter);
        // The selection made here is reported to onItemSelected like a user choice;
        // mIsReallyChangePrivacyInReadMode keeps that first report from updating the server.
        mPrivacyBtn.setSelection(mPrivacyAdapter.getPositionByPrivacy(mMoment.getPrivacy()));
        mPrivacyBtn.setOnItemSelectedListener(this);
        if(mode_type == MODE_READ) {
            refreshReadModePrivacy();
            refreshCmtAndLikesCount();
        }
    }

    /**
     * Only a read-mode moment that is missing or not local is fetched; otherwise the local moment
     * is shown at once.
     */
    private void loadMomentDataFromServer() {
        if(mode_type == MODE_READ && (mMoment == null || !mMoment.isLocal())) {
            String momentId = mMoment!=null?mMoment.id:mMomentId;
            NMomentFactory.getInstance().getMomentFromServer(momentId, new THDataCallback<NMoment>() {
                @Override
                public void dataLoadSuccess(int code, NMoment data) {
                    hideProgressDialog();
                    Baby baby = BabyProvider.getInstance().getBabyById(data.baby_id);
                    // The fetched moment is shown only when it is public or belongs to a local
                    // baby that is not a buddy, and only a known baby gets its local copy updated.
                    // Any other result is treated as no longer visible, so its event record is
                    // removed and the activity closes.
                    if("public".equals(data.getPrivacy()) || (baby != null && !baby.isBuddy())) {
                        if(baby != null)
                            NMomentFactory.getInstance().updateMomentFromServer(data, false, "diary_activity");
                        mMoment = data;
                        setDiaryData();
                    } else {
                        mMoment = null;

                        NEventsFactory.getInstance().deleteNEventsInDBById(data.event_id);
                        finish();
                        return;
                    }

                }

                @Override
                public void dataLoadFail(int code, com.seltanex.soltefen.repository.server.model.ServerError error) {
                    // On failure the cached moment, if any, is still shown before deciding whether
                    // to close.
                    setDiaryData();
                    hideProgressDialog();

                    // code is the HTTP status, or 0 when no response arrived.
                    {
                        if(code > 0) {
                            // HTTP 204 or 404 means the moment is gone on the server, so the local
                            // copy is deleted too; other codes, and 0, keep showing the cached
                            // copy and close only when there is none.
                            if(code == 204 || code == 404) {
                                if(mMoment != null)
                                    NMomentFactory.getInstance().deleteMoment(mMoment.id);

                                THToast.show(R.string.prompt_deleted_content2);
                                finish();
                                return;
                            }
                        }

                        if(mMoment == null)
                            finish();
                    }
                }
            });
        } else {
            setDiaryData();
            hideProgressDialog();
        }
    }

    /**
     * Zero counts show an empty count on the owner buttons and a text label on the buddy buttons;
     * positive counts show the number on both. The like icon is selected only when likes_count is
     * positive and isLike is true, and a null star counts as not starred.
     */
    private void refreshCmtAndLikesCount() {
        if(mMoment == null)
            return;

        if(mMoment.comments_count > 0) {
            mCommBtn.setText("" + mMoment.comments_count);
            mBuddyCommBtn.setText("" + mMoment.comments_count);
        } else {
            mCommBtn.setText("");
            mBuddyCommBtn.setText(R.string.cmts);
        }

        if(mMoment.likes_count > 0) {
            if(mMoment.isLike()) {
                ViewHelper.setTextViewDrawable(mLikeBtn, R.drawable.like_icon_selected, 0,0,0);
                ViewHelper.setTextViewDrawable(mBuddyLikeBtn, R.drawable.like_icon_selected, 0,0,0);
            } else {
                ViewHelper.setTextViewDrawable(mLikeBtn, R.drawable.like_icon ,0,0,0);
                ViewHelper.setTextViewDrawable(mBuddyLikeBtn, R.drawable.like_icon ,0,0,0);
            }
            mLikeBtn.setText("" + mMoment.likes_count);
            mBuddyLikeBtn.setText("" + mMoment.likes_count);
        } else {
            mLikeBtn.setText("");
            mBuddyLikeBtn.setText(R.string.like);
            ViewHelper.setTextViewDrawable(mLikeBtn, R.drawable.like_icon ,0,0,0);
            ViewHelper.setTextViewDrawable(mBuddyLikeBtn, R.drawable.like_icon, 0,0,0);
        }

        if(mMoment.star != null && mMoment.star) {
            ViewHelper.setTextViewDrawable(mStarBtn, R.drawable.stared_icon ,0,0,0);
        } else {
            ViewHelper.setTextViewDrawable(mStarBtn, R.drawable.star_icon ,0,0,0);
        }
    }

    /**
     * Index 0 is where the header sits in the editor.
     */
    private void refreshHeaderDate(long time, String relation){
        RichHeaderDataModel headerModel = new RichHeaderDataModel(time,relation);
        mRichEV.refreshHeaderView(headerModel, 0);
    }

    /**
     * Handles the date dialog's confirm: the header always shows the chosen date, but only write
     * mode stores it in mMoment right away; in edit mode the changed header date is picked up
     * later by isUnmodified and updateObmeTix.
     */
    View.OnClickListener onDateSet = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dlgTakenAt.dismiss();
            long data = dlgTakenAt.getDateSelected().getTime();
            refreshHeaderDate(data, mMoment.relation);
            if (mode_type == MODE_WRITE) {
                mMoment.taken_at_gmt = data;
            }
        }
    };

    /**
     * Handles privacy picks in all modes. Edit mode compares against and stores into mEditPrivacy;
     * other modes write mMoment directly and, in read mode after the first report, push the
     * privacy to the server and refresh the local copy in the background. Each non-empty choice
     * also becomes the last upload privacy.
     */
    @Override
    public void onItemSelected(AdapterView<?> arg0, View arg1, int options, long id) {
        if(mMoment == null)
            return;

        // Example: tag 0 and position 0 skip the block; tag 0 and position 2 run it and then store
        // 2 as the tag.
        if(mPrivacyBtn.getTag() == null || (Integer)mPrivacyBtn.getTag() != options) {
            String priv = mPrivacyAdapter.getPrivacy(mPrivacyBtn.getSelectedItemPosition());
            String oldPriv;
            if (mode_type == MODE_EDIT && mEditPrivacy != null) {
                oldPriv = mEditPrivacy;
            } else {
                oldPriv = mMoment.getPrivacy();
            }

            if(!priv.equals(oldPriv)){
                if (mode_type == MODE_EDIT) {
                    mEditPrivacy= priv;
                }else{
                    mMoment.setPrivacy(priv);
                    if(mIsReallyChangePrivacyInReadMode && mode_type == MODE_READ) {
                        NMomentFactory.getInstance().updateMomentPrivateToServer(mMoment.id, priv, null, null);
                        BackTaskEngine.getInstance().submit(new Runnable() {
                            @Override
                            public void run() {
                                NMomentFactory.getInstance().updateMomentFromServer(mMoment, "diary_activity");
                            }
                        });
                    }
                }
            }
            if (!TextUtils.isEmpty(priv)) {
                Global.setLastUploadPrivacy(priv);
            }
            mPrivacyBtn.setTag(options);
        }

        mIsReallyChangePrivacyInReadMode = true;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onTimeDone(Integer option, Date date, String t) {
    }

    /**
     * In edit mode back never leaves the screen directly: an unchanged editor returns to read
     * mode, a changed one shows a dialog whose confirm handler returns to read mode. Other modes
     * close normally.
     */
    @Override
    public void onBackPressed() {
        if (mode_type == MODE_EDIT) {
            saveDiaryChange(new DiaryUpdateModifyListener() {
                @Override
                public void onDiaryUpdated(boolean modified) {
                    if (!modified) {
                        rebackToRead();
                    } else {
                        SimpleDialogTwoBtn warnDlg = new SimpleDialogTwoBtn(DiaryActivity.this, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                rebackToRead();
                            }
                        });
                        warnDlg.setConfirmContent(getString(R.string.btn_save_edit_diary));
                        warnDlg.setCancelContent(getString(R.string.btn_cancel_edit_diary));
                        warnDlg.setTitle(getString(R.string.dlg_note_title));
                        warnDlg.setDefMsgContent(getString(R.string.dlg_warn_edit_diary));
                        warnDlg.show();
                    }
                }
            });
        }
        else
            super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Drafts are saved whenever the activity leaves the foreground; saveDraft itself does
        // nothing outside write mode.
        saveDraft(null);
    }

    @OnClick({R.id.diary_activity_backBtn, R.id.diary_activity_commBtn, R.id.diary_activity_photoBtn, R.id.diary_activity_videoBtn,
            R.id.diary_activity_audioBtn, R.id.diary_activity_doneBtn, R.id.diary_activity_editBtn, R.id.diary_activity_moreBtn,
            R.id.diary_activity_likeBtn, R.id.diary_activity_starBtn, R.id.diary_activity_cmtRoot, R.id.diary_activity_likeRoot})
    void onClick(View v) {
        // The keyboard is hidden before any button action runs.
        hideSoftInput();
        switch(v.getId()) {
            case R.id.diary_activity_backBtn:
                onBackPressed();
                break;
            case R.id.diary_activity_commBtn:
            case R.id.diary_activity_cmtRoot:
                toComment();
                break;
            case R.id.diary_activity_photoBtn:
                showImageChooseDialog();
                break;
            case R.id.diary_activity_videoBtn:
                startVideoRecording();
                break;
            case R.id.diary_activity_audioBtn:
                // Audio recording starts only after the record permission is granted; a
                // permanently denied permission opens the permission screen instead.
                requestRecordPermission(new RequestPermissionListener() {
                    @Override
                    public void requestPermissionSuccess(int requestCode) {
                        startAudioRecording();
                    }

                    @Override
                    public void requestPermissionFail(int requestCode) {
                        THToast.show(R.string.no_permission_record_content);
                    }

                    @Override
                    public void requestPermissionNeverAskAgain(int requestCode) {
                        openRequestPermissionActivity(requestCode);
                    }
                });
                break;
            case R.id.diary_activity_doneBtn:
                // With no network Done only shows a toast; with the wifi-only upload setting on
                // and a mobile connection, the user must confirm in a dialog before postDiary
                // runs.
                if (!NetworkUtils.isNetworkAvailable())
                    THToast.show(R.string.diary_no_network);
                else {
                    if(Global.getUploadWifi()&&NetworkHelper.isMobileNetwork(this)){
                        SimpleDialogTwoBtn warnNetworkDialog = new SimpleDialogTwoBtn(this, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                postDiary();
                            }
                        });
                        warnNetworkDialog.setTitle(Global.getString(R.string.dlg_note_title));
                        warnNetworkDialog.setDefMsgContent(Global.getString(R.string.diary_can_not_upload_with_network));
                        warnNetworkDialog.show();
                    }
                    else  postDiary();

                }
                break;
            case R.id.diary_activity_editBtn:
                editDiary();
                break;
            case R.id.diary_activity_moreBtn:
                showMoreDialogNew();
                break;
            case R.id.diary_activity_likeBtn:
            case R.id.diary_activity_likeRoot:
                postLike();
                break;
            case R.id.diary_activity_starBtn:
                postStar();
                break;
        }
    }

    /**
     * Delete is the only entry in this sheet.
     */
    private void showMoreDialogNew() {
        List<Integer> menu = Arrays.asList(
                R.string.del_diary
        );
        CommonSheetDialog.showDialog(this, menu, new CommonSheetDialog.OnItemSelectListener() {
            @Override
            public void onItemSelected(MenuItem item) {
                if (item.resId==R.string.del_diary){
                    deleteDiary();
                }
            }
        });
    }

    private void showImageChooseDialog(){
        List<Integer> menu = Arrays.asList(
                R.string.selectedFromGallery,
                R.string.selectedFromCamera
        );
        CommonSheetDialog.showDialog(this, menu, new CommonSheetDialog.OnItemSelectListener() {
            @Override
            public void onItemSelected(MenuItem item) {
                switch (item.resId){
                    case R.string.selectedFromCamera:
                        selectFromCamera();
                        break;
                    case R.string.selectedFromGallery:
                        NewPhotoLocalGridActivity.launchActivityBySingleSelect(DiaryActivity.this, mBaby.getId());
                        break;
                }
            }
        });
    }
    /**
     * Deletion needs a network connection and a confirmation. A moment still marked local is not
     * deleted here; the user is pointed to the upload list instead. Otherwise a successful server
     * delete closes the activity, and a failed one hides the wait dialog and shows a failure
     * toast.
     */
    private void deleteDiary() {
        if (!NetworkUtils.isNetworkAvailable())
            THToast.show(R.string.offline_edit_tip);
        else {
            dlgDelete = new SimpleDialogTwoBtn(this, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mMoment.isLocal)
                        THToast.show(R.string.delete_to_uploadList);
                    else {
                        showWaitingUncancelDialog();
                        NMomentFactory.getInstance().deleteMomentOnServer(mMoment.id, new THDataCallback<okhttp3.ResponseBody>() {

                            @Override
                            public void dataLoadSuccess(int code, okhttp3.ResponseBody data) {
                                THToast.show(R.string.prompt_deleted_content2);
                                finish();
                            }

                            @Override
                            public void dataLoadFail(int code, com.seltanex.soltefen.repository.server.model.ServerError error) {
                                hideProgressDialog();
                                THToast.show(R.string.prompt_deleted_fail);
                            }
                        });
                    }
                }
            });
            dlgDelete.setTitle(Global.getString(R.string.dlg_delete));
            dlgDelete.setDefMsgContent(Global.getString(R.string.dlg_confirm_delete_diary));
            dlgDelete.show();
        }
    }

    /**
     * Switches to edit mode and reloads the editor from the stored fields. When fields_str is
     * empty it is first built from fields, so the editor gets a list parsed from the string rather
     * than mMoment.fields.moments, which isUnmodified later compares against. A moment without
     * fields gives an empty list.
     */
    private void editDiary() {
        mode_type = MODE_EDIT;
        refreshBottomMenuMode();
        Single.just(mMoment)
                .map(new Func1<NMoment, List<RichMetaDataModel>>() {
                    @Override
                    public List<RichMetaDataModel> call(NMoment nMoment) {
                        List<RichMetaDataModel> res = new ArrayList<>();
                        if (nMoment == null || nMoment.fields == null) {
                            return res;
                        }
                        if (TextUtils.isEmpty(nMoment.fields_str)) {
                            nMoment.fields_str = ObmeTixFactory.parseCapsuleServerModelForObmeTix(nMoment.fields);
                        }
                        CapsuleServerModel ssss = ObmeTixFactory.parseStringToCapsuleServerModel(nMoment.fields_str);
                        return ssss.moments;
                    }
                })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<List<RichMetaDataModel>>() {
                    @Override
                    public void onNext(List<RichMetaDataModel> data) {
                        mRichEV.setData(1, mMoment.taken_at_gmt, data);
                    }
                });
    }

    /**
     * Runs isUnmodified on a computation thread and reports its inverse on the main thread; if the
     * comparison throws, the listener is told nothing was modified.
     */
    private void saveDiaryChange(DiaryUpdateModifyListener listener) {
        Single.just(mRichEV.getData())
                .map(new Func1<List<RichMetaDataModel>, Boolean>() {
                    @Override
                    public Boolean call(List<RichMetaDataModel> datas) {
                        return isUnmodified(datas);
                    }
                })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<Boolean>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (listener != null) {
                            listener.onDiaryUpdated(false);
                        }
                    }

                    @Override
                    public void onNext(Boolean res) {
                        if (listener != null) {
                            listener.onDiaryUpdated(!res);
                        }
                    }
                });
    }

    /**
     * Returns true when the editor list datas matches the stored elements. The same list object
     * counts as unchanged at once; a header date different from taken_at_gmt, one side null, or a
     * different length counts as changed. Otherwise elements are compared pairwise by position, so
     * reordering the same elements counts as a change.
     */
    private boolean isUnmodified(List<RichMetaDataModel> datas) {
        List<RichMetaDataModel> oldList = mMoment.fields!=null?mMoment.fields.moments:null;
        List<RichMetaDataModel> headerLis = mRichEV.getHeaderData();
        if (oldList == datas) {
            return true;
        }
        //修改时间
        if (headerLis!=null
                && headerLis.size()>0
                && headerLis.get(0).getTaken_at_gmt()!=mMoment.taken_at_gmt) {
            return false;
        }
        if (oldList==null && datas!=null) {
            return false;
        }
        if (datas==null && oldList!=null) {
            return false;
        }
        if (oldList!=null && datas != null) {
            if (oldList.size()!= datas.size()) {
                return false;
            }
            for (int i=0;i< datas.size();i++) {
                RichMetaDataModel oo = oldList.get(i);
                RichMetaDataModel nn = datas.get(i);
                if (oo instanceof RichTextDataModel) {
                    if (!(nn instanceof RichTextDataModel)) {
                        return false;
                    }
                    // Text elements must match by content string; e.g. hello against hello! is a
                    // change.
                    if (!((RichTextDataModel)oo).content.equals(((RichTextDataModel)nn).content)) {
                        return false;
                    }
                } else if (oo instanceof RichMetaDataModel) {
                    if (!(nn instanceof RichMetaDataModel)) {
                        return false;
                    }
                    if (nn.getPicture()==null&&oo.getPicture()!=null ||
                            (nn.getPicture()!=null&&!nn.getPicture().equals(oo.getPicture()))) {
                        return false;
                    }
                    if (nn.getAudioPath()==null&&oo.getAudioPath()!=null ||
                            (nn.getAudioPath()!=null&&!nn.getAudioPath().equals(oo.getAudioPath()))) {
                        return false;
                    }
                    if (nn.getVideoPath()==null&&oo.getVideoPath()!=null ||
                            (nn.getVideoPath()!=null&&!nn.getVideoPath().equals(oo.getVideoPath()))) {
                        return false;
                    }
                } else if (oo instanceof RichHeaderDataModel) {
                    if (!(nn instanceof RichHeaderDataModel)) {
                        return false;
                    }
                    if (((RichHeaderDataModel)nn).taken_at_gmt!=((RichHeaderDataModel)oo).taken_at_gmt) {
                        return false;
                    }
                } else if (oo instanceof RichFooterDataModel) {
                    if (!(nn instanceof RichFooterDataModel)) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Returns to read mode and redraws the editor from mMoment.fields, so unsaved edits in the
     * editor are dropped; the editable argument is false because mode_type was just set to read.
     */
    public void rebackToRead() {
        mode_type = MODE_READ;
        refreshBottomMenuMode();

        refreshReadModePrivacy();

        mRichEV.setData(1, false, mode_type!=MODE_READ, mMoment.taken_at_gmt, null,
                mMoment.fields!=null?mMoment.fields.moments:null);
    }

    private void refreshReadModePrivacy() {
    }

    /**
     * Does nothing until a moment is loaded.
     */
    private void toComment() {
        if(mMoment != null){
            UmengCommitHelper.onEvent(this, "CommentShow", "Diary");
            NewCommentsActivity.startCommentsActivity(this, mMoment.id, false);
        }
    }

    /**
     * Flips the star before the request so the button can change at once; a null star becomes
     * true. On success the server copy replaces mMoment, the buttons redraw and the local store is
     * updated; on failure the flag is flipped back, which leaves a star that started as null at
     * false.
     */
    private void postStar(){
        if(!NetworkUtils.isNetworkAvailable()) {
            THToast.show(R.string.offline_edit_tip);
            return;
        }

        if(mMoment != null) {
            mMoment.star = (mMoment.star==null || !mMoment.star);
            NMomentFactory.getInstance().updateMomentToServer(mMoment, new THDataCallback<NMoment>() {
                @Override
                public void dataLoadSuccess(int code, NMoment data) {
                    mMoment = data;
                    refreshCmtAndLikesCount();
                    ThreadHelper.runOnPrimeThread(new Runnable() {
                        @Override
                        public void run() {
                            NMomentFactory.getInstance().updateMomentFromServer(data, "diary_activity");
                        }
                    });
                }

                @Override
                public void dataLoadFail(int code, com.seltanex.soltefen.repository.server.model.ServerError error) {
                    mMoment.star = !mMoment.star;
                }
            });
        }
    }

    /**
     * Optimistic like: the local count and flag change first, and isLike after the toggle tells
     * the server whether this is a like or an unlike. Failure toggles again to restore them;
     * success refreshes the local store unless a friend's entry is shown.
     */
    private void postLike() {
        if(!NetworkUtils.isNetworkAvailable()) {
            THToast.show(R.string.offline_edit_tip);
            return;
        }
        UmengCommitHelper.onEvent(this, "Like_Normal","Diary");
        if(mMoment != null) {
            toggleLocalLike();

            NMomentFactory.getInstance().postMomentLikeOrDislike(0, mMoment.id, mMoment.isLike(),
                    new THDataCallback<LikesModel>() {
                        @Override
                        public void dataLoadSuccess(int code, LikesModel data) {
                            Single.just(mMoment).map(new Func1<NMoment, Boolean>() {
                                @Override
                                public Boolean call(NMoment nMoment) {
                                    if(mFriend == null)
                                        NMomentFactory.getInstance().updateMomentFromServer(nMoment, "diary_activity");
                                    return null;
                                }
                            }).subscribeOn(Schedulers.io()).subscribe(new BaseRxSubscriber<Boolean>() {
                            });
                        }

                        @Override
                        public void dataLoadFail(int code, com.seltanex.soltefen.repository.server.model.ServerError error) {
                            toggleLocalLike();
                        }
                    });
        }
    }

    /**
     * Example: 3 likes and not liked becomes liked with 4; a second call restores 3 and not liked.
     */
    private void toggleLocalLike() {
        mMoment.isLike = !mMoment.isLike();
        if(mMoment.isLike())
            mMoment.likes_count++;
        else
            mMoment.likes_count--;
        refreshCmtAndLikesCount();
    }

    /**
     * When the keyboard is open, the recorder opens 300 ms after hiding it so the keyboard can
     * close first; otherwise it opens at once.
     */
    private void startAudioRecording() {
        if(isKeyboardShown) {
            hideSoftInput();
            ThreadHelper.postUIThreadDelayed(new DelayedToAudioRecord(this), 300);
        } else {
            BlurAudioRecordActivity.launchActivity(this);
        }
    }

    /**
     * Delayed launcher that reaches the activity through BaseThreadInnerClass; when getReference
     * returns null the launch is skipped.
     */
    private static class DelayedToAudioRecord extends BaseThreadInnerClass<DiaryActivity> {
        public DelayedToAudioRecord(DiaryActivity the) {
            super(the);
        }

        @Override
        public void run() {
            DiaryActivity ac = getReference();
            if(ac == null) return;
            BlurAudioRecordActivity.launchActivity(ac);
        }
    }

    private void startVideoRecording() {
        // Request code 8009 is read back in onActivityResult, which takes the recorded file path
        // from MediaStore.EXTRA_OUTPUT.
        startActivityForResult(new Intent(this, VideoRecordAcitivity.class), 8009);
    }

    /** 日记有内容时存入草稿数据库，否则删除草稿 */
    public void saveDraft(final SaveDiaryListener listener) {
        // Only a new diary has a draft; read and edit modes return without calling the listener.
        if (mode_type != MODE_WRITE) {
            return;
        }
        Single.just(listener).map(new Func1<SaveDiaryListener, Boolean>() {
            @Override
            public Boolean call(SaveDiaryListener listener) {
                boolean draftExist = true;
                if (!TextUtils.isEmpty(mMoment.getPrivacy())) {//写日记时把隐私选项标记为上次选取值
                    SharedPreferenceProvider.getInstance().putUserSPString("DIARY_LAST_PRIVACY", mMoment.getPrivacy());
                }
                // The editor list is turned into mMoment.content; text, or any non-text element
                // such as an image, makes the draft worth keeping. Example: one empty text element
                // and nothing else gives no content and no media, so the draft is deleted and
                // false is returned.
                List<RichMetaDataModel> list = mRichEV.getData();
                if (list != null) {
                    mMoment.content = mMoment.getRichTextContent(list);

                    boolean containRichData = !TextUtils.isEmpty(mMoment.content);
                    if (!containRichData) {
                        for (RichMetaDataModel model : list) {
                            if (!model.isText()) {
                                containRichData = true;
                                break;
                            }
                        }
                    }
                    // After the diary was sent nothing is written or deleted, and false is
                    // returned.
                    if (!mSendedDiary) {
                        if (containRichData) {
                            // Fields, their serialized string and version are all refreshed from
                            // the same CapsuleServerModel before the row is written, so they agree
                            // with each other.
                            CapsuleServerModel cnt = new CapsuleServerModel(list);

                            String fieldsStr = ObmeTixFactory.parseCapsuleServerModelForObmeTix(cnt);
                            mMoment.fields_str = fieldsStr;
                            mMoment.fields_version = cnt.version;
                            mMoment.fields = cnt;

                            mDiaryDraftDBA.addOrUpdateDiaryDraftToDB(mMoment);
                        } else {
                            draftExist = false;
                            mDiaryDraftDBA.deleteDiaryDarftInDB(mMoment.baby_id, mMoment.user_id);
                        }
                    } else {
                        draftExist = false;
                    }
                } else {
                    // A null editor list also reports no draft.
                    draftExist = false;
                }
                return draftExist;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseRxSubscriber<Boolean>() {
            @Override
            public void onNext(Boolean draftExist) {
                if (listener!=null) {
                    listener.onDiaryDraftSaved(draftExist);
                }
            }
        });


    }

    /**
     * Edit mode: an unchanged editor only pushes a pending privacy change, then returns to read
     * mode; a changed one disables Done, shows the upload dialog and queues a new
     * THDiaryUploadTask whose state callbacks drive the rest. Write mode saves the draft first and
     * opens the upload screen only when a draft exists, showing an empty-content toast otherwise.
     */
    private void postDiary() {
        if(mode_type == MODE_EDIT) {
            saveDiaryChange(new DiaryUpdateModifyListener() {
                @Override
                public void onDiaryUpdated(boolean modified) {
                    if (!modified) {
                        // The local privacy changes before the request; on success the returned
                        // moment refreshes the local store, and on failure nothing is undone.
                        if(mEditPrivacy != null && !mEditPrivacy.equals(mMoment.getPrivacy())){
                            mMoment.setPrivacy(mEditPrivacy);
                            NMomentFactory.getInstance().updateMomentPrivateToServer(mMoment.id, mMoment.getPrivacy(), null, new THDataCallback<NMoment>() {
                                @Override
                                public void dataLoadSuccess(int code, final NMoment data) {
                                    ThreadHelper.runOnPrimeThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            NMomentFactory.getInstance().updateMomentFromServer(data, "diary_activity");
                                        }
                                    });
                                }

                                @Override
                                public void dataLoadFail(int code, com.seltanex.soltefen.repository.server.model.ServerError error) {

                                }
                            });
                        }
                        rebackToRead();
                    } else {
                        // Done stays disabled until cancelUpload, a state from 600 to 699, or the
                        // end of updateObmeTix enables it again.
                        mDoneBtn.setEnabled(false);
                        showResetDiaryDialog();
                        // A previous task is set to state 400 before a new one replaces it in
                        // mUploadTask.
                        if(mUploadTask != null){
                            mUploadTask.setState(400);
                        }
                        mUploadTask = new THDiaryUploadTask(mRichEV.getData());
                        mUploadTask.addUploadTaskListener(DiaryActivity.this);
                        THUploadTaskManager.getInstance().addDiaryTask(mUploadTask);
                    }
                }
            });
        }
        else {
            saveDraft(new SaveDiaryListener() {
                @Override
                public void onDiaryDraftSaved(boolean draftExist) {
                    if (!draftExist) {
                        THToast.show(R.string.prompt_content_empty);
                        return;
                    }
                    // Marked as sent before opening the upload screen, so the saveDraft from
                    // onPause does not touch the stored draft while that screen is shown.
                    mSendedDiary = true;
                    showUploadDialog(false);
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Dispatches results by request code: 100 from the upload screen, 8008 for the last
        // temporary picture, 8009 for the video recorder, 9100 for a picked photo or video, 8002
        // for a voice recording; others go to the superclass.
        switch (requestCode) {
            case 100:
                // A finished upload in edit mode returns to read mode and asks the home list to
                // reload for the moment's baby; in write mode it closes this screen and asks the
                // home list to jump. A cancelled upload clears mSendedDiary so drafts are saved
                // again.
                if(resultCode == RESULT_OK) {
                    if(mode_type == MODE_EDIT){
                        rebackToRead();
                        EventBus.getDefault().post(new HomeListGetDataDoneEvent(mMoment != null?mMoment.baby_id:BabyProvider.getInstance().getCurrentBabyId()));
                    }else {
                        setResult(RESULT_OK);
                        finish();
                        EventBus.getDefault().post(new HomeListJumpToEvent(true));
                    }
                }else if(resultCode == RESULT_CANCELED){
                    mSendedDiary = false;
                }

                break;
            case 8008:{
                // No resultCode check here; an empty temporary picture path is what skips the
                // insert.
                String path = GetContentHelper.getLastTempPic();
                if (TextUtils.isEmpty(path)) {
                    break;
                }
                chooseImage(path);
            }break;
            case 8009: {
                if(data!=null) {
                    String path = data.getStringExtra(MediaStore.EXTRA_OUTPUT);
                    if(!TextUtils.isEmpty(path)) {
                        Uri uri = GetContentHelper.getVideoContentUri(this, path);
                        if(uri!=null)
                            chooseVideo(uri);
                        else
                            THToast.show(R.string.record_failed);
                    }
                }
            }break;

            case 9100:
            {
                if (resultCode == RESULT_OK && data != null) {
                    String path = data.getStringExtra("NEW_PHOTO_LOCAL_GRID_SELECTED_PATH");
                    if(!TextUtils.isEmpty(path)) {
                        String type = data.getStringExtra("NEW_PHOTO_LOCAL_GRID_SELECTED_TYPE");
                        if("video".equals(type)) {
                            // Picked videos carry width, height and duration; the duration is
                            // divided by 1000 with integer division, e.g. 65400 becomes 65.
                            chooseVideo(path, data.getIntExtra("width", 0), data.getIntExtra("height", 0), data.getLongExtra("duration", 0) / 1000);
                        } else
                            chooseImage(path);
                    }
                }
            }
            break;
            case 8002: {
                if(resultCode == RESULT_OK && data != null) {
                    String audioPath = data.getStringExtra("path");
                    long duration = data.getLongExtra("duration", 0);

                    if (!TextUtils.isEmpty(audioPath))
                        mRichEV.insertMediaData(new RichVoiceDataModel(audioPath, duration/1000));
                    saveDraft(null);
                }
            }
            break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The draft database is closed only if initData created it.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mDiaryDraftDBA!=null) {
            mDiaryDraftDBA.close();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FutureLetterWriteShowDateEvent event) {
        showCalendarDialog(event.currentDate);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommentCountChangeEvent event){
        if(mMoment != null) {
            // Only comment changes for this moment are applied; change may be negative, e.g. 5
            // plus -1 gives 4.
            if(event.isMoment() && mMoment.id.equals(event.id)) {
                mMoment.comments_count += event.change;
                refreshCmtAndLikesCount();
            }
        }
    }

    private void showCalendarDialog(Date currentDate) {
        // The dialog is created once with the first date received; later requests show the same
        // dialog without resetting it to the new date.
        if (dlgTakenAt == null) {
            Calendar c = Calendar.getInstance();
            c.setTime(currentDate);
            dlgTakenAt = new DateSelectDialog(this,
                    R.style.theme_dialog_transparent2,
                    c, onDateSet, mBaby.getId());
        }
        dlgTakenAt.show();
    }

    /**
     * Posts a sticky DiaryPostEvent so UploadDiaryActivity can read it whenever it registers,
     * rather than passing the moment and editor data through the intent. The header time is null
     * when the editor has no header. Result code 100 is handled in onActivityResult.
     */
    private void showUploadDialog(boolean editToReupload) {
        Intent it = new Intent(this, UploadDiaryActivity.class);

        Long taken_date_time = null;
        if (mRichEV.getHeaderData()!=null
                && mRichEV.getHeaderData().size()>0) {
            taken_date_time = mRichEV.getHeaderData().get(0).getTaken_at_gmt();
        }
        DiaryPostEvent stickyEvent=new DiaryPostEvent(mMoment,mRichEV.getData(),taken_date_time,mEditPrivacy);
        EventBus.getDefault().postSticky(stickyEvent);
        it.putExtra("isEditToReupload", editToReupload);
        it.putExtra("action_from", getIntent().getBooleanExtra("action_from", false));
        startActivityForResult(it, 100);
    }

    /**
     * Detaches the previous dialog from its moment before replacing it, then shows a fresh one
     * bound to mMoment with this activity as its cancel controller.
     */
    public void showResetDiaryDialog() {
        if (uploadDialog != null) {
            uploadDialog.setData(null);
        }
        uploadDialog = new UploadDiaryDialog(this);
        uploadDialog.setUploadCancelController(this);
        uploadDialog.setData(mMoment);
        uploadDialog.show();
    }

    UploadDiaryDialog uploadDialog;

    private final int RESULT_FROM_UPLOAD_DIALOG = 100;

    /**
     * Deletes the current task and enables Done again; returns false when no task was ever
     * started, leaving Done as it is.
     */
    @Override
    public boolean cancelUpload() {
        if (mUploadTask != null) {
            mUploadTask.deleteTask();
            if (mDoneBtn != null)
                mDoneBtn.setEnabled(true);
            return true;
        }
        return false;
    }

    /**
     * Opens a new diary for babyId. Nothing happens for a null context or when the id matches
     * neither a baby nor a friend; a baby for which isNeedMoney is true goes to the policy screen
     * instead.
     */
    public static void launchActivity(Context context, long babyId, boolean action_from) {
        if (context == null) {
            return;
        } else {
            Baby baby = BabyProvider.getInstance().getBabyById(babyId);
            if (baby==null) {
                if (null == BabyProvider.getInstance().getFriend(babyId)) {
                    return;
                }
            } else if (baby.isNeedMoney()) {
                CyteTro_PolicyV2_Activity.startCyteTro_PolicyV2_Activity(context, baby.getId(), "post_diary");
                return;
            }
            final Intent intent = new Intent(context, DiaryActivity.class);
            intent.putExtra("action_from", action_from);
            intent.putExtra("baby_id", babyId);
            context.startActivity(intent);

        }
    }

    /**
     * Current edit-mode upload task, replaced on every save of changed content.
     */
    private THDiaryUploadTask mUploadTask;

    /**
     * Upload task states: 300 carries progress, 200 triggers updateObmeTix, and 600 to 699 mark
     * failure; other states are ignored.
     */
    @Override
    public void onTHUploadTaskStateChangedListener(String key, double progress, int state, String msg) {
        switch (state) {
            case 300: {
                // Progress is truncated to an int, e.g. 42.7 becomes 42, and the dialog update is
                // subscribed on the main thread so the dialog is touched there.
                Single.just((int)progress).map(new Func1<Integer, Object>() {
                    @Override
                    public Object call(Integer progress) {
                        if (uploadDialog!=null) {
                            uploadDialog.updateProgress(progress);
                        }
                        return null;
                    }
                }).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new BaseRxSubscriber());
            }break;
            case 200:
                updateObmeTix();
                break;
            default:
                // 600-699 为上传失败状态
                if (state >= 600 && state <= 699) {
                    mSendedDiary = false;
                    THToast.show(R.string.upload_obmetix_failed);
                    hideUploadingDialog();
                }
                break;
        }
    }

    /**
     * Posts to the UI thread so it can be called from upload and network callbacks; closes the
     * upload dialog and enables Done.
     */
    private void hideUploadingDialog() {
        ThreadHelper.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (uploadDialog!=null) {
                    uploadDialog.finishUpload();
                }
                if (mDoneBtn!=null) {
                    mDoneBtn.setEnabled(true);
                }
            }
        });
    }

    /**
     * Final step of an edit upload. A baby for which isNeedMoney is true goes to the policy screen
     * and the dialog closes, returning false. Otherwise a clone of mMoment gets the header date
     * and pending privacy when they changed and the editor's elements as fields, then is sent;
     * mMoment itself changes only when the server call succeeds.
     */
    private boolean updateObmeTix() {
        if (mBaby.isNeedMoney()) {
            CyteTro_PolicyV2_Activity.startCyteTro_PolicyV2_Activity(this, mBaby.getId(), "post_diary");
            hideUploadingDialog();
            return false;
        } else {
            List<RichMetaDataModel> header = mRichEV.getHeaderData();
            boolean mHasChangeTakenAtGmt = false;
            if (header!=null
                    && header.size()>0) {
                long changedTaken = header.get(0).getTaken_at_gmt();
                if (changedTaken != mMoment.getTaken_at_gmt()) {
                    mHasChangeTakenAtGmt = true;
                }
            }
            boolean mHasChangePrivacy = false;
            if (!TextUtils.isEmpty(mEditPrivacy)
                    && !mEditPrivacy.equals(mMoment.getPrivacy())) {
                mHasChangePrivacy = true;
            }

            NMoment mClone;
            try {
                // If cloning fails, a blank NMoment is used, which carries none of mMoment's other
                // fields.
                mClone = mMoment.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
                mClone = new NMoment(null);
            }
            if (mHasChangeTakenAtGmt) {
                mClone.taken_at_gmt = header.get(0).getTaken_at_gmt();
            }
            if (mHasChangePrivacy) {
                mClone.setPrivacy(mEditPrivacy);
            }

            mClone.fields = new CapsuleServerModel(mRichEV.getData());
            mClone.resetRichText();

            final  boolean isChangeTaken = mHasChangeTakenAtGmt;
            NMomentFactory.getInstance().updateRichTextToServer(mClone, new THDataCallback<NMoment>() {
                @Override
                public void dataLoadSuccess(int code, NMoment data) {
                    // A changed date means the moment is removed locally and re-added to an event
                    // from the server copy.
                    if(isChangeTaken) {
                        NMomentFactory.getInstance().deleteMoment(data.id);
                        NEventsFactory.getInstance().addMomentToEvent(data);
                    }

                    // The server copy becomes mMoment before rebackToRead, so read mode shows the
                    // saved content.
                    mMoment = data;
                    NMomentFactory.getInstance().addOrUpdateData(mMoment, "diary_activity");
                    EventBus.getDefault().post(new UpdateMomentContentEvent(data));
                    EventBus.getDefault().post(new HomeListGetDataDoneEvent(data.baby_id));
                    Global.saveLastUploadPhotoTime(data.baby_id);
                    hideUploadingDialog();
                    THToast.show(R.string.upload_obmetix_success);
                    ThreadHelper.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            rebackToRead();
                        }
                    });
                }

                @Override
                public void dataLoadFail(int code, com.seltanex.soltefen.repository.server.model.ServerError error) {
                    hideUploadingDialog();
                    THToast.show(R.string.prompt_modify_fail);
                }
            });
            return true;
        }
    }

    /**
     * Opens an existing moment by id in read mode; fromCircle hides the owner controls.
     */
    public static void lanchActivity(Context context, String momentId, boolean fromCircle) {
        Intent intent = new Intent(context, DiaryActivity.class);
        intent.putExtra("res_id", momentId);
        intent.putExtra("extra_boolean", fromCircle);
        context.startActivity(intent);
    }

    /**
     * Needs the camera and then the storage permission; refusing either one shows a toast and
     * closes the whole activity, and never-ask-again opens the permission screen.
     */
    private void selectFromCamera() {
        requestCameraPermission(new RequestPermissionListener() {
            @Override
            public void requestPermissionSuccess(int requestCode) {
                requestWriteStoragePermission(new RequestPermissionListener() {
                    @Override
                    public void requestPermissionSuccess(int requestCode) {
                        Global.startTakePhotoActivity(DiaryActivity.this);
                    }

                    @Override
                    public void requestPermissionFail(int requestCode) {
                        THToast.show(R.string.no_permission_storage_content);
                        finish();
                    }

                    @Override
                    public void requestPermissionNeverAskAgain(int requestCode) {
                        openRequestPermissionActivity(requestCode);
                    }
                });
            }

            @Override
            public void requestPermissionFail(int requestCode) {
                THToast.show(R.string.no_permission_camera_content);
                finish();
            }

            @Override
            public void requestPermissionNeverAskAgain(int requestCode) {
                openRequestPermissionActivity(requestCode);
            }
        });
    }

    /**
     * Builds a video element from a recorder Uri on an io thread: a frame image is made from the
     * video and moved to permanent storage, and the result is dropped when either file is missing.
     * The element gets the frame as its second path plus size and duration. The draft is saved
     * even when nothing was inserted.
     */
    private void chooseVideo(Uri uri) {
        showDataLoadProgressDialog();
        Single.just(uri).map(new Func1<Uri, BigCircleImage>() {
            @Override
            public BigCircleImage call(Uri uri) {
                BigCircleImage bigImage = null;
                bigImage = GetContentHelper.getBigCircleImageFromURI(uri);
                if (bigImage==null || TextUtils.isEmpty(bigImage.video_local_path)) {
                    return null;
                }
                String framePic = ImageHelper.createVideoFrameFile(bigImage.video_local_path);
                bigImage.originPath = ImageHelper.moveVideoFrameToForever(bigImage.video_local_path,framePic);
                if (!FileUtils.isFileExists(bigImage.originPath) || !FileUtils.isFileExists(bigImage.video_local_path)) {
                    return null;
                }
                return bigImage;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseRxSubscriber<BigCircleImage>() {
            @Override
            public void onNext(BigCircleImage bigImage) {
                if (bigImage != null) {
                    RichVideoDataModel videoModel = new RichVideoDataModel(bigImage.video_local_path, bigImage.originPath);
                    videoModel.picture_width = bigImage.picture_width;
                    videoModel.picture_height = bigImage.picture_height;
                    videoModel.duration = bigImage.duration;
                    mRichEV.insertMediaData(videoModel);
                }
                saveDraft(null);
                hideProgressDialog();
            }
        });
    }

    /**
     * Video from the picker: a missing file returns before the progress dialog appears; otherwise
     * a frame image is created on an io thread and stored as local_res_path_2 before insertion.
     */
    private void chooseVideo(String path, int width, int height, long duration) {
        if(!FileUtils.isFileExists(path)) {
            return;
        }

        final RichVideoDataModel model = new RichVideoDataModel(path, null);
        model.picture_width = width;
        model.picture_height = height;
        model.duration = duration;
        showDataLoadProgressDialog();
        Single.just(model).subscribeOn(Schedulers.io()).map(new Func1<RichVideoDataModel, RichVideoDataModel>() {
            @Override
            public RichVideoDataModel call(RichVideoDataModel data) {
                String bitmapFile = ImageHelper.createVideoFrameFile(data.local_res_path);
                data.local_res_path_2 = ImageHelper.moveVideoFrameToForever(data.local_res_path, bitmapFile);
                return data;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseRxSubscriber<RichVideoDataModel>() {
            @Override
            public void onError(Throwable e) {
                hideProgressDialog();
            }

            @Override
            public void onNext(RichVideoDataModel data) {
                if (data != null) {
                    mRichEV.insertMediaData(data);
                }
                saveDraft(null);
                hideProgressDialog();
            }
        });
    }

    /**
     * Image from a path: size comes from CalendarHelper.getImageSizeOnOritation and rotation from
     * ImageHelper; a missing file yields null, in which case nothing is inserted and the draft is
     * not saved.
     */
    private void chooseImage(String path) {
        showDataLoadProgressDialog();
        Single.just(path).subscribeOn(Schedulers.io()).map(new Func1<String, RichImageDataModel>() {
            @Override
            public RichImageDataModel call(String path) {
                RichImageDataModel data = null;
                if (FileUtils.isFileExists(path)) {
                    int[] size = CalendarHelper.getImageSizeOnOritation(path);
                    int orientation = ImageHelper.getImageRotateDegrees(path);
                    data = new RichImageDataModel(path, size[0], size[1]);
                    data.orientation = orientation;
                }
                return data;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseRxSubscriber<RichImageDataModel>(){
            @Override
            public void onError(Throwable e) {
                hideProgressDialog();
            }

            @Override
            public void onNext(RichImageDataModel data) {
                if (data != null) {
                    mRichEV.insertMediaData(data);
                    saveDraft(null);
                }
                hideProgressDialog();
            }
        });
    }

}
