/*
 * JNI bindings to the native "Hcode" library, which is loaded once when the class initializes.
 * Every call takes an integer handle. The array parameters, such as handle, code_type and
 * code_size, are the only way these signatures let the native side hand back more than the int
 * status.
 */
package com.pribelix.qd.util.barcode.msc;

public class DecoderInterface {
	public native int hcodeCreate(int handle[], int image_type, int type);

	public native int hcodeDestroy(int handle);

	public native int hcodeSetImageType(int handle, int image_type);

	public native int hcodeSetOrigin(int handle, int origin);

	public native int hcodeDecodeColor(int handle, byte[] buffer, int width,
			int height, byte[] code_type, int[] code_size);

	public native int hcodeDecodeRGB565(int handle, byte[] buffer, int width,
			int height, byte[] code_type, int[] code_size);

	public native int hcodeDecodeGray(int handle, byte[] buffer,
			int width, int height, byte[] code_type, int[] code_size,
			byte[] code_value);

	public native int hcodeDecodeFile(int handle, byte[] file_name,
			byte[] code_type, int[] code_size);

	public native String hcodeGetLastError(int handle);

	static {
		// If the library cannot be found, System.loadLibrary throws UnsatisfiedLinkError during
		// class initialization, and no method of this class can be used.
		System.loadLibrary("Hcode");
	}
}
