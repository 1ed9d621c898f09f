package com.dravavik;

import com.dravavik.picturetaken.CameraActivity;

/**
 * The band-remote camera as opened for band type 3: the same camera screen, whose shutter the
 * band's camera event presses through ApiManager.
 */
public class CameraControlActivity extends CameraActivity {
}
