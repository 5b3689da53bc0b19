/*
 * Shows a paged list of trade listings loaded from the network, sorted by one of three tab types,
 * with pull-to-refresh and load-more. initView wires the views and calls select(NEW), which resets
 * the state and goes through onRefresh and refreshData to initData, where NetHandler.getRolrTrade
 * fetches one page. The callback replaces or appends to the shared list that AccountListAdapter
 * reads, depending on CURRENT_MODE. isRequst is set while a request is in flight and blocks tab
 * changes, refreshes and load-more until the callback clears it. Tapping the open-app text or a
 * row builds a StartAppJson and hands its JSON to AppUtils.newOpenApp.
 */
package com.sdk.tysdk.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sdk.tysdk.bean.OnetError;
import com.sdk.tysdk.bean.StartAppJson;
import com.sdk.tysdk.bean.TradeShouyeBean;
import com.sdk.tysdk.handle.NetHandler;
import com.sdk.tysdk.interfaces.NewNetCallBack;
import com.sdk.tysdk.interfaces.OnFragJumpListener;
import com.sdk.tysdk.ui.TYAppService;
import com.sdk.tysdk.ui.view.PullToRefreshLayout;
import com.sdk.tysdk.ui.view.PullableListView;
import com.sdk.tysdk.utils.AppUtils;
import com.sdk.tysdk.utils.HttpUtils;
import com.sdk.tysdk.utils.JsonUtil;
import com.sdk.tysdk.utils.Ry;

import java.util.ArrayList;
import java.util.List;

/**
 * Lint flags fragments with a non-default constructor; here the listener is passed through the
 * constructor, so the warning is suppressed.
 */
@SuppressLint("ValidFragment")
public class AccountTradeFra extends NewBaseF implements PullToRefreshLayout.OnRefreshListener {
    public static final String TAG = AccountTradeFra.class.getSimpleName();

    /**
     * These strings are both the type parameter sent with each request and the switch keys in
     * select.
     */
    public static final String NEW = "new";
    public static final String LOW = "low";
    public static final String HIGH = "high";
    private PullableListView tysdkn_list_account_trade;
    private ProgressBar tysdkn_progressbar;
    private TextView tysdkn_tv_type_new;
    private TextView tysdkn_tv_type_low;
    private TextView tysdkn_tv_type_high;
    private TextView tysdkn_tv_open_app;
    private LinearLayout mNotdata;
    /**
     * Starts as "" in initView so the first select(NEW) passes the equality check; it must be set
     * before select runs, since select calls mType.equals.
     */
    private String mType;
    /**
     * Zero-based page index sent to the server: refresh sets it to 0, loadMore increments it, and
     * a failed load-more decrements it again.
     */
    int page = 0;
    /**
     * Page size, sent as the string "20".
     */
    private int length = 20;
    /**
     * Shared between the network callback, which fills it, and the adapter, which reads counts and
     * rows from it.
     */
    List<TradeShouyeBean.Roledeallist> list = new ArrayList<TradeShouyeBean.Roledeallist>();
    private AccountListAdapter accountListAdapter;
    private boolean isNomore;
    private PullToRefreshLayout pullToRefreshLayout;
    /**
     * True from the start of initData until either callback runs.
     */
    private boolean isRequst;
    /**
     * Read in onSuccess to choose between appending a page and replacing the whole list.
     */
    private RequestMode CURRENT_MODE;
    /**
     * Chooses which finish method the callback calls on the pull layout: refreshFinish when true,
     * loadmoreFinish otherwise.
     */
    private boolean isRefresh = false;
    private boolean isLoadMore = false;


    public AccountTradeFra(OnFragJumpListener listener) {
        super(listener);
    }

    /**
     * Attaches an empty Bundle; the listener goes through the constructor only.
     */
    public static AccountTradeFra newInstance(OnFragJumpListener listener) {
        Bundle args = new Bundle();
        AccountTradeFra fragment = new AccountTradeFra(listener);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    void onScreenOrientationChange(boolean isLand) {

    }

    /**
     * 初始化Fra
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's XML layout params are not applied against a
        // container.
        View view = inflater.inflate(Ry.layout.tysdkn_account_trade_fra, null, false);
        initView(view);
        return view;
    }

    private void initView(View rootview) {
        tysdkn_list_account_trade = (PullableListView) rootview.findViewById(Ry.id.tysdkn_list_account_trade);
        mNotdata = (LinearLayout) rootview.findViewById(Ry.id.tysdkn_ll_nothing);
        tysdkn_progressbar = (ProgressBar) rootview.findViewById(Ry.id.tysdkn_progressbar);
        tysdkn_tv_type_new = (TextView) rootview.findViewById(Ry.id.tysdkn_tv_type_new);
        tysdkn_tv_open_app = (TextView) rootview.findViewById(Ry.id.tysdkn_tv_open_app);
        pullToRefreshLayout = (PullToRefreshLayout) rootview.findViewById(Ry.id.tysdkn_refresh_view);
        tysdkn_tv_type_new.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select(NEW);
            }
        });
        tysdkn_tv_type_low = (TextView) rootview.findViewById(Ry.id.tysdkn_tv_type_low);
        tysdkn_tv_type_low.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select(LOW);
            }
        });
        tysdkn_tv_type_high = (TextView) rootview.findViewById(Ry.id.tysdkn_tv_type_high);
        tysdkn_tv_type_high.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select(HIGH);
            }
        });
        tysdkn_tv_open_app.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StartAppJson startAppJson = new StartAppJson();
                startAppJson.setActivity("TradeFabuACT");
                String json = JsonUtil.parseBeanToJson(startAppJson);
                AppUtils.newOpenApp(getActivity(), json);
            }
        });
        accountListAdapter = new AccountListAdapter();
        tysdkn_list_account_trade.setAdapter(accountListAdapter);
        pullToRefreshLayout.setOnRefreshListener(this);
        // Reset to "" so the select(NEW) below is not ignored as a repeat of the current type.
        mType = "";
        select(NEW);
    }

    /**
     * Shows a toast and returns while a request runs, ignores a tap on the tab already active, and
     * otherwise highlights the tab, resets page and list, and starts a refresh.
     */
    private void select(String type) {
        if (isRequst) {
            show("亲不要点太快了。");
            return;
        }
        if (mType.equals(type)) {
            return;
        }
        mType = type;

        // Gray all three tabs first, then turn only the chosen one white.
        tysdkn_tv_type_new.setTextColor(Color.parseColor("#999999"));
        tysdkn_tv_type_low.setTextColor(Color.parseColor("#999999"));
        tysdkn_tv_type_high.setTextColor(Color.parseColor("#999999"));
        switch (type) {
            case NEW:
                tysdkn_tv_type_new.setTextColor(Color.WHITE);
                break;
            case LOW:
                tysdkn_tv_type_low.setTextColor(Color.WHITE);
                break;
            case HIGH:
                tysdkn_tv_type_high.setTextColor(Color.WHITE);
                break;
        }
        page = 0;
        if (list!=null) list.clear();
        CURRENT_MODE = RequestMode.refresh;
        // The null argument is not used; refreshData reads the pullToRefreshLayout field instead.
        onRefresh(null);
    }


    enum RequestMode {
        LoadMore, refresh
    }

    /**
     * Sets isRefresh so the callback finishes the pull layout's refresh state, and restarts from
     * page 0.
     */
    private void refreshData() {
        tysdkn_progressbar.setVisibility(View.VISIBLE);
        CURRENT_MODE = RequestMode.refresh;
        isRequst = true;
        isRefresh = true;
        page = 0;
        initData(page, pullToRefreshLayout);
    }

    /**
     * 初始化数据
     */
    private void initData(final int page, final PullToRefreshLayout pullToRefreshLayout) {
        // The page parameter shadows the field; inside the callback, page is this argument and
        // AccountTradeFra.this.page is the field.
        isRequst = true;
        mNotdata.setVisibility(View.GONE);
        // 联网请求数据
        NetHandler.getRolrTrade(TYAppService.token, mType, length + "", page + "", TYAppService.appid,"1", new NewNetCallBack<TradeShouyeBean>() {

            @Override
            public void onSuccess(TradeShouyeBean tradeShouyeBean) {
                tysdkn_progressbar.setVisibility(View.GONE);
                isRequst = false;
                // Exactly one finish call is made per response, picked by isRefresh, so the
                // layout's header or footer stops spinning.
                if (isRefresh) {
                    isRefresh = false;
                    pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                } else {
                    isLoadMore = false;
                    pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                }
                List<TradeShouyeBean.Roledeallist> roledeallist = tradeShouyeBean.getRoledeallist();
                if (roledeallist != null && roledeallist.size() > 0) {
                    // LoadMore appends the new page after the rows already shown; refresh clears
                    // first so the list holds only page 0.
                    if (CURRENT_MODE == RequestMode.LoadMore) {
                        list.addAll(roledeallist);
                        accountListAdapter.notifyDataSetChanged();
                        isNomore = false;
                    } else {
                        list.clear();
                        list.addAll(roledeallist);
                        accountListAdapter.notifyDataSetChanged();
                    }
                } else {
                    // Both halves reduce to list.size() == 0, so page plays no part: an empty
                    // response with an empty list shows the no-data view, while an empty response
                    // after 40 loaded rows shows a "no more data" toast and sets isNomore.
                    if ((page == 0 && list.size() == 0) || (page != 0 && list.size() == 0)) {
                        if (mNotdata != null)
                            mNotdata.setVisibility(View.VISIBLE);
                    } else {
                        show("没有更多数据");
                        isNomore = true;
                    }
                }
            }

            @Override
            public void onFail(OnetError error) {
                tysdkn_progressbar.setVisibility(View.GONE);
                isRequst = false;
                if (isRefresh) {
                    isRefresh = false;
                    // Finishes with code 1 rather than PullToRefreshLayout.SUCCEED.
                    pullToRefreshLayout.refreshFinish(1);
                } else {
                    isLoadMore = false;
                    // Rolls the field back so the next load-more asks for the same page again; for
                    // example, page goes 1 to 2, the request fails, and it returns to 1.
                    AccountTradeFra.this.page--;
                    pullToRefreshLayout.loadmoreFinish(1);
                }
                show(error.toString());
                // Shown on every failure, whatever the list currently holds.
                mNotdata.setVisibility(View.VISIBLE);

            }
        });
    }
    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {

        if(!isRequst){
            refreshData();
        }
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        if(!isRequst){
            loadMore();
        }
    }

    /**
     * page is incremented before the request, so initData receives the next page number.
     */
    private void loadMore() {
        CURRENT_MODE = RequestMode.LoadMore;
        isLoadMore = true;
        page++;
        initData(page, pullToRefreshLayout);
    }

    /**
     * 寄售适配器
     */
    private class AccountListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The count follows the shared list directly, so rows appear only after
            // notifyDataSetChanged is called from the callback.
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public boolean isEnabled(int position) {
            // Rows themselves are not clickable; taps are handled by the inner RelativeLayout's
            // listener.
            return false;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // rootview starts as null and convertView is not read, so the else branch runs on
            // every call and a new row view is inflated each time.
            View rootview = null;
            ViewHolder vh;
            if (rootview != null) {// 如果不为空，则直接复用
                vh = (ViewHolder) rootview.getTag();
            } else {
                rootview = View.inflate(getActivity(), Ry.layout.tysdkn_account_trade_item, null);
                vh = new ViewHolder();
                vh.tysdkn_iv_trade_icon = ((ImageView) rootview.findViewById(Ry.id.tysdkn_iv_trade_icon));
                vh.tysdkn_rl_trade = ((RelativeLayout) rootview.findViewById(Ry.id.tysdkn_rl_trade));
                vh.tysdkn_tv_price = ((TextView) rootview.findViewById(Ry.id.tysdkn_tv_price));
                vh.tysdkn_tv_trade_desc = ((TextView) rootview.findViewById(Ry.id.tysdkn_tv_trade_desc));
                vh.tysdkn_tv_trade_title = ((TextView) rootview.findViewById(Ry.id.tysdkn_tv_trade_title));
                rootview.setTag(vh);
            }
            TradeShouyeBean.Roledeallist roledeallist = list.get(position);

            if (roledeallist != null) {
                // The image view is tagged with the URL and given a placeholder; because the tag
                // was just set, the equality check passes whenever the URL is non-null.
                vh.tysdkn_iv_trade_icon.setTag(roledeallist.getImage());
                vh.tysdkn_iv_trade_icon.setImageResource(Ry.drawable.tysdkn_refreshing);
                if (roledeallist.getImage() != null && vh.tysdkn_iv_trade_icon.getTag().equals(roledeallist.getImage()))
                    HttpUtils.onNetAcition(vh.tysdkn_iv_trade_icon, roledeallist.getImage(),6);
                vh.tysdkn_tv_trade_title.setText(roledeallist.getTitle());
                vh.tysdkn_tv_trade_desc.setText(roledeallist.getContent());
                // The buyer price is shown with a yuan sign in front, as text.
                vh.tysdkn_tv_price.setText("￥" + roledeallist.getBuyer_price());
                vh.tysdkn_rl_trade.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StartAppJson startAppJson = new StartAppJson();
                        startAppJson.setActivity("TradeGameIdDetailAct");
                        // The order id is read from list at tap time, so it is whatever row sits
                        // at this position when the user taps.
                        startAppJson.setValue1(list.get(position).getOrder_id());

                        String json = JsonUtil.parseBeanToJson(startAppJson);
                        AppUtils.newOpenApp(getActivity(), json);
                    }
                });
            }
            return rootview;
        }

        /**
         * Holds the five row views found once per inflation and stored as the row's tag.
         */
        class ViewHolder {
            ImageView tysdkn_iv_trade_icon;
            TextView tysdkn_tv_trade_title;
            TextView tysdkn_tv_trade_desc;
            TextView tysdkn_tv_price;
            RelativeLayout tysdkn_rl_trade;
        }

    }
}
