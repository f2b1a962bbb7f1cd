// Plain stand-in for the scale SDK (a device SDK, not rebuilt): picks the algorithm for a user's shape
// and goal. Only "none" exists here, which means the device's default (0); anything else is -1.
package sdk.core.internal.util;

import com.qn.device.constant.UserGoal;
import com.qn.device.constant.UserShape;

public class AlgorithmUtils {
    public static int matchAlgorithm(UserShape shape, UserGoal goal) {
        return shape == UserShape.SHAPE_NONE && goal == UserGoal.GOAL_NONE ? 0 : -1;
    }

    public static int toUserScaleAlgorithm(int athleteType, int algorithm) {
        return algorithm;
    }
}
