/*
 * Routes the hub's five buttons. Two start separate activities, and three replace the contents of
 * R.id.container with a new history or network fragment. This activity is the single click
 * listener for all five and picks the action by view id.
 */
package com.zentetec.spin;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.zentetec.spin.Fragement.Network_Leg;
import com.zentetec.spin.Fragement.Notification_History;
import com.zentetec.spin.Fragement.Withdraw_History;

/**
 * The hub after login. Click & Earn and Chat are screens of their own; notifications,
 * withdrawals and the network are shown in this screen's container.
 */
public class SpinTradeOptActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spin_trade_opt);

        findViewById(R.id.btnClickEarn).setOnClickListener(this);
        findViewById(R.id.btnChat).setOnClickListener(this);
        findViewById(R.id.btnNotification).setOnClickListener(this);
        findViewById(R.id.btnWithdraw).setOnClickListener(this);
        findViewById(R.id.btnNetwork).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // An id other than these five falls through every branch and does nothing.
        int id = v.getId();
        if (id == R.id.btnClickEarn) {
            startActivity(new Intent(SpinTradeOptActivity.this, ClickEarnActivity.class));
        } else if (id == R.id.btnChat) {
            startActivity(new Intent(SpinTradeOptActivity.this, CommunicationActivity.class));
        } else if (id == R.id.btnNotification) {
            showFragment(new Notification_History());
        } else if (id == R.id.btnWithdraw) {
            showFragment(new Withdraw_History());
        } else if (id == R.id.btnNetwork) {
            showFragment(new Network_Leg());
        }
    }

    /**
     * replace drops whatever fragment the container held, and nothing is added to the back stack,
     * so Back does not step through earlier lists. Each tap builds a fresh fragment, which loads
     * its data again.
     */
    void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }
}
