/*
 * Connects the views of EditBabyInfoDetailActivity's layout to its fields and wires four buttons
 * to its edit methods, then undoes all of it in unbind. The two-argument constructor does the
 * work. The superclass binds its part first, then each required view is looked up in source, which
 * throws an exception naming the field if an id is missing. unbind may run only once; it clears
 * this class's fields and listeners before handing over to the superclass.
 */
package com.seltanex.soltefen.views.baby;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;
import com.seltanex.soltefen.widgets.ImagePlus;
import com.seltanex.soltefen.widgets.RoundImageView;

public class EditBabyInfoDetailActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
    /**
     * Kept so unbind can reach the fields it nulls. unbind sets it to null, and that null is what
     * marks the binding as cleared.
     */
    private EditBabyInfoDetailActivity target;

    private View view214c;
    private View view25a8;
    private View view2419;
    private View view21b7;


    /**
     * Binds against the window's decor view, so the activity's content view must already be set or
     * the required lookups fail.
     */
    public EditBabyInfoDetailActivity_ViewBinding(EditBabyInfoDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public EditBabyInfoDetailActivity_ViewBinding(final EditBabyInfoDetailActivity target, View source) {
        super(target, source);

        this.target = target;

        // btnRotateClock is bound as a plain View with no type check. The fields after it are
        // cast-checked against the class given, and a mismatch throws.
        target.btnRotateClock = Utils.findRequiredView(source, R.id.btnRotateClock, "field 'btnRotateClock'");
        target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.editbaby_imgAvatar, "field 'imgAvatar'", RoundImageView.class);
        target.txtFirstName = Utils.findRequiredViewAsType(source, R.id.txtFirstName, "field 'txtFirstName'", TextView.class);
        target.txtLastName = Utils.findRequiredViewAsType(source, R.id.txtLastName, "field 'txtLastName'", TextView.class);
        target.txtNickname = Utils.findRequiredViewAsType(source, R.id.txtNickname, "field 'txtNickname'", TextView.class);
        target.imgBackground = Utils.findRequiredViewAsType(source, R.id.imgBackground, "field 'imgBackground'", ImagePlus.class);
        target.mChangeLayout = Utils.findRequiredViewAsType(source, R.id.changeLayout, "field 'mChangeLayout'", LinearLayout.class);

        // ButterKnife's debouncing listener drops clicks that arrive before the main thread has
        // finished with the previous one, so a double tap triggers one call.
        view21b7 = Utils.findRequiredView(source, R.id.edit_baby_name_Btn, "method 'toEditName'");
        view21b7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toEditName();
            }
        });

        view214c = Utils.findRequiredView(source, R.id.edit_baby_firstName_Btn, "method 'toEditFirstName'");
        view214c.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toEditFirstName();
            }
        });

        view2419 = Utils.findRequiredView(source, R.id.edit_baby_lastName_Btn, "method 'toEditLastName'");
        view2419.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toEditLastName();
            }
        });

        view25a8 = Utils.findRequiredView(source, R.id.edit_baby_birthday_Btn, "method 'toSelectBirthday'");
        view25a8.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toSelectBirthday();
            }
        });

    }

    @Override
    public void unbind() {
        EditBabyInfoDetailActivity target = this.target;
        // A second call throws instead of passing silently, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnRotateClock = null;
        target.imgAvatar = null;
        target.txtFirstName = null;
        target.txtLastName = null;
        target.txtNickname = null;
        target.imgBackground = null;
        target.mChangeLayout = null;

        // Each listener is detached before its view reference is dropped, so the views no longer
        // hold callbacks into the activity.
        view21b7.setOnClickListener(null);
        view21b7 = null;
        view214c.setOnClickListener(null);
        view214c = null;
        view2419.setOnClickListener(null);
        view2419 = null;
        view25a8.setOnClickListener(null);
        view25a8 = null;

        // The superclass unbinds last, after this class's own bindings are gone.
        super.unbind();
    }
}
