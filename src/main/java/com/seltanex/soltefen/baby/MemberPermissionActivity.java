/*
 * Lets the user set another member's permission to manage, upload or view. launchActivity posts
 * the Invitation as a sticky EventBus event, which is taken on creation; if none is waiting, the
 * activity finishes. loadDataOnCreate marks the current permission, and onSelect moves the mark
 * and changes role. The save action sends role to the server. On success it broadcasts a
 * UserPermissionChangeEvent and closes; on failure it shows a toast and stays open.
 */
package com.seltanex.soltefen.baby;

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
import com.seltanex.soltefen.baby.events.UserPermissionChangeEvent;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.models.Invitation;
import com.seltanex.soltefen.models.RelationshipModel;
import com.seltanex.soltefen.models.photoalbum.Role;
import com.seltanex.soltefen.server.factory.NormalServerFactory;
import com.seltanex.soltefen.views.impl.activity.ActivityBase;
import com.seltanex.soltefen.widgets.THToast;

import org.greenrobot.eventbus.EventBus;

public class MemberPermissionActivity extends ActivityBase {

    /**
     * The Invitation whose id and permission are edited here.
     */
    Invitation mRelationshipModel;

    /**
     * Starts as the current permission on load; onSelect changes it when a row is tapped.
     */
    String role;
    /**
     * The check mark now visible; it is null until loadDataOnCreate runs.
     */
    ImageView selectView;
    @BindView(R.id.v_manager_tag)ImageView managerIv;
    @BindView(R.id.v_writer_tag)ImageView writerIv;
    @BindView(R.id.v_reader_tag)ImageView readerIv;

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        mRelationshipModel = EventBus.getDefault().removeStickyEvent(Invitation.class);
        if (mRelationshipModel == null) {
            finish();
            return;
        }
    }

    @Override
    protected void initActivityBaseView() {
        getActionbarBase().setTitle(R.string.set_permission);
    }

    @Override
    protected void loadDataOnCreate() {
        if (mRelationshipModel == null) {
            finish();
            return;
        }

        // Any permission that is neither manager nor uploader is shown as reader.
        role = mRelationshipModel.permission;
        if (Role.isManager(mRelationshipModel.permission)) {
            selectView = managerIv;
        } else if (Role.isUploader(mRelationshipModel.permission)) {
            selectView = writerIv;
        } else {
            selectView = readerIv;
        }
        selectView.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.actionbar_menu_tv, menu);
        TextView textView = (TextView) menu.findItem(R.id.textView).getActionView();
        textView.setText(R.string.btn_save);
        // The listener goes on the action view itself, because a custom action view does not send
        // clicks through onOptionsItemSelected.
        menu.findItem(R.id.textView).getActionView().setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateUserPermission();
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @OnClick({R.id.layout_manager, R.id.layout_writer, R.id.layout_reader})
    public void onSelect(View view) {
        // Hides the old mark before picking the new one, so only one row shows as selected.
        if (selectView != null) {
            selectView.setVisibility(View.INVISIBLE);
        }

        switch (view.getId()) {
            case R.id.layout_manager:
                selectView = managerIv;
                // These strings are the values sent to updateRole and posted in the change event.
                role = "can_manage";
                break;
            case R.id.layout_writer:
                role = "can_upload";
                selectView = writerIv;
                break;
            case R.id.layout_reader:
                role = "can_view";
                selectView = readerIv;
                break;
        }
        selectView.setVisibility(View.VISIBLE);
    }

    private void updateUserPermission(){
        showDataLoadProgressDialog();
        // Sends whatever role holds at save time, which is the loaded permission if no row was
        // tapped.
        NormalServerFactory.updateRole(mRelationshipModel.id, role, new DataCallback<RelationshipModel>() {

            @Override
            public void dataLoadSuccess(RelationshipModel data, Object... args) {
                hideProgressDialog();
                // Posts the change so other screens can update, then closes.
                EventBus.getDefault().post(new UserPermissionChangeEvent(mRelationshipModel.id, role));
                finish();
            }

            @Override
            public void dataLoadFail(Object... args) {
                hideProgressDialog();
                // The dialog is hidden and the screen stays open, so the user can try again.
                THToast.show(R.string.prompt_modify_fail);
            }
        });
    }

    public static void launchActivity(Context context, Invitation relationshipModel){
        Intent intent = new Intent(context, MemberPermissionActivity.class);

        if (relationshipModel != null)
            EventBus.getDefault().postSticky(relationshipModel);

        context.startActivity(intent);
    }

    @Override
    public int onCreateBase() {
        return R.layout.activity_member_permission;
    }
}
