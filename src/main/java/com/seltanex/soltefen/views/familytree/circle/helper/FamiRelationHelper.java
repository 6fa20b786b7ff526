/*
 * Holds static relation tables for the family tree. getMap builds a lookup on first use whose keys
 * join two relation names with "->" and whose values are one relation name, for example "dad->dad"
 * gives "grandpa". getNextTipRelation picks the next relation to suggest in the cycle child,
 * partner, dad, mom. After mom, or for any other value, it returns partner or child depending on
 * the shared FamiModel.hasChild flag. getRelationTipStr turns a relation into the invite text
 * shown for it.
 */
package com.seltanex.soltefen.views.familytree.circle.helper;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.views.familytree.circle.model.FamiModel;

import java.util.HashMap;

public class FamiRelationHelper {

    /**
     * Stays null until the first getMap call fills it.
     */
    private static HashMap<String, String> map = null;

    /**
     * Every call after the first returns the same map instance, so a caller's put or remove
     * changes it for all other callers.
     */
    public static HashMap<String, String> getMap() {
        if (map == null) {
            map = new HashMap<>();

            // Keys missing from this table, such as "brother->son", give null from get. The
            // partner keys differ by group: dad and son entries list "partner" and "wife", while
            // mom and daughter entries list "partner" and "husband".
            map.put("dad->dad", "grandpa");
            map.put("dad->mom", "grandma");
            map.put("dad->partner", "mom");
            map.put("dad->wife", "mom");
            map.put("dad->son", "brother");
            map.put("dad->daughter", "sister");
            map.put("dad->pet", "pet");

            map.put("mom->dad", "grandpa_law");
            map.put("mom->mom", "grandma_law");
            map.put("mom->partner", "dad");
            map.put("mom->husband", "dad");
            map.put("mom->son", "brother");
            map.put("mom->daughter", "sister");
            map.put("mom->pet", "pet");

            map.put("malepartner->dad", "dad_law_yuefu");
            map.put("malepartner->mom", "mom_law_yuemu");
            map.put("malepartner->son", "son");
            map.put("malepartner->daughter", "daughter");
            map.put("malepartner->pet", "pet");
            map.put("wife->dad", "dad_law_yuefu");
            map.put("wife->mom", "mom_law_yuemu");
            map.put("wife->son", "son");
            map.put("wife->daughter", "daughter");
            map.put("wife->pet", "pet");

            map.put("femalepartner->dad", "dad_law_gonggong");
            map.put("femalepartner->mom", "mom_law_popo");
            map.put("femalepartner->son", "son");
            map.put("femalepartner->daughter", "daughter");
            map.put("femalepartner->pet", "pet");
            map.put("husband->dad", "dad_law_gonggong");
            map.put("husband->mom", "mom_law_popo");
            map.put("husband->son", "son");
            map.put("husband->daughter", "daughter");
            map.put("husband->pet", "pet");

            map.put("brother->dad", "dad");
            map.put("brother->mom", "mom");
            map.put("brother->brother", "brother");
            map.put("brother->sister", "sister");
            map.put("brother->pet", "pet");

            map.put("sister->dad", "dad");
            map.put("sister->mom", "mom");
            map.put("sister->brother", "brother");
            map.put("sister->sister", "sister");
            map.put("sister->pet", "pet");

            map.put("son->dad", "husband");
            map.put("son->mom", "wife");
            map.put("son->partner", "daughter_law");
            map.put("son->wife", "daughter_law");
            map.put("son->brother", "son");
            map.put("son->sister", "daughter");
            map.put("son->son", "grandson");
            map.put("son->daughter", "granddaughter");
            map.put("son->pet", "pet");

            map.put("daughter->dad", "husband");
            map.put("daughter->mom", "wife");
            map.put("daughter->partner", "son_law");
            map.put("daughter->husband", "son_law");
            map.put("daughter->brother", "son");
            map.put("daughter->sister", "daughter");
            map.put("daughter->son", "grandson_law");
            map.put("daughter->daughter", "granddaughter_law");
            map.put("daughter->pet", "pet");
        }

        return map;
    }

    /**
     * Traced: "child" gives "partner", "partner" gives "dad", "dad" gives "mom". "mom", null or
     * any other value falls into the else branch, because equals is called on the literal, so null
     * is handled here.
     */
    public static String getNextTipRelation(String relation) {
        if ("child".equals(relation)) return "partner";
        else if ("partner".equals(relation)) return "dad";
        else if ("dad".equals(relation)) return "mom";
        else {
            // Reads a static flag on FamiModel, so the result depends on whatever that flag holds
            // when this is called.
            if (FamiModel.hasChild) return "partner";
            else return "child";
        }
    }

    public static String getRelationTipStr(String relation) {
        // A switch on a String throws NullPointerException when relation is null.
        switch (relation) {
            case "partner":
                return ResourceUtils.getString(R.string.family_tree_tips_invite_partner);
            case "dad":
                return ResourceUtils.getString(R.string.family_tree_tips_invite_dad);
            case "mom":
                return ResourceUtils.getString(R.string.family_tree_tips_invite_mom);
            // "child" and every other value not listed above get the invite-child text.
            default:
                return ResourceUtils.getString(R.string.family_tree_tips_invite_child);
        }
    }

}
