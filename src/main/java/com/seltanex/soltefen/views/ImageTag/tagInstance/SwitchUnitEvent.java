/*
 * Declares an empty class with no fields or methods, usable as a marker type.
 */
package com.seltanex.soltefen.views.ImageTag.tagInstance;

public class SwitchUnitEvent {
}
