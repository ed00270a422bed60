/*
 * Deserializes objects, resolving each class through a given ClassLoader first and falling back to
 * the default resolution when that loader cannot find it.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;

final class LoaderObjectInputStream extends ObjectInputStream {
  final ClassLoader loader;
  LoaderObjectInputStream(InputStream in, final ClassLoader loader) throws IOException {
    super(in);
    this.loader = loader;
  }

@Override
public Class resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
    Class c;
    try {
      // false means the class is looked up but not initialized here.
      c = Class.forName(desc.getName(), false, loader);
    } catch (ClassNotFoundException e) {
      c = null;
    }
    return c == null ? super.resolveClass(desc) : c;
}
}
