/*
 * Shows the logged-in account's sub-accounts as rows built by hand into one container, with a last
 * row for adding a new one. The data comes from the shared TYAppService.tyuserinfo: its
 * Loginbean's sub-account list, and its CurrentRolInfo, which decides the marked row. Adding and
 * switching each go to the server through NetHandler. On success they change that shared state and
 * call showIds again to redraw. Switching also posts SwitchUserEvent on TYEvent.
 */
package com.sdk.tysdk.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sdk.tysdk.TYEvent.TYEvent;
import com.sdk.tysdk.bean.CurrentRolInfo;
import com.sdk.tysdk.bean.Loginbean;
import com.sdk.tysdk.bean.OnetError;
import com.sdk.tysdk.event.SwitchUserEvent;
import com.sdk.tysdk.handle.NetHandler;
import com.sdk.tysdk.interfaces.NewNetCallBack;
import com.sdk.tysdk.interfaces.OnFragJumpListener;
import com.sdk.tysdk.ui.TYAppService;
import com.sdk.tysdk.utils.Dialogs;
import com.sdk.tysdk.utils.JsonUtil;
import com.sdk.tysdk.utils.Ry;

import java.util.ArrayList;

/**
 * 我的小号: the account's sub-accounts (the current one marked), adding one (user.createsubaccount) and
 * switching to one (user.changesubaccount).
 */
@SuppressLint("ValidFragment")
public class AddIDFragment extends NewBaseF {

    public static final String TAG = AddIDFragment.class.getSimpleName();

    private ViewGroup tysdkn_add_id_rl;

    public AddIDFragment(OnFragJumpListener onFragJumpListener) {
        super(onFragJumpListener);
    }

    public static AddIDFragment newInstance(OnFragJumpListener onFragJumpListener) {
        return new AddIDFragment(onFragJumpListener);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(Ry.layout.tysdkn_add_id, null, false);
        // A clickable root takes the touches itself, so taps do not reach whatever lies under this
        // fragment.
        view.setClickable(true);
        view.findViewById(Ry.id.tysdkn_game_pay_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBack();
            }
        });
        tysdkn_add_id_rl = (ViewGroup) view.findViewById(Ry.id.tysdkn_add_id_rl);
        showIds();
        return view;
    }

    private void showIds() {
        // showIds runs again after each add and switch, so the old rows are cleared first or they
        // would appear twice.
        tysdkn_add_id_rl.removeAllViews();
        Loginbean loginbean = TYAppService.tyuserinfo.getLoginbean();
        CurrentRolInfo current = TYAppService.tyuserinfo.getCurrentRolInfo();
        if (loginbean != null && loginbean.getSubaccount() != null) {
            for (final Loginbean.Subaccount sub : loginbean.getSubaccount()) {
                View item = View.inflate(getActivity(), Ry.layout.tysdkn_id_adapter_item, null);
                ((TextView) item.findViewById(Ry.id.tysdkn_id_nick)).setText(sub.getNickname());
                // Rows match on mem_id; with no current info no row is marked and every row can be
                // switched to.
                boolean isCurrent = current != null && TextUtils.equals(current.getMem_id(), sub.getMem_id());
                item.findViewById(Ry.id.tysdkn_id_current).setVisibility(isCurrent ? View.VISIBLE : View.INVISIBLE);
                // The current sub-account gets no click listener, so tapping it does nothing.
                if (!isCurrent) {
                    item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Switching first needs a confirm in a warning dialog, whose text says
                            // the game must be logged into again.
                            Dialogs.showWarnLyaout(getActivity(), "切换小号", "切换到" + sub.getNickname() + "后需重新登录游戏", "切换", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    switchId(sub);
                                }
                            });
                        }
                    });
                }
                tysdkn_add_id_rl.addView(item);
            }
        }
        View add = View.inflate(getActivity(), Ry.layout.tysdkn_id_adapter_add_item, null);
        add.findViewById(Ry.id.tysdkn_add_id_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entered nickname comes back as the confirm view's tag, which addId reads.
                Dialogs.showAddidLyaout(getActivity(), "添加小号", "", "请输入小号昵称", 3, "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addId((String) v.getTag());
                    }
                });
            }
        });
        tysdkn_add_id_rl.addView(add);
    }

    /** The server answers the new sub-account (mem_id, nickname); it joins the account's list. */
    private void addId(String nickname) {
        // An empty nickname is refused before any request.
        if (TextUtils.isEmpty(nickname)) {
            show("昵称不能为空");
            return;
        }
        NetHandler.addNewmmId(nickname, "", new NewNetCallBack<String>() {
            @Override
            public void onSuccess(String json) {
                Loginbean.Subaccount sub = JsonUtil.parseJsonToBean(json, Loginbean.Subaccount.class);
                Loginbean loginbean = TYAppService.tyuserinfo.getLoginbean();
                // A reply that does not parse, or no login held, counts as failure and nothing is
                // added.
                if (sub == null || loginbean == null) {
                    show("添加失败");
                    return;
                }
                // The account may hold no list yet; one is made so the new sub-account has
                // somewhere to go.
                if (loginbean.getSubaccount() == null) {
                    loginbean.setSubaccount(new ArrayList<Loginbean.Subaccount>());
                }
                loginbean.getSubaccount().add(sub);
                show("添加成功");
                // The reply can arrive after the view is destroyed; getView() is null then, so
                // redrawing is skipped while the shared list still gains the entry.
                if (getView() != null) {
                    showIds();
                }
            }

            @Override
            public void onFail(OnetError error) {
                show(error == null ? "添加失败" : error.getMsg());
            }
        });
    }

    /** The server makes sub the one the game signs in with; the game hears the switch and signs in again. */
    private void switchId(final Loginbean.Subaccount sub) {
        NetHandler.setDefaultId(sub.getMem_id(), new NewNetCallBack<String>() {
            @Override
            public void onSuccess(String json) {
                // A fresh CurrentRolInfo carries only mem_id and, as mem_name, the nickname;
                // showIds marks the row by that mem_id.
                CurrentRolInfo current = new CurrentRolInfo();
                current.setMem_id(sub.getMem_id());
                current.setMem_name(sub.getNickname());
                TYAppService.tyuserinfo.setCurrentRolInfo(current);
                if (getView() != null) {
                    showIds();
                }
                // Posted after the shared state changes, so listeners reading tyuserinfo already
                // see the new current sub-account.
                TYEvent.getDefault().post(new SwitchUserEvent());
            }

            @Override
            public void onFail(OnetError error) {
                show(error == null ? "切换失败" : error.getMsg());
            }
        });
    }

    @Override
    void onScreenOrientationChange(boolean isLand) {
    }
}
