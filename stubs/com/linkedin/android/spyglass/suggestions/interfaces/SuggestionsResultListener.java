// Stand-in for LinkedIn Spyglass (com.linkedin.android.spyglass, mentions; not served by any registry
// here): only the members this app calls.
package com.linkedin.android.spyglass.suggestions.interfaces;

import com.linkedin.android.spyglass.suggestions.SuggestionsResult;

public interface SuggestionsResultListener {

    void onReceiveSuggestionsResult(SuggestionsResult result, String bucket);
}
