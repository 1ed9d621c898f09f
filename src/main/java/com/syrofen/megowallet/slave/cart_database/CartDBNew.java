/*
 * Keeps a shopping cart in a local SQLite database: cart items, their add-ons, item icon URLs, the
 * last box chosen for each parent item, and encrypted payment requests. Callers write through the
 * insert and update methods, and the fetch, count and total methods read the same rows back. Most
 * reads are limited to a scope taken from CartPrefrence: the current instance for "MasterApp", the
 * shop for "MarketMasterApp", and store plus shop otherwise. Cart rows are keyed by cube id, so
 * deleteItemOfCubeid removes an item's add-on and last-used rows together with it. Public methods
 * lock this helper, and the lock is re-entrant, so they can call one another.
 */
package com.syrofen.megowallet.slave.cart_database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.support.annotation.RequiresApi;

import com.syrofen.megoeventbuilder.bean.Products;
import com.syrofen.megowallet.slave.marketplace.CartStoreData;
import com.syrofen.megowallet.slave.utillity.CartPrefrence;
import com.syrofen.megowallet.slave.utillity.ItemBoxIdCount;
import com.syrofen.megowallet.slave.utillity.MeCartUtill;

import java.util.ArrayList;

/**
 * Open helper for the cart database; a single instance's lock guards every synchronized method.
 */
public class CartDBNew extends SQLiteOpenHelper
{
	private static final String DATABASE_NAME = "cartdb.db";
	/**
	 * Evaluates to 21; raising it makes SQLiteOpenHelper run onUpgrade on existing installs, which
	 * drops and rebuilds the cart tables.
	 */
	private static final int DATABASE_VERSION = 12*2-3;
	
	/**
	 * Main cart table, one row per cube id; all quantity and price columns are declared as text.
	 */
	private static final String CART_TABLE = "carttable";
	private static final String COLUMN_CREATE_DATE = "createDate";
	private static final String COLUMN_CUBE_ID = "cube_id";
	private static final String COLUMN_QUANTITY_LEFT = "quantityLeft";
	private static final String COLUMN_PRICE = "price";
	private static final String COLUMN_ACTUAL_PRICE = "actualPrice";
	private static final String COLUMN_INDIVDUAL_PRICE = "indivdual_Price";
	private static final String COLUMN_INDIVDUAL_ACTUAL_PRICE = "indivdual_actualPrice";
	private static final String COLUMN_TOTAL_PRICE = "total_price";
	private static final String COLUMN_COMBO_TITLE = "combo_title";
	
	private static final String COLUMN_PERCENT_DISCOUNT = "percentDiscount";
	private static final String COLUMN_QUANTITY = "quantity";
	private static final String COLUMN_CURRENCY = "currency";
	private static final String COLUMN_CURRENCY_SYMBOL = "currency_symbol";
	private static final String COLUMN_ITEM_NAME = "item_name";
	/**
	 * Custom value of an item, stored on insert and read back by fetchWholeCart and
	 * fetchWholeCartByMode.
	 */
	private static final String COLUMN_CUSTOM = "custom";
	private static final String COLUMN_STORE = "store_id";
	private static final String COLUMN_MODE = "mode";
	private static final String COLUMN_SHOPE = "shope_id";
	private static final String COLUMN_COUPON_CODE = "coupon_code";
	private static final String COLUMN_PARENT_ID = "parent_id";
	private static final String COLUMN_COMBO_PRICE = "combo_price";
	private static final String COLUMN_INSTANCE_ID = "instance_id";
	
	/**
	 * Key column of the payment table; holds the encrypted transaction id, not the plain one.
	 */
	private static final String COLOUMN_TXN_ID = "transaction_id";
	private static final String COLOUMN_REQ = "req";
	
	
	private static final String CART_COMBO_TABLE = "combotable";
	private static final String COLUMN_CUBE_ID_COMBO = "combo_cube_id";
	
	
	private static final String CART_ICON_TABLE = "cart_icon_table";
	private static final String COLUMN_CUBE_ID_ICON = "cube_id";
	private static final String COLUMN_IMAGE_URL ="image_url";
	
	
	/**
	 * Payment table holding encrypted requests keyed by encrypted transaction id.
	 */
	private static final String PAU_PAY_TABLE = "payu_pay";
	
	//addon table
	
	private static final String CART_TABLE_ADDON			= "carttable_addon";
	/**
	 * Add-on's own cube id; COLUMN_CUBE_ID in the add-on table holds the parent cart item's cube
	 * id.
	 */
	private static final String COLUMN_CUBE_ID_ADDON        = "cube_id_addon";
	private static final String COLUMN_GROUP_NAME			= "group_name";
	private static final String COLUMN_DISCOUNTED_PRICE		= "discounted_price_addon";
	
	
	/****** Custom Last Used Cubeid Table *************/
	private static final String CART_LASTUSED_CUSTOM_TABLE = "cart_custom_table";
	/**
	 * Last cube id used for a parent item, stored in the custom table that is keyed by parent id.
	 */
	private static final String COLUMN_CUBE_ID_LASTUSED = "lastused_cube_id"; 
	

	/**
	 * Because cube_id is unique ON CONFLICT REPLACE, inserting an existing cube id swaps in the
	 * new row instead of failing, so db.insert acts as an upsert.
	 */
	private static final String CREATE_CART_TABLE = "create table " + CART_TABLE
			+ "(" + COLUMN_CUBE_ID + " text unique ON CONFLICT replace, "
			+ COLUMN_QUANTITY + " text, " + COLUMN_PRICE + " text, "
			+ COLUMN_CURRENCY + " text, " + COLUMN_CURRENCY_SYMBOL + " text, "
			+ COLUMN_ITEM_NAME + " text, " + COLUMN_TOTAL_PRICE + " text, "+COLUMN_CUSTOM+" text, "
			+ COLUMN_STORE + " text, " + COLUMN_MODE + " text, "+ COLUMN_SHOPE +" text, "
			+ COLUMN_ACTUAL_PRICE + " text, " +  COLUMN_PERCENT_DISCOUNT + " text, "
			+ COLUMN_CREATE_DATE + " text, " + COLUMN_COMBO_TITLE + " text, "+ COLUMN_INDIVDUAL_ACTUAL_PRICE + " text, "
			+ COLUMN_INDIVDUAL_PRICE + " text, "+ COLUMN_COMBO_PRICE + " text, "
			+COLUMN_COUPON_CODE + " text, " +COLUMN_PARENT_ID + " text, " +COLUMN_INSTANCE_ID+" text, "+COLUMN_QUANTITY_LEFT+" text);";

	private static final String CREATE_CART_COMBO_TABLE = "create table "
			+ CART_COMBO_TABLE + "(" + COLUMN_CUBE_ID_COMBO
			+ " text unique ON CONFLICT replace, " + COLUMN_COMBO_TITLE
			+ " text, " + COLUMN_COMBO_PRICE + " text);";

	/**
	 * One icon URL per cube id; a newer insert for the same id replaces the older one.
	 */
	private static final String CREATE_CART_ICON_TABLE = "create table " + CART_ICON_TABLE +"("+
												COLUMN_CUBE_ID_ICON + " text unique ON CONFLICT replace, "+
												COLUMN_IMAGE_URL + " text);";
	
	
	/**
	 * Add-on rows are unique per (add-on id, parent id) pair, so one add-on can belong to several
	 * parent items while re-adding it under the same parent replaces the row.
	 */
	private static final String CREATE_CART_ADDON_TABLE = "create table " + CART_TABLE_ADDON + "(" + COLUMN_CUBE_ID
			+ " text, " + COLUMN_CUBE_ID_ADDON + " text, " + COLUMN_ACTUAL_PRICE + " text, " + COLUMN_DISCOUNTED_PRICE
			+ " text, " + COLUMN_ITEM_NAME + " text, " + COLUMN_TOTAL_PRICE + " text, "+ COLUMN_STORE
			+ " text, " + COLUMN_SHOPE + " text, " + COLUMN_GROUP_NAME + " text" + ", UNIQUE (" + COLUMN_CUBE_ID_ADDON
			+ ", " + COLUMN_CUBE_ID + ") ON CONFLICT REPLACE);";
	
	/**
	 * Parent id is unique with replace, so the table keeps at most one last-used cube id for each
	 * parent.
	 */
	private static final String CREATE_CUSTOM_TABLE = "create table " + CART_LASTUSED_CUSTOM_TABLE + "("
			+ COLUMN_PARENT_ID + " text unique ON CONFLICT replace, " + COLUMN_STORE + " text, " + COLUMN_SHOPE
			+ " text, " + COLUMN_CUBE_ID_LASTUSED + " text);";


	
	/**
	 * Used to reach CartPrefrence for the scope and to encrypt and decrypt payment rows.
	 */
	private Context context;
	
	/**
	 * Transaction id is unique with replace, so storing a request for the same transaction again
	 * overwrites the earlier one.
	 */
	private  static final String CREATE_CART_PAY_PAY = "create table " +PAU_PAY_TABLE + "("+
												"transaction_id text unique ON CONFLICT replace, "+
												"req text);";
	
	/**
	 * Opening the database right away makes onCreate or onUpgrade run at construction rather than
	 * on the first query.
	 */
	public CartDBNew(Context context) 
	{
		super(context, DATABASE_NAME, null, DATABASE_VERSION);  
		this.context = context;
		this.getReadableDatabase();
	}

	/**
	 * Each table is created only if missing, so onUpgrade can call this after dropping just some
	 * tables.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) 
	{
		if (!isTableExists(db, CART_TABLE))
			db.execSQL(CREATE_CART_TABLE); 
		if(!isTableExists(db, CART_ICON_TABLE))
			db.execSQL(CREATE_CART_ICON_TABLE);
		if (!isTableExists(db, CART_LASTUSED_CUSTOM_TABLE)) 
		{
			db.execSQL(CREATE_CUSTOM_TABLE);
		}
		if (!isTableExists(db, CART_TABLE_ADDON)) 
		{
			db.execSQL(CREATE_CART_ADDON_TABLE);
		}
		if (!isTableExists(db, PAU_PAY_TABLE))
			db.execSQL(CREATE_CART_PAY_PAY);
	}

	/**
	 * The payment table is not dropped here, and the existence check in onCreate skips it, so
	 * stored payment requests survive an upgrade while the cart data is wiped.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + CART_TABLE);
		db.execSQL("DROP TABLE IF EXISTS " + CART_ICON_TABLE);
		db.execSQL("DROP TABLE IF EXISTS " + CART_TABLE_ADDON);
		db.execSQL("DROP TABLE IF EXISTS " + CART_LASTUSED_CUSTOM_TABLE);
		System.out.println("CartDB.onUpgrade table drop succesfully ");
		// Create tables again  
		onCreate(db);  
	}

    /**
     * Stores or replaces a cart item, or removes it when quantity is at most zero. total_price is
     * computed from quantity and individual price; for example, quantity 2 and individual price
     * "49.5" give 99.0. indivdual_price must parse as a float or Float.parseFloat throws before
     * any write.
     */
    public synchronized void insertItemValues(CartItem carItem) 
    {
		System.out.println("<<receive cube id from publish inside db= "
				+ carItem.cube_id + "custom=" + carItem.mode + " shopid="
				+ carItem.shop_id);
		if (MeCartUtill.isNotNull(carItem.cube_id)) {
			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues contentValues = new ContentValues();
			if (carItem.cube_id == null) {

				return;
			}

			contentValues.put(COLUMN_CUBE_ID, carItem.cube_id);
			contentValues.put(COLUMN_PARENT_ID, carItem.parent_id);
			contentValues.put(COLUMN_PRICE, carItem.price);
			contentValues.put(COLUMN_QUANTITY, carItem.quantity);
			contentValues.put(COLUMN_CURRENCY, carItem.currencyType);
			contentValues.put(COLUMN_CURRENCY_SYMBOL, carItem.currency_symbol);

			// itemName is mutated on the caller's object, so the "NA" default is also seen by the
			// caller afterwards.
			if (carItem.itemName == null)
				carItem.itemName = "NA";
			contentValues.put(COLUMN_ITEM_NAME, carItem.itemName);
			contentValues.put(COLUMN_CUSTOM, carItem.custom);
			contentValues.put(COLUMN_STORE, carItem.storeid);
			contentValues.put(COLUMN_SHOPE, carItem.shop_id);
			contentValues.put(COLUMN_MODE, carItem.mode);
			contentValues.put(COLUMN_ACTUAL_PRICE, carItem.actual_price);
			contentValues.put(COLUMN_PERCENT_DISCOUNT,
					carItem.percentage_discount);
			contentValues.put(COLUMN_CREATE_DATE, carItem.created_date);
			contentValues.put(COLUMN_COMBO_TITLE, carItem.tittleCombo);
			contentValues.put(COLUMN_COMBO_PRICE, carItem.priceCombo);
			contentValues.put(COLUMN_COUPON_CODE, carItem.coupon_code);
			contentValues.put(COLUMN_QUANTITY_LEFT, carItem.quantityLeft);
			contentValues.put(COLUMN_INDIVDUAL_ACTUAL_PRICE,
					carItem.indivdual_actual_price);
			// With no individual price, the unit price is copied in as text, for example 49.5
			// becomes "49.5", so the total below can still be computed.
			if (!MeCartUtill.isNotNull(carItem.indivdual_price))
				carItem.indivdual_price = String.valueOf(carItem.price);

			contentValues.put(COLUMN_INDIVDUAL_PRICE, carItem.indivdual_price);
			contentValues.put(COLUMN_TOTAL_PRICE, carItem.quantity
					* Float.parseFloat(carItem.indivdual_price));
			contentValues.put(COLUMN_INSTANCE_ID, carItem.inst_bid);

			// A zero or negative quantity deletes the item with its add-ons and last-used entry,
			// and also its icon row.
			if (carItem.quantity <= 0) {
				int no_cart_item = deleteCartItem(carItem);
				System.out.println("<<receive delete item=" + no_cart_item
						+ "===and cube id===" + carItem.cube_id);
				deleteCartIcon(carItem);
			} else {
				// mode must be non-null. Only "physical" and "digital" rows reach the cart table,
				// yet the add-on and last-used writes below run for any mode.
				if (carItem.mode.equalsIgnoreCase("physical")) {
					db.insert(CART_TABLE, null, contentValues);
				}

				if (carItem.mode.equalsIgnoreCase("digital")) {
					db.insert(CART_TABLE, null, contentValues);
				}
				// With add-ons given they are upserted with the parent quantity; otherwise
				// existing add-on rows of this item only get their stored quantity refreshed.
				if (carItem.addon_products != null
						&& !carItem.addon_products.isEmpty()) {
					insertItemAddOnValues(carItem.addon_products,
							carItem.cube_id, carItem.quantity,
							carItem.storeid, carItem.shop_id);
				} else
					updateAddOnQuantity(carItem.cube_id, carItem.quantity);
				// Records this cube id as the last one used under its parent_id, replacing any
				// earlier entry for that parent.
				insertCustomLastUsed(carItem);
			}

		}
	}
    /**
     * In the add-on table, total_price holds the parent item's quantity, not a price;
     * getAddOnPrice multiplies it by the discounted price.
     */
    private void updateAddOnQuantity(String cubeId,int count) 
    {
    	SQLiteDatabase db = this.getWritableDatabase();
    	ContentValues values = new ContentValues();
		values.put(COLUMN_TOTAL_PRICE, count);
		db.update(CART_TABLE_ADDON, values, COLUMN_CUBE_ID + "=?", new String[]{cubeId});
	}
    
    /**
     * Writes one row per add-on under the parent cube id, each with the parent quantity in
     * total_price. The (add-on, parent) unique key makes repeat calls replace rows rather than
     * duplicate them. An empty list writes nothing.
     */
    public void insertItemAddOnValues(ArrayList<AddOnProducts> itemList,String cubeId, int item_qty,String storeId,String shopeId)
    {
    	synchronized(this)
    	{
    		for(AddOnProducts pro:itemList)
    		{
		    	SQLiteDatabase db = this.getWritableDatabase();
		    	ContentValues contentValues = new ContentValues();
		    	
				contentValues.put(COLUMN_CUBE_ID, cubeId);
				contentValues.put(COLUMN_CUBE_ID_ADDON, pro.cubeId);
				contentValues.put(COLUMN_ACTUAL_PRICE, pro.price);
				contentValues.put(COLUMN_DISCOUNTED_PRICE, pro.discounted_price);
				contentValues.put(COLUMN_GROUP_NAME, pro.group_name);
				contentValues.put(COLUMN_ITEM_NAME, pro.title);
				contentValues.put(COLUMN_TOTAL_PRICE, item_qty);
				contentValues.put(COLUMN_STORE, storeId);
				contentValues.put(COLUMN_SHOPE, shopeId);
				
				db.insert(CART_TABLE_ADDON,null, contentValues);
    		}
    	}
    }

   /**
     * Function to insert the icon url of an item
     */
	public synchronized void insertItemUrl(CartItem updateItem) 
	{
		
		if (MeCartUtill.isNotNull(updateItem.cube_id)) 
		{
			SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
			ContentValues contentValues = new ContentValues();
			if (updateItem.cube_id == null) 
			{

				return;
			}

			contentValues.put(COLUMN_CUBE_ID_ICON, updateItem.cube_id);

			if (updateItem.vage_nonvage_url == null)
				updateItem.vage_nonvage_url = "NA";

			contentValues.put(COLUMN_IMAGE_URL,updateItem.vage_nonvage_url);

			sqLiteDatabase.insert(CART_ICON_TABLE, null,contentValues);

		}
	}
    
    /**
     * Updates an existing cart row by cube id, deletes it when quantity is exactly 0, and falls
     * back to insertItemValues when no row was updated. indivdual_price must parse as a float. A
     * negative quantity takes the update path, and if no row exists the insert path then deletes
     * it.
     */
    public synchronized void updateRows(CartItem carItem) 
    {
	    SQLiteDatabase db = this.getWritableDatabase();
	    ContentValues values = new ContentValues();	    
	    if(carItem.cube_id==null)
			return;
	    
	    values.put(COLUMN_CUBE_ID, carItem.cube_id);
	    values.put(COLUMN_PARENT_ID, carItem.parent_id);
		values.put(COLUMN_PRICE, carItem.price);
		values.put(COLUMN_QUANTITY, carItem.quantity);
		values.put(COLUMN_CURRENCY, carItem.currencyType);
		values.put(COLUMN_CURRENCY_SYMBOL, carItem.currency_symbol);
		
		if(carItem.itemName==null)
			carItem.itemName = "NA";
		
		values.put(COLUMN_ITEM_NAME, carItem.itemName);
		values.put(COLUMN_MODE, carItem.mode);
		values.put(COLUMN_ACTUAL_PRICE,carItem.actual_price);
		values.put(COLUMN_PERCENT_DISCOUNT,carItem.percentage_discount);
		values.put(COLUMN_CREATE_DATE, carItem.created_date);
		values.put(COLUMN_COMBO_TITLE, carItem.tittleCombo);
		values.put(COLUMN_COMBO_PRICE, carItem.priceCombo);
		values.put(COLUMN_TOTAL_PRICE, carItem.quantity * Float.parseFloat(carItem.indivdual_price));
		values.put(COLUMN_COUPON_CODE, carItem.coupon_code);
		values.put(COLUMN_INDIVDUAL_ACTUAL_PRICE, carItem.indivdual_actual_price);
		values.put(COLUMN_INDIVDUAL_PRICE, carItem.indivdual_price);

		if(carItem.quantity == 0)
			deleteCartItem(carItem);
		else
		{
			// rows stays 0 for modes other than physical and digital, which sends such items to
			// the insert path below.
			int rows = 0;
			if(carItem.mode.equalsIgnoreCase("physical"))
			   rows = db.update(CART_TABLE, values, COLUMN_CUBE_ID + "=?", new String[]{carItem.cube_id});
		
			if(carItem.mode.equalsIgnoreCase("digital"))
			   rows = db.update(CART_TABLE, values, COLUMN_CUBE_ID + "=?", new String[]{carItem.cube_id});
		
			// Runs before any insert fallback, so add-on rows already stored for this cube id get
			// the new quantity either way.
			updateAddOnQuantity(carItem.cube_id, carItem.quantity);
			if(rows < 1)
			{
				if(carItem.mode.equalsIgnoreCase("physical"))
					insertItemValues(carItem);
				
				if(carItem.mode.equalsIgnoreCase("digital"))
					insertItemValues(carItem);
			}
		}
    }

    /**
     * Like updateRows(CartItem) but finds the row by the given cube_id, while the values set
     * cube_id to carItem.cube_id, so a found row can be moved to a new key. Mode is not checked
     * here: any mode updates the row. The add-on refresh uses carItem.cube_id. The method does not
     * lock this helper itself, though the methods it calls do.
     */
    public void updateRows(String cube_id,CartItem carItem) 
    {
    	System.out.println("=====GP====MegoCartController.updateRows="+carItem.cube_id+"==="+carItem.quantity);
    	SQLiteDatabase db = this.getWritableDatabase();
    	ContentValues values = new ContentValues();

		if (carItem.cube_id == null)
			return;

		values.put(COLUMN_CUBE_ID, carItem.cube_id);
		values.put(COLUMN_PARENT_ID, carItem.parent_id);
		values.put(COLUMN_PRICE, carItem.price);
		values.put(COLUMN_QUANTITY, carItem.quantity);
		values.put(COLUMN_CURRENCY, carItem.currencyType);
		values.put(COLUMN_CURRENCY_SYMBOL, carItem.currency_symbol);

		if (carItem.itemName == null)
			carItem.itemName = "NA";

		values.put(COLUMN_ITEM_NAME, carItem.itemName);
		values.put(COLUMN_MODE, carItem.mode);
		values.put(COLUMN_ACTUAL_PRICE,carItem.actual_price);
		values.put(COLUMN_PERCENT_DISCOUNT,carItem.percentage_discount);
		values.put(COLUMN_CREATE_DATE, carItem.created_date);
		values.put(COLUMN_COMBO_TITLE, carItem.tittleCombo);
		values.put(COLUMN_COMBO_PRICE, carItem.priceCombo);
		values.put(COLUMN_TOTAL_PRICE, carItem.quantity * Float.parseFloat(carItem.indivdual_price));
		values.put(COLUMN_COUPON_CODE, carItem.coupon_code);
		values.put(COLUMN_INDIVDUAL_ACTUAL_PRICE,carItem.indivdual_actual_price);
		values.put(COLUMN_INDIVDUAL_PRICE, carItem.indivdual_price);
		
		System.out.println("====GP === updateRows checking the value is here db "+carItem.quantity);

		if (carItem.quantity == 0)
			deleteCartItem(carItem);
		else
		{
			int rows = db.update(CART_TABLE, values, COLUMN_CUBE_ID + "=?",
					new String[] { cube_id });
			updateAddOnQuantity(carItem.cube_id, carItem.quantity);
			if (rows < 1) 
			{
				insertItemValues(carItem);
			}
		}
    } 
    
    /**
     * Refreshes price, name and combo fields of an existing row by cube id. The quantity column is
     * left unchanged while total_price uses updateItem.quantity, so the item passed in must carry
     * the stored quantity. No row is inserted when none matches.
     */
    public synchronized void updateItemPrice(CartItem updateItem) 
    {
	    SQLiteDatabase db = this.getWritableDatabase();
	    ContentValues values = new ContentValues();	    
	    values.put(COLUMN_PARENT_ID, updateItem.parent_id);
	    values.put(COLUMN_CUBE_ID, updateItem.cube_id);
		values.put(COLUMN_PRICE, updateItem.price);
		values.put(COLUMN_CURRENCY, updateItem.currencyType);
		values.put(COLUMN_CURRENCY_SYMBOL, updateItem.currency_symbol);
		values.put(COLUMN_ITEM_NAME, updateItem.itemName);
		values.put(COLUMN_MODE, updateItem.mode);
		values.put(COLUMN_ACTUAL_PRICE,updateItem.actual_price);
		values.put(COLUMN_PERCENT_DISCOUNT,updateItem.percentage_discount);
		values.put(COLUMN_CREATE_DATE, updateItem.created_date);
		values.put(COLUMN_COMBO_TITLE, updateItem.tittleCombo);
		values.put(COLUMN_COMBO_PRICE, updateItem.priceCombo);
		values.put(COLUMN_TOTAL_PRICE, updateItem.quantity * Float.parseFloat(updateItem.indivdual_price));
		values.put(COLUMN_COUPON_CODE, updateItem.coupon_code);
		values.put(COLUMN_INDIVDUAL_ACTUAL_PRICE, updateItem.indivdual_actual_price);
		values.put(COLUMN_INDIVDUAL_PRICE, updateItem.indivdual_price);
		db.update(CART_TABLE, values, COLUMN_CUBE_ID + "=?",new String[]{updateItem.cube_id});
    }
    
    /**
     * Delegates to deleteItemOfCubeid, so add-on and last-used rows go with the cart row; returns
     * the number of cart rows removed.
     */
    public synchronized int deleteCartItem(CartItem updateItem)
    {
    	
    	return deleteItemOfCubeid(updateItem.cube_id);
    	
    }
   
    /**
     * Returns the number of icon rows removed, or 0 if the delete throws.
     */
    public synchronized int deleteCartIcon(CartItem updateItem) 
    {
    	int row = 0;
    	try {
    		SQLiteDatabase db = this.getWritableDatabase();
    		row = db
    				.delete(CART_ICON_TABLE, COLUMN_CUBE_ID_ICON + "=?",
    						new String[] { updateItem.cube_id });
    	} catch (Exception e) {
		}
		return row;
    }
    
    /**
     * Deletes by cube id from the last-used, add-on and cart tables, in that order, and returns
     * only the cart table's count, 0 or 1 given the unique key. Last-used rows are matched by
     * their stored last-used cube id.
     */
    public synchronized int deleteItemOfCubeid(String cube_id) 
    {
    	SQLiteDatabase db = this.getWritableDatabase();
    	 //Critical *** To delete previous last used cubeid
    	db.delete(CART_LASTUSED_CUSTOM_TABLE, COLUMN_CUBE_ID_LASTUSED + "=?",new String[] { cube_id });
    	//Critical *** To delete addon quantity from addon table
		db.delete(CART_TABLE_ADDON, COLUMN_CUBE_ID + "=?", new String[] {cube_id });
    	
		return db.delete(CART_TABLE, COLUMN_CUBE_ID + "=?", new String[] { cube_id });
    }
    
    /**
     * Function to fetch whole data according to store and shope id
     */
    public ArrayList<CartItem> fetchWholeCart()
    {
    	synchronized (this) 
    	{
	    	ArrayList<CartItem> hotelPojoItemList = new ArrayList<CartItem>(0);
			SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
			
		    Cursor result = null;
		    String[] col = new String[]{COLUMN_CUBE_ID, COLUMN_QUANTITY,
		    		COLUMN_PRICE,COLUMN_CURRENCY,COLUMN_ITEM_NAME,COLUMN_CUSTOM,
		    		COLUMN_STORE,COLUMN_MODE,COLUMN_ACTUAL_PRICE,
		    		COLUMN_PERCENT_DISCOUNT,COLUMN_CREATE_DATE,COLUMN_COMBO_TITLE,COLUMN_COMBO_PRICE,
		    		COLUMN_QUANTITY_LEFT,COLUMN_COUPON_CODE,COLUMN_INDIVDUAL_PRICE,COLUMN_INDIVDUAL_ACTUAL_PRICE,
		    		COLUMN_INSTANCE_ID,COLUMN_CURRENCY_SYMBOL};
		    	  
		    // Unlike the count and total methods, which compare with equalsIgnoreCase, this check
		    // is a substring match.
		    if(CartPrefrence.getInstance(context).getAppDetail().contains("MasterApp"))
		    	result = sqLiteDatabase.query(CART_TABLE, col, null, null,null, null, null);
		    else
		    	result = sqLiteDatabase.query(CART_TABLE, col, COLUMN_STORE+"=? and "+
		    			COLUMN_SHOPE +"=?", new String[]{CartPrefrence.getInstance(context).getStoreId(),CartPrefrence.getInstance(context).getShopeId()}, null, null, null);
		    				    
		    if (result !=null && result.getCount()>0)
		    {
		    	result.moveToFirst();
				  
				while (result.isAfterLast() == false) 
				{
					CartItem cartItem = new CartItem();
					// Column positions follow the col array above; reordering col means
					// renumbering these reads.
					cartItem.cube_id = result.getString(0);
					cartItem.quantity = result.getInt(1);
					cartItem.price = result.getFloat(2);
					cartItem.currencyType = result.getString(3);
					cartItem.itemName = result.getString(4);
					cartItem.custom = result.getString(5);
					System.out.println("<<db value ="+cartItem.custom);
					cartItem.storeid = result.getString(6);
					cartItem.mode = result.getString(7);
					cartItem.actual_price = result.getString(8);
					cartItem.percentage_discount = result.getString(9);
					cartItem.created_date = result.getString(10);
					cartItem.tittleCombo = result.getString(11);
					cartItem.priceCombo = result.getString(12);
					cartItem.quantityLeft = result.getInt(13);
					cartItem.coupon_code = result.getString(14);
					cartItem.indivdual_price = result.getString(15);
					cartItem.indivdual_actual_price = result.getString(16);
					// Re-enters this lock to read add-ons while the outer cursor is still open;
					// each add-on's quantity is set to the parent quantity.
					cartItem.addon_products = fetchAddOnProducts(cartItem.cube_id,cartItem.quantity);
					cartItem.inst_bid = result.getString(17);
					cartItem.currency_symbol = result.getString(18);
					hotelPojoItemList.add(cartItem);
					result.moveToNext();
				}
				
		    }
		    if (result != null)
		    	result.close();
		   return  hotelPojoItemList;
		}
    }
    
    /**
     * Same as fetchWholeCart but limited to one mode and also filling in each item's icon URL,
     * which is "NA" when none is stored.
     */
    public ArrayList<CartItem> fetchWholeCartByMode(String mode)
    {
    	synchronized (this) 
    	{
	    	ArrayList<CartItem> hotelPojoItemList = new ArrayList<CartItem>(0);
			SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
			
		    Cursor result = null;
		    String[] col = new String[]{COLUMN_CUBE_ID, COLUMN_QUANTITY,
		    		COLUMN_PRICE,COLUMN_CURRENCY,COLUMN_ITEM_NAME,COLUMN_CUSTOM,
		    		COLUMN_STORE,COLUMN_MODE,COLUMN_ACTUAL_PRICE,
		    		COLUMN_PERCENT_DISCOUNT,COLUMN_CREATE_DATE,COLUMN_COMBO_TITLE,COLUMN_COMBO_PRICE,
		    		COLUMN_QUANTITY_LEFT,COLUMN_COUPON_CODE,COLUMN_INDIVDUAL_PRICE,COLUMN_INDIVDUAL_ACTUAL_PRICE,
		    		COLUMN_INSTANCE_ID,COLUMN_CURRENCY_SYMBOL};
		    	  
		    if(CartPrefrence.getInstance(context).getAppDetail().contains("MasterApp"))
		    	result = sqLiteDatabase.query(CART_TABLE, col, COLUMN_MODE+" = ?", new String[]{mode},null, null, null,null);
		    else
		    	result = sqLiteDatabase.query(CART_TABLE, col, COLUMN_MODE+" =? AND "+
		    			COLUMN_STORE+"=? and "+COLUMN_SHOPE +"=?", new String[]{mode,CartPrefrence.getInstance(context).getStoreId(),CartPrefrence.getInstance(context).getShopeId()}, null, null, null,null);
				    
		    
		    if (result !=null && result.getCount()>0)
		    {
		    	System.out.println("CartDB.fetchWholeCartByMode count value");
		    	result.moveToFirst();
				  
				while (result.isAfterLast() == false) 
				{
					CartItem cartItem = new CartItem();
					cartItem.cube_id = result.getString(0);
					cartItem.quantity = result.getInt(1);
					cartItem.price = result.getFloat(2);
					cartItem.currencyType = result.getString(3);
					cartItem.itemName = result.getString(4);
					
					cartItem.custom = result.getString(5);
					System.out.println("<<db value ="+cartItem.custom);
					cartItem.storeid = result.getString(6);
					cartItem.mode = result.getString(7);
					cartItem.actual_price = result.getString(8);
					cartItem.percentage_discount = result.getString(9);
					cartItem.created_date = result.getString(10);
					cartItem.tittleCombo = result.getString(11);
					cartItem.priceCombo = result.getString(12);
					cartItem.quantityLeft = result.getInt(13);
					cartItem.coupon_code = result.getString(14);
					cartItem.indivdual_price = result.getString(15);
					cartItem.indivdual_actual_price = result.getString(16);
					cartItem.addon_products = fetchAddOnProducts(cartItem.cube_id,cartItem.quantity);
					cartItem.inst_bid = result.getString(17);
					cartItem.currency_symbol = result.getString(18);
					cartItem.item_icon_url = fetchItemUrl(cartItem.cube_id);//item icon 
					
					hotelPojoItemList.add(cartItem);
					result.moveToNext();
				}
				
		    }
		    if (result != null)
		    	result.close();
		   return  hotelPojoItemList;
		}
    }
    
    /**
     * Lists the add-ons stored under one parent cube id. cubeIdProduct receives the parent id and
     * cubeId the add-on's own id. The quantity shown is the parentquantity argument, not the
     * stored column.
     */
    public ArrayList<AddOnProducts> fetchAddOnProducts(String cubeid,int parentquantity)
    {
    	synchronized (this) 
    	{
	    	ArrayList<AddOnProducts> addonlist = new ArrayList<AddOnProducts>(0);
			SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
			
		    Cursor result = null;
		    String[] col = new String[]{COLUMN_CUBE_ID, COLUMN_GROUP_NAME, COLUMN_DISCOUNTED_PRICE, COLUMN_ACTUAL_PRICE,
		    		COLUMN_ITEM_NAME,COLUMN_CUBE_ID_ADDON};
		    	  
			result = sqLiteDatabase.query(CART_TABLE_ADDON, col, COLUMN_CUBE_ID+" = ?", new String[]{cubeid},null, null, null,null);
		    
		    
		    if (result !=null && result.getCount()>0)
		    {
		    	System.out.println("CartDB.fetchWholeCartByMode count value");
		    	result.moveToFirst();
				  
				while (result.isAfterLast() == false) 
				{
					AddOnProducts addon = new AddOnProducts();
					addon.cubeIdProduct = result.getString(0);
					addon.group_name = result.getString(1);
					addon.discounted_price = result.getString(2);
					addon.price = result.getString(3);
					addon.title = result.getString(4);
					addon.cubeId = result.getString(5);
					addon.quantity = String.valueOf(parentquantity);
					
					addonlist.add(addon);
					result.moveToNext();
				}
				
				// The cursor is closed here when rows were read; the check below closes it in the
				// empty-result case.
				result.close();
		    }
		    
		    if (result != null && !result.isClosed())
		    	result.close();
		   return  addonlist;
		}
    }
    
    /**
     * Builds one product per cart row in the store and shop scope, with price set to unit price
     * times quantity; for example, unit price 10.5 and quantity 2 give "21.0". The return inside
     * finally means any exception yields the list as built so far.
     */
    public ArrayList<Products> preareCouponList() 
    {
		synchronized (this) {
			ArrayList<Products> listProducts = new ArrayList<Products>();
			try {
				SQLiteDatabase db = this.getWritableDatabase();
				Cursor result = db.query(CART_TABLE, new String[] { COLUMN_CUBE_ID,
								COLUMN_QUANTITY, COLUMN_PRICE }, COLUMN_STORE + "=? and "
								+ COLUMN_SHOPE + "=?", new String[] {
								CartPrefrence.getInstance(context).getStoreId(),
								CartPrefrence.getInstance(context).getShopeId(), }, null, null,null);

				if (result != null && result.getCount() > 0) {
					result.moveToFirst();

					while (result.isAfterLast() == false) 
					{
						Products product = new Products();
						product.cubeid = result.getString(0);
						double quantity = result.getInt(1);
						float price = result.getFloat(2);
						double amount = price * quantity;
						product.price = String.valueOf(amount);
						listProducts.add(product);
						result.moveToNext();
					}
					result.close();
				}
			} catch (Exception e) {
			} finally {
				return listProducts;
			}
		}
}
    
    /**
     * Cube ids of the cart rows in the current store and shop, in query order; an empty list when
     * none match.
     */
    public ArrayList<String> fetchPaymentCubes()
    {
    	synchronized (this) 
    	{
    		ArrayList<String> hotelPojoItemList = new ArrayList<String>(0);
			SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();		
			
		    Cursor result = null;
		    String[] col = new String[]{COLUMN_CUBE_ID};
		    	  
		  result = sqLiteDatabase.query(CART_TABLE, col, COLUMN_STORE+"=? and "+
	    			COLUMN_SHOPE +"=?", new String[]{CartPrefrence.getInstance(context).getStoreId(),CartPrefrence.getInstance(context).getShopeId()}, null, null, null);
		  
		    if (result !=null && result.getCount()>0)
		    {
		    	result.moveToFirst();
				  
				while (result.isAfterLast() == false) 
				{
					hotelPojoItemList.add(result.getString(0));
					result.moveToNext();
				}
				
				result.close();
		    }		    
		   return  hotelPojoItemList;
		}
    }
    
/**
 * Cube ids of every cart row with the given mode, across all stores and shops.
 */
public ArrayList<String> fetchPaymentCubesMode(String mode)
{
	synchronized (this) 
	{
		ArrayList<String> hotelPojoItemList = new ArrayList<String>(0);
		SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();		
		
	    Cursor result = null;
	    String[] col = new String[]{COLUMN_CUBE_ID};
	    	  
	  
	  result = sqLiteDatabase.query(CART_TABLE, col, COLUMN_MODE+" = ?", new String[]{mode},null, null, null);
	  
	    if (result !=null && result.getCount()>0)
	    {
	    	result.moveToFirst();
			  
			while (result.isAfterLast() == false) 
			{
				hotelPojoItemList.add(result.getString(0));
				result.moveToNext();
			}
			
			result.close();
	    }
	   return  hotelPojoItemList;
	}
}
    
    /**
     * Joins, with a comma and a newline, the names of in-scope items whose quantityLeft reads as
     * 0; for example, two such items "A" and "B" give "A,\nB". Returns "" when none qualify.
     */
    public String checkOutOfStock()
    {
    	synchronized (this) 
    	{
	    	String items = "";
			SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();		
			
		    Cursor result = null;
		    String[] col = new String[]{COLUMN_ITEM_NAME, COLUMN_QUANTITY,COLUMN_QUANTITY_LEFT};
		    	  
		    result = sqLiteDatabase.query(CART_TABLE, col, COLUMN_STORE+"=? and "+
	    			COLUMN_SHOPE +"=?", new String[]{CartPrefrence.getInstance(context).getStoreId(),CartPrefrence.getInstance(context).getShopeId()}, null, null, null);
		    				    
		    if (result !=null && result.getCount()>0)
		    {
		    	result.moveToFirst();
				  
				while (result.isAfterLast() == false) 
				{
					int left_amount = result.getInt(2);
					
					if(left_amount == 0)
					{
						String out_of = result.getString(0);
						if(MeCartUtill.isNotNull(items))
							items = items+",\n"+out_of;
						else
							items = out_of;
					}
					
					result.moveToNext();
				}
				
				result.close();
		    }
		   return  items;
		}
    }
    
    /**
     * this function sums the cart quantity of the given parent id
     */
    public int getCartItemQuantity(String parent_id)
    {
    	synchronized (this) {
    		int quantity = 0;
			SQLiteDatabase db = this.getWritableDatabase();
			
			Cursor result = null;

			if (CartPrefrence.getInstance(context).getAppDetail()
					.equalsIgnoreCase("MasterApp")) {
				result = db.query(CART_TABLE, new String[] { COLUMN_PARENT_ID,
								COLUMN_QUANTITY }, COLUMN_PARENT_ID+"=? and "
								+ COLUMN_INSTANCE_ID + "=?", new String[] {
								parent_id,
								CartPrefrence.getInstance(context)
										.getCurrentInstance() }, null, null,
						null);
			} else if (CartPrefrence.getInstance(context).getAppDetail()
					.equalsIgnoreCase("MarketMasterApp")) {
				result = db.query(CART_TABLE, new String[] { COLUMN_PARENT_ID,
								COLUMN_QUANTITY }, COLUMN_PARENT_ID+"=? and "
								+ COLUMN_SHOPE + "=?", new String[] {
								parent_id,
								CartPrefrence.getInstance(context)
										.getShopeId() }, null, null, null);
			} 
			else 
			{
				result = db.query(CART_TABLE, new String[] { COLUMN_PARENT_ID,
								COLUMN_QUANTITY }, 
								COLUMN_PARENT_ID+"=? and "+COLUMN_STORE + "=? and "
								+ COLUMN_SHOPE + "=?", new String[] {
								parent_id,
								CartPrefrence.getInstance(context).getStoreId(),
						CartPrefrence.getInstance(context).getShopeId() }, null,null, null);
			}

			if (result != null && result.getCount() > 0) {
				result.moveToFirst();

				while (result.isAfterLast() == false) {
					quantity += result.getInt(1);
					result.moveToNext();
				}
				result.close();
			}
			return quantity;
		}	
    }
    
/**
 * Returns one entry per cart row under a parent id, each with its own quantity, the parent's
 * last-used box id, and the sum over all rows. For example, rows with quantities 2 and 3 both get
 * totalcount 5. lastusedboxid stays "" when no last-used row exists.
 */
public ArrayList<ItemBoxIdCount> getCartItemQuantityForCustom(String customParentId)
{
	synchronized (this) {
    	String lastUsedBoxid = "";
    	{
			SQLiteDatabase db = this.getWritableDatabase();
			
			Cursor result = null;

			// Reads the last-used entry first, so every returned entry can carry it; parent_id is
			// unique in that table, so at most one row matches.
			result = db.query(CART_LASTUSED_CUSTOM_TABLE, new String[] { COLUMN_CUBE_ID_LASTUSED },
					COLUMN_PARENT_ID + "=?", new String[] { customParentId },
					null, null, null);

			
				if (result != null && result.getCount() > 0) {
					result.moveToFirst();
					lastUsedBoxid = result.getString(0);
				}
				if (result != null)
					result.close();

		}
		ArrayList<ItemBoxIdCount> countlist = new ArrayList<ItemBoxIdCount>();
		int quantity = 0;
		int totalcount = 0;

		{
			SQLiteDatabase db = this.getWritableDatabase();

			Cursor result = null;
			
			if(CartPrefrence.getInstance(context).getAppDetail().equalsIgnoreCase("MasterApp"))
			{
				result = db.query(CART_TABLE, new String[] { COLUMN_CUBE_ID,
								COLUMN_QUANTITY },COLUMN_PARENT_ID + "=? and "+ COLUMN_INSTANCE_ID + "=?",
						new String[] {customParentId, CartPrefrence.getInstance(context).getCurrentInstance() }, null, null, null);
			}
			else if (CartPrefrence.getInstance(context).getAppDetail().equalsIgnoreCase("MarketMasterApp")) 
			{
				result = db.query(CART_TABLE, new String[] { COLUMN_CUBE_ID,
								COLUMN_QUANTITY }, COLUMN_PARENT_ID + "=? and "
								+ COLUMN_SHOPE + "=?", new String[] {
								customParentId,
								CartPrefrence.getInstance(context)
										.getShopeId() }, null, null, null);
			} 
			else 
			{
				result = db.query(CART_TABLE, new String[] { COLUMN_CUBE_ID,
								COLUMN_QUANTITY }, COLUMN_PARENT_ID + "=? and "+ COLUMN_STORE + "=? and "
								+ COLUMN_SHOPE + "=?", new String[] {
						customParentId,
								CartPrefrence.getInstance(context).getStoreId(),
						CartPrefrence.getInstance(context).getShopeId() }, null,null, null);
			}

			
				if (result != null && result.getCount() > 0) {
					result.moveToFirst();

					while (result.isAfterLast() == false) {
						ItemBoxIdCount pojo = new ItemBoxIdCount();
						pojo.boxid = result.getString(0);
						quantity = result.getInt(1);
						pojo.count = quantity;

						pojo.lastusedboxid = lastUsedBoxid;
						totalcount = totalcount + quantity;
						countlist.add(pojo);
						result.moveToNext();
					}
					result.close();
				}
				// A second pass is needed because the total is only known after every row has been
				// read.
				for (int i = 0; i < countlist.size(); i++) {
					countlist.get(i).totalcount = totalcount;
				}

		}

		return countlist;
	}
}


    /**
     * this function sums the quantity of all the items in the current cart
     */
    public int fetchTotalItemCount()
    {
    	synchronized (this) {
    		int quantity = 0;
			SQLiteDatabase db = this.getWritableDatabase();
			
			Cursor result = null;

			if(CartPrefrence.getInstance(context).getAppDetail().equalsIgnoreCase("MasterApp"))
			{
				result = db.query(CART_TABLE, new String[] {COLUMN_QUANTITY }, COLUMN_INSTANCE_ID + "=?",
						new String[] {CartPrefrence.getInstance(context).getCurrentInstance() }, null, null, null);
			}
			else if (CartPrefrence.getInstance(context).getAppDetail()
					.equalsIgnoreCase("MarketMasterApp")) {
				result = db.query(CART_TABLE, new String[] { COLUMN_QUANTITY },
						COLUMN_SHOPE + "=?",
						new String[] { CartPrefrence.getInstance(context)
								.getShopeId() }, null, null, null);
			} else {
				result = db.query(CART_TABLE, new String[] { COLUMN_QUANTITY },
						COLUMN_STORE + "=? and " + COLUMN_SHOPE + "=?",
						new String[] {
								CartPrefrence.getInstance(context).getStoreId(),
						CartPrefrence.getInstance(context).getShopeId() },
						null, null, null);
			}

			if (result != null && result.getCount() > 0) {
				result.moveToFirst();

				while (result.isAfterLast() == false) {
					quantity = quantity + result.getInt(0);

					result.moveToNext();
				}
				result.close();
			}

			return quantity;
		}
    	
    }
    
    /**
     * Returns {currency, symbol} from the first matching cart row, or the two defaults set below
     * when the cart scope is empty. The "MasterApp" and default branches group by currency; the
     * "MarketMasterApp" branch does not.
     */
    public synchronized String[] fetchCurrency()
    {
			String currency = "INR";
			String currency_symbol = "\u20A8";
			SQLiteDatabase db = this.getWritableDatabase();
			
			Cursor result = null;

			if(CartPrefrence.getInstance(context).getAppDetail().equalsIgnoreCase("MasterApp"))
			{
				result = db.query(CART_TABLE, new String[] { COLUMN_CURRENCY,COLUMN_CURRENCY_SYMBOL},
						COLUMN_INSTANCE_ID + "=?",
						new String[] { CartPrefrence.getInstance(context).getCurrentInstance() }, COLUMN_CURRENCY,null, null);
			}
			else if (CartPrefrence.getInstance(context).getAppDetail().equalsIgnoreCase("MarketMasterApp")) 
			{
				result = db.query(CART_TABLE, new String[] {
						COLUMN_CURRENCY,COLUMN_CURRENCY_SYMBOL }, COLUMN_SHOPE + "=?",
						new String[] { CartPrefrence.getInstance(context).getShopeId() },
						null, null, null);
			}  
			else 
			{
				result = db.query(CART_TABLE, new String[] { COLUMN_CURRENCY,COLUMN_CURRENCY_SYMBOL }, 
						COLUMN_STORE + "=? and "+ COLUMN_SHOPE + "=?",
						new String[] {CartPrefrence.getInstance(context).getStoreId(),
						CartPrefrence.getInstance(context).getShopeId() },COLUMN_CURRENCY,
						null, null);
			}
			
			if (result != null && result.getCount() > 0) 
			{
				result.moveToFirst();
				currency = result.getString(0);
				currency_symbol = result.getString(1);
				result.close();
			}

			return new String[]{currency,currency_symbol};
    
    }
    
    /**
     * To fetch all the stored PayU requests, decrypted
     */
    public ArrayList<String>  fetchPayURow()
    {
    	synchronized (this) {
ArrayList<String> list = new ArrayList<String>();
try 
{
	SQLiteDatabase db = this.getWritableDatabase();
	Cursor cursor = db.query(PAU_PAY_TABLE, null, null, null, null, null, null, null);
	if(cursor != null && cursor.getCount() > 0)
	{
	cursor.moveToFirst();
		while(cursor.isAfterLast() == false)
		{
			String req = cursor.getString(1);
			
			req = MeCartUtill.decrypt(context, req);
			
			list.add(req);
			cursor.moveToNext();
		}
		cursor.close();
	}
}
catch (Exception e) 
{
		e.printStackTrace();
}

return list;
}
}
    
    /**
     * Rows hold encrypted ids, so the argument is encrypted the same way insertPayUReq does before
     * matching. Returns 0 when the delete throws.
     */
    public synchronized int deletePayURow(String TransactionId)
    {
    	
    	try 
		{
    		
    	 SQLiteDatabase	db =  this.getWritableDatabase();
    	 
    		return db.delete(PAU_PAY_TABLE, COLOUMN_TXN_ID + "=?", new String[] { MeCartUtill.encrypt(context,TransactionId) });
		} 
    	catch (Exception e) 
		{
				e.printStackTrace();
		}
    	
    	return 0;
    }
    
    
    /**
     * Deletes only the cart row; add-on, last-used and icon rows for the cube id are left in
     * place.
     */
    public synchronized int deleteCartItemForBooking(String cube_id)
    {
    	SQLiteDatabase db = this.getWritableDatabase();
    	return db.delete(CART_TABLE, COLUMN_CUBE_ID + "=?",new String[]{cube_id});
    }
    
    /**
     * The three-argument rawQuery taking a cancellation signal exists from API 16 on, hence the
     * annotation. Sums the quantity of one mode across all stores and shops; SUM gives a single
     * row, so the loop runs at most once.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
	public int fetchTotalItemCount(String mode)
	{
		synchronized (this) {
			int quantity = 0;
			SQLiteDatabase db = this.getWritableDatabase();

			String[] col = new String[1];
			col[0] = COLUMN_QUANTITY;

			Cursor result = db.rawQuery("SELECT SUM("
					+ COLUMN_QUANTITY
					+ ") FROM "
					+ CART_TABLE
					+ " WHERE "
					+ COLUMN_MODE
					+ "=?",
					new String[] { mode }, null);

			if (result != null && result.getCount() > 0) {
				result.moveToFirst();

				while (result.isAfterLast() == false) {
					quantity = quantity + result.getInt(0);

					result.moveToNext();
				}
				result.close();
			}

			return quantity;
		}
	}
	
/*******  this function will get those item which is not allowed for selected store**/
    
    public String fetchNonDeliverableItems(String store_id)
    {
    	synchronized (this) 
    	{
    		String items = "";
    		SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();		
			
		    Cursor result = null;
		    String[] col = new String[]{COLUMN_ITEM_NAME, COLUMN_STORE};
			    	
		    result = sqLiteDatabase.query(CART_TABLE, col, null, null,null, null, null);
		    	
			    				    
		    if (result !=null && result.getCount()>0)
		    {
		    	result.moveToFirst();
				  
				while (result.isAfterLast() == false) 
				{
					String st = result.getString(1);
					
					if(!store_id.equalsIgnoreCase(st))
					{
						String out_of = result.getString(0);
						if(MeCartUtill.isNotNull(items))
							items = items+",\n"+out_of;
						else
							items = out_of;
					}
					
					result.moveToNext();
				}
				
				result.close();
		    }
		    
		   return  items;
		}
    }
    
    /**
     * Stores a payment request only when both values pass MeCartUtill.isNotNull, encrypting both
     * first; a repeat transaction id replaces its earlier row.
     */
    public synchronized void insertPayUReq(String req ,String txn_id)
    {
    	if(MeCartUtill.isNotNull(txn_id) && MeCartUtill.isNotNull(req))
    	{
	    	SQLiteDatabase db = this.getWritableDatabase();
	    	ContentValues contentValues = new ContentValues();
	    	 
	    	txn_id = MeCartUtill.encrypt(context,txn_id);
	    	req    = MeCartUtill.encrypt(context, req);
	    	
			contentValues.put(COLOUMN_TXN_ID, txn_id);
			contentValues.put(COLOUMN_REQ, req);
			db.insert(PAU_PAY_TABLE, null, contentValues);
    	}
    }
    
    
    /**
     * menthod to get total price.
     */
    public synchronized float getTotalPrice()
	{
		SQLiteDatabase db = this.getWritableDatabase();
		float addonPrice = getAddOnPrice(db, null);
		
		Cursor result1 = null;
		
		if(CartPrefrence.getInstance(context).getAppDetail().equalsIgnoreCase("MasterApp"))
			result1 = db.rawQuery("SELECT SUM("+COLUMN_TOTAL_PRICE+") FROM "+CART_TABLE+" where "+COLUMN_INSTANCE_ID+"=?", new String[]{CartPrefrence.getInstance(context).getCurrentInstance()});
		else if (CartPrefrence.getInstance(context).getAppDetail().equalsIgnoreCase("MarketMasterApp")) {
			result1 = db.rawQuery("SELECT SUM(" + COLUMN_TOTAL_PRICE
					+ ") FROM " + CART_TABLE + " where " + COLUMN_SHOPE
					+ "=?", new String[] {
					CartPrefrence.getInstance(context).getShopeId() });
		} else
			result1 = db
					.rawQuery("SELECT SUM("
							+ COLUMN_TOTAL_PRICE
							+ ") FROM "
							+ CART_TABLE
							+ " where "
							+ COLUMN_STORE
							+ "=? and "
							+ COLUMN_SHOPE
							+ "=?",
							new String[] {
									CartPrefrence.getInstance(context)
											.getStoreId(),
									CartPrefrence.getInstance(context)
											.getShopeId() });
		float cart_table_price = 0F;
		// With no rows SUM still returns one row, so the cursor is read and closed here and the
		// cart part falls back to 0 only if that read gives 0.
		if(result1.moveToFirst())
		{
			cart_table_price =  result1.getFloat(0);
			result1.close();
		}
		return cart_table_price + addonPrice;
	}
  
    /**
     * Sums the add-ons of the cart items in the same scope as the cart part of the totals, and of
     * one mode unless mode is null.
     */
    private float getAddOnPrice(SQLiteDatabase db, String mode)
	{
		String scope;
		ArrayList<String> scopeArgs = new ArrayList<String>();
		if(CartPrefrence.getInstance(context).getAppDetail().equalsIgnoreCase("MasterApp"))
		{
			scope = COLUMN_INSTANCE_ID+"=?";
			scopeArgs.add(CartPrefrence.getInstance(context).getCurrentInstance());
		}
		else if (CartPrefrence.getInstance(context).getAppDetail().equalsIgnoreCase("MarketMasterApp"))
		{
			scope = COLUMN_SHOPE+"=?";
			scopeArgs.add(CartPrefrence.getInstance(context).getShopeId());
		}
		else
		{
			scope = COLUMN_STORE+"=? and "+COLUMN_SHOPE+"=?";
			scopeArgs.add(CartPrefrence.getInstance(context).getStoreId());
			scopeArgs.add(CartPrefrence.getInstance(context).getShopeId());
		}
		if (mode != null)
		{
			// Appended after the scope, so mode is the last bound argument, matching the order of
			// scopeArgs.
			scope = scope+" and "+COLUMN_MODE+" =?";
			scopeArgs.add(mode);
		}
		Cursor result = db.rawQuery("SELECT SUM("+COLUMN_TOTAL_PRICE+" * "+COLUMN_DISCOUNTED_PRICE+") FROM "+CART_TABLE_ADDON
				+" WHERE "+COLUMN_CUBE_ID+" IN (SELECT "+COLUMN_CUBE_ID+" FROM "+CART_TABLE+" WHERE "+scope+")",
				scopeArgs.toArray(new String[scopeArgs.size()]));
		float addonPrice = 0F;
		if(result.moveToFirst())
		{
			addonPrice =  result.getFloat(0);
			result.close();
		}
		return addonPrice;
	}

    /**
     * The mode filter applies to the add-on part too, through the add-ons' parent items.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
	public synchronized float getTotalPriceMode(String mode)
	{
		SQLiteDatabase db = this.getWritableDatabase();
		float addonPrice = getAddOnPrice(db, mode);
		
		Cursor result1 = null;
		
		if(CartPrefrence.getInstance(context).getAppDetail().equalsIgnoreCase("MasterApp"))
			result1 = db.rawQuery("SELECT SUM("+COLUMN_TOTAL_PRICE+") FROM "+CART_TABLE+ " WHERE "+COLUMN_MODE+" =? and "+COLUMN_INSTANCE_ID+"=?",new String[]{mode,CartPrefrence.getInstance(context).getCurrentInstance()});
		else if (CartPrefrence.getInstance(context).getAppDetail().equalsIgnoreCase("MarketMasterApp")) {
			result1 = db.rawQuery("SELECT SUM(" + COLUMN_TOTAL_PRICE
					+ ") FROM " + CART_TABLE + " WHERE " + COLUMN_MODE
					+ " =? and " +  COLUMN_SHOPE + "=?", new String[] { mode,
					CartPrefrence.getInstance(context).getShopeId() });
		} else
			result1 = db.rawQuery("SELECT SUM(" + COLUMN_TOTAL_PRICE
					+ ") FROM " + CART_TABLE + " WHERE " + COLUMN_MODE
					+ " =? and " + COLUMN_STORE + "=? and " + COLUMN_SHOPE
					+ "=?",
					new String[] {
							mode,
							CartPrefrence.getInstance(context).getStoreId(),
							CartPrefrence.getInstance(context).getShopeId() });
		float cart_table_price = 0F;
		if(result1.moveToFirst())
		{
			cart_table_price =  result1.getFloat(0);
			result1.close();
		}
		return cart_table_price + addonPrice;
	}
 
// *** for checking the table exits or not    
    
    private synchronized boolean isTableExists(SQLiteDatabase db, String tableName) 
	{ 
        if (tableName == null || db == null || !db.isOpen()) { 
            return false; 
        } 
        Cursor cursor = db.rawQuery( 
                "SELECT COUNT(*) FROM sqlite_master WHERE type = ? AND name = ?",  
                new String[] {"table", tableName} 
        ); 
        if (!cursor.moveToFirst()) 
        { 
            return false; 
        } 
        int count = cursor.getInt(0); 
        cursor.close(); 
        return count > 0; 
    } 
    
    // **** for clearing the table----------
   
    public synchronized int clear_CART_TABLE()
	{
		int no_of_rows = 0;
		SQLiteDatabase db = this.getWritableDatabase();
		
		if(!CartPrefrence.getInstance(context).getAppDetail().contains("MasterApp"))
		{
			no_of_rows = db.delete(CART_TABLE_ADDON, COLUMN_STORE+"=? and "+
	    			COLUMN_SHOPE +"=?", new String[]{CartPrefrence.getInstance(context).getStoreId(),CartPrefrence.getInstance(context).getShopeId()});
			no_of_rows = db.delete(CART_LASTUSED_CUSTOM_TABLE, COLUMN_STORE+"=? and "+
	    			COLUMN_SHOPE +"=?", new String[]{CartPrefrence.getInstance(context).getStoreId(),CartPrefrence.getInstance(context).getShopeId()});
			no_of_rows = db.delete(CART_TABLE, COLUMN_STORE+"=? and "+
	    			COLUMN_SHOPE +"=?", new String[]{CartPrefrence.getInstance(context).getStoreId(),CartPrefrence.getInstance(context).getShopeId()});
		} 
		else 
		{
			no_of_rows = db.delete(CART_TABLE_ADDON, null, null);
			no_of_rows = db.delete(CART_LASTUSED_CUSTOM_TABLE, null, null);
			no_of_rows = db.delete(CART_TABLE, null, null);
		}

		return no_of_rows;
	}
    
    /**
     * Removes every icon row regardless of scope.
     */
    public synchronized void clear_CART_ICON_TABLE()
	{
    	SQLiteDatabase db = this.getWritableDatabase();
    	db.delete(CART_ICON_TABLE, null, null);
	}
    
	/**
	 * get single item to display on same activity
	 * 
	 * @param cube_id
	 */
	public synchronized CartItem fetchItem(String cube_id)
	{
		CartItem cartItem = new CartItem();
		try {
			SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();

			Cursor result = null;
			String[] col = new String[] { COLUMN_CUBE_ID, COLUMN_QUANTITY,
					COLUMN_PRICE,COLUMN_CURRENCY,COLUMN_ITEM_NAME,COLUMN_ACTUAL_PRICE,
					COLUMN_PERCENT_DISCOUNT,COLUMN_CREATE_DATE,COLUMN_COMBO_TITLE,COLUMN_COMBO_PRICE,
					COLUMN_QUANTITY_LEFT,COLUMN_COUPON_CODE,COLUMN_INDIVDUAL_PRICE,COLUMN_INDIVDUAL_ACTUAL_PRICE,
					COLUMN_CURRENCY_SYMBOL};

				result = sqLiteDatabase.query(CART_TABLE, col, COLUMN_CUBE_ID
						+ "=? AND " + COLUMN_STORE + "=? and " + COLUMN_SHOPE
						+ "=?", new String[] { cube_id,
						CartPrefrence.getInstance(context).getStoreId(), CartPrefrence.getInstance(context).getShopeId()},
						null, null, null);
			

			if (result != null && result.getCount() > 0) {
				result.moveToFirst();

				cartItem.cube_id = result.getString(0);
				cartItem.quantity = result.getInt(1);
				cartItem.price = Float.parseFloat(result.getString(2));
				cartItem.currencyType = result.getString(3);
				cartItem.itemName = result.getString(4);

				cartItem.actual_price = result.getString(5);
				cartItem.percentage_discount = result.getString(6);
				cartItem.created_date = result.getString(7);
				cartItem.tittleCombo = result.getString(8);
				cartItem.priceCombo = result.getString(9);
				cartItem.quantityLeft = result.getInt(10);
				cartItem.coupon_code = result.getString(11);
				cartItem.indivdual_price = result.getString(12);
				cartItem.indivdual_actual_price = result.getString(13);
				cartItem.currency_symbol = result.getString(14);
				result.close();
			}
		} catch (Exception e) {
		}
		return cartItem;
	}
	
	/**
	 * Returns "NA" when no icon is stored or the lookup fails.
	 */
	public synchronized String fetchItemUrl(String cube_id)
	{
		String icon_url = "NA";
		try 
		{
			SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();

			Cursor result = null;
			String[] col = new String[] { COLUMN_CUBE_ID, COLUMN_IMAGE_URL};

			result = sqLiteDatabase.query(CART_ICON_TABLE, col, COLUMN_CUBE_ID
						+ "=?", new String[] { cube_id
						},
						null, null, null);

			if (result != null && result.getCount() > 0) 
			{
				result.moveToFirst();
				icon_url = result.getString(1);
				result.close();
			}
		} catch (Exception e) 
		{
		}
		return icon_url;
	}
	
	/**
	 * parent_id is unique with replace, so this overwrites the parent's previous last-used cube
	 * id.
	 */
	public synchronized void insertCustomLastUsed(CartItem item)
	{
		SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(COLUMN_CUBE_ID_LASTUSED, item.cube_id);
		values.put(COLUMN_PARENT_ID, item.parent_id);
		values.put(COLUMN_STORE, item.storeid);
		values.put(COLUMN_SHOPE, item.shop_id);
		sqLiteDatabase.insert(CART_LASTUSED_CUSTOM_TABLE, null,values);
	}
	
	/****get all the list of Stores********************/
	public ArrayList<CartStoreData> getAllStoreShopeId()
	{
		ArrayList<CartStoreData> storeShopeList = new ArrayList<CartStoreData>();
		
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.query(CART_TABLE, new String[]{COLUMN_STORE,COLUMN_SHOPE}, null, null, COLUMN_STORE+", "+COLUMN_SHOPE, null, null,null);
		if(cursor != null && cursor.getCount() >0)
		{
			cursor.moveToFirst();
			while(cursor.isAfterLast() == false)
			{
				CartStoreData info = new CartStoreData(cursor.getString(0), cursor.getString(1));
				storeShopeList.add(info);
				cursor.moveToNext();
			}
		}
		if(cursor != null)
			cursor.close();
		
		return storeShopeList;
	}
	
	
	/*************delete item according to the instance id**********************/
	
	public void deleteItemOfInstanceid(String instanceId)
	{
		ArrayList<String> cube_idlist = fetchCubeIdInstance(instanceId);
		for(String cube_id : cube_idlist)
			deleteItemOfCubeid(cube_id) ;
	}
	
	/**
	 * Cube ids of every cart row tagged with the given instance id; an empty list when none match.
	 */
	public ArrayList<String> fetchCubeIdInstance(String instanceId)
	{
		ArrayList<String> list = new ArrayList<String>();
		
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.query(CART_TABLE, new String[]{COLUMN_CUBE_ID}, COLUMN_INSTANCE_ID +"=?", new String[]{instanceId}, null, null,null);
		if(cursor != null && cursor.getCount() >0)
		{
			cursor.moveToFirst();
			while(cursor.isAfterLast() == false)
			{
				list.add(cursor.getString(0));
				cursor.moveToNext();
			}
			cursor.close();
		}
		return list;
	}

}
