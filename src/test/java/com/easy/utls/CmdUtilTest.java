/*
 * Runs real shell commands through CmdUtil. callCmd is expected to return the output line
 * containing the filter text, or null if none does. execCmd is expected to put the line separator
 * before each output line, and to return "-1" when the command cannot be run.
 */
package com.easy.utls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CmdUtilTest {

    @Test
    public void runsCommandsAndReadsTheirOutput() {
        String sep = System.getProperty("line.separator");

        assertEquals("hello world", CmdUtil.callCmd("echo hello world", "world"));
        assertNull(CmdUtil.callCmd("echo hello", "world"));
        // Each line comes after a separator, so the output starts with one.
        assertEquals(sep + "a" + sep + "b", CmdUtil.execCmd(new String[]{"sh", "-c", "echo a; echo b"}));
        assertEquals("-1", CmdUtil.execCmd("no-such-command-here"));
    }
}
