/*
 * List adapter that shows image folders as rows, each with a cover image and a label of the form
 * "name (count)". setFolders copies the given folders, sorts them and refreshes the list. getView
 * reuses rows through a ViewHolder stored as the row's tag. The cover path is also stored on the
 * image view, so a recycled row that already shows the right cover is not loaded again.
 */
package com.xiaomi.oga.photopicker.groupedpicker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.xiaomi.oga.R;
import com.xiaomi.oga.image.ImageLoader;
import com.xiaomi.oga.repo.tables.protocal.ImageFolder;
import com.xiaomi.oga.util.CollectionUtils;
import com.xiaomi.oga.util.ResourceUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FolderAdapter extends BaseAdapter {
  private Context context;
  private List<ImageFolder> folders;
  /**
   * Stored as the row view's tag, so recycled rows skip the findViewById lookups.
   */
  static class ViewHolder{
    ImageView image;
    TextView name;
  }

  public void setFolders(Collection<ImageFolder> folders) {
    // The folders are copied into a new list, so sorting does not reorder the caller's collection.
    this.folders = new ArrayList<>(folders);
    // The "all photos" folder comes first, the rest by name
    Collections.sort(this.folders, new Comparator<ImageFolder>() {
      @Override
      public int compare(ImageFolder o1, ImageFolder o2) {
        // The string is fetched on each comparison; a bucket name containing it sorts before the
        // others.
        String allPhoto = ResourceUtils.getString(R.string.all_photos);
        if (o1.getBucketName().contains(allPhoto)) {
          return -1;
        }
        if (o2.getBucketName().contains(allPhoto)) {
          return 1;
        }
        // The remaining folders use String.compareTo, which is case-sensitive: for example, "Zoo"
        // sorts before "apps".
        return o1.getBucketName().compareTo(o2.getBucketName());
      }
    });
    notifyDataSetChanged();
  }

  public FolderAdapter(Context context) {
    this.context = context;
  }

  @Override
  public int getCount() {
    return CollectionUtils.size(folders);
  }

  @Override
  public Object getItem(int position) {
    // Returns null until setFolders has been called.
    return folders == null ? null : folders.get(position);
  }

  @Override
  public long getItemId(int position) {
    return 0;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder holder;
    if (convertView != null) {
      holder = (ViewHolder) convertView.getTag();
    } else {
      convertView = LayoutInflater.from(context).inflate(R.layout.upload_album_item, parent, false);
      holder = new ViewHolder();
      holder.image = (ImageView) convertView.findViewById(R.id.image);
      holder.name = (TextView) convertView.findViewById(R.id.name);
      convertView.setTag(holder);
    }


    ImageFolder folder = folders.get(position);
    // The label is the bucket name, two spaces, then the image count and a resource suffix in
    // parentheses; a null image list counts as 0.
    holder.name.setText(folder.getBucketName() + "  (" + (folder.getImages() != null ? folder.getImages().size() : 0) + ResourceUtils.getString(R.string.timeline_pic) + ")");
    String coverPath = folder.getCoverPath();
    // The tag holds the last cover path loaded into this view. String.valueOf turns a null tag
    // into "null", so a cleared tag never matches a real path.
    if (!String.valueOf(holder.image.getTag()).equals(coverPath)) {
      if (CollectionUtils.isNotEmpty(folder.getCoverPath())) {
        ImageLoader.getInstance().loadUrl(context, folder.getCoverPath(), holder.image);
        holder.image.setTag(folder.getCoverPath());
      } else {
        // A folder with no cover shows the default image, and the tag is cleared so a later real
        // cover will load.
        holder.image.setImageResource(R.drawable.default_image);
        holder.image.setTag(null);
      }
    }

    return convertView;
  }
}
