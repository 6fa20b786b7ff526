/*
 * The result of handling follow requests, with the babies it recommends.
 */
package com.seltanex.soltefen.server.model;

import com.seltanex.soltefen.models.Baby;

import java.util.List;

public class DealFollowRequestsModel {
    public boolean accepted;
    public long relationship_id;
    public List<Baby> recommend;
}
