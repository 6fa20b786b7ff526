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

}
