package io.realm;

/**
 * Accessor pairs Realm uses for ImageFile: the stored image bytes under their id.
 */
public interface ImageFileRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public byte[] realmGet$data();
    public void realmSet$data(byte[] value);
}
