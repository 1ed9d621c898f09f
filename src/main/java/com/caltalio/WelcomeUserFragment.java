/*
 * Serves as the first setup page: it greets the signed-in user by name and offers Next or Skip.
 * Next, and OK in the skip dialog, move the host WelcomeBandSetUp pager to page 1 through its
 * static instance, so both need that activity alive. Cancel in the skip dialog ends setup. When
 * the fragment was opened with "Banddevice", Cancel first opens MainWristActivity behind a timed
 * progress dialog. The source value travels in the fragment arguments, and the context is held
 * weakly from onAttach until onDestroy.
 */
package com.caltalio;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.dravavik.bledemo.dravavik.MainWristActivity;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.userlogin.UserDetailEntity;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;

import java.lang.ref.WeakReference;

public class WelcomeUserFragment extends Fragment {

   View view;
   TextView skip_all;
   WeakReference<Context> mcontext;
   /**
    * Overwritten by every getFragment call, so it refers to the most recently built page, not
    * necessarily the one on screen.
    */
   public static WelcomeUserFragment welcomeuserfrag;
   SweetAlertDialog progressdialog;
   ImageView use_next;
   String fromwhere;
   TextView welcome_name;

   /**
    * The source value goes into the arguments so it survives when the system recreates the
    * fragment; onCreateView reads it back.
    */
   public static WelcomeUserFragment getFragment( String fromwhere) {
       welcomeuserfrag = new WelcomeUserFragment();
       Bundle args = new Bundle();
       args.putString("from_where", fromwhere);
       welcomeuserfrag.setArguments(args);
       return welcomeuserfrag;
   }

   @Override
   public void onAttach(Context context) {
       super.onAttach(context);
       mcontext = new WeakReference<>(context);
   }

   @Override
   public void onCreate(@Nullable Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
   }

   @Nullable
   @Override
   public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
       // attachToRoot is false because the pager adds the returned view itself.
       view = inflater.inflate(R.layout.welcomeuserfrag,container,false);
       skip_all = view.findViewById(R.id.skip_all);
       use_next = view.findViewById(R.id.use_next);
       welcome_name = view.findViewById(R.id.welcome_name);
       skip_all.setOnClickListener(onClickListener);
       use_next.setOnClickListener(onClickListener);
       // Arguments are filled only by getFragment; a fragment built another way has none here.
       fromwhere = getArguments().getString("from_where");
       setUserName();
       return view;
   }

   private void setUserName()
   {
       // Reads the context stored in onAttach, so this works only while the fragment is attached;
       // any exception is logged in place of setting the name.
       try
       {
           welcome_name.setText("Welcome " +UserDetailEntity.getInstance(mcontext.get()).getName());
           MyLogger.println("NavigationFragment.onDone1----"+ UserDetailEntity.getInstance(mcontext.get()).getName());
       }catch (Exception e)
       {
           MyLogger.println("NavigationFragment.onDone3----"+ UserDetailEntity.getInstance(getActivity()).getPic_path());
       }
   }

   View.OnClickListener onClickListener = new View.OnClickListener() {
       @Override
       public void onClick(View view) {
           // Clicks are told apart by comparing the clicked view with the stored fields.
           if(view == skip_all)
           {
               onCreateDialog().show();
           }
           else if (view == use_next)
           {
               WelcomeBandSetUp.getInstance().pager.setCurrentItem(1);
           }
       }
   };

    /**
     * Returns the dialog without showing it; it cannot be cancelled by back press, so whoever
     * shows it must dismiss it.
     */
    public SweetAlertDialog startProgressDialog(Context context, String title)
    {
        SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
        dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        dialog.setTitleText(title);
        dialog.setCancelable(false);
        return dialog;
    }

    protected Dialog onCreateDialog()
    {
        // A new dialog is built on every Skip click.
        final Dialog dialog = new Dialog(getActivity());
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.skip_setup_dialog);
        dialog.setTitle("");

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);


        TextView okClick = dialog.findViewById(mig.mebase.handler.R.id.txtOk);
        TextView cancelClick = dialog.findViewById(R.id.txtCancel);

        MyLogger.println("<<<< onCreateDialog 3333");
        // An outside touch cancels the dialog, which routes to the cancel listener below.
        dialog.setCanceledOnTouchOutside(true);

        okClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {

                // Moves the pager first, then closes the dialog.
                WelcomeBandSetUp.getInstance().pager.setCurrentItem(1);
                dialog.dismiss();
            }
        });
        cancelClick.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                // "Banddevice" path: a non-cancelable progress dialog shows, MainWristActivity
                // starts after 2000 ms, and 1000 ms later (3000 ms total) this activity finishes
                // and the progress closes; a step finding this fragment detached does nothing.
                if(fromwhere.equalsIgnoreCase("Banddevice")) {
                    try {
                        // Built on the fragment's context; if this fails, the trace is printed and
                        // the timed steps below still run.
                        progressdialog = new SweetAlertDialog(WelcomeUserFragment.this.getContext(), SweetAlertDialog.PROGRESS_TYPE);
                        progressdialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                        progressdialog.setTitleText("Please wait");
                        progressdialog.setCancelable(false);
                        progressdialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    MyLogger.println("WelcomeUserFragment.onClick------ .. onlclick");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run()
                        {
                            // The fragment may have been detached during the 2000 ms wait;
                            // returning early avoids using a missing activity.
                            if (!isAdded()) return;

                            MyLogger.println("WelcomeUserFragment.onClick------ .. intent start");
                            Intent im = new Intent(WelcomeUserFragment.this.getActivity(), MainWristActivity.class);
                            startActivity(im);

                            MyLogger.println("WelcomeUserFragment.onClick------ .. handler call");
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (!isAdded()) return;
                                    MyLogger.println("WelcomeUserFragment.onClick------ .. finish call");
                                    // Finishes the host first, then closes the progress dialog
                                    // that was shown on it.
                                    getActivity().finish();
                                    progressdialog.dismiss();
                                }
                            }, 1000);
                        }
                    }, 2000);
                }else{
                    // Any other source ends setup at once, with no extra screen.
                    WelcomeUserFragment.this.getActivity().finish();
                }
                // Runs in both branches, so the skip dialog closes before the delayed steps fire.
                dialog.dismiss();
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog_in)
            {
                dialog.dismiss();
            }
        });
        return dialog;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Drops the weak reference so nothing here points at the context after destruction.
        if(mcontext != null)
        {
            mcontext.clear();
            mcontext = null;
        }
    }
}
