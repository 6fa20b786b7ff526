package com.seltanex.soltefen.models;

import java.util.ArrayList;
import java.util.List;

/**
 * The order the user arranged their babies and followed (buddy) babies in, as baby ids; kept
 * in the preferences as JSON.
 */
public class BabyBuddyOrder {
    public List<Long> babyOrder = new ArrayList<>();
    public List<Long> buddyOrder = new ArrayList<>();
}
