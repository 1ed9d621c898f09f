/*
 * Draws a chart of high/low value pairs into two bitmaps. The constructor creates a banded
 * background on the strip bitmap and an empty graph bitmap, and attaches each to its ImageView.
 * MapSetter then draws onto the graph bitmap one vertical line per point, from the high value down
 * to the low value, at an x position taken from the point's minute. The constructor must therefore
 * run before any drawing.
 */
package com.dravavik.bledemo.bp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.widget.ImageView;

import com.dravavik.bledemo.dravavik.MyLogger;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;

import java.util.ArrayList;

public class BPGraph {
	Bitmap bitmap,graphbitmap;
	int canvasheight;
	int canvaswidth;
	int backcanvasheight, backcanvaswidth;
	String graphlinecolor;

	public BPGraph(Context c, float width, ImageView graph, ImageView strip) {
		this.width = width;
		canvaswidth = graph.getMeasuredWidth();
		canvasheight = graph.getMeasuredHeight();
		
		backcanvaswidth = strip.getMeasuredWidth();
		backcanvasheight = strip.getMeasuredHeight();

		graphlinecolor = graphlinecolor;
		// The measured size of the graph view is replaced here: its height comes from a dimension
		// resource and its width from the width argument. The strip's measured height is still
		// used later as the span of the background gradient.
		canvasheight = (int) c.getResources().getDimension(R.dimen.grapheight);
		canvaswidth = (int) this.width;
		graphbitmap = Bitmap.createBitmap(canvaswidth, canvasheight,Bitmap.Config.ARGB_8888);

		bitmap = Bitmap.createBitmap( canvaswidth, canvasheight, Bitmap.Config.ARGB_8888);
		graph.setImageBitmap(graphbitmap);
		strip.setImageBitmap(bitmap);
		// Background bands: top fifth, middle band down to 3/5, lower band down to 4/5
		addRect(bitmap,"#FFFFFF", "#ECBAC0",0, 0, this.width, canvasheight / 5, true);
		addRect(bitmap, "#A7D3B9", "#A7D3B9", 0,canvasheight / 5, this.width, 3* (canvasheight / 5), false);
		addRect(bitmap, "#ECE3D1","#FFFFFF", 0, 3* (canvasheight / 5), this.width,4*(canvasheight / 5), true);
		
	}

	/**
	 * A null list draws nothing. Points are added to what is already on the graph bitmap rather
	 * than replacing it.
	 */
	public void MapSetter(ArrayList<BpPoints> datapoints,boolean show,String devicetype,String measure) {
		if (datapoints != null) {
			setGraphData(datapoints);
		}

	}

	private void setGraphData(ArrayList<BpPoints> datapoints) {
		for(int pointnumber=0; pointnumber<datapoints.size();pointnumber++){
			drawoneLine(datapoints.get(pointnumber));
		}
	}

	private void drawoneLine(BpPoints point) {
		float topypoint = getYaxixPoint(point.hignbpVAlue);
		float bottomypoint = getYaxixPoint(point.lowbpvalue);
		float xaxixpoint =  getxAxixPoint(point.minute);
		drawline(xaxixpoint,topypoint, xaxixpoint,bottomypoint);
		MyLogger.println("MainActivity.drawoneLine xpoint " + xaxixpoint + " topypoint " + topypoint + " xpoint " + xaxixpoint + " bottomypoint " + bottomypoint);
	}
	
	Paint paint;
	
	public void addRect(Bitmap bmp,String color, String gradientcolor, float left, float top, float right, float bottom,
			boolean needgradient) {
		Canvas c = new Canvas(bmp);
		c.drawColor(0);
		paint = new Paint();
		paint.setStyle(Paint.Style.FILL);
		paint.setColor( Color.parseColor(color));	
		
		if(needgradient){
		// The gradient runs vertically over one third of the strip view's measured height and then
		// repeats, independent of the rectangle's own top and bottom.
		LinearGradient mLinearGradient = new LinearGradient(0, 0, 0, backcanvasheight/3,
		        Color.parseColor(color), Color.parseColor(gradientcolor), Shader.TileMode.REPEAT);
			paint.setShader(mLinearGradient);	
		}
		
		paint.setAntiAlias(true);
		MyLogger.println("ChartActivity.addRect he "+c.getHeight());
		c.drawRect(left, top, right, bottom, paint);
		MyLogger.println("ChartActivity.addRect adfsdf");
	}
	
	private float getxAxixPoint(int minute) {
		float minutes=minute;
		MyLogger.println("ChartActivity.getxAxixPoint valid"+(this.canvasheight/width)*minutes);
		// canvaswidth is width truncated to an int, so the scale factor is just under or equal to
		// 1. For example, with a width of 300.5, minute 100 maps to 300/300.5×100 ≈ 99.8 px.
		return (this.canvaswidth/width)*minutes;
	}

	// Maps a value on a 0..220 scale to a y coordinate, with 220 at the top
	private float getYaxixPoint(int hignbpVAlue) {
		// The formula is computed in float. With a canvas height of 440, a value of 120 gives
		// (220−120)×2 = 200, and a value of 220 or more lands at or above the top edge.
		return (220.0F - hignbpVAlue)*(this.canvasheight/220.0F);
	}

	private float width;
	public void drawline(float xs, float ys, float xstop, float ystop) {
		Canvas c = new Canvas(graphbitmap);
		c.drawColor(0);
		paint = new Paint();
		paint.setStyle(Paint.Style.FILL);
		
		// If graphlinecolor cannot be parsed, the exception is caught and the line falls back to
		// white.
		try{
			paint.setColor( Color.parseColor(this.graphlinecolor));					
		}
		catch(Exception e){
			paint.setColor( Color.parseColor("#FFFFFF"));			
		}
		
		paint.setStrokeWidth(3);
		
		paint.setAntiAlias(true);
		MyLogger.println("ChartActivity.addRect he "+c.getHeight());
		c.drawLine(xs, ys, xstop, ystop, paint);
		MyLogger.println("ChartActivity.drawline"+xs+" "+ys+" "+xstop+" "+ystop);
		
		Paint paint = new Paint();
		paint.setStyle(Paint.Style.FILL);
		
		try{
			paint.setColor( Color.parseColor(this.graphlinecolor));					
		}
		catch(Exception e){
			paint.setColor( Color.parseColor("#FFFFFF"));			
		}
		paint.setAntiAlias(true);

		// A dot with radius 4 marks both ends of each line, at the high and low values.
		c.drawCircle(xs, ys, 4, paint);
		c.drawCircle(xstop, ystop, 4, paint);
		
	}
}
