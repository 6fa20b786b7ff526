/*
 * Server switch that holds whether prices are shown on things.
 */
package com.seltanex.soltefen.BigCircle.models;

public class ServerSwitchConfig {

	public boolean show_price_on_things;

}
