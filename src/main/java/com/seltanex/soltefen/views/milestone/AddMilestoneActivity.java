/*
 * Edits an existing milestone or creates a new one for the current baby, covering its title,
 * description, date, privacy, type icon and a grid of attached moments. A sticky GrowthEvent taken
 * from EventBus in initDatas decides the mode: if one is present the screen edits it, and
 * otherwise Done creates a new milestone through MilestoneHelper. Images come either as picked
 * URIs, which are turned into new moments and uploaded, or as existing moment ids from the intent
 * or the gallery picker. Two id sets record what to attach and detach, and uploads stay keyed by
 * client id until a MomentDBEvent reports their server id. Done is refused while any upload is
 * pending.
 */
package com.seltanex.soltefen.views.milestone;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.BoundActivity;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.CalendarHelper;
import com.seltanex.soltefen.helper.ImageHelper;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.helper.VideoHelper;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.models.event.MomentDBEvent;
import com.seltanex.soltefen.moment.MomentPostOffice;
import app.media3.MediaInfo;
import app.upload3.MomentUploadHelper;
import com.seltanex.soltefen.moment.NMomentFactory;
import com.seltanex.soltefen.moment.upload.impl.UploadFileInterface;
import com.seltanex.soltefen.repository.db.dba.GrowthDaoOfflineDBA;
import com.seltanex.soltefen.repository.db.dba.NMomentUploadedDaoOfflineDBA;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.repository.provider.UserProvider;
import com.seltanex.soltefen.repository.server.factory.GrowthServiceFactory;
import com.seltanex.soltefen.uploader.helpers.THUploadTaskManager;
import com.seltanex.soltefen.views.home.HomeBaseActivity;
import com.seltanex.soltefen.views.milestone.adapter.ImageListAdapter;
import com.seltanex.soltefen.views.milestone.bean.GrowthEvent;
import com.seltanex.soltefen.views.milestone.bean.ImageBean;
import com.seltanex.soltefen.views.milestone.bean.MilestoneTypeBean;
import com.seltanex.soltefen.views.milestone.event.ModifyNEvent;
import com.seltanex.soltefen.views.milestone.helper.MilestoneHelper;
import com.seltanex.soltefen.views.milestone.helper.MilestoneTypeHelper;
import com.seltanex.soltefen.views.milestone.view.GrowthIconDialog;
import com.seltanex.soltefen.views.upload.OnlineGallery.OnlineGalleryActivity;
import com.seltanex.soltefen.widgets.DateSelectDialog;
import com.seltanex.soltefen.widgets.SimpleDialogTwoBtn;
import com.seltanex.soltefen.widgets.THToast;
import com.seltanex.soltefen.widgets.adapter.PrivacyAdapter;
import com.soltefen.thcommon.SoltefenKVProvider;
import com.soltefen.thcommon.thread.BaseRxSubscriber;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import velvenor.freedom.media.recorder.GetMediaContent.helper.GetContentHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

import rx.Observable;
import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

@Deprecated
public class AddMilestoneActivity extends BoundActivity{
    /**
     * Intent extra key. When it is true, a ModifyNEvent opens the milestone screen for the saved
     * event before this screen closes.
     */
    public static final String TAG_ADD_MODE = "addMode";
    /**
     * Used both as the launching intent's extra and as the picker's result extra, so both sources
     * of moment ids end in loadMomentIds.
     */
    public static final String TAG_MOMENT_IDS = "momentIds";
    private final static int ColunmCount = 3;

    @BindView(R.id.rv_image_list)
    public RecyclerView mImageRVView;
    @BindView(R.id.tv_milestone_title)
    public EditText milestoneTitleTv;
    @BindView(R.id.tv_milestone_description)
    public EditText milestoneDesTv;
    @BindView(R.id.btnTakenAtEvent)
    public Button mBtnTaken;
    @BindView(R.id.btn_privacy)
    public Button mBtnPrivacy;
    @BindView(R.id.iv_type_icon)
    public ImageView mTypeIv;
    @BindView(R.id.iv_type_arrow)
    public ImageView mArrowIv;
    @BindView(R.id.fl_cancel)
    public FrameLayout mDelLayout;
    @BindView(R.id.tv_icon_tips)
    public TextView mIconTipsIcon;
    @BindView(R.id.tv_tips)
    public TextView mTipsLayout;
    @BindView(R.id.container_layout)
    public ScrollView mScrollView;

    public GridLayoutManager mLayoutManager;
    public ImageListAdapter mImageListAdapter;

    /**
     * Starts as "public". It is overwritten by the edited event's privacy and by the dialog
     * choice, and is applied to new moments and to create and update.
     */
    private String mPrivacy = "public";
    private MilestoneHelper milestoneHelper;
    private Baby currentBaby;
    private Baby[] babies;
    private DateSelectDialog dlgTakenAt;
    /**
     * Defaults to the current time, and freshView replaces it with the event's taken_at_gmt.
     * Create and update receive it in seconds.
     */
    private Date takenAt = new Date();
    private GrowthEvent mEvent;
    /**
     * Set only when a current baby exists, and then it holds exactly that baby's id.
     */
    private long [] babyIds;
    /**
     * Server ids to attach to the milestone. A new milestone sends all of them to createMilestone,
     * while an existing one batch-adds them in doneClick.
     */
    private HashSet<String> needAddMomentIds = new HashSet<>();
    /**
     * Ids of moments already on the milestone that the user removed. onEvent(ImageBean) keeps ids
     * that are also pending in needAddMomentIds out of this set.
     */
    private HashSet<String> needDelMomentIds = new HashSet<>();
    /**
     * Keyed by client id. The io thread in loadLocalImage and the main thread both touch it, so
     * every access locks on the map itself. A non-empty map blocks Done.
     */
    private HashMap<String, NMoment> uploadingMoments = new HashMap<>();
    /**
     * Copy-on-write because loadLocalImage appends on an io thread while the main thread may
     * remove entries or hand the list to the adapter.
     */
    private CopyOnWriteArrayList<ImageBean> imageDatas;
    private boolean isAddMode = false;
    private GrowthIconDialog dlgIcon;
    private MilestoneTypeBean typeBean;
    private SimpleDialogTwoBtn dlgNeedPay, dlgDelete;
    /**
     * Shown in the pay dialog's confirm text and passed to the icon dialog.
     */
    float iconPrice;

    /**
     * The adapter has to exist before addHeader sets its header and before initDatas, which may
     * call setData on it. milestoneHelper is only used by later clicks, so creating it last is
     * enough.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_milestone);
        getActionbarBase().setTitle(R.string.edit_milestone);
        getActionbarBase().setDisplayHomeAsUpEnabled(true);
        // The action bar shadow is removed only when the SDK level is above 21.
        if(Build.VERSION.SDK_INT > 21)
            getSupportActionBar().setElevation(0);

        // Registration comes before getTypeRes so the type list it may post reaches
        // onEvent(List<MilestoneTypeBean>).
        EventBus.getDefault().register(this);
        MilestoneTypeHelper.getInstance().getTypeRes();

        mImageListAdapter = new ImageListAdapter();
        mLayoutManager = new GridLayoutManager(this, ColunmCount);
        mImageRVView.setItemAnimator(new DefaultItemAnimator());
        mImageRVView.setLayoutManager(mLayoutManager);
        mImageRVView.setAdapter(mImageListAdapter);

        addHeader();
        initDatas();

        milestoneHelper = new MilestoneHelper(this);
    }

    private void initDatas() {
        currentBaby = BabyProvider.getInstance().getCurrentBaby();
        if (currentBaby != null) {
            babies = new Baby[]{currentBaby};
            babyIds = new long[]{currentBaby.getId()};
        }

        // removeStickyEvent both returns and clears the event, so it is consumed once. A later
        // launch with no new sticky post starts in create mode.
        mEvent = EventBus.getDefault().removeStickyEvent(GrowthEvent.class);
        // The 50dp bottom padding makes room for the delete bar, which is visible only when
        // editing.
        mScrollView.setPadding(0, 0, 0, mEvent == null ? 0 : DeviceUtils.dpToPx(50));
        mDelLayout.setVisibility(mEvent == null ? View.GONE : View.VISIBLE);

        // freshView has to run before the two refresh calls, because it overwrites mPrivacy and
        // takenAt from the event.
        freshView();

        refreshPrivacyButton();
        refreshTakenAt();

        // URIs from launchActivity take priority. Only without them are the moment id extras and
        // the add-mode flag read.
        Parcelable[] uris = getIntent().getParcelableArrayExtra("uris");
        if (uris != null && uris.length >= 1) {
            loadLocalImage(uris);
        } else {
            loadExtraImage();
        }
    }

    /**
     * Moments already on the event are shown with isAdded true, which separates them from newly
     * picked ones.
     */
    private void freshView() {
        if (mEvent != null) {
            freshImageList(mEvent.moments, true);

            milestoneTitleTv.setText(mEvent.caption);
            milestoneDesTv.setText(mEvent.content);
            takenAt = new Date(mEvent.taken_at_gmt);
            mPrivacy = mEvent.privacy;

            typeBean = mEvent.getIcon();
            if (typeBean != null) {
                setMilestoneTitleColor(Color.parseColor(typeBean.color));

                ImageLoaderHelper.getInstance().show(typeBean.url, mTypeIv);
            }
        }

        // The icon tip is shown only once per user, because the flag is switched to false as soon
        // as the tip is displayed.
        boolean isNeedTips = SoltefenKVProvider.getInstance().getUserKVBoolean("SET_MILESTONE_ICON_TIPS", true);
        if (isNeedTips) {
            mIconTipsIcon.setVisibility(View.VISIBLE);
            SoltefenKVProvider.getInstance().putUserKVBoolean("SET_MILESTONE_ICON_TIPS", false);
        } else
            mIconTipsIcon.setVisibility(View.GONE);
    }

    private void setMilestoneTitleColor(int color) {
        milestoneTitleTv.setTextColor(color);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.milestone_add, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = super.onOptionsItemSelected(item);

        // A paid icon diverts the menu's Done to the pay dialog instead of saving, the same check
        // that onClick applies.
        if(item.getItemId() == R.id.tv_done){
            if (typeBean == null || !typeBean.needPay) {
                doneClick();
            } else
                showNeedPayDialog();

            result = true;
        }

        return result;
    }

    /**
     * The tv_done case repeats the paid-icon check, so the button and the menu item behave the
     * same.
     */
    @OnClick({R.id.tv_cancel, R.id.tv_done, R.id.btnTakenAtEvent, R.id.btn_privacy, R.id.iv_type_icon, R.id.fl_cancel})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnTakenAtEvent:
                takenClick();
                break;
            case R.id.btn_privacy:
                privacyClick();
                break;
            case R.id.iv_type_icon:
                showIconDialog();
                break;
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_done:
                if (typeBean == null || !typeBean.needPay) {
                    doneClick();
                } else
                    showNeedPayDialog();

                break;
            case R.id.fl_cancel:
                showCommonDelDialog();
                break;
        }
    }

    private void privacyClick() {
        // The second argument is true only when editing a milestone whose user_id differs from the
        // signed-in user.
        final PrivacyAdapter adapter = new PrivacyAdapter(babyIds, mEvent != null && mEvent.user_id != UserProvider.getUserId());
        adapter.initData();

        // Picking a row stores that row's privacy value and rewrites the button label.
        AlertDialog dialog = new AlertDialog.Builder(this, R.style.custom_dialog).setAdapter(adapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mPrivacy = adapter.getPrivacy(which);
                refreshPrivacyButton();
            }
        }).show();
        // After show, the current window attributes are copied and only the width is replaced with
        // 300dp.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = DeviceUtils.dpToPx(300);
        dialog.getWindow().setAttributes(lp);
    }

    private void refreshPrivacyButton() {
        mBtnPrivacy.setText(PrivacyAdapter.getPrivacyName(mPrivacy));
    }
    /**
     * Any earlier instance is dismissed first, so only one pay dialog is on screen.
     */
    private void showNeedPayDialog() {
        if (dlgNeedPay != null)
            dlgNeedPay.dismiss();
        dlgNeedPay = new SimpleDialogTwoBtn(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlgNeedPay.dismiss();
            }
        });
        dlgNeedPay.setCancelContent(Global.getString(R.string.btn_cancel));
        // The confirm label is the icon_pay text followed by pay_style formatted with iconPrice.
        dlgNeedPay.setConfirmContent(Global.getString(R.string.icon_pay) + Global.getString(R.string.pay_style, iconPrice));
        dlgNeedPay.setDefMsgContent(Global.getString(R.string.need_pay_title));
        dlgNeedPay.show();
        // The colour and gravity changes come after show, once the dialog's views exist.
        dlgNeedPay.setConfirmColor(ResourceUtils.getColorResource(R.color.colorPrimary));
        dlgNeedPay.getMsgTv().setTextColor(this.getResources().getColor(R.color.soltefen_txt_darkGray));
        dlgNeedPay.getMsgTv().setGravity(Gravity.CENTER);
    }

    /**
     * Does nothing in create mode. The listener handed to the dialog calls deleteMilestone for the
     * current event.
     */
    public void showCommonDelDialog() {
        if (mEvent == null)
            return;

        if (dlgDelete != null)
            dlgDelete.dismiss();
        dlgDelete = new SimpleDialogTwoBtn(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                milestoneHelper.deleteMilestone(mEvent);
            }
        });
        dlgDelete.setDeleteDialog();
        dlgDelete.setTitle(Global.getString(R.string.delete_milestone));
        dlgDelete.setDefMsgContent(Global.getString(R.string.delete_milestone_msg_comm));
        dlgDelete.show();
    }

    /**
     * refreshTakenAt runs after setting the text because it rewrites the label and may append "?"
     * and turn it red.
     */
    private View.OnClickListener onDateSet = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            takenAt = dlgTakenAt.getDateSelected();
            dlgTakenAt.dismiss();
            mBtnTaken.setText(getDateString());
            refreshTakenAt();
        }
    };


    /**
     * The dialog is built once, seeded with takenAt at first open, and reused afterwards. The baby
     * id is passed only when exactly one id is held, and otherwise 0L is passed.
     */
    private void takenClick() {
        if (dlgTakenAt == null) {
            Calendar c = Calendar.getInstance();
            c.setTime(takenAt);

            dlgTakenAt = new DateSelectDialog(this, R.style.theme_dialog_transparent2, c,
                    onDateSet, true,
                    babyIds.length == 1 ? babyIds[0] : 0L);
        }
        dlgTakenAt.show();
    }

    /**
     * With exactly one baby and a non-empty age string, the result is prettifyDate(takenAt) + " ·
     * " + ymddayFromBirthday(...). Otherwise it is the prettified date alone.
     */
    private String getDateString() {
        if (babies == null || babies.length != 1)
            return DateHelper.prettifyDate(takenAt);

        String dayFrom = DateHelper.ymddayFromBirthday(babies[0].getBirthday(), takenAt);
        if (TextUtils.isEmpty(dayFrom))
            return DateHelper.prettifyDate(takenAt);

        return DateHelper.prettifyDate(takenAt) + " \u00b7 " + dayFrom;
    }

    /**
     * Returns early when there are no babies, which happens when there was no current baby. The
     * loop keeps the latest birthday in milliseconds and skips null birthdays, and if none are
     * found maxBabyBorn stays 0.
     */
    private void refreshTakenAt() {
        if (mBtnTaken == null || babies == null)
            return;

        mBtnTaken.setText(getDateString());

        long maxBabyBorn = 0;
        for (Baby b : babies) {
            if (b.getBirthday() != null && b.getBirthday().getTime() > maxBabyBorn)
                maxBabyBorn = b.getBirthday().getTime();
        }

        // Dates well before the latest birthday or in the future are flagged as doubtful
        if (takenAt.getTime() + 150196224L < maxBabyBorn
                || DateHelper.isAfterToday(takenAt)) {
            mBtnTaken.setText(mBtnTaken.getText() + "?");
            mBtnTaken.setTextColor(ResourceUtils.getColorResource(R.color.soltefen_red));
        } else {
            mBtnTaken.setTextColor(ResourceUtils.getColorResource(R.color.soltefen_lightGray));
        }
    }

    /**
     * The checks run in a fixed order: the title must be non-empty, no upload may be pending, and
     * then the code branches to create or update.
     */
    private void doneClick() {
        if (TextUtils.isEmpty(milestoneTitleTv.getText().toString())) {
            THToast.show(R.string.milestone_title_not_be_empty);
            return;
        }

        synchronized (uploadingMoments) {
            if (uploadingMoments.size() > 0) {
                THToast.show(R.string.moments_uploading);
                return;
            }
        }

        if (mEvent == null)
            createNewNEvents();
        else {
            showWaitingUncancelDialog();
            // The sets are copied so the io work sees fixed contents while the main thread can
            // keep adding or removing images.
            final HashSet<String> addIds = new HashSet<>(needAddMomentIds);
            final HashSet<String> delIds = new HashSet<>(needDelMomentIds);

            // Single.just(0) only exists to move the network calls onto an io thread.
            Single.just(0)
                    .subscribeOn(Schedulers.io())
                    .map(new Func1<Integer, GrowthEvent>() {
                        @Override
                        public GrowthEvent call(Integer integer) {
                            Response response;
                            // Each batch request is skipped when its set is empty. A response
                            // other than 204 shows a toast, but the remaining steps still run.
                            if (addIds.size() > 0) {
                                response = GrowthServiceFactory.batchMoveGrowthEvent(mEvent.id, StringHelper.getStringFromSet(addIds), "add");
                                if (response == null || response.code() != 204) {
                                    THToast.show(R.string.prompt_add_fail);
                                }
                            }

                            if (delIds.size() > 0) {
                                response = GrowthServiceFactory.batchMoveGrowthEvent(mEvent.id, StringHelper.getStringFromSet(delIds), "delete");
                                if (response == null || response.code() != 204) {
                                    THToast.show(R.string.delete_milestone_pic_result);
                                }
                            }

                            // The detail is fetched after both moves so the stored copy reflects
                            // the new moment list. It is written to the offline DB before being
                            // returned.
                            GrowthEvent growthEvent = GrowthServiceFactory.getGrowthEventDetail(mEvent.id);
                            if (growthEvent == null)
                                return null;
                            GrowthDaoOfflineDBA.getInstance().updateData(growthEvent);
                            return growthEvent;
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<GrowthEvent>() {
                        @Override
                        public void call(GrowthEvent growthEvent) {
                            // The screen stays open: a null detail must not clear mEvent, or the
                            // next Done would create a new milestone.
                            if (growthEvent == null) {
                                hideProgressDialog();
                                return;
                            }
                            // The fresh detail replaces mEvent before updateNEvents reads it.
                            mEvent = growthEvent;

                            hideProgressDialog();
                            updateNEvents();
                        }

                    });
        }
    }

    /**
     * A type is required, so without a loaded icon nothing is sent. The time goes out in whole
     * seconds, for example 90,500 ms / 1000 = 90 s, because integer division truncates.
     */
    private void createNewNEvents() {
        if (typeBean == null) {
            THToast.show(Global.getString(R.string.load_icon_failed));

            return;
        }

        milestoneHelper.createMilestone(currentBaby, takenAt.getTime() / 1000, typeBean.type, milestoneTitleTv.getText().toString(), milestoneDesTv.getText().toString(), mPrivacy, StringHelper.getStringFromSet(needAddMomentIds));
    }

    /**
     * Reached only from doneClick's edit branch, after mEvent has been refreshed from the server.
     */
    private void updateNEvents() {
        milestoneHelper.updateNEvents(currentBaby, mEvent, takenAt.getTime() / 1000, typeBean.type, milestoneTitleTv.getText().toString(), milestoneDesTv.getText().toString(), mPrivacy);
    }

    /**
     * Creates the list lazily and only ever appends, so repeated picks accumulate. Empty or null
     * input returns before setData and leaves the adapter unchanged.
     */
    private void freshImageList(List<NMoment> moments, boolean isAdded) {
        if (imageDatas == null)
            imageDatas = new CopyOnWriteArrayList<>();

        if (moments == null || moments.size() == 0)
            return;
        ImageBean bean;
        for (NMoment moment : moments) {
            bean = new ImageBean(moment.getPicture(ImageLoaderHelper.IMG_WIDTH_SMALL), moment.id);
            bean.isAdded = isAdded;
            imageDatas.add(bean);
        }
        mImageListAdapter.setData(imageDatas);
    }

    /**
     * On an io thread, each Uri entry is resolved to a path, date taken (0 when unknown), width
     * and height, and duration for videos. It becomes a moment for the current baby, and entries
     * that are not Uri instances are skipped.
     */
    private void loadLocalImage(final Parcelable[] uris) {
        if (uris == null || uris.length == 0)
            return;

        if(imageDatas == null)
            imageDatas = new CopyOnWriteArrayList<>();

        Single.just(0)
                .subscribeOn(Schedulers.io())
                .map(new Func1<Integer, Object>() {
                    @Override
                    public Object call(Integer integer) {
                        List<NMoment> moments = new ArrayList<>();
                        Date date;
                        NMoment nMoment;
                        int[] whs;
                        String path;
                        for (int i = 0; i < uris.length; i++) {
                            if (uris[i] instanceof Uri) {
                                path = GetContentHelper.getRealPathFromURI((Uri) uris[i]);
                                date = new Date(ViewHelper.getDateTakenFromPath(path, 0L));
                                whs = CalendarHelper.getImageSizeOnOritation(path);
                                nMoment = NMomentFactory.getInstance().createMoment(currentBaby.id,
                                        path,
                                        0,
                                        date,
                                        currentBaby.getRelation(),
                                        whs[0],
                                        whs[1],
                                        ImageHelper.isVideo(path) ? Long.valueOf(MediaInfo.getDuration(path)) : null, null)
                                        .setPrivacy(mPrivacy);
                                nMoment.isSharedMoment = false;
                                moments.add(nMoment);
                                // The client id is registered before the upload starts, so the
                                // MomentDBEvent for this moment can be matched and Done stays
                                // blocked until it arrives.
                                synchronized (uploadingMoments) {
                                    uploadingMoments.put(nMoment.client_id, nMoment);
                                }

                                ImageBean imageBean = new ImageBean(path, null, nMoment.client_id);
                                imageBean.isUploading = true;
                                // The contains check keeps an equal bean from being listed twice.
                                if (!imageDatas.contains(imageBean))
                                    imageDatas.add(imageBean);
                            }
                        }

                        // The whole batch is handed to the uploader in one call after the loop.
                        MomentUploadHelper.uploadMoments(moments);

                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<Object>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(Object object) {
                        super.onNext(object);
                        // The io step returns null, and its only purpose here is to trigger this
                        // main-thread adapter refresh.
                        mImageListAdapter.setData(imageDatas);
                    }
                });

    }

    private void addHeader() {
        // Inflated against the RecyclerView without attaching, so it gets list layout params while
        // the adapter places it.
        View headerV = LayoutInflater.from(this).inflate(R.layout.view_imagelist_header, mImageRVView, false);
        headerV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toMilestoneLocalSelectPhotosActivity();
                mTipsLayout.setVisibility(View.GONE);
            }
        });
        // The inflated view is given to the adapter as its header. Tapping it opens the photo
        // picker and hides the tips.
        mImageListAdapter.setHeaderView(headerV);
    }

    /**
     * Request code for the gallery picker, matched in onActivityResult.
     */
    private final int TO_LOCAL_SELCET_PHOTOS = 100;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful result from the picker request is handled. Moment ids arrive under
        // TAG_MOMENT_IDS.
        if (resultCode != RESULT_OK || requestCode != TO_LOCAL_SELCET_PHOTOS)
            return;

        if (data != null) {
            String[] momentIds = data.getStringArrayExtra(TAG_MOMENT_IDS);
            loadMomentIds(momentIds);
        }
    }

    /**
     * This is the only place that reads TAG_ADD_MODE, so a URI launch always leaves isAddMode
     * false.
     */
    private void loadExtraImage() {
        isAddMode = getIntent().getBooleanExtra(TAG_ADD_MODE, false);
        loadMomentIds(getIntent().getStringArrayExtra(TAG_MOMENT_IDS));
    }

    /**
     * Ids join needAddMomentIds at once, before any lookup. Each id is then resolved on io, nulls
     * are dropped, and all found moments are added in one list update in onCompleted.
     */
    private void loadMomentIds(final String[] momentIds) {
        if (momentIds == null || momentIds.length == 0)
            return;

        needAddMomentIds.addAll(Arrays.asList(momentIds));

        Observable.from(momentIds)
                .subscribeOn(Schedulers.io())
                .map(new Func1<String, NMoment>() {
                    @Override
                    public NMoment call(String id) {
                        return NMomentFactory.getInstance().getMomentById(id);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<NMoment>() {
                    List<NMoment> needAddMoments = new ArrayList<>();

                    @Override
                    public void onCompleted() {
                        super.onCompleted();

                        freshImageList(needAddMoments, false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // In RxJava an error ends the stream without onCompleted, so a failed
                        // lookup shows none of the moments resolved so far.
                        super.onError(e);
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(NMoment moment) {
                        super.onNext(moment);

                        if(moment != null)
                            needAddMoments.add(moment);
                    }
                });
    }

    /**
     * Handles removal in three cases. An uploading bean has its upload cancelled. A moment that is
     * already attached and not pending add goes into needDelMomentIds, for example id "m1" that is
     * in neither set. A pending add is simply dropped from needAddMomentIds.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ImageBean bean) {
        if (isUploadingMoment(bean.clientId)) {
            deleteUploadingMoment(bean.clientId);
        } else if (needAddMomentIds == null || !needAddMomentIds.contains(bean.momentId)) {
            if (!TextUtils.isEmpty(bean.momentId))
                needDelMomentIds.add(bean.momentId);
        }
        needAddMomentIds.remove(bean.momentId);

        // The bean is removed from the adapter by its current index, and then from the backing
        // list.
        mImageListAdapter.remove(mImageListAdapter.getData().indexOf(bean), bean);
        imageDatas.remove(bean);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(List<MilestoneTypeBean> types) {
        // The milestone types MilestoneTypeHelper loaded (or its stored copy) fill the icon dialog.
        datas = types;
    }

    /**
     * Type 0 replaces mEvent with the event carried in the message. Every ModifyNEvent closes the
     * screen, and add mode with an event first opens the milestone screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ModifyNEvent event) {
        if (event.type == 0) {
            mEvent = event.nEvents;
        }

        if (isAddMode && mEvent != null) {
            HomeBaseActivity.startToMilestone(AddMilestoneActivity.this, mEvent.id);
            finish();
        } else
            finish();
    }

    /**
     * Matches only type-0 events whose momentId is not in UUID form and whose client id is still
     * uploading. The server id then joins the attach set and the upload entry is cleared, so Done
     * can proceed once the map is empty.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MomentDBEvent event) {
        if (event.type == 0 && !StringHelper.isUUID(event.momentId)
                && isUploadingMoment(event.moment.client_id)) {
            mImageListAdapter.updateData(event.moment);
            needAddMomentIds.add(event.moment.id);
            synchronized (uploadingMoments) {
                uploadingMoments.remove(event.moment.client_id);
            }
        }
    }

    /**
     * The map is cleared under the same lock that its other accesses use.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (imageDatas != null)
            imageDatas.clear();
        if (needAddMomentIds != null)
            needAddMomentIds.clear();
        if (needDelMomentIds != null)
            needDelMomentIds.clear();
        if (uploadingMoments != null) {
            synchronized (uploadingMoments) {
                uploadingMoments.clear();
            }
        }
    }

    /**
     * Stays an empty list until the type-list event arrives. It is passed as-is to each new icon
     * dialog.
     */
    List<MilestoneTypeBean> datas = new ArrayList<>();

    /**
     * onIconSelected hops to the main thread through observeOn, so the view updates run there
     * whichever thread calls it.
     */
    private OnIconSelectListener mOnIconSelectListener = new OnIconSelectListener() {
        @Override
        public void onIconSelected(final MilestoneTypeBean bean) {
            Single.just(bean)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<MilestoneTypeBean>() {
                        @Override
                        public void call(MilestoneTypeBean milestoneTypeBean) {
                            typeBean = milestoneTypeBean;
                            mIconTipsIcon.setVisibility(View.GONE);
                            setMilestoneTitleColor(Color.parseColor(typeBean.color));
                            ImageLoaderHelper.getInstance().show(typeBean.url, mTypeIv);
                        }
                    });
        }

        // Closes the icon dialog when it is showing.
        @Override
        public void onPayClick() {
            if (dlgIcon != null && dlgIcon.isShowing())
                dlgIcon.dismiss();
        }
    };

    /**
     * Rebuilt on every tap with the current types and price. The baby id is -1L when there is no
     * current baby.
     */
    private void showIconDialog() {
        if (dlgIcon != null)
            dlgIcon.dismiss();

        dlgIcon = new GrowthIconDialog(this, datas, iconPrice, currentBaby != null ? currentBaby.id : -1L, mOnIconSelectListener);

        dlgIcon.show();
    }


    private List<MilestoneTypeBean> getNewDatas() {
        List<MilestoneTypeBean> datas = new ArrayList<>();
        if (this.datas != null && this.datas.size() > 0) {
            for (MilestoneTypeBean typeBean : this.datas) {
                if (!"000FREE000".equals(typeBean.url)) {
                    typeBean.needPay = false;
                    datas.add(typeBean);
                }
            }
        }
        return datas;
    }

    /**
     * Opens the picker for 1 to 9 items. The chosen ids come back through onActivityResult.
     */
    private void toMilestoneLocalSelectPhotosActivity() {
        Intent intent = new Intent(this, OnlineGalleryActivity.class);
        intent.putExtra("calendar_single", false);
        intent.putExtra("min_image_number", 1);
        intent.putExtra("max_image_number", 9);
        intent.putExtra("extra_boolean", true);
        startActivityForResult(intent, TO_LOCAL_SELCET_PHOTOS);
    }

    /**
     * Implemented by mOnIconSelectListener and handed to GrowthIconDialog.
     */
    public interface OnIconSelectListener {
        void onIconSelected(MilestoneTypeBean bean);
        void onPayClick();
    }

    public interface OnIconPayListener {
        void onPayResult(boolean isSuccess);
    }

    /**
     * The uris extra is set only when non-empty, which matches the check in initDatas.
     */
    public static void launchActivity(Context context, Parcelable[] uris) {
        Intent intent = new Intent(context, AddMilestoneActivity.class);
        if (uris != null && uris.length > 0)
            intent.putExtra("uris", uris);

        context.startActivity(intent);
    }

    private boolean isUploadingMoment(String clientId) {
        synchronized (uploadingMoments) {
            return uploadingMoments.containsKey(clientId);
        }
    }

    /**
     * The entry is removed under the lock before any other work, so Done stops counting it at
     * once. The delete then runs on io and shows a toast if it fails.
     */
    private void deleteUploadingMoment(final String client_id) {
        if (TextUtils.isEmpty(client_id))
            return;

        final NMoment ufi;
        synchronized (uploadingMoments) {
            ufi = uploadingMoments.remove(client_id);
        }
        if (ufi == null)
            return;
        Single.just(ufi)
                .map(new Func1<NMoment, Boolean>() {
                    @Override
                    public Boolean call(NMoment uploadFileInterface) {
                        // The uploaded-record row is removed only when the moment is not
                        // upload-marked.
                        return deleteUploadMoment(!uploadFileInterface.isUploadMarked(), client_id);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean result) {
                        if(!result){
                            THToast.show(R.string.delete_queue_failed);
                        }
                    }
                });
    }

    /**
     * Callers here pass a client id. The uploaded record is deleted only when the flag is set,
     * while the upload task is always deleted, and the result is whatever deleteMoment returns.
     */
    public boolean deleteUploadMoment(boolean isRemoveMarked, String momentId) {
        if (isRemoveMarked) {
            NMomentUploadedDaoOfflineDBA.getInstance().deleteData(momentId);
        }
        THUploadTaskManager.getInstance().deleteTask(momentId);
        return NMomentFactory.getInstance().deleteMoment(momentId);
    }
}
