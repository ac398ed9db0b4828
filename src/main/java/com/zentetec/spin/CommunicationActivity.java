/*
 * Runs a chat screen between the user and the service: it loads the whole conversation on open and
 * loads it again after each message is sent. The send button clears the input and calls apiCall,
 * which posts the text to Config.SendChat. A reply with status "1" triggers GetMessageCall, which
 * posts to Config.ReceiveChat and rebuilds the list from four parallel lists. Both calls share one
 * queue that is created on first use, one progress dialog field, and the status and msg fields.
 */
package com.zentetec.spin;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.zentetec.spin.Adapter.ChatAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommunicationActivity extends AppCompatActivity
{
    ProgressDialog pDialog;
    SharedPrefernceUtility prefernceUtility;
    RequestQueue requestQueue;
    ListView lvMessage;
    Button btnSend;
    EditText editText1;
    /**
     * The four lists are parallel: index i in each holds the msg, datetime, user and admin values
     * of the same message, so they are cleared and filled together.
     */
    ArrayList<String> sendChatMsg = new ArrayList<>();
    ArrayList<String> msgTime = new ArrayList<>();
    ArrayList<String> chatuser = new ArrayList<>();
    ArrayList<String> chatadmin = new ArrayList<>();
    ChatAdapter chatAdapter;
    /**
     * sendMsg keeps the outgoing text so getParams can read it when the request is sent and the
     * error handler can put it back in the box.
     */
    String sendMsg,msg,status;
    View adContainer;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_communication);
        getSupportActionBar().setTitle("Chat");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        prefernceUtility = new SharedPrefernceUtility(this);
        adContainer= findViewById(R.id.adMobView);
        AdView mAdView = new AdView(this);
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId(prefernceUtility.getBanner1());
        ((RelativeLayout) adContainer).addView(mAdView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);

        btnSend = findViewById(R.id.button1);
        editText1 = findViewById(R.id.editText1);
        lvMessage = findViewById(R.id.lvMessage);
        GetMessageCall();
        btnSend.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                sendMsg = editText1.getText().toString();
                // Both tests catch only an empty box; text made only of spaces is still sent.
                if (sendMsg.equals("") || sendMsg.length() == 0)
                {
                    Toast.makeText(CommunicationActivity.this, " Enter Your Problem ", Toast.LENGTH_LONG).show();
                }
                else
                {
                    if (sendMsg.length() > 0)
                    {
                        // The box is cleared before the reply arrives; onErrorResponse restores
                        // its text from sendMsg if the request fails.
                        editText1.setText("");
                        apiCall();
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // requestQueue is already set here because onCreate calls GetMessageCall, which creates
        // it.
        requestQueue.stop();
    }

    /**
     * Sends sendMsg with the stored ids. Status "1" reloads the conversation and "3" shows the
     * server's message. Any other status or a network error shows "Message Not Sent".
     */
    public void apiCall()
    {
        pDialog = new ProgressDialog(CommunicationActivity.this);
        pDialog.setMessage("Please Wait");
        pDialog.show();
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Config.SendChat,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response)
                    {
                        try {
                            JSONObject js = new JSONObject(response);
                            status = js.getString("status");
                            msg = js.getString("message");
                            if (status.equals("1"))
                            {
                                Toast.makeText(getApplicationContext(),"Message Sent",Toast.LENGTH_SHORT).show();
                                pDialog.dismiss();
                                // This dialog is dismissed before GetMessageCall, which shows its
                                // own new dialog in the same pDialog field.
                                GetMessageCall();
                            }
                            else if (status.equals("3"))
                            {
                                pDialog.dismiss();
                                Toast.makeText(getApplicationContext(), msg,Toast.LENGTH_SHORT).show();

                            }
                            else
                                {
                                pDialog.dismiss();
                                Toast.makeText(getApplicationContext(), "Message Not Sent",Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            pDialog.dismiss();
                            e.printStackTrace();

                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pDialog.dismiss();
                // Restores the unsent text so the user can try again; a JSON error does not
                // restore it.
                editText1.setText(sendMsg);
                Toast.makeText(getApplicationContext(), "Message Not Sent",Toast.LENGTH_SHORT).show();
                Log.e("Volley", "Error");
            }

        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                params.put("unique_id",  prefernceUtility.getunique_id());
                params.put("user_id",  prefernceUtility.getUserId());
                params.put("msg", sendMsg);

                return params;
            }
        };
        // 5000 ms timeout with zero retries, so Volley fails a slow send once instead of posting
        // the same message a second time.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }

    /**
     * Fetches the full conversation for the stored ids and replaces the list contents; it is
     * called on open and after each successful send.
     */
    public void GetMessageCall() {
        pDialog = new ProgressDialog(CommunicationActivity.this);
        pDialog.setMessage("Please Wait");
        pDialog.show();
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Config.ReceiveChat,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                    try {
                        // strip a UTF-8 byte order mark decoded as Latin-1
                        JSONObject js = new JSONObject(response.replace("\u00ef\u00bb\u00bf", ""));
                        Log.e("Chatting",response+"*");
                        status = js.getString("status");
                        msg = js.getString("message");
                        if (status.equals("1"))
                        {
                            JSONArray jsonArray = js.getJSONArray("data");
                            // Clearing first makes each load a replacement; without it, every load
                            // would append the whole conversation again.
                            sendChatMsg.clear();
                            msgTime.clear();
                            chatuser.clear();
                            chatadmin.clear();

                            for (int i = 0; i < jsonArray.length(); i++)
                            {
                                JSONObject object = jsonArray.getJSONObject(i);
                                sendChatMsg.add(object.getString("msg"));
                                msgTime.add(object.getString("datetime"));
                                chatuser.add(object.getString("user"));
                                chatadmin.add(object.getString("admin"));
                            }
                            // A new adapter is built and set on every load, so the ListView always
                            // shows the lists as just filled.
                            chatAdapter = new ChatAdapter(CommunicationActivity.this,sendChatMsg, msgTime, chatuser, chatadmin);
                            chatAdapter.notifyDataSetChanged();
                            lvMessage.setAdapter(chatAdapter);
                            // R.id.nodata is shown when the data array is empty.
                            lvMessage.setEmptyView(findViewById(R.id.nodata));
                            // Selects the last row so the end of the conversation is in view; with
                            // 5 messages, that is position 4.
                            lvMessage.setSelection(chatAdapter.getCount() - 1);
                        }
                        else
                        {
                            Toast.makeText(getApplicationContext(), "Message Not Send",Toast.LENGTH_SHORT).show();
                            sendChatMsg.add("No Message");
                        }
                        // Reached after either status branch, so the dialog closes whether or not
                        // the status is "1".
                        pDialog.dismiss();
                    } catch (JSONException e) {
                        pDialog.dismiss();
                        e.printStackTrace();
                    }
                }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pDialog.dismiss();
                Log.e("Volley", "Error");
            }

        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("unique_id",  prefernceUtility.getunique_id());
                params.put("user_id",  prefernceUtility.getUserId());
                return params;
            }
        };
        // Same 5 second, single-attempt policy as apiCall.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case android.R.id.home:
                // Up in the action bar acts like Back, and the method returns true to mark it
                // handled.
                onBackPressed();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }
}
