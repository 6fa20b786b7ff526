package com.seltanex.soltefen.helper;

public abstract class FamilyRoleUtils {
    public static boolean isParentRole(String role){
        return "dad".equals(role) || "mom".equals(role);
    }

    /**
     * These roles count as extended family only under the Japanese locale. Everywhere else this
     * returns false.
     */
    public static boolean isExtendedFamilyRole(String role){
        if(DensityUtils.isJapaneseLocale() && ("grandpa".equals(role) || "grandma".equals(role) || "uncle".equals(role) || "aunt".equals(role))){
            return true;
        }
        return false;
    }

    /** Roles shown by their relation alone, never with a remarks name: the parents. */
    public static boolean isRelationOnly(String role){
        return isParentRole(role);
    }

    /**
     * Roles whose label joins the relation and the remarks name (e.g. "Aunt Lily"): grandparents,
     * uncles and aunts.
     */
    public static boolean isCombinedWithRemarks(String role){
        return "grandpa".equals(role) || "grandma".equals(role) || "uncle".equals(role) || "aunt".equals(role);
    }
}
