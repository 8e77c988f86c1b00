/*
 * Lays out game items as rows of three cells each, working out the row count from the flat item
 * list and slicing out each row's items on demand. Thumbnails load through a ThumbnailImageLoader
 * whose memory cache is set up against the host's fragment manager, so the context must be a
 * FragmentActivity. Each filled cell's layout stores its flat item index as its tag and shares one
 * MainClickListener, which passes that index to the main activity. Cells past the end of the list
 * are hidden but keep their space.
 */
package com.elnerel.yxcz.adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnerel.yxcz.R;
import com.elnerel.yxcz.image.ImageCacheParams;
import com.elnerel.yxcz.image.ImageWorker;
import com.elnerel.yxcz.image.ThumbnailImageLoader;
import com.elnerel.yxcz.model.MainItem;
import com.elnerel.yxcz.util.Logger;

import java.util.List;

public final class MainAdapter extends BaseAdapter {

    private List items;
    private LayoutInflater inflater;
    /**
     * Package-visible so MainClickListener can reach the activity that owns this adapter.
     */
    Context context;

    private ImageWorker imageLoader;
    private int thumbWidth;
    private int thumbHeight;

    /**
     * One listener serves every cell; it tells cells apart by the index stored in each cell
     * layout's tag.
     */
    private View.OnClickListener clickListener = new MainClickListener(this);

    public MainAdapter(Context context, List items) {

        this.items = items;
        this.context = context;
        inflater = LayoutInflater.from(context);
        ImageCacheParams cacheParams = new ImageCacheParams(context, "thumbs");
        // Use a quarter of the available memory (in KB) for our cache
        float percent = 0.25f;
        // For example, a 256 MB heap limit gives 0.25 × 268435456 / 1024 = 65536 KB of cache.
        cacheParams.memCacheSize = Math.round(percent * Runtime.getRuntime().maxMemory()
                / 1024);
        // The thumbnail size is read in pixels for the current screen density and handed to the
        // loader below.
        thumbWidth = context.getResources().getDimensionPixelSize(
                R.dimen.image_thumbnail_width_size);
        thumbHeight = context.getResources().getDimensionPixelSize(
                R.dimen.image_thumbnail_height_size);
        // Initialize the thumbnail loader
        imageLoader = new ThumbnailImageLoader(context, this.thumbWidth, this.thumbHeight);
        imageLoader.disableFadeIn();
        // Set memory cache to 25% mem of app
        imageLoader.setupCache(
                ((FragmentActivity) context).getSupportFragmentManager(),
                cacheParams);
    }

    /**
     * Keeps only the text before the first dash, e.g. "abc-def-g" becomes "abc"; text without a
     * dash comes back unchanged.
     */
    private static String stripDashSuffix(String text) {
        return text.contains("-") ? text.split("-")[0] : text;
    }

    public final void setItems(List items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        // Rounds up so a partial last row still counts, e.g. 7 items give 7 / 3 + 1 = 3 rows and 6
        // items give 2; an empty list gives 0 rows, so getView is never called.
        int addition = items.size() % 3 == 0 ? 0 : 1;
        return items.size() / 3 + addition;
    }

    @Override
    public final Object getItem(int position) {
        return position;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

        Logger.log("MainAdapter", "getGameItems position:" + position + " comments.size:" + items.size());

        // Each row shows up to three items; the last row may hold fewer
        int step = 3;
        int start = position * step;
        // Every row but the last takes three items; the last takes the remainder, or three when
        // the count divides evenly. With 7 items, row 2 runs from 6 to 6 + 7 % 3 = 7, so the slice
        // below holds one item.
        int end = start + (position < getCount() - 1 ? step : (items.size() % step == 0 ? step : (items.size() % step)));
        Logger.log("MainAdapter", "getGameItems position start:" + start + " end:" + end);

        List list = items.subList(start, end);
        Logger.log("MainAdapter", "getView position:" + position + " " + list);

        MainViewHolder holder;
        // Rows are inflated once and their nine views cached in a MainViewHolder; a recycled row
        // still shows its old content, which is why each slot below is bound again rather than
        // relying on the inflated defaults.
        if (convertView == null) {
            holder = new MainViewHolder();
            convertView = inflater.inflate(R.layout.listitem_main, parent, false);
            holder.layoutFirst = convertView.findViewById(R.id.listitem_layout_1);
            holder.imageFirst = (ImageView) convertView.findViewById(R.id.listitem_image_1);
            holder.textFirst = (TextView) convertView.findViewById(R.id.listitem_text_1);
            holder.layoutSecond = convertView.findViewById(R.id.listitem_layout_2);
            holder.imageSecond = (ImageView) convertView.findViewById(R.id.listitem_image_2);
            holder.textSecond = (TextView) convertView.findViewById(R.id.listitem_text_2);
            holder.layoutThird = convertView.findViewById(R.id.listitem_layout_3);
            holder.imageThird = (ImageView) convertView.findViewById(R.id.listitem_image_3);
            holder.textThird = (TextView) convertView.findViewById(R.id.listitem_text_3);
            convertView.setTag(holder);
        } else {
            holder = (MainViewHolder) convertView.getTag();
        }

        Logger.log("MainAdapter", "getView width:" + convertView.getWidth());

        // The first slot is always filled, since getCount only counts rows that hold at least one
        // item.
        MainItem item = (MainItem) list.get(0);
        Logger.log("MainAdapter", "getView ---------:" + item);
        // Type 0 items show a fixed local picture with no caption; other items show their
        // downloaded thumbnail and name. The image is cleared first so a recycled row does not
        // show the previous thumbnail while the new one loads.
        if (0 == item.getType()) {
            holder.imageFirst.setImageResource(R.drawable.main_item_lottery);
            holder.textFirst.setVisibility(View.GONE);
        } else {
            holder.imageFirst.setImageDrawable(null);
            imageLoader.loadImage(item.getThumbUrl(), holder.imageFirst);
            holder.textFirst.setText(stripDashSuffix(item.getGameName()));
            holder.textFirst.setVisibility(View.VISIBLE);
        }
        // Only the top row, position 0, uses the hot-game background; every later row uses the
        // regular one.
        if (position <= 0) {
            holder.layoutFirst.setBackgroundResource(R.drawable.hotgame_griditem_bg);
        } else {
            holder.layoutFirst.setBackgroundResource(R.drawable.game_griditem_bg);
        }
        // The tag is the item's index in the flat list, e.g. the first cell of row 2 carries 6;
        // MainClickListener reads it back as an Integer.
        holder.layoutFirst.setTag(position * 3);
        holder.layoutFirst.setOnClickListener(clickListener);

        // A second cell exists only when the row's slice holds at least two items, which is every
        // row except a last row of one.
        if (list.size() > 1) {
            item = (MainItem) list.get(1);
            imageLoader.loadImage(item.getThumbUrl(), holder.imageSecond);
            holder.textSecond.setText(stripDashSuffix(item.getGameName()));
            if (position <= 0) {
                holder.layoutSecond.setBackgroundResource(R.drawable.hotgame_griditem_bg);
            } else {
                holder.layoutSecond.setBackgroundResource(R.drawable.game_griditem_bg);
            }
            holder.layoutSecond.setEnabled(true);
            holder.layoutSecond.setTag(position * 3 + 1);
            holder.layoutSecond.setOnClickListener(clickListener);
            holder.layoutSecond.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the empty cell's space in the row.
            holder.layoutSecond.setVisibility(View.INVISIBLE);
            holder.layoutSecond.setEnabled(false);
        }

        // The third cell follows the second, with index position * 3 + 2; with 7 items only rows 0
        // and 1 show it.
        if (list.size() > 2) {
            item = (MainItem) list.get(2);

            imageLoader.loadImage(item.getThumbUrl(), holder.imageThird);
            holder.textThird.setText(stripDashSuffix(item.getGameName()));
            if (position <= 0) {
                holder.layoutThird.setBackgroundResource(R.drawable.hotgame_griditem_bg);
            } else {
                holder.layoutThird.setBackgroundResource(R.drawable.game_griditem_bg);
            }
            holder.layoutThird.setEnabled(true);
            holder.layoutThird.setTag(position * 3 + 2);
            holder.layoutThird.setOnClickListener(clickListener);
            holder.layoutThird.setVisibility(View.VISIBLE);
        } else {
            holder.layoutThird.setVisibility(View.INVISIBLE);
            holder.layoutThird.setEnabled(false);
        }

        return convertView;
    }
}
