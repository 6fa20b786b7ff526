/*
 * Wraps a list of GrandParent objects in the oldmen field.
 */
package com.seltanex.soltefen.models;

import java.util.List;

public class GrandParents {
    public List<GrandParent> oldmen;
}
