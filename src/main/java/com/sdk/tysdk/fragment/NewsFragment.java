/*
 * Shows the player's message list. On view creation it inflates the layout, binds NewsAdapter to
 * the ListView and requests the list from NetHandler, showing a progress bar until the callback
 * arrives. The response replaces the datalistBeans field, which the adapter reads directly, so a
 * change notification must follow each replacement. Tapping a row opens NewsInfoFragment, marks
 * the message read both on the server and in local preferences, clears the global unread flag,
 * posts a ReadMessageEvent and redraws the list so its red dot disappears.
 */
package com.sdk.tysdk.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sdk.tysdk.TYEvent.TYEvent;
import com.sdk.tysdk.bean.NewsListBean;
import com.sdk.tysdk.bean.OnetError;
import com.sdk.tysdk.db.shareprefreneces.PreferencesUtils;
import com.sdk.tysdk.event.ReadMessageEvent;
import com.sdk.tysdk.handle.NetHandler;
import com.sdk.tysdk.interfaces.NewNetCallBack;
import com.sdk.tysdk.interfaces.OnFragJumpListener;
import com.sdk.tysdk.ui.TYAppService;
import com.sdk.tysdk.utils.Ry;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class NewsFragment extends NewBaseF {

    public static final String TAG = NewsFragment.class.getSimpleName();
    private ListView lv_news;
    private NewsAdapter newsAdapter;
    /**
     * Backs NewsAdapter. It is replaced wholesale by the server's list, which may be null, so
     * every reader must allow for null.
     */
    private List<NewsListBean.DatalistBean> datalistBeans = new ArrayList<>();
    private LinearLayout tysdkn_ll_nothing_news;
    private ProgressBar tysdkn_pb_news;


    /**
     * The listener is handed to NewBaseF, and row clicks later pass it on to NewsInfoFragment.
     */
    public NewsFragment(OnFragJumpListener onFragJumpListener) {
        super(onFragJumpListener);
    }

    public static NewsFragment newInstance(OnFragJumpListener onFragJumpListener) {
        Bundle args = new Bundle();
        NewsFragment fragment = new NewsFragment(onFragJumpListener);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated without a parent, so the layout's root parameters are not applied
        // against the container.
        View view = inflater.inflate(Ry.layout.tysdkn_fragment_news, null);
        intView(view);
        return view;
    }

    /**
     * Runs on every onCreateView, so recreating the view fetches the list again.
     */
    private void intView(View rootView) {
        lv_news = (ListView) rootView.findViewById(Ry.id.tysdkn_lv_news);
        tysdkn_ll_nothing_news = (LinearLayout) rootView.findViewById(Ry.id.tysdkn_ll_nothing);
        tysdkn_pb_news = (ProgressBar) rootView.findViewById(Ry.id.tysdkn_progressbar);
        newsAdapter = new NewsAdapter();
        lv_news.setAdapter(newsAdapter);
        initData();
    }

    /**
     * 点击设为已读
     * @param datalistBean
     */
    private void readNews(NewsListBean.DatalistBean datalistBean){
        // Reports the read state to the server, then stores a local flag so the red dot stays
        // hidden without waiting for a new list. The key joins the message id and member id, so a
        // message with id 7 for member 12 is stored under "7&12", and each logged-in member keeps
        // separate read flags.
        NetHandler.newsSetting(TYAppService.token,"read",datalistBean.getM_id());
        //把每个消息id保存起来
        PreferencesUtils.putBoolean(getActivity(),"news_read",datalistBean.getM_id()+"&"+TYAppService.mem_id,true);
    }

    private void initData() {
        tysdkn_pb_news.setVisibility(View.VISIBLE);
        // The token comes from the shared TYAppService state, so the fragment relies on a session
        // already being set up there.
        NetHandler.getNewsList(TYAppService.token, 3, 1, new NewNetCallBack<NewsListBean>() {
            @Override
            public void onSuccess(NewsListBean newsList) {
                tysdkn_pb_news.setVisibility(View.GONE);
                if (newsList != null) {
                    // A list with no entries and a null list both show the empty layout. The null
                    // case is why getCount checks for null.
                    datalistBeans = newsList.getDatalist();
                    if (datalistBeans != null && datalistBeans.size() > 0) {
                        newsAdapter.notifyDataSetChanged();
                        tysdkn_ll_nothing_news.setVisibility(View.GONE);
                    } else {
                        tysdkn_ll_nothing_news.setVisibility(View.VISIBLE);
                    }
                }
            }
            @Override
            public void onFail(OnetError error) {
                // On failure the empty layout replaces the list and the error text is shown to the
                // user.
                tysdkn_pb_news.setVisibility(View.GONE);
                tysdkn_ll_nothing_news.setVisibility(View.VISIBLE);
                show(error.getMsg());
            }
        });
    }

    @Override
    void onScreenOrientationChange(boolean isLand) {
    }

    class NewsAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Returns 0 while the request is pending or after a null datalist, so getView is never
            // asked for a row.
            return datalistBeans == null ? 0 : datalistBeans.size();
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
        public boolean isEnabled(int position) {
            // Disables ListView's own item clicks. Each row instead handles taps through the
            // listener set on its tysdkn_rl_news layout in getView.
            return false;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // Recycled rows are reused. Because of this, every field below is set again for each
            // position, including the badge and the red dot visibility, so nothing left over from
            // an earlier message shows through.
            if(view == null){
                view = View.inflate(getActivity(), Ry.layout.tysdkn_item_news,null);
            }
            TextView tysdkn_tv_system_icon = (TextView) view.findViewById(Ry.id.tysdkn_tv_system_icon);
            TextView tysdkn_tv_item_news_title = (TextView) view.findViewById(Ry.id.tysdkn_tv_item_news_title);
            TextView tysdkn_tv_item_news_date = (TextView) view.findViewById(Ry.id.tysdkn_tv_item_news_date);
            ImageView tysdkn_iv_news_red = (ImageView) view.findViewById(Ry.id.tysdkn_iv_news_red);
            RelativeLayout tysdkn_rl_news = (RelativeLayout) view.findViewById(Ry.id.tysdkn_rl_news);
            final NewsListBean.DatalistBean datalistBean = datalistBeans.get(position);
            // Type 1 gets the "活动" badge on the tysdkn_bg_yuanjiao_4 background. Every other type
            // value falls back to the "系统" badge.
            if(datalistBean.getM_type() == 1){
                tysdkn_tv_system_icon.setText("活动");
                tysdkn_tv_system_icon.setBackgroundResource(Ry.drawable.tysdkn_bg_yuanjiao_4);
            }else{
                tysdkn_tv_system_icon.setText("系统");
                tysdkn_tv_system_icon.setBackgroundResource(Ry.drawable.tysdkn_bg_yuanjiao_3);
            }

            tysdkn_rl_news.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The navigation starts before the message is marked read. The closure holds
                    // the item for this position, so a recycled row always opens the message it
                    // currently shows.
                    NewsFragment.this.onJump(NewsInfoFragment.newInstance(datalistBean,onFragJumpListener),NewsInfoFragment.TAG,null);
                    readNews(datalistBean);
                    if (TYAppService.hasnewnotice) {
                        TYAppService.hasnewnotice = false;
                    }
                    // Other components listening on TYEvent can update their own unread indicators
                    // once a message has been opened.
                    TYEvent.getDefault().post(new ReadMessageEvent());
                    // Redraws the list so getView reads the newly stored preference and hides the
                    // red dot on the tapped row.
                    newsAdapter.notifyDataSetChanged();
                }
            });

            //判断该条消息是否已经读了
            if(datalistBean.getMode() == 1 ||  PreferencesUtils.getBoolean(getActivity(),"news_read",datalistBean.getM_id()+"&"+TYAppService.mem_id)){
                // A message counts as read if its mode is 1 or the member-specific preference flag
                // written by readNews is set. Otherwise the red dot is shown.
                tysdkn_iv_news_red.setVisibility(View.INVISIBLE);
            }else {
                tysdkn_iv_news_red.setVisibility(View.VISIBLE);
            }

            tysdkn_tv_item_news_title.setText(datalistBean.getM_title());
            tysdkn_tv_item_news_date.setText(datalistBean.getM_time());
            return view;
        }
    }
}
