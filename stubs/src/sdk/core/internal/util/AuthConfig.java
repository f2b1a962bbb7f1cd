// Plain stand-in for the scale SDK (a device SDK, not rebuilt): what a licence grants once accepted
// (app id, time stamp, models). It starts empty and only a parsed licence fills it; none is
// parsed here, so it stays empty.
package sdk.core.internal.util;

import com.qn.device.bean.FileData;

import java.util.ArrayList;
import java.util.List;

public class AuthConfig {
    public static String appId;
    public static long updateTimeStamp;
    public static String fmf;
    public static List<FileData.ModelsBean> models = new ArrayList<>();

    public static void init(FileData fileData) {
        appId = fileData.getAppId();
        updateTimeStamp = fileData.getUpdateTimeStamp();
        models = new ArrayList<>(fileData.getModels());
    }

    public static boolean isResistanceEncrypt() {
        return false;
    }

    public static boolean isSupportPhysiqueCalculation() {
        return false;
    }
}
