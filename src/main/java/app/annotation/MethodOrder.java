package app.annotation;

import org.junit.runners.MethodSorters;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Chooses the order in which app.reflect.MethodOrdering lists a class's declared methods.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MethodOrder {

    MethodSorters value();
}
