/*
 * Checks JsonUtil's readers on one JSON text: a member found by name, or null or the given default
 * when the member is missing or the text doesn't parse.
 */
package com.easy.utls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonUtilTest {

    @Test
    public void readsMembersOrGivesNullAndDefaults() throws Exception {
        String json = "{\"name\":\"v5\",\"count\":\"7\",\"shop\":{\"id\":12},\"tags\":[\"a\",\"b\"]}";

        assertEquals("v5", JsonUtil.getStringMem(json, "name"));
        JSONObject shop = JsonUtil.getJsonObjMem(json, "shop");
        assertEquals(12, JsonUtil.getInt(shop, "id", -1));
        assertEquals(12L, JsonUtil.getLong(shop, "id", -1L));
        assertEquals("b", JsonUtil.getJsonArrMem(json, "tags").optString(1));
        // count holds the string 7, not a number, so getInt must turn numeric strings into ints.
        assertEquals(7, JsonUtil.getInt(new JSONObject(json), "count", -1));
        assertEquals("none", JsonUtil.getString(shop, "missing", "none"));
        assertNull(JsonUtil.getStringMem(json, "missing"));
        // Unparseable text gives null rather than throwing.
        assertNull(JsonUtil.getJsonObjMem("not json", "shop"));
    }
}
