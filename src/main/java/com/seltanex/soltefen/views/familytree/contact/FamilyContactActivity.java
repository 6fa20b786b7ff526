/*
 * Shows the phone contacts whose names contain a family term, each tagged with a relation, and
 * later marks which of them are app users and which have been invited. On create, the list and its
 * adapter are set up over mData. A background contact read then fills mFamily, copies it into
 * mData and refreshes the adapter. After that, all contacts go to the server, whose reply attaches
 * users to rows by phone. An invite event arriving on the main thread flags a row and restyles the
 * bottom button, while Skip, add-other and Back all open the add-family guide.
 */
package com.seltanex.soltefen.views.familytree.contact;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.sns.contact.ContactGetTask;
import com.seltanex.soltefen.models.ContactInfo;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.repository.server.factory.FamilyServerFactory;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.familytree.contact.model.FamilyContactModel;
import com.seltanex.soltefen.views.familytree.contact.rv.FamilyContactAdapter;
import com.seltanex.soltefen.views.familytree.register.GuideForAddFamilyActivity;
import com.seltanex.soltefen.views.familytree.register.event.HasInviteEvent;

import java.util.ArrayList;
import java.util.List;

import velvenor.freedom.os.executor.AsyncTaskCust;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FamilyContactActivity extends ActivityBase {

    // Contact name fragments that mark a family member; same index as familyRelations
    private String[] familyCalls = new String[]{"爸", "妈", "哥", "姐", "弟", "妹", "爸爸", "老爸", "妈妈", "老妈", "哥哥", "大哥", "姐姐", "大姐", "弟弟", "妹妹"};
    /**
     * Must stay the same length as familyCalls, since a match at index i in familyCalls gives
     * relation familyRelations[i].
     */
    private String[] familyRelations = new String[]{"dad", "mom", "brother", "sister",
            "brother", "sister", "dad", "dad",
            "mom", "mom", "brother", "brother",
            "sister", "sister", "brother", "sister"
    };
    /**
     * Rows shown on screen; this same list object is handed to the adapter, so it is changed in
     * place with clear/addAll and followed by a notify call, as reassigning it would leave the
     * adapter on the old list.
     */
    private List<FamilyContactModel> mData = new ArrayList<>();
    /**
     * Scratch list of family matches, cleared at the start of each contact result and then copied
     * into mData.
     */
    private List<FamilyContactModel> mFamily = new ArrayList<>();
    private FamilyContactAdapter mAdapter;
    @BindView(R.id.RV)
    RecyclerView mRV;
    @BindView(R.id.btn_add_other)
    TextView mBtn;

    /**
     * Created on the first getContactFromPhone call and kept for later calls.
     */
    private ContactGetTask mContactGetPhoneTask;

    @Override
    protected void initActivityBaseView() {
        hideToolbar();
        // Pairs with the unregister in onDestroy; without this registration onEvent never receives
        // HasInviteEvent.
        EventBus.getDefault().register(FamilyContactActivity.this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(FamilyContactActivity.this);
    }

    @Override
    public int onCreateBase() {
        return R.layout.a_family_contact;
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle bundle) {
    }

    @Override
    protected void loadDataOnCreate() {
        mRV.setLayoutManager(new LinearLayoutManager(FamilyContactActivity.this));
        // The adapter must exist before getContactFromPhone runs, because the task result calls
        // notifyDataSetChanged on it.
        mAdapter = new FamilyContactAdapter(mData);
        mRV.setAdapter(mAdapter);

        getContactFromPhone();
    }

    private void getContactFromPhone() {
        if(mContactGetPhoneTask == null){
            mContactGetPhoneTask = new ContactGetTask(FamilyContactActivity.this, false) {
                @Override
                public void onPostExecute(ArrayList<ContactInfo> contactInfos) {
                    // A null result leaves the current rows as they are and skips the server
                    // lookup.
                    if(contactInfos != null) {
                        mFamily.clear();
                        for(ContactInfo contact : contactInfos){
                            int position = -1;
                            boolean isFamily = false;
                            String _contactName = contact.contactName;
                            // The first entry found anywhere in the name wins, and single
                            // characters are tried first, e.g. a contact named 老妈 hits 妈 at index
                            // 1 and gets relation mom.
                            for (int i = 0; i < familyCalls.length; i++) {
                                if (_contactName.contains(familyCalls[i])) {
                                    isFamily = true;
                                    position = i;
                                    break;
                                }
                            }
                            // A model is built for every contact, but only matched ones are kept.
                            FamilyContactModel model = new FamilyContactModel(contact);
                            if (position >= 0) {
                                model.relation = familyRelations[position];
                            }
                            if (isFamily) {
                                mFamily.add(model);
                            }
                        }
                        // Rows are replaced in place so the adapter's shared list holds the new
                        // family set, then every row is redrawn.
                        mData.clear();
                        mData.addAll(mFamily);
                        mAdapter.notifyDataSetChanged();

                        // Runs after the list is shown, so refreshSoltefenUser can find rows by
                        // phone. All contacts are sent, not only the family matches.
                        querySoltefenContact(contactInfos);
                    }
                }

            };
        }
        // onPostExecute above handles this read's result.
        mContactGetPhoneTask.execute(AsyncTaskCust.AsyncTaskPiority.Normal,"");
    }

    /**
     * Sends the whole contact list to the server; on success each returned phone/user pair is
     * applied to the first row with exactly that phone, so phones outside the family list change
     * nothing, and a failure leaves rows in their invite state.
     */
    private void querySoltefenContact(ArrayList<ContactInfo> contactInfos){
        FamilyServerFactory.getContactWithSoltefen(contactInfos, new THDataCallback<FamilyServerFactory.ContactFromServerBean>() {
            @Override
            public void dataLoadSuccess(int tag, FamilyServerFactory.ContactFromServerBean response) {
                // A null adapter, reply or reply list skips the update.
                if(mAdapter != null && response != null && response.list != null){
                    for(FamilyServerFactory.ContactFromServerSubBean sub : response.list){
                        mAdapter.refreshSoltefenUser(sub.phone, sub.user);
                    }
                }
            }

            @Override
            public void dataLoadFail(int tag, ServerError error) {
            }
        });
    }

    @OnClick({R.id.btnSkip , R.id.btn_add_other})
    void onClick(View view) {
        // Both ids lead to the same guide screen with the flag true, add-other directly and Skip
        // through skip().
        switch (view.getId()){
            case R.id.btn_add_other:
                GuideForAddFamilyActivity.launchActivity(FamilyContactActivity.this, true);
                break;
            case R.id.btnSkip:
                skip();
                break;
        }
    }

    private void skip() {
        GuideForAddFamilyActivity.launchActivity(FamilyContactActivity.this,true);
    }

    @Override
    public void onBackPressed() {
        skip();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HasInviteEvent event){
        if(event != null && mData.size() > 0){
            for (FamilyContactModel model:mData){
                if(model.phone.equalsIgnoreCase(event.member.getMPhone())){
                    model.hasInvite = true;
                    mAdapter.notifyDataSetChanged();
                    refreshDoneBtnText();
                    return;
                }
            }
        }
    }

    /**
     * Switches the bottom button's text and background once any contact has been invited.
     */
    private void refreshDoneBtnText(){
        mBtn.setText(R.string.to_add_other_family);
        mBtn.setBackgroundResource(R.drawable.round_yellow_normal);
    }

    public static void launchActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context,FamilyContactActivity.class);
        context.startActivity(intent);
    }
}
