/*
 * Tests ClassloaderUtil.genObjFromClassLoader. It is expected to create an object of a class named
 * as a string through the given loader, return null rather than throw for an unknown class, and
 * pass extra arguments to a matching constructor.
 */
package com.easy.utls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ClassloaderUtilTest {

    /**
     * The test class's own loader, which can see the JDK classes used below.
     */
    private final ClassLoader loader = getClass().getClassLoader();

    @Test
    public void makesAnObjectOfAClassByNameOrNull() {
        assertTrue(ClassloaderUtil.genObjFromClassLoader(loader, "java.util.ArrayList") instanceof ArrayList);
        // a class the loader can't find: null, no exception
        assertNull(ClassloaderUtil.genObjFromClassLoader(loader, "com.example.plugin.NoSuchPlugin"));
    }

    @Test
    public void passesArgumentsToTheMatchingConstructor() {
        Object made = ClassloaderUtil.genObjFromClassLoader(loader, "java.lang.StringBuilder", "abc");

        // The StringBuilder(String) constructor must be chosen, giving "abc". A null result would
        // give "null" and fail.
        assertEquals("abc", String.valueOf(made));
    }
}
