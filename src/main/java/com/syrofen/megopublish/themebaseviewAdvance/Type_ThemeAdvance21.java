/*
 * Renders one catalogue item for a theme adapter, either as a list row or as a grid cell. getView
 * picks the layout from the resource code and the global Utility.isImage flag. initialize then
 * binds title, date, image, prices, stock state, custom icons and cart buttons onto the holder.
 * Holders are reused, so initialize first blanks the text, hides optional views and drops click
 * listeners. When there is no image URL, or the image request reports failure, setPartialImage
 * shows a coloured tile with the title's first letter instead.
 */
package com.syrofen.megopublish.themebaseviewAdvance;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syrofen.mecomapp.MainApplication;
import com.syrofen.megopublish.R;
import com.syrofen.megopublish.adaptor.ThemeAdaptorAdvance;
import com.syrofen.megopublish.prefrences.AppPreference;
import com.syrofen.megopublish.themebaseview.ThemeViewsAdvance;
import com.syrofen.megopublish.util.Utility;
import com.syrofen.megopublish.view.AppMainActitivty;
import com.syrofen.megopublish.view.AppSearchActivity;
import com.syrofen.megopublish.view.favourite.MyFavActivity;
import com.syrofen.megowallet.slave.utillity.ChocoAnalytics;
import com.syrofen.theme.bean.MecomMainView;

import java.util.ArrayList;

/**
 * Has no fields: every value comes from the arguments, Utility, MainApplication and preferences,
 * so one instance can serve every row.
 */
public class Type_ThemeAdvance21 implements ThemeViewsAdvance {

	@Override
	public View getView(ViewGroup parent , int resource) {

		View v = null;
		// 0 and 2 are the list layouts, anything else is the grid layout
		if (resource == 0 ||resource == 2) {
			
			// With isImage "0", code 0 gets the standard list row and code 2 the new row; any
			// other isImage value uses the new row for both codes.
			if(Utility.isImage.equalsIgnoreCase("0")){
				if(resource == 0){
					v = LayoutInflater.from(parent.getContext()).inflate(R.layout.theme21list_row, parent, false);
				}else if(resource == 2){
					v = LayoutInflater.from(parent.getContext()).inflate(R.layout.theme21list_row_new, parent, false);
				}
			}else{
				v = LayoutInflater.from(parent.getContext()).inflate(R.layout.theme21list_row_new, parent, false);
			}

		}  else
			v = LayoutInflater.from(parent.getContext()).inflate(R.layout.theme21grid_row, parent, false);
		return v;
	}

	@Override
	public void initialize(Context context, ThemeAdaptorAdvance.Type_Theme_holder holder,
			MecomMainView catagory,int resource,int position) {

		// The currency symbol stored in preferences wins over the item's own symbol; if neither is
		// valid, prices are shown with an empty symbol.
		AppPreference  appPreference = new AppPreference(context);
		String currencysymbol = "";
		if(Utility.isValid(appPreference.getString("mainpage_curency_symbol"))){
			currencysymbol =  Utility.getCurrencySymbol(appPreference.getString("mainpage_curency_symbol")); 
		}else if (Utility.isValid(catagory.currencysymbol)){
			currencysymbol =  Utility.getCurrencySymbol(catagory.currencysymbol); 
		}

		// clear text at any status
		holder.content_title.setText("");
		holder.content_date.setText("");
		holder.content_subtitle.setText("");
		holder.percent_amount.setText("");
		holder.txt_buy.setText("");
		holder.cancelled_amount.setText("");
		holder.additem.setText("");
		// The optional views are hidden and the listeners removed before the null check, so a
		// reused holder never keeps the previous item's state or click handlers.
		holder.txt_bycross.setVisibility(View.GONE);
		holder.custom_icon_main.setVisibility(View.GONE);
		holder.custom_icon_main_picture.setVisibility(View.GONE);
		holder.additem.setOnClickListener(null);
		holder.btn_minus.setOnClickListener(null);
		holder.btn_plus.setOnClickListener(null);
		if(catagory != null ){

			// Example: a screen width of 1080 and chaar of 12 give a main image width of 1080 - 36
			// = 1044 and a grid cell width of 1044 / 2 = 522.
			int chaar = context.getResources().getDimensionPixelSize(R.dimen.megopublish_chaar);
			int main_image_size_height = Utility.getHeight();
			int main_image_size_width = MainApplication.width - (chaar * 3);
			
			int list_image_size = context.getResources().getDimensionPixelSize(R.dimen.megopublish_image_size_theme21);
			int list_image_size_width = context.getResources().getDimensionPixelSize(R.dimen.megopublish_image_size_theme21);
			
			int grid_image_size_height = context.getResources().getDimensionPixelSize(R.dimen.megopublish_theme21list_grid_main_height);
			int grid_image_size_width = (MainApplication.width - (chaar * 3))/2;

			// Any exception thrown while binding is printed and swallowed, so the row keeps
			// whatever was set before the failure.
			try{
				holder.additem.setText(context.getResources().getString(R.string.add_item));
				holder.content_title.setText(catagory.tittle.trim());
				
				holder.content_subtitle.setText(catagory.subtittle);
				// The date stays blank unless installationDate is a numeric string, which is read
				// as a long and formatted by Utility.getDate.
				if(catagory.installationDate != null && Utility.isValidNumericString(catagory.installationDate)){
					holder.content_date.setText(Utility.getDate(Long.valueOf(catagory.installationDate)));
				}

				// isImage "1" hides the picture entirely; all other values show either the image
				// or the letter tile.
				if(Utility.isImage.equalsIgnoreCase("1")){
					holder.content_image.setVisibility(View.GONE);
				}else{
					if(!Utility.isValid(catagory.imageUrl)) 
						setPartialImage(context, catagory.tittle.trim(), holder, position);
					else{
						holder.content_title_first_main.setVisibility(View.GONE);
						holder.content_image.setVisibility(View.VISIBLE);
					}

					if(resource == 0 ||resource == 2){
						if(!Utility.isValid(catagory.imageUrl)){
							if(resource == 0){
								if(Utility.isImage.equalsIgnoreCase("0")){
									// position % 4 cycles through four default backgrounds; the
									// second argument is 1 for the large main-list size and 0 for
									// the small size used everywhere else.
									holder.plate_image_back.setBackgroundResource(Utility.getDefaultTypeImage(position%4,1));
									holder.content_title_first_main.getLayoutParams().height = main_image_size_height;
								}else if(Utility.isImage.equalsIgnoreCase("2")){
									holder.content_title_first_main.getLayoutParams().height = list_image_size;
									holder.plate_image_back.setBackgroundResource(Utility.getDefaultTypeImage(position%4,0));
								}

							}else{
								holder.content_title_first_main.getLayoutParams().height = list_image_size;
								holder.plate_image_back.setBackgroundResource(Utility.getDefaultTypeImage(position%4,0));
							}
						}else{
							// makeImageRequest reports whether the request could be made; on
							// false, the code below falls back to the default background and the
							// letter tile at the same size.
							boolean isImageSuccess = false;
							if(resource == 0){
								if(Utility.isImage.equalsIgnoreCase("0")){
									holder.content_image.getLayoutParams().height = main_image_size_height;
									holder.content_image.getLayoutParams().width = main_image_size_width;

									isImageSuccess = Utility.makeImageRequest(holder, catagory.imageUrl, context.getApplicationContext(), main_image_size_width, main_image_size_height);
								}else if(Utility.isImage.equalsIgnoreCase("2")){
									holder.content_image.getLayoutParams().height = list_image_size;
									holder.content_image.getLayoutParams().width = list_image_size_width;

									isImageSuccess = Utility.makeImageRequest(holder, catagory.imageUrl, context.getApplicationContext(), list_image_size_width, list_image_size);
								}
							}else{
								holder.content_image.getLayoutParams().height = list_image_size;
								holder.content_image.getLayoutParams().width = list_image_size_width;

								isImageSuccess = Utility.makeImageRequest(holder, catagory.imageUrl, context.getApplicationContext(), list_image_size_width, list_image_size);
							}

							// The height is set on the tile container here, because
							// setPartialImage hides content_image and shows
							// content_title_first_main.
							if(!isImageSuccess){
								if(resource == 0){
									if(Utility.isImage.equalsIgnoreCase("0")){
										holder.content_title_first_main.getLayoutParams().height = main_image_size_height;
										holder.plate_image_back.setBackgroundResource(Utility.getDefaultTypeImage(position%4,1));
									}else if(Utility.isImage.equalsIgnoreCase("2")){
										holder.content_title_first_main.getLayoutParams().height = list_image_size;
										holder.plate_image_back.setBackgroundResource(Utility.getDefaultTypeImage(position%4,0));
									}
								}else{
									holder.plate_image_back.setBackgroundResource(Utility.getDefaultTypeImage(position%4,0));
									holder.content_title_first_main.getLayoutParams().height = list_image_size;
								}
								setPartialImage(context, catagory.tittle.trim(), holder, position);
							}
						}
					} else {
						// On screens of at least 7 inches and 600 pixels wide, the image is
						// requested at half the screen width without resizing the view, and this
						// path has no fallback.
						if (Utility.getScreenInches((Activity) context) >= 7
								&& MainApplication.width >= 600) {
							Utility.makeImageRequest(holder,
									catagory.imageUrl,
									context.getApplicationContext(),
									MainApplication.width / 2,
									(int) context
											.getResources()
											.getDimension(
													R.dimen.megopublish_theme21list_grid_main_height));
						} else {
							// Without a URL, the default background is set before the request; it
							// is set again if the request reports failure.
							if (!Utility.isValid(catagory.imageUrl))
								holder.plate_image_back.setBackgroundResource(Utility.getDefaultTypeImage(position % 4, 0));
							holder.content_image.getLayoutParams().height = grid_image_size_height;
							holder.content_image.getLayoutParams().width = grid_image_size_width;
							boolean isImageSuccess = Utility.makeImageRequest(
									holder, catagory.imageUrl,
									context.getApplicationContext(),
									grid_image_size_width,
									grid_image_size_height);
							if (!isImageSuccess) {
								holder.plate_image_back.setBackgroundResource(Utility.getDefaultTypeImage(position % 4, 0));
								setPartialImage(context, catagory.tittle.trim(), holder, position);
							}
						}
					}
				}

				if(context instanceof AppMainActitivty || context instanceof MyFavActivity || context instanceof AppSearchActivity ){
					// An unparsable or missing price is treated as 0, which keeps it out of the
					// discount and strike-through branches below.
					Float price_prev = 0f;
					try{
						price_prev = Float.parseFloat(catagory.prevprice);
					}catch(Exception e){
						e.printStackTrace();
					}
					Float price_inapp = 0f;
					try{
						price_inapp = Float.parseFloat(catagory.currentinappprice);
					}catch(Exception e){
						e.printStackTrace();
					}
					// set prev price strike and inapp
					if (Utility.isValid(catagory.prevprice) && Utility.isValid(catagory.currentinappprice) &&
							!catagory.prevprice.equalsIgnoreCase(catagory.currentinappprice) &&
							price_inapp != 0f && price_prev != 0f) {
						// Taken only when both prices are present, differ as strings and both
						// parse to non-zero; example: prev "100" and in-app "80" show both prices
						// and the discount text.
						holder.cancelled_amount.setVisibility(View.VISIBLE);
						holder.txt_buy.setVisibility(View.VISIBLE);
						holder.percent_amount.setVisibility(View.VISIBLE);
						holder.txt_bycross.setVisibility(View.VISIBLE);

						// cancelled_amount holds the in-app price here, while txt_buy holds the
						// previous price.
						holder.cancelled_amount.setText(Utility.getPricewithSymbol(currencysymbol,catagory.currentinappprice));
						holder.txt_buy.setText(Utility.getPricewithSymbol(currencysymbol,catagory.prevprice));
						
						String disc = "";
						// skip a 0 percent discount text
						if(! Utility.calcDiscount(catagory.prevprice,
								catagory.currentinappprice).equalsIgnoreCase(" 0")){
							// Utility.calcDiscount is called again to build the text, followed by
							// " % " and the itemperleft string.
							disc = Utility.calcDiscount(catagory.prevprice,
									catagory.currentinappprice)+ " % "+ context.getResources().getString(R.string.megopublish_itemperleft);
						}
						holder.percent_amount.setText(disc);


					} else if (Utility.isValid(catagory.prevprice) && price_prev != 0f) {
						// Reached, for example, when both prices are "100": the strings are equal,
						// so only the previous price is shown.
						holder.cancelled_amount.setVisibility(View.VISIBLE);
						holder.cancelled_amount.setText(Utility.getPricewithSymbol(currencysymbol,catagory.prevprice));
					}
				}
				// Cart controls and stock state are bound only in these three activities; in any
				// other context the buttons keep the null listeners set above.
				if(context instanceof AppMainActitivty || context instanceof MyFavActivity || context instanceof AppSearchActivity ){
					init_RefreshCustomfield(context, holder, catagory);
					
					// Copied into a final local so the anonymous listeners can capture the
					// resolved currency symbol.
					final String s = currencysymbol;
					holder.additem.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							if(Utility.isOnline(context)){
								System.out.println("Type_ThemeAdvance21.onClick2");
								try {
									if (context instanceof AppMainActitivty) {
										// Analytics has its own try, so a failure while sending
										// the event does not stop the item being added to the
										// cart.
										ChocoAnalytics.sendEvent(
												(Activity) context,
												"Home",
												ChocoAnalytics
														.getCategoryName(((AppMainActitivty) context).parent_view.tittle),
												"ADD");
									} else if (context instanceof AppSearchActivity) {
										ChocoAnalytics
												.sendEvent(
														(Activity) context,
														"Home",
														ChocoAnalytics
																.getCategoryName(((AppSearchActivity) context).parent_view.tittle),
														"ADD");
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
								System.out.println("Type_ThemeAdvance21.onClick3");
								// Without a store id, the user is sent to location selection
								// instead of changing the cart.
								if(Utility.getStoreId()){
									int count = Utility.getCartCount(context, catagory, true,position, s);
									// The holder is read from the clicked view's tag, not from the
									// captured variable, so the adaptor must set a
									// Type_Theme_holder as the tag of these buttons.
									ThemeAdaptorAdvance.Type_Theme_holder holder = (ThemeAdaptorAdvance.Type_Theme_holder) v.getTag();
									holder.additem.setVisibility(View.GONE);
									holder.ll_countview.setVisibility(View.VISIBLE);
									holder.txt_itemcount.setText(String.valueOf(count));
								}else{
									Utility.startLocationActivity(context);
								}
							}else{
								Utility.displayNoInternet(context);
							}
						}
					});

					holder.btn_minus.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							try{
								if(Utility.isOnline(context)){
									if(Utility.getStoreId()){
										// false is passed to getCartCount here, while the add and
										// plus buttons pass true.
										int count = Utility.getCartCount(context, catagory, false,position, s);
										
										ThemeAdaptorAdvance.Type_Theme_holder holder = (ThemeAdaptorAdvance.Type_Theme_holder) v.getTag();
										holder.txt_itemcount.setText(String.valueOf(count));
										// When the count reaches 0, the counter is swapped back
										// for the add button, reversing what the add click did.
										if(count == 0){
											holder.additem.setVisibility(View.VISIBLE);
											holder.ll_countview.setVisibility(View.GONE);
										}
									}else{
										Utility.startLocationActivity(context);
									}
								}else {
									Utility.displayNoInternet(context);
								}
							}catch(NumberFormatException nfe){
								nfe.printStackTrace();
							}	
						}

						
					});

					holder.btn_plus.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							if(Utility.isOnline(context)){

								if(Utility.getStoreId()){

									// The current cart count is compared with the stock before
									// adding.
									int oldCount = Utility.getCount(context, catagory);
									// "-1", no or a non-numeric stock quantity means unlimited stock
									if(catagory.stock_quantity == null || !catagory.stock_quantity.trim().matches("-?\\d+") || (oldCount < Integer.parseInt(catagory.stock_quantity.trim())) || (catagory.stock_quantity.equalsIgnoreCase("-1"))) 
									{
										// Example: stock "3" with 3 already in the cart fails
										// every test, so the click does nothing; stock "-1" passes
										// through its own clause, since 3 < -1 is false.
										int count = Utility.getCartCount(context, catagory, true,position, s);
										ThemeAdaptorAdvance.Type_Theme_holder holder = (ThemeAdaptorAdvance.Type_Theme_holder) v.getTag();
										holder.txt_itemcount.setText(String.valueOf(count));
									}
								}else{
									Utility.startLocationActivity(context);
								}
							}else {
								Utility.displayNoInternet(context);
							}
						}
					});
					// Icons are drawn only when a position is given and the list holds at least
					// one URL.
					if ((catagory.custom_icon_position != null && catagory.custom_icon != null)
							&& catagory.custom_icon.size() > 0 ) {
						
						if(resource == 0 ||resource == 2){

							// Position "1" uses the icon strip outside the picture. Position "2"
							// uses the overlay on the picture only in image mode "0"; in other
							// modes it falls back to the strip.
							if(catagory.custom_icon_position.equalsIgnoreCase("1")){
								holder.custom_icon_main.setVisibility(View.VISIBLE);
								setIcon(context, holder,false,catagory.custom_icon);
							}else if (catagory.custom_icon_position.equalsIgnoreCase("2")){
								if(Utility.isImage.equalsIgnoreCase("0")){
									holder.custom_icon_main_picture.setVisibility(View.VISIBLE);
									setIcon(context, holder, true, catagory.custom_icon);
								}else{
									holder.custom_icon_main.setVisibility(View.VISIBLE);
									setIcon(context, holder,false,catagory.custom_icon);
								}
							}
						}else{
							// In the grid, both positions "1" and "2" use the picture overlay; any
							// other value shows no icons.
							if(catagory.custom_icon_position.equalsIgnoreCase("1") || 
									catagory.custom_icon_position.equalsIgnoreCase("2")){
								holder.custom_icon_main_picture.setVisibility(View.VISIBLE);
								setIcon(context, holder, true, catagory.custom_icon);	
							}
						}
					}
				}else{
					// Outside the shopping activities, image mode "1" adds top padding to the
					// subtitle, since the picture is hidden in that mode.
					if(Utility.isImage.equalsIgnoreCase("1")){
						holder.content_subtitle.setPadding(0,
								(int) context.getResources().getDimension(R.dimen.megopublish_theme21_subtextpaddinf),
								0, 0);
					}
				}

			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}

	/**
	 * Loads the icon URLs, in order, into the holder's icon slots picked by
	 * Utility.getCustomImageView, as squares of the custom_icon_size dimension. isPisture chooses
	 * between the overlay slots and the strip slots.
	 */
	private void setIcon(Context context,ThemeAdaptorAdvance.Type_Theme_holder holder,boolean isPisture,ArrayList<String> icon_list) {
		int i = 0;
		for (String iconUrl : icon_list) {
			Utility.makeImageRequest(Utility.getCustomImageView(holder, i, isPisture),
					iconUrl,
					context.getApplicationContext(),
					(int) context.getResources().getDimension(R.dimen.megopublish_custom_icon_size),
					(int) context.getResources().getDimension(R.dimen.megopublish_custom_icon_size));			
			// i is incremented after each request and the loop stops once it passes 2, so at most
			// three icons (slots 0, 1 and 2) are loaded, whatever the size of the list.
			if(++i > 2)
				break;
		}
	}

	/**
	 * Sets the stock hint, the visibility of the view switcher and the add-or-counter state from
	 * the item's previous price, stock fields and current cart count.
	 */
	private void init_RefreshCustomfield(Context context,ThemeAdaptorAdvance.Type_Theme_holder holder,MecomMainView upc_item) {
		Float price = 0f;
		try{
			price = Float.parseFloat(upc_item.prevprice);
		}catch(Exception e){
			e.printStackTrace();
		}

		// A previous price that is missing, unparsable or 0 hides both the stock hint and the view
		// switcher.
		if (price != 0f) {

			if (price != 0f) {
				// A null status, a null quantity or a quantity of "0" goes to the not-available
				// branch below.
				if(upc_item.stockstatus != null && upc_item.stock_quantity!= null && !upc_item.stock_quantity.equalsIgnoreCase("0") ){

					holder.cancelled_amount.setVisibility(View.VISIBLE);
					if(upc_item.stockstatus.equalsIgnoreCase("Available")){

						holder.additem.setVisibility(View.VISIBLE);
						// show the "items left" hint only for 1 to 5 items in stock
						if(Utility.isValid(upc_item.stock_quantity)&&Integer.parseInt(upc_item.stock_quantity)<6 && Integer.parseInt(upc_item.stock_quantity)>0){
							holder.total_quantity.setText(context.getResources().getString(
									R.string.megopublish_itemleft, upc_item.stock_quantity));
							holder.total_quantity.setVisibility(View.VISIBLE);
						}else{
							holder.total_quantity.setVisibility(View.GONE);
						}
						// The view switcher is shown only for "Available" items; a status matching
						// neither case leaves the switcher and hint as they were.
						holder.viewSwitcher.setVisibility(View.VISIBLE);

					}else if (upc_item.stockstatus.equalsIgnoreCase(context.getResources().getString(R.string.megopublish_notavailable))){
						// The status is compared with the localized notavailable string, so it
						// must match the current locale's text.
						holder.total_quantity
						.setText(context.getResources().getString(R.string.megopublish_outofstock));
						holder.total_quantity.setVisibility(View.VISIBLE);
						holder.viewSwitcher.setVisibility(View.GONE);
					}
				}else{
					// The hint shows the notavailable text and the switcher is hidden, so no cart
					// controls are offered.
					holder.total_quantity.setVisibility(View.VISIBLE);
					holder.total_quantity.setText(context
							.getResources()
							.getString(R.string.megopublish_notavailable));
					holder.viewSwitcher.setVisibility(View.GONE);


				}
			}
		} else {
			holder.total_quantity.setVisibility(View.GONE);
			holder.viewSwitcher.setVisibility(View.GONE);
		}

		// This runs for every branch and decides between the add button and the counter,
		// overriding the additem visibility set above.
		int count = Utility.getCount(context, upc_item);
		if (count > 0) {
			holder.additem.setVisibility(View.GONE);
			holder.ll_countview.setVisibility(View.VISIBLE);
			holder.txt_itemcount.setText(String.valueOf(count));
		} else {
			holder.additem.setVisibility(View.VISIBLE);
			holder.ll_countview.setVisibility(View.GONE);
		}
	}

	/**
	 * title must be non-empty, since its first character is read. The letter is shown only when
	 * the default store type is valid; otherwise the tile is blank but still coloured.
	 */
	public void setPartialImage(Context context,String title,ThemeAdaptorAdvance.Type_Theme_holder holder,int position){

		String megopublish_color_code [] = context.getResources().getStringArray(R.array.megopublish_color_code);
		Character c = title.charAt(0);
		if (Utility.isVAlidStoreType(MainApplication
				.getDefaultType())) {

			holder.content_title_first_new.setText(c.toString());
		} else {
			holder.content_title_first_new.setText("");
		}
		holder.content_title_first_main.setVisibility(View.VISIBLE);
		holder.content_image.setVisibility(View.GONE);
		// The colour cycles through the string array by position; example: with 5 colours,
		// position 7 uses index 2.
		int colorIndex = position % megopublish_color_code.length;
		holder.content_title_first_main.setBackgroundColor(Color
				.parseColor(megopublish_color_code[colorIndex]));
	}

}
