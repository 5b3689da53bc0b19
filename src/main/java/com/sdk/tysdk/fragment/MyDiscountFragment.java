/*
 * Lists the user's coupons under three tabs: unused, used and expired, which the server tells
 * apart by available 1, 2 and 3. Opening the view and each tab tap both go through showCoupons. It
 * marks the tab's underline, empties the list, shows the progress bar and asks NetHandler for that
 * tab's coupons. The answer replaces the coupons field that the adapter reads, unless the user has
 * picked another tab meanwhile, which mAvailable records. The adapter picks each coupon's colour
 * and value format by its type.
 */
package com.sdk.tysdk.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sdk.tysdk.bean.MyCouponListBean;
import com.sdk.tysdk.bean.OnetError;
import com.sdk.tysdk.handle.NetHandler;
import com.sdk.tysdk.interfaces.NewNetCallBack;
import com.sdk.tysdk.interfaces.OnFragJumpListener;
import com.sdk.tysdk.ui.TYAppService;
import com.sdk.tysdk.utils.Ry;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的优惠券: the user's coupons, unused, used or expired (the "available" of the request: 1, 2, 3).
 */
@SuppressLint("ValidFragment")
public class MyDiscountFragment extends NewBaseF {

    public static final String TAG = MyDiscountFragment.class.getSimpleName();

    /**
     * Read by the adapter on each draw; emptied before each request and replaced by the server's
     * list when one arrives.
     */
    private List<MyCouponListBean.DataBean> coupons = new ArrayList<>();
    private View[] lines;
    private ProgressBar tysdkn_progressbar;
    /**
     * The tab last asked for, 1 to 3; answers for any other tab are dropped.
     */
    private int mAvailable;

    public MyDiscountFragment(OnFragJumpListener onFragJumpListener) {
        super(onFragJumpListener);
    }

    public static MyDiscountFragment newInstance(OnFragJumpListener onFragJumpListener) {
        return new MyDiscountFragment(onFragJumpListener);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(Ry.layout.tysdkn_fragment_my_discount, null, false);
        view.setClickable(true);
        view.findViewById(Ry.id.tysdkn_iv_my_discount_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBack();
            }
        });
        tysdkn_progressbar = (ProgressBar) view.findViewById(Ry.id.tysdkn_progressbar);
        ((ListView) view.findViewById(Ry.id.tysdkn_lv_my_discount)).setAdapter(adapter);
        // Tabs and lines share one order, so index i is the tab with available i + 1, e.g. tabs[2]
        // asks for expired coupons.
        View[] tabs = new View[]{view.findViewById(Ry.id.tysdkn_rl_unused), view.findViewById(Ry.id.tysdkn_rl_have_used),
                view.findViewById(Ry.id.tysdkn_rl_have_expired)};
        lines = new View[]{view.findViewById(Ry.id.tysdkn_v_unused), view.findViewById(Ry.id.tysdkn_v_have_used),
                view.findViewById(Ry.id.tysdkn_v_have_expired)};
        for (int i = 0; i < tabs.length; i++) {
            final int available = i + 1;
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showCoupons(available);
                }
            });
        }
        showCoupons(1);
        return view;
    }

    private void showCoupons(final int available) {
        mAvailable = available;
        // Only the chosen tab's underline shows: available 3 makes lines[2] visible and the other
        // two invisible.
        for (int i = 0; i < lines.length; i++) {
            lines[i].setVisibility(i == available - 1 ? View.VISIBLE : View.INVISIBLE);
        }
        // Emptied at once so the old tab's coupons don't stay on screen while the request runs.
        coupons.clear();
        adapter.notifyDataSetChanged();
        tysdkn_progressbar.setVisibility(View.VISIBLE);
        NetHandler.getMyCouponList(TYAppService.token, TYAppService.appid, available, new NewNetCallBack<MyCouponListBean>() {
            @Override
            public void onSuccess(MyCouponListBean bean) {
                // A late answer for a tab left behind is ignored: tap unused then used, and the
                // unused answer carries 1 while mAvailable is 2.
                if (available != mAvailable) return;
                tysdkn_progressbar.setVisibility(View.GONE);
                // With no bean or no data the list stays empty.
                if (bean != null && bean.getData() != null) {
                    coupons = bean.getData();
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(OnetError error) {
                if (available != mAvailable) return;
                tysdkn_progressbar.setVisibility(View.GONE);
                // On failure the list stays empty and the server's message is shown.
                show(error.getMsg());
            }
        });
    }

    /**
     * Made with the fragment, so it exists before onCreateView sets it on the list view.
     */
    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return coupons.size();
        }

        @Override
        public Object getItem(int position) {
            return coupons.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // A recycled row is reused, so every field below is set again for each coupon.
            if (view == null) {
                view = View.inflate(getActivity(), Ry.layout.tysdkn_item_my_discount_desc, null);
            }
            MyCouponListBean.DataBean coupon = coupons.get(position);
            boolean times = coupon.getType() == 4;  // 充值积分券: the value is a multiple
            // Type 1 gets yellow, type 4 green and any other type blue.
            if (coupon.getType() == 1) {
                view.findViewById(Ry.id.tysdkn_rl_my_coupon_bg).setBackgroundResource(Ry.drawable.tysdkn_yellow_discount_bg);
            } else if (times) {
                view.findViewById(Ry.id.tysdkn_rl_my_coupon_bg).setBackgroundResource(Ry.drawable.tysdkn_green_discount_bg);
            } else {
                view.findViewById(Ry.id.tysdkn_rl_my_coupon_bg).setBackgroundResource(Ry.drawable.tysdkn_blue_discount_bg);
            }
            // Type 4 uses the right-hand label and a whole number, e.g. 2.5 shows as 2; other
            // types use the left-hand label and the value as it is.
            view.findViewById(Ry.id.tysdkn_tv_my_coupon_value_left).setVisibility(times ? View.GONE : View.VISIBLE);
            view.findViewById(Ry.id.tysdkn_tv_my_coupon_value_right).setVisibility(times ? View.VISIBLE : View.GONE);
            ((TextView) view.findViewById(Ry.id.tysdkn_tv_my_coupon_value)).setText(times ? String.valueOf((int) coupon.getValue()) : String.valueOf(coupon.getValue()));
            ((TextView) view.findViewById(Ry.id.tysdkn_tv_my_coupon_condition)).setText("满" + coupon.getCondition() + "元可用");
            ((TextView) view.findViewById(Ry.id.tysdkn_tv_my_coupon_title)).setText(coupon.getTitle());
            ((TextView) view.findViewById(Ry.id.tysdkn_tv_my_coupon_conten)).setText(coupon.getContent());
            return view;
        }
    };

    /**
     * Nothing here changes with the screen's orientation.
     */
    @Override
    void onScreenOrientationChange(boolean isLand) {
    }
}
