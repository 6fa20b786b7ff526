/*
 * Stand-in for Cling UPnP (org.fourthline.cling, served only from the 4thline repository): DeviceDetails, the name a device
 * shows to people.
 */
package org.fourthline.cling.model.meta;

public class DeviceDetails {

    private final String friendlyName;

    public DeviceDetails(String friendlyName) {
        this.friendlyName = friendlyName;
    }

    public String getFriendlyName() {
        return friendlyName;
    }
}
