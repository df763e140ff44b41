/*
 * Feeds a String array into a list widget, one text row per entry, reusing row views through a
 * ViewHolder kept in each view's tag. getCount treats a null array as empty, while getItem and
 * getItemId both return the position rather than the string.
 */
package com.jalsafen.android.hyx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalsafen.android.hyx.R;

public class CommonDialogAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private String[] items;
	
	/**
	 * Caches the row's TextView so a reused view skips findViewById.
	 */
	private class ViewHolder {
		public TextView titleView;
	}

	public CommonDialogAdapter(Context context, String[] items) {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.items = items;
	}

    @Override
    public int getCount() {
        if(items == null) {
        	return 0;
        } else {
        	return items.length;
        }
    }

    @Override
    public Object getItem(int position) {
        return valueAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder dataHolder;
		// Read before any inflating; position must be below items.length.
		String text = items[position];
		if (convertView == null) {
			// Inflated without a parent, then tagged with its holder so a later call passing this
			// convertView reads the holder back.
			convertView = inflater.inflate(R.layout.adapter_common_dialog_item,null);
			dataHolder = new ViewHolder();
			dataHolder.titleView = (TextView) convertView.findViewById(R.id.common_dialog_item_text);
			convertView.setTag(dataHolder);
		} else {
			dataHolder = (ViewHolder) convertView.getTag();
		}

		dataHolder.titleView.setText(text);
		return convertView;
	}

	public Integer valueAt(int position) {
		return position;
	}
}
