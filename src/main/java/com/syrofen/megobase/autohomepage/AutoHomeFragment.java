/*
 * Shows the automatic home page by turning a products response into rows of a RecyclerView through
 * AutoHomeAdapter. onViewCreated builds the helpers, records the screen size, creates a progress
 * dialog and then calls initViews and initialise in that order. initialise chooses, by the
 * "from_cache" argument, between reading the copy kept in MeSharedPrefMegoBase and asking
 * HomePageRestController for a fresh one. Every network response is stored there and read back by
 * parseData, so that stored string is the state both paths share. With no valid copy and no
 * connection, a no-internet screen is opened with request code 345, and a result of RESULT_OK
 * starts the request again.
 */
package com.syrofen.megobase.autohomepage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.syrofen.mecomapp.MainApplication;
import com.syrofen.megobase.handler.Utility;
import com.syrofen.megobase.rest.incoming.GetAllProductsResponse;
import com.syrofen.megobase.rest.outgoing.GetAllProductsRequest;
import com.syrofen.megobase.socket.HomePageResponse;
import com.syrofen.megobase.socket.HomePageRestController;
import com.syrofen.megobase.util.BaseDataSupplier;
import com.syrofen.megobase.util.HomeUtility;
import com.syrofen.megobase.util.MeSharedPrefMegoBase;
import com.syrofen.megopublish.prefrences.AppPreference;

import dmax.dialog.SpotsDialog;

import mig.mebase.handler.R;

public class AutoHomeFragment extends Fragment
{


    private RecyclerView recyclermainview;
    private RelativeLayout main_view_zomato;
    private DisplayMetrics displayMetrics;
    MeSharedPrefMegoBase meSharedPrefMegoBase;
    SpotsDialog progressDialog;
    Context context;
    BaseDataSupplier dataSupplier;
    AutoHomeAdapter autoHomeAdapter;

    /**
     * Read from the "from_cache" argument; when true, initialise renders the stored response
     * without first asking the network.
     */
    boolean fromCache = false;
    AppPreference preference;


    /**
     * An empty public constructor lets the framework create the fragment again after it has been
     * destroyed.
     */
    public AutoHomeFragment() {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.home_fragment_section, container, false);
    }

    @Override
    public void onViewCreated(View view, @android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getActivity can return null once the fragment is detached; every setup step below is
        // then skipped and the fields stay null.
        context=getActivity();
        if(context!=null) {
            preference = new AppPreference(context);
            dataSupplier = new BaseDataSupplier(context);
            meSharedPrefMegoBase = MeSharedPrefMegoBase.getInstance(context);

            DisplayMetrics displayMetrics = new DisplayMetrics();
            ( (WindowManager) context.getSystemService(context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);
            // Screen size in pixels is kept in static fields of MainApplication, where other code
            // can read it without a Context.
            MainApplication.width = displayMetrics.widthPixels;
            MainApplication.height = displayMetrics.heightPixels;


            // Created here, shown in initialise and dismissed on each outcome of parseData and
            // makeRequest.
            progressDialog = HomeUtility.startProgressDialog(context, "Please Wait...");


            main_view_zomato = (RelativeLayout) view.findViewById(R.id.main_view_zomato);
            this.displayMetrics = context.getResources().getDisplayMetrics();

            // initViews must run first, because initialise can reach parseData, which sets the
            // adapter on the RecyclerView found there.
            initViews(view);
            initialise();

        }
    }

    private void initViews(View v) {
        System.out.println("MainFragment.onCreateView initViews 3  autof");
        recyclermainview=(RecyclerView)v.findViewById(R.id.recyclerhomesection);
        recyclermainview.setHasFixedSize(true);
        // Keeps up to four rows that have scrolled off screen bound, so that scrolling back does
        // not rebind them.
        recyclermainview.setItemViewCacheSize(4);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclermainview.setLayoutManager(linearLayoutManager);
    }
    private void initialise() {
        progressDialog.show();
        Bundle bundle = getArguments();
        // The fragment must be created with an arguments bundle; a missing "from_cache" key counts
        // as false.
        fromCache = bundle.getBoolean("from_cache", false);

        if (fromCache) {
            parseData();
        } else {
            makeRequest();
        }
    }

    private void makeRequest() {
        // When offline, no request is made and the stored copy from an earlier run is shown if it
        // is valid.
        if (Utility.isOnline(context)) {
            // A successful response is stored first and then read back by parseData, so the list
            // always shows what was saved. A null or invalid response only dismisses the dialog and
            // leaves the list empty.
            HomePageRestController homePageRestController = new HomePageRestController(context,  new HomePageResponse() {
                @Override
                public void onResponseObtained(Object object, int from, boolean isCached) {

                    if(object!=null) {
                        // Any non-null response overwrites the stored copy before it is checked,
                        // so an invalid reply also replaces the last good one.
                        meSharedPrefMegoBase.setAutoHomePageRequest(object.toString());
                        if (HomeUtility.isValid(object.toString()))
                            parseData();
                        else
                            progressDialog.dismiss();
                    }
                    else
                        progressDialog.dismiss();

                }

                @Override
                public void onErrorObtained(String error, int from) {
                    progressDialog.dismiss();
                    System.out.println("MainFragment.onCreateView initViews 3  autof" + error);
                }
            } ,HomePageRestController.AUTOHOMEPAGE , false);
            homePageRestController.makeProductRequest(new GetAllProductsRequest(context));


        } else {
            parseData();
        }
    }

    private void parseData() {
        String object = meSharedPrefMegoBase.getAutoHomePageRequest();
        // A valid stored copy is rendered; otherwise, when online, a new request is made, and when
        // offline the no-internet screen opens.
        if (HomeUtility.isValid(object)) {

            System.out.println("MainFragment.onCreateView initViews 3  autof"+object);
            progressDialog.dismiss();

            Gson gson = new Gson();
            // The hierarchy value picks the adapter layout, compared without regard to case:
            // "ALLINSTCAT" gives 2, "allinst" gives 3, and any other value stays 1.
            int homepagetype=1;
            if(dataSupplier.getHomepageHirachy().equalsIgnoreCase("allinstcat"))
            {
                homepagetype=2;
            }
            else if(dataSupplier.getHomepageHirachy().equalsIgnoreCase("allinst"))
            {
                homepagetype=3;
            }
            // Gson maps the stored JSON onto GetAllProductsResponse, and only its data field
            // reaches the adapter together with the chosen type.
            GetAllProductsResponse homePageResponse = gson.fromJson(object, GetAllProductsResponse.class);
            autoHomeAdapter=new AutoHomeAdapter(context, homePageResponse.data,homepagetype);
            recyclermainview.setAdapter(autoHomeAdapter);

        } else if (Utility.isOnline(context)) {


            makeRequest();


        } else {
            progressDialog.dismiss();
            notifyNoInternet();
        }
    }


    private void notifyNoInternet() {
        Intent intent=new Intent();
        intent.setClassName(context.getApplicationContext(), "com.megobasenew.NoInternetAcrivity");
        // Code 345 must match the check in onActivityResult, which decides between retrying and
        // reopening this screen.
        startActivityForResult(intent, 345);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK starts a new request; any other result opens the screen again, so the user
        // stays on it until it returns RESULT_OK.
        if (requestCode == 345) {
            if (resultCode == Activity.RESULT_OK) {
                makeRequest();
            } else {
                notifyNoInternet();
            }
        }

    }




    @Override
    public void onStop() {
        super.onStop();
        // Cached row views are dropped when the fragment stops, and the adapter creates them again
        // when rows are next shown.
        recyclermainview.getRecycledViewPool().clear();
    }

    @Override
    public void onDestroy() {
        super.onDestroy(); 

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
        // The dialog is dismissed only when it is showing, so that it is not left on a window
        // whose view is being torn down.
        if (progressDialog != null && progressDialog.isShowing()) {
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
        System.out.println("AutoHomeFragment.onResume sadfsdf ");
        if(autoHomeAdapter!=null) {
            System.out.println("AutoHomeFragment.onResume autohomeAdapter not null");
            // Rebinds every row on each resume, so data that changed while another screen was in
            // front is shown again.
            autoHomeAdapter.notifyDataSetChanged();
        }
    }
}
