/*
 * Holds an id and display name pair as read from the server.
 */
package com.seltanex.soltefen.server.model;

public class AddRelationshipByModel {

    public long id;
    public String display_name;
}
