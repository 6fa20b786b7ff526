package com.seltanex.soltefen.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * This class is used to create a multiple-exclusion button for use with RadioButtonDefine. If
 * RadioButtonDefine belong to the same parent are inside a RadioButtonGroupDefine, checking one
 * radio button that belongs to a radio group unchecks any previously checked radio button
 * within the same group.
 *
 * <p>
 * For instance:
 * <pre>
 * &lt;RadioButtonGroupDefine
 *     android:layout_width="fill_parent"
 *     android:layout_height="fill_parent"
 *     &gt;
 *     &lt;RadioButtonDefine
 *         android:id="@+id/radio_pirates"
 *         android:layout_width="wrap_content"
 *         android:layout_height="wrap_content"
 *         android:text="@string/radio_pirates"
 *         /&gt;
 *     &lt;RadioButtonDefine
 *         android:id="@+id/radio_ninjas"
 *         android:layout_width="wrap_content"
 *         android:layout_height="wrap_content"
 *         android:text="@string/radio_ninjas"
 *         /&gt;
 * &lt;/RadioButtonGroupDefine&gt;
 * </pre>
 * </p>
 */
public class RadioButtonGroupDefine extends LinearLayout {

    /**
     * Selected child id. View.NO_ID equals -1, which the rest of the class compares against. Only
     * one id is kept, so at most one child counts as the selection.
     */
    public int checkedId = View.NO_ID;

    public RadioButtonDefine.CheckedChangeListener checkListener;
    public ChildChangeListener hierarchyListener;
    /**
     * While true, CheckedChangeHandler ignores callbacks. It is raised around setChecked calls
     * made by the group itself so those calls do not overwrite checkedId.
     */
    public boolean checking = false;

    public RadioButtonGroupDefine(Context context) {
        super(context);
        init();
    }

    public RadioButtonGroupDefine(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        checkListener = new CheckedChangeHandler();
        hierarchyListener = new ChildChangeListener();

        setFocusable(true);
        setFocusableInTouchMode(true);

        // Calls super because the overridden setter below only stores a delegate; this internal
        // listener is installed once and never replaced.
        super.setOnHierarchyChangeListener(hierarchyListener);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // A child that arrives already checked becomes the selection. The previous button is
        // unchecked first, with checking raised, and then the new id is stored.
        if (child instanceof RadioButtonDefine) {
            final RadioButtonDefine button = (RadioButtonDefine) child;
            if (button.isChecked()) {
                checking = true;
                if (checkedId != -1) {
                    setCheckedStateForView(checkedId, false);
                }
                checking = false;
                setCheckedId(button.getId());
            }
        }

        super.addView(child, index, params);
    }

    /**
     * <p>Sets the selection to the radio button whose identifier is passed in
     * parameter. Using -1 as the selection identifier clears the selection.</p>
     * @param id the unique id of the radio button to select in this group
     *
     * @see #getCheckedRadioButtonDefineId()
     */
    public void check(int id) {
        // don't even bother
        if (id != -1 && (id == checkedId)) {
            return;
        }

        // Passing -1 unchecks the current button and leaves nothing selected.
        if (checkedId != -1) {
            setCheckedStateForView(checkedId, false);
        }

        if (id != -1) {
            setCheckedStateForView(id, true);
        }

        setCheckedId(id);
    }

    private void setCheckedId(int id) {
        checkedId = id;
        if (onCheckedChangeListener != null) {
            onCheckedChangeListener.onCheckedChanged(this, checkedId);
        }
    }

    private void setCheckedStateForView(int viewId, boolean checked) {
        // findViewById also searches deeper descendants. A missing id or a view of another type is
        // skipped without effect.
        View checkedView = findViewById(viewId);
        if (checkedView != null && checkedView instanceof RadioButtonDefine) {
            ((RadioButtonDefine) checkedView).setChecked(checked);
        }
    }

    /**
     * <p>Returns the identifier of the selected radio button in this group.
     * Upon empty selection, the returned value is -1.</p>
     * @return the unique id of the selected radio button in this group
     *
     * @see #check(int)
     */
    public int getCheckedRadioButtonDefineId() {
        return checkedId;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // checkedId is populated from a radio button child in
        // addView(), if one is found
        if (checkedId != -1) {
            // Re-applies the checked state recorded during addView once inflation ends. checking
            // is raised so the handler does not treat it as a user change.
            checking = true;
            setCheckedStateForView(checkedId, true);
            checking = false;
            setCheckedId(checkedId);
        }
    }

    @Override
    public void removeAllViews() {
        // Reset before removal so the group keeps no id for a button that is gone.
        checkedId = -1;
        super.removeAllViews();
    }

    @Override
    public void setOnHierarchyChangeListener(ViewGroup.OnHierarchyChangeListener listener) {
        // the user listener is delegated to our pass-through listener
        hierarchyListener.delegate = listener;
    }

    /**
     * Told whenever the selected id of the group changes; checkedId is -1 when the selection was
     * cleared.
     */
    public interface OnCheckedChangeListener{
        void onCheckedChanged(RadioButtonGroupDefine group, int checkedId);
    }

    private OnCheckedChangeListener onCheckedChangeListener;

    /**
     * The listener is called after every change of the selected id, including check(-1).
     */
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        onCheckedChangeListener = listener;
    }

    /**
     * <p>Unchecks the previously checked radio button when a child gets checked
     * and stores the id of the newly checked one.</p>
     */
    public class CheckedChangeHandler implements RadioButtonDefine.CheckedChangeListener {
        /**
         * Runs for any state change of a child, checked or unchecked, and records that child's id
         * as the selection unless checking is raised.
         */
        @Override
        public void onCheckedChanged(RadioButtonDefine buttonView,
                                     boolean isChecked) {
            // prevents from infinite recursion
            if (checking) {
                return;
            }

            checking = true;
            // Unchecks the previous button with checking raised, so its own callback returns early
            // instead of recursing.
            if (checkedId != -1) {
                setCheckedStateForView(checkedId, false);
            }
            checking = false;

            int id = buttonView.getId();
            setCheckedId(id);
        }
    }

    /**
     * <p>A pass-through listener acts upon the events and dispatches them
     * to another listener. This allows the group to set its own internal
     * hierarchy change listener without preventing the user to setup his.</p>
     */
    public class ChildChangeListener implements ViewGroup.OnHierarchyChangeListener {
        public ViewGroup.OnHierarchyChangeListener delegate;

        @Override
        public void onChildViewAdded(View parent, View child) {
            // Only direct children are wired; buttons nested inside another layout get no
            // listener.
            if (parent == RadioButtonGroupDefine.this && child instanceof RadioButtonDefine) {
                int id = child.getId();
                // generates an id if it's missing
                if (id == View.NO_ID) {
                    // A generated id lets check() and findViewById locate the button later.
                    id = child.hashCode();
                    child.setId(id);
                }

                ((RadioButtonDefine) child).setOnCheckedChangeWidgetListener(checkListener);
            }

            // The user's listener, if one is set, runs after the group's own handling.
            if (delegate != null) {
                delegate.onChildViewAdded(parent, child);
            }
        }

        @Override
        public void onChildViewRemoved(View parent, View child) {
            // Detaches the group's listener so a removed button no longer changes this group's
            // selection.
            if (parent == RadioButtonGroupDefine.this && child instanceof RadioButtonDefine) {
                ((RadioButtonDefine) child).setOnCheckedChangeWidgetListener(null);
            }

            if (delegate != null) {
                delegate.onChildViewRemoved(parent, child);
            }
        }
    }
}
