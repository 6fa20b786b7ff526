/*
 * Empty event class with a no-argument constructor.
 */
package com.seltanex.soltefen.events;

public class ToBabySearchActivity {
    public ToBabySearchActivity(){}
}
