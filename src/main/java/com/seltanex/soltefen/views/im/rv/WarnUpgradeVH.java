/*
 * A standalone list row, not derived from the chat base holder, that shows one line of upgrade
 * warning text.
 */
package com.seltanex.soltefen.views.im.rv;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltanex.soltefen.R;

public class WarnUpgradeVH extends RecyclerView.ViewHolder {
    @BindView(R.id.tv_warn_upgrade)
    TextView tvWarnUpgrade;

    public WarnUpgradeVH(@NonNull View itemView) {
        super(itemView);
        // Binding at construction fills tvWarnUpgrade, so setData can be called right away.
        ButterKnife.bind(this, itemView);
    }

    public void setData(String upgradeText) {
        tvWarnUpgrade.setText(upgradeText);
    }
}
