// Plain stand-in for the scale SDK (a device SDK, not rebuilt): a user slot of a scale that keeps its own users.
package com.qingniu.scale.wsp.model.send;

public class VisitUser {
    private int userIndex;

    public void setUserIndex(int userIndex) {
        this.userIndex = userIndex;
    }
}
