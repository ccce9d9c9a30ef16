package com.lanneza.third.fx.lianyun;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int colorPrimary = 0x7f05002a;
        public static final int transparent = 0x7f0500b3;
        private color() {
        }
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 0x7f06004f;
        public static final int activity_vertical_margin = 0x7f060050;
        private dimen() {
        }
    }

    public static final class id {
        public static final int btn_config_switch = 0x7f0803ac;
        public static final int btn_config_switch_platform = 0x7f0803d1;
        public static final int btn_float_dismiss = 0x7f080396;
        public static final int btn_float_show = 0x7f0802fc;
        public static final int btn_host_show = 0x7f080333;
        public static final int btn_host_show_platform = 0x7f0802e9;
        public static final int btn_login = 0x7f080352;
        public static final int btn_logout = 0x7f0803a5;
        public static final int btn_pay = 0x7f08005b;
        public static final int btn_report = 0x7f080432;
        public static final int btn_report_create_role = 0x7f08041b;
        public static final int btn_report_create_role_page = 0x7f08043a;
        public static final int btn_report_enter_game = 0x7f08035f;
        public static final int btn_report_server_page = 0x7f080313;
        public static final int btn_report_upgrade_level = 0x7f080429;
        public static final int btn_splash = 0x7f08030c;
        public static final int btn_stimulate_ad = 0x7f0803eb;
        public static final int btn_switch_account = 0x7f080434;
        public static final int btn_vip = 0x7f08043c;
        public static final int btn_vip_check = 0x7f080420;
        public static final int edit_level = 0x7f080356;
        public static final int edit_money = 0x7f08043f;
        private id() {
        }
    }

    public static final class layout {
        public static final int wxfx_activity_main = 0x7f0b00f7;
        private layout() {
        }
    }

    public static final class mipmap {
        public static final int ic_launcher = 0x7f0c0001;
        private mipmap() {
        }
    }

    public static final class string {
        public static final int app_name = 0x7f0d0020;
        public static final int fx_app_name = 0x7f0d007a;
        public static final int sy_demo_btn_Splash = 0x7f0d0091;
        public static final int sy_demo_btn_ad_up_data = 0x7f0d0066;
        public static final int sy_demo_btn_enter_game = 0x7f0d005a;
        public static final int sy_demo_btn_float_dismiss = 0x7f0d0083;
        public static final int sy_demo_btn_float_show = 0x7f0d006a;
        public static final int sy_demo_btn_host_show = 0x7f0d0081;
        public static final int sy_demo_btn_host_show_platform = 0x7f0d007d;
        public static final int sy_demo_btn_login = 0x7f0d0067;
        public static final int sy_demo_btn_logout = 0x7f0d005f;
        public static final int sy_demo_btn_pay = 0x7f0d0088;
        public static final int sy_demo_btn_pay_success_report = 0x7f0d006c;
        public static final int sy_demo_btn_platform_release = 0x7f0d0079;
        public static final int sy_demo_btn_release = 0x7f0d0059;
        public static final int sy_demo_btn_report_long = 0x7f0d0076;
        public static final int sy_demo_btn_role_create = 0x7f0d0089;
        public static final int sy_demo_btn_role_create_page = 0x7f0d0069;
        public static final int sy_demo_btn_role_up_level = 0x7f0d0071;
        public static final int sy_demo_btn_server_select = 0x7f0d0061;
        public static final int sy_demo_btn_switch_account = 0x7f0d0086;
        public static final int sy_demo_edit_default_Level = 0x7f0d0057;
        public static final int sy_demo_edit_default_money = 0x7f0d0065;
        public static final int sy_demo_edit_level_default_hint = 0x7f0d0077;
        public static final int sy_demo_edit_money_default_hint = 0x7f0d008a;
        public static final int sy_demo_vip = 0x7f0d0063;
        public static final int sy_demo_vip_check = 0x7f0d0096;
        public static final int sy_xml_Perm_test = 0x7f0d006f;
        private string() {
        }
    }

    public static final class style {
        public static final int AppBaseTheme = 0x7f0e01f3;
        public static final int AppTheme = 0x7f0e0006;
        public static final int Theme_Sdk_FullScreen = 0x7f0e0166;
        private style() {
        }
    }
}
