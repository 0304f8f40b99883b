package ganesha.falling.hd;

public final class R {
    public static final class array {
        public static final int paper_bg_image=0x7f05000b;
        public static final int paper_bg_list=0x7f050009;
        public static final int paper_bg_value=0x7f05000a;
        public static final int wallpaper_color_image=0x7f050008;
        public static final int wallpaper_color_list=0x7f050006;
        public static final int wallpaper_color_value=0x7f050007;
        public static final int wallpaper_falling_speed_list=0x7f050002;
        public static final int wallpaper_falling_speed_value=0x7f050003;
        public static final int wallpaper_moving_list=0x7f050004;
        public static final int wallpaper_moving_value=0x7f050005;
        public static final int wallpaper_number_list=0x7f050000;
        public static final int wallpaper_number_value=0x7f050001;
    }
    public static final class attr {
        public static final int entryImages=0x7f010000;
        public static final int icon=0x7f010001;
    }
    public static final class color {
        public static final int Black=0x7f060001;
        public static final int Cyan=0x7f060003;
        public static final int Purple=0x7f060004;
        public static final int White=0x7f060002;
        public static final int listrow_color=0x7f060005;
        public static final int preference_header_color=0x7f060007;
        public static final int transparent=0x7f060000;
        public static final int view_color=0x7f060006;
    }
    public static final class drawable {
        public static final int background1=0x7f020000;
        public static final int background2=0x7f020001;
        public static final int background3=0x7f020002;
        public static final int background4=0x7f020003;
        public static final int background5=0x7f020004;
        public static final int btn_check_holo_light=0x7f020005;
        public static final int btn_check_off_disabled_focused_holo_light=0x7f020006;
        public static final int btn_check_off_disabled_holo_light=0x7f020007;
        public static final int btn_check_off_focused_holo_light=0x7f020008;
        public static final int btn_check_off_holo_light=0x7f020009;
        public static final int btn_check_off_pressed_holo_light=0x7f02000a;
        public static final int btn_check_on_disabled_focused_holo_light=0x7f02000b;
        public static final int btn_check_on_disabled_holo_light=0x7f02000c;
        public static final int btn_check_on_focused_holo_light=0x7f02000d;
        public static final int btn_check_on_holo_light=0x7f02000e;
        public static final int btn_check_on_pressed_holo_light=0x7f02000f;
        public static final int btn_radio_holo_light=0x7f020010;
        public static final int btn_radio_off_disabled_focused_holo_light=0x7f020011;
        public static final int btn_radio_off_disabled_holo_light=0x7f020012;
        public static final int btn_radio_off_focused_holo_light=0x7f020013;
        public static final int btn_radio_off_holo_light=0x7f020014;
        public static final int btn_radio_off_pressed_holo_light=0x7f020015;
        public static final int btn_radio_on_disabled_focused_holo_light=0x7f020016;
        public static final int btn_radio_on_disabled_holo_light=0x7f020017;
        public static final int btn_radio_on_focused_holo_light=0x7f020018;
        public static final int btn_radio_on_holo_light=0x7f020019;
        public static final int btn_radio_on_pressed_holo_light=0x7f02001a;
        public static final int f1=0x7f02001b;
        public static final int f2=0x7f02001c;
        public static final int f3=0x7f02001d;
        public static final int f4=0x7f02001e;
        public static final int f5=0x7f02001f;
        public static final int ic_launcher=0x7f020020;
        public static final int list_raw_bg=0x7f020021;
        public static final int random=0x7f020022;
        public static final int setting_bg=0x7f020023;
        public static final int small1=0x7f020024;
        public static final int small2=0x7f020025;
        public static final int small3=0x7f020026;
        public static final int small4=0x7f020027;
        public static final int small5=0x7f020028;
    }
    public static final class id {
        public static final int check=0x7f080001;
        public static final int image=0x7f080000;
        public static final int setting_bottom_adView=0x7f080007;
        public static final int setting_bottom_ad_layout=0x7f080006;
        public static final int setting_list_layout=0x7f080005;
        public static final int setting_main_layout=0x7f080002;
        public static final int setting_top_adView=0x7f080004;
        public static final int setting_top_ad_layout=0x7f080003;
    }
    public static final class layout {
        public static final int listitem=0x7f030000;
        public static final int pref_header_layout=0x7f030001;
        public static final int preference_setting=0x7f030002;
        public static final int textlistitem=0x7f030003;
    }
    public static final class string {
        public static final int app_name=0x7f070000;
        public static final int wallpaper_description=0x7f070001;
        public static final int wallpaper_settings=0x7f070002;
        public static final int category1=0x7f070003;
        public static final int category2=0x7f070004;
    }
    public static final class styleable {
        public static final int IconPreferenceScreen_icon=0;
        public static final int ImageListPreference_entryImages=0;
        public static final int[] IconPreferenceScreen={
                0x7f010001
        };
        public static final int[] ImageListPreference={
                0x7f010000
        };
    }
    public static final class xml {
        public static final int bubble=0x7f040000;
        public static final int bubble_setting=0x7f040001;
    }
}
