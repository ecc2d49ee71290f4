/*
 * Shows a two-level category browser for the entry at index `position` of Database.TYPE_LIST: its
 * "children" fill the left list, and the children of the chosen left entry fill the right list. On
 * open, the right list gets the first left entry's children. Tapping a left entry marks it in
 * adapter1 and refills the right list in place. If that entry has no children, the tap opens
 * CommonGoodsListActivity straight away. Tapping a right entry always opens that activity, passing
 * the entry's "name" and "id".
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.R;

import com.google.gson.internal.LinkedHashTreeMap;
import com.mx.talbetia.lord.adapter.TypeAdapter;
import com.mx.talbetia.lord.constant.Database;
import com.mx.talbetia.lord.ui.view.ServiceDialog;

import java.util.ArrayList;

public class TypeActivity extends BaseActivity implements OnClickListener {

	private View top;
	private RelativeLayout left_return_btn;
	private TextView title_name;
	
	private TextView the_title;
	
	private ListView left_listView;
	private ListView right_listView;
	private TypeAdapter adapter1;
	private TypeAdapter adapter2;
	
	/**
	 * Second-level entries taken from Database.TYPE_LIST as they are, without copying; their
	 * indexes match the rows of the left list.
	 */
	private ArrayList<LinkedHashTreeMap<String, Object>> two;
	
	/**
	 * Backing list of adapter2; it is cleared and refilled, never replaced, so
	 * notifyDataSetChanged on the same adapter shows the new contents.
	 */
	private ArrayList<LinkedHashTreeMap<String, Object>> three;
	
	private int position;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.type_layout);
		
		// Index into Database.TYPE_LIST; defaults to 0 when the caller passes no "position" extra.
		position = getIntent().getIntExtra("position", 0);
		
		initview();
	}

	private void initview()
	{
		top = findViewById(R.id.top);
		top.setBackgroundColor(HomeActivity.TITLE_COLOR);
		left_return_btn = (RelativeLayout) findViewById(R.id.left_return_btn);
		left_return_btn.setVisibility(View.VISIBLE);
		
		the_title = (TextView) findViewById(R.id.the_title);
		the_title.setVisibility(View.GONE);
		
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setVisibility(View.VISIBLE);
		title_name.setText(getResources().getString(R.string.todays_recommendation_gallery));
		
		left_return_btn.setOnClickListener(this);
		
		left_listView=(ListView) findViewById(R.id.left_listview);
		right_listView = (ListView) findViewById(R.id.right_listview);
		
		three = new ArrayList<LinkedHashTreeMap<String,Object>>();
		two=Database.TYPE_LIST.get(position).get("children");
		adapter1 = new TypeAdapter(two,1);
		left_listView.setAdapter(adapter1);
		// The right list is filled only when the first left entry has a non-empty "children" list;
		// otherwise adapter2 stays null and the right list stays empty until a left tap.
		if (two!=null && !two.isEmpty() && two.get(0).get("children")!=null) {
			if (((ArrayList<LinkedHashTreeMap<String, Object>>) two.get(0).get("children")).size()!=0) {
				for (int i = 0; i < ((ArrayList<LinkedHashTreeMap<String, Object>>) two.get(0).get("children")).size(); i++) {
					three.add(i, ((ArrayList<LinkedHashTreeMap<String, Object>>) two.get(0).get("children")).get(i));
				}
				if (adapter2==null) {
					adapter2 = new TypeAdapter(three,2);
					right_listView.setAdapter(adapter2);
				}else {
					adapter2.notifyDataSetChanged();
				}
			}
		}
		
		left_listView.setOnItemClickListener(new OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Passes the tapped index to adapter1, then refreshes so the left list redraws
				// with that row marked.
				adapter1.setbiaoshi(position);
				adapter1.notifyDataSetChanged();
				
				ArrayList<LinkedHashTreeMap<String, Object>> children = (ArrayList<LinkedHashTreeMap<String, Object>>) two.get(position).get("children");
				// Emptying `three` in place keeps the list object adapter2 already holds.
				three.removeAll(three);
				for (int i = 0; i < children.size(); i++) {
					three.add(i, children.get(i));
				}
				// Creates adapter2 here when the initial fill skipped it because the first entry
				// had no children.
				if (adapter2==null) {
					adapter2 = new TypeAdapter(three,2);
					right_listView.setAdapter(adapter2);
				}else {
					adapter2.notifyDataSetChanged();
				}
				
				// A left entry with no children is a leaf; for example, a tap on index 2 with an
				// empty list opens the goods list with two.get(2)'s name and id as "cid".
				if (children.size()==0) {
					Intent intent = new Intent(TypeActivity.this,CommonGoodsListActivity.class);
					intent.putExtra("name", two.get(position).get("name").toString());
					intent.putExtra("from", 0);
					intent.putExtra("cid",two.get(position).get("id").toString());
					startActivity(intent);
				}
			}
			
		});
		
		
		// `three` is the list adapter2 shows, so the tapped index lines up with the visible row.
		right_listView.setOnItemClickListener(new OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent(TypeActivity.this,CommonGoodsListActivity.class);
				intent.putExtra("name", three.get(position).get("name").toString());
				intent.putExtra("from", 0);
				intent.putExtra("cid", three.get(position).get("id").toString());
				startActivity(intent);
			}
			
		});
	}
	
	
	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
		case R.id.left_return_btn:
			ServiceDialog.ButtonClickZoomInAnimation(left_return_btn,0.75f);
			finish();
			break;
		}
	}
}
