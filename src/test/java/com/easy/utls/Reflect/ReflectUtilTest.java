/*
 * Checks that ReflectUtil reaches private fields and methods declared in a superclass. It also
 * checks that each failure comes back as a ReflectStatus in the result rather than as an
 * exception.
 */
package com.easy.utls.Reflect;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReflectUtilTest {

    /**
     * Child declares nothing, so every member the tests name must be found by walking from Child
     * up to Base.
     */
    static class Base {
        private String secret = "s";
        private int count;

        private int twice(int x) {
            return 2 * x;
        }
    }

    static class Child extends Base {
    }

    @Test
    public void readsWritesAndCallsPrivateMembersOfASuperclass() {
        Child child = new Child();

        ReflectFieldResult read = ReflectUtil.obtainField(child, "secret");
        assertEquals(ReflectStatus.STATUS_OK, read.status);
        assertEquals("s", read.object);
        assertEquals(ReflectStatus.STATUS_OK, ReflectUtil.setField(child, "secret", "t").status);
        assertEquals("t", ReflectUtil.obtainField(child, "secret").object);
        assertEquals(ReflectStatus.STATUS_OK, ReflectUtil.setField(child, "count", 7).status);
        assertEquals(7, ReflectUtil.obtainField(child, "count").object);
        // The parameter types pick the exact signature; the int argument goes in boxed, and the
        // result comes back boxed as 42.
        ReflectMethodResult call = ReflectUtil.invoke(child, "twice", new Class[]{int.class}, new Object[]{21});
        assertEquals(ReflectStatus.STATUS_OK, call.status);
        assertEquals(42, call.object);
    }

    @Test
    public void reportsWhatItCannotDoInTheStatus() {
        Child child = new Child();

        assertEquals(ReflectStatus.STATUS_FIELD_NOT_FOUND, ReflectUtil.obtainField(child, "missing").status);
        // An Integer written into the String field is reported as not accessible.
        assertEquals(ReflectStatus.STATUS_FIELD_NOT_ACCESS, ReflectUtil.setField(child, "secret", 5).status);
        // Null parameter types and arguments are accepted; the lookup simply finds no method of
        // that name.
        assertEquals(ReflectStatus.STATUS_METHOD_NOT_FOUND, ReflectUtil.invoke(child, "missing", null, null).status);
        // A null target gives STATUS_ILL_ARG instead of a NullPointerException.
        assertEquals(ReflectStatus.STATUS_ILL_ARG, ReflectUtil.obtainField(null, "secret").status);
        // the walk stops at the end class, so Base's field is out of reach
        assertEquals(ReflectStatus.STATUS_FIELD_NOT_FOUND, ReflectUtil.obtainField(child, Child.class, Child.class, "secret").status);
    }
}
