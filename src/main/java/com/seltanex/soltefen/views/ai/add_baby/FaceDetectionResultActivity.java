/*
 * Shows the faces an on-device AI scan found in a baby's photos as a three-column grid, lets the
 * user adjust the selection, and turns the selected faces into moments that are saved and queued
 * for upload. While the AI core is busy, each resume runs FaceScanTask on an IO thread to load the
 * child faces already found, then installs scanCallback so new results stream in. allFaces holds
 * every face found, pendingFaces buffers new ones between batches, and selectedFaces keeps at most
 * four entities. Upload copies allFaces on an IO thread after the screen finishes, so onDestroy
 * keeps allFaces while uploading is set. Skipping, directly or through the report dialog's
 * callback, ends the screen with result code 88.
 */
package com.seltanex.soltefen.views.ai.add_baby;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import aiface.AiFaceHelper;

import analytics.AnalyticsLogger;
import analytics.EventTracker;
import analytics.FacebookEvents;

import app.babies.FamilyMemberCache;

import butterknife.BindView;
import butterknife.OnClick;

import click.ClickUtils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.R2;
import com.seltanex.soltefen.app.AppState;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.BaseActivityV2;
import com.seltanex.soltefen.helper.BitmapHelper2;
import com.seltanex.soltefen.helper.DateUtils2;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.helper.RateHelper;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.ViewUtils;
import com.seltanex.soltefen.helper.ext.WindowInsetsExtKt;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.NEvents;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.moment.MomentPostOffice;
import com.seltanex.soltefen.moment.MomentRepository;
import com.seltanex.soltefen.moment.NEventsFactory;
import com.seltanex.soltefen.views.familytree.create.views.AddBabyForRegisterActivity;
import com.seltanex.soltefen.views.familytree.create.views.AddBabyNewActivity;
import com.seltanex.soltefen.views.familytree.create.views.ImproveBabyAvatarAfterAiActivity;
import com.seltanex.soltefen.views.pig2019.events.TimelineReloadDataFromDBEvent;
import com.seltanex.soltefen.widgets.PressTextView;
import com.soltefen.ai.SolteFenAI;
import com.soltefen.ai.database.entity.AIFaceEntity;
import com.soltefen.th_base.thread.ThreadHelper;

import app.db2.NMomentUploadedDao;

import app.dialog.ToastUtils;

import upload.UploadRefreshEvent;

import facescan.TimeHutListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import view.Logger2;

import app.offlinecache.OfflineDataCacheHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import prefs.PreferenceStore;

import app.storage.FileUtils;

import upload.UploadTaskManager;

import app.upload3.MomentUploadHelper;

public class FaceDetectionResultActivity extends BaseActivityV2 {

    @BindView(R2.id.btnFaceDetectionResult)
    PressTextView btnFaceDetectionResult;
    @BindView(R2.id.mResultTipsTV)
    TextView mResultTipsTV;
    @BindView(R2.id.mProgressTipsTV)
    TextView mProgressTipsTV;
    @BindView(R2.id.mRV)
    RecyclerView mRV;
    @BindView(R2.id.bottomLayout)
    LinearLayout bottomLayout;

    /**
     * Computed once when the class loads. GridSpacingDecoration uses it as the right and bottom
     * gap.
     */
    public static final int gridSpacing = DensityUtils.dpToPx(5);
    /**
     * Width of one grid cell: the screen width minus the two inner gaps, split over three columns.
     * For example, a 1080 px screen with 15 px spacing gives (1080 - 30) / 3 = 350 px. Only
     * smoothScrollForNewRow reads it.
     */
    public static final int itemWidth = (DensityUtils.screenWidth - gridSpacing * 2) / 3;

    private long babyId;
    private IMember baby;
    /**
     * Start of the taken-time range passed to getFacesByStartTaken. It stays 0 when the intent has
     * no "taken" extra.
     */
    private long takenTime = 0L;
    /**
     * Used when creating moments and events. It is replaced by the baby's peer relationship only
     * when the baby is found in the cache.
     */
    private String relationship = "mom";
    private String fromSource;

    private FaceDetectionResultAdapter adapter;
    /**
     * Count shown in the result tips and returned as check_photo_size. It is reset from the
     * adapter or allFaces size, then moved by one on each FaceSelectionEvent.
     */
    private int faceCount;

    /**
     * Set once upload starts. It blocks a second upload and keeps onDestroy from clearing allFaces
     * before the background save copies it.
     */
    private boolean uploading = false;
    /**
     * True after any touch on the list, which stops auto-scrolling. It is cleared again when
     * scrolling settles at the bottom.
     */
    private boolean userScrolled = false;
    /**
     * Stays false if the live scan adds no new face, so onComplete then leaves the grid as
     * FaceScanTask built it.
     */
    private boolean hasNewFace = false;
    private int uploadCount;

    /**
     * URIs that onProgress ignores. It is filled with the URIs FaceScanTask skipped as already
     * uploaded or not valid media.
     */
    private HashSet seenUris = new HashSet();

    private ArrayList<AiFaceSelection> allFaces = new ArrayList<>();
    /**
     * New faces collected since the last batch. They are moved into allFaces in bulk every second
     * or at completion.
     */
    private List<AiFaceSelection> pendingFaces = new ArrayList<>();
    /**
     * Scratch list of the sampled faces handed to the adapter for one batch. It is cleared right
     * after each use.
     */
    private List<AiFaceSelection> rowBuffer = new ArrayList<>();

    private List<AIFaceEntity> selectedFaces = new ArrayList<>(4);

    // ====================== 进度回调 ======================
    private final TimeHutListener scanCallback = new TimeHutListener() {

        // Time of the last batch, so new rows reach the grid at most about once per second.
        private long lastUpdateTime = 0L;

        @Override
        public void onStart() {
            lastUpdateTime = System.currentTimeMillis();
        }

        @Override
        public void onProgress(AIFaceEntity entity, boolean isFace, int progress, int skipped, int noFace, int total) {
            // Callbacks are ignored unless isResuming is true and the activity is alive. A later
            // resume rebuilds the lists through FaceScanTask.
            if (!isResuming || isDestroyed()) return;

            // ========== 1. 识别到人脸：同时放入「待展示」+「已选中前4」 ==========
            if (isFace && !seenUris.contains(entity.getUriString())) {
                // 前4：默认选中
                if (selectedFaces.size() < 4) {
                    // Only the first four new faces are marked; later faces go only to the display
                    // lists.
                    selectedFaces.add(entity);
                }

                // 待展示列表（批量加载用）
                pendingFaces.add(new AiFaceSelection(entity));
                hasNewFace = true;
            }

            // ========== 2. 进度计算 ==========
            int finished = allFaces.size();
            // total is treated as the work still left, so faces already shown are added to both
            // the done and the total counts.
            int totalCount = total + finished;

            // For example, with 10 faces in allFaces, progress 5 and total 40, the result is (10 +
            // 5) / 50 * 100 = 30.00%. A zero total shows 0 instead of dividing by zero.
            float progressPercent = totalCount == 0 ? 0 : (float) (finished + progress) / totalCount * 100f;

            mProgressTipsTV.setText(String.format("%s %.2f%%", Global.getStringResource(R.string.oauth_progress), progressPercent));
            mProgressTipsTV.setVisibility(View.VISIBLE);

            // The tips count includes faces still waiting in pendingFaces, so it runs ahead of the
            // grid.
            mResultTipsTV.setText(
                    Html.fromHtml(
                            Global.getFormattedString(R.string.label_ai_result_tips, allFaces.size() + pendingFaces.size())
                    )
            );

            // ========== 3. 批量加载（1秒一批） ==========
            if (System.currentTimeMillis() - lastUpdateTime > 1000 && pendingFaces.size() > 2) {
                // Only a sample of the pending faces goes to the grid, sized so rows end up full.
                // With 7 items (7 % 3 == 1), the first and last pending faces are added, giving 9
                // items.
                if (adapter.getItemCount() % 3 == 1) {
                    AiFaceSelection first = pendingFaces.get(0);
                    AiFaceSelection last = pendingFaces.get(pendingFaces.size() - 1);
                    rowBuffer.add(first);
                    rowBuffer.add(last);
                } else if (adapter.getItemCount() % 3 == 2) {
                    // With 3k+2 items, one face completes the open row.
                    AiFaceSelection last = pendingFaces.get(0);
                    rowBuffer.add(last);
                } else {
                    // With full rows, the first, middle and last pending faces make one new row.
                    // The batch runs only when at least three are pending, so all three picks are
                    // distinct.
                    AiFaceSelection first = pendingFaces.get(0);
                    AiFaceSelection mid = pendingFaces.get(pendingFaces.size() / 2);
                    AiFaceSelection last = pendingFaces.get(pendingFaces.size() - 1);
                    rowBuffer.add(first);
                    rowBuffer.add(mid);
                    rowBuffer.add(last);
                }

                // allFaces takes every pending face, not just the sample, so the tips count and
                // the upload cover all of them.
                allFaces.addAll(pendingFaces);
                pendingFaces.clear();

                adapter.appendData(rowBuffer);
                rowBuffer.clear();
                // faceCount follows the sampled grid during the scan. onComplete resets it to the
                // full list.
                faceCount = adapter.getItemCount();

                // 智能滚动
                smoothScrollForNewRow();
                // The timer restarts only when a batch is shown. Below three pending faces, the
                // next callback tries again.
                lastUpdateTime = System.currentTimeMillis();
            }
        }

        @Override
        public void onComplete(int total, int face, int noface, Set set) {
            if (!isResuming || isDestroyed()) return;

            // Any leftovers are flushed into allFaces without sampling, because the grid is
            // rebuilt from allFaces below.
            rowBuffer.clear();
            if (!pendingFaces.isEmpty()) {
                allFaces.addAll(pendingFaces);
                pendingFaces.clear();
                smoothScrollForNewRow();
            }

            mProgressTipsTV.setVisibility(View.GONE);
            // With no new face, the grid, tips and faceCount keep the values FaceScanTask set.
            if (!hasNewFace) {
                return;
            }

            // Animations are turned off so swapping the whole data set does not animate every
            // cell.
            ViewUtils.disableItemAnimations(mRV);
            // Replaces the sampled grid with every face found.
            adapter.setData(allFaces);
            mRV.scrollToPosition(0);
            faceCount = adapter.getItemCount();
            mResultTipsTV.setText(Global.getFormattedString(R.string.label_ai_result_tips_end, allFaces.size()));
        }
    };

    // ====================== 跳转 ======================
    public static void start2(Context context, long babyId, boolean back, String from, long takenTime) {
        // Extras are read back in getIntentDataInActivityBase. "back" controls whether the header
        // offers back navigation.
        Intent intent = new Intent(context, FaceDetectionResultActivity.class);
        intent.putExtra("baby_id", babyId);
        intent.putExtra("back", back);
        intent.putExtra("from", from);
        intent.putExtra("taken", takenTime);
        // Only an Activity caller gets a result, under request code 1002, carrying RESULT_OK or
        // 88. Other contexts start the screen without one.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, 1002);
        } else {
            context.startActivity(intent);
        }
    }

    @Override
    public int onCreateBase() {
        return R.layout.activity_face_detection_result2;
    }

    @Override
    public void getIntentDataInActivityBase(Bundle savedInstanceState) {
        // A missing extra gives -1, which then looks up no cached baby.
        babyId = getIntent().getLongExtra("baby_id", -1);
        baby = FamilyMemberCache.getInstance().getMemberByBabyId(babyId);
        takenTime = getIntent().getLongExtra("taken", 0);
        Logger2.logDebug("FaceDetectionResultActivity", "getIntentDataInActivityBase: taken=" + takenTime);
        if (baby != null) {
            relationship = baby.getMPeerRelationship();
        }
        fromSource = getIntent().getStringExtra("from");
    }

    @Override
    public void initActivityBaseView() {
        setTitle(R.string.label_ai_result_title);
        // The default is true, so callers that omit "back" still get back navigation.
        setActivityHeaderCanBack(getIntent().getBooleanExtra("back", true));
        // Needed for FaceSelectionEvent delivery. The matching unregister is in onDestroy.
        EventBus.getDefault().register(this);

        mRV.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Reaching the bottom and stopping there counts as the user catching up, so
                // auto-scroll resumes.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(1)) {
                    userScrolled = false;
                }
            }
        });
        // Any touch marks the list as user-scrolled. The handler returns false so the RecyclerView
        // still handles the gesture.
        mRV.setOnTouchListener((v, event) -> onListTouched(v, event));

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        mRV.setLayoutManager(gridLayoutManager);
        // Three columns match the row-filling logic in onProgress and the column test in
        // GridSpacingDecoration.
        mRV.addItemDecoration(new FaceDetectionResultActivity.GridSpacingDecoration());

        adapter = new FaceDetectionResultAdapter();
        mRV.setAdapter(adapter);

        WindowInsetsExtKt.applyTopInset(mRV);
    }

    @Override
    public void loadDataOnCreate() {
        mProgressTipsTV.setVisibility(View.GONE);
        // The results are shown only while the AI core is still scanning. Otherwise the screen
        // moves on at once without listing faces.
        if (SolteFenAI.getInstance().isCoreBusy()) {
            PreferenceStore.getInstance().putBoolean("TMP_IS_REGISTER", true); // 结果页还在人脸扫描
        } else {
            finishWithAvatarStep();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_timeline_activity, menu);
        // Each menu title is wrapped in a span to recolor it with basic_color_1.
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            SpannableString span = new SpannableString(menu.getItem(i).getTitle().toString());
            span.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.basic_color_1)), 0, span.length(), 0);
            item.setTitle(span);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.skip) {
            skip();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume while scanning, so returning to the screen reloads the full list
        // and reinstalls the listener.
        if (SolteFenAI.getInstance().isCoreBusy()) {
            loadFacesInBackground(); // AI人脸扫描中时，回到该页面需要重新加载
        }
    }

    // ====================== 点击事件 ======================
    @OnClick(R2.id.btnFaceDetectionResult)
    public void reportError(View view) {
        // Rapid repeat taps are dropped before the report dialog opens.
        if (ClickUtils.isFastClick(view)) return;
        reportErrorWithScreenshot("report");
    }

    @OnClick(R2.id.btnBack)
    public void upload(View view) {
        if (ClickUtils.isFastClick(view)) return;
        if (uploading) {
            ToastUtils.showToastRes(R.string.message_move_progress_running);
            return;
        }
        uploading = true;

        // uploadCount records how many faces were found. saveMomentsToDb logs it next to the
        // number of moments actually created.
        uploadCount = allFaces != null ? allFaces.size() : -1;
        EventTracker.trackEventDetailed(babyId, "ai_upload", "count", "" + uploadCount, "from", fromSource);
        FacebookEvents.logGlobalEvent(this, "ai_upload", "count", "" + uploadCount, "from", fromSource);
        AnalyticsLogger.logEvent("ai_upload", "count", uploadCount + "", "from", fromSource);

        RateHelper.incrementUploadCount();
        // The upload reads the isSelected flag on each face in allFaces, not this list.
        selectedFaces.clear();
        // Saving runs after finish(). It works from a copy of allFaces that onDestroy leaves
        // intact because uploading is already true.
        ThreadHelper.runOnIO(this::saveSelectedMoments);
        Intent intent = new Intent();
        // The caller receives the current faceCount, the number shown in the tips.
        intent.putExtra("check_photo_size", faceCount);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    // ====================== 跳过 / 上报 ======================
    private void skip() {
        reportSkipAndFinish();
    }

    /**
     * Returns false so the touch is not consumed. The only effect is pausing auto-scroll.
     */
    private boolean onListTouched(View v, MotionEvent motionEvent) {
        userScrolled = true;
        return false;
    }

    private boolean isRegisterFlow() {
        // The register flow is recognized only by fromSource matching the simple class name of one
        // of the two add-baby screens.
        return AddBabyForRegisterActivity.class.getSimpleName().equals(fromSource)
                || AddBabyNewActivity.class.getSimpleName().equals(fromSource);
    }

    private void finishWithSkip() {
        // Code 88 marks a skipped result for the caller.
        setResult(88);
        finish();
    }

    /**
     * Scrolls the grid to its end once, after the first layout following setData.
     */
    private static class ScrollToBottomListener implements ViewTreeObserver.OnGlobalLayoutListener {

        private final FaceScanTask task;

        public ScrollToBottomListener(FaceScanTask scanTask) {
            task = scanTask;
        }

        @Override
        public void onGlobalLayout() {
            // Scroll to the bottom
            task.activity.mRV.scrollBy(0, Integer.MAX_VALUE);

            // Remove the listener to avoid multiple calls
            task.activity.mRV.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }

    /**
     * Every cell gets a bottom gap, and each cell except the third in a row gets a right gap. A
     * view with no adapter position (-1) gives (−1 + 1) % 3 == 0 and so gets the third-column
     * offsets.
     */
    public static class GridSpacingDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            // 每行3个，每个item的间距为5dp
            if ((position + 1) % 3 == 0) {
                // Positions 2, 5, 8 and so on end a row and get no right gap.
                outRect.set(0, 0, 0, gridSpacing);
            } else {
                outRect.set(0, 0, gridSpacing, gridSpacing);
            }
        }
    }

    // ====================== 保存结果 ======================
    private void saveSelectedMoments() {
        // Resets the AI core and marks AI as closed for this baby before saving.
        SolteFenAI.getInstance().configureDefault();
        if (baby != null) {
            AiFaceHelper.recordAiClosed(String.valueOf(baby.getBabyId()));
        }

        SparseArray<NEvents> events = new SparseArray<>();
        List<NMoment> moments = new ArrayList<>();
        OfflineDataCacheHelper cacheHelper = OfflineDataCacheHelper.getInstance();
        // Works from a copy so that later changes to allFaces do not affect the loop.
        ArrayList<AiFaceSelection> faces = new ArrayList<>(allFaces);

        boolean existPicture = false;
        for (AiFaceSelection entity : faces) {
            if (entity == null || !entity.isSelected()) {
                continue;
            }

            NMoment m = NMoment.createByTHAIFast(babyId, relationship, entity);
            // Marks these moments with upload type 1 before they are queued.
            m.a_upload_type = 1;
            if (!existPicture && m.isPicture()) {
                existPicture = true;
            }
            moments.add(m);

            long gmt = m.getTaken_at_gmt();
            // Moments taken on the same day share one key, so they share one event.
            int yyyymmdd = (int) DateUtils2.toYyyymmdd(gmt);
            try {
                // Events are reused per day. Otherwise the existing event or birthday for that
                // time is looked up, and a new event is created and saved if neither exists.
                NEvents e = events.get(yyyymmdd);
                if (e == null) {
                    e = NEventsFactory.getInstance().getEventOrBirthday(m.baby_id, cacheHelper, gmt);
                    if (e == null) {
                        e = MomentPostOffice.createAndSaveEvent(cacheHelper, m.baby_id, gmt, relationship);
                    }
                    events.put(yyyymmdd, e);
                }
                // Any error while resolving the event is swallowed, and the moment is still saved
                // with whatever event_id it already had.
                m.event_id = e.id;
            } catch (Throwable err) {
            }
        }
        // The flag is set only in the register flow and only when at least one saved moment is a
        // picture.
        if (isRegisterFlow() && existPicture) {
            AppState.registerHasAiPicture = true;
        }
        MomentPostOffice.addUploadUser(babyId);
        saveMomentsToDb(cacheHelper, events, moments);
    }

    // ====================== UI状态 ======================
    public void showResultState() {
        // Only the visibility of the bottom layout and the tips text change. The member lookup
        // does not affect the result.
        IMember member = FamilyMemberCache.getInstance().getCurrentMember();
        String babyName = "";
        if (member != null) {
            babyName = member.getReallyName();
        }
        bottomLayout.setVisibility(View.VISIBLE);
        mResultTipsTV.setText(Global.getFormattedString(R.string.label_ai_result_tips_end, faceCount));
    }

    private void reportErrorWithScreenshot(String from) {
        Bitmap bitmap = BitmapHelper2.captureView(mRV);
        // skip is passed as the dialog's callback, so reporting can end in the skip path.
        AiReportDialog.Companion.show(this, bitmap, from, this::skip);
    }

    private void reportSkipAndFinish() {
        // 跳过，退出前上报人脸截图
        Global.reportViewScreenshot(mRV, "ai_skip_report_img", "skip");
        // Posts UploadRefreshEvent before leaving so that listening screens can refresh.
        EventBus.getDefault().post(new UploadRefreshEvent());
        EventTracker.trackFailureEvent("ai_skip_upload", fromSource);
        // Finishing is debounced by 180 ms, which leaves the screenshot report time to start.
        ThreadHelper.debounce(this::finishWithSkip, 180);
    }

    private void finishWithAvatarStep() {
        // Only register flows go on to the avatar screen, with no faces preselected. The last
        // argument says whether the flow came from AddBabyForRegisterActivity. Every path then
        // finishes this screen.
        if (isRegisterFlow()) {
            //首页AI入口不需要跳转头像
            ImproveBabyAvatarAfterAiActivity.Companion.start(this, babyId, Collections.emptyList(), AddBabyForRegisterActivity.class.getSimpleName().equals(fromSource));
        }
        finish();
    }

    private void saveMomentsToDb(OfflineDataCacheHelper cacheHelper, SparseArray<NEvents> events, List<NMoment> moments) {
        // With nothing selected, nothing is written, uploaded or posted.
        if (moments == null || moments.isEmpty()) {
            return;
        }
        // Existing copies of these moments are deleted before the async upload so they are not
        // stored twice.
        MomentRepository.getInstance().deleteMoments(cacheHelper, moments);
        MomentUploadHelper.uploadMomentsAsync(moments);
        // Each touched event is recounted from what is now stored for its months, days and baby.
        // Anything that is not a video counts as a picture.
        for (int i = 0; i < events.size(); i++) {
            NEvents event = events.valueAt(i);
            List<NMoment> eventMoments = MomentRepository.getInstance()
                    .getMomentsPage(cacheHelper, event.months, event.days, event.baby_id);

            if (eventMoments == null || eventMoments.isEmpty()) {
                continue;
            }

            int pictures = 0;
            int videos = 0;
            for (NMoment m : eventMoments) {
                if (m.isVideo()) {
                    videos++;
                } else {
                    pictures++;
                }
            }
            event.pictures_count = pictures;
            event.videos_count = videos;
            NEventsFactory.getInstance().saveEventPlainWithCursorOnly(cacheHelper, event);
        }
        // The cache helper passed in from saveSelectedMoments is closed here, after the last
        // database use.
        cacheHelper.close();
        Global.saveLastUploadTime(babyId);

        // Posting the reload tells listening timelines to reload from the database, and
        // interrupted upload tasks are restored.
        EventBus.getDefault().post(new TimelineReloadDataFromDBEvent());
        UploadTaskManager.getInstance().restoreTasks();
        // Logs the number of moments saved against the number of faces found at upload.
        EventTracker.trackFailureReasons("A_AI_count", moments.size() + "", uploadCount + "");
    }

    private void loadFacesInBackground() {
        showDataLoadProgressDialog();
        // The task passes its results back to the UI thread. The progress dialog is hidden there
        // only if faces were found.
        ThreadHelper.runOnIO(new FaceScanTask(this));
    }

    private void smoothScrollForNewRow() {
        // Automatic scrolling pauses while the user is looking around the list.
        if (userScrolled) {
            return;
        }

        GridLayoutManager layoutManager = (GridLayoutManager) mRV.getLayoutManager();
        if (layoutManager == null) {
            return;
        }

        // Scrolls one and a half cells over 1.5 seconds. With 350 px cells this is 525 px, enough
        // to reveal a new row.
        int scrollOffset = (int) (itemWidth * 1.5f);
        mRV.smoothScrollBy(0, scrollOffset, null, 1500);
    }

    // ====================== 事件 ======================
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FaceSelectionEvent event) {
        // The count is adjusted by one per event rather than recounted, so it relies on each
        // toggle being reported once.
        if (event.selected) {
            faceCount++;
        } else {
            faceCount--;
        }
        showResultState();
    }

    @Override
    public void onDestroy() {
        // Removing the listener stops scan callbacks from reaching this closing screen.
        SolteFenAI.getInstance().setListener(null);

        // The AI core is reset here only outside the register flow. After an upload it has already
        // been reset by saveSelectedMoments.
        if (!isRegisterFlow()) {
            SolteFenAI.getInstance().configureDefault();
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // A full set of four selected faces is kept past destroy. Smaller sets are cleared.
        if (selectedFaces.size() < 4) {
            selectedFaces.clear();
        }
        pendingFaces.clear();
        rowBuffer.clear();
        // After an upload, allFaces is kept for the background save.
        if (!uploading) {
            allFaces.clear();
        }
    }

    /**
     * Loads the stored scan results off the main thread, then fills the activity's lists on the UI
     * thread. It holds the activity for the whole run.
     */
    private final static class FaceScanTask implements Runnable {

        private final FaceDetectionResultActivity activity;

        private FaceScanTask(FaceDetectionResultActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            // Fetches every face the AI stored from takenTime onward. This list is a copy of that
            // result.
            List<AIFaceEntity> _entityList = new ArrayList<>(SolteFenAI.getInstance().getFacesByStartTaken(activity, activity.takenTime));
            // Only child faces are kept. Collecting into a Set drops equal entities, and the order
            // of the loop below need not match the query order.
            Set<AIFaceEntity> entityList = _entityList.stream()
                    .filter(AIFaceEntity::isChild)
                    .collect(Collectors.toSet());

            List<AiFaceSelection> tempEntityList = new ArrayList<>();
            List<AIFaceEntity> tempSelected = new ArrayList<>(4);
            List<String> skippedUris = new ArrayList<>();
            for (AIFaceEntity entity : entityList) {
                // A face is skipped if its URI was already uploaded for this baby. Outside the
                // register flow, it is also skipped if the file is not valid media.
                boolean continueWhile = NMomentUploadedDao.getInstance().existsUploaded(activity.babyId, entity.getUriString());
                if (!continueWhile && !activity.isRegisterFlow()) {
                    continueWhile = !FileUtils.isValidMediaFile(entity.getUriString());
                }

                // Skipped URIs go to seenUris so live callbacks do not add them back. Each kept
                // face is wrapped, and the first four kept faces become the default selection.
                if (continueWhile) {
                    skippedUris.add(entity.getUriString());
                } else {
                    tempEntityList.add(new AiFaceSelection(entity));
                    if (tempSelected.size() < 4) {
                        tempSelected.add(entity);
                    }
                }
            }

            activity.runOnUiThread(() -> {
                // The results are dropped if the user left while the background query ran.
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                // The lists are replaced rather than added to, so reloading on every resume does
                // not duplicate faces.
                activity.selectedFaces.clear();
                activity.selectedFaces.addAll(tempSelected);
                activity.seenUris.addAll(skippedUris);
                activity.allFaces.clear();
                activity.allFaces.addAll(tempEntityList);
                onScanFinished();
            });
        }

        private void onScanFinished() {
            // With no faces to show, the screen moves straight on to the avatar step or closes.
            if (activity.allFaces.isEmpty()) {
                activity.finishWithAvatarStep();
                return;
            }

            EventTracker.trackFailureReasons("ai_scan_result_page", activity.allFaces.size() + "", activity.fromSource);
            activity.adapter.setData(activity.allFaces);
            // faceCount starts at the full list size, even though only the first four entities are
            // in selectedFaces.
            activity.faceCount = activity.allFaces.size();
            activity.showResultState();

            // Add a global layout listener to scroll to the bottom once the layout is complete
            activity.mRV.getViewTreeObserver().addOnGlobalLayoutListener(new FaceDetectionResultActivity.ScrollToBottomListener(this));
            // The live listener is installed only after allFaces is filled, so progress figures
            // and row batches build on the loaded list.
            activity.hideProgressDialog();
            // 加载缓存后，增加实时监听
            SolteFenAI.getInstance().setListener(activity.scanCallback);
        }
    }
}
