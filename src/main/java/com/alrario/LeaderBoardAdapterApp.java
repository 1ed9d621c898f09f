/*
 * Binds a list of leaderboard entries to RecyclerView rows, hiding the rows for the first three
 * entries and showing an avatar, name, count label and rank for every later one.
 * onCreateView-style inflation happens in onCreateViewHolder, and onBindViewHolder fills the
 * cached views of MyViewHolderNew for each position. Each visible row stores its position in the
 * row view's tag, and the click listener uses that tag to read the entry and open ProfileActivity.
 * The headleaderboard string passed to the constructor only chooses the wording of the count
 * label.
 */
package com.alrario;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravavik.bledemo.dravavik.CircularImageView;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.bledemo.utils.Util;
import com.dravavik.more.RoundedCornerTransformation;
import com.dravavik.social.ProfileActivity;
import com.dravavik.userlogin.UserDetailEntity;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class LeaderBoardAdapterApp extends RecyclerView.Adapter<LeaderBoardAdapterApp.MyViewHolderNew> {
    private Context context;
    /**
     * Read by position both when binding and inside the click listener, so it must not be
     * reordered while rows are on screen.
     */
    private ArrayList<LeaderBoardModelApp> leaderBoardModelArrayList;
    /**
     * Compared case-insensitively: "run" and "challenge" pick their own labels, and any other
     * value gets the credits label; a null value makes every bind of a visible row throw.
     */
    String headleaderboard;

    public LeaderBoardAdapterApp(Context context, ArrayList<LeaderBoardModelApp> leaderBoardModelArrayList, String headleaderboard) {
        this.context = context;
        this.leaderBoardModelArrayList = leaderBoardModelArrayList;
        this.headleaderboard = headleaderboard;
    }


    public MyViewHolderNew onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new MyViewHolderNew(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_leaderboard, viewGroup, false));
    }

    public void onBindViewHolder(MyViewHolderNew myViewHolderNew, int position) {
        // Fetched for every position, including the three hidden ones, so the list must hold an
        // entry at each index up to getItemCount.
        LeaderBoardModelApp cat = leaderBoardModelArrayList.get(position);

        // The first three entries get no list row
        if (position == 0) {
            myViewHolderNew.rlLeaderBoard.setVisibility(View.GONE);
        } else if (position == 1) {
            myViewHolderNew.rlLeaderBoard.setVisibility(View.GONE);
        } else if (position == 2) {
            myViewHolderNew.rlLeaderBoard.setVisibility(View.GONE);
        } else {
            // Holders are recycled, so a row hidden for positions 0 to 2 must be made visible
            // again here when reused lower in the list.
            myViewHolderNew.rlLeaderBoard.setVisibility(View.VISIBLE);
            // The listener reads the position back from this tag instead of capturing it, so a
            // recycled row always opens the entry it currently shows.
            myViewHolderNew.rlLeaderBoard.setTag(position);
            // Clears any left, top, right or bottom drawable on the rank text.
            myViewHolderNew.tvRank.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

            myViewHolderNew.rlLeaderBoard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(context, ProfileActivity.class);
                    intent.putExtra("from", "profile");
                    intent.putExtra("email", UserDetailEntity.getInstance(context).getEmail());
                    intent.putExtra("FollowerEmail", leaderBoardModelArrayList.get((int) view.getTag()).getEmail());
                    intent.putExtra("title", leaderBoardModelArrayList.get((int) view.getTag()).getUserName());
                    intent.putExtra("image", leaderBoardModelArrayList.get((int) view.getTag()).getUserImg());
                    context.startActivity(intent);
                }
            });

            MyLogger.println("leaderboard>>>>1>" + cat.getUserImg());

            // "NA" marks an entry with no picture: a circle avatar is drawn from the name in the
            // primary colour, otherwise Picasso loads the URL and shows dummy_icon if loading
            // fails.
            if (cat.getUserImg().equalsIgnoreCase("NA")) {
                Util.generateCircleBitmap(context.getResources().getColor(com.payu.payuui.R.color.colorPrimary), cat.getUserName(), myViewHolderNew.ivProfileImage);
            } else {
                Picasso.with(context)
                        .load(cat.getUserImg()).transform(new RoundedCornerTransformation(0, 0))
                        .error(R.drawable.dummy_icon)
                        .into(myViewHolderNew.ivProfileImage);
            }

            MyLogger.println("leaderboard>>>>2>" + cat.getUserName());
            // A blank name, even one made only of spaces, shows the mevoUser string and redraws
            // the avatar from that string, replacing whatever image the branch above set.
            if (cat.getUserName().trim().equals("")) {
                myViewHolderNew.tvProfileName.setText(R.string.mevoUser);
                String userName = context.getResources().getString(R.string.mevoUser);
                Util.generateCircleBitmap(context.getResources().getColor(com.payu.payuui.R.color.colorPrimary), userName, myViewHolderNew.ivProfileImage);
            } else {
                myViewHolderNew.tvProfileName.setText(cat.getUserName());
            }

            if (headleaderboard.equalsIgnoreCase("run")) {
                myViewHolderNew.tvChallengeCount.setText("No. of Runs: " + cat.getTotalCount());
            } else if (headleaderboard.equalsIgnoreCase("challenge")) {
                myViewHolderNew.tvChallengeCount.setText("Won: " + cat.getTotalCount() + " times");
            } else {
                myViewHolderNew.tvChallengeCount.setText("Total Credits: " + cat.getTotalCount());
            }
            // Rank is position plus one, zero-padded below ten: position 3 shows "04" and position
            // 9 shows "10". Because positions 0 to 2 are hidden, the first visible rank is "04".
            if (position < 9) {
                myViewHolderNew.tvRank.setText("0" + (position + 1));
            } else {
                myViewHolderNew.tvRank.setText((position + 1) + "");
            }
            myViewHolderNew.tvRank.setTag(position);
        }
    }

    public int getItemCount() {
        // Counts the three hidden entries as well, so they take positions without taking space.
        return leaderBoardModelArrayList.size();
    }

    public class MyViewHolderNew extends RecyclerView.ViewHolder {

        public CircularImageView ivProfileImage;
        public TextView tvProfileName;
        public TextView tvChallengeCount;
        public TextView tvRank;
        public RelativeLayout rlLeaderBoard;

        public MyViewHolderNew(View view) {
            super(view);
            ivProfileImage = view.findViewById(R.id.ivProfileImage);
            tvProfileName = view.findViewById(R.id.tvProfileName);
            tvChallengeCount = view.findViewById(R.id.tvChallengeCount);
            tvRank = view.findViewById(R.id.tvRank);
            // The row's root layout is rlLeaderBoard_main; hiding it is what removes the first
            // three rows.
            rlLeaderBoard = view.findViewById(R.id.rlLeaderBoard_main);
        }
    }
}
