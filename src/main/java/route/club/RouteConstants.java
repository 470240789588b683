/*
 * Scheme prefixes shared by the URL builders and the route handlers keyed on them.
 */
package route.club;

public interface RouteConstants {
    String clubActionScheme = "clubaction://";
    String successActionScheme = "successaction://";
}
