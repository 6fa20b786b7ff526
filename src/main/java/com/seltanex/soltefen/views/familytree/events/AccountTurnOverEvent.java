package com.seltanex.soltefen.views.familytree.events;

/**
 * Posted after a member's account was handed over (invited by phone to take it), so member screens refresh.
 */
public class AccountTurnOverEvent {
}
