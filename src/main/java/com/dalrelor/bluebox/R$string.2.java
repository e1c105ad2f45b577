package com.dalrelor.bluebox;

/**
 * Resource identifiers for the app's string resources, one int constant per name. Every value
 * shares the upper bits 0x7f12 and only the low bits step. Because the fields are static final
 * ints initialised with literals, Java inlines them into every class that reads them. If a value
 * here changes, every class that uses it must be recompiled too, or it keeps the old number.
 */
public final class R$string {
    /**
     * Values run in one unbroken sequence in the same order as the names. The first field is
     * 0x7f120144 and the last is 0x7f12025f, so 0x25f - 0x144 + 1 = 284 fields with no gaps.
     * Adding or removing one name shifts the value of every name that sorts after it.
     */
    public static final int define_plu_com_squareup_picasso__picasso = 0x7f120144;
    public static final int define_plu_com_synnapps__carouselview = 0x7f120145;
    public static final int define_plu_com_yayandroid__LocationManager = 0x7f120146;
    public static final int define_plu_commons_codec__commons_codec = 0x7f120147;
    public static final int define_plu_commons_io__commons_io = 0x7f120148;
    public static final int define_plu_de_skuzzle__semantic_version = 0x7f120149;
    /**
     * The define_plu_ names take no fixed number of parts. Some carry a group and an artifact
     * joined by a double underscore, while ffmpeg and opencv here carry a single word.
     */
    public static final int define_plu_ffmpeg = 0x7f12014a;
    public static final int define_plu_javax_inject__javax_inject = 0x7f12014b;
    public static final int define_plu_joda_time__joda_time = 0x7f12014c;
    public static final int define_plu_net_lingala_zip4j__zip4j = 0x7f12014d;
    public static final int define_plu_net_sourceforge_streamsupport__android_retrofuture = 0x7f12014e;
    public static final int define_plu_net_sourceforge_streamsupport__android_retrostreams = 0x7f12014f;
    public static final int define_plu_opencv = 0x7f120150;
    public static final int define_plu_org_apache_commons__commons_lang3 = 0x7f120151;
    public static final int define_plu_org_apache_sanselan__sanselan = 0x7f120152;
    public static final int define_plu_org_checkerframework__checker_compat_qual = 0x7f120153;
    public static final int define_plu_org_codehaus_mojo__animal_sniffer_annotations = 0x7f120154;
    public static final int define_plu_org_jetbrains__annotations = 0x7f120155;
    public static final int define_plu_org_jetbrains_kotlin__kotlin_android_extensions_runtime = 0x7f120156;
    public static final int define_plu_org_jetbrains_kotlin__kotlin_stdlib = 0x7f120157;
    public static final int define_plu_org_jetbrains_kotlin__kotlin_stdlib_common = 0x7f120158;
    public static final int define_plu_org_jetbrains_kotlin__kotlin_stdlib_jdk7 = 0x7f120159;
    public static final int define_plu_org_jetbrains_kotlin__kotlin_stdlib_jdk8 = 0x7f12015a;
    public static final int define_plu_org_jetbrains_kotlinx__kotlinx_coroutines_android = 0x7f12015b;
    public static final int define_plu_org_jetbrains_kotlinx__kotlinx_coroutines_core = 0x7f12015c;
    public static final int define_plu_org_slf4j__slf4j_api = 0x7f12015d;
    public static final int define_plu_rongi_rotate_layout__rotate_layout = 0x7f12015e;
    /**
     * Names are sorted by plain character code, so the comparison is case sensitive. Here 'd' is
     * lower than 'o' and 'u', which puts "define_plu_uk..." after "define_plu_org...".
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
     * The define_plu_ block ends at 0x7f120167 and this name takes the next value, 0x7f120168.
     * That happens because "define" sorts before "delete": 'f' (0x66) is lower than 'l' (0x6c).
     */
    public static final int delete = 0x7f120168;
    public static final int deleteProjectConfirm = 0x7f120169;
    public static final int deleteProjectReadonly = 0x7f12016a;
    public static final int deleteWelderConfirm = 0x7f12016b;
    public static final int deviceListUpdated = 0x7f12016c;
    public static final int dialog_BDI_test_message = 0x7f12016d;
    public static final int dialog_BDI_test_title = 0x7f12016e;
    public static final int dialog_cancel_message = 0x7f12016f;
    public static final int dialog_cloudbox_scenario_title = 0x7f120170;
    public static final int dialog_controlpoint_deactivated_error_message = 0x7f120171;
    public static final int dialog_controlpoint_deactivated_message = 0x7f120172;
    public static final int dialog_controlpoint_deactivated_title = 0x7f120173;
    public static final int dialog_controlpoint_deactivation_waiting_for_result_message = 0x7f120174;
    public static final int dialog_error_title = 0x7f120175;
    public static final int dialog_error_unable_to_connect_to_server = 0x7f120176;
    public static final int dialog_error_unknown_message = 0x7f120177;
    public static final int dialog_no_network_retry = 0x7f120178;
    public static final int disableWelderLogin = 0x7f120179;
    public static final int disableWelderLoginOK = 0x7f12017a;
    public static final int disconnect = 0x7f12017b;
    public static final int disconnect_from_unit = 0x7f12017c;
    public static final int downloadedWelder = 0x7f12017d;
    public static final int downloadingWelder = 0x7f12017e;
    public static final int dynamic_view_builder = 0x7f12017f;
    public static final int edit = 0x7f120180;
    public static final int editProject = 0x7f120181;
    public static final int editProjectDescription = 0x7f120182;
    public static final int enableWelderLogin = 0x7f120183;
    public static final int enableWelderLoginOK = 0x7f120184;
    public static final int ensureCorrectUsernamePassword = 0x7f120185;
    public static final int ensureInternetConnection = 0x7f120186;
    public static final int enterPhotoModeNoPhotos = 0x7f120187;
    /**
     * "error" comes before "errorUpload..." because it is a prefix of it. "errorUpload..." comes
     * before "error_display..." because 'U' (0x55) is lower than '_' (0x5f).
     */
    public static final int error = 0x7f120188;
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
    /**
     * These constants only identify string resources. The strings themselves are not held in this
     * class, so reading a field here never gives the text.
     */
    public static final int firebase_database_url = 0x7f120198;
    public static final int flash_button_content_description = 0x7f120199;
    public static final int gcm_defaultSenderId = 0x7f12019a;
    public static final int go_back = 0x7f12019b;
    public static final int google_api_key = 0x7f12019c;
    public static final int google_app_id = 0x7f12019d;
    public static final int google_crash_reporting_api_key = 0x7f12019e;
    public static final int google_storage_bucket = 0x7f12019f;
    public static final int gpsAvailable = 0x7f1201a0;
    public static final int hatchMarkings = 0x7f1201a1;
    public static final int hide_bottom_view_on_scroll_behavior = 0x7f1201a2;
    public static final int icon_content_description = 0x7f1201a3;
    public static final int incompleteWeld = 0x7f1201a4;
    public static final int incompleteWeldDescription = 0x7f1201a5;
    public static final int installationId = 0x7f1201a6;
    public static final int internetConnectionRequired = 0x7f1201a7;
    public static final int invalid = 0x7f1201a8;
    public static final int invalidPassword = 0x7f1201a9;
    public static final int invalidUnlockCode = 0x7f1201aa;
    public static final int item_view_role_description = 0x7f1201ab;
    public static final int job_in_progress = 0x7f1201ac;
    public static final int job_reset_confirm = 0x7f1201ad;
    public static final int job_reset_desc = 0x7f1201ae;
    public static final int job_reset_title = 0x7f1201af;
    public static final int lastLogin = 0x7f1201b0;
    public static final int left_hand_side = 0x7f1201b1;
    /**
     * Uppercase sorts before lowercase, so library_AboutLibraries_* comes ahead of
     * library_androidx_*, since 'A' (0x41) is lower than 'a' (0x61). The AboutLibraries group also
     * has fewer keys than the androidx groups that follow it, with no libraryArtifactId or
     * licenseIds entry.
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
     * Each library_ name has three parts: a group, a double underscore, the artifact name, then
     * one attribute such as author, libraryName, libraryVersion or licenseId. An androidx library
     * gets the same eleven attributes, so its values form a run of 11. For example, 0x7f1201e9 to
     * 0x7f1201f3 covers appcompat.
     */
    public static final int library_androidx_activity__activity_author = 0x7f1201bd;
    public static final int library_androidx_activity__activity_isOpenSource = 0x7f1201be;
    /**
     * Keys for a sibling artifact whose name extends this one, such as activity_ktx, fall inside
     * this artifact's run. They sort between "activity_isOpenSource" and
     * "activity_libraryArtifactId" because 'k' comes between 'i' and 'l'. A single artifact's
     * values are therefore not always contiguous: activity runs from 0x7f1201bd to 0x7f1201be and
     * then from 0x7f1201ca to 0x7f1201d2.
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
    public static final int library_androidx_annotation__annotation_author = 0x7f1201d3;
    /**
     * The same split happens with annotation_experimental. Its eleven keys, 0x7f1201d4 to
     * 0x7f1201de, sit between annotation_author and annotation_isOpenSource.
     */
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
    public static final int library_androidx_collection__collection_author = 0x7f12022b;
    public static final int library_androidx_collection__collection_isOpenSource = 0x7f12022c;
    /**
     * collection_ktx splits the collection keys the same way. It takes 0x7f12022d to 0x7f120237,
     * between collection_isOpenSource and collection_libraryArtifactId.
     */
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
    /**
     * constraintlayout_solver is not split in the same way. Every one of its keys sorts after
     * constraintlayout_repositoryLink, because 's' is higher than 'r', so it follows as a separate
     * run starting at 0x7f12024c.
     */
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
    public static final int library_androidx_coordinatorlayout__coordinatorlayout_author = 0x7f120257;
    public static final int library_androidx_coordinatorlayout__coordinatorlayout_isOpenSource = 0x7f120258;
    public static final int library_androidx_coordinatorlayout__coordinatorlayout_libraryArtifactId = 0x7f120259;
    public static final int library_androidx_coordinatorlayout__coordinatorlayout_libraryDescription = 0x7f12025a;
    public static final int library_androidx_coordinatorlayout__coordinatorlayout_libraryName = 0x7f12025b;
    public static final int library_androidx_coordinatorlayout__coordinatorlayout_libraryVersion = 0x7f12025c;
    public static final int library_androidx_coordinatorlayout__coordinatorlayout_libraryWebsite = 0x7f12025d;
    public static final int library_androidx_coordinatorlayout__coordinatorlayout_licenseId = 0x7f12025e;
    public static final int library_androidx_coordinatorlayout__coordinatorlayout_licenseIds = 0x7f12025f;
}
