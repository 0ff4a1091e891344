// Stand-in for LinkedIn Spyglass (com.linkedin.android.spyglass, mentions; not served by any registry
// here): only the members this app calls.
package com.linkedin.android.spyglass.suggestions.interfaces;

import android.os.Parcelable;

/**
 * An item that can be offered as a suggestion.
 */
public interface Suggestible extends Parcelable {

    int getSuggestibleId();

    String getSuggestiblePrimaryText();
}
