/*
 * Exposes a UserMetadata instance as a MetadataProvider through a public field.
 */
package crash.session

import metadata.UserMetadata
import provider.MetadataProvider

class UserMetadataHolder(@JvmField val userMetadata: UserMetadata) : MetadataProvider
