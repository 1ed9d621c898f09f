// Stand-in for CameraView (com.otaliastudios.cameraview, not served): what the opened camera supports.
package com.otaliastudios.cameraview;

import java.util.Arrays;
import java.util.Collection;

public class CameraOptions {

    public Collection<Facing> getSupportedFacing() {
        return Arrays.asList(Facing.values());
    }
}
