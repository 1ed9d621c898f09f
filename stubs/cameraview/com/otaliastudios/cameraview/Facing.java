// Stand-in for CameraView (com.otaliastudios.cameraview, not served): which camera is used.
package com.otaliastudios.cameraview;

public enum Facing {
    BACK, FRONT
}
