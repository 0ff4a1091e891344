/*
 * Builds the dialog actions for a playing media item, choosing the set by the item's content type.
 * It also supplies the dialog header text and artwork from that item. loadDialogActions fills the
 * mActions array and hands it to the listener as a list. Each inner action reads the same media
 * field when clicked, and most open a fragment and then minimize the player. Only content types 1,
 * 4, 6 and 8 produce actions.
 */
package com.beldetia.radio.mobile.app.teladanjogja.dialog;

import android.content.Context;
import android.widget.Toast;

import com.beldetia.radio.mobile.app.teladanjogja.BaseActivity;
import com.beldetia.radio.mobile.app.teladanjogja.CustomProject;
import com.beldetia.radio.mobile.app.teladanjogja.Player.Media.MediaWrapper;
import com.beldetia.radio.mobile.app.teladanjogja.R;
import com.beldetia.radio.mobile.app.teladanjogja.album.AlbumFragment;
import com.beldetia.radio.mobile.app.teladanjogja.artist.fragment.ArtistFragment;
import com.beldetia.radio.mobile.app.teladanjogja.radioprofile.RadioProfileFragment;
import com.beldetia.radio.mobile.app.teladanjogja.radioprofile.RadioProfileFragment2;
import com.beldetia.radio.mobile.app.teladanjogja.radioprofile.rundown.RundownFragment;
import com.beldetia.radio.mobile.app.teladanjogja.share.ShareFragment;
import com.beldetia.radio.mobile.app.teladanjogja.userprofile.fragments.UserProfileFragment;

import java.util.Arrays;

public class MediaActionManager extends DialogActionManager {

  /**
   * The item every action works on; it is set once in the constructor and read at click time by
   * the inner classes.
   */
  private MediaWrapper media;
  /**
   * Rebuilt on each load call. The listener gets a fixed-size list view of this array, so that
   * list cannot be added to or removed from.
   */
  private DialogAction[] mActions;

  public MediaActionManager(MediaWrapper media) {
    this.media = media;
  }

  @Override
  public void loadDialogActions(BaseActivity activity, LoadFinishedListener callback) {
    // content types: 1 = music, 4 = radio, 6 = video, 8 = podcast
    switch (media.getContentType()) {
        // Video items get playlist, uploader, timeline and share actions, in that order, and the
        // listener receives them in the same order.
        case 6:
            mActions = new DialogAction[] {
                    new addToPlaylist(),
                    new viewUploader(),
                    new PostToTimeline(),
                    new DialogShare(media)
            };
            break;
        case 1:
            mActions = new DialogAction[] {
                    new addToPlaylist(),
                    new viewArtist(),
                    new viewAlbum(),
                    new PostToTimeline(),
                    new DialogShare(media)
            };
            break;
        // Podcast items get the radio page and profile actions, which open screens for
        // media.getRadioId(), plus the article action alongside playlist, timeline and share.
        case 8:
            mActions = new DialogAction[] {
                    new addToPlaylist(),
                    new radioPage(),
                    new radioProfile(),
                    new showArticle(),
                    new PostToTimeline(),
                    new DialogShare(media)
            };
            break;
        // Radio items have no playlist action. Rundown and Request open the same RundownFragment,
        // and Request adds the extra true flag.
        case 4:
            mActions = new DialogAction[] {
                    new radioPage(),
                    new ActionShowRundown(),
                    new ActionShowRequest(),
                    new radioProfile(),
                    new PostToTimeline(),
                    new DialogShare(media)
            };
            break;
        // For any other content type the method returns without calling the listener, so mActions
        // keeps its earlier value and this call delivers no actions.
        default:
            return;
    }
    callback.onLoadFinished(Arrays.asList(mActions));
  }



  @Override
  public String getFirstLine(Context context) {
    return media.getTitle();
  }

  @Override
  public String getSecondLIne(Context context) {
    // The second header line shows getArtistOri, the same value radioPage passes as the rundown
    // title.
    return media.getArtistOri();
  }

  @Override
  public String getCoverImageUrl() {
    return media.getArtworkURL();
  }

  private class ActionShowRundown extends DialogAction {

    @Override
    public String getActionTitle(Context context) {
      return "Show Rundown";
    }

    @Override
    public void onClick(BaseActivity activity) {
      // Passes the media id itself, unlike radioPage, which passes getRadioId. The player is
      // minimized after the fragment is started.
      activity.startFragment(RundownFragment.newInstance(media.getId(),media.getTitle()));
      activity.miniMizePlayer();
    }
  }

  private class ActionShowRequest extends DialogAction {

    @Override
    public String getActionTitle(Context context) {
      return "Show Request";
    }

    @Override
    public void onClick(BaseActivity activity) {
      // Opens the same screen as Show Rundown, with the third argument set to true.
      activity.startFragment(RundownFragment.newInstance(media.getId(),media.getTitle(),true));
      activity.miniMizePlayer();
    }
  }

  private class PostToTimeline extends DialogAction {

    @Override
    public String getActionTitle(Context context) {
      return context.getString(R.string.dialog_post_to_timeline);
    }

    @Override
    public void onClick(BaseActivity activity) {
      // Here the player is minimized before the share screen is started, which is the reverse of
      // the other navigating actions.
      activity.miniMizePlayer();
      activity.startFragment(ShareFragment.newInstance(media));
    }
  }

  public class showLyrics extends DialogAction {

    @Override
    public String getActionTitle(Context context) {
        return "Show Lyrics";
    }

    @Override
    public void onClick(BaseActivity activity) {
      Toast.makeText(activity, "Show Lyrics", Toast.LENGTH_SHORT).show();
    }

  }

    public class showArticle extends DialogAction {

        @Override
        public String getActionTitle(Context context) {
            return "Show Article";
        }

        @Override
        public void onClick(BaseActivity activity) {
            // Podcast items list this action, and clicking it only shows a short toast carrying
            // its title.
            Toast.makeText(activity, "Show Article", Toast.LENGTH_SHORT).show();
        }

    }

  public class viewUploader extends DialogAction {

    @Override
    public String getActionTitle(Context context) {
      return "View Uploader";
    }

    @Override
    public void onClick(BaseActivity activity) {
      // Opens the uploader's user profile by getArtistId. Unlike the other navigating actions, it
      // leaves the player as it is.
      activity.startFragment(UserProfileFragment.newInstance(media.getArtistId()));
    }
  }

  public class viewArtist extends DialogAction {

    @Override
    public String getActionTitle(Context context) {
      return "View Artist";
    }

    @Override
    public void onClick(BaseActivity activity) {
      activity.startFragment(ArtistFragment.newInstance(media.getArtistId()));
      activity.miniMizePlayer();
    }
  }

  public class viewAlbum extends DialogAction {

    @Override
    public String getActionTitle(Context context) {
      return "View Album";
    }

    @Override
    public void onClick(BaseActivity activity) {
        activity.startFragment(AlbumFragment.newInstance(media.getAlbumId()));
        activity.miniMizePlayer();
    }
  }

  public class addToPlaylist extends DialogAction {

    @Override
    public String getActionTitle(Context context) {
      return "Add To Playlist";
    }

    @Override
    public void onClick(BaseActivity activity) {
      // Hands the whole operation to the media item, passing the current activity.
      media.onAddToPlaylist(activity);
    }
  }

  public class radioPage extends DialogAction {

    @Override
    public String getActionTitle(Context context) {
      return "Radio Page";
    }

    @Override
    public void onClick(BaseActivity activity) {
        // Reuses RundownFragment with the station id from getRadioId, using the original artist
        // string as its title.
        activity.startFragment(RundownFragment.newInstance(media.getRadioId(),media.getArtistOri()));
        activity.miniMizePlayer();
    }
  }

  public class radioProfile extends DialogAction {

    @Override
    public String getActionTitle(Context context) {
      return "Radio Profile";
    }

    @Override
    public void onClick(BaseActivity activity) {

        // The global CustomProject.pageRadioProfile setting picks the profile screen.
        // PAGE_RADIO_PROFILE_1 opens RadioProfileFragment and any other value opens
        // RadioProfileFragment2; both receive the station id and minimize the player.
        if (CustomProject.pageRadioProfile == CustomProject.PAGE_RADIO_PROFILE_1){
            activity.startFragment(RadioProfileFragment.newInstance(media.getRadioId()));
            activity.miniMizePlayer();
        }else {
            activity.startFragment(RadioProfileFragment2.newInstance(media.getRadioId()));
            activity.miniMizePlayer();
        }


    }
  }

}
