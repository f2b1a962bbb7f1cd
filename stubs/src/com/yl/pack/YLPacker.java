// Plain stand-in for the scale SDK (a device SDK, not rebuilt): the unpacker of its licence file and
// signed data. It is not written: it unpacks nothing and returns null, so the SDK's own checks
// report their error codes (no licence is shipped or accepted here).
package com.yl.pack;

public class YLPacker {
    public static String unpack(String packed) {
        return null;
    }
}
