/*
 * Collects a referral ID, username, password and mobile number on a signup screen, checks them,
 * and POSTs them to Config.signup through Volley along with the device IMEI and a stored Firebase
 * token. onCreate builds the preference and permission helpers before init, because the click
 * handler and the request parameters read from them. init reads the IMEI only once phone-state
 * permission is held, and only then wires the button. RegistrationApi sends the request, and
 * Volley delivers the reply on the main thread. A reply with status "1" opens LoginActivity and
 * closes this screen; any other reply shows the server's message and keeps the form.
 */
package com.zentetec.spin;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Registration extends AppCompatActivity {

    EditText etreferralid,etUserName, etPassword, etmobileno;
    Button btnRegistration;
    /**
     * getParams reads this field when Volley builds the request body, not when the request is
     * created, so whatever value it holds at that moment is sent.
     */
    String refferal = "0123456789";
    ProgressDialog pDialog;
    RequestQueue requestQueue;
    /**
     * status and msg hold the latest server reply; imei is set in init and sent by getParams.
     */
    String status, msg,imei;
    TelephonyManager telephonyManager;
    SharedPrefernceUtility prefernceUtility;
    MarshMallowPermission marshMallowPermission;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);
        getSupportActionBar().hide();

        // Both helpers must exist before init runs, because the click listener calls
        // marshMallowPermission and getParams calls prefernceUtility.
        prefernceUtility = new SharedPrefernceUtility(Registration.this);
        marshMallowPermission = new MarshMallowPermission(Registration.this);
        init();

    }


    public void init() {

        etreferralid = findViewById(R.id.etreferralid);
        etUserName = findViewById(R.id.etUserName);
        etPassword = findViewById(R.id.etPassword);
        etmobileno = findViewById(R.id.etmobileno);
        btnRegistration = findViewById(R.id.btnRegistration);


        telephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        // Without the phone state permission no IMEI is read and the button stays inactive
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {

            return;
        }
        // The IMEI is kept in a field rather than a local so the request's getParams can send it
        // as the imei parameter.
        imei = telephonyManager.getDeviceId();
        Log.e("IMEI", imei + "/");

        btnRegistration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order, and only the first failing field gets an error.
                // Example: an empty username together with a 4-character password flags only the
                // username.
                if (marshMallowPermission.isNetworkAvailable()) {
                    if (etUserName.getText().toString().trim().isEmpty()) {
                        etUserName.setError("Enter Username");
                        etUserName.requestFocus();
                    } else if (etPassword.getText().toString().trim().length() < 6) {
                        etPassword.setError("Minimum 6 digit Password");
                        etPassword.requestFocus();
                    } else if (etmobileno.getText().toString().trim().length() != 10) {
                        etmobileno.setError("Enter Mobile Number");
                        etmobileno.requestFocus();
                    } else {

                        // This is re-evaluated on every valid click, so clearing the field after a
                        // failed attempt sends the default code again instead of the earlier
                        // entry.
                        if (etreferralid.getText().toString().trim().isEmpty()) {
                            refferal = "0123456789";


                        } else {
                            refferal = etreferralid.getText().toString().trim();
                        }
                        // The trimmed values are what gets sent, so surrounding spaces never reach
                        // the server.
                        final String username = etUserName.getText().toString().trim();
                        final String Password = etPassword.getText().toString().trim();
                        final String Mobile = etmobileno.getText().toString().trim();

                        RegistrationApi(username, Password, Mobile);
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Please Check your Internet Connection", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Each call creates a new ProgressDialog; the RequestQueue is made on the first call and
     * stopped when the screen is destroyed. Every response path, including a parse failure and a
     * network error, dismisses the dialog.
     */
    public void RegistrationApi(final String username, final String Password, final String Mobile) {
        pDialog = new ProgressDialog(Registration.this);
        pDialog.setMessage("Please wait...");
        pDialog.setIndeterminate(true);
        pDialog.show();
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(Registration.this);
        StringRequest strRequest = new StringRequest(Request.Method.POST, Config.signup, new Response.Listener<String>()

        {
            @Override
            public void onResponse(String response) {
                try {
                    // Strip a UTF-8 byte order mark read as Latin-1 characters
                    JSONObject jsonObject = new JSONObject(response.replace("\u00ef\u00bb\u00bf", ""));
                    // If "status" or "message" is missing, getString throws. That lands in the
                    // catch, which dismisses the dialog and says that signup failed.
                    status = jsonObject.getString("status");
                    msg = jsonObject.getString("message");

                    // Success is a string match. A JSON number 1 reads through getString as "1"
                    // and passes, but 1.0 reads as "1.0" and takes the failure branch.
                    if (status.equals("1")) {
                        pDialog.dismiss();
                        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
                        Intent intent = new Intent(Registration.this, LoginActivity.class);
                        startActivity(intent);
                        // finish removes this screen from the back stack, so pressing Back on the
                        // login screen does not return to the completed form.
                        finish();
                    } else {
                        pDialog.dismiss();
                        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();

                    }

                } catch (JSONException e) {
                    pDialog.dismiss();
                    Toast.makeText(getApplicationContext(), "Registration Failed. Please try again.", Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
            }

        }, new Response.ErrorListener()

        {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Timeouts and network errors only dismiss the dialog and write a log line; the
                // user sees no message and can tap again.
                pDialog.dismiss();
                Log.e("Volley", "Error");
            }

        })

        {


            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> param = new HashMap<String, String>();
                param.put("referral", refferal);
                param.put("username", username);
                param.put("password", Password);
                param.put("mobile", Mobile);
                param.put("imei", imei);
                param.put("token", prefernceUtility.getFirebaseToken());
                // Only the key names are logged, not the entered values.
                Log.e("ParamRegistration", param.keySet() + "  55");
                return param;
            }

        };
        // This sets a 20-second timeout with zero retries, so a slow server gets exactly one
        // attempt before onErrorResponse runs. The backoff multiplier has no effect when there are
        // no retries.
        strRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        requestQueue.add(strRequest);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // requestQueue is non-null only if at least one signup request was sent, so screens that
        // never submitted skip the stop.
        if (requestQueue != null) requestQueue.stop();
    }


}
