package app.auth;

/** The pages of the user's account that the profile screen opens. */
public enum AccountPage {
    PERSONAL_DETAILS, PASSWORD_CHANGE, LINKED_ACCOUNTS, LOGOUT
}
