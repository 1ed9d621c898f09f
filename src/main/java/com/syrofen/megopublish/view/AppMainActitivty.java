/*
 * Makes a bare FrameLayout the whole screen and keeps the box id and title from the launching
 * intent in parent_view. It then asks the home-page REST controller for the box's root detail. The
 * reply arrives later in a callback, is parsed with Gson into RootDetail, and its item list
 * becomes a PubHomeView added to the frame. Until then, and after an error, the screen stays
 * empty.
 */
package com.syrofen.megopublish.view;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.syrofen.megobase.rest.outgoing.GetRootDetailHome;
import com.syrofen.megobase.socket.HomePageResponse;
import com.syrofen.megobase.socket.HomePageRestController;
import com.syrofen.megopublish.homepageview.PubHomeView;
import com.syrofen.rest.outgoing.RootDetail;
import com.syrofen.theme.bean.MecomMainView;

/**
 * The products of a box (extras "boxId", "type", "title"), read from the shop service and shown
 * as the theme's list.
 */
public class AppMainActitivty extends AppCompatActivity {

    /** The category whose products the screen lists. */
    public MecomMainView parent_view;

    private FrameLayout container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        container = new FrameLayout(this);
        setContentView(container);
        String boxId = getIntent().getStringExtra("boxId");
        parent_view = new MecomMainView();
        parent_view.boxId = boxId;
        parent_view.tittle = getIntent().getStringExtra("title");
        // The title extra is optional; without it the activity keeps its default title.
        if (parent_view.tittle != null) {
            setTitle(parent_view.tittle);
        }
        // The "type" extra sets the page type of the request, and the same box id is sent as its
        // box id.
        GetRootDetailHome request = new GetRootDetailHome(this, getIntent().getStringExtra("type"));
        request.setBoxid(boxId);
        new HomePageRestController(this, new HomePageResponse() {
            @Override
            public void onResponseObtained(Object response, int responseType, boolean isCached) {
                RootDetail detail = new Gson().fromJson(response.toString(), RootDetail.class);
                // A reply that parses to nothing or carries no item list adds no view.
                if (detail != null && detail.mecomItems != null) {
                    container.addView(new PubHomeView(AppMainActitivty.this, null, detail.mecomItems).getView(false));
                }
            }

            @Override
            public void onErrorObtained(String errormsg, int responseType) {
            }
        }, HomePageRestController.MEBASE).makeRootDetailRequest(request);
    }
}
