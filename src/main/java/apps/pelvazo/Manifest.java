/*
 * Holds the app-specific name of the cloud-to-device message permission.
 */
package apps.pelvazo;

public final class Manifest {
	public static final class permission {
		public static final String C2D_MESSAGE="apps.pelvazo.permission.C2D_MESSAGE";
	}
}
