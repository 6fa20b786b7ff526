/*
 * Holds an add-fence template row: setData shows the template's icon and name and stores the
 * template and the count. When tapped, it refuses if the count is above 10. Otherwise an unnamed
 * template opens a name dialog, and a named one posts a GeofencePreAddEvent right away. setData
 * must have run before a click, because onClick reads the stored template.
 */
package com.seltanex.soltefen.views.pig2019.map.rv;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.views.bravavan.circle.widget.InputDialog;
import com.seltanex.soltefen.views.im.views.fence.beans.FenceServerBean;
import com.seltanex.soltefen.views.pig2019.map.event.GeofencePreAddEvent;
import com.seltanex.soltefen.widgets.THToast;

import org.greenrobot.eventbus.EventBus;

public class FenceSelectAddVH extends RecyclerView.ViewHolder {

    @BindView(R.id.ivFence)
    ImageView ivFence;
    @BindView(R.id.tvName)
    TextView tvName;

    /**
     * For a named template, this same object goes into the event, so a receiver that changes it
     * changes this row's model too.
     */
    private FenceServerBean fenceServerBean;
    /**
     * The count given by the adapter. It is compared with 10 on click.
     */
    private int count;

    public FenceSelectAddVH(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void setData(FenceVM vm, int count) {
        this.fenceServerBean = vm.fenceServerBean;
        this.count = count;

        ivFence.setImageResource(fenceServerBean.getTextureIcon());

        // A null or empty name shows the generic "custom" label instead.
        if (TextUtils.isEmpty(fenceServerBean.name)) {
            tvName.setText(R.string.custom);
        } else {
            tvName.setText(fenceServerBean.name);
        }
    }

    @OnClick(R.id.layoutRoot)
    void onClick(View v) {
        if (v.getId() == R.id.layoutRoot) {
            if (!TextUtils.isEmpty(fenceServerBean.name)) {
                switch (fenceServerBean.name) {
                    case "家":
                        break;
                    case "学校":
                        break;
                    case "公司":
                        break;
                }
            }

            // The limit is exclusive: a count of 10 still goes on to add, and 11 shows the toast
            // and stops.
            if (count > 10) {
                THToast.show(R.string.th_geofence_count_max);
                return;
            }

            // Final so the dialog callback below can use it for the event.
            final Context context = v.getContext();
            // The dialog needs an ActivityBase for its fragment manager. If the template is
            // unnamed but the context is some other kind, the else branch posts the template with
            // its empty name.
            if (TextUtils.isEmpty(fenceServerBean.name) && context instanceof ActivityBase) {
                InputDialog inputDialog = new InputDialog();
                // Names are capped at 8 characters. This is set before the dialog is shown.
                inputDialog.maxLength = 8;
                inputDialog.showDialog(((ActivityBase) context).getSupportFragmentManager());
                inputDialog.setTitle(ResourceUtils.getString(R.string.th_geofence_name_input));
                inputDialog.setLengthLimited(true);
                inputDialog.setListener2(new InputDialog.InputCallback() {
                    @Override
                    public void onInput(String inputStr) {
                        // A new bean is built so the template stays unnamed and can be used again.
                        // Only the color is copied and every other field keeps its default.
                        FenceServerBean fenceServerBean0 = new FenceServerBean();
                        fenceServerBean0.textureColor = fenceServerBean.textureColor;
                        fenceServerBean0.name = inputStr;

                        EventBus.getDefault().post(new GeofencePreAddEvent(context, fenceServerBean0));
                    }
                });
            } else {
                EventBus.getDefault().post(new GeofencePreAddEvent(context, fenceServerBean));
            }
        }
    }
}
