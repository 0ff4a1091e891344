/*
 * Fetches a mix for a content id from MixService and turns it into player media. Both entry points
 * make the same request. Each response element is mapped by its content type to its music, upload
 * or radio-content model, tagged with source type MixMusic and the requested id, and its
 * MediaWrapper is collected in response order. get hands the list straight to the activity's
 * player, while getMediaWrapers gives it to a MixerCallback so the caller decides what to do.
 */
package com.beldetia.radio.mobile.app.teladanjogja.helper;

import android.content.Context;
import android.util.Log;

import com.beldetia.radio.mobile.app.teladanjogja.BaseActivity;
import com.beldetia.radio.mobile.app.teladanjogja.Player.Media.MediaWrapper;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.ModelContract;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.ServiceGenerator;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.ModelWithAction;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.playlist.PlaylistsContentsResponse;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.services.MixService;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Create a mix playlist and queued it to the player
 */
public class Mixer {

    /**
     * Only a successful response with a body reaches the player. An error status or a network
     * failure ends silently, with nothing shown or played.
     */
    public static void get(final BaseActivity activity,  String contentId, final String fromType) {
        MixService mService = ServiceGenerator.createServiceWithAuth(MixService.class, activity);
        mService.getPlaylistContents(contentId).enqueue(new Callback<List<PlaylistsContentsResponse>>() {
            @Override
            public void onResponse(Call<List<PlaylistsContentsResponse>> call, Response<List<PlaylistsContentsResponse>> response) {
                if (response.isSuccessful()) {
                    List<PlaylistsContentsResponse> playlistContent = response.body();
                    if (playlistContent != null) {
                        List<MediaWrapper> mediaWrappers = new ArrayList<>();
                        ModelWithAction entry = null;
                        // Every element of the response is added in order.
                        for (int i = 0; i < playlistContent.size(); i++) {
                            // The content-type string is mapped to a ModelContract category, and
                            // only MUSIC, UPLOAD and RADIO_CONTENT produce an entry. Any other
                            // type hits continue and adds no wrapper. For example, elements typed
                            // music, an unrecognised type, then upload give two wrappers: music
                            // then upload.
                            switch (ModelContract.getCategoryInt(playlistContent.get(i).getContentType())) {
                                case ModelContract.MUSIC:
                                    entry = playlistContent.get(i).getMusic();
                                    break;
                                case ModelContract.UPLOAD:
                                    entry = playlistContent.get(i).getUpload();
                                    break;
                                case ModelContract.RADIO_CONTENT:
                                    entry = playlistContent.get(i).getRadioContent();
                                    break;
                                default:
                                    continue;
                            }
                            // The entry is tagged with MixMusic and the requested id before its
                            // MediaWrapper is built, so the wrapper reflects where the item came
                            // from.
                            entry.setSourceContentType("MixMusic");
                            entry.setSourceContentId(contentId);
                            mediaWrappers.add(entry.getMediaWrapper());
                        }

                        // Playback starts at index 0, the first collected wrapper. The list is
                        // passed even when no element matched and it is empty.
                        activity.playAudio(mediaWrappers, 0, "MixMusic", false);

                    }
                }
            }

            @Override
            public void onFailure(Call<List<PlaylistsContentsResponse>> call, Throwable t) {

            }
        });
    }


    /**
     * Exactly one callback runs in most cases: onMixRecived for a successful non-null body (the
     * list may be empty), and onFailure for an error status or a network failure. A successful
     * response with a null body calls neither, so a caller waiting on the callback hears nothing
     * back.
     */
    public static void getMediaWrapers(Context context, String contentId, final MixerCallback cb) {
        MixService mService = ServiceGenerator.createServiceWithAuth(MixService.class, context);
        mService.getPlaylistContents(contentId).enqueue(new Callback<List<PlaylistsContentsResponse>>() {
            @Override
            public void onResponse(Call<List<PlaylistsContentsResponse>> call, Response<List<PlaylistsContentsResponse>> response) {
                Log.e("get mix","response");
                if (response.isSuccessful()) {
                    Log.e("Mixer","success");

                    List<PlaylistsContentsResponse> playlistContent = response.body();
                    if (playlistContent != null) {
                        List<MediaWrapper> mediaWrappers = new ArrayList<>();
                        ModelWithAction entry = null;
                        for (int i = 0; i < playlistContent.size(); i++) {
                            switch (ModelContract.getCategoryInt(playlistContent.get(i).getContentType())) {
                                case ModelContract.MUSIC:
                                    entry = playlistContent.get(i).getMusic();
                                    break;
                                case ModelContract.UPLOAD:
                                    entry = playlistContent.get(i).getUpload();
                                    break;
                                case ModelContract.RADIO_CONTENT:
                                    entry = playlistContent.get(i).getRadioContent();
                                    break;
                                default:
                                    continue;
                            }
                            entry.setSourceContentType("MixMusic");
                            entry.setSourceContentId(contentId);
                            mediaWrappers.add(entry.getMediaWrapper());
                        }
                        cb.onMixRecived(mediaWrappers);

                    }
                }else {
                    Log.e("Mixer","not success");
                    cb.onFailure();
                }
            }

            @Override
            public void onFailure(Call<List<PlaylistsContentsResponse>> call, Throwable t) {
                Log.e("Mixer",""+t);
                cb.onFailure();
            }
        });
    }

    /**
     * Receives the outcome of getMediaWrapers; at most one of its methods is called per request.
     */
    public interface MixerCallback{
        void onMixRecived(List<MediaWrapper> mediaWrappers);
        void onFailure();
    }
}
