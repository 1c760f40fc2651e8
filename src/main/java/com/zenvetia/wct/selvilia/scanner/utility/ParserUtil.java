/*
 * Decodes a packed char array into field models and appends each model to the matching list of a
 * CardModel. The array opens with a field count, followed by one record per field: four rectangle
 * coordinates, a type code, a text length and that many text chars. Address records and name
 * records are split at line feeds into their parts. Address country codes are filled from the card
 * language or the activity locale when they are absent. getSystemLanguage supplies a numeric
 * language id to the native address formatting call. Outcomes are reported through the integer
 * status constants.
 */
package com.zenvetia.wct.selvilia.scanner.utility;

import android.app.Activity;
import android.graphics.Rect;
import android.util.Log;

import com.zenvetia.addrconvert.JNISDK_ADDR;
import com.zenvetia.wct.selvilia.scanner.defs.CardFieldDefs;
import com.zenvetia.wct.selvilia.scanner.model.AddressFieldModel;
import com.zenvetia.wct.selvilia.scanner.model.CardFieldModel;
import com.zenvetia.wct.selvilia.scanner.model.CardModel;
import com.zenvetia.wct.selvilia.scanner.model.NameFieldModel;

import java.util.Arrays;
import java.util.Locale;

public class ParserUtil {
    /**
     * Status codes returned by parserKernelResult: -1 for a null model or an empty array, 1 when
     * the count in slot 0 is zero, and 0 after all records are read.
     */
    public static int PARAM_FAILED = -1;
    public static int NO_RESULT = 1;
    public static int SUCCESS = 0;

    public static int parserKernelResult(CardModel cardModel, char[] result, int cardLang, int cardSide, Activity activity) {
        if (cardModel == null) {
            return PARAM_FAILED;
        }

        if (result == null || result.length == 0) {
            return PARAM_FAILED;
        }

        //index starts at 1, the first element of char[] result holds the number of fields
        int index = 1;
        // These three hold the most recently built model of each kind and are not reset for each
        // record. The switch below reads only the one built for the current type.
        CardFieldModel cardFieldModel = null;
        NameFieldModel nameFieldModel = null;
        AddressFieldModel addrFiledModel = null;

        //if size 0, no result
        int size = result[0];
        // result[0] is a char, so the count is never negative and only zero reaches this return.
        if (size <= 0) {
            return NO_RESULT;
        }

        final char LINE_FLY = '\n';
        for (int i = 0; i < size; i++) {
            // Coordinates are taken in Rect constructor order (left, top, right, bottom), one char
            // each, so each value lies in 0 to 65535.
            final Rect rect = new Rect(result[index++], result[index++], result[index++], result[index++]);
            final char type = result[index++];
            if (type == '\u13be' || type == '\u13ca') {
                // address: street, city, state, postal code and country code separated by line feeds
                addrFiledModel = new AddressFieldModel();
                addrFiledModel.mRect = rect;
                addrFiledModel.mSource = cardSide;
                // The length counts every char of the text, line feeds included, so the loop below
                // consumes exactly length chars.
                final int length = result[index++];
                String lineText = "";
                int line = 0;
                for (int j = 0; j < length; j++) {
                    // A line feed closes the current segment. Segments 0 to 3 become street, city,
                    // state and postal code, and segment 4 or any later one overwrites the country
                    // code.
                    if (result[index] == LINE_FLY) {
                        if (line == 0) {
                            addrFiledModel.mStreet = lineText;
                        } else if (line == 1) {
                            addrFiledModel.mCity = lineText;
                        } else if (line == 2) {
                            addrFiledModel.mState = lineText;
                        } else if (line == 3) {
                            addrFiledModel.mPostalCode = lineText;
                        } else {
                            addrFiledModel.mCountryCode = lineText;
                        }

                        index++;
                        line++;
                        lineText = "";
                    } else {
                        lineText = lineText + result[index++];
                    }
                }

                // The text after the last line feed has no terminator, so it is stored here. If
                // the text ends with a line feed, nothing is left and this block is skipped. For
                // example, "A\nB\nC\nD\nE" stores A to D in the loop and E here as the country
                // code.
                if (lineText.length() > 0) {
                    if (line == 0) {
                        addrFiledModel.mStreet = lineText;
                    } else if (line == 1) {
                        addrFiledModel.mCity = lineText;
                    } else if (line == 2) {
                        addrFiledModel.mState = lineText;
                    } else if (line == 3) {
                        addrFiledModel.mPostalCode = lineText;
                    } else {
                        addrFiledModel.mCountryCode = lineText;
                        // Reaching this branch means at least four line feeds were seen. The loop
                        // has therefore already set street, city, state and postal code to
                        // non-null strings before they are trimmed.
                        String streetLine = addrFiledModel.mStreet;
                        String city = addrFiledModel.mCity;
                        String state = addrFiledModel.mState;
                        String postCode = addrFiledModel.mPostalCode;
                        // Zero-filled so that any chars the native call leaves untouched are NUL,
                        // which String.trim strips when the buffer becomes mCountry.
                        char[] fullAddr = new char[128];
                        Arrays.fill(fullAddr, (char) 0);
                        JNISDK_ADDR.AddressFormatID(streetLine.trim().toCharArray(),
                                city.trim().toCharArray(), state.trim().toCharArray(),
                                postCode.trim().toCharArray(), fullAddr, -1,
                                addrFiledModel.mCountryCode.toCharArray(), cardLang,
                                getSystemLanguage());
                        addrFiledModel.mCountry = String.valueOf(fullAddr).trim();
                    }
                }
            } else if (type == '\u13bb') {
                // name: last name and first name separated by a line feed
                nameFieldModel = new NameFieldModel();
                nameFieldModel.mRect = rect;
                nameFieldModel.mSource = cardSide;
                final int length = result[index++];
                String lineText = "";
                int line = 0;
                // Only the segment before the first line feed is kept as the last name, and text
                // between later line feeds is dropped.
                for (int j = 0; j < length; j++) {
                    if (result[index] == LINE_FLY) {
                        if (line == 0) {
                            nameFieldModel.mLastName = lineText;
                        }

                        index++;
                        line++;
                        lineText = "";
                    } else {
                        lineText = lineText + result[index++];
                    }
                }

                // A single-segment name is kept as the last name. The first name is set only when
                // exactly one line feed was seen, so three-line names have no first name.
                if (lineText.length() > 0 && line == 0) {
                    nameFieldModel.mLastName = lineText;
                } else if (lineText.length() > 0 && line == 1) {
                    nameFieldModel.mFirstName = lineText;
                }
            } else {
                // Any other type keeps its text unsplit, line feeds included, and appends it char
                // by char to mValue.
                cardFieldModel = new CardFieldModel();
                cardFieldModel.mRect = rect;
                cardFieldModel.mSource = cardSide;
                final int length = result[index++];
                for (int j = 0; j < length; j++) {
                    cardFieldModel.mValue = cardFieldModel.mValue + result[index++];
                }
            }

            if (cardFieldModel != null) {
                Log.d("TAG", "parserKernelResult: " + cardFieldModel.mValue);
            }
            if (addrFiledModel != null) {
                Log.d("TAG", "parserKernelResult: " + addrFiledModel.mValue);
            }

            // put the field into the card model according to its type
            switch (type) {
                case '\u13bb':
                    cardModel.nameList.add(nameFieldModel);
                    break;
                case '\u13bc':
                    cardModel.positionList.add(cardFieldModel);
                    break;
                case '\u13bd':
                    cardModel.companyList.add(cardFieldModel);
                    break;
                case '\u13be':
                    // Only a missing or empty country code is replaced, so a code read from the
                    // fifth address segment is kept.
                    if (addrFiledModel.mCountryCode == null || addrFiledModel.mCountryCode.equals("")) {
                        addrFiledModel.mCountryCode = getCountryCode(cardLang, activity);
                    }
                    cardModel.addressList.add(addrFiledModel);
                    break;
                case '\u13bf':
                    cardFieldModel.mSubtype = CardFieldDefs.SUBTYPE.PHONE.WORK;
                    cardModel.phoneList.add(cardFieldModel);
                    break;
                case '\u13c0':
                    cardFieldModel.mSubtype = CardFieldDefs.SUBTYPE.PHONE.WORK_FAX;
                    cardModel.phoneList.add(cardFieldModel);
                    break;
                case '\u13c1':
                    cardFieldModel.mSubtype = CardFieldDefs.SUBTYPE.PHONE.PAGER;
                    cardModel.phoneList.add(cardFieldModel);
                    break;
                case '\u13c2':
                    cardFieldModel.mSubtype = CardFieldDefs.SUBTYPE.PHONE.MOBILE;
                    cardModel.phoneList.add(cardFieldModel);
                    break;
                case '\u13c3':
                    cardModel.emailList.add(cardFieldModel);
                    break;
                case '\u13c4':
                    cardModel.companyNumberList.add(cardFieldModel);
                    break;
                case '\u13c5':
                    cardModel.webList.add(cardFieldModel);
                    break;
                case '\u13c7':
                    cardModel.engNameList.add(cardFieldModel);
                    break;
                case '\u13c8':
                    cardModel.engPositionList.add(cardFieldModel);
                    break;
                case '\u13c9':
                    cardModel.engCompanyList.add(cardFieldModel);
                    break;
                case '\u13ca':
                    if (addrFiledModel.mCountryCode == null || addrFiledModel.mCountryCode.equals("")) {
                        addrFiledModel.mCountryCode = getCountryCode(cardLang, activity);
                    }
                    cardModel.engAddressList.add(addrFiledModel);
                    break;
                case '\u13cb':
                    cardFieldModel.mSubtype = CardFieldDefs.SUBTYPE.PHONE.OTHER;
                    cardModel.phoneList.add(cardFieldModel);
                    break;
                case '\u13cd':
                    cardModel.imList.add(cardFieldModel);
                    break;
                case '\u13ce':
                    cardModel.imList.add(cardFieldModel);
                    break;
                case '\u13cf':
                    cardModel.departmentList.add(cardFieldModel);
                    break;
                case '\u13d0':
                    cardModel.engDepartmentList.add(cardFieldModel);
                    break;
                case '\u13d4':
                    cardModel.engLastNameList.add(cardFieldModel);
                    break;
                case '\u13d5':
                    cardModel.engFirstNameList.add(cardFieldModel);
                    break;
                case '\u13d9':
                    cardModel.lastNameList.add(cardFieldModel);
                    break;
                case '\u13da':
                    cardModel.firstNameList.add(cardFieldModel);
                    break;
                default:
                    break;
            }
        }
        return SUCCESS;
    }

    /**
     * Languages 0, 1, 2, 3, 11 and 19 take the country of the activity's current configuration
     * locale. Every other code goes through the switch, where unlisted values leave an empty
     * string. For example, cardLang 5 gives "fr" and cardLang 30 gives "". activity is
     * dereferenced only on the locale path.
     */
    private static String getCountryCode(int cardLang, Activity activity) {
        String country = "";
        if (cardLang != 3 && cardLang != 19 && cardLang != 11 && cardLang != 0 && cardLang != 1 && cardLang != 2) {
            switch (cardLang) {
                case 4:
                    country = "de";
                    break;
                case 5:
                    country = "fr";
                    break;
                case 6:
                    country = "it";
                    break;
                case 7:
                    country = "es";
                    break;
                case 8:
                    country = "no";
                    break;
                case 9:
                    country = "hu";
                    break;
                case 10:
                    country = "pl";
                    break;
                case 11:
                    country = "se";
                    break;
                case 12:
                    country = "nl";
                    break;
                case 13:
                    country = "tr";
                    break;
                case 14:
                    country = "ru";
                    break;
                case 15:
                    country = "jp";
                    break;
                case 16:
                    country = "kr";
                    break;
                case 17:
                    country = "dk";
                    break;
                case 18:
                    country = "fi";
                    break;
                case 19:
                    country = "pt";
                    break;
                case 20:
                    country = "gr";
                    break;
                case 21:
                    country = "br";
                    break;
                case 22:
                    country = "mx";
                    break;
                case 23:
                    country = "cz";
                    break;
                case 24:
                    country = "sk";
                    break;
                case 25:
                    country = "ae";
                    break;
                case 26:
                    country = "th";
                    break;
                default:
                    break;
            }
        } else {
            //system country code
            country = activity.getResources().getConfiguration().locale.getCountry();
        }
        return country;
    }

    // Windows language id of the system locale
    private static short getSystemLanguage() {
        // Compares the default locale's language, ignoring case, against a fixed chain, and only
        // Chinese and Portuguese also look at the country. For example, zh_TW and zh_HK give 1028,
        // zh_CN gives 2052 and other zh locales give 4. This reads the default locale, not the
        // activity configuration used by getCountryCode.
        String language = Locale.getDefault().getLanguage();
        String country = Locale.getDefault().getCountry();
        if (language.compareToIgnoreCase("AF") == 0) {
            return 1078;
        } else if (language.compareToIgnoreCase("SQ") == 0) {
            return 1052;
        } else if (language.compareToIgnoreCase("AR") == 0) {
            return 1025;
        } else if (language.compareToIgnoreCase("HY") == 0) {
            return 1067;
        } else if (language.compareToIgnoreCase("AZ") == 0) {
            return 1068;
        } else if (language.compareToIgnoreCase("EU") == 0) {
            return 1069;
        } else if (language.compareToIgnoreCase("BE") == 0) {
            return 1059;
        } else if (language.compareToIgnoreCase("BG") == 0) {
            return 1026;
        } else if (language.compareToIgnoreCase("CA") == 0) {
            return 1027;
        } else if (language.compareToIgnoreCase("ZH") == 0) {
            if (country.compareToIgnoreCase("CN") == 0) {
                return 2052;
            } else if (country.compareToIgnoreCase("TW") == 0 || country.compareToIgnoreCase("HK") == 0) {
                return 1028;
            } else {
                return 4;
            }
        } else if (language.compareToIgnoreCase("HR") == 0) {
            return 1050;
        } else if (language.compareToIgnoreCase("CS") == 0) {
            return 1029;
        } else if (language.compareToIgnoreCase("DA") == 0) {
            return 1030;
        } else if (language.compareToIgnoreCase("NL") == 0) {
            return 1043;
        } else if (language.compareToIgnoreCase("EN") == 0) {
            return 1033;
        } else if (language.compareToIgnoreCase("ET") == 0) {
            return 1061;
        } else if (language.compareToIgnoreCase("FO") == 0) {
            return 1080;
        } else if (language.compareToIgnoreCase("FA") == 0) {
            return 1065;
        } else if (language.compareToIgnoreCase("FI") == 0) {
            return 1035;
        } else if (language.compareToIgnoreCase("FR") == 0) {
            return 1036;
        } else if (language.compareToIgnoreCase("KA") == 0) {
            return 1079;
        } else if (language.compareToIgnoreCase("DE") == 0) {
            return 1031;
        } else if (language.compareToIgnoreCase("EL") == 0) {
            return 1032;
        } else if (language.compareToIgnoreCase("IW") == 0) {
            return 1037;
        } else if (language.compareToIgnoreCase("HI") == 0) {
            return 1081;
        } else if (language.compareToIgnoreCase("HU") == 0) {
            return 1038;
        } else if (language.compareToIgnoreCase("IS") == 0) {
            return 1039;
        } else if (language.compareToIgnoreCase("IN") == 0) {
            return 1057;
        } else if (language.compareToIgnoreCase("IT") == 0) {
            return 1040;
        } else if (language.compareToIgnoreCase("JA") == 0) {
            return 1041;
        } else if (language.compareToIgnoreCase("KK") == 0) {
            return 1087;
        } else if (language.compareToIgnoreCase("KY") == 0) {
            return 1111;
        } else if (language.compareToIgnoreCase("KO") == 0) {
            return 1042;
        } else if (language.compareToIgnoreCase("LV") == 0) {
            return 1062;
        } else if (language.compareToIgnoreCase("LT") == 0) {
            return 1063;
        } else if (language.compareToIgnoreCase("MK") == 0) {
            return 1071;
        } else if (language.compareToIgnoreCase("ML") == 0) {
            return 1086;
        } else if (language.compareToIgnoreCase("MR") == 0) {
            return 1102;
        } else if (language.compareToIgnoreCase("NO") == 0) {
            return 1044;
        } else if (language.compareToIgnoreCase("PL") == 0) {
            return 1045;
        } else if (language.compareToIgnoreCase("PT") == 0) {
            // Only country "BR" yields 1046; every other Portuguese locale yields 2070.
            if (country.compareToIgnoreCase("BR") == 0) {
                return 1046;
            } else {
                return 2070;
            }
        } else if (language.compareToIgnoreCase("RO") == 0) {
            return 1048;
        } else if (language.compareToIgnoreCase("RU") == 0) {
            return 1049;
        } else if (language.compareToIgnoreCase("SA") == 0) {
            return 1103;
        } else if (language.compareToIgnoreCase("SR") == 0) {
            return 2074;
        } else if (language.compareToIgnoreCase("SK") == 0) {
            return 1051;
        } else if (language.compareToIgnoreCase("SL") == 0) {
            return 1060;
        } else if (language.compareToIgnoreCase("ES") == 0) {
            return 1034;
        } else if (language.compareToIgnoreCase("SW") == 0) {
            return 1089;
        } else if (language.compareToIgnoreCase("SV") == 0) {
            return 1053;
        } else if (language.compareToIgnoreCase("TA") == 0) {
            return 1097;
        } else if (language.compareToIgnoreCase("TT") == 0) {
            return 1092;
        } else if (language.compareToIgnoreCase("TH") == 0) {
            return 1054;
        } else if (language.compareToIgnoreCase("TR") == 0) {
            return 1055;
        } else if (language.compareToIgnoreCase("UK") == 0) {
            return 1058;
        } else if (language.compareToIgnoreCase("UR") == 0) {
            return 1056;
        } else if (language.compareToIgnoreCase("UZ") == 0) {
            return 1091;
        } else if (language.compareToIgnoreCase("VI") == 0) {
            return 1066;
        }
        // Fallback for any language not matched above, the same value that EN returns.
        return 1033;
    }

    /**
     * Side constants. parserKernelResult copies whatever cardSide it receives into each model's
     * mSource.
     */
    public final static class CARD_SIDE {
        public static final int FRONT = 0;
        public static final int REAR = 1;
    }
}
