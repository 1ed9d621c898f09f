/*
 * Runs a slide-up chooser for the user's profile picture: a photo or gallery pick goes through the
 * cropper, and the cropped bitmap is pushed to the dashboard and forum screens before the activity
 * closes. Camera and gallery taps first clear runtime permissions (request codes 200 and 100),
 * then start a picker with request code 700. onActivityResult sends 700 to the cropper, and sends
 * the crop result to one of two background tasks depending on the bitmap's size. The tasks save
 * the image as Cropped.png under ScreenShot (for a large image, only outside recipe posts) and
 * finish the activity, while the view and remove options go to a full-screen viewer or the user
 * SDK. The where field, read from the launching intent, decides which options appear and whether
 * other screens are updated.
 */
package com.melsavia.more;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.syrofen.activities.MeUserSDKMevo;
import com.syrofen.activities.MegoUserEventLogger;
import com.syrofen.activities.ProfileDetailsResponse;
import com.syrofen.megouser.MegoUserException;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.melsavia.bledemo.R;
import com.melsavia.bledemo.dravavik.AppSharedData;
import com.melsavia.bledemo.dravavik.FileReadWrite;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.bledemo.dravavik.Utils;
import com.melsavia.social.ForumDetail;
import com.melsavia.social.FullImage;
import com.melsavia.userlogin.ProfileInfo;
import com.melsavia.userlogin.UserDetailEntity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import permission.auron.com.marshmallowpermissionhelper.ActivityManagePermission;

public class ProfileInfoPrompt extends ActivityManagePermission implements MeUserSDKMevo.IResponseHandler{

    /**
     * Full-screen backdrop behind the options panel; a touch on it closes the prompt through
     * mTouch.
     */
    RelativeLayout mainContainer;
    /**
     * Options panel that slides in from the bottom; mTouch ignores touches on it, so they do not
     * close the prompt.
     */
    LinearLayout  viewContainer;
    private static final int MEDIA_TYPE_VIDEO = 2;
    /**
     * viewProfilePic and removeProfilePic start hidden and are shown only when launched from the
     * profile with a stored picture path longer than five characters.
     */
    RelativeLayout rl_camera, rl_gallery, viewProfilePic, removeProfilePic;
    /**
     * Static, so it is shared by every instance and outlives the activity; only the RESULT_CROP
     * branch sets it, from the intent's data extra.
     */
    public static Bitmap photo;
    /**
     * RESULT_LOAD_IMAGE, CAMERA_REQUEST_CODE and RESULT_CROP select the first three branches of
     * onActivityResult; openGallery and openCamera use 700 instead, and crop() uses RESULT_CROP.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    private static final int CAMERA_REQUEST_CODE = 2;
    private final int RESULT_CROP = 3;
    /**
     * picturePath and file are static and are set by the gallery and RESULT_CROP branches from the
     * media store's DATA column before the activity finishes.
     */
    public static String picturePath = null;
    /**
     * Replaced with a fresh ProfileInfo on every call to initView.
     */
    public static ProfileInfo profileFragment;
    public static File file;
    public static String from = null;
    private ProgressBar progressBar;
    private MeUserSDKMevo meUserSDKMevo;
    /**
     * Holds the launcher's "from" extra. It starts as an empty string, so when the intent has no
     * extras and initView's lookup throws, it stays "" and matches neither "profile" nor
     * "Recipepost".
     */
    String where = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile_info_prompt);
        MegoUserEventLogger.terminateEvent(this,true,"ImagePickPrompt");
        Utils.setstatusBarColor(R.color.transparent,this);
        // Must run after setContentView, because initView looks up the views of that layout.
        initView();
    }

    private void initView(){
        profileFragment = new ProfileInfo();
        viewProfilePic = (RelativeLayout) findViewById(R.id.rl_profilePic);
        removeProfilePic = (RelativeLayout) findViewById(R.id.rl_removeProfilePic);
        viewProfilePic.setVisibility(View.GONE);
        removeProfilePic.setVisibility(View.GONE);

        mainContainer = (RelativeLayout) findViewById(R.id.rl_galleryChoice);
        viewContainer = (LinearLayout) findViewById(R.id.ln_galleryOptionLayout);
        progressBar = (ProgressBar)findViewById(R.id.progressBar);
        viewContainer.setVisibility(View.GONE);
        // One listener serves both containers and tells them apart by view id.
        viewContainer.setOnTouchListener(mTouch);
        mainContainer.setOnTouchListener(mTouch);
        rl_camera = (RelativeLayout) findViewById(R.id.rl_camera);
        rl_gallery = (RelativeLayout) findViewById(R.id.rl_gallery);
        rl_camera.setOnClickListener(mClick);
        rl_gallery.setOnClickListener(mClick);
        viewProfilePic.setOnClickListener(mClick);
        removeProfilePic.setOnClickListener(mClick);
        // The panel is made visible and animated in from the bottom each time the activity is
        // created.
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.abc_slide_in_bottom);
        viewContainer.setVisibility(View.VISIBLE);
        viewContainer.startAnimation(anim);
        // Any exception here, such as missing extras or a missing "from" key, is swallowed, and
        // the two picture options stay hidden.
        try{
            where =  getIntent().getExtras().getString("from");
            if(where.equalsIgnoreCase("profile")){
                // The stored path must be longer than five characters; for example "NA", the value
                // removeProfilePic stores, has length 2 and keeps both options hidden.
                if(UserDetailEntity.getInstance(this).getPic_path() != null && UserDetailEntity.getInstance(this).getPic_path().length() > 5){
                    viewProfilePic.setVisibility(View.VISIBLE);
                    removeProfilePic.setVisibility(View.VISIBLE);
                }
            }
        }
        catch (Exception e){
        }
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every branch runs inside this try, so an exception such as a null data intent or an
        // empty cursor is dropped silently and the activity stays open.
        try{
            MyLogger.println("On Activity Result === " + requestCode + "===" + resultCode + "==" + where);

            // Only RESULT_OK and the cropper's error code get past this check, so a cancelled
            // camera, gallery or crop leaves the prompt open.
            if(resultCode == RESULT_OK || resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                if (requestCode == CAMERA_REQUEST_CODE) {
                    String encodedImage = Utils.getEncodedImage(photo);
                    Uri tempUri = data.getData();

                    // The camera intent goes back to the caller with from set to camera; setResult
                    // must come before finish for the caller to receive it.
                    data.putExtra("from", "camera");
                    setResult(RESULT_OK, data);
                    finish();
                } else if (requestCode == RESULT_LOAD_IMAGE) {
                    Uri selectedImage = data.getData();
                    // Resolves the picked content URI to a file path through the media store's
                    // DATA column, read from the first row.
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                    cursor.moveToFirst();
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    picturePath = cursor.getString(columnIndex);
                    file = new File(picturePath);
                    cursor.close();

                    data.putExtra("from", "gallery");
                    // The caller gets the path under the extra "data" and the source under "from".
                    data.putExtra("data", picturePath);
                    setResult(RESULT_OK, data);
                    finish();
                } else if (requestCode == RESULT_CROP) {
                    MyLogger.println("Activity result inside crop");
                    Uri selectedImage = data.getData();
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                    cursor.moveToFirst();
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    picturePath = cursor.getString(columnIndex);
                    file = new File(picturePath);
                    cursor.close();
                    // The crop intent built in crop() asks for return-data, so the cropped bitmap
                    // arrives as the data extra; putting the path under "data" below then replaces
                    // that bitmap in the returned intent.
                    photo = (Bitmap) data.getExtras().get("data");
                    MyLogger.println("<<<< photo from crop is == " + photo.getHeight() + " photo width " + photo.getWidth());
                    data.putExtra("data", picturePath);
                    data.putExtra("from", "camera");
                    setResult(RESULT_OK, data);
                    finish();
                } else if (requestCode == 700) {
                    // Picked or captured image: hand it to the cropper
                    if (resultCode == RESULT_OK) {
                        // A gallery pick returns a content URI; the camera intent, started without
                        // an output URI, returns no URI, only a bitmap in the data extra.
                        if (data.getData() != null) {
                            Uri selectedImage = data.getData();
                            CropImage.activity(selectedImage)
                                    .setGuidelines(CropImageView.Guidelines.ON)
                                    .start(this);
                        } else {
                            // This local photo shadows the static field, which stays unchanged;
                            // the bitmap is saved to the media library because the cropper is
                            // started from a URI.
                            Bitmap photo = (Bitmap) data.getExtras().get("data");

                            Uri tempUri = getImageUri(getApplicationContext(), photo);

                            CropImage.activity(tempUri)
                                    .setGuidelines(CropImageView.Guidelines.ON)
                                    .start(this);
                        }

                    }
                } else if (requestCode == 203) {
                    // Result from the cropper
                    CropImage.ActivityResult result = CropImage.getActivityResult(data);
                    // The cropped image's URI is decoded into a full bitmap so its size can be
                    // measured.
                    if (resultCode == RESULT_OK) {
                        Uri resultUri = result.getUri();
                        Bitmap originalBitmap = null;
                        try {
                            originalBitmap = MediaStore.Images.Media.getBitmap(
                                    getContentResolver(), resultUri);

                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // Bitmaps over 2,048,000 bytes go to CompressImage; for example, a
                        // 1000×600 bitmap at 4 bytes per pixel is 2,400,000 bytes and is
                        // compressed, while 700×700 at 4 bytes is 1,960,000 and is used as is.
                        if (originalBitmap != null && originalBitmap.getByteCount() > 2048000) {
                            CompressImage compressImage = new CompressImage(ProfileInfoPrompt.this);
                            compressImage.execute(resultUri.toString());
                        } else {

                            // If decoding failed, nothing is saved and the prompt stays open.
                            if (originalBitmap != null) {
                                // The new picture is pushed into the dashboard only outside recipe
                                // posts, and into the forum detail screen only when one exists.
                                if(!where.equalsIgnoreCase("Recipepost")) {
                                    NewDashboardMe.getInstance().updateProImage(originalBitmap);
                                    NewDashboardMe.getInstance().getProfilePic().setImageBitmap(originalBitmap);

                                    if(ForumDetail.getInstance() != null) {
                                        ForumDetail.getInstance().updateProImageForum(originalBitmap);
                                        ForumDetail.getInstance().getProfilePicForamdetail().setImageBitmap(originalBitmap);
                                    }
                                }

                                    // The image is saved even for recipe posts; DownloadImage
                                    // finishes the activity once the file is written.
                                    DownloadImage downloadImage = new DownloadImage();
                                    downloadImage.execute(originalBitmap);
                            }

                        }
                    } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {


                        // The crop error is only logged, and the prompt closes without setting a
                        // result.
                        Exception error = result.getError();
                        MyLogger.println("Crop error == " + error);
                        finish();

                    }
                }
            }
        }
        catch ( Exception e){

        }


    }
    /**
     * Saves the bitmap into the device's media library under the title "Image" and parses the
     * content URI string it returns, so the cropper can read the camera picture from a URI.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Image", null);
        return Uri.parse(path);
    }
    /**
     * Starts a crop activity for a square 200×200 result returned inline as a bitmap; the
     * RESULT_CROP branch handles its answer and reads that bitmap from the data extra.
     */
    private void crop(Uri photoUri) {
        Intent cropIntent = new Intent("com.android.camera.action.CROP");

        cropIntent.setData(photoUri);
        cropIntent.putExtra("outputX", 200);
        cropIntent.putExtra("outputY", 200);
        cropIntent.putExtra("aspectX", 1);
        cropIntent.putExtra("aspectY", 1);
        cropIntent.putExtra("scale", true);
        cropIntent.putExtra("return-data", true);
        startActivityForResult(cropIntent, RESULT_CROP);
    }



    /**
     * Converts a cropped bitmap under the size limit to a string off the UI thread, with the
     * progress bar shown meanwhile, then saves it and finishes the activity only after the write.
     */
    private class DownloadImage extends AsyncTask<Bitmap, Void, String>
    {
        @Override
        protected void onPreExecute(){
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }


        @Override
        protected String doInBackground(Bitmap... bitmaps) {
            // Utils.getCommunityImage does the conversion here on the worker thread; the file
            // write happens later on the UI thread.
            String base64Bitmap = Utils.getCommunityImage(bitmaps[0]);

            return base64Bitmap;

        }

        @Override
        protected void onPostExecute(String base64Bitmap){
            super.onPostExecute(base64Bitmap);
            progressBar.setVisibility(View.GONE);
            FileReadWrite rw=new FileReadWrite(ProfileInfoPrompt.this);
            // CompressImage uses the same folder and name, so each new picture overwrites the
            // previous file.
            rw.writeImageFile(ProfileInfoPrompt.this, base64Bitmap, "ScreenShot", "Cropped.png");
            finish();
        }

    }
    /**
     * Asks the user SDK to delete the picture. On success, the UserDetailEntity path and the
     * stored profile JSON are both set to "NA", which the view option treats as no picture; on
     * failure the error is only logged and the prompt stays open.
     */
    private void removeProfilePic(){
        // The handler passed here ignores every response; only the IRemoveImage callback below
        // acts.
        meUserSDKMevo = MeUserSDKMevo.getInstance(this, new MeUserSDKMevo.IResponseHandler() {
            @Override
            public void onResponse(MeUserSDKMevo.MegoUserType megoUserType, MegoUserException e, ProfileDetailsResponse profileDetailsResponse) {

            }
        });
        try {
            meUserSDKMevo.removeProfilePicture(new MeUserSDKMevo.IRemoveImage() {
                @Override
                public void onDone(MegoUserException e) {

                    MyLogger.println("Inside Meuser delte == " + e);
                    if(e == null) {
                        UserDetailEntity.getInstance(ProfileInfoPrompt.this).setPic_path("NA", "Remove");
                        UserDetailEntity entity = UserDetailEntity.getInstance(ProfileInfoPrompt.this);
                        // The stored JSON is read, changed and written back, so its other fields
                        // keep their values.
                        ProfileDetailsResponse profileDetail = new Gson().fromJson(new AppSharedData(ProfileInfoPrompt.this).getMeUserDetail(), ProfileDetailsResponse.class);
                        profileDetail.profilepic = "NA";
                        new AppSharedData(ProfileInfoPrompt.this).setMeUserDetail(new Gson().toJson(profileDetail),"RemoveProfile");
                        finish();
                    }
                }
            });
        } catch (MegoUserException e) {
            // A MegoUserException thrown by the call itself is printed, and the prompt stays open.
            e.printStackTrace();
        }
    }
    /**
     * Used for crops over the size limit: Utils.compressImage turns the crop URI string into a
     * compressed file path off the UI thread, and onPostExecute decodes that file back into a
     * bitmap for saving and display.
     */
    private class CompressImage extends AsyncTask<String, Void, String> {
        private Context mContext;
        public CompressImage(Context context){
            mContext = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... uris) {

            String filePath = Utils.compressImage(uris[0],ProfileInfoPrompt.this);

            return filePath;

        }

        @Override
        protected void onPostExecute(String imageUri) {
            super.onPostExecute(imageUri);
            progressBar.setVisibility(View.GONE);
            // If the file cannot be read, the bitmap stays null and the activity does not finish,
            // leaving the prompt open with the progress bar hidden.
            Bitmap mybitmap = null;
            try {
                mybitmap = MediaStore.Images.Media.getBitmap(
                        mContext.getContentResolver(), Uri.fromFile(new File(imageUri)));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if(mybitmap != null) {
                // Unlike DownloadImage, this path saves the file only outside recipe posts; for a
                // recipe post the activity just finishes.
                if(!where.equalsIgnoreCase("Recipepost")) {
                    FileReadWrite rw = new FileReadWrite(ProfileInfoPrompt.this);
                    rw.writeImageFile(ProfileInfoPrompt.this, Utils.getCommunityImage(mybitmap), "ScreenShot", "Cropped.png");

                    NewDashboardMe.getInstance().updateProImage(mybitmap);
                    NewDashboardMe.getInstance().getProfilePic().setImageBitmap(mybitmap);

                    ForumDetail  forumDetail =   ForumDetail.getInstance();
                    if(forumDetail != null) {
                        ForumDetail.getInstance().updateProImageForum(mybitmap);
                        ForumDetail.getInstance().getProfilePicForamdetail().setImageBitmap(mybitmap);
                    }
                }

                finish();
            }
            }
        }



        /**
         * Required by the IResponseHandler interface the activity implements; every response is
         * ignored.
         */
        @Override
        public void onResponse(MeUserSDKMevo.MegoUserType megoUserType, MegoUserException e, ProfileDetailsResponse profileDetailsResponse) {

        }

        /**
         * Field initializers run at construction, before onCreate, so this listener exists when
         * initView attaches it; the views it reads are used only when an event fires.
         */
        View.OnTouchListener mTouch = new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {

                // Touches on the options panel are ignored; any other touch reaching this listener
                // comes from the backdrop and closes the prompt.
                if (view.getId() == viewContainer.getId()) {

                } else {
                    finish();
                    // The background is cleared and the slide-out exit animation is set right
                    // after finish, which is when overridePendingTransition applies to the closing
                    // activity.
                    mainContainer.setBackgroundResource(R.drawable.transp);
                    overridePendingTransition(0,R.anim.abc_slide_out_bottom);
                }

                // Returning false leaves the event unconsumed.
                return false;
            }
        };
    /**
     * Dispatches by view id among the four options; camera and gallery check runtime permissions
     * only from Android 6.0 up, where such permissions are granted at runtime.
     */
    View.OnClickListener mClick = new View.OnClickListener() {

        @Override
        public void onClick(View view) {

            if (view.getId() == rl_camera.getId()) {

                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    getCameraPermission();
                }
                else {
                    openCamera();
                }

            } else if (view.getId() == rl_gallery.getId()) {

                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    getGalleryPermission();
                }
                else {
                    openGallery();
                }

            } else if (view.getId() == viewProfilePic.getId()) {

                String picPath = UserDetailEntity.getInstance(ProfileInfoPrompt.this).getPic_path();
                // "NA" is the value stored after removal, so it counts as no picture, and a toast
                // is shown instead.
                if (picPath != null && !picPath.equalsIgnoreCase("NA") && picPath.length() >= 5) {
                    Intent in = new Intent(ProfileInfoPrompt.this, FullImage.class);
                    in.putExtra("image", UserDetailEntity.getInstance(ProfileInfoPrompt.this).getPic_path());
                    startActivity(in);
                    overridePendingTransition(R.anim.slide_up_activity, 0);
                    // The prompt finishes after launching the viewer, so going back skips it.
                    finish();
                } else {
                    Utils.showToast(ProfileInfoPrompt.this, getResources().getString(R.string.no_profilepic));
                }

            } else if (view.getId() == removeProfilePic.getId()) {

                removeProfilePic();
            }
        }
    };

    /**
     * Collects whichever of the two storage permissions are missing. With none missing the gallery
     * opens at once; otherwise the request with code 100 is answered in
     * onRequestPermissionsResult.
     */
    private void getGalleryPermission() {
        String [] permissions = null;
        String writeStorage = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        String readStorage = Manifest.permission.READ_EXTERNAL_STORAGE;

        int hasWriteStorage = ActivityCompat.checkSelfPermission(ProfileInfoPrompt.this,writeStorage);
        int hasReadStorage = ActivityCompat.checkSelfPermission(ProfileInfoPrompt.this,readStorage);

        List<String> permissionsList = new ArrayList<>();
        if(hasWriteStorage != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(writeStorage);
        }
        if(hasReadStorage != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(readStorage);
        }

        // The array stays null when nothing is missing, which sends control to openGallery.
        if(!permissionsList.isEmpty()) {
            permissions = new String[permissionsList.size()];
            permissions = permissionsList.toArray(permissions);
        }

        if(permissions != null && permissions.length > 0) {
            ActivityCompat.requestPermissions(ProfileInfoPrompt.this, permissions, 100);
        }
        else {
            openGallery();
        }
    }

    /**
     * Collects the missing camera and, below Android 10, storage permissions. With none missing
     * the camera opens at once; otherwise the request with code 200 is answered in
     * onRequestPermissionsResult.
     */
    private void getCameraPermission() {
        String [] permissions = null;
        String camera = Manifest.permission.CAMERA;
        String writeStorage = Manifest.permission.WRITE_EXTERNAL_STORAGE;

        int hasCamera = ActivityCompat.checkSelfPermission(ProfileInfoPrompt.this,camera);
        int hasWriteStorage = ActivityCompat.checkSelfPermission(ProfileInfoPrompt.this,writeStorage);

        List<String> permissionsList = new ArrayList<>();
        if(hasCamera != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(camera);
        }
        // The camera's picture is stored through the media library, which needs write access only
        // below Android 10.
        if(hasWriteStorage != PackageManager.PERMISSION_GRANTED && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            permissionsList.add(writeStorage);
        }

        if(!permissionsList.isEmpty()) {
            permissions = new String[permissionsList.size()];
            permissions = permissionsList.toArray(permissions);
        }

        if(permissions != null && permissions.length > 0) {
            ActivityCompat.requestPermissions(ProfileInfoPrompt.this, permissions, 200);
        }
        else {
            openCamera();
        }
    }

    private void openGallery() {
        Intent pickPhoto = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Both pickers use request code 700, so onActivityResult tells them apart by whether the
        // result carries a URI.
        startActivityForResult(pickPhoto, 700);
    }

    private void openCamera(){
        Intent intent = new Intent(
                android.provider.MediaStore.ACTION_IMAGE_CAPTURE);

        startActivityForResult(intent, 700);
    }

    /**
     * Only grantResults[0], the first permission asked for, is checked. For the camera with both
     * permissions missing that is CAMERA, so the camera opens even if storage is refused; for the
     * gallery with only READ missing it is READ. A refusal leaves the prompt open with nothing
     * started.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {
            case 100:
                if(grantResults.length > 0) {
                    int writeResult = grantResults[0];
                    if(writeResult == PackageManager.PERMISSION_GRANTED) {
                        openGallery();
                    }
                }
                break;
            case 200:
                if(grantResults.length > 0) {
                    int writeResult = grantResults[0];
                    if(writeResult == PackageManager.PERMISSION_GRANTED) {
                        openCamera();
                    }
                }
                break;
        }
    }

}
