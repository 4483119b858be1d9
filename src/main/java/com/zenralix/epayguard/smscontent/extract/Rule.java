/*
 * Holds one parsed rule, its ordered parts and an int kind, which RuleBuilder fills in directly
 * through the package-private fields. A shared default instance has an empty part list and kind 0.
 * isInitialized checks the parts once and caches the answer for later calls.
 */
package com.zenralix.epayguard.smscontent.extract;

import protobuf.LiteMessage;

import java.util.Collections;
import java.util.List;

/** One way an SMS of a merchant is laid out: parts matched in order, and the kind of the result. */
public final class Rule extends LiteMessage {

	private Rule() {
		super((byte) 0);
	}

	private Rule(byte noInit) {
	}

	/**
	 * RuleBuilder.buildPartial uses this constructor and then sets parts and kind itself, because
	 * this path leaves both fields unset.
	 */
	Rule(char unused) {
		this();
	}

	private static final Rule defaultInstance;
	static {
		// The default instance is built through the constructor that skips setup, so initFields
		// must run here or its parts list would stay null.
		defaultInstance = new Rule((byte) 0);
		defaultInstance.initFields();
	}

	public static Rule getDefaultInstance() {
		return defaultInstance;
	}

	List parts;

	public final int getPartCount() {
		return parts.size();
	}

	public final Part getPart(int index) {
		return (Part) parts.get(index);
	}

	int kind;

	public final int getKind() {
		return kind;
	}

	private void initFields() {
		parts = Collections.emptyList();
		kind = 0;
	}

	/**
	 * -1 means not yet checked, 1 means every part reported initialized, and 0 means at least one
	 * part did not.
	 */
	private byte memoizedIsInitialized = -1;

	public final boolean isInitialized() {
		byte isInitialized = memoizedIsInitialized;
		if (isInitialized != -1) {
			return isInitialized == 1;
		}

		// A rule with no parts skips the loop and counts as initialized.
		for (int i = 0; i < getPartCount(); i++) {
			if (!getPart(i).isInitialized()) {
				memoizedIsInitialized = 0;
				return false;
			}
		}
		memoizedIsInitialized = 1;
		return true;
	}

	public static RuleBuilder newBuilder() {
		return RuleBuilder.create();
	}

}
