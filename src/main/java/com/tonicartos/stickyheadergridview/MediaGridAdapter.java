/*
 * Adapter for a sticky-header grid of media files, with items grouped under headers by their
 * header id. getView marks .avi files with a video overlay and can show the time encoded in the
 * file name. It then asks the shared ImageLoader for a thumbnail at the last measured cell size.
 * Cached bitmaps are set at once. Otherwise a placeholder shows until AdapterImageCallback finds
 * the cell again by its path tag.
 */
package com.tonicartos.stickyheadergridview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennovo.R;
import com.fennovo.util.DateUtil;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersSimpleAdapter;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.List;

public class MediaGridAdapter extends BaseAdapter implements StickyGridHeadersSimpleAdapter {

    private LayoutInflater inflater;
    private List<GridItem> items;
    private Context context;
    GridView gridView;
    /**
     * Shared by all cells and updated on every measure, and ImageLoadTask reads it when it runs.
     * It stays 0x0, and so means no downsampling, until a cell is first measured.
     */
    Point defaultSize = new Point(0, 0);
    private Boolean showTime = false;
    private SimpleDateFormat dateFormat;

    public MediaGridAdapter(Context context, List<GridItem> items,
            GridView gridview, Boolean showTime) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
        this.gridView = gridview;
        this.showTime = showTime;
        // The pattern always yields 19 characters, with a space at index 10, so subSequence(10,
        // 16) gives " HH:mm" with a leading space.
        this.dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }

    @Override
    public long getHeaderId(int position) {
        return items.get(position).getHeaderId();
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        if (convertView == null) {
            holder = new HeaderViewHolder();
            convertView = inflater.inflate(R.layout.header, parent, false);
            holder.title = (TextView) convertView.findViewById(R.id.header);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }
        // A header shows the title of the item at the position it is requested for.
        holder.title.setText(items.get(position).getTitle());

        return convertView;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GridItemViewHolder holder;
        if (convertView == null) {
            holder = new GridItemViewHolder();
            convertView = inflater.inflate(R.layout.grid_item, parent, false);
            holder.image = (MyImageView) convertView.findViewById(R.id.grid_item);
            holder.videoBg = (ImageView) convertView.findViewById(R.id.video_bg_ImageView);
            holder.time = (TextView) convertView.findViewById(R.id.time);

            convertView.setTag(holder);
            // The listener is attached once per inflated view and stays with the view when it is
            // recycled.
            holder.image.setOnMeasureListener(new AdapterMeasureListener(this));
        } else {
            holder = (GridItemViewHolder) convertView.getTag();
        }
        GridItem item = items.get(position);
        String file = item.getPath();
        String extension = file.substring(file.lastIndexOf(".")+1);
        if("jpg".equals(extension) || "png".equals(extension)){
        	holder.videoBg.setVisibility(View.GONE);
        }else if("avi".equals(extension)){
        	holder.videoBg.setVisibility(View.VISIBLE);
        }
        if(showTime){
        	holder.time.setVisibility(View.VISIBLE);
        	String fileName = DateUtil.fileNameOf(file);
        	// The name must contain a dot, and the part before the last dot must parse as a long
        	// number of epoch milliseconds, otherwise substring or Long.valueOf throws.
        	String baseName = fileName.substring(0,fileName.lastIndexOf("."));
        	long millis = Long.valueOf(baseName);
        	Date fileDate = new Date(millis);
        	holder.time.setText( (dateFormat.format(fileDate)).subSequence(10, 16));
        }
        // The tag must be set before loadBitmap, so that an async result can find this exact cell
        // and a recycled cell stops matching its old path.
        holder.image.setTag(file);
        Bitmap bitmap = ImageLoader.getInstance(context).loadBitmap(file, defaultSize, new AdapterImageCallback(this));
        if(bitmap != null){
        	holder.image.setImageBitmap(bitmap);
        }else{
        	// Shown while a cache miss loads in the background.
        	holder.image.setImageResource(R.drawable.friends_sends_pictures_no);
        }

        return convertView;
    }
}
