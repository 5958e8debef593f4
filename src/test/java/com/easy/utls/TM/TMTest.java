/*
 * Checks that TM runs a Runnable passed to its parallel entry point and one passed to its serial
 * entry point.
 */
package com.easy.utls.TM;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class TMTest {

    @Test
    public void runsTheRunnablesItIsGiven() throws Exception {
        // Two counts, one per call, so the await succeeds within 5 s only if both ran.
        CountDownLatch ran = new CountDownLatch(2);

        TM.executeParall(ran::countDown);
        TM.executeSerial(ran::countDown);

        assertTrue(ran.await(5, TimeUnit.SECONDS));
    }
}
