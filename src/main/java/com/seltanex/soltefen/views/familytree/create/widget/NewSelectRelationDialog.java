/*
 * Full-screen dialog that lists relation keys for the user to pick, or lets them type a custom
 * one. A static show helper builds the dialog, stores its options through the setters and shows
 * it; initData then chooses one of the fixed arrays from those options and the locale, drops
 * excluded keys, may append "relative", hands the list to the adapter and marks the current
 * relation. Tapping a row reports its key to the listener and dismisses; tapping "custom" opens an
 * input dialog whose text is reported instead. initData uses the adapter created in
 * onViewInflated, so it relies on that having run first.
 */
package com.seltanex.soltefen.views.familytree.create.widget;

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
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.views.bravavan.circle.widget.InputDialog;
import com.seltanex.soltefen.views.familytree.create.adapter.SimpleRelationAdapter;

import app.support.BaseDialogFragment;
import app.babies.UserSession;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NewSelectRelationDialog extends BaseDialogFragment {
    public SimpleRelationAdapter adapter;
    public FragmentManager fragmentManager;
    /**
     * Set from the noPartner argument of the helpers; it matters only when genderKnown is false,
     * where it picks the parent lists instead of the full relation list.
     */
    public boolean childMode;
    public String currentRelation;
    /**
     * initData matches only "female", "male" and "unknown"; any other value leaves relations null
     * and the adapter gets no data.
     */
    public String gender;
    public boolean addRelative;
    public String dialogTitle;
    public String inputHint;
    /**
     * Within child mode, switches to the grandparent-only lists.
     */
    public boolean specialChild;
    /**
     * Only show and showWithoutAdd set this. When true, the list comes from gender alone, and
     * childMode and specialChild are ignored.
     */
    public boolean genderKnown;
    public OnRelationSelectedListener listener7;
    /**
     * Null until initData runs. It then holds either a fixed-size list from Arrays.asList or an
     * ArrayList built by filtering or by adding "relative".
     */
    public List relations;
    public List excludedRelations;
    @BindView(2131365785)
    TextView titleTv;
    @BindView(R.id.relation_rv_id)
    RecyclerView relationRv;

    /**
     * Every array ends with "custom", so the custom-entry row is last unless "relative" is
     * appended after it.
     */
    public final String[] parentRelationsAll;
    public final String[] parentRelationsLaw;
    public final String[] parentRelationsNoPartner;
    public final String[] grandparentRelations;
    public final String[] grandparentLawRelations;
    public final String[] allRelations;
    public final String[] allRelationsNoLaw;
    public final String[] maleRelations;
    public final String[] maleRelationsNoLaw;
    public final String[] maleRelationsLaw;
    public final String[] femaleRelations;
    public final String[] femaleRelationsLaw;
    public final String[] femaleRelationsNoLaw;
    public final String[] unknownRelationsLaw;
    public final String[] unknownRelations;

    public interface OnRelationSelectedListener{
        void onRelationSelected(String str);
    }

    public NewSelectRelationDialog() {
        parentRelationsAll = new String[]{ "dad", "mom", "grandpa", "grandma", "custom" };
        parentRelationsLaw = new String[]{ "dad", "mom", "grandpa", "grandma", "grandpa_law", "grandma_law", "custom" };
        parentRelationsNoPartner = new String[]{ "dad", "mom", "grandpa", "grandma", "custom" };
        grandparentRelations = new String[]{ "grandpa", "grandma", "custom" };
        grandparentLawRelations = new String[]{ "grandpa", "grandma", "grandpa_law", "grandma_law", "custom" };
        // The two in-law parent keys follow the signed-in user's gender at construction time: a
        // female user gets the gonggong and popo keys, while anyone else, or no user at all, gets
        // yuefu and yuemu.
        allRelations = new String[]{ "child", "pet", "partner", "dad", "mom", "brother", "sister",  UserSession.getCurrentUser()!=null && UserSession.getCurrentUser().isFemale()?"dad_law_gonggong":"dad_law_yuefu", UserSession.getCurrentUser()!=null && UserSession.getCurrentUser().isFemale()?"mom_law_popo":"mom_law_yuemu", "daughter_law", "son_law", "grandpa", "grandma", "grandpa_law", "grandma_law", "custom" };
        allRelationsNoLaw = new String[]{ "child", "pet", "partner", "dad", "mom", "brother", "sister",  UserSession.getCurrentUser()!=null && UserSession.getCurrentUser().isFemale()?"dad_law_gonggong":"dad_law_yuefu", UserSession.getCurrentUser()!=null && UserSession.getCurrentUser().isFemale()?"mom_law_popo":"mom_law_yuemu",  "daughter_law", "son_law", "grandpa", "grandma", "custom" };
        maleRelations = new String[]{ "dad", "grandpa", "custom" };
        maleRelationsNoLaw = new String[]{ "dad", "grandpa", "custom" };
        maleRelationsLaw = new String[]{ "dad", "grandpa", "grandpa_law", "custom" };
        femaleRelations = new String[]{ "mom", "grandma", "custom" };
        femaleRelationsLaw = new String[]{ "mom", "grandma", "grandma_law", "custom" };
        femaleRelationsNoLaw = new String[]{ "mom", "grandma", "custom" };
        unknownRelationsLaw = new String[]{ "dad", "mom", "grandpa", "grandma", "grandpa_law", "grandma_law", "custom" };
        unknownRelations = new String[]{ "dad", "mom", "grandpa", "grandma", "custom" };
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_new_select_relation;
    }

    @Override
    public boolean isDimEnabled() {
        return false;
    }

    @Override
    public void initData() {
        titleTv.setText(this.dialogTitle);
        // Set before the list is known, so the raw value is selected first; the checks after
        // setData may replace it with a mapped key.
        adapter.setSelectedRelation(this.currentRelation);
        // Locale decides whether in-law keys appear: English always takes the set without them,
        // Italian the NoLaw set, and others the Law set. For example, gender "male" in Italian
        // gives dad, grandpa, custom, while another non-English locale adds grandpa_law before
        // custom.
        if (genderKnown) {
            switch (this.gender) {
                case "female":
                    this.relations = Arrays.asList(DensityUtils.isEnglishLocale()?femaleRelations:(DensityUtils.isItalianLocale()?femaleRelationsNoLaw:femaleRelationsLaw));
                    this.removeExcludedRelations();
                    break;
                case "male":
                    this.relations = Arrays.asList(DensityUtils.isEnglishLocale()?maleRelations:(DensityUtils.isItalianLocale()?maleRelationsNoLaw:maleRelationsLaw));
                    this.removeExcludedRelations();
                    break;
                case "unknown":
                    // Here English and Italian share the list without the two grandparent in-law
                    // keys.
                    this.relations = Arrays.asList((DensityUtils.isEnglishLocale()||DensityUtils.isItalianLocale())?unknownRelations:unknownRelationsLaw);
                    this.removeExcludedRelations();
                    break;
            }
        }
        else {
            if (childMode) {
                // specialChild picks the grandparent keys, dropping the in-law ones only for
                // English. Otherwise the parent keys are used: English and Italian get the list
                // without in-law keys, and others get parentRelationsLaw.
                this.relations = Arrays.asList(specialChild?(DensityUtils.isEnglishLocale()?grandparentRelations:grandparentLawRelations):(DensityUtils.isEnglishLocale()?parentRelationsAll:(DensityUtils.isItalianLocale()?parentRelationsNoPartner:parentRelationsLaw)));
                this.removeExcludedRelations();
            }
            else {
                // English drops only grandpa_law and grandma_law here; the parent in-law and child
                // in-law keys stay for every locale, and Italian is not treated apart.
                this.relations = Arrays.asList(DensityUtils.isEnglishLocale()?allRelationsNoLaw:allRelations);
                this.removeExcludedRelations();
            }
        }
        if (this.relations != null) {
            if (addRelative) {
                // Copied first because the list may be the fixed-size one from Arrays.asList,
                // whose add throws. Because it is added after removeExcludedRelations, "relative"
                // is never filtered out.
                List relations = new ArrayList(this.relations);
                relations.add("relative");
                this.relations = relations;
            }
            this.adapter.setData(this.relations);
            // Maps stored keys to rows, ignoring case: elder or younger brother to "brother",
            // elder or younger sister to "sister", husband or wife to "partner", even when that
            // row is not in the list. Any other value the list does not contain (case-sensitive
            // match) selects "custom" and keeps the value as its text; for example "uncle" shows
            // as custom with the text "uncle".
            if (!TextUtils.isEmpty(this.currentRelation)) {
                if (this.currentRelation.equalsIgnoreCase("younger_brother") || this.currentRelation.equalsIgnoreCase("elder_brother")) {
                    this.adapter.setSelectedRelation("brother");
                }
                else if (this.currentRelation.equalsIgnoreCase("younger_sister") || this.currentRelation.equalsIgnoreCase("elder_sister")) {
                    this.adapter.setSelectedRelation("sister");
                }
                else if (this.currentRelation.equalsIgnoreCase("husband") || this.currentRelation.equalsIgnoreCase("wife")) {
                    this.adapter.setSelectedRelation("partner");
                }
                else if (!this.relations.contains(this.currentRelation)) {
                    this.adapter.setSelectedRelation("custom");
                    this.adapter.setCustomRelation(this.currentRelation);
                }
            }
        }
    }

    @Override
    public void onViewInflated(View view) {
        super.onViewInflated(view);
        ButterKnife.bind(this, view);
        setFullScreen(true);
        getDialog().getWindow().setWindowAnimations(R.style.dialog_slide_animation);
        adapter = new SimpleRelationAdapter();
        relationRv.setItemAnimator(new DefaultItemAnimator());
        relationRv.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        relationRv.setAdapter(adapter);
        // Items are cast to String, so the adapter must hold the relation keys set in initData.
        adapter.setOnItemClickListener((position,  item) -> onRelationClicked(position, (String) item));
    }

    /**
     * For "custom" the dialog stays open beneath the input dialog and nothing is reported yet. Any
     * other key is marked, reported if a listener is set, and closes the dialog. The adapter is
     * refreshed in both cases so the marked row redraws.
     */
    public final void onRelationClicked(int position,  String relation) {
        if ("custom".equals(relation)) {
            this.showCustomInput();
        }
        else {
            adapter.setSelectedRelation(relation);
            if (listener7 != null) {
                listener7.onRelationSelected(relation);
            }
            dismiss();
        }
        adapter.notifyDataSetChanged();
    }

    @OnClick(2131362904)
    public void closeClick() {
        dismiss();
    }

    /**
     * Uses the manager passed to the show helper, so it must be set. If showing fails, the error
     * is printed and the dialog stays open with nothing reported.
     */
    public final void showCustomInput() {
        try {
            InputDialog.show(this.fragmentManager, this.inputHint, null, title -> onCustomInputConfirmed(title));
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The typed text is reported as the relation exactly as entered, with no check against the
     * list, and then the dialog closes.
     */
    public final void onCustomInputConfirmed( String title) {
        if (this.listener7 != null) {
            this.listener7.onRelationSelected(title);
        }
        this.dismiss();
    }

    /**
     * Keeps the entries of relations not found in excludedRelations, in their original order; with
     * no exclusions set the list is left unchanged. relations must already be assigned, which
     * initData does just before each call.
     */
    public final void removeExcludedRelations() {
        if (this.excludedRelations != null) {
            final List list = new ArrayList();
            for (int i = 0; i < this.relations.size(); ++i) {
                final String element = (String) this.relations.get(i);
                if (!this.excludedRelations.contains(element)) {
                    list.add(element);
                }
            }
            this.relations = list;
        }
    }

    public void setChildMode(boolean childMode) {
        this.childMode = childMode;
    }

    public void setSpecialChild(boolean specialChild) {
        this.specialChild = specialChild;
    }

    public void setCurrentRelation( String currentRelation) {
        this.currentRelation = currentRelation;
    }

    /**
     * Null or empty becomes "female", so genderKnown with no gender shows the female list.
     */
    public void setGender(String gender) {
        this.gender = gender;
        if(TextUtils.isEmpty(gender)) {
            this.gender = "female";
        }
    }

    public void setGenderKnown(boolean genderKnown) {
        this.genderKnown = genderKnown;
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public final void setExcludedRelations( List excludedRelations) {
        this.excludedRelations = excludedRelations;
    }

    public void setInputHint( String inputHint) {
        this.inputHint = inputHint;
    }

    public void setListener3( OnRelationSelectedListener listener) {
        this.listener7 = listener;
    }

    public void setAddRelative(boolean addRelative) {
        this.addRelative = addRelative;
    }

    public void setDialogTitle( String dialogTitle) {
        this.dialogTitle = dialogTitle;
    }

    /**
     * addRelative keeps its default false and childMode and specialChild stay unset, so the list
     * depends only on gender and locale.
     */
    public static void show(FragmentManager fm, String title, String hint, String gender, String currentRelation, OnRelationSelectedListener listener) {
        final NewSelectRelationDialog dialog = new NewSelectRelationDialog();
        dialog.setFragmentManager(fm);
        dialog.setDialogTitle(title);
        dialog.setInputHint(hint);
        dialog.setGenderKnown(true);
        dialog.setGender(gender);
        dialog.setCurrentRelation(currentRelation);
        dialog.setListener3(listener);
        dialog.showDialog(fm);
    }

    public static void showWithoutAdd( FragmentManager fm,  String title,  String hint,  String gender,  String currentRelation, boolean specialChild,  OnRelationSelectedListener listener) {
        final NewSelectRelationDialog dialog = new NewSelectRelationDialog();
        dialog.setFragmentManager(fm);
        dialog.setDialogTitle(title);
        dialog.setInputHint(hint);
        dialog.setGenderKnown(true);
        dialog.setGender(gender);
        dialog.setCurrentRelation(currentRelation);
        dialog.setAddRelative(false);
        dialog.setListener3(listener);
        dialog.showDialog(fm);
    }

    /**
     * genderKnown stays false and no gender is set: noPartner chooses child mode, and noLaw
     * chooses the grandparent lists within it.
     */
    public static void showWithChildFlags( FragmentManager fm, boolean noPartner, boolean noLaw,  String title,  String hint,  String currentRelation, OnRelationSelectedListener listener) {
        final NewSelectRelationDialog dialog = new NewSelectRelationDialog();
        dialog.setFragmentManager(fm);
        dialog.setDialogTitle(title);
        dialog.setInputHint(hint);
        dialog.setSpecialChild(noLaw);
        dialog.setChildMode(noPartner);
        dialog.setCurrentRelation(currentRelation);
        dialog.setListener3(listener);
        dialog.showDialog(fm);
    }

    /**
     * gender is stored but genderKnown is false, so the list comes from the child flags and
     * locale, and then the excluded keys are removed.
     */
    public static void showWithExclusions( FragmentManager fm, boolean noPartner, boolean specialChild,  String title, String hint, String gender,  String currentRelation,  List excludedRelations,  OnRelationSelectedListener listener) {
        final NewSelectRelationDialog dialog = new NewSelectRelationDialog();
        dialog.setFragmentManager(fm);
        dialog.setDialogTitle(title);
        dialog.setInputHint(hint);
        dialog.setGender(gender);
        dialog.setSpecialChild(specialChild);
        dialog.setChildMode(noPartner);
        dialog.setCurrentRelation(currentRelation);
        dialog.setExcludedRelations(excludedRelations);
        dialog.setListener3(listener);
        dialog.showDialog(fm);
    }

    /**
     * Takes the same path as showWithExclusions, without exclusions, but may append "relative".
     */
    public static void showFull( FragmentManager fm, boolean noPartner, boolean specialChild,  String title,  String hint,  String gender,  String currentRelation, boolean addRelative,  OnRelationSelectedListener listener) {
        final NewSelectRelationDialog dialog = new NewSelectRelationDialog();
        dialog.setFragmentManager(fm);
        dialog.setDialogTitle(title);
        dialog.setInputHint(hint);
        dialog.setGender(gender);
        dialog.setSpecialChild(specialChild);
        dialog.setChildMode(noPartner);
        dialog.setCurrentRelation(currentRelation);
        dialog.setAddRelative(addRelative);
        dialog.setListener3(listener);
        dialog.showDialog(fm);
    }
}
