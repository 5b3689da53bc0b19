/*
 * Fills each public static int field of its nested classes with the id the running app has under
 * the same name and type, found at runtime through Resources.getIdentifier. The nested class's
 * simple name is the resource type asked for, so the class a field sits in sets its type. init
 * must run before any of these fields are read: until then each holds 0, and a name with no
 * matching resource stays 0 after init.
 */
package com.sdk.tysdk.utils;

import android.content.Context;
import android.util.Log;

import java.lang.reflect.Field;

/** Resource ids the SDK uses, found by field name at init. */
public class Ry {

    /**
     * Layout ids, looked up with type "layout". Each field name must match a layout file's name
     * under res/layout, without its extension.
     */
    public static class layout {
        /**
         * The split into several declarations does not matter; init visits every public field of
         * the class however it is declared.
         */
        public static int tysdkn_ty_act, tysdkn_fragment_gift_center, tysdkn_item_get_gift, tysdkn_fragment_my_discount, tysdkn_item_my_discount_desc, tysdkn_fragment_news_info, tysdkn_add_id, tysdkn_id_adapter_item, tysdkn_id_adapter_add_item;
        public static int tysdkn_login_dialog_account_list_item;
        public static int tysdkn_account_trade_fra, tysdkn_account_trade_item,
                tysdkn_change_id_dialog, tysdkn_dialog_forget, tysdkn_dialog_go_app,
                tysdkn_dialog_inputtext, tysdkn_dialog_progress, tysdkn_dialog_typay_pass,
                tysdkn_dialog_wb, tysdkn_float_view, tysdkn_fragment_bind_phone,
                tysdkn_fragment_choose_discount, tysdkn_fragment_discount, tysdkn_fragment_mine,
                tysdkn_fragment_news, tysdkn_fragment_other, tysdkn_game_recharge_content,
                tysdkn_homepager, tysdkn_id_dialog, tysdkn_item_choose_discount,
                tysdkn_item_cz_discount, tysdkn_item_get_discount_coupon, tysdkn_item_news,
                tysdkn_item_no_selection_discount, tysdkn_item_other_icon,
                tysdkn_login_choose_dialog, tysdkn_login_dialog, tysdkn_login_dialog_account_list,
                tysdkn_login_dialog_auto, tysdkn_login_dialog_game_notice, tysdkn_logining_dialog,
                tysdkn_logout_dialog, tysdkn_main_f_adapter_item_2, tysdkn_pay_ty_f,
                tysdkn_phone_registe_dialog, tysdkn_show_dialog_dialog,
                tysdkn_show_dialog_dialog_code, tysdkn_show_dialog_messge,
                tysdkn_show_dialog_updata, tysdkn_webview_f;
    }

    /**
     * View ids, looked up with type "id". Each field name must match an id declared as @+id/name
     * in some layout.
     */
    public static class id {
        public static int tysdkn_main_f_d_root, tysdkn_main_f_close, tysdkn_main_left_lisview, tysdkn_frame_contain, tysdkn_rl_current_game, tysdkn_rl_cunhao_case, tysdkn_lv_current_game, tysdkn_lv_cunhao_case, tysdkn_tv_gift_name, tysdkn_tv_gift_desc, tysdkn_bt_gift_center, tysdkn_iv_my_discount_back, tysdkn_rl_unused, tysdkn_rl_have_used, tysdkn_rl_have_expired, tysdkn_v_unused, tysdkn_v_have_used, tysdkn_v_have_expired, tysdkn_lv_my_discount, tysdkn_rl_my_coupon_bg, tysdkn_tv_my_coupon_value, tysdkn_tv_my_coupon_value_left, tysdkn_tv_my_coupon_value_right, tysdkn_tv_my_coupon_condition, tysdkn_tv_my_coupon_title, tysdkn_tv_my_coupon_conten, tysdkn_news_info_back, tysdkn_tv_news_title, tysdkn_tv_news_class, tysdkn_news_date, tysdkn_tv_news_content, tysdkn_add_id_rl, tysdkn_id_nick, tysdkn_id_current, tysdkn_add_id_add;
        public static int tysdkn_login_dialog_account_list_item_account, tysdkn_login_dialog_account_list_item_delete;
        /**
         * A misspelled name is not reported anywhere: the lookup finds nothing and the field just
         * keeps 0.
         */
        public static int tysdk_back_ll, tysdk_center_user_views_title, tysdk_logout_banner,
                tysdk_userinfo_progressweb, tysdkn_bind_phone_back, tysdkn_btn_bind_phone,
                tysdkn_btn_get_code, tysdkn_cb_choose_choose_coupon, tysdkn_cb_choose_coupon,
                tysdkn_cb_choose_yb_coupon, tysdkn_cb_no_selection_discount,
                tysdkn_cb_self_auto_login, tysdkn_choose_discount_back, tysdkn_curgame_account,
                tysdkn_curgame_account_view, tysdkn_curgame_fra, tysdkn_curgame_gift,
                tysdkn_curgame_gift_view, tysdkn_curgame_recharge, tysdkn_curgame_recharge_view,
                tysdkn_dialog_account_listview, tysdkn_dialog_add_id_new_name,
                tysdkn_dialog_add_id_title, tysdkn_dialog_close_code, tysdkn_dialog_code,
                tysdkn_dialog_copy, tysdkn_dialog_forget_b1, tysdkn_dialog_forget_b2,
                tysdkn_dialog_forget_back, tysdkn_dialog_forget_input1, tysdkn_dialog_forget_input2,
                tysdkn_dialog_forget_input3, tysdkn_dialog_forget_input4, tysdkn_dialog_forget_root,
                tysdkn_dialog_id_cancle, tysdkn_dialog_id_sure, tysdkn_dialog_input_et,
                tysdkn_dialog_inputtext_nvi, tysdkn_dialog_inputtext_pos,
                tysdkn_dialog_logining_account, tysdkn_dialog_logining_anim,
                tysdkn_dialog_logining_root, tysdkn_dialog_message_close,
                tysdkn_dialog_message_content, tysdkn_dialog_message_konw,
                tysdkn_dialog_message_title, tysdkn_dialog_pay_close, tysdkn_dialog_pay_goto,
                tysdkn_dialog_pay_money, tysdkn_dialog_pay_nopass, tysdkn_dialog_pay_pass,
                tysdkn_dialog_regist_account, tysdkn_dialog_regist_reginfo,
                tysdkn_dialog_regist_sms_root, tysdkn_dialog_register_progress_gif,
                tysdkn_dialog_tv1, tysdkn_dialog_tv2, tysdkn_dialog_warn_cancle,
                tysdkn_dialog_warn_content, tysdkn_dialog_warn_sure, tysdkn_dialog_warn_title,
                tysdkn_dialog_wb, tysdkn_dialog_wb_title, tysdkn_et_code, tysdkn_et_phone_number,
                tysdkn_game_pay_back, tysdkn_game_pay_bottom, tysdkn_game_pay_jf,
                tysdkn_game_pay_jf_dialog, tysdkn_game_pay_no_land_topay,
                tysdkn_game_pay_no_land_wx, tysdkn_game_pay_no_land_yb, tysdkn_game_pay_no_land_zfb,
                tysdkn_game_pay_pay, tysdkn_game_pay_price, tysdkn_game_pay_vip_dialog,
                tysdkn_game_pay_yb_count_land, tysdkn_game_pay_zk, tysdkn_gv_other_menu,
                tysdkn_input_account_root, tysdkn_iv_float, tysdkn_iv_news_red,
                tysdkn_iv_other_icon, tysdkn_iv_trade_icon, tysdkn_iv_user_icon,
                tysdkn_list_account_trade, tysdkn_ll_choose_choose_coupon, tysdkn_ll_discount_item,
                tysdkn_ll_game_pay_jf, tysdkn_ll_loginby_qq, tysdkn_ll_loginby_tyyapp,
                tysdkn_ll_loginby_wx, tysdkn_ll_no_selection_discount, tysdkn_ll_nothing,
                tysdkn_ll_other_item, tysdkn_ll_visible, tysdkn_ll_wx, tysdkn_login_back_right,
                tysdkn_login_commit, tysdkn_login_login, tysdkn_login_login_auto, tysdkn_login_pass,
                tysdkn_login_pass_show, tysdkn_login_root, tysdkn_login_username,
                tysdkn_login_username_s, tysdkn_login_wj, tysdkn_login_zc, tysdkn_logined_name,
                tysdkn_logined_root, tysdkn_loging_gamenotice_close,
                tysdkn_loging_gamenotice_content, tysdkn_loging_gamenotice_title,
                tysdkn_logining_root, tysdkn_logout_close, tysdkn_logout_commni, tysdkn_logout_gife,
                tysdkn_logout_iv, tysdkn_logout_logout, tysdkn_lv_choose_discount,
                tysdkn_lv_discount, tysdkn_lv_news, tysdkn_main_f_item_iv, tysdkn_main_f_item_red,
                tysdkn_main_f_item_tag, tysdkn_main_f_item_tv, tysdkn_only_dialog_close,
                tysdkn_only_dialog_icon, tysdkn_only_dialog_tv1, tysdkn_only_dialog_tv2,
                tysdkn_only_dialog_tv3, tysdkn_pay_right_wdye_tv, tysdkn_pay_tyb_item_1,
                tysdkn_pay_tyb_item_2, tysdkn_pay_tyb_item_3, tysdkn_pay_tyb_item_4,
                tysdkn_pay_tyb_item_5, tysdkn_pay_tyb_item_6, tysdkn_pay_tyb_item_6_et,
                tysdkn_pay_tyb_right_pay, tysdkn_progressbar, tysdkn_recharge_wx,
                tysdkn_recharge_wx_img, tysdkn_recharge_yubi_ali, tysdkn_recharge_yubi_ali_img,
                tysdkn_recharge_yubi_yue, tysdkn_recharge_yubi_yue_img, tysdkn_refresh_view,
                tysdkn_reg_dilog_commit, tysdkn_reg_dilog_input1, tysdkn_reg_dilog_input2,
                tysdkn_reg_dilog_input3, tysdkn_reg_dilog_retrun, tysdkn_reg_dilog_root,
                tysdkn_reg_dilog_send_sms, tysdkn_regist_pass_show, tysdkn_regist_title,
                tysdkn_rl_alert_login_password, tysdkn_rl_alter_pay_password, tysdkn_rl_bind_phone,
                tysdkn_rl_choose_coupon_bg, tysdkn_rl_discount_bg, tysdkn_rl_my_discount,
                tysdkn_rl_my_xiaohao, tysdkn_rl_my_yubi, tysdkn_rl_news, tysdkn_rl_nice_name,
                tysdkn_rl_pay_page, tysdkn_rl_real_name, tysdkn_rl_root_img_wechat,
                tysdkn_rl_root_img_yubi, tysdkn_rl_root_img_zhifubao, tysdkn_rl_self_motion_login,
                tysdkn_rl_switch_account, tysdkn_rl_trade, tysdkn_rl_user_icon,
                tysdkn_title_img_heard_gb, tysdkn_tv_auto_account, tysdkn_tv_auto_enter,
                tysdkn_tv_auto_password, tysdkn_tv_auto_recode, tysdkn_tv_cancel,
                tysdkn_tv_change_discount, tysdkn_tv_choose_choose_coupon_desc,
                tysdkn_tv_choose_choose_coupon_name, tysdkn_tv_choose_coupon_condition,
                tysdkn_tv_choose_coupon_title, tysdkn_tv_choose_coupon_value,
                tysdkn_tv_choose_coupon_value_left, tysdkn_tv_choose_coupon_value_right,
                tysdkn_tv_cz_discount_desc, tysdkn_tv_cz_discount_name, tysdkn_tv_cz_discount_num,
                tysdkn_tv_cz_history, tysdkn_tv_cz_integral, tysdkn_tv_discount_condition,
                tysdkn_tv_discount_desc, tysdkn_tv_discount_name, tysdkn_tv_discount_value,
                tysdkn_tv_game_pay_change_discount, tysdkn_tv_get_condition, tysdkn_tv_go_app,
                tysdkn_tv_item_news_date, tysdkn_tv_item_news_title, tysdkn_tv_mine_my_balance,
                tysdkn_tv_mine_my_discount, tysdkn_tv_mine_my_yubi, tysdkn_tv_mine_nick_name,
                tysdkn_tv_mine_user_name, tysdkn_tv_my_integral, tysdkn_tv_obtain,
                tysdkn_tv_open_app, tysdkn_tv_other_name, tysdkn_tv_price, tysdkn_tv_sdk_version,
                tysdkn_tv_selected_discount, tysdkn_tv_system_icon, tysdkn_tv_trade_desc,
                tysdkn_tv_trade_title, tysdkn_tv_type_high, tysdkn_tv_type_low, tysdkn_tv_type_new,
                tysdkn_tv_use_coupon, tysdkn_tv_value_left, tysdkn_tv_value_right,
                tysdkn_updata_dialog, tysdkn_webview_click, tysdkn_webview_func,
                tysdkn_webview_func_text, tysdkn_webview_icon, tysdkn_yyy_icon;
    }

    /**
     * Drawable ids, looked up with type "drawable". AppUtils.setTextViewBackground reads
     * tysdkn_button_yuanjiao_selector from here, so it needs init to have run first.
     */
    public static class drawable {
        public static int tysdkn_bg_yuanjiao_3, tysdkn_bg_yuanjiao_4, tysdkn_blue_discount_bg,
                tysdkn_btn_yuanjiao_1, tysdkn_button_yuanjiao_2, tysdkn_button_yuanjiao_selector,
                tysdkn_center_usercenter_fg, tysdkn_fail, tysdkn_floating_view_icon_norma,
                tysdkn_floating_view_icon_norma_red, tysdkn_green_discount_bg, tysdkn_pull_left_,
                tysdkn_pull_left_dark, tysdkn_pull_left_red, tysdkn_pull_left_red_dark,
                tysdkn_pull_right_, tysdkn_pull_right_dark, tysdkn_pull_right_red,
                tysdkn_pull_right_red_dark, tysdkn_refreshing, tysdkn_succ,
                tysdkn_yellow_discount_bg;
    }

    /**
     * Style ids, looked up with type "style" by the same name-matching rule as the classes above.
     */
    public static class style {
        public static int tysdkn_dialog1;
        public static int tysdkn_dialog2, tysdkn_dialogWindowAnim;
    }

    /**
     * Raw resource ids, looked up with type "raw". The field name is the file name under res/raw
     * without its extension.
     */
    public static class raw {
        public static int tysdkn_processbar;
    }

    /**
     * Names are looked up only in the package of context's app, through context.getPackageName().
     * Running init again overwrites every field with a fresh lookup.
     */
    public static void init(Context context) {
        // getDeclaredClasses returns the five nested classes layout, id, drawable, style and raw.
        // A nested class added here is picked up by this loop, with its simple name as the
        // resource type.
        for (Class<?> c : Ry.class.getDeclaredClasses()) {
            // getFields lists public fields only, so a field that isn't public is skipped and
            // stays 0. Every listed field must be a static int, since setInt is called with a null
            // object.
            for (Field f : c.getFields()) {
                try {
                    // For example, field tysdkn_dialog1 in class style becomes
                    // getIdentifier("tysdkn_dialog1", "style", package), which returns that
                    // style's id, or 0 if the package has none.
                    f.setInt(null, context.getResources().getIdentifier(f.getName(), c.getSimpleName(), context.getPackageName()));
                } catch (IllegalAccessException e) {
                    // A failure on one field is logged and the loop goes on, so the other fields
                    // are still filled.
                    Log.e("Ry", "init: " + f.getName(), e);
                }
            }
        }
    }
}
