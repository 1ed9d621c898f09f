/*
 * Checks blog drafts and the blog of the day under Robolectric with a plain Application. One test
 * saves a draft with an image through BlogDB, reads it back and checks that SavedDraftsActivity
 * lists its title. The other seeds BlogPreference with a cached home configuration, a past date
 * and a stored position. It then calls BlogOfTheDay three times, collecting the blog ids handed to
 * the callback.
 */
package com.fenririx.app;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.view.ViewGroup;
import android.widget.ListView;

import com.fenririx.app.bean.incoming.Blogs;
import com.fenririx.app.blogoftheday.BlogOfTheDay;
import com.fenririx.app.blogoftheday.TodayBlogCallback;
import com.fenririx.app.blogpreference.BlogPreference;
import com.fenririx.app.blogupload.othersdraft.SavedDraftsActivity;
import com.fenririx.app.bloguploaddb.BlogDB;
import com.fenririx.app.bloguploaddb._Blog;
import com.fenririx.app.bloguploaddb._BlogImage;
import com.syrofen.megoauth.AuthorisedPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/**
 * The tests run with a plain Application instead of the one named in the manifest.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BlogDraftAndDayTest {

    @Test
    public void aSavedDraftIsListedWithItsImage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        _Blog draft = new _Blog();
        draft.blogTittle = "Morning run";
        draft.blogDes = "Five km before work";
        _BlogImage image = new _BlogImage();
        image.blogImagePath = "/sdcard/run.jpg";
        draft.blogImages.add(image);
        // The draft is stored together with its one image, which the read below must return with
        // it.
        new BlogDB(activity).insertValueInBlogTable(draft);

        ArrayList<_Blog> stored = new BlogDB(activity).fetchWholeDataBlogNdImag121();
        assertEquals(1, stored.size());
        assertEquals("/sdcard/run.jpg", stored.get(0).blogImages.get(0).blogImagePath);

        SavedDraftsActivity drafts = Robolectric.buildActivity(SavedDraftsActivity.class).setup().get();
        ListView shown = findList(drafts);
        assertEquals(1, shown.getAdapter().getCount());
        assertEquals("Morning run", shown.getAdapter().getItem(0));
    }

    /**
     * Assumes the screen's list is the first child of the content view; any other layout fails the
     * cast.
     */
    private static ListView findList(Activity activity) {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        return (ListView) content.getChildAt(0);
    }

    @Test
    public void theBlogOfTheDayMovesOnOncePerDayAndWrapsAround() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The blog version is set to the same value in both preference stores.
        new AuthorisedPreference(activity).setString("megoblogversionkey", "3");
        BlogPreference preference = BlogPreference.getInstance(activity);
        preference.setPrefString(BlogPreference.BLOGVERSION, "3");
        preference.setPrefString("blog_homeConfig_response_new",
                "{\"homePageConfigArrayList\":[{\"homeBlogsArrayList\":[{\"blog_id\":\"b1\",\"title\":\"One\"},{\"blog_id\":\"b2\",\"title\":\"Two\"}]}]}");
        // A stored date far in the past makes the first call a new day. With two blogs, the stored
        // position 1 picks the second one, b2.
        preference.setPrefString(BlogPreference.BLOGDATE, "01/01/2000");
        preference.setPrefInt(BlogPreference.BLOGCOUNT, 1);

        final ArrayList<String> shown = new ArrayList<>();
        TodayBlogCallback callback = new TodayBlogCallback() {
            @Override
            public void SucessData(Blogs blogs) {
                shown.add(blogs.blogId);
            }

            @Override
            public Void ErrorData() {
                shown.add("error");
                return null;
            }
        };
        // a new day shows the stored position (the last blog), after which the rotation wraps
        new BlogOfTheDay().fetchHomeConfig(activity, false, callback);
        // later the same day: the same blog, until the date changes
        new BlogOfTheDay().fetchHomeConfig(activity, false, callback);
        new BlogOfTheDay().fetchHomeConfig(activity, false, callback);
        assertEquals(3, shown.size());
        assertEquals("b2", shown.get(0));
        assertEquals("b2", shown.get(1));
        assertEquals("b2", shown.get(2));
        // The position moved just once across three calls, from 1 to 0 after the last blog, so the
        // next day starts again at the first blog.
        assertEquals(0, preference.getPrefInt(BlogPreference.BLOGCOUNT, -1));
    }
}
