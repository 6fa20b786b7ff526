/*
 * Dialog that lets the user pick an attack prop (Biu) from two grids filled from
 * AttackPropHelper's singleton: an optional common list on top and the full list below. initView
 * builds both grids and hides the common section when its list is empty. A pick in either grid
 * marks that type as selected in both adapters, then sendCallback either opens an unlock guide for
 * a locked prop, or reports the pick to the listener, reloads the common list and dismisses.
 */
package com.seltanex.soltefen.views.im.widget;

import android.graphics.Rect;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.BaseDialog;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.repository.provider.UserProvider;
import com.seltanex.soltefen.views.im.views.attack.AttackPropHelper;
import com.seltanex.soltefen.views.im.views.attack.MapAttackAdapter;
import com.seltanex.soltefen.views.im.views.fence.UnlockGuideDialog;
import com.seltanex.soltefen.views.pig2019.widgets.Pig2019InviteMsgHelper;
import com.soltefen.thcommon.util.CollectionUtils;

import java.util.List;

public class BiuPropChooseDialog extends BaseDialog {

    @BindView(R.id.content_layout)
    LinearLayout layoutContent;
    @BindView(R.id.layout_title_common)
    View titleCommon;
    @BindView(R.id.common_recyclerView)
    RecyclerView commonRecyclerView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Both adapters are fields so each grid's listener can update the other grid's selection;
     * commonAttackAdapter is created even when the common list is empty, though then it is never
     * attached to a view.
     */
    MapAttackAdapter commonAttackAdapter;
    MapAttackAdapter mapAttackAdapter;

    /**
     * Type preselected in both grids; it is read only in initView, so setDefaultType must be
     * called before initView runs to have any effect.
     */
    String defaultType;

    @Override
    public int getLayoutInflate() {
        return R.layout.dialog_prop_choose;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        ButterKnife.bind(this, view);

        getDialog().getWindow().setWindowAnimations(R.style.dialog_animation_bottom_to_top);

        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // Pads every cell by 12 dp on all four sides, so two neighbouring cells end up 24 dp
        // apart.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int padding = DeviceUtils.dpToPx(12.0);
                outRect.set(padding, padding, padding, padding);
            }
        });

        List<AttackPropHelper.Biu> list1 = AttackPropHelper.getInstance().getCommonAttackList();
        commonAttackAdapter = new MapAttackAdapter(list1);
        // With an empty common list the common title and grid are hidden and the content starts
        // 40% down the screen, e.g. 800 px when screenHPixels is 2000; otherwise it starts at 10%,
        // 200 px, leaving room for both grids.
        if (CollectionUtils.isEmpty(list1)) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layoutContent.getLayoutParams();
            layoutParams.setMargins(0, (int)(DeviceUtils.screenHPixels * 0.4f), 0, 0);
            layoutContent.setLayoutParams(layoutParams);

            titleCommon.setVisibility(View.GONE);
            commonRecyclerView.setVisibility(View.GONE);
        } else {

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layoutContent.getLayoutParams();
            layoutParams.setMargins(0, (int)(DeviceUtils.screenHPixels * 0.1f), 0, 0);
            layoutContent.setLayoutParams(layoutParams);

            titleCommon.setVisibility(View.VISIBLE);
            commonRecyclerView.setVisibility(View.VISIBLE);

            commonRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
            commonRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    int padding = DeviceUtils.dpToPx(12.0);
                    outRect.set(padding, padding, padding, padding);
                }
            });

            commonAttackAdapter.setSelectedType(defaultType);
            // mapAttackAdapter is only assigned further down in initView, but this lambda runs on
            // a click after initView has returned, so it is set by then.
            commonAttackAdapter.setAttackItemSelectListener(biu -> {
                commonAttackAdapter.setSelectedType(biu.type);
                commonAttackAdapter.notifyDataSetChanged();
                mapAttackAdapter.setSelectedType(biu.type);
                mapAttackAdapter.notifyDataSetChanged();
                sendCallback(biu);
            });
            commonRecyclerView.setAdapter(commonAttackAdapter);
        }

        mapAttackAdapter = new MapAttackAdapter(AttackPropHelper.getInstance().getAttackList());
        mapAttackAdapter.setSelectedType(defaultType);
        mapAttackAdapter.setAttackItemSelectListener(biu -> {
                if (commonAttackAdapter != null) {
                    commonAttackAdapter.setSelectedType(biu.type);
                    commonAttackAdapter.notifyDataSetChanged();
                }
                mapAttackAdapter.setSelectedType(biu.type);
                mapAttackAdapter.notifyDataSetChanged();
                sendCallback(biu);
            });

        recyclerView.setAdapter(mapAttackAdapter);
    }

    @Override
    public boolean removeDimAmount() {
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // -1 equals WindowManager.LayoutParams.MATCH_PARENT, so the dialog window fills the screen
        // in both directions.
        attributes.width = -1;
        attributes.height = -1;
        window.setAttributes(attributes);
    }

    /**
     * content_layout is bound but has no case below: its listener takes taps on the content, so
     * they do not reach root_layout, where a tap outside the content dismisses the dialog.
     */
    @OnClick({R.id.img_close, R.id.root_layout, R.id.content_layout})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_close:
            case R.id.root_layout: {
                dismiss();
            }
            break;
        }
    }

    public void setDefaultType(String defaultType) {
        this.defaultType = defaultType;
    }

    /**
     * Locked props open the unlock guide; otherwise the choice is reported and the dialog closes.
     */
    private void sendCallback(AttackPropHelper.Biu biu) {
        // The chooser stays open under the guide, and the selection already set in both adapters
        // before this call stays as it is.
        if (biu.locked) {
            UnlockGuideDialog unlockGuideDialog = new UnlockGuideDialog(getContext());
            String desc = getString(R.string.biu_prop_lock_desc);
            String btn = getString(R.string.biu_prop_lock_action);
            String btnDesc = getString(R.string.biu_prop_lock_action_desc);
            unlockGuideDialog.setData(getString(R.string.biu_prop_lock_title), desc, btn, btnDesc);
            unlockGuideDialog.setOnUnlockBtnClickListener(new UnlockGuideDialog.OnUnlockBtnClickListener() {
                @Override
                public void onUnlockBtnClick() {
                    // Invites on behalf of the current user (as a member); "unlock_biu" names the source in the stats.
                    Pig2019InviteMsgHelper.getInstance().inviteByWechat(getContext(), UserProvider.getUserId() + "", true, "unlock_biu");
                    // Only the guide closes here; the chooser dialog stays open.
                    unlockGuideDialog.dismiss();
                }
            });
            unlockGuideDialog.show();
        } else {
            // A null listener is allowed; the pick then only refreshes the common list and closes
            // the dialog.
            if (mListener != null) {
                mListener.onPropChoosed(biu);
            }

            List<AttackPropHelper.Biu> list = AttackPropHelper.getInstance().getCommonAttackList();
            // commonAttackAdapter exists in both branches of initView, so this refresh runs even
            // when the common grid is hidden.
            commonAttackAdapter.setData(list);
            commonAttackAdapter.notifyDataSetChanged();

            dismiss();
        }
    }

    private OnBiuPropChooseListener mListener;
    public void setListener(OnBiuPropChooseListener listener) {
        this.mListener = listener;
    }
    /**
     * The listener is set after show(); this works because it is read only in sendCallback, on a
     * click once the dialog is up. defaultType stays null on this path.
     */
    public static void showDialog(FragmentManager fragmentManager, OnBiuPropChooseListener listener) {
        BiuPropChooseDialog dialog = new BiuPropChooseDialog();
        dialog.show(fragmentManager);
        dialog.setListener(listener);
    }
    /**
     * Called only for unlocked props; locked picks go to the unlock guide instead.
     */
    public interface OnBiuPropChooseListener {
        void onPropChoosed(AttackPropHelper.Biu biu);
    }
}
