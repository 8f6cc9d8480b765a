/*
 * Maps each named string resource to its integer ID through public static int fields, one per
 * string, for other code to read when it needs that ID. The class declares no methods, so its only
 * state is these shared statics, set by their initializers when the class loads, and reading a
 * field needs no earlier call. Fields are listed in ascending name order and their IDs rise in
 * that same order, from 0x7f120020 up to 0x7f120274. A field's position tells roughly where its ID
 * falls, but only the field itself holds the exact value.
 */
package app.resource;

/**
 * Table of string resource IDs. Every value has the form 0x7f12XXXX: 0x7f is the application
 * package byte, 0x12 is the type byte shared by every string here, and the low 16 bits are the
 * entry index. The fields are static but not final, so they are not compile-time constants. They
 * cannot be used as case labels in a switch, and readers see whatever value the field holds at run
 * time. Entry indices come from the build of the resource table, so a stored ID is only meaningful
 * against the table it came from.
 */
public abstract class StringRes {

    /**
     * This is the lowest ID in the table, with low 16 bits 0x0020, which is entry index 32. The
     * highest, xm_appkey, has index 0x0274, which is 628, well inside the 16-bit entry field.
     */
    public static int account_safe_bound_phone_account = 0x7f120020;
    public static int after_logging_local_information_no_longer_effective = 0x7f120021;
    /**
     * The agc_ entries are contiguous from 0x7f120022 to 0x7f120043, which is 34 IDs for 34
     * fields. The suffix is the only thing that tells them apart, so match a field by its full
     * name.
     */
    public static int agc_0692DAD5D21427E7CCE627E8DC1ED71FDB307EBDC4DFB3A554BC60FCCE38E034 = 0x7f120022;
    /**
     * Inside the block the fields run in ascending order of their hex suffix, and each ID is one
     * more than the one above it. For example, agc_0692… is 0x22 and this field is 0x23, so the
     * block has no holes.
     */
    public static int agc_109B7B0344C0EDE50A1F3332C0015C78281E801719F522B4F20FDF815A5BCC3F = 0x7f120023;
    public static int agc_1DAF2070F644F3B6CEA88178D5DA98CE4A7A380B545F415B1A228519B1E134C8 = 0x7f120024;
    /**
     * agc_1F79… has no agc_plugin_ twin, and neither do agc_B9EA…, agc_D961… or agc_F56D…. That
     * leaves 30 of these 34 suffixes also present among the 32 agc_plugin_ fields.
     */
    public static int agc_1F79ACBA9BD8A7666759524C3052C88689CBB5873811854517CBBE65DC268EAA = 0x7f120025;
    public static int agc_2CF9BE2236D08368B0649449A8546AA52B2038D467F630312C146F9EA821AC2E = 0x7f120026;
    public static int agc_3C5E7223FA10AEB1FFA081C86F85F3C23A0526877FBC6A3A77C4D36A7BA9AAB3 = 0x7f120027;
    public static int agc_42CFA4FE0F87541B3B3F9793F5D829BE381703BB99853CCC25D018996F251536 = 0x7f120028;
    public static int agc_432BA784B7D2E3A6C73AB69659D3300DC6258E318543A10B50EA4B770C67DAB3 = 0x7f120029;
    public static int agc_4E59F3D37D339A997CACA4A0C457DAA94A1F044555D950F1F9835B0B6F600D38 = 0x7f12002a;
    public static int agc_52C6C717F2BEA9936D7DEDC27E412B9E7AC9A6642A6D0AEE353B2B14737100F5 = 0x7f12002b;
    public static int agc_55A14C88686718883C90D427958F540EC05210E430ED915D772D8F34C350D08B = 0x7f12002c;
    public static int agc_56BB9FCDF7DAFDC12F18BE8BF765769B14E090D615353A1FF24238CC17EF2F2F = 0x7f12002d;
    public static int agc_5B5AF298A58B98DB86A04DB0E3B1924F7EAC7A14CA781F042E5F999BD413CC9E = 0x7f12002e;
    public static int agc_63F3255D837430EC4C799B2B5A8091A554A101C6FAC114907463E723AF33B544 = 0x7f12002f;
    public static int agc_66412D70318648FA3BDD00A3CB2E73EE439F788EBA8010232B3B145A1ADE18F4 = 0x7f120030;
    public static int agc_69589FA8E5257AA8E3C477503B5586F4B4981C77F69B612318E3FC7AF1B00890 = 0x7f120031;
    public static int agc_6D239E4C2FF1354F6DBB62ED715B0B2A4058A2C1B368EB9F5FAF8B457ED28FA6 = 0x7f120032;
    public static int agc_6DC2F1E7B3508CE97B8A34B184EAD19FADAAC83160422DE0BA2F78B0438C6A98 = 0x7f120033;
    public static int agc_7AE336DAB422A03E8E8A5A88C60ACA96939FAAC47AFC07F2870F0CAD9FB9C952 = 0x7f120034;
    public static int agc_82EF8D63B2BE36159522C21C4D086D73D713FEEEE73A9F1FAF569DFCE12A4EAD = 0x7f120035;
    public static int agc_840FE2348B9312C51373EFB2E2F030D10C43688DDE98467C8DD63AC7DC1855AB = 0x7f120036;
    public static int agc_864E57EAF6D5DB70BE861700AFF6C17A93A9D202732BCB4048B0CDBB6EBF578F = 0x7f120037;
    public static int agc_8CBEB54DD45F5D2D07C517A93D2C07AC37E088876F07FDDF2D74CEFF5500AE68 = 0x7f120038;
    public static int agc_943F28EFD067BBA193A2BABED8B2DCC2AB346B483A7A7FFE4EEF97B6A6E8E95B = 0x7f120039;
    public static int agc_A957AA80726AF0C438189B1E3703E5FF6FE072D7AEA1E90C98FC5AD863C11F19 = 0x7f12003a;
    public static int agc_B1D468BFE76734080F76B2B7AFCD4E74561AE0CB6D3E48BC35857EFB95EA0BA0 = 0x7f12003b;
    public static int agc_B306EDA810E24A85B9E96B29457CBA22E7AB7624F9F2D241D325EAA1B74DAB4B = 0x7f12003c;
    /**
     * Because agc_B9EA… has no plugin twin, the shared suffixes after it sit 0x21 apart across the
     * two blocks rather than 0x22. For example, agc_C3DE… is 0x3e while agc_plugin_C3DE… is 0x5f,
     * against agc_B306… at 0x3c and agc_plugin_B306… at 0x5e before it.
     */
    public static int agc_B9EAB77AB7FDFB9A9577EEAC5B15C13D00CD198883FD8D2BCF6CD048B1DB8EAC = 0x7f12003d;
    public static int agc_C3DED0D7C90067F30C634C6CDEFFC61344FA2694CC52ECE824A3F70C8CDFA666 = 0x7f12003e;
    public static int agc_C4330BAE8FC09BD4A959CF04DAEE8EFE115C9EDA57BA69F3289EE86FD4D9202E = 0x7f12003f;
    /**
     * agc_D961… at 0x40 is matched in slot count by agc_plugin_DA2F… at 0x61 in the other block,
     * though their suffixes differ, so the pair gap stays 0x21 from agc_C433… through agc_EB33….
     */
    public static int agc_D96112F0F656550C8068DE16CF313478D253DDAF4E18EEE01F6D94CA6DD5013F = 0x7f120040;
    public static int agc_EB3381D0A0BF05A68A3A3BB3A0A5F32CA98503EC69D0CA217FC3A1403801B633 = 0x7f120041;
    /**
     * agc_F56D… also lacks a plugin twin, so the last shared pair, agc_F8EB… at 0x43 and
     * agc_plugin_F8EB… at 0x63, is only 0x20 apart. Across the two blocks the offset therefore
     * falls from 0x22 to 0x20.
     */
    public static int agc_F56D9E20C47154729D3F411FD73FA2BDDF0330EB0A9873ACC352CC371FC5A767 = 0x7f120042;
    public static int agc_F8EBEB2E04C248348C1BA7F1864FC2965663846860E09D6B39E6EA5DE4E88862 = 0x7f120043;
    /**
     * The agc_plugin_ entries are contiguous from 0x7f120044 to 0x7f120063, which is 32 IDs. A
     * field here and an agc_ field with the same suffix are separate resources with different IDs.
     * For example, agc_0692… is 0x7f120022 while agc_plugin_0692… is 0x7f120044. The two sets do
     * not pair one to one.
     */
    public static int agc_plugin_0692DAD5D21427E7CCE627E8DC1ED71FDB307EBDC4DFB3A554BC60FCCE38E034 = 0x7f120044;
    public static int agc_plugin_109B7B0344C0EDE50A1F3332C0015C78281E801719F522B4F20FDF815A5BCC3F = 0x7f120045;
    public static int agc_plugin_1DAF2070F644F3B6CEA88178D5DA98CE4A7A380B545F415B1A228519B1E134C8 = 0x7f120046;
    /**
     * agc_plugin_20C3… is one of two suffixes found only in this block, the other being
     * agc_plugin_DA2F…. It fills 0x47, balancing agc_1F79… at 0x25 on the other side. So
     * agc_plugin_2CF9… at 0x48 is still 0x22 above agc_2CF9… at 0x26.
     */
    public static int agc_plugin_20C39C427C0DC45EDDE623F1961B39EF8692D82E13D5C53E83B87FE9C2545BE3 = 0x7f120047;
    public static int agc_plugin_2CF9BE2236D08368B0649449A8546AA52B2038D467F630312C146F9EA821AC2E = 0x7f120048;
    public static int agc_plugin_3C5E7223FA10AEB1FFA081C86F85F3C23A0526877FBC6A3A77C4D36A7BA9AAB3 = 0x7f120049;
    public static int agc_plugin_42CFA4FE0F87541B3B3F9793F5D829BE381703BB99853CCC25D018996F251536 = 0x7f12004a;
    public static int agc_plugin_432BA784B7D2E3A6C73AB69659D3300DC6258E318543A10B50EA4B770C67DAB3 = 0x7f12004b;
    public static int agc_plugin_4E59F3D37D339A997CACA4A0C457DAA94A1F044555D950F1F9835B0B6F600D38 = 0x7f12004c;
    public static int agc_plugin_52C6C717F2BEA9936D7DEDC27E412B9E7AC9A6642A6D0AEE353B2B14737100F5 = 0x7f12004d;
    public static int agc_plugin_55A14C88686718883C90D427958F540EC05210E430ED915D772D8F34C350D08B = 0x7f12004e;
    public static int agc_plugin_56BB9FCDF7DAFDC12F18BE8BF765769B14E090D615353A1FF24238CC17EF2F2F = 0x7f12004f;
    public static int agc_plugin_5B5AF298A58B98DB86A04DB0E3B1924F7EAC7A14CA781F042E5F999BD413CC9E = 0x7f120050;
    public static int agc_plugin_63F3255D837430EC4C799B2B5A8091A554A101C6FAC114907463E723AF33B544 = 0x7f120051;
    public static int agc_plugin_66412D70318648FA3BDD00A3CB2E73EE439F788EBA8010232B3B145A1ADE18F4 = 0x7f120052;
    public static int agc_plugin_69589FA8E5257AA8E3C477503B5586F4B4981C77F69B612318E3FC7AF1B00890 = 0x7f120053;
    public static int agc_plugin_6D239E4C2FF1354F6DBB62ED715B0B2A4058A2C1B368EB9F5FAF8B457ED28FA6 = 0x7f120054;
    public static int agc_plugin_6DC2F1E7B3508CE97B8A34B184EAD19FADAAC83160422DE0BA2F78B0438C6A98 = 0x7f120055;
    public static int agc_plugin_7AE336DAB422A03E8E8A5A88C60ACA96939FAAC47AFC07F2870F0CAD9FB9C952 = 0x7f120056;
    public static int agc_plugin_82EF8D63B2BE36159522C21C4D086D73D713FEEEE73A9F1FAF569DFCE12A4EAD = 0x7f120057;
    public static int agc_plugin_840FE2348B9312C51373EFB2E2F030D10C43688DDE98467C8DD63AC7DC1855AB = 0x7f120058;
    public static int agc_plugin_864E57EAF6D5DB70BE861700AFF6C17A93A9D202732BCB4048B0CDBB6EBF578F = 0x7f120059;
    public static int agc_plugin_8CBEB54DD45F5D2D07C517A93D2C07AC37E088876F07FDDF2D74CEFF5500AE68 = 0x7f12005a;
    public static int agc_plugin_943F28EFD067BBA193A2BABED8B2DCC2AB346B483A7A7FFE4EEF97B6A6E8E95B = 0x7f12005b;
    public static int agc_plugin_A957AA80726AF0C438189B1E3703E5FF6FE072D7AEA1E90C98FC5AD863C11F19 = 0x7f12005c;
    public static int agc_plugin_B1D468BFE76734080F76B2B7AFCD4E74561AE0CB6D3E48BC35857EFB95EA0BA0 = 0x7f12005d;
    public static int agc_plugin_B306EDA810E24A85B9E96B29457CBA22E7AB7624F9F2D241D325EAA1B74DAB4B = 0x7f12005e;
    public static int agc_plugin_C3DED0D7C90067F30C634C6CDEFFC61344FA2694CC52ECE824A3F70C8CDFA666 = 0x7f12005f;
    public static int agc_plugin_C4330BAE8FC09BD4A959CF04DAEE8EFE115C9EDA57BA69F3289EE86FD4D9202E = 0x7f120060;
    public static int agc_plugin_DA2F073E06F78938166F247273729DFE465BF7E46105C13CE7CC651047BF0CA4 = 0x7f120061;
    public static int agc_plugin_EB3381D0A0BF05A68A3A3BB3A0A5F32CA98503EC69D0CA217FC3A1403801B633 = 0x7f120062;
    public static int agc_plugin_F8EBEB2E04C248348C1BA7F1864FC2965663846860E09D6B39E6EA5DE4E88862 = 0x7f120063;
    /**
     * IDs are not contiguous across the table: 0x7f120064 to 0x7f120066 are skipped before this
     * entry, and larger gaps follow. An ID must never be derived by adding an offset to a
     * neighbouring field.
     */
    public static int app_name = 0x7f120067;
    /**
     * Between app_name at 0x67, index 103, and this entry at 0x8c, index 140, lie 36 indices that
     * no field in this table holds.
     */
    public static int choice_login_mode_fail_we_chat = 0x7f12008c;
    /**
     * The common_ entries spread from 0xa0 to 0x12d with gaps between them. For example,
     * common_delete at 0xaa follows common_cancel at 0xa0 with nine unused IDs in between.
     */
    public static int common_cancel = 0x7f1200a0;
    public static int common_delete = 0x7f1200aa;
    public static int common_download_error = 0x7f1200ab;
    public static int common_no_network = 0x7f1200de;
    public static int common_ok = 0x7f1200e8;
    public static int common_share_yingyongbao = 0x7f120112;
    public static int common_tip = 0x7f12011f;
    public static int common_update_fail_no_sdcard = 0x7f120128;
    public static int common_update_fail_sdcard_permission_deny = 0x7f120129;
    public static int common_user_not_logged_in = 0x7f12012d;
    /**
     * The debug_ fields run without a gap from 0x147 to 0x159, 19 fields in a row. Here, unlike
     * most of the table, neighbouring fields do differ by exactly one.
     */
    public static int debug_action_test = 0x7f120147;
    public static int debug_enable_apm = 0x7f120148;
    public static int debug_key_cache_url = 0x7f120149;
    public static int debug_key_cuid = 0x7f12014a;
    public static int debug_key_hotfix = 0x7f12014b;
    public static int debug_key_http_address_edit = 0x7f12014c;
    public static int debug_key_https = 0x7f12014d;
    public static int debug_key_lastfrom = 0x7f12014e;
    public static int debug_key_lesson = 0x7f12014f;
    public static int debug_key_push = 0x7f120150;
    public static int debug_key_scanner = 0x7f120151;
    public static int debug_key_skin = 0x7f120152;
    public static int debug_key_tips = 0x7f120153;
    public static int debug_key_tips2 = 0x7f120154;
    public static int debug_key_tipsno = 0x7f120155;
    public static int debug_key_uid = 0x7f120156;
    public static int debug_key_url = 0x7f120157;
    public static int debug_key_uxc = 0x7f120158;
    public static int debug_key_video_sdk_pull_address = 0x7f120159;
    public static int download_photo_error_url = 0x7f12015d;
    public static int download_photo_yet_exist_or_download_success_hint = 0x7f12015e;
    public static int empty_page = 0x7f120160;
    public static int game_view_content_description = 0x7f120177;
    public static int honor_appid = 0x7f120182;
    public static int huawei_appid = 0x7f120183;
    public static int identity_prompt_parent = 0x7f120189;
    public static int identity_prompt_teacher = 0x7f12018a;
    public static int image_preview_load_fail = 0x7f12018b;
    public static int image_preview_menu_cancle = 0x7f12018c;
    public static int image_preview_menu_save = 0x7f12018d;
    /**
     * The four logout_ entries are contiguous from 0x1b5 to 0x1b8, in the same order as their
     * names.
     */
    public static int logout_login_again = 0x7f1201b5;
    public static int logout_login_success = 0x7f1201b6;
    public static int logout_title = 0x7f1201b7;
    public static int logout_waiting = 0x7f1201b8;
    public static int meizu_id = 0x7f1201c8;
    public static int meizu_key = 0x7f1201c9;
    public static int oppo_app_secret = 0x7f1201f5;
    public static int oppo_key = 0x7f1201f6;
    public static int photo_show_pager_count_percent = 0x7f120224;
    public static int summary_enable_https = 0x7f12022c;
    public static int summary_enable_lastfrom = 0x7f12022d;
    public static int summary_enable_tips = 0x7f12022e;
    public static int summary_enable_tips_2 = 0x7f12022f;
    public static int summary_switch_env = 0x7f120230;
    public static int summary_switch_sdk_pull_env = 0x7f120231;
    public static int summary_switch_sdk_schedule_env = 0x7f120232;
    public static int third_party_set_bound_hint = 0x7f120244;
    /**
     * The four time_control_ entries occupy 0x245 through 0x248 in a row, directly after
     * third_party_set_bound_hint at 0x244.
     */
    public static int time_control_content = 0x7f120245;
    public static int time_control_increase = 0x7f120246;
    public static int time_control_modify = 0x7f120247;
    public static int time_control_title = 0x7f120248;
    public static int user_check_version_newest = 0x7f12024b;
    /**
     * From user_information_save at 0x24f through user_manual_upgrade_ok at 0x254 the IDs are
     * contiguous, six in a row. A gap of three separates them from user_check_version_newest at
     * 0x24b.
     */
    public static int user_information_save = 0x7f12024f;
    public static int user_information_save_failure = 0x7f120250;
    public static int user_information_save_success = 0x7f120251;
    public static int user_manual_upgrade = 0x7f120252;
    public static int user_manual_upgrade_cancel = 0x7f120253;
    public static int user_manual_upgrade_ok = 0x7f120254;
    public static int vivo_key = 0x7f12026b;
    public static int wx_is_not_installed = 0x7f120271;
    public static int wx_version_is_old = 0x7f120272;
    public static int xm_appid = 0x7f120273;
    /**
     * This is the highest ID in the table, 0x7f120274. A string added later receives whatever
     * index the resource build assigns, which need not be 0x275 and need not follow this field.
     */
    public static int xm_appkey = 0x7f120274;
}
