/*
 * Abstract source of team member display names, looked up by team id and member account.
 */
package com.seltanex.soltefen.views.im.audio.model;

public abstract class ITeamDataProvider {
    public abstract String getDisplayNameWithoutMe(String teamId, String memberAccount);
    public abstract String getTeamMemberDisplayName(String teamId, String memberAccount);
}
