/*
 * Drives SoundUtil, which keeps one static SoundPool in its private field mPool, through
 * Robolectric's shadow pool. The StreamSoundPool shadow is installed for this class by @Config, so
 * the tests can tell a stream id from a sound id. Loading never finishes by itself: a test marks a
 * sound loaded with notifyResourceLoaded. SoundUtil reports through OnSoundListener from its
 * worker, so each step is awaited on a latch before the next.
 */
package com.easy.utls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.SoundPool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSoundPool;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SoundUtilTest.StreamSoundPool.class)
public class SoundUtilTest {

    /** Robolectric's SoundPool, with stream ids of their own (from 101) and stops recorded. */
    @Implements(SoundPool.class)
    public static class StreamSoundPool extends ShadowSoundPool {
        /**
         * volatile because play runs on SoundUtil's worker while the test thread reads the last
         * id.
         */
        volatile int lastStream = 100;
        /**
         * A copy-on-write list, since stops are recorded on the worker and read by the test.
         */
        final List<Integer> stopped = new CopyOnWriteArrayList<>();

        @Implementation
        @Override
        protected int _play(int soundID, float leftVolume, float rightVolume, int priority, int loop, float rate) {
            // The super call keeps Robolectric's record that wasResourcePlayed reads.
            super._play(soundID, leftVolume, rightVolume, priority, loop, rate);
            return ++lastStream;
        }

        @Implementation
        protected void stop(int streamID) {
            stopped.add(streamID);
        }
    }

    /** Counts down on onSuc. */
    private static class Done implements SoundUtil.OnSoundListener {
        /**
         * One count, so await returns as soon as onSuc has run once.
         */
        final CountDownLatch suc = new CountDownLatch(1);

        @Override
        public void onSuc() {
            suc.countDown();
        }

        @Override
        public void onErr() {
        }
    }

    // raw resource ids as a caller passes them; the shadow pool doesn't open them
    private static final int CLICK = 0x7f0f0001;
    private static final int BEEP = 0x7f0f0002;

    // CLICK and BEEP added through SoundUtil; the pool it made for them
    private static SoundPool clickAndBeepAdded() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SoundUtil.addSound(context, CLICK);
        SoundUtil.addSound(context, BEEP);
        // mPool is private and static, so it is read by reflection with a null receiver.
        Field field = SoundUtil.class.getDeclaredField("mPool");
        field.setAccessible(true);
        return (SoundPool) field.get(null);
    }

    @Test
    public void playsAndStopsALoadedSound() throws Exception {
        SoundPool pool = clickAndBeepAdded();
        StreamSoundPool shadow = Shadow.extract(pool);
        // Both sounds are marked loaded before playing, so the play has no load to wait for.
        shadowOf(pool).notifyResourceLoaded(CLICK, true);
        shadowOf(pool).notifyResourceLoaded(BEEP, true);

        Done played = new Done();
        SoundUtil.playAtTime(BEEP, 0, played);
        assertTrue(played.suc.await(5, TimeUnit.SECONDS));
        assertTrue(shadow.wasResourcePlayed(BEEP));
        int stream = shadow.lastStream;

        Done stopped = new Done();
        SoundUtil.stop(BEEP, stopped);
        assertTrue(stopped.suc.await(5, TimeUnit.SECONDS));
        // SoundPool.stop takes the stream id that play returned
        assertEquals(Integer.valueOf(stream), shadow.stopped.get(shadow.stopped.size() - 1));

        // Each remove is awaited before the next one starts.
        for (int sound : new int[]{CLICK, BEEP}) {
            Done removed = new Done();
            SoundUtil.removeSound(sound, removed);
            assertTrue(removed.suc.await(5, TimeUnit.SECONDS));
        }
    }

    @Test
    public void twoRemovesQueuedTogetherBothRun() throws Exception {
        SoundPool pool = clickAndBeepAdded();
        // Only BEEP is loaded; CLICK stays pending, so the play below holds the worker.
        shadowOf(pool).notifyResourceLoaded(BEEP, true);

        // the worker waits in this play until CLICK has loaded, so both removes queue behind it
        SoundUtil.playAtTime(CLICK, 0, null);
        Done first = new Done();
        Done second = new Done();
        SoundUtil.removeSound(CLICK, first);
        SoundUtil.removeSound(BEEP, second);
        // Loading CLICK frees the worker to run the two queued removes.
        shadowOf(pool).notifyResourceLoaded(CLICK, true);

        // The second remove is awaited first: if it were dropped behind the first, this await
        // would time out after 5 s.
        assertTrue(second.suc.await(5, TimeUnit.SECONDS));
        assertTrue(first.suc.await(5, TimeUnit.SECONDS));
    }
}
