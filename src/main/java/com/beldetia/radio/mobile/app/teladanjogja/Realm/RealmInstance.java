/*
 * Downloads audio for tracks, uploads and radio content one item at a time into a Realm database
 * for offline play, and stores album and playlist metadata and cover images alongside it. The
 * public entry methods append QueueData items to mMusicList and call gettingMusic, which works on
 * the item at currentIndex only while isTaking is false. An item is skipped if a MusicFile with
 * its content id already exists. Otherwise it is fetched through Retrofit, read into a byte array
 * off the main thread, and written with its OfflineData mark and metadata in an async transaction.
 * Skips, failed requests, empty reads and successful saves all end in afterDownloading, which
 * advances currentIndex and calls gettingMusic again, so the queue drains in order and resets once
 * it passes its end.
 */
package com.beldetia.radio.mobile.app.teladanjogja.Realm;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.beldetia.radio.mobile.app.teladanjogja.R;
import com.beldetia.radio.mobile.app.teladanjogja.Realm.model.AlbumData;
import com.beldetia.radio.mobile.app.teladanjogja.Realm.model.ImageFile;
import com.beldetia.radio.mobile.app.teladanjogja.Realm.model.MusicAlbum;
import com.beldetia.radio.mobile.app.teladanjogja.Realm.model.MusicData;
import com.beldetia.radio.mobile.app.teladanjogja.Realm.model.MusicFile;
import com.beldetia.radio.mobile.app.teladanjogja.Realm.model.MusicPlaylist;
import com.beldetia.radio.mobile.app.teladanjogja.Realm.model.OfflineData;
import com.beldetia.radio.mobile.app.teladanjogja.Realm.model.PlaylistData;
import com.beldetia.radio.mobile.app.teladanjogja.Realm.model.QueueData;
import com.beldetia.radio.mobile.app.teladanjogja.Realm.model.RadioContentData;
import com.beldetia.radio.mobile.app.teladanjogja.Realm.model.UploadedData;
import com.beldetia.radio.mobile.app.teladanjogja.SvaraApplication;
import com.beldetia.radio.mobile.app.teladanjogja.UrlUtil;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.ModelContract;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.ServiceGenerator;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.audio.AudioService;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.image.ImageService;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Album;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Music;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Playlist;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.RadioContent;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Upload;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.playlist.PlaylistsContentsResponse;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import okio.Buffer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RealmInstance {

    /**
     * Stays null until gettingMusic reaches its first item, which is why the progress listener
     * checks it before updating.
     */
    NotificationManager notificationManager;

    /**
     * A single fixed notification id is used for every item, so each new item's notification
     * replaces the previous one instead of stacking.
     */
    int id = 900;


    /**
     * Holds the last percentage shown for the current item. It is reset to 0 whenever an item
     * starts or finishes, so the next item's bar can begin again from 1%.
     */
    private int prevProgress = 0;
    /**
     * Index in mMusicList of the item being handled. It only grows until the queue is exhausted,
     * and then it is set back to 0 together with clearing the list.
     */
    private int currentIndex = 0;

    /**
     * Guards gettingMusic so that only one item is fetched at a time. Items added while this is
     * true just wait in mMusicList until afterDownloading reaches them.
     */
    private boolean isTaking = false;

    /**
     * Runs from the Realm OnSuccess callback once an item's data is committed, and hands control
     * back to the queue.
     */
    private AfterFileSaved afterFileSaved = new AfterFileSaved() {
        @Override
        public void onFinish() {
            afterDownloading();
        }
    };


    /**
     * Receives byte counts from the audio client that ServiceGenerator builds. It computes the
     * percentage itself from totalBytesRead and contentLength rather than using the percent
     * argument.
     */
    ServiceGenerator.ProgressListener progresListener = new ServiceGenerator.ProgressListener() {
        @Override
        public void update(Buffer bufferBase, long bytesRead, long contentLength, long totalBytesRead, boolean done, int percent) {
            if (builder != null && notificationManager != null) {

                // Example: 512 of 2048 bytes gives (100 * 512) / 2048 = 25. The multiplication is
                // done in long before the division, so the fraction is not truncated to 0 first.
                int complate = (int) ((100 * totalBytesRead) / contentLength);

                // The notification is only re-posted when the whole-number percentage rises. Many
                // small reads inside the same percent cause no notify call, which limits an item
                // to about 100 updates.
                if (prevProgress < complate) {
                    builder
                            .setContentText("Taking (" + (currentIndex + 1) + "/" + mMusicList.size() + ") " + complate + "%")
                            .setProgress(100, complate, false);
                    notificationManager.notify(
                            id,
                            builder.build()
                    );
                    prevProgress = complate;
                }

                Log.e("REALM", "downloaded: " + complate + "%");
            }

        }
    };

    /**
     * One builder is shared by all items. gettingMusic overwrites its title, text, icon and
     * progress for each new item, and the listener then changes only the text and the progress.
     */
    final NotificationCompat.Builder builder = new NotificationCompat.Builder(SvaraApplication.getAppContext());

    /**
     * The download queue. Items are only appended, never removed one by one, and the whole list is
     * cleared once currentIndex passes its end.
     */
    List<QueueData> mMusicList = new ArrayList<>();

    public RealmInstance() {

    }

    /**
     * Queues one track. If a download is already running, the track is only appended and starts
     * when the earlier items finish.
     */
    public void getMusicFile(final Music music) {
        mMusicList.add(new QueueData(music));
        gettingMusic();
    }

    /**
     * Every track is appended before the single gettingMusic call, so the whole list enters the
     * queue in its given order.
     */
    public void getMusicFile(final List<Music> music) {
        for (Music i : music) {
            mMusicList.add(new QueueData(i));
        }
        gettingMusic();
    }

    /**
     * The album metadata is written first in its own transaction. Each track then gets a
     * MusicAlbum link row, holding the album id, the track id and a copy of the track's metadata,
     * and is also queued for download.
     */
    public void getAlbumFile(final Album album, final List<Music> music) {
        Realm mRealm = Realm.getDefaultInstance();
        mRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.copyToRealmOrUpdate(AlbumData.clone(album));

            }
        });
        for (int i = 0; i < music.size(); i++) {
            mMusicList.add(new QueueData(music.get(i)));
            MusicAlbum musicAlbum = new MusicAlbum();
            musicAlbum.setAlbumId(album.getId());
            musicAlbum.setMusicId(music.get(i).getId());
            musicAlbum.setMusicData(MusicData.cloneMusic(music.get(i)));
            // The link rows are written synchronously on the caller's Realm, so they are committed
            // before mRealm is closed below.
            mRealm.beginTransaction();
            mRealm.copyToRealmOrUpdate(musicAlbum);
            mRealm.commitTransaction();
        }
        mRealm.close();
        // The album cover is fetched in parallel, keyed by the album id. Its result does not take
        // part in the queue.
        getImageFile(album.getId(), album.getImages().getImage300());
        gettingMusic();
    }

    /**
     * Works like getAlbumFile for a playlist, but each entry carries its own content type, id and
     * order, and only the music, upload and radio content categories are queued.
     */
    public void getPlaylistFile(final Playlist playlist, final List<PlaylistsContentsResponse> musicList) {
        Realm mRealm = Realm.getDefaultInstance();
        mRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.copyToRealmOrUpdate(PlaylistData.clone(playlist));
            }
        });
        for (PlaylistsContentsResponse i : musicList) {
            // An entry whose category matches none of the cases is still saved as a MusicPlaylist
            // row, but it has no contentId or metadata copy and is not queued.
            MusicPlaylist musicPlaylist = new MusicPlaylist();
            musicPlaylist.setPlaylistId(playlist.getId());
            musicPlaylist.setContentType(i.getContentType());
            musicPlaylist.setId(i.getId());
            musicPlaylist.setOrder(i.getOrder());

            // Category codes: 1 music, 6 upload, 8 radio content
            switch (ModelContract.getCategoryInt(i.getContentType())) {
                case ModelContract.MUSIC:
                    mMusicList.add(new QueueData(i.getMusic()));
                    musicPlaylist.setMusicData(MusicData.cloneMusic(i.getMusic()));
                    musicPlaylist.setContentId(i.getMusic().getId());
                    break;
                case ModelContract.UPLOAD:
                    mMusicList.add(new QueueData(i.getUpload()));
                    musicPlaylist.setUploadedData(UploadedData.clone(i.getUpload()));
                    musicPlaylist.setContentId(i.getUpload().getId());
                    break;
                case ModelContract.RADIO_CONTENT:
                    mMusicList.add(new QueueData(i.getRadioContent()));
                    musicPlaylist.setRadioContent(RadioContentData.clone(i.getRadioContent()));
                    musicPlaylist.setContentId(i.getRadioContent().getId());
                    break;
            }
            mRealm.beginTransaction();
            mRealm.copyToRealmOrUpdate(musicPlaylist);
            mRealm.commitTransaction();
        }
        mRealm.close();
        getImageFile(playlist.getId(), playlist.getImages().getImage300());
        gettingMusic();

    }

    /**
     * Queues an upload the same way getMusicFile queues a track.
     */
    public void getUploadFile(Upload upload) {
        mMusicList.add(new QueueData(upload));
        gettingMusic();
    }
    /**
     * Queues a radio content item the same way getMusicFile queues a track.
     */
    public void getRadioContentFile(RadioContent radioContent) {
        mMusicList.add(new QueueData(radioContent));
        gettingMusic();
    }

    /**
     * Starts work on the item at currentIndex, or resets the queue if no item is left. The next
     * item is started only through afterDownloading, so at most one fetch is in flight at a time.
     */
    private void gettingMusic() {
        Log.e("REALM", "getMusicFile");
        if (!isTaking) {
            isTaking = true;
            // The size check also covers the empty list: with no items the else branch resets the
            // state, and nothing is fetched.
            if (mMusicList.size() >= 1 && currentIndex < mMusicList.size()) {
                prevProgress = 0;

                final QueueData queueData = mMusicList.get(currentIndex);
                Realm queryRealm = Realm.getDefaultInstance();
                RealmResults<MusicFile> musicFileRealmResults = queryRealm
                        .where(MusicFile.class).equalTo("id", queueData.getContentId()).findAll();
                // Only existence matters here, so the query Realm is closed before branching and
                // no result is used after that.
                boolean alreadyStored = musicFileRealmResults.size() > 0;
                queryRealm.close();
                if (alreadyStored) {
                    // Already stored: show a full bar briefly, then move on
                    notificationManager = (NotificationManager) SvaraApplication.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
                    builder
                            .setContentTitle(queueData.getName())
                            .setContentText("Taking (" + (currentIndex + 1) + "/" + mMusicList.size() + ") 0%")
                            .setSmallIcon(R.drawable.cloud)
                            .setProgress(100, 100, false);
                    notificationManager.notify(
                            id,
                            builder.build()
                    );
                    // The one-second delay keeps the full bar visible before the next item reuses
                    // the same notification id. A Handler created with no arguments needs a Looper
                    // on the calling thread.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            afterDownloading();
                        }
                    }, 1000);
                } else {
                    notificationManager = (NotificationManager) SvaraApplication.getAppContext()
                            .getSystemService(Context.NOTIFICATION_SERVICE);
                    builder
                            .setContentTitle(queueData.getName())
                            .setContentText("Taking (" + (currentIndex + 1) + "/" + mMusicList.size() + ") 0%")
                            .setSmallIcon(R.drawable.cloud)
                            .setProgress(100, 0, false);

                    notificationManager.notify(
                            id,
                            builder.build()
                    );
                    // The item's audio path is turned into a full address by UrlUtil before the
                    // request is made.
                    String audio = UrlUtil.appendApiUrlAudio(queueData.getAudio());

                    // An https address that lacks a trailing slash gets one added. Addresses that
                    // are not https, or that already end in a slash, are passed on unchanged.
                    if (audio.startsWith("https://") && !audio.endsWith("/"))
                        audio = audio + "/";

                    Log.e("REALM", audio);

                    // The same address is used both to build the audio service and as the request
                    // argument. The progress listener is attached here, so it receives this
                    // download's byte counts.
                    Call<ResponseBody> call = ServiceGenerator.createServiceAudio(AudioService.class,
                            SvaraApplication.getAppContext(), audio, progresListener)
                            .getAudio(audio);
                    call.enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            // A response that is not successful is not stored. It falls through to
                            // afterDownloading, so one bad item does not stall the rest of the
                            // queue.
                            if (response.isSuccessful()) {
                                Log.e("REALM", "isSuccessful with id: " + queueData.getContentId());
                                // The body is read on a separate thread before the
                                // transaction opens, so the transaction itself only writes.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        final byte[] data = getByteArray(response.body());
                                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (data.length == 0) {
                                                    // A failed read is not stored.
                                                    afterDownloading();
                                                    return;
                                                }
                                // Writes on Realm's background thread. It captures data and
                                // queueData as finals, so the data is read before the next item
                                // changes currentIndex.
                                Realm.getDefaultInstance().executeTransactionAsync(new Realm.Transaction() {
                                    @Override
                                    public void execute(Realm realm) {

                                        // MusicFile and OfflineData are both keyed by the content
                                        // id, so downloading the same item again replaces the
                                        // earlier rows instead of adding new ones.
                                        MusicFile musicFile = new MusicFile();
                                        musicFile.setId(queueData.getContentId());
                                        musicFile.setData(data);
                                        // This is true when at least the advertised length was
                                        // stored. An unknown length (-1) always counts as
                                        // complete.
                                        musicFile.setComplite(response.body().contentLength() <= musicFile.getData().length);
                                        realm.copyToRealmOrUpdate(musicFile);
                                        OfflineData offlineData = new OfflineData();
                                        offlineData.setId(queueData.getContentId());
                                        offlineData.setContentType(queueData.getContentType());
                                        realm.copyToRealmOrUpdate(offlineData);
                                        Log.e("REALM", "saved with id: " + musicFile.getId());
                                        Log.e("REALM", "saved with length: " + musicFile.getData().length);

                                        // The metadata copy stored here matches the item's
                                        // category, so it goes into MusicData, UploadedData or
                                        // RadioContentData. Any other category stores only the
                                        // file and the offline mark.
                                        switch (ModelContract.getCategoryInt(queueData.getContentType())) {
                                            case ModelContract.MUSIC:
                                                realm.copyToRealmOrUpdate(MusicData.cloneMusic(queueData.getMusic()));
                                                break;
                                            case ModelContract.UPLOAD:
                                                realm.copyToRealmOrUpdate(UploadedData.clone(queueData.getUploaded()));
                                                break;
                                            case ModelContract.RADIO_CONTENT:
                                                realm.copyToRealmOrUpdate(RadioContentData.clone(queueData.getRadioContent()));
                                                break;
                                        }

                                    }
                                }, new Realm.Transaction.OnSuccess() {
                                    @Override
                                    public void onSuccess() {
                                        // After the commit, on this (the main) thread: the next
                                        // item's Handler needs a Looper, which Realm's worker has not.
                                        afterFileSaved.onFinish();
                                    }
                                });
                                            }
                                        });
                                    }
                                }).start();


                            } else {
                                // afterDownloading runs before the log line, and it may already
                                // have started the next request by the time the message is
                                // written.
                                afterDownloading();
                                Log.e("REALM", "not success: " + response.message());
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            Log.e("REALM", "error: " + t);
                            afterDownloading();
                        }
                    });
                    // The item's image is fetched in parallel with its audio, keyed by getImgId. A
                    // failed image fetch only logs and does not affect the queue.
                    Log.e("REALM", queueData.getImageUrl());
                    Log.e("REALM", queueData.getImgId());
                    getImageFile(queueData.getImgId(), queueData.getImageUrl());
                }

            } else {
                // This point is reached once currentIndex passes the last item. Clearing the list
                // and the index makes the next item added start again at position 0.
                isTaking = false;
                currentIndex = 0;
                mMusicList.clear();
            }
        }
    }

    /**
     * Advances the queue after one item ends. prevProgress and isTaking are reset before
     * gettingMusic runs, or gettingMusic would return without starting the next item.
     */
    private void afterDownloading() {
        prevProgress = 0;
        currentIndex++;
        isTaking = false;

        // The notification is removed only after the last item. Before that, the next item
        // overwrites it under the same id.
        if (currentIndex >= mMusicList.size() && notificationManager != null)
            notificationManager.cancel(id);

        gettingMusic();
    }

    /**
     * Reads a response body fully into memory. It returns an empty array if reading throws an
     * IOException, and gettingMusic treats that empty array as a failed read.
     */
    private byte[] getByteArray(ResponseBody body) {
        InputStream inputStream = null;
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();


        try {
            // Unknown or empty length falls back to a fixed-size read buffer
            byte[] fileReader = new byte[body.contentLength() > 0 ? (int) body.contentLength() : 4096];

            // fileSize and fileSizeDownloaded are used only for the log line. The loop stops on
            // end of stream, not on reaching contentLength.
            long fileSize = body.contentLength();
            long fileSizeDownloaded = 0;
            int read;

            inputStream = body.byteStream();

            while (true) {
                // Each read returns up to the buffer size. Example: with a 4096-byte buffer, a
                // 10000-byte body usually arrives in reads of 4096, 4096 and 1808, then -1.
                read = inputStream.read(fileReader);

                if (read == -1) {
                    break;
                }

                outputStream.write(fileReader, 0, read);

                fileSizeDownloaded += read;

                Log.e("Get Audio", "read: " + read + " file download: " + fileSizeDownloaded + " of " + fileSize);
            }


            return outputStream.toByteArray();
        } catch (IOException e) {
            return new byte[0];
        } finally {
            // A return inside finally replaces any value from the try block, so an exception while
            // closing turns even a complete read into an empty array.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                return new byte[0];
            }
        }
    }

    /**
     * Gets and closes the default Realm on the calling thread. Realm counts instances per thread,
     * so this call releases the reference it has just taken.
     */
    public void close() {
        Realm.getDefaultInstance().close();
    }

    /**
     * A synchronous form of the save step: the body is read on the calling thread, then the file,
     * the metadata and the offline mark are written in one transaction. The content type is taken
     * from the Music itself.
     */
    private void SaveSinggleMusic(final Music music, final ResponseBody data) {
        Log.e("REALM", "isSuccessful with id: " + music.getId());

        final MusicFile musicFile = new MusicFile();
        musicFile.setId(music.getId());
        musicFile.setData(getByteArray(data));
        // Example: an advertised length of 5000 with 5000 bytes stored marks the file complete,
        // while only 4000 bytes stored marks it incomplete.
        musicFile.setComplite(data.contentLength() <= musicFile.getData().length);
        final MusicData musicData = MusicData.cloneMusic(music);
        Realm.getDefaultInstance().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.copyToRealmOrUpdate(musicFile);
                realm.copyToRealmOrUpdate(musicData);
                OfflineData offlineData = new OfflineData();
                offlineData.setId(music.getId());
                offlineData.setContentType(music.getContentTypeString());
                realm.copyToRealmOrUpdate(offlineData);
                Log.e("REALM", "saved with id: " + musicFile.getId());
                Log.e("REALM", "saved with length: " + musicFile.getData().length);

            }
        });
    }

    /**
     * Saves an album and its track links exactly as getAlbumFile does, but queues no downloads and
     * fetches no cover.
     */
    public void saveMusicAlbum(Album album, List<Music> musicList) {
        Realm mRealm = Realm.getDefaultInstance();
        final AlbumData finalAlbum = AlbumData.clone(album);
        mRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.copyToRealmOrUpdate(finalAlbum);

            }
        });
        for (int i = 0; i < musicList.size(); i++) {
            MusicAlbum musicAlbum = new MusicAlbum();
            musicAlbum.setAlbumId(album.getId());
            musicAlbum.setMusicId(musicList.get(i).getId());
            musicAlbum.setMusicData(MusicData.cloneMusic(musicList.get(i)));
            mRealm.beginTransaction();
            mRealm.copyToRealmOrUpdate(musicAlbum);
            mRealm.commitTransaction();
        }
        mRealm.close();
    }

    /**
     * Fetches an image through the authenticated image service and stores it as an ImageFile under
     * the given id, replacing any earlier image with that id. An error response or a failed
     * request is only logged.
     */
    public void getImageFile(final String id, String url) {
        Call<ResponseBody> call = ServiceGenerator.createServiceWithAuth(ImageService.class, SvaraApplication.getAppContext())
                .getImage(url);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
                if (response.isSuccessful())
                    Realm.getDefaultInstance().executeTransactionAsync(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            ImageFile imageFile = new ImageFile();
                            imageFile.setId(id);
                            // The body is read inside the async transaction, so the network read
                            // runs on Realm's background thread and not on the callback's thread.
                            imageFile.setData(getByteArray(response.body()));
                            realm.copyToRealmOrUpdate(imageFile);
                        }
                    });
                else {
                    Log.e("REALM", response.message());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e("REALM", t + "");
            }
        });
    }

    /**
     * Deletes the track's metadata, stored audio and offline mark, which share the same id. Any of
     * them may be absent without error.
     */
    public void removeMusic(final Music music) {
        Realm mRealm = Realm.getDefaultInstance();
        // The deletion runs asynchronously, so the rows may still be present right after this
        // method returns.
        mRealm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                MusicData musicData = realm.where(MusicData.class)
                        .equalTo("id", music.getId())
                        .findFirst();
                if (musicData != null)
                    musicData.deleteFromRealm();

                MusicFile musicFile = realm.where(MusicFile.class)
                        .equalTo("id", music.getId())
                        .findFirst();
                if (musicFile != null)
                    musicFile.deleteFromRealm();
                // findAll with deleteAllFromRealm removes every offline mark with this id, and
                // does nothing when there is none.
                realm.where(OfflineData.class).equalTo("id", music.getId()).findAll().deleteAllFromRealm();
            }
        });
    }

    /**
     * Same as removeMusic, for an upload's metadata, audio and offline mark.
     */
    public void removeUpload(final Upload upload) {
        Realm mRealm = Realm.getDefaultInstance();
        // Same asynchronous deletion as removeMusic, keyed by the upload's id.
        mRealm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                UploadedData uploadData = realm.where(UploadedData.class)
                        .equalTo("id", upload.getId())
                        .findFirst();
                if (uploadData != null)
                    uploadData.deleteFromRealm();

                MusicFile musicFile = realm.where(MusicFile.class)
                        .equalTo("id", upload.getId())
                        .findFirst();
                if (musicFile != null)
                    musicFile.deleteFromRealm();
                realm.where(OfflineData.class).equalTo("id", upload.getId()).findAll().deleteAllFromRealm();
            }
        });
    }

    /**
     * Same as removeMusic, for a radio content's metadata, audio and offline mark.
     */
    public void removeRadioContent(final RadioContent radioContent) {
        Realm mRealm = Realm.getDefaultInstance();
        // Same asynchronous deletion as removeMusic, keyed by the radio content's id.
        mRealm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                RadioContentData radioData = realm.where(RadioContentData.class)
                        .equalTo("id", radioContent.getId())
                        .findFirst();
                if (radioData != null)
                    radioData.deleteFromRealm();

                MusicFile musicFile = realm.where(MusicFile.class)
                        .equalTo("id", radioContent.getId())
                        .findFirst();
                if (musicFile != null)
                    musicFile.deleteFromRealm();
                realm.where(OfflineData.class).equalTo("id", radioContent.getId()).findAll().deleteAllFromRealm();
            }
        });
    }

    /**
     * A callback with no arguments that the save step uses to hand control back to the queue once
     * its transaction has committed.
     */
    private interface AfterFileSaved {
        void onFinish();
    }
}
