/*
 * Alert dialog that lists strings in a ListView through CommonDialogAdapter, in a window centred
 * at 55% of screen width. setItems stores the items and the click listener, and onCreate wires
 * them into the list.
 */
package com.jalsafen.android.hyx.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.jalsafen.android.hyx.R;
import com.jalsafen.android.hyx.adapter.CommonDialogAdapter;

public class ListDialog extends AlertDialog {
    private ListView listView;
    private CommonDialogAdapter adapter;
    private String[] items;
    private AdapterView.OnItemClickListener itemClickListener;

    private Context context;

    public ListDialog(Context context) {
        super(context);
        this.context = context;
    }

    public void applyWindowSize() {
        Window window = this.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        DisplayMetrics displayMetricsObj = new DisplayMetrics();
        Resources resources = this.context.getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        // Truncated to whole pixels: a screen 1080 px wide gives 594.
        attributes.width = (int) ((double) displayMetrics.widthPixels * 0.55D);
        window.setAttributes(attributes);
        window.setGravity(17);
    }

    public void setItems(String[] items, AdapterView.OnItemClickListener listener) {
        this.items = items;
        this.itemClickListener = listener;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_list_comm);
        this.listView = (ListView) this.findViewById(R.id.dialog_common_list);
        // items and itemClickListener are read only here, on first creation, so setItems must run
        // before the first show; a later call does not reach the list.
        this.adapter = new CommonDialogAdapter(this.context, this.items);
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(this.itemClickListener);
        this.applyWindowSize();
    }

    public void show() {
        super.show();
    }
}
