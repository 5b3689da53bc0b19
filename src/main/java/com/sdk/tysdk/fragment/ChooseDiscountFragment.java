/*
 * Shows the user's coupons so one can be chosen for a payment, or none. NetHandler.getMyCouponList
 * is called with the stored token and appid and type 1. The reply is filtered by the "tag"
 * argument, which names the calling fragment. The list has a fixed "no selection" row at position
 * 0, and position p ≥ 1 shows dataBeans.get(p - 1). checkList holds one Boolean per row;
 * notifyData builds it with row 0 checked. A tap marks only that row, posts NoSelectEvent or
 * MyCouponEvent through TYEvent and then calls onBack. dataBeans and checkList are filled in the
 * network callback and read by the adapter, so the adapter must not read them before the callback
 * has run.
 */
package com.sdk.tysdk.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sdk.tysdk.TYEvent.TYEvent;
import com.sdk.tysdk.bean.MyCouponListBean;
import com.sdk.tysdk.bean.OnetError;
import com.sdk.tysdk.event.MyCouponEvent;
import com.sdk.tysdk.event.NoSelectEvent;
import com.sdk.tysdk.handle.NetHandler;
import com.sdk.tysdk.interfaces.NewNetCallBack;
import com.sdk.tysdk.interfaces.OnFragJumpListener;
import com.sdk.tysdk.ui.TYAppService;
import com.sdk.tysdk.utils.Ry;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class ChooseDiscountFragment extends NewBaseF {
    public static final String TAG = ChooseDiscountFragment.class.getSimpleName();
    private TextView tysdkn_tv_choose_coupon_title;
    private ProgressBar tysdkn_pb_choose_coupon;
    private ImageView tysdkn_choose_discount_back;
    private ListView listView;

    /**
     * Taken from the arguments and compared with PayTyFragment.TAG and GamePayFragment.TAG. Any
     * other value keeps no coupons, so the list ends up empty.
     */
    private String tag;
    /**
     * Sent as the type argument of getMyCouponList on every request from this screen.
     */
    private static final int DEFAULT_TYPE = 1;

    /**
     * Filtered coupons in display order. Adapter position p maps to index p - 1 because row 0 is
     * the no-selection row.
     */
    List<MyCouponListBean.DataBean> dataBeans = new ArrayList<>();
    /**
     * Raw list of Boolean flags indexed by adapter position, including row 0. getView casts each
     * entry back to Boolean, so only Boolean values may be added.
     */
    private ArrayList checkList = new ArrayList();

    public ChooseDiscountFragment(OnFragJumpListener onFragJumpListener) {
        super(onFragJumpListener);
    }

    /**
     * The tag is stored under the key "tag", which is the key initView reads back.
     */
    public static ChooseDiscountFragment newInstance(String tag, OnFragJumpListener onFragJumpListener) {
        Bundle args = new Bundle();
        args.putString("tag", tag);

        ChooseDiscountFragment fragment = new ChooseDiscountFragment(onFragJumpListener);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(Ry.layout.tysdkn_fragment_choose_discount, null, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        // Without a tag, initView returns before any view is looked up. No adapter is set and no
        // request is made.
        if (getArguments() == null || getArguments().getString("tag") == null) {
            return;
        }
        tag = getArguments().getString("tag");
        tysdkn_tv_choose_coupon_title = (TextView) view.findViewById(Ry.id.tysdkn_tv_choose_coupon_title);
        listView= (ListView) view.findViewById(Ry.id.tysdkn_lv_choose_discount);
        tysdkn_pb_choose_coupon= (ProgressBar) view.findViewById(Ry.id.tysdkn_progressbar);
        tysdkn_choose_discount_back= (ImageView) view.findViewById(Ry.id.tysdkn_choose_discount_back);
        tysdkn_choose_discount_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBack();
            }
        });
        // The adapter is attached before any data arrives. While dataBeans is empty, getCount
        // returns 0 and nothing is drawn.
        listView.setAdapter(baseAdapter);
        getCouponList();
    }

    private void getCouponList() {
        // The spinner shows and the list hides until either callback hides the spinner again.
        tysdkn_pb_choose_coupon.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);

        NetHandler.getMyCouponList(TYAppService.token, TYAppService.appid, DEFAULT_TYPE, new NewNetCallBack<MyCouponListBean>() {
            @Override
            public void onSuccess(MyCouponListBean couponList) {
                tysdkn_pb_choose_coupon.setVisibility(View.GONE);
                // A null reply or empty data skips filtering and only changes the title to the
                // no-coupon text.
                if (couponList != null && couponList.getData().size() > 0){
                    List<MyCouponListBean.DataBean> couponDataBeans = couponList.getData();
                    for (MyCouponListBean.DataBean couponDataBean : couponDataBeans) {
                        // Example list with types 1, 5 and 4. From PayTyFragment only the type-5
                        // coupon is kept. From GamePayFragment the type-1 and type-4 coupons are
                        // kept, since types 2, 3 and 5 are excluded there.
                        if (tag.equals(PayTyFragment.TAG) && couponDataBean.getType() == 5){
                            dataBeans.add(couponDataBean);
                        } else if (tag.equals(GamePayFragment.TAG) && couponDataBean.getType() != 5 && couponDataBean.getType() != 2 && couponDataBean.getType() != 3){
                            dataBeans.add(couponDataBean);
                        }
                    }

                    // If filtering keeps nothing, notifyData is skipped, checkList stays empty and
                    // getCount stays 0. The title then reports no usable coupon.
                    if (dataBeans.size() > 0){
                        notifyData();
                    } else {
                        tysdkn_tv_choose_coupon_title.setText("没有可用优惠券");
                    }

                    // Made visible in both inner branches, even when it has no rows to show.
                    listView.setVisibility(View.VISIBLE);
                }else {
                    tysdkn_tv_choose_coupon_title.setText("没有可用优惠券");
                }
            }

            @Override
            public void onFail(OnetError error) {
                // On failure the spinner is hidden and the error's toString text is shown.
                // dataBeans stays as it was.
                tysdkn_pb_choose_coupon.setVisibility(View.GONE);
                show(error.toString());
                listView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Appends dataBeans.size() + 1 flags with only the first true. With 3 coupons the list becomes
     * true, false, false, false, so the no-selection row starts checked. The adapter is then told
     * to redraw.
     */
    private void notifyData() {
        for (int i = 0; i < dataBeans.size() + 1; i++) {
           if (i == 0){
               checkList.add(true);
           } else {
               checkList.add(false);
           }
        }
        baseAdapter.notifyDataSetChanged();
    }

    @Override
    void onScreenOrientationChange(boolean isLand) {

    }



    BaseAdapter baseAdapter = new BaseAdapter() {
        // Marks row 0 only. Every other position reports view type 1.
        private static final int NO_SELECT = Integer.MIN_VALUE;
        @Override
        public int getItemViewType(int position) {
            return position == 0 ? NO_SELECT : 1;
        }

        @Override
        public int getCount() {
            // The extra row exists only when at least one coupon is present. Three coupons give 4
            // rows; zero coupons give 0 rows, so the no-selection row is not shown either.
            return dataBeans.size() >0 ? dataBeans.size() + 1 : 0;
        }

        @Override
        public boolean isEnabled(int position) {
            // Every row reports disabled, so the ListView's own item clicks do not fire. Selection
            // works only through the click listeners set on each row's inner layout in getView.
            return false;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder = null;
            int type = getItemViewType(position);
            // Each row is always inflated anew; the passed-in view is not reused.
            View rootView = null;
            if (rootView == null) {
                switch (type) {
                    case NO_SELECT:
                        rootView = View.inflate(getActivity(), Ry.layout.tysdkn_item_no_selection_discount, null);
                        break;
                    case 1:
                        // A holder is made only for coupon rows and stored as the row's tag. The
                        // no-selection row looks up its two views directly below.
                        viewHolder = new ViewHolder();
                        rootView = View.inflate(getActivity(), Ry.layout.tysdkn_item_choose_discount, null);
                        viewHolder.tysdkn_rl_choose_coupon_bg = (RelativeLayout) rootView.findViewById(Ry.id.tysdkn_rl_choose_coupon_bg);
                        viewHolder.tysdkn_tv_choose_coupon_value = (TextView) rootView.findViewById(Ry.id.tysdkn_tv_choose_coupon_value);
                        viewHolder.tysdkn_tv_choose_coupon_value_left = (TextView) rootView.findViewById(Ry.id.tysdkn_tv_choose_coupon_value_left);
                        viewHolder.tysdkn_tv_choose_coupon_condition = (TextView) rootView.findViewById(Ry.id.tysdkn_tv_choose_coupon_condition);
                        viewHolder.tysdkn_tv_choose_choose_coupon_name = (TextView) rootView.findViewById(Ry.id.tysdkn_tv_choose_choose_coupon_name);
                        viewHolder.tysdkn_tv_choose_choose_coupon_desc = (TextView) rootView.findViewById(Ry.id.tysdkn_tv_choose_choose_coupon_desc);
                        viewHolder.tysdkn_cb_choose_choose_coupon = (CheckBox) rootView.findViewById(Ry.id.tysdkn_cb_choose_choose_coupon);
                        viewHolder.tysdkn_ll_choose_choose_coupon = (LinearLayout) rootView.findViewById(Ry.id.tysdkn_ll_choose_choose_coupon);
                        viewHolder.tysdkn_tv_choose_coupon_value_right = (TextView) rootView.findViewById(Ry.id.tysdkn_tv_choose_coupon_value_right);
                        rootView.setTag(viewHolder);
                        break;
                }

            } else {
                if (type == 1) {
                    viewHolder = (ViewHolder) rootView.getTag();
                }
            }
            switch (type) {
                case NO_SELECT:
                    LinearLayout tysdkn_ll_no_selection_discount = (LinearLayout) rootView.findViewById(Ry.id.tysdkn_ll_no_selection_discount);
                    CheckBox tysdkn_cb_no_selection_discount = (CheckBox) rootView.findViewById(Ry.id.tysdkn_cb_no_selection_discount);
                    // Row 0's checkbox mirrors checkList[0], which is true until another row is
                    // tapped.
                    tysdkn_cb_no_selection_discount.setChecked((Boolean) checkList.get(position));
                    tysdkn_ll_no_selection_discount.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The order is: update the flags, post the event, then leave via
                            // onBack. A NoSelectEvent carries no coupon.
                            checkPostion(position);
                            TYEvent.getDefault().post(new NoSelectEvent());
                            onBack();
                        }
                    });
                    break;
                case 1:
                    // Position 0 is the no-selection row, so coupon rows are shifted down by one.
                    MyCouponListBean.DataBean dataBean = dataBeans.get(position - 1);
                    // Both side labels are hidden first and each case re-shows only the one it
                    // needs. A type outside 1 to 6 keeps the layout's default background,
                    // condition text and value, with both labels hidden.
                    viewHolder.tysdkn_tv_choose_coupon_value_left.setVisibility(View.GONE);
                    viewHolder.tysdkn_tv_choose_coupon_value_right.setVisibility(View.GONE);
                    switch (dataBean.getType()){
                        case 1:
                            viewHolder.tysdkn_rl_choose_coupon_bg.setBackgroundResource(Ry.drawable.tysdkn_yellow_discount_bg);
                            viewHolder.tysdkn_tv_choose_coupon_condition.setText("游戏首充券");
                            viewHolder.tysdkn_tv_choose_coupon_value_left.setVisibility(View.VISIBLE);
                            viewHolder.tysdkn_tv_choose_coupon_value.setText(dataBean.getValue() + "");
                            break;
                        case 2:
                            viewHolder.tysdkn_rl_choose_coupon_bg.setBackgroundResource(Ry.drawable.tysdkn_blue_discount_bg);
                            viewHolder.tysdkn_tv_choose_coupon_condition.setText("交易补贴券");
                            viewHolder.tysdkn_tv_choose_coupon_value_left.setVisibility(View.VISIBLE);
                            viewHolder.tysdkn_tv_choose_coupon_value.setText(dataBean.getValue() + "");
                            break;
                        case 3:
                            viewHolder.tysdkn_rl_choose_coupon_bg.setBackgroundResource(Ry.drawable.tysdkn_blue_discount_bg);
                            viewHolder.tysdkn_tv_choose_coupon_condition.setText("交易补贴券");
                            viewHolder.tysdkn_tv_choose_coupon_value_left.setVisibility(View.VISIBLE);
                            viewHolder.tysdkn_tv_choose_coupon_value.setText(dataBean.getValue() + "");
                            break;
                        case 4:
                            viewHolder.tysdkn_rl_choose_coupon_bg.setBackgroundResource(Ry.drawable.tysdkn_green_discount_bg);
                            viewHolder.tysdkn_tv_choose_coupon_condition.setText("充值积分券");
                            viewHolder.tysdkn_tv_choose_coupon_value_right.setVisibility(View.VISIBLE);
                            viewHolder.tysdkn_tv_choose_coupon_value_right.setText("倍");
                            // Type 4 casts its value to int and shows the "倍" label on the right.
                            // A value of 2.0 shows as "2". The other cases append the raw value,
                            // so it prints in its own type's default form.
                            viewHolder.tysdkn_tv_choose_coupon_value.setText(((int) dataBean.getValue()) + "");
                            break;
                        case 5:
                            viewHolder.tysdkn_rl_choose_coupon_bg.setBackgroundResource(Ry.drawable.tysdkn_blue_discount_bg);
                            viewHolder.tysdkn_tv_choose_coupon_condition.setText("宇币抵扣券");
                            viewHolder.tysdkn_tv_choose_coupon_value_left.setVisibility(View.VISIBLE);
                            viewHolder.tysdkn_tv_choose_coupon_value.setText(dataBean.getValue() + "");
                            break;
                        case 6:
                            viewHolder.tysdkn_rl_choose_coupon_bg.setBackgroundResource(Ry.drawable.tysdkn_blue_discount_bg);
                            viewHolder.tysdkn_tv_choose_coupon_condition.setText("充值抵扣券");
                            viewHolder.tysdkn_tv_choose_coupon_value_left.setVisibility(View.VISIBLE);
                            viewHolder.tysdkn_tv_choose_coupon_value.setText(dataBean.getValue() + "");
                            break;
                    }

                    // The checkbox is read from checkList at the same position, so a redraw after
                    // checkPostion shows the new selection.
                    viewHolder.tysdkn_cb_choose_choose_coupon.setChecked((Boolean) checkList.get(position));
                    viewHolder.tysdkn_tv_choose_choose_coupon_name.setText(dataBean.getTitle());
                    viewHolder.tysdkn_tv_choose_choose_coupon_desc.setText(dataBean.getContent());
                    viewHolder.tysdkn_ll_choose_choose_coupon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            checkPostion(position);
                            // The event carries the coupon shown in this row, again at index
                            // position - 1.
                            TYEvent.getDefault().post(new MyCouponEvent(dataBeans.get(position -1)));
                            onBack();
                        }
                    });
                    break;
            }

            return rootView;
        }



        // Caches the child views of a coupon row so getView can fill them without repeating the
        // lookups.
        class ViewHolder {
            RelativeLayout tysdkn_rl_choose_coupon_bg;
            TextView tysdkn_tv_choose_coupon_value;
            TextView tysdkn_tv_choose_coupon_value_left;
            TextView tysdkn_tv_choose_coupon_condition;
            TextView tysdkn_tv_choose_choose_coupon_name;
            TextView tysdkn_tv_choose_choose_coupon_desc;
            CheckBox tysdkn_cb_choose_choose_coupon;
            LinearLayout tysdkn_ll_choose_choose_coupon;
            TextView tysdkn_tv_choose_coupon_value_right;
        }
    };

    /**
     * Sets index postion to true and every other index to false, then redraws. With 3 coupons and
     * postion 2 the flags become false, false, true, false. checkList must already hold
     * dataBeans.size() + 1 entries, as notifyData builds it, or ArrayList.set throws
     * IndexOutOfBoundsException.
     */
    private void checkPostion(int postion) {
        for (int i = 0; i < dataBeans.size() + 1; i++) {
            if (postion == i) {
                checkList.set(i, true);
            } else {
                checkList.set(i, false);
            }
        }
        baseAdapter.notifyDataSetChanged();
    }
}
