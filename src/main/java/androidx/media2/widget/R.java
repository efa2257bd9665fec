package androidx.media2.widget;

public final class R {

    private R() {
    }

    public static final class array {
        public static final int MediaControlView_playback_speeds = 2130903040;
        public static final int media2_widget_speed_multiplied_by_100 = 2130903050;

        public array() {
        }
    }

    public static final class attr {
        public static final int enableControlView = 2130969055;
        public static final int viewType = 2130970270;

        public attr() {
        }
    }

    public static final class color {
        public static final int media2_widget_black_opacity_70 = 2131100460;
        public static final int media2_widget_bottom_bar_background = 2131100461;
        public static final int media2_widget_center_view_background = 2131100462;
        public static final int media2_widget_gray = 2131100463;
        public static final int media2_widget_music_view_default_background = 2131100464;
        public static final int media2_widget_title_bar_gradient_end = 2131100465;
        public static final int media2_widget_title_bar_gradient_start = 2131100466;
        public static final int media2_widget_white = 2131100467;
        public static final int media2_widget_white_opacity_70 = 2131100468;
        public static final int notification_material_background_media_default_color = 2131100525;

        public color() {
        }
    }

    public static final class dimen {
        public static final int media2_widget_bottom_bar_height = 2131165807;
        public static final int media2_widget_custom_progress_margin_bottom = 2131165808;
        public static final int media2_widget_custom_progress_max_size = 2131165809;
        public static final int media2_widget_custom_progress_thumb_size = 2131165810;
        public static final int media2_widget_embedded_icon_padding = 2131165811;
        public static final int media2_widget_embedded_settings_width = 2131165812;
        public static final int media2_widget_full_icon_padding = 2131165813;
        public static final int media2_widget_full_settings_width = 2131165814;
        public static final int media2_widget_icon_margin = 2131165815;
        public static final int media2_widget_icon_size = 2131165816;
        public static final int media2_widget_music_view_artist_text_size = 2131165817;
        public static final int media2_widget_music_view_full_image_size = 2131165818;
        public static final int media2_widget_music_view_full_padding = 2131165819;
        public static final int media2_widget_music_view_image_title_gap = 2131165820;
        public static final int media2_widget_music_view_landscape_text_minimum_width = 2131165821;
        public static final int media2_widget_music_view_title_text_size = 2131165822;
        public static final int media2_widget_pause_icon_padding = 2131165823;
        public static final int media2_widget_settings_height = 2131165824;
        public static final int media2_widget_settings_icon_size = 2131165825;
        public static final int media2_widget_settings_main_text_size = 2131165826;
        public static final int media2_widget_settings_offset = 2131165827;
        public static final int media2_widget_settings_sub_text_size = 2131165828;
        public static final int media2_widget_settings_text_height = 2131165829;
        public static final int media2_widget_subtitle_corner_radius = 2131165830;
        public static final int media2_widget_subtitle_outline_width = 2131165831;
        public static final int media2_widget_subtitle_shadow_offset = 2131165832;
        public static final int media2_widget_subtitle_shadow_radius = 2131165833;
        public static final int media2_widget_title_bar_height = 2131165834;

        public dimen() {
        }
    }

    public static final class drawable {
        public static final int media2_widget_custom_progress = 2131232347;
        public static final int media2_widget_custom_progress_thumb = 2131232348;
        public static final int media2_widget_ic_audiotrack = 2131232349;
        public static final int media2_widget_ic_check = 2131232350;
        public static final int media2_widget_ic_chevron_left = 2131232351;
        public static final int media2_widget_ic_chevron_right = 2131232352;
        public static final int media2_widget_ic_default_album_image = 2131232353;
        public static final int media2_widget_ic_forward_30 = 2131232354;
        public static final int media2_widget_ic_fullscreen = 2131232355;
        public static final int media2_widget_ic_fullscreen_exit = 2131232356;
        public static final int media2_widget_ic_launch = 2131232357;
        public static final int media2_widget_ic_pause_circle_filled = 2131232358;
        public static final int media2_widget_ic_play_circle_filled = 2131232359;
        public static final int media2_widget_ic_replay_circle_filled = 2131232360;
        public static final int media2_widget_ic_rewind_10 = 2131232361;
        public static final int media2_widget_ic_settings = 2131232362;
        public static final int media2_widget_ic_skip_next = 2131232363;
        public static final int media2_widget_ic_skip_previous = 2131232364;
        public static final int media2_widget_ic_speed = 2131232365;
        public static final int media2_widget_ic_subtitle_off = 2131232366;
        public static final int media2_widget_ic_subtitle_on = 2131232367;
        public static final int media2_widget_title_bar_gradient = 2131232368;

        public drawable() {
        }
    }

    public static final class id {
        public static final int ad_external_link = 2131361884;
        public static final int ad_launch = 2131361887;
        public static final int ad_remaining = 2131361889;
        public static final int ad_skip_time = 2131361890;
        public static final int ad_text = 2131361891;
        public static final int album = 2131361947;
        public static final int artist = 2131361973;
        public static final int basic_controls = 2131361995;
        public static final int bottom_bar_background = 2131362013;
        public static final int bottom_bar_left = 2131362014;
        public static final int center_view = 2131362244;
        public static final int center_view_background = 2131362245;
        public static final int check = 2131362252;
        public static final int embedded_transport_controls = 2131362527;
        public static final int extra_controls = 2131362609;
        public static final int ffwd = 2131362622;
        public static final int full_transport_controls = 2131362837;
        public static final int fullscreen = 2131362838;
        public static final int icon = 2131362954;
        public static final int main_text = 2131363556;
        public static final int minimal_fullscreen = 2131363593;
        public static final int minimal_fullscreen_view = 2131363594;
        public static final int minimal_transport_controls = 2131363595;
        public static final int next = 2131363692;
        public static final int overflow_hide = 2131363739;
        public static final int overflow_show = 2131363740;
        public static final int pause = 2131363760;
        public static final int prev = 2131363801;
        public static final int progress = 2131363825;
        public static final int progress_bar = 2131363833;
        public static final int rew = 2131364014;
        public static final int settings = 2131364076;
        public static final int sub_text = 2131364202;
        public static final int subtitle = 2131364207;
        public static final int surfaceView = 2131364210;
        public static final int text = 2131364246;
        public static final int textureView = 2131364399;
        public static final int time = 2131364658;
        public static final int time_current = 2131364659;
        public static final int time_end = 2131364660;
        public static final int time_interpunct = 2131364661;
        public static final int title = 2131364682;
        public static final int title_bar = 2131364685;
        public static final int title_bar_left = 2131364686;
        public static final int title_bar_right = 2131364687;
        public static final int title_text = 2131364689;

        public id() {
        }
    }

    public static final class layout {
        public static final int media2_widget_embedded_transport_controls = 2131559020;
        public static final int media2_widget_full_transport_controls = 2131559021;
        public static final int media2_widget_media_controller = 2131559022;
        public static final int media2_widget_minimal_transport_controls = 2131559023;
        public static final int media2_widget_music_with_title_landscape = 2131559024;
        public static final int media2_widget_music_with_title_portrait = 2131559025;
        public static final int media2_widget_music_without_title = 2131559026;
        public static final int media2_widget_settings_list = 2131559027;
        public static final int media2_widget_settings_list_item = 2131559028;
        public static final int media2_widget_sub_settings_list_item = 2131559029;

        public layout() {
        }
    }

    public static final class string {
        public static final int MediaControlView_ad_remaining_time = 2131886080;
        public static final int MediaControlView_ad_skip_wait_time = 2131886081;
        public static final int MediaControlView_ad_text = 2131886082;
        public static final int MediaControlView_audio_track_none_text = 2131886083;
        public static final int MediaControlView_audio_track_number_text = 2131886084;
        public static final int MediaControlView_audio_track_text = 2131886085;
        public static final int MediaControlView_custom_playback_speed_text = 2131886086;
        public static final int MediaControlView_playback_speed_normal = 2131886087;
        public static final int MediaControlView_playback_speed_text = 2131886088;
        public static final int MediaControlView_subtitle_off_text = 2131886089;
        public static final int MediaControlView_subtitle_track_number_and_lang_text = 2131886090;
        public static final int MediaControlView_subtitle_track_number_text = 2131886091;
        public static final int MediaControlView_time_placeholder = 2131886092;
        public static final int MediaControlView_video_quality_auto_text = 2131886093;
        public static final int mcv2_back_button_desc = 2131886690;
        public static final int mcv2_cc_is_off = 2131886691;
        public static final int mcv2_cc_is_on = 2131886692;
        public static final int mcv2_error_dialog_button = 2131886693;
        public static final int mcv2_ffwd_button_desc = 2131886694;
        public static final int mcv2_full_screen_button_desc = 2131886695;
        public static final int mcv2_launch_button_desc = 2131886696;
        public static final int mcv2_music_artist_unknown_text = 2131886697;
        public static final int mcv2_music_title_unknown_text = 2131886698;
        public static final int mcv2_next_button_desc = 2131886699;
        public static final int mcv2_non_music_title_unknown_text = 2131886700;
        public static final int mcv2_overflow_left_button_desc = 2131886701;
        public static final int mcv2_overflow_right_button_desc = 2131886702;
        public static final int mcv2_pause_button_desc = 2131886703;
        public static final int mcv2_play_button_desc = 2131886704;
        public static final int mcv2_playback_error_text = 2131886705;
        public static final int mcv2_previous_button_desc = 2131886706;
        public static final int mcv2_replay_button_desc = 2131886707;
        public static final int mcv2_rewind_button_desc = 2131886708;
        public static final int mcv2_seek_bar_desc = 2131886709;
        public static final int mcv2_settings_button_desc = 2131886710;
        public static final int mcv2_video_quality_button_desc = 2131886711;

        public string() {
        }
    }

    public static final class style {
        public static final int Media2_Widget_BottomBarButton = 2131951996;
        public static final int Media2_Widget_BottomBarButton_CC = 2131951997;
        public static final int Media2_Widget_BottomBarButton_FullScreen = 2131951998;
        public static final int Media2_Widget_BottomBarButton_OverflowHide = 2131951999;
        public static final int Media2_Widget_BottomBarButton_OverflowShow = 2131952000;
        public static final int Media2_Widget_BottomBarButton_Settings = 2131952001;
        public static final int Media2_Widget_EmbeddedTransportControlsButton = 2131952002;
        public static final int Media2_Widget_EmbeddedTransportControlsButton_Ffwd = 2131952003;
        public static final int Media2_Widget_EmbeddedTransportControlsButton_Next = 2131952004;
        public static final int Media2_Widget_EmbeddedTransportControlsButton_Pause = 2131952005;
        public static final int Media2_Widget_EmbeddedTransportControlsButton_Previous = 2131952006;
        public static final int Media2_Widget_EmbeddedTransportControlsButton_Rew = 2131952007;
        public static final int Media2_Widget_FullTransportControlsButton = 2131952008;
        public static final int Media2_Widget_FullTransportControlsButton_Ffwd = 2131952009;
        public static final int Media2_Widget_FullTransportControlsButton_Next = 2131952010;
        public static final int Media2_Widget_FullTransportControlsButton_Pause = 2131952011;
        public static final int Media2_Widget_FullTransportControlsButton_Previous = 2131952012;
        public static final int Media2_Widget_FullTransportControlsButton_Rew = 2131952013;
        public static final int Media2_Widget_MinimalTransportControlsButton = 2131952014;
        public static final int Media2_Widget_TimeText = 2131952015;
        public static final int Media2_Widget_TimeText_Current = 2131952016;
        public static final int Media2_Widget_TimeText_End = 2131952017;
        public static final int Media2_Widget_TimeText_Interpunct = 2131952018;
        public static final int Media2_Widget_TitleBar = 2131952019;
        public static final int Media2_Widget_TitleBarButton = 2131952020;
        public static final int Media2_Widget_TitleBarButton_Launch = 2131952021;

        public style() {
        }
    }

    public static final class styleable {
        public static final int VideoView_enableControlView = 0;
        public static final int VideoView_viewType = 1;
        public static final int[] VideoView = new int[]{2130969055, 2130970270};

        public styleable() {
        }
    }
}
