package com.galdetix.goldcoin;

public final class R {
    private R() {
    }

    public static final class dimen {
        private dimen() {
        }

        public static final int coin_toast_view_height = 2131820650;
        public static final int coin_toast_view_width = 2131820652;
        public static final int coin_toast_view_height_with_notice = 2131820651;
        public static final int coin_toast_view_width_with_notice = 2131820653;

        public static final int coin_toast_bottom = 2131820649;
        public static final int coin_text_padding_top = 2131820647;
        public static final int coin_text_padding_top_with_notice = 2131820648;
        public static final int notice_text_padding_top = 2131821154;
        public static final int bonus_times_text_margin_top = 2131820629;
        public static final int star_l_end = 2131821191;
        public static final int star_l_end_with_notice = 2131821192;
        public static final int star_l_top = 2131821193;
        public static final int star_l_top_with_notice = 2131821194;
        public static final int star_m_bottom = 2131821195;
        public static final int star_m_bottom_with_notice = 2131821196;
        public static final int star_m_start = 2131821197;
        public static final int star_m_start_with_notice = 2131821198;
        public static final int star_s_end = 2131821199;
        public static final int star_s_end_with_notice = 2131821200;
        public static final int star_s_top = 2131821201;
        public static final int star_s_top_with_notice = 2131821202;
        public static final int sp_12 = 2131821185;
        public static final int sp_13 = 2131821186;
        public static final int sp_18 = 2131821188;
        public static final int sp_20 = 2131821189;
        public static final int sp_22 = 2131821190;
    }

    public static final class color {
        private color() {
        }

        public static final int coin_text_color = 2131755123;
        public static final int bonus_times_text_color = 2131755079;
        public static final int notice_text_color = 2131755448;
    }

    public static final class id {
        private id() {
        }

        public static final int coin = 2131951945;
        public static final int bonus_times = 2131951798;
        public static final int notice = 2131953996;
        public static final int coin_animate = 2131951946;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int coin_background = 2131886590;
        public static final int toast_coin = 2131888182;
        public static final int toast_coin_multi_bonus = 2131888183;
        public static final int toast_coin_with_notice = 2131888184;
        public static final int toast_star_l_0 = 2131888185;
        public static final int toast_star_l_1 = 2131888186;
        public static final int toast_star_l_2 = 2131888192;
        public static final int toast_star_l_3 = 2131888193;
        public static final int toast_star_l_4 = 2131888194;
        public static final int toast_star_l_5 = 2131888195;
        public static final int toast_star_l_6 = 2131888196;
        public static final int toast_star_l_7 = 2131888197;
        public static final int toast_star_l_8 = 2131888198;
        public static final int toast_star_l_9 = 2131888199;
        public static final int toast_star_l_10 = 2131888187;
        public static final int toast_star_l_11 = 2131888188;
        public static final int toast_star_l_12 = 2131888189;
        public static final int toast_star_l_13 = 2131888190;
        public static final int toast_star_l_14 = 2131888191;
        public static final int toast_star_m_0 = 2131888200;
        public static final int toast_star_m_1 = 2131888201;
        public static final int toast_star_m_2 = 2131888204;
        public static final int toast_star_m_3 = 2131888205;
        public static final int toast_star_m_4 = 2131888206;
        public static final int toast_star_m_5 = 2131888207;
        public static final int toast_star_m_6 = 2131888208;
        public static final int toast_star_m_7 = 2131888209;
        public static final int toast_star_m_8 = 2131888210;
        public static final int toast_star_m_9 = 2131888211;
        public static final int toast_star_m_10 = 2131888202;
        public static final int toast_star_m_11 = 2131888203;
        public static final int toast_star_s_0 = 2131888212;
        public static final int toast_star_s_1 = 2131888213;
        public static final int toast_star_s_2 = 2131888215;
        public static final int toast_star_s_3 = 2131888216;
        public static final int toast_star_s_4 = 2131888217;
        public static final int toast_star_s_5 = 2131888218;
        public static final int toast_star_s_6 = 2131888219;
        public static final int toast_star_s_7 = 2131888220;
        public static final int toast_star_s_8 = 2131888221;
        public static final int toast_star_s_9 = 2131888222;
        public static final int toast_star_s_10 = 2131888214;
    }

    public static final class layout {
        private layout() {
        }

        public static final int coin_toast_view = 2132148360;
        public static final int coin_toast_view_multi_bonus = 2132148361;
        public static final int coin_toast_view_with_notice = 2132148362;
    }

    public static final class styleable {
        private styleable() {
        }

        public static final int[] CoinAnimateView = {
                R.attr.animate_height, R.attr.animate_width,
                R.attr.coin_src, R.attr.star_l_end, R.attr.star_l_top,
                R.attr.star_m_bottom, R.attr.star_m_start, R.attr.star_s_end,
                R.attr.star_s_top
        };
        public static final int CoinAnimateView_animate_height = 0x00000000;
        public static final int CoinAnimateView_animate_width = 0x00000001;
        public static final int CoinAnimateView_coin_src = 0x00000002;
        public static final int CoinAnimateView_star_l_end = 0x00000003;
        public static final int CoinAnimateView_star_l_top = 0x00000004;
        public static final int CoinAnimateView_star_m_bottom = 0x00000005;
        public static final int CoinAnimateView_star_m_start = 0x00000006;
        public static final int CoinAnimateView_star_s_end = 0x00000007;
        public static final int CoinAnimateView_star_s_top = 0x00000008;
        public static final int[] CoinToastView = {
                R.attr.toast_height,
                R.attr.toast_width
        };
        public static final int CoinToastView_toast_height = 0x00000000;
        public static final int CoinToastView_toast_width = 0x00000001;
    }

    public static final class string {
        private string() {
        }

        public static final int gold_text_content = 2132476379;
    }

    public static final class attr {
        private attr() {
        }

        public static final int animate_width = 2130968631;
        public static final int toast_width = 2130969988;
        public static final int toast_height = 2130969987;
        public static final int coin_src = 2130968781;
        public static final int animate_height = 2130968629;
        public static final int star_l_top = 2130969843;
        public static final int star_l_end = 2130969842;
        public static final int star_m_start = 2130969845;
        public static final int star_m_bottom = 2130969844;
        public static final int star_s_end = 2130969846;
        public static final int star_s_top = 2130969847;
    }
}
