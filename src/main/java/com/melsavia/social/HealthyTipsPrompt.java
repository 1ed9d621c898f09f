/*
 * Shows a two-option prompt over a list item and returns the chosen option, with the item's
 * position, to the calling activity. The "from" extra relabels the two options before any tap, and
 * the "position" extra is read back on tap. The favorite row returns RESULT_OK and the share row
 * returns RESULT_CANCELED, so the caller tells the options apart by result code alone.
 */
package com.melsavia.social;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsavia.bledemo.R;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.bledemo.dravavik.Utils;

public class HealthyTipsPrompt extends Activity {

    RelativeLayout favorite, share;
    TextView first, second;
    int pos = -1;
    String from = "", posi = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tips_share_prompt);
        Utils.setstatusBarColor(R.color.recipes_header_status, this);
        initView();
    }
    private void initView() {
        favorite = (RelativeLayout) findViewById(R.id.rl_favorite);
        share = (RelativeLayout) findViewById(R.id.rl_share);
        first = (TextView) findViewById(R.id.tv_first);
        second = (TextView) findViewById(R.id.tv_second);
        try {
            from = getIntent().getStringExtra("from");
            MyLogger.println("check<<<<<<<<1<<" + from + "======" + posi);
            // Any "from" other than "Community" or "myStuff" keeps the layout's default labels. If
            // the extra is missing, the call throws, and the catch below keeps them too.
            if (from.equalsIgnoreCase("Community")) {
                first.setText(getResources().getString(mig.mebase.handler.R.string.edit));
                second.setText(getResources().getString(mig.mebase.handler.R.string.delete));

                String addon = getIntent().getExtras().getString("addon", "");
                MyLogger.println("check<<<<<<<<1<<" + from + "======" + addon);
                // A "recipe" addon hides only the first label's text. The favorite row stays
                // clickable.
                if(addon.equalsIgnoreCase("recipe")){
                    first.setVisibility(View.GONE);
                }

            } else if (from.equalsIgnoreCase("myStuff")) {
                first.setText(getResources().getString(mig.mebase.handler.R.string.delete));
            }
        } catch (Exception e) {
            // Listeners are still attached after this catch, so the prompt stays usable with
            // default labels.
            MyLogger.println("Exception here ==");
        }
        favorite.setOnClickListener(mClick);
        share.setOnClickListener(mClick);
    }

    View.OnClickListener mClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == favorite.getId()) {
                posi = getIntent().getStringExtra("position");
                // "position" must be decimal text, for example "3" becomes 3. Otherwise parseInt
                // throws here and nothing catches it.
                pos = Integer.parseInt(posi);

                Intent in = new Intent();
                in.putExtra("position", pos);
                setResult(Activity.RESULT_OK, in);
                finish();

            } else if (id == share.getId()) {
                posi = getIntent().getStringExtra("position");
                pos = Integer.parseInt(posi);
                MyLogger.println("<<<< tip position to share is : " + pos);

                Intent in = new Intent();
                in.putExtra("position", pos);
                // RESULT_CANCELED carries the position here as well, so the caller must read the
                // extra even on this code.
                setResult(Activity.RESULT_CANCELED, in);
                finish();
            }

        }
    };


}
