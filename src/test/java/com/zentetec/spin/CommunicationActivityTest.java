/*
 * Tests the chat screen reached from the hub after a fresh signup and login. The first test checks
 * three things: the conversation loads with one admin message, a sent message is appended in a
 * user bubble, and a reused row switches correctly between the admin and user parts. The other two
 * tests check that a message that times out stays in the box, and that an empty message starts
 * nothing.
 */
package com.zentetec.spin;

import static com.zentetec.spin.ServiceTestSupport.idleUntil;
import static com.zentetec.spin.ServiceTestSupport.logIn;
import static com.zentetec.spin.ServiceTestSupport.newMobile;
import static com.zentetec.spin.ServiceTestSupport.open;
import static com.zentetec.spin.ServiceTestSupport.signUp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import spinservice.SpinService;

@RunWith(RobolectricTestRunner.class)
public class CommunicationActivityTest {

    /**
     * Kept so a test can lock on it; while the lock is held the service sends no reply.
     */
    static SpinService service;

    @BeforeClass
    public static void startService() throws Exception {
        service = ServiceTestSupport.startService();
    }

    private static CommunicationActivity openChat(String mobile) throws Exception {
        signUp(mobile, "");
        SpinTradeOptActivity hub = logIn(mobile);
        hub.findViewById(R.id.btnChat).performClick();
        return open(hub, CommunicationActivity.class);
    }

    @Test
    public void theConversationShowsAdminAndUserBubblesAndASentMessageJoinsIt() throws Exception {
        CommunicationActivity chat = openChat("9000000005");
        ListView messages = chat.findViewById(R.id.lvMessage);
        idleUntil(() -> messages.getAdapter() != null);
        // A new user's conversation starts with exactly one admin greeting.
        assertEquals(1, messages.getAdapter().getCount());

        ((EditText) chat.findViewById(R.id.editText1)).setText("My spin did not count");
        chat.findViewById(R.id.button1).performClick();

        idleUntil(() -> messages.getAdapter().getCount() == 2);
        assertTrue(ShadowToast.showedToast("Message Sent"));
        View admin = messages.getAdapter().getView(0, null, messages);
        // Passing the admin row as convertView checks that a reused row is rebound for the user,
        // with the user part visible and the admin part gone.
        View user = messages.getAdapter().getView(1, admin, messages);
        assertEquals("My spin did not count", ((TextView) user.findViewById(R.id.text)).getText().toString());
        assertEquals(View.VISIBLE, user.findViewById(R.id.user).getVisibility());
        assertEquals(View.GONE, user.findViewById(R.id.admin).getVisibility());
        // The reverse case: the user row is reused for the admin message and must show only the
        // admin part.
        admin = messages.getAdapter().getView(0, user, messages);
        assertEquals("Hello, how can we help you?", ((TextView) admin.findViewById(R.id.text1)).getText().toString());
        assertEquals(View.VISIBLE, admin.findViewById(R.id.admin).getVisibility());
        assertEquals(View.GONE, admin.findViewById(R.id.user).getVisibility());
    }

    @Test
    public void aMessageThatTimesOutIsKeptInTheBoxAndTheUserIsTold() throws Exception {
        CommunicationActivity chat = openChat(newMobile());
        idleUntil(() -> ((ListView) chat.findViewById(R.id.lvMessage)).getAdapter() != null);
        EditText box = chat.findViewById(R.id.editText1);
        box.setText("Where is my payout?");

        // The click and the wait both run while the lock is held, so no reply can arrive before
        // the request times out. The box is checked afterwards to show that the failed send left
        // its text in place.
        synchronized (service) { // the stand-in answers nothing while this is held
            chat.findViewById(R.id.button1).performClick();
            idleUntil(() -> ShadowToast.showedToast("Message Not Sent"));
        }
        assertEquals("Where is my payout?", box.getText().toString());
    }

    @Test
    public void anEmptyMessageIsNotSent() throws Exception {
        CommunicationActivity chat = openChat(newMobile());
        idleUntil(() -> ((ListView) chat.findViewById(R.id.lvMessage)).getAdapter() != null);
        // The dialog already showing is kept, to prove that the empty send opened no new progress
        // dialog.
        Dialog loading = ShadowDialog.getLatestDialog();

        chat.findViewById(R.id.button1).performClick();

        assertTrue(ShadowToast.showedToast(" Enter Your Problem "));
        // idle runs anything the click posted, so a dialog shown a moment later would still be
        // caught.
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(loading, ShadowDialog.getLatestDialog());
    }
}
