/*
 * Shows a list of babies to pick from, in a dialog that the back key and outside touches do not
 * close in the usual way. The caller's item-click listener receives each pick, and the dialog does
 * not act on it. When the list is null or empty, or when back is pressed, the dialog dismisses
 * itself and also finishes the host activity.
 */
package com.seltanex.soltefen.controls;

import com.seltanex.soltefen.widgets.DialogForSolteFen;

import android.app.Activity;
import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.ListView;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.adapters.SelectBabyAdapter;
import com.seltanex.soltefen.models.Baby;

import java.util.List;

public class DialogPickBuddyPost extends DialogForSolteFen{
    private ListView listView;
    private SelectBabyAdapter selectBabyAdapter;
    private AdapterView.OnItemClickListener onItemClickListener;
    private List<Baby> babyList;
    private Activity mActivity;

    public DialogPickBuddyPost(Activity activity,AdapterView.OnItemClickListener itemClickListener,List<Baby> babyList){
        super(activity, R.style.theme_dialog_transparent2);
        this.onItemClickListener=itemClickListener;
        this.mActivity=activity;
        this.babyList=babyList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(false);//不能通过返回键取消
        setFocusDismiss(false);//不能点击外部取消
        setNoButton();
        setTitle(Global.getString(R.string.dlg_pick_baby_post));
        setContentView(R.layout.dialog_select_baby_post);
        // Global is initialized with the host activity before the adapter is built from that
        // activity.
        Global.initialize(mActivity);
        listView= (ListView) findViewById(R.id.listView);
        selectBabyAdapter=new SelectBabyAdapter(mActivity,babyList);
        // A null or empty list closes the dialog and finishes the activity at once, so no empty
        // list is shown.
        if(babyList==null||babyList.size()==0){
            dealNoBaby();
        }else{
            listView.setAdapter(selectBabyAdapter);
        }
        listView.setOnItemClickListener(onItemClickListener);
    }

    @Override
    public void onBackPressed() {
        // Back is the only user exit besides the empty-list case. It dismisses the dialog and
        // finishes the host activity before the base back handling runs.
        dealNoBaby();
        super.onBackPressed();
    }

    private void dealNoBaby(){
        dismiss();
        mActivity.finish();
    }
}
