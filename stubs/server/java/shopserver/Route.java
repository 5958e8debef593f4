/*
 * Shop server stand-in (a test-side replacement for the app's server).
 * Route: one answer of the API, computed from the request and the server state.
 */
package shopserver;

import com.alibaba.fastjson.JSONObject;

public interface Route {

    /** Answers one request; usually Reply.ok(...) or Reply.fail(...). */
    JSONObject answer(Request req);
}
