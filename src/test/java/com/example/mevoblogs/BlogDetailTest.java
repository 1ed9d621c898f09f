/*
 * Tests the blog detail screen under Robolectric against the StubServer. open and start reach it
 * the way another part of the app does, through Deeplink with a blog id. The tests then read the
 * title, the HTML body, the breadcrumb, the banner and the custom fields. Several tests swap a
 * server route for a wrapper that edits or delays the answer, and route fetches the current
 * handler so each test can put it back in finally. Delays use a CountDownLatch released once the
 * screen has been stopped or memory collected.
 */
package com.example.mevoblogs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenririx.app.blogutil.media.BlogDemoPdfViewer;
import com.fenririx.app.megoblogs.BlogServiceHandler;
import com.standin.server.Seed;
import com.standin.server.StubServer;
import com.syrofen.megoauth.AuthorisedPreference;
import com.syrofen.megouser.MegoUser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class BlogDetailTest {

    @Before
    public void forgetTheBlogClientOfAnEarlierTest() {
        // the blog client keeps the first application it saw; each test has its own
        BlogServiceHandler.getInstance(RuntimeEnvironment.getApplication()).clearblogContext();
    }

    /** Opens the detail of the blog as a blog card of another part does (by the blog's id) and waits for it. */
    static MevoBlogDescriptionActivity open(Map<String, Object> blog) throws Exception {
        // A non-empty title is the sign that the server's details have been bound to the screen.
        MevoBlogDescriptionActivity detail = start(blog).get();
        final TextView title = detail.findViewById(R.id.maintitel);
        BlogListDetailTest.waitFor(() -> title.getText().length() > 0);
        return detail;
    }

    /** Opens the detail of the blog by its id, without waiting for the server's answer. */
    static ActivityController<MevoBlogDescriptionActivity> start(Map<String, Object> blog) {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // the account SDK is set up at the program's start (the detail's comment section reads it)
        MegoUser.getInstance(home);
        // The base key is stored before the deep link starts the detail, which is only created on
        // the last line.
        new AuthorisedPreference(home).setString("megobasekey", "https://api.example/");
        // The deep link only starts an activity from home; its intent is taken from home's shadow
        // and used to build the real detail screen, which setup takes through create, start and
        // resume.
        new Deeplink("", home).startBlogDetail(String.valueOf(blog.get("blogId")));
        return Robolectric.buildActivity(MevoBlogDescriptionActivity.class, shadowOf(home).getNextStartedActivity()).setup();
    }

    /** The server's current answer for the key, to be put back after a test swaps it. */
    @SuppressWarnings("unchecked")
    static StubServer.Route route(String key) {
        // ROUTES is private to StubServer, so it is read by reflection; a key with no route gives
        // null.
        return ((Map<String, StubServer.Route>) ReflectionHelpers.getStaticField(StubServer.class, "ROUTES")).get(key);
    }

    @Test
    public void theDetailScreenShowsTheServersBlog() throws Exception {
        StubServer.start();
        Map<String, Object> blog = Seed.blog("Fitness", "Walk before breakfast", "Mira", "<p>Ten minutes is enough.</p>");
        MevoBlogDescriptionActivity detail = open(blog);
        TextView title = detail.findViewById(R.id.maintitel);
        assertEquals("Walk before breakfast", title.getText().toString());
        WebView body = detail.findViewById(R.id.blogDes);
        // The body goes to the WebView through loadDataWithBaseURL, so the check reads the data of
        // the last such call.
        assertEquals("<p>Ten minutes is enough.</p>", shadowOf(body).getLastLoadDataWithBaseURL().data);
        assertEquals("Fitness", ((TextView) detail.findViewById(R.id.category_breadcrum)).getText().toString());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aBlogWithoutABreadcrumbStillShowsItsDetail() throws Exception {
        StubServer.start();
        Map<String, Object> blog = Seed.blog("Fitness", "Walk before breakfast", "Mira", "<p>Ten minutes is enough.</p>");
        // the server answers this blog without its "breadCrumb"
        StubServer.Route details = route("blog#getBlogDetails");
        // The wrapper still calls the saved handler and only drops breadCrumb from its map, so the
        // rest of the answer stays the same.
        StubServer.route("blog#getBlogDetails", req -> {
            Map<String, Object> answer = (Map<String, Object>) details.handle(req);
            answer.remove("breadCrumb");
            return answer;
        });
        try {
            MevoBlogDescriptionActivity detail = open(blog);
            assertEquals("Walk before breakfast", ((TextView) detail.findViewById(R.id.maintitel)).getText().toString());
            assertEquals("<p>Ten minutes is enough.</p>", shadowOf((WebView) detail.findViewById(R.id.blogDes)).getLastLoadDataWithBaseURL().data);
            // Without a breadcrumb the row is expected to be GONE while title and body still show.
            assertEquals(View.GONE, detail.findViewById(R.id.breadcrum).getVisibility());
        } finally {
            // Putting the saved handler back keeps later tests on the full answer even if an
            // assertion failed.
            StubServer.route("blog#getBlogDetails", details);
        }
    }

    @Test
    public void aBlogThatArrivesWhileTheReaderIsInAnotherAppIsShownWhenTheyComeBack() throws Exception {
        StubServer.start();
        Map<String, Object> blog = Seed.blog("Fitness", "Walk before breakfast", "Mira", "<p>Ten minutes is enough.</p>");
        // the server answers only once the reader has left the screen
        final CountDownLatch away = new CountDownLatch(1);
        StubServer.Route details = route("blog#getBlogDetails");
        StubServer.route("blog#getBlogDetails", req -> {
            // Holds back this answer until the screen has been paused and stopped.
            away.await();
            return details.handle(req);
        });
        try {
            // setup has already resumed the screen; pause and stop take it to the background
            // before the answer is released.
            ActivityController<MevoBlogDescriptionActivity> screen = start(blog).pause().stop();
            away.countDown();
            final TextView title = screen.get().findViewById(R.id.maintitel);
            BlogListDetailTest.waitFor(() -> title.getText().length() > 0);
            // Bringing the screen back after the answer was bound must keep the title in place.
            screen.start().resume();
            assertEquals("Walk before breakfast", title.getText().toString());
        } finally {
            StubServer.route("blog#getBlogDetails", details);
        }
    }

    @Test
    public void theBannerShowsThoughMemoryIsCleanedUpWhileItLoads() throws Exception {
        StubServer.start();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // A 40 by 30 PNG stored as a server file; the banner URL below points at its id.
        Map<String, Object> file = Seed.insert("files", "data", png.toByteArray(), "type", "image/png");
        Map<String, Object> blog = Seed.blog("Fitness", "Walk before breakfast", "Mira", "<p>Ten minutes is enough.</p>");
        blog.put("blogImage", "https://api.example/api/v3.0/file?id=" + file.get("id"));
        // the banner comes only after the memory was cleaned up
        final CountDownLatch cleaned = new CountDownLatch(1);
        StubServer.Route files = route("file");
        StubServer.route("file", req -> {
            // The banner request waits here until System.gc below has run.
            cleaned.await();
            return files.handle(req);
        });
        try {
            ImageView banner = open(blog).findViewById(R.id.blogImage);
            // Runs a collection while the image request is held back, the case the test name
            // describes.
            System.gc();
            cleaned.countDown();
            // Polls up to 100 times, each time moving the main looper 100 ms ahead and sleeping 20
            // ms, until the banner has a drawable.
            for (int i = 0; i < 100 && banner.getDrawable() == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));   // Picasso delivers its batch after a delay
                Thread.sleep(20);
            }
            // The banner width is expected to follow the bitmap's 40-pixel width.
            assertEquals(40, banner.getLayoutParams().width);
        } finally {
            StubServer.route("file", files);
        }
    }

    @Test
    public void aPdfFieldOpensTheViewerAndAVideoFieldItsLink() throws Exception {
        StubServer.start();
        Map<String, Object> blog = Seed.blog("Fitness", "Stretching", "Mira", "<p>Slowly.</p>");
        Map<String, Object> pdf = new HashMap<>();
        // With field_type "4" and a link_follow value this field is the PDF one of the test name;
        // the second, with "2" and a customVideo list, is the video.
        pdf.put("field_type", "4");
        pdf.put("field_name", "Training plan");
        pdf.put("app_field_value", Collections.singletonMap("link_follow", "https://files.example/plan.pdf"));
        Map<String, Object> video = new HashMap<>();
        video.put("field_type", "2");
        video.put("field_name", "Warm-up");
        video.put("app_field_value", Collections.singletonMap("customVideo", Arrays.asList("https://www.youtube.com/watch?v=abc123")));
        Map<String, Object> custom = new HashMap<>();
        custom.put("format", "List");
        custom.put("fields", Arrays.asList(pdf, video));
        // custom_field with format List and two fields, which the detail is expected to render as
        // two rows in fieldmain_layout.
        blog.put("custom_field", custom);

        MevoBlogDescriptionActivity detail = open(blog);
        ViewGroup fields = detail.findViewById(R.id.custom_fieldlayout).findViewById(R.id.fieldmain_layout);
        assertEquals(2, fields.getChildCount());
        assertEquals("Training plan", ((TextView) fields.getChildAt(0).findViewById(R.id.doc_text)).getText().toString());
        fields.getChildAt(0).performClick();
        Intent viewer = shadowOf(detail).getNextStartedActivity();
        assertEquals(BlogDemoPdfViewer.class.getName(), viewer.getComponent().getClassName());
        BlogDemoPdfViewer shown = Robolectric.buildActivity(BlogDemoPdfViewer.class, viewer).setup().get();
        // The viewer loads the PDF address wrapped in the embedded document viewer's address
        // rather than the file itself.
        assertEquals("https://docs.google.com/gview?embedded=true&url=https://files.example/plan.pdf",
                shadowOf((WebView) shown.findViewById(R.id.content_viewer)).getLastLoadedUrl());

        // The video row reacts on its content_image child, not on the row, and opens the video
        // link with ACTION_VIEW.
        fields.getChildAt(1).findViewById(R.id.content_image).performClick();
        Intent play = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("https://www.youtube.com/watch?v=abc123", play.getDataString());
    }

    @Test
    public void aFieldWithoutTypeIsSkippedAndATextFieldAfterItIsShown() throws Exception {
        StubServer.start();
        Map<String, Object> blog = Seed.blog("Fitness", "Stretching", "Mira", "<p>Slowly.</p>");
        Map<String, Object> text = new HashMap<>();
        text.put("field_type", "6");
        text.put("app_field_value", Collections.singletonMap("description", "<p>Hold each for 30 s.</p>"));
        Map<String, Object> custom = new HashMap<>();
        custom.put("format", "List");
        // The first field has only a name and no field_type; the text field after it has a type
        // and no name, and only it should become a row.
        custom.put("fields", Arrays.asList(Collections.singletonMap("field_name", "Note"), text));
        blog.put("custom_field", custom);

        MevoBlogDescriptionActivity detail = open(blog);
        ViewGroup fields = detail.findViewById(R.id.custom_fieldlayout).findViewById(R.id.fieldmain_layout);
        assertEquals(1, fields.getChildCount());
    }

    @Test
    public void theHomeLinkOpensTheBlogHomeWithTheServersBlogs() throws Exception {
        StubServer.start();
        Seed.blog("Food", "Greens every day", "Omar", "<p>Half the plate.</p>");
        MevoBlogDescriptionActivity detail = open(Seed.blog("Fitness", "Walk before breakfast", "Mira", "<p>Ten minutes is enough.</p>"));
        TextView homeLink = detail.findViewById(R.id.homeBreadcrum);
        assertEquals("Home", homeLink.getText().toString());
        homeLink.performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(BlogMainActivityNew.class.getName(), next.getComponent().getClassName());
        BlogMainActivityNew home = Robolectric.buildActivity(BlogMainActivityNew.class, next).setup().get();
        assertEquals("Blog", ((Toolbar) home.findViewById(R.id.toolbar)).getTitle());
        final RecyclerView list = home.findViewById(R.id.fragmentplaceholder).findViewById(R.id.blog_list_community);
        // Waits until the adapter holds both blogs and both rows are attached as children.
        BlogListDetailTest.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2);
        // both blogs are on the screen (a row as high as the list hid the second)
        assertEquals(2, list.getChildCount());
        // the side menu of the blog sections; its "Popular" lists the most read blog (the one just opened) first
        ListView menu = (ListView) ((ViewGroup) home.findViewById(R.id.menu_container)).getChildAt(0);
        // The side menu is the first child of menu_container and holds five sections.
        assertEquals(5, menu.getAdapter().getCount());
        // Clicks position 2 with id 2, the Popular entry, which starts BlogFraggmentController.
        menu.performItemClick(null, 2, 2);
        BlogFraggmentController popular = Robolectric.buildActivity(BlogFraggmentController.class, shadowOf(home).getNextStartedActivity()).setup().get();
        final RecyclerView mostRead = popular.findViewById(R.id.placeholder).findViewById(R.id.blog_list_community);
        BlogListDetailTest.waitFor(() -> mostRead.getChildCount() == 2);
        assertEquals("Popular", ((TextView) popular.findViewById(R.id.titeltoolbar)).getText().toString());
        // The blog just opened through the detail is expected first among the most read.
        assertEquals("Walk before breakfast", ((TextView) mostRead.getChildAt(0).findViewById(R.id.title)).getText().toString());
    }
}
