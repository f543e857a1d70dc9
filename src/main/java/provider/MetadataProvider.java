package provider;

/**
 * Marks a holder that hands user metadata to crash reports.
 */
public interface MetadataProvider {
}
