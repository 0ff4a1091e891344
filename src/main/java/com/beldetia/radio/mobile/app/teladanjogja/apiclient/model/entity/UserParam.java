/*
 * Declares an empty class with no fields or methods, carrying no data.
 */
package com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity;

public class UserParam {

}
