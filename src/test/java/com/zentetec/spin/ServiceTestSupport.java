package com.zentetec.spin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.android.volley.NetworkDispatcher;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

import spinservice.SpinService;

/** Starts the service stand-in for the tests, and the steps that the jobs' tests begin with. */
final class ServiceTestSupport {

    static final String PASSWORD = "secret1";
    private static long lastMobile = 8000000000L;

    static SpinService startService() throws Exception {
        return SpinService.start(System.getProperty("spin.service.keystore"), System.getProperty("spin.service.storepass"), "stubs/service/seed.tsv");
    }

    /** A mobile number that no test has registered yet. */
    static synchronized String newMobile() {
        return String.valueOf(++lastMobile);
    }

    /**
     * Runs the main looper until the condition holds, as Volley's replies land there; the clock
     * moves along, so that delayed messages (Picasso's batches) are delivered too.
     */
    static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertTrue("timed out waiting for the service's reply", condition.getAsBoolean());
    }

    /** Volley's network threads that are running, four for each request queue that is started. */
    static long liveDispatchers() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
    }

    /** Registers a user with the stand-in directly. */
    static void signUp(String mobile, String referral) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(Config.signup).openConnection();
        connection.setReadTimeout(20000);
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(("referral=" + referral + "&username=User" + mobile + "&password=" + PASSWORD
                    + "&mobile=" + mobile + "&imei=1&token=").getBytes(StandardCharsets.UTF_8));
        }
        String reply = new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(reply, reply.contains("\"status\":\"1\""));
    }

    /** Logs in through the launcher and returns the hub that it opens. */
    static SpinTradeOptActivity logIn(String mobile) throws InterruptedException {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.etmobileno)).setText(mobile);
        ((EditText) login.findViewById(R.id.etPassword)).setText(PASSWORD);
        login.findViewById(R.id.btnLogin).performClick();
        idleUntil(login::isFinishing);
        return open(login, SpinTradeOptActivity.class);
    }

    /** Clicks a hub button that shows a list fragment, and returns its list once the reply fills it. */
    static ListView listShown(SpinTradeOptActivity hub, int button) throws InterruptedException {
        hub.findViewById(button).performClick();
        idleUntil(() -> hub.findViewById(R.id.lvWithdrawRequest) != null
                && ((ListView) hub.findViewById(R.id.lvWithdrawRequest)).getAdapter() != null);
        return hub.findViewById(R.id.lvWithdrawRequest);
    }

    /** Starts the activity that the given one has just asked for, checking that it is of that type. */
    static <T extends Activity> T open(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
