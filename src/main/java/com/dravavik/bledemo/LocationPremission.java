/*
 * Checks on construction whether the device has GPS hardware and whether it is switched on, and
 * when it exists but is off, asks Google Play services to resolve the location settings. Both
 * constructors run the same checks. Only the present-but-off case calls enableLoc. enableLoc
 * connects a GoogleApiClient and submits a high-accuracy location request to the settings API. On
 * RESOLUTION_REQUIRED it starts the system dialog on the context, which must then be an Activity,
 * and the dialog's outcome returns to that activity's onActivityResult under REQUEST_LOCATION.
 */
package com.dravavik.bledemo;

import android.app.Activity;
import android.content.Context;
import android.content.IntentSender;
import android.location.LocationManager;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.dravavik.bledemo.dravavik.MyLogger;

import java.util.List;

public class LocationPremission
{
    /**
     * Request code given to startResolutionForResult; the hosting activity compares it in
     * onActivityResult to tell the settings dialog's result from other requests.
     */
    public static final int REQUEST_LOCATION = 199;
    protected static final String TAG = "LocationOnOff";
    /**
     * Built by the first enableLoc call and never reset, so it also marks that the settings check
     * was already started for this instance.
     */
    private GoogleApiClient googleApiClient;
    public Context context;

    /**
     * hasGPSDevice tells whether GPS hardware exists, while isProviderEnabled tells whether the
     * user has it on. Example: GPS present but off makes the third test true, so enableLoc starts
     * the dialog flow; GPS absent or already on only logs.
     */
    public LocationPremission(Context context)
    {
        MyLogger.println("LocationPremission.LocationPremission check location call >>>>");
        this.context = context;

        LocationManager lm = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);

        if(lm.isProviderEnabled(LocationManager.GPS_PROVIDER) && hasGPSDevice(context))
        {
            MyLogger.println("LocationPremission.LocationPremission check location call >>>> " +3);
        }
        if( !hasGPSDevice( context ) ) {
            MyLogger.println("LocationPremission.LocationPremission check location call >>>> " +4);
        }


        if(!lm.isProviderEnabled(LocationManager.GPS_PROVIDER) && hasGPSDevice( context ))
        {
            MyLogger.println("LocationPremission.LocationPremission check location call >>>> " +5);
            LocationPremission.this.enableLoc();
        }
    }

    /**
     * Runs the same checks and calls as the one-argument constructor.
     */
    public LocationPremission(Context context,boolean IS_GPS_ENABLE)
    {
        MyLogger.println("LocationPremission.LocationPremission check location call >>>>");
        this.context = context;

        LocationManager lm = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);

        if(lm.isProviderEnabled(LocationManager.GPS_PROVIDER) && hasGPSDevice(context))
        {
            MyLogger.println("LocationPremission.LocationPremission check location call >>>> " +3);
        }
        if( !hasGPSDevice( context ) ) {
            MyLogger.println("LocationPremission.LocationPremission check location call >>>> " +4);
        }


        if(!lm.isProviderEnabled(LocationManager.GPS_PROVIDER) && hasGPSDevice( context ))
        {
            MyLogger.println("LocationPremission.LocationPremission check location call >>>> " +5);
            LocationPremission.this.enableLoc();

        }

    }

    /**
     * Method to check the availability of GPS device
     * @param context
     * Application Context
     * @return
     * if the device has GPS returns true else returns false
     */
    private boolean hasGPSDevice( Context context )
    {
        final LocationManager mgr = (LocationManager) context.getSystemService( Context.LOCATION_SERVICE );
        if ( mgr == null )
            return false;
        // getAllProviders lists known providers whether enabled or not, so this tests for GPS
        // hardware rather than its on/off state; a null manager or list counts as no GPS.
        final List< String > providers = mgr.getAllProviders();
        if ( providers == null )
            return false;
        return providers.contains( LocationManager.GPS_PROVIDER );
    }

    private void enableLoc() {

        // Only the first call on an instance does any work; later calls find the client set and
        // return, even after it has been disconnected.
        if (googleApiClient == null) {
            MyLogger.println("LocationPremission.LocationPremission check location call >>>> " +6);
            googleApiClient = new GoogleApiClient.Builder(context)
                    .addApi(LocationServices.API)
                    .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {

                        @Override
                        public void onConnected(Bundle bundle) {
                            MyLogger.println("LocationPremission.LocationPremission check location call >>>> " +1);
                        }

                        @Override
                        public void onConnectionSuspended(int i) {
                            // Reconnects immediately whenever the connection is suspended.
                            googleApiClient.connect();
                        }
                    })
                    .addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {

                        @Override
                        public void onConnectionFailed(ConnectionResult connectionResult) {
                            MyLogger.println("LocationPremission.LocationPremission check location call >>>> " +2);

                        }
                    }).build();
            // The settings check below is issued right after connect(), without waiting for
            // onConnected.
            googleApiClient.connect();

            LocationRequest locationRequest = LocationRequest.create();
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            // Intervals are in milliseconds: 30 * 1000 = 30000 (30 s) and 5 * 1000 = 5000 (5 s);
            // here the request only describes the needed settings to the check.
            locationRequest.setInterval(30 * 1000);
            locationRequest.setFastestInterval(5 * 1000);
            LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);

            builder.setAlwaysShow(true);

            PendingResult<LocationSettingsResult> result =
                    LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build());
            result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
                @Override
                public void onResult(LocationSettingsResult result) {
                    final Status status = result.getStatus();
                    MyLogger.println("LocationPremission.onResult check status main >>>> " +status.getStatus());
                    // Only RESOLUTION_REQUIRED is acted on; SUCCESS and every other code fall
                    // straight through to the disconnect.
                    switch (status.getStatusCode()) {

                        case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                            // The cast requires the constructor's context to be an Activity; any
                            // other Context type throws ClassCastException here, which this catch
                            // does not handle.
                            try {
                                // Show the dialog by calling startResolutionForResult()
                                status.startResolutionForResult(
                                        (Activity) context, REQUEST_LOCATION);

                                MyLogger.println("LocationPremission.onResult showdialouge");

                            } catch (IntentSender.SendIntentException e) {
                                MyLogger.println("LocationPremission.onResult exception " +e);

                            }
                            break;
                    }
                    // Runs after every result, including after the dialog was started; because the
                    // client field stays set, enableLoc will not connect it again.
                    googleApiClient.disconnect();
                }
            });

        }
    }
}
