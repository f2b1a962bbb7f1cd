// Plain stand-in for the scale SDK (a device SDK, not rebuilt): would fetch the licence from the
// maker's server. There is no such server here: it always throws, and the caller falls back.
package sdk.core.internal.util;

import java.io.IOException;

public class SdkHttpClient {
    public static String requestConfig(String appId) throws IOException {
        throw new IOException("no licence server");
    }
}
