/*
 * Shows the signed-in user's withdrawal history below a banner ad. onCreateView inflates the
 * layout, adds an AdView whose unit id comes from SharedPrefernceUtility, finds the list and calls
 * WithdrawRequestApi. When the Volley reply's status is "1", it fills four parallel field lists
 * (mobile, amount, status, paydate), which a new WithdrawRequestAdapter reads by reference. The
 * callbacks use v, prefernceUtility and lvWithdrawRequest, so the request is sent only after
 * onCreateView assigns them. The RequestQueue is created once and stopped in onDestroy.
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
import com.zentetec.spin.Adapter.WithdrawRequestAdapter;
import com.zentetec.spin.Config;
import com.zentetec.spin.MarshMallowPermission;
import com.zentetec.spin.R;
import com.zentetec.spin.SharedPrefernceUtility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Withdraw_History extends Fragment {
    View v;
    ProgressDialog pDialog;
    RequestQueue requestQueue;
    TextView nodata;
    View adContainer;
    /**
     * stat holds the reply's overall status code, while the status list below holds one code per
     * withdrawal row.
     */
    String stat,msg;
    private AdView adViewbottom;
    ListView lvWithdrawRequest;
    WithdrawRequestAdapter withdrawRequestAdapter;
    ArrayList<String> mobile=new ArrayList<>();
    ArrayList<String> amount=new ArrayList<>();
    ArrayList<String> status=new ArrayList<>();
    ArrayList<String> paydate=new ArrayList<>();
    SharedPrefernceUtility prefernceUtility;
    /**
     * Set to true after a reply with status "1"; this class never resets it.
     */
    boolean flag;
    MarshMallowPermission marshMallowPermission;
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
        lvWithdrawRequest= v.findViewById(R.id.lvWithdrawRequest);
WithdrawRequestApi();
        return v;
    }

    /**
     * Posts unique_id and user_id and fills the withdrawal list from the reply. The RequestQueue is
     * created on the first call and stopped when the fragment is destroyed.
     */
    public void WithdrawRequestApi()
    {
        if (requestQueue == null) requestQueue=Volley.newRequestQueue(getActivity());
        StringRequest request=new StringRequest(Request.Method.POST, Config.Withdraw_History, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {

                    // Removes every occurrence of this three-character sequence from the body
                    // before it is parsed.
                    response = response.replace("\u00ef\u00bb\u00bf", "");
                    JSONObject object = new JSONObject(response);
                    Log.e("Response", response + "f");
                    // status and message are required keys: a missing one throws JSONException,
                    // which is only printed, and the list stays as it was.
                    stat = object.getString("status");
                    msg=object.getString("message");

                    if (stat.equals("1"))
                    {
                        flag=true;
                        // This array is read before the lists are cleared. A missing withdraw key
                        // therefore throws and leaves the previous rows in place.
                        JSONArray jsonArray=object.getJSONArray("withdraw");
                        Log.e("Length", jsonArray.length() + "d");
                        // These lists are fields, so they are cleared before a repeated call fills them.
                        mobile.clear();
                        amount.clear();
                        paydate.clear();
                        status.clear();
                        // Each element needs all four keys. If one is missing, the loop throws
                        // partway through, and no new adapter is set. The lists then hold only the
                        // elements before the bad one, and any earlier adapter shares those same
                        // lists.
                        for (int i=0;i<jsonArray.length();i++)
                        {
                            JSONObject object1=jsonArray.getJSONObject(i);
                            mobile.add(object1.getString("mobile"));
                            amount.add(object1.getString("amount"));
                            paydate.add(object1.getString("pay_datetime"));
                            status.add(object1.getString("status"));
                        }

                        // The argument order must match the adapter's (mobile, amount, status,
                        // pay_datetime). Swapping status and paydate would put status codes in the
                        // date column. The adapter keeps these same list objects, so the next
                        // clear also empties its rows.
                        withdrawRequestAdapter=new WithdrawRequestAdapter(mobile,amount,status,paydate,getActivity());
                        lvWithdrawRequest.setAdapter(withdrawRequestAdapter);
                        lvWithdrawRequest.setEmptyView(v.findViewById(R.id.nodata));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Every Volley failure shows this same message, including a timeout or a server
                // error code. It relies on v being set by onCreateView.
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
        // listener and is not resent.
        request.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);
    }
}
