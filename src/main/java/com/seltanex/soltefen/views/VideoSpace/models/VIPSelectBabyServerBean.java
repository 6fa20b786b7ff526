package com.seltanex.soltefen.views.VideoSpace.models;

/**
 * The server's answer to "which babies does the VIP cover" (BabyServerFactory.getVIPSelectBabyInfo).
 * The app reads nothing from it: the selection screen asks for the VIP state and the babies
 * separately, so the body's fields are not mapped here.
 */
public class VIPSelectBabyServerBean {
}
