/*
 * Measures how far the device clock is from an NTP server's clock with one request and answer. It
 * keeps the difference, in whole seconds, in a static field that PresetFieldsManager, UserManager
 * and AppInfo add to device time. requestTime blocks on the network until the answer arrives or
 * the timeout passes. A failed pull leaves the last offset unchanged.
 */
package com.zenratra.sdk.dataacqu.utils;

import com.zenratra.sdk.dataacqu.LogUtils;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * An SNTP client over UDP. With the system property zenratra.server=HOST:PORT it asks HOST:PORT.
 */
public class ServiceNtpClient {
    private static final String TAG = "ServiceNtpClient";
    private static final String NTP_HOST = "time.android.com";
    private static final int NTP_PORT = 123;
    private static final int PACKET_SIZE = 48;
    // Seconds from 1900-01-01 (NTP) to 1970-01-01 (Unix).
    private static final long OFFSET_1900_TO_1970 = 2208988800L;
    /**
     * volatile, so an offset written by the thread running requestTime is seen by other threads
     * calling getTimeOffset.
     */
    private static volatile long timeOffset = 0;

    /** Server clock less device clock in seconds; 0 until a pull succeeds. */
    public static long getTimeOffset() {
        return timeOffset;
    }

    public static boolean requestTime(int timeoutMs) {
        String host = NTP_HOST;
        int port = NTP_PORT;
        String server = System.getProperty("zenratra.server");
        // The override is split at the last colon, so the port is the text after it; e.g.
        // host:8123 gives host and port 8123.
        if (server != null && !server.isEmpty()) {
            int colon = server.lastIndexOf(':');
            host = server.substring(0, colon);
            port = Integer.parseInt(server.substring(colon + 1));
        }
        try (DatagramSocket socket = new DatagramSocket()) {
            // The timeout bounds the receive below; when it passes, receive throws and the catch
            // returns false.
            socket.setSoTimeout(timeoutMs);
            // Connecting the datagram socket makes send go to this address and makes receive take
            // packets only from it.
            socket.connect(InetAddress.getByName(host), port);
            byte[] buffer = new byte[PACKET_SIZE];
            // LI 0, version 3, mode 3 (client).
            buffer[0] = 0x1B;
            long requestTime = System.currentTimeMillis();
            // The client's send time goes into the transmit timestamp field at byte 40.
            writeTimestamp(buffer, 40, requestTime);
            socket.send(new DatagramPacket(buffer, buffer.length));

            DatagramPacket answer = new DatagramPacket(new byte[PACKET_SIZE], PACKET_SIZE);
            socket.receive(answer);
            long responseTime = System.currentTimeMillis();
            byte[] data = answer.getData();
            // Fewer than 48 bytes cannot hold the server's receive and transmit timestamps read at
            // bytes 32 and 40.
            if (answer.getLength() < PACKET_SIZE) {
                LogUtils.e(TAG + " requestTime short answer from " + host + ":" + port);
                return false;
            }
            long receiveTime = readTimestamp(data, 32);
            long transmitTime = readTimestamp(data, 40);
            // Mean of the two one-way differences, so equal delays each way cancel; e.g. a request
            // at 1000 ms, server receive at 3100, server send at 3110 and answer at 1020 give
            // (2100 + 2090) / 2 = 2095 ms.
            long offsetMs = ((receiveTime - requestTime) + (transmitTime - responseTime)) / 2;
            // Rounded to whole seconds: 2095 ms becomes 2, and -1500 ms becomes -1 because
            // Math.round rounds halves up.
            timeOffset = Math.round(offsetMs / 1000.0);
            LogUtils.d(TAG + " requestTime " + host + ":" + port + " offset: " + timeOffset + "s");
            return true;
        } catch (Exception e) {
            LogUtils.e(TAG + " requestTime " + host + ":" + port + " failed: " + e);
            return false;
        }
    }

    /** An NTP timestamp as Unix milliseconds. */
    private static long readTimestamp(byte[] buffer, int offset) {
        long seconds = readUnsigned32(buffer, offset);
        long fraction = readUnsigned32(buffer, offset + 4);
        // The fraction is 32 bits of a second, so multiplying by 1000 and dividing by 2^32 gives
        // milliseconds; e.g. 0x80000000 gives 500 ms.
        return (seconds - OFFSET_1900_TO_1970) * 1000 + (fraction * 1000L) / 0x100000000L;
    }

    private static void writeTimestamp(byte[] buffer, int offset, long millis) {
        long seconds = millis / 1000 + OFFSET_1900_TO_1970;
        // e.g. 1500 ms gives 1 second plus the era offset and a fraction of 500 * 2^32 / 1000 =
        // 0x80000000.
        long fraction = (millis % 1000) * 0x100000000L / 1000;
        for (int i = 0; i < 4; i++) {
            // Big-endian: i = 0 takes bits 24 to 31; the byte cast keeps only the low 8 bits of
            // each shift.
            buffer[offset + i] = (byte) (seconds >> (24 - 8 * i));
            buffer[offset + 4 + i] = (byte) (fraction >> (24 - 8 * i));
        }
    }

    private static long readUnsigned32(byte[] buffer, int offset) {
        // Each byte is masked with 0xffL so Java's signed bytes read as 0 to 255; without the mask
        // a byte such as 0x80 would sign-extend and spoil the upper bits.
        return ((buffer[offset] & 0xffL) << 24) | ((buffer[offset + 1] & 0xffL) << 16)
                | ((buffer[offset + 2] & 0xffL) << 8) | (buffer[offset + 3] & 0xffL);
    }
}
