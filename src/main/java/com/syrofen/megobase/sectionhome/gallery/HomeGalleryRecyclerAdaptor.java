/*
 * Shows gallery thumbnails in a RecyclerView and opens DisplayImage when one is tapped. The
 * constructor keeps the caller's list as the backing data. addData records the icon names and
 * titles for the viewer, then moves the new items into that list in timed steps, posted through
 * Handlers on the calling thread's Looper. onBindViewHolder tints each cell's placeholder from a
 * color array, loads the thumbnail, and attaches a click that passes the position, titles, style
 * and url list to the viewer.
 */
package com.syrofen.megobase.sectionhome.gallery;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.github.ybq.android.spinkit.SpinKitView;
import com.syrofen.megobase.gallery.activity.DisplayImage;
import com.syrofen.megobase.handler.MeBaseUtility;
import com.syrofen.megobase.rest.incoming.ImageDetails;
import com.syrofen.megobase.util.SelectableRoundedImageView;

import java.util.ArrayList;

import mig.mebase.handler.R;

public class HomeGalleryRecyclerAdaptor extends RecyclerView.Adapter<HomeGalleryRecyclerAdaptor.MyVH> {

    ArrayList<ImageDetails> galleryImages;
    Context context;
    String gallery_url;
    private int lastPosition = -1;
    /**
     * Both are null until addData runs, so a tap before that sends null lists. Afterwards they
     * hold only the icon names and titles of the most recent addData list, in its order.
     */
    ArrayList<String> imagetitle,urls;
    String theme;
    int style;

    public HomeGalleryRecyclerAdaptor(Context context, ArrayList<ImageDetails> galleryImages, String gallery_url,int style){
        this.galleryImages = galleryImages;
        this.context = context;
        this.gallery_url = gallery_url;
        this.style = style;
    }

    @Override
    public MyVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.home_recycle_image, null);

        MyVH holder = new MyVH(v);

        return holder;
    }

    @Override
    public void onBindViewHolder(MyVH holder, final int position) {
        // The palette cycles by position: with five colors, position 7 uses index 7 % 5 = 2. Each
        // entry must be a string Color.parseColor accepts, or binding throws.
        String[] colors = context.getResources().getStringArray(R.array.megopublish_color_code_new);
        int colorslength = colors.length;
        int colorIndex = position%colorslength;

        holder.main_progress.setBackgroundColor(Color.parseColor(colors[colorIndex]));
        // The path joins gallery_url, the fixed "gallery/" segment and the item's icon_name with
        // no separator added, so gallery_url must carry its own trailing slash.
        MeBaseUtility.makeImageRequest(holder.main_progress,holder.image, gallery_url + "gallery/" + galleryImages.get(position).icon_name,context);
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The viewer receives the tapped position and the full title and icon-name lists
                // from the last addData call. The gallery base path goes in a nested Bundle under
                // "img".
                Intent intent = new Intent(context,
                        DisplayImage.class);
                intent.putExtra("position", position);
                intent.putExtra("image_title",imagetitle);
                intent.putExtra("style",style);
                Bundle args = new Bundle();
                args.putSerializable("ARRAYLIST_IMG",urls);
                args.putSerializable("GALLERY_IMG",gallery_url + "gallery/");
                intent.putExtra("img",args);
                context.startActivity(intent);
            }
        });

    }

    /**
     * Call this on a thread with a Looper, because each new Handler() binds to the calling
     * thread's Looper and every step runs there. The method consumes imageDatas: the posted steps
     * remove from it, so the caller must not reuse it. Trace for six items: the 300, 600 and two
     * 900 ms steps each move the current head into galleryImages, and at 1200 ms the remaining two
     * are appended at once.
     */
    public void addData(final ArrayList<ImageDetails> imageDatas) {

        urls = new ArrayList<>();
        imagetitle = new ArrayList<>();
        for (ImageDetails data : imageDatas) {
            urls.add(data.icon_name);
            imagetitle.add(data.image_title);
        }

        // the delayed posts consume imageDatas one by one, so each checks it is not used up yet
        if (imageDatas.size() > 0) {
            // Every size check runs now, before any post fires, so a one-item list still schedules
            // all five steps. The isEmpty guards make the later single-item steps return.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (imageDatas.isEmpty()) {
                        return;
                    }
                    galleryImages.add(imageDatas.get(0));
                    notifyItemInserted(0);
                    imageDatas.remove(0);

                }
            }, 300);

        }

        if (imageDatas.size() > 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (imageDatas.isEmpty()) {
                        return;
                    }
                    galleryImages.add(imageDatas.get(0));
                    notifyItemInserted(1);
                    imageDatas.remove(0);
                }
            }, 600);

        }

        if (imageDatas.size() > 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (imageDatas.isEmpty()) {
                        return;
                    }
                    galleryImages.add(imageDatas.get(0));
                    notifyItemInserted(2);
                    imageDatas.remove(0);
                }
            }, 900);

        }

        // This step shares the 900 ms delay with the step before it. The Looper runs posts due at
        // the same time in posting order, so this one still takes the fourth item.
        if (imageDatas.size() > 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (imageDatas.isEmpty()) {
                        return;
                    }
                    galleryImages.add(imageDatas.get(0));
                    notifyItemInserted(3);
                    imageDatas.remove(0);
                }
            }, 900);

        }

        // The range start of 4 counts the four single-item steps scheduled before this one. When
        // nothing is left, addAll adds nothing and a zero-length range is notified.
        if (imageDatas.size() > 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    galleryImages.addAll(imageDatas);
                    notifyItemRangeInserted(4, imageDatas.size());
                }
            }, 1200);

        }


    }

    @Override
    public void onViewDetachedFromWindow(HomeGalleryRecyclerAdaptor.MyVH holder) {
        super.onViewDetachedFromWindow(holder);
        holder.itemView.clearAnimation();
    }

    @Override
    public int getItemCount() {
        return galleryImages.size();
    }

    public class MyVH extends RecyclerView.ViewHolder {

        View lineTextVIew;
        SelectableRoundedImageView image;
        View itemview;
        SpinKitView loader;
        LinearLayout main_progress;

        public MyVH(View view) {
            super(view);
            this.itemview = view;
            image = (SelectableRoundedImageView)itemview.findViewById(R.id.image);
            loader = (SpinKitView)itemview.findViewById(R.id.imageLoader);
            main_progress = (LinearLayout)itemview.findViewById(R.id.main_progress);
            image.setBorderWidthDP(4);
            image.setCornerRadiiDP(6,6,6,6);
            image.setBorderColor(Color.WHITE);

        }
    }
}
