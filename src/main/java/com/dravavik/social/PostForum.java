/*
 * Runs a screen for writing a community feed post with body text, an optional image and an
 * optional check-in place. onCreate reads the "from" extra to pick a mode, and may start the
 * gallery or camera at once or prefill an existing post for editing. A picked or captured image
 * goes through the crop screen, is encoded off the main thread and stored as commentImg's tag,
 * which getRequestParam later reads. The tag "NA" means no image. When onPremiumClick fires, it
 * checks the body length and sends the JSON from getRequestParam through VolleyClient. A
 * successful reply is handed back to the caller with setResult before the screen closes; guest
 * users must first enter a name through a dialog, whose result updates the profile and then posts.
 */
package com.dravavik.social;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.location.LocationManager;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.syrofen.activities.MeUserSDKMevo;
import com.syrofen.activities.MegoUserEventLogger;
import com.syrofen.activities.ProfileDetailsResponse;
import com.syrofen.megouser.MegoUserException;
import com.squareup.picasso.Picasso;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;
import com.dravavik.bledemo.dravavik.ActionBarClicks;
import com.dravavik.bledemo.dravavik.AppConstants;
import com.dravavik.bledemo.dravavik.AppSharedData;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.bledemo.dravavik.ShadowActionBar;
import com.dravavik.bledemo.dravavik.TwoButtonDialog;
import com.dravavik.bledemo.dravavik.Utils;
import com.dravavik.bledemo.mevolife.IResponseUpdater;
import com.dravavik.userlogin.MevoMegoUserSync;
import com.dravavik.userlogin.UserDetailEntity;
import com.dravavik.userlogin.VolleyClient;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The three interfaces route action bar taps, VolleyClient replies and profile-update replies back
 * into this activity; posting happens in onPremiumClick rather than in the postComment click
 * branch.
 */
public class PostForum extends AppCompatActivity implements ActionBarClicks, IResponseUpdater, MeUserSDKMevo.IResponseHandler
{

    public static String picturePath = null;
    ShadowActionBar actionBar;
    private Uri fileUri;
    VolleyClient client;
    TextView postComment;
    ImageView commentImg, dropdownIcon;
    CommunityForumEntityNew forumDetailEdit;
    /**
     * Static, so it outlives any one instance; onCreate resets it to -1. Image source clicks set
     * it to 1, and the BOTH result branch reads it to decide whether the removal icon and tag are
     * updated.
     */
    private static int  currentClicked = -1;
    ImageView removeImage, back, tick;
    ProgressBar progressBar;
    EditText postTitle;
    Gson gson;
    public static File file;
    TextView tvCheckIn, tvName;
    ImageView profilePic;
    /**
     * Overwritten from the "type" extra when a new post's request is built, and used there only
     * for logging.
     */
    String type = "na";
    /**
     * Empty means no place was chosen, and the "checkIn" key is then left out of the request; the
     * request-300 result fills it.
     */
    private String checkIn = "";
    ImageView removeImage1;
    ConstraintLayout clCheckIn;
    AppSharedData mSharedData;
    /**
     * onActivityResult declares its own local photo, so that method never writes this static
     * field.
     */
    public static Bitmap photo;
    /**
     * Request code whose result carries a "from" string and a "bitmap" byte-array extra, read
     * through getBitmapFrom.
     */
    private static final int BOTH = 3;

    LinearLayout linear1,linear2;
    MevoEventTrigger eventTrigger;
    public static final int MEDIA_TYPE_IMAGE = 1;
    /**
     * Used both as the subfolder under the public Pictures directory and as the log tag when that
     * folder can't be created.
     */
    private static final String IMAGE_DIRECTORY_NAME = "Hello Camera";
    private static final int CAMERA_REQUEST_CODE = 2;
    CustomPostEditText commentText;
    RelativeLayout camera_linear,gallery_linear,checkin_linear,recipe_linear,keyboard_layout,categoryLayout,RelativeLayout1;
    LinearLayout linear_image_selection;
    ImageView iv_gallery,iv_recipe,iv_checkin,iv_cameraaa;

    ImageLoader loader;
    /**
     * Has the same value as MEDIA_TYPE_IMAGE but is a request code, matched in onActivityResult.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    MeUserSDKMevo meUser;
    /**
     * "NA" matches the no-image sentinel used for commentImg's tag; encodedImage tracks the latest
     * encoding, while the tag is what gets posted.
     */
    String from , encodedImage = "NA",encodedImage1="NA";


    @Override
    @SuppressLint("ResourceAsColor")
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.communityforumpost);

        MegoUserEventLogger.terminateEvent(this,true,"Community Write Post");

        // The action bar gets this activity as its click handler, so its taps arrive through the
        // ActionBarClicks methods further down.
        actionBar = new ShadowActionBar(this,this,getResources().getString(R.string.addpost),false,false,true,R.drawable.wt_done_big);


        // All view setup runs inside one try. An exception part-way, for example a missing extras
        // bundle making getExtras() return null, is only logged, and the views set up before it
        // stay as they are.
        try {
            eventTrigger = new MevoEventTrigger(this);
            MyLogger.println("Result code on activity is post forumonCreate");
            // Must be reset here because the field is static and still holds the value from any
            // earlier instance.
            currentClicked = -1;
            gson = new Gson();
            loader = new ImageLoader(this);
            mSharedData = new AppSharedData(this);
            Utils.setstatusBarColor(R.color.community_header_status,this);
            commentText = (CustomPostEditText)findViewById(R.id.et_chal_comment);
            postTitle = (EditText)findViewById(R.id.et_title);
            postComment = (TextView)findViewById(R.id.tv_postComment);
            commentImg = (ImageView) findViewById(R.id.iv_comment_img);
            progressBar = (ProgressBar)findViewById(R.id.progressBar);
            removeImage = (ImageView) findViewById(R.id.iv_removeImage);
            removeImage1 = (ImageView) findViewById(R.id.iv_removeImage1);
            categoryLayout = (RelativeLayout)findViewById(R.id.rl_lay);
            dropdownIcon = (ImageView)findViewById(R.id.iv_dropdown);
            tvCheckIn = (TextView) findViewById(R.id.tvCheckIn);
            clCheckIn = (ConstraintLayout) findViewById(R.id.clCheckIn);
            tvName = (TextView) findViewById(R.id.tvName);
            profilePic = (ImageView) findViewById(R.id.profilePic);
            linear_image_selection = (LinearLayout)findViewById(R.id.linear_image_selection);
            camera_linear = (RelativeLayout)findViewById(R.id.camera_linear);
            gallery_linear = (RelativeLayout)findViewById(R.id.gallery_linear);
            checkin_linear = (RelativeLayout)findViewById(R.id.checkin_linear);
            recipe_linear = (RelativeLayout)findViewById(R.id.recipe_linear);
            keyboard_layout = (RelativeLayout)findViewById(R.id.keyboard_layout);
            iv_gallery = (ImageView)findViewById(R.id.iv_gallery);
            iv_cameraaa = (ImageView)findViewById(R.id.iv_cameraaa);
            iv_recipe = (ImageView)findViewById(R.id.iv_recipe);
            iv_checkin = (ImageView)findViewById(R.id.iv_checkin);

            // meUser is used in the request-500 branch to update the profile; its replies come
            // back through onResponse.
            meUser = MeUserSDKMevo.getInstance(this,this);

            RelativeLayout1
                    = (RelativeLayout)findViewById(R.id.RelativeLayout1);
            // A click listener makes the view clickable, so touches on it are consumed there and
            // never reach the activity's onTouchEvent, which would otherwise hide the keyboard.
            RelativeLayout1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // do nothing...


                }
            });


            // Same effect as above: the view becomes clickable and swallows taps, without starting
            // anything.
            recipe_linear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // do nothing....
                }
            });


            // toggles the soft keyboard when the screen opens
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // SHOW_FORCED opens the keyboard as the screen appears, and the next step gives the
            // title field focus so typing starts there.
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,0);


            postTitle.requestFocus();
            linear1 = (LinearLayout)findViewById(R.id.ln1);
            linear2 = (LinearLayout)findViewById(R.id.ln2);
            linear2.setVisibility(View.GONE);
            // "NA" is the no-image sentinel that getRequestParam checks before adding an "image"
            // key; the remove action resets the tag to it.
            commentImg.setTag("NA");


            // Tapping the body swaps the attachment row for the keyboard panel; onBackPressed and
            // the gallery and camera icon branches swap them back.
            commentText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    keyboard_layout.setVisibility(View.VISIBLE);
                    linear_image_selection.setVisibility(View.GONE);

                }
            });

            // Selects the mode: "Sharing", "gallery", "camera", "both", "story" or "EditPost", all
            // compared ignoring case. A missing value leaves from null, so the next
            // equalsIgnoreCase throws and the catch at the end of onCreate takes over.
            from = getIntent().getExtras().getString("from");

            // Any value equal to "Sharing" already differs from "story", so this branch runs
            // exactly when from is "Sharing" in any case.
            if (!from.equalsIgnoreCase("story") && from.equalsIgnoreCase("Sharing"))
            {
                categoryLayout.setVisibility(View.GONE);
                String imagePath = getIntent().getExtras().getString("ImageUri");
                // The shared image comes in as a URI string; if the content resolver can't read
                // it, mybitmap stays null and no image is attached.
                Uri imageUri = Uri.parse(imagePath);
                Bitmap mybitmap = null;
                try
                {
                    mybitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
                } catch (IOException e)
                {
                    e.printStackTrace();
                }
                MyLogger.println("My Bitmap for img1 is ==Sharing=" + mybitmap);
                if (mybitmap != null)
                {
                    commentImg.setImageBitmap(mybitmap);
                    // The encoded image goes into the tag that is posted. The removal icon is
                    // hidden and the image disabled, so a shared image can't be removed or
                    // replaced from this screen.
                    encodedImage = Utils.getEncodedImage(mybitmap);
                    commentImg.setTag(encodedImage);
                    removeImage.setVisibility(View.GONE);
                    // disable the image click
                    commentImg.setEnabled(false);
                    commentImg.setOnClickListener(null);

                }
            }

            // One listener serves all these views and tells them apart by view id in mClick.
            camera_linear.setOnClickListener(mClick);
            gallery_linear.setOnClickListener(mClick);
            iv_gallery.setOnClickListener(mClick);
            iv_cameraaa.setOnClickListener(mClick);
            iv_recipe.setOnClickListener(mClick);
            removeImage.setOnClickListener(mClick);
            removeImage1.setOnClickListener(mClick);
            checkin_linear.setOnClickListener(mClick);
            iv_checkin.setOnClickListener(mClick);
            back = (ImageView)findViewById( R.id.iv_back_btn);
            tick = (ImageView)findViewById( R.id.iv_tick);

            if (from.equalsIgnoreCase("gallery"))
            {
                postComment.setText("Post Pic");
                linear1.setVisibility(View.VISIBLE);
                // From Android 6.0 (M) on, storage permission is checked first;
                // getGalleryPermission opens the gallery itself when nothing is missing, or after
                // the 100 request is granted.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                {
                    getGalleryPermission();

                } else {
                    openGallery();
                }
            } else if (from.equalsIgnoreCase("camera")) {

                linear1.setVisibility(View.VISIBLE);
                postComment.setText("Post Pic");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                {
                    getCameraPermission();

                }else {
                    openCamera();

                }
            }
            else if (from.equalsIgnoreCase("both"))
            {
                linear1.setVisibility(View.VISIBLE);
                linear1.setPadding(50, 0, 50, 0);
                postComment.setText("Add Post");
                return;
            }
            else if (from.equalsIgnoreCase("story"))
            {
                linear1.setVisibility(View.VISIBLE);
                linear2.setVisibility(View.VISIBLE);
                commentImg.setVisibility(View.VISIBLE);
                // Shows a placeholder drawable in the image slot until an image is chosen.
                commentImg.setImageResource(R.drawable.white_deep);

            }
            postComment.setOnClickListener(mClick);
            back.setOnClickListener(mClick);
            tick.setOnClickListener(mClick);
            // Also recreated in every onResume, so the client used for posting is the one created
            // last.
            client = new VolleyClient(this,this) ;
            if(from.equalsIgnoreCase("EditPost"))
            {
                // The "Object" extra holds the post being edited. Its heading and description
                // prefill the fields, and concatenation turns the description object into text,
                // with a null becoming the text null.
                forumDetailEdit = (CommunityForumEntityNew)getIntent().getSerializableExtra("Object");
                postTitle.setText(forumDetailEdit.getHeading());
                if(forumDetailEdit.getDescription() instanceof String)
                {

                }
                commentText.setText(""+forumDetailEdit.getDescription());
                // Only URLs containing "http" are loaded. The tag keeps the URL, so
                // getRequestParam can tell an unchanged "http:" image apart from a newly encoded
                // one.
                if(forumDetailEdit.getImage() != null && forumDetailEdit.getImage().contains("http"))
                {
                    commentImg.setTag(forumDetailEdit.getImage());
                    loader.DisplayImage(forumDetailEdit.getImage(),this,commentImg,"Large",0);
                    commentImg.setVisibility(View.VISIBLE);
                }
            }
        }
        catch (Exception e){
            MyLogger.println("Exception at post forum 123 = "+e.getMessage());
        }

    }
    @Override
    public void onBackPressed() {
        // The first back press closes the keyboard panel and restores the attachment row; a second
        // one leaves the screen.
        if (keyboard_layout.getVisibility() == View.VISIBLE) {
            keyboard_layout.setVisibility(View.GONE);
            linear_image_selection.setVisibility(View.VISIBLE);
        }
        else {
            finish();
        }
    }

    /**
     * Marks slot 1; with it set, a BOTH result also sets the tag and shows the removal icon.
     */
    private void onFirstImageClick()
    {
        currentClicked = 1;
    }

    /**
     * Marks slot 2; with it set, a BOTH result updates encodedImage and the shown image but leaves
     * the tag unchanged.
     */
    private void onSecondImageClick()
    {
        currentClicked = 2;
    }



    /**
     * *******************************************Communication MEthods***********************************************
     */
    @Override
    public void onServerResponseSuccess(String reqTag, String response)
    {
         // Called by VolleyClient when the addUserNewsfeed request succeeds.
         MyLogger.println("Post Forum Message = "+response);

        try
        {
            // Gson returns null for an empty body. The "Complete" action is then still sent, but
            // the screen stays open because the null check below fails.
            CommunityForumEntityNew forum = gson.fromJson(response,CommunityForumEntityNew.class);
            eventTrigger.sendAction("Complete", "6XA1I3S9Z");
            if(forum != null )
            {
                // The raw JSON, not the parsed object, is returned under "Object" with RESULT_OK
                // for the calling screen.
                Intent in = new Intent();
                in.putExtra("Object",response);
                setResult(RESULT_OK,in);
                finish();
            }
        }catch (Exception e){
            MyLogger.println("Post forum exception = "+e.getMessage());
        }
    }

    @Override
    public void onServerResponseError(String reqTag, String errorMessage) {

    }

    /**
     * Builds the post body. For example, a new post with check-in "Park" and an image gives
     * {"desc":"...","email":"...","appName":7,"checkIn":"Park","image":"<encoded>"}, while an edit
     * adds "feedId" and sends "image" only when it changed.
     */
    private String getRequestParam()
    {
        String value  = "";
        JSONObject jsonObj = new JSONObject();
        try
        {
            jsonObj.put("desc",commentText.getText().toString());
            jsonObj.put("email", UserDetailEntity.getInstance(this).getEmail());
             jsonObj.put("appName",7);
            if (checkIn.length() > 0)
            {
                jsonObj.put("checkIn", checkIn);
            }
            if(from.equalsIgnoreCase("EditPost")) {
                jsonObj.put("feedId",forumDetailEdit.getFeedId());
                MyLogger.println("Image one tag is == " + commentImg.getTag());
                // When editing, "NA" means no image and a tag containing "http:" means the loaded
                // original is untouched; both leave "image" out, so only newly encoded images are
                // sent.
                if (!commentImg.getTag().toString().equalsIgnoreCase("NA") && !commentImg.getTag().toString().contains("http:")) {
                    jsonObj.put("image", commentImg.getTag().toString());
                }
            }
            else{

                // Exceptions here, such as a missing extras bundle, are swallowed so that the JSON
                // built so far is still returned.
                try {
                    if (!commentImg.getTag().toString().equalsIgnoreCase("NA")) {
                        jsonObj.put("image", commentImg.getTag().toString());
                    }
                    type = getIntent().getExtras().getString("type");
                }catch (Exception e){}
            }
            MyLogger.println("Post Forum Type is == "+type);
            // If a JSONException is thrown before this point, value stays "" and that empty string
            // is what gets sent.
            value = jsonObj.toString();
        }catch (JSONException e)
        {
            e.printStackTrace();
        }
        return value;
    }




    View.OnClickListener mClick = new View.OnClickListener()
    {
        @Override
        public void onClick(View v) {
            System.out.println("<<<< post forum click 0000 initial  : gallery ");
            // Hides the keyboard and marks slot 1 without opening any picker.
            if(v.getId() == commentImg.getId())
            {
                Utils.hideKeyboard(PostForum.this);

                onFirstImageClick();

            }
            else if(v.getId() == camera_linear.getId())

            {
                // Before Android 6.0 (M) the camera opens directly; from M on, getCameraPermission
                // either opens it or requests permission under code 200.
                currentClicked = 1;

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    getCameraPermission();

                } else {
                    openCamera();
                }

            }
            else if(v.getId() == gallery_linear.getId())
            {

                currentClicked = 1;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    getGalleryPermission();

                } else {
                    openGallery();

                }

            }

            else if(v.getId() == iv_gallery.getId())

            {

                currentClicked = 1;
                Utils.hideKeyboard(PostForum.this);
                // Restores the attachment row before leaving for the picker, so the layout is in
                // that state when the user returns.
                if (keyboard_layout.getVisibility() == View.VISIBLE)
                {
                  keyboard_layout.setVisibility(View.GONE);
                  linear_image_selection.setVisibility(View.VISIBLE);

                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    getGalleryPermission();

                } else {
                    openGallery();
                }

            }
        else if(v.getId() == iv_cameraaa.getId())

            {
                currentClicked = 1;
                Utils.hideKeyboard(PostForum.this);

                if (keyboard_layout.getVisibility() == View.VISIBLE) {
                    keyboard_layout.setVisibility(View.GONE);
                    linear_image_selection.setVisibility(View.VISIBLE);

                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    getCameraPermission();

                } else {
                    openCamera();
                }
            }
            else if(v.getId() == postComment.getId())
            {

            }

            else if (v.getId() == removeImage.getId())
            {
                // Clearing the bitmap and resetting the tag to "NA" makes getRequestParam leave
                // the image out; the placeholder drawable then fills the slot again.
                commentImg.setImageBitmap(null);
                commentImg.setTag("NA");
                removeImage.setVisibility(View.INVISIBLE);
                commentImg.setImageResource(R.drawable.white_deep);
            }

            else if (v.getId() == iv_recipe.getId())
            {
            }

            else if(v.getId() == checkin_linear.getId() || v.getId() == iv_checkin.getId())
            {

                // Each isProviderEnabled call is wrapped on its own, so a failure on one provider
                // leaves only that flag false.
                LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                boolean gps_enabled = false;
                boolean network_enabled = false;
                try
                {
                    gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
                } catch (Exception ex)
                {
                }

                try
                {
                    network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                } catch (Exception ex)
                {
                }

                // With neither GPS nor network location on, a dialog offers the location settings
                // screen. It can't be dismissed by tapping outside, and Cancel only closes it.
                if (!gps_enabled && !network_enabled)
                {

                    AlertDialog.Builder dialog = new AlertDialog.Builder(PostForum.this);
                    dialog.setCancelable(false);
                    dialog.setTitle(getResources().getString(R.string.locationtitle));
                    dialog.setMessage(getResources().getString(R.string.locationservice));
                    dialog.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            Intent myIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivity(myIntent);

                        }
                    });
                    dialog.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {

                        }

                    });
                    dialog.show();

                } else {

                    // When location is on, fine and coarse location permission are requested
                    // together under code 9000 if either is missing.
                    int permissionCheck = ContextCompat.checkSelfPermission(PostForum.this, Manifest.permission.ACCESS_FINE_LOCATION);
                    int permissionCheck1 = ContextCompat.checkSelfPermission(PostForum.this, Manifest.permission.ACCESS_COARSE_LOCATION);

                    if ((permissionCheck != PackageManager.PERMISSION_GRANTED) || (permissionCheck1 != PackageManager.PERMISSION_GRANTED))
                    {
                        String[] permission = new String[2];
                        permission[0] = Manifest.permission.ACCESS_FINE_LOCATION;
                        permission[1] = Manifest.permission.ACCESS_COARSE_LOCATION;
                        ActivityCompat.requestPermissions(PostForum.this, permission, 9000);

                    }
                }
            }
        }

    };


    /**
     * Inserts inImage into MediaStore with the title "Image" and returns its URI, or null when
     * the insert fails.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Image", null);
        return path != null ? Uri.parse(path) : null;
    }

    /**
     * Everything is dispatched on requestCode inside the RESULT_OK check, so cancelled or failed
     * results change nothing except the final log line.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        MyLogger.println("Result code on activity is ==" + resultCode+"==="+requestCode+"==="+currentClicked);
        Bitmap photo = null;

            if (resultCode == RESULT_OK )
            {
                if (requestCode == CAMERA_REQUEST_CODE)
                {

                     // The camera result carries a thumbnail bitmap in the "data" extra; it is
                     // encoded and stored as the tag to be posted.
                     photo = (Bitmap) data.getExtras().get("data");

                    commentImg.setVisibility(View.VISIBLE);
                    removeImage.setVisibility(View.VISIBLE);

                    commentImg.setImageBitmap(photo);

                    if (photo != null) {

                       commentImg.setImageBitmap(photo);

                       encodedImage = Utils.getEncodedImage(photo);
                       commentImg.setTag(encodedImage);

                    }

                }



                else if (requestCode == RESULT_LOAD_IMAGE)
                {

                    // Decodes the picked file through its DATA path at about 256 pixels and
                    // applies EXIF rotation. The removal icon ends up GONE because the second
                    // visibility call overrides the first.
                    photo = picImageFromGallery(data);
                    commentImg.setImageBitmap(photo);
                    commentImg.setVisibility(View.VISIBLE);
                    removeImage.setVisibility(View.VISIBLE);
                     removeImage.setVisibility(View.GONE);

                    if (photo != null) {
                        commentImg.setImageBitmap(photo);
                        encodedImage = Utils.getEncodedImage(photo);
                        commentImg.setTag(encodedImage);
                    }

                    MyLogger.println("<<<< bitmap to be loaded : " + photo);
                    if (photo != null) {
                        // A copy of the picked image is written to the registration folder as
                        // profile.png.
                        saveImage(photo);
                    }

                }
                else if(requestCode == BOTH)
                {
                    // Both branches decode the "bitmap" byte-array extra; only slot 1 updates the
                    // posted tag and shows the removal icon.
                    if (currentClicked == 1) {
                        String from = data.getExtras().getString("from");
                        Bitmap mybitmap = getBitmapFrom(from, data);
                        if (mybitmap != null) {
                            commentImg.setImageBitmap(mybitmap);
                            encodedImage = Utils.getEncodedImage(mybitmap);
                            commentImg.setTag(encodedImage);
                            removeImage.setVisibility(View.VISIBLE);
                        }
                    } else {
                        String from = data.getExtras().getString("from");
                        Bitmap mybitmap = getBitmapFrom(from, data);
                        System.out.println("onActivityResult mybitmap =" + mybitmap);
                        if (mybitmap != null) {
                            commentImg.setVisibility(View.VISIBLE);
                            commentImg.setImageBitmap(mybitmap);
                            encodedImage = Utils.getEncodedImage(mybitmap);
                        }
                    }
                }


                else if(requestCode == 700) {

                    if (resultCode == RESULT_OK) {

                        // A gallery pick returns a content URI that goes straight to the crop
                        // screen. A camera capture returns only a bitmap, which is first inserted
                        // into MediaStore to get a URI; if that insert fails, the URI is null and
                        // nothing is cropped.
                        if (data.getData() != null) {
                            Uri selectedImage = data.getData();
                            CropImage.activity(selectedImage)
                                    .setGuidelines(CropImageView.Guidelines.ON)
                                    .start(this);
                        } else {
                             photo = (Bitmap) data.getExtras().get("data");
                            Uri tempUri = getImageUri(getApplicationContext(), photo);
                            if (tempUri != null)
                                CropImage.activity(tempUri)
                                        .setGuidelines(CropImageView.Guidelines.ON)
                                        .start(this);
                        }


                    }


                }

                else if(requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE)
                {

                    // The cropped image is loaded back from the URI the crop screen returns.
                    CropImage.ActivityResult result = CropImage.getActivityResult(data);
                    if (resultCode == RESULT_OK) {
                        Uri resultUri = result.getUri();
                        Bitmap mybitmap = null;
                        try {
                            mybitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), resultUri);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // Bitmaps over 2048000 bytes are compressed from the file first. For
                        // example, a 1000 by 1000 ARGB_8888 bitmap is 4,000,000 bytes and goes to
                        // CompressImage, while 800 by 640 is exactly 2,048,000 bytes and is shown
                        // directly.
                        if (mybitmap != null && mybitmap.getByteCount() > 2048000)
                        {
                            CompressImage compressImage = new CompressImage(this);
                            compressImage.execute(resultUri.toString());

                        }
                        else {
                            if (mybitmap != null) {
                                commentImg.setImageBitmap(mybitmap);
                                // Encoding runs off the main thread; until its onPostExecute runs,
                                // the tag still holds its previous value.
                                DownloadImage downloadImage = new DownloadImage();
                                downloadImage.execute(mybitmap);
                                removeImage.setVisibility(View.VISIBLE);
                            }
                        }
                    } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                        result.getError();
                    }

                }

                else if (requestCode == 500 && resultCode == RESULT_OK) {

                // Returns from the guest name dialog. The profile is updated with the entered name
                // plus the current custom data and gender, and then the post is sent if the sync
                // flag is set.
                meUser.updateProfileDetails(meUser.getUserObject()
                       .setCustom(Utils.makePRofileCustom(UserDetailEntity.getInstance(this)))
                        .setFirstname(data.getStringExtra("name"))
                        .setGender(""+ UserDetailEntity.getInstance(this).getGender()), true);

                if(mSharedData.isMegoUserSync()) {
                    client.makeRequest("https://srv.social-feed.example/api/v3.0/addUserNewsfeed", getRequestParam(), "PostForum", true, VolleyClient.PromptTypes.CircleWithMesz, AppConstants.LABEL_NONE);


                }
                    Utils.hideKeyboard(this);

            }

                else if (requestCode == 300 && resultCode == RESULT_OK)
                {

                    // The chosen place is stored for the request and shown in a row with the
                    // user's picture, loaded through Picasso with a placeholder, and the user's
                    // name.
                    checkIn = data.getStringExtra("place");
                    clCheckIn.setVisibility(View.VISIBLE);
                    tvCheckIn.setText(checkIn);
                    profilePic.setTag(UserDetailEntity.getInstance(this).getPic_path());
                    Picasso.with(this).load(UserDetailEntity.getInstance(this).getPic_path()).placeholder(R.drawable.dummy_icon).into(profilePic);
                    tvName.setText(UserDetailEntity.getInstance(this).getName());
                }

            }

        // Relies on the tag never being null, which holds once onCreate has set it to "NA".
        MyLogger.println("value for image ==1="+commentImg.getTag().toString());


    }



    @Override
    public void onResponse(MeUserSDKMevo.MegoUserType megoUserType, MegoUserException e, ProfileDetailsResponse profileDetailsResponse) {
        // Only a reply without an exception leads on to the MevoMegoUserSync step.
        if (e==null)
        {
            new MevoMegoUserSync(this);
        }
    }



    /**
     * The from argument isn't used; the image always comes from the "bitmap" byte-array extra.
     */
    private Bitmap getBitmapFrom(String from, Intent data)
    {
        byte[] bytes = data.getByteArrayExtra("bitmap");
        return BitmapFactory.decodeByteArray(bytes,0,bytes.length);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Looks up back and tick again and recreates client on every resume, which also covers the
        // "both" mode that returned early from onCreate.
        tick=(ImageView)findViewById(R.id.iv_tick);
        back =(ImageView)findViewById(R.id.iv_back_btn);
        back.setOnClickListener(mClick);
        tick.setOnClickListener(mClick);
        client = new VolleyClient(this,this) ;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // Receives touches that no view consumed and hides the keyboard for the focused view.
        // Returning true marks the event as handled.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        return true;
    }


    /**
     * Looks up the file path in the DATA column of the picked URI and decodes that file with
     * decodeFile, aiming at about 256 pixels.
     */
    private Bitmap picImageFromGallery(Intent data) {
        Uri selectedImage = data.getData();
        String[] filePathColumn = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(selectedImage,
                filePathColumn, null, null, null);
        cursor.moveToFirst();
        int columnIndex = cursor.getColumnIndex(filePathColumn[1]);
        String picturePath = cursor.getString(columnIndex);
        cursor.close();

        return getBitmap(picturePath, 0, 0);
    }

    /**
     * Same lookup as the gallery path, but decodes at a fixed one eighth of each side; for
     * example, 4000 by 3000 becomes 500 by 375, with no EXIF rotation.
     */
    private Bitmap picImageFromCamera(Intent data) {
        Uri selectedImage = data.getData();
        String[] filePathColumn = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(selectedImage,
                filePathColumn, null, null, null);
        cursor.moveToFirst();
        int columnIndex = cursor.getColumnIndex(filePathColumn[1]);
        String picturePath = cursor.getString(columnIndex);
        cursor.close();

        return getBitmapFromCamera(picturePath, 0, 0);
    }

    /**
     * newHeight and newWidth aren't used; the size target is always 256.
     */
    private Bitmap getBitmap(String picturePath, int newHeight, int newWidth) {
        File f = new File(picturePath);
        return decodeFile(f, 256);
    }

    private Bitmap getBitmapFromCamera(String picturePath, int newHeight, int newWidth) {

        File f = new File(picturePath);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 8;
        return BitmapFactory.decodeFile(picturePath, options);
    }


    /**
     * Replaces any earlier registration/profile.png. PNG is lossless, so the quality value 100 has
     * no effect, and any exception is silently dropped.
     */
    private void saveImage(Bitmap b) {
        try {
            String storage = Environment.getExternalStorageDirectory().toString() + "/registration";
            File folder = new File(storage);
            if (!folder.exists()) {
                folder.mkdir();
            }

            File temp = new File(storage, "profile.png");
            if (temp.exists()) {
                temp.delete();
            }
            temp.createNewFile();
            FileOutputStream out = new FileOutputStream(temp);
            BufferedOutputStream bos = new BufferedOutputStream(out);
            b.compress(Bitmap.CompressFormat.PNG, 100, out);

        } catch (Exception e) {
        }

    }


    public Uri getOutputMediaFileUri(int type)
    {
        // Uri.fromFile throws on null, so this fails whenever getOutputMediaFile returns null.
        return Uri.fromFile(getOutputMediaFile(type));
    }

    /**
     * Builds Pictures/Hello Camera/IMG_yyyyMMdd_HHmmss.jpg from the current time in the default
     * locale. It returns null if the folder can't be created or if type isn't MEDIA_TYPE_IMAGE.
     */
    private static File getOutputMediaFile(int type)
    {
        File mediaFile = null;

        File mediaStorageDir = new File(
                Environment
                        .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                IMAGE_DIRECTORY_NAME);

        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists())
        {
            if (!mediaStorageDir.mkdirs())
            {
                Log.d(IMAGE_DIRECTORY_NAME, "Oops! Failed create "
                        + IMAGE_DIRECTORY_NAME + " directory");
                return null;
            }
        }
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
                Locale.getDefault()).format(new Date());
        if (type == MEDIA_TYPE_IMAGE)
        {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator
                    + "IMG_" + timeStamp + ".jpg");
        }
        return mediaFile;
    }


    private void previewCapturedImage() {
        try
        {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Decodes the file behind fileUri at one eighth of each side; a null fileUri throws a
            // NullPointerException, which is caught and printed.
            options.inSampleSize = 8;

            final Bitmap bitmap = BitmapFactory.decodeFile(fileUri.getPath(),
                    options);

            commentImg.setVisibility(View.VISIBLE);
            commentImg.setImageBitmap(bitmap);
        } catch (NullPointerException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * First reads only the image bounds, then halves both sides while both halves stay at or above
     * req_quality, and finally halves the resulting scale once more. For example, 4000 by 3000
     * with 256 stops at scale 8, because 500/2 is under 256; that becomes 4, giving a 1000 by 750
     * decode. A missing file returns null, and an OutOfMemoryError returns whatever b held.
     */
    public static Bitmap decodeFile(File f, int req_quality) {
        Bitmap b = null;
        try {
            // Decode image size
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;

            FileInputStream fis = new FileInputStream(f);
            BitmapFactory.decodeStream(fis, null, o);
            fis.close();

            final int REQUIRED_SIZE = req_quality;

            int width_tmp = o.outWidth, height_tmp = o.outHeight;
            int scale = 1;
            while (true) {
                if (width_tmp / 2 < REQUIRED_SIZE
                        || height_tmp / 2 < REQUIRED_SIZE) {
                    break;
                }
                width_tmp /= 2;
                height_tmp /= 2;
                scale *= 2;
            }

            if (scale >= 2) {
                scale /= 2;
            }

            // Decode with inSampleSize
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize = scale;
            FileInputStream fis2 = new FileInputStream(f);
            b = BitmapFactory.decodeStream(fis2, null, o2);
            fis2.close();

            b = setImgOrientation(f.getPath(), b, b.getWidth(), b.getHeight());

        } catch (FileNotFoundException e) {

        } catch (IOException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            MyLogger.println("<<<checking RegUtility.decodeFile() " + e);
        }
        return b;
    }


    /**
     * EXIF rotate values 90, 180 and 270 become angles, and any other value, flips included,
     * leaves 0. The bitmap is then redrawn with filtering, rotated about its center. If EXIF
     * reading throws an IOException, null is returned instead of b.
     */
    public static Bitmap setImgOrientation(String photo_path, Bitmap b, int o_width, int reqHeight) {
        String orientString;
        Bitmap rotatedBitmap = null;
        int orientation = 1, rotationAngle = 0;
        try {
            ExifInterface exif = new ExifInterface(photo_path);
            orientString = exif.getAttribute(ExifInterface.TAG_ORIENTATION);
            orientation = orientString != null ? Integer.parseInt(orientString) : ExifInterface.ORIENTATION_NORMAL;

            switch (orientation) {
                case ExifInterface.ORIENTATION_NORMAL:
                    rotationAngle = 0;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotationAngle = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotationAngle = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotationAngle = 270;
                    break;
            }

            Matrix matrix = new Matrix();
            matrix.setRotate(rotationAngle, (float) b.getWidth() / 2, (float) b.getHeight() / 2);
            rotatedBitmap = Bitmap.createBitmap(b, 0, 0, o_width, reqHeight, matrix, true);

        } catch (IOException e) {
            e.printStackTrace();
        }

        return rotatedBitmap;
    }



    @Override
    public void onBackClick() {
        Utils.hideKeyboard(this);
        finish();
    }

    @Override
    public void onFilterClick() {

    }

    @Override
    public void onSearchClick() {

    }

    /**
     * Posting starts here. Exactly "Guest" as the name sends the user to the name dialog;
     * otherwise a body under 25 characters, for example "Hello" at 5, only shows a toast. A longer
     * body is sent only when the sync flag is set, and otherwise nothing happens.
     */
    @Override
    public void onPremiumClick()
    {
        if (!UserDetailEntity.getInstance(this).getName().equals("Guest")) {
            Utils.hideKeyboard(this);
            if (commentText != null && commentText.getText().toString().length() < 25) {
                Utils.showToast(this, getResources().getString(R.string.minLimit));
            } else if (mSharedData.isMegoUserSync()) {
                client.makeRequest("https://srv.social-feed.example/api/v3.0/addUserNewsfeed", getRequestParam(), "PostForum", true, VolleyClient.PromptTypes.CircleWithMesz, AppConstants.LABEL_NONE);
            }

        } else {
            // The dialog's result comes back under request code 500, where the name is saved and
            // the post is sent.
            Intent intent = new Intent(this, TwoButtonDialog.class);

            intent.putExtra("title","Enter Name");
            intent.putExtra("message","Enter Name");
            intent.putExtra("buttonOne","Enter Name");
            intent.putExtra("promptTypes", TwoButtonDialog.promptTypes.EnterName);
            startActivityForResult(intent,500);
        }

    }

    @Override
    public void onBackHeadClick() {

    }

    @Override
    public void onCrossIconClick() {

    }

    /**
     * Runs the file compression on a background thread while the progress bar shows. The result is
     * then loaded back from the returned path and encoded with getCommunityImage into the tag.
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
        protected String doInBackground(String... params) {
            return Utils.compressImage(params[0], PostForum.this);
        }


        @Override
        protected void onPostExecute(String imageUri) {
            super.onPostExecute(imageUri);
            Bitmap mybitmap = null;
            try {
                mybitmap = android.provider.MediaStore.Images.Media.getBitmap(mContext.getContentResolver(), Uri.fromFile(new File(imageUri)));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (mybitmap != null) {
                commentImg.setImageBitmap(mybitmap);
                encodedImage = Utils.getCommunityImage(mybitmap);
                commentImg.setTag(encodedImage);
                removeImage.setVisibility(View.VISIBLE);

            }
            progressBar.setVisibility(View.GONE);
        }
    }
    /**
     * Encodes the bitmap with getCommunityImage on a background thread. The tag is updated on the
     * main thread in onPostExecute, which also hides the progress bar.
     */
    private class DownloadImage extends AsyncTask<Bitmap, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }


        @Override
        protected String doInBackground(Bitmap... params) {
            Bitmap imageBit = params[0];
            return Utils.getCommunityImage(imageBit);
        }

        @Override
        protected void onPostExecute(String base64) {
            super.onPostExecute(base64);
            encodedImage = base64;
            commentImg.setTag(encodedImage);
            progressBar.setVisibility(View.GONE);
        }
    }


    /**
     * Collects only the storage permissions not yet granted and requests them under code 100. When
     * none are missing, it opens the gallery directly.
     */
    private void getGalleryPermission() {

        String[] params = null;
        String[] listPermissionsNeeded = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

        int hasGalleryPermission = ActivityCompat.checkSelfPermission(this, listPermissionsNeeded[0]);
        int hasCameraPermission = ActivityCompat.checkSelfPermission(this, listPermissionsNeeded[1]);
        List<String> permissions = new ArrayList<>();
        if (hasGalleryPermission != PackageManager.PERMISSION_GRANTED)
            permissions.add(listPermissionsNeeded[0]);
        if (hasCameraPermission != PackageManager.PERMISSION_GRANTED)
            permissions.add(listPermissionsNeeded[1]);

        if (!permissions.isEmpty()) {
            params = permissions.toArray(new String[permissions.size()]);
        }
        if (params != null && params.length > 0) {
            ActivityCompat.requestPermissions(this, params, 100);
        } else {
            // we have permission, so open the gallery
            openGallery();
        }
    }

    /**
     * Requests the camera permission under code 200 only when it is missing; otherwise it opens
     * the camera directly.
     */
    private void getCameraPermission() {

        String[] params = null;
        String[] listPermissionsNeeded = {Manifest.permission.CAMERA};

        int hasCameraPermission = ActivityCompat.checkSelfPermission(this, listPermissionsNeeded[0]);
        List<String> permissions = new ArrayList<>();
        if (hasCameraPermission != PackageManager.PERMISSION_GRANTED)
            permissions.add(listPermissionsNeeded[0]);


        if (!permissions.isEmpty()) {
            params = permissions.toArray(new String[permissions.size()]);
        }
        if (params != null && params.length > 0) {
            ActivityCompat.requestPermissions(this, params, 200);
        } else {
            // we have permission, so do the camera stuff
            openCamera();
        }
    }
    private void openGallery()
    {
        // openGallery and openCamera both start with 700, so the RESULT_LOAD_IMAGE and
        // CAMERA_REQUEST_CODE branches of onActivityResult are not reached from these two methods.
        // This picks from the external-storage image collection, where the user's photos are.
        Intent picLoadIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(picLoadIntent, 700);
    }

    private void openCamera() {
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(captureIntent, 700);
    }

    /**
     * Only the first grant result is checked. With both storage permissions missing, that is write
     * access, so the gallery opens if write is granted even when read is denied. Codes other than
     * 100 and 200, such as 9000, fall to the default case.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 100:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openGallery();
                }
                break;

            case 200:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openCamera();
                }
                break;

            default:
                break;
        }
    }

}
