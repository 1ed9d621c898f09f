/*
 * Loads images from web addresses into ImageViews, keeping decoded bitmaps in a memory map keyed
 * by URL and downloaded files in a cache folder named after the URL's hash. The display methods
 * show a bitmap at once if the map has it. Otherwise they push a request onto a stack and show a
 * placeholder. One background thread pops requests, newest first, reads or downloads the file and
 * decodes it downsampled to the size that the from label picks. It then stores the result in the
 * map and posts it to the UI thread only if the view's tag still equals the URL. The size label
 * and placeholders are instance fields shared by every call.
 */
package com.dravavik.social;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;
import com.dravavik.bledemo.dravavik.FileReadWrite;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.bledemo.dravavik.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Stack;

public class ImageLoader {

    /**
     * The UI thread and the loader thread both use this map, so the four methods they call are
     * synchronized on the map; other HashMap methods are left unsynchronized.
     */
    private HashMap<String, Bitmap> cache = new HashMap<String, Bitmap>() {
        @Override
        public synchronized Bitmap get(Object key) { return super.get(key); }
        @Override
        public synchronized boolean containsKey(Object key) { return super.containsKey(key); }
        @Override
        public synchronized Bitmap put(String key, Bitmap value) { return super.put(key, value); }
        @Override
        public synchronized void clear() { super.clear(); }
    };

    private File cacheDir;
    Context mcontext;
    String from;
    boolean isphotoRounded=false;
    /**
     * Screen density, static so it is shared by all instances; scaledValue multiplies by it, and
     * it stays 0 until some instance is built with a non-null context.
     */
    static float scale = 0;
    int deviceWidth;
    /**
     * Placeholders shown while a load is pending and when a load gives no bitmap; the overloads
     * that take a defaultimage overwrite both for all later requests.
     */
    int thumbnail_default=R.drawable.calories_overflow_bg;
    int img_defalut=R.drawable.calories_overflow_bg;

    public ImageLoader(Context context){
        //Make background thread low priority, to avoid affecting UI performance
        mcontext=context;
        // The loader thread object is created with the instance but is only started by the first
        // queuePhoto call.
        photoLoaderThread.setPriority(Thread.NORM_PRIORITY-1);

        // The same folder rule as clearImage, so both look up the same hash-named files.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
            cacheDir=new File(FileReadWrite.getFolderPath(context)+"/Cache");
        else
            cacheDir=context.getCacheDir();
        if(!cacheDir.exists())
            cacheDir.mkdirs();
        if (mcontext != null) {
            // Density feeds scaledValue and the width becomes the target size for the EXTRALARGE
            // label in decodeFile.
            DisplayMetrics display = mcontext.getResources().getDisplayMetrics();
            scale = display.density;
            deviceWidth=display.widthPixels;
        }
    }

    /**
     * The small label picks the placeholder: THUMB and MEDIUM use thumbnail_default, TipsCategory
     * paints a background colour, anything else uses img_defalut; it is also kept in from for
     * decodeFile's sizing. Exceptions are only logged.
     */
    public void DisplayImage(String url,Activity activity, ImageView imageView,String small)
    {
        try {
            from=small;
            MyLogger.println("<<<checking upload image 33330 : " + cache.containsKey(url) + " ==== " + url+" from "+from);
            if(cache.containsKey(url))
                imageView.setImageBitmap(cache.get(url));
            else
            {
                queuePhoto(url, activity, imageView);
                if(from.equalsIgnoreCase("THUMB"))
                    imageView.setImageResource(thumbnail_default);
                else if(from.equalsIgnoreCase("MEDIUM"))
                    imageView.setImageResource(thumbnail_default);
                else if(from.equalsIgnoreCase("TipsCategory"))
                    imageView.setBackgroundColor(imageView.getResources().getColor(mig.mebase.handler.R.color.deep_white));
                else
                    imageView.setImageResource(img_defalut);
            }
        }catch (Exception e){
            MyLogger.println("Exception here at ImageLoader=="+e.getMessage());
        }

    }

    /**
     * Same as DisplayImage but with no placeholder, so the view keeps its current image until the
     * loader posts a result.
     */
    public void DisplayImageWithoutDefault(String url,Activity activity, ImageView imageView,String small)
    {
        try {
            from=small;
            MyLogger.println("<<<checking upload image 33330 : " + cache.containsKey(url) + " ==== " + url+" from "+from);
            if(cache.containsKey(url))
                imageView.setImageBitmap(cache.get(url));
            else
            {
                queuePhoto(url, activity, imageView);
            }
        }catch (Exception e){
            MyLogger.println("Exception here at ImageLoader=="+e.getMessage());
        }

    }


    /**
     * Does nothing unless the URL contains "http". Under COMMUNITY the defaultimage value is used
     * as a colour, not a resource.
     */
    public void DisplayImage(String url,Activity activity, ImageView imageView,String small,int defaultimage)
    {
        if(url!=null && url.contains("http")){
            thumbnail_default=defaultimage;
            img_defalut=defaultimage;
            try
            {
                from=small;
                MyLogger.println("Visible image is img1 1111 : " + cache.containsKey(url));
                if(cache.containsKey(url))
                    imageView.setImageBitmap(cache.get(url));
                else
                {
                    queuePhoto(url, activity, imageView);
                    if(from.equalsIgnoreCase("THUMB"))
                        imageView.setImageResource(defaultimage);
                    else if(from.equalsIgnoreCase("MEDIUM"))
                        imageView.setImageResource(defaultimage);
                    else if(from.equalsIgnoreCase("COMMUNITY"))
                        imageView.setBackgroundColor(defaultimage);
                    else
                        imageView.setImageResource(defaultimage);
                }
            }
            catch (Exception e)
            {
                MyLogger.println("Exception here at ImageLoader=="+e.getMessage());
            }
        }

    }
    /**
     * The URL only gates the call and is never loaded: Picasso loads the defaultimage resource,
     * resized square to 50, 80 or 200 px for SMALL, THUMB or MEDIUM and unresized for any other
     * label.
     */
    public void DisplayImage1111(String url,Activity activity, ImageView imageView,String small,int defaultimage)
    {
        if(url!=null && url.contains("http")) {
            thumbnail_default=defaultimage;
            img_defalut=defaultimage;
            try
            {
                from=small;
                MyLogger.println("<<<checking upload image 33331 : " + cache.containsKey(url));
                int REQUIRED_SIZE = 0;
                if (from.equalsIgnoreCase("SMALL"))
                    REQUIRED_SIZE = 50;
                else if (from.equalsIgnoreCase("THUMB"))
                    REQUIRED_SIZE = 80;
                else if (from.equalsIgnoreCase("MEDIUM"))
                    REQUIRED_SIZE = 200;
                if(REQUIRED_SIZE==0)
                    Picasso.with(mcontext).load(defaultimage).into(imageView);
                else
                    Picasso.with(mcontext).load(defaultimage).resize(REQUIRED_SIZE,REQUIRED_SIZE).into(imageView);

            }
            catch (Exception e)
            {
                MyLogger.println("Exception here at ImageLoader=="+e.getMessage());
            }
        }

    }

    /**
     * Unlike the other overload taking a default image, this one has no "http" check, so any URL,
     * including one without a scheme, is queued.
     */
    public void DisplayImage(String url,Activity activity, ImageView imageView,String small,int defaultimage,boolean isRounded)
    {
        thumbnail_default=defaultimage;
        img_defalut=defaultimage;
        isphotoRounded=isRounded;
        MyLogger.println("<<<< calling for rounded image 0000 " + isphotoRounded);
        try
        {
            from=small;
            MyLogger.println("<<<checking upload image 33331 : " + cache.containsKey(url));
            if(cache.containsKey(url))
                imageView.setImageBitmap(cache.get(url));
            else
            {
                queuePhoto(url, activity, imageView);
                if(from.equalsIgnoreCase("THUMB"))
                    imageView.setImageResource(defaultimage);
                else if(from.equalsIgnoreCase("MEDIUM"))
                    imageView.setImageResource(defaultimage);
                else if(from.equalsIgnoreCase("COMMUNITY"))
                    imageView.setBackgroundColor(defaultimage);
                else
                    imageView.setImageResource(defaultimage);
            }
        }
        catch (Exception e)
        {
            MyLogger.println("Exception here at ImageLoader=="+e.getMessage());
        }
    }

    private void queuePhoto(String url,Activity activity, ImageView imageView)
    {
        // Drops earlier pending requests for the same view, so a reused list view only receives
        // the URL it was given last.
        photosQueue.Clean(imageView);
        MyLogger.println("Visible image is img1 2222 : " + url);
        PhotoToLoad p=new PhotoToLoad(url, imageView);
        // Push and notifyAll happen under the stack's lock, which is the monitor the loader waits
        // on, so a sleeping loader wakes for the new request.
        synchronized(photosQueue.photosToLoad){
            photosQueue.photosToLoad.push(p);
            photosQueue.photosToLoad.notifyAll();
        }

        //start thread if it's not started yet
        if(photoLoaderThread.getState()== Thread.State.NEW)
            photoLoaderThread.start();
    }

    static Bitmap lastBitmap=null;
    public Bitmap getBitmap(String url) throws Exception
    {
        // The file name is the decimal String.hashCode of the URL and may be negative, e.g.
        // "-1423..."; URLs with equal hashes share one file.
        String filename=String.valueOf(url.hashCode());
        File f=new File(cacheDir, filename);
        // The disk copy is tried first; only when it is absent or cannot be decoded is the URL
        // opened and its bytes copied over the file.
        Bitmap lastBitmap=decodeFile(f);
        MyLogger.println("Bitmap loader is =="+lastBitmap+" url is : "+url);
        if(lastBitmap==null) {

            InputStream is=null;
            OutputStream os=null;
            try {
                is=new URL(url).openStream();
                os = new FileOutputStream(f);
                MyLogger.println("OutStrem: " + os);
                Utils.CopyStream(is, os);
                // The stream is closed before decoding so all bytes are on disk; closing it again
                // in finally does no harm.
                os.close();
                lastBitmap=decodeFile(f);
            } catch (Exception ex){
                ex.printStackTrace();
                // Any download or copy failure gives null, which the loader then stores and hands
                // to BitmapDisplayer.
                return null;
            } finally {
                try {
                    if(is!=null)
                        is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    if(os!=null)
                        os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return lastBitmap;
    }

    /**
     * Deletes the cached file for a URL using the same hash naming, looked up in the "Cache"
     * folder under the app folder on external storage or in the internal cache.
     */
    public static void clearImage(Context context,String url)
    {
        File c_dir;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
            c_dir=new File(FileReadWrite.getFolderPath(context)+"/Cache");
        else
            c_dir=context.getCacheDir();
        // Nothing is deleted if the cache folder does not exist yet.
        if(c_dir.exists())
        {
            String filename=String.valueOf(url.hashCode());
            File f=new File(c_dir, filename);
            MyLogger.println("<<<<< updated user is hello 0000 : "+ url.hashCode() +" exists "
                    + f.exists()+" path "+c_dir.getAbsolutePath());
            if(f.exists()){
                f.delete();
            }
        }

    }

    //decodes image and scales it to reduce memory consumption
    private Bitmap decodeFile(File f)
    {
        FileInputStream inputStream=null;
        FileInputStream inputStream2=null;
        try
        {
            Bitmap b;
            //decode image size
            BitmapFactory.Options o=new BitmapFactory.Options();
            // inJustDecodeBounds is false here, so this first pass decodes the whole image; only
            // outWidth and outHeight are used from it.
            o.inJustDecodeBounds = false;
            o.inPreferredConfig = Bitmap.Config.RGB_565;
            o.inDither = true;
            inputStream=new FileInputStream(f);
            BitmapFactory.decodeFileDescriptor(inputStream.getFD(), null, o);

            //Find the correct scale value.
            int REQUIRED_SIZE=256;
            // The target size comes from the from field as set by the most recent display call:
            // SMALL 50, THUMB 80, MEDIUM 200, EXTRALARGE the screen width, else 256.
            if (from.equalsIgnoreCase("SMALL"))
                REQUIRED_SIZE = 50;
            else if (from.equalsIgnoreCase("THUMB"))
                REQUIRED_SIZE = 80;
            else if (from.equalsIgnoreCase("MEDIUM"))
                REQUIRED_SIZE = 200;
            else if (from.equalsIgnoreCase("EXTRALARGE"))
                REQUIRED_SIZE = deviceWidth;
            int width_tmp=o.outWidth, height_tmp=o.outHeight;
            int scale=1;
            // Halves the size while both halves stay at least the target. For a 1024x768 image
            // with THUMB (80): 512x384 scale 2, 256x192 scale 4, 128x96 scale 8, then 64 < 80
            // stops, so scale is 8. With the default 256 the same image stops at scale 2.
            while(true){
                if(width_tmp/2<REQUIRED_SIZE || height_tmp/2<REQUIRED_SIZE)
                    break;
                width_tmp/=2;
                height_tmp/=2;
                scale*=2;
            }
            MyLogger.println("Image widht before == "+o.outWidth);

            MyLogger.println("Scale value is =="+scale+"=="+REQUIRED_SIZE);
            //decode with inSampleSize
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize=scale;
            o2.inPreferredConfig = Bitmap.Config.ARGB_8888;
            o2.inJustDecodeBounds = false;
            o2.inDither=false;
            o2.inInputShareable = true;
            o2.inJustDecodeBounds = false;
            // These later assignments override the ones above, so the decode actually uses RGB_565
            // with dithering.
            o2.inPreferredConfig = Bitmap.Config.RGB_565;
            o2.inDither = true;
            inputStream2=new FileInputStream(f);
            b = BitmapFactory.decodeFileDescriptor(inputStream2.getFD(), null, o2);
            // If the file is not a decodable image, b is null and this line throws; the general
            // catch below then makes the method return null.
            MyLogger.println("Image widht after == "+b.getWidth()+"=="+o2.outWidth);

            return b;
        }
        catch (FileNotFoundException e)
        {
            MyLogger.println("Decode File Stream is==="+e);
        }
        catch (Exception e)
        {
            MyLogger.println("Decode File Stream is 111==="+e);
        }
        finally {
            // Both streams opened for the two passes are closed here on every path.
            try{
                if(inputStream!=null)
                    inputStream.close();

                if(inputStream2!=null) {
                    inputStream2.close();
                }
            }catch (IOException ioException){
                ioException.printStackTrace();
            }
        }
        return null;
    }


    //Task for the queue
    private class PhotoToLoad
    {
        public String url;
        public ImageView imageView;

        public PhotoToLoad(String photoUrl,ImageView view)
        {
            url=photoUrl;
            imageView=view;
        }
    }

    /**
     * Pending requests are held in a Stack, so the most recently queued image is loaded first.
     */
    class PhotosQueue
    {
        private Stack<PhotoToLoad> photosToLoad=new Stack<PhotoToLoad>();

        //removes duplicate entries
        public void Clean(ImageView image)
        {
            // The index moves on only when nothing was removed, because a removal shifts the next
            // entry into position j.
            for(int j=0 ;j<photosToLoad.size();){
                if(photosToLoad.get(j).imageView==image)
                    photosToLoad.remove(j);
                else
                    ++j;
            }
        }
    }

    PhotosQueue photosQueue=new PhotosQueue();
    PhotosLoader photoLoaderThread=new PhotosLoader();
    class PhotosLoader extends Thread
    {
        /**
         * Waits while the stack is empty, pops one request under the lock, then downloads and
         * decodes outside the lock so the UI thread can keep queueing. An interrupt during wait
         * throws into the outer catch and ends the thread; otherwise Thread.interrupted is checked
         * after each request.
         */
        public void run()
        {
            try
            {
                do
                {
                    //thread waits until there are images in the
                    //queue to be retrieved
                    synchronized(photosQueue.photosToLoad){
                        if(photosQueue.photosToLoad.size()==0)
                            photosQueue.photosToLoad.wait();
                    }

                    //when we have images to be loaded
                    PhotoToLoad photoToLoad=null;
                    synchronized(photosQueue.photosToLoad){
                        if(photosQueue.photosToLoad.size()!=0)
                            photoToLoad=photosQueue.photosToLoad.pop();
                    }
                    if(photoToLoad!=null)
                    {

                        Bitmap bmp=null;
                        try {
                            bmp = getBitmap(photoToLoad.url);
                        }catch (Exception e){
                            MyLogger.println("Exception here at imagloader == "+e.getMessage());
                        }
                        MyLogger.println("<<<< calling for rounded image 1110");
                        // The result is cached even when the view no longer wants it, so a later
                        // display of the same URL finds it.
                        cache.put(photoToLoad.url, bmp);
                        // The view is updated only if its tag equals the URL, so callers must tag
                        // the view with the URL before calling a display method.
                        if(photoToLoad.imageView.getTag() != null && photoToLoad.imageView.getTag().equals(photoToLoad.url))
                        {
                            BitmapDisplayer bd = new BitmapDisplayer(bmp, photoToLoad.imageView);
                            try {
                                // Posting needs the constructor's context to be an Activity;
                                // otherwise the bitmap is cached but not shown.
                                Activity a=(Activity)mcontext;
                                a.runOnUiThread(bd);
                            }catch(ClassCastException e){
                                MyLogger.println("Image Loader class cast = "+e.getMessage());
                            }
                        }
                    }
                    if(Thread.interrupted())
                        break;
                } while(true);
            }
            catch (Exception e)
            {
                MyLogger.println("Exception at imageloader thred== "+e.getMessage());
            }
        }
    }

    public void stopThread()
    {
        photoLoaderThread.interrupt();
    }

    public void destroy()
    {
        stopThread();
    }

    //Used to display bitmap in the UI thread
    class BitmapDisplayer implements Runnable
    {
        Bitmap bitmap;
        ImageView imageView;

        public BitmapDisplayer(Bitmap bmp, ImageView view){
            bitmap=bmp;
            imageView=view;
        }

        /**
         * Runs on the UI thread; when there is no bitmap it falls back to the placeholder chosen
         * by the current from label.
         */
        public void run(){
            System.out.println("Bitmap here == " + imageView + "===" + bitmap);
            if(bitmap!=null)
                imageView.setImageBitmap(bitmap);
            else {
                if(from.equalsIgnoreCase("THUMB"))
                    imageView.setImageResource(thumbnail_default);
                else if(from.equalsIgnoreCase("MEDIUM"))
                    imageView.setImageResource(thumbnail_default);
                else
                    imageView.setImageResource(img_defalut);
            }
        }
    }

    /**
     * Empties both the memory map and every file in the cache folder.
     */
    public void clearCache() {
        //clear memory cache
        cache.clear();
        //clear SD cache
        File[] files=cacheDir.listFiles();
        for(File f:files)
            f.delete();
    }

    /**
     * Draws a rounded rectangle with a radius of 40 dp, e.g. 80 px at density 2, then draws the
     * bitmap with SRC_IN so only the pixels inside that shape are kept, on a transparent ARGB_8888
     * copy.
     */
    public Bitmap getRoundedCornerBitmap(Bitmap bitmap) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
                bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final int color = 0xff424242;
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);
        final float roundPx = scaledValue(40);

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);

        return output;
    }

    public int scaledValue(int dpValue){
        // Converts dp to px with rounding, e.g. 40 dp at density 1.5 gives (int)(60 + 0.5) = 60.
        return (int) (dpValue * scale + 0.5f);
    }

    private void saveAsPNG(String fileName,Bitmap bmp)
    {
        FileOutputStream fOut;
        try {
            // Writes "mevo_<fileName>.png" into the cache folder; PNG is lossless, so the quality
            // value 100 has no effect.
            File file=new File(cacheDir, "mevo_" + fileName + ".png");
            fOut = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            fOut.flush();
            fOut.close();
        }
        catch (IOException e){
            e.printStackTrace();
        }
    }

}
