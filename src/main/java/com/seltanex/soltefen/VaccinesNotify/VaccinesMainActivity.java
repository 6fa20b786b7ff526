/*
 * Shows a baby's vaccination table as a clickable list and keeps each vaccine's done flag in step
 * between the local VaccinesDBA store and the server. On create it picks a Taiwan or Chinese
 * adapter from Global.isTaiwan(), then either fetches server data or, offline, reads only the
 * local store; when a marker file exists it first marks vaccines done in bulk by age. Work is
 * handed to ThreadHelper.runOnPrimeThread, and results come back as ThisHandler messages that feed
 * the adapter and hide the progress dialog. The isLoadingData flag and the tmpDateSet field are
 * shared across these steps, and clicking a row toggles every vaccine id behind it.
 */
package com.seltanex.soltefen.VaccinesNotify;

import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.db.dba.VaccinesDBA;
import com.seltanex.soltefen.views.baby.vaccine.VaccinesTaiwanHelper;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.NetworkUtils;
import com.seltanex.soltefen.helper.UmengCommitHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.provider.BabyProvider;
import com.seltanex.soltefen.server.factory.NormalServerFactory;
import com.seltanex.soltefen.views.impl.activity.ActivityBase;
import com.seltanex.soltefen.widgets.THToast;
import com.soltefen.thcommon.thread.ThreadHelper;

import java.io.File;
import java.util.Date;
import java.util.List;

public class VaccinesMainActivity extends ActivityBase implements AdapterView.OnItemClickListener{

    /**
     * Message codes for ThisHandler: one delivers a fresh database read to the adapter, the other
     * only refreshes the list after a row toggle.
     */
    private static final int HANDLER_GET_DATA = 1;
    private static final int HANDLER_HIDE_LOADINGDIALOG = 2;

    private Baby mBaby;
    private ListView listView;
    private BaseAdapter mAdapter;
    /**
     * Set to null in onDestroy, so work that finishes after the activity is gone posts no message.
     */
    private ThisHandler thisHandler;
    private View headView;
    /**
     * Holds the records from the latest database read until ThisHandler passes them to the
     * adapter.
     */
    private List<VaccinesItemBean> tmpDateSet;
    /**
     * Set true by every load and cleared only when HANDLER_GET_DATA is handled; while true, row
     * clicks are ignored.
     */
    private boolean isLoadingData;

    private boolean isTaiwan;

    @Override
    protected void getIntentDataInActivityBase(Bundle b) {
        // A missing extra yields 0, so anything not above zero falls back to the current baby; a
        // looked-up baby can still be null, which loadDataOnCreate handles by finishing.
        long bid = getIntent().getLongExtra("baby_id", 0);
        if(bid > 0){
            mBaby = BabyProvider.getInstance().getBabyById(bid);
        }else {
            mBaby = BabyProvider.getInstance().getCurrentBaby();
        }
    }

    @Override
    protected void initActivityBaseView() {
        getActionbarBase().setTitle(R.string.vaccinesTable);

        thisHandler = new ThisHandler();

        // The header occupies list position 0, so onItemClick subtracts one to reach adapter
        // indexes; it is added here, before loadDataOnCreate sets the adapter.
        headView = LayoutInflater.from(this).inflate(R.layout.vaccines_table_top, null);
        listView = (ListView) findViewById(R.id.vta_listView);
        listView.addHeaderView(headView);
        listView.setOnItemClickListener(this);

        // Read once here and used for the rest of the activity's life to choose between the Taiwan
        // and Chinese adapters and helpers.
        isTaiwan = Global.isTaiwan();
    }

    @Override
    protected void loadDataOnCreate() {
        UmengCommitHelper.onEvent(this, "BabySetting_Vaccines");

        // Every later step reads mBaby.id, so with no baby the screen closes at once.
        if(mBaby == null){
            finish();
            return;
        }

        if(isTaiwan){
            mAdapter = new VaccinesTaiwanAdapter(this, mBaby);
        }else {
            mAdapter = new VaccinesChineseAdapter(this, mBaby);
        }
        listView.setAdapter(mAdapter);

        // The dialog stays up until ThisHandler handles a message from one of the load paths
        // below.
        showDataLoadProgressDialog();
        if(NetworkUtils.isNetworkAvailable()) {
            long bId = mBaby != null ? mBaby.id : BabyProvider.getInstance().getCurrentBabyId();
            // The marker file name ends with the baby id, e.g. baby 42 gives
            // ".../vaccine_update_file.log42", so the bulk marking is tracked separately per baby.
            final File file = new File(Environment.getExternalStorageDirectory().getPath() + "/vaccine_update_file.log" + bId);
            if(file.exists()) {
                ThreadHelper.runOnPrimeThread(new Runnable() {
                    @Override
                    public void run() {
                        isLoadingData = true;
                        // Mark every vaccine due before the baby's current age (in months) as done
                        int[] age = DateHelper.getMD(mBaby.getBirthday(), new Date());
                        int month = age[0];
                        // Each threshold is a strict "greater than", so a baby in Taiwan mode aged
                        // 6 months passes the 5, 3, 1 and 0 checks and gets 15 ids marked, while
                        // one aged exactly 5 months gets only the 9 ids of the lower three checks.
                        if(isTaiwan) {
                            if(month > 83){
                                addVaccineItem(1093);
                            }

                            if (month > 71) {
                                addVaccineItem(1100);
                                addVaccineItem(1071);
                            }

                            if (month > 26) {
                                addVaccineItem(1092);
                            }

                            if (month > 17) {
                                addVaccineItem(1081);
                                addVaccineItem(1023);
                            }

                            if (month > 14) {
                                addVaccineItem(1090);
                                addVaccineItem(1091);
                            }

                            if (month > 11) {
                                addVaccineItem(1060);
                                addVaccineItem(1070);
                                addVaccineItem(1080);
                                addVaccineItem(1033);
                            }

                            if (month > 5) {
                                addVaccineItem(1002);
                                addVaccineItem(1022);
                                addVaccineItem(1032);
                                addVaccineItem(1042);
                                addVaccineItem(1050);
                                addVaccineItem(1051);
                            }
                            if (month > 3) {
                                addVaccineItem(1021);
                                addVaccineItem(1031);
                                addVaccineItem(1041);
                            }
                            if (month > 1) {
                                addVaccineItem(1020);
                                addVaccineItem(1030);
                                addVaccineItem(1040);
                            }
                            if (month > 0) {
                                addVaccineItem(1001);
                                addVaccineItem(1010);
                                addVaccineItem(1000);
                            }
                        }else {
                            // Same pattern for the Chinese table: at 12 months the checks from 11
                            // down to 0 pass and 14 ids are marked.
                            if (month > 215) {
                                addVaccineItem(52);
                                addVaccineItem(71);
                            }
                            if (month > 167) {
                                addVaccineItem(51);
                            }
                            if (month > 143) {
                                addVaccineItem(13);
                            }
                            if (month > 107) {
                                addVaccineItem(111);
                            }
                            if (month > 71) {
                                addVaccineItem(50);
                                addVaccineItem(82);
                                addVaccineItem(101);
                            }
                            if (month > 47) {
                                addVaccineItem(33);
                            }
                            if (month > 35) {
                                addVaccineItem(91);
                                addVaccineItem(110);
                            }
                            if (month > 23) {
                                addVaccineItem(81);
                            }
                            if (month > 17) {
                                addVaccineItem(90);
                                addVaccineItem(43);
                                addVaccineItem(100);
                            }
                            if (month > 11) {
                                addVaccineItem(80);
                            }
                            if (month > 8) {
                                addVaccineItem(61);
                            }
                            if (month > 7) {
                                addVaccineItem(70);
                            }
                            if (month > 5) {
                                addVaccineItem(12);
                                addVaccineItem(60);
                            }
                            if (month > 4) {
                                addVaccineItem(42);
                            }

                            if (month > 3) {
                                addVaccineItem(32);
                                addVaccineItem(41);
                            }
                            if (month > 2) {
                                addVaccineItem(31);
                                addVaccineItem(40);
                            }
                            if (month > 1) {
                                addVaccineItem(30);
                            }
                            if (month > 0) {
                                addVaccineItem(11);
                                addVaccineItem(10);
                                addVaccineItem(20);
                            }
                        }
                        // Deleting the marker stops the bulk marking from running again on later
                        // opens for this baby; the network fetch then follows with the updated
                        // records.
                        file.delete();
                        getDataFromNetwork();
                    }
                });
            } else
                getDataFromNetwork();
        }
        else
            getDateFromDB();
    }

    /**
     * Either way the screen ends by reading the local store, so the list shows local state even
     * when the server call fails; on success each received item is written locally first.
     */
    private DataCallback<List<VaccinesItemBean>> callback = new DataCallback<List<VaccinesItemBean>>() {
        @Override
        public void dataLoadSuccess(final List<VaccinesItemBean> list, Object... args) {
            ThreadHelper.runOnPrimeThread(new Runnable() {
                @Override
                public void run() {
                    for(VaccinesItemBean item : list){
                            VaccinesDBA.getInstance().addVaccinesItem(item);
                    }
                    getDateFromDB();
                }
            });
        }

        @Override
        public void dataLoadFail(Object... args) {
            getDateFromDB();
        }
    };

    /**
     * mBaby is non-null here because loadDataOnCreate finishes the activity before any load when
     * it is null.
     */
    private void getDataFromNetwork(){
        isLoadingData = true;
        NormalServerFactory.getVaccinesInfoFromServer(mBaby.id, callback);
    }

    private void getDateFromDB(){
        isLoadingData = true;
        // The read result goes through the shared tmpDateSet field and a handler message rather
        // than touching the adapter directly in this Runnable.
        ThreadHelper.runOnPrimeThread(new Runnable() {
            @Override
            public void run() {
                tmpDateSet = VaccinesDBA.getInstance().getAllVaccinesInfoDataByBabyId(mBaby.id);
                if(thisHandler != null)
                    thisHandler.sendEmptyMessage(HANDLER_GET_DATA);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both helpers are recycled whichever region the screen used.
        VaccinesChineseHelper.recycled();
        VaccinesTaiwanHelper.recycled();
        thisHandler = null;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Offline, a toggle is refused with a toast, because every toggle also sends an update to
        // the server.
        if(!NetworkUtils.isNetworkAvailable()){
            THToast.show(R.string.prompt_network_off);
        }else {
            // Positions 0 and 1 do nothing, and clicks are ignored while a load is still running.
            if (position < 2 || isLoadingData) {
                return;
            }

            // Converts the list position to an adapter index by removing the header's offset, e.g.
            // position 3 gives index 2.
            final int index = position - 1;
            if (index < 0) {
                return;
            }

            showDataLoadProgressDialog();
            ThreadHelper.runOnPrimeThread(new Runnable() {
                @Override
                public void run() {
                    if(isTaiwan){
                        // A row can stand for several vaccine ids; a selected row is cleared for
                        // all of them, and an unselected row is marked for all of them.
                        if (((VaccinesTaiwanAdapter) mAdapter).isItemSelected(index)) {
                            for (int vId : VaccinesTaiwanHelper.getVaccineIdsByIndex(index)) {
                                // The record is fetched before it is deleted so its fields can
                                // still be sent to the server with vaccinated set to false.
                                VaccinesItemBean item = VaccinesDBA.getInstance().getVaccinesItemById(vId, mBaby.id);
                                VaccinesDBA.getInstance().deleteVaccineItemByVaccineId(vId, mBaby.id);
                                if (item != null) {
                                    item.vaccinated = false;
                                    NormalServerFactory.updateVaccineDataDirect(item);
                                }
                            }
                            ((VaccinesTaiwanAdapter) mAdapter).removeItemByIndex(index);
                        } else {
                            for (int vId : VaccinesTaiwanHelper.getVaccineIdsByIndex(index)) {
                                addVaccineItem(vId);
                            }
                            ((VaccinesTaiwanAdapter) mAdapter).addItemByIndex(index);
                        }
                    }else{
                        if (((VaccinesChineseAdapter) mAdapter).isItemSelected(index)) {
                            for (int vId : VaccinesChineseHelper.getVaccineIdsByIndex(index)) {
                                VaccinesItemBean item = VaccinesDBA.getInstance().getVaccinesItemById(vId, mBaby.id);
                                VaccinesDBA.getInstance().deleteVaccineItemByVaccineId(vId, mBaby.id);
                                if (item != null) {
                                    item.vaccinated = false;
                                    NormalServerFactory.updateVaccineDataDirect(item);
                                }
                            }
                            ((VaccinesChineseAdapter) mAdapter).removeItemByIndex(index);
                        } else {
                            for (int vId : VaccinesChineseHelper.getVaccineIdsByIndex(index)) {
                                addVaccineItem(vId);
                            }
                            ((VaccinesChineseAdapter) mAdapter).addItemByIndex(index);
                        }
                    }

                    // The adapter was already changed above, so this message only refreshes the
                    // list and hides the dialog; it leaves isLoadingData unchanged.
                    if(thisHandler != null)
                        thisHandler.sendEmptyMessage(HANDLER_HIDE_LOADINGDIALOG);
                }
            });
        }
    }

    /**
     * Reuses the stored record for this baby and vaccine when there is one, otherwise builds a new
     * one, then sets it as vaccinated and sends it to the server before writing it to the local
     * store.
     */
    private void addVaccineItem(int id){
        VaccinesItemBean _tmpB = VaccinesDBA.getInstance().getVaccinesItemById(id, mBaby.id);
        if (_tmpB == null)
            _tmpB = new VaccinesItemBean(mBaby.id, id, true);
        else
            _tmpB.vaccinated = true;

        NormalServerFactory.updateVaccineDataDirect(_tmpB);
        VaccinesDBA.getInstance().addVaccinesItem(_tmpB);
    }

    @Override
    public int onCreateBase() {
        // Layout the base activity inflates for this screen; it must contain the vta_listView list
        // used in initActivityBaseView.
        return R.layout.vaccines_table_activity;
    }

    /**
     * Constructed with no Looper argument in initActivityBaseView, so it handles messages on the
     * looper of the thread that created it.
     */
    private class ThisHandler extends Handler{
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case HANDLER_GET_DATA:
                    // The cast matches the adapter chosen in loadDataOnCreate, since both depend
                    // on the same isTaiwan value.
                    if(isTaiwan){
                        ((VaccinesTaiwanAdapter) mAdapter).setSelectedData(tmpDateSet);
                    }else {
                        ((VaccinesChineseAdapter) mAdapter).setSelectedData(tmpDateSet);
                    }
                    mAdapter.notifyDataSetChanged();
                    hideProgressDialog();
                    // Clearing the flag here, after the adapter has the data, is what lets row
                    // clicks through again.
                    isLoadingData = false;
                    break;
                case HANDLER_HIDE_LOADINGDIALOG:
                    mAdapter.notifyDataSetChanged();
                    hideProgressDialog();
                    break;
            }
        }
    }
}
