package com.seltanex.soltefen.views.MyInfo.entity;

import com.seltanex.soltefen.repository.server.model.BasicModel;

/**
 * The "me" tab's settings from the server: the red package (invitation reward) page's url, and
 * whether the red package entry is shown in the tab.
 */
public class SettingConfig extends BasicModel {
    public String redpackets_url;
    public boolean show_redpacket_in_me_tab;
}
