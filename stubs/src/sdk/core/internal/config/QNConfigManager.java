// Plain stand-in for the scale SDK (a device SDK, not rebuilt): keeps the QNConfig in force.
package sdk.core.internal.config;

import com.qn.device.out.QNConfig;

public class QNConfigManager {
    private static final QNConfigManager INSTANCE = new QNConfigManager();
    private QNConfig config;

    public static QNConfigManager getInstance() {
        return INSTANCE;
    }

    public QNConfig getConfig() {
        return config;
    }

    public void setConfig(QNConfig config) {
        this.config = config;
    }
}
