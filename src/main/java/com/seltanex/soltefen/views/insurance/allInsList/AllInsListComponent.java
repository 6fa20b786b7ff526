/*
 * Activity-scoped graph for AllInsListActivity, built from an AllInsListModule and an
 * AppComponent; inject returns the activity it was given.
 */
package com.seltanex.soltefen.views.insurance.allInsList;

import com.seltanex.soltefen.ActivityScope;
import com.seltanex.soltefen.AppComponent;

import dagger.Component;

@ActivityScope
@Component(
    modules = AllInsListModule.class,
    dependencies = AppComponent.class
)
public interface AllInsListComponent {
    AllInsListActivity inject(AllInsListActivity activity);
}
