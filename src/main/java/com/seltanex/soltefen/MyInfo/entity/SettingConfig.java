/*
 * Model carrying a single red packets URL string on top of BasicModel.
 */
package com.seltanex.soltefen.MyInfo.entity;

import com.seltanex.soltefen.server.model.BasicModel;

public class SettingConfig extends BasicModel {
    public String redpackets_url;
}
