/*
 * Lets the user send a friend request with a note to the user whose id and avatar arrive in the
 * launching intent. Both avatars and the focused note field are set up when the view is
 * initialised. Pressing send blocks the screen with a non-cancellable dialog until the callback
 * reports back. The screen then either closes with RESULT_OK or shows a network error and stays
 * open.
 */
package com.seltanex.soltefen.BigCircle.UIForPersonal;

import android.os.Bundle;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.server.factory.BigCircleServerFactory;
import com.seltanex.soltefen.controls.ImagePlus;
import com.seltanex.soltefen.models.FriendRequest;
import com.seltanex.soltefen.provider.UserProvider;
import com.seltanex.soltefen.views.impl.activity.ActivityBase;
import com.seltanex.soltefen.widgets.THToast;

public class BigCircleSendRequestActivity extends ActivityBase {
    @Bind(R.id.avatarMe)
    ImagePlus avatarMe;
    @Bind(R.id.avatarOther)
    ImagePlus avatarOther;
    @Bind(R.id.txtNote)
    EditText txtNote;

    public long mUserId;
    public String avatarUrl;

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        // A missing "id" extra yields 0, and that 0 is still sent as the target id; "res_id" is
        // used as the other user's avatar URL, not as a resource id.
        mUserId = getIntent().getLongExtra("id", 0);
        avatarUrl = getIntent().getStringExtra("res_id");
    }

    @Override
    public int onCreateBase() {
        return R.layout.layout_send_request;
    }

    @Override
    protected void initActivityBaseView() {
        getActionbarBase().setTitle(R.string.personal_sent_request_btn);

        avatarMe.setImageDrawableAvatar(UserProvider.getUser().getAvatar(), R.drawable.image_head_user2_rounded);
        avatarOther.setImageDrawableAvatar(avatarUrl, R.drawable.image_head_user2_rounded);

        // Focus goes to the note before the soft keyboard is shown, so typing lands in txtNote.
        txtNote.requestFocus();
        showSoftInput();
    }

    @Override
    protected void loadDataOnCreate() {
    }

    @OnClick(R.id.btnSend)
    public void onClick() {
        showWaitingUncancelDialog();
        BigCircleServerFactory.sendFriendRequest(mUserId, txtNote.getText().toString(), callback);
    }

    private DataCallback<FriendRequest> callback = new DataCallback<FriendRequest>() {

        @Override
        public void dataLoadSuccess(FriendRequest friendRequest, Object... info) {
            THToast.show(R.string.personal_sent_request);
            // setResult comes before finish so that the calling screen receives RESULT_OK.
            setResult(RESULT_OK);
            finish();
            hideProgressDialog();
        }

        @Override
        public void dataLoadFail(Object... info) {
            // The dialog is hidden before the toast, and the activity stays open so the user can
            // try again with the same note.
            hideProgressDialog();
            THToast.show(R.string.prompt_network_error);
        }
    };
}
