// Stand-in for the SDK's REST client (com.hihonor.net, not available): marks the parameter that gives the request URL.
package com.hihonor.net.rest.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface Url {
}
