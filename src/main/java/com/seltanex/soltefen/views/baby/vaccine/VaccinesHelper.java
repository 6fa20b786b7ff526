/*
 * Holds the shared, lazily built vaccine list and drops it so the next request rebuilds it.
 */
package com.seltanex.soltefen.views.baby.vaccine;

import java.util.ArrayList;

public class VaccinesHelper {

    static ArrayList<VaccinesBean> vaccinesList;

    public static void recycled()
    {
        if(vaccinesList != null)
        {
            vaccinesList.clear();
            vaccinesList = null;
        }
    }

}
