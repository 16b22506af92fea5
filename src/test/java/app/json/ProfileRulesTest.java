/*
 * Checks SubscriberProfile.fromJson, RecordComparator and EnumConverters against fixed inputs. The
 * first test parses one reply holding a subscriber object and an included array of typed sections.
 * It reads each section back through the profile, and checks that replies without usable
 * subscriber attributes give null. The second test sorts small hand-built lists with comparator
 * kinds 7, 5 and 18. The third maps unit, package, balance and traffic names to numbers and back,
 * including the exceptions for unknown input.
 */
package app.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import app.helpers.EnumConverters;
import app.usage.Threshold;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The rules the data layer's jobs rest on: the sections reply, the orderings, the unit names. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ProfileRulesTest {

    /**
     * Each included entry serves a check below: a hidden product, out-of-order display orders, a
     * paid bill beside an unpaid one, one transfer sent and one received, service levels listed
     * high to low, and a trailing unknown type that parsing must get past.
     */
    private static final String SECTIONS = "{\"data\":{\"type\":\"subscribers\",\"attributes\":{"
            + "\"msisdn\":\"0661000001\",\"payment-type\":\"prepaid\",\"balance\":1500,\"is-flexy-eligible\":true}},"
            + "\"included\":["
            + "{\"type\":\"subscription-type-illegibility\",\"attributes\":{\"category\":\"none\",\"products\":["
            + "{\"type\":\"data\",\"show\":true,\"code\":\"NET1\",\"price\":\"500\",\"display-order\":2},"
            + "{\"type\":\"data\",\"show\":true,\"code\":\"NET2\",\"price\":\"900\",\"display-order\":1},"
            + "{\"type\":\"data\",\"show\":false,\"code\":\"HIDDEN\"}]}},"
            + "{\"type\":\"surprise-products\",\"attributes\":{\"category\":\"surprise\",\"products\":[{\"type\":\"data\",\"show\":true,\"code\":\"SUR1\",\"price\":\"100\"}]}},"
            + "{\"type\":\"bill-info\",\"id\":\"B1\",\"attributes\":{\"payment-status\":\"unpaid\",\"total\":3000,\"payment-amount\":1000,\"billing-period-from\":\"2025-01-01\",\"due-date\":\"2025-02-10\"}},"
            + "{\"type\":\"bill-info\",\"id\":\"B2\",\"attributes\":{\"payment-status\":\"paid\",\"total\":2000}},"
            + "{\"type\":\"Flexy-history\",\"attributes\":{\"sent-to\":\"0661000001\",\"received-from\":\"0770000002\",\"usage-type\":\"money\",\"status\":\"done\",\"usage-amout\":\"200\",\"usage-unit\":\"da\",\"transaction-time\":\"2025-01-05T10:00:00.000Z\"}},"
            + "{\"type\":\"Flexy-history\",\"attributes\":{\"sent-to\":\"0770000003\",\"usage-type\":\"data\",\"usage-amout\":\"1\",\"usage-unit\":\"gb\",\"transaction-time\":\"2025-01-06T10:00:00.000Z\"}},"
            + "{\"type\":\"available-services\",\"id\":\"WALKWIN\",\"attributes\":{\"name\":{\"fr\":\"Marche\"},\"is-eligible\":true,\"params\":["
            + "{\"level\":2,\"steps\":5000,\"package-id\":\"W2\"},{\"level\":1,\"steps\":1000,\"package-id\":\"W1\"}]}},"
            + "{\"type\":\"supplementary-informations\",\"attributes\":{\"category\":\"image\",\"informations\":["
            + "{\"id\":\"1\",\"code\":\"HOME_FRAGMENT\",\"type\":\"url_service\",\"name\":{\"fr\":\"Banniere\"}}]}},"
            + "{\"type\":\"subscription-history\",\"attributes\":{\"code\":\"NET1\",\"commercial-name\":{\"fr\":\"Net\"},\"price\":500,"
            + "\"scheduled-at\":\"2025-01-03T08:00:00.000Z\",\"is-eligible\":true,\"category\":\"data\"}},"
            + "{\"type\":\"something-else\"}]}";

    @Test
    public void sectionsReplyFillsTheProfile() throws Exception {
        SubscriberProfile profile = SubscriberProfile.fromJson(new JSONObject(SECTIONS));

        Usage2 subscriber = profile.getSubscriber();
        assertEquals("0661000001", subscriber.msisdn);
        assertEquals(2, subscriber.paymentType);
        assertEquals(1500, subscriber.balance);
        assertTrue(subscriber.unlimited);

        // Groups of category none are offers, their shown products by display order.
        List<Package> products = ((PackageGroup) profile.getOffers().get(0)).getProducts();
        // NET2 has display-order 1 and NET1 has 2, so NET2 comes first.
        assertEquals(Arrays.asList("NET2", "NET1"), Arrays.asList(products.get(0).getCode(), products.get(1).getCode()));
        assertEquals(1, profile.getOffersByCategory(PackageCategory.surprise).size());
        assertNotNull(profile.findItemById("SUR1"));

        // Only unpaid bills are kept.
        List bills = (List) profile.billInfos;
        assertEquals(1, bills.size());
        // B2 is paid and dropped, so the kept bill is B1, and what is left to pay is 3000 minus
        // 1000, 2000.
        assertEquals(2000.0, ((Invoice) bills.get(0)).total - ((Invoice) bills.get(0)).paymentAmount, 0);

        // Flexy history, latest first: a transfer to another number is direction 2, to this one 1.
        List history = (List) profile.flexyHistory;
        DataUsage sent = (DataUsage) history.get(0);
        DataUsage received = (DataUsage) history.get(1);
        // The newer entry, sent to another number, comes first and is direction 2. The older one,
        // whose sent-to equals the subscriber's own msisdn, is direction 1 and keeps the sender in
        // kind.
        assertEquals(2, sent.count);
        assertEquals("0770000003", sent.label);
        assertEquals(2, sent.precision);
        assertEquals(DataUnit.gb, sent.unit);
        assertEquals(1, received.count);
        assertEquals("0770000002", received.kind);
        assertEquals(1, received.status);
        // For the received money transfer, the name is the usage-amout string, 200.
        assertEquals("200", received.getName());

        // Services keep their levels ordered by level.
        Section walk = (Section) ((List) profile.availableServices).get(0);
        assertEquals("WALKWIN", walk.code);
        assertTrue(walk.selected);
        // Level 1 with 1000 steps sorts ahead of level 2, even though the reply lists level 2
        // first.
        assertEquals(1000, ((SortableItem) walk.items.get(0)).rank);
        assertEquals("W2", ((SortableItem) walk.items.get(1)).packageId);

        // Banners are found by their code.
        assertEquals(1, profile.findSupplementaryByType(ContentType.image, "HOME_FRAGMENT").size());
        // Searching by the display name Banniere finds nothing, so the lookup matches on code, not
        // on name.
        assertEquals(0, profile.findSupplementaryByType(ContentType.image, "Banniere").size());

        Subscription bought = (Subscription) profile.getSubscriptionHistory().get(0);
        assertEquals("Net", bought.name.getText("fr"));
        assertTrue(bought.active);
        assertNotNull(bought.expiry);
        assertEquals(PackageCategory.data, bought.category);

        // One object has no data, and the other has attributes that are a string rather than an
        // object. Both give null instead of throwing.
        assertNull(SubscriberProfile.fromJson(new JSONObject("{}")));
        assertNull(SubscriberProfile.fromJson(new JSONObject("{\"data\":{\"attributes\":\"x\"}}")));
    }

    @Test
    public void comparatorsOrderTheAppsLists() throws Exception {
        List<PackageGroup> groups = new ArrayList<>();
        for (PackageCategory category : new PackageCategory[]{PackageCategory.none, PackageCategory.data,
                PackageCategory.family, PackageCategory.mixed, PackageCategory.extra}) {
            PackageGroup group = new PackageGroup();
            group.category = category;
            groups.add(group);
        }
        // Kind 7 puts mixed, extra and family first and none last, which leaves data fourth.
        Collections.sort(groups, new RecordComparator(7));
        assertEquals(PackageCategory.mixed, groups.get(0).category);
        assertEquals(PackageCategory.extra, groups.get(1).category);
        assertEquals(PackageCategory.family, groups.get(2).category);
        assertEquals(PackageCategory.none, groups.get(4).category);

        // Numeric ids: larger first; otherwise string order.
        QuizItem three = new QuizItem();
        three.itemId = "3";
        QuizItem twelve = new QuizItem();
        twelve.itemId = "12";
        QuizItem named = new QuizItem();
        named.itemId = "b";
        // Both ids parse as numbers, so 12 sorts before 3 and the result is exactly -1. A numeric
        // id against b falls back to string order, where "12" is below "b".
        assertEquals(-1, new RecordComparator(5).compare(twelve, three));
        assertTrue(new RecordComparator(5).compare(twelve, named) < 0);

        Threshold voice = new Threshold();
        voice.usageType = ServiceType.voice;
        Threshold data = new Threshold();
        data.usageType = ServiceType.data;
        Threshold sms = new Threshold();
        sms.usageType = ServiceType.sms;
        List<Threshold> thresholds = new ArrayList<>(Arrays.asList(sms, voice, data));
        Collections.sort(thresholds, new RecordComparator(18));
        // Kind 18 reorders the input sms, voice, data to data, voice, sms.
        assertEquals(Arrays.asList(data, voice, sms), thresholds);
    }

    @Test
    public void enumConvertersMapUnitsAndNames() {
        for (int unit = 1; unit <= 6; unit++) {
            // Each unit from 1 to 6 survives a name round trip.
            assertEquals(unit, EnumConverters.parseValidityUnit(EnumConverters.getValidityUnitName(unit)));
        }
        assertEquals("bill_period", EnumConverters.getValidityUnitName(6));
        assertEquals("family", EnumConverters.getPackageTypeName(5));
        assertEquals("FamilyShare", EnumConverters.getBalanceTypeName(5));
        // Balance type 4 has no name and gives an empty string rather than an exception.
        assertEquals("", EnumConverters.getBalanceTypeName(4));
        assertTrue(EnumConverters.isValidTrafficType("roaming"));
        assertEquals(3, EnumConverters.parseTrafficType("roaming"));
        try {
            EnumConverters.parseTransactionStatus("lost");
            fail();
        } catch (IllegalArgumentException expected) {
        }
        try {
            // Unit 7, one past that range, throws NullPointerException.
            EnumConverters.getValidityUnitName(7);
            fail();
        } catch (NullPointerException expected) {
        }
    }
}
