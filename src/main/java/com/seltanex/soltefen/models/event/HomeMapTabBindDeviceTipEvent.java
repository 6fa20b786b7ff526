package com.seltanex.soltefen.models.event;

/**
 * Posted when the home map tab should show (or re-check) its tip about binding a device;
 * carries no fields.
 */
public class HomeMapTabBindDeviceTipEvent {
}
