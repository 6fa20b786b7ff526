/*
 * Shows a child's vaccination schedule and lets the user toggle whether each schedule row's
 * vaccines are done. The subject is the family member looked up by user_id; otherwise it is a baby
 * from the baby_id extra or the current baby. Wherever both are checked, the member wins. On
 * create with a network connection, an update file can first trigger age-based bulk marking before
 * the remote fetch. Server records are saved locally and the list is always refilled from local
 * storage, which posts message 1 to the handler. Taps mark or reset all of a row's ids on an IO
 * thread and post message 2. The adapter class and the id source both follow useNewAdapter, and
 * the casts rely on them matching.
 */
package com.seltanex.soltefen.views.baby.vaccine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.helper.DateUtils2;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.repository.server.factory.ServerApi;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.repository.server.factory.NormalServerFactory;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.soltefen.th_base.thread.ThreadHelper;

import app.babies.BabyCache;
import app.babies.FamilyMemberCache;
import app.network.ServerCallback;
import app.db2.PermissionDialogStrings;
import network.NetworkUtils;
import com.seltanex.soltefen.widgets.THToast;
import app.vaccine.VaccineSchedule2;
import app.vaccine.VaccineScheduleAdapter;
import app.vaccine.VaccineScheduleAdapter2;

import java.io.File;
import java.util.Date;
import java.util.List;

public class VaccinesMainActivity extends ActivityBase implements AdapterView.OnItemClickListener {

    public ListView listView;
    public View headerView;
    public boolean useNewAdapter;
    public BaseAdapter adapter;
    public Baby baby;
    public IMember member;
    /**
     * Written on an IO thread by loadLocalVaccines and read when the handler processes message 1.
     */
    public List vaccineList;
    /**
     * Nulled in onDestroy, so background work that finishes later posts nothing.
     */
    public VaccineHandler handler;
    /**
     * Set when any load or bulk update starts and cleared only by message 1; onItemClick ignores
     * taps while it is true.
     */
    public boolean loading;

    /**
     * A member's birthday is a millisecond value wrapped in a Date. Without a member, baby must be
     * non-null, which loadDataOnCreate ensures before anything calls this.
     */
    private Date getBirthDate() {
        return member != null ? new Date(member.getMBirthday()) : baby.getBirthday();
    }

    /**
     * Used as the suffix of the update file's name.
     */
    private String getMemberOrBabyId() {
        return member != null ? member.getMId() : baby.id + "";
    }

    /**
     * Only user_id is put in the intent, so baby_id reads as 0 and the current baby is used when
     * no member matches.
     */
    public static void start(Context context, String userId) {
        Intent intent = new Intent(context, VaccinesMainActivity.class);
        intent.putExtra("user_id", userId);
        context.startActivity(intent);
    }

    /**
     * Builds a record flagged as vaccinated for the member's baby id, or else baby.id. It is saved
     * locally before and after the server call. No date is set on the record.
     */
    public final void markVaccinated(int vid) {
        VaccinesItemBean vi;
        if (member != null) {
            vi = new VaccinesItemBean(member.getBabyId(), vid, true);
        } else {
            vi = new VaccinesItemBean(baby.id, vid, true);
        }
        PermissionDialogStrings.getInstance().save(vi);
        ServerApi.updateVaccine(vi);
        PermissionDialogStrings.getInstance().save(vi);
    }

    /**
     * If neither subject exists, babyId is -1. Both outcomes go through callback: success saves
     * the records and reloads, and failure reloads from local storage. Either way the flow ends in
     * message 1.
     */
    public final void fetchRemoteRecords() {
        loading = true;
        long babyId;
        if (member != null) {
            babyId = member.getBabyId();
        } else {
            babyId = baby != null ? baby.id : -1;
        }
        NormalServerFactory.getVaccinesInfoFromServer(babyId, new THDataCallback<List<VaccinesItemBean>>() {
            @Override
            public void dataLoadSuccess(int code, List<VaccinesItemBean> data) {
                callback.onSuccess(code, data);
            }

            @Override
            public void dataLoadFail(int code, ServerError error) {
                callback.onError(code, error);
            }
        });
    }

    /**
     * The query runs on an IO thread, and message 1 hands the result to the adapter on the
     * handler's thread.
     */
    public final void loadLocalVaccines() {
        loading = true;
        ThreadHelper.runOnIO(new Runnable() {
            @Override
            public void run() {
                if (member != null) {
                    vaccineList = PermissionDialogStrings.getInstance().getVaccinesByBabyId(member.getBabyId());
                } else {
                    vaccineList = PermissionDialogStrings.getInstance().getVaccinesByBabyId(baby.id);
                }
                if (handler != null) {
                    handler.sendEmptyMessage(1);
                }
            }
        });
    }

    // Marks every vaccine due before the child's current age (in months) as done, then drops the update file.
    public final void applyUpdateFile(File updateFile) {
        loading = true;
        // Each threshold below is strict and the blocks do not exclude one another. With ages[0] =
        // 12 on the new schedule, the >11 block and every lower block run, while >14 and above do
        // not.
        int[] ages = DateUtils2.getMonthsAndDays(getBirthDate(), new Date());
        if (useNewAdapter) {
            if (ages[0] > 83) {
                markVaccinated(1093);
            }
            if (ages[0] > 71) {
                markVaccinated(1100);
                markVaccinated(1071);
            }
            if (ages[0] > 26) {
                markVaccinated(1092);
            }
            if (ages[0] > 17) {
                markVaccinated(1081);
                markVaccinated(1023);
            }
            if (ages[0] > 14) {
                markVaccinated(1090);
                markVaccinated(1091);
            }
            if (ages[0] > 11) {
                markVaccinated(1060);
                markVaccinated(1070);
                markVaccinated(1080);
                markVaccinated(1033);
            }
            if (ages[0] > 5) {
                markVaccinated(1002);
                markVaccinated(1022);
                markVaccinated(1032);
                markVaccinated(1042);
                markVaccinated(1050);
                markVaccinated(1051);
            }
            if (ages[0] > 3) {
                markVaccinated(1021);
                markVaccinated(1031);
                markVaccinated(1041);
            }
            if (ages[0] > 1) {
                markVaccinated(1020);
                markVaccinated(1030);
                markVaccinated(1040);
            }
            if (ages[0] > 0) {
                markVaccinated(1001);
                markVaccinated(1010);
                markVaccinated(1000);
            }
        } else {
            // Older schedule: with ages[0] = 36, the >35 block and all lower blocks run, but >47
            // does not.
            if (ages[0] > 215) {
                markVaccinated(52);
                markVaccinated(71);
            }
            if (ages[0] > 167) {
                markVaccinated(51);
            }
            if (ages[0] > 143) {
                markVaccinated(13);
            }
            if (ages[0] > 107) {
                markVaccinated(111);
            }
            if (ages[0] > 71) {
                markVaccinated(50);
                markVaccinated(82);
                markVaccinated(101);
            }
            if (ages[0] > 47) {
                markVaccinated(33);
            }
            if (ages[0] > 35) {
                markVaccinated(91);
                markVaccinated(110);
            }
            if (ages[0] > 23) {
                markVaccinated(81);
            }
            if (ages[0] > 17) {
                markVaccinated(90);
                markVaccinated(43);
                markVaccinated(100);
            }
            if (ages[0] > 11) {
                markVaccinated(80);
            }
            if (ages[0] > 8) {
                markVaccinated(61);
            }
            if (ages[0] > 7) {
                markVaccinated(70);
            }
            if (ages[0] > 5) {
                markVaccinated(12);
                markVaccinated(60);
            }
            if (ages[0] > 4) {
                markVaccinated(42);
            }
            if (ages[0] > 3) {
                markVaccinated(32);
                markVaccinated(41);
            }
            if (ages[0] > 2) {
                markVaccinated(31);
                markVaccinated(40);
            }
            if (ages[0] > 1) {
                markVaccinated(30);
            }
            if (ages[0] > 0) {
                markVaccinated(11);
                markVaccinated(10);
                markVaccinated(20);
            }
        }
        // Only the file's existence is checked here, and it is deleted after all marking calls
        // return. The fetch that follows reloads the list and clears loading through message 1.
        updateFile.delete();
        fetchRemoteRecords();
    }

    @Override
    public void getIntentDataInActivityBase(Bundle savedInstanceState) {
        // A missing or non-positive baby_id falls back to the current baby. The member lookup by
        // user_id may return null.
        long sid = getIntent().getLongExtra("baby_id", 0);
        if (sid > 0) {
            baby = BabyCache.getInstance().getBaby(sid);
        } else {
            baby = BabyCache.getInstance().getCurrentBaby();
        }
        member = FamilyMemberCache.getInstance().getMember(getIntent().getStringExtra("user_id"));
    }

    @Override
    public void initActivityBaseView() {
        getHeaderHelper().setTitleRes(R.string.vaccinations_title);
        // Created before loadDataOnCreate starts any work that posts to it.
        handler = new VaccineHandler();
        headerView = LayoutInflater.from(this).inflate(R.layout.layout_vaccines_header, null);
        listView = (ListView) findViewById(R.id.listView);
        // The header occupies list position 0 for every tap index computed later.
        listView.addHeaderView(headerView);
        listView.setOnItemClickListener(this);
        // This flag picks the adapter class, the id source used for taps, and the thresholds in
        // applyUpdateFile.
        useNewAdapter = Global.isTaiwanLocale();
    }

    @Override
    public void loadDataOnCreate() {
        // With no subject, every later lookup of baby or member would fail, so the screen closes
        // at once.
        if (baby == null && member == null) {
            finish();
            return;
        }
        if (useNewAdapter) {
            adapter = new VaccineScheduleAdapter2(this, baby, member);
        } else {
            adapter = new VaccineScheduleAdapter(this, baby, member);
        }
        listView.setAdapter(adapter);
        // Hidden by message 1 once the local list is loaded.
        showDataLoadProgressDialog();
        if (NetworkUtils.isNetworkActive()) {
            // Path is the external storage root plus "/vaccine_update_file.log" plus the id; for
            // an id of "42" the name ends in "vaccine_update_file.log42".
            final File updateFile = new File(Environment.getExternalStorageDirectory().getPath() + "/vaccine_update_file.log" + getMemberOrBabyId());
            if (updateFile.exists()) {
                // Bulk marking runs off the main thread because every id triggers local saves and
                // a server call.
                ThreadHelper.runOnIO(() -> this.applyUpdateFile(updateFile));
            } else {
                fetchRemoteRecords();
            }
        } else {
            // Offline, the list comes only from records already stored locally.
            loadLocalVaccines();
        }
    }

    @Override
    public int onCreateBase() {
        return R.layout.vaccines_main_activity;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the static caches used for looking up vaccine ids by row.
        VaccinesChineseHelper.recycled();
        VaccineSchedule2.clearCache();
        this.handler = null;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        if (!NetworkUtils.isNetworkActive()) {
            THToast.show(R.string.error_network);
        } else if (position < 2) {
        } else {
            // Positions 0 and 1 do nothing, and taps are dropped while loading. For position 3 the
            // adapter row index is 2.
            if (!this.loading) {
                // The list header takes position 0
                final int index = position - 1;
                if (index < 0) {
                    return;
                }
                this.showDataLoadProgressDialog();
                ThreadHelper.runOnIO(new Runnable() {
                    @Override
                    public void run() {
                        // The row's current state sets the direction: a done row has all its ids
                        // reset, and any other row has all its ids marked.
                        boolean isV = VaccinesMainActivity.this.useNewAdapter ? ((VaccineScheduleAdapter2) VaccinesMainActivity.this.adapter).isVaccinated(index) : ((VaccineScheduleAdapter) VaccinesMainActivity.this.adapter).isVaccinated(index);
                        int[] vaccineIds;
                        int length;
                        int i;
                        int vid;
                        if (isV) {
                            if (VaccinesMainActivity.this.useNewAdapter) {
                                vaccineIds = VaccineSchedule2.getVaccineIds(index);
                            } else {
                                vaccineIds = VaccinesChineseHelper.getVaccineIdsByIndex(index);
                            }
                            length = vaccineIds.length;
                            int i2 = 0;
                            while (i2 < length) {
                                vid = vaccineIds[i2];
                                if (VaccinesMainActivity.this.member != null) {
                                    // Each record is reset locally first, then the server gets the
                                    // unvaccinated record.
                                    PermissionDialogStrings.getInstance().resetVaccinated(vid, VaccinesMainActivity.this.member.getBabyId());
                                    ServerApi.updateVaccine(new VaccinesItemBean(VaccinesMainActivity.this.member.getBabyId(), vid, false));
                                } else {
                                    PermissionDialogStrings.getInstance().resetVaccinated(vid, VaccinesMainActivity.this.baby.id);
                                    ServerApi.updateVaccine(new VaccinesItemBean(VaccinesMainActivity.this.baby.id, vid, false));
                                }
                                i2++;
                            }
                            if (VaccinesMainActivity.this.useNewAdapter) {
                                ((VaccineScheduleAdapter2) VaccinesMainActivity.this.adapter).unmarkVaccinated(index);
                            } else {
                                ((VaccineScheduleAdapter) VaccinesMainActivity.this.adapter).unmarkVaccinated(index);
                            }
                        } else {
                            if (VaccinesMainActivity.this.useNewAdapter) {
                                vaccineIds = VaccineSchedule2.getVaccineIds(index);
                            } else {
                                vaccineIds = VaccinesChineseHelper.getVaccineIdsByIndex(index);
                            }
                            i = 0;
                            length = vaccineIds.length;
                            // Each id goes through markVaccinated, so it is saved locally and sent
                            // to the server one at a time before the adapter row is updated.
                            while (i < length) {
                                vid = vaccineIds[i];
                                markVaccinated(vid);
                                i++;
                            }
                            if (VaccinesMainActivity.this.useNewAdapter) {
                                ((VaccineScheduleAdapter2) VaccinesMainActivity.this.adapter).markVaccinated(index);
                            } else {
                                ((VaccineScheduleAdapter) VaccinesMainActivity.this.adapter).markVaccinated(index);
                            }
                        }
                        // Message 2 refreshes the list and hides the dialog but leaves loading
                        // alone; it was already false, since the tap only proceeds then.
                        if (VaccinesMainActivity.this.handler != null) {
                            VaccinesMainActivity.this.handler.sendEmptyMessage(2);
                        }
                    }
                });
            }
        }
    }

    /**
     * Receives the result of fetchRemoteRecords. Success stores every returned record and then
     * reloads, and an error falls back to local records. Both routes end in loadLocalVaccines.
     */
    public final ServerCallback callback = new ServerCallback() {
        @Override
        public void onSuccess(int code, final Object data) {
            saveRecords(code, (List) data);
        }

        @Override
        public void onError(int code, ServerError err) {
            VaccinesMainActivity.this.loadLocalVaccines();
        }

        public void saveRecords(int code, final List data) {
            ThreadHelper.runOnIO(new Runnable() {
                @Override
                public void run() {
                    // Saves run on an IO thread, and the reload starts only after all of them have
                    // finished.
                    for (VaccinesItemBean vi : (List<VaccinesItemBean>) data) {
                        PermissionDialogStrings.getInstance().save(vi);
                    }
                    VaccinesMainActivity.this.loadLocalVaccines();
                }
            });
        }
    };

    /**
     * What 1 means the local list is ready: the adapter is refilled and loading is cleared. What 2
     * means a tap finished: only a redraw is done. Other codes are ignored.
     */
    public class VaccineHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    if (VaccinesMainActivity.this.useNewAdapter) {
                        ((VaccineScheduleAdapter2) VaccinesMainActivity.this.adapter).loadVaccinations(VaccinesMainActivity.this.vaccineList);
                    } else {
                        ((VaccineScheduleAdapter) VaccinesMainActivity.this.adapter).setVaccines(VaccinesMainActivity.this.vaccineList);
                    }
                    VaccinesMainActivity.this.adapter.notifyDataSetChanged();
                    VaccinesMainActivity.this.hideProgressDialog();
                    // This is the only place loading is cleared, which reopens taps in
                    // onItemClick.
                    VaccinesMainActivity.this.loading = false;
                    return;
                case 2:
                    VaccinesMainActivity.this.adapter.notifyDataSetChanged();
                    VaccinesMainActivity.this.hideProgressDialog();
                    return;
                default:
                    return;
            }
        }
    }
}
