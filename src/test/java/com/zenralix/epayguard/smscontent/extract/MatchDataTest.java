/*
 * Builds protobuf wire bytes by hand, field by field, with CodedOutputStream and feeds them to
 * MatchData.parseFrom. A message missing a required field is refused with
 * InvalidProtocolBufferException, at the top level or nested three messages deep. Extra field
 * numbers of several wire types, placed among the known fields, are skipped while the known values
 * still parse and a template built from them still matches text.
 */
package com.zenralix.epayguard.smscontent.extract;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MatchDataTest {
	interface Fields {
		/**
		 * Writes the fields of one message; the lambdas below nest message() calls to build
		 * sub-messages.
		 */
		void write(CodedOutputStream out) throws IOException;
	}

	static ByteString message(Fields fields) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		CodedOutputStream out = CodedOutputStream.newInstance(bytes);
		fields.write(out);
		// The stream buffers its output, so it is flushed before the bytes are copied out.
		out.flush();
		return ByteString.copyFrom(bytes.toByteArray());
	}

	static MatchData parse(ByteString data) throws IOException {
		return MatchData.parseFrom(new ByteArrayInputStream(data.toByteArray()));
	}

	static void assertRefused(ByteString data) throws IOException {
		try {
			parse(data);
			fail();
		} catch (InvalidProtocolBufferException expected) {
		}
	}

	@Test
	public void missingRequiredFieldIsRefused() throws IOException {
		final ByteString entry = message(out -> { out.writeInt32(1, 5); out.writeString(2, "A"); out.writeString(3, "1"); });
		// The first message lacks top-level field 2. The second has field 2, but its nested entry
		// lacks field 2.
		assertRefused(message(out -> { out.writeInt32(1, 1); out.writeBytes(3, entry); }));
		assertRefused(message(out -> { out.writeInt32(1, 1); out.writeInt32(2, 0);
			out.writeBytes(3, message(e -> { e.writeInt32(1, 5); e.writeString(3, "1"); })); }));
		// A range without its hash, three levels down in a template's rule
		final ByteString range = message(out -> { out.writeInt32(1, 'c'); out.writeInt32(2, 4); });
		final ByteString rule = message(out -> out.writeBytes(1, message(p -> p.writeBytes(1, range))));
		assertRefused(message(out -> { out.writeInt32(1, 1); out.writeInt32(2, 0); out.writeBytes(4, message(t -> t.writeBytes(1, rule))); }));
	}

	@Test
	public void unknownFieldsAreSkipped() throws IOException {
		// Field numbers 9 and 12, written as fixed32 and fixed64, surround the entry's known
		// fields 1 to 4.
		final ByteString entry = message(out -> { out.writeFixed32(9, 7); out.writeInt32(1, 5); out.writeString(2, "A");
			out.writeString(3, "1\\d+"); out.writeString(4, "com.a"); out.writeFixed64(12, 1); });
		final ByteString template = message(out -> { out.writeString(7, "?");
			out.writeBytes(2, message(g -> { g.writeInt32(1, 9); g.writeString(2, "(\\d{4})"); g.writeInt64(5, -1); })); });
		// Top-level field numbers 20 and 15 are mixed in among fields 1 to 4.
		MatchData data = parse(message(out -> { out.writeInt32(1, 1); out.writeString(20, "x"); out.writeInt32(2, 3);
			out.writeBytes(3, entry); out.writeInt32(15, 8); out.writeBytes(4, template); }));
		// Flags come from top-level field 2, which is written as 3.
		assertEquals(3, data.getFlags());
		PatternEntry parsed = data.getEntry(0);
		assertEquals(5, parsed.getId());
		assertEquals("1\\d+", parsed.getPattern());
		assertEquals("com.a", parsed.getValue(0));
		// The template's group pattern (\d{4}) picks out "1234" from the sample text.
		MatchResult result = new TemplateMatcher(data.getTemplate(0)).match("pin 1234");
		assertEquals("1234", ((com.zenralix.epayguard.smscontent.segment.Segment) result.getEntries().get(0)).getTrimmed());
	}
}
