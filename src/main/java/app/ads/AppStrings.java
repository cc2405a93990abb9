/*
 * Lists named int constants in alphabetical order with strictly increasing values. Several steps
 * skip values, such as add_account_button_label to admob_app_id. admob_app_id is passed to
 * Context.getString by AdMobInitializer, so its value has to match an id in the app's compiled
 * resources. Being static final, these are compile-time constants that Java copies into each class
 * that reads them, so a changed value takes effect only in classes recompiled afterwards.
 */
package app.ads;

public final class AppStrings {
	/**
	 * Values rise by exactly one per line from here through abc_toolbar_collapse_description,
	 * 2131689472 to 2131689510, the longest unbroken run in the class.
	 */
	public static final int abc_action_bar_home_description = 2131689472;
	public static final int abc_action_bar_up_description = 2131689473;
	public static final int abc_action_menu_overflow_description = 2131689474;
	public static final int abc_action_mode_done = 2131689475;
	public static final int abc_activity_chooser_view_see_all = 2131689476;
	public static final int abc_activitychooserview_choose_application = 2131689477;
	public static final int abc_capital_off = 2131689478;
	public static final int abc_capital_on = 2131689479;
	public static final int abc_font_family_body_1_material = 2131689480;
	public static final int abc_font_family_body_2_material = 2131689481;
	public static final int abc_font_family_button_material = 2131689482;
	public static final int abc_font_family_caption_material = 2131689483;
	public static final int abc_font_family_display_1_material = 2131689484;
	public static final int abc_font_family_display_2_material = 2131689485;
	public static final int abc_font_family_display_3_material = 2131689486;
	public static final int abc_font_family_display_4_material = 2131689487;
	public static final int abc_font_family_headline_material = 2131689488;
	public static final int abc_font_family_menu_material = 2131689489;
	public static final int abc_font_family_subhead_material = 2131689490;
	public static final int abc_font_family_title_material = 2131689491;
	public static final int abc_menu_alt_shortcut_label = 2131689492;
	public static final int abc_menu_ctrl_shortcut_label = 2131689493;
	public static final int abc_menu_delete_shortcut_label = 2131689494;
	public static final int abc_menu_enter_shortcut_label = 2131689495;
	public static final int abc_menu_function_shortcut_label = 2131689496;
	public static final int abc_menu_meta_shortcut_label = 2131689497;
	public static final int abc_menu_shift_shortcut_label = 2131689498;
	public static final int abc_menu_space_shortcut_label = 2131689499;
	public static final int abc_menu_sym_shortcut_label = 2131689500;
	public static final int abc_prepend_shortcut_label = 2131689501;
	public static final int abc_search_hint = 2131689502;
	public static final int abc_searchview_description_clear = 2131689503;
	public static final int abc_searchview_description_query = 2131689504;
	public static final int abc_searchview_description_search = 2131689505;
	public static final int abc_searchview_description_submit = 2131689506;
	public static final int abc_searchview_description_voice = 2131689507;
	public static final int abc_shareactionprovider_share_with = 2131689508;
	public static final int abc_shareactionprovider_share_with_application = 2131689509;
	public static final int abc_toolbar_collapse_description = 2131689510;
	public static final int ad_attribution = 2131689511;
	public static final int add_account_button_label = 2131689512;
	/**
	 * Read by AdMobInitializer.initialize through Application.getString. If no string resource
	 * carries this id, getString throws Resources.NotFoundException and the ad SDK is not started.
	 */
	public static final int admob_app_id = 2131689514;
	public static final int admob_plid_test = 2131689525;
	public static final int admob_plid_test_intersitial = 2131689526;
	public static final int admob_test_device = 2131689527;
	public static final int app_name = 2131689528;
	public static final int appbar_scrolling_view_behavior = 2131689531;
	public static final int bottom_sheet_behavior = 2131689532;
	public static final int character_counter_content_description = 2131689534;
	public static final int character_counter_pattern = 2131689535;
	public static final int choose = 2131689536;
	public static final int choose_empty = 2131689537;
	public static final int close = 2131689539;
	/**
	 * Another contiguous run, ending at common_signin_button_text_long with 2131689603.
	 */
	public static final int common_google_play_services_enable_button = 2131689586;
	public static final int common_google_play_services_enable_text = 2131689587;
	public static final int common_google_play_services_enable_title = 2131689588;
	public static final int common_google_play_services_install_button = 2131689589;
	public static final int common_google_play_services_install_text = 2131689590;
	public static final int common_google_play_services_install_title = 2131689591;
	public static final int common_google_play_services_notification_channel_name = 2131689592;
	public static final int common_google_play_services_notification_ticker = 2131689593;
	public static final int common_google_play_services_unknown_issue = 2131689594;
	public static final int common_google_play_services_unsupported_text = 2131689595;
	public static final int common_google_play_services_update_button = 2131689596;
	public static final int common_google_play_services_update_text = 2131689597;
	public static final int common_google_play_services_update_title = 2131689598;
	public static final int common_google_play_services_updating_text = 2131689599;
	public static final int common_google_play_services_wear_update_text = 2131689600;
	public static final int common_open_on_phone = 2131689601;
	public static final int common_signin_button_text = 2131689602;
	public static final int common_signin_button_text_long = 2131689603;
	public static final int create_shortcut_already_exist = 2131689605;
	public static final int engine_process_name = 2131689612;
	public static final int exo_controls_fastforward_description = 2131689614;
	public static final int exo_controls_next_description = 2131689615;
	public static final int exo_controls_pause_description = 2131689616;
	public static final int exo_controls_play_description = 2131689617;
	public static final int exo_controls_previous_description = 2131689618;
	public static final int exo_controls_rewind_description = 2131689619;
	public static final int exo_controls_stop_description = 2131689620;
	public static final int fab_transformation_scrim_behavior = 2131689621;
	public static final int fab_transformation_sheet_behavior = 2131689622;
	public static final int facebook_test_device = 2131689628;
	public static final int hide_bottom_view_on_scroll_behavior = 2131689636;
	public static final int mtrl_chip_close_icon_content_description = 2131689643;
	public static final int noApplications = 2131689649;
	public static final int no_thanks = 2131689650;
	public static final int owner_name = 2131689651;
	public static final int password_toggle_content_description = 2131689652;
	public static final int path_password_eye = 2131689653;
	public static final int path_password_eye_mask_strike_through = 2131689654;
	public static final int path_password_eye_mask_visible = 2131689655;
	public static final int path_password_strike_through = 2131689656;
	public static final int s1 = 2131689671;
	public static final int s2 = 2131689672;
	public static final int s3 = 2131689673;
	public static final int s4 = 2131689674;
	public static final int s5 = 2131689675;
	public static final int s6 = 2131689676;
	public static final int s7 = 2131689677;
	/**
	 * Values skip here too, from 2131689677 to 2131689679 and then to 2131689684.
	 */
	public static final int search_menu_title = 2131689679;
	public static final int status_bar_notification_info_overflow = 2131689684;
	public static final int virtual_installer = 2131689685;
}
