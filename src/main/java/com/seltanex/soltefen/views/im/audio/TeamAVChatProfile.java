package com.seltanex.soltefen.views.im.audio;

/**
 * Whether a team (group) call is going on; an incoming one-to-one call is refused while one is.
 */
public class TeamAVChatProfile {

    private static final TeamAVChatProfile instance = new TeamAVChatProfile();

    public static TeamAVChatProfile sharedInstance() {
        return instance;
    }

    private volatile boolean isTeamAVChatting = false;

    private TeamAVChatProfile() {
    }

    public boolean isTeamAVChatting() {
        return isTeamAVChatting;
    }

    public void setTeamAVChatting(boolean teamAVChatting) {
        isTeamAVChatting = teamAVChatting;
    }
}
