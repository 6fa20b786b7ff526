/*
 * Three predicates test the location code against 1, 2 and 3; any other value, including the
 * default 0, makes all three false.
 */
package com.seltanex.soltefen.repository.server.model;

public class VIPFreeTreeParameter {
    public int location;
    public boolean disappear;

    public boolean afterCreateBaby() {
        return 1 == location;
    }

    public boolean afterAI() {
        return 2 == location;
    }

    public boolean showOnUpload() {
        return 3 == location;
    }
}
