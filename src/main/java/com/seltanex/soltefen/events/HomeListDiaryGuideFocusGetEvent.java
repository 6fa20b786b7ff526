/*
 * Carries a reference to an EditText view, stored as given.
 */
package com.seltanex.soltefen.events;

import android.widget.EditText;

public class HomeListDiaryGuideFocusGetEvent {

    public EditText view;
    public HomeListDiaryGuideFocusGetEvent(EditText view){
        this.view = view;
    }
}
