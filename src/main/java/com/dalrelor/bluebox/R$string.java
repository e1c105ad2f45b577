package com.dalrelor.bluebox;

/**
 * String resource identifier constants, the values used to look up localised strings.
 */
public final class R$string {
    /**
     * Each value follows the platform's package, type and entry layout for resource IDs.
     * 2131886080 is 0x7F120000: package byte 0x7F, type byte 0x12, entry 0x0000. Every constant
     * below shares the 0x7F12 prefix, so only the low 16 bits tell two strings apart. These are
     * compile-time constants, so javac copies the number into each class that reads them. If a
     * value changes, code compiled against the old value keeps the old number until it is rebuilt
     * too.
     */
    public static final int CutOut = 2131886080;

    /**
     * Entries go up by one with no gaps. CutOutAreYouSure is entry 1 (0x7F120001), one above
     * CutOut. A number that is missing or repeated would mean this table no longer matches the
     * resource table it was built with.
     */
    public static final int CutOutAreYouSure = 2131886081;

    public static final int CutOutConfirmation = 2131886082;

    public static final int CutOutConfirmedOk = 2131886083;

    public static final int Dashboard = 2131886084;

    public static final int DashboardMessagesArchive = 2131886085;

    public static final int DashboardMessagesUnread = 2131886086;

    public static final int DashboardWeldsArchive = 2131886087;

    public static final int DashboardWeldsDoneToday = 2131886088;

    public static final int Joint = 2131886089;

    public static final int Open = 2131886090;

    public static final int OpenMessage = 2131886091;

    public static final int PleaseWait = 2131886092;

    public static final int ResourceFlowDirection = 2131886093;

    public static final int ResourceLanguage = 2131886094;

    public static final int SmartScan = 2131886095;

    public static final int UploadNow = 2131886096;

    /**
     * The names that start with an upper-case letter hold the lowest entries, 0x00 to 0x11.
     * Entries are ordered by the raw character codes of the names, and 'A' to 'Z' (0x41 to 0x5A)
     * come before 'a' to 'z' (0x61 to 0x7A). UploadingJoint is entry 17, and the next name,
     * abc_action_bar_home_description, is entry 18.
     */
    public static final int UploadingJoint = 2131886097;

    public static final int abc_action_bar_home_description = 2131886098;

    public static final int abc_action_bar_up_description = 2131886099;

    public static final int abc_action_menu_overflow_description = 2131886100;

    public static final int abc_action_mode_done = 2131886101;

    public static final int abc_activity_chooser_view_see_all = 2131886102;

    public static final int abc_activitychooserview_choose_application = 2131886103;

    public static final int abc_capital_off = 2131886104;

    public static final int abc_capital_on = 2131886105;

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

    public static final int abc_search_hint = 2131886116;

    public static final int abc_searchview_description_clear = 2131886117;

    public static final int abc_searchview_description_query = 2131886118;

    public static final int abc_searchview_description_search = 2131886119;

    public static final int abc_searchview_description_submit = 2131886120;

    public static final int abc_searchview_description_voice = 2131886121;

    public static final int abc_shareactionprovider_share_with = 2131886122;

    public static final int abc_shareactionprovider_share_with_application = 2131886123;

    public static final int abc_toolbar_collapse_description = 2131886124;

    public static final int abort = 2131886125;

    public static final int about = 2131886126;

    public static final int aboutlibrary_lib_version = 2131886127;

    public static final int accessory_picker_cannot_find_unit_button = 2131886128;

    public static final int accessory_picker_cannot_find_unit_description_android = 2131886129;

    public static final int accessory_picker_cannot_find_unit_description_ios = 2131886130;

    public static final int accessory_picker_searching = 2131886131;

    /**
     * action_OK and action_ok are two separate resources with different IDs, 2131886132 and
     * 2131886139. Java names are case-sensitive, so both can exist. Using the wrong one is not a
     * compile error; the screen just shows whichever string the other name holds. action_OK sorts
     * before action_cancel because 'O' (0x4F) comes before 'c' (0x63).
     */
    public static final int action_OK = 2131886132;

    public static final int action_cancel = 2131886133;

    public static final int action_clear = 2131886134;

    public static final int action_finish = 2131886135;

    public static final int action_help = 2131886136;

    public static final int action_multiscan = 2131886137;

    public static final int action_no = 2131886138;

    /**
     * The lower-case twin of action_OK. It sits seven entries later, after action_cancel through
     * action_no.
     */
    public static final int action_ok = 2131886139;

    public static final int action_proceed = 2131886140;

    public static final int action_yes = 2131886141;

    public static final int addDevice = 2131886142;

    public static final int addUser = 2131886143;

    public static final int add_new_photo = 2131886144;

    public static final int add_new_user_scan_welder_prompt = 2131886145;

    public static final int add_photo = 2131886146;

    public static final int aligned = 2131886147;

    /**
     * app_description is entry 0x46 (2131886150). The two constants just above it in this file do
     * not take 0x44 and 0x45. Those go to appVersion and appVersionBuild, which are declared
     * further down. 'V' (0x56) sorts before '_' (0x5F), so "appVersion" comes before
     * "app_description" in ID order.
     */
    public static final int app_description = 2131886150;

    public static final int app_name = 2131886151;

    public static final int app_name_launcher = 2131886152;

    public static final int appbar_scrolling_view_behavior = 2131886153;

    /**
     * These two are declared after appbar_scrolling_view_behavior but hold lower values
     * (2131886148 and 2131886149) than app_description. The order of declarations in this class
     * means nothing. Only the assigned number identifies the string, so moving these lines has no
     * effect.
     */
    public static final int appVersion = 2131886148;

    public static final int appVersionBuild = 2131886149;

    public static final int availableProfiles = 2131886154;

    public static final int availableStorage = 2131886155;

    public static final int barcodeScanTest = 2131886156;

    public static final int blueBoxUploadComplete = 2131886157;

    public static final int blueBoxUploadFailed = 2131886158;

    public static final int bluetoothSettings = 2131886159;

    public static final int bluetooth_connected = 2131886160;

    public static final int bluetooth_connecting = 2131886161;

    public static final int bluetooth_connection_failed = 2131886162;

    public static final int bluetooth_disconnected = 2131886163;

    public static final int bluetooth_off = 2131886164;

    public static final int bothSidesVisible = 2131886165;

    public static final int bottom_sheet_behavior = 2131886166;

    public static final int butt_fusion_job_in_progress = 2131886167;

    public static final int camera_open_fail_retry = 2131886168;

    /**
     * cancel and action_cancel are different resources (2131886169 and 2131886133), not aliases of
     * each other. The same is true of clear and action_clear. Changing the text behind one leaves
     * the other as it was.
     */
    public static final int cancel = 2131886169;

    public static final int cancelProject = 2131886170;

    public static final int capture_button_accept_content_description = 2131886171;

    public static final int capture_button_content_description = 2131886172;

    public static final int capture_button_reject_content_description = 2131886173;

    public static final int capture_complete = 2131886174;

    public static final int capture_complete_title = 2131886175;

    public static final int changePassword = 2131886176;

    public static final int character_counter_content_description = 2131886177;

    public static final int character_counter_overflowed_content_description = 2131886178;

    public static final int character_counter_pattern = 2131886179;

    public static final int chip_text = 2131886180;

    public static final int clamping = 2131886181;

    public static final int clear = 2131886182;

    public static final int clear_text_end_icon_content_description = 2131886183;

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

    public static final int commsLog = 2131886202;

    public static final int completeSmartFormConfirm = 2131886203;

    public static final int config_aboutLibraries_plugin = 2131886204;

    public static final int confirmDeleteProject = 2131886205;

    public static final int confirmExitMessage = 2131886206;

    public static final int confirmExitTitle = 2131886207;

    public static final int connect_device = 2131886208;

    public static final int connectionTest = 2131886209;

    public static final int contactSupport = 2131886210;

    public static final int contactSupportConfirm = 2131886211;

    public static final int controlpoint_deactivation_generic_failure_error = 2131886212;

    public static final int copy = 2131886213;

    public static final int couldNotOpenBluetoothSettings = 2131886214;

    public static final int cpLiveError_inspection_timeout = 2131886215;

    public static final int cpLiveError_no_internet = 2131886216;

    /**
     * The cpLive_ group takes entries 0x89 to 0x93. The cplive_advice_ group comes straight after
     * it, from 0x94. 'L' (0x4C) sorts before 'l' (0x6C), so all of the mixed-case prefix comes
     * first. A lookup built by joining a prefix and a key must use the exact case of the group it
     * means.
     */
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
     * Each cplive_advice_ constant is a separate string. Nothing in this class links an advice
     * name to any other value, so any table that maps other data to these constants must be kept
     * in step by hand when one is added or renamed.
     */
    public static final int cplive_advice_AlignmentIncorrect = 2131886228;

    public static final int cplive_advice_ClampNotFullyVisible = 2131886229;

    public static final int cplive_advice_ClampNotUsed = 2131886230;

    public static final int cplive_advice_ClampsNotSecuredCorrectly = 2131886231;

    public static final int cplive_advice_ContaminationOnJointAssembly = 2131886232;

    public static final int cplive_advice_HatchMarkingsNotVisible = 2131886233;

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

    public static final int cplive_advice_SoilContaminationOnFittingBody = 2131886246;

    public static final int cplive_advice_SoilContaminationOnScrapeZoneOrFittingEdge = 2131886247;

    public static final int cplive_advice_SuitableGroundSheetNotVisible = 2131886248;

    public static final int cplive_advice_WaterContaminationOnFittingBody = 2131886249;

    public static final int cplive_advice_WaterContaminationOnScrapeZoneOrFittingEdge = 2131886250;

    public static final int currentPassword = 2131886251;

    public static final int currentProfileDeletedMessage = 2131886252;

    public static final int currentProfileDeletedTitle = 2131886253;

    public static final int currentProject = 2131886254;

    public static final int currentWelderDeletedMessage = 2131886255;

    public static final int currentWelderDeletedTitle = 2131886256;

    /**
     * dashboardaccesstext and the other all-lower-case dashboard names are different resources
     * from the camel-case Dashboard ones near the top of the class. For example, Dashboard is
     * 2131886084 and dashboardactivity is 2131886258.
     */
    public static final int dashboardaccesstext = 2131886257;

    public static final int dashboardactivity = 2131886258;

    public static final int dashboardjointsempty = 2131886259;

    public static final int dashboardmessagesempty = 2131886260;

    public static final int dashboardopen = 2131886261;

    public static final int dashboardrefreshing = 2131886262;

    public static final int dataAvailable = 2131886263;

    /**
     * Like every other member here, this is only a resource ID. The text it points to is resolved
     * at run time through the resources, not held in this class.
     */
    public static final int default_web_client_id = 2131886264;

    public static final int define_AboutLibraries = 2131886265;

    public static final int define_fastadapter = 2131886266;

    public static final int define_license_Apache_2_0 = 2131886267;

    public static final int define_license_ISC = 2131886268;

    public static final int define_license_LGPL_2_1_or_later = 2131886269;

    public static final int define_license_asdkl = 2131886270;

    public static final int define_license_mit = 2131886271;

    /**
     * The define_ constants are ordinary string IDs, like the rest. Their only ordering rule is
     * the same character-code sort: define_license_mit (0xBF) sorts before
     * define_plu_androidx_activity__activity (0xC0).
     */
    public static final int define_plu_androidx_activity__activity = 2131886272;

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

    public static final int define_plu_androidx_legacy__legacy_support_core_ui = 2131886301;

    public static final int define_plu_androidx_legacy__legacy_support_core_utils = 2131886302;

    public static final int define_plu_androidx_legacy__legacy_support_v13 = 2131886303;

    public static final int define_plu_androidx_legacy__legacy_support_v4 = 2131886304;

    public static final int define_plu_androidx_lifecycle__lifecycle_common = 2131886305;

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

    public static final int define_plu_androidx_viewpager2__viewpager2 = 2131886336;

    public static final int define_plu_androidx_viewpager__viewpager = 2131886337;

    public static final int define_plu_com_android_volley__volley = 2131886338;

    public static final int define_plu_com_annimon__stream = 2131886339;

    public static final int define_plu_com_renrerio__camerakit = 2131886340;

    public static final int define_plu_com_renrerio__jpegkit = 2131886341;

    public static final int define_plu_com_pelrivan__pelrivan_android_client = 2131886342;

    public static final int define_plu_com_github_akiller__multispinner = 2131886343;

    public static final int define_plu_com_github_amlcurran_showcaseview__library = 2131886344;

    public static final int define_plu_com_github_chrisbanes__PhotoView = 2131886345;

    public static final int define_plu_com_google_android_datatransport__transport_api = 2131886346;

    public static final int define_plu_com_google_android_datatransport__transport_backend_cct = 2131886347;

    public static final int define_plu_com_google_android_datatransport__transport_runtime = 2131886348;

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

    public static final int define_plu_com_google_guava__failureaccess = 2131886379;

    public static final int define_plu_com_google_guava__guava = 2131886380;

    public static final int define_plu_com_google_guava__listenablefuture = 2131886381;

    public static final int define_plu_com_google_j2objc__j2objc_annotations = 2131886382;

    public static final int define_plu_com_google_mlkit__common = 2131886383;

    public static final int define_plu_com_google_mlkit__vision_common = 2131886384;

    public static final int define_plu_com_google_zxing__core = 2131886385;

    public static final int define_plu_com_googlecode_juniversalchardet__juniversalchardet = 2131886386;

    public static final int define_plu_com_hypertrack__hyperlog = 2131886387;

    public static final int define_plu_com_jakewharton__butterknife = 2131886388;

    public static final int define_plu_com_jakewharton__butterknife_annotations = 2131886389;

    public static final int define_plu_com_jakewharton__butterknife_runtime = 2131886390;

    public static final int define_plu_com_journeyapps__zxing_android_embedded = 2131886391;

    public static final int define_plu_com_michael_bull_kotlin_result__kotlin_result = 2131886392;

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
     * This is the highest entry shown, 2131886403 = 0x7F120143 (entry 323). Counting from
     * 0x7F120000, that gives 324 string IDs, from CutOut through this one. Any saved setting or
     * record that needs to name a string should store its name rather than this number. The number
     * depends on where the name falls in the sorted set.
     */
    public static final int define_plu_com_squareup_okio__okio = 2131886403;

}
