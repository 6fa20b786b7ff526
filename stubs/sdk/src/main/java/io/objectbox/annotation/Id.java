/*
 * Stand-in for ObjectBox's @Id (io.objectbox:objectbox-java-api): marks the long id field.
 * assignable = true lets the app choose ids; the store reads that from the model's
 * ID_SELF_ASSIGNABLE flag (see MyObjectBox), not from this annotation.
 */
package io.objectbox.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Id {
    boolean assignable() default false;
}
