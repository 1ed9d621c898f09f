/*
 * Binds challenge entities from a caller-owned list into a single card layout for a RecyclerView.
 * Each row is styled by its own getTypeAll value. Type 1 rows show a status icon, plus an owned
 * heading at position 0. Other rows show the joining fee, and get an "All challenges" heading when
 * the row before them is type 1. Tapping a card opens a detail activity chosen by the same type.
 * The adapter keeps the caller's list reference, so callers change that list and then call
 * notifyDataSetChanged.
 */
package com.melsavia.challengesnew;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melsavia.bledemo.R;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.melsavia.social.ImageLoader;

import java.io.Serializable;
import java.util.ArrayList;

public class ChallengesNewAdapter extends RecyclerView.Adapter<ChallengesNewAdapter.SectionViewHolder> {

    /**
     * Same list object the fragment fills; this adapter only reads it.
     */
    private ArrayList<ChallengeMyAllEntity> challengeMyAllEntityArrayList;
    /**
     * count is never changed in this class and appears only in a log line. The constructor's type
     * is overwritten on every bind by the row's getTypeAll.
     */
    int count = 0, type;
    ChallengeMyAllEntity challengeMyAllEntity;
    Context mContext;
    ImageLoader imageLoader;

    public ChallengesNewAdapter(Context context, ArrayList<ChallengeMyAllEntity> challengeMyAllEntityArrayList, int type) {
        this.challengeMyAllEntityArrayList = challengeMyAllEntityArrayList;
        this.imageLoader = new ImageLoader(context);
        this.mContext = context;
        this.type = type;
    }

    @Override
    public ChallengesNewAdapter.SectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_challengesnew, parent, false);
        return new SectionViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ChallengesNewAdapter.SectionViewHolder sectionViewHolder, final int position) {
        // Scratch field reassigned on every bind. The click listener below looks the entity up in
        // the list by position instead, because this field will hold whichever row was bound last.
        challengeMyAllEntity = challengeMyAllEntityArrayList.get(position);

        type = challengeMyAllEntity.getTypeAll();

        sectionViewHolder.tvChallengeTitle.setText(challengeMyAllEntity.getChallengeName());

        sectionViewHolder.tvWinningAmount.setText("Winning Amount: " + challengeMyAllEntity.getCreditsPot() + " credits");

        sectionViewHolder.ivChallenge.setTag(challengeMyAllEntity.getImageUrl());

        // Stores the adapter position on the card so the click listener can fetch the entity
        // again.
        sectionViewHolder.cvChallenge.setTag(position);
        // Views are recycled, so the dimming applied to a Disqualified row must be reset here.
        // Otherwise it would carry over to whatever row next reuses the view.
        sectionViewHolder.cvChallenge.setAlpha(1f);

        if (type == 1) {

            sectionViewHolder.tvSubHeading.setVisibility(View.GONE);

            if (position == 0) {
                sectionViewHolder.head_txt_id.setVisibility(View.VISIBLE);
                sectionViewHolder.head_txt_id.setText("owned challenges");
            } else {
                sectionViewHolder.head_txt_id.setVisibility(View.GONE);
            }
            sectionViewHolder.ivChallengeStatus.setVisibility(View.VISIBLE);

            // getChallengeStatus must be non-null for type 1 rows, or equals throws
            // NullPointerException.
            if (challengeMyAllEntity.getChallengeStatus().equals("Active")) {
                sectionViewHolder.ivChallengeStatus.setImageResource(R.drawable.ic_challengeactive);
            } else if (challengeMyAllEntity.getChallengeStatus().equals("Disqualified")) {
                sectionViewHolder.ivChallengeStatus.setImageResource(R.drawable.ic_disqualified);
                // Disqualified cards are drawn at 70% opacity.
                sectionViewHolder.cvChallenge.setAlpha(((float) 0.7));
            } else if (challengeMyAllEntity.getChallengeStatus().equals("Won")) {
                sectionViewHolder.ivChallengeStatus.setImageResource(R.drawable.ic_won);
            }

        } else {


            MyLogger.println("check>>>>>>>>>>all>>>challenge>>>" + count + "=======" + position);

            // The "All challenges" heading goes on the first item after the owned ones
            if (position != 0) {
                // Example: for row types [1, 1, 0, 0], position 2 sees a type 1 row before it and
                // shows the heading, while position 3 sees type 0 and hides it.
                if (challengeMyAllEntityArrayList.get(position - 1).getTypeAll() == 1) {
                    sectionViewHolder.head_txt_id.setVisibility(View.VISIBLE);
                    sectionViewHolder.head_txt_id.setText("All challenges");
                } else {
                    sectionViewHolder.head_txt_id.setVisibility(View.GONE);
                }

            }
            sectionViewHolder.ivChallengeStatus.setVisibility(View.GONE);
            sectionViewHolder.tvSubHeading.setVisibility(View.VISIBLE);

            sectionViewHolder.tvSubHeading.setText("Joining fee: " + challengeMyAllEntity.getCredits() + " credits");
        }

        // mContext must be an Activity, otherwise this cast throws ClassCastException.
        imageLoader.DisplayImageWithoutDefault((challengeMyAllEntity.getImageUrl()), (Activity) mContext, sectionViewHolder.ivChallenge, "THUM");


        sectionViewHolder.cvChallenge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Owned rows open ChallengeIndividualDetailNew only when Active; taps on
                // Disqualified or Won rows do nothing. Other rows open ChallengesDetailActivity
                // for a result with request code 100, which is delivered to the Activity passed in
                // as the context. The entity is cast to Serializable for the extra, so it must
                // implement that interface.
                if (challengeMyAllEntityArrayList.get(position).getTypeAll() == 1) {
                    if (challengeMyAllEntityArrayList.get(position).getChallengeStatus().equals("Active")) {
                        Intent intent = new Intent(mContext, ChallengeIndividualDetailNew.class);
                        intent.putExtra("Challenge", (Serializable) challengeMyAllEntityArrayList.get((Integer) sectionViewHolder.cvChallenge.getTag()));
                        mContext.startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(mContext, ChallengesDetailActivity.class);
                    intent.putExtra("Challenge", (Serializable) challengeMyAllEntityArrayList.get((Integer) sectionViewHolder.cvChallenge.getTag()));
                    ((Activity) mContext).startActivityForResult(intent, 100);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return challengeMyAllEntityArrayList.size();
    }

    /**
     * Field initializers run after super(itemView) returns, so itemView is already set when each
     * findViewById runs.
     */
    public class SectionViewHolder extends RecyclerView.ViewHolder {

        TextView tvChallengeTitle = (TextView) itemView.findViewById(R.id.tvChallengeTitle);
        TextView tvSubHeading = (TextView) itemView.findViewById(R.id.tvSubHeading);
        TextView tvWinningAmount = (TextView) itemView.findViewById(R.id.tvWinningAmount);
        ImageView ivChallenge = (ImageView) itemView.findViewById(R.id.ivChallenge);
        CardView cvChallenge = (CardView) itemView.findViewById(R.id.cvChallenge);
        ImageView ivChallengeStatus = (ImageView) itemView.findViewById(R.id.ivChallengeStatus);
        TextView head_txt_id = (TextView) itemView.findViewById(R.id.head_txt_id);

        public SectionViewHolder(View itemView) {
            super(itemView);
        }
    }
}
