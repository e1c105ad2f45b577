package com.dalrelor.bluebox;

/**
 * Each constant is a string resource ID with the 0xPPTTEEEE layout: 0x7f in the top byte, 0x12 as
 * the type byte shared by every entry here, and a 16-bit entry index below. The 248 entries run
 * from 0x7f120444 to 0x7f12053b with no gaps (0x53b - 0x444 + 1 = 0xf8 = 248), so each name takes
 * the next index.
 */
public final class R$string {
    /**
     * Names follow the pattern library_<group with dots as underscores>__<artifact>_<field>. The
     * double underscore is the only separator between group and artifact, so split on it rather
     * than on single underscores.
     */
    public static final int library_androidx_transition__transition_libraryArtifactId=0x7f120444;

    public static final int library_androidx_transition__transition_libraryDescription=0x7f120445;

    public static final int library_androidx_transition__transition_libraryName=0x7f120446;

    public static final int library_androidx_transition__transition_libraryVersion=0x7f120447;

    public static final int library_androidx_transition__transition_libraryWebsite=0x7f120448;

    public static final int library_androidx_transition__transition_licenseId=0x7f120449;

    /**
     * licenseId and licenseIds are separate entries. The plural name sorts directly after the
     * singular because it extends it by one character.
     */
    public static final int library_androidx_transition__transition_licenseIds=0x7f12044a;

    public static final int library_androidx_transition__transition_owner=0x7f12044b;

    public static final int library_androidx_transition__transition_repositoryLink=0x7f12044c;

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
     * viewpager2 sorts before viewpager because '2' (0x32) is lower than '_' (0x5f) in ASCII. The
     * viewpager2 block is therefore 0x7f12046e to 0x7f120478, and viewpager starts at 0x7f120479.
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

    /**
     * Within one library the fields keep the same ASCII order every time: author, authorWebsite,
     * isOpenSource, libraryArtifactId, libraryDescription, libraryName, libraryVersion,
     * libraryWebsite, licenseId, licenseIds, owner, repositoryLink.
     */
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
     * volley has only four fields: artifactId, description, name and version. Code that builds a
     * field name for any library must handle the case where no constant of that name exists.
     */
    public static final int library_com_android_volley__volley_libraryArtifactId=0x7f120484;

    public static final int library_com_android_volley__volley_libraryDescription=0x7f120485;

    public static final int library_com_android_volley__volley_libraryName=0x7f120486;

    public static final int library_com_android_volley__volley_libraryVersion=0x7f120487;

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
     * camerakit has isOpenSource, website and repositoryLink but no author, owner or license
     * fields. The set of fields differs from one library to the next.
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
     * The artifact segment keeps its capital letters (PhotoView). A lookup that lower-cases the
     * artifact name will not find these four entries.
     */
    public static final int library_com_github_chrisbanes__PhotoView_libraryArtifactId=0x7f1204c0;

    public static final int library_com_github_chrisbanes__PhotoView_libraryDescription=0x7f1204c1;

    public static final int library_com_github_chrisbanes__PhotoView_libraryName=0x7f1204c2;

    public static final int library_com_github_chrisbanes__PhotoView_libraryVersion=0x7f1204c3;

    /**
     * The three datatransport artifacts appear in the order api, backend_cct, runtime. Each has
     * six fields and no author, website or repository entries.
     */
    public static final int library_com_google_android_datatransport__transport_api_libraryArtifactId=0x7f1204c4;

    public static final int library_com_google_android_datatransport__transport_api_libraryDescription=0x7f1204c5;

    public static final int library_com_google_android_datatransport__transport_api_libraryName=0x7f1204c6;

    public static final int library_com_google_android_datatransport__transport_api_libraryVersion=0x7f1204c7;

    public static final int library_com_google_android_datatransport__transport_api_licenseId=0x7f1204c8;

    public static final int library_com_google_android_datatransport__transport_api_licenseIds=0x7f1204c9;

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
     * base comes before basement because '_' (0x5f) sorts below 'm' (0x6d) at the first differing
     * character. That puts basement at 0x7f1204dc, right after the six base entries.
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
     * The mlkit artifacts sit inside the gms group because their group segment is
     * com_google_android_gms. Grouping goes by the name before the double underscore, not by what
     * the artifact is called.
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

    public static final int library_com_google_android_gms__play_services_tasks_libraryArtifactId=0x7f120512;

    public static final int library_com_google_android_gms__play_services_tasks_libraryDescription=0x7f120513;

    public static final int library_com_google_android_gms__play_services_tasks_libraryName=0x7f120514;

    public static final int library_com_google_android_gms__play_services_tasks_libraryVersion=0x7f120515;

    public static final int library_com_google_android_gms__play_services_tasks_licenseId=0x7f120516;

    public static final int library_com_google_android_gms__play_services_tasks_licenseIds=0x7f120517;

    /**
     * material has the full set of eleven fields except authorWebsite, so its block is 0x7f120518
     * to 0x7f120522.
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
     * jsr305 starts at isOpenSource with no author entry. Its first ID, 0x7f120523, is the one
     * right after material's repositoryLink.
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
     * gson has the six fields shared with the play_services artifacts and no website or repository
     * entries.
     */
    public static final int library_com_google_code_gson__gson_libraryArtifactId=0x7f12052c;

    public static final int library_com_google_code_gson__gson_libraryDescription=0x7f12052d;

    public static final int library_com_google_code_gson__gson_libraryName=0x7f12052e;

    public static final int library_com_google_code_gson__gson_libraryVersion=0x7f12052f;

    public static final int library_com_google_code_gson__gson_licenseId=0x7f120530;

    public static final int library_com_google_code_gson__gson_licenseIds=0x7f120531;

    /**
     * The group segment com_google_dagger keeps dagger after gson: "dagger" sorts after "code" at
     * the first character ('d' > 'c').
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

    /**
     * 0x7f12053b is the highest index here. Any name that sorts after dagger_android_licenseIds
     * would take 0x7f12053c.
     */
    public static final int library_com_google_dagger__dagger_android_licenseIds=0x7f12053b;
}
