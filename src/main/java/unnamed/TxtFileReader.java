package unnamed;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * Reads a range of lines of a text file, such as one table's rows of the base-data file
 * (TxtDbImporter.getLineNumber gives where they are).
 */
public class TxtFileReader {

	/**
	 * The lines numbered start to end (the first line is 1, both ends included); null when the file
	 * can't be read.
	 */
	public ArrayList readTxtFile(String path, int start, int end) {
		ArrayList lines = new ArrayList();
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new InputStreamReader(new FileInputStream(path)));
			String line;
			int lineNumber = 0;
			while ((line = reader.readLine()) != null && ++lineNumber <= end) {
				if (lineNumber >= start) {
					lines.add(line);
				}
			}
			reader.close();
		} catch (IOException e) {
			Logger.e("TxtFileReader", e);
			return null;
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					Logger.e("TxtFileReader", e);
				}
			}
		}
		return lines;
	}
}
