/*
 * Declares an empty abstract base type with no fields or methods.
 */
package com.seltanex.soltefen.models;

public abstract class AbstractModel {
}
