/*
 * Keeps the Realm passed to its constructor, but getData and getMusic both have empty bodies, so
 * calling either has no effect.
 */
package com.beldetia.radio.mobile.app.teladanjogja.Realm.service;

import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Music;

import io.realm.Realm;

public class RealmMusicService extends BaseRealmService {

    Realm realm;

    public RealmMusicService(Realm realm) {

        this.realm = realm;
    }

    @Override
    public void getData() {
    }

    public void getMusic(Music music) {

    }
}
