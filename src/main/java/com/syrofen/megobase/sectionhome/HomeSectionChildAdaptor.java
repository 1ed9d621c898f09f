/*
 * Turns a list of home-page row configurations into one vertical list of views. Each row becomes
 * one of these: a heading, text, a button, images or a slider, a form with step indicators, blog
 * cards, products, a category card, social icons, a map card, a gallery or a video thumbnail.
 * getItemViewType reads each row's config_type, stores its kind in currentRowType and returns the
 * position, so the framework builds one holder per row. The holder's constructor then calls
 * setView, which applies alignment and padding and dispatches on currentRowType to the builder for
 * that kind. Category, product and blog rows look up data in three JSON objects made once in the
 * constructor, keyed by the row's category, product ids or order_by. Form rows build a nested
 * field list and, for multi-step forms, a strip of numbered steps that opens each step in order.
 */
package com.syrofen.megobase.sectionhome;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.mevoblogs.Deeplink;
import com.example.mevoblogs.MevoBlogListActivity;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubeStandalonePlayer;
import com.google.android.youtube.player.YouTubeThumbnailLoader;
import com.google.android.youtube.player.YouTubeThumbnailView;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;
import com.syrofen.font.RobotoRegularTextView;
import com.syrofen.megoauth.AuthorisedPreference;
import com.syrofen.megobase.beans.Address;
import com.syrofen.megobase.beans.Contact;
import com.syrofen.megobase.gallery.activity.DisplayImage;
import com.syrofen.megobase.rest.incoming.BlogDetail;
import com.syrofen.megobase.rest.incoming.ColConfig;
import com.syrofen.megobase.rest.incoming.FieldsData;
import com.syrofen.megobase.rest.incoming.FormData;
import com.syrofen.megobase.rest.incoming.GalleryTab;
import com.syrofen.megobase.rest.incoming.HeadingConfig;
import com.syrofen.megobase.rest.incoming.ImageDetails;
import com.syrofen.megobase.rest.incoming.RowConfig;
import com.syrofen.megobase.rest.incoming.SectionConfig;
import com.syrofen.megobase.rest.incoming.Single;
import com.syrofen.megobase.rest.incoming.SocialConfig;
import com.syrofen.megobase.rest.incoming.SubmitFormResp;
import com.syrofen.megobase.rest.outgoing.SubmitForm;
import com.syrofen.megobase.sectionhome.callback.FormFilledListener;
import com.syrofen.megobase.sectionhome.form.HomeSecFormChildAdaptor;
import com.syrofen.megobase.sectionhome.form.ProductDetailsParser;
import com.syrofen.megobase.sectionhome.gallery.HomeGalleryRecyclerAdaptor;
import com.syrofen.megobase.socket.HomePageResponse;
import com.syrofen.megobase.socket.HomePageRestController;
import com.syrofen.megobase.util.AutoScrollViewPager;
import com.syrofen.megobase.util.BaseDataSupplier;
import com.syrofen.megobase.util.HomeUtility;
import com.syrofen.megopublish.prefrences.AppPreference;
import com.syrofen.megopublish.themebaseviewAdvance.SingleProductView;
import com.syrofen.theme.bean.MecomMainView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import mig.mebase.handler.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each row's views are created once, inside its holder's constructor, and then kept. Changes made
 * to rowConfigs after a holder exists are therefore not shown by rebinding it.
 */
public class HomeSectionChildAdaptor  extends RecyclerView.Adapter<HomeSectionChildAdaptor.HomeSectionChildViewHolder> {

    private Context context;
    /**
     * One entry per list row, indexed directly by position in every builder. Several builders
     * write back into these entries (image width, height and sizeSet, and the form's form_id), so
     * the list carries state from one holder build to the next.
     */
    ArrayList<RowConfig> rowConfigs;
    String section_style;
    /**
     * Set as a side effect of getItemViewType and read by setView. It holds the kind of row (1 to
     * 19) most recently computed.
     */
    int currentRowType;
    /**
     * Prefix put in front of bare image or icon file names when section_style is custom_style; for
     * example, prefix P and name a.png give Pa.png. Other styles use the stored path as given.
     */
    String ConfigTypeImgPath;
    /**
     * Background colors from the homepage_color_code array. Rows pick one by position modulo the
     * array length, so with five colors, position 7 takes index 2. The array must be non-empty, or
     * the modulo divides by zero.
     */
    String megohome_color_code_new[];
    /**
     * Last parsed profile submission. There is one field for the whole adapter, and it is handed
     * to every form adapter built afterwards. A form that made no request therefore gets whatever
     * an earlier one stored, or null.
     */
    SubmitFormResp submitForm;
    /**
     * JSON lookups built in setAdditionalData: categories keyed by category, products keyed by
     * product id, and blog lists keyed by blog kind. Each field stays null if its source could not
     * be turned into a JSON object.
     */
    JSONObject category_detials,product_detials,blog_config;

    /**
     * FormBlogJsonObjectList must hold at least three items. Index 0 is the category data, 1 the
     * product data and 2 the blog data; they are passed to setAdditionalData in reverse order to
     * match its parameter list. The color array is read here, so context must give access to the
     * app's resources.
     */
    public HomeSectionChildAdaptor(Context context, ArrayList<RowConfig> rowConfigs,
                                   String section_style, String ConfigTypeImgPath,ArrayList<Object> FormBlogJsonObjectList) {
        this.context = context;
        this.rowConfigs = rowConfigs;
        this.section_style=section_style;
        this.ConfigTypeImgPath=ConfigTypeImgPath;
        megohome_color_code_new=context.getResources().getStringArray(R.array.homepage_color_code);
        setAdditionalData( FormBlogJsonObjectList.get(2),FormBlogJsonObjectList.get(1),FormBlogJsonObjectList.get(0));


    }

    /**
     * Round-trips each object through Gson into an org.json JSONObject, so the builders can look
     * entries up by string key. The three conversions are independent. One that fails only leaves
     * its own field null and prints the error; examples are a null item, which Gson writes as
     * null, or data that is a JSON array.
     */
    private void setAdditionalData(Object blogs  , Object prod, Object category) {
        Gson gson=new Gson();
       String catObj= gson.toJson(category);
        System.out.println("FormViewHolderNormal.category "+catObj);
        try {
            category_detials= new JSONObject(catObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String prodObj= gson.toJson(prod);
        System.out.println("FormViewHolderNormal.product "+prodObj);
        try {
            product_detials= new JSONObject(prodObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String blogObj= gson.toJson(blogs);
        System.out.println("FormViewHolderNormal.blog "+blogObj);
        try {
            blog_config= new JSONObject(blogObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public HomeSectionChildViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_section_child_row, parent, false);

        return new HomeSectionChildViewHolder(rowView,viewType);
    }

    /**
     * Holds every optional view of the shared row layout. Only the builder for the row's kind
     * reveals or fills the parts it needs. These fields are looked up before setView runs, because
     * the builders read them.
     */
    public class HomeSectionChildViewHolder extends RecyclerView.ViewHolder
    {
        LinearLayout parent;

        public LinearLayout imageView;
        FrameLayout multiImage, singleImage;
        AutoScrollViewPager viewPager;
        LinearLayout imageViewPager;
        /**
         * Indicator dots for a slider, one per page in page order. initPaging's listener selects
         * and deselects them by page index.
         */
        ArrayList<ImageView> pager_status = new ArrayList<>();

        public Button button;
        public RobotoRegularTextView textView;
        RecyclerView formsectionrecycler;
        ImageView content_image;
        SpinKitView mainProgress;

        YouTubeThumbnailView youTubeThumbnailView;
        ImageView play;
        FrameLayout videoFrame;

        public HomeSectionChildViewHolder(View itemView,int viewType) {
            super(itemView);

            // All lookups must come before the setView call below, since every builder works
            // through these fields. An id absent from the layout leaves its field null.
            parent=itemView.findViewById(R.id.parent);
            imageView = itemView.findViewById(R.id.section_child_image);
            multiImage = itemView.findViewById(R.id.multi_image);
            singleImage = itemView.findViewById(R.id.single_image);
            viewPager=itemView.findViewById(R.id.home_pager1);
            imageViewPager=itemView.findViewById(R.id.imagesviewpager1);
            button = itemView.findViewById(R.id.section_child_button);
            textView = itemView.findViewById(R.id.section_child_text);
            formsectionrecycler= itemView.findViewById(R.id.section_form_recycler);
            content_image = itemView.findViewById(R.id.content_image);
            mainProgress = itemView.findViewById(R.id.main_progress);
            youTubeThumbnailView=itemView.findViewById(R.id.thumbnail_video);
            play = itemView.findViewById(R.id.play_button);
            videoFrame = itemView.findViewById(R.id.video_frame);

            // the view type is the row position; the content is built once here
            setView(this,viewType);


        }

        /**
         * The switch reads currentRowType, not pos. It relies on getItemViewType having run for
         * this same row just before the holder was created. Any code that builds a holder without
         * that call gets the kind of row that was computed last.
         */
        private void setView(HomeSectionChildViewHolder holder, int pos) {
            // Alignment and padding are applied to the parent before any content is added. This
            // happens for every kind, including unknown ones.
            setParentConfiguration(holder,pos);
            switch (currentRowType){
                case 1:
                    header(holder,pos);
                    break;

                case 2:
                    input(holder,pos);
                    break;
                case 3:
                    button(holder,pos);
                    break;
                case 4:
                    image(holder,pos);
                    break;
                case 5:
                    card(holder,pos);
                    break;
                case 6:
                    recyclerform(holder,pos);
                    break;
                case 7:
                    category(holder, pos);
                    break;
                case 8:
                    products(holder, pos);
                    break;
                case 9:
                    social(holder, pos);
                    break;
                case 10:
                    map(holder, pos);
                    break;
                case 11:
                    gallery(holder, pos);
                    break;
                case 12:
                    setArchiveBlogs(holder, pos);
                    break;
                case 13:
                    setCategoryBlogs(holder, pos);
                    break;
                case 14:
                    setAuthorBlogs(holder, pos);
                    break;
                case 15:
                    setPopularBlogs(holder, pos);
                    break;
                case 16:
                    setTrendingBlogs(holder, pos);
                    break;
                case 17:
                    setRecentBlogs(holder, pos);
                    break;
                case 18:
                    video(holder, pos);
                    break;
                case 19:
                    newGallery(holder, pos);
                    break;
                // Kind 0, an unmatched config_type, gets only the parent configuration.
                default:
                    break;
            }


        }

        /**
         * Starts the auto-scrolling slider and wires the dot indicator to it. total_pages is used
         * as the off-screen page limit, so all pages are kept created at once. currentpage is a
         * one-element array so the anonymous listener can update the index of the dot it last
         * selected. It starts at 0 to match the first dot, which the callers mark selected.
         */
        public void initPaging(int total_pages, PagerAdapter pagerAdapter ) {

            final int[] currentpage = {0};

            viewPager.startAutoScroll();
            viewPager.setInterval(3000);
            viewPager.setCycle(true);
            viewPager.setStopScrollWhenTouch(true);
            viewPager.setSlideBorderMode(2);
            viewPager.setOffscreenPageLimit(total_pages);
            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    // The listener needs pager_status to have an entry for every page index it
                    // reports. The callers add one dot per page only when there is more than one
                    // page.
                    pager_status.get(currentpage[0]).setSelected(false);
                    pager_status.get(position).setSelected(true);
                    currentpage[0] = position;


                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            // The adapter is attached last, after scrolling and the page listener are configured.
            viewPager.setAdapter(pagerAdapter);

        }

    }

    /**
     * Left empty because content is built once per holder, in its constructor. A rebind, for
     * example after a change notification, does not refresh what a row shows.
     */
    @Override
    public void onBindViewHolder(HomeSectionChildViewHolder holder, int position) {

    }

    /**
     * Gravity comes from alignment_type: left or right in any letter case, and anything else
     * centers horizontally. If alignment_one_type is top, alignment_one_height goes on top and
     * alignment_two_height on the left; any other value puts them on the bottom and right.
     * Example: heights 20 and 10 with top give padding left 10 and top 20; with bottom they give
     * right 10 and bottom 20. The heights go straight to setPadding, which takes pixels. Both type
     * strings must be non-null.
     */
    private void setParentConfiguration(HomeSectionChildViewHolder holder,int position) {
        String alignment_type = rowConfigs.get(position).alignment_type;
        String alignment_one_type = rowConfigs.get(position).alignment_one_type;
        int gravity = Gravity.CENTER_HORIZONTAL;
        if(alignment_type.equalsIgnoreCase("left")){
            gravity = Gravity.LEFT;
        }else if(alignment_type.equalsIgnoreCase("right")){
            gravity = Gravity.RIGHT;
        }
        int top = 0,bottom = 0,left = 0,right = 0;
        boolean topOrbottom = alignment_one_type.equalsIgnoreCase("top");
        if(topOrbottom){
            top =rowConfigs.get(position).alignment_one_height ;
            bottom = 0;
            left = rowConfigs.get(position).alignment_two_height;
            right = 0;
        }else {
            top = 0;
            bottom = rowConfigs.get(position).alignment_one_height;
            left = 0;
            right = rowConfigs.get(position).alignment_two_height;
        }

        holder.parent.setGravity(gravity);

        holder.parent.setPadding(left, top, right, bottom);

    }

    /**
     * Reads blog_config's author_blog entry as an object and picks the list stored under the row's
     * order_by key. It then adds one blog_author card per author to the parent, in list order. Any
     * failure is swallowed and the row shows no cards; examples are a missing key, a null
     * blog_config or a list that Gson cannot parse.
     */
    private void setAuthorBlogs(HomeSectionChildViewHolder holder, int pos){
        try {
            Gson gson = new Gson();
            String blogs = blog_config.get("author_blog").toString();
            JSONObject object = new JSONObject(blogs);
            String jsonstring = object.get(rowConfigs.get(pos).order_by).toString();

            ArrayList<BlogDetail> list = gson.fromJson(jsonstring,new TypeToken<List<BlogDetail>>() {
            }.getType());
            if (list != null) {
                for (BlogDetail detail : list) {
                    View view = LayoutInflater.from(context).inflate(R.layout.blog_author, holder.parent, false);

                    TextView autherName = view.findViewById(R.id.author_name);
                    TextView autherEmail = view.findViewById(R.id.author_email);
                    TextView lastUsedTime = view.findViewById(R.id.last_used_time);
                    TextView joinedOn = view.findViewById(R.id.joined_on);
                    TextView autherGender = view.findViewById(R.id.author_gender);
                    ImageView autherImg = view.findViewById(R.id.author_img);

                    autherName.setText(detail.name);
                    autherEmail.setText(detail.email);
                    joinedOn.setText(detail.created);
                    lastUsedTime.setText(detail.author_last_blog_date);
                    autherGender.setText(detail.gender);

                    // The profile picture loads through HomeUtility without a progress view.
                    HomeUtility.makeImageRequest(null,autherImg,detail.profilepic,context);


                    holder.parent.addView(view);
                }
            }
        }catch (Exception e){
        }


    }

    /**
     * Same lookup as setAuthorBlogs, but under the archive_blog key. Each entry fills a blog_cat
     * card: its created year goes in the name field, followed by the view, author and blog counts.
     * Errors are swallowed, leaving the row without cards.
     */
    private void setArchiveBlogs(HomeSectionChildViewHolder holder, int pos){
        try {
            Gson gson = new Gson();
            String blogs = blog_config.get("archive_blog").toString();
            JSONObject object = new JSONObject(blogs);
            String jsonstring = object.get(rowConfigs.get(pos).order_by).toString();
            ArrayList<BlogDetail> list = gson.fromJson(jsonstring,new TypeToken<List<BlogDetail>>() {
            }.getType());
            if (list != null) {
                for (BlogDetail detail : list) {
                    View view = LayoutInflater.from(context).inflate(R.layout.blog_cat, holder.parent, false);

                    TextView catName = view.findViewById(R.id.cat_name);
                    TextView viewsCount = view.findViewById(R.id.views_count);
                    TextView autherCount = view.findViewById(R.id.author_count);
                    TextView blogCount = view.findViewById(R.id.blog_count);

                    catName.setText(detail.created_year);
                    viewsCount.setText(detail.viewcount);
                    autherCount.setText(detail.total_author_count);
                    blogCount.setText(detail.TotalBlog);


                    holder.parent.addView(view);
                }
            }
        }catch (Exception e){
        }
    }

    /**
     * Writes the row's form_id into the form's general settings before building. The form data
     * object inside rowConfigs carries that id from then on. form_data and its general settings
     * must be non-null.
     */
    private void recyclerform(HomeSectionChildViewHolder holder, int position) {

        holder.formsectionrecycler.setVisibility(View.VISIBLE);
        FormData formData = rowConfigs.get(position).form_data;
        formData.form_general_settings.form_id = rowConfigs.get(position).form_id;
        setFormData(holder, formData);

    }

    private void setFormData(HomeSectionChildViewHolder holder, FormData formData) {

        // Only the user_profile_setup form type fetches the user's earlier submission before
        // building. The response is parsed into submitForm, which setRefreshAdapter hands to the
        // field adapter. For this type the build happens inside the callbacks, so the form appears
        // only once the request returns. A null response builds nothing, while an error builds the
        // form with whatever submitForm already held.
        if(formData.form_general_settings.form_type.equalsIgnoreCase("user_profile_setup")){
            new HomePageRestController(context, new HomePageResponse() {
                @Override
                public void onResponseObtained(Object response, int position, boolean isBack) {
                    if(response!=null){
                        Gson gson = new  Gson();
                        submitForm = gson.fromJson(response.toString(),SubmitFormResp.class);
                        setRefreshAdapter(holder,formData,1);
                        setAttachedForms(holder,formData);
                    }
                }

                @Override
                public void onErrorObtained(String error, int position) {
                    setRefreshAdapter(holder,formData,1);
                    setAttachedForms(holder,formData);
                }
            },5).submitFormUser(new SubmitForm(context,null));
        }
        else {
            setRefreshAdapter(holder,formData,1);
            setAttachedForms(holder,formData);
        }

    }

    /**
     * Builds the numbered step strip for a multi-step form and inserts it at index 0 of the
     * parent, so it sits above the other content. Step 1 stands for the main form and starts
     * selected. Each attached form adds a connector tagged view plus the previous step number,
     * then a step tagged with its own number. Example: two attached forms give tags 1, view1, 2,
     * view2 and 3. Nothing is built when form_flow_settings is null or empty.
     */
    private void setAttachedForms(HomeSectionChildViewHolder holder, FormData formData) {
        ArrayList<RowConfig> list = formData.form_flow_settings;
        if(list!=null&&!list.isEmpty()){
            holder.textView.setVisibility(View.VISIBLE);
            // The title view already holds the form title, set by setRefreshAdapter before this
            // call. Here it is shown with fixed styling.
            HomeUtility.setTextAttribute(holder.textView,"000",20,"center_V_H","bold");

            // A one-element array so the loop can keep a running step counter across iterations.
            // Each click listener still reads its own step number from its view's tag, not from
            // this counter.
            final int[] count = {1};
            LinearLayout linearLayout = new LinearLayout(context);
            // openNextForm in setRefreshAdapter finds this container by this tag, so the two
            // strings must match.
            linearLayout.setTag("dynamic_form_child");
            linearLayout.setGravity(Gravity.CENTER);
            linearLayout.setPadding(10, 10, 10, 10);
            holder.parent.addView(linearLayout,0);

            TextView textView = new TextView(context);
            textView.setBackgroundResource(R.drawable.home_multiform_selector);
            textView.setTextColor(Color.WHITE);
            textView.setText(String.valueOf(count[0]));
            // Integer tags are used because findViewWithTag compares with equals. That lets the
            // lookups by index+1 and position-1, which are autoboxed ints, find these views.
            textView.setTag(count[0]);
            textView.setSelected(true);
            textView.setPadding(18, 5, 18, 5);
            linearLayout.addView(textView);
            for(final RowConfig attachedForm : list){
                View view = new View(context);
                view.setBackgroundColor(Color.parseColor("#aaaaaa"));
                view.setTag("view"+count[0]);
                view.setLayoutParams(new LinearLayout.LayoutParams(25, 5));
                linearLayout.addView(view);

                count[0]++;

                final TextView textView1 = new TextView(context);
                textView1.setBackgroundResource(R.drawable.home_multiform_selector);
                textView1.setTextColor(Color.WHITE);
                textView1.setSelected(false);
                textView1.setText(String.valueOf(count[0]));
                textView1.setTag(count[0]);
                textView1.setPadding(18, 5, 18, 5);
                textView1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int  position = (int) view.getTag();
                        // a step opens only once the previous step is selected
                        if(linearLayout.findViewWithTag(position-1)!=null){
                            TextView textView = linearLayout.findViewWithTag(position-1);
                            if(textView.isSelected()){
                                // Before step n opens, its attached form inherits the main form's
                                // lastInsertId and form_type. This carries the main form's saved
                                // id and type into each step. setRefreshAdapter then swaps the
                                // field list for this step's fields and records n as its index.
                                attachedForm.attached_form_data.lastInsertId = formData.lastInsertId;
                                attachedForm.attached_form_data.form_general_settings.form_type = formData.form_general_settings.form_type;
                                setRefreshAdapter(holder,attachedForm.attached_form_data,position);
                            }
                        }

                    }
                });
                linearLayout.addView(textView1);
            }



        }
    }
    /**
     * Rebuilds the field list for one form or step. It flattens the form's layout: for each
     * column, row_config is parsed as a list of JSON arrays, and each array as RowConfig objects,
     * keeping their order. Rows of type submit_button are held aside; if several exist, the last
     * one found is kept. position becomes formData.index, the step number that openNextForm
     * advances from. A new adapter replaces any earlier one on the same recycler.
     */
    private void setRefreshAdapter(HomeSectionChildViewHolder holder, FormData formData, int position) {
        holder.textView.setText(formData.form_general_settings.form_title);
        final int index = position;
        formData.index = index;
        ArrayList<RowConfig> rowLists = new ArrayList<>();
        RowConfig button_config = null;

        SectionConfig config = formData.form_config;
        // The column count comes from getColumn_xs, and each index below it must have a matching
        // getCol_config entry.
        for(int i = 0;i<config.getColumn_xs().size();i++){
            ColConfig formsFromSingleCol = config.getCol_config(i);
            Gson gson = new Gson();
            Type list = new TypeToken<List<JsonArray>>() {
            }.getType();
            List<JsonArray> rowConfig = gson.fromJson(formsFromSingleCol.row_config.toString(), list);
            for(JsonArray array : rowConfig){
                Type list1 = new TypeToken<List<RowConfig>>() {
                }.getType();
                // This local list shadows the adapter's rowConfigs field inside the loop, so
                // rowConfigs here means the parsed form rows.
                ArrayList<RowConfig> rowConfigs = gson.fromJson(array.toString(), list1);
                for(RowConfig rowConfig1 : rowConfigs){
                    if(rowConfig1.config_type.equalsIgnoreCase("submit_button")){
                        button_config = rowConfig1;
                    }
                    else {
                        rowLists.add(rowConfig1);
                    }
                }
            }

        }
        // the submit button always goes last
        if(button_config!=null){
            rowLists.add(button_config);
        }


        // Nested scrolling is turned off so the field list scrolls with the outer home list
        // instead of on its own.
        ViewCompat.setNestedScrollingEnabled(holder.formsectionrecycler, false);
        holder.formsectionrecycler.setLayoutManager(new LinearLayoutManager(context));
        HomeSecFormChildAdaptor homeSecFormChildAdaptor = new HomeSecFormChildAdaptor(context,rowLists,formData, new FormFilledListener() {
            @Override
            public boolean openNextForm(ArrayList<FieldsData> listOfFields) {

                LinearLayout cont = (LinearLayout)holder.parent.findViewWithTag("dynamic_form_child");
                if(cont!=null){
                    TextView textView = (TextView) cont.findViewWithTag(index+1);
                    View view = cont.findViewWithTag("view"+index);
                    if(view!=null)
                        view.setBackgroundColor(Color.BLACK);
                    if(textView!=null){
                        textView.setSelected(true);
                        textView.performClick();
                        return true;
                    }
                }

                return false;
            }
        });

        // The adapter receives the submitForm reference held at this moment; a later reassignment
        // of the field does not reach it.
        homeSecFormChildAdaptor.setSubmittedForm(submitForm);
        holder.formsectionrecycler.setAdapter(homeSecFormChildAdaptor);
    }



    /**
     * Sizes the image row, then fills it. With image_size free, the layout keeps its own size.
     * Otherwise image_size is WxH in units of 50: 4x3 gives 200 by 150 pixels, stored back into
     * the row. On the first layout, a width above the parent's shrinks both sides by parent width
     * over width. A 160-pixel parent gives ratio 0.8, so 160 by 120. sizeSet then lets later
     * builds reuse the stored size. image_size must split into two integers, or parsing throws.
     */
    private void image(final HomeSectionChildViewHolder holder,final int position) {

        holder.imageView.setVisibility(View.VISIBLE);
        String extension = rowConfigs.get(position).image_config.image_size;
        // One-element arrays so the layout listener can read and update the computed size.
        final int  height[] =new int[]{0};
        final int  width[] =new int[]{0};
        if(!extension.equalsIgnoreCase("free")){

            if(rowConfigs.get(position).sizeSet){
                setParams( holder,  position);
            } else {
                String size[] = extension.split("x");

                int mixMultiplier = 50;
                int minMultiplier = 50;
                height[0] = Integer.parseInt(size[1]) * minMultiplier;
                width[0] = Integer.parseInt(size[0]) * mixMultiplier;
                rowConfigs.get(position).height = height[0];
                rowConfigs.get(position).width = width[0];

                setParams( holder,  position);
                continueSetImage( holder,  position);
                holder.parent.getViewTreeObserver().addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {

                            @Override
                            public void onGlobalLayout() {
                                // Removed on its first call, so the width check runs once per
                                // build.
                                holder.parent.getViewTreeObserver()
                                        .removeOnGlobalLayoutListener(
                                                this);

                                // scale down to the parent's width, keeping the aspect ratio
                                if(width[0] >holder.parent.getWidth()){
                                    float ratio = (float)holder.parent.getWidth() / (float)width[0];
                                    width[0] = (int)(width[0] *ratio);
                                    height[0] = (int)(height[0]*ratio);

                                    rowConfigs.get(position).height = height[0];
                                    rowConfigs.get(position).width = width[0];
                                    setParams( holder,  position);
                                    continueSetImage( holder,  position);
                                }
                                // Set whether or not scaling happened, so the next build of this
                                // row takes the sizeSet branch and skips the computation.
                                rowConfigs.get(position).sizeSet = true;
                            }
                        });
            }
            // Reached after both branches of the size check. For a first sizing, continueSetImage
            // has already run once above.
            continueSetImage( holder,  position);
        }
        else {

            continueSetImage( holder,  position);
        }


    }

    /**
     * Writes the row's stored width and height into the image container's existing layout params,
     * in place. The cast needs those params to be LinearLayout params, so the container must sit
     * inside a LinearLayout.
     */
    private void setParams( HomeSectionChildViewHolder holder, int position) {


        LinearLayout.LayoutParams params= (LinearLayout.LayoutParams) holder.imageView.getLayoutParams();
        params.width =rowConfigs.get(position).width;
        params.height = rowConfigs.get(position).height;


    }

    /**
     * A single image takes precedence: when image_config.single is set, multi is ignored. Multiple
     * images become an auto-scrolling slider with dots when slider is on, or otherwise a plain
     * horizontal strip. Neither branch runs when single is null and multi is null or empty.
     */
    private void continueSetImage( HomeSectionChildViewHolder holder, int position) {
        if(rowConfigs.get(position).image_config.single!=null){

            // Colors cycle by position: with five colors, position 7 takes index 2. Each color
            // string must be one Color.parseColor accepts.
            int code_pos=position % megohome_color_code_new.length;
            holder.singleImage.setVisibility(View.VISIBLE);
            holder.singleImage.setBackgroundColor(Color.parseColor(megohome_color_code_new[code_pos]));

            String image_url=rowConfigs.get(position).image_config.single.single_image;


            String imagePath=image_url;
            // custom_style rows store bare file names, so ConfigTypeImgPath is added in front;
            // other styles use the URL as given.
            if(section_style.equalsIgnoreCase("custom_style"))
                imagePath= ConfigTypeImgPath + image_url;
            holder.singleImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tap reads the deeplink path from rowConfigs at click time, so it follows
                    // later edits to that entry.
                    HomeUtility.callDeeplink(rowConfigs.get(position).image_config.single.actual_path_android, "", context, null);
                }
            });

            HomeUtility. makeImageRequestLoader(holder.mainProgress,holder.singleImage,null,  holder.content_image,imagePath,context,null
            );


        }else if(rowConfigs.get(position).image_config.multi!=null && !rowConfigs.get(position).image_config.multi.isEmpty()){

            holder.multiImage.setVisibility(View.VISIBLE);
            holder.imageViewPager.setOrientation(LinearLayout.HORIZONTAL);
            // imagelist and urllist are filled in step, so the pager adapter can pair each image
            // with its deeplink by index.
            ArrayList<String> imagelist=new ArrayList<>();
            ArrayList<String> urllist=new ArrayList<>();
            if(section_style.equalsIgnoreCase("custom_style")) {
                for (Single single: rowConfigs.get(position).image_config.multi)
                {   String image_url="";
                    image_url=single.image_name;
                    String imagePath=ConfigTypeImgPath+image_url;
                    imagelist.add(imagePath);
                    urllist.add(single.actual_path_android);


                }
            }
            else{
                for (Single single: rowConfigs.get(position).image_config.multi)
                {   String image_url="";
                    image_url=single.image_name;
                    imagelist.add(image_url);
                    urllist.add(single.actual_path_android);
                }
            }

            String slider = rowConfigs.get(position).image_config.slider;
            if(slider!=null&&slider.equalsIgnoreCase("on")){
                // Clearing first keeps the dots in step with this row's images if this code runs
                // again on the same holder.
                holder.pager_status.clear();
                holder.imageViewPager.removeAllViews();
                // page indicator dots, only when there is more than one image
                for(int i=0;i<imagelist.size();i++)
                {


                    // With one image no dots are added, and pager_status stays empty.
                    if(imagelist.size()>1) {
                        ImageView image = new ImageView(context);
                        image.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.megouser_viewpagerselector));
                        image.setClickable(false);
                        LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        layoutparams.setMargins(2, 0, 2, 0);
                        image.setLayoutParams(layoutparams);
                        holder.pager_status.add(image);
                        if (i == 0) {
                            holder.pager_status.get(i).setSelected(true);
                        }
                        holder.imageViewPager.addView(image);
                    }
                }
                // The pager gets both lists, and initPaging then scrolls over imagelist.size()
                // pages.
                CustemSectionPagerAdaptor adaptor = new CustemSectionPagerAdaptor(context,imagelist,urllist);
                holder.initPaging(imagelist.size(),adaptor);
            }else{
                // Without the slider, every image is laid side by side in the horizontal
                // container, each loaded without a progress view.
                holder.imageViewPager.removeAllViews();
                for(int i=0;i<imagelist.size();i++)
                {
                    ImageView image = new ImageView(context);
                    LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutparams.setMargins(2, 0, 2, 0);
                    image.setLayoutParams(layoutparams);
                    HomeUtility. makeImageRequestLoader(null ,null,null,image,imagelist.get(i),context,null);
                    holder.imageViewPager.addView(image);
                }
            }


        }
    }

    /**
     * Shows the label and tints the button with the row's color. button_background_color is a hex
     * string without the hash sign, so ff8800 becomes #ff8800; a bad value makes parseColor throw.
     * Taps open the row's actual_path_android deeplink.
     */
    private void button(HomeSectionChildViewHolder holder, int position) {
        holder.button.setVisibility(View.VISIBLE);
        holder.button.setText(rowConfigs.get(position).btn_text);
        holder.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                HomeUtility.callDeeplink(rowConfigs.get(position).actual_path_android, "", context, null);

            }
        });
        // mutate gives this button its own drawable state, so the tint does not spread to other
        // views sharing the same background drawable.
        Drawable wrappedDrawable = DrawableCompat.wrap(holder.button.getBackground().mutate());
        DrawableCompat.setTint(wrappedDrawable, Color.parseColor("#"+rowConfigs.get(position).button_config.button_background_color));
        holder.button.setBackground(wrappedDrawable);
    }

    /**
     * A plain text row: input_value, styled through HomeUtility with the row's font color, size,
     * alignment and bold setting.
     */
    private void input(HomeSectionChildViewHolder holder, int position) {
        holder.textView.setVisibility(View.VISIBLE);
        holder.textView.setText(rowConfigs.get(position).input_value);
        RowConfig configData=rowConfigs.get(position);
        HomeUtility.setTextAttribute(holder.textView,configData.font_color_code,configData.font_size,configData.alignment_type,configData.font_bold);

    }





    /**
     * Shows heading_text only when HomeUtility.isValid accepts it, turning the exact tags <br> and
     * <BR> into line breaks; other letter cases such as <Br> stay as typed. Color, size and bold
     * come from heading_config and alignment from the row itself, so heading_config must be
     * non-null whenever the text is valid.
     */
    private void header( HomeSectionChildViewHolder holder1, int position) {

        if(HomeUtility.isValid(rowConfigs.get(position).heading_text)){
            holder1.textView.setVisibility(View.VISIBLE);
            RowConfig configData=rowConfigs.get(position);
            HeadingConfig headingConfig=configData.heading_config;
            String txt=configData.heading_text;
            txt=txt.replaceAll("<br>","\n");
            txt=txt.replaceAll("<BR>","\n");
            holder1.textView.setText(txt);

            HomeUtility.setTextAttribute(holder1.textView,headingConfig.heading_color_code,headingConfig.heading_font_size,configData.alignment_type,headingConfig.heading_font_bold);
        }

    }

    /**
     * Reads blog_category_bloges, then the list under the row's order_by key, as the other blog
     * lookups do. Each category card opens the blog list screen for that category, passing its
     * cube_id and title, with NA for the tag and profile keys. Errors are swallowed and leave the
     * row without cards.
     */
    private void setCategoryBlogs(HomeSectionChildViewHolder holder, int pos){
        try {
            Gson gson = new Gson();
            String blogs = blog_config.get("blog_category_bloges").toString();
            JSONObject object = new JSONObject(blogs);
            String jsonstring = object.get(rowConfigs.get(pos).order_by).toString();

            ArrayList<BlogDetail> list = gson.fromJson(jsonstring,new TypeToken<List<BlogDetail>>() {
            }.getType());
            if (list != null) {
                for (final BlogDetail detail : list) {
                    View view = LayoutInflater.from(context).inflate(R.layout.blog_cat, holder.parent, false);

                    TextView catName = view.findViewById(R.id.cat_name);
                    TextView viewsCount = view.findViewById(R.id.views_count);
                    TextView autherCount = view.findViewById(R.id.author_count);
                    TextView blogCount = view.findViewById(R.id.blog_count);

                    catName.setText(detail.title);
                    viewsCount.setText(detail.total_view_count);
                    autherCount.setText(detail.total_author_count);
                    blogCount.setText(detail.total_blogs);

                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(context, MevoBlogListActivity.class);
                            intent.putExtra("blog_type_key", "category");
                            intent.putExtra("blog_category_id_key", detail.cube_id);
                            intent.putExtra("blog_tag_key", "NA");
                            intent.putExtra("profile_id_key", "NA");
                            intent.putExtra("blog_title_key", detail.title);
                            context.startActivity(intent);

                        }
                    });

                    holder.parent.addView(view);
                }
            }
        }catch (Exception e){
        }
    }

    /**
     * Rows whose config_type is blog (kind 5) land here and get only the parent alignment and
     * padding.
     */
    private void card(HomeSectionChildViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {

        // One list row per configuration entry.
        return rowConfigs.size();
    }

    /**
     * Maps config_type, in any letter case, to a kind from 1 to 19; anything else gives 0, which
     * setView skips. currentRowType is reset to 0 first, so an unknown type never keeps the
     * previous row's kind. config_type must be non-null.
     */
    @Override
    public int getItemViewType(int position) {

        String type=rowConfigs.get(position).config_type;
        currentRowType=0;
        if(type.equalsIgnoreCase("heading")){
            currentRowType=1;
        }

        else if(type.equalsIgnoreCase("input")){
            currentRowType=2;
        }
        else if(type.equalsIgnoreCase("button")){
            currentRowType=3;
        }
        else if(type.equalsIgnoreCase("image")){
            currentRowType=4;
        }
        else if(type.equalsIgnoreCase("blog")){
            currentRowType=5;
        }
        else if(type.equalsIgnoreCase("form")){
            currentRowType=6;
        }
        else if(type.equalsIgnoreCase("category")){
            currentRowType=7;
        }
        else if(type.equalsIgnoreCase("product")){
            currentRowType=8;
        }
        else if(type.equalsIgnoreCase("socialicon")){
            currentRowType=9;
        }else if(type.equalsIgnoreCase("map")){
            currentRowType=10;
        }else if(type.equalsIgnoreCase("gallery")){
            currentRowType=11;
        }else if(type.equalsIgnoreCase("archive_blog_box")){
            currentRowType=12;
        }else if(type.equalsIgnoreCase("blog_category_blog_boxes")){
            currentRowType=13;
        }else if(type.equalsIgnoreCase("author_blog_box")){
            currentRowType=14;
        }else if(type.equalsIgnoreCase("blog_popular")){
            currentRowType=15;
        }else if(type.equalsIgnoreCase("trending_blog_box")){
            currentRowType=16;
        }
        else if(type.equalsIgnoreCase("latest_blog_box")){
            currentRowType=17;
        }else if(type.equalsIgnoreCase("video_footer")){
            currentRowType=18;
        }else if(type.equalsIgnoreCase("new_gallery")){
            currentRowType=19;
        }

        // Returning the position makes every row its own view type, so no holder is ever reused
        // for another row. The real kind of row is passed on only through the currentRowType
        // field set above. setView reads that field while the holder is being built.
        return position;

    }


    private void video(HomeSectionChildViewHolder holder, int position) {

        if (rowConfigs.get(position).video_type.equalsIgnoreCase("youtube_video")) {

            String url_split[] = rowConfigs.get(position).video.split("/");
            final String videoId = url_split[url_split.length - 1];
            System.out.println("HomeSectionChildAdaptor.video " + videoId);
            final String API_KEY = "YOUR_YOUTUBE_API_KEY";
            holder.videoFrame.setVisibility(View.VISIBLE);
            holder.youTubeThumbnailView.initialize(API_KEY, new YouTubeThumbnailView.OnInitializedListener() {
                @Override
                public void onInitializationSuccess(YouTubeThumbnailView youTubeThumbnailView, YouTubeThumbnailLoader youTubeThumbnailLoader) {

                    youTubeThumbnailLoader.setVideo(videoId);
                }

                @Override
                public void onInitializationFailure(YouTubeThumbnailView youTubeThumbnailView, YouTubeInitializationResult youTubeInitializationResult) {
                }
            });
            holder.play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = YouTubeStandalonePlayer.createVideoIntent(
                            (Activity) context, API_KEY, videoId);
                    context.startActivity(intent);
                }
            });
        }
    }

    /**
     * Reads blog_config's recent object, takes the list under the row's order_by key and hands it
     * to setBlogs. Errors are printed and the row stays empty.
     */
    private void setRecentBlogs(HomeSectionChildViewHolder holder, int pos) {
        try {
            Gson gson = new Gson();
            String blogs = blog_config.get("recent").toString();
            JSONObject object = new JSONObject(blogs);
            String jsonstring = object.get(rowConfigs.get(pos).order_by).toString();

            ArrayList<BlogDetail> list = gson.fromJson(jsonstring,new TypeToken<List<BlogDetail>>() {
            }.getType());
            setBlogs(holder, list,pos);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as setRecentBlogs, but reading the trending entry.
     */
    private void setTrendingBlogs(HomeSectionChildViewHolder holder, int pos) {
        try {
            Gson gson = new Gson();
            String blogs = blog_config.get("trending").toString();
            JSONObject object = new JSONObject(blogs);
            String jsonstring = object.get(rowConfigs.get(pos).order_by).toString();

            ArrayList<BlogDetail> list = gson.fromJson(jsonstring,new TypeToken<List<BlogDetail>>() {
            }.getType());
            setBlogs(holder, list,pos);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the recent and trending lookups, popular is parsed directly as the list, with no
     * order_by key in between.
     */
    private void setPopularBlogs(HomeSectionChildViewHolder holder, int pos) {
        try {
            Gson gson = new Gson();
            String blogs = blog_config.get("popular").toString();



            ArrayList<BlogDetail> list = gson.fromJson(blogs, new TypeToken<List<BlogDetail>>() {
            }.getType());
            setBlogs(holder, list,pos);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When the row's slider setting is on, builds a blog slider from list. It adds one dot per
     * blog when there is more than one, with the first selected, then pages a
     * CustemSectionBlogPagerAdaptor through initPaging. A null list adds nothing.
     */
    private void setBlogs( HomeSectionChildViewHolder holder,ArrayList<BlogDetail> list,int position) {
        if (list != null) {

            String slider = rowConfigs.get(position).slider;
            if(slider!=null&&slider.equalsIgnoreCase("on")){

                holder.imageView.setVisibility(View.VISIBLE);
                holder.multiImage.setVisibility(View.VISIBLE);
                holder.imageViewPager.setOrientation(LinearLayout.HORIZONTAL);

                if (slider!=null && slider.equalsIgnoreCase("on")) {
                    // Cleared before refilling, so the dots match this list if the holder runs
                    // this code again.
                    holder.pager_status.clear();
                    holder.imageViewPager.removeAllViews();
                    for (int i = 0; i < list.size(); i++) {


                        if (list.size() > 1) {
                            ImageView image = new ImageView(context);
                            image.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.megouser_viewpagerselector));
                            image.setClickable(false);
                            LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            layoutparams.setMargins(2, 0, 2, 0);
                            image.setLayoutParams(layoutparams);
                            holder.pager_status.add(image);
                            if (i == 0) {
                                holder.pager_status.get(i).setSelected(true);
                            }
                            holder.imageViewPager.addView(image);
                        }
                    }

                    CustemSectionBlogPagerAdaptor adaptor = new CustemSectionBlogPagerAdaptor(context, list);
                    holder.initPaging(list.size(), adaptor);
                }
                else {
                    for (final BlogDetail detail : list) {
                        View view = LayoutInflater.from(context).inflate(R.layout.blog_popular, holder.parent, false);

                        ImageView imageView = view.findViewById(R.id.blogImage);
                        TextView title = view.findViewById(R.id.title);
                        TextView date = view.findViewById(R.id.date);
                        TextView author = view.findViewById(R.id.author);
                        TextView comments = view.findViewById(R.id.comments);
                        TextView description = view.findViewById(R.id.description);
                        title.setText(detail.title);
                        date.setText(detail.created);
                        author.setText("(" + detail.author_name + ")");
                        comments.setText("(" + detail.total_comments + ")");
                        description.setText(detail.description);
                        imageView.getLayoutParams().height = (int) context.getResources().getDimension(R.dimen.dp120);

                        view.findViewById(R.id.read_now).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                new Deeplink("",context).startBlogDetail(detail.blog_id);
                            }
                        });

                        HomeUtility.makeImageRequest(null, imageView, detail.profilepic, context);

                        holder.parent.addView(view);
                    }
                    holder.viewPager.getLayoutParams().height = (int) context.getResources().getDimension(R.dimen.dp320);
                }
            }
        }
    }

    /**
     * Lays the row's social icons out full width in the horizontal container. Each tap opens that
     * icon's page_url with an ACTION_VIEW intent. custom_style rows get ConfigTypeImgPath in front
     * of the icon names. A null social_config shows nothing.
     */
    private void social(HomeSectionChildViewHolder holder,int position) {
        holder.imageView.setVisibility(View.VISIBLE);
        holder.multiImage.setVisibility(View.VISIBLE);
        holder.imageViewPager.setOrientation(LinearLayout.HORIZONTAL);
        final ArrayList<SocialConfig> socialConfigs = rowConfigs.get(position).social_config;
        if(socialConfigs!=null){
            for(int i=0;i<socialConfigs.size();i++)
            {
                String imagePath = socialConfigs.get(i).icon_name;
                if(section_style.equalsIgnoreCase("custom_style"))
                    imagePath= ConfigTypeImgPath + imagePath;
                // Copied to a final local so each click listener opens the icon at its own index.
                final int finalI = i;
                ImageView image = new ImageView(context);
                LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutparams.setMargins(2, 0, 2, 0);
                image.setLayoutParams(layoutparams);
                image.setAdjustViewBounds(true);
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Uri u = Uri.parse(socialConfigs.get(finalI).page_url);
                        Intent i = new Intent(Intent.ACTION_VIEW, u);
                        context.startActivity(i);
                    }
                });
                HomeUtility.makeImageRequestLoader(null,null,null, image,imagePath,context,null);
                holder.imageViewPager.addView(image);
            }
        }

    }

    /**
     * products is a comma-separated id list: 12,15 adds two product views, in that order. Spaces
     * are not trimmed, so 12, 15 looks up the key with a leading space. Each id is looked up in
     * product_detials and copied field by field onto a MecomMainView for SingleProductView. A
     * missing id throws JSONException, which skips just that product. Other exceptions, such as a
     * null product_detials, are not caught here.
     */
    private void products(HomeSectionChildViewHolder holder, int pos) {

        if(rowConfigs.get(pos).products!=null){

            String ids[]=rowConfigs.get(pos).products.split(",");
            Gson gson = new Gson();
            for (String id : ids)
            {
                try {
                    String obj =product_detials.get(id).toString();
                    System.out.println("FormViewHolderNormal.products "+obj);
                    ProductDetailsParser detailsParser = gson.fromJson(obj,ProductDetailsParser.class);

                    MecomMainView mMecomMainView= new MecomMainView();

                    mMecomMainView.tittle = detailsParser.title;
                    mMecomMainView.subtittle = detailsParser.subtitle;

                    mMecomMainView.currentinappprice = detailsParser.discounted_price;
                    mMecomMainView.prevprice = detailsParser.price;

                    mMecomMainView.currencyCode = detailsParser.currency_symbol;
                    mMecomMainView.currencysymbol = detailsParser.currency_type;

                    mMecomMainView.product_cubeid = detailsParser.boxid;
                    mMecomMainView.instanceID = detailsParser.instanceID;
                    mMecomMainView.store_ids = detailsParser.store_ids;
                    mMecomMainView.product_type = detailsParser.instance_type;
                    mMecomMainView.boxId = detailsParser.boxid;

                    mMecomMainView.imageUrl = detailsParser.imageurl;

                    SingleProductView singleProductView = new SingleProductView(context);
                    holder.parent.addView(singleProductView.getSingleItemView(mMecomMainView));

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }



        }

    }

    /**
     * Looks up the row's category in category_detials and adds one home_category_layout card. The
     * card gets a background color cycling by position, as in continueSetImage, an image loaded
     * with a progress view, an HTML subtitle and a title. A missing key throws JSONException,
     * which is printed and leaves the row without a card.
     */
    private void category(HomeSectionChildViewHolder holder1, final int position) {



        try {

            Gson gson = new Gson();
            MecomMainView mecomMainView = gson.fromJson(category_detials.get(rowConfigs.get(position).category).toString(),
                    MecomMainView.class);

            if (mecomMainView != null) {
                View view = LayoutInflater.from(context).inflate(R.layout.home_category_layout, holder1.parent, false);

                TextView title = view.findViewById(R.id.auto_home_title);
                TextView description = view.findViewById(R.id.auto_home_desc);
                View viewAll = view.findViewById(R.id.view_all);
                ImageView imageView = view.findViewById(R.id.product_img);
                ImageView defaultimg = view.findViewById(R.id.default_img);
                FrameLayout ll = view.findViewById(R.id.ll_frame);
                SpinKitView progress = view.findViewById(R.id.main_progress);

                // The card is attached before its fields are filled; the lookups above already
                // hold its child views.
                holder1.parent.addView(view);

                int code_pos= position%megohome_color_code_new.length;
                ll.setBackgroundColor(Color.parseColor(megohome_color_code_new[code_pos]));
                HomeUtility.makeAutoHomeImageRequestLoader(progress,ll,defaultimg,imageView,mecomMainView.imageUrl,context,null);
                description.setText(Html.fromHtml(mecomMainView.subtittle));
                title.setText(mecomMainView.tittle);

                viewAll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // without a selected store, ask for the location first
                        if (!new AppPreference(context)
                                .getStoreIdState()) {

                            Intent i = new Intent();
                            i.putExtra("from","Address");
                            // The location screen is started by class name with request code 100,
                            // so context must be an Activity, which receives the result.
                            i.setClassName(context.getApplicationContext().getPackageName(), "com.megobasenew.locationintro.MapUtilityActivity");
                            ((Activity) context).startActivityForResult(i, 100);
                        }
                        else {
                            // The deeplink string is the title, boxId and instanceID joined by
                            // colons, for example Shoes:42:7.
                            HomeUtility.callDeeplink(mecomMainView.tittle + ":" + mecomMainView.boxId + ":"
                                    + mecomMainView.instanceID, "", context, null);
                        }

                    }
                });

            }
        }catch (JSONException e){
            System.out.println("FormViewHolderNormal.category");
        }


    }

    /**
     * Shows a contact card for the first stored address only. It needs BaseDataSupplier to return
     * a contact with a non-empty address list whose first item is non-null. Each field is filled
     * only when HomeUtility.isValid accepts its source; the others keep the layout's default text.
     */
    private void map(HomeSectionChildViewHolder holder, int pos) {

        Contact contact =new BaseDataSupplier(context).getContact();

        if(contact!=null&&contact.address!=null
                &&!contact.address.isEmpty()&&contact.address.get(0)!=null)
        {
            View view = LayoutInflater.from(context).inflate(R.layout.home_section_map, holder.parent, false);
            holder.parent.addView(view);
            TextView website=view.findViewById(R.id.website);
            TextView company_name=view.findViewById(R.id.company_name);
            TextView address=view.findViewById(R.id.address);
            TextView timing_text=view.findViewById(R.id.timing_text);
            TextView phoneNumber=view.findViewById(R.id.phoneNumber);
            LinearLayout rootRl=view.findViewById(R.id.rootRl);
            int mapheight=rowConfigs.get(pos).mapheight;

            // The map container gets the configured height plus a third, using integer division,
            // so 300 becomes 400 and 200 becomes 266.
            int addvalue=mapheight/3;
            View main_parent=view.findViewById(R.id.map_parent);
            main_parent.getLayoutParams().height=(mapheight+addvalue);

            if(contact!=null) {
                final Address add = contact.address.get(0);

                if (HomeUtility.isValid(add.address)) {
                    address.setText(add.address);
                    rootRl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Tapping the card starts navigation to the address text through a
                            // google.navigation query URI.
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                                    "google.navigation:q=" + add.address));
                            context.startActivity(intent);
                        }
                    });
                }

                // starttime and endtime must each be non-null with at least one entry; only the
                // first pair is shown.
                if (HomeUtility.isValid(add.starttime.get(0)) && HomeUtility.isValid(add.endtime.get(0))) {
                    timing_text.setText("Hours: " + add.starttime.get(0) + " " + add.endtime.get(0));
                }

                if (HomeUtility.isValid(contact.contact)) {
                    phoneNumber.setText("Phone: " + contact.contact);
                }
                if (HomeUtility.isValid(contact.website)) {

                    website.setText("Website: " + contact.website);
                }
                if (HomeUtility.isValid(contact.name)) {
                    company_name.setText(contact.name);
                }

            }
        }


    }

    /**
     * Shows a tabbed image grid built from gallery_config.gallery_data, whose gallery_style goes
     * to the grid adapter. With two or more tabs, a scrollable TabLayout in the theme color sits
     * above the grid, and each selection reloads the grid with that tab's images. With one tab
     * only the grid shows; with none, or a null tab list, nothing is added. gallery_config and
     * gallery_data must be non-null.
     */
    private void newGallery(HomeSectionChildViewHolder holder, int position) {
        holder.imageView.setVisibility(View.VISIBLE);
        holder.multiImage.setVisibility(View.VISIBLE);
        holder.imageViewPager.setOrientation(LinearLayout.VERTICAL);

        final ArrayList<GalleryTab>  blocksList = rowConfigs.get(position).gallery_config.gallery_data.gallery_tab_details;
        String url = rowConfigs.get(position).gallery_url;


        final int showType = rowConfigs.get(position).gallery_config.gallery_data.gallery_style;

        if(blocksList!=null) {


            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params1.setMargins(0, 0, 0, 0);
            holder.formsectionrecycler.setVisibility(View.VISIBLE);


            // tabs are shown only when there is more than one gallery tab
            if (blocksList.size() > 1) {


                AuthorisedPreference preference = new AuthorisedPreference(context);


                final TabLayout tabLayout = new TabLayout(context);
                // getThemeColor must return a string that Color.parseColor accepts.
                tabLayout.setSelectedTabIndicatorColor(Color.parseColor(preference.getThemeColor()));
                tabLayout.setTabTextColors(Color.parseColor("#838383"), Color.parseColor(preference.getThemeColor()));
                tabLayout.setBackgroundColor(Color.parseColor("#f2f2f2"));
                tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                tabLayout.setLayoutParams(params1);


                for (GalleryTab block : blocksList) {
                    tabLayout.addTab(tabLayout.newTab().setText(block.tab_name));
                }

                final String finalUrl = url;
                tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        System.out.println("HomeSectionChildAdaptor.onTabSelected");
                        ArrayList<ImageDetails> list = blocksList.get(tab.getPosition()).images_details;
                        setGalleryRecyclerView(holder.formsectionrecycler, list, finalUrl, showType);

                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {

                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {

                    }
                });


                // The tab strip goes into imageViewPager, set vertical above. The grid itself is
                // formsectionrecycler, made visible earlier.
                holder.imageViewPager.addView(tabLayout);
                // The first added tab is already selected, and the listener was set afterwards.
                // Selecting it again reaches onTabReselected, not onTabSelected, so the grid for
                // tab 0 is loaded directly below.
                tabLayout.getTabAt(0).select();


                ArrayList<ImageDetails> list = blocksList.get(0).images_details;
                setGalleryRecyclerView(holder.formsectionrecycler, list, url, showType);

            }
            else if (blocksList.size() == 1) {
                ArrayList<ImageDetails> list = blocksList.get(0).images_details;
                setGalleryRecyclerView(holder.formsectionrecycler, list, url, showType);
            }
        }


    }
    /**
     * Handles the older gallery format. card_configuration.images becomes a JSON object whose keys
     * are tab names and whose values are lists of file names. Each key adds an upper-cased
     * heading, then one image per file, loaded from gallery_url plus the name, all stacked
     * vertically. A tap opens DisplayImage at that image's index. Nothing is added when
     * card_configuration is null.
     */
    private void gallery(HomeSectionChildViewHolder holder, final int position) {
        holder.imageView.setVisibility(View.VISIBLE);
        holder.multiImage.setVisibility(View.VISIBLE);
        holder.imageViewPager.setOrientation(LinearLayout.VERTICAL);

        if(rowConfigs.get(position).card_configuration != null){
            try {
                Gson gson = new Gson();
                JSONObject jsonObject = new JSONObject(gson.toJson(rowConfigs.get(position).card_configuration.images));
                Iterator key = jsonObject.keys();
                while (key.hasNext()){
                    final String gallery_tab = (String) key.next();
                    Type list = new TypeToken<List<String>>() {
                    }.getType();
                    // Each value must be a JSON array of strings. The parsed list is also what the
                    // viewer receives on tap.
                    final ArrayList<String> urls = gson.fromJson(jsonObject.get(gallery_tab).toString(),list);
                    System.out.println("FormViewHolderNormal.gallery "+urls.size()+" "+urls.toString());
                    TextView textView = new TextView(context);
                    HomeUtility.setTextAttribute(textView,"000",18,"center_V_H","bold");
                    textView.setText(gallery_tab);
                    textView.setAllCaps(true);
                    textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
                    textView.setPadding(10,10,30,30);
                    final String gallery_url = rowConfigs.get(position).gallery_url;
                    holder.imageViewPager.addView(textView);
                    for(int i=0;i<urls.size();i++)
                    {
                        String image_url = gallery_url +urls.get(i);
                        final int index = i;
                        ImageView image = new ImageView(context);
                        LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        layoutparams.setMargins(2, 20, 2, 20);
                        image.setLayoutParams(layoutparams);
                        image.setAdjustViewBounds(true);
                        image.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(context, DisplayImage.class);
                                // The extra "position" carries the tapped image's index. The viewer gets
                                // the tab's whole list together with the base URL.
                                intent.putExtra("position", index);
                                Bundle args = new Bundle();
                                args.putSerializable("ARRAYLIST_IMG", urls);
                                args.putSerializable("GALLERY_IMG", gallery_url);
                                intent.putExtra("img",args);
                                context.startActivity(intent);
                            }
                        });
                        HomeUtility. makeImageRequestLoader(null,null,null,image ,image_url,context,null);
                        holder.imageViewPager.addView(image);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Puts a fresh three-column HomeGalleryRecyclerAdaptor on the recycler on each call, replacing
     * the one from the previous tab. It then feeds the adapter a new list holding imgCat's items
     * through addData. imgCat must be non-null, or addAll throws.
     */
    private void setGalleryRecyclerView(RecyclerView recyclerView, ArrayList<ImageDetails> imgCat, String gallery_url, int showType) {

        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        HomeGalleryRecyclerAdaptor homeSecFormChildAdaptor = new HomeGalleryRecyclerAdaptor(context, new ArrayList<ImageDetails>(), gallery_url, showType);
        recyclerView.setAdapter(homeSecFormChildAdaptor);

        ArrayList<ImageDetails> list = new ArrayList<>();
        list.addAll(imgCat);
        homeSecFormChildAdaptor.addData(list);
    }

}
