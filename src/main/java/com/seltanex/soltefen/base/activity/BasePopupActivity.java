/*
 * Base for dialog-like activities that fade in and out, lift their panel above the soft keyboard
 * and close when the root or top area is tapped. initActivityBaseView installs a keyboard height
 * listener that moves layoutPanel, and opens the keyboard on inputEditText after 200 ms when a
 * subclass sets it and returns true from shouldShowKeyboard. The empty panel click handler keeps
 * taps on the panel from reaching the root's close handler.
 */
package com.seltanex.soltefen.base.activity;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.AppCompatBaseActivity.PendingTransitionStyle;
import com.soltefen.th_base.thread.ThreadHelper;

import view.KeyboardHeightHelper;

/**
 * 弹窗类 Activity 直接继承该类，在 xml 中定义 id == layoutPanel 的视图即可
 */
public abstract class BasePopupActivity extends BaseActivityV2 {

    @BindView(R.id.layout_panel)
    protected View layoutPanel;

    public EditText inputEditText;// 如果有需要弹出软键盘的内容，请赋值该变量并重写 shouldShowKeyboard()

    public ViewTreeObserver.OnGlobalLayoutListener keyboardListener;

    @Override
    public PendingTransitionStyle getPendingTransitionStyle() {
        return PendingTransitionStyle.AnimFade;
    }

    @Override
    public void initActivityBaseView() {
        setStatusBarColor(2131099689);
        keyboardListener = KeyboardHeightHelper.addKeyboardListener(this, findViewById(R.id.app_root), this::applyPanelTranslation);
        // inputEditText must be assigned before this runs, or the keyboard is not opened.
        if (inputEditText != null && shouldShowKeyboard()) {
            ThreadHelper.debounce(new Runnable() {
                @Override
                public void run() {
                    inputEditText.requestFocus();
                    showSoftInput(inputEditText);
                }
            }, 200);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        KeyboardHeightHelper.removeGlobalLayoutListener(findViewById(2131364090), keyboardListener);
    }

    private void applyPanelTranslation(View root, boolean shouldAnim, int keyboardHeight) {
        if (shouldAnim) {
            // A negative translation lifts the panel by the keyboard height; when shouldAnim is
            // false it returns to 0.
            layoutPanel.setTranslationY(-keyboardHeight);
        } else {
            layoutPanel.setTranslationY(0);
        }
    }

    @OnClick(R.id.layout_panel)
    public void onClickPanel(View v) {

    }

    @OnClick(R.id.app_root)
    public void onClickRoot(View v) {
        finish();
    }

    @OnClick(R.id.app_other_top)
    public void onClickCancel(View v) {
        finish();
    }

    public boolean shouldShowKeyboard() {
        return false;
    }
}
