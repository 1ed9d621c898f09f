/*
 * Shows a two-row device screen: a list whose first row is one device with its image and last-sync
 * time, and whose second row is a footer button driven by flags in FitSharedPrefreces. The context
 * saved in onAttach feeds the preference wrappers built in onCreate, and the adapter reads them
 * later while binding. Tapping the device row starts PreviewBandStepsSetting for result 201, and
 * an OK result is posted on EventBus. Tapping the footer clears the no-device flags, opens
 * NewBandDevices and finishes the host activity.
 */
package com.dravavik.bledemo.dravavik;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.com.android.eventpackage.SetFragmentPager;
import com.dravavik.userlogin.devices.NewBandDevices;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;

import dmax.dialog.SpotsDialog;

import org.greenrobot.eventbus.EventBus;

public class DeviceFragment extends Fragment {

    private AppPreference appPreference;
    SpotsDialog progressdialog;
    private AppSharedData appSharedData;
    private Context mContext;
    /**
     * Read by the footer binding and written by its click handler; it is created in onCreate, so
     * it is null before then.
     */
    FitSharedPrefreces fitSharedData;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onCreate and onCreateView run after onAttach, so mContext is set by the time they build
        // the preference wrappers and the layout manager from it.
        this.mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // AppPreference comes from a getInstance factory given the activity, while the other two
        // wrappers are built fresh from the attached context; every FitSharedPrefreces instance
        // opens the same MyPrefs file.
        appPreference = AppPreference.getInstance(getActivity());
        appSharedData = new AppSharedData(mContext);
        fitSharedData = new FitSharedPrefreces(mContext);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager adds the returned view to
        // the container itself.
        View inflate = inflater.inflate(R.layout.band_device, container, false);
        RecyclerView rvDevice = inflate.findViewById(R.id.rvDevice);
        rvDevice.setLayoutManager(new LinearLayoutManager(mContext));
        rvDevice.setItemAnimator(new DefaultItemAnimator());
        // The adapter is constructed here, while the fragment is attached, which the
        // getResources() call in its arrdevice initializer needs.
        rvDevice.setAdapter(new DeviceAdapter());
        return inflate;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101) {

            if (resultCode == Activity.RESULT_OK) {
                data.getIntExtra("alarmId", -1);
                return;
            }
        }

        // Code 201 is the one the device row launches PreviewBandStepsSetting with. Only an OK
        // result posts a SetFragmentPager event, with index 0 and the name MainWristFragment, on
        // the default EventBus for its subscribers to act on.
        if (requestCode == 201) {
            if (resultCode == Activity.RESULT_OK) {
                EventBus.getDefault().post(new SetFragmentPager(0,"MainWristFragment"));
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Only logs on each start; no connection work happens here.
        MyLogger.println("<<<checking DeviceCallBack MainWristActivity onConnected ");
    }




    @Override
    public void onStop() {
        super.onStop();
    }


    /**
     * Builds the dialog but does not show it, so the caller must call show(). Back and taps
     * outside both dismiss it. The parameter mContext shadows the field, so the dialog uses
     * whatever context the caller passes.
     */
    public SpotsDialog startProgressDialog(Context mContext, String message) {
        SpotsDialog pd = new SpotsDialog(mContext, message);
        pd.setCancelable(true);
        pd.setCanceledOnTouchOutside(true);
        return pd;
    }


    /**
     * Fixed two-row adapter with no backing list: position 0 is the device row bound from
     * arrdevice and arr2device, and position 1 is the footer. As an inner class it reads the
     * fragment's mContext and fitSharedData and calls the fragment's startActivityForResult and
     * startActivity.
     */
    class DeviceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Parallel arrays indexed by adapter position; each holds one entry, which only position 0
         * uses. getResources() runs when the adapter is constructed, so construction must happen
         * while the fragment is attached.
         */
        private String[] arrdevice = {getResources().getString(R.string.evnomex_mobiletrack)};
        private int[] arr2device = {R.drawable.evnomex_accelerometer_dashboard};
        private static final int TYPE_HEAD = 0;
        private static final int TYPE_ITEM = 1;
        private static final int TYPE_FOOTER = 2;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // getItemViewType yields only TYPE_ITEM or TYPE_FOOTER, so one of these two branches
            // always applies.
            if (viewType == TYPE_ITEM) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_device, parent, false);
                return new ViewHolderItem(view);
            } else if (viewType == TYPE_FOOTER) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.device_footer, parent, false);
                return new ViewHolderFooter(view);
            }
            return null;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            if (holder instanceof ViewHolderItem) {
                ViewHolderItem viewHolderItem = (ViewHolderItem) holder;
                // position is 0 here because position 1 is the footer, so both array lookups stay
                // in bounds.
                viewHolderItem.tvItemName.setText(arrdevice[position]);
                // The sync time is read from AppSharedData on each bind, so the text refreshes
                // whenever the row is rebound.
                viewHolderItem.tvItemSubText.setText("Last Synced: " + appSharedData.getAcceloMeterUpdatedTime());
                // The position is stored as a tag so the click listener can tell which row was
                // tapped.
                viewHolderItem.clDeviceItem.setTag(position);
                viewHolderItem.ivItem.setImageResource(arr2device[position]);
                viewHolderItem.clDeviceItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only tag 0 opens PreviewBandStepsSetting. The fragment's own
                        // startActivityForResult routes the result back to this fragment, where
                        // request code 201 is matched in onActivityResult.
                        int tag = (int) view.getTag();
                        if (tag == 0) {
                            Intent intent = new Intent(mContext, PreviewBandStepsSetting.class);
                            startActivityForResult(intent, 201);
                        }
                    }
                });


            } else if (holder instanceof ViewHolderFooter) {
                // The footer button is shown only when one of the two direct no-device flags is
                // set; otherwise GONE removes it from the layout.
                if(fitSharedData.isAllowDontHaveDeviceDirect()|| fitSharedData.isAllowDontHaveDeviceDirectForGoogle()) {
                    ((ViewHolderFooter) holder).tvUnpair.setVisibility(View.VISIBLE);

                }else{
                    ((ViewHolderFooter) holder).tvUnpair.setVisibility(View.GONE);
                }


                // Example: the band is not marked connected and getGoogle_login is true, so the
                // label becomes SET UP DEVICE. When the condition is false, the label is left as
                // it was.
                if(!fitSharedData.isMevoBandConnected() && (fitSharedData.isDontHaveDevice()|| fitSharedData.getGoogle_login())){
                    ((ViewHolderFooter) holder).tvUnpair.setText("SET UP DEVICE");

                }

                ((ViewHolderFooter) holder).tvUnpair.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The four flags are cleared before launching, so when this screen is
                        // rebuilt, both footer conditions above read false and the button is
                        // hidden.
                        fitSharedData.setAllowDontHaveDeviceDirect(false);
                        fitSharedData.setAllowDontHaveDeviceDirectForGoogle(false);
                        fitSharedData.setGoogle_login(false);
                        fitSharedData.setDontHaveDevice(false);

                        // Passes the extra fromdevice=Dontdevice to NewBandDevices; finish() then
                        // closes the host activity so Back does not return to it.
                        Intent intent = new Intent(getActivity(), NewBandDevices.class);
                        intent.putExtra("fromdevice", "Dontdevice");
                        startActivity(intent);
                        getActivity().finish();
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // Always two rows, the device row at 0 and the footer at 1, matching getItemViewType.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            // Example: position 0 gives TYPE_ITEM and position 1 gives TYPE_FOOTER.
            if (position == 1) {
                return TYPE_FOOTER;
            }
            return TYPE_ITEM;
        }

        /**
         * Holds the views of item_device; clDeviceItem is the clickable row root that carries the
         * position tag.
         */
        public class ViewHolderItem extends RecyclerView.ViewHolder {
            ImageView ivItem;
            TextView tvItemName;
            TextView tvItemSubText;
            ConstraintLayout clDeviceItem;

            public ViewHolderItem(View view) {
                super(view);
                ivItem = view.findViewById(R.id.ivItem);
                tvItemName = view.findViewById(R.id.tvItemName);
                tvItemSubText = view.findViewById(R.id.tvItemSubText);
                clDeviceItem = view.findViewById(R.id.clDeviceItem);
            }
        }

        public class ViewHolderHeader extends RecyclerView.ViewHolder {
            ImageView ivBand;
            TextView tvBandName, tvUpdate, tvConnected, tvBattery, tvUnpair;
            ConstraintLayout clHeader;
            View viewBattery;

            public ViewHolderHeader(View view) {
                super(view);
                ivBand = view.findViewById(R.id.ivBand);
                tvBandName = view.findViewById(R.id.tvBandName);
                tvUpdate = view.findViewById(R.id.tvUpdate);
                tvConnected = view.findViewById(R.id.tvConnected);
                clHeader = view.findViewById(R.id.clHeader);
                viewBattery = view.findViewById(R.id.viewBattery);
                tvBattery = view.findViewById(R.id.tvBattery);
                tvUnpair = view.findViewById(R.id.tvUnpair);
            }
        }

        /**
         * Holds only the footer button, whose visibility, label and click handler are set in
         * onBindViewHolder.
         */
        public class ViewHolderFooter extends RecyclerView.ViewHolder {
            TextView tvUnpair;

            public ViewHolderFooter(View view) {
                super(view);
                tvUnpair = view.findViewById(R.id.tvUnpair);

            }
        }


    }
}
