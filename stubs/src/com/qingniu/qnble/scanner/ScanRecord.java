// Plain stand-in for the scale SDK (a device SDK, not rebuilt): an advertisement, kept as its raw bytes
// (its fields are not decoded).
package com.qingniu.qnble.scanner;

public class ScanRecord {
    private final byte[] bytes;

    private ScanRecord(byte[] bytes) {
        this.bytes = bytes;
    }

    /** Null for a null advertisement. */
    public static ScanRecord parseFromBytes(byte[] bytes) {
        return bytes == null ? null : new ScanRecord(bytes);
    }

    public byte[] getBytes() {
        return bytes;
    }
}
