/*
 * Signs the user in and opens the hub. onCreate first checks the stored login flag; if it is set,
 * it goes straight to SpinTradeOptActivity without building the form. Otherwise it shows the form,
 * asks for phone-state permission and wires the two buttons. LoginApi posts a valid form. On
 * success, the user_id, unique_id and spin values from the response are written through
 * SharedPrefernceUtility before openHub finishes this screen, so the next launch skips the form.
 */
package com.zentetec.spin;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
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

/**
 * The launcher. A user already logged in goes straight to SpinTradeOptActivity. Else the form is
 * posted to Config.login; a "status" of "1" stores the user's ids from "data" and opens the hub.
 */
public class LoginActivity extends AppCompatActivity {

    EditText etmobileno, etPassword;
    Button btnLogin, btnRegister;
    ProgressDialog pDialog;
    RequestQueue requestQueue;
    String status, msg;
    SharedPrefernceUtility prefernceUtility;
    MarshMallowPermission marshMallowPermission;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefernceUtility = new SharedPrefernceUtility(LoginActivity.this);
        // The return skips setContentView, so on this path no view of this screen exists and none
        // of the fields below are assigned.
        if (prefernceUtility.getLogedin()) {
            openHub();
            return;
        }
        setContentView(R.layout.activity_login);
        getSupportActionBar().hide();

        marshMallowPermission = new MarshMallowPermission(LoginActivity.this);
        // Registration reads the device id only once this is granted
        marshMallowPermission.requestPermissionForPhoneState();

        etmobileno = findViewById(R.id.etmobileno);
        etPassword = findViewById(R.id.etPassword);
        btnLogin = findViewById(R.id.btnLogin);
        btnRegister = findViewById(R.id.btnRegister);

        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, Registration.class));
            }
        });

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order and stop at the first failure, so only one field shows
                // an error. First a network is required, then exactly 10 characters of trimmed
                // mobile, then at least 6 of trimmed password. For example, " 98765 43210 " trims
                // to 11 characters and is refused.
                if (marshMallowPermission.isNetworkAvailable()) {
                    if (etmobileno.getText().toString().trim().length() != 10) {
                        etmobileno.setError("Enter Mobile Number");
                        etmobileno.requestFocus();
                    } else if (etPassword.getText().toString().trim().length() < 6) {
                        etPassword.setError("Minimum 6 digit Password");
                        etPassword.requestFocus();
                    } else {
                        // The trimmed values are what gets sent, so surrounding spaces never reach
                        // the server.
                        LoginApi(etmobileno.getText().toString().trim(), etPassword.getText().toString().trim());
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Please Check your Internet Connection", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (requestQueue != null) requestQueue.stop();
    }

    /**
     * finish removes this screen, so pressing Back in the hub does not return to the login form.
     */
    void openHub() {
        startActivity(new Intent(LoginActivity.this, SpinTradeOptActivity.class));
        finish();
    }

    public void LoginApi(final String Mobile, final String Password) {
        // A new dialog is created for each call. Every callback path dismisses it: a reply with
        // any status, unparsable JSON, and a network error.
        pDialog = new ProgressDialog(LoginActivity.this);
        pDialog.setMessage("Please wait...");
        pDialog.setIndeterminate(true);
        pDialog.show();
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(LoginActivity.this);
        StringRequest strRequest = new StringRequest(Request.Method.POST, Config.login, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // Strip a UTF-8 byte order mark read as Latin-1 characters
                    JSONObject jsonObject = new JSONObject(response.replace("\u00ef\u00bb\u00bf", ""));
                    status = jsonObject.getString("status");
                    msg = jsonObject.getString("message");
                    // The dialog is dismissed before branching, so it is gone whether the login
                    // opens the hub or shows the server's message.
                    pDialog.dismiss();

                    if (status.equals("1")) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        prefernceUtility.setUserId(data.getString("user_id"));
                        prefernceUtility.setunique_id(data.getString("unique_id"));
                        prefernceUtility.setSpin(data.getString("spin"));
                        // The flag is set last, after all three values, so a JSONException on any
                        // of them leaves the user logged out and the form in place.
                        prefernceUtility.setLogedin(true);
                        openHub();
                    } else {
                        // On failure the server's own message is shown, such as its wrong-password
                        // text, and the screen stays open for another try.
                        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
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
                Map<String, String> param = new HashMap<String, String>();
                param.put("mobile", Mobile);
                param.put("password", Password);
                return param;
            }
        };
        // A 20-second timeout with no retry means one tap sends the credentials once.
        strRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(strRequest);
    }
}
