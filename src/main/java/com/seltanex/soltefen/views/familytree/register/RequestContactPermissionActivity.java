/*
 * Asks the user for contact access with an image, title and tips chosen by the "key" extra
 * (source), then routes onward by source. "Done" requests the read-contacts permission, and a
 * grant calls jumpWithResult(true); "reject" calls jumpWithResult(false), as does back during
 * registration. On the add-child path, granted contacts are read in the background and scanned for
 * kinship words in familyCalls, leading either to the contact-based family screen or to the
 * add-family guide. Other granted paths hand the contacts to the server for matching.
 */
package com.seltanex.soltefen.views.familytree.register;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.base.activity.AppCompatBaseActivity;
import com.seltanex.soltefen.sns.contact.ContactGetTask;
import com.seltanex.soltefen.models.ContactInfo;
import com.seltanex.soltefen.repository.server.factory.FamilyServerFactory;
import com.seltanex.soltefen.views.familytree.contact.FamilyContactActivity;
import com.seltanex.soltefen.views.familytree.followlist.FollowListActivity;
import com.seltanex.soltefen.views.pig2019.home.Pig2019MainActivity;
import com.seltanex.soltefen.widgets.THToast;

import java.util.ArrayList;

import velvenor.freedom.os.executor.AsyncTaskCust;

public class RequestContactPermissionActivity extends ActivityBase {
    /**
     * Source codes passed as the "key" extra; they pick the artwork and text and decide where
     * jumpWithResult goes.
     */
    public final static int TYPE_FROM_IMPROVE = 0;
    public final static int TYPE_FROM_ADD_CHILD = 1;
    public final static int TYPE_FROM_CLICK_CONTACT = 2;
    public final static int TYPE_FROM_ADD_FAMILY = 3;
    public final static int TYPE_FROM_INPUT_OBMETIX_INFO = 4;
    public final static int TYPE_FROM_ENTER_MY_FAMILY_LIST = 5;

    /**
     * Kinship words; matchContacts treats any contact whose name contains one of them as family.
     */
    private String[] familyCalls = {"爸爸", "老爸", "妈妈", "老妈", "哥哥", "大哥", "姐姐", "大姐", "弟弟", "妹妹"};

    @BindView(R.id.image_iv)
    ImageView imageIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.tips_tv)
    TextView tipsTv;
    @BindView(R.id.loading_tv)
    TextView loadingTv;
    @BindView(R.id.button_layout)
    Group buttonLayout;

    private boolean fromRegister;
    int source;

    /**
     * Set true by matchContacts as soon as any contact name contains a kinship word.
     */
    boolean hasFamily;

    @Override
    public int onCreateBase() {
        return R.layout.activity_request_contact;
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        source = getIntent().getIntExtra("key", 0);
        fromRegister = getIntent().getBooleanExtra("flag", false);
    }

    @Override
    protected void initActivityBaseView() {
        hideActionbarShadow();
        getActionbarBase().hide();
    }

    @Override
    protected void loadDataOnCreate() {
        showViewWithSource();
    }

    private void showViewWithSource() {
        int tImageRes;
        int tTipsRes;
        int tTitleRes;

        // Unknown source values share the TYPE_FROM_IMPROVE branch. The resource suffixes run in
        // reverse: source 0 uses the *_6 set, and source 5 uses the *_1 set.
        switch (source) {
            case TYPE_FROM_IMPROVE:
            default:
                tImageRes = R.drawable.image_contact_6;
                tTipsRes = R.string.contact_title_tips_6;
                tTitleRes = R.string.contact_title_6;
                break;
            case TYPE_FROM_ADD_CHILD:
                tImageRes = R.drawable.image_contact_5;
                tTipsRes = R.string.contact_title_tips_5;
                tTitleRes = R.string.contact_title_5;
                break;
            case TYPE_FROM_CLICK_CONTACT:
                tImageRes = R.drawable.image_contact_4;
                tTipsRes = R.string.contact_title_tips_4;
                tTitleRes = R.string.contact_title_4;
                break;
            case TYPE_FROM_ADD_FAMILY:
                tImageRes = R.drawable.image_contact_3;
                tTipsRes = R.string.contact_title_tips_3;
                tTitleRes = R.string.contact_title_3;
                break;
            case TYPE_FROM_INPUT_OBMETIX_INFO:
                tImageRes = R.drawable.image_contact_2;
                tTipsRes = R.string.contact_title_tips_2;
                tTitleRes = R.string.contact_title_2;
                break;
            case TYPE_FROM_ENTER_MY_FAMILY_LIST:
                tImageRes = R.drawable.image_contact_1;
                tTipsRes = R.string.contact_title_tips_1;
                tTitleRes = R.string.contact_title_1;
                break;
        }

        titleTv.setText(tTitleRes);
        tipsTv.setText(tTipsRes);
        imageIv.setImageResource(tImageRes);
    }

    @Override
    public void onBackPressed() {
        if (fromRegister) {
            jumpWithResult(false);
        } else {
            super.onBackPressed();
        }
    }

    @OnClick({R.id.done_btn, R.id.reject_btn})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.reject_btn:
                jumpWithResult(false);
                break;
            case R.id.done_btn:
                requestContactPermission();
                break;
        }
    }

    /**
     * Add-family, click-contact and input-info sources just finish, granted or not. Add-child with
     * a grant shows the loading text and waits for postContacts to move on; without a grant it
     * opens the add-family guide in registration mode. The family-list source opens the follow
     * list. Any other source uploads contacts if granted, opens the main screen and finishes
     * straight away.
     */
    private void jumpWithResult(boolean isGrant) {
        switch (source) {
            case TYPE_FROM_ADD_FAMILY:
            case TYPE_FROM_CLICK_CONTACT:
            case TYPE_FROM_INPUT_OBMETIX_INFO:
                finish();
                break;

            case TYPE_FROM_ADD_CHILD:
                if (isGrant) {
                    buttonLayout.setVisibility(View.GONE);
                    loadingTv.setVisibility(View.VISIBLE);

                    postContacts();
                }else {
                    GuideForAddFamilyActivity.launchActivity(this, true);
                    finish();
                }
                break;

            case TYPE_FROM_ENTER_MY_FAMILY_LIST:
                FollowListActivity.launchActivity(this);
                finish();
                break;

            default:
                if (isGrant)
                    postContacts();
                Pig2019MainActivity.launch(this, true);
                finish();
                break;
        }
    }

    private void requestContactPermission(){
        requestReadContactsPermission(new AppCompatBaseActivity.RequestPermissionListener() {
            @Override
            public void requestPermissionSuccess(int requestCode) {
                jumpWithResult(true);
            }

            @Override
            public void requestPermissionFail(int requestCode) {
                THToast.show(R.string.no_permission_contacts_content);
            }

            @Override
            public void requestPermissionNeverAskAgain(int requestCode) {
                openRequestPermissionActivity(requestCode);
            }
        });
    }

    // 读取通讯录: 添加孩子时匹配家人称呼, 其他情况交给服务端匹配
    private void postContacts() {
        new ContactGetTask(this,false){
            @Override
            public void onPostExecute(ArrayList<ContactInfo> contactInfos) {
                // A null contact list on the add-child path still falls back to the add-family
                // guide, so the user is not left on the loading text; other sources do nothing.
                if(contactInfos != null) {
                    if(source == TYPE_FROM_ADD_CHILD)
                        matchContacts(contactInfos);
                    else
                        FamilyServerFactory.getContactWithSoltefen(contactInfos, null);
                }else {
                    if(source == TYPE_FROM_ADD_CHILD) {
                        GuideForAddFamilyActivity.launchActivity(RequestContactPermissionActivity.this, true);
                        finish();
                    }
                }
            }
        }.execute(AsyncTaskCust.AsyncTaskPiority.Normal,"");
    }

    /**
     * The inner break stops at the first matching word, and the outer break stops at the first
     * contact that matched. For example, a name containing 妈妈 sends the user to
     * FamilyContactActivity. If nothing matches, the add-family guide opens in registration mode.
     */
    private void matchContacts(ArrayList<ContactInfo> contacts) {
        if(contacts != null) {
            for(ContactInfo info : contacts) {
                for(String familyName : familyCalls) {
                    if(info.contactName.contains(familyName)) {
                        hasFamily = true;
                        break;
                    }
                }
                if(hasFamily)
                    break;
            }

            if(hasFamily)
                FamilyContactActivity.launchActivity(this);
            else
                GuideForAddFamilyActivity.launchActivity(this, true);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For request code 13, an OK result and its data are passed back to the caller, and the
        // screen closes whatever the result.
        if (requestCode == 13) {
            if (resultCode == Activity.RESULT_OK)
                setResult(Activity.RESULT_OK, data);
            finish();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    public static void launchActivity(Context context, int where, int requestCode, boolean fromRegister) {
        Intent intent = new Intent(context, RequestContactPermissionActivity.class);
        intent.putExtra("key", where);
        intent.putExtra("flag", fromRegister);
        // A requestCode only takes effect when context is an Activity; any other context starts
        // the screen without a result.
        if (context instanceof Activity)
            ((Activity) context).startActivityForResult(intent, requestCode);
        else
            context.startActivity(intent);
    }
}
