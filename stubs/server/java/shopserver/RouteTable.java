/*
 * Shop server stand-in (a test-side replacement for the app's server).
 * RouteTable: maps a route (the query's url, or the path for other paths) and an act to a Route.
 */
package shopserver;

import java.util.HashMap;
import java.util.Map;

public class RouteTable {

    private final Map<String, Route> routes = new HashMap<String, Route>();

    /** Adds a route; act null means "any act" (used when no exact act matches). */
    public void on(String url, String act, Route route) {
        routes.put(key(url, act), route);
    }

    /** The route for url and act, else the url's any-act route, else null. */
    public Route find(String url, String act) {
        Route r = routes.get(key(url, act == null ? "" : act));
        return r != null ? r : routes.get(key(url, null));
    }

    private static String key(String url, String act) {
        return url + "\n" + (act == null ? "*" : act);
    }
}
