/*
 * Lets the user choose who can see an upload, carried as an UploadPermission object rather than
 * intent extras. A caller adjusts the object's privacyType to what the current member may pick,
 * posts a clone as a sticky EventBus event and starts this activity for result with request code
 * 130. The activity removes that sticky event, hands it to PigUploadPermissionAdapter for editing
 * and, on the menu select action, posts the edited object back as sticky, stores the choice as
 * defaults in PreferenceStore and finishes with RESULT_OK. Privacy types are ints 0 to 4;
 * getPrivacyString and setPrivacyFromString convert between them and their string names.
 */
package com.seltanex.soltefen.views.upload.local_gallery;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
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
import com.seltanex.soltefen.views.baby.change_privacy.ChangeAllPrivacyActivity;
import com.seltanex.soltefen.views.upload.local_gallery.adapter.PigUploadPermissionAdapter;

import app.babies.FamilyMemberCache;
import app.babies.UserSession;

import eventbus.EventBus;

import prefs.PreferenceStore;

import dialog.ToastHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PigUploadPermissionActivity extends ActivityBase {

    /**
     * Mutable permission state shared between caller, this activity and its adapter;
     * selectedMembers holds member ids and selectedNames extra entries, and both go into
     * getCustomMemberIds.
     */
    public static class UploadPermission implements Cloneable {
        public List<String> selectedMembers = new ArrayList<>();
        public List<String> selectedNames = new ArrayList<>();
        public String[] memberIds;
        public long babyId = -1;
        // 0 public, 1 private, 2 myself, 3 custom, 4 parents
        public int privacyType = -1;
        public boolean isAllowedEdit = false;
        public boolean isShareable = true;
        public boolean isEmptyAllowed = false;
        public boolean canChangeAll = true;

        /**
         * Starts as custom (3) with the given list or a new empty one; babyId stays -1 and the
         * stored defaults are not read.
         */
        public UploadPermission(String memberId,List<String> selectMembers){
            this.memberIds = new String[]{memberId};
            this.privacyType = 3;
            this.selectedMembers = selectMembers==null? new ArrayList<String>():selectMembers;
        }

        /**
         * An empty privacy string makes the main constructor fall back to the stored default
         * members.
         */
        public UploadPermission(String memberId){
            this(memberId,"");
        }

        public UploadPermission(long babyId,String memberId) {
            this(babyId, memberId, "");
        }

        public UploadPermission(String memberId, String privacy) {
            this(new String[]{memberId}, privacy);
        }

        public UploadPermission(long babyId,String memberId, String privacy) {
            this(babyId,new String[]{memberId}, privacy);
        }

        public UploadPermission(String[] memberIds, String privacy){
            this(-1, memberIds, privacy);
        }

        /**
         * A non-empty privacy is read as comma-separated member ids and forces custom, e.g.
         * "12,34" gives selectedMembers [12, 34] and type 3. Otherwise privacyType stays -1 and
         * selectedMembers comes from the JSON saved by saveMemberDefaults; a parse error is
         * swallowed and the empty list is kept.
         */
        public UploadPermission(long babyId,String[] memberIds, String privacy){
            this.babyId = babyId;
            this.memberIds = memberIds;
            if (!TextUtils.isEmpty(privacy)) {
                String[] array = privacy.split(",");
                List<String> list = new ArrayList<>();
                Collections.addAll(list, array);
                this.privacyType = 3;
                this.selectedMembers = list;
            } else {
                try {
                    String defaultMembers = PreferenceStore.getInstance().getString("mission_default_permission_members", null);
                    if (!TextUtils.isEmpty(defaultMembers)) {
                        this.selectedMembers = new Gson().fromJson(defaultMembers, new TypeToken<List<String>>() {
                        }.getType());
                    }
                } catch (Exception e) {
                }
            }
        }

        /**
         * Here privacy is a type name parsed by setPrivacyFromString, and selectMembers is stored
         * as given, possibly null, which containsMember and addMember tolerate.
         */
        public UploadPermission(String[] memberIds, String privacy, List<String> selectMembers){
            this.memberIds = memberIds;
            this.setPrivacyFromString(privacy);
            this.selectedMembers = selectMembers;
        }

        /**
         * Maps a type name to its code; "myself" has no case here and falls to 0, unlike
         * setPrivacyFromString, which gives 2.
         */
        public static int parseType(String permission) {
            int type = 0;
            switch (permission) {
                case "private":
                    type = 1;
                    break;
                case "parents":
                    type = 4;
                    break;
                case "custom":
                    type = 3;
                    break;
                case "public":
                default:
                    type = 0;
                    break;
            }
            return type;
        }

        /**
         * Collects display names of selected members other than the current user, taken from
         * FamilyMemberCache, preferring the real name over getMName; ids missing from the cache
         * are skipped, so an all-unknown list is handled like an empty one.
         */
        public String getMembersText(boolean plurality, boolean isParent) {
            StringBuffer memberNames = new StringBuffer();
            for (String id : selectedMembers) {
                if (id == null || !id.equals(UserSession.getUserId() + "")) {
                    IMember member = FamilyMemberCache.getInstance().getMember(id);
                    if (member != null) {
                        memberNames.append(member.getReallyName() == null ? member.getMName() : member.getReallyName());
                        memberNames.append(Global.getStringResource(R.string.separate_comma));
                    }
                }
            }
            String format = "";
            if (memberNames.length() > 0) { //有成员
                // Deletes one character of the trailing separator: the last character, or the
                // second-to-last one in an English locale.
                memberNames.deleteCharAt(Global.isEnglishLocale() ? memberNames.length() - 2 : memberNames.length() - 1);
                format = Global.getFormattedString(plurality ? R.string.format_share_these : R.string.format_share_only, memberNames);
            } else {
                // With no names to show, the parents wording is used only when isParent is true
                // and the family has a partner; otherwise the no-one text is returned.
                boolean hasParter = FamilyMemberCache.getInstance().hasPartner();
                if (isParent && hasParter) {
                    format = Global.getFormattedString(plurality ? R.string.format_share_these : R.string.format_share_only, Global.getStringResource(R.string.separate_parents));
                } else {
                    format = Global.getStringResource(plurality ? R.string.share_no_one_plurality : R.string.share_no_one);
                }
            }
            return format;
        }

        /**
         * Checks run in order: types 0, 1 and 4 map to fixed labels first; then type 2, or a list
         * whose single entry is the current user's id, gives the myself label. For example, type 3
         * with selectedMembers equal to just the current user id yields the myself text. Any other
         * case returns either the generic shared-with label or a list of member names.
         */
        public String buildPermissionLabel(boolean plurality) {
            if (privacyType == 0) {
                return Global.getStringResource(R.string.visible_everyone);
            } else if (privacyType == 1) {
                return Global.getStringResource(R.string.visible_only_me);
            } else if (privacyType == 4) {
                return Global.getStringResource(R.string.visible_parents_only);
            } else if (privacyType == 2 || (selectedMembers.size() == 1 && selectedMembers.get(0) != null && selectedMembers.get(0).equals(UserSession.getUserId() + ""))) {
                return Global.getStringResource(R.string.visible_value_myself);
            } else {
                return plurality ? Global.getStringResource(R.string.visible_shared_with) : getMembersText(true,this.isEmptyAllowed);
            }
        }

        /**
         * Always passes true, so this label never lists member names.
         */
        public String getPermissionLabel() {
            return buildPermissionLabel(true);
        }

        /**
         * Returns null unless the type is custom (3), and also when both lists are empty;
         * otherwise ids come first, then names, comma-joined with the last comma removed, e.g.
         * members [a, b] and names [c] give "a,b,c".
         */
        public String getCustomMemberIds() {
            String result = null;
            if (privacyType == 3) {
                StringBuilder builder = new StringBuilder();

                for (String memberId : selectedMembers) {
                    builder.append(memberId);
                    builder.append(",");
                }

                for(String name : selectedNames){
                    builder.append(name);
                    builder.append(",");
                }

                if (builder.length() > 0) {
                    result = builder.substring(0, builder.length() - 1);
                }
            }
            return result;
        }

        public boolean containsMember(String memberId) {
            return selectedMembers != null && selectedMembers.contains(memberId);
        }

        /**
         * Adds an id only if it is absent, creating the list on first use, so ids are not
         * duplicated.
         */
        public void addMember(String memberId) {
            if (!this.containsMember(memberId)) {
                if (this.selectedMembers == null) {
                    this.selectedMembers = new ArrayList<>();
                }
                this.selectedMembers.add(memberId);
            }
        }

        /**
         * Any toggle switches the type to custom, even when it removes the last member.
         */
        public void toggleMember(String memberId) {
            privacyType = 3;
            if (this.selectedMembers == null) {
                this.selectedMembers = new ArrayList<>();
            }
            if (this.containsMember(memberId)) {
                this.selectedMembers.remove(memberId);
            } else {
                this.selectedMembers.add(memberId);
            }
        }

        /**
         * 保存额选择的分享的用户的id
         */
        public void saveMemberDefaults() {
            if (selectedMembers != null && !selectedMembers.isEmpty()) {
                String memberJson = new Gson().toJson(selectedMembers);
                PreferenceStore.getInstance().putString("mission_default_permission_members", memberJson);
            } else {
                PreferenceStore.getInstance().remove("mission_default_permission_members");
            }
            savePrivacyDefaults();
        }

        /**
         * 保存本次选择的隐私权限
         */
        public final void savePrivacyDefaults() {
            // Stores both the numeric code and its name, the latter via getPrivacyString.
            PreferenceStore.getInstance().putInt("mission_default_permission_type", this.privacyType);
            PreferenceStore.getInstance().putString("PrivacySpinner_privacy", this.getPrivacyString());
        }

        /**
         * Inverse of setPrivacyFromString; -1 and other unknown codes come out as "public".
         */
        public String getPrivacyString() {
            switch (this.privacyType) {
                case 2:
                    return "myself";
                case 1:
                    return "private";
                case 3:
                    return "custom";
                case 4:
                    return "parents";
                default:
                    return "public";
            }
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            return super.clone();
        }

        /**
         * Null is treated as an empty string, which falls to public (0), as does any unknown name.
         */
        public void setPrivacyFromString(String var) {
            if (var == null){
                var = "";
            }
            switch (var) {
                case "private":
                    this.privacyType = 1;
                    break;
                case "parents":
                    this.privacyType = 4;
                    break;
                case "custom":
                    this.privacyType = 3;
                    break;
                case "myself":
                    this.privacyType = 2;
                    break;
                case "public":
                default:
                    this.privacyType = 0;
                    break;
            }
        }
    }

    /**
     * Adjusts the caller's own object before cloning it, and only the first matching rule applies:
     * family on the US version turns public into private, non-family turns private into public,
     * and without share rights parents becomes myself on the US version or public elsewhere. Codes
     * outside 0 to 4, such as the -1 left by the constructors, then become 1 on the US version or
     * 0 elsewhere; for example -1 outside the US version becomes 0.
     */
    public static void launchForResult(ComponentActivity activity, UploadPermission upp, boolean allowedParent, boolean allowedShare) {
        if (upp == null)
            return;
        if(allowedParent && Global.isUsVersion() && upp.privacyType == 0){
            upp.privacyType = 1;
        }else if(!allowedParent && upp.privacyType == 1){
            upp.privacyType = 0;
        }else if(!allowedShare && upp.privacyType == 4){
            upp.privacyType = Global.isUsVersion()? 2: 0;
        }

        if(upp.privacyType < 0 || upp.privacyType > 4){
            if(Global.isUsVersion()){
                upp.privacyType = 1;
            }else {
                upp.privacyType = 0;
            }
        }

        Intent intent = new Intent(activity, PigUploadPermissionActivity.class);
        intent.putExtra(INTENT_KEY_IS_PARENT, allowedParent);
        intent.putExtra(INTENT_KEY_AVAILABLE_SHARE_PARENT, allowedShare);
        // Posting a clone lets the activity edit its own object; if posting fails the activity
        // still starts, finds no event, shows an error toast and finishes.
        try {
            EventBus.getDefault().postSticky(upp.clone());
        } catch (Throwable e) {
            e.printStackTrace();
        }
        activity.startActivityForResult(intent, 130);
    }

    /**
     * Derives both flags from the current member, so with no current member both are false; the
     * privacy adjustment matches launchForResult.
     */
    public static void launchForMember(AppCompatActivity context, UploadPermission upp) {
        IMember cur = FamilyMemberCache.getInstance().getCurrentMember();
        boolean allowedParent = cur != null && cur.isOurFamily();
        boolean allowedShare = cur != null && cur.isParent();

        if(allowedParent && Global.isUsVersion() && upp.privacyType == 0){
            upp.privacyType = 1;
        }else if(!allowedParent && upp.privacyType == 1){
            upp.privacyType = 0;
        }else if(!allowedShare && upp.privacyType == 4){
            upp.privacyType = Global.isUsVersion()? 2: 0;
        }

        if(upp.privacyType < 0 || upp.privacyType > 4){
            if(Global.isUsVersion()){
                upp.privacyType = 1;
            }else {
                upp.privacyType = 0;
            }
        }

        launchActivity(context, upp, allowedParent, allowedShare);
    }

    /**
     * Starts the screen without adjusting privacyType, so callers pass a value that has already
     * been checked.
     */
    public static void launchActivity(AppCompatActivity activity, UploadPermission upp, boolean allowedParent, boolean allowedShare) {
        if (upp == null)
            return;

        Intent intent = new Intent(activity, PigUploadPermissionActivity.class);
        intent.putExtra(INTENT_KEY_IS_PARENT, allowedParent);
        intent.putExtra(INTENT_KEY_AVAILABLE_SHARE_PARENT, allowedShare);
        try {
            EventBus.getDefault().postSticky(upp.clone());
        } catch (Throwable e) {
            e.printStackTrace();
        }
        activity.startActivityForResult(intent, 130);
    }

    /**
     * Carries allowedParent and is read back into isFamily.
     */
    private static final String INTENT_KEY_IS_PARENT = "isFamily";
    /**
     * Carries allowedShare and is read back into isParent.
     */
    private static final String INTENT_KEY_AVAILABLE_SHARE_PARENT = "isParent";

    /**
     * Clone taken from the sticky event; the adapter edits it and saveAndFinish posts it back.
     */
    public UploadPermission permission;
    public PigUploadPermissionAdapter adapter;
    public boolean isFamily;
    public boolean isParent;

    @BindView(R.id.root)
    ViewGroup root;
    @BindView(R.id.rv)
    RecyclerView mRV;
    @BindView(R.id.tv_change_all_privacy)
    TextView changeAllPrivacyTextView;

    @Override
    public int onCreateBase() {
        return R.layout.activity_pig_upload_permission;
    }

    @Override
    public void getIntentDataInActivityBase(Bundle savedInstanceState) {
        // Removing the sticky event also clears it, so a later launch cannot pick up a stale
        // object; it is null when nothing was posted.
        permission = (UploadPermission) EventBus.getDefault().removeStickyEvent(UploadPermission.class);
        // Defaults to true when the extra is missing, while isParent below defaults to false.
        isFamily = getIntent().getBooleanExtra(INTENT_KEY_IS_PARENT, true);
        isParent = getIntent().getBooleanExtra(INTENT_KEY_AVAILABLE_SHARE_PARENT, false);
    }

    @Override
    public void initActivityBaseView() {
        setTitle(R.string.visible_title);
        // Without a permission object there is nothing to edit, so the screen closes with an error
        // toast.
        if (permission == null) {
            ToastHelper.show(R.string.error_data_invalidate);
            finish();
            return;
        }

        if(permission.canChangeAll){
            changeAllPrivacyTextView.setVisibility(View.VISIBLE);
        }else {
            changeAllPrivacyTextView.setVisibility(View.GONE);
        }

        mRV.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PigUploadPermissionAdapter(permission, isFamily, isParent);
        // A single member gets its own relations loaded; for several ids, the cached members and
        // their ids are passed as lists in the same order, and an id missing from the cache adds a
        // null member.
        if (permission.memberIds.length == 1) {
            adapter.loadRelations(permission.memberIds[0]);
        } else {
            List<IMember> members = new ArrayList<>();
            List<String> ids = new ArrayList<>();

            for (String id : permission.memberIds) {
                members.add(FamilyMemberCache.getInstance().getMember(id));
                ids.add(id);
            }

            adapter.loadAllRelations(members, ids);
        }
        mRV.setAdapter(adapter);
        // Sharing-group and member-selection switches are applied after the adapter is attached,
        // from the permission's flags.
        adapter.setGroupEnabled(permission.isShareable);
        adapter.setMemberSelectable(permission.isAllowedEdit);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_select, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Saving happens before the super call, and finish is already requested by then.
        if (item.getItemId() == R.id.menu_select) {
            saveAndFinish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void loadDataOnCreate() {
    }

    @OnClick(R.id.tv_change_all_privacy)
    public void clickChangeAllPrivacy(View view){
        // -1 means no baby was set, so the current member's baby is used; with no current member
        // -1 is passed on unchanged.
        if(permission.babyId == -1){
            IMember member = FamilyMemberCache.getInstance().getCurrentMember();
            if(member != null)
                permission.babyId = member.getBabyId();
        }
        ChangeAllPrivacyActivity.start4(this,permission.babyId);
    }

    /**
     * Posts the same edited object, not a clone, as sticky for the caller to collect after the
     * result arrives, then stores it as the next default before returning RESULT_OK.
     */
    public final void saveAndFinish() {
        EventBus.getDefault().postSticky(permission);
        // 记住这一次选择的情况
        permission.saveMemberDefaults();
        setResult(RESULT_OK);
        finish();
    }
}
