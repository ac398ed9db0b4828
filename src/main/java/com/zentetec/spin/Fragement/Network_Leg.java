/*
 * Shows the members referred by the logged-in user as a list, with a banner ad above it.
 * onCreateView inflates the layout, adds an AdView using the stored banner unit id, and then calls
 * NetworkApi. NetworkApi posts the stored user_id and unique_id to Config.Network. When the status
 * is "1", the response's data array is unpacked into four parallel lists, which a
 * NetworkLegAdapter turns into rows. The request queue is created on first use and stopped in
 * onDestroy.
 */
package com.zentetec.spin.Fragement;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.zentetec.spin.Adapter.NetworkLegAdapter;
import com.zentetec.spin.Config;
import com.zentetec.spin.R;
import com.zentetec.spin.SharedPrefernceUtility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The members that the user referred, from Config.Network.
 */
public class Network_Leg extends Fragment {
    /**
     * The root view is kept so the response callbacks can reach the empty view and a context for
     * the toast after onCreateView has returned.
     */
    View v;
    RequestQueue requestQueue;
    View adContainer;
    String status,msg;
    /**
     * The four lists are parallel: index i in each one belongs to the same member, so they must
     * grow together, as the loop in NetworkApi makes them.
     */
    ArrayList<String> username=new ArrayList<>();
    ArrayList<String> mobileno=new ArrayList<>();
    ArrayList<String> profilepic=new ArrayList<>();
    ArrayList<String> count=new ArrayList<>();
    SharedPrefernceUtility prefernceUtility;
    ListView lvNetwork;
    NetworkLegAdapter networkLegAdapter;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopping the queue halts its dispatchers once the fragment is gone. The queue is still
        // null if NetworkApi never ran, hence the check.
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
        lvNetwork= v.findViewById(R.id.lvWithdrawRequest);
        NetworkApi();
        return v;
    }

    public void NetworkApi()
    {
        // One queue is reused across calls, so a refresh does not start a new set of dispatcher
        // threads.
        if (requestQueue == null) requestQueue=Volley.newRequestQueue(getActivity());
        StringRequest request=new StringRequest(Request.Method.POST, Config.Network, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // Removes the same three-character prefix that LoginActivity strips, because
                    // JSONObject rejects text that does not begin with JSON.
                    response = response.replace("\u00ef\u00bb\u00bf", "");
                    JSONObject object = new JSONObject(response);
                    Log.e("Network", response + "*");
                    status = object.getString("status");
                    msg=object.getString("message");

                    // Any other status leaves the list and its adapter as they were.
                    if (status.equals("1"))
                    {
                        JSONArray jsonArray=object.getJSONArray("data");
                        // Clearing first means a repeated call replaces the rows instead of
                        // appending duplicates after the earlier ones.
                        username.clear();
                        mobileno.clear();
                        profilepic.clear();
                        count.clear();
                        for (int i=0;i<jsonArray.length();i++)
                        {
                            JSONObject object1=jsonArray.getJSONObject(i);
                            username.add(object1.getString("username"));
                            mobileno.add(object1.getString("mobile"));
                            profilepic.add(object1.getString("profile"));
                            count.add(object1.getString("count"));
                        }

                        networkLegAdapter=new NetworkLegAdapter(username,mobileno,profilepic,count,getActivity());
                        lvNetwork.setAdapter(networkLegAdapter);
                        // With zero members, the list shows the nodata view instead of staying
                        // blank.
                        lvNetwork.setEmptyView(v.findViewById(R.id.nodata));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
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

        // A 20-second timeout with zero retries means each POST is sent at most once, and a slow
        // server ends in the error listener with the connection toast.
        request.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);
    }
}
