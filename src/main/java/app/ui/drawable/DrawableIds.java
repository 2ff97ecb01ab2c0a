/*
 * Maps drawable names to fixed int identifiers, held as public static final fields with no methods
 * or instance state. Most fields take their value in the declaration and are compile-time
 * constants, so javac copies the number into every class that reads them. Twelve are blank finals
 * assigned in the static block at the end, so readers fetch those from this class at run time,
 * which first runs that block. Declaration order is alphabetical by name, the values rise with it,
 * and no value is repeated.
 */
package app.ui.drawable;

/**
 * Declared abstract, so it cannot be created with new; the fields are read as DrawableIds.name.
 * Any new field needs a value no other field uses, because two equal ints cannot be told apart by
 * comparison.
 */
public abstract class DrawableIds {

    /**
     * A constant in its declaration: changing the value does not reach classes already compiled
     * against it, since they hold a copy of the old number, so recompile them too. Values sit
     * close to Integer.MAX_VALUE (2147483647 minus 2131230761 is 16252886), so adding an offset of
     * that size to an id overflows into negative numbers.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230761;
    public static final int abc_action_bar_item_background_material = 2131230762;
    public static final int abc_btn_borderless_material = 2131230763;
    public static final int abc_btn_check_material = 2131230764;
    public static final int abc_btn_check_material_anim = 2131230765;
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230766;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230767;
    public static final int abc_btn_colored_material = 2131230768;
    public static final int abc_btn_default_mtrl_shape = 2131230769;
    public static final int abc_btn_radio_material = 2131230770;
    public static final int abc_btn_radio_material_anim = 2131230771;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230772;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230773;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230774;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230775;
    public static final int abc_cab_background_internal_bg = 2131230776;
    public static final int abc_cab_background_top_material = 2131230777;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230778;
    public static final int abc_control_background_material = 2131230779;
    public static final int abc_dialog_material_background = 2131230780;
    public static final int abc_edit_text_material = 2131230781;
    public static final int abc_ic_ab_back_material = 2131230782;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230783;
    public static final int abc_ic_clear_material = 2131230784;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230785;
    public static final int abc_ic_go_search_api_material = 2131230786;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230787;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230788;
    public static final int abc_ic_menu_overflow_material = 2131230789;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230790;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230791;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230792;
    public static final int abc_ic_search_api_material = 2131230793;
    public static final int abc_ic_voice_search_api_material = 2131230794;
    public static final int abc_item_background_holo_dark = 2131230795;
    public static final int abc_item_background_holo_light = 2131230796;
    public static final int abc_list_divider_material = 2131230797;
    public static final int abc_list_divider_mtrl_alpha = 2131230798;
    public static final int abc_list_focused_holo = 2131230799;
    public static final int abc_list_longpressed_holo = 2131230800;
    public static final int abc_list_pressed_holo_dark = 2131230801;
    public static final int abc_list_pressed_holo_light = 2131230802;
    public static final int abc_list_selector_background_transition_holo_dark = 2131230803;
    public static final int abc_list_selector_background_transition_holo_light = 2131230804;
    public static final int abc_list_selector_disabled_holo_dark = 2131230805;
    public static final int abc_list_selector_disabled_holo_light = 2131230806;
    public static final int abc_list_selector_holo_dark = 2131230807;
    public static final int abc_list_selector_holo_light = 2131230808;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230809;
    public static final int abc_popup_background_mtrl_mult = 2131230810;
    public static final int abc_ratingbar_indicator_material = 2131230811;
    public static final int abc_ratingbar_material = 2131230812;
    public static final int abc_ratingbar_small_material = 2131230813;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230814;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230815;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230816;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230817;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230818;
    public static final int abc_seekbar_thumb_material = 2131230819;
    public static final int abc_seekbar_tick_mark_material = 2131230820;
    public static final int abc_seekbar_track_material = 2131230821;
    public static final int abc_spinner_mtrl_am_alpha = 2131230822;
    public static final int abc_spinner_textfield_background_material = 2131230823;
    public static final int abc_star_black_48dp = 2131230824;
    public static final int abc_star_half_black_48dp = 2131230825;
    public static final int abc_switch_thumb_material = 2131230826;
    public static final int abc_switch_track_mtrl_alpha = 2131230827;
    public static final int abc_tab_indicator_material = 2131230828;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230829;
    public static final int abc_text_cursor_material = 2131230830;
    public static final int abc_text_select_handle_left_mtrl = 2131230831;
    public static final int abc_text_select_handle_middle_mtrl = 2131230832;
    public static final int abc_text_select_handle_right_mtrl = 2131230833;
    public static final int abc_textfield_activated_mtrl_alpha = 2131230834;
    public static final int abc_textfield_default_mtrl_alpha = 2131230835;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230836;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230837;
    public static final int abc_textfield_search_material = 2131230838;
    public static final int abc_vector_test = 2131230839;
    /**
     * Values jump here from 2131230839 to 2131230982, a gap of 143, so ids are not contiguous and
     * the next drawable cannot be found by adding one to an id.
     */
    public static final int avd_hide_password = 2131230982;
    public static final int avd_show_password = 2131230983;
    /**
     * Another gap, from 2131230983 to 2131231013; the four checkbox entries and the four radio
     * entries each run in consecutive steps of one.
     */
    public static final int btn_checkbox_checked_mtrl = 2131231013;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131231014;
    public static final int btn_checkbox_unchecked_mtrl = 2131231015;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131231016;
    public static final int btn_radio_off_mtrl = 2131231017;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131231018;
    public static final int btn_radio_on_mtrl = 2131231019;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131231020;
    /**
     * Jumps from 2131231020 to 2131231076 before this group.
     */
    public static final int design_fab_background = 2131231076;
    public static final int design_ic_visibility = 2131231077;
    public static final int design_ic_visibility_off = 2131231078;
    /**
     * Blank final with no initializer: the static block assigns 2131231079, between its neighbours
     * 2131231078 and 2131231080, so the ascending order holds. It is not a constant variable, so
     * it cannot serve as a switch case label, and reading it triggers class initialization.
     */
    public static final int design_password_eye;
    public static final int design_snackbar_background = 2131231080;
    /**
     * Set to 2131231347 in the static block, well below the next declared value 2131231364.
     */
    public static final int ic_arrow_back_black_24;
    public static final int ic_clear_black_24 = 2131231364;
    public static final int ic_clock_black_24dp = 2131231367;
    public static final int ic_keyboard_black_24dp = 2131231379;
    /**
     * The three chip entries take 2131231384 to 2131231386, then the values skip to 2131231389.
     */
    public static final int ic_m3_chip_check = 2131231384;
    public static final int ic_m3_chip_checked_circle = 2131231385;
    public static final int ic_m3_chip_close = 2131231386;
    public static final int ic_mtrl_checked_circle = 2131231389;
    public static final int ic_mtrl_chip_checked_black = 2131231390;
    public static final int ic_mtrl_chip_checked_circle = 2131231391;
    public static final int ic_mtrl_chip_close_circle = 2131231392;
    /**
     * Assigned 2131231405 at run time, between 2131231392 above and 2131231423 below.
     */
    public static final int ic_search_black_24;
    public static final int m3_appbar_background = 2131231423;
    public static final int m3_avd_hide_password = 2131231424;
    public static final int m3_avd_show_password = 2131231425;
    public static final int m3_password_eye = 2131231426;
    public static final int m3_popupmenu_background_overlay = 2131231427;
    public static final int m3_radiobutton_ripple = 2131231428;
    public static final int m3_selection_control_ripple = 2131231429;
    public static final int m3_tabs_background = 2131231430;
    public static final int m3_tabs_line_indicator = 2131231431;
    public static final int m3_tabs_rounded_line_indicator = 2131231432;
    public static final int m3_tabs_transparent_background = 2131231433;
    public static final int material_cursor_drawable = 2131231434;
    /**
     * Receives 2131231435 from the static block, interleaved with the declared 2131231434 and
     * 2131231436, so renumbering either set means updating the block as well.
     */
    public static final int material_ic_calendar_black_24dp;
    public static final int material_ic_clear_black_24dp = 2131231436;
    /**
     * Receives 2131231437, which fills the slot between 2131231436 and 2131231438.
     */
    public static final int material_ic_edit_black_24dp;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231438;
    public static final int material_ic_keyboard_arrow_next_black_24dp = 2131231439;
    public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131231440;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 2131231441;
    public static final int material_ic_menu_arrow_down_black_24dp = 2131231442;
    public static final int material_ic_menu_arrow_up_black_24dp = 2131231443;
    public static final int mtrl_bottomsheet_drag_handle = 2131231444;
    /**
     * These three blank finals take 2131231445 through 2131231447, filling the run just before the
     * declared 2131231448.
     */
    public static final int mtrl_checkbox_button;
    public static final int mtrl_checkbox_button_checked_unchecked;
    public static final int mtrl_checkbox_button_icon;
    public static final int mtrl_checkbox_button_icon_checked_indeterminate = 2131231448;
    public static final int mtrl_checkbox_button_icon_checked_unchecked = 2131231449;
    public static final int mtrl_checkbox_button_icon_indeterminate_checked = 2131231450;
    public static final int mtrl_checkbox_button_icon_indeterminate_unchecked = 2131231451;
    public static final int mtrl_checkbox_button_icon_unchecked_checked = 2131231452;
    public static final int mtrl_checkbox_button_icon_unchecked_indeterminate = 2131231453;
    public static final int mtrl_checkbox_button_unchecked_checked = 2131231454;
    public static final int mtrl_dialog_background = 2131231455;
    /**
     * Assigned 2131231456, between 2131231455 and 2131231457.
     */
    public static final int mtrl_dropdown_arrow;
    public static final int mtrl_ic_arrow_drop_down = 2131231457;
    public static final int mtrl_ic_arrow_drop_up = 2131231458;
    /**
     * Assigned 2131231459, between 2131231458 and 2131231460.
     */
    public static final int mtrl_ic_cancel;
    public static final int mtrl_ic_check_mark = 2131231460;
    public static final int mtrl_ic_checkbox_checked = 2131231461;
    public static final int mtrl_ic_checkbox_unchecked = 2131231462;
    public static final int mtrl_ic_error = 2131231463;
    public static final int mtrl_ic_indeterminate = 2131231464;
    /**
     * Assigned 2131231465, between 2131231464 and 2131231466.
     */
    public static final int mtrl_navigation_bar_item_background;
    public static final int mtrl_popupmenu_background = 2131231466;
    public static final int mtrl_popupmenu_background_overlay = 2131231467;
    /**
     * The thumb entries run in consecutive steps from 2131231468 to 2131231477, each
     * combined-state name having its own id.
     */
    public static final int mtrl_switch_thumb = 2131231468;
    public static final int mtrl_switch_thumb_checked = 2131231469;
    public static final int mtrl_switch_thumb_checked_pressed = 2131231470;
    public static final int mtrl_switch_thumb_checked_unchecked = 2131231471;
    public static final int mtrl_switch_thumb_pressed = 2131231472;
    public static final int mtrl_switch_thumb_pressed_checked = 2131231473;
    public static final int mtrl_switch_thumb_pressed_unchecked = 2131231474;
    public static final int mtrl_switch_thumb_unchecked = 2131231475;
    public static final int mtrl_switch_thumb_unchecked_checked = 2131231476;
    public static final int mtrl_switch_thumb_unchecked_pressed = 2131231477;
    public static final int mtrl_switch_track = 2131231478;
    public static final int mtrl_switch_track_decoration = 2131231479;
    public static final int mtrl_tabs_default_indicator = 2131231480;
    /**
     * Assigned 2131231481; the next declared value is 2131231484, so 2131231482 and 2131231483 are
     * not used by any field here.
     */
    public static final int navigation_empty_icon;
    public static final int notification_action_background = 2131231484;
    public static final int notification_bg = 2131231485;
    public static final int notification_bg_low = 2131231486;
    public static final int notification_bg_low_normal = 2131231487;
    public static final int notification_bg_low_pressed = 2131231488;
    public static final int notification_bg_normal = 2131231489;
    public static final int notification_bg_normal_pressed = 2131231490;
    public static final int notification_icon_background = 2131231491;
    public static final int notification_template_icon_bg = 2131231492;
    public static final int notification_template_icon_low_bg = 2131231493;
    public static final int notification_tile_bg = 2131231494;
    public static final int notify_panel_notification_icon_bg = 2131231495;
    /**
     * Values jump from 2131231495 to 2131231523, a gap of 28, before the last three entries.
     */
    public static final int test_level_drawable = 2131231523;
    public static final int tooltip_frame_dark = 2131231524;
    public static final int tooltip_frame_light = 2131231525;

    static {
        // Runs once, when the class is first initialized, before any read of these fields returns.
        // Each blank final must be assigned exactly once here or compilation fails. The order of
        // the statements does not matter, because none of them reads another field.
        design_password_eye = 2131231079;
        ic_arrow_back_black_24 = 2131231347;
        ic_search_black_24 = 2131231405;
        material_ic_calendar_black_24dp = 2131231435;
        material_ic_edit_black_24dp = 2131231437;
        mtrl_checkbox_button = 2131231445;
        mtrl_checkbox_button_checked_unchecked = 2131231446;
        mtrl_checkbox_button_icon = 2131231447;
        mtrl_dropdown_arrow = 2131231456;
        mtrl_ic_cancel = 2131231459;
        mtrl_navigation_bar_item_background = 2131231465;
        navigation_empty_icon = 2131231481;
    }
}
