/*
 * Generic callback whose values have a meaning set by each caller and implementer.
 */
package unnamed;

public interface DataListener {
	public void onListener(Object... vals);
}
