// Engine stand-in: the holidays the title screen marks, each active on its days of the year (inclusive).
package net.minecraft.client.holiday;

import java.time.LocalDate;
import java.time.MonthDay;

public enum Holidays {
	ANNIVERSARY_JONKADELIC(MonthDay.of(2, 14), MonthDay.of(2, 14), false),
	ANNIVERSARY_MAGGANDGEEZ(MonthDay.of(8, 3), MonthDay.of(8, 3), false),
	ANNIVERSARY_MINECRAFT(MonthDay.of(5, 17), MonthDay.of(5, 17), false),
	ANNIVERSARY_BTA(MonthDay.of(7, 1), MonthDay.of(7, 1), false),
	XMAS(MonthDay.of(12, 24), MonthDay.of(12, 26), true),
	NEW_YEAR(MonthDay.of(12, 31), MonthDay.of(1, 1), false),
	HALLOWEEN(MonthDay.of(10, 31), MonthDay.of(10, 31), true);

	private final MonthDay first, last;
	private final boolean themed;

	Holidays(MonthDay first, MonthDay last, boolean themed) {
		this.first = first;
		this.last = last;
		this.themed = themed;
	}

	public boolean isActive() {
		return isActiveOn(LocalDate.now());
	}

	public boolean isActiveOn(LocalDate date) {
		MonthDay day = MonthDay.from(date);
		// A range that passes the year's end (31 Dec to 1 Jan) is active on either side of it.
		return this.first.isAfter(this.last)
			? !day.isBefore(this.first) || !day.isAfter(this.last)
			: !day.isBefore(this.first) && !day.isAfter(this.last);
	}

	/** The first active holiday that changes the look of the title screen, or null. */
	public static Holidays getCurrentThemedHoliday() {
		for (Holidays holiday : values()) {
			if (holiday.themed && holiday.isActive()) return holiday;
		}
		return null;
	}
}
