/*
 * Holds no fields, so only its type carries any meaning.
 */
package com.seltanex.soltefen.views.home.list.beans.eventbus;

public class HomeListHideBabySocialEvent {
}
