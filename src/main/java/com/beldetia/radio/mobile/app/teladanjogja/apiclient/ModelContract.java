package com.beldetia.radio.mobile.app.teladanjogja.apiclient;

/**
 * Category codes of the content types, and the type strings the server and the share links use.
 * Codes: 1 Music, 2 Artist, 3 Album, 4 Radio, 5 Account, 6 Upload, 7 Playlist, 8 RadioContent,
 * 9 media (a MediaWrapper), 12 CurationPage, 20 feed (a post, in share links).
 */
public class ModelContract {

    public static final int MUSIC         = 1;
    public static final int ARTIST        = 2;
    public static final int ALBUM         = 3;
    public static final int RADIO         = 4;
    public static final int ACCOUNT       = 5;
    public static final int UPLOAD        = 6;
    public static final int PLAYLIST      = 7;
    public static final int RADIO_CONTENT = 8;
    public static final int MEDIA         = 9;
    public static final int CURATION_PAGE = 12;
    public static final int FEED          = 20;

    private ModelContract() {
    }

    /**
     * Case is ignored, so "radiocontent" and "RadioContent" both give 8. Unknown or null gives 0.
     */
    public static int getCategoryInt(String contentType) {
        if (contentType == null) return 0;
        switch (contentType.toLowerCase()) {
            case "music":        return MUSIC;
            case "artist":       return ARTIST;
            case "album":        return ALBUM;
            case "radio":        return RADIO;
            case "account":      return ACCOUNT;
            case "upload":       return UPLOAD;
            case "playlist":     return PLAYLIST;
            case "radiocontent": return RADIO_CONTENT;
            case "media":        return MEDIA;
            case "curationpage": return CURATION_PAGE;
            case "feed":         return FEED;
            default:             return 0;
        }
    }

    /**
     * Unknown codes give "".
     */
    public static String getSearchString(int category) {
        switch (category) {
            case MUSIC:         return "Music";
            case ARTIST:        return "Artist";
            case ALBUM:         return "Album";
            case RADIO:         return "Radio";
            case ACCOUNT:       return "Account";
            case UPLOAD:        return "Upload";
            case PLAYLIST:      return "Playlist";
            case RADIO_CONTENT: return "RadioContent";
            case MEDIA:         return "media";
            case CURATION_PAGE: return "CurationPage";
            default:            return "";
        }
    }
}
