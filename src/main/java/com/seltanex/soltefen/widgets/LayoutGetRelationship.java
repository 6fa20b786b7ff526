/*
 * Shows three equal-width tabs (mom, dad, family tree) and keeps the chosen relation in
 * `selected`, highlighting the matching tab. Tapping mom or dad selects it at once. Tapping family
 * tree opens a relation picker, and its result is stored, written as the tab's label and
 * highlighted. Global.isUpgradedFamily() decides which of two pickers opens. The upgraded picker
 * uses fragmentManager and babyName, which only setFm assigns. After the internal handling, each
 * tab tap is also passed to the listener given to addOnClickListener.
 */
package com.seltanex.soltefen.widgets;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.StringFormatUtils;

public class LayoutGetRelationship extends LinearLayout
{
    public interface OnSelectListener{

    }

    public TextView momView;
    public TextView dadView;
    public TextView familyTreeView;
    /**
     * Null until a tab is picked or setChecked gets non-empty text. The mom and dad tabs store
     * "mom" or "dad". The family tree pickers store whatever relation string they return.
     */
    public String selected;
    public Context context;
    public View.OnClickListener externalClickListener;
    public SelectRelationDialog dialog;
    public FragmentManager fragmentManager;
    public String babyName;

    public LayoutGetRelationship(Context context, AttributeSet attrs) {
        super(context, attrs);
        // In the layout editor the constructor stops here, so the tabs stay null and no listeners
        // are attached.
        if(isInEditMode()) return;

        init(context);
    }

    private void init(Context ctx){
        // With attachToRoot true, this LinearLayout becomes the parent of the inflated tabs.
        LayoutInflater.from(ctx).inflate(R.layout.layout_get_relationship, this, true);
        setGravity(Gravity.CENTER_VERTICAL);

        context = ctx;
        momView  = (TextView) findViewById(R.id.txt_mom);
        dadView = (TextView) findViewById(R.id.txt_dad);
        familyTreeView = (TextView) findViewById(R.id.txt_family_tree);

        // Each tab gets a third of the screen width after 36dp is taken off. For example, on a
        // 1080px screen where dpToPx(36) gives 108, each tab is (1080 - 108) / 3 = 324px.
        int width = (DensityUtils.screenWidth - DensityUtils.dpToPx(36)) / 3;
        momView.setMaxWidth(width);
        momView.setMinWidth(width);
        dadView.setMaxWidth(width);
        dadView.setMinWidth(width);
        familyTreeView.setMaxWidth(width);
        familyTreeView.setMinWidth(width);

        momView.setOnClickListener(relationClickListener);
        dadView.setOnClickListener(relationClickListener);
        familyTreeView.setOnClickListener(relationClickListener);

        // `selected` is still null at this point, so this call only puts all three tabs in their
        // unselected style.
        setChecked(selected);
    }

    /**
     * As a field initializer, this runs after the super constructor and before init(), so it is
     * already set when init() attaches it.
     */
    public View.OnClickListener relationClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.txt_mom:
                    setChecked("mom");
                    break;
                case R.id.txt_dad:
                    setChecked("dad");
                    break;
                case R.id.txt_family_tree:
                    // Chooses between the fragment-based picker, built from setFm's values, and a
                    // SelectRelationDialog built with this view's context.
                    if (Global.isUpgradedFamily()) {
                        showInputDialogForFamilyTree();
                    } else {
                        dialog = new SelectRelationDialog(context, R.style.dialog_default, 2, new SelectRelationDialog.OnRelationPickListener() {
                            @Override
                            public void onRelationPicked(long memberID, String relation) {
                                // If the picked relation is empty, `selected` still takes it,
                                // while setChecked only resets the three tabs without highlighting
                                // any.
                                selected = relation;
                                familyTreeView.setText(StringFormatUtils.getRelationLabel(relation));
                                setChecked(relation);
                            }

                            @Override
                            public void onRelationClicked(long memberID, String relation) {

                            }
                        });
                        dialog.fromRelationshipLayout = true;
                        dialog.show();
                    }
                    break;
            }

            // Runs on every tab tap after the internal handling. For the family tree tab the
            // picker has only been opened at this point, so getSelected() still returns the
            // previous relation.
            if(externalClickListener != null){
                externalClickListener.onClick(v);
            }
        }
    };

    private void showInputDialogForFamilyTree() {
        // Both strings are formatted with babyName, which stays null unless setFm was called.
        String title = Global.getFormattedString(R.string.new_app_family_1220_repalce, babyName);

        String promptMsg = Global.getFormattedString(R.string.new_app_family_1041_repalce, Global.getStringResource(R.string.family_tree), babyName);

        // The result callback does the same as the other picker's: it stores the relation, puts
        // its label on the family tree tab and highlights it.
        com.seltanex.soltefen.views.familytree.create.widget.NewSelectRelationDialog.showWithChildFlags(fragmentManager, true, true, title, promptMsg, null, relation -> {
            selected = relation;
            familyTreeView.setText(StringFormatUtils.getRelationLabel(relation));
            setChecked(relation);
        });
    }

    /**
     * Holds a single listener, so a second call replaces the first.
     */
    public void addOnClickListener(View.OnClickListener onClickListener){
        externalClickListener = onClickListener;
    }

    public String getSelected() {
        return selected;
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
    }

    /**
     * For non-empty input, stores it, resets all three tabs to the plain background and main text
     * colour, then highlights one tab: purple mom if isMomTitle matches, blue dad if isDadTitle
     * matches, otherwise orange family tree. Any other string therefore lands on the family tree
     * tab. Null or empty input only resets the tabs and leaves `selected` unchanged.
     */
    public void setChecked(String select){
        if(!TextUtils.isEmpty(select)) {
            selected = select;

            momView.setBackground(null);
            dadView.setBackground(null);
            familyTreeView.setBackground(null);

            momView.setBackgroundResource(R.drawable.public_circle_bg_bottom_left_right_tv);
            dadView.setBackgroundResource(R.drawable.public_circle_bg_bottom_left_right_tv);
            familyTreeView.setBackgroundResource(R.drawable.public_circle_bg_bottom_left_right_tv);

            momView.setTextColor(ResourceUtils.getColor(R.color.color_main_text));
            dadView.setTextColor(ResourceUtils.getColor(R.color.color_main_text));
            familyTreeView.setTextColor(ResourceUtils.getColor(R.color.color_main_text));

            if (StringFormatUtils.isMomTitle(select)) {
                momView.setTextColor(Color.WHITE);
                momView.setBackgroundResource(R.drawable.bg_purple_bottom_left_right_tv);
            } else if (StringFormatUtils.isDadTitle(select)) {
                dadView.setTextColor(Color.WHITE);
                dadView.setBackgroundResource(R.drawable.bg_blue_bottom_left_right_tv);
            } else {
                familyTreeView.setTextColor(Color.WHITE);
                familyTreeView.setBackgroundResource(R.drawable.bg_orange_bottom_left_right_tv);
            }
        } else {
            momView.setBackground(null);
            dadView.setBackground(null);
            familyTreeView.setBackground(null);

            momView.setBackgroundResource(R.drawable.public_circle_bg_bottom_left_right_tv);
            dadView.setBackgroundResource(R.drawable.public_circle_bg_bottom_left_right_tv);
            familyTreeView.setBackgroundResource(R.drawable.public_circle_bg_bottom_left_right_tv);

            momView.setTextColor(ResourceUtils.getColor(R.color.color_main_text));
            dadView.setTextColor(ResourceUtils.getColor(R.color.color_main_text));
            familyTreeView.setTextColor(ResourceUtils.getColor(R.color.color_main_text));
        }
    }

    /**
     * Must be called before the family tree tab is tapped on upgraded accounts, because the picker
     * and its title and prompt read these two fields.
     */
    public void setFm(FragmentManager fm, String babyName) {
        fragmentManager = fm;
        this.babyName = babyName;
    }
}
