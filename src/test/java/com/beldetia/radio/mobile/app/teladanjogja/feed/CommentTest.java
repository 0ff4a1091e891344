package com.beldetia.radio.mobile.app.teladanjogja.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.beldetia.radio.mobile.app.teladanjogja.R;
import com.beldetia.radio.mobile.app.teladanjogja.home.fragment.CommentFragment;
import com.beldetia.radio.mobile.app.teladanjogja.main.MainActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

public class CommentTest extends SocialAppTest {

    private RecyclerView comments;

    /** Opens the comments of andi's post of "Yogyakarta", which has sari's comment. */
    private CommentFragment openComments() throws Exception {
        MainActivity main = main();
        row(socialFeed(main), 1).findViewById(R.id.tv_more_comment).performClick();
        CommentFragment fragment = opened(main, CommentFragment.class);
        comments = (RecyclerView) view(fragment, R.id.rv_content);
        waitFor("sari's comment", () -> comments.getAdapter().getItemCount() == 1);
        return fragment;
    }

    private String shown(int position) {
        return ((TextView) row(comments, position).findViewById(R.id.tv_comment)).getText().toString();
    }

    private List<JsonObject> andisComments() {
        return server.store().find("comments", c -> c.get("accountId").getAsString().equals("1"));
    }

    @Test
    public void postEditAndDeleteOwnComment() throws Exception {
        CommentFragment fragment = openComments();
        assertEquals("Setuju, selalu bikin kangen!", shown(0));

        ((EditText) view(fragment, R.id.edit_new_comment)).setText("Mantap");
        view(fragment, R.id.img_new_comment).performClick();
        waitFor("the new comment on top", () -> comments.getAdapter().getItemCount() == 2);
        assertEquals("Mantap", shown(0));
        assertEquals("Mantap", andisComments().get(0).get("content").getAsString());

        View mine = row(comments, 0);
        mine.findViewById(R.id.tv_comment).performClick();
        assertTrue(mine.findViewById(R.id.edit_comment_layout).isShown());
        ((EditText) mine.findViewById(R.id.edit_comment)).setText("Mantap sekali");
        mine.findViewById(R.id.img_edit_comment).performClick();
        waitFor("the edit stored", () -> andisComments().get(0).get("isEdited").getAsBoolean());
        assertEquals("Mantap sekali", andisComments().get(0).get("content").getAsString());
        assertEquals("Mantap sekali", shown(0));

        row(comments, 0).findViewById(R.id.img_delete_comment).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("the comment deleted", () -> andisComments().isEmpty());
        waitFor("the row gone", () -> comments.getAdapter().getItemCount() == 1);
        assertEquals("Setuju, selalu bikin kangen!", shown(0));
    }

    @Test
    public void anotherUsersCommentOpensNoEditor() throws Exception {
        openComments();
        View theirs = row(comments, 0);
        theirs.findViewById(R.id.tv_comment).performClick();
        theirs.findViewById(R.id.tv_comment).performLongClick();
        assertFalse(theirs.findViewById(R.id.edit_comment_layout).isShown());
        assertTrue(theirs.findViewById(R.id.tv_comment).isShown());
    }

    @Test
    public void emptyCommentIsNotSent() throws Exception {
        CommentFragment fragment = openComments();
        view(fragment, R.id.img_new_comment).performClick();
        idle();
        assertTrue(andisComments().isEmpty());
        assertEquals(1, comments.getAdapter().getItemCount());
    }
}
