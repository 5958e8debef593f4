/*
 * Formats and parses dates and fetches network time over SNTP. getNtpTime asks a list of public
 * NTP servers through SntpClient, one after another. It turns the first answer into the current
 * time by adding the monotonic time elapsed since that answer arrived. parse and format(long)
 * share one lazily created formatter, mSimpleDateFormat. Every other method builds its own
 * SimpleDateFormat per call, in the default zone unless set to GMT.
 */
package com.easy.utls;

import android.annotation.SuppressLint;
import android.text.format.Time;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * Silences Android lint's warning about a SimpleDateFormat built without an explicit Locale; every
 * formatter here uses the default locale.
 */
@SuppressLint("SimpleDateFormat")
public class TimeUtil {

    public static final String DATE_FORMAT_DEF = "yyyy/MM/dd HH:mm:ss";
    public static final String DATE_FORMAT_DEF_MS = "yyyy/MM/dd HH:mm:ss,SSS";
    public static final String DATE_FORMART_yyyyMMddHHmmss = "yyyyMMddHHmmss";

    /**
     * Created on first use by parse or format(long) with DATE_FORMAT_DEF. It is public and
     * non-final, so outside code can replace it and change the pattern of both methods.
     */
    public static SimpleDateFormat mSimpleDateFormat;

    /**
     * Expects text in DATE_FORMAT_DEF form; returns null when it does not parse.
     */
    public static Date parse(String strDate) {
        if (mSimpleDateFormat == null) {
            mSimpleDateFormat = new SimpleDateFormat(DATE_FORMAT_DEF);
        }
        Date date = null;
        try {
            date = mSimpleDateFormat.parse(strDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Public NTP hosts, kept as mutable statics. getNtpTime tries NTP_POOL last even though it is
     * declared second.
     */
    public static String NTP_GOV = "time.nist.gov";
    public static String NTP_POOL = "pool.ntp.org.cn";
    public static String NTP_POOL_JP = "jp.pool.ntp.org";
    public static String NTP_CN = "cn.ntp.org.cn";
    public static String NTP_US = "us.ntp.org.cn";
    public static String NTP_SG = "sgp.ntp.org.cn";
    public static String NTP_KR = "kr.ntp.org.cn";
    public static String NTP_DE = "de.ntp.org.cn";

    // Tries each NTP server in turn; falls back to the local clock if all fail
    public static long getNtpTime() {
        SntpClient client = new SntpClient();
        // Each try waits up to 2000 ms for a reply, so failures on all eight hosts can block for
        // about 16 s of receive waits plus DNS lookups.
        int waittime = 2000;
        boolean bres = client.requestTime(NTP_GOV, waittime);
        if (!bres) bres = client.requestTime(NTP_POOL_JP, waittime);
        if (!bres) bres = client.requestTime(NTP_CN, waittime);
        if (!bres) bres = client.requestTime(NTP_US, waittime);
        if (!bres) bres = client.requestTime(NTP_SG, waittime);
        if (!bres) bres = client.requestTime(NTP_KR, waittime);
        if (!bres) bres = client.requestTime(NTP_DE, waittime);
        if (!bres) bres = client.requestTime(NTP_POOL, waittime);
        // Advances the server time by the monotonic milliseconds since its reply: server time
        // 1,000,000 at tick 500, read at tick 800, gives 1,000,300.
        return bres
                ? client.getNtpTime() + System.nanoTime() / 1000000L - client.getNtpTimeReference()
                : System.currentTimeMillis();
    }

    /**
     * Blocks on the network through getNtpTime, then formats that time in GMT with the given
     * pattern.
     */
    public static String ntpGMTFormat(String format) {
        SimpleDateFormat formater = new SimpleDateFormat(format);
        Date date = new Date(getNtpTime());
        TimeZone gmtZone = TimeZone.getTimeZone("GMT");
        formater.setTimeZone(gmtZone);
        return formater.format(date);
    }

    /**
     * Same as ntpGMTFormat, but uses the local clock instead of network time.
     */
    public static String curGMTFormat(String format) {
        SimpleDateFormat formater = new SimpleDateFormat(format);
        Date date = new Date();
        TimeZone gmtZone = TimeZone.getTimeZone("GMT");
        formater.setTimeZone(gmtZone);
        return formater.format(date);
    }

    /**
     * Returns epoch milliseconds, which do not depend on the calendar's zone, so the result
     * matches the current system time.
     */
    public static long curGMTFormat() {
        TimeZone gmtZone = TimeZone.getTimeZone("GMT");
        GregorianCalendar gc = new GregorianCalendar(gmtZone);
        Date date = new Date();
        gc.setTime(date);
        return gc.getTimeInMillis();
    }

    /**
     * Local time in DATE_FORMAT_DEF_MS, which adds milliseconds after a comma.
     */
    public static String curFormatToMs() {
        SimpleDateFormat formater = new SimpleDateFormat(DATE_FORMAT_DEF_MS);
        Date date = new Date();
        return formater.format(date);
    }

    public static String timeToFormat(Date date, String format) {
        SimpleDateFormat formater = new SimpleDateFormat(format);
        return formater.format(date);
    }

    //时间转换为时间格式
    public static Date formatTimeToDate(String dateFormat, String format) {
        SimpleDateFormat formater = new SimpleDateFormat(format);
        Date date = null;
        try {
            date = formater.parse(dateFormat);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return date;
    }

    /**
     * Same as formatToMs, but with dashes between the date parts instead of slashes.
     */
    public static String formatToMs1(long ms) {
        SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(ms);
        return formater.format(date);
    }

    public static String formatTime(Time time) {
        // toMillis(false) honours the Time's own DST flag instead of ignoring DST.
        return formatToMs(time.toMillis(false));
    }

    public static String formatToMs(long ms) {
        SimpleDateFormat formater = new SimpleDateFormat(DATE_FORMAT_DEF);
        Date date = new Date(ms);
        return formater.format(date);
    }

    /**
     * Shifts the instant back by the zone and DST offsets in force now, then formats it in the
     * local zone, which prints the UTC clock time. For example, with UTC+8, 0 seconds prints
     * 00:00:00 rather than 08:00:00.
     */
    public static String format(long seconds) {
        if (mSimpleDateFormat == null) {
            mSimpleDateFormat = new SimpleDateFormat(DATE_FORMAT_DEF);
        }
        Calendar canl = Calendar.getInstance();
        int offsetTime = canl.get(Calendar.ZONE_OFFSET) + canl.get(Calendar.DST_OFFSET);
        Date date = new Date(seconds * 1000 - offsetTime);
        return mSimpleDateFormat.format(date);
    }

    /**
     * Like format(long), but takes int seconds and uses a month-first pattern. The 1000L makes the
     * product a long, since time * 1000 in int arithmetic overflows past 2,147,483 seconds.
     */
    public static String int2String(int time) {
        Calendar canl = Calendar.getInstance();
        int offsetTime = canl.get(Calendar.ZONE_OFFSET) + canl.get(Calendar.DST_OFFSET);
        Date date = new Date(time * 1000L - offsetTime);
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
        return sdf.format(date);
    }

    /**
     * Performs one SNTP exchange per requestTime call. On success it keeps the corrected time and
     * the monotonic tick it belongs to, which getNtpTime combines later; a failed call leaves the
     * previous results in place.
     */
    static class SntpClient {
        /**
         * Seconds from the NTP epoch to the Unix epoch: 70 years of 365 days plus 17 leap days is
         * 25567 days, times 86400 gives 2208988800.
         */
        private static final long OFFSET_1900_TO_1970
                = ((365L * 70L) + 17L) * 24L * 60L * 60L;

        private long mNtpTime;
        private long mNtpTimeReference;
        private long mRoundTripTime;

        public boolean requestTime(String host, int timeout) {
            boolean success = false;
            DatagramSocket socket = null;
            try {
                socket = new DatagramSocket();
                socket.setSoTimeout(timeout);
                InetAddress address = InetAddress.getByName(host);
                byte[] buffer = new byte[NTP_PACKET_SIZE];
                DatagramPacket request = new DatagramPacket(buffer, buffer.length, address, NTP_PORT);

                // The first byte holds the mode in bits 0-2 and the version in bits 3-5: 3 | 3<<3
                // = 27.
                buffer[0] = NTP_MODE_CLIENT | (NTP_VERSION << 3);
                long requestTime = System.currentTimeMillis();
                // monotonic clock in milliseconds
                long requestTicks = System.nanoTime() / 1000000L;
                writeTimeStamp(buffer, TRANSMIT_TIME_OFFSET, requestTime);
                socket.send(request);

                // The reply is read into the same buffer, so the timestamps read below come from
                // the server's packet.
                DatagramPacket response = new DatagramPacket(buffer, buffer.length);
                socket.receive(response);
                long responseTicks = System.nanoTime() / 1000000L;
                // Derived from the request's wall time plus monotonic elapsed time, so a clock
                // change during the exchange does not skew it.
                long responseTime = requestTime + (responseTicks - requestTicks);
                socket.close();
                // The server echoes the request's transmit time as originate time; receive and
                // transmit are readings of its own clock.
                long originateTime = readTimeStamp(buffer, ORIGINATE_TIME_OFFSET);
                long receiveTime = readTimeStamp(buffer, RECEIVE_TIME_OFFSET);
                long transmitTime = readTimeStamp(buffer, TRANSMIT_TIME_OFFSET);
                // Local round trip minus the server's processing time.
                long roundTripTime = (responseTicks - requestTicks)
                        - (transmitTime - receiveTime);
                // SNTP offset, the mean of the two one-way differences. For example, originate
                // 100, receive 160, transmit 170 and response 130 give (60 + 40) / 2 = 50, so
                // mNtpTime is 180.
                long clockOffset = ((receiveTime - originateTime) + (transmitTime - responseTime)) / 2;
                mNtpTime = responseTime + clockOffset;
                // The monotonic tick at which mNtpTime held; getNtpTime adds the ticks elapsed
                // since then.
                mNtpTimeReference = responseTicks;
                mRoundTripTime = roundTripTime;
                success = true;
            } catch (Exception e) {
                e.printStackTrace();
                success = false;
            } finally {
                if (socket != null) {
                    socket.close();
                }
            }
            return success;
        }

        public long getNtpTime() {
            return mNtpTime;
        }

        public long getNtpTimeReference() {
            return mNtpTimeReference;
        }

        public long getRoundTripTime() {
            return mRoundTripTime;
        }

        // Reads a big-endian unsigned 32-bit value
        private long read32(byte[] buffer, int offset) {
            byte b0 = buffer[offset];
            byte b1 = buffer[offset + 1];
            byte b2 = buffer[offset + 2];
            byte b3 = buffer[offset + 3];
            // Turns a signed byte into 0-255: byte 0x90 (-112) becomes 0x10 + 0x80 = 144.
            int i0 = ((b0 & 0x80) == 0x80) ? (b0 & 0x7F) + 0x80 : b0;
            int i1 = ((b1 & 0x80) == 0x80) ? (b1 & 0x7F) + 0x80 : b1;
            int i2 = ((b2 & 0x80) == 0x80) ? (b2 & 0x7F) + 0x80 : b2;
            int i3 = ((b3 & 0x80) == 0x80) ? (b3 & 0x7F) + 0x80 : b3;
            return ((long) i0 << 24) + ((long) i1 << 16) + ((long) i2 << 8) + i3;
        }

        private long readTimeStamp(byte[] buffer, int offset) {
            long seconds = read32(buffer, offset);
            long fraction = read32(buffer, offset + 4);
            // The fraction is in units of 1/2^32 s: 0x80000000 becomes 500 ms.
            return ((seconds - OFFSET_1900_TO_1970) * 1000) + ((fraction * 1000L) / 0x100000000L);
        }

        private void writeTimeStamp(byte[] buffer, int offset, long time) {
            long seconds = time / 1000L;
            long milliseconds = time - seconds * 1000L;
            seconds += OFFSET_1900_TO_1970;
            buffer[offset++] = (byte) (seconds >> 24);
            buffer[offset++] = (byte) (seconds >> 16);
            buffer[offset++] = (byte) (seconds >> 8);
            buffer[offset++] = (byte) (seconds >> 0);
            // Converts milliseconds to 1/2^32 s: 250 ms gives 0x40000000, and only its top three
            // bytes are sent.
            long fraction = milliseconds * 0x100000000L / 1000L;
            buffer[offset++] = (byte) (fraction >> 24);
            buffer[offset++] = (byte) (fraction >> 16);
            buffer[offset++] = (byte) (fraction >> 8);
            // low-order fraction byte is filled with random data
            buffer[offset++] = (byte) (Math.random() * 255.0);
        }

        /**
         * Packet layout: 48 bytes, with 8-byte timestamps at offsets 24, 32 and 40, sent to UDP
         * port 123.
         */
        private static final int NTP_PORT = 123;
        private static final int NTP_MODE_CLIENT = 3;
        private static final int NTP_VERSION = 3;
        private static final int NTP_PACKET_SIZE = 48;
        private static final int ORIGINATE_TIME_OFFSET = 24;
        private static final int RECEIVE_TIME_OFFSET = 32;
        private static final int TRANSMIT_TIME_OFFSET = 40;
    }
}
