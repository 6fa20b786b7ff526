package com.seltanex.soltefen.views.milestone.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.AppCompatBaseActivity;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.repository.db.dba.GrowthDaoOfflineDBA;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.views.album.dataHelper.DataProcessHelper;
import com.seltanex.soltefen.views.milestone.bean.GrowthEvent;
import com.seltanex.soltefen.views.milestone.helper.MilestoneHelper;
import com.soltefen.thcommon.thread.BaseRxSubscriber;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * "Add picture to milestone": lists the baby's milestones (growth events stored locally, newest
 * first) and adds the given uploaded moments to the one tapped, through
 * {@link MilestoneHelper#addOnLineMomentToMilestone}. Moments not uploaded yet are left out.
 */
public class GrowthListDialog extends Dialog {

    private final List<GrowthEvent> events = new ArrayList<>();
    private final ArrayAdapter<String> adapter;
    private AppCompatBaseActivity activity;
    private String momentIds;
    private long babyId;

    public GrowthListDialog(Context context) {
        super(context);
        setTitle(Global.getString(R.string.add_pic_to_milestone));
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<String>());
        ListView listView = new ListView(context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> addTo(events.get(position)));
        setContentView(listView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** One moment, to be added to the milestone of its baby. */
    public void setMoment(AppCompatBaseActivity activity, NMoment moment) {
        this.activity = activity;
        this.babyId = moment != null ? moment.baby_id : BabyProvider.getInstance().getCurrentBabyId();
        HashSet<String> ids = new HashSet<>();
        if (moment != null && !TextUtils.isEmpty(moment.id)) {
            ids.add(moment.id);
        }
        this.momentIds = StringHelper.getStringFromSet(ids);
    }

    /** Several moments of the current baby (local client ids are mapped to server ids). */
    public void setMomentIds(AppCompatBaseActivity activity, HashSet<String> selectedIds) {
        this.activity = activity;
        this.babyId = BabyProvider.getInstance().getCurrentBabyId();
        this.momentIds = StringHelper.getStringFromSet(DataProcessHelper.coverClientMomentIdToMomentId(selectedIds));
    }

    @Override
    public void show() {
        super.show();
        Observable.just(babyId)
                .subscribeOn(Schedulers.io())
                .map(id -> GrowthDaoOfflineDBA.getInstance().getAllDataByBabyId(id))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<List<GrowthEvent>>() {
                    @Override
                    public void onNext(List<GrowthEvent> list) {
                        events.clear();
                        adapter.clear();
                        if (list != null) {
                            for (GrowthEvent ge : list) {
                                events.add(ge);
                                adapter.add(titleOf(ge));
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    private static String titleOf(GrowthEvent ge) {
        if (!TextUtils.isEmpty(ge.caption)) return ge.caption;
        if (ge.icon != null && !TextUtils.isEmpty(ge.icon.title)) return ge.icon.title;
        return "";
    }

    private void addTo(GrowthEvent ge) {
        dismiss();
        if (activity == null || ge == null || TextUtils.isEmpty(momentIds)) {
            return;
        }
        // MilestoneHelper hides this dialog when the server answers.
        activity.showWaitingUncancelDialog();
        new MilestoneHelper(activity).addOnLineMomentToMilestone(ge, momentIds);
    }
}
