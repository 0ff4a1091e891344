package com.beldetia.radio.mobile.app.teladanjogja.helper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Validator to check the format of username
 */
public class UsernameValidator {

    private Pattern pattern;
    private Matcher matcher;

    /**
     * Only ASCII letters, digits and underscore are allowed. For example, "dj_99" passes and
     * "dj.99" fails.
     */
    private static final String USERNAME_PATTERN = "^[a-zA-Z0-9_]*$";

    public UsernameValidator(){
        pattern = Pattern.compile(USERNAME_PATTERN);
    }

    /**
     * Validate username with regular expression
     * @param username username the input for validation
     * @return true validate, false invalidate
     */
    public boolean validate(final String username){

        // The matcher is kept in a field, so one instance should not validate from several threads
        // at once.
        matcher = pattern.matcher(username);
        return matcher.matches();

    }
}
