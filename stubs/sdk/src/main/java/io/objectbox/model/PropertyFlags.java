/*
 * Stand-in for ObjectBox's PropertyFlags (io.objectbox:objectbox-java, generated from its model
 * schema): the flags MyObjectBox gives properties. The values are this stand-in's own bits; the
 * stand-in store reads ID and ID_SELF_ASSIGNABLE from the model.
 */
package io.objectbox.model;

public final class PropertyFlags {
    public static final int ID = 1;
    public static final int NON_PRIMITIVE_TYPE = 2;
    public static final int INDEXED = 8;
    public static final int ID_SELF_ASSIGNABLE = 32768;

    private PropertyFlags() {
    }
}
