package unnamed;

/**
 * Marker type of ImgDecodeThread's public constructor; callers pass null.
 */
public final class DecodeThreadToken {
}
