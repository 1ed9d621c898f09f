/*
 * Builds Android views for a list of blog custom fields and adds them, in list order, to a
 * ViewGroup supplied by the caller. addAllFields and addAllFields_tab walk the list and call
 * getField for each item. getField records the target group in mainView and picks an init method
 * from the field's type string. Each init method inflates its own layout against mainView without
 * attaching it, fills it from the field's values and returns it. It also sets click handlers that
 * open BrowserActivity, BlogPinchZoom, an ACTION_VIEW intent or BlogUtility.callItem_CustomField.
 * The title, subtitle, description and bullet kinds also take styling from a GetFieldsData object
 * when one is given.
 */
package com.fenririx.app.megoblogs.customfield;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.syrofen.megoauth.AuthorisedPreference;
import com.syrofen.megosegment.util.Utility;
import com.fenririx.app.blogutil.BlogPinchZoom;
import com.fenririx.app.blogutil.BlogUtility;
import com.fenririx.app.blogutil.BrowserActivity;
import com.fenririx.app.blogutil.TextViewLinkHandler;
import com.fenririx.app.imageutil.ImageLoader;
import com.fenririx.app.megoblogs.R;
import com.fenririx.app.megoblogs.customfield.bean.BlogField;
import com.fenririx.app.megoblogs.customfield.bean.BlogTab;
import com.fenririx.app.megoblogs.customfield.bean.GetFieldsData;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * mainView and video_url are scratch state that getField and initVideo overwrite on every call.
 * The remaining fields are set once in the constructor.
 */
public class BlogCustomViewWrapper {

	/**
	 * Parent group used by every init method when inflating, so inflated views get layout params
	 * that match that group. getField sets it before any init method runs.
	 */
	private ViewGroup mainView;
	/**
	 * When false, dropdown and radio views hide their bottom line and get a white inner
	 * background. When true, the layout's own look is kept.
	 */
	private boolean isBorderView;
	private ImageLoader imageLoader;
	private LayoutInflater layoutInflater;
	private Context context;
	private final int BACKGROUND_COLOR = Color.parseColor("#e6e6e6");
	/**
	 * Supplies the theme colour that initTab passes to BlogUtility.setTabBackground.
	 */
	private AuthorisedPreference authorisedPreference;

	/**
	 * The context must be a FragmentActivity if any tab field (type "5") is rendered, because
	 * initTab casts it to get the support fragment manager.
	 */
	public BlogCustomViewWrapper(Context context, boolean isBorderView) {
		this.isBorderView = isBorderView;
		this.context = context;
		authorisedPreference = new AuthorisedPreference(context);
		layoutInflater = LayoutInflater.from(context);
		imageLoader = new ImageLoader(context);
	}


	/**
	 * Renders every field with no style data, so kinds 11 to 14 show their HTML but skip all
	 * styling, because the null GetFieldsData throws inside their try block. The group should be a
	 * LinearLayout: from the second item on, each view's layout params are cast to
	 * LinearLayout.LayoutParams, which throws otherwise. A null fieldType throws
	 * NullPointerException.
	 */
	public void addAllFields_tab(ArrayList<BlogField> listOfFields,ViewGroup group) {
		for (int count = 0; count < listOfFields.size(); count++) {
			if (count > 0) {
				String currentItemType = listOfFields.get(count).fieldType;
				String previousItemType = listOfFields.get(count - 1).fieldType;

				View view = getField(listOfFields.get(count),null,group);

				// Both branches only reapply the view's current params. The one case that skips it
				// is a type 6, 7 or 8 field directly after another field of one of those types.
				if ((currentItemType.equalsIgnoreCase("6") || currentItemType.equalsIgnoreCase("7") || currentItemType
						.equalsIgnoreCase("8"))) {

					if (!(previousItemType.equalsIgnoreCase("6")
							|| previousItemType.equalsIgnoreCase("7") || previousItemType
								.equalsIgnoreCase("8"))) {

						view.setLayoutParams((LinearLayout.LayoutParams) view.getLayoutParams());

					}

				} else {

					view.setLayoutParams((LinearLayout.LayoutParams) view.getLayoutParams());

				}
				group.addView(view);


			} else {
				group.addView(getField(listOfFields.get(count),null,group));

			}

		}
	}

	/**
	 * Differs from addAllFields_tab in two ways: items with a null fieldType are skipped, and the
	 * first three type "7" fields are counted and not rendered. Every later type "7" field is
	 * rendered. Example: types 11, 7, 7, 7, 7, 3 render only the 11, the fourth 7 and the 3.
	 */
	public void addAllFields(ArrayList<BlogField> listOfFields,GetFieldsData blog_style,ViewGroup group) {

		int radioPresent=0;
		for (int count = 0; count < listOfFields.size(); count++) {
			// This null check governs the whole if/else below, so an item with a null type adds no
			// view at all.
			if (listOfFields.get(count).fieldType != null)

			if ((listOfFields.get(count).fieldType.equalsIgnoreCase("7"))&&radioPresent<3) {
				radioPresent++;
			}
			else{

			// The comparison uses the previous list item even when that item was skipped above.
			// String.valueOf turns a null previous type into the text "null", which matches none
			// of 6, 7 or 8.
			if (count > 0) {
				String currentItemType = listOfFields.get(count).fieldType;
				String previousItemType = String.valueOf(listOfFields.get(count - 1).fieldType);

				View view = getField(listOfFields.get(count),blog_style,group);

				if ((currentItemType.equalsIgnoreCase("6") || currentItemType.equalsIgnoreCase("7") || currentItemType
						.equalsIgnoreCase("8"))) {

					if (!(previousItemType.equalsIgnoreCase("6")
							|| previousItemType.equalsIgnoreCase("7") || previousItemType
								.equalsIgnoreCase("8"))) {

						view.setLayoutParams((LinearLayout.LayoutParams) view.getLayoutParams());

					}

				} else {

					view.setLayoutParams((LinearLayout.LayoutParams) view.getLayoutParams());

				}
				group.addView(view);


			} else {
                group.addView(getField(listOfFields.get(count),blog_style,group));

			}
			}
		}
	}

	/**
	 * Stores main in mainView before dispatching, since every init method inflates with mainView
	 * as the parent; without this step the previous call's group would be used. Type strings are
	 * compared exactly. "6" and any unlisted value, such as "9" or "10", both build an input view.
	 * A null type throws NullPointerException from the switch, and data is read only by types 11
	 * to 14.
	 */
	protected View getField(BlogField field,GetFieldsData data,ViewGroup main) {
		View getView = null;
		mainView=main;


		switch (field.fieldType) {

            case "1":
                getView = initAudio(field);
                break;
            case "2":
                getView = initVideo(field);
                break;
            case "3":
                getView = initImage(field);
                break;
			case "4":
			    getView = initDoc(field);
			    break;

			case "5":
			    getView = initTab(field);
			    break;
			case "6":
			    getView = initInput(field);
			    break;

			case "7":
			    getView = initDropdown(field);
			    break;

			case "8":
			    getView = initRadioButton(field);
			    break;

			case "11":
			    getView = initTitel(field,data);
			    break;
            case "12":
                getView = initSubTitel(field,data);
                break;
            case "13":
                getView = initDescription(field,data);
                break;
            case "14":
                getView = initBullet(field,data);
                break;

			default:
			    getView = initInput(field);
			    break;

		}

		return getView;
	}

	/**
	 * Shows the field name on the row and makes the whole row call
	 * BlogUtility.callItem_CustomField with this field when tapped. fieldValue is not read here.
	 */
	private View initDoc(final BlogField field_sub) {
		LayoutInflater li = LayoutInflater.from(context);
		View view = li.inflate(R.layout.blog_cfdoc_layout, mainView, false);



		/**
		 * init inner layout
		 */
		FrameLayout innerLayout = (FrameLayout) view.findViewById(R.id.doc_layoutinner_inner);

		/**
		 * init content details
		 */
		TextView docText = (TextView) view.findViewById(R.id.doc_text);




		innerLayout.setVisibility(View.VISIBLE);

		docText.setText(field_sub.fieldName);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BlogUtility.callItem_CustomField(context,field_sub);
			}
		});

		return view;

	}

	/**
	 * Builds a titled TabLayout and ViewPager with one BlogTabViewFragment per BlogTab. Each tab
	 * is passed to its fragment as a Gson JSON string under the key "data", and its tabTitle
	 * becomes the page title. Any exception is printed and the partly filled view is still
	 * returned, for example a null tabs list reaching the loop or a context that is not a
	 * FragmentActivity.
	 */
	private View initTab(final BlogField field) {
		LayoutInflater li = LayoutInflater.from(context);
		View view = li.inflate(R.layout.blog_cftab_layout, mainView, false);
		try {

			TextView txt_title = (TextView) view.findViewById(R.id.txt_title);
			if (isValid(field.fieldName)) {
				txt_title.setText(field.fieldName);
			} else {
				txt_title.setVisibility(View.GONE);
			}

			TabLayout tabView_rating = (TabLayout) view.findViewById(R.id.tab_layout_);
			ViewPager viewPagerTab_rating = (ViewPager) view.findViewById(R.id.pager);

			ArrayList<BlogTab> list = (ArrayList<BlogTab>) field.tabs;
			// More than three tabs use scrollable mode. Three or fewer, or a null list, use fixed
			// mode.
			if (list != null && list.size() > 3)

				tabView_rating.setTabMode(TabLayout.MODE_SCROLLABLE);
			else
				tabView_rating.setTabMode(TabLayout.MODE_FIXED);

			// Unselected tab text uses the red value and the selected tab's text is white.
			tabView_rating.setTabTextColors(Color.parseColor("#c84040"),Color.parseColor("#FFFFFF"));

			ArrayList<BlogTabViewFragment> fragmentList = new ArrayList<BlogTabViewFragment>();
			ArrayList<String> stringsList = new ArrayList<String>();
			Gson gson = new Gson();

			for (BlogTab item : list) {
				Bundle bundle = new Bundle();
				bundle.putSerializable("data", gson.toJson(item));
				stringsList.add(item.tabTitle);
				BlogTabViewFragment fragment = new BlogTabViewFragment();
				fragment.setArguments(bundle);
				fragmentList.add(fragment);
			}
			BlogPagerAdapter adapter_rating = new BlogPagerAdapter(((FragmentActivity) context).getSupportFragmentManager(), fragmentList, stringsList);
			viewPagerTab_rating.setAdapter(adapter_rating);
			BlogUtility.setTabBackground(tabView_rating,authorisedPreference.getThemeColor());

			// Moves the tab selection and indicator as the pager is swiped; without it the tabs
			// would not follow page changes.
			viewPagerTab_rating.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabView_rating));

		} catch (Exception e) {
			e.printStackTrace();
		}
		return view;
	}

	/**
	 * Returns false for null, the empty string, or "NA" in any letter case. initTab uses it to
	 * hide a missing tab title.
	 */
	private boolean isValid(String data) {
		if (data != null && !data.equals("") && !data.equalsIgnoreCase("NA")) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Loads fieldValue.description into a WebView through BlogUtility.setWebViewHtml, together
	 * with the parentLinearLayout view. Type "6" and unknown types both end here, and a null
	 * fieldValue throws outside any try block.
	 */
	private View initInput(BlogField field) {

		/**
		 * inflate layout
		 */
		LayoutInflater li = LayoutInflater.from(context);
		View view = li.inflate(R.layout.blog_cfinput_layout, mainView, false);


        System.out.println("BlogCustomViewWrapper.initInput");
		WebView blogDes = (WebView) view.findViewById(R.id.blogDes);
		BlogUtility.setWebViewHtml(blogDes,field.fieldValue.description,view.findViewById(R.id.parentLinearLayout));

		return view;

	}

	/**
	 * Renders fieldValue.title as HTML with tappable links, then styles it from data.title.
	 * Styling runs in one try block in a fixed order: colour, size, weight, length filter,
	 * alignment, background. The first bad or missing value, or a null data, therefore leaves that
	 * step and all later ones at the layout's defaults, while the text stays.
	 */
	private View initTitel(BlogField field_sub, GetFieldsData data) {
		LayoutInflater li = LayoutInflater.from(context);
		View view = li.inflate(R.layout.blog_xustomtext_layout, mainView,
				false);


		/**
		 * init text view
		 */
		TextView blogDes = (TextView) view.findViewById(R.id.blogDes);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			// FROM_HTML_MODE_LEGACY is zero, so OR-ing it in leaves the flags equal to
			// FROM_HTML_MODE_COMPACT.
			blogDes.setText(Html.fromHtml(field_sub.fieldValue.title, Html.FROM_HTML_MODE_COMPACT|Html.FROM_HTML_MODE_LEGACY));
		} else {
			blogDes.setText(Html.fromHtml(field_sub.fieldValue.title));
		}
		// A tapped link opens BrowserActivity with the link under the extra "url", instead of
		// being handled by the default movement method.
		blogDes.setMovementMethod(new TextViewLinkHandler() {
			@Override
			public void onLinkClick(final String url) {
				Intent intent = new Intent(context, BrowserActivity.class);
				intent.putExtra("url", url);
				context.startActivity(intent);
			}
		});

		try {
			// fontColor is stored without the '#'; for example "333333" becomes "#333333". An
			// unparsable colour throws IllegalArgumentException and skips every later styling
			// step.
			blogDes.setTextColor(Color.parseColor("#"+data.title.fontColor));

			// The value is a pixel count written like "18px"; removing "px" and trimming gives 18.
			// Any other suffix makes parseInt throw.
			int fontsize = Integer.parseInt(data.title.customFontType.replace("px","").trim());

			// setTextSize takes sp, so the pixel value is divided by the screen density and then
			// doubled. Example: 18px gives 18/3*2 = 12sp at density 3.0, and 18/2*2 = 18sp at
			// density 2.0.
			blogDes.setTextSize((fontsize/(float) context.getResources().getDisplayMetrics().density)*2);


			// Only "1" gives a bold typeface; every other value resets to the default typeface.
			if (data.title.isFontBold.equalsIgnoreCase("1")) {
				blogDes.setTypeface(Typeface.DEFAULT_BOLD);
			} else {
				blogDes.setTypeface(Typeface.DEFAULT);
			}
			InputFilter[] filter = new InputFilter[1];
			// characterMaxLimit must be a decimal integer string. "NA" or an empty value throws
			// NumberFormatException and skips alignment and background.
			filter[0] = new InputFilter.LengthFilter(Integer.parseInt(data.title.characterMaxLimit));

			blogDes.setFilters(filter);

			// Only "left" and "center" are matched, ignoring case. Any other value, "right"
			// included, gives right gravity.
			if (data.title.textAlignment.equalsIgnoreCase("left")) {
				blogDes.setGravity(Gravity.LEFT);
			} else if (data.title.textAlignment.equalsIgnoreCase("center")) {
				blogDes.setGravity(Gravity.CENTER);
			} else {
				blogDes.setGravity(Gravity.RIGHT);
			}

			// Only "yes" uses backgroundColorCode, again stored without the '#'. Any other value
			// sets a white background.
			if (data.title.backgroundColor.equalsIgnoreCase("yes")) {
				blogDes.setBackgroundColor(Color.parseColor("#"+data.title.backgroundColorCode));
			}
			else
			{
				blogDes.setBackgroundColor(Color.WHITE);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();

		}


		return view;

	}

    /**
     * Same steps and failure order as initTitel, but reads fieldValue.sub_title and styles it from
     * data.sub_title.
     */
    private View initSubTitel(BlogField field_sub, GetFieldsData data) {
        LayoutInflater li = LayoutInflater.from(context);
        View view = li.inflate(R.layout.blog_xustomtext_layout, mainView,
                false);


        /**
         * init text view
         */
        TextView blogDes = (TextView) view.findViewById(R.id.blogDes);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            blogDes.setText(Html.fromHtml(field_sub.fieldValue.sub_title, Html.FROM_HTML_MODE_COMPACT|Html.FROM_HTML_MODE_LEGACY));
        } else {
            blogDes.setText(Html.fromHtml(field_sub.fieldValue.sub_title));
        }
        blogDes.setMovementMethod(new TextViewLinkHandler() {
            @Override
            public void onLinkClick(final String url) {
                Intent intent = new Intent(context, BrowserActivity.class);
                intent.putExtra("url", url);
                context.startActivity(intent);
            }
        });

        try {
            blogDes.setTextColor(Color.parseColor("#"+data.sub_title.fontColor));

            int fontsize = Integer.parseInt(data.sub_title.customFontType.replace("px","").trim());

            blogDes.setTextSize((fontsize/(float) context.getResources().getDisplayMetrics().density)*2);


            if (data.sub_title.isFontBold.equalsIgnoreCase("1")) {
                blogDes.setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                blogDes.setTypeface(Typeface.DEFAULT);
            }
            InputFilter[] filter = new InputFilter[1];
            filter[0] = new InputFilter.LengthFilter(Integer.parseInt(data.sub_title.characterMaxLimit));

            blogDes.setFilters(filter);

            if (data.sub_title.textAlignment.equalsIgnoreCase("left")) {
                blogDes.setGravity(Gravity.LEFT);
            } else if (data.sub_title.textAlignment.equalsIgnoreCase("center")) {
                blogDes.setGravity(Gravity.CENTER);
            } else {
                blogDes.setGravity(Gravity.RIGHT);
            }

            if (data.sub_title.backgroundColor.equalsIgnoreCase("yes")) {
                blogDes.setBackgroundColor(Color.parseColor("#"+data.sub_title.backgroundColorCode));
            }
            else
            {
                blogDes.setBackgroundColor(Color.WHITE);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();

        }

        return view;

    }

    /**
     * Same steps and failure order as initTitel, but reads fieldValue.description and styles it
     * from data.description. Unlike initInput, it shows the description as HTML in a TextView
     * rather than in a WebView.
     */
    private View initDescription(BlogField field_sub, GetFieldsData data) {
        LayoutInflater li = LayoutInflater.from(context);
        View view = li.inflate(R.layout.blog_xustomtext_layout, mainView,
                false);


        /**
         * init text view
         */
        TextView blogDes = (TextView) view.findViewById(R.id.blogDes);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            blogDes.setText(Html.fromHtml(field_sub.fieldValue.description, Html.FROM_HTML_MODE_COMPACT|Html.FROM_HTML_MODE_LEGACY));
        } else {
            blogDes.setText(Html.fromHtml(field_sub.fieldValue.description));
        }
        blogDes.setMovementMethod(new TextViewLinkHandler() {
            @Override
            public void onLinkClick(final String url) {
                Intent intent = new Intent(context, BrowserActivity.class);
                intent.putExtra("url", url);
                context.startActivity(intent);
            }
        });

        try {
            blogDes.setTextColor(Color.parseColor("#"+data.description.fontColor));

            int fontsize = Integer.parseInt(data.description.customFontType.replace("px","").trim());

            blogDes.setTextSize((fontsize/(float) context.getResources().getDisplayMetrics().density)*2);


            if (data.description.isFontBold.equalsIgnoreCase("1")) {
                blogDes.setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                blogDes.setTypeface(Typeface.DEFAULT);
            }
            InputFilter[] filter = new InputFilter[1];
            filter[0] = new InputFilter.LengthFilter(Integer.parseInt(data.description.characterMaxLimit));

            blogDes.setFilters(filter);

            if (data.description.textAlignment.equalsIgnoreCase("left")) {
                blogDes.setGravity(Gravity.LEFT);
            } else if (data.description.textAlignment.equalsIgnoreCase("center")) {
                blogDes.setGravity(Gravity.CENTER);
            } else {
                blogDes.setGravity(Gravity.RIGHT);
            }

            if (data.description.backgroundColor.equalsIgnoreCase("yes")) {
                blogDes.setBackgroundColor(Color.parseColor("#"+data.description.backgroundColorCode));
            }
            else
            {
                blogDes.setBackgroundColor(Color.WHITE);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();

        }

        return view;

    }


    /**
     * Joins fieldValue.customBullet into HTML list items, renders them with link handling and
     * styles them from data.bullet_style, using the same ordered steps as initTitel. A null
     * customBullet list throws outside the try block, and an empty list gives empty text.
     */
    private View initBullet(BlogField field_sub, GetFieldsData data) {
        LayoutInflater li = LayoutInflater.from(context);
        View view = li.inflate(R.layout.blog_xustomtext_layout, mainView,
                false);


        /**
         * init text view
         */
        TextView blogDes = (TextView) view.findViewById(R.id.blogDes);

        // Padding values are raw pixels: 20 left, 20 top, 10 right, 0 bottom.
        blogDes.setPadding(20,20,10,0);

        String total_text="";
        for(int i=0;i<field_sub.fieldValue.customBullet.size();i++)
        {

        // Each item is wrapped as "<li>&nbsp;item</li>". The items are inserted unescaped, so any
        // HTML inside them is rendered.
        total_text=total_text+"<li>&nbsp;"+field_sub.fieldValue.customBullet.get(i)+"</li>";

        }

        System.out.println("BlogCustomViewWrapper.initBullet total text "+total_text);

        // Only legacy mode is passed here, while the title, subtitle and description kinds pass
        // COMPACT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            blogDes.setText(Html.fromHtml(total_text,Html.FROM_HTML_MODE_LEGACY));
        } else {
            blogDes.setText(Html.fromHtml(total_text));
        }
        blogDes.setMovementMethod(new TextViewLinkHandler() {
            @Override
            public void onLinkClick(final String url) {
                Intent intent = new Intent(context, BrowserActivity.class);
                intent.putExtra("url", url);
                context.startActivity(intent);
            }
        });

        try {
            blogDes.setTextColor(Color.parseColor("#"+data.bullet_style.fontColor));

            int fontsize = Integer.parseInt(data.bullet_style.customFontType.replace("px","").trim());

            blogDes.setTextSize((fontsize/(float) context.getResources().getDisplayMetrics().density)*2);


            if (data.bullet_style.isFontBold.equalsIgnoreCase("1")) {
                blogDes.setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                blogDes.setTypeface(Typeface.DEFAULT);
            }
            InputFilter[] filter = new InputFilter[1];
            filter[0] = new InputFilter.LengthFilter(Integer.parseInt(data.bullet_style.characterMaxLimit));

            blogDes.setFilters(filter);

            if (data.bullet_style.textAlignment.equalsIgnoreCase("left")) {
                blogDes.setGravity(Gravity.LEFT);
            } else if (data.bullet_style.textAlignment.equalsIgnoreCase("center")) {
                blogDes.setGravity(Gravity.CENTER);
            } else {
                blogDes.setGravity(Gravity.RIGHT);
            }

            if (data.bullet_style.backgroundColor.equalsIgnoreCase("yes")) {
                blogDes.setBackgroundColor(Color.parseColor("#"+data.bullet_style.backgroundColorCode));
            }
            else
            {
                blogDes.setBackgroundColor(Color.WHITE);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();

        }

        return view;

    }



	/**
	 * Shows the field name beside a Spinner filled from fieldValue.dropdown. It uses
	 * blog_customfield_spinnertext for the closed item and blog_dropdowntype for the open list.
	 * The list is cast to ArrayList, so a field holding another List implementation throws
	 * ClassCastException.
	 */
	private View initDropdown(final BlogField field) {

		/**
		 * inflate layout
		 */
		LayoutInflater li = LayoutInflater.from(context);
		View view = li.inflate(R.layout.blog_cfdropdown_layout, mainView, false);


		/**
		 * initialize view
		 */
		View bottomLine = view.findViewById(R.id.bottom_line);
		LinearLayout innerLayout = (LinearLayout) view.findViewById(R.id.dropdown_layoutinner);

		/**
		 * border view add or remove
		 */

		if (!isBorderView) {
			// Without borders, the bottom line is removed and the inner layout gets an explicit
			// white background.
			bottomLine.setVisibility(View.GONE);
			innerLayout.setBackgroundColor(Color.parseColor("#"+"ffffff"));
		}
		// The same id is looked up again, so inner and innerLayout are the same view.
		LinearLayout inner = (LinearLayout) view.findViewById(R.id.dropdown_layoutinner);

		/**
		 * init content details
		 */
		TextView dropdownText = (TextView) view.findViewById(R.id.dropdown_text);
		Spinner dropDownspinner = (Spinner) view.findViewById(R.id.dropdown_spinner);

		/**
		 * setup views
		 */

		inner.setVisibility(View.VISIBLE);
		dropdownText.setText(field.fieldName);
		ArrayList<String> list=(ArrayList<String>)field.fieldValue.dropdown;
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>
				(context, R.layout.blog_customfield_spinnertext, list );
		dataAdapter.setDropDownViewResource(R.layout.blog_dropdowntype);

		dropDownspinner.setAdapter(dataAdapter);

		dropDownspinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {

			}
		});

		return view;


	}

	/**
	 * Loads only the first customImage URL with Picasso into a Target, which sizes the ImageView
	 * to the bitmap before showing it. Tapping the image opens BlogPinchZoom with that URL under
	 * "imageurl"; tapping the row calls BlogUtility.callItem_CustomField. With no fieldValue or an
	 * empty image list, only the row click is set. A null customImage with a non-null fieldValue
	 * throws.
	 */
	private View initImage(final BlogField field_sub) {

		/**
		 * inflate layout
		 */
		LayoutInflater li = LayoutInflater.from(context);
		View view = li.inflate(R.layout.blog_cfimage_layout, mainView, false);



		final ImageView image_main = (ImageView) view.findViewById(R.id.image_main);


		if (field_sub.fieldValue != null && field_sub.fieldValue.customImage.size() > 0 ) {

            final List<String> list=field_sub.fieldValue.customImage;

            System.out.println("BlogCustomViewWrapper.initImage");


            Target target = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {


                    int w = bitmap.getWidth();
                    int h = bitmap.getHeight();

                    // The size is taken from the bitmap in pixels; for example an 800 by 600
                    // bitmap makes the view 800 by 600 px whatever the screen width.
                    image_main.getLayoutParams().height=h;
                    image_main.getLayoutParams().width=w;

                    image_main.setImageBitmap(bitmap);




                }

                @Override
                public void onBitmapFailed(Drawable errorDrawable) {

                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {

                }
            };
            // Picasso keeps only a weak reference to a Target, so storing it as the view's tag
            // keeps it reachable until the load finishes. Without this it could be
            // garbage-collected and the image never shown.
            image_main.setTag(target);
            Picasso.with(context).load(list.get(0)).into(target);


            image_main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    context.startActivity(new Intent(context,BlogPinchZoom.class).
                            putExtra("imageurl",list.get(0)));

                }
            });

		}

		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BlogUtility.callItem_CustomField(context,field_sub);

			}
		});



		return view;

	}

	/**
	 * Holds the last video URL read. It is reset at the start of each call.
	 */
	String video_url="";
	/**
	 * Takes the first customVideo entry, shows a thumbnail for it, and opens that value with
	 * ACTION_VIEW on tap. If no app handles the intent, the exception is swallowed and the tap
	 * does nothing. With no videos the URL stays empty, no thumbnail loads, and tapping parses an
	 * empty URI.
	 */
	private View initVideo(BlogField field) {

		/**
		 * inflate layout
		 */
		LayoutInflater li = LayoutInflater.from(context);
		View view = li.inflate(R.layout.blog_cfvideo_layout, mainView, false);

		video_url="";
		if (field.fieldValue != null && field.fieldValue.customVideo.size() > 0 ) {

			video_url=field.fieldValue.customVideo.get(0);

		}

		final ImageView image_content = (ImageView) view.findViewById(R.id.content_image);
		image_content.setVisibility(View.VISIBLE);

		System.out.println("BasicItem_VPager.onCreateView check url"+video_url);

		if(Utility.isValid(video_url)) {
			// The thumbnail address is built from the extracted id. For example, a watch URL
			// carrying v=abc123&t=5 gives id abc123 and loads the 0.jpg image under the vi/abc123/
			// path.
			String vid_url = "https://img.youtube.com/vi/" +
					extractYTId(video_url) + "/0.jpg";

			// Values containing "http" load that thumbnail. Other values go to
			// BlogUtility.getDefaultvideoThumb, which supplies the image source.
			if(video_url.contains("http")) {
				Picasso.with(context).load(vid_url).into(image_content);
			}else {

				Picasso.with(context).load(BlogUtility.getDefaultvideoThumb(video_url)).into(image_content);
			}
		}

		// keep the url of this field, video_url is overwritten by later video fields
		final String clickUrl = video_url;
		image_content.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent appIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(clickUrl));
				try {
					context.startActivity(appIntent);
				} catch (ActivityNotFoundException ex) {

				}

			}
		});



		return view;

	}

	/**
	 * Matches http or https URLs, ignoring case. Because of the greedy prefix, it returns the text
	 * after the last youtu.be/, v/, u/<word>/, embed/ or watch?v= marker, up to the first #, & or
	 * ?. Example: an https URL ending in embed/xyz?rel=0 gives xyz. It returns null when nothing
	 * matches, and a null argument throws.
	 */
	public String extractYTId(String ytUrl) {
		String vId = null;
		Pattern pattern = Pattern.compile("^https?://.*(?:youtu.be/|v/|u/\\w/|embed/|watch\\?v=)([^#&?]*).*$", Pattern.CASE_INSENSITIVE);
		Matcher matcher = pattern.matcher(ytUrl);
		if (matcher.matches()){
			vId = matcher.group(1);
		}
		return vId;
	}

	/**
	 * Same behaviour as initDoc, using the audio layout and its inner frame: shows the field name
	 * and sends row taps to BlogUtility.callItem_CustomField.
	 */
	private View initAudio(final BlogField field_sub) {
		LayoutInflater li = LayoutInflater.from(context);
		View view = li.inflate(R.layout.blog_cfaudio_layout, mainView, false);



		/**
		 * init inner layout
		 */
		FrameLayout innerLayout = (FrameLayout) view.findViewById(R.id.audio_layoutinner);

		/**
		 * init content details
		 */
		TextView audioText = (TextView) view.findViewById(R.id.audio_text);




		innerLayout.setVisibility(View.VISIBLE);

		audioText.setText(field_sub.fieldName);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BlogUtility.callItem_CustomField(context,field_sub);
			}
		});

		return view;

	}

	/**
	 * Builds a vertical RadioGroup with one RadioButton per entry of fieldValue.customImage. Each
	 * button is labelled with its entry and coloured with R.color.blog_theme_text. Border handling
	 * matches initDropdown, and a null fieldValue or list throws NullPointerException.
	 */
	private View initRadioButton(BlogField field_sub) {




		/**
		 * inflate layout
		 */
		LayoutInflater li = LayoutInflater.from(context);
		View view = li.inflate(R.layout.blog_radio_layout, mainView, false);


		/**
		 * initialize view
		 */
		View bottomLine = view.findViewById(R.id.bottom_line);
		LinearLayout innerLayout = (LinearLayout) view.findViewById(R.id.radio_layoutinner);

		/**
		 * border view add or remove
		 */

		if (!isBorderView) {
			bottomLine.setVisibility(View.GONE);
			innerLayout.setBackgroundColor(Color.parseColor("#"+"ffffff"));
		}
		LinearLayout inner = (LinearLayout) view.findViewById(R.id.radio_layoutinner);

		/**
		 * init content details
		 */
		TextView radioText = (TextView) view.findViewById(R.id.radio_text);
		RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.rg_radio);


		/**
		 * setup views
		 */
		radioGroup.setOrientation(LinearLayout.VERTICAL);
		inner.setVisibility(View.VISIBLE);
		radioText.setText(field_sub.fieldName);

		final List<String> list=field_sub.fieldValue.customImage;


		for(int i=0;i<list.size();i++)
		{

			RadioButton button = new RadioButton(context);
			button.setText(list.get(i));
			// getColor(int) on Resources resolves the colour without a theme, so theme-dependent
			// colour state is not applied.
			button.setTextColor(context.getResources().getColor(R.color.blog_theme_text));


			radioGroup.addView(button);

		}

		return view;
	}

	public void setParent(ScrollView postScrollView) {

	}
}
