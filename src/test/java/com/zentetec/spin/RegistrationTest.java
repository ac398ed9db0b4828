/*
 * Tests the Registration form as reached from the login screen, with a fixed device id set on the
 * telephony service before each test. fromLoginScreen checks that LoginActivity asked for
 * READ_PHONE_STATE, grants it, and opens the form. One test registers with a blank referral and
 * checks that the new member appears in the network of an account signed up beforehand. The other
 * walks the validation rules one field at a time.
 */
package com.zentetec.spin;

import static com.zentetec.spin.ServiceTestSupport.PASSWORD;
import static com.zentetec.spin.ServiceTestSupport.idleUntil;
import static com.zentetec.spin.ServiceTestSupport.listShown;
import static com.zentetec.spin.ServiceTestSupport.logIn;
import static com.zentetec.spin.ServiceTestSupport.newMobile;
import static com.zentetec.spin.ServiceTestSupport.open;
import static com.zentetec.spin.ServiceTestSupport.signUp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {

    @BeforeClass
    public static void startService() throws Exception {
        ServiceTestSupport.startService();
    }

    @Before
    public void deviceHasAnImei() {
        Application application = RuntimeEnvironment.getApplication();
        // Registration reads the device id, so one must exist before the form is submitted.
        shadowOf((TelephonyManager) application.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");
    }

    /** The login screen asks for the phone state, the user allows it, then opens the form. */
    private static Registration fromLoginScreen() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // This request is the one LoginActivity makes in onCreate through MarshMallowPermission.
        assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(login).getLastRequestedPermission().requestedPermissions[0]);
        // Granting after the request plays the part of the user allowing it, so Registration can
        // read the device id.
        shadowOf(login.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        login.findViewById(R.id.btnRegister).performClick();
        return open(login, Registration.class);
    }

    private static void fill(Registration registration, String referral, String username, String password, String mobile) {
        ((EditText) registration.findViewById(R.id.etreferralid)).setText(referral);
        ((EditText) registration.findViewById(R.id.etUserName)).setText(username);
        ((EditText) registration.findViewById(R.id.etPassword)).setText(password);
        ((EditText) registration.findViewById(R.id.etmobileno)).setText(mobile);
    }

    @Test
    public void signUpWithABlankReferralOpensLoginAndJoinsTheDefaultReferrersNetwork() throws Exception {
        // This account is signed up first, and the test expects a blank referral to place the new
        // member in its network.
        signUp("0123456789", "");
        String mobile = newMobile();
        Registration registration = fromLoginScreen();
        // A referral made only of spaces is treated as blank.
        fill(registration, "  ", "Asha", PASSWORD, mobile);

        registration.findViewById(R.id.btnRegistration).performClick();

        // The form finishes itself once the server accepts the signup.
        idleUntil(registration::isFinishing);
        assertEquals("Registration successful", ShadowToast.getTextOfLatestToast());
        open(registration, LoginActivity.class);
        SpinTradeOptActivity hub = logIn("0123456789");
        // listShown opens the hub's network list, which should now hold exactly the new member,
        // identified by mobile number.
        ListView members = listShown(hub, R.id.btnNetwork);
        assertEquals(1, members.getAdapter().getCount());
        assertEquals(mobile, ((TextView) members.getAdapter().getView(0, null, members).findViewById(R.id.tvusermono)).getText().toString());
    }

    @Test
    public void onlyTheFirstFailingFieldGetsTheErrorAndNothingIsSent() {
        Registration registration = fromLoginScreen();
        EditText username = registration.findViewById(R.id.etUserName);
        EditText password = registration.findViewById(R.id.etPassword);
        EditText mobile = registration.findViewById(R.id.etmobileno);

        // Every field is bad here, yet only the username gets an error, because validation stops
        // at the first failure. " " trims to empty, and " abc12 " trims to 5 characters, below the
        // 6 needed.
        fill(registration, "", " ", " abc12 ", "12345");
        registration.findViewById(R.id.btnRegistration).performClick();
        assertEquals("Enter Username", username.getError().toString());
        assertNull(password.getError());
        assertNull(mobile.getError());

        fill(registration, "", "Asha", " abc12 ", "12345");
        registration.findViewById(R.id.btnRegistration).performClick();
        assertEquals("Minimum 6 digit Password", password.getError().toString());
        assertNull(mobile.getError());

        // With a valid password, the five-digit "12345" is the only field left to fail.
        fill(registration, "", "Asha", PASSWORD, "12345");
        registration.findViewById(R.id.btnRegistration).performClick();
        assertEquals("Enter Mobile Number", mobile.getError().toString());
        // A null progress dialog shows that no request was started, and the screen is still open.
        assertNull(registration.pDialog);
        assertFalse(registration.isFinishing());
    }
}
