/*
 * Empty abstract class that declares no fields, methods or constructors.
 */
package com.seltanex.soltefen.moment;

public abstract class MomentFlags {
}
