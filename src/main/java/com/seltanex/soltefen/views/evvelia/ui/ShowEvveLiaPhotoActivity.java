/*
 * Shows a baby's daily shots as full-screen pages in a ViewPager and lets the user change a shot's
 * privacy, download it, delete it or move it to another day. The list, baby id and start page
 * arrive as a sticky ListPage posted by startShowActivity and read back in
 * getIntentDataInActivityBase, so the list exists before the pager and loadDataOnCreate read it.
 * The pager index is the shared cursor: menu actions, permission results and deletes all take the
 * shot at mVP.getCurrentItem() from dailyShoots. Edits go to the server through Rx observables,
 * then update the local EvveLiaRepository, refresh the pager and post an IdHolder on EventCenter.
 */
package com.seltanex.soltefen.views.evvelia.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.ViewPager;

import app.babies.FamilyMemberCache;
import app.evvelia.EvveLiaPagerAdapter;
import app.db2.EvveLiaRepository;
import app.dialog.DateTimePickerDialog;
import app.dialog.ToastUtils;
import app.network.ServerCallback;
import app.support.SimpleSubscriber;
import com.seltanex.soltefen.views.upload.GaldaRex.widget.drag_close.DragCloseHelper;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.BaseActivityV2;
import com.seltanex.soltefen.helper.StringFormatUtils;
import com.seltanex.soltefen.moment.MomentRepository;
import com.seltanex.soltefen.moment.NEventsFactory;
import com.seltanex.soltefen.moment.NMomentDownloadActivity;
import com.seltanex.soltefen.repository.db.models.EvveLiaDTO;
import com.seltanex.soltefen.repository.server.factory.TagFactory;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.album.BottomMenuDialog;
import com.seltanex.soltefen.views.album.beauty.view.SimpleBeautyAnimImageLayout;
import com.seltanex.soltefen.views.evvelia.dialog.RepetitionEvveLiaDateDialog;
import com.seltanex.soltefen.views.evvelia.fragment.ShowEvveLiaPhotoItemFragment;
import com.seltanex.soltefen.views.pig2019.dialog.DownloadBottomPopup;
import com.seltanex.soltefen.views.upload.local_gallery.PigUploadPermissionActivity;
import com.soltefen.th_base.thread.ThreadHelper;

import network.NetworkUtils;

import eventbus.EventCenter;

import moment.IdHolder;
import moment.ListPage;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import kotlin.Unit;

import okhttp3.ResponseBody;

import rx.android.schedulers.AndroidSchedulers;

import schedulers.ThreadPools;

import uk.co.senab.photoview.PhotoView;

import com.seltanex.soltefen.views.album.singleDetail.singleDetailFragment.MenuItem;

/**
 * Activity that holds the shot list and the pager, and coordinates shared-element transitions,
 * drag-to-close gestures and the edit menu for the page being shown.
 */
public class ShowEvveLiaPhotoActivity extends BaseActivityV2 {

    /**
     * Its current item is the index used into dailyShoots by the menu, the permission result and
     * the delete callback, so the pager and the list must stay the same length.
     */
    @BindView(2131364994)
    public ViewPager mVP;
    /**
     * Shows the day text from getYmddayFromBirthday; set on first load, on page change and after a
     * date change.
     */
    @BindView(2131367733)
    TextView mTitleTV;
    /**
     * Shows the privacy text, or is set to GONE when that text is empty.
     */
    @BindView(2131367733)
    TextView mSubTitleTV;
    @BindView(2131364075)
    ConstraintLayout flRootView;
    @BindView(2131364035)
    ImageView mMoreBtn;
    @BindView(2131367193)
    RelativeLayout mTopLayout;

    /**
     * Holds the same shot list as dailyShoots; getCurrentFragment is used for the shared element,
     * the drag checks, the original toggle and the back key.
     */
    public EvveLiaPagerAdapter pagerAdapter;
    /**
     * Kept in a field so onDatePicked can read the chosen date; it is set back to null once the
     * picker is dismissed.
     */
    public DateTimePickerDialog datePicker;

    @BindView(2131366126)
    TextView testTV;
    /**
     * Switches the current photo between its beauty-processed and original versions; shown only
     * for non-video shots that had beauty applied.
     */
    @BindView(2131364893)
    TextView btnShowOriginal;

    /**
     * Gets first look at every touch in dispatchTouchEvent, before the normal view dispatch.
     */
    public DragCloseHelper gestureHelper;
    /**
     * Raw list of EvveLiaDTO items, cast on each read; a delete removes from it in place and a
     * date change replaces it with a reloaded list.
     */
    public List dailyShoots;
    /**
     * Baby id from the sticky ListPage; used for the same-day check and for the repository reload
     * after a date change.
     */
    public long babyId;
    /**
     * Page to open on, taken from the sticky ListPage count; 0 when none was given.
     */
    public int currentPosition= 0;

    /**
     * Returns null when the view is null, the name is empty or the view's context is not an
     * Activity. If the view's transition name differs from the given one, it is overwritten first
     * so the scene transition matches the name passed in. For example, a thumbnail with no name
     * gets the given name set, then a bundle is built from its Activity.
     */
    public static Bundle makeSharedElementBundle(String transitionName, View sharedElement) {
        Bundle bundle = null;
        if (sharedElement != null && !TextUtils.isEmpty(transitionName)) {
            String oldTransitionName = ViewCompat.getTransitionName(sharedElement);
            if (TextUtils.isEmpty(oldTransitionName) || !transitionName.equals(oldTransitionName)) {
                ViewCompat.setTransitionName(sharedElement, transitionName);
            }
            if (sharedElement.getContext() instanceof Activity) {
                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                        (Activity) sharedElement.getContext(), sharedElement, transitionName);
                bundle = options.toBundle();
            }
        }
        return bundle;
    }

    @Override
    public void getIntentDataInActivityBase(Bundle savedInstanceState) {
        // The sticky event is removed as it is read, so a later launch cannot pick up this list. A
        // missing event or a null item list both show an error toast and finish.
        ListPage message = (ListPage) EventCenter.getDefault().removeStickyEvent(ListPage.class);
        if(message != null) {
            dailyShoots = message.items;
            if (dailyShoots == null) {
                ToastUtils.showToastRes(R.string.tip_server_get_daily_error);
                finish();
                return;
            }
            babyId = message.timestamp;
            currentPosition = message.count;
        } else {
            ToastUtils.showToastRes(R.string.tip_server_get_daily_error);
            finish();
        }
    }

    @Override
    public int onCreateBase() {
        return R.layout.review_daily_shoot_layout_new;
    }

    @Override
    public void initActivityBaseView() {
        // Black status bar and nav bar to match the full-screen viewer; the enter transition is
        // postponed so it does not start before the page's photo view exists.
        hideActionBar();
        setStatusBarColor(R.color.black);
        setStatusBarLightColor();
        setNavBarColorRes(R.color.black);
        supportPostponeEnterTransition();
        // Replaces the default shared-element mapping with the photo view on the current page, so
        // after swiping, the transition runs on the photo being shown rather than the one the
        // screen opened from. If there is no fragment or view, the default mapping is left
        // unchanged.
        setEnterSharedElementCallback(new androidx.core.app.SharedElementCallback() {
            @Override
            public void onMapSharedElements(List<String> names, java.util.Map<String, View> sharedElements) {
                ShowEvveLiaPhotoItemFragment fragment = pagerAdapter.getCurrentFragment();
                if (fragment != null) {
                    View sharedView = fragment.beautyAnimLayout.getCurrentPhotoView();
                    if (sharedView != null) {
                        String sharedName = sharedView.getTransitionName();
                        names.clear();
                        sharedElements.clear();
                        names.add(sharedName);
                        sharedElements.put(sharedName, sharedView);
                    }
                }
            }
        });
        // Pager first, because the gesture listener reads pagerAdapter and mVP.
        setupPager();
        setupGestureHelper();
    }

    private void setupGestureHelper() {
        // Share-element mode with the root layout and pager as the views being dragged; a
        // completed drag closes through onBackPressed.
        gestureHelper = new DragCloseHelper(this);
        gestureHelper.setShareElementMode(true);
        gestureHelper.setDragCloseViews(flRootView, mVP);
        gestureHelper.setDragCloseListener(new DragCloseHelper.DragCloseListener() {
            // Cached by intercept from the current fragment and read by the other callbacks; they
            // stay null until intercept has run with a fragment present.
            public View backgroundView;
            public SimpleBeautyAnimImageLayout beautyLayout;

            // Restores the overlays to full opacity and hides the beauty layout's bottom view
            // while the drag runs; the top bar is touched only once a background view has been
            // cached.
            @Override
            public void dragStart() {
                if (backgroundView != null) {
                    mTopLayout.setAlpha(1f);
                    backgroundView.setAlpha(1f);
                }
                btnShowOriginal.setAlpha(1f);
                if (beautyLayout != null) {
                    beautyLayout.hideBottomView();
                }
            }

            // Brings the overlays back to full opacity and shows the bottom view again when the
            // drag does not close the screen.
            @Override
            public void dragCancel() {
                if (backgroundView != null) {
                    mTopLayout.setAlpha(1f);
                    backgroundView.setAlpha(1f);
                }
                btnShowOriginal.setAlpha(1f);
                if (beautyLayout != null) {
                    beautyLayout.showBottomView();
                }
            }

            // Returns pageScrolling when there is no fragment. Otherwise it returns true while the
            // pager is scrolling, or when the current photo is a PhotoView whose scale is not 1,
            // or when there is no photo view. For example, an idle pager with a PhotoView zoomed
            // to scale 2 gives true, and the same photo at scale 1 gives false.
            @Override
            public boolean intercept() {
                ShowEvveLiaPhotoItemFragment fragment = pagerAdapter.getCurrentFragment();
                if (fragment == null) {
                    return pageScrolling;
                }

                backgroundView = fragment.getPhotoBackgroundView();

                beautyLayout = fragment.beautyAnimLayout;
                ImageView photoView = beautyLayout.getCurrentPhotoView();

                return photoView instanceof PhotoView
                        ? pageScrolling || beautyLayout == null || ((PhotoView) photoView).getScale() != 1f
                        : pageScrolling || (beautyLayout == null || photoView == null);
            }

            // Hides the top bar, background and original button outright, without using the alpha
            // argument.
            @Override
            public void dragging(float alpha) {
                if (backgroundView != null) {
                    mTopLayout.setAlpha(0f);
                    backgroundView.setAlpha(0f);
                }
                btnShowOriginal.setAlpha(0f);
                if (beautyLayout != null) {
                    beautyLayout.changeBackgroundAlpha(0);
                }
            }

            // Goes through onBackPressed, so the fragment's handleBackKey still gets the first
            // chance before the screen closes.
            @Override
            public void dragClose(boolean isEnd) {
                onBackPressed();
            }
        });
    }

    private void setupPager() {
        pagerAdapter = new EvveLiaPagerAdapter(getSupportFragmentManager());
        pagerAdapter.setItems(dailyShoots);
        mVP.setAdapter(pagerAdapter);

        // The original button first reflects the first item; an empty list hides it.
        if (dailyShoots == null || dailyShoots.isEmpty()) {
            updateOriginalButton(null);
        } else {
            updateOriginalButton((EvveLiaDTO) dailyShoots.get(0));
        }

        mVP.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // Keeps the title, subtitle and original button in step with the newly selected shot.
            @Override
            public void onPageSelected(int position) {
                EvveLiaDTO dto = (EvveLiaDTO) dailyShoots.get(position);
                mTitleTV.setText(dto.getYmddayFromBirthday());

                String privacyDisplay = dto.getPrivacyDisplay();
                if(TextUtils.isEmpty(privacyDisplay)) {
                    mSubTitleTV.setVisibility(View.GONE);
                }else{
                    mSubTitleTV.setText(privacyDisplay);
                    mSubTitleTV.setVisibility(View.VISIBLE);
                }

                updateOriginalButton(dto);
            }

            // True while the pager is dragging or settling; intercept reads it to keep pager
            // swipes apart from drag-to-close.
            @Override
            public void onPageScrollStateChanged(int state) {
                pageScrolling = state != ViewPager.SCROLL_STATE_IDLE;
            }
        });
    }

    /**
     * setCurrentItem is skipped for page 0 because the pager already shows it. Setting the current
     * page again does not report a selection, so the title and subtitle are filled here directly.
     * For example, with a start page of 3 the pager jumps there and the labels come from item 3.
     */
    @Override
    public void loadDataOnCreate() {
        if(dailyShoots == null) {
            ToastUtils.showToastRes(R.string.tip_server_get_daily_error);
            finish();
        }else{
            if(currentPosition != 0){
                mVP.setCurrentItem(currentPosition);
            }
            EvveLiaDTO dto = (EvveLiaDTO) dailyShoots.get(currentPosition);
            mTitleTV.setText(dto.getYmddayFromBirthday());

            String privacyDisplay = dto.getPrivacyDisplay();
            if(TextUtils.isEmpty(privacyDisplay)) {
                mSubTitleTV.setVisibility(View.GONE);
            }else{
                mSubTitleTV.setText(privacyDisplay);
                mSubTitleTV.setVisibility(View.VISIBLE);
            }
        }
    }

    @OnClick(2131362242)
    public void clickBack() {
        onBackPressed();
    }

    @OnClick({2131364035})
    public void clickMenuBtn(View view) {
        // Offline use gets a toast and no menu, since every menu action ends in a server call or a
        // download.
        if(!NetworkUtils.isConnected()){
            ToastUtils.showToastRes(R.string.network_bad);
            return;
        }

        EvveLiaDTO dto = (EvveLiaDTO) dailyShoots.get(mVP.getCurrentItem());

        // A moment id containing a hyphen is refused with an error toast before any menu is shown.
        if (dto == null || StringFormatUtils.containsHyphen(dto.momentId)) {
            ToastUtils.showToastRes(R.string.daily_shoot_error_id);
            return;
        }

        // A user who neither manages the shot nor can edit it gets only the download popup.
        if(!dto.isUserManager() && !dto.canEditByUser()) {
            showDownloadPopup(dto);
            return;
        }

        // Privacy (21) and delete (1) are added only when the user can edit; download (2) and date
        // (22) are always added. For example, a manager without edit rights sees download and date
        // only.
        List<MenuItem> items = new ArrayList<>();
        if(dto.canEditByUser())
            items.add(new MenuItem(21, R.drawable.album_edit_privacy_icon, Global.getStringResource(R.string.upload_permission_dialog_title)));
        items.add(new MenuItem(2, R.drawable.album_save_icon, Global.getStringResource(R.string.download)));
        if(dto.canEditByUser())
            items.add(new MenuItem(1, R.drawable.album_delete_icon, Global.getStringResource(R.string.delete)));
        items.add(new MenuItem(22, R.drawable.album_edit_time_edit_icon, Global.getStringResource(R.string.upload_dialog_title_edit_date)));
        BottomMenuDialog.show(view.getContext(), items, 4, item -> onMenuItemSelected(dto, item));
    }

    /**
     * Maps the menu item ids to actions; an id not listed here does nothing.
     */
    public final void onMenuItemSelected(EvveLiaDTO dto, MenuItem action) {
        switch (action.id) {
            case 22:
                showDatePicker(dto);
                break;
            case 21:
                // Starts from the family member for the shot's baby and its current visible-for
                // ids; the edited permission comes back through onActivityResult.
                PigUploadPermissionActivity.UploadPermission uploadPermission = new PigUploadPermissionActivity.UploadPermission(FamilyMemberCache.getInstance().getMemberIdByBabyId(dto.babyId), dto.visibleForIds);
                uploadPermission.setPrivacyFromString(dto.privacy);
                PigUploadPermissionActivity.launchForMember(this, uploadPermission);
                break;
            case 2: {
                // A one-item list with start index 0, so only this shot is downloaded.
                ArrayList downloadList = new ArrayList<>();
                downloadList.add(dto.dtoToMoment());
                NMomentDownloadActivity.startWithMoments(this, downloadList, 0);
                break;
            }
            case 1: {
                deleteMoment(dto);
                break;
            }
        }
    }

    /**
     * Closes the popup and then starts the same single-shot download as the menu entry; it returns
     * null as the Unit value the Kotlin callback expects.
     */
    public final Unit downloadMomentFromPopup(EvveLiaDTO dto, DownloadBottomPopup popup) {
        popup.dismiss();

        ArrayList downloadList = new ArrayList<>();
        downloadList.add(dto.dtoToMoment());
        NMomentDownloadActivity.startWithMoments(this, downloadList, 0);

        return null;
    }


    /**
     * Works on the shot at the current pager index, so the page must not change while the
     * permission screen is open. The local babyId comes from the shot and hides the field of the
     * same name.
     */
    private void onUploadPermissionResult(PigUploadPermissionActivity.UploadPermission uploadPermission) {
        EvveLiaDTO dto = (EvveLiaDTO) dailyShoots.get(mVP.getCurrentItem());
        final long babyId = dto.babyId;
        final String momentId = dto.momentId;
        final String flag = uploadPermission.getPrivacyString();
        final StringBuilder visibleForIds = new StringBuilder();
        // Joins the selected member ids with commas and no trailing comma, for example
        // ["a","b","c"] becomes "a,b,c"; null or empty gives "".
        List<String> ids = uploadPermission.selectedMembers;
        if (ids != null && !ids.isEmpty()) {
            for (int i = 0; i < ids.size(); i++) {
                String item = ids.get(i);
                if (i == ids.size() - 1)
                    visibleForIds.append(item);
                else
                    visibleForIds.append(item).append(",");
            }
        }

        // A baby id of -1 stops the request with an error toast before the progress dialog is
        // shown.
        if (babyId == -1) {
            ToastUtils.showToastRes(R.string.upload_error_pls_try);
            return;
        } else {
            showDataLoadProgressDialog();
        }

        // The request runs on a worker scheduler and its result is handled on the main thread,
        // where the views are updated.
        TagFactory.getTagTimeline(babyId, momentId, flag, visibleForIds.toString())
                .subscribeOn(ThreadPools.otherScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber() {
                    @Override
                    public void onError(Throwable e) {
                        hideProgressDialog();
                        ToastUtils.showToastRes(R.string.tag_failed);
                    }

                    @Override
                    public void onNext(Object responseBody) {
                        // Only after the server accepts the change are the in-memory shot and the
                        // local copy updated, and the subtitle refreshed from the new privacy.
                        dto.privacy = uploadPermission.getPrivacyString();
                        dto.visibleForIds = visibleForIds.toString();
                        EvveLiaRepository.getInstance().persistShoot(dto);
                        ToastUtils.showToastRes(R.string.tag_success);

                        String privacyDisplay = dto.getPrivacyDisplay();
                        if(TextUtils.isEmpty(privacyDisplay)) {
                            mSubTitleTV.setVisibility(View.GONE);
                        }else{
                            mSubTitleTV.setText(privacyDisplay);
                            mSubTitleTV.setVisibility(View.VISIBLE);
                        }

                        hideProgressDialog();
                        EventCenter.getDefault().post(new IdHolder(3));
                        ToastUtils.showToastRes(R.string.tag_success);
                    }
                });
    }

    /**
     * dailyDate is in milliseconds and seeds the picker's calendar; the picker is also given the
     * shot's baby id.
     */
    public void showDatePicker(EvveLiaDTO dto) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date(dto.dailyDate));
        datePicker = new DateTimePickerDialog(this, R.style.dialog_picker_style, cal, view -> onDatePicked(dto, view), dto.babyId);
        datePicker.show();
    }

    public final void showDownloadPopup(EvveLiaDTO dto) {
        new DownloadBottomPopup(this).setCallback(popup -> downloadMomentFromPopup(dto, popup)).show();
    }

    /**
     * Choosing the same time only dismisses the picker. Another day that already has a daily for
     * this baby first asks for confirmation, and a free day is changed at once. Times are sent in
     * seconds: 90061500 ms becomes 90061 s.
     */
    public final void onDatePicked(EvveLiaDTO dto, View view) {
        Date date = datePicker.getDate();
        if (date.getTime() != dto.dailyDate) {
            if (EvveLiaRepository.getInstance().hasDailyOnDay(babyId, date.getTime())) {
                RepetitionEvveLiaDateDialog.show(date.getTime(), getSupportFragmentManager(), () -> changeDailyDateAfterConfirm(dto, date));
            } else {
                changeDailyDateAsync(dto, date.getTime() / 1000);
            }
        }
        // Dismissing here is independent of the confirm dialog, because its lambda has already
        // captured the shot and the chosen date.
        datePicker.dismiss();
        datePicker = null;
    }

    public final void changeDailyDateAfterConfirm(EvveLiaDTO dto, Date date) {
        changeDailyDateAsync(dto, date.getTime() / 1000);
    }

    public final void changeDailyDateAsync(EvveLiaDTO dto, long time) {
        // The change is started from an IO thread through ThreadHelper.
        ThreadHelper.runOnIO(() -> changeDailyDate(dto, time));
    }

    /**
     * Sends the new time to the server. On success it rewrites the local copy, reloads this baby's
     * list and moves the pager to the shot's new place.
     */
    public final void changeDailyDate(EvveLiaDTO dto, long newTime) {
        showDataLoadProgressDialog();
        NEventsFactory.getInstance()
                .updateMultiDate(dto.babyId, dto.momentId, newTime)
                .subscribeOn(ThreadPools.otherScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber() {
                    @Override
                    public void onError(Throwable e) {
                        hideProgressDialog();
                        ToastUtils.showToastRes(R.string.tag_failed);
                    }

                    @Override
                    public void onNext(Object response) {
                        // Seconds back to milliseconds, so any sub-second part is dropped: 90061 s
                        // becomes 90061000 ms.
                        dto.dailyDate = newTime * 1000;
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTimeInMillis(dto.dailyDate);
                        dto.dailyFormatDate = EvveLiaRepository.formatDate(calendar);
                        // Any shot already stored for this baby on the new day is removed before
                        // this one is saved, so that day holds only the moved shot; this is the
                        // overwrite the confirm dialog asked about.
                        EvveLiaRepository.getInstance().deleteByBabyAndDay(babyId, dto.dailyFormatDate);
                        EvveLiaRepository.getInstance().persistShoot(dto);

                        // Finds the moved shot's index in the reloaded list by moment id; if it is
                        // not found, the pager goes to page 0.
                        List<? extends EvveLiaDTO> items = EvveLiaRepository.getInstance().findAllByBaby(babyId);
                        int newPosition = 0;
                        for (EvveLiaDTO item : items) {
                            if (TextUtils.equals(item.momentId, dto.momentId)) {
                                newPosition = items.indexOf(item);
                                break;
                            }
                        }
                        mTitleTV.setText(dto.getYmddayFromBirthday());
                        // The field and the adapter both take the reloaded list, so later index
                        // lookups match the pages shown.
                        dailyShoots = items;
                        pagerAdapter.setItems(items);
                        pagerAdapter.notifyDataSetChanged();
                        mVP.setCurrentItem(newPosition);
                        hideProgressDialog();
                        EventCenter.getDefault().post(new IdHolder(1));
                        ToastUtils.showToastRes(R.string.tag_success);
                    }

                });
    }

    /**
     * The confirm dialog and server call happen inside MomentRepository; this callback only
     * handles the outcome.
     */
    public void deleteMoment(EvveLiaDTO dto) {
        MomentRepository.getInstance().confirmDeleteDialog(this, dto.momentId, dto.type, new ServerCallback() {

            @Override
            public void onSuccess(int flag, Object responseBody) {
                handleSuccess(flag, (ResponseBody) responseBody);
            }

            @Override
            public void onError(int flag, ServerError se) {
                hideProgressDialog();
                ToastUtils.showToastRes(R.string.delete_error);
            }

            // Removes the local copy and the list entry at the current index, which must still be
            // this shot. An empty list closes the screen. Otherwise the index is clamped: deleting
            // index 2 of 3 leaves size 2 and moves the pager to 1.
            public void handleSuccess(int flag, ResponseBody responseBody) {
                ToastUtils.showToastRes(R.string.deleted);
                EvveLiaRepository.getInstance().deleteByMomentId(dto.momentId);
                dailyShoots.remove(mVP.getCurrentItem());
                EventCenter.getDefault().post(new IdHolder(5));
                if (dailyShoots.isEmpty()) {
                    finish();
                } else {
                    pagerAdapter.refreshAll();
                    if (mVP.getCurrentItem() >= dailyShoots.size()) {
                        mVP.setCurrentItem(dailyShoots.size() - 1);
                    }
                    hideProgressDialog();
                }
            }
        });
    }

    public int getCurrentPosition(){
        return mVP.getCurrentItem();
    }

    /**
     * The sticky event is posted before the activity starts so getIntentDataInActivityBase can
     * remove it. Without a thumbnail an empty bundle is passed, so no shared-element transition
     * runs.
     */
    public static void startShowActivity(Context context, ImageView ivThumb, List items, long babyId, int position) {
        ListPage data = new ListPage(items, babyId, position);
        EventCenter.getDefault().postSticky(data);
        Bundle options = null;
        if(ivThumb != null) {
            String transitionName = ivThumb.getTransitionName();
            options = makeSharedElementBundle(transitionName, ivThumb);
        }else{
            options = new Bundle();
        }
        ContextCompat.startActivity(context, new Intent(context, ShowEvveLiaPhotoActivity.class), options);
    }

    /**
     * The button icon and the flag change only when the fragment reports that the toggle took
     * effect.
     */
    @OnClick
    public void switchOriginal() {
        ShowEvveLiaPhotoItemFragment fragment = pagerAdapter.getCurrentFragment();
        if(fragment.toggleOriginal()){
            btnShowOriginal.setBackgroundResource(fragment.isShowingOriginal() ? R.drawable.feedback_beauty_origin_icon_open : R.drawable.feedback_beauty_origin_icon_close);
            updateOriginalToggle();
        }
    }

    /**
     * Returns the current page and the photo's transition name so the calling screen can line up
     * its return transition with the photo now shown.
     */
    @Override
    public void finishAfterTransition() {
        View currentView = pagerAdapter.getCurrentPhotoView();
        Intent data = new Intent();
        data.putExtra("current_position", mVP.getCurrentItem());
        if (currentView != null) {
            data.putExtra("current_transition_name", ViewCompat.getTransitionName(currentView));
        }
        setResult(RESULT_OK, data);
        super.finishAfterTransition();
    }

    /**
     * The drag helper takes a touch first; otherwise a RuntimeException from normal dispatch is
     * printed and the touch counts as handled.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (gestureHelper != null && gestureHelper.handleEvent(ev)) {
            return true;
        }
        boolean flag = true;
        try {
            flag = super.dispatchTouchEvent(ev);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }

        return flag;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On an OK result for request code 130, the edited permission is taken from the sticky
        // event.
        if (resultCode == RESULT_OK && requestCode == 130) {
            onUploadPermissionResult((PigUploadPermissionActivity.UploadPermission) EventCenter.getDefault().removeStickyEvent(PigUploadPermissionActivity.UploadPermission.class));
        }
    }

    @Override
    public void onBackPressed() {
        // The fragment handles back first; if it consumes the key, the screen stays open.
        if (pagerAdapter.getCurrentFragment().handleBackKey()) {
            return;
        }
        try {
            // Exits through the shared-element transition and then the normal back handling; any
            // throwable from either is ignored.
            ActivityCompat.finishAfterTransition(this);
            super.onBackPressed();
        } catch (Throwable e) {
            // errors while closing with the exit transition are ignored
        }
    }

    @Override
    public void onDestroy() {
        // Removes the page listener so it no longer runs against the list and views after destroy.
        if (mVP != null) {
            mVP.clearOnPageChangeListeners();
        }
        super.onDestroy();
    }

    /**
     * Hidden for no shot, a video or a shot without beauty processing. When shown, it resets to
     * the closed icon, so each page starts with that icon.
     */
    public final void updateOriginalButton(EvveLiaDTO dto) {
        if(dto == null || dto.isVideo() || !dto.hadBeauty()) {
            btnShowOriginal.setVisibility(View.GONE);
        }else{
            btnShowOriginal.setVisibility(View.VISIBLE);
            btnShowOriginal.setBackgroundResource(R.drawable.feedback_beauty_origin_icon_close);
        }
    }

    /**
     * Shows a label naming which version is now visible, then hides it 800 ms later through
     * postDelayed.
     */
    private void updateOriginalToggle() {
        ShowEvveLiaPhotoItemFragment fragment = pagerAdapter.getCurrentFragment();
        if (fragment != null) {
            TextView flag = (TextView) findViewById(R.id.tv_beauty_diff_flag);
            flag.setText(fragment.isShowingOriginal() ? R.string.beauty_diff_pic_flag_beautyed : R.string.beauty_diff_pic_flag_original);
            flag.setSelected(!fragment.isShowingOriginal());
            flag.setVisibility(View.VISIBLE);
            flag.postDelayed(() -> hideView(flag), 800);
        }
    }

    public static void hideView(TextView flag) {
        flag.setVisibility(View.GONE);
    }

    /**
     * Written by the page listener and read by the drag intercept check.
     */
    public boolean pageScrolling = false;
    public final boolean transitionEnabled = true;
}
