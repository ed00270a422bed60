package unnamed;

import java.io.File;

/**
 * Removes files from the device's storage.
 */
public class FileHelper {

	/** Deletes the file at path; true when it is gone. */
	public boolean deleteFile(String path) {
		File file = new File(path);
		return !file.exists() || file.delete();
	}
}
