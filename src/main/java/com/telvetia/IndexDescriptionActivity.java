/*
 * Shows five collapsible description sections, each a tappable header text view paired with a
 * content layout, and makes them behave as an accordion. onCreate sets the orientation, applies
 * the theme, inflates the layout and looks up every header and panel. It then opens the section
 * named by the "whichOpen" intent extra, and only after that wires the click listeners. All five
 * open methods share one rule: tapping the header of the visible panel collapses all five, and
 * tapping any other header shows that panel and hides the other four. Both the layout's back view
 * and the action bar back callback finish the activity.
 */
package com.telvetia;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravavik.bledemo.dravavik.ActionBarClicks;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.bledemo.dravavik.ShadowActionbarCoins;
import com.dravavik.bledemo.utils.Util;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;

public class IndexDescriptionActivity extends AppCompatActivity implements ActionBarClicks {
    /**
     * Header views the user taps; each one toggles the panel field with the same prefix below.
     */
    TextView hrv,fatigue,load,fitness,cardia;

    LinearLayout hrvdata,fatiguedata,loaddata,fitnessdata,cardiadata;
    ImageView back;

    /**
     * Section key read from the launching intent; it is null when the extra is absent.
     */
    String clickname;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Orientation is requested first, ahead of super.onCreate and before any layout is
        // inflated.
        setOrientation(this);
        super.onCreate(savedInstanceState);
        // The theme is applied before setContentView because a theme change only reaches views
        // inflated after it.
        Util.onActivityCreateSetTheme(this, this);
        setContentView(R.layout.activity_index_description);
        // The returned object is not kept in a field; only the construction is needed here.
        new ShadowActionbarCoins(this,this,"Index Description",false,false,3);
        hrv=findViewById(R.id.hrv);
        fatigue=findViewById(R.id.fatigue);
        // If this id is not in the inflated layout, findViewById returns null and the
        // setOnClickListener call on load below throws a NullPointerException.
        load=findViewById(mig.mebase.handler.R.id.load);
        fitness=findViewById(R.id.fitness);
        cardia=findViewById(R.id.cardia);

        hrvdata=findViewById(R.id.hrvdata);
        fatiguedata=findViewById(R.id.fatiguedata);
        loaddata=findViewById(R.id.loaddata);
        fitnessdata=findViewById(R.id.fitnessdata);
        cardiadata=findViewById(R.id.cardiadata);


        Intent i=getIntent();
        // getStringExtra returns null when the launching intent carried no "whichOpen" extra;
        // openfirst handles that case.
        clickname=i.getStringExtra("whichOpen");
        // This must run after all five panel fields are assigned, because every open method reads
        // or writes each of them. For example, the extra "fatigue" leaves fatiguedata shown and
        // the other four hidden.
        openfirst();

        hrv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               openHrv();
            }
        });

        fatigue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openfatigue();
            }
        });

        load.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openloadv();
            }
        });

        fitness.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openfitness();
            }
        });

        cardia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openCardia();
            }
        });


        // finish closes this screen, and the previous activity on the back stack returns to the
        // front.
        back=findViewById(mig.mebase.handler.R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
    /**
     * Locks portrait only when SDK_INT is below 26. On 26 and above the call is skipped and the
     * activity keeps whatever orientation it otherwise gets. The log line appends the SDK level to
     * a fixed message. The method is public and static, so any Activity can pass itself in.
     */
    public static void setOrientation(Activity activity) {
        MyLogger.println("Only fullscreen opaque activities can request orientation" + Build.VERSION.SDK_INT);
        if (Build.VERSION.SDK_INT < 26) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }
    private void openfirst(){
        // No section requested: leave all collapsed
        if (clickname == null) {
            return;
        }
        // A switch on a null String throws a NullPointerException, which is why the null return
        // comes first. Keys are case-sensitive, and the cardiac section's key is "cardiac", not
        // "cardia". Any other value matches no case and leaves the panels as the layout inflated
        // them.
        switch (clickname){
            case "hrv":
                openHrv();
                break;
            case "fatigue":
                openfatigue();
               break;
            case "load":
                openloadv();
                break;

            case "fitness":
                openfitness();
                break;
            case "cardiac":
                openCardia();
                break;
        }
    }
    /**
     * If hrvdata is already visible, all five panels are hidden. Otherwise hrvdata is shown and
     * the other four are set to GONE, so after any call at most one panel is visible. For example,
     * with fatiguedata open, tapping hrv hides fatiguedata and shows hrvdata, and tapping hrv
     * again hides everything. GONE rather than INVISIBLE means hidden panels take no space.
     */
    private void openHrv(){
        if(hrvdata.getVisibility()==View.VISIBLE){
            hrvdata.setVisibility(View.GONE);
            fatiguedata.setVisibility(View.GONE);
            loaddata.setVisibility(View.GONE);
            fitnessdata.setVisibility(View.GONE);
            cardiadata.setVisibility(View.GONE);
        } else  {
            hrvdata.setVisibility(View.VISIBLE);
            fatiguedata.setVisibility(View.GONE);
            loaddata.setVisibility(View.GONE);
            fitnessdata.setVisibility(View.GONE);
            cardiadata.setVisibility(View.GONE);
        }
    }
    /**
     * Same toggle as openHrv, with fatiguedata as the panel that opens or collapses everything.
     */
    private void openfatigue(){
        if (fatiguedata.getVisibility() == View.VISIBLE) {
            hrvdata.setVisibility(View.GONE);
            fatiguedata.setVisibility(View.GONE);
            loaddata.setVisibility(View.GONE);
            fitnessdata.setVisibility(View.GONE);
            cardiadata.setVisibility(View.GONE);
        } else  {
            hrvdata.setVisibility(View.GONE);
            fatiguedata.setVisibility(View.VISIBLE);
            loaddata.setVisibility(View.GONE);
            fitnessdata.setVisibility(View.GONE);
            cardiadata.setVisibility(View.GONE);
        }
    }

    /**
     * Same toggle with loaddata as the target panel; it is reached from the "load" key or the load
     * header.
     */
    private void openloadv(){
        if(loaddata.getVisibility()==View.VISIBLE){
            hrvdata.setVisibility(View.GONE);
            fatiguedata.setVisibility(View.GONE);
            loaddata.setVisibility(View.GONE);
            fitnessdata.setVisibility(View.GONE);
            cardiadata.setVisibility(View.GONE);
        } else  {
            hrvdata.setVisibility(View.GONE);
            fatiguedata.setVisibility(View.GONE);
            loaddata.setVisibility(View.VISIBLE);
            fitnessdata.setVisibility(View.GONE);
            cardiadata.setVisibility(View.GONE);
        }
    }

    /**
     * Same toggle with fitnessdata as the target panel.
     */
    private void openfitness(){
        if(fitnessdata.getVisibility()==View.VISIBLE){
            hrvdata.setVisibility(View.GONE);
            fatiguedata.setVisibility(View.GONE);
            loaddata.setVisibility(View.GONE);
            fitnessdata.setVisibility(View.GONE);
            cardiadata.setVisibility(View.GONE);
        } else  {
            hrvdata.setVisibility(View.GONE);
            fatiguedata.setVisibility(View.GONE);
            loaddata.setVisibility(View.GONE);
            fitnessdata.setVisibility(View.VISIBLE);
            cardiadata.setVisibility(View.GONE);
        }
    }
    /**
     * Same toggle with cardiadata as the target panel; it is reached from the "cardiac" intent key
     * or the cardia header.
     */
    private void openCardia(){
        if(cardiadata.getVisibility()==View.VISIBLE){
            hrvdata.setVisibility(View.GONE);
            fatiguedata.setVisibility(View.GONE);
            loaddata.setVisibility(View.GONE);
            fitnessdata.setVisibility(View.GONE);
            cardiadata.setVisibility(View.GONE);
        } else  {
            hrvdata.setVisibility(View.GONE);
            fatiguedata.setVisibility(View.GONE);
            loaddata.setVisibility(View.GONE);
            fitnessdata.setVisibility(View.GONE);
            cardiadata.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Left empty, so this action bar event has no effect on this screen.
     */
    @Override
    public void onBackHeadClick() {

    }

    /**
     * Ends the screen, just like the layout's own back view.
     */
    @Override
    public void onBackClick() {
    finish();
    }

    @Override
    public void onTurbleshootClick() {

    }

    @Override
    public void onCrossIconClick() {

    }

    @Override
    public void onFilterClick() {

    }

    @Override
    public void onPremiumClick() {

    }

    /**
     * This and the other empty callbacks exist only because the interface requires them; each one
     * ignores its event.
     */
    @Override
    public void onSearchClick() {

    }
}
