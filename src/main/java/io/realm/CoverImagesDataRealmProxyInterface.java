package io.realm;

/**
 * Accessors for CoverImagesData; each cover size is its own String field.
 */
public interface CoverImagesDataRealmProxyInterface {
    public String realmGet$coverImage300();
    public void realmSet$coverImage300(String value);
    public String realmGet$coverImage640();
    public void realmSet$coverImage640(String value);
    public String realmGet$coverImage1280();
    public void realmSet$coverImage1280(String value);
}
