/*
 * Wraps the list of Area entries under an areas key.
 */
package com.seltanex.soltefen.server.model;

import java.util.List;

public class Areas {
    public List<Area> areas;
}
