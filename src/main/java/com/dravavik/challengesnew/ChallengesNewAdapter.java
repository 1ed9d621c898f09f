/*
 * Shows challenge cards in a RecyclerView from a list that the caller owns and keeps updating.
 * With type 1 each card shows a status icon, and tapping opens the detail screen only for Active
 * or Won challenges. With any other type each card shows the joining fee. Tapping then opens
 * ChallengesDetailActivity for a result when the user has not joined, or the detail screen when
 * joined. Each card's image loads through Picasso behind a shimmer placeholder, first from the
 * offline cache and then from the network if that fails.
 */
package com.dravavik.challengesnew;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.github.ybq.android.spinkit.SpinKitView;
import com.syrofen.megopublish.util.Utility;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ChallengesNewAdapter extends RecyclerView.Adapter<ChallengesNewAdapter.SectionViewHolder>  {
    Picasso picasso;
    /**
     * Held by reference; ChallengesOwnFragment clears and refills this same instance and then
     * notifies the adapter.
     */
    private ArrayList<ChallengeMyAllEntity> challengeMyAllEntityArrayList;
    Context mContext;
    /**
     * 1 selects the status-icon layout and click rules; any other value selects the joining-fee
     * layout.
     */
    int type;


    public ChallengesNewAdapter (Context context, ArrayList<ChallengeMyAllEntity> challengeMyAllEntityArrayList, int type) {
        this.challengeMyAllEntityArrayList = challengeMyAllEntityArrayList;
        this.mContext = context;
        this.type = type;
    }


    @Override
    public SectionViewHolder onCreateViewHolder(ViewGroup viewGroup, final int viewType) {

        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_challengesnew, viewGroup, false);

        return new SectionViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final SectionViewHolder sectionViewHolder, final int position) {
        final ChallengeMyAllEntity challengeMyAllEntity = challengeMyAllEntityArrayList.get(position);
        sectionViewHolder.tvChallengeTitle.setText(challengeMyAllEntity.getChallengeName());
        sectionViewHolder. tvWinningAmount.setText("Winning Amount: "+challengeMyAllEntity.getCreditsPot()+" credits");
        // The card's tag holds the position at bind time; the click handler reads it back to
        // choose which entity goes into the Intent.
        sectionViewHolder.ivChallenge.setTag(challengeMyAllEntity.getImageUrl());
        sectionViewHolder.cvChallenge.setTag(Integer.valueOf(position));

        // Reset on every bind so a recycled card dimmed for a Disqualified challenge does not stay
        // at 0.7 for another item.
        sectionViewHolder.cvChallenge.setAlpha(1f);
        if(type == 1) {
            sectionViewHolder.tvSubHeading.setVisibility(View.GONE);
            sectionViewHolder.ivChallengeStatus.setVisibility(View.VISIBLE);
            // Status matching is case-sensitive and compares exact strings.
            if (challengeMyAllEntity.getChallengeStatus().equals("Active")) {
                sectionViewHolder.ivChallengeStatus.setImageResource(R.drawable.ic_challengeactive);
            } else if (challengeMyAllEntity.getChallengeStatus().equals("Disqualified")) {
                sectionViewHolder.ivChallengeStatus.setImageResource(R.drawable.ic_disqualified);
                sectionViewHolder.cvChallenge.setAlpha(0.7f);
            } else if (challengeMyAllEntity.getChallengeStatus().equals("Won")) {
                sectionViewHolder.ivChallengeStatus.setImageResource(R.drawable.ic_won);
            }
        }
        else {
            sectionViewHolder.ivChallengeStatus.setVisibility(View.GONE);
            sectionViewHolder.tvSubHeading.setVisibility(View.VISIBLE);
            sectionViewHolder.tvSubHeading.setText("Joining fee: "+challengeMyAllEntity.getCredits()+" credits");
        }

        // The shimmer runs until an image load succeeds; makeImageRequestSpinKit stops it.
        sectionViewHolder.imagelayout.startShimmer();
        makeImageRequestSpinKit(sectionViewHolder.ivChallenge,sectionViewHolder.imagelayout,challengeMyAllEntity.getImageUrl(),mContext);
        // The listener keeps this bind's entity for its status and join checks, while the Intent's
        // extra is fetched again through the card's tag.
        sectionViewHolder.cvChallenge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyLogger.println("challengeMyAllEntity>>>>>>>>1>"+challengeMyAllEntityArrayList.get((int)sectionViewHolder.cvChallenge.getTag()));
                MyLogger.println("challengeMyAllEntity>>>>>>>>2>"+challengeMyAllEntity.getChallengeStatus());
                MyLogger.println("challengeMyAllEntity>>>>>>>>3>"+challengeMyAllEntity.isJoinStatus());
                if(type == 1) {
                    // Disqualified challenges, and any status other than Active or Won, do nothing
                    // on tap.
                    if((challengeMyAllEntity.getChallengeStatus().equals("Active")||(challengeMyAllEntity.getChallengeStatus().equals("Won")))&&challengeMyAllEntityArrayList.size()>0) {
                        Intent intent = new Intent(mContext, ChallengeIndividualDetailNew.class);
                        intent.putExtra("Challenge", challengeMyAllEntityArrayList.get((int) sectionViewHolder.cvChallenge.getTag()));
                        mContext.startActivity(intent);
                    }
                }
                else {
                if (challengeMyAllEntityArrayList.size()>0) {
                    // Not-joined challenges open the join screen with request code 100, which
                    // casts mContext to Activity; joined ones open the same screen as type 1.
                    if (challengeMyAllEntity.isJoinStatus()==false){
                        Intent intent = new Intent(mContext, ChallengesDetailActivity.class);
                        intent.putExtra("Challenge", challengeMyAllEntityArrayList.get((int)sectionViewHolder.cvChallenge.getTag()));
                        ((Activity) mContext).startActivityForResult(intent, 100);
                    }else {
                        Intent intent = new Intent(mContext, ChallengeIndividualDetailNew.class);
                        intent.putExtra("Challenge", challengeMyAllEntityArrayList.get((int)sectionViewHolder.cvChallenge.getTag()));
                        mContext.startActivity(intent);
                    }


                }
            }
            }

        });

    }

    /**
     * Returns a Picasso callback that, on success, grows the image from zero to full size over 400
     * ms, scaling about a point three quarters across and down the view; errors do nothing.
     */
    public Callback getCallBack(final ImageView ivlogo) {
        return new Callback() {
            @Override
            public void onSuccess() {

                final ScaleAnimation grow = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, .75f, Animation.RELATIVE_TO_SELF, .75f);
                grow.setDuration(400);
                ivlogo.startAnimation(grow);

            }

            @Override
            public void onError() {
            }
        };
    }



    @Override
    public int getItemCount() {
        // Follows the shared list's current size, so the owner must notify after changing it.
        return challengeMyAllEntityArrayList.size();
    }

    public class SectionViewHolder extends RecyclerView.ViewHolder {
        TextView tvChallengeTitle,tvSubHeading,tvWinningAmount;
        ImageView ivChallenge,ivChallengeStatus;
        CardView cvChallenge;

        ShimmerFrameLayout imagelayout;
        SpinKitView spin_kit;


        public SectionViewHolder(View itemView) {
            super(itemView);

            tvChallengeTitle = (TextView) itemView.findViewById(R.id.tvChallengeTitle);
            tvSubHeading = (TextView) itemView.findViewById(R.id.tvSubHeading);
            tvWinningAmount = (TextView) itemView.findViewById(R.id.tvWinningAmount);
            ivChallenge = (ImageView) itemView.findViewById(R.id.ivChallenge);
            cvChallenge = (CardView) itemView.findViewById(R.id.cvChallenge);
            ivChallengeStatus = (ImageView) itemView.findViewById(R.id.ivChallengeStatus);
            imagelayout = (ShimmerFrameLayout) itemView.findViewById(R.id.imagelayout_shim);
            // This id comes from a different R class than the other views.
            spin_kit=(SpinKitView)itemView.findViewById(mig.mebase.handler.R.id.spin_kit);
        }
    }


    // Loads from the offline cache first, then retries from the network on failure
    public void makeImageRequestSpinKit(final ImageView image, final ShimmerFrameLayout placeholder, final String url, final Context mContext) {
        // Exceptions raised while starting the load are caught and dropped, so a bad request
        // leaves the shimmer running instead of failing the bind.
        try {
            final Picasso picasso = Picasso.with(mContext);
            // When Utility.isValid rejects the URL, nothing is loaded and the shimmer keeps
            // running.
            if (Utility.isValid(url)) {
                // stableKey(url) keys the cached image by the URL itself, so both attempts below
                // share one cache entry.
                picasso.with(mContext).load(url).networkPolicy(NetworkPolicy.OFFLINE).stableKey(url).into(image, new com.squareup.picasso.Callback() {
                    @Override
                    public void onSuccess() {
                        // Once shown, the URL's entry is dropped from Picasso's memory cache.
                        picasso.with(mContext).invalidate(url);
                        MyLogger.println("Utility.onSuccess gone");
                        if (placeholder != null) {
                            placeholder.stopShimmer();
                        }

                        MyLogger.println("Utility.onSuccess gone" + "fetch image success in first time. www     " + url);


                    }

                    @Override
                    public void onError() {

                        MyLogger.println("Utility.onError visible yyyyyy");
                        Log.v("Picasso", "Could not fetch image in first time...  " + url);

                        if (placeholder != null) {
                            // Keeps the placeholder shimmering while the second attempt runs.
                            placeholder.startShimmer();
                        }
                        // NO_CACHE makes Picasso skip its disk cache on read, so this retry loads
                        // over the network.
                        picasso.with(mContext).load(url).networkPolicy(NetworkPolicy.NO_CACHE).stableKey(url).into(image, new com.squareup.picasso.Callback() {
                            @Override
                            public void onSuccess() {

                                Log.v("Picasso", "fetch image success in try again.  kkk   " + url);
                                picasso.with(mContext).invalidate(url);
                                if (placeholder != null) {
                                    placeholder.stopShimmer();
                                }
                            }

                            @Override
                            public void onError() {
                                // After a second failure the image stays unset and the shimmer
                                // keeps running.
                                Log.v("Picasso", "Could not fetch image again... hhh    " + url);
                            }
                        });
                    }
                });

            }
        } catch (Exception e) {
        }
    }


}
