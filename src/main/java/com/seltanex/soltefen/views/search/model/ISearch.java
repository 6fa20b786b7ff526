package com.seltanex.soltefen.views.search.model;

/**
 * Common type for search results; getType tells events and moments apart.
 */
public interface ISearch {

	/**
	 * get item type.
	 *
	 * @return the item type
	 */
	String getType();

}
