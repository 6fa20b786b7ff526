/*
 * Asks the user for a name and saves it. Typing toggles the clear button, and a delayed call opens
 * the keyboard. The save menu item sends the text with updateMemberDetail. Only when the server
 * accepts it does the session user get the new name and a completed-profile mark; then a
 * MemberUpdateEvent is posted and the screen closes.
 */
package com.seltanex.soltefen.views.my_info.edit;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.BaseActivityV2;
import com.seltanex.soltefen.helper.ext.WindowInsetsExtKt;
import com.seltanex.soltefen.models.User;
import com.seltanex.soltefen.repository.server.factory.FamilyServerFactory;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.familytree.model.UserRelation;
import com.noober.background.view.BLEditText;

import app.babies.UserSession;
import eventbus.EventBus;
import app.member3.MemberUpdateEvent;
import app.network.ServerCallback;
import app.dialog.TextLengthWatcher;

public class CompleteUserNameActivity extends BaseActivityV2 {

    @BindView(R.id.et_name)
    BLEditText etName;
    @BindView(R.id.btn_clear_all)
    ImageView btnClearAll;

    @Override
    public int onCreateBase() {
        return 2131558472;
    }

    @Override
    public void getIntentDataInActivityBase(Bundle savedInstanceState) {
    }

    @Override
    public void initActivityBaseView() {
        // The screen shows no title text.
        setTitle(null);
        hideActionBarShadow();

        TextLengthWatcher textLengthWatcher = new TextLengthWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);

                btnClearAll.setVisibility(TextUtils.isEmpty(s) ? View.GONE :View.VISIBLE);
            }
        };

        etName.addTextChangedListener(textLengthWatcher);

        // Pads the root view for the status bar and the bottom inset.
        WindowInsetsExtKt.applyStatusBarAndBottomPadding(findViewById(R.id.root_view));
    }

    @OnClick(R.id.btn_clear_all)
    public void clearAll(){
        etName.setText(null);
        btnClearAll.setVisibility(View.GONE);
    }

    @Override
    public void loadDataOnCreate() {
        // Opens the keyboard 100 ms later through the input's queue. Focus is not requested here;
        // only the soft input is shown.
        etName.postDelayed(this::showKeyboard, 100);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(2131689479, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_save) {
            String content = etName.getText().toString();
            // An empty name does nothing: there is no toast and no request, and the screen stays
            // open.
            if (TextUtils.isEmpty(content)) {
                return super.onOptionsItemSelected(item);
            }

            // The session user is edited only after the server accepts the name.
            User user = UserSession.getCurrentUser();
            showDataLoadProgressDialog();
            // The user id is sent as a string built by concatenation.
            FamilyServerFactory.updateMemberDetail("" + user.id, content, new ServerCallback<UserRelation>() {
                @Override
                public void onSuccess(int tag, UserRelation data) {
                    // The dialog is hidden first. The local user then gets the text the user
                    // typed, not a value from the response, and is saved to the session. The
                    // response data is what gets broadcast.
                    hideProgressDialog();
                    user.name = content;
                    user.profile_completed = true;
                    UserSession.setCurrentUser(user, "updateName:83");
                    EventBus.getDefault().post(new MemberUpdateEvent(data));
                    finish();
                }

                @Override
                public void onError(int tag, ServerError error) {
                    // On failure only the dialog closes. The typed name stays in the field for
                    // another try, and the session is unchanged.
                    hideProgressDialog();
                }
            });
        }
        // Returns the superclass result for every item, including after a save has started.
        return super.onOptionsItemSelected(item);
    }

    private void showKeyboard() {
        showSoftInput(etName);
    }
}
