/*
 * Runs in one of three modes read from the launch intent: a "url" extra shows WebViewFragment
 * alone, a "pay" extra alone shows GamePayFragment, and otherwise the left menu is built from
 * MainactAdapter beside the page for the requested or chosen item. Pages live in one container:
 * showPage empties the back stack and replaces the root page, while onJump either does that for
 * menu actions or adds a page over the hidden top one. TYEvent subscriptions last from onCreate to
 * onDestroy. Avatars run photoSelect, onActivityResult, then uploadAvatar.
 */
package com.sdk.tysdk.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Base64;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.sdk.tysdk.TYEvent.Subscribe;
import com.sdk.tysdk.TYEvent.TYEvent;
import com.sdk.tysdk.TYEvent.ThreadMode;
import com.sdk.tysdk.TYSDKManager;
import com.sdk.tysdk.adapter.MainactAdapter;
import com.sdk.tysdk.bean.IMG;
import com.sdk.tysdk.bean.MainItemBean;
import com.sdk.tysdk.bean.TYPayParam;
import com.sdk.tysdk.db.shareprefreneces.PreferencesUtils;
import com.sdk.tysdk.event.AutoLoginEvent;
import com.sdk.tysdk.event.ClosAllEvent;
import com.sdk.tysdk.event.FinishSDkEvent;
import com.sdk.tysdk.event.ForgetPassEvent;
import com.sdk.tysdk.event.NewWebEvent;
import com.sdk.tysdk.event.PropertyChangeEvent;
import com.sdk.tysdk.event.ReadMessageEvent;
import com.sdk.tysdk.event.RedEvent;
import com.sdk.tysdk.event.SelectItemEvent;
import com.sdk.tysdk.event.SwitchUserEvent;
import com.sdk.tysdk.event.WFTPayEvent;
import com.sdk.tysdk.fragment.AccountTradeFra;
import com.sdk.tysdk.fragment.AddIDFragment;
import com.sdk.tysdk.fragment.BindPhoneFragment;
import com.sdk.tysdk.fragment.ChooseDiscountFragment;
import com.sdk.tysdk.fragment.CurrentGameFragment;
import com.sdk.tysdk.fragment.GamePayFragment;
import com.sdk.tysdk.fragment.GiftCenterFra;
import com.sdk.tysdk.fragment.MineFragment;
import com.sdk.tysdk.fragment.MyDiscountFragment;
import com.sdk.tysdk.fragment.NewsFragment;
import com.sdk.tysdk.fragment.OtherFragment;
import com.sdk.tysdk.fragment.PayTyFragment;
import com.sdk.tysdk.fragment.RechargeDiscountFra;
import com.sdk.tysdk.fragment.WebViewFragment;
import com.sdk.tysdk.interfaces.MineFragActionListener;
import com.sdk.tysdk.interfaces.NetCallBack;
import com.sdk.tysdk.interfaces.OnFragJumpListener;
import com.sdk.tysdk.handle.NetHandler;
import com.sdk.tysdk.utils.AppUtils;
import com.sdk.tysdk.utils.Dialogs;
import com.sdk.tysdk.utils.LG;
import com.sdk.tysdk.utils.Ry;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.List;

/** The SDK's screen: the user centre (menu items beside their pages), or the game's pay screen or a web page alone. */
public class TYActivity extends FragmentActivity implements OnFragJumpListener, MineFragActionListener {

    private static final String TAG = "TYActivity";
    /**
     * Request codes for photoSelect's two intents, told apart in onActivityResult.
     */
    private static final int REQUEST_CAMERA = 4001, REQUEST_ALBUM = 4002;

    /**
     * Null in the pay and web modes, which return from onCreate before creating it; onJump and the
     * event handlers check it for that reason.
     */
    private MainactAdapter mAdapter;
    /**
     * Non-null only when launched with a "pay" extra; onBack and onResume then report to the game
     * through AppUtils.onPayReqFail with its money.
     */
    private TYPayParam mPayParam;
    /**
     * Set only when createPage builds the mine page, so uploadAvatar can refresh the avatar shown
     * there.
     */
    private MineFragment mMineFragment;
    /** A SwiftPass (WFT) payment left for its page: its money, reported when the player comes back. */
    private Double mWFTMoney;

    /** The user centre on its first item. */
    public static void newInstance(Activity activity) {
        // Starts with no extras, so onCreate shows the first menu item's page, or the mine page
        // when the menu is empty or that item has no action.
        activity.startActivity(new Intent(activity, TYActivity.class));
    }

    /** The user centre on the item at position, showing the page tag (CurrentGameFragment opens its child tab). */
    public static void newInstance(Activity activity, String child, String tag, String param, int position) {
        // onCreate treats a null tag as the action of the item at position.
        Intent intent = new Intent(activity, TYActivity.class);
        intent.putExtra("child", child);
        intent.putExtra("tag", tag);
        intent.putExtra("param", param);
        intent.putExtra("position", position);
        activity.startActivity(intent);
    }

    /** A web page alone. */
    public static void newInstance(Activity activity, String url, String title) {
        newInstance(activity, url, title, null);
    }

    /** A web page alone; with param, the game's web pay page. */
    public static void newInstance(Activity activity, String url, String title, TYPayParam param) {
        // A null param still writes the extra, which reads back as null, so the page opens without
        // pay mode.
        Intent intent = new Intent(activity, TYActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("pay", param);
        activity.startActivity(intent);
    }

    /** The game's pay screen. */
    public static void newInstance(Activity activity, TYPayParam param) {
        Intent intent = new Intent(activity, TYActivity.class);
        intent.putExtra("pay", param);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The pages take their listener in the constructor, so none is restored from a saved state.
        super.onCreate(null);
        setContentView(Ry.layout.tysdkn_ty_act);
        // Registered before either early return, so the single-page modes also hear events.
        TYEvent.getDefault().register(this);
        Intent intent = getIntent();
        mPayParam = (TYPayParam) intent.getSerializableExtra("pay");
        String url = intent.getStringExtra("url");
        // A url wins: with both extras the web pay page shows, carrying mPayParam.
        if (mPayParam != null || url != null) {
            // Hides the menu so the single page fills the screen.
            findViewById(Ry.id.tysdkn_main_f_d_root).setVisibility(View.GONE);
            if (url == null) {
                showPage(GamePayFragment.newInstance(mPayParam, this), GamePayFragment.TAG);
            } else {
                showPage(WebViewFragment.newInstance(url, intent.getStringExtra("title"), mPayParam, this), WebViewFragment.TAG);
            }
            return;
        }
        mAdapter = new MainactAdapter(this);
        ListView menu = (ListView) findViewById(Ry.id.tysdkn_main_left_lisview);
        menu.setAdapter(mAdapter);
        menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap goes through onJump without a fragment, which matches the item's action to
                // a menu item, selects it and replaces the page.
                MainItemBean item = mAdapter.getItems().get(position);
                onJump(null, item.getAction(), item.getActionurl());
            }
        });
        findViewById(Ry.id.tysdkn_main_f_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Example: position 2 with no tag shows item 2's action with its actionurl as param; a
        // position past the list's end leaves tag null, so the mine page shows with no item
        // selected.
        List<MainItemBean> items = mAdapter.getItems();
        int position = intent.getIntExtra("position", 0);
        String tag = intent.getStringExtra("tag");
        String param = intent.getStringExtra("param");
        if (tag == null && position < items.size()) {
            tag = items.get(position).getAction();
            param = items.get(position).getActionurl();
        }
        if (tag == null) {
            tag = MineFragment.TAG;
        }
        // Selection follows position even when an explicit tag names another page.
        if (position < items.size()) {
            mAdapter.setSelect(items.get(position));
        }
        showPage(createPage(tag, param, intent.getStringExtra("child")), tag);
    }

    /** The page for tag (a fragment's TAG) with its param, or null when there is none. */
    private Fragment createPage(String tag, String param, String child) {
        if (MineFragment.TAG.equals(tag)) {
            // Also kept in mMineFragment for the avatar refresh.
            return mMineFragment = MineFragment.newInstance(this, this);
        } else if (CurrentGameFragment.TAG.equals(tag)) {
            // child picks the tab CurrentGameFragment opens.
            return CurrentGameFragment.newInstance(child, this);
        } else if (PayTyFragment.TAG.equals(tag)) {
            return PayTyFragment.newInstance(this);
        } else if (NewsFragment.TAG.equals(tag)) {
            return NewsFragment.newInstance(this);
        } else if (OtherFragment.TAG.equals(tag)) {
            return OtherFragment.newInstance(this);
        } else if (WebViewFragment.TAG.equals(tag)) {
            // param is the page's url here, and the title starts empty.
            return WebViewFragment.newInstance(param, "", this);
        } else if (ChooseDiscountFragment.TAG.equals(tag)) {
            return ChooseDiscountFragment.newInstance(param, this);
        } else if (AddIDFragment.TAG.equals(tag)) {
            return AddIDFragment.newInstance(this);
        } else if (MyDiscountFragment.TAG.equals(tag)) {
            return MyDiscountFragment.newInstance(this);
        } else if (BindPhoneFragment.TAG.equals(tag)) {
            return BindPhoneFragment.newInstance(this);
        } else if (GiftCenterFra.TAG.equals(tag)) {
            return new GiftCenterFra(this);
        } else if (RechargeDiscountFra.TAG.equals(tag)) {
            return RechargeDiscountFra.newInstance(this);
        } else if (AccountTradeFra.TAG.equals(tag)) {
            return AccountTradeFra.newInstance(this);
        }
        return null;
    }

    /** Shows fragment as the screen's page, closing the pages opened over the last one. */
    private void showPage(Fragment fragment, String tag) {
        FragmentManager fm = getSupportFragmentManager();
        // Popping from null inclusive empties the whole stack, so back on the new page reaches
        // onBack's closing branches.
        fm.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        // commitAllowingStateLoss lets this run even after onSaveInstanceState without throwing.
        fm.beginTransaction().replace(Ry.id.tysdkn_frame_contain, fragment, tag).commitAllowingStateLoss();
    }

    /** A menu item's page replaces the page; any other opens over it (kept alive beneath). */
    @Override
    public void onJump(Fragment fragment, String tag, String param) {
        if (fragment == null) {
            if (mAdapter != null) {
                for (MainItemBean item : mAdapter.getItems()) {
                    // The first item whose action equals tag wins; null actions are skipped.
                    if (item.getAction() != null && item.getAction().equals(tag)) {
                        mAdapter.setSelect(item);
                        showPage(createPage(tag, param, param), tag);
                        return;
                    }
                }
            }
            // param doubles as CurrentGameFragment's child tab here.
            fragment = createPage(tag, param, param);
            // An unknown tag opens nothing and is only logged.
            if (fragment == null) {
                LG.e(TAG, "onJump: no page for " + tag);
                return;
            }
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // The top page is hidden, not removed, so popping this entry shows it again with its state
        // intact.
        Fragment top = fm.findFragmentById(Ry.id.tysdkn_frame_contain);
        if (top != null) {
            transaction.hide(top);
        }
        // Each added page is one back stack entry, which onBack pops before anything else.
        transaction.add(Ry.id.tysdkn_frame_contain, fragment, tag).addToBackStack(tag).commitAllowingStateLoss();
    }

    /** Closes the top page; on the first page it closes the screen (the game's payment is cancelled). */
    @Override
    public void onBack() {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
        } else if (mPayParam != null) {
            AppUtils.onPayReqFail(this, "取消支付", mPayParam.money);
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        Fragment top = getSupportFragmentManager().findFragmentById(Ry.id.tysdkn_frame_contain);
        // A web page that can still go back in its own history takes the back press first.
        if (top instanceof WebViewFragment && ((WebViewFragment) top).webBack()) {
            return;
        }
        onBack();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set by WFTPayEvent when the SwiftPass page was opened; the first resume after it reports
        // once and clears the field, so later resumes do nothing.
        if (mWFTMoney != null) {
            double money = mWFTMoney;
            mWFTMoney = null;
            // In pay mode the game hears a failure whose message says the result is being
            // confirmed; in the user centre a PropertyChangeEvent is posted instead.
            if (mPayParam != null) {
                AppUtils.onPayReqFail(this, "支付结果确认中", money);
            } else {
                TYEvent.getDefault().post(new PropertyChangeEvent());
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TYEvent.getDefault().unregister(this);
    }

    /**
     * FinishSDkEvent and ClosAllEvent both close this screen, in any mode.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FinishSDkEvent event) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ClosAllEvent event) {
        finish();
    }

    /** The game (if it lets users switch) hears it after the SDK's user has logged out. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SwitchUserEvent event) {
        // Without the game's switch callback the user is told switching isn't supported and the
        // screen stays.
        if (TYSDKManager.sSwitchUserCallBack == null) {
            AppUtils.show(this, "游戏暂不支持切换账号");
            return;
        }
        // preExit runs before the game's switchUser, and the screen finishes after it.
        TYSDKManager.getInstance().preExit(this);
        TYSDKManager.sSwitchUserCallBack.switchUser();
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AutoLoginEvent event) {
        // Saves the event's quick-login choice to preferences.
        PreferencesUtils.saveisShowQuikLogin(this, event.autoLogin);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SelectItemEvent event) {
        // Ignored outside the user centre and for a position past the menu's end.
        if (mAdapter != null && event.position < mAdapter.getItems().size()) {
            mAdapter.setSelect(mAdapter.getItems().get(event.position));
        }
    }

    /** The pay password page that the server names at init. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ForgetPassEvent event) {
        // Without init data there is no address for the page, so the event is dropped.
        if (TYAppService.sNewInitSdkBean != null) {
            // Passing a fragment makes onJump stack the page over the current one rather than
            // replacing it.
            onJump(WebViewFragment.newInstance(TYAppService.sNewInitSdkBean.getpaypassword, "找回支付密码", this), WebViewFragment.TAG, "");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NewWebEvent event) {
        onJump(WebViewFragment.newInstance(event.url, event.title, this), WebViewFragment.TAG, "");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WFTPayEvent event) {
        // Only remembers the money; onResume does the reporting.
        mWFTMoney = event.money;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RedEvent event) {
        if (mAdapter != null) {
            // Redraws the menu items; nothing to do outside the user centre.
            mAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReadMessageEvent event) {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /** The "mine" page's avatar: a photo from the camera or the album. */
    @Override
    public void photoSelect() {
        Dialogs.showChoosePhoto(this, "修改头像", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no output location given, the camera returns a small bitmap in the "data"
                // extra, which onActivityResult reads.
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_ALBUM);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or empty results change nothing.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        Bitmap bitmap = null;
        if (requestCode == REQUEST_CAMERA && data.getExtras() != null) {
            bitmap = (Bitmap) data.getExtras().get("data");
        } else if (requestCode == REQUEST_ALBUM && data.getData() != null) {
            // try-with-resources closes the stream; a read error is logged and leaves bitmap null,
            // so nothing is uploaded.
            try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                LG.e(TAG, "album: " + e);
            }
        }
        if (bitmap != null) {
            uploadAvatar(bitmap);
        }
    }

    /** Uploads the photo (base64 JPEG), then makes its address the user's avatar. */
    private void uploadAvatar(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Every photo is squeezed to 200x200 whatever its shape and saved as JPEG quality 80,
        // which keeps the upload small.
        Bitmap.createScaledBitmap(bitmap, 200, 200, true).compress(Bitmap.CompressFormat.JPEG, 80, out);
        // NO_WRAP keeps the base64 on one line, without the line breaks DEFAULT inserts every 76
        // characters.
        NetHandler.upload(Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP), new NetCallBack() {
            @Override
            public <T> void onInitSuccess(T result) {
                // The upload returns an IMG whose url becomes the avatar; a null result or url
                // ends the flow with an error toast.
                final String url = result == null ? null : ((IMG) result).getUrl();
                if (url == null) {
                    AppUtils.show(TYActivity.this, "头像上传失败");
                    return;
                }
                // Only after this second request succeeds are the stored user info, the mine page
                // and the menu updated; a failure leaves all three unchanged.
                NetHandler.nickNameAvatar(url, "", new NetCallBack() {
                    @Override
                    public <T> void onInitSuccess(T result) {
                        TYAppService.tyuserinfo.setAvatar(url);
                        if (mMineFragment != null) {
                            mMineFragment.setAvart(url);
                        }
                        mAdapter.notifyDataSetChanged();
                        AppUtils.show(TYActivity.this, "修改成功");
                    }

                    @Override
                    public <T> void onInitFail(T result) {
                        AppUtils.show(TYActivity.this, "头像修改失败");
                    }
                });
            }

            @Override
            public <T> void onInitFail(T result) {
                AppUtils.show(TYActivity.this, "头像上传失败");
            }
        });
    }
}
