/*
 * Shows a dialog listing babies, reports the one picked to a listener and closes. The list comes
 * from the constructor or, when that list is empty, from the babies of direct-line family members
 * marked as own family. processData builds the adapter and click handling on the ListView that
 * initView found, so initView has to run first. The static showDialog helpers create, wire and
 * show the dialog in one call.
 */
package com.seltanex.soltefen.views.shop;

import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.FragmentManager;

import com.google.android.gms.common.util.CollectionUtils;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.BaseDialog;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import app.dialog4.BabyListAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class GalteTraDialog extends BaseDialog{
    ListView ll;

    private DialogListener mListener;

    public void setListener(DialogListener l){
        mListener = l;
    }

    public interface DialogListener{
        void onBabySelected(Baby baby);
    }
    /**
     * Babies shown in the list, in adapter order; filled in processData when empty.
     */
    private List<Baby> babyDataList;

    public GalteTraDialog(){
        babyDataList = new ArrayList<Baby>();
    }

    public GalteTraDialog(List<Baby> babyDataList){
        this.babyDataList = new ArrayList<>();
        // The passed list replaces the fresh one, so it is the list that processData may fill and
        // that clicks read from.
        this.babyDataList = babyDataList;
    }

    @Override
    public int getLayoutInflate() {
        return R.layout.baby_select_dialog;
    }

    @Override
    public void initView(View v) {
        super.initView(v);
        ll = (ListView) v.findViewById(R.id.baby_select_ll);

    }
    @Override
    public boolean removeDimAmount(){
        return false;
    }
    @Override
    public void processData() {
        super.processData();

        // Only an empty list is filled from family data; a supplied non-empty list is used as it
        // is.
        if(CollectionUtils.isEmpty(babyDataList)){
            Collection<IMember> familyList = MemberProvider.getInstance().getMyDirectLineFamily();
            if (!CollectionUtils.isEmpty(familyList)) {
                for (IMember iMember : familyList) {
                    // Members outside the own family, and members without a Baby, are skipped.
                    if (iMember.isOurFamily()) {
                        Baby bm = iMember.getBaby();
                        if (bm != null) {
                            babyDataList.add(bm);
                        }
                    }
                }
            }
        }

        BabyListAdapter adapter = new BabyListAdapter();
        adapter.setItems(babyDataList);
        ll.setAdapter(adapter);
        // The clicked position indexes babyDataList directly, matching the order given to the
        // adapter. The dialog closes after every pick, with or without a listener.
        ll.setOnItemClickListener((parent, view, position, id) -> {
            if (mListener != null) {
                mListener.onBabySelected(babyDataList.get(position));
            }
            dismiss();
        });
    }


    public static void showDialog(FragmentManager fm, GalteTraDialog.DialogListener l){
        GalteTraDialog dialog = new GalteTraDialog();
        dialog.setListener(l);
        dialog.show(fm);
    }

    public static void showDialog(List<Baby> babyDataList, FragmentManager fm, GalteTraDialog.DialogListener l){
        GalteTraDialog dialog = new GalteTraDialog(babyDataList);
        dialog.setListener(l);
        dialog.show(fm);
    }
}
