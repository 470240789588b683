// Stand-in for the private route_utils module's annotation (com.soulmayon.route_utils), which no
// registry serves. It names the scheme a route method handles.
package com.soulmayon.route_utils;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface RouteKey {
    String key();
}
