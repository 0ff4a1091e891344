/*
 * Holds an owner's id, names, username and images so a stored playlist or upload can carry its
 * owner, and converts between that and the API Owner. clone builds an unmanaged copy before it is
 * written, and getOwner rebuilds an Owner from a stored copy. Every public getter and setter goes
 * through its realmGet$ or realmSet$ counterpart, so a Realm proxy subclass that overrides those
 * reads and writes the stored row, while an unmanaged instance uses the plain fields.
 */
package com.beldetia.radio.mobile.app.teladanjogja.Realm.model;

import com.beldetia.radio.mobile.app.teladanjogja.apiclient.model.entity.Owner;

import io.realm.OwnerDataRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

/**
 * Realm copy of an API Owner, nested under playlists and uploads. It has no primary key, so each
 * stored playlist or upload holds its own copy.
 */
public class OwnerData extends RealmObject implements OwnerDataRealmProxyInterface {

    String id;
    String firstName;
    String lastName;
    String username;
    /**
     * Nested Realm object holding the owner's images; getOwner turns it back into the API type
     * with getImages().
     */
    ImagesData images;

    /**
     * Images start null, so getOwner needs setImages first.
     */
    public OwnerData(){
        // When Realm builds this object as its proxy subclass, the proxy's object context is
        // injected before any field is touched; a plain new OwnerData(), as clone uses, is no
        // proxy and skips this.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Goes through realmSet$ rather than the field, so a proxy's override receives the null
        // too.
        realmSet$images(null);
    }

    public String getId() {
        return realmGet$id();
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    public String getFirstName() {
        return realmGet$firstName();
    }

    public void setFirstName(String firstName) {
        realmSet$firstName(firstName);
    }

    public String getLastName() {
        return realmGet$lastName();
    }

    public void setLastName(String lastName) {
        realmSet$lastName(lastName);
    }

    public String getUsername() {
        return realmGet$username();
    }

    public void setUsername(String username) {
        realmSet$username(username);
    }

    public ImagesData getImages() {
        return realmGet$images();
    }

    public void setImages(ImagesData images) {
        realmSet$images(images);
    }

    /**
     * Unmanaged copy. The owner and its images must be non-null, since ImagesData.clone reads from
     * its argument without a check.
     */
    public static OwnerData clone(Owner owner){
        OwnerData ownerData = new OwnerData();
        ownerData.setId(owner.getId());
        ownerData.setFirstName(owner.getFirstName());
        ownerData.setLastName(owner.getLastName());
        ownerData.setUsername(owner.getUsername());
        // The API images object becomes a Realm ImagesData, so no API entity is kept inside the
        // Realm object.
        ownerData.setImages(ImagesData.clone(owner.getImages()));
        return ownerData;
    }

    /**
     * Reverse of clone. Images must be set, or getImages().getImages() throws.
     */
    public Owner getOwner(){
        Owner owner = new Owner();
        owner.setId(getId());
        owner.setFirstName(getFirstName());
        owner.setLastName(getLastName());
        owner.setUsername(getUsername());
        // ImagesData.getImages() returns the API images type that Owner expects, closing the round
        // trip with clone.
        owner.setImages(getImages().getImages());
        return owner;
    }

    @Override
    public String realmGet$firstName() {
        return firstName;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public ImagesData realmGet$images() {
        return images;
    }

    @Override
    public String realmGet$lastName() {
        return lastName;
    }

    @Override
    public String realmGet$username() {
        return username;
    }

    @Override
    public void realmSet$firstName(String firstName) {
        this.firstName = firstName;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$images(ImagesData images) {
        this.images = images;
    }

    @Override
    public void realmSet$lastName(String lastName) {
        this.lastName = lastName;
    }

    @Override
    public void realmSet$username(String username) {
        this.username = username;
    }
}
