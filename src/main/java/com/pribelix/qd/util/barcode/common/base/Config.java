/*
 * Static settings shared across the process, plus a logger that writes under the tag "scanner".
 */
package com.pribelix.qd.util.barcode.common.base;

import android.util.Log;

public class Config {
	
	   public static boolean debugEnabled = false;
	    public static String version = "1.0.0";
	    public static int logLevel = 1;
	    public static float ratio = 0;
	    
	    public static int mode = 0;
	    
	    public static int state = 0;

	    /**
	     * Writes msg to the log when debugging is enabled.
	     * @param level 0 verbose, 1 debug, 2 info, 3 warn, 4 error
	     * @param msg
	     */
	    public static void log(int level, String msg) {
	        // Only debugEnabled gates output, and it starts false, so nothing is logged until it
	        // is set; logLevel is not consulted here.
	        if (Config.debugEnabled) {
	            // A level outside 0 to 4 matches no case and is dropped silently.
	            switch (level) {
	            case 1:
	                Log.d("scanner", msg);
	                break;
	            case 4:
	                Log.e("scanner", msg);
	                break;
	            case 2:
	                Log.i("scanner", msg);
	                break;
	            case 0:
	                Log.v("scanner", msg);
	                break;
	            case 3:
	                Log.w("scanner", msg);
	                break;
	            }
	        }
	    }
	    
}
