/*
 * Joins several adapters into one list, putting a one-row title header before each section's
 * items. Every position method walks the sections in order. Position 0 within a section is its
 * header and positions 1 to count are its items; subtracting count+1 moves on to the next section.
 * View type 0 is the header, and each section's types are shifted by 1 plus the type counts of the
 * sections before it, so types never collide. ListView reads getViewTypeCount when the adapter is
 * set, so sections should be added before setAdapter.
 */
package com.vellano.recapp.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vellano.recapp.LayoutRes;
import com.vellano.recapp.model.AdapterSection;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class CompositeAdapter extends BaseAdapter {

	  private Context context;
	  /**
	   * Holds AdapterSection entries in display order.
	   */
	  private List sections = new ArrayList();


	  public CompositeAdapter(Context context) {
	    this.context = context;
	  }


	  public void addSection(String title, Adapter adapter) {
	    this.sections.add(new AdapterSection(title, adapter));
	  }


	  @Override
	  public Object getItem(int position) {
	    for (Iterator it = this.sections.iterator(); it.hasNext();) {
	      AdapterSection section = (AdapterSection) it.next();
	      if (position == 0) {
	        return section;
	      }

	      // With two sections of 2 and 3 items, position 5 gives size 3 for the first, 5 is not
	      // below 3, so position becomes 2; in the second section 2 is below 4, giving that
	      // section's item 1.
	      int size = section.getAdapter().getCount() + 1;
	      if (position < size) {
	        return section.getAdapter().getItem(position - 1);
	      }

	      // otherwise jump into next section
	      position -= size;
	    }
	    // A position past the last section's items returns null.
	    return null;
	  }


	  @Override
	  public long getItemId(int position) {
	    return position;
	  }


	  @Override
	  public int getCount() {
	    // total together all sections, plus one for each section header
	    int total = 0;
	    for (Iterator it = this.sections.iterator(); it.hasNext();) {
	      AdapterSection section = (AdapterSection) it.next();
	      total += section.getAdapter().getCount() + 1;
	    }
	    return total;
	  }


	  @Override
	  public int getViewTypeCount() {
	    // assume that headers count as one, then total all sections
	    int total = 1;
	    // The header type counts as one, so two sections with one type each give 3.
	    for (Iterator it = this.sections.iterator(); it.hasNext();) {
	      AdapterSection section = (AdapterSection) it.next();
	      total += section.getAdapter().getViewTypeCount();
	    }
	    return total;
	  }


	  @Override
	  public int getItemViewType(int position) {
	    int type = 1;
	    for (Iterator it = this.sections.iterator(); it.hasNext();) {
	      AdapterSection section = (AdapterSection) it.next();
	      if (position == 0) {
	        return 0;
	      }

	      int size = section.getAdapter().getCount() + 1;
	      if (position < size) {
	        // With a first section of one type and a second of two, the first section's items get
	        // type 1 and the second's get 2 and 3.
	        return type + section.getAdapter().getItemViewType(position - 1);
	      }

	      // otherwise jump into next section
	      position -= size;
	      type += section.getAdapter().getViewTypeCount();
	    }
	    // -1 is the value Adapter defines as IGNORE_ITEM_VIEW_TYPE, returned for positions past
	    // the end.
	    return -1;
	  }


	  @Override
	  public View getView(int position, View convertView, ViewGroup parent) {
	    for (Iterator it = this.sections.iterator(); it.hasNext();) {
	    	AdapterSection section = (AdapterSection) it.next();
	      if (position == 0) {
	        String str = section.getTitle();
	        TextView result = null;
	        if (convertView == null) {
	        	LayoutInflater vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	            result = (TextView) vi.inflate(LayoutRes.SECTION_HEADER, null);
	        } else {
	        	// Headers have their own view type 0, so a recycled view passed in here is a
	        	// header TextView.
	        	result = (TextView) convertView;
	        }
	        result.setText(str);
	        return result;
	      }

	      int size = section.getAdapter().getCount() + 1;
	      if (position < size) {
	        // The section adapter gets its local position and a recycled view of its own shifted
	        // type.
	        return section.getAdapter().getView(position - 1, convertView, parent);
	      }

	      // otherwise jump into next section
	      position -= size;
	    }
	    return null;
	  }

	}
