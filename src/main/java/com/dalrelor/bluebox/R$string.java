/*
 * Maps string resource names to the int IDs that Android resource lookups take; the class holds
 * only public static final int constants, with no methods, no mutable state and no call order to
 * keep. Every value here has 0x7f12 in its top two bytes, and the low 16 bits count entries:
 * CutOut, 2131886080 = 0x7f120000, is entry 0. In the runs traced below, neighbouring IDs follow
 * the ASCII order of the names, so line order and value order can differ and uppercase names come
 * before lowercase ones. Most fields belong to define_plu_/define_license_ keys and to the
 * library_<group>__<artifact>_<field> and license_<key>_<field> names built from those keys.
 */
package com.dalrelor.bluebox;

/**
 * String resource identifier constants, the values used to look up localised strings.
 */
public final class R$string {
    /**
     * 2131886080 equals 0x7f120000: the 0x7f and 0x12 bytes shared by all the string IDs in this
     * class, and entry index 0 in the low 16 bits. These are static final ints with constant
     * initialisers, so javac copies the number into every class that reads the field. A class that
     * stores this ID, compares against it or uses it as a switch case label keeps the old number
     * until that class is itself recompiled.
     */
    public static final int CutOut = 2131886080;

    /**
     * The values in this opening run go up by one per field: 2131886081 is 0x7f120001, entry 1,
     * directly after CutOut. The run holds names that start with an uppercase letter. In ASCII, A
     * to Z sit at 0x41 to 0x5A, below every lowercase letter at 0x61 to 0x7A, so these names take
     * the lowest entry indices.
     */
    public static final int CutOutAreYouSure = 2131886081;

    /**
     * CutOutConfirmation (entry 2) comes before CutOutConfirmedOk (entry 3) because the two names
     * first differ at 'a' against 'e' after the shared prefix 'CutOutConfirm'. The values follow
     * from that character comparison and not from meaning, so moving these declaration lines
     * around changes no value.
     */
    public static final int CutOutConfirmation = 2131886082;

    public static final int CutOutConfirmedOk = 2131886083;

    /**
     * Dashboard is 2131886084 (entry 4) and comes before the four Dashboard… names that extend it,
     * because a string that is a prefix of another compares lower. DashboardMessagesArchive
     * therefore gets 2131886085, and DashboardWeldsDoneToday, the last of the four, gets
     * 2131886088.
     */
    public static final int Dashboard = 2131886084;

    public static final int DashboardMessagesArchive = 2131886085;

    public static final int DashboardMessagesUnread = 2131886086;

    public static final int DashboardWeldsArchive = 2131886087;

    public static final int DashboardWeldsDoneToday = 2131886088;

    /**
     * From Joint (2131886089, entry 9) to UploadingJoint the uppercase run continues. UploadNow
     * (2131886096) comes before UploadingJoint (2131886097) because 'N' (0x4E) is below 'i'
     * (0x69). A case-insensitive sort would reverse that pair.
     */
    public static final int Joint = 2131886089;

    public static final int Open = 2131886090;

    public static final int OpenMessage = 2131886091;

    public static final int PleaseWait = 2131886092;

    /**
     * ResourceFlowDirection and ResourceLanguage are entries 13 and 14. They are plain string IDs
     * like their neighbours. Nothing in this class ties them to layout direction or locale; it
     * holds only the numbers that name the strings.
     */
    public static final int ResourceFlowDirection = 2131886093;

    public static final int ResourceLanguage = 2131886094;

    public static final int SmartScan = 2131886095;

    public static final int UploadNow = 2131886096;

    public static final int UploadingJoint = 2131886097;

    /**
     * 2131886098 is 0x7f120012, entry 18, and this is the first lowercase name. That confirms the
     * uppercase run fills entries 0 to 17: eighteen fields, from CutOut to UploadingJoint.
     */
    public static final int abc_action_bar_home_description = 2131886098;

    public static final int abc_action_bar_up_description = 2131886099;

    public static final int abc_action_menu_overflow_description = 2131886100;

    public static final int abc_action_mode_done = 2131886101;

    public static final int abc_activity_chooser_view_see_all = 2131886102;

    public static final int abc_activitychooserview_choose_application = 2131886103;

    public static final int abc_capital_off = 2131886104;

    public static final int abc_capital_on = 2131886105;

    /**
     * The abc_menu_…_shortcut_label IDs run from 2131886106 to 2131886114 in alphabetical order of
     * the middle word: alt, ctrl, delete, enter, function, meta, shift, space, sym.
     * abc_prepend_shortcut_label follows at 2131886115 because 'p' comes after 'm'.
     */
    public static final int abc_menu_alt_shortcut_label = 2131886106;

    public static final int abc_menu_ctrl_shortcut_label = 2131886107;

    public static final int abc_menu_delete_shortcut_label = 2131886108;

    public static final int abc_menu_enter_shortcut_label = 2131886109;

    public static final int abc_menu_function_shortcut_label = 2131886110;

    public static final int abc_menu_meta_shortcut_label = 2131886111;

    public static final int abc_menu_shift_shortcut_label = 2131886112;

    public static final int abc_menu_space_shortcut_label = 2131886113;

    public static final int abc_menu_sym_shortcut_label = 2131886114;

    public static final int abc_prepend_shortcut_label = 2131886115;

    /**
     * abc_search_hint (2131886116) comes before the abc_searchview_… group. At the first character
     * where they differ, '_' (0x5F) is lower than 'v' (0x76).
     */
    public static final int abc_search_hint = 2131886116;

    public static final int abc_searchview_description_clear = 2131886117;

    public static final int abc_searchview_description_query = 2131886118;

    public static final int abc_searchview_description_search = 2131886119;

    public static final int abc_searchview_description_submit = 2131886120;

    public static final int abc_searchview_description_voice = 2131886121;

    public static final int abc_shareactionprovider_share_with = 2131886122;

    public static final int abc_shareactionprovider_share_with_application = 2131886123;

    public static final int abc_toolbar_collapse_description = 2131886124;

    /**
     * abort, at 2131886125, follows the whole abc_ block because 'o' is above 'c' at the third
     * character. about and aboutlibrary_lib_version then take 2131886126 and 2131886127, the
     * shorter name first because it is a prefix of the longer.
     */
    public static final int abort = 2131886125;

    public static final int about = 2131886126;

    public static final int aboutlibrary_lib_version = 2131886127;

    /**
     * The two accessory_picker_cannot_find_unit_description_… IDs, 2131886129 and 2131886130, are
     * separate resources ordered by their suffixes, 'a' before 'i'. This class has no logic that
     * picks between them; each caller must name the one it wants.
     */
    public static final int accessory_picker_cannot_find_unit_button = 2131886128;

    public static final int accessory_picker_cannot_find_unit_description_android = 2131886129;

    public static final int accessory_picker_cannot_find_unit_description_ios = 2131886130;

    public static final int accessory_picker_searching = 2131886131;

    /**
     * action_OK (2131886132) and action_ok (2131886139) are separate fields with separate IDs,
     * because Java identifiers are case-sensitive. The uppercase 'O' (0x4F) puts action_OK ahead
     * of action_cancel, while action_ok falls between action_no and action_proceed. Using one in
     * place of the other resolves to whatever text the other resource holds.
     */
    public static final int action_OK = 2131886132;

    public static final int action_cancel = 2131886133;

    public static final int action_clear = 2131886134;

    public static final int action_finish = 2131886135;

    public static final int action_help = 2131886136;

    public static final int action_multiscan = 2131886137;

    public static final int action_no = 2131886138;

    public static final int action_ok = 2131886139;

    public static final int action_proceed = 2131886140;

    public static final int action_yes = 2131886141;

    /**
     * addDevice (2131886142), addUser (2131886143) and add_new_photo (2131886144) show camel-case
     * names sorting before underscore names. 'D' and 'U' are both below '_' (0x5F), and '_' is
     * below every lowercase letter.
     */
    public static final int addDevice = 2131886142;

    public static final int addUser = 2131886143;

    public static final int add_new_photo = 2131886144;

    public static final int add_new_user_scan_welder_prompt = 2131886145;

    public static final int add_photo = 2131886146;

    public static final int aligned = 2131886147;

    /**
     * app_description holds 2131886150, while appVersion, declared below, holds the smaller
     * 2131886148. 'V' (0x56) sorts before '_' (0x5F), so appVersion and appVersionBuild take the
     * entries just after aligned (2131886147). The declaration lines here are not in value order,
     * so adjacency in the source says nothing about adjacency of values.
     */
    public static final int app_description = 2131886150;

    public static final int app_name = 2131886151;

    public static final int app_name_launcher = 2131886152;

    /**
     * appbar_scrolling_view_behavior (2131886153) comes after app_name_launcher (2131886152)
     * because 'b' (0x62) is above '_' (0x5F) at the fourth character. It is the last of the app…
     * names, just before availableProfiles at 2131886154.
     */
    public static final int appbar_scrolling_view_behavior = 2131886153;

    /**
     * appVersion is listed after appbar_scrolling_view_behavior but holds the lower value
     * 2131886148. That is 2131886080 + 68, or 0x7f120044, one above aligned. appVersionBuild
     * follows at 2131886149 because a name that extends another sorts directly after it.
     */
    public static final int appVersion = 2131886148;

    public static final int appVersionBuild = 2131886149;

    public static final int availableProfiles = 2131886154;

    public static final int availableStorage = 2131886155;

    public static final int barcodeScanTest = 2131886156;

    /**
     * blueBoxUploadComplete (2131886157) and blueBoxUploadFailed (2131886158) come before
     * bluetoothSettings (2131886159) because 'B' is below 't' after the shared 'blue'.
     * bluetoothSettings in turn comes before the bluetooth_… strings, since 'S' (0x53) is below
     * '_'.
     */
    public static final int blueBoxUploadComplete = 2131886157;

    public static final int blueBoxUploadFailed = 2131886158;

    public static final int bluetoothSettings = 2131886159;

    /**
     * The five bluetooth_… IDs, 2131886160 to 2131886164, sort as connected, connecting,
     * connection_failed, disconnected, off. 'connected' precedes 'connecting' because 'e' is below
     * 'i' at the first difference. 'connecting' precedes 'connection_failed' because 'n' is below
     * 'o'.
     */
    public static final int bluetooth_connected = 2131886160;

    public static final int bluetooth_connecting = 2131886161;

    public static final int bluetooth_connection_failed = 2131886162;

    public static final int bluetooth_disconnected = 2131886163;

    public static final int bluetooth_off = 2131886164;

    public static final int bothSidesVisible = 2131886165;

    public static final int bottom_sheet_behavior = 2131886166;

    /**
     * butt_fusion_job_in_progress (2131886167) and job_in_progress (0x7f1201ac, further down) are
     * two separate IDs whose names merely share a suffix. Each sorts by its own first letter, so
     * they sit far apart in the table.
     */
    public static final int butt_fusion_job_in_progress = 2131886167;

    public static final int camera_open_fail_retry = 2131886168;

    /**
     * cancel (2131886169) and cancelProject (2131886170) are distinct from action_cancel
     * (2131886133). This class defines no alias or mapping between them, so code needing one of
     * them must name that exact field.
     */
    public static final int cancel = 2131886169;

    public static final int cancelProject = 2131886170;

    /**
     * The three capture_button_… IDs run accept, plain, reject (2131886171 to 2131886173). The
     * plain name 'capture_button_content_description' sorts between the other two because 'a' <
     * 'c' < 'r' right after 'capture_button_'.
     */
    public static final int capture_button_accept_content_description = 2131886171;

    public static final int capture_button_content_description = 2131886172;

    public static final int capture_button_reject_content_description = 2131886173;

    public static final int capture_complete = 2131886174;

    public static final int capture_complete_title = 2131886175;

    public static final int changePassword = 2131886176;

    /**
     * character_counter_content_description (2131886177) comes before
     * character_counter_overflowed_content_description (2131886178) and character_counter_pattern
     * (2131886179). The overflowed text is its own resource with its own ID, not a variant of the
     * first.
     */
    public static final int character_counter_content_description = 2131886177;

    public static final int character_counter_overflowed_content_description = 2131886178;

    public static final int character_counter_pattern = 2131886179;

    public static final int chip_text = 2131886180;

    public static final int clamping = 2131886181;

    public static final int clear = 2131886182;

    public static final int clear_text_end_icon_content_description = 2131886183;

    /**
     * The common_google_play_services_… block spans 2131886184 to 2131886198 in name order. It
     * runs enable (button, text, title), install (button, text, title), notification
     * (channel_name, ticker), unknown_issue, unsupported_text, update (button, text, title),
     * updating_text, then wear_update_text. 'update_' precedes 'updating' because 'e' is below
     * 'i'.
     */
    public static final int common_google_play_services_enable_button = 2131886184;

    public static final int common_google_play_services_enable_text = 2131886185;

    public static final int common_google_play_services_enable_title = 2131886186;

    public static final int common_google_play_services_install_button = 2131886187;

    public static final int common_google_play_services_install_text = 2131886188;

    public static final int common_google_play_services_install_title = 2131886189;

    public static final int common_google_play_services_notification_channel_name = 2131886190;

    public static final int common_google_play_services_notification_ticker = 2131886191;

    public static final int common_google_play_services_unknown_issue = 2131886192;

    public static final int common_google_play_services_unsupported_text = 2131886193;

    public static final int common_google_play_services_update_button = 2131886194;

    public static final int common_google_play_services_update_text = 2131886195;

    public static final int common_google_play_services_update_title = 2131886196;

    public static final int common_google_play_services_updating_text = 2131886197;

    public static final int common_google_play_services_wear_update_text = 2131886198;

    public static final int common_open_on_phone = 2131886199;

    public static final int common_signin_button_text = 2131886200;

    public static final int common_signin_button_text_long = 2131886201;

    /**
     * commsLog (2131886202) follows common_signin_button_text_long (2131886201) because, after
     * 'comm', 'o' is below 's'. completeSmartFormConfirm then takes 2131886203, since after 'com'
     * the letter 'm' precedes 'p'.
     */
    public static final int commsLog = 2131886202;

    public static final int completeSmartFormConfirm = 2131886203;

    /**
     * config_aboutLibraries_plugin (2131886204) sits between completeSmartFormConfirm and
     * confirmDeleteProject. 'comp' sorts below 'conf' because 'm' is below 'n'. 'config' sorts
     * below 'confirm' because 'g' is below 'i'.
     */
    public static final int config_aboutLibraries_plugin = 2131886204;

    public static final int confirmDeleteProject = 2131886205;

    public static final int confirmExitMessage = 2131886206;

    public static final int confirmExitTitle = 2131886207;

    /**
     * connect_device (2131886208) comes before connectionTest (2131886209). After 'connect' the
     * next characters are '_' (0x5F) and 'i' (0x69), and the underscore is lower.
     */
    public static final int connect_device = 2131886208;

    public static final int connectionTest = 2131886209;

    public static final int contactSupport = 2131886210;

    public static final int contactSupportConfirm = 2131886211;

    public static final int controlpoint_deactivation_generic_failure_error = 2131886212;

    public static final int copy = 2131886213;

    public static final int couldNotOpenBluetoothSettings = 2131886214;

    /**
     * The cpLive names begin with cpLiveError_… at 2131886215, because 'E' (0x45) is below '_'.
     * cpLive_NoInspectors and cpLive_ReadyToInspect (2131886217, 2131886218) then come ahead of
     * cpLive_ignore_message, since uppercase letters precede lowercase ones.
     */
    public static final int cpLiveError_inspection_timeout = 2131886215;

    public static final int cpLiveError_no_internet = 2131886216;

    public static final int cpLive_NoInspectors = 2131886217;

    public static final int cpLive_ReadyToInspect = 2131886218;

    public static final int cpLive_ignore_message = 2131886219;

    public static final int cpLive_inspection_result_title = 2131886220;

    public static final int cpLive_non_conformance_ignore = 2131886221;

    public static final int cpLive_non_conformance_retry = 2131886222;

    public static final int cpLive_non_conformant_message = 2131886223;

    public static final int cpLive_ok_start_weld = 2131886224;

    public static final int cpLive_retry_message = 2131886225;

    public static final int cpLive_uploadingToInspection = 2131886226;

    public static final int cpLive_waitingForInspection = 2131886227;

    /**
     * cplive_advice_… uses a lowercase 'l' and forms a separate run from the cpLive… names. 'L'
     * (0x4C) sorts below 'l' (0x6C), so the thirteen cpLive… IDs here (2131886215 to 2131886227)
     * all come before the first cplive_advice ID, 2131886228. The two spellings are not
     * interchangeable: each name is its own field.
     */
    public static final int cplive_advice_AlignmentIncorrect = 2131886228;

    public static final int cplive_advice_ClampNotFullyVisible = 2131886229;

    public static final int cplive_advice_ClampNotUsed = 2131886230;

    public static final int cplive_advice_ClampsNotSecuredCorrectly = 2131886231;

    public static final int cplive_advice_ContaminationOnJointAssembly = 2131886232;

    public static final int cplive_advice_HatchMarkingsNotVisible = 2131886233;

    /**
     * The advice names sort by their suffix in ASCII. HatchMarkingsNotVisible precedes HighRisk…
     * because 'a' is below 'i'. HighRiskContamination (2131886234) precedes
     * HighRiskSoilContaminationOnScrapeZoneOrFittingEdge (2131886235) because 'C' is below 'S'.
     */
    public static final int cplive_advice_HighRiskContamination = 2131886234;

    public static final int cplive_advice_HighRiskSoilContaminationOnScrapeZoneOrFittingEdge = 2131886235;

    public static final int cplive_advice_InsertionDepthMarkingNotVisible = 2131886236;

    public static final int cplive_advice_InsufficientDistanceBetweenFittings = 2131886237;

    public static final int cplive_advice_JointAssemblyNotVisible = 2131886238;

    public static final int cplive_advice_PeelZoneNotFullyVisible = 2131886239;

    public static final int cplive_advice_PeelablePipeNotUsed = 2131886240;

    public static final int cplive_advice_PipeBeenMechanicallyScraped = 2131886241;

    public static final int cplive_advice_PipeHasNotBeenPeeled = 2131886242;

    public static final int cplive_advice_PipeHasNotBeenScraped = 2131886243;

    public static final int cplive_advice_ScrapeZoneNotFullyVisible = 2131886244;

    public static final int cplive_advice_ScrapingInadequate = 2131886245;

    /**
     * From SoilContaminationOnFittingBody (2131886246) to
     * WaterContaminationOnScrapeZoneOrFittingEdge (2131886250), the advice IDs go up by one each.
     * 'So' sorts before 'Su', and 'OnF' before 'OnS', which fixes the order of the contamination
     * pairs.
     */
    public static final int cplive_advice_SoilContaminationOnFittingBody = 2131886246;

    public static final int cplive_advice_SoilContaminationOnScrapeZoneOrFittingEdge = 2131886247;

    public static final int cplive_advice_SuitableGroundSheetNotVisible = 2131886248;

    public static final int cplive_advice_WaterContaminationOnFittingBody = 2131886249;

    public static final int cplive_advice_WaterContaminationOnScrapeZoneOrFittingEdge = 2131886250;

    /**
     * currentPassword (2131886251) through currentWelderDeletedTitle (2131886256) pair each
     * …Message with its …Title. The Message field takes the lower ID in each pair because 'M' is
     * below 'T'. currentProfile… precedes currentProject because 'f' is below 'j'.
     */
    public static final int currentPassword = 2131886251;

    public static final int currentProfileDeletedMessage = 2131886252;

    public static final int currentProfileDeletedTitle = 2131886253;

    public static final int currentProject = 2131886254;

    public static final int currentWelderDeletedMessage = 2131886255;

    public static final int currentWelderDeletedTitle = 2131886256;

    /**
     * dashboardaccesstext (2131886257) and the other lowercase dashboard… names are separate from
     * the uppercase Dashboard… entries near the top, which start at 2131886084. Because case
     * matters, Dashboard and dashboardopen are unrelated IDs.
     */
    public static final int dashboardaccesstext = 2131886257;

    public static final int dashboardactivity = 2131886258;

    public static final int dashboardjointsempty = 2131886259;

    public static final int dashboardmessagesempty = 2131886260;

    public static final int dashboardopen = 2131886261;

    public static final int dashboardrefreshing = 2131886262;

    public static final int dataAvailable = 2131886263;

    public static final int default_web_client_id = 2131886264;

    /**
     * define_AboutLibraries (2131886265) leads the define_ names because 'A' is uppercase.
     * define_fastadapter, the five define_license_… keys and the define_plu_… keys follow in that
     * order, since 'f' < 'l' < 'p'.
     */
    public static final int define_AboutLibraries = 2131886265;

    public static final int define_fastadapter = 2131886266;

    /**
     * The five define_license_ suffixes are Apache_2_0, ISC, LGPL_2_1_or_later, asdkl and mit, at
     * 2131886267 to 2131886271, uppercase keys first. The same five strings reappear as the keys
     * of the license_<key>_license… fields at the end of the class, in the same order. A key
     * renamed in one place is not renamed in the other.
     */
    public static final int define_license_Apache_2_0 = 2131886267;

    public static final int define_license_ISC = 2131886268;

    public static final int define_license_LGPL_2_1_or_later = 2131886269;

    public static final int define_license_asdkl = 2131886270;

    public static final int define_license_mit = 2131886271;

    /**
     * 2131886272 is 0x7f1200c0, entry 192. Each define_plu_ name is a group and an artifact joined
     * by a double underscore. The same group__artifact text, prefixed with library_ and followed
     * by a field name, makes up the per-field IDs further down, for example
     * library_androidx_activity__activity_author.
     */
    public static final int define_plu_androidx_activity__activity = 2131886272;

    /**
     * A _ktx artifact sorts directly after its base artifact (2131886273 after 2131886272) because
     * the base name is a prefix of it. In the library_ blocks the same rule puts the ktx fields
     * inside the base artifact's run of fields.
     */
    public static final int define_plu_androidx_activity__activity_ktx = 2131886273;

    public static final int define_plu_androidx_annotation__annotation = 2131886274;

    public static final int define_plu_androidx_annotation__annotation_experimental = 2131886275;

    public static final int define_plu_androidx_appcompat__appcompat = 2131886276;

    public static final int define_plu_androidx_appcompat__appcompat_resources = 2131886277;

    public static final int define_plu_androidx_arch_core__core_common = 2131886278;

    public static final int define_plu_androidx_arch_core__core_runtime = 2131886279;

    public static final int define_plu_androidx_asynclayoutinflater__asynclayoutinflater = 2131886280;

    public static final int define_plu_androidx_cardview__cardview = 2131886281;

    public static final int define_plu_androidx_collection__collection = 2131886282;

    public static final int define_plu_androidx_collection__collection_ktx = 2131886283;

    public static final int define_plu_androidx_constraintlayout__constraintlayout = 2131886284;

    public static final int define_plu_androidx_constraintlayout__constraintlayout_solver = 2131886285;

    public static final int define_plu_androidx_coordinatorlayout__coordinatorlayout = 2131886286;

    public static final int define_plu_androidx_core__core = 2131886287;

    public static final int define_plu_androidx_core__core_ktx = 2131886288;

    public static final int define_plu_androidx_cursoradapter__cursoradapter = 2131886289;

    public static final int define_plu_androidx_customview__customview = 2131886290;

    /**
     * The four databinding keys run adapters, common, runtime, viewbinding (2131886291 to
     * 2131886294). In the library_ blocks, adapters, runtime and viewbinding carry only six fields
     * each, while common carries eleven.
     */
    public static final int define_plu_androidx_databinding__databinding_adapters = 2131886291;

    public static final int define_plu_androidx_databinding__databinding_common = 2131886292;

    public static final int define_plu_androidx_databinding__databinding_runtime = 2131886293;

    public static final int define_plu_androidx_databinding__viewbinding = 2131886294;

    public static final int define_plu_androidx_documentfile__documentfile = 2131886295;

    public static final int define_plu_androidx_drawerlayout__drawerlayout = 2131886296;

    public static final int define_plu_androidx_exifinterface__exifinterface = 2131886297;

    public static final int define_plu_androidx_fragment__fragment = 2131886298;

    public static final int define_plu_androidx_fragment__fragment_ktx = 2131886299;

    public static final int define_plu_androidx_interpolator__interpolator = 2131886300;

    /**
     * The four legacy keys sort support_core_ui, support_core_utils, support_v13, support_v4. v13
     * comes before v4 because the comparison goes character by character and '1' (0x31) is below
     * '4' (0x34); numeric value plays no part.
     */
    public static final int define_plu_androidx_legacy__legacy_support_core_ui = 2131886301;

    public static final int define_plu_androidx_legacy__legacy_support_core_utils = 2131886302;

    public static final int define_plu_androidx_legacy__legacy_support_v13 = 2131886303;

    public static final int define_plu_androidx_legacy__legacy_support_v4 = 2131886304;

    public static final int define_plu_androidx_lifecycle__lifecycle_common = 2131886305;

    /**
     * lifecycle_livedata, lifecycle_livedata_core and lifecycle_livedata_core_ktx take the
     * consecutive IDs 2131886306 to 2131886308, each name a prefix of the next. lifecycle_common
     * comes just before them, because 'c' is below 'l'.
     */
    public static final int define_plu_androidx_lifecycle__lifecycle_livedata = 2131886306;

    public static final int define_plu_androidx_lifecycle__lifecycle_livedata_core = 2131886307;

    public static final int define_plu_androidx_lifecycle__lifecycle_livedata_core_ktx = 2131886308;

    public static final int define_plu_androidx_lifecycle__lifecycle_runtime = 2131886309;

    public static final int define_plu_androidx_lifecycle__lifecycle_runtime_ktx = 2131886310;

    public static final int define_plu_androidx_lifecycle__lifecycle_viewmodel = 2131886311;

    public static final int define_plu_androidx_lifecycle__lifecycle_viewmodel_ktx = 2131886312;

    public static final int define_plu_androidx_lifecycle__lifecycle_viewmodel_savedstate = 2131886313;

    public static final int define_plu_androidx_loader__loader = 2131886314;

    public static final int define_plu_androidx_localbroadcastmanager__localbroadcastmanager = 2131886315;

    public static final int define_plu_androidx_media__media = 2131886316;

    /**
     * The eight navigation keys pair each module with its _ktx twin (common, fragment, runtime,
     * ui), running 2131886317 to 2131886324. In each of the four pairs the base key comes first.
     */
    public static final int define_plu_androidx_navigation__navigation_common = 2131886317;

    public static final int define_plu_androidx_navigation__navigation_common_ktx = 2131886318;

    public static final int define_plu_androidx_navigation__navigation_fragment = 2131886319;

    public static final int define_plu_androidx_navigation__navigation_fragment_ktx = 2131886320;

    public static final int define_plu_androidx_navigation__navigation_runtime = 2131886321;

    public static final int define_plu_androidx_navigation__navigation_runtime_ktx = 2131886322;

    public static final int define_plu_androidx_navigation__navigation_ui = 2131886323;

    public static final int define_plu_androidx_navigation__navigation_ui_ktx = 2131886324;

    public static final int define_plu_androidx_preference__preference = 2131886325;

    public static final int define_plu_androidx_preference__preference_ktx = 2131886326;

    public static final int define_plu_androidx_print__print = 2131886327;

    public static final int define_plu_androidx_recyclerview__recyclerview = 2131886328;

    public static final int define_plu_androidx_savedstate__savedstate = 2131886329;

    public static final int define_plu_androidx_slidingpanelayout__slidingpanelayout = 2131886330;

    public static final int define_plu_androidx_swiperefreshlayout__swiperefreshlayout = 2131886331;

    public static final int define_plu_androidx_transition__transition = 2131886332;

    public static final int define_plu_androidx_vectordrawable__vectordrawable = 2131886333;

    public static final int define_plu_androidx_vectordrawable__vectordrawable_animated = 2131886334;

    public static final int define_plu_androidx_versionedparcelable__versionedparcelable = 2131886335;

    /**
     * define_plu_androidx_viewpager2__viewpager2 (2131886336) comes before
     * define_plu_androidx_viewpager__viewpager (2131886337). At the first character where the
     * names differ, '2' (0x32) is below '_' (0x5F).
     */
    public static final int define_plu_androidx_viewpager2__viewpager2 = 2131886336;

    public static final int define_plu_androidx_viewpager__viewpager = 2131886337;

    /**
     * With this key (2131886338) the define_plu_ keys leave the androidx group, since 'androidx'
     * sorts below 'com' at the first letter.
     */
    public static final int define_plu_com_android_volley__volley = 2131886338;

    public static final int define_plu_com_annimon__stream = 2131886339;

    public static final int define_plu_com_renrerio__camerakit = 2131886340;

    public static final int define_plu_com_renrerio__jpegkit = 2131886341;

    public static final int define_plu_com_pelrivan__pelrivan_android_client = 2131886342;

    public static final int define_plu_com_github_akiller__multispinner = 2131886343;

    public static final int define_plu_com_github_amlcurran_showcaseview__library = 2131886344;

    public static final int define_plu_com_github_chrisbanes__PhotoView = 2131886345;

    /**
     * In the library_ section, the three datatransport artifacts (transport_api,
     * transport_backend_cct, transport_runtime) and the play_services ones after them each get six
     * fields. Those are libraryArtifactId, libraryDescription, libraryName, libraryVersion,
     * licenseId and licenseIds, with no author, owner or website IDs.
     */
    public static final int define_plu_com_google_android_datatransport__transport_api = 2131886346;

    public static final int define_plu_com_google_android_datatransport__transport_backend_cct = 2131886347;

    public static final int define_plu_com_google_android_datatransport__transport_runtime = 2131886348;

    /**
     * The eleven play_services_ keys run 2131886349 to 2131886359 in name order, from base,
     * basement and clearcut to stats and tasks. 'base' sorts before 'basement' because it is a
     * prefix of it.
     */
    public static final int define_plu_com_google_android_gms__play_services_base = 2131886349;

    public static final int define_plu_com_google_android_gms__play_services_basement = 2131886350;

    public static final int define_plu_com_google_android_gms__play_services_clearcut = 2131886351;

    public static final int define_plu_com_google_android_gms__play_services_cloud_messaging = 2131886352;

    public static final int define_plu_com_google_android_gms__play_services_location = 2131886353;

    public static final int define_plu_com_google_android_gms__play_services_mlkit_barcode_scanning = 2131886354;

    public static final int define_plu_com_google_android_gms__play_services_mlkit_text_recognition = 2131886355;

    public static final int define_plu_com_google_android_gms__play_services_phenotype = 2131886356;

    public static final int define_plu_com_google_android_gms__play_services_places_placereport = 2131886357;

    public static final int define_plu_com_google_android_gms__play_services_stats = 2131886358;

    public static final int define_plu_com_google_android_gms__play_services_tasks = 2131886359;

    public static final int define_plu_com_google_android_material__material = 2131886360;

    public static final int define_plu_com_google_code_findbugs__jsr305 = 2131886361;

    public static final int define_plu_com_google_code_gson__gson = 2131886362;

    public static final int define_plu_com_google_dagger__dagger = 2131886363;

    public static final int define_plu_com_google_dagger__dagger_android = 2131886364;

    public static final int define_plu_com_google_dagger__dagger_lint_aar = 2131886365;

    public static final int define_plu_com_google_errorprone__error_prone_annotations = 2131886366;

    /**
     * The twelve firebase keys span 2131886367 to 2131886378. Pairs such as iid and iid_interop,
     * or installations and installations_interop, sit side by side because the first name of each
     * pair is a prefix of the second.
     */
    public static final int define_plu_com_google_firebase__firebase_annotations = 2131886367;

    public static final int define_plu_com_google_firebase__firebase_common = 2131886368;

    public static final int define_plu_com_google_firebase__firebase_components = 2131886369;

    public static final int define_plu_com_google_firebase__firebase_datatransport = 2131886370;

    public static final int define_plu_com_google_firebase__firebase_encoders = 2131886371;

    public static final int define_plu_com_google_firebase__firebase_encoders_json = 2131886372;

    public static final int define_plu_com_google_firebase__firebase_iid = 2131886373;

    public static final int define_plu_com_google_firebase__firebase_iid_interop = 2131886374;

    public static final int define_plu_com_google_firebase__firebase_installations = 2131886375;

    public static final int define_plu_com_google_firebase__firebase_installations_interop = 2131886376;

    public static final int define_plu_com_google_firebase__firebase_measurement_connector = 2131886377;

    public static final int define_plu_com_google_firebase__firebase_messaging = 2131886378;

    /**
     * failureaccess, guava and listenablefuture in the guava group take 2131886379 to 2131886381,
     * in alphabetical order of the artifact.
     */
    public static final int define_plu_com_google_guava__failureaccess = 2131886379;

    public static final int define_plu_com_google_guava__guava = 2131886380;

    public static final int define_plu_com_google_guava__listenablefuture = 2131886381;

    public static final int define_plu_com_google_j2objc__j2objc_annotations = 2131886382;

    public static final int define_plu_com_google_mlkit__common = 2131886383;

    public static final int define_plu_com_google_mlkit__vision_common = 2131886384;

    /**
     * define_plu_com_google_zxing__core (2131886385) comes before define_plu_com_googlecode_…
     * (2131886386). After 'com_google' the next characters are '_' and 'c', and '_' is lower.
     */
    public static final int define_plu_com_google_zxing__core = 2131886385;

    public static final int define_plu_com_googlecode_juniversalchardet__juniversalchardet = 2131886386;

    public static final int define_plu_com_hypertrack__hyperlog = 2131886387;

    public static final int define_plu_com_jakewharton__butterknife = 2131886388;

    public static final int define_plu_com_jakewharton__butterknife_annotations = 2131886389;

    public static final int define_plu_com_jakewharton__butterknife_runtime = 2131886390;

    public static final int define_plu_com_journeyapps__zxing_android_embedded = 2131886391;

    public static final int define_plu_com_michael_bull_kotlin_result__kotlin_result = 2131886392;

    /**
     * The three appcenter keys take 2131886393 to 2131886395. The bare appcenter key comes first
     * as a prefix of the other two, and 'analytics' precedes 'crashes'.
     */
    public static final int define_plu_com_microsoft_appcenter__appcenter = 2131886393;

    public static final int define_plu_com_microsoft_appcenter__appcenter_analytics = 2131886394;

    public static final int define_plu_com_microsoft_appcenter__appcenter_crashes = 2131886395;

    public static final int define_plu_com_microsoft_azure__notification_hubs_android_sdk = 2131886396;

    public static final int define_plu_com_mikepenz__aboutlibraries_core = 2131886397;

    public static final int define_plu_com_mikepenz__fastadapter = 2131886398;

    public static final int define_plu_com_neovisionaries__nv_bluetooth = 2131886399;

    public static final int define_plu_com_nineoldandroids__library = 2131886400;

    public static final int define_plu_com_rengwuxian_materialedittext__library = 2131886401;

    public static final int define_plu_com_squareup_okhttp3__okhttp = 2131886402;

    /**
     * 2131886403 − 2131886080 = 323 = 0x143, so this value is 0x7f120143. The hex 0x7f120144 on
     * the next key therefore continues the sequence by exactly one. Decimal and hex literals
     * compile to the same int, so the switch of notation changes no value.
     */
    public static final int define_plu_com_squareup_okio__okio = 2131886403;


    /**
     * 0x7f120144 equals 2131886404. From here on the IDs are written in hex, where the shared
     * 0x7f12 prefix and the entry index (0x144 = 324) can be read directly.
     */
    public static final int define_plu_com_squareup_picasso__picasso = 0x7f120144;
    public static final int define_plu_com_synnapps__carouselview = 0x7f120145;
    public static final int define_plu_com_yayandroid__LocationManager = 0x7f120146;
    public static final int define_plu_commons_codec__commons_codec = 0x7f120147;
    public static final int define_plu_commons_io__commons_io = 0x7f120148;
    public static final int define_plu_de_skuzzle__semantic_version = 0x7f120149;
    /**
     * define_plu_ffmpeg (0x7f12014a) and define_plu_opencv (0x7f120150) have no double underscore
     * and so no group__artifact split. They still sort by the full name: ffmpeg falls between
     * de_skuzzle and javax_inject, and opencv falls between the net_sourceforge keys and
     * org_apache.
     */
    public static final int define_plu_ffmpeg = 0x7f12014a;
    public static final int define_plu_javax_inject__javax_inject = 0x7f12014b;
    public static final int define_plu_joda_time__joda_time = 0x7f12014c;
    public static final int define_plu_net_lingala_zip4j__zip4j = 0x7f12014d;
    /**
     * android_retrofuture (0x7f12014e) comes before android_retrostreams (0x7f12014f) because,
     * after 'android_retro', 'f' is below 's'.
     */
    public static final int define_plu_net_sourceforge_streamsupport__android_retrofuture = 0x7f12014e;
    public static final int define_plu_net_sourceforge_streamsupport__android_retrostreams = 0x7f12014f;
    public static final int define_plu_opencv = 0x7f120150;
    public static final int define_plu_org_apache_commons__commons_lang3 = 0x7f120151;
    public static final int define_plu_org_apache_sanselan__sanselan = 0x7f120152;
    public static final int define_plu_org_checkerframework__checker_compat_qual = 0x7f120153;
    public static final int define_plu_org_codehaus_mojo__animal_sniffer_annotations = 0x7f120154;
    public static final int define_plu_org_jetbrains__annotations = 0x7f120155;
    public static final int define_plu_org_jetbrains_kotlin__kotlin_android_extensions_runtime = 0x7f120156;
    /**
     * The four kotlin_stdlib keys sort base, common, jdk7, jdk8 (0x7f120157 to 0x7f12015a). The
     * matching library_ fields further down interleave the same way, so the base artifact's own
     * fields are split around the common, jdk7 and jdk8 runs.
     */
    public static final int define_plu_org_jetbrains_kotlin__kotlin_stdlib = 0x7f120157;
    public static final int define_plu_org_jetbrains_kotlin__kotlin_stdlib_common = 0x7f120158;
    public static final int define_plu_org_jetbrains_kotlin__kotlin_stdlib_jdk7 = 0x7f120159;
    public static final int define_plu_org_jetbrains_kotlin__kotlin_stdlib_jdk8 = 0x7f12015a;
    /**
     * The org_jetbrains_kotlinx keys follow all the org_jetbrains_kotlin keys because, after
     * 'kotlin', '_' (0x5F) is below 'x' (0x78). The library_ blocks follow the same split.
     */
    public static final int define_plu_org_jetbrains_kotlinx__kotlinx_coroutines_android = 0x7f12015b;
    public static final int define_plu_org_jetbrains_kotlinx__kotlinx_coroutines_core = 0x7f12015c;
    public static final int define_plu_org_slf4j__slf4j_api = 0x7f12015d;
    public static final int define_plu_rongi_rotate_layout__rotate_layout = 0x7f12015e;
    /**
     * The uk_co_ keys run 0x7f12015f to 0x7f120167. SmartForms comes first because its uppercase
     * 'S' is below every lowercase first letter; the rest follow in lowercase order, from
     * android_emulator_detector to smoothrescale.
     */
    public static final int define_plu_uk_co_elririx__SmartForms = 0x7f12015f;
    public static final int define_plu_uk_co_elririx__android_emulator_detector = 0x7f120160;
    public static final int define_plu_uk_co_elririx__cpbluetooth_android = 0x7f120161;
    public static final int define_plu_uk_co_elririx__cpcamera = 0x7f120162;
    public static final int define_plu_uk_co_elririx__cpdynamicviewbuilder = 0x7f120163;
    public static final int define_plu_uk_co_elririx__cpstatus = 0x7f120164;
    public static final int define_plu_uk_co_elririx__jointrecordparser_android = 0x7f120165;
    public static final int define_plu_uk_co_elririx__smartscan = 0x7f120166;
    public static final int define_plu_uk_co_elririx__smoothrescale = 0x7f120167;
    /**
     * delete (0x7f120168) follows the last define_ key, since 'define' and 'delete' first differ
     * at the third letter, 'f' below 'l'. deleteProjectConfirm, deleteProjectReadonly and
     * deleteWelderConfirm then take 0x169 to 0x16b, each extending 'delete'.
     */
    public static final int delete = 0x7f120168;
    public static final int deleteProjectConfirm = 0x7f120169;
    public static final int deleteProjectReadonly = 0x7f12016a;
    public static final int deleteWelderConfirm = 0x7f12016b;
    public static final int deviceListUpdated = 0x7f12016c;
    /**
     * The dialog_ IDs run 0x7f12016d to 0x7f120178. The two dialog_BDI_test_… fields sort first
     * because 'B' is uppercase, and in that pair message precedes title since 'm' is below 't'.
     */
    public static final int dialog_BDI_test_message = 0x7f12016d;
    public static final int dialog_BDI_test_title = 0x7f12016e;
    public static final int dialog_cancel_message = 0x7f12016f;
    public static final int dialog_cloudbox_scenario_title = 0x7f120170;
    /**
     * The four dialog_controlpoint_deactivat… IDs are ordered by the text after 'deactivat'.
     * 'deactivated_error_message', 'deactivated_message' and 'deactivated_title' share
     * 'deactivated_' and then sort e, m, t. 'deactivation_waiting…' comes last because 'i' is
     * above 'e'.
     */
    public static final int dialog_controlpoint_deactivated_error_message = 0x7f120171;
    public static final int dialog_controlpoint_deactivated_message = 0x7f120172;
    public static final int dialog_controlpoint_deactivated_title = 0x7f120173;
    public static final int dialog_controlpoint_deactivation_waiting_for_result_message = 0x7f120174;
    public static final int dialog_error_title = 0x7f120175;
    public static final int dialog_error_unable_to_connect_to_server = 0x7f120176;
    public static final int dialog_error_unknown_message = 0x7f120177;
    public static final int dialog_no_network_retry = 0x7f120178;
    /**
     * disableWelderLogin (0x7f120179) and disableWelderLoginOK (0x7f12017a) are two separate IDs;
     * the OK name extends the first and so sorts right after it. enableWelderLogin and
     * enableWelderLoginOK (0x7f120183, 0x7f120184) follow the same pattern.
     */
    public static final int disableWelderLogin = 0x7f120179;
    public static final int disableWelderLoginOK = 0x7f12017a;
    public static final int disconnect = 0x7f12017b;
    public static final int disconnect_from_unit = 0x7f12017c;
    /**
     * downloadedWelder (0x7f12017d) comes before downloadingWelder (0x7f12017e) because, after
     * 'download', 'e' is below 'i'.
     */
    public static final int downloadedWelder = 0x7f12017d;
    public static final int downloadingWelder = 0x7f12017e;
    public static final int dynamic_view_builder = 0x7f12017f;
    /**
     * edit (0x7f120180), editProject and editProjectDescription take three consecutive IDs, each
     * name a prefix of the next.
     */
    public static final int edit = 0x7f120180;
    public static final int editProject = 0x7f120181;
    public static final int editProjectDescription = 0x7f120182;
    public static final int enableWelderLogin = 0x7f120183;
    public static final int enableWelderLoginOK = 0x7f120184;
    public static final int ensureCorrectUsernamePassword = 0x7f120185;
    public static final int ensureInternetConnection = 0x7f120186;
    public static final int enterPhotoModeNoPhotos = 0x7f120187;
    /**
     * error (0x7f120188) comes before the errorUpload… names (0x7f120189 to 0x7f12018b) and the
     * error_… names (from 0x7f12018c). The bare name is a prefix of all of them, and 'U' (0x55) is
     * below '_' (0x5F).
     */
    public static final int error = 0x7f120188;
    /**
     * The three errorUpload… IDs sort as ConnectionError, JointManagerError, NoPhoneCredit, by
     * their first letters C, J and N.
     */
    public static final int errorUploadConnectionError = 0x7f120189;
    public static final int errorUploadJointManagerError = 0x7f12018a;
    public static final int errorUploadNoPhoneCredit = 0x7f12018b;
    public static final int error_display_image = 0x7f12018c;
    public static final int error_display_image_description = 0x7f12018d;
    public static final int error_icon_content_description = 0x7f12018e;
    public static final int exceededProfileDowloads = 0x7f12018f;
    public static final int expand_button_title = 0x7f120190;
    public static final int exposed_dropdown_menu_content_description = 0x7f120191;
    public static final int external_storage_missing = 0x7f120192;
    public static final int fab_transformation_scrim_behavior = 0x7f120193;
    public static final int fab_transformation_sheet_behavior = 0x7f120194;
    public static final int failedToCapturePicture = 0x7f120195;
    public static final int fastadapter_lib_version = 0x7f120196;
    public static final int fcm_fallback_notification_channel_label = 0x7f120197;
    public static final int firebase_database_url = 0x7f120198;
    public static final int flash_button_content_description = 0x7f120199;
    public static final int gcm_defaultSenderId = 0x7f12019a;
    public static final int go_back = 0x7f12019b;
    public static final int google_api_key = 0x7f12019c;
    public static final int google_app_id = 0x7f12019d;
    public static final int google_crash_reporting_api_key = 0x7f12019e;
    public static final int google_storage_bucket = 0x7f12019f;
    /**
     * gpsAvailable (0x7f1201a0) sits between google_storage_bucket and hatchMarkings. The
     * similarly named locationAvailable and locationServicesRequired are declared near the end but
     * hold 0x7f120815 and 0x7f120816; their names set those values, not where their lines stand.
     */
    public static final int gpsAvailable = 0x7f1201a0;
    public static final int hatchMarkings = 0x7f1201a1;
    public static final int hide_bottom_view_on_scroll_behavior = 0x7f1201a2;
    public static final int icon_content_description = 0x7f1201a3;
    /**
     * incompleteWeld and incompleteWeldDescription take 0x7f1201a4 and 0x7f1201a5. installationId
     * (0x7f1201a6) follows because, after 'in', 'c' is below 's'.
     */
    public static final int incompleteWeld = 0x7f1201a4;
    public static final int incompleteWeldDescription = 0x7f1201a5;
    public static final int installationId = 0x7f1201a6;
    public static final int internetConnectionRequired = 0x7f1201a7;
    /**
     * invalid (0x7f1201a8), invalidPassword and invalidUnlockCode follow the prefix rule: the bare
     * name first, then 'P' before 'U'.
     */
    public static final int invalid = 0x7f1201a8;
    public static final int invalidPassword = 0x7f1201a9;
    public static final int invalidUnlockCode = 0x7f1201aa;
    public static final int item_view_role_description = 0x7f1201ab;
    public static final int job_in_progress = 0x7f1201ac;
    /**
     * The job_reset_… fields sort confirm, desc, title (0x7f1201ad to 0x7f1201af), after
     * job_in_progress because 'i' is below 'r'.
     */
    public static final int job_reset_confirm = 0x7f1201ad;
    public static final int job_reset_desc = 0x7f1201ae;
    public static final int job_reset_title = 0x7f1201af;
    /**
     * lastLogin (0x7f1201b0) comes before left_hand_side (0x7f1201b1) because 'a' is below 'e'.
     * The library_ IDs start just after them, since 'e' is below 'i'.
     */
    public static final int lastLogin = 0x7f1201b0;
    public static final int left_hand_side = 0x7f1201b1;
    /**
     * The library_AboutLibraries_… block (0x7f1201b2 to 0x7f1201bc) shares its key with
     * define_AboutLibraries and sorts ahead of every library_androidx_… ID because 'A' is
     * uppercase. Its eleven fields include authorWebsite and year, and it has no libraryArtifactId
     * or licenseIds field.
     */
    public static final int library_AboutLibraries_author = 0x7f1201b2;
    public static final int library_AboutLibraries_authorWebsite = 0x7f1201b3;
    public static final int library_AboutLibraries_isOpenSource = 0x7f1201b4;
    public static final int library_AboutLibraries_libraryDescription = 0x7f1201b5;
    public static final int library_AboutLibraries_libraryName = 0x7f1201b6;
    public static final int library_AboutLibraries_libraryVersion = 0x7f1201b7;
    public static final int library_AboutLibraries_libraryWebsite = 0x7f1201b8;
    public static final int library_AboutLibraries_licenseId = 0x7f1201b9;
    public static final int library_AboutLibraries_owner = 0x7f1201ba;
    public static final int library_AboutLibraries_repositoryLink = 0x7f1201bb;
    public static final int library_AboutLibraries_year = 0x7f1201bc;
    /**
     * The activity base and ktx blocks interleave. activity_author (0x7f1201bd) and
     * activity_isOpenSource (0x7f1201be) come first, then all eleven activity_ktx_… fields
     * (0x7f1201bf to 0x7f1201c9), then the remaining base fields, activity_libraryArtifactId
     * 0x7f1201ca to activity_repositoryLink 0x7f1201d2. The split falls where 'ktx' sorts: after
     * 'isOpenSource' ('i' < 'k') and before 'libraryArtifactId' ('k' < 'l').
     */
    public static final int library_androidx_activity__activity_author = 0x7f1201bd;
    public static final int library_androidx_activity__activity_isOpenSource = 0x7f1201be;
    /**
     * A full library_ block here has eleven fields in a fixed order: author, isOpenSource,
     * libraryArtifactId, libraryDescription, libraryName, libraryVersion, libraryWebsite,
     * licenseId, licenseIds, owner, repositoryLink. That is the ASCII order of the field names;
     * licenseId precedes licenseIds because it is a prefix of it.
     */
    public static final int library_androidx_activity__activity_ktx_author = 0x7f1201bf;
    public static final int library_androidx_activity__activity_ktx_isOpenSource = 0x7f1201c0;
    public static final int library_androidx_activity__activity_ktx_libraryArtifactId = 0x7f1201c1;
    public static final int library_androidx_activity__activity_ktx_libraryDescription = 0x7f1201c2;
    public static final int library_androidx_activity__activity_ktx_libraryName = 0x7f1201c3;
    public static final int library_androidx_activity__activity_ktx_libraryVersion = 0x7f1201c4;
    public static final int library_androidx_activity__activity_ktx_libraryWebsite = 0x7f1201c5;
    public static final int library_androidx_activity__activity_ktx_licenseId = 0x7f1201c6;
    public static final int library_androidx_activity__activity_ktx_licenseIds = 0x7f1201c7;
    public static final int library_androidx_activity__activity_ktx_owner = 0x7f1201c8;
    public static final int library_androidx_activity__activity_ktx_repositoryLink = 0x7f1201c9;
    public static final int library_androidx_activity__activity_libraryArtifactId = 0x7f1201ca;
    public static final int library_androidx_activity__activity_libraryDescription = 0x7f1201cb;
    public static final int library_androidx_activity__activity_libraryName = 0x7f1201cc;
    public static final int library_androidx_activity__activity_libraryVersion = 0x7f1201cd;
    public static final int library_androidx_activity__activity_libraryWebsite = 0x7f1201ce;
    public static final int library_androidx_activity__activity_licenseId = 0x7f1201cf;
    public static final int library_androidx_activity__activity_licenseIds = 0x7f1201d0;
    public static final int library_androidx_activity__activity_owner = 0x7f1201d1;
    public static final int library_androidx_activity__activity_repositoryLink = 0x7f1201d2;
    /**
     * annotation_author (0x7f1201d3) sorts ahead of the annotation_experimental_… fields because
     * 'a' is below 'e'. annotation_isOpenSource (0x7f1201df) comes after them because 'i' is above
     * 'e'. The experimental block (0x7f1201d4 to 0x7f1201de) therefore sits inside the base block,
     * right after its first field.
     */
    public static final int library_androidx_annotation__annotation_author = 0x7f1201d3;
    public static final int library_androidx_annotation__annotation_experimental_author = 0x7f1201d4;
    public static final int library_androidx_annotation__annotation_experimental_isOpenSource = 0x7f1201d5;
    public static final int library_androidx_annotation__annotation_experimental_libraryArtifactId = 0x7f1201d6;
    public static final int library_androidx_annotation__annotation_experimental_libraryDescription = 0x7f1201d7;
    public static final int library_androidx_annotation__annotation_experimental_libraryName = 0x7f1201d8;
    public static final int library_androidx_annotation__annotation_experimental_libraryVersion = 0x7f1201d9;
    public static final int library_androidx_annotation__annotation_experimental_libraryWebsite = 0x7f1201da;
    public static final int library_androidx_annotation__annotation_experimental_licenseId = 0x7f1201db;
    public static final int library_androidx_annotation__annotation_experimental_licenseIds = 0x7f1201dc;
    public static final int library_androidx_annotation__annotation_experimental_owner = 0x7f1201dd;
    public static final int library_androidx_annotation__annotation_experimental_repositoryLink = 0x7f1201de;
    public static final int library_androidx_annotation__annotation_isOpenSource = 0x7f1201df;
    public static final int library_androidx_annotation__annotation_libraryArtifactId = 0x7f1201e0;
    public static final int library_androidx_annotation__annotation_libraryDescription = 0x7f1201e1;
    public static final int library_androidx_annotation__annotation_libraryName = 0x7f1201e2;
    public static final int library_androidx_annotation__annotation_libraryVersion = 0x7f1201e3;
    public static final int library_androidx_annotation__annotation_libraryWebsite = 0x7f1201e4;
    public static final int library_androidx_annotation__annotation_licenseId = 0x7f1201e5;
    public static final int library_androidx_annotation__annotation_licenseIds = 0x7f1201e6;
    public static final int library_androidx_annotation__annotation_owner = 0x7f1201e7;
    public static final int library_androidx_annotation__annotation_repositoryLink = 0x7f1201e8;
    /**
     * The appcompat block (0x7f1201e9 to 0x7f1201f3) ends with appcompat_repositoryLink, just
     * before appcompat_resources_author (0x7f1201f4). Both names continue 'appcompat_re', and 'p'
     * is below 's'. Every other appcompat field also comes before the resources block, since its
     * first letter is below 'r'.
     */
    public static final int library_androidx_appcompat__appcompat_author = 0x7f1201e9;
    public static final int library_androidx_appcompat__appcompat_isOpenSource = 0x7f1201ea;
    public static final int library_androidx_appcompat__appcompat_libraryArtifactId = 0x7f1201eb;
    public static final int library_androidx_appcompat__appcompat_libraryDescription = 0x7f1201ec;
    public static final int library_androidx_appcompat__appcompat_libraryName = 0x7f1201ed;
    public static final int library_androidx_appcompat__appcompat_libraryVersion = 0x7f1201ee;
    public static final int library_androidx_appcompat__appcompat_libraryWebsite = 0x7f1201ef;
    public static final int library_androidx_appcompat__appcompat_licenseId = 0x7f1201f0;
    public static final int library_androidx_appcompat__appcompat_licenseIds = 0x7f1201f1;
    public static final int library_androidx_appcompat__appcompat_owner = 0x7f1201f2;
    public static final int library_androidx_appcompat__appcompat_repositoryLink = 0x7f1201f3;
    public static final int library_androidx_appcompat__appcompat_resources_author = 0x7f1201f4;
    public static final int library_androidx_appcompat__appcompat_resources_isOpenSource = 0x7f1201f5;
    public static final int library_androidx_appcompat__appcompat_resources_libraryArtifactId = 0x7f1201f6;
    public static final int library_androidx_appcompat__appcompat_resources_libraryDescription = 0x7f1201f7;
    public static final int library_androidx_appcompat__appcompat_resources_libraryName = 0x7f1201f8;
    public static final int library_androidx_appcompat__appcompat_resources_libraryVersion = 0x7f1201f9;
    public static final int library_androidx_appcompat__appcompat_resources_libraryWebsite = 0x7f1201fa;
    public static final int library_androidx_appcompat__appcompat_resources_licenseId = 0x7f1201fb;
    public static final int library_androidx_appcompat__appcompat_resources_licenseIds = 0x7f1201fc;
    public static final int library_androidx_appcompat__appcompat_resources_owner = 0x7f1201fd;
    public static final int library_androidx_appcompat__appcompat_resources_repositoryLink = 0x7f1201fe;
    /**
     * The arch_core blocks for core_common (0x7f1201ff to 0x7f120209) and core_runtime (0x7f12020a
     * to 0x7f120214) are each full eleven-field blocks. They do not interleave, because neither
     * artifact name is a prefix of the other.
     */
    public static final int library_androidx_arch_core__core_common_author = 0x7f1201ff;
    public static final int library_androidx_arch_core__core_common_isOpenSource = 0x7f120200;
    public static final int library_androidx_arch_core__core_common_libraryArtifactId = 0x7f120201;
    public static final int library_androidx_arch_core__core_common_libraryDescription = 0x7f120202;
    public static final int library_androidx_arch_core__core_common_libraryName = 0x7f120203;
    public static final int library_androidx_arch_core__core_common_libraryVersion = 0x7f120204;
    public static final int library_androidx_arch_core__core_common_libraryWebsite = 0x7f120205;
    public static final int library_androidx_arch_core__core_common_licenseId = 0x7f120206;
    public static final int library_androidx_arch_core__core_common_licenseIds = 0x7f120207;
    public static final int library_androidx_arch_core__core_common_owner = 0x7f120208;
    public static final int library_androidx_arch_core__core_common_repositoryLink = 0x7f120209;
    public static final int library_androidx_arch_core__core_runtime_author = 0x7f12020a;
    public static final int library_androidx_arch_core__core_runtime_isOpenSource = 0x7f12020b;
    public static final int library_androidx_arch_core__core_runtime_libraryArtifactId = 0x7f12020c;
    public static final int library_androidx_arch_core__core_runtime_libraryDescription = 0x7f12020d;
    public static final int library_androidx_arch_core__core_runtime_libraryName = 0x7f12020e;
    public static final int library_androidx_arch_core__core_runtime_libraryVersion = 0x7f12020f;
    public static final int library_androidx_arch_core__core_runtime_libraryWebsite = 0x7f120210;
    public static final int library_androidx_arch_core__core_runtime_licenseId = 0x7f120211;
    public static final int library_androidx_arch_core__core_runtime_licenseIds = 0x7f120212;
    public static final int library_androidx_arch_core__core_runtime_owner = 0x7f120213;
    public static final int library_androidx_arch_core__core_runtime_repositoryLink = 0x7f120214;
    /**
     * asynclayoutinflater runs from 0x7f120215 to 0x7f12021f. 0x21f − 0x215 = 10, so the block
     * holds eleven IDs, one per field of the full set.
     */
    public static final int library_androidx_asynclayoutinflater__asynclayoutinflater_author = 0x7f120215;
    public static final int library_androidx_asynclayoutinflater__asynclayoutinflater_isOpenSource = 0x7f120216;
    public static final int library_androidx_asynclayoutinflater__asynclayoutinflater_libraryArtifactId = 0x7f120217;
    public static final int library_androidx_asynclayoutinflater__asynclayoutinflater_libraryDescription = 0x7f120218;
    public static final int library_androidx_asynclayoutinflater__asynclayoutinflater_libraryName = 0x7f120219;
    public static final int library_androidx_asynclayoutinflater__asynclayoutinflater_libraryVersion = 0x7f12021a;
    public static final int library_androidx_asynclayoutinflater__asynclayoutinflater_libraryWebsite = 0x7f12021b;
    public static final int library_androidx_asynclayoutinflater__asynclayoutinflater_licenseId = 0x7f12021c;
    public static final int library_androidx_asynclayoutinflater__asynclayoutinflater_licenseIds = 0x7f12021d;
    public static final int library_androidx_asynclayoutinflater__asynclayoutinflater_owner = 0x7f12021e;
    public static final int library_androidx_asynclayoutinflater__asynclayoutinflater_repositoryLink = 0x7f12021f;
    public static final int library_androidx_cardview__cardview_author = 0x7f120220;
    public static final int library_androidx_cardview__cardview_isOpenSource = 0x7f120221;
    public static final int library_androidx_cardview__cardview_libraryArtifactId = 0x7f120222;
    public static final int library_androidx_cardview__cardview_libraryDescription = 0x7f120223;
    public static final int library_androidx_cardview__cardview_libraryName = 0x7f120224;
    public static final int library_androidx_cardview__cardview_libraryVersion = 0x7f120225;
    public static final int library_androidx_cardview__cardview_libraryWebsite = 0x7f120226;
    public static final int library_androidx_cardview__cardview_licenseId = 0x7f120227;
    public static final int library_androidx_cardview__cardview_licenseIds = 0x7f120228;
    public static final int library_androidx_cardview__cardview_owner = 0x7f120229;
    public static final int library_androidx_cardview__cardview_repositoryLink = 0x7f12022a;
    /**
     * collection follows the activity pattern. Base author and isOpenSource come first
     * (0x7f12022b, 0x7f12022c), then the eleven collection_ktx_… fields (0x7f12022d to
     * 0x7f120237), then base libraryArtifactId through repositoryLink (0x7f120238 to 0x7f120240).
     */
    public static final int library_androidx_collection__collection_author = 0x7f12022b;
    public static final int library_androidx_collection__collection_isOpenSource = 0x7f12022c;
    public static final int library_androidx_collection__collection_ktx_author = 0x7f12022d;
    public static final int library_androidx_collection__collection_ktx_isOpenSource = 0x7f12022e;
    public static final int library_androidx_collection__collection_ktx_libraryArtifactId = 0x7f12022f;
    public static final int library_androidx_collection__collection_ktx_libraryDescription = 0x7f120230;
    public static final int library_androidx_collection__collection_ktx_libraryName = 0x7f120231;
    public static final int library_androidx_collection__collection_ktx_libraryVersion = 0x7f120232;
    public static final int library_androidx_collection__collection_ktx_libraryWebsite = 0x7f120233;
    public static final int library_androidx_collection__collection_ktx_licenseId = 0x7f120234;
    public static final int library_androidx_collection__collection_ktx_licenseIds = 0x7f120235;
    public static final int library_androidx_collection__collection_ktx_owner = 0x7f120236;
    public static final int library_androidx_collection__collection_ktx_repositoryLink = 0x7f120237;
    public static final int library_androidx_collection__collection_libraryArtifactId = 0x7f120238;
    public static final int library_androidx_collection__collection_libraryDescription = 0x7f120239;
    public static final int library_androidx_collection__collection_libraryName = 0x7f12023a;
    public static final int library_androidx_collection__collection_libraryVersion = 0x7f12023b;
    public static final int library_androidx_collection__collection_libraryWebsite = 0x7f12023c;
    public static final int library_androidx_collection__collection_licenseId = 0x7f12023d;
    public static final int library_androidx_collection__collection_licenseIds = 0x7f12023e;
    public static final int library_androidx_collection__collection_owner = 0x7f12023f;
    public static final int library_androidx_collection__collection_repositoryLink = 0x7f120240;
    /**
     * constraintlayout (0x7f120241 to 0x7f12024b) comes wholly before constraintlayout_solver. The
     * base field names after 'constraintlayout_' start with a, i, l, o or r, all below 's', so no
     * base field lands after the solver block.
     */
    public static final int library_androidx_constraintlayout__constraintlayout_author = 0x7f120241;
    public static final int library_androidx_constraintlayout__constraintlayout_isOpenSource = 0x7f120242;
    public static final int library_androidx_constraintlayout__constraintlayout_libraryArtifactId = 0x7f120243;
    public static final int library_androidx_constraintlayout__constraintlayout_libraryDescription = 0x7f120244;
    public static final int library_androidx_constraintlayout__constraintlayout_libraryName = 0x7f120245;
    public static final int library_androidx_constraintlayout__constraintlayout_libraryVersion = 0x7f120246;
    public static final int library_androidx_constraintlayout__constraintlayout_libraryWebsite = 0x7f120247;
    public static final int library_androidx_constraintlayout__constraintlayout_licenseId = 0x7f120248;
    public static final int library_androidx_constraintlayout__constraintlayout_licenseIds = 0x7f120249;
    public static final int library_androidx_constraintlayout__constraintlayout_owner = 0x7f12024a;
    public static final int library_androidx_constraintlayout__constraintlayout_repositoryLink = 0x7f12024b;
    public static final int library_androidx_constraintlayout__constraintlayout_solver_author = 0x7f12024c;
    public static final int library_androidx_constraintlayout__constraintlayout_solver_isOpenSource = 0x7f12024d;
    public static final int library_androidx_constraintlayout__constraintlayout_solver_libraryArtifactId = 0x7f12024e;
    public static final int library_androidx_constraintlayout__constraintlayout_solver_libraryDescription = 0x7f12024f;
    public static final int library_androidx_constraintlayout__constraintlayout_solver_libraryName = 0x7f120250;
    public static final int library_androidx_constraintlayout__constraintlayout_solver_libraryVersion = 0x7f120251;
    public static final int library_androidx_constraintlayout__constraintlayout_solver_libraryWebsite = 0x7f120252;
    public static final int library_androidx_constraintlayout__constraintlayout_solver_licenseId = 0x7f120253;
    public static final int library_androidx_constraintlayout__constraintlayout_solver_licenseIds = 0x7f120254;
    public static final int library_androidx_constraintlayout__constraintlayout_solver_owner = 0x7f120255;
    public static final int library_androidx_constraintlayout__constraintlayout_solver_repositoryLink = 0x7f120256;
    /**
     * The coordinatorlayout block runs 0x7f120257 to 0x7f120261 and is a full eleven fields. Its
     * last two declarations are written without spaces around '=', which does not change the
     * constants.
     */
    public static final int library_androidx_coordinatorlayout__coordinatorlayout_author = 0x7f120257;
    public static final int library_androidx_coordinatorlayout__coordinatorlayout_isOpenSource = 0x7f120258;
    public static final int library_androidx_coordinatorlayout__coordinatorlayout_libraryArtifactId = 0x7f120259;
    public static final int library_androidx_coordinatorlayout__coordinatorlayout_libraryDescription = 0x7f12025a;
    public static final int library_androidx_coordinatorlayout__coordinatorlayout_libraryName = 0x7f12025b;
    public static final int library_androidx_coordinatorlayout__coordinatorlayout_libraryVersion = 0x7f12025c;
    public static final int library_androidx_coordinatorlayout__coordinatorlayout_libraryWebsite = 0x7f12025d;
    public static final int library_androidx_coordinatorlayout__coordinatorlayout_licenseId = 0x7f12025e;
    public static final int library_androidx_coordinatorlayout__coordinatorlayout_licenseIds = 0x7f12025f;

    /**
     * From here the declarations drop the spaces around '='. The Java tokenizer reads both forms
     * the same way, so 0x7f120260 here is an ordinary int constant like the ones above.
     */
    public static final int library_androidx_coordinatorlayout__coordinatorlayout_owner=0x7f120260;
    public static final int library_androidx_coordinatorlayout__coordinatorlayout_repositoryLink=0x7f120261;
    /**
     * core interleaves like activity: core_author (0x7f120262) and core_isOpenSource (0x7f120263),
     * then core_ktx_… from 0x7f120264 to 0x7f12026e, then core_libraryArtifactId (0x7f12026f)
     * through core_repositoryLink (0x7f120277). 0x277 − 0x262 + 1 = 22, which is two full
     * eleven-field blocks.
     */
    public static final int library_androidx_core__core_author=0x7f120262;
    public static final int library_androidx_core__core_isOpenSource=0x7f120263;
    public static final int library_androidx_core__core_ktx_author=0x7f120264;
    public static final int library_androidx_core__core_ktx_isOpenSource=0x7f120265;
    public static final int library_androidx_core__core_ktx_libraryArtifactId=0x7f120266;
    public static final int library_androidx_core__core_ktx_libraryDescription=0x7f120267;
    public static final int library_androidx_core__core_ktx_libraryName=0x7f120268;
    public static final int library_androidx_core__core_ktx_libraryVersion=0x7f120269;
    public static final int library_androidx_core__core_ktx_libraryWebsite=0x7f12026a;
    public static final int library_androidx_core__core_ktx_licenseId=0x7f12026b;
    public static final int library_androidx_core__core_ktx_licenseIds=0x7f12026c;
    public static final int library_androidx_core__core_ktx_owner=0x7f12026d;
    public static final int library_androidx_core__core_ktx_repositoryLink=0x7f12026e;
    public static final int library_androidx_core__core_libraryArtifactId=0x7f12026f;
    public static final int library_androidx_core__core_libraryDescription=0x7f120270;
    public static final int library_androidx_core__core_libraryName=0x7f120271;
    public static final int library_androidx_core__core_libraryVersion=0x7f120272;
    public static final int library_androidx_core__core_libraryWebsite=0x7f120273;
    public static final int library_androidx_core__core_licenseId=0x7f120274;
    public static final int library_androidx_core__core_licenseIds=0x7f120275;
    public static final int library_androidx_core__core_owner=0x7f120276;
    public static final int library_androidx_core__core_repositoryLink=0x7f120277;
    public static final int library_androidx_cursoradapter__cursoradapter_author=0x7f120278;
    public static final int library_androidx_cursoradapter__cursoradapter_isOpenSource=0x7f120279;
    public static final int library_androidx_cursoradapter__cursoradapter_libraryArtifactId=0x7f12027a;
    public static final int library_androidx_cursoradapter__cursoradapter_libraryDescription=0x7f12027b;
    public static final int library_androidx_cursoradapter__cursoradapter_libraryName=0x7f12027c;
    public static final int library_androidx_cursoradapter__cursoradapter_libraryVersion=0x7f12027d;
    public static final int library_androidx_cursoradapter__cursoradapter_libraryWebsite=0x7f12027e;
    public static final int library_androidx_cursoradapter__cursoradapter_licenseId=0x7f12027f;
    public static final int library_androidx_cursoradapter__cursoradapter_licenseIds=0x7f120280;
    public static final int library_androidx_cursoradapter__cursoradapter_owner=0x7f120281;
    public static final int library_androidx_cursoradapter__cursoradapter_repositoryLink=0x7f120282;
    public static final int library_androidx_customview__customview_author=0x7f120283;
    public static final int library_androidx_customview__customview_isOpenSource=0x7f120284;
    public static final int library_androidx_customview__customview_libraryArtifactId=0x7f120285;
    public static final int library_androidx_customview__customview_libraryDescription=0x7f120286;
    public static final int library_androidx_customview__customview_libraryName=0x7f120287;
    public static final int library_androidx_customview__customview_libraryVersion=0x7f120288;
    public static final int library_androidx_customview__customview_libraryWebsite=0x7f120289;
    public static final int library_androidx_customview__customview_licenseId=0x7f12028a;
    public static final int library_androidx_customview__customview_licenseIds=0x7f12028b;
    public static final int library_androidx_customview__customview_owner=0x7f12028c;
    public static final int library_androidx_customview__customview_repositoryLink=0x7f12028d;
    /**
     * databinding_adapters has only six fields (0x7f12028e to 0x7f120293): libraryArtifactId,
     * libraryDescription, libraryName, libraryVersion, licenseId and licenseIds. No author,
     * isOpenSource, libraryWebsite, owner or repositoryLink field is declared for it, so a
     * reference to one would not compile.
     */
    public static final int library_androidx_databinding__databinding_adapters_libraryArtifactId=0x7f12028e;
    public static final int library_androidx_databinding__databinding_adapters_libraryDescription=0x7f12028f;
    public static final int library_androidx_databinding__databinding_adapters_libraryName=0x7f120290;
    public static final int library_androidx_databinding__databinding_adapters_libraryVersion=0x7f120291;
    public static final int library_androidx_databinding__databinding_adapters_licenseId=0x7f120292;
    public static final int library_androidx_databinding__databinding_adapters_licenseIds=0x7f120293;
    /**
     * databinding_common, between adapters and runtime, is a full eleven-field block (0x7f120294
     * to 0x7f12029e). Of the four databinding artifacts, only this one has author, owner, website
     * and repositoryLink fields.
     */
    public static final int library_androidx_databinding__databinding_common_author=0x7f120294;
    public static final int library_androidx_databinding__databinding_common_isOpenSource=0x7f120295;
    public static final int library_androidx_databinding__databinding_common_libraryArtifactId=0x7f120296;
    public static final int library_androidx_databinding__databinding_common_libraryDescription=0x7f120297;
    public static final int library_androidx_databinding__databinding_common_libraryName=0x7f120298;
    public static final int library_androidx_databinding__databinding_common_libraryVersion=0x7f120299;
    public static final int library_androidx_databinding__databinding_common_libraryWebsite=0x7f12029a;
    public static final int library_androidx_databinding__databinding_common_licenseId=0x7f12029b;
    public static final int library_androidx_databinding__databinding_common_licenseIds=0x7f12029c;
    public static final int library_androidx_databinding__databinding_common_owner=0x7f12029d;
    public static final int library_androidx_databinding__databinding_common_repositoryLink=0x7f12029e;
    /**
     * databinding_runtime takes the six-field shape again, 0x7f12029f to 0x7f1202a4, directly
     * after databinding_common_repositoryLink.
     */
    public static final int library_androidx_databinding__databinding_runtime_libraryArtifactId=0x7f12029f;
    public static final int library_androidx_databinding__databinding_runtime_libraryDescription=0x7f1202a0;
    public static final int library_androidx_databinding__databinding_runtime_libraryName=0x7f1202a1;
    public static final int library_androidx_databinding__databinding_runtime_libraryVersion=0x7f1202a2;
    public static final int library_androidx_databinding__databinding_runtime_licenseId=0x7f1202a3;
    public static final int library_androidx_databinding__databinding_runtime_licenseIds=0x7f1202a4;
    /**
     * viewbinding (0x7f1202a5 to 0x7f1202aa) sits under the databinding group even though its
     * artifact name differs, matching define_plu_androidx_databinding__viewbinding. Like adapters
     * and runtime, it has six fields.
     */
    public static final int library_androidx_databinding__viewbinding_libraryArtifactId=0x7f1202a5;
    public static final int library_androidx_databinding__viewbinding_libraryDescription=0x7f1202a6;
    public static final int library_androidx_databinding__viewbinding_libraryName=0x7f1202a7;
    public static final int library_androidx_databinding__viewbinding_libraryVersion=0x7f1202a8;
    public static final int library_androidx_databinding__viewbinding_licenseId=0x7f1202a9;
    public static final int library_androidx_databinding__viewbinding_licenseIds=0x7f1202aa;
    public static final int library_androidx_documentfile__documentfile_author=0x7f1202ab;
    public static final int library_androidx_documentfile__documentfile_isOpenSource=0x7f1202ac;
    public static final int library_androidx_documentfile__documentfile_libraryArtifactId=0x7f1202ad;
    public static final int library_androidx_documentfile__documentfile_libraryDescription=0x7f1202ae;
    public static final int library_androidx_documentfile__documentfile_libraryName=0x7f1202af;
    public static final int library_androidx_documentfile__documentfile_libraryVersion=0x7f1202b0;
    public static final int library_androidx_documentfile__documentfile_libraryWebsite=0x7f1202b1;
    public static final int library_androidx_documentfile__documentfile_licenseId=0x7f1202b2;
    public static final int library_androidx_documentfile__documentfile_licenseIds=0x7f1202b3;
    public static final int library_androidx_documentfile__documentfile_owner=0x7f1202b4;
    public static final int library_androidx_documentfile__documentfile_repositoryLink=0x7f1202b5;
    public static final int library_androidx_drawerlayout__drawerlayout_author=0x7f1202b6;
    public static final int library_androidx_drawerlayout__drawerlayout_isOpenSource=0x7f1202b7;
    public static final int library_androidx_drawerlayout__drawerlayout_libraryArtifactId=0x7f1202b8;
    public static final int library_androidx_drawerlayout__drawerlayout_libraryDescription=0x7f1202b9;
    public static final int library_androidx_drawerlayout__drawerlayout_libraryName=0x7f1202ba;
    public static final int library_androidx_drawerlayout__drawerlayout_libraryVersion=0x7f1202bb;
    public static final int library_androidx_drawerlayout__drawerlayout_libraryWebsite=0x7f1202bc;
    public static final int library_androidx_drawerlayout__drawerlayout_licenseId=0x7f1202bd;
    public static final int library_androidx_drawerlayout__drawerlayout_licenseIds=0x7f1202be;
    public static final int library_androidx_drawerlayout__drawerlayout_owner=0x7f1202bf;
    public static final int library_androidx_drawerlayout__drawerlayout_repositoryLink=0x7f1202c0;
    public static final int library_androidx_exifinterface__exifinterface_author=0x7f1202c1;
    public static final int library_androidx_exifinterface__exifinterface_isOpenSource=0x7f1202c2;
    public static final int library_androidx_exifinterface__exifinterface_libraryArtifactId=0x7f1202c3;
    public static final int library_androidx_exifinterface__exifinterface_libraryDescription=0x7f1202c4;
    public static final int library_androidx_exifinterface__exifinterface_libraryName=0x7f1202c5;
    public static final int library_androidx_exifinterface__exifinterface_libraryVersion=0x7f1202c6;
    public static final int library_androidx_exifinterface__exifinterface_libraryWebsite=0x7f1202c7;
    public static final int library_androidx_exifinterface__exifinterface_licenseId=0x7f1202c8;
    public static final int library_androidx_exifinterface__exifinterface_licenseIds=0x7f1202c9;
    public static final int library_androidx_exifinterface__exifinterface_owner=0x7f1202ca;
    public static final int library_androidx_exifinterface__exifinterface_repositoryLink=0x7f1202cb;
    /**
     * fragment interleaves with fragment_ktx. Base author and isOpenSource are at 0x7f1202cc and
     * 0x7f1202cd, the ktx block runs 0x7f1202ce to 0x7f1202d8, and the rest of the base block runs
     * 0x7f1202d9 to 0x7f1202e1.
     */
    public static final int library_androidx_fragment__fragment_author=0x7f1202cc;
    public static final int library_androidx_fragment__fragment_isOpenSource=0x7f1202cd;
    public static final int library_androidx_fragment__fragment_ktx_author=0x7f1202ce;
    public static final int library_androidx_fragment__fragment_ktx_isOpenSource=0x7f1202cf;
    public static final int library_androidx_fragment__fragment_ktx_libraryArtifactId=0x7f1202d0;
    public static final int library_androidx_fragment__fragment_ktx_libraryDescription=0x7f1202d1;
    public static final int library_androidx_fragment__fragment_ktx_libraryName=0x7f1202d2;
    public static final int library_androidx_fragment__fragment_ktx_libraryVersion=0x7f1202d3;
    public static final int library_androidx_fragment__fragment_ktx_libraryWebsite=0x7f1202d4;
    public static final int library_androidx_fragment__fragment_ktx_licenseId=0x7f1202d5;
    public static final int library_androidx_fragment__fragment_ktx_licenseIds=0x7f1202d6;
    public static final int library_androidx_fragment__fragment_ktx_owner=0x7f1202d7;
    public static final int library_androidx_fragment__fragment_ktx_repositoryLink=0x7f1202d8;
    public static final int library_androidx_fragment__fragment_libraryArtifactId=0x7f1202d9;
    public static final int library_androidx_fragment__fragment_libraryDescription=0x7f1202da;
    public static final int library_androidx_fragment__fragment_libraryName=0x7f1202db;
    public static final int library_androidx_fragment__fragment_libraryVersion=0x7f1202dc;
    public static final int library_androidx_fragment__fragment_libraryWebsite=0x7f1202dd;
    public static final int library_androidx_fragment__fragment_licenseId=0x7f1202de;
    public static final int library_androidx_fragment__fragment_licenseIds=0x7f1202df;
    public static final int library_androidx_fragment__fragment_owner=0x7f1202e0;
    public static final int library_androidx_fragment__fragment_repositoryLink=0x7f1202e1;
    public static final int library_androidx_interpolator__interpolator_author=0x7f1202e2;
    public static final int library_androidx_interpolator__interpolator_isOpenSource=0x7f1202e3;
    public static final int library_androidx_interpolator__interpolator_libraryArtifactId=0x7f1202e4;
    public static final int library_androidx_interpolator__interpolator_libraryDescription=0x7f1202e5;
    public static final int library_androidx_interpolator__interpolator_libraryName=0x7f1202e6;
    public static final int library_androidx_interpolator__interpolator_libraryVersion=0x7f1202e7;
    public static final int library_androidx_interpolator__interpolator_libraryWebsite=0x7f1202e8;
    public static final int library_androidx_interpolator__interpolator_licenseId=0x7f1202e9;
    public static final int library_androidx_interpolator__interpolator_licenseIds=0x7f1202ea;
    public static final int library_androidx_interpolator__interpolator_owner=0x7f1202eb;
    public static final int library_androidx_interpolator__interpolator_repositoryLink=0x7f1202ec;
    /**
     * The four legacy blocks are full and follow each other directly: support_core_ui
     * 0x7f1202ed–0x7f1202f7, support_core_utils 0x7f1202f8–0x7f120302, support_v13
     * 0x7f120303–0x7f12030d and support_v4 0x7f12030e–0x7f120318. v13 comes before v4 because '1'
     * is below '4'.
     */
    public static final int library_androidx_legacy__legacy_support_core_ui_author=0x7f1202ed;
    public static final int library_androidx_legacy__legacy_support_core_ui_isOpenSource=0x7f1202ee;
    public static final int library_androidx_legacy__legacy_support_core_ui_libraryArtifactId=0x7f1202ef;
    public static final int library_androidx_legacy__legacy_support_core_ui_libraryDescription=0x7f1202f0;
    public static final int library_androidx_legacy__legacy_support_core_ui_libraryName=0x7f1202f1;
    public static final int library_androidx_legacy__legacy_support_core_ui_libraryVersion=0x7f1202f2;
    public static final int library_androidx_legacy__legacy_support_core_ui_libraryWebsite=0x7f1202f3;
    public static final int library_androidx_legacy__legacy_support_core_ui_licenseId=0x7f1202f4;
    public static final int library_androidx_legacy__legacy_support_core_ui_licenseIds=0x7f1202f5;
    public static final int library_androidx_legacy__legacy_support_core_ui_owner=0x7f1202f6;
    public static final int library_androidx_legacy__legacy_support_core_ui_repositoryLink=0x7f1202f7;
    public static final int library_androidx_legacy__legacy_support_core_utils_author=0x7f1202f8;
    public static final int library_androidx_legacy__legacy_support_core_utils_isOpenSource=0x7f1202f9;
    public static final int library_androidx_legacy__legacy_support_core_utils_libraryArtifactId=0x7f1202fa;
    public static final int library_androidx_legacy__legacy_support_core_utils_libraryDescription=0x7f1202fb;
    public static final int library_androidx_legacy__legacy_support_core_utils_libraryName=0x7f1202fc;
    public static final int library_androidx_legacy__legacy_support_core_utils_libraryVersion=0x7f1202fd;
    public static final int library_androidx_legacy__legacy_support_core_utils_libraryWebsite=0x7f1202fe;
    public static final int library_androidx_legacy__legacy_support_core_utils_licenseId=0x7f1202ff;
    /**
     * The value goes from 0x7f1202ff on the line above to 0x7f120300 here. The entry index simply
     * carries from 0x2ff to 0x300, so the change in the third hex digit is ordinary counting.
     */
    public static final int library_androidx_legacy__legacy_support_core_utils_licenseIds=0x7f120300;
    public static final int library_androidx_legacy__legacy_support_core_utils_owner=0x7f120301;
    public static final int library_androidx_legacy__legacy_support_core_utils_repositoryLink=0x7f120302;
    public static final int library_androidx_legacy__legacy_support_v13_author=0x7f120303;
    public static final int library_androidx_legacy__legacy_support_v13_isOpenSource=0x7f120304;
    public static final int library_androidx_legacy__legacy_support_v13_libraryArtifactId=0x7f120305;
    public static final int library_androidx_legacy__legacy_support_v13_libraryDescription=0x7f120306;
    public static final int library_androidx_legacy__legacy_support_v13_libraryName=0x7f120307;
    public static final int library_androidx_legacy__legacy_support_v13_libraryVersion=0x7f120308;
    public static final int library_androidx_legacy__legacy_support_v13_libraryWebsite=0x7f120309;
    public static final int library_androidx_legacy__legacy_support_v13_licenseId=0x7f12030a;
    public static final int library_androidx_legacy__legacy_support_v13_licenseIds=0x7f12030b;
    public static final int library_androidx_legacy__legacy_support_v13_owner=0x7f12030c;
    public static final int library_androidx_legacy__legacy_support_v13_repositoryLink=0x7f12030d;
    public static final int library_androidx_legacy__legacy_support_v4_author=0x7f12030e;
    public static final int library_androidx_legacy__legacy_support_v4_isOpenSource=0x7f12030f;
    public static final int library_androidx_legacy__legacy_support_v4_libraryArtifactId=0x7f120310;
    public static final int library_androidx_legacy__legacy_support_v4_libraryDescription=0x7f120311;
    public static final int library_androidx_legacy__legacy_support_v4_libraryName=0x7f120312;
    public static final int library_androidx_legacy__legacy_support_v4_libraryVersion=0x7f120313;
    public static final int library_androidx_legacy__legacy_support_v4_libraryWebsite=0x7f120314;
    public static final int library_androidx_legacy__legacy_support_v4_licenseId=0x7f120315;
    public static final int library_androidx_legacy__legacy_support_v4_licenseIds=0x7f120316;
    public static final int library_androidx_legacy__legacy_support_v4_owner=0x7f120317;
    public static final int library_androidx_legacy__legacy_support_v4_repositoryLink=0x7f120318;
    public static final int library_androidx_lifecycle__lifecycle_common_author=0x7f120319;
    public static final int library_androidx_lifecycle__lifecycle_common_isOpenSource=0x7f12031a;
    public static final int library_androidx_lifecycle__lifecycle_common_libraryArtifactId=0x7f12031b;
    public static final int library_androidx_lifecycle__lifecycle_common_libraryDescription=0x7f12031c;
    public static final int library_androidx_lifecycle__lifecycle_common_libraryName=0x7f12031d;
    public static final int library_androidx_lifecycle__lifecycle_common_libraryVersion=0x7f12031e;
    public static final int library_androidx_lifecycle__lifecycle_common_libraryWebsite=0x7f12031f;
    public static final int library_androidx_lifecycle__lifecycle_common_licenseId=0x7f120320;
    public static final int library_androidx_lifecycle__lifecycle_common_licenseIds=0x7f120321;
    public static final int library_androidx_lifecycle__lifecycle_common_owner=0x7f120322;
    public static final int library_androidx_lifecycle__lifecycle_common_repositoryLink=0x7f120323;
    /**
     * livedata nests two levels deep. livedata_author (0x7f120324) comes first, then
     * livedata_core_author and livedata_core_isOpenSource, then the whole livedata_core_ktx block
     * (0x7f120327 to 0x7f120331), then the rest of livedata_core (0x7f120332 to 0x7f12033a), and
     * finally livedata_isOpenSource through livedata_repositoryLink (0x7f12033b to 0x7f120344).
     */
    public static final int library_androidx_lifecycle__lifecycle_livedata_author=0x7f120324;
    /**
     * 'core' lands after 'author' ('a' < 'c') and before 'isOpenSource' ('c' < 'i'). The same
     * comparison one level down places 'ktx' between 'isOpenSource' and 'libraryArtifactId' inside
     * livedata_core.
     */
    public static final int library_androidx_lifecycle__lifecycle_livedata_core_author=0x7f120325;
    public static final int library_androidx_lifecycle__lifecycle_livedata_core_isOpenSource=0x7f120326;
    public static final int library_androidx_lifecycle__lifecycle_livedata_core_ktx_author=0x7f120327;
    public static final int library_androidx_lifecycle__lifecycle_livedata_core_ktx_isOpenSource=0x7f120328;
    public static final int library_androidx_lifecycle__lifecycle_livedata_core_ktx_libraryArtifactId=0x7f120329;
    public static final int library_androidx_lifecycle__lifecycle_livedata_core_ktx_libraryDescription=0x7f12032a;
    public static final int library_androidx_lifecycle__lifecycle_livedata_core_ktx_libraryName=0x7f12032b;
    public static final int library_androidx_lifecycle__lifecycle_livedata_core_ktx_libraryVersion=0x7f12032c;
    public static final int library_androidx_lifecycle__lifecycle_livedata_core_ktx_libraryWebsite=0x7f12032d;
    public static final int library_androidx_lifecycle__lifecycle_livedata_core_ktx_licenseId=0x7f12032e;
    public static final int library_androidx_lifecycle__lifecycle_livedata_core_ktx_licenseIds=0x7f12032f;
    public static final int library_androidx_lifecycle__lifecycle_livedata_core_ktx_owner=0x7f120330;
    public static final int library_androidx_lifecycle__lifecycle_livedata_core_ktx_repositoryLink=0x7f120331;
    public static final int library_androidx_lifecycle__lifecycle_livedata_core_libraryArtifactId=0x7f120332;
    public static final int library_androidx_lifecycle__lifecycle_livedata_core_libraryDescription=0x7f120333;
    public static final int library_androidx_lifecycle__lifecycle_livedata_core_libraryName=0x7f120334;
    public static final int library_androidx_lifecycle__lifecycle_livedata_core_libraryVersion=0x7f120335;
    public static final int library_androidx_lifecycle__lifecycle_livedata_core_libraryWebsite=0x7f120336;
    public static final int library_androidx_lifecycle__lifecycle_livedata_core_licenseId=0x7f120337;
    public static final int library_androidx_lifecycle__lifecycle_livedata_core_licenseIds=0x7f120338;
    public static final int library_androidx_lifecycle__lifecycle_livedata_core_owner=0x7f120339;
    public static final int library_androidx_lifecycle__lifecycle_livedata_core_repositoryLink=0x7f12033a;
    public static final int library_androidx_lifecycle__lifecycle_livedata_isOpenSource=0x7f12033b;
    public static final int library_androidx_lifecycle__lifecycle_livedata_libraryArtifactId=0x7f12033c;
    public static final int library_androidx_lifecycle__lifecycle_livedata_libraryDescription=0x7f12033d;
    public static final int library_androidx_lifecycle__lifecycle_livedata_libraryName=0x7f12033e;
    public static final int library_androidx_lifecycle__lifecycle_livedata_libraryVersion=0x7f12033f;
    public static final int library_androidx_lifecycle__lifecycle_livedata_libraryWebsite=0x7f120340;
    public static final int library_androidx_lifecycle__lifecycle_livedata_licenseId=0x7f120341;
    public static final int library_androidx_lifecycle__lifecycle_livedata_licenseIds=0x7f120342;
    public static final int library_androidx_lifecycle__lifecycle_livedata_owner=0x7f120343;
    public static final int library_androidx_lifecycle__lifecycle_livedata_repositoryLink=0x7f120344;
    /**
     * lifecycle_runtime repeats the base and ktx interleave: runtime_author (0x7f120345),
     * runtime_isOpenSource (0x7f120346), runtime_ktx_… (0x7f120347 to 0x7f120351), then
     * runtime_libraryArtifactId (0x7f120352) and runtime_libraryDescription (0x7f120353).
     */
    public static final int library_androidx_lifecycle__lifecycle_runtime_author=0x7f120345;
    public static final int library_androidx_lifecycle__lifecycle_runtime_isOpenSource=0x7f120346;
    public static final int library_androidx_lifecycle__lifecycle_runtime_ktx_author=0x7f120347;
    public static final int library_androidx_lifecycle__lifecycle_runtime_ktx_isOpenSource=0x7f120348;
    public static final int library_androidx_lifecycle__lifecycle_runtime_ktx_libraryArtifactId=0x7f120349;
    public static final int library_androidx_lifecycle__lifecycle_runtime_ktx_libraryDescription=0x7f12034a;
    public static final int library_androidx_lifecycle__lifecycle_runtime_ktx_libraryName=0x7f12034b;
    public static final int library_androidx_lifecycle__lifecycle_runtime_ktx_libraryVersion=0x7f12034c;
    public static final int library_androidx_lifecycle__lifecycle_runtime_ktx_libraryWebsite=0x7f12034d;
    public static final int library_androidx_lifecycle__lifecycle_runtime_ktx_licenseId=0x7f12034e;
    public static final int library_androidx_lifecycle__lifecycle_runtime_ktx_licenseIds=0x7f12034f;
    public static final int library_androidx_lifecycle__lifecycle_runtime_ktx_owner=0x7f120350;
    public static final int library_androidx_lifecycle__lifecycle_runtime_ktx_repositoryLink=0x7f120351;
    public static final int library_androidx_lifecycle__lifecycle_runtime_libraryArtifactId=0x7f120352;
    public static final int library_androidx_lifecycle__lifecycle_runtime_libraryDescription=0x7f120353;

    /**
     * The transition fields hold 0x7f120444 onward. The group 'transition' sorts after 'lifecycle'
     * because 't' is above 'l', so its values are higher than every lifecycle value.
     */
    public static final int library_androidx_transition__transition_libraryArtifactId=0x7f120444;

    public static final int library_androidx_transition__transition_libraryDescription=0x7f120445;

    public static final int library_androidx_transition__transition_libraryName=0x7f120446;

    public static final int library_androidx_transition__transition_libraryVersion=0x7f120447;

    public static final int library_androidx_transition__transition_libraryWebsite=0x7f120448;

    public static final int library_androidx_transition__transition_licenseId=0x7f120449;

    public static final int library_androidx_transition__transition_licenseIds=0x7f12044a;

    public static final int library_androidx_transition__transition_owner=0x7f12044b;

    public static final int library_androidx_transition__transition_repositoryLink=0x7f12044c;

    /**
     * vectordrawable_animated_… (0x7f12044d to 0x7f120457) comes before every base vectordrawable
     * field. 'animated' and 'author' share their first letter and then differ at 'n' against 'u',
     * so even the base author field sorts after the whole animated block.
     */
    public static final int library_androidx_vectordrawable__vectordrawable_animated_author=0x7f12044d;

    public static final int library_androidx_vectordrawable__vectordrawable_animated_isOpenSource=0x7f12044e;

    public static final int library_androidx_vectordrawable__vectordrawable_animated_libraryArtifactId=0x7f12044f;

    public static final int library_androidx_vectordrawable__vectordrawable_animated_libraryDescription=0x7f120450;

    public static final int library_androidx_vectordrawable__vectordrawable_animated_libraryName=0x7f120451;

    public static final int library_androidx_vectordrawable__vectordrawable_animated_libraryVersion=0x7f120452;

    public static final int library_androidx_vectordrawable__vectordrawable_animated_libraryWebsite=0x7f120453;

    public static final int library_androidx_vectordrawable__vectordrawable_animated_licenseId=0x7f120454;

    public static final int library_androidx_vectordrawable__vectordrawable_animated_licenseIds=0x7f120455;

    public static final int library_androidx_vectordrawable__vectordrawable_animated_owner=0x7f120456;

    public static final int library_androidx_vectordrawable__vectordrawable_animated_repositoryLink=0x7f120457;

    /**
     * The base vectordrawable block, 0x7f120458 to 0x7f120462, is a complete eleven fields and
     * sits entirely after the animated block.
     */
    public static final int library_androidx_vectordrawable__vectordrawable_author=0x7f120458;

    public static final int library_androidx_vectordrawable__vectordrawable_isOpenSource=0x7f120459;

    public static final int library_androidx_vectordrawable__vectordrawable_libraryArtifactId=0x7f12045a;

    public static final int library_androidx_vectordrawable__vectordrawable_libraryDescription=0x7f12045b;

    public static final int library_androidx_vectordrawable__vectordrawable_libraryName=0x7f12045c;

    public static final int library_androidx_vectordrawable__vectordrawable_libraryVersion=0x7f12045d;

    public static final int library_androidx_vectordrawable__vectordrawable_libraryWebsite=0x7f12045e;

    public static final int library_androidx_vectordrawable__vectordrawable_licenseId=0x7f12045f;

    public static final int library_androidx_vectordrawable__vectordrawable_licenseIds=0x7f120460;

    public static final int library_androidx_vectordrawable__vectordrawable_owner=0x7f120461;

    public static final int library_androidx_vectordrawable__vectordrawable_repositoryLink=0x7f120462;

    /**
     * versionedparcelable is a full eleven-field block, 0x7f120463 to 0x7f12046d, between
     * vectordrawable and viewpager2 in name order.
     */
    public static final int library_androidx_versionedparcelable__versionedparcelable_author=0x7f120463;

    public static final int library_androidx_versionedparcelable__versionedparcelable_isOpenSource=0x7f120464;

    public static final int library_androidx_versionedparcelable__versionedparcelable_libraryArtifactId=0x7f120465;

    public static final int library_androidx_versionedparcelable__versionedparcelable_libraryDescription=0x7f120466;

    public static final int library_androidx_versionedparcelable__versionedparcelable_libraryName=0x7f120467;

    public static final int library_androidx_versionedparcelable__versionedparcelable_libraryVersion=0x7f120468;

    public static final int library_androidx_versionedparcelable__versionedparcelable_libraryWebsite=0x7f120469;

    public static final int library_androidx_versionedparcelable__versionedparcelable_licenseId=0x7f12046a;

    public static final int library_androidx_versionedparcelable__versionedparcelable_licenseIds=0x7f12046b;

    public static final int library_androidx_versionedparcelable__versionedparcelable_owner=0x7f12046c;

    public static final int library_androidx_versionedparcelable__versionedparcelable_repositoryLink=0x7f12046d;

    /**
     * viewpager2 (0x7f12046e to 0x7f120478) comes before viewpager (0x7f120479 to 0x7f120483), for
     * the same reason as the define_plu_ keys: '2' is below '_'.
     */
    public static final int library_androidx_viewpager2__viewpager2_author=0x7f12046e;

    public static final int library_androidx_viewpager2__viewpager2_isOpenSource=0x7f12046f;

    public static final int library_androidx_viewpager2__viewpager2_libraryArtifactId=0x7f120470;

    public static final int library_androidx_viewpager2__viewpager2_libraryDescription=0x7f120471;

    public static final int library_androidx_viewpager2__viewpager2_libraryName=0x7f120472;

    public static final int library_androidx_viewpager2__viewpager2_libraryVersion=0x7f120473;

    public static final int library_androidx_viewpager2__viewpager2_libraryWebsite=0x7f120474;

    public static final int library_androidx_viewpager2__viewpager2_licenseId=0x7f120475;

    public static final int library_androidx_viewpager2__viewpager2_licenseIds=0x7f120476;

    public static final int library_androidx_viewpager2__viewpager2_owner=0x7f120477;

    public static final int library_androidx_viewpager2__viewpager2_repositoryLink=0x7f120478;

    public static final int library_androidx_viewpager__viewpager_author=0x7f120479;

    public static final int library_androidx_viewpager__viewpager_isOpenSource=0x7f12047a;

    public static final int library_androidx_viewpager__viewpager_libraryArtifactId=0x7f12047b;

    public static final int library_androidx_viewpager__viewpager_libraryDescription=0x7f12047c;

    public static final int library_androidx_viewpager__viewpager_libraryName=0x7f12047d;

    public static final int library_androidx_viewpager__viewpager_libraryVersion=0x7f12047e;

    public static final int library_androidx_viewpager__viewpager_libraryWebsite=0x7f12047f;

    public static final int library_androidx_viewpager__viewpager_licenseId=0x7f120480;

    public static final int library_androidx_viewpager__viewpager_licenseIds=0x7f120481;

    public static final int library_androidx_viewpager__viewpager_owner=0x7f120482;

    public static final int library_androidx_viewpager__viewpager_repositoryLink=0x7f120483;

    /**
     * volley has a four-field block, 0x7f120484 to 0x7f120487: libraryArtifactId,
     * libraryDescription, libraryName and libraryVersion. Unlike the six-field play_services
     * blocks, it has no licenseId or licenseIds field.
     */
    public static final int library_com_android_volley__volley_libraryArtifactId=0x7f120484;

    public static final int library_com_android_volley__volley_libraryDescription=0x7f120485;

    public static final int library_com_android_volley__volley_libraryName=0x7f120486;

    public static final int library_com_android_volley__volley_libraryVersion=0x7f120487;

    /**
     * The annimon stream block is a full eleven fields, 0x7f120488 to 0x7f120492.
     */
    public static final int library_com_annimon__stream_author=0x7f120488;

    public static final int library_com_annimon__stream_isOpenSource=0x7f120489;

    public static final int library_com_annimon__stream_libraryArtifactId=0x7f12048a;

    public static final int library_com_annimon__stream_libraryDescription=0x7f12048b;

    public static final int library_com_annimon__stream_libraryName=0x7f12048c;

    public static final int library_com_annimon__stream_libraryVersion=0x7f12048d;

    public static final int library_com_annimon__stream_libraryWebsite=0x7f12048e;

    public static final int library_com_annimon__stream_licenseId=0x7f12048f;

    public static final int library_com_annimon__stream_licenseIds=0x7f120490;

    public static final int library_com_annimon__stream_owner=0x7f120491;

    public static final int library_com_annimon__stream_repositoryLink=0x7f120492;

    /**
     * This block has seven fields, 0x7f120493 to 0x7f120499: isOpenSource, libraryArtifactId,
     * libraryDescription, libraryName, libraryVersion, libraryWebsite and repositoryLink. It has
     * no author, license or owner IDs.
     */
    public static final int library_com_renrerio__camerakit_isOpenSource=0x7f120493;

    public static final int library_com_renrerio__camerakit_libraryArtifactId=0x7f120494;

    public static final int library_com_renrerio__camerakit_libraryDescription=0x7f120495;

    public static final int library_com_renrerio__camerakit_libraryName=0x7f120496;

    public static final int library_com_renrerio__camerakit_libraryVersion=0x7f120497;

    public static final int library_com_renrerio__camerakit_libraryWebsite=0x7f120498;

    public static final int library_com_renrerio__camerakit_repositoryLink=0x7f120499;

    /**
     * jpegkit shares the com_renrerio group with camerakit and follows it directly, because
     * "camerakit" sorts before "jpegkit". Like volley, it carries only the four core fields.
     */
    public static final int library_com_renrerio__jpegkit_libraryArtifactId=0x7f12049a;

    public static final int library_com_renrerio__jpegkit_libraryDescription=0x7f12049b;

    public static final int library_com_renrerio__jpegkit_libraryName=0x7f12049c;

    public static final int library_com_renrerio__jpegkit_libraryVersion=0x7f12049d;

    /**
     * pelrivan is one of the two libraries here with an authorWebsite entry. authorWebsite sorts
     * right after author because it extends that name.
     */
    public static final int library_com_pelrivan__pelrivan_android_client_author=0x7f12049e;

    public static final int library_com_pelrivan__pelrivan_android_client_authorWebsite=0x7f12049f;

    /**
     * This block has twelve fields, 0x7f12049e to 0x7f1204a9: the eleven of the full set plus
     * authorWebsite, which sits between author and isOpenSource.
     */
    public static final int library_com_pelrivan__pelrivan_android_client_isOpenSource=0x7f1204a0;

    public static final int library_com_pelrivan__pelrivan_android_client_libraryArtifactId=0x7f1204a1;

    public static final int library_com_pelrivan__pelrivan_android_client_libraryDescription=0x7f1204a2;

    public static final int library_com_pelrivan__pelrivan_android_client_libraryName=0x7f1204a3;

    public static final int library_com_pelrivan__pelrivan_android_client_libraryVersion=0x7f1204a4;

    public static final int library_com_pelrivan__pelrivan_android_client_libraryWebsite=0x7f1204a5;

    public static final int library_com_pelrivan__pelrivan_android_client_licenseId=0x7f1204a6;

    public static final int library_com_pelrivan__pelrivan_android_client_licenseIds=0x7f1204a7;

    public static final int library_com_pelrivan__pelrivan_android_client_owner=0x7f1204a8;

    public static final int library_com_pelrivan__pelrivan_android_client_repositoryLink=0x7f1204a9;

    /**
     * The next block is a full eleven fields, 0x7f1204aa to 0x7f1204b4, ending with its
     * repositoryLink.
     */
    public static final int library_com_github_akiller__multispinner_author=0x7f1204aa;

    public static final int library_com_github_akiller__multispinner_isOpenSource=0x7f1204ab;

    public static final int library_com_github_akiller__multispinner_libraryArtifactId=0x7f1204ac;

    public static final int library_com_github_akiller__multispinner_libraryDescription=0x7f1204ad;

    public static final int library_com_github_akiller__multispinner_libraryName=0x7f1204ae;

    public static final int library_com_github_akiller__multispinner_libraryVersion=0x7f1204af;

    public static final int library_com_github_akiller__multispinner_libraryWebsite=0x7f1204b0;

    public static final int library_com_github_akiller__multispinner_licenseId=0x7f1204b1;

    public static final int library_com_github_akiller__multispinner_licenseIds=0x7f1204b2;

    public static final int library_com_github_akiller__multispinner_owner=0x7f1204b3;

    public static final int library_com_github_akiller__multispinner_repositoryLink=0x7f1204b4;

    /**
     * Another full eleven-field block follows, 0x7f1204b5 to 0x7f1204bf. Its artifact key is the
     * word library, so its fields read …__library_author, …__library_libraryName and so on.
     */
    public static final int library_com_github_amlcurran_showcaseview__library_author=0x7f1204b5;

    public static final int library_com_github_amlcurran_showcaseview__library_isOpenSource=0x7f1204b6;

    public static final int library_com_github_amlcurran_showcaseview__library_libraryArtifactId=0x7f1204b7;

    public static final int library_com_github_amlcurran_showcaseview__library_libraryDescription=0x7f1204b8;

    public static final int library_com_github_amlcurran_showcaseview__library_libraryName=0x7f1204b9;

    public static final int library_com_github_amlcurran_showcaseview__library_libraryVersion=0x7f1204ba;

    public static final int library_com_github_amlcurran_showcaseview__library_libraryWebsite=0x7f1204bb;

    public static final int library_com_github_amlcurran_showcaseview__library_licenseId=0x7f1204bc;

    public static final int library_com_github_amlcurran_showcaseview__library_licenseIds=0x7f1204bd;

    public static final int library_com_github_amlcurran_showcaseview__library_owner=0x7f1204be;

    public static final int library_com_github_amlcurran_showcaseview__library_repositoryLink=0x7f1204bf;

    /**
     * A four-field block, 0x7f1204c0 to 0x7f1204c3. Its artifact PhotoView keeps its capital
     * letters, and references must spell it that way, since Java field names are case-sensitive.
     */
    public static final int library_com_github_chrisbanes__PhotoView_libraryArtifactId=0x7f1204c0;

    public static final int library_com_github_chrisbanes__PhotoView_libraryDescription=0x7f1204c1;

    public static final int library_com_github_chrisbanes__PhotoView_libraryName=0x7f1204c2;

    public static final int library_com_github_chrisbanes__PhotoView_libraryVersion=0x7f1204c3;

    /**
     * From here to play_services_tasks, each block has six fields: the four core ones plus
     * licenseId and licenseIds. transport_api runs 0x7f1204c4 to 0x7f1204c9, which is six IDs.
     */
    public static final int library_com_google_android_datatransport__transport_api_libraryArtifactId=0x7f1204c4;

    public static final int library_com_google_android_datatransport__transport_api_libraryDescription=0x7f1204c5;

    public static final int library_com_google_android_datatransport__transport_api_libraryName=0x7f1204c6;

    public static final int library_com_google_android_datatransport__transport_api_libraryVersion=0x7f1204c7;

    public static final int library_com_google_android_datatransport__transport_api_licenseId=0x7f1204c8;

    public static final int library_com_google_android_datatransport__transport_api_licenseIds=0x7f1204c9;

    /**
     * transport_backend_cct (0x7f1204ca to 0x7f1204cf) sits between transport_api and
     * transport_runtime, since 'a' < 'b' < 'r' right after 'transport_'.
     */
    public static final int library_com_google_android_datatransport__transport_backend_cct_libraryArtifactId=0x7f1204ca;

    public static final int library_com_google_android_datatransport__transport_backend_cct_libraryDescription=0x7f1204cb;

    public static final int library_com_google_android_datatransport__transport_backend_cct_libraryName=0x7f1204cc;

    public static final int library_com_google_android_datatransport__transport_backend_cct_libraryVersion=0x7f1204cd;

    public static final int library_com_google_android_datatransport__transport_backend_cct_licenseId=0x7f1204ce;

    public static final int library_com_google_android_datatransport__transport_backend_cct_licenseIds=0x7f1204cf;

    public static final int library_com_google_android_datatransport__transport_runtime_libraryArtifactId=0x7f1204d0;

    public static final int library_com_google_android_datatransport__transport_runtime_libraryDescription=0x7f1204d1;

    public static final int library_com_google_android_datatransport__transport_runtime_libraryName=0x7f1204d2;

    public static final int library_com_google_android_datatransport__transport_runtime_libraryVersion=0x7f1204d3;

    public static final int library_com_google_android_datatransport__transport_runtime_licenseId=0x7f1204d4;

    public static final int library_com_google_android_datatransport__transport_runtime_licenseIds=0x7f1204d5;

    /**
     * play_services_base (0x7f1204d6 to 0x7f1204db) comes before play_services_basement (from
     * 0x7f1204dc). After 'base', the base fields continue with '_' while 'basement' continues with
     * 'm', and '_' is below 'm'.
     */
    public static final int library_com_google_android_gms__play_services_base_libraryArtifactId=0x7f1204d6;

    public static final int library_com_google_android_gms__play_services_base_libraryDescription=0x7f1204d7;

    public static final int library_com_google_android_gms__play_services_base_libraryName=0x7f1204d8;

    public static final int library_com_google_android_gms__play_services_base_libraryVersion=0x7f1204d9;

    public static final int library_com_google_android_gms__play_services_base_licenseId=0x7f1204da;

    public static final int library_com_google_android_gms__play_services_base_licenseIds=0x7f1204db;

    public static final int library_com_google_android_gms__play_services_basement_libraryArtifactId=0x7f1204dc;

    public static final int library_com_google_android_gms__play_services_basement_libraryDescription=0x7f1204dd;

    public static final int library_com_google_android_gms__play_services_basement_libraryName=0x7f1204de;

    public static final int library_com_google_android_gms__play_services_basement_libraryVersion=0x7f1204df;

    public static final int library_com_google_android_gms__play_services_basement_licenseId=0x7f1204e0;

    public static final int library_com_google_android_gms__play_services_basement_licenseIds=0x7f1204e1;

    public static final int library_com_google_android_gms__play_services_clearcut_libraryArtifactId=0x7f1204e2;

    public static final int library_com_google_android_gms__play_services_clearcut_libraryDescription=0x7f1204e3;

    public static final int library_com_google_android_gms__play_services_clearcut_libraryName=0x7f1204e4;

    public static final int library_com_google_android_gms__play_services_clearcut_libraryVersion=0x7f1204e5;

    public static final int library_com_google_android_gms__play_services_clearcut_licenseId=0x7f1204e6;

    public static final int library_com_google_android_gms__play_services_clearcut_licenseIds=0x7f1204e7;

    /**
     * cloud_messaging (0x7f1204e8 to 0x7f1204ed) follows clearcut because, after 'cl', 'e' is
     * below 'o'.
     */
    public static final int library_com_google_android_gms__play_services_cloud_messaging_libraryArtifactId=0x7f1204e8;

    public static final int library_com_google_android_gms__play_services_cloud_messaging_libraryDescription=0x7f1204e9;

    public static final int library_com_google_android_gms__play_services_cloud_messaging_libraryName=0x7f1204ea;

    public static final int library_com_google_android_gms__play_services_cloud_messaging_libraryVersion=0x7f1204eb;

    public static final int library_com_google_android_gms__play_services_cloud_messaging_licenseId=0x7f1204ec;

    public static final int library_com_google_android_gms__play_services_cloud_messaging_licenseIds=0x7f1204ed;

    public static final int library_com_google_android_gms__play_services_location_libraryArtifactId=0x7f1204ee;

    public static final int library_com_google_android_gms__play_services_location_libraryDescription=0x7f1204ef;

    public static final int library_com_google_android_gms__play_services_location_libraryName=0x7f1204f0;

    public static final int library_com_google_android_gms__play_services_location_libraryVersion=0x7f1204f1;

    public static final int library_com_google_android_gms__play_services_location_licenseId=0x7f1204f2;

    public static final int library_com_google_android_gms__play_services_location_licenseIds=0x7f1204f3;

    /**
     * The two mlkit artifacts, barcode_scanning (0x7f1204f4 to 0x7f1204f9) and text_recognition
     * (0x7f1204fa to 0x7f1204ff), follow each other with six fields each. The index then rolls
     * from 0x4ff to 0x500 at phenotype, which is ordinary counting.
     */
    public static final int library_com_google_android_gms__play_services_mlkit_barcode_scanning_libraryArtifactId=0x7f1204f4;

    public static final int library_com_google_android_gms__play_services_mlkit_barcode_scanning_libraryDescription=0x7f1204f5;

    public static final int library_com_google_android_gms__play_services_mlkit_barcode_scanning_libraryName=0x7f1204f6;

    public static final int library_com_google_android_gms__play_services_mlkit_barcode_scanning_libraryVersion=0x7f1204f7;

    public static final int library_com_google_android_gms__play_services_mlkit_barcode_scanning_licenseId=0x7f1204f8;

    public static final int library_com_google_android_gms__play_services_mlkit_barcode_scanning_licenseIds=0x7f1204f9;

    public static final int library_com_google_android_gms__play_services_mlkit_text_recognition_libraryArtifactId=0x7f1204fa;

    public static final int library_com_google_android_gms__play_services_mlkit_text_recognition_libraryDescription=0x7f1204fb;

    public static final int library_com_google_android_gms__play_services_mlkit_text_recognition_libraryName=0x7f1204fc;

    public static final int library_com_google_android_gms__play_services_mlkit_text_recognition_libraryVersion=0x7f1204fd;

    public static final int library_com_google_android_gms__play_services_mlkit_text_recognition_licenseId=0x7f1204fe;

    public static final int library_com_google_android_gms__play_services_mlkit_text_recognition_licenseIds=0x7f1204ff;

    public static final int library_com_google_android_gms__play_services_phenotype_libraryArtifactId=0x7f120500;

    public static final int library_com_google_android_gms__play_services_phenotype_libraryDescription=0x7f120501;

    public static final int library_com_google_android_gms__play_services_phenotype_libraryName=0x7f120502;

    public static final int library_com_google_android_gms__play_services_phenotype_libraryVersion=0x7f120503;

    public static final int library_com_google_android_gms__play_services_phenotype_licenseId=0x7f120504;

    public static final int library_com_google_android_gms__play_services_phenotype_licenseIds=0x7f120505;

    public static final int library_com_google_android_gms__play_services_places_placereport_libraryArtifactId=0x7f120506;

    public static final int library_com_google_android_gms__play_services_places_placereport_libraryDescription=0x7f120507;

    public static final int library_com_google_android_gms__play_services_places_placereport_libraryName=0x7f120508;

    public static final int library_com_google_android_gms__play_services_places_placereport_libraryVersion=0x7f120509;

    public static final int library_com_google_android_gms__play_services_places_placereport_licenseId=0x7f12050a;

    public static final int library_com_google_android_gms__play_services_places_placereport_licenseIds=0x7f12050b;

    public static final int library_com_google_android_gms__play_services_stats_libraryArtifactId=0x7f12050c;

    public static final int library_com_google_android_gms__play_services_stats_libraryDescription=0x7f12050d;

    public static final int library_com_google_android_gms__play_services_stats_libraryName=0x7f12050e;

    public static final int library_com_google_android_gms__play_services_stats_libraryVersion=0x7f12050f;

    public static final int library_com_google_android_gms__play_services_stats_licenseId=0x7f120510;

    public static final int library_com_google_android_gms__play_services_stats_licenseIds=0x7f120511;

    /**
     * tasks ends the play_services group at 0x7f120517. Each of the eleven blocks holds six IDs,
     * so starting from 0x7f1204d6 they span 66 IDs: 0x4d6 + 66 − 1 = 0x517.
     */
    public static final int library_com_google_android_gms__play_services_tasks_libraryArtifactId=0x7f120512;

    public static final int library_com_google_android_gms__play_services_tasks_libraryDescription=0x7f120513;

    public static final int library_com_google_android_gms__play_services_tasks_libraryName=0x7f120514;

    public static final int library_com_google_android_gms__play_services_tasks_libraryVersion=0x7f120515;

    public static final int library_com_google_android_gms__play_services_tasks_licenseId=0x7f120516;

    public static final int library_com_google_android_gms__play_services_tasks_licenseIds=0x7f120517;

    /**
     * material is a full eleven-field block (0x7f120518 to 0x7f120522), unlike the six-field
     * play_services blocks before it.
     */
    public static final int library_com_google_android_material__material_author=0x7f120518;

    public static final int library_com_google_android_material__material_isOpenSource=0x7f120519;

    public static final int library_com_google_android_material__material_libraryArtifactId=0x7f12051a;

    public static final int library_com_google_android_material__material_libraryDescription=0x7f12051b;

    public static final int library_com_google_android_material__material_libraryName=0x7f12051c;

    public static final int library_com_google_android_material__material_libraryVersion=0x7f12051d;

    public static final int library_com_google_android_material__material_libraryWebsite=0x7f12051e;

    public static final int library_com_google_android_material__material_licenseId=0x7f12051f;

    public static final int library_com_google_android_material__material_licenseIds=0x7f120520;

    public static final int library_com_google_android_material__material_owner=0x7f120521;

    public static final int library_com_google_android_material__material_repositoryLink=0x7f120522;

    /**
     * jsr305 has nine fields, 0x7f120523 to 0x7f12052b. It has isOpenSource, libraryWebsite, the
     * two license IDs and repositoryLink, but no author or owner.
     */
    public static final int library_com_google_code_findbugs__jsr305_isOpenSource=0x7f120523;

    public static final int library_com_google_code_findbugs__jsr305_libraryArtifactId=0x7f120524;

    public static final int library_com_google_code_findbugs__jsr305_libraryDescription=0x7f120525;

    public static final int library_com_google_code_findbugs__jsr305_libraryName=0x7f120526;

    public static final int library_com_google_code_findbugs__jsr305_libraryVersion=0x7f120527;

    public static final int library_com_google_code_findbugs__jsr305_libraryWebsite=0x7f120528;

    public static final int library_com_google_code_findbugs__jsr305_licenseId=0x7f120529;

    public static final int library_com_google_code_findbugs__jsr305_licenseIds=0x7f12052a;

    public static final int library_com_google_code_findbugs__jsr305_repositoryLink=0x7f12052b;

    /**
     * gson (0x7f12052c to 0x7f120531) has the six-field shape: the four core fields plus licenseId
     * and licenseIds.
     */
    public static final int library_com_google_code_gson__gson_libraryArtifactId=0x7f12052c;

    public static final int library_com_google_code_gson__gson_libraryDescription=0x7f12052d;

    public static final int library_com_google_code_gson__gson_libraryName=0x7f12052e;

    public static final int library_com_google_code_gson__gson_libraryVersion=0x7f12052f;

    public static final int library_com_google_code_gson__gson_licenseId=0x7f120530;

    public static final int library_com_google_code_gson__gson_licenseIds=0x7f120531;

    /**
     * dagger_android starts at 0x7f120532 with author and authorWebsite and runs through
     * licenseIds at 0x7f12053b, ten IDs in field-name order.
     */
    public static final int library_com_google_dagger__dagger_android_author=0x7f120532;

    public static final int library_com_google_dagger__dagger_android_authorWebsite=0x7f120533;

    public static final int library_com_google_dagger__dagger_android_isOpenSource=0x7f120534;

    public static final int library_com_google_dagger__dagger_android_libraryArtifactId=0x7f120535;

    public static final int library_com_google_dagger__dagger_android_libraryDescription=0x7f120536;

    public static final int library_com_google_dagger__dagger_android_libraryName=0x7f120537;

    public static final int library_com_google_dagger__dagger_android_libraryVersion=0x7f120538;

    public static final int library_com_google_dagger__dagger_android_libraryWebsite=0x7f120539;

    public static final int library_com_google_dagger__dagger_android_licenseId=0x7f12053a;

    public static final int library_com_google_dagger__dagger_android_licenseIds=0x7f12053b;


  /**
   * locationAvailable holds 0x7f120815, one above license_mit_licenseWebsite (0x7f120814) at the
   * end of the class. 'license' and 'location' differ at the second letter, 'i' below 'o'.
   * locationServicesRequired follows at 0x7f120816, since 'A' is below 'S'.
   */
  public static final int locationAvailable = 0x7f120815;

  public static final int locationServicesRequired = 0x7f120816;

  /**
   * The sanselan fields declared here run from libraryName (0x7f120739) to repositoryLink
   * (0x7f12073f) in field-name order. Wrapping the value onto a second line does not affect the
   * constant.
   */
  public static final int library_org_apache_sanselan__sanselan_libraryName =
      0x7f120739;

  public static final int library_org_apache_sanselan__sanselan_libraryVersion =
      0x7f12073a;

  public static final int library_org_apache_sanselan__sanselan_libraryWebsite =
      0x7f12073b;

  public static final int library_org_apache_sanselan__sanselan_licenseId = 0x7f12073c;

  public static final int library_org_apache_sanselan__sanselan_licenseIds = 0x7f12073d;

  public static final int library_org_apache_sanselan__sanselan_owner = 0x7f12073e;

  public static final int library_org_apache_sanselan__sanselan_repositoryLink =
      0x7f12073f;

  /**
   * checker_compat_qual has twelve fields, 0x7f120740 to 0x7f12074b: the full eleven plus
   * authorWebsite.
   */
  public static final int library_org_checkerframework__checker_compat_qual_author =
      0x7f120740;

  public static final int library_org_checkerframework__checker_compat_qual_authorWebsite =
      0x7f120741;

  public static final int library_org_checkerframework__checker_compat_qual_isOpenSource =
      0x7f120742;

  public static final int library_org_checkerframework__checker_compat_qual_libraryArtifactId =
      0x7f120743;

  public static final int library_org_checkerframework__checker_compat_qual_libraryDescription =
      0x7f120744;

  public static final int library_org_checkerframework__checker_compat_qual_libraryName =
      0x7f120745;

  public static final int library_org_checkerframework__checker_compat_qual_libraryVersion =
      0x7f120746;

  public static final int library_org_checkerframework__checker_compat_qual_libraryWebsite =
      0x7f120747;

  public static final int library_org_checkerframework__checker_compat_qual_licenseId =
      0x7f120748;

  public static final int library_org_checkerframework__checker_compat_qual_licenseIds =
      0x7f120749;

  public static final int library_org_checkerframework__checker_compat_qual_owner = 0x7f12074a;

  public static final int library_org_checkerframework__checker_compat_qual_repositoryLink =
      0x7f12074b;

  /**
   * animal_sniffer_annotations has eight fields, 0x7f12074c to 0x7f120753: author, the four core
   * fields, licenseId, licenseIds and owner. It has no isOpenSource, libraryWebsite or
   * repositoryLink.
   */
  public static final int library_org_codehaus_mojo__animal_sniffer_annotations_author =
      0x7f12074c;

  public static final int library_org_codehaus_mojo__animal_sniffer_annotations_libraryArtifactId =
      0x7f12074d;

  public static final int library_org_codehaus_mojo__animal_sniffer_annotations_libraryDescription =
      0x7f12074e;

  public static final int library_org_codehaus_mojo__animal_sniffer_annotations_libraryName =
      0x7f12074f;

  public static final int library_org_codehaus_mojo__animal_sniffer_annotations_libraryVersion =
      0x7f120750;

  public static final int library_org_codehaus_mojo__animal_sniffer_annotations_licenseId =
      0x7f120751;

  public static final int library_org_codehaus_mojo__animal_sniffer_annotations_licenseIds =
      0x7f120752;

  public static final int library_org_codehaus_mojo__animal_sniffer_annotations_owner =
      0x7f120753;

  /**
   * org_jetbrains__annotations (0x7f120754 to 0x7f12075f) comes before every org_jetbrains_kotlin…
   * block. Right after 'org_jetbrains_' the characters are '_' and 'k', and '_' is lower.
   */
  public static final int library_org_jetbrains__annotations_author = 0x7f120754;

  public static final int library_org_jetbrains__annotations_authorWebsite = 0x7f120755;

  public static final int library_org_jetbrains__annotations_isOpenSource = 0x7f120756;

  public static final int library_org_jetbrains__annotations_libraryArtifactId = 0x7f120757;

  public static final int library_org_jetbrains__annotations_libraryDescription = 0x7f120758;

  public static final int library_org_jetbrains__annotations_libraryName = 0x7f120759;

  public static final int library_org_jetbrains__annotations_libraryVersion = 0x7f12075a;

  public static final int library_org_jetbrains__annotations_libraryWebsite = 0x7f12075b;

  public static final int library_org_jetbrains__annotations_licenseId = 0x7f12075c;

  public static final int library_org_jetbrains__annotations_licenseIds = 0x7f12075d;

  public static final int library_org_jetbrains__annotations_owner = 0x7f12075e;

  public static final int library_org_jetbrains__annotations_repositoryLink = 0x7f12075f;

  /**
   * kotlin_android_extensions_runtime has twelve fields, 0x7f120760 to 0x7f12076b, and comes
   * before kotlin_stdlib because 'a' is below 's' after 'kotlin_'.
   */
  public static final int library_org_jetbrains_kotlin__kotlin_android_extensions_runtime_author =
      0x7f120760;

  public static final int library_org_jetbrains_kotlin__kotlin_android_extensions_runtime_authorWebsite =
      0x7f120761;

  public static final int library_org_jetbrains_kotlin__kotlin_android_extensions_runtime_isOpenSource =
      0x7f120762;

  public static final int library_org_jetbrains_kotlin__kotlin_android_extensions_runtime_libraryArtifactId =
      0x7f120763;

  public static final int library_org_jetbrains_kotlin__kotlin_android_extensions_runtime_libraryDescription =
      0x7f120764;

  public static final int library_org_jetbrains_kotlin__kotlin_android_extensions_runtime_libraryName =
      0x7f120765;

  public static final int library_org_jetbrains_kotlin__kotlin_android_extensions_runtime_libraryVersion =
      0x7f120766;

  public static final int library_org_jetbrains_kotlin__kotlin_android_extensions_runtime_libraryWebsite =
      0x7f120767;

  public static final int library_org_jetbrains_kotlin__kotlin_android_extensions_runtime_licenseId =
      0x7f120768;

  public static final int library_org_jetbrains_kotlin__kotlin_android_extensions_runtime_licenseIds =
      0x7f120769;

  public static final int library_org_jetbrains_kotlin__kotlin_android_extensions_runtime_owner =
      0x7f12076a;

  public static final int library_org_jetbrains_kotlin__kotlin_android_extensions_runtime_repositoryLink =
      0x7f12076b;

  /**
   * kotlin_stdlib nests three artifacts inside its own block. stdlib_author and
   * stdlib_authorWebsite (0x7f12076c, 0x7f12076d) come first, then twelve common fields
   * (0x7f12076e to 0x7f120779), then stdlib_isOpenSource (0x7f12077a). After that come twelve jdk7
   * fields, twelve jdk8 fields (0x7f12077b to 0x7f120792), and last the remaining stdlib fields
   * (0x7f120793 to 0x7f12079b).
   */
  public static final int library_org_jetbrains_kotlin__kotlin_stdlib_author = 0x7f12076c;

  public static final int library_org_jetbrains_kotlin__kotlin_stdlib_authorWebsite =
      0x7f12076d;

  /**
   * 'common' lands after 'authorWebsite' because, right after 'kotlin_stdlib_', 'c' is above 'a'.
   * It lands before 'isOpenSource' because 'c' is below 'i'.
   */
  public static final int library_org_jetbrains_kotlin__kotlin_stdlib_common_author =
      0x7f12076e;

  public static final int library_org_jetbrains_kotlin__kotlin_stdlib_common_authorWebsite =
      0x7f12076f;

  public static final int library_org_jetbrains_kotlin__kotlin_stdlib_common_isOpenSource =
      0x7f120770;

  public static final int library_org_jetbrains_kotlin__kotlin_stdlib_common_libraryArtifactId =
      0x7f120771;

  public static final int library_org_jetbrains_kotlin__kotlin_stdlib_common_libraryDescription =
      0x7f120772;

  public static final int library_org_jetbrains_kotlin__kotlin_stdlib_common_libraryName =
      0x7f120773;

  public static final int library_org_jetbrains_kotlin__kotlin_stdlib_common_libraryVersion =
      0x7f120774;

  public static final int library_org_jetbrains_kotlin__kotlin_stdlib_common_libraryWebsite =
      0x7f120775;

  public static final int library_org_jetbrains_kotlin__kotlin_stdlib_common_licenseId =
      0x7f120776;

  public static final int library_org_jetbrains_kotlin__kotlin_stdlib_common_licenseIds =
      0x7f120777;

  public static final int library_org_jetbrains_kotlin__kotlin_stdlib_common_owner =
      0x7f120778;

  public static final int library_org_jetbrains_kotlin__kotlin_stdlib_common_repositoryLink =
      0x7f120779;

  /**
   * stdlib_isOpenSource is cut off from stdlib's other fields. 'i' is above 'c', so it follows the
   * common run, and below 'j', so it comes before the jdk7 and jdk8 runs.
   */
  public static final int library_org_jetbrains_kotlin__kotlin_stdlib_isOpenSource =
      0x7f12077a;

  /**
   * jdk7 comes before jdk8 because '7' (0x37) is below '8' (0x38). Each has twelve fields: 0x786 −
   * 0x77b + 1 = 12.
   */
  public static final int library_org_jetbrains_kotlin__kotlin_stdlib_jdk7_author =
      0x7f12077b;

  public static final int library_org_jetbrains_kotlin__kotlin_stdlib_jdk7_authorWebsite =
      0x7f12077c;

  public static final int library_org_jetbrains_kotlin__kotlin_stdlib_jdk7_isOpenSource =
      0x7f12077d;

  public static final int library_org_jetbrains_kotlin__kotlin_stdlib_jdk7_libraryArtifactId =
      0x7f12077e;

  public static final int library_org_jetbrains_kotlin__kotlin_stdlib_jdk7_libraryDescription =
      0x7f12077f;

  public static final int library_org_jetbrains_kotlin__kotlin_stdlib_jdk7_libraryName =
      0x7f120780;

  public static final int library_org_jetbrains_kotlin__kotlin_stdlib_jdk7_libraryVersion =
      0x7f120781;

  public static final int library_org_jetbrains_kotlin__kotlin_stdlib_jdk7_libraryWebsite =
      0x7f120782;

  public static final int library_org_jetbrains_kotlin__kotlin_stdlib_jdk7_licenseId =
      0x7f120783;

  public static final int library_org_jetbrains_kotlin__kotlin_stdlib_jdk7_licenseIds =
      0x7f120784;

  public static final int library_org_jetbrains_kotlin__kotlin_stdlib_jdk7_owner =
      0x7f120785;

  public static final int library_org_jetbrains_kotlin__kotlin_stdlib_jdk7_repositoryLink =
      0x7f120786;

  public static final int library_org_jetbrains_kotlin__kotlin_stdlib_jdk8_author =
      0x7f120787;

  public static final int library_org_jetbrains_kotlin__kotlin_stdlib_jdk8_authorWebsite =
      0x7f120788;

  public static final int library_org_jetbrains_kotlin__kotlin_stdlib_jdk8_isOpenSource =
      0x7f120789;

  public static final int library_org_jetbrains_kotlin__kotlin_stdlib_jdk8_libraryArtifactId =
      0x7f12078a;

  public static final int library_org_jetbrains_kotlin__kotlin_stdlib_jdk8_libraryDescription =
      0x7f12078b;

  public static final int library_org_jetbrains_kotlin__kotlin_stdlib_jdk8_libraryName =
      0x7f12078c;

  public static final int library_org_jetbrains_kotlin__kotlin_stdlib_jdk8_libraryVersion =
      0x7f12078d;

  public static final int library_org_jetbrains_kotlin__kotlin_stdlib_jdk8_libraryWebsite =
      0x7f12078e;

  public static final int library_org_jetbrains_kotlin__kotlin_stdlib_jdk8_licenseId =
      0x7f12078f;

  public static final int library_org_jetbrains_kotlin__kotlin_stdlib_jdk8_licenseIds =
      0x7f120790;

  public static final int library_org_jetbrains_kotlin__kotlin_stdlib_jdk8_owner =
      0x7f120791;

  public static final int library_org_jetbrains_kotlin__kotlin_stdlib_jdk8_repositoryLink =
      0x7f120792;

  /**
   * stdlib_libraryArtifactId resumes the base artifact at 0x7f120793, after the jdk8 run, because
   * 'l' is above 'j'. The last nine base fields run to 0x7f12079b.
   */
  public static final int library_org_jetbrains_kotlin__kotlin_stdlib_libraryArtifactId =
      0x7f120793;

  public static final int library_org_jetbrains_kotlin__kotlin_stdlib_libraryDescription =
      0x7f120794;

  public static final int library_org_jetbrains_kotlin__kotlin_stdlib_libraryName =
      0x7f120795;

  public static final int library_org_jetbrains_kotlin__kotlin_stdlib_libraryVersion =
      0x7f120796;

  public static final int library_org_jetbrains_kotlin__kotlin_stdlib_libraryWebsite =
      0x7f120797;

  public static final int library_org_jetbrains_kotlin__kotlin_stdlib_licenseId =
      0x7f120798;

  public static final int library_org_jetbrains_kotlin__kotlin_stdlib_licenseIds =
      0x7f120799;

  public static final int library_org_jetbrains_kotlin__kotlin_stdlib_owner = 0x7f12079a;

  public static final int library_org_jetbrains_kotlin__kotlin_stdlib_repositoryLink =
      0x7f12079b;

  /**
   * kotlinx_coroutines_android (0x7f12079c to 0x7f1207a7) and kotlinx_coroutines_core (0x7f1207a8
   * to 0x7f1207b3) are twelve-field blocks that do not interleave, because neither 'android' nor
   * 'core' is a prefix of the other.
   */
  public static final int library_org_jetbrains_kotlinx__kotlinx_coroutines_android_author =
      0x7f12079c;

  public static final int library_org_jetbrains_kotlinx__kotlinx_coroutines_android_authorWebsite =
      0x7f12079d;

  public static final int library_org_jetbrains_kotlinx__kotlinx_coroutines_android_isOpenSource =
      0x7f12079e;

  public static final int library_org_jetbrains_kotlinx__kotlinx_coroutines_android_libraryArtifactId =
      0x7f12079f;

  public static final int library_org_jetbrains_kotlinx__kotlinx_coroutines_android_libraryDescription =
      0x7f1207a0;

  public static final int library_org_jetbrains_kotlinx__kotlinx_coroutines_android_libraryName =
      0x7f1207a1;

  public static final int library_org_jetbrains_kotlinx__kotlinx_coroutines_android_libraryVersion =
      0x7f1207a2;

  public static final int library_org_jetbrains_kotlinx__kotlinx_coroutines_android_libraryWebsite =
      0x7f1207a3;

  public static final int library_org_jetbrains_kotlinx__kotlinx_coroutines_android_licenseId =
      0x7f1207a4;

  public static final int library_org_jetbrains_kotlinx__kotlinx_coroutines_android_licenseIds =
      0x7f1207a5;

  public static final int library_org_jetbrains_kotlinx__kotlinx_coroutines_android_owner =
      0x7f1207a6;

  public static final int library_org_jetbrains_kotlinx__kotlinx_coroutines_android_repositoryLink =
      0x7f1207a7;

  public static final int library_org_jetbrains_kotlinx__kotlinx_coroutines_core_author =
      0x7f1207a8;

  public static final int library_org_jetbrains_kotlinx__kotlinx_coroutines_core_authorWebsite =
      0x7f1207a9;

  public static final int library_org_jetbrains_kotlinx__kotlinx_coroutines_core_isOpenSource =
      0x7f1207aa;

  public static final int library_org_jetbrains_kotlinx__kotlinx_coroutines_core_libraryArtifactId =
      0x7f1207ab;

  public static final int library_org_jetbrains_kotlinx__kotlinx_coroutines_core_libraryDescription =
      0x7f1207ac;

  public static final int library_org_jetbrains_kotlinx__kotlinx_coroutines_core_libraryName =
      0x7f1207ad;

  public static final int library_org_jetbrains_kotlinx__kotlinx_coroutines_core_libraryVersion =
      0x7f1207ae;

  public static final int library_org_jetbrains_kotlinx__kotlinx_coroutines_core_libraryWebsite =
      0x7f1207af;

  public static final int library_org_jetbrains_kotlinx__kotlinx_coroutines_core_licenseId =
      0x7f1207b0;

  public static final int library_org_jetbrains_kotlinx__kotlinx_coroutines_core_licenseIds =
      0x7f1207b1;

  public static final int library_org_jetbrains_kotlinx__kotlinx_coroutines_core_owner =
      0x7f1207b2;

  public static final int library_org_jetbrains_kotlinx__kotlinx_coroutines_core_repositoryLink =
      0x7f1207b3;

  /**
   * slf4j_api has ten fields, 0x7f1207b4 to 0x7f1207bd: author, authorWebsite, the four core
   * fields, libraryWebsite, licenseId, licenseIds and owner. It has no isOpenSource or
   * repositoryLink.
   */
  public static final int library_org_slf4j__slf4j_api_author = 0x7f1207b4;

  public static final int library_org_slf4j__slf4j_api_authorWebsite = 0x7f1207b5;

  public static final int library_org_slf4j__slf4j_api_libraryArtifactId = 0x7f1207b6;

  public static final int library_org_slf4j__slf4j_api_libraryDescription = 0x7f1207b7;

  public static final int library_org_slf4j__slf4j_api_libraryName = 0x7f1207b8;

  public static final int library_org_slf4j__slf4j_api_libraryVersion = 0x7f1207b9;

  public static final int library_org_slf4j__slf4j_api_libraryWebsite = 0x7f1207ba;

  public static final int library_org_slf4j__slf4j_api_licenseId = 0x7f1207bb;

  public static final int library_org_slf4j__slf4j_api_licenseIds = 0x7f1207bc;

  public static final int library_org_slf4j__slf4j_api_owner = 0x7f1207bd;

  /**
   * The rotate_layout block sorts after every org_ block ('r' above 'o'). It has eleven fields,
   * 0x7f1207be to 0x7f1207c8: the full set, without authorWebsite.
   */
  public static final int library_rongi_rotate_layout__rotate_layout_author = 0x7f1207be;

  public static final int library_rongi_rotate_layout__rotate_layout_isOpenSource =
      0x7f1207bf;

  public static final int library_rongi_rotate_layout__rotate_layout_libraryArtifactId =
      0x7f1207c0;

  public static final int library_rongi_rotate_layout__rotate_layout_libraryDescription =
      0x7f1207c1;

  public static final int library_rongi_rotate_layout__rotate_layout_libraryName =
      0x7f1207c2;

  public static final int library_rongi_rotate_layout__rotate_layout_libraryVersion =
      0x7f1207c3;

  public static final int library_rongi_rotate_layout__rotate_layout_libraryWebsite =
      0x7f1207c4;

  public static final int library_rongi_rotate_layout__rotate_layout_licenseId =
      0x7f1207c5;

  public static final int library_rongi_rotate_layout__rotate_layout_licenseIds =
      0x7f1207c6;

  public static final int library_rongi_rotate_layout__rotate_layout_owner = 0x7f1207c7;

  public static final int library_rongi_rotate_layout__rotate_layout_repositoryLink =
      0x7f1207c8;

  /**
   * The uk_co_ blocks run 0x7f1207c9 to 0x7f120804. SmartForms comes first because 'S' is
   * uppercase. Every block in this group except jointrecordparser_android has seven fields:
   * isOpenSource, the four core fields, libraryWebsite and repositoryLink.
   */
  public static final int library_uk_co_elririx__SmartForms_isOpenSource = 0x7f1207c9;

  public static final int library_uk_co_elririx__SmartForms_libraryArtifactId =
      0x7f1207ca;

  public static final int library_uk_co_elririx__SmartForms_libraryDescription =
      0x7f1207cb;

  public static final int library_uk_co_elririx__SmartForms_libraryName =
      0x7f1207cc;

  public static final int library_uk_co_elririx__SmartForms_libraryVersion =
      0x7f1207cd;

  public static final int library_uk_co_elririx__SmartForms_libraryWebsite =
      0x7f1207ce;

  public static final int library_uk_co_elririx__SmartForms_repositoryLink =
      0x7f1207cf;

  /**
   * android_emulator_detector follows SmartForms with the same seven fields, 0x7f1207d0 to
   * 0x7f1207d6.
   */
  public static final int library_uk_co_elririx__android_emulator_detector_isOpenSource =
      0x7f1207d0;

  public static final int library_uk_co_elririx__android_emulator_detector_libraryArtifactId =
      0x7f1207d1;

  public static final int library_uk_co_elririx__android_emulator_detector_libraryDescription =
      0x7f1207d2;

  public static final int library_uk_co_elririx__android_emulator_detector_libraryName =
      0x7f1207d3;

  public static final int library_uk_co_elririx__android_emulator_detector_libraryVersion =
      0x7f1207d4;

  public static final int library_uk_co_elririx__android_emulator_detector_libraryWebsite =
      0x7f1207d5;

  public static final int library_uk_co_elririx__android_emulator_detector_repositoryLink =
      0x7f1207d6;

  /**
   * The cp… artifacts sort bluetooth_android, camera, dynamicviewbuilder, status, at seven IDs
   * each. cpbluetooth therefore spans 0x7f1207d7 to 0x7f1207dd, and cpstatus ends at 0x7f1207f2:
   * 0x7d7 + 4 × 7 − 1 = 0x7f2.
   */
  public static final int library_uk_co_elririx__cpbluetooth_android_isOpenSource =
      0x7f1207d7;

  public static final int library_uk_co_elririx__cpbluetooth_android_libraryArtifactId =
      0x7f1207d8;

  public static final int library_uk_co_elririx__cpbluetooth_android_libraryDescription =
      0x7f1207d9;

  public static final int library_uk_co_elririx__cpbluetooth_android_libraryName =
      0x7f1207da;

  public static final int library_uk_co_elririx__cpbluetooth_android_libraryVersion =
      0x7f1207db;

  public static final int library_uk_co_elririx__cpbluetooth_android_libraryWebsite =
      0x7f1207dc;

  public static final int library_uk_co_elririx__cpbluetooth_android_repositoryLink =
      0x7f1207dd;

  public static final int library_uk_co_elririx__cpcamera_isOpenSource = 0x7f1207de;

  public static final int library_uk_co_elririx__cpcamera_libraryArtifactId =
      0x7f1207df;

  public static final int library_uk_co_elririx__cpcamera_libraryDescription =
      0x7f1207e0;

  public static final int library_uk_co_elririx__cpcamera_libraryName =
      0x7f1207e1;

  public static final int library_uk_co_elririx__cpcamera_libraryVersion =
      0x7f1207e2;

  public static final int library_uk_co_elririx__cpcamera_libraryWebsite =
      0x7f1207e3;

  public static final int library_uk_co_elririx__cpcamera_repositoryLink =
      0x7f1207e4;

  public static final int library_uk_co_elririx__cpdynamicviewbuilder_isOpenSource =
      0x7f1207e5;

  public static final int library_uk_co_elririx__cpdynamicviewbuilder_libraryArtifactId =
      0x7f1207e6;

  public static final int library_uk_co_elririx__cpdynamicviewbuilder_libraryDescription =
      0x7f1207e7;

  public static final int library_uk_co_elririx__cpdynamicviewbuilder_libraryName =
      0x7f1207e8;

  public static final int library_uk_co_elririx__cpdynamicviewbuilder_libraryVersion =
      0x7f1207e9;

  public static final int library_uk_co_elririx__cpdynamicviewbuilder_libraryWebsite =
      0x7f1207ea;

  public static final int library_uk_co_elririx__cpdynamicviewbuilder_repositoryLink =
      0x7f1207eb;

  public static final int library_uk_co_elririx__cpstatus_isOpenSource =
      0x7f1207ec;

  public static final int library_uk_co_elririx__cpstatus_libraryArtifactId =
      0x7f1207ed;

  public static final int library_uk_co_elririx__cpstatus_libraryDescription =
      0x7f1207ee;

  public static final int library_uk_co_elririx__cpstatus_libraryName =
      0x7f1207ef;

  public static final int library_uk_co_elririx__cpstatus_libraryVersion =
      0x7f1207f0;

  public static final int library_uk_co_elririx__cpstatus_libraryWebsite =
      0x7f1207f1;

  public static final int library_uk_co_elririx__cpstatus_repositoryLink =
      0x7f1207f2;

  /**
   * jointrecordparser_android has only the four core fields, 0x7f1207f3 to 0x7f1207f6. No
   * isOpenSource, libraryWebsite or repositoryLink field exists for it.
   */
  public static final int library_uk_co_elririx__jointrecordparser_android_libraryArtifactId =
      0x7f1207f3;

  public static final int library_uk_co_elririx__jointrecordparser_android_libraryDescription =
      0x7f1207f4;

  public static final int library_uk_co_elririx__jointrecordparser_android_libraryName =
      0x7f1207f5;

  public static final int library_uk_co_elririx__jointrecordparser_android_libraryVersion =
      0x7f1207f6;

  /**
   * smartscan (0x7f1207f7 to 0x7f1207fd) comes before smoothrescale (0x7f1207fe to 0x7f120804)
   * because, after 'sm', 'a' is below 'o'.
   */
  public static final int library_uk_co_elririx__smartscan_isOpenSource = 0x7f1207f7;

  public static final int library_uk_co_elririx__smartscan_libraryArtifactId =
      0x7f1207f8;

  public static final int library_uk_co_elririx__smartscan_libraryDescription =
      0x7f1207f9;

  public static final int library_uk_co_elririx__smartscan_libraryName =
      0x7f1207fa;

  public static final int library_uk_co_elririx__smartscan_libraryVersion =
      0x7f1207fb;

  public static final int library_uk_co_elririx__smartscan_libraryWebsite =
      0x7f1207fc;

  public static final int library_uk_co_elririx__smartscan_repositoryLink =
      0x7f1207fd;

  public static final int library_uk_co_elririx__smoothrescale_isOpenSource =
      0x7f1207fe;

  public static final int library_uk_co_elririx__smoothrescale_libraryArtifactId =
      0x7f1207ff;

  public static final int library_uk_co_elririx__smoothrescale_libraryDescription =
      0x7f120800;

  public static final int library_uk_co_elririx__smoothrescale_libraryName =
      0x7f120801;

  public static final int library_uk_co_elririx__smoothrescale_libraryVersion =
      0x7f120802;

  public static final int library_uk_co_elririx__smoothrescale_libraryWebsite =
      0x7f120803;

  public static final int library_uk_co_elririx__smoothrescale_repositoryLink =
      0x7f120804;

  /**
   * The license_ blocks close the class and use the same five keys as the define_license_ IDs.
   * Apache_2_0 has four fields, licenseDescription, licenseName, licenseShortDescription and
   * licenseWebsite (0x7f120805 to 0x7f120808), ordered by the letters D, N, S, W.
   */
  public static final int license_Apache_2_0_licenseDescription = 0x7f120805;

  public static final int license_Apache_2_0_licenseName = 0x7f120806;

  public static final int license_Apache_2_0_licenseShortDescription = 0x7f120807;

  public static final int license_Apache_2_0_licenseWebsite = 0x7f120808;

  /**
   * ISC and LGPL_2_1_or_later carry only licenseName and licenseWebsite (0x7f120809 to
   * 0x7f12080c). No description or short-description field is declared for them, so code treating
   * all five keys alike has no such ID to read for these two.
   */
  public static final int license_ISC_licenseName = 0x7f120809;

  public static final int license_ISC_licenseWebsite = 0x7f12080a;

  public static final int license_LGPL_2_1_or_later_licenseName = 0x7f12080b;

  public static final int license_LGPL_2_1_or_later_licenseWebsite = 0x7f12080c;

  /**
   * The lowercase keys asdkl and mit come after the three uppercase ones and carry all four fields
   * each; asdkl takes 0x7f12080d to 0x7f120810.
   */
  public static final int license_asdkl_licenseDescription = 0x7f12080d;

  public static final int license_asdkl_licenseName = 0x7f12080e;

  public static final int license_asdkl_licenseShortDescription = 0x7f12080f;

  public static final int license_asdkl_licenseWebsite = 0x7f120810;

  public static final int license_mit_licenseDescription = 0x7f120811;

  public static final int license_mit_licenseName = 0x7f120812;

  public static final int license_mit_licenseShortDescription = 0x7f120813;

  /**
   * license_mit_licenseWebsite, 0x7f120814, is the highest-sorting license_ name.
   * locationAvailable, declared earlier in the class, holds the next value, 0x7f120815.
   */
  public static final int license_mit_licenseWebsite = 0x7f120814;
}
