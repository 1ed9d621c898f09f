/*
 * Runs a bottom-sheet picker that gets a new picture from the camera or the gallery, sends it
 * through the cropper, and hands the cropped image on; for the profile screen it can also show or
 * delete the current profile picture. A tap checks permissions, then opens the camera or the
 * gallery under request code 700. That result is passed to the cropper, and the cropper's result
 * (203) is either compressed on a background task or used as is. The bitmap is posted as a sticky
 * EventBus event, pushed into the forum screen and written to a file before the activity closes.
 * The "from" extra, kept in where, decides which options show and whether the event is posted.
 */
package com.dravavik.more;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.ContextThemeWrapper;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.com.android.eventpackage.GetProfileImage;
import com.google.gson.Gson;
import com.syrofen.activities.MeUserSDKMevo;
import com.syrofen.activities.MegoUserEventLogger;
import com.syrofen.activities.ProfileDetailsResponse;
import com.syrofen.megouser.MegoUserException;
import com.dravavik.bledemo.dravavik.AppSharedData;
import com.dravavik.bledemo.dravavik.FileReadWrite;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.bledemo.dravavik.Utils;
import com.dravavik.social.ForumDetail;
import com.dravavik.social.FullImage;
import com.dravavik.userlogin.ProfileInfo;
import com.dravavik.userlogin.UserDetailEntity;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import permission.auron.com.marshmallowpermissionhelper.ActivityManagePermission;

/**
 * Display the alert prompt for selecting image to camera or gallery.
 *
 * Send selected image file to caller activity.
 *
 */
public class ProfileInfoPrompt extends ActivityManagePermission implements MeUserSDKMevo.IResponseHandler{

    /**
     * Request code for a camera result that returns through the static photo bitmap; no call in
     * this class starts an activity with code 2.
     */
    private static final int CAMERA_REQUEST_CODE = 2;
    private static final int MEDIA_TYPE_VIDEO = 2;

    private MeUserSDKMevo meUserSDKMevo;
    private ProgressBar progressBar;

    RelativeLayout rl_camera,rl_gallery,mainContainer,viewProfilePic,removeProfilePic;
    LinearLayout viewContainer;

    /**
     * These are static, so the last picked bitmap, path and file outlive this instance and stay
     * readable from elsewhere until the next pick overwrites them.
     */
    public static Bitmap photo;
    public static String picturePath;
    public static File file;
    public static ProfileInfo profileFragment;
    private static int RESULT_LOAD_IMAGE = 1;
    /**
     * Request code used by crop(), which starts the system crop intent and reads the cropped
     * bitmap back from the "data" extra.
     */
    private final int RESULT_CROP = 3;
    public static String from;
    /**
     * Stays "" when the intent has no extras, because initView swallows the exception thrown while
     * reading them.
     */
    String where = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so the orientation request is in place before the layout is
        // built.
        setOrientation(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile_info_prompt);
        MegoUserEventLogger.terminateEvent(this, true, "ImagePickPrompt");
        Utils.setstatusBarColor(mig.mebase.handler.R.color.transparent,this);
        initView();
    }

    /**
     * Lock portrait orientation on versions below Oreo.
     */
    public static void setOrientation(Activity activity) {
        // On Oreo and later the requested orientation is left unchanged.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Initialize the declared view components in the layout.
     */
    private void initView(){
        profileFragment = new ProfileInfo();
        viewProfilePic = findViewById(R.id.rl_profilePic);
        removeProfilePic= findViewById(R.id.rl_removeProfilePic);
        // The view and remove options start hidden and are shown only for the profile caller that
        // already has a stored picture.
        viewProfilePic.setVisibility(View.GONE);
        removeProfilePic.setVisibility(View.GONE);
        mainContainer = findViewById(R.id.rl_galleryChoice);
        viewContainer = findViewById(R.id.ln_galleryOptionLayout);
        progressBar = findViewById(com.razorpay.R.id.progressBar);
        viewContainer.setVisibility(View.GONE);
        // The sheet and its full-screen container share one touch listener, which closes the
        // activity only when the touch is not on the sheet itself.
        viewContainer.setOnTouchListener(mTouch);
        mainContainer.setOnTouchListener(mTouch);
        rl_camera = findViewById(R.id.rl_camera);
        rl_gallery = findViewById(R.id.rl_gallery);

        rl_camera.setOnClickListener(mClick);
        rl_gallery.setOnClickListener(mClick);
        viewProfilePic.setOnClickListener(mClick);
        removeProfilePic.setOnClickListener(mClick);
        Animation slideUp = AnimationUtils.loadAnimation(this, org.litepal.R.anim.abc_slide_in_bottom);
        viewContainer.setVisibility(View.VISIBLE);
        viewContainer.startAnimation(slideUp);
        try {
            where  = getIntent().getExtras().getString("from");
            // A stored path must be longer than five characters to count as a real picture, so the
            // placeholder "NA" never shows these options.
            if(where.equalsIgnoreCase("profile")&&UserDetailEntity.getInstance(this).getPic_path() != null && UserDetailEntity.getInstance(this).getPic_path().length() > 5){
                viewProfilePic.setVisibility(View.VISIBLE);
                removeProfilePic.setVisibility(View.VISIBLE);
            }
        }catch (Exception e){
        }
    }

    /**
     * Dialog shown if camera permission denied.
     */
    private void openCameraPermission() {
        // Explains why the camera permission is needed; its OK button starts the actual request
        // through getCameraPermission, and Cancel just closes the dialog.
        AlertDialog.Builder alertDialogBuilder =  new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.DialogTheme));
        alertDialogBuilder.setTitle(" Camera Permission");
        alertDialogBuilder.setIcon(mig.mebase.handler.R.drawable.app_icon);
        alertDialogBuilder.setMessage("Please allow camera permission to use the Camera take picture for share.");
        alertDialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                getCameraPermission();
            }
        });
        alertDialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            }
        });
        // setCancelable(false) means only the two buttons can close the dialog. show() builds the
        // dialog again, so the one returned by create() is discarded.
        alertDialogBuilder.setCancelable(false).create();
        alertDialogBuilder.show();
    }

    /**
     * Returns false and shows the storage dialog when write access is missing on API 23 and later,
     * so the camera flow stops until the user taps again. Below API 23 permissions are granted at
     * install time, so this always returns true.
     */
    public boolean isStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                MyLogger.println("Permission is granted");
                return true;
            } else {
                MyLogger.println("Permission is revoked");
                openSendLOgsPermission();
                return false;
            }
        } else {
            MyLogger.println("Permission is granted");
            return true;
        }
    }

    private void  openSendLOgsPermission(){
        AlertDialog.Builder alertDialogBuilder =  new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.DialogTheme));
        alertDialogBuilder.setTitle(" Write external storage");
        alertDialogBuilder.setIcon(mig.mebase.handler.R.drawable.app_icon);
        alertDialogBuilder.setMessage("This permission is required to store your customized settings for the device in your phone.");
        alertDialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                // Requests both storage permissions under code 1. onRequestPermissionsResult has
                // no case for 1, so a grant does not resume the camera flow; the user must tap the
                // camera option again.
                ActivityCompat.requestPermissions(ProfileInfoPrompt.this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE,android.Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
            }
        });
        alertDialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            }
        });
        alertDialogBuilder.setCancelable(false).create();
        alertDialogBuilder.show();
    }


    @Override
    protected void onActivityResult(int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        try{
            MyLogger.println("On Activity Result === "+requestCode+"==="+resultCode+"=="+where);
            // Every branch below requires RESULT_OK, except the cropper's error result. Any
            // exception in the handling is reported with a message, and the activity then closes
            // with a cancelled result.
            if (resultCode == RESULT_OK || resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                // Returns the data intent to the caller, tagged with "from"="camera". The static
                // photo is passed through Utils.getEncodedImage first.
                if (requestCode == CAMERA_REQUEST_CODE) {
                    Utils.getEncodedImage(photo);
                    Uri originalUri = data.getData();
                    data.putExtra("from","camera");
                    setResult(RESULT_OK, data);
                    finish();
                }else if (requestCode == RESULT_LOAD_IMAGE) {

                    // Resolves the picked content URI to a file path through the MediaStore DATA
                    // column, stores it in the static fields and returns it in the "data" extra
                    // tagged "gallery".
                    Uri selectedImage = data.getData();
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                    cursor.moveToFirst();
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    picturePath = cursor.getString(columnIndex);
                    file = new File(picturePath);
                    cursor.close();
                    data.putExtra("from","gallery");
                    data.putExtra("data",picturePath);
                    setResult(RESULT_OK, data);
                    finish();
                }else if(requestCode == RESULT_CROP) {
                    MyLogger.println("Activity result inside crop");
                    Uri selectedImage = data.getData();
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                    cursor.moveToFirst();
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    picturePath = cursor.getString(columnIndex);
                    file = new File(picturePath);
                    cursor.close();
                    Bundle extras = data.getExtras();
                    // The "data" extra is assumed to hold a Bitmap. A missing one makes the next
                    // line throw, and the outer catch turns that into the failure toast and a
                    // cancelled result.
                    photo = (Bitmap) extras.get("data");
                    MyLogger.println("<<<< photo from crop is == "+photo.getHeight()+ " photo width "+photo.getWidth());
                    data.putExtra("data",picturePath);
                    data.putExtra("from","camera");
                    setResult(RESULT_OK, data);
                    finish();
                }else if(requestCode == 700){
                    // Needed because the outer check also lets the cropper's error code through,
                    // and that code means nothing for a camera or gallery result.
                    if(resultCode == RESULT_OK){
                        MyLogger.println("camera_open>>>>>>getBitMap>>>"+data.getData());
                        if(data.getData() != null){
                            CropImage.activity(data.getData())
                                    .setGuidelines(CropImageView.Guidelines.ON)
                                    .start(this);
                        }else {
                            Bitmap photo = (Bitmap) data.getExtras().get("data");
                            CropImage.activity(getImageUri(getApplicationContext(), photo))
                                    .setGuidelines(CropImageView.Guidelines.ON)
                                    .start(this);
                        }
                    }
                }else if(requestCode == 203){
                    CropImage.ActivityResult result = CropImage.getActivityResult(data);
                    if (resultCode == RESULT_OK) {
                        Uri resultUri = result.getUri();
                        Bitmap bitmap = null;
                        try {
                            bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), resultUri);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        int bytes = bitmap.getByteCount();
                        // The size test uses the decoded size in memory, not the file size. A 1000
                        // by 600 bitmap at four bytes per pixel counts 2,400,000 bytes, over
                        // 2,048,000, so it is compressed first; at 800 by 600 it counts 1,920,000
                        // and is used directly.
                        if (bytes > 2048000) {
                            new CompressImage(this).execute(resultUri.toString());
                        } else {
                            if (bitmap != null) {
                                // For the "Recipepost" caller the image is only written to the
                                // file; every other caller also gets the sticky event and, if the
                                // forum detail screen exists, its picture updated at once.
                                if(!where.equalsIgnoreCase("Recipepost")) {
                                    EventBus.getDefault().postSticky(new GetProfileImage(bitmap));
                                    if (ForumDetail.getInstance() != null) {
                                        ForumDetail.getInstance().updateProImageForum(bitmap);
                                        ForumDetail.getInstance().getProfilePicForamdetail().setImageBitmap(bitmap);
                                    }
                                }
                                // Writing the file runs on a background task that closes the
                                // activity when it is done, so the cropped image reaches other
                                // screens through the event and the file rather than through
                                // setResult.
                                new DownloadImage().execute(bitmap);
                            }
                        }
                    } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                        // A crop error only logs and closes, with no result set and no toast.
                        Exception error = result.getError();
                        MyLogger.println("Crop error == " + error);
                        finish();
                    }

                }
            }
        }catch (Exception e){
            e.printStackTrace();
            Utils.showToast(ProfileInfoPrompt.this, "Unable to load the image");
            // Any exception in the branches above ends here, so a caller waiting for a result gets
            // RESULT_CANCELED with no data.
            setResult(RESULT_CANCELED);
            finish();
        }
    }


    /**
     * insertImage adds the bitmap to the shared image store under the title "Image" and returns
     * the new entry's content URI as a string, which is parsed back into a Uri.
     */
    public  Uri getImageUri(Context inContext, Bitmap inImage) {
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Image", null);
        return Uri.parse(path);
    }

    /**
     * Returns null for a null context or path, and also when decoding the file fails with an
     * IOException, which is only logged.
     */
    public static Bitmap uriToBitmap(Context context,String imagePaths){
        if(context == null || imagePaths == null){
            return null;
        }
        Bitmap selectedImage=null;
        File imgFile = new  File(imagePaths);
        try {
            selectedImage = MediaStore.Images.Media.getBitmap(context.getContentResolver(), Uri.fromFile(imgFile));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return selectedImage;
    }

    /**
     * Asks the system crop activity for a 200 by 200 square (aspect 1:1, scaled) and for the
     * bitmap in the result intent; the result arrives under RESULT_CROP.
     */
    private void crop(Uri picUri) {
        Intent cropIntent = new Intent("com.android.camera.action.CROP");
        cropIntent.setData(picUri);
        cropIntent.putExtra("outputX", 200);
        cropIntent.putExtra("outputY", 200);
        cropIntent.putExtra("aspectX", 1);
        cropIntent.putExtra("aspectY", 1);
        cropIntent.putExtra("scale", true);
        cropIntent.putExtra("return-data", true);
        startActivityForResult(cropIntent, RESULT_CROP);
    }

    /**
     * The clicked view is matched by id against the four option views; any other id does nothing.
     */
    View.OnClickListener mClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(v.getId() == rl_camera.getId()) {
                // Storage is checked before the camera. On API 23 and later a missing camera
                // permission first shows the explanation dialog, and a granted one goes through
                // getCameraPermission, which then just opens the camera.
                if(isStoragePermissionGranted()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (ContextCompat.checkSelfPermission(ProfileInfoPrompt.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            openCameraPermission();
                        } else {
                            getCameraPermission();
                        }
                    } else {
                        openCamera();
                    }
                }

            }else if(v.getId() == rl_gallery.getId()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    getGalleryPermission();

                }else {
                    openGallery();
                }
            }else if(v.getId() == viewProfilePic.getId()){
                String photo_prof = UserDetailEntity.getInstance(ProfileInfoPrompt.this).getPic_path();
                // "NA" is the value removeProfilePic stores after deleting the picture, so it is
                // treated the same as no picture at all.
                if(photo_prof == null || photo_prof.equalsIgnoreCase("NA") || photo_prof.length() < 5){
                    Utils.showToast(ProfileInfoPrompt.this,getResources().getString(R.string.no_profilepic));
                }else {
                    Intent mIntent = new Intent(ProfileInfoPrompt.this, FullImage.class);
                    mIntent.putExtra("image",UserDetailEntity.getInstance(ProfileInfoPrompt.this).getPic_path());
                    startActivity(mIntent);
                    overridePendingTransition(R.anim.slide_up_activity, 0);
                    // Finishes after opening the full-image screen, so backing out of it returns
                    // past this picker.
                    finish();
                }

            }else if(v.getId() == removeProfilePic.getId()) {
                removeProfilePic();
            }
        }
    };

    /**
     * Deletes the picture through the SDK. On success the stored path and the profile JSON saved
     * in AppSharedData both get "NA" before the activity closes. On error the exception is only
     * logged and the sheet stays open.
     */
    private void removeProfilePic(){

        // The response handler passed here is empty; the delete result arrives only through the
        // IRemoveImage callback below.
        meUserSDKMevo = MeUserSDKMevo.getInstance(this, new MeUserSDKMevo.IResponseHandler(){
            @Override
            public void onResponse(MeUserSDKMevo.MegoUserType megoUserType, MegoUserException e, ProfileDetailsResponse profileDetailsResponse) {

            }
        });
        try {
            meUserSDKMevo.removeProfilePicture(new MeUserSDKMevo.IRemoveImage() {
                @Override
                public void onDone(MegoUserException e) {
                    MyLogger.println("Inside Meuser delte == "+e);
                    if(e == null){
                        UserDetailEntity.getInstance(ProfileInfoPrompt.this).setPic_path("NA","Remove");
                        UserDetailEntity.getInstance(ProfileInfoPrompt.this);
                        String profile = new AppSharedData(ProfileInfoPrompt.this).getMeUserDetail();
                        ProfileDetailsResponse loginDetail =   new Gson().fromJson(profile,ProfileDetailsResponse.class);
                        // The saved profile JSON is read, changed and written back, so every other
                        // field of the stored profile stays the same.
                        loginDetail.profilepic = "NA";
                        new AppSharedData(ProfileInfoPrompt.this).setMeUserDetail(new Gson().toJson(loginDetail),"RemoveProfile");
                        finish();
                    }
                }
            });
        } catch (MegoUserException e) {
            e.printStackTrace();
        }
    }

    /**
     * Compresses an oversized crop off the main thread. Utils.compressImage takes the cropped URI
     * string and returns a file path, which is decoded back into a bitmap once the task completes.
     */
    private class CompressImage extends AsyncTask<String, Void, String> {
        private Context mContext;

        public CompressImage(Context context) {
            mContext = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... strings) {
            return Utils.compressImage(strings[0], ProfileInfoPrompt.this);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            progressBar.setVisibility(View.GONE);
            Bitmap bitmap = null;
            try {
                bitmap = MediaStore.Images.Media.getBitmap(mContext.getContentResolver(), Uri.fromFile(new File(s)));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // If the compressed file cannot be decoded the activity stays open with the progress
            // bar hidden. Unlike the uncompressed path, the file is written here only for callers
            // other than "Recipepost".
            if(bitmap != null){
                if(!where.equalsIgnoreCase("Recipepost")){
                    new FileReadWrite(ProfileInfoPrompt.this).writeImageFile(ProfileInfoPrompt.this,Utils.getCommunityImage(bitmap),"ScreenShot","Cropped.png");
                    EventBus.getDefault().postSticky(new GetProfileImage(bitmap));
                    if (ForumDetail.getInstance() != null) {
                        ForumDetail.getInstance().updateProImageForum(bitmap);
                        ForumDetail.getInstance().getProfilePicForamdetail().setImageBitmap(bitmap);
                    }
                }

                // No setResult is called, so the caller sees RESULT_CANCELED; the image travels
                // through the event and the file.
                finish();
            }
        }
    }

    /**
     * Converts the bitmap with Utils.getCommunityImage in the background. Once that finishes, the
     * returned string is handed to FileReadWrite for ScreenShot/Cropped.png and the activity
     * closes.
     */
    private class DownloadImage extends AsyncTask<Bitmap, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(Bitmap... bitmap) {
            return Utils.getCommunityImage(bitmap[0]);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            progressBar.setVisibility(View.GONE);
            new FileReadWrite(ProfileInfoPrompt.this).writeImageFile(ProfileInfoPrompt.this,s,"ScreenShot","Cropped.png");
            finish();
        }
    }

    /**
     * Returning false leaves the touch event unconsumed, so the option rows keep receiving clicks.
     */
    View.OnTouchListener mTouch = new View.OnTouchListener() {
        public boolean onTouch(View v, MotionEvent event) {
            if(v.getId() != viewContainer.getId()){
                // overridePendingTransition comes right after finish so the slide-out animation
                // replaces the default exit animation.
                finish();
                mainContainer.setBackgroundResource(mig.mebase.handler.R.drawable.transp);
                overridePendingTransition(0, org.litepal.R.anim.abc_slide_out_bottom);
            }
            return false;
        }
    };

    /**
     * Required by the IResponseHandler interface; it does nothing here.
     */
    @Override
    public void onResponse(MeUserSDKMevo.MegoUserType megoUserType, MegoUserException e, ProfileDetailsResponse profileDetailsResponse) {

    }

    /**
     * Adds CAMERA to the request only when it is missing. With nothing missing the array stays
     * null and the camera opens at once; otherwise the grant is handled under code 200 in
     * onRequestPermissionsResult.
     */
    private void getCameraPermission(){
        List<String> permissionsList = new ArrayList<>();
        String[] permissionsNeeded = null;

        int camera = ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        if (camera != PackageManager.PERMISSION_GRANTED)
            permissionsList.add(Manifest.permission.CAMERA);

        if (!permissionsList.isEmpty())
            permissionsNeeded = permissionsList.toArray(new String[permissionsList.size()]);

        if (permissionsNeeded != null && permissionsNeeded.length > 0)
            ActivityCompat.requestPermissions(this, permissionsNeeded, 200);
        else
            openCamera();
    }

    /**
     * Works the same way for READ_EXTERNAL_STORAGE, with the grant handled under code 100.
     */
    private void getGalleryPermission(){
        List<String> permissionsList = new ArrayList<>();
        String[] permissionsNeeded = null;

        int read_phone_state = ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        if (read_phone_state != PackageManager.PERMISSION_GRANTED)
            permissionsList.add(Manifest.permission.READ_EXTERNAL_STORAGE);

        if (!permissionsList.isEmpty())
            permissionsNeeded = permissionsList.toArray(new String[permissionsList.size()]);

        if (permissionsNeeded != null && permissionsNeeded.length > 0)
            ActivityCompat.requestPermissions(this, permissionsNeeded, 100);
        else
            openGallery();
    }

    /**
     * Uses request code 700, the same as openCamera, so both sources share one result branch and
     * the same cropping step.
     */
    private void openGallery(){
        Intent galleryIntent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(galleryIntent, 700);
    }

    private void openCamera(){
        // No output file is given, so the camera app returns either a URI or a small thumbnail
        // bitmap in the "data" extra, and the 700 branch handles both.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(intent, 700);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Only the first grant result is checked, since each request here asks for a single
        // permission. A denial, or any other code such as the storage request's 1, does nothing
        // more.
        switch (requestCode) {
            case 100:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    openGallery();
                break;
            case 200:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    openCamera();
                break;
        }
    }
}
