/*
 * Shows the cart's lines in a list, one row a line, with name, price, count, a check box and a
 * delete button. Each row's check state lives in Database.isCheckedMap under its position as a
 * string, and isCheckedMapID mirrors only the checked keys; both maps must exist before rows are
 * drawn. Ticking a box or deleting a line updates those maps and then sends message 0 to the
 * host's handler, which is how the screen learns to recompute its totals. Deleting shifts the
 * later rows' check states down so they stay with their lines.
 */
package com.mx.talbetia.lord.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.sharesdk.R;

import com.mx.talbetia.lord.constant.Database;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One row a cart line, with a check box bound to the shared selection; while but_List holds
 * "but_List" (edit mode) each row offers a delete. Message 0 goes to the handler after each change.
 */
public class ShopCarGoodsAdapter extends BaseAdapter {

    private final Context context;

    private final ArrayList<HashMap<String, String>> list;

    private final ArrayList<String> but_List;

    private final Handler handler;

    public ShopCarGoodsAdapter(Context context, ArrayList<HashMap<String, String>> list, ArrayList<String> but_List,
            Handler handler) {
        this.context = context;
        this.list = list;
        this.but_List = but_List;
        this.handler = handler;
    }

    @Override
    public int getCount() {
        return list.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Rows are recycled, so every text and listener below is set again on each call, not
            // only when the row is inflated.
            convertView = LayoutInflater.from(context).inflate(R.layout.shop_car_goods_item, parent, false);
        }
        // A line without "count" shows an empty count, and "3" shows as "x3"; a missing name or
        // price shows as empty text.
        HashMap<String, String> line = list.get(position);
        ((TextView) convertView.findViewById(R.id.shopcar_item_name)).setText(line.get("goods_name"));
        ((TextView) convertView.findViewById(R.id.shopcar_item_price)).setText(line.get("price"));
        ((TextView) convertView.findViewById(R.id.shopcar_item_count))
                .setText(line.get("count") == null ? "" : "x" + line.get("count"));

        final CheckBox check = (CheckBox) convertView.findViewById(R.id.shopcar_item_check);
        // A missing key or a null value reads as unchecked.
        check.setChecked(Boolean.TRUE.equals(Database.isCheckedMap.get(String.valueOf(position))));
        // The listener captures this call's position, so a recycled row always acts on the line it
        // now shows.
        check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The box has already toggled when onClick runs, so its new state is the one
                // stored.
                setChecked(position, check.isChecked());
                handler.sendEmptyMessage(0);
            }
        });

        View delete = convertView.findViewById(R.id.shopcar_item_delete);
        // Delete buttons show only while but_List holds the exact string "but_List".
        delete.setVisibility(but_List.contains("but_List") ? View.VISIBLE : View.GONE);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                remove(position);
                // The list is redrawn before the message is sent, so the host sees the shortened
                // list when it recounts.
                notifyDataSetChanged();
                handler.sendEmptyMessage(0);
            }
        });
        return convertView;
    }

    /**
     * Keeps both maps in step for one row: isCheckedMap records the state either way, and
     * isCheckedMapID holds the key only while the row is checked.
     */
    private static void setChecked(int position, boolean checked) {
        String key = String.valueOf(position);
        Database.isCheckedMap.put(key, checked);
        if (checked) {
            Database.isCheckedMapID.put(key, key);
        } else {
            Database.isCheckedMapID.remove(key);
        }
    }

    /** Removes a line and its selection; the rows after it keep theirs under their new positions. */
    private void remove(int position) {
        // States are copied by index first because the maps are keyed by position, and every
        // position after the deleted one shifts down by one.
        ArrayList<Boolean> checked = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            checked.add(Boolean.TRUE.equals(Database.isCheckedMap.get(String.valueOf(i))));
        }
        checked.remove(position);
        list.remove(position);
        // Clearing and then rewriting drops the stale key of the old last position. Example:
        // checks [true, false, true, true] with row 0 deleted become [false, true, true] under
        // "0", "1" and "2", with no "3" left.
        Database.isCheckedMap.clear();
        Database.isCheckedMapID.clear();
        for (int i = 0; i < checked.size(); i++) {
            setChecked(i, checked.get(i));
        }
    }
}
