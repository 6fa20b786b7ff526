/*
 * Stand-in for ObjectBox's @Entity (io.objectbox:objectbox-java-api): marks a class the store keeps.
 * The ObjectBox stand-in needs no annotation processing; the generated MyObjectBox, *_ and *Cursor
 * classes are in the app's sources.
 */
package io.objectbox.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface Entity {
}
