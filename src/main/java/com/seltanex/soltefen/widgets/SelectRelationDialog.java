package com.seltanex.soltefen.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.views.familytree.create.adapter.SimpleRelationAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Dialog listing the relation keys (R.array.relationships_keys) a new family member can have to
 * the baby. A tap reports the relation to the listener, first as clicked, then as picked, and
 * closes the dialog; the close button closes it without a pick. No existing member is chosen
 * here, so the member id passed on is 0.
 */
public class SelectRelationDialog extends Dialog {

    /** Set by callers that open the dialog from the relationship cells of LayoutGetRelationship. */
    public boolean fromRelationshipLayout;

    /** Which caller flow opened the dialog, as passed to the constructor. */
    public final int type;

    private final OnRelationPickListener listener;
    private SimpleRelationAdapter adapter;

    public interface OnRelationPickListener {
        /** The relation was chosen; the dialog is closing. */
        void onRelationPicked(long memberID, String relation);

        /** A relation row was tapped, before it is reported as picked. */
        void onRelationClicked(long memberID, String relation);
    }

    public SelectRelationDialog(Context context, int themeResId, int type, OnRelationPickListener listener) {
        super(context, themeResId);
        this.type = type;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_relation_new);
        setCanceledOnTouchOutside(true);

        TextView titleTv = findViewById(R.id.title_tv);
        if (titleTv != null) {
            titleTv.setText(R.string.select_relation_to_profile);
        }
        View closeBtn = findViewById(R.id.close_btn);
        if (closeBtn != null) {
            closeBtn.setOnClickListener(v -> dismiss());
        }

        List<String> relations = new ArrayList<>(Arrays.asList(Global.getStringArray(R.array.relationships_keys)));
        adapter = new SimpleRelationAdapter();
        adapter.setData(relations);
        adapter.setOnItemClickListener((position, item) -> onRelationClicked((String) item));

        RecyclerView relationRv = findViewById(R.id.relation_rv);
        relationRv.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        relationRv.setAdapter(adapter);
    }

    private void onRelationClicked(String relation) {
        adapter.setSelectedRelation(relation);
        adapter.notifyDataSetChanged();
        if (listener != null) {
            listener.onRelationClicked(0, relation);
            listener.onRelationPicked(0, relation);
        }
        dismiss();
    }
}
