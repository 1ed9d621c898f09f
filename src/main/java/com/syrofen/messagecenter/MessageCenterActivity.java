/*
 * Two kinds of request go through one send helper, tagged by communication id: MESSAGES loads the
 * list on create, and READ marks a tapped message. Only MESSAGES replies change the screen. They
 * rebuild the ids list and the adapter in one pass, so a row's position always indexes its id.
 * READ replies and READ errors are ignored.
 */
package com.syrofen.messagecenter;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.syrofen.megoauth.AuthorisedPreference;
import com.syrofen.megobase.R;
import com.syrofen.messagecenter.socket.Response;
import com.syrofen.messagecenter.socket.RestApiController;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The message center: the user's messages as the server lists them, newest first. Opening one
 * (a tap on its row) tells the server it is read.
 */
public class MessageCenterActivity extends AppCompatActivity implements Response {

    /**
     * The communication ids passed with each request and checked in the callbacks.
     */
    public static final int MESSAGES = 5;
    public static final int READ = 6;

    /** The ids of the listed messages, in the list's order. */
    private final ArrayList<String> ids = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_message_center);
        // Without a title extra, the fixed heading is shown.
        String title = getIntent().getStringExtra("title");
        ((TextView) findViewById(R.id.message_center_title)).setText(title == null ? "Message Center" : title);
        ((ListView) findViewById(R.id.message_center_list)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes ids because ids is filled in the same loop as the rows;
                // marking a message read does not reload the list.
                send("ReadMessage", ids.get(position), READ);
            }
        });
        // The list is requested on every create, so it reloads when the activity is recreated.
        send("GetMessages", null, MESSAGES);
    }

    /**
     * messageId is added only when it is not null, so GetMessages is sent without one. Any
     * exception is printed, and then the request is not sent.
     */
    private void send(String action, String messageId, int communicationId) {
        try {
            AuthorisedPreference authorisedPreference = new AuthorisedPreference(this);
            JSONObject body = new JSONObject();
            body.put("action", action);
            body.put("mewardid", authorisedPreference.getMewardId());
            body.put("tokenkey", authorisedPreference.getTokenKey());
            if (messageId != null) {
                body.put("messageid", messageId);
            }
            new RestApiController(this, this, communicationId, true).communicate(body);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponseObtained(Object responseObj, int communicationId, boolean isSuccess) {
        // Replies to READ requests are dropped here.
        if (communicationId != MESSAGES) {
            return;
        }
        ArrayList<String> messages = new ArrayList<>();
        // Cleared before parsing so it never keeps ids of an older list.
        ids.clear();
        try {
            JSONArray array = new JSONObject(responseObj.toString()).optJSONArray("messages");
            // A missing messages array leaves both lists empty. A bad entry stops the loop but
            // keeps the rows before it, and ids stays in step because each row adds to both.
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject message = array.getJSONObject(i);
                // optString gives empty text for an absent field, so a row may show a blank title
                // or body.
                messages.add(message.optString("title") + "\n" + message.optString("message"));
                ids.add(message.optString("id"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The empty view is shown only when no row was parsed.
        findViewById(R.id.message_center_empty).setVisibility(messages.isEmpty() ? View.VISIBLE : View.GONE);
        ((ListView) findViewById(R.id.message_center_list))
                .setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, messages));
    }

    @Override
    public void onErrorObtained(String errorMsg, int communicationId) {
        if (communicationId != MESSAGES) {
            return;
        }
        // A failed load shows the empty view but leaves any earlier list in place.
        findViewById(R.id.message_center_empty).setVisibility(View.VISIBLE);
    }
}
