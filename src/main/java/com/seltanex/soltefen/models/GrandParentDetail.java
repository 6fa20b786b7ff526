package com.seltanex.soltefen.models;

import java.util.List;

/**
 * Each GrandParentDetail instance stand for a oldmen
 */
public class GrandParentDetail extends GrandParent{
    /**
     * Adds two baby lists and a login code to the fields inherited from GrandParent.
     */
    public List<BabyWithRelationID> my_babies;
    public List<Baby> other_babies;
    public String login_code;
}
