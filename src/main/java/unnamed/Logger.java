/*
 * Wraps android.util.Log under one tag and prefixes every message with the class and method that
 * called the Logger method. v, d and debug write only when ConfigApi.isDebug() returns true; i,
 * info, w, e and error always write. error matches e and info matches i.
 */
package unnamed;

import android.util.Log;

import com.pribelix.qd.android.conf.ConfigApi;

public class Logger {

	protected static String buildLogMessage(String message){

		// Frame 0 is this method, frame 1 the public Logger method, and frame 2 its caller, so
		// Logger.e("x") called from Foo.bar gives Foo.bar(): x. A call from any other depth names
		// the wrong frame.
		StackTraceElement[] pointerCaller = new Throwable().fillInStackTrace().getStackTrace();
		StackTraceElement cl = pointerCaller[2];
		return cl.getClassName()+"."+cl.getMethodName()+"(): " +message ;
	}

	/**
	 * Verbose log.
	 * 
	 * @param message
	 **/
	public static void v(String message){
		if (ConfigApi.isDebug()) {
			Log.v("mbxdApplication", buildLogMessage(message));
		}
	}

	public static void v(String message, Throwable e){
		if (ConfigApi.isDebug()) {
			Log.v("mbxdApplication", buildLogMessage(message),e);
		}
	}

	/**
	 * Debug log.
	 * 
	 * @param message
	 **/
	public static void d(String message){
		if (ConfigApi.isDebug()) {
			Log.d("mbxdApplication", buildLogMessage(message));
		}
	}

	public static void d(String message, Throwable e)	{
		if (ConfigApi.isDebug()) {
			Log.d("mbxdApplication", buildLogMessage(message),e);
		}
	}

	/**
	 * Information log.
	 * 
	 * @param message
	 **/
	public static void i(String message){
		Log.i("mbxdApplication", buildLogMessage(message));
	}

	public static void i(String message, Throwable e) {
		Log.i("mbxdApplication", buildLogMessage(message),e);
	}

	/**
	 * Warning log.
	 * 
	 * @param message
	 **/
	public static void w(String message) {
		Log.w("mbxdApplication", buildLogMessage(message));
	}

	public static void w(Throwable e)
	{
		// The empty message leaves only the caller prefix, such as Foo.bar(): , ahead of the stack
		// trace.
		Log.w("mbxdApplication", buildLogMessage(""),e);
	}

	public static void w(String message, Throwable e)
	{
		Log.w("mbxdApplication", buildLogMessage(message),e);

	}

	/**
	 * Error log.
	 * 
	 * @param message
	 */
	public static void e(String message)
	{
		Log.e("mbxdApplication",buildLogMessage(message));
	}

	public static void e(String message, Throwable e)
	{
		Log.e("mbxdApplication",buildLogMessage(message),e);
	}

	public static void error(String message)
	{
		Log.e("mbxdApplication",buildLogMessage(message));
	}

	public static void error(String message, Throwable e)
	{
		Log.e("mbxdApplication",buildLogMessage(message),e);
	}

	public static void info(String message)
	{
		Log.i("mbxdApplication", buildLogMessage(message));
	}

	public static void debug(String message)
	{
		if (ConfigApi.isDebug()) {
			Log.d("mbxdApplication", buildLogMessage(message));
		}
	}
}
