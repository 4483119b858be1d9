/*
 * Maps the type id a rule part carries to a concrete Segment subclass cut from the same message
 * range. Ids 0 through 17 each select one class; the subclass fixes the category, level and
 * decoration that the match result later gets.
 */
package com.zenralix.epayguard.smscontent.segment;

public final class SegmentFactory {
	/** Creates the segment for the given type id over value[start, end); null for an unknown id. */
	public static Segment create(int identifier, String value, int start, int end)
	{
		Segment segment;

		// Example: a part of type 7 matching chars 3..14 yields a CallSegment over those chars,
		// whose decorate adds a phone icon and a tel: link.
		switch (identifier) {
		case 0:
			segment = new PlainSegment(value, start, end);
			break;
		case 1:
			segment = new GapSegment(value, start, end);
			break;
		case 2:
			segment = new PadSegment(value, start, end);
			break;
		case 3:
			segment = new SpacerSegment(value, start, end);
			break;
		case 4:
			segment = new CopySegment(value, start, end);
			break;
		case 5:
			segment = new FlagSegment(value, start, end);
			break;
		case 6:
			segment = new CopyIndentSegment(value, start, end);
			break;
		case 7:
			segment = new CallSegment(value, start, end);
			break;
		case 8:
			segment = new StubSegment(value, start, end);
			break;
		case 9:
			segment = new CopyLowSegment(value, start, end);
			break;
		case 10:
			segment = new MarkerSegment(value, start, end);
			break;
		case 11:
			segment = new CopyHighSegment(value, start, end);
			break;
		case 12:
			segment = new BlankSegment(value, start, end);
			break;
		case 13:
			segment = new HighSegment(value, start, end);
			break;
		case 14:
			segment = new UrlSegment(value, start, end);
			break;
		case 15:
			segment = new CopySmallSegment(value, start, end);
			break;
		case 16:
			segment = new CopyWideSegment(value, start, end);
			break;
		case 17:
			segment = new EmptySegment(value, start, end);
			break;
		default:
			segment = null;
			break;
		}

		// prepare runs only after a segment was built; its body is empty.
		if (segment != null)
			Segment.prepare();
		return (segment);
	}
}
