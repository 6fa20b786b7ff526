/*
 * Container whose only field is the list of available Skin themes.
 */
package com.seltanex.soltefen.server.model;

import java.util.List;

public class SkinInfo {
    public List<Skin> themes; // is $["themes"]
}
