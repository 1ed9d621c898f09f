/*
 * Runs a live heart-rate display: a Timer ticks every 100 ms and posts work to the UI thread,
 * which plots the latest value given to setHeartBit on a LineGraphView. When the value stays
 * steady, the tick plots a labelled point and adds a text chip to bmplist. The timer tick and
 * setHeartBit share value, nextValue and secount. startAnimation must run before anything is
 * drawn, and destroy stops the timer and clears the views. The context must be an Activity,
 * because ticks are posted through runOnUiThread. A pulse animation and a pair of chained scale
 * listeners animate the indicator image.
 */
package com.dravavik.bledemo.heart.newheart.heartlive;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.bledemo.presenterinterface.bandconnection.BandConnectionStatusImpl;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;

import java.util.Timer;
import java.util.TimerTask;

public class HeartBeatV {

    Context context;
    private LineGraphView graph;
    LinearLayout bmplist;
    int count=0;
    /**
     * Starts at -1, so nothing is plotted until setHeartBit supplies a value above 5.
     */
    private int value = -1;
    private TextView upHtext;
    private ImageView img;
    private Timer timer;
    /**
     * Ticks in a row with an unchanged value, compared against nextValue.
     */
    private int secount=0;
    private int nextValue;
    private MediaPlayer beat;
    /**
     * When a scale-down ends it starts a 0.2 scale-up over 400 ms; scaleUpListener then scales
     * back down over 100 ms, so once one of them is attached the pair loops.
     */
    private Animator.AnimatorListener scaleDownListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animator) {

        }

        @Override
        public void onAnimationEnd(Animator animator) {

            img.animate()
                    .scaleXBy(.2f)
                    .scaleYBy(.2f)
                    .setDuration(400)
                    .setListener(scaleUpListener);
        }

        @Override
        public void onAnimationCancel(Animator animator) {

        }

        @Override
        public void onAnimationRepeat(Animator animator) {

        }
    };
    private Animator.AnimatorListener scaleUpListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animator) {

        }

        @Override
        public void onAnimationEnd(Animator animator) {

            img.animate()
                    .scaleXBy(-.2f)
                    .scaleYBy(-.2f)
                    .setDuration(100)
                    .setListener(scaleDownListener);
        }

        @Override
        public void onAnimationCancel(Animator animator) {

        }

        @Override
        public void onAnimationRepeat(Animator animator) {

        }
    };


    public HeartBeatV(Context context, View view) {
        this.context = context;
        graph = (LineGraphView) view.findViewById(R.id.graph_live);
        bmplist = (LinearLayout) view.findViewById(R.id.bmplist);
        img = (ImageView) view.findViewById(R.id.indicator_);
        upHtext = (TextView) view.findViewById(R.id.upHtext);
        destroy();
    }

    /**
     * The null check stops repeated calls from starting a second timer. The TimerTask runs on a
     * background thread, so all view work is posted to the UI thread.
     */
    public void startAnimation() {
        if (timer == null) {
            timer = new Timer();
            timer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    ((Activity) (context)).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MyLogger.println("HeartBeatV.run check value >>>>>>>>>>>>>>.");
                            BandConnectionStatusImpl.getLiveDataIdo();
                            // a labelled point is added after the value stayed unchanged for 8 ticks
                            if (value > 5) {
                                if (value == nextValue) {
                                    // After a change the counter runs 0 to 8 over the following
                                    // ticks, so the first label appears on the tenth tick (about
                                    // one second). Each later label follows 9 ticks apart while
                                    // the value holds.
                                    if (secount == 8) {
                                        setdata(value, true);
                                        secount = 0;
                                    } else {
                                        setdata(value, false);
                                        secount++;
                                    }
                                } else {
                                    // A changed value is still plotted, but the steady count
                                    // starts again from the new value.
                                    setdata(value, false);
                                    nextValue = value;
                                    secount = 0;
                                }
                            }
                        }
                    });
                }
            }, 0, 100);
        }
    }

    public void setHeartBit(int value) {
        MyLogger.println("DashBoardHeartFragment.onDataChange check heart  value " + value);
        this.value = value;
    }

    public void pumpHeart() {
        img.startAnimation(AnimationUtils.loadAnimation(context, R.anim.pulse));
    }

    /**
     * isRandom selects a labelled point. The chip list is trimmed from the front whenever it holds
     * more than 3 children, so at most 4 chips remain after an add. The trim happens even when
     * value is not positive, and then no chip is added.
     */
    public void setdata(int value, boolean isRandom) {
        if (count == 10) {
            count = 0;
        }
        // count cycles from 1 to 10 and is not read anywhere else here.
        count++;
        bmplist.getChildCount();
        if (isRandom) {
            TextView tv_custom = (TextView) bmplist.getChildAt(0);
            if (bmplist.getChildCount() > 3) {
                tv_custom.setVisibility(View.GONE);
                bmplist.removeViewAt(0);
            }
            tv_custom = new TextView(context);
            tv_custom.setTextColor(Color.parseColor("#d3cece"));
            tv_custom.setTypeface(Typeface.DEFAULT_BOLD);
            tv_custom.setGravity(4);

            MyLogger.println("HeartBeatV.setdata data random " + value);
            if (value > 0) {
                upHtext.setText(String.valueOf(value));
                tv_custom.setText("  " + String.valueOf(value) + "  ");
                graph.plotProcedure(value, true);
                bmplist.addView(tv_custom);
            }
        } else {
            graph.plotProcedure(value, false);
        }
    }

    /**
     * Cleanup happens only while a timer is running. After cancelling, a 0 is plotted as an
     * unlabelled point, then the graph, the chips and the heading text are cleared. The
     * constructor's call finds no timer and does nothing.
     */
    public void destroy() {
        if (timer != null) {
            timer.cancel();
            timer = null;
            value = 0;
            setdata(value, false);
            if (graph != null) {
                graph.invalidateview();
            }
            if (bmplist != null) {
                bmplist.removeAllViews();
            }
            if (upHtext != null) {
                upHtext.setText("");
            }
        }
    }

}
