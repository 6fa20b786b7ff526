package com.seltanex.soltefen.views.bravavan.home.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltanex.soltefen.R;

/**
 * Bottom bar with four tabs plus an add button. Tab index i uses entry i of each table below and
 * the i-th bound view.
 */
public class BravaVanMainBottomMenu extends LinearLayout {

    /**
     * The three tables must each hold as many entries as btns (4), since initView reads them by
     * btns index.
     */
    private static final int[] gNormalTabIcons = new int[]{
            R.drawable.bravavan_tab_1_normal,
            R.drawable.bravavan_tab_2_normal,
            R.drawable.bravavan_tab_3_normal,
            R.drawable.bravavan_tab_4_normal
    };

    private static final int[] gPressTabIcons = new int[]{
            R.drawable.bravavan_tab_1_press,
            R.drawable.bravavan_tab_2_press,
            R.drawable.bravavan_tab_3_press,
            R.drawable.bravavan_tab_4_press
    };
    private static final int[] gTabNames = new int[]{
                    R.string.home_tab_name,
                    R.string.tab_family,
                    R.string.tab_notification,
                    R.string.me
    };
    @BindViews({
            R.id.bravavan_main_tab_menu_1,
            R.id.bravavan_main_tab_menu_2,
            R.id.bravavan_main_tab_menu_3,
            R.id.bravavan_main_tab_menu_4,
    })
    BravaVanHomeTabItem[] btns;

    private int mCurrentSelectedIndex;
    private BravaVanMainBottomMenuLestener mListener;

    public interface BravaVanMainBottomMenuLestener{
        void onAddBtnClick();
        void onTabReclick(int curTabIndex, View view);
        void onTabClicked(int index);
    }

    public BravaVanMainBottomMenu(Context context) {
        super(context);
        initView();
    }

    public BravaVanMainBottomMenu(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BravaVanMainBottomMenu(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){
        LayoutInflater.from(getContext()).inflate(R.layout.bravavan_main_bottom_menu, this);
        // Must follow inflation, because binding looks up the tab views inside the inflated
        // layout.
        ButterKnife.bind(this);
        for(int index = 0; index < btns.length; index++){
            btns[index].setData(gPressTabIcons[index], gNormalTabIcons[index], gTabNames[index]);
        }
        // Tab 0 starts selected, matching the default 0 of mCurrentSelectedIndex.
        btns[0].dispatchSetSelected(true);
    }

    public void setTabUnread(int index, String tips){
        // index must be 0 to 3. A null tips value hides the tip.
        btns[index].setTips(tips);
    }

    /**
     * Changes only the visuals. mCurrentSelectedIndex keeps its value and no listener call is
     * made.
     */
    public void setTabSelected(int index){
        for(int i = 0; i < btns.length; i++){
            btns[i].dispatchSetSelected(index == i);
        }
    }

    public int getTabSelected(){
        for(int i = 0; i < btns.length; i++){
            if(btns[i].isSelected()) return i;
        }
        // Returns 0 when no tab reports selected.
        return 0;
    }

    public int getcurrentSelectedIndex() {
        return mCurrentSelectedIndex;
    }

    @OnClick({R.id.bravavan_main_tab_menu_1,
            R.id.bravavan_main_tab_menu_2,
            R.id.bravavan_main_tab_menu_3,
            R.id.bravavan_main_tab_menu_4,
            R.id.bravavan_main_tab_menu_add})
    void clickMenuItem(View view){
        int newSelectedIndex = 0;
        switch (view.getId()){
            case R.id.bravavan_main_tab_menu_1:
                newSelectedIndex = 0;
                break;
            case R.id.bravavan_main_tab_menu_2:
                newSelectedIndex = 1;
                break;
            case R.id.bravavan_main_tab_menu_3:
                newSelectedIndex = 2;
                break;
            case R.id.bravavan_main_tab_menu_4:
                newSelectedIndex = 3;
                break;
            // The add button is not a tab. It only notifies and leaves the selection as it is.
            case R.id.bravavan_main_tab_menu_add:
                if(mListener != null)
                    mListener.onAddBtnClick();
                return;
        }
        // A tap on the tab that is already current reports a reclick rather than a switch.
        if(mCurrentSelectedIndex == newSelectedIndex){
            if(mListener != null)
                mListener.onTabReclick(newSelectedIndex,view);
            return;
        }
        // 改变按钮选择状态，再发送通知
        btns[mCurrentSelectedIndex].dispatchSetSelected(false);
        btns[newSelectedIndex].dispatchSetSelected(true);
        mCurrentSelectedIndex = newSelectedIndex;
        // With no listener set, the selection still changes but no event is sent.
        if(mListener != null)
            mListener.onTabClicked(newSelectedIndex);

    }

    public void setListener(BravaVanMainBottomMenuLestener listener) {
        mListener = listener;
    }
}
