/*
 * Hosts a pager of album event pages, one AlbumSocialFragment per event, and owns the toolbar, the
 * options menu and the bottom panels that put the current page into tag, edit, admin or
 * cover-setting mode. A caller posts an AlbumEventHolder as a sticky EventBus event in launch, and
 * getIntentDataInActivityBase removes it. loadDataOnCreate then builds the pager at once, or first
 * fetches the event from the server or the local store and chains further pages. Panels are
 * inflated lazily from ViewStubs on first open and afterwards only shown or hidden, and the toggle
 * methods refresh the header through onPageChanged after a switch. EventBus messages from pages
 * and dialogs switch pages, apply AI captions, change the selection and open the local-photo tip.
 */
package com.seltanex.soltefen.views.bravavan.albumsocial;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;
import androidx.core.graphics.Insets;
import androidx.core.view.MenuItemCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import analytics.EventTracker;

import butterknife.BindView;
import butterknife.OnClick;

import collection.CollectionUtils2;

import com.gyf.immersionbar.ImmersionBar;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.AppState;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.BaseActivityV2;
import com.seltanex.soltefen.helper.BabyUploadStatus;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.helper.StringFormatUtils;
import com.seltanex.soltefen.helper.UriIntentFactory;
import com.seltanex.soltefen.helper.ViewUtils;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.NEvents;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.models.ShopEnterBean;
import com.seltanex.soltefen.models.event.AlbumSocialLocalEvent;
import com.seltanex.soltefen.events.PullDownToRefreshEvent;
import com.seltanex.soltefen.moment.MomentRepository;
import com.seltanex.soltefen.moment.NEventsFactory;
import com.seltanex.soltefen.repository.server.factory.ServerApi;
import com.seltanex.soltefen.repository.server.model.AuthUserModel;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.album.big.NAlbumBigPhotoActivity;
import com.seltanex.soltefen.views.album.widgets.AlbumCopyOrMovePopup;
import com.seltanex.soltefen.views.bravavan.albumsocial.caption_ai.CaptionAiDialog;
import com.seltanex.soltefen.views.bravavan.albumsocial.caption_ai.CaptionAiViewModel;
import com.seltanex.soltefen.views.bravavan.albumsocial.caption_ai.event.ApplyEventsAICaptionEvent;
import com.seltanex.soltefen.views.bravavan.albumsocial.data.CaptionAIClickEvent;
import com.seltanex.soltefen.views.bravavan.albumsocial.widget.AlbumVipPlusPopup;
import com.seltanex.soltefen.views.bravavan.albumsocial.widget.EventCoverSettingViewNew;
import com.seltanex.soltefen.views.bravavan.albumsocial.widget.VipPlusCastingPopup;
import com.seltanex.soltefen.views.bravavan.beans.AlbumSocialData;
import com.seltanex.soltefen.views.deduplicate.DeduplicateActivity;
import com.seltanex.soltefen.views.image_tag.tagmanager.view.TagFlowView;
import com.seltanex.soltefen.views.pig2019.chat.share.ShareLauncher;
import com.seltanex.soltefen.views.pig2019.chat.share.receiver.SystemShareBroadcastReceiver;
import com.seltanex.soltefen.views.pig2019.widgets.StickySnackbar;
import com.seltanex.soltefen.views.upload.local_gallery.PigUploadPermissionActivity;
import com.seltanex.soltefen.views.upload.local_gallery.SimplePhotoLocalGridActivity;
import com.seltanex.soltefen.views.vipplus.casting.CastingFindActivity;
import com.seltanex.soltefen.widgets.ShopEnterDragView;

import strings.TextHolder;

import com.seltanex.soltefen.views.home.MainHome.event.ToBabyScrollToEvent;

import app.babies.FamilyMemberCache;

import app.imageloader.ImageLoader2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

import view.KeyboardHeightHelper;

import kotlin.Unit;

import app.moment4.MomentEntry;
import app.moment4.SortChangedEvent;

import app.moment3.MomentNavigation;

import network.NetworkUtils;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permission.BabyPermissionUtils;

import prefs.PreferenceStore;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;

import app.support.SimpleSubscriber;

import app.member.SelectionState;

import app.network.ServerCallback;

import schedulers.ThreadPools;

import app.dialog.ReportDialog;
import app.dialog.ToastUtils;

import upload.UploadTaskManager;

import app.validation.InputChecker;

public class AlbumSocialActivity extends BaseActivityV2 {
    public static final Log LOG = LogFactory.getLog(AlbumSocialActivity.class);
    @BindView(R.id.compose_view)
    ComposeView composeView;

    /**
     * Receives the bottom padding computed in onApplyInsets and anchors the sticky local-photo tip
     * shown by showLocalMenu.
     */
    @BindView(R.id.root)
    ViewGroup mRoot;

    /**
     * Sized and shown by showShopEnter; a click opens the stored shopEnterBean's open_url.
     */
    @BindView(R.id.shop_drag_view)
    ShopEnterDragView mShopEnterIV;

    /**
     * Its current item is the position the header setters compare against, so calls from pages
     * that are not on screen are ignored; swiping is turned off while any panel is open.
     */
    @BindView(R.id.vp)
    ViewPager2 mVP;

    /**
     * Starts as the holder's id and is updated on every page selection that has a current event;
     * showCaptionAiDialog passes it to the dialog.
     */
    public String eventId;

    /**
     * Set in updateActionBarState when the header is mostly transparent over an event with more
     * than one moment; while true the header, back button and overflow icon are tinted white and
     * the status bar icons are light.
     */
    public boolean tagMode;

    /**
     * Shared bottom panel from stub_add_panel, inflated at most once by whichever of tag, edit or
     * admin mode opens first and reused by the others; while visible, isOverlayShown reports true.
     */
    public View inflatedPanel;
    /**
     * Each of these stays null until its own stub is inflated; the null test in the toggle methods
     * decides between inflating and just showing it again.
     */
    public ViewGroup tagPanel;
    public ViewGroup modePanel;
    public ViewGroup editPanel;
    public ViewGroup coverPanel;

    /**
     * Created in setupViewPager, so getCurrentFragment returns null until the pager has been set
     * up and again after onDestroy.
     */
    public AlbumSocialPagerAdapter pagerAdapter;
    /**
     * Holds the window of events, the current index and the member context; it comes from the
     * sticky event or, failing that, is built from the intent's "event_id" extra.
     */
    public AlbumEventHolder presenter;
    public TextView captionText;

    /**
     * Inflated together with coverPanel in toggleCoverSettings; isCoverPanelShown and
     * onBackPressed test its visibility.
     */
    public EventCoverSettingViewNew coverSettingView;
    /**
     * Created on the first admin-panel open with the holder's baby id; onDestroy clears its
     * selection and drops it.
     */
    public MemberSelectAdapter coverHelper;

    /**
     * Removed from the pager and set to null in onDestroy.
     */
    public ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;
    /**
     * Kept even when showShopEnter hides the entry, so the click handler reads the most recent
     * bean.
     */
    public ShopEnterBean shopEnterBean;

    /**
     * Scoped to this activity through ViewModelProvider; a USE caption event applies its caption
     * through it.
     */
    public CaptionAiViewModel captionViewModel;
    /**
     * Posted on the pager with a 1000 ms delay in initActivityBaseView and removed in onDestroy,
     * so it cannot run against a finished screen.
     */
    public final Runnable refreshRunnable = this::showCaptionAiDialog;

    /**
     * Builds the share payload for the current event: the title is the formatted share string with
     * the member's display name, the picture is the first moment at quarter size, and the event id
     * goes in as the name argument. It returns silently when there is no member or no moments.
     */
    public OnRefreshListener shareListener = new OnRefreshListener() {
        @Override
        public void onRefresh() {
            if (getPresenter().getCurrentEvents().moments == null) {
                return;
            }
            IMember loginMember = getPresenter().getMember();
            if (loginMember == null) {
                return;
            }
            if (getPresenter().getCurrentEvents().moments == null || getPresenter().getCurrentEvents().moments.isEmpty()) {
                return;
            }
            String title = Global.getFormattedString(R.string.share_album_info, loginMember.getMDisplayName());
            String picture = getPresenter().getCurrentEvents().moments.get(0).getPicture(ImageLoader2.QUARTER_SIZE);
            int photoCount = getPresenter().getCurrentEvents().getMomentCount();
            String eventName = getPresenter().getCurrentEvents().id;

            // Resets the receiver's shared moment-edit flag before launching, so this share is
            // handled as an album share.
            SystemShareBroadcastReceiver.SharedState.setMomentEdit(false);
            ShareLauncher.launchAlbum(AlbumSocialActivity.this, title, "", picture, photoCount, eventName);
        }
    };

    /**
     * Last page number requested by loadNextPage, or null when none has been asked for; it stops
     * the same page from being requested twice in a row.
     */
    public Integer nextPageNumber = null;

    public AlbumEventHolder getPresenter() {
        return presenter;
    }

    /**
     * On low-end devices the holder's window is cut to the current event alone at index 0, so the
     * pager has a single page. The holder travels as a sticky EventBus event tagged with the
     * caller's simple class name, which setupViewPager later reports as the "from" value.
     */
    public static void launch(Context context, AlbumEventHolder albumEventHolder) {
        if (DensityUtils.isLowEndDevice() && albumEventHolder.getCurrentEvents() != null) {
            List<NEvents> listTemp = new ArrayList<>();
            listTemp.add(albumEventHolder.getCurrentEvents());
            albumEventHolder.setEventWindow(0, listTemp);
        }

        Intent intent = new Intent(context, AlbumSocialActivity.class);
        EventBus.getDefault().postSticky(albumEventHolder.setTag(context.getClass().getSimpleName()));
        // An Activity caller starts this screen for a result with request code 326; any other
        // context gets a plain start and no result.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, 326);
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * Same flow as launch, except the tag on the holder is the string the caller passes instead of
     * its class name.
     */
    public static void launchWithSource(Context context, AlbumEventHolder albumEventHolder, String albumEventHolderTag) {
        if (DensityUtils.isLowEndDevice() && albumEventHolder.getCurrentEvents() != null) {
            List<NEvents> listTemp = new ArrayList<>();
            listTemp.add(albumEventHolder.getCurrentEvents());
            albumEventHolder.setEventWindow(0, listTemp);
        }

        Intent intent = new Intent(context, AlbumSocialActivity.class);
        EventBus.getDefault().postSticky(albumEventHolder.setTag(albumEventHolderTag));
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, 326);
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * Runs on the album scheduler inside the Single chain of loadDataOnCreate and returns the
     * factory's cursor lookup for the holder's id; a null result is turned into the error path by
     * onEventLoaded.
     */
    private NEvents loadEventById(String eventId) {
        return NEventsFactory.getInstance().getEventWithCursor(null, presenter.getId());
    }

    /**
     * Runs on an album pool thread and blocks it for 2.5 s before looking at the current page. It
     * searches the current fragment's moments for the given id and opens that single moment in the
     * big photo viewer. An interrupt, a destroyed activity, a missing fragment or event, an empty
     * moment list or no match each end it quietly.
     */
    private void loadMomentAfterDelay(String momentIdToOpen) {
        try {
            Thread.sleep(2500);
        } catch (InterruptedException e) {
            return;
        }
        if (isDestroyed()) {
            return;
        }

        AlbumSocialFragment currentFragment = getCurrentFragment();
        if (currentFragment == null || currentFragment.getEvent() == null || CollectionUtils2.isEmpty(currentFragment.getEvent().moments)) {
            return;
        }

        List<NMoment> moments = currentFragment.getEvent().moments;
        NMoment momentToOpen = null;
        // Linear scan; the first moment whose id equals the wanted one wins.
        for (int index = 0; index < moments.size(); index++) {
            NMoment candidate = moments.get(index);
            if (!TextUtils.equals(candidate.id, momentIdToOpen)) {
                continue;
            }
            momentToOpen = candidate;
            break;
        }
        if (momentToOpen == null) {
            return;
        }

        // The navigation list holds only the matched moment, so the viewer opens at position 0
        // with no neighbouring moments to swipe to.
        List<NMoment> navigationMoments = new ArrayList<>();
        navigationMoments.add(momentToOpen);
        MomentNavigation navigation = new MomentNavigation(0, navigationMoments);
        // The launch is posted to the UI thread because this method runs on the pool thread.
        runOnUiThread(() -> {
            openBigPhoto(navigation);
        });
    }

    public final void openBigPhoto(MomentNavigation navigation) {
        NAlbumBigPhotoActivity.launch(this, navigation);
    }

    /**
     * Bound to the VIP-plus menu item's action view in onPrepareOptionsMenu; the panel itself
     * checks canEdit before opening.
     */
    public final void onCoverSettingClick(View view) {
        toggleCoverSettings(true);
    }

    /**
     * Fab handler while tag mode is open; it only delegates to the current fragment's
     * hasSelection.
     */
    public final void onFragmentActionClick(View view) {
        getCurrentFragment().hasSelection();
    }

    /**
     * Does nothing without a member. VIP-plus members go straight to the casting search with the
     * current page's event and next page; everyone else gets the upsell popup for their baby. The
     * member's VIP-plus flag is tracked as the text "true" or "false" in both cases.
     */
    public final void onDlnaClicked() {
        IMember loginMember = getPresenter().getMember();
        if (loginMember != null) {
            if (loginMember.isVipPlus()) {
                CastingFindActivity.start(AlbumSocialActivity.this, getCurrentFragment().getEvent(), getCurrentFragment().getNextPage(), 0, false);
            } else {
                new VipPlusCastingPopup(AlbumSocialActivity.this, loginMember.getBabyId()).show();
            }
            EventTracker.trackFailureEvent("album_dlna_action", loginMember.isVipPlus() + "");
        }
    }

    /**
     * Delivered on the main thread. WRITE opens the caption dialog, which guards itself against
     * duplicates and a saved state. USE needs a task id: it applies the caption through the view
     * model, rebinds the current page and rebroadcasts the id and content as
     * ApplyEventsAICaptionEvent. BAD only rebinds the current page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CaptionAIClickEvent event) {
        boolean isEvent = event.isEvents();
        String taskId = event.getId();
        String body = event.getContent();

        switch (event.getActon()) {
            case WRITE:
                showCaptionAiDialog();
                break;
            case USE:
                if (taskId == null) {
                    return;
                }
                captionViewModel.applyCaption(isEvent, taskId, body);
                AlbumSocialFragment currentFragment = pagerAdapter.getCurrentFragment();
                currentFragment.rebindCurrentEvent();
                EventBus.getDefault().post(new ApplyEventsAICaptionEvent(taskId, body));
                break;
            case BAD:
                AlbumSocialFragment currentFragment2 = pagerAdapter.getCurrentFragment();
                currentFragment2.rebindCurrentEvent();
                break;
            default:
                break;
        }

    }

    /**
     * Chains page loads after the first page. It stops when the activity is destroyed, the result
     * is null, next_page is missing or below 2, or next_page equals the page last requested.
     * Example: a first page reporting next_page 2 stores 2 and requests page 2; if that answer
     * reports 3, page 3 follows; an answer that reports 2 again ends the chain. A failed request
     * simply ends the chain.
     */
    public final void loadNextPage(AlbumSocialData result) {
        if (isDestroyed() || result == null || result.next_page == null || result.next_page < 2 || result.next_page.equals(nextPageNumber)) {
            return;
        }
        nextPageNumber = result.next_page;
        NEventsFactory.getInstance().loadAlbumSocialData(presenter.getId(), nextPageNumber, 1,
                new ServerCallback() {
                    @Override
                    public void onSuccess(int action, Object returnValue) {
                        applyNextPage(action, (AlbumSocialData) returnValue);
                    }

                    private void applyNextPage(int action, AlbumSocialData nextPageData) {
                        if (isDestroyed()) {
                            return;
                        }
                        // Pages are always appended to the event at window position 0, where
                        // loadDataOnCreate placed the first page with updateEvent(0, ...).
                        NEvents event = getPresenter().getEventAt(0);
                        event.moments.addAll(nextPageData.moments);
                        loadNextPage(nextPageData);
                    }

                    @Override
                    public void onError(int action, ServerError err) {

                    }
                });
    }

    /**
     * Writes only when tv_actbar_title exists in the current layout, so calling it before a panel
     * supplies that view is harmless.
     */
    public void setTitleText(String title) {
        if (findViewById(R.id.tv_actbar_title) != null) {
            ((TextView) findViewById(R.id.tv_actbar_title)).setText(title);
        }
    }

    /**
     * Pages call this with their own position, and anything but the current page is ignored. An
     * empty subtitle puts the title into the subtitle view and hides title_title; with a subtitle
     * both views are written, but title_title is made visible again only by setHeaderVisible.
     */
    public void setTitleAndSubtitle(int position, String title, String subtitle) {
        if (position != mVP.getCurrentItem()) {
            return;
        }
        if (TextUtils.isEmpty(subtitle)) {
            ((TextView) findViewById(R.id.title_subtitle)).setText(title);
            findViewById(R.id.title_title).setVisibility(View.GONE);
        } else {
            ((TextView) findViewById(R.id.title_subtitle)).setText(subtitle);
            ((TextView) findViewById(R.id.title_title)).setText(title);
        }
    }

    /**
     * Same current-page guard as the other header setters; alpha is applied to both header lines.
     */
    public void setHeaderAlpha(int position, float alpha) {
        if (position != mVP.getCurrentItem()) {
            return;
        }
        findViewById(R.id.title_subtitle).setAlpha(alpha);
        findViewById(R.id.title_title).setAlpha(alpha);
    }

    public void setHeaderTextColor(int position, int color) {
        if (position != mVP.getCurrentItem()) {
            return;
        }
        ((TextView) findViewById(R.id.title_subtitle)).setTextColor(color);
        ((TextView) findViewById(R.id.title_title)).setTextColor(color);
    }

    /**
     * Visible shows both header lines, otherwise both are GONE; calls for pages that are not
     * current are ignored.
     */
    public void setHeaderVisible(int position, boolean visible) {
        if (position != mVP.getCurrentItem()) {
            return;
        }
        if (visible) {
            findViewById(R.id.title_subtitle).setVisibility(View.VISIBLE);
            findViewById(R.id.title_title).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.title_subtitle).setVisibility(View.GONE);
            findViewById(R.id.title_title).setVisibility(View.GONE);
        }
    }

    /**
     * A request can only enable swiping while no tag panel, shared panel or cover panel is
     * showing; false always disables it.
     */
    public void setPagerSwipeEnabled(boolean enabled) {
        boolean state = enabled && !isTagPanelShown() && !isOverlayShown() && !isCoverPanelShown();
        mVP.setUserInputEnabled(state);
    }

    /**
     * The alpha defaults to 0 when there is a current event and 1 when there is none, but a live
     * fragment's own alpha replaces that default. Example: fragment alpha 0.3 on an event with 5
     * moments makes tagMode true, giving white text and back button and light status bar icons;
     * alpha 0.8, or an event with a single moment, keeps everything black.
     */
    public void updateActionBarState(int position) {
        NEvents event = getPresenter().getCurrentEvents();
        boolean isEventsOwner = event != null;
        AlbumSocialFragment currentFragment = getCurrentFragment();
        float alpha;
        if (isEventsOwner) {
            alpha = 0;
        } else {
            alpha = 1;
        }
        if (currentFragment != null) {
            alpha = currentFragment.getCurrentAlpha();
            currentFragment.updateActionBarAlpha(alpha, this);
        }
        tagMode = alpha < 0.5f && isEventsOwner && event.getMomentCount() > 1;
        int color;
        if (!tagMode) {
            color = R.color.black;
        } else {
            color = R.color.white;
        }
        setHeaderVisible(position, isEventsOwner);
        setHeaderAlpha(position, alpha);
        setHeaderTextColor(position, getColor(color));
        setActionBarBackBtnColor(color);
        setActionBarTitleColor(color);
        setAppearanceLightStatusBars(!tagMode);
        // Rebuilds the menu so onPrepareOptionsMenu retints the overflow icon from the new
        // tagMode.
        invalidateOptionsMenu();
    }

    /**
     * Opening requires canEdit. The first open inflates the shared panel if no other mode has,
     * points the fab at onFragmentActionClick, inflates the tag panel and binds its save button;
     * later opens only show both panels again. Closing hides the shared, tag and edit-mode panels
     * and restores the action bar and swiping. Both paths set the fragment's selection padding and
     * refresh the header.
     */
    public void toggleTagMode(boolean open) {
        if (open) {
            if (!canEdit()) {
                return;
            }
            if (tagPanel == null) {
                if (inflatedPanel == null) {
                    // ViewStub.inflate works only once because the stub replaces itself in the
                    // hierarchy, so a second mode must find inflatedPanel already set and merely
                    // show it.
                    ViewStub stub = findViewById(R.id.stub_add_panel);
                    stub.inflate();
                    inflatedPanel = findViewById(R.id.add_panel);
                } else {
                    inflatedPanel.setVisibility(View.VISIBLE);
                }

                // The current page's adapter is refreshed before the mode's controls are wired, on
                // the first open only.
                getCurrentFragment().refreshAdapterState();
                findViewById(R.id.fab).setOnClickListener(this::onFragmentActionClick);
                ViewStub tagStub = findViewById(R.id.stub_tag_panel);
                tagStub.inflate();
                tagPanel = findViewById(R.id.tag_panel);

                findViewById(R.id.btn_complete).setOnClickListener(this::onTagsSaveClick);
            } else {
                inflatedPanel.setVisibility(View.VISIBLE);
                tagPanel.setVisibility(View.VISIBLE);
            }

            // btn_cancel lives in the shared panel, so every mode rebinds it on each open to route
            // back to its own close method.
            findViewById(R.id.btn_cancel).setOnClickListener(this::onTagCancelClick);
            mVP.setUserInputEnabled(false);
            // Resets the fab label, then the next lines empty the TagFlowView's data and moment
            // and give it the baby id when the holder has a baby.
            setBottomButtonText(false);

            ((TagFlowView) findViewById(R.id.tag_flow)).setDatas(null);
            ((TagFlowView) findViewById(R.id.tag_flow)).setMoment(this, null);
            if (getPresenter() != null && getPresenter().getBaby() != null) {
                ((TagFlowView) findViewById(R.id.tag_flow)).setBabyId(getPresenter().getBaby().id);
            }
            hideActionBar();
            setTitleText(Global.getFormattedString(R.string.select_moments, 0));
            ImmersionBar.with(this).statusBarView(findViewById(R.id.view_actbar)).init();
            // The page's app bar collapses while the panel is open and expands again on close.
            getCurrentFragment().collapseAppBar();
        } else {
            getCurrentFragment().expandAppBar();
            showActionBar();
            mVP.setUserInputEnabled(true);
            if (inflatedPanel != null) {
                inflatedPanel.setVisibility(View.GONE);
            }
            if (tagPanel != null) {
                tagPanel.setVisibility(View.GONE);
            }
            if (modePanel != null) {
                modePanel.setVisibility(View.GONE);
            }
            hideProgressDialog();
        }
        getCurrentFragment().setSelectPadding(open);
        onPageChanged(mVP.getCurrentItem());
    }

    /**
     * Must run only after the holder has its events, which is why loadDataOnCreate calls it from
     * its load callbacks. A saved index above 0 is restored without animation and its header
     * refreshed directly, because the page-change callback is registered only afterwards and does
     * not see that jump; index 0 is already the pager's start.
     */
    public final void setupViewPager() {
        pagerAdapter = new AlbumSocialPagerAdapter(this);
        mVP.setAdapter(pagerAdapter);

        int index = getPresenter().index;
        if (index > 0) {
            mVP.setCurrentItem(index, false);
            onPageChanged(index);
        }

        // On every later page selection the holder's index, eventId and the page's date header
        // follow the pager before the action bar is refreshed.
        mVP.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                if (presenter == null) {
                    return;
                }
                presenter.setIndex(position);
                NEvents events = presenter.getCurrentEvents();
                if (events != null) {
                    eventId = events.id;
                }
                AlbumSocialFragment fragment = getCurrentFragment();
                if (fragment != null) {
                    fragment.updateDateHeader();
                }
                onPageChanged(position);
            }
        });

        NEvents events = presenter.getCurrentEvents();
        // The tracked start time is in seconds: taken_at_gmt is divided by 1000, falling back to
        // the current time when the event is missing or its value is not positive. Example:
        // taken_at_gmt 1500000 is reported as 1500.
        long startDate = System.currentTimeMillis() / 1000;
        if (events != null && events.taken_at_gmt > 0) {
            startDate = events.taken_at_gmt / 1000;
        }
        EventTracker.trackEventDetailed(presenter.getBabyId(), "events_show_from", "from", presenter.getTag(), "taken_at", startDate + "");
    }

    /**
     * Mirrors toggleTagMode with the edit panel: the first open points the fab at onAddMomentClick
     * and binds btn_sort to onSortClick; closing hides the shared and edit-mode panels. Both paths
     * switch the current fragment's select mode and refresh the header.
     */
    public void toggleEditMode(boolean open) {
        if (open) {
            if (!canEdit()) {
                return;
            }
            if (modePanel == null) {
                if (inflatedPanel == null) {
                    ViewStub stub = findViewById(R.id.stub_add_panel);
                    stub.inflate();
                    inflatedPanel = findViewById(R.id.add_panel);
                } else {
                    inflatedPanel.setVisibility(View.VISIBLE);
                }

                getCurrentFragment().refreshAdapterState();
                findViewById(R.id.fab).setOnClickListener(this::onAddMomentClick);
                ViewStub tagStub = findViewById(R.id.stub_edit_panel);
                tagStub.inflate();
                modePanel = findViewById(R.id.edit_panel);

                findViewById(R.id.btn_sort).setOnClickListener(this::onSortClick);
            } else {
                inflatedPanel.setVisibility(View.VISIBLE);
                modePanel.setVisibility(View.VISIBLE);
            }

            findViewById(R.id.btn_cancel).setOnClickListener(this::onModeCancelClick);

            mVP.setUserInputEnabled(false);
            setBottomButtonText(false);
            hideActionBar();
            setTitleText(Global.getFormattedString(R.string.select_moments, 0));
            ImmersionBar.with(this).statusBarView(findViewById(R.id.view_actbar)).init();
            getCurrentFragment().collapseAppBar();
        } else {
            getCurrentFragment().expandAppBar();
            showActionBar();
            mVP.setUserInputEnabled(true);
            if (inflatedPanel != null) {
                inflatedPanel.setVisibility(View.GONE);
            }
            if (modePanel != null) {
                modePanel.setVisibility(View.GONE);
            }
            hideProgressDialog();
        }
        getCurrentFragment().switchSelectMode(open);
        onPageChanged(mVP.getCurrentItem());
    }

    /**
     * The sticky tip's action calls pickLocalPhoto with the given source label.
     */
    public void showLocalMenu(String fromWhere) {
        StickySnackbar.showStickyTip(mRoot, () -> pickLocalPhoto(fromWhere));
    }

    /**
     * True while either the shared bottom panel or the cover-settings container is visible.
     */
    public final boolean isOverlayShown() {
        return (inflatedPanel != null && inflatedPanel.getVisibility() == View.VISIBLE)
                || (coverPanel != null && coverPanel.getVisibility() == View.VISIBLE);
    }

    /**
     * Opening requires canEdit. The first open inflates the admin edit panel, points the fab at
     * onCoverAddClick, wires the layout, privacy, cover-settings, order and delete buttons and
     * creates coverHelper. A later open re-links the privacy text to the current fragment, which
     * may be a different page from the one that first got it.
     */
    public void toggleAdminPanel(final boolean open) {
        if (open) {
            if (!canEdit()) {
                return;
            }
            if (editPanel == null) {
                if (inflatedPanel == null) {
                    ViewStub stub = findViewById(R.id.stub_add_panel);
                    stub.inflate();
                    inflatedPanel = findViewById(R.id.add_panel);
                } else {
                    inflatedPanel.setVisibility(View.VISIBLE);
                }

                findViewById(R.id.fab).setOnClickListener(this::onCoverAddClick);

                ViewStub tagStub = findViewById(R.id.stub_edit_panel_new);
                tagStub.inflate();
                editPanel = findViewById(R.id.new_edit_panel);

                findViewById(R.id.btn_layout).setOnClickListener(this::onLayoutClick);
                captionText = findViewById(R.id.btn_privacy);
                getCurrentFragment().setPrivacyView(captionText);
                captionText.setOnClickListener(this::onDetailClick);

                if (coverHelper == null) {
                    coverHelper = new MemberSelectAdapter(presenter.getBabyId());
                }

                findViewById(R.id.btn_cover_settings).setOnClickListener(this::onSettingClick);
                findViewById(R.id.btn_cover_order).setOnClickListener(this::onOrderClick);
                findViewById(R.id.btn_delete).setOnClickListener(this::onRemoveClick);

                findViewById(R.id.btn_delete_new).setOnClickListener(this::onDeleteClick);
            } else {
                getCurrentFragment().setPrivacyView(captionText);
                inflatedPanel.setVisibility(View.VISIBLE);
                editPanel.setVisibility(View.VISIBLE);
            }

            findViewById(R.id.btn_cancel).setOnClickListener(this::onEditExitClick);

            setBottomButtonText(false);
            mVP.setUserInputEnabled(false);
            // Button visibility depends on the member: an admin, or a member who can upload on a
            // holder that is not read-only, gets the editing buttons; everyone else, including the
            // case with no member, gets only btn_layout.
            final IMember loginMember = getPresenter().getMember();
            if (loginMember != null) {
                boolean isAdmin = loginMember.isAdmin();
                List<IMember> members = FamilyMemberCache.getInstance().getTimelineMembers();
                // Cover settings need more than one child among the timeline members. Example: two
                // child members make hasChild true; one child, or an empty member list, makes it
                // false.
                boolean hasChild = CollectionUtils2.isEmpty(members) ? false : members.stream().filter(IMember::isChild).collect(Collectors.toList()).size() > 1;
                // Java binds && tighter than ||, so this reads as isAdmin or (canUpload and not
                // read-only).
                if (isAdmin || getPresenter().canUpload() && !getPresenter().isReadOnly()) {
                    findViewById(R.id.btn_layout).setVisibility(View.GONE);
                    if (captionText != null) {
                        captionText.setVisibility(View.VISIBLE);
                    }
                    if (members != null && hasChild) {
                        findViewById(R.id.btn_cover_settings).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.btn_cover_settings).setVisibility(View.GONE);
                    }
                    findViewById(R.id.btn_delete).setVisibility(View.VISIBLE);
                    findViewById(R.id.btn_delete_new).setVisibility(View.VISIBLE);
                    findViewById(R.id.btn_cover_order).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.btn_layout).setVisibility(View.VISIBLE);
                    if (captionText != null) {
                        captionText.setVisibility(View.GONE);
                    }
                    findViewById(R.id.btn_cover_settings).setVisibility(View.GONE);
                    findViewById(R.id.btn_delete).setVisibility(View.GONE);
                    findViewById(R.id.btn_delete_new).setVisibility(View.GONE);
                    findViewById(R.id.btn_cover_order).setVisibility(View.GONE);
                }
            } else {
                findViewById(R.id.btn_layout).setVisibility(View.VISIBLE);
                if (captionText != null) {
                    captionText.setVisibility(View.GONE);
                }
                findViewById(R.id.btn_cover_settings).setVisibility(View.GONE);
                findViewById(R.id.btn_delete).setVisibility(View.GONE);
                findViewById(R.id.btn_delete_new).setVisibility(View.GONE);
                findViewById(R.id.btn_cover_order).setVisibility(View.GONE);
            }
            hideActionBar();
            setTitleText(Global.getFormattedString(R.string.select_moments, 0));
            ImmersionBar.with(this).statusBarView(findViewById(R.id.view_actbar)).init();
            getCurrentFragment().collapseAppBar();
        } else {
            getCurrentFragment().expandAppBar();
            showActionBar();
            if (inflatedPanel != null) {
                inflatedPanel.setVisibility(View.GONE);
            }
            if (editPanel != null) {
                editPanel.setVisibility(View.GONE);
            }
            mVP.setUserInputEnabled(true);
            // With no current page the method returns here, skipping the adapter refresh and the
            // select-mode switch.
            if (getCurrentFragment() == null) {
                return;
            }
            getCurrentFragment().refreshAdapterState();
            hideProgressDialog();
        }
        getCurrentFragment().switchSelectMode(open);
        onPageChanged(mVP.getCurrentItem());
    }

    /**
     * Opening requires canEdit. The first open inflates the cover container and the cover view and
     * wires its listener; later opens only show them again. Each open then locks the pager and
     * preselects the event's current cover moments. Closing hides both views and clears the cover
     * view's data, so the next open starts again from layout_detail.
     */
    public void toggleCoverSettings(boolean open) {
        if (open) {
            if (!canEdit()) {
                return;
            }

            if (coverPanel == null) {
                ViewStub stub = findViewById(R.id.stub_cover_settings);
                stub.inflate();
                coverPanel = findViewById(R.id.cover_settings);
                stub = findViewById(R.id.stub_cover_setting);
                stub.inflate();
                coverSettingView = findViewById(R.id.view_cover);

                coverSettingView.listener(new EventCoverSettingViewNew.CoverSettingListener() {

                    @Override
                    public void onMomentsChanged(List<? extends NMoment> moments) {
                        showWaitingUncancelDialog();
                        // Joins the chosen moment ids with commas. Example: moments a, b and c
                        // give "a,b,c"; a null or empty list gives an empty string.
                        StringBuilder builder = new StringBuilder();
                        if (moments != null) {
                            for (NMoment moment : moments) {
                                builder.append(moment.id);
                                builder.append(",");
                            }
                        }
                        if (builder.length() > 0) {
                            builder.deleteCharAt(builder.length() - 1);
                        }
                        EventTracker.trackFailureEvent("modify_cover", null);
                        String layoutIds = builder.toString();
                        // The request runs on the album scheduler and reports on the main thread;
                        // a failure is tracked, the progress dialog hidden and the panel left
                        // open.
                        NEventsFactory.getInstance().fetchEventDetails(presenter.getCurrentEvents().id, layoutIds)
                                .subscribeOn(ThreadPools.albumScheduler())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new SimpleSubscriber() {
                                    @Override
                                    public void onNext(Object o) {
                                        onEventSaved((NEvents) o);
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        EventTracker.trackFailureReasons("modify_cover", "onError", "e=" + e);
                                        hideProgressDialog();
                                    }

                                    public void onEventSaved(NEvents result) {
                                        NEvents current = presenter.getCurrentEvents();
                                        // If the user has moved to another event while the request
                                        // was running, the result is dropped and the progress
                                        // dialog stays up.
                                        if (!current.id.equals(result.id)) {
                                            return;
                                        }
                                        // Stores the same joined id string that was sent, so the
                                        // local event matches what the server now has.
                                        current.layoutDetailIds = layoutIds;
                                        // Upgraded families refresh the single event through
                                        // MomentEntry; others get a general pull-down refresh.
                                        if (Global.isUpgradedFamily()) {
                                            EventBus.getDefault().post(new MomentEntry(presenter.getCurrentEvents().id));
                                        } else {
                                            EventBus.getDefault().post(new PullDownToRefreshEvent());
                                        }

                                        toggleCoverSettings(false);
                                        ToastUtils.showToastRes(R.string.edit_cover_success);
                                        hideProgressDialog();
                                    }
                                });
                    }

                    @Override
                    public void onMomentPicked(NMoment moment) {
                        getCurrentFragment().setMomentSelected(moment, false);
                    }

                    @Override
                    public void onClose() {
                        toggleCoverSettings(false);
                    }
                });
            } else {
                coverPanel.setVisibility(View.VISIBLE);
                coverSettingView.setVisibility(View.VISIBLE);
            }

            mVP.setUserInputEnabled(false);
            NEvents event = presenter.getCurrentEvents();
            // The current layout_detail moments go into the cover view and, keyed by id, into the
            // page's selection; an id that appears twice keeps the later moment. With no
            // layout_detail nothing is preselected.
            if (!CollectionUtils2.isEmpty(event.layout_detail)) {
                HashMap<String, NMoment> selectedItems = new HashMap<>();
                coverSettingView.setData(event.layout_detail);
                for (NMoment item : event.layout_detail) {
                    selectedItems.put(item.getId(), item);
                }
                getCurrentFragment().setSelectedItems(selectedItems);
            }
            hideActionBar();
            // Unlike the other panels, the status bar view here is R.id.actbar rather than
            // view_actbar.
            ImmersionBar.with(this).statusBarView(findViewById(R.id.actbar)).init();
            getCurrentFragment().collapseAppBar();
        } else {
            getCurrentFragment().expandAppBar();
            showActionBar();
            mVP.setUserInputEnabled(true);
            if (coverPanel != null) {
                coverPanel.setVisibility(View.GONE);
            }
            if (coverSettingView != null) {
                coverSettingView.setVisibility(View.GONE);
                coverSettingView.clearData();
            }
            hideProgressDialog();
        }
        // Comment padding on the page follows the open state on both paths, as does the header
        // refresh.
        getCurrentFragment().setCommentPadding(open);
        onPageChanged(mVP.getCurrentItem());
    }

    /**
     * Its Unit return lets it serve as the sticky tip's action. The preview image comes from the
     * first cover moment, otherwise the first moment of the page under the pager, using the video
     * path for videos and the real picture otherwise. Nothing opens when there is no current
     * member.
     */
    public final Unit pickLocalPhoto(String fromWhere) {
        IMember loginMember = FamilyMemberCache.getInstance().getCurrentMember();
        NMoment moment = null;
        String roundImage = null;
        NEvents currentEvent = getPresenter().getEventAt(mVP.getCurrentItem());
        if (currentEvent != null) {
            List<NMoment> coverMoments = currentEvent.getCoverMoments();
            if (coverMoments != null && !coverMoments.isEmpty()) {
                moment = coverMoments.get(0);
            } else if (currentEvent.moments != null && !currentEvent.moments.isEmpty()) {
                moment = currentEvent.moments.get(0);
            }
            if (moment != null) {
                roundImage = moment.isVideo() ? moment.getVideoPath() : moment.getRealPicture();
            }
        }
        if (loginMember != null) {
            SimplePhotoLocalGridActivity.startWithMax500(this, loginMember.getMId(), AppState.pendingList, fromWhere, roundImage);
        }
        return null;
    }

    public final void onTagCancelClick(View view) {
        toggleTagMode(false);
    }

    /**
     * Hands the tags currently in the TagFlowView to the current page.
     */
    public final void onTagsSaveClick(View view) {
        getCurrentFragment().setTags(
                ((TagFlowView) findViewById(R.id.tag_flow)).getTags());
    }

    public boolean isTagPanelShown() {
        return tagPanel != null && tagPanel.getVisibility() == View.VISIBLE;
    }

    @Override
    public int onCreateBase() {
        return R.layout.activity_album_social;
    }

    /**
     * Removing the sticky holder consumes it, so a later launch must post a fresh one; without it
     * the holder is built from the "event_id" extra alone.
     */
    @Override
    public void getIntentDataInActivityBase(Bundle savedInstanceState) {
        presenter = (AlbumEventHolder) EventBus.getDefault().removeStickyEvent(AlbumEventHolder.class);
        if (presenter == null) {
            presenter = new AlbumEventHolder(getIntent().getStringExtra("event_id"));
        }
        eventId = presenter.getId();
        captionViewModel = new ViewModelProvider(AlbumSocialActivity.this).get(CaptionAiViewModel.class);
    }

    /**
     * EventBus registration happens here and is undone in onDestroy. Cacheable holders schedule
     * the caption dialog one second later.
     */
    @Override
    public void initActivityBaseView() {
        setActionBarCustomView(R.layout.album_depth_header);
        showBackBtn();
        hideActionBarShadow();
        setStatusBarTransparent();
        EventBus.getDefault().register(this);
        setActionBarTransparent();
        if (presenter != null && presenter.isCacheable()) {
            mVP.postDelayed(refreshRunnable, 1000);
        }
    }

    /**
     * Fab handler while edit mode is open.
     */
    public final void onAddMomentClick(View view) {
        getCurrentFragment().hasSelection();
    }

    /**
     * Bound to btn_sort in the edit panel; it cancels the current page's selection.
     */
    public final void onSortClick(View view) {
        getCurrentFragment().cancelSelection();
    }

    public final void onModeCancelClick(View view) {
        toggleEditMode(false);
    }

    /**
     * A missing or empty-state holder ends the screen with a toast. Without events the first page
     * is loaded from the server when online and the id has no hyphen, otherwise from the local
     * store, and the pager is built in the callback; with events the pager is built at once.
     * Insets and the delayed moment opener are set up in every case that does not finish.
     */
    @Override
    public void loadDataOnCreate() {
        if (presenter == null || presenter.isEmptyState()) {
            ToastUtils.showToastRes(R.string.event_not_found);
            finish();
            return;
        }
        mVP.setUserInputEnabled(true);
        if (presenter.getEvents() == null || presenter.getEvents().isEmpty()) {
            showDataLoadProgressDialog();
            // Ids containing a hyphen skip the server; onOptionsItemSelected treats the same test
            // as a local moment that cannot be edited.
            if (NetworkUtils.isConnected() && !StringFormatUtils.containsHyphen(presenter.getId())) {
                NEventsFactory.getInstance()
                        .loadAlbumSocialData(presenter.getId(), 1, 1,
                                new ServerCallback() {
                                    @Override
                                    public void onSuccess(int action, Object album) {
                                        updateEventFinish(action, (AlbumSocialData) album);
                                    }

                                    private void updateEventFinish(int action, AlbumSocialData result) {
                                        // The loaded page goes to window position 0, which is
                                        // where loadNextPage appends later pages.
                                        presenter.updateEvent(0, result);
                                        presenter.setEnabled(false);
                                        hideProgressDialog();
                                        // NOTE setup viewpager after network callback
                                        setupViewPager();
                                        invalidateOptionsMenu();
                                        // Starts the chain of further pages from this first
                                        // result.
                                        loadNextPage(result);
                                    }

                                    @Override
                                    public void onError(int action, ServerError err) {
                                        EventTracker.trackFailureEvent("EventLoadErr",
                                                action + "|" + (err == null ? "null" : err.error));
                                        ToastUtils.showToastRes(R.string.toast_eventLoadFailed);
                                        // A server failure is tracked with the action and error
                                        // text, or "null" when there is no error object, then the
                                        // screen closes.
                                        finish();
                                    }
                                });
            } else {
                Single.just(presenter.getId())
                        .map(this::loadEventById)
                        .subscribeOn(ThreadPools.albumScheduler())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SimpleSubscriber() {
                            @Override
                            public void onNext(Object events) {
                                onEventLoaded((NEvents) events);
                            }

                            @Override
                            public void onError(Throwable e) {
                                ToastUtils.showToastRes(R.string.toast_eventNotExist);
                                finish();
                            }

                            private void onEventLoaded(NEvents result) {
                                // A missing or inactive local event takes the same path as a
                                // failure: toast and finish.
                                if (result == null || !result.active) {
                                    onError(null);
                                } else {
                                    presenter.updateEvent(0, result);
                                    presenter.setEnabled(false);
                                    hideProgressDialog();
                                    // NOTE setup viewpager after local query callback
                                    setupViewPager();
                                }
                            }
                        });
            }
        } else {
            setupViewPager();
        }
        setAppearanceLightNavigationBars(true);
        // Padding for the keyboard and navigation bar is applied to the root from here on.
        ViewCompat.setOnApplyWindowInsetsListener(mRoot, this::onApplyInsets);
        String momentTitle = presenter.getTitle();
        if (!TextUtils.isEmpty(momentTitle)) {
            // waits before opening the moment, so it runs off the main thread
            ThreadPools.albumPool().submit(() -> {
                loadMomentAfterDelay(momentTitle);
            });
        }
    }

    public final void onEditExitClick(View view) {
        toggleAdminPanel(false);
    }

    /**
     * Request 130 with RESULT_OK hands the sticky UploadPermission to the current page's
     * setPrivacy; removeStickyEvent gives null when none was posted.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 130 && resultCode == Activity.RESULT_OK) {
            PigUploadPermissionActivity.UploadPermission pm = (PigUploadPermissionActivity.UploadPermission) EventBus.getDefault().removeStickyEvent(PigUploadPermissionActivity.UploadPermission.class);
            getCurrentFragment().setPrivacy(pm);
        } else if (requestCode == 108 && resultCode == 99) {
            // Result code 99 on request 108 closes this screen as well.
            finish();
        }
    }

    /**
     * Each press closes only the topmost layer: cover panel, tag panel, edit-mode panel, then the
     * shared panel as the admin panel. Tag and edit modes also show the shared panel, so they must
     * be tested before the generic check, or toggleAdminPanel would close the shared panel and
     * leave their own panel visible. When a page exists and canBack is false, the press is left to
     * the page.
     */
    @Override
    public void onBackPressed() {
        // 目前封面设置 标签 长按编辑
        if (isCoverPanelShown()) {
            toggleCoverSettings(false);
        } else if (isTagPanelShown()) {
            toggleTagMode(false);
        } else if (isModePanelShown()) {
            toggleEditMode(false);
        } else if (inflatedPanel != null && inflatedPanel.getVisibility() == View.VISIBLE) {
            toggleAdminPanel(false);
        } else if (getCurrentFragment() == null || getCurrentFragment().canBack()) {
            // When the visible event differs from the one the screen was opened on, a switch
            // event is posted.
            // String.valueOf keeps a null id from failing the comparison.
            if (getPresenter() != null && getPresenter().getCurrentEvents() != null && !TextUtils.equals(String.valueOf(getPresenter().getCurrentEvents().id), getPresenter().getId())) {
                EventBus.getDefault().post(new ToBabyScrollToEvent(getPresenter().getCurrentEvents().id));
            }
            super.onBackPressed();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TextHolder event) {
        // The text is taken as an event id; the current event is left alone, and this assumes a
        // current event exists.
        if (presenter.getCurrentEvents().id.equals(event.text)) {
            return;
        }

        // Only ids inside the holder's window can be reached; an unknown id is ignored.
        List<NEvents> events = presenter.getEvents();
        if (events != null) {
            for (int i = 0; i < events.size(); i++) {
                if (events.get(i).id.equals(event.text)) {
                    presenter.index = i;
                    // The animated jump fires onPageSelected, which updates eventId and the
                    // header.
                    mVP.setCurrentItem(i);
                    return;
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AlbumSocialLocalEvent event) {
        showLocalMenu(event.getFromWhere());
    }

    /**
     * The menu is inflated only for supported holders, and onPrepareOptionsMenu touches items only
     * under the same test.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (getPresenter().isSupported()) {
            getMenuInflater().inflate(R.menu.menu_album_openvip_plus, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Cancels the pending caption dialog, releases the adapter's hold on this activity, clears
     * selection state and the holder, removes the layout listener and unregisters from EventBus
     * before the base class tears down.
     */
    @Override
    public void onDestroy() {
        if (mVP != null) {
            mVP.removeCallbacks(refreshRunnable);
        }
        inflatedPanel = null;
        editPanel = null;
        tagPanel = null;
        coverPanel = null;
        coverSettingView = null;
        if (pagerAdapter != null) {
            pagerAdapter.releaseActivity();
            pagerAdapter = null;
        }
        if (coverHelper != null) {
            coverHelper.clearSelection();
            coverHelper = null;
        }
        if (presenter != null) {
            presenter.clear();
        }
        KeyboardHeightHelper.removeGlobalLayoutListener(mVP, globalLayoutListener);
        globalLayoutListener = null;
        shopEnterBean = null;
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SelectionState event) {
        // When enabled, moments of the current page whose ids are listed lose their local copies,
        // then the listed ids become the page's selection; this needs a current page with moments.
        if (event.enabled) {
            AlbumSocialFragment fragment = getCurrentFragment();
            for (NMoment m : fragment.getEvent().moments) {
                if (event.tags.contains(m.id)) {
                    MomentRepository.getInstance().removeLocal(null, m.id, true);
                }
            }
            fragment.setSelectedMoments(event.tags);
        }
        // More than 20 ids, for example 21, open the copy-or-move popup.
        if (event.tags.size() > 20) {
            AlbumCopyOrMovePopup popup = new AlbumCopyOrMovePopup(this);
            popup.show();
        }
        // The admin panel closes after every selection event.
        toggleAdminPanel(false);
    }

    /**
     * Home acts like back. The remaining items pass four gates in order, each consuming the click:
     * no current event; current baby not uploaded, which shows the local tip; a hyphenated local
     * event id; and pending uploads while the event holds local moments. Only then is the item
     * dispatched.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        hideSoftInput();
        if (android.R.id.home == item.getItemId()) {
            onBackPressed();
            return true;
        }
        if (presenter.getCurrentEvents() == null) {
            return true;
        }
        if (!BabyUploadStatus.isCurrentBabyUploaded()) {
            showLocalMenu("album_social_local_menu");
            return true;
        }
        if (StringFormatUtils.containsHyphen(presenter.getCurrentEvents().id)) {
            ToastUtils.showToastRes(R.string.cannot_edit_local_moment);
            return true;
        }
        if (UploadTaskManager.getInstance().hasUnuploadedTask()) {
            List<NMoment> moments = getPresenter().getCurrentEvents().moments;
            if (moments != null) {
                for (NMoment m : moments) {
                    if (m.isLocal) {
                        ToastUtils.showToastRes(R.string.cannot_edit_local_moment);
                        return true;
                    }
                }
            }
        }
        switch (item.getItemId()) {
            case R.id.action_sort:
                toggleSortOrder(item);
                return true;
            // Edit and tag fall through to the base class after opening their mode; the other
            // handled items return true.
            case R.id.action_edit:
                toggleEditMode(true);
                break;
            case R.id.menu_album_admin:
                toggleAdminPanel(true);
                return true;
            case R.id.menu_album_report:
                ReportDialog.Companion.showEventReport(presenter.getCurrentEvents(), this);
                return true;
            case R.id.action_cover:
                toggleCoverSettings(true);
                return true;
            case R.id.action_tag:
                EventTracker.trackUserEvent("tag_event_page_add");
                toggleTagMode(true);
                break;
            case R.id.action_dlna:
                onDlnaClicked();
                return true;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Nothing is adjusted without a holder or for unsupported holders. isVipOrAdmin needs a
     * member, an auth model, and either manage rights or VIP plus.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        AuthUserModel authUserModel = Global.getAuthUserModel();
        AlbumEventHolder albumEventHolder = getPresenter();
        if (albumEventHolder == null) {
            return super.onPrepareOptionsMenu(menu);
        }
        IMember member = albumEventHolder.getMember();
        if (albumEventHolder.isSupported()) {
            MenuItem vipPlusItem = menu.findItem(R.id.menu_album_openvip_plus);
            MenuItem dedupItem = menu.findItem(R.id.menu_album_deduplicate);
            View vipPlusView = vipPlusItem.getActionView();
            View deduplicateView = dedupItem.getActionView();
            // Reused by the deduplicate item, the VIP-plus item and the cover group below.
            boolean isVipOrAdmin = member != null && authUserModel != null && (BabyPermissionUtils.canManage(member) || member.isVipPlus());
            if (vipPlusView != null) {
                vipPlusView.setOnClickListener(this::onCoverSettingClick);
            }
            if (deduplicateView != null) {
                deduplicateView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showVipPopup(v);
                    }

                    private void showVipPopup(View anchor) {
                        AlbumVipPlusPopup vipPlusDedupPopup = new AlbumVipPlusPopup(AlbumSocialActivity.this);
                        // The popup's two actions run casting and open deduplication for the
                        // member's baby; a null member makes the second do nothing.
                        vipPlusDedupPopup.setActions(this::runDlna, () -> openDeduplicate(member));
                        vipPlusDedupPopup.showAt(anchor);
                    }

                    private Unit runDlna() {
                        onDlnaClicked();
                        return Unit.INSTANCE;
                    }

                    private Unit openDeduplicate(IMember target) {
                        if (target != null) {
                            DeduplicateActivity.launchActivity(AlbumSocialActivity.this, target.getBabyId());
                        }
                        return Unit.INSTANCE;
                    }
                });
            }

            // Since isVipOrAdmin already requires a member and one of the two rights, the item is
            // visible exactly when isVipOrAdmin holds.
            dedupItem.setVisible(member != null && isVipOrAdmin && (BabyPermissionUtils.canManage(member) || member.isVipPlus()));

            // Owners and admins see the tag action, and the VIP-plus item only when they are
            // admins who neither manage nor hold VIP plus.
            if (albumEventHolder.isOwnerOrAdmin()) {
                menu.findItem(R.id.group_action_more).setVisible(true);
                vipPlusItem.setVisible(member != null && member.isAdmin() && !isVipOrAdmin);
                menu.findItem(R.id.action_tag).setVisible(true);
            } else {
                menu.findItem(R.id.group_action_more).setVisible(true);
                // Others see the VIP-plus item unless read-only, and tagging only as uploading
                // family members; their header lines lose padding and horizontal offset.
                vipPlusItem.setVisible(!albumEventHolder.isReadOnly());
                menu.findItem(R.id.action_tag).setVisible(albumEventHolder.canUpload() && albumEventHolder.isFamilyMember());
                findViewById(R.id.title_subtitle).setPadding(0, 0, 0, 0);
                findViewById(R.id.title_title).setPadding(0, 0, 0, 0);
                findViewById(R.id.title_subtitle).setTranslationX(0);
                findViewById(R.id.title_title).setTranslationX(0);
            }
            // The overflow tint follows tagMode as last set by updateActionBarState.
            if (tagMode) {
                MenuItemCompat.setIconTintList(menu.findItem(R.id.group_action_more), ColorStateList.valueOf(getColor(R.color.white)));
            } else {
                MenuItemCompat.setIconTintList(menu.findItem(R.id.group_action_more), ColorStateList.valueOf(getColor(R.color.black)));
            }

            NEvents events = albumEventHolder.getCurrentEvents();
            if (events != null) {
                boolean isLocalId = StringFormatUtils.containsHyphen(events.id);
                // Needs the same rights that also make isVipOrAdmin true, so it can be true only
                // when the auth model is null, and never for local ids.
                boolean showDeduplicateMenu = albumEventHolder.getMember() != null && (BabyPermissionUtils.canManage(albumEventHolder.getMember()) || albumEventHolder.getMember().isVipPlus()) && !isVipOrAdmin && !isLocalId;
                Menu moreMenu = menu.findItem(R.id.group_action_more).getSubMenu();
                if (moreMenu != null) {
                    // Action groups are hidden for local hyphenated ids; refresh needs owner or
                    // admin; cover needs that plus isVipOrAdmin; share is always visible.
                    moreMenu.setGroupVisible(R.id.group_actions, !isLocalId);
                    moreMenu.setGroupVisible(R.id.group_refresh, albumEventHolder.isOwnerOrAdmin());
                    moreMenu.setGroupVisible(R.id.group_deduplicate, showDeduplicateMenu);
                    moreMenu.setGroupVisible(R.id.group_cover, albumEventHolder.isOwnerOrAdmin() && isVipOrAdmin);
                    moreMenu.setGroupVisible(R.id.group_share, true);
                }
                // The order comes from the event itself, else from the per-baby
                // "<babyId>_event_sort" preference that toggleSortOrder writes. The title offers
                // the opposite order: "asc" shows the descending option and any other value the
                // ascending one; no stored order hides the item.
                MenuItem sortItem = menu.findItem(R.id.action_sort);
                String sort = events.event_sort;
                if (TextUtils.isEmpty(sort)) {
                    sort = PreferenceStore.getInstance().getString(events.getBabyId() + "_event_sort", "");
                }
                if (!TextUtils.isEmpty(sort)) {
                    sortItem.setVisible(true);
                    if ("asc".equals(sort)) {
                        sortItem.setTitle(R.string.opt_sort_desc);
                    } else {
                        sortItem.setTitle(R.string.opt_sort_asc);
                    }
                } else {
                    sortItem.setVisible(false);
                }
            }
        }
        return super.onPrepareOptionsMenu(menu);
    }

    public final void onDetailClick(View view) {
        getCurrentFragment().showPrivacySetting();
    }

    /**
     * The button opens cover settings through the current page.
     */
    public final void onSettingClick(View view) {
        getCurrentFragment().openCoverSettings();
    }

    /**
     * Both the order button and the layout button ask the current page to apply its layout.
     */
    public final void onOrderClick(View view) {
        getCurrentFragment().applyLayout();
    }

    public final void onRemoveClick(View view) {
        getCurrentFragment().cancelSelection();
    }

    /**
     * The delete-new button asks the current page for its delete dialog, while btn_delete cancels
     * the selection.
     */
    public final void onDeleteClick(View view) {
        getCurrentFragment().showDeleteDialog();
    }

    public final void onLayoutClick(View view) {
        getCurrentFragment().applyLayout();
    }

    public void onPageChanged(int position) {
        updateActionBarState(position);
    }

    /**
     * The new order is read from the item title: a title equal to the ascending label sends "asc",
     * anything else "desc". Example: the ascending label sends "asc"; on completion the title
     * becomes the descending label, "asc" is stored for the baby and SortChangedEvent is posted.
     * On error the title and stored order stay unchanged.
     */
    public final void toggleSortOrder(final MenuItem item) {
        if (presenter == null || presenter.getBaby() == null) {
            ToastUtils.showToastRes(R.string.toast_albumOrderFailed);
            return;
        }
        showDataLoadProgressDialog();
        // The label is fetched once so the request and the completion handler compare against the
        // same text.
        final String currentTitle = Global.getStringResource(R.string.opt_sort_asc);
        // NOTE update the album order on the server side
        String sortKey = "desc";
        if (TextUtils.equals(currentTitle, item.getTitle())) {
            sortKey = "asc";
        }

        ServerApi.getObservableByIds(sortKey, presenter.getBaby().id)
                .subscribeOn(ThreadPools.albumScheduler())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleSubscriber() {
                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showToastRes(R.string.toast_albumOrderFailed);
                        hideProgressDialog();
                    }

                    @Override
                    public void onCompleted() {
                        if (TextUtils.equals(item.getTitle(), currentTitle)) {
                            item.setTitle(R.string.opt_sort_desc);
                            PreferenceStore.getInstance().putString(presenter.getBaby().id + "_event_sort", "asc");
                        } else {
                            item.setTitle(currentTitle);
                            PreferenceStore.getInstance().putString(presenter.getBaby().id + "_event_sort", "desc");
                        }
                        hideProgressDialog();
                        EventBus.getDefault().post(new SortChangedEvent());
                    }
                });
    }

    /**
     * Fab handler while the admin panel is open.
     */
    public final void onCoverAddClick(View view) {
        getCurrentFragment().hasSelection();
    }

    /**
     * Tests the cover view rather than its container; toggleCoverSettings shows and hides both
     * together.
     */
    public boolean isCoverPanelShown() {
        return coverSettingView != null && coverSettingView.getVisibility() == View.VISIBLE;
    }

    public boolean isModePanelShown() {
        return modePanel != null && modePanel.getVisibility() == View.VISIBLE;
    }

    /**
     * false shows the add-moments label and true the save label; every call here passes false.
     * Nothing happens when the fab has not been inflated yet.
     */
    public void setBottomButtonText(boolean isConnected) {
        if (findViewById(R.id.fab) == null) {
            return;
        }
        if (!isConnected) {
            ((TextView) findViewById(R.id.fab)).setText(R.string.add_moments);
        } else {
            ((TextView) findViewById(R.id.fab)).setText(R.string.save);
        }
    }

    /**
     * Checks run in order and the first failure shows one toast and returns false: offline;
     * pending uploads while the event holds local moments; no event or no moment list. The
     * local-moment scan runs only when the upload manager reports unuploaded tasks. Last, the
     * event id must pass InputChecker.validateNotEmpty.
     */
    public boolean canEdit() {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showToastRes(R.string.toast_newWorkDisabled);
            return false;
        }

        NEvents event = presenter.getCurrentEvents();
        if (event != null && UploadTaskManager.getInstance().hasUnuploadedTask()) {
            List<NMoment> moments = event.moments;
            if (moments != null) {
                for (NMoment m : moments) {
                    if (m.isLocal) {
                        ToastUtils.showToastRes(R.string.cannot_edit_local_moment);
                        return false;
                    }
                }
            }
        }

        if (event == null || event.moments == null) {
            ToastUtils.showToastRes(R.string.file_not_exists);
            return false;
        }

        return InputChecker.validateNotEmpty(event.id, true);
    }

    public AlbumSocialFragment getCurrentFragment() {
        if (mVP != null && pagerAdapter != null) {
            return pagerAdapter.getCurrentFragment();
        }
        return null;
    }

    /**
     * A visible keyboard with positive height pads the root by that height; otherwise Android 11
     * and later pad by the navigation bar inset and older versions by 0. Example: keyboard 800 px
     * and navigation bar 48 px give 800 while typing and 48 afterwards. Returning CONSUMED keeps
     * child views from receiving these insets.
     */
    public final WindowInsetsCompat onApplyInsets(View v, WindowInsetsCompat insets) {
        Insets systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars());  // 系统导航栏高度
        int keyboardHeight = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom;  // 键盘高度

        if (insets.isVisible(WindowInsetsCompat.Type.ime()) && keyboardHeight > 0) {
            mRoot.setPadding(0, 0, 0, keyboardHeight);
        } else {
            if (DensityUtils.isAndroid11OrLater()) {
                mRoot.setPadding(0, 0, 0, systemBarsInsets.bottom);
            } else {
                mRoot.setPadding(0, 0, 0, 0);
            }
        }

        return WindowInsetsCompat.CONSUMED;
    }

    @OnClick(R.id.shop_drag_view)
    public void clickShopEnterBtn(View view) {
        if (shopEnterBean != null) {
            UriIntentFactory.openUrl(this, shopEnterBean.open_url, "main_webview");
        }
    }

    /**
     * The entry shows only with a picture URL, positive width and height, and no panel open;
     * otherwise it is hidden. The longest side is limited to the smaller of screen width and
     * content height, and only ever shrunk. Example: with a 1080 px limit, a 540x270 picture keeps
     * ratio 1 and stays 540x270, while 2160x1080 gets ratio 0.5 and becomes 1080x540; each side is
     * rounded and kept at least 1.
     */
    public void showShopEnter(ShopEnterBean shopEnterBean) {
        this.shopEnterBean = shopEnterBean;
        if (shopEnterBean != null
                && shopEnterBean.picture != null
                && !TextUtils.isEmpty(shopEnterBean.picture.url)) {
            int originWidth = shopEnterBean.picture.width;
            int originHeight = shopEnterBean.picture.height;
            if (originWidth >= 1 && originHeight >= 1
                    && !isTagPanelShown()
                    && !isOverlayShown()
                    && !isCoverPanelShown()) {
                int entryMaxSize = Math.max(1, Math.min(DensityUtils.screenWidth, DensityUtils.getContentHeight()));
                float ratio = Math.min(1f, entryMaxSize / (float) Math.max(originWidth, originHeight));
                int targetWidth = Math.max(1, Math.round(shopEnterBean.picture.width * ratio));
                int targetHeight = Math.max(1, Math.round(shopEnterBean.picture.height * ratio));

                ViewUtils.wrapMargins(mShopEnterIV)
                        .width(targetWidth)
                        .height(targetHeight)
                        .apply();

                ImageLoader2.getInstance().displayBounded(shopEnterBean.picture.url, mShopEnterIV, targetWidth, targetHeight);
                mShopEnterIV.setVisibility(View.VISIBLE);
                return;
            }
        }
        mShopEnterIV.setVisibility(View.GONE);
    }

    /**
     * Shows the dialog only while resumed, before the fragment manager has saved or destroyed its
     * state, since a fragment transaction after state saving throws. The tag lookup stops the
     * delayed runnable and a WRITE event from stacking a second dialog.
     */
    public void showCaptionAiDialog() {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            FragmentManager fm = getSupportFragmentManager();
            if (!fm.isStateSaved() && !fm.isDestroyed() && fm.findFragmentByTag("CaptionAIDialog") == null) {
                new CaptionAiDialog(eventId, true).show(fm, "CaptionAIDialog");
            }
        }
    }

}
