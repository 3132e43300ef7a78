/*
 * Runtime-visible annotation on types or fields naming a class, with nullSafe true unless set.
 */
package app.json;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.FIELD})
public @interface JsonAdapter {

    Class<?> value();

    boolean nullSafe() default true;
}
