/*
 * Returns a new ApiClientImpl on every call, exposed as ClientFactory2.
 */
package unnamed;

public class ClientFactory {
	public static ClientFactory2 getClient() {
		return new ApiClientImpl();
	}
}
