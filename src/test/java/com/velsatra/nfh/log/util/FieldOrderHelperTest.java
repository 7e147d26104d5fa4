/*
 * Checks the WHERE and ORDER BY text that FieldOrderHelper.filterOrder builds from field selectors
 * and orders over the test1 field map: quoting, lists, contains, dates, and the dropping of fields
 * outside the map.
 */
package com.velsatra.nfh.log.util;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;

import org.junit.Test;

public class FieldOrderHelperTest {

	private static FieldSelector select(String field, String operator, Object value) {
		FieldSelector selector = new FieldSelector();
		selector.setFieldName(field);
		selector.setOperator(operator);
		selector.setValue(value);
		return selector;
	}

	@Test
	public void filterOrderWritesEachKindOfFilterAndTheOrder() {
		Calendar cal = Calendar.getInstance();
		// Calendar.set keeps the current milliseconds, but the date text stops at seconds, so they
		// do not show.
		cal.set(2026, Calendar.DECEMBER, 7, 9, 5, 30);
		OrderBy order = new OrderBy();
		order.setFieldName("t11");
		order.setAscending(true);
		// The quote in "a'b" is doubled, upper-case "T11" is kept as given, int and String arrays
		// become in lists, contains becomes a case-blind like with % on both sides, and the Date
		// becomes TO_DATE text in day, month, year order.
		FieldSelector[] filter = { select("t13", "=", "a'b"), select("T11", ">", Integer.valueOf(5)),
				select("t11", "in", new int[] { 1, 2 }), select("t14", "in", new String[] { "x", "y" }),
				select("t14", "contains", "ab"), select("t12", ">=", cal.getTime()) };
		assertEquals(" where t13 = 'a''b' and T11 > 5 and t11 in (1,2) and t14 in ('x','y')"
				+ " and upper(t14) like upper('%ab%') and t12 >= TO_DATE('07-12-2026 09:05:30', 'dd-mm-yyyy HH24:MI:SS ')"
				+ " order by t11 ASC", FieldOrderHelper.filterOrder(filter, new OrderBy[] { order }, TableFieldMap.test1()));
	}

	@Test
	public void filterOrderWritesNoConjunctionForAFieldOutsideTheMap() {
		// Fields outside the map are dropped with no stray "and", and when none remain no " where"
		// is written.
		FieldSelector[] filter = { select("x1", "=", "a"), select("t13", "=", "b"), select("x2", "=", "c") };
		assertEquals(" where t13 = 'b'", FieldOrderHelper.filterOrder(filter, null, TableFieldMap.test1()));
		assertEquals("", FieldOrderHelper.filterOrder(new FieldSelector[] { select("x1", "=", "a") }, null, TableFieldMap.test1()));
	}
}
