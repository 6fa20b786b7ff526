/*
 * Empty abstract base type with no members or behavior of its own.
 */
package com.seltanex.soltefen.helper;

public abstract class HelperBase {

}
