/*
 * Shows the detail page for one catalogue item: an image pager or a coloured placeholder, the
 * title, subtitle and HTML description, a favourite toggle, up to three custom icons, a store
 * address card, up to three option dropdowns, price, discount and stock labels, and cart add,
 * minus and plus controls. onCreateView builds the views, and setParentData then hands over to
 * doCustomProcess, setInitPriceData and init_priceStock, which fill the prices from the item's own
 * MecomMainView data. Once the user has chosen a value in every dropdown that is shown, a price
 * request goes out through RestApiController. onResponseObtained stores the parsed ResPrice on the
 * host ItemDetailActivity, and init_RefreshCustomfield redraws price, stock and images from it.
 * The host activity is cast to ItemDetailActivity throughout, and its resPrice, favourite,
 * position and cart count are the state the two share.
 */
package com.syrofen.megopublish.view.Details.Theme21;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.util.Base64;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.syrofen.LruCache.ImageLoader;
import com.syrofen.mecomapp.MainApplication;
import com.syrofen.megopublish.R;
import com.syrofen.megopublish.customfield.AddCustomField;
import com.syrofen.megopublish.customfield.Products;
import com.syrofen.megopublish.customfield.StoresAddress;
import com.syrofen.megopublish.customfield.bean.Custom;
import com.syrofen.megopublish.customfield.bean.Field;
import com.syrofen.megopublish.customfield.bean.ResPrice;
import com.syrofen.megopublish.prefrences.AppPreference;
import com.syrofen.megopublish.socket.Response;
import com.syrofen.megopublish.socket.RestApiController;
import com.syrofen.megopublish.util.NothingSelectedSpinnerAdapter;
import com.syrofen.megopublish.util.Resource;
import com.syrofen.megopublish.util.Utility;
import com.syrofen.megopublish.view.Details.BasicItem_VPager;
import com.syrofen.megopublish.view.ItemDetailActivity;
import com.syrofen.megopublish.view.ItemDetails_ViewPagerAdapter;
import com.syrofen.rest.incoming.CustomPriceRequest;
import com.syrofen.theme.bean.AddOnDetail;
import com.syrofen.theme.bean.MecomMainView;
import com.syrofen.theme.bean.MegoBaseItem;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * The fragment is its own click listener for the pager arrows and the favourite button. It is also
 * the Response callback for the price request, and the IMarkCart target the host calls through
 * CartRefresh.
 */
public class MegoBaseTheme21Basic extends Fragment implements OnClickListener, Response, ItemDetailActivity.IMarkCart {
    private MecomMainView parent_view;
    private MegoBaseItem itemDetail;
    /**
     * Index of the pager page on screen. onPageSelected and the forward and back arrow clicks both
     * update it.
     */
    private int current_content = 0;
    private Button btn_minus, btn_plus, additem;
    private LinearLayout btn_fav_main, ll_countview;
    private FrameLayout viewSwitcher, item_optionselector2, item_optionselector1, item_optionselector3;
    private ImageView content_fav;
    private TextView txt_itemcount, content_subtitle;
    private ImageButton content_forward, content_backward;
    private ViewPager content_viewpager;
    private WebView content_subtitle_details;
    private TextView content_title, percent_amount, sub_cate_itempricedis, txt_buy, total_quantity;
    private LinearLayout radio_ll, txt_bycross;
    /**
     * Together with prevPagerStatus, this records the page that was showing when a settle began.
     * setViewPagerStatus uses that page to decide which neighbouring dot to clear.
     */
    private boolean isSwipe = true;
    private int prevPagerStatus = 0;
    /**
     * Holds one indicator dot per media image, in page order. It is filled only when there is more
     * than one image.
     */
    private ArrayList<ImageView> pager_status = new ArrayList<ImageView>();
    private Spinner size_spinner, color_spinner, quantity_spinner;
    private AppPreference appPreference;
    private Custom custom;
    /**
     * These three flags turn true once a real row, not the prompt row, has been chosen in the
     * colour, quantity and size spinners. addProduct waits for every shown spinner's flag before
     * asking for a price.
     */
    private boolean iscolor_init;
    private boolean isquantity_init;
    private boolean issize_init;
    /**
     * Holds one slot per shown dropdown. Slot 0 belongs to quantity_spinner, 1 to color_spinner
     * and 2 to size_spinner, so the list never has more than three entries.
     */
    private ArrayList<Products> products;
    private RestApiController restApiController;
    /**
     * getDrobdownId sets this to true when it preselects a saved add-on value. requestPrice then
     * sends nothing for one call and clears the flag.
     */
    private boolean isaddOnField = false;
    private LinearLayout custom_icon_main;
    private LinearLayout custom_addresslayout;
    private RelativeLayout main_dropdown_bottom, main_dropdown_left;
    /**
     * Currency prefix for every formatted price. It stays empty when neither the preference nor
     * the item supplies a valid symbol.
     */
    private String currencysymbol;

    /**
     * Used when the system recreates the fragment; parent_view and itemDetail then come from the
     * arguments that the three-argument constructor set.
     */
    public MegoBaseTheme21Basic() {

    }

    /**
     * isFromMyStuff is not stored. The item goes into arguments too, so it survives recreation.
     */
    public MegoBaseTheme21Basic(MecomMainView parent, MegoBaseItem itemDetail, boolean isFromMyStuff) {
        this.parent_view = parent;
        this.itemDetail = itemDetail;
        // The keys "parent_view" and "itemDetail" must match the ones onCreateView reads back. The
        // two values must stay Serializable for the Bundle to hold them.
        Bundle args = new Bundle();
        args.putSerializable("parent_view", parent);
        args.putSerializable("itemDetail", itemDetail);
        setArguments(args);
    }

    /**
     * Inflates the layout, restores the item if needed and wires the sticky header. It then runs
     * the setup chain inside one try block. If any step throws, the trace is printed, the later
     * steps are skipped and the partly filled view is still returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View convertView = inflater.inflate(R.layout.theme21itemdetails, container, false);
        // After the system recreates the fragment through the no-argument constructor, both fields
        // are null, so they are read back from the arguments. When the three-argument constructor
        // was used, the fields are already set and the arguments are not read.
        if (parent_view == null && getArguments() != null) {
            parent_view = (MecomMainView) getArguments().getSerializable("parent_view");
            itemDetail = (MegoBaseItem) getArguments().getSerializable("itemDetail");
        }
        // This one height is applied both to the image pager and to the placeholder block, so the
        // two alternatives take up the same space.
        int height = Utility.getDetailHeight();

        appPreference = new AppPreference(getActivity());
        // The symbol saved in app preferences wins over the item's own symbol. If neither passes
        // Utility.isValid, prices are formatted with an empty prefix.
        if (Utility.isValid(appPreference.getString("mainpage_curency_symbol")))
            currencysymbol = Utility.getCurrencySymbol(appPreference.getString("mainpage_curency_symbol"));
        else {
            if (Utility.isValid(parent_view.currencysymbol))
                currencysymbol = Utility.getCurrencySymbol(parent_view.currencysymbol);
            else
                currencysymbol = "";
        }
        // Tag 16 is passed to RestApiController. onResponseObtained does not look at the tag, so
        // every response this controller delivers is treated as a price.
        restApiController = new RestApiController(getActivity(), this, 16);
        content_viewpager = (ViewPager) convertView.findViewById(Resource.getId(getActivity(), "content_viewpager"));
        content_viewpager.getLayoutParams().height = height;
        radio_ll = (LinearLayout) convertView.findViewById(Resource.getId(getActivity(), "radio_ll"));
        additem = (Button) convertView.findViewById(R.id.additem);

        products = new ArrayList<>();
        // Clears the host's static favourite-changed flag for this page. onClick sets it to true
        // when the favourite button is tapped.
        ItemDetailActivity.ischangefav = false;
        // This runs outside the try block below, so an exception here is not caught by it and
        // escapes onCreateView.
        init_stickyHeader(convertView);
        final LinearLayout content_title_first_main = (LinearLayout) convertView.findViewById(R.id.content_title_first_main);
        final LinearLayout plate_image_back = (LinearLayout) convertView.findViewById(R.id.plate_image_back);
        final TextView content_title_first_new = (TextView) convertView.findViewById(R.id.content_title_first_new);
        final ImageView publish_pholder = (ImageView) convertView.findViewById(R.id.publish_pholder);

        try {
            // An item with at least one media URL gets the pager. Otherwise Utility.isImage picks
            // between a coloured initial block and the publish_pholder image.
            if (itemDetail.media != null && itemDetail.media.size() > 0)
                initPaging(itemDetail.media);
            else {
                //	Default Banner Image
                if (!Utility.isImage.equalsIgnoreCase("1")) {
                    // The background image is chosen from the host's list position modulo 4, so
                    // items at positions 1 and 5 get the same background.
                    plate_image_back.setBackgroundResource(Utility.getDefaultTypeImage(((ItemDetailActivity) getActivity()).position % 4, 1));
                    String[] megopublish_color_code = getActivity().getResources().getStringArray(R.array.megopublish_color_code);

                    // The letter comes from the first character of the trimmed title. It is shown
                    // only when MainApplication's default store type passes
                    // Utility.isVAlidStoreType, and an empty string is shown otherwise.
                    Character c1 = parent_view.tittle.trim().charAt(0);
                    if (Utility.isVAlidStoreType(MainApplication.getDefaultType()))
                        content_title_first_new.setText(c1.toString());
                    else
                        content_title_first_new.setText("");
                    content_title_first_main.setVisibility(View.VISIBLE);
                    content_viewpager.setVisibility(View.GONE);
                    // The colour cycles through megopublish_color_code by list position. For
                    // example, with five colours, position 7 uses index 2.
                    int postionquentry = ((ItemDetailActivity) getActivity()).position % megopublish_color_code.length;
                    content_title_first_main.setBackgroundColor(Color.parseColor(megopublish_color_code[postionquentry]));
                    content_title_first_main.getLayoutParams().height = height;
                } else if (Utility.isImage.equalsIgnoreCase("1")) {
                    publish_pholder.setVisibility(View.VISIBLE);
                }
            }

            // The order matters here. initViews and initCartFields must run before setParentData,
            // because doCustomProcess and init_priceStock read the views they find.
            // addDetailFragField must also come first, because it sets `custom`, which
            // doCustomProcess walks.
            initViews(convertView);
            initCartFields(convertView);
            addDetailFragField(convertView);
            setParentData();
            initCustomAddress(getActivity());
            manageViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * Looks up the cart widgets and tints the add button, the minus and plus buttons and the count
     * badge with the app style colour.
     */
    private void initCartFields(View convertView) {
        viewSwitcher = (FrameLayout) convertView.findViewById(R.id.viewSwitcher);
        btn_minus = (Button) convertView.findViewById(R.id.btn_minus);
        btn_plus = (Button) convertView.findViewById(R.id.btn_plus);
        txt_itemcount = (TextView) convertView.findViewById(R.id.txt_itemcount);
        ll_countview = (LinearLayout) convertView.findViewById(R.id.ll_countview);

        additem.setTextColor(Color.parseColor(MainApplication.getAppStyle().colorType));
        btn_minus.setTextColor(Color.parseColor(MainApplication.getAppStyle().colorType));
        btn_plus.setTextColor(Color.parseColor(MainApplication.getAppStyle().colorType));
        txt_itemcount.setBackgroundColor(Color.parseColor(MainApplication.getAppStyle().colorType));
        additem.setText(getActivity().getResources().getString(R.string.add_item));
    }

    /**
     * Acts only while the cart switcher is visible. It shows the Add button when the host's cart
     * count is zero and the counter otherwise. Each call attaches fresh click listeners to the
     * three buttons, replacing any earlier ones. Every button first checks for a connection and
     * then for a store id, and when there is no store id it opens the location screen instead of
     * touching the cart.
     */
    private void initItemValue() {
        if (viewSwitcher.getVisibility() == View.VISIBLE) {
            int count = ((ItemDetailActivity) getActivity()).getCount();
            if (count > 0) {
                additem.setVisibility(View.GONE);
                ll_countview.setVisibility(View.VISIBLE);
                txt_itemcount.setText(String.valueOf(count));
            } else {
                additem.setVisibility(View.VISIBLE);
                ll_countview.setVisibility(View.GONE);
            }
            additem.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Utility.isOnline(getActivity())) {
                        if (Utility.getStoreId()) {
                            ((ItemDetailActivity) getActivity()).isCartChangeOccur = true;
                            // addtoCart with true adds one unit and returns the new count, which
                            // the counter then shows in place of the Add button.
                            int count = ((ItemDetailActivity) getActivity()).addtoCart(parent_view, true);
                            additem.setVisibility(View.GONE);
                            ll_countview.setVisibility(View.VISIBLE);
                            txt_itemcount.setText(String.valueOf(count));
                        } else {
                            Utility.startLocationActivity(getActivity());
                        }
                    } else {
                        Utility.displayNoInternet(getActivity());
                    }
                }
            });

            btn_minus.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Utility.isOnline(getActivity())) {
                        if (Utility.getStoreId()) {
                            ((ItemDetailActivity) getActivity()).isCartChangeOccur = true;
                            int count = ((ItemDetailActivity) getActivity()).addtoCart(parent_view, false);
                            txt_itemcount.setText(String.valueOf(count));
                            // When the count falls to zero, the counter is swapped back for the
                            // Add button. For example, pressing minus at a count of 1 gives 0 and
                            // shows Add again.
                            if (count == 0) {
                                additem.setVisibility(View.VISIBLE);
                                ll_countview.setVisibility(View.GONE);
                            }
                        } else {
                            Utility.startLocationActivity(getActivity());
                        }
                    } else {
                        Utility.displayNoInternet(getActivity());
                    }
                }
            });

            btn_plus.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Utility.isOnline(getActivity())) {
                        if (Utility.getStoreId()) {
                            // Read afresh on each tap. This way a price response that arrived
                            // after the listener was attached still sets the stock limit.
                            ResPrice resPrice = ((ItemDetailActivity) getActivity()).resPrice;
                            int oldCount = ((ItemDetailActivity) getActivity()).getCount();
                            String stock_q;
                            if (resPrice != null) {
                                stock_q = resPrice.stockquantity;
                            } else {
                                stock_q = parent_view.stock_quantity;
                            }
                            // A null or non-numeric stock, or "-1", means no limit. Otherwise the
                            // count may grow only while it is below the stock, so a stock of 3
                            // allows at most 3. The server price response takes precedence over
                            // the item's own stock.
                            if ((stock_q == null) || !stock_q.trim().matches("-?\\d+") || stock_q.equalsIgnoreCase("-1") || (oldCount < Integer.parseInt(stock_q.trim()))) {
                                ((ItemDetailActivity) getActivity()).isCartChangeOccur = true;
                                int count = ((ItemDetailActivity) getActivity()).addtoCart(parent_view, true);
                                txt_itemcount.setText(String.valueOf(count));
                            }
                        } else {
                            Utility.startLocationActivity(getActivity());
                        }
                    } else {
                        Utility.displayNoInternet(getActivity());
                    }
                }
            });
        }
    }

    /**
     * AddCustomField builds the views for itemDetail.custom and keeps the parsed Custom, which
     * doCustomProcess later walks to build the dropdowns.
     */
    private void addDetailFragField(View v) {
        AddCustomField mainActivity = new AddCustomField(getActivity());
        View view = mainActivity.getCustomFields(itemDetail.custom);
        custom = mainActivity.getCustom();
        LinearLayout custom_fieldlayout = (LinearLayout) v.findViewById(Resource.getId(getActivity(), "custom_fieldlayout"));
        custom_fieldlayout.addView(view);
    }

    /**
     * Looks up the detail widgets by resource name through Resource.getId. The favourite button
     * and both arrows are routed to this fragment's onClick.
     */
    private void initViews(View convertView) {
        content_title = (TextView) convertView.findViewById(Resource.getId(getActivity(), "content_title"));
        content_subtitle = (TextView) convertView.findViewById(Resource.getId(getActivity(), "content_subtitle"));
        txt_buy = (TextView) convertView.findViewById(Resource.getId(getActivity(), "txt_buy"));

        content_fav = (ImageView) convertView.findViewById(Resource.getId(getActivity(), "btn_fav"));
        btn_fav_main = (LinearLayout) convertView.findViewById(Resource.getId(getActivity(), "btn_fav_main"));
        percent_amount = (TextView) convertView.findViewById(Resource.getId(getActivity(), "percent_amount"));
        content_forward = (ImageButton) convertView.findViewById(Resource.getId(getActivity(), "content_forward"));
        content_backward = (ImageButton) convertView.findViewById(Resource.getId(getActivity(), "content_backward"));
        content_subtitle_details = (WebView) convertView.findViewById(Resource.getId(getActivity(), "content_subtitle_details"));

        content_title = (TextView) convertView.findViewById(Resource.getId(getActivity(), "content_title"));
        sub_cate_itempricedis = (TextView) convertView.findViewById(Resource.getId(getActivity(), "sub_cate_itempricedis"));
        total_quantity = (TextView) convertView.findViewById(Resource.getId(getActivity(), "total_quantity"));
        custom_icon_main = (LinearLayout) convertView.findViewById(Resource.getId(getActivity(), "custom_icon_main"));
        txt_bycross = (LinearLayout) convertView.findViewById(Resource.getId(getActivity(), "txt_bycross"));
        custom_addresslayout = (LinearLayout) convertView.findViewById(Resource.getId(getActivity(), "custom_addresslayout"));
        main_dropdown_left = (RelativeLayout) convertView.findViewById(Resource.getId(getActivity(), "main_dropdown_left"));
        main_dropdown_bottom = (RelativeLayout) convertView.findViewById(Resource.getId(getActivity(), "main_dropdown_bottom"));

        btn_fav_main.setOnClickListener(this);
        content_forward.setOnClickListener(this);
        content_backward.setOnClickListener(this);
        // Returning true marks a long press as handled, so the WebView's own long-press handling
        // does not run on the description.
        content_subtitle_details.setOnLongClickListener(new OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        content_subtitle_details.setLongClickable(false);
    }

    /**
     * The arrows are hidden for zero or one image. The check uses itemDetail.media, not any images
     * that a later price response supplies.
     */
    private void manageViews() {
        if (itemDetail.media == null || itemDetail.media.size() <= 1) {
            content_backward.setVisibility(View.GONE);
            content_forward.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the title, the subtitle, the favourite state and the HTML description. It then adds
     * the custom icons and finally builds the dropdowns and the initial prices through
     * doCustomProcess.
     */
    private void setParentData() {
        content_title.setText(parent_view.tittle.trim());

        //Theme Fav
        if (!MainApplication.isFavEnable())
            btn_fav_main.setVisibility(View.GONE);
        // The favourite heart is selected only when the host reports favourite == 1.
        if (((ItemDetailActivity) getActivity()).favourite == 1)
            content_fav.setSelected(true);

        content_subtitle.setText(parent_view.subtittle);
        content_subtitle_details.getSettings().setDefaultTextEncodingName("utf-8");
        String description = itemDetail.description != null ? itemDetail.description : "";
        // The HTML is sent as Base64 of its UTF-8 bytes with a UTF-8 charset, so the WebView gets
        // exactly the bytes of the text. A null description loads an empty page.
        content_subtitle_details.loadData(Base64.encodeToString(description.getBytes(Charset.forName("UTF-8")), Base64.DEFAULT), "text/html; charset=utf-8", "base64");
        initCustomIcon(parent_view);
        doCustomProcess();
    }

    /**
     * Parses the store address JSON held by MainApplication into StoresAddress. If the string
     * fails Utility.isValid, the card is hidden. A valid string that parses to null leaves the
     * card as the layout set it. Malformed JSON makes Gson throw out of this method into
     * onCreateView's catch, so manageViews is then skipped.
     */
    private void initCustomAddress(Context context) {
        String addressStore = MainApplication.getStoreAddress();

        if (Utility.isValid(addressStore)) {
            Gson gson = new Gson();
            final StoresAddress storesAddress = gson.fromJson(addressStore, StoresAddress.class);
            if (storesAddress != null) {
                custom_addresslayout.setVisibility(View.VISIBLE);

                TextView storeName_new, storeAddress_new, eta_new, startTime_new, endTime_new;
                LinearLayout parentLinearLayoutnew;
                ImageView callImage_new, messageImage_new;
                storeName_new = (TextView) custom_addresslayout.findViewById(R.id.storename_idnew);
                storeAddress_new = (TextView) custom_addresslayout.findViewById(R.id.address_edit_idnew);
                eta_new = (TextView) custom_addresslayout.findViewById(R.id.eta_idnew);
                startTime_new = (TextView) custom_addresslayout.findViewById(R.id.starttime_idnew);
                endTime_new = (TextView) custom_addresslayout.findViewById(R.id.endtime_idnew);
                callImage_new = (ImageView) custom_addresslayout.findViewById(R.id.call_idnew);
                messageImage_new = (ImageView) custom_addresslayout.findViewById(R.id.message_idnew);
                parentLinearLayoutnew = (LinearLayout) custom_addresslayout.findViewById(R.id.parentLinearLayoutnew);

                // Gives the call and message icons the app style colour, the same colour the cart
                // controls use.
                messageImage_new.setBackgroundColor(Color.parseColor(MainApplication.getAppStyle().colorType));
                callImage_new.setBackgroundColor(Color.parseColor(MainApplication.getAppStyle().colorType));

                try {
                    storeName_new.setText(storesAddress.name);
                    storeAddress_new.setText(storesAddress.address);
                    eta_new.setText(storesAddress.eta);
                    startTime_new.setText(storesAddress.starttime);
                    endTime_new.setText(storesAddress.endtime);

                    // Tapping call dials contactnumber through Utility.phone_Calling, and tapping
                    // message opens mail to emailid.
                    callImage_new.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Utility.phone_Calling(storesAddress.contactnumber, getActivity());
                        }
                    });

                    messageImage_new.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Utility.sendMail(getActivity(), storesAddress.emailid);
                        }
                    });

                    parentLinearLayoutnew.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Utility resolves the ".MyContactUsStoreId" screen by class name. If
                            // it returns null the tap does nothing. Otherwise every store field is
                            // passed as an extra.
                            Intent intent_ptl = Utility.getIntentWithClassName(getActivity(), ".MyContactUsStoreId");
                            if (intent_ptl != null) {
                                intent_ptl.addCategory(Intent.CATEGORY_DEFAULT);
                                intent_ptl.putExtra("storename", storesAddress.name);
                                intent_ptl.putExtra("address", storesAddress.address);
                                intent_ptl.putExtra("contactnumber", storesAddress.contactnumber);
                                intent_ptl.putExtra("emailid", storesAddress.emailid);
                                intent_ptl.putExtra("eta", storesAddress.eta);
                                intent_ptl.putExtra("emailid", storesAddress.emailid);
                                intent_ptl.putExtra("starttime", storesAddress.starttime);
                                intent_ptl.putExtra("endtime", storesAddress.endtime);
                                intent_ptl.putExtra("store_id", storesAddress.store_id);
                                startActivity(intent_ptl);
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            custom_addresslayout.setVisibility(View.GONE);
        }
    }

    /**
     * Walks the custom fields and turns each dropdown field (fieldType "7") that has values, keys
     * and a dropdown_id into a spinner. The first such field goes to quantity_spinner, the second
     * to color_spinner and the third to size_spinner. Fields that fail these checks do not use up
     * a spinner. Each spinner gets a placeholder product slot and a listener that stores the
     * chosen key through addProduct. The filled block is then placed and the initial prices are
     * drawn.
     */
    private void doCustomProcess() {
        final View view = LayoutInflater.from(getActivity()).inflate(R.layout.megopublish_layoutdropdown_mevo, null);
        quantity_spinner = (Spinner) view.findViewById(R.id.quantity_spinner);
        size_spinner = (Spinner) view.findViewById(R.id.size_spinner);
        color_spinner = (Spinner) view.findViewById(R.id.color_spinner);
        item_optionselector1 = (FrameLayout) view.findViewById(R.id.item_optionselector1);
        item_optionselector2 = (FrameLayout) view.findViewById(R.id.item_optionselector2);
        item_optionselector3 = (FrameLayout) view.findViewById(R.id.item_optionselector3);
        int check_add = 0;
        if (custom != null) {
            for (final Field field : custom.fields) {
                if (field.fieldValue != null && field.fieldType != null && field.fieldType.equalsIgnoreCase("7")) {
                    // A mandatory field gets a "None" entry added to both its value list and its
                    // key list, which keeps the two lists parallel, so the index of a value is
                    // also the index of its key. This changes the Field's own lists in place.
                    if (field.mandatory != null && field.mandatory.equalsIgnoreCase("1")) {
                        field.fieldValue.add("None");
                        field.fields_keys.add("None");
                    }
                    final ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), R.layout.simple_spinner_dropdown_item_15new,
                            field.fieldValue);
                    dataAdapter.setDropDownViewResource(R.layout.megopublish_simple_spinner_dropdown_item_);
                    final List<String> ids = field.fields_keys;
                    // check_add only counts fields that reach this branch. So a type "7" field
                    // without keys or without a dropdown_id is skipped, and the next valid field
                    // still gets the spinner that is free.
                    if (ids != null && ids.size() > 0 && field.dropdown_id != null) {
                        // An empty item id marks the slot as not chosen yet. addProduct can then
                        // replace the slot by index without the list changing size.
                        Products products_first = getProduct("", field.dropdown_id);
                        if (check_add == 0) {
                            TextView tv = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.simple_spinner_dropdown_item_15new, null);
                            tv.setText(field.fieldName);

                            // NothingSelectedSpinnerAdapter puts the field-name prompt at position
                            // 0. That is why the listeners ignore position 0 and why real rows are
                            // one ahead of their keys.
                            quantity_spinner.setAdapter(new NothingSelectedSpinnerAdapter(dataAdapter, tv, getActivity()));
                            item_optionselector1.setVisibility(View.VISIBLE);
                            // The slots are filled in order 0, 1, 2 on an empty list, so each
                            // add(index) lands at the end and the slot index matches the spinner.
                            products.add(0, products_first);
                            quantity_spinner.setOnItemSelectedListener(new OnItemSelectedListener() {

                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    // Position 0 is the prompt, so a real pick maps to key
                                    // position - 1. For example, choosing the second real row,
                                    // position 2, sends ids.get(1).
                                    if (position > 0) {
                                        isquantity_init = true;
                                        addProduct(getProduct(ids.get(position - 1), field.dropdown_id), 0);
                                    }
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {
                                }
                            });
                            // Preselects a saved add-on value. The +1 skips the prompt row, so a
                            // key at index 1 becomes selection 2.
                            int index_select = getDrobdownId(custom.detail, field);
                            if (index_select != -1) {
                                quantity_spinner.setSelection((index_select + 1));
                            }
                        } else if (check_add == 1) {
                            TextView tv = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.simple_spinner_dropdown_item_15new, null);
                            tv.setText(field.fieldName);

                            color_spinner.setAdapter(new NothingSelectedSpinnerAdapter(dataAdapter, tv, getActivity()));
                            item_optionselector2.setVisibility(View.VISIBLE);
                            products.add(1, products_first);
                            color_spinner.setOnItemSelectedListener(new OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    if (position > 0) {
                                        iscolor_init = true;
                                        addProduct(getProduct(ids.get(position - 1), field.dropdown_id), 1);
                                    }
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {
                                }
                            });
                            int index_select = getDrobdownId(custom.detail, field);
                            if (index_select != -1) {
                                color_spinner.setSelection((index_select + 1));
                            }
                        } else if (check_add == 2) {
                            TextView tv = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.simple_spinner_dropdown_item_15new, null);
                            tv.setText(field.fieldName);

                            size_spinner.setAdapter(new NothingSelectedSpinnerAdapter(dataAdapter, tv, getActivity()));
                            item_optionselector3.setVisibility(View.VISIBLE);
                            products.add(2, products_first);
                            size_spinner.setOnItemSelectedListener(new OnItemSelectedListener() {

                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    if (position > 0) {
                                        issize_init = true;
                                        addProduct(getProduct(ids.get(position - 1), field.dropdown_id), 2);
                                    }
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {
                                }
                            });
                            int index_select = getDrobdownId(custom.detail, field);
                            if (index_select != -1) {
                                size_spinner.setSelection((index_select + 1));
                            }
                        } else if (check_add == 3) {
                            break;
                        }
                        check_add++;
                    }
                }
            }
        }

        System.out.println("MegoBaseTheme21Basic.doCustomProcess check dropdown value" + check_add);
        // With at most one dropdown and no valid subtitle, the block goes in the left container.
        // Otherwise it goes at the bottom. For example, two dropdowns always use the bottom
        // container.
        if (check_add <= 1 && !Utility.isValid(parent_view.subtittle)) {
            main_dropdown_left.addView(view);
            main_dropdown_left.setVisibility(View.VISIBLE);
        } else {
            main_dropdown_bottom.addView(view);
            main_dropdown_bottom.setVisibility(View.VISIBLE);
        }
        setInitPriceData();
    }

    /**
     * Set Pager data according to image arraylist
     *
     * @param media
     */
    private void initPaging(ArrayList<String> media) {
        // Clears the old dots and indicator list, so a second call, such as one with images from a
        // price response, rebuilds them from scratch.
        radio_ll.removeAllViews();
        pager_status.clear();
        List<Fragment> fragments = new Vector<Fragment>();
        for (int i = 0; i < media.size(); i++) {
            // Each page is a BasicItem_VPager that gets its index, the full list, the backdrop
            // height and the screen width.
            Fragment theme1item = new BasicItem_VPager(Utility.getDimen(getActivity(), R.dimen.detail_backdrop_height, true), MainApplication
                    .width, i, media);
            fragments.add(i, theme1item);

            if (media.size() > 1) {
                ImageView imageView = new ImageView(getActivity());
                imageView.setBackgroundResource(R.drawable.megopublish_themecontent_pagerstatusnew);
                imageView.setClickable(false);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.setMargins(2, 0, 2, 0);
                imageView.setLayoutParams(lp);
                pager_status.add(imageView);
                // Only the first dot starts selected. setViewPagerStatus then moves the selection
                // as the pages change.
                if (i == 0)
                    imageView.setSelected(true);
                radio_ll.addView(imageView);
            }
        }

        // The adapter uses the activity's support FragmentManager, not this fragment's child
        // manager.
        content_viewpager.setAdapter(new ItemDetails_ViewPagerAdapter(getActivity().getSupportFragmentManager(), fragments));
        content_viewpager.setOnPageChangeListener(new OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // The page index is updated first, because setViewPagerStatus compares it with
                // prevPagerStatus to choose which dot to clear.
                current_content = position;
                setViewPagerStatus(current_content);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // When a settle begins, the page that was current is stored as prevPagerStatus.
                // Any other state change sets isSwipe back to true.
                if (state == ViewPager.SCROLL_STATE_SETTLING && isSwipe) {
                    prevPagerStatus = current_content;
                } else {
                    isSwipe = true;
                }
            }
        });
    }

    /**
     * The arrows are bounded by the size of itemDetail.media. For example, with three images,
     * forward does nothing on page 2 and back does nothing on page 0. setCurrentItem leads to
     * onPageSelected, which moves the dot. The favourite button adds or deletes the favourite by
     * product_cubeid depending on the host's favourite value. The heart and the host flag change
     * only when the callback reports success.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.content_forward) {
            if (current_content < itemDetail.media.size() - 1) {
                content_viewpager.setCurrentItem(++current_content);
            }
        } else if (id == R.id.content_backward) {
            if (current_content > 0) {
                content_viewpager.setCurrentItem(--current_content);
            }
        } else if (id == R.id.btn_fav_main) {
            // Tells the host that the favourite state may have changed. It is set on every tap,
            // whether or not the request succeeds.
            ItemDetailActivity.ischangefav = true;
            if (((ItemDetailActivity) getActivity()).favourite == 0) {
                ((ItemDetailActivity) getActivity()).addFavourite(parent_view.product_cubeid, new ItemDetailActivity.IMarkFavourite() {
                    @Override
                    public void onDone(boolean isfav) {
                        if (isfav) {
                            content_fav.setSelected(true);
                            ((ItemDetailActivity) getActivity()).favourite = 1;
                        }
                    }
                });
            } else if (((ItemDetailActivity) getActivity()).favourite == 1) {
                ((ItemDetailActivity) getActivity()).deleteFavourite(parent_view.product_cubeid, new ItemDetailActivity.IDeleteFavourite() {
                    @Override
                    public void onDone(boolean isDeleted) {
                        if (isDeleted) {
                            content_fav.setSelected(false);
                            ((ItemDetailActivity) getActivity()).favourite = 0;
                        }
                    }
                });
            }
        }
    }

    /**
     * Selects the new dot and clears the neighbour on the side the user came from. For example,
     * moving from page 1 to page 2 clears dot 1, and moving from 2 to 1 clears dot 2.
     */
    private void setViewPagerStatus(int currentStatus) {
        pager_status.get(currentStatus).setSelected(true);
        if (currentStatus > prevPagerStatus) {
            pager_status.get(currentStatus - 1).setSelected(false);
        } else {
            pager_status.get(currentStatus + 1).setSelected(false);
        }
    }

    /**
     * Builds the product entry for a price request: the chosen key as itemid and the dropdown's id
     * as parentgroupid.
     */
    private Products getProduct(String itemid_, String parentgroupid_) {
        Products products = new Products();
        products.itemid = itemid_;
        products.parentgroupid = parentgroupid_;
        return products;
    }

    /**
     * Replaces slot i with the new choice. A price is requested only once every shown dropdown has
     * a real pick. products.size() is the number of spinners, so for example with two spinners,
     * choosing only a quantity waits until a colour is also chosen.
     */
    private void addProduct(Products products_sub, int i) {
        products.set(i, products_sub);
        switch (products.size()) {
            case 1:
                if (isquantity_init) {
                    requestPrice(products, parent_view.product_cubeid);
                }
                break;
            case 2:
                if (isquantity_init && iscolor_init) {
                    requestPrice(products, parent_view.product_cubeid);
                }
                break;
            case 3:
                if (isquantity_init && issize_init && iscolor_init) {
                    requestPrice(products, parent_view.product_cubeid);
                }
                break;
        }
    }

    /**
     * When isaddOnField is set, this call sends nothing and clears the flag, so only the next
     * qualifying selection produces a request. An empty list also sends nothing.
     */
    private void requestPrice(ArrayList<Products> products, String parentboxid) {
        if (products != null && products.size() > 0 && !isaddOnField) {
            CustomPriceRequest customPriceRequest = new CustomPriceRequest(getActivity(), products, parentboxid);
            customPriceRequest.productses = products;
            customPriceRequest.parentboxid = parentboxid;
            restApiController.getRefreshData(customPriceRequest);
        } else {
            isaddOnField = false;
        }
    }

    @Override
    public void onResponseObtained(Object response, int tag, boolean isnotify) {
        // The response is parsed from its toString form into ResPrice and stored on the host,
        // where the plus button reads its stock. A null response changes nothing, and a parse
        // error is only printed.
        if (response != null) {
            Gson gson = new Gson();
            try {
                ((ItemDetailActivity) getActivity()).resPrice = gson.fromJson(response.toString(), ResPrice.class);
                init_RefreshCustomfield();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onErrorObtained(String error, int tag) {

    }

    /**
     * Sets a white collapsing toolbar with a hidden expanded title and colours the status bar with
     * the app style. The back icon calls the host's finishCall.
     */
    private void init_stickyHeader(View v) {
        AppBarLayout appbar = (AppBarLayout) v.findViewById(R.id.appbar);
        CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) v.findViewById(R.id.collapsing_toolbar);
        collapsingToolbar.setContentScrimColor(Color.parseColor("#ffffff"));
        collapsingToolbar.setBackgroundColor(Color.parseColor("#ffffff"));
        Utility.setstatusBarColor(Color.parseColor(MainApplication.getAppStyle().colorType), getActivity());
        collapsingToolbar.setTitle("");
        collapsingToolbar.setExpandedTitleColor(Color.argb(0, 0, 0, 0));

        final LinearLayout layout1 = (LinearLayout) v.findViewById(R.id.actionbarLayout);

        final ImageView iv_back = (ImageView) v.findViewById(R.id.iv_back);
        final TextView title_textview = (TextView) v.findViewById(R.id.txtRecipes);

        iv_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ItemDetailActivity) getActivity()).finishCall();
            }
        });

        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            boolean isVisible = true;
            int scrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The scroll range is read on the first callback and then cached. It is not
                // re-measured after that.
                if (scrollRange == -1)
                    scrollRange = appBarLayout.getTotalScrollRange();

                // Fully collapsed means the offset equals minus the range. For example, with a
                // range of 300, an offset of -300 shows the title. On leaving that state the title
                // is cleared, and isVisible makes this happen only once per expansion.
                if (scrollRange + verticalOffset == 0) {
                    title_textview.setText(parent_view.tittle);
                    iv_back.setVisibility(View.VISIBLE);
                    isVisible = true;
                } else if (isVisible) {
                    iv_back.setVisibility(View.VISIBLE);
                    title_textview.setText("");
                    isVisible = false;
                }
            }
        });
    }

    /**
     * Refresh Custom field effects after getting price from server
     */
    private void init_RefreshCustomfield() {
        // A missing or unparsable server price stays 0.0, and the 0 branch then hides every price
        // widget and the cart switcher.
        Float price = 0.0f;
        ResPrice resPrice = ((ItemDetailActivity) getActivity()).resPrice;
        if (resPrice != null) {
            try {
                price = Float.parseFloat(resPrice.price);
            } catch (Exception e) {
                e.printStackTrace();
            }
            //BuyPrice
            if (price != 0) {
                //AvailbilityCheck
                if (price != 0 && resPrice.stockstatus != null && !"0".equalsIgnoreCase(resPrice.stockquantity)) {
                    sub_cate_itempricedis.setVisibility(View.VISIBLE);
                    txt_buy.setVisibility(View.VISIBLE);
                    txt_bycross.setVisibility(View.VISIBLE);
                    percent_amount.setVisibility(View.VISIBLE);
                    if (resPrice.stockstatus.equalsIgnoreCase("Available")) {
                        additem.setVisibility(View.VISIBLE);
                        //QuantityStock
                        if (Utility.isValid(resPrice.stockquantity) && ((Integer.parseInt(resPrice.stockquantity)) < 6) && ((Integer.parseInt(resPrice.stockquantity)) > 0)) {
                            total_quantity.setText(getResources().getString(R.string.megopublish_itemleft, resPrice.stockquantity));
                            total_quantity.setVisibility(View.VISIBLE);
                        } else {
                            total_quantity.setVisibility(View.GONE);
                        }
                        if (Utility.isCartPresent(getActivity(), resPrice.cubeid)) {
                            viewSwitcher.setVisibility(View.VISIBLE);
                            initItemValue();
                        } else if (Utility.isBookingPresent(getActivity(), resPrice.cubeid)) {
                            viewSwitcher.setVisibility(View.GONE);
                        }
                    } else if (resPrice.stockstatus.equalsIgnoreCase(getResources().getString(R.string.megopublish_notavailable))) {
                        total_quantity.setText(getResources().getString(R.string.megopublish_outofstock));
                        total_quantity.setVisibility(View.VISIBLE);
                        viewSwitcher.setVisibility(View.GONE);
                    }
                } else {
                    //Not Available
                    total_quantity.setVisibility(View.VISIBLE);
                    total_quantity.setText(getResources().getString(R.string.megopublish_notavailable));
                    viewSwitcher.setVisibility(View.GONE);
                    sub_cate_itempricedis.setVisibility(View.GONE);
                    txt_buy.setVisibility(View.GONE);
                    txt_bycross.setVisibility(View.GONE);
                    percent_amount.setVisibility(View.GONE);
                }
            } else if (price == 0) {
                total_quantity.setVisibility(View.GONE);
                viewSwitcher.setVisibility(View.GONE);
                sub_cate_itempricedis.setVisibility(View.GONE);
                txt_buy.setVisibility(View.GONE);
                txt_bycross.setVisibility(View.GONE);
                percent_amount.setVisibility(View.GONE);
            }

            // The original and discounted prices are both shown only when both are valid, nonzero
            // and different. The discount label uses calcDiscount's text with " % " and a suffix,
            // unless that text is " 0". Otherwise only the one price is shown and the discount
            // widgets are hidden.
            if (Utility.isValid(resPrice.price) && Utility.isValid(resPrice.discounted_price)
                    && Utility.getStringtoFloat(resPrice.price) != 0.0f
                    && Utility.getStringtoFloat(resPrice.discounted_price) != 0.0f
                    && !resPrice.price.equalsIgnoreCase(resPrice.discounted_price)) {

                sub_cate_itempricedis.setText(Utility.getPricewithSymbol(currencysymbol, resPrice.discounted_price));
                txt_buy.setText(Utility.getPricewithSymbol(currencysymbol, resPrice.price));
                String disc = "";
                if (!Utility.calcDiscount(resPrice.price, resPrice.discounted_price).equalsIgnoreCase(" 0"))
                    disc = Utility.calcDiscount(resPrice.price, resPrice.discounted_price) + " % " + getResources().getString(R.string.megopublish_itemperleft);
                percent_amount.setText(disc);
            } else if (Utility.isValid(resPrice.price) && Utility.getStringtoFloat(resPrice.price) != 0.0f) {
                sub_cate_itempricedis.setText(Utility.getPricewithSymbol(currencysymbol, resPrice.price));
                percent_amount.setVisibility(View.GONE);
                txt_bycross.setVisibility(View.GONE);
                txt_buy.setVisibility(View.GONE);
            }

            // Server images replace the pager and rebuild the dots through initPaging. Without
            // images, the current pager is kept.
            if (resPrice.images != null && resPrice.images.size() > 0) {
                initPaging(resPrice.images);
            }
            updateAddButton();
        }
    }

    /**
     * Re-syncs the Add button and the counter with the host's cart count. Unlike initItemValue, it
     * does not check the switcher's visibility and does not attach listeners.
     */
    private void updateAddButton() {
        int count = ((ItemDetailActivity) getActivity()).getCount();
        if (count > 0) {
            additem.setVisibility(View.GONE);
            ll_countview.setVisibility(View.VISIBLE);
            txt_itemcount.setText(String.valueOf(count));
        } else {
            additem.setVisibility(View.VISIBLE);
            ll_countview.setVisibility(View.GONE);
        }
    }

    /**
     * The host calls this after a cart change. It only refreshes the widgets when the cart
     * switcher is visible.
     */
    @Override
    public void CartRefresh(boolean isItemAdded) {
        initItemValue();
    }

    private void initCustomIcon(MecomMainView parent_view) {
        if (parent_view.custom_icon != null && parent_view.custom_icon.size() > 0) {
            custom_icon_main.setVisibility(View.VISIBLE);

            // At most three icons are shown
            int check_count = 0;
            // Each icon is a square ImageView sized from megopublish_custom_icon_size and loaded
            // by ImageLoader at that size, with right padding to space the icons apart. The
            // counter is checked after the icon is added, so the loop stops after the third icon.
            for (String icon : parent_view.custom_icon) {
                ImageView imageView = new ImageView(getActivity());
                imageView.setClickable(false);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) (getActivity()
                        .getResources().getDimension(R.dimen.megopublish_custom_icon_size)), (int) (getActivity()
                        .getResources().getDimension(R.dimen.megopublish_custom_icon_size)));
                imageView.setLayoutParams(lp);
                ImageLoader.loadImage(icon, imageView,
                        (int) (getActivity().getResources().getDimension(R.dimen.megopublish_custom_icon_size)), (int) (getActivity()
                                .getResources().getDimension(R.dimen.megopublish_custom_icon_size)));
                imageView.setPadding(0, 0, (int) (getActivity().getResources().getDimension(R.dimen.custom_icon_padding)), 0);
                custom_icon_main.addView(imageView);

                if (++check_count > 2) {
                    break;
                }
            }
        }
    }

    /**
     * Finds the saved add-on whose dropdownid matches the field's dropdown_id, ignoring case. It
     * returns the index of that add-on's itemid in fields_keys, or -1 if there is none. For
     * example, with keys [S, M, L] and a saved "m", it returns 1. A match also sets isaddOnField.
     */
    private int getDrobdownId(ArrayList<AddOnDetail> detail, Field field) {
        if (detail != null) {
            for (AddOnDetail addOnDetail : detail) {
                if (addOnDetail != null && addOnDetail.dropdownid != null &&
                        field.dropdown_id != null && addOnDetail.dropdownid.equalsIgnoreCase(field.dropdown_id)) {
                    for (int i = 0; i < field.fields_keys.size(); i++) {
                        if (field.fields_keys.get(i).equalsIgnoreCase(addOnDetail.itemid)) {
                            isaddOnField = true;
                            return i;
                        }
                    }
                }
            }
        }
        return -1;
    }

    /**
     * BasePrice Before API hit
     */
    private void setInitPriceData() {
        // init_priceStock runs first and decides what is visible. The code below then only fills
        // in the text.
        init_priceStock();

        Float inappprice = 0.0f;
        try {
            inappprice = Float.parseFloat(parent_view.prevprice);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Float bookingprice = 0.0f;
        try {
            bookingprice = Float.parseFloat(parent_view.currentinappprice);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // prevprice is shown as the original price and currentinappprice as the current one. For
        // example, "100" and "80" put 80 in sub_cate_itempricedis and 100 in txt_buy. If they are
        // equal or either is zero, only prevprice is shown.
        if (Utility.isValid(parent_view.prevprice) && Utility.isValid(parent_view.currentinappprice) && Utility.getStringtoFloat(parent_view.prevprice) != 0.0f
                && Utility.getStringtoFloat(parent_view.currentinappprice) != 0.0f && !parent_view.prevprice.equalsIgnoreCase(parent_view.currentinappprice)) {

            sub_cate_itempricedis.setText(Utility.getPricewithSymbol(currencysymbol, parent_view.currentinappprice));
            txt_buy.setText(Utility.getPricewithSymbol(currencysymbol, parent_view.prevprice));
            String disc = "";
            if (!Utility.calcDiscount(parent_view.prevprice, parent_view.currentinappprice).equalsIgnoreCase(" 0"))
                disc = Utility.calcDiscount(parent_view.prevprice, parent_view.currentinappprice) + " % " + getResources().getString(R.string.megopublish_itemperleft);
            percent_amount.setText(disc);
        } else if (Utility.isValid(parent_view.prevprice) && Utility.getStringtoFloat(parent_view.prevprice) != 0.0f) {
            // In the single-price case, the price label is made visible only when a stock status
            // exists and the stock is not "0". Otherwise it keeps the visibility init_priceStock
            // gave it.
            if (parent_view.stockstatus != null && !"0".equalsIgnoreCase(parent_view.stock_quantity))
                sub_cate_itempricedis.setVisibility(View.VISIBLE);
            sub_cate_itempricedis.setText(Utility.getPricewithSymbol(currencysymbol, parent_view.prevprice));
            percent_amount.setVisibility(View.GONE);
            txt_bycross.setVisibility(View.GONE);
            txt_buy.setVisibility(View.GONE);
        }
    }

    /**
     * Chooses what is visible from the item's own price and stock before any server response. A
     * price that is zero or unparsable hides every price and cart widget. A nonzero price with no
     * stock status, or with a stock of "0", shows "not available". An "Available" status shows the
     * cart switcher and wires it through initItemValue. A status matching the not-available string
     * shows "out of stock". Any other status only makes the four price labels visible.
     */
    private void init_priceStock() {
        Float price = 0.0f;
        try {
            price = Float.parseFloat(parent_view.prevprice);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //BuyPrice
        if (price != 0) {

            //AvailabilityCheck
            if (price != 0 && parent_view.stockstatus != null && !"0".equalsIgnoreCase(parent_view.stock_quantity)) {
                sub_cate_itempricedis.setVisibility(View.VISIBLE);
                txt_buy.setVisibility(View.VISIBLE);
                txt_bycross.setVisibility(View.VISIBLE);
                percent_amount.setVisibility(View.VISIBLE);

                if (parent_view.stockstatus.equalsIgnoreCase("Available")) {
                    additem.setVisibility(View.VISIBLE);

                    //QuantityStock
                    if (Utility.isValid(parent_view.stock_quantity) && ((Integer.parseInt(parent_view.stock_quantity)) < 6) && ((Integer.parseInt(parent_view.stock_quantity)) > 0)) {
                        total_quantity.setText(getResources().getString(R.string.megopublish_itemleft, parent_view.stock_quantity));
                        total_quantity.setVisibility(View.VISIBLE);
                    } else {
                        total_quantity.setVisibility(View.GONE);
                    }
                    // Unlike the server refresh, an "Available" item always gets the cart switcher
                    // here. It is shown before initItemValue runs, because that method acts only
                    // while the switcher is visible.
                    viewSwitcher.setVisibility(View.VISIBLE);
                    initItemValue();
                } else if (parent_view.stockstatus.equalsIgnoreCase(getResources().getString(R.string.megopublish_notavailable))) {
                    total_quantity.setText(getResources().getString(R.string.megopublish_outofstock));
                    total_quantity.setVisibility(View.VISIBLE);
                    viewSwitcher.setVisibility(View.GONE);
                }
            } else {
                //Not Available
                total_quantity.setVisibility(View.VISIBLE);
                total_quantity.setText(getResources().getString(R.string.megopublish_notavailable));
                viewSwitcher.setVisibility(View.GONE);
                sub_cate_itempricedis.setVisibility(View.GONE);
                txt_buy.setVisibility(View.GONE);
                txt_bycross.setVisibility(View.GONE);
                percent_amount.setVisibility(View.GONE);
            }
        } else if (price == 0) {
            total_quantity.setVisibility(View.GONE);
            viewSwitcher.setVisibility(View.GONE);
            sub_cate_itempricedis.setVisibility(View.GONE);
            txt_buy.setVisibility(View.GONE);
            txt_bycross.setVisibility(View.GONE);
            percent_amount.setVisibility(View.GONE);
        }
        // Runs last, so the cart count decides whether the Add button or the counter shows,
        // overriding the additem visibility set above.
        updateAddButton();
    }
}
