/*
 * Shows the user's warranty cards. They are fetched with WarrantyCardDetailTask only when the
 * "from" extra is "myactivity". The request wraps uid and token as "param" under the request name
 * "UFIXS", sent as JSON. A response code of 1000 shows the cards through MyAdapter, 1001 shows the
 * no-card button, and a failure shows that button plus a toast. Each card row can expand to list
 * its service log entries and collapse again with its hide button.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.R;

import com.google.gson.internal.LinkedHashTreeMap;
import com.mx.talbetia.lord.common.util.JsonHelper;
import com.mx.talbetia.lord.common.util.UnNetWork;
import com.mx.talbetia.lord.constant.Constant;
import com.mx.talbetia.lord.constant.Database;
import com.mx.talbetia.lord.interfaces.TaskCallback;
import com.mx.talbetia.lord.network.task.WarrantyCardDetailTask;
import com.mx.talbetia.lord.ui.view.ServiceDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class WarrantyCardActivity extends BaseActivity implements OnClickListener{

	private RelativeLayout left_return_btn;
	private View top; 
	private TextView title_name,the_title;
	
	private ListView listView;
	private Button no_warranty_card;
	private UnNetWork netWork;
	
	/**
	 * The "from" extra; it gates the fetch in initview and goes to MyAdapter, where "qrcode"
	 * limits the list to one row.
	 */
	private String FROM;
	
	private MyAdapter adapter;
	
	/**
	 * Null until a fetch succeeds; each success replaces it with the task's list, and both
	 * callbacks hand it to netWork.
	 */
	private ArrayList<LinkedHashTreeMap<String, Object>> WARRANTY_CARD = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.warranty_card);
		
		// getExtras() is read directly, so callers must supply a String "from" extra.
		FROM = (String) getIntent().getExtras().get("from");
		
		initview();
		
	}
	
	private void initview(){
		
		top = findViewById(R.id.top); 
		top.setBackgroundColor(HomeActivity.TITLE_COLOR);
		left_return_btn = (RelativeLayout) findViewById(R.id.left_return_btn);
		left_return_btn.setVisibility(View.VISIBLE);
		the_title = (TextView) findViewById(R.id.the_title);
		the_title.setVisibility(View.VISIBLE);
		the_title.setText(getResources().getString(R.string.free_shipping_line));
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setVisibility(View.GONE);
		
		listView = (ListView) findViewById(R.id.result_bxk_listview);
		no_warranty_card = (Button) findViewById(R.id.no_warranty_card);
		
		// Any other "from" value sends no request, leaving the list and button as the layout
		// defines them.
		if (FROM.equals("myactivity")) {
			
			// Falls back to an empty token when there is no user map or its token is missing or
			// empty.
			String token = "";
			if(Database.USER_MAP!=null && Database.USER_MAP.get("token")!=null && Database.USER_MAP.get("token").length()!=0){
				token = Database.USER_MAP.get("token");
			}
			
			getWarrantyCardDetails("",Constant.UID,token,getResources().getString(R.string.search_clean_word),null);
		}
		
		
		
		left_return_btn.setOnClickListener(this);
		
	}
	
	/** 
	 * 根据用户ID,token,获取质保卡信息
	 */
	public void getWarrantyCardDetails(String domain,String uid,String token,String type,ViewGroup view){
		
		// Created on first use and reused by later calls; the task callbacks use it to record the
		// container id and the current card list.
		if(netWork==null)
		{
			netWork = new UnNetWork();
		}
		
		// The uid and token are nested under "param", and the whole map is serialized by
		// JsonHelper as the task's request body.
		Map<String, Object> arg = new HashMap<String,Object>();
		arg.put("uid", uid);
		arg.put("token", token);
		
		Map<String,Object> request = new HashMap<String, Object>();
		request.put("request", "UFIXS");
		request.put("param", arg);
		
		String param = JsonHelper.toJson(request);
		
		// The task gets the warranty_card container; after it finishes, the callback reads the
		// task's WARRANTY_CARD and code fields, so it holds a final reference to the task.
		final WarrantyCardDetailTask detailTask = new WarrantyCardDetailTask("",this,(ViewGroup) findViewById(R.id.warranty_card),param);
		detailTask.execute(new TaskCallback(){

			@Override
			public void onFailed() {
				// On failure the list is hidden and the no-card button shown, whatever was
				// displayed before.
				no_warranty_card.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
				Toast.makeText(WarrantyCardActivity.this, getResources().getString(R.string.goods_add), Toast.LENGTH_SHORT).show();
				netWork.setNetWorkParameter(null, R.id.warranty_card, WARRANTY_CARD, 1);
			}

			@Override
			public void onSucceed() {

				// The list is copied before branching, so netWork receives it whichever code came
				// back; codes other than 1000 and 1001 leave visibility unchanged.
				WARRANTY_CARD = detailTask.WARRANTY_CARD;
				if(detailTask.code == 1001){//无质保卡
					no_warranty_card.setVisibility(View.VISIBLE);
					listView.setVisibility(View.GONE);
				}else if(detailTask.code == 1000){//有质保卡
					no_warranty_card.setVisibility(View.GONE);
					listView.setVisibility(View.VISIBLE);
					// The adapter is built on the first success with the list and FROM; later
					// successes only ask it to redraw.
					if(adapter==null){
						adapter = new MyAdapter(WarrantyCardActivity.this, WARRANTY_CARD,FROM);
						listView.setAdapter(adapter);
					}else{
						adapter.notifyDataSetChanged();
					}
				}
				
				netWork.setNetWorkParameter(null, R.id.warranty_card, WARRANTY_CARD, 1);
			}
			
		});
		
	}

	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.left_return_btn:
			ServiceDialog.ButtonClickZoomInAnimation(left_return_btn,0.75f);
			finish();
			break;
		}
	}
	
	/**
	 * Renders each card map using the keys goods_name, good_unique, addtime, warrant, description,
	 * gid and m_log; every key is optional, and a missing one leaves its field blank.
	 */
	class MyAdapter extends BaseAdapter
	{
		/** 装配器对象. */
		private LayoutInflater mInflater = null;
		
		/** 质保卡数据列表. */
		private ArrayList<LinkedHashTreeMap<String, Object>> list;
		
		private String from;
		
		/** 构造方法 . */
		public MyAdapter(Context context,ArrayList<LinkedHashTreeMap<String, Object>> list,String from) {
			super();
			this.mInflater = LayoutInflater.from(context);
			this.list = list;
			this.from = from;
		}

		@Override
		public int getCount() {
			// For "qrcode" the count is 1 whenever the list is non-null, so only the first card
			// shows; otherwise it is the list size, with 0 for a null list.
			int msgCount = 0;
			if(from.equals("qrcode")){
				if(list!=null){
					msgCount = 1;
				}
			}else{
				if (list!=null) {
					msgCount = list.size();
				}
			}
			return msgCount;
		}

		@Override
		public Object getItem(int index) {
			return list.get(index);
		}

		@Override
		public long getItemId(int index) {
			return index;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent){
			ViewHolder holder = null;
			// First use inflates the row and caches its child views in the tag; recycled rows
			// reuse that holder and skip the findViewById lookups.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.warranty_card_children, null);
				holder.image_view = (ImageView) convertView.findViewById(R.id.image_view);
				holder.product_name = (TextView) convertView.findViewById(R.id.product_name);
				holder.product_labeling = (TextView) convertView.findViewById(R.id.product_labeling);
				holder.starting_time = (TextView) convertView.findViewById(R.id.starting_time);
				holder.warranty_time = (TextView) convertView.findViewById(R.id.warranty_time);
				holder.product_description = (TextView) convertView.findViewById(R.id.product_description);
				holder.warranty_record = (TextView) convertView.findViewById(R.id.warranty_record);
				holder.warranty_record_lay = (LinearLayout) convertView.findViewById(R.id.warranty_record_lay);
				holder.have_record = (LinearLayout) convertView.findViewById(R.id.have_record);
				holder.but_hidden = (Button) convertView.findViewById(R.id.but_hidden);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
				// Recycled rows must be reset to the collapsed record state and blank texts, or an
				// expanded row's look or a field missing here would carry over from another card.
				holder.warranty_record.setText(getResources().getString(R.string.address_content_lay));
				holder.warranty_record.setBackgroundResource(R.drawable.my_list_selector_orange);
				holder.warranty_record.setTextColor(0xff838281);
				holder.warranty_record_lay.setVisibility(View.GONE);
				holder.product_name.setText("");
				holder.product_labeling.setText("");
				holder.starting_time.setText("");
				holder.warranty_time.setText("");
				holder.product_description.setText("");
				
			if (this.list.get(position).get("goods_name")!=null) {
				holder.product_name.setText(String.valueOf(this.list.get(position).get("goods_name")));
			}
			
			if (this.list.get(position).get("good_unique")!=null) {
				holder.product_labeling.setText(String.valueOf(this.list.get(position).get("good_unique")));
			}
			
			if (this.list.get(position).get("addtime")!=null) {
				holder.starting_time.setText(String.valueOf(this.list.get(position).get("addtime")));
			}
			
			if (this.list.get(position).get("warrant")!=null) {
				// The warranty value may be a decimal string and is truncated to an int: "12.0"
				// becomes 12 and "6.9" becomes 6, followed by a tab and a unit string.
				String warranty_time = String.valueOf((int)Float.parseFloat(String.valueOf(this.list.get(position).get("warrant"))));
				holder.warranty_time.setText(warranty_time+"\t"+getResources().getString(R.string.integral_price_2));
			}
			
			if (this.list.get(position).get("description")!=null) {
				holder.product_description.setText(String.valueOf(this.list.get(position).get("description")));
			}
			
			holder.image_view.setImageResource(0);
			// A gid of 0 shows the offline icon; any other value, or no gid at all, shows the
			// online icon.
			if (this.list.get(position).get("gid")!=null && Integer.valueOf(String.valueOf(this.list.get(position).get("gid")))==0) {
				holder.image_view.setImageResource(R.drawable.offline);
			}else {
				holder.image_view.setImageResource(R.drawable.online);
			}
			
			ArrayList<LinkedHashTreeMap<String, Object>> record = null;
			
			// record stays null unless "m_log" holds a non-empty list; null leads addRecords to show
			// the "no record" row.
			if(this.list.get(position).get("m_log")!=null && !this.list.get(position).get("m_log").equals("")){
				ArrayList<LinkedHashTreeMap<String, Object>> m_log = (ArrayList<LinkedHashTreeMap<String, Object>>) this.list.get(position).get("m_log");
				if(m_log.size()>0){
					record = m_log;
				}
			}
			
			// Emptying have_record lets the next expand rebuild the record rows for this card,
			// since addRecords fills only an empty container.
			holder.have_record.removeAllViews();
			addRecords(record,holder.warranty_record,holder.warranty_record_lay,holder.have_record,holder.but_hidden);
				
			return convertView;
		}
		
		/**
		 * Wires one row's expand and hide buttons to final copies of its views and record list;
		 * record rows are built on the first expand, not when the row is bound.
		 */
		public void addRecords(final ArrayList<LinkedHashTreeMap<String, Object>> record,final TextView warranty_record,final LinearLayout warranty_record_lay,final LinearLayout have_record,final Button but_hidden){
			
			warranty_record.setOnClickListener(new OnClickListener(){

				@Override
				public void onClick(View v) {
					
					warranty_record.setText(getResources().getString(R.string.item_information_title));
					warranty_record.setBackgroundColor(Color.LTGRAY);
					warranty_record.setTextColor(Color.WHITE);
					
					warranty_record_lay.setVisibility(View.VISIBLE);
					
					// A null record list yields a single row whose no-record text is made visible.
					if(record==null || record.equals("")){
						// Building only into an empty container means repeated expands do not
						// stack duplicate rows.
						if (have_record.getChildCount()<=0) {
							View child = getLayoutInflater().inflate(R.layout.warranty_card_record,null);
							TextView no_record_warranty = (TextView) child.findViewById(R.id.no_record_warranty);
							no_record_warranty.setVisibility(View.VISIBLE);
							no_record_warranty.setText(getResources().getString(R.string.order_detial_listview));
							have_record.addView(child);
						}
						
					}else{
						// Each log entry becomes one row showing its "addtime" and "info"; for
						// example, a two-entry log adds two rows in list order.
						if (have_record.getChildCount()<=0) {
							LayoutInflater inflater = getLayoutInflater();
							for (int i = 0; i < record.size(); i++) {
								View child = inflater.inflate(R.layout.warranty_card_record,null);
								TextView record_warranty_time = (TextView) child.findViewById(R.id.record_warranty_time);
								TextView record_warranty_describe = (TextView) child.findViewById(R.id.record_warranty_describe);
								record_warranty_time.setText(String.valueOf(record.get(i).get("addtime")));
								record_warranty_describe.setText(String.valueOf(record.get(i).get("info")));
								
								have_record.addView(child);
							}
						}
					}
					
				}
				
			});
			
			// Collapsing only hides the container and restores the button's look; the record rows
			// stay, so the next expand shows them without rebuilding.
			but_hidden.setOnClickListener(new OnClickListener(){

				@Override
				public void onClick(View v) {
					warranty_record.setText(getResources().getString(R.string.address_content_lay));
					warranty_record.setBackgroundResource(R.drawable.my_list_selector_orange);
					warranty_record.setTextColor(0xff838281);
					
					warranty_record_lay.setVisibility(View.GONE);
				}
				
			});
		}
		
		/**
		 * Holds one row's child views so getView can rebind recycled rows without looking them up
		 * again.
		 */
		public final class ViewHolder{
			public ImageView image_view;
			public TextView product_name;
			public TextView product_labeling;
			public TextView starting_time;
			public TextView warranty_time;
			public TextView product_description;
			public TextView warranty_record;
			public LinearLayout warranty_record_lay;
			public LinearLayout have_record;
			public Button but_hidden;
		}
	}
}
