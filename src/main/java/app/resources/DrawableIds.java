/*
 * Maps drawable names to fixed int identifiers, held as public static final fields of a final
 * class with no methods. Some fields carry their value in the declaration and are compile-time
 * constants that javac copies into any class that reads them. The rest are blank finals filled in
 * by the static initializer, so reads of those go through the field and first run that
 * initializer. Every value is distinct, and within each run the numbers rise by one in the order
 * the names are declared.
 */
package app.resources;

public final class DrawableIds {

    /**
     * Blank final with no initializer here, so the static block must assign it exactly once or the
     * class fails to compile. Because it is not a constant variable it cannot serve as a switch
     * case label, and other classes read it at run time rather than having 2131165220 copied into
     * their bytecode.
     */
    public static final int abc_ab_share_pack_mtrl_alpha;
    /**
     * Initialized with a constant expression, so this is a compile-time constant: callers get
     * 2131165221 inlined, and changing it here does not reach classes compiled against the old
     * value until they are recompiled too.
     */
    public static final int abc_action_bar_item_background_material = 2131165221;
    /**
     * Value 2131165222 comes from the static block, yet it sits one above
     * abc_action_bar_item_background_material, so inline and block-assigned fields together form
     * one unbroken sequence.
     */
    public static final int abc_btn_borderless_material;
    public static final int abc_btn_check_material;
    public static final int abc_btn_check_material_anim;
    /**
     * 2131165225 and 2131165226 fill the slot between abc_btn_check_material_anim (2131165224, set
     * in the static block) and abc_btn_colored_material (2131165227); moving a value between the
     * declaration and the block keeps the number but changes whether callers inline it.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131165225;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131165226;
    public static final int abc_btn_colored_material;
    public static final int abc_btn_default_mtrl_shape;
    public static final int abc_btn_radio_material;
    public static final int abc_btn_radio_material_anim;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131165231;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131165232;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131165233;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131165234;
    public static final int abc_cab_background_internal_bg;
    public static final int abc_cab_background_top_material;
    public static final int abc_cab_background_top_mtrl_alpha;
    public static final int abc_control_background_material = 2131165238;
    public static final int abc_dialog_material_background;
    public static final int abc_edit_text_material;
    public static final int abc_ic_ab_back_material;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131165242;
    public static final int abc_ic_clear_material = 2131165243;
    public static final int abc_ic_commit_search_api_mtrl_alpha;
    public static final int abc_ic_go_search_api_material = 2131165245;
    public static final int abc_ic_menu_copy_mtrl_am_alpha;
    public static final int abc_ic_menu_cut_mtrl_alpha;
    public static final int abc_ic_menu_overflow_material = 2131165248;
    public static final int abc_ic_menu_paste_mtrl_am_alpha;
    public static final int abc_ic_menu_selectall_mtrl_alpha;
    public static final int abc_ic_menu_share_mtrl_alpha;
    public static final int abc_ic_search_api_material = 2131165252;
    public static final int abc_ic_star_black_16dp = 2131165253;
    public static final int abc_ic_star_black_36dp = 2131165254;
    public static final int abc_ic_star_black_48dp = 2131165255;
    public static final int abc_ic_star_half_black_16dp = 2131165256;
    public static final int abc_ic_star_half_black_36dp = 2131165257;
    public static final int abc_ic_star_half_black_48dp = 2131165258;
    public static final int abc_ic_voice_search_api_material = 2131165259;
    public static final int abc_item_background_holo_dark = 2131165260;
    public static final int abc_item_background_holo_light = 2131165261;
    public static final int abc_list_divider_material = 2131165262;
    /**
     * Assigned 2131165263 below, bridging abc_list_divider_material at 2131165262 and
     * abc_list_focused_holo at 2131165264.
     */
    public static final int abc_list_divider_mtrl_alpha;
    public static final int abc_list_focused_holo = 2131165264;
    public static final int abc_list_longpressed_holo = 2131165265;
    public static final int abc_list_pressed_holo_dark = 2131165266;
    public static final int abc_list_pressed_holo_light = 2131165267;
    public static final int abc_list_selector_background_transition_holo_dark = 2131165268;
    public static final int abc_list_selector_background_transition_holo_light = 2131165269;
    public static final int abc_list_selector_disabled_holo_dark = 2131165270;
    public static final int abc_list_selector_disabled_holo_light = 2131165271;
    public static final int abc_list_selector_holo_dark = 2131165272;
    public static final int abc_list_selector_holo_light = 2131165273;
    public static final int abc_menu_hardkey_panel_mtrl_mult;
    public static final int abc_popup_background_mtrl_mult;
    public static final int abc_ratingbar_indicator_material;
    public static final int abc_ratingbar_material;
    public static final int abc_ratingbar_small_material;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131165279;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131165280;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131165281;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131165282;
    public static final int abc_scrubber_track_mtrl_alpha = 2131165283;
    public static final int abc_seekbar_thumb_material;
    public static final int abc_seekbar_tick_mark_material;
    public static final int abc_seekbar_track_material;
    public static final int abc_spinner_mtrl_am_alpha;
    public static final int abc_spinner_textfield_background_material;
    public static final int abc_switch_thumb_material;
    public static final int abc_switch_track_mtrl_alpha;
    public static final int abc_tab_indicator_material;
    public static final int abc_tab_indicator_mtrl_alpha = 2131165292;
    public static final int abc_text_cursor_material;
    public static final int abc_text_select_handle_left_mtrl_dark;
    public static final int abc_text_select_handle_left_mtrl_light;
    public static final int abc_text_select_handle_middle_mtrl_dark;
    public static final int abc_text_select_handle_middle_mtrl_light;
    public static final int abc_text_select_handle_right_mtrl_dark;
    public static final int abc_text_select_handle_right_mtrl_light;
    public static final int abc_textfield_activated_mtrl_alpha;
    public static final int abc_textfield_default_mtrl_alpha;
    public static final int abc_textfield_search_activated_mtrl_alpha;
    public static final int abc_textfield_search_default_mtrl_alpha;
    public static final int abc_textfield_search_material;
    /**
     * 2131165305 closes the first run, which spans 2131165220 to 2131165305: 86 consecutive values
     * for the 86 fields declared up to here.
     */
    public static final int abc_vector_test = 2131165305;
    /**
     * The next run starts at 2131165311, leaving 2131165306 through 2131165310 unused in this
     * class, and rises by one to 2131165318; every field from here to the end of the declarations
     * is a compile-time constant.
     */
    public static final int btn_checkbox_checked_mtrl = 2131165311;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131165312;
    public static final int btn_checkbox_unchecked_mtrl = 2131165313;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131165314;
    public static final int btn_radio_off_mtrl = 2131165315;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131165316;
    public static final int btn_radio_on_mtrl = 2131165317;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131165318;
    /**
     * Twelve consecutive values, 2131165386 to 2131165397, after a gap of 67 unused numbers
     * following 2131165318.
     */
    public static final int notification_action_background = 2131165386;
    public static final int notification_bg = 2131165387;
    public static final int notification_bg_low = 2131165388;
    public static final int notification_bg_low_normal = 2131165389;
    public static final int notification_bg_low_pressed = 2131165390;
    public static final int notification_bg_normal = 2131165391;
    public static final int notification_bg_normal_pressed = 2131165392;
    public static final int notification_icon_background = 2131165393;
    public static final int notification_template_icon_bg = 2131165394;
    public static final int notification_template_icon_low_bg = 2131165395;
    public static final int notification_tile_bg = 2131165396;
    public static final int notify_panel_notification_icon_bg = 2131165397;
    /**
     * The last two ids, 2131165401 and 2131165402, follow three unused numbers after 2131165397.
     */
    public static final int tooltip_frame_dark = 2131165401;
    public static final int tooltip_frame_light = 2131165402;

    static {
        // Runs once, when the class is initialized, which happens on the first read of any blank
        // final field; reading only the inline constants from another class does not trigger it,
        // because those reads are replaced by the literal at compile time.
        abc_ab_share_pack_mtrl_alpha = 2131165220;
        abc_btn_borderless_material = 2131165222;
        abc_btn_check_material = 2131165223;
        abc_btn_check_material_anim = 2131165224;
        abc_btn_colored_material = 2131165227;
        abc_btn_default_mtrl_shape = 2131165228;
        abc_btn_radio_material = 2131165229;
        abc_btn_radio_material_anim = 2131165230;
        abc_cab_background_internal_bg = 2131165235;
        abc_cab_background_top_material = 2131165236;
        abc_cab_background_top_mtrl_alpha = 2131165237;
        abc_dialog_material_background = 2131165239;
        abc_edit_text_material = 2131165240;
        abc_ic_ab_back_material = 2131165241;
        abc_ic_commit_search_api_mtrl_alpha = 2131165244;
        abc_ic_menu_copy_mtrl_am_alpha = 2131165246;
        abc_ic_menu_cut_mtrl_alpha = 2131165247;
        abc_ic_menu_paste_mtrl_am_alpha = 2131165249;
        abc_ic_menu_selectall_mtrl_alpha = 2131165250;
        abc_ic_menu_share_mtrl_alpha = 2131165251;
        abc_list_divider_mtrl_alpha = 2131165263;
        abc_menu_hardkey_panel_mtrl_mult = 2131165274;
        abc_popup_background_mtrl_mult = 2131165275;
        abc_ratingbar_indicator_material = 2131165276;
        abc_ratingbar_material = 2131165277;
        abc_ratingbar_small_material = 2131165278;
        abc_seekbar_thumb_material = 2131165284;
        abc_seekbar_tick_mark_material = 2131165285;
        abc_seekbar_track_material = 2131165286;
        abc_spinner_mtrl_am_alpha = 2131165287;
        abc_spinner_textfield_background_material = 2131165288;
        abc_switch_thumb_material = 2131165289;
        abc_switch_track_mtrl_alpha = 2131165290;
        abc_tab_indicator_material = 2131165291;
        abc_text_cursor_material = 2131165293;
        abc_text_select_handle_left_mtrl_dark = 2131165294;
        abc_text_select_handle_left_mtrl_light = 2131165295;
        abc_text_select_handle_middle_mtrl_dark = 2131165296;
        abc_text_select_handle_middle_mtrl_light = 2131165297;
        abc_text_select_handle_right_mtrl_dark = 2131165298;
        abc_text_select_handle_right_mtrl_light = 2131165299;
        abc_textfield_activated_mtrl_alpha = 2131165300;
        abc_textfield_default_mtrl_alpha = 2131165301;
        abc_textfield_search_activated_mtrl_alpha = 2131165302;
        abc_textfield_search_default_mtrl_alpha = 2131165303;
        // Last of the 46 block assignments. A field added without an initializer needs its own
        // line here, and the compiler does not check that its value differs from every other value
        // in the class.
        abc_textfield_search_material = 2131165304;
    }
}
