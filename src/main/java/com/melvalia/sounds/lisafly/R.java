package com.melvalia.sounds.lisafly;

public final class R {
    public static final class attr {
    }

    public static final class drawable {
        public static final int app1 = 2130837504;
        public static final int app10 = 2130837505;
        public static final int app11 = 2130837506;
        public static final int app12 = 2130837507;
        public static final int app13 = 2130837508;
        public static final int app2 = 2130837509;
        public static final int app3 = 2130837510;
        public static final int app4 = 2130837511;
        public static final int app5 = 2130837512;
        public static final int app6 = 2130837513;
        public static final int app7 = 2130837514;
        public static final int app8 = 2130837515;
        public static final int app9 = 2130837516;
        public static final int bg1 = 2130837517;
        public static final int bg2 = 2130837518;
        public static final int bottom = 2130837519;
        public static final int btn_default = 2130837520;
        public static final int btn_focus = 2130837521;
        public static final int btn_press = 2130837522;
        public static final int btn_press_bottom = 2130837523;
        public static final int btn_pressed = 2130837524;
        public static final int icon = 2130837525;
        public static final int mybutton = 2130837526;
    }

    public static final class id {
        public static final int ad2 = 2131099652;
        public static final int ad_bottom = 2131099672;
        public static final int btn1 = 2131099654;
        public static final int btn10 = 2131099663;
        public static final int btn11 = 2131099664;
        public static final int btn12 = 2131099665;
        public static final int btn13 = 2131099666;
        public static final int btn14 = 2131099667;
        public static final int btn15 = 2131099668;
        public static final int btn16 = 2131099669;
        public static final int btn17 = 2131099670;
        public static final int btn18 = 2131099671;
        public static final int btn2 = 2131099655;
        public static final int btn3 = 2131099656;
        public static final int btn4 = 2131099657;
        public static final int btn5 = 2131099658;
        public static final int btn6 = 2131099659;
        public static final int btn7 = 2131099660;
        public static final int btn8 = 2131099661;
        public static final int btn9 = 2131099662;
        public static final int btn_alarm = 2131099676;
        public static final int btn_card1 = 2131099649;
        public static final int btn_card2 = 2131099650;
        public static final int btn_exit = 2131099678;
        public static final int btn_more = 2131099651;
        public static final int btn_ringtone = 2131099674;
        public static final int btn_sms = 2131099675;
        public static final int btn_stop = 2131099673;
        public static final int img_icon = 2131099679;
        public static final int linear = 2131099648;
        public static final int lv = 2131099677;
        public static final int scrollview3 = 2131099653;
        public static final int tv_name = 2131099680;
    }

    public static final class layout {
        public static final int main = 2130903040;
        public static final int popup_lv_app = 2130903041;
        public static final int popup_lv_item_app = 2130903042;
    }

    public static final class raw {
        public static final int sf = 2130968576;
    }

    public static final class string {
        public static final int app_name = 2131034113;
        public static final int hello = 2131034112;
    }
}
