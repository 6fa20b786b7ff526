/*
 * Lets the user pick moments (photos and videos) from a baby's online gallery and hands the choice
 * back to the caller. The static starters put limits, baby id and caller name into an Intent; the
 * tag starters also post a TagEntity as a sticky EventBus event, which onCreate takes back.
 * onCreate then restores the selection list from a retained fragment, builds the adapter and
 * views, shows cached events and fetches more from the server, retrying every second while
 * AppState.eventsLoading is set. The shared moments list holds the selection: it is handed to the
 * adapter and read back after each selection callback. Confirming either returns Photo objects or
 * ids via setResult, posts a shop event, starts a named next activity, or sends tag records to the
 * server.
 */
package com.seltanex.soltefen.views.upload.online_gallery;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.babies.BabyCache;
import app.callback.ResultCallback;
import app.dialog.ToastUtils;
import app.gallery2.MomentGalleryAdapter;
import app.imageloader.ImageLoader2;
import app.imageviewer.ImageViewer;
import app.support.SimpleSubscriber;

import analytics.EventTracker;
import schedulers.ThreadPools;
import eventbus.EventBus;
import models.ListHolder;

import com.seltanex.soltefen.app.AppState;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.helper.ViewUtils;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.moment.MomentRepository;
import com.seltanex.soltefen.moment.NEventsFactory;
import com.seltanex.soltefen.repository.server.factory.TagFactory;
import com.seltanex.soltefen.repository.server.model.Photo;
import com.seltanex.soltefen.views.image_tag.milestone.event.MilestoneSelectOnlinePhotoEvent;
import com.seltanex.soltefen.views.image_tag.tagInstance.HeightAndWeightFamilyRecordActivity;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.AddTagForServer;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.AddTagForServerBean;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.AddTagRspForServer;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;
import com.seltanex.soltefen.views.mv.widget.BottomSelectedImagesView;
import com.seltanex.soltefen.views.pig2019.home.Pig2019MainActivity;
import com.seltanex.soltefen.views.onlinegallery.RecyclerViewFastScroll;
import com.raldevio.shop.beans.PMPhoto;
import com.raldevio.shop.events.PMSelectImgsCallback;
import com.soltefen.th_base.thread.ThreadHelper;

import velvenor.freedom.controller.PopupMenuWithIcon;
import velvenor.freedom.controller.PopupMenuIconItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kotlin.Unit;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

/**
 * Serves as both the click listener for its own buttons and the MomentActionListener the adapter
 * calls on tap and long press.
 */
public class OnlineGalleryActivity extends ExtraToolbarBoundActivity implements View.OnClickListener, MomentGalleryAdapter.MomentActionListener
{
    /**
     * Created in onCreate; shows a large preview on long press and is asked first in
     * onBackPressed, so back closes an open preview before the screen.
     */
    public ImageViewer mediaPreviewHelper;

    /**
     * Cache for getBaby, reused while the requested id matches.
     */
    public Baby baby;

    public RecyclerView recyclerView;
    public MomentGalleryAdapter adapter;
    public TextView countView;
    public TextView confirmButton;
    public PopupMenuWithIcon babyPickerDialog;
    /**
     * Created during construction, which runs on the main thread, so the one-second retries in the
     * load methods run on the UI thread.
     */
    public final Handler uiHandler = new Handler();
    /**
     * Read from extras with defaults 0 and 1; startForTag passes -1 as the maximum. The minimum is
     * checked before every confirm path, and both appear in the count text.
     */
    public int minImageNumber;
    public int maxImageNumber;
    /**
     * Read from the "extra_boolean" extra. When true, confirm returns only moment ids, the normal
     * confirm bar is hidden and an extra stub layout is inflated instead.
     */
    public boolean returnMomentIds;
    /**
     * Starts from the intent or the cache's current baby and changes when a different baby is
     * picked in the popup.
     */
    public long babyId;
    /**
     * Set from Global.isAlbumLongPressed in showNetworkToast; while false, the hint toast is shown
     * and a long press calls Global.markAlbumLongPressed.
     */
    public boolean hasNetwork;
    public String galleryDate;
    public String targetPhotoId;
    /**
     * Either the caller's simple class name or a string given by the caller; it is compared
     * against several names to choose the bottom strip, the sort order, the picture size and the
     * tag follow-up.
     */
    public String fromActivity;
    /**
     * The only source of isPortrait, so layout direction and fullscreen follow this extra rather
     * than the device.
     */
    public boolean landscape;
    public boolean showVideo;
    /**
     * In this mode a single tap returns the photo at once and no count text is shown.
     */
    public boolean calendarSingle;
    public boolean showGaldaRex;
    public boolean showChangeBaby;
    /**
     * Format string receiving the selected count, the minimum and the maximum, in that order; when
     * null, updateCountText falls back to titleResId.
     */
    public String selectedCountFormat;

    public LinearLayout smallListHint;
    public TextView tagNameView;
    public ImageView tagIcon;
    // selected moments, kept across activity recreation by RetainedFragment
    public List moments;
    /**
     * The list the adapter shows as its event list; appendMoments adopts or extends it, and it may
     * be the very object the adapter holds.
     */
    public List taggedMoments = null;

    public LinearLayout tagLayout;
    /**
     * Tag taken from the sticky event in onCreate; when set, confirm adds this tag to the
     * selection instead of returning photos.
     */
    public TagEntity tagEntity;
    /**
     * String resource used by updateCountText when no format extra is given; set in initViews and
     * given a default if still 0.
     */
    public int titleResId;
    public BottomSelectedImagesView selectedImagesView;

    public ViewStub extraStub;


    /**
     * Delegates with request code 1.
     */
    public static void start(Activity context, int minImageNumber, int maxImageNumber, long babyId, String galleryDate, boolean showVideo)
    {
        OnlineGalleryActivity.startWithRequestCode(context, minImageNumber, maxImageNumber, babyId, galleryDate, showVideo, 1);
    }

    /**
     * Passes the count as both bounds, so exactly that many items must be picked.
     */
    public static void startForCount(Activity context, int count, long babyId)
    {
        OnlineGalleryActivity.startWithRange(context, count, count, babyId);
    }

    /**
     * A null tag launches nothing. The sticky post has to happen before the launch so onCreate can
     * take the tag back; the maximum of -1 and request code 0x7b (123) are fixed for this path.
     */
    public static void startForTag(Activity context, TagEntity tag, long babyId){
        if (tag == null){
            return;
        }

        Intent intent = new Intent(context, OnlineGalleryActivity.class);
        intent.putExtra("max_image_number", -1);
        intent.putExtra("baby_id", babyId);
        intent.putExtra("from", context.getClass().getSimpleName());

        EventBus.getDefault().postSticky(tag);
        context.startActivityForResult(intent, 0x7b);
    }

    /**
     * Sets the two flags on the caller's own tag object before posting it, so that object stays
     * changed after this call returns.
     */
    public static void startForTagWithOptions(Activity context, TagEntity tag, long babyId, int maxImageNumber,
                                              boolean canChooseVideoOrGif, boolean callbackData, String stickerDetailActivity){
        if (tag == null){
            return;
        }

        Intent intent = new Intent(context, OnlineGalleryActivity.class);
        intent.putExtra("max_image_number", maxImageNumber);
        intent.putExtra("baby_id", babyId);
        intent.putExtra("from", stickerDetailActivity);

        tag.canChooseVideoOrGif = canChooseVideoOrGif;
        tag.callbackData = callbackData;
        EventBus.getDefault().postSticky(tag);
        context.startActivityForResult(intent, 0x7b);
    }

    /**
     * Forces exactly one pick, no video, and the single-tap return used by onMomentSelected.
     */
    public static void startCalendarSingle(Activity context, long babyId, int rEQ_CODE_SELECT_IMAGE)
    {
        Intent intent = new Intent(context, OnlineGalleryActivity.class);
        intent.putExtra("min_image_number", 1);
        intent.putExtra("max_image_number", 1);
        intent.putExtra("baby_id", babyId);
        intent.putExtra("calendar_single", true);
        intent.putExtra("online_gallery_video", false);
        intent.putExtra("from", context.getClass().getSimpleName());
        context.startActivityForResult(intent, rEQ_CODE_SELECT_IMAGE);
    }

    /**
     * A maximum of 0 returns without launching; negative values are passed through.
     */
    public static void startWithRequestCode(Activity context, int minImageNumber, int maxImageNumber, long babyId, String galleryDate, boolean showVideo, int requestCode)
    {
        if (maxImageNumber == 0)
        {
            return;
        }

        Intent intent = new Intent(context, OnlineGalleryActivity.class);
        intent.putExtra("min_image_number", minImageNumber);
        intent.putExtra("max_image_number", maxImageNumber);
        intent.putExtra("baby_id", babyId);
        intent.putExtra("online_gallery_date", galleryDate);
        intent.putExtra("online_gallery_video", showVideo);
        intent.putExtra("from", context.getClass().getSimpleName());
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Goes through start, so no date, no video and request code 1.
     */
    public static void startWithRange(Activity context, int minImageNumber, int maxImageNumber, long babyId)
    {
        start(context, minImageNumber, maxImageNumber, babyId, null, false);
    }

    /**
     * setRetainInstance(true) keeps this fragment instance across configuration changes, so the
     * selection list it holds survives the activity being recreated.
     */
    public static class RetainedFragment extends Fragment
    {
        public List moments;

        public List getMoments()
        {
            return moments;
        }

        public void setMoments(List moments)
        {
            this.moments = moments;
        }

        @Override
        public void onCreate(Bundle savedInstanceState)
        {
            super.onCreate(savedInstanceState);
            this.setRetainInstance(true);
        }
    }

    /**
     * On API 30 and above the insets controller hides or shows both bar types; on older versions
     * the decor view flags are set, and passing false writes 0, clearing every flag.
     */
    private void setFullscreen(boolean fullscreen) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowInsetsController controller = getWindow().getInsetsController();
            if (controller != null) {
                if (fullscreen) {
                    controller.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                    controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
                } else {
                    controller.show(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                }
            }
        } else {
            View decorView = getWindow().getDecorView();
            int uiOptions = 0;
            if (fullscreen) {
                uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            }
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    /**
     * Needs recyclerView, adapter and confirmButton from initViews, so it must run after it.
     */
    private void initListeners()
    {
        // Scrolling waits for the first layout so the adapter's item count and positions are
        // ready.
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {
            @Override
            public void onGlobalLayout()
            {
                // Removed at once so the initial scroll and fast-scroll setup happen only once.
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                {
                    // Priority is: gallery date, then target photo id, then the last day passed
                    // back by a caller, with 0 (the top) as default.
                    if (!TextUtils.isEmpty(galleryDate))
                    {
                        int groupPos = adapter.findGroupByDate(galleryDate);
                        // Group 0 is left at the top. Otherwise the position is offset by 2 and
                        // clamped, e.g. group 5 with 40 items scrolls to 7, group 50 with 40 items
                        // to 39.
                        if (groupPos > 0)
                        {
                            recyclerView.scrollToPosition(Math.min(2 + groupPos, adapter.getItemCount() - 1));
                        }
                    }
                    else
                    {
                        targetPhotoId = getIntent().getStringExtra("online_gallery_target_photo_id");
                        if (targetPhotoId != null)
                        {
                            int groupPos = adapter.findGroupByLayout(targetPhotoId);
                            // Same offset and clamp as the date case, e.g. group 3 with 10 items
                            // gives 5, but with no check on the group index first.
                            int position = Math.min(2 + groupPos, adapter.getItemCount() - 1);
                            recyclerView.scrollToPosition(position);
                        }
                        else
                        {
                            int lastDay = getIntent().getIntExtra("online_gallery_last_day", 0);
                            // -1 scrolls to the very end; any other value is used directly as the
                            // adapter position.
                            if (lastDay == -1)
                            {
                                recyclerView.scrollToPosition(adapter.getItemCount() - 1);
                            }
                            else
                            {
                                recyclerView.scrollToPosition(lastDay);
                            }
                        }
                    }
                }

                // Wired only here, after the first layout, so the fast scroller sees a laid-out
                // list.
                RecyclerViewFastScroll fastScroll = (RecyclerViewFastScroll) findViewById(2131363484);
                fastScroll.setRecyclerView(recyclerView);
            }
        });

        confirmButton.setOnClickListener(this);
    }

    /**
     * Reads the remaining extras, builds the list and adapter, and chooses which bottom controls
     * and header appear. It relies on moments from initRetainedMoments and on tagEntity and
     * showVideo set in onCreate, which is why onCreate calls it after them.
     */
    private void initViews()
    {
        minImageNumber = getIntent().getIntExtra("min_image_number", 0);
        maxImageNumber = getIntent().getIntExtra("max_image_number", 1);
        calendarSingle = getIntent().getBooleanExtra("calendar_single", false);
        returnMomentIds = getIntent().getBooleanExtra("extra_boolean", false);
        // Without an explicit baby id, the cache's current baby is used.
        babyId = getIntent().getLongExtra("baby_id", BabyCache.getInstance().getCurrentBabyId());
        boolean checkPhotoSize = getIntent().getBooleanExtra("check_photo_size", false);
        String maxCountHintString = getIntent().getStringExtra("max_count_hint_string");
        ArrayList<String> selectedMomentIds = getIntent().getStringArrayListExtra("online_gallery_selected_photo_ids");

        // The local-gallery flag defaults to true and the change-baby flag to false;
        // onCreateOptionsMenu shows the baby menu only for false and true.
        showGaldaRex = getIntent().getBooleanExtra("show_local_gallery", true);
        showChangeBaby = getIntent().getBooleanExtra("show_change_baby", false);
        selectedCountFormat = getIntent().getStringExtra("selected_count_string");
        selectedImagesView = (BottomSelectedImagesView) findViewById(2131364609);
        recyclerView = (RecyclerView) findViewById(2131364770);
        ViewUtils.disableItemAnimations(recyclerView);

        // The two branches differ only in orientation: vertical for portrait, horizontal for
        // landscape.
        if (isPortrait())
        {
            LinearLayoutManager llm = new LinearLayoutManager(this);
            llm.setOrientation(LinearLayoutManager.VERTICAL);
            llm.setReverseLayout(false);
            recyclerView.setLayoutManager(llm);
        }
        else
        {
            LinearLayoutManager llm = new LinearLayoutManager(this);
            llm.setOrientation(LinearLayoutManager.HORIZONTAL);
            llm.setReverseLayout(false);
            recyclerView.setLayoutManager(llm);
        }

        // The adapter gets the same moments list object, which is how selections show up in this
        // activity's count and confirm code.
        adapter = new MomentGalleryAdapter(this,
                moments,
                selectedMomentIds,
                maxImageNumber,
                minImageNumber,
                calendarSingle,
                checkPhotoSize,
                maxCountHintString,
                babyId,
                showVideo);
        adapter.setListener(this);
        // Tag-select mode in the adapter follows returnMomentIds.
        adapter.setTagSelectMode(returnMomentIds);

        adapter.setTagFilter(tagEntity);

        recyclerView.setAdapter(adapter);

        countView = (TextView) findViewById(2131364795);
        confirmButton = (TextView) findViewById(2131364765);

        tagLayout = (LinearLayout) findViewById(2131365640);
        tagIcon = (ImageView) findViewById(2131364020);
        tagNameView = (TextView) findViewById(2131366159);

        View confirmLayout = findViewById(2131364762);
        // For these callers the bottom thumbnail strip replaces the confirm bar. Its delete and
        // next callbacks return Unit, which is why the two helper methods return null.
        if (("MVListActivity".equals(fromActivity)
                || "AISearchActivity".equals(fromActivity))
                && moments != null) {

            confirmLayout.setVisibility(View.GONE);

            selectedImagesView.max(maxImageNumber)
                    .onDelete(picture -> {
                        return deleteMomentByPicture(picture);
                    })
                    .onClickNext(() -> {
                        return confirmSelection();
                    });
        } else {
            if (selectedImagesView != null) {
                selectedImagesView.setVisibility(View.GONE);
            }
            // In portrait the confirm bar is hidden because a tap already returns; in landscape a
            // tips view is shown, and tapping it goes back through onClick.
            if (calendarSingle) {
                if (isPortrait()) {
                    confirmLayout.setVisibility(View.GONE);
                } else {
                    countView.setText(2131952045);
                    confirmButton.setVisibility(View.INVISIBLE);
                    View tipsView = findViewById(2131364763);
                    tipsView.setVisibility(View.VISIBLE);
                    tipsView.setOnClickListener(this);
                }
            }
            // The stub is inflated only in this mode; its two buttons are wired below, and 130dp
            // of bottom padding is reserved on the list.
            if (returnMomentIds) {
                confirmLayout.setVisibility(View.GONE);

                extraStub = (ViewStub) findViewById(2131364939);
                extraStub.inflate();

                // These two ids are handled in onClick: the first returns the selection after the
                // minimum check, the second launches Pig2019MainActivity.
                findViewById(2131364938).setOnClickListener(this);
                findViewById(2131366034).setOnClickListener(this);
                smallListHint = (LinearLayout) findViewById(2131365765);
                recyclerView.setPadding(0, 0, 0, DensityUtils.dpToPx(130));
            }
        }

        // Only a tag with a non-empty tag_id shows the header and the tag title format. A tag with
        // an empty id takes the else branch but still leaves tagEntity set, so confirm still
        // submits tags.
        if(tagLayout != null && tagEntity != null && !TextUtils.isEmpty(tagEntity.tag_id)){
            tagLayout.setVisibility(View.VISIBLE);
            bindTagHeader(tagEntity);
            titleResId = 2131953754;
            confirmButton.setText(2131951962);
        }else if(tagLayout != null){
            tagLayout.setVisibility(View.GONE);
            titleResId = 2131953753;
            confirmButton.setText(2131951997);
        }


        // Landscape hides the action bar, so no title is set there.
        if(isPortrait()){
            updateTitleForMode();
        }else{
            hideActionBar();
        }
    }

    @Override
    public void onMomentSelected(NMoment moment)
    {
        if (calendarSingle)
        {
            // In calendar mode a tap ends the screen with this one photo, without any count check.
            returnSinglePhoto(moment);
        } else {
            if (("MVListActivity".equals(fromActivity)
                    || "AISearchActivity".equals(fromActivity))
                    && moments != null) {
                // The strip is rebuilt from quarter-size URLs; deleteMomentByPicture matches
                // deletions against the same URLs.
                List<String> imageList = (List<String>) moments.stream().map(item -> getPictureUrl((NMoment) item)).collect(Collectors.toList());
                selectedImagesView.setList(imageList);
            } else {
                updateCountText();
            }
        }
    }

    @Override
    public void onMomentLongPress(NMoment moment, ImageView imageView)
    {
        // While the flag read in showNetworkToast is false, a long press records itself in Global.
        if (!hasNetwork)
        {
            Global.markAlbumLongPressed();
        }

        if (mediaPreviewHelper != null)
        {
            mediaPreviewHelper.show(imageView, moment.getPicture());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only request code 1 is handled here: the count text and every item are refreshed. Other
        // codes go to the base class.
        if (requestCode != 1)
        {
            super.onActivityResult(requestCode, resultCode, data);
        } else
        {
            updateCountText();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBackPressed()
    {
        // If the preview consumed the back press, nothing else happens.
        if (mediaPreviewHelper == null || !mediaPreviewHelper.onBackPressed())
        {
            Intent data = new Intent();
            // The last visible day goes back to the caller, who can pass it again as
            // "online_gallery_last_day" to reopen at the same place.
            data.putExtra("online_gallery_last_day", getLastVisibleDay());
            String nextActivity = getIntent().getStringExtra("online_gallery_start_new_activity");
            if (nextActivity != null)
            {
                // With a next activity named, the result intent itself is reused to start it,
                // carrying the album type (default 4); no result is set on that path.
                data.setClassName(this, nextActivity);
                data.putExtra("from_gallery_activity", true);
                data.putExtra("preview_type", getIntent().getIntExtra("online_gallery_album_type", 4));
                startActivity(data);
            } else
            {
                setResult(RESULT_CANCELED, data);
            }

            // Finishes the activity after the result or launch above.
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            // Stub button: fewer than the minimum selected (e.g. 2 of a minimum of 3) shows a
            // toast and keeps the screen open.
            case 2131364938:
                if(moments == null || moments.size() < minImageNumber) {
                    ToastUtils.showToastText(Global.getFormattedString(2131954083, minImageNumber));
                    return;
                }
                returnSelectedPhotos();
                break;
            case 2131364763:
                onBackPressed();
                break;
            // Confirm: without a tag the photos are returned; with callbackData the selection is
            // posted as an event and the screen finishes with no result set; otherwise the tag is
            // sent to the server.
            case 2131364765:
                if (moments == null || moments.size() < minImageNumber) {
                    ToastUtils.showToastText(Global.getFormattedString(2131954083, minImageNumber));
                    return;
                }
                if(tagEntity == null){
                    returnSelectedPhotos();
                }else if(tagEntity.callbackData){
                    EventBus.getDefault().post(new MilestoneSelectOnlinePhotoEvent(moments, true));
                    finish();
                }else{
                    submitTags();
                }
                break;
            case 2131364764:
                // Ignored while events are loading.
                if (!AppState.eventsLoading)
                    showBabyPicker();
                break;
            case 2131366034: {
                Global.recordHbaRepeatCall("TI4OUT-10:");
                Pig2019MainActivity.launch(this, true);
                break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        mediaPreviewHelper = new ImageViewer(this);
        // Takes the tag the tag starters posted as sticky, so it must happen before initViews
        // gives it to the adapter as a filter.
        tagEntity = (TagEntity) EventBus.getDefault().removeStickyEvent(TagEntity.class);
        fromActivity = getIntent().getStringExtra("from");
        landscape = getIntent().getBooleanExtra("online_gallery_landscape", false);
        galleryDate = getIntent().getStringExtra("online_gallery_date");
        showVideo = getIntent().getBooleanExtra("online_gallery_video", false);

        // AI search always shows videos, whatever the extra says.
        if ("AISearchActivity".equals(fromActivity)) {
            showVideo = true;
        }
        setContentView(2131559173);

        // Landscape locks landscape and goes fullscreen; otherwise portrait with bars shown.
        if (landscape) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            setFullscreen(true);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            setFullscreen(false);
        }

        // The order matters: the selection list must exist before initViews passes it to the
        // adapter; the count text needs countView and titleResId from initViews; the scroll
        // listener needs the adapter; loading comes last.
        initRetainedMoments();
        initViews();
        updateCountText();
        initListeners();
        loadLocalMoments();
    }

    /**
     * Calendar mode has no count text. With a format extra, landscape text gets color and an 18dp
     * size on the characters from index 2 up to the first "/": for "AB12/30", "/" is at 4, so "12"
     * is styled. A "/" at index 2 or lower, or none, leaves the text plain.
     */
    public final void updateCountText() {

        if (calendarSingle) return;

        int selectionCount = moments != null ? moments.size() : 0;

        if (selectedCountFormat != null)
        {
            String count = String.format(selectedCountFormat, selectionCount, minImageNumber, maxImageNumber);
            if (!isPortrait())
            {
                int index = count.indexOf("/");
                if (index > 2)
                {
                    SpannableStringBuilder str = new SpannableStringBuilder(count);
                    ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(2131100856));
                    str.setSpan(span, 2, index, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(18, true);
                    str.setSpan(sizeSpan, 2, index, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    countView.setText(str);
                }
                else
                {
                    countView.setText(count);
                }
            } else
            {
                countView.setText(count);
            }
        }
        else
        {
            // Fallback text takes the count and a range: min 9 and max 9 give "9", min 1 and max 9
            // give "1~9".
            if (titleResId == 0) {
                titleResId = 2131953753;
            }
            countView.setText(getString(titleResId, selectionCount, minImageNumber == maxImageNumber ? maxImageNumber + "" : minImageNumber + "~" + maxImageNumber));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu optionMenu)
    {
        // The baby menu appears only when not returning ids, the local-gallery extra is false and
        // change-baby is true; its action view routes to onClick, which opens the picker.
        if (!returnMomentIds)
        {
            if (!showGaldaRex && showChangeBaby)
            {
                getMenuInflater().inflate(2131689498, optionMenu);
                optionMenu.findItem(2131364764).getActionView().setOnClickListener(this);
            }
        }

        return super.onCreateOptionsMenu(optionMenu);
    }

    /**
     * On first creation a new list is made and stored in a new fragment; when the activity is
     * recreated the fragment is found by tag and its list is reused, so the selection survives
     * rotation.
     */
    public final void initRetainedMoments() {
        final String TAG = "data";
        // find the retained fragment on activity restarts
        FragmentManager fm = getFragmentManager();
        RetainedFragment dataFragment = (RetainedFragment) fm.findFragmentByTag(TAG);

        // create the fragment and data the first time
        if (dataFragment == null) {
            // add the fragment
            dataFragment = new RetainedFragment();
            fm.beginTransaction().add(dataFragment, TAG).commit();
            moments = new ArrayList();
            dataFragment.setMoments(moments);
        } else {
            // the data is still there from activity recreate
            moments = dataFragment.getMoments();
        }
    }

    /**
     * Builds one Photo from the tapped moment. A non-numeric id returns without finishing, so the
     * tap has no effect.
     */
    public final void returnSinglePhoto(NMoment moment)
    {
        Photo result = new Photo();
        try
        {
            long id = Long.valueOf(moment.id);
            result.id = id;
        } catch (Exception e)
        {
            return;
        }

        result.service = moment.service;
        result.type = moment.type;
        result.picture = moment.getRealPicture();
        // The movie maker caller gets a quarter-size lite picture; every other caller gets the
        // real picture in both fields.
        if ("MVMakerActivity".equals(fromActivity))
        {
            result.pictureLite = moment.getPicture(ImageLoader2.QUARTER_SIZE);
        } else
        {
            result.pictureLite = moment.getRealPicture();
        }
        result.picture_width = moment.picture_width;
        result.picture_height = moment.picture_height;
        result.content = moment.content;
        result.taken_at_gmt = moment.taken_at_gmt;
        result.hasBabyFace = moment.hasBabyFaces();

        // For the shop, one PMPhoto is posted as an event and no result is set; videos use
        // getPicture, other types the print picture.
        if (getIntent().getStringExtra("FOR_SHOP") != null)
        {
            PMPhoto photos[] = new PMPhoto[1];
            PMPhoto photo = new PMPhoto();
            photo.setId(moment.id);
            photo.setType(moment.type);
            photo.setService(moment.service);
            String picture = moment.isVideo() ? moment.getPicture() : moment.getPicture4Print();
            photo.setPicture(picture);
            photo.setPictureLite(moment.getRealPicture());
            photo.setPicture_width(moment.picture_width);
            photo.setPicture_height(moment.picture_height);
            photo.setContent(moment.content);
            photo.setTaken_at_gmt(moment.taken_at_gmt);
            photo.setLatitude(moment.latitude);
            photo.setLongitude(moment.longitude);
            photos[0] = photo;

            EventBus.getDefault().post(new PMSelectImgsCallback(getIntent().getStringExtra("FOR_SHOP"), photos));
        } else
        {
            Intent data = new Intent();
            data.putExtra("photo", result);
            data.putExtra("online_gallery_last_day", getLastVisibleDay());
            setResult(RESULT_OK, data);
        }

        finish();
    }

    /**
     * Turns the selection into a result. In id mode the ids are returned in selection order,
     * unsorted.
     */
    public final void returnSelectedPhotos()
    {
        if(moments == null){
            return;
        }
        NMoment[] momentArray = (NMoment[]) moments.toArray(new NMoment[0]);
        if(returnMomentIds){
            String[] momentIds = new String[momentArray.length];
            for (int i = 0; i < momentArray.length; ++i)
            {
                NMoment moment = momentArray[i];
                momentIds[i] = moment.getId();
            }

            Intent data = new Intent();
            data.putExtra("momentIds", momentIds);
            setResult(RESULT_OK, data);
            finish();
            return;
        }
        // Sorted by taken_at_gmt ascending except for MVListActivity, which keeps selection order.
        if (!TextUtils.equals(fromActivity, "MVListActivity"))
        {
            Arrays.sort(momentArray, (a, b) -> Long.compare(a.taken_at_gmt, b.taken_at_gmt));
        }

        Photo[] photoArray = new Photo[momentArray.length];
        for (int i = 0; i < momentArray.length; ++i)
        {
            NMoment moment = momentArray[i];

            Photo result = new Photo();
            try
            {
                long id = Long.parseLong(moment.id);
                result.id = id;
            } catch (Exception e)
            {
                // A non-numeric id is skipped, so that slot of photoArray stays null while the
                // array keeps its full length.
                continue;
            }

            result.service = moment.service;
            result.type = moment.type;
            result.picture = moment.getRealPicture();
            result.pictureLite = moment.getRealPicture();
            result.picture_width = moment.picture_width;
            result.picture_height = moment.picture_height;
            result.content = moment.content;
            result.taken_at_gmt = moment.taken_at_gmt;
            result.hasBabyFace = moment.hasBabyFaces();

            photoArray[i] = result;
        }

        Intent data = new Intent();
        data.putExtra("photos", photoArray);
        data.putExtra("online_gallery_last_day", getLastVisibleDay());
        String nextActivity = getIntent().getStringExtra("online_gallery_start_new_activity");

        // Three exits: a shop event built from every selected moment, a launch of the named next
        // activity with the photos, or RESULT_OK.
        if (getIntent().getStringExtra("FOR_SHOP") != null)
        {
            PMPhoto photos[] = new PMPhoto[photoArray.length];
            // Runs backwards but writes by index, so the order matches momentArray.
            for (int i = momentArray.length - 1; i >= 0; --i)
            {
                photos[i] = new PMPhoto();
                NMoment moment = momentArray[i];
                photos[i].setId(moment.id);
                photos[i].setType(moment.type);
                photos[i].setService(moment.service);
                String picture = moment.isVideo() ? moment.getPicture() : moment.getPicture4Print();
                photos[i].setPicture(picture);
                photos[i].setPictureLite(moment.getRealPicture());
                photos[i].setPicture_width(moment.picture_width);
                photos[i].setPicture_height(moment.picture_height);
                photos[i].setContent(moment.content);
                photos[i].setTaken_at_gmt(moment.taken_at_gmt);
                photos[i].setLatitude(moment.latitude);
                photos[i].setLongitude(moment.longitude);
            }

            EventBus.getDefault().post(new PMSelectImgsCallback(getIntent().getStringExtra("FOR_SHOP"), photos));
        } else if (nextActivity != null)
        {
            data.setClassName(this, nextActivity);
            data.putExtra("from_gallery_activity", true);
            data.putExtra("preview_type", getIntent().getIntExtra("online_gallery_album_type", 4));
            startActivity(data);
        } else
        {
            setResult(RESULT_OK, data);
        }

        finish();
    }

    /**
     * Title priority: baby name when baby change is allowed, then the id-mode title, then the tag
     * title, else the baby name again.
     */
    public final void updateTitleForMode() {

        if(showChangeBaby){
            updateBabyTitle(babyId);
        }else if(returnMomentIds){
            setHeaderTitle(getString(2131952359));
        }else if(tagEntity != null){
            setHeaderTitle(getString(2131952853));
        }else{
            updateBabyTitle(babyId);
        }

        getHeaderHelper().setElevation(0.0F);
    }

    public final Baby getBaby(long id) {
        // The baby is looked up once per id and cached. Non-positive ids are never looked up, and
        // the cached baby (or null) is returned.
        if ((baby == null || baby.id != id) && id > 0) {
            baby = BabyCache.getInstance().getBaby(id);
        }
        return baby;
    }

    public final void updateBabyTitle(long babyId){
        // An unknown baby leaves the title unchanged.
        Baby baby = getBaby(babyId);
        if (baby != null) {
            setHeaderTitle(baby.getDisplayName());
        }
    }

    /**
     * The popup is built once and shown again on later calls; the first time, the baby list is
     * gathered on the IO thread.
     */
    public final void showBabyPicker()
    {
        if (babyPickerDialog != null)
        {
            babyPickerDialog.show();
            return;
        }

        ThreadHelper.runOnIO(this::loadBabiesForDialog);
    }

    /**
     * Shows a custom toast 45dp above the bottom only while Global.isAlbumLongPressed is false;
     * onMomentLongPress sets that mark, so the hint stops after a long press.
     */
    public final void showNetworkToast()
    {
        hasNetwork = Global.isAlbumLongPressed();
        if (!hasNetwork)
        {
            View layout = getLayoutInflater().inflate(2131559200, (ViewGroup) findViewById(2131362082));
            Toast toast = new Toast(this);
            toast.setView(layout);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.BOTTOM, 0, DensityUtils.dpToPx(45));
            toast.show();
        }
    }

    /**
     * Sends the tag for every selected moment that does not already carry it. The
     * height-and-weight caller instead gets the raw selection as an event and the screen finishes,
     * even if nothing is selected.
     */
    public final void submitTags() {

        if ("HeightAndWeightFamilyRecordActivity".equals(fromActivity)) {
            EventBus.getDefault().post(new HeightAndWeightFamilyRecordActivity.RecordUpdateEvent(moments));
            finish();
            return;
        }

        // An empty selection does nothing and the screen stays open.
        if (moments == null || moments.size() == 0) {
            return;
        }

        List<AddTagForServerBean> scopeList = new ArrayList();

        List<TagEntity> list = Arrays.asList(tagEntity);

        AddTagForServerBean tempBean;
        for (int i = 0, len = moments.size(); i < len; i++) {
            NMoment moment = (NMoment) moments.get(i);
            // find repeat
            final String key = TextUtils.isEmpty(tagEntity.tag_id) ? tagEntity.tag_name : tagEntity.tag_id;
            int index = moment.traverseList(key);
            if (index >= 0) {
                continue;
            }

            // The time goes out in seconds: 1500000000123 ms becomes 1500000000.
            tempBean = new AddTagForServerBean(moment.getId(), moment.taken_at_gmt / 1000, list, moment.type);
            scopeList.add(tempBean);
            try {

                // Numeric ids below 10000 are reported; a non-numeric id throws in Long.valueOf,
                // which is caught and reported instead.
                if (moment.getId() != null && Long.valueOf(moment.getId()) < 10000) {
                    EventTracker.track("TAG_MOMENT_ERROR", "ID-4:" + moment.getId());
                }
            } catch (Throwable t) {
                t.printStackTrace();
                EventTracker.track("TAG_MOMENT_ERROR", "ID-4E:=" + t.getMessage());
            }

        }

        // When every moment already had the tag, the screen closes with no request and no result
        // set.
        if (scopeList.size() == 0) {
            finish();
            return;
        }

        AddTagForServer addTagForServer = new AddTagForServer(babyId, scopeList);

        showDataLoadProgressDialog();
        // The request runs on the photo picker scheduler and its result is handled on the main
        // thread.
        TagFactory.createTagRx(addTagForServer)
                .subscribeOn(ThreadPools.photoPickerScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber() {
                    // Applies the records to the selection and posts them, then finishes with
                    // RESULT_OK.
                    public void onTagSaved(AddTagRspForServer addTagRspForServer) {

                        applyTagRecords(addTagRspForServer);

                        hideProgressDialog();

                        // 里程碑自动标记
                        if ("milestone".equals(fromActivity) || "milestone_birthday".equals(fromActivity)) {

                            Map<String, TagEntity> tagMap = new HashMap<>();
                            // Maps each moment id to its returned tag with the record id filled
                            // in; a later record for the same moment replaces an earlier one.
                            for (AddTagRspForServer.AddTagRspForServerBean bean : addTagRspForServer.tagging_records) {
                                TagEntity Tag = bean.tag;
                                Tag.tag_record_id = bean.tag_record_id;
                                tagMap.put(bean.moment_id, Tag);
                            }
                            for (NMoment moment : (List<NMoment>) moments) {
                                if (tagMap.containsKey(moment.id)) {
                                    // Milestone callers get each tagged moment's tag list replaced
                                    // by just this one tag before the event is posted.
                                    moment.tags = new ArrayList<>();
                                    moment.tags.add(tagMap.get(moment.id));
                                }
                            }

                            EventBus.getDefault().post(new MilestoneSelectOnlinePhotoEvent(moments, false));
                        }

                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {

                        // On failure the dialog closes and a toast shows; the screen stays open so
                        // confirm can be tried again.
                        hideProgressDialog();
                        ToastUtils.showToastRes(2131954018);
                    }

                    @Override
                    public void onNext(Object o) {
                        // The subscriber is untyped, so the value is cast to the response type
                        // here.
                        onTagSaved((AddTagRspForServer) o);
                    }
                });
    }

    /**
     * Fills the tag header: color when given, icon or a default image, and as name either the
     * baby's name joined with the relation name or the tag name.
     */
    public void bindTagHeader(final TagEntity data) {

        if (!TextUtils.isEmpty(data.tag_color)) {
            tagNameView.setTextColor(Color.parseColor(data.tag_color));
        }
        if (!TextUtils.isEmpty(data.tag_icon)) {
            ImageLoader2.getInstance().displayWithListener(data.tag_icon
                    , tagIcon
                    , 2131232169
                    , null);
        } else {
            tagIcon.setImageResource(2131232169);
        }

        Baby baby = getBaby(babyId);
        if (baby != null && !TextUtils.isEmpty(data.relation_name)) {
            tagNameView.setText(baby.getDisplayName() + " & " + data.relation_name);
        } else {
            tagNameView.setText(data.tag_name);
        }

    }

    /**
     * Converted to pixels once when the class loads and used as the popup's position in
     * showBabyDialog.
     */
    public final static int dialogWidth = DensityUtils.dpToPx(48);
    public final static int dialogHeight = DensityUtils.dpToPx(6);

    /**
     * For each selected moment, the first record whose moment id matches case-insensitively and
     * has a tag is added to the moment, which is then saved. Only updated moments go into the
     * posted ListHolder.
     */
    public final void applyTagRecords(AddTagRspForServer tagRspForServer) {
        List<NMoment> results = new ArrayList<>();
        for (NMoment mn : (List<NMoment>) moments) {
            for (AddTagRspForServer.AddTagRspForServerBean bean : tagRspForServer.tagging_records) {
                if (!mn.getId().equalsIgnoreCase(bean.moment_id)) {
                    continue;
                }
                TagEntity Tag = bean.tag;
                if (Tag != null) {
                    Tag.tag_record_id = bean.tag_record_id;
                    mn.addTag(Tag);
                    MomentRepository.getInstance().saveMoment(mn, "P7Xc");
                    results.add(mn);
                    break;
                }
            }
        }
        EventBus.getDefault().post(new ListHolder(results));
    }

    /**
     * Takes the child under the bottom edge (portrait) or the right edge (landscape). Its group
     * index is returned, or 0 when no child is there. The adapter position itself is mapped, not
     * position - 1 as the adapter does, so with the groups collapsed (as on a new launch) the
     * number equals that child's adapter position, which is how initListeners uses it.
     */
    public final int getLastVisibleDay()
    {
        View view;
        if (isPortrait())
        {
            view = recyclerView.findChildViewUnder(0, recyclerView.getMeasuredHeight());
        }
        else
        {
            view = recyclerView.findChildViewUnder(recyclerView.getMeasuredWidth(), 0);
        }

        int lastDay = 0;
        if (view != null)
        {
            int position = recyclerView.getChildPosition(view);
            int[] values = new int[2];
            adapter.mapPositionToGroup(position, values);
            lastDay = values[0];
        }
        return lastDay;
    }

    /**
     * Shows cached events first, then always fetches from the server. While events are loading
     * elsewhere it retries every second until the activity is finishing.
     */
    public final void loadLocalMoments()
    {
        showDataLoadProgressDialog();
        if (!AppState.eventsLoading)
        {
            List elist = (List) NEventsFactory.getInstance().getEventsByBaby(babyId);

            if (elist != null)
            {
                // reverseOrder uses the elements' natural ordering, so the events must be
                // Comparable; they are shown in descending order.
                Collections.sort(elist, Collections.reverseOrder());
                adapter.setEventList(elist);
                adapter.notifyDataSetChanged();
                if (smallListHint != null)
                {
                    // The short-list hint shows for fewer than 3 events: 2 shows it, 3 hides it.
                    smallListHint.setVisibility(elist.size() >= 3 ? View.GONE : View.VISIBLE);
                }
                // With an empty cache the progress dialog stays up until the server load ends.
                if (!elist.isEmpty())
                {
                    hideProgressDialog();
                    if (isPortrait())
                    {
                        showNetworkToast();
                    }
                }
            }

            fetchMoments();
        }
        else if (isFinishing())
        {
            return;
        }
        else
        {
            // not ready yet, try again a second later
            uiHandler.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    loadLocalMoments();
                }
            }, 1000);
        }
    }

    public final void fetchMoments()
    {
        // No stored since-tag means the baby was never synced, so the server load is treated as
        // the first one.
        boolean momentSinceTag = TextUtils.isEmpty(NEventsFactory.getInstance().getEventSinceTag(babyId));
        fetchMomentsFromServer(momentSinceTag);
    }


    /**
     * Loads events online for babyId. A first load rereads the whole list from the factory off the
     * main thread; a later load appends only what came back. Either way, an empty result shows a
     * toast and closes the screen after 500 ms.
     */
    public final void fetchMomentsFromServer(boolean firstTime) {

        if (!AppState.eventsLoading) {

            NEventsFactory.getInstance().loadEventsOnline(babyId, new ResultCallback() {
                @Override
                public void onResult(boolean returnType, List list) {

                    // The first load ignores the callback's list and uses the factory's stored
                    // list for the baby.
                    if (firstTime) {
                        Single.just(babyId)
                                .map(new Func1<Long, List>() {
                                    @Override
                                    public List call(Long babyId) {

                                        return NEventsFactory.getInstance().getEventsByBaby(babyId);
                                    }
                                })
                                .subscribeOn(ThreadPools.photoPickerScheduler())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new SimpleSubscriber() {
                                    public void onEventsLoaded(List eventList) {
                                        if (eventList == null || eventList.isEmpty()) {
                                            ToastUtils.showToastRes(2131954876);
                                            ThreadHelper.debounce(OnlineGalleryActivity.this::finish, 500);
                                            return;
                                        }

                                        appendMoments(eventList);
                                        hideProgressDialog();
                                    }

                                    @Override
                                    public void onNext(Object o) {
                                        onEventsLoaded((List) o);
                                    }
                                });
                    } else {

                        // Incremental loads append what came back to the list on screen. The
                        // gallery closes if the adapter still has nothing to show.
                        taggedMoments = adapter.getEventList();
                        appendMoments(list);
                        if (adapter.getEventList() == null || adapter.getEventList().isEmpty()) {
                            ToastUtils.showToastRes(2131954876);
                            ThreadHelper.debounce(this::finishScreen, 500);
                        }
                    }
                }

                // A named method so that the method reference inside this anonymous callback
                // finishes the activity rather than referring to the callback.
                public final void finishScreen() {

                    OnlineGalleryActivity.this.finish();
                }

                @Override
                public void onFailed(String error) {
                    hideProgressDialog();
                    if (adapter.getEventList() == null || adapter.getEventList().isEmpty()) {
                        ToastUtils.showToastRes(2131954876);
                        ThreadHelper.debounce(this::finishScreen, 500);
                    }
                }
            });

        } else {
            // The retry goes back through fetchMoments, so the first-time check runs again.
            uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    fetchMoments();
                }
            }, 1000);
        }
    }

    public final boolean isPortrait()
    {
        return !landscape;
    }

    /**
     * Finds the selected moment whose quarter-size URL equals the strip's picture, keeping the
     * last match, removes it and redraws the list. It returns null as the Unit the strip's Kotlin
     * callback expects.
     */
    public final Unit deleteMomentByPicture(String picture) {

        NMoment target[] = new NMoment[]{null};

        moments.forEach(item -> {
                if (picture.equals(getPictureUrl((NMoment) item))) {
                    target[0] = (NMoment) item;
                }
            }
        );

        moments.remove(target[0]);
        adapter.notifyDataSetChanged();
        return null;
    }

    /**
     * Both the strip's URLs and deletion matching use this method, so they always agree.
     */
    public static String getPictureUrl(NMoment item) {
        return item.getPicture(ImageLoader2.QUARTER_SIZE);

    }

    /**
     * The strip's next button: same minimum check as the confirm button, then returns the photos.
     */
    public final Unit confirmSelection() {

        if (moments == null || moments.size() < minImageNumber) {
            ToastUtils.showToastText(Global.getFormattedString(2131954083, minImageNumber));
            return null;
        }

        returnSelectedPhotos();
        return null;
    }

    /**
     * Choosing a different baby switches babyId and reloads; choosing the current one does
     * nothing.
     */
    public final void showBabyDialog(List<PopupMenuIconItem> data)
    {
        (babyPickerDialog = new PopupMenuWithIcon(this, data, new PopupMenuWithIcon.OnItemClickListener()
        {
            @Override
            public void onItemClick(int index, Object obj)
            {
                Baby baby = (Baby) obj;
                if (baby != null)
                {
                    long id = baby.id;
                    if (babyId != id)
                    {
                        babyId = id;
                        reloadMoments();
                    }
                }
            }
        })).setPosition(dialogWidth, dialogHeight);
        babyPickerDialog.setIconSize(DensityUtils.dpToPx(32));
        hideProgressDialog();
        babyPickerDialog.show();
    }

    /**
     * Runs on the IO thread; the icon depends on the baby's sex, with a third icon for other
     * values, and the dialog is shown back on the UI thread.
     */
    public final void loadBabiesForDialog()
    {
        List<PopupMenuIconItem> bs = new ArrayList<>();
        Iterator<Baby> babyIterator = BabyCache.getInstance().getBabies().iterator();
        int index = 0;
        while (babyIterator.hasNext())
        {
            Baby baby = babyIterator.next();

            PopupMenuIconItem item = new PopupMenuIconItem(baby.isBoy()?2131232252:(baby.isGirl()?2131232253:2131231484), baby.getAvatar(), baby.name, index++, baby);
            bs.add(item);
        }
        runOnUiThread(() -> showBabyDialog(bs));
    }

    /**
     * Shows the new baby's cached events at the top and then fetches from the server. With no
     * cache the list is emptied and a first-time server load runs. While events are loading it
     * retries every second.
     */
    public final void reloadMoments() {

        showDataLoadProgressDialog();

        if (!AppState.eventsLoading) {

            List elist = (List) NEventsFactory.getInstance().getEventsByBaby(babyId);
            updateBabyTitle(babyId);
            if (elist != null && elist.size() > 0) {

                Collections.sort(elist, Collections.reverseOrder());
                adapter.setEventList(elist);
                adapter.setBabyId(babyId);
                adapter.notifyDataSetChanged();
                recyclerView.scrollToPosition(0);
                hideProgressDialog();
                fetchMoments();

            } else {

                // Cleared in place because this list may be the one the adapter already holds.
                if (taggedMoments != null) {
                    taggedMoments.clear();
                } else {
                    taggedMoments = new ArrayList<>();
                }

                adapter.setEventList(taggedMoments);
                adapter.notifyDataSetChanged();
                fetchMomentsFromServer(true);

                if (smallListHint != null) {
                    smallListHint.setVisibility(taggedMoments == null || taggedMoments.size() >= 3 ? View.GONE : View.VISIBLE);
                }
            }
        } else {
            uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    reloadMoments();
                }
            }, 1000);
        }
    }

    /**
     * A null list is ignored. The first call adopts the given list object itself; later calls add
     * to it without removing duplicates, then everything is sorted in descending order.
     */
    public final void appendMoments(List moment){
        if(moment == null){
            return;
        }
        if (taggedMoments == null) {
            taggedMoments = moment;
        } else {
            taggedMoments.addAll(moment);
        }
        Collections.sort(taggedMoments, Collections.reverseOrder());

        adapter.setEventList(taggedMoments);
        adapter.notifyDataSetChanged();

        if (smallListHint != null) {
            // The hint shows only for fewer than 3 moments, matching loadLocalMoments.
            smallListHint.setVisibility(taggedMoments != null && taggedMoments.size() < 3 ? View.VISIBLE : View.GONE);
        }
    }
}
