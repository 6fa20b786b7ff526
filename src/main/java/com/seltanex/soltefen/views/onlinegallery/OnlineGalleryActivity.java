/*
 * Lets the user pick photo moments of one baby from an event-grouped online timeline and hands
 * them back in one of three ways: as Photo objects, as moment id strings in milestone mode, or by
 * tagging them on the server when a TagEntity was posted as a sticky EventBus event. onCreate
 * consumes that sticky tag, restores the shared selection list from a retained fragment, reads the
 * intent extras and builds the adapter around that list, then loads events from the local database
 * followed by the remote service. Every load path retries on a one-second Handler delay while
 * GlobalData.isUpdateingData is set. The selection list is the same object in the activity, the
 * adapter and the retained fragment, so it survives rotation.
 */
package com.seltanex.soltefen.views.onlinegallery;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.GlobalData;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.imageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.NEvents;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.moment.NEventsFactory;
import com.seltanex.soltefen.moment.NMomentFactory;
import com.seltanex.soltefen.moment.listener.OnlyRequestBabyDataListener;
import com.seltanex.soltefen.provider.BabyProvider;
import com.seltanex.soltefen.server.factory.ImageTagServiceFactory;
import com.seltanex.soltefen.repository.server.model.Photo;
import com.seltanex.soltefen.views.home.HomeBaseActivity;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.AddTagForServer;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.AddTagForServerBean;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.AddTagRspForServer;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;
import com.seltanex.soltefen.views.impl.activity.ExtraToolbarBoundActivity;
import com.seltanex.soltefen.widgets.THToast;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.soltefen.thcommon.thread.ThreadHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import velvenor.freedom.controller.PopupMenuIconItem;
import velvenor.freedom.controller.PopupMenuWithIcon;

import org.greenrobot.eventbus.EventBus;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class OnlineGalleryActivity extends ExtraToolbarBoundActivity implements View.OnClickListener {

    /**
     * Popup offsets for the change-baby menu, converted from dp to pixels once when the class
     * loads and passed to PopupMenuWithIcon.setPosition.
     */
    private static final int DIALOG_TOP_MARGIN = DeviceUtils.dpToPx(48);
    private static final int DIALOG_RIGHT_MARGIN = DeviceUtils.dpToPx(6);

    /**
     * Used for the full-screen viewer started by enterFullScreen and also as the request code that
     * launchActivityForTag gives the caller, so onActivityResult here treats both as the same
     * case.
     */
    private static final int REQUEST_CODE_FULL_SCREEN = 1;

    /**
     * Cache read by getBaby; it may still hold an earlier baby when getBaby is asked for a
     * non-positive id.
     */
    Baby mBaby;
    private RecyclerView mListView;
    private OnlineGalleryRecyclerViewAdapter mListAdapter;
    private TextView mViewSelected;
    private Button mDone;

    /**
     * Selection bounds from the intent: min defaults to 0 and max to 1, and launchActivityForTag
     * passes -1 as max; both are handed to the adapter and used in the count text.
     */
    private int mMinCount;
    private int mMaxCount;
    private boolean mSingleMode;
    private long mBabyId;
    private boolean mShowGaldaRex;
    private boolean mShowChangeBabyBtn;
    /**
     * Selected moments, owned by RetainedFragment so the same list object is reused after a
     * configuration change; the adapter receives this reference, not a copy made here.
     */
    private List<NMoment> mSelectedMoments;
    private String mSelectedCountString;
    /**
     * Mirrors Global.isAlbumLongPressed() at creation; while false, the bottom hint toast is shown
     * and enterFullScreen records the long press.
     */
    private boolean mLongPressed;
    /**
     * Runs the one-second retries of the load methods; onDestroy clears its queue.
     */
    private Handler mHandler = new Handler();
    private PopupMenuWithIcon mChangeBabyDialog;
    /**
     * String resource for the selected-count label, chosen in initViews by whether a tag is
     * present; refreshSelectedCount formats it with the count.
     */
    private int selectStrId;
    private boolean isMilestoneMode;
    private ViewStub mMilestoneMenu;
    private LinearLayout tipsLayout;
    private TagEntity tagEntity;
    /**
     * Events currently shown. It stays null until the first load; resetAllEvents appends to it,
     * and switchOnlineBaby replaces or clears it.
     */
    private List<NEvents> mAllEvents=null;

    private ImageView tagIconIv;
    private TextView tagNameTv;
    private LinearLayout tagLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removing the sticky event consumes it, so a later launch without a tag gets null here.
        // After rotation the event is already gone, and restoreStatement takes the tag from the
        // retained fragment instead.
        tagEntity = EventBus.getDefault().removeStickyEvent(TagEntity.class);
        // Landscape runs fullscreen; the window flags are set before setContentView inflates the
        // layout.
        if (!isPortrait())
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.online_gallery);

        // Must run before initViews, because the adapter is built with mSelectedMoments and the
        // tag layout depends on tagEntity.
        restoreStatement();

        initViews();

        // Needs mViewSelected and selectStrId, which initViews sets.
        refreshSelectedCount();

        setupListener();

        getOutlineFromLocal();

        if (isPortrait())
            showToastHint();
    }

    @Override
    protected void onDestroy() {
        // Drops pending retry runnables so getOutlineFromLocal, getOutloneFromRemote or
        // switchOnlineBaby cannot run after the activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The change-baby button appears only outside milestone mode, when show_local_gallery is
        // false (its default is true) and show_change_baby is true. Its clicks reach onClick
        // through the action view's listener.
        if (!isMilestoneMode && !mShowGaldaRex && mShowChangeBabyBtn) {
            getMenuInflater().inflate(R.menu.online_gallery_change_baby, menu);

            View btn = menu.findItem(R.id.online_gallery_changeBaby).getActionView();
            btn.setOnClickListener(this);
        }

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The fragment tagged "data" is kept across configuration changes by setRetainInstance. On
     * first creation it gets a new empty list and the freshly consumed tag; on recreation both
     * fields are read back from it, overwriting the null tag produced by the already-consumed
     * sticky event.
     */
    private void restoreStatement() {
        RetainedFragment dataFragment;
        FragmentManager fm = getFragmentManager();
        dataFragment = (RetainedFragment) fm.findFragmentByTag("data");
        if (dataFragment == null) {
            dataFragment = new RetainedFragment();
            fm.beginTransaction().add(dataFragment, "data").commit();
            mSelectedMoments = new ArrayList<NMoment>();
            dataFragment.setData(mSelectedMoments);
            dataFragment.setTagEntity(tagEntity);
        } else {
            mSelectedMoments = dataFragment.getData();
            tagEntity = dataFragment.getTagEntity();
        }
    }

    /**
     * Reads all launch extras, then builds the list, the adapter and the bottom bar. Unset extras
     * fall back to min 0, max 1, the provider's current baby id, show_local_gallery true and the
     * remaining flags false.
     */
    private void initViews() {
        mMinCount = getIntent().getIntExtra("min_image_number", 0);
        mMaxCount = getIntent().getIntExtra("max_image_number", 1);
        mSingleMode = getIntent().getBooleanExtra("calendar_single", false);
        isMilestoneMode = getIntent().getBooleanExtra("extra_boolean", false);
        mBabyId = getIntent().getLongExtra("baby_id", BabyProvider.getInstance().getCurrentBabyId());
        mShowGaldaRex = getIntent().getBooleanExtra("show_local_gallery", true);
        mShowChangeBabyBtn = getIntent().getBooleanExtra("show_change_baby", false);
        mSelectedCountString = getIntent().getStringExtra("selected_count_string");
        boolean isCheckPhotoSize = getIntent().getBooleanExtra("check_photo_size", false);
        String maxCountHintString = getIntent().getStringExtra("max_count_hint_string");
        ArrayList<String> selectedPhotoIds = getIntent().getStringArrayListExtra("online_gallery_selected_photo_ids");

        mListView = (RecyclerView) findViewById(R.id.online_gallery_listview);
        // Portrait scrolls the events vertically and landscape horizontally; getCurrentDay probes
        // the list edge that matches this choice.
        if (isPortrait()) {
            mListView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        } else {
            mListView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        }

        mListAdapter = new OnlineGalleryRecyclerViewAdapter(this, mSelectedMoments, selectedPhotoIds, mMaxCount, mMinCount, mSingleMode, isCheckPhotoSize, maxCountHintString, mBabyId);
        mListAdapter.setmIsMilestone(isMilestoneMode);
        mListView.setAdapter(mListAdapter);

        mViewSelected = (TextView) findViewById(R.id.online_gallery_view_selected);
        mDone = (Button) findViewById(R.id.online_gallery_done);
        tagLayout = (LinearLayout) findViewById(R.id.tag_layout);
        tagIconIv = (ImageView) findViewById(R.id.iv_tag_icon);
        tagNameTv = (TextView) findViewById(R.id.tv_tag_name);

        // In single mode a pick returns at once through refreshSelectedImages, so portrait hides
        // the bottom bar. Landscape keeps the bar with a fixed label and an invisible Done button,
        // and shows a cancel button that routes to onBackPressed.
        if (mSingleMode) {
            if (isPortrait()) {
                findViewById(R.id.online_gallery_bottom_bar).setVisibility(View.GONE);
            } else {
                mViewSelected.setText(R.string.btn_select_from_soltefen);
                mDone.setVisibility(View.INVISIBLE);

                View cancel_btn = findViewById(R.id.online_gallery_cancel);
                cancel_btn.setVisibility(View.VISIBLE);
                cancel_btn.setOnClickListener(this);
            }
        }

        // Milestone mode swaps the bottom bar for the inflated menu stub, whose add and
        // go-timeline buttons report to onClick, and pads the list bottom by 130dp.
        if (isMilestoneMode) {
            findViewById(R.id.online_gallery_bottom_bar).setVisibility(View.GONE);
            mMilestoneMenu = (ViewStub) findViewById(R.id.photo_local_milestone_menuVS);
            mMilestoneMenu.inflate();
            findViewById(R.id.photo_local_milestone_addBtn).setOnClickListener(this);
            findViewById(R.id.tv_go_timeline).setOnClickListener(this);
            tipsLayout = (LinearLayout) findViewById(R.id.tips_layout);
            mListView.setPadding(0, 0, 0, DeviceUtils.dpToPx(130));

        }
        // Tag mode shows the tag header, switches the count label to the tag variant and renames
        // Done to Add; onClick then tags the moments instead of returning them.
        if (tagEntity != null) {
            tagLayout.setVisibility(View.VISIBLE);
            freshColor(tagEntity);
            selectStrId = R.string.online_gallery_selected_for_tag;
            mDone.setText(R.string.btn_add);
        } else {
            tagLayout.setVisibility(View.GONE);
            selectStrId = R.string.online_gallery_selected;
            mDone.setText(R.string.btn_done);
        }
        if (isPortrait()) {
            setupActionBar();
        } else {
            hideToolbar();
        }

    }

    /**
     * Title precedence: the baby's name when change-baby is enabled, then the choose-picture label
     * in milestone mode, then the home tab name in tag mode, otherwise the baby's name.
     */
    private void setupActionBar() {
        if (mShowChangeBabyBtn)
            setTitleByBabyId(mBabyId);
        else if (isMilestoneMode)
            setActivityHeaderLabel(getString(R.string.choose_pic));
        else {
            if (tagEntity != null)
                setActivityHeaderLabel(getString(R.string.home_tab_name));
            else
                setTitleByBabyId(mBabyId);
        }

        getActionbarBase().setElevation(0);
    }

    /**
     * Leaves the title unchanged when no baby is found for the id.
     */
    private void setTitleByBabyId(long babyId) {
        if (getBaby(babyId) != null)
            setActivityHeaderLabel(mBaby.getDisplayName());
    }

    /**
     * Returns null when nothing is cached and either the id is not positive or the provider finds
     * no baby. For a non-positive id, any previously cached baby is returned unchanged.
     */
    private Baby getBaby(long babyId) {
        if (mBaby == null || mBaby.id != babyId) {
            // The cached mBaby is reused only for the same id. A new lookup reaches BabyProvider
            // only with a positive id.
            if (babyId > 0)
                mBaby = BabyProvider.getInstance().getBabyById(babyId);
        }

        return mBaby;
    }

    /**
     * Colors the tag name when tag_color is set, which must be a string Color.parseColor accepts
     * such as "#RRGGBB". The icon is loaded from tag_icon with the default yellow icon as
     * placeholder, or set to that icon directly. The label becomes "<baby name> & <relation_name>"
     * when both exist, otherwise tag_name.
     */
    public void freshColor(TagEntity tag_bean) {
        if (!TextUtils.isEmpty(tag_bean.tag_color))
            tagNameTv.setTextColor(Color.parseColor(tag_bean.tag_color));

        if (!TextUtils.isEmpty(tag_bean.tag_icon))
            ImageLoaderHelper.getInstance().show(tag_bean.tag_icon, tagIconIv, R.drawable.icon_tag_default_yellow, null);
        else tagIconIv.setImageResource(R.drawable.icon_tag_default_yellow);

        if (getBaby(mBabyId) != null && !TextUtils.isEmpty(tag_bean.relation_name))
            tagNameTv.setText(mBaby.getDisplayName() + " & " + tag_bean.relation_name);
        else
            tagNameTv.setText(tag_bean.tag_name);
    }

    /**
     * Builds the popup lazily and reuses it on later clicks. The baby list is assembled through
     * ThreadHelper.runOnPrimeThread, and the popup is created and shown on the UI thread. Items
     * get indexes 0..n-1 in provider order, and the default avatar is chosen by sex.
     */
    private void setupDialog() {
        if (mChangeBabyDialog != null)
            mChangeBabyDialog.show();
        else {
            ThreadHelper.runOnPrimeThread(new Runnable() {
                @Override
                public void run() {
                    final List<PopupMenuIconItem> list = new ArrayList<>();
                    int i = 0;
                    for (Baby baby : BabyProvider.getInstance().getBabies()) {
                        int defIcon;
                        if (baby.isBoy())
                            defIcon = R.drawable.image_head_babyboy_rounded;
                        else if (baby.isGirl())
                            defIcon = R.drawable.image_head_babygirl_rounded;
                        else
                            defIcon = R.drawable.image_head_baby_rounded;

                        list.add(new PopupMenuIconItem(defIcon, baby.getAvatar(), baby.name, i++, baby));
                    }

                    OnlineGalleryActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mChangeBabyDialog = new PopupMenuWithIcon(OnlineGalleryActivity.this, list, new PopupMenuWithIcon.OnItemClickListener() {
                                @Override
                                public void onItemClick(int position, Object baby) {
                                    Baby b = (Baby) baby;
                                    if (b != null) {
                                        long id = b.id;
                                        // Picking the already-shown baby does nothing; any other
                                        // choice reloads the list through switchOnlineBaby.
                                        if (mBabyId != id) {
                                            mBabyId = id;
                                            switchOnlineBaby();
                                        }
                                    }
                                }
                            });
                            mChangeBabyDialog.setPosition(DIALOG_TOP_MARGIN, DIALOG_RIGHT_MARGIN);
                            mChangeBabyDialog.setIconSize(DeviceUtils.dpToPx(32));

                            hideProgressDialog();
                            mChangeBabyDialog.show();
                        }
                    });
                }
            });
        }
    }

    /**
     * The scroll is deferred to the first global layout so the adapter and the list have sizes;
     * removing the listener first makes it run once.
     */
    private void setupListener() {
        mListView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mListView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                String momentId = getIntent().getStringExtra("online_gallery_target_photo_id");
                if (momentId != null) {
                    // Scrolls two items past the target event, clamped to the last item. For
                    // example, event index 5 with 7 items gives min(7, 6) = 6.
                    int position = Math.min(mListAdapter.getEventIndex(momentId) + 2, mListAdapter.getItemCount() - 1);
                    mListView.scrollToPosition(position);
                } else {
                    int lastday = getIntent().getIntExtra("online_gallery_last_day", 0);
                    // A last day of -1 means scroll to the end; any other value is used directly
                    // as an adapter position, with 0 as the default.
                    if (lastday == -1) {
                        mListView.scrollToPosition(mListAdapter.getItemCount() - 1);
                    } else {
                        mListView.scrollToPosition(lastday);
                    }
                }

                // The fast-scroll widget is attached here, after layout, alongside the initial
                // scroll.
                RecyclerViewFastScroll scroller = (RecyclerViewFastScroll) findViewById(R.id.fast_scroll);
                scroller.setRecyclerView(mListView);
            }
        });

        mDone.setOnClickListener(this);
    }

    /**
     * The hint toast keeps appearing on portrait launches until a long press has been recorded
     * through enterFullScreen.
     */
    private void showToastHint() {
        mLongPressed = Global.isAlbumLongPressed();
        if (!mLongPressed) {
            View view = getLayoutInflater().inflate(R.layout.photo_local_grid_toast, (ViewGroup) findViewById(R.id.album_toast_layout_root));
            Toast mToast = new Toast(this);
            mToast.setView(view);
            mToast.setDuration(Toast.LENGTH_SHORT);
            mToast.setGravity(Gravity.BOTTOM, 0, DeviceUtils.dpToPx(45));
            mToast.show();
        }
    }

    /**
     * While a global data update runs, this retries itself every second unless the activity is
     * finishing. Otherwise it shows the cached events in reverse natural order and shows the tips
     * when there are fewer than 3 events. The progress dialog is hidden here only for a non-empty
     * list, leaving it for the remote callback otherwise.
     */
    private void getOutlineFromLocal() {
        showDataLoadProgressDialog();
        if (!GlobalData.isUpdateingData) {
            List<NEvents> events = NEventsFactory.getInstance().getAllMediaEventsInDB(mBabyId);
            if (events != null) {
                Collections.sort(events, Collections.<NEvents>reverseOrder());
                mAllEvents = events;
                mListAdapter.setEvents(events);
                mListAdapter.notifyDataSetChanged();
                if (tipsLayout != null)
                    tipsLayout.setVisibility(events.size() < 3 ? View.VISIBLE : View.GONE);
                if (events.size() > 0) {
                    hideProgressDialog();
                }
            }
            // Always follows the local pass, even when the database returned null.
            getOutloneFromRemote();
        } else {
            if (isFinishing())
                return;
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getOutlineFromLocal();
                }
            }, 1000);
        }
    }

    /**
     * An empty last-since marker means this baby's events were never synced, so the remote pass
     * re-reads the whole database afterwards instead of merging only the returned events.
     */
    private void getOutloneFromRemote() {
        String lastSince = NEventsFactory.getInstance().getEventsLastSince(mBabyId);
        final boolean isNeedReload = TextUtils.isEmpty(lastSince);
        getOutloneFromRemote(isNeedReload);
    }

    /**
     * Waits in one-second steps for a global update like the local loader. On the reload path the
     * database is read on the io scheduler and merged on the main thread. Otherwise the callback's
     * events are merged directly, and an empty adapter afterwards shows a toast and finishes the
     * activity. isSuccess is not consulted on either path.
     */
    private void getOutloneFromRemote(final boolean isNeedReload) {
        if (!GlobalData.isUpdateingData) {
            NEventsFactory.getInstance().getMyBabyAllOnlineEvents(mBabyId, new OnlyRequestBabyDataListener() {

                @Override
                public void onlyRequestBabyDataDone(boolean isSuccess, List<NEvents> mEvents) {
                    if (isNeedReload) {
                        Single.just(mBabyId)
                                .map(new Func1<Long, List<NEvents>>() {
                                    @Override
                                    public List<NEvents> call(Long babyId) {
                                        return NEventsFactory.getInstance().getAllMediaEventsInDB(babyId);
                                    }
                                })
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new BaseRxSubscriber<List<NEvents>>() {
                                    @Override
                                    public void onNext(List<NEvents> nEventses) {
                                        resetAllEvents(nEventses);
                                        hideProgressDialog();
                                    }
                                });
                    } else {
                        resetAllEvents(mEvents);
                        hideProgressDialog();
                        if (mListAdapter.getItemCount() == 0) {
                            THToast.show(R.string.soltefenNoPhotoCanSelect);
                            OnlineGalleryActivity.this.finish();
                        }
                    }
                }

            });
        } else {
            if (isFinishing())
                return;
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getOutloneFromRemote();
                }
            }, 1000);
        }
    }

    /**
     * Appends to the current list instead of replacing it, then re-sorts in reverse natural order
     * and re-binds the adapter. For example, 10 local events plus 2 returned give 12. Entries are
     * added as given, duplicates included. A null argument leaves everything unchanged.
     */
    private void resetAllEvents(List<NEvents> nEvents) {
        if(nEvents!=null){
            if(mAllEvents==null){
                mAllEvents = nEvents;
            }else {
                mAllEvents.addAll(nEvents);
            }
            Collections.sort(mAllEvents,Collections.<NEvents>reverseOrder());
            mListAdapter.setEvents(mAllEvents);
            mListAdapter.notifyDataSetChanged();
            if (tipsLayout != null)
                tipsLayout.setVisibility(mAllEvents.size() < 3 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Called after mBabyId changes. When the database has events for the new baby, they replace
     * the list, the view scrolls to the top and an incremental remote pass follows. Otherwise the
     * shared event list is emptied in place, which also empties the adapter's copy, and a full
     * remote reload is forced. During a global update it retries every second.
     */
    private void switchOnlineBaby() {
        showDataLoadProgressDialog();
        if (!GlobalData.isUpdateingData) {
            List<NEvents> events = NEventsFactory.getInstance().getAllMediaEventsInDB(mBabyId);
            setTitleByBabyId(mBabyId);
            if (events != null && events.size() > 0) {
                Collections.sort(events, Collections.<NEvents>reverseOrder());
                mListAdapter.setEvents(events);
                mListAdapter.setBabyId(mBabyId);
                mAllEvents = events;
                mListAdapter.notifyDataSetChanged();
                mListView.scrollToPosition(0);
                getOutloneFromRemote();
            } else {
                if (mAllEvents != null) {
                    mAllEvents.clear();
                } else {
                    mAllEvents = new ArrayList<>();
                }
                mListAdapter.setEvents(mAllEvents);
                mListAdapter.notifyDataSetChanged();
                getOutloneFromRemote(true);
                if (tipsLayout != null)
                    tipsLayout.setVisibility(mAllEvents.size() < 3 ? View.VISIBLE : View.GONE);
            }
        } else {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    switchOnlineBaby();
                }
            }, 1000);

        }
    }

    /**
     * Single mode shows no count. A caller-supplied format receives count, min and max in that
     * order.
     */
    private void refreshSelectedCount() {
        if (mSingleMode)
            return;

        int count = mSelectedMoments.size();

        if (mSelectedCountString != null) {
            String countString = String.format(mSelectedCountString, count, mMinCount, mMaxCount);
            if (!isPortrait()) {
                // In landscape, the text from index 2 up to, but not including, the first "/" is
                // drawn red at 18dp when the slash lies beyond index 2. For example, "ab12/20" has
                // the slash at 4, so "12" is styled; a slash at index 0 to 2 leaves the text
                // plain.
                int idx = countString.indexOf("/");
                if (idx > 2) {
                    SpannableStringBuilder style = new SpannableStringBuilder(countString);
                    ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.soltefen_red));
                    style.setSpan(span, 2, idx, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(18, true);
                    style.setSpan(sizeSpan, 2, idx, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    mViewSelected.setText(style);
                } else {
                    mViewSelected.setText(countString);
                }
            } else {
                mViewSelected.setText(countString);
            }
        } else {
            // Without a format, the count is passed as a string into the label chosen in
            // initViews.
            mViewSelected.setText(getString(selectStrId, "" + count));
        }
    }

    /**
     * In single mode the first selection ends the activity with that photo; otherwise only the
     * label updates. Public so selection changes made outside this class can report back.
     */
    public void refreshSelectedImages() {
        if (mSingleMode && mSelectedMoments.size() > 0) {
            returnPhoto();
        } else {
            refreshSelectedCount();
        }
    }

    /**
     * Posted to the UI thread so it can be called from any thread. Marking the long press stops
     * future hint toasts, and the viewer's result returns under REQUEST_CODE_FULL_SCREEN.
     */
    public void enterFullScreen(final Intent intent) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!mLongPressed)
                    Global.setAlbumLongPressed();
                startActivityForResult(intent, REQUEST_CODE_FULL_SCREEN);
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        switch (requestCode) {
            // The viewer may have changed the shared selection, so the count or the single-mode
            // return is re-evaluated and the rows are redrawn.
            case REQUEST_CODE_FULL_SCREEN:
                refreshSelectedImages();
                mListAdapter.notifyDataSetChanged();
                break;

            default:
                super.onActivityResult(requestCode, resultCode, intent);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.online_gallery_cancel:
                onBackPressed();
                break;
            case R.id.online_gallery_changeBaby:
                if (!GlobalData.isUpdateingData)
                    setupDialog();
                break;
            case R.id.online_gallery_done:
                // Done and the milestone add button both refuse to finish below the minimum and
                // show the required count instead.
                if (mSelectedMoments.size() < mMinCount) {
                    THToast.show(Global.getString(R.string.prompt_upload_photo_not_enough_num, mMinCount));
                    return;
                }
                // Without a tag the selection goes back to the caller; with one it is sent to the
                // server first.
                if (tagEntity == null)
                    returnPhotos();
                else
                    addTagForServer();
                break;
            case R.id.photo_local_milestone_addBtn: {
                if (mSelectedMoments.size() < mMinCount) {
                    THToast.show(Global.getString(R.string.prompt_upload_photo_not_enough_num, mMinCount));
                    return;
                }
                returnPhotos();
            }
            break;
            case R.id.tv_go_timeline: {
                Intent intent = new Intent();
                Global.log4Timeout("TI4OUT-10:");
                intent.setClass(this, HomeBaseActivity.class);
                // CLEAR_TOP brings back an existing home activity and removes the activities above
                // it.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

                break;
            }
        }
    }

    /**
     * Passes the current list position back as online_gallery_last_day so a later launch can
     * scroll to it. If a follow-up activity class was supplied, that activity is started with the
     * gallery markers; otherwise the caller gets RESULT_CANCELED. super then finishes.
     */
    @Override
    public void onBackPressed() {
        Intent data = new Intent();

        int day = getCurrentDay();
        data.putExtra("online_gallery_last_day", day);
        String friendlyActivityClass = getIntent().getStringExtra("online_gallery_start_new_activity");
        if (friendlyActivityClass != null) {
            data.setClassName(this, friendlyActivityClass);
            data.putExtra("from_gallery_activity", true);
            // The album type defaults to 4 when the launch extra is missing.
            data.putExtra("type", getIntent().getIntExtra("online_gallery_album_type", 4));
            startActivity(data);
        } else {
            setResult(RESULT_CANCELED, data);
        }

        super.onBackPressed();
    }

    /**
     * Returns only the first selected moment. When its id does not parse as a long, the method
     * returns with no result set and the activity stays open.
     */
    private void returnPhoto() {
        NMoment m = mSelectedMoments.get(0);
        Photo p = new Photo();
        try {
            p.id = Long.valueOf(m.id);
        } catch (Exception e) {
            return;
        }
        p.service = m.service;
        p.picture = m.getPicture();
        p.pictureLite = m.getRealPicture();
        p.picture_width = m.picture_width;
        p.picture_height = m.picture_height;
        p.content = m.content;
        p.taken_at_gmt = m.taken_at_gmt;

        Intent data = new Intent();
        data.putExtra("photo", p);
        data.putExtra("online_gallery_last_day", getCurrentDay());
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Milestone mode returns the moment ids in selection order. Other modes sort copies by
     * taken_at_gmt ascending; the array sort leaves mSelectedMoments itself unchanged.
     */
    private void returnPhotos() {
        NMoment[] selMoments = mSelectedMoments.toArray(new NMoment[mSelectedMoments.size()]);
        if(isMilestoneMode){
            String[] momentIds = new String[selMoments.length];
            for (int i = 0; i < selMoments.length; i++) {
                momentIds[i] = selMoments[i].getId();
            }
            Intent data = new Intent();
            data.putExtra("momentIds",momentIds);
            setResult(RESULT_OK,data);
            finish();
            return;
        }else {
            Arrays.sort(selMoments, new Comparator<NMoment>() {
                @Override
                public int compare(NMoment m1, NMoment m2) {
                    if (m1.taken_at_gmt < m2.taken_at_gmt) {
                        return -1;
                    } else if (m1.taken_at_gmt > m2.taken_at_gmt) {
                        return 1;
                    } else {
                        return 0;
                    }
                }
            });
        }
        Photo[] photos = new Photo[selMoments.length];

        for (int i = 0; i < selMoments.length; i++) {
            NMoment m = selMoments[i];
            Photo p = new Photo();
            try {
                p.id = Long.valueOf(m.id);
            } catch (Exception e) {
                // A moment whose id is not numeric leaves a null slot at the same index of the
                // photos array, so the array length always equals the selection size.
                continue;
            }

            p.service = m.service;
            p.picture = m.getPicture();
            p.pictureLite = m.getRealPicture();
            p.picture_width = m.picture_width;
            p.picture_height = m.picture_height;
            p.content = m.content;
            p.taken_at_gmt = m.taken_at_gmt;

            photos[i] = p;
        }

        Intent data = new Intent();
        data.putExtra("photos", photos);
        data.putExtra("online_gallery_last_day", getCurrentDay());
        String friendlyActivityClass = getIntent().getStringExtra("online_gallery_start_new_activity");
        // Mirrors onBackPressed: either forwards the photos to the follow-up activity or returns
        // them as RESULT_OK to the caller.
        if (friendlyActivityClass != null) {
            data.setClassName(this, friendlyActivityClass);
            data.putExtra("from_gallery_activity", true);
            data.putExtra("type", getIntent().getIntExtra("online_gallery_album_type", 4));
            startActivity(data);
        } else {
            setResult(RESULT_OK, data);
        }


        finish();
    }

    /**
     * Probes the child at the bottom-left edge in portrait or the top-right edge in landscape,
     * converts its adapter position through positionToMomentIndex and uses the first element.
     * Returns 0 when no child lies there.
     */
    private int getCurrentDay() {
        View view = null;
        if (isPortrait())
            view = mListView.findChildViewUnder(0, mListView.getMeasuredHeight());
        else
            view = mListView.findChildViewUnder(mListView.getMeasuredWidth(), 0);

        int day = 0;
        if (view != null) {
            int position = mListView.getChildPosition(view);


            int[] p = new int[2];
            mListAdapter.positionToMomentIndex(position, p);
            day = p[0];
        } else {
            day = 0;
        }

        return day;
    }

    /**
     * Reports result code 1 to the caller and closes.
     */
    private void switchToGaldaRex() {
        setResult(1);
        finish();
    }

    /**
     * Any orientation other than portrait, including undefined, counts as landscape throughout
     * this class.
     */
    private boolean isPortrait() {
        Configuration mConfiguration = this.getResources().getConfiguration(); //获取设置的配置信息
        int ori = mConfiguration.orientation; //获取屏幕方向

        return ori == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * Adds the tag only to selected moments where traverseList gives a negative result for the tag
     * id, or for the tag name when the id is empty. If every moment already has it, the activity
     * finishes with no result. On success the local moments are updated and RESULT_OK is returned;
     * on error a toast is shown and the activity stays open.
     */
    private void addTagForServer() {
        if (mSelectedMoments == null || mSelectedMoments.size() == 0)
            return;
        List<AddTagForServerBean> list = new ArrayList<>();
        // One single-element tag list is shared by every request bean.
        List<TagEntity> tagEntities = Arrays.asList(tagEntity);
        for (NMoment moment : mSelectedMoments) {
            String tag_id = TextUtils.isEmpty(tagEntity.tag_id) ? tagEntity.tag_name : tagEntity.tag_id;
            if (moment.traverseList(tag_id) < 0)
                list.add(new AddTagForServerBean(moment.getId(), moment.taken_at_gmt / 1000, tagEntities, moment.type));
        }
        if (list.size() == 0) {
            finish();
            return;
        }
        AddTagForServer params = new AddTagForServer(mBabyId, list);
        showDataLoadProgressDialog();
        ImageTagServiceFactory.addTagToMoments(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<AddTagRspForServer>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        hideProgressDialog();
                        THToast.show(R.string.prompt_add_fail);
                    }

                    @Override
                    public void onNext(AddTagRspForServer addTagRspForServer) {
                        super.onNext(addTagRspForServer);
                        freshMoments(addTagRspForServer);
                        hideProgressDialog();
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }

    /**
     * 只有当返回记录的 moment_id 与本地 moment 的 id 相同时，才把 tag_record_id 赋给返回的 tag，
     * 并把该 tag 加到本地 moment 上保存
     */
    private void freshMoments(AddTagRspForServer rsp) {
        // Ids are compared ignoring case. Each moment takes only its first matching record and is
        // saved through NMomentFactory; records with a null tag are skipped.
        for (NMoment moment : mSelectedMoments) {
            for (AddTagRspForServer.AddTagRspForServerBean bean : rsp.tagging_records) {
                if (moment.getId().equalsIgnoreCase(bean.moment_id) && bean.tag != null) {
                    bean.tag.tag_record_id = bean.tag_record_id;
                    moment.addTag(bean.tag);

                    NMomentFactory.getInstance().updateMomentFromServer(moment, "online_gallery_tag");
                    break;
                }
            }
        }
    }

    /**
     * The tag travels as a sticky EventBus event rather than an intent extra and is consumed in
     * onCreate. A max of -1 is passed, and a null tag launches nothing.
     */
    public static void launchActivityForTag(Activity activity, TagEntity tagEntity) {
        if (tagEntity == null)
            return;
        Intent i = new Intent(activity, OnlineGalleryActivity.class);
        i.putExtra("max_image_number", -1);
        EventBus.getDefault().postSticky(tagEntity);
        activity.startActivityForResult(i, REQUEST_CODE_FULL_SCREEN);
    }

    /**
     * Headless fragment that outlives activity recreation and holds the selection list and tag
     * that restoreStatement puts in and takes back.
     */
    public static class RetainedFragment extends Fragment {

        private List<NMoment> data;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // retain this fragment
            setRetainInstance(true);
        }

        public List<NMoment> getData() {
            return data;
        }

        public void setData(List<NMoment> data) {
            this.data = data;
        }

        /**
         * Kept here because the sticky event that first supplied the tag is removed in onCreate
         * and cannot be read again after rotation.
         */
        private TagEntity tagEntity;

        public TagEntity getTagEntity() {
            return tagEntity;
        }

        public void setTagEntity(TagEntity tagEntity) {
            this.tagEntity = tagEntity;
        }
    }
}
