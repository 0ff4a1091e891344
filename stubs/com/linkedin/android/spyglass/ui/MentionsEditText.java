// Stand-in for LinkedIn Spyglass (com.linkedin.android.spyglass, mentions; not served by any registry
// here): only the members this app calls.
package com.linkedin.android.spyglass.ui;

import android.content.Context;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import com.linkedin.android.spyglass.mentions.MentionSpan;
import com.linkedin.android.spyglass.mentions.Mentionable;
import com.linkedin.android.spyglass.suggestions.interfaces.SuggestionsVisibilityManager;
import com.linkedin.android.spyglass.tokenization.QueryToken;
import com.linkedin.android.spyglass.tokenization.interfaces.QueryTokenReceiver;
import com.linkedin.android.spyglass.tokenization.interfaces.Tokenizer;

/**
 * An EditText that, after each change of its text, asks its Tokenizer for the query word at the
 * cursor: a valid one goes to the QueryTokenReceiver, otherwise the suggestions are hidden.
 * insertMention replaces that word with the mention's text.
 */
public class MentionsEditText extends EditText {

    private Tokenizer tokenizer;
    private QueryTokenReceiver queryTokenReceiver;
    private SuggestionsVisibilityManager suggestionsVisibilityManager;
    private boolean blockCompletion;

    public MentionsEditText(Context context) {
        super(context);
        init();
    }

    public MentionsEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MentionsEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!blockCompletion) {
                    onQueryChanged();
                }
            }
        });
    }

    public void setTokenizer(Tokenizer tokenizer) {
        this.tokenizer = tokenizer;
    }

    public void setQueryTokenReceiver(QueryTokenReceiver queryTokenReceiver) {
        this.queryTokenReceiver = queryTokenReceiver;
    }

    public void setSuggestionsVisibilityManager(SuggestionsVisibilityManager suggestionsVisibilityManager) {
        this.suggestionsVisibilityManager = suggestionsVisibilityManager;
    }

    private void onQueryChanged() {
        QueryToken token = getQueryTokenIfValid();
        if (token != null) {
            if (queryTokenReceiver != null) {
                queryTokenReceiver.onQueryReceived(token);
            }
        } else if (suggestionsVisibilityManager != null) {
            suggestionsVisibilityManager.displaySuggestions(false);
        }
    }

    private QueryToken getQueryTokenIfValid() {
        if (tokenizer == null) {
            return null;
        }
        Editable text = getText();
        int cursor = Math.max(getSelectionStart(), 0);
        int start = tokenizer.findTokenStart(text, cursor);
        int end = tokenizer.findTokenEnd(text, cursor);
        if (!tokenizer.isValidMention(text, start, end)) {
            return null;
        }
        String tokenString = text.subSequence(start, end).toString();
        char first = tokenString.charAt(0);
        return tokenizer.isExplicitChar(first) ? new QueryToken(tokenString, first) : new QueryToken(tokenString);
    }

    /**
     * Replaces the query word at the cursor with the mention's FULL text, marked with a
     * MentionSpan and followed by a space, puts the cursor after it and hides the suggestions.
     * Without a query word at the cursor nothing changes.
     */
    public void insertMention(Mentionable mention) {
        if (tokenizer == null) {
            return;
        }
        Editable text = getText();
        int cursor = Math.max(getSelectionStart(), 0);
        int start = tokenizer.findTokenStart(text, cursor);
        int end = tokenizer.findTokenEnd(text, cursor);
        if (start < 0 || start >= end || end > text.length()) {
            return;
        }
        String name = mention.getTextForDisplayMode(Mentionable.MentionDisplayMode.FULL);
        blockCompletion = true;
        text.replace(start, end, name);
        int after = start + name.length();
        text.setSpan(new MentionSpan(mention), start, after, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (after == text.length() || text.charAt(after) != ' ') {
            text.insert(after, " ");
        }
        setSelection(after + 1);
        blockCompletion = false;
        if (suggestionsVisibilityManager != null) {
            suggestionsVisibilityManager.displaySuggestions(false);
        }
    }
}
