/*
 * Empty event that BravavanDateNavFragment posts on the default EventBus when its search area is
 * clicked.
 */
package com.seltanex.soltefen.views.home.MainHome.event;

public class ToBabySearchActivity {
}
