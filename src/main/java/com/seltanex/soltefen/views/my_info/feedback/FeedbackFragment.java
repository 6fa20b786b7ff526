/*
 * Collects a feedback report (text, an optional email, picked images or videos, and a family
 * member) and starts its submission. The two factory methods store arguments that
 * getIntentDataInActivityBase reads into fields. initViews sets up the form by login state, and
 * loadDataOnCreate picks a default member and fetches the category map. Pressing send checks the
 * member choice and pictures, then submitFeedback validates the input, clears canSubmit and maps
 * picture paths to files off the main thread for FeedbackFilesSubscriber. The upload listener
 * later reads category, defaultCategory and selectedMember, and the subscribers reset canSubmit
 * and read pictureAdapter.
 */
package com.seltanex.soltefen.views.my_info.feedback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import collection.CollectionUtils2;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.AppCompatBaseActivity;
import com.seltanex.soltefen.base.fragment.FragmentBase;
import com.seltanex.soltefen.helper.BitmapHelper2;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.helper.StringFormatUtils;
import com.seltanex.soltefen.helper.ViewUtils;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.repository.server.factory.UserApi;
import com.seltanex.soltefen.server.model.FeedbackCategories;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.my_info.DeleteAccountActivity;
import com.seltanex.soltefen.views.my_info.choosebaby.ChooseBabyActivity;
import com.seltanex.soltefen.views.my_info.emergency_recovery.EmergencyRecoveryGuideActivity;

import app.network.ServerCallback;
import app.network.ServerConfig;

import app.dialog.TextLengthWatcher;
import app.dialog.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.babies.FamilyMemberCache;
import app.babies.UserSession;

import app.storage.FileUtils;

import storage.ContentUriResolver;

import network.NetworkUtils;

import rx.Observable;

import analytics.EventTracker;

import schedulers.ThreadPools;

public class FeedbackFragment extends FragmentBase implements FeedbackPictureAdapter.OnPictureActionListener {

    @BindView(R.id.my_info_recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.txtFeedbackEmail)
    EditText txtFeedbackEmail;
    @BindView(R.id.txtFeedbackContent)
    EditText txtFeedbackContent;
    @BindView(R.id.btnSend)
    TextView btnSend;
    @BindView(R.id.tvChoosePhotoTip)
    TextView tvChoosePhotoTip;
    @BindView(R.id.tvEmailTip)
    TextView tvEmailTip;
    @BindView(R.id.tv_service_contact)
    TextView tvServiceContact;
    @BindView(R.id.llEmail)
    LinearLayout llEmail;
    @BindView(R.id.llChooseBaby)
    ConstraintLayout llChooseBaby;
    @BindView(R.id.data_not_found_tv_btn)
    TextView dataNotFoundBtn;
    @BindView(R.id.ivBabyAvatar)
    ImageView ivBabyAvatar;
    @BindView(R.id.tvAbyName)
    TextView tvAbyName;
    @BindView(R.id.tvTipsFeedBack)
    TextView tvTipsFeedBack;
    @BindView(R.id.txt_feedback_top_tips)
    TextView txtTopTips;
    @BindView(R.id.btn_delete_account)
    View btnDeleteAccount;

    public String category;
    public boolean showUninstall;
    public String defaultCategory;
    public Map categories;

    public IMember selectedMember;
    /**
     * -1 means no baby was passed; loadDataOnCreate may replace it with the current member's baby
     * id when several members are shown.
     */
    public long babyId = -1;
    public String content;
    public boolean showDeleteAccount=false;
    public FeedbackPictureAdapter pictureAdapter;
    /**
     * submitFeedback clears this while a submission runs, and the subscribers set it back to true
     * on success or error. The send actions skip submitFeedback while it is false.
     */
    public boolean canSubmit = true;

    /**
     * Creates the fragment without a baby, so getIntentDataInActivityBase reads babyId as -1,
     * content as null and showDeleteAccount as false.
     */
    public static FeedbackFragment newInstance(String category, boolean showUninstall){
        FeedbackFragment fragment = new FeedbackFragment();
        Bundle bundle = new Bundle();
        bundle.putString("category", category);
        bundle.putBoolean("show_uninstall", showUninstall);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Uses the same argument keys as newInstance, plus a preselected baby, prefilled text and
     * whether the delete-account button shows.
     */
    public static FeedbackFragment newInstanceWithBaby(String category, boolean showUninstall,long babyId, String content,boolean showDeleteAccount){
        FeedbackFragment fragment = new FeedbackFragment();
        Bundle bundle = new Bundle();
        bundle.putString("category", category);
        bundle.putBoolean("show_uninstall", showUninstall);
        bundle.putLong("babyId", babyId);
        bundle.putString("content", content);
        bundle.putBoolean("showDeleteAccount", showDeleteAccount);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_feedback;
    }

    @Override
    public void getIntentDataInActivityBase(Bundle b) {
        // Without arguments every field keeps its initializer, so babyId stays -1 and
        // showDeleteAccount stays false.
        if(getArguments() != null){
            category = getArguments().getString("category");
            showUninstall = getArguments().getBoolean("show_uninstall");
            babyId = getArguments().getLong("babyId", -1);
            content = getArguments().getString("content");
            showDeleteAccount = getArguments().getBoolean("showDeleteAccount");
        }
    }

    @Override
    public void initViews() {
        // Screens not taller than 16:9 get a fixed 66 dp top margin on the send button.
        if (!Global.isScreenTallerThan16By9()) {
            ViewUtils.wrapMargins(btnSend).marginTop(DensityUtils.dpToPx(66)).apply();
        }

        if(DensityUtils.isHuaweiStoreChannel()){
            tvServiceContact.setVisibility(View.VISIBLE);
        }

        btnDeleteAccount.setVisibility(showDeleteAccount ? View.VISIBLE : View.GONE);
        txtFeedbackContent.setText(content);

        tvChoosePhotoTip.setText(Html.fromHtml(Global.getStringResource(R.string.feedback_choose_picture_tip)));
        tvEmailTip.setText(Html.fromHtml(Global.getStringResource(R.string.feedback_your_email_tip)));

        // Focus goes to the content box and the window keeps the soft keyboard visible, so the
        // user can type at once.
        txtFeedbackContent.setFocusable(true);
        txtFeedbackContent.setFocusableInTouchMode(true);
        txtFeedbackContent.requestFocus();

        txtFeedbackContent.addTextChangedListener(textWatcher);
        if (getActivity() != null) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }

        txtTopTips.setText(R.string.feedbackTopTips);

        if (TextUtils.isEmpty(ServerConfig.getAuthToken())) {  //未登录，非正式用户，需要填写邮箱
            llEmail.setVisibility(View.VISIBLE);
            txtFeedbackEmail.setVisibility(View.VISIBLE);
            llChooseBaby.setVisibility(View.GONE);
            dataNotFoundBtn.setVisibility(View.GONE);
            tvTipsFeedBack.setText(R.string.diver_beta_member_tips);
        } else {
            // Logged-in users skip the email field, keep the member chooser and are the only ones
            // given an options menu.
            setHasOptionsMenu(true);
        }

        // Giving the send button focus also clicks it; see onSendFocusChanged.
        btnSend.setOnFocusChangeListener((view, hasFocus) -> onSendFocusChanged(view, hasFocus));

        // Picked media is shown in a three-column grid, and the adapter calls back into this
        // fragment for preview, delete and add.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        pictureAdapter = new FeedbackPictureAdapter(this);
        mRecyclerView.setAdapter(pictureAdapter);

        EventTracker.trackFailureReasons("A_feedback_page_enter", category, "" + showUninstall);

        // Runs after the views above are set up, and does nothing unless showUninstall is set.
        showRecoveryGuide();
    }

    @Override
    public void onPreviewPicture(ImageView view, String filePath) {
        hideKeyboard();
        // Preview needs the FeedbackActivity host, whose presenter shows the image; under any
        // other host the tap only hides the keyboard.
        if (getActivity() instanceof FeedbackActivity) {
            ((FeedbackActivity) getActivity()).getPresenter().show(view, filePath);
        }
    }

    @OnClick(R.id.btn_delete_account)
    public void clickDeleteAccount(View view) {
        if (getContext() != null) {
            DeleteAccountActivity.start(getContext(), "vip_web_trial");
        }
    }

    @Override
    public void onDeletePicture(int index) {
        pictureAdapter.removePicture(index);
        // The send button is disabled only when neither pictures nor text remain, matching the
        // rule in textWatcher.
        if (pictureAdapter.getPictureCount() == 0 && txtFeedbackContent.getText().length() == 0) {
            btnSend.setEnabled(false);
        }
    }

    @Override
    public void onAddPicture() {
        if (getContext() == null) {
            return;
        }
        FragmentActivity activity = getActivity();
        // Permission checks live on FeedbackActivity, so under any other host the call does
        // nothing.
        if (!(activity instanceof FeedbackActivity)) {
            return;
        }
        FeedbackActivity feedbackActivity = (FeedbackActivity) activity;
        // Without the permission checked with 112, it asks through checkPermission2 and returns,
        // so nothing is launched in that call.
        if (!feedbackActivity.checkPermission(112)) {
            feedbackActivity.checkPermission2();
            return;
        }
        // The system photo picker is limited to images and videos, and its result arrives in
        // pickMediaLauncher.
        PickVisualMediaRequest request = new PickVisualMediaRequest.Builder()
                .setMediaType(ActivityResultContracts.PickVisualMedia.ImageAndVideo.INSTANCE)
                .build();
        pickMediaLauncher.launch(request);
    }

    @Override
    public void loadDataOnCreate() {
        // The signed-in user's email, when present, prefills the email field.
        if (UserSession.getCurrentUser() != null && !TextUtils.isEmpty(UserSession.getCurrentUser().email)) {
            txtFeedbackEmail.setText(UserSession.getCurrentUser().email);
        }

        List<IMember> members = FamilyMemberCache.getInstance().getShownMembers();
        //无选定默认为用户自己
        if (CollectionUtils2.isEmpty(members)) {
            // With no shown members, the member keyed by the user id string becomes the selection,
            // and the avatar and name views are left unchanged.
            selectedMember = FamilyMemberCache.getInstance().getMember("" + UserSession.getUserId());
        } else {
            //只有一个用户
            if (members.size() == 1) {
                selectedMember = members.get(0);
                selectedMember.showMemberAvatar(ivBabyAvatar);
                tvAbyName.setHint(null);
                tvAbyName.setText(selectedMember.getMDisplayName());
            } else {
                //存在多用户，若存在当前用户
                if (babyId == -1) {
                    String id = FamilyMemberCache.getInstance().getCurrentMemberId();
                    if (!TextUtils.isEmpty(id)) {
                        babyId = FamilyMemberCache.getInstance().getBabyIdOf(id);
                    }
                }

                //找出该用户
                if (babyId != -1) {
                    IMember fmBaby;
                    for (IMember fm : members) {
                        if (fm.getBabyId() == babyId) {
                            fmBaby = fm;
                            selectedMember = fmBaby;
                            selectedMember.showMemberAvatar(ivBabyAvatar);
                            tvAbyName.setHint(null);
                            tvAbyName.setText(selectedMember.getMDisplayName());
                            break;
                        }
                    }
                }
            }
        }

        // The category map arrives asynchronously and is only stored; a failed request leaves
        // categories unchanged.
        UserApi.fetchMessages(new ServerCallback() {
            @Override
            public void onSuccess(int requestCode, Object o) {
                this.handleCategories(requestCode, (FeedbackCategories)o);
            }

            public void handleCategories(int requestCode, FeedbackCategories feedbackCategories) {
                categories = feedbackCategories.categories;
            }

            @Override
            public void onError(int requestCode, ServerError error) {
            }
        });

        // Set synchronously, so FeedbackUploadListener falls back to an empty category id when no
        // category argument was given.
        defaultCategory = "";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled or failed results are ignored for every request code.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
        case 1201: {
            if (data == null) {
                break;
            }

            // Only the first id of a comma-separated list is used, so "12,34" selects member "12".
            String members = data.getStringExtra("memberId");
            if (!TextUtils.isEmpty(members) && members.split(",").length >= 1) {
                members = members.split(",")[0];
                selectedMember = FamilyMemberCache.getInstance().getMember(members);
                selectedMember.showMemberAvatar(ivBabyAvatar);
                tvAbyName.setHint(null);
                tvAbyName.setText(selectedMember.getMDisplayName());
            }
            break;
        }
        }
    }

    @OnClick({R.id.tvAbyName, R.id.tv_service_contact,R.id.btnSend})
    public void onClick(View v) {
        hideKeyboard();
        int id = v.getId();
        if(id == R.id.ll_choose_baby){
            List<IMember> choosedMembers = null;
            if(selectedMember!=null) {
                choosedMembers = new ArrayList<>();
                choosedMembers.add(selectedMember);
            }
            ChooseBabyActivity.start(this,1,choosedMembers,getString(R.string.feedback_choose_tips));
        }else if(id==R.id.dataNotFoundBtn){
            openEmergencyRecoveryGuide();
        }else if(id==R.id.btnSend){
            // Send is allowed when the user has no auth token, has a selected member, or has at
            // most one member; otherwise only a toast is shown.
            if (TextUtils.isEmpty(ServerConfig.getAuthToken()) || selectedMember != null || FamilyMemberCache.getInstance().getMemberCount() <=  1) {
                // With pictures attached it submits at once. With none, a dialog offers two
                // choices: taking a photo, which submits without pictures, or choosing from the
                // album, which opens the picker instead.
                if (pictureAdapter.getPictureCount() > 0) {
                    if(canSubmit)
                        submitFeedback();
                }else {
                    FeedbackUploadPhotoDialog.show(getChildFragmentManager(), new FeedbackUploadPhotoDialog.OnPhotoSourceListener() {
                        @Override
                        public void onTakePhoto() {
                            if(canSubmit)
                                submitFeedback();
                        }

                        @Override
                        public void onChooseFromAlbum() {
                            onAddPicture();
                        }
                    });
                }
            } else {
                ToastUtils.showToastRes(2131954952);
            }
        }
    }

    @Override
    public void onDestroyView() {
        // textWatcher is a field that outlives the view, so it is detached from the old EditText
        // here.
        if(txtFeedbackContent!=null) {
            txtFeedbackContent.removeTextChangedListener(textWatcher);
        }
        super.onDestroyView();
    }

    public final void openEmergencyRecoveryGuide(){
        startActivity(new Intent(getContext(), EmergencyRecoveryGuideActivity.class));
    }

    public final void showRecoveryGuide() {
        if(!showUninstall){
            return;
        }
        // Reveals the leave-reason list and routes taps on all ten reason views to
        // onRecoveryTipClick.
        getView().findViewById(R.id.lnLeaveReason).setVisibility(View.VISIBLE);
        findTextView(R.id.tv_feedback_uninstall_top_tips)
                .setText(Html.fromHtml(Global.getStringResource(R.string.uninstall_tips)));
        getView().findViewById(R.id.tv_reason_1).setOnClickListener(this::onRecoveryTipClick);
        getView().findViewById(R.id.tv_reason_2).setOnClickListener(this::onRecoveryTipClick);
        getView().findViewById(R.id.tv_reason_3).setOnClickListener(this::onRecoveryTipClick);
        getView().findViewById(R.id.tv_reason_4).setOnClickListener(this::onRecoveryTipClick);
        getView().findViewById(R.id.tv_reason_5).setOnClickListener(this::onRecoveryTipClick);
        getView().findViewById(R.id.tv_reason_6).setOnClickListener(this::onRecoveryTipClick);
        getView().findViewById(R.id.tv_reason_7).setOnClickListener(this::onRecoveryTipClick);
        getView().findViewById(R.id.tv_reason_8).setOnClickListener(this::onRecoveryTipClick);
        getView().findViewById(R.id.tv_reason_9).setOnClickListener(this::onRecoveryTipClick);
        getView().findViewById(R.id.tv_reason_10).setOnClickListener(this::onRecoveryTipClick);
    }

    public void onRecoveryTipClick(View v) {
        String content = ((TextView) v).getText().toString();
        // Appends the tapped reason, adding a space when text already exists, so "Slow" plus
        // "Crashes" gives "Slow Crashes".
        txtFeedbackContent.setText( (txtFeedbackContent.getText().length() < 1 ? "" : txtFeedbackContent.getText().toString() + " ") + content);
        // The reason equal to uninstall_reason_s10 gets a trailing colon and the keyboard, so the
        // user can type details after it; in both branches the cursor moves to the end.
        if(Global.getStringResource(R.string.uninstall_reason_s10).equals(content)) {
            txtFeedbackContent.setText(txtFeedbackContent.getText() + ":");
            txtFeedbackContent.setSelection(txtFeedbackContent.getText().length());
            if(this.getActivity() instanceof AppCompatBaseActivity) {
                ((AppCompatBaseActivity) getActivity()).showSoftInput(txtFeedbackContent);
            }
        } else {
            txtFeedbackContent.setSelection(txtFeedbackContent.getText().length());
        }

        // The event records the reason together with the registration day count, or a
        // not-logged-in label for guests.
        EventTracker.trackFailureReasons("A_uninstall_reason", content, !UserSession.isLoggedIn() ? "没登陆" : UserSession.getCurrentUser().getRegistrationDays() + "");
    }

    /**
     * Registered in a field initializer, because the Activity Result API requires registration
     * before the fragment is started.
     */
    public final ActivityResultLauncher<PickVisualMediaRequest> pickMediaLauncher = registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), uri -> {
        onPhotoPicked(uri);
    });

    public final void onPhotoPicked(Uri uri) {
        // A null uri means the picker closed without a selection.
        if (uri == null) {
            return;
        }
        try {
            Context context = getContext();
            if (context == null) {
                return;
            }
            String filePath;
            // On Android 13 and later the content uri is resolved to a file path; older versions
            // keep the uri string, which submitFeedback later passes to FileUtils.resolveToFile.
            // Any exception only drops the pick.
            if (DensityUtils.isAndroid13OrLater()) {
                filePath = ContentUriResolver.resolve(context, uri);
            } else {
                filePath = uri.toString();
            }
            pictureAdapter.addPicture(filePath);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void submitFeedback() {
        // Without a network connection nothing is validated or sent.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showToastRes(R.string.diver_no_net_hint);
            return;
        }
        String email = txtFeedbackEmail.getText().toString();
        String content = txtFeedbackContent.getText().toString();
        // The email is required and must be valid only for users without an auth token; logged-in
        // users may leave it blank.
        if (TextUtils.isEmpty(ServerConfig.getAuthToken())&&(TextUtils.isEmpty(email) || !StringFormatUtils.isValidEmail(email))) {
            ToastUtils.showToastRes(R.string.diver_input_email_tips);
        } else if (TextUtils.isEmpty(content)) {
            ToastUtils.showToastRes(R.string.feedback_problem_description_empty);
        } else {
            // canSubmit is cleared before any work starts, so repeated taps cannot start a second
            // submission until a subscriber resets it.
            canSubmit=false;
            showWaitingDialog();
            // toList gathers every file into one list, so the subscriber starts a single upload;
            // with no pictures it emits an empty list.
            Observable.from(pictureAdapter.getPicturePaths())
                    // IO线程，由于 URI 遍历保存存在耗时的操作，所以交给子线程
                    .subscribeOn(ThreadPools.feedbackScheduler())
                    // 生成目标文件
                    .map(path -> {
                        // A path that cannot be resolved to a file is compressed into a JPEG
                        // through BitmapHelper2 with the value 1080, and that new file is used
                        // instead.
                        File file;
                        try {
                            file = FileUtils.resolveToFile(path);
                        } catch (Exception e) {
                            e.printStackTrace();
                            file = new File(BitmapHelper2.compressFileToJpeg(path, null, 1080));
                        }
                        return file;
                    })
                    .toList()
                    .observeOn(ThreadPools.feedbackScheduler())
                    .subscribe(new FeedbackFilesSubscriber(this, content, email));
        }
    }

    public final void onSendFocusChanged(View view, boolean hasFocus) {
        // Focus on the send button becomes a click, so reaching it by keyboard navigation runs the
        // same send logic.
        if (hasFocus) {
            btnSend.performClick();
        }
    }

    public final TextLengthWatcher textWatcher = new TextLengthWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);

            // Any text enables send, while empty text disables it only when no pictures are
            // attached.
            if (!TextUtils.isEmpty(s)) {
                btnSend.setEnabled(true);
            } else if (pictureAdapter.getPictureCount()==0) {
                btnSend.setEnabled(false);
            }
        }
    };
}
