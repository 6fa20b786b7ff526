/*
 * Lets the user choose one of three permission levels for an invitation and saves the choice to
 * the server. launchActivity posts the Invitation as a sticky EventBus event before starting the
 * screen, and getIntentDataInActivityBase removes it again, so the model is never carried in the
 * Intent. loadDataOnCreate marks the tag of the current permission, and onSelect moves that mark
 * and updates role. The Save action in the menu sends role through NormalServerFactory.updateRole.
 * On success the screen posts a UserPermissionChangeEvent and closes; on failure it shows a toast
 * and stays open.
 */
package com.seltanex.soltefen.views.baby.circle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.models.Invitation;
import com.seltanex.soltefen.models.RelationshipModel;
import com.seltanex.soltefen.models.base.Role;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.repository.server.factory.NormalServerFactory;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.baby.circle.events.UserPermissionChangeEvent;
import com.seltanex.soltefen.widgets.THToast;

import org.greenrobot.eventbus.EventBus;

public class UserPermissionActivity extends ActivityBase {

    @BindView(R.id.v_manager_tag)
    ImageView managerIv;
    @BindView(R.id.v_writer_tag)
    ImageView writerIv;
    @BindView(R.id.v_reader_tag)
    ImageView readerIv;
    /**
     * The one tag image currently shown. onSelect hides it before marking the new choice.
     */
    ImageView selectView;

    /**
     * Role string sent on save. loadDataOnCreate sets it from the current permission and onSelect
     * changes it.
     */
    String role;
    /**
     * The invitation being edited. Its id identifies the record on save, and its permission seeds
     * role.
     */
    Invitation mRelationshipModel;
    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        // The invitation is handed over as a sticky event by launchActivity
        mRelationshipModel = EventBus.getDefault().removeStickyEvent(Invitation.class);
        // launchActivity posts nothing for a null invitation, so nothing is removed here and the
        // screen closes.
        if ( null == mRelationshipModel )
            finish();
    }

    @Override
    protected void initActivityBaseView() {
        getActionbarBase().setTitle(R.string.set_permission);
    }

    @Override
    protected void loadDataOnCreate() {
        // finish() does not stop the lifecycle at once, so this guard keeps the null model from
        // being read below.
        if ( null == mRelationshipModel) {
            finish();
            return;
        }

        role = mRelationshipModel.permission;
        // Manager is tested before uploader. Any permission that matches neither falls through to
        // the reader tag.
        if ( Role.isManager(mRelationshipModel.permission) ) {
            selectView = managerIv;
        }else if ( Role.isUploader(mRelationshipModel.permission) ) {
            selectView = writerIv;
        } else {
            selectView = readerIv;
        }
        selectView.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.actionbar_menu_tv, menu);
        ((TextView)menu.findItem(R.id.textView).getActionView()).setText(R.string.btn_save);
        // Save is a custom action view, so its click is handled here rather than through
        // onOptionsItemSelected.
        menu.findItem(R.id.textView).getActionView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateUserPermission();
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

@OnClick({R.id.layout_manager, R.id.layout_writer, R.id.layout_reader})
    public void onSelect(View v) {
        // Hides the previous mark so only one tag is visible at a time.
        if (selectView != null)
            selectView.setVisibility(View.INVISIBLE);

        // The three role strings are the values sent to the server. Only these three ids are bound
        // to this method.
        int id = v.getId();
        if (id == R.id.layout_manager) {
            role = "can_manage";
            selectView = managerIv;
        } else if (id == R.id.layout_writer) {
            role = "can_upload";
            selectView = writerIv;
        } else if (id == R.id.layout_reader) {
            role = "can_view";
            selectView = readerIv;
        }
        selectView.setVisibility(View.VISIBLE);
    }

    private void updateUserPermission() {
        showDataLoadProgressDialog();
        // Sends the invitation id with whatever role is selected now. The progress dialog stays up
        // until one of the callbacks hides it.
        NormalServerFactory.updateRole(mRelationshipModel.id, role, new THDataCallback<RelationshipModel>() {
            @Override
            public void dataLoadSuccess(int code, RelationshipModel data) {
                hideProgressDialog();
                // The event carries the id and the new role, so listeners can update their own
                // copy without reloading.
                EventBus.getDefault().post(new UserPermissionChangeEvent(mRelationshipModel.id, role));
                finish();
            }

            @Override
            public void dataLoadFail(int code, ServerError res) {
                hideProgressDialog();
                // The activity stays open with the current selection, so the user can save again.
                THToast.show(R.string.prompt_modify_fail);
            }
        });
    }

    public static void launchActivity(Context context, Invitation mRelationshipModel) {
        Intent intent = new Intent(context, UserPermissionActivity.class);
        if ( null != mRelationshipModel ) {
            // Posted before startActivity so the sticky event is already there when the new screen
            // reads it on creation.
            EventBus.getDefault().postSticky(mRelationshipModel);
        }
        context.startActivity(intent);
    }

    @Override
    public int onCreateBase() {
        return R.layout.activity_member_permission;
    }
}
