// Plain stand-in for the scale SDK (a device SDK, not rebuilt): scan settings, built with their defaults.
package com.qingniu.qnble.scanner;

public class ScanConfig {
    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        public ScanConfig build() {
            return new ScanConfig();
        }
    }
}
