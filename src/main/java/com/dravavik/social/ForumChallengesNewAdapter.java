/*
 * Binds a list of ChallengeMyAllEntity items into challenge cards for a RecyclerView. The type
 * passed to the constructor picks one of two modes: type 1 shows the user's challenge status and a
 * day count, and any other type shows the joining fee in credits. onBindViewHolder fills each
 * SectionViewHolder and calls setChallengeStattus, which turns the end date parsed by
 * getMilliFromDate into whole days. It then starts the shimmer placeholder before
 * makeImageRequestSpinKit loads the card image. The loader tries Picasso's cache only at first,
 * falls back to the network, and stops the shimmer when a load succeeds.
 */
package com.dravavik.social;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.jakewharton.picasso.OkHttp3Downloader;
import com.syrofen.megopublish.util.Utility;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.challengesnew.ChallengeMyAllEntity;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class ForumChallengesNewAdapter extends RecyclerView.Adapter<ForumChallengesNewAdapter.SectionViewHolder> {
    Context mContext;
    /**
     * The list is held by reference, so changes the caller makes to it show up in getItemCount and
     * in later binds.
     */
    private ArrayList<ChallengeMyAllEntity> challengeMyAllEntityArrayList;
    String Fromval;
    int type;

    public ForumChallengesNewAdapter(Context mContext, ArrayList<ChallengeMyAllEntity> challengeMyAllEntityArrayList, int type, String fromval) {
        this.challengeMyAllEntityArrayList = challengeMyAllEntityArrayList;
        this.Fromval = fromval;
        this.mContext = mContext;
        this.type = type;
    }

    @Override
    public SectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.forum_item_challengesnew, parent, false);
        return new SectionViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final SectionViewHolder holder, final int position) {
        final ChallengeMyAllEntity ls = challengeMyAllEntityArrayList.get(position);
        holder.tvChallengeTitle.setText(ls.getChallengeName());
        // Tags the image with its URL and the card with its adapter position.
        holder.ivChallenge.setTag(ls.getImageUrl());
        holder.cvChallenge.setTag(position);
        if (type == 1) {
            // Alpha is reset because holders are reused: a card dimmed to 0.7 for a disqualified
            // entry would otherwise stay dimmed for the next item bound into it.
            holder.cvChallenge.setAlpha(1f);
            holder.tvSubHeading.setVisibility(View.VISIBLE);
            holder.ivChallengeStatus.setVisibility(View.GONE);
            setChallengeStattus(ls.getChallengeStatus(), ls.getEnd_challenge_date(), ls.getPostStatus(), holder);
            // These checks match case exactly, while setChallengeStattus ignores case, so "active"
            // gets the Active text but no icon.
            if (ls.getChallengeStatus().equals("Active")) {
                holder.ivChallengeStatus.setImageResource(R.drawable.ic_challengeactive);
            } else if (ls.getChallengeStatus().equals("Disqualified")) {
                holder.ivChallengeStatus.setImageResource(R.drawable.ic_disqualified);
                holder.cvChallenge.setAlpha((float) 0.7);
            } else if (ls.getChallengeStatus().equals("Won")) {
                holder.ivChallengeStatus.setImageResource(R.drawable.ic_won);
            }


        } else {
            holder.ivChallengeStatus.setVisibility(View.GONE);
            holder.tvSubHeading.setVisibility(View.VISIBLE);
            // Non-status mode shows only the credit cost, for example "Joining fee: 50 credits".
            holder.tvSubHeading.setText("Joining fee: " + ls.getCredits() + " credits");
        }

        //Displays spinning progress every time and on success hides it
        holder.placeholder.startShimmer();
        makeImageRequestSpinKit(holder.ivChallenge, holder.placeholder, ls.getImageUrl(), mContext);
        holder.cvChallenge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });


    }

    @Override
    public int getItemCount() {
        //returns the number of elements the RecyclerView will display
        return challengeMyAllEntityArrayList.size();
    }


    /**
     * tvWinningAmount is bound to the tv_challenge_status view and receives the status and
     * day-count text written by setChallengeStattus.
     */
    public class SectionViewHolder extends RecyclerView.ViewHolder {

        ShimmerFrameLayout placeholder;
        TextView tvChallengeTitle, tvSubHeading, tvWinningAmount;
        ImageView ivChallenge;
        CardView cvChallenge;
        ImageView ivChallengeStatus;

        public SectionViewHolder(final View itemView) {
            super(itemView);
            placeholder = (ShimmerFrameLayout) itemView.findViewById(R.id.imagelayout_shim);
            tvChallengeTitle = (TextView) itemView.findViewById(R.id.tvChallengeTitle);
            tvSubHeading = (TextView) itemView.findViewById(R.id.tvSubHeading);
            tvWinningAmount = (TextView) itemView.findViewById(R.id.tv_challenge_status);
            ivChallenge = (ImageView) itemView.findViewById(R.id.ivChallenge);
            cvChallenge = (CardView) itemView.findViewById(R.id.cvChallenge);
            ivChallengeStatus = (ImageView) itemView.findViewById(R.id.ivChallengeStatus);


        }
    }

    /**
     * Works in whole seconds. It subtracts now from the end date, then picks the wording by
     * status: days remaining for Active, and days since the end for every other status.
     */
    private void setChallengeStattus(String status, String challengeEndDate, long postCount, SectionViewHolder viewHolder) {

        Calendar cal = Calendar.getInstance();
        // Both times are reduced to seconds, so the gap below is time_remaining in seconds,
        // negative once the end date has passed.
        long today2 = cal.getTimeInMillis() / 1000;
        long value = getMilliFromDate(challengeEndDate);
        long test = value / 1000;
        long time_remaining = test - today2;
        if (status.equalsIgnoreCase("Active")) {
            // Long division truncates before the +1. For example, 3 days 5 hours left gives 280800
            // / 86400 = 3, shown as "4 days to go". A gap of -90000 gives -1 + 1 = 0 and "0 days
            // to go". A gap of -200000 gives -1, so only the status is shown.
            long value1 = Math.round(time_remaining / 86400) + 1;
            if (value1 >= 0) {
                viewHolder.tvWinningAmount.setText(status + "," + value1 + " days to go");
            } else {
                viewHolder.tvWinningAmount.setText(status);
            }
            viewHolder.tvSubHeading.setText("This challenge is currently active!");

            MyLogger.println("check>>>>>>>>>status>>>" + value1 + "====" + status);


        } else if (status.equalsIgnoreCase("Won")) {
            // Counts whole days since the end date plus one. An end date 30 hours ago gives 108000
            // / 86400 = 1, shown as "Completed: 2 days ago".
            long value1 = Math.round((today2 - test) / 86400) + 1;
            viewHolder.tvWinningAmount.setText("Completed: " + value1 + " days ago");

            viewHolder.tvSubHeading.setText("You have won this challenge!");
            MyLogger.println("check>>>>>>>>>status>>>" + value1 + "====" + status);


        } else {
            // Reached by any status other than Active or Won, so every such status gets the
            // disqualified text.
            long value1 = Math.round((today2 - test) / 86400) + 1;
            viewHolder.tvWinningAmount.setText("Completed: " + value1 + " days ago");

            viewHolder.tvSubHeading.setText("You have been disqualified!");
            MyLogger.println("check>>>>>>>>>status>>>" + value1 + "====" + status);

        }

    }

    // millisec from date string
    public long getMilliFromDate(String dateFormat) {
        // If parsing fails, the current time is returned. setChallengeStattus then sees a gap of
        // about zero, which shows as "1 days to go" or "Completed: 1 days ago".
        Date date = new Date();
        // Parses dates such as "25-12-2020" as midnight in the device's default time zone.
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
        try {
            date = formatter.parse(dateFormat);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        MyLogger.println("Today is " + date);
        return date.getTime();
    }


    public void makeImageRequestSpinKit(final ImageView content_image, final ShimmerFrameLayout placeholder, final String stringUrl, final Context context) {


        final Picasso picasso = Picasso.with(context);
        // With a URL that Utility.isValid rejects, the else branch clears the view instead of
        // loading.
        if (Utility.isValid(stringUrl)) {
            Picasso.with(context)
                    .load(stringUrl)
                    .networkPolicy(NetworkPolicy.OFFLINE)  // Read the image from a local cache instead of querying a remote server.
                    .stableKey(stringUrl)  // This is just a unique key that can be anything that identifies your image.
                    .into(content_image, new com.squareup.picasso.Callback() {

                        @Override
                        public void onSuccess() {

                            // After a successful cache-only load, the URL's entry is dropped from
                            // Picasso's memory cache.
                            Picasso.with(context).invalidate(stringUrl);   // drops this image from the memory cache
                            MyLogger.println("Utility.onSuccess gone");
                            if (placeholder != null) {
                                placeholder.stopShimmer();

                            }
                            MyLogger.println("Utility.onSuccess gone fetch image success in first time. www     " + stringUrl);
                        }

                        @Override
                        public void onError() {
                            MyLogger.println("Utility.onError visible yyyyyy");

                            Log.v("Picasso", "Could not fetch image in first time...  " + stringUrl);
                            if (placeholder != null) {
                                placeholder.startShimmer();
                            }
                            // The retry bypasses the local cache and goes to the network,
                            // restarting the shimmer while it waits.
                            picasso.with(context)
                                    .load(stringUrl)
                                    .networkPolicy(NetworkPolicy.NO_CACHE)  // Skip the local cache and fetch from the network.
                                    .stableKey(stringUrl)  // This is just a unique key that can be anything that identifies your image.
                                    .into(content_image, new com.squareup.picasso.Callback() {

                                        @Override
                                        public void onSuccess() {

                                            Log.v("Picasso", "fetch image success in try again.  kkk   " + stringUrl);
                                            Picasso.with(context).invalidate(stringUrl);
                                            if (placeholder != null) {
                                                placeholder.stopShimmer();
                                            }
                                        }

                                        @Override
                                        public void onError() {
                                            // If the retry also fails, nothing stops the shimmer,
                                            // so the placeholder keeps animating.
                                            Log.v("Picasso", "Could not fetch image again... hhh    " + stringUrl);
                                        }
                                    });
                        }
                    });
        } else {
            // Cancelling and clearing keeps a reused view from finishing an earlier item's load or
            // still showing its image.
            Picasso.with(context).cancelRequest(content_image);
            content_image.setImageDrawable(null);
        }

    }
}
