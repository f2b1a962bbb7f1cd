// Plain stand-in for the scale SDK (a device SDK, not rebuilt): holds what a licence file grants
// (app id, packages, models). Nothing here fills it: no licence file is read or decoded.
package com.qn.device.bean;

import java.util.ArrayList;
import java.util.List;

public class FileData {
    private long updateTimeStamp;
    private String appId;
    private String packageNameArray;
    private int serverType;
    private List<ModelsBean> models = new ArrayList<>();

    public long getUpdateTimeStamp() {
        return updateTimeStamp;
    }

    public String getAppId() {
        return appId;
    }

    public String getPackageNameArray() {
        return packageNameArray;
    }

    public int getServerType() {
        return serverType;
    }

    public List<ModelsBean> getModels() {
        return models;
    }

    @Override
    public String toString() {
        return "FileData{appId=" + appId + ", packages=" + packageNameArray + ", updateTimeStamp=" + updateTimeStamp + "}";
    }

    public static class ModelsBean {
        private String internalModel;
        private String model;

        public String getInternalModel() {
            return internalModel;
        }

        public String getModel() {
            return model;
        }
    }
}
