/*
 * Tests direct messages between the app, signed in as andi, and a second account, sari, driven
 * through a Peer socket client. The tests cover three ways into a conversation: the message button
 * on a profile opened from a follow notification, the reply button on a message notification, and
 * the room list in the navigation drawer. The static helpers notification and conversation wrap
 * the navigation and waiting these tests share. conversation returns the adapter, where position 0
 * holds the newest message.
 */
package com.beldetia.radio.mobile.app.teladanjogja.directMessage;

import static com.beldetia.radio.mobile.app.teladanjogja.Player.chat.RadioChatTest.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;

import com.beldetia.radio.mobile.app.teladanjogja.AppTest;
import com.beldetia.radio.mobile.app.teladanjogja.R;
import com.beldetia.radio.mobile.app.teladanjogja.main.MainActivity;
import com.beldetia.radio.mobile.app.teladanjogja.userprofile.fragments.UserProfileFragment;

import org.junit.Test;

/** Direct messages between andi (the app) and sari (another phone); they share room 1. */
public class DirectMessageTest extends AppTest {

    @Test
    public void theMessageButtonOnAProfileExchangesDirectMessages() throws Exception {
        MainActivity main = main();
        // The follow notification row; its avatar opens sari's profile.
        View follower = notification(main, "@sari started following you");
        follower.findViewById(R.id.img_profile).performClick();
        // Waits for both the profile fragment and its message button, because the button may
        // appear after the fragment.
        waitFor("sari's profile", () -> main.getFragment() instanceof UserProfileFragment && shows(main, R.id.btn_message));
        main.findViewById(R.id.btn_message).performClick();
        DirectMessageAdapter messages = conversation(main);
        // The existing history holds one message from sari, at position 0.
        assertEquals("Halo Andi, acara pagi tadi seru!", messages.get(0).getContent());

        // Room id "1" with kind "room" joins the same room as the app; try-with-resources
        // disconnects the socket at the end.
        try (Peer sari = new Peer(server, "sari", "sari123", "/direct", "1", "room")) {
            // Peer sets joined only after its id handshake is answered, so sending before this
            // could miss sari.
            waitFor("sari in the room", () -> sari.joined);
            ((EditText) main.findViewById(R.id.et_field_chat)).setText("Terima kasih, Sari!");
            main.findViewById(R.id.btn_send_chat).performClick();
            waitFor("andi's message in the list", () -> "Terima kasih, Sari!".equals(messages.get(0).getContent()));
            // The compose box must be emptied after a send.
            assertEquals("", ((EditText) main.findViewById(R.id.et_field_chat)).getText().toString());
            // Exactly one stored record with room 1, sender 1 and this text, so a send that stores
            // the message twice fails.
            assertEquals(1, server.store().find("directMessages", m -> "1".equals(m.get("roomId").getAsString())
                    && "1".equals(m.get("aId").getAsString()) && "Terima kasih, Sari!".equals(m.get("m").getAsString())).size());
            waitFor("the message at sari's", () -> sari.got("Terima kasih, Sari!"));

            sari.send("Sama-sama!");
            waitFor("sari's answer", () -> "Sama-sama!".equals(messages.get(0).getContent()));
            assertEquals("sari", messages.get(0).getUsername());
            // Three items: the earlier message plus the two exchanged here.
            assertEquals(3, messages.getItemCount());
        }
    }

    @Test
    public void replyOnAMessageNotificationOpensTheConversation() throws Exception {
        // Kind "target" with id "1" addresses account 1 directly instead of a room.
        try (Peer sari = new Peer(server, "sari", "sari123", "/direct", "1", "target")) {
            waitFor("sari in the room", () -> sari.joined);
            sari.send("Andi, nanti malam siaran?");
            // The app starts only after the server has stored a Chat notification for account 1,
            // so the notification list is sure to include it.
            waitFor("the notification", () -> !server.store().find("notifications", n -> "1".equals(n.get("accountId").getAsString())
                    && "Chat".equals(n.get("contentType").getAsString())).isEmpty());

            MainActivity main = main();
            notification(main, "@sari sent you a message").findViewById(R.id.btn_reply).performClick();
            DirectMessageAdapter messages = conversation(main);
            // Newest first: sari's new message sits above the earlier one.
            assertEquals("Andi, nanti malam siaran?", messages.get(0).getContent());
            assertEquals("Halo Andi, acara pagi tadi seru!", messages.get(1).getContent());

            ((EditText) main.findViewById(R.id.et_field_chat)).setText("Iya, jam tujuh");
            main.findViewById(R.id.btn_send_chat).performClick();
            waitFor("the reply at sari's", () -> sari.got("Iya, jam tujuh"));
        }
    }

    @Test
    public void theDrawersRoomListOpensAConversation() throws Exception {
        MainActivity main = main();
        Menu drawer = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        assertTrue(drawer.findItem(R.id.menu_direct_message).isVisible());
        drawer.performIdentifierAction(R.id.menu_direct_message, 0);
        // Waits for the view as well as the fragment, because rv_content is looked up in that view
        // next.
        waitFor("the room list", () -> main.getFragment() instanceof ChatRoomFragment && main.getFragment().getView() != null);
        RecyclerView rooms = main.getFragment().getView().findViewById(R.id.rv_content);
        waitFor("the rooms", () -> rooms.findViewHolderForAdapterPosition(0) != null);
        // Andi has only the one room shared with sari.
        assertEquals(1, rooms.getAdapter().getItemCount());
        String shown = screen(main);
        assertTrue(shown, shown.contains("Sari Lestari") && shown.contains("Halo Andi, acara pagi tadi seru!"));
        rooms.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("Halo Andi, acara pagi tadi seru!", conversation(main).get(0).getContent());
    }

    /** Opens the notifications from the drawer and returns the row with that text. */
    public static View notification(MainActivity main, String text) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.menu_activities, 0);
        // Searches the whole window, because the notifications list is not reached through a known
        // fragment.
        waitFor(text, () -> findText(main.getWindow().getDecorView(), text) != null);
        View row = findText(main.getWindow().getDecorView(), text);
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        return row;
    }

    /** Waits for the conversation screen with its history and its compose box. */
    private static DirectMessageAdapter conversation(MainActivity main) {
        // Also waits until the chat box is shown and at least one message is loaded, so callers
        // can read get(0) at once.
        waitFor("the conversation", () -> main.getFragment() instanceof DirectMessageFragment && main.getFragment().getView() != null
                && main.getFragment().getView().findViewById(R.id.frame_chat_box).isShown()
                && ((RecyclerView) main.getFragment().getView().findViewById(R.id.rv_chat)).getAdapter().getItemCount() > 0);
        return (DirectMessageAdapter) ((RecyclerView) main.getFragment().getView().findViewById(R.id.rv_chat)).getAdapter();
    }
}
