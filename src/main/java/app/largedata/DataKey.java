package app.largedata;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the intent extras of an activity that hold LargeDataStorage ids, so the entries are
 * removed when the activity finishes. With isBundle the ids sit in the "map" bundle extra.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface DataKey {
    String[] value();

    boolean isBundle() default false;
}
