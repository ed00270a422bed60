package unnamed;

/**
 * Marker type of BaseActivityReceiver's public constructor; callers pass null.
 */
public final class ReceiverArgs {
}
