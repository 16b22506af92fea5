package dates;

import java.time.LocalDate;

/** ThreeTen's LocalDate: a date without time, over java.time.LocalDate. */
public final class CalendarDate {
    public final LocalDate date;

    CalendarDate(LocalDate date) {
        this.date = date;
    }

    public static CalendarDate ofEpochDay(long epochDay) {
        return new CalendarDate(LocalDate.ofEpochDay(epochDay));
    }
}
