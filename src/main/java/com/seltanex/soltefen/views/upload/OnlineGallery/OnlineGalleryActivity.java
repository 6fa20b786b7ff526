/*
 * Lets the user pick photos from one baby's online events and hands the picks back to the caller
 * in one of several ways, chosen by launch extras. onCreate takes any sticky TagEntity from
 * EventBus, gets the shared selection list from a retained fragment, builds the adapter around
 * that list, and then loads events. Events load first from the local database and then from the
 * server, and both steps wait in one-second retries while GlobalData.isUpdateingData is true. The
 * selection is then returned as a result intent, forwarded to a named activity, posted as an
 * EventBus event, or tagged on the server, depending on the tag, mode and "from" extras.
 */
package com.seltanex.soltefen.views.upload.OnlineGallery;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.app.GlobalData;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.helper.dragToOff.DragToOffHelper;
import com.seltanex.soltefen.helper.statistics.THStatisticsUtils;
import com.seltanex.soltefen.helper.thread.ThreadExecutorHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.NEvents;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.moment.NEventsFactory;
import com.seltanex.soltefen.moment.NMomentFactory;
import com.seltanex.soltefen.moment.listener.OnlyRequestBabyDataListener;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.repository.server.factory.ImageTagServiceFactory;
import com.seltanex.soltefen.repository.server.model.Photo;
import com.seltanex.soltefen.views.ImageTag.milestone.event.MilestoneSelectOnlinePhotoEvent;
import com.seltanex.soltefen.views.image_tag.tagInstance.HeightAndWeightFamilyRecordActivity;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.AddTagForServer;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.AddTagForServerBean;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.AddTagRspForServer;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;
import com.seltanex.soltefen.views.milestone.event.AddRemoteMomentsToTagEvent;
import com.seltanex.soltefen.views.mv.widget.BottomSelectedImagesView;
import com.seltanex.soltefen.views.pig2019.home.Pig2019MainActivity;
import com.seltanex.soltefen.views.upload.OnlineGallery.adapter.OnlineGalleryRecyclerViewAdapter;
import com.seltanex.soltefen.views.onlinegallery.RecyclerViewFastScroll;
import com.seltanex.soltefen.widgets.THToast;
import com.soltefen.th_base.thread.ThreadHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import velvenor.freedom.controller.PopupMenuIconItem;
import velvenor.freedom.controller.PopupMenuWithIcon;

import org.greenrobot.eventbus.EventBus;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

/**
 * Screen that receives tap and long-press callbacks from OnlineGalleryRecyclerViewAdapter. The
 * adapter is given the same mSelectedMoments instance that this class reads, so the counts and
 * results here come from whatever that list holds when they are read.
 */
public class OnlineGalleryActivity extends ExtraToolbarBoundActivity implements View.OnClickListener, OnlineGalleryRecyclerViewAdapter.OnPhotoPressListener {
    /**
     * Request code the launchActivityForTag overloads pass to the caller's startActivityForResult,
     * so the caller can match the result when this screen returns.
     */
    public final static int REQUEST_CODE_SELECT_REMOTE_IMAGE_FOR_TAG = 123;

    /**
     * Checked in onActivityResult to refresh the count label. launchActivity also uses it as the
     * request code the caller starts this screen with.
     */
    private static final int REQUEST_CODE_FULL_SCREEN = 1;

    /**
     * Pixel offsets worked out once when the class loads. setupDialog uses them to place the
     * change-baby popup below the toolbar, near the right edge.
     */
    private static final int DIALOG_TOP_MARGIN = DeviceUtils.dpToPx(48);
    private static final int DIALOG_RIGHT_MARGIN = DeviceUtils.dpToPx(6);

    private RecyclerView mListView;
    private TextView mViewSelected, mDone;
    private PopupMenuWithIcon mChangeBabyDialog;

    /**
     * Cache filled by getBaby. It can still hold a different baby than mBabyId until getBaby is
     * called again with the new id.
     */
    Baby mBaby;
    private long mBabyId;
    private String mFromWhere;
    /**
     * Read from extras, defaulting to 0 and 1. The tag launchers pass -1 as the maximum, and
     * launchActivity passes the same value for both.
     */
    private int mMinCount, mMaxCount;
    private OnlineGalleryRecyclerViewAdapter mListAdapter;

    /** Single selection mode */
    private boolean mSingleMode;
    /**
     * Set from the "extra_boolean" extra. In this mode the bottom bar is replaced by an inflated
     * milestone menu, and returnPhotos sends back only moment ids.
     */
    private boolean isMilestoneMode;
    /**
     * Copied from Global only when showToastHint runs. longPress uses it to skip calling
     * Global.setAlbumLongPressed again once the flag is already stored.
     */
    private boolean mLongPressed;
    /**
     * Read from "show_local_gallery", which defaults to true. While it is true,
     * onCreateOptionsMenu never inflates the change-baby menu.
     */
    private boolean mShowGaldaRex;
    private boolean mShowChangeBabyBtn;

    /**
     * Optional format string taking three ints in the order selected count, min and max. When it
     * is null, refreshSelectedCount uses the selectStrId resource instead.
     */
    private String mSelectedCountString;

    /** Moments selected by the user */
    private List<NMoment> mSelectedMoments;

    /**
     * Shows the full-size preview on long press. onBackPressed gives it the first chance to handle
     * back, so an open preview closes before the screen does.
     */
    DragToOffHelper mDragToOffHelper;
    /**
     * Posts the one-second retries used while GlobalData.isUpdateingData is set.
     */
    private final Handler mHandler = new Handler();

    private LinearLayout tagLayout;
    private ImageView tagIconIv;
    private TextView tagNameTv;
    /**
     * Taken from the sticky EventBus event in onCreate. When it is non-null, Done goes through the
     * tag flow instead of plain returnPhotos.
     */
    private TagEntity tagEntity;
    private BottomSelectedImagesView mvSelectedView;

    /**
     * Inflated only in milestone mode.
     */
    private ViewStub mMilestoneMenu;
    /**
     * Found only after the milestone stub is inflated, so it stays null in other modes and every
     * use checks for null.
     */
    private LinearLayout tipsLayout;//shown when there are fewer than three events

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here: the retained selection list must exist before initViews builds the
        // adapter around it, and selectStrId must be set before refreshSelectedCount formats the
        // label.
        super.onCreate(savedInstanceState);

        mDragToOffHelper = new DragToOffHelper(this);
        // removeStickyEvent both returns the event and clears it, so a later screen does not
        // receive the same tag. The result is null when the caller posted no TagEntity.
        tagEntity = EventBus.getDefault().removeStickyEvent(TagEntity.class);
        mFromWhere = getIntent().getStringExtra("from");
        // Landscape runs full screen and hides the toolbar later in initViews.
        if (!isPortrait()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(R.layout.online_gallery);

        // Has to run before initViews, because the adapter constructor takes mSelectedMoments.
        restoreStatement();
        initViews();
        // Runs after initViews, which sets selectStrId and reads mSelectedCountString and the
        // min/max counts.
        refreshSelectedCount();
        setupListener();

        // Starts the local load; the remote load is chained from inside it.
        getOutlineFromLocal();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The change-baby button appears only when milestone mode is off, "show_local_gallery" is
        // passed as false, and "show_change_baby" is passed as true.
        if(isMilestoneMode||mShowGaldaRex||!mShowChangeBabyBtn)
            return super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.online_gallery_change_baby, menu);
        // Clicks on the action view go to this activity's onClick, whose switch has a case for
        // R.id.online_gallery_changeBaby.
        View view = menu.findItem(R.id.online_gallery_changeBaby).getActionView();
        view.setOnClickListener(this);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Keeps the selection across configuration changes through a headless fragment tagged "data".
     * The first creation makes a new empty list and stores it in the fragment. A recreated
     * activity finds the retained fragment and reuses its list.
     */
    private void restoreStatement(){
        FragmentManager fragmentManager = getFragmentManager();
        RetainedFragment retainedFragment = (RetainedFragment)fragmentManager.findFragmentByTag("data");

        // Not retained yet: create and add it
        if(retainedFragment == null){
            retainedFragment = new RetainedFragment();
            fragmentManager.beginTransaction().add(retainedFragment, "data").commit();

            // The fragment, this activity and the adapter all share this one list instance.
            // Assigning a new list to mSelectedMoments elsewhere would split them apart.
            mSelectedMoments = new ArrayList<>();
            retainedFragment.setData(mSelectedMoments);

        }
        else{
            // Restore
            mSelectedMoments = retainedFragment.getData();
        }
    }

    private void initViews() {
        mMinCount = getIntent().getIntExtra("min_image_number", 0);
        mMaxCount = getIntent().getIntExtra("max_image_number", 1);
        mSingleMode = getIntent().getBooleanExtra("calendar_single", false);
        isMilestoneMode = getIntent().getBooleanExtra("extra_boolean", false);
        // When no baby id is passed, the current baby from BabyProvider is used.
        mBabyId = getIntent().getLongExtra("baby_id", BabyProvider.getInstance().getCurrentBabyId());
        mShowGaldaRex = getIntent().getBooleanExtra("show_local_gallery", true);
        mShowChangeBabyBtn = getIntent().getBooleanExtra("show_change_baby", false);
        mSelectedCountString = getIntent().getStringExtra ("selected_count_string");
        boolean checkPhotoSize = getIntent().getBooleanExtra("check_photo_size", false);
        String maxCountHintString = getIntent().getStringExtra ("max_count_hint_string");

        // Ids that were already chosen before this screen opened, passed to the adapter.
        ArrayList<String> selecetedPhotoIds = getIntent().getStringArrayListExtra("online_gallery_selected_photo_ids");

        mvSelectedView = findViewById(R.id.mv_selected_view);
        mListView = findViewById(R.id.online_gallery_listview);
        ViewHelper.removeRecyclerViewAnim(mListView);
        // Portrait scrolls vertically and landscape horizontally. getCurrentDay picks its probe
        // point according to this same orientation.
        if(isPortrait()) {
            mListView.setLayoutManager(new LinearLayoutManager(OnlineGalleryActivity.this
                    , LinearLayoutManager.VERTICAL
                    , false));
        }
        else{
            mListView.setLayoutManager(new LinearLayoutManager(OnlineGalleryActivity.this
                    , LinearLayoutManager.HORIZONTAL
                    , false));
        }
        mListAdapter = new OnlineGalleryRecyclerViewAdapter(this, mSelectedMoments, selecetedPhotoIds, mMaxCount, mMinCount, mSingleMode, checkPhotoSize, maxCountHintString, mBabyId);
        mListAdapter.setOnPhotoLongPressListener(this);
        mListAdapter.setmIsMilestone(isMilestoneMode);
        mListAdapter.setTagEntity(tagEntity);
        mListView.setAdapter(mListAdapter);

        mViewSelected = findViewById(R.id.online_gallery_view_selected);
        mDone = findViewById(R.id.online_gallery_done);
        tagLayout = findViewById(R.id.tag_layout);
        tagIconIv = findViewById(R.id.iv_tag_icon);
        tagNameTv = findViewById(R.id.tv_tag_name);
        View bottomBar = findViewById(R.id.online_gallery_bottom_bar);
        // MV flow: the bottom bar is hidden and BottomSelectedImagesView takes over, showing
        // thumbnails with delete and next actions.
        if ("MVListActivity".equals(mFromWhere) && mSelectedMoments != null) {//MV
            bottomBar.setVisibility(View.GONE);
            mvSelectedView.max(mMaxCount)
                    .onDelete(s -> {
                        // A one-element array lets the forEach lambda record the match, because a
                        // lambda cannot reassign a local variable.
                        final NMoment[] need = {null};
                        mSelectedMoments.forEach(nMoment -> {
                            if (s.equals(nMoment.getPicture(ImageLoaderHelper.IMG_WIDTH_SMALL))) {
                                need[0] = nMoment;
                            }
                        });
                        mSelectedMoments.remove(need[0]);
                        mListAdapter.notifyDataSetChanged();
                        return null;
                    })
                    .onClickNext(() -> {
                        // Applies the same minimum check as the Done button. For example, with a
                        // minimum of 3 and 2 moments selected, it shows a toast and returns
                        // nothing.
                        if (mSelectedMoments == null || mSelectedMoments.size() < mMinCount) {
                            THToast.show(Global.getString(R.string.prompt_upload_photo_not_enough_num, mMinCount));
                            return null;
                        }
                        returnPhotos();
                        return null;
                    });
        } else {
            mvSelectedView.setVisibility(View.GONE);
            // Single mode: in portrait the bottom bar disappears, because a tap returns the photo
            // at once. In landscape the bar stays, Done is hidden and a cancel button is shown
            // instead.
            if (mSingleMode) {
                if (isPortrait()) {
                    bottomBar.setVisibility(View.GONE);
                }
                else{
                    mViewSelected.setText (R.string.btn_select_from_soltefen);
                    mDone.setVisibility(View.INVISIBLE);
                    View btnCancel = findViewById(R.id.online_gallery_cancel);
                    btnCancel.setVisibility(View.VISIBLE);
                    btnCancel.setOnClickListener(this);
                }
            }
            if (isMilestoneMode) {
                bottomBar.setVisibility(View.GONE);
                mMilestoneMenu=findViewById(R.id.photo_local_milestone_menuVS);
                // The stub must be inflated before findViewById can reach tips_layout and the two
                // buttons inside it.
                mMilestoneMenu.inflate();
                tipsLayout = findViewById(R.id.tips_layout);
                findViewById(R.id.photo_local_milestone_addBtn).setOnClickListener(this);
                findViewById(R.id.tv_go_timeline).setOnClickListener(this);
                // 130dp of bottom padding keeps the last rows from sitting under the milestone
                // menu.
                mListView.setPadding(0, 0, 0, DeviceUtils.dpToPx(130));
            }
        }

        // A tag with a non-empty tag_id switches the header, the count string and the Done label
        // to the tagging wording. When tagLayout is absent, selectStrId stays 0 and
        // refreshSelectedCount falls back to the plain string.
        if(tagLayout != null) {
            if(tagEntity != null && !TextUtils.isEmpty(tagEntity.tag_id)){
                tagLayout.setVisibility(View.VISIBLE);
                freshColor(tagEntity);
                selectStrId = R.string.online_gallery_selected_for_tag;
                mDone.setText(R.string.btn_add);
            }
            else{
                tagLayout.setVisibility(View.GONE);
                selectStrId = R.string.online_gallery_selected;
                mDone.setText(R.string.btn_done);
            }
        }
        // Only portrait shows an action bar, so the title is set only there.
        if(isPortrait()) {
            setupActionBar();
        }
        else {
            hideToolbar();
        }
    }

    private void setupActionBar(){
        // Title priority: the baby's name when change-baby is enabled, then the choose-image title
        // in milestone mode, then the tab name when a tag is present, and otherwise the baby's
        // name.
        if(mShowChangeBabyBtn)
            setTitleByBabyId(mBabyId);
        else if(isMilestoneMode){
            setHeaderTitle(getString(R.string.choose_image));
        }else if (tagEntity != null){
            setHeaderTitle(getString(R.string.home_tab_name));
        }else {
            setTitleByBabyId(mBabyId);
        }
        getActionbarBase().setElevation(0);//no shadow
    }

    private void setTitleByBabyId(long babyId){
        // Leaves the title unchanged when no baby is found for the id.
        if(getBaby(babyId) != null)
            setHeaderTitle(mBaby.getDisplayName());
    }

    /**
     * A babyId of 0 or less never triggers a lookup; the baby found is kept in mBaby and
     * returned on later calls for the same id.
     */
    private Baby getBaby(long babyId){
        // For example, with mBaby holding id 5, a call with 7 looks up the new baby, while a call
        // with 0 returns whatever mBaby already holds, which may be null or a different baby.
        if((mBaby == null || mBaby.id != babyId) && babyId > 0)
            mBaby = BabyProvider.getInstance().getBabyById(babyId);
        return mBaby;
    }

    // Applies the tag's color, icon and name to the tag header
    public void freshColor(TagEntity tag) {
        // tag_color must be a string that Color.parseColor accepts, such as #RRGGBB.
        if(!TextUtils.isEmpty(tag.tag_color)) {
            tagNameTv.setTextColor(Color.parseColor(tag.tag_color));
        }
        if(!TextUtils.isEmpty(tag.tag_icon)) {
            ImageLoaderHelper.getInstance().show(tag.tag_icon, tagIconIv, R.drawable.icon_tag_default_yellow, null);
        }else{
            tagIconIv.setImageResource(R.drawable.icon_tag_default_yellow);
        }
        // With both a baby name and a relation_name, the label reads "<baby name> &
        // <relation_name>". Otherwise it falls back to tag_name.
        if(getBaby(mBabyId) != null && !TextUtils.isEmpty(tag.relation_name)) {
            tagNameTv.setText(mBaby.getDisplayName() + " & " + tag.relation_name);
        }else {
            tagNameTv.setText(tag.tag_name);
        }
    }

    /**
     * String resource for the count label. It is chosen in initViews and formatted with the
     * selected count and mMaxCount.
     */
    private int selectStrId;

    /**
     * Builds the baby popup once and reuses it afterwards. The list of babies is built on an IO
     * thread, and the popup is created and shown on the UI thread. Each item carries its Baby as
     * the tag. Picking the baby already shown does nothing; picking another one updates mBabyId
     * and calls switchOnlineBaby.
     */
    private void setupDialog(){
        if(mChangeBabyDialog != null){
            mChangeBabyDialog.show();
        }
        else {
            ThreadHelper.runOnIO(() -> {
                List<PopupMenuIconItem> babies = new ArrayList<>();
                int position = 0;
                for(Baby b : BabyProvider.getInstance().getBabies()){
                    int res;
                    // Avatar placeholder chosen by gender, with a neutral image when neither isBoy
                    // nor isGirl is true.
                    if(b.isBoy())
                        res = R.drawable.image_head_babyboy_rounded;
                    else if(b.isGirl())
                        res = R.drawable.image_head_babygirl_rounded;
                    else
                        res = R.drawable.family_tree_baby_avatar;
                    babies.add(new PopupMenuIconItem(res, b.getAvatar(), b.name, position++, b));
                }
                runOnUiThread(()->{
                    mChangeBabyDialog = new PopupMenuWithIcon(this, babies, new PopupMenuWithIcon.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position, Object tag) {
                            Baby b = (Baby)tag;
                            if(b != null){
                                long babyId = b.id;
                                if(mBabyId != babyId){
                                    mBabyId = babyId;
                                    switchOnlineBaby();
                                }
                            }
                        }
                    });
                    mChangeBabyDialog.setPosition(DIALOG_TOP_MARGIN, DIALOG_RIGHT_MARGIN);
                    mChangeBabyDialog.setIconSize(DeviceUtils.dpToPx(32));
                    // Closes a progress dialog that may still be open from loading before the
                    // popup appears.
                    hideProgressDialog();
                    mChangeBabyDialog.show();
                });
            });
        }
    }

    private void setupListener(){
        // Waits for the first layout so the adapter and RecyclerView sizes exist before scrolling
        // to the starting position.
        mListView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed at once so the initial scroll runs only on the first layout pass.
                mListView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                String targetId = getIntent().getStringExtra("online_gallery_target_photo_id");
                if(targetId != null){
                    int index = mListAdapter.getEventIndex(targetId);
                    // Scrolls two positions past the target event, capped at the last item. For
                    // example, event index 10 goes to position 12, but with 8 items it goes to
                    // position 7.
                    index += 2;
                    index = Math.min(index, mListAdapter.getItemCount() - 1);
                    mListView.scrollToPosition(index);
                }
                else {
                    int lastDay = getIntent().getIntExtra("online_gallery_last_day", 0);
                    // -1 means scroll to the end; any other value is used directly as an adapter
                    // position.
                    if(lastDay == -1)
                        mListView.scrollToPosition(mListAdapter.getItemCount()-1);
                    else
                        mListView.scrollToPosition(lastDay);
                }

                // The fast-scroll bar is attached only after the list has laid out.
                RecyclerViewFastScroll fastScroll = findViewById(R.id.fast_scroll);
                fastScroll.setRecyclerView(mListView);
            }
        });
        mDone.setOnClickListener(this);
    }

    /**
     * Shows the long-press hint toast until the user has long-pressed once. That fact is stored
     * through Global, so the hint stops showing in later sessions too.
     */
    private void showToastHint(){
        mLongPressed = Global.isAlbumLongPressed();
        if(mLongPressed){
            return;
        }

        View layout = getLayoutInflater().inflate(R.layout.photo_local_grid_toast, (ViewGroup)findViewById(R.id.album_toast_layout_root));
        Toast toast = new Toast(this);
        toast.setView(layout);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.BOTTOM, 0, DeviceUtils.dpToPx(45));
        toast.show();
    }
    /**
     * The event list currently handed to the adapter. The local load replaces it, and
     * resetAllEvents appends remote results to it in place.
     */
    private List<NEvents> mAllEvents = null;

    /**
     * While GlobalData.isUpdateingData is true, retries every second until the activity is
     * finishing. Otherwise it loads the baby's media events from the database and sorts them with
     * reverseOrder, which reverses NEvents' natural ordering. The progress dialog is hidden here
     * only when at least one event is found; otherwise it stays up for the remote load.
     */
    private void getOutlineFromLocal(){
        showDataLoadProgressDialog();
        if(!GlobalData.isUpdateingData) {
            List<NEvents> events = NEventsFactory.getInstance().getAllMediaEventsInDB(mBabyId);
            if(events != null) {
                Collections.sort(events, Collections.reverseOrder());
                mAllEvents = events;
                mListAdapter.setEvents(events);
                mListAdapter.notifyDataSetChanged();
                if (tipsLayout != null) {
                    // Tips appear when there are fewer than three events: 2 events show them, and
                    // 3 or more hide them.
                    tipsLayout.setVisibility(events.size() < 3 ? View.VISIBLE : View.GONE);
                }

                if(events.size() > 0) {
                    hideProgressDialog();
                    if(isPortrait()) {
                        showToastHint();
                    }
                }
            }

            // The remote load runs even when local events were found, so the list can grow after
            // the first display.
            getOutloneFromRemote();
        }
        else{
            if(isFinishing())
                return;
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getOutlineFromLocal();
                }
            }, 1000);
        }
    }

    private void getOutloneFromRemote() {
        // When no "last since" value is stored for this baby, the remote load is treated as
        // needing a full reload from the database afterward.
        boolean isNeedReload = TextUtils.isEmpty(NEventsFactory.getInstance().getEventsLastSince(mBabyId));
        getOutloneFromRemote(isNeedReload);
    }

    private void getOutloneFromRemote(boolean isNeedReload){
        // Two outcomes after the server request. With reload, the database is queried again off
        // the main thread. Without it, the list from the listener is merged directly. Either way,
        // an empty result toasts and finishes the screen after 500ms.
        if(!GlobalData.isUpdateingData) {
            NEventsFactory.getInstance().getMyBabyAllOnlineEvents(mBabyId, new OnlyRequestBabyDataListener() {
                @Override
                public void onlyRequestBabyDataDone(boolean success, List<NEvents> list) {
                    if(isNeedReload) {
                        // The database read runs on the photo-picker scheduler, and the result is
                        // delivered on the main thread, where the adapter is updated.
                        Single.just(mBabyId).map(new Func1<Long, List<NEvents>>() {
                                    @Override public List<NEvents> call(Long babyId) {
                                        return NEventsFactory.getInstance().getAllMediaEventsInDB(babyId);
                                    }
                                })
                                .subscribeOn(ThreadExecutorHelper.photoPickerSchedulers())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new BaseRxSubscriber<List<NEvents>>() {
                                    @Override public void onNext(List<NEvents> list) {
                                        if(list == null || list.isEmpty()) {
                                            THToast.show(R.string.soltefenNoPhotoCanSelect);
                                            ThreadHelper.postOnUIDelayed(()->{
                                                finish();
                                            }, 500);
                                        }
                                        else{
                                            resetAllEvents(list);
                                            hideProgressDialog();
                                        }
                                    }
                                });
                    }
                    else{
                        // Merges the remote list first and then checks the adapter, so an empty
                        // local list plus an empty remote list ends the screen.
                        resetAllEvents(list);

                        if(mListAdapter.getEvents() == null || mListAdapter.getEvents().isEmpty()) {
                            THToast.show(R.string.soltefenNoPhotoCanSelect);
                            ThreadHelper.postOnUIDelayed(()->{
                                finish();
                            }, 500);
                        }
                    }
                }

            });
        }
        else{
            // Same one-second polling as the local load, while a data update is in progress.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getOutloneFromRemote();
                }
            }, 1000);
        }
    }

    /**
     * A null input is ignored. The first call adopts the list itself, and later calls append to it
     * and sort again. For example, 4 local events plus 2 remote ones become a single list of 6 in
     * reverse natural order. The adapter keeps the same instance.
     */
    private void resetAllEvents(List<NEvents> events) {
        if(events != null){
            if(mAllEvents == null)
                mAllEvents = events;
            else
                mAllEvents.addAll(events);

            Collections.sort(mAllEvents, Collections.reverseOrder());
            mListAdapter.setEvents(mAllEvents);
            mListAdapter.notifyDataSetChanged();
            if (tipsLayout != null) {
                tipsLayout.setVisibility(mAllEvents != null && mAllEvents.size() < 3 ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Reloads everything for the newly chosen mBabyId. When local events exist, it shows them,
     * updates the adapter's baby id, scrolls to the top and then fetches remote updates. When none
     * exist, it empties the list and forces a remote fetch with a database reload, leaving the
     * progress dialog up until that finishes.
     */
    private void switchOnlineBaby(){
        showDataLoadProgressDialog();
        if(!GlobalData.isUpdateingData) {
            List<NEvents> events = NEventsFactory.getInstance().getAllMediaEventsInDB(mBabyId);

            setTitleByBabyId(mBabyId);
            if(events != null && events.size() > 0) {
                Collections.sort(events, Collections.reverseOrder());
                mAllEvents = events;
                mListAdapter.setEvents(events);
                mListAdapter.setBabyId(mBabyId);
                mListAdapter.notifyDataSetChanged();
                mListView.scrollToPosition(0);
                hideProgressDialog();
                getOutloneFromRemote();
            }
            else{
                // Cleared in place rather than replaced, because the adapter may hold this same
                // instance.
                if(mAllEvents != null)
                    mAllEvents.clear();
                else
                    mAllEvents = new ArrayList<>();
                mListAdapter.setEvents(mAllEvents);
                mListAdapter.notifyDataSetChanged();
                getOutloneFromRemote(true);
                if (tipsLayout != null) {
                    // Right after clearing, the size is 0, so tips become visible until
                    // resetAllEvents runs again.
                    tipsLayout.setVisibility(mAllEvents == null || mAllEvents.size() >= 3 ? View.GONE : View.VISIBLE);
                }
            }
        }
        else{
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    switchOnlineBaby();
                }
            }, 1000);
        }
    }

    /**
     * Updates the selected photo count
     */
    private void refreshSelectedCount(){
        // Single mode shows no count, since each tap returns straight away.
        if(mSingleMode) return;

        int currentSelectCount = 0;
        if(mSelectedMoments != null){
            currentSelectCount = mSelectedMoments.size();
        }
        if (mSelectedCountString != null) {
            // Arguments go in as count, min, max. For example, with 2 selected, min 1 and max 9, a
            // format "%d/%3$d" gives "2/9".
            String text = String.format (mSelectedCountString, currentSelectCount, mMinCount, mMaxCount);
            if(!isPortrait()){
                int pos_slash = text.indexOf ("/");
                // In landscape, the text from index 2 up to the slash is drawn red at 18dp. For
                // example, in "ab12/20" the slash is at 4, so "12" is highlighted. With the slash
                // at index 2 or earlier, or with no slash (-1), the text stays plain.
                if (pos_slash > 2){
                    SpannableStringBuilder ssb = new SpannableStringBuilder (text);
                    ssb.setSpan (new ForegroundColorSpan (getResources ().getColor (R.color.soltefen_red)),
                            2, pos_slash, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    ssb.setSpan (new AbsoluteSizeSpan (18, true),
                            2 , pos_slash, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    mViewSelected.setText (ssb);
                }
                else
                    mViewSelected.setText(text);
            }
            else
                mViewSelected.setText(text);
        }
        else {
            if (selectStrId == 0) {
                selectStrId = R.string.online_gallery_selected;
            }
            // Resource strings take two arguments: the selected count and mMaxCount.
            mViewSelected.setText(getString(selectStrId, currentSelectCount, mMaxCount));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch(requestCode){
            case REQUEST_CODE_FULL_SCREEN:{
                refreshSelectedCount();
                mListAdapter.notifyDataSetChanged();
                break;
            }
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        List<NMoment> moments;
        switch (v.getId()) {
            case R.id.online_gallery_done:
                // The minimum is checked before any return path. For example, with a minimum of 3
                // and 2 selected, a toast appears and nothing is returned.
                if (mSelectedMoments == null || mSelectedMoments.size() < mMinCount) {
                    THToast.show(Global.getString(R.string.prompt_upload_photo_not_enough_num, mMinCount));
                    return;
                }
                // Without a tag, photos return normally. With a tag whose callbackData is set, the
                // selection is posted as an event and the screen closes without a result.
                // Otherwise the moments are tagged on the server.
                if(tagEntity == null) {
                    returnPhotos();
                }else {
                    if (tagEntity.callbackData){
                        EventBus.getDefault().post (new MilestoneSelectOnlinePhotoEvent(mSelectedMoments,true));
                        finish();
                    }else{
                        addTagForServer();
                    }
                }
                break;

            case R.id.online_gallery_cancel:
                onBackPressed();
                break;

            case R.id.online_gallery_changeBaby:
                // Ignored while a data update runs, because switching baby would read the database
                // mid-update.
                if(!GlobalData.isUpdateingData)
                    setupDialog();
                break;
            case R.id.photo_local_milestone_addBtn:
            {
                // Milestone add button: same minimum check as Done, then returnPhotos, which sends
                // back ids in milestone mode.
                moments = mSelectedMoments;
                if (moments == null || moments.size() < mMinCount) {
                    THToast.show(Global.getString(R.string.prompt_upload_photo_not_enough_num, mMinCount));
                    return;
                }
                returnPhotos();
                break;
            }
            case R.id.tv_go_timeline: {
                Global.log4Timeout("TI4OUT-10:");
                // Opens Pig2019MainActivity from the milestone tips link; this screen stays in
                // place.
                Pig2019MainActivity.launch(this, true);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // An open drag-to-dismiss preview takes the back press first.
        if(mDragToOffHelper != null && mDragToOffHelper.handleBackPressed())
            return;

        Intent backData = new Intent();
        // The visible position is saved so the caller can pass it back as
        // "online_gallery_last_day" to restore the scroll on the next open.
        int lastDay = getCurrentDay();
        backData.putExtra("online_gallery_last_day", lastDay);
        String startNewActivity = getIntent().getStringExtra("online_gallery_start_new_activity");
        // When a follow-up activity class name was passed, that activity is started with the back
        // data instead of returning a result. The album type defaults to 4 when the extra is
        // missing.
        if(startNewActivity != null) {
            backData.setClassName(this, startNewActivity);
            backData.putExtra("from_gallery_activity", true);
            backData.putExtra("preview_type", getIntent().getIntExtra("online_gallery_album_type", 4));
            startActivity(backData);
        }
        else
            setResult(Activity.RESULT_CANCELED, backData);
        super.onBackPressed();
    }

    /**
     * Returns a single photo to the caller
     */
    private void returnPhoto(NMoment nMoment) {
        // The single-mode return. If the moment id does not parse as a long, the method returns
        // without a result and the screen stays open. For MVMakerActivity, pictureLite uses the
        // small-width picture; for every other caller, it repeats the real picture.
        Photo photo = new Photo();
        try {
            photo.id = Long.valueOf(nMoment.id);
        } catch (Exception e) {
            return;
        }

        photo.service = nMoment.service;
        photo.picture = nMoment.getRealPicture();
        if ("MVMakerActivity".equals(mFromWhere)) {
            photo.pictureLite = nMoment.getPicture(ImageLoaderHelper.IMG_WIDTH_SMALL);
        } else {
            photo.pictureLite = nMoment.getRealPicture();
        }
        photo.picture_width = nMoment.picture_width;
        photo.picture_height = nMoment.picture_height;
        photo.content = nMoment.content;
        photo.taken_at_gmt = nMoment.taken_at_gmt;

        Intent intent = new Intent ();
        intent.putExtra("photo", photo);
        intent.putExtra("online_gallery_last_day", getCurrentDay());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private void returnPhotos() {
        if(mSelectedMoments == null)
            return;

        // Copied into an array, so the sort below does not reorder the shared selection list.
        NMoment[] moments = new NMoment[mSelectedMoments.size()];
        moments = mSelectedMoments.toArray(moments);
        // Milestone mode returns only the moment ids, in selection order.
        if ( isMilestoneMode){
            String[] momentIds = new String[moments.length];
            for(int i = 0; i < moments.length; i++){
                String momentId = moments[i].getId();
                momentIds[i] = momentId;
            }
            Intent intent = new Intent();
            intent.putExtra("momentIds",momentIds);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }else {
            // Photos are sorted by taken_at_gmt, oldest first, except for MVListActivity, which
            // keeps the order of selection. For example, times 30, 10, 20 become 10, 20, 30.
            if (!TextUtils.equals(mFromWhere, "MVListActivity")) {
                Arrays.sort(moments, (o1, o2) -> {
                    if (o1.taken_at_gmt < o2.taken_at_gmt)
                        return -1;
                    else if (o1.taken_at_gmt > o2.taken_at_gmt)
                        return 1;
                    else
                        return 0;
                });
            }

            Photo[] photos = new Photo[moments.length];
            for (int i = 0; i < moments.length; i++) {
                NMoment nMoment = moments[i];
                Photo photo = new Photo();
                try {
                    // An id that does not parse skips the moment, and that index of photos stays
                    // null, because the array keeps its full length.
                    photo.id = Long.valueOf(nMoment.id);
                } catch (Exception e) {
                    continue;
                }

                photo.service = nMoment.service;
                photo.picture = nMoment.getRealPicture();
                photo.pictureLite = nMoment.getRealPicture();
                photo.picture_width = nMoment.picture_width;
                photo.picture_height = nMoment.picture_height;
                photo.content = nMoment.content;
                photo.taken_at_gmt = nMoment.taken_at_gmt;

                photos[i] = photo;
            }
            // Forwards or returns in the same way as onBackPressed, but with RESULT_OK and the
            // photos attached.
            Intent backData = new Intent();
            backData.putExtra("photos", photos);
            backData.putExtra("online_gallery_last_day", getCurrentDay());
            String startNewActivity = getIntent().getStringExtra("online_gallery_start_new_activity");
            if (startNewActivity != null) {
                backData.setClassName(this, startNewActivity);
                backData.putExtra("from_gallery_activity", true);
                backData.putExtra("preview_type", getIntent().getIntExtra("online_gallery_album_type", 4));
                startActivity(backData);
            } else
                setResult(Activity.RESULT_OK, backData);
            finish();
        }
    }

    /**
     * Probes the far corner of the list: the bottom-left in portrait and the top-right in
     * landscape. It maps the child found there to an adapter position and then, through
     * positionToMomentIndex, to a pair. Only the first element of that pair is returned, and 0
     * when no child is under the point.
     */
    private int getCurrentDay(){
        int lastDay = 0;
        View topView;
        if(isPortrait()) {
            topView = mListView.findChildViewUnder(0, mListView.getMeasuredHeight());
        }
        else{
            topView = mListView.findChildViewUnder(mListView.getMeasuredWidth(), 0);
        }
        if(topView != null) {
            int position = mListView.getChildPosition(topView);
            int[] ret = new int[2];
            mListAdapter.positionToMomentIndex(position, ret);
            lastDay = ret[0];
        }
        return lastDay;
    }

    private boolean isPortrait(){
        // 1 is Configuration.ORIENTATION_PORTRAIT, so landscape and undefined orientations both
        // count as not portrait.
        return getResources().getConfiguration().orientation == 1;
    }

    @Override
    public void click(NMoment nMoment) {
        if(mSingleMode)
            returnPhoto(nMoment);
        else {
            if (TextUtils.equals(mFromWhere, "MVListActivity")) {
                if (mSelectedMoments != null) {
                    List<String> list = mSelectedMoments.stream().map(nMoment1 -> nMoment1.getPicture(ImageLoaderHelper.IMG_WIDTH_SMALL)).collect(Collectors.toList());
                    mvSelectedView.setList(list);
                    return;
                }
            }
            refreshSelectedCount();
        }
    }

    @Override
    public void longPress(NMoment nMoment, ImageView imageView) {
        // Stores the long-press flag the first time, so showToastHint stops showing the hint.
        if(!mLongPressed)
            Global.setAlbumLongPressed();

        if(mDragToOffHelper != null){
            mDragToOffHelper.showSinglePhoto(imageView, nMoment.getPicture());
        }
    }

    /**
     * HeightAndWeightFamilyRecordActivity receives the selection as an event with no server call.
     * Otherwise, only moments for which traverseList returns a negative index are sent. The lookup
     * uses tag_id, or tag_name when the id is empty. If no moment qualifies, the screen finishes
     * with the default RESULT_CANCELED.
     */
    private void addTagForServer(){
        if("HeightAndWeightFamilyRecordActivity".equals(mFromWhere)){
            EventBus.getDefault().post(new HeightAndWeightFamilyRecordActivity.RecordUpdateEvent(mSelectedMoments));
            finish();
            return;
        }
        if (mSelectedMoments == null || mSelectedMoments.size() == 0) {
            return;
        }
        List<AddTagForServerBean> list = new ArrayList<>();
        List<TagEntity> tags = Arrays.asList(tagEntity);
        for (NMoment moment : mSelectedMoments) {
            int idx = moment.traverseList(TextUtils.isEmpty(tagEntity.tag_id) ? tagEntity.tag_name : tagEntity.tag_id);
            if (idx < 0){
                // taken_at_gmt is divided by 1000 before sending. For example, 1500000 becomes
                // 1500.
                list.add(new AddTagForServerBean(moment.getId(), moment.taken_at_gmt / 1000, tags, moment.type));
                // Report suspicious moment ids
                try {
                    // Numeric ids below 10000 are reported under TAG_MOMENT_ERROR. A non-numeric
                    // id makes Long.valueOf throw, and that message is reported instead.
                    if(moment.getId() != null && Long.valueOf(moment.getId()) < 10000){
                        THStatisticsUtils.recordEventOnlyToOurServer("TAG_MOMENT_ERROR", "ID-4:" + moment.getId());
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                    THStatisticsUtils.recordEventOnlyToOurServer("TAG_MOMENT_ERROR", "ID-4E:=" + e.getMessage());
                }
            }
        }
        if (list.size() == 0) {
            finish();
            return;
        }
        AddTagForServer addTagForServer = new AddTagForServer(mBabyId, list);
        showDataLoadProgressDialog();
        // The request runs on the photo-picker scheduler, and its callbacks run on the main
        // thread.
        ImageTagServiceFactory.addTagToMoments(addTagForServer)
                .subscribeOn(ThreadExecutorHelper.photoPickerSchedulers())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<AddTagRspForServer>(){
                    @Override
                    public void onError(Throwable e) {
                        hideProgressDialog();
                        THToast.show(R.string.prompt_add_fail);
                    }

                    @Override
                    public void onNext(AddTagRspForServer response) {
                        freshMoments(response);
                        hideProgressDialog();
                        if("milestone".equals(mFromWhere)||"milestone_birthday".equals(mFromWhere)) {
                            // Maps moment_id to the returned tag. When a moment id repeats, the
                            // last record wins.
                            Map<String, TagEntity> tgs = new HashMap<>();
                            for (AddTagRspForServer.AddTagRspForServerBean tag : response.tagging_records){
                                tag.tag.tag_record_id = tag.tag_record_id;
                                tgs.put(tag.moment_id, tag.tag);
                            }
                            for (NMoment nMoment : mSelectedMoments) {
                                if (tgs.containsKey(nMoment.id)) {
                                    nMoment.tags = new ArrayList<>();
                                    nMoment.tags.add(tgs.get(nMoment.id));
                                }
                            }
                            EventBus.getDefault().post(new MilestoneSelectOnlinePhotoEvent(mSelectedMoments, false));
                        }
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }

    /**
     * For each selected moment, finds the first record whose moment_id matches ignoring case and
     * whose tag is non-null. It copies in the record id, adds the tag and saves the moment. Only
     * the matched moments go into the posted AddRemoteMomentsToTagEvent.
     */
    private void freshMoments(AddTagRspForServer response) {
        List<NMoment> list = new ArrayList<>();
        for (NMoment moment : mSelectedMoments) {
            for (AddTagRspForServer.AddTagRspForServerBean record : response.tagging_records) {
                if (moment.getId().equalsIgnoreCase(record.moment_id) && record.tag != null){
                    record.tag.tag_record_id = record.tag_record_id;
                    moment.addTag(record.tag);
                    NMomentFactory.getInstance().updateMomentFromServer(moment, "P7Xc");
                    list.add(moment);
                    break;
                }
            }
        }
        EventBus.getDefault().post(new AddRemoteMomentsToTagEvent(list));
    }

    /**
     * The tag travels as a sticky EventBus event that onCreate removes. A maximum of -1 and the
     * caller's simple class name go in as extras. A null tag launches nothing.
     */
    public static void launchActivityForTag(Activity activity, TagEntity tagEntity, long babyId){
        if(tagEntity == null)
            return;

        Intent intent = new Intent(activity, OnlineGalleryActivity.class);
        intent.putExtra("max_image_number", -1);
        intent.putExtra("baby_id", babyId);
        intent.putExtra("from", activity.getClass().getSimpleName());
        EventBus.getDefault().postSticky(tagEntity);
        activity.startActivityForResult(intent, REQUEST_CODE_SELECT_REMOTE_IMAGE_FOR_TAG);
    }

    /**
     * Same as the overload above, but with an explicit "from" key. For example, "milestone" or
     * "milestone_birthday" makes a successful tagging post MilestoneSelectOnlinePhotoEvent.
     */
    public static void launchActivityForTag(Activity activity, TagEntity tagEntity, long babyId, String fromWhereKey){
        if(tagEntity == null)
            return;

        Intent intent = new Intent(activity, OnlineGalleryActivity.class);
        intent.putExtra("max_image_number", -1);
        intent.putExtra("baby_id", babyId);
        intent.putExtra("from", fromWhereKey);
        EventBus.getDefault().postSticky(tagEntity);
        activity.startActivityForResult(intent, REQUEST_CODE_SELECT_REMOTE_IMAGE_FOR_TAG);
    }


    public static void launchActivityForTag(Activity activity, TagEntity tagEntity, long babyId,int maxImageNumber,boolean canChooseVideoOrGif,boolean callback,String fromWhereKey){
        if(tagEntity == null)
            return;

        Intent intent = new Intent(activity, OnlineGalleryActivity.class);
        intent.putExtra("max_image_number", maxImageNumber);
        intent.putExtra("baby_id", babyId);
        intent.putExtra("from", fromWhereKey);
        // These flags are set on the tag before it is posted. With callback true, Done posts the
        // selection as an event instead of calling the server.
        tagEntity.canChooseVideoOrGif= canChooseVideoOrGif;
        tagEntity.callbackData = callback;
        EventBus.getDefault().postSticky(tagEntity);
        activity.startActivityForResult(intent, REQUEST_CODE_SELECT_REMOTE_IMAGE_FOR_TAG);
    }

    /**
     * mode is used as both the minimum and the maximum, so exactly that many photos must be
     * chosen. For example, mode 3 needs 3. Mode 0 launches nothing.
     */
    public static void launchActivity(Activity activity, int mode, long babyId){
        if(mode == 0)
            return;

        Intent intent = new Intent(activity, OnlineGalleryActivity.class);
        intent.putExtra("min_image_number", mode);
        intent.putExtra("max_image_number", mode);
        intent.putExtra("baby_id", babyId);
        intent.putExtra("from", activity.getClass().getSimpleName());

        activity.startActivityForResult(intent, REQUEST_CODE_FULL_SCREEN);
    }

    /**
     * Keeps the selected moments across configuration changes
     */
    public static class RetainedFragment extends Fragment {
        /**
         * The same list instance that the activity and the adapter use as the selection.
         */
        private List<NMoment> data;

        @Override
        public void onCreate (Bundle savedInstanceState) {
            super.onCreate (savedInstanceState);
            // Keeps this fragment instance through activity recreation, so the list survives a
            // rotation. It is not saved to a Bundle, so it does not survive the process being
            // killed.
            setRetainInstance(true);
        }

        public List<NMoment> getData() {
            return data;
        }

        public void setData(List<NMoment> data) {
            this.data = data;
        }


    }
}
