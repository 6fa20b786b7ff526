/*
 * Shows contacts (PeopleSelectModel items) in a sectioned RecyclerView list and works out, for
 * each row, its registered label and the state of its invite button. setServerContacts fills a
 * static map that every adapter instance shares. bindData reads that map together with
 * selectedEmails, selfMember, telephoneMode and FamilyMemberCache, using each model's getEmail()
 * value as the key. Section headers come from getSortPosition: a row shows its letter when its
 * position equals the index returned for its first letter. Tapping invite passes the row's model
 * to the OnInviteListener and sets the hosting activity's result to OK.
 */
package com.seltanex.soltefen.views.familytree.create.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.PeopleSelectModel;
import com.seltanex.soltefen.repository.server.factory.FamilyServerFactory;
import com.raldevio.shop.R;

import app.adapter.HeaderFooterAdapter;
import app.viewholder.ContextViewHolder;
import app.babies.FamilyMemberCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class ContactAdapter extends HeaderFooterAdapter {

    /**
     * Static, so entries added through one adapter are visible to every ContactAdapter and stay
     * until a later setServerContacts call gets an empty or null result. Keys are each sub-bean's
     * phone value.
     */
    public static HashMap serverContacts = new HashMap();
    /**
     * Values are matched against each model's getEmail(); a match disables the invite button and
     * switches its text and background.
     */
    public List selectedEmails = new ArrayList();
    public OnInviteListener listener;
    public String contactType;
    public boolean telephoneMode;
    public IMember selfMember;

    public ContactAdapter() {
        super();
    }

    public void setListener(OnInviteListener list) {
        this.listener = list;
    }

    public void setContactType(String type) {
        contactType = type;
        // The check ignores case, so "Telephone" also enables the mode, while a null or empty type
        // leaves it false. The invite button is visible only in this mode.
        telephoneMode = !TextUtils.isEmpty(contactType) && "telephone".equalsIgnoreCase(contactType);
    }

    public void setServerContacts(FamilyServerFactory.ContactFromServerBean serverContacts) {
        // A non-empty list adds to the map without removing earlier keys, and a repeated phone
        // keeps the last sub-bean. A null bean, a null list or an empty list clears the whole map.
        if(serverContacts != null && serverContacts.list != null && serverContacts.list.size() > 0) {
            for(FamilyServerFactory.ContactFromServerSubBean subBean : serverContacts.list) {
                ContactAdapter.serverContacts.put(subBean.phone, subBean);
            }
        }else{
            ContactAdapter.serverContacts.clear();
        }
        // Rebinds every row so the registered labels follow the updated map.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(2131558880, parent, false);
        return new ContactHolder(itemView);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position, Object item) {
        PeopleSelectModel model = (PeopleSelectModel) item;
        bindContact(holder, position, model);
    }

    /**
     * Returns the index in items of the first entry whose upper-cased letter starts with
     * mSectionIndex, or -1 if none does. Entries with a null or empty letter are skipped. Example:
     * for letters b, C, c and mSectionIndex 'C', the loop skips index 0 ('B') and returns 1.
     */
    public int getSortPosition(int mSectionIndex) {
        // '*' jumps to the top of the list
        if(mSectionIndex == '*')
            return 0;

        for (int i = 0; i < items.size(); i++) {
            String sortStr = ((PeopleSelectModel) items.get(i)).letter;
            if (!TextUtils.isEmpty(sortStr))
            {
                // Upper-casing lets a lower-case letter match an upper-case section character.
                char firstChar = sortStr.toUpperCase(Locale.CHINESE).charAt(0);
                if (firstChar == mSectionIndex) {
                    return i;
                }
            }
        }

        return -1;
    }

    public HashMap getServerContacts(){
        return serverContacts;
    }

    public void bindContact(RecyclerView.ViewHolder holder, int position, PeopleSelectModel model) {
        ((ContactHolder) holder).bindData(this, position, model);
    }

    public interface OnInviteListener {
        /**
         * Receives the model of the row whose invite view was tapped.
         */
        void onInvite(PeopleSelectModel model);
    }

    public static class ContactHolder extends ContextViewHolder {
        @BindView(R.id.letter)
        TextView sortKeyTV;
        @BindView(R.id.name)
        TextView nameTV;
        @BindView(R.id.number)
        TextView numberTV;
        @BindView(R.id.divide_strip)
        View divideView;
        @BindView(R.id.invite)
        TextView inviteBtn;
        @BindView(R.id.tvRegisteredSolteFen)
        TextView tvRegisteredSolteFen;
        public PeopleSelectModel model;
        public ContactAdapter adapter;

        public ContactHolder(View itemView) {
            super(itemView);
        }

        /**
         * adapter and model are stored before the null check, so inviteClick always sees the
         * latest binding. A null model leaves every view as the previous binding set it.
         */
        public void bindData(final ContactAdapter adapter, int pos, final PeopleSelectModel model) {
            this.model = model;
            this.adapter = adapter;

            if(model == null)
                return;

            if(adapter.telephoneMode) {
                this.inviteBtn.setVisibility(View.VISIBLE);
            }else {
                this.inviteBtn.setVisibility(View.GONE);
            }

            // The label is shown when the server map holds this row's getEmail() value. The cache
            // branch below can also force it visible.
            if(ContactAdapter.serverContacts.containsKey(model.getEmail())){
                tvRegisteredSolteFen.setVisibility(View.VISIBLE);
            }else{
                tvRegisteredSolteFen.setVisibility(View.GONE);
            }

            // Reset on each bind so the flag is true only when the cache lookup below finds a
            // member.
            model.isOnlyShareBaby = false;

            IMember member = FamilyMemberCache.getInstance().getMemberByPhone(model.getEmail());
            boolean isSelected = false;
            // There are three cases: a cached family member, the user's own number (compared
            // case-insensitively with selfMember's phone), and any other contact. The first and
            // last cases use selectedEmails to choose between enabled and disabled text and
            // background. The own-number case is always disabled and has no background.
            if(member != null) {
                isSelected = adapter.selectedEmails.contains(model.getEmail());
                this.inviteBtn.setEnabled(!isSelected);
                this.inviteBtn.setText(!isSelected ? 2131951801 : 2131954350);
                this.inviteBtn.setBackgroundResource(isSelected ? 2131231224 : 2131231235);
                model.isOnlyShareBaby = true;
                tvRegisteredSolteFen.setVisibility(View.VISIBLE);
            }else{
                if(adapter.selfMember != null && !TextUtils.isEmpty(adapter.selfMember.getMPhone()) && adapter.selfMember.getMPhone().equalsIgnoreCase(model.getEmail())) {
                    this.inviteBtn.setEnabled(false);
                    this.inviteBtn.setText(2131954331);
                    this.inviteBtn.setBackground(null);
                }else {
                    isSelected = adapter.selectedEmails.contains(model.getEmail());
                    this.inviteBtn.setEnabled(!isSelected);
                    this.inviteBtn.setText(!isSelected ? 2131951652 : 2131954350);
                    this.inviteBtn.setBackgroundResource(isSelected ? 2131231224 : 2131231235);
                }
            }

            // Example: for rows with letters a, a, b, getSortPosition('A') returns 0, so row 0
            // shows the letter header while row 1 shows the divider. Row 2 returns 2 and gets a
            // header.
            if (pos == adapter.getSortPosition(model.letter.toUpperCase(Locale.CHINESE).charAt(0))) {
                sortKeyTV.setVisibility(View.VISIBLE);
                divideView.setVisibility(View.GONE);
            } else {
                divideView.setVisibility(View.VISIBLE);
                sortKeyTV.setVisibility(View.GONE);
            }

            sortKeyTV.setText(model.letter.toUpperCase(Locale.CHINESE));
            nameTV.setText(model.getName());

            // placeholder entries show a fixed label instead of a number
            if(model.getAvatarId() == -9999 || model.getAvatarId() == -9998){
                numberTV.setText(Global.getStringResource(2131953713));
            }else{
                numberTV.setText(model.getEmail());
            }
        }

        @OnClick(R.id.invite)
        public void inviteClick(final View view) {
            // The listener is called only when a model is bound and a listener is set, but the
            // activity result is set to OK on every tap. The view's context must be an
            // AppCompatActivity for the cast to succeed.
            if (model != null && null != adapter.listener)
                adapter.listener.onInvite(model);

            ((AppCompatActivity)view.getContext()).setResult(Activity.RESULT_OK);
        }
    }

}
