/*
 * Two tabs over two lists: the game's gifts that can be taken and the gifts already taken. Picking
 * a tab, including the first pick in onCreateView, shows its ListView, hides the other and fetches
 * that tab's list again through NetHandler. The reply replaces the gifts or myGifts field, and the
 * matching adapter is told to redraw. Both adapters share one item layout through itemView but
 * differ in text and button. Taking a gift asks the server and shows the code it returns, while a
 * taken gift's button copies its code.
 */
package com.sdk.tysdk.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sdk.tysdk.bean.GiftListBean;
import com.sdk.tysdk.bean.MyGiftListBean;
import com.sdk.tysdk.bean.OnetError;
import com.sdk.tysdk.handle.NetHandler;
import com.sdk.tysdk.interfaces.NewNetCallBack;
import com.sdk.tysdk.interfaces.OnFragJumpListener;
import com.sdk.tysdk.ui.TYAppService;
import com.sdk.tysdk.utils.AppUtils;
import com.sdk.tysdk.utils.Dialogs;
import com.sdk.tysdk.utils.JsonUtil;
import com.sdk.tysdk.utils.Ry;

import java.util.ArrayList;
import java.util.List;

/**
 * 礼包中心: the game's gifts to take (the code is shown when taken) and the gifts taken (存号箱).
 */
@SuppressLint("ValidFragment")
public class GiftCenterFra extends NewBaseF {

    public static final String TAG = GiftCenterFra.class.getSimpleName();

    /**
     * Both lists start empty so the adapters can report zero rows before the first reply.
     */
    private List<GiftListBean.GiftBean> gifts = new ArrayList<>();
    private List<MyGiftListBean.MyGiftBean> myGifts = new ArrayList<>();
    private ListView tysdkn_lv_current_game, tysdkn_lv_cunhao_case;
    private View tysdkn_rl_current_game, tysdkn_rl_cunhao_case;
    private ProgressBar tysdkn_progressbar;

    public GiftCenterFra(OnFragJumpListener onFragJumpListener) {
        super(onFragJumpListener);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(Ry.layout.tysdkn_fragment_gift_center, null, false);
        tysdkn_progressbar = (ProgressBar) view.findViewById(Ry.id.tysdkn_progressbar);
        tysdkn_lv_current_game = (ListView) view.findViewById(Ry.id.tysdkn_lv_current_game);
        tysdkn_lv_cunhao_case = (ListView) view.findViewById(Ry.id.tysdkn_lv_cunhao_case);
        tysdkn_rl_current_game = view.findViewById(Ry.id.tysdkn_rl_current_game);
        tysdkn_rl_cunhao_case = view.findViewById(Ry.id.tysdkn_rl_cunhao_case);
        // The adapters are field initializers, built with the fragment, so they already exist when
        // onCreateView sets them.
        tysdkn_lv_current_game.setAdapter(giftAdapter);
        tysdkn_lv_cunhao_case.setAdapter(myGiftAdapter);
        tysdkn_rl_current_game.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(true);
            }
        });
        tysdkn_rl_cunhao_case.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(false);
            }
        });
        // Opening shows the game's gifts first and starts their fetch.
        showTab(true);
        return view;
    }

    private void showTab(boolean gameGifts) {
        // Marks the active header through the view's selected state.
        tysdkn_rl_current_game.setSelected(gameGifts);
        tysdkn_rl_cunhao_case.setSelected(!gameGifts);
        tysdkn_lv_current_game.setVisibility(gameGifts ? View.VISIBLE : View.GONE);
        tysdkn_lv_cunhao_case.setVisibility(gameGifts ? View.GONE : View.VISIBLE);
        // The shared progress bar shows until a reply, success or failure, hides it.
        tysdkn_progressbar.setVisibility(View.VISIBLE);
        if (gameGifts) {
            NetHandler.getGiftList(TYAppService.appid, TYAppService.token, new NewNetCallBack<GiftListBean>() {
                @Override
                public void onSuccess(GiftListBean bean) {
                    tysdkn_progressbar.setVisibility(View.GONE);
                    // A missing list becomes an empty one, so getCount() reads 0 instead of
                    // failing.
                    gifts = bean.getList() == null ? new ArrayList<GiftListBean.GiftBean>() : bean.getList();
                    giftAdapter.notifyDataSetChanged();
                }

                @Override
                public void onFail(OnetError error) {
                    tysdkn_progressbar.setVisibility(View.GONE);
                    show(error.getMsg());
                }
            });
        } else {
            NetHandler.getMyGiftList(1, TYAppService.token, TYAppService.appid, new NewNetCallBack<MyGiftListBean>() {
                @Override
                public void onSuccess(MyGiftListBean bean) {
                    tysdkn_progressbar.setVisibility(View.GONE);
                    // Assigning a new list is enough: the adapter reads myGifts each time it is
                    // asked, and notifyDataSetChanged makes the ListView ask again.
                    myGifts = bean == null || bean.getList() == null ? new ArrayList<MyGiftListBean.MyGiftBean>() : bean.getList();
                    myGiftAdapter.notifyDataSetChanged();
                }

                @Override
                public void onFail(OnetError error) {
                    tysdkn_progressbar.setVisibility(View.GONE);
                    show(error.getMsg());
                }
            });
        }
    }

    /** Takes the gift; the server answers its code. */
    private void takeGift(final GiftListBean.GiftBean gift) {
        NetHandler.getGift(gift.getGift_id(), TYAppService.token, new NewNetCallBack<String>() {
            @Override
            public void onSuccess(String json) {
                // The code is read from the reply's code field and shown in a dialog headed by the
                // gift's title, with a copy button.
                Dialogs.showDialog_code(getActivity(), "领取成功", gift.getTitle(), "复制", JsonUtil.getFieldValue(json, "code"));
            }

            @Override
            public void onFail(OnetError error) {
                show(error.getMsg());
            }
        });
    }

    private View itemView(View view, String name, String desc, String button) {
        // A recycled row is reused as is and only a null one is inflated. All three texts are set
        // either way, so nothing of the old row shows.
        if (view == null) {
            view = View.inflate(getActivity(), Ry.layout.tysdkn_item_get_gift, null);
        }
        ((TextView) view.findViewById(Ry.id.tysdkn_tv_gift_name)).setText(name);
        ((TextView) view.findViewById(Ry.id.tysdkn_tv_gift_desc)).setText(desc);
        ((Button) view.findViewById(Ry.id.tysdkn_bt_gift_center)).setText(button);
        return view;
    }

    private final BaseAdapter giftAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return gifts.size();
        }

        @Override
        public Object getItem(int position) {
            return gifts.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are just positions.
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            final GiftListBean.GiftBean gift = gifts.get(position);
            view = itemView(view, gift.getTitle(), gift.getContent(), "领取");
            // The listener is set on every call, since a recycled row would otherwise still take
            // the gift it showed before.
            view.findViewById(Ry.id.tysdkn_bt_gift_center).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    takeGift(gift);
                }
            });
            return view;
        }
    };

    private final BaseAdapter myGiftAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return myGifts.size();
        }

        @Override
        public Object getItem(int position) {
            return myGifts.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            final MyGiftListBean.MyGiftBean gift = myGifts.get(position);
            // Here the description line shows the gift's code rather than its content.
            view = itemView(view, gift.getTitle(), gift.getCode(), "复制");
            view.findViewById(Ry.id.tysdkn_bt_gift_center).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtils.showCopy(getActivity(), gift.getCode());
                }
            });
            return view;
        }
    };

    @Override
    void onScreenOrientationChange(boolean isLand) {
    }
}
