/*
 * Builds a 16-byte request id from an address, the current time in seconds, the process id and a
 * shared counter, then returns it as 32 lowercase hex characters. The counter starts at a random
 * value and is incremented atomically, so ids made in the same second by one process differ in
 * their last four bytes.
 */
package com.sdk.poibase;

import java.net.InetAddress;
import java.security.SecureRandom;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Simplified Java implementation of ObjectId.
 */
public class RequestIdGenerator {
    /**
     * getAndIncrement wraps from Integer.MAX_VALUE to Integer.MIN_VALUE instead of failing.
     */
    private static final AtomicInteger sequence = new AtomicInteger((new SecureRandom()).nextInt());

    private RequestIdGenerator() {}

    public static String generate(InetAddress address) {
        byte[] bytes = new byte[16];

        // 4 bytes - address (random when no address is given)
        byte[] ip;
        if (address != null) {
            ip = address.getAddress();
        } else {
            ip = new byte[4];
            new SecureRandom().nextBytes(ip);
        }
        // The whole address is copied. For a 16-byte IPv6 address, the fields written below
        // overwrite bytes 4 to 15, so only its first four bytes remain.
        System.arraycopy(ip, 0, bytes, 0, ip.length);

        // 4 bytes - time in seconds
        int time = (int) (System.currentTimeMillis() / 1000 & 0xFFFFFFFF);
        bytes[4] = (byte) (time >> 24 & 0xFF);
        bytes[5] = (byte) (time >> 16 & 0xFF);
        bytes[6] = (byte) (time >> 8 & 0xFF);
        bytes[7] = (byte) (time & 0xFF);

        // 4 bytes - process identifier
        int pid = android.os.Process.myPid();
        bytes[8] = (byte) (pid >> 24 & 0xFF);
        bytes[9] = (byte) (pid >> 16 & 0xFF);
        bytes[10] = (byte) (pid >> 8 & 0xFF);
        bytes[11] = (byte) (pid & 0xFF);

        // 4 bytes - counter
        int inc = sequence.getAndIncrement();
        bytes[12] = (byte) (inc >> 24 & 0xFF);
        bytes[13] = (byte) (inc >> 16 & 0xFF);
        bytes[14] = (byte) (inc >> 8 & 0xFF);
        bytes[15] = (byte) (inc & 0xFF);

        return toHex(bytes);
    }

    private static String toHex(byte[] buf) {
        int length = buf.length;
        StringBuilder id = new StringBuilder();
        for (int i = 0; i < length; i++) {
            // Masking with 0xff turns a negative byte into 0 to 255, so (byte) -1 becomes 255 and
            // prints as "ff".
            id.append(String.format("%02x", buf[i] & 0xff));
        }

        return id.toString();
    }
}
