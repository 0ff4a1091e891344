// Stand-in for LinkedIn Spyglass (com.linkedin.android.spyglass, mentions; not served by any registry
// here): only the members this app calls.
package com.linkedin.android.spyglass.suggestions;

import com.linkedin.android.spyglass.tokenization.QueryToken;
import com.linkedin.android.spyglass.suggestions.interfaces.Suggestible;

import java.util.List;

/**
 * The suggestions found for one query.
 */
public class SuggestionsResult {

    private final QueryToken queryToken;
    private final List<? extends Suggestible> suggestions;

    public SuggestionsResult(QueryToken queryToken, List<? extends Suggestible> suggestions) {
        this.queryToken = queryToken;
        this.suggestions = suggestions;
    }

    public QueryToken getQueryToken() {
        return queryToken;
    }

    public List<? extends Suggestible> getSuggestions() {
        return suggestions;
    }
}
