package com.example.mevoblogs;

import android.content.Context;
import android.content.Intent;

/**
 * Opens the blog screens.
 */
public class MevoBlogManager {

    private final Context context;

    public MevoBlogManager(Context context) {
        this.context = context;
    }

    /**
     * The blog list of a type (tag, category, profile, recent, popular, all) with its filters
     * ("NA" when not used) and title.
     */
    public void callMevoBlogListActivity(String type, String categoryId, String tagId, String profileId, String title) {
        Intent intent = new Intent(context, MevoBlogListActivity.class);
        intent.putExtra("blog_type_key", type);
        intent.putExtra("blog_category_id_key", categoryId);
        intent.putExtra("blog_tag_key", tagId);
        intent.putExtra("profile_id_key", profileId);
        intent.putExtra("blog_title_key", title);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * The blogs home.
     */
    public void callMevoBlogs() {
        Intent intent = new Intent(context, MevoBlogMainActivity.class);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * The detail of one blog by its id.
     */
    public void callMevoBlogDescription(String blogId) {
        Intent intent = new Intent(context, MevoBlogDescriptionActivity.class);
        intent.putExtra("blogId", blogId);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
