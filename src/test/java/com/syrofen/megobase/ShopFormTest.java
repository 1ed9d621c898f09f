/*
 * Checks the form sections of the shop home page: a mobile sign-up form with an SMS code dialog,
 * contact forms with an e-mail and options, and a mobile field verified by a typed code. Each form
 * is built as a home-page row by ShopHomeTest.row. Its fields become positions in the section's
 * form list, in the order given in row_config, which formRow reaches through three nested lists.
 * Results are read from the seeded server's tables ("otp", "formSubmissions", "users") and from
 * toasts. After each test, the shown dialogs and the process-wide SMS listener are released.
 */
package com.syrofen.megobase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.standin.server.Seed;
import com.syrofen.activities.MegoUserData;
import com.syrofen.activities.RegistrationHandler;
import com.syrofen.activities.themeb.ProfileSetupNew;
import com.syrofen.mecomapp.MainApplication;
import com.syrofen.megoauth.AuthorisedPreference;
import com.syrofen.megobase.homepage.HomeActivity;
import com.syrofen.megopublish.otp.MySMSBroadcastReceiver;
import com.syrofen.megopublish.prefrences.AppPreference;
import com.syrofen.megouser.MegoUser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import mig.mebase.handler.R;

/** A sign-up form section of the shop home page: its SMS code is asked for, a wrong one refused, the right one submits the form. */
@RunWith(RobolectricTestRunner.class)
public class ShopFormTest {

    /**
     * Sign-up form: position 0 is the mobile field and position 1 the "Sign up" button, which asks
     * for the SMS code.
     */
    private static final String FORM = ShopHomeTest.row("form", "\"form_id\":\"F1\",\"form_data\":{\"is_display\":\"1\","
            + "\"form_general_settings\":{\"form_type\":\"user_signup\",\"config_type\":\"mobile_signup\",\"form_title\":\"Join us\",\"form_id\":\"F1\"},"
            + "\"form_config\":{\"column_xs\":[12],\"col_config_1\":{\"row_config\":[[{\"config_type\":\"mobile_signup\",\"feild_data\":[{\"field_label\":\"Mobile\",\"is_field_mandatory\":\"1\"}]},"
            + "{\"config_type\":\"submit_button\",\"feild_data\":[{\"button_text\":\"Sign up\",\"button_background_color\":\"1E88E5\",\"button_font_color\":\"FFFFFF\",\"button_font_size\":\"14\",\"is_field_mandatory\":\"0\"}]}]]}}}");

    /**
     * Contact form: position 0 is the e-mail field and position 1 the "Send" button.
     */
    private static final String CONTACT = ShopHomeTest.row("form", "\"form_id\":\"F2\",\"form_data\":{\"is_display\":\"1\","
            + "\"form_general_settings\":{\"form_type\":\"contact_us\",\"config_type\":\"contact_us\",\"form_title\":\"Contact us\",\"form_id\":\"F2\"},"
            + "\"form_config\":{\"column_xs\":[12],\"col_config_1\":{\"row_config\":[[{\"config_type\":\"email\",\"feild_data\":[{\"field_label\":\"Email\",\"is_field_mandatory\":\"1\"}]},"
            + "{\"config_type\":\"submit_button\",\"feild_data\":[{\"button_text\":\"Send\",\"button_background_color\":\"1E88E5\",\"button_font_color\":\"FFFFFF\",\"button_font_size\":\"14\",\"is_field_mandatory\":\"0\"}]}]]}}}");

    /**
     * Contact form with a checkbox field: e-mail at 0, the options "Tea" and "Coffee" at 1, and
     * "Send" at 2.
     */
    private static final String DRINKS = ShopHomeTest.row("form", "\"form_id\":\"F3\",\"form_data\":{\"is_display\":\"1\","
            + "\"form_general_settings\":{\"form_type\":\"contact_us\",\"config_type\":\"contact_us\",\"form_title\":\"Contact us\",\"form_id\":\"F3\"},"
            + "\"form_config\":{\"column_xs\":[12],\"col_config_1\":{\"row_config\":[[{\"config_type\":\"email\",\"feild_data\":[{\"field_label\":\"Email\",\"is_field_mandatory\":\"1\"}]},"
            + "{\"config_type\":\"checkbox\",\"feild_data\":[{\"field_label\":\"Drinks\",\"is_field_mandatory\":\"0\",\"field_options\":[{\"field_value\":\"Tea\"},{\"field_value\":\"Coffee\"}]}]},"
            + "{\"config_type\":\"submit_button\",\"feild_data\":[{\"button_text\":\"Send\",\"button_background_color\":\"1E88E5\",\"button_font_color\":\"FFFFFF\",\"button_font_size\":\"14\",\"is_field_mandatory\":\"0\"}]}]]}}}");

    /**
     * A contact form with only a mobile field that is verified by a code; it has no submit button.
     */
    private static final String MOBILE = ShopHomeTest.row("form", "\"form_id\":\"F4\",\"form_data\":{\"is_display\":\"1\","
            + "\"form_general_settings\":{\"form_type\":\"contact_us\",\"config_type\":\"contact_us\",\"form_title\":\"Contact us\",\"form_id\":\"F4\"},"
            + "\"form_config\":{\"column_xs\":[12],\"col_config_1\":{\"row_config\":[[{\"config_type\":\"mobilewithotp\",\"feild_data\":[{\"field_label\":\"Mobile\",\"is_field_mandatory\":\"1\"}]}]]}}}");

    /** Dialogs left open (the progress dialogs' endless animations) would keep the next test's looper busy. */
    @After
    public void closeDialogs() {
        for (Dialog d : ShadowDialog.getShownDialogs()) d.dismiss();
        // the form leaves its SMS listener bound (process-wide): it would take the next test's code
        MySMSBroadcastReceiver.unbindListener();
    }

    private static View formRow(HomeActivity shop, int i) {
        // Each of the three nested lists (sections, rows of the first section, fields of the first
        // row's form) is measured and laid out before its child is read. Otherwise that child does
        // not exist yet.
        RecyclerView list = (RecyclerView) shop.findViewById(R.id.recyclerhomesection);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        RecyclerView rows = (RecyclerView) list.getChildAt(0).findViewById(R.id.section_rows);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 3000);
        RecyclerView form = (RecyclerView) rows.getChildAt(0).findViewById(R.id.section_form_recycler);
        // Scrolls to the field so that its holder is bound even when it lies outside the laid-out
        // area.
        form.scrollToPosition(i);
        form.measure(0, 0);
        form.layout(0, 0, 1000, 3000);
        return form.findViewHolderForAdapterPosition(i).itemView;
    }

    private static Dialog askCode(HomeActivity shop) throws Exception {
        // Counts the codes already sent, so the wait below needs a new one and an earlier code
        // cannot satisfy it.
        int before = Seed.rows("otp").size();
        formRow(shop, 1).findViewById(R.id.form_section_child_button).performClick();
        // The dialog must be the code dialog (it has sign_up) and must be showing, not just the
        // latest dialog made.
        ShopHomeTest.waitFor(() -> Seed.rows("otp").size() > before && ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.sign_up) != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void theFormSendsItsCodeRefusesAWrongOneAndSubmitsWithTheRightOne() throws Exception {
        HomeActivity shop = ShopHomeTest.openShop(FORM);
        ((EditText) formRow(shop, 0).findViewById(R.id.edit_text)).setText("9876543210");

        Dialog code = askCode(shop);
        // The server holds the code under the number with the +91 prefix added to the typed
        // 9876543210.
        String sent = Seed.lastOtp("+919876543210");
        assertNotNull(sent);
        ((EditText) code.findViewById(R.id.otp)).setText(sent.equals("0000") ? "1111" : "0000");
        code.findViewById(R.id.sign_up).performClick();
        ShopHomeTest.waitFor(() -> !code.isShowing());
        assertEquals("Please enter valid Mobile", ShadowToast.getTextOfLatestToast());
        // A wrong code must not submit the form.
        assertTrue(Seed.rows("formSubmissions").isEmpty());

        // a refused code clears the number: it is typed again
        ((EditText) formRow(shop, 0).findViewById(R.id.edit_text)).setText("9876543210");
        Dialog again = askCode(shop);
        ((EditText) again.findViewById(R.id.otp)).setText(Seed.lastOtp("+919876543210"));
        again.findViewById(R.id.sign_up).performClick();
        // A correct code both stores the submission and finishes the shop screen.
        ShopHomeTest.waitFor(() -> !Seed.rows("formSubmissions").isEmpty() && shop.isFinishing());

        Map<String, Object> form = Seed.rows("formSubmissions").get(0);
        assertEquals("Registration", form.get("type"));
        // The stored value must end with the typed number; a country prefix before it is allowed.
        assertTrue(String.valueOf(((Map<?, ?>) ((List<?>) form.get("fieldsData")).get(0)).get("field_value")).endsWith("9876543210"));
        Map<String, Object> user = Seed.rows("users").get(0);
        // The signed-up user's id on the server is the one saved in the app's preferences.
        assertEquals(user.get("mewardid"), new AuthorisedPreference(shop).getMewardId());
        assertEquals("You have been registered Successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theContactFormIsStoredOnTheServer() throws Exception {
        HomeActivity shop = ShopHomeTest.openShop(CONTACT);
        ((EditText) formRow(shop, 0).findViewById(R.id.edit_text)).setText("ann@mail.example");
        // The button at position 1 submits directly; a contact form needs no code.
        formRow(shop, 1).findViewById(R.id.form_section_child_button).performClick();
        ShopHomeTest.waitFor(() -> !Seed.rows("formSubmissions").isEmpty());

        Map<String, Object> form = Seed.rows("formSubmissions").get(0);
        assertEquals("SetContactUs", form.get("type"));
        assertEquals("ann@mail.example", ((Map<?, ?>) ((List<?>) form.get("fieldsData")).get(0)).get("field_value"));
        assertEquals("Your information has been submitted Successfully, we will catch you soon", ShadowToast.getTextOfLatestToast());
    }

    private static CheckBox checkBox(View v, String text) {
        // Depth-first search that returns the first checkbox whose text equals text, or null if
        // none matches.
        if (v instanceof CheckBox && text.equals(((CheckBox) v).getText().toString())) return (CheckBox) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                CheckBox c = checkBox(((ViewGroup) v).getChildAt(i), text);
                if (c != null) return c;
            }
        }
        return null;
    }

    @Test
    public void anOptionUncheckedAfterAnotherLeavesOnlyTheOtherInTheSentForm() throws Exception {
        HomeActivity shop = ShopHomeTest.openShop(DRINKS);
        ((EditText) formRow(shop, 0).findViewById(R.id.edit_text)).setText("ann@mail.example");
        // Tea on, Coffee on, then Tea off; only Coffee should remain in the sent value.
        checkBox(formRow(shop, 1), "Tea").setChecked(true);
        checkBox(formRow(shop, 1), "Coffee").setChecked(true);
        checkBox(formRow(shop, 1), "Tea").setChecked(false);
        formRow(shop, 2).findViewById(R.id.form_section_child_button).performClick();
        ShopHomeTest.waitFor(() -> !Seed.rows("formSubmissions").isEmpty());

        List<?> fields = (List<?>) Seed.rows("formSubmissions").get(0).get("fieldsData");
        // Field 1 is the checkbox field, after the e-mail at 0.
        assertEquals("Coffee", ((Map<?, ?>) fields.get(1)).get("field_value"));
    }

    @Test
    public void theCodeTypedIntoTheDialogVerifiesTheNumber() throws Exception {
        HomeActivity first = ShopHomeTest.openShop(MOBILE);
        // A country list with India's phone code 91, which the mobile field offers once the shop
        // is opened again.
        Seed.page("location", "allcountry", "{\"data\":[{\"name\":\"India\",\"id\":\"1\",\"country_code\":[\"IN\"],\"phone_code\":[\"91\"]}]}");
        Seed.insert("devices", "deviceid", "D77", "mewardid", "MW77");
        MainApplication.getInstance().onCreate(first); // as the program's start does (MegoPublishConfig)
        new AppPreference(first).setString(AppPreference.APP_MEWARD, "MW77"); // the device the server knows
        // the shop opened again, now with the server's country list
        HomeActivity shop = Robolectric.buildActivity(HomeActivity.class, first.getIntent()).setup().get();
        RecyclerView list = (RecyclerView) shop.findViewById(R.id.recyclerhomesection);
        // Waits until the reopened shop has loaded its sections before reaching into the form.
        ShopHomeTest.waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
        EditText number = formRow(shop, 0).findViewById(R.id.spinner_edit_text);
        number.setText("9876543210");
        // Typing the number alone, with no button, is enough to bring up the code dialog.
        ShopHomeTest.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.otp) != null);
        Dialog code = ShadowDialog.getLatestDialog();
        List<Map<String, Object>> sent = Seed.rows("otp");
        // The last sent code is set to a known value, so the boxes can be filled with it.
        sent.get(sent.size() - 1).put("otp", "123456"); // the code of the SMS
        ViewGroup boxes = code.findViewById(R.id.otp);
        // Six boxes, one digit each: i + 1 gives "1" to "6", which together make 123456.
        for (int i = 0; i < 6; i++) ((EditText) boxes.getChildAt(i)).setText(String.valueOf(i + 1));
        // The dialog closes on its own once the sixth digit makes the code complete.
        ShopHomeTest.waitFor(() -> !code.isShowing());
        assertEquals("Your number is verified", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCodeDialogClosedByTheUserTakesNoLaterSms() throws Exception {
        HomeActivity shop = ShopHomeTest.openShop(FORM);
        ((EditText) formRow(shop, 0).findViewById(R.id.edit_text)).setText("9876543210");
        Dialog code = askCode(shop);
        // The user closes the code dialog without entering the code.
        code.findViewById(R.id.layout_cancle).performClick();

        // the SMS with the code arrives after the user closed the dialog
        Bundle sms = new Bundle();
        // The extras a successful SMS Retriever broadcast carries: a success status and the
        // message holding the code.
        sms.putParcelable(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.SUCCESS));
        sms.putString(SmsRetriever.EXTRA_SMS_MESSAGE, "Your code is " + Seed.lastOtp("+919876543210"));
        // Delivered straight to the receiver, as the system would deliver it after the dialog
        // closed.
        new MySMSBroadcastReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent(SmsRetriever.SMS_RETRIEVED_ACTION).putExtras(sms));
        // There is no condition to wait for when nothing should happen, so the main looper is
        // drained 40 times with 50 ms pauses (about 2 s), giving any late submission time to show.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(Seed.rows("formSubmissions").isEmpty());
        assertTrue(Seed.rows("users").isEmpty());
    }

    @Test
    public void theAccountProfileOpensAfterASignUpOnTheForm() throws Exception {
        HomeActivity shop = ShopHomeTest.openShop(FORM);
        MegoUser.getInstance(shop); // the app's account front, as on its start
        new RegistrationHandler(shop).initializeSDK(); // the account set-up the app keeps, with its field settings
        // The account set-up has finished once the channel is no longer "NA"; the sign-up must
        // come after it.
        ShopHomeTest.waitFor(() -> !MegoUserData.getInstance(shop).getChannel().equals("NA"));
        ((EditText) formRow(shop, 0).findViewById(R.id.edit_text)).setText("9876543210");
        Dialog code = askCode(shop);
        ((EditText) code.findViewById(R.id.otp)).setText(Seed.lastOtp("+919876543210"));
        code.findViewById(R.id.sign_up).performClick();
        // The shop finishing marks a completed sign-up.
        ShopHomeTest.waitFor(() -> shop.isFinishing());

        ProfileSetupNew profile = Robolectric.buildActivity(ProfileSetupNew.class).setup().get();
        // The profile screen, opened after the form's sign-up, must show the e-mail field.
        assertEquals(View.VISIBLE, profile.findViewById(com.syrofen.megouser.R.id.ed_email).getVisibility());
    }
}
