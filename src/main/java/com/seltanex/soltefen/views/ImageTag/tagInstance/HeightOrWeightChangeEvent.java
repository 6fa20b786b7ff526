/*
 * Carries no fields, so only its type tells a receiver anything.
 */
package com.seltanex.soltefen.views.ImageTag.tagInstance;

public class HeightOrWeightChangeEvent {
}
