/*
 * Builds the upload request for a scanned business card by copying account, image and language
 * identifiers into a new ContactCreationWithImageVo. It then turns each recognized field list on
 * the CardModel into the request's lists of names, job infos, addresses, phones, URLs, emails and
 * instant-message entries. The front recognition language decides whether English-transcribed or
 * native lists are processed first. Every group has a count cap, so the lists processed first get
 * the free slots and later lists only fill what is left. Repeated values are dropped by comparing
 * against entries already added, so the earliest source of a value is the one kept. Nothing is
 * stored between calls: the card is only read and a fresh object is returned.
 */
package com.zenvetia.wct.selvilia.scanner.utility;

import android.content.Context;

import com.zenvetia.wct.selvilia.scanner.defs.CardFieldDefs;
import com.zenvetia.wct.selvilia.scanner.model.CardModel;
import com.zenvetia.wct.selvilia.scanner.retrofit.models.ContactCreationWithImageVo;
import com.zenvetia.wct.selvilia.scanner.retrofit.models.ContactIMInfo;
import com.zenvetia.wct.selvilia.scanner.retrofit.models.ContactaddressInfo;
import com.zenvetia.wct.selvilia.scanner.retrofit.models.ContactemailInfo;
import com.zenvetia.wct.selvilia.scanner.retrofit.models.ContactjobinfoInfo;
import com.zenvetia.wct.selvilia.scanner.retrofit.models.ContactnameInfo;
import com.zenvetia.wct.selvilia.scanner.retrofit.models.ContactphoneInfo;
import com.zenvetia.wct.selvilia.scanner.retrofit.models.ContacturlInfo;
import com.zenvetia.wct.selvilia.scanner.retrofit.models.ItemBasicVo;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Has no fields and only a static method, so callers never create an instance and no state carries
 * over from one conversion to the next.
 */
public class SyncUtil {

    /**
     * Builds one ContactCreationWithImageVo from the card; the image, account and language
     * arguments are copied into the result as given. The card's field lists are read with size()
     * and get(), so each must be non-null, even when empty. categoryGuid and creatorAccountGuid
     * must be non-null because equals is called on them. The method does not change the card and
     * returns a new object on every call.
     */
    public static ContactCreationWithImageVo createUploadInsertDataFromCard(Context context, final CardModel card,
                                                                            final String clientCreatedContactGuid,
                                                                            final String frontImageFileGuid,
                                                                            final String rearImageFileGuid,
                                                                            final String logoImageFileGuid,
                                                                            final int recogLanguageFront,
                                                                            final int recogLanguageBack,
                                                                            final String creatorAccountGuid,
                                                                            final String ownerAccountGuid,
                                                                            final String categoryGuid) {
        ContactCreationWithImageVo createUploadInfo = new ContactCreationWithImageVo();

        // The share list is always created, even when nothing is added to it, so a creator who is
        // also the owner yields an empty list rather than a missing one.
        createUploadInfo.shareToAccountGuids = new ArrayList<>();
        // A non-empty categoryGuid gives a single-element belongingCategories list. An empty one
        // leaves that field as the new object set it.
        if (!categoryGuid.equals("")){
            ArrayList<ItemBasicVo> belongingCategories = new ArrayList<ItemBasicVo>();
            // The category entry gets the given guid and a fixed label passed through
            // StringUtil.filterNull; only this one category can be attached here.
            ItemBasicVo bv = new ItemBasicVo();
            bv.guid = categoryGuid;
            bv.name = StringUtil.filterNull("From scanner");
            belongingCategories.add(bv);
            createUploadInfo.belongingCategories = belongingCategories;
        }

        // The contact and image guids are supplied by the caller. The creation time and display
        // modify time come from the card's own mCreatedTime and mModifiedTime.
        createUploadInfo.clientCreatedContactGuid = clientCreatedContactGuid;
        createUploadInfo.clientCreatedTime = card.mCreatedTime;
        createUploadInfo.creatorAccountGuid = creatorAccountGuid;
        createUploadInfo.displayModifyTime = card.mModifiedTime;
        createUploadInfo.frontImageFileGuid = frontImageFileGuid;
        createUploadInfo.logoImageFileGuid = logoImageFileGuid;
        // Every payload built here is marked as not corrected.
        createUploadInfo.beCorrected = false;
        createUploadInfo.ownerAccountGuid = ownerAccountGuid;
        createUploadInfo.rearImageFileGuid = rearImageFileGuid;
        createUploadInfo.recogLanguageBack = recogLanguageBack;
        createUploadInfo.recogLanguageFront = recogLanguageFront;

        // Shares the contact with the owner only when creator and owner differ. For example,
        // creator "A" and owner "B" give shareToAccountGuids ["B"]; creator and owner both "A"
        // leave it empty.
        if (!creatorAccountGuid.equals(ownerAccountGuid)) {
            createUploadInfo.shareToAccountGuids.add(ownerAccountGuid);
        }

        // Front languages 0, 1, 2, 15 and 16 list the native fields first; all others list the English fields first.

        ArrayList<ContactnameInfo> names = new ArrayList<ContactnameInfo>();

        // Names are collected in four passes that share one counter, limit: English front, English
        // rear, native front, native rear. Once MAX_NUMBER_OF_FIELD.NAME entries have been added,
        // the later passes still loop but add nothing, so the English names take the free slots
        // first in this branch.
        if (recogLanguageFront != 0 &&
                recogLanguageFront != 2 &&
                recogLanguageFront != 15 &&
                recogLanguageFront != 16 &&
                recogLanguageFront != 1){
            // The English front pass uses one surname for all of its entries: the value of the
            // first FRONT entry in engLastNameList, read with the last-name length constant. It
            // stays "" when no such entry exists.
            String lastName = "";
            // limit counts only entries actually added. Null first names and duplicates do not use
            // up a slot.
            int limit = 0;
            // Stops at the first FRONT match, so later FRONT surnames are never used. For example,
            // [REAR "Kim", FRONT "Lee", FRONT "Park"] gives "Lee".
            if (card.engLastNameList.size() > 0) {
                for (int m = 0; m < card.engLastNameList.size(); m++) {
                    if (card.engLastNameList.get(m).mSource == ParserUtil.CARD_SIDE.FRONT) {
                        lastName = card.engLastNameList.get(m).getmValue(CardFieldDefs.MAX_TEXT_LENGTH_OF_FIELD.NAME.LAST_NAME);
                        break;
                    }
                }
            }
            // Pairs every FRONT English first name with the single surname chosen above. For
            // example, first names [FRONT "Ann", FRONT "Bo"] and surname "Lee" give (Ann, Lee) and
            // (Bo, Lee).
            for (int n = 0; n < card.engFirstNameList.size(); n++) {
                // The cap is checked inside the loop, so the loop still runs to the end of the
                // list after the cap is reached, but it adds nothing more.
                if (limit < CardFieldDefs.MAX_NUMBER_OF_FIELD.NAME) {
                    if (card.engFirstNameList.get(n).mSource == ParserUtil.CARD_SIDE.FRONT) {
                        // Entries whose value is null are skipped and do not count toward the cap.
                        if (card.engFirstNameList.get(n).getmValue(CardFieldDefs.MAX_TEXT_LENGTH_OF_FIELD.NAME.FIRST_NAME) != null) {
                            boolean exist = false;
                            // Linear scan for an entry with the same first name and surname.
                            // Because this list is shared by all four passes, a later pass cannot
                            // add a pair that an earlier pass already stored.
                            for (int i = 0; i < names.size(); i++) {
                                if (names.get(i).getFirstName().equals(card.engFirstNameList.get(n).getmValue(CardFieldDefs.MAX_TEXT_LENGTH_OF_FIELD.NAME.FIRST_NAME)) &&
                                        names.get(i).getLastName().equals(lastName)) {
                                    exist = true;
                                    break;
                                }
                            }
                            if (!exist) {
                                ContactnameInfo namesmodel = new ContactnameInfo();
                                namesmodel.firstName = card.engFirstNameList.get(n).getmValue(CardFieldDefs.MAX_TEXT_LENGTH_OF_FIELD.NAME.FIRST_NAME);
                                namesmodel.lastName = lastName;
                                // This pass only admits FRONT entries, so the label set here is
                                // FRONT_CARD.
                                if (card.engFirstNameList.get(n).mSource == ParserUtil.CARD_SIDE.FRONT) {
                                    namesmodel.recognizeSource = "FRONT_CARD";
                                } else if (card.engFirstNameList.get(n).mSource == ParserUtil.CARD_SIDE.REAR) {
                                    namesmodel.recognizeSource = "BACK_CARD";
                                }
                                names.add(namesmodel);
                                limit += 1;
                            }
                        }
                    }
                }
            }

            // The rear pass repeats the front logic with the surname from the first REAR entry. If
            // the front gave (Ann, Lee) and the rear also reads Ann and Lee, the rear copy is
            // dropped, so the entry keeps its FRONT_CARD label.
            String lastNameBack = "";
            if (card.engLastNameList.size() > 0) {
                for (int m = 0; m < card.engLastNameList.size(); m++) {
                    if (card.engLastNameList.get(m).mSource == ParserUtil.CARD_SIDE.REAR) {
                        lastNameBack = card.engLastNameList.get(m).getmValue(CardFieldDefs.MAX_TEXT_LENGTH_OF_FIELD.NAME.LAST_NAME);
                        break;
                    }
                }
            }
            // Each REAR English first name is paired with lastNameBack and checked against all
            // names added so far, front ones included. The same limit counter continues from the
            // front pass.
            for (int n = 0; n < card.engFirstNameList.size(); n++) {
                if (limit < CardFieldDefs.MAX_NUMBER_OF_FIELD.NAME) {
                    if (card.engFirstNameList.get(n).mSource == ParserUtil.CARD_SIDE.REAR) {
                        if (card.engFirstNameList.get(n).getmValue(CardFieldDefs.MAX_TEXT_LENGTH_OF_FIELD.NAME.FIRST_NAME) != null) {
                            boolean exist = false;
                            for (int i = 0; i < names.size(); i++) {
                                if (names.get(i).getFirstName().equals(card.engFirstNameList.get(n).getmValue(CardFieldDefs.MAX_TEXT_LENGTH_OF_FIELD.NAME.FIRST_NAME)) &&
                                        names.get(i).getLastName().equals(lastNameBack)) {
                                    exist = true;
                                    break;
                                }
                            }
                            if (!exist) {
                                ContactnameInfo namesmodel = new ContactnameInfo();
                                namesmodel.firstName = card.engFirstNameList.get(n).getmValue(CardFieldDefs.MAX_TEXT_LENGTH_OF_FIELD.NAME.FIRST_NAME);
                                namesmodel.lastName = lastNameBack;
                                if (card.engFirstNameList.get(n).mSource == ParserUtil.CARD_SIDE.FRONT) {
                                    namesmodel.recognizeSource = "FRONT_CARD";
                                } else if (card.engFirstNameList.get(n).mSource == ParserUtil.CARD_SIDE.REAR) {
                                    namesmodel.recognizeSource = "BACK_CARD";
                                }
                                names.add(namesmodel);
                                limit += 1;
                            }
                        }
                    }
                }
            }

            // The native front pass takes its surname from the first FRONT entry of nameList and
            // applies it to every FRONT entry, even though each entry has its own last name. For
            // example, [FRONT (A, X), FRONT (B, Y)] yields (A, X) and (B, X).
            String lastName1 = "";
            if (card.nameList.size() > 0) {
                for (int j = 0; j < card.nameList.size(); j++) {
                    if (card.nameList.get(j).mSource == ParserUtil.CARD_SIDE.FRONT) {
                        lastName1 = card.nameList.get(j).getmLastName();
                        break;
                    }
                }
            }
            // The first name comes directly from getmFirstName, without the length argument the
            // English passes use. The duplicate test still compares both first name and surname.
            for (int k = 0; k < card.nameList.size(); k++) {
                if (limit < CardFieldDefs.MAX_NUMBER_OF_FIELD.NAME) {
                    if (card.nameList.get(k).mSource == ParserUtil.CARD_SIDE.FRONT) {
                        boolean exist = false;
                        for (int i = 0; i < names.size(); i++) {
                            if (names.get(i).getFirstName().equals(card.nameList.get(k).getmFirstName()) &&
                                    names.get(i).getLastName().equals(lastName1)){
                                exist = true;
                                break;
                            }
                        }
                        if (!exist) {
                            ContactnameInfo namesmodel1 = new ContactnameInfo();
                            namesmodel1.firstName = card.nameList.get(k).getmFirstName();
                            namesmodel1.lastName = lastName1;
                            // Only FRONT entries reach this point, so this always sets FRONT_CARD.
                            if (card.nameList.get(k).mSource == ParserUtil.CARD_SIDE.FRONT) {
                                namesmodel1.recognizeSource = "FRONT_CARD";
                            } else if (card.nameList.get(k).mSource == ParserUtil.CARD_SIDE.REAR) {
                                namesmodel1.recognizeSource = "BACK_CARD";
                            }
                            names.add(namesmodel1);
                            limit += 1;
                        }
                    }
                }
            }

            // The native rear pass works the same way, using the surname of the first REAR
            // nameList entry. It runs last in this branch, so it gets only the slots the three
            // earlier passes left.
            String lastNameBack1 = "";
            if (card.nameList.size() > 0) {
                for (int j = 0; j < card.nameList.size(); j++) {
                    if (card.nameList.get(j).mSource == ParserUtil.CARD_SIDE.REAR) {
                        lastNameBack1 = card.nameList.get(j).getmLastName();
                        break;
                    }
                }
            }
            // The same limit counter is shared with all three earlier passes, so a card full of
            // English names can leave no room for native rear names.
            for (int k = 0; k < card.nameList.size(); k++) {
                if (limit < CardFieldDefs.MAX_NUMBER_OF_FIELD.NAME) {
                    if (card.nameList.get(k).mSource == ParserUtil.CARD_SIDE.REAR) {
                        boolean exist = false;
                        for (int i = 0; i < names.size(); i++) {
                            if (names.get(i).getFirstName().equals(card.nameList.get(k).getmFirstName()) &&
                                    names.get(i).getLastName().equals(lastNameBack1)) {
                                exist = true;
                                break;
                            }
                        }
                        if (!exist) {
                            ContactnameInfo namesmodel1 = new ContactnameInfo();
                            namesmodel1.firstName = card.nameList.get(k).getmFirstName();
                            namesmodel1.lastName = lastNameBack1;
                            if (card.nameList.get(k).mSource == ParserUtil.CARD_SIDE.FRONT) {
                                namesmodel1.recognizeSource = "FRONT_CARD";
                            } else if (card.nameList.get(k).mSource == ParserUtil.CARD_SIDE.REAR) {
                                namesmodel1.recognizeSource = "BACK_CARD";
                            }
                            names.add(namesmodel1);
                            limit += 1;
                        }
                    }
                }
            }
        } else {
            // The same four kinds of passes run here in the order native front, native rear,
            // English front, English rear. They share the counter limit1, which starts again at
            // zero. The native names therefore take the free slots first, and an English pair is
            // added only if its exact first name and surname strings are not already present.
            String lastName1 = "";
            int limit1 = 0;
            if (card.nameList.size() > 0) {
                for (int j = 0; j < card.nameList.size(); j++) {
                    if (card.nameList.get(j).mSource == ParserUtil.CARD_SIDE.FRONT) {
                        lastName1 = card.nameList.get(j).getmLastName();
                        break;
                    }
                }
            }
            for (int k = 0; k < card.nameList.size(); k++) {
                if (limit1 < CardFieldDefs.MAX_NUMBER_OF_FIELD.NAME) {
                    if (card.nameList.get(k).mSource == ParserUtil.CARD_SIDE.FRONT) {
                        boolean exist = false;
                        for (int i = 0; i < names.size(); i++) {
                            // Reads the stored firstName field directly, where the other passes
                            // call getFirstName. The match still needs both parts to be equal.
                            if (names.get(i).firstName.equals(card.nameList.get(k).getmFirstName()) &&
                                    names.get(i).getLastName().equals(lastName1)) {
                                exist = true;
                                break;
                            }
                        }
                        if (!exist) {
                            ContactnameInfo namesmodel1 = new ContactnameInfo();
                            namesmodel1.firstName = card.nameList.get(k).getmFirstName();
                            namesmodel1.lastName = lastName1;
                            if (card.nameList.get(k).mSource == ParserUtil.CARD_SIDE.FRONT) {
                                namesmodel1.recognizeSource = "FRONT_CARD";
                            } else if (card.nameList.get(k).mSource == ParserUtil.CARD_SIDE.REAR) {
                                namesmodel1.recognizeSource = "BACK_CARD";
                            }
                            names.add(namesmodel1);
                            limit1 += 1;
                        }
                    }
                }
            }

            // Surname for native REAR entries, taken from the first REAR entry in nameList. It
            // stays "" if the rear side has no native name.
            String lastNameBack1 = "";
            if (card.nameList.size() > 0) {
                for (int j = 0; j < card.nameList.size(); j++) {
                    if (card.nameList.get(j).mSource == ParserUtil.CARD_SIDE.REAR) {
                        lastNameBack1 = card.nameList.get(j).getmLastName();
                        break;
                    }
                }
            }
            for (int k = 0; k < card.nameList.size(); k++) {
                if (limit1 < CardFieldDefs.MAX_NUMBER_OF_FIELD.NAME) {
                    if (card.nameList.get(k).mSource == ParserUtil.CARD_SIDE.REAR) {
                        boolean exist = false;
                        for (int i = 0; i < names.size(); i++) {
                            if (names.get(i).getFirstName().equals(card.nameList.get(k).getmFirstName()) &&
                                    names.get(i).getLastName().equals(lastNameBack1)) {
                                exist = true;
                                break;
                            }
                        }
                        if (!exist) {
                            ContactnameInfo namesmodel1 = new ContactnameInfo();
                            namesmodel1.firstName = card.nameList.get(k).getmFirstName();
                            namesmodel1.lastName = lastNameBack1;
                            if (card.nameList.get(k).mSource == ParserUtil.CARD_SIDE.FRONT) {
                                namesmodel1.recognizeSource = "FRONT_CARD";
                            } else if (card.nameList.get(k).mSource == ParserUtil.CARD_SIDE.REAR) {
                                namesmodel1.recognizeSource = "BACK_CARD";
                            }
                            names.add(namesmodel1);
                            limit1 += 1;
                        }
                    }
                }
            }

            // The English passes come after the native ones in this branch. An English pair whose
            // strings exactly match a native pair already stored is dropped. For example, native
            // (Ann, Lee) from the front blocks English (Ann, Lee) from the front.
            String lastName = "";
            if (card.engLastNameList.size() > 0) {
                for (int m = 0; m < card.engLastNameList.size(); m++) {
                    if (card.engLastNameList.get(m).mSource == ParserUtil.CARD_SIDE.FRONT) {
                        lastName = card.engLastNameList.get(m).getmValue(CardFieldDefs.MAX_TEXT_LENGTH_OF_FIELD.NAME.LAST_NAME);
                        break;
                    }
                }
            }
            for (int n = 0; n < card.engFirstNameList.size(); n++) {
                if (limit1 < CardFieldDefs.MAX_NUMBER_OF_FIELD.NAME) {
                    if (card.engFirstNameList.get(n).mSource == ParserUtil.CARD_SIDE.FRONT) {
                        if (card.engFirstNameList.get(n).getmValue(CardFieldDefs.MAX_TEXT_LENGTH_OF_FIELD.NAME.FIRST_NAME) != null) {
                            boolean exist = false;
                            for (int i = 0; i < names.size(); i++) {
                                // The candidate value is placed on the left of equals. The null
                                // check just above ensures it is non-null.
                                if (card.engFirstNameList.get(n).getmValue(CardFieldDefs.MAX_TEXT_LENGTH_OF_FIELD.NAME.FIRST_NAME).equals(names.get(i).getFirstName()) &&
                                        names.get(i).getLastName().equals(lastName)) {
                                    exist = true;
                                    break;
                                }
                            }
                            if (!exist) {
                                ContactnameInfo namesmodel = new ContactnameInfo();
                                namesmodel.firstName = card.engFirstNameList.get(n).getmValue(CardFieldDefs.MAX_TEXT_LENGTH_OF_FIELD.NAME.FIRST_NAME);
                                namesmodel.lastName = lastName;
                                if (card.engFirstNameList.get(n).mSource == ParserUtil.CARD_SIDE.FRONT) {
                                    namesmodel.recognizeSource = "FRONT_CARD";
                                } else if (card.engFirstNameList.get(n).mSource == ParserUtil.CARD_SIDE.REAR) {
                                    namesmodel.recognizeSource = "BACK_CARD";
                                }
                                names.add(namesmodel);
                                limit1 += 1;
                            }
                        }
                    }
                }
            }

            // English rear surname, from the first REAR entry of engLastNameList. Rear English
            // names go last and only fill slots the three earlier passes left.
            String lastNameBack = "";
            if (card.engLastNameList.size() > 0) {
                for (int m = 0; m < card.engLastNameList.size(); m++) {
                    if (card.engLastNameList.get(m).mSource == ParserUtil.CARD_SIDE.REAR) {
                        lastNameBack = card.engLastNameList.get(m).getmValue(CardFieldDefs.MAX_TEXT_LENGTH_OF_FIELD.NAME.LAST_NAME);
                        break;
                    }
                }
            }
            for (int n = 0; n < card.engFirstNameList.size(); n++) {
                if (limit1 < CardFieldDefs.MAX_NUMBER_OF_FIELD.NAME) {
                    if (card.engFirstNameList.get(n).mSource == ParserUtil.CARD_SIDE.REAR) {
                        if (card.engFirstNameList.get(n).getmValue(CardFieldDefs.MAX_TEXT_LENGTH_OF_FIELD.NAME.FIRST_NAME) != null) {
                            boolean exist = false;
                            for (int i = 0; i < names.size(); i++) {
                                if (names.get(i).getFirstName().equals(card.engFirstNameList.get(n).getmValue(CardFieldDefs.MAX_TEXT_LENGTH_OF_FIELD.NAME.FIRST_NAME)) &&
                                        names.get(i).getLastName().equals(lastNameBack)) {
                                    exist = true;
                                    break;
                                }
                            }
                            if (!exist) {
                                ContactnameInfo namesmodel = new ContactnameInfo();
                                namesmodel.firstName = card.engFirstNameList.get(n).getmValue(CardFieldDefs.MAX_TEXT_LENGTH_OF_FIELD.NAME.FIRST_NAME);
                                namesmodel.lastName = lastNameBack;
                                if (card.engFirstNameList.get(n).mSource == ParserUtil.CARD_SIDE.FRONT) {
                                    namesmodel.recognizeSource = "FRONT_CARD";
                                } else if (card.engFirstNameList.get(n).mSource == ParserUtil.CARD_SIDE.REAR) {
                                    namesmodel.recognizeSource = "BACK_CARD";
                                }
                                names.add(namesmodel);
                                limit1 += 1;
                            }
                        }
                    }
                }
            }
        }



        // Names are always assigned as a list. When no pass added anything, the list is empty.
        createUploadInfo.names = names;

        // Job infos are built in four passes, each with its own fallback: one pass for each
        // combination of side and script. They share one cap counter. Each pass joins all
        // department and job-title values of its side into single strings and attaches them to
        // each company from that side.
        ArrayList<ContactjobinfoInfo> jobinfos = new ArrayList<ContactjobinfoInfo>();

        // In this branch the English front, English rear, native front and native rear passes run
        // in that order, all counting against limitJobinfos.
        if (recogLanguageFront != 0 &&
                recogLanguageFront != 2 &&
                recogLanguageFront != 15 &&
                recogLanguageFront != 16 &&
                recogLanguageFront != 1){

            //use english first

            //company
            // jobTitle position
            //department

            String departmentFront = "";
            // The index defaults to 0 when no FRONT department exists. In that case department
            // stays "" and the join loop below, which starts at index 1, finds no FRONT entry
            // either.
            int departmentFrontIndex = 0;
            if (card.engDepartmentList.size() > 0) {
                for (int g = 0; g < card.engDepartmentList.size(); g++) {
                    if (card.engDepartmentList.get(g).mSource == ParserUtil.CARD_SIDE.FRONT) {
                        departmentFront = card.engDepartmentList.get(g).getmValue(CardFieldDefs.MAX_TEXT_LENGTH_OF_FIELD.ORGANIZATION.DEPARTMENT);
                        departmentFrontIndex = g;
                        break;
                    }
                }
            }


            // Appends each later FRONT department after a "/". For example, [FRONT "Sales", REAR
            // "R&D", FRONT "Asia"] gives "Sales/Asia". Rear entries are left for the rear pass.
            for (int h = departmentFrontIndex + 1; h < card.engDepartmentList.size(); h++) {
                if (card.engDepartmentList.get(h).mSource == ParserUtil.CARD_SIDE.FRONT) {
                    departmentFront = departmentFront + "/" + card.engDepartmentList.get(h).getmValue(CardFieldDefs.MAX_TEXT_LENGTH_OF_FIELD.ORGANIZATION.DEPARTMENT);
                }
            }

            // The job title is built the same way from engPositionList. For example, [FRONT
            // "Manager", FRONT "Director"] gives "Manager/Director".
            String jobTitleFront = "";
            int jobTitleFrontIndex = 0;
            if (card.engPositionList.size() > 0) {
                for (int p = 0; p < card.engPositionList.size(); p++) {
                    if (card.engPositionList.get(p).mSource == ParserUtil.CARD_SIDE.FRONT) {
                        jobTitleFront = card.engPositionList.get(p).getmValue(CardFieldDefs.MAX_TEXT_LENGTH_OF_FIELD.ORGANIZATION.JOB_TITLE);
                        jobTitleFrontIndex = p;
                        break;
                    }
                }
            }
            for (int q = jobTitleFrontIndex + 1; q < card.engPositionList.size(); q++) {
                if (card.engPositionList.get(q).mSource == ParserUtil.CARD_SIDE.FRONT) {
                    jobTitleFront = jobTitleFront + "/" + card.engPositionList.get(q).getmValue(CardFieldDefs.MAX_TEXT_LENGTH_OF_FIELD.ORGANIZATION.JOB_TITLE);
                }
            }

            // limitJobinfos counts job infos added across all passes. isUsed records whether this
            // side had any English company, so the fallback below can be skipped.
            int limitJobinfos = 0;
            boolean isUsed = false;

            // Each FRONT English company gets the same joined department and title. For example,
            // companies "Acme" and "Acme Asia" with department "Sales" produce two entries, both
            // with department "Sales".
            for (int l = 0; l < card.engCompanyList.size(); l++) {
                if (limitJobinfos < CardFieldDefs.MAX_NUMBER_OF_FIELD.ORGANIZATION) {
                    if (card.engCompanyList.get(l).mSource == ParserUtil.CARD_SIDE.FRONT) {
                        if (card.engCompanyList.get(l).getmValue(CardFieldDefs.MAX_TEXT_LENGTH_OF_FIELD.ORGANIZATION.COMPANY_NAME) != null) {
                            // An English company is a duplicate only when company, department and
                            // title all match an existing entry. The same company name with a
                            // different department is still added.
                            boolean isDuplicated = false;
                            for (int a = 0; a < jobinfos.size(); a++) {
                                if (jobinfos.get(a).companyName != null &&
                                        jobinfos.get(a).companyName.equals(card.engCompanyList.get(l).getmValue(CardFieldDefs.MAX_TEXT_LENGTH_OF_FIELD.ORGANIZATION.COMPANY_NAME)) &&
                                        jobinfos.get(a).department.equals(departmentFront) &&
                                        jobinfos.get(a).jobTitle.equals(jobTitleFront)) {
                                    isDuplicated = true;
                                    break;
                                }
                            }
                            if (!isDuplicated) {
                                ContactjobinfoInfo contactjobinfoInfo1 = new ContactjobinfoInfo();
                                contactjobinfoInfo1.companyName = card.engCompanyList.get(l).getmValue(CardFieldDefs.MAX_TEXT_LENGTH_OF_FIELD.ORGANIZATION.COMPANY_NAME);
                                contactjobinfoInfo1.department = departmentFront;
                                contactjobinfoInfo1.jobTitle = jobTitleFront;
                                if (card.engCompanyList.get(l).mSource == ParserUtil.CARD_SIDE.FRONT) {
                                    contactjobinfoInfo1.recognizeSource = "FRONT_CARD";
                                } else if (card.engCompanyList.get(l).mSource == ParserUtil.CARD_SIDE.REAR) {
                                    contactjobinfoInfo1.recognizeSource = "BACK_CARD";
                                }
                                jobinfos.add(contactjobinfoInfo1);
                                limitJobinfos += 1;
                            }
                            // isUsed is set even when the entry was a duplicate. It is set only
                            // for a non-null company seen while under the cap, so a side that had
                            // a company never also gets a company-less entry.
                            isUsed = true;

                        }
                    }
                }
            }

            // When the side had no usable company but has a department or title, one entry with
            // companyName "" is added. The duplicate test compares only department and title. For
            // example, department "Sales" and no title gives ("", "Sales", "").
            if (!isUsed) {
                if (!departmentFront.equals("") || !jobTitleFront.equals("")) {
                    if (limitJobinfos < CardFieldDefs.MAX_NUMBER_OF_FIELD.ORGANIZATION) {
                        boolean isContained = false;
                        for (int a = 0; a < jobinfos.size(); a++) {
                            if (jobinfos.get(a).department.equals(departmentFront) && jobinfos.get(a).jobTitle.equals(jobTitleFront)) {
                                isContained = true;
                                break;
                            }
                        }
                        if (!isContained) {
                            ContactjobinfoInfo contactjobinfoInfo6 = new ContactjobinfoInfo();
                            contactjobinfoInfo6.companyName = "";
                            contactjobinfoInfo6.department = departmentFront;
                            contactjobinfoInfo6.jobTitle = jobTitleFront;
                            contactjobinfoInfo6.recognizeSource = "FRONT_CARD";
                            jobinfos.add(contactjobinfoInfo6);
                            limitJobinfos += 1;
                        }
                    }
                }
            }

            //back

            String departmentRear = "";
            // The rear side is built the same way from REAR entries of the same English lists. It
            // uses its own index defaults and its own isUsed1 flag, so the front result does not
            // decide whether the rear fallback runs.
            int departmentRearIndex = 0;
            if (card.engDepartmentList.size() > 0) {
                for (int g = 0; g < card.engDepartmentList.size(); g++) {
                    if (card.engDepartmentList.get(g).mSource == ParserUtil.CARD_SIDE.REAR) {
                        departmentRear = card.engDepartmentList.get(g).getmValue(CardFieldDefs.MAX_TEXT_LENGTH_OF_FIELD.ORGANIZATION.DEPARTMENT);
                        departmentRearIndex = g;
                        break;
                    }
                }
            }
            for (int h = departmentRearIndex + 1; h < card.engDepartmentList.size(); h++) {
                if (card.engDepartmentList.get(h).mSource == ParserUtil.CARD_SIDE.REAR) {
                    departmentRear = departmentRear + "/" + card.engDepartmentList.get(h).getmValue(CardFieldDefs.MAX_TEXT_LENGTH_OF_FIELD.ORGANIZATION.DEPARTMENT);
                }
            }

            String jobTitleRear = "";
            int jobTitleRearIndex = 0;
            if (card.engPositionList.size() > 0) {
                for (int p = 0; p < card.engPositionList.size(); p++) {
                    if (card.engPositionList.get(p).mSource == ParserUtil.CARD_SIDE.REAR) {
                        jobTitleRear = card.engPositionList.get(p).getmValue(CardFieldDefs.MAX_TEXT_LENGTH_OF_FIELD.ORGANIZATION.JOB_TITLE);
                        jobTitleRearIndex = p;
                        break;
                    }
                }
            }

            for (int q = jobTitleRearIndex + 1; q < card.engPositionList.size(); q++) {
                if (card.engPositionList.get(q).mSource == ParserUtil.CARD_SIDE.REAR) {
                    jobTitleRear = jobTitleRear + "/" + card.engPositionList.get(q).getmValue(CardFieldDefs.MAX_TEXT_LENGTH_OF_FIELD.ORGANIZATION.JOB_TITLE);
                }
            }

            // The rear company loop shares limitJobinfos with the front, so rear English companies
            // only fill slots the front left.
            boolean isUsed1 = false;
            for (int l = 0; l < card.engCompanyList.size(); l++) {
                if (limitJobinfos < CardFieldDefs.MAX_NUMBER_OF_FIELD.ORGANIZATION) {
                    if (card.engCompanyList.get(l).mSource == ParserUtil.CARD_SIDE.REAR) {
                        if (card.engCompanyList.get(l).getmValue(CardFieldDefs.MAX_TEXT_LENGTH_OF_FIELD.ORGANIZATION.COMPANY_NAME) != null) {
                            boolean isDuplicated = false;
                            for (int a = 0; a < jobinfos.size(); a++) {
                                if (jobinfos.get(a).companyName != null &&
                                        jobinfos.get(a).companyName.equals(card.engCompanyList.get(l).getmValue(CardFieldDefs.MAX_TEXT_LENGTH_OF_FIELD.ORGANIZATION.COMPANY_NAME)) &&
                                        jobinfos.get(a).department.equals(departmentRear) &&
                                        jobinfos.get(a).jobTitle.equals(jobTitleRear)) {
                                    isDuplicated = true;
                                    break;
                                }
                            }
                            if (!isDuplicated) {
                                ContactjobinfoInfo contactjobinfoInfo7 = new ContactjobinfoInfo();
                                contactjobinfoInfo7.companyName = card.engCompanyList.get(l).getmValue(CardFieldDefs.MAX_TEXT_LENGTH_OF_FIELD.ORGANIZATION.COMPANY_NAME);
                                contactjobinfoInfo7.department = departmentRear;
                                contactjobinfoInfo7.jobTitle = jobTitleRear;
                                if (card.engCompanyList.get(l).mSource == ParserUtil.CARD_SIDE.FRONT) {
                                    contactjobinfoInfo7.recognizeSource = "FRONT_CARD";
                                } else if (card.engCompanyList.get(l).mSource == ParserUtil.CARD_SIDE.REAR) {
                                    contactjobinfoInfo7.recognizeSource = "BACK_CARD";
                                }
                                jobinfos.add(contactjobinfoInfo7);
                                limitJobinfos += 1;
                            }
                            isUsed1 = true;
                        }
                    }
                }
            }

            // Rear fallback: adds department and title without a company, labelled BACK_CARD, when
            // no rear English company was used and at least one of the two strings is non-empty.
            if (!isUsed1) {
                if (!departmentRear.equals("") || !jobTitleRear.equals("")) {
                    if (limitJobinfos < CardFieldDefs.MAX_NUMBER_OF_FIELD.ORGANIZATION) {
                        boolean isContained1 = false;
                        for (int a = 0; a < jobinfos.size(); a++) {
                            if (jobinfos.get(a).department.equals(departmentRear) &&
                                    jobinfos.get(a).jobTitle.equals(jobTitleRear)) {
                                isContained1 = true;
                                break;
                            }
                        }
                        if (!isContained1) {
                            ContactjobinfoInfo contactjobinfoInfo8 = new ContactjobinfoInfo();
                            contactjobinfoInfo8.companyName = "";
                            contactjobinfoInfo8.department = departmentRear;
                            contactjobinfoInfo8.jobTitle = jobTitleRear;
                            contactjobinfoInfo8.recognizeSource = "BACK_CARD";
                            jobinfos.add(contactjobinfoInfo8);
                            limitJobinfos += 1;
                        }
                    }
                }
            }

            //native fields

            String departmentFront1 = "";
            // The native passes use departmentList, positionList and companyList with the same
            // first-match-then-join method. For example, native front departments ["営業", "海外"]
            // give "営業/海外".
            int departmentFront1Index = 0;
            if (card.departmentList.size() > 0) {
                for (int g = 0; g < card.departmentList.size(); g++) {
                    if (card.departmentList.get(g).mSource == ParserUtil.CARD_SIDE.FRONT) {
                        departmentFront1 = card.departmentList.get(g).getmValue(CardFieldDefs.MAX_TEXT_LENGTH_OF_FIELD.ORGANIZATION.DEPARTMENT);
                        departmentFront1Index = g;
                        break;
                    }
                }
            }
            for (int h = departmentFront1Index + 1; h < card.departmentList.size(); h++) {
                if (card.departmentList.get(h).mSource == ParserUtil.CARD_SIDE.FRONT) {
                    departmentFront1 = departmentFront1 + "/" + card.departmentList.get(h).getmValue(CardFieldDefs.MAX_TEXT_LENGTH_OF_FIELD.ORGANIZATION.DEPARTMENT);
                }
            }

            String jobTitleFront1 = "";
            int jobTitleFront1Index = 0;
            if (card.positionList.size() > 0) {
                for (int p = 0; p < card.positionList.size(); p++) {
                    if (card.positionList.get(p).mSource == ParserUtil.CARD_SIDE.FRONT) {
                        jobTitleFront1 = card.positionList.get(p).getmValue(CardFieldDefs.MAX_TEXT_LENGTH_OF_FIELD.ORGANIZATION.JOB_TITLE);
                        jobTitleFront1Index = p;
                        break;
                    }
                }
            }
            for (int q = jobTitleFront1Index + 1; q < card.positionList.size(); q++) {
                if (card.positionList.get(q).mSource == ParserUtil.CARD_SIDE.FRONT) {
                    jobTitleFront1 = jobTitleFront1 + "/" + card.positionList.get(q).getmValue(CardFieldDefs.MAX_TEXT_LENGTH_OF_FIELD.ORGANIZATION.JOB_TITLE);
                }
            }

            // Native companies are checked for duplicates by company name only. A native name that
            // exactly equals an English company already stored is dropped, even when its
            // department or title differs.
            boolean isUsed2 = false;
            for (int l = 0; l < card.companyList.size(); l++) {
                if (limitJobinfos < CardFieldDefs.MAX_NUMBER_OF_FIELD.ORGANIZATION) {
                    if (card.companyList.get(l).mSource == ParserUtil.CARD_SIDE.FRONT) {
                        if (card.companyList.get(l).getmValue(CardFieldDefs.MAX_TEXT_LENGTH_OF_FIELD.ORGANIZATION.COMPANY_NAME) != null) {
                            boolean isDuplicated = false;
                            for (int a = 0; a < jobinfos.size(); a++) {
                                if (jobinfos.get(a).companyName != null &&
                                        jobinfos.get(a).companyName.equals(card.companyList.get(l).getmValue(CardFieldDefs.MAX_TEXT_LENGTH_OF_FIELD.ORGANIZATION.COMPANY_NAME))) {
                                    isDuplicated = true;
                                    break;
                                }
                            }
                            if (!isDuplicated) {
                                ContactjobinfoInfo contactjobinfoInfo2 = new ContactjobinfoInfo();
                                contactjobinfoInfo2.companyName = card.companyList.get(l).getmValue(CardFieldDefs.MAX_TEXT_LENGTH_OF_FIELD.ORGANIZATION.COMPANY_NAME);
                                contactjobinfoInfo2.department = departmentFront1;
                                contactjobinfoInfo2.jobTitle = jobTitleFront1;
                                // This pass only admits FRONT entries, so the label is fixed as
                                // FRONT_CARD.
                                contactjobinfoInfo2.recognizeSource = "FRONT_CARD";
                                jobinfos.add(contactjobinfoInfo2);
                                limitJobinfos += 1;
                            }
                            isUsed2 = true;
                        }
                    }
                }
            }

            // Native front fallback: runs only when no native front company was used, and checks
            // for duplicates on department and title together.
            if (!isUsed2) {
                if (!departmentFront1.equals("") || !jobTitleFront1.equals("")) {
                    if (limitJobinfos < CardFieldDefs.MAX_NUMBER_OF_FIELD.ORGANIZATION) {
                        boolean isContained2 = false;
                        for (int a = 0; a < jobinfos.size(); a++) {
                            if (jobinfos.get(a).department.equals(departmentFront1) && jobinfos.get(a).jobTitle.equals(jobTitleFront1)) {
                                isContained2 = true;
                                break;
                            }
                        }
                        if (!isContained2) {
                            ContactjobinfoInfo contactjobinfoInfo2 = new ContactjobinfoInfo();
                            contactjobinfoInfo2.companyName = "";
                            contactjobinfoInfo2.department = departmentFront1;
                            contactjobinfoInfo2.jobTitle = jobTitleFront1;
                            contactjobinfoInfo2.recognizeSource = "FRONT_CARD";
                            jobinfos.add(contactjobinfoInfo2);
                            limitJobinfos += 1;
                        }
                    }
                }
            }

            // Native rear department and title come from REAR entries, with the same default index
            // of 0 and the same "/" joining.
            String departmentRear1 = "";
            int departmentRear1Index = 0;
            if (card.departmentList.size() > 0) {
                for (int g = 0; g < card.departmentList.size(); g++) {
                    if (card.departmentList.get(g).mSource == ParserUtil.CARD_SIDE.REAR) {
                        departmentRear1 = card.departmentList.get(g).getmValue(CardFieldDefs.MAX_TEXT_LENGTH_OF_FIELD.ORGANIZATION.DEPARTMENT);
                        departmentRear1Index = g;
                        break;
                    }
                }
            }
            for (int h = departmentRear1Index + 1; h < card.departmentList.size(); h++) {
                if (card.departmentList.get(h).mSource == ParserUtil.CARD_SIDE.REAR) {
                    departmentRear1 = departmentRear1 + "/" + card.departmentList.get(h).getmValue(CardFieldDefs.MAX_TEXT_LENGTH_OF_FIELD.ORGANIZATION.DEPARTMENT);
                }
            }

            String jobTitleRear1 = "";
            int jobTitleRear1Index = 0;
            if (card.positionList.size() > 0) {
                for (int p = 0; p < card.positionList.size(); p++) {
                    if (card.positionList.get(p).mSource == ParserUtil.CARD_SIDE.REAR) {
                        jobTitleRear1 = card.positionList.get(p).getmValue(CardFieldDefs.MAX_TEXT_LENGTH_OF_FIELD.ORGANIZATION.JOB_TITLE);
                        jobTitleRear1Index = p;
                        break;
                    }
                }
            }
            for (int q = jobTitleRear1Index + 1; q < card.positionList.size(); q++) {
                if (card.positionList.get(q).mSource == ParserUtil.CARD_SIDE.REAR) {
                    jobTitleRear1 = jobTitleRear1 + "/" + card.positionList.get(q).getmValue(CardFieldDefs.MAX_TEXT_LENGTH_OF_FIELD.ORGANIZATION.JOB_TITLE);
                }
            }

            // Native rear companies are added only while limitJobinfos is below
            // MAX_NUMBER_OF_FIELD.ORGANIZATION. They are checked for duplicates by company name
            // alone and labelled BACK_CARD.
            boolean isUsed3 = false;
            for (int l = 0; l < card.companyList.size(); l++) {
                if (limitJobinfos < CardFieldDefs.MAX_NUMBER_OF_FIELD.ORGANIZATION) {
                    if (card.companyList.get(l).mSource == ParserUtil.CARD_SIDE.REAR) {
                        if (card.companyList.get(l).getmValue(CardFieldDefs.MAX_TEXT_LENGTH_OF_FIELD.ORGANIZATION.COMPANY_NAME) != null) {
                            boolean isDuplicated = false;
                            for (int a = 0; a < jobinfos.size(); a++) {
                                if (jobinfos.get(a).companyName != null &&
                                        jobinfos.get(a).companyName.equals(card.companyList.get(l).getmValue(CardFieldDefs.MAX_TEXT_LENGTH_OF_FIELD.ORGANIZATION.COMPANY_NAME))) {
                                    isDuplicated = true;
                                    break;
                                }
                            }
                            if (!isDuplicated) {
                                ContactjobinfoInfo contactjobinfoInfo3 = new ContactjobinfoInfo();
                                contactjobinfoInfo3.companyName = card.companyList.get(l).getmValue(CardFieldDefs.MAX_TEXT_LENGTH_OF_FIELD.ORGANIZATION.COMPANY_NAME);
                                contactjobinfoInfo3.department = departmentRear1;
                                contactjobinfoInfo3.jobTitle = jobTitleRear1;
                                contactjobinfoInfo3.recognizeSource = "BACK_CARD";
                                jobinfos.add(contactjobinfoInfo3);
                                limitJobinfos += 1;
                            }
                            isUsed3 = true;
                        }
                    }
                }
            }

            // Last fallback in this branch: a rear native department or title with no company is
            // added unless an entry with the same pair already exists.
            if (!isUsed3) {
                if (!departmentRear1.equals("") || !jobTitleRear1.equals("")) {
                    if (limitJobinfos < CardFieldDefs.MAX_NUMBER_OF_FIELD.ORGANIZATION) {
                        boolean isContained3 = false;
                        for (int a = 0; a < jobinfos.size(); a++) {
                            if (jobinfos.get(a).department.equals(departmentRear1) && jobinfos.get(a).jobTitle.equals(jobTitleRear1)) {
                                isContained3 = true;
                                break;
                            }
                        }
                        if (!isContained3) {
                            ContactjobinfoInfo contactjobinfoInfo4 = new ContactjobinfoInfo();
                            contactjobinfoInfo4.companyName = "";
                            contactjobinfoInfo4.department = departmentRear1;
                            contactjobinfoInfo4.jobTitle = jobTitleRear1;
                            contactjobinfoInfo4.recognizeSource = "BACK_CARD";
                            jobinfos.add(contactjobinfoInfo4);
                        }
                    }
                }
            }
        } else {

            //company
            // jobTitle position
            //department

            String departmentFront = "";
            // The native-first branch runs the same kinds of passes in the order native front,
            // native rear, English front, English rear. It counts with jobinfosLimit, so native
            // organizations take the free slots before English ones.
            int departmentFrontIndex = 0;
            if (card.departmentList.size() > 0) {
                for (int g = 0; g < card.departmentList.size(); g++) {
                    if (card.departmentList.get(g).mSource == ParserUtil.CARD_SIDE.FRONT) {
                        departmentFront = card.departmentList.get(g).getmValue(CardFieldDefs.MAX_TEXT_LENGTH_OF_FIELD.ORGANIZATION.DEPARTMENT);
                        departmentFrontIndex = g;
                        break;
                    }
                }
            }
            for (int h = departmentFrontIndex + 1; h < card.departmentList.size(); h++) {
                if (card.departmentList.get(h).mSource == ParserUtil.CARD_SIDE.FRONT) {
                    departmentFront = departmentFront + "/" + card.departmentList.get(h).getmValue(CardFieldDefs.MAX_TEXT_LENGTH_OF_FIELD.ORGANIZATION.DEPARTMENT);
                }
            }

            String jobTitleFront = "";
            int jobTitleFrontIndex = 0;
            if (card.positionList.size() > 0) {
                for (int p = 0; p < card.positionList.size(); p++) {
                    if (card.positionList.get(p).mSource == ParserUtil.CARD_SIDE.FRONT) {
                        jobTitleFront = card.positionList.get(p).getmValue(CardFieldDefs.MAX_TEXT_LENGTH_OF_FIELD.ORGANIZATION.JOB_TITLE);
                        jobTitleFrontIndex = p;
                        break;
                    }
                }
            }
            for (int q = jobTitleFrontIndex + 1; q < card.positionList.size(); q++) {
                if (card.positionList.get(q).mSource == ParserUtil.CARD_SIDE.FRONT) {
                    jobTitleFront = jobTitleFront + "/" + card.positionList.get(q).getmValue(CardFieldDefs.MAX_TEXT_LENGTH_OF_FIELD.ORGANIZATION.JOB_TITLE);
                }
            }
            // jobinfosLimit counts added entries for all four passes of this branch. isUsed covers
            // only the native front pass.
            int jobinfosLimit = 0;
            boolean isUsed = false;
            for (int l = 0; l < card.companyList.size(); l++) {
                if (jobinfosLimit < CardFieldDefs.MAX_NUMBER_OF_FIELD.ORGANIZATION) {
                    if (card.companyList.get(l).mSource == ParserUtil.CARD_SIDE.FRONT) {
                        if (card.companyList.get(l).getmValue(CardFieldDefs.MAX_TEXT_LENGTH_OF_FIELD.ORGANIZATION.COMPANY_NAME) != null) {
                            // Native companies here are also checked for duplicates by name alone.
                            // For example, a rear "Acme" is dropped after a front "Acme" even if
                            // the rear department differs.
                            boolean isDuplicated = false;
                            for (int a = 0; a < jobinfos.size(); a++) {
                                if (jobinfos.get(a).companyName != null &&
                                        jobinfos.get(a).companyName.equals(card.companyList.get(l).getmValue(CardFieldDefs.MAX_TEXT_LENGTH_OF_FIELD.ORGANIZATION.COMPANY_NAME))) {
                                    isDuplicated = true;
                                    break;
                                }
                            }
                            if (!isDuplicated) {
                                ContactjobinfoInfo contactjobinfoInfo1 = new ContactjobinfoInfo();
                                contactjobinfoInfo1.companyName = card.companyList.get(l).getmValue(CardFieldDefs.MAX_TEXT_LENGTH_OF_FIELD.ORGANIZATION.COMPANY_NAME);
                                contactjobinfoInfo1.department = departmentFront;
                                contactjobinfoInfo1.jobTitle = jobTitleFront;
                                if (card.companyList.get(l).mSource == ParserUtil.CARD_SIDE.FRONT) {
                                    contactjobinfoInfo1.recognizeSource = "FRONT_CARD";
                                } else if (card.companyList.get(l).mSource == ParserUtil.CARD_SIDE.REAR) {
                                    contactjobinfoInfo1.recognizeSource = "BACK_CARD";
                                }
                                jobinfos.add(contactjobinfoInfo1);
                                jobinfosLimit += 1;
                            }
                            isUsed = true;
                        }
                    }
                }
            }

            // The front fallback keeps the department or title of a front side that had no usable
            // company, with an empty company name.
            if (!isUsed) {
                if (!departmentFront.equals("") || !jobTitleFront.equals("")) {
                    if (jobinfosLimit < CardFieldDefs.MAX_NUMBER_OF_FIELD.ORGANIZATION) {
                        boolean isContained = false;
                        for (int a = 0; a < jobinfos.size(); a++) {
                            if (jobinfos.get(a).department.equals(departmentFront) && jobinfos.get(a).jobTitle.equals(jobTitleFront)) {
                                isContained = true;
                                break;
                            }
                        }
                        if (!isContained) {
                            ContactjobinfoInfo contactjobinfoInfo1 = new ContactjobinfoInfo();
                            contactjobinfoInfo1.companyName = "";
                            contactjobinfoInfo1.department = departmentFront;
                            contactjobinfoInfo1.jobTitle = jobTitleFront;
                            contactjobinfoInfo1.recognizeSource = "FRONT_CARD";
                            jobinfos.add(contactjobinfoInfo1);
                            jobinfosLimit += 1;
                        }
                    }
                }
            }

            //back

            String departmentRear = "";
            // Rear native department and title, joined with "/" from the REAR entries of
            // departmentList and positionList.
            int departmentRearIndex = 0;
            if (card.departmentList.size() > 0) {
                for (int g = 0; g < card.departmentList.size(); g++) {
                    if (card.departmentList.get(g).mSource == ParserUtil.CARD_SIDE.REAR) {
                        departmentRear = card.departmentList.get(g).getmValue(CardFieldDefs.MAX_TEXT_LENGTH_OF_FIELD.ORGANIZATION.DEPARTMENT);
                        departmentRearIndex = g;
                        break;
                    }
                }
            }
            for (int h = departmentRearIndex + 1; h < card.departmentList.size(); h++) {
                if (card.departmentList.get(h).mSource == ParserUtil.CARD_SIDE.REAR) {
                    departmentRear = departmentRear + "/" + card.departmentList.get(h).getmValue(CardFieldDefs.MAX_TEXT_LENGTH_OF_FIELD.ORGANIZATION.DEPARTMENT);
                }
            }

            String jobTitleRear = "";
            int jobTitleRearIndex = 0;
            if (card.positionList.size() > 0) {
                for (int p = 0; p < card.positionList.size(); p++) {
                    if (card.positionList.get(p).mSource == ParserUtil.CARD_SIDE.REAR) {
                        jobTitleRear = card.positionList.get(p).getmValue(CardFieldDefs.MAX_TEXT_LENGTH_OF_FIELD.ORGANIZATION.JOB_TITLE);
                        jobTitleRearIndex = p;
                        break;
                    }
                }
            }

            for (int q = jobTitleRearIndex + 1; q < card.positionList.size(); q++) {
                if (card.positionList.get(q).mSource == ParserUtil.CARD_SIDE.REAR) {
                    jobTitleRear = jobTitleRear + "/" + card.positionList.get(q).getmValue(CardFieldDefs.MAX_TEXT_LENGTH_OF_FIELD.ORGANIZATION.JOB_TITLE);
                }
            }

            // isUsed1 is tracked separately for the rear native pass, so the rear fallback depends
            // only on rear companies.
            boolean isUsed1 = false;
            for (int l = 0; l < card.companyList.size(); l++) {
                if (jobinfosLimit < CardFieldDefs.MAX_NUMBER_OF_FIELD.ORGANIZATION) {
                    if (card.companyList.get(l).mSource == ParserUtil.CARD_SIDE.REAR) {
                        if (card.companyList.get(l).getmValue(CardFieldDefs.MAX_TEXT_LENGTH_OF_FIELD.ORGANIZATION.COMPANY_NAME) != null) {
                            boolean isDuplicated = false;
                            for (int a = 0; a < jobinfos.size(); a++) {
                                if (jobinfos.get(a).companyName != null &&
                                        jobinfos.get(a).companyName.equals(card.companyList.get(l).getmValue(CardFieldDefs.MAX_TEXT_LENGTH_OF_FIELD.ORGANIZATION.COMPANY_NAME))) {
                                    isDuplicated = true;
                                    break;
                                }
                            }
                            if (!isDuplicated) {
                                ContactjobinfoInfo contactjobinfoInfo1 = new ContactjobinfoInfo();
                                contactjobinfoInfo1.companyName = card.companyList.get(l).getmValue(CardFieldDefs.MAX_TEXT_LENGTH_OF_FIELD.ORGANIZATION.COMPANY_NAME);
                                contactjobinfoInfo1.department = departmentRear;
                                contactjobinfoInfo1.jobTitle = jobTitleRear;
                                contactjobinfoInfo1.recognizeSource = "BACK_CARD";
                                jobinfos.add(contactjobinfoInfo1);
                                jobinfosLimit += 1;
                            }
                            isUsed1 = true;
                        }
                    }
                }
            }

            // The rear native fallback checks for duplicates on department and title. For example,
            // a rear department equal to the front one with the same title adds nothing.
            if (!isUsed1) {
                if (!departmentRear.equals("") || !jobTitleRear.equals("")) {
                    if (jobinfosLimit < CardFieldDefs.MAX_NUMBER_OF_FIELD.ORGANIZATION) {
                        boolean isContained1 = false;
                        for (int a = 0; a < jobinfos.size(); a++) {
                            if (jobinfos.get(a).department.equals(departmentRear) && jobinfos.get(a).jobTitle.equals(jobTitleRear)) {
                                isContained1 = true;
                                break;
                            }
                        }
                        if (!isContained1) {
                            ContactjobinfoInfo contactjobinfoInfo1 = new ContactjobinfoInfo();
                            contactjobinfoInfo1.department = departmentRear;
                            contactjobinfoInfo1.jobTitle = jobTitleRear;
                            contactjobinfoInfo1.recognizeSource = "BACK_CARD";
                            jobinfos.add(contactjobinfoInfo1);
                            jobinfosLimit += 1;
                        }
                    }
                }
            }

            // The English passes in this branch use the three-part duplicate test. An English
            // company that equals a native one but has a different joined department or title is
            // still added.
            String departmentFront1 = "";
            int departmentFront1Index = 0;
            if (card.engDepartmentList.size() > 0) {
                for (int m = 0; m < card.engDepartmentList.size(); m++) {
                    if (card.engDepartmentList.get(m).mSource == ParserUtil.CARD_SIDE.FRONT) {
                        departmentFront1 = card.engDepartmentList.get(m).getmValue(CardFieldDefs.MAX_TEXT_LENGTH_OF_FIELD.ORGANIZATION.DEPARTMENT);
                        departmentFront1Index = m;
                        break;
                    }
                }
            }
            for (int b = departmentFront1Index + 1; b < card.engDepartmentList.size(); b++) {
                if (card.engDepartmentList.get(b).mSource == ParserUtil.CARD_SIDE.FRONT) {
                    departmentFront1 = departmentFront1 + "/" + card.engDepartmentList.get(b).getmValue(CardFieldDefs.MAX_TEXT_LENGTH_OF_FIELD.ORGANIZATION.DEPARTMENT);
                }
            }
            String jobTitleFront1 = "";
            int jobTitleFront1Index = 0;
            if (card.engPositionList.size() > 0) {
                for (int n = 0; n < card.engPositionList.size(); n++) {
                    if (card.engPositionList.get(n).mSource == ParserUtil.CARD_SIDE.FRONT) {
                        jobTitleFront1 = card.engPositionList.get(n).getmValue(CardFieldDefs.MAX_TEXT_LENGTH_OF_FIELD.ORGANIZATION.JOB_TITLE);
                        jobTitleFront1Index = n;
                        break;
                    }
                }
            }
            for (int v = jobTitleFront1Index + 1; v < card.engPositionList.size(); v++) {
                if (card.engPositionList.get(v).mSource == ParserUtil.CARD_SIDE.FRONT) {
                    jobTitleFront1 = jobTitleFront1 + "/" + card.engPositionList.get(v).getmValue(CardFieldDefs.MAX_TEXT_LENGTH_OF_FIELD.ORGANIZATION.JOB_TITLE);
                }
            }

            // isUsed2 is set for any non-null FRONT English company reached below the cap, even if
            // it was a duplicate, which suppresses the English front fallback.
            boolean isUsed2 = false;
            for (int j = 0; j < card.engCompanyList.size(); j++) {
                if (jobinfosLimit < CardFieldDefs.MAX_NUMBER_OF_FIELD.ORGANIZATION) {
                    if (card.engCompanyList.get(j).mSource == ParserUtil.CARD_SIDE.FRONT) {
                        if (card.engCompanyList.get(j).getmValue(CardFieldDefs.MAX_TEXT_LENGTH_OF_FIELD.ORGANIZATION.COMPANY_NAME) != null) {
                            boolean isDuplicated = false;
                            for (int a = 0; a < jobinfos.size(); a++) {
                                if (jobinfos.get(a).companyName != null &&
                                        jobinfos.get(a).companyName.equals(card.engCompanyList.get(j).getmValue(CardFieldDefs.MAX_TEXT_LENGTH_OF_FIELD.ORGANIZATION.COMPANY_NAME)) &&
                                        jobinfos.get(a).department.equals(departmentFront1) &&
                                        jobinfos.get(a).jobTitle.equals(jobTitleFront1)) {
                                    isDuplicated = true;
                                    break;
                                }
                            }
                            if (!isDuplicated) {
                                ContactjobinfoInfo contactjobinfoInfo2 = new ContactjobinfoInfo();
                                contactjobinfoInfo2.companyName = card.engCompanyList.get(j).getmValue(CardFieldDefs.MAX_TEXT_LENGTH_OF_FIELD.ORGANIZATION.COMPANY_NAME);
                                contactjobinfoInfo2.department = departmentFront1;
                                contactjobinfoInfo2.jobTitle = jobTitleFront1;
                                if (card.engCompanyList.get(j).mSource == ParserUtil.CARD_SIDE.FRONT) {
                                    contactjobinfoInfo2.recognizeSource = "FRONT_CARD";
                                } else if (card.engCompanyList.get(j).mSource == ParserUtil.CARD_SIDE.REAR) {
                                    contactjobinfoInfo2.recognizeSource = "BACK_CARD";
                                }
                                jobinfos.add(contactjobinfoInfo2);
                                jobinfosLimit += 1;
                            }
                            isUsed2 = true;
                        }
                    }
                }
            }

            // English front fallback: adds department and title only, labelled FRONT_CARD, when no
            // English front company was used and the cap still has room.
            if (!isUsed2) {
                if (!departmentFront1.equals("") || !jobTitleFront1.equals("")) {
                    if (jobinfosLimit < CardFieldDefs.MAX_NUMBER_OF_FIELD.ORGANIZATION) {
                        boolean isContained2 = false;
                        for (int a = 0; a < jobinfos.size(); a++) {
                            if (jobinfos.get(a).department.equals(departmentFront1) && jobinfos.get(a).jobTitle.equals(jobTitleFront1)) {
                                isContained2 = true;
                                break;
                            }
                        }
                        if (!isContained2) {
                            ContactjobinfoInfo contactjobinfoInfo2 = new ContactjobinfoInfo();
                            contactjobinfoInfo2.department = departmentFront1;
                            contactjobinfoInfo2.jobTitle = jobTitleFront1;
                            contactjobinfoInfo2.recognizeSource = "FRONT_CARD";
                            jobinfos.add(contactjobinfoInfo2);
                            jobinfosLimit += 1;
                        }
                    }
                }
            }

            // English rear department and title come from the REAR entries of engDepartmentList
            // and engPositionList. Because they run last, they only get whatever capacity remains.
            String departmentRear1 = "";
            int departmentRear1Index = 0;
            if (card.engDepartmentList.size() > 0) {
                for (int i = 0; i < card.engDepartmentList.size(); i++) {
                    if (card.engDepartmentList.get(i).mSource == ParserUtil.CARD_SIDE.REAR) {
                        departmentRear1 = card.engDepartmentList.get(i).getmValue(CardFieldDefs.MAX_TEXT_LENGTH_OF_FIELD.ORGANIZATION.DEPARTMENT);
                        departmentRear1Index = i;
                        break;
                    }
                }
            }
            for (int i = departmentRear1Index + 1; i < card.engDepartmentList.size(); i++) {
                if (card.engDepartmentList.get(i).mSource == ParserUtil.CARD_SIDE.REAR) {
                    departmentRear1 = departmentRear1 + "/" + card.engDepartmentList.get(i).getmValue(CardFieldDefs.MAX_TEXT_LENGTH_OF_FIELD.ORGANIZATION.DEPARTMENT);
                }
            }

            String jobTitleRear1 = "";
            int jobTitleRear1Index = 0;
            if (card.engPositionList.size() > 0) {
                for (int k = 0; k < card.engPositionList.size(); k++) {
                    if (card.engPositionList.get(k).mSource == ParserUtil.CARD_SIDE.REAR) {
                        jobTitleRear1 = card.engPositionList.get(k).getmValue(CardFieldDefs.MAX_TEXT_LENGTH_OF_FIELD.ORGANIZATION.JOB_TITLE);
                        jobTitleRear1Index = k;
                        break;
                    }
                }
            }

            for (int i = jobTitleRear1Index + 1; i < card.engPositionList.size(); i++) {
                if (card.engPositionList.get(i).mSource == ParserUtil.CARD_SIDE.REAR) {
                    jobTitleRear1 = jobTitleRear1 + "/" + card.engPositionList.get(i).getmValue(CardFieldDefs.MAX_TEXT_LENGTH_OF_FIELD.ORGANIZATION.JOB_TITLE);
                }
            }

            // The loop variable is named a, so the inner duplicate scan uses a1 to avoid a name
            // clash.
            boolean isUsed3 = false;
            for (int a = 0; a < card.engCompanyList.size(); a++) {
                if (jobinfosLimit < CardFieldDefs.MAX_NUMBER_OF_FIELD.ORGANIZATION) {
                    if (card.engCompanyList.get(a).mSource == ParserUtil.CARD_SIDE.REAR) {
                        if (card.engCompanyList.get(a).getmValue(CardFieldDefs.MAX_TEXT_LENGTH_OF_FIELD.ORGANIZATION.COMPANY_NAME) != null) {
                            boolean isDuplicated = false;
                            for (int a1 = 0; a1 < jobinfos.size(); a1++) {
                                if (jobinfos.get(a1).companyName != null &&
                                        jobinfos.get(a1).companyName.equals(card.engCompanyList.get(a).getmValue(CardFieldDefs.MAX_TEXT_LENGTH_OF_FIELD.ORGANIZATION.COMPANY_NAME)) &&
                                        jobinfos.get(a1).department.equals(departmentRear1) &&
                                        jobinfos.get(a1).jobTitle.equals(jobTitleRear1)) {
                                    isDuplicated = true;
                                    break;
                                }
                            }
                            if (!isDuplicated) {
                                ContactjobinfoInfo contactjobinfoInfo3 = new ContactjobinfoInfo();
                                contactjobinfoInfo3.companyName = card.engCompanyList.get(a).getmValue(CardFieldDefs.MAX_TEXT_LENGTH_OF_FIELD.ORGANIZATION.COMPANY_NAME);
                                contactjobinfoInfo3.department = departmentRear1;
                                contactjobinfoInfo3.jobTitle = jobTitleRear1;
                                if (card.engCompanyList.get(a).mSource == ParserUtil.CARD_SIDE.FRONT) {
                                    contactjobinfoInfo3.recognizeSource = "FRONT_CARD";
                                } else if (card.engCompanyList.get(a).mSource == ParserUtil.CARD_SIDE.REAR) {
                                    contactjobinfoInfo3.recognizeSource = "BACK_CARD";
                                }
                                jobinfos.add(contactjobinfoInfo3);
                                jobinfosLimit += 1;
                            }
                            isUsed3 = true;
                        }
                    }
                }
            }

            // Final fallback: an English rear department or title with an empty company name,
            // added only if no entry with the same pair exists.
            if (!isUsed3) {
                if (!departmentRear1.equals("") || !jobTitleRear1.equals("")) {
                    if (jobinfosLimit < CardFieldDefs.MAX_NUMBER_OF_FIELD.ORGANIZATION) {
                        boolean isContained3 = false;
                        for (int a = 0; a < jobinfos.size(); a++) {
                            if (jobinfos.get(a).department.equals(departmentRear1) && jobinfos.get(a).jobTitle.equals(jobTitleRear1)) {
                                isContained3 = true;
                                break;
                            }
                        }
                        if (!isContained3) {
                            ContactjobinfoInfo contactjobinfoInfo4 = new ContactjobinfoInfo();
                            contactjobinfoInfo4.companyName = "";
                            contactjobinfoInfo4.department = departmentRear1;
                            contactjobinfoInfo4.jobTitle = jobTitleRear1;
                            contactjobinfoInfo4.recognizeSource = "BACK_CARD";
                            jobinfos.add(contactjobinfoInfo4);
                        }
                    }
                }
            }
        }


        // Job infos are always assigned as a list, which may be empty when the card has no
        // organization fields.
        createUploadInfo.jobinfos = jobinfos;

        // Addresses are not checked for duplicates. Each one is copied field by field with type
        // "BUSINESS", and the two lists share one cap of MAX_NUMBER_OF_FIELD.ADDRESS. For example,
        // with a cap of 2 and three English addresses, only the first two English ones are kept
        // and no native address is added.
        ArrayList<ContactaddressInfo> addresses = new ArrayList<ContactaddressInfo>();
        if (recogLanguageFront != 0 &&
                recogLanguageFront != 2 &&
                recogLanguageFront != 15 &&
                recogLanguageFront != 16 &&
                recogLanguageFront != 1){

            // limit3 counts every address added. In this branch the English addresses come first
            // and the native ones fill what remains.
            int limit3 = 0;
            for (int i = 0; i < card.engAddressList.size(); i++) {
                if (limit3 < CardFieldDefs.MAX_NUMBER_OF_FIELD.ADDRESS) {
                    ContactaddressInfo contactaddressInfo = new ContactaddressInfo();
                    contactaddressInfo.street = card.engAddressList.get(i).getmStreet();
                    contactaddressInfo.city = card.engAddressList.get(i).getmCity();
                    contactaddressInfo.state = card.engAddressList.get(i).getmState();
                    contactaddressInfo.zip = card.engAddressList.get(i).getmPostalCode();
                    contactaddressInfo.type = "BUSINESS";
                    contactaddressInfo.countryName = card.engAddressList.get(i).getmCountry();
                    // Lowercasing with Locale.ROOT gives the same result on every device language.
                    // Otherwise, for example, the Turkish locale would map "I" to a dotless i.
                    // getmCountryCode must not return null here.
                    contactaddressInfo.countryCode = card.engAddressList.get(i).getmCountryCode().toLowerCase(Locale.ROOT);

                    // Addresses whose source is neither FRONT nor REAR are added without a
                    // recognizeSource.
                    if (card.engAddressList.get(i).mSource == ParserUtil.CARD_SIDE.FRONT) {
                        contactaddressInfo.recognizeSource = "FRONT_CARD";
                    } else if (card.engAddressList.get(i).mSource == ParserUtil.CARD_SIDE.REAR) {
                        contactaddressInfo.recognizeSource = "BACK_CARD";
                    }
                    addresses.add(contactaddressInfo);
                    limit3 += 1;

                }
            }
            // Native addresses are appended only while limit3 is still below the cap left by the
            // English ones.
            for (int j = 0; j < card.addressList.size(); j++) {
                if (limit3 < CardFieldDefs.MAX_NUMBER_OF_FIELD.ADDRESS) {
                    ContactaddressInfo contactaddressInfo1 = new ContactaddressInfo();
                    contactaddressInfo1.city = card.addressList.get(j).getmCity();
                    contactaddressInfo1.street = card.addressList.get(j).getmStreet();
                    contactaddressInfo1.state = card.addressList.get(j).getmState();
                    contactaddressInfo1.zip = card.addressList.get(j).getmPostalCode();
                    contactaddressInfo1.countryName = card.addressList.get(j).getmCountry();
                    contactaddressInfo1.countryCode = card.addressList.get(j).getmCountryCode().toLowerCase(Locale.ROOT);

                    contactaddressInfo1.type = "BUSINESS";
                    if (card.addressList.get(j).mSource == ParserUtil.CARD_SIDE.FRONT) {
                        contactaddressInfo1.recognizeSource = "FRONT_CARD";
                    } else if (card.addressList.get(j).mSource == ParserUtil.CARD_SIDE.REAR) {
                        contactaddressInfo1.recognizeSource = "BACK_CARD";
                    }
                    addresses.add(contactaddressInfo1);
                    limit3 += 1;

                }
            }

        } else {
            //native addresses first

            int limit1 = 0;
            // Native addresses come first in this branch, so they take the address slots before
            // any English address.
            for (int k = 0; k < card.addressList.size(); k++) {
                if (limit1 < CardFieldDefs.MAX_NUMBER_OF_FIELD.ADDRESS) {
                    ContactaddressInfo contactaddressInfo1 = new ContactaddressInfo();
                    contactaddressInfo1.city = card.addressList.get(k).getmCity();
                    contactaddressInfo1.street = card.addressList.get(k).getmStreet();
                    contactaddressInfo1.state = card.addressList.get(k).getmState();
                    contactaddressInfo1.zip = card.addressList.get(k).getmPostalCode();
                    contactaddressInfo1.countryName = card.addressList.get(k).getmCountry();
                    contactaddressInfo1.countryCode = card.addressList.get(k).getmCountryCode().toLowerCase(Locale.ROOT);
                    contactaddressInfo1.type = "BUSINESS";
                    if (card.addressList.get(k).mSource == ParserUtil.CARD_SIDE.FRONT) {
                        contactaddressInfo1.recognizeSource = "FRONT_CARD";
                    } else if (card.addressList.get(k).mSource == ParserUtil.CARD_SIDE.REAR) {
                        contactaddressInfo1.recognizeSource = "BACK_CARD";
                    }
                    addresses.add(contactaddressInfo1);
                    limit1 += 1;
                }
            }

            // English addresses fill whatever capacity limit1 leaves after the native list.
            for (int l = 0; l < card.engAddressList.size(); l++) {
                if (limit1 < CardFieldDefs.MAX_NUMBER_OF_FIELD.ADDRESS) {
                    ContactaddressInfo contactaddressInfo = new ContactaddressInfo();
                    contactaddressInfo.street = card.engAddressList.get(l).getmStreet();
                    contactaddressInfo.city = card.engAddressList.get(l).getmCity();
                    contactaddressInfo.state = card.engAddressList.get(l).getmState();
                    contactaddressInfo.zip = card.engAddressList.get(l).getmPostalCode();
                    contactaddressInfo.type = "BUSINESS";
                    contactaddressInfo.countryName = card.engAddressList.get(l).getmCountry();
                    contactaddressInfo.countryCode = card.engAddressList.get(l).getmCountryCode().toLowerCase(Locale.ROOT);
                    if (card.engAddressList.get(l).mSource == ParserUtil.CARD_SIDE.FRONT) {
                        contactaddressInfo.recognizeSource = "FRONT_CARD";
                    } else if (card.engAddressList.get(l).mSource == ParserUtil.CARD_SIDE.REAR) {
                        contactaddressInfo.recognizeSource = "BACK_CARD";
                    }
                    addresses.add(contactaddressInfo);
                    limit1 += 1;
                }
            }

        }

        createUploadInfo.addresses = addresses;

        // Phones are taken in list order, whatever their side. The cap is tested against the list
        // index i rather than the number added, so entries skipped as null or duplicate still use
        // up one of the first MAX_NUMBER_OF_FIELD.PHONE positions.
        ArrayList<ContactphoneInfo> phones = new ArrayList<ContactphoneInfo>();
        for (int i = 0; i < card.phoneList.size(); i++) {
            if (i < CardFieldDefs.MAX_NUMBER_OF_FIELD.PHONE) {
                if (card.phoneList.get(i).getmValue(CardFieldDefs.MAX_TEXT_LENGTH_OF_FIELD.PHONE) != null) {
                    boolean isContained = false;
                    // Duplicates are found by value only. A number that appears twice with
                    // different subtypes is kept once, with the subtype of its first occurrence.
                    for (int j = 0; j < phones.size(); j++) {
                        if (phones.get(j).value.equals(card.phoneList.get(i).getmValue(CardFieldDefs.MAX_TEXT_LENGTH_OF_FIELD.PHONE))) {
                            isContained = true;
                            break;
                        }
                    }
                    if (!isContained) {
                        ContactphoneInfo contactphoneInfo = new ContactphoneInfo();
                        // Maps the card's phone subtype to the request's type string. A subtype
                        // not listed leaves type as the new ContactphoneInfo set it.
                        switch (card.phoneList.get(i).mSubtype) {
                            case CardFieldDefs.SUBTYPE.PHONE.WORK:
                                contactphoneInfo.type = "BUSINESS_TEL";
                                break;
                            case CardFieldDefs.SUBTYPE.PHONE.HOME:
                                contactphoneInfo.type = "HOME_TEL";
                                break;
                            case CardFieldDefs.SUBTYPE.PHONE.MOBILE:
                                contactphoneInfo.type = "CELL";
                                break;
                            case CardFieldDefs.SUBTYPE.PHONE.MAIN:
                                contactphoneInfo.type = "MAIN";
                                break;
                            case CardFieldDefs.SUBTYPE.PHONE.IPHONE:
                                contactphoneInfo.type = "IPHONE";
                                break;
                            case CardFieldDefs.SUBTYPE.PHONE.PAGER:
                                contactphoneInfo.type = "BBCALL";
                                break;
                            case CardFieldDefs.SUBTYPE.PHONE.WORK_FAX:
                                contactphoneInfo.type = "BUSINESS_FAX";
                                break;
                            case CardFieldDefs.SUBTYPE.PHONE.HOME_FAX:
                                contactphoneInfo.type = "HOME_FAX";
                                break;
                            case CardFieldDefs.SUBTYPE.PHONE.OTHER:
                                contactphoneInfo.type = "OTHER_TEL";
                                break;
                            case CardFieldDefs.SUBTYPE.PHONE.GOOGLE_VOICE:
                                contactphoneInfo.type = "GOOGLE_VOICE";
                                break;

                        }
                        // The value is read with the phone length constant; the null test above
                        // used the same call.
                        contactphoneInfo.value = card.phoneList.get(i).getmValue(CardFieldDefs.MAX_TEXT_LENGTH_OF_FIELD.PHONE);
                        if (card.phoneList.get(i).mSource == ParserUtil.CARD_SIDE.FRONT) {
                            contactphoneInfo.recognizeSource = "FRONT_CARD";
                        } else if (card.phoneList.get(i).mSource == ParserUtil.CARD_SIDE.REAR) {
                            contactphoneInfo.recognizeSource = "BACK_CARD";
                        }
                        phones.add(contactphoneInfo);
                    }
                }
            }
        }
        createUploadInfo.phones = phones;

        // URLs follow the same index-based cap as phones. Each kept URL gets type "MAIN" whatever
        // its form.
        ArrayList<ContacturlInfo> urls = new ArrayList<ContacturlInfo>();
        for (int m = 0; m < card.webList.size(); m++) {
            if (m < CardFieldDefs.MAX_NUMBER_OF_FIELD.WEB) {
                // The duplicate scan compares the candidate's value with each stored value, so the
                // first occurrence of a URL sets its side label.
                boolean isContained = false;
                for (int l = 0; l < urls.size(); l++) {
                    if (card.webList.get(m).getmValue(CardFieldDefs.MAX_TEXT_LENGTH_OF_FIELD.WEB) != null) {
                        if (urls.get(l).value.equals(card.webList.get(m).getmValue(CardFieldDefs.MAX_TEXT_LENGTH_OF_FIELD.WEB))) {
                            isContained = true;
                            break;
                        }
                    }
                }
                if (!isContained) {
                    ContacturlInfo contacturlInfo = new ContacturlInfo();
                    contacturlInfo.type = "MAIN";
                    contacturlInfo.value = card.webList.get(m).getmValue(CardFieldDefs.MAX_TEXT_LENGTH_OF_FIELD.WEB);
                    if (card.webList.get(m).mSource == ParserUtil.CARD_SIDE.FRONT) {
                        contacturlInfo.recognizeSource = "FRONT_CARD";
                    } else if (card.webList.get(m).mSource == ParserUtil.CARD_SIDE.REAR) {
                        contacturlInfo.recognizeSource = "BACK_CARD";
                    }
                    urls.add(contacturlInfo);

                }
            }
        }


        createUploadInfo.urls = urls;

        ArrayList<ContactemailInfo> emails = new ArrayList<ContactemailInfo>();
        for (int x = 0; x < card.emailList.size(); x++) {
            if (x < CardFieldDefs.MAX_NUMBER_OF_FIELD.EMAIL) {
                if (card.emailList.get(x).getmValue(CardFieldDefs.MAX_TEXT_LENGTH_OF_FIELD.EMAIL) != null) {
                    boolean isContained = false;
                    for (int y = 0; y < emails.size(); y++) {
                        if (emails.get(y).value.equals(card.emailList.get(x).getmValue(CardFieldDefs.MAX_TEXT_LENGTH_OF_FIELD.EMAIL))) {
                            isContained = true;
                            break;
                        }
                    }
                    // Only the first occurrence of each address reaches here, so later copies from
                    // the other side are dropped.
                    if (!isContained) {
                        ContactemailInfo contactemailInfo = new ContactemailInfo();
                        contactemailInfo.type = "BUSINESS";
                        contactemailInfo.value = card.emailList.get(x).getmValue(CardFieldDefs.MAX_TEXT_LENGTH_OF_FIELD.EMAIL);
                        if (card.emailList.get(x).mSource == ParserUtil.CARD_SIDE.FRONT) {
                            contactemailInfo.recognizeSource = "FRONT_CARD";
                        } else if (card.emailList.get(x).mSource == ParserUtil.CARD_SIDE.REAR) {
                            contactemailInfo.recognizeSource = "BACK_CARD";
                        }
                        emails.add(contactemailInfo);

                    }
                }
            }
        }


        createUploadInfo.emails = emails;


        // Instant-message handles are capped on the index s, checked for duplicates by value, and
        // typed "OTHER".
        ArrayList<ContactIMInfo> ims = new ArrayList<ContactIMInfo>();

        for (int s = 0; s < card.imList.size(); s++) {
            if (s < CardFieldDefs.MAX_NUMBER_OF_FIELD.INSTANT_MESSAGE) {
                if (card.imList.get(s).getmValue(CardFieldDefs.MAX_TEXT_LENGTH_OF_FIELD.INSTANT_MESSAGE) != null) {
                    boolean isContained = false;
                    for (int p = 0; p < ims.size(); p++) {
                        if (ims.get(p).value.equals(card.imList.get(s).getmValue(CardFieldDefs.MAX_TEXT_LENGTH_OF_FIELD.INSTANT_MESSAGE))) {
                            isContained = true;
                            break;
                        }
                    }
                    if (!isContained) {
                        ContactIMInfo contactIMInfo = new ContactIMInfo();
                        contactIMInfo.type = "OTHER";
                        contactIMInfo.value = card.imList.get(s).getmValue(CardFieldDefs.MAX_TEXT_LENGTH_OF_FIELD.INSTANT_MESSAGE);
                        // Unlike the other groups, any source other than FRONT is labelled
                        // BACK_CARD, so an IM entry never lacks a label.
                        if (card.imList.get(s).mSource == ParserUtil.CARD_SIDE.FRONT) {
                            contactIMInfo.recognizeSource = "FRONT_CARD";
                        } else {
                            contactIMInfo.recognizeSource = "BACK_CARD";
                        }
                        ims.add(contactIMInfo);

                    }
                }
            }
        }

        createUploadInfo.ims = ims;

        // Only the first company registration number is sent. Further entries are ignored, and an
        // empty list leaves uniformNumber unset.
        if (card.companyNumberList.size() > 0){
            createUploadInfo.uniformNumber = card.companyNumberList.get(0).getmValue(CardFieldDefs.MAX_TEXT_LENGTH_OF_FIELD.COMPANY_REGISTRATION_NUMBER);
        }

        // The caller receives the assembled request; every list field set above is non-null,
        // possibly empty.
        return createUploadInfo;

    }
}
