/*
 * Moment search item that always reports the fixed type "moment".
 */
package com.seltanex.soltefen.views.search.model;

import com.seltanex.soltefen.models.NMoment;

public class SearchMoment extends NMoment implements ISearch {

	public String summary;

	@Override
	public String getType() {
		return "moment";
	}
}
