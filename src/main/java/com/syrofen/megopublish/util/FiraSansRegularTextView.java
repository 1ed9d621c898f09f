/*
 * TextView that, on every construction outside the layout editor's edit mode, replaces its
 * typeface with the one returned by AppConstant.getMonoregularTypeface().
 */
package com.syrofen.megopublish.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class FiraSansRegularTextView  extends TextView
{
public FiraSansRegularTextView(Context context, AttributeSet attrs, int defStyle)
{
	super(context, attrs, defStyle);
	if (!isInEditMode())
	{
		createFont();
	}
}

public FiraSansRegularTextView(Context context, AttributeSet attrs)
{
	super(context, attrs);
	if (!isInEditMode())
	{
		createFont();
	}
}

public FiraSansRegularTextView(Context context)
{
	super(context);
	if (!isInEditMode())
	{
		createFont();
	}
}
/**
 * Public, so callers can reapply that shared typeface after changing the font themselves.
 */
public void createFont()
{
	setTypeface(AppConstant.getMonoregularTypeface());
}
}
