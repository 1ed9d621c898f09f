package com.syrofen.megobase.imageloadnew;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

/**
 * Text and image files kept under a folder on external storage, with a few paths that fall back to
 * internal app files.
 */
public class FileReadWrite {
	public static final String PATH_MYMEAL = "mymeal";
	public static final String FILE_NAME = "points.txt";
	/**
	 * ctx is unused; the path always sits at the external storage root.
	 */
	public static String getFolderPath(Context ctx){
		return Environment.getExternalStorageDirectory()+File.separator+".Syrofen";
	}
	public final String folderpath_saved;
	FileOutputStream fos;
	File outputFile;
	public static String inAppFile = "purchaseStatus.txt";

	public FileReadWrite(Context context) {
		folderpath_saved = getFolderPath(context);
		File imagesFolder = new File(folderpath_saved);
		if (!imagesFolder.exists()) {
			// mkdir creates only the last level and its result is ignored, so a missing parent
			// leaves the folder absent.
			imagesFolder.mkdir();
		}
	}
	public static String getWorkoutFolderPath(Context ctx){
		// Relies on the base folder existing, since mkdir does not create parents.
		File imagesFolder = new File(getFolderPath(ctx)+"/WorkoutVideo");
		if (!imagesFolder.exists()) {
			imagesFolder.mkdir();
		}
		return getFolderPath(ctx)+"/WorkoutVideo";
	}

	

	public String getParentPath() {
		return folderpath_saved;
	}

	/**
	 * Function to read the stored file
	 * 
	 * @param sub_folder
	 *            - name of folder eg. image
	 * @param file_name
	 *            - name of file eg. abc.txt
	 * @return String - content read from file
	 */
	public String readFile(Context context, String sub_folder, String file_name) {
		// Any exception in either branch returns "Point" instead of file content.
		String str = "";
		try {

			if (isSdCardPresent()) {
				File file = new File(getParentPath() + "/" + sub_folder + "/"
						+ file_name);
				FileInputStream fIn = new FileInputStream(file);
				InputStreamReader isr = new InputStreamReader(fIn);
				// Sized by byte count; multi-byte text decodes to fewer chars, leaving trailing
				// '\0' slots that trim() removes below.
				char[] inputBuffer = new char[(int) fIn.getChannel().size()];
				isr.read(inputBuffer);
				isr.close();
				String readString = new String(inputBuffer);
				str = readString.trim();
				Log.v("Test", "File Data from file " + file + "  is =  " + str);
				System.out.println("File read external success " + file);
			} else {
				File myfolder = new File(getParentPath() + "/" + sub_folder + "/");
				outputFile = new File(myfolder, file_name);
				System.out.println("Read file from: =" + outputFile.toString());
				File file = new File(myfolder, file_name);
				FileInputStream fIn = context.openFileInput(file_name);
				InputStreamReader isr = new InputStreamReader(fIn);
				char[] inputBuffer = new char[(int) fIn.getChannel().size()];
				System.out.println("lenght is: " + fIn.toString().length());
				isr.read(inputBuffer);
				String readString = new String(inputBuffer);
				str = readString.trim();
				Log.v("Test", "Data from file " + FileReadWrite.FILE_NAME
						+ "  is =  " + str);

			}

		} catch (Exception ioe) {
			System.out.println("Exception on reading file=" + ioe);
			str = "Point";

		}

		return str;
	}

	/**
	 * Function to create and write text into a file
	 * 
	 * @param file_content
	 *            - content to be stored
	 * @param sub_folder
	 *            - name of folder eg. image
	 * @param file_name
	 *            - name of file eg. abc.txt
	 */
	public void writeFile(Context context, String file_content,
			String sub_folder, String file_name) {
		try {
			// Only this branch creates the sub-folder before writing; the existing file is
			// overwritten.
			if(isSdCardPresent()){
				File myfolder = new File(getParentPath() + "/" + sub_folder);
				if (!myfolder.exists()) {
					myfolder.mkdir();
				}
				outputFile = new File(myfolder, file_name);
				System.out.println("Write file to =" + outputFile.toString());
				OutputStreamWriter outputStreamWriter = new OutputStreamWriter(
						new FileOutputStream(outputFile));
				outputStreamWriter.write(file_content);
				outputStreamWriter.close();
			}else{
				fos = context.openFileOutput(file_name,
						Context.MODE_PRIVATE);
				Log.v(file_content, "data written in file " + file_name
						+ " is = " + file_content);
				FileOutputStream fOut = fos;
				OutputStreamWriter osw = new OutputStreamWriter(fOut);
				osw.write(file_content);
				osw.flush();
				osw.close();
			}
			

		} catch (Exception ioe) {
			// Failures are logged only; the caller gets no signal that nothing was written.
			System.out.println("File ReadWrite exception = " + ioe.getMessage());
			ioe.printStackTrace();
		}
	}

	/**
	 * Function to create and write base 64 encoded image to a file
	 * 
	 * @param str
	 *            - base 64 encoded image content to be stored
	 * @param subfolder
	 *            - name of folder eg. image
	 * @param filename
	 *            - name of file eg. abc.png
	 */

	public String writeImageFile(Context context, String str, String subfolder,
			String filename) {
		// Stays "" when storage is unmounted, the content is not an image or an IOException
		// occurs, so callers must check for an empty path.
		String SavedImagePath = "";
		try {
			if (isSdCardPresent()) {

				File myfolder = new File(getParentPath() + "/" + subfolder);
				if (!myfolder.exists()) {
					myfolder.mkdir();
				}
				outputFile = new File(myfolder, filename);
				if (!outputFile.exists())
					outputFile.createNewFile();
				FileOutputStream fos = new FileOutputStream(outputFile);
				// Base64 is decoded then re-encoded as PNG; the 100 quality hint has no effect for
				// PNG.
				Bitmap rootBitmap = FileReadWrite.decodeBase64(str);
				if (rootBitmap == null) {
					fos.close();
					return SavedImagePath;
				}
				rootBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
				fos.flush();
				fos.close();
				SavedImagePath = outputFile.getAbsolutePath();
			}
			else{
				Toast.makeText(context, "No Data Storage",Toast.LENGTH_SHORT).show();
				
			}
		} catch (IOException ex) {
			ex.printStackTrace();
			System.out.println("Exception is === "+ex.getMessage());
		}
		return SavedImagePath;
	}

	/**
	 * Flag 0 is Base64.DEFAULT. Malformed input throws IllegalArgumentException, which
	 * writeImageFile does not catch; non-image bytes yield null.
	 */
	public static Bitmap decodeBase64(String input) {
		byte[] decodedByte = Base64.decode(input, 0);
		return BitmapFactory
				.decodeByteArray(decodedByte, 0, decodedByte.length);
	}

	/**
	 * Function to delete the stored file
	 * 
	 * @param sub_folder
	 *            - name of folder eg. image
	 * @param file_name
	 *            - name of file eg. abc.txt
	 */
	public void deleteFile(Context context, String sub_folder, String file_name) {
		
		// External storage uses parent/sub_folder/file_name; the log line prints the internal path
		// regardless.
		if(isSdCardPresent()){
			File outputFile = new File(getParentPath() + "/" + sub_folder
					+ "/"+file_name);
			boolean deleted = outputFile.delete();
			System.out.println("file path is: "
					+ context.getFileStreamPath(file_name).toString()
					+ " file deleted: " + deleted);
		}else{
			// Internal storage ignores sub_folder and deletes the app-private file of that name.
			File file = new File(context.getFileStreamPath(file_name)
					.toString());
			boolean deleted = file.delete();
			System.out.println("file path is: "
					+ context.getFileStreamPath(file_name).toString()
					+ " file deleted: " + deleted);
		}

	}

	/**
	 * True only when the state is MEDIA_MOUNTED; read-only mounts count as absent.
	 */
	public boolean isSdCardPresent() {
		String status = Environment.getExternalStorageState();
		if (status!=null) {
			return Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED);
		}
		return false;

	}

	/**
	 * Function to check if file exists in SD card or not
	 * 
	 * @param full_path
	 *            - full path of file eg. /sdcard/xxx/image/abc.txt
	 * @return true if image exists else false
	 */
	public boolean isFolder(String full_path) {
		System.out.println("### isImageExist block1");
		if (isSdCardPresent()) {

			File file = new File(full_path);
			System.out.println("### isImageExist block2 =" + file.exists());
			if (file.exists()) {
				return true;
			}
		} 
		return false;
	}

	

	public String readExternal(String path) {

		String str = "";
		try {

			File file = new File(path);
			FileInputStream fIn = new FileInputStream(file);
			InputStreamReader isr = new InputStreamReader(fIn);
			// Reads at most the first 30 chars, trimmed; any failure returns "0".
			char[] inputBuffer = new char[30];
			isr.read(inputBuffer);
			isr.close();
			String readString = new String(inputBuffer);
			str = readString.trim();
			Log.v("Test", "File Data from file " + file + "  is =  " + str);
			System.out.println("File read external success " + file);
		} catch (Exception ioe) {
			str = "0";
		}
		return str;
	}

}
