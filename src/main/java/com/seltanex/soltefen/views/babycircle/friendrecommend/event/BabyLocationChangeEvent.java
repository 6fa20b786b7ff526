/*
 * Carries no data, so only its type can tell it apart.
 */
package com.seltanex.soltefen.views.babycircle.friendrecommend.event;

public class BabyLocationChangeEvent {
}
