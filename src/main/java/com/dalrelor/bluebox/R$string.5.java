package com.dalrelor.bluebox;

/**
 * Each constant is an Android resource ID in the form 0xPPTTEEEE: a package byte, a type byte,
 * then a 16-bit entry index. Every field here has package 0x7f and type 0x12, so 0x7f120815 is
 * entry 0x0815, which is 2069. These are static final ints with constant initializers, so the
 * compiler copies their values into every class that uses them. A changed value only reaches
 * callers that are recompiled. The resource build assigns the numbers in sorted name order, so
 * adding or removing a string can shift every later ID. Never store these values or compare them
 * against literals.
 */
public final class R$string {

  /**
   * These two sort after every library_ and license_ name, so they hold the highest IDs here,
   * 0x7f120815 and 0x7f120816, even though they are declared first. Declaration order in this
   * class has no effect on the numbers.
   */
  public static final int locationAvailable = 0x7f120815;

  public static final int locationServicesRequired = 0x7f120816;

  /**
   * Library keys follow the pattern library_<group with dots as underscores>__<artifact>_<field>.
   * The double underscore is the only split between group and artifact. Single underscores inside
   * either part, as in checker_compat_qual, belong to that name.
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
   * This library has only these eight fields. It has no authorWebsite, isOpenSource,
   * libraryWebsite or repositoryLink key, so code that looks up fields by name gets nothing back
   * for those.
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
   * The stdlib's own fields are split up by the stdlib_common, stdlib_jdk7 and stdlib_jdk8 groups
   * because the names sort as whole strings. For example, kotlin_stdlib_authorWebsite comes before
   * kotlin_stdlib_common_author, and kotlin_stdlib_isOpenSource comes after all the common fields.
   * A gap in the IDs between two fields of one library is not a missing field.
   */
  public static final int library_org_jetbrains_kotlin__kotlin_stdlib_author = 0x7f12076c;

  public static final int library_org_jetbrains_kotlin__kotlin_stdlib_authorWebsite =
      0x7f12076d;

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
   * This still belongs to the base kotlin_stdlib artifact, not to stdlib_common. The common group
   * ends at the entry just before this one.
   */
  public static final int library_org_jetbrains_kotlin__kotlin_stdlib_isOpenSource =
      0x7f12077a;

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
   * The base stdlib's remaining fields resume here, after the jdk7 and jdk8 groups.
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
   * slf4j_api has no isOpenSource or repositoryLink key. Its last field is owner.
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
   * rotate_layout has author but no authorWebsite key.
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
   * From here up to the license_ keys, each library has no author, authorWebsite, licenseId,
   * licenseIds or owner key. A lookup of those fields for these artifacts finds no resource.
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
   * This library has only four fields: artifact ID, description, name and version. It has no
   * isOpenSource, website or repositoryLink key.
   */
  public static final int library_uk_co_elririx__jointrecordparser_android_libraryArtifactId =
      0x7f1207f3;

  public static final int library_uk_co_elririx__jointrecordparser_android_libraryDescription =
      0x7f1207f4;

  public static final int library_uk_co_elririx__jointrecordparser_android_libraryName =
      0x7f1207f5;

  public static final int library_uk_co_elririx__jointrecordparser_android_libraryVersion =
      0x7f1207f6;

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
   * License keys follow the pattern license_<id>_<field>. The id part keeps its own casing and
   * uses underscores for dots, so Apache_2_0 and LGPL_2_1_or_later are read as whole ids.
   */
  public static final int license_Apache_2_0_licenseDescription = 0x7f120805;

  public static final int license_Apache_2_0_licenseName = 0x7f120806;

  public static final int license_Apache_2_0_licenseShortDescription = 0x7f120807;

  public static final int license_Apache_2_0_licenseWebsite = 0x7f120808;

  /**
   * ISC has only a name and a website. It has no licenseDescription or licenseShortDescription
   * key.
   */
  public static final int license_ISC_licenseName = 0x7f120809;

  public static final int license_ISC_licenseWebsite = 0x7f12080a;

  /**
   * LGPL_2_1_or_later also has only a name and a website.
   */
  public static final int license_LGPL_2_1_or_later_licenseName = 0x7f12080b;

  public static final int license_LGPL_2_1_or_later_licenseWebsite = 0x7f12080c;

  /**
   * asdkl has all four license fields, as Apache_2_0 and mit do.
   */
  public static final int license_asdkl_licenseDescription = 0x7f12080d;

  public static final int license_asdkl_licenseName = 0x7f12080e;

  public static final int license_asdkl_licenseShortDescription = 0x7f12080f;

  public static final int license_asdkl_licenseWebsite = 0x7f120810;

  public static final int license_mit_licenseDescription = 0x7f120811;

  public static final int license_mit_licenseName = 0x7f120812;

  public static final int license_mit_licenseShortDescription = 0x7f120813;

  public static final int license_mit_licenseWebsite = 0x7f120814;
}
