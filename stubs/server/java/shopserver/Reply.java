/*
 * Shop server stand-in (a test-side replacement for the app's server).
 * Reply: builds the API's envelope {"status":{succeed, error_code, error_desc}, "data":...}.
 */
package shopserver;

import com.alibaba.fastjson.JSONObject;

public final class Reply {

    private Reply() {
    }

    public static JSONObject ok(Object data) {
        return ok(data, "");
    }

    public static JSONObject ok(Object data, String desc) {
        JSONObject reply = envelope(1, "", desc);
        reply.put("data", data);
        return reply;
    }

    public static JSONObject fail(String desc) {
        return fail("", desc);
    }

    public static JSONObject fail(String code, String desc) {
        return envelope(0, code, desc);
    }

    static JSONObject envelope(int succeed, String code, String desc) {
        JSONObject status = new JSONObject(true);
        status.put("succeed", succeed);
        status.put("error_code", code);
        status.put("error_desc", desc);
        JSONObject reply = new JSONObject(true);
        reply.put("status", status);
        return reply;
    }

    /** Thrown by a route (or a helper such as Request.user()) to answer at once with this reply. */
    public static class Stop extends RuntimeException {
        public final JSONObject reply;

        public Stop(JSONObject reply) {
            super(reply.getJSONObject("status").getString("error_desc"), null, false, false);
            this.reply = reply;
        }
    }
}
