/*
 * Lets a user ask for a password reset by email. onCreate registers the activity with the user SDK
 * singleton as its response handler and wires the Submit label to done(), which checks the field
 * and starts the forgot-password request. The result comes back later through onResponse: success
 * shows a confirmation dialog that can't be cancelled and whose Ok button closes the screen, and
 * failure shows a toast.
 */
package com.dravavik.userlogin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrofen.activities.MeUserSDKMevo;
import com.syrofen.activities.ProfileDetailsResponse;
import com.syrofen.megouser.MegoUserException;
import com.melsavia.bledemo.R;
import com.dravavik.bledemo.dravavik.ActionBarClicks;
import com.dravavik.bledemo.dravavik.ShadowActionBar;
import com.dravavik.bledemo.dravavik.Utils;

public class ForgotPasswordActivity extends AppCompatActivity implements ActionBarClicks, View.OnClickListener, MeUserSDKMevo.IResponseHandler {

    ShadowActionBar actionBar;
    private Context mContext;
    MeUserSDKMevo meUser;
    private EditText etEmail;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgotpassword);
        mContext = this;
        // The activity is passed both as context and as IResponseHandler, so the result of the
        // request started in done() is delivered to onResponse.
        meUser = MeUserSDKMevo.getInstance(ForgotPasswordActivity.this, ForgotPasswordActivity.this);
        actionBar = new ShadowActionBar(this, this, "Forgot Password", false, false, false, false);
        initView();
    }

    /**
     * Only etEmail is kept in a field, because done() reads it later; the other views are set up
     * once and then dropped.
     */
    private void initView() {
        LinearLayout llEmail = (LinearLayout) findViewById(R.id.llEmail);
        TextView tvEmail = (TextView) findViewById(R.id.tvEmail);
        etEmail = (EditText) findViewById(R.id.etEmail);
        TextView tvDone = (TextView) findViewById(R.id.tvDone);

        findViewById(R.id.view1);
        tvEmail.setText("Email");
        tvDone.setText("Submit");

        tvDone.setOnClickListener(this);

    }

    /**
     * Only the back action closes the screen; the other ActionBarClicks callbacks are left empty.
     */
    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    public void onFilterClick() {

    }

    @Override
    public void onSearchClick() {

    }

    @Override
    public void onPremiumClick() {

    }

    @Override
    public void onBackHeadClick() {

    }

    @Override
    public void onCrossIconClick() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvDone:
                done();
                break;
        }
    }

    /**
     * The only check is that the field is not empty, so an entry of spaces is still sent; the
     * typed email goes to the SDK and "NA" fills its second argument.
     */
    private void done() {
        // The cast holds because mContext is set to this activity in onCreate.
        Utils.hideKeyboard((Activity) mContext);
        if (etEmail.getText().length() > 0) {
            try {
                meUser.initialize(MeUserSDKMevo.MegoUserType.FORGOT_PASW, etEmail.getText().toString(), "NA");
            } catch (MegoUserException e) {
                // A MegoUserException thrown right away by initialize is shown as a long Snackbar;
                // errors reported later arrive in onResponse instead.
                Snackbar.make(findViewById(mig.mebase.handler.R.id.mainLayout), e.getMessage(), Snackbar.LENGTH_LONG).show();
                e.printStackTrace();
            }
        } else
            Snackbar.make(findViewById(mig.mebase.handler.R.id.mainLayout), "Please enter email address", Snackbar.LENGTH_LONG).show();
    }

    /**
     * A null exception means the reset request succeeded; any other result shows the exception's
     * message as a toast, and the screen stays open for another try.
     */
    @Override
    public void onResponse(MeUserSDKMevo.MegoUserType responsetype, MegoUserException exception, ProfileDetailsResponse profileDetailsResponse) {
        if (exception == null)
            showSingleOptionTextDialog(mContext).show();
        else
            Utils.showToast(this, exception.getMessage());
    }

    /**
     * Returns the dialog without showing it, so the caller must call show(). setCancelable(false)
     * stops back presses and outside touches from closing it, so Ok is the only way out, and Ok
     * also finishes the activity.
     */
    private Dialog showSingleOptionTextDialog(Context mContext) {
        final Dialog textDialog = new Dialog(mContext, R.style.DialogSlideAnim);
        textDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        textDialog.setContentView(R.layout.dialog_singleoption_text);
        textDialog.setCancelable(false);
        TextView tvDialogHeading = (TextView) textDialog.findViewById(R.id.tvDialogHeading);
        TextView tvDialogText = (TextView) textDialog.findViewById(R.id.tvDialogText);
        final TextView tvDialogSubmit = (TextView) textDialog.findViewById(R.id.tvDialogSubmit);

        tvDialogHeading.setText("Email Sent");
        tvDialogText.setText(" Reset password mail sent to your Email ID!Please check spam, if you don't receive mail!");
        tvDialogSubmit.setText("Ok");
        tvDialogSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textDialog.dismiss();
                finish();
            }
        });
        return textDialog;
    }


}
