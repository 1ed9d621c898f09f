/*
 * Supplies place-name suggestions to an autocomplete text field. When the user types, the Filter's
 * performFiltering passes the text to autocomplete. That method sends a GET request to the Places
 * autocomplete JSON endpoint, reads the whole body and returns the "description" of each
 * prediction. publishResults then stores that list in resultList, which getCount and getItem read.
 * A null text or a failed request leaves the count at 0, so the dropdown is invalidated instead of
 * refreshed.
 */
package com.syrofen.megobase.sectionhome.form;

import android.content.Context;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GooglePlacesAutocompleteAdapter extends ArrayAdapter implements Filterable {
    private static final String LOG_TAG = "Google Places Autocomplete";
    private Context context = null;
    /**
     * Stays null until the first filter run with a non-null constraint, and becomes null again
     * when autocomplete returns null; getCount treats null as zero items.
     */
    private ArrayList<String> resultList;

    public GooglePlacesAutocompleteAdapter(Context context, int textViewResourceId) {
        super(context, textViewResourceId);
        this.context = context;
    }

    @Override
    public int getCount() {
        if (resultList != null) {
            return resultList.size();
        }
        return 0;
    }

    @Override
    public String getItem(int index) {
        return resultList.get(index);
    }

    @Override
    public Filter getFilter() {
        Filter filter = new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                // A null constraint sends no request and returns results with count 0 and null
                // values.
                if (constraint != null) {
                    // Retrieve the autocomplete results.
                    ArrayList<String> list = autocomplete(constraint.toString());

                    // Assign the data to the FilterResults
                    filterResults.values = list;
                    // autocomplete returns null after a URL or I/O error, so the count falls to 0
                    // rather than throwing here.
                    filterResults.count = list != null ? list.size() : 0;
                }
                return filterResults;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The list is replaced only for a non-null constraint, but the branch below still
                // invalidates whenever the count is 0.
                if (constraint != null && results != null) {
                    resultList = (ArrayList<String>) results.values;
                }
                // Example: typed text "Par" that yields 5 predictions gives count 5, so
                // notifyDataSetChanged runs and getCount reports 5; zero predictions invalidate
                // the list instead.
                if (results != null && results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }
        };
        return filter;
    }

    private static final String PLACES_API_BASE = "https://maps.googleapis.com/maps/api/place";
    private static final String TYPE_AUTOCOMPLETE = "/autocomplete";
    private static final String OUT_JSON = "/json";

    private static final String API_KEY = "YOUR_API_KEY";


    /**
     * Performs blocking network I/O, so it belongs on the Filter's worker thread. It returns null
     * on URL or connection errors. After a JSONException it returns descriptionList as it stands:
     * null if parsing failed before the list was created, or the entries added so far if a later
     * prediction failed.
     */
    public ArrayList<String> autocomplete(String input) {
        ArrayList<String> predictionsArray = null;

        HttpURLConnection conn = null;
        StringBuilder jsonResults = new StringBuilder();
        try {
            StringBuilder sb = new StringBuilder(PLACES_API_BASE + TYPE_AUTOCOMPLETE + OUT_JSON);
            sb.append("?key=" + API_KEY);
            // Form-encodes the typed text in UTF-8, so "New York" becomes "New+York"; a null input
            // would throw, which performFiltering avoids by checking the constraint.
            sb.append("&input=" + URLEncoder.encode(input, "utf8"));

            URL url = new URL(sb.toString());
            System.out.println("GooglePlacesAutocompleteAdapter.autocomplete  URL " + PLACES_API_BASE + TYPE_AUTOCOMPLETE + OUT_JSON);
            conn = (HttpURLConnection) url.openConnection();
            InputStreamReader in = new InputStreamReader(conn.getInputStream());

            int read;
            char[] buff = new char[1024];
            // Copies the body in 1024-char chunks until read returns -1; the reader uses the
            // platform default charset.
            while ((read = in.read(buff)) != -1) {
                jsonResults.append(buff, 0, read);
            }
        } catch (MalformedURLException e) {
            System.out.println("Error  Places API URL" + e);
            return null;
        } catch (IOException e) {
            System.out.println("Error connecting to Places API" + e);
            return null;
        } finally {
            // The finally block disconnects on both the normal path and the early returns in the
            // catch blocks.
            if (conn != null) {
                conn.disconnect();
            }
        }
        ArrayList<String> descriptionList=null;
        try {
            Log.d("yo", jsonResults.toString());
            // Create a JSON object hierarchy from the results
            JSONObject jsonObj = new JSONObject(jsonResults.toString());
            JSONArray predsJsonArray = jsonObj.getJSONArray("predictions");


            // Both lists share index i: predictionsArray holds each prediction's full JSON text,
            // and descriptionList holds only its "description" string.
            predictionsArray = new ArrayList<String>(predsJsonArray.length());
            descriptionList=new ArrayList<>(predsJsonArray.length());
            // Extract the Place descriptions from the results
            for (int i = 0; i < predsJsonArray.length(); i++) {
            	 predictionsArray.add(predsJsonArray.getJSONObject(i).toString());
                 // getString throws JSONException if a prediction has no "description", which
                 // stops the loop and keeps the earlier entries.
                 descriptionList.add(predsJsonArray.getJSONObject(i).getString("description"));

            }
            String[] predictionsArray1 = predictionsArray.toArray(new String[predictionsArray.size()]);
            saveArray(predictionsArray1, "predictionsArray",getContext());
        } catch (JSONException e) {
            System.out.println("Cannot process JSON results" + e);
        }
        System.out.println("descriptionList<<<<<  "+predictionsArray);
        // Only the description strings reach the adapter, and these are the texts the dropdown
        // shows.
        return descriptionList;
    }
    private void saveArray(String[] arr,String arr_name,Context ctx) {
    }

}
