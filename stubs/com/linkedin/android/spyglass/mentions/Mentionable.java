// Stand-in for LinkedIn Spyglass (com.linkedin.android.spyglass, mentions; not served by any registry
// here): only the members this app calls.
package com.linkedin.android.spyglass.mentions;

import com.linkedin.android.spyglass.suggestions.interfaces.Suggestible;

/**
 * An item that MentionsEditText.insertMention can put into the text.
 */
public interface Mentionable extends Suggestible {

    enum MentionDisplayMode {
        FULL, PARTIAL, NONE
    }

    enum MentionDeleteStyle {
        FULL_DELETE, PARTIAL_NAME_DELETE
    }

    /**
     * The text shown for the mention; insertMention uses FULL.
     */
    String getTextForDisplayMode(MentionDisplayMode mode);

    /**
     * How a backspace into the mention removes it (this stand-in leaves deletion to the EditText).
     */
    MentionDeleteStyle getDeleteStyle();
}
