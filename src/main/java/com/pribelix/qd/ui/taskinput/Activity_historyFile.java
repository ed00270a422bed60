/*
 * Lists saved media records that match a SearchMediaEntity passed in the intent. onCreate calls
 * initView to find the list, then setData to read the search condition (or use an empty one),
 * build the DAO and HistoryAdapter, attach item and long-press listeners, and start
 * LoadHistoryTask. The listeners and the task reach mediaList, adapter, DAO, search condition and
 * thumbnail cache through the static accessors. setMediaList lets them replace the list object
 * itself. Thumbnails are built the same way as on the data-input screen.
 */
package com.pribelix.qd.ui.taskinput;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.ListView;

import com.pribelix.qd.R;
import com.pribelix.qd.datainfo.entity.MediaDataEntity;
import com.pribelix.qd.datainfo.search_entiy.SearchMediaEntity;
import com.pribelix.qd.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.MediaDataDao;
import unnamed.LoadHistoryTask;
import unnamed.HistoryAdapter;
import unnamed.ExitClickListener2;
import unnamed.HistoryFileLongClickListener;
import unnamed.HistoryFileItemClickListener;
import unnamed.DeleteConfirmListener2;

public class Activity_historyFile extends BaseActivity
{
	private String searchText = "";
	private ListView listView;
	private HistoryAdapter adapter;
	/**
	 * setMediaList can swap this object, and the adapter is built without it, so code should read
	 * the list through getMediaList rather than keep an old reference.
	 */
	private ArrayList mediaList = new ArrayList();
	private MediaDataDao mediaDao;
	private HashMap thumbnailCache = new HashMap();
	/**
	 * setData replaces this default with the intent extra when one is present.
	 */
	private SearchMediaEntity searchCondition = new SearchMediaEntity();

	/**
	 * Static accessors that take the activity explicitly and give outside listeners and tasks
	 * access to private state.
	 */
	public static ArrayList getMediaList(Activity_historyFile target)
	{
		return target.mediaList;
	}

	public static void setMediaList(Activity_historyFile target, ArrayList value)
	{
		target.mediaList = value;
	}

	public static MediaDataDao getMediaDao(Activity_historyFile target)
	{
		return target.mediaDao;
	}

	public static HistoryAdapter getAdapter(Activity_historyFile target)
	{
		return target.adapter;
	}

	public static SearchMediaEntity getSearchCondition(Activity_historyFile target)
	{
		return target.searchCondition;
	}

	public static HashMap getThumbnailCache(Activity_historyFile target)
	{
		return target.thumbnailCache;
	}

	@Override
	public void exit()
	{
		this.finish();
	}

	@Override
	public void initView()
	{
		listView = (ListView) findViewById(R.id.activity_historyFile_lv);
	}

	/**
	 * Thumbnails for count items from offset. offset + count must stay within the list size, or
	 * ArrayList.get throws.
	 */
	public void loadNextPageData(int offset, int count)
	{
		for (int i = 0; i < count; i++)
		{
			addBitmap((MediaDataEntity) this.mediaList.get(offset + i));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_historyfile);
		initView();
		setData();

	}

	@Override
	protected Dialog onCreateDialog(final int id, final Bundle args)
	{
		Dialog dialog = null;
		switch (id)
		{

		// Delete confirmation for id -3. The long-press removes it before each show, so it is
		// built anew with the args of the record pressed.
		case -3:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.Msg_Title)
					.setMessage("删除该项记录吗？")
					.setPositiveButton("是",
							new DeleteConfirmListener2(this, args))
					.setNegativeButton("否", null);

			dialog = builder.create();
			break;

		default:
			dialog = super.onCreateDialog(id, args);
			break;
		}

		return dialog;
	}

	@Override
	public void setData()
	{
		findViewById(R.id.activity_historyFile_btn_bottomleft)
				.setOnClickListener(new ExitClickListener2(this));

		final Intent intent = getIntent();

		searchCondition = (SearchMediaEntity) intent
				.getSerializableExtra("SearchMediaEntity");

		// A missing extra falls back to an empty condition, so getSearchCondition does not return
		// null.
		if (searchCondition == null)
		{
			searchCondition = new SearchMediaEntity();
		}

		mediaDao = new MediaDataDao(this.application);

		adapter = new HistoryAdapter(this);

		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new HistoryFileItemClickListener(this));
		listView.setOnItemLongClickListener(new HistoryFileLongClickListener(
				this));

		// Started last, after the DAO, adapter and listeners exist.
		new LoadHistoryTask(this, null).execute();

	}

	/**
	 * Type 1 images become 50x50 thumbnails and the full decode is recycled, type 2 videos get
	 * MINI_KIND thumbnails, and type 3 adds nothing. Entries are rebuilt only when they are
	 * missing, null or recycled.
	 */
	public void addBitmap(MediaDataEntity mediaEntity)
	{
		String path = mediaEntity.getFilePath();

		if (mediaEntity.getFileType() == 1)
		{
			Bitmap bitmap = (Bitmap) this.thumbnailCache.get(path);

			if ((bitmap == null) || (bitmap.isRecycled()))
			{

				this.thumbnailCache.remove(path);

				Bitmap tempBitmap = BitmapFactory.decodeFile(path);

				bitmap = ThumbnailUtils.extractThumbnail(tempBitmap, 50, 50);

				this.thumbnailCache.put(path, bitmap);

				if (tempBitmap != null)
				{
					tempBitmap.recycle();
				}
			}

		} else if (mediaEntity.getFileType() == 2)
		{
			Bitmap bitmap = (Bitmap) this.thumbnailCache.get(path);

			if ((bitmap == null) || (bitmap.isRecycled()))
			{
				this.thumbnailCache.remove(path);

				bitmap = ThumbnailUtils.createVideoThumbnail(
						mediaEntity.getFilePath(), MediaStore.Images.Thumbnails.MINI_KIND);

				this.thumbnailCache.put(path, bitmap);
			}
		} else if (mediaEntity.getFileType() == 3)
		{

		}
	}
}
