/* Stand-in for the client's task framework: a task's name and priority, higher runs first. */
package gg.squire.client.plugins.fw;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface TaskDesc {

    String name();

    int priority() default 0;
}
