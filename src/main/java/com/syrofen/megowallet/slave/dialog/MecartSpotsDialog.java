package com.syrofen.megowallet.slave.dialog;

import android.content.Context;

import dmax.dialog.SpotsDialog;

/**
 * The cart's progress dialog: a spots dialog with a message.
 */
public class MecartSpotsDialog extends SpotsDialog {

    public MecartSpotsDialog(Context context, String message) {
        super(context, message);
    }

    /** Shows a dialog that the user cannot cancel, and returns it for dismissal. */
    public static MecartSpotsDialog startProgressDialog(Context context, String message) {
        MecartSpotsDialog dialog = new MecartSpotsDialog(context, message);
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }
}
