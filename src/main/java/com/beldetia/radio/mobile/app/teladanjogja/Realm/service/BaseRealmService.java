/*
 * Abstract base whose subclasses must supply getData, which takes no arguments and returns
 * nothing.
 */
package com.beldetia.radio.mobile.app.teladanjogja.Realm.service;

public abstract class BaseRealmService {

    abstract public void getData();


}
