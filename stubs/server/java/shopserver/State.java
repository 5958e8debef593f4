/*
 * Shop server stand-in (a test-side replacement for the app's server).
 * State: the live data (seed file plus every change the app's calls make) and the helpers
 * shared by the route classes: users, sessions and SMS codes.
 */
package shopserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;

public class State {

    private final JSONObject data;
    private final SecureRandom random = new SecureRandom();

    public State(JSONObject seed) {
        this.data = seed;
    }

    public JSONObject data() {
        return data;
    }

    /** The top-level list under key, made empty if missing. */
    public JSONArray list(String key) {
        JSONArray list = data.getJSONArray(key);
        if (list == null) {
            list = new JSONArray();
            data.put(key, list);
        }
        return list;
    }

    /** The top-level object under key, made empty if missing. */
    public JSONObject map(String key) {
        JSONObject map = data.getJSONObject(key);
        if (map == null) {
            map = new JSONObject(true);
            data.put(key, map);
        }
        return map;
    }

    /** The first element of the list under key whose field equals value (compared as text). */
    public JSONObject find(String key, String field, Object value) {
        for (int i = 0; i < list(key).size(); i++) {
            JSONObject o = list(key).getJSONObject(i);
            if (value != null && String.valueOf(value).equals(o.getString(field))) {
                return o;
            }
        }
        return null;
    }

    /** One more than the largest numeric field in the list under key (start if empty). */
    public long nextId(String key, String field, long start) {
        long next = start;
        for (int i = 0; i < list(key).size(); i++) {
            Long v = list(key).getJSONObject(i).getLong(field);
            if (v != null && v >= next) {
                next = v + 1;
            }
        }
        return next;
    }

    public String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x & 0xff));
        }
        return sb.toString();
    }

    public String randomDigits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }

    // ---- users ----

    public JSONObject userByPhone(String phone) {
        return find("users", "phone", phone);
    }

    public JSONObject userByUid(Object uid) {
        return find("users", "uid", uid);
    }

    /** Makes a new user for a phone never seen before. */
    public JSONObject newUser(String phone) {
        String uid = String.valueOf(nextId("users", "uid", 10001));
        JSONObject user = new JSONObject(true);
        user.put("uid", uid);
        user.put("phone", phone);
        user.put("nickname", "用户" + phone.substring(phone.length() - 4));
        user.put("imUserId", "im" + uid);
        user.put("imPassword", randomHex(4));
        list("users").add(user);
        return user;
    }

    // ---- sessions: sessions{sid: {uid, phone}} ----

    /** Opens a new session for the user; returns its sid (the token). */
    public String openSession(JSONObject user) {
        String sid = randomHex(16);
        JSONObject session = new JSONObject(true);
        session.put("uid", user.getString("uid"));
        session.put("phone", user.getString("phone"));
        map("sessions").put(sid, session);
        return sid;
    }

    /** The user of a live session, or null. */
    public JSONObject userByToken(String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        JSONObject session = map("sessions").getJSONObject(token);
        return session == null ? null : userByUid(session.getString("uid"));
    }

    public void closeSession(String token) {
        if (token != null) {
            map("sessions").remove(token);
        }
    }

    // ---- SMS codes: sms[{phone, type, code, used}], newest last ----

    /** Makes and records a fresh code; only the newest code per phone and type is valid. */
    public String sendSms(String phone, String type) {
        String code = randomDigits(6);
        JSONObject sms = new JSONObject(true);
        sms.put("phone", phone);
        sms.put("type", type);
        sms.put("code", code);
        sms.put("used", false);
        list("sms").add(sms);
        System.out.println("SMS to " + phone + ": " + code);
        return code;
    }

    /** True (and the code is used up) if code is the newest unused one for phone and type. */
    public boolean useSms(String phone, String type, String code) {
        JSONObject sms = lastSms(phone, type);
        if (sms == null || sms.getBooleanValue("used") || code == null
                || !code.equals(sms.getString("code"))) {
            return false;
        }
        sms.put("used", true);
        return true;
    }

    /** The newest SMS record for phone and type (any type if type is null), or null. */
    public JSONObject lastSms(String phone, String type) {
        JSONArray all = list("sms");
        for (int i = all.size() - 1; i >= 0; i--) {
            JSONObject sms = all.getJSONObject(i);
            if (sms.getString("phone").equals(phone)
                    && (type == null || type.equals(sms.getString("type")))) {
                return sms;
            }
        }
        return null;
    }
}
