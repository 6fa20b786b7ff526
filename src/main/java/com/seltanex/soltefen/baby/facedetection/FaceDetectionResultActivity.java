/*
 * Shows a three-column grid of photos found by face detection for one baby, lets the user toggle
 * which to keep, and queues the kept ones as moments for upload. The photo list arrives as a
 * sticky EventBus event that launchActivity posts and getIntentDataInActivityBase takes and
 * removes. The selected count starts at the list size and moves by one for each click event a cell
 * posts. Upload turns every selected bean into a moment on an IO thread, stores it through the two
 * database helpers, then starts the upload service and returns the count to the caller. Skip opens
 * the invite page and returns result code 88.
 */
package com.seltanex.soltefen.baby.facedetection;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.baby.circle.facedetection.FaceDetectionBean;
import com.seltanex.soltefen.adapters.BaseRecycleViewAdapter;
import com.seltanex.soltefen.db.NMomentUploadedHelperOrm;
import com.seltanex.soltefen.db.OfflineDataCacheHelperOrm;
import com.seltanex.soltefen.events.RemoveRecommendUploadEvent;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.helper.statistics.THStatisticsUtils;
import com.seltanex.soltefen.imageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.moment.MomentPostOffice;
import com.seltanex.soltefen.moment.NMomentFactory;
import com.seltanex.soltefen.provider.BabyProvider;
import com.seltanex.soltefen.uploader.THUploadService;
import com.seltanex.soltefen.views.VideoSpace.viewHolder.BaseViewHolder;
import com.seltanex.soltefen.views.impl.activity.ActivityBase;
import com.seltanex.soltefen.widgets.THToast;
import com.soltefen.thcommon.thread.BaseRxSubscriber;

import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class FaceDetectionResultActivity extends ActivityBase{

    @BindView(R.id.face_detection_result_RV)
    RecyclerView mRV;
    @BindView(R.id.face_detection_resultTipsTV)
    TextView mResultTipsTV;

    private GridLayoutManager mLLM;
    private FaceDetectionResultAdapter mAdapter;

    /**
     * upload reads each bean's isSelected flag here to decide which photos become moments.
     */
    private List<FaceDetectionBean> mData;
    private long mBabyId;

    private OfflineDataCacheHelperOrm mDB;
    private NMomentUploadedHelperOrm mMarkDB;

    /**
     * Set to the list size on load, then changed by plus or minus one per click event; it is never
     * recounted from the beans.
     */
    private int mSelectedPhotosCount;
    /**
     * Set when upload starts and never reset in this class, so later taps only show the processing
     * toast.
     */
    private boolean isProcessing = false;

    @Override
    public int onCreateBase() {
        return R.layout.face_detection_result_activity;
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        // -1 when the extra is absent; this id is used for the baby lookup, statistics and the
        // created moments.
        mBabyId = getIntent().getLongExtra("baby_id", -1);

        // The photo list is handed over as a sticky event instead of an intent extra
        FaceDetectionResultEvent event = EventBus.getDefault().getStickyEvent(FaceDetectionResultEvent.class);
        if(event != null) {
            mData = event.data;
            // Removing the event means it is not delivered again: a later call finds none, leaves
            // mData null, and loadDataOnCreate then closes the activity.
            EventBus.getDefault().removeStickyEvent(FaceDetectionResultEvent.class);
        }
    }

    @Override
    protected void initActivityBaseView() {
        setTitle(R.string.faceDetectionResultTitle);
        setActivityHeaderCanBack(getIntent().getBooleanExtra("back", true));

        // Registration is needed to receive the cells' FaceDetectionClickEvent; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);

        mLLM = new GridLayoutManager(this, GRID_SPAN_COUNT);
        mRV.setLayoutManager(mLLM);
        mRV.addItemDecoration(new FaceDetectionResultDecoration());
        mAdapter = new FaceDetectionResultAdapter();
        mRV.setAdapter(mAdapter);
    }

    @Override
    protected void loadDataOnCreate() {
        // A missing or empty list closes the screen before the database helpers are opened, which
        // is why onDestroy checks them for null.
        if(mData == null || mData.size() < 1) {
            finish();
            return;
        }
        mSelectedPhotosCount = mData.size();

        mDB = OfflineDataCacheHelperOrm.getHelper();
        mMarkDB = NMomentUploadedHelperOrm.getHelper();

        mAdapter.setData(mData);

        refreshSelectedPhotosCount();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.face_detection_result_menu, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == R.id.menu_skip_btn) {
            FaceDetectionActivity.toInvitePageDirect(FaceDetectionResultActivity.this, mBabyId);
            THStatisticsUtils.recordEvent(mBabyId, "ai_skip_upload");
            // 88 lets the caller tell a skip apart from a finished upload, which returns
            // RESULT_OK.
            setResult(88);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);

        if(mDB != null)
            mDB.close();
        if(mMarkDB!= null)
            mMarkDB.close();
    }

    /**
     * MAIN delivery runs this on the UI thread, so the counter and the text view are only touched
     * there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FaceDetectionClickEvent event) {
        if(event.isSelected)
            mSelectedPhotosCount++;
        else
            mSelectedPhotosCount--;

        refreshSelectedPhotosCount();
    }

    /**
     * Falls back to the generic baby label when no baby matches mBabyId; the count and the name
     * fill the faceDetectionResult string.
     */
    public void refreshSelectedPhotosCount() {
        String babyname = Global.getString(R.string.baby);
        if (BabyProvider.getInstance().getBabyById(mBabyId) != null) {
            babyname = BabyProvider.getInstance().getBabyById(mBabyId).getDisplayName();
        }
        mResultTipsTV.setText(Global.getString(R.string.faceDetectionResult, mSelectedPhotosCount, babyname));
    }

    @OnClick(R.id.face_detection_resultBtn)
    void upload() {
        if(isProcessing) {
            THToast.show(R.string.label_upload_queue_state_processing);
            return;
        }
        isProcessing = true;

        // The dialog cannot be cancelled, so the user stays on this screen until onCompleted hides
        // it.
        showWaitingUncancelDialog();

        THStatisticsUtils.recordEvent(mBabyId, "ai_upload");

        // Every bean passes through the map on an IO thread; unselected ones do nothing, and null
        // is returned because only the database writes matter and the subscriber does not override
        // onNext.
        Observable.from(mData).map(new Func1<FaceDetectionBean, Object>() {
            @Override
            public Object call(FaceDetectionBean faceDetectionBean) {
                if(faceDetectionBean.isSelected) {
                    final String path = faceDetectionBean.path;
                    String relation = BabyProvider.getInstance().getBabyById(mBabyId).getRelation();
                    Date pickTime = new Date(ViewHelper.getDateTakenFromPath(path, faceDetectionBean.taken_time));

                    NMoment moment  = NMomentFactory.getInstance().createMoment(mBabyId, path, faceDetectionBean.orientation, pickTime, relation, null, null, null, null);

                    // Each moment is written before the stream completes, so the upload service
                    // started in onCompleted already has every new moment to work on.
                    MomentPostOffice.insertSimpleMoment(mDB, mMarkDB, moment);
                }
                return null;
            }
        }).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new BaseRxSubscriber<Object>() {
            // Runs on the main thread once all beans have been mapped.
            @Override
            public void onCompleted() {
                THUploadService.start();
                EventBus.getDefault().post(new RemoveRecommendUploadEvent());
                Global.saveLastUploadPhotoTime(mBabyId);
                hideProgressDialog();

                Intent intent = new Intent();
                // Reports the event-maintained counter, not a count of the moments actually
                // stored.
                intent.putExtra("check_photo_size", mSelectedPhotosCount);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * Provides the item layout and holders; each bind hands the bean at that position to its
     * holder.
     */
    public static class FaceDetectionResultAdapter extends BaseRecycleViewAdapter<FaceDetectionBean, FaceDetectionResultVH> {
        @Override
        public FaceDetectionResultVH createNewViewHolder(View itemView) {
            return new FaceDetectionResultVH(itemView);
        }

        @Override
        public void onBaseBindViewHolder(FaceDetectionResultVH holder, int position) {
            holder.bindData(getDataWithPosition(position));
        }

        @Override
        public int setLayoutContent() {
            return R.layout.face_detection_result_item;
        }
    }

    public static class FaceDetectionResultVH extends BaseViewHolder<FaceDetectionBean> {
        @BindView(R.id.face_detection_result_item_IV)
        ImageView mIV;
        @BindView(R.id.face_detection_result_item_CB)
        ImageView mCB;
        @BindView(R.id.face_detection_result_item_root)
        RelativeLayout mRoot;

        /**
         * This relies on mRoot being bound by the time super returns, and the cast assumes the
         * item sits in a grid-managed list. Every cell becomes a GRID_WIDTH square.
         */
        public FaceDetectionResultVH(View itemView) {
            super(itemView);

            GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) mRoot.getLayoutParams();
            layoutParams.width = GRID_WIDTH;
            layoutParams.height = GRID_WIDTH;
            mRoot.setLayoutParams(layoutParams);
        }

        @Override
        public void bindData(FaceDetectionBean data) {
            super.bindData(data);

            ImageLoaderHelper.getInstance().show(data.path, mIV);
            mCB.setVisibility(data.isSelected ? View.VISIBLE : View.GONE);
        }

        @OnClick(R.id.face_detection_result_item_root)
        void click() {
            // mData here is the holder's bound bean, not the activity's list. Flipping it and then
            // posting the event keeps the flag, the check mark and the activity's counter in step.
            mData.isSelected = !mData.isSelected;
            mCB.setVisibility(mData.isSelected ? View.VISIBLE : View.GONE);

            EventBus.getDefault().post(new FaceDetectionClickEvent(mData.isSelected));
        }
    }

    public static class FaceDetectionResultDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // This value is the one-based adapter position. For example, position 2 gives 3, and 3
            // % 3 == 0, so the third cell in a row gets no right gap. Position 0 gives 1, so it
            // gets a right gap. Every cell gets a bottom gap.
            int column = parent.getChildAdapterPosition(view) + 1;

            // The last item of each row gets no right spacing
            if(column % GRID_SPAN_COUNT == 0)
                outRect.set(0, 0, 0, GRID_SPACING);
            else
                outRect.set(0, 0, GRID_SPACING, GRID_SPACING);
        }
    }

    /**
     * Carries the photo list from launchActivity to the new activity instance.
     */
    public static class FaceDetectionResultEvent {
        public List<FaceDetectionBean> data;
        public FaceDetectionResultEvent(List<FaceDetectionBean> data) {
            this.data = data;
        }
    }

    /**
     * Posted by a cell on each tap with its new state, and read by onEvent to adjust the counter.
     */
    public static class FaceDetectionClickEvent {
        public boolean isSelected;
        public FaceDetectionClickEvent(boolean isSelected) {
            this.isSelected = isSelected;
        }
    }

    private static final int GRID_SPACING = DeviceUtils.dpToPx(5);
    private static final int GRID_SPAN_COUNT = 3;
    /**
     * Example: with a 1080 px screen and a 15 px spacing, (1080 - 15 * 2) / 3 = 350. That gives 3
     * cells of 350 plus 2 gaps of 15, which equals 1080. Integer division can leave up to 2 px
     * unused.
     */
    private static final int GRID_WIDTH = (DeviceUtils.screenWPixels - GRID_SPACING * (GRID_SPAN_COUNT - 1)) / GRID_SPAN_COUNT;
    /**
     * Request code used when the caller is an Activity and expects a result.
     */
    public static final int FACE_DETECTION_RESULT_ACTIVITY = 1002;
    public static void launchActivity(Context context, long baby_id, boolean back, List<FaceDetectionBean> data) {
        Intent intent = new Intent(context, FaceDetectionResultActivity.class);
        intent.putExtra("baby_id", baby_id);
        intent.putExtra("back", back);

        // The event is posted before the activity starts, so it is already waiting when the
        // activity reads it.
        EventBus.getDefault().postSticky(new FaceDetectionResultEvent(data));

        if(context instanceof Activity)
            ((Activity)context).startActivityForResult(intent, FACE_DETECTION_RESULT_ACTIVITY);
        else {
            // A non-Activity context cannot receive a result, so the selected count and the skip
            // code are lost to it.
            context.startActivity(intent);
        }
    }
}
