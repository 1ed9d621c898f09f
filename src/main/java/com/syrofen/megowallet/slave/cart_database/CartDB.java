/*
 * Keeps a shopping cart in a local SQLite database with two tables keyed by cube id: one holds the
 * quantity, price, currency, name, line total, custom data, store and quantity left for each item,
 * and the other holds an image URL for each item. The write methods turn a CartItem into
 * ContentValues. Because both keys are declared unique with ON CONFLICT replace, a plain insert
 * replaces any earlier row for the same id. Any quantity of zero deletes the row. The read methods
 * walk cursors to rebuild CartItem objects, product lists, ids, counts and totals. Most methods
 * are synchronized on this helper instance.
 */
package com.syrofen.megowallet.slave.cart_database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.syrofen.megoeventbuilder.bean.Products;
import com.syrofen.megowallet.slave.utillity.MeCartUtill;

import java.util.ArrayList;

public class CartDB extends SQLiteOpenHelper
{
	private Context context;
	private static final String DATABASE_NAME = "cartdb.db";
	private static final int DATABASE_VERSION = 4;
	private static final String CART_TABLE="carttable";
	private static final String CART_ICON_TABLE="cart_icon_table";


	private static final String COLUMN_CUBE_ID="cube_id";
	private static final String COLUMN_QUANTITY="quantity";
	private static final String COLUMN_PRICE="price";
	private static final String COLUMN_CURRENCY="currency";
	private static final String COLUMN_ITEM_NAME="item_name";

	private static final String COLUMN_CUSTOM="custom";
	/**
	 * Holds the same column name as COLUMN_CUBE_ID, so the icon-table methods that pass
	 * COLUMN_CUBE_ID still match this column.
	 */
	private static final String COLUMN_CUBE_ID_ICON="cube_id";
	private static final String COLUMN_IMAGE_URL="image_url";
	private static final String COLUMN_TOTAL_PRICE="total_price";
	private static final String COLUMN_STORE="store_id";
	private static final String COLUMN_QUANTITY_LEFT="quantityLeft";




	/**
	 * Opening the database here makes SQLiteOpenHelper run onCreate or onUpgrade at construction
	 * rather than on the first query.
	 */
	public CartDB(Context context)
	{
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.context = context;
		getReadableDatabase();
	}

	/**
	 * Every column is declared as text. Numeric values are put in as int or float and read back
	 * with getInt or getFloat. The unique cube_id with ON CONFLICT replace lets insert work as an
	 * upsert.
	 */
	private static final String CREATE_CART_TABLE = "create table " + CART_TABLE + "(" + 
			COLUMN_CUBE_ID+" text unique ON CONFLICT replace, " +
			COLUMN_QUANTITY+" text, " +
			COLUMN_PRICE+" text, " +
			COLUMN_CURRENCY+" text, " + 
			COLUMN_ITEM_NAME+" text, "+
			COLUMN_TOTAL_PRICE+" text, "+
			COLUMN_CUSTOM+" text, "+ 
			COLUMN_STORE+" text, "+ 
			COLUMN_QUANTITY_LEFT+ " text" + ");";
	
	
	private static final String CREATE_CART_ICON_TABLE = "create table " + CART_ICON_TABLE + "(" + 
			COLUMN_CUBE_ID_ICON+" text unique ON CONFLICT replace, " +
			COLUMN_IMAGE_URL+" text" + ");";

	@Override
	public void onCreate(SQLiteDatabase db)
	{
		// The existence checks make onCreate safe to call again from onUpgrade after the drops.
		if(!isTableExists(db, CART_TABLE))
		{
			db.execSQL(CREATE_CART_TABLE);
		}
		
		if(!isTableExists(db, CART_ICON_TABLE))
		{
			db.execSQL(CREATE_CART_ICON_TABLE);
		}
	}


	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{

		// Any version change drops both tables, so every cart row and icon URL is lost. Nothing is
		// migrated.
		db.execSQL("DROP TABLE IF EXISTS " + CART_TABLE);
		db.execSQL("DROP TABLE IF EXISTS " + CART_ICON_TABLE);
		System.out.println("CartDB.onUpgrade table drop succesfully ");
		onCreate(db);
	}

	/**
	 * Writes the whole row for cd, including custom, store and quantity left. Because of the
	 * replace conflict rule, an existing row with the same cube id is overwritten rather than
	 * duplicated.
	 */
	public synchronized void insertItemValues(CartItem cd)
	{
		System.out.println("<<receive cube id from publish inside db="+cd.cube_id+"custom="+cd.custom);
		if (MeCartUtill.isNotNull(cd.cube_id))
		{
			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues values = new ContentValues();

			if(cd.cube_id!=null)
			{
				values.put(COLUMN_CUBE_ID, cd.cube_id);
				values.put(COLUMN_PRICE, cd.price);
				values.put(COLUMN_QUANTITY, cd.quantity);
				values.put(COLUMN_CURRENCY, cd.currencyType);
				// Fills in "NA" on the caller's object too, so cd is changed in place.
				if (cd.itemName==null)
					cd.itemName="NA";
				values.put(COLUMN_ITEM_NAME, cd.itemName);
				// Line total example: quantity 3 at price 2.5 stores 7.5. getTotalPrice later sums
				// this column.
				float total= cd.quantity*cd.price;
				values.put(COLUMN_TOTAL_PRICE, total);
				values.put(COLUMN_CUSTOM, cd.custom);
				values.put(COLUMN_STORE, cd.storeid);
				values.put(COLUMN_QUANTITY_LEFT, cd.quantityLeft);

				// a quantity of zero removes the item and its icon instead of storing it
				if(cd.quantity==0)
				{
					// The return value is the count of deleted rows, so it is 0 when the item was
					// never in the cart.
					int i=deleteCartItem(cd);

					System.out.println("<<receive delete item="+i+"===and cube id==="+cd.cube_id);
					deleteCartIcon(cd);
				}
				else
				{
					db.insert(CART_TABLE, null, values);
				}
			}



		}
	}

	/**
	 * Stores or replaces the image URL for one cube id. A null URL is saved as "NA", which is also
	 * what fetchItemUrl returns when no row is found.
	 */
	public synchronized void insertItemUrl(CartItem cd)
	{
		if (MeCartUtill.isNotNull(cd.cube_id))
		{
			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues values = new ContentValues();

			if(cd.cube_id!=null)
			{
				values.put(COLUMN_CUBE_ID, cd.cube_id);
				if (cd.vage_nonvage_url==null)
					cd.vage_nonvage_url="NA";
				values.put(COLUMN_IMAGE_URL, cd.vage_nonvage_url);
				db.insert(CART_ICON_TABLE, null, values);
			}
		}
	}


	/**
	 * Updates price, quantity, currency, name and line total for the row matching cd.cube_id.
	 * Custom, store and quantity left are not in the update set, so an existing row keeps them.
	 * The fallback insert writes them from cd.
	 */
	public synchronized void updateRows (CartItem cd)
	{
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();

		if(cd.cube_id!=null)
		{
			values.put(COLUMN_CUBE_ID, cd.cube_id);
			values.put(COLUMN_PRICE, cd.price);
			values.put(COLUMN_QUANTITY, cd.quantity);
			values.put(COLUMN_CURRENCY, cd.currencyType);
			if (cd.itemName==null)
				cd.itemName="NA";
			values.put(COLUMN_ITEM_NAME, cd.itemName);
			float total= cd.quantity*cd.price;
			values.put(COLUMN_TOTAL_PRICE, total);

			// Unlike insertItemValues, a zero quantity here removes only the item row. The icon
			// row stays.
			if(cd.quantity==0)
			{
				deleteCartItem(cd);
			}
			else
			{

				int i=db.update(CART_TABLE, values, COLUMN_CUBE_ID+"=?", new String[]{cd.cube_id});

				// nothing updated, so the item is not in the cart yet
				if(i<1)
				{

					insertItemValues(cd);
				}
			}
		}	
	}


	/**
	 * Matches the row by the CubeId argument but writes item.cube_id into the key column, so the
	 * stored id can change when the two differ. Zero quantity deletes by item.cube_id instead.
	 */
	public void updateRows (String CubeId,CartItem item)
	{	
		System.out.println("=====GP====MegoCartController.updateRows="+item.cube_id+"==="+item.quantity);
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();

		if(item.cube_id!=null)
		{
			values.put(COLUMN_CUBE_ID, item.cube_id);
			values.put(COLUMN_PRICE, item.price);
			values.put(COLUMN_QUANTITY, item.quantity);
			values.put(COLUMN_CURRENCY, item.currencyType);


			if (item.itemName==null)
				item.itemName="NA";

			values.put(COLUMN_ITEM_NAME, item.itemName);
			float total= item.quantity*item.price;
			values.put(COLUMN_TOTAL_PRICE, total);

			System.out.println("====GP === updateRows checking the value is here db "+ item.quantity);

			if(item.quantity==0)
			{

				deleteCartItem(item);
			}
			else
			{

				int i=db.update(CART_TABLE, values, COLUMN_CUBE_ID+"=?", new String[]{CubeId});

				// When no row has CubeId, insertItemValues stores the item under item.cube_id.
				if(i<1)
				{


					insertItemValues(item);
				}
				

			}
		}	
		
		
	}


	/**
	 * Leaves the stored quantity column untouched. The total is computed from the quantity carried
	 * by cd. No insert happens when the id is absent.
	 */
	public synchronized void updateItemPrice(CartItem cd)
	{
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(COLUMN_CUBE_ID,cd.cube_id); 
		values.put(COLUMN_PRICE, cd.price);
		values.put(COLUMN_CURRENCY, cd.currencyType);
		values.put(COLUMN_ITEM_NAME, cd.itemName);
		float total= cd.quantity*cd.price;
		values.put(COLUMN_TOTAL_PRICE, total);

		db.update(CART_TABLE, values, COLUMN_CUBE_ID+"=?", new String[]{cd.cube_id});
	}


	/**
	 * Returns the number of rows removed, either 0 or 1 since cube_id is unique.
	 */
	public synchronized int deleteCartItem(CartItem cd)
	{
		SQLiteDatabase db = this.getWritableDatabase();
		return db.delete(CART_TABLE, COLUMN_CUBE_ID+"=?", new String[]{cd.cube_id});
	}
	
	/**
	 * Any exception is swallowed and reported as 0 rows deleted.
	 */
	public synchronized int deleteCartIcon(CartItem cd)
	{
		int value=0;
		try {
			SQLiteDatabase db = this.getWritableDatabase();
			value= db.delete(CART_ICON_TABLE, COLUMN_CUBE_ID_ICON+"=?", new String[]{cd.cube_id});
		} catch (Exception e) {
		}
		return value;
	}


	/**
	 * Returns an empty list when the table has no rows. Columns are read by projection index, so
	 * the projection order must match the getter indices below.
	 */
	public synchronized ArrayList<CartItem> fetchWholeCart()
	{
		ArrayList<CartItem> wholeCart = new ArrayList<CartItem>();
		SQLiteDatabase db = this.getWritableDatabase();
		String[] projection = {
				COLUMN_CUBE_ID,
				COLUMN_QUANTITY,
				COLUMN_PRICE,
				COLUMN_CURRENCY, 
				COLUMN_ITEM_NAME,
				COLUMN_CUSTOM,
				COLUMN_STORE,
				COLUMN_QUANTITY_LEFT
		};

		// A query with no selection and no order returns every row in whatever order SQLite gives.
		Cursor cursor = db.query(CART_TABLE, projection, null, null, null, null, null);
		if (cursor!=null)
		{

			if (cursor.getCount()>0)
			{
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) 
				{
					CartItem item = new CartItem();
					item.cube_id = cursor.getString(0);
					item.quantity=cursor.getInt(1);
					item.price= cursor.getFloat(2);
					item.currencyType=cursor.getString(3);
					item.itemName=cursor.getString(4);
					item.custom=cursor.getString(5);
					System.out.println("<<db value ="+item.custom);

					item.storeid=cursor.getString(6);
					item.quantityLeft=cursor.getInt(7);

					wholeCart.add(item);
					cursor.moveToNext();
				}
			}
			cursor.close();
		}
		return wholeCart;
	}
	
	
	/**
	 * Builds one Products per cart row, with the line total as a string. For example, quantity 2
	 * at price 3.5 gives "7.0". If an exception occurs, the rows added so far are returned.
	 */
	public synchronized ArrayList<Products> preareCouponList()
	{
		ArrayList<Products> pList = new ArrayList<Products>();
		 Products coupon=null;
		try {
			SQLiteDatabase db = this.getWritableDatabase();
			String[] projection = {
					COLUMN_CUBE_ID,
					COLUMN_QUANTITY,
					COLUMN_PRICE};

			Cursor cursor = db.query(CART_TABLE, projection, null, null, null, null, null);
			if (cursor!=null)
			{

				if (cursor.getCount()>0)
				{
					cursor.moveToFirst();
					while (!cursor.isAfterLast()) 
					{
						coupon = new Products();
						coupon.cubeid=cursor.getString(0);
						// line total: quantity times unit price
						coupon.price=String.valueOf((double) cursor.getInt(1)*cursor.getFloat(2));
						pList.add(coupon);
						cursor.moveToNext();
					}
					cursor.close();
				}
			}
		} catch (Exception e) {
		}
		return pList;
	}

	/**
	 * Lists the cube ids of every cart row, in query order.
	 */
	public synchronized ArrayList<String> fetchPaymentCubes()
	{
		ArrayList<String> wholeCart = new ArrayList<String>();
		SQLiteDatabase db = this.getWritableDatabase();
		String[] projection = {
				COLUMN_CUBE_ID};

		Cursor cursor = db.query(CART_TABLE, projection, null, null, null, null, null);
		if (cursor!=null)
		{

			if (cursor.getCount()>0)
			{
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) 
				{

					String cube_id=cursor.getString(0);

					wholeCart.add(cube_id);
					cursor.moveToNext();
				}
				cursor.close();
			}
		}
		return wholeCart;
	}


	// returns the names of items with no stock left, separated by ",\n"
	public synchronized String checkOutOfStock()
	{
		String catName="";
		String projection[] ={ COLUMN_ITEM_NAME,COLUMN_QUANTITY,COLUMN_QUANTITY_LEFT};
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.query(CART_TABLE, projection, null, null, null, null, null);
		if (cursor!=null)
		{
			if (cursor.getCount()>0)
			{
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) 
				{
					// Index 2 is quantityLeft, and index 0 is the item name. For example, two rows
					// "Tea" and "Cake", both with zero left, give "Tea,\nCake". When no row has
					// zero left, the result is an empty string.
					if(cursor.getInt(2)==0)
					{
						String qauntity= cursor.getString(0);
						if(MeCartUtill.isNotNull(catName))
						{
							catName=catName+",\n"+qauntity;
						}
						else
						{
							catName= qauntity;
						}
					}
					cursor.moveToNext();
				}
				cursor.close();
			}
		}
		return catName;
	}


	/**
	 * Returns 0 when the id is not in the cart. Rows are deleted at quantity zero, so 0 also means
	 * absent.
	 */
	public synchronized int getCartItemQuantity(String cube_id)
	{
		SQLiteDatabase db = this.getWritableDatabase();
		int quantity=0;
		String[] projection ={
				COLUMN_CUBE_ID,COLUMN_QUANTITY
		};

		Cursor cursor = db.query(CART_TABLE, projection , COLUMN_CUBE_ID+"=?", new String[]{cube_id}, null, null, null);
		if (cursor!=null)
		{
			if (cursor.getCount()>0)
			{
				cursor.moveToFirst();

				quantity= cursor.getInt(1);
				cursor.close();
			}
		}

		return quantity;
	}

	/**
	 * Adds up the quantities of all rows, so rows of 2 and 3 give 5 rather than the row count of
	 * 2.
	 */
	public synchronized int fetchTotalItemCount()
	{
		SQLiteDatabase db = this.getWritableDatabase();
		int quantity=0;
		String[] projection = {
				COLUMN_QUANTITY,
		};

		Cursor cursor = db.query(CART_TABLE, projection, null, null, null, null, null);
		if (cursor!=null)
		{
			if (cursor.getCount()>0)
			{
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) 
				{
					quantity+= cursor.getInt(0);
					cursor.moveToNext();
				}
				cursor.close();
			}
		}
		return quantity;
	}

	public synchronized float getTotalPrice()
	{
		SQLiteDatabase db = this.getWritableDatabase();
		float value=0;
		// An aggregate query returns one row even on an empty table, so moveToFirst succeeds. The
		// stored line totals are summed in SQL, not recomputed from price and quantity.
		Cursor cur = db.rawQuery("SELECT SUM(total_price) FROM "+CART_TABLE, null);
		if(cur.moveToFirst()) 
		{
			value=cur.getFloat(0);
			cur.close();
		}
		return value;
	}

	/**
	 * Looks the name up in sqlite_master. It reports false for a null name or a closed database
	 * without querying.
	 */
	private synchronized boolean isTableExists(SQLiteDatabase db, String table)
	{
		if (table == null || db == null || !db.isOpen())
		{
			return false;
		}
		Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = ? AND name = ?",new String[]
				{"table",table});

		if (cursor.moveToFirst()) 
		{
			int count = cursor.getInt(0);
			cursor.close();
			return count > 0;
		}
		return false;
	}


	/**
	 * Deletes every row and returns how many were removed. The icon table is cleared separately by
	 * clear_CART_ICON_TABLE.
	 */
	public synchronized int clear_CART_TABLE()
	{
		SQLiteDatabase db = this.getWritableDatabase();
		return  db.delete(CART_TABLE, null, null);
	}
	
	public synchronized void clear_CART_ICON_TABLE()
	{
		SQLiteDatabase db = this.getWritableDatabase();
	 db.delete(CART_ICON_TABLE, null, null);
	}


	/**
	 * When the id is missing or the query fails, a freshly constructed CartItem is returned with
	 * no fields read from the database. Custom, store and quantity left are not loaded here.
	 */
	public synchronized  CartItem fetchItem(String qubeid)
	{
		CartItem item = new CartItem();

		try
		{
			SQLiteDatabase db = this.getWritableDatabase();
			String[] projection = {COLUMN_CUBE_ID,COLUMN_QUANTITY,COLUMN_PRICE,COLUMN_CURRENCY, COLUMN_ITEM_NAME,};

			Cursor cursor = db.query(CART_TABLE, projection, COLUMN_CUBE_ID+"=?", new String[]{qubeid}, null, null, null, null);
			if (cursor!=null)
			{
				if (cursor.getCount()>0)
				{
					cursor.moveToFirst();
					item.cube_id = cursor.getString(0);
					item.quantity=cursor.getInt(1);
					item.price= cursor.getFloat(2);
					item.currencyType=cursor.getString(3);
					item.itemName=cursor.getString(4);
					cursor.close();
				}
			}
		}
		catch (Exception e) {
		}
		return item;
	}

	
	/**
	 * Falls back to "NA" when no icon row exists or the query throws.
	 */
	public synchronized String fetchItemUrl(String qubeid)
	{
		String url="NA";
		
		try
		{
			SQLiteDatabase db = this.getWritableDatabase();
			String[] projection = {COLUMN_CUBE_ID,COLUMN_IMAGE_URL,};

			Cursor cursor = db.query(CART_ICON_TABLE, projection, COLUMN_CUBE_ID+"=?", new String[]{qubeid}, null, null, null, null);
			if (cursor!=null)
			{
				if (cursor.getCount()>0)
				{
					cursor.moveToFirst();
					url = cursor.getString(1);
					cursor.close();
				}
			}
		}
		catch (Exception e) {
		}
		return url;
	}

}
