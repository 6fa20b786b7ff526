package com.seltanex.soltefen.models.event;

/**
 * Posted after the family relations were loaded anew from the server; carries no fields.
 */
public class FamilyRelationRefreshSuccessEvent {
}
