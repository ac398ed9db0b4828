/*
 * Drives the Click & Earn screen end to end, starting from a fresh signup and login against the
 * service started once for the class. Each test opens the screen through the hub and waits until
 * it shows 3 installs in total and none done. It then accepts the challenge and closes the
 * interstitial dialog in a different way. The outcome depends on what happened while the dialog
 * was open: a new launchable app counts as an install, a positive click with no install is
 * settled, and neither leaves the task undone.
 */
package com.zentetec.spin;

import static com.zentetec.spin.ServiceTestSupport.idleUntil;
import static com.zentetec.spin.ServiceTestSupport.liveDispatchers;
import static com.zentetec.spin.ServiceTestSupport.logIn;
import static com.zentetec.spin.ServiceTestSupport.newMobile;
import static com.zentetec.spin.ServiceTestSupport.open;
import static com.zentetec.spin.ServiceTestSupport.signUp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ClickEarnActivityTest {

    ClickEarnActivity clickEarn;
    TextView installDone;

    @BeforeClass
    public static void startService() throws Exception {
        ServiceTestSupport.startService();
    }

    @Before
    public void openClickAndEarn() throws Exception {
        // threeMin is static, so a value set in an earlier test would carry into this one.
        // Clearing it lets every test start without the three-minute refusal.
        ClickEarnActivity.threeMin = false;
        String mobile = newMobile();
        signUp(mobile, "");
        SpinTradeOptActivity hub = logIn(mobile);
        hub.findViewById(R.id.btnClickEarn).performClick();
        clickEarn = open(hub, ClickEarnActivity.class);
        TextView totalInstall = clickEarn.findViewById(R.id.tvTotalInstall);
        installDone = clickEarn.findViewById(R.id.tvInstallDone);
        // The total comes from the service, so the test waits for it instead of asserting at once.
        idleUntil(() -> totalInstall.getText().toString().equals("3"));
        assertEquals("0", installDone.getText().toString());
    }

    /** Accepts the challenge and returns the interstitial that opens 5 seconds later. */
    private AlertDialog acceptChallenge() {
        clickEarn.findViewById(R.id.btnAcceptChallenge).performClick();
        assertTrue(ShadowToast.showedToast("Please Wait 5 Seconds."));
        // Advances the main looper's clock by five seconds, so the delayed interstitial is shown
        // without a real wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void close(AlertDialog ad) {
        ad.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // idle runs the work the click posted to the main looper before the caller reads toasts or
        // counts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void anAppInstalledWhileTheAdIsOpenIsReportedAsAnInstall() throws Exception {
        AlertDialog ad = acceptChallenge();
        ResolveInfo installed = new ResolveInfo();
        installed.activityInfo = new ActivityInfo();
        installed.activityInfo.packageName = "com.example.advertised";
        installed.activityInfo.name = "com.example.advertised.Main";
        // Adds a launchable app to the package manager while the dialog is open, so the close sees
        // an app that was not there when the ad opened.
        shadowOf(clickEarn.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN, null).addCategory(Intent.CATEGORY_LAUNCHER), installed);

        close(ad);

        assertTrue(ShadowToast.showedToast("Install Task Done"));
        idleUntil(() -> installDone.getText().toString().equals("1"));
    }

    @Test
    public void aClickOnTheAdWithNoInstallIsSettled() throws Exception {
        AlertDialog ad = acceptChallenge();
        ad.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The count is taken before closing, so the later equality check shows that settling the
        // task leaves the number of live dispatchers unchanged.
        long dispatchers = liveDispatchers();

        close(ad);

        assertTrue(ShadowToast.showedToast("Install Task Settled"));
        idleUntil(() -> installDone.getText().toString().equals("1"));
        assertEquals(dispatchers, liveDispatchers());
        // After a settled task, a second accept is refused with the three-minute notice.
        clickEarn.findViewById(R.id.btnAcceptChallenge).performClick();
        assertTrue(ShadowToast.showedToast("Try After 3 Minutes."));
    }

    @Test
    public void anAdClosedWithNeitherIsNotDone() throws Exception {
        close(acceptChallenge());

        assertTrue(ShadowToast.showedToast("Install Task Not Done "));
        // When neither a click nor an install happened, the stored task number stays "0".
        assertEquals("0", new SharedPrefernceUtility(clickEarn).getTaskNo());
    }

    @Test
    public void theChallengeWaitsForTheSpinAndForANetwork() {
        // The dialog showing now is kept, so the final check can prove that no newer dialog, such
        // as the interstitial, appeared.
        Dialog progress = ShadowDialog.getLatestDialog();
        // A spin value of "2" blocks the challenge at the spin check. "0" passes that check, and
        // then a null active network blocks it at the connectivity check.
        new SharedPrefernceUtility(clickEarn).setSpin("2");
        clickEarn.findViewById(R.id.btnAcceptChallenge).performClick();
        assertTrue(ShadowToast.showedToast("Complete Spin First"));

        new SharedPrefernceUtility(clickEarn).setSpin("0");
        shadowOf((ConnectivityManager) clickEarn.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        clickEarn.findViewById(R.id.btnAcceptChallenge).performClick();
        assertTrue(ShadowToast.showedToast("Check your Internet Connection"));

        // Five seconds is the interstitial's delay, so the dialog would already be showing if
        // either attempt had been accepted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertSame(progress, ShadowDialog.getLatestDialog());
    }
}
