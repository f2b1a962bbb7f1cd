// Plain stand-in for the scale SDK (a device SDK, not rebuilt): keeps the current scan settings.
package com.qingniu.qnble.scanner;

public class ScanConfigManager {
    private static final ScanConfigManager INSTANCE = new ScanConfigManager();
    private ScanConfig config = new ScanConfig();

    public static ScanConfigManager getInstance() {
        return INSTANCE;
    }

    public void setConfig(ScanConfig config) {
        this.config = config;
    }

    public ScanConfig getConfig() {
        return config;
    }
}
