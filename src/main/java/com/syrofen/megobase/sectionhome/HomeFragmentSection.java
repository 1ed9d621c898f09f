/*
 * Shows one page of a store's home screen as a scrolling list of section cards, and handles social
 * sign-in and profile-picture results for forms shown on that page. onViewCreated reads the
 * fragment arguments, binds the views and calls makeRequest. makeRequest asks HomePageIntializer
 * to load the page for the saved store id and box_id, then parses the JSON kept in
 * MeSharedPrefMegoBase into HomeConfigResponseNew. parseData installs a HomeSectionAdapter once
 * FormUtillity's country lookup answers. Further methods queue category and "LPR" product cards in
 * itemsToBeAdded and flush them into zomatoHomeAdaptor when the list is scrolled to its end. The
 * sign-in and picture handlers use formUtillity, which is assigned only in parseData.
 */
package com.syrofen.megobase.sectionhome;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;
import com.syrofen.mecomapp.MainApplication;
import com.syrofen.megoauth.AuthorisedPreference;
import com.syrofen.megobase.homepage.HomePageIntializer;
import com.syrofen.megobase.rest.incoming.Card_configurationnew;
import com.syrofen.megobase.rest.incoming.FieldsData;
import com.syrofen.megobase.rest.incoming.HomeConfigResponseNew;
import com.syrofen.megobase.rest.incoming.HomeRecentData;
import com.syrofen.megobase.rest.incoming.HomeVarientProductsData;
import com.syrofen.megobase.rest.incoming.Homepopularproduct;
import com.syrofen.megobase.rest.incoming.MainDefaultConfigNew;
import com.syrofen.megobase.rest.incoming.SetUp;
import com.syrofen.megobase.rest.outgoing.GetRootDetailHome;
import com.syrofen.megobase.rest.outgoing.HomeRecentRequest;
import com.syrofen.megobase.rest.outgoing.SubmitForm;
import com.syrofen.megobase.sectionhome.callback.LocationFetcher;
import com.syrofen.megobase.sectionhome.form.FormUtillity;
import com.syrofen.megobase.socket.HomePageResponse;
import com.syrofen.megobase.socket.HomePageRestController;
import com.syrofen.megobase.themes.HomeViewpager;
import com.syrofen.megobase.themes.ZomatoHomeAdaptorSection;
import com.syrofen.megobase.util.BaseDataSupplier;
import com.syrofen.megobase.util.HomeUtility;
import com.syrofen.megobase.util.MeSharedPrefMegoBase;
import com.syrofen.megopublish.prefrences.AppPreference;
import com.syrofen.rest.outgoing.RootDetail;
import com.syrofen.theme.bean.MecomMainView;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;

import mig.mebase.handler.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment whose state lives in fields, filled step by step by lifecycle callbacks, network
 * callbacks and scroll listeners; no field is saved across recreation.
 */
public class HomeFragmentSection extends Fragment{

    Context context;
    View mainframe;
    private SpotsDialog progressDialog;
    BaseDataSupplier dataSupplier;
    private DisplayMetrics displayMetrics;
    private RelativeLayout main_view_zomato;
    private ZomatoHomeAdaptorSection zomatoHomeAdaptor;
    private MeSharedPrefMegoBase meSharedPrefMegoBase;
    private ArrayList<MainDefaultConfigNew> data = new ArrayList<>();
    private ArrayList<MainDefaultConfigNew> datanew = new ArrayList<>();
    private ArrayList<String> images = new ArrayList<>();
    private HomeConfigResponseNew homeConfigResponse;
    /**
     * Queue of cards waiting to be shown at the bottom of the list. The category and LPR callbacks
     * append to it, and addBottomCards drains it from the front, so cards appear in the order they
     * were queued.
     */
    ArrayList<MainDefaultConfigNew> itemsToBeAdded = new ArrayList<>();
    private RecyclerView recyclermainview;
    private Homepopularproduct homepopularproduct;
    private String box_id;
    /**
     * Box ids still to be fetched by makeCategoryrequest, which takes and removes the first one on
     * each call.
     */
    ArrayList<String>instance_ids;
    /**
     * Set when the user reaches the end of the list while nothing is queued; later request
     * callbacks then call addBottomCards themselves instead of waiting for another scroll.
     */
    private boolean lastReached;
    /**
     * Limits makePopularRequest to one call per parseData, which resets this flag.
     */
    private boolean isPopularHitted;
    private boolean isPopularShow;
    /**
     * Gates the contact card. It becomes true after the LPR request finishes parsing or fails, or
     * at once in addCategory when there is no valid meward id.
     */
    private boolean LPRresponded;
    /**
     * Makes insertContactCard add the contact card at most once per fragment instance.
     */
    private boolean isContactSetted;
    private boolean isFromHomeActivity;
    private boolean contactShow;
    private boolean hide;
    private String popularText;
    private final ArrayList<ImageView> pager_status = new ArrayList<>();
    /**
     * One Gson instance, used to parse the saved home-page JSON in makeRequest.
     */
    private final Gson gson = new Gson();

    public HomeFragmentSection() {
        super();
    }

    /**
     * Routes each activity result by request code: 1 is Google sign-in, RC_FACEBOOK_SIGN_IN goes
     * to Facebook's callback manager, 2 is a gallery image and 3 returns a picture URL in the
     * "pic" extra.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        System.out.println(requestCode+" HomeFragmentSection.onActivityResult ");
        if (requestCode == RC_SIGN_IN) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task);
        }
        else if(requestCode == RC_FACEBOOK_SIGN_IN){
            // Facebook's SDK needs the raw result handed to the CallbackManager from initFacebook,
            // which then calls the callbacks registered there.
            mCallbackManager.onActivityResult(requestCode,resultCode,data);
        }
        else if (requestCode == 2){
            // The catch covers a null intent, a missing URI and a failed bitmap decode alike; each
            // is only printed, and the picture stays unchanged.
            try{
                Uri selectedImage = data.getData();
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), selectedImage);
                frame_layout.setVisibility(View.VISIBLE);
                postPic.setImageBitmap(bitmap);
                showDelete = true;
                // The encoded bitmap is handed to formUtillity so a later form submission can
                // carry it.
                formUtillity.encodeImage(bitmap);
            }
            catch (Exception e){
                e.printStackTrace();
            }

        }
        else if(requestCode == 3 && data != null){
            String pic = data.getStringExtra("pic");
            mainframe.setVisibility(View.VISIBLE);
            // Tints the frame with the theme colour from AuthorisedPreference; Color.parseColor
            // expects a string such as "#RRGGBB".
            mainframe.setBackgroundColor(Color.parseColor(new AuthorisedPreference(context).getThemeColor()));
            // With a usable URL the picture loads behind a spinner and gets a circular background;
            // otherwise the default user picture is shown with no background.
            if(HomeUtility.isValid(pic)){
                frame_layout.setBackgroundResource(R.drawable.circle);
                mainProgress.setVisibility(View.VISIBLE);
                HomeUtility.makeImageRequestLoader(mainProgress, imageFrame, null, postPic, pic, context, null );
                // Enables the delete row the next time optionDialog opens.
                showDelete = true;
            }else{
                postPic.setImageResource(R.drawable.megouser_default_pic);
                frame_layout.setBackground(null);
            }
        }
    }
    /**
     * Request codes compared in onActivityResult; the Facebook value is the one its
     * CallbackManager results arrive under.
     */
    private static final int RC_SIGN_IN = 1;
    private static final int RC_FACEBOOK_SIGN_IN = 64206;
    /**
     * Opens a bottom-sheet dialog to change or delete the form picture. Change dismisses and calls
     * formUtillity.onGallery; delete restores the default picture. The delete row is shown only
     * while showDelete is true.
     */
    private void optionDialog() {
        final Dialog optionDialog = new Dialog(context, R.style.MaterialDialogSheet);
        optionDialog.setContentView(R.layout.dialog_pic_option);
        optionDialog.setTitle(" ");
        optionDialog.show();
        View optionCancle = (View) optionDialog.findViewById(R.id.layout_cancle);
        TextView dltPhoto = (TextView) optionDialog.findViewById(R.id.delete_photo);
        TextView changePhoto = (TextView) optionDialog.findViewById(R.id.change_photo);
        View dlt_photo_view = (View)optionDialog.findViewById(R.id.dlt_photo_view);
        if(showDelete)
            dlt_photo_view.setVisibility(View.VISIBLE);
        else
            dlt_photo_view.setVisibility(View.GONE);
        changePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                optionDialog.dismiss();
                formUtillity.onGallery();
            }
        });
        dltPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                optionDialog.dismiss();
                postPic.setImageResource(R.drawable.megouser_default_pic);
                showDelete = false;
                // Delete also clears showDelete and passes null to encodeImage in place of a
                // bitmap.
                formUtillity.encodeImage(null);
            }
        });

        optionCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                optionDialog.dismiss();
            }
        });
        // context is the hosting activity, set in onViewCreated; the check keeps show() from
        // running on an activity that is finishing.
        if (!((Activity) context).isFinishing()) {
            //show dialog
            optionDialog.show();
        }
    }


    /**
     * Picture widgets bound in onViewCreated. frame_layout and imageFrame are both looked up by
     * R.id.ll_frame, so they refer to the same view.
     */
    ImageView postPic;
    FrameLayout imageFrame;
    SpinKitView mainProgress;
    View cancelPic,frame_layout;
    AppPreference preference;
    /**
     * Created in initFacebook and fed every Facebook activity result from onActivityResult.
     */
    CallbackManager mCallbackManager;
    /**
     * getResult throws ApiException when sign-in failed or was cancelled. The catch logs it and
     * shows a toast, so no registration is sent. On success, the account details are logged and a
     * registration is submitted with the account email and the type "Google".
     */
    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            String names = "Name : " + account.getDisplayName()+ "\r\n";
            names += "Email : " + account.getEmail()+ "\r\n";
            names += "Given name : " + account.getGivenName()+ "\r\n";
            names += "Display Name : " + account.getDisplayName()+ "\r\n";
            names += "Id : " + account.getId();
            Log.d("Google Login Data : ", names);
            formUtillity.signUp(getRegistrationRequest(account.getEmail(),"Google"));
        } catch (Exception e) {
            Log.w("Google Error ", "signInResult:failed code=" + e);
            Toast.makeText(context, "Google sign-in failed", Toast.LENGTH_LONG).show();

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        return inflater.inflate(R.layout.home_fragment_section, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Everything below depends on a live activity; if the fragment is not attached, nothing is
        // bound and no request is made.
        this.context = getActivity();
        if (context != null) {
            preference = new AppPreference(context);
            dataSupplier = new BaseDataSupplier(context);
            DisplayMetrics metrics = new DisplayMetrics();
            Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            display.getMetrics(metrics);
            // Screen size is stored in MainApplication's static fields for other code to read.
            MainApplication.width = metrics.widthPixels;
            MainApplication.height = metrics.heightPixels;
            // The dialog is created here but only shown in makeRequest, and it is cancelled when
            // loading ends.
            progressDialog = HomeUtility.startProgressDialog(context, "Please Wait...");
            main_view_zomato = (RelativeLayout) view.findViewById(R.id.main_view_zomato);
            frame_layout = (View) view.findViewById(R.id.ll_frame);
            postPic = (ImageView) view.findViewById(R.id.postpic);
            mainProgress = (SpinKitView) view.findViewById(R.id.main_progress);
            imageFrame = (FrameLayout) view.findViewById(R.id.ll_frame);
            cancelPic = view.findViewById(R.id.cancel);
            displayMetrics = context.getResources().getDisplayMetrics();
            cancelPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    optionDialog();
                }
            });
            mainframe = (View)view.findViewById(R.id.frame);

            meSharedPrefMegoBase = new MeSharedPrefMegoBase(context);
            // Missing boolean arguments read as false, so a bare fragment hides the popular and
            // contact cards.
            if (getArguments() != null) {

                box_id = getArguments().getString("page_box_id");
                isFromHomeActivity = getArguments().getBoolean("isFromHomeActivity");
                hide = getArguments().getBoolean("hide");
                isPopularShow = getArguments().getBoolean("isPopularShow");
                contactShow = getArguments().getBoolean("contactShow");
                popularText = getArguments().getString("popularText");
                System.out.println("HomeFragmentSection.onCreateView box id "+box_id);

            }
            else
                box_id = null;
            initViews(view);
            // Changes the list's own LayoutParams object in place, so the full screen height
            // applies at the next layout pass without calling setLayoutParams.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) recyclermainview.getLayoutParams();
            params.height = displayMetrics.heightPixels;
            // The Facebook callback has to be registered before any Facebook result can arrive, so
            // it comes before the page request.
            initFacebook();
            makeRequest(view, box_id);

        }
    }

    /**
     * True while a user picture is set, which decides whether optionDialog offers delete.
     */
    boolean showDelete;
    /**
     * Created in parseData; sign-in, picture and option handlers dereference it, so they rely on
     * parseData having run.
     */
    FormUtillity formUtillity;



    private void handleFacebookAccessToken() {
        Profile fbProfile = Profile.getCurrentProfile();
        if(fbProfile!=null)
        {
            String id = fbProfile.getId();
            String firstName = fbProfile.getFirstName();
            String middleName = fbProfile.getMiddleName();
            String lastName = fbProfile.getLastName();
            String name = fbProfile.getName();
            // Asks for a 400 by 400 pixel profile picture URI, used here only in the log line.
            String profileThumb = fbProfile.getProfilePictureUri(400,400).toString();
            System.out.println("HomeFragmentSection.handleFacebookAccessToken"+firstName+"_"+lastName+
                    "_"+profileThumb+"_"+id);



            formUtillity.signUp(getRegistrationRequest(id + "@facebook.com","Facebook"));
        }
        GraphRequest request = GraphRequest.newMeRequest(
                AccessToken.getCurrentAccessToken(),
                new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(
                            JSONObject object,
                            GraphResponse response) {

                        try {
                            String email   = object.getString("email");
                            String gender = object.getString("gender");
                            String birthday = object.getString("name");
                            long fbid = object.getLong("id");

                            System.out.println("HomeFragmentSection.onCompleted "+email);


                        } catch (JSONException e) {
                        }


                    }
                });
        // executeAsync runs the Graph call off the calling thread; nothing here waits for it.
        request.executeAsync();
    }

    /**
     * Builds a "Registration" form submission that carries one value and its sign-in type, for
     * example an email and "Google". Settings, last insert id and display flag come from the
     * static FormUtillity.currentformdata, which must be set first. formUtillity.formData is
     * pointed at the same form so its signUp works on matching data.
     */
    private SubmitForm getRegistrationRequest(String value,String type){
        SubmitForm submitForm = new SubmitForm(context,
                "Registration",
                "NA",
                "email",value,type,
                FormUtillity.currentformdata.form_general_settings,FormUtillity.currentformdata.lastInsertId,
                new ArrayList<FieldsData>(),FormUtillity.currentformdata.is_display);
        formUtillity.formData = FormUtillity.currentformdata;
        return submitForm;
    }

    /**
     * Registers on the LoginManager singleton. Success goes to handleFacebookAccessToken, cancel
     * and error only show a toast.
     */
    private void initFacebook() {
        // Register the Facebook login callback
        mCallbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(mCallbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                handleFacebookAccessToken();
            }

            @Override
            public void onCancel() {
                Toast.makeText(context,"Login Cancel",Toast.LENGTH_LONG).show();
            }

            @Override
            public void onError(FacebookException error) {
                Toast.makeText(context,error.getMessage(),Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * The flag passed to startStopPaging means "stop": false resumes paging and true halts it.
     * Both methods do nothing until the list has its adapter.
     */
    public void startPaging() {
        System.out.println("123456 callled start paging");
        // The list or its adapter may not exist yet, since parseData sets the adapter only after
        // the country lookup answers.
        if (recyclermainview != null && recyclermainview.getAdapter() != null) {
            HomeViewpager.startStopPaging(recyclermainview, false);
        }
    }

    public void stopPaging() {
        System.out.println("123456 callled stop paging");
        if (recyclermainview != null && recyclermainview.getAdapter() != null) {
            HomeViewpager.startStopPaging(recyclermainview, true);
        }
    }


    /**
     * initializing views
     */
    private void initViews(View view) {

        System.out.println("MainFragment.onCreateView initViews 3 ");
        recyclermainview = (RecyclerView) view.findViewById(R.id.recyclerhomesection);
        // Tells RecyclerView that adapter changes never resize the list itself, which lets it skip
        // a full relayout on inserts.
        recyclermainview.setHasFixedSize(true);
        recyclermainview.setItemViewCacheSize(4);
    }


    /**
     * The request uses the field box_id; the boxid parameter only appears in the log, and view is
     * passed on to parseData.
     */
    public void makeRequest(final View view, final String boxid) {
        System.out.println("HouzzFragment.onCreateView "+boxid);
        if(progressDialog != null){
            progressDialog.show();
        }
        HomePageIntializer intializer = new HomePageIntializer(context);
        intializer.intializeHomePage(new HomePageIntializer.IHomeIntializer() {
            @Override
            public void onDone() {
                System.out.println("SplashActivity.onCreate 7");

                System.out.println("HouzzFragment.onDone "+
                        meSharedPrefMegoBase.getHomePageRequest().toString()+"  "+
                        meSharedPrefMegoBase.getHomePageRequest().length());
                // "NA" or an empty string means nothing was saved; then homeConfigResponse keeps
                // its earlier value, which is null on a first load.
                if (meSharedPrefMegoBase != null && !meSharedPrefMegoBase.getHomePageRequest().equalsIgnoreCase("NA")
                        && !meSharedPrefMegoBase.getHomePageRequest().equalsIgnoreCase("")) {
                    System.out.println("HomeFragmentSection.onDone 1 ");
                    try {
                        homeConfigResponse = gson.fromJson(meSharedPrefMegoBase.getHomePageRequest(),
                                HomeConfigResponseNew.class);
                    }
                    catch (Exception e){
                        e.printStackTrace();
                        System.out.println("HomeFragmentSection.onDone "+e.getMessage());
                    }
                }
                System.out.println("HomeFragmentSection.onDone 3 "+ homeConfigResponse);
                if(homeConfigResponse!=null) {
                    // Saves the seller status under "is_open" in AppPreference before the page is
                    // drawn.
                    preference.setString("is_open",homeConfigResponse.sellerstatus);
                    System.out.println("HomeFragmentSection.onDone 2 jyoti");
                    parseData(homeConfigResponse,view);
                }
                else if(progressDialog != null){
                    progressDialog.cancel();
                }
            }

            @Override
            public void onFailure() {

                if(progressDialog != null){
                    progressDialog.cancel();
                }
                System.out.println("SplashActivity.onCreate 8");
                HomeUtility.isActivityCalled = false;

            }
        }, MeSharedPrefMegoBase.getInstance(context).getstoreid(),box_id);
    }

    /**
     * Closes the progress dialog, resets the popular-request guard and gives the list a vertical
     * layout. It creates formUtillity, and only once its country lookup calls back does it set a
     * HomeSectionAdapter built from default_pages_config plus the extra data.
     */
    private void parseData(HomeConfigResponseNew homeConfigResponse,View view) {
        if(progressDialog != null){
            progressDialog.cancel();
        }

        final HomeConfigResponseNew finalHomeConfigResponse = homeConfigResponse;
        // The order matters: the adapter gets categories at index 0, products at 1 and blog config
        // at 2.
        final ArrayList additionalData = new ArrayList<>();
        additionalData.add(finalHomeConfigResponse.category_detials);
        additionalData.add(finalHomeConfigResponse.product_detials);
        additionalData.add(finalHomeConfigResponse.blog_config);

        isPopularHitted = false;
        recyclermainview.setLayoutManager(new LinearLayoutManager(context));
        formUtillity = new FormUtillity(context,null);

        formUtillity.makeCountryRequest(new LocationFetcher() {
            @Override
            public void onFindLocation(String countryName) {
                // The fetcher is cleared on its first call, so formUtillity holds no reference to
                // this callback afterwards.
                formUtillity.setLocationFetcher(null);
                HomeSectionAdapter adapter = new HomeSectionAdapter(context, finalHomeConfigResponse.default_pages_config,
                        additionalData);
                recyclermainview.setAdapter(adapter);
            }
        });


    }
    /**
     * Takes the instance ids from dataSupplier and adds a listener that flushes queued cards
     * whenever the last row becomes visible. It then starts the category chain or the LPR request
     * if a valid meward id exists. homeConfigResponse must already be set, since is_cat_config is
     * read from it.
     */
    private void addCategory() {
        instance_ids = dataSupplier.getInstanceids();
        recyclermainview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int totalItemCount = recyclerView.getLayoutManager().getItemCount();
                int lastVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                System.out.println("HomeFragmentSection.onScrolled " + lastVisibleItem + "  " + datanew.size());
                // Example: with 10 rows, last visible position 9 triggers a flush. lastReached is
                // set only when nothing is queued, so later responses flush right away.
                if (lastVisibleItem == totalItemCount - 1) {
                    if (itemsToBeAdded.isEmpty()) {
                        lastReached = true;
                    }
                    addBottomCards();
                }
            }
        });
        if (HomeUtility.isValid(new AuthorisedPreference(getActivity()).getMewardId())) {
            if (homeConfigResponse.is_cat_config == 1)
                makeCategoryrequest();
            else
                makeLPRrequest();
        } else
            LPRresponded = true;
    }

    /**
     * Moves every queued card into zomatoHomeAdaptor front to back, then adds the contact card
     * only if a contact exists, contactShow is set, LPR has responded and the page was not opened
     * from the home activity.
     */
    private void addBottomCards() {
        while (itemsToBeAdded.size() > 0) {
            zomatoHomeAdaptor.insertItem(itemsToBeAdded.get(0));
            itemsToBeAdded.remove(0);
        }

        if (dataSupplier.getContact() != null) {
            if (contactShow)
                if (LPRresponded)
                    if (!isFromHomeActivity) {
                        insertContactCard();
                    }
        }
    }


    private void handlePopular() {
        recyclermainview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int totalItemCount = recyclerView.getLayoutManager().getItemCount();
                int lastVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                System.out.println("HomeFragmentSection.onScrolled " + lastVisibleItem + "  " + datanew.size());
                // The end test compares with datanew.size(), not the adapter's item count.
                if (lastVisibleItem == datanew.size() - 1)
                    if (!isPopularHitted)
                        if (!isFromHomeActivity)

                            if(isPopularShow) {
                                isPopularHitted = true;
                                System.out.println("HomeFragmentSection.onScrolled last reached");
                                makePopularRequest();
                            }
            }
        });
    }

    /**
     * Requests
     */
    private void makeCategoryrequest() {
        homepopularproduct = null;
        // The id is read before the removal below, so the card title names the box this request is
        // actually for.
        final String instancid = instance_ids.isEmpty() ? null : instance_ids.get(0);
        HomePageRestController controller = new HomePageRestController(context, new HomePageResponse() {
            @Override
            public void onResponseObtained(Object response, int statusCode, boolean isCached) {
                Gson gson = new Gson();
                // A successful response with data becomes one horizontal card (card_type "4",
                // sub_card_type "42") with one entry per item.
                homepopularproduct = gson.fromJson(response.toString(), Homepopularproduct.class);
                if (homepopularproduct != null) {
                    if (homepopularproduct.msg.equalsIgnoreCase("success")) {
                        if (homepopularproduct.data != null)
                            if (!homepopularproduct.data.isEmpty()) {
                                MainDefaultConfigNew main = new MainDefaultConfigNew();
                                ArrayList<Card_configurationnew> configuration = new ArrayList<>(homepopularproduct.data.size());
                                for (int i = 0; i < homepopularproduct.data.size(); i++) {
                                    HomeRecentData homeRecentData = homepopularproduct.data.get(i);
                                    Card_configurationnew config = new Card_configurationnew();
                                    config.media = homeRecentData.imageurl;
                                    config.title = homeRecentData.title;
                                    // Each entry's deeplink is "title:boxid", and its catID is the
                                    // same boxid.
                                    config.deeplink = homeRecentData.title + ":" + homeRecentData.boxid;
                                    config.sub_title = "NA";
                                    config.description = "NA";
                                    config.inAppPrice = homeRecentData.inapp_price;
                                    config.discountedPrice = homeRecentData.discounted_price;
                                    config.isThumbnailHarcoded = true;
                                    config.currency_symbol = homeRecentData.currency_symbol;
                                    config.currency_type = homeRecentData.currency_type;
                                    config.catID = homeRecentData.boxid;
                                    config.filter = new ArrayList<>();
                                    configuration.add(config);

                                }
                                main.card_configuration = configuration;
                                main.card_type = "4";
                                SetUp setup = new SetUp();
                                setup.sub_card_type = "42";
                                setup.mobile_type_view = "3";
                                setup.frontend_title = "<p><span style=\\\"font-size: 13pt; color: #4d4d4d; font-family: verdana;> Menu Category </span></p>";
                                // The element title has the form "instance:<box id>:<response
                                // title>".
                                setup.element_title = "instance:" + instancid + ":" + homepopularproduct.title;
                                setup.description = "";
                                main.setup = setup;
                                itemsToBeAdded.add(main);

                                // If the user is already waiting at the bottom, the new card is
                                // shown at once.
                                if (lastReached) {
                                    addBottomCards();
                                }
                            }
                    }
                }
                if(instance_ids.isEmpty())
                    makeLPRrequest();
                else
                    makeCategoryrequest();
            }

            @Override
            public void onErrorObtained(String error, int statusCode) {
                if(instance_ids.isEmpty())
                    makeLPRrequest();
                else
                    makeCategoryrequest();
            }
        }, 3, false);
        String pagetype = String.valueOf(0);

        GetRootDetailHome root_detail = new GetRootDetailHome(context, pagetype);
        if (instance_ids.isEmpty()) {
            makeLPRrequest();
        }else {
            root_detail.setBoxid(instance_ids.get(0));
            instance_ids.remove(0);
            controller.makeRootDetailRequest(root_detail);
        }
    }

    /**
     * Requests the "LPRProducts" lists for this page, or for "home_page" when no box id was given.
     * Each non-empty list becomes one queued card, and LPRresponded is set so the contact card may
     * follow.
     */
    private void makeLPRrequest() {

        HomeRecentRequest homeRecentRequest = new HomeRecentRequest(context);
        homeRecentRequest.action = "LPRProducts";
        if (box_id == null) {
            homeRecentRequest.page_boxid = "home_page";
        } else {
            homeRecentRequest.page_boxid = box_id;
        }
        HomePageRestController controller = new HomePageRestController(context, new HomePageResponse() {
            @Override
            public void onResponseObtained(Object response, int statusCode, boolean isCached) {
                System.out.println("HomeFragmentSection.onResponseObtained " + response);
                if (response != null) {
                    try {
                        Gson gson = new Gson();
                        HomeVarientProductsData varientProducts = gson.fromJson(response.toString(), HomeVarientProductsData.class);

                        // Fixed order: latest, popular, recently viewed, then top selling.
                        // Example: if only popular and recent have items, two cards are queued in
                        // that order.
                        for (int i = 0; i < 4; i++) {
                            RootDetail rootDetail = null;
                            String display = null;
                            String action = null;
                            switch (i) {
                                case 0:
                                    rootDetail = varientProducts.latestproduct;
                                    display = "Latest Products";
                                    action = "latest";
                                    break;
                                case 1:
                                    rootDetail = varientProducts.popularproduct;
                                    display = "Popular Products";
                                    action = "popular";
                                    break;
                                case 2:
                                    rootDetail = varientProducts.recentlyviewproduct;
                                    display = "Recently Viewed Products";
                                    action = "recent";
                                    break;
                                default:
                                    rootDetail = varientProducts.topselling;
                                    display = "Frequently Bought Together Products";
                                    action = "topselling";
                                    break;
                            }
                            if (rootDetail != null) {
                                if (rootDetail.mecomItems != null) {
                                    // Card type "00000" with sub type "00004" carries the whole
                                    // RootDetail and an empty card_configuration, so the adapter
                                    // builds the rows from rootDetail.
                                    if (rootDetail.mecomItems.size() > 0) {

                                        SetUp setUp = new SetUp();
                                        setUp.sub_card_type = "00004";
                                        setUp.mobile_type_view = "3";
                                        setUp.frontend_title = "<p><span style=\"font-size: 13pt; color: #4d4d4d; font-family: verdana;\">" + display + "</span></p>";
                                        MecomMainView ms = (MecomMainView) rootDetail.mecomItems.iterator().next();
                                        setUp.element_title = display;
                                        setUp.action = action;
                                        setUp.description = "";
                                        MainDefaultConfigNew mainDefaultConfig = new MainDefaultConfigNew();
                                        mainDefaultConfig.rootDetail = rootDetail;
                                        ArrayList<Card_configurationnew> configuration = new ArrayList<>();
                                        mainDefaultConfig.card_configuration = configuration;
                                        mainDefaultConfig.card_type = "00000";
                                        mainDefaultConfig.setup = setUp;
                                        itemsToBeAdded.add(mainDefaultConfig);
                                    }
                                }
                            }
                        }
                        // Reached only when parsing finished without an exception; a null response
                        // or a caught exception leaves the flag as it was.
                        LPRresponded = true;
                        if (lastReached) {
                            addBottomCards();
                        }

                    } catch (Exception e) {

                    }

                }
            }

            @Override
            public void onErrorObtained(String error, int statusCode) {
                // An error still releases the contact card, so a failed LPR call does not hold it
                // back.
                LPRresponded = true;
            }
        }, HomePageRestController.MEGOBASE_RECENTDEFAULT, false);
        controller.makeRecentPageRequest(homeRecentRequest);
    }

    /**
     * Fetches popular products with a default HomeRecentRequest and inserts one horizontal card
     * straight into zomatoHomeAdaptor, not into the queue. Its title is popularText from the
     * arguments. Errors are ignored.
     */
    private void makePopularRequest() {
        System.out.println("HouzzFragment.makeRecentRequest");
        homepopularproduct = null;
        HomeRecentRequest homeRecentRequest = new HomeRecentRequest(context);


        HomePageRestController controller = new HomePageRestController(context, new HomePageResponse() {
            @Override
            public void onResponseObtained(Object response, int statusCode, boolean isCached) {
                System.out.println("HomeFragmentSection.onResponseObtained " + response);
                if (response != null) {

                    try {
                        Gson gson = new Gson();
                        // A parse failure is printed and leaves homepopularproduct null, so no
                        // card is added.
                        homepopularproduct = gson.fromJson(response.toString(), Homepopularproduct.class);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (homepopularproduct != null) {
                    if (homepopularproduct.msg.equalsIgnoreCase("success")) {
                        if (homepopularproduct.data != null)
                            if (!homepopularproduct.data.isEmpty()) {
                                MainDefaultConfigNew main = new MainDefaultConfigNew();
                                ArrayList<Card_configurationnew> configuration = new ArrayList<>(homepopularproduct.data.size());
                                for (int i = 0; i < homepopularproduct.data.size(); i++) {
                                    HomeRecentData homeRecentData = homepopularproduct.data.get(i);
                                    Card_configurationnew config = new Card_configurationnew();
                                    config.media = homeRecentData.imageurl;
                                    config.title = homeRecentData.title;
                                    // Unlike the category cards, deeplink and catID here use the
                                    // item's catID rather than its boxid.
                                    config.deeplink = homeRecentData.title + ":" + homeRecentData.catID;
                                    config.sub_title = "NA";
                                    config.description = "NA";
                                    config.inAppPrice = homeRecentData.inapp_price;
                                    config.discountedPrice = homeRecentData.discounted_price;
                                    config.isThumbnailHarcoded = true;
                                    config.currency_symbol = homeRecentData.currency_symbol;
                                    config.currency_type = homeRecentData.currency_type;
                                    config.catID = homeRecentData.catID;
                                    configuration.add(config);
                                }
                                main.card_configuration = configuration;
                                main.card_type = "4";
                                SetUp setup = new SetUp();
                                setup.sub_card_type = "42";
                                setup.mobile_type_view = "3";
                                setup.frontend_title = popularText;
                                setup.description = "";
                                main.setup = setup;
                                zomatoHomeAdaptor.insertItem(main);

                            }
                    }

                }
            }

            @Override
            public void onErrorObtained(String error, int statusCode) {
            }
        }, HomePageRestController.MEGOBASE_RECENTDEFAULT, false);
        controller.makeRecentPageRequest(homeRecentRequest);
    }

    /**
     * Adds the contact card once, using card_type and sub_card_type "101", through the adapter's
     * own contact-card method.
     */
    private void insertContactCard() {

        if (isContactSetted == false) {
            isContactSetted = true;
            MainDefaultConfigNew main = new MainDefaultConfigNew();
            main.card_type = String.valueOf(101);
            SetUp setUp = new SetUp();
            setUp.sub_card_type = String.valueOf(101);
            main.setup = setUp;
            zomatoHomeAdaptor.insertContactCard(main);
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        // Drops the views cached in the recycled pool when the fragment is no longer visible; they
        // are recreated on the next bind.
        recyclermainview.getRecycledViewPool().clear();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The same removeAllViews runs in several teardown callbacks; calling it on an already
        // empty layout has no effect.
        main_view_zomato.removeAllViews();
        System.out.println("MainFragment.onDestroy");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        main_view_zomato.removeAllViews();
        System.out.println("MainFragment.onDetach");

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        System.out.println("MainFragment.onDestroyView");
        // Dismissed here so the progress dialog does not stay on screen after the fragment's view
        // is gone.
        if(progressDialog != null){
            progressDialog.dismiss();
        }
        main_view_zomato.removeAllViews();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        main_view_zomato.removeAllViews();
    }

    @Override
    public void onResume() {
        super.onResume();

    }
}
