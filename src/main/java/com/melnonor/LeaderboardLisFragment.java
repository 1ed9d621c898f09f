/*
 * Shows one leaderboard tab: onCreate reads the "for" argument, onCreateView binds the views and
 * calls getdata, which sends a request whose result arrives later in onResponseObtained or
 * onErrorObtained. A "currentmonth" value sends request code 345 with filter "lastmonthusers" and
 * shows the top-three header, and any other value sends code 346 with "monthlyusers" and hides it.
 * Both callbacks dismiss the progress dialog first; a successful response is parsed with Gson,
 * then either the no-data view is shown or the list adapter is set and setNameRankCredits fills
 * the header. For code 345 the requester's earnings are also passed to currentUserCallback, which
 * must be set before that response arrives.
 */
package com.melnonor;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.telvetia.updateapp.Response;
import com.telvetia.updateapp.RestApiController;
import com.google.gson.Gson;
import com.syrofen.font.RobotoRegularTextView;
import com.dravavik.bledemo.dravavik.CircularImageView;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.bledemo.utils.Util;
import com.dravavik.more.RoundedCornerTransformation;
import com.dravavik.social.ProfileActivity;
import com.dravavik.userlogin.UserDetailEntity;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class LeaderboardLisFragment extends Fragment implements Response {

    /**
     * Held so both callbacks can dismiss it; it stays null when getdata finds no network.
     */
    SweetAlertDialog sweetAlertDialog;
    CurrentUserCallback currentUserCallback;
    /**
     * The "for" argument; only "currentmonth", in any case, selects request 345.
     */
    String from;
    RobotoRegularTextView nodatatext;
    RecyclerView recyclerViewList;
    RelativeLayout nodatafound;
    /**
     * Set in onAttach and used by the header click listeners to start ProfileActivity.
     */
    Context  mcontext;


    TextView txt_second, txt_third, txt_first_name, txt_first_credits, txt_second_name, txt_second_credits, txt_third_name, txt_third_credits;
    CircularImageView first_win_image, second_win_image, third_win_image;

    LinearLayout  ln_first,ln_second,ln_third,ln_main;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mcontext= context;
    }
    @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must be created with an arguments bundle; a missing "for" key leaves from
        // null, and getdata then throws when it compares it.
        from = getArguments().getString("for");

    }

    /**
     * Receives RequesterEarn from the 345 response. If it is still null then, the call throws
     * inside onResponseObtained's try and is swallowed after the list has already been set.
     */
    public void setCurrentUserCallback(CurrentUserCallback currentUserCallback) {
        this.currentUserCallback = currentUserCallback;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.list_fragment_layout, container, false);
        recyclerViewList = rootView.findViewById(R.id.list);
        nodatafound = rootView.findViewById(R.id.nodatafound);
        nodatatext = rootView.findViewById(R.id.nodatatext);
        txt_second = rootView.findViewById(R.id.txt_second);
        txt_third = rootView.findViewById(R.id.txt_third);
        txt_first_name = rootView.findViewById(R.id.txt_first_name);
        txt_first_credits = rootView.findViewById(R.id.txt_first_credits);
        txt_second_name = rootView.findViewById(R.id.txt_second_name);
        txt_second_credits = rootView.findViewById(R.id.txt_second_credits);
        txt_third_name = rootView.findViewById(R.id.txt_third_name);
        txt_third_credits = rootView.findViewById(R.id.txt_third_credits);
        first_win_image = rootView.findViewById(R.id.first_win_image);
        second_win_image = rootView.findViewById(R.id.second_win_image);
        third_win_image = rootView.findViewById(R.id.third_win_image);
        ln_first = rootView.findViewById(R.id.ln_first);
        ln_second = rootView.findViewById(R.id.ln_second);
        ln_third = rootView.findViewById(R.id.ln_third);
        ln_main = rootView.findViewById(R.id.ln_main);
        // Runs each time the view is created, so the request is sent again after every view
        // rebuild.
        getdata();

        return rootView;
    }

    public SweetAlertDialog startProgressDialog(Context context, String title) {
        SweetAlertDialog msweetAlertDialog;
        // Only builds the dialog; the caller shows it. It is not cancelable, so it stays until a
        // callback dismisses it.
        msweetAlertDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
        msweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        msweetAlertDialog.setTitleText(title);
        msweetAlertDialog.setCancelable(false);

        return msweetAlertDialog;
    }

    private void setList(ArrayList<UserLeaderbordData> mdata) {
        LederboardAdapter adapter = new LederboardAdapter(mdata, getContext());
        // The header is filled before the adapter is attached; the layout manager is replaced on
        // each call.
        setNameRankCredits(mdata);
        recyclerViewList.setAdapter(adapter);
        recyclerViewList.setLayoutManager(new LinearLayoutManager(getContext()));
    }
    private void setListMonth(ArrayList<UserLeaderbordData> mdata) {
        // Unlike setList, this leaves the top-three header untouched.
        LederboardMonthAdapter adapter = new LederboardMonthAdapter(mdata, getContext());
        recyclerViewList.setAdapter(adapter);
        recyclerViewList.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    private void getdata() {
        if (!isNetworkAvailable()) {
            // Offline still goes on to send the request below; only the no-data text differs and
            // no dialog is shown.
            nodatatext.setText("Opps! you are Offline");
        } else {
            sweetAlertDialog = startProgressDialog(getContext(), "Loading List. Please Wait");
            sweetAlertDialog.show();
            nodatatext.setText("No data found!");
        }

        // Fixed labels for the second and third header slots.
        txt_second.setText(Html.fromHtml("2"));
        txt_third.setText(Html.fromHtml("3"));

        // The request code chosen here is the one onResponseObtained branches on: 345 for
        // "currentmonth", 346 for the rest.
        if (from.equalsIgnoreCase("currentmonth")) {
            ln_main.setVisibility(View.VISIBLE);
            RestApiController controller = new RestApiController(getContext(), this, 345);
            controller.getLederboardData(new LeaderboardRequest(getContext(), "lastmonthusers"));
        } else {
            ln_main.setVisibility(View.GONE);
            RestApiController controller = new RestApiController(getContext(), this, 346);
            controller.getLederboardData(new LeaderboardRequest(getContext(), "monthlyusers"));

        }
    }

    @Override
    public void onResponseObtained(Object response, int requestCode, boolean status) {

        // Dismissed before parsing so the dialog closes even when parsing or binding throws below.
        if (sweetAlertDialog != null && sweetAlertDialog.isShowing()) {
            sweetAlertDialog.dismiss();
        }

        // Any exception from parsing or binding is swallowed, leaving whatever view state was set
        // before it.
        try {
            if (requestCode == 345) {
                // The response object's toString is parsed as JSON into the response class.
                Leaderboardesponse leaderboardesponse = new Gson().fromJson(response.toString(), Leaderboardesponse.class);
                if (leaderboardesponse == null || leaderboardesponse.userLeaderbordData == null || leaderboardesponse.userLeaderbordData.size() <= 0) {
                    nodatafound.setVisibility(View.VISIBLE);
                    recyclerViewList.setVisibility(View.GONE);
                } else {
                    nodatafound.setVisibility(View.GONE);
                    recyclerViewList.setVisibility(View.VISIBLE);
                    setList(leaderboardesponse.userLeaderbordData);
                }
                // Reached whether or not the list was empty, so the earnings value is passed on in
                // both cases.
                currentUserCallback.onGetUserData(leaderboardesponse.RequesterEarn);
                MyLogger.println("LeaderboardLisFragment.onResponseObtained top");
            } else {
                // Every request code other than 345 takes this branch, which is only reached by
                // code 346 from getdata.
                Leaderboardesponse leaderboardesponse = new Gson().fromJson(response.toString(), Leaderboardesponse.class);
                if (leaderboardesponse == null || leaderboardesponse.userLeaderbordData == null || leaderboardesponse.userLeaderbordData.size() <= 0) {
                    nodatafound.setVisibility(View.VISIBLE);
                    recyclerViewList.setVisibility(View.GONE);
                } else {
                    setList(leaderboardesponse.userLeaderbordData);
                    // This replaces the adapter setList just attached, so the month adapter's rows
                    // are what stay shown; setList's lasting effect is the header fill.
                    setListMonth(leaderboardesponse.userLeaderbordData);

                    MyLogger.println("LeaderboardLisFragment.onResponseObtained bottom");
                }
            }


        } catch (Exception e) {
        }
    }

    @Override
    public void onErrorObtained(String errorString, int errorCode) {
        // Any failure ends in the no-data view, showing whichever text getdata set.
        MyLogger.println("diaolog>>>>>>>" + errorCode + "====" + errorString);
        if (sweetAlertDialog != null && sweetAlertDialog.isShowing()) {
            sweetAlertDialog.dismiss();
        }
        nodatafound.setVisibility(View.VISIBLE);
        recyclerViewList.setVisibility(View.GONE);

    }

    private boolean isNetworkAvailable() {
        // Needs the fragment to be attached to an activity; a null active network counts as
        // offline.
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService
                (Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    // Fills the header slots for ranks 1 to 3 from the first three entries
    private void setNameRankCredits(final ArrayList<UserLeaderbordData> mdata) {
        // Looks at no more than the first three entries, fewer if the list is shorter. The slot is
        // chosen by each entry's rank field, not its index, so an entry with rank 2 at index 0
        // fills the second slot; an entry whose rank is not 1, 2 or 3 is only logged, and a slot
        // whose rank is absent keeps its earlier content.
        for (int i = 0; i <= 2 && i < mdata.size(); i++) {

            if (mdata.get(i).rank == 1) {
                txt_first_name.setText(mdata.get(i).firstname);
                txt_first_credits.setText(mdata.get(i).coins + " Credits");
                // "NA" means no picture: the avatar is drawn from the first name on a light grey
                // background, otherwise Picasso loads the URL with dummy_icon as the error image.
                if (mdata.get(i).profilepic.equalsIgnoreCase("NA")) {
                    Util.generateCircleBitmap(Color.parseColor("#EAE8E9"), mdata.get(i).firstname, first_win_image);
                } else {
                    Picasso.with(getContext()).load(mdata.get(i).profilepic).transform(new RoundedCornerTransformation(0, 0)).error(R.drawable.dummy_icon).into(first_win_image);
                }
               // Copied to a final local so the anonymous listener keeps this entry rather than
               // reading the list later.
               final UserLeaderbordData userLeader = mdata.get(i);
                ln_first.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mcontext, ProfileActivity.class);
                        intent.putExtra("from", "profile");
                        intent.putExtra("email", UserDetailEntity.getInstance(mcontext).getEmail());
                        // Passes the entry's users_application_id as "forumid"; the rank 2 and 3
                        // listeners send the same extras.
                        intent.putExtra("forumid", userLeader.users_application_id);

                        // An empty email falls back to the signed-in user's own email for
                        // "FollowerEmail".
                        if(userLeader.email.equalsIgnoreCase("")){
                            intent.putExtra("FollowerEmail", UserDetailEntity.getInstance(mcontext).getEmail());
                        }else{
                            intent.putExtra("FollowerEmail", userLeader.email );
                        }                        intent.putExtra("title", userLeader.firstname);
                        intent.putExtra("image", userLeader.profilepic);
                        mcontext.startActivity(intent);
                    }
                });
            }
            // Same filling and click handling as rank 1, aimed at the second slot's views.
            if (mdata.get(i).rank == 2) {
                txt_second_name.setText(mdata.get(i).firstname);
                txt_second_credits.setText(mdata.get(i).coins + " Credits");
                if (mdata.get(i).profilepic.equalsIgnoreCase("NA")) {
                    Util.generateCircleBitmap(Color.parseColor("#EAE8E9"), mdata.get(i).firstname, second_win_image);
                } else {
                    Picasso.with(getContext()).load(mdata.get(i).profilepic).transform(new RoundedCornerTransformation(0, 0)).error(R.drawable.dummy_icon).into(second_win_image);
                }
                final UserLeaderbordData userLeader = mdata.get(i);
                ln_second.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mcontext, ProfileActivity.class);
                        intent.putExtra("from", "profile");
                        intent.putExtra("email", UserDetailEntity.getInstance(mcontext).getEmail());
                        intent.putExtra("forumid", userLeader.users_application_id);

                        if(userLeader.email.equalsIgnoreCase("")){
                            intent.putExtra("FollowerEmail", UserDetailEntity.getInstance(mcontext).getEmail());
                        }else{
                            intent.putExtra("FollowerEmail", userLeader.email );
                        }                        intent.putExtra("title", userLeader.firstname);
                        intent.putExtra("image", userLeader.profilepic);
                        mcontext.startActivity(intent);
                    }
                });
            }
            // Same again for the third slot's views.
            if (mdata.get(i).rank == 3) {
                txt_third_name.setText(mdata.get(i).firstname);
                txt_third_credits.setText(mdata.get(i).coins + " Credits");
                if (mdata.get(i).profilepic.equalsIgnoreCase("NA")) {
                    Util.generateCircleBitmap(Color.parseColor("#EAE8E9"), mdata.get(i).firstname, third_win_image);
                } else {
                    Picasso.with(getContext()).load(mdata.get(i).profilepic).transform(new RoundedCornerTransformation(0, 0)).error(R.drawable.dummy_icon).into(third_win_image);
                }
                final UserLeaderbordData userLeader = mdata.get(i);
                ln_third.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mcontext, ProfileActivity.class);
                        intent.putExtra("from", "profile");
                        intent.putExtra("email", UserDetailEntity.getInstance(mcontext).getEmail());
                        intent.putExtra("forumid", userLeader.users_application_id);

                        if(userLeader.email.equalsIgnoreCase("")){
                            intent.putExtra("FollowerEmail", UserDetailEntity.getInstance(mcontext).getEmail());
                        }else{
                            intent.putExtra("FollowerEmail", userLeader.email );
                        }                        intent.putExtra("title", userLeader.firstname);
                        intent.putExtra("image", userLeader.profilepic);
                        mcontext.startActivity(intent);
                    }
                });
            }
            // Logged for each entry looked at, including those whose rank fills no slot.
            MyLogger.println("Name = " + mdata.get(i).firstname + "==rank " + mdata.get(i).rank + "==credits==" + mdata.get(i).coins);
        }

    }
}
