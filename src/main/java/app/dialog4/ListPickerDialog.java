/*
 * Dialog that lists babies with BabyListAdapter and passes each row click to the listener given at
 * construction. Back presses and outside touches cannot cancel it. Closing it through
 * dismissAndFinish also finishes the host activity, so the dialog and the activity end together. A
 * null or empty list closes both as soon as the dialog is created.
 */
package app.dialog4;

import android.app.Activity;
import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.ListView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.widgets.DialogForSolteFen;

import java.util.List;

public class ListPickerDialog extends DialogForSolteFen {

    public final AdapterView.OnItemClickListener itemClickListener;

    public ListView listView;
    public final Activity activity;

    public final List items;
    public BabyListAdapter adapter;
    public ListPickerDialog(Activity activity, AdapterView.OnItemClickListener listener, List items) {
        super(activity, R.style.SSMDialogTheme);
        this.itemClickListener = listener;
        this.activity = activity;
        this.items = items;
    }

    /**
     * Dismisses first and then finishes the activity, so the activity never outlives a dialog that
     * was closed this way.
     */
    public final void dismissAndFinish()
    {
        this.dismiss();
        activity.finish();
    }

    @Override
    public void onBackPressed() {
        // A back press always ends the host activity as well as the dialog.
        dismissAndFinish();
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both cancel routes are turned off, so the dialog stays open until dismissAndFinish runs
        // or the click listener acts.
        setCancelable(false);
        setTouchOutsideCancelable(false);
        setHaveTitle(true);
        setTitleText(Global.getStringResource(R.string.Tips));

        setContentView(R.layout.activity_push_baby_selection);
        listView = (ListView) findViewById(R.id.lv_baby);
        // Passing the activity gives the adapter a Context, so it uses its own inflater for rows.
        adapter = new BabyListAdapter(activity, items);
        // An empty or null list never reaches the ListView; the dialog and the activity close at
        // once.
        if (items == null || items.size() == 0) {
            dismissAndFinish();
        } else {
            listView.setAdapter(adapter);
        }
        // The listener is attached on both branches, including after an early dismiss.
        listView.setOnItemClickListener(itemClickListener);
    }

}
