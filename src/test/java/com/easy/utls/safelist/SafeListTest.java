/*
 * Checks SafeList's Loop and find overloads, and that neither leaves the list locked.
 */
package com.easy.utls.safelist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SafeListTest {

    @Test
    public void loopsUntilTheCallbackSaysStopAndFinds() {
        SafeList<String> list = new SafeList<>();
        list.add("a");
        list.add("bb");
        list.add("ccc");
        List<String> seen = new ArrayList<>();

        // Returning false stops the loop: a returns true and bb returns false, so ccc is never
        // seen here.
        list.Loop(s -> {
            seen.add(s);
            return !s.equals("bb");
        });
        // This overload passes seen through to each call, and here it visits all three.
        list.Loop((s, out) -> out.add(s.toUpperCase()), seen);

        assertEquals("[a, bb, A, BB, CCC]", seen.toString());
        assertEquals("ccc", list.find(s -> s.length() == 3));
        assertEquals("bb", list.find((s, length) -> s.length() == length, 2));
        // No match gives null.
        assertNull(list.find(String::isEmpty));
        // the loops have let go of the lock: writing works
        list.remove("a");
        assertEquals("bb", list.find(s -> true));
    }
}
