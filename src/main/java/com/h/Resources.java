/*
 * Holds integer resource ids grouped by resource kind in nested classes, plus one array of
 * attribute ids with named positions into it. Every id packs three parts: 0x7f in the top byte, a
 * type byte shared by all fields of one nested class, and a 16-bit entry index, so value =
 * 0x7f000000 + type * 65536 + entry. The nested classes keep no state and call nothing; other code
 * reads the constants directly, and because each int field is a compile-time constant, Java copies
 * its value into the code that reads it. Styleable joins Attr to attrIds: each index constant
 * there selects the slot holding the Attr id of the same name.
 */
package com.h;

// Resource ids without a known resource name carry their hexadecimal entry index as suffix.
public final class Resources {
	/**
	 * Attribute ids use type byte 0x01, so the base is 0x7f010000 = 2130771968, and the nineteen
	 * fields run without gaps from entry 0x00 to 0x12. Entries rise in the order the names sort by
	 * character code, uppercase before lowercase, so StrokeWidth (0x0d) comes before
	 * blurCornerRadius (0x0e). Each field's entry equals the Styleable index of the same name.
	 */
	public static final class Attr {

		/**
		 * Entry 0: the value is exactly the class base 2130771968, and it fills attrIds[0],
		 * matching Styleable.AutoCompleteTextViewStyle = 0.
		 */
		public static final int AutoCompleteTextViewStyle = 2130771968;

		/**
		 * 2130771969 - 2130771968 = 1, so this is entry 0x01, stored in attrIds[1] and reached
		 * through Styleable.BorderEndColor = 1.
		 */
		public static final int BorderEndColor = 2130771969;

		/**
		 * Entry 2 (2130771970 - 2130771968), with the same spelling and the same index 2 in
		 * Styleable.
		 */
		public static final int BorderLenth = 2130771970;

		public static final int BorderStartColor = 2130771971;

		/**
		 * Entry 4 closes the run of border attributes at entries 1 to 4: BorderEndColor,
		 * BorderLenth, BorderStartColor, then this one.
		 */
		public static final int BorderWidth = 2130771972;

		public static final int DefaultWidth = 2130771973;

		/**
		 * 2130771974 - 2130771968 = 6, which is also Styleable.JustifyContext.
		 */
		public static final int JustifyContext = 2130771974;

		public static final int LikeTextViewStyle = 2130771975;

		/**
		 * Entry 8, directly followed by OnScreenPercentHeight at entry 9; Styleable uses the same
		 * 8 and 9.
		 */
		public static final int OnScreenPercent = 2130771976;

		public static final int OnScreenPercentHeight = 2130771977;

		public static final int RectButtonStyle = 2130771978;

		/**
		 * Entry 0x0b sits one below StartColorStart (0x0c), so End precedes Start numerically, and
		 * Styleable mirrors this with 11 and 12.
		 */
		public static final int StartColorEnd = 2130771979;

		public static final int StartColorStart = 2130771980;

		/**
		 * Entry 0x0d differs from strokeWidth (entry 0x12, 2130771986) only by the case of its
		 * first letter; Java treats the two as distinct fields with distinct ids, so a one-letter
		 * slip silently selects the other attribute.
		 */
		public static final int StrokeWidth = 2130771981;

		/**
		 * Entry 0x0e, the first of the lowercase names; its Styleable index is 14.
		 */
		public static final int blurCornerRadius = 2130771982;

		public static final int blurRadius = 2130771983;

		public static final int endColor = 2130771984;

		/**
		 * 2130771985 - 2130771968 = 17 = 0x11, the same as Styleable.padding.
		 */
		public static final int padding = 2130771985;

		/**
		 * Entry 0x12 = 18 gives 2130771986, the highest attribute id and the last element of
		 * attrIds.
		 */
		public static final int strokeWidth = 2130771986;
	}

	/**
	 * Layout ids use type byte 0x03, so the base is 2130903040; entries here range from 0x36 up to
	 * 0x125. Declaration order does not follow value order, so where a line stands says nothing
	 * about its id.
	 */
	public static final class Layout {
		/**
		 * 2130903120 - 2130903040 = 80 = 0x50, one above alert_dialog_layout2 (0x4f) at the end of
		 * the class.
		 */
		public static final int be_called_record_view = 2130903120;
		/**
		 * The suffix is the entry in hex: 2130903239 - 2130903040 = 199 = 0xc7; layout_c8 on the
		 * next line is 200.
		 */
		public static final int layout_c7 = 2130903239;
		public static final int layout_c8 = 2130903240;
		/**
		 * The suffix is hex, not decimal: 0x100 = 256 and 2130903040 + 256 = 2130903296, which is
		 * 56 entries above layout_c8 (200).
		 */
		public static final int layout_100 = 2130903296;
		public static final int layout_101 = 2130903297;
		public static final int layout_102 = 2130903298;
		public static final int layout_103 = 2130903299;
		/**
		 * 0x108 = 264, giving 2130903304; from layout_103 (259) to this field is a step of 5
		 * entries.
		 */
		public static final int layout_108 = 2130903304;
		public static final int layout_109 = 2130903305;
		/**
		 * Letters in a suffix are hex digits: 0x10a = 266, and 2130903040 + 266 = 2130903306, one
		 * above layout_109.
		 */
		public static final int layout_10a = 2130903306;
		public static final int layout_10b = 2130903307;
		public static final int layout_10c = 2130903308;
		public static final int layout_10d = 2130903309;
		public static final int layout_10e = 2130903310;
		public static final int layout_10f = 2130903311;
		public static final int layout_110 = 2130903312;
		public static final int layout_111 = 2130903313;
		public static final int layout_112 = 2130903314;
		public static final int layout_113 = 2130903315;
		public static final int layout_114 = 2130903316;
		public static final int layout_115 = 2130903317;
		public static final int layout_116 = 2130903318;
		public static final int layout_117 = 2130903319;
		public static final int layout_118 = 2130903320;
		public static final int layout_119 = 2130903321;
		public static final int layout_11a = 2130903322;
		/**
		 * 2130903094 - 2130903040 = 54 = 0x36, the lowest layout entry here, even though it is
		 * declared between layout_11a and layout_11b; a field keeps its value wherever its line
		 * stands.
		 */
		public static final int dialtacts_favorites_tile = 2130903094;
		public static final int layout_11b = 2130903323;
		public static final int layout_11c = 2130903324;
		public static final int layout_11d = 2130903325;
		public static final int layout_11e = 2130903326;
		public static final int layout_11f = 2130903327;
		public static final int layout_120 = 2130903328;
		public static final int layout_121 = 2130903329;
		public static final int layout_122 = 2130903330;
		public static final int layout_123 = 2130903331;
		public static final int layout_124 = 2130903332;
		/**
		 * 0x125 = 293 and 2130903040 + 293 = 2130903333, the highest layout entry in the class.
		 */
		public static final int layout_125 = 2130903333;
		/**
		 * From this field down to alert_dialog_layout2, each value is one more than the line
		 * above, covering entries 0x37 (55) through 0x4f (79) in 25 fields.
		 */
		public static final int dialtacts_shadow_view = 2130903095;
		public static final int dialog = 2130903096;
		public static final int group_item = 2130903097;
		public static final int menu_item = 2130903098;
		public static final int nevigate_count_layout = 2130903099;
		public static final int order_history_item = 2130903100;
		public static final int phone_key_divider = 2130903101;
		public static final int phone_key_layout = 2130903102;
		public static final int redpackets_item = 2130903103;
		public static final int redpackets_phone_key_divider = 2130903104;
		public static final int redpackets_phone_key_divider_item = 2130903105;
		public static final int redpackets_send_input_account = 2130903106;
		public static final int red_packets_send_phone_key = 2130903107;
		/**
		 * 2130903108 - 2130903040 = 68 = 0x44, thirteen lines and thirteen entries below
		 * dialtacts_shadow_view.
		 */
		public static final int contact_msg_item = 2130903108;
		public static final int discount_item = 2130903109;
		public static final int hb_item = 2130903110;
		public static final int main_tab = 2130903111;
		public static final int msg_content = 2130903112;
		public static final int order_content = 2130903113;
		public static final int order_list_item = 2130903114;
		/**
		 * Entries 0x4b (75) and, on the next line, 0x4c (76) fall between order_list_item (0x4a)
		 * and setting_layout (0x4d), so these hex-suffixed names sit inside the named run.
		 */
		public static final int layout_4b = 2130903115;
		public static final int layout_4c = 2130903116;
		public static final int setting_layout = 2130903117;
		public static final int alert_dialog_layout = 2130903118;
		/**
		 * 79 = 0x4f, the last entry of that consecutive run.
		 */
		public static final int alert_dialog_layout2 = 2130903119;
	}

	/**
	 * Boolean ids use type byte 0x05, so the base is 2131034112; the class has a single field.
	 */
	public static final class Bool {
		/**
		 * 2131034115 - 2131034112 = 3, so this is entry 3 of the boolean type.
		 */
		public static final int abc_split_action_bar_is_narrow = 2131034115;
	}

	/**
	 * Animation ids use type byte 0x04, so the base is 2130968576; the entries form three runs of
	 * six: 0x19 to 0x1e, 0x31 to 0x36 and 0x45 to 0x4a.
	 */
	public static final class Anim {
		/**
		 * 0x19 = 25 and 2130968576 + 25 = 2130968601.
		 */
		public static final int anim_19 = 2130968601;
		/**
		 * 2130968602 - 2130968576 = 26 = 0x1a, the named entry between anim_19 and anim_1b.
		 */
		public static final int abc_shrink_fade_out_from_bottom = 2130968602;
		public static final int anim_1b = 2130968603;
		public static final int anim_1c = 2130968604;
		public static final int anim_1d = 2130968605;
		public static final int anim_1e = 2130968606;
		/**
		 * 0x31 = 49 gives 2130968625, which is 19 entries past anim_1e (30).
		 */
		public static final int anim_31 = 2130968625;
		public static final int anim_32 = 2130968626;
		public static final int anim_33 = 2130968627;
		public static final int anim_34 = 2130968628;
		public static final int anim_35 = 2130968629;
		public static final int anim_36 = 2130968630;
		/**
		 * 0x45 = 69 gives 2130968645, the start of the third run.
		 */
		public static final int anim_45 = 2130968645;
		public static final int anim_46 = 2130968646;
		public static final int anim_47 = 2130968647;
		public static final int anim_48 = 2130968648;
		public static final int anim_49 = 2130968649;
		/**
		 * 0x4a = 74 gives 2130968650, the highest animation entry.
		 */
		public static final int anim_4a = 2130968650;
	}

	/**
	 * Color ids use type byte 0x07, so the base is 2131165184; named and hex-suffixed fields share
	 * one number space and are declared in no particular order.
	 */
	public static final class Color {
		/**
		 * 2131165184 + 4 = 2131165188, so the hex suffix 4 is the entry.
		 */
		public static final int color_4 = 2131165188;
		public static final int color_d = 2131165197;
		public static final int color_a = 2131165194;
		public static final int color_8 = 2131165192;
		/**
		 * 2131165199 - 2131165184 = 15 = 0x0f; the seven abs__ colors fill entries 0x0e through
		 * 0x14, with no hex-suffixed color among them.
		 */
		public static final int abs__secondary_text_dark_nodisable = 2131165199;
		/**
		 * 0x121 = 289 gives 2131165473, the highest color entry; color_115 (277) and color_116
		 * (278) are the only others above 0x3f.
		 */
		public static final int color_121 = 2131165473;
		public static final int color_6 = 2131165190;
		/**
		 * 2131165198 - 2131165184 = 14 = 0x0e, the lowest of the abs__ entries.
		 */
		public static final int abs__primary_text_dark = 2131165198;
		public static final int color_b = 2131165195;
		public static final int abs__hint_foreground_dark = 2131165200;
		public static final int color_1c = 2131165212;
		public static final int color_16 = 2131165206;
		public static final int color_c = 2131165196;
		public static final int color_15 = 2131165205;
		/**
		 * Entry 19 = 0x13 is one above abs__bright_foreground_holo_dark (0x12) on the next line,
		 * despite the reversed declaration order.
		 */
		public static final int abs__bright_foreground_disabled_holo_dark = 2131165203;
		public static final int abs__bright_foreground_holo_dark = 2131165202;
		public static final int color_7 = 2131165191;
		public static final int abs__secondary_text_dark = 2131165201;
		public static final int color_22 = 2131165218;
		public static final int color_1f = 2131165215;
		public static final int color_1e = 2131165214;
		public static final int color_1 = 2131165185;
		/**
		 * The value equals the class base 2131165184 exactly, so this is entry 0.
		 */
		public static final int color_0 = 2131165184;
		public static final int abs__highlighted_text_holo_dark = 2131165204;
		/**
		 * 2131165207 - 2131165184 = 23 = 0x17, between color_16 and color_18.
		 */
		public static final int bg_color = 2131165207;
		public static final int color_2 = 2131165186;
		public static final int color_115 = 2131165461;
		public static final int color_20 = 2131165216;
		public static final int color_3 = 2131165187;
		public static final int color_34 = 2131165236;
		/**
		 * 2131165235 - 2131165184 = 51 = 0x33, between color_32 (50) and color_34 (52).
		 */
		public static final int blue_btn_bg_color_click = 2131165235;
		/**
		 * Entry 0x37 = 55 starts a named run, followed by border_color (0x38), btn_text (0x39) and
		 * bottom_button (0x3a); then come color_3b to color_3e, and button_crop_color ends it at
		 * 0x3f.
		 */
		public static final int btn_color = 2131165239;
		public static final int color_3e = 2131165246;
		public static final int button_crop_color = 2131165247;
		public static final int color_36 = 2131165238;
		public static final int color_35 = 2131165237;
		public static final int bottom_button = 2131165242;
		public static final int color_3b = 2131165243;
		public static final int border_color = 2131165240;
		public static final int btn_text = 2131165241;
		public static final int color_3d = 2131165245;
		public static final int color_3c = 2131165244;
		public static final int color_116 = 2131165462;
		public static final int color_9 = 2131165193;
		public static final int color_18 = 2131165208;
		public static final int color_19 = 2131165209;
		public static final int color_1b = 2131165211;
		public static final int color_1a = 2131165210;
		public static final int color_1d = 2131165213;
		public static final int color_5 = 2131165189;
		public static final int color_21 = 2131165217;
		public static final int color_23 = 2131165219;
		public static final int color_32 = 2131165234;
		public static final int color_2b = 2131165227;
		public static final int color_2a = 2131165226;
		public static final int color_2e = 2131165230;
		/**
		 * Entry 44 = 0x2c, between color_2b and color_2d; despite the similar name it is a
		 * different id from btn_text (0x39).
		 */
		public static final int btn_text_color = 2131165228;
		public static final int color_2d = 2131165229;
		/**
		 * 2131165231 - 2131165184 = 47 = 0x2f; blue3 below is the next entry, 48.
		 */
		public static final int blue = 2131165231;
		public static final int color_31 = 2131165233;
		public static final int color_25 = 2131165221;
		public static final int color_29 = 2131165225;
		/**
		 * 2131165222 - 2131165184 = 38 = 0x26, between color_25 and color_27.
		 */
		public static final int black_87_transparent = 2131165222;
		public static final int color_28 = 2131165224;
		public static final int color_24 = 2131165220;
		public static final int color_27 = 2131165223;
		/**
		 * 2131165232 - 2131165184 = 48 = 0x30, directly after blue.
		 */
		public static final int blue3 = 2131165232;
	}

	/**
	 * Dimension ids use type byte 0x06, so the base is 2131099648; every field here uses the
	 * hex-suffix form, and entries range from 0 to 0x644 (1604).
	 */
	public static final class Dimen {
		/**
		 * 2131099648 + 8 = 2131099656, entry 8.
		 */
		public static final int dimen_8 = 2131099656;
		/**
		 * 0x167 = 256 + 96 + 7 = 359, and 2131099648 + 359 = 2131100007.
		 */
		public static final int dimen_167 = 2131100007;
		public static final int dimen_17b = 2131100027;
		public static final int dimen_17c = 2131100028;
		public static final int dimen_17d = 2131100029;
		/**
		 * 0x471 = 1024 + 112 + 1 = 1137, giving 2131100785.
		 */
		public static final int dimen_471 = 2131100785;
		public static final int dimen_603 = 2131101187;
		/**
		 * 0x10f = 271, giving 2131099919.
		 */
		public static final int dimen_10f = 2131099919;
		/**
		 * 0x63 = 99, giving 2131099747; dimen_64 later in the class is entry 100, so the two are
		 * adjacent.
		 */
		public static final int dimen_63 = 2131099747;
		public static final int dimen_1b0 = 2131100080;
		public static final int dimen_18a = 2131100042;
		/**
		 * 0x1b1 = 256 + 176 + 1 = 433, giving 2131100081, one above dimen_1b0.
		 */
		public static final int dimen_1b1 = 2131100081;
		public static final int dimen_179 = 2131100025;
		public static final int dimen_175 = 2131100021;
		public static final int dimen_160 = 2131100000;
		public static final int dimen_15e = 2131099998;
		public static final int dimen_1a5 = 2131100069;
		public static final int dimen_1a7 = 2131100071;
		public static final int dimen_1d4 = 2131100116;
		public static final int dimen_162 = 2131100002;
		public static final int dimen_173 = 2131100019;
		/**
		 * 0x157 = 343, giving 2131099991.
		 */
		public static final int dimen_157 = 2131099991;
		public static final int dimen_181 = 2131100033;
		public static final int dimen_4 = 2131099652;
		public static final int dimen_19e = 2131100062;
		public static final int dimen_18c = 2131100044;
		public static final int dimen_183 = 2131100035;
		/**
		 * 0x60f = 1536 + 15 = 1551, giving 2131101199.
		 */
		public static final int dimen_60f = 2131101199;
		public static final int dimen_5 = 2131099653;
		public static final int dimen_2 = 2131099650;
		public static final int dimen_1 = 2131099649;
		public static final int dimen_6 = 2131099654;
		/**
		 * 0x628 = 1576 gives 2131101224; its neighbours dimen_627, dimen_629 and dimen_62a are
		 * entries 1575, 1577 and 1578.
		 */
		public static final int dimen_628 = 2131101224;
		public static final int dimen_627 = 2131101223;
		public static final int dimen_629 = 2131101225;
		public static final int dimen_62a = 2131101226;
		public static final int dimen_1a4 = 2131100068;
		public static final int dimen_198 = 2131100056;
		public static final int dimen_15f = 2131099999;
		public static final int dimen_7 = 2131099655;
		public static final int dimen_46e = 2131100782;
		public static final int dimen_161 = 2131100001;
		public static final int dimen_46f = 2131100783;
		/**
		 * 0x6a = 106, giving 2131099754.
		 */
		public static final int dimen_6a = 2131099754;
		public static final int dimen_5e2 = 2131101154;
		public static final int dimen_47a = 2131100794;
		public static final int dimen_199 = 2131100057;
		public static final int dimen_5e4 = 2131101156;
		public static final int dimen_1ad = 2131100077;
		public static final int dimen_18b = 2131100043;
		public static final int dimen_187 = 2131100039;
		public static final int dimen_165 = 2131100005;
		public static final int dimen_16a = 2131100010;
		public static final int dimen_195 = 2131100053;
		public static final int dimen_18f = 2131100047;
		public static final int dimen_190 = 2131100048;
		public static final int dimen_194 = 2131100052;
		public static final int dimen_193 = 2131100051;
		public static final int dimen_191 = 2131100049;
		public static final int dimen_18d = 2131100045;
		public static final int dimen_192 = 2131100050;
		public static final int dimen_18e = 2131100046;
		public static final int dimen_168 = 2131100008;
		public static final int dimen_19c = 2131100060;
		public static final int dimen_19d = 2131100061;
		public static final int dimen_1af = 2131100079;
		public static final int dimen_159 = 2131099993;
		public static final int dimen_186 = 2131100038;
		public static final int dimen_184 = 2131100036;
		public static final int dimen_19b = 2131100059;
		public static final int dimen_1aa = 2131100074;
		public static final int dimen_1a9 = 2131100073;
		public static final int dimen_19f = 2131100063;
		public static final int dimen_1a0 = 2131100064;
		public static final int dimen_475 = 2131100789;
		public static final int dimen_476 = 2131100790;
		public static final int dimen_477 = 2131100791;
		public static final int dimen_478 = 2131100792;
		public static final int dimen_479 = 2131100793;
		public static final int dimen_158 = 2131099992;
		public static final int dimen_5de = 2131101150;
		public static final int dimen_5df = 2131101151;
		public static final int dimen_5e7 = 2131101159;
		public static final int dimen_5e9 = 2131101161;
		public static final int dimen_5e8 = 2131101160;
		public static final int dimen_5b7 = 2131101111;
		public static final int dimen_5f0 = 2131101168;
		public static final int dimen_5ee = 2131101166;
		public static final int dimen_5ef = 2131101167;
		public static final int dimen_5ea = 2131101162;
		public static final int dimen_5ed = 2131101165;
		public static final int dimen_5ec = 2131101164;
		public static final int dimen_5eb = 2131101163;
		public static final int dimen_5f3 = 2131101171;
		public static final int dimen_5d2 = 2131101138;
		public static final int dimen_5f1 = 2131101169;
		public static final int dimen_5f5 = 2131101173;
		public static final int dimen_5f7 = 2131101175;
		public static final int dimen_5f4 = 2131101172;
		public static final int dimen_5f2 = 2131101170;
		public static final int dimen_5f6 = 2131101174;
		public static final int dimen_601 = 2131101185;
		public static final int dimen_602 = 2131101186;
		public static final int dimen_5fb = 2131101179;
		public static final int dimen_600 = 2131101184;
		public static final int dimen_5fc = 2131101180;
		public static final int dimen_169 = 2131100009;
		public static final int dimen_189 = 2131100041;
		public static final int dimen_188 = 2131100040;
		public static final int dimen_16b = 2131100011;
		public static final int dimen_17a = 2131100026;
		public static final int dimen_197 = 2131100055;
		public static final int dimen_196 = 2131100054;
		/**
		 * 0x64 = 100 gives 2131099748, one above dimen_63.
		 */
		public static final int dimen_64 = 2131099748;
		public static final int dimen_17e = 2131100030;
		public static final int dimen_180 = 2131100032;
		public static final int dimen_17f = 2131100031;
		public static final int dimen_470 = 2131100784;
		public static final int dimen_164 = 2131100004;
		public static final int dimen_15c = 2131099996;
		public static final int dimen_174 = 2131100020;
		public static final int dimen_15d = 2131099997;
		public static final int dimen_171 = 2131100017;
		public static final int dimen_1a6 = 2131100070;
		public static final int dimen_1a8 = 2131100072;
		public static final int dimen_5d3 = 2131101139;
		public static final int dimen_5d4 = 2131101140;
		public static final int dimen_5d8 = 2131101144;
		public static final int dimen_5e0 = 2131101152;
		public static final int dimen_5e1 = 2131101153;
		public static final int dimen_5db = 2131101147;
		public static final int dimen_5dc = 2131101148;
		/**
		 * 0x15a = 346, giving 2131099994.
		 */
		public static final int dimen_15a = 2131099994;
		public static final int dimen_615 = 2131101205;
		public static final int dimen_63d = 2131101245;
		public static final int dimen_63c = 2131101244;
		public static final int dimen_63a = 2131101242;
		public static final int dimen_63b = 2131101243;
		public static final int dimen_5f8 = 2131101176;
		public static final int dimen_5f9 = 2131101177;
		public static final int dimen_642 = 2131101250;
		public static final int dimen_5fe = 2131101182;
		public static final int dimen_5be = 2131101118;
		public static final int dimen_5bf = 2131101119;
		public static final int dimen_611 = 2131101201;
		public static final int dimen_617 = 2131101207;
		public static final int dimen_618 = 2131101208;
		public static final int dimen_612 = 2131101202;
		public static final int dimen_613 = 2131101203;
		public static final int dimen_610 = 2131101200;
		public static final int dimen_619 = 2131101209;
		public static final int dimen_61a = 2131101210;
		public static final int dimen_626 = 2131101222;
		public static final int dimen_616 = 2131101206;
		public static final int dimen_5e5 = 2131101157;
		public static final int dimen_609 = 2131101193;
		public static final int dimen_608 = 2131101192;
		public static final int dimen_63e = 2131101246;
		public static final int dimen_620 = 2131101216;
		/**
		 * 0x644 = 1536 + 64 + 4 = 1604 gives 2131101252, the highest dimension entry.
		 */
		public static final int dimen_644 = 2131101252;
		public static final int dimen_607 = 2131101191;
		public static final int dimen_606 = 2131101190;
		public static final int dimen_60c = 2131101196;
		public static final int dimen_60d = 2131101197;
		public static final int dimen_61e = 2131101214;
		public static final int dimen_60a = 2131101194;
		public static final int dimen_5b9 = 2131101113;
		public static final int dimen_5bb = 2131101115;
		public static final int dimen_5ba = 2131101114;
		public static final int dimen_5d1 = 2131101137;
		public static final int dimen_638 = 2131101240;
		public static final int dimen_641 = 2131101249;
		public static final int dimen_5fa = 2131101178;
		public static final int dimen_5d5 = 2131101141;
		public static final int dimen_5d9 = 2131101145;
		public static final int dimen_5d6 = 2131101142;
		public static final int dimen_5d7 = 2131101143;
		public static final int dimen_5ff = 2131101183;
		public static final int dimen_5e3 = 2131101155;
		public static final int dimen_5b4 = 2131101108;
		public static final int dimen_5b6 = 2131101110;
		public static final int dimen_5b5 = 2131101109;
		public static final int dimen_5b3 = 2131101107;
		public static final int dimen_636 = 2131101238;
		public static final int dimen_614 = 2131101204;
		public static final int dimen_15b = 2131099995;
		public static final int dimen_635 = 2131101237;
		public static final int dimen_632 = 2131101234;
		public static final int dimen_633 = 2131101235;
		public static final int dimen_639 = 2131101241;
		public static final int dimen_60b = 2131101195;
		public static final int dimen_643 = 2131101251;
		public static final int dimen_637 = 2131101239;
		public static final int dimen_5dd = 2131101149;
		public static final int dimen_605 = 2131101189;
		public static final int dimen_1ac = 2131100076;
		public static final int dimen_166 = 2131100006;
		public static final int dimen_1a3 = 2131100067;
		public static final int dimen_1ae = 2131100078;
		public static final int dimen_60e = 2131101198;
		public static final int dimen_19a = 2131100058;
		/**
		 * 0x10a = 266 gives 2131099914. layout_10a and drawable_10a carry the same entry 266 but
		 * have values 2130903306 and 2130837770, because the type byte differs per class.
		 */
		public static final int dimen_10a = 2131099914;
		public static final int dimen_61d = 2131101213;
		public static final int dimen_5da = 2131101146;
		public static final int dimen_640 = 2131101248;
		public static final int dimen_624 = 2131101220;
		public static final int dimen_5bd = 2131101117;
		public static final int dimen_61f = 2131101215;
		public static final int dimen_621 = 2131101217;
		public static final int dimen_623 = 2131101219;
		public static final int dimen_622 = 2131101218;
		public static final int dimen_61b = 2131101211;
		public static final int dimen_61c = 2131101212;
		public static final int dimen_63f = 2131101247;
		public static final int dimen_625 = 2131101221;
		public static final int dimen_62b = 2131101227;
		public static final int dimen_62c = 2131101228;
		public static final int dimen_62d = 2131101229;
		public static final int dimen_62e = 2131101230;
		/**
		 * 0x5b2 = 1280 + 176 + 2 = 1458, giving 2131101106, the lowest of the 0x5xx entries.
		 */
		public static final int dimen_5b2 = 2131101106;
		public static final int dimen_5fd = 2131101181;
		public static final int dimen_5b8 = 2131101112;
		public static final int dimen_5e6 = 2131101158;
		public static final int dimen_5bc = 2131101116;
		public static final int dimen_62f = 2131101231;
		public static final int dimen_630 = 2131101232;
		public static final int dimen_631 = 2131101233;
		public static final int dimen_634 = 2131101236;
		public static final int dimen_185 = 2131100037;
		public static final int dimen_182 = 2131100034;
		public static final int dimen_163 = 2131100003;
		public static final int dimen_3 = 2131099651;
		public static final int dimen_16c = 2131100012;
		public static final int dimen_474 = 2131100788;
		public static final int dimen_1a2 = 2131100066;
		public static final int dimen_1a1 = 2131100065;
		public static final int dimen_16e = 2131100014;
		public static final int dimen_16f = 2131100015;
		public static final int dimen_178 = 2131100024;
		public static final int dimen_170 = 2131100016;
		public static final int dimen_172 = 2131100018;
		public static final int dimen_176 = 2131100022;
		public static final int dimen_177 = 2131100023;
		public static final int dimen_16d = 2131100013;
		public static final int dimen_1ab = 2131100075;
		public static final int dimen_604 = 2131101188;
		public static final int dimen_473 = 2131100787;
		/**
		 * 0x47b = 1024 + 112 + 11 = 1147, giving 2131100795.
		 */
		public static final int dimen_47b = 2131100795;
		public static final int dimen_472 = 2131100786;
		/**
		 * The value equals the class base 2131099648 exactly, so this is entry 0.
		 */
		public static final int dimen_0 = 2131099648;
	}

	/**
	 * Drawable ids use type byte 0x02, so the base is 2130837504. Entries 0x264 to 0x2b1 and 0x4a4
	 * to 0x523 form runs without gaps, but each run is split into blocks declared out of order.
	 */
	public static final class Drawable {
		/**
		 * 0x279 = 633 gives 2130838137; it continues the run that ends with drawable_278 (632) at
		 * the end of the class.
		 */
		public static final int drawable_279 = 2130838137;
		public static final int drawable_27a = 2130838138;
		public static final int drawable_27b = 2130838139;
		public static final int drawable_27c = 2130838140;
		public static final int drawable_27d = 2130838141;
		public static final int drawable_27e = 2130838142;
		public static final int drawable_27f = 2130838143;
		public static final int drawable_280 = 2130838144;
		public static final int drawable_281 = 2130838145;
		public static final int drawable_282 = 2130838146;
		public static final int drawable_283 = 2130838147;
		public static final int drawable_284 = 2130838148;
		public static final int drawable_285 = 2130838149;
		public static final int drawable_286 = 2130838150;
		public static final int drawable_287 = 2130838151;
		public static final int drawable_288 = 2130838152;
		public static final int drawable_289 = 2130838153;
		public static final int drawable_28a = 2130838154;
		public static final int drawable_28b = 2130838155;
		public static final int drawable_28c = 2130838156;
		public static final int drawable_28d = 2130838157;
		public static final int drawable_28e = 2130838158;
		public static final int drawable_28f = 2130838159;
		public static final int drawable_290 = 2130838160;
		public static final int drawable_291 = 2130838161;
		/**
		 * 0x292 = 658; the run goes on with drawable_293 (659) further down the class.
		 */
		public static final int drawable_292 = 2130838162;
		/**
		 * 2130837545 - 2130837504 = 41 = 0x29, the lowest drawable entry in the class.
		 */
		public static final int abc_list_pressed_holo_light = 2130837545;
		/**
		 * 0x2ad = 685 gives 2130838189, following drawable_2ac (684), which is declared further
		 * down; the block ends with drawable_2b1 (689).
		 */
		public static final int drawable_2ad = 2130838189;
		public static final int drawable_2ae = 2130838190;
		public static final int drawable_2af = 2130838191;
		public static final int drawable_2b0 = 2130838192;
		public static final int drawable_2b1 = 2130838193;
		/**
		 * 0x326 = 768 + 32 + 6 = 806, giving 2130838310.
		 */
		public static final int drawable_326 = 2130838310;
		public static final int drawable_327 = 2130838311;
		public static final int drawable_328 = 2130838312;
		/**
		 * 0x3c1 = 768 + 192 + 1 = 961, giving 2130838465.
		 */
		public static final int drawable_3c1 = 2130838465;
		public static final int drawable_3c2 = 2130838466;
		public static final int drawable_3c3 = 2130838467;
		public static final int drawable_3c4 = 2130838468;
		public static final int drawable_3c5 = 2130838469;
		public static final int drawable_3c6 = 2130838470;
		public static final int drawable_3c7 = 2130838471;
		public static final int drawable_3c8 = 2130838472;
		/**
		 * 0x4a4 = 1024 + 160 + 4 = 1188 gives 2130838692, the start of the run that reaches
		 * drawable_523.
		 */
		public static final int drawable_4a4 = 2130838692;
		public static final int drawable_4a5 = 2130838693;
		public static final int drawable_4a6 = 2130838694;
		public static final int drawable_4a7 = 2130838695;
		public static final int drawable_4a8 = 2130838696;
		public static final int drawable_4a9 = 2130838697;
		public static final int drawable_4aa = 2130838698;
		public static final int drawable_4ab = 2130838699;
		public static final int drawable_4ac = 2130838700;
		public static final int drawable_4ad = 2130838701;
		/**
		 * 0x293 = 659 follows drawable_292 (658), declared above.
		 */
		public static final int drawable_293 = 2130838163;
		public static final int drawable_294 = 2130838164;
		public static final int drawable_295 = 2130838165;
		public static final int drawable_296 = 2130838166;
		public static final int drawable_297 = 2130838167;
		public static final int drawable_298 = 2130838168;
		public static final int drawable_299 = 2130838169;
		public static final int drawable_29a = 2130838170;
		public static final int drawable_29b = 2130838171;
		public static final int drawable_29c = 2130838172;
		public static final int drawable_29d = 2130838173;
		public static final int drawable_29e = 2130838174;
		public static final int drawable_29f = 2130838175;
		public static final int drawable_2a0 = 2130838176;
		public static final int drawable_2a1 = 2130838177;
		public static final int drawable_2a2 = 2130838178;
		public static final int drawable_2a3 = 2130838179;
		public static final int drawable_2a4 = 2130838180;
		public static final int drawable_2a5 = 2130838181;
		public static final int drawable_2a6 = 2130838182;
		public static final int drawable_2a7 = 2130838183;
		public static final int drawable_2a8 = 2130838184;
		public static final int drawable_2a9 = 2130838185;
		public static final int drawable_2aa = 2130838186;
		public static final int drawable_2ab = 2130838187;
		public static final int drawable_2ac = 2130838188;
		/**
		 * 0xb2 = 178 gives 2130837682; drawable_b4 and drawable_b6 further down are entries 180
		 * and 182, two apart each.
		 */
		public static final int drawable_b2 = 2130837682;
		/**
		 * 0x4c8 = 1024 + 192 + 8 = 1224 gives 2130838728, following drawable_4c7 (1223), which is
		 * declared further down.
		 */
		public static final int drawable_4c8 = 2130838728;
		public static final int drawable_4c9 = 2130838729;
		public static final int drawable_4ca = 2130838730;
		public static final int drawable_4cb = 2130838731;
		public static final int drawable_4cc = 2130838732;
		public static final int drawable_4cd = 2130838733;
		public static final int drawable_4ce = 2130838734;
		public static final int drawable_4cf = 2130838735;
		public static final int drawable_4d0 = 2130838736;
		public static final int drawable_4d1 = 2130838737;
		public static final int drawable_4d2 = 2130838738;
		public static final int drawable_4d3 = 2130838739;
		public static final int drawable_4d4 = 2130838740;
		public static final int drawable_4d5 = 2130838741;
		public static final int drawable_4d6 = 2130838742;
		public static final int drawable_4d7 = 2130838743;
		public static final int drawable_4d8 = 2130838744;
		public static final int drawable_4d9 = 2130838745;
		public static final int drawable_4da = 2130838746;
		public static final int drawable_4db = 2130838747;
		public static final int drawable_4dc = 2130838748;
		public static final int drawable_4dd = 2130838749;
		public static final int drawable_4de = 2130838750;
		public static final int drawable_4df = 2130838751;
		public static final int drawable_4e0 = 2130838752;
		public static final int drawable_4e1 = 2130838753;
		/**
		 * 0x4ae = 1198 follows drawable_4ad (1197), declared above.
		 */
		public static final int drawable_4ae = 2130838702;
		public static final int drawable_4af = 2130838703;
		public static final int drawable_4b0 = 2130838704;
		public static final int drawable_4b1 = 2130838705;
		public static final int drawable_4b2 = 2130838706;
		public static final int drawable_4b3 = 2130838707;
		public static final int drawable_4b4 = 2130838708;
		public static final int drawable_4b5 = 2130838709;
		public static final int drawable_4b6 = 2130838710;
		public static final int drawable_4b7 = 2130838711;
		public static final int drawable_4b8 = 2130838712;
		public static final int drawable_4b9 = 2130838713;
		public static final int drawable_4ba = 2130838714;
		public static final int drawable_4bb = 2130838715;
		public static final int drawable_4bc = 2130838716;
		public static final int drawable_4bd = 2130838717;
		public static final int drawable_4be = 2130838718;
		public static final int drawable_4bf = 2130838719;
		public static final int drawable_4c0 = 2130838720;
		public static final int drawable_4c1 = 2130838721;
		public static final int drawable_4c2 = 2130838722;
		public static final int drawable_4c3 = 2130838723;
		public static final int drawable_4c4 = 2130838724;
		public static final int drawable_4c5 = 2130838725;
		public static final int drawable_4c6 = 2130838726;
		public static final int drawable_4c7 = 2130838727;
		public static final int drawable_b4 = 2130837684;
		/**
		 * 0x4fc = 1024 + 240 + 12 = 1276 gives 2130838780, following drawable_4fb (1275), which is
		 * declared further down.
		 */
		public static final int drawable_4fc = 2130838780;
		public static final int drawable_4fd = 2130838781;
		public static final int drawable_4fe = 2130838782;
		public static final int drawable_4ff = 2130838783;
		public static final int drawable_500 = 2130838784;
		public static final int drawable_501 = 2130838785;
		public static final int drawable_502 = 2130838786;
		public static final int drawable_503 = 2130838787;
		public static final int drawable_504 = 2130838788;
		public static final int drawable_505 = 2130838789;
		public static final int drawable_506 = 2130838790;
		public static final int drawable_507 = 2130838791;
		public static final int drawable_508 = 2130838792;
		public static final int drawable_509 = 2130838793;
		public static final int drawable_50a = 2130838794;
		public static final int drawable_50b = 2130838795;
		public static final int drawable_50c = 2130838796;
		public static final int drawable_50d = 2130838797;
		public static final int drawable_50e = 2130838798;
		public static final int drawable_50f = 2130838799;
		public static final int drawable_510 = 2130838800;
		public static final int drawable_511 = 2130838801;
		public static final int drawable_512 = 2130838802;
		public static final int drawable_513 = 2130838803;
		public static final int drawable_514 = 2130838804;
		public static final int drawable_515 = 2130838805;
		/**
		 * 0x4e2 = 1250 gives 2130838754, following drawable_4e1 (1249), declared above.
		 */
		public static final int drawable_4e2 = 2130838754;
		public static final int drawable_4e3 = 2130838755;
		public static final int drawable_4e4 = 2130838756;
		public static final int drawable_4e5 = 2130838757;
		public static final int drawable_4e6 = 2130838758;
		public static final int drawable_4e7 = 2130838759;
		public static final int drawable_4e8 = 2130838760;
		public static final int drawable_4e9 = 2130838761;
		public static final int drawable_4ea = 2130838762;
		public static final int drawable_4eb = 2130838763;
		public static final int drawable_4ec = 2130838764;
		public static final int drawable_4ed = 2130838765;
		public static final int drawable_4ee = 2130838766;
		public static final int drawable_4ef = 2130838767;
		public static final int drawable_4f0 = 2130838768;
		public static final int drawable_4f1 = 2130838769;
		public static final int drawable_4f2 = 2130838770;
		public static final int drawable_4f3 = 2130838771;
		public static final int drawable_4f4 = 2130838772;
		public static final int drawable_4f5 = 2130838773;
		public static final int drawable_4f6 = 2130838774;
		public static final int drawable_4f7 = 2130838775;
		public static final int drawable_4f8 = 2130838776;
		public static final int drawable_4f9 = 2130838777;
		public static final int drawable_4fa = 2130838778;
		public static final int drawable_4fb = 2130838779;
		public static final int drawable_b6 = 2130837686;
		/**
		 * 0x516 = 1280 + 16 + 6 = 1302 gives 2130838806, following drawable_515 (1301), declared
		 * above.
		 */
		public static final int drawable_516 = 2130838806;
		public static final int drawable_517 = 2130838807;
		public static final int drawable_518 = 2130838808;
		public static final int drawable_519 = 2130838809;
		public static final int drawable_51a = 2130838810;
		public static final int drawable_51b = 2130838811;
		public static final int drawable_51c = 2130838812;
		public static final int drawable_51d = 2130838813;
		public static final int drawable_51e = 2130838814;
		public static final int drawable_51f = 2130838815;
		public static final int drawable_520 = 2130838816;
		public static final int drawable_521 = 2130838817;
		public static final int drawable_522 = 2130838818;
		/**
		 * 0x523 = 1280 + 32 + 3 = 1315 gives 2130838819, the highest drawable entry.
		 */
		public static final int drawable_523 = 2130838819;
		/**
		 * 0x10a = 266, giving 2130837770.
		 */
		public static final int drawable_10a = 2130837770;
		/**
		 * 0x264 = 512 + 96 + 4 = 612 gives 2130838116, the lowest entry of the first run.
		 */
		public static final int drawable_264 = 2130838116;
		public static final int drawable_265 = 2130838117;
		public static final int drawable_266 = 2130838118;
		public static final int drawable_267 = 2130838119;
		public static final int drawable_268 = 2130838120;
		public static final int drawable_269 = 2130838121;
		public static final int drawable_26a = 2130838122;
		public static final int drawable_26b = 2130838123;
		public static final int drawable_26c = 2130838124;
		public static final int drawable_26d = 2130838125;
		public static final int drawable_26e = 2130838126;
		public static final int drawable_26f = 2130838127;
		public static final int drawable_270 = 2130838128;
		public static final int drawable_271 = 2130838129;
		public static final int drawable_272 = 2130838130;
		public static final int drawable_273 = 2130838131;
		public static final int drawable_274 = 2130838132;
		public static final int drawable_275 = 2130838133;
		public static final int drawable_276 = 2130838134;
		public static final int drawable_277 = 2130838135;
		/**
		 * 0x278 = 632 gives 2130838136, directly before drawable_279 at the top of the class.
		 */
		public static final int drawable_278 = 2130838136;
	}

	/**
	 * View ids use type byte 0x08, so the base is 2131230720; the class declares 200 fields with
	 * entries from 0 up to 0xc7 (199).
	 */
	public static final class Id {
		/**
		 * 0x8e = 142, giving 2131230862.
		 */
		public static final int id_8e = 2131230862;
		public static final int id_92 = 2131230866;
		public static final int id_94 = 2131230868;
		public static final int id_86 = 2131230854;
		public static final int id_85 = 2131230853;
		public static final int id_89 = 2131230857;
		public static final int id_8a = 2131230858;
		public static final int id_a0 = 2131230880;
		public static final int id_a1 = 2131230881;
		public static final int id_9f = 2131230879;
		public static final int id_88 = 2131230856;
		public static final int id_8b = 2131230859;
		public static final int id_8c = 2131230860;
		public static final int id_8d = 2131230861;
		public static final int id_87 = 2131230855;
		public static final int id_a6 = 2131230886;
		public static final int id_a5 = 2131230885;
		public static final int id_a7 = 2131230887;
		public static final int id_a8 = 2131230888;
		public static final int id_a4 = 2131230884;
		public static final int id_1d = 2131230749;
		public static final int id_1e = 2131230750;
		public static final int id_21 = 2131230753;
		public static final int id_b0 = 2131230896;
		public static final int id_23 = 2131230755;
		public static final int id_22 = 2131230754;
		public static final int id_c5 = 2131230917;
		public static final int id_c = 2131230732;
		public static final int id_aa = 2131230890;
		public static final int id_ab = 2131230891;
		public static final int id_a9 = 2131230889;
		/**
		 * The hex suffix makes this entry 16 (2131230736), not 10; id_a on the next line is entry
		 * 10 (2131230730).
		 */
		public static final int id_10 = 2131230736;
		public static final int id_a = 2131230730;
		public static final int id_a3 = 2131230883;
		public static final int id_75 = 2131230837;
		public static final int id_76 = 2131230838;
		public static final int id_73 = 2131230835;
		public static final int id_74 = 2131230836;
		public static final int id_78 = 2131230840;
		public static final int id_77 = 2131230839;
		public static final int id_72 = 2131230834;
		public static final int id_6c = 2131230828;
		public static final int id_6d = 2131230829;
		public static final int id_6f = 2131230831;
		public static final int id_6e = 2131230830;
		public static final int id_70 = 2131230832;
		public static final int id_71 = 2131230833;
		public static final int id_6b = 2131230827;
		public static final int id_6a = 2131230826;
		public static final int id_c3 = 2131230915;
		public static final int id_c2 = 2131230914;
		public static final int id_c4 = 2131230916;
		public static final int id_4c = 2131230796;
		public static final int id_20 = 2131230752;
		public static final int id_af = 2131230895;
		/**
		 * 2131230744 - 2131230720 = 24 = 0x18; with default_activity_button (0x16) and
		 * expand_activities_button (0x17), it fills the slots between id_15 and id_19.
		 */
		public static final int expanded_menu = 2131230744;
		public static final int id_1f = 2131230751;
		public static final int default_activity_button = 2131230742;
		public static final int id_1b = 2131230747;
		public static final int id_1c = 2131230748;
		public static final int id_1a = 2131230746;
		public static final int id_19 = 2131230745;
		public static final int expand_activities_button = 2131230743;
		public static final int id_8 = 2131230728;
		public static final int id_14 = 2131230740;
		/**
		 * Entry 2; action_bar_title (3), action_bar_activity_content (5), action_mode_close_button
		 * (7) and action_mode_bar_stub (9) alternate with id_4, id_6 and id_8 across entries 2 to
		 * 9.
		 */
		public static final int action_bar_container = 2131230722;
		public static final int action_bar_title = 2131230723;
		public static final int id_4 = 2131230724;
		public static final int action_bar_activity_content = 2131230725;
		public static final int id_6 = 2131230726;
		public static final int action_mode_close_button = 2131230727;
		public static final int id_1 = 2131230721;
		public static final int id_ae = 2131230894;
		/**
		 * The value equals the class base 2131230720 exactly, so this is entry 0.
		 */
		public static final int id_0 = 2131230720;
		public static final int id_ac = 2131230892;
		public static final int id_ad = 2131230893;
		public static final int id_12 = 2131230738;
		/**
		 * 2131230733 - 2131230720 = 13 = 0x0d, between id_c and id_e.
		 */
		public static final int always = 2131230733;
		public static final int id_e = 2131230734;
		public static final int id_b3 = 2131230899;
		public static final int id_35 = 2131230773;
		public static final int id_2b = 2131230763;
		public static final int id_2a = 2131230762;
		public static final int id_3a = 2131230778;
		public static final int id_39 = 2131230777;
		public static final int id_37 = 2131230775;
		public static final int id_25 = 2131230757;
		public static final int id_27 = 2131230759;
		public static final int id_26 = 2131230758;
		public static final int id_33 = 2131230771;
		public static final int id_24 = 2131230756;
		public static final int id_53 = 2131230803;
		public static final int id_52 = 2131230802;
		public static final int id_56 = 2131230806;
		public static final int id_55 = 2131230805;
		public static final int id_54 = 2131230804;
		public static final int id_51 = 2131230801;
		public static final int id_40 = 2131230784;
		public static final int id_41 = 2131230785;
		/**
		 * Entry 63 = 0x3f, one above confirm_password_label (0x3e) on the next line.
		 */
		public static final int confirm_password_value = 2131230783;
		public static final int confirm_password_label = 2131230782;
		public static final int id_3c = 2131230780;
		public static final int id_3b = 2131230779;
		public static final int id_3d = 2131230781;
		public static final int id_80 = 2131230848;
		public static final int id_7a = 2131230842;
		public static final int id_4b = 2131230795;
		public static final int id_4d = 2131230797;
		public static final int id_4e = 2131230798;
		public static final int id_4f = 2131230799;
		public static final int id_4a = 2131230794;
		public static final int id_49 = 2131230793;
		/**
		 * 2131230800 - 2131230720 = 80 = 0x50, between id_4f and id_51.
		 */
		public static final int edit_query = 2131230800;
		public static final int id_46 = 2131230790;
		public static final int id_45 = 2131230789;
		public static final int id_48 = 2131230792;
		public static final int id_47 = 2131230791;
		public static final int id_44 = 2131230788;
		public static final int id_43 = 2131230787;
		public static final int id_42 = 2131230786;
		public static final int id_28 = 2131230760;
		public static final int id_29 = 2131230761;
		public static final int id_30 = 2131230768;
		public static final int id_38 = 2131230776;
		public static final int id_31 = 2131230769;
		public static final int id_2c = 2131230764;
		public static final int id_2d = 2131230765;
		public static final int id_2e = 2131230766;
		public static final int id_2f = 2131230767;
		public static final int id_32 = 2131230770;
		public static final int id_36 = 2131230774;
		public static final int id_34 = 2131230772;
		public static final int id_b2 = 2131230898;
		public static final int id_c0 = 2131230912;
		public static final int id_bf = 2131230911;
		public static final int id_bd = 2131230909;
		public static final int id_be = 2131230910;
		public static final int id_60 = 2131230816;
		public static final int id_62 = 2131230818;
		public static final int id_5f = 2131230815;
		public static final int id_61 = 2131230817;
		public static final int id_64 = 2131230820;
		public static final int id_63 = 2131230819;
		public static final int id_5e = 2131230814;
		public static final int id_69 = 2131230825;
		public static final int id_68 = 2131230824;
		public static final int action_mode_bar_stub = 2131230729;
		/**
		 * 2131230739 - 2131230720 = 19 = 0x13, between id_12 and id_14.
		 */
		public static final int collapseActionView = 2131230739;
		public static final int id_f = 2131230735;
		public static final int id_c6 = 2131230918;
		/**
		 * 0xc7 = 199 gives 2131230919, the highest view id entry.
		 */
		public static final int id_c7 = 2131230919;
		public static final int id_84 = 2131230852;
		public static final int id_83 = 2131230851;
		public static final int id_7d = 2131230845;
		public static final int id_7b = 2131230843;
		public static final int id_7e = 2131230846;
		public static final int id_7c = 2131230844;
		public static final int id_7f = 2131230847;
		public static final int id_79 = 2131230841;
		public static final int id_81 = 2131230849;
		public static final int id_82 = 2131230850;
		public static final int id_11 = 2131230737;
		public static final int id_b = 2131230731;
		public static final int id_15 = 2131230741;
		public static final int id_59 = 2131230809;
		public static final int id_5a = 2131230810;
		public static final int id_58 = 2131230808;
		public static final int id_5d = 2131230813;
		public static final int id_5c = 2131230812;
		public static final int id_5b = 2131230811;
		public static final int id_57 = 2131230807;
		public static final int id_66 = 2131230822;
		public static final int id_c1 = 2131230913;
		public static final int id_65 = 2131230821;
		public static final int id_67 = 2131230823;
		public static final int id_bc = 2131230908;
		public static final int id_bb = 2131230907;
		public static final int id_b4 = 2131230900;
		public static final int id_b5 = 2131230901;
		public static final int id_b1 = 2131230897;
		public static final int id_b9 = 2131230905;
		public static final int id_ba = 2131230906;
		public static final int id_b7 = 2131230903;
		public static final int id_b8 = 2131230904;
		public static final int id_b6 = 2131230902;
		public static final int id_9b = 2131230875;
		public static final int id_97 = 2131230871;
		public static final int id_9e = 2131230878;
		public static final int id_9c = 2131230876;
		public static final int id_98 = 2131230872;
		public static final int id_9d = 2131230877;
		public static final int id_99 = 2131230873;
		public static final int id_9a = 2131230874;
		public static final int id_96 = 2131230870;
		public static final int id_a2 = 2131230882;
		public static final int id_93 = 2131230867;
		public static final int id_95 = 2131230869;
		public static final int id_8f = 2131230863;
		public static final int id_91 = 2131230865;
		/**
		 * 0x90 = 144, giving 2131230864.
		 */
		public static final int id_90 = 2131230864;
	}

	/**
	 * Integer ids use type byte 0x0a, so the base is 2131361792; the 26 fields integer_0 to
	 * integer_19 cover entries 0 to 25 once each. Inside Resources the simple name Integer refers
	 * to this class, so code nested here must write java.lang.Integer to reach the boxed type.
	 */
	public static final class Integer {
		/**
		 * 0xb = 11, giving 2131361803.
		 */
		public static final int integer_b = 2131361803;
		public static final int integer_c = 2131361804;
		public static final int integer_16 = 2131361814;
		public static final int integer_15 = 2131361813;
		public static final int integer_3 = 2131361795;
		public static final int integer_6 = 2131361798;
		public static final int integer_4 = 2131361796;
		public static final int integer_5 = 2131361797;
		/**
		 * The value equals the class base 2131361792 exactly, so this is entry 0.
		 */
		public static final int integer_0 = 2131361792;
		public static final int integer_1 = 2131361793;
		public static final int integer_2 = 2131361794;
		public static final int integer_8 = 2131361800;
		public static final int integer_a = 2131361802;
		public static final int integer_7 = 2131361799;
		public static final int integer_9 = 2131361801;
		public static final int integer_e = 2131361806;
		public static final int integer_f = 2131361807;
		public static final int integer_d = 2131361805;
		public static final int integer_13 = 2131361811;
		public static final int integer_12 = 2131361810;
		public static final int integer_17 = 2131361815;
		/**
		 * 0x19 = 25 gives 2131361817, the highest integer entry.
		 */
		public static final int integer_19 = 2131361817;
		public static final int integer_18 = 2131361816;
		public static final int integer_11 = 2131361809;
		/**
		 * The hex suffix makes this entry 16 (2131361808), not 10.
		 */
		public static final int integer_10 = 2131361808;
		public static final int integer_14 = 2131361812;
	}

	/**
	 * Menu ids use type byte 0x09, so the base is 2131296256; entries run from 0 to 0x177 (375),
	 * with a few named fields between the hex-suffixed ones.
	 */
	public static final class Menu {
		/**
		 * 0xf4 = 244, giving 2131296500.
		 */
		public static final int menu_f4 = 2131296500;
		public static final int menu_12e = 2131296558;
		public static final int menu_12d = 2131296557;
		public static final int menu_12c = 2131296556;
		public static final int menu_c4 = 2131296452;
		public static final int menu_9 = 2131296265;
		public static final int menu_b = 2131296267;
		public static final int menu_f1 = 2131296497;
		public static final int menu_56 = 2131296342;
		public static final int menu_38 = 2131296312;
		public static final int menu_9b = 2131296411;
		public static final int menu_12 = 2131296274;
		public static final int menu_4a = 2131296330;
		public static final int menu_49 = 2131296329;
		public static final int menu_48 = 2131296328;
		public static final int menu_104 = 2131296516;
		public static final int menu_82 = 2131296386;
		public static final int menu_105 = 2131296517;
		public static final int menu_f2 = 2131296498;
		/**
		 * 2131296262 - 2131296256 = 6, between L_button/M_button (4, 5) and menu_7.
		 */
		public static final int menu_selected = 2131296262;
		public static final int menu_a = 2131296266;
		public static final int menu_72 = 2131296370;
		public static final int menu_76 = 2131296374;
		public static final int menu_73 = 2131296371;
		public static final int menu_74 = 2131296372;
		public static final int menu_77 = 2131296375;
		public static final int menu_123 = 2131296547;
		public static final int menu_ba = 2131296442;
		public static final int menu_110 = 2131296528;
		public static final int menu_f = 2131296271;
		public static final int menu_a7 = 2131296423;
		public static final int menu_b4 = 2131296436;
		public static final int menu_b5 = 2131296437;
		public static final int menu_f6 = 2131296502;
		public static final int menu_ca = 2131296458;
		public static final int menu_29 = 2131296297;
		public static final int menu_2a = 2131296298;
		public static final int menu_bd = 2131296445;
		public static final int menu_bc = 2131296444;
		public static final int menu_3e = 2131296318;
		public static final int menu_37 = 2131296311;
		public static final int menu_36 = 2131296310;
		public static final int menu_3d = 2131296317;
		public static final int menu_bf = 2131296447;
		public static final int menu_4c = 2131296332;
		public static final int menu_1e = 2131296286;
		public static final int menu_4b = 2131296331;
		public static final int menu_b3 = 2131296435;
		public static final int menu_b2 = 2131296434;
		public static final int menu_40 = 2131296320;
		public static final int menu_54 = 2131296340;
		public static final int menu_59 = 2131296345;
		public static final int menu_e3 = 2131296483;
		public static final int menu_75 = 2131296373;
		public static final int menu_96 = 2131296406;
		public static final int menu_97 = 2131296407;
		public static final int menu_2f = 2131296303;
		public static final int menu_99 = 2131296409;
		public static final int menu_9a = 2131296410;
		public static final int menu_84 = 2131296388;
		public static final int menu_d1 = 2131296465;
		public static final int menu_d7 = 2131296471;
		public static final int menu_3b = 2131296315;
		public static final int menu_c0 = 2131296448;
		public static final int menu_de = 2131296478;
		public static final int menu_df = 2131296479;
		public static final int menu_e6 = 2131296486;
		public static final int menu_d2 = 2131296466;
		public static final int menu_e9 = 2131296489;
		public static final int menu_d3 = 2131296467;
		public static final int menu_c6 = 2131296454;
		public static final int menu_9e = 2131296414;
		public static final int menu_d6 = 2131296470;
		public static final int menu_cd = 2131296461;
		public static final int menu_e2 = 2131296482;
		public static final int menu_28 = 2131296296;
		public static final int menu_8a = 2131296394;
		public static final int menu_5f = 2131296351;
		public static final int menu_90 = 2131296400;
		public static final int menu_114 = 2131296532;
		public static final int menu_4f = 2131296335;
		/**
		 * The value equals the class base 2131296256 exactly, so this is entry 0.
		 */
		public static final int menu_0 = 2131296256;
		public static final int menu_b8 = 2131296440;
		public static final int menu_16 = 2131296278;
		public static final int menu_17 = 2131296279;
		public static final int menu_78 = 2131296376;
		public static final int menu_1f = 2131296287;
		public static final int menu_1d = 2131296285;
		public static final int menu_25 = 2131296293;
		public static final int menu_ab = 2131296427;
		public static final int menu_a6 = 2131296422;
		public static final int menu_1b = 2131296283;
		public static final int menu_af = 2131296431;
		public static final int menu_b0 = 2131296432;
		public static final int menu_60 = 2131296352;
		public static final int menu_63 = 2131296355;
		public static final int menu_66 = 2131296358;
		public static final int menu_62 = 2131296354;
		public static final int menu_61 = 2131296353;
		public static final int menu_64 = 2131296356;
		public static final int menu_65 = 2131296357;
		public static final int menu_22 = 2131296290;
		public static final int menu_27 = 2131296295;
		public static final int menu_5c = 2131296348;
		public static final int menu_c5 = 2131296453;
		public static final int menu_30 = 2131296304;
		public static final int menu_43 = 2131296323;
		public static final int menu_6e = 2131296366;
		public static final int menu_10e = 2131296526;
		public static final int menu_a2 = 2131296418;
		public static final int menu_44 = 2131296324;
		public static final int menu_ed = 2131296493;
		public static final int menu_eb = 2131296491;
		public static final int menu_ec = 2131296492;
		public static final int menu_ea = 2131296490;
		public static final int menu_ad = 2131296429;
		public static final int menu_ac = 2131296428;
		public static final int menu_24 = 2131296292;
		public static final int menu_23 = 2131296291;
		public static final int menu_3f = 2131296319;
		public static final int menu_e0 = 2131296480;
		public static final int menu_e1 = 2131296481;
		public static final int menu_2d = 2131296301;
		public static final int menu_8c = 2131296396;
		public static final int menu_50 = 2131296336;
		public static final int menu_cb = 2131296459;
		public static final int menu_67 = 2131296359;
		/**
		 * 2131296259 - 2131296256 = 3, directly after menu_2.
		 */
		public static final int media_router_cast_menu_item = 2131296259;
		public static final int menu_a1 = 2131296417;
		public static final int menu_2 = 2131296258;
		public static final int menu_3a = 2131296314;
		public static final int menu_1 = 2131296257;
		public static final int menu_126 = 2131296550;
		public static final int menu_6f = 2131296367;
		public static final int menu_57 = 2131296343;
		public static final int menu_be = 2131296446;
		public static final int menu_8e = 2131296398;
		public static final int menu_39 = 2131296313;
		public static final int menu_8d = 2131296397;
		public static final int menu_89 = 2131296393;
		public static final int menu_53 = 2131296339;
		public static final int menu_a8 = 2131296424;
		public static final int menu_7a = 2131296378;
		public static final int menu_7b = 2131296379;
		public static final int menu_10 = 2131296272;
		public static final int menu_45 = 2131296325;
		public static final int menu_85 = 2131296389;
		public static final int menu_7f = 2131296383;
		public static final int menu_7d = 2131296381;
		public static final int menu_b1 = 2131296433;
		public static final int menu_88 = 2131296392;
		public static final int menu_6b = 2131296363;
		public static final int menu_ce = 2131296462;
		public static final int menu_10a = 2131296522;
		public static final int menu_10b = 2131296523;
		public static final int menu_20 = 2131296288;
		public static final int menu_51 = 2131296337;
		public static final int menu_106 = 2131296518;
		public static final int menu_107 = 2131296519;
		public static final int menu_32 = 2131296306;
		public static final int menu_31 = 2131296305;
		public static final int menu_35 = 2131296309;
		public static final int menu_34 = 2131296308;
		public static final int menu_c7 = 2131296455;
		public static final int menu_112 = 2131296530;
		public static final int menu_113 = 2131296531;
		public static final int menu_111 = 2131296529;
		public static final int menu_f0 = 2131296496;
		public static final int menu_87 = 2131296391;
		public static final int menu_ee = 2131296494;
		public static final int menu_ef = 2131296495;
		public static final int menu_86 = 2131296390;
		public static final int menu_2e = 2131296302;
		public static final int menu_79 = 2131296377;
		public static final int menu_21 = 2131296289;
		public static final int menu_b7 = 2131296439;
		public static final int menu_ff = 2131296511;
		public static final int menu_83 = 2131296387;
		public static final int menu_fe = 2131296510;
		public static final int menu_98 = 2131296408;
		public static final int menu_95 = 2131296405;
		public static final int menu_10c = 2131296524;
		public static final int menu_b9 = 2131296441;
		public static final int menu_bb = 2131296443;
		public static final int menu_10d = 2131296525;
		public static final int menu_125 = 2131296549;
		public static final int menu_1c = 2131296284;
		public static final int menu_e8 = 2131296488;
		public static final int menu_41 = 2131296321;
		public static final int menu_5a = 2131296346;
		public static final int menu_c2 = 2131296450;
		public static final int menu_c3 = 2131296451;
		public static final int menu_26 = 2131296294;
		public static final int menu_102 = 2131296514;
		public static final int menu_9d = 2131296413;
		public static final int menu_100 = 2131296512;
		public static final int menu_101 = 2131296513;
		public static final int menu_103 = 2131296515;
		public static final int menu_6a = 2131296362;
		public static final int menu_69 = 2131296361;
		public static final int menu_11 = 2131296273;
		public static final int menu_2b = 2131296299;
		public static final int menu_2c = 2131296300;
		public static final int menu_a3 = 2131296419;
		public static final int menu_68 = 2131296360;
		public static final int menu_7c = 2131296380;
		public static final int menu_81 = 2131296385;
		public static final int menu_8f = 2131296399;
		public static final int menu_cf = 2131296463;
		public static final int menu_7e = 2131296382;
		public static final int menu_b6 = 2131296438;
		public static final int menu_94 = 2131296404;
		public static final int menu_33 = 2131296307;
		public static final int menu_a9 = 2131296425;
		public static final int menu_aa = 2131296426;
		public static final int menu_e4 = 2131296484;
		public static final int menu_dc = 2131296476;
		public static final int menu_dd = 2131296477;
		public static final int menu_d8 = 2131296472;
		public static final int menu_db = 2131296475;
		public static final int menu_d9 = 2131296473;
		public static final int menu_da = 2131296474;
		public static final int menu_e5 = 2131296485;
		public static final int menu_80 = 2131296384;
		public static final int menu_d4 = 2131296468;
		public static final int menu_d5 = 2131296469;
		public static final int menu_f5 = 2131296501;
		public static final int menu_10f = 2131296527;
		/**
		 * Entry 4; M_button is entry 5, and the two sit between media_router_cast_menu_item (3)
		 * and menu_selected (6).
		 */
		public static final int L_button = 2131296260;
		public static final int menu_42 = 2131296322;
		public static final int menu_4e = 2131296334;
		public static final int menu_6d = 2131296365;
		public static final int menu_47 = 2131296327;
		public static final int menu_52 = 2131296338;
		public static final int M_button = 2131296261;
		public static final int menu_c = 2131296268;
		public static final int menu_e = 2131296270;
		public static final int menu_9c = 2131296412;
		/**
		 * 0x173 = 256 + 112 + 3 = 371, giving 2131296627.
		 */
		public static final int menu_173 = 2131296627;
		public static final int menu_f9 = 2131296505;
		public static final int menu_fd = 2131296509;
		public static final int menu_c1 = 2131296449;
		public static final int menu_5b = 2131296347;
		public static final int menu_46 = 2131296326;
		public static final int menu_55 = 2131296341;
		public static final int menu_58 = 2131296344;
		public static final int menu_3c = 2131296316;
		public static final int menu_7 = 2131296263;
		public static final int menu_8 = 2131296264;
		public static final int menu_6c = 2131296364;
		public static final int menu_a4 = 2131296420;
		public static final int menu_cc = 2131296460;
		public static final int menu_5d = 2131296349;
		public static final int menu_a5 = 2131296421;
		public static final int menu_5e = 2131296350;
		public static final int menu_71 = 2131296369;
		public static final int menu_e7 = 2131296487;
		public static final int menu_134 = 2131296564;
		public static final int menu_133 = 2131296563;
		public static final int menu_132 = 2131296562;
		public static final int menu_137 = 2131296567;
		public static final int menu_136 = 2131296566;
		public static final int menu_135 = 2131296565;
		public static final int menu_138 = 2131296568;
		public static final int menu_13a = 2131296570;
		public static final int menu_91 = 2131296401;
		public static final int menu_ae = 2131296430;
		public static final int menu_a0 = 2131296416;
		public static final int menu_9f = 2131296415;
		public static final int menu_93 = 2131296403;
		public static final int menu_92 = 2131296402;
		public static final int menu_4d = 2131296333;
		public static final int menu_18 = 2131296280;
		public static final int menu_19 = 2131296281;
		public static final int menu_1a = 2131296282;
		public static final int menu_13 = 2131296275;
		public static final int menu_8b = 2131296395;
		/**
		 * 2131296521 - 2131296256 = 265 = 0x109, between menu_108 (264) and menu_10a (266).
		 */
		public static final int send_num = 2131296521;
		public static final int menu_fb = 2131296507;
		public static final int menu_fa = 2131296506;
		public static final int menu_fc = 2131296508;
		public static final int menu_d = 2131296269;
		public static final int menu_70 = 2131296368;
		public static final int menu_15 = 2131296277;
		public static final int menu_14 = 2131296276;
		public static final int menu_d0 = 2131296464;
		public static final int menu_108 = 2131296520;
		public static final int menu_c9 = 2131296457;
		public static final int menu_c8 = 2131296456;
		public static final int menu_f8 = 2131296504;
		public static final int menu_f7 = 2131296503;
		public static final int menu_11a = 2131296538;
		public static final int menu_168 = 2131296616;
		public static final int menu_153 = 2131296595;
		public static final int menu_130 = 2131296560;
		public static final int menu_12f = 2131296559;
		public static final int menu_162 = 2131296610;
		public static final int menu_151 = 2131296593;
		public static final int menu_165 = 2131296613;
		public static final int menu_166 = 2131296614;
		public static final int menu_167 = 2131296615;
		public static final int menu_164 = 2131296612;
		public static final int menu_163 = 2131296611;
		public static final int menu_155 = 2131296597;
		public static final int menu_158 = 2131296600;
		public static final int menu_156 = 2131296598;
		public static final int menu_157 = 2131296599;
		public static final int menu_150 = 2131296592;
		public static final int menu_14f = 2131296591;
		public static final int menu_154 = 2131296596;
		public static final int menu_159 = 2131296601;
		public static final int menu_161 = 2131296609;
		public static final int menu_15e = 2131296606;
		public static final int menu_15f = 2131296607;
		public static final int menu_160 = 2131296608;
		public static final int menu_16d = 2131296621;
		public static final int menu_15a = 2131296602;
		public static final int menu_15b = 2131296603;
		public static final int menu_139 = 2131296569;
		public static final int menu_13b = 2131296571;
		public static final int menu_16c = 2131296620;
		public static final int menu_13f = 2131296575;
		public static final int menu_16f = 2131296623;
		public static final int menu_13d = 2131296573;
		public static final int menu_13e = 2131296574;
		public static final int menu_16e = 2131296622;
		public static final int menu_141 = 2131296577;
		public static final int menu_171 = 2131296625;
		public static final int menu_131 = 2131296561;
		public static final int menu_14c = 2131296588;
		public static final int menu_14b = 2131296587;
		public static final int menu_147 = 2131296583;
		public static final int menu_146 = 2131296582;
		public static final int menu_145 = 2131296581;
		public static final int menu_140 = 2131296576;
		public static final int menu_13c = 2131296572;
		public static final int menu_142 = 2131296578;
		public static final int menu_170 = 2131296624;
		public static final int menu_172 = 2131296626;
		public static final int menu_14a = 2131296586;
		public static final int menu_16b = 2131296619;
		public static final int menu_14e = 2131296590;
		public static final int menu_14d = 2131296589;
		public static final int menu_152 = 2131296594;
		public static final int menu_116 = 2131296534;
		public static final int menu_15c = 2131296604;
		public static final int menu_15d = 2131296605;
		public static final int menu_16a = 2131296618;
		public static final int menu_169 = 2131296617;
		public static final int menu_143 = 2131296579;
		public static final int menu_144 = 2131296580;
		public static final int menu_148 = 2131296584;
		public static final int menu_149 = 2131296585;
		public static final int menu_176 = 2131296630;
		public static final int menu_175 = 2131296629;
		/**
		 * 0x177 = 375 gives 2131296631, the highest menu entry.
		 */
		public static final int menu_177 = 2131296631;
		public static final int menu_174 = 2131296628;
		public static final int menu_119 = 2131296537;
		public static final int menu_115 = 2131296533;
		public static final int menu_117 = 2131296535;
		public static final int menu_118 = 2131296536;
		public static final int menu_11b = 2131296539;
		public static final int menu_124 = 2131296548;
		public static final int menu_122 = 2131296546;
		public static final int menu_120 = 2131296544;
		public static final int menu_11f = 2131296543;
		public static final int menu_121 = 2131296545;
		public static final int menu_129 = 2131296553;
		public static final int menu_12b = 2131296555;
		public static final int menu_12a = 2131296554;
		public static final int menu_128 = 2131296552;
		public static final int menu_127 = 2131296551;
		public static final int menu_11c = 2131296540;
		public static final int menu_11d = 2131296541;
		public static final int menu_11e = 2131296542;
		/**
		 * 0xf3 = 243 gives 2131296499, one below menu_f4 at the top of the class.
		 */
		public static final int menu_f3 = 2131296499;
	}

	/**
	 * Maps each attribute name to its position in attrIds; the nineteen index constants cover 0 to
	 * 18 once each, and each points at the Attr id of the same name.
	 */
	public static final class Styleable {
		/**
		 * The nineteen values are written in hex but equal the Attr constants: 0x7f010000 =
		 * 2130771968 up to 0x7f010012 = 2130771986, ascending by one, so attrIds[i] = 2130771968 +
		 * i. Inserting an element shifts every later position and every index below with it.
		 * Unlike the int fields, this array is not a compile-time constant, so it is read at run
		 * time.
		 */
		public static final int[] attrIds = new int[] { 0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004,
				0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b, 0x7f01000c,
				0x7f01000d, 0x7f01000e, 0x7f01000f, 0x7f010010, 0x7f010011, 0x7f010012 };

		// Indices into attrIds
		public static final int endColor = 16;

		/**
		 * attrIds[12] = 0x7f01000c = 2130771980, which is Attr.StartColorStart.
		 */
		public static final int StartColorStart = 12;

		/**
		 * attrIds[6] = 0x7f010006 = 2130771974, which is Attr.JustifyContext.
		 */
		public static final int JustifyContext = 6;

		/**
		 * Index 18 is the last valid one: attrIds.length is 19, so index 19 would throw
		 * ArrayIndexOutOfBoundsException.
		 */
		public static final int strokeWidth = 18;

		/**
		 * attrIds[8] = 0x7f010008 = 2130771976; OnScreenPercentHeight is the next slot, 9.
		 */
		public static final int OnScreenPercent = 8;

		public static final int LikeTextViewStyle = 7;

		public static final int padding = 17;

		/**
		 * attrIds[1] = 0x7f010001 = 2130771969, which is Attr.BorderEndColor.
		 */
		public static final int BorderEndColor = 1;

		public static final int BorderStartColor = 3;

		public static final int RectButtonStyle = 10;

		public static final int BorderLenth = 2;

		/**
		 * 14 = 0x0e selects 0x7f01000e = 2130771982, which is Attr.blurCornerRadius.
		 */
		public static final int blurCornerRadius = 14;

		public static final int BorderWidth = 4;

		public static final int OnScreenPercentHeight = 9;

		/**
		 * Index 0 selects the first slot, 0x7f010000, the Attr base itself.
		 */
		public static final int AutoCompleteTextViewStyle = 0;

		public static final int blurRadius = 15;

		/**
		 * 13 selects 0x7f01000d; the lowercase strokeWidth is a different index, 18, and a
		 * different id.
		 */
		public static final int StrokeWidth = 13;

		public static final int DefaultWidth = 5;

		/**
		 * 11 is one below StartColorStart (12); the indices follow Attr entry order, not the
		 * meaning of the words Start and End.
		 */
		public static final int StartColorEnd = 11;
	}
}
