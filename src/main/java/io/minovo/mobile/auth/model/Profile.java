/*
 * Holds a user profile that Gson reads from JSON. Lombok generates the accessors, equals and
 * toString. The private no-argument constructor leaves construction to Gson's reflection.
 */
package io.minovo.mobile.auth.model;

import com.google.gson.annotations.SerializedName;

import lombok.AccessLevel;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor(access = AccessLevel.PRIVATE)
public class Profile {

    private String sub;
    /**
     * Gson writes the value key and accepts either spelling on read; if both appear, the one
     * processed last wins. A missing key leaves false.
     */
    @SerializedName(value = "emailVerified", alternate = "email_verified")
    private boolean emailVerified;
    private String name;
    @SerializedName(value = "username", alternate = "preferred_username")
    private String username;
    private String locale;
    @SerializedName(value = "givenName", alternate = "given_name")
    private String givenName;
    @SerializedName(value = "familyName", alternate = "family_name")
    private String familyName;
    /**
     * Null when the key is absent.
     */
    @SerializedName(value = "realmAccess", alternate = "realm_access")
    private RealmAccess realmAccess;
    private String email;

}
