package com.jalnetor.pay.sdk;

public final class R {
    public static final class color {
        public static final int hfb_black=0x7f06001d;
        public static final int hfb_gray=0x7f06001e;
        public static final int hfb_green=0x7f060020;
        public static final int hfb_red=0x7f06001f;
    }
    public static final class drawable {
        public static final int bg=0x7f020000;
        public static final int hfb_application=0x7f02006f;
        public static final int hfb_blue_btn=0x7f020070;
        public static final int hfb_btn=0x7f020071;
        public static final int hfb_btn2=0x7f020072;
        public static final int hfb_btn_normal=0x7f020073;
        public static final int hfb_btn_normal2=0x7f020074;
        public static final int hfb_btn_pressed=0x7f020075;
        public static final int hfb_btn_pressed2=0x7f020076;
        public static final int hfb_fail=0x7f020077;
        public static final int hfb_info_bg=0x7f020078;
        public static final int hfb_ipt_bg=0x7f020079;
        public static final int hfb_logo=0x7f02007a;
        public static final int hfb_merdesc_info_bg=0x7f02007b;
        public static final int hfb_query=0x7f02007c;
        public static final int hfb_red_btn=0x7f02007d;
        public static final int hfb_step1=0x7f02007e;
        public static final int hfb_step2=0x7f02007f;
        public static final int hfb_step3=0x7f020080;
        public static final int hfb_succ=0x7f020081;
        public static final int ic_launcher=0x7f020084;
        public static final int logo=0x7f02018e;
    }
    public static final class id {
        public static final int AmountEditText=0x7f0c00e1;
        public static final int AppIdEditText=0x7f0c00e6;
        public static final int ChannelIdEditText=0x7f0c00e5;
        public static final int ChkNet=0x7f0c00e8;
        public static final int ExpandEditText=0x7f0c00e3;
        public static final int GoodsIdEditText=0x7f0c00dd;
        public static final int GoodsNameEditText=0x7f0c00de;
        public static final int MerDateEditText=0x7f0c00e0;
        public static final int MerDescEditText=0x7f0c00e4;
        public static final int MerIdEditText=0x7f0c00dc;
        public static final int MerPrivEditText=0x7f0c00e2;
        public static final int OrderIdEditText=0x7f0c00df;
        public static final int _btn_pay=0x7f0c00e9;
        public static final int app_upgrade_progressbar=0x7f0c003b;
        public static final int app_upgrade_progressblock=0x7f0c003a;
        public static final int app_upgrade_progresstext=0x7f0c0039;
        public static final int btn_code=0x7f0c002e;
        public static final int btn_pay=0x7f0c002f;
        public static final int btn_query=0x7f0c0034;
        public static final int btn_return=0x7f0c0038;
        public static final int btn_sms=0x7f0c0035;
        public static final int et_code=0x7f0c002d;
        public static final int et_phone=0x7f0c002b;
        public static final int ll_code=0x7f0c002c;
        public static final int ll_phone=0x7f0c002a;
        public static final int lx_btn_pay=0x7f0c0028;
        public static final int networkTypeEditText=0x7f0c00e7;
        public static final int tv_amount=0x7f0c0025;
        public static final int tv_cusphone=0x7f0c0026;
        public static final int tv_goodsInfo=0x7f0c0027;
        public static final int tv_goodsName=0x7f0c0024;
        public static final int tv_info=0x7f0c0037;
        public static final int tv_result=0x7f0c0030;
        public static final int tv_step2=0x7f0c0031;
        public static final int tv_step3=0x7f0c0032;
        public static final int tv_tip=0x7f0c0033;
        public static final int tv_title=0x7f0c0036;
        public static final int tv_smsInfo=0x7f0c0029;
        public static final int webView=0x7f0c0015;
    }
    public static final class layout {
        public static final int hfb_billing=0x7f03000b;
        public static final int hfb_billingcode=0x7f03000c;
        public static final int hfb_bsverifycode=0x7f03000d;
        public static final int hfb_padquery=0x7f03000e;
        public static final int hfb_success=0x7f03000f;
        public static final int hfb_title=0x7f030010;
        public static final int hfb_upgrade_notification=0x7f030011;
        public static final int main=0x7f030030;
    }
    public static final class string {
        public static final int app_name=0x7f080008;
        public static final int hello_world=0x7f080009;
    }
    public static final class style {
        public static final int Theme_Android123=0x7f090008;
        public static final int hfb_app_land_title_style=0x7f090006;
        public static final int hfb_app_title_style=0x7f090005;
        public static final int hfb_txt_style=0x7f090007;
    }
}
