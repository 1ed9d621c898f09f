/*
 * Contract for a theme's rows: `getView` builds a row for a layout code, and `initialize` binds
 * one product to that row's holder.
 */
package com.syrofen.megopublish.themebaseview;
import android.content.Context;
import com.syrofen.megopublish.adaptor.ThemeAdaptorAdvance;
import com.syrofen.theme.bean.MecomMainView;
import android.view.ViewGroup;
import android.view.View;


public interface ThemeViewsAdvance {

    View getView(ViewGroup parent , int resource);
    void initialize(Context context, ThemeAdaptorAdvance.Type_Theme_holder holder, MecomMainView catagory,int resource,int position);
}
