// Stand-in for LinkedIn Spyglass (com.linkedin.android.spyglass, mentions; not served by any registry
// here): only the members this app calls.
package com.linkedin.android.spyglass.tokenization.impl;

import android.text.Spanned;

import com.linkedin.android.spyglass.tokenization.interfaces.Tokenizer;
import com.linkedin.android.spyglass.mentions.MentionSpan;

/**
 * Takes the single word around the cursor as the query. A word that starts with an explicit
 * character is a query at once ("@" alone, or "@" followed by a letter or digit); another word is
 * one once it has THRESHOLD letters or digits. Inserted mentions are never part of a query.
 */
public class WordTokenizer implements Tokenizer {

    private final WordTokenizerConfig config;

    public WordTokenizer(WordTokenizerConfig config) {
        this.config = config;
    }

    @Override
    public int findTokenStart(Spanned text, int cursor) {
        int start = cursor;
        while (start > 0 && !isWordBreakingChar(text.charAt(start - 1))) {
            start--;
        }
        for (MentionSpan span : text.getSpans(0, cursor, MentionSpan.class)) {
            int spanEnd = text.getSpanEnd(span);
            if (spanEnd <= cursor && spanEnd > start) {
                start = spanEnd;
            }
        }
        return start;
    }

    @Override
    public int findTokenEnd(Spanned text, int cursor) {
        int end = cursor;
        while (end < text.length() && !isWordBreakingChar(text.charAt(end))) {
            end++;
        }
        return end;
    }

    @Override
    public boolean isValidMention(Spanned text, int start, int end) {
        if (start < 0 || start >= end || end > text.length()) {
            return false;
        }
        String token = text.subSequence(start, end).toString();
        if (isExplicitChar(token.charAt(0))) {
            return token.length() == 1 || Character.isLetterOrDigit(token.charAt(1));
        }
        if (token.length() < config.THRESHOLD) {
            return false;
        }
        for (int i = 0; i < token.length(); i++) {
            if (!Character.isLetterOrDigit(token.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean isExplicitChar(char c) {
        return config.EXPLICIT_CHARS.indexOf(c) >= 0;
    }

    private boolean isWordBreakingChar(char c) {
        return config.WORD_BREAK_CHARS.indexOf(c) >= 0 || config.LINE_SEPARATOR.indexOf(c) >= 0;
    }
}
