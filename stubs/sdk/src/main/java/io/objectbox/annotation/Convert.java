/*
 * Stand-in for ObjectBox's @Convert (io.objectbox:objectbox-java-api): names the PropertyConverter
 * and database type of a field. The stand-in store keeps objects as they are, so the converter is
 * only called by the app's generated cursor code.
 */
package io.objectbox.annotation;

import io.objectbox.converter.PropertyConverter;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.FIELD)
public @interface Convert {
    @SuppressWarnings("rawtypes")
    Class<? extends PropertyConverter> converter();

    Class<?> dbType();
}
