package com.zentetec.spin;

import static com.zentetec.spin.ServiceTestSupport.idleUntil;
import static com.zentetec.spin.ServiceTestSupport.listShown;
import static com.zentetec.spin.ServiceTestSupport.liveDispatchers;
import static com.zentetec.spin.ServiceTestSupport.logIn;
import static com.zentetec.spin.ServiceTestSupport.newMobile;
import static com.zentetec.spin.ServiceTestSupport.open;
import static com.zentetec.spin.ServiceTestSupport.signUp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SpinTradeOptActivityTest {

    @BeforeClass
    public static void startService() throws Exception {
        ServiceTestSupport.startService();
    }

    private static SpinTradeOptActivity loggedIn(String mobile) throws Exception {
        signUp(mobile, "");
        return logIn(mobile);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theMenuOpensClickAndEarnAndChat() throws Exception {
        SpinTradeOptActivity hub = loggedIn(newMobile());

        hub.findViewById(R.id.btnClickEarn).performClick();
        open(hub, ClickEarnActivity.class);
        hub.findViewById(R.id.btnChat).performClick();
        open(hub, CommunicationActivity.class);
    }

    /**
     * Shows the list again on a new view of the same fragment, then as a new fragment: the rows
     * come once each time, and no request queue is left running beside the shown one.
     */
    private static void shownAgainAlike(SpinTradeOptActivity hub, int button, int rows) throws Exception {
        long dispatchers = liveDispatchers();
        FragmentManager fragments = hub.getSupportFragmentManager();
        Fragment shown = fragments.findFragmentById(R.id.container);
        fragments.beginTransaction().detach(shown).commitNow();
        fragments.beginTransaction().attach(shown).commitNow();
        ListView list = hub.findViewById(R.id.lvWithdrawRequest);
        idleUntil(() -> list.getAdapter() != null);
        assertEquals(rows, list.getAdapter().getCount());
        assertEquals(dispatchers, liveDispatchers());

        hub.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView again = hub.findViewById(R.id.lvWithdrawRequest);
        idleUntil(() -> again.getAdapter() != null && liveDispatchers() == dispatchers);
        assertEquals(rows, again.getAdapter().getCount());
    }

    @Test
    public void notificationsListEachMessageWithItsDate() throws Exception {
        SpinTradeOptActivity hub = loggedIn(newMobile());
        ListView list = listShown(hub, R.id.btnNotification);

        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Withdrawals are paid within two days.", text(row, R.id.tvNotification));
        assertEquals("2026-12-10", text(row, R.id.tvDate));
        shownAgainAlike(hub, R.id.btnNotification, 2);
    }

    @Test
    public void withdrawalsShowTheirStatusAsDeclineSuccessOrPendingInRedGreenOrYellow() throws Exception {
        SpinTradeOptActivity hub = loggedIn("9000000007");
        ListView list = listShown(hub, R.id.btnWithdraw);

        assertEquals(3, list.getAdapter().getCount());
        String[] words = {"Decline", "Success", "Pending"};
        int[] colours = {Color.RED, Color.GREEN, Color.YELLOW};
        View recycled = null;
        for (int i = 0; i < 3; i++) {
            recycled = list.getAdapter().getView(i, recycled, list);
            assertEquals(words[i], text(recycled, R.id.tvStatus));
            assertEquals(colours[i], ((TextView) recycled.findViewById(R.id.tvStatus)).getCurrentTextColor());
        }
        assertEquals("250", text(list.getAdapter().getView(1, null, list), R.id.tvAmount));
        shownAgainAlike(hub, R.id.btnWithdraw, 3);
    }

    @Test
    public void theNetworkListsReferredMembersWithHowManyEachReferred() throws Exception {
        String mobile = newMobile();
        String member = newMobile();
        signUp(member, mobile);
        signUp(newMobile(), member);
        signUp(newMobile(), member);
        ListView list = listShown(loggedIn(mobile), R.id.btnNetwork);

        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("User" + member, text(row, R.id.tvusername));
        assertEquals(member, text(row, R.id.tvusermono));
        assertEquals("2", text(row, R.id.tvcount));
        ImageView picture = row.findViewById(R.id.ivpropic);
        idleUntil(() -> picture.getDrawable() != null);
    }
}
