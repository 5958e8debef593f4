package com.easy.utls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.util.Date;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class TimeUtilTest {

    /** 2001-09-09 01:46:40 UTC: the time the local NTP answer gives. */
    private static final long SERVER_MS = 1000000000000L;

    private TimeZone zone;

    @Before
    public void setUp() {
        zone = TimeZone.getDefault();
        // The expected strings are fixed text, so the default zone must not depend on the machine
        // running the test.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void formatsAndParsesTimes() {
        Date date = TimeUtil.parse("2024/05/10 15:00:00");

        assertEquals("2024/05/10 15:00:00", TimeUtil.formatToMs(date.getTime()));
        assertEquals("2024-05-10 15:00:00", TimeUtil.formatToMs1(date.getTime()));
        assertEquals("10.05.2024", TimeUtil.timeToFormat(TimeUtil.formatTimeToDate("20240510", "yyyyMMdd"), "dd.MM.yyyy"));
        // seconds since the epoch print as the UTC wall clock
        assertEquals("1970/01/02 00:00:00", TimeUtil.format(86400));
        assertEquals("01/02/1970 00:00:00", TimeUtil.int2String(86400));
        // Dashes and a missing time don't match the slash pattern, so parse gives null.
        assertNull(TimeUtil.parse("2024-05-10"));
    }

    @Test
    public void takesTheTimeFromTheNtpHost() throws Exception {
        // the NTP host settings point at this machine, where a one-thread SNTP server answers
        TimeUtil.NTP_GOV = TimeUtil.NTP_POOL = TimeUtil.NTP_POOL_JP = TimeUtil.NTP_CN = "127.0.0.1";
        TimeUtil.NTP_US = TimeUtil.NTP_SG = TimeUtil.NTP_KR = TimeUtil.NTP_DE = "127.0.0.1";
        final DatagramSocket socket = new DatagramSocket(new InetSocketAddress("127.0.0.1", 123));
        Thread server = new Thread(() -> {
            // 48 bytes is the size of an SNTP packet without extensions; the request is answered
            // in the same buffer.
            byte[] buf = new byte[48];
            try {
                while (true) {
                    DatagramPacket packet = new DatagramPacket(buf, buf.length);
                    socket.receive(packet);
                    // originate = the client's transmit time; receive = transmit = SERVER_MS
                    System.arraycopy(buf, 40, buf, 24, 8);
                    // Offsets 24, 32 and 40 are the originate, receive and transmit timestamps of
                    // the SNTP layout.
                    writeNtp(buf, 32, SERVER_MS);
                    writeNtp(buf, 40, SERVER_MS);
                    buf[0] = (byte) (3 << 3 | 4); // version 3, server mode
                    socket.send(new DatagramPacket(buf, buf.length, packet.getSocketAddress()));
                }
            } catch (Exception closed) {
                // the test closed the socket
            }
        });
        server.start();
        try {
            assertEquals(SERVER_MS, TimeUtil.getNtpTime(), 1000);
            // The expected text is SERVER_MS as a UTC wall clock, not the Shanghai one set in
            // setUp, so ntpGMTFormat must format in GMT.
            assertEquals("2001-09-09 01:46", TimeUtil.ntpGMTFormat("yyyy-MM-dd HH:mm"));
        } finally {
            socket.close();
        }
    }

    /** Seconds since 1900 and a zero fraction, big-endian. */
    private static void writeNtp(byte[] buf, int offset, long ms) {
        // Division drops the milliseconds, then 2208988800 seconds move the count from 1970 to
        // 1900. For SERVER_MS that gives 1000000000 + 2208988800 = 3208988800, more than an int
        // holds, so seconds is a long.
        long seconds = ms / 1000 + 2208988800L;
        for (int i = 0; i < 4; i++) {
            // Shifts of 24, 16, 8 and 0 write the four seconds bytes high byte first; the byte
            // cast keeps the low eight bits.
            buf[offset + i] = (byte) (seconds >> (24 - 8 * i));
            // The four fraction bytes are zero, so the time is whole seconds.
            buf[offset + 4 + i] = 0;
        }
    }
}
