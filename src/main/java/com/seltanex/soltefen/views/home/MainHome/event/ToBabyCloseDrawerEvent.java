package com.seltanex.soltefen.views.home.MainHome.event;

/**
 * Asks the home screen to close its baby drawer.
 */
public class ToBabyCloseDrawerEvent {
}
