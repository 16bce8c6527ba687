// Stand-in for the SDK's REST client (com.hihonor.net, not available): the request line of an interface method.
package com.hihonor.net.rest.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * path is resolved against the client's base URL; an empty path takes the URL from a Url
 * parameter.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface HttpMethod {
    String method() default "POST";

    String path() default "";
}
