/*
 * Lists categories as plain text rows showing each entry's "name" value. On the level-1 list, the
 * row at the index given to setbiaoshi shows on white with red text and the other rows on light
 * grey; on any other level every row is white with dark text. The chosen index starts at 0, and
 * the caller must call notifyDataSetChanged after setbiaoshi for the colours to change.
 */
package com.mx.talbetia.lord.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.sharesdk.R;

import com.google.gson.internal.LinkedHashTreeMap;

import java.util.ArrayList;

/**
 * One row a category, showing its "name"; the left list (level 1) shows the chosen row apart.
 */
public class TypeAdapter extends BaseAdapter {

    private final ArrayList<LinkedHashTreeMap<String, Object>> list;

    private final int level;

    private int biaoshi;

    public TypeAdapter(ArrayList<LinkedHashTreeMap<String, Object>> list, int level) {
        this.list = list;
        this.level = level;
    }

    /** Marks the chosen row. */
    public void setbiaoshi(int biaoshi) {
        this.biaoshi = biaoshi;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused as it is, so the root of type_item must be a TextView.
        TextView name = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.type_item, parent, false));
        // String.valueOf shows "null" for an entry without "name".
        name.setText(String.valueOf(list.get(position).get("name")));
        boolean chosen = level == 1 && position == biaoshi;
        // Example: on level 1 with biaoshi 2, row 2 is white and rows 0, 1 and 3 are light grey.
        name.setBackgroundColor(level == 1 && !chosen ? 0xffeeeeee : Color.WHITE);
        name.setTextColor(chosen ? parent.getResources().getColor(com.mx.store4247.R.color.little_red_color)
                : 0xff333333);
        return name;
    }
}
