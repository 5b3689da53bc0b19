/*
 * Shows one message's title, kind, time and body from a news bean passed in through the fragment's
 * arguments, with a back button that returns through the host.
 */
package com.sdk.tysdk.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sdk.tysdk.bean.NewsListBean;
import com.sdk.tysdk.interfaces.OnFragJumpListener;
import com.sdk.tysdk.utils.Ry;

/**
 * 消息详情: one message of the news list (NewsFragment marks it read when it opens it).
 */
@SuppressLint("ValidFragment")
public class NewsInfoFragment extends NewBaseF {

    public static final String TAG = NewsInfoFragment.class.getSimpleName();

    public NewsInfoFragment(OnFragJumpListener onFragJumpListener) {
        super(onFragJumpListener);
    }

    public static NewsInfoFragment newInstance(NewsListBean.DatalistBean news, OnFragJumpListener onFragJumpListener) {
        Bundle args = new Bundle();
        // The bean travels in the arguments Bundle under the key news, which onCreateView reads
        // back; the key must match on both sides.
        args.putSerializable("news", news);
        NewsInfoFragment fragment = new NewsInfoFragment(onFragJumpListener);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(Ry.layout.tysdkn_fragment_news_info, null, false);
        // A clickable root keeps touches from passing to the view under this fragment.
        view.setClickable(true);
        // Relies on newInstance having put the bean here. Its m_type picks the label below: 1
        // gives 活动, and any other value, say 2, gives 系统.
        NewsListBean.DatalistBean news = (NewsListBean.DatalistBean) getArguments().getSerializable("news");
        view.findViewById(Ry.id.tysdkn_news_info_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBack();
            }
        });
        ((TextView) view.findViewById(Ry.id.tysdkn_tv_news_title)).setText(news.getM_title());
        ((TextView) view.findViewById(Ry.id.tysdkn_tv_news_class)).setText(news.getM_type() == 1 ? "活动" : "系统");
        ((TextView) view.findViewById(Ry.id.tysdkn_news_date)).setText(news.getM_time());
        ((TextView) view.findViewById(Ry.id.tysdkn_tv_news_content)).setText(news.getM_content());
        return view;
    }

    @Override
    void onScreenOrientationChange(boolean isLand) {
    }
}
