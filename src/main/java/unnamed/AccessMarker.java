package unnamed;

/**
 * Marker type of the task constructors that callers invoke with null in place of this argument.
 */
public final class AccessMarker {
	private AccessMarker() {
	}
}
