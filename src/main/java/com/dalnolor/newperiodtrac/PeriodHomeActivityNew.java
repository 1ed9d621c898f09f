package com.dalnolor.newperiodtrac;

import com.dalnolor.MainActivityPeriod;

/**
 * The period tracker's set-up, opened from the day card: cycle length, period length, then the
 * date of the last period (the fragments of MainActivityPeriod).
 */
public class PeriodHomeActivityNew extends MainActivityPeriod {
}
