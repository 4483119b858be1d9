/*
 * Covers merchant lookup by sender number, the segments each merchant's matcher cuts from a body,
 * what happens when a body does not fit the merchant's rule, and the registry's list, names, icons
 * and trust apps. describe flattens a MatchResult into "Type:text" pairs, so one string comparison
 * checks segment order, type and trimmed text together. The matchers are reached only through
 * MerchantRegistry.getMatcher, by merchant id.
 */
package com.zenralix.epayguard.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.zenralix.epayguard.EpayGuardApplication;
import com.zenralix.epayguard.smscontent.extract.MatchResult;
import com.zenralix.epayguard.smscontent.segment.Segment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MerchantRegistryTest {
	/**
	 * The body holds a code, an amount and a phone number, so three non-gap segments are expected
	 * from it.
	 */
	static final String BANK_SMS = "Your Demo Bank verification code is 482913 for a payment of 1,024.50. Questions? Call 4008001234.";

	/** "Type:text" of each segment that is not a plain gap. */
	static String describe(MatchResult result) {
		StringBuilder out = new StringBuilder();
		// getEntries returns a raw list, so each item is cast to Segment.
		for (Segment s : (List<Segment>) result.getEntries()) {
			// Category 0 marks gap text between captures, which is left out of the description.
			if (s.getCategory() != 0) {
				// The class name without "Segment" gives labels such as CopyLow, High, Call and
				// Url; the trailing space is removed by the final trim.
				out.append(s.getClass().getSimpleName().replace("Segment", "")).append(':').append(s.getTrimmed()).append(' ');
			}
		}
		return out.toString().trim();
	}

	@Test
	public void merchantSmsGivesIdAndSegments() {
		// The sender has a "+86" prefix and still resolves to merchant 1; the "1069002" lookup
		// further down resolves without one.
		int bank = MerchantRegistry.findMerchantId("+861069001");
		assertEquals(1, bank);
		MatchResult result = MerchantRegistry.getMatcher(bank).match(BANK_SMS);
		assertEquals("CopyLow:482913 High:1,024.50 Call:4008001234", describe(result));
		// Seven entries: the three captures plus four gaps, namely the text before the code, the
		// text between code and amount, the text between amount and phone, and the final ".".
		assertEquals(7, result.getEntries().size());
		// The last gap ends at the body's length, so the entries cover the message through to its
		// end.
		assertEquals(BANK_SMS.length(), ((Segment) result.getEntries().get(6)).getEnd());
		// The flags are 17: 1 for the code and 16 for the amount, while the phone number adds
		// nothing.
		assertEquals(1 | 16, result.getExtraFlags());

		result = MerchantRegistry.getMatcher(MerchantRegistry.findMerchantId("1069002"))
				.match("Demo Pay: code 5830 confirms your payment of 12,300.00. Details at www.demopay.test/orders");
		assertEquals("CopySmall:5830 High:12,300.00 Url:www.demopay.test/orders", describe(result));
		assertEquals(1 | 16, result.getExtraFlags());

		// Merchant 3 is passed directly by id instead of through a number lookup.
		result = MerchantRegistry.getMatcher(3).match("Demo Mall order code: 771204. Track it at http://mall.demo.test/t/771204 or call 400-800-5678");
		assertEquals("Copy:771204 Url:http://mall.demo.test/t/771204 Call:400-800-5678", describe(result));

		// An unregistered sender and a null sender both give -1, and asking for the matcher of -1
		// gives null.
		assertEquals(-1, MerchantRegistry.findMerchantId("10086"));
		assertEquals(-1, MerchantRegistry.findMerchantId(null));
		assertNull(MerchantRegistry.getMatcher(-1));
	}

	@Test
	public void bodyOutsideTheRulesFallsBackToTheGroups() {
		// No "code is " anchor: the rule breaks and the bank's groups and extra groups capture
		MatchResult result = MerchantRegistry.getMatcher(1).match("482913 is your one-time PIN, help: 4008001234");
		assertEquals("CopyLow:482913 Call:4008001234", describe(result));
		// No amount is captured, so only the code's flag, 1, is set.
		assertEquals(1, result.getExtraFlags());
		// The anchor found but not at the position the rule expects breaks the rule too
		assertEquals("CopyLow:123456", describe(MerchantRegistry.getMatcher(1).match("code is x 123456")));
		// A body with nothing to capture gives a null result, not an empty one.
		assertNull(MerchantRegistry.getMatcher(1).match("Welcome to Demo Bank"));
	}

	@Test
	public void merchantListAndTrustApps() {
		assertEquals("1.0", EpayGuardApplication.versionName);
		// The ids come back in ascending order 1, 2, 3.
		assertEquals(Arrays.asList(1, 2, 3), MerchantRegistry.getMerchantIds());
		assertEquals("Demo Bank", MerchantRegistry.getMerchantName(1));
		assertEquals("Demo Mall", MerchantRegistry.getMerchantName(3));
		assertNotNull(MerchantRegistry.getMerchantIcon(2));
		// Id 9 is not registered, so it has no icon.
		assertNull(MerchantRegistry.getMerchantIcon(9));

		// Nothing is installed yet. The install below then shows up on the next call, so the
		// trust-app list is built at call time.
		assertEquals(0, MerchantRegistry.getTrustApps().size());
		PackageInfo pay = new PackageInfo();
		pay.packageName = "com.demopay.wallet";
		pay.applicationInfo = new ApplicationInfo();
		pay.applicationInfo.packageName = pay.packageName;
		// Installing through the shadow package manager is the way the trust-app package becomes
		// visible to getTrustApps.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(pay);
		ArrayList<ApplicationInfo> apps = MerchantRegistry.getTrustApps();
		assertEquals(1, apps.size());
		assertEquals("com.demopay.wallet", apps.get(0).packageName);
	}
}
