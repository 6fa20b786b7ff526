/*
 * Declares an empty class with no fields or methods, so it carries no data.
 */
package com.seltanex.soltefen.views.baby.skin.event;

public class SkinCustomEvent {
}
