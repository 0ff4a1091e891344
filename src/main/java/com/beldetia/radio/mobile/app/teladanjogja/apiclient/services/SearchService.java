/*
 * Runs a text search, either by query alone or narrowed by a type key with offset and limit
 * paging.
 */
package com.beldetia.radio.mobile.app.teladanjogja.apiclient.services;

import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.search.SearchResult;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface SearchService {

    @GET("search")
    Call<List<SearchResult>> search(@Query("query") String query);

    /**
     * The category argument is sent under the query key type.
     */
    @GET("search")
    Call<List<SearchResult>> search(@Query("query") String query, @Query("type") String category, @Query("offset") int offset, @Query("limit") int limit);

}
