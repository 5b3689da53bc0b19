/*
 * Shows a grid of extra menu entries built from the otheritem list held in the SDK's shared init
 * data. The grid is built only when TYAppService reports a successful init and holds that data.
 * Otherwise the user gets a prompt to log in again and the grid stays empty. Each cell shows an
 * icon and a label, and a tap passes the entry's action and action URL to NewBaseF.onJump instead
 * of opening a fragment built here.
 */
package com.sdk.tysdk.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sdk.tysdk.bean.MainItemBean;
import com.sdk.tysdk.interfaces.OnFragJumpListener;
import com.sdk.tysdk.ui.TYAppService;
import com.sdk.tysdk.utils.HttpUtils;
import com.sdk.tysdk.utils.Ry;

@SuppressLint("ValidFragment")
public class OtherFragment extends NewBaseF {
    public static final String TAG = OtherFragment.class.getSimpleName();

    public OtherFragment(OnFragJumpListener onFragJumpListener) {
        super(onFragJumpListener);
    }

    public static OtherFragment newInstance(OnFragJumpListener onFragJumpListener) {
        Bundle args = new Bundle();
        OtherFragment fragment = new OtherFragment(onFragJumpListener);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching to or measuring against the container, so the layout's root
        // parameters are not applied.
        View view = inflater.inflate(Ry.layout.tysdkn_fragment_other, null, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        // Both the init flag and the shared bean must be present, because the adapter below reads
        // TYAppService.sNewInitSdkBean on every call.
        if (TYAppService.sIsInitSuccess && TYAppService.sNewInitSdkBean != null) {
            GridView gridView = (GridView) view.findViewById(Ry.id.tysdkn_gv_other_menu);
            gridView.setAdapter(new BaseAdapter() {
                @Override
                public int getCount() {
                    // The count is read from the shared bean on each call, so the grid reflects
                    // whatever otheritem holds when it is laid out.
                    return TYAppService.sNewInitSdkBean.otheritem.size();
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
                    // Disables GridView's item clicks. Taps are handled by each cell's own
                    // tysdkn_ll_other_item listener.
                    return false;
                }

                @Override
                public View getView(int position, View view, ViewGroup parent) {
                    final MainItemBean item = TYAppService.sNewInitSdkBean.otheritem.get(position);
                    // A new cell is inflated on every call. The view parameter passed in for
                    // recycling is not used.
                    View converView = null;
                    if (converView == null) {
                        converView = View.inflate(getActivity(), Ry.layout.tysdkn_item_other_icon, null);
                    }
                    ImageView tysdkn_iv_other_icon = (ImageView) converView.findViewById(Ry.id.tysdkn_iv_other_icon);
                    // The icon is requested through HttpUtils using the entry's normalbg value and
                    // the cell's ImageView.
                    HttpUtils.onNetAcition(tysdkn_iv_other_icon, item.getNormalbg(), 2);
                    TextView tysdkn_tv_other_name = (TextView) converView.findViewById(Ry.id.tysdkn_tv_other_name);
                    tysdkn_tv_other_name.setText(item.getContent());
                    LinearLayout tysdkn_ll_other_item = (LinearLayout) converView.findViewById(Ry.id.tysdkn_ll_other_item);
                    tysdkn_ll_other_item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Passes no fragment. The entry's action goes in the tag slot and its
                            // action URL in the third argument, for NewBaseF.onJump to handle.
                            OtherFragment.this.onJump(null, item.getAction(), item.getActionurl());
                        }
                    });
                    return converView;
                }
            });
        } else {
            show("请重新登录后尝试操作！");
        }
    }

    @Override
    void onScreenOrientationChange(boolean isLand) {
        //不需要实现
    }
}
