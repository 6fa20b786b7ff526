/*
 * Carries the success screen's view into the graph through DaggerBaseModule's constructor and adds
 * no bindings of its own.
 */
package com.seltanex.soltefen.views.insurance.inputInsSuccess;

import com.seltanex.soltefen.base.DaggerBaseModule;

@dagger.Module
public class InputInsSuccessModule extends DaggerBaseModule<InputInsSuccessContract.View> {
    public InputInsSuccessModule(InputInsSuccessContract.View view) {
        super(view);
    }
}
