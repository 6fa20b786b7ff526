/*
 * Shows the faces found by the on-device AI scan for one baby in a three-column grid, lets the
 * user change the selection, and then either queues the selected files as moments or skips them.
 * initData loads the faces already scanned off the main thread, drops files judged uploaded or
 * missing, and fills mData. aiListener then receives later scan hits, buffers them in mNeedAdded
 * and pushes them to the grid at most about once per REFRESH_NEW_DATA_INTERVAL; onCompleted
 * rebinds the full list. Selection clicks arrive as FaceDetectionClickEvent over EventBus and move
 * mSelectedPhotosCount. upload copies mData on an IO thread, groups the new moments into per-day
 * events, writes them and closes the page at once; isProcessing keeps onDestroy from clearing
 * mData while that copy may still be pending.
 */
package com.seltanex.soltefen.views.baby.circle.facedetection;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.BaseActivityV2;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.RateHelper;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.helper.statistics.THStatisticsUtils;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.NEvents;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.moment.MomentPostOffice;
import com.seltanex.soltefen.moment.NEventsFactory;
import com.seltanex.soltefen.moment.NMomentFactory;
import com.seltanex.soltefen.repository.db.OfflineDataCacheHelperOrm;

import app.offlinecache.OfflineDataCacheHelper;
import com.seltanex.soltefen.repository.db.dba.NMomentUploadedDaoOfflineDBA;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.uploader.helpers.THUploadTaskManager;
import com.seltanex.soltefen.uploader.upload.ParseHelper;
import com.seltanex.soltefen.views.ai.event.ClearMainAIRefreshCacheEvent;
import com.seltanex.soltefen.views.baby.circle.facedetection.dialog.NetworkSkipTipDialog;
import com.seltanex.soltefen.views.pig2019.events.TimelineReloadDataFromDBEvent;
import com.seltanex.soltefen.views.pig2019.widgets.Pig2019AIHelper;
import com.seltanex.soltefen.widgets.PressTextView;
import com.seltanex.soltefen.widgets.THToast;
import com.soltefen.ai.SolteFenAI;
import com.soltefen.ai.database.entity.AIFaceEntity;
import com.soltefen.ai.listener.AIListenerBatch;
import com.soltefen.ai.listener.SimpleAIListener;
import com.soltefen.thcommon.util.NetworkUtils;
import com.soltefen.th_base.thread.ThreadHelper;
import com.soltefen.thcommon.util.AntiShakeUtils;
import com.soltefen.thcommon.SoltefenKVProvider;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import velvenor.freedom.os.io.FileUtils;
import me.garvanor.foundation.helper.LogHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FaceDetectionResultActivity extends BaseActivityV2 {

    public static final String TAG = "FaceDetectionResultActivity";

    /**
     * Request code used by launchActivity when the caller is an Activity, so the caller can match
     * the result in onActivityResult.
     */
    public static final int FACE_DETECTION_RESULT_ACTIVITY = 1002;

    public static final int GRID_SPAN_COUNT = 3;
    public static final int GRID_SPACING = DeviceUtils.dpToPx(5);
    /**
     * Width of one cell once the two gaps between the three columns are taken off. For example, a
     * 1080 px screen with a 15 px spacing gives (1080 - 30) / 3 = 350 px.
     */
    public static final int GRID_WIDTH = (DeviceUtils.screenWPixels - 2 * FaceDetectionResultActivity.GRID_SPACING) / FaceDetectionResultActivity.GRID_SPAN_COUNT;

    private static final int REFRESH_NEW_DATA_INTERVAL = 1000;//刷新数据 1秒

    /**
     * Paths that initData judged already uploaded or missing; onProgress ignores later scan hits
     * on any of these paths.
     */
    private HashSet<String> uploadedFilesPath = new HashSet<>();

    /**
     * relation stays "mom" unless a member is found for babyId; it is passed to every moment and
     * event built in upload.
     */
    private String from, relation = "mom";
    private long babyId;

    private IMember member;
    /**
     * Start of the scan window handed to getFacesByStartTaken; 0 when the caller sent no "taken"
     * extra.
     */
    private long taken = 0L;
    /**
     * Set on any touch of the grid and cleared only when scrolling stops at the bottom; while it
     * is set, autoScrollToBottom does nothing.
     */
    private boolean isUserScrolled = false;
    /**
     * Becomes true only when onProgress buffers a new face; without it onCompleted keeps the
     * current list and skips the full rebind.
     */
    private boolean hasNewDataInsert = false;

    private FaceDetectionResultAdapter mAdapter;

    private ArrayList<NewFaceDetectionBean> mData = new ArrayList<>();

    /**
     * 记录扫描到的新数据，但不更新到页面，每隔固定间隔更新一次
     */
    private List<NewFaceDetectionBean> mNeedAdded = new ArrayList<>();

    /**
     * 记录扫描到的新数据，根据 REFRESH_NEW_DATA_INTERVAL 时间间隔更新到页面
     */
    private List<NewFaceDetectionBean> mAnimData = new ArrayList<>();
    /**
     * Holds up to four entities, filled first in initData and then topped up in onProgress. upload
     * clears it, and onDestroy clears it only when it holds fewer than four.
     */
    private List<AIFaceEntity> m4TimelineRecommend = new ArrayList<>(4);

    /**
     * Size of mData at upload time, or -1 if mData is null; it is reported again with the
     * A_AI_count statistic after the write.
     */
    private int scannedCount;

    @BindView(R.id.bottom_layout)
    LinearLayout bottomLayout;

    @BindView(R.id.face_detection_resultBtn)
    PressTextView btnFaceDetectionResult;

    @BindView(R.id.face_detection_progressTipsTV)
    TextView mProgressTipsTV;

    @BindView(R.id.face_detection_result_RV)
    RecyclerView mRV;

    @BindView(R.id.face_detection_resultTipsTV)
    TextView mResultTipsTV;

    /**
     * Starts equal to the number of shown beans and then moves by one on each click event; upload
     * returns it to the caller as check_photo_size.
     */
    private int mSelectedPhotosCount;

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        // -1 when the extra is missing; the member lookup may then give null, so member is
        // null-checked everywhere it is used.
        babyId = getIntent().getLongExtra("baby_id", -1);
        member = MemberProvider.getInstance().getMemberByBabyId(babyId);
        taken = getIntent().getLongExtra("taken", 0);
        LogHelper.d(TAG, "getIntentDataInActivityBase: taken=" + taken);
        if (member != null) {
            relation = member.getMPeerRelationship();
        }
        from = getIntent().getStringExtra("from");
    }

    @Override
    protected void initActivityBaseView() {
        setTitle(R.string.faceDetectionResultTitle);
        // The back arrow is shown unless the caller passed back=false.
        setActivityHeaderCanBack(getIntent().getBooleanExtra("back", true));

        // Registered here and unregistered in onDestroy; onEvent needs this to receive selection
        // clicks.
        EventBus.getDefault().register(this);
        mRV.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // canScrollVertically(1) is false only at the bottom, so auto-scroll starts
                    // again once the user has scrolled back down to the end.
                    if (!recyclerView.canScrollVertically(1)) {
                        isUserScrolled = false;
                    }
                }
            }
        });
        mRV.setOnTouchListener((v, event) -> {
            isUserScrolled = true;
            // Returning false leaves the touch unconsumed, so the RecyclerView still scrolls
            // normally.
            return false;
        });
        GridLayoutManager layoutManager = new GridLayoutManager(this, GRID_SPAN_COUNT);
        mRV.setLayoutManager(layoutManager);
        mRV.addItemDecoration(new FaceDetectionResultDecoration());
        mAdapter = new FaceDetectionResultAdapter();
        mRV.setAdapter(mAdapter);
    }

    @Override
    protected void onResume() {
        // While AI is enabled, every resume calls initData again, which reloads mData and
        // re-attaches the listener.
        super.onResume();
        boolean enable = SolteFenAI.getInstance().isEnabled();
        if (enable) {
            initData();
        }
    }

    @Override
    protected void loadDataOnCreate() {
        mProgressTipsTV.setVisibility(View.GONE);
        boolean enable = SolteFenAI.getInstance().isEnabled();
        if (enable) {
            // With AI enabled the page stays and stores the TMP_IS_REGISTER flag; otherwise it
            // leaves at once through toInvitePage.
            SoltefenKVProvider.getInstance().putUserKVBoolean("TMP_IS_REGISTER", true);
        } else {
            toInvitePage();
        }
    }

    private boolean isFromRegister() {
        // True only for these two caller names. It changes the file filtering in initData and
        // decides whether onDestroy stops the scan.
        return "AddBabyForRegisterActivity".equals(from) || "AddBabyNewActivity".equals(from);
    }

    private void toInvitePage() {
        // Callers from the registration flow go on to the invite page; any other caller just
        // closes this page.
        if (isFromRegister()) {
            FaceDetectionActivity.toInvitePageDirect(this, babyId);
        } else {
            finish();
        }
    }

    /**
     * Shows a progress dialog, queries the faces on an IO thread, then applies the results on the
     * UI thread; the dialog is hidden only on the non-empty path.
     */
    private void initData() {
        showDataLoadProgressDialog();
        ThreadHelper.runOnIO(new Runnable() {
            @Override
            public void run() {
                List<AIFaceEntity> recommend = new ArrayList<>(4);
                Set<String> uploaded = new HashSet<>();
                Set<AIFaceEntity> set = SolteFenAI.getInstance().getFacesByStartTaken(FaceDetectionResultActivity.this, taken);
                List<NewFaceDetectionBean> temp = new ArrayList<>();
                for (AIFaceEntity entity : set) {
                    // An entity counts as uploaded if the upload table has it. Outside the
                    // registration flow, a file that no longer exists is also treated as uploaded,
                    // so it is left out of the grid.
                    boolean isUploaded = NMomentUploadedDaoOfflineDBA.getInstance().fileUploadQuery4AI(babyId, entity.getUriString());
                    if (isUploaded) {
                    } else if (isFromRegister()) {
                    } else {
                        isUploaded = !FileUtils.isFileExists(entity.getUriString());
                    }
                    if (isUploaded) {
                        uploaded.add(entity.getUriString());
                    } else {
                        temp.add(new NewFaceDetectionBean(entity));
                        // The recommendation list takes the first four kept entities in the set's
                        // iteration order.
                        if (recommend.size() < 4) {
                            recommend.add(entity);
                        }
                    }
                }
                runOnUiThread(() -> {
                    // The activity may have closed while the IO query ran, so no view or field is
                    // touched then.
                    if (isFinishing() || isDestroyed()) {
                        return;
                    }
                    uploadedFilesPath.addAll(uploaded);
                    m4TimelineRecommend.clear();
                    m4TimelineRecommend.addAll(recommend);
                    mData.clear();
                    mData.addAll(temp);
                    // With nothing to show, the page leaves the same way it does when AI is
                    // disabled.
                    if (mData.isEmpty()) {
                        toInvitePage();
                    } else {
                        THStatisticsUtils.recordEventOnlyToOurServer("ai_scan_result_page", "" + mData.size(), from);
                        mAdapter.setData(mData);
                        mSelectedPhotosCount = mData.size();
                        refreshSelectedPhotosCount();
                        // scrollBy(0, Integer.MAX_VALUE) after the first layout lands the grid on
                        // its last row, where new scan hits will appear.
                        mRV.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                mRV.scrollBy(0, Integer.MAX_VALUE);
                                // 只在首次布局后滚动一次，随即移除监听
                                mRV.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            }
                        });
                        hideProgressDialog();
                        // The listener is attached only after mData is filled, so progress counts
                        // build on the loaded list.
                        SolteFenAI.getInstance().setListener(AIListenerBatch.of(aiListener));
                    }
                });
            }
        });
    }

    private final SimpleAIListener aiListener = new SimpleAIListener() {

        // Time of the last flush to the grid; reset in onStart and after each flush.
        private long start = 0;

        @Override
        public void onStart() {
            start = System.currentTimeMillis();
        }

        @Override
        public void onProgress(AIFaceEntity entity, boolean hasFace, int progress, int total, int finished, int unfinished) {
            // Results are dropped unless isResuming is set and the activity is alive, so no views
            // are updated while the page is in the background.
            if (!isResuming || isDestroyed()) {
                return;
            }
            if (hasFace && !uploadedFilesPath.contains(entity.getUriString())) {
                if (m4TimelineRecommend.size()<4)
                    m4TimelineRecommend.add(entity);
                mNeedAdded.add(new NewFaceDetectionBean(entity));
                hasNewDataInsert = true;
            }

            int currentDataCount = mData.size();
            // Loaded items plus items still to scan. For example, with 10 loaded, 30 unfinished
            // and progress 5, the tip shows (10 + 5) / 40 * 100 = 37.50%.
            int totalProgress = currentDataCount + unfinished;
            float completePercentage = 0;

            if (totalProgress != 0) {
                completePercentage = (currentDataCount + progress) / (totalProgress * 1F) * 100;
            }
            mProgressTipsTV.setText(String.format("%s %.2f%%", Global.getString(R.string.scanning), completePercentage));
            mProgressTipsTV.setVisibility(View.VISIBLE);

            // The count shown includes the buffered hits that have not reached the grid yet.
            mResultTipsTV.setText(Html.fromHtml(Global.getString(R.string.scanning_result, currentDataCount + mNeedAdded.size(), member != null ? member.getMDisplayName() : "")));
            if (System.currentTimeMillis() - start > REFRESH_NEW_DATA_INTERVAL) {
                //数据扫描有新结果
                if (mNeedAdded.size() > 2) {
                    // 按当前行剩余格数挑选几项做插入动画
                    if ((mAdapter.getItemCount() % 3 == 1)) {
                        // With 7 items the last row holds one, so 7 % 3 == 1 and two beans, the
                        // first and the last buffered, are animated in to fill it.
                        NewFaceDetectionBean bean = mNeedAdded.get(0);
                        NewFaceDetectionBean bean2 = mNeedAdded.get(mNeedAdded.size() - 1);
                        mAnimData.add(bean);
                        mAnimData.add(bean2);
                    } else if (mAdapter.getItemCount() % 3 == 2) {
                        NewFaceDetectionBean bean = mNeedAdded.get(0);
                        mAnimData.add(bean);
                    } else {
                        NewFaceDetectionBean bean = mNeedAdded.get(0);
                        NewFaceDetectionBean bean2 = mNeedAdded.get(mNeedAdded.size() / 2);
                        NewFaceDetectionBean bean3 = mNeedAdded.get(mNeedAdded.size() - 1);
                        mAnimData.add(bean);
                        mAnimData.add(bean2);
                        mAnimData.add(bean3);
                    }
                    // mData gets every buffered bean, but the adapter receives only the picked
                    // ones; the full list reaches the grid in onCompleted.
                    mData.addAll(mNeedAdded);
                    mNeedAdded.clear();
                    mAdapter.addData(mAnimData);
                    mAnimData.clear();
                    // The count follows the adapter, which at this point holds only the animated
                    // subset of the new beans.
                    mSelectedPhotosCount = mAdapter.getItemCount();
                    autoScrollToBottom();
                    // The clock is reset only when a flush happens; with two or fewer buffered
                    // hits, the buffer keeps growing until a later callback.
                    start = System.currentTimeMillis();
                }
            }
        }

        @Override
        public void onCompleted(int count, int noSense, int skip, Set<AIFaceEntity> set) {
            // Moves any leftover buffered beans into mData, then hides the progress tip.
            if (!isResuming || isDestroyed()) {
                return;
            }
            mAnimData.clear();
            if (!mNeedAdded.isEmpty()) {
                mData.addAll(mNeedAdded);
                mNeedAdded.clear();
                autoScrollToBottom();
            }
            mProgressTipsTV.setVisibility(View.GONE);
            if (!hasNewDataInsert) {
                return;
            }
            // The item animator is removed before the full rebind, and the grid returns to the top
            // showing every collected bean.
            ViewHelper.removeRecyclerViewAnim(mRV);
            mAdapter.setData(mData);
            mRV.scrollToPosition(0);
            mSelectedPhotosCount = mAdapter.getItemCount();

            mResultTipsTV.setText(Global.getString(R.string.faceDetectionResult, String.valueOf(mData.size()), member != null ? member.getMDisplayName() : ""));
        }
    };

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.face_detection_result_menu, menu);
        // Every menu title is given the hint colour through a span over its whole text.
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            SpannableString spannableString = new SpannableString(menu.getItem(i).getTitle().toString());
            spannableString.setSpan(new ForegroundColorSpan(ResourceUtils.getColorResource(R.color.hint)), 0, spannableString.length(), 0);
            item.setTitle(spannableString);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the skip item is handled; the superclass still sees every item.
        if (item.getItemId() == R.id.menu_skip_btn) {
            skip();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public int onCreateBase() {
        return R.layout.face_detection_result_activity;
    }

    @Override
    protected void onDestroy() {
        // Detaches the listener first so no callbacks reach views that are being torn down; the
        // scan keeps running for the registration flow.
        SolteFenAI.getInstance().setListener(null);
        if (!isFromRegister()) {
            SolteFenAI.getInstance().stopScan();
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (m4TimelineRecommend.size()<4) {
            m4TimelineRecommend.clear();
        }
        mNeedAdded.clear();
        mAnimData.clear();
        // While an upload is pending, its IO task copies mData, so the list is kept.
        if (!isProcessing) {
            mData.clear();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FaceDetectionClickEvent event) {
        if (event.isSelected) {
            mSelectedPhotosCount++;
        } else {
            mSelectedPhotosCount--;
        }
        refreshSelectedPhotosCount();
    }

    /**
     * Uses the name of the currently selected member from MemberProvider, which can differ from
     * the member found for babyId.
     */
    public void refreshSelectedPhotosCount() {
        String memberName = "";
        IMember member = MemberProvider.getInstance().getCurrentSelectedMember();
        if (member != null) {
            memberName = member.getReallyName();
        }
        bottomLayout.setVisibility(View.VISIBLE);
        mResultTipsTV.setText(Global.getString(R.string.faceDetectionResult, String.valueOf(mSelectedPhotosCount), memberName));
    }

    private void autoScrollToBottom() {
        if (!isUserScrolled) {
            if ((GridLayoutManager) mRV.getLayoutManager() != null) {
                // Scrolls 1.5 grid rows over 1500 ms; with 350 px cells that is 525 px.
                mRV.smoothScrollBy(0, (int) (GRID_WIDTH * 1.5f), null, 1500);
            }
        }
    }

    private void skip() {
        // Without Wi-Fi a dialog asks first; with Wi-Fi the page skips directly.
        if (!NetworkUtils.isWifiAvailable()) {
            NetworkSkipTipDialog dialog = new NetworkSkipTipDialog();
            dialog.setListener(new NetworkSkipTipDialog.OnDialogClickListener() {
                @Override
                public void confirmUpload() {
                    THStatisticsUtils.recordEventOnlyToOurServer("ai_network_upload", from);
                    // performClick routes through upload, including its anti-shake and
                    // isProcessing checks.
                    btnFaceDetectionResult.performClick();
                }

                @Override
                public void skipUpload() {
                    skipDirect();
                }
            });
            dialog.show(getSupportFragmentManager());
        } else {
            skipDirect();
        }
    }

    private void skipDirect() {
        Global.reportImage(mRV, "ai_skip_report_img", "skip");
        EventBus.getDefault().post(new ClearMainAIRefreshCacheEvent());
        THStatisticsUtils.recordEventOnlyToOurServer("ai_skip_upload", from);
        // After 180 ms the page finishes with result code 88, which the caller can tell apart from
        // RESULT_OK.
        ThreadHelper.postOnUIDelayed(() -> {
            setResult(88);
            finish();
        }, 180);
    }

    private void showErrorReportDialog(String type) {
        // The report dialog gets skip as its callback, so the Wi-Fi prompt still applies after a
        // report.
        FaceDetectReportDialog.Companion.showIt(this, mRV, type, () -> skip());
    }

    @OnClick(R.id.face_detection_resultReportBtn)
    void reportError(View v) {
        if (AntiShakeUtils.isInvalidClick(v)) return;

        showErrorReportDialog("report");
    }

    @OnClick(R.id.face_detection_resultBtn)
    void upload(View v) {
        if (AntiShakeUtils.isInvalidClick(v)) return;

        // isProcessing stops a second tap from queuing the same selection twice.
        if (isProcessing) {
            THToast.show(R.string.label_upload_queue_state_processing);
            return;
        }
        isProcessing = true;
        // The count is taken before the page closes, for the statistics sent now and after the
        // write.
        scannedCount = mData!=null?mData.size():-1;
        THStatisticsUtils.recordEvent(babyId, "ai_upload", "count", ""+scannedCount, "from", from);

        RateHelper.incrementUploadCount();

        m4TimelineRecommend.clear();
        //后台批量入库模式
        ThreadHelper.runOnIO(() -> {
            // The scan is stopped before mData is copied, so no new hits arrive during the upload.
            SolteFenAI.getInstance().stopScan();
            if (member != null) {
                Pig2019AIHelper.setAIReaded(member.getBabyId());
            }

            SparseArray<NEvents> eventsBundle = new SparseArray<>();
            List<NMoment> moments = new ArrayList<>();
            OfflineDataCacheHelperOrm helper = OfflineDataCacheHelperOrm.getHelper();
            // The events are read and written through the event factory's helper (same database
            // file, OfflineDataCache.db).
            OfflineDataCacheHelper eventHelper = OfflineDataCacheHelper.InstanceHolder.getInstance();
            // A copy is iterated, since the page finishes right after this is queued.
            List<NewFaceDetectionBean> data = new ArrayList<>(mData);
            for (NewFaceDetectionBean bean : data) {
                if (bean != null && bean.isSelected()) {
                    NMoment moment = NMoment.createByTHAIFast(babyId, relation, bean.getAiFile());
                    moment.a_upload_type = 1;

                    moments.add(moment);
                    long takenAtGmt = moment.getTaken_at_gmt();
                    // Moments from the same day share one yyyymmdd key, so each day's event is
                    // looked up or created only once.
                    int md = (int) DateHelper.getYYYYMMDD(takenAtGmt);
                    try {
                        NEvents events = eventsBundle.get(md);
                        if (events == null) {
                            events = NEventsFactory.getInstance().getEventByDate(moment.baby_id, eventHelper, takenAtGmt);
                            if (events == null) {
                                events = MomentPostOffice.createAndSaveEvent(eventHelper, moment.baby_id, takenAtGmt, relation);
                            }
                            eventsBundle.put(md, events);
                        }
                        // If the event lookup or creation throws, the error is ignored and the
                        // moment keeps the event_id it already had.
                        moment.event_id = events.id;
                    } catch (Throwable ignore) {
                    }
                }
            }
            MomentPostOffice.addUploadUser(babyId);
            uploadMoment4AI(helper, eventsBundle, moments);
        });
        // The result is sent without waiting for the background write; the caller learns only how
        // many photos were selected.
        Intent intent = new Intent();
        intent.putExtra("check_photo_size", mSelectedPhotosCount);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private boolean isProcessing = false;

    /**
     * Writes the moments in one batch, records their upload marks, then recounts pictures and
     * videos for each touched day from the database.
     */
    private void uploadMoment4AI(OfflineDataCacheHelperOrm helper, SparseArray<NEvents> eventBundle, List<NMoment> arrayList) {
        if (arrayList == null || arrayList.isEmpty()) {
        } else {
            NMomentFactory.getInstance().warn_addSuperUltraFast(helper, arrayList);
            ParseHelper.asyncSaveMomentUploadMask(arrayList);
            for (int i = 0; i < eventBundle.size(); i++) {
                NEvents event = eventBundle.valueAt(i);
                // The counts cover every moment stored for that day, not only the ones just added.
                List<NMoment> moments = NMomentFactory.getInstance().getMomentsByMD(helper, event.months, event.days, event.baby_id);
                if (moments != null && !moments.isEmpty()) {
                    int p = 0;
                    int v = 0;
                    for (NMoment moment : moments) {
                        if (moment.isVideo()) {
                            ++v;
                        } else {
                            ++p;
                        }
                    }
                    event.pictures_count = p;
                    event.videos_count = v;
                    NEventsFactory.getInstance().saveEventPlainWithCursorOnly(OfflineDataCacheHelper.InstanceHolder.getInstance(), event);
                }
            }
            // The helper is closed only after all moment and event writes; the reload event and
            // task reload follow the close.
            helper.close();
            Global.saveLastUploadPhotoTime(babyId);
            EventBus.getDefault().post(new TimelineReloadDataFromDBEvent());
            THUploadTaskManager.getInstance().reloadAllData();
            THStatisticsUtils.recordEventOnlyToOurServer("A_AI_count", "" + arrayList.size(), "" + scannedCount);
        }
    }

    /**
     * Puts every extra read by getIntentDataInActivityBase. A non-Activity context starts the page
     * without a result.
     */
    public static void launchActivity(Context context, long babyId, boolean showBack, String from, long taken) {
        Intent intent = new Intent(context, FaceDetectionResultActivity.class);
        intent.putExtra("baby_id", babyId);
        intent.putExtra("back", showBack);
        intent.putExtra("from", from);
        intent.putExtra("taken", taken);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, FACE_DETECTION_RESULT_ACTIVITY);
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * Bottom spacing goes on every cell and right spacing on each cell that is not last in its
     * row. Position 2 becomes 3, and 3 % 3 == 0, so the third column gets no right gap.
     */
    public static class FaceDetectionResultDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int childAdapterPosition = parent.getChildAdapterPosition(view) + 1;
            if (childAdapterPosition % GRID_SPAN_COUNT == 0) {
                outRect.set(0, 0, 0, GRID_SPACING);
            } else {
                outRect.set(0, 0, GRID_SPACING, GRID_SPACING);
            }
        }
    }
}
