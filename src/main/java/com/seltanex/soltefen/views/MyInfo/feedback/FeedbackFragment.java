/*
 * Feedback screen that collects text, an email when logged out, a baby and attached pictures or
 * videos, then uploads the media and posts the feedback. Arguments from newInstance are read in
 * getIntentDataInActivityBase, initViews wires the widgets and picture grid, and loadDataOnCreate
 * prefills the email and picks the baby. sendFeedback turns each picked path into a file, runs a
 * THFeedbackTask to upload them, and sends the feedback request with the uploaded URLs only when
 * that task reports state 200. The send button and the async callbacks share the sendCompleted
 * flag, which blocks a second submission while one is in flight. On success a FeedbackSuccessEvent
 * goes to EventBus and the host activity finishes with RESULT_OK.
 */
package com.seltanex.soltefen.views.MyInfo.feedback;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.app.SolteFenApplication;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.seltanex.soltefen.base.activity.AppCompatBaseActivity;
import com.seltanex.soltefen.base.fragment.FragmentBase;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ImageHelper;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.helper.statistics.THStatisticsUtils;
import com.seltanex.soltefen.helper.thread.ThreadExecutorHelper;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.network.THNetworkHelper;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.repository.provider.UserProvider;
import com.seltanex.soltefen.repository.server.factory.UserServerFactory;
import com.seltanex.soltefen.server.model.FeedbackCategories;
import com.seltanex.soltefen.repository.server.model.FeedbackItem;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.uploader.beans.THFeedbackTask;
import com.seltanex.soltefen.uploader.interfaces.ITHUploadTaskListener;
import com.seltanex.soltefen.views.MyInfo.EmergencyRecovery.EmergencyRecoveryGuideActivity;
import com.seltanex.soltefen.views.MyInfo.choosebaby.ChooseBabyActivity;
import com.seltanex.soltefen.views.MyInfo.event.FeedbackSuccessEvent;
import com.seltanex.soltefen.widgets.SimpleTextWatcher;
import com.seltanex.soltefen.widgets.THToast;
import com.soltefen.ai.util.PathUtil;
import com.soltefen.thcommon.util.NetworkUtils;
import com.soltefen.thcommon.util.CollectionUtils;
import com.soltefen.thcommon.SoltefenKVProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import velvenor.freedom.os.io.FileUtils;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

/**
 * Acts as the FeedbackPictureAdapter listener, so taps on the add slot, a thumbnail or its remove
 * control arrive in onClickAdd, onClickClick and onClickRemove.
 */
public class FeedbackFragment extends FragmentBase implements FeedbackPictureAdapter.PictureAdapterListener {
    /**
     * Stores only a category and the uninstall-reason flag; babyId and content stay absent, so
     * getIntentDataInActivityBase later reads -1 and null for them.
     */
    public static FeedbackFragment newInstance(String category, boolean showUninstallReason) {
        FeedbackFragment view = new FeedbackFragment();
        Bundle bundle = new Bundle();
        bundle.putString("category", category);
        bundle.putBoolean("show_uninstall", showUninstallReason);
        view.setArguments(bundle);
        return view;
    }
    /**
     * Also stores a preselected baby id and prefilled feedback text; initViews puts content into
     * the text box and loadDataOnCreate uses babyId when several babies are shown.
     */
    public static FeedbackFragment newInstance(String category, boolean showUninstallReason, long babyId, String feedbackContent) {
        FeedbackFragment view = new FeedbackFragment();
        Bundle bundle = new Bundle();
        bundle.putString("category", category);
        bundle.putBoolean("show_uninstall", showUninstallReason);
        bundle.putLong("babyId", babyId);
        bundle.putString("content", feedbackContent);
        view.setArguments(bundle);
        return view;
    }
    /**
     * Copies the bundle written by newInstance into fields; a missing babyId becomes -1, which
     * loadDataOnCreate treats as no baby chosen yet.
     */
    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        if (getArguments() != null) {
            mDefaultCategory = getArguments().getString("category");
            showUninstallReason = getArguments().getBoolean("show_uninstall");
            babyId = getArguments().getLong("babyId", -1L);
            content = getArguments().getString("content");
        }
    }

    @BindView(R.id.tvTipsFeedBack)
    TextView tvTipsFeedBack;
    @BindView(R.id.btnSend)
    TextView btnSend;
    @BindView(R.id.txtFeedbackEmail)
    EditText txtFeedbackEmail;
    @BindView(R.id.tvServiceContact)
    TextView tvServiceContact;
    @BindView(R.id.txtFeedbackContent)
    EditText txtFeedbackContent;
    @BindView(R.id.ll_email)
    LinearLayout llEmail;
    @BindView(R.id.iv_baby_avatar)
    ImageView ivBabyAvatar;
    @BindView(R.id.tv_aby_name)
    TextView tvAbyName;
    @BindView(R.id.ll_choose_baby)
    ConstraintLayout llChooseBaby;
    /**
     * Handles send, the data-not-found link and the baby chooser; the keyboard is hidden first in
     * every case.
     */
    @OnClick({R.id.btnSend, R.id.dataNotFound_feedback, R.id.ll_choose_baby})
    public void onClick(View view) {
        hideKeyboard();
        switch (view.getId()) {
            case R.id.btnSend:
                //If Login and Have More Than One Baby, Must Choose One
                if(!TextUtils.isEmpty(THNetworkHelper.getAuthToken()) && member ==  null && MemberProvider.getInstance().getMyDirectLineFamilyCount() > 1) {
                    THToast.show(R.string.toast_feedback_have_no_choose);
                } else {
                    // With at least one picture attached the send goes straight through; with
                    // none, a dialog offers to add a photo or continue, and both send paths still
                    // check sendCompleted.
                    if(mAdapter.getRealItemCount() > 0) {
                        if (sendCompleted) {
                            sendFeedback();
                        }
                    }else{
                        //添加上传图片提示弹窗
                        FeedbackUploadPhotoDialog.show(getChildFragmentManager(), new FeedbackUploadPhotoDialog.OnFeedbackDialogListener() {
                            @Override
                            public void choosePhoto() {
                                //调用添加图片的逻辑
                                onClickAdd();
                            }

                            @Override
                            public void go() {
                                //继续提交
                                if (sendCompleted) {
                                    sendFeedback();
                                }
                            }
                        });
                    }
                }
                break;
            case R.id.ll_choose_baby:
                // Passes the current baby as a one-item preselection, or null when none is chosen
                // yet, to the chooser launched with request code 1.
                List<IMember> timelineShowAllMembers = null;
                if(this.member != null){
                    timelineShowAllMembers = new ArrayList<>();
                    timelineShowAllMembers.add(this.member);
                }
                ChooseBabyActivity.launchActivity(this, 1, timelineShowAllMembers, getString(R.string.label_feedback_choose_baby));
                break;
            case R.id.dataNotFound_feedback:
                recovery();
                break;
            default:
                break;
        }
    }

    private static final int REQUEST_CODE_GET_IMAGE = 8324;
    private static final int REQUEST_CODE_PERMISSION_READ_STORAGE = 1993;

    @BindView(R.id.tv_choose_photo_tip)
    TextView tvChoosePhotoTip;
    @BindView(R.id.tv_email_tip)
    TextView tvEmailTip;
    @BindView(R.id.feedback_tips_TV)
    TextView txtTopTips;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    /**
     * Holds the picked media paths shown in the three-column grid; it is created in initViews, so
     * it is null before that.
     */
    private FeedbackPictureAdapter mAdapter;
    private String mDefaultCategory;
    /**
     * Reset to an empty string in loadDataOnCreate and sent as the category of every request;
     * nothing in this class assigns another value.
     */
    private String mSelectedCategory;
    private boolean showUninstallReason;
    /**
     * Filled asynchronously from the server category list; it stays null if that call fails.
     */
    private Map<String, String> mCategories;
    /**
     * -1 means no baby; loadDataOnCreate may replace it with the baby of the latest current
     * member.
     */
    private long babyId = -1;
    private String content;
    /**
     * The baby the feedback is about; null until chosen, and its baby id is what the request
     * sends.
     */
    private IMember member;

    @BindView(R.id.dataNotFound_feedback)
    TextView dataNotFoundBtn;

    @Override
    public int getLayoutId() {
        return R.layout.feedback;
    }

    /**
     * Filled in initViews according to the Android version, so checkStoragePermission and
     * onClickAdd must not run before initViews.
     */
    private String[] permissionNames;

    @Override
    public void initViews() {
        // Android 13 (TIRAMISU) and later use the media-specific read permissions; older versions
        // use the external storage pair.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissionNames = new String[]{
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_VIDEO,
            };
        } else {
            permissionNames = new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
            };
        }
        // On screens where Global.is1080p() is false, the send button gets a 66dp top margin.
        if(!Global.is1080p()) {
            ViewHelper.resetLayoutParams(btnSend).setTopMargin(DeviceUtils.dpToPx(66)).requestLayout();
        }
        if(DeviceUtils.isHuaweiChannel()) {
            tvServiceContact.setVisibility(View.VISIBLE);
        }
        // Prefills the argument text; a null content leaves the box empty.
        txtFeedbackContent.setText(content);
        tvChoosePhotoTip.setText(Html.fromHtml(Global.getString(R.string.label_feedback_upload_photo_tip)));
        tvEmailTip.setText(Html.fromHtml(Global.getString(R.string.label_feedback_email_tip)));
        txtFeedbackContent.setFocusable(true);
        txtFeedbackContent.setFocusableInTouchMode(true);
        txtFeedbackContent.requestFocus();
        // Keeps send enabled while there is text; it is disabled only when the text is empty and
        // no picture is attached, as in onClickRemove. sendFeedback still rejects empty text even
        // when pictures keep the button enabled.
        txtFeedbackContent.addTextChangedListener(new SimpleTextWatcher(){
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                if(!TextUtils.isEmpty(s)) {
                    btnSend.setEnabled(true);
                }else if(mAdapter.getRealItemCount() == 0) {
                    btnSend.setEnabled(false);
                }
            }
        });
        if (getActivity() != null) {
            getActivity().getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
        txtTopTips.setText(R.string.feedback_tips);
        // Without an auth token the user is treated as logged out: the email field is shown and
        // required, and the baby chooser and data-not-found link are hidden.
        if (TextUtils.isEmpty(THNetworkHelper.getAuthToken())) {
            llEmail.setVisibility(View.VISIBLE);
            txtFeedbackEmail.setVisibility(View.VISIBLE);
            llChooseBaby.setVisibility(View.GONE);
            dataNotFoundBtn.setVisibility(View.GONE);
            tvTipsFeedBack.setText(R.string.feedbacks_tip_not_login);
        } else {
            setHasOptionsMenu(true);
        }
        // Focus landing on the send button is treated as a tap.
        btnSend.setOnFocusChangeListener((v, hasFocus) -> {
            if(hasFocus) btnSend.performClick();
        });
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        mAdapter = new FeedbackPictureAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        THStatisticsUtils.recordEventOnlyToOurServer("A_feedback_page_enter", mDefaultCategory, showUninstallReason+"");
        refreshUninstallReason();
    }

    @Override
    protected void loadDataOnCreate() {
        // Prefills the email from the stored user only when a user exists and has an address.
        if(UserProvider.getUser() != null && !TextUtils.isEmpty(UserProvider.getUser().email)) {
            txtFeedbackEmail.setText(UserProvider.getUser().email);
        }
        List<IMember> timelineShowAllMembers = MemberProvider.getInstance().getTimelineShowAllMembers();
        if (!CollectionUtils.isEmpty(timelineShowAllMembers)) {
            // With exactly one baby it is chosen automatically; with several, the argument babyId
            // is matched, or else the baby of the latest current member.
            if (timelineShowAllMembers.size() == 1) {
                member = timelineShowAllMembers.get(0);
                member.showMemberAvatar(ivBabyAvatar);
                tvAbyName.setHint(null);
                tvAbyName.setText(member.getMDisplayName());
            } else {
                if(babyId == -1){
                    String latestCurrentMemberId = MemberProvider.getInstance().getLatestCurrentMemberId();
                    if(!TextUtils.isEmpty(latestCurrentMemberId)){
                        babyId = MemberProvider.getInstance().getBabyIdByMemberId(latestCurrentMemberId);
                    }
                }
                // If no shown member has that baby id, member stays null and the send button then
                // blocks a logged-in user with more than one direct-line family entry.
                if(babyId != -1) {
                    for (IMember m : timelineShowAllMembers) {
                        if (m.getBabyId() == babyId) {
                            member = m;
                            member.showMemberAvatar(ivBabyAvatar);
                            tvAbyName.setHint(null);
                            tvAbyName.setText(member.getMDisplayName());
                            break;
                        }
                    }
                }
            }
        }else {
            // With no timeline members, falls back to the member whose id equals the user id as a
            // string.
            member = MemberProvider.getInstance().getMemberById(UserProvider.getUserId() + "");
        }
        // Categories arrive asynchronously; a failure is ignored and mCategories keeps its
        // previous value.
        UserServerFactory.getFeedbackCategories(new THDataCallback<FeedbackCategories>() {
            @Override
            public void dataLoadSuccess(int extraTag, FeedbackCategories callbackData) {
                mCategories = callbackData.categories;
            }
            @Override
            public void dataLoadFail(int extraTag, ServerError error) {
            }
        });
        mSelectedCategory = "";
    }

    boolean sendCompleted = true;
    /**
     * Validates the form, then on the feedback scheduler turns each picked path into a file,
     * uploads them as one THFeedbackTask, and after the upload posts the feedback with results on
     * the main thread.
     */
    private void sendFeedback() {
        if(!NetworkUtils.isNetAvailable()) {
            THToast.show(R.string.prompt_network_off);
            return;
        }
        String email = txtFeedbackEmail.getText().toString();
        String content = txtFeedbackContent.getText().toString();
        // 如果未登录，邮箱为必填项
        if(TextUtils.isEmpty(THNetworkHelper.getAuthToken()) && (TextUtils.isEmpty(email) || !StringHelper.isEmail(email))) {
            THToast.show(R.string.label_feedback_email);
            return;
        }
        if (TextUtils.isEmpty(content)) {
            THToast.show(R.string.prompt_feedback_empty);
            return;
        }

        // The flag is cleared before any async work so that later taps are blocked. It is set back
        // to true when the feedback request succeeds or fails, or when picture preparation fails.
        sendCompleted = false;
        showWaitingDialog();
        // Each picked path becomes a File: first the media file behind the original path, and if
        // that lookup throws, a copy made by ImageHelper.compressAndSaveImage with 1080.
        Observable.from(mAdapter.getPicPathsArray())
                .subscribeOn(ThreadExecutorHelper.feedbackSchedulers())
                .map(new Func1<String, File>() {
                    @Override
                    public File call(String s) {
                        File file;
                        try {
                            file = FileUtils.getAndroidQMediaFileByOriginalFilePath(s);
                        }catch (Exception e) {
                            e.printStackTrace();
                            file = new File(ImageHelper.compressAndSaveImage(s, null, 1080));
                        }
                        return file;
                    }
                })
                .toList()
                .observeOn(ThreadExecutorHelper.feedbackSchedulers())
                .subscribe(new BaseRxSubscriber<List<File>>() {
            // toList emits one list after every path is mapped, or an empty list when no pictures
            // were picked, so the task and the request still run for text-only feedback.
            @Override
            public void onNext(List<File> files) {
                List<NMoment> list = new ArrayList<>();
                for (File file :
                        files) {
                    // Each file is wrapped in a minimal moment holding only its local path, the
                    // form THFeedbackTask takes.
                    NMoment nMoment = NMoment.createSimpleMoment();
                    nMoment.local_res_path = file.getAbsolutePath();
                    list.add(nMoment);
                }
                THFeedbackTask thFeedbackTask = new THFeedbackTask(list);

                thFeedbackTask.addUploadTaskListener(new ITHUploadTaskListener() {
                    @Override
                    public void onTHUploadTaskStateChangedListener(String taskId, double percent, int state, String msg) {
                        // Only state 200 continues to the feedback request; any other state is
                        // ignored here.
                        if (state == 200) {

                            List<String> urlList = new ArrayList<>();
                            // Videos contribute their video URL and pictures their real picture
                            // URL; empty URLs are skipped, so the list can be shorter than the
                            // picked items.
                            for (NMoment moment : thFeedbackTask.getFeedbackPics()) {
                                String url;
                                String videoUrl;
                                if(moment.isVideo()){
                                    videoUrl = moment.getVideoUrl();
                                    url = videoUrl;
                                }else{
                                    url = moment.getRealPicture();
                                }
                                if (!TextUtils.isEmpty(url)) {
                                    urlList.add(url);
                                }
                                // Local files whose path contains the app package name are deleted
                                // after the upload, while files outside it stay.
                                if(moment.local_res_path != null && moment.local_res_path.contains(SolteFenApplication.getInstance().getPackageName())) {
                                    FileUtils.delete(moment.local_res_path);
                                }
                            }
                            // Shadows the field babyId: the request uses the chosen member's baby,
                            // or -1 when none is chosen.
                            long babyId = member == null ? -1 : member.getBabyId();
                            // content and email are the values captured at validation, so edits
                            // made during the upload are not sent; replies are observed on the
                            // main thread so the UI calls below are allowed.
                            UserServerFactory.feedback(babyId, content, email, mSelectedCategory, urlList)
                                    .subscribeOn(ThreadExecutorHelper.feedbackSchedulers())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new BaseRxSubscriber<ResponseBody>() {
                                @Override
                                public void onNext(ResponseBody s) {
                                    hideProgress();
                                    //Lego 提交日志
                                    SoltefenKVProvider.getInstance().putAppKVBoolean("A_Lego_had_upload", false);
                                    FeedbackItem item = new FeedbackItem();
                                    item.content = content;
                                    // Attachments are the paths as picked, not the uploaded URLs
                                    // or the converted files.
                                    item.setAttachments(new ArrayList<>(mAdapter.getPicPaths()));
                                    item.created_at = new Date();
                                    EventBus.getDefault().post(new FeedbackSuccessEvent(item));
                                    // The activity may be gone by the time the reply arrives, so
                                    // finishing is skipped when it is null.
                                    Activity activity = getActivity();
                                    if (activity != null) {
                                        activity.setResult(Activity.RESULT_OK);
                                        activity.finish();
                                    }
                                    sendCompleted = true;
                                }

                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                    hideProgress();
                                    // After a failed request the progress is hidden and the flag
                                    // reset, so send can be tapped again.
                                    sendCompleted = true;
                                }
                            });
                            // Runs right after the request is subscribed, without waiting for its
                            // result.
                            THStatisticsUtils.reportLogs();
                        }
                    }
                });
                // run() is called directly on the feedback scheduler thread that delivered onNext;
                // the listener above must be added before this call.
                thFeedbackTask.createTask(null).run();
            }

            @Override
            public void onError(Throwable e) {
                // Reached when file preparation fails; the request is never sent and send becomes
                // available again.
                hideProgress();
                sendCompleted = true;
            }
        });

    }

    /**
     * Opens the emergency recovery guide from the data-not-found link.
     */
    private void recovery() {
        startActivity(new Intent(getContext(), EmergencyRecoveryGuideActivity.class));
    }

    /**
     * Uses getView(), so it must run once the layout is inflated; initViews calls it last. When
     * shown, all ten reason views share one click handler.
     */
    private void refreshUninstallReason(){
        if(!showUninstallReason){
            return;
        }
        getView().findViewById(R.id.feedback_4_uninstall_reason).setVisibility(View.VISIBLE);
        findTextView(R.id.feedback_uninstall_title_reason).setText(Html.fromHtml(Global.getString(R.string.uninstall_reason_tips)));

        getView().findViewById(R.id.feedback_uninstall_title_reason1).setOnClickListener(this::uninstallReasonBtnClickEvent);
        getView().findViewById(R.id.feedback_uninstall_title_reason2).setOnClickListener(this::uninstallReasonBtnClickEvent);
        getView().findViewById(R.id.feedback_uninstall_title_reason3).setOnClickListener(this::uninstallReasonBtnClickEvent);
        getView().findViewById(R.id.feedback_uninstall_title_reason4).setOnClickListener(this::uninstallReasonBtnClickEvent);
        getView().findViewById(R.id.feedback_uninstall_title_reason5).setOnClickListener(this::uninstallReasonBtnClickEvent);
        getView().findViewById(R.id.feedback_uninstall_title_reason6).setOnClickListener(this::uninstallReasonBtnClickEvent);
        getView().findViewById(R.id.feedback_uninstall_title_reason7).setOnClickListener(this::uninstallReasonBtnClickEvent);
        getView().findViewById(R.id.feedback_uninstall_title_reason8).setOnClickListener(this::uninstallReasonBtnClickEvent);
        getView().findViewById(R.id.feedback_uninstall_title_reason9).setOnClickListener(this::uninstallReasonBtnClickEvent);
        getView().findViewById(R.id.feedback_uninstall_title_reason10).setOnClickListener(this::uninstallReasonBtnClickEvent);
    }

    /**
     * Appends the tapped reason's text to the content, separated by a space unless the box is
     * empty; for example, text "slow" plus reason "ads" gives "slow ads".
     */
    public void uninstallReasonBtnClickEvent(View view){
        TextView tv = (TextView) view;
        String clickReason = tv.getText().toString();
        txtFeedbackContent.setText((txtFeedbackContent.getText().length() < 1 ? "" : txtFeedbackContent.getText().toString() + " ") + clickReason);
        // The reason matching uninstall_reason_0 gets a trailing colon, and the keyboard is shown
        // with the cursor at the end; other reasons only move the cursor to the end.
        if(Global.getString(R.string.uninstall_reason_0).equals(clickReason)){
            txtFeedbackContent.setText(txtFeedbackContent.getText()+":");
            txtFeedbackContent.setSelection(txtFeedbackContent.getText().length());
            if(getActivity() instanceof AppCompatBaseActivity){
                ((AppCompatBaseActivity)getActivity()).showSoftInput(txtFeedbackContent);
            }
        }else{
            txtFeedbackContent.setSelection(txtFeedbackContent.getText().length());
        }
        // Logs the reason with the user's registration days, or a fixed not-logged-in label when
        // there is no user.
        THStatisticsUtils.recordEventOnlyToOurServer("A_uninstall_reason", clickReason, !UserProvider.hasUser() ? "没登陆" :  UserProvider.getUser().getRegistrationDays() + "");
    }

    //Start add Picture
    /**
     * 选择照片
     */
    private final ActivityResultLauncher<PickVisualMediaRequest> pickMedia =
            registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), uri -> {
                // Callback is invoked after the user selects a media item or closes the
                // photo picker.
                if (uri != null) {
                    // Runs only for a picked item; a null context means the fragment is detached,
                    // so the pick is dropped. When DeviceUtils.isUpAs13() holds, the uri is
                    // resolved to a file path, otherwise its string form is stored; any failure is
                    // logged and nothing is added.
                    try {
                        Context context = getContext();
                        if (context == null) {
                            return;
                        }
                        String path = DeviceUtils.isUpAs13() ? PathUtil.getRealPathFromURI(context, uri) : uri.toString();
                        mAdapter.addPicture(path);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

    /**
     * Returns true only if every permission in permissionNames is granted, stopping at the first
     * denied one; an empty array would give false.
     */
    private boolean checkStoragePermission(Context context) {
        boolean flag = false;
        for (String permissionName : permissionNames) {
            flag = ContextCompat.checkSelfPermission(context, permissionName) == PackageManager.PERMISSION_GRANTED;
            if (!flag) {
                break;
            }
        }
        return flag;
    }

    ActivityResultLauncher<String[]> permissionsRequest = registerForActivityResult(
            new ActivityResultContracts.RequestMultiplePermissions(),
            result -> {

            });

    /**
     * 添加图片，预留的空位点击后触发
     */
    @Override
    public void onClickAdd() {
        // When permissions are missing only the request is shown; the picker does not open in this
        // call, so the user must tap the add slot again after granting. The picker accepts both
        // images and videos.
        Context context = getContext();
        if (context == null) {
            return;
        }
        if (checkStoragePermission(context)) {
            pickMedia.launch(new PickVisualMediaRequest.Builder()
                    .setMediaType(ActivityResultContracts.PickVisualMedia.ImageAndVideo.INSTANCE)
                    .build());
        } else {
            permissionsRequest.launch(permissionNames);
        }
    }

    @Override
    public void onClickClick(ImageView imgView, String path) {
        // Full-screen preview is available only when the host is FeedbackActivity; elsewhere the
        // tap only hides the keyboard.
        hideKeyboard();
        if(getActivity() instanceof FeedbackActivity)
            ((FeedbackActivity)getActivity()).getDrag2OffHelper().showSinglePhoto(imgView, path);
    }

    @Override
    public void onClickRemove(int position) {
        // After the removal, send is disabled only if both the pictures and the text are now
        // empty.
        mAdapter.removePicture(position);
        if(mAdapter.getRealItemCount() == 0 && txtFeedbackContent.getText().length() == 0) {
            btnSend.setEnabled(false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && data != null) {
            // Handles request code 1201: memberId may hold a comma-separated list, and only the
            // first id becomes the chosen baby.
            if (requestCode == 1201) {
                String userID = data.getStringExtra("memberId");
                if (!TextUtils.isEmpty(userID)) {
                    String[] memberIds = userID.split(",");
                    if (memberIds.length >= 1) {
                        member = MemberProvider.getInstance().getMemberById(memberIds[0]);
                        member.showMemberAvatar(ivBabyAvatar);
                        tvAbyName.setHint(null);
                        tvAbyName.setText(member.getMDisplayName());
                    }
                }
            }
        }
    }
}
