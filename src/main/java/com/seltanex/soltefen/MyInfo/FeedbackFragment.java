/*
 * Runs the feedback form: the user picks a category, types a message, optionally attaches
 * pictures, and submits it. Categories arrive asynchronously as a key-to-label map. The map's
 * iteration order links chip positions to keys. Picked pictures are held in a
 * FeedbackPictureAdapter, which calls back into this fragment for add, tap and remove. On submit,
 * the input is validated, each picture is compressed on an IO thread, and everything goes out in
 * one request. The sendCompleted flag blocks a second submission while one is running.
 */
package com.seltanex.soltefen.MyInfo;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.EmergencyRecovery.EmergencyRecoveryGuideActivity;
import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.helper.ImageHelper;
import com.seltanex.soltefen.helper.NetworkUtils;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.helper.UmengCommitHelper;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.network.THNetworkHelper;
import com.seltanex.soltefen.provider.UserProvider;
import com.seltanex.soltefen.server.factory.UserServerFactory;
import com.seltanex.soltefen.server.model.FeedbackCategories;
import com.seltanex.soltefen.views.common.SinglePhotoViewActivity;
import com.seltanex.soltefen.views.impl.fragment.FragmentBase;
import com.seltanex.soltefen.views.MyInfo.feedback.FeedbackPictureAdapter;
import com.seltanex.soltefen.widgets.THToast;

import eu.fiskur.chipcloud.ChipCloud;
import eu.fiskur.chipcloud.ChipListener;

import java.io.File;
import java.util.List;
import java.util.Map;

import velvenor.freedom.media.recorder.GetMediaContent.helper.GetContentHelper;

import retrofit.client.Response;
import retrofit.mime.TypedFile;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class FeedbackFragment extends FragmentBase implements FeedbackPictureAdapter.PictureAdapterListener{

    /**
     * Matched in onActivityResult so that only results from the image picker this fragment
     * launched add a picture.
     */
    private static final int REQUEST_CODE_GET_IMAGE = 8324;

    /**
     * Matched in onRequestPermissionsResult so that only an answer to this fragment's own storage
     * request reopens the picker.
     */
    private static final int REQUEST_CODE_PERMISSION_READ_STORAGE = 1993;

    @BindView(R.id.dataNotFound_feedback)
    TextView dataNotFoundBtn;

    @BindView(R.id.txtFeedbackContent)
    EditText txtFeedbackContent;

    @BindView(R.id.txtFeedbackEmail)
    EditText txtFeedbackEmail;

    @BindView(R.id.feedback_tips_TV)
    TextView txtTopTips;

    @BindView(R.id.chip_cloud)
    ChipCloud mChipCloud;

    @BindView(R.id.btnSend)
    TextView btnSend;

    @BindView(R.id.tvTipsFeedBack)
    TextView tvTipsFeedBack;

    @BindView(R.id.categories_layout)
    View mCategoriesLayout;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.add_pic_hint)
    View mAddPicHint;

    @BindView(R.id.btn_categories)
    TextView mBtnCategories;

    /**
     * Server category keys mapped to display labels, or null until the categories callback
     * succeeds. Chip positions follow this map's iteration order, so chip i stands for the i-th
     * entry.
     */
    private Map<String, String> mCategories;
    private FeedbackPictureAdapter mAdapter;
    private String mDefaultCategory;//打开时指定的Category
    private String mSelectedCategory;//选择的Category

    /**
     * Set to false when a submission starts and back to true on success or on error. While it is
     * false, taps on the send button do nothing.
     */
    boolean sendCompleted = true;

    /**
     * The category is stored in the arguments bundle under "category", and
     * getIntentDataInActivityBase reads it back under the same key.
     */
    public static FeedbackFragment newInstance(String category){
        FeedbackFragment fragment = new FeedbackFragment();
        Bundle bundle = new Bundle();
        bundle.putString("category", category);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle bundle) {
        // A missing or empty category leaves mDefaultCategory empty, so loadDataOnCreate
        // preselects no chip.
        mDefaultCategory = getArguments().getString("category");
    }

    @Override
    protected void initActivityBaseView() {
        txtTopTips.setText(Html.fromHtml(Global.getString(R.string.feedback_tips)));

        // Without an auth token the user is anonymous. The email field is shown because
        // sendFeedback then requires a valid address, and the recovery link is hidden. Logged-in
        // users get an options menu instead.
        if(TextUtils.isEmpty(THNetworkHelper.getAuthToken())){
            txtFeedbackEmail.setVisibility(View.VISIBLE);
            dataNotFoundBtn.setVisibility(View.GONE);
            tvTipsFeedBack.setText(R.string.feedbacks_tip_not_login);
        }else{
            setHasOptionsMenu(true);
        }

        // When the send button gains focus, it acts as if tapped, so moving focus onto it submits
        // just as a click does.
        btnSend.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    btnSend.performClick();
                }
            }
        });

        // Horizontal layout: the picked pictures line up in a single scrolling row.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mAdapter = new FeedbackPictureAdapter(this);
        mRecyclerView.setAdapter(mAdapter);

        mChipCloud.setChipListener(new ChipListener() {
            @Override
            public void chipSelected(int index) {
                // Converts the chip index back to a map entry by position. The label is shown on
                // the category button, and the key is what sendFeedback sends to the server.
                Map.Entry<String, String> entry = mCategories.entrySet().toArray(new Map.Entry[mCategories.size()])[index];
                mSelectedCategory = String.valueOf(entry.getKey());
                mBtnCategories.setText(String.valueOf(entry.getValue()));
                hideCategories();
            }

            @Override
            public void chipDeselected(int i) {

            }
        });
    }

    @Override
    protected void loadDataOnCreate() {
        // Prefills the email from the logged-in user when one is known, so the email check in
        // sendFeedback usually passes without typing.
        if(UserProvider.getUser()!= null && !TextUtils.isEmpty(UserProvider.getUser().email))
            txtFeedbackEmail.setText(UserProvider.getUser().email);

        // The chip labels are the map's values in iteration order. If loading fails, no chips
        // appear and the category stays the empty string set below.
        UserServerFactory.getFeedbackCategories(new DataCallback<FeedbackCategories>() {
            @Override
            public void dataLoadSuccess(FeedbackCategories feedbackCategories, Object... args) {
                mCategories = feedbackCategories.categories;
                if (mChipCloud != null && mCategories != null) {
                    mChipCloud.addChips(mCategories.values().toArray(new String[mCategories.size()]));
                    if (!TextUtils.isEmpty(mDefaultCategory)) {//传进来的category有值就显示该项
                        // Keys are walked in the same iteration order as the values given to
                        // addChips, so a match at position i selects chip i. For example, a
                        // default key that is third in the map selects chip 2.
                        Object[] keys = mCategories.keySet().toArray(new String[mCategories.size()]);
                        for (int i = 0; i < keys.length; i++) {
                            if (mDefaultCategory.equals(keys[i])) {
                                mChipCloud.setSelectedChip(i);
                                break;
                            }
                        }
                    }
                }
            }

            @Override
            public void dataLoadFail(Object... args){}
        });
        mSelectedCategory = "";
    }

    @Override
    public int onCreateBase() {
        return R.layout.feedback;
    }


    @OnClick({R.id.btnSend, R.id.btn_categories, R.id.dataNotFound_feedback})
    public void onClick(View v){
        hideKeyboard();

        switch (v.getId()){
            case R.id.btnSend:
                // Ignores taps while an earlier submission is still in flight.
                if(sendCompleted)
                    sendFeedback();
                break;
            case R.id.btn_categories:
                showOrHideCategories();
                break;
            case R.id.dataNotFound_feedback:
                recovery();
                break;
            default:
                break;
        }
    }

    private void feedbackHistory() {
        startActivity(new Intent(getContext(), FeedbackHistoryActivity.class));
    }

    /**
     * Toggles the category panel. Each branch also swaps the button's right-hand arrow drawable so
     * it matches the panel state.
     */
    private void showOrHideCategories() {
        if (mCategoriesLayout.getVisibility() == View.GONE) {
            showCategories();
        }
        else {
            hideCategories();
        }
    }

    private void showCategories() {
        mCategoriesLayout.setVisibility(View.VISIBLE);
        ViewHelper.setTextViewDrawable(mBtnCategories, 0, 0, R.drawable.image_collapse_arrow, 0);
    }

    private void hideCategories() {
        mCategoriesLayout.setVisibility(View.GONE);
        ViewHelper.setTextViewDrawable(mBtnCategories, 0, 0, R.drawable.image_dropdown_arrow, 0);
    }

    private void sendFeedback() {
        // With no network, the method returns before any validation, without a message.
        if(!NetworkUtils.isNetworkAvailable())
            return;

        final String userEmail = txtFeedbackEmail.getText().toString();
        final String content = txtFeedbackContent.getText().toString();

        // An email is only checked for anonymous users, and it must be non-empty and pass
        // StringHelper.isEmail. Logged-in users skip straight to the content check, which rejects
        // an empty message.
        if (TextUtils.isEmpty(THNetworkHelper.getAuthToken())
                && (TextUtils.isEmpty(userEmail) || !StringHelper.isEmail(userEmail))) {
            THToast.show(R.string.label_feedback_email);
            return;
        }
        else if (TextUtils.isEmpty(content)){
            THToast.show(R.string.prompt_feedback_empty);
            return;
        }

        UmengCommitHelper.onEvent(getActivity(), "Go_In_FeedBack");
        // The flag and the uncancelable dialog are set before the async work starts. Every exit of
        // the subscription below must clear both.
        sendCompleted = false;
        showWaitingUncancelDialog();

        // Each picked path is compressed and wrapped as a JPEG upload part on an IO thread. toList
        // gathers all parts into one list, so a single feedback request carries every picture.
        // With no pictures, toList emits an empty list and the request is still sent.
        Observable.from(mAdapter.getPicPathsArray())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(new Func1<String, TypedFile>() {
                    @Override
                    public TypedFile call(String filePath) {
                        // Writes a compressed copy of the picture, passing 1080, and uploads the
                        // returned path rather than the original file.
                        String path = ImageHelper.compressAndSaveImage(filePath, null, 1080);
                        TypedFile typedFile = new TypedFile("image/jpeg", new File(path));
                        return typedFile;
                    }
                })
                .toList()
                .flatMap(new Func1<List<TypedFile>, Observable<Response>>() {
                    @Override
                    public Observable<Response> call(List<TypedFile> typedFiles) {
                        // Sends the content, the email and mSelectedCategory, which is still the
                        // empty string if the user never tapped a chip.
                        return UserServerFactory.feedback(content, userEmail, mSelectedCategory, typedFiles);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Response>() {
                    @Override
                    public void call(Response response) {
                        // Runs on the main thread. The form is cleared before the hosting activity
                        // finishes with RESULT_OK. The null check covers a fragment that is no
                        // longer attached when the response arrives.
                        hideProgressDialog();
                        txtFeedbackContent.setText(null);
                        mAdapter.clear();
                        Activity activity = getActivity();
                        if (activity != null) {
                            activity.setResult(Activity.RESULT_OK);
                            activity.finish();//提交反馈成功，关闭界面
                        }
                        sendCompleted = true;
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On any failure, from compression or from the request, the dialog is
                        // closed and sending is re-enabled. The typed content and pictures stay in
                        // place for another try.
                        hideProgressDialog();
                        sendCompleted = true;
                    }
                });
    }

    private void recovery() {
        startActivity(new Intent(getContext(), EmergencyRecoveryGuideActivity.class));
    }

    @Override
    public void onClickAdd() {
        // The picker only opens once the storage permission is granted. Otherwise, permission is
        // requested, and onRequestPermissionsResult calls this method again after a grant.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent();
            // 设置文件类型
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(intent, REQUEST_CODE_GET_IMAGE);
        }
        else {
            // The permission answer comes back through onRequestPermissionsResult with this
            // request code.
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_PERMISSION_READ_STORAGE);
        }
    }

    /** A tap on a picked picture shows it full screen. */
    @Override
    public void onClickClick(ImageView view, String path) {
        hideKeyboard();
        SinglePhotoViewActivity.launchActivity(getContext(), path);
    }

    @Override
    public void onClickRemove(int position) {
        mAdapter.removePicture(position);
        // When removal leaves the adapter with a single item, the add-picture hint becomes visible
        // again.
        if (mAdapter.getItemCount() == 1) {
            mAddPicHint.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (REQUEST_CODE_GET_IMAGE == requestCode && Activity.RESULT_OK == resultCode && data != null) {
            // The content URI from the picker is resolved to a file path, because the adapter and
            // later compression work on paths.
            String path = GetContentHelper.getRealPathFromURI(data.getData());
            mAdapter.addPicture(path);
            // INVISIBLE rather than GONE, so the hint keeps its layout space.
            mAddPicHint.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the first grant result is checked, since only one permission was requested. On
        // denial, nothing happens.
        if (REQUEST_CODE_PERMISSION_READ_STORAGE == requestCode && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            onClickAdd();
        }
    }
}
