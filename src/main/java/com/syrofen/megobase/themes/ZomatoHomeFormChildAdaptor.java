/*
 * Renders one EditText per form field and keeps the typed text in an array indexed by field
 * position, so values survive view recycling. OnClick walks the fields in order. It stops with a
 * toast at the first required field that is empty after trimming. Otherwise it builds a submission
 * whose type is the send-to target and whose appname joins the title and subject, posts it through
 * the rest controller, and toasts the outcome.
 */
package com.syrofen.megobase.themes;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.syrofen.megobase.rest.incoming.FormFields;
import com.syrofen.megobase.rest.outgoing.FieldsSub;
import com.syrofen.megobase.rest.outgoing.FormSubmitionMeBase;
import com.syrofen.megobase.socket.MeBaseResponse;
import com.syrofen.megobase.socket.MegoBaseRestApiController;

import java.util.ArrayList;

/**
 * The inputs of a mail form section, one per field; OnClick sends the filled values to the
 * form's address through the shop service ("sendmail").
 */
public class ZomatoHomeFormChildAdaptor extends RecyclerView.Adapter<ZomatoHomeFormChildAdaptor.FieldHolder> {

    private final Context context;
    private final ArrayList<FormFields> fields;
    /**
     * Sized once from the field list, so the list must keep its length; slots never typed into
     * stay null and count as empty in OnClick.
     */
    private final String[] values;

    public ZomatoHomeFormChildAdaptor(Context context, ArrayList<FormFields> fields) {
        this.context = context;
        // A null list becomes empty, giving zero rows and an OnClick that submits no fields.
        this.fields = fields != null ? fields : new ArrayList<FormFields>();
        this.values = new String[this.fields.size()];
    }

    @Override
    public FieldHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        EditText editText = new EditText(context);
        editText.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new FieldHolder(editText);
    }

    @Override
    public void onBindViewHolder(final FieldHolder holder, int position) {
        FormFields field = fields.get(position);
        holder.input.setHint(field.field_label);
        // The keyboard follows the field type, ignoring case: "email" gets the email keyboard,
        // "number" and "phone" get the phone pad, and anything else gets multi-line text.
        if ("email".equalsIgnoreCase(field.field_type)) {
            holder.input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        } else if ("number".equalsIgnoreCase(field.field_type) || "phone".equalsIgnoreCase(field.field_type)) {
            holder.input.setInputType(InputType.TYPE_CLASS_PHONE);
        } else {
            holder.input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        }
        // Restores the text kept for this position; a null slot shows an empty box.
        holder.input.setText(values[position]);
        holder.input.addTextChangedListener(new android.text.TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(android.text.Editable s) {
                // Uses the holder's position at the time of the edit, not the one it was bound at,
                // and skips NO_POSITION (-1), which is returned while the row is not placed in the
                // adapter.
                int pos = holder.getAdapterPosition();
                if (pos >= 0) {
                    values[pos] = s.toString();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return fields.size();
    }

    /** Sends the form; a required field left empty stops it with a message. */
    public void OnClick(String subject, String sendAt, String title) {
        ArrayList<FieldsSub> filled = new ArrayList<>();
        for (int i = 0; i < fields.size(); i++) {
            // The submitted value is trimmed while the stored one is not, so "  a " is sent as
            // "a".
            String value = values[i] == null ? "" : values[i].trim();
            // Only the string "1" marks a field required; the first empty required field names its
            // label and aborts with nothing sent.
            if ("1".equals(fields.get(i).is_required) && value.isEmpty()) {
                Toast.makeText(context, "Please fill " + fields.get(i).field_label, Toast.LENGTH_SHORT).show();
                return;
            }
            FieldsSub sub = new FieldsSub();
            sub.title = fields.get(i).field_label;
            sub.values = value;
            filled.add(sub);
        }
        FormSubmitionMeBase request = new FormSubmitionMeBase(context);
        request.type = sendAt;
        // Title "Shop" with subject "Order" gives "Shop - Order"; a null subject leaves just
        // "Shop".
        request.appname = title + (subject == null ? "" : " - " + subject);
        request.fieldsSubs = filled;
        // Both callbacks only show a toast and ignore the reply and the error text.
        new MegoBaseRestApiController(context, new MeBaseResponse() {
            @Override
            public void onResponseObtained(Object object, int responseType, boolean offline) {
                Toast.makeText(context, "Submitted", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onErrorObtained(String errormsg, int responseType) {
                Toast.makeText(context, "Could not send the form", Toast.LENGTH_SHORT).show();
            }
        }, MegoBaseRestApiController.MEBASESUBMITIONFORM).makemebasedsubmitformmebase(request);
    }

    static class FieldHolder extends RecyclerView.ViewHolder {
        final EditText input;

        FieldHolder(EditText input) {
            super(input);
            this.input = input;
        }
    }
}
