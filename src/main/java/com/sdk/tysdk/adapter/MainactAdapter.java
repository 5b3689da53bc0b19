/*
 * Drives a list of main-menu entries built from the SDK's shared init data
 * (TYAppService.sNewInitSdkBean.mainitem), or from an empty list when that data is absent. getView
 * binds each bean into a recycled row through a ViewHolder and picks the text color and image by
 * the bean's selected flag. setSelect is the one place that moves that flag and triggers a redraw.
 * The "我的" row draws the user's avatar from TYAppService.tyuserinfo instead of the bean's images,
 * and the "消息" row shows a red dot while TYAppService.hasnewnotice is set.
 */
package com.sdk.tysdk.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sdk.tysdk.bean.MainItemBean;
import com.sdk.tysdk.bean.TYUserInfo;
import com.sdk.tysdk.ui.TYAppService;
import com.sdk.tysdk.utils.DimensionUtil;
import com.sdk.tysdk.utils.HttpUtils;
import com.sdk.tysdk.utils.Ry;
import com.fentato.sdk.TYRL;

import java.util.ArrayList;
import java.util.List;

public class MainactAdapter extends BaseAdapter {
    /**
     * Holds the same list object as the init data when that is used, not a copy, so selection
     * flags set here also land on those shared beans; it is never null after construction.
     */
    List<MainItemBean> items;

    public List<MainItemBean> getItems() {
        return items;
    }

    private void clearSelect() {
        for (MainItemBean itemBean : items) {
            itemBean.setSelected(false);
        }
    }

    /**
     * Clears every flag and redraws first, so a null argument just deselects all; otherwise it
     * selects the first item whose content equals the argument's and redraws again, so with two
     * equal contents only the earlier one is selected. Each item's content must be non-null, since
     * equals is called on it.
     */
    public void setSelect(MainItemBean mainItemBean) {

        // An empty list returns before clearing, so no redraw happens.
        if (null == items || items.size() < 1)
            return;
        clearSelect();
        this.notifyDataSetChanged();
        if (null == mainItemBean)
            return;
        for (MainItemBean itemBean : items) {
            if (itemBean.getContent().equals(mainItemBean.getContent())) {
                itemBean.setSelected(true);
                this.notifyDataSetChanged();
                return;
            }
        }
    }

    public MainactAdapter(Context context) {
        super();
        // The shared list is adopted only when it holds at least one entry.
        if (TYAppService.sNewInitSdkBean != null && TYAppService.sNewInitSdkBean.mainitem != null && TYAppService.sNewInitSdkBean.mainitem.size() >= 1) {
            items = TYAppService.sNewInitSdkBean.mainitem;
        } else {
            items = new ArrayList<>();
        }
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
    }


    Context mContext;
    LayoutInflater mInflater;

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    class ViewHolder {
        ImageView itemig;
        ImageView headbg;
        ImageView itemred;
        TextView itemcontent;
        View tag;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(Ry.layout.tysdkn_main_f_adapter_item_2, null, false);
            holder = new ViewHolder();
            holder.itemig = (ImageView) convertView.findViewById(Ry.id.tysdkn_main_f_item_iv);
            holder.headbg = (ImageView) convertView.findViewById(Ry.id.tysdkn_title_img_heard_gb);
            holder.itemred = (ImageView) convertView.findViewById(Ry.id.tysdkn_main_f_item_red);
            holder.itemcontent = (TextView) convertView.findViewById(Ry.id.tysdkn_main_f_item_tv);
            holder.tag = convertView.findViewById(Ry.id.tysdkn_main_f_item_tag);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every visibility is reset on each bind because a recycled row keeps whatever its last
        // item set; only the first row then shows the tag view.
        holder.tag.setVisibility(View.INVISIBLE);
        holder.itemred.setVisibility(View.INVISIBLE);
        holder.headbg.setVisibility(View.GONE);
        if (position == 0) {
            holder.tag.setVisibility(View.VISIBLE);
        }

        MainItemBean itemBean = items.get(position);
        holder.itemcontent.setText(itemBean.getContent());
        if (TYAppService.hasnewnotice && itemBean.getContent().equals("消息")) {
            holder.itemred.setVisibility(View.VISIBLE);
        }
        // The size goes back to 58 by 56 dp before the "我的" check shrinks it to 33 by 33, so a row
        // recycled from that item does not keep the small size.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.itemig.getLayoutParams();
        lp.width = DimensionUtil.dip2px(mContext, 58);
        lp.height = DimensionUtil.dip2px(mContext, 56);
        holder.itemig.setLayoutParams(lp);
        if (itemBean.getContent().equals("我的")) {
            lp.width = DimensionUtil.dip2px(mContext, 33);
            lp.height = DimensionUtil.dip2px(mContext, 33);
            holder.itemig.setLayoutParams(lp);
        }
        // Color.parseColor throws on a null or malformed color, and a null TYAppService.tyuserinfo
        // throws on the avatar read; either ends in the catch, which only reports through TYRL.e
        // and returns the row as far as it got bound.
        try {
            if (itemBean.isSelected()) {
                holder.itemcontent.setTextColor(Color.parseColor(itemBean.getSeltextcolor()));
                if (itemBean.getContent().equals("我的")) {
                    TYUserInfo tyUserInfo = TYAppService.tyuserinfo;
                    String headurl = tyUserInfo.getAvatar();
                    if (!TextUtils.isEmpty(headurl)) {
                        HttpUtils.onNetAcition(holder.itemig, headurl, 1);
                        holder.headbg.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Other items use their selected image URL, or clear the image when it is
                    // empty so a recycled row shows no stale picture.
                    if (!TextUtils.isEmpty(itemBean.getSelectbg()))
                        HttpUtils.onNetAcition(holder.itemig, itemBean.getSelectbg(), 1);
                    else
                        holder.itemig.setImageDrawable(null);
                }
            } else {
                holder.itemcontent.setTextColor(Color.parseColor(itemBean.getNortextcolor()));
                if (itemBean.getContent().equals("我的")) {
                    TYUserInfo tyUserInfo = TYAppService.tyuserinfo;
                    String headurl = tyUserInfo.getAvatar();
                    if (!TextUtils.isEmpty(headurl)) HttpUtils.onNetAcition(holder.itemig, headurl, 1);
                } else {
                    if (!TextUtils.isEmpty(itemBean.getNormalbg()))
                        HttpUtils.onNetAcition(holder.itemig, itemBean.getNormalbg(), 1);
                    else
                        holder.itemig.setImageDrawable(null);
                }
            }
        } catch (Exception e) {
            TYRL.e("适配主页按钮出错");
        }
        return convertView;
    }

}
