/*
 * Builds the add-draft screen: it loads categories from the blog service one draft tab at a time,
 * offers their titles in a list dialog, and lets the user attach gallery images shown as removable
 * thumbnails. Category loading is a callback chain: each response advances categoryCurrentPosition
 * and calls fetchCategories again until the last tab id has answered. Gallery picks return with
 * request code 250, are size-checked, resolved to a file path through MediaStore and appended to
 * parallel path and thumbnail lists that the inner adapter shrinks in step. The text, image and
 * video tabs only restyle themselves, except that the image tab also opens the picker.
 */
package uploading;

import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.mevoblogs.MevoBlogMainActivity;
import com.example.mevoblogs.MevoBlogMainActivity_Fragment;
import com.example.mevoblogs.R;
import com.syrofen.megoauth.AuthorisedPreference;
import com.fenririx.app.bean.incoming.Categories;
import com.fenririx.app.bean.incoming.CategoryResponse;
import com.fenririx.app.blogutil.BlogUtility;
import com.fenririx.app.blogutil.DataFetcher;
import com.fenririx.app.blogutil.MyThumbNailUtil;
import com.fenririx.app.megoblogs.BlogServiceHandler;

import java.util.ArrayList;

public class MevoUploadActivity extends AppCompatActivity {


    /**
     * Index into MevoBlogMainActivity_Fragment.tabIdsForDrafts of the tab whose categories are
     * being fetched; it only grows, from 0 up to the last index.
     */
    private int categoryCurrentPosition = 0;
    /**
     * Holds the most recent successful response; its categories are copied into
     * categoriesArrayList as soon as it arrives.
     */
    private CategoryResponse categoryResponse;
    /**
     * Categories gathered from every tab in tab order; a category returned by two tabs is added
     * twice.
     */
    private ArrayList<Categories> categoriesArrayList;
    private AuthorisedPreference authorisedPreference;
    private ActionBar actionBar;
    private TextView actionBarTitle;

    private FrameLayout categoryFrameLayout;
    private TextView categoryText;
    private RelativeLayout uploadRl;
    private TextView uploadText;

    private RecyclerView blogImagesRecyclerView;

    /**
     * imagePath is overwritten by each pick and becomes null when MediaStore has no path for the
     * URI; filename is the part of that path after the last slash.
     */
    private String filename, imagePath = "";
    /**
     * blogImagePaths and blogBitmaps are index-aligned: entry i of each describes the same picked
     * image, and both are appended and removed together.
     */
    private ArrayList<String> blogImagePaths;
    private ArrayList<Bitmap> blogBitmaps;
    /**
     * Created when the first image is picked and reused for every later pick.
     */
    private MevoBlogImageAdaptor mevoBlogImageAdaptor;

    private Uri selectedImage;



    private LinearLayout textLlOne, imageLlOne, videoLlOne;
    private TextView textSelectOne, imageSelectOne, videoSelectOne;
    private View textOneLine, imageOneLine, videoOneLine;









    /**
     * The lists and the preference object must exist before initViews, initHeader and
     * fetchCategories run, since the header reads the theme colour and the fetch callback appends
     * to categoriesArrayList and then shows or hides categoryFrameLayout.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mevo_blog_upload_activity);


        authorisedPreference = new AuthorisedPreference(this);
        categoriesArrayList = new ArrayList<>();

        blogImagePaths = new ArrayList<>();
        blogBitmaps = new ArrayList<>();

        initViews();
        initHeader();

        // Starts the chained category fetch at tab position 0.
        fetchCategories();
    }


    /**
     * Hides the built-in action bar title in favour of the toolbar's own text view and tints the
     * bar with the stored theme colour; Color.parseColor throws IllegalArgumentException if that
     * stored string is not a colour such as "#RRGGBB".
     */
    private void initHeader() {

        Toolbar myToolbar = findViewById(R.id.my_toolbar);
        setSupportActionBar(myToolbar);
        actionBar = getSupportActionBar();
        actionBarTitle = myToolbar.findViewById(R.id.toolbar_title);

        actionBarTitle.setText("ADD DRAFT");
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setHomeAsUpIndicator(R.drawable.back_maxima);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBarTitle.setTextColor(Color.parseColor("#000000"));
        actionBar.setBackgroundDrawable(new ColorDrawable(
                Color.parseColor(authorisedPreference.getThemeColor())));
    }




    /**
     * Binds every view field first, because setViews and setCustomViewOne attach listeners to
     * those fields.
     */
    private void initViews() {

        categoryFrameLayout = findViewById(R.id.categoryFrameLayout);
        categoryText = findViewById(R.id.categoryText);
        uploadRl = findViewById(R.id.uploadRl);
        uploadText = findViewById(R.id.uploadText);

        blogImagesRecyclerView = findViewById(R.id.blogImagesRecyclerView);

        textLlOne = findViewById(R.id.textLl);
        imageLlOne = findViewById(R.id.imageLl);
        videoLlOne = findViewById(R.id.videoLl);

        textSelectOne = findViewById(R.id.textSelect);
        imageSelectOne = findViewById(R.id.imageSelect);
        videoSelectOne = findViewById(R.id.videoSelect);

        textOneLine = findViewById(R.id.textOneLine);
        imageOneLine = findViewById(R.id.imageOneLine);
        videoOneLine = findViewById(R.id.videoOneLine);



        setViews();
        setCustomViewOne();

    }




    /**
     * Tapping the upload text opens the gallery picker with request code 250, the only code
     * onActivityResult handles.
     */
    private void setViews() {

        uploadText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                System.out.println("MevoUploadActivity.onClick");
                getImagesFromGallery(250);
            }
        });

    }


    /**
     * Makes the three tabs act as a single choice: the tapped one gets the dark title colour, its
     * underline and its highlighted drawable, while the other two turn grey, hide their underlines
     * and get their alternate drawables.
     */
    private void setCustomViewOne() {

        textLlOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                textSelectOne.setTextColor(getResources().getColor(R.color.blog_light_black_title));
                videoSelectOne.setTextColor(getResources().getColor(R.color.blog_grey_b4));
                imageSelectOne.setTextColor(getResources().getColor(R.color.blog_grey_b4));

                textOneLine.setVisibility(View.VISIBLE);
                imageOneLine.setVisibility(View.GONE);
                videoOneLine.setVisibility(View.GONE);

                textSelectOne.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.mevotext), null, null, null);
                videoSelectOne.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.mevovideoun), null, null, null);
                imageSelectOne.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.mevocameraun), null, null, null);
            }
        });


        imageLlOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The picker opens first and its result arrives later in onActivityResult, so the
                // image tab is highlighted whether or not an image is actually chosen.
                getImagesFromGallery(250);
                imageSelectOne.setTextColor(getResources().getColor(R.color.blog_light_black_title));
                videoSelectOne.setTextColor(getResources().getColor(R.color.blog_grey_b4));
                textSelectOne.setTextColor(getResources().getColor(R.color.blog_grey_b4));

                imageOneLine.setVisibility(View.VISIBLE);
                textOneLine.setVisibility(View.GONE);
                videoOneLine.setVisibility(View.GONE);

                textSelectOne.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.mevotextun), null, null, null);
                videoSelectOne.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.mevovideoun), null, null, null);
                imageSelectOne.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.mevocamera), null, null, null);
            }
        });

        videoLlOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                videoSelectOne.setTextColor(getResources().getColor(R.color.blog_light_black_title));
                textSelectOne.setTextColor(getResources().getColor(R.color.blog_grey_b4));
                imageSelectOne.setTextColor(getResources().getColor(R.color.blog_grey_b4));

                videoOneLine.setVisibility(View.VISIBLE);
                imageOneLine.setVisibility(View.GONE);
                textOneLine.setVisibility(View.GONE);

                textSelectOne.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.mevotextun), null, null, null);
                videoSelectOne.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.mevovideo), null, null, null);
                imageSelectOne.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.mevocameraun), null, null, null);
            }
        });
    }




    /**
     * Requires tabIdsForDrafts to hold at least one id, since get(0) on an empty list throws
     * IndexOutOfBoundsException.
     */
    private void fetchCategories() {

        System.out.println("MevoUploadActivity.fetchCategories MevoBlogMainActivity.tabIdsForDrafts " +
                MevoBlogMainActivity.tabIdsForDrafts);

        String tab = MevoBlogMainActivity_Fragment.tabIdsForDrafts.get(categoryCurrentPosition);

        // Fetches categories tab by tab, collecting them until the last tab is reached
        BlogServiceHandler.getInstance(this).fetchCategories(this, new DataFetcher() {
            @Override
            public void dataFetched(boolean isSuccess, Object obj) {

                // A failed or empty response adds nothing but still advances the chain below, so
                // one tab without categories does not stop the remaining tabs from being fetched.
                if (isSuccess) {
                    categoryResponse = (CategoryResponse) obj;
                    if (categoryResponse != null && categoryResponse.categories != null && !categoryResponse.categories.isEmpty()) {
                        for (int j = 0; j < categoryResponse.categories.size(); j++) {
                            categoriesArrayList.add(categoryResponse.categories.get(j));
                        }
                    }
                }

                // Example with three tab ids: responses for positions 0 and 1 bump the index and
                // recurse, and the response for position 2 ends the chain, showing the category
                // picker if anything was collected or hiding the category area otherwise.
                if (categoryCurrentPosition == MevoBlogMainActivity_Fragment.tabIdsForDrafts.size() - 1) {

                    if (!categoriesArrayList.isEmpty()) {
                        setSpinnerView();
                    } else {
                        categoryFrameLayout.setVisibility(View.GONE);
                    }

                } else {
                    // Incrementing before the recursive call makes that call read the next tab id.
                    ++categoryCurrentPosition;
                    fetchCategories();
                }

            }
        }, tab, true);
    }

    /**
     * Turns the collected categories into a title array captured by the click listener; titles
     * keep the order of categoriesArrayList, so dialog row i is category i. Calling this again
     * replaces the listener with one holding a fresh array.
     */
    private void setSpinnerView() {


        System.out.println("BlogUploadActivity.setCategoryView");
        categoryFrameLayout.setVisibility(View.VISIBLE);

        // Both lists are filled in the same loop, so index k in each refers to categoriesArrayList
        // entry k.
        ArrayList<String> category_title = new ArrayList<>();
        ArrayList<String> category_ids = new ArrayList<>();

        for (int k = 0; k < categoriesArrayList.size(); k++) {
            category_title.add(categoriesArrayList.get(k).category_title);
            category_ids.add(categoriesArrayList.get(k).category_id);
        }

        final String[] items = category_title.toArray(new String[category_title.size()]);


        categoryFrameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDropDialog(categoryText, "Choose Category", items);
            }
        });
    }


    /**
     * Shows items as a tap-to-choose list; which is the index of the tapped row in items, and that
     * row's text is written into textView, which here is always categoryText.
     */
    private void showDropDialog(final TextView textView, String title, final String[] items) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title).setIcon(null);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                String text = items[which];
                textView.setText(text);
            }
        });
        AlertDialog a = builder.create();
        a.show();
    }


    /**
     * ACTION_PICK on the external image store lets the user choose one image, and the result comes
     * back to onActivityResult tagged with requestCode.
     */
    private void getImagesFromGallery(int requestCode) {

        Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, requestCode);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled picks and results for other request codes are ignored; only a successful
        // result for 250 is handled.
        if (resultCode == RESULT_OK) {

            if (requestCode == 250) {

                // Images of 2 MB or more are rejected with a toast and never reach the path or
                // thumbnail lists.
                if (BlogUtility.isImageLessThan2Mb(this, data.getData())) {
                    blogImageOnActivityResult(data);
                } else {
                    Toast.makeText(this, "Please select images lesser than 2 mb", Toast.LENGTH_SHORT).show();
                }

            }

        }
    }

    /**
     * Resolves the picked URI into imagePath first, then appends the path and a MINI_KIND
     * thumbnail to the parallel lists and refreshes the strip; a null path returns before either
     * list changes, keeping them aligned.
     */
    private void blogImageOnActivityResult(Intent data) {

        imageGetOnActivityResult(data);

        if (imagePath == null) {
            return;
        }

        blogImagePaths.add(imagePath);
        Bitmap bitmap = MyThumbNailUtil.createImageThumbnail(imagePath, MediaStore.Images.Thumbnails.MINI_KIND);
        blogBitmaps.add(bitmap);

        setBlogImageAdaptor(blogBitmaps);
    }


    /**
     * The adapter and its horizontal layout manager are set up only once; later calls just hand
     * the same bitmap list to setList, which redraws every row.
     */
    private void setBlogImageAdaptor(ArrayList<Bitmap> blogBitmaps) {

        blogImagesRecyclerView.setVisibility(View.VISIBLE);

        if (mevoBlogImageAdaptor == null) {
            mevoBlogImageAdaptor = new MevoBlogImageAdaptor(this);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            blogImagesRecyclerView.setLayoutManager(linearLayoutManager);
            blogImagesRecyclerView.setAdapter(mevoBlogImageAdaptor);
        }

        mevoBlogImageAdaptor.setList(blogBitmaps);
    }




    /**
     * Reads the DATA column for the picked URI to get a file-system path. Example: a path ending
     * in "/DCIM/a.jpg" gives filename "a.jpg"; a path with no slash keeps the whole string,
     * because lastIndexOf returns -1 and the substring starts at 0.
     */
    public void imageGetOnActivityResult(Intent data) {
        selectedImage = data.getData();


        System.out.println("UploaderActivity.onActivityResult uri " + selectedImage);

        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(selectedImage,
                filePathColumn, null, null, null);
        try {
            cursor.moveToFirst();

            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            imagePath = cursor.getString(columnIndex);

            if (imagePath != null) {
                filename = imagePath.substring(imagePath.lastIndexOf("/") + 1);
            }
        } finally {
            // Closing in finally releases the cursor even when reading the column throws.
            cursor.close();
        }

    }




    /**
     * Stores the reference it is given rather than a copy, so removals made here also shrink the
     * activity's blogBitmaps list.
     */
    class MevoBlogImageAdaptor extends RecyclerView.Adapter<MevoBlogImageHolder> {

        private Context context;
        private ArrayList<Bitmap> bitmapArrayList;

        public MevoBlogImageAdaptor(Context context) {
            this.context = context;
        }

        /**
         * Replaces the list reference and redraws all rows.
         */
        public void setList(ArrayList<Bitmap> bitmaps) {
            this.bitmapArrayList = bitmaps;
            notifyDataSetChanged();
        }

        @Override
        public MevoBlogImageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.mevoblog_upload_image_row, parent, false);


            return new MevoBlogImageHolder(view);
        }

        /**
         * position is captured when the row is bound, so after a removal the following rows must
         * be rebound for their remove buttons to use their new positions.
         */
        @Override
        public void onBindViewHolder(@NonNull MevoBlogImageHolder holder, final int position) {

            holder.blogThumbnail.setImageBitmap(bitmapArrayList.get(position));

            holder.remove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Removing the same index from both lists keeps paths and thumbnails aligned.
                    bitmapArrayList.remove(position);
                    blogImagePaths.remove(position);

                    // notifyItemRemoved animates the removal and notifyItemRangeChanged rebinds
                    // the rows after it; removing index 0 of three images leaves two rows, rebound
                    // as positions 0 and 1 with fresh listeners.
                    notifyItemRemoved(position);
                    notifyItemRangeChanged(position, bitmapArrayList.size());

                }
            });

        }

        @Override
        public int getItemCount() {
            return bitmapArrayList.size();
        }
    }


    /**
     * Keeps the thumbnail and remove views of one row inflated from mevoblog_upload_image_row.
     */
    class MevoBlogImageHolder extends RecyclerView.ViewHolder {

        ImageView blogThumbnail, remove;


        public MevoBlogImageHolder(@NonNull View itemView) {
            super(itemView);

            blogThumbnail = itemView.findViewById(R.id.blogThumbnail);
            remove = itemView.findViewById(R.id.remove);

        }
    }


}
