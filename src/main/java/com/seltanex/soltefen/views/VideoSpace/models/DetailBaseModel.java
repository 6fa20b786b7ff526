/*
 * Empty base type shared by every detail row model, so sources and the adapter can handle all rows
 * as one type.
 */
package com.seltanex.soltefen.views.VideoSpace.models;

public class DetailBaseModel {
}
