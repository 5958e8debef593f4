/*
 * Checks that NetAsyncTask runs the work off the main looper's thread and runs onPrepare and the
 * result callback on the UI thread. It also checks that a runnable outlasting its tick limit is
 * cancelled with an interrupt, and that cancelling a chained task marks it done. Recorder keeps
 * the callbacks in order, each tagged with ThreadUtil.isUiThread, and the tests poll its result
 * with TestServer.waitFor.
 */
package com.easy.utls.async;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.easy.utls.ThreadUtil;
import com.ixdavio.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class NetAsyncTaskTest {

    /** Records each callback with whether it ran on the UI thread. */
    private static class Recorder implements NetCallback {
        final List<String> calls = new CopyOnWriteArrayList<>();
        /**
         * volatile, since waitFor polls it while a callback sets it.
         */
        volatile NetInfo result;

        @Override
        public void onPrepare() {
            calls.add("prepare ui=" + ThreadUtil.isUiThread());
        }

        @Override
        public void onSuccess(NetInfo.NetSuc suc) {
            result = suc;
            calls.add("success ui=" + ThreadUtil.isUiThread());
        }

        @Override
        public void onFailured(NetInfo.NetErr err) {
            result = err;
            calls.add("failure ui=" + ThreadUtil.isUiThread());
        }
    }

    @Test
    public void runsOffTheUiThreadAndDeliversTheResultOnIt() throws Exception {
        final Thread[] worker = new Thread[1];
        final Recorder recorder = new Recorder();

        // The lambda is the work itself: it records its thread and answers with a NetSuc carrying
        // the parameter's obj.
        NetAsyncTask.netParallExecute(para -> {
            worker[0] = Thread.currentThread();
            return NetInfo.getSuc().setObj("got " + para.obj);
        }, recorder, NetInfo.getPara().setObj("p"));

        TestServer.waitFor(() -> recorder.result != null);
        assertEquals("got p", recorder.result.obj);
        assertEquals("[prepare ui=true, success ui=true]", recorder.calls.toString());
        // The worker is compared with the main looper's thread, so the work must not have run
        // inline.
        assertNotSame(Looper.getMainLooper().getThread(), worker[0]);
    }

    @Test
    public void aSerialTaskThatFailsReachesOnFailured() throws Exception {
        final Recorder recorder = new Recorder();

        // The work returns an error with code 5, which must reach onFailured unchanged.
        NetAsyncTask.netSerialExecute(para -> new NetInfo.NetErr(5), recorder, NetInfo.getPara());

        TestServer.waitFor(() -> recorder.result != null);
        assertEquals(5, ((NetInfo.NetErr) recorder.result).errCode);
        assertEquals("[prepare ui=true, failure ui=true]", recorder.calls.toString());
    }

    @Test
    public void cancelsARunnableThatOutlastsItsTicks() throws Exception {
        final CountDownLatch interrupted = new CountDownLatch(1);

        NetAsyncTask.NetFutureTask task = NetAsyncTask.executeParall(() -> {
            try {
                // Ten seconds is far past one tick, so only an interrupt from the cancel can count
                // the latch down in time.
                Thread.sleep(10000);
            } catch (InterruptedException e) {
                interrupted.countDown();
            }
        }, t -> { }, 1);

        assertTrue(interrupted.await(5, TimeUnit.SECONDS));
        assertTrue(task.isCancelled());
    }

    @Test
    public void aCancelledChainedTaskIsDone() {
        NetAsyncTask.NetFutureTask first = new NetAsyncTask.NetFutureTask(() -> { });
        // setNextTask returns the chained task; neither task is ever run here.
        NetAsyncTask.NetFutureTask next = first.setNextTask(() -> { });

        assertTrue(next.cancel(true));
        // get() would otherwise wait for ever
        assertTrue(next.isDone());
        assertTrue(next.isCancelled());
    }
}
