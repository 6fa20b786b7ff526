/*
 * Owns the static dose list shared with subclasses; recycled() empties it and drops it.
 */
package com.seltanex.soltefen.VaccinesNotify;

import java.util.ArrayList;

public class VaccinesHelper {
	static ArrayList<VaccinesBean> vaccinesList;
	public static void recycled() {
		if(vaccinesList != null) {
			vaccinesList.clear();
			vaccinesList = null;
		}
	}
}
