// Plain stand-in for MobSDK's MobApplication: an Application; no share SDK behind it.
package com.mob;

import android.app.Application;

public class MobApplication extends Application {
}
