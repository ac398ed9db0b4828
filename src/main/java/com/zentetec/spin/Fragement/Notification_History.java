/*
 * Shows the signed-in user's notification history in a list below a banner ad. onCreateView
 * inflates the layout and adds an AdView whose unit id comes from SharedPrefernceUtility. It then
 * calls NotificationApi, which posts the stored ids through Volley. On a status of "1", the reply
 * fills two parallel field lists of messages and dates and hands them to a NotificationAdapter.
 * The callbacks read v, prefernceUtility and lvNotification later, so the request is sent only
 * after onCreateView has assigned them.
 */
package com.zentetec.spin.Fragement;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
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
import com.zentetec.spin.Adapter.NotificationAdapter;
import com.zentetec.spin.Config;
import com.zentetec.spin.R;
import com.zentetec.spin.SharedPrefernceUtility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Notification_History extends Fragment {
    View v;
    ProgressDialog pDialog;
    RequestQueue requestQueue;
    TextView nodata;
    View adContainer;
    String status,msg;
    private AdView adViewbottom;
    ArrayList<String> notification=new ArrayList<>();
    ArrayList<String> notificationDate=new ArrayList<>();
    SharedPrefernceUtility prefernceUtility;
    ListView lvNotification;
    NotificationAdapter notificationAdapter;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Halts the queue's dispatcher threads once the fragment is destroyed. The null check
        // covers a fragment whose view was never created.
        if (requestQueue != null) requestQueue.stop();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.activity_last_trantion, container, false);
        prefernceUtility=new SharedPrefernceUtility(getActivity());
        adContainer = v.findViewById(R.id.adMobView);
        AdView adView = new AdView(getContext());
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(prefernceUtility.getBanner1());
        ((RelativeLayout) adContainer).addView(adView);
        AdRequest request=new AdRequest.Builder().build();
        adView.loadAd(request);
        // This layout is the same one the withdrawal screen inflates, so the list keeps that
        // screen's id.
        lvNotification= v.findViewById(R.id.lvWithdrawRequest);
        NotificationApi();
        return v;
    }

    /**
     * Posts unique_id and user_id and fills the list from the reply. The RequestQueue is created on
     * the first call and stopped when the fragment is destroyed.
     */
    public void NotificationApi()
    {
        if (requestQueue == null) requestQueue=Volley.newRequestQueue(getActivity());
        // Volley delivers both listeners on the main thread, so they can update views directly.
        StringRequest request=new StringRequest(Request.Method.POST, Config.Notification, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {

                    // Removes every occurrence of this three-character sequence from the body
                    // before it is parsed.
                    response = response.replace("\u00ef\u00bb\u00bf", "");
                    JSONObject object = new JSONObject(response);
                    Log.e("Notification", response + "*");

                    // status, message and data are all required keys. If any is missing, getString
                    // or getJSONArray throws JSONException, even when status is not "1". That
                    // skips the rest of the block, and the exception is only printed.
                    status = object.getString("status");
                    msg=object.getString("message");
                   JSONArray jsonArray=object.getJSONArray("data");
                    Log.e("Data", jsonArray + "ss");

                    // Any other status leaves the list and its current adapter as they were, with
                    // nothing shown to the user.
                    if (status.equals("1"))
                    {
                        // These lists are fields, so they are cleared before a repeated call fills them.
                        notification.clear();
                        notificationDate.clear();
                        for (int i=0;i<jsonArray.length();i++)
                        {
                           JSONObject  object1=jsonArray.getJSONObject(i);

                                notification.add(object1.getString("msg"));
                            notificationDate.add(object1.getString("date"));
                            Log.e("Date",object1.getString("date"));

                            Log.e("Notification",object1.getString("msg"));

                        }


                        // A new adapter is built on each successful reply from the same list
                        // objects. setEmptyView shows the nodata view whenever the adapter reports
                        // no rows, for example when data is [].
                        notificationAdapter=new NotificationAdapter(notification,notificationDate,getActivity());
                        lvNotification.setAdapter(notificationAdapter);
                        lvNotification.setEmptyView(v.findViewById(R.id.nodata));

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Every Volley failure shows this same message, including a timeout or a server
                // error code. It relies on v already being set by onCreateView.
                Toast.makeText(v.getContext(), "Please Check your Internet Connection", Toast.LENGTH_LONG).show();
                Log.e("Volley","Error");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String>map=new HashMap<>();
                map.put("unique_id",prefernceUtility.getunique_id());
                map.put("user_id", prefernceUtility.getUserId());
                return map;
            }
        };

        // Sets a 20000 ms timeout with zero retries, so a slow reply goes once to the error
        // listener and is not resent. The backoff multiplier has no effect without retries.
        request.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);
    }
}
