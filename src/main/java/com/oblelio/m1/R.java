package com.oblelio.m1;

public final class R
{
  public static final class drawable {
    public static final int icon = 2131034113;
    public static final int layabox = 2131034114;
    public static final int loading = 2131034115;
    public static final int shape_10dp_corners = 2131034116;

    private drawable() {}
  }

  public static final class dimen {
    public static final int account_win_height_size = 2130968576;
    public static final int account_win_width_size = 2130968577;
    public static final int float_menu_height_size = 2130968579;
    public static final int float_menu_width_bg_size = 2130968580;
    public static final int float_menu_width_size = 2130968581;
    public static final int oblelio_margin_lef = 2130968582;
    public static final int jy_24_margin = 2130968583;
    public static final int jy_big_margin = 2130968584;
    public static final int jy_big_text_font_size = 2130968585;
    public static final int jy_login_height_size = 2130968586;
    public static final int jy_login_reg_bt_size = 2130968587;
    public static final int jy_margin_top = 2130968588;
    public static final int jy_payactivity_content_padding = 2130968589;
    public static final int login_layout_width_size = 2130968590;
    public static final int lw_button_font_size = 2130968591;
    public static final int lw_custom_dialog_width_height_size = 2130968592;
    public static final int lw_exit_width_size = 2130968593;
    public static final int lw_float_all_layout_size = 2130968594;
    public static final int lw_input_padding_left = 2130968595;
    public static final int lw_margin = 2130968596;
    public static final int lw_margin_right = 2130968597;
    public static final int lw_popwin_item_height = 2130968598;
    public static final int lw_reg_tv_font_size = 2130968599;
    public static final int lw_small_font_size = 2130968600;
    public static final int lw_tab_top_fontsize = 2130968601;
    public static final int lw_text_font_size = 2130968602;
    public static final int lw_title_bg_height_size = 2130968603;
    public static final int lw_title_buttin_width_szie = 2130968604;
    public static final int lw_title_button_height_size = 2130968605;

    private dimen() {}
  }

  public static final class color {
    public static final int colorAccent = 2130903040;
    public static final int colorPrimary = 2130903041;
    public static final int colorPrimaryDark = 2130903042;
    public static final int jy_black = 2130903044;
    public static final int jy_blueviolet = 2130903045;
    public static final int jy_comm_black = 2130903046;
    public static final int jy_comm_gray = 2130903047;
    public static final int jy_lightslategrey = 2130903048;
    public static final int jy_link_gray = 2130903049;
    public static final int jy_mediumslateblue = 2130903050;
    public static final int jy_red = 2130903051;
    public static final int jy_royalblue = 2130903052;
    public static final int jy_skyblue = 2130903053;
    public static final int jy_slateblue = 2130903054;
    public static final int jy_white = 2130903055;
    public static final int jy_whitesmoke = 2130903056;
    public static final int lw_61_account_login = 2130903057;
    public static final int lw_gray_bg_color = 2130903058;
    public static final int lw_link_click_color = 2130903059;
    public static final int lw_link_default_color = 2130903060;
    public static final int lw_popwin_font_color = 2130903061;
    public static final int lw_recharge_record_title_bg = 2130903062;
    public static final int lw_white = 2130903063;

    private color() {}
  }

  public static final class string {
    public static final int TIP_CHECK_SDK = 2131361792;
    public static final int TIP_LOGIN = 2131361793;
    public static final int TIP_NETWORK_ERR_CANCEL = 2131361794;
    public static final int TIP_PAY = 2131361795;
    public static final int TIP_PAY_NOTIFY = 2131361796;
    public static final int action_settings = 2131361797;
    public static final int alert_dialog_title;
    public static final int app_name = 2131361799;
    public static final int confirm_commit = 2131361800;
    public static final int doing_init = 2131361801;
    public static final int forget_pew = 2131361802;
    public static final int init_finished_now_login = 2131361803;
    public static final int init_fusion_sdk_failed = 2131361804;
    public static final int init_sdk_adapter_failed = 2131361805;
    public static final int oblelio = 2131361806;
    public static final int oblelio_reg_account = 2131361807;
    public static final int jy_account_reg = 2131361808;
    public static final int jy_back = 2131361809;
    public static final int jy_game_player = 2131361810;
    public static final int jy_gift_get = 2131361811;
    public static final int jy_input_6_16_num_or_english_account = 2131361812;
    public static final int jy_input_6_16_num_or_english_pwd = 2131361813;
    public static final int jy_modify_pass = 2131361814;
    public static final int jy_noparams_tv_info = 2131361815;
    public static final int jy_pay_msg_down = 2131361816;
    public static final int jy_pay_msg_up = 2131361817;
    public static final int jy_pay_type_alipay = 2131361818;
    public static final int jy_pay_type_bank = 2131361819;
    public static final int jy_pay_type_card = 2131361820;
    public static final int jy_pay_type_title = 2131361821;
    public static final int jy_pay_type_wx = 2131361822;
    public static final int jy_progressbar_text = 2131361823;
    public static final int jy_recharge_reorder = 2131361824;
    public static final int jy_sure = 2131361825;
    public static final int kkuu_sdk_ver_name = 2131361826;
    public static final int login_cancel = 2131361827;
    public static final int logout = 2131361828;
    public static final int lw_account = 2131361829;
    public static final int lw_account_login = 2131361830;
    public static final int lw_close = 2131361831;
    public static final int lw_copy = 2131361832;
    public static final int lw_current_pwd = 2131361833;
    public static final int lw_enter_game = 2131361834;
    public static final int lw_forum = 2131361835;
    public static final int lw_game_name2 = 2131361836;
    public static final int lw_gift = 2131361837;
    public static final int lw_gift_center = 2131361838;
    public static final int lw_gift_get_success = 2131361839;
    public static final int lw_gift_name = 2131361840;
    public static final int lw_help = 2131361841;
    public static final int lw_help_center = 2131361842;
    public static final int lw_hide = 2131361843;
    public static final int lw_input_account = 2131361844;
    public static final int lw_input_pwd = 2131361845;
    public static final int lw_new_pwd = 2131361846;
    public static final int lw_no_reg_account = 2131361847;
    public static final int lw_one_key_register = 2131361848;
    public static final int lw_order_num = 2131361849;
    public static final int lw_pay_money = 2131361850;
    public static final int lw_pay_time = 2131361851;
    public static final int lw_platform = 2131361852;
    public static final int lw_recomemnd_center = 2131361853;
    public static final int lw_recommended = 2131361854;
    public static final int lw_your_account = 2131361855;
    public static final int no_permission_to_play_game = 2131361856;
    public static final int not_found_fssdk_config = 2131361857;
    public static final int now_is_debug_mode = 2131361858;
    public static final int on_back_pressed;
    public static final int pay_customer_care = 2131361860;
    public static final int request_fail = 2131361862;
    public static final int show_floatviwe_before_create = 2131361863;
    public static final int txtALiZhifu = 2131361882;
    public static final int txtChongZhiJiner = 2131361883;
    public static final int txtChuXuKaZhifu = 2131361884;
    public static final int txtLianxiKefuQQ = 2131361885;
    public static final int txtLijiZhifu = 2131361886;
    public static final int txtXinYongKaZhifu = 2131361887;
    public static final int txtweixinzhifu = 2131361888;
    public static final int warning = 2131361889;

    static {
      alert_dialog_title = 2131361798;
      on_back_pressed = 2131361859;
    }

    private string() {}
  }

  public static final class style {
    public static final int AppBaseTheme = 2131427328;
    public static final int AppTheme = 2131427329;
    public static final int CustomWindowTitleBackground = 2131427330;
    public static final int JyStyle = 2131427331;
    public static final int Splash;

    static {
      Splash = 2131427332;
    }

    private style() {}
  }

  public static final class id {
    public static final int action_settings = 2131099648;
    public static final int btn_opengame = 2131099654;
    public static final int jy_content_ly = 2131099661;
    public static final int jy_content_wv = 2131099662;
    public static final int jy_loading_ly = 2131099663;
    public static final int layout;
    public static final int logoView;
    public static final int permission_dialog = 2131099671;
    public static final int permission_dialog_confirm = 2131099672;
    public static final int permission_dialog_goto = 2131099673;
    public static final int permission_dialog_msg = 2131099674;
    public static final int privacy_confirm_btn = 2131099675;
    public static final int privacy_content = 2131099676;
    public static final int privacy_first_loading_btn = 2131099677;
    public static final int privacy_refuse_btn = 2131099678;
    public static final int privacy_title_layout = 2131099679;
    public static final int privacy_title_tv = 2131099680;
    public static final int privacy_webview = 2131099681;
    public static final int tipsView;

    static {
      layout = 2131099664;
      logoView = 2131099668;
      tipsView = 2131100092;
    }

    private id() {}
  }

  public static final class layout {
    public static final int hostdemo_main = 2131165186;
    public static final int jy_act_jy_layout = 2131165187;
    public static final int jy_privacy_confirm_layout = 2131165188;
    public static final int jy_privacy_confirm_webview_layout = 2131165189;
    public static final int jy_privacy_confirm_webview_layout2 = 2131165190;
    public static final int mr_permission_dialog = 2131165197;
    public static final int splash_dialog;

    static {
      splash_dialog = 2131165198;
    }

    private layout() {}
  }

  public static final class menu {
    public static final int main = 2131230720;

    private menu() {}
  }

  public static final class mipmap {
    public static final int ic_launcher = 2131296264;

    private mipmap() {}
  }

  private R() {}
}
