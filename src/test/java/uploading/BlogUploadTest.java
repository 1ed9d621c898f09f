/*
 * Covers the blog home and the upload screen against the stub server. The first test launches the
 * blog home through MevoBlogManager and waits until the fragment's static list tabIdsForDrafts
 * holds the ids of the two tabs of type Category. It then checks that the upload screen's category
 * dialog offers only those tabs' categories. The second test fills that list directly and
 * registers a content provider whose picture has a size but no file path. It then returns that
 * picture to the upload screen as the picked image. The @Before and @After methods reset the blog
 * client and clear the static list, so neither carries over between tests.
 */
package uploading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.mevoblogs.MevoBlogMainActivity;
import com.example.mevoblogs.MevoBlogMainActivity_Fragment;
import com.example.mevoblogs.MevoBlogManager;
import com.example.mevoblogs.R;
import com.fenririx.app.blogupload.BlogUploadActivity;
import com.fenririx.app.megoblogs.BlogServiceHandler;
import com.standin.server.Seed;
import com.standin.server.StubServer;
import com.syrofen.megoauth.AuthorisedPreference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class BlogUploadTest {

    @Before
    public void forgetTheBlogClientOfAnEarlierTest() {
        // the blog client keeps the first application it saw; each test has its own
        BlogServiceHandler.getInstance(RuntimeEnvironment.getApplication()).clearblogContext();
    }

    /**
     * Idles and sleeps 50 ms up to 200 times, about ten seconds, until done holds, then idles once
     * more. It returns even if done never holds.
     */
    static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void forgetTabs() {
        // The list is static and stays between tests. The first test expects exactly two ids, and
        // the second adds its own.
        MevoBlogMainActivity_Fragment.tabIdsForDrafts.clear();
    }

    @Test
    public void theBlogHomeShowsTheServersTabsAndADraftsCategoryComesFromItsCategoryTabs() throws Exception {
        StubServer.start();
        // Three tabs, two of type Category. The recent tab is skipped, so the expected draft list
        // is t1 then t3, in seeded order.
        Seed.insert("blogTabs", "tabId", "t1", "tabTitle", "Fitness", "tabType", "Category");
        Seed.insert("blogTabs", "tabId", "t2", "tabTitle", "Recent", "tabType", "recent");
        Seed.insert("blogTabs", "tabId", "t3", "tabTitle", "Food", "tabType", "Category");
        // Each category belongs to one tab; these two belong to the two Category tabs.
        Seed.insert("blogCategories", "category_id", "c1", "category_title", "Running", "tab_id", "t1");
        Seed.insert("blogCategories", "category_id", "c2", "category_title", "Salads", "tab_id", "t3");
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        new AuthorisedPreference(home).setString("megobasekey", "https://api.example/");

        // the blog home learns the category tabs a draft can go to
        new MevoBlogManager(home).callMevoBlogs();
        // The home's started intent is taken from Robolectric's record and built by hand.
        MevoBlogMainActivity blogs = Robolectric.buildActivity(MevoBlogMainActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        waitFor(() -> MevoBlogMainActivity_Fragment.tabIdsForDrafts.size() == 2);
        assertEquals(Arrays.asList("t1", "t3"), MevoBlogMainActivity_Fragment.tabIdsForDrafts);
        TabLayout tabs = blogs.findViewById(R.id.blog_tabs_community);
        // The tab bar shows all three tabs whatever their type, in seeded order, with Recent
        // second.
        assertEquals(3, tabs.getTabCount());
        assertEquals("Recent", tabs.getTabAt(1).getText().toString());

        BlogUploadActivity upload = Robolectric.buildActivity(BlogUploadActivity.class).setup().get();
        final View chooser = upload.findViewById(R.id.categoryFrameLayout);
        // The chooser gets its click listener only after setup, so the test waits for the listener
        // rather than for a fixed time.
        waitFor(() -> chooser.hasOnClickListeners());
        chooser.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = dialog.getListView();
        // Running from t1 and Salads from t3, in that order.
        assertEquals(2, items.getAdapter().getCount());
        assertEquals("Running", items.getAdapter().getItem(0));
        // Position 1 picks Salads, which the screen then shows as the chosen category.
        items.performItemClick(null, 1, 1);
        assertEquals("Salads", ((TextView) upload.findViewById(R.id.categoryText)).getText().toString());
    }

    /** A gallery whose picture has a size but no file path, as a cloud-backed picture has. */
    public static class CloudGallery extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Answers any query with one row: size 1024 and a null file path.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(new String[]{OpenableColumns.SIZE, MediaStore.Images.Media.DATA});
            c.addRow(new Object[]{1024L, null});
            return c;
        }
        @Override public String getType(Uri uri) { return "image/jpeg"; }
        /**
         * Writes are not needed by the test and change nothing.
         */
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void aPictureWithoutAFilePathIsNotAttachedAndTheDraftStaysOpen() throws Exception {
        StubServer.start();
        new AuthorisedPreference(RuntimeEnvironment.getApplication()).setString("megobasekey", "https://api.example/");
        Seed.insert("blogCategories", "category_id", "c1", "category_title", "Running", "tab_id", "t1");
        // Filled directly, so the upload screen loads the categories of t1 without the blog home
        // being opened.
        MevoBlogMainActivity_Fragment.tabIdsForDrafts.add("t1");
        // Registered under the authority of the picked URI below, so resolving that URI reaches
        // this provider.
        Robolectric.setupContentProvider(CloudGallery.class, "cloud.gallery");
        BlogUploadActivity upload = Robolectric.buildActivity(BlogUploadActivity.class).setup().get();
        final View chooser = upload.findViewById(R.id.categoryFrameLayout);
        waitFor(() -> chooser.hasOnClickListeners());

        upload.findViewById(R.id.uploadText).performClick();
        Intent pick = shadowOf(upload).getNextStartedActivityForResult().intent;
        // Returns the picked picture as a successful result of the gallery request.
        shadowOf(upload).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://cloud.gallery/images/1")));
        shadowOf(Looper.getMainLooper()).idle();
        // The draft stays open, and the image list stays hidden because no picture was attached.
        assertFalse(upload.isFinishing());
        assertEquals(View.GONE, upload.findViewById(R.id.blogImagesRecyclerView).getVisibility());
    }
}
