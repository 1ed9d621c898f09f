// Stand-in for CameraView (com.otaliastudios.cameraview, not served): the library's log level.
package com.otaliastudios.cameraview;

public class CameraLogger {

    public static final int LEVEL_VERBOSE = 0;
    public static final int LEVEL_INFO = 1;
    public static final int LEVEL_WARNING = 2;
    public static final int LEVEL_ERROR = 3;

    private static int level = LEVEL_ERROR;

    public static void setLogLevel(int logLevel) {
        level = logLevel;
    }

    public static int getLogLevel() {
        return level;
    }
}
