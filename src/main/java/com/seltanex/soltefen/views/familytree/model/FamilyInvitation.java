package com.seltanex.soltefen.views.familytree.model;

/**
 * A family invitation in the follow lists and the relations answer. It has the same fields as
 * {@link BabyInvitation} (the server sends the same record), under the name these lists use.
 */
public class FamilyInvitation extends BabyInvitation {
}
