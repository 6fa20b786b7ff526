package com.seltanex.soltefen.views.MyInfo.event;

/**
 * Posted after the user changed the order of the members.
 */
public class MemberSortEvent {
}
