/*
 * Routes a tapped link either to an in-app fragment or to an embedded web view, and minimizes the
 * player in both cases. ReadLink decides by the custom scheme. openFragment maps the path segment
 * after the host to a fragment factory that receives the item id. openWeb wraps any other link in
 * WebviewFragment together with the fn argument.
 */
package com.beldetia.radio.mobile.app.teladanjogja;

import android.util.Log;

import com.beldetia.radio.mobile.app.teladanjogja.WebView.WebviewFragment;
import com.beldetia.radio.mobile.app.teladanjogja.album.AlbumFragment;
import com.beldetia.radio.mobile.app.teladanjogja.artist.fragment.ArtistFragment;
import com.beldetia.radio.mobile.app.teladanjogja.membership.MembershipPaymentFragment;
import com.beldetia.radio.mobile.app.teladanjogja.playlist.PlaylistFragment;
import com.beldetia.radio.mobile.app.teladanjogja.userprofile.fragments.UserProfileFragment;

public class LinkUtils {
    public static final String ACCOUNT          = "Account";
    public static final String ALBUM            = "Album";
    public static final String ARTIST           = "Artist";
    public static final String PLAYLIST         = "Playlist";
    public static final String RADIO            = "Radio";
    public static final String RADIO_CONTENT    = "RadioContent";
    public static final String MUSIC            = "Music";
    public static final String UPLOAD           = "Upload";
    public static final String PREMIUM          = "Premium";

    /**
     * A scheme link must also contain the host marker, because element 1 of the split is taken as
     * the segment; for example "...links.host.example/Album" passes "Album" and the id to
     * openFragment.
     */
    public static void ReadLink(BaseActivity baseActivity, String link, String id, String fn){
        if(link.contains("teladanjogja://")){
            openFragment(baseActivity, id, link.split("links.host.example/")[1]);
        }else{
            openWeb(baseActivity, link, fn);
        }
    }

    private static void openFragment(BaseActivity baseActivity, String id, String url) {
        Log.e("URL", url);
        BaseFragment fragment = null;
        // Matching is exact and case-sensitive against the constants. Any other segment, including
        // Radio, RadioContent, Music, Upload or one with a trailing slash, leaves fragment null,
        // so nothing opens and the player is left as it is.
        switch (url){
            case ALBUM      : fragment = AlbumFragment.newInstance(id) ;
                break;
            case ARTIST     : fragment = ArtistFragment.newInstance(id) ;
                break;
            case PLAYLIST   : fragment = PlaylistFragment.newInstance(id) ;
                break;
            case ACCOUNT    : fragment = UserProfileFragment.newInstance(id) ;
                break;
            // The membership screen takes no id, so the id argument is dropped for this case.
            case PREMIUM    : fragment = MembershipPaymentFragment.newInstance() ;
                break;
        }

        if(fragment != null) {
            baseActivity.startFragment(fragment);
            baseActivity.miniMizePlayer();
        }
    }

    private static void openWeb(BaseActivity baseActivity, String link, String fn) {
        baseActivity.startFragment(WebviewFragment.newInstance(link, fn));
        baseActivity.miniMizePlayer();
    }


}
