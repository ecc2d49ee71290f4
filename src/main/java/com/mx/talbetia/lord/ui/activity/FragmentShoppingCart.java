/*
 * Shows the signed-in user's shopping cart, lets the user pick which rows to buy, and hands the
 * chosen totals to the checkout screen. The cart rows and the per-row selection live in the static
 * Database fields SHOPCAR_LIST, isCheckedMap and isCheckedMapID, which this fragment and
 * ShopCarGoodsAdapter both read and write. onCreateView binds the views and builds the select-all
 * listener and the Handler. onStart then resets the selection maps and requests the cart. Each
 * message 0 sent to the Handler recomputes the totals from the selected rows, syncs the select-all
 * box and updates the bottom bar, so any change to the selection should be followed by that
 * message.
 */
package com.mx.talbetia.lord.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.R;

import com.mx.talbetia.lord.adapter.ShopCarGoodsAdapter;
import com.mx.talbetia.lord.common.util.JsonHelper;
import com.mx.talbetia.lord.common.util.PreferenceHelper;
import com.mx.talbetia.lord.common.util.UnNetWork;
import com.mx.talbetia.lord.constant.Constant;
import com.mx.talbetia.lord.constant.Database;
import com.mx.talbetia.lord.interfaces.TaskCallback;
import com.mx.talbetia.lord.network.task.shoppingCarTask.GetShopCarGoodsListTask;
import com.mx.talbetia.lord.ui.view.ServiceDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The host reacts to the "go shopping" button through ShoppingCartClickListener, which must be set
 * with setShoppingCartClickListener before that button does anything.
 */
public class FragmentShoppingCart extends Fragment implements View.OnClickListener {

    private View view_shopping_cart;

    private RelativeLayout left_return_btn_cart, editor_btn;

    private TextView the_title_cart, title_name_cart, editor_btn_text, go_shopping;

    private RelativeLayout shopcar_noshoping; // 购物车为空提示框

    private ListView shopcar_listview; // 购物车商品信息

    private RelativeLayout shopcar_bottom_lay, shopcar_buy; // 购物车下方布局

    private CheckBox shopcar_select_all;// 选中全部商品

    private TextView shopcar_buy_num;

    private RelativeLayout shopcar_price_title, shopcar_integral_title;

    private TextView shopcar_sum_price_title, shopcar_sum_price, shopcar_sum_price_title2, shopcar_sum_integral;

    /**
     * sum, sum_balance, number and sum_integral are zeroed and rebuilt on every Handler message 0,
     * and onClick reads them when starting checkout, so they only reflect the selection as of the
     * last message.
     */
    private float sum; // 存储总价格

    private int sum_balance; // 存储钱包总价格

    private int number; // 存储总数量

    /**
     * Used as a mode flag shared with the adapter: it holds "but_List" while the cart is in edit
     * mode and "no_but_List" after edit mode is left.
     */
    private ArrayList<String> but_List = new ArrayList<>();

    /**
     * Stays null until a load returns code 1000; the select-all listener and the edit button treat
     * null as "nothing loaded yet".
     */
    private ShopCarGoodsAdapter carGoodsAdapter;

    private Context context;

    /**
     * Passed to the adapter together with the list, so the totals can be refreshed by posting what
     * 0 to it.
     */
    private Handler shopCar_handler;

    private int sum_integral; // 商品总积分

    private ShoppingCartClickListener shoppingCartClickListener; // 点击接口回调

    // 格式化价钱的形式
    private DecimalFormat decimalFormat = new DecimalFormat("0.00");

    /**
     * Must run after the layout is inflated and before onStart, because onStart and the load
     * callbacks touch the views bound here.
     */
    @SuppressLint("HandlerLeak")
    private void InitShoppingCartPager() {
        // Starts every new view with no rows and empty selection maps, so stale selections from an
        // earlier cart cannot leak into the totals.
        Database.SHOPCAR_LIST = null;
        Database.isCheckedMap = null;
        Database.isCheckedMapID = null;
        Database.isCheckedMap = new HashMap<>();
        Database.isCheckedMapID = new HashMap<>();

        left_return_btn_cart = (RelativeLayout) view_shopping_cart.findViewById(R.id.yixin_client_inavailable);
        left_return_btn_cart.setVisibility(View.GONE);
        the_title_cart = (TextView) view_shopping_cart.findViewById(com.mx.store50559.R.id.the_title);
        the_title_cart.setVisibility(View.GONE);
        title_name_cart = (TextView) view_shopping_cart.findViewById(com.mx.store50559.R.id.title_name);
        title_name_cart.setVisibility(View.VISIBLE);
        title_name_cart.setText(getResources().getString(com.mx.store4247.R.string.the_integral_price_title));

        editor_btn = (RelativeLayout) view_shopping_cart.findViewById(com.mx.store50559.R.id.editor_btn);
        editor_btn.setVisibility(View.VISIBLE);
        editor_btn_text = (TextView) view_shopping_cart.findViewById(com.mx.store50559.R.id.editor_btn_text);

        shopcar_noshoping = (RelativeLayout) view_shopping_cart.findViewById(com.mx.store50559.R.id.shopcar_noshoping);
        go_shopping = (TextView) view_shopping_cart.findViewById(com.mx.store50559.R.id.go_shopping);
        shopcar_listview = (ListView) view_shopping_cart.findViewById(com.mx.store50559.R.id.shop_car_listview);

        shopcar_bottom_lay = (RelativeLayout) view_shopping_cart.findViewById(com.mx.store50559.R.id.shopcar_bottom_lay);
        shopcar_select_all = (CheckBox) view_shopping_cart.findViewById(com.mx.store50559.R.id.shopcar_select_all);
        shopcar_buy = (RelativeLayout) view_shopping_cart.findViewById(com.mx.store50559.R.id.shopcar_buy);
        shopcar_buy_num = (TextView) view_shopping_cart.findViewById(com.mx.store50559.R.id.shopcar_buy_num);

        shopcar_price_title = (RelativeLayout) view_shopping_cart.findViewById(com.mx.store50559.R.id.shopcar_price_title);
        shopcar_sum_price_title = (TextView) view_shopping_cart.findViewById(com.mx.store50559.R.id.shopcar_sum_price_title);
        shopcar_sum_price = (TextView) view_shopping_cart.findViewById(com.mx.store50559.R.id.shopcar_sum_price);

        shopcar_integral_title = (RelativeLayout) view_shopping_cart.findViewById(com.mx.store50559.R.id.shopcar_integral_title);
        shopcar_sum_price_title2 = (TextView) view_shopping_cart.findViewById(com.mx.store50559.R.id.shopcar_sum_price_title2);
        shopcar_sum_integral = (TextView) view_shopping_cart.findViewById(com.mx.store50559.R.id.shopcar_sum_integral);
        // 全选复选框默认是选中的
        shopcar_select_all.setChecked(true);

        // The box is checked before its listener is attached, so this initial check never runs the
        // listener, which would otherwise use shopCar_handler before it exists.
        go_shopping.setOnClickListener(this);
        shopcar_buy.setOnClickListener(this);
        editor_btn.setOnClickListener(this);

        // 全选复选框的点击监听事件
        shopcar_select_all.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Until a load has brought the list and its adapter there are no rows to select.
                if (Database.SHOPCAR_LIST == null || carGoodsAdapter == null) {
                    return;
                }
                // Selection is keyed by row position as a string: isCheckedMap maps "i" to the
                // checked state and isCheckedMapID holds "i" as a value for every selected row.
                if (isChecked) {
                    for (int i = 0; i < Database.SHOPCAR_LIST.size(); i++) {
                        Database.isCheckedMap.put(String.valueOf(i), true);
                        Database.isCheckedMapID.put(String.valueOf(i), String.valueOf(i));
                    }
                } else {
                    // The Handler unchecks this box whenever any row is unselected, which also
                    // fires this listener; clearing only when every row is still checked means a
                    // real user tap clears them all, while that programmatic uncheck leaves the
                    // other rows alone.
                    if (!Database.isCheckedMap.containsValue(false)) {
                        for (int i = 0; i < Database.SHOPCAR_LIST.size(); i++) {
                            Database.isCheckedMap.put(String.valueOf(i), false);
                        }
                        Database.isCheckedMapID.clear();
                    }
                }
                shopCar_handler.sendEmptyMessage(0);
                carGoodsAdapter.notifyDataSetChanged();
            }
        });

        // Built after the listener that calls it; that listener can only fire on a user tap, which
        // comes after this method has returned.
        shopCar_handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                case 0:
                    // No checked row, including an empty map, leaves the box unchecked; all rows
                    // checked checks it; a mix unchecks it.
                    if (!Database.isCheckedMap.containsValue(true)) {
                        shopcar_select_all.setChecked(false);
                    } else {
                        if (!Database.isCheckedMap.containsValue(false)) {
                            shopcar_select_all.setChecked(true);
                        }
                        if (Database.isCheckedMap.containsValue(false)) {
                            shopcar_select_all.setChecked(false);
                        }
                    }

                    // All totals restart from zero so that each message gives a full recount, not
                    // an increment.
                    sum = 0.0f;
                    number = 0;
                    sum_balance = 0;
                    sum_integral = 0;
                    int count = 0;
                    int num = 0;
                    if (Database.SHOPCAR_LIST != null && Database.SHOPCAR_LIST.size() != 0) {
                        for (int i = 0; i < Database.SHOPCAR_LIST.size(); i++) {
                            // The quantity comes from the row's "count" string; for example "3"
                            // gives num 3.
                            if (Database.SHOPCAR_LIST.get(i).get("count") != null
                                    && Database.SHOPCAR_LIST.get(i).get("count").length() != 0
                                    && !Database.SHOPCAR_LIST.get(i).get("count").equals("")) {
                                num = Integer.valueOf(Database.SHOPCAR_LIST.get(i).get("count"));
                            }
                            // count adds up the quantities of all rows, selected or not, while
                            // number below only adds the selected rows.
                            count += num;
                            // A row is selected when its index string appears among the values of
                            // isCheckedMapID.
                            if (Database.isCheckedMapID.containsValue(String.valueOf(i))) {
                                // Each selected row starts from zero, so a row that is neither cash
                                // nor wallet, such as an empty jifen, adds nothing.
                                float goods_price = 0;
                                int balance = 0;
                                int goods_integral = 0;
                                // 有选择现金更新布局
                                if (Database.SHOPCAR_LIST.get(i).get("jifen") != null && Database.SHOPCAR_LIST.get(i).get
                                        ("jifen").length() != 0 && Float.parseFloat(Database.SHOPCAR_LIST.get(i)
                                        .get("jifen")) == 0) {
                                    // A jifen of 0 marks a cash row: the unit price is dprice when
                                    // that is nonzero and price otherwise, times num; e.g. dprice
                                    // "12.5" and num 2 give goods_price 25.0.
                                    if (Database.SHOPCAR_LIST.get(i).get("dprice") != null
                                            && Float.valueOf(Database.SHOPCAR_LIST.get(i).get("dprice")) != 0) {
                                        goods_price = Float.valueOf(Database.SHOPCAR_LIST.get(i).get("dprice"))
                                                * num;
                                    } else {
                                        goods_price = Float.valueOf(Database.SHOPCAR_LIST.get(i).get("price"))
                                                * num;
                                    }
                                    // A cash row can also carry a per-unit balance that is added
                                    // to sum_integral; balance "3" with num 2 gives 6, the product
                                    // cut to int.
                                    if (Database.SHOPCAR_LIST.get(i).get("balance") != null
                                            && !Database.SHOPCAR_LIST.get(i).get("balance").equals("") && !Database
                                            .SHOPCAR_LIST.get(i).get("balance").equals("0")) {
                                        goods_integral = (int)(Float.valueOf(Database.SHOPCAR_LIST.get(i).get("balance"))
                                                * num);
                                    } else {
                                        goods_integral = 0;
                                    }
                                    balance = 0;
                                }
                                // A jifen of 1 marks a wallet row, whose balance goes to
                                // sum_balance and whose price, if nonzero, still adds cash.
                                if (Database.SHOPCAR_LIST.get(i).get("jifen") != null && Database.SHOPCAR_LIST.get(i).get
                                        ("jifen").length() != 0 && Float.parseFloat(Database.SHOPCAR_LIST.get(i)
                                        .get("jifen")) == 1) {
                                    // For example balance "40", price "5" and num 3 give balance
                                    // 120 and goods_price 15.0 for this row.
                                    balance = (int)(Float.valueOf(Database.SHOPCAR_LIST.get(i).get("balance"))
                                            * num);
                                    if (Database.SHOPCAR_LIST.get(i).get("price") != null && Float.valueOf(Database
                                            .SHOPCAR_LIST.get(i).get("price")) != 0) {
                                        goods_price = Float.valueOf(Database.SHOPCAR_LIST.get(i).get("price"))
                                                * num;
                                    } else {
                                        goods_price = 0;
                                    }
                                    goods_integral = 0;
                                }

                                sum = sum + goods_price;
                                sum_balance = sum_balance + balance;
                                number = number + num;
                                sum_integral = sum_integral + goods_integral;
                            }
                        }
                    }
                    // The total quantity of all rows is saved as an int under the phone_account
                    // value read from preferences, so it can be read elsewhere without loading the
                    // cart.
                    String phone_account = PreferenceHelper.getMyPreference().getSetting().getString
                            ("phone_account", "");
                    if (count != 0) {
                        PreferenceHelper.getMyPreference().getEditor().putInt(phone_account, count).commit();
                    } else {
                        PreferenceHelper.getMyPreference().getEditor().putInt(phone_account, 0).commit();
                    }
                    shopcar_buy_num.setText("(" + number + ")");
                    // With nothing to pay in either cash or wallet, both total rows are hidden and
                    // the buy button is greyed.
                    if (sum == 0.0f && sum_balance == 0) {
                        shopcar_price_title.setVisibility(View.GONE);
                        shopcar_integral_title.setVisibility(View.GONE);
                        shopcar_buy.setBackgroundColor(Color.LTGRAY);
                    } else {
                        shopcar_buy.setBackgroundColor(getResources().getColor(com.mx.store4247.R.color.little_red_color));
                        shopcar_sum_price_title.setTextColor(getResources().getColor(com.mx.store4247.R.color.little_red_color));
                        shopcar_sum_price.setTextColor(getResources().getColor(com.mx.store4247.R.color.little_red_color));
                        shopcar_sum_price_title2.setTextColor(getResources().getColor(com.mx.store4247.R.color.little_red_color));
                        shopcar_sum_integral.setTextColor(getResources().getColor(com.mx.store4247.R.color.little_red_color));
                        shopcar_price_title.setVisibility(View.VISIBLE);
                        shopcar_integral_title.setVisibility(View.VISIBLE);
                        // Only cash shows the price row, only wallet shows the wallet row, and
                        // both shows both; the price is written with the no_text string in front
                        // and decimalFormat after, so 25.0 becomes "25.00".
                        if (sum != 0 && sum_balance == 0) {
                            shopcar_integral_title.setVisibility(View.GONE);
                            shopcar_sum_price.setText(getResources().getString(com.mx.store4247.R.string
                                    .no_text) + decimalFormat.format(sum));
                        } else if (sum == 0f && sum_balance != 0) {
                            shopcar_price_title.setVisibility(View.GONE);
                            shopcar_sum_integral.setText(String.valueOf(sum_balance));

                        } else {
                            shopcar_sum_price.setText(getResources().getString(com.mx.store4247.R.string
                                    .no_text) + decimalFormat.format(sum));
                            shopcar_sum_integral.setText(String.valueOf(sum_balance));
                        }
                    }
                    // An empty list switches the screen to the empty-cart prompt and hides the
                    // edit button; a null list is still loading.
                    if (Database.SHOPCAR_LIST != null && Database.SHOPCAR_LIST.size() == 0) {
                        editor_btn.setVisibility(View.GONE);
                        shopcar_listview.setVisibility(View.GONE);
                        shopcar_bottom_lay.setVisibility(View.GONE);
                        shopcar_noshoping.setVisibility(View.VISIBLE);
                    }
                    break;

                default:
                    break;
                }
            }
        };

    }

    /**
     * Stores index in the arguments bundle so that it survives fragment re-creation; nothing in
     * this class reads it back.
     */
    public static FragmentShoppingCart newInstance(int index) {
        FragmentShoppingCart fragmentShoppingCart = new FragmentShoppingCart();
        Bundle args = new Bundle();
        args.putInt("index", index);
        fragmentShoppingCart.setArguments(args);
        return fragmentShoppingCart;
    }

    /**
     * 查询购物车商品信息
     */
    public void getShopCarGoods(String string, ViewGroup viewGroup, boolean isGoodsDetail) {
        // The request body is the JSON form of
        // {"request":"UCL","param":{"uid":UID,"token":token}}; the method's own parameters play no
        // part in it.
        HashMap<String, String> data = new HashMap<>();
        data.put("uid", Constant.UID);
        data.put("token", Database.USER_MAP.get("token"));
        HashMap<String, Object> params = new HashMap<>();
        params.put("request", "UCL");
        params.put("param", data);
        String SHOPCAR_GOODS = JsonHelper.toJson(params);
        final GetShopCarGoodsListTask carGoodsListTask = new GetShopCarGoodsListTask
                ("", context, (ViewGroup) view_shopping_cart, SHOPCAR_GOODS);
        carGoodsListTask.execute(new TaskCallback() {

            @Override
            public void onSucceed() {
                // Code 1000 means the cart has goods: every row starts selected, the adapter is
                // rebuilt over Database.SHOPCAR_LIST, and message 0 fills in the totals.
                if (carGoodsListTask.code == 1000) {
                    editor_btn.setVisibility(View.VISIBLE);
                    shopcar_bottom_lay.setVisibility(View.VISIBLE);
                    shopcar_listview.setVisibility(View.VISIBLE);
                    shopcar_noshoping.setVisibility(View.GONE);
                    for (int i = 0; i < Database.SHOPCAR_LIST.size(); i++) {
                        Database.isCheckedMap.put(String.valueOf(i), true);
                        Database.isCheckedMapID.put(String.valueOf(i), String.valueOf(i));
                    }
                    // The adapter gets the same list, but_List and Handler, so its edits are seen
                    // by the totals and the edit mode.
                    carGoodsAdapter = new ShopCarGoodsAdapter(context, Database.SHOPCAR_LIST, but_List, shopCar_handler);
                    shopcar_listview.setAdapter(carGoodsAdapter);
                    shopCar_handler.sendEmptyMessage(0);
                } else if (carGoodsListTask.code == 1001) {
                    // Code 1001 shows the empty-cart prompt and empties the shared list in place.
                    editor_btn.setVisibility(View.GONE);
                    shopcar_bottom_lay.setVisibility(View.GONE);
                    shopcar_listview.setVisibility(View.GONE);
                    shopcar_noshoping.setVisibility(View.VISIBLE);
                    Database.SHOPCAR_LIST.removeAll(Database.SHOPCAR_LIST);
                }
            }

            @Override
            public void onFailed() {
                // On a failed request, UnNetWork is given the cart layout id and the shared list,
                // and the screen falls back to the empty-cart prompt.
                new UnNetWork().setNetWorkParameter(null, com.mx.store50559.R.id.shop_car_layout, Database.SHOPCAR_LIST, 1);
                editor_btn.setVisibility(View.GONE);
                shopcar_bottom_lay.setVisibility(View.GONE);
                shopcar_listview.setVisibility(View.GONE);
                shopcar_noshoping.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The context stays set only while the fragment is attached; the task, adapter and toasts
        // all use it.
        context = getActivity();
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
        case com.mx.store50559.R.id.shopcar_buy:
            ServiceDialog.ButtonClickZoomInAnimation(shopcar_buy, 0.9f);
            // Checkout needs at least one selected row; otherwise a short toast is shown and no
            // screen opens.
            if (Database.isCheckedMapID == null || Database.isCheckedMapID.size() == 0) {
                Toast.makeText(context, getResources().getString(com.mx.store4247.R.string.my_collection), Toast.LENGTH_SHORT).show();
                break;
            }
            // 购物车结算，跳转结算界面
            intent = new Intent(context, MyCheckOrderActivity.class);
            // The checkout screen receives from "2" and the three totals from the last Handler
            // recount.
            intent.putExtra("from", "2");
            intent.putExtra("sum", sum);
            intent.putExtra("sum_balance", sum_balance);
            intent.putExtra("sum_integral", sum_integral);
            startActivity(intent);
            break;

        case com.mx.store50559.R.id.go_shopping:
            // Without a registered listener the tap does nothing, not even the animation.
            if (shoppingCartClickListener != null) {
                ServiceDialog.ButtonClickZoomInAnimation(go_shopping, 0.9f);
                shoppingCartClickListener.onShoppingCartClick(0);
            }
            break;

        case com.mx.store50559.R.id.editor_btn:
            // Until a load has brought the list and its adapter there is nothing to edit.
            if (Database.SHOPCAR_LIST == null || carGoodsAdapter == null) {
                break;
            }
            // The first tap enters edit mode by adding "but_List" and hiding the bottom bar; the
            // next tap swaps the flag back to "no_but_List".
            if (!but_List.contains("but_List")) {
                editor_btn_text.setText(getResources().getString(com.mx.store4247.R.string.order_tracking));
                shopcar_bottom_lay.setVisibility(View.GONE);
                but_List.add("but_List");
                but_List.remove("no_but_List");
            } else {
                editor_btn_text.setText(getResources().getString(com.mx.store4247.R.string.video_webView));
                shopcar_bottom_lay.setVisibility(View.VISIBLE);
                but_List.add("no_but_List");
                but_List.remove("but_List");
                // Leaving edit mode selects every row again and recounts the totals, so the bar
                // reappears with a full selection.
                for (int i = 0; i < Database.SHOPCAR_LIST.size(); i++) {
                    Database.isCheckedMap.put(String.valueOf(i), true);
                    Database.isCheckedMapID.put(String.valueOf(i), String.valueOf(i));
                }
                shopcar_select_all.setChecked(true);
                shopCar_handler.sendEmptyMessage(0);
            }
            carGoodsAdapter.notifyDataSetChanged();
            break;
        default:
            break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Resetting to null makes the guards treat the new view as unloaded until the next load
        // succeeds.
        carGoodsAdapter = null;
        view_shopping_cart = inflater.inflate(com.mx.store4247.R.layout.shopping_cart_layout, null);
        InitShoppingCartPager();
        return view_shopping_cart;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // 在onStart()中根据条件判断是否查询刷新购物车商品信息
        if (Database.USER_MAP == null || Database.USER_MAP.get("token") == null ||
                Database.USER_MAP.get("token").length() == 0) {
            // Without a non-empty token, no request is made and the empty-cart prompt is shown.
            editor_btn.setVisibility(View.GONE);
            shopcar_bottom_lay.setVisibility(View.GONE);
            shopcar_listview.setVisibility(View.GONE);
            shopcar_noshoping.setVisibility(View.VISIBLE);
        } else {
            // Runs on every start, so the cart is reloaded and the selection rebuilt each time the
            // fragment becomes visible.
            Database.SHOPCAR_LIST = null;
            Database.isCheckedMap = null;
            Database.isCheckedMapID = null;
            Database.isCheckedMap = new HashMap<>();
            Database.isCheckedMapID = new HashMap<>();
            getShopCarGoods("", (ViewGroup) view_shopping_cart, false);
        }

    }

    /**
     * Holds a single listener; a later call replaces the earlier one, and null turns the "go
     * shopping" button off.
     */
    public void setShoppingCartClickListener(ShoppingCartClickListener shoppingCartClickListener) {
        this.shoppingCartClickListener = shoppingCartClickListener;
    }

    /**
     * The fragment always passes position 0 when the "go shopping" button is tapped.
     */
    public interface ShoppingCartClickListener {
        void onShoppingCartClick(int position);
    }
}
