package com.syrofen.megobase.homepage;

import android.content.Context;

import com.syrofen.megobase.rest.outgoing.HomeScreenConfgRequest;
import com.syrofen.megobase.socket.HomePageResponse;
import com.syrofen.megobase.socket.HomePageRestController;
import com.syrofen.megobase.util.MeSharedPrefMegoBase;

import org.json.JSONObject;

/**
 * Fetches the home-page configuration of a store (or of one page box) and keeps it as the stored
 * home page request, which the home screens build their sections from.
 */
public class HomePageIntializer {

    public interface IHomeIntializer {
        void onFailure();

        void onDone();
    }

    private final Context context;

    public HomePageIntializer(Context context) {
        this.context = context;
    }

    /** A reply without status true, or a failed call, keeps the configuration stored before. */
    public void intializeHomePage(final IHomeIntializer listener, String storeId, String boxId) {
        HomeScreenConfgRequest request = new HomeScreenConfgRequest(context);
        request.storeid = storeId;
        request.page_boxid = boxId == null ? "home_page" : boxId;
        new HomePageRestController(context, new HomePageResponse() {
            @Override
            public void onResponseObtained(Object response, int responseType, boolean isCached) {
                try {
                    JSONObject object = new JSONObject(response.toString());
                    if (object.optBoolean("status", false)) {
                        MeSharedPrefMegoBase.getInstance(context).setHomePageRequest(object.toString());
                        listener.onDone();
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                listener.onFailure();
            }

            @Override
            public void onErrorObtained(String errormsg, int responseType) {
                listener.onFailure();
            }
        }, HomePageRestController.MEGOBASE_DEFAULT).makeDefaultPageRequest(request);
    }
}
