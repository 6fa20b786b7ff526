/*
 * Stand-in for Cling UPnP (org.fourthline.cling, served only from the 4thline repository): Device, a UPnP device found on the
 * network, with its descriptive details. (Not generic here, unlike Cling's Device<DI, D, S>; the
 * app uses it without type arguments.)
 */
package org.fourthline.cling.model.meta;

public class Device {

    private final String udn;
    private final DeviceDetails details;

    public Device(String udn, DeviceDetails details) {
        this.udn = udn;
        this.details = details;
    }

    /** Unique device name, e.g. "uuid:...". */
    public String getUdn() {
        return udn;
    }

    public DeviceDetails getDetails() {
        return details;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Device && String.valueOf(udn).equals(String.valueOf(((Device) o).udn));
    }

    @Override
    public int hashCode() {
        return String.valueOf(udn).hashCode();
    }
}
