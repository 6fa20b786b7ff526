/*
 * Holds an incoming and an outgoing status string, with no behavior.
 */
package com.seltanex.soltefen.server.model;

public class FollowerModel {
    public String incoming_status;
    public String outgoing_status;
}
