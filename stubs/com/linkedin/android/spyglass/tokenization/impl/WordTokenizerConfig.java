// Stand-in for LinkedIn Spyglass (com.linkedin.android.spyglass, mentions; not served by any registry
// here): only the members this app calls.
package com.linkedin.android.spyglass.tokenization.impl;

/**
 * WordTokenizer settings: a query starts at an explicit character ('@') or, without one, once a
 * word has threshold characters; words break at spaces, dots and line ends.
 */
public class WordTokenizerConfig {

    public final String LINE_SEPARATOR;
    public final int THRESHOLD;
    public final String EXPLICIT_CHARS;
    public final String WORD_BREAK_CHARS;

    private WordTokenizerConfig(String lineSeparator, int threshold, String explicitChars, String wordBreakChars) {
        LINE_SEPARATOR = lineSeparator;
        THRESHOLD = threshold;
        EXPLICIT_CHARS = explicitChars;
        WORD_BREAK_CHARS = wordBreakChars;
    }

    public static class Builder {

        private int threshold = 4;

        public Builder setThreshold(int threshold) {
            this.threshold = threshold;
            return this;
        }

        public WordTokenizerConfig build() {
            return new WordTokenizerConfig("\n", threshold, "@", " .");
        }
    }
}
