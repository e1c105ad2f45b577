package com.dalrelor.bluebox;

/**
 * Each constant is the integer ID of one string resource, referenced in source as R.string.name;
 * R$string is the binary name of that nested class. The values come from the resource build and
 * must match the compiled resource table, so editing a value or adding a constant by hand makes
 * the ID point at the wrong string, or at none. Because every field is a public static final int,
 * javac copies the value into each class that reads it. A change here does nothing for classes
 * that were already compiled until they are rebuilt too.
 */
public final class R$string {
    /**
     * The values follow the usual Android resource ID layout: package byte, then type byte, then a
     * 16-bit entry index. 0x7f120260 is 2130706432 + 1179648 + 608 = 2131886688. Its high byte is
     * below 0x80, so the int is positive. Resource ID 0 means no resource, so no constant here can
     * be 0.
     */
    public static final int library_androidx_coordinatorlayout__coordinatorlayout_owner=0x7f120260;
    /**
     * Entry indices go up by exactly one per name in alphabetical order, for example 0x7f120260
     * then 0x7f120261. Adding or removing a string that sorts earlier shifts every later ID. These
     * numbers are therefore not stable between builds and should not be stored in saved state,
     * preferences or a database.
     */
    public static final int library_androidx_coordinatorlayout__coordinatorlayout_repositoryLink=0x7f120261;
    /**
     * Names follow library_<group>__<artifact>_<field>. The double underscore separates the dotted
     * group, with dots turned into underscores, from the artifact name. Single underscores also
     * occur inside artifact names, such as legacy_support_core_ui, so splitting on "_" alone
     * cannot recover the artifact.
     */
    public static final int library_androidx_core__core_author=0x7f120262;
    public static final int library_androidx_core__core_isOpenSource=0x7f120263;
    /**
     * core_ktx entries sit between core_isOpenSource at 0x7f120263 and core_libraryArtifactId at
     * 0x7f12026f. This is purely sort order, since "ktx" sorts before "libraryArtifactId". A
     * library's fields are not one contiguous ID range, so code must not step through IDs by
     * offset to read them.
     */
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
    /**
     * licenseId and licenseIds are separate resources with separate IDs, 0x7f120274 and
     * 0x7f120275. One cannot stand in for the other, and each must be read by its own name.
     */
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
     * databinding_adapters has only ArtifactId, Description, Name, Version, licenseId and
     * licenseIds. There is no author, isOpenSource, libraryWebsite, owner or repositoryLink
     * constant for it. Code that shows these fields cannot assume every library has all eleven.
     */
    public static final int library_androidx_databinding__databinding_adapters_libraryArtifactId=0x7f12028e;
    public static final int library_androidx_databinding__databinding_adapters_libraryDescription=0x7f12028f;
    public static final int library_androidx_databinding__databinding_adapters_libraryName=0x7f120290;
    public static final int library_androidx_databinding__databinding_adapters_libraryVersion=0x7f120291;
    public static final int library_androidx_databinding__databinding_adapters_licenseId=0x7f120292;
    public static final int library_androidx_databinding__databinding_adapters_licenseIds=0x7f120293;
    /**
     * databinding_common has the full set of eleven fields, unlike its neighbours
     * databinding_adapters and databinding_runtime. The field set differs even within one group.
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
     * databinding_runtime has the same reduced field set as databinding_adapters: six fields,
     * ending with licenseIds at 0x7f1202a4.
     */
    public static final int library_androidx_databinding__databinding_runtime_libraryArtifactId=0x7f12029f;
    public static final int library_androidx_databinding__databinding_runtime_libraryDescription=0x7f1202a0;
    public static final int library_androidx_databinding__databinding_runtime_libraryName=0x7f1202a1;
    public static final int library_androidx_databinding__databinding_runtime_libraryVersion=0x7f1202a2;
    public static final int library_androidx_databinding__databinding_runtime_licenseId=0x7f1202a3;
    public static final int library_androidx_databinding__databinding_runtime_licenseIds=0x7f1202a4;
    /**
     * viewbinding is listed under the databinding group because its name carries the
     * androidx_databinding prefix. It also has only the six-field set, 0x7f1202a5 through
     * 0x7f1202aa.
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
     * fragment_ktx again splits the fragment entries by sort order. fragment_author and
     * fragment_isOpenSource come first, then the whole ktx block, then fragment_libraryArtifactId
     * at 0x7f1202d9.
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
     * Each legacy artifact has the full eleven fields in consecutive IDs, for example core_ui from
     * 0x7f1202ed to 0x7f1202f7. That is 11 entries because 0x2f7 - 0x2ed + 1 = 11.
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
     * lifecycle_livedata_author at 0x7f120324 comes right before lifecycle_livedata_core_author at
     * 0x7f120325, because "author" sorts before "core". The rest of livedata does not resume until
     * isOpenSource at 0x7f12033b, after the whole core and core_ktx blocks.
     */
    public static final int library_androidx_lifecycle__lifecycle_livedata_author=0x7f120324;
    public static final int library_androidx_lifecycle__lifecycle_livedata_core_author=0x7f120325;
    public static final int library_androidx_lifecycle__lifecycle_livedata_core_isOpenSource=0x7f120326;
    /**
     * livedata_core_ktx is nested inside livedata_core by the same ordering. It runs from
     * core_ktx_author at 0x7f120327 to core_ktx_repositoryLink at 0x7f120331, before
     * core_libraryArtifactId at 0x7f120332.
     */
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
    /**
     * The remaining lifecycle_livedata fields start here. The artifact spans 0x7f120324 and then
     * 0x7f12033b to 0x7f120344, with the other blocks in between.
     */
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
    public static final int library_androidx_lifecycle__lifecycle_runtime_author=0x7f120345;
    public static final int library_androidx_lifecycle__lifecycle_runtime_isOpenSource=0x7f120346;
    /**
     * lifecycle_runtime_ktx follows the same split as core and fragment. runtime_author and
     * runtime_isOpenSource come before it, and runtime_libraryArtifactId after it at 0x7f120352.
     */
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
    /**
     * The constants here run from 0x7f120260 to 0x7f120353, which is 0xf3 + 1 = 244 consecutive
     * IDs with no gaps. A gap would mean a name between two of these was added or removed in the
     * resources.
     */
    public static final int library_androidx_lifecycle__lifecycle_runtime_libraryDescription=0x7f120353;
}
