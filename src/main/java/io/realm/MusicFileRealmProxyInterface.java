package io.realm;

/**
 * Accessor pairs Realm uses for MusicFile: the stored audio bytes under their id, and whether the
 * whole advertised length arrived.
 */
public interface MusicFileRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public byte[] realmGet$data();
    public void realmSet$data(byte[] value);
    public boolean realmGet$isComplite();
    public void realmSet$isComplite(boolean value);
}
