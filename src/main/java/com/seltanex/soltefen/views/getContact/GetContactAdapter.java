/*
 * Backs a contact-picker list of PeopleSelectModel rows shown in SimplePeopleFrame views, with a
 * selection set keyed by case-insensitive email. updateDatasource records the first row index of
 * each header code, and getPositionForCharSection uses that map to turn an index character into a
 * list position. Row clicks are passed on to the frame's check box, and selection changes arrive
 * in onSelectedChange. That method adds or removes the person and, when invites are needed, opens
 * a RelativeDialog that sets the relation or undoes the selection. Rows whose email is in the
 * added or pending lists are disabled and labelled.
 */
package com.seltanex.soltefen.views.getContact;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.adapters.CommonAdapter;
import com.seltanex.soltefen.adapters.CommonCheckBoxWithNavAdapter;
import com.seltanex.soltefen.controls.RelativeDialog;
import com.seltanex.soltefen.controls.SimplePeopleFrame;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.PeopleSelectModel;
import com.seltanex.soltefen.views.impl.activity.ActivityBaseHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import me.garvanor.foundation.helper.LogHelper;

public class GetContactAdapter extends CommonAdapter<PeopleSelectModel> implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, SimplePeopleFrame.CheckBoxForSelectPeople{
    public GetContactActivity getContactActivity;
    public CompoundButton.OnCheckedChangeListener mOnCheckedChangeListener;
    public LayoutInflater mInflater;
    /**
     * Copied from the activity once, in the constructor, so later changes to the activity's flags
     * do not reach this adapter.
     */
    boolean isMulSelect = false;
    protected Vector<PeopleSelectModel> selectedPeopleSms;
    /**
     * Emails of people already added and of people with pending requests; while a list is null, no
     * row is disabled on its account.
     */
    protected List<String> addedList;
    protected List<String> pendingList;
    boolean needInvite = false;
    /**
     * Relation key preset in the invite dialog and used for the relation until the dialog
     * completes.
     */
    final String DefaultFamilyRelation = "family";
    public GetContactAdapter(GetContactActivity getContactActivity, List<PeopleSelectModel> peopleList, CompoundButton.OnCheckedChangeListener checkedChangeListener) {
        super(getContactActivity, peopleList);
        mOnCheckedChangeListener = checkedChangeListener;
        this.getContactActivity = getContactActivity;
        mInflater = LayoutInflater.from(getContactActivity);
        isMulSelect = getContactActivity.isSelectMul;
        needInvite = getContactActivity.needInvite;
        selectedPeopleSms = new Vector<>();
    }
    public void setPendingList(List<String> pList) {
        pendingList = pList;
    }
    public void setAddedList(List<String> aList) {
        addedList = aList;
    }
    /**
     * Keeps a model when text is a case-sensitive substring of its email or name, or matches its
     * pinyin; empty text keeps every model, and a null pps leaves the current data unchanged.
     */
    public void updateDataSource(List<PeopleSelectModel> pps, String text) {
        List<PeopleSelectModel> filterPeople = new ArrayList<>();
        if (pps != null) {
            for (PeopleSelectModel model : pps) {
                if (model.getEmail().contains(text) || model.getName().contains(text) || StringHelper.IsMatch(model.pinyin, text)) {
                    filterPeople.add(model);
                }
            }
            updateDatasource(filterPeople);
        }
    }
    @Override
    public void updateDatasource(List<PeopleSelectModel> datas) {
        // Rebuilt on each update and keeps only the first index seen per header code, so letters
        // A, A, B give {header(A)=0, header(B)=2}; this marks section starts only when datas is
        // already grouped by letter.
        flattenedData = new HashMap<>();
        for (int index = 0; datas != null && index < datas.size(); index++) {
            PeopleSelectModel model = datas.get(index);
            if (!TextUtils.isEmpty(model.getLetter())) {
                Integer sortCode = CommonCheckBoxWithNavAdapter.charToHeader(model.getLetter().charAt(0));
                if (!flattenedData.containsKey(sortCode)) {
                    flattenedData.put(sortCode, index);
                }
            }
        }
        super.updateDatasource(datas);
    }

    /**
     * Header code to the first row index with that code; filled only by updateDatasource.
     */
    protected HashMap<Integer, Integer> flattenedData;
    @Override
    public int getCount() {
        return peopleList.size();
    }
    @Override
    public Object getItem(int position) {
        return peopleList.get(position);
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rootView;
        PeopleSelectModel model = peopleList.get(position);
        if (convertView == null) {
            // A new frame is created only when there is no view to recycle, and the cast below
            // relies on recycled views always being frames made here.
            rootView = new SimplePeopleFrame(mContext, null);
        } else {
            rootView = convertView; 
        }

        SimplePeopleFrame simpleItemFrame  = (SimplePeopleFrame) rootView;
        ViewHelper.setListViewBackGround(simpleItemFrame, peopleList.size(), position);
        simpleItemFrame.setSimplePeopleFrame(this, model, isMulSelect);

        simpleItemFrame.setOnClickListener(this);
        simpleItemFrame.setOnClickListenerWithCheckBox(true);
        simpleItemFrame.setOnCheckedChangeListenerDefine(this);

        // Added wins over pending when an email is in both lists, and list membership is an exact,
        // case-sensitive match.
        if (addedList != null && addedList.contains(model.getEmail())) {
            simpleItemFrame.setEnabled(false);
            simpleItemFrame.setRightState(Global.getString(R.string.btn_added));
        } else if (pendingList != null && pendingList.contains(model.getEmail())) {
            simpleItemFrame.setEnabled(false);
            simpleItemFrame.setRightState(Global.getString(R.string.btn_requested));
        } else {
            // Resets enabled state and label because a recycled frame may still show a previous
            // row's disabled state.
            simpleItemFrame.setEnabled(true);
            simpleItemFrame.setRightState("");
        }

        return rootView;
    }
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onSelectedChange(final PeopleSelectModel model, boolean checked) {
        // The person is selected before the dialog opens, so cancelling must remove them again;
        // completing stores the chosen relation on the model and refreshes the rows.
        if (checked) {
            addSelectedUser(model);
            if (needInvite) {
                RelativeDialog relativeInp = new RelativeDialog(mContext, R.style.theme_dialog_transparent2, 1, new RelativeDialog.OnRelativeClickListener() {
                    String localFamilyRelation = DefaultFamilyRelation; // default used when no relation is picked

                    @Override
                    public void onRelativeOnCompleted(long hutProfileId, String familyRelation) {
                        localFamilyRelation = familyRelation;
                        String relation = StringHelper.getRelationVisibleByKey(localFamilyRelation);
                        LogHelper.e("H6c", localFamilyRelation + "===" + relation);

                        model.relation = localFamilyRelation;
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onRelativeOnCancel(long hutProfileId, String value) {
                        removeSelectedUser(model);
                        notifyDataSetChanged();
                    }
                });
                relativeInp.setRelationship(DefaultFamilyRelation);
                relativeInp.show();
            }

            // Runs whether or not the invite dialog was shown.
            hideKeyboard();
        } else {
            removeSelectedUser(model);
            notifyDataSetChanged();
        }
    }
    public void restoreKeyboard(){
        if (getContactActivity.txtSearch.isFocused())
            ActivityBaseHelper.showInput(getContactActivity, getContactActivity.txtSearch);
    }
    public void hideKeyboard(){
        if (getContactActivity.txtSearch.isFocused())
            ActivityBaseHelper.hideSoftInput(getContactActivity, getContactActivity.txtSearch);
    }
    @Override
    public boolean isSelected(PeopleSelectModel people) {
        // Linear scan comparing emails case-insensitively, so two models with the same email count
        // as one person.
        for (PeopleSelectModel p : getSelectedPeople()) {
            if (people.getEmail().equalsIgnoreCase(p.getEmail()))
                return true;
        }
        return false;
    }
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        // Only forwards the event; with no listener given, check changes are ignored here.
        if (mOnCheckedChangeListener != null)
            mOnCheckedChangeListener.onCheckedChanged(compoundButton, checked);
    }

    /**
     * Returns the live vector, so callers that change it change this adapter's selection.
     */
    public Vector<PeopleSelectModel> getSelectedPeople() {
        return selectedPeopleSms;
    }
    public int getCheckedCount() {
        return getSelectedPeople().size();
    }
    public boolean isSelectedPeople (PeopleSelectModel p) {
        for (PeopleSelectModel o : getSelectedPeople()) {
            if (p.getEmail().equalsIgnoreCase(o.getEmail()))
                return true;
        }
        return false;
    }
    /**
     * Skips a person whose email is already selected, so the selection never holds duplicate
     * emails.
     */
    public void addSelectedUser(PeopleSelectModel p) {
        if (!isSelectedPeople(p))
            getSelectedPeople().add(p);
    }
    public void removeSelectedUser(PeopleSelectModel p) {
        // Removes at most one entry, the first email match. The break is needed because the
        // for-each would throw ConcurrentModificationException if it went on after the removal.
        for (PeopleSelectModel model : getSelectedPeople()) {
            if (p.getEmail().equalsIgnoreCase(model.getEmail())) {
                getSelectedPeople().remove(model);
                break;
            }
        }
    }
    @Override
    public void onClick(View view) {
        // Relies on the clicked view's tag holding a SimplePeopleFrame, which then toggles its own
        // check box.
        SimplePeopleFrame b = (SimplePeopleFrame) view.getTag();
        b.clickCheckBox();
    }
    public int getPositionForCharSection(char c) {
        Integer sectionIndex = CommonCheckBoxWithNavAdapter.charToHeader(c);
        // For header 0, returns the last row whose header is non-zero, or 0 if there is none.
        if (sectionIndex == 0) {
            for (int i = peopleList.size() - 1; i >= 0; i--) {
                if(!TextUtils.isEmpty(peopleList.get(i).getLetter())
                        && CommonCheckBoxWithNavAdapter.charToHeader(peopleList.get(i).getLetter().charAt(0)) != sectionIndex) {
                    return i;
                }
            }
            return 0;
        }
        // Otherwise returns the start of the nearest section at or below sectionIndex. For
        // example, a request for 5 with only 3 and 8 present gives the start of 3. The upward loop
        // to 27 is used only when no lower section exists.
        for (int i = sectionIndex; i >= 0; i--) {
            if (flattenedData.containsKey(i)) {
                return flattenedData.get(i);
            }
        }
        for (int i = sectionIndex; i <= 27; i++) {
            if (flattenedData.containsKey(i)) {
                return flattenedData.get(i);
            }
        }
        return 0;
    }
}
