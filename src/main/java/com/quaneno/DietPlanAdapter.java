/*
 * Shows a list of diet plans as cards and sends each tap on a card or its follow button to the
 * right action. onBindViewHolder fills each card with the plan's name, heading, styled note and
 * tip text, follow label and new badge. Tapping a card opens a week, day or days screen, chosen by
 * plan type, but only when the plan is purchased or the Food premium feature is unlocked;
 * otherwise it opens the purchase screen. Tapping follow records the row in followModel/followPos
 * and sends a request through VolleyClient. The reply arrives in onServerResponseSuccess, which
 * replaces that row and refreshes the diet plan and favourites screens if they are open.
 */
package com.quaneno;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.inapp.GetPremiumStar;
import com.inapp.PurchaseHandler;
import com.dravavik.bledemo.dravavik.AppConstants;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.bledemo.mevolife.IResponseUpdater;
import com.dravavik.userlogin.VolleyClient;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;
import com.squareup.picasso.Picasso;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class DietPlanAdapter extends RecyclerView.Adapter<DietPlanAdapter.MyViewHolder> implements IResponseUpdater {
    Context mContext;
    /**
     * Backing list, held by reference from the caller and changed in place when a follow reply
     * replaces one of its items.
     */
    ArrayList<DietPlanModel> dummyDirtPlanModelArrayList;
    /**
     * Set by each follow click and read when the reply arrives, so only the most recent click's
     * row is known to onServerResponseSuccess.
     */
    DietPlanModel followModel;
    int followPos;
    VolleyClient client;
    Gson gson;
    /**
     * from decides whether the follow button is shown; binding rewrites "favourite" to
     * "dietplans", and that change lasts for every later bind.
     */
    String type, from;
    /**
     * Used for the premium lock checks during binding and in both card click handlers;
     * refreshOnPurchase replaces it.
     */
    PurchaseHandler purchaseHandler;
    DietPlanFragment dietPlanFragment;
    public DietPlanAdapter(Context mContext, ArrayList<DietPlanModel> askAnExpertModelArrayList, String type, String from, DietPlanFragment dietPlanFragment) {

        this.dummyDirtPlanModelArrayList = askAnExpertModelArrayList;
        this.mContext = mContext;
        // The adapter passes itself as the IResponseUpdater, so replies to its requests come back
        // to onServerResponseSuccess or onServerResponseError.
        client = new VolleyClient(mContext, this);
        gson = new Gson();
        this.type = type;
        this.from = from;
        purchaseHandler = new PurchaseHandler(mContext, PurchaseHandler.PremiumFeature.Food);
        this.dietPlanFragment = dietPlanFragment;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvPlanName, tvHeading, tvDietExplanation, tvNew, tvFree;
        public TextView tvDietFollow;

        public LinearLayout cvDiet, cvDiet_id;
        public ImageView ivPlan;
        public ImageView lock1;

        public MyViewHolder(View view) {
            super(view);
            tvPlanName = (TextView) view.findViewById(R.id.tvPlanName);
            tvHeading = (TextView) view.findViewById(R.id.tvHeading);
            tvDietExplanation = (TextView) view.findViewById(R.id.tvDietExplanation);
            tvDietFollow = (TextView) view.findViewById(R.id.tvDietFollow);
            cvDiet = (LinearLayout) view.findViewById(R.id.cvDiet);
            cvDiet_id = (LinearLayout) view.findViewById(R.id.cvDiet_id);
            ivPlan = (ImageView) view.findViewById(R.id.ivPlan);
            lock1 = (ImageView) view.findViewById(R.id.iv_recipe_lock1);
            tvFree = (TextView) view.findViewById(R.id.tvFree);
            tvNew = (TextView) view.findViewById(R.id.tvNew);
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_dietplan, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final DietPlanModel dietPlanModel = dummyDirtPlanModelArrayList.get(position);
        if (dietPlanModel != null) {
            holder.tvPlanName.setText(dietPlanModel.getPlanName());
            holder.tvHeading.setText(dietPlanModel.getHeading());
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            // getNotes() and getTips() are called with equals directly, so the model must return
            // non-null strings; an empty string leaves its section out entirely.
            if (!dietPlanModel.getNotes().equals("")) {
                SpannableString n = new SpannableString("Note: ");
                // Span 0 to 6 covers exactly the six characters of "Note: ", so only the label is
                // grey and the note text keeps the default color.
                n.setSpan(new ForegroundColorSpan(Color.GRAY), 0, 6, 0);
                ssb.append(n);
                ssb.append(dietPlanModel.getNotes());
                ssb.append("\n");
                // Two newlines leave a blank line between the note and any tip that follows.
                ssb.append("\n");
            }
            if (!dietPlanModel.getTips().equals("")) {
                SpannableString t = new SpannableString("Tip: ");
                // Span 0 to 5 covers the five characters of "Tip: ".
                t.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.followmealplan)), 0, 5, 0);
                ssb.append(t);
                ssb.append(dietPlanModel.getTips());
            }
            holder.tvDietExplanation.setText(ssb);
            // The label shows the action a tap will perform: a followed plan reads UNFOLLOW, and
            // the click handler sends "U" for it.
            if (dietPlanModel.getFollowStatus()) {
                holder.tvDietFollow.setTextColor(ContextCompat.getColor(mContext, R.color.deep_white));
                holder.tvDietFollow.setText("UNFOLLOW");
            } else {
                holder.tvDietFollow.setText("FOLLOW");
                holder.tvDietFollow.setTextColor(ContextCompat.getColor(mContext, R.color.deep_white));
            }
            try {
                MyLogger.println("check>>>mydoet1>>" + from + ">>>>>>" + dietPlanModel.getPurchaseStatus() + "=====" + purchaseHandler.isFeatureUnlocked());
                if (!dietPlanModel.getPurchaseStatus() && !purchaseHandler.isFeatureUnlocked()) {
                    holder.lock1.setVisibility(View.GONE);
                } else {
                    holder.lock1.setVisibility(View.GONE);
                }
            } catch (Exception e) {
            }
            if (dietPlanModel.getPurchaseStatus()) {
                holder.tvFree.setVisibility(View.GONE);
            } else {
                holder.tvFree.setVisibility(View.GONE);
            }

            // The new flag is a string that must equal "true" exactly; any other value, including
            // "TRUE", hides the badge.
            if (dietPlanModel.getIsNew().equals("true")) {
                holder.tvNew.setVisibility(View.VISIBLE);
            } else {
                holder.tvNew.setVisibility(View.GONE);
            }

            MyLogger.println("check>>>mydoet>>>" + from);
            // Rows opened from favourites are handled like the main diet plans list, so they keep
            // a visible follow button.
            if (from.equalsIgnoreCase("favourite"))
                from = "dietplans";
            // INVISIBLE hides the button but keeps its space, so card layouts stay aligned across
            // sources.
            if (!from.equals("dietplans")) {
                holder.tvDietFollow.setVisibility(View.INVISIBLE);
            }
            holder.tvDietFollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tapped model and position are captured before the request so the reply
                    // handler knows which row to overwrite.
                    followModel = dietPlanModel;
                    followPos = position;
                    if (dietPlanModel.getFollowStatus()) {
                        // Status "U" unfollows and "F" follows, matching the label set during
                        // binding.
                        fetchData(Integer.valueOf(dietPlanModel.getId()), "U");

                    } else {
                        fetchData(Integer.valueOf(dietPlanModel.getId()), "F");
                    }
                }
            });

            holder.cvDiet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    Intent intent;
                    MyLogger.println("check>>dietplan>>>>>" + dietPlanModel.getPlanType());

                    // Routing by plan type: "week" opens WeekActivity with the whole model, "day"
                    // opens DietPlanDetailActivity with the id as a string plus the name, and any
                    // other value opens DietPlanDaysActivity with the whole model.
                    if (dietPlanModel.getPlanType().equals("week")) {
                        intent = new Intent(mContext, WeekActivity.class);
                        intent.putExtra("Diet", dietPlanModel);
                    } else {
                        if (dietPlanModel.getPlanType().equals("day")) {
                            intent = new Intent();
                            intent.setClass(mContext, DietPlanDetailActivity.class);
                            intent.putExtra("WeekId", String.valueOf(dietPlanModel.getId()));
                            intent.putExtra("type", "day");
                            intent.putExtra("dietname", dietPlanModel.getPlanName());
                        } else {
                            intent = new Intent(mContext, DietPlanDaysActivity.class);
                            intent.putExtra("Diet", dietPlanModel);
                        }
                    }
                    // The intent is built first but used only when the plan is purchased or the
                    // feature is unlocked; otherwise the purchase screen is shown instead.
                    if (!dietPlanModel.getPurchaseStatus() && !purchaseHandler.isFeatureUnlocked()) {
                        showPurchasePage();
                    } else {
                        MyLogger.println("<<<<< premium 2222 : ");
                        // Started through the fragment so that request code 500 returns to the
                        // fragment's onActivityResult rather than the activity's.
                        dietPlanFragment.startActivityForResult(intent, 500);
                    }

                }
            });
            // The second clickable area behaves exactly like cvDiet: same routing, same premium
            // check and same request code.
            holder.cvDiet_id.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent;
                    MyLogger.println("check>>dietplan>>>>>" + dietPlanModel.getPlanType());

                    if (dietPlanModel.getPlanType().equals("week")) {
                        intent = new Intent(mContext, WeekActivity.class);
                        intent.putExtra("Diet", dietPlanModel);
                    } else {
                        if (dietPlanModel.getPlanType().equals("day")) {
                            intent = new Intent();
                            intent.setClass(mContext, DietPlanDetailActivity.class);
                            intent.putExtra("WeekId", String.valueOf(dietPlanModel.getId()));
                            intent.putExtra("type", "day");
                            intent.putExtra("dietname", dietPlanModel.getPlanName());
                        } else {
                            intent = new Intent(mContext, DietPlanDaysActivity.class);
                            intent.putExtra("Diet", dietPlanModel);
                        }
                    }
                    if (!dietPlanModel.getPurchaseStatus() && !purchaseHandler.isFeatureUnlocked()) {
                        showPurchasePage();
                    } else {
                        MyLogger.println("<<<<< premium 2222 : ");
                        dietPlanFragment.startActivityForResult(intent, 500);
                    }
                }
            });

            // The default food drawable shows while the image loads.
            Picasso.with(mContext)
                    .load(dietPlanModel.getImage())
                    .placeholder(R.drawable.default_food)
                    .into(holder.ivPlan);


        }
    }

    protected void fetchData(int id, String status) {
        if (client != null) {
            // Nothing is sent if client is null; the "Follow" tag is what onServerResponseSuccess
            // matches to recognise this reply, and a waiting prompt is shown during the request.
            client.makeRequest("http://api.example/api/v3.0/updateDietFollowStatus", getRequestParam(id, status), "Follow", true, VolleyClient.PromptTypes.CircleWithWait, AppConstants.LABEL_LOADING);
        }
    }

    public void showPurchasePage() {
        Intent intent = new Intent(mContext, GetPremiumStar.class);
        // mContext is cast to Activity, so the adapter must be built with an Activity context;
        // request code 100 returns to that activity.
        intent.putExtra("receipePurchase_module", "17");
        ((Activity) mContext).startActivityForResult(intent, 100);
    }

    @Override
    public int getItemCount() {
        return dummyDirtPlanModelArrayList.size();
    }

    @Override
    public void onServerResponseSuccess(String subURL, String jsonString) throws Exception {
        MyLogger.println("check<<<All<Adapter<<<" + subURL + "======" + jsonString);
        if (subURL.equalsIgnoreCase("Follow")) {
            if (jsonString != null) {
                Type token = new TypeToken<FollowResponse>() {
                }.getType();
                FollowResponse followResponse = gson.fromJson(jsonString, token);
                dummyDirtPlanModelArrayList.set(followPos, followResponse.getData());
                this.notifyDataSetChanged();
                // These static instances are null when their screens are not open, so each refresh
                // is skipped in that case.
                if(DietPlanActivity.getInstance()!=null){
                    DietPlanActivity.getInstance().refreshDietPlans();
                }
                MyLogger.println("favourite>>>>>>>>"+from+"===="+type);

                if(FavouritesActvityNew.getInstance() != null){
                    FavouritesActvityNew.getInstance().refreshfavouritePlans();
                }

            }
        }
    }

    @Override
    public void onServerResponseError(String subURL, String error) {
        MyLogger.println("check<<<All<Adapter<<onServerResponseError<" + subURL + "======" + error);

    }

    private String getRequestParam(int id, String status) {
        // Builds a body such as {"dietId":12,"status":"F"}; if put throws, the exception is
        // printed and whatever was already added is still returned.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("dietId", id);
            jsonObject.put("status", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * Swaps in a new purchase handler and rebinds all rows, so the lock checks in onBindViewHolder
     * and the card click handlers all use the new handler.
     */
    public void refreshOnPurchase() {
        purchaseHandler = new PurchaseHandler(mContext, PurchaseHandler.PremiumFeature.Food);
        notifyDataSetChanged();
    }
}
