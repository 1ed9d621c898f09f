/*
 * Backs the like list: each row shows a user's name and round avatar, and tapping a row opens
 * ProfileActivity for that user. getView reuses recycled rows through ViewHolder and loads avatars
 * through one Picasso instance shared by every adapter. It stores the row position on the click
 * area so the listener can find the right entry. setData swaps in a new list and refreshes the
 * view.
 */
package com.dravavik.social;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jakewharton.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;
import com.dravavik.bledemo.dravavik.AppConstants;
import com.dravavik.bledemo.dravavik.CircularImageView;
import com.dravavik.userlogin.UserDetailEntity;
import com.dravavik.userlogin.VolleyClient;

import java.util.ArrayList;

public class LikeListAdapter extends BaseAdapter {
  private Activity _context;
    LayoutInflater inflater;
  ArrayList<LikePostEntity> list=new ArrayList<>();
    ImageLoader imageLoader ;
    Picasso picasso;
    private static Picasso sharedPicasso;
    VolleyClient client;
    public LikeListAdapter(Activity context, ArrayList<LikePostEntity> list){
        this._context=context;
        this.inflater=context.getLayoutInflater();
        this.list=list;
        imageLoader = new ImageLoader(context);
        // All adapters share one Picasso with an OkHttp disk cache capped at
        // Integer.MAX_VALUE bytes.
        picasso = getSharedPicasso(_context);

    }

    /**
     * synchronized so two adapters created at once cannot build two instances; the application
     * context is used so the static instance does not hold on to an activity.
     */
    private static synchronized Picasso getSharedPicasso(Context context) {
        if (sharedPicasso == null) {
            Context app = context.getApplicationContext();
            sharedPicasso = new Picasso.Builder(app).downloader(new OkHttp3Downloader(app, Integer.MAX_VALUE)).build();
        }
        return sharedPicasso;
    }
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder=null;
        // A new row is inflated and its views looked up once; recycled rows get their holder back
        // from the tag, avoiding repeated findViewById calls.
        if (convertView==null){
           holder=new ViewHolder();
            convertView=inflater.inflate(R.layout.like_list_format,parent,false);
            holder.image=(CircularImageView)convertView.findViewById(R.id.circular_image);
            holder.name=(TextView)convertView.findViewById(R.id.tv_name);
            //clicklisner for this
            holder.clickLayout=(RelativeLayout)convertView.findViewById(R.id.rl_clickLayout);
            convertView.setTag(holder);
        }else {
            holder=(ViewHolder)convertView.getTag();
        }
        // The tag is refreshed on every bind because a recycled row may now show a different
        // position.
        holder.clickLayout.setTag(position);
        holder.name.setText(list.get(position).getUserName());
        try {
            holder.image.setTag(list.get(position).getUserImage());
            // fit and centerCrop scale the image to the view's measured size; the placeholder
            // shows until the download finishes or if it fails.
            picasso.load(list.get(position).getUserImage()).placeholder(R.drawable.dummy_icon).fit().centerCrop().into(holder.image);
        }catch (Exception e){
            e.printStackTrace();
            // Cancelling the pending load stops an earlier request for this recycled view from
            // later replacing the placeholder.
            picasso.cancelRequest(holder.image);
            holder.image.setImageResource(R.drawable.dummy_icon);
        }

        holder.clickLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the position stored on the tapped row, e.g. tag 3 gives list entry 3.
                int pos = Integer.parseInt((view.getTag().toString()));
                LikePostEntity forumDetail = list.get(pos);
                Intent in = new Intent(_context, ProfileActivity.class);
                in.putExtra("from", "profile");
                in.putExtra("email",UserDetailEntity.getInstance(_context).getEmail());
                in.putExtra("FollowerEmail", forumDetail.getUserEmail());
                // The title gets a leading space: a user named Ann yields " Ann".
                in.putExtra("title", ""+" "+forumDetail.getUserName());
                in.putExtra("image", forumDetail.getUserImage());

                _context.startActivity(in);
            }
        });
        return convertView;
    }

    private void makeRequest(String url,String param,String tag,boolean prompt){
        client.makeRequest(url, param,tag,prompt, VolleyClient.PromptTypes.CircleWithMesz, AppConstants.LABEL_FETCHING);

    }

    /**
     * The given list becomes the source directly; later changes to it show after the next
     * notifyDataSetChanged.
     */
    public void setData(ArrayList<LikePostEntity> list){
        this.list=list;
      notifyDataSetChanged();
    }
    static class ViewHolder{
        RelativeLayout clickLayout;
        CircularImageView image;
        TextView name;
    }
}
