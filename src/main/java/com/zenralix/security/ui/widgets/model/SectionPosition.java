package com.zenralix.security.ui.widgets.model;

/**
 * A row of a sectioned list: its section and its position inside that section.
 */
public class SectionPosition {

	public int section;
	public int position;

	public SectionPosition(int section, int position) {
		this.section = section;
		this.position = position;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof SectionPosition))
			return false;
		SectionPosition other = (SectionPosition) o;
		return section == other.section && position == other.position;
	}

	@Override
	public int hashCode() {
		return section * 31 + position;
	}
}
