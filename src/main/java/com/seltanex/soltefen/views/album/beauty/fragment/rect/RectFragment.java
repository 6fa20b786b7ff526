/*
 * Offers crop ratios plus rotate and flip for a photo. Button taps post codes on the event bus: 0
 * for the original ratio, 1 for 1:1, 2 for 4:3, 3 for 16:9, 4 for rotate and 5 for flip. Each
 * visible call highlights the button that matches the activity's aspect ratio. The original button
 * is disabled while the activity has a template.
 */
package com.seltanex.soltefen.views.album.beauty.fragment.rect;

import android.os.Bundle;
import android.view.View;

import app.support.LazyPageFragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.album.beauty.Beautify4PhotoActivity;
import com.noober.background.view.BLTextView;

import app.beauty2.IntValueHolder;

import eventbus.EventBus;

public class RectFragment extends LazyPageFragment {

    @BindView(R.id.btn_original)
    BLTextView btnOriginal;
    @BindView(R.id.btn_1_1)
    BLTextView btn11;
    @BindView(R.id.btn_4_3)
    BLTextView btn43;
    @BindView(R.id.btn_16_9)
    BLTextView btn169;
    @BindView(R.id.btn_rotate_photo)
    BLTextView btnRotatePhoto;
    @BindView(R.id.btn_flip_photo)
    BLTextView btnFlipPhoto;

    @Override
    public int getLayoutId() {
        return 2131558618;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void loadDataOnCreate() {

    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Passing 0 makes selectRatio read the ratio from the activity.
        selectRatio(0f);
        updateOriginalButton();
    }

    // Ratios closer than 0.1 count as the same
    public boolean isSameRatio(float limit, float current) {
        // Example: a ratio of 0.8 against 0.75 differs by 0.05, so it counts as the 4:3 preset;
        // 1.7 against 1.778 differs by 0.078, so it counts as 16:9.
        return Math.abs(limit - current) < 0.1f;
    }

    @Override
    public void getIntentDataInActivityBase(Bundle bundle) {

    }

    public void updateOriginalButton() {
        if (getActivity() instanceof Beautify4PhotoActivity) {
            // Original is usable only without a template; when disabled it is drawn at half alpha.
            if (((Beautify4PhotoActivity) getActivity()).getTemplate() == null) {
                btnOriginal.setEnabled(true);
                btnOriginal.setAlpha(1f);
            } else {
                btnOriginal.setEnabled(false);
                btnOriginal.setAlpha(0.5f);
            }
        }
    }

    public final void clearSelection() {
        btnOriginal.setSelected(false);
        btn11.setSelected(false);
        btn43.setSelected(false);
        btn169.setSelected(false);
    }

    // A ratio of 0 means: take the current ratio from the activity
    public void selectRatio(float ratio) {
        // With another host the ratio stays 0, which is at least 0.75 from every preset, so all
        // buttons end up cleared.
        if (ratio == 0 && getActivity() instanceof Beautify4PhotoActivity) {
            ratio = ((Beautify4PhotoActivity) getActivity()).getAspectRatio();
        }
        // The presets 1, 0.75 and about 1.778 are each at least 0.25 apart, so no ratio falls
        // within 0.1 of two presets and the order of the checks does not matter.
        if (isSameRatio(ratio, 1f)) {
            clearSelection();
            btn11.setSelected(true);
        } else if (isSameRatio(ratio, 3 / 4f)) {
            clearSelection();
            btn43.setSelected(true);
        } else if (isSameRatio(ratio, 16 / 9f)) {
            clearSelection();
            btn169.setSelected(true);
        } else {
            clearSelection();
        }
    }
    @OnClick({2131362449, 2131362395, 2131362396, 2131362394, 2131362469, 2131362437})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_original:
                // Code 0 leaves no button highlighted, the same state selectRatio gives for a
                // ratio that matches no preset.
                EventBus.getDefault().post(new IntValueHolder(0));
                clearSelection();
                break;
            case R.id.btn_1_1:
                EventBus.getDefault().post(new IntValueHolder(1));
                clearSelection();
                view.setSelected(true);
                break;
            case R.id.btn_4_3:
                EventBus.getDefault().post(new IntValueHolder(2));
                clearSelection();
                view.setSelected(true);
                break;
            case R.id.btn_16_9:
                EventBus.getDefault().post(new IntValueHolder(3));
                clearSelection();
                view.setSelected(true);
                break;
            case R.id.btn_rotate_photo:
                // Rotate and flip post their codes without changing the ratio highlight.
                EventBus.getDefault().post(new IntValueHolder(4));
                break;
            case R.id.btn_flip_photo:
                EventBus.getDefault().post(new IntValueHolder(5));
                break;
        }
    }
}
