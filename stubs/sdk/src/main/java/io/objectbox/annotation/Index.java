/*
 * Stand-in for ObjectBox's @Index (io.objectbox:objectbox-java-api). The in-memory stand-in store
 * scans its objects, so an index changes nothing but speed, and there is no speed to gain.
 */
package io.objectbox.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.FIELD)
public @interface Index {
}
