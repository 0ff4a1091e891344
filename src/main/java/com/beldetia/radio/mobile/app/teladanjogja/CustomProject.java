package com.beldetia.radio.mobile.app.teladanjogja;

/**
 * Per-build switches of this app. Screens read them directly, so each build of the app picks its
 * player layout, drawer items and radio profile page here.
 */
public class CustomProject {

    /**
     * Id of this app at the API; the app signs in with it (AuthenticationUtils.appLogin).
     */
    public static final String APP_ID = "1";

    /**
     * Countly app key of this app; events go to the API host.
     */
    public static final String COUNTLY_APP_KEY = "teladanjogja-android";

    public static final int PAGE_RADIO_PROFILE_1 = 1;
    public static final int PAGE_RADIO_PROFILE_2 = 2;

    /**
     * Radio profile page opened from radios, contents and the player menu: PAGE_RADIO_PROFILE_1
     * opens RadioProfileFragment, any other value RadioProfileFragment2.
     */
    public static final int pageRadioProfile = PAGE_RADIO_PROFILE_1;

    /**
     * True uses layout_chat2 (chat slide, program list, restriction notice), false layout_chat.
     */
    public static final boolean isChatPlayer2 = false;

    /**
     * With no vertical image for a radio, the regular chat layout shows a white background instead
     * of hiding the image.
     */
    public static final boolean isDefBgChatBlank = false;

    /**
     * The radio's primary colour recolours the toolbar and tabs while its chat is open.
     */
    public static final boolean isDynamicColor = false;

    public static final boolean isShowMembershipMenu = true;

    public static final boolean isShowAppSettingMenu = true;

    public static final boolean isBackgroundTransparent = false;

    /**
     * Curation rows show their own play button.
     */
    public static final boolean isShowButtonPlay = true;

    public static final boolean isCurationHeaderClickable = true;

    /**
     * A post can pick its content from the library, not only from search.
     */
    public static final boolean isPostFromLibrary = true;

    /**
     * Opening a radio also starts playing it.
     */
    public static final boolean isRadioProfileForcePlay = false;
}
