/*
 * Holds the views of one current-month leaderboard row and fills them from a UserLeaderbordData
 * entry. bind hides the row's main layout for the first three positions. From position 3 on, it
 * shows the rank, hides the cup image, applies theme colours and makes the row open
 * ProfileActivity for that user. The picture, name and coins are set for every position.
 */
package com.melnonor;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrofen.megopublish.util.CircularImageView;
import com.dravavik.bledemo.utils.Util;
import com.dravavik.more.RoundedCornerTransformation;
import com.dravavik.social.ProfileActivity;
import com.dravavik.userlogin.UserDetailEntity;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;
import com.squareup.picasso.Picasso;

class LederboardViewHolder extends RecyclerView.ViewHolder {

    CircularImageView profilepic;
    ImageView cupholder;
    TextView name,cred,rank;
    TextView credit;
    LinearLayout main;
    public LederboardViewHolder(View view) {
        super(view);
        profilepic = view.findViewById(R.id.profilepic);
        cupholder= view.findViewById(R.id.imagecup);
        name = view.findViewById(mig.mebase.handler.R.id.name);
        credit = view.findViewById(mig.mebase.handler.R.id.credits);
        rank= view.findViewById(R.id.rank);
         main= view.findViewById(mig.mebase.handler.R.id.main);
        cred= view.findViewById(R.id.cred);

    }

    /**
     bind the data model
     */
    public void bind(final UserLeaderbordData userLeaderbordData, final Context context, int position)
    {
        // Positions 0, 1 and 2 only hide main. Visibility is set in every branch, so a recycled
        // holder is reset whichever position it lands on.
        if (position==0){
            main.setVisibility(View.GONE);
        }else if (position==1){
            main.setVisibility(View.GONE);

        }else if (position==2){
            main.setVisibility(View.GONE);

        }else {
            main.setVisibility(View.VISIBLE);
            rank.setVisibility(View.VISIBLE);
            // Concatenating with an empty string yields a String for setText, whatever the type of
            // rank.
            rank.setText("" + userLeaderbordData.rank);
            // The cup image is hidden only here, for rows from position 3 on; the first three rows
            // leave it untouched.
            cupholder.setVisibility(View.GONE);
            // Every colour is set in both branches, so a recycled row does not keep colours from
            // the other theme.
            if (Util.isDaskTheme(context)) {
                main.setBackgroundColor(Color.parseColor("#393939"));
                name.setTextColor(Color.parseColor("#ffffff"));
                credit.setTextColor(Color.parseColor("#ffffff"));
                cred.setTextColor(Color.parseColor("#ffffff"));
                rank.setTextColor(Color.parseColor("#ffffff"));
            } else {
                main.setBackgroundColor(Color.parseColor("#ffffff"));
                name.setTextColor(Color.parseColor("#000000"));
                credit.setTextColor(Color.parseColor("#000000"));
                cred.setTextColor(Color.parseColor("#000000"));
                rank.setTextColor(Color.parseColor("#000000"));

            }

            // The listener is attached only from position 3 on; for positions 0 to 2, main is gone
            // and cannot be tapped.
            main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent profileIntent=new Intent(context, ProfileActivity.class);
                    profileIntent.putExtra("from","profile");
                    // The signed-in user's email goes in "email", while "forumid" carries the
                    // tapped user's application id.
                    profileIntent.putExtra("email",UserDetailEntity.getInstance(context).getEmail());
                    profileIntent.putExtra("forumid",userLeaderbordData.users_application_id);
                    // An empty email on the entry falls back to the signed-in user's email for
                    // FollowerEmail.
                    if(userLeaderbordData.email.equalsIgnoreCase("")){
                        profileIntent.putExtra("FollowerEmail", UserDetailEntity.getInstance(context).getEmail());
                    }else {
                        profileIntent.putExtra("FollowerEmail", userLeaderbordData.email);
                    }
                    profileIntent.putExtra("title",userLeaderbordData.firstname);
                    profileIntent.putExtra("image",userLeaderbordData.profilepic);
                    context.startActivity(profileIntent);
                }
            });
        }
        // This follows the same picture rule as the month list: "NA" draws a name-based circle,
        // and anything else is loaded by Picasso with dummy_icon on error.
        if (userLeaderbordData.profilepic.equalsIgnoreCase("NA")) {
            Util.generateCircleBitmap(Color.parseColor("#EAE8E9"), userLeaderbordData.firstname, profilepic);
        } else {
            Picasso.with(context).load(userLeaderbordData.profilepic).transform(new RoundedCornerTransformation(0, 0)).error(R.drawable.dummy_icon).into(profilepic);
        }
        name.setText(userLeaderbordData.firstname);
        credit.setText(userLeaderbordData.coins);
    }
}
