/*
 * Picks one blog per calendar day from the home configuration and hands it to a TodayBlogCallback.
 * fetchHomeConfig takes the configuration from the preference cache, or from BlogServiceHandler
 * when the cache is empty or the stored blog version differs from the one in AuthorisedPreference,
 * and records today's date. It then passes the response to setBlogOfTheDay along with whether the
 * previous run fell on the same day. setBlogOfTheDay merges the blogs of every config entry into
 * one list and uses the stored BLOGCOUNT position to choose one, advancing that position once per
 * new day. clearContect drops the held context references.
 */
package com.fenririx.app.blogoftheday;

import android.content.Context;

import com.google.gson.Gson;
import com.syrofen.megoauth.AuthorisedPreference;
import com.syrofen.megoauth.MegoAuthorizer;
import com.fenririx.app.bean.incoming.Blogs;
import com.fenririx.app.bean.incoming.GetHomePageResponse;
import com.fenririx.app.bean.incoming.HomeBlogs;
import com.fenririx.app.bean.outgoing.GetHomeConfigRequest;
import com.fenririx.app.blogpreference.BlogPreference;
import com.fenririx.app.blogutil.DataFetcher;
import com.fenririx.app.megoblogs.BlogServiceHandler;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BlogOfTheDay {

    /**
     * Set by fetchHomeConfig and read again inside the server callback, so the callback sees
     * whatever clearContect has left in it.
     */
    WeakReference<Context> contextWeakReference;
    /**
     * Set on each setBlogOfTheDay call and used only within that call for preference access.
     */
    WeakReference<Context> contextWeakBlogOftheday;
    MegoAuthorizer megoAuthorizer;
    /**
     * Written only by the server callback; the cached branch uses a local of the same name
     * instead.
     */
    GetHomePageResponse homePageResponse;

    /**
     * isInstance is not read. Results go to todayBlogCallback rather than being returned; on the
     * cached branch a Gson parse failure is not caught here and reaches the caller.
     */
    public void fetchHomeConfig(final Context context, final boolean isInstance, final TodayBlogCallback todayBlogCallback){

        contextWeakReference = new WeakReference<>(context);
        System.out.println("BlogOfTheDay.fetchHomeConfig data commit arr check one ");
        megoAuthorizer=new MegoAuthorizer(contextWeakReference.get());
        // cachedConfig is read under a literal key, not HOMECONFIG; "NA" means
        // nothing is cached. Both reads happen before the version check and before BLOGDATE is
        // rewritten, so predatetext is the date of the previous run.
        String cachedConfig  = BlogPreference.getInstance(contextWeakReference.get()).getPrefString("blog_homeConfig_response_new", "NA");
        final String predatetext  = BlogPreference.getInstance(contextWeakReference.get()).getPrefString(BlogPreference.BLOGDATE, "NA");
        // Uses the default time zone, so the day changes at local midnight, and dates are compared
        // as plain strings.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        final String currentdate = sdf.format(new Date());
        AuthorisedPreference signupPreferences = new AuthorisedPreference(contextWeakReference.get());
        System.out.println("BlogOfTheDay.fetchHomeConfig blog main Version "+BlogPreference.getInstance(contextWeakReference.get()).getPrefString(BlogPreference.BLOGVERSION,"NA"));
        System.out.println("BlogOfTheDay.fetchHomeConfig auth main Version "+signupPreferences.getString("megoblogversionkey"));
        // A mismatch between the stored BLOGVERSION and the auth-side version empties the cached
        // configuration, which forces the server branch, and stores the auth-side version as the
        // new BLOGVERSION.
        if (!BlogPreference.getInstance(contextWeakReference.get()).getPrefString(BlogPreference.BLOGVERSION,"NA").equalsIgnoreCase(signupPreferences.getString("megoblogversionkey"))){
            BlogPreference.getInstance(contextWeakReference.get()).setPrefString("blog_homeConfig_response_new", "NA");
            cachedConfig = "NA";
            BlogPreference.getInstance(contextWeakReference.get()).setPrefString(BlogPreference.BLOGVERSION, signupPreferences.getString("megoblogversionkey"));
        }
        if(cachedConfig.equalsIgnoreCase("NA")) {
            // The request carries the authorizer's dummy token. dataFetched reads
            // contextWeakReference from the field again; if clearContect has nulled it first, the
            // resulting exception is caught and reported as ErrorData.
            BlogServiceHandler.getInstance(contextWeakReference.get()).fetchBlogHomeConfigOftheday(contextWeakReference.get(), new GetHomeConfigRequest(contextWeakReference.get(), megoAuthorizer.getDummyToken(contextWeakReference.get())), new DataFetcher() {
                @Override
                public void dataFetched(boolean success, Object resultData) {
                    try {
                        if (success) {
                            // BLOGDATE is written before the response is checked, so even an empty
                            // response marks today as seen, and a later call today takes the
                            // same-day path.
                            BlogPreference.getInstance(contextWeakReference.get()).setPrefString(BlogPreference.BLOGDATE, currentdate);
                            // A resultData of another type throws ClassCastException, which the
                            // catch turns into ErrorData; a null result goes on to
                            // setBlogOfTheDay, which reports ErrorData.
                            homePageResponse = (GetHomePageResponse) resultData;
                            System.out.println("BlogHomePage.dataFetched homePageResponse "+homePageResponse);
                            if (homePageResponse != null && homePageResponse.homePageConfigArrayList != null && !homePageResponse.homePageConfigArrayList.isEmpty()) {
                                System.out.println("BlogOfTheDay.fetchHomeConfig from server date check "+predatetext+" current "+currentdate);
                            }
                            // predatetext is the date from before this run, so a mismatch means
                            // this is the first call today and the rotation advances, while a
                            // match replays today's blog.
                            if(!predatetext.equalsIgnoreCase(currentdate)){
                                setBlogOfTheDay(homePageResponse, contextWeakReference.get(), todayBlogCallback, false);
                            }else {
                                setBlogOfTheDay(homePageResponse, contextWeakReference.get(), todayBlogCallback, true);
                            }
                        } else {
                            todayBlogCallback.ErrorData();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        todayBlogCallback.ErrorData();
                    }
                }
            });
        } else {
            System.out.println("BlogOfTheDay.fetchHomeConfig from preference config is "+cachedConfig);
            // Gson rebuilds the response from the cached JSON; a malformed string throws out of
            // this method, since this branch has no catch.
            final GetHomePageResponse homePageResponse = new Gson().fromJson(cachedConfig, GetHomePageResponse.class);
            BlogPreference.getInstance(contextWeakReference.get()).setPrefString(BlogPreference.BLOGDATE, currentdate);

            System.out.println("BlogOfTheDay.fetchHomeConfig from preference date check "+predatetext+" current "+currentdate);
            // An empty config list is rejected here, before setBlogOfTheDay is called.
            if (homePageResponse != null && homePageResponse.homePageConfigArrayList != null && homePageResponse.homePageConfigArrayList.size() > 0) {
                System.out.println("BlogOfTheDay.fetchHomeConfig have data ");
                if(!predatetext.equalsIgnoreCase(currentdate)){
                    setBlogOfTheDay(homePageResponse, contextWeakReference.get(), todayBlogCallback, false);
                }else {
                    setBlogOfTheDay(homePageResponse, contextWeakReference.get(), todayBlogCallback, true);
                }
            }else {
                System.out.println("BlogOfTheDay.fetchHomeConfig no data found !");
                todayBlogCallback.ErrorData();
            }
        }
    }

    /**
     * Does not touch BLOGDATE; the caller works out isdateEqual from the date stored before it
     * rewrote BLOGDATE.
     */
    private void setBlogOfTheDay(GetHomePageResponse pageResponse, Context context, TodayBlogCallback todayBlogCallback, boolean isdateEqual){

        contextWeakBlogOftheday = new WeakReference<>(context);
        // With a null response or list, ErrorData is called.
        if(pageResponse != null && pageResponse.homePageConfigArrayList != null) {
            List<HomeBlogs> blogsList = new ArrayList<>();
            // Blogs are taken in config order, then list order, so the rotation index runs across
            // all sections; for example, sections of 2 and 3 blogs give indices 0 to 4.
            for(int i=0;i<pageResponse.homePageConfigArrayList.size(); i++){
                if (pageResponse.homePageConfigArrayList.get(i).homeBlogsArrayList != null){
                    blogsList.addAll(pageResponse.homePageConfigArrayList.get(i).homeBlogsArrayList);
                }else {
                    System.out.println("BlogOfTheDay.setBlogOfTheDay blog inside data is null ");
                }
            }
            // BLOGCOUNT holds the index to show on the next new day, and reads as 0 when it has
            // never been written.
            int prevcount = BlogPreference.getInstance(contextWeakBlogOftheday.get()).getPrefInt(BlogPreference.BLOGCOUNT, 0);
            if (blogsList.size() > 0) {
                // the stored position may be past the end when the list got shorter
                if (prevcount >= blogsList.size()) {
                    prevcount = 0;
                }
                if (isdateEqual) {
                    // the stored position already points past the blog shown earlier today
                    prevcount = (prevcount == 0 ? blogsList.size() : prevcount) - 1;
                }
                // With three blogs and a stored count of 2 on a new day, index 2 is shown and 0 is
                // stored; a later call that day turns 0 into 3 - 1 = 2 and shows index 2 again
                // without writing anything.
                HomeBlogs blogDataFromServer = blogsList.get(prevcount);
                System.out.println("BlogOfTheDay.setBlogOfTheDay count " +(blogsList.size()-1) +" prevcount " + prevcount);
                // The index wraps to 0 after the last blog, and only on a new day, so a later
                // call on the same day shows the same blog.
                if (blogsList.size()-1 == prevcount && !isdateEqual) {
                    BlogPreference.getInstance(contextWeakBlogOftheday.get()).setPrefInt(BlogPreference.BLOGCOUNT, 0);
                }else {
                    // On a new day with a stored count of 1, index 1 is shown and 2 is stored.
                    if (!isdateEqual) {
                        BlogPreference.getInstance(contextWeakBlogOftheday.get()).setPrefInt(BlogPreference.BLOGCOUNT, prevcount + 1);
                    }
                }
                //call Interface back the data
                Blogs blogData = new Blogs();
                blogData.blogId = blogDataFromServer.blog_id;
                blogData.categoryId = blogDataFromServer.category_id;
                blogData.blogImage = blogDataFromServer.image;
                blogData.blogTitle = blogDataFromServer.title;
                blogData.blogAuthor = blogDataFromServer.author_name;
                blogData.author_id = blogDataFromServer.author_id;
                blogData.blogDate = blogDataFromServer.created;
                blogData.blogDescription = blogDataFromServer.description;
                blogData.isFavourite = blogDataFromServer.is_favourite;
                blogData.noOfComments = blogDataFromServer.total_comments;
                blogData.total_likes = blogDataFromServer.total_likes;
                todayBlogCallback.SucessData(blogData);
            }else {
                todayBlogCallback.ErrorData();
            }

        }else {
            System.out.println("BlogOfTheDay.setBlogOfTheDay home response is null ");
            todayBlogCallback.ErrorData();
        }
    }

    /**
     * Sizes the buffer from available() and fills it with a single read before decoding it as
     * UTF-8; on an IOException the trace is printed and null is returned instead of text.
     */
    public String loadJSONFromAsset(final Context context) {
        String json = null;
        try {
            InputStream is = context.getAssets().open("runblog.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    /**
     * Calls clearblogContext on BlogServiceHandler first, then clears and nulls both references.
     * Any exception is printed and swallowed, so if the handler call throws, for example because
     * contextWeakReference was never set, both references are left as they were.
     */
    public void clearContect() {

        try {

            BlogServiceHandler.getInstance(contextWeakReference.get()).clearblogContext();

            if (contextWeakReference != null) {

                contextWeakReference.clear();
                contextWeakReference = null;
            }

            if (contextWeakBlogOftheday != null) {
                contextWeakBlogOftheday.clear();
                contextWeakBlogOftheday = null;
            }

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

}
