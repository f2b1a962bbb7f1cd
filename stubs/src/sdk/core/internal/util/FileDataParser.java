// Plain stand-in for the scale SDK (a device SDK, not rebuilt): would read an unpacked licence into a
// FileData. It is not written: it parses nothing and returns null, so the SDK reports
// ERROR_INIT_FILE.
package sdk.core.internal.util;

import com.qn.device.bean.FileData;

public class FileDataParser {
    public static FileData parse(String content) {
        return null;
    }
}
