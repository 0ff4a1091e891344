// Stand-in for LinkedIn Spyglass (com.linkedin.android.spyglass, mentions; not served by any registry
// here): only the members this app calls.
package com.linkedin.android.spyglass.suggestions.interfaces;

/**
 * Shows or hides the suggestion list; MentionsEditText hides it when the cursor leaves a query and
 * after a mention is inserted.
 */
public interface SuggestionsVisibilityManager {

    void displaySuggestions(boolean display);

    boolean isDisplayingSuggestions();
}
