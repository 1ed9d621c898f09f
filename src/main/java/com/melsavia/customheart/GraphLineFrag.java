/*
 * Fragment that draws a heart-rate line chart into two fixed 410 by 175 pixel bitmaps shown in two
 * ImageViews: one holds three colored horizontal bands, the other a transparent layer for the
 * plotted line. insertData treats each list index as a minute of the day for x and each heart
 * value as a y pixel, appends the points to a shared list, then redraws the segments between
 * consecutive points. initView, reached through onCreateView, must run before onResume or
 * insertData, because it creates the bitmaps and looks up the views. Points and drawn lines build
 * up until clearpreviousData is called.
 */
package com.melsavia.customheart;

import android.app.Fragment;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;
import com.dravavik.bledemo.dravavik.MyLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import com.dravavik.graphnew.Graphpoints;

public class GraphLineFrag extends Fragment {
    /**
     * Background bands go into bitmap and the plotted line into graphbitmap, so clearing the line
     * leaves the bands intact.
     */
    Bitmap bitmap,graphbitmap;
    Paint paint; // Object Paint to set Properties
    /**
     * Fixed pixel size of both bitmaps, set in initView; the x and y mapping depend on these
     * numbers.
     */
    int canvasheight,canvaswidth;
ImageView chartback,graph;
TextView x1,x2,x3,x4,x5,x6,x7,x8;
/**
 * Points build up across insertData calls until clearpreviousData empties them.
 */
ArrayList<Graphpoints>graphpoints;
@Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    MyLogger.println("Fragment>>>>>>>>> onCreateView");
       View view=inflater.inflate(R.layout.heart_custom_chart, container,false);
           initView(view);
      // A fresh list each time the view is created, dropping points from an earlier view.
      graphpoints=new ArrayList<>();
       return view;
    }

    private void initView(View view) {
        MyLogger.println("Fragment>>>>>>>>> initView");
        chartback=view.findViewById(R.id.chartback);
        graph=view.findViewById(R.id.graph);
        x1=view.findViewById(R.id.x1);
        x2=view.findViewById(R.id.x2);
        x3=view.findViewById(R.id.x3);
        x4=view.findViewById(R.id.x4);
        x5=view.findViewById(R.id.x5);
        x6=view.findViewById(R.id.x6);
        x7=view.findViewById(R.id.x7);
        x8=view.findViewById(R.id.x8);
        canvasheight=175;
        canvaswidth=410;
        // Both bitmaps are 410 by 175 pixels whatever the ImageView size; ARGB_8888 keeps an alpha
        // channel, so pixels that are never painted stay transparent.
        bitmap = Bitmap.createBitmap(canvaswidth, canvasheight,Bitmap.Config.ARGB_8888);
        graphbitmap = Bitmap.createBitmap(canvaswidth, canvasheight, Bitmap.Config.ARGB_8888);

    }

    //CANVAS//////////////////////////////////////////////////////////////////////
    @Override
    public void onResume() {
        super.onResume();
        chartback.setImageBitmap(bitmap);
        graph.setImageBitmap(graphbitmap);
        // Band height is 175/5 = 35 by integer division: a gradient over 0 to 35, solid green over
        // 35 to 105, then a gradient over 105 to 140; the last fifth, 140 to 175, is left
        // unpainted. Every resume paints the same rectangles again.
        addRect(bitmap,"#ffffff","#ff7978",0,0,410,((canvasheight)/5),true);
        System.out.println("ChartActivity.onResume sdfsdfsdf "+((canvasheight)/5));
        addRect(bitmap,"#2AB773","#2AB773",0,canvasheight/5,410,(canvasheight/5)*3,false);
        addRect(bitmap,"#ffdc9a","#ffffff",0,(canvasheight)/5*3,410,(canvasheight)/5*4,true);
    }


    /**
     * Splits a minute count into zero-padded hours and minutes, e.g. 75 becomes "01:15" and 1439
     * becomes "23:59".
     */
    private String convertIntMinutesIntoTimeString(int minutes) {
        long hours = TimeUnit.MINUTES.toHours(minutes);
        long remainMinutes = minutes - TimeUnit.HOURS.toMinutes(hours);
        return  String.format("%02d:%02d", hours, remainMinutes);
    }

    /**
     * Each index is the minute of the day, so index 0 plots at x 0 and index 1439 near the right
     * edge; the index is formatted to "HH:MM" and parsed back by getxAxixPoint. New points are
     * appended to those already held, and showData then redraws every segment, earlier ones
     * included.
     */
    public void insertData(List<Integer> hearts) {
        if(graphpoints==null){
            graphpoints=new ArrayList<>();
        }
        for(int i=0;i<hearts.size();i++) {
                if(i<hearts.size()){
                    MyLogger.println("x_axis="+convertIntMinutesIntoTimeString(i)+"=="+"y_axis="+String.valueOf(hearts.get(i)));
                    graphpoints.add(new Graphpoints(getxAxixPoint(convertIntMinutesIntoTimeString(i)),getyAxisPoint(String.valueOf(hearts.get(i)))));
                }
        }
        showData();
    }

    /**
     * Empties the point list and erases the line bitmap; the background bitmap is not redrawn here.
     */
    public void clearpreviousData() {
        graphpoints.clear();
        graphbitmap.eraseColor(Color.TRANSPARENT);
    }
    /**
     * Paints one filled rectangle onto the given bitmap; with isgrrdient the fill is a vertical
     * gradient from color to endcolor.
     */
    private void addRect(Bitmap bitmap,String color,String endcolor,float left,float top,float right,float bottom,boolean isgrrdient) {
        Canvas canvas = new Canvas(bitmap);
        // Transparent drawn in the default source-over mode changes nothing, so earlier content of
        // the bitmap is kept.
        canvas.drawColor(Color.TRANSPARENT);
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor(color));
         if(isgrrdient){
             // The gradient spans y 0 to 35, one band height, and REPEAT tiles it, so a rectangle
             // starting at 105, three heights down, begins again at the start color.
             Shader shader = new LinearGradient(0, 0, 0,((canvasheight)/5), Color.parseColor(color),Color.parseColor(endcolor), Shader.TileMode.REPEAT);
             paint.setShader(shader);
         }
        paint.setAntiAlias(true);
        System.out.println("ChartActivity.addRect he "+canvas.getHeight());
        canvas.drawRect(left, top, right, bottom, paint);
        System.out.println("ChartActivity.addRect adfsdf");
    }
    ////////// DRAW LINE //////////////////////////////////////////////////////////////////////
    private void setGraphData(ArrayList<Graphpoints> graphpoints) {
        // Joins each point to the next, so n points give n-1 segments and a single point draws
        // nothing.
        for(int i=0;i<graphpoints.size();i++){
            if(graphpoints.size()-1>i){
                Graphpoints graphpointsstart= graphpoints.get(i);
                Graphpoints graphpointsend= graphpoints.get(i+1);
                drawline(graphpointsstart.xPoint,graphpointsstart.yPoint,graphpointsend.xPoint,graphpointsend.yPoint);
            }
        }
    }

    public void showData() {
        setGraphData(graphpoints);
    }

    private void drawline(float firstx,float firsty,float secondx,float secondy) {
        // A new Canvas over the shared line bitmap on each call; the transparent fill does not
        // erase, so segments from earlier calls stay until clearpreviousData.
        Canvas canvas = new Canvas(graphbitmap);
        canvas.drawColor(Color.TRANSPARENT);
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        // drawLine still uses the 2-pixel stroke width as line thickness under FILL style.
        paint.setStrokeWidth(2);
        paint.setAntiAlias(true);
        System.out.println("ChartActivity.addRect he "+canvas.getHeight());
        canvas.drawLine(firstx, firsty, secondx, secondy, paint);
        System.out.println("ChartActivity.drawline"+firstx+" "+firsty+" "+secondx+" "+secondy);
    }
    ////////// SETTING XAXIS DATA //////////////////////////////////////////////////////////////////////
    public void setxAxisData(ArrayList<String> xDataArray) {
        // Reads eight labels by fixed index, one for each TextView x1 to x8, so the list needs at
        // least eight entries; a null or "NA" entry leaves that label's current text unchanged.
        if(isValid(xDataArray.get(0)))
        x1.setText(xDataArray.get(0));
        if(isValid(xDataArray.get(1)))
        x2.setText(xDataArray.get(1));
        if(isValid(xDataArray.get(2)))
        x3.setText(xDataArray.get(2));
        if(isValid(xDataArray.get(3)))
        x4.setText(xDataArray.get(3));
        if(isValid(xDataArray.get(4)))
        x5.setText(xDataArray.get(4));
        if(isValid(xDataArray.get(5)))
        x6.setText(xDataArray.get(5));
        if(isValid(xDataArray.get(6)))
        x7.setText(xDataArray.get(6));
        if(isValid(xDataArray.get(7)))
        x8.setText(xDataArray.get(7));
    }
    private boolean isValid(String str){
        // Case-insensitive, so "na" also counts as missing.
        return str != null && !str.equalsIgnoreCase("NA");
    }

    private float getxAxixPoint(String time) {
        // Hours are the text before the last colon and minutes the text after the first colon,
        // e.g. "12:30" gives 750 minutes.
        float hour= Integer.parseInt(time.substring(0,time.lastIndexOf(":")));
        float min=Integer.parseInt(time.substring(time.indexOf(":"),time.length()).replace(":",""));
        float totalmin=(hour*60)+min;
        System.out.println("ChartActivity.getxAxixPoint valid"+((float)totalmin*(float)0.2847222));
        // Scales minutes to width at 410/1440 pixels per minute, so 750 minutes lands at about
        // 213.5 and 1440 at the right edge, 410.
        return (float) this.canvaswidth/(float)1440*totalmin;
    }
    private float getyAxisPoint(String value){
        float y_axis=0;
        if(isValid(value)){
            // Maps a value v to y = 1.75 * (140 - v): 140 hits the top edge, 40 the bottom (175),
            // and 90 gives 87.5. Values above 140 go negative and values below 40 go past the
            // bitmap height; 175 here matches canvasheight.
            float remainX=Float.valueOf(value)-40;
            float onepxl= (float) 175/(float)100;
            float remainFr100=(float)100-remainX;

            System.out.println("ChartActivity.getyAxisPoint valid"+(onepxl*remainFr100));
            y_axis=onepxl*remainFr100;
        }else{
            System.out.println("ChartActivity.getyAxisPoint notvalid "+0);
        }
        // A null or "NA" value returns 0, the top edge.
        return y_axis;
    }
}
