/*
 * Stores blog drafts in a local SQLite database. Each blog gets one row in the blog table, and its
 * image paths and custom fields go into two child tables keyed by the blog's row id. An insert
 * writes the blog row first and then passes the generated id to the two child inserts. Each fetch
 * method joins the blog table to one child table and folds the joined rows back into _Blog
 * objects, grouping them by id through isBlogIdExist, so each blog appears once with its list of
 * children. Deletion clears either every row or the rows for one id in all three tables.
 */
package com.fenririx.app.bloguploaddb;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * Holds no database reference of its own; each method asks the helper for the database, so they
 * all share the connection the helper caches.
 */
public class BlogDB extends SQLiteOpenHelper {
	/**
	 * These names are spliced straight into the SQL strings below, and onCreate runs only for a
	 * new file, so renaming one on existing installs takes effect only after DATABASE_VERSION
	 * changes.
	 */
	private static final String TABLE_BLOG = "blog_table";
	private static final String TABLE_BLOG_IMAGE = "blog_image_table";
	private static final String TABLE_BLOG_CUSTOM_IMAGE = "blog_custom_image_table";//to hold the image of custom image path..... 
	//for blog table variables
	private static final String COLUMN_BLOG_CATEGORY_ID = "blogCategoryId";
	private static final String COLUMN_BLOG_CATEGORY_NAME = "blogCategoryName";
	private static final String COLUMN_BLOG_TITLE = "blogTitle";
	private static final String COLUMN_BLOG_SUBTITLE = "blogSubTitle";
	private static final String COLUMN_BLOG_DES = "blogDes";
	private static final String COLUMN_BLOG_TAGS = "blogTags";
	
	private static final String COLUMN_BLOG_IMG_PATH = "blogImgPath";
	/**
	 * Shared by all three tables: it is the autoincrement primary key in the blog table and the
	 * plain text link column in both child tables. The delete method also spells this name
	 * literally in its where clause.
	 */
	private static final String COLUMN_BLOGID = "blogId";
	
	
	//this is custom field 	
	private static final String COLUMN_BLOG_CUS_FIELD_TYPE = "blogCustomFieldType";
	private static final String COLUMN_BLOG_CUS_FIELD_TITLE = "blogCustomFieldTitle";
	private static final String COLUMN_BLOG_CUS_FIELD_IMGPATH = "blogCustomFieldImgPath";
	/**
	 * Position is stored and read back as text, so any ordering on it would compare strings, not
	 * numbers.
	 */
	private static final String COLUMN_BLOG_CUS_FIELD_POSI="blogCustomFieldPosi";
	
	
	private static final String DATABASE_NAME = "blog.db";
	/**
	 * Raising this makes onUpgrade run, and onUpgrade drops and recreates every table.
	 */
	private static final int DATABASE_VERSION = 3;
	
	
	private Context context;
	public BlogDB(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.context = context;
		// Opening the database here makes onCreate or onUpgrade run while the object is being
		// built, not on the first query.
		getReadableDatabase();
	}
	

	
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("PRAGMA foreign_keys=ON");
		
		// The column order fixes the indices the fetch methods read from joined rows: blogId 0,
		// category id 1, category name 2, title 3, subtitle 4, description 5, tags 6.
		String BLOG_TABLE_CREATION = "create table "
			+ TABLE_BLOG
			+ "("+COLUMN_BLOGID+ " INTEGER PRIMARY KEY autoincrement, "
			+ COLUMN_BLOG_CATEGORY_ID + " text, "
			+ COLUMN_BLOG_CATEGORY_NAME + " text, "
			+ COLUMN_BLOG_TITLE + " text, "
			+ COLUMN_BLOG_SUBTITLE + " text, "
			+ COLUMN_BLOG_DES + " text, "
			+ COLUMN_BLOG_TAGS + " text"
			+ ");";
	
		// Only the blog table is checked. The other two are created directly, which works because
		// onCreate runs only on a new file or right after onUpgrade has dropped them.
		if(!isTableExists(db, TABLE_BLOG)) // check the table already exist..
			db.execSQL(BLOG_TABLE_CREATION);
		
	
		// In a join with the blog table, this table's columns follow the seven blog columns, so
		// the image path lands at index 7 and its blogId at index 8.
		String BLOG_IMAGE_CREATION = "create table "
			+ TABLE_BLOG_IMAGE
			+ "("+ COLUMN_BLOG_IMG_PATH + " text, "
			+ COLUMN_BLOGID + " text" 
			+ ");";
			
		db.execSQL(BLOG_IMAGE_CREATION);
		
		// In a join with the blog table, these columns land at indices 7 to 11: blogId, position,
		// type, title, image path.
		String BLOG_CUSTOM_IMAGE_CREATION = "create table "
				+ TABLE_BLOG_CUSTOM_IMAGE
				+ "("+
				COLUMN_BLOGID + " text, "
				+ COLUMN_BLOG_CUS_FIELD_POSI + " text, " 
				+ COLUMN_BLOG_CUS_FIELD_TYPE + " text, "
				+ COLUMN_BLOG_CUS_FIELD_TITLE + " text, "
				+COLUMN_BLOG_CUS_FIELD_IMGPATH+" text"
				+ ");";
				
			db.execSQL(BLOG_CUSTOM_IMAGE_CREATION);
			
		
		System.out.println("BLOGDB.onCreate table create successfully");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	// Every stored blog, image and custom field is lost on any version change, for example going
	// from 2 to 3. onCreate then rebuilds empty tables.
	db.execSQL("drop table if exists "+TABLE_BLOG);
	db.execSQL("drop table if exists "+TABLE_BLOG_IMAGE);
	db.execSQL("drop table if exists "+TABLE_BLOG_CUSTOM_IMAGE);
	onCreate(db);	
	}
	
	/**
	 * Enables foreign key constraints when the database is writable.
	 */
	@Override
	public void onOpen(SQLiteDatabase db) {
	    super.onOpen(db);
	    
	    if (!db.isReadOnly()) {
	        db.execSQL("PRAGMA foreign_keys=ON;");
	    }
	}
	/**
	 * Counts sqlite_master entries of type table with the given name. It returns false without
	 * querying when the name or db is null or the db is closed.
	 */
	private synchronized boolean isTableExists(SQLiteDatabase db, String tableName) {
    if (tableName == null || db == null || !db.isOpen()) {
        return false;
    }
    Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = ? AND name = ?", new String[] {"table", tableName});
    if (!cursor.moveToFirst()) {
        return false;
    }
    int count = cursor.getInt(0);
    cursor.close();
    return count > 0;
	}

	
	
	
/**
 * blogId is left out of the values, so SQLite assigns the next autoincrement id. The child tables
 * are then filled with that id.
 */
public void insertValueInBlogTable(_Blog blog)
{
	System.out.println("BlogDB.insertValueInBlogTable"+blog.blogSubTitle);
	String id;
	SQLiteDatabase db=getWritableDatabase();
	System.out.println("BlogDB.insertValueInBlogTable value="+blog.blogDes);
	ContentValues value=new ContentValues();
	
	value.put(COLUMN_BLOG_CATEGORY_ID, blog.blogCategoryId);
	value.put(COLUMN_BLOG_CATEGORY_NAME,blog.blogCategoryName);
	value.put(COLUMN_BLOG_TITLE, blog.blogTittle);
	value.put(COLUMN_BLOG_SUBTITLE, blog.blogSubTitle);
	value.put(COLUMN_BLOG_DES, blog.blogDes);
	value.put(COLUMN_BLOG_TAGS, blog.blogTag);
	
	// insert returns the new row id, or -1 on failure, and it is turned into text, e.g. 7 becomes
	// "7". The child rows below are written with that string whatever it holds.
	id=String.valueOf(db.insert(TABLE_BLOG, null, value));
	System.out.println("BlogDB.insertValueInBlogTable id="+id);
	
	
	// Must come after the blog insert, because both child inserts need the generated id.
	insertValueInImgTable(blog, id);
	insertValueInCustomField(blog, id);
	
	
}



public void insertValueInImgTable(_Blog blog,String id)
{
	SQLiteDatabase db=getWritableDatabase();
	// A null or empty image list writes nothing.
	if(blog.blogImages==null||blog.blogImages.size()==0)
	return;
	
	// One ContentValues is reused across the loop. Both of its keys are overwritten on each pass,
	// so each insert carries only the current image.
	ContentValues value=new ContentValues();
	for(int k=0; k<blog.blogImages.size(); k++){
	value.put(COLUMN_BLOGID, id);
	System.out.println("blog image"+blog.blogImages.get(k).blogImagePath);
	value.put(COLUMN_BLOG_IMG_PATH, blog.blogImages.get(k).blogImagePath);
	
	db.insert(TABLE_BLOG_IMAGE,null, value);
	}
	
	
	
}
public void insertValueInCustomField(_Blog blog,String id)
{
	SQLiteDatabase db=getWritableDatabase();
	if(blog.blogCustomFields==null||blog.blogCustomFields.size()==0)
	return;
	
	
	for(int k=0; k<blog.blogCustomFields.size(); k++){
		// A fresh ContentValues per field, so no value from the previous field carries over.
		ContentValues value=new ContentValues();
	value.put(COLUMN_BLOGID, id);
	value.put(COLUMN_BLOG_CUS_FIELD_POSI, blog.blogCustomFields.get(k).customfieldpostion);
	value.put(COLUMN_BLOG_CUS_FIELD_TYPE,blog.blogCustomFields.get(k).customfieldtype);
	value.put(COLUMN_BLOG_CUS_FIELD_TITLE, blog.blogCustomFields.get(k).customfieldtittle);
	value.put(COLUMN_BLOG_CUS_FIELD_IMGPATH, blog.blogCustomFields.get(k).customfielimagepath);
	
	db.insert(TABLE_BLOG_CUSTOM_IMAGE,null, value);
	}
	
	
	
}



/**
 * Loads every blog that has at least one image row. The inner join leaves out blogs with no
 * images, and it yields one row per image, which the loop folds into one _Blog each. The order
 * follows the cursor, since the query has no ORDER BY.
 */
public ArrayList <_Blog> fetchWholeDataBlogNdImag121()
{
	
	SQLiteDatabase db=getWritableDatabase();
	ArrayList <_Blog> bloglist=new ArrayList<_Blog>();
	
	String []allcolmn={COLUMN_BLOGID,COLUMN_BLOG_TITLE,COLUMN_BLOG_SUBTITLE,COLUMN_BLOG_DES,COLUMN_BLOG_TAGS};
	Cursor c1=db.rawQuery("SELECT * FROM " +TABLE_BLOG+" a"+ " INNER JOIN "+TABLE_BLOG_IMAGE+" b"+" ON a."+COLUMN_BLOGID+"="+"b."+COLUMN_BLOGID+" ",null);
	
	System.out.println("size of cursor="+c1.getCount());
	if(c1!=null&&c1.getCount()>0)
	{c1.moveToFirst();
	while(!c1.isAfterLast())
	{
		// Example: blog 5 has two images, so there are two rows with id "5". The first row finds
		// no match (-1) and adds a new blog holding image one. The second row gets index 0 and
		// appends image two to that blog.
		int blogIdInt=isBlogIdExist(bloglist, c1.getString(0));
		if(blogIdInt<0)//that mean new 
		{
		_Blog blog=new _Blog();
		// Columns 0 to 6 come from the blog table, in the order onCreate declared them.
		blog.blogid=String.valueOf(c1.getString(0));
		blog.blogCategoryId=c1.getString(1);
		blog.blogCategoryName=c1.getString(2);
		blog.blogTittle=c1.getString(3);
		blog.blogSubTitle=c1.getString(4);
		blog.blogDes=c1.getString(5);
		blog.blogTag=c1.getString(6);
		System.out.println("mn BlogDB.fetchIndividualDataBlogNdCus blogid==="+c1.getString(0));
		System.out.println("mn BlogDB.fetchIndividualDataBlogNdCus blogCategoryId==="+c1.getString(1));
		System.out.println("mn BlogDB.fetchIndividualDataBlogNdCus blogCategoryName==="+c1.getString(2));
		System.out.println("mn BlogDB.fetchIndividualDataBlogNdCus blogTitle==="+c1.getString(3));
		System.out.println("mn BlogDB.fetchIndividualDataBlogNdCus blogSubTitle==="+c1.getString(4));
		System.out.println("mn cd BlogDB.fetchIndividualDataBlogNdCus blogDes===="+c1.getString(5));
		System.out.println("mn BlogDB.fetchIndividualDataBlogNdCus blogTag==="+c1.getString(6));
		
		_BlogImage bi = new _BlogImage();
		// Columns 7 and 8 are the image table's path and blogId, taken from the joined row.
		bi.blogImagePath=c1.getString(7);
		bi.blogId=c1.getString(8);
		
		System.out.println("mn BlogDB.fetchIndividualDataBlogNdCus image path===="+c1.getString(7));
		System.out.println("mn BlogDB.fetchIndividualDataBlogNdCus image id==="+c1.getString(8));
		
		
		blog.blogImages.add(bi);
		
		bloglist.add(blog);
		}else//this is we want to make process with the existing one
		{
			_Blog blog=bloglist.get(blogIdInt);
			 System.out.println("1231 using exisitng one ");
			
				_BlogImage bi = new _BlogImage();
				bi.blogImagePath=c1.getString(7);
				bi.blogId=c1.getString(8);
				blog.blogImages.add(bi);
			
		}
		c1.moveToNext();
	}
	}
	c1.close();
	
	for(int i=0;i<bloglist.size();i++){
	System.out.println("Value obtaines i9s  here "+bloglist.get(i).blogid);
	}		
	return bloglist;
	
}


/**
 * Same folding as the image fetch, but joined to the custom-field table. Blogs with no custom
 * fields are left out, and each field row becomes one _BlogCustomField on its blog.
 */
public ArrayList<_Blog> fetchWholeDataBlogNdCustom121()
{
	
	SQLiteDatabase db=getWritableDatabase();
	ArrayList <_Blog> bloglist=new ArrayList<_Blog>();
	
	String []allcolmn={COLUMN_BLOGID,COLUMN_BLOG_TITLE,COLUMN_BLOG_SUBTITLE,COLUMN_BLOG_DES,COLUMN_BLOG_TAGS};
	Cursor c1=db.rawQuery("SELECT * FROM " +TABLE_BLOG+" a"+ " INNER JOIN "+TABLE_BLOG_CUSTOM_IMAGE+" b"+" ON a."+COLUMN_BLOGID+"="+"b."+COLUMN_BLOGID+ "",null);
	
	System.out.println("size of cursor="+c1.getCount());
	if(c1!=null&&c1.getCount()>0)
	{c1.moveToFirst();
	while(!c1.isAfterLast())
	{
		
		int blogIdInt=isBlogIdExist(bloglist, c1.getString(0));
		if(blogIdInt<0) {
			_Blog blog=new _Blog();
			 System.out.println("1231 creating new object  ");
		blog.blogid=String.valueOf(c1.getString(0));
		blog.blogCategoryId=c1.getString(1);
		blog.blogCategoryName=c1.getString(2);
		blog.blogTittle=c1.getString(3);
		blog.blogSubTitle=c1.getString(4);
		blog.blogDes=c1.getString(5);
		blog.blogTag=c1.getString(6);
		System.out.println("cd BlogDB.fetchIndividualDataBlogNdCus blogid==="+c1.getString(0));
		System.out.println("cd BlogDB.fetchIndividualDataBlogNdCus blogCategoryId==="+c1.getString(1));
		System.out.println("cd BlogDB.fetchIndividualDataBlogNdCus blogCategoryName==="+c1.getString(2));
		System.out.println("cd BlogDB.fetchIndividualDataBlogNdCus blogTitle==="+c1.getString(3));
		System.out.println("cd BlogDB.fetchIndividualDataBlogNdCus blogSubTitle==="+c1.getString(4));
		System.out.println("cd cd BlogDB.fetchIndividualDataBlogNdCus blogDes===="+c1.getString(5));
		System.out.println("cd BlogDB.fetchIndividualDataBlogNdCus blogTag==="+c1.getString(6));
		
		_BlogCustomField bi = new _BlogCustomField();
		// Indices 7 to 11 follow the custom-field table's declared order: blogId, position, type,
		// title, image path.
		bi.blogId=c1.getString(7);
		bi.customfieldpostion=c1.getString(8);
		bi.customfieldtype=c1.getString(9);
		bi.customfieldtittle=c1.getString(10);
		bi.customfielimagepath=c1.getString(11);
		
		System.out.println("cd BlogDB.fetchIndividualDataBlogNdCus custom blogId===="+c1.getString(7));
		System.out.println("cd BlogDB.fetchIndividualDataBlogNdCus custom posi===="+c1.getString(8));
		System.out.println("cd BlogDB.fetchIndividualDataBlogNdCus custom type==="+c1.getString(9));
		System.out.println("cd BlogDB.fetchIndividualDataBlogNdCus custom title==="+c1.getString(10));
		System.out.println("cd BlogDB.fetchIndividualDataBlogNdCus custom imagePath==="+c1.getString(11));
		
		blog.blogCustomFields.add(bi);
		
		bloglist.add(blog);
		}else//execute for the existing one
		{
			_Blog blog=bloglist.get(blogIdInt);
			System.out.println("1231 using exisitng one ");
			
			_BlogCustomField bi = new _BlogCustomField();
			bi.blogId=c1.getString(7);
			bi.customfieldpostion=c1.getString(8);
			bi.customfieldtype=c1.getString(9);
			bi.customfieldtittle=c1.getString(10);
			bi.customfielimagepath=c1.getString(11);
			
			System.out.println("cd BlogDB.fetchIndividualDataBlogNdCus custom blogId===="+c1.getString(7));
			System.out.println("cd BlogDB.fetchIndividualDataBlogNdCus custom posi===="+c1.getString(8));
			System.out.println("cd BlogDB.fetchIndividualDataBlogNdCus custom type==="+c1.getString(9));
			System.out.println("cd BlogDB.fetchIndividualDataBlogNdCus custom title==="+c1.getString(10));
			System.out.println("cd BlogDB.fetchIndividualDataBlogNdCus custom imagePath==="+c1.getString(11));
			
			blog.blogCustomFields.add(bi);
		}
		c1.moveToNext();
	}
	}
	c1.close();
	
	for(int i=0;i<bloglist.size();i++){
	System.out.println("Value obtaines i9s  here "+bloglist.get(i).blogid);
	}		
	return bloglist;
	
}






/**
 * Scans the list in order and returns the index of the first blog whose id matches
 * case-insensitively. It returns -1 for no match or an empty list. Each fetch calls this once per
 * cursor row, so the cost grows with rows times blogs already collected.
 */
public int isBlogIdExist(ArrayList <_Blog> list, String id)
{

	System.out.println("444 sending id is here "+id);
	
	for(int i=0;i<list.size();i++)
	{
		System.out.println("444 matching is  id is here "+list.get(i).blogid);
		System.out.println("444 matching is  id is here "+list.get(i).blogid.equalsIgnoreCase(id));
		if(list.get(i).blogid.equalsIgnoreCase(id))
		{System.out.println("444 matching is  id is here retuning si here "+i);
			return i;}
	}
	System.out.println("444 matching is  id is here retuning si here -1");
	return -1;
}



/**
 * Returns a list with at most one blog, since the where clause pins the id. The list is empty when
 * the id is absent or the blog has no image rows.
 */
public ArrayList<_Blog> fetchIndivisualBlogNdImg(String blogid)
{
	
	SQLiteDatabase db=getWritableDatabase();
	
		System.out.println("BlogDB.fetchWholeData id="+blogid);
		
		ArrayList<_Blog> bloglist=new ArrayList<_Blog>();
		// The id is passed as a bound argument, not concatenated, so its text never becomes part
		// of the SQL.
		Cursor c1=db.rawQuery("SELECT * FROM " +TABLE_BLOG+" a"+ " INNER JOIN "+TABLE_BLOG_IMAGE+" b"+" ON a."+COLUMN_BLOGID+"="+"b."+COLUMN_BLOGID+ " WHERE a."+COLUMN_BLOGID+"=?",new String[]{String.valueOf(blogid)});
		
		System.out.println("size of cursor="+c1.getCount());
		System.out.println("size of cursor="+c1.getCount());
		if(c1!=null&&c1.getCount()>0)
		{c1.moveToFirst();
		while(!c1.isAfterLast())
		{
			
			
			// Every row here has the same id, so only the first row creates a blog and the rest
			// append images to index 0.
			int blogIdInt=isBlogIdExist(bloglist, c1.getString(0));
			if(blogIdInt<0) {
				_Blog blog=new _Blog();
				 System.out.println("1231 creating new object  ");
			 System.out.println("1231 creating new object  ");
			blog.blogid=String.valueOf(c1.getString(0));
			blog.blogCategoryId=c1.getString(1);
			blog.blogCategoryName=c1.getString(2);
			blog.blogTittle=c1.getString(3);
			blog.blogSubTitle=c1.getString(4);
			blog.blogDes=c1.getString(5);
			blog.blogTag=c1.getString(6);
			System.out.println("ab BlogDB.fetchIndividualDataBlogNdCus blogid==="+c1.getString(0));
			System.out.println("ab BlogDB.fetchIndividualDataBlogNdCus blogCategoryId==="+c1.getString(1));
			System.out.println("ab BlogDB.fetchIndividualDataBlogNdCus blogCategoryName==="+c1.getString(2));
			System.out.println("ab BlogDB.fetchIndividualDataBlogNdCus blogTitle==="+c1.getString(3));
			System.out.println("ab BlogDB.fetchIndividualDataBlogNdCus blogSubTitle==="+c1.getString(4));
			System.out.println("ab BlogDB.fetchIndividualDataBlogNdCus blogDes===="+c1.getString(5));
			System.out.println("ab BlogDB.fetchIndividualDataBlogNdCus blogTag==="+c1.getString(6));
			
			_BlogImage bi = new _BlogImage();
			bi.blogImagePath=c1.getString(7);
			bi.blogId=c1.getString(8);
			
			System.out.println("ab BlogDB.fetchIndividualDataBlogNdCus image path===="+c1.getString(7));
			System.out.println("ab BlogDB.fetchIndividualDataBlogNdCus image id==="+c1.getString(8));
			
			
			blog.blogImages.add(bi);
			
			bloglist.add(blog);
			}else//execute for the existing one
			{
				_Blog blog=bloglist.get(blogIdInt);
				System.out.println("1231 using exisitng one ");

				
				_BlogImage bi = new _BlogImage();
				bi.blogImagePath=c1.getString(7);
				bi.blogId=c1.getString(8);
				
				System.out.println("ab BlogDB.fetchIndividualDataBlogNdCus image path===="+c1.getString(7));
				System.out.println("ab BlogDB.fetchIndividualDataBlogNdCus image id==="+c1.getString(8));
				
				
				blog.blogImages.add(bi);
				
			}
			c1.moveToNext();
		}
		}
		
		for(int i=0;i<bloglist.size();i++){
		System.out.println("Value obtaines i9s  here "+bloglist.get(i).blogid);
		}		
		System.out.println(">>dmd value="+bloglist.size());
		c1.close();
		return bloglist;
		
	
	
	
	
}

/**
 * Single-blog version of the custom-field fetch. The result is empty when the id is missing or has
 * no custom-field rows, and otherwise holds one blog with all its fields.
 */
public ArrayList<_Blog> fetchIndividualDataBlogNdCus(String blogid)
{
	
	SQLiteDatabase db=getWritableDatabase();
	ArrayList <_Blog> bloglist=new ArrayList<_Blog>();
	
	String []allcolmn={COLUMN_BLOGID,COLUMN_BLOG_TITLE,COLUMN_BLOG_SUBTITLE,COLUMN_BLOG_DES,COLUMN_BLOG_TAGS};
	Cursor c1=db.rawQuery("SELECT * FROM " +TABLE_BLOG+" a "+"INNER JOIN "+TABLE_BLOG_CUSTOM_IMAGE+" b"+" ON a."+COLUMN_BLOGID+"="+"b."+COLUMN_BLOGID+ " WHERE a."+COLUMN_BLOGID+"=?",new String[]{String.valueOf(blogid)});
	
	System.out.println("size of cursor="+c1.getCount());
	if(c1!=null&&c1.getCount()>0)
	{c1.moveToFirst();
	while(!c1.isAfterLast())
	{
		
		
		// As in the image version, only the first row builds the blog and later rows add fields to
		// it.
		int blogIdInt=isBlogIdExist(bloglist, c1.getString(0));
		if(blogIdInt<0) {
			_Blog blog=new _Blog();
			 System.out.println("1231 creating new object  ");
		blog.blogid=String.valueOf(c1.getString(0));
		blog.blogCategoryId=c1.getString(1);
		blog.blogCategoryName=c1.getString(2);
		blog.blogTittle=c1.getString(3);
		blog.blogSubTitle=c1.getString(4);
		blog.blogDes=c1.getString(5);
		blog.blogTag=c1.getString(6);
		System.out.println("BlogDB.fetchIndividualDataBlogNdCus blogid==="+c1.getString(0));
		System.out.println("BlogDB.fetchIndividualDataBlogNdCus blogCategoryId==="+c1.getString(1));
		System.out.println("BlogDB.fetchIndividualDataBlogNdCus blogCategoryName==="+c1.getString(2));
		System.out.println("BlogDB.fetchIndividualDataBlogNdCus blogTitle==="+c1.getString(3));
		System.out.println("BlogDB.fetchIndividualDataBlogNdCus blogSubTitle==="+c1.getString(4));
		System.out.println("BlogDB.fetchIndividualDataBlogNdCus blogDes===="+c1.getString(5));
		System.out.println("BlogDB.fetchIndividualDataBlogNdCus blogTag==="+c1.getString(6));
		
		_BlogCustomField bi = new _BlogCustomField();
		bi.blogId=c1.getString(7);
		bi.customfieldpostion=c1.getString(8);
		bi.customfieldtype=c1.getString(9);
		bi.customfieldtittle=c1.getString(10);
		bi.customfielimagepath=c1.getString(11);
		
		System.out.println("BlogDB.fetchIndividualDataBlogNdCus custom blogId===="+c1.getString(7));
		System.out.println("BlogDB.fetchIndividualDataBlogNdCus custom posi===="+c1.getString(8));
		System.out.println("BlogDB.fetchIndividualDataBlogNdCus custom type==="+c1.getString(9));
		System.out.println("BlogDB.fetchIndividualDataBlogNdCus custom title==="+c1.getString(10));
		System.out.println("BlogDB.fetchIndividualDataBlogNdCus custom imagePath==="+c1.getString(11));
		
		blog.blogCustomFields.add(bi);
		
		bloglist.add(blog);
		}else//execute for the existing one
		{
			_Blog blog=bloglist.get(blogIdInt);
			System.out.println("1231 using exisitng one ");
			
			_BlogCustomField bi = new _BlogCustomField();
			bi.blogId=c1.getString(7);
			bi.customfieldpostion=c1.getString(8);
			bi.customfieldtype=c1.getString(9);
			bi.customfieldtittle=c1.getString(10);
			bi.customfielimagepath=c1.getString(11);
			
			System.out.println("BlogDB.fetchIndividualDataBlogNdCus custom blogId==="+c1.getString(7));
			System.out.println("BlogDB.fetchIndividualDataBlogNdCus custom posi==="+c1.getString(8));
			System.out.println("BlogDB.fetchIndividualDataBlogNdCus custom type==="+c1.getString(9));
			System.out.println("BlogDB.fetchIndividualDataBlogNdCus custom title==="+c1.getString(10));
			System.out.println("BlogDB.fetchIndividualDataBlogNdCus custom imagePath==="+c1.getString(11));
			
			blog.blogCustomFields.add(bi);
		}
		c1.moveToNext();
	}
	}
	c1.close();
	
	for(int i=0;i<bloglist.size();i++){
	System.out.println("Value obtaines i9s  here "+bloglist.get(i).blogid);
	}		
	return bloglist;
	
}






/**
 * A null where clause deletes every row while keeping the tables. With AUTOINCREMENT, SQLite keeps
 * the highest id used, so blogs inserted afterwards get ids above the deleted ones.
 */
public void deleteWholeTableData()
{
	
	SQLiteDatabase db=getWritableDatabase();
	String WHERE_CLAUSE=null;
	String WHERE_ARGS[]=null;
	db.delete(TABLE_BLOG,WHERE_CLAUSE,WHERE_ARGS);
	
	db.delete(TABLE_BLOG_IMAGE,WHERE_CLAUSE,WHERE_ARGS);
	db.delete(TABLE_BLOG_CUSTOM_IMAGE,WHERE_CLAUSE,WHERE_ARGS);
	
}




/**
 * Removes one blog's rows from all three tables using the same where clause. The blog table's id
 * column has integer affinity, so a text argument such as "7" still matches row 7 there. In the
 * child tables it matches the stored text "7".
 */
public void deleteParticularBlogFromALL(String blogId)
{
	
	System.out.println("BlogDB.deleteParticularBlogFromALL blogId="+blogId);
	SQLiteDatabase db=getWritableDatabase();
	// This literal must stay equal to COLUMN_BLOGID, because all three tables are filtered by it.
	String WHERE_CLAUSE="blogId=?";
	String WHERE_ARGS[]={String.valueOf(blogId)};
	// delete returns the number of rows removed, so 0 here means no blog had that id.
	int deleteValue=db.delete(TABLE_BLOG,WHERE_CLAUSE,WHERE_ARGS);
	System.out.println("BlogDB.deleteParticularBlogFromALL delete value from blog="+deleteValue);
	int deleteImageValue=db.delete(TABLE_BLOG_IMAGE,WHERE_CLAUSE,WHERE_ARGS);
	System.out.println("BlogDB.deleteParticularBlogFromALL delete value from blog="+deleteImageValue);
	// The child tables have no link to the blog table, so their rows go only because of these
	// explicit deletes.
	db.delete(TABLE_BLOG_CUSTOM_IMAGE,WHERE_CLAUSE,WHERE_ARGS);
	System.out.println("BlogDB.deleteParticularBlogFromALL delete value from blog="+deleteImageValue);
}



}
