package com.foodndiet.shoppingList;

public class ShoppingListMain extends android.support.v7.app.AppCompatActivity {
}
