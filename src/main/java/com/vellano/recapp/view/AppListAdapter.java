/*
 * Binds a list of AppInfo objects to list rows, keeping each row's child views in a ViewHolder
 * stored as the view's tag so recycled rows skip the lookups. Each row shows the app name and an
 * icon requested from ImageLoader. A row with an install status above zero shows an Install or
 * Open button handled by InstallClickListener and ItemClickListener; any other row shows an arrow
 * and opens the detail screen through DetailClickListener. The adapter keeps the caller's list
 * itself, so later changes to it appear after notifyDataSetChanged.
 */
package com.vellano.recapp.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellano.recapp.IdRes;
import com.vellano.recapp.LayoutRes;
import com.vellano.recapp.StringRes;
import com.vellano.recapp.model.AppInfo;
import com.vellano.recapp.net.ImageLoader;

import java.util.ArrayList;

public final class AppListAdapter extends BaseAdapter{

	Context context;
	/**
	 * Package-private so the click listeners in this package can read the current list directly.
	 */
	ArrayList apps;
	private ImageLoader imageLoader;
	
	public AppListAdapter(Context context, ArrayList apps) {
		this.context = context;
		this.apps = apps;
		this.imageLoader = new ImageLoader();
	}
	
	@Override
	public int getCount() {
		return apps.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position as an Integer, not the AppInfo; CompositeAdapter.getItem passes
		// this value on unchanged.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if (convertView == null) {
            LayoutInflater vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = vi.inflate(LayoutRes.APP_LIST_ITEM, null);
            vh = new ViewHolder(this);
            
            vh.icon = (ImageView) convertView.findViewById(IdRes.ITEM_ICON);
            vh.nameText = (TextView) convertView.findViewById(IdRes.ITEM_NAME);
            vh.arrowIcon = (ImageView) convertView.findViewById(IdRes.ITEM_ARROW);
            vh.actionButton = (Button) convertView.findViewById(IdRes.ITEM_BUTTON);
            convertView.setTag(vh);
        } else {
        	vh = (ViewHolder)convertView.getTag();
        }
		
		AppInfo app = (AppInfo) apps.get(position);
		vh.nameText.setText(app.getName());
		
		Drawable cachedIcon = null;
		// The URL is stored on the icon view before loading so IconLoadCallback can ignore a late
		// image for a URL this recycled row no longer shows.
		vh.icon.setTag(app.getIconUrl());
		if (app.getIconUrl()!=null && !app.getIconUrl().equals("")) {
			cachedIcon = imageLoader.load(app.getIconUrl(), new IconLoadCallback(this,vh));
		}
		// When the URL is null or empty, cachedIcon stays null, which clears any icon left from
		// the row's previous app.
		vh.icon.setImageDrawable(cachedIcon);
		
		//determine install or detail view
		if (app.getInstallStatus()>0) {
			// Apps with a positive install status get an action button instead of the detail
			// arrow.
			vh.arrowIcon.setVisibility(View.GONE);
			vh.actionButton.setVisibility(View.VISIBLE);
			// Status 1 shows Install; any other positive status, such as the 2 that
			// RecAppMainActivity sets for installed apps, shows Open.
			if (app.getInstallStatus()==1) {
				vh.actionButton.setText(context.getString(StringRes.INSTALL));
			} else {
				vh.actionButton.setText(context.getString(StringRes.OPEN));
			}
			vh.actionButton.setOnClickListener(new InstallClickListener(this,app));
			// The whole row gets the same launch-or-install behaviour as its button.
			convertView.setOnClickListener(new ItemClickListener(this,app));
		} else {
			vh.arrowIcon.setVisibility(View.VISIBLE);
			vh.actionButton.setVisibility(View.GONE);
			// Listeners are set again on every bind, so a recycled row never keeps the previous
			// app's listener.
			convertView.setOnClickListener(new DetailClickListener(this,position));
		}
		
		return convertView;
	}
}
