package com.seltanex.soltefen.views.familytree.create.views;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.base.activity.AppCompatBaseActivity;
import com.seltanex.soltefen.helper.StringFormatUtils;
import com.seltanex.soltefen.helper.ViewUtils;
import com.seltanex.soltefen.models.ContactInfo;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.PeopleSelectModel;
import com.seltanex.soltefen.repository.server.factory.FamilyServerFactory;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.auth.login.area.SideBar;
import com.seltanex.soltefen.views.familytree.create.adapter.ContactAdapter;
import com.seltanex.soltefen.views.familytree.model.MemberInvitationBean;
import com.seltanex.soltefen.views.invite.model.PostInvitationBean;

import app.babies.FamilyMemberCache;
import app.babies.UserSession;
import app.dialog.TextLengthWatcher;
import app.dialog.ToastUtils;
import app.network.ServerCallback;
import contacts.ContactSearcher;
import contacts.CountryCodeHelper;
import contacts.PeopleLetterComparator;
import eventbus.EventBus;
import sns.ContactLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import velvenor.freedom.os.executor.AsyncTaskCust;

//请求联系人，返回联系人用
public class GetContactActivity extends ActivityBase {

    @BindView(R.id.chooseContactLayout) FrameLayout chooseContactLayout;
    @BindView(R.id.countryRV) RecyclerView countryRV;
    @BindView(R.id.sideBar) SideBar sideBar;
    @BindView(R.id.floatTV) TextView floatTV;
    @BindView(R.id.searchET) EditText searchET;
    @BindView(R.id.clearIV) ImageView clearIV;
    @BindView(R.id.cancelTv) TextView cancleTv;

    public List contactList;

    public LinearLayoutManager layoutManager;
    public PeopleLetterComparator sortComparator;
    public ContactAdapter contactAdapter;
    public ContactSearcher contactSearcher;

    public String searchText;
    public List matchedPeople;
    public ContactLoader loadTask;
    public IMember currentMember;
    public final ArrayList<ContactInfo> typedContactList = new ArrayList<>();
    public final ContactInfo typedContactInfo = new ContactInfo();
    public PeopleSelectModel typedModel;

    public boolean isTelephoneMode;
    public String defaultMode = "telephone";

    @Override
    public int onCreateBase() {
        return R.layout.activity_contact_list;
    }

    @Override
    public void getIntentDataInActivityBase(Bundle savedInstanceState) {
        EventBus.getDefault().removeStickyEvent(TopicsKey.class);

        // A missing "flag" extra leaves defaultMode null, and that null is passed on to the
        // adapter as its contact type. Telephone mode is on only when the extra equals
        // "telephone", ignoring case.
        defaultMode = getIntent().getStringExtra("flag");
        isTelephoneMode = !TextUtils.isEmpty(defaultMode) && "telephone".equalsIgnoreCase(defaultMode);

        // Android only accepts window features before the content view is attached. Requesting
        // this any later throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        EventBus.getDefault().removeStickyEvent(AdIdKey.class);

        // This is null when the cache has no entry for the signed-in user, and inviteMember then
        // does nothing.
        currentMember = FamilyMemberCache.getInstance().getMember(UserSession.getUserId() + "");
    }

    @Override
    public void initActivityBaseView() {
        getHeaderHelper().setTitle(R.string.Edit_invite_title);
        getHeaderHelper().setElevation(0.0F);
        chooseContactLayout.setVisibility(View.VISIBLE);

        setUpViews();
    }

    @Override
    public void loadDataOnCreate() {
        sortComparator = new PeopleLetterComparator();
        contactSearcher = new ContactSearcher();

        setUpListeners();

        requestContactPermission();
    }

    /**
     * The letter must be non-empty. -1 means no row starts with it, so the list stays where it is.
     */
    public final void scrollToLetter(String letter) {
        int position = contactAdapter.getSortPosition(letter.charAt(0));
        if (position != -1) {
            layoutManager.scrollToPositionWithOffset(position, 0);
        }

    }

    public static abstract class TopicsKey {
    }

    private void setUpViews() {
        sideBar.setTextView(floatTV);
        // This is the one full list the adapter falls back to. Search results replace the adapter
        // data only for a while, and clearing the search restores this list.
        contactList = new ArrayList();

        layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        countryRV.setLayoutManager(layoutManager);
        countryRV.setHasFixedSize(true);
        countryRV.setNestedScrollingEnabled(false);
        contactAdapter = new ContactAdapter();
        countryRV.setAdapter(contactAdapter);
        contactAdapter.setData(contactList);
        contactAdapter.selfMember = currentMember;

        searchET.addTextChangedListener(searchWatcher);
        searchET.setOnFocusChangeListener((v, hasFocus)->{
            cancleTv.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
        });
        contactAdapter.setContactType(defaultMode);
        // A tap on a row's invite control sends an invitation for that row.
        contactAdapter.setListener(model->inviteMember(model));
    }

    private void setUpListeners() {
        sideBar.setOnTouchingLetterChangedListener(letter->scrollToLetter(letter));

        // In telephone mode a row tap returns nothing and rows only invite. In the other mode a
        // tap returns the row. The "phone" extra comes from the model's email field, which is
        // where a typed number is stored.
        if (!isTelephoneMode) {
            contactAdapter.setOnItemClickListener((index, data)-> {
                PeopleSelectModel item = (PeopleSelectModel) data;
                Intent returnIntent = new Intent();

                returnIntent.putExtra("name", item.getName());
                returnIntent.putExtra("phone", item.getEmail());

                setResult(Activity.RESULT_OK, returnIntent);
                finish();
            });
        }
    }

    public final void requestContactPermission() {
        requestContactsPermission(new AppCompatBaseActivity.PermissionCallback() {
            @Override
            public void onPermissionDenied(int requestCode) {
                ToastUtils.showToastRes(R.string.Toast_Permission_Denied);
            }

            @Override
            public void onPermissionPermanentlyDenied(int requestCode) {
                // A permanent denial opens the permission screen instead of showing the toast.
                openRequestPermissionActivity(requestCode);
            }

            @Override
            public void onPermissionGranted(int requestCode) {
                loadContacts();
            }
        });
    }

    public final void loadContacts() {
        // The loader is created only once, so a second grant does not load contacts again.
        if (loadTask == null) {
            loadTask = new ContactLoader(this, false) {
                @Override
                public void onPostExecute(Object rstPeoples) {
                    handleContacts((ArrayList) rstPeoples);
                }

                public void handleContacts(ArrayList<ContactInfo> contacts) {
                    matchedPeople = PeopleSelectModel.getArrayListPeopleAllFromObject(contacts);
                    // Device contacts go ahead of anything already in the list. Nothing sorts them
                    // here; sorting happens only when the search is cleared or cancelled.
                    contactList.addAll(0, matchedPeople);
                    contactAdapter.setData(contactList);

                    // The full device list is uploaded so the adapter can mark which contacts the
                    // server knows.
                    queryContactsFromServer(contacts, true);
                }
            };
            loadTask.execute(AsyncTaskCust.AsyncTaskPiority.Normal, new String[]{""});
        }
    }

    public final void inviteMember(PeopleSelectModel model) {
        // Nothing happens without a model or a known current member.
        if (model != null && currentMember != null) {
            // This dialog cannot be cancelled, so both callbacks must hide it.
            showWaitingUncancelDialog();
            PostInvitationBean postInvitationBean = buildInvitationBean(model);

            FamilyServerFactory.postInvitationForm(postInvitationBean, new ServerCallback<MemberInvitationBean>() {

                @Override
                public void onSuccess(int code, MemberInvitationBean invitationBean) {
                    hideProgressDialog();
                    if (invitationBean != null) {
                        // The row is marked as invited only when the server returns a body. A null
                        // body leaves it unchanged.
                        contactAdapter.selectedEmails.add(model.getEmail());
                        contactAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onError(int code, ServerError error) {
                    hideProgressDialog();
                }
            });
        }
    }

    public final PostInvitationBean buildInvitationBean(PeopleSelectModel model) {
        PostInvitationBean bean = new PostInvitationBean();
        bean.user_id = UserSession.getUserId() + "";
        bean.phone = model.getEmail();
        bean.phone_code = CountryCodeHelper.findCountryName(this);
        bean.family_invitation = new PostInvitationBean.InnerFamilyInvitation();
        throw null;
    }

    @OnClick({R.id.clearIV, R.id.cancelTv})
    public void onClick(View view) {
        // Clearing the text fires the search watcher, which already restores contactList. The sort
        // that follows reorders that list in place.
        searchET.setText("");
        Collections.sort(contactList, sortComparator);
        contactAdapter.setData(contactList);
        // Only cancel drops focus and the keyboard. The clear icon leaves the user typing.
        if (view.getId() == R.id.cancelTv) {
            searchET.clearFocus();
            hideSoftInput();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_complete, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_complete) {
            String phone = searchET.getText().toString();
            // Entered text is checked against country code "86". Invalid input keeps the screen
            // open and shows no message.
            if (ViewUtils.checkValidPhone("86", phone, true)) {
                Intent intent = new Intent();
                intent.putExtra("phone", phone);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        }

        return super.onOptionsItemSelected(item);
    }

    public static abstract class AdIdKey {
    }

    /**
     * One model is reused for every typed number. Name and email both take the search text.
     * Callers pass -9999 when the server knows the number and -9998 when it does not.
     */
    public final PeopleSelectModel buildTypedModel(int avatar) {
        if (typedModel == null) {
            typedModel = new PeopleSelectModel(searchText, searchText, avatar);
        } else {
            typedModel.setName(searchText);
            typedModel.setEmail(searchText);
            typedModel.setAvatarId(avatar);
        }
        return typedModel;
    }

    public final TextLengthWatcher searchWatcher = new TextLengthWatcher() {
        @Override
        public void afterTextChanged(Editable s) {

            // The watcher detaches itself while handling a change so that nothing it triggers
            // re-enters it. It must be re-added at the end on every path.
            searchET.removeTextChangedListener(this);

            searchText = searchET.getText().toString();
            if (searchText.equals("")) {
                clearIV.setVisibility(View.INVISIBLE);
            } else {
                clearIV.setVisibility(View.VISIBLE);
            }
            if (searchText.length() > 0) {
                ArrayList matchedModels = (ArrayList) contactSearcher.searchModelsByKeyword(searchText, contactList);
                if (matchedModels.size() > 0) {
                    contactAdapter.setData(matchedModels);
                } else if (StringFormatUtils.isDigitsOnly(searchText)) {
                    typedContactList.clear();
                    typedContactInfo.setContactName(searchText);
                    typedContactInfo.setUserNumber(searchText);
                    typedContactList.add(typedContactInfo);
                    queryContactsFromServer(typedContactList, false);
                } else {
                    contactAdapter.setData(matchedModels);
                }
            } else {
                contactAdapter.setData(contactList);
            }
            //scroll to top
            layoutManager.scrollToPositionWithOffset(0, 0);
            searchET.addTextChangedListener(this);
        }
    };

    /**
     * With allInfo true the reply is attached to the adapter as match data. With false it is a
     * lookup for the typed number and shows one typed row.
     */
    public final void queryContactsFromServer(ArrayList<ContactInfo> contacts, boolean allInfo) {
        if (allInfo) {
            FamilyServerFactory.uploadContacts(contacts, new ServerCallback<FamilyServerFactory.ContactFromServerBean>() {

                @Override
                public void onSuccess(int code, FamilyServerFactory.ContactFromServerBean serverContacts) {
                    contactAdapter.setServerContacts(serverContacts);
                }

                @Override
                public void onError(int code, ServerError error) {

                }
            });
        } else {
            FamilyServerFactory.uploadContacts(contacts, new ServerCallback<FamilyServerFactory.ContactFromServerBean>() {

                @Override
                public void onSuccess(int code, FamilyServerFactory.ContactFromServerBean serverContacts) {
                    // The reply can arrive after the search was cleared, so the full list is
                    // restored instead of showing a stale result.
                    if (TextUtils.isEmpty(searchText)) {
                        contactAdapter.setData(contactList);
                        return;
                    }

                    // A null or empty reply leaves the current display as it is.
                    if (serverContacts != null && serverContacts.list != null && serverContacts.list.size() > 0) {
                        // contacts may not have been loaded (e.g. permission denied)
                        if (matchedPeople == null) {
                            // This stays null when contacts never loaded, for example after
                            // permission was denied.
                            matchedPeople = new ArrayList();
                        }
                        if (containsSearchPhone(serverContacts.list)) {//如果电话号码有对应的手机号，则出现对应的手机号
                            matchedPeople.clear();
                            matchedPeople.add(buildTypedModel(-9999));
                            contactAdapter.getServerContacts().put(searchText, null);
                            contactAdapter.setData(matchedPeople);
                        } else {
                            matchedPeople.clear();
                            matchedPeople.add(buildTypedModel(-9998));
                            contactAdapter.setData(matchedPeople);
                        }
                    }
                }

                @Override
                public void onError(int code, ServerError error) {

                }
            });
        }

    }

    /**
     * Needs a non-null searchText; the only caller has already checked that it is not empty.
     * Matching is an exact string comparison with the server's phone field.
     */
    public final boolean containsSearchPhone(List<FamilyServerFactory.ContactFromServerSubBean> serverList) {
        for (FamilyServerFactory.ContactFromServerSubBean serverContactInfo : serverList) {
            if (searchText.equals(serverContactInfo.phone))
                return true;
        }

        return false;
    }
}
