/*
 * Checks login against the running service. A correct login stores the session, reaches the hub,
 * and makes a new LoginActivity finish at once. A wrong password shows the server's message and
 * leaves the user logged out on the form.
 */
package com.zentetec.spin;

import static com.zentetec.spin.ServiceTestSupport.idleUntil;
import static com.zentetec.spin.ServiceTestSupport.logIn;
import static com.zentetec.spin.ServiceTestSupport.newMobile;
import static com.zentetec.spin.ServiceTestSupport.open;
import static com.zentetec.spin.ServiceTestSupport.signUp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @BeforeClass
    public static void startService() throws Exception {
        ServiceTestSupport.startService();
    }

    @Test
    public void logInStoresTheSessionOpensTheHubAndIsRememberedAtTheNextStart() throws Exception {
        String mobile = newMobile();
        signUp(mobile, "");

        SpinTradeOptActivity hub = logIn(mobile);

        SharedPrefernceUtility prefs = new SharedPrefernceUtility(hub);
        assertTrue(prefs.getLogedin());
        assertFalse(prefs.getUserId().isEmpty());
        assertFalse(prefs.getunique_id().isEmpty());
        // A newly signed-up account starts with a spin value of "0".
        assertEquals("0", prefs.getSpin());
        // setup runs onCreate, which sees the stored flag, starts the hub and finishes before any
        // form is built.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertTrue(again.isFinishing());
        open(again, SpinTradeOptActivity.class);
    }

    @Test
    public void aWrongPasswordShowsTheServiceMessageAndStays() throws Exception {
        String mobile = newMobile();
        signUp(mobile, "");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.etmobileno)).setText(mobile);
        ((EditText) login.findViewById(R.id.etPassword)).setText("wrong-password");

        login.findViewById(R.id.btnLogin).performClick();

        // The toast text is the service's message field, shown unchanged.
        idleUntil(() -> ShadowToast.showedToast("Invalid mobile number or password"));
        assertFalse(login.isFinishing());
        assertFalse(new SharedPrefernceUtility(login).getLogedin());
    }
}
