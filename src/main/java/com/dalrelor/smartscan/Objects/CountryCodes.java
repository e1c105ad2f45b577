/*
 * Validates a 30-character numeric code when an object is built, and keeps a table that maps
 * integer keys to country names. The constructor first decides whether to accept the given code,
 * storing it only when it passes every check, and then fills the name table. isSet afterwards
 * reports whether that acceptance happened. Instances share no state: each object holds its own
 * code and its own map, and nothing has to be called before isSet.
 */
package com.dalrelor.smartscan.Objects;

import java.util.HashMap;
import java.util.regex.Pattern;

/**
 * No method changes either field after the constructor returns, so the accepted code and the name
 * table stay exactly as the constructor left them.
 */
public class CountryCodes {

    /**
     * Per-instance map from integer key to display name. It is not static, so every CountryCodes
     * object builds and holds a separate copy of the same 249 entries. HashMap.get on a key that
     * is not listed, such as 0 or 999, returns null.
     */
    private HashMap<Integer,String> countryNames = null;
    /**
     * The empty string is the not-set marker that isSet tests. The field is never null, because
     * the constructor replaces it only with a string already checked to be non-null.
     */
    private String code = "";

    /**
     * Bad input never throws here: a rejected code leaves the object in the unset state, so
     * callers must check isSet rather than rely on an exception.
     */
    public CountryCodes(String code){
        /* initialise the country code
         * only a 30 digit code is accepted;
         * all 0's means the country code has not been set */
        if(
                code != null &&
                code.length() == 30 &&
                Pattern.matches("^\\d+$", code) &&
                code.replace("0","").trim().length() > 0
                ) {
            // Reached only when all four checks pass. They are evaluated left to right with
            // short-circuit &&, so the null test guards the length and regex calls. For example,
            // 29 zeros followed by 1 passes, because stripping the zeros leaves "1"; thirty zeros
            // fail the last check; 29 digits fail the length check; and a letter anywhere fails
            // Pattern.matches, whose \d matches only ASCII 0-9 by default. Because every character
            // is already a digit at that point, trim() cannot change the stripped result.
            this.code = code;
        }

        // The field initializer has just set countryNames to null, so this test is always true
        // inside the constructor and the table is filled for every new instance.
        if(countryNames == null) {
            // Created with the default capacity: the HashMap resizes itself as the entries below
            // are added, and iterating over it does not follow insertion order.
            countryNames = new HashMap<Integer, String>();
            // Entries are added in ascending key order and no key repeats, so no put overwrites an
            // earlier one. Any new key must also be unique, because a repeated key would silently
            // replace the name stored before it.
            countryNames.put(4, "Afghanistan");
            countryNames.put(8, "Albania");
            countryNames.put(10, "Antarctica");
            countryNames.put(12, "Algeria");
            countryNames.put(16, "American Samoa");
            countryNames.put(20, "Andorra");
            countryNames.put(24, "Angola");
            countryNames.put(28, "Antigua and Barbuda");
            countryNames.put(31, "Azerbaijan");
            countryNames.put(32, "Argentina");
            countryNames.put(36, "Australia");
            countryNames.put(40, "Austria");
            countryNames.put(44, "Bahamas");
            countryNames.put(48, "Bahrain");
            countryNames.put(50, "Bangladesh");
            countryNames.put(51, "Armenia");
            countryNames.put(52, "Barbados");
            countryNames.put(56, "Belgium");
            countryNames.put(60, "Bermuda");
            countryNames.put(64, "Bhutan");
            countryNames.put(68, "Bolivia, Plurinational State of");
            countryNames.put(70, "Bosnia and Herzegovina");
            countryNames.put(72, "Botswana");
            countryNames.put(74, "Bouvet Island");
            countryNames.put(76, "Brazil");
            countryNames.put(84, "Belize");
            countryNames.put(86, "British Indian Ocean Territory");
            countryNames.put(90, "Solomon Islands");
            // Some names are stored in "Name, qualifier" form, as here, so any caller comparing or
            // sorting by name sees the comma-separated wording exactly as written.
            countryNames.put(92, "Virgin Islands, British");
            countryNames.put(96, "Brunei Darussalam");
            countryNames.put(100, "Bulgaria");
            countryNames.put(104, "Myanmar");
            countryNames.put(108, "Burundi");
            countryNames.put(112, "Belarus");
            countryNames.put(116, "Cambodia");
            countryNames.put(120, "Cameroon");
            countryNames.put(124, "Canada");
            countryNames.put(132, "Cabo Verde");
            countryNames.put(136, "Cayman Islands");
            countryNames.put(140, "Central African Republic");
            countryNames.put(144, "Sri Lanka");
            countryNames.put(148, "Chad");
            countryNames.put(152, "Chile");
            countryNames.put(156, "China");
            // The key is the map's only index: finding the key for a given name means iterating
            // over the values, since no reverse map is built.
            countryNames.put(158, "Taiwan, Province of China");
            countryNames.put(162, "Christmas Island");
            countryNames.put(166, "Cocos (Keeling) Islands");
            countryNames.put(170, "Colombia");
            countryNames.put(174, "Comoros");
            countryNames.put(175, "Mayotte");
            countryNames.put(178, "Congo");
            countryNames.put(180, "Congo, the Democratic Republic of the");
            countryNames.put(184, "Cook Islands");
            countryNames.put(188, "Costa Rica");
            countryNames.put(191, "Croatia");
            countryNames.put(192, "Cuba");
            countryNames.put(196, "Cyprus");
            countryNames.put(203, "Czech Republic");
            countryNames.put(204, "Benin");
            countryNames.put(208, "Denmark");
            countryNames.put(212, "Dominica");
            countryNames.put(214, "Dominican Republic");
            countryNames.put(218, "Ecuador");
            countryNames.put(222, "El Salvador");
            countryNames.put(226, "Equatorial Guinea");
            countryNames.put(231, "Ethiopia");
            countryNames.put(232, "Eritrea");
            countryNames.put(233, "Estonia");
            countryNames.put(234, "Faroe Islands");
            countryNames.put(238, "Falkland Islands (Malvinas)");
            countryNames.put(239, "South Georgia and the South Sandwich Islands");
            countryNames.put(242, "Fiji");
            countryNames.put(246, "Finland");
            countryNames.put(248, "\u00c5land Islands");
            countryNames.put(250, "France");
            countryNames.put(254, "French Guiana");
            countryNames.put(258, "French Polynesia");
            countryNames.put(260, "French Southern Territories");
            countryNames.put(262, "Djibouti");
            countryNames.put(266, "Gabon");
            countryNames.put(268, "Georgia");
            countryNames.put(270, "Gambia");
            countryNames.put(275, "Palestine, State of");
            countryNames.put(276, "Germany");
            countryNames.put(288, "Ghana");
            countryNames.put(292, "Gibraltar");
            countryNames.put(296, "Kiribati");
            countryNames.put(300, "Greece");
            countryNames.put(304, "Greenland");
            countryNames.put(308, "Grenada");
            countryNames.put(312, "Guadeloupe");
            countryNames.put(316, "Guam");
            countryNames.put(320, "Guatemala");
            countryNames.put(324, "Guinea");
            countryNames.put(328, "Guyana");
            countryNames.put(332, "Haiti");
            countryNames.put(334, "Heard Island and McDonald Islands");
            countryNames.put(336, "Holy See (Vatican City State)");
            countryNames.put(340, "Honduras");
            countryNames.put(344, "Hong Kong");
            countryNames.put(348, "Hungary");
            countryNames.put(352, "Iceland");
            countryNames.put(356, "India");
            countryNames.put(360, "Indonesia");
            countryNames.put(364, "Iran, Islamic Republic of");
            countryNames.put(368, "Iraq");
            countryNames.put(372, "Ireland");
            countryNames.put(376, "Israel");
            countryNames.put(380, "Italy");
            countryNames.put(384, "C\u00f4te d'Ivoire");
            countryNames.put(388, "Jamaica");
            countryNames.put(392, "Japan");
            countryNames.put(398, "Kazakhstan");
            countryNames.put(400, "Jordan");
            countryNames.put(404, "Kenya");
            countryNames.put(408, "Korea, Democratic People's Republic of");
            countryNames.put(410, "Korea, Republic of");
            countryNames.put(414, "Kuwait");
            countryNames.put(417, "Kyrgyzstan");
            countryNames.put(418, "Lao People's Democratic Republic");
            countryNames.put(422, "Lebanon");
            countryNames.put(426, "Lesotho");
            countryNames.put(428, "Latvia");
            countryNames.put(430, "Liberia");
            countryNames.put(434, "Libya");
            countryNames.put(438, "Liechtenstein");
            countryNames.put(440, "Lithuania");
            countryNames.put(442, "Luxembourg");
            countryNames.put(446, "Macao");
            countryNames.put(450, "Madagascar");
            countryNames.put(454, "Malawi");
            countryNames.put(458, "Malaysia");
            countryNames.put(462, "Maldives");
            countryNames.put(466, "Mali");
            countryNames.put(470, "Malta");
            countryNames.put(474, "Martinique");
            countryNames.put(478, "Mauritania");
            countryNames.put(480, "Mauritius");
            countryNames.put(484, "Mexico");
            countryNames.put(492, "Monaco");
            countryNames.put(496, "Mongolia");
            countryNames.put(498, "Moldova, Republic of");
            countryNames.put(499, "Montenegro");
            countryNames.put(500, "Montserrat");
            countryNames.put(504, "Morocco");
            countryNames.put(508, "Mozambique");
            countryNames.put(512, "Oman");
            countryNames.put(516, "Namibia");
            countryNames.put(520, "Nauru");
            countryNames.put(524, "Nepal");
            countryNames.put(528, "Netherlands");
            countryNames.put(531, "Cura\u00e7ao");
            countryNames.put(533, "Aruba");
            countryNames.put(534, "Sint Maarten (Dutch part)");
            countryNames.put(535, "Bonaire, Sint Eustatius and Saba");
            countryNames.put(540, "New Caledonia");
            countryNames.put(548, "Vanuatu");
            countryNames.put(554, "New Zealand");
            countryNames.put(558, "Nicaragua");
            countryNames.put(562, "Niger");
            countryNames.put(566, "Nigeria");
            countryNames.put(570, "Niue");
            countryNames.put(574, "Norfolk Island");
            countryNames.put(578, "Norway");
            countryNames.put(580, "Northern Mariana Islands");
            countryNames.put(581, "United States Minor Outlying Islands");
            countryNames.put(583, "Micronesia, Federated States of");
            countryNames.put(584, "Marshall Islands");
            countryNames.put(585, "Palau");
            countryNames.put(586, "Pakistan");
            countryNames.put(591, "Panama");
            countryNames.put(598, "Papua New Guinea");
            countryNames.put(600, "Paraguay");
            countryNames.put(604, "Peru");
            countryNames.put(608, "Philippines");
            countryNames.put(612, "Pitcairn");
            countryNames.put(616, "Poland");
            countryNames.put(620, "Portugal");
            countryNames.put(624, "Guinea-Bissau");
            countryNames.put(626, "Timor-Leste");
            countryNames.put(630, "Puerto Rico");
            countryNames.put(634, "Qatar");
            countryNames.put(638, "R\u00e9union");
            countryNames.put(642, "Romania");
            countryNames.put(643, "Russian Federation");
            countryNames.put(646, "Rwanda");
            countryNames.put(652, "Saint Barth\u00e9lemy");
            countryNames.put(654, "Saint Helena, Ascension and Tristan da Cunha");
            countryNames.put(659, "Saint Kitts and Nevis");
            countryNames.put(660, "Anguilla");
            countryNames.put(662, "Saint Lucia");
            countryNames.put(663, "Saint Martin (French part)");
            countryNames.put(666, "Saint Pierre and Miquelon");
            countryNames.put(670, "Saint Vincent and the Grenadines");
            countryNames.put(674, "San Marino");
            countryNames.put(678, "Sao Tome and Principe");
            countryNames.put(682, "Saudi Arabia");
            countryNames.put(686, "Senegal");
            countryNames.put(688, "Serbia");
            countryNames.put(690, "Seychelles");
            countryNames.put(694, "Sierra Leone");
            countryNames.put(702, "Singapore");
            countryNames.put(703, "Slovakia");
            countryNames.put(704, "Viet Nam");
            countryNames.put(705, "Slovenia");
            countryNames.put(706, "Somalia");
            countryNames.put(710, "South Africa");
            countryNames.put(716, "Zimbabwe");
            countryNames.put(724, "Spain");
            countryNames.put(728, "South Sudan");
            countryNames.put(729, "Sudan");
            countryNames.put(732, "Western Sahara");
            countryNames.put(740, "Suriname");
            countryNames.put(744, "Svalbard and Jan Mayen");
            countryNames.put(748, "Swaziland");
            countryNames.put(752, "Sweden");
            countryNames.put(756, "Switzerland");
            countryNames.put(760, "Syrian Arab Republic");
            countryNames.put(762, "Tajikistan");
            countryNames.put(764, "Thailand");
            countryNames.put(768, "Togo");
            countryNames.put(772, "Tokelau");
            countryNames.put(776, "Tonga");
            countryNames.put(780, "Trinidad and Tobago");
            countryNames.put(784, "United Arab Emirates");
            countryNames.put(788, "Tunisia");
            countryNames.put(792, "Turkey");
            countryNames.put(795, "Turkmenistan");
            countryNames.put(796, "Turks and Caicos Islands");
            countryNames.put(798, "Tuvalu");
            countryNames.put(800, "Uganda");
            countryNames.put(804, "Ukraine");
            countryNames.put(807, "Macedonia, the former Yugoslav Republic of");
            countryNames.put(818, "Egypt");
            countryNames.put(826, "United Kingdom");
            countryNames.put(831, "Guernsey");
            countryNames.put(832, "Jersey");
            countryNames.put(833, "Isle of Man");
            countryNames.put(834, "Tanzania, United Republic of");
            countryNames.put(840, "United States");
            countryNames.put(850, "Virgin Islands, U.S.");
            countryNames.put(854, "Burkina Faso");
            countryNames.put(858, "Uruguay");
            countryNames.put(860, "Uzbekistan");
            countryNames.put(862, "Venezuela, Bolivarian Republic of");
            countryNames.put(876, "Wallis and Futuna");
            countryNames.put(882, "Samoa");
            countryNames.put(887, "Yemen");
            // This is the last entry and has the largest key, so any key above 894 is absent and
            // looks up as null.
            countryNames.put(894, "Zambia");
        }

    }

    /**
     * True exactly when the constructor accepted the code, since that is the only place where code
     * changes from the empty string. The name map plays no part in the result.
     */
    public boolean isSet(){
        return code.length() > 0;
    }


}
