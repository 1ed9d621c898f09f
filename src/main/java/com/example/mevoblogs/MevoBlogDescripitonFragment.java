/*
 * Shows the detail screen for one blog post. onCreate reads the post or its id from the fragment
 * arguments. onCreateView binds the views and starts fetchBlogDesciption. When the service
 * answers, its callback stores the GetBlogsDescpResponse in blogsDescpResponse and fills the
 * screen in a fixed order: social stripe, comment section, body and header, custom fields,
 * segments, then breadcrumb. Every render method reads blogsDescpResponse without a null check, so
 * they run only from that callback. setCommentSection also needs the socialStripeBlogs that
 * setSocial builds just before it. The public processExternalOuter and callDeeplink build external
 * link buttons and route their deep links.
 */
package com.example.mevoblogs;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.CardView;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.mevoblogs.social.Social;
import com.example.mevoblogs.social.SocialCompleteListiner;
import com.example.mevoblogs.social.SocialStripeBlogs;
import com.google.gson.Gson;
import com.syrofen.megosegment.MegoSegmentConfig;
import com.syrofen.megosegment.MegoSegmentSDK;
import com.syrofen.megosegment.homepage.SegmentUtility;
import com.syrofen.megosegment.segment.bean.MecomMainView;
import com.syrofen.megosegment.util.Utility;
import com.fenririx.app.bean.incoming.BlogExternalSegment;
import com.fenririx.app.bean.incoming.Blogs;
import com.fenririx.app.bean.incoming.BreadCrumb;
import com.fenririx.app.bean.incoming.GetBlogsDescpResponse;
import com.fenririx.app.blogutil.BlogUtility;
import com.fenririx.app.blogutil.DataFetcher;
import com.fenririx.app.blogutil.FlowLayout;
import com.fenririx.app.megoblogs.BlogServiceHandler;
import com.fenririx.app.megoblogs.customfield.BlogAddCustomField;
import com.fenririx.app.megoblogs.customfield.bean.GetFieldsData;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;

import seltadex.app.com.mego_social_comment.fragment.CommentBlogFragment;

public class MevoBlogDescripitonFragment extends Fragment {

    LinearLayout socialLayout;
    SocialStripeBlogs socialStripeBlogs;
    private View view;
    private LinearLayout viewPagerContainer,segment_fieldlayout,custom_fieldlayout,center_external,uper_external,similarLl,bottom_external;
    private Context context;
    private TextView maintitel, author, date, address;
    private ImageView blogImage, authorIcon;
    private FlowLayout tagsLl;
    private LinearLayout parentLinearLayout;
    private LinearLayout tagsRootll;
    CardView ff_blog_image;
    private LayoutInflater layoutInflater;
    private NestedScrollView  nestedScrollView;
    private Gson gson;
    private String blogID;
    /**
     * Null until a fetch succeeds, and set back to null when a fetch reports failure. The render
     * methods and the click listeners they install all read this field, the listeners at click
     * time.
     */
    private GetBlogsDescpResponse blogsDescpResponse;
    private LinearLayout authorLl;
    TextView category_breadcrum,instance_breadcrum,blogtitelbreadcrum, homeBreadcrum;
    private WebView blogDes;
    private LinearLayout breadcrum;
    /**
     * Either the list item passed in under "blog_list_key", or an empty Blogs when only an id was
     * passed. After onCreate only blogAuthor and author_address are read from it, so with an
     * id-only start the author text comes from whatever the empty Blogs holds.
     */
    private Blogs blog;
    private MevoBlogManager mevoBlogManager;
    /**
     * Read from the arguments, where Bundle.getBoolean gives false if the key is absent, and
     * passed on unchanged to the comment fragment.
     */
    private boolean fromSocial = false;
    private Target bannerTarget;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is used with no null check below, so the fragment must be created with an
        // arguments bundle or onCreate throws.
        context = getActivity();
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        blog= (Blogs) getArguments().getSerializable("blog_list_key");
        System.out.println("MevoBlogDescripitonFragment.onCreate123 just check  "+blog);
        // No serialized post was passed, so the id must come from the "blogId" string argument.
        // The empty Blogs keeps later reads of blog from throwing.
        if(blog==null)
        {
            blog=new Blogs();
            blogID = getArguments().getString("blogId");
            System.out.println("MevoBlogDescripitonFragment.onCreate+ 1   "+ blogID);
        }else
        {
            blogID=blog.blogId;
            System.out.println("MevoBlogDescripitonFragment.onCreate+ 2   "+ blogID);
        }
        fromSocial = getArguments().getBoolean("fromSocial");
        gson=new Gson();

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Each call inflates a fresh layout and starts a new fetch, so a recreated view asks the
        // service again instead of reusing an earlier response.
        view = inflater.inflate(R.layout.mevo_blog_desc, container, false);
        // initViews must run before the fetch, because the fetch callback writes into the fields
        // it assigns.
        initViews();
        // Created before the fetch because the tag click listeners set up in setTagsView call it.
        mevoBlogManager =  new MevoBlogManager(getActivity());

        fetchBlogDesciption();
        return view;
    }

    private void initViews() {
        blogDes=(WebView)view.findViewById(R.id.blogDes);
        parentLinearLayout = (LinearLayout) view.findViewById(R.id.parentLinearLayout);
        viewPagerContainer = (LinearLayout) view.findViewById(R.id.viewPagerContainer);
        custom_fieldlayout = (LinearLayout) view.findViewById(R.id.custom_fieldlayout);
        segment_fieldlayout = (LinearLayout) view.findViewById(R.id.segment_fieldlayout);
        uper_external=(LinearLayout) view.findViewById(R.id.uper_external);
        center_external=(LinearLayout) view.findViewById(R.id.center_external);
        bottom_external=(LinearLayout) view.findViewById(R.id.bottom_external);
        authorLl = (LinearLayout) view.findViewById(R.id.authorLl);
        tagsLl = (FlowLayout) view.findViewById(R.id.tagsLl);
        tagsRootll = (LinearLayout) view.findViewById(R.id.tagsRootll);
        ff_blog_image=(CardView) view.findViewById(R.id.ff_blog_image);
        authorIcon = (ImageView) view.findViewById(R.id.authorIcon);
        blogImage = (ImageView) view.findViewById(R.id.blogImage);
        nestedScrollView=(NestedScrollView)view.findViewById(R.id.nestedScrollView);
        author = (TextView) view.findViewById(R.id.author);
        date = (TextView) view.findViewById(R.id.date);
        maintitel = (TextView) view.findViewById(R.id.maintitel);
        address = (TextView) view.findViewById(R.id.address);
        similarLl =(LinearLayout)view.findViewById(R.id.similarLl);
        category_breadcrum=(TextView) view.findViewById(R.id.category_breadcrum);
        instance_breadcrum=(TextView) view.findViewById(R.id.instance_breadcrum);
        blogtitelbreadcrum=(TextView) view.findViewById(R.id.blogtitelbreadcrum);
        homeBreadcrum=(TextView)view.findViewById(R.id.homeBreadcrum);
        breadcrum=(LinearLayout)view.findViewById(R.id.breadcrum);
        socialLayout = (LinearLayout) view.findViewById(R.id.social);
    }

    private void setSocial() {

        // A missing breadCrumb, category or instance passes a null box id, as setBreadcrumBlog
        // allows for.
        BreadCrumb crumb = blogsDescpResponse.breadCrumb;
        socialStripeBlogs = new SocialStripeBlogs(context, blogID, crumb != null && crumb.category != null ? crumb.category.boxid : null, crumb != null && crumb.instance != null ? crumb.instance.boxid : null);
        // The social stripe is driven by a one-item list holding a Blogs with only blogId set.
        // When its data arrives, the callback inflates the stripe into socialLayout and binds it
        // as position 0.
        ArrayList<Blogs> postalServicesListt = new ArrayList<>();
        Blogs blog = new Blogs();
        blog.blogId = blogID;
        postalServicesListt.add(blog);
        socialStripeBlogs.setSocialPostalData(postalServicesListt, new SocialCompleteListiner() {
            @Override
            public void OnDataFetched() {
                Social social = socialStripeBlogs.onCreateView(socialLayout);
                socialStripeBlogs.onBindView(social, 0);
            }
        });
    }

    /**
     * Reads socialStripeBlogs, so it must run after setSocial; called earlier, the field is still
     * null and this throws.
     */
    private void setCommentSection() {

        // The comment fragment replaces whatever is in similarLl. It is added through the child
        // fragment manager, so it follows this fragment's lifecycle. The answer may come after the
        // state was saved; a screen restored without it fetches and adds it again.
        if (socialStripeBlogs.isSocialConfiguredOnCategory) {
            System.out.println("MevoBlogDescripitonFragment.setCommentSection commentsessioncalled");
            CommentBlogFragment mot = new CommentBlogFragment();
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            Bundle bundle = new Bundle();
            bundle.putString("postid", blogID);
            bundle.putString("cubeid", blogsDescpResponse.category_id);
            bundle.putBoolean("userapplicable", true);
            bundle.putBoolean("fromSocial", fromSocial);
            mot.setArguments(bundle);
            transaction
                    .replace(R.id.similarLl, mot)
                    .setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            transaction.commitAllowingStateLoss();

        }

    }

    /**
     * Asks BlogServiceHandler for the post with id blogID. The answer comes back through the
     * DataFetcher callback with a status flag and an untyped result object.
     */
    private void fetchBlogDesciption() {
        System.out.println("fetchBlogDesciption context -- "+context);
        System.out.println("fetchBlogDesciption context --1 "+blogID);
        BlogServiceHandler.getInstance(getActivity()).fetchBlogDescription(getActivity(), new DataFetcher() {
            @Override
            public void dataFetched(boolean status, Object object) {
                System.out.println("MevoBlogDescripitonFragment.dataFetched  222222    ");
                // The answer can arrive after the fragment has been removed. Returning here keeps
                // the render methods from touching a detached activity and views.
                if (!isAdded()) {
                    return;
                }
                if (status) {
                    System.out.println("MevoBlogDescripitonFragment.dataFetched  333333    ");
                    // If the object is not a GetBlogsDescpResponse, the cast fails and is only
                    // printed. blogsDescpResponse then keeps its earlier value, which on a first
                    // fetch is null, so nothing is rendered.
                    try {
                        blogsDescpResponse = (GetBlogsDescpResponse) object;
                        System.out.println("dataFetched fetch" + blogsDescpResponse);
                    } catch (Exception e) {
                        System.out.println("dataFetched Exception "+e);
                        e.printStackTrace();
                    }
                    if (blogsDescpResponse != null) {

                        // Order matters here: setCommentSection reads the socialStripeBlogs
                        // created by setSocial. The remaining calls each fill their own container
                        // from the same response.
                        setSocial();
                        setCommentSection();
                        setBlogView();
                        addDetailFragField();
                        initSegments();
                        setBreadcrumBlog();
                    }


                } else {
                    // A failed fetch clears the response and leaves the views as inflated, with no
                    // error shown.
                    System.out.println("dataFetched not fetched");
                    blogsDescpResponse = null;
                }


            }
        }, blogID);

    }



    /**
     * Adds one inflated button for each entry in blogsDescpResponse.external. All buttons go into
     * the same container, picked by the single details.placement value and not by each entry. It
     * needs a loaded response with non-null external and details lists.
     */
    public void processExternalOuter( )
    {
        int buttonId = 0;
        for ( final BlogExternalSegment blogExternalSegment : blogsDescpResponse.external)
        {
            System.out.println("processExternalOuter check value for external ");
            View mView = View.inflate(context, R.layout.blog_external_segment_new, null);
            ImageButton imageButton =(ImageButton)mView.findViewById(R.id.facebook_id);

            // A remote icon URL wins. Otherwise one of five built-in drawables is chosen by a
            // case-insensitive match on field_name. Any other name leaves the button with no
            // image.
            if(Utility.isValid(blogExternalSegment.field_icon))
            {
                Utility.makeImageRequest_pinterest(imageButton, blogExternalSegment.field_icon, context.getApplicationContext(), Utility.getWidth(context), (int) context.getResources().getDimension(R.dimen.megosegment_segment_external), 1, (int) context.getResources().getDimension(R.dimen.megosegment_5), 0);

            }
            else if(BlogUtility.isValid(blogExternalSegment.field_name))
            {
                if (blogExternalSegment.field_name.equalsIgnoreCase("facebook"))
                {
                    imageButton.setImageResource(R.drawable.megoblog_facebook);
                }
                else if(blogExternalSegment.field_name.equalsIgnoreCase("linkedin"))
                {
                    imageButton.setImageResource(R.drawable.megoblog_linkedin);
                }
                else if(blogExternalSegment.field_name.equalsIgnoreCase("pinterest"))
                {
                    imageButton.setImageResource(R.drawable.megoblog_pinterest);
                }
                else if(blogExternalSegment.field_name.equalsIgnoreCase("twitter"))
                {
                    imageButton.setImageResource(R.drawable.megoblog_twitter);
                }
                else if(blogExternalSegment.field_name.equalsIgnoreCase("googleplus"))
                {
                    imageButton.setImageResource(R.drawable.megoblog_googleplus);
                }

            }
            // Only a valid deeplink does anything on click. Links containing "http" are opened as
            // a URI, and all others go through callDeeplink with the entry's field_name.
            imageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    if(Utility.isValid(blogExternalSegment.deeplink))
                    {
                        if(blogExternalSegment.deeplink.contains("http"))
                        {
                            Intent i = new Intent();
                            i.setData(Uri.parse(blogExternalSegment.deeplink));
                            // context is the hosting activity. The intent carries only a data URI
                            // and no action, plus the new-task flag.
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(i);

                        }
                        else {

                            callDeeplink(context,blogExternalSegment.deeplink,blogExternalSegment.field_name);
                        }
                    }
                }
            });
            // "top", "middle" and "bottom" pick the upper, center and bottom containers, and any
            // other valid value falls back to bottom. If placement is not valid, the inflated view
            // is added nowhere and the button never shows.
            if(BlogUtility.isValid(blogsDescpResponse.details.placement))
            {
                switch (blogsDescpResponse.details.placement) {
                    case "top":
                        uper_external.addView(mView);
                        break;
                    case "middle":
                        center_external.addView(mView);
                        break;
                    case "bottom":
                        bottom_external.addView(mView);
                        break;
                    default:
                        bottom_external.addView(mView);
                        break;
                }
            }

            if(buttonId>18){
                buttonId=0;
            }
            buttonId++;
        }
    }

    /**
     * The breadcrumb bar shows only when the response has a breadCrumb. A breadCrumb with a null
     * category or instance makes the setText calls throw inside the try; the bar stays visible,
     * but later texts and all three click listeners are never set.
     */
    private void setBreadcrumBlog() {

        if (blogsDescpResponse.breadCrumb != null) {
            breadcrum.setVisibility(View.VISIBLE);
            try {
                category_breadcrum.setText(blogsDescpResponse.breadCrumb.category.name);
                instance_breadcrum.setText(blogsDescpResponse.breadCrumb.instance.name);
                blogtitelbreadcrum.setText(blogsDescpResponse.title);
                // Each listener reads blogsDescpResponse when clicked, not when set. A later fetch
                // that replaces or clears the field changes what a click opens, or makes it throw.
                category_breadcrum.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent in = new Intent(context, MevoBlogListActivity.class);
                        // The list screen is opened in category mode with the category box id. Tag
                        // and profile are passed as the "NA" placeholder.
                        in.putExtra("blog_type_key", "category");
                        in.putExtra("blog_category_id_key", blogsDescpResponse.breadCrumb.category.boxid);
                        in.putExtra("blog_tag_key", "NA");
                        in.putExtra("profile_id_key", "NA");
                        in.putExtra("blog_title_key", blogsDescpResponse.breadCrumb.category.name);
                        startActivity(in);
                    }
                });
                instance_breadcrum.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent in = new Intent(getContext(), MevoCategory.class);
                        in.putExtra("tabId", blogsDescpResponse.breadCrumb.instance.boxid);
                        startActivity(in);
                    }
                });
                homeBreadcrum.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(getActivity(), BlogMainActivityNew.class);
                        getActivity().startActivity(i);

                    }
                });
            }catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        else{
            breadcrum.setVisibility(View.GONE);
        }
    }

    /**
     * Segments are built only when the response has at least one. The segment SDK gets the scroll
     * view and the shared theme id, and hands each finished view to onDone, which appends it to
     * segment_fieldlayout.
     */
    private void initSegments() {

        if(blogsDescpResponse.segments!=null && blogsDescpResponse.segments.size()>0)
        {
            // The segment config is built with store id "NA" before getSegemnt is called, on every
            // render that has segments.
            new MegoSegmentConfig.Builder(getActivity()).setStoreId("NA").build();
            MegoSegmentSDK.getSegemnt(getActivity(), blogsDescpResponse.segments, nestedScrollView, new MegoSegmentSDK.ISegmentPage() {
                @Override
                public void onDone(View view) {
                    segment_fieldlayout.addView(view);

                    System.out.println("MegoBaseTheme21Basic.onDone get view from segment" + view);

                }

                @Override
                public void onFailure(String message) {

                }

            },SegmentUtility.themeId);

        }


    }

    /**
     * Custom fields are rendered only when the response has a custom block with a non-empty fields
     * list. The built view uses both that block and the getFieldsData styling.
     */
    private void addDetailFragField() {

        if(blogsDescpResponse.custom!=null && blogsDescpResponse.custom.fields!=null && blogsDescpResponse.custom.fields.size()>0)
        {
            View view=new BlogAddCustomField(getActivity()).getCustomFields(blogsDescpResponse.custom, blogsDescpResponse.getFieldsData);
            custom_fieldlayout.addView(view);

        }

    }

    /**
     * Fills the banner image, the HTML body, the author row, the date, the title and address, then
     * the title styling and the tags. A styling failure is caught inside, so setTagsView still
     * runs after it.
     */
    private void setBlogView() {
        setViewPager();
        // The body WebView is shown only for a valid description and hidden otherwise by the
        // matching check further down. The two checks together cover both cases.
        if (BlogUtility.isValid(blogsDescpResponse.blog_description))
        {
            blogDes.setVisibility(View.VISIBLE);
            BlogUtility.setWebViewHtml(blogDes, blogsDescpResponse.blog_description, parentLinearLayout);
        }

        System.out.println("MevoBlogDescripitonFragment.setBlogView 1111 "+blogsDescpResponse);
        // The author id is copied into a final local so the click listener can use it. The author
        // name comes from the passed-in blog, not from the response.
        final String profileId = blogsDescpResponse.authorId;
        author.setText(blog.blogAuthor);
        if (!BlogUtility.isValid(blogsDescpResponse.blog_description))
        {
            blogDes.setVisibility(View.GONE);

        }
        if(BlogUtility.isValid(blogsDescpResponse.authorImage)) {
            Picasso.with(context).load(blogsDescpResponse.authorImage).into(authorIcon);
        }
        date.setText(BlogUtility.parseDateToddMMyyyy(blogsDescpResponse.date));
        authorLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(context,MevoAuthorDescription.class);
                in.putExtra("profileId",profileId);
                context.startActivity(in);
            }
        });
        maintitel.setText(blogsDescpResponse.title);
        address.setText(blogsDescpResponse.address);
        System.out.println("MevoBlogDescripitonFragment.setBlogView author address "+blog.author_address);

        // Title styling is applied in order: color, size, bold, length limit, alignment,
        // background. A missing field or bad value at any step throws, and the catch skips every
        // step after it, leaving the defaults.
        try {
            GetFieldsData data = blogsDescpResponse.getFieldsData;
            // The color code is stored without its leading "#". Color.parseColor accepts RRGGBB or
            // AARRGGBB, and anything else throws into the catch.
            maintitel.setTextColor(Color.parseColor("#"+data.title.fontColor));
            // The size arrives as pixels such as "24px". It is parsed as an integer, divided by
            // the display density, and doubled as an sp size. For example, "24px" at density 3.0
            // gives 8, and the title is set to 16sp. A non-integer value like "24.5px" throws.
            float fontSize = Integer.parseInt(data.title.customFontType.replace("px","").trim()) / context.getResources().getDisplayMetrics().density;
            maintitel.setTextSize(fontSize * 2);
            if (data.title.isFontBold.equalsIgnoreCase("1")) {
                maintitel.setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                maintitel.setTypeface(Typeface.DEFAULT);
            }

            maintitel.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Integer.parseInt(data.title.characterMaxLimit))});

            // Only "left" and "center" are matched. Any other value, including an empty one,
            // right-aligns the title.
            if (data.title.textAlignment.equalsIgnoreCase("left")) {
                maintitel.setGravity(Gravity.LEFT);
            } else if (data.title.textAlignment.equalsIgnoreCase("center")) {
                maintitel.setGravity(Gravity.CENTER);
            } else {
                maintitel.setGravity(Gravity.RIGHT);
            }
            // Title background
            if (data.title.backgroundColor.equalsIgnoreCase("yes")) {
                maintitel.setBackgroundColor(Color.parseColor("#"+data.title.backgroundColorCode));
            } else {
                maintitel.setBackgroundColor(Color.WHITE);
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        setTagsView();
    }

    /**
     * Each tag becomes one inflated card in the flow layout, with its text padded by a space on
     * each side. The whole row is hidden when the response has no tags.
     */
    private void setTagsView() {
        if (blogsDescpResponse.blogDetailTags != null && !blogsDescpResponse.blogDetailTags.isEmpty()) {
            tagsRootll.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT); // Width , height
            params.setMargins(3, 10, 10, 10); // left, top, right, bottom
            for (int i = 0; i < blogsDescpResponse.blogDetailTags.size(); i++) {
                View mobileCard = LayoutInflater.from(getActivity()).inflate(R.layout.card_text_blog_detail, null);
                TextView customtext = (TextView) mobileCard.findViewById(R.id.customtext_tag1);
                customtext.setText(" " + blogsDescpResponse.blogDetailTags.get(i).tag + " ");
                // The loop index is copied into a final local so each card's listener looks up its
                // own tag when clicked.
                final int finalI = i;
                mobileCard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Opens the blog list in tag mode with the tag's id and name. Category
                            // and profile are passed as "NA". Any failure in the call is only
                            // printed.
                            mevoBlogManager.callMevoBlogListActivity("tag", "NA", blogsDescpResponse.blogDetailTags.get(finalI).tagId, "NA", blogsDescpResponse.blogDetailTags.get(finalI).tag);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });


                tagsLl.addView(mobileCard);
            }

        } else {
            tagsRootll.setVisibility(View.GONE);
        }
    }

    /**
     * Number of rows needed at four tags per row, rounded up: 8 tags give 2 rows, 9 give 3, and 0
     * gives 0.
     */
    private int getNoOfRowsIntags(int noOfTags) {
        if (noOfTags % 4 == 0) {
            return noOfTags / 4;
        } else {
            return (noOfTags / 4) + 1;
        }
    }


    /**
     * Only one banner image is ever shown. The pager container is hidden and the first URL in
     * blog_image is loaded into blogImage.
     */
    private void setViewPager() {
        viewPagerContainer.setVisibility(View.GONE);
        blogImage.setVisibility(View.VISIBLE);
        // With no blog images but a valid profile image, the profile URL is appended to the
        // response's own list, creating the list if needed, and used as the banner. With neither,
        // nothing is loaded and blogImage stays visible but empty.
        if ((blogsDescpResponse.blog_image == null || blogsDescpResponse.blog_image.isEmpty()))
        {
            if (Utility.isValid(blogsDescpResponse.profile_img))
            {
                // Fall back to the profile image when the blog has no images
                if (blogsDescpResponse.blog_image == null)
                {
                    blogsDescpResponse.blog_image = new ArrayList<>();
                }
                blogsDescpResponse.blog_image.add(blogsDescpResponse.profile_img);
                if (blogsDescpResponse.blog_image.size() > 0)
                {
                    setBannerImageDynamic(blogsDescpResponse.blog_image.get(0));
                    System.out.println("MevoBlogDescripitonFragment.setViewPager else image url "+ blogsDescpResponse.blog_image.get(0));

                }else {
                    System.out.println("MevoBlogDescripitonFragment.setViewPager else image url list is blank");
                }
                System.out.println("setViewPager " + blogsDescpResponse.blog_image.size());

            }

        } else {
            System.out.println("setViewPager " + blogsDescpResponse.blog_image.size());
            if (blogsDescpResponse.blog_image.size() > 0)
            {
                setBannerImageDynamic(blogsDescpResponse.blog_image.get(0));
                System.out.println("MevoBlogDescripitonFragment.setViewPager image url "+ blogsDescpResponse.blog_image.get(0));

            }else
            {
                System.out.println("MevoBlogDescripitonFragment.setViewPager image url list is blank");
            }


        }

    }

    /**
     * The ImageView is sized to the bitmap's raw pixel dimensions. For example, an 800x600 bitmap
     * gets an 800x600 px view, whatever the screen density. Picasso holds its target weakly, so the
     * target is kept in bannerTarget until the bitmap comes.
     */
    private void setBannerImageDynamic(String image) {
        Picasso.with(context).load(image).into(bannerTarget = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                float bitmapWidth = bitmap.getWidth();
                float bitmapHeight = bitmap.getHeight();
                int finalHeight = (int) bitmapHeight;
                int finalWidth = (int) bitmapWidth;

                // The existing layout params are changed in place and not set again. The bitmap
                // set just after is what brings the new size on screen.
                ViewGroup.LayoutParams params = blogImage.getLayoutParams();
                params.height = finalHeight;
                params.width = finalWidth;
                blogImage.setImageBitmap(bitmap);
                System.out.println("MevoBlogDescripitonFragment.onBitmapLoaded image size height "+ finalHeight+" weidth "+finalWidth);
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {

            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {

            }
        });


    }

    /**
     * Routes a non-web link of the form "target:value". Only the first two parts of the ':' split
     * are used, and a link with no ':' does nothing. Every failure, such as an unknown class, no
     * matching activity or a null field name, is caught and only printed.
     */
    public void callDeeplink(Context context,  String deeplink, String filed_name) {
        String[] val = deeplink.split(":");
        if (val.length > 1) {
            try {
                // An exact class-name match is loaded by reflection and started with the second
                // part as its title and tab position "1".
                if (val[0].equalsIgnoreCase("com.syrofen.megobase.handler.MegoBaseDeepLinkActivity")) {
                    Class<?> megoBaseDeepLinkActivity = Class.forName(val[0]);
                    Intent intent = new Intent(context, megoBaseDeepLinkActivity);
                    intent.putExtra("title", val[1]);
                    intent.putExtra("pos_tab", "1");
                    context.startActivity(intent);

                } else if (filed_name.equalsIgnoreCase("pages")
                        || filed_name.equalsIgnoreCase("events")
                        || filed_name.equalsIgnoreCase("url")
                        || filed_name.equalsIgnoreCase("web")
                        || filed_name.equalsIgnoreCase("products")) {
                    // For these field names, the first part selects the activity through the
                    // segment utility. The field name becomes the title and the second part the
                    // box id. For example, "X:42" with "events" passes title "events" and Boxid
                    // "42".
                    Intent intent = Utility.getIntentMegobaseActivity(
                            context, val[0]);
                    intent.putExtra("title", filed_name);
                    intent.putExtra("Boxid", val[1]);
                    context.startActivity(intent);

                } else if (filed_name.equalsIgnoreCase("contactus")
                        || filed_name.equalsIgnoreCase("gallery")) {
                    // These two field names open the same kind of activity but pass only the
                    // title. The second part of the link is not used.
                    Intent intent = Utility.getIntentMegobaseActivity(
                            context, val[0]);
                    intent.putExtra("title", filed_name);
                    context.startActivity(intent);
                }

                else {
                    // Any other field name opens the main view screen inside this app's package. A
                    // MecomMainView with the field name as title, the second part as box id, and
                    // type "category" is sent as JSON under "details", together with a
                    // "fromsegment" flag.
                    Intent mIntent = new Intent();
                    Bundle b = new Bundle();
                    MecomMainView mView = new MecomMainView();
                    mView.tittle = filed_name;
                    mView.boxId = val[1];
                    mView.type = "category";
                    mIntent.putExtra("id", "1");
                    mIntent.putExtra("type", "category");
                    b.putString("details", gson.toJson(mView, MecomMainView.class));
                    b.putBoolean("fromsegment", true);
                    mIntent.putExtra("details", b);
                    mIntent.setClassName(context.getPackageName(),
                            "com.syrofen.megopublish.view.AppMainActitivty");
                    mIntent.setPackage(context.getPackageName());
                    mIntent.addCategory("android.intent.category.DEFAULT");
                    context.startActivity(mIntent);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
