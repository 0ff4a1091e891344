/*
 * Exercises a radio's live chat in the big player for the signed-in user, against the test server
 * and its store. openChat walks from the home feed to the radio's profile, starts playback and
 * slides the player open. Peer connections act as a second listener on the same chat. The tests
 * cover the loaded history, sending and its acknowledgement, mention suggestions and
 * notifications, an editor's pin, unpin and delete, and replying from a mention notification. The
 * sliding panel moves only when the window is drawn, so waits that depend on layout go through
 * drawnUntil, which renders the decor view before each check.
 */
package com.beldetia.radio.mobile.app.teladanjogja.Player.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.beldetia.radio.mobile.app.teladanjogja.AppTest;
import com.beldetia.radio.mobile.app.teladanjogja.Player.adapter.ChatAdapter;
import com.beldetia.radio.mobile.app.teladanjogja.R;
import com.beldetia.radio.mobile.app.teladanjogja.directMessage.DirectMessageTest;
import com.beldetia.radio.mobile.app.teladanjogja.directMessage.Peer;
import com.beldetia.radio.mobile.app.teladanjogja.main.MainActivity;
import com.beldetia.radio.mobile.app.teladanjogja.radioprofile.RadioProfileFragment;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

/** The live chat of a radio in the big player (andi is an editor of radio 1, "Jogja FM"). */
public class RadioChatTest extends AppTest {

    /**
     * With no one else connected, the chat loads the two stored messages, the radio's
     * announcement, an online count of 1 and the message box's hint.
     */
    @Test
    public void openingTheRadioShowsItsChatHistoryAnnouncementAndWhoIsOnline() throws Exception {
        MainActivity main = openChat();
        ChatAdapter chat = chat(main);
        assertEquals(2, chat.getItemCount());
        assertEquals("Pagi @andi, minta lagu Yogyakarta ya", chat.get(0).getContent()); // newest at the bottom
        assertEquals("Selamat pagi Jogja!", chat.get(1).getContent());
        String shown = screen(main);
        assertTrue(shown, shown.contains("Jogja FM Kuis berhadiah jam 9 pagi!"));
        assertTrue(shown, shown.contains("1 online"));
        assertTrue(shown, shown.contains("(type a message...)"));
    }

    @Test
    public void aSentMessageShowsAtOnceIsConfirmedAndReachesTheOtherListeners() throws Exception {
        MainActivity main = openChat();
        // A Peer logs in as a second user on the chat socket of radio 1. The online count reaching
        // 2 shows both sides have joined, and the try block closes the peer at the end.
        try (Peer sari = new Peer(server, "sari", "sari123", "/chat", "1", "radio")) {
            drawnUntil(main, "sari in the chat", () -> sari.joined && screen(main).contains("2 online"));
            // The sent message is added at position 0 at once with status 1, before the server
            // answers.
            send(main, "Halo dari Malioboro");
            ChatAdapter chat = chat(main);
            assertEquals("Halo dari Malioboro", chat.get(0).getContent());
            assertEquals(1, chat.get(0).getmStatus()); // sending
            // The server's acknowledgement sets the status to 2 and fills in the message id.
            drawnUntil(main, "the server's acknowledgement", () -> chat.get(0).getmStatus() == 2 && chat.get(0).getMessageId() != null);
            // Exactly one stored chat message matches the text, account 1 and radio 1, so the send
            // was stored once.
            assertEquals(1, server.store().find("chatMessages", m -> "Halo dari Malioboro".equals(m.get("m").getAsString())
                    && "1".equals(m.get("aId").getAsString()) && "1".equals(m.get("radioId").getAsString())).size());
            waitFor("the message at sari's", () -> sari.got("Halo dari Malioboro"));

            // The peer's message is pushed to this client and lands at position 0 under its
            // username. The list then holds the two history rows plus the two new messages, 4 in
            // all.
            sari.send("Salam dari Sleman");
            drawnUntil(main, "sari's message", () -> "Salam dari Sleman".equals(chat.get(0).getContent()));
            assertEquals("sari", chat.get(0).getUsername());
            assertEquals(4, chat.getItemCount());
        }
    }

    @Test
    public void typingAnAtOffersTheListenersAndTheMentionReachesThem() throws Exception {
        MainActivity main = openChat();
        try (Peer sari = new Peer(server, "sari", "sari123", "/chat", "1", "radio")) {
            drawnUntil(main, "sari in the chat", () -> sari.joined && screen(main).contains("2 online"));
            // Typing @sa opens the participants list filtered to its single match. The wait also
            // needs the first row laid out, because that row is tapped next.
            EditText field = main.findViewById(R.id.et_field_chat);
            field.setText("@sa");
            RecyclerView suggestions = main.findViewById(R.id.rv_participants);
            drawnUntil(main, "the suggestions", () -> suggestions.isShown() && suggestions.getAdapter().getItemCount() == 1
                    && suggestions.findViewHolderForAdapterPosition(0) != null);
            assertTrue(screen(main).contains("@sari"));
            // Picking the suggestion puts the mention in the field and hides the list, so
            // appending text gives "@sari ikut dengar?".
            suggestions.findViewHolderForAdapterPosition(0).itemView.performClick();
            assertFalse(suggestions.isShown());
            field.append("ikut dengar?");
            main.findViewById(R.id.btn_send_chat).performClick();

            // The mention reaches the peer as typed, and the server stores one notification for
            // account 2 carrying the mention's title.
            waitFor("the mention at sari's", () -> sari.got("@sari ikut dengar?"));
            assertEquals(1, server.store().find("notifications", n -> "2".equals(n.get("accountId").getAsString())
                    && n.getAsJsonObject("message").get("title").getAsString().equals("@andi mentioned you in Jogja FM")).size());
        }
    }

    @Test
    public void anEditorPinsUnpinsAndDeletesMessages() throws Exception {
        MainActivity main = openChat();
        ChatAdapter chat = chat(main);
        // The editor role arrives after the chat opens; the message options are used only once it
        // is in.
        waitFor("andi's editor role", main::isRadioEditor);

        // Pinning the older message shows it in the pinned bar; tapping the bar offers unpinning,
        // and confirming hides the bar again.
        longPressRow(main, 1); // "Selamat pagi Jogja!"
        tapOption(main, "Pin message", "Pin");
        drawnUntil(main, "the pinned bar", () -> shows(main, R.id.container_pinned_chat));
        assertEquals("Selamat pagi Jogja!", ((TextView) main.findViewById(R.id.tv_pinned_chat)).getText().toString());

        main.findViewById(R.id.container_pinned_chat).performClick();
        tapOption(main, "Unpin message", "Unpin");
        drawnUntil(main, "the pinned bar gone", () -> !shows(main, R.id.container_pinned_chat));

        // Deleting the newest row leaves one row, and the server's store no longer holds message
        // id 2.
        longPressRow(main, 0); // sari's message
        tapOption(main, "Delete message", "Delete");
        drawnUntil(main, "the row gone", () -> chat.getItemCount() == 1);
        assertEquals("Selamat pagi Jogja!", chat.get(0).getContent());
        assertTrue(server.store().find("chatMessages", m -> m.get("id").getAsString().equals("2")).isEmpty());
    }

    @Test
    public void replyOnAMentionNotificationOpensTheRadioChatWithTheirName() throws Exception {
        // The peer mentions the user before the app is opened, and the test waits until the server
        // stores a Chat notification for account 1.
        try (Peer sari = new Peer(server, "sari", "sari123", "/chat", "1", "radio")) {
            waitFor("sari in the chat", () -> sari.joined);
            sari.send("@andi putar lagu Gesang dong");
            waitFor("the notification", () -> !server.store().find("notifications", n -> "1".equals(n.get("accountId").getAsString())
                    && "Chat".equals(n.get("contentType").getAsString())).isEmpty());

            // Reply on that notification opens the radio's chat with "@sari " already in the
            // field, so the answer reaches the peer as "@sari siap!".
            MainActivity main = main();
            DirectMessageTest.notification(main, "@sari mentioned you in Jogja FM").findViewById(R.id.btn_reply).performClick();
            openBigPlayer(main);
            assertEquals("@andi putar lagu Gesang dong", chat(main).get(0).getContent());
            EditText field = main.findViewById(R.id.et_field_chat);
            assertEquals("@sari ", field.getText().toString());
            field.append("siap!");
            main.findViewById(R.id.btn_send_chat).performClick();
            waitFor("the answer at sari's", () -> sari.got("@sari siap!"));
        }
    }

    // ------------------------------------------------------------------ the user's steps

    /** From home: the feed's shared radio opens its profile; once it has loaded, play, then a tap on the mini player opens the big player with the chat. */
    private MainActivity openChat() throws Exception {
        // Finds the first shown text containing Jogja FM, then climbs to the view whose parent is
        // a RecyclerView, which is the feed row that holds the text.
        MainActivity main = main();
        waitFor("the shared radio in the feed", () -> findText(main.getWindow().getDecorView(), "Jogja FM") != null);
        View row = findText(main.getWindow().getDecorView(), "Jogja FM");
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        row.findViewById(R.id.img_cover_art).performClick();
        // The profile counts as loaded only once it shows the radio's name, so play is not tapped
        // on an empty profile.
        waitFor("the radio profile loaded", () -> main.getFragment() instanceof RadioProfileFragment && main.getFragment().getView() != null
                && "Jogja FM".equals(((TextView) main.getFragment().getView().findViewById(R.id.tv_radio_name)).getText().toString()));
        main.getFragment().getView().findViewById(R.id.btn_play).performClick();
        return openBigPlayer(main);
    }

    /** Once the radio plays under the mini player, a tap on it opens the big player with the chat. */
    private static MainActivity openBigPlayer(MainActivity main) {
        // Waits until the panel rests collapsed with the chat list inflated. It then clicks the
        // panel's second child, the sliding part, to open the big player.
        SlidingUpPanelLayout panel = main.getmSlidingUpPanelLayout();
        drawnUntil(main, "the radio in the mini player", () -> panel.getPanelState() == SlidingUpPanelLayout.PanelState.COLLAPSED
                && main.findViewById(R.id.rv_chat) != null);
        panel.getChildAt(1).performClick();
        // The chat counts as open once its list is shown with history rows and the message box is
        // visible.
        drawnUntil(main, "the chat", () -> shows(main, R.id.rv_chat) && chat(main).getItemCount() > 0 && shows(main, R.id.frame_chat_box));
        return main;
    }

    private static void send(MainActivity main, String text) {
        ((EditText) main.findViewById(R.id.et_field_chat)).setText(text);
        main.findViewById(R.id.btn_send_chat).performClick();
    }

    private static void longPressRow(MainActivity main, int position) {
        RecyclerView list = main.findViewById(R.id.rv_chat);
        // Waits for the row's holder, then long-presses the container_chat view inside it rather
        // than the row itself.
        drawnUntil(main, "row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.container_chat).performLongClick();
    }

    /** Taps the option in the open options dialog, then the confirming button. */
    private static void tapOption(MainActivity main, String option, String confirm) {
        // Polls until the dialog tagged dialog has a view showing the option's text. That text
        // view is then climbed to its ancestor with id btn, which takes the click.
        View[] row = new View[1];
        drawnUntil(main, option, () -> {
            DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("dialog");
            return dialog != null && dialog.getView() != null && (row[0] = findText(dialog.getView(), option)) != null;
        });
        while (row[0].getId() != R.id.btn) row[0] = (View) row[0].getParent();
        row[0].performClick();
        // The confirmation is the latest dialog shown; the positive button's label is checked
        // before the button is pressed.
        AlertDialog confirmation = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(confirm, confirmation.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        confirmation.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    static ChatAdapter chat(MainActivity main) {
        // Reads the adapter again on each call, so it reflects rv_chat's current list.
        return (ChatAdapter) ((RecyclerView) main.findViewById(R.id.rv_chat)).getAdapter();
    }

    /** waitFor that draws the window at each step, as the phone does every frame (panel slides run on draws). */
    private static void drawnUntil(android.app.Activity activity, String what, BooleanSupplier condition) {
        waitFor(what, () -> {
            View decor = activity.getWindow().getDecorView();
            // The bitmap is at least 1 by 1 because Bitmap.createBitmap rejects a zero width or
            // height, which the decor view has before its first layout.
            decor.draw(new Canvas(Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888)));
            return condition.getAsBoolean();
        });
    }

    /**
     * Depth-first search that returns the first shown TextView whose text contains the string and
     * skips hidden views. Because it matches on containment, a longer text such as the
     * announcement also matches the radio's name.
     */
    public static View findText(View v, String text) {
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().contains(text)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
