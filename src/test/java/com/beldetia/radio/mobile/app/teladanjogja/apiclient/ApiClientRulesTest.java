/*
 * Unit-tests the API layer without a server under Robolectric, which supplies Android's Uri and
 * Parcel. JSON is read through ServiceGenerator's Gson to check that a DataListModel's items, and
 * a SearchResult's items and top result, are built as the classes their contentType names. The
 * tests check that ModelContract's category codes map both ways, and record the order in which
 * BaseCallback calls its success and error hooks. They also wrap Music and Account with Parceler,
 * write them to a Parcel and read them back to see which fields survive.
 */
package com.beldetia.radio.mobile.app.teladanjogja.apiclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.beldetia.radio.mobile.app.teladanjogja.Player.Media.MediaBuilder;
import com.beldetia.radio.mobile.app.teladanjogja.Player.Media.MediaWrapper;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.DataListModel;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Account;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Album;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Artist;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.ChatRoom;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.CurationPageModel;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Feed;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Music;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.RadioContent;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.TtxModel;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.search.SearchResult;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;

/**
 * The rules the API layer's jobs rest on: mixed lists read as the classes their contentType names,
 * the category codes, the 2xx / error routing of BaseCallback, and Parcel round trips.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiClientRulesTest {

    @Test
    public void dataListItemsAreBuiltAsTheirContentType() {
        // The outer contentType "Album" decides that each dataList item is read as an Album.
        DataListModel albums = ServiceGenerator.getGson().fromJson(
                "{\"contentType\":\"Album\",\"hasNext\":true,\"dataList\":[{\"id\":\"3\",\"name\":\"Senja\","
                        + "\"artists\":[{\"id\":\"2\",\"name\":\"Andra\"},{\"id\":\"4\",\"name\":\"Rina\"}]}]}",
                DataListModel.class);
        assertEquals(Boolean.TRUE, albums.getHasNext());
        Album album = (Album) albums.getDataList().get(0);
        assertEquals("Senja", album.getName());
        // Two artists are joined with a comma and a space into one label.
        assertEquals("Andra, Rina", album.getArtistFormatted());

        // The contentType keys differ in letter case ("radiocontent", "CurationPage"), and each is
        // mapped to its class.
        assertTrue(read("radiocontent").getDataList().get(0) instanceof RadioContent);
        assertTrue(read("ttx").getDataList().get(0) instanceof TtxModel);
        assertTrue(read("CurationPage").getDataList().get(0) instanceof CurationPageModel);
        assertTrue(read("ChatRoom").getDataList().get(0) instanceof ChatRoom);
        assertTrue(read("Account").getDataList().get(0) instanceof Account);

        // An unknown contentType leaves the list empty instead of failing the read.
        DataListModel unknown = read("Nothing");
        assertTrue(unknown.getDataList().isEmpty());
        // The JSON made by `read` has no hasNext, so it stays null rather than false.
        assertNull(unknown.getHasNext());
    }

    @Test
    public void searchResultsKeepTheirTypes() {
        // The TypeToken keeps the List element type; the top result carries its own contentType
        // (Artist), separate from the outer one (Music).
        List<SearchResult> results = ServiceGenerator.getGson().fromJson(
                "[{\"contentType\":\"Music\",\"topResult\":{\"contentType\":\"Artist\",\"dataList\":[{\"id\":\"2\",\"name\":\"Andra\"}]},"
                        + "\"dataList\":[{\"id\":\"7\",\"name\":\"Pagi\",\"album\":{\"id\":\"3\",\"name\":\"Senja\"},\"artists\":[{\"id\":\"2\",\"name\":\"Andra\"}]}]}]",
                new TypeToken<List<SearchResult>>() {}.getType());
        SearchResult result = results.get(0);
        Music music = (Music) result.getDataList().get(0);
        assertEquals("Pagi", music.getName());
        assertEquals("Senja", music.getAlbum().getName());
        assertEquals("Andra", music.getArtistFormatted());
        assertEquals("Andra", ((Artist) result.getTopResult().getDataList().get(0)).getName());
    }

    @Test
    public void categoryCodesMapBothWays() {
        // Codes 1 to 9 index this list at code - 1: code 1 is "Music" and code 9 is "media".
        List<String> names = Arrays.asList("Music", "Artist", "Album", "Radio", "Account", "Upload", "Playlist", "RadioContent", "media");
        for (int code = 1; code <= 9; code++) {
            assertEquals(names.get(code - 1), ModelContract.getSearchString(code));
            assertEquals(code, ModelContract.getCategoryInt(names.get(code - 1)));
            // Lower-case names give the same code, so "music" also maps to 1.
            assertEquals(code, ModelContract.getCategoryInt(names.get(code - 1).toLowerCase()));
        }
        assertEquals("CurationPage", ModelContract.getSearchString(12));
        assertEquals(12, ModelContract.getCategoryInt("CurationPage"));
        // Null maps to 0, and 0 maps back to an empty string.
        assertEquals(0, ModelContract.getCategoryInt(null));
        assertEquals("", ModelContract.getSearchString(0));
        assertEquals("Album", new Album().getContentTypeString());
    }

    @Test
    public void baseCallbackRoutesSuccessAndErrors() {
        final List<String> calls = new ArrayList<>();
        // The anonymous callback records each hook call in `calls`, so the order of the calls can
        // be compared.
        BaseCallback<Void> callback = new BaseCallback<Void>() {
            @Override
            public void onSucces(Call<Void> call, Response<Void> response) {
                calls.add("succes " + response.code());
            }

            @Override
            public void onError() {
                calls.add("error");
            }
        };
        // `Response.success` carries code 200, so the first entry is "succes 200"; the 404
        // response and the IO failure both go to `onError`.
        callback.onResponse(null, Response.<Void>success(null));
        callback.onResponse(null, Response.<Void>error(404, ResponseBody.create(MediaType.parse("application/json"), "{}")));
        callback.onFailure(null, new java.io.IOException("offline"));
        assertEquals(Arrays.asList("succes 200", "error", "error"), calls);
    }

    @Test
    public void musicWithItsMediaWrapperSurvivesAParcel() {
        Music music = ServiceGenerator.getGson().fromJson(
                "{\"id\":\"7\",\"name\":\"Pagi\",\"album\":{\"id\":\"3\",\"name\":\"Senja\",\"images\":{\"image640\":\"files/images/a3.png\"}},"
                        + "\"artists\":[{\"id\":\"2\",\"name\":\"Andra\"}]}", Music.class);
        MediaBuilder builder = new MediaBuilder();
        builder.setId("7");
        builder.setTitle("Pagi");
        builder.setUri(Uri.parse("http://127.0.0.1:3000/api/files/audio/music7.mp3"));
        // Content type 1 is the Music code from the mapping checked above.
        builder.setContentType(1);
        music.setMediaWrapper(builder.build());
        // The playlist content id is set by hand, so the copy shows that this field survives the
        // parcel as well.
        music.setPlaylistContentId("pc9");

        // Wrapping with the Music class named explicitly makes the round trip use Music's own
        // Parcel form.
        Music copy = Parcels.unwrap(roundTrip(Parcels.wrap(Music.class, music)));
        assertEquals("Pagi", copy.getName());
        assertEquals("Senja", copy.getAlbum().getName());
        assertEquals("files/images/a3.png", copy.getAlbum().getImages().getImage640());
        assertEquals("Andra", copy.getArtistFormatted());
        assertEquals("pc9", copy.getPlaylistContentId());
        MediaWrapper media = copy.getMediaWrapper();
        assertNotNull(media);
        assertEquals("Pagi", media.getTitle());
        // The media URI comes back as the same string it was built from.
        assertEquals("http://127.0.0.1:3000/api/files/audio/music7.mp3", media.getUri().toString());
    }

    @Test
    public void accountWithItsPostSurvivesAParcel() {
        Account account = ServiceGenerator.getGson().fromJson(
                "{\"id\":\"2\",\"username\":\"sari\",\"firstName\":\"Sari\",\"headerImage\":\"files/images/h2.png\"}", Account.class);
        Feed feed = new Feed();
        feed.setId("f1");
        feed.setCaption("halo");
        account.setFeed(feed);
        // The flag is set before wrapping; the copy reads false, so this state is not kept across
        // a parcel.
        account.setOver(true);

        Account copy = Parcels.unwrap(roundTrip(Parcels.wrap(account)));
        assertEquals("sari", copy.getUsername());
        // The JSON headerImage path comes back from `getWideCoverImageMedium`.
        assertEquals("files/images/h2.png", copy.getWideCoverImageMedium());
        assertEquals("f1", copy.getFeed().getId());
        assertEquals("halo", copy.getFeed().getCaption());
        assertFalse(copy.isOver());
    }

    private static DataListModel read(String contentType) {
        // Each call builds a one-item list with only an id and no hasNext.
        return ServiceGenerator.getGson().fromJson(
                "{\"contentType\":\"" + contentType + "\",\"dataList\":[{\"id\":\"1\"}]}", DataListModel.class);
    }

    private static Parcelable roundTrip(Parcelable parcelable) {
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(parcelable, 0);
        // Rewinding to position 0 is needed, because without it the read would start after the
        // written data.
        parcel.setDataPosition(0);
        // The test class's loader is used to find the class named in the parcel.
        Parcelable out = parcel.readParcelable(ApiClientRulesTest.class.getClassLoader());
        // The parcel goes back to the pool once the copy has been read out.
        parcel.recycle();
        return out;
    }
}
