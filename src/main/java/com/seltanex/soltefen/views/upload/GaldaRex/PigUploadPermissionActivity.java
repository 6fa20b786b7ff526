/*
 * Lets the user choose who can see an upload, and carries that choice in and out of the screen as
 * an EnterBean sticky event on EventBus. launchActivity posts a clone of the caller's bean as a
 * sticky event and starts the screen for a result. getIntentDataInActivityBase takes that sticky
 * event and keeps it. The bean is handed to the adapter while the list is shown. save posts the
 * same bean back as a sticky event, writes its custom member list and type to per-user key-value
 * storage, and returns RESULT_OK. EnterBean also maps the type to privacy strings and labels, and
 * restores the last saved member list when no privacy is given.
 */
package com.seltanex.soltefen.views.upload.GaldaRex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.repository.provider.UserProvider;
import com.seltanex.soltefen.views.upload.GaldaRex.adapter.PigUploadPermissionAdapter;
import com.seltanex.soltefen.widgets.THToast;
import com.soltefen.thcommon.SoltefenKVProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PigUploadPermissionActivity extends ActivityBase {

    /**
     * Request code passed by launchActivity to startActivityForResult, so the returned result can
     * be matched against it.
     */
    public static final int REQUEST_COED = 130;

    @BindView(R.id.upload_permission_card_root)
    ViewGroup root;
    @BindView(R.id.upload_permission_rv)
    RecyclerView mRV;

    PigUploadPermissionAdapter mAdapter;

    /**
     * The bean being edited, which is also handed to the adapter; save posts and stores this same
     * object.
     */
    EnterBean enterBean;

    /**
     * Read from the "isFamily" extra and true when it is absent; the two-argument launchActivity
     * also passes true.
     */
    private boolean isFamily = true;

    @Override
    public int onCreateBase() {
        return R.layout.pig_upload_permission_activity;
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        // removeStickyEvent returns the posted bean and clears it, so a later launch cannot pick
        // up an old bean. With nothing posted, enterBean stays null and initActivityBaseView
        // closes the screen.
        enterBean = EventBus.getDefault().removeStickyEvent(EnterBean.class);
        isFamily = getIntent().getBooleanExtra("isFamily", true);
    }

    @Override
    protected void loadDataOnCreate() {

    }

    @Override
    protected void initActivityBaseView() {
        setTitle(R.string.set_permission);

        // Reached when no bean was posted, for example when bean.clone() threw in launchActivity;
        // a failure toast is shown and the screen closes without setting a result.
        if(enterBean == null) {
            THToast.show(R.string.load_failed);
            finish();
            return;
        }

        mRV.setLayoutManager(new LinearLayoutManager(this));

        mAdapter = new PigUploadPermissionAdapter(enterBean, isFamily);
        // One id goes to the single-id search. Otherwise each id is looked up and both lists are
        // passed in the same order, so members[i] belongs to ids[i]. An empty membersId array
        // takes this path with two empty lists.
        if(enterBean.membersId.length == 1) {
            mAdapter.searchFamily(enterBean.membersId[0]);
        }else {
            List<IMember> members = new ArrayList<>();
            List<String> ids = new ArrayList<>();
            for(String id : enterBean.membersId) {
                // Whatever getMemberById returns, null included, is added as is, which keeps the
                // pairing with ids by index.
                members.add(MemberProvider.getInstance().getMemberById(id));
                ids.add(id);
            }

            mAdapter.searchFamily(members, ids);
        }
        mRV.setAdapter(mAdapter);
        mAdapter.setMyselfPrivacyJustMyself(enterBean.justMyself);
        mAdapter.setMyselfDisable(enterBean.myselfDisable);
    }

    /**
     * The outer root and the cancel button both leave through onBackPressed, which sets no result,
     * so the caller gets RESULT_CANCELED and no bean is posted back.
     */
    @OnClick({R.id.pig_upload_permission_root, R.id.pig_upload_permission_cancel})
    void clickBackBtn(View v) {
        onBackPressed();
    }

    @OnClick(R.id.pig_upload_permission_save)
    void clickSaveBtn(View v) {
        save();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.save_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar save item saves in the same way as the on-screen button; super is still
        // called after finish.
        if(item.getItemId() == R.id.menu_save_btn) {
            save();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Posts the edited bean first, so the caller can pick it up as a sticky event when it receives
     * RESULT_OK. It then stores the choice as the default for the next bean built without a
     * privacy.
     */
    private void save() {
        EventBus.getDefault().postSticky(enterBean);

        enterBean.saveCustomMembers();

        setResult(Activity.RESULT_OK);
        finish();
    }

    public static void launchActivity(AppCompatActivity activity, EnterBean bean) {
        launchActivity(activity, bean, true);
    }

    public static void launchActivity(AppCompatActivity activity, EnterBean bean, boolean isFamily) {
        // A null bean starts nothing.
        if(bean == null)
            return;

        Intent intent = new Intent(activity, PigUploadPermissionActivity.class);
        intent.putExtra("isFamily", isFamily);
        try {
            // A clone is posted so that changes to the bean's fields on this screen do not touch
            // the caller's object. Object.clone is shallow, though, so membersId and both lists
            // are still shared. If cloning throws, the error is printed and the screen still
            // opens, then closes itself because no bean arrives.
            EventBus.getDefault().postSticky(bean.clone());
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        activity.startActivityForResult(intent, REQUEST_COED);
    }

    /**
     * Holds a visibility choice: a type code, the member ids the upload concerns, and the chosen
     * member ids for TYPE_CUSTOM. It converts between type codes, privacy strings and display
     * text, and saves the choice as per-user defaults.
     */
    public static class EnterBean implements Cloneable{
        public static final int TYPE_PUBLIC = 0;
        public static final int TYPE_FAMILY = 1;
        public static final int TYPE_MYSELF = 2;
        public static final int TYPE_CUSTOM = 3;
        public static final int TYPE_PARENT = 4;

        public String[] membersId;  //Member Id string
        public int type; //public = 0 family = 1, myself = 2, custom = 3, parents = 4
        public boolean myselfDisable = false;   //Disable myselfPrivacy?
        public boolean justMyself = true;   //Default checked myselfPrivacy
        /**
         * Passed by getDesc to getCustomGroupDesc. When no members are named, it lets the partner
         * be named if one exists.
         */
        public boolean isTodo = false;
        public List<String> customSelectedMembersId = new ArrayList<>();
        /**
         * Extra ids that getVisible4Ids appends after the custom ids. The descriptions and
         * saveCustomMembers do not use them.
         */
        public List<String> noChildIds = new ArrayList<>();

        /**
         * Stores the privacy argument as the only membersId entry and fixes the type to
         * TYPE_CUSTOM. It keeps privacyIds, or an empty list when that is null.
         */
        public EnterBean(String privacy, List<String> privacyIds) {
            membersId = new String[]{privacy};
            type = TYPE_CUSTOM;
            customSelectedMembersId = privacyIds == null ? new ArrayList<>() : privacyIds;
        }

        /**
         * Same as passing an empty privacy, so the last saved custom members are loaded.
         */
        public EnterBean(String memberId) {
            this(memberId, "");
        }

        public EnterBean(String memberId, String privacy) {
            this(new String[]{memberId}, privacy);
        }

        public EnterBean(String[] memberIds, String privacy) {
            this.membersId = memberIds;

            //Get Custom Group Privacy Setting
            if (!TextUtils.isEmpty(privacy)) {
                // A comma list such as "12,34" becomes ["12", "34"] with type TYPE_CUSTOM.
                // String.split drops trailing empty pieces, so "12,34," gives the same list.
                String[] ids = privacy.split(",");
                List<String> ss = new ArrayList<>();
                Collections.addAll(ss, ids);

                this.type = TYPE_CUSTOM;
                customSelectedMembersId = ss;
            }
            //Or get recently setting
            else {
                // With no privacy, type stays at its default of TYPE_PUBLIC and only the member
                // list saved by saveCustomMembers is restored; the saved type is not read here.
                // Any read or JSON error is swallowed and the list stays empty.
                String privacyMemberIds = null;
                try {
                    privacyMemberIds = SoltefenKVProvider.getInstance().getUserKVString("mission_default_permission_members", null);
                    if (!TextUtils.isEmpty(privacyMemberIds)) {
                        customSelectedMembersId = new Gson().fromJson(privacyMemberIds, new TypeToken<List<String>>() {
                        }.getType());
                    }
                } catch (Exception e) {

                }
            }
        }

        /**
         * privacyIds is kept as given, null included.
         */
        public EnterBean(String[] memberIds, String privacy, List<String> privacyIds) {
            this.membersId = memberIds;
            setPrivacy(privacy);
            this.customSelectedMembersId = privacyIds;
        }

        public void setPrivacy(String privacy) {
            // Null is treated as the empty string, which gives TYPE_PUBLIC like any unknown value.
            if(privacy == null)
                privacy = "";
            switch (privacy) {
                case "parents":
                    type = TYPE_PARENT;
                    break;
                case "private":
                    type = TYPE_FAMILY;
                    break;
                case "custom":
                    type = TYPE_CUSTOM;
                    break;
                case "myself":
                    type = TYPE_MYSELF;
                    break;
                default:
                    type = TYPE_PUBLIC;
            }
        }

        /**
         * Inverse of setPrivacy: each type code maps back to the string that sets it, and any
         * other code gives "public".
         */
        public String getPrivacy() {
            switch (type) {
                case TYPE_PARENT:
                    return "parents";
                case TYPE_FAMILY:
                    return "private";
                case TYPE_CUSTOM:
                    return "custom";
                case TYPE_MYSELF:
                    return "myself";
                default:
                    return "public";
            }
        }

        /**
         * Recognises only "parents", "private" and "custom"; every other string gives TYPE_PUBLIC.
         * A null argument throws NullPointerException from the string switch.
         */
        public static int getTypeByStr(String type) {
            switch (type) {
                case "parents":
                    return TYPE_PARENT;
                case "private":
                    return TYPE_FAMILY;
                case "custom":
                    return TYPE_CUSTOM;
                default:
                    return TYPE_PUBLIC;
            }

        }

        /**
         * Only for TYPE_CUSTOM: joins the custom ids, then noChildIds, with commas, so ["1", "2"]
         * and ["3"] give "1,2,3". Returns null for other types or when both lists are empty.
         */
        public String getVisible4Ids() {
            if (type == TYPE_CUSTOM) {
                StringBuffer sbf = new StringBuffer();
                for (String id : customSelectedMembersId) {
                    sbf.append(id);
                    sbf.append(",");
                }
                for (String id : noChildIds) {
                    sbf.append(id);
                    sbf.append(",");
                }
                if (sbf.length() > 0)
                    return sbf.substring(0, sbf.length() - 1);
            }
            return null;
        }

        public String getSimpleDesc(){
            return getDesc(true);
        }

        /**
         * Public, private and myself map straight to their labels. A custom list holding only the
         * current user's id also reads as myself. Other custom choices give a short generic label
         * when needSimple is true, or otherwise the named list from getCustomGroupDesc.
         */
        public String getDesc(boolean needSimple) {
            String s;
            if(type == TYPE_PUBLIC) {
                s = Global.getString(R.string.rdo_visibility_public);
            }else if(type == TYPE_FAMILY) {
                s = Global.getString(R.string.rdo_visibility_private);
            }else if(type == TYPE_MYSELF){
                s = Global.getString(R.string.rdo_visibility_myself);
            }else if( customSelectedMembersId.size() == 1
                    && customSelectedMembersId.get(0) != null && customSelectedMembersId.get(0).equals(UserProvider.getUserId()+"") ){
                s = Global.getString(R.string.rdo_visibility_myself);
            }
            else {
                if(needSimple) {
                    s = Global.getString(R.string.family_part_can_see);
                }else {
                    s = getCustomGroupDesc(true, isTodo);
                }
            }

            return s;
        }

        /**
         * Returns false for a null list instead of throwing.
         */
        public boolean isCustomMemberSelected(String label) {
            return customSelectedMembersId != null
                    && customSelectedMembersId.contains(label);
        }

        /**
         * Toggles the id and forces TYPE_CUSTOM, so removing the last member still leaves a custom
         * type with an empty list.
         */
        public void selectCustomMember(String id) {
            type = TYPE_CUSTOM;

            if(customSelectedMembersId == null)
                customSelectedMembersId = new ArrayList<>();

            if(isCustomMemberSelected(id)) {
                customSelectedMembersId.remove(id);
            }else {
                customSelectedMembersId.add(id);
            }
        }

        /**
         * Adds without toggling and leaves the type unchanged; an id already in the list is not
         * added twice.
         */
        public void pushCustomMember(String id) {
            if(!isCustomMemberSelected(id)) {
                if(customSelectedMembersId == null)
                    customSelectedMembersId = new ArrayList<>();
                customSelectedMembersId.add(id);
            }
        }


        /**
         * Collects the names of the selected members, each followed by the dot string. It skips
         * the current user and ids with no member, and uses getReallyName, or getMName when that
         * is null.
         */
        public String getCustomGroupDesc(boolean isSimpleRet, boolean isTodo){

            StringBuffer sb = new StringBuffer();

            for(String id : customSelectedMembersId){
                if(id != null && id.equals(UserProvider.getUserId()+"")) continue;
                IMember tm = MemberProvider.getInstance().getMemberById(id);
                if(tm != null) {
                    sb.append(tm.getReallyName() == null ? tm.getMName() : tm.getReallyName());
                    sb.append(Global.getString(R.string.dot));
                }
            }
            String prefix;
            if (sb.length() > 0) {
                // Trims the separator after the last name: in English the next-to-last character
                // is deleted, otherwise the last one.
                sb.deleteCharAt(Global.isEnglish() ? sb.length() - 2 : sb.length() - 1);
                prefix = Global.getString(isSimpleRet ? R.string.me_and_others_can_see : R.string.me_and_others_can_see1, sb);
            } else {
                // With no names to show, the partner is named only for to-do items when a partner
                // exists; otherwise a fixed text without names is used.
                boolean hasPartner = MemberProvider.getInstance().hasPartner();
                if (isTodo && hasPartner) {
                    prefix = Global.getString(isSimpleRet ? R.string.me_and_others_can_see : R.string.me_and_others_can_see1, Global.getString(R.string.relation_partener));
                } else {
                    prefix = Global.getString(isSimpleRet ? R.string.me_and_others_can_see2 : R.string.me_and_others_can_see3);
                }
            }
            return prefix;
        }

        /**
         * Writes the custom list as JSON under the key the constructor reads back, or removes that
         * key when the list is null or empty, then saves the type.
         */
        public void saveCustomMembers() {
            if (customSelectedMembersId != null && !customSelectedMembersId.isEmpty()) {
                String members = new Gson().toJson(customSelectedMembersId);
                SoltefenKVProvider.getInstance().putUserKVString("mission_default_permission_members", members);
            } else {
                SoltefenKVProvider.getInstance().removeUserKV("mission_default_permission_members");
            }

            saveType();
        }

        /**
         * Stores the numeric type and its privacy string under separate keys.
         */
        private void saveType() {

            SoltefenKVProvider.getInstance().putUserKVInt("mission_default_permission_type", type);

            String privacyStr = getPrivacy();
            SoltefenKVProvider.getInstance().putUserKVString("PrivacySpinner_privacy", privacyStr);
        }

        @Override
        protected Object clone() throws CloneNotSupportedException {
            return super.clone();
        }
    }
}
