/*
 * Holds a profile's realm access role names, filled by Gson; roles stays null if absent.
 */
package io.minovo.mobile.auth.model;

import java.util.List;

import lombok.AccessLevel;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor(access = AccessLevel.PRIVATE)
public class RealmAccess {

    private List<String> roles;

}
