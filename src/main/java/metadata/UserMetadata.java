package metadata;

/**
 * The metadata kept about the user for crash reports; crash.session only holds it.
 */
public class UserMetadata {
}
