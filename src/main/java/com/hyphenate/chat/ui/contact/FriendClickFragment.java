/*
 * Shows the members handed over by SelectAtMemberActivity, filters them as the user types, and
 * returns the chosen one. loadDataOnCreate takes the activity's members list as dataSource and
 * connects the adapter, the click listener and the search watcher. After each edit the watcher
 * runs ListFilter, whose publishResults swaps the adapter's data on the UI thread. A tap posts the
 * member as a sticky EventBus event, sets RESULT_OK with the activity's index, and finishes the
 * activity.
 */
package com.hyphenate.chat.ui.contact;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ListView;

import butterknife.Bind;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.models.GroupMember;
import com.seltanex.soltefen.views.impl.fragment.FragmentBase;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class FriendClickFragment extends FragmentBase implements AdapterView.OnItemClickListener {

    @Bind(R.id.txtSearch)
    EditText txtSearch;

    @Bind(R.id.listView)
    ListView listView;

    /**
     * This becomes the activity's own list, not a copy; ListFilter copies it before filtering.
     */
    public List<GroupMember> dataSource = new ArrayList<>();
    private FriendClickAdapter mAdapter;

    /**
     * Last text sent to the filter; the check below is case-insensitive, so typing "ann" after
     * "Ann" does not filter again, which matches the filter's own case-insensitive matching.
     */
    String lastText = "";
    protected TextWatcher filterTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String text = s.toString();

            // The adapter is created only in loadDataOnCreate, so edits made before that are
            // ignored and lastText stays unchanged.
            if (mAdapter != null && mAdapter.getFilter() != null && text != null && text.equalsIgnoreCase(lastText) == false) {
                mAdapter.getFilter().filter(text);
                lastText = text;
            }
        }
    };

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {

    }

    @Override
    public int onCreateBase() {
        return R.layout.friend_click_fragment;
    }

    @Override
    protected void initActivityBaseView() {

    }

    @Override
    protected void loadDataOnCreate() {
        // Works only when the host is SelectAtMemberActivity and its members list is not null;
        // otherwise the host activity is finished.
        if(getActivity() != null && getActivity()instanceof SelectAtMemberActivity && ((SelectAtMemberActivity)getActivity()).members != null) {
            dataSource = ((SelectAtMemberActivity) getActivity()).members;
            // The adapter gets the same list object as dataSource, so both start out showing every
            // member.
            mAdapter = new FriendClickAdapter(FriendClickFragment.this, getActivity(), dataSource);
            listView.setAdapter(mAdapter);
            listView.setOnItemClickListener(this);
            txtSearch.addTextChangedListener(filterTextWatcher);
        }else{
            getActivity().finish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(getActivity()instanceof SelectAtMemberActivity){
            // The position indexes the rows currently shown, which after a search are the filtered
            // list.
            EventBus.getDefault().postSticky(mAdapter.getItem(position));
            // Sends back the index the activity received, under the same "index" key.
            getActivity().setResult(Activity.RESULT_OK, new Intent().putExtra("index", ((SelectAtMemberActivity)getActivity()).index));
            getActivity().finish();
        }
    }

    /**
     * Case-insensitive substring filter over member names; the dataSource field is captured when
     * the filter is constructed.
     */
    public class ListFilter extends Filter {
        public List<GroupMember> dataSource = FriendClickFragment.this.dataSource;

        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            // Lower-cased with the default locale, the same way each name is below, so "AN" and
            // "an" match the same names.
            String prefixString = prefix.toString().toLowerCase(Locale.getDefault());
            FilterResults results = new FilterResults();
            ArrayList<GroupMember> values = null;
            if(dataSource == null){
                values = new ArrayList<>();
            }else{
                values = new ArrayList<>(dataSource);
            }

            if ((prefix != null) && (prefix.toString().length() > 0)) {
                final ArrayList<GroupMember> newValues = new ArrayList<>();
                synchronized (this) {
                    for (GroupMember item : values) {
                        String key;
                        key = item.getName();
                        boolean ok = true;
                        // Members with an empty name are dropped whenever a search is typed; for
                        // example "An" keeps "Ann" and "Diana" and drops "Bob".
                        if (TextUtils.isEmpty(key)
                                || key.toLowerCase(Locale.getDefault()).contains(prefixString) == false
                                || ok == false) {
                            continue;
                        }
                        newValues.add(item);
                    }
                    results.count = newValues.size();
                    results.values = newValues;
                }
            } else {
                // An empty search returns a fresh copy of every member.
                synchronized (this) {
                    results.count = values.size();
                    results.values = new ArrayList<>(values);
                }
            }
            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // publishResults runs on the UI thread; the adapter then shows the filtered list until
            // the next filter run.
            if (mAdapter != null) {
                mAdapter.setData((List<GroupMember>) results.values);
                mAdapter.notifyDataSetChanged();
            }
        }

    }
}
