/*
 * Builds the options dialog for a single music track, taking the header text and cover from the
 * track. The action list depends on local offline storage, on whether the track carries a feed,
 * and on a favorite check against the server. The list is assembled synchronously, but the
 * listener is called only from the asynchronous favorite-check callback. The FavoritesService
 * created during loading is kept in a field and reused by the two favorite actions, which exist
 * only after that check answers.
 */
package com.beldetia.radio.mobile.app.teladanjogja.dialog;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.beldetia.radio.mobile.app.teladanjogja.BaseActivity;
import com.beldetia.radio.mobile.app.teladanjogja.R;
import com.beldetia.radio.mobile.app.teladanjogja.Realm.model.MusicData;
import com.beldetia.radio.mobile.app.teladanjogja.Util;
import com.beldetia.radio.mobile.app.teladanjogja.album.AlbumFragment;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.AuthenticationUtils;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.ServiceGenerator;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Artist;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Music;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.services.FavoritesService;
import com.beldetia.radio.mobile.app.teladanjogja.artist.fragment.ArtistFragment;
import com.beldetia.radio.mobile.app.teladanjogja.helper.share.share;
import com.beldetia.radio.mobile.app.teladanjogja.share.ShareFragment;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Actions for a single Music item. The offline lookup opens the default Realm instance on the calling
 * thread and closes it once the lookup is done.
 */
public class MusicActionManager extends DialogActionManager {

	/**
	 * Assigned in loadDialogActions before either favorite action is created, because both are
	 * only built inside the check's callback and then call this service.
	 */
	private FavoritesService mFavoritesService;
	private Music mMusic;

	private DialogAction[] mActions;

	/**
	 * target and pos are stored in the targetFragment and position fields inherited from
	 * DialogActionManager.
	 */
	public MusicActionManager(Music music, DialogActionManager.ClickOnDialog target, int pos) {
		mMusic = music;
		targetFragment = target;
		position = pos;
	}

	@Override
	public String getFirstLine(Context context) {
		return mMusic.getName();
	}

	@Override
	public String getSecondLIne(Context context) {
		return mMusic.getArtistFormatted();
	}

	@Override
	public String getCoverImageUrl() {
		return mMusic.getCoverImageMedium();
	}

	@Override
	public void loadDialogActions(
			final BaseActivity activity,
			final LoadFinishedListener callback
	) {

		// The order is fixed before the network call: add-to-next, playlist, album, artist, one
		// offline toggle, then the feed and sharing actions. The favorite toggle is later inserted
		// at index 0, which shifts all of these down by one.
		final List<DialogAction> dialogActions = new ArrayList<>();
		dialogActions.add(new ActionAddToNext());
		dialogActions.add(new AddToPlaylist());
		dialogActions.add(new GoToAlbum());
		dialogActions.add(new GoToArtist());

		Realm mRealm = Realm.getDefaultInstance();
		// The track counts as stored offline when at least one MusicData row has its id. The
		// choice between Remove and Take Offline is made once here and does not follow later
		// changes while the dialog is open.
		boolean isOffline = mRealm.where(MusicData.class).equalTo("id", mMusic.getId()).findAll().size() > 0;
		mRealm.close();
		if (isOffline) {
			dialogActions.add(new RemoveOffline());
		} else {
			dialogActions.add(new TakeOffline());
		}

		// A track attached to a feed gains edit and delete actions ahead of Post and Share. That
		// gives 9 items before the favorite check, against 7 for a track without a feed.
		if (mMusic.getFeed()==null) {
			dialogActions.add(new PostToTimeline());
			dialogActions.add(new Share());
		} else {
			dialogActions.add(new feedEdit(mMusic.getFeed()));
			dialogActions.add(new feedDelete(activity,mMusic.getFeed()));
			dialogActions.add(new PostToTimeline());
			dialogActions.add(new Share());
		}

		mFavoritesService = ServiceGenerator.createServiceWithAuth(FavoritesService.class, activity);
		// The check returns no body; only the HTTP status is used.
		Call<Void> isFavoritedCall = mFavoritesService.isMusicFavorited(mMusic.getId());
		isFavoritedCall.enqueue(new Callback<Void>() {
			@Override
			public void onResponse(Call<Void> call, Response<Void> response) {
				// A 2xx status means the track is already favorited, so the remove action is
				// offered. Any other status, such as a 404, is read as not favorited and offers
				// the add action.
				if (response.isSuccessful()) {
					dialogActions.add(0, new ActionRemoveFromFavorites());
				}
				else {
					dialogActions.add(0, new ActionAddToFavorites());
				}
				callback.onLoadFinished(dialogActions);
			}

			@Override
			public void onFailure(Call<Void> call, Throwable t) {
				// On a network failure a toast is shown and the listener receives the actions
				// built so far, without a favorite toggle.
				Toast.makeText(activity, activity.getString(R.string.network_failure), Toast.LENGTH_SHORT).show();
				callback.onLoadFinished(dialogActions);
			}
		});
	}

	private class RemoveOffline extends DialogAction {
		@Override
		public String getActionTitle(Context context) {
			return "Remove Offline";
		}

		@Override
		public void onClick(BaseActivity activity) {
			activity.removeOffline(mMusic);
		}
	}

	private class TakeOffline extends DialogAction {
		@Override
		public String getActionTitle(Context context) {
			return "Take Offline";
		}

		@Override
		public void onClick(BaseActivity activity) {
			activity.takeOffline(mMusic);
		}
	}

	private class ActionAddToFavorites extends DialogAction {

		@Override
		public String getActionTitle(Context context) {
			return context.getString(R.string.dialog_add_to_library);
		}

		@Override
		public void onClick(final BaseActivity activity) {
			// Guests are sent to the login flow and no request is made.
			if (AuthenticationUtils.isGuest(activity)) {
				AuthenticationUtils.goLogin(activity);
			}
			else {
				Call<Void> favoriteService = mFavoritesService.addMusicToFavorite(mMusic.getId());
				favoriteService.enqueue(new Callback<Void>() {
					@Override
					public void onResponse(Call<Void> call, Response<Void> response) {
						// Only a 2xx status shows the confirmation snackbar with the track name.
						// Other statuses show nothing, and only a network failure shows the toast.
						if (response.isSuccessful()) {
							activity.showSnackBar(activity.getString(
									R.string.dialog_success_favorite,
									mMusic.getName()
							));
						}
					}

					@Override
					public void onFailure(Call<Void> call, Throwable t) {
						Toast.makeText(activity, activity.getString(R.string.network_failure), Toast.LENGTH_SHORT).show();
					}
				});
			}
		}
	}

	private class ActionRemoveFromFavorites extends DialogAction {

		@Override
		public String getActionTitle(Context context) {
			return context.getString(R.string.dialog_remove_from_library);
		}

		@Override
		public void onClick(final BaseActivity activity) {
			Call<Void> favoriteService = mFavoritesService.removeMusicFromFavorite(mMusic.getId());
			favoriteService.enqueue(new Callback<Void>() {
				@Override
				public void onResponse(Call<Void> call, Response<Void> response) {
					if (response.isSuccessful()) {
						activity.showSnackBar(activity.getString(
								R.string.dialog_success_remove_favorite,
								mMusic.getName()
						));
					}
				}

				@Override
				public void onFailure(Call<Void> call, Throwable t) {
					Toast.makeText(activity, activity.getString(R.string.network_failure), Toast.LENGTH_SHORT).show();
				}
			});
		}
	}

	private class ActionAddToNext extends DialogAction {

		@Override
		public String getActionTitle(Context context) {
			return context.getString(R.string.dialog_add_to_next);
		}

		@Override
		public void onClick(BaseActivity activity) {
			// The snackbar is shown before addToNext receives the track's media wrapper.
			activity.showSnackBar("Add to Next");
			activity.addToNext(mMusic.getMediaWrapper());
		}
	}

	private class AddToPlaylist extends DialogAction {

		@Override
		public String getActionTitle(Context context) {
			return context.getString(R.string.dialog_add_to_playlist);
		}

		@Override
		public void onClick(BaseActivity activity) {
			mMusic.onAddToPlaylist(activity);
		}
	}

	private class GoToAlbum extends DialogAction {

		@Override
		public String getActionTitle(Context context) {
			return context.getString(R.string.dialog_go_to_album);
		}

		@Override
		public void onClick(BaseActivity activity) {
			activity.startFragment(AlbumFragment.newInstance(mMusic.getAlbum().getId()));
		}
	}

	private class GoToArtist extends DialogAction {

		@Override
		public String getActionTitle(Context context) {
			return context.getString(R.string.dialog_go_to_artist);
		}

		@Override
		public void onClick(BaseActivity activity) {
			// Opens only the first listed artist, casting the list element to Artist to read its
			// id.
			activity.startFragment(ArtistFragment.newInstance(((Artist) mMusic.getArtists().get(0)).getId()));
		}
	}

	private class PostToTimeline extends DialogAction {

		@Override
		public String getActionTitle(Context context) {
			return context.getString(R.string.dialog_post_to_timeline);
		}

		@Override
		public void onClick(BaseActivity activity) {
			// Unlike the media dialog's timeline action, this one does not minimize the player.
			activity.startFragment(ShareFragment.newInstance(mMusic));
		}
	}

	private class Share extends DialogAction {

		@Override
		public String getActionTitle(Context context) {
			return context.getString(R.string.dialog_share);
		}

		@Override
		public void onClick(BaseActivity activity) {
			String shareReason = Util.getShareReason(mMusic.getContentTypeString());
			String musicName = mMusic.getName();
			String artistName = mMusic.getArtistFormatted();
			String contentType = mMusic.getContentTypeString();
			// Builds the link from the content type string and the track id, then appends the
			// app-source query from the share helper after a '?'. For id 42 the path ends in
			// /sharing/<type>/42?<source>.
			String shareUrl = "https://radio-share.example/sharing/" + contentType + "/" + mMusic.getId() + "?" + share.getAppSource(activity);
			Intent share = new Intent();
			share.setAction(Intent.ACTION_SEND);
			// The text is reason + name + " by " + artists, followed by a line break and the link.
			// Sending it as text/plain lets any app that handles ACTION_SEND receive it.
			share.putExtra(Intent.EXTRA_TEXT,  shareReason + musicName + " by " + artistName + "\n" + shareUrl);
			share.setType("text/plain");
			activity.startActivity(share);
		}
	}

}
