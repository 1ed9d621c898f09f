/*
 * Shows a set of tags as tappable text chips in a flow layout. The tags are either loaded through
 * the blog service handler or, when opened from search, read from a serialized fragment argument.
 * onCreate reads the arguments and onCreateView binds the views. Both the fetch callback and
 * swipe-to-refresh store their result in the shared tagsResponse field, which setTags renders.
 * Tapping a chip opens the blog list for that tag, and the toolbar search sends picked or
 * submitted queries to the search activity. initViews must run before fetchTags or setTags, since
 * both use the view fields it assigns.
 */
package com.fenririx.app.blogthemes.Houzz;

import android.app.SearchManager;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenririx.app.bean.incoming.GetTagsResponse;
import com.fenririx.app.bean.incoming.Tags;
import com.fenririx.app.blogadaptors.SearchAdapter;
import com.fenririx.app.blogutil.DataFetcher;
import com.fenririx.app.blogutil.FlowLayout;
import com.fenririx.app.megoblogs.BlogAppController;
import com.fenririx.app.megoblogs.BlogServiceHandler;
import com.fenririx.app.megoblogs.R;

public class TagsHouzzFragmentNew extends Fragment implements View.OnClickListener{
    /**
     * Tags are laid out in groups of this size, and each group gets a fresh set of five styled
     * TextViews. So a tag's text size and typeface depend on its position within its group,
     * cycling 25, 20, 15, 27, 23.
     */
    private final int ROW_SIZE = 5;
    private Context context;
    private View view;
    private FlowLayout tagsContainer;
    private GetTagsResponse tagsResponse;
    private String tabId;
    /**
     * isAfterSwiped marks a fetch started by pull-to-refresh, so that a failed refresh keeps the
     * current tags visible. isFromSearch comes from the arguments and switches the fragment into
     * read-only search-results mode.
     */
    private boolean isAfterSwiped, isFromSearch;
    private SwipeRefreshLayout swipeRefreshLayout;
    private CardView cardView;
    private TextView noDataFound;
    private SearchView searchView;
    private SearchView.SearchAutoComplete searchAutoComplete;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        System.out.println("Check TagsHouzzFragmentNew.onCreate ");
        super.onCreate(savedInstanceState);
        context = getActivity();
        setHasOptionsMenu(true);
        Bundle bundle = getArguments();
        // The arguments bundle must be present. A missing "is_from_search" reads as false, which
        // selects the network-loading path.
        tabId = bundle.getString("tabId");
        isFromSearch = bundle.getBoolean("is_from_search");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        System.out.println("Check TagsHouzzFragmentNew.onCreateView");
        view = inflater.inflate(R.layout.blogs_tag, container, false);
        initViews();
        // The first load passes true as the handler's final flag, while a refresh passes false.
        if(!isFromSearch)
            fetchTags(true);
        else{
            // In search mode the tags arrive under "blog_tag_key". A null response, null list or
            // empty list shows the no-data text instead of the card.
            tagsResponse = (GetTagsResponse) getArguments().getSerializable("blog_tag_key");
            if(tagsResponse == null || tagsResponse.tags == null || tagsResponse.tags.isEmpty()){
                cardView.setVisibility(View.GONE);
                noDataFound.setVisibility(View.VISIBLE);
            }else{
                cardView.setVisibility(View.VISIBLE);
                noDataFound.setVisibility(View.GONE);
                setTags();
            }
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initViews(){
        tagsContainer = (FlowLayout) view.findViewById(R.id.tagsContainer);

        cardView = (CardView) view.findViewById(R.id.cardView);
        noDataFound = (TextView) view.findViewById(R.id.noDataFound);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        // In search mode no refresh listener is attached, so a pull gesture never triggers a
        // fetch, and the spinner is switched off.
        if(isFromSearch)
            swipeRefreshLayout.setRefreshing(false);
        else
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // The flag is set before fetching so the callback can tell that a failure came
                    // from a refresh.
                    isAfterSwiped = true;
                    fetchTags(false);
                }
            });

    }

    private void setTags(){
        System.out.println("TagsHouzzFragmentNew.setTags ---- "+tagsResponse+"<<"+tagsResponse.tags);
        // Clearing first means a refresh replaces the chips rather than appending to them. The
        // empty case also leaves the container blank.
        tagsContainer.removeAllViews();
        if(tagsResponse == null || tagsResponse.tags == null || tagsResponse.tags.isEmpty())
            return;
        System.out.println("TagsHouzzFragmentNew.setTagssccascscscs ---- "+tagsResponse.tags.size());
        // For example, 12 tags give 3 rows. Rows 0 and 1 are full, and row 2 adds indexes 10 and
        // 11, then breaks at 12.
        int noOfRow = getNoOfRows();

        for(int rowInd=0; rowInd != noOfRow; rowInd++){
            System.out.println("TagsHouzzFragmentNew.setTags inside rowss "+rowInd+"<<<"+noOfRow);
            TextView[] texts = new TextView[ROW_SIZE];
            initTextViewStyles(texts);
            for(int colInd=0; colInd < ROW_SIZE; colInd++){
                // Maps the row and column onto the flat tag list, so row 2, column 1 is index 11.
                int index = rowInd*ROW_SIZE + colInd;
                System.out.println("TagsHouzzFragmentNew.setTags inside text add "+index+"<<<"+tagsResponse.tags.size());
                if(index >= tagsResponse.tags.size())
                    break;
                System.out.println("TagsHouzzFragmentNew.setTags inside rowss add "+tagsResponse.tags.get(index).tag_title);
                texts[colInd].setText(tagsResponse.tags.get(index).tag_title);
                // Storing the Tags object on the view lets onClick recover its id and title
                // without a lookup.
                texts[colInd].setTag(tagsResponse.tags.get(index));
                texts[colInd].setOnClickListener(this);
                tagsContainer.addView(texts[colInd]);
                System.out.println("TagsHouzzFragmentNew.setTags inside rowss add view zsmkl");
            }
        }
    }

    /**
     * Fills all five slots with new TextViews that share one LayoutParams, the same background,
     * color and padding. They differ only in text size and typeface. The array must have at least
     * five slots. Slots past the end of the last row are built but never added.
     */
    private void initTextViewStyles(TextView[] texts){
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        texts[0] = new TextView(getActivity());
        texts[0].setPadding(5, 5, 5,5);
        texts[0].setLayoutParams(params);
        texts[0].setBackgroundDrawable(getResources().getDrawable(R.drawable.txt_bg_drawable));
        texts[0].setTextSize(25);
        texts[0].setTextColor(getResources().getColor(R.color.color_767676));
        texts[0].setTypeface(null, Typeface.BOLD);
        texts[0].setHorizontallyScrolling(false);

        texts[1] = new TextView(getActivity());
        texts[1].setPadding(5, 5, 5,5);
        texts[1].setLayoutParams(params);
        texts[1].setBackgroundDrawable(getResources().getDrawable(R.drawable.txt_bg_drawable));
        texts[1].setTextSize(20);
        texts[1].setTextColor(getResources().getColor(R.color.color_767676));
        texts[1].setTypeface(null, Typeface.NORMAL);
        texts[1].setHorizontallyScrolling(false);

        texts[2] = new TextView(getActivity());
        texts[2].setPadding(5, 5, 5,5);
        texts[2].setLayoutParams(params);
        texts[2].setBackgroundDrawable(getResources().getDrawable(R.drawable.txt_bg_drawable));
        texts[2].setTextSize(15);
        texts[2].setTextColor(getResources().getColor(R.color.color_767676));
        texts[2].setTypeface(null, Typeface.ITALIC);
        texts[2].setHorizontallyScrolling(false);

        texts[3] = new TextView(getActivity());
        texts[3].setPadding(5, 5, 5,5);
        texts[3].setLayoutParams(params);
        texts[3].setBackgroundDrawable(getResources().getDrawable(R.drawable.txt_bg_drawable));
        texts[3].setTextSize(27);
        texts[3].setTextColor(getResources().getColor(R.color.color_767676));
        texts[3].setTypeface(null, Typeface.NORMAL);
        texts[3].setHorizontallyScrolling(false);

        texts[4] = new TextView(getActivity());
        texts[4].setPadding(5, 5, 5,5);
        texts[4].setLayoutParams(params);
        texts[4].setBackgroundDrawable(getResources().getDrawable(R.drawable.txt_bg_drawable));
        texts[4].setTextSize(23);
        texts[4].setTextColor(getResources().getColor(R.color.color_767676));
        texts[4].setTypeface(null, Typeface.BOLD_ITALIC);
        texts[4].setHorizontallyScrolling(false);
    }

    /**
     * Ceiling division: 12 tags give 12/5 = 2 with a remainder, so 3 rows, while 10 tags give
     * exactly 2. Any exception, such as a null response or list, yields 0 rows.
     */
    private int getNoOfRows(){
        try{
            int size = tagsResponse.tags.size();
            if(size % ROW_SIZE == 0)
                return size / ROW_SIZE;
           return (size / ROW_SIZE) + 1;
        }catch (Exception ignored){
            ignored.printStackTrace();
        }
        return 0;
    }

    private void fetchTags(boolean canShow){
        BlogServiceHandler.getInstance(getActivity()).fetchTags(getActivity(), new DataFetcher() {
            @Override
            public void dataFetched(boolean status, Object response) {
                // The spinner is stopped first, whatever the outcome.
                swipeRefreshLayout.setRefreshing(false);
                try {
                    if (status) {
                        // On success the response is cast to GetTagsResponse and replaces the
                        // shared field before rendering.
                        tagsResponse = (GetTagsResponse) response;
                        cardView.setVisibility(View.VISIBLE);
                        noDataFound.setVisibility(View.GONE);
                        setTags();
                    } else {
                        // A failed first load hides the card, shows the no-data text and drops the
                        // stored response. A failed refresh leaves the current chips in place.
                        if (!isAfterSwiped) {
                            cardView.setVisibility(View.GONE);
                            noDataFound.setVisibility(View.VISIBLE);
                            tagsResponse = null;
                        }
                    }
                } catch (Exception e) {
                    // A bad cast or an error while rendering is handled the same way as a reported
                    // failure.
                    if (!isAfterSwiped) {
                        cardView.setVisibility(View.GONE);
                        noDataFound.setVisibility(View.VISIBLE);
                        tagsResponse = null;
                    }
                }
                // Cleared after every callback so the next fetch that is not a refresh is treated
                // as an initial load.
                isAfterSwiped = false;
            }
        }, canShow);

    }

    @Override
    public void onClick(View v) {
        try{
            // Only chips built by setTags carry this listener, so the tag holds a Tags object. The
            // blog list is opened in "tag" mode with the tag's id and title, and "NA" fills the
            // slots that do not apply.
            Tags tags = (Tags) v.getTag();
            BlogAppController.getInstance(getActivity()).callBlogListActivity("tag","NA",tags.tag_id,"NA",tags.tag_title);
        }catch (Exception ignored){
            ignored.printStackTrace();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_search_view, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);

        // Hidden when the fragment is already showing search results.
        if(isFromSearch)
            searchItem.setVisible(false);

        searchView = (SearchView) MenuItemCompat.getActionView(searchItem);

        // Dig the text field out of the SearchView's internal layout
        searchAutoComplete = (SearchView.SearchAutoComplete) ((LinearLayout) ((LinearLayout) ((LinearLayout) searchView.getChildAt(0)).getChildAt(2)).getChildAt(1)).getChildAt(0);
        SearchManager searchManager = (SearchManager) context.getSystemService(Context.SEARCH_SERVICE);
        // Binds the hosting activity's searchable configuration to the view.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));

        searchAutoComplete.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int itemIndex, long id) {
                System.out.println("BlogsListFragmentHouzz.onItemClick search button is clicked ");
                // The adapter's items are expected to be Strings.
                String queryString = (String) adapterView.getItemAtPosition(itemIndex);
                searchAutoComplete.setText(queryString);
                searchAutoComplete.setSelection(queryString.length());
                searchView.clearFocus();
                setSearch(queryString);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        System.out.println("BlogsListFragmentHouzz.onOptionsItemSelected ");
        // Selecting the action only installs the adapter and query listener; the actual search
        // happens later, on submit or suggestion pick.
        if (item.getItemId() == R.id.action_search) {
            loadToolBarSearch();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void loadToolBarSearch() {
        // A new adapter and listener are installed each time the action is selected, replacing the
        // earlier ones.
        searchAutoComplete.setAdapter(new SearchAdapter(getActivity(), null));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                System.out.println("TAghouzzFrgabashbjha.onQueryTextSubmit " + query);
                searchView.clearFocus();
                setSearch(query);
                // Returning false lets the SearchView also carry out its default submit handling.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Typing is ignored; only submission triggers a search.
                return false;
            }
        });
    }

    /**
     * Opens the search activity in "tag" mode with the query, passing "NA" for the remaining
     * arguments.
     */
    private void setSearch(String searchKey){
        BlogAppController.getInstance(getActivity()).callSearchActivity("tag",searchKey,"NA","NA","NA","NA","NA");
    }
}
