/*
 * Keeps two string arrays from the app resources in static fields. load() fills both from the
 * given Context on its first call; until then both are null.
 */
package resources;

import android.content.Context;

import com.pribevia.calendar.R;

public abstract class StringArrays {

    public static String[] trunkNames;
    public static String[] branchNames;

    public static void load(Context context) {
        // 先判断在加载，保证只加载一次
        if (trunkNames != null) {
            return;
        }

        trunkNames = context.getResources().getStringArray(R.array.trunk_string_array);
        branchNames = context.getResources().getStringArray(R.array.branch_string_array);
    }

}
