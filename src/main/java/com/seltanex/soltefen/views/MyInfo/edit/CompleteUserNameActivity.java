/*
 * Lets the signed-in user enter a name to complete their profile; the screen takes no launch
 * arguments. Tapping the save item ignores empty text. Otherwise it sets the new name and
 * profile_completed on the user from UserProvider and sends the name through
 * FamilyServerFactory.updateName. On success the user is stored, a MemberUpdateEvent carrying the
 * returned relation is posted, and the screen closes. On failure only the progress dialog is
 * hidden.
 */
package com.seltanex.soltefen.views.MyInfo.edit;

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
import com.seltanex.soltefen.models.User;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.repository.provider.UserProvider;
import com.seltanex.soltefen.repository.server.factory.FamilyServerFactory;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.familytree.events.MemberUpdateEvent;
import com.seltanex.soltefen.views.familytree.model.UserRelation;
import com.seltanex.soltefen.widgets.SimpleTextWatcher;
import com.noober.background.view.BLEditText;

import org.greenrobot.eventbus.EventBus;

public class CompleteUserNameActivity extends BaseActivityV2 {

    /**
     * The name field, and a clear button that is visible only while the field has text.
     */
    @BindView(R.id.et_name)
    BLEditText etName;
    @BindView(R.id.btn_clear_all)
    ImageView btnClearAll;

    @OnClick(R.id.btn_clear_all)
    void clearAll(){
        etName.setText(null);
        btnClearAll.setVisibility(View.GONE);
    }

    /**
     * Needs nothing from the intent; the user is read from UserProvider when saving.
     */
    @Override
    protected void getIntentDataInActivityBase(Bundle saveInstanceState) {

    }

    @Override
    public int onCreateBase() {
        return R.layout.activity_complete_name;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.complete_name_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.btn_menu_save) {
            String name = etName.getText().toString();
            // Empty text returns without a request or a message; text made of spaces is still
            // sent.
            if (TextUtils.isEmpty(name)){
                return super.onOptionsItemSelected(item);
            }

            // The id is sent as a string, so an id of 42 becomes "42".
            final User user = UserProvider.getUser();
            user.name = name;
            user.profile_completed = true;
            showDataLoadProgressDialog();
            FamilyServerFactory.updateName(""+user.id, user.name, new THDataCallback<UserRelation>() {
                @Override
                public void dataLoadSuccess(int operation, UserRelation t) {
                    hideProgressDialog();
                    // The user is stored before the event is posted and the screen closes.
                    UserProvider.setUser(user, "updateName:83");
                    EventBus.getDefault().post(new MemberUpdateEvent(t));
                    finish();
                }

                @Override
                public void dataLoadFail(int operation, ServerError t) {
                    // On failure the screen stays open with its text and shows no message.
                    hideProgressDialog();
                }
            });
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void initActivityBaseView() {
        // The title is cleared, so the screen shows no title.
        setTitle(null);
        hideActionBarShadow();

        etName.addTextChangedListener(new SimpleTextWatcher(){
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                btnClearAll.setVisibility(TextUtils.isEmpty(s)?View.GONE:View.VISIBLE);
            }
        });
    }

    @Override
    protected void loadDataOnCreate() {
        // Only the keyboard is requested after 100 ms; unlike the remark screen, focus is not
        // requested explicitly.
        etName.postDelayed(() -> {
            showSoftInput(etName);
        }, 100);
    }
}
