/*
 * Wraps a WheelPicker that lets the user choose a family relation. The raw relation keys are kept
 * in currentDataSource, and localized labels in the same order are fed to the wheel, so a wheel
 * position maps back to its key. setDataSource builds both lists and optionally appends myself,
 * custom and empty entries. setDefaultValue chooses the starting row, and the selection listener
 * shows the custom-relation tip and forwards the label.
 */
package com.seltanex.soltefen.views.familytree.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.User;
import com.seltanex.soltefen.repository.provider.UserProvider;
import com.seltanex.soltefen.widgets.wheelPicker.WheelPicker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MemberRelationWheelPicker extends FrameLayout {

    private WheelPicker mWheelPicker;
    private TextView mManualInputTipsTV;//自定义关系比较特殊，需要显示这个tips

    //与关系呢按顺序排列的
    private List<String> currentDataSource;
    //全部关系
    public static String[] FULL_RELATION = {"son", "daughter", "partner", "dad", "mom", "pet", "elder_brother", "younger_brother",
            "elder_sister", "younger_sister", "dad_law_yuefu", "mom_law_yuemu", "dad_law_gonggong", "mom_law_popo", "grandpa",
            "grandma", "grandpa_law", "grandma_law", "son_law", "daughter_law", "grandson", "granddaughter", "grandson_law", "granddaughter_law"};
    //对我来说，男性关系
    public static String[] MALE_RELATION = {"son", "partner", "dad", "pet","elder_brother", "younger_brother","dad_law_yuefu", "dad_law_gonggong", "grandpa","grandpa_law", "son_law","grandson", "grandson_law"};
    //对我来说，女性关系
    public static String[] FEMALE_RELATION = {"daughter", "partner", "mom","pet","elder_sister", "younger_sister","mom_law_yuemu", "mom_law_popo","grandma", "grandma_law",  "daughter_law", "granddaughter", "granddaughter_law"};

    //直系亲属
    private final String[] DIRECT_FAMILY_RELATION = {"dad", "mom", "partner", "son", "daughter", "child", "elder_brother", "younger_brother", "elder_sister", "younger_sister","pet"};
    /**
     * Receives the displayed, localized label on each selection, not the server key.
     */
    private MemberRelationWheelPickerListener mListener;
    private IMember member;
    private boolean showTips = false;//是否显示自定义关系的tips
    private boolean hasMySelfItem = false;
    /**
     * Read by setDefaultValue to decide whether the fallback selection should land on the custom
     * row.
     */
    private boolean hasCustomItem = false;
    private boolean hasNoneItem = false;

    public interface MemberRelationWheelPickerListener {
        void onMemberRelationWheelPickerSelected(String relation);
    }

    public MemberRelationWheelPicker(Context context) {
        super(context);
        init();
    }

    public MemberRelationWheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MemberRelationWheelPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.member_relation_wheel_picker, this, true);

        mWheelPicker = (WheelPicker) findViewById(R.id.relationWheelPicker);
        mManualInputTipsTV = (TextView) findViewById(R.id.manual_input_tips_tv);
        // Starts with the direct-family list and no custom row. Callers can replace it later
        // through setDataSource.
        setDataSource(DIRECT_FAMILY_RELATION, false);//默认使用直系亲属，如果有customItem的话会自动添加

        // member is still null during construction, so this always falls through to selecting row
        // 0.
        setDefaultValue(member != null ? member.getDisplayRelation() : null);

        mWheelPicker.setOnItemSelectedListener((picker, data, position) -> {

            String tmpRelation = (String) data;
            // The comparison uses the localized custom label, because the wheel holds labels
            // rather than keys. The tip appears only when setShowTips(true) was called.
            if (Global.getString(R.string.relation_custom).equalsIgnoreCase(tmpRelation) && showTips) {
                mManualInputTipsTV.setVisibility(View.VISIBLE);
            } else {
                mManualInputTipsTV.setVisibility(View.GONE);
            }

            if (mListener != null) {
                mListener.onMemberRelationWheelPickerSelected(tmpRelation);
            }
        });
    }

    public void setDataSource(String[] relations, boolean hasCustomItem) {
        setDataSource(relations, hasCustomItem, false, false);
    }

    /**
     * @param hasCustomItem 是否需要添加自定义选项 个别场景下不建议用自定义，例如宝宝之间的关系
     * @param hasMySelfItem 是否有自己这个选项
     * @param hasNoneItem   是否添加空选项
     */
    public void setDataSource(String[] relations, boolean hasCustomItem, boolean hasMySelfItem, boolean hasNoneItem) {
        // The list is copied into an ArrayList because the list from Arrays.asList is fixed-size,
        // and the adds below would throw.
        currentDataSource = new ArrayList<>(Arrays.asList(relations));
        this.hasMySelfItem = hasMySelfItem;
        this.hasCustomItem = hasCustomItem;
        this.hasNoneItem = hasNoneItem;

        // Extras are appended in a fixed order: myself, then custom, then the empty entry. For
        // example, the 11 direct relations plus custom give 12 entries, with custom at index 11.
        if (hasMySelfItem) {
            currentDataSource.add("myself");
        }
        if (this.hasCustomItem) {
            //自定义
            currentDataSource.add("custom");
        }

        if (hasNoneItem) {
            currentDataSource.add("");
        }
        List<String> showRelations = new ArrayList<>();
        User user = UserProvider.getUser();
        for (String relation : currentDataSource) {
            // Each key is translated using the current user's id. showRelations stays
            // index-aligned with currentDataSource, which getServerRelationKey relies on.
            showRelations.add(StringHelper.getMemberInternationalizingRelation(user.id + "", null, relation, true));
        }

        mWheelPicker.setData(showRelations);
    }

    public void setDefaultValue(String defaultValue) {
        mManualInputTipsTV.setVisibility(View.GONE);

        boolean defaultSet = false;
        // Empty and "custom" defaults skip matching and go straight to the fallback selection.
        if (!TextUtils.isEmpty(defaultValue) && !"custom".equals(defaultValue) && currentDataSource != null && !currentDataSource.isEmpty()) {

            int defaultPosition = -1;
            int index = 0;
            for (String relation : currentDataSource) {
                // Keys are compared case-insensitively, and the first match wins.
                if (defaultValue.equalsIgnoreCase(relation)) {
                    defaultPosition = index;
                    break;
                }
                index++;
            }

            // Without a match, defaultSet stays false and the fallback below picks the default
            // choice.
            if (defaultPosition >= 0) {
                mWheelPicker.setSelectedItemPosition(defaultPosition, false);
                defaultSet = true;
            }
        }

        if (!defaultSet) {
            //默认选中自定义或第一项
            if (!currentDataSource.isEmpty()) {
                if (hasCustomItem) {
                    // The search runs from the end because custom is appended after the relations
                    // and myself, and only the empty entry can follow it.
                    for (int i = currentDataSource.size() - 1; i >= 0; i--) {
                        if ("custom".equals(currentDataSource.get(i))) {
                            mWheelPicker.setSelectedItemPosition(i, false);
                            // Selecting custom by default shows the tip right away, but only when
                            // tips are enabled.
                            mManualInputTipsTV.setVisibility(showTips ? View.VISIBLE : View.GONE);
                            return;
                        }
                    }
                }
                // With no custom row, or when it is not found, the first relation is selected.
                mWheelPicker.setSelectedItemPosition(0, false);
            }
        }
    }

    public String getDisplayRelation() {
        // Returns the localized label at the current position, not the key.
        return (String) mWheelPicker.getData().get(mWheelPicker.getCurrentItemPosition());
    }

    public List<String> getDataSource() {
        return currentDataSource;
    }

    public void setShowTips(boolean show) {
        showTips = show;
    }

    public String getServerRelationKey() {
        // Guards against a wheel position outside the key list, returning null instead of
        // throwing.
        if(currentDataSource != null && mWheelPicker.getCurrentItemPosition() < currentDataSource.size()) {
            return currentDataSource.get(mWheelPicker.getCurrentItemPosition());
        }
        return null;
    }

    public void setStateListener(MemberRelationWheelPickerListener listener) {
        mListener = listener;
    }
}
