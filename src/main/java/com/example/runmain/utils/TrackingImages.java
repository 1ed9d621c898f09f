/*
 * Finds the photos taken during a run by walking three folders (public DCIM, public Pictures and
 * the app's own external Pictures folder) and their subfolders recursively. A file is kept when
 * its name ends in .jpg, .jpeg or .png in any case and its last-modified time falls inside the
 * run's window; paths come back folder by folder in listing order.
 */
package com.example.runmain.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;

/**
 * The photos taken during a run: image files in the phone's camera folders whose time lies between
 * the run's start and end.
 */
public class TrackingImages {
    private final Context context;

    public TrackingImages(Context context) {
        this.context = context;
    }

    public ArrayList<String> getImagePathList(long startTime, long endTime) {
        ArrayList<String> paths = new ArrayList<>();
        File[] folders = {
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)};
        for (File folder : folders) {
            collect(folder, startTime, endTime, paths);
        }
        return paths;
    }

    private void collect(File folder, long startTime, long endTime, ArrayList<String> paths) {
        // getExternalFilesDir can return null when external storage is unavailable, and a public
        // folder may not exist; either case simply adds nothing.
        if (folder == null || !folder.isDirectory()) {
            return;
        }
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                collect(file, startTime, endTime, paths);
            } else {
                String name = file.getName().toLowerCase();
                boolean image = name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png");
                // Both bounds are inclusive and compared in milliseconds, so a file modified
                // exactly at startTime or endTime is included.
                if (image && file.lastModified() >= startTime && file.lastModified() <= endTime) {
                    paths.add(file.getAbsolutePath());
                }
            }
        }
    }
}
