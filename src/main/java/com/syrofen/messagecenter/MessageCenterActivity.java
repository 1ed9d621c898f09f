package com.syrofen.messagecenter;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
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
 * The message center: the user's messages as the server lists them, newest first.
 */
public class MessageCenterActivity extends AppCompatActivity implements Response {

    public static final int MESSAGES = 5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_message_center);
        String title = getIntent().getStringExtra("title");
        ((TextView) findViewById(R.id.message_center_title)).setText(title == null ? "Message Center" : title);
        try {
            AuthorisedPreference authorisedPreference = new AuthorisedPreference(this);
            JSONObject body = new JSONObject();
            body.put("action", "GetMessages");
            body.put("mewardid", authorisedPreference.getMewardId());
            body.put("tokenkey", authorisedPreference.getTokenKey());
            new RestApiController(this, this, MESSAGES, true).communicate(body);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponseObtained(Object responseObj, int communicationId, boolean isSuccess) {
        ArrayList<String> messages = new ArrayList<>();
        try {
            JSONArray array = new JSONObject(responseObj.toString()).optJSONArray("messages");
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject message = array.getJSONObject(i);
                messages.add(message.optString("title") + "\n" + message.optString("message"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        findViewById(R.id.message_center_empty).setVisibility(messages.isEmpty() ? View.VISIBLE : View.GONE);
        ((ListView) findViewById(R.id.message_center_list))
                .setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, messages));
    }

    @Override
    public void onErrorObtained(String errorMsg, int communicationId) {
        findViewById(R.id.message_center_empty).setVisibility(View.VISIBLE);
    }
}
