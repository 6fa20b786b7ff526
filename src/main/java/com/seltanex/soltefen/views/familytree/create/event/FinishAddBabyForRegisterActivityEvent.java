package com.seltanex.soltefen.views.familytree.create.event;

/**
 * Asks the add-baby screen opened during sign-up to close.
 */
public class FinishAddBabyForRegisterActivityEvent {
}
