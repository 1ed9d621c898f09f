/*
 * Reads, writes and deletes small text and image files, choosing per call between a folder on
 * external storage and the app's private file area by checking whether external storage is
 * mounted. The base folder path is built once in the constructor from the external storage root
 * plus a string resource. Each method that takes a folder appends the folder and file names to
 * that base with "/". mkdir creates only one level, so the base folder must exist before a
 * subfolder can be made. In the private branch the folder argument is ignored and only the file
 * name is used. Read failures return fixed fallback strings, while write failures are logged and
 * swallowed.
 */
package com.dravavik.bledemo.dravavik;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class FileReadWrite {
    /**
     * Kept so writeDebugFileFile can open a private file without a context argument; the other
     * methods take their own context.
     */
    Context mContext;

    public static final String FILE_NAME = "points.txt";
    public static final String PATH_MYMEAL = "mymeal";
    /**
     * Computed once in the constructor and reused by every path built through getParentPath.
     */
    final public String folderpath_saved;
    /**
     * outputFile and fos are shared by all instance methods and overwritten by each write, so they
     * hold only the last file touched; threads using one instance share them.
     */
    File outputFile;
    FileOutputStream fos;
    public static String inAppFile="purchaseStatus.txt";

    /**
     * Joins the external storage root, a separator and the R.string.folder_path resource; any
     * exception leaves path as "", so callers get that string rather than an exception.
     */
    public static String getFolderPath(Context ctx){
        String path = "";
        try {
            path = Environment.getExternalStorageDirectory() + File.separator + ctx.getResources().getString(R.string.folder_path);
        }catch (Exception e){
        }
        return path;
    }

    public FileReadWrite(Context context) {
        mContext = context;
        folderpath_saved = getFolderPath(mContext);
        // mkdir creates only the last path segment and its result is not checked, so a missing
        // parent leaves the folder absent without any error.
        File file = new File(folderpath_saved);
        if (!file.exists()) {
            file.mkdir();
        }
    }

    public static  String getWorkoutFolderPath(Context cntx){
        // Creates the WorkoutVideo subfolder on demand and returns its path even if mkdir failed;
        // the base path is recomputed from the resource on each call instead of being read from an
        // instance.
        File workoutFolder =  new File(getFolderPath(cntx) + "/WorkoutVideo");
        if (!workoutFolder.exists()) {
            workoutFolder.mkdir();
        }

        return getFolderPath(cntx) + "/WorkoutVideo";
    }

    public static  String getWorkoutTempFolderPath(Context cntx){
        // Same pattern as getWorkoutFolderPath, for the WorkoutVideoTemp subfolder.
        File workoutFolderTemp =  new File(getFolderPath(cntx) + "/WorkoutVideoTemp");
        if (!workoutFolderTemp.exists()) {
            workoutFolderTemp.mkdir();
        }

        return getFolderPath(cntx) + "/WorkoutVideoTemp";
    }



    public String getParentPath() {
        return folderpath_saved;
    }

    public String readFile(Context context, String folder, String file_name) {
        String pointsValue = "";
        InputStreamReader isr = null;
        FileInputStream fIn;
        try {
            File myFilePath = null;
            if (isSdCardPresent()) {
                // Path is base/folder/file_name; a missing file throws FileNotFoundException,
                // which lands in the catch below.
                myFilePath = new File(getParentPath() + "/" + folder + "/" + file_name);
                fIn = new FileInputStream(myFilePath);
                isr = new InputStreamReader(fIn);
                char[] inputBuffer = new char[(int) fIn.getChannel().size()];
                isr.read(inputBuffer);
                String readString = new String(inputBuffer);
                pointsValue = readString.trim();
                Log.v("Test", "File Data from file " + myFilePath + "  is =  " + pointsValue);
                MyLogger.println("File read external success " + myFilePath);

            } else {
                // With external storage unmounted, folder only feeds the logged path; the read
                // itself uses openFileInput(file_name) in the app's private directory, which is
                // where writeFile's private branch writes.
                File myfolder = new File(getParentPath() + "/" + folder + "/");
                outputFile = new File(myfolder, file_name);
                MyLogger.println("Read file from: =" + outputFile.toString());
                File myFile = new File(myfolder, file_name);
                fIn = context.openFileInput(file_name);
                isr = new InputStreamReader(fIn);
                char[] inputBuffer = new char[(int) fIn.getChannel().size()];
                MyLogger.println("lenght is: " + fIn.toString().length());
                isr.read(inputBuffer);
                String readString = new String(inputBuffer);
                pointsValue = readString.trim();
                Log.v("Test", "Data from file " + FILE_NAME + "  is =  " + pointsValue);

            }
        } catch (Exception ioe) {
            MyLogger.println("Exception on reading file=" + ioe);
            // Any failure, including a missing file, returns the literal "Point", so callers
            // cannot tell it apart from a file that contains that text.
            pointsValue = "Point";
        } finally {
            // Closing the reader also closes the wrapped FileInputStream.
            if (isr != null) {
                try {
                    isr.close();
                } catch (IOException e) {
                }
            }
        }
        return pointsValue;
    }

    public void writeFile(Context context, String data, String folder, String file_name) {
        try {
            if (isSdCardPresent()) {
                // Creates one folder level under the base path before opening the stream;
                // FileOutputStream truncates an existing file, so data replaces the old contents.
                File myfolder = new File(getParentPath() + "/" + folder);
                if (!myfolder.exists()) {
                    myfolder.mkdir();
                }
                outputFile = new File(myfolder, file_name);
                MyLogger.println("Write file to =" + outputFile.toString());

                OutputStreamWriter outputStreamWriter = new OutputStreamWriter(new FileOutputStream(outputFile));
                outputStreamWriter.write(data);
                outputStreamWriter.close();
            } else {
                // MODE_PRIVATE also replaces existing contents, and folder is ignored here;
                // readFile's private branch reads the same name back.
                fos = context.openFileOutput(file_name, Context.MODE_PRIVATE);
                Log.v(data, "data written in file " + file_name + " is = " + data);
                FileOutputStream fOut = fos;
                OutputStreamWriter osw = new OutputStreamWriter(fOut);
                osw.write(data);
                osw.flush();
                osw.close();
            }
        } catch (Exception ioe) {
            System.out.println("File ReadWrite exception = " + ioe.getMessage());
            ioe.printStackTrace();
        }
    }



    /**
     * Writes data to debug.txt under base/Debug when storage is mounted, or to private storage
     * otherwise, using the stored mContext; earlier contents are replaced each time.
     */
    public void writeDebugFileFile(String data) {
        try {
            if (isSdCardPresent()) {
                File myfolder = new File(getParentPath() + "/" + "Debug");
                if (!myfolder.exists()) {
                    myfolder.mkdir();
                }
                outputFile = new File(myfolder, "debug.txt");
                MyLogger.println("Write file to =" + outputFile.toString());

                OutputStreamWriter outputStreamWriter = new OutputStreamWriter(new FileOutputStream(outputFile));
                outputStreamWriter.write(data);
                outputStreamWriter.close();
            } else {
                fos = mContext.openFileOutput("debug.txt", Context.MODE_PRIVATE);
                FileOutputStream fOut = fos;
                OutputStreamWriter osw = new OutputStreamWriter(fOut);
                osw.write(data);
                osw.flush();
                osw.close();
            }
        } catch (Exception ioe) {
            System.out.println("File ReadWrite exception = " + ioe.getMessage());
            ioe.printStackTrace();
        }
    }


    /**
     * Decodes base64 data to a bitmap and saves it as PNG. Returns the absolute path, or "" when
     * storage is not mounted, the data is not an image or an IOException occurs.
     */
    public String writeImageFile(Context context, String data, String folder, String file_name) {
        String path = "";
        try {
            // Toast.makeText needs a thread with a Looper, such as the main thread.
            if (!isSdCardPresent()) {

                Toast.makeText(context, "No Data Storage", Toast.LENGTH_SHORT).show();

            } else {
                File myfolder = new File(getParentPath() + "/" + folder);
                if (!myfolder.exists()) {
                    myfolder.mkdir();
                }
                outputFile = new File(myfolder, file_name);
                if (!outputFile.exists()) {
                    outputFile.createNewFile();
                }
                // Opening the stream truncates the file before decoding, so when the data does not
                // decode, an empty file is left on disk.
                FileOutputStream fos = new FileOutputStream(outputFile);

                Bitmap bbitmap = Utils.decodeBase64(data);
                if (bbitmap == null) {
                    fos.close();
                    return path;
                }
                // PNG is lossless, so the quality argument 100 does not change the output.
                bbitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);

                fos.flush();
                fos.close();
                path = outputFile.getAbsolutePath();
            }
        } catch (IOException e) {
            e.printStackTrace();
            MyLogger.println("Exception is === " + e.getMessage());
        }
        return path;

    }






    /**
     * File.delete returns false rather than throwing when the file is missing, and that result is
     * only logged.
     */
    public void deleteFile(Context context, String folder_name, String file_name) {
        if (isSdCardPresent()) {
            File file = new File(getParentPath() + "/" + folder_name + "/" + file_name);
            boolean delete = file.delete();
            MyLogger.println("file path is: " + context.getFileStreamPath(file_name).toString() + " file deleted: " + delete);

        } else {
            File file = new File(context.getFileStreamPath(file_name).toString());
            boolean delete = file.delete();
            MyLogger.println("file path is: " + context.getFileStreamPath(file_name).toString() + " file deleted: " + delete);
        }
    }


    /**
     * True only for MEDIA_MOUNTED; a read-only mount counts as absent, which sends reads and
     * writes to private storage.
     */
    public boolean isSdCardPresent() {
        String sdState = Environment.getExternalStorageState();
        boolean flag;

        if (sdState != null)
            flag = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        else
            flag = false;
        return flag;
    }

    /**
     * True for any existing path, file or directory, but only while external storage is mounted;
     * otherwise false whatever the path.
     */
    public boolean isFolder(String path) {
        MyLogger.println("### isImageExist block1");
        boolean flag = false;
        if (this.isSdCardPresent()) {
            File file = new File(path);
            System.out.println("### isImageExist block2 =" + file.exists());
            if (file.exists())
                flag = true;
        }
        return flag;
    }

    /**
     * Opens the given path directly with no storage check; any failure returns "0".
     */
    public String readExternal(String path) {
        InputStreamReader isr = null;
        FileInputStream fIn;
        String pointsValue = "";
        try {
            fIn = new FileInputStream(path);
            isr = new InputStreamReader(fIn);
            char[] inputBuffer = new char[30];
            isr.read(inputBuffer);
            String readString = new String(inputBuffer);
            pointsValue = readString.trim();
            Log.v("Test", "File Data from file " + path + "  is =  " + pointsValue);
            MyLogger.println("File read external success " + path);
        } catch (Exception ioe) {
            pointsValue = "0";
        } finally {
            if (isr != null) {
                try {
                    isr.close();
                } catch (IOException e) {
                }
            }
        }
        return pointsValue;

    }

}
