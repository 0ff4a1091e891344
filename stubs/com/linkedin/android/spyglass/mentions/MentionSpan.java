// Stand-in for LinkedIn Spyglass (com.linkedin.android.spyglass, mentions; not served by any registry
// here): only the members this app calls.
package com.linkedin.android.spyglass.mentions;

import android.graphics.Color;
import android.text.style.ForegroundColorSpan;

/**
 * Marks the text of an inserted mention and colours it.
 */
public class MentionSpan extends ForegroundColorSpan {

    private final Mentionable mention;

    public MentionSpan(Mentionable mention) {
        super(Color.parseColor("#00a0dc"));
        this.mention = mention;
    }

    public Mentionable getMention() {
        return mention;
    }
}
