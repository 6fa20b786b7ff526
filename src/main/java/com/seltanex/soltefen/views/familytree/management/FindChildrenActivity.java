/*
 * Lets the user search for children by an entered ID or a scanned QR code, select some from the
 * result, and send them an invitation as family or as relatives. The presenter performs the search
 * and the invite; showChildren and showError draw its answers. The adapter's selection callback
 * and the invite button state both read searchResult and invitedOwnerId, so a successful invite
 * keeps the button disabled for that owner. When opened for registration, a successful invite
 * posts LinkBabyEvent, opens the linking screen and closes this one.
 */
package com.seltanex.soltefen.views.familytree.management;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.BaseActivityV2;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.ext.WindowInsetsExtKt;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.baby.DealInvitationsQRCodeActivity;
import com.seltanex.soltefen.views.familytree.create.views.LinkBabyForRegisterActivity;
import com.seltanex.soltefen.views.familytree.management.adapters.FindChildrenAdapter;
import com.seltanex.soltefen.views.familytree.management.beans.FindChildrenServerBean;
import com.seltanex.soltefen.views.my_info.feedback.FeedbackActivity;

import app.dialog.ToastUtils;

import app.babies.FamilyMemberCache;

import app.family.invite.FamilyChildrenPresenter;

import app.network.ServerCallback;

import event.LinkBabyEvent;

import network.NetworkUtils;

import analytics.EventTracker;

import familytree.ChildrenView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class FindChildrenActivity extends BaseActivityV2 implements ChildrenView {
    @BindView(com.raldevio.shop.R.id.root)
    ConstraintLayout root;
    @BindView(2131363292)
    EditText mET;
    @BindView(2131361821)
    View searchBtn;
    @BindView(2131364009)
    View clearContentBtn;
    @BindView(2131364006)
    View QRBtn;
    @BindView(2131361819)
    ViewGroup mResultRoot;
    @BindView(2131361818)
    ViewGroup mResultEmptyView;
    @BindView(2131361820)
    RecyclerView mRV;
    @BindView(2131361816)
    TextView mInviteBtn;
    @BindView(2131366075)
    TextView tvMultipleBabyTip;
    @BindView(2131363555)
    FrameLayout flBottomTip;
    @BindView(2131365582)
    ViewStub stubPermission;

    /**
     * Inflated from stubPermission on first use and kept, because a ViewStub can be inflated only
     * once.
     */
    public View permissionView;
    public FamilyChildrenPresenter presenter;
    public FindChildrenAdapter adapter;
    /**
     * Latest search result: null before any search, after clearing, or when the search returned
     * nothing; sendInvitation and the selection callback stop when it is null.
     */
    public FindChildrenServerBean searchResult;
    /**
     * Set from the "type" extra; launchForRegister sets it to "register", which changes what
     * happens after a successful invite.
     */
    public String entryType;
    /**
     * Owner ID of the last successful invite, compared with the current result's owner so the same
     * owner cannot be invited twice from this screen.
     */
    public String invitedOwnerId;

    @Override
    public int onCreateBase() {
        return 2131558401;
    }

    @Override
    public void getIntentDataInActivityBase(Bundle savedInstanceState) {
        entryType = getIntent().getStringExtra("type");
    }

    @Override
    public void initActivityBaseView() {
        // Extra 30dp of bottom padding only on devices without a bottom inset.
        if (!Global.hasBottomInset()) {
            flBottomTip.setPadding(0, 0, 0, DensityUtils.dpToPx(30));
        }
        WindowInsetsExtKt.applyTopInset(root);
        mET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Non-empty text shows the search and clear buttons and hides the QR button; empty
                // text does the reverse. For example, typing one character swaps the QR button for
                // search and clear.
                searchBtn.setVisibility(mET.length() > 0 ? View.VISIBLE : View.GONE);
                clearContentBtn.setVisibility(mET.length() > 0 ? View.VISIBLE : View.GONE);
                QRBtn.setVisibility(mET.length() > 0 ? View.GONE : View.VISIBLE);
            }
        });
        ((TextView) findViewById(2131361822)).setText(Html.fromHtml(Global.getStringResource(2131954119)));
    }

    @Override
    public void loadDataOnCreate() {
        // The presenter's constructor passes itself back through setPresenter.
        new FamilyChildrenPresenter(this);

        EventTracker.trackUserEvent("link_baby_enter");
    }

    /**
     * Only has an effect when Global.isChineseMainlandLocale() is true; in every other locale the
     * permission view is never inflated.
     */
    private void updatePermissionView(boolean visible) {
        if (Global.isChineseMainlandLocale()) {
            if (permissionView == null) {
                permissionView = stubPermission.inflate();
            }
            permissionView.setVisibility(visible ? View.VISIBLE : View.GONE);
            TextView textView = permissionView.findViewById(2131366096);
            textView.setText(2131953184);
        }
    }

    @Override
    public void setPresenter(Object presenter) {
        setPresenter((FamilyChildrenPresenter) presenter);
    }

    @OnClick(2131364009)
    public void clickClearContent(View v) {
        // Dropping the result means a later invite cannot reuse data from a cleared search.
        searchResult = null;
        mET.setText(null);
        searchBtn.setVisibility(View.GONE);
        clearContentBtn.setVisibility(View.GONE);
        QRBtn.setVisibility(View.VISIBLE);
        mResultRoot.setVisibility(View.GONE);
    }

    @OnClick(2131361821)
    public void clickSearchBtn(View v) {
        hideSoftInput();
        // The query is trimmed first, so "  abc " is searched as "abc".
        presenter.searchFamilyChildren(mET.getText().toString().trim());
    }

    @OnClick(2131361822)
    public void clickHelpBtn(View v) {
        FeedbackActivity.launch(this);
    }

    @OnClick(2131361816)
    public void clickInviteBtn(View v) {
        // With nothing selected, a toast is shown and no invite is sent.
        if (adapter.getSelectedIds().isEmpty()) {
            ToastUtils.showToastRes(2131954957);
            return;
        }
        // In family-only mode the invite is sent as family at once; otherwise a two-item sheet
        // lets the user choose family or relatives.
        if (Global.isFamilyOnlyInvite()) {
            sendInvitation(true);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext(), 2132017155);
            List<String> menuList = new ArrayList<>();
            menuList.add(ResourceUtils.getString(2131951794));
            menuList.add(ResourceUtils.getString(2131952931));
            String[] versions = menuList.toArray(new String[0]);
            // The lambda captures the same array, so the handler can read the label that was
            // tapped.
            builder.setItems(versions, (dialog, which) -> onSheetItemClicked(versions, dialog, which));
            AlertDialog dialog = builder.show();
            dialog.getWindow().setBackgroundDrawableResource(com.raldevio.shop.R.drawable.fillet_white);
        }
    }

    /**
     * Compares the tapped label with the two resource strings rather than the index: the first
     * sends as family, the second as relatives, and any other label does nothing.
     */
    public final void onSheetItemClicked(String[] versions, DialogInterface dialog, int which) {
        String s = versions[which];
        if (ResourceUtils.getString(2131951794).equals(s)) {
            sendInvitation(true);
        } else if (ResourceUtils.getString(2131952931).equals(s)) {
            sendInvitation(false);
        }
    }

    @OnClick(2131364006)
    public void clickQRBtn(View v) {
        // Returns whether the camera permission is already granted. All three callbacks hide the
        // permission view; a grant opens the QR scanner, a permanent denial opens the permission
        // request screen with code 113, and a plain denial shows a toast.
        boolean grantedCameraPermission = requestCameraPermission(new PermissionResultListener() {
            @Override
            public void onPermissionDenied(int requestCode) {
                updatePermissionView(false);
                ToastUtils.showToastRes(2131953695);
            }

            @Override
            public void onPermissionDeniedPermanently(int requestCode) {
                updatePermissionView(false);
                openRequestPermissionActivity(113);
            }

            @Override
            public void onPermissionGranted(int requestCode) {
                updatePermissionView(false);
                DealInvitationsQRCodeActivity.start(FindChildrenActivity.this);
            }
        });

        // While the permission is still pending, the explanation view is shown.
        if (!grantedCameraPermission) {
            updatePermissionView(true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On request 1 with RESULT_OK, the returned "id" fills the field and the search runs as if
        // the button had been tapped.
        if (1 == requestCode) {
            if (RESULT_OK == resultCode) {
                mET.setText(data.getStringExtra("id"));
                clickSearchBtn(searchBtn);
            }
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the key-up of Enter starts a search, so one press searches once; the event still
        // goes on to super.
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                clickSearchBtn(searchBtn);
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Text and enabled state always change together, so the label matches whether the button can
     * be tapped.
     */
    public final void updateInviteButton(boolean enable){
        if(enable){
            mInviteBtn.setText(2131954339);
            mInviteBtn.setEnabled(true);
        } else{
            mInviteBtn.setText(2131952802);
            mInviteBtn.setEnabled(false);
        }
    }

    public void setPresenter(FamilyChildrenPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * A null bean shows the default error message instead of results. The multiple-children tip
     * appears only for more than one child: two children show it, one or a null list hide it.
     */
    @Override
    public void showChildren(final FindChildrenServerBean bean) {
        this.searchResult = bean;
        if(this.searchResult ==null)
            showError(0, Global.getStringResource(2131951838));
        else{
            tvMultipleBabyTip.setVisibility((bean.getChildren()!=null&&bean.getChildren().size()>1) ? View.VISIBLE : View.GONE);
            // The adapter and layout manager are created on the first non-null result; later
            // results reuse the adapter and notify it of the change.
            if(adapter == null){
                mRV.setLayoutManager(new LinearLayoutManager(this));
                adapter = new FindChildrenAdapter(new FindChildrenAdapter.OnSelectionChangedListener() {
                    @Override
                    public void onSelectionChanged() {
                        // A search that found nothing leaves no result to judge.
                        if (searchResult == null)
                            return;
                        // With nothing selected, the button is enabled only when the owner is not
                        // in FamilyMemberCache. With a selection, it needs canAdd() and an owner
                        // other than invitedOwnerId.
                        if(adapter.selectedMembers.isEmpty())
                            updateInviteButton(FamilyMemberCache.getInstance().getMember(searchResult.getOwner().getMId()) == null);
                        else
                            updateInviteButton(searchResult.canAdd() &&
                                    (invitedOwnerId==null || !invitedOwnerId.equals(searchResult.getOwner().getMId()))
                            );
                    }
                });
                adapter.setData(bean.getChildren());
                mRV.setAdapter(adapter);
            } else{
                adapter.setData(bean.getChildren());
                adapter.notifyDataSetChanged();
            }
            mResultEmptyView.setVisibility(View.GONE);
            mResultRoot.setVisibility(View.VISIBLE);

            // Sets the starting button state. Example: invitedOwnerId "X" and a result owned by
            // "X" leave the button disabled even when canAdd() is true.
            updateInviteButton(bean.canAdd() &&
                    (invitedOwnerId==null || !invitedOwnerId.equals(searchResult.getOwner().getMId()))
            );
        }
        // The progress dialog is hidden on both branches, including the null-result error.
        hideProgressDialog();
    }

    /**
     * An empty or null message falls back to the default string. The empty view is shown inside
     * the result root, so both become visible.
     */
    @Override
    public void showError(int code, String msg) {
        ((TextView) findViewById(2131361817)).setText(TextUtils.isEmpty(msg) ? Global.getStringResource(2131951838) : msg);
        mResultEmptyView.setVisibility(View.VISIBLE);
        mResultRoot.setVisibility(View.VISIBLE);
        hideProgressDialog();
    }

    /**********************************发送邀请 start************************************/
    public final void sendInvitation(boolean isFamily) {
        // Requires a search result and a network connection; otherwise it stops, the latter with a
        // toast.
        if (searchResult == null)
            return;

        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtils.showToastRes(2131954061);
            return;
        }

        // The invite mode and the selected IDs are written into the result bean itself, which is
        // then passed to the presenter.
        searchResult.l_isFamily = isFamily;
        searchResult.l_SelectedBabies = adapter.getSelectedIds();
        showDataLoadProgressDialog();
        presenter.inviteChild(searchResult, new ServerCallback<Object>() {
            @Override
            public void onSuccess(int action, Object entry) {
                hideProgressDialog();
                // Recording the owner here is what keeps the invite button disabled for this
                // owner, including through later selection changes.
                invitedOwnerId = searchResult.getOwner().getMId();
                updateInviteButton(false);

                // Only the registration entry leaves the screen after success; a plain search
                // stays open with the button disabled.
                if(TextUtils.equals(entryType, "register")){
                    String message = ResourceUtils.getFormattedString(2131954244, Global.getStringResource(2131952968), adapter.getSelectedNames());
                    EventTracker.trackFailureEvent("baby_new_page_registered_connect_send", isFamily ? "family" : "relatives");
                    EventBus.getDefault().post(new LinkBabyEvent());
                    LinkBabyForRegisterActivity.start(FindChildrenActivity.this, adapter.getSelectedMembers(), message);
                    finish();
                }
            }

            @Override
            public void onError(int code, ServerError error) {
                // On failure the button state and invitedOwnerId are left as they were, so the
                // user can try again.
                hideProgressDialog();
                ToastUtils.showToastRes(2131954240);
            }
        });
    }
    /**********************************发送邀请 end************************************/

    @Override
    public void onDestroy() {
        // The adapter exists only if a non-null result was ever shown, hence the null check before
        // clearing its listener.
        if (adapter != null) {
            adapter.clearListener();
        }
        super.onDestroy();
    }

    public static void launchSearch(Context context) {
        // No "type" extra is set, so entryType stays null and a successful invite keeps the user
        // on this screen.
        context.startActivity(new Intent(context, FindChildrenActivity.class));
    }

    public static void launchForRegister(Context context) {
        Intent it = new Intent(context, FindChildrenActivity.class);
        it.putExtra("type", "register");
        context.startActivity(it);
    }
}
