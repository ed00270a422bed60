/*
 * Maps a flag to a configuration file name: flags 0 and 1 have names and any other flag gives
 * null, while getFiled returns null for every flag.
 */
package unnamed;

public class ConfigFileNames {

	// 获取配置文件名称
	public static String getFileName(int flag) {
		switch (flag) {
		case 0:
			return "DC.PPC.config.xml";
		case 1:
			return "setting.xml";
		default:
			return null;
		}

	}

	public static String[][] getFiled(int flag) {
		switch (flag) {
		case 0:
			return null;

		default:
			return null;
		}

	}
}
