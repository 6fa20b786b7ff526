/*
 * Dialog that lets the user pick one of seven fixed insurance type keys from a list and returns
 * the key through OnTypeSelectedListener. showDialog() sets the preselected key, the listener and
 * the mode before showing. initView() builds the list adapter, and processData() fills it and
 * marks the preset key. With closeAfterSelected on, tapping an item reports it and dismisses at
 * once. Otherwise a tap only marks the item and the Done button reports the current choice. Back
 * dismisses without reporting anything.
 */
package com.seltanex.soltefen.views.ImageTag.insurance.widget;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.BaseDialog;
import com.seltanex.soltefen.views.familytree.create.adapter.SimpleRelationAdapter;
import com.seltanex.soltefen.views.milestone.base.BaseRecyclerAdapter;
import com.seltanex.soltefen.widgets.THToast;

import java.util.Arrays;

public class SelectInsuranceTypeDialog extends BaseDialog {
    @BindView(R.id.relation_rv)
    RecyclerView relationRv;
    @BindView(R.id.done_btn)
    TextView doneBtn;

    /**
     * Current choice, seeded from showDialog's relationName and replaced on every item tap. It may
     * be null or empty until the user picks.
     */
    String defaultType;
    OnTypeSelectedListener listener;
    FragmentManager fm;
    SimpleRelationAdapter mAdapter;
    boolean closeAfterSelected;

    public interface OnTypeSelectedListener {
        void onSelected(String relation);
    }

    @Override
    public boolean removeDimAmount() {
        return false;
    }

    @Override
    public void initView(View v) {
        super.initView(v);
        // Binding must happen before the RecyclerView setup below, which reads relationRv.
        ButterKnife.bind(this, v);

        setFullScreen(true);
        getDialog().getWindow().setWindowAnimations(R.style.ActionSheetDialogAnimation);

        mAdapter = new SimpleRelationAdapter();
        relationRv.setItemAnimator(new DefaultItemAnimator());
        relationRv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        relationRv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((position, data) -> {
            String item = (String) data;
            mAdapter.setSelectedRelation(item);
            defaultType = item;
            mAdapter.notifyDataSetChanged();
            // Example: in close-after-select mode, tapping "car" sends "car" to the listener and
            // dismisses. In the other mode the tap only highlights "car" until Done is tapped.
            if(closeAfterSelected){
                if(listener!=null)
                    listener.onSelected(defaultType);
                dismiss();
            }
        });
    }

    @Override
    public void processData() {
        // Relies on initView having created mAdapter. The list shows the seven keys from
        // insuranceTypes in array order, with defaultType marked as selected.
        mAdapter.preset = true;
        mAdapter.setSelectedRelation(defaultType);
        mAdapter.setData(Arrays.asList(insuranceTypes));
        // Done is hidden when a tap already confirms the choice.
        doneBtn.setVisibility(closeAfterSelected ? View.GONE : View.VISIBLE);
    }

    @OnClick({R.id.back_btn, R.id.done_btn})
    void onClick(View v) {
        if(v.getId() == R.id.done_btn) {
            // With no choice made, Done shows a hint toast and keeps the dialog open instead of
            // reporting an empty value.
            if(TextUtils.isEmpty(defaultType)) {
                THToast.show(R.string.select_insurance_type);
                return;
            } else {
                if(listener!=null)
                    listener.onSelected(defaultType);
            }
        }
        // Reached by back and by Done with a choice made. Back never calls the listener.
        dismiss();
    }

    public void setDefaultType(String defaultType) {
        this.defaultType = defaultType;
    }

    public void setListener(OnTypeSelectedListener listener) {
        this.listener = listener;
    }

    public void setFm(FragmentManager fm) {
        this.fm = fm;
    }

    public void setCloseAfterSelected(boolean closeAfterSelected) {
        this.closeAfterSelected = closeAfterSelected;
    }

    public static void showDialog(FragmentManager fm, String relationName, boolean closeAfterSelected, OnTypeSelectedListener listener) {
        SelectInsuranceTypeDialog dialog = new SelectInsuranceTypeDialog();
        dialog.setFm(fm);
        dialog.setDefaultType(relationName);
        dialog.setListener(listener);
        dialog.setCloseAfterSelected(closeAfterSelected);
        dialog.show(fm);
    }

    @Override
    public int getLayoutInflate() {
        return R.layout.dialog_select_insurance_type;
    }

    /**
     * These keys are both the list items and the values passed to the listener. As an instance
     * field, the array is set at construction, before initView or processData runs.
     */
    private String[] insuranceTypes = new String[]{
            "major_illness",
            "medical",
            "accident",
            "life",
            "saving_investment",
            "car",
            "other"
    };
}
