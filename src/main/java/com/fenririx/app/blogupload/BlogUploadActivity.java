package com.fenririx.app.blogupload;

import uploading.MevoUploadActivity;

/**
 * Composing a blog to upload: the upload screen.
 */
public class BlogUploadActivity extends MevoUploadActivity {
}
