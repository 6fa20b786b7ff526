/*
 * Lets the user pick face photos of one baby for on-device AI. Each newly picked gallery photo is
 * first checked by a local face scan. On confirm, the screen uploads the new photos, creates
 * moments for them, saves the AI setting and stores face data, then returns the resulting moments
 * to the caller. Intent extras set the baby, the moments already chosen and where the screen was
 * opened from. AIChooseFacePresenter feeds gallery cursors into the grid adapter. The adapter's
 * selection and removal lists are shared state that onSingleSelect writes and addFace reads.
 */
package com.seltanex.soltefen.views.ai;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.BaseActivityV2;
import com.seltanex.soltefen.dialog.DialogUtil;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.moment.NMomentFactory;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.repository.server.factory.NormalServerFactory;
import com.seltanex.soltefen.uploader.beans.THAIModelPicUploadTask;
import com.seltanex.soltefen.uploader.beans.THUploadTask;
import com.seltanex.soltefen.uploader.helpers.THUploadTaskManager;
import com.seltanex.soltefen.uploader.interfaces.ITHUploadTaskListener;
import com.seltanex.soltefen.views.ai.model.AISetting;
import com.seltanex.soltefen.views.ai.presenter.AIChooseFacePresenter;
import com.seltanex.soltefen.views.ai.util.AIUtil;
import com.seltanex.soltefen.views.upload.GaldaRex.PigUploadPermissionActivity;
import com.seltanex.soltefen.views.upload.GaldaRex.adapter.AlbumFolderCursorAdapter;
import com.seltanex.soltefen.views.upload.GaldaRex.adapter.ChooseFacePhotoGridAdapter;
import com.seltanex.soltefen.views.upload.GaldaRex.base.ISelectMediaView;
import com.seltanex.soltefen.views.upload.GaldaRex.model.MediaEntity;
import com.seltanex.soltefen.views.upload.local_gallery.model.MimeType;
import com.seltanex.soltefen.views.upload.GaldaRex.widget.layoutmanager.FixGridLayoutManager;
import com.seltanex.soltefen.widgets.THToast;
import com.seltanex.soltefen.widgets.state.THLoadingHelper;
import com.belvitro.scan.THAI_ScanByMNN;
import com.belvitro.utils.THAIUtils;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.soltefen.thcommon.thread.ThreadHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import velvenor.freedom.os.io.FileUtils;

import rx.Observable;
import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.functions.FuncN;
import rx.schedulers.Schedulers;

/**
 * Serves both as the media view that AIChooseFacePresenter pushes cursors to and as the grid
 * adapter's single-select listener, so gallery data and user taps both land in this class.
 */
public class AIChooseFacePhotoActivity extends BaseActivityV2 implements ISelectMediaView<Cursor>, ChooseFacePhotoGridAdapter.SimplePhotoLocalSingleSelectListener {
    @BindView(R.id.new_photo_local_grid_empty_view)
    View mEmptyView;
    @BindView(R.id.simple_photo_local_grid_rv)
    RecyclerView mRV;
    @BindView(R.id.btnNext)
    TextView btnNext;
    @BindView(R.id.ivBabyAvatar)
    ImageView ivBabyAvatar;
    @BindView(R.id.tvBabyName)
    TextView tvBabyName;
    @BindView(R.id.clBabySetting)
    ViewGroup clBabySetting;
    @BindView(R.id.tvAIUploadPermission)
    TextView tvAIUploadPermission;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    private LinearLayoutManager mLLM;
    private ChooseFacePhotoGridAdapter mAdapter;
    private AIChooseFacePresenter mPresenter;
    private THLoadingHelper.Holder holder;
    private IMember mSelectMember;//现在选中的Baby
    private IMember mBabyMember;//原来选中的Baby，当setting activity返回的时候如果和mSelectMember不一样，则说明有变化
    /**
     * Moments already chosen for the baby, parsed from the "moment_ids" extra, and null when that
     * extra is empty. The list itself is not edited here; removals are tracked in the adapter's
     * removeMomentId list and filtered out when saving.
     */
    private List<NMoment> moments;
    private int mLoadType;
    /**
     * Sent back unchanged in the result intent, and the value "create" also triggers the tip
     * dialog and a different title.
     */
    private String mFrom;//从哪里来的

    /**
     * Written by the scanner's init callback. It stays false until that callback reports success,
     * and while false onSingleSelect refuses photos that still need a face scan.
     */
    private boolean mnnInit;
    private THAI_ScanByMNN scanByMNN;

    @OnClick(R.id.btnBack)
    void btnBack(View v) {
        onBackPressed();
    }
    @OnClick(R.id.btnNext)
    void btnNext(View v) {
        addFace();
    }
    @OnClick(R.id.clBabySetting)
    void btnBabySetting(View v) {
        // The permission screen needs a member id, so the tap does nothing when no baby id was
        // passed in.
        if (mBabyMember == null) return;
        AISetPermissionActivity.launchActivity(this, mBabyMember.getMId());
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        // -1 marks a missing extra; mBabyMember then stays null and the title falls back to the
        // generic baby string.
        long babyId = getIntent().getLongExtra("baby_id", -1);
        if(babyId != -1) {
            mBabyMember = MemberProvider.getInstance().getMemberByBabyId(babyId);
        }
        String issueIds = getIntent().getStringExtra("moment_ids");
        if (!TextUtils.isEmpty(issueIds)) {
            // The extra holds a JSON array of NMoment, the same form saveAISetting writes back
            // into its result intent.
            moments = new Gson().fromJson(issueIds, new TypeToken<List<NMoment>>(){}.getType());
        }
        mLoadType = getIntent().getIntExtra("type", MimeType.ofAll());
        mFrom = getIntent().getStringExtra("from");
    }

    @Override
    protected void initActivityBaseView() {
        hideActionBar();

        //初始化算法
        scanByMNN = new THAI_ScanByMNN();
        // Init reports through the callback, so mnnInit can still be false when the first photo is
        // tapped.
        scanByMNN.init(this, isInit -> mnnInit = isInit);

        clBabySetting.setVisibility(View.VISIBLE);

        if (mBabyMember != null) {
            tvTitle.setText(Global.getString(R.string.label_update_babys_photo_title, mBabyMember.getMDisplayName()));
            mBabyMember.showMemberAvatar(ivBabyAvatar);
            tvBabyName.setText(mBabyMember.getMDisplayName());
            tvAIUploadPermission.setText(Global.getString(R.string.label_update_babys_permission, AIUtil.getPrivacy().getSimpleDesc()));
        } else {
            tvTitle.setText(Global.getString(R.string.label_update_babys_photo_title, Global.getString(R.string.baby)));
        }
        // Runs after the baby-specific title is set, so for "create" the choose-photo title
        // replaces it.
        if ("create".equals(mFrom)) {
            //弹一个提示弹窗
            DialogUtil.showCustomDialog(this, R.layout.ai_choose_photo_tip_dialog, false,
                    new DialogUtil.DialogItem(R.id.btnChoose, Dialog::dismiss));
            tvTitle.setText(R.string.title_choose_baby_photo);
        }

        mLLM = new FixGridLayoutManager(this, 3);
        mAdapter = new ChooseFacePhotoGridAdapter();
        mAdapter.setListener(this);

        // The wrapped holder is what showEmpty, showLoading and hideLoading switch between states.
        this.holder = THLoadingHelper.getDefault().wrap(mRV);

        mRV.setLayoutManager(mLLM);
        mRV.setAdapter(mAdapter);
    }

    @Override
    public int onCreateBase() {
        return R.layout.choose_face_photo_activity;
    }

    @Override
    protected void loadDataOnCreate() {
        // Created now but only started through onCreate once storage permission is granted.
        mPresenter = new AIChooseFacePresenter(this, MimeType.ofImage(), 3, false);
        if (moments != null) {
            // Each existing moment becomes a preselected entry whose localPath is the moment's
            // small picture and whose momentId is set. onSingleSelect treats a non-empty momentId
            // as already checked and skips the face scan for it.
            List<MediaEntity> list = new ArrayList<>();
            for (NMoment moment : moments) {
                MediaEntity entity = new MediaEntity.Builder()
                        .localPath(moment.getPicture(ImageLoaderHelper.IMG_WIDTH_SMALL))
                        .momentId(moment.getId())
                        .build();
                list.add(entity);
                mAdapter.mSelectPath.put(entity.getLocalPath(), entity);
                mAdapter.mPath.add(entity.getLocalPath());
            }
            mAdapter.setUnUploadPath(list);
        }
        // Granted starts the presenter, a plain denial shows a toast and closes the screen, and a
        // never-ask-again denial opens the permission screen instead.
        requestWriteStoragePermission(new RequestPermissionListener() {
            @Override
            public void requestPermissionSuccess(int requestCode) {
                mPresenter.onCreate(AIChooseFacePhotoActivity.this);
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

    /**
     * Left empty; this screen only consumes the first cursor delivered to loadData.
     */
    @Override
    public void loadComplete() {
    }

    @Override
    public void loadNextData(Cursor data, Cursor allImageData) {
    }

    @Override
    public void showEmpty() {
        holder.showEmpty();
    }

    @Override
    public void showLoading() {
        holder.showLoading();
    }

    @Override
    public void hideLoading() {
        // Also closes the progress dialog, which is why the failure paths in addFace and
        // saveAISetting call this to clear the screen before showing a toast.
        holder.showContent();
        hideProgressDialog();
    }

    @Override
    public void setFolderAdapter(AlbumFolderCursorAdapter adapter) {
    }

    @Override
    public void loadData(Cursor data, Cursor allData) {
        // Only the first cursor is shown; allData is not used by this grid.
        mAdapter.swapCursor(data);
    }

    @Override
    protected void onDestroy() {
        // Releases the scanner, drops the adapter's cursor, then destroys the presenter before the
        // base class tears down.
        if (scanByMNN != null) scanByMNN.recycle();
        if (mAdapter != null) {
            mAdapter.swapCursor(null);
        }
        if (mPresenter != null) {
            mPresenter.destory();
            mPresenter = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onSingleSelect(MediaEntity bean) {
        if (TextUtils.isEmpty(bean.momentId)) {
            if (!mnnInit) {
                DialogUtil.showMustConfirmDialog(this, R.string.label_choose_babys_photo_no_face_tip, 0, R.string.btn_confirm, Dialog::dismiss);
                return false;
            }
            showDataLoadProgressDialog();
            // Scanning runs on the io scheduler and the result comes back on the main thread, with
            // a progress dialog covering the wait.
            Observable.just(bean)
                    .map(entity -> scanByMNN.scan(bean.getLocalPath()).faceCount)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseRxSubscriber<Integer>(){
                        @Override
                        public void onNext(Integer entity) {
                            super.onNext(entity);
                            hideProgressDialog();
                            // A faceCount of 1 adds the photo, 0 or less shows the no-face tip,
                            // and more than 1 shows the more-face tip.
                            if (entity == 1) {
                                mAdapter.mSelectPath.put(bean.getLocalPath(), bean);
                                if (!TextUtils.isEmpty(bean.momentId)) {
                                    mAdapter.removeMomentId.remove(bean.momentId);
                                }
                                mAdapter.mPath.add(bean.getLocalPath());
                                mAdapter.notifyDataSetChanged();
                                refreshBtn(mAdapter.getSelectPath().size());
                            } else if (entity < 1) {
                                DialogUtil.showMustConfirmDialog(AIChooseFacePhotoActivity.this, R.string.label_choose_babys_photo_no_face_tip, 0, R.string.btn_confirm, Dialog::dismiss);
                            } else if (entity > 1) {
                                DialogUtil.showMustConfirmDialog(AIChooseFacePhotoActivity.this, R.string.label_choose_babys_photo_more_face_tip, 0, R.string.btn_confirm, Dialog::dismiss);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            hideProgressDialog();
                            // A scan failure is reported the same way as finding no face.
                            DialogUtil.showMustConfirmDialog(AIChooseFacePhotoActivity.this, R.string.label_choose_babys_photo_no_face_tip, 0, R.string.btn_confirm, Dialog::dismiss);
                        }
                    });
        } else {
            // An existing moment needs no scan; selecting it again also takes its id off the
            // removal list, so addFace will not delete it.
            mAdapter.mSelectPath.put(bean.getLocalPath(), bean);
            if (!TextUtils.isEmpty(bean.momentId)) {
                mAdapter.removeMomentId.remove(bean.momentId);
            }
            mAdapter.mPath.add(bean.getLocalPath());
            mAdapter.notifyDataSetChanged();
            refreshBtn(mAdapter.getSelectPath().size());
        }
        return true;
    }

    @Override
    public void refreshBtn(int selectCount) {
        if (selectCount > 0) {
            btnNext.setEnabled(true);
            btnNext.setText(Global.getString(R.string.label_choose_complete, selectCount));
        } else {
            btnNext.setEnabled(false);
            btnNext.setText(R.string.btn_done);
        }
    }

    public static final int SIMPLE_PHOTO_LOCAL_GRID_REQUEST = 9101;
    public static final String NEW_PHOTO_LOCAL_GRID_SELECTED_PATH = "NEW_PHOTO_LOCAL_GRID_SELECTED_PATH";
    public static final String NEW_PHOTO_LOCAL_GRID_SELECTED_TYPE = "NEW_PHOTO_LOCAL_GRID_SELECTED_TYPE";
    /**
     * currentMoments should be the JSON NMoment list that getIntentDataInActivityBase parses. An
     * empty from is replaced with the caller's simple class name.
     */
    public static void launchActivity(Activity activity, long babyId, String from, String currentMoments) {
        Intent intent = new Intent(activity, AIChooseFacePhotoActivity.class);
        intent.putExtra("baby_id", babyId);
        intent.putExtra("moment_ids", currentMoments);
        intent.putExtra("type", MimeType.ofImage());
        intent.putExtra("from", TextUtils.isEmpty(from) ? activity.getClass().getSimpleName() : from);
        activity.startActivityForResult(intent, 1001);
    }

    @Override
    public void onBackPressed() {
        // Releases the grid cursor before the default back handling closes the screen.
        if(mAdapter != null) {
            mAdapter.swapCursor(null);
        }
        super.onBackPressed();
    }

    /**
     * Runs in a fixed order: apply a pending baby change, delete removed moments, then either save
     * the setting directly or upload new photos first. The baby switch comes first so every later
     * step uses the new baby id.
     */
    public void addFace() {
        // A member picked in the settings screen that differs from the current baby stops AI and
        // disables it on the server for the old baby, without waiting for that call. The pending
        // member then becomes the current one.
        if (mSelectMember != null && !TextUtils.equals(mSelectMember.getMId(), mBabyMember.getMId())) {
            AIUtil.stopAI(this);
            NormalServerFactory.enableAI(mBabyMember.getBabyId(), false)
                    .subscribe(new BaseRxSubscriber<>());
            mBabyMember = mSelectMember;
            mSelectMember = null;
        }
        // Deletions for removed moments run in parallel through zip on the io scheduler. Their
        // results are ignored and nothing waits for them before continuing.
        List<String> removeMomentId = mAdapter.getRemoveMomentId();
        if (!removeMomentId.isEmpty()) {
            Observable[] observables = new Observable[removeMomentId.size()];
            for (int i = 0; i < removeMomentId.size(); i++) {
                observables[i] =  NMomentFactory.getInstance().deleteAIMoment(removeMomentId.get(i));
            }
            Observable.zip(observables, objects -> objects).subscribeOn(Schedulers.io()).subscribe(new BaseRxSubscriber<>());
        }
        // One new moment is built per entity the adapter still has to upload, each tied to the
        // current baby id.
        List<NMoment> o = new ArrayList<>();
        for (MediaEntity task : mAdapter.getUploadPath()) {
            o.add(NMoment.createByTHAIEntity(mBabyMember.getBabyId(), task));
        }
        // With nothing new to upload, only kept moments are saved. For example, existing A, B, C
        // with B removed calls saveAISetting with A and C.
        if (o.isEmpty()) {
            List<NMoment> list = new ArrayList<>();
            for (NMoment moment : moments) {
                if (!removeMomentId.contains(moment.getId())) {
                    list.add(moment);
                }
            }
            saveAISetting(list);
            return;
        }
        showWaitingUncancelDialog();

        // The listener is attached before the task is queued at the end of this method, so it sees
        // every state change of the upload.
        THAIModelPicUploadTask thModelUploadTask = new THAIModelPicUploadTask(o);
        thModelUploadTask.addUploadTaskListener(new ITHUploadTaskListener() {

            @Override
            public void onTHUploadTaskStateChangedListener(String id, double progress, int state, String desc) {
                // On state 201, one server moment is created per uploaded item. zip runs the
                // combining function once every creation has emitted, and fails if any of them
                // errors.
                if (state == 201) {
                    Observable[] observables = new Observable[o.size()];
                    for (int i = 0; i < o.size(); i++) {
                        observables[i] =  NMomentFactory.getInstance().createMomentForAI(o.get(i));
                    }
                    Observable.zip(observables, new FuncN<List<NMoment>>() {

                        @Override
                        public List<NMoment> call(Object... objects) {
                            List<NMoment> list = new ArrayList<>();
                            // Results that are not NMoment are dropped. If that leaves fewer
                            // moments than uploads, the short list is returned without kept
                            // moments and onNext reports failure. For example, 3 uploads with 2
                            // created moments gives size 2, which is below 3, so a toast is shown.
                            for (Object m : objects) {
                                if (m instanceof NMoment) {
                                    list.add((NMoment) m);
                                }
                            }
                            if (list.size() != o.size()) {
                                return list;
                            }
                            // When every upload produced a moment, existing moments the user kept
                            // are appended after the newly created ones.
                            if (moments != null) {
                                for (NMoment moment : moments) {
                                    if (!removeMomentId.contains(moment.getId())) {
                                        list.add(moment);
                                    }
                                }
                            }
                            return list;
                        }
                    }).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseRxSubscriber<List<NMoment>>() {
                        @Override
                        public void onNext(List<NMoment> data) {
                            super.onNext(data);
                            // Goes on to saving only when every upload produced a moment;
                            // otherwise the loading state is cleared and the failure toast is
                            // shown.
                            if (o.size() <= data.size()) {
                                Single.just(mAdapter.getUploadPath())
                                        .map(new Func1<List<MediaEntity>, List<NMoment>>() {
                                            @Override
                                            public List<NMoment> call(List<MediaEntity> entities) {
                                                return null;
                                            }
                                        })
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new BaseRxSubscriber<List<NMoment>>(){
                                    @Override
                                    public void onNext(List<NMoment> issues) {
                                        super.onNext(issues);
                                        saveAISetting(data);
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        super.onError(e);
                                        hideLoading();
                                        THToast.show(R.string.toast_process_face_data_fail);
                                    }
                                });
                            } else {
                                hideLoading();
                                THToast.show(R.string.toast_process_face_data_fail);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            hideLoading();
                            THToast.show(R.string.toast_process_face_data_fail);
                        }
                    });
                } else if (THUploadTask.isErrorState(state)) {
                    hideLoading();
                    THToast.show(R.string.toast_process_face_data_fail);
                }
            }
        });
        // Queued only after the listener is attached; from here control returns through the
        // listener callbacks.
        THUploadTaskManager.getInstance().addAIModelTask(thModelUploadTask);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            String id = data.getStringExtra("member_id");
            mSelectMember = MemberProvider.getInstance().getMemberById(id);
            mSelectMember.showMemberAvatar(ivBabyAvatar);
            tvBabyName.setText(mSelectMember.getMDisplayName());
            tvAIUploadPermission.setText(Global.getString(R.string.label_update_babys_permission, AIUtil.getPrivacy().getSimpleDesc()));
        }
    }

    /**
     * Builds the AI setting from the privacy choice and the Wi-Fi upload flag, and saves it on the
     * server. It then computes face data on the io scheduler and returns the moments to the
     * caller. The mapped value is true only when at least one big picture exists as a local file;
     * only then is face data stored and the screen finished with RESULT_OK.
     */
    private void saveAISetting(List<NMoment> issues) {
        PigUploadPermissionActivity.EnterBean bean = AIUtil.getPrivacy();
        AISetting setting = new AISetting();
        setting.setAi(true);
        setting.setAi_wifi_upload(Global.isAIUploadByWifi());
        setting.setBaby_id(mBabyMember.getBabyId());
        setting.setAi_privacy(bean.getPrivacy());
        setting.setVisible_for_ids(bean.getVisible4Ids());

        NormalServerFactory.saveAISetting(setting)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(object -> {
                    // Sorting uses NMoment's natural order, so the key string does not depend on
                    // the order in which photos were picked.
                    Collections.sort(issues);
                    StringBuilder builder1 = new StringBuilder();
                    for (NMoment moment : issues) {
                        // The key is every moment id in sorted order, followed again by the ids
                        // whose file exists locally. For example, ids a, b, c with only b and c on
                        // disk gives abcbc.
                        builder1.append(moment.getId());
                    }
                    List<String> downloadList = new ArrayList<>();
                    for (NMoment moment : issues) {
                        // Uses the path THAIUtils.downloadPath gives for the big picture, and
                        // keeps it only when it is non-empty and the file exists.
                        String path = THAIUtils.downloadPath(AIChooseFacePhotoActivity.this, moment.getPicture(ImageLoaderHelper.IMG_WIDTH_BIG));
                        if (!TextUtils.isEmpty(path) && FileUtils.isFileExists(path)) {
                            builder1.append(moment.getId());
                            downloadList.add(path);
                        }
                    }
                    if (!downloadList.isEmpty()) {
                        // Faces are detected across all found files, and the result is stored
                        // under the key and the baby id.
                        List list = THAIUtils.detectFaces(AIChooseFacePhotoActivity.this, downloadList);
                        THAIUtils.saveFaceData(AIChooseFacePhotoActivity.this, list, builder1.toString(), mBabyMember.getBabyId());
                        return true;
                    }
                    return false;
                })
                .subscribe(new BaseRxSubscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        super.onNext(aBoolean);
                        if (aBoolean) {
                            // The chain observes on io, so UI work is posted to the main thread.
                            // The result carries from and the moments as JSON, matching the extras
                            // this screen reads, and records the baby as the AI server baby.
                            ThreadHelper.runOnUIThread(() -> {
                                hideLoading();
                                Global.setAIServerBabyId(mBabyMember.getBabyId());
                                Intent data = new Intent();
                                data.putExtra("from", mFrom);
                                data.putExtra("moment_ids", new Gson().toJson(issues));
                                setResult(RESULT_OK, data);
                                finish();
                            });
                        } else {
                            // With no local picture found, the screen stays open and only the
                            // failure toast is shown.
                            ThreadHelper.runOnUIThread(() -> {
                                hideLoading();
                                THToast.show(R.string.toast_process_face_data_fail);
                            });
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ThreadHelper.runOnUIThread(() -> {
                            hideLoading();
                            THToast.show(R.string.toast_process_face_data_fail);
                        });
                    }
                });
    }
}
