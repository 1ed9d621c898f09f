/*
 * Builds and fills a likes/comments strip for each blog row. The constructor writes the category
 * cube id and the "blog" social type into the shared SocialPrefernce, then reads the stored config
 * to set isSocialConfiguredOnCategory. onCreateView makes the two TextViews that onBindView later
 * writes into, and setSocialPostalData must supply the blog list before onBindView can show
 * anything. setSocialPostalData calls its listener at once, on the caller's thread.
 */
package com.example.mevoblogs.social;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenririx.app.bean.incoming.Blogs;

import java.util.ArrayList;

import seltadex.app.com.mego_social_comment.datapersistence.ConfigBackUp;
import seltadex.app.com.mego_social_comment.server.Incoming.ConfigData;
import seltadex.app.com.mego_social_comment.utility.SocialPrefernce;

/**
 * The like and comment strip under blogs of a category. Comments are on unless the category's
 * stored social config turns them off.
 */
public class SocialStripeBlogs {

    public boolean isSocialConfiguredOnCategory;

    private final Context context;
    private ArrayList<Blogs> blogs = new ArrayList<Blogs>();

    public SocialStripeBlogs(Context context, String blogId, String categoryCubeId, String instanceCubeId) {
        this.context = context;
        SocialPrefernce preference = SocialPrefernce.getInstance(context);
        preference.setString("cubeid", categoryCubeId);
        preference.setString("social_type", "blog");
        ConfigData config = ConfigBackUp.getConfigBackUpInsatance(context).fetchConfig();
        // True when no config is stored or it has no comment section; only a present comment
        // section decides, through isComment().
        isSocialConfiguredOnCategory = config == null || config.comment == null || config.comment.isComment();
    }

    public void setSocialPostalData(ArrayList<Blogs> blogs, SocialCompleteListiner listener) {
        this.blogs = blogs;
        listener.OnDataFetched();
    }

    public Social onCreateView(LinearLayout parent) {
        Social social = new Social();
        social.likes = new TextView(context);
        social.comments = new TextView(context);
        // Clearing first lets a recycled row's parent be reused without stacking a second strip.
        parent.removeAllViews();
        parent.addView(social.likes);
        parent.addView(social.comments);
        return social;
    }

    public void onBindView(Social social, int position) {
        // Positions past the list, which is every position while it is empty, are skipped and the
        // views keep their old text.
        if (social == null || position >= blogs.size()) {
            return;
        }
        Blogs blog = blogs.get(position);
        // A null count shows as zero: total_likes "12" gives "12 Likes", null gives "0 Likes".
        social.likes.setText((blog.total_likes == null ? "0" : blog.total_likes) + " Likes");
        social.comments.setText((blog.noOfComments == null ? "0" : blog.noOfComments) + " Comments");
    }
}
