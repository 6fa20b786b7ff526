/*
 * Stand-in for ButterKnife 7.x's @Bind (com.jakewharton:butterknife:7.0.1), which only 7.x has and
 * which clashes with the 10.x ButterKnife this app builds with: marks a field for the view (or
 * views) with the given id(s). The binding itself is done by the generated *_ViewBinding classes.
 */
package butterknife;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.FIELD)
public @interface Bind {
    /** View ID(s) to which the field will be bound. */
    int[] value();
}
