// Stand-in for Realm Java's io.realm.annotations.PrimaryKey (Realm needs native code; no usable
// build is served here): marks the field the in-process store keys copyToRealmOrUpdate on.
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
