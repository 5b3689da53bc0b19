/*
 * Shows the player's recharge discount and the coupons they can claim, fetched by
 * NetHandler.getPromotion and drawn in a ListView whose first row sums up the recharge discount
 * and whose other rows are coupons. The fetch starts from onCreateView through initView, after the
 * adapter is attached. Only a success that has something to show stores the response in dataBean,
 * and the adapter reads that field for its count and rows. Tapping a coupon's button runs
 * getCoupon, and a status of "1" flags the coupon in preferences, redraws the list, posts a
 * PropertyChangeEvent and asks for account balances.
 */
package com.sdk.tysdk.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sdk.tysdk.TYEvent.TYEvent;
import com.sdk.tysdk.bean.DiscountInformationBean;
import com.sdk.tysdk.bean.OnetError;
import com.sdk.tysdk.db.shareprefreneces.PreferencesUtils;
import com.sdk.tysdk.event.PropertyChangeEvent;
import com.sdk.tysdk.handle.NetHandler;
import com.sdk.tysdk.interfaces.NewNetCallBack;
import com.sdk.tysdk.interfaces.OnFragJumpListener;
import com.sdk.tysdk.ui.TYAppService;
import com.sdk.tysdk.utils.JsonUtil;
import com.sdk.tysdk.utils.Ry;

/**
 *
 * 充币時的優惠卷
 */
@SuppressLint("ValidFragment")
public class RechargeDiscountFra extends NewBaseF {


    /**
     * Row view types for the adapter: FIRST_TYPE is only position 0, the discount summary, and
     * DEFAULT_TYPE is every coupon row after it.
     */
    private static final int FIRST_TYPE = 0;
    private static final int DEFAULT_TYPE = 1;
    private ListView listView;
    private MyAdapter myAdapter;
    private LinearLayout tysdkn_ll_nothing;
    private ProgressBar tysdkn_progressbar;
    /**
     * Latest promotion response, set only by a success that has something to show, so it stays
     * null until then and the adapter reports zero rows.
     */
    private DiscountInformationBean dataBean;

    public static final String TAG = RechargeDiscountFra.class.getSimpleName();


    /**
     * The listener goes to NewBaseF; this constructor with an argument is why the class carries
     * the ValidFragment lint suppression.
     */
    public RechargeDiscountFra(OnFragJumpListener onFragJumpListener) {
        super(onFragJumpListener);
    }

    /**
     * Attaches an empty Bundle as the arguments, so the fragment carries no saved parameters of
     * its own.
     */
    public static RechargeDiscountFra newInstance(OnFragJumpListener jumpListener) {
        Bundle args = new Bundle();
        RechargeDiscountFra fragment = new RechargeDiscountFra(jumpListener);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    void onScreenOrientationChange(boolean isLand) {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(Ry.layout.tysdkn_fragment_discount, null, false);
        initView(view);
        return view;
    }

    /**
     * The adapter is set before loadData runs, so the notifyDataSetChanged call in the network
     * callback reaches an adapter already bound to the list.
     */
    private void initView(View view) {
        listView = (ListView) view.findViewById(Ry.id.tysdkn_lv_discount);
        tysdkn_progressbar = (ProgressBar) view.findViewById(Ry.id.tysdkn_progressbar);
        tysdkn_ll_nothing = (LinearLayout) view.findViewById(Ry.id.tysdkn_ll_nothing);
        myAdapter = new MyAdapter();
        listView.setAdapter(myAdapter);
        loadData();
    }

    private void loadData() {

        // Loading state: the list is made INVISIBLE rather than GONE, so it keeps its space while
        // the progress bar shows.
        tysdkn_progressbar.setVisibility(View.VISIBLE);
        listView.setVisibility(View.INVISIBLE);
        tysdkn_ll_nothing.setVisibility(View.GONE);

        NetHandler.getPromotion(TYAppService.token, TYAppService.appid, new NewNetCallBack<DiscountInformationBean>() {
            @Override
            public void onSuccess(DiscountInformationBean discountInformationBean) {

                // Since && binds tighter than ||, the list is shown if there is any coupon, or
                // first_mem_rate lies strictly between 0 and 10, or mem_rate does. With no
                // coupons, first_mem_rate 10 and mem_rate 8.5, the list shows. With no coupons and
                // both rates 0, only the empty view appears, and dataBean keeps its earlier value,
                // null on the first load.
                tysdkn_progressbar.setVisibility(View.GONE);
                //显示数据使用
                if (discountInformationBean.getCoupon().size() > 0 || discountInformationBean.getDiscount().getFirst_mem_rate() < 10 && discountInformationBean.getDiscount().getFirst_mem_rate() > 0 || discountInformationBean.getDiscount().getMem_rate() < 10 && discountInformationBean.getDiscount().getMem_rate() > 0) {
                    tysdkn_ll_nothing.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                    dataBean = discountInformationBean;
                    myAdapter.notifyDataSetChanged();
                } else {
                    tysdkn_ll_nothing.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onFail(OnetError error) {
                // On failure the server message is shown and the empty view replaces the spinner,
                // while the list stays invisible.
                show(error.getMsg());
                tysdkn_ll_nothing.setVisibility(View.VISIBLE);
                tysdkn_progressbar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 獲取所有餘額
     */
    private void getAllMoneyInfo() {
        // Called with a null callback, so nothing in this class reads the balance result.
        NetHandler.getpayaccount(null);
    }

    /**
     * 领取兑换券
     *
     * @param couponBean 兑换券内容
     */

    private void getCoupon(final DiscountInformationBean.CouponBean couponBean) {

        // Claims one coupon by id for the current token and app id; on success the row's button
        // state is recomputed from the local flag set below.
        NetHandler.getCoupon(couponBean.getId(), TYAppService.token, TYAppService.appid, new NewNetCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                // Only a status field equal to "1" counts as claimed; any other status leaves the
                // list unchanged and shows no message.
                if (JsonUtil.getFieldValue(s, "status").equals("1")) {
                    show("领取成功!");
                    // Key is the coupon id, "&" and the member id, for example coupon 42 and
                    // member 7 give "42&7". getView reads the same key to show the claimed state
                    // before fresh server data arrives.
                    PreferencesUtils.putBoolean(getActivity(), true, couponBean.getId() + "&" + TYAppService.mem_id);
                    myAdapter.notifyDataSetChanged();

                    // Tells other subscribers on the TYEvent bus that account properties changed
                    // after the claim.
                    TYEvent.getDefault().post(new PropertyChangeEvent());

                    getAllMoneyInfo();
                }
            }
            @Override
            public void onFail(OnetError error) {
                show(error.getMsg());
            }
        });

    }

    class MyAdapter extends BaseAdapter {
        @Override
        public int getItemViewType(int position) {
            return position == 0 ? FIRST_TYPE : DEFAULT_TYPE;
        }

        @Override
        public int getCount() {
            // One extra row for the discount summary, for example 3 coupons give 4 rows. The
            // summary row exists even when the coupon list is empty.
            return dataBean == null ? 0 : dataBean.getCoupon().size() + 1;
        }

        @Override
        public boolean isEnabled(int position) {
            // No row is selectable as a list item; taps are handled only by each coupon's button
            // listener.
            return false;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int type = getItemViewType(position);
            View view = null;
            ViewHolder viewHolder = null;
            // rows are always inflated anew; convertView is not reused
            if (view == null) {

                switch (type) {
                    case DEFAULT_TYPE:
                        viewHolder = new ViewHolder();
                        // Coupon rows keep their child views in a ViewHolder set as the view tag;
                        // the summary row below looks its children up directly.
                        view = View.inflate(getActivity(), Ry.layout.tysdkn_item_get_discount_coupon, null);
                        viewHolder.tysdkn_rl_discount_bg = (RelativeLayout) view.findViewById(Ry.id.tysdkn_rl_discount_bg);
                        viewHolder.tysdkn_tv_discount_desc = (TextView) view.findViewById(Ry.id.tysdkn_tv_discount_desc);
                        viewHolder.tysdkn_tv_discount_name = (TextView) view.findViewById(Ry.id.tysdkn_tv_discount_name);
                        viewHolder.tysdkn_tv_obtain = (TextView) view.findViewById(Ry.id.tysdkn_tv_obtain);
                        viewHolder.tysdkn_tv_discount_value = (TextView) view.findViewById(Ry.id.tysdkn_tv_discount_value);
                        viewHolder.tysdkn_tv_value_left = (TextView) view.findViewById(Ry.id.tysdkn_tv_value_left);
                        viewHolder.tysdkn_tv_value_right = (TextView) view.findViewById(Ry.id.tysdkn_tv_value_right);
                        viewHolder.tysdkn_tv_discount_condition = (TextView) view.findViewById(Ry.id.tysdkn_tv_discount_condition);
                        viewHolder.tysdkn_tv_get_condition = (TextView) view.findViewById(Ry.id.tysdkn_tv_get_condition);
                        view.setTag(viewHolder);
                        break;

                    case FIRST_TYPE:
                        view = View.inflate(getActivity(), Ry.layout.tysdkn_item_cz_discount, null);
                        break;
                    default:
                        break;
                }


            } else {
                switch (type) {

                    case DEFAULT_TYPE:
                        viewHolder = (ViewHolder) view.getTag();
                        break;

                    case FIRST_TYPE:
                        break;
                    default:
                        break;
                }
            }


            switch (type) {

                case FIRST_TYPE:
                    //充值打折
                    TextView tysdkn_tv_cz_discount_name = (TextView) view.findViewById(Ry.id.tysdkn_tv_cz_discount_name);
                    TextView tysdkn_tv_cz_discount_desc = (TextView) view.findViewById(Ry.id.tysdkn_tv_cz_discount_desc);
                    TextView tysdkn_tv_cz_discount_num = (TextView) view.findViewById(Ry.id.tysdkn_tv_cz_discount_num);
                    LinearLayout tysdkn_ll_discount_item = (LinearLayout) view.findViewById(Ry.id.tysdkn_ll_discount_item);


                    // Boxed Double values that are unboxed in the comparisons below, and whose
                    // text form carries a decimal, for example 8.0 shows as "8.0折".
                    Double first_mem_rate = dataBean.getDiscount().getFirst_mem_rate();
                    Double mem_rate = dataBean.getDiscount().getMem_rate();

                    // The scene value picks the label: 2 uses mem_rate as the renewal discount, 1
                    // uses first_mem_rate as the first-recharge discount, and 0 uses
                    // first_mem_rate as a general recharge discount without checking its range.
                    // For example, scene 2 with mem_rate 8.5 shows "8.5折" under "续充折扣". Since
                    // scene holds one value, at most one of these blocks applies.
                    if (mem_rate > 0 && mem_rate < 10 && dataBean.getDiscount().getScene() == 2) {
                        tysdkn_tv_cz_discount_num.setText(mem_rate + "折");
                        tysdkn_tv_cz_discount_desc.setText("直接在游戏内充值,享受" + mem_rate + "折优惠");
                        tysdkn_tv_cz_discount_name.setText("续充折扣");
                    }

                    if (first_mem_rate > 0 && first_mem_rate < 10 && dataBean.getDiscount().getScene() == 1) {
                        tysdkn_tv_cz_discount_num.setText(first_mem_rate + "折");
                        tysdkn_tv_cz_discount_desc.setText("直接在游戏内充值,享受" + first_mem_rate + "折优惠");
                        tysdkn_tv_cz_discount_name.setText("首充折扣");
                    }

                    if (dataBean.getDiscount().getScene() == 0) {
                        tysdkn_tv_cz_discount_num.setText(first_mem_rate + "折");
                        tysdkn_tv_cz_discount_desc.setText("直接在游戏内充值,享受" + first_mem_rate + "折优惠");
                        tysdkn_tv_cz_discount_name.setText("充值折扣");
                    }

                    // Hides the summary item when neither rate is strictly between 0 and 10, for
                    // example both 10.0, even if scene 0 filled in the texts above. No reset to
                    // visible is needed because this row is freshly inflated.
                    if ((mem_rate <= 0 || mem_rate >= 10) && (first_mem_rate <= 0 || first_mem_rate >= 10)) {
                        tysdkn_ll_discount_item.setVisibility(View.GONE);
                    }
                    break;

                case DEFAULT_TYPE:
                    //可以领取的优惠卷
                    final DiscountInformationBean.CouponBean couponBean = dataBean.getCoupon().get(position - 1);
                    // Both unit labels start hidden and each coupon type below reveals at most one
                    // of them.
                    viewHolder.tysdkn_tv_value_left.setVisibility(View.INVISIBLE);
                    viewHolder.tysdkn_tv_value_right.setVisibility(View.INVISIBLE);

                    // Coupon type sets the background, the visible unit label and the category
                    // text. Types 2 and 3 render the same, and a type outside 1 to 6 keeps the
                    // layout's defaults with no value text set.
                    switch (couponBean.getType()) {

                        case 1:
                            viewHolder.tysdkn_rl_discount_bg.setBackgroundResource(Ry.drawable.tysdkn_yellow_discount_bg);
                            viewHolder.tysdkn_tv_value_left.setVisibility(View.VISIBLE);
                            viewHolder.tysdkn_tv_discount_value.setText(couponBean.getValue());
                            viewHolder.tysdkn_tv_discount_condition.setText("游戏首充券");
                            break;
                        case 2:
                            viewHolder.tysdkn_rl_discount_bg.setBackgroundResource(Ry.drawable.tysdkn_blue_discount_bg);
                            viewHolder.tysdkn_tv_value_left.setVisibility(View.VISIBLE);
                            viewHolder.tysdkn_tv_discount_value.setText(couponBean.getValue());
                            viewHolder.tysdkn_tv_discount_condition.setText("交易补贴券");
                            break;
                        case 3:
                            viewHolder.tysdkn_rl_discount_bg.setBackgroundResource(Ry.drawable.tysdkn_blue_discount_bg);
                            viewHolder.tysdkn_tv_value_left.setVisibility(View.VISIBLE);
                            viewHolder.tysdkn_tv_discount_value.setText(couponBean.getValue());
                            viewHolder.tysdkn_tv_discount_condition.setText("交易补贴券");
                            break;
                        case 4:
                            viewHolder.tysdkn_rl_discount_bg.setBackgroundResource(Ry.drawable.tysdkn_green_discount_bg);
                            viewHolder.tysdkn_tv_value_right.setVisibility(View.VISIBLE);
                            viewHolder.tysdkn_tv_value_right.setText("倍");
                            // Passes the value through Integer.valueOf before turning it back into
                            // text, and pairs it with the "倍" label on the right.
                            viewHolder.tysdkn_tv_discount_value.setText(Integer.valueOf(couponBean.getValue()) + "");
                            viewHolder.tysdkn_tv_discount_condition.setText("充值积分券");
                            break;
                        case 5:
                            viewHolder.tysdkn_rl_discount_bg.setBackgroundResource(Ry.drawable.tysdkn_blue_discount_bg);
                            viewHolder.tysdkn_tv_value_left.setVisibility(View.VISIBLE);

                            viewHolder.tysdkn_tv_discount_value.setText(couponBean.getValue());
                            viewHolder.tysdkn_tv_discount_condition.setText("宇币抵扣券");
                            break;
                        case 6:
                            viewHolder.tysdkn_rl_discount_bg.setBackgroundResource(Ry.drawable.tysdkn_blue_discount_bg);
                            viewHolder.tysdkn_tv_value_left.setVisibility(View.VISIBLE);

                            viewHolder.tysdkn_tv_discount_value.setText(couponBean.getValue());
                            viewHolder.tysdkn_tv_discount_condition.setText("充值抵扣券");
                            break;
                    }
                    // A value of 1 shows the claim condition note; any other value hides it.
                    if (couponBean.getOfficial_user_only() == 1) {
                        viewHolder.tysdkn_tv_get_condition.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.tysdkn_tv_get_condition.setVisibility(View.GONE);
                    }
                    viewHolder.tysdkn_tv_discount_name.setText(couponBean.getTitle());
                    viewHolder.tysdkn_tv_discount_desc.setText(couponBean.getContent());

                    // Three checks run in order and later ones win. Not_get 1 with remain above 0
                    // gives the claim button. Remain at or below 0 gives "已领完". Not_get other than
                    // 1, or the local preference flag, gives "已领取". For example, not_get 1, remain
                    // 0 and the flag set ends as "已领取", and not_get 0 with remain 5 is also "已领取".
                    // Every combination reaches one of these labels.
                    if (couponBean.getNot_get() == 1 && couponBean.getRemain() > 0) {
                        viewHolder.tysdkn_tv_obtain.setText("领取");
                        viewHolder.tysdkn_tv_obtain.setEnabled(true);
                        viewHolder.tysdkn_tv_obtain.setBackgroundResource(Ry.drawable.tysdkn_button_yuanjiao_selector);
                    }
                    if (couponBean.getRemain() <= 0) {
                        viewHolder.tysdkn_tv_obtain.setText("已领完");
                        viewHolder.tysdkn_tv_obtain.setEnabled(false);
                        viewHolder.tysdkn_tv_obtain.setBackgroundResource(Ry.drawable.tysdkn_button_yuanjiao_2);
                    }

                    if (couponBean.getNot_get() != 1||PreferencesUtils.getBoolean(getActivity(),couponBean.getId()+"&"+ TYAppService.mem_id)) {
                        viewHolder.tysdkn_tv_obtain.setText("已领取");
                        viewHolder.tysdkn_tv_obtain.setEnabled(false);
                        viewHolder.tysdkn_tv_obtain.setBackgroundResource(Ry.drawable.tysdkn_button_yuanjiao_2);
                    }

                    // The listener is attached in every state, but a disabled TextView does not
                    // deliver clicks, so only the enabled claim button reaches getCoupon.
                    viewHolder.tysdkn_tv_obtain.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getCoupon(couponBean);
                        }
                    });

                    break;
            }


            return view;
        }

        /**
         * Holds the coupon row's child views so getView binds them without looking each one up
         * again; it is used only for DEFAULT_TYPE rows.
         */
        class ViewHolder {
            RelativeLayout tysdkn_rl_discount_bg;
            TextView tysdkn_tv_discount_name;
            TextView tysdkn_tv_discount_desc;
            TextView tysdkn_tv_obtain;
            TextView tysdkn_tv_discount_value;
            TextView tysdkn_tv_value_left;
            TextView tysdkn_tv_value_right;
            TextView tysdkn_tv_discount_condition;
            TextView tysdkn_tv_get_condition;

        }
    }
}
