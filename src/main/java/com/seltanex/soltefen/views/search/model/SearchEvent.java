/*
 * Event search item whose type comes from its inherited layout field.
 */
package com.seltanex.soltefen.views.search.model;

import com.seltanex.soltefen.models.NEvents;

public class SearchEvent extends NEvents implements ISearch {

	public String summary;

	@Override
	public String getType() {
		return this.layout;
	}
}
