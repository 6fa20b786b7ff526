/*
 * Lets the user pick family members other than themselves, up to a given number, and returns their
 * ids to the calling fragment. start passes the preselection and title as a sticky SelectionEvent,
 * and the limit as the "maxSelect" extra. On start the activity reads the event, fills the list
 * from FamilyMemberCache and lets ChooseBabyAdapter track the choice. Confirming through the menu
 * item returns the ids joined with commas under "memberId" with RESULT_OK.
 */
package com.seltanex.soltefen.views.my_info.choosebaby;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.BaseActivityV2;
import com.seltanex.soltefen.helper.ext.WindowInsetsExtKt;
import com.seltanex.soltefen.models.IMember;

import app.babies.FamilyMemberCache;
import app.dialog.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import eventbus.EventHub;
import selection.SelectionEvent;

public class ChooseBabyActivity extends BaseActivityV2 {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    public ChooseBabyAdapter adapter;

    /**
     * Null when no SelectionEvent has been posted; the title and preselection then fall back to
     * defaults.
     */
    public SelectionEvent selectionEvent;

    /**
     *
     * @param maxSelect 最多选择人数
     * @param selectedMembers 已选择成员
     */
    public static void start(Fragment activity, int maxSelect, List<IMember> selectedMembers, String title) {
        // The preselection and title travel as a sticky event, not as intent extras. Without a
        // list, an empty event with no title replaces any earlier one.
        if(selectedMembers != null) {
            EventHub.getDefault().postSticky(new SelectionEvent(selectedMembers, title));
        } else {
            EventHub.getDefault().postSticky(new SelectionEvent(new ArrayList<IMember>(), null));
        }

        Intent intent = new Intent(activity.getContext(), ChooseBabyActivity.class);
        intent.putExtra("maxSelect", maxSelect);
        // The result comes back to the fragment's onActivityResult under request code 1201.
        activity.startActivityForResult(intent, 1201);
    }

    @Override
    public int onCreateBase() {
        return R.layout.activity_choose_baby;
    }

    @Override
    public void getIntentDataInActivityBase(Bundle savedInstanceState) {
        selectionEvent = (SelectionEvent) EventHub.getDefault().getSticky(SelectionEvent.class);
    }

    @Override
    public void initActivityBaseView() {
        // A null title, which start posts when no list was given, falls back to the default title.
        if (selectionEvent !=null && selectionEvent.title!=null) {
            setTitle(selectionEvent.title);
        } else {
            setTitle(R.string.bind_baby_title);
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        View appbar = findViewById(R.id.app_bar);
        WindowInsetsExtKt.applyTopInset(appbar);
    }

    @Override
    public void loadDataOnCreate() {

        // Without an event the adapter starts with nothing selected.
        List<IMember> selected = new ArrayList<>();
        if(selectionEvent != null) {
            selected = selectionEvent.members;
        }

        List<IMember> all = new ArrayList<>();
        List<IMember> babies = FamilyMemberCache.getInstance().getShownMembers();
        // A null or empty cache leaves the list empty, and the current user is never offered.
        if (babies != null && babies.size() > 0) {
            for (IMember member: babies) {
                if(!member.isMyself()) {
                    all.add(member);
                }
            }
        }

        // A missing "maxSelect" extra means a limit of 1.
        adapter = new ChooseBabyAdapter(all, getIntent().getIntExtra("maxSelect", 1), selected);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_skip, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The skip item acts as confirmation, and it returns a result only when at least one
        // member is selected.
        if (item.getItemId() == R.id.item_skip) {

            List<IMember> selectedMembers = adapter.getSelectedMembers();

            if (selectedMembers != null && !selectedMembers.isEmpty()) {

                // Each id is followed by a comma, so ids 3 and 7 give "3,7," or "7,3," with a
                // trailing comma; the order comes from the adapter's hash set and is not fixed.
                StringBuilder memberIds = new StringBuilder();
                for (IMember m : selectedMembers) {
                    memberIds.append(m.getMId()).append(",");
                }

                Intent data = new Intent();
                data.putExtra("memberId", memberIds.toString());

                setResult(Activity.RESULT_OK, data);
                finish();

            } else {

                ToastUtils.showToastRes(R.string.select_baby_need_choose_one);

            }
        }

        return super.onOptionsItemSelected(item);
    }
}
