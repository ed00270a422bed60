/*
 * Holds the content URI for the scan record provider and inherits the standard _ID and _COUNT
 * column names from BaseColumns.
 */
package unnamed;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * 扫描记录内容提供者合约类
 * 
 */
public final class ScanAnnalContract implements BaseColumns
{
	public static final Uri CONTENT_URI = Uri.parse("content://com.panpass.personal.provider.ScanAnnalProvider");
}
