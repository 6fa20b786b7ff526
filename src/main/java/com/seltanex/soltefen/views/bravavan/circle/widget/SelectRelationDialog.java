package com.seltanex.soltefen.views.bravavan.circle.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;

import com.seltanex.soltefen.views.bravavan.circle.bean.RelationshipBean;

import java.util.List;

/**
 * Picker of the relation a family member has to the baby, as the family request dialog calls it:
 * one row per entry of {@link RelationshipBean#getRelation()} (the family relations, then fans),
 * the current relation checked. A tap reports the entry and closes the picker.
 */
public final class SelectRelationDialog {

    /** Told the relation the user picked. */
    public interface OnRelationSelectedListener {
        void onRelationSelected(RelationshipBean.Item item);
    }

    private SelectRelationDialog() {
    }

    public static void showDialog(Context context, String currentRelationKey, OnRelationSelectedListener listener) {
        final List<RelationshipBean.Item> items = new RelationshipBean().getRelation();
        String[] names = new String[items.size()];
        int checked = -1;
        for (int i = 0; i < items.size(); i++) {
            RelationshipBean.Item item = items.get(i);
            names[i] = item.relation;
            if (checked < 0 && TextUtils.equals(item.relation_key, currentRelationKey)) {
                checked = i;
            }
        }
        new AlertDialog.Builder(context)
                .setSingleChoiceItems(names, checked, (dialog, which) -> {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onRelationSelected(items.get(which));
                    }
                })
                .show();
    }
}
