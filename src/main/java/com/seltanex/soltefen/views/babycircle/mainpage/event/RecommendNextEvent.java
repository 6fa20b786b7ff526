/*
 * Carries no data, so only its type can tell it apart.
 */
package com.seltanex.soltefen.views.babycircle.mainpage.event;

public class RecommendNextEvent {
}
