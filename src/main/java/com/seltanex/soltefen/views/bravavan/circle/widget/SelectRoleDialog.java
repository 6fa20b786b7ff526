package com.seltanex.soltefen.views.bravavan.circle.widget;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.seltanex.soltefen.views.invite.dialogs.FamilyPermissionDialog;

/**
 * Entry point for picking the role a family member gets for a baby, as the invite screens and
 * the family request dialog call it. The picker itself is {@link FamilyPermissionDialog} (manager
 * or uploader); the chosen role key ("can_manage" or "can_upload") is passed on to the listener.
 */
public final class SelectRoleDialog {

    /** Told the role key the user picked. */
    public interface OnRoleSelectedListener {
        void onRoleSelected(String roleKey);
    }

    private SelectRoleDialog() {
    }

    /**
     * Shows the role picker over context, which must be a FragmentActivity. The picker starts with
     * nothing checked, whatever currentRoleKey is: the user has to pick a role before OK.
     */
    public static void showDialog(Context context, String currentRoleKey, OnRoleSelectedListener listener) {
        if (!(context instanceof FragmentActivity)) {
            return;
        }
        FamilyPermissionDialog.show(((FragmentActivity) context).getSupportFragmentManager(), permission -> {
            if (listener != null) {
                listener.onRoleSelected(permission);
            }
        });
    }
}
