/*
 * Runs a click-and-install task screen with two banner ads and one interstitial ad, and judges
 * whether an app was installed by counting launcher activities before and after the interstitial.
 * The button handler takes a snapshot of the count and shows the ad after a 5 second wait. The ad
 * listener starts a 3 minute cooldown when the user leaves the app through the ad. When the ad
 * closes, the listener compares the counts and picks a task number. That task number is kept in
 * SharedPrefernceUtility and sent as the dump field by TodayClickApi, whose reply refreshes the
 * install totals and resets the task number to "0".
 */
package com.zentetec.spin;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Vibrator;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ClickEarnActivity extends AppCompatActivity{

    /**
     * Created in onCreate before its listener is attached, and loaded again after a failure, an
     * open or a close, so a fresh ad is ready for the next tap.
     */
    private InterstitialAd mInterstitialAd;
    AdRequest adRequest,interstitialAdRequest,adRequest2;
    Button btnAcceptChallenge;
    /**
     * Whole seconds left in the cooldown, written on every tick; being static, it outlives this
     * activity instance.
     */
    public static long time;
    View adContainer,adContainer1;
    boolean install = false;
    ProgressDialog pDialog;
    TextView tvchallengenumber,tvTotalInstall,tvClickDone,tvInstallDone;
    SharedPrefernceUtility prefernceUtility;
    RequestQueue requestQueue;
    String status,msg;
    MarshMallowPermission marshMallowPermission;
    /**
     * True while a cooldown timer is counting; being static, a new instance of this screen sees a
     * cooldown started by an earlier one, which the check in onCreate relies on.
     */
    public static boolean threeMin;

    CountDownTimer countDownTimer;

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // requestQueue is always set by now because onCreate calls TodayClickApi, which creates
        // it; stopping it halts its dispatcher threads once the screen is gone.
        requestQueue.stop();
    }

    /**
     * Counts down 3 minutes (180000 ms) in 1 second ticks; it is started from onAdLeftApplication,
     * and each call replaces countDownTimer with a new timer.
     */
    private void startTimer() {
        countDownTimer = new CountDownTimer(180000, 1000) {

            //remaining seconds
            public void onTick(long millisUntilFinished) {




                // Integer division drops the fraction, so 179400 ms left gives 179.
                time = millisUntilFinished / 1000;
                Log.e("remain time in inte",time+"seconds");
                // Set on every tick, so if another path clears the flag while this timer is still
                // running, it turns true again within a second.
                threeMin=true;
            }

            //after countdown finished
            public void onFinish() {


                // Ends the cooldown, after which the button handler lets the user take the task
                // again.
                threeMin=false;
            }

        };

        //start countdown
        countDownTimer.start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_click_earn);

        getSupportActionBar().setTitle("Click & Earn");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        prefernceUtility=new SharedPrefernceUtility(ClickEarnActivity.this);

        marshMallowPermission=new MarshMallowPermission(ClickEarnActivity.this);
        // Reset before the first TodayClickApi call, so that request sends "0" as dump instead of
        // a task number left over from an earlier visit.
        prefernceUtility.setTaskNo("0");
        adContainer = findViewById(R.id.adMobView);
        AdView mAdView = new AdView(this);
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId(prefernceUtility.getBanner1());

        ((RelativeLayout) adContainer).addView(mAdView);

        adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        adContainer1 = findViewById(R.id.adMobView1);
        AdView mAdView1 = new AdView(this);
        mAdView1.setAdSize(AdSize.BANNER);
        mAdView1.setAdUnitId(prefernceUtility.getBanner2());

        ((RelativeLayout) adContainer1).addView(mAdView1);

        adRequest2 = new AdRequest.Builder().build();

        mAdView1.loadAd(adRequest2);
        tvchallengenumber=findViewById(R.id.tvchallengenumber);
        tvTotalInstall=findViewById(R.id.tvTotalInstall);
        tvClickDone=findViewById(R.id.tvClickDone);
        tvInstallDone=findViewById(R.id.tvInstallDone);

        btnAcceptChallenge=findViewById(R.id.btnAcceptChallenge);

        // Loads today's totals into tvTotalInstall and tvInstallDone, and creates requestQueue as
        // a side effect.
        TodayClickApi();

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(prefernceUtility.getInterstrial());

        interstitialAdRequest = new AdRequest.Builder()
                .build();
        mInterstitialAd.loadAd(interstitialAdRequest);

        // A cooldown still flagged from an earlier instance disables the button for this visit;
        // the flag is cleared here, but a timer still counting sets it back on its next tick.
        if(threeMin)
        {
            threeMin=false;
            btnAcceptChallenge.setEnabled(false);
            Toast.makeText(getApplicationContext(),"Try After few Minutes.",Toast.LENGTH_SHORT).show();
        }
        else
        {
            btnAcceptChallenge.setEnabled(true);
        }
        
        btnAcceptChallenge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The task is offered only when getSpin() returns "0"; any other value only shows
                // a toast.
                if(prefernceUtility.getSpin().equals("0"))
                {
                    if(!threeMin)
                    {
                        Intent intent = new Intent(Intent.ACTION_MAIN, null);
                        intent.addCategory(Intent.CATEGORY_LAUNCHER);
                        List<ResolveInfo> packages = getPackageManager().queryIntentActivities(intent, 0);

                        // Snapshot of the launcher activity count taken before the ad, for example
                        // 120; onAdClosed compares a fresh count against it.
                        prefernceUtility.setTotalAppInstalledInDevice(packages.size());

                        if (marshMallowPermission.getConnectivityStatus(ClickEarnActivity.this)) {
                            Toast.makeText(getApplicationContext(),"Please Wait 5 Seconds.",Toast.LENGTH_SHORT).show();
                            // The button stays disabled, with its background cleared, for the 5
                            // second wait, so repeated taps cannot queue several ad shows.
                            btnAcceptChallenge.setBackgroundResource(0);
                            btnAcceptChallenge.setEnabled(false);
                            new Handler().postDelayed(new Runnable() {
                                @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                                @Override
                                public void run() {

                                    btnAcceptChallenge.setEnabled(true);
                                    btnAcceptChallenge.setBackground(getResources().getDrawable(R.drawable.edittext_border));
                                    // The ad may still be loading after the wait; in that case
                                    // nothing is shown and the user must tap again.
                                    if (mInterstitialAd.isLoaded()) {
                                        mInterstitialAd.show();
                                    } else {
                                        Toast.makeText(getApplicationContext(), "Ad not Loaded.Please try again.", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }, 5000);

                        } else {
                            Toast.makeText(ClickEarnActivity.this.getApplicationContext(), "Check your Internet Connection", Toast.LENGTH_SHORT).show();
                        }

                    }
                    else
                    {
                        Toast.makeText(getApplicationContext(),"Try After 3 Minutes.",Toast.LENGTH_SHORT).show();
                    }
                }
                else
                {
                    Toast.makeText(getApplicationContext(),"Complete Spin First",Toast.LENGTH_SHORT).show();
                }
            }

        });

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdFailedToLoad(int i) {
                // Starts a new load with the same request object each time loading fails.
                mInterstitialAd.loadAd(interstitialAdRequest);
            }

            @Override
            public void onAdOpened() {
                // Begins loading the next ad as soon as this one opens, so one can be ready after
                // it closes.
                mInterstitialAd.loadAd(interstitialAdRequest);
            }

            @Override
            public void onAdLeftApplication() {
                // The only place adClick becomes true; it also starts the 3 minute cooldown.
                install = true;
                adClick = true;
                startTimer();
            }

            // Decides the outcome when the ad closes. If the launcher count grew since the tap,
            // task "1" is reported. Otherwise, if the user left through the ad, task "2" is
            // reported unless the install limit is reached. In every other case nothing is sent.
            @Override
            public void onAdClosed() {
                mInterstitialAd.loadAd(interstitialAdRequest);

                // compare launcher app count with the count taken before the ad was shown
                Intent intent = new Intent(Intent.ACTION_MAIN, null);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                List<ResolveInfo> packages = getPackageManager().queryIntentActivities(intent, 0);

                Log.e("package",packages.size()+"size");

                prefernceUtility.setNewAppInstalledInDevice(packages.size());
                Log.e("Total",prefernceUtility.getTotalAppInstalledInDevice()+"total");
                Log.e("New",prefernceUtility.getNewAppInstalledInDevice()+"new");

                // With 120 before and 121 now, an install is detected; with 120 and 120, control
                // falls through to the click-only checks.
                if(prefernceUtility.getTotalAppInstalledInDevice() < prefernceUtility.getNewAppInstalledInDevice())
                {
                    Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                    v.vibrate(1500);
                    Toast.makeText(getApplicationContext(),"Install Task Done",Toast.LENGTH_LONG).show();
                    prefernceUtility.setTaskNo("1");
                    prefernceUtility.setNewAppInstalledInDevice(prefernceUtility.getNewAppInstalledInDevice() + 1);
                    // The task number is set before this call because getParams reads it when
                    // Volley builds the request body, so "1" is sent as dump.
                    TodayClickApi();

                }
                else
                {

                    if(adClick)
                    {
                        // Both values are strings saved from the last TodayClickApi reply
                        // (total_install and data.install); when they are equal, today's limit is
                        // reached and nothing is sent.
                        if(prefernceUtility.getTotalInstallApi().equals(prefernceUtility.getEarnInstall()))
                        {
                            Toast.makeText(getApplicationContext(),"Install Task already Completed",Toast.LENGTH_LONG).show();
                        }
                        else {
                            // Clearing adClick means a later close without a new exit through the
                            // ad takes the "Not Done" branch instead of reporting "2" again.
                            adClick = false;
                            install = false;
                            prefernceUtility.setTaskNo("2");
                            TodayClickApi();
                            Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                            v.vibrate(1500);
                            Toast.makeText(getApplicationContext(), "Install Task Settled", Toast.LENGTH_LONG).show();

                        }
                    }
                    else
                    {
                        Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                        v.vibrate(1500);
                        Toast.makeText(getApplicationContext(),"Install Task Not Done ",Toast.LENGTH_LONG).show();
                    }
                }
            }
        });


    }
    /**
     * True from the moment the user leaves through the ad until a click-only task "2" is reported;
     * it is not stored, so each new instance starts with false.
     */
    boolean adClick;

    private void showInterstitial() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    /**
     * Posts user_id, unique_id and the stored task number to Config.Today_Click, then applies the
     * reply to the views and preferences. The progress dialog is dismissed on every path: status
     * 1, status 2, any other status, a JSON error and a network error.
     */
    public void TodayClickApi() {
        pDialog = new ProgressDialog(ClickEarnActivity.this);
        pDialog.setMessage("Please Wait");
        pDialog.show();
        // Created once and reused by later calls.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Config.Today_Click,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            // strip a UTF-8 byte order mark decoded as Latin-1
                            JSONObject js = new JSONObject(response.replace("\u00ef\u00bb\u00bf",""));
                            Log.e("TodayClickAPI",response+"0000");

                            status = js.getString("status");
                            msg = js.getString("message");
                            // total_install is read before status is checked, so it is applied
                            // whatever the status; a missing key throws, and the catch skips the
                            // rest.
                            tvTotalInstall.setText(js.getString("total_install"));
                            prefernceUtility.setTotalInstallApi(js.getString("total_install"));


                            if (status.equals("1")) {

                                pDialog.dismiss();
                                // After a reply with status 1 or 2, the task number returns to
                                // "0", so a later call does not report the same task again.
                                prefernceUtility.setTask("0");
                                prefernceUtility.setTaskNo("0");
                                JSONObject  data = js.getJSONObject("data");
                                prefernceUtility.setEarnInstall(data.getString("install"));
                                tvInstallDone.setText(data.getString("install"));

                            }else if(status.equals("2"))
                            {
                                pDialog.dismiss();
                                prefernceUtility.setTask("0");
                                prefernceUtility.setTaskNo("0");
                                JSONObject  data = js.getJSONObject("data");
                                prefernceUtility.setEarnInstall(data.getString("install"));
                                tvInstallDone.setText(data.getString("install"));
                                Toast.makeText(getApplicationContext(),msg,Toast.LENGTH_LONG).show();
                            }
                            else {
                                pDialog.dismiss();
                                Toast.makeText(getApplicationContext(),msg,Toast.LENGTH_LONG).show();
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
                Log.e("Volley", "Error");
            }

        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                params.put("user_id", prefernceUtility.getUserId());
                params.put("unique_id", prefernceUtility.getunique_id());
                // getParams runs when the request is sent, so dump carries whatever task number is
                // stored at that moment.
                params.put("dump", prefernceUtility.getTaskNo());

                return params;
            }
        };
        requestQueue.add(stringRequest);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case android.R.id.home:
                onBackPressed();
                // Up navigation explicitly opens SpinTradeOptActivity, after onBackPressed has
                // already called finish.
                Intent intent=new Intent(ClickEarnActivity.this,SpinTradeOptActivity.class);
                startActivity(intent);
                finish();

                break;

            default:
                return super.onOptionsItemSelected(item);
        }
        // Returning true marks the home press as handled.
        return true;
    }
}
