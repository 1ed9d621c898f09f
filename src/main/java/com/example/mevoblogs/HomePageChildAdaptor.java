/*
 * Binds a list of blogs to card rows in a RecyclerView, with an optional loading row at the end
 * for paging. showLoading appends an empty placeholder Blogs and removeLoading drops the last
 * item. getItemViewType, onCreateViewHolder and onBindViewHolder each check isShowLoading to treat
 * that last row as a spinner. Binding fills the title, date, description without HTML, tag chips
 * that open the tag's blog list, the like icon, Picasso images and an optional social strip. The
 * list given to the constructor is the adapter's backing list and is changed in place.
 */
package com.example.mevoblogs;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.mevoblogs.social.Social;
import com.example.mevoblogs.social.SocialStripeBlogs;
import com.fenririx.app.bean.incoming.Blogs;
import com.fenririx.app.blogutil.BlogUtility;
import com.fenririx.app.blogutil.FlowLayout;
import com.fenririx.app.megoblogs.social.SocialDataFetcher;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.jsoup.Jsoup;

public class HomePageChildAdaptor extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	/**
	 * Picks the card layout in onCreateViewHolder: the home-page grid row when true, the plain
	 * grid row otherwise.
	 */
	private boolean isHome;
	private Context context;
	private ArrayList< Blogs > blogsArrayList;
	/**
	 * True while the last list item is the placeholder added by showLoading.
	 */
	private boolean isShowLoading;
	private SocialDataFetcher socialDataFetcher;
	/**
	 * Shared by all cards. A tag tap refills it from the tapped blog's tag_id when that is valid,
	 * then reads it.
	 */
	private String[] tag_ID;
	/**
	 * Read when a holder is built and again at each bind. Holders built before this is set have no
	 * Social view.
	 */
	SocialStripeBlogs socialStripeBlogs;
	public void setSocialStripeBlogs( SocialStripeBlogs socialStripeBlogs ) {
		this.socialStripeBlogs = socialStripeBlogs;
	}

	/**
	 * The list is kept by reference, so the caller's later edits show only after setdataRefreshed.
	 */
	public HomePageChildAdaptor( Context context, ArrayList< Blogs > blogsArrayList, boolean isHome ) {
		this.context = context;
		this.blogsArrayList = blogsArrayList;
		socialDataFetcher = new SocialDataFetcher( context );
		this.isHome = isHome;
	}

	public void setdataRefreshed() {
		notifyDataSetChanged();
	}

	/**
	 * Appends the blogs at the end of the list, whatever the page's size; pageNumber is not read.
	 */
	public void addToList( ArrayList< Blogs > blogs, String pageNumber ) {

		blogsArrayList.addAll( blogs );
		// Example: 10 blogs plus 5 new ones gives size 15, and 5 inserts are reported from index
		// 10. If the loading row is still present, the new blogs land after it, so removeLoading
		// belongs first.
		notifyItemRangeInserted( blogsArrayList.size() - blogs.size(), blogs.size() );
	}

	public void showLoading() {
		isShowLoading = true;
		// Example: with 15 items the placeholder goes in at index 15, and the size becomes 16.
		blogsArrayList.add( new Blogs() );
		notifyItemInserted( blogsArrayList.size() - 1 );
	}

	public void removeLoading() {
		isShowLoading = false;
		// Removes the last item whatever it is, so it assumes showLoading ran. After removal the
		// size equals the removed index: 16 becomes 15, and index 15 is reported.
		blogsArrayList.remove( blogsArrayList.size() - 1 );
		notifyItemRemoved( blogsArrayList.size() );

	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder( ViewGroup parent, int viewType ) {

		// The view type is the item position, or the spinner's layout for the loading row (see getItemViewType)
		if( isShowLoading ) {

			if( viewType == R.layout.lazy_progress ) {

				View view = LayoutInflater.from( parent.getContext() )
						.inflate( R.layout.lazy_progress, parent, false );
				return new LoadingViewHolder( view );

			}
		}
		if( isHome ) {
			View view = LayoutInflater.from( parent.getContext() )
					.inflate( R.layout.home_page_child_row_new_grid_homepage, parent, false );
			return new HomePageChildViewHolder( view );
		} else {
			View view = LayoutInflater.from( parent.getContext() )
					.inflate( R.layout.home_page_child_row_new_grid, parent, false );
			return new HomePageChildViewHolder( view );
		}
	}


	private MevoBlogManager mevoBlogManager;

	@Override
	public void onBindViewHolder( final RecyclerView.ViewHolder holder, final int position ) {
		// Each bind makes a new manager in this shared field. Tag listeners read the field when
		// tapped, so they use the most recently made one.
		mevoBlogManager = new MevoBlogManager(context );

		if( isShowLoading ) {

			// The placeholder row has nothing to bind.
			if( position == blogsArrayList.size() - 1 ) {
				return;
			}
		}

		HomePageChildViewHolder holder_type = null;

		try {
			holder_type = ( ( HomePageChildViewHolder ) holder );
		} catch( ClassCastException c ) {
		}
		final Blogs blog = blogsArrayList.get( position );

		holder_type.rootLl.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick( View v ) {
				System.out.println( "HomePageChildAdaptor.onClick 11111 " );
				// putExtra accepts a Blogs only because Blogs is Serializable or Parcelable. The
				// description screen receives it under "blog_list_key".
				Intent intent = new Intent( context, MevoBlogDescriptionActivity.class );
				intent.putExtra( "blog_list_key", blog );
				context.startActivity( intent );
			}
		} );

		holder_type.title.setText( blog.blogTitle );

		if( BlogUtility.isValid( blog.blogDate ) ) {
			holder_type.date.setText( BlogUtility.parseDateToddMMyyyy( blog.blogDate ) );
		}

		if( BlogUtility.isValid( blog.listing_desc ) ) {
			// Jsoup reduces the HTML to its text, so "<p>Tea &amp; cake</p>" becomes "Tea & cake".
			holder_type.description.setText( Jsoup.parse( blog.listing_desc ).text() );
		}

		String[] tag_Name;

		// A rebound holder still shows the tags of its last bind.
		holder_type.tag_linear.removeAllViews();
		if( BlogUtility.isValid( blog.tag ) ) {
			// Names and ids are paired by position. Tag "news,sport" with tag_id "4,9" makes two
			// chips, and tapping "sport" (count 1) opens tag 9.
			tag_Name = blog.tag.split( "," );

			for( int i = 0; i < tag_Name.length; i++ ) {
				View view_1 = LayoutInflater.from( context ).inflate( R.layout.card_text, null );
				final TextView tag1 = ( TextView ) view_1.findViewById( R.id.customtext_tag1 );

				// Each chip is padded with a space on each side, and that padded text is what the
				// tap passes on as the title.
				tag1.setText( " " + tag_Name[i] + " " );
				holder_type.tag_linear.addView( view_1 );

				// Copies i into a final local for the listener, because the loop variable itself
				// cannot be captured.
				final int count = i;

				tag1.setOnClickListener( new View.OnClickListener() {
					@Override
					public void onClick( View v ) {
						if( BlogUtility.isValid( blog.tag_id ) ) {
							tag_ID = blog.tag_id.split( "," );
						}

						String name = blog.tag;
						System.out.println( "HomePageChildAdaptor.onClickksj     " + tag_ID );

						mevoBlogManager.callMevoBlogListActivity( "tag", "NA", tag_ID[count], "NA", tag1.getText().toString() );
					}
				} );

			}
		}

		holder_type.author.setText( blog.blogAuthor );

		if( blog.isFavourite ) {
			holder_type.favourite.setImageResource( R.drawable.like_s );
			holder_type.isLiked = true;
		} else {
			holder_type.favourite.setImageResource( R.drawable.like );
			holder_type.isLiked = false;
		}

		System.out.println( "HomePageChildAdaptor.onBindViewHolder data check " + blog.author_address + " s s " + blog.noOfComments );
		if( BlogUtility.isValid( blog.gridImage ) ) {

			makeImageRequest( holder_type.blogImage, blog.bannerImage, context );
		}


		// Replaces the author text set above with the name followed by the address in parentheses.
		holder_type.author.setText( blog.blogAuthor + "(" + blog.author_address + ")" );

		try {
			// noOfComments is joined as text, so 3 gives "3 Comments".
			holder_type.comments.setText( blog.noOfComments + " Comments" );
		} catch( Exception ex ) {
		}


		if( BlogUtility.isValid( blog.author_image ) ) {
			Picasso.with( context ).load( blog.author_image ).into( holder_type.authorIcon );
		}

		// Lets the social strip fill this holder's Social view for the given position.
		if( socialStripeBlogs != null ) {
			socialStripeBlogs.onBindView( holder_type.social, position );
		}
	}

	/**
	 * Tries Picasso's caches first with NetworkPolicy.OFFLINE. On success it evicts the url from
	 * the memory cache and shows the view. On error it loads again with NO_CACHE, which skips the
	 * disk cache and goes to the network. stableKey makes the url the cache key.
	 */
	public void makeImageRequest( final ImageView content_image, String imageUrl, final Context context ) {
		final String url = imageUrl;
		Picasso.with( context )
				.load( url )
				.networkPolicy( NetworkPolicy.OFFLINE )
				.stableKey( imageUrl )
				.into( content_image, new com.squareup.picasso.Callback() {

					@Override
					public void onSuccess() {
						// Now returning from memory cached

						Log.v( "Picasso", "fetch image success in first time." );
						// invalidate evicts this url from Picasso's memory cache, so the next bind
						// reads it again.
						Picasso.with( context ).invalidate( url );
						content_image.setVisibility( View.VISIBLE );
					}

					@Override
					public void onError() {
						Log.v( "Picasso", "Could not fetch image in first time..." );
						//load form network

						Picasso.with( context ).load( url ).networkPolicy( NetworkPolicy.NO_CACHE ).stableKey( url ).into( content_image, new com.squareup.picasso.Callback() {
							@Override
							public void onSuccess() {
								Log.v( "Picasso", "fetch image success in try again." );
								Picasso.with( context ).invalidate( url );
							}

							@Override
							public void onError() {
								// memory cache as well as NO_CACHE policy has failed:(
							}
						} );
					}
				} );

	}

	@Override
	public int getItemCount() {
		// Counts the placeholder too while loading.
		return blogsArrayList.size();
	}

	/**
	 * Example: 5 blogs plus the loading row give types 0 to 4, and R.layout.lazy_progress at
	 * position 5.
	 */
	@Override
	public int getItemViewType( int position ) {
		// Each position gets its own view type, so holders are reused only at the same position. The
		// loading row gets the spinner's layout, which no position reaches, so a spinner holder is
		// never reused for a blog that later takes its position.
		return isShowLoading && position == blogsArrayList.size() - 1 ? R.layout.lazy_progress : position;
	}


	/**
	 * Looks up the card's views once per holder. The Social view is created only if
	 * socialStripeBlogs is set when the holder is built.
	 */
	class HomePageChildViewHolder extends RecyclerView.ViewHolder {

		TextView title, description, author, date, comments;
		ImageView blogImage, authorIcon, favourite;
		LinearLayout rootLl, socialLinear;
		boolean isLiked;
		Social social;
		FlowLayout tag_linear;


		public HomePageChildViewHolder( View itemView ) {
			super( itemView );
			title = ( TextView ) itemView.findViewById( R.id.title );

			description = ( TextView ) itemView.findViewById( R.id.description );
			author = ( TextView ) itemView.findViewById( R.id.author );
			try {
				comments = ( TextView ) itemView.findViewById( R.id.comments );
			} catch( Exception e ) {
				e.printStackTrace();
			}

			date = ( TextView ) itemView.findViewById( R.id.date );
			blogImage = ( ImageView ) itemView.findViewById( R.id.blogImage );
			authorIcon = ( ImageView ) itemView.findViewById( R.id.authorIcon );
			favourite = ( ImageView ) itemView.findViewById( R.id.favourite );
			rootLl = ( LinearLayout ) itemView.findViewById( R.id.rootLl );
			tag_linear = ( FlowLayout ) itemView.findViewById( R.id.tag_linear );


			socialLinear = ( LinearLayout ) itemView.findViewById( R.id.social_linear );

			if( socialStripeBlogs != null ) {
				social = socialStripeBlogs.onCreateView( socialLinear );
			}

			tag_linear.setMaxLines( 1 );

		}
	}

	/**
	 * Holds the spinner row's view, which onBindViewHolder leaves unbound.
	 */
	class LoadingViewHolder extends RecyclerView.ViewHolder {

		View line;

		public LoadingViewHolder( View itemView ) {
			super( itemView );
			line = itemView;
		}
	}
}
