/*
 * Prepares location state for address and map screens. The constructor calls init only when fine
 * or coarse location permission is already granted. init creates the fused location client and
 * builds a map from each ISO country's display name to its code. When neither permission is held,
 * fusedLocationProviderClient and countries stay null, so any code that reads them must first
 * check that the permission was granted.
 */
package com.syrofen.megobase.sectionhome.form;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.design.widget.TextInputEditText;
import android.support.v4.app.ActivityCompat;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.syrofen.megobase.util.MeSharedPrefMegoBase;
import com.syrofen.megopublish.prefrences.AppPreference;
import com.syrofen.megowallet.MegoCartController;
import com.syrofen.runtimepermission.RuntimePermission;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class MapUtility {

    Context context;
    private GoogleMap mMap;
    private GoogleApiClient mGoogleApiClient;
    private com.google.android.gms.location.LocationRequest mLocationRequest;
    MeSharedPrefMegoBase meSharedPrefMegoBase;
    private LatLng myPointLatlong;
    private FusedLocationProviderClient fusedLocationProviderClient;
    /**
     * Key is the country's display name in the device's default locale and value is its two-letter
     * ISO code, for example "India" to "IN" under an English locale.
     */
    private Map<String, String> countries;
    private TextInputEditText country;
    private TextInputEditText landmark;
    private TextInputEditText home;
    private TextView shortaddress;
    private TextView address;
    private TextView flagimage;
    ProgressBar progressBar;
    Button countinue;

    private String knowaddress;
    MegoCartController megoCartController;

    private String hometxt;
    private String landmarktxt = " ";
    private String statetxt;
    private String addresstype;
    private String citytxt;
    private String pincode;
    private String countrytxt;
    private String lacalitytxt;
    private SupportMapFragment mapFragment;

    AppPreference appPreferencepublish;
    private LinearLayout homebtn;
    private LinearLayout officebutton;
    private LinearLayout otherbutton;
    private ImageView iconoffice;
    private ImageView iconhome;
    private ImageView iconlocaion;
    private TextView texthome;
    private TextView textoffice;
    private TextView textlocation;
    private LinearLayout addressLayout;
    private RuntimePermission runtimePermission;
    private boolean isRetryDone;
    private boolean isfirst=true;


    /**
     * Lists only the fine-location permission, while the constructor also accepts coarse location
     * as enough to initialise.
     */
    String[] perms = {"android.permission.ACCESS_FINE_LOCATION"};
    LatLng mPosition;

    public MapUtility(Context context){
        this.context=context;
        // Either granted permission is enough; the check happens once, so permission granted later
        // does not initialise this instance.
        if(ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)== PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)== PackageManager.PERMISSION_GRANTED)
            init();    }


    private void init(){
        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context);
        countries = new HashMap<String, String>();
        for (String countryCode : Locale.getISOCountries()) {
            Locale locale = new Locale("", countryCode);
            // Keys depend on the current default locale, so lookups by name only match names in
            // that same language.
            countries.put(locale.getDisplayCountry(),countryCode);
        }
    }
}
