/*
 * Shows a list dialog of the babies found among the cached timeline members that belong to the
 * user's own family, and passes the tapped baby to a listener. `show` creates the dialog, attaches
 * the listener and displays it. `loadData` then fills `babies` and binds it to `listView` through
 * a `BabyListAdapter`, so `onViewInflated` must already have set `listView`. A tap reads the baby
 * at the same position in `babies` and dismisses the dialog.
 */
package galtetra;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import app.babies.FamilyMemberCache;
import app.support.BaseDialogFragment;

import com.google.android.gms.common.util.CollectionUtils;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.IMember;

import app.dialog4.BabyListAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class GalteTraDialog extends BaseDialogFragment {

    /**
     * Serves both as the adapter's items and as the lookup for clicks, so adapter rows and list
     * indexes match one to one.
     */
    public List<Baby> babies;
    public ListView listView;
    public OnBabySelectedListener listener;

    /**
     * The listener is set before `showDialog`, so it is already in place when the first click can
     * arrive.
     */
    public static void show(FragmentManager fm, OnBabySelectedListener listener) {
        GalteTraDialog dialog = new GalteTraDialog();
        dialog.setOnBabySelectedListener(listener);
        dialog.showDialog(fm);
    }

    public GalteTraDialog() {
        babies = new ArrayList<>();
    }

    @Override
    public int getLayoutId() {
        return 2131558607;
    }

    @Override
    public void onViewInflated(@NonNull View layout) {
        super.onViewInflated(layout);
        listView = layout.findViewById(R.id.listView);
    }

    @Override
    public void loadData() {
        super.loadData();
        // The list is filled only while empty, so a second `loadData` call rebinds the existing
        // babies instead of adding duplicates.
        if (CollectionUtils.isEmpty(babies)) {
            Collection<IMember> members = FamilyMemberCache.getInstance().getTimelineMembers();
            if (!CollectionUtils.isEmpty(members)) {
                for (IMember member : members) {
                    // Members outside the family, and family members with a null baby, are
                    // skipped; an empty or null member collection leaves the list empty.
                    if (member.isOurFamily()) {
                        Baby baby = member.getBaby();
                        if (baby != null) {
                            babies.add(baby);
                        }
                    }
                }
            }
        }

        BabyListAdapter adapter = new BabyListAdapter();
        adapter.setItems(babies);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this::onItemClicked);
    }

    @Override
    public boolean isDimEnabled() {
        return false;
    }

    /**
     * The position maps straight into `babies` because the adapter was given this same list. The
     * dialog closes even when no listener is set.
     */
    public final void onItemClicked(AdapterView<?> parent, View view, int position, long id) {
        if (listener != null) {
            listener.onBabySelected(babies.get(position));
        }
        dismiss();
    }

    public void setOnBabySelectedListener(OnBabySelectedListener listener) {
        this.listener = listener;
    }

    public interface OnBabySelectedListener {
        void onBabySelected(Baby baby);
    }
}
