/*
 * Hosts three child screens (discount recharge, gift centre, account trade) in one container and
 * switches between them when one of three header rows is tapped. initView binds the rows, calls
 * initFragment to build the fragments list and the parallel showFragments flag list, and attaches
 * the tap handlers. It then opens the gift tab when the "child" argument equals GiftCenterFra.TAG,
 * or the recharge tab when the argument is absent. Each switch hides all three indicator views
 * with cleanVis, shows the matching one, and calls showFragment, which sets the flags and commits
 * one child transaction per slot.
 */
package com.sdk.tysdk.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.sdk.tysdk.interfaces.OnFragJumpListener;
import com.sdk.tysdk.utils.Ry;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class CurrentGameFragment extends NewBaseF {

    public static final String TAG = CurrentGameFragment.class.getSimpleName();
    /**
     * 折扣充值
     */
    private RelativeLayout tysdkn_curgame_recharge;

    /**
     * 礼包领取
     */
    private RelativeLayout tysdkn_curgame_gift;

    /**
     * 账号交易
     */
    private RelativeLayout tysdkn_curgame_account;

    private View tysdkn_curgame_account_view;
    private View tysdkn_curgame_gift_view;
    private View tysdkn_curgame_recharge_view;

    private FragmentManager manager;
    private FragmentTransaction transaction;
    /**
     * Index-aligned with showFragments: slot 0 is recharge, 1 is gift, 2 is account trade, in the
     * order initFragment adds them.
     */
    ArrayList<NewBaseF> fragments = new ArrayList<>();
    /**
     * Raw list holding Boolean values, cast back in showFragment; exactly one entry is true after
     * a switch, or none if the requested fragment is not in fragments.
     */
    ArrayList showFragments = new ArrayList<>();

    /**
     * Created once per container and reused on every tab switch, so fragments.indexOf finds the
     * same instance each time; field initializers run after the super constructor call, so they
     * see whatever onFragJumpListener the base class holds then.
     */
    private RechargeDiscountFra rechargeDiscountFra = new RechargeDiscountFra(onFragJumpListener);

    private GiftCenterFra giftCenterFra = new GiftCenterFra(onFragJumpListener);
    private AccountTradeFra accountTradeFra = AccountTradeFra.newInstance(onFragJumpListener);

    public CurrentGameFragment(OnFragJumpListener onFragJumpListener) {
        super(onFragJumpListener);
    }

    /**
     * The argument is stored only when non-empty, so a null or "" child behaves the same and leads
     * to the recharge tab in initView.
     */
    public static CurrentGameFragment newInstance(String child,
                                                  OnFragJumpListener onFragJumpListener) {
        Bundle args = new Bundle();
        if (child != null && !child.isEmpty()) {
            args.putString("child", child);
        }
        CurrentGameFragment fragment = new CurrentGameFragment(onFragJumpListener);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * No orientation-specific layout; the override is empty.
     */
    @Override
    void onScreenOrientationChange(boolean isLand) {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // Inflated with a null parent, so the root layout's params are not applied against a
        // container.
        View view = inflater.inflate(Ry.layout.tysdkn_homepager, null, false);

        initView(view);


        return view;
    }

    private void initView(View view) {

        tysdkn_curgame_account = (RelativeLayout) view.findViewById(Ry.id.tysdkn_curgame_account);

        tysdkn_curgame_recharge = (RelativeLayout) view.findViewById(Ry.id.tysdkn_curgame_recharge);

        tysdkn_curgame_gift = (RelativeLayout) view.findViewById(Ry.id.tysdkn_curgame_gift);

        tysdkn_curgame_account_view = view.findViewById(Ry.id.tysdkn_curgame_account_view);
        tysdkn_curgame_gift_view = view.findViewById(Ry.id.tysdkn_curgame_gift_view);
        tysdkn_curgame_recharge_view = view.findViewById(Ry.id.tysdkn_curgame_recharge_view);

        // Must run before any showFragment call below, because showFragment reads both lists.
        initFragment();

        tysdkn_curgame_account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                cleanVis();

                tysdkn_curgame_account_view.setVisibility(View.VISIBLE);
                showFragment(accountTradeFra);

            }
        });

        tysdkn_curgame_recharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cleanVis();
                tysdkn_curgame_recharge_view.setVisibility(View.VISIBLE);

                showFragment(rechargeDiscountFra);

            }
        });

        tysdkn_curgame_gift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                cleanVis();
                tysdkn_curgame_gift_view.setVisibility(View.VISIBLE);
                showFragment(giftCenterFra);

            }
        });
        // A non-empty child other than GiftCenterFra.TAG matches neither branch, so no tab
        // indicator is shown and nothing is placed in the container.
        if (getArguments().getString("child") != null && !getArguments().getString("child").isEmpty()) {

            if (getArguments().getString("child").equals(GiftCenterFra.TAG)) {
                cleanVis();
                tysdkn_curgame_gift_view.setVisibility(View.VISIBLE);
                showFragment(giftCenterFra);
            }

        } else {
            cleanVis();
            tysdkn_curgame_recharge_view.setVisibility(View.VISIBLE);
            showFragment(rechargeDiscountFra);
        }

    }

    /**
     * Clearing first keeps the lists at three entries when the view is created again, instead of
     * appending duplicates; every flag starts false.
     */
    private void initFragment() {
        fragments.clear();
        showFragments.clear();
        fragments.add(rechargeDiscountFra);
        fragments.add(giftCenterFra);
        fragments.add(accountTradeFra);
        for (int i = 0; i < fragments.size(); i++) {
            showFragments.add(i, false);
        }
    }

    /**
     * INVISIBLE rather than GONE keeps each indicator's space, so the header layout does not shift
     * between tabs.
     */
    private void cleanVis() {
        tysdkn_curgame_recharge_view.setVisibility(View.INVISIBLE);
        tysdkn_curgame_gift_view.setVisibility(View.INVISIBLE);
        tysdkn_curgame_account_view.setVisibility(View.INVISIBLE);
    }


    /**
     * For showFragment(giftCenterFra) the flags become [false, true, false]; the second loop then
     * commits "remove recharge", "replace container with gift", "remove account" as three separate
     * transactions in that order.
     */
    private void showFragment(Fragment cuFra) {

        for (int i = 0; i < showFragments.size(); i++) {
            // indexOf returns -1 for a fragment not in the list, which makes every flag false and
            // removes all three.
            if (i == fragments.indexOf(cuFra)) {
                showFragments.set(i, true);

            } else {
                showFragments.set(i, false);

            }
        }
        // The child manager is used so the hosted fragments belong to this fragment, not to the
        // activity.
        manager = getChildFragmentManager();
        for (int i = 0; i < showFragments.size(); i++) {
            transaction = manager.beginTransaction();
            // A null slot stops the loop, so later slots get no transaction at all.
            if (fragments.get(i) == null) {
                break;
            }
            if ((Boolean) showFragments.get(i)) {
                // replace clears whatever is in the container and adds this fragment, so the
                // remove calls for the other slots mostly clean up fragments still attached.
                transaction.replace(Ry.id.tysdkn_curgame_fra, fragments.get(i));
            } else {
                transaction.remove(fragments.get(i));
            }
            transaction.commit();
        }
    }
}
