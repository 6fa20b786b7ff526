package com.seltanex.soltefen.views.familytree.events;

/**
 * Sticky event marking that a baby is being created right after sign-up.
 */
public class CreateBabyAfterRegisterEvent {
}
