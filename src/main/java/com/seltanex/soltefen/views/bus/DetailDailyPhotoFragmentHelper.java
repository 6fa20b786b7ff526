/*
 * Drives the detail screen for one day's album. It loads the day's sub-moments from the local
 * database and shows them at once. It then fetches the event from the server and reconciles the
 * two on a background thread before refreshing the grid. Taps, long presses and header or footer
 * buttons move the screen between normal browsing, multi-select (with a select-all panel) and star
 * picking; the current mode lives in the mode field and, except for the select-all state, is
 * mirrored into the adapter. Batch star, privacy, date and delete actions read the fragment's
 * selected-id set, run on NormalEngine, and return to the UI thread to reload the list and leave
 * the mode. The constructor registers with EventBus and both offline DB listeners, so finish()
 * must be called to drop those registrations.
 */
package com.seltanex.soltefen.views.bus;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.GlobalData;
import com.seltanex.soltefen.NetworkHelper.NetworkUtils;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.SolteFenApplication;
import com.seltanex.soltefen.adapters.DailyPhotoMetroAdapter;
import com.seltanex.soltefen.adapters.PrivacyAdapter;
import com.seltanex.soltefen.base.BaseUIHelper;
import com.seltanex.soltefen.controls.DateSelectDialog;
import com.seltanex.soltefen.controls.DialogWarnDelete;
import com.seltanex.soltefen.controls.EditCaptionDialog;
import com.seltanex.soltefen.controls.ExpandableTextView;
import com.seltanex.soltefen.widgets.SimpleDialogTwoBtn;
import com.seltanex.soltefen.db.helper.NEventDBListener;
import com.seltanex.soltefen.db.helper.NMomentDBListener;
import com.seltanex.soltefen.db.dba.NEventDaoOfflineDBA;
import com.seltanex.soltefen.db.dba.NMomentDaoOfflineDBA;
import com.seltanex.soltefen.db.helper.EventUUIDMappingHelper;
import com.seltanex.soltefen.events.UpdateMomentCmtCountEvent;
import com.seltanex.soltefen.events.UpdateMomentContentEvent;
import com.seltanex.soltefen.events.UpdateNEventsListEvent;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.SNSShareHelper;
import com.seltanex.soltefen.helper.ShareMenuHelper;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.imageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.models.EventType;
import com.seltanex.soltefen.models.NEvents;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.moment.NEventsFactory;
import com.seltanex.soltefen.views.album.albumComment.NewCommentsActivity;
import com.seltanex.soltefen.moment.NMomentFactory;
import com.seltanex.soltefen.provider.BabyProvider;
import com.seltanex.soltefen.provider.UserProvider;
import com.seltanex.soltefen.server.factory.NEventServerFactory;
import com.seltanex.soltefen.server.model.LikesModel;
import com.seltanex.soltefen.server.model.NEventsShareUrl;
import com.seltanex.soltefen.views.DetailDailyPhotoActivity;
import com.seltanex.soltefen.views.DetailDailyPhotoFragment;
import com.seltanex.soltefen.views.album.big.NAlbumBigPhotoActivity;
import app.moment3.MomentNavigation;
import com.seltanex.soltefen.views.GuideDialog.GuideToDetailDailyPhoto;
import com.seltanex.soltefen.views.impl.activity.ActivitySolteFenInterface;
import com.seltanex.soltefen.widgets.THToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import velvenor.freedom.controller.PopupMenuWithIcon;
import velvenor.freedom.os.executor.NormalEngine;
import velvenor.freedom.third.party.SmartBarUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit.RetrofitError;
import retrofit.client.Response;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * Holds the screen state for DetailDailyPhotoFragment and handles its clicks, touches, spinner
 * changes, DB notifications and bus events; it reaches views and data through getUI().
 */
public class DetailDailyPhotoFragmentHelper extends BaseUIHelper<DetailDailyPhotoFragment> implements View.OnClickListener, View.OnTouchListener, DailyPhotoMetroAdapter.MetroItemClickListener, DailyPhotoMetroAdapter.MetroItemLongClickListener, NEventDBListener, NMomentDBListener, ExpandableTextView.ExpandableTextViewAnimListener, AdapterView.OnItemSelectedListener {
    /**
     * Registers with the default EventBus and with the event and moment offline DBAs as soon as
     * the helper is built; all three stay registered until finish() removes them.
     */
    public DetailDailyPhotoFragmentHelper(DetailDailyPhotoFragment ddpf) {
        super(ddpf);
        EventBus.getDefault().register(this);
        NEventDaoOfflineDBA.getInstance().registerDBListener(this);
        NMomentDaoOfflineDBA.getInstance().registerDBListener(this);
    }
    /**
     * Id of the placeholder moments that pad the list when the database holds fewer sub-moments
     * than the event's media counts; multiSelectItem refuses to select them.
     */
    public static final String MOMENT_TMP_ID = "tmpMomentId";
    /**
     * Values kept in mode: 0 is normal browsing, 3 is multi-select, 2 is star picking, and 4
     * (declared below) is multi-select with the select-all panel open.
     */
    public static final int MODE_NORMAL = 0;
    public static final int MODE_SELECTED = 3;
    public static final int MODE_START = 2;
    public static final String GUIDE_BACKGROUND_PAGE_DAILY = "guide_background_page_daily";   //滑动底部背景
    /**
     * Reads the background-page guide flag from the global preferences; it is false when nothing
     * was stored.
     */
    public static boolean getGuideBackGroundPage() {
        return Global.globeSharedPreferences.getBoolean(GUIDE_BACKGROUND_PAGE_DAILY, false);
    }

    /**
     * Last menu passed to onCreateOptionsMenu or onPrepareOptionsMenu.
     */
    protected Menu mOptionsMenu;
    /**
     * Current screen mode, one of the MODE_ constants; change it through setMode so the adapter
     * follows.
     */
    private int mode;
    public static final int MODE_SELECTING = 4;
    /**
     * Decides what the star button does. In multi-select it counts the selected moments that are
     * not starred yet, so zero with a non-empty selection means every selected moment is starred.
     * In star mode it goes up and down with each tap. multiAddStar stars the selection when the
     * count is above zero and unstars it otherwise.
     */
    private int starCount = 0;
    /**
     * Set by a tap in star mode; if it is still false at Done, the mode closes without writing
     * anything.
     */
    private boolean starChange = false;
    /**
     * Headers, footer and controls of the multi-select and star modes; they are looked up in the
     * fragment view the first time a mode opens and reused afterwards.
     */
    private RelativeLayout headerViewMultiMode;
    private RelativeLayout headerViewStarMode;
    private RelativeLayout footerViewMultiMode;
    private ImageButton btnMultiModeStar;
    private TextView multiSelectedTxt;
    /**
     * The spinner's tag holds the position matching the selection's current privacy, so
     * onItemSelected can tell a user pick from the callback that setSelection fires.
     */
    private Spinner mSpinnerPrivacy;
    private PrivacyAdapter mPrivacyAdapter;
    /**
     * Event caption as last loaded or edited; an empty value shows the add-caption row instead of
     * the text.
     */
    public String mCaption = "";
    /**
     * True while a batch change runs in the background; refreshUI leaves the progress dialog up
     * while it is set.
     */
    public boolean isProcessing = false;
    private GuideToDetailDailyPhoto guideDialog;
    /**
     * Pretty date and month/day text of the event; refreshUI computes them and
     * onPrepareOptionsMenu pushes them to the action bar.
     */
    public String mEventData, mEventTime;
    /**
     * Caption dialog, built once and then reused with the current event id.
     */
    private EditCaptionDialog dialogEdit;
    private DateSelectDialog dlgTakenAt;
    private SimpleDialogTwoBtn dlgDelete;
    /**
     * Picture data for the share flow: a local thumbnail file path and the screen-width picture
     * path, both taken from the same moment.
     */
    private String shareUrlImage, imageShareThumbPath;
    /**
     * Background merge of the latest server answer; a newer answer stops the old merge before
     * starting its own.
     */
    private NetworkDataRunnable netWorkDataRunnable;
    /**
     * Panel holding the select-all and deselect-all buttons; it is shown only in MODE_SELECTING.
     */
    private LinearLayout mSelectAllBtnBg;
    /**
     * Does nothing; listener cleanup happens in finish().
     */
    @Override
    public void destory() {
    }

    /**
     * Picks the data source. With an event already passed in, the stored copy is shown first and
     * the server is asked afterwards. Without one, only the server is asked.
     */
    public void getData() {
        if (getUI().isFinish())
            return;

        if(getUI().mEvent != null){
            getDataFromDB();
        }else{
            getDataFromServer();
        }
    }

    /**
     * Builds the list from the stored sub-moments of the shown event id, plus those of its mapped
     * local UUID id when the shown id is a server id. It pads the list to the event's media
     * counts, shows it on the UI thread and then asks the server for fresh data.
     */
    private void getDataFromDB(){
        int totalSubSize = getUI().mEvent.pictures_count + getUI().mEvent.videos_count + getUI().mEvent.audios_count;
        boolean isBuddy = getUI().mBaby.isBuddy();
        List<NMoment> tmpSubMoment = NMomentFactory.getInstance().getSubMomentByEventId(getUI().mEventId, isBuddy);
        if(!StringHelper.isUUID(getUI().mEventId)) {
            // 同一图集可能还有一个映射的 UUID event id，其下的 moment 一并加入
            String uuid = EventUUIDMappingHelper.getInstance().getLocalEventId(getUI().mEventId);
            if(uuid != null) {
                List<NMoment> tmpSubMoment2 = NMomentFactory.getInstance().getSubMomentByEventId(uuid, isBuddy);
                if (tmpSubMoment != null && tmpSubMoment2 != null) {
                    tmpSubMoment.addAll(tmpSubMoment2);
                }
            }
        }
        // For example, an event counting 5 pictures, 1 video and 0 audios gives 6; with 4 stored
        // moments, 2 placeholders are added, each carrying the event's months, days and taken
        // time. When the stored list is null, nothing is padded and the list stays null.
        if(tmpSubMoment != null && tmpSubMoment.size() < totalSubSize) {
            int addSize = totalSubSize - tmpSubMoment.size();
            for (int n = 0; n < addSize; n++) {
                NMoment tmpMom = new NMoment();
                tmpMom.id = MOMENT_TMP_ID;
                if (getUI().mEvent != null){
                    tmpMom.months = getUI().mEvent.months;
                    tmpMom.days = getUI().mEvent.days;
                    tmpMom.taken_at_gmt = getUI().mEvent.taken_at_gmt;
                }
                tmpSubMoment.add(tmpMom);
            }
        }
        // The list is assigned on the calling thread. Only the adapter refresh is posted to the UI
        // thread, and only while the fragment still has an activity.
        getUI().mSubMomentIdList = tmpSubMoment;
        if(getUI().getActivity() != null) {
            getUI().getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    resetData();
                    refreshUI(false);
                }
            });
        }
        // The server fetch runs even after a DB load, so the grid can be reconciled with changes
        // made on the server.
        getDataFromServer();
    }

    /**
     * A UUID id names an event that has no server id yet (isUploaded treats it the same way), so
     * no request is made for it. Otherwise the answer arrives in serverMomentsHandler.
     */
    private void getDataFromServer(){
        if (getUI().isFinish())
            return;

        if(!StringHelper.isUUID(getUI().mEventId)) {
            NEventServerFactory.getSubMomentsFromServer(getUI().mEventId, serverMomentsHandler);
        }
    }

    @Override
    public void onMetroItemClick(NMoment moment) {
        if(moment != null){
            if(mode == MODE_SELECTING){
                closeSeectAllMode();
            } else if (mode == MODE_SELECTED || mode == MODE_START) {
                multiSelectItem(moment);
                getUI().mAdapter.notifyDataSetChanged();
                if (mode == MODE_START) {
                    starChange = true;
                }
            } else {
                if (getUI() != null){
                    // The big photo view gets the day's moments and opens on the tapped one.
                    if(getUI().mSubMomentIdList != null && !getUI().mSubMomentIdList.isEmpty()) {
                        MomentNavigation navigation = new MomentNavigation((int) getUI().mBabyId, getUI().mSubMomentIdList);
                        // indexOf gives -1 if the moment is not in the list; the view then opens on the first.
                        navigation.selectedIndex = Math.max(0, getUI().mSubMomentIdList.indexOf(moment));
                        NAlbumBigPhotoActivity.launch(getUI().getContext(), navigation);
                    }
                }
            }
        }
    }

    @Override
    public void onMetroItemLongClick(NMoment moment) {
        if(!getUI().mBaby.isBuddy()) {
            if(mode == MODE_SELECTING){
                closeSeectAllMode();
            } else  if (mode == MODE_NORMAL) {
                if(moment.isLocal()) {
                    THToast.show(R.string.hasUnUploadTask);
                } else {
                    lunchMultiMode(moment);
                }
            }
        }
    }

    /**
     * True only in plain multi-select; the select-all state (MODE_SELECTING) reports false.
     */
    public boolean isMultiMode() {
        return mode == MODE_SELECTED;
    }

    public boolean isStarMode() {
        return mode == MODE_START;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvLikeNum:
            case R.id.tvCommentNum:
            case R.id.btnComment:
                // Taps on the comment button or on the like and comment counts need a connection
                // and an uploaded event; each failed check shows its own toast.
                if (!isNetworkConnected()) {
                    return;
                }
                if (!isUploaded(getUI().mEventId)) {
                    return;
                }
                // When the screen was opened with the "comment" extra, this tap closes the screen
                // instead of opening another comments screen on top.
                if (getUI().getActivity().getIntent().getBooleanExtra("comment", false)) {
                    getUI().finish();
                    return;
                }
                if(getUI().mEvent != null) {
                    if (StringHelper.isUUID(getUI().mEventId)) {
                        THToast.show(R.string.prompt_uploading);
                    } else {
                        // The album's comment list, opened with the keyboard up.
                        Intent commentIntent = new Intent(getUI().getContext(), NewCommentsActivity.class);
                        commentIntent.putExtra("tag", getUI().mEventId);
                        commentIntent.putExtra("baby_id", getUI().mBabyId);
                        commentIntent.putExtra("keyboard_visible", true);
                        getUI().startActivity(commentIntent);
                    }
                }

                break;
            case R.id.btnLike:
                likeClickListener();
                break;
            case R.id.btnAdd:
                editCaptionListener();
                break;
            case R.id.btnStar:
                lunchStarMode();
                break;
            case R.id.layoutHeader_starMode_Done:
                // Done in star mode. With no taps since the mode opened, nothing is saved.
                // Otherwise the starred set is written in the background while the progress dialog
                // is shown.
                if(!starChange) {
                    closeStarMode();
                } else {
                    isProcessing = true;
                    getUI().showDataLoadProgressDialog();
                    NormalEngine.getInstance().submit(new Runnable() {
                        @Override
                        public void run() {
                            addStarModeDone();
                        }
                    });
                }
                break;
            case R.id.layoutHeader_mulitMode_Done:
                closeMultiMode();
                break;
            case R.id.layoutHeader_selectAllBtn:
                clickMultiMode();
                break;
            case R.id.layoutFooter_multiMode_starBtn:
                // Star, share, delete and calendar all stop with a "0 selected" toast when nothing
                // is picked.
                if (isNoneSelected()) {
                    return;
                }
                isProcessing = true;
                getUI().showDataLoadProgressDialog();
                NormalEngine.getInstance().submit(new Runnable() {
                    @Override
                    public void run() {
                        multiAddStar();
                    }
                });
                break;
            case R.id.layoutFooter_multiMode_shareBtn:
                if (isNoneSelected()) {
                    return;
                }
                showShareDailyPopUpMenu(true);
                break;
            case R.id.layoutHead_SelectedAll:
                // Select all adds every listed moment not yet in the set and counts the unstarred
                // ones into starCount. The star button then stars them all if any of them lacked a
                // star.
                if (getUI().mSubMomentIdList != null) {
                    for (NMoment moment : getUI().mSubMomentIdList) {
                        if (!getUI().mMultiSelectedSet.contains(moment.getSelectedId())) {
                            if(!moment.isStar()) {
                                starCount ++;
                            }
                            getUI().mMultiSelectedSet.add(moment.getSelectedId());
                        }
                    }
                }
                // The count text and footer icons are refreshed before the panel closes, so they
                // match the grown selection.
                multiSelectedTxt.setText(Global.getString(R.string.selected_count, getUI().mMultiSelectedSet.size()));
                refreshBottomStarAndPrivateIcon();
                if (getUI().mAdapter != null) {
                    getUI().mAdapter.notifyDataSetChanged();
                }
                clickMultiMode();
                break;
            case R.id.layoutHead_DeSelectedAll:
                // Deselect all empties the set and zeroes starCount. Both this branch and select
                // all end with clickMultiMode, which closes the panel from the select-all state.
                getUI().mMultiSelectedSet.clear();
                starCount = 0;
                multiSelectedTxt.setText(Global.getString(R.string.selected_count, 0));
                if (getUI().mAdapter != null) {
                    getUI().mAdapter.notifyDataSetChanged();
                }
                clickMultiMode();
                break;
            case R.id.layoutFooter_multiMode_deleteBtn:
                // Delete asks for confirmation first; only the dialog's button starts multiDelete
                // on the background engine.
                if (getUI() == null || getUI().mEvent == null) {
                    return;
                }
                if (isNoneSelected()) {
                    return;
                }
                dlgDelete = new SimpleDialogTwoBtn(getUI().getContext(), new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        isProcessing = true;
                        getUI().showDataLoadProgressDialog();
                        NormalEngine.getInstance().submit(new Runnable() {
                            @Override
                            public void run() {
                                multiDelete();
                            }
                        });
                    }

                });
                dlgDelete.setTitle(Global.getString(R.string.dlg_delete));
                dlgDelete.setDefMsgContent(Global.getString(R.string.dlg_confirm_delete_multiMoment));
                dlgDelete.show();
                break;
            case R.id.layoutFooter_multiMode_CalendarBtn:
                if (isNoneSelected()) {
                    return;
                }
                // The date dialog opens on the event's current taken time and reports through
                // onDateSet. It is nulled first so a dialog from an earlier open is not kept when
                // the event is missing.
                dlgTakenAt = null;
                if (getUI().mEvent != null) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(new Date(getUI().mEvent.taken_at_gmt));
                    dlgTakenAt = new DateSelectDialog(getUI().getContext(), R.style.theme_dialog_transparent2, calendar, onDateSet,getUI().mBabyId);
                    dlgTakenAt.show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, final int position, long id) {
        if((Integer)mSpinnerPrivacy.getTag() != position) {
            if (isNoneSelected()) {
                return;
            }
            isProcessing = true;
            getUI().showDataLoadProgressDialog();
                NormalEngine.getInstance().submit(new Runnable() {
                    @Override
                    public void run() {
                        multiPrivate();
                        mSpinnerPrivacy.setTag(position);
                    }
                });

        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Confirms the date dialog. An unchanged date only closes multi-select. A new date is written
     * for the selected moments on the background engine and the list is reloaded on success; the
     * result toast and the mode close then run on the UI thread.
     */
    public View.OnClickListener onDateSet = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final Date takenAt = dlgTakenAt.getDateSelected();
            if (getUI().mEvent != null) {
                getUI().showDataLoadProgressDialog();
                isProcessing = true;
                final long tmpMomentTaken = getUI().mEvent.taken_at_gmt;
                final long toTaken = takenAt.getTime();
                // The comparison is against the event's time, not each moment's, so moments whose
                // own dates differ are left as they are when the event date is picked.
                if (toTaken != tmpMomentTaken) {
                    NormalEngine.getInstance().submit(new Runnable() {
                        @Override
                        public void run() {
                            // Event times are in milliseconds, but the update takes seconds; for
                            // example, 90,000 ms becomes 90.
                            final int toDate = (int) (toTaken / 1000);
                            final boolean dateFlag = NEventsFactory.getInstance().updateMultiDate(getUI().mEventId, coverClientMomentIdToMomentId(getUI().mMultiSelectedSet), toDate);
                            if(dateFlag) {
                                // The list is reloaded only after a successful update; on failure
                                // the old list stays.
                                getUI().mSubMomentIdList = NMomentFactory.getInstance().getSubMomentByEventId(getUI().mEventId, getUI().mBaby.isBuddy());
                            }
                            if(!getUI().isFinish()) {
                                getUI().getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        closeMultiMode();
                                        if (dateFlag) {
                                            refreshUI(false);
                                            THToast.show(Global.getString(R.string.dateMultiDone, DateHelper.prettifyDate(new Date(toTaken))));
                                        } else {
                                            THToast.show(R.string.prompt_modify_fail);
                                        }
                                        getUI().hideProgressDialog();
                                        isProcessing = false;
                                    }
                                });
                            }
                        }
                    });
                } else {
                    //日期没有变化,不需要置未完成。
                    getUI().hideProgressDialog();
                    isProcessing = false;
                    closeMultiMode();
                }
            } else {
                THToast.show(R.string.prompt_event_empty);
                closeMultiMode();
            }
            // The dialog is dismissed in every branch, including the one for a missing event.
            dlgTakenAt.dismiss();
        }
    };

    /**
     * Opens the caption editor for the shown event, but only when online, when the event is
     * uploaded and when the baby is not a buddy. The dialog is built once; later calls only swap
     * its content id and its caption, which is null when the caption is empty.
     */
    private void editCaptionListener() {
        if (!isNetworkConnected()) {
            return;
        }

        if (!isUploaded(getUI().mEventId)) {
            return;
        }
        if (getUI() != null && getUI().mBaby != null && !getUI().mBaby.isBuddy()) {
            if (dialogEdit == null) {
                dialogEdit = new EditCaptionDialog((DetailDailyPhotoActivity)getUI().getActivity(),
                        R.style.theme_dialog_transparent2, getUI().mEventId, 2, checkEditResultHandler);
            } else {
                dialogEdit.setContentId(getUI().mEventId);
            }
            if (!TextUtils.isEmpty(mCaption)) {
                dialogEdit.setCaptionSet(mCaption);
            } else {
                dialogEdit.setCaptionSet(null);
            }
            dialogEdit.show();
        }
    }

    /**
     * Receives the edited caption from EditCaptionDialog and ignores non-String payloads. The new
     * text is copied into the event model and the caption row is redrawn; nothing is saved here.
     */
    private Handler checkEditResultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.obj instanceof String) {
                mCaption = (String) msg.obj;
                if (getUI().mEvent != null) {
                    getUI().mEvent.caption = mCaption;
                   updateCaption();
                }

            }
        }
    };

    /**
     * Returns false and shows the offline toast when no network is available, and returns true
     * otherwise.
     */
    public boolean isNetworkConnected() {
        boolean result = true;
        boolean network = NetworkUtils.isNetworkAvailable(SolteFenApplication.getInstance());
        if (!network) {
            THToast.show(R.string.offline_edit_tip);
            result = false;
        }
        return result;
    }

    /**
     * A UUID event id means the event has no server id yet; the method then shows the uploading
     * toast and returns false.
     */
    public boolean isUploaded(String eveId) {
        boolean result = true;
        if (StringHelper.isUUID(eveId)) {
            THToast.show(R.string.prompt_uploading);
            result = false;
        }
        return result;
    }


    /*===========================ServerResponce===============================*/
    public retrofit.Callback<NEvents> serverMomentsHandler = new retrofit.Callback<NEvents>() {
        @Override
        public void success(final NEvents nEvents, Response response) {
            if (getUI() != null && !getUI().isFinish()) {
                if (netWorkDataRunnable != null) {
                    netWorkDataRunnable.stopThread();
                }
                netWorkDataRunnable = new NetworkDataRunnable();
                netWorkDataRunnable.setData(nEvents);
                new Thread(netWorkDataRunnable).start();
            }
        }

        @Override
        public void failure(RetrofitError error) {
            // Only a 404 response closes the screen; a network error with no response is left
            // alone.
            if (!getUI().isFinish()) {
                if (error.getResponse() != null && error.getResponse().getStatus() == 404) {
                    THToast.show(R.string.prompt_event_empty);
                    getUI().finish();
                }
            }
        }
    };

    @Override
    public void onDataAddToDB(NEvents event) {
        if (event != null && getUI().mEvent != null && !getUI().isFinish()) {
            if (getUI().mEvent.months == event.months && getUI().mEvent.days == event.days) {
                getUI().mEventId = event.id;
            }
        }
    }

    /** An updated event of the shown day keeps the screen on its current id, as for an add. */
    @Override
    public void onDataUpdateInDB(NEvents event) {
        // An event update is handled exactly like an add.
        onDataAddToDB(event);
    }

    @Override
    public void onDataUpdateInDB(NMoment moment) {

    }

    @Override
    public void onDataAddToDB(final NMoment moment) {
        if (moment != null && getUI().mEvent != null && !getUI().isFinish()) {
            if (getUI().mEvent.months == moment.months && getUI().mEvent.days == moment.days) {

                AndroidSchedulers.mainThread().createWorker().schedule(new Action0() {
                    @Override
                    public void call() {
                        RefreshAdapterRunnable  refreshAdapterRunnable = new RefreshAdapterRunnable(moment);
                        refreshAdapterRunnable.run();
                    }
                });
            }
        }
    }

    @Override
    public void onDataDeleteFromDB(String id) {

    }

    @Override
    public void expandableTextViewOnclick() {
        editCaptionListener();
    }

    /**
     * Y position of the last ACTION_DOWN, compared against the ACTION_UP position.
     */
    private float mTouchDownY = 0;
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if(mode == MODE_SELECTING){
            closeSeectAllMode();
        }
        if(event.getAction() == MotionEvent.ACTION_DOWN){
            mTouchDownY = event.getY();
        }else if(event.getAction() == MotionEvent.ACTION_UP){
            animatorDescriptionLayout(event.getY() > mTouchDownY);
        }
        return false;
    }

    /**
     * Passes the share to SNSShareHelper with the event caption, the thumbnail path and the server
     * share link. An empty link or a missing event shows the share-failed toast instead.
     */
    public void dealShareFromHandler(String localPath, String platForm, String eventShareUrl) {
        if (!TextUtils.isEmpty(eventShareUrl)) {
            String shareContent = Global.getString(R.string.dlg_share_photos);
            if (getUI() != null && getUI().mEvent != null) {
                THToast.show(R.string.prompt_share_waiting);
                SNSShareHelper.dealShare(null, getUI().getActivity(), (ActivitySolteFenInterface) getUI().getActivity(),
                        2,  platForm,  eventShareUrl, shareContent, getUI().mEvent.caption, localPath, eventShareUrl);
            } else {
                THToast.show(R.string.prompt_share_failed);
            }
        } else {
            THToast.show(R.string.prompt_share_failed);
        }
    }
    //底部照片label动画
    private void animatorDescriptionLayout(boolean isShow){
        // Skips when the view is gone or the description is already in the requested state, so
        // repeated swipes in the same direction do not replay the animation.
        if(getUI().getView() == null ||
                (isShow && getUI().animVisibilityController.getVisible() == View.VISIBLE) ||
                (!isShow && getUI().animVisibilityController.getVisible() != View.VISIBLE)){
            return;
        }
        if(isShow){
            getUI().animVisibilityController.show();
        }else{
            getUI().animVisibilityController.hide();
        }
    }
    /**
     * Does nothing when the action bar has no date view.
     */
    public void refreshActionBarDateView(String date, String ago){
        if(getUI().mActionBarDateView != null){
            getUI().mActionBarDateView.setContent(date, ago);
        }
    }

    /**
     * Undoes the constructor's three registrations and stops any pending merge. The helper should
     * receive no DB or bus callbacks after this call.
     */
    public void finish() {
        NEventDaoOfflineDBA.getInstance().unregisterDBListener(this);
        NMomentDaoOfflineDBA.getInstance().unregisterDBListener(this);
        EventBus.getDefault().unregister(this);
        if (netWorkDataRunnable != null) {
            netWorkDataRunnable.stopThread();
        }
        isProcessing = false;
    }

    /**
     * With an empty caption, the creator line is shown, and the add-caption button appears only
     * for the user's own baby. Otherwise the caption text is shown and both of those are hidden.
     */
    public void updateCaption() {
        if (TextUtils.isEmpty(mCaption)) {
            if (BabyProvider.getInstance().isMyBaby(getUI().mBaby.getId())) {
                getUI().mBottomAddCaption.setVisibility(View.VISIBLE);
            } else {
                getUI().mBottomAddCaption.setVisibility(View.GONE);
            }
            getUI().mEmptyCreateBy.setVisibility(View.VISIBLE);
            getUI().mBottomCaption.setVisibility(View.GONE);
        } else {
            getUI().mEmptyCreateBy.setVisibility(View.GONE);
            getUI().mBottomAddCaption.setVisibility(View.GONE);
            getUI().mBottomCaption.setText(mCaption);
            getUI().mBottomCaption.setVisibility(View.VISIBLE);
        }
    }

    /**
     * True when the share menu was opened from the multi-select footer, which shares the
     * selection; false when it came from the action bar, which shares the whole day.
     */
    public boolean currentWhole = false;
    /**
     * Runs when a share platform is picked. The selected ids are copied here on the calling
     * thread, because closeMultiMode runs right after scheduling and clears the fragment's set. On
     * an IO worker, the first moment whose small picture can be fetched as a file supplies the
     * thumbnail. A share link is then requested for the event, with the copied ids or with null
     * for the whole day.
     */
    PopupMenuWithIcon.OnItemClickListener menuItemClickListener = new PopupMenuWithIcon.OnItemClickListener() {
        @Override
        public void onItemClick(final int id, Object tag) {
            final HashSet<String> selectedIds = currentWhole ? new HashSet<String>(getUI().mMultiSelectedSet) : null;
            Schedulers.io().createWorker().schedule(new Action0() {
                @Override
                public void call() {
                    // Cleared on each share, so a failed lookup ends in the loading toast rather
                    // than reusing an older thumbnail.
                    imageShareThumbPath = "";
                    HashSet<String> momentIdsTmp = null;
                    if (currentWhole) {
                        momentIdsTmp = selectedIds;
                        for (String tmpId : momentIdsTmp) {
                            // Selected ids are client ids, so each one is looked up by client id;
                            // moments that are not found or whose picture cannot be loaded are
                            // skipped.
                            NMoment moment = NMomentDaoOfflineDBA.getInstance().getDataByClientId(tmpId, false);
                            if (moment != null) {
                                File tmpFile = ImageLoaderHelper.getInstance().syncGetBmpAsFile(moment.getLoadPicturePath(ImageLoaderHelper.IMG_WIDTH_SMALL));
                                if (tmpFile != null && tmpFile.exists()) {
                                    imageShareThumbPath = tmpFile.getPath();
                                    shareUrlImage = moment.getLoadPicturePath(DeviceUtils.screenWPixels);
                                    break;
                                }
                            }
                        }
                    } else if(getUI().mSubMomentIdList != null) {
                        for (NMoment moment : getUI().mSubMomentIdList) {
                            File tmpFile = ImageLoaderHelper.getInstance().syncGetBmpAsFile(moment.getLoadPicturePath(ImageLoaderHelper.IMG_WIDTH_SMALL));
                            if(tmpFile != null && tmpFile.exists()) {
                                imageShareThumbPath = tmpFile.getPath();
                                shareUrlImage = moment.getLoadPicturePath(DeviceUtils.screenWPixels);
                                break;
                            }
                        }
                    }

                    // Without a thumbnail nothing is shared and the loading toast is shown.
                    if (getUI().mEvent != null && getUI().mBaby != null && !TextUtils.isEmpty(imageShareThumbPath)) {
                        final String platForm = ShareMenuHelper.getSharePlatformFromInt(id);
                        NEventServerFactory.getNEventsShareUrl(getUI().mEventId, momentIdsTmp, platForm, new retrofit.Callback<NEventsShareUrl>() {
                            @Override
                            public void success(NEventsShareUrl nEventsShareUrl, Response response) {
                                dealShareFromHandler(imageShareThumbPath, platForm, nEventsShareUrl.url);
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                THToast.show(R.string.prompt_share_failed);
                            }
                        });
                    } else {
                        THToast.show(R.string.dlg_loading);
                    }
                }
            });
            // Multi-select closes as soon as the work is scheduled; the worker uses the copied
            // ids, not the cleared set.
            if (currentWhole) {
                closeMultiMode();
            }
        }
    };

    /**
     * Shows "0 selected" and returns true when the selection set is empty.
     */
    public boolean isNoneSelected() {
        if (getUI().mMultiSelectedSet.size() == 0) {
            THToast.show(Global.getString(R.string.selected_count, 0));
            return true;
        }
        return false;
    }

    /**
     * Toggles the select-all panel: it closes from MODE_SELECTING and opens from any other mode.
     */
    public void clickMultiMode() {
        if(mode == MODE_SELECTING) {
            closeSeectAllMode();
        } else {
            lunchSelectAllMode();
        }
    }



    /**
     * Common end of the batch actions, run on the UI thread. The first flag is whether the change
     * succeeded and the second marks a delete. A success toast appears only for deletes, while a
     * failure toast appears for both kinds. The method then leaves star or multi-select mode and
     * hides the progress dialog, or closes the screen when the list is empty.
     */
    public void processMultiAddStar(boolean privateFlag, boolean isDelete) {
        if (privateFlag) {
            if (isDelete) {
                THToast.show(R.string.prompt_deleted);
            }
        } else {
            if(isDelete) {
                THToast.show(R.string.prompt_deleted_fail);
            } else{
                THToast.show(R.string.prompt_modify_fail);
            }
        }
        if(mode == MODE_START) {
            closeStarMode();
        } else {
            closeMultiMode();
        }

        if(getUI().mSubMomentIdList != null && getUI().mSubMomentIdList.size() >= 1) {
            getUI().hideProgressDialog();
            isProcessing = false;
        } else {
            getUI().finish();
        }
    }

    /**
     * Opens the select-all panel; lunchMultiMode must have looked up the panel first.
     */
    public void lunchSelectAllMode() {
        setMode(MODE_SELECTING);
        mSelectAllBtnBg.setVisibility(View.VISIBLE);
    }

    /**
     * Returns to plain multi-select. The null check lets the method run before the panel has been
     * looked up.
     */
    public void closeSeectAllMode() {
        setMode(MODE_SELECTED);
        if (mSelectAllBtnBg != null) {
            mSelectAllBtnBg.setVisibility(View.GONE);
        }
    }

    /**
     * Star mode starts only when no upload is pending for the event. The set is seeded with the
     * moments already starred, so the grid shows the current stars and Done writes the full new
     * starred set. starChange and starCount start at false and zero.
     */
    public void lunchStarMode() {
        if(getUI() != null && getUI().mEvent != null && getUI().mAdapter != null) {
            if(NMomentDaoOfflineDBA.getInstance().hasUnUploadMoment(getUI().mEventId)) {
                THToast.show(R.string.hasUnUploadTask);
            } else {
                starChange = false;
                starCount = 0;
                List<NMoment> moments = getUI().mAdapter.getData();
                if(moments != null){
                    for (NMoment moment : moments) {
                        if(moment.isStar())
                            getUI().mMultiSelectedSet.add(moment.getSelectedId());
                    }
                }

                getUI().mFooterView.setVisibility(View.GONE);
                getUI().hideActionBar();
                if (headerViewStarMode == null) {
                    // The star header is revealed, looked up and wired only once; later entries
                    // just make it visible.
                    getUI().getView().findViewById(R.id.layoutHeader_starModeVS).setVisibility(View.VISIBLE);
                    headerViewStarMode = (RelativeLayout) getUI().getView().findViewById(R.id.layoutHeader_starMode);
                    getUI().getView().findViewById(R.id.layoutHeader_starMode_Done).setOnClickListener(this);
                }

                headerViewStarMode.setVisibility(View.VISIBLE);

                // Star mode has no footer bar, so the list drops its bottom padding.
                setListViewFooterHeight(0);
                setMode(MODE_START);
            }
        }
    }

    /**
     * Enters multi-select unless an upload is pending for the event. The footer and header
     * controls are looked up and wired the first time and reused afterwards. A pressed moment, if
     * given, is selected right away; otherwise the count reads 0.
     */
    public void lunchMultiMode(NMoment longClickMoment) {
        if(getUI().mEvent == null || getUI().isFinish())
            return;

        if(NMomentDaoOfflineDBA.getInstance().hasUnUploadMoment(getUI().mEventId)) {
            THToast.show(R.string.hasUnUploadTask);
        } else {
            setMode(MODE_SELECTED);
            starCount = 0;
            getUI().mFooterView.setVisibility(View.GONE);
            getUI().hideActionBar();
            if (footerViewMultiMode == null) {
                getUI().getView().findViewById(R.id.llayoutFooter_multiModeVS).setVisibility(View.VISIBLE);
                footerViewMultiMode = (RelativeLayout) getUI().getView().findViewById(R.id.layoutFooter_multiMode);
                footerViewMultiMode.setOnClickListener(this);

                getUI().getView().findViewById(R.id.layoutFooter_multiMode_CalendarBtn).setOnClickListener(this);

                btnMultiModeStar = (ImageButton) getUI().getView().findViewById(R.id.layoutFooter_multiMode_starBtn);
                btnMultiModeStar.setOnClickListener(this);

                getUI().getView().findViewById(R.id.layoutFooter_multiMode_shareBtn).setOnClickListener(this);

                mSpinnerPrivacy = (Spinner) getUI().getView().findViewById(R.id.layoutFooter_multiMode_privacy_spinner);
                mPrivacyAdapter =  new PrivacyAdapter();
                mPrivacyAdapter.setShowCustomArrow(true);
                // The privacy choices are built for the current baby only.
                mPrivacyAdapter.setBabyIds(new long[]{BabyProvider.getInstance().getCurrentBabyId()});
                mSpinnerPrivacy.setAdapter(mPrivacyAdapter);
                mSpinnerPrivacy.setOnItemSelectedListener(this);

                getUI().getView().findViewById(R.id.layoutFooter_multiMode_deleteBtn).setOnClickListener(this);
            }

            if (headerViewMultiMode == null) {
                getUI().getView().findViewById(R.id.layoutHeader_multiModeVS).setVisibility(View.VISIBLE);
                headerViewMultiMode = (RelativeLayout) getUI().getView().findViewById(R.id.layoutHeader_multiMode);
                headerViewMultiMode.setOnClickListener(this);

                multiSelectedTxt = (TextView) getUI().getView().findViewById(R.id.layout_Header_multiMode_count);
                getUI().getView().findViewById(R.id.layoutHeader_selectAllBtn).setOnClickListener(this);

                getUI().getView().findViewById(R.id.layoutHeader_mulitMode_Done).setOnClickListener(this);
                mSelectAllBtnBg = (LinearLayout) getUI().getView().findViewById(R.id.layoutHead_SelectedAll_LL);
                getUI().getView().findViewById(R.id.layoutHead_SelectedAll).setOnClickListener(this);
                getUI().getView().findViewById(R.id.layoutHead_DeSelectedAll).setOnClickListener(this);
            }

            refreshBottomStarAndPrivateIcon();

            footerViewMultiMode.setVisibility(View.VISIBLE);
            headerViewMultiMode.setVisibility(View.VISIBLE);

            // Before its first layout the footer reports a height of 0, so 48dp is used for the
            // list padding instead.
            int footerViewHeight = footerViewMultiMode.getHeight();
            if(footerViewHeight <= 0)
                footerViewHeight = Global.dpToPx(48);
            setListViewFooterHeight(footerViewHeight);

            if (longClickMoment != null) {
                multiSelectItem(longClickMoment);
            } else {
                multiSelectedTxt.setText(Global.getString(R.string.selected_count, 0));
            }
        }
    }

    /**
     * Leaves multi-select. It closes the select-all state first, then restores the normal footer
     * and action bar, clears the selection and redraws. It uses the multi-mode header and footer,
     * so lunchMultiMode must have run before.
     */
    public void closeMultiMode() {
        closeSeectAllMode();
        setMode(MODE_NORMAL);

        getUI().mFooterView.setVisibility(View.VISIBLE);
        getUI().showActionBar();
        footerViewMultiMode.setVisibility(View.GONE);
        headerViewMultiMode.setVisibility(View.GONE);
        setListViewFooterHeight(getUI().mFooterView.getHeight());

        if (getUI().mMultiSelectedSet != null) {
            getUI().mMultiSelectedSet.clear();
        }

        if(getUI().mAdapter != null) {
            getUI().mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Leaves star mode in the same way; lunchStarMode must have built the star header.
     */
    public void closeStarMode() {
        setMode(MODE_NORMAL);
        getUI().mFooterView.setVisibility(View.VISIBLE);
        getUI().showActionBar();
        headerViewStarMode.setVisibility(View.GONE);
        setListViewFooterHeight(getUI().mFooterView.getHeight());
        if (getUI().mMultiSelectedSet != null) {
            getUI().mMultiSelectedSet.clear();
        }
        if(getUI().mAdapter != null) {
            getUI().mAdapter.setMode(MODE_NORMAL);
            getUI().mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Flips the like state kept as a Boolean tag on the like button and updates the model, the
     * counts and the button at once. The change is then sent to the server, whose reply is not
     * used, and the event is saved locally regardless of the outcome.
     */
    private void likeClickListener() {
        if (!isNetworkConnected()) {
            return;
        }
        if (getUI().mEvent == null) {
            return;
        }
        if (!isUploaded(getUI().mEventId)) {
            return;
        }
        boolean like;
        if (!((Boolean) getUI().mBottomLikeBtn.getTag())) {
            like = true;
        } else {
            like = false;
        }
        if (like) {
            getUI().mEvent.setIsLike(true, null);
        } else {
            getUI().mEvent.setIsUnlike();
        }
        getUI().refreshLikeAndCmtsCount();

        ViewHelper.setLikeButton(getUI().mBottomLikeBtn, like, true);
        NEventServerFactory.postEventLikeOrDislike(getUI().mEventId, like, new retrofit.Callback<LikesModel>() {
            @Override
            public void success(LikesModel nLike, Response response) {
            }

            @Override
            public void failure(RetrofitError error) {
            }
        });

        //临时更新数据库和界面
        NEventsFactory.getInstance().saveEventLocal(getUI().mEvent);
    }

    /**
     * Copies the caption, relations and like state from the event into the bottom bar, then
     * redraws the caption row. With no event, only the caption row is redrawn from the current
     * mCaption.
     */
    public void resetData() {
        if (getUI().mEvent != null) {
            mCaption = getUI().mEvent.caption;
            List<String> relationship = getUI().mEvent.getRelations();
            ViewHelper.setRelationsWithImage(getUI().mBottomCaption.getCreateByTextView(), relationship);
            ViewHelper.setRelationsWithImage(getUI().mEmptyCreateBy, relationship);
            ViewHelper.setLikeButton(getUI().mBottomLikeBtn, getUI().mEvent.getIsLike(), true);
            getUI().refreshLikeAndCmtsCount();
        }
        updateCaption();
    }

    /**
     * Either shows the list or leaves the screen. From the DB any non-empty list is shown; from
     * the server more than one moment is needed. A server answer with exactly one moment opens
     * that photo in the big viewer and closes this screen, and an empty list closes the screen
     * with a toast. For example, a server list of 2 redraws the grid, while a list of 1 opens the
     * viewer.
     */
    public void refreshUI(boolean fromServer) {
        if (getUI().isFinish()) {
            return;
        }

        if (getUI().mEvent != null){
            mEventData = DateHelper.prettifyDate(new Date(getUI().mEvent.taken_at_gmt));
            mEventTime = DateHelper.ymddayFromMD(getUI().mEvent.months, getUI().mEvent.days);
            int subMomentSize = 0;
            if(getUI().mSubMomentIdList != null) {
                subMomentSize = getUI().mSubMomentIdList.size();
            }
            if(!fromServer && subMomentSize > 0
                    || (fromServer && subMomentSize > 1)) {
                getUI().getActivity().invalidateOptionsMenu();
                setListViewFooterHeight(getUI().mFooterView.getHeight());
                if (getUI() != null && getUI().mAdapter != null) {
                    getUI().mAdapter.setData(getUI().mSubMomentIdList);
                    getUI().mAdapter.buildIndex();
                    getUI().mAdapter.notifyDataSetChanged();
                }
            } else {
                if(fromServer && subMomentSize == 1) {
                    MomentNavigation navigation = new MomentNavigation((int) getUI().mBabyId, getUI().mSubMomentIdList);
                    navigation.selectedIndex = 0;
                    NAlbumBigPhotoActivity.launch(getUI().getActivity(), navigation);
                    getUI().finish();
                    return;
                }
                THToast.show(R.string.prompt_event_empty);
                getUI().finish();
            }
        }

        // While a batch runs, the dialog stays up; the batch's own completion hides it.
        if(!isProcessing) {
            getUI().hideProgressDialog();
        }
    }

    /**
     * The grid keeps a fixed 4dp top padding; the bottom padding makes room for whichever bar is
     * showing.
     */
    private void setListViewFooterHeight(int height) {
        getUI().rv.setPadding(0, Global.dpToPx(4), 0, height);
    }

    /**
     * Toggles one moment in the selection set and ignores placeholder moments. In star mode,
     * starCount moves with every toggle; in multi-select, only unstarred moments move it. For
     * example, picking one starred and one unstarred moment in multi-select gives a count of 1, so
     * the star button will star both.
     */
    public void multiSelectItem(NMoment moment) {
        if(moment == null || moment.id.equals(MOMENT_TMP_ID)) {
            return;
        }
        String momentId = moment.getSelectedId();
        boolean isStar = moment.isStar();
        if (getUI().mMultiSelectedSet != null) {
            if (getUI().mMultiSelectedSet.contains(momentId)) {
                getUI().mMultiSelectedSet.remove(momentId);
                if(mode == MODE_START) {
                    starCount --;
                } else {
                    if(!isStar) {
                        starCount --;
                    }
                }
            } else {
                getUI().mMultiSelectedSet.add(momentId);
                if(mode == MODE_START) {
                    starCount ++;
                } else {
                    if(!isStar) {
                        starCount ++;
                    }
                }
            }
            // The count text and footer icons exist only in multi-select, so they are refreshed
            // only there.
            if(mode == MODE_SELECTED) {
                multiSelectedTxt.setText(Global.getString(R.string.selected_count, getUI().mMultiSelectedSet.size()));
                refreshBottomStarAndPrivateIcon();
            }
        }
    }

    /**
     * Sets the footer privacy spinner from the selection. The spinner shows whichever selected
     * privacy comes first in the order public, private, parents, myself; for example, "private"
     * and "myself" give "private". The "myself" entry is hidden when any selected moment belongs
     * to another user. If a selected id has no moment, the method stops and leaves the controls
     * unchanged.
     */
    private void refreshBottomStarAndPrivateIcon() {
        NMoment moment;
        List<String> privaciyList = new ArrayList<>();
        Collections.addAll(privaciyList, new String[]{"public", "private", "parents", "myself"});
        int privacyIndex = privaciyList.size() - 1, i;
        boolean hideMyself = false;
        for (String momentId : getUI().mMultiSelectedSet) {
            moment = NMomentFactory.getInstance().getMomentById(momentId);
            if (moment == null) {
                return;
            }
            i = privaciyList.indexOf(moment.getPrivacy());
            if (i < privacyIndex) {
                privacyIndex = i;
            }
            if(!hideMyself) {
                hideMyself = moment.user_id != UserProvider.getUserId();
            }
        }
        mPrivacyAdapter.setHideMyself(hideMyself);
        int position = mPrivacyAdapter.getPositionByPrivacy(privaciyList.get(privacyIndex));
        // The tag is set before setSelection, so the listener callback this triggers sees no
        // change and does not start a write.
        mSpinnerPrivacy.setTag(position);
        mSpinnerPrivacy.setSelection(position);

        if (starCount <= 0 && getUI().mMultiSelectedSet.size() != 0) { //starCount == 0,表明全部勾选
            btnMultiModeStar.setImageResource(R.drawable.btn_star_yellow);
        } else {
            btnMultiModeStar.setImageResource(R.drawable.btn_star_white);
        }
    }

    /**
     * Runs on the background engine. It stars every selected moment when starCount shows an
     * unstarred one among them, and unstars them otherwise. A returned event is stored in
     * GlobalData as the changed cover, and the reloaded list is shown before the mode closes.
     */
    private void multiAddStar() {
        boolean starFlag = starCount > 0;
        final NEvents newEvent = NEventsFactory.getInstance().updateMultiStar(getUI().mEventId, coverClientMomentIdToMomentId(getUI().mMultiSelectedSet), starFlag, false);
        if(newEvent != null) {
            if (getUI().mEvent != null) {
                GlobalData.changeCoverEventId = getUI().mEventId;
                GlobalData.changeCoverEvent = newEvent;
            }
            final List<NMoment> tmpList = NMomentFactory.getInstance().getSubMomentByEventId(getUI().mEventId, getUI().mBaby.isBuddy());
            if(getUI() != null && !getUI().isFinish()) {
                getUI().getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (getUI() != null) {
                            getUI().mAdapter.setData(tmpList);
                            getUI().mAdapter.notifyDataSetChanged();
                            processMultiAddStar(true, false);
                        }
                    }
                });
            }
        } else {
            postMultiModifyFailed();
        }
    }

    /**
     * Applies the spinner's current privacy to the selected moments in the background, then
     * reloads the list on the UI thread or reports a failure.
     */
    private void multiPrivate() {
        final boolean privateFlag = NEventsFactory.getInstance().updateMultiPrivate(getUI().mEventId, coverClientMomentIdToMomentId(getUI().mMultiSelectedSet), mPrivacyAdapter.getPrivacy(mSpinnerPrivacy.getSelectedItemPosition()));
        if(privateFlag) {
            final List<NMoment> tmpList = NMomentFactory.getInstance().getSubMomentByEventId(getUI().mEventId, getUI().mBaby.isBuddy());
            if(getUI() != null && !getUI().isFinish()) {
                getUI().getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (getUI() != null) {
                            getUI().mAdapter.setData(tmpList);
                            getUI().mAdapter.notifyDataSetChanged();
                            processMultiAddStar(privateFlag, false);
                        }
                    }
                });
            }
        } else {
            postMultiModifyFailed();
        }
    }

    /** A failed star or privacy batch: processMultiAddStar(false, false) on the UI thread. */
    private void postMultiModifyFailed() {
        // Skipped once the fragment is finishing, because no view is left to update.
        if(getUI() != null && !getUI().isFinish()) {
            getUI().getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    processMultiAddStar(false, false);
                }
            });
        }
    }

    /**
     * Deletes the selected moments through the server call on this background thread. If moments
     * remain, the delete warning check runs and the list is replaced. If none remain, RESULT_OK is
     * set and the screen closes. A failed delete only hides the progress dialog.
     */
    private void multiDelete() {
        if (getUI().mEvent == null
                || getUI() == null
                || getUI().mBaby == null
                || getUI().mSubMomentIdList == null) {
            return;
        }

        final boolean deleteFlag = NEventServerFactory.deleteMultiMomentOnServer(getUI().mEventId, coverClientMomentIdToMomentId(getUI().mMultiSelectedSet));
        if(deleteFlag){
            final List<NMoment> tmpList = NMomentFactory.getInstance().getSubMomentByEventId(getUI().mEventId, getUI().mBaby.isBuddy());
            if(getUI() != null && !getUI().isFinish()) {
                if(tmpList != null && tmpList.size() >= 1) {
                    getUI().getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (getUI() != null) {
                                DialogWarnDelete.checkShowWarnDialog(getUI().getContext(), getUI().mBaby);
                                getUI().mSubMomentIdList = tmpList;
                                getUI().mAdapter.setData(tmpList);
                                getUI().mAdapter.notifyDataSetChanged();
                                processMultiAddStar(deleteFlag, true);
                            }
                        }
                    });
                } else {
                    if(getUI() != null && getUI().getActivity() != null)
                        getUI().getActivity().setResult(Activity.RESULT_OK);
                    getUI().finish();
                }
            }
        } else {
            getUI().hideProgressDialog();
        }
    }

    /**
     * Rebuilds the cover ids of an event whose moments changed. The old cover moments still in the
     * event stay on the cover; when none is left, the earliest remaining moments take their places
     * (as many as the cover had, at least one). For example, cover "a,b" with "a" deleted becomes
     * "b".
     */
    private void resetEventCover(NEvents event, boolean isBuddy) {
        List<NMoment> remaining = NMomentFactory.getInstance().getSubMomentByEventId(event.id, isBuddy);
        List<String> oldCover = event.getLayoutDetails();
        StringBuilder ids = new StringBuilder();
        if (remaining != null && !remaining.isEmpty()) {
            HashSet<String> remainingIds = new HashSet<>();
            for (NMoment m : remaining) {
                remainingIds.add(m.id);
            }
            for (String id : oldCover) {
                if (remainingIds.contains(id)) {
                    ids.append(ids.length() > 0 ? "," : "").append(id);
                }
            }
            if (ids.length() == 0) {
                int max = Math.max(1, oldCover.size());
                for (int i = 0; i < remaining.size() && i < max; i++) {
                    ids.append(ids.length() > 0 ? "," : "").append(remaining.get(i).id);
                }
            }
        }
        // The detail list is dropped so the event keeps only the rebuilt id string, which is null
        // when no moments remain.
        event.layout_detail = null;
        event.layoutDetailIds = ids.length() > 0 ? ids.toString() : null;
    }

    /**
     * Turns the selection's ids into server moment ids. Non-UUID ids pass through unchanged. UUID
     * client ids are looked up and yield their server id only when the moment is no longer local.
     * For example, {"123", the uuid of an uploaded moment with id "456", the uuid of a local one}
     * gives {"123", "456"}.
     */
    private HashSet<String> coverClientMomentIdToMomentId(HashSet<String> cIds) {
        HashSet<String> mIds = new HashSet<>();
        if(cIds != null) {
           for (String cId : cIds) {
               if(!StringHelper.isUUID(cId)) {
                   mIds.add(cId);
               } else {
                   NMoment moment = NMomentDaoOfflineDBA.getInstance().getDataByClientId(cId, false);
                   if(moment != null && !moment.isLocal()) {
                       mIds.add(moment.id);
                   }
               }
           }
        }

        return mIds;
    }

    /**
     * Done in star mode. The whole selected set goes to updateMultiStar with both flags true, and
     * the returned event is published in GlobalData as the changed cover. The reloaded list is
     * shown before the mode closes; if no event comes back, only the progress dialog is hidden.
     */
    private void addStarModeDone() {
        final NEvents newEvent = NEventsFactory.getInstance().updateMultiStar(getUI().mEventId, coverClientMomentIdToMomentId(getUI().mMultiSelectedSet), true, true);
        if (newEvent != null) {
            GlobalData.changeCoverEventId = getUI().mEventId;
            GlobalData.changeCoverEvent = newEvent;
            final List<NMoment> tmpList = NMomentFactory.getInstance().getSubMomentByEventId(getUI().mEventId, getUI().mBaby.isBuddy());
            if (getUI() != null && !getUI().isFinish()) {
                getUI().getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (getUI() != null) {
                            getUI().mAdapter.setData(tmpList);
                            getUI().mAdapter.notifyDataSetChanged();
                            processMultiAddStar(true, false);
                        }
                    }
                });
            }
        } else {
            getUI().hideProgressDialog();
        }
    }

    /**
     * Inflates the daily detail menu and keeps a reference to it; nothing happens without an
     * activity.
     */
    public void onCreateOptionsMenu(Menu menu) {
        if (getUI().getActivity() == null) {
            return;
        }

        getUI().getActivity().getMenuInflater().inflate(R.menu.detail_daily, menu);
        mOptionsMenu = menu;
    }

    /**
     * Without an activity or a baby, the menu is not shown (false) and the SmartBar footer padding
     * is removed. Otherwise the share, multiply and edit items are set by buddy status, the date
     * view gets the texts from refreshUI, and a SmartBar device gets 48dp of footer padding.
     */
    public boolean onPrepareOptionsMenu(Menu menu) {
        boolean result = true;
        mOptionsMenu = menu;
        if (getUI().getActivity() == null || getUI() == null || getUI().mBaby == null) {
            try {
                if (SmartBarUtils.hasSmartBar()) {
                    if(getUI().mFooterView != null)
                        getUI().mFooterView.setPadding(0, 0, 0, 0);
                }
            } catch(Exception e){
            }
            result = false;
        } else {
            ViewHelper.setBuddiesShareMore(getUI().getActivity(), mOptionsMenu, !getUI().mBaby.isBuddy(), R.id.action_share, R.id.action_multiply, R.id.action_edit);

            refreshActionBarDateView(mEventData, mEventTime);

            if (SmartBarUtils.hasSmartBar()) {
                if(getUI().mFooterView != null)
                    getUI().mFooterView.setPadding(0, 0, 0, Global.dpToPx(48));
            }
        }

        return result;
    }

    /**
     * Home closes the screen. The multiply item toggles: it leaves multi-select or star mode when
     * one is open, and otherwise opens multi-select with nothing selected. Apart from home and a
     * missing activity, the method returns false.
     */
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            getUI().finish();
            return true;
        }

        if (getUI().getActivity() == null) {
            return true;
        }
        boolean isActionStart = false;
        switch (item.getItemId()) {
            case R.id.action_share:
                showShareDailyPopUpMenu(false);
                break;
            case R.id.action_multiply:
                if(mode == MODE_SELECTED) {
                    closeMultiMode();
                } else if(mode == MODE_START){
                    closeStarMode();
                } else {
                    lunchMultiMode(null);
                }
                break;
            case R.id.action_edit:
                editCaptionListener();
                break;
        }
        return isActionStart;
    }

    /**
     * Sharing needs at least one public moment in the event; isBottom is kept in currentWhole for
     * menuItemClickListener.
     */
    public void showShareDailyPopUpMenu(boolean isBottom) {
        if (NMomentDaoOfflineDBA.getInstance().hasPublicMoment(getUI().mEventId)) {
            currentWhole = isBottom;
            ShareMenuHelper.showSharePopUpMenu(getUI().getContext(), 7, menuItemClickListener);
        } else {
            THToast.show(R.string.prompt_share_all_private);
        }
    }

    /*=========================EventBus=================================*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateMomentCmtCountEvent event) {
        if(getUI() != null){
            String eventId = getUI().mEventId;
            NEvents events = getUI().mEvent;
            if(eventId != null && eventId.equals(event.id) && events != null) {
                events.comments_count = event.cmtCount;
                getUI().refreshLikeAndCmtsCount();
            }
        }
    }

    /**
     * A new sub-moment list for the shown event replaces the screen's list; an empty or null list
     * closes the activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateNEventsListEvent event) {
        if(getUI() != null){
            String eventId = getUI().mEventId;
            if(eventId != null && eventId.equals(event.eventId)) {
                getUI().mSubMomentIdList = event.list;
                if (getUI().mSubMomentIdList != null && getUI().mSubMomentIdList.size() >= 1) {
                    getUI().mAdapter.setData(getUI().mSubMomentIdList);
                    getUI().mAdapter.notifyDataSetChanged();
                } else {
                    getUI().getActivity().finish();
                }
            }
        }
    }

    /**
     * Handles an edited moment of the shown event. A copy of the adapter data is searched off the
     * main thread for the same selected id. Only when a match is found is the patched copy handed
     * to the adapter on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final UpdateMomentContentEvent event) {
        final String eventId = getUI().mEventId;
        if(eventId != null && eventId.equals(event.moment.event_id) && getUI().mAdapter != null) {
            NormalEngine.getInstance().submit(new Runnable() {
                @Override
                public void run() {
                    if(getUI() == null || getUI().mAdapter == null) {
                        return;
                    }
                    boolean find = false;
                    // Searching a copy keeps the adapter's own list unchanged until the UI thread
                    // swaps it in.
                    final List<NMoment> tmpDatas = new ArrayList<>(getUI().mAdapter.getData());
                    NMoment moment;
                    for (int n = 0; n < tmpDatas.size(); n++) {
                        moment = tmpDatas.get(n);
                        if (moment.getSelectedId() != null && moment.getSelectedId().equals(event.moment.getSelectedId())) {
                            tmpDatas.set(n, event.moment);
                            find = true;
                            break;
                        }
                    }
                    if(getUI() != null && find) {
                        getUI().getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (getUI() != null && getUI().mAdapter != null) {
                                    getUI().mAdapter.setData(tmpDatas);
                                    getUI().mAdapter.notifyDataSetChanged();
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * MODE_SELECTING is kept by the helper only; the adapter stays in multi-select, so the grid
     * looks the same while the select-all panel is open.
     */
    private void setMode(int mode) {
        this.mode = mode;
        if(mode != MODE_SELECTING && getUI() != null && getUI().mAdapter != null)
            getUI().mAdapter.setMode(mode);
    }

    /**
     * Merges one server event into local data off the UI thread, then refreshes the screen.
     * stopFlag is set by a newer answer or by finish() and is checked between stages, so a
     * replaced merge stops before it saves.
     */
    private class NetworkDataRunnable implements Runnable{
        private NEvents updateEvent;
        private boolean stopFlag;

        public void stopThread(){
            stopFlag = true;
        }

        public void setData(NEvents tmp){
            updateEvent = tmp;
        }
        @Override
        public void run() {
            if (getUI().isFinish())
                return;
            // Answers for an event or baby other than the current ones are ignored.
            if(stopFlag || !updateEvent.id.equals(getUI().mEventId) || getUI().mBabyId != updateEvent.baby_id){
                return;
            }

            /**
             * 删除本地存在的数据，而远程已经被删除的情况
             */
            boolean isNeedUpdateCover = false;
            String subMomentType = null;
            // Stored moments missing from the server answer are deleted, and the whole step is
            // skipped while an upload is pending for the event. For example, stored {1,2,3}
            // against server {1,3} deletes 2 and marks the cover for rebuild. subMomentType keeps
            // the type of the last stored server moment seen.
            if (!NMomentDaoOfflineDBA.getInstance().hasUnUploadMoment(updateEvent.id)){
                HashSet<String> subMomentsId = new HashSet<>();
                List<NMoment> subRemMoms = NMomentFactory.getInstance().getSubLocalMomentByEventId(null, updateEvent.id, getUI().mBaby.isBuddy()); // stored moments that are not local-only
                for (NMoment subMom : subRemMoms){
                    if(!StringHelper.isUUID(subMom.id)){
                        subMomentsId.add(subMom.id);
                        subMomentType = subMom.type;
                    }
                }
                //过滤不变的根moment
                List<NMoment> tmpSubMomsId = updateEvent.moments;
                if(tmpSubMomsId != null) {
                    for (NMoment subMom : tmpSubMomsId) {
                        subMomentsId.remove(subMom.id);
                    }
                }

                for (String subMomId : subMomentsId){
                    NMomentFactory.getInstance().deleteDataById(subMomId);
                    //有删除的Moment的时候，说明需要判断以前的封面是否还存在
                    isNeedUpdateCover = true;
                }
            }


            if (getUI().isFinish()  || stopFlag)
                return;

            // With no event yet, the server event becomes the screen's event; any null met below
            // ends the run without saving.
            try {
                if (getUI().mEvent == null) {
                    getUI().mEvent = updateEvent;
                }
                List<String> serverSubMomentIds = updateEvent.getSubMomentId();
                int localSubSize = getUI().mSubMomentIdList.size();
                int remouteSubSize = serverSubMomentIds.size();
                // When the moment count or the type differs, the type is derived again: more than
                // one server moment makes a collection, and a single one takes the type of a
                // stored moment, or picture when none was seen.
                if (remouteSubSize != localSubSize || updateEvent.getEventType() != getUI().mEvent.getEventType()) {
                    isNeedUpdateCover = true;
                    if (updateEvent.getSubMomentId().size() > 1) {
                        updateEvent.setEventType(EventType.COLLECTION);
                    } else {
                        if(subMomentType != null) {
                            updateEvent.setEventType(EventType.getEventTypeByString(subMomentType));
                        } else {
                            updateEvent.setEventType(EventType.PICTURE);
                        }
                    }
                }
                if(serverSubMomentIds != null) {
                    // The cover is always rebuilt when the server has fewer than 3 moments and the
                    // count changed. Otherwise it is rebuilt only after a deletion or a count or
                    // type change, and the current layout is kept if neither happened. Counts are
                    // recalculated while an upload is pending, and missing relations are copied
                    // from the current event.
                    if (remouteSubSize < 3 && remouteSubSize != localSubSize) {
                        resetEventCover(updateEvent, getUI().mBaby.isBuddy());
                    } else {
                        if (isNeedUpdateCover) {
                            resetEventCover(updateEvent, getUI().mBaby.isBuddy());
                        } else {
                            updateEvent.setLayout(getUI().mEvent.getLayout());
                        }

                        if (NMomentDaoOfflineDBA.getInstance().hasUnUploadMoment(getUI().mEventId)) {
                            updateEvent.recalculatedNEventsCountModel();
                        }

                        if (TextUtils.isEmpty(updateEvent.relations)) {
                            updateEvent.relations = getUI().mEvent.relations;
                        }
                    }
                }
            } catch (NullPointerException e) {
                return;
            }
            if (getUI().isFinish() || stopFlag)
                return;

            // Adopts the server id and caption, saves the merged event and reloads the list from
            // the DB. The screen is then redrawn on the main thread under refreshUI(true),
            // including its one-moment and empty-list rules.
            getUI().mEventId = updateEvent.id;
            getUI().mEvent.caption = updateEvent.caption;
            NEventsFactory.getInstance().saveEventLocal(updateEvent);
            getUI().mSubMomentIdList = NMomentFactory.getInstance().getSubMomentByEventId(updateEvent.id, getUI().mBaby.isBuddy());

            if (getUI().isFinish() || stopFlag)
                return;

            AndroidSchedulers.mainThread().createWorker().schedule(new Action0() {
                @Override
                public void call() {
                    resetData();
                    refreshUI(true);
                }
            });
            // Cleared when done, so the next answer has no finished run to stop.
            netWorkDataRunnable = null;
        }
    }

    /**
     * Replaces the list entry whose id equals the stored moment's selected id and redraws; any
     * error is ignored and the old entry stays.
     */
    private class RefreshAdapterRunnable implements Runnable {
        private NMoment moment;

        public RefreshAdapterRunnable(NMoment mom) {
            moment = mom;
        }

        @Override
        public void run() {
            List<NMoment> tmpDataList = getUI().mSubMomentIdList;
            if (tmpDataList != null) {
                try {
                    NMoment mom;
                    for (int n = 0; n < tmpDataList.size(); n++) {
                        mom = tmpDataList.get(n);
                        if (mom != null && mom.id.equals(moment.getSelectedId())) {
                            getUI().mSubMomentIdList.set(n, moment);
                            if (getUI().mAdapter != null && getUI().rv != null) {
                                getUI().mAdapter.notifyDataSetChanged();
                            }
                            break;
                        }
                    }
                } catch (Exception e) {
                }
            }
        }
    }
}
