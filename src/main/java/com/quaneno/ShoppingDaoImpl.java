/*
 * Stores shopping-list ingredients in one SQLite table, one row per ingredient, each tagged with
 * its recipe id, recipe name and image. Inserts use replace-on-conflict, and deletes go by row id,
 * by ingredient text or by recipe id. getAllIngredients groups rows under each distinct recipe
 * name, running one extra query per name, and getAllIngredientsCount counts by building that
 * grouping. The database comes from the shared DaoHandler instance.
 */
package com.quaneno;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.dao.DaoHandler;

import java.util.ArrayList;

public class ShoppingDaoImpl implements IShoppingDao {

	DaoHandler daoHandler;
	Context mContext;
	
	/**
	 * The column order in the create statement fixes the indexes read in getAllIngredients: 0 row
	 * id, 1 ingredient text, 2 recipe name, 3 image, 4 date, 5 recipe id.
	 */
	public static final String SHOPPING_TABLE = "shopping_Table";
	protected static final String SHOPPING_DBID = "shopping_id";
	protected static final String SHOPPING_JSON = "shoppingjson";
	protected static final String SHOPPING_RECIPE = "shoppingrecipe";
	protected static final String SHOPPING_IMAGE = "shoppingimage";
	protected static final String SHOPPING_DATE = "shoppingdate";
	protected static final String SHOPPING_ID_KEY = "_id";
	
	/**
	 * shopping_id is the only key and insertIngredients never sets it, so each insert adds a new
	 * row; _id holds the recipe id and may repeat.
	 */
	public static final String CREATE_TABLE_SHOPPING = "create table " + SHOPPING_TABLE + "("+SHOPPING_DBID+" integer primary key autoincrement , "+SHOPPING_JSON+"  text, "+SHOPPING_RECIPE+" text, "+SHOPPING_IMAGE+" text, "+SHOPPING_DATE+" text,"+SHOPPING_ID_KEY+" integer);";
	
	private SQLiteDatabase db = null;
	

	public ShoppingDaoImpl(Context context) {
		mContext = context;
		daoHandler = DaoHandler.getInstance(mContext);
		db = daoHandler.getDB();
	}

	

	@Override
	public ArrayList<ShoppingDiaryEntity> getAllIngredients() {

		ArrayList<ShoppingDiaryEntity> ingredientList = new ArrayList<ShoppingDiaryEntity>();
		Cursor cursor = null;
		Cursor mcursor = null;
		// Produces one group for each distinct recipe name in the table.
		String ingredientString = "SELECT DISTINCT "+SHOPPING_RECIPE+" from "+SHOPPING_TABLE;

		try {

			mcursor = db.rawQuery(ingredientString, null);

			if (mcursor != null) {
				mcursor.moveToFirst();
				// For each recipe name a second query loads its rows; the previous inner cursor is
				// closed first, so at most one inner cursor is open at a time.
				for (int i = 0; i < mcursor.getCount(); i++) {
					ArrayList<ShoppingEntity> sublist = new ArrayList<ShoppingEntity>();
					mcursor.moveToPosition(i);
					ShoppingDiaryEntity diaryEntity = new ShoppingDiaryEntity();
					diaryEntity.setRecipeName(mcursor.getString(0));
					
					String ingredientString2 = "SELECT * from "+SHOPPING_TABLE+" WHERE "+SHOPPING_RECIPE+" = ?";
					
					if (cursor != null) {
						cursor.close();
					}
					cursor = db.rawQuery(ingredientString2, new String[]{String.valueOf(mcursor.getString(0))});
					// A recipe with no matching rows is still added to the result, but its
					// ingredient list is never set.
					if(cursor.getCount()>0)
					{
						cursor.moveToFirst();
						for(int k=0;k<cursor.getCount();k++)
						{
							cursor.moveToPosition(k);
							MyLogger.println("<<<< getingredient 3333 : " + cursor.getString(1));
							ShoppingEntity getItem = new ShoppingEntity();
							getItem.setRecipeName(cursor.getString(2)); 
							getItem.setRecipeImage(cursor.getString(3));
							getItem.setId(cursor.getInt(5));
							getItem.setContent(cursor.getString(1));
							getItem.setDbid(cursor.getInt(0));
							sublist.add(getItem);
							cursor.moveToNext();
						}
						diaryEntity.setIngredientList(sublist);
					}
					ingredientList.add(diaryEntity);
					mcursor.moveToNext();
				}

			}

		} catch (Exception e) {
			// Any failure ends the scan, and the recipes read so far are still returned.
			MyLogger.println("Error on fetching = " + e.getMessage());
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (mcursor != null) {
				mcursor.close();
			}
		}

		return ingredientList;
	}
	

	@Override
	public long insertIngredients(String ingredientName, RecipeDetailEntity entity, String image) {
				
		ContentValues initialValues = new ContentValues();
		// _id takes the recipe id from the entity, which lets deleteRecipe and
		// getRecipeIngredientsCount find all of that recipe's ingredients. The date column is
		// never written here and stays null.
		initialValues.put(SHOPPING_ID_KEY,entity.getId());
		initialValues.put(SHOPPING_JSON, ingredientName.toString());
		initialValues.put(SHOPPING_RECIPE, entity.getName());
		initialValues.put(SHOPPING_IMAGE, image);

		MyLogger.println("<<<< ingredient exists adding : "
				+ ingredientName + " << enitity >> " + entity);
		// Returns the new row id, or -1 when the insert fails.
		long insert = db.insertWithOnConflict(SHOPPING_TABLE, null,
				initialValues, SQLiteDatabase.CONFLICT_REPLACE);
		MyLogger.println("Value : insert " + insert);
		return insert;
		
	}

	@Override
	public long deleteIngredients(ShoppingEntity entity) {
		// Deletes the single row whose primary key equals the entity's stored row id.
		long delete = db.delete(SHOPPING_TABLE, SHOPPING_DBID
				+ " = " + entity.getDbid(), null);
		MyLogger.println("Value : delete " + delete);
		return delete;
	}
	
	@Override
	public long delete(String ingredient) {
		// Removes every row with exactly this ingredient text, across all recipes.
		long delete = db.delete(SHOPPING_TABLE, SHOPPING_JSON
				+ " = ?", new String[]{ingredient.toString()});
		MyLogger.println("Value : delete " + delete);
		return delete;
	}
	
	@Override
	public long deleteRecipe(int id) {
		long delete = db.delete(SHOPPING_TABLE, SHOPPING_ID_KEY
				+ " = " + id , null);
		MyLogger.println("Value : delete " + delete);
		return delete;
	}


	@Override
	public boolean isIngredientExist(long id, String name) {
		// A null name returns false without running a query; otherwise the result is true only
		// when this recipe id has a row with exactly this ingredient text.
		if (name == null)
			return false;
		boolean isExist = false;
		Cursor cursor = null;
		try {
			final String SELECT_QUERY = "SELECT * from " + SHOPPING_TABLE +  " WHERE "+ SHOPPING_ID_KEY +" = ? AND "+ SHOPPING_JSON +" = ?";

			cursor = db.rawQuery(SELECT_QUERY, new String[]{String.valueOf(id), name});

			MyLogger.println("<<<< ingredient exists : " + name + " << == >> " + id + " << == >> " + cursor.getCount());

			if (cursor != null) {
				if (cursor.getCount() > 0) {
					isExist = true;
					cursor.close();
				} else {
					isExist = false;
					cursor.close();
				}

			} else {
				isExist = false;
			}
			return isExist;

		} catch (Exception e) {

			if (cursor != null) {
				cursor.close();
			}
			return false;

		}
	
	}

	@Override
	public int getAllIngredientsCount() {
		int size = 0;
		// Builds the full grouped list and adds up each recipe's rows; for example, two recipes
		// with 3 and 2 rows give 5.
		ArrayList<ShoppingDiaryEntity> ingredientList = getAllIngredients();
		
		if(ingredientList != null)
		{
			for(int i=0;i<ingredientList.size();i++)
			{
				ArrayList<ShoppingEntity> itemList = ingredientList.get(i).getIngredientList();
				size+=itemList.size();
			}
		}
		
		return size;
	}


	/**
	 * Counts the ingredient rows of this one recipe id; a failing query returns 0.
	 */
	@Override
	public int getRecipeIngredientsCount(long recipeId) {
		
		int size = 0;
		
		MyLogger.println("<<<< getting recipe ingredient count : "+recipeId);
		Cursor cursor = null;
		
		try {
			// The id is compared as a quoted text value, and SQLite's integer affinity on the
			// column converts it back to a number for the match.
			final String SELECT_QUERY = "SELECT * from "+SHOPPING_TABLE+" WHERE "+SHOPPING_ID_KEY+" ='" + recipeId + "'";

		  cursor = db.rawQuery(SELECT_QUERY, null);
		      
		  size = cursor.getCount();
		  cursor.close();

		} catch (Exception e) {

		  if (cursor != null) {
		     cursor.close();
		     
		  }
		  return 0;

		} 
		
		return size;
	}


}
