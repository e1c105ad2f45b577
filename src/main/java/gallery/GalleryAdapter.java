/*
 * Fills grid cells with thumbnails of the image files named by each item, decoding them off the UI
 * thread. getView reuses rows through a ViewHolder, shows the placeholder at once and starts a
 * ThumbnailTask whose AsyncDrawable is set on the ImageView, so the view itself records which task
 * it waits for. Rebinding a view to another path cancels the old task, and a finished task writes
 * its bitmap only if the view still points at it.
 */
package gallery;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

import image.decode.BitmapLoader;
import ui.card.ItemIdentifier;
import uk.co.controllpoint.dynamicviewmanager.R;
import uk.co.elririx.dynamicviewbuilder.helperviews.MarkableImageView;

public class GalleryAdapter extends ArrayAdapter<ItemIdentifier>
{

	private final Context context;
	private final Bitmap placeholder;
	private final ItemClickListener listener;
	private final int width;
	private final int height;

	public GalleryAdapter(final Context context, final int layoutResourceId, final List<ItemIdentifier> list, final ItemClickListener listener)
	{
		// Thumbnails are decoded to fit 250 by 250 unless sizes are given.
		this(context, layoutResourceId, list, listener, 250, 250);
	}

	public GalleryAdapter(final Context context, final int layoutResourceId, final List<ItemIdentifier> list, final ItemClickListener listener,
				final int width, final int height)
	{

		super(context, layoutResourceId, list);
		this.context = context;
		// Decoded once and shared by every cell, shown while loading or when the file is missing.
		placeholder = BitmapFactory.decodeResource(context.getResources(), R.drawable.gallery_placeholder);
		this.listener = listener;

		this.width = width;
		this.height = height;
	}

	/**
	 * Returns false only when the view's current task is loading this same path, so no new task is
	 * needed; a task for another path is cancelled and true returned, as when there is no task. A
	 * task's path is set only once its background work starts, so a task still queued compares
	 * unequal and is replaced.
	 */
	private static boolean cancelPrevious(final String path, final ImageView imageView)
	{
		final ThumbnailTask loadTask = getLoader(imageView);
		if (loadTask != null)
			if (path.equals(loadTask.path))
				return false;
			else
				loadTask.cancel(true);
		return true;
	}

	/**
	 * Finds the task through the AsyncDrawable on the view; a null view, any other drawable or a
	 * collected task gives null.
	 */
	private static ThumbnailTask getLoader(final ImageView imageView)
	{
		if (imageView != null)
		{
			final Drawable drawable = imageView.getDrawable();
			if (drawable instanceof AsyncDrawable)
			{
				final AsyncDrawable asyncDrawable = (AsyncDrawable) drawable;
				return asyncDrawable.getLoader();
			}
		}
		return null;
	}

	@Override
	public View getView(final int position, View row, final ViewGroup parent)
	{

		ViewHolder viewHolder;
		final ItemIdentifier item = getItem(position);
		if (row == null)
		{
			final LayoutInflater inflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			row = inflator.inflate(R.layout.grid_photo, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.imageView = (MarkableImageView) row.findViewById(R.id.grid_photo_image);
			viewHolder.imageView.setChecked(false);
			row.setTag(viewHolder);
		} else
			viewHolder = (ViewHolder) row.getTag();
		// Set on every bind because a recycled row would otherwise keep a listener holding its
		// previous item; the long click is consumed only when a listener exists.
		viewHolder.imageView.setOnLongClickListener(new View.OnLongClickListener()
		{

			@Override
			public boolean onLongClick(final View v)
			{
				if (listener != null)
				{
					listener.onItemClick(item);
					return true;
				}
				return false;
			}
		});
		final File imgFile = new File(item.getName());
		// When the file is missing, no load starts: any previous load is cancelled and the view
		// shows the placeholder.
		if (imgFile.exists())
		{

			final String path = item.getName();
			if (cancelPrevious(path, viewHolder.imageView))
			{
				final ThumbnailTask loadTask = new ThumbnailTask(viewHolder.imageView);
				// The drawable is set before execute, so the view already names this task when a
				// later bind or onPostExecute checks it.
				final AsyncDrawable drawable = new AsyncDrawable(context.getResources(), placeholder, loadTask);
				viewHolder.imageView.setImageDrawable(drawable);
				loadTask.execute(path);
			}

		} else
		{
			final ThumbnailTask previous = getLoader(viewHolder.imageView);
			if (previous != null)
				previous.cancel(true);
			viewHolder.imageView.setImageBitmap(placeholder);
		}

		return row;
	}

	static class AsyncDrawable extends BitmapDrawable
	{
		/**
		 * Held weakly so the drawable does not keep an abandoned task alive.
		 */
		private final WeakReference<ThumbnailTask> loaderRef;

		public AsyncDrawable(final Resources res, final Bitmap bitmap, final ThumbnailTask loader)
		{
			super(res, bitmap);
			loaderRef = new WeakReference<>(loader);
		}

		public ThumbnailTask getLoader()
		{
			return loaderRef.get();
		}
	}

	/**
	 * Kept as the row's tag so recycled rows skip the findViewById lookup.
	 */
	private static class ViewHolder
	{
		MarkableImageView imageView;
	}

	class ThumbnailTask extends AsyncTask<String, Void, Bitmap>
	{

		private final WeakReference<ImageView> imageViewRef;
		private String path;

		public ThumbnailTask(final ImageView imageView)
		{
			imageViewRef = new WeakReference<>(imageView);
		}

		@Override
		protected Bitmap doInBackground(final String... filename)
		{
			path = filename[0];

			final File imageFile = new File(path);
			// A null loader result becomes a null bitmap, which onPostExecute ignores.
			final BitmapLoader.Result bitmapResult = BitmapLoader.load(imageFile.getPath(), width, height, true);
			return bitmapResult == null ? null : bitmapResult.bitmap;

		}

		@Override
		protected void onPostExecute(Bitmap bitmap)
		{
			if (isCancelled())
				bitmap = null;

			if (imageViewRef != null && bitmap != null)
			{
				final ImageView imageView = imageViewRef.get();
				final ThumbnailTask loader = getLoader(imageView);
				// Change bitmap only if the loader is same
				if (this == loader && imageView != null)
				{
					imageView.setImageBitmap(bitmap);
					// The view is resized to the decoded bitmap's pixel dimensions.
					imageView.getLayoutParams().width = bitmap.getWidth();
					imageView.getLayoutParams().height = bitmap.getHeight();
				}
			}

		}

	}

	public interface ItemClickListener
	{
		public void onItemClick(ItemIdentifier item);
	}

}
