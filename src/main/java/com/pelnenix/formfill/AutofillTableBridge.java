/*
 * Serves native autofill-table requests from Java by reading and writing address profiles and
 * credit cards through a LibertyRepository. One instance is created by initialize and reached
 * through get. Its constructor calls native code to attach and keeps the returned handle, which
 * the native side resets through onNativeAutofillTableBridgeDestroyed. Each @CalledByNative method
 * converts between the native-facing AutofillProfile/AutofillCreditCard objects and the stored
 * UserAutofillProfile/CreditCard entities using the private mappers, and card numbers are stored
 * Base64-encoded. Adds, updates and single removals post a change notification with the app
 * context, while clears and range removals do not.
 */
package com.pelnenix.formfill;

import android.content.Context;
import android.util.Base64;

import com.pelnenix.entity.CreditCard;
import com.pelnenix.entity.UserAutofillProfile;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;

import org.chromium.base.annotations.CalledByNative;

import unnamed.ChangeNotifier;
import unnamed.IdGenerator;
import unnamed.AppLogger;
import unnamed.AppContextHolder;
import unnamed.LibertyRepository;

public class AutofillTableBridge {

    /**
     * Shared instance assigned by initialize; get returns null until initialize has run, and a
     * second initialize replaces it with a newly attached bridge.
     */
    public static AutofillTableBridge sInstance;

    /**
     * Handle returned by the native attach call; it is zero before attaching and after the native
     * side reports destruction.
     */
    public long mNativeAutofillTableBridgeInstance;
    public LibertyRepository mLibertyRepository;

    public AutofillTableBridge(LibertyRepository libertyRepository) {
        mLibertyRepository = libertyRepository;
        if (mNativeAutofillTableBridgeInstance != 0) {
            throw new RuntimeException("Already attached to native AutofillTableBridge");
        }
        // The native attach runs after the repository is stored, so the repository is set before
        // the handle is.
        mNativeAutofillTableBridgeInstance = nativeAttachAutofillTableBridge();
    }

    public static void initialize(LibertyRepository libertyRepository) {
        sInstance = new AutofillTableBridge(libertyRepository);
    }

    public static AutofillTableBridge get() {
        return sInstance;
    }

    private native long nativeAttachAutofillTableBridge();

    /**
     * Copies each profile field one to one from the stored entity into the object handed to native
     * code, with no conversion or defaulting.
     */
    private AutofillProfile mapAutofillProfileEntityToAutofillProfile(UserAutofillProfile entity) {
        AutofillProfile profile = new AutofillProfile();
        profile.guid = entity.getGuid();
        profile.originUrl = entity.getOriginUrl();
        profile.useCount = entity.getUseCount();
        profile.useDate = entity.getUseDate();
        profile.modificationDate = entity.getModificationDate();
        profile.nameFull = entity.getNameFull();
        profile.emailAddress = entity.getEmailAddress();
        profile.companyName = entity.getCompanyName();
        profile.streetAddress = entity.getStreetAddress();
        profile.dependentLocality = entity.getDependentLocality();
        profile.city = entity.getCity();
        profile.state = entity.getState();
        profile.zipcode = entity.getZipcode();
        profile.sortingCode = entity.getSortingCode();
        profile.countryCode = entity.getCountryCode();
        profile.languageCode = entity.getLanguageCode();
        profile.phoneFull = entity.getPhoneFull();
        return profile;
    }

    /**
     * Inverse of the entity-to-profile mapper, copying the same field set, so a profile that is
     * saved and read back keeps every field.
     */
    private UserAutofillProfile mapAutofillProfileToAutofillProfileEntity(AutofillProfile entity) {
        UserAutofillProfile profile = new UserAutofillProfile();
        profile.setGuid(entity.guid);
        profile.setOriginUrl(entity.originUrl);
        profile.setUseCount(entity.useCount);
        profile.setUseDate(entity.useDate);
        profile.setModificationDate(entity.modificationDate);
        profile.setNameFull(entity.nameFull);
        profile.setEmailAddress(entity.emailAddress);
        profile.setCompanyName(entity.companyName);
        profile.setStreetAddress(entity.streetAddress);
        profile.setDependentLocality(entity.dependentLocality);
        profile.setCity(entity.city);
        profile.setState(entity.state);
        profile.setZipcode(entity.zipcode);
        profile.setSortingCode(entity.sortingCode);
        profile.setCountryCode(entity.countryCode);
        profile.setLanguageCode(entity.languageCode);
        profile.setPhoneFull(entity.phoneFull);
        return profile;
    }

    /**
     * Builds the native-facing card, decoding the stored Base64 card number back into UTF-8 text
     * before copying the other fields.
     */
    private AutofillCreditCard mapCreditCardTableEntityToCreditCard(CreditCard entity) {
        AutofillCreditCard card = new AutofillCreditCard();
        try {
            // The stored value is Base64 of the number's bytes; for example "MTIzNA==" decodes to
            // the bytes of "1234", which become the string "1234".
            card.number = new String(Base64.decode(entity.getCard_number_encrypted(), Base64.DEFAULT), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // If UTF-8 were reported unsupported, the error is only logged, card.number is left
            // unassigned, and the remaining fields are still copied.
            AppLogger.INSTANCE.logError(e);
        }
        card.guid = entity.getGuid();
        card.nameOnCard = entity.getName_on_card();
        card.expirationMonth = entity.getExpiration_month();
        card.expirationYear = entity.getExpiration_year();
        card.billingAddressId = entity.getBilling_address_id();
        card.useDate = entity.getUse_date();
        card.useCount = entity.getUse_count();
        card.modificationDate = entity.getDate_modified();
        return card;
    }

    private CreditCard mapCreditCardToCreditCardTableEntity(AutofillCreditCard entity) {
        CreditCard card = new CreditCard();

        // Encodes the number's bytes with the platform default charset, which is UTF-8 on Android
        // and so matches the decode. Base64.DEFAULT wraps lines and adds a trailing newline, for
        // example "1234" becomes "MTIzNA==\n", and decode accepts that form.
        card.setCard_number_encrypted(Base64.encodeToString(entity.number.getBytes(), Base64.DEFAULT));
        card.setGuid(entity.guid);
        card.setName_on_card(entity.nameOnCard);
        card.setExpiration_month(entity.expirationMonth);
        card.setExpiration_year(entity.expirationYear);
        card.setBilling_address_id(entity.billingAddressId);
        card.setUse_date(entity.useDate);
        card.setUse_count(entity.useCount);
        card.setDate_modified(entity.modificationDate);
        return card;
    }

    @CalledByNative
    private void onNativeAutofillTableBridgeDestroyed() {
        // Called from native code when its side is destroyed; clearing the handle marks this
        // bridge as detached.
        mNativeAutofillTableBridgeInstance = 0;
    }

    @CalledByNative
    public AutofillEntry[] getAllAutofillEntries() {
        // NOT YET IMPLEMENTED
        return new AutofillEntry[0];
    }

    @CalledByNative
    public long getAutofillDateCreated(String name, String value) {
        // NOT YET IMPLEMENTED
        return 0;
    }

    @CalledByNative
    public long getAutofillDateLastUsed(String name, String value) {
        // NOT YET IMPLEMENTED
        return 0;
    }

    @CalledByNative
    public int getCountOfValuesContainedBetween(long beginDate, long endDate) {
        // NOT YET IMPLEMENTED
        return 0;
    }

    @CalledByNative
    public boolean updateAutofillEntries(AutofillEntry[] entries) {
        // NOT YET IMPLEMENTED
        return true;
    }

    @CalledByNative
    public boolean removeFormElement(String name, String value) {
        // NOT YET IMPLEMENTED
        return true;
    }

    /**
     * Looks up one stored profile by guid and returns it mapped for native code.
     */
    @CalledByNative
    public AutofillProfile getAutofillProfile(String guid) {
        UserAutofillProfile profile = mLibertyRepository
                .getDatabase()
                .getUserAutofillProfileDao()
                .getByGuid(guid);
        // The lookup result goes to the mapper without a null check.
        return mapAutofillProfileEntityToAutofillProfile(profile);
    }

    /**
     * Loads every stored profile and maps them in order into an array of the same length; an empty
     * table yields an empty array.
     */
    @CalledByNative
    public AutofillProfile[] getAutofillProfiles() {
        UserAutofillProfile[] entities = mLibertyRepository
                .getDatabase()
                .getUserAutofillProfileDao()
                .getAll();
        AutofillProfile[] profiles = new AutofillProfile[entities.length];

        for (int i = 0; i < profiles.length; i++) {
            profiles[i] = mapAutofillProfileEntityToAutofillProfile(entities[i]);
        }
        return profiles;
    }

    @CalledByNative
    public boolean addAutofillProfile(AutofillProfile profile) {
        // Inserts through the repository rather than the DAO, then notifies listeners; the result
        // is true whenever no exception is thrown.
        mLibertyRepository.insertProfile(mapAutofillProfileToAutofillProfileEntity(profile));
        ChangeNotifier.Companion.notifyChange(new WeakReference<Context>(AppContextHolder.context));
        return true;
    }
    @CalledByNative
    public boolean updateAutofillProfile(AutofillProfile profile) {
        // Maps the whole profile, so the DAO update receives every field from native code,
        // including the guid.
        UserAutofillProfile userAutofillProfile = mapAutofillProfileToAutofillProfileEntity(profile);
        mLibertyRepository
                .getDatabase()
                .getUserAutofillProfileDao()
                .update(userAutofillProfile);
        ChangeNotifier.Companion.notifyChange(new WeakReference<Context>(AppContextHolder.context));
        return true;
    }
    @CalledByNative
    public AutofillProfile[] removeOriginURLsModifiedBetween(
            long dateModifiedBegin, long dateModifiedEnd) {
        // NOT YET IMPLEMENTED
        return new AutofillProfile[0];
    }

    @CalledByNative
    public boolean removeAutofillProfile(String guid) {
        // Deletes by guid through the DAO, passing a fresh value from IdGenerator as the first
        // argument.
        mLibertyRepository
                .getDatabase()
                .getUserAutofillProfileDao()
                .deleteById(IdGenerator.nextId(), guid);
        ChangeNotifier.Companion.notifyChange(new WeakReference<Context>(AppContextHolder.context));
        return true;
    }
    @CalledByNative
    public boolean clearAutofillProfiles() {
        // Clears through the database object; unlike single removal, no change notification
        // follows.
        mLibertyRepository
                .getDatabase()
                .clearAutofillProfiles();
        return true;
    }

    /**
     * Reads one card by guid and decodes its number through the card mapper.
     */
    @CalledByNative
    public AutofillCreditCard getCreditCard(String guid) {
        CreditCard card = mLibertyRepository
                .getDatabase()
                .getCreditCardDao()
                .getByGuid(guid);
        return mapCreditCardTableEntityToCreditCard(card);
    }

    /**
     * Loads all stored cards and maps each one into a same-length array, preserving the DAO's
     * order.
     */
    @CalledByNative
    public AutofillCreditCard[] getCreditCards() {
        CreditCard[] entities = mLibertyRepository
                .getDatabase()
                .getCreditCardDao()
                .getAll();
        AutofillCreditCard[] cards = new AutofillCreditCard[entities.length];

        for (int i = 0; i < cards.length; i++) {
            cards[i] = mapCreditCardTableEntityToCreditCard(entities[i]);
        }

        return cards;
    }

    @CalledByNative
    public boolean addCreditCard(AutofillCreditCard card) {
        // Encodes the number before inserting through the repository, then notifies listeners.
        mLibertyRepository.insertCreditCard(mapCreditCardToCreditCardTableEntity(card));
        ChangeNotifier.Companion.notifyChange(new WeakReference<Context>(AppContextHolder.context));
        return true;
    }

    @CalledByNative
    public boolean updateCreditCard(AutofillCreditCard card) {
        // Stores the card through the repository's insert path, the same call addCreditCard uses,
        // then notifies listeners.
        mLibertyRepository.insertCreditCard(mapCreditCardToCreditCardTableEntity(card));
        ChangeNotifier.Companion.notifyChange(new WeakReference<Context>(AppContextHolder.context));
        return true;
    }

    @CalledByNative
    public boolean removeCreditCard(String guid) {
        // Card deletion mirrors profile deletion: a fresh IdGenerator value plus the guid go to
        // the DAO.
        mLibertyRepository
                .getDatabase()
                .getCreditCardDao()
                .deleteById(IdGenerator.nextId(), guid);
        ChangeNotifier.Companion.notifyChange(new WeakReference<Context>(AppContextHolder.context));
        return true;
    }

    @CalledByNative
    public boolean clearCreditCards() {
        // Clears through the repository without posting a change notification.
        mLibertyRepository.clearCreditCards();
        return true;
    }

    @CalledByNative
    public boolean clearAllLocalData() {
        // NOT YET IMPLEMENTED
        return true;
    }

    @CalledByNative
    public AutofillEntry[] getFormValuesForElementName(String name, String value, int limit) {
        // NOT YET IMPLEMENTED
        return new AutofillEntry[0];
    }

    @CalledByNative
    public AutofillChange[] addFormFieldValue(AutofillEntry entry) {
        // NOT YET IMPLEMENTED
        return new AutofillChange[0];
    }

    @CalledByNative
    public AutofillChange[] addFormFieldValues(AutofillEntry[] entries) {
        // NOT YET IMPLEMENTED
        return new AutofillChange[0];
    }

    @CalledByNative
    public AutofillChange[] removeFormElementsAddedBetween(long begin, long end) {
        // NOT YET IMPLEMENTED
        return new AutofillChange[0];
    }

    /**
     * Returns the guids of the profiles removed in the time range, so native code can tell which
     * profiles went away.
     */
    @CalledByNative
    public String[] removeAutofillProfilesModifiedBetween(long startTime, long endTime) {
        // The guids are read before the delete because the rows can no longer be queried once they
        // have been removed.
        UserAutofillProfile[] changed = mLibertyRepository
                .getDatabase()
                .getUserAutofillProfileDao()
                .getModifiedBetween(startTime, endTime);

        // For example, if profiles "a" and "b" match the range, the result is ["a","b"] and then
        // both rows are deleted; no match gives an empty array.
        String[] result = new String[changed.length];
        for (int i = 0; i < result.length; i++) {
            result[i] = changed[i].getGuid();
        }

        // Deletes using the same start and end times as the query, so the returned guids come from
        // the same range bounds; no change notification is posted.
        mLibertyRepository
                .getDatabase()
                .getUserAutofillProfileDao()
                .deleteBetween(IdGenerator.nextId(), startTime, endTime);
        return result;
    }

    /**
     * Card counterpart of the profile range removal: it collects the matching guids first, then
     * deletes the range.
     */
    @CalledByNative
    public String[] removeCreditCardsModifiedBetween(long startTime, long endTime) {
        CreditCard[] changed = mLibertyRepository
                .getDatabase()
                .getCreditCardDao()
                .getModifiedBetween(startTime, endTime);

        // One guid per matching card, in the DAO's order; an empty match gives an empty array.
        String[] result = new String[changed.length];
        for (int i = 0; i < result.length; i++) {
            result[i] = changed[i].getGuid();
        }

        // A new IdGenerator value is passed with the range, as in the single-card delete.
        mLibertyRepository
                .getDatabase()
                .getCreditCardDao()
                .deleteBetween(IdGenerator.nextId(), startTime, endTime);
        return result;
    }
}
