package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Writes files and folders on the device's storage.
 */
public class FileWriter {
	public static final String separator = File.separator;

	/** Makes the folder and its parents; true when it exists afterwards. */
	public boolean creatDir(String path) {
		File dir = new File(path);
		return dir.isDirectory() || dir.mkdirs();
	}

	/**
	 * Makes an empty file at path, with its folder; an existing file is replaced when replace is
	 * set and kept otherwise. True when the file exists afterwards.
	 */
	public boolean createFile(String path, boolean replace) {
		File file = new File(path);
		try {
			if (file.exists()) {
				if (!replace) {
					return true;
				}
				file.delete();
			}
			File parent = file.getParentFile();
			if (parent != null) {
				creatDir(parent.getPath());
			}
			return file.createNewFile();
		} catch (IOException e) {
			Logger.e(e.getMessage(), e);
			return false;
		}
	}

	/** Copies the stream into the file at path; true on success. */
	public boolean write(String path, InputStream stream) {
		if (stream == null) {
			return false;
		}
		OutputStream out = null;
		try {
			out = new FileOutputStream(path);
			byte[] buffer = new byte[4096];
			int count;
			while ((count = stream.read(buffer)) > 0) {
				out.write(buffer, 0, count);
			}
			return true;
		} catch (IOException e) {
			Logger.e(e.getMessage(), e);
			return false;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					Logger.e(e.getMessage());
				}
			}
		}
	}
}
