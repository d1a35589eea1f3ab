/*
 * Supplies fixed HTML fragments shaped like pages of a card activity listing, plus public month
 * and year values. Each getActivities method builds its page strings as locals, appends them to a
 * new ArrayList in a set order and returns that list. A caller walking the list therefore sees
 * result pages in the order of the add calls. Every returned list ends with an empty-result page:
 * it has no table header, has a tbody with one empty cell, and has a paragraph with class
 * no-activity-list. That page matches noActivitiesForSelectedDate except, in two of the three
 * methods, for the card caption. The month and year fields are mutable static state that any
 * caller can read or overwrite.
 */
package com.privinix.moh;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static members and no instance state, so it is used through the class name, and an
 * instance would add nothing.
 */
public class SampleData {
	
	/**
	 * Public, static and not final, so any code can reassign it, and every later reader in the
	 * same class loader sees the new value. It pairs with javadActivitiesStartYear as a month-year
	 * start point. Unlike the pari fields, this pair has no matching end fields.
	 */
	public static int javadActivitiesStartMonth = 1; //Month: Jan - 1
	/**
	 * Year half of the javad start point, stored as a full four-digit value and read together with
	 * javadActivitiesStartMonth.
	 */
	public static int javadActivitiesStartYear = 2015;
	
	/**
	 * Month half of the pari start point, on the 1-based scale its comment gives. Like the other
	 * fields here it is public and mutable.
	 */
	public static int pariActivitiesStartMonth = 10; //Month: Oct - 10
	/**
	 * Start and end years for pari hold the same value, so for the current values the month
	 * numbers alone order the two ends: 10 comes before 11.
	 */
	public static int pariActivitiesStartYear = 2014;
	
	/**
	 * End month for pari, one greater than pariActivitiesStartMonth. The two ends are one month
	 * apart, and nothing shown here says whether the end month is inclusive.
	 */
	public static int pariActivitiesEndMonth = 11; //Month: Nov - 11
	/**
	 * Year half of the pari end point; with the current values it equals pariActivitiesStartYear.
	 */
	public static int pariActivitiesEndYear = 2014;
	
	/**
	 * Markup of an empty result page: it has no thead, a tbody with one row holding one empty
	 * cell, and the message in a paragraph with classes information and no-activity-list. Counting
	 * tbody tr elements gives 1 here, not 0, so a count of zero cannot mark an empty page; the
	 * paragraph class or the missing header does. The apostrophe in the caption is an HTML numeric
	 * character reference, so comparing caption text needs entity decoding. The string is
	 * identical to the last page returned by getActivitiesJavad.
	 */
	public static String noActivitiesForSelectedDate = 
			"<input id=\"cardIconName\" value=\"card_adult_small.png\" type=\"hidden\"/>" +
			"<table id=\"transaction-data\"><caption><span>My Opal activity: Alex&#39;s Card</span></caption><tbody>" +
			"<tr><td></td></tr>" +
			"</tbody></table><p class=\"information no-activity-list\">Your Opal card \"Alex&#39;s Card\" has no activities for the selected date.</p>";
	
	/**
	 * Returns a new two-element list: one result page, then an empty page. Each call allocates its
	 * own ArrayList, so a caller that adds or removes entries does not change what later calls
	 * return.
	 */
	public static List<String> getActivitiesPari(){

		// One result page with three rows numbered 4, 3 and 2, in falling order, while the times
		// in the date-time cells rise. Each date-time cell holds a day name, a day/month/year date
		// and a 24-hour time, split by br tags. The rows cover three kinds. A train trip has
		// Amount equal to minus the Fare after a $0.00 Discount: $4.10 − $0.00 gives -$4.10. A
		// top-up has empty Fare and Discount cells and a positive $40.00 Amount. A configuration
		// row has all three money cells empty, so an amount parser must accept an empty cell.
		// Pagination holds only the active page 1 and no Next link.
		String page1 = 
				"<input id=\"cardIconName\" value=\"card_adult_small.png\" type=\"hidden\"/>" +
				"<table id=\"transaction-data\"><caption><span>My Opal activity: Robin&#39;s Card</span></caption><thead><tr>" +
				"<th>Transaction<br/>number</th><th>Date/time</th><th class=\"narrow center\">Mode</th><th>Details</th><th class=\"narrow center\">Journey<br/>number</th><th>Fare Applied</th><th class=\"right\">Fare</th><th class=\"right amount\">Discount</th>" +
				"<th class=\"right amount\">Amount</th></tr></thead>" +
				"<tbody style=\"opacity: 1;\"><tr><td>4</td><td class=\"date-time\">Thu<br/>02/10/2014<br/>08:38</td><td class=\"center\"><img height=\"32\" width=\"32\" alt=\"train\" src=\"/images/icons/mode-train.png\"/></td><td lang=\"en-gb\" class=\"transaction-summary hyphenate\">Hornsby to Macquarie University</td><td class=\"center\">1</td><td></td><td class=\"right nowrap\">$4.10</td><td class=\"right nowrap\">$0.00</td><td class=\"right nowrap\">-$4.10</td></tr>" +
				"<tr><td>3</td><td class=\"date-time\">Thu<br/>02/10/2014<br/>09:50</td><td class=\"center\"></td><td lang=\"en-gb\" class=\"transaction-summary hyphenate\">Top up  - opal.com.au</td><td class=\"center\"></td><td></td><td class=\"right nowrap\"></td><td class=\"right nowrap\"></td><td class=\"right nowrap\">$40.00</td></tr>" +
				"<tr><td>2</td><td class=\"date-time\">Thu<br/>02/10/2014<br/>10:34</td><td class=\"center\"></td><td lang=\"en-gb\" class=\"transaction-summary hyphenate\">Auto top up configured</td><td class=\"center\"></td><td></td><td class=\"right nowrap\"></td><td class=\"right nowrap\"></td><td class=\"right nowrap\"></td></tr>" +
				"</tbody></table>" +
				"<div id=\"pagination\"><ul>" +
				"<li><a title=\"Current page\" class=\"active\">1</a></li>" +
				"</ul></div>";
		
		// Empty page that ends this list. Its structure matches noActivitiesForSelectedDate, but
		// its card caption and message name a different card.
		String page2 =
				"<input id=\"cardIconName\" value=\"card_adult_small.png\" type=\"hidden\"/>" +
				"<table id=\"transaction-data\"><caption><span>My Opal activity: Robin&#39;s Card</span></caption><tbody>" +
				"<tr><td></td></tr>" +
				"</tbody></table>" +
				"<p class=\"information no-activity-list\">Your Opal card \"Robin&#39;s Card\" has no activities for the selected date.</p>";
			
		// A fresh list is created on each call, so no state carries over between calls.
		List<String> activities = new ArrayList<String>();
		// Index 0: the page with transaction rows.
		activities.add(page1);
		// Index 1: the empty page, which makes it the last entry.
		activities.add(page2);
		
		// The list is handed back directly and nothing keeps a reference to it, so the caller owns
		// it.
		return activities;
	}
	
	/**
	 * Returns a new two-element list: one result page, then an empty page whose markup equals
	 * noActivitiesForSelectedDate.
	 */
	public static List<String> getActivitiesJavad(){
		
		// Three train rows numbered 1586, 1584 and 1582. The step is 2, so gaps between
		// transaction numbers are normal in this data. Each Journey number cell wraps its digit in
		// runs of tabs and spaces, so Integer.parseInt on the raw cell text throws
		// NumberFormatException unless the text is trimmed first. The mode cell holds an img whose
		// alt is train, and the Fare Applied cell is empty. Pagination marks page 1 active and
		// adds a Next link with id next and href ?pageIndex=2.
		String page111 = 
				"<input id=\"cardIconName\" value=\"card_adult_small.png\" type=\"hidden\"/>" +
				"<table id=\"transaction-data\"><caption><span>My Opal activity: Alex&#39;s Card</span></caption><thead><tr>" +
				"<th>Transaction<br/>number</th><th>Date/time</th><th class=\"narrow center\">Mode</th><th>Details</th><th class=\"narrow center\">Journey<br/>number</th><th>Fare Applied</th><th class=\"right\">Fare</th><th class=\"right amount\">Discount</th>" +
				"<th class=\"right amount\">Amount</th></tr></thead>" +
				"<tbody style=\"opacity: 1;\"><tr><td>1586</td><td class=\"date-time\">Wed<br/>02/03/2016<br/>08:35</td><td class=\"center\"><img height=\"32\" width=\"32\" alt=\"train\" src=\"/images/icons/mode-train.png\"/></td><td lang=\"en-gb\" class=\"transaction-summary hyphenate\">Hornsby to Macquarie University</td><td class=\"center\">\t\t\t    \t\t\t\t5\t\t\t    \t\t\t</td><td></td><td class=\"right nowrap\">$4.20</td><td class=\"right nowrap\">$0.00</td><td class=\"right nowrap\">-$4.20</td></tr>" +
				"<tr><td>1584</td><td class=\"date-time\">Tue<br/>01/03/2016<br/>16:38</td><td class=\"center\"><img height=\"32\" width=\"32\" alt=\"train\" src=\"/images/icons/mode-train.png\"/></td><td lang=\"en-gb\" class=\"transaction-summary hyphenate\">Macquarie University to Hornsby</td><td class=\"center\">\t\t\t    \t\t\t\t4\t\t\t    \t\t\t</td><td></td><td class=\"right nowrap\">$4.20</td><td class=\"right nowrap\">$0.00</td><td class=\"right nowrap\">-$4.20</td></tr>" +
				"<tr><td>1582</td><td class=\"date-time\">Tue<br/>01/03/2016<br/>08:52</td><td class=\"center\"><img height=\"32\" width=\"32\" alt=\"train\" src=\"/images/icons/mode-train.png\"/></td><td lang=\"en-gb\" class=\"transaction-summary hyphenate\">Hornsby to Macquarie University</td><td class=\"center\">\t\t\t    \t\t\t\t3\t\t\t    \t\t\t</td><td></td><td class=\"right nowrap\">$4.20</td><td class=\"right nowrap\">$0.00</td><td class=\"right nowrap\">-$4.20</td></tr>" +
				"</tbody></table>" +
				"<div id=\"pagination\"><ul>" + 
				"<li><a title=\"Current page\" class=\"active\">1</a></li>" +
				"<li><a title=\"Next page\" href=\"?pageIndex=2\" class=\"markPagination\" id=\"next\">Next &raquo;</a></li>" +
				"</ul></div>";
		
		// Empty page with the same characters as noActivitiesForSelectedDate. It ends this list.
		String pageLast =
			"<input id=\"cardIconName\" value=\"card_adult_small.png\" type=\"hidden\"/>" +
			"<table id=\"transaction-data\"><caption><span>My Opal activity: Alex&#39;s Card</span></caption><tbody>" +
			"<tr><td></td></tr>" +
			"</tbody></table>" +
			"<p class=\"information no-activity-list\">Your Opal card \"Alex&#39;s Card\" has no activities for the selected date.</p>";
	
		// Rows come first and the empty page second, so only one page of rows precedes the
		// no-activity page.
		List<String> activities = new ArrayList<String>();
		// Index 0: the result page with three rows.
		activities.add(page111);
		// Index 1: the empty page.
		activities.add(pageLast);
		
		// Each call returns its own ArrayList, which the caller may change freely.
		return activities;
	}
	
	/**
	 * Returns six pages: five result pages, then an empty page. Transaction numbers fall from page
	 * to page: page11 starts at 1539 after page10 ends at 1541, page12 starts at 1519 after page11
	 * ends at 1521, and page13 starts at 1500 after page12 ends at 1502. The exception is page10,
	 * whose rows repeat page9's. A list walk therefore goes from newer to older rows, apart from
	 * that repeat.
	 */
	public static List<String> getActivitiesHana(){
		
		// Declared first but appended last. Position in the list comes from the add calls, not
		// from declaration order. Its card caption differs from the caption on the five result
		// pages of this method.
		String pageLast =
			"<input id=\"cardIconName\" value=\"card_adult_small.png\" type=\"hidden\"/>" +
			"<table id=\"transaction-data\"><caption><span>My Opal activity: Kim&#39;s Card</span></caption><tbody>" +
			"<tr><td></td></tr>" +
			"</tbody></table>" +
			"<p class=\"information no-activity-list\">Your Opal card \"Kim&#39;s Card\" has no activities for the selected date.</p>";
		
		// Ten rows, from 1557 down to 1541. Journey numbers restart and do not follow transaction
		// order across days (3, 2, 1, then 8, 7, 6, then 5, 4), so they cannot order rows. The
		// top-up at 1545 has empty Mode and Journey number cells and a $40.00 Amount. The row
		// numbered 1541 is an Adjustment with no mode image and a positive $3.50 Amount, and its
		// date and time equal those of train row 1542, so date and time alone do not pick out one
		// row. In this pagination no item has class active, and both links carry class
		// markPagination and href ?pageIndex=1.
		String page9 =
				"<input id=\"cardIconName\" value=\"card_adult_small.png\" type=\"hidden\"/>" +
				"<table id=\"transaction-data\"><caption><span>My Opal activity: Alex&#39;s Card</span></caption><thead><tr>" +
				"<th>Transaction<br/>number</th><th>Date/time</th><th class=\"narrow center\">Mode</th><th>Details</th><th class=\"narrow center\">Journey<br/>number</th><th>Fare Applied</th><th class=\"right\">Fare</th><th class=\"right amount\">Discount</th>" +
				"<th class=\"right amount\">Amount</th></tr></thead>" +
				"<tbody style=\"opacity: 1;\"><tr><td>1557</td><td class=\"date-time\">Tue<br/>16/02/2016<br/>08:36</td><td class=\"center\"><img height=\"32\" width=\"32\" alt=\"train\" src=\"/images/icons/mode-train.png\"/></td><td lang=\"en-gb\" class=\"transaction-summary hyphenate\">Hornsby to Macquarie University KIM</td><td class=\"center\">\t\t\t    \t\t\t\t3\t\t\t    \t\t\t</td><td></td><td class=\"right nowrap\">$4.20</td><td class=\"right nowrap\">$0.00</td><td class=\"right nowrap\">-$4.20</td></tr>" +
				"<tr><td>1555</td><td class=\"date-time\">Mon<br/>15/02/2016<br/>16:38</td><td class=\"center\"><img height=\"32\" width=\"32\" alt=\"train\" src=\"/images/icons/mode-train.png\"/></td><td lang=\"en-gb\" class=\"transaction-summary hyphenate\">Macquarie University to Hornsby</td><td class=\"center\">\t\t\t    \t\t\t\t2\t\t\t    \t\t\t</td><td></td><td class=\"right nowrap\">$4.20</td><td class=\"right nowrap\">$0.00</td><td class=\"right nowrap\">-$4.20</td></tr>" +
				"<tr><td>1553</td><td class=\"date-time\">Mon<br/>15/02/2016<br/>08:30</td><td class=\"center\"><img height=\"32\" width=\"32\" alt=\"train\" src=\"/images/icons/mode-train.png\"/></td><td lang=\"en-gb\" class=\"transaction-summary hyphenate\">Waitara to Macquarie University</td><td class=\"center\">\t\t\t    \t\t\t\t1\t\t\t    \t\t\t</td><td></td><td class=\"right nowrap\">$4.20</td><td class=\"right nowrap\">$0.00</td><td class=\"right nowrap\">-$4.20</td></tr>" +
				"<tr><td>1551</td><td class=\"date-time\">Fri<br/>12/02/2016<br/>16:36</td><td class=\"center\"><img height=\"32\" width=\"32\" alt=\"train\" src=\"/images/icons/mode-train.png\"/></td><td lang=\"en-gb\" class=\"transaction-summary hyphenate\">Macquarie University to Hornsby</td><td class=\"center\">\t\t\t    \t\t\t\t8\t\t\t    \t\t\t</td><td></td><td class=\"right nowrap\">$4.20</td><td class=\"right nowrap\">$0.00</td><td class=\"right nowrap\">-$4.20</td></tr>" +
				"<tr><td>1549</td><td class=\"date-time\">Fri<br/>12/02/2016<br/>08:38</td><td class=\"center\"><img height=\"32\" width=\"32\" alt=\"train\" src=\"/images/icons/mode-train.png\"/></td><td lang=\"en-gb\" class=\"transaction-summary hyphenate\">Hornsby to Macquarie University KIM</td><td class=\"center\">\t\t\t    \t\t\t\t7\t\t\t    \t\t\t</td><td></td><td class=\"right nowrap\">$4.20</td><td class=\"right nowrap\">$0.00</td><td class=\"right nowrap\">-$4.20</td></tr>" +
				"<tr><td>1547</td><td class=\"date-time\">Thu<br/>11/02/2016<br/>16:37</td><td class=\"center\"><img height=\"32\" width=\"32\" alt=\"train\" src=\"/images/icons/mode-train.png\"/></td><td lang=\"en-gb\" class=\"transaction-summary hyphenate\">Macquarie University to Hornsby</td><td class=\"center\">\t\t\t    \t\t\t\t6\t\t\t    \t\t\t</td><td></td><td class=\"right nowrap\">$4.20</td><td class=\"right nowrap\">$0.00</td><td class=\"right nowrap\">-$4.20</td></tr>" +
				"<tr><td>1545</td><td class=\"date-time\">Thu<br/>11/02/2016<br/>09:01</td><td class=\"center\"></td><td lang=\"en-gb\" class=\"transaction-summary hyphenate\">Auto top up - Macquarie University</td><td class=\"center\"></td><td></td><td class=\"right nowrap\"></td><td class=\"right nowrap\"></td><td class=\"right nowrap\">$40.00</td></tr>" +
				"<tr><td>1544</td><td class=\"date-time\">Thu<br/>11/02/2016<br/>08:38</td><td class=\"center\"><img height=\"32\" width=\"32\" alt=\"train\" src=\"/images/icons/mode-train.png\"/></td><td lang=\"en-gb\" class=\"transaction-summary hyphenate\">Hornsby to Macquarie University KIM</td><td class=\"center\">\t\t\t    \t\t\t\t5\t\t\t    \t\t\t</td><td></td><td class=\"right nowrap\">$4.20</td><td class=\"right nowrap\">$0.00</td><td class=\"right nowrap\">-$4.20</td></tr>" +
				"<tr><td>1542</td><td class=\"date-time\">Tue<br/>09/02/2016<br/>16:38</td><td class=\"center\"><img height=\"32\" width=\"32\" alt=\"train\" src=\"/images/icons/mode-train.png\"/></td><td lang=\"en-gb\" class=\"transaction-summary hyphenate\">Macquarie University to Hornsby</td><td class=\"center\">\t\t\t    \t\t\t\t4\t\t\t    \t\t\t</td><td></td><td class=\"right nowrap\">$4.20</td><td class=\"right nowrap\">$0.00</td><td class=\"right nowrap\">-$4.20</td></tr>" +
				"<tr><td>1541</td><td class=\"date-time\">Tue<br/>09/02/2016<br/>16:38</td><td class=\"center\"></td><td lang=\"en-gb\" class=\"transaction-summary hyphenate\">Adjustment</td><td class=\"center\"></td><td></td><td class=\"right nowrap\"></td><td class=\"right nowrap\"></td><td class=\"right nowrap\">$3.50</td></tr>" +
				"</tbody></table>" +
				"<div id=\"pagination\"><ul>" +
				"<li><a title=\"Current page\" href=\"?pageIndex=1\" class=\"markPagination\">1</a></li>" +
				"<li><a title=\"Next page\" href=\"?pageIndex=1\" class=\"markPagination\" id=\"next\">Next &raquo;</a></li>" +
				"</ul></div>";
		
		// Its ten table rows equal page9's, 1557 through 1541, cell for cell. Only the pagination
		// differs: page 1 is active, there is a link to page 2, and Next points to ?pageIndex=2.
		// Anyone collecting every row from the returned list therefore receives each of these ten
		// transaction numbers twice.
		String page10 = 
			"<input id=\"cardIconName\" value=\"card_adult_small.png\" type=\"hidden\"/>" +
			"<table id=\"transaction-data\"><caption><span>My Opal activity: Alex&#39;s Card</span></caption><thead><tr>" +
			"<th>Transaction<br/>number</th><th>Date/time</th><th class=\"narrow center\">Mode</th><th>Details</th><th class=\"narrow center\">Journey<br/>number</th><th>Fare Applied</th><th class=\"right\">Fare</th><th class=\"right amount\">Discount</th>" +
			"<th class=\"right amount\">Amount</th></tr></thead>" +
			"<tbody style=\"opacity: 1;\"><tr><td>1557</td><td class=\"date-time\">Tue<br/>16/02/2016<br/>08:36</td><td class=\"center\"><img height=\"32\" width=\"32\" alt=\"train\" src=\"/images/icons/mode-train.png\"/></td><td lang=\"en-gb\" class=\"transaction-summary hyphenate\">Hornsby to Macquarie University KIM</td><td class=\"center\">\t\t\t    \t\t\t\t3\t\t\t    \t\t\t</td><td></td><td class=\"right nowrap\">$4.20</td><td class=\"right nowrap\">$0.00</td><td class=\"right nowrap\">-$4.20</td></tr>" +
			"<tr><td>1555</td><td class=\"date-time\">Mon<br/>15/02/2016<br/>16:38</td><td class=\"center\"><img height=\"32\" width=\"32\" alt=\"train\" src=\"/images/icons/mode-train.png\"/></td><td lang=\"en-gb\" class=\"transaction-summary hyphenate\">Macquarie University to Hornsby</td><td class=\"center\">\t\t\t    \t\t\t\t2\t\t\t    \t\t\t</td><td></td><td class=\"right nowrap\">$4.20</td><td class=\"right nowrap\">$0.00</td><td class=\"right nowrap\">-$4.20</td></tr>" +
			"<tr><td>1553</td><td class=\"date-time\">Mon<br/>15/02/2016<br/>08:30</td><td class=\"center\"><img height=\"32\" width=\"32\" alt=\"train\" src=\"/images/icons/mode-train.png\"/></td><td lang=\"en-gb\" class=\"transaction-summary hyphenate\">Waitara to Macquarie University</td><td class=\"center\">\t\t\t    \t\t\t\t1\t\t\t    \t\t\t</td><td></td><td class=\"right nowrap\">$4.20</td><td class=\"right nowrap\">$0.00</td><td class=\"right nowrap\">-$4.20</td></tr>" +
			"<tr><td>1551</td><td class=\"date-time\">Fri<br/>12/02/2016<br/>16:36</td><td class=\"center\"><img height=\"32\" width=\"32\" alt=\"train\" src=\"/images/icons/mode-train.png\"/></td><td lang=\"en-gb\" class=\"transaction-summary hyphenate\">Macquarie University to Hornsby</td><td class=\"center\">\t\t\t    \t\t\t\t8\t\t\t    \t\t\t</td><td></td><td class=\"right nowrap\">$4.20</td><td class=\"right nowrap\">$0.00</td><td class=\"right nowrap\">-$4.20</td></tr>" +
			"<tr><td>1549</td><td class=\"date-time\">Fri<br/>12/02/2016<br/>08:38</td><td class=\"center\"><img height=\"32\" width=\"32\" alt=\"train\" src=\"/images/icons/mode-train.png\"/></td><td lang=\"en-gb\" class=\"transaction-summary hyphenate\">Hornsby to Macquarie University KIM</td><td class=\"center\">\t\t\t    \t\t\t\t7\t\t\t    \t\t\t</td><td></td><td class=\"right nowrap\">$4.20</td><td class=\"right nowrap\">$0.00</td><td class=\"right nowrap\">-$4.20</td></tr>" +
			"<tr><td>1547</td><td class=\"date-time\">Thu<br/>11/02/2016<br/>16:37</td><td class=\"center\"><img height=\"32\" width=\"32\" alt=\"train\" src=\"/images/icons/mode-train.png\"/></td><td lang=\"en-gb\" class=\"transaction-summary hyphenate\">Macquarie University to Hornsby</td><td class=\"center\">\t\t\t    \t\t\t\t6\t\t\t    \t\t\t</td><td></td><td class=\"right nowrap\">$4.20</td><td class=\"right nowrap\">$0.00</td><td class=\"right nowrap\">-$4.20</td></tr>" +
			"<tr><td>1545</td><td class=\"date-time\">Thu<br/>11/02/2016<br/>09:01</td><td class=\"center\"></td><td lang=\"en-gb\" class=\"transaction-summary hyphenate\">Auto top up - Macquarie University</td><td class=\"center\"></td><td></td><td class=\"right nowrap\"></td><td class=\"right nowrap\"></td><td class=\"right nowrap\">$40.00</td></tr>" +
			"<tr><td>1544</td><td class=\"date-time\">Thu<br/>11/02/2016<br/>08:38</td><td class=\"center\"><img height=\"32\" width=\"32\" alt=\"train\" src=\"/images/icons/mode-train.png\"/></td><td lang=\"en-gb\" class=\"transaction-summary hyphenate\">Hornsby to Macquarie University KIM</td><td class=\"center\">\t\t\t    \t\t\t\t5\t\t\t    \t\t\t</td><td></td><td class=\"right nowrap\">$4.20</td><td class=\"right nowrap\">$0.00</td><td class=\"right nowrap\">-$4.20</td></tr>" +
			"<tr><td>1542</td><td class=\"date-time\">Tue<br/>09/02/2016<br/>16:38</td><td class=\"center\"><img height=\"32\" width=\"32\" alt=\"train\" src=\"/images/icons/mode-train.png\"/></td><td lang=\"en-gb\" class=\"transaction-summary hyphenate\">Macquarie University to Hornsby</td><td class=\"center\">\t\t\t    \t\t\t\t4\t\t\t    \t\t\t</td><td></td><td class=\"right nowrap\">$4.20</td><td class=\"right nowrap\">$0.00</td><td class=\"right nowrap\">-$4.20</td></tr>" +
			"<tr><td>1541</td><td class=\"date-time\">Tue<br/>09/02/2016<br/>16:38</td><td class=\"center\"></td><td lang=\"en-gb\" class=\"transaction-summary hyphenate\">Adjustment</td><td class=\"center\"></td><td></td><td class=\"right nowrap\"></td><td class=\"right nowrap\"></td><td class=\"right nowrap\">$3.50</td></tr>" +
			"</tbody></table>" +
			"<div id=\"pagination\"><ul>" +
			"<li><a title=\"Current page\" class=\"active\">1</a></li>" +
			"<li><a title=\"Current page\" href=\"?pageIndex=2\" class=\"markPagination\">2</a></li>" +
			"<li><a title=\"Next page\" href=\"?pageIndex=2\" class=\"markPagination\" id=\"next\">Next &raquo;</a></li>" +
			"</ul></div>";
		
		// Ten rows, from 1539 down to 1521. Rows 1533 and 1531 carry Fare Applied text Travel
		// Reward and a Discount equal to the Fare, so Amount is $4.20 − $4.20 = $0.00 rather than
		// negative. They are the only rows in the class with a non-empty Fare Applied cell. Their
		// journey numbers, 10 and 9, show the cell can hold two digits once trimmed. Pagination
		// has a Previous link with id previous and href ?pageIndex=1, a link to page 1, page 2
		// active, and Next to ?pageIndex=3.
		String page11 = 
			"<input id=\"cardIconName\" value=\"card_adult_small.png\" type=\"hidden\"/>" +
			"<table id=\"transaction-data\"><caption><span>My Opal activity: Alex&#39;s Card</span></caption><thead><tr>" +
			"<th>Transaction<br/>number</th><th>Date/time</th><th class=\"narrow center\">Mode</th><th>Details</th><th class=\"narrow center\">Journey<br/>number</th><th>Fare Applied</th><th class=\"right\">Fare</th><th class=\"right amount\">Discount</th>" +
			"<th class=\"right amount\">Amount</th></tr></thead>" +
			"<tbody style=\"opacity: 1;\"><tr><td>1539</td><td class=\"date-time\">Tue<br/>09/02/2016<br/>08:38</td><td class=\"center\"><img height=\"32\" width=\"32\" alt=\"train\" src=\"/images/icons/mode-train.png\"/></td><td lang=\"en-gb\" class=\"transaction-summary hyphenate\">Hornsby to Macquarie University KIM</td><td class=\"center\">\t\t\t    \t\t\t\t3\t\t\t    \t\t\t</td><td></td><td class=\"right nowrap\">$4.20</td><td class=\"right nowrap\">$0.00</td><td class=\"right nowrap\">-$4.20</td></tr>" +
			"<tr><td>1537</td><td class=\"date-time\">Mon<br/>08/02/2016<br/>16:37</td><td class=\"center\"><img height=\"32\" width=\"32\" alt=\"train\" src=\"/images/icons/mode-train.png\"/></td><td lang=\"en-gb\" class=\"transaction-summary hyphenate\">Macquarie University to Hornsby</td><td class=\"center\">\t\t\t    \t\t\t\t2\t\t\t    \t\t\t</td><td></td><td class=\"right nowrap\">$4.20</td><td class=\"right nowrap\">$0.00</td><td class=\"right nowrap\">-$4.20</td></tr>" +
			"<tr><td>1535</td><td class=\"date-time\">Mon<br/>08/02/2016<br/>08:38</td><td class=\"center\"><img height=\"32\" width=\"32\" alt=\"train\" src=\"/images/icons/mode-train.png\"/></td><td lang=\"en-gb\" class=\"transaction-summary hyphenate\">Hornsby to Macquarie University KIM</td><td class=\"center\">\t\t\t    \t\t\t\t1\t\t\t    \t\t\t</td><td></td><td class=\"right nowrap\">$4.20</td><td class=\"right nowrap\">$0.00</td><td class=\"right nowrap\">-$4.20</td></tr>" +
			"<tr><td>1533</td><td class=\"date-time\">Fri<br/>05/02/2016<br/>16:36</td><td class=\"center\"><img height=\"32\" width=\"32\" alt=\"train\" src=\"/images/icons/mode-train.png\"/></td><td lang=\"en-gb\" class=\"transaction-summary hyphenate\">Macquarie University to Hornsby</td><td class=\"center\">\t\t\t    \t\t\t\t10\t\t\t    \t\t\t</td><td>Travel Reward</td><td class=\"right nowrap\">$4.20</td><td class=\"right nowrap\">$4.20</td><td class=\"right nowrap\">$0.00</td></tr>" +
			"<tr><td>1531</td><td class=\"date-time\">Fri<br/>05/02/2016<br/>08:21</td><td class=\"center\"><img height=\"32\" width=\"32\" alt=\"train\" src=\"/images/icons/mode-train.png\"/></td><td lang=\"en-gb\" class=\"transaction-summary hyphenate\">Hornsby to Macquarie University KIM</td><td class=\"center\">\t\t\t    \t\t\t\t9\t\t\t    \t\t\t</td><td>Travel Reward</td><td class=\"right nowrap\">$4.20</td><td class=\"right nowrap\">$4.20</td><td class=\"right nowrap\">$0.00</td></tr>" +
			"<tr><td>1529</td><td class=\"date-time\">Thu<br/>04/02/2016<br/>16:10</td><td class=\"center\"><img height=\"32\" width=\"32\" alt=\"train\" src=\"/images/icons/mode-train.png\"/></td><td lang=\"en-gb\" class=\"transaction-summary hyphenate\">Macquarie University to Hornsby</td><td class=\"center\">\t\t\t    \t\t\t\t8\t\t\t    \t\t\t</td><td></td><td class=\"right nowrap\">$4.20</td><td class=\"right nowrap\">$0.00</td><td class=\"right nowrap\">-$4.20</td></tr>" +
			"<tr><td>1527</td><td class=\"date-time\">Thu<br/>04/02/2016<br/>08:38</td><td class=\"center\"><img height=\"32\" width=\"32\" alt=\"train\" src=\"/images/icons/mode-train.png\"/></td><td lang=\"en-gb\" class=\"transaction-summary hyphenate\">Hornsby to Macquarie University KIM</td><td class=\"center\">\t\t\t    \t\t\t\t7\t\t\t    \t\t\t</td><td></td><td class=\"right nowrap\">$4.20</td><td class=\"right nowrap\">$0.00</td><td class=\"right nowrap\">-$4.20</td></tr>" +
			"<tr><td>1525</td><td class=\"date-time\">Wed<br/>03/02/2016<br/>16:38</td><td class=\"center\"><img height=\"32\" width=\"32\" alt=\"train\" src=\"/images/icons/mode-train.png\"/></td><td lang=\"en-gb\" class=\"transaction-summary hyphenate\">Macquarie University to Hornsby</td><td class=\"center\">\t\t\t    \t\t\t\t6\t\t\t    \t\t\t</td><td></td><td class=\"right nowrap\">$4.20</td><td class=\"right nowrap\">$0.00</td><td class=\"right nowrap\">-$4.20</td></tr>" +
			"<tr><td>1523</td><td class=\"date-time\">Wed<br/>03/02/2016<br/>08:38</td><td class=\"center\"><img height=\"32\" width=\"32\" alt=\"train\" src=\"/images/icons/mode-train.png\"/></td><td lang=\"en-gb\" class=\"transaction-summary hyphenate\">Hornsby to Macquarie University KIM</td><td class=\"center\">\t\t\t    \t\t\t\t5\t\t\t    \t\t\t</td><td></td><td class=\"right nowrap\">$4.20</td><td class=\"right nowrap\">$0.00</td><td class=\"right nowrap\">-$4.20</td></tr>" +
			"<tr><td>1521</td><td class=\"date-time\">Tue<br/>02/02/2016<br/>16:38</td><td class=\"center\"><img height=\"32\" width=\"32\" alt=\"train\" src=\"/images/icons/mode-train.png\"/></td><td lang=\"en-gb\" class=\"transaction-summary hyphenate\">Macquarie University to Hornsby</td><td class=\"center\">\t\t\t    \t\t\t\t4\t\t\t    \t\t\t</td><td></td><td class=\"right nowrap\">$4.20</td><td class=\"right nowrap\">$0.00</td><td class=\"right nowrap\">-$4.20</td></tr>" +
			"</tbody></table>" +
			"<div id=\"pagination\"><ul>" +
			"<li><a title=\"Previous page\" href=\"?pageIndex=1\" class=\"markPagination\" id=\"previous\">&laquo; Previous</a></li>" +
			"<li><a title=\"Current page\" href=\"?pageIndex=1\" class=\"markPagination\">1</a></li>" +
			"<li><a title=\"Current page\" class=\"active\">2</a></li>" +
			"<li><a title=\"Next page\" href=\"?pageIndex=3\" class=\"markPagination\" id=\"next\">Next &raquo;</a></li>" +
			"</ul></div>";
		
		// Ten rows, from 1519 down to 1502. The first row is an auto top-up with a positive $40.00
		// Amount, numbered just above the train trip 1518 that follows it. Row 1510 is the only
		// row in the class whose mode img has alt bus and src mode-bus.png; its $3.50 Fare gives
		// an Amount of -$3.50. It shares journey number 8 with train row 1512 on the same day, so
		// one journey number can span legs in different modes. Pagination: Previous to
		// ?pageIndex=2, links to pages 1 and 2, page 3 active, and Next to ?pageIndex=4.
		String page12 = 
				"<input id=\"cardIconName\" value=\"card_adult_small.png\" type=\"hidden\"/>" +
				"<table id=\"transaction-data\"><caption><span>My Opal activity: Alex&#39;s Card</span></caption><thead><tr>" +
				"<th>Transaction<br/>number</th><th>Date/time</th><th class=\"narrow center\">Mode</th><th>Details</th><th class=\"narrow center\">Journey<br/>number</th><th>Fare Applied</th><th class=\"right\">Fare</th><th class=\"right amount\">Discount</th>" +
				"<th class=\"right amount\">Amount</th></tr></thead>" +
				"<tbody style=\"opacity: 1;\"><tr><td>1519</td><td class=\"date-time\">Tue<br/>02/02/2016<br/>09:00</td><td class=\"center\"></td><td lang=\"en-gb\" class=\"transaction-summary hyphenate\">Auto top up - Macquarie University KIM</td><td class=\"center\"></td><td></td><td class=\"right nowrap\"></td><td class=\"right nowrap\"></td><td class=\"right nowrap\">$40.00</td></tr>" +
				"<tr><td>1518</td><td class=\"date-time\">Tue<br/>02/02/2016<br/>08:37</td><td class=\"center\"><img height=\"32\" width=\"32\" alt=\"train\" src=\"/images/icons/mode-train.png\"/></td><td lang=\"en-gb\" class=\"transaction-summary hyphenate\">Hornsby to Macquarie University KIM</td><td class=\"center\">\t\t\t    \t\t\t\t3\t\t\t    \t\t\t</td><td></td><td class=\"right nowrap\">$4.20</td><td class=\"right nowrap\">$0.00</td><td class=\"right nowrap\">-$4.20</td></tr>" +
				"<tr><td>1516</td><td class=\"date-time\">Mon<br/>01/02/2016<br/>16:38</td><td class=\"center\"><img height=\"32\" width=\"32\" alt=\"train\" src=\"/images/icons/mode-train.png\"/></td><td lang=\"en-gb\" class=\"transaction-summary hyphenate\">Macquarie University to Hornsby</td><td class=\"center\">\t\t\t    \t\t\t\t2\t\t\t    \t\t\t</td><td></td><td class=\"right nowrap\">$4.20</td><td class=\"right nowrap\">$0.00</td><td class=\"right nowrap\">-$4.20</td></tr>" +
				"<tr><td>1514</td><td class=\"date-time\">Mon<br/>01/02/2016<br/>08:32</td><td class=\"center\"><img height=\"32\" width=\"32\" alt=\"train\" src=\"/images/icons/mode-train.png\"/></td><td lang=\"en-gb\" class=\"transaction-summary hyphenate\">Waitara to Macquarie University</td><td class=\"center\">\t\t\t    \t\t\t\t1\t\t\t    \t\t\t</td><td></td><td class=\"right nowrap\">$4.20</td><td class=\"right nowrap\">$0.00</td><td class=\"right nowrap\">-$4.20</td></tr>" +
				"<tr><td>1512</td><td class=\"date-time\">Fri<br/>29/01/2016<br/>16:53</td><td class=\"center\"><img height=\"32\" width=\"32\" alt=\"train\" src=\"/images/icons/mode-train.png\"/></td><td lang=\"en-gb\" class=\"transaction-summary hyphenate\">Epping to Hornsby</td><td class=\"center\">\t\t\t    \t\t\t\t8\t\t\t    \t\t\t</td><td></td><td class=\"right nowrap\">$4.20</td><td class=\"right nowrap\">$0.00</td><td class=\"right nowrap\">-$4.20</td></tr>" +
				"<tr><td>1510</td><td class=\"date-time\">Fri<br/>29/01/2016<br/>16:28</td><td class=\"center\"><img height=\"32\" width=\"32\" alt=\"bus\" src=\"/images/icons/mode-bus.png\"/></td><td lang=\"en-gb\" class=\"transaction-summary hyphenate\">Macquarie Ctr Std A to Beecroft Rd nr Epping St</td><td class=\"center\">\t\t\t    \t\t\t\t8\t\t\t    \t\t\t</td><td></td><td class=\"right nowrap\">$3.50</td><td class=\"right nowrap\">$0.00</td><td class=\"right nowrap\">-$3.50</td></tr>" +
				"<tr><td>1508</td><td class=\"date-time\">Fri<br/>29/01/2016<br/>08:38</td><td class=\"center\"><img height=\"32\" width=\"32\" alt=\"train\" src=\"/images/icons/mode-train.png\"/></td><td lang=\"en-gb\" class=\"transaction-summary hyphenate\">Hornsby to Macquarie University KIM</td><td class=\"center\">\t\t\t    \t\t\t\t7\t\t\t    \t\t\t</td><td></td><td class=\"right nowrap\">$4.20</td><td class=\"right nowrap\">$0.00</td><td class=\"right nowrap\">-$4.20</td></tr>" +
				"<tr><td>1506</td><td class=\"date-time\">Thu<br/>28/01/2016<br/>16:39</td><td class=\"center\"><img height=\"32\" width=\"32\" alt=\"train\" src=\"/images/icons/mode-train.png\"/></td><td lang=\"en-gb\" class=\"transaction-summary hyphenate\">Macquarie University to Hornsby</td><td class=\"center\">\t\t\t    \t\t\t\t6\t\t\t    \t\t\t</td><td></td><td class=\"right nowrap\">$4.20</td><td class=\"right nowrap\">$0.00</td><td class=\"right nowrap\">-$4.20</td></tr>" +
				"<tr><td>1504</td><td class=\"date-time\">Thu<br/>28/01/2016<br/>08:37</td><td class=\"center\"><img height=\"32\" width=\"32\" alt=\"train\" src=\"/images/icons/mode-train.png\"/></td><td lang=\"en-gb\" class=\"transaction-summary hyphenate\">Hornsby to Macquarie University KIM</td><td class=\"center\">\t\t\t    \t\t\t\t5\t\t\t    \t\t\t</td><td></td><td class=\"right nowrap\">$4.20</td><td class=\"right nowrap\">$0.00</td><td class=\"right nowrap\">-$4.20</td></tr>" +
				"<tr><td>1502</td><td class=\"date-time\">Wed<br/>27/01/2016<br/>16:37</td><td class=\"center\"><img height=\"32\" width=\"32\" alt=\"train\" src=\"/images/icons/mode-train.png\"/></td><td lang=\"en-gb\" class=\"transaction-summary hyphenate\">Macquarie University to Hornsby</td><td class=\"center\">\t\t\t    \t\t\t\t4\t\t\t    \t\t\t</td><td></td><td class=\"right nowrap\">$4.20</td><td class=\"right nowrap\">$0.00</td><td class=\"right nowrap\">-$4.20</td></tr>" +
				"</tbody></table>" +
				"<div id=\"pagination\"><ul>" +
				"<li><a title=\"Previous page\" href=\"?pageIndex=2\" class=\"markPagination\" id=\"previous\">&laquo; Previous</a></li>" +
				"<li><a title=\"Current page\" href=\"?pageIndex=1\" class=\"markPagination\">1</a></li>" +
				"<li><a title=\"Current page\" href=\"?pageIndex=2\" class=\"markPagination\">2</a></li>" +
				"<li><a title=\"Current page\" class=\"active\">3</a></li>" +
				"<li><a title=\"Next page\" href=\"?pageIndex=4\" class=\"markPagination\" id=\"next\">Next &raquo;</a></li>" +
				"</ul></div>";
		
		// Ten rows, from 1500 down to 1483, with a $40.00 top-up at 1498 between two train trips.
		// The top-up has no journey number, so journey numbers 3, then 2, 1, 8, 7 and so on skip
		// past it. Pagination offers Previous to ?pageIndex=3, plain links to pages 1 to 3, page 4
		// active, and Next to ?pageIndex=5. In the returned list the entry after this page is the
		// empty pageLast.
		String page13 = 
				"<input id=\"cardIconName\" value=\"card_adult_small.png\" type=\"hidden\"/>" +
				"<table id=\"transaction-data\"><caption><span>My Opal activity: Alex&#39;s Card</span></caption><thead><tr>" +
				"<th>Transaction<br/>number</th><th>Date/time</th><th class=\"narrow center\">Mode</th><th>Details</th><th class=\"narrow center\">Journey<br/>number</th><th>Fare Applied</th><th class=\"right\">Fare</th><th class=\"right amount\">Discount</th>" +
				"<th class=\"right amount\">Amount</th></tr></thead>" +
				"<tbody style=\"opacity: 1;\"><tr><td>1500</td><td class=\"date-time\">Wed<br/>27/01/2016<br/>08:38</td><td class=\"center\"><img height=\"32\" width=\"32\" alt=\"train\" src=\"/images/icons/mode-train.png\"/></td><td lang=\"en-gb\" class=\"transaction-summary hyphenate\">Hornsby to Macquarie University KIM</td><td class=\"center\">\t\t\t    \t\t\t\t3\t\t\t    \t\t\t</td><td></td><td class=\"right nowrap\">$4.20</td><td class=\"right nowrap\">$0.00</td><td class=\"right nowrap\">-$4.20</td></tr>" +
				"<tr><td>1498</td><td class=\"date-time\">Mon<br/>25/01/2016<br/>17:02</td><td class=\"center\"></td><td lang=\"en-gb\" class=\"transaction-summary hyphenate\">Auto top up - Hornsby</td><td class=\"center\"></td><td></td><td class=\"right nowrap\"></td><td class=\"right nowrap\"></td><td class=\"right nowrap\">$40.00</td></tr>" +
				"<tr><td>1497</td><td class=\"date-time\">Mon<br/>25/01/2016<br/>16:35</td><td class=\"center\"><img height=\"32\" width=\"32\" alt=\"train\" src=\"/images/icons/mode-train.png\"/></td><td lang=\"en-gb\" class=\"transaction-summary hyphenate\">Macquarie University to Hornsby</td><td class=\"center\">\t\t\t    \t\t\t\t2\t\t\t    \t\t\t</td><td></td><td class=\"right nowrap\">$4.20</td><td class=\"right nowrap\">$0.00</td><td class=\"right nowrap\">-$4.20</td></tr>" +
				"<tr><td>1495</td><td class=\"date-time\">Mon<br/>25/01/2016<br/>08:38</td><td class=\"center\"><img height=\"32\" width=\"32\" alt=\"train\" src=\"/images/icons/mode-train.png\"/></td><td lang=\"en-gb\" class=\"transaction-summary hyphenate\">Hornsby to Macquarie University KIM</td><td class=\"center\">\t\t\t    \t\t\t\t1\t\t\t    \t\t\t</td><td></td><td class=\"right nowrap\">$4.20</td><td class=\"right nowrap\">$0.00</td><td class=\"right nowrap\">-$4.20</td></tr>" +
				"<tr><td>1493</td><td class=\"date-time\">Fri<br/>22/01/2016<br/>16:36</td><td class=\"center\"><img height=\"32\" width=\"32\" alt=\"train\" src=\"/images/icons/mode-train.png\"/></td><td lang=\"en-gb\" class=\"transaction-summary hyphenate\">Macquarie University to Hornsby</td><td class=\"center\">\t\t\t    \t\t\t\t8\t\t\t    \t\t\t</td><td></td><td class=\"right nowrap\">$4.20</td><td class=\"right nowrap\">$0.00</td><td class=\"right nowrap\">-$4.20</td></tr>" +
				"<tr><td>1491</td><td class=\"date-time\">Fri<br/>22/01/2016<br/>08:34</td><td class=\"center\"><img height=\"32\" width=\"32\" alt=\"train\" src=\"/images/icons/mode-train.png\"/></td><td lang=\"en-gb\" class=\"transaction-summary hyphenate\">Hornsby to Macquarie University KIM</td><td class=\"center\">\t\t\t    \t\t\t\t7\t\t\t    \t\t\t</td><td></td><td class=\"right nowrap\">$4.20</td><td class=\"right nowrap\">$0.00</td><td class=\"right nowrap\">-$4.20</td></tr>" +
				"<tr><td>1489</td><td class=\"date-time\">Thu<br/>21/01/2016<br/>16:38</td><td class=\"center\"><img height=\"32\" width=\"32\" alt=\"train\" src=\"/images/icons/mode-train.png\"/></td><td lang=\"en-gb\" class=\"transaction-summary hyphenate\">Macquarie University to Hornsby</td><td class=\"center\">\t\t\t    \t\t\t\t6\t\t\t    \t\t\t</td><td></td><td class=\"right nowrap\">$4.20</td><td class=\"right nowrap\">$0.00</td><td class=\"right nowrap\">-$4.20</td></tr>" +
				"<tr><td>1487</td><td class=\"date-time\">Thu<br/>21/01/2016<br/>08:32</td><td class=\"center\"><img height=\"32\" width=\"32\" alt=\"train\" src=\"/images/icons/mode-train.png\"/></td><td lang=\"en-gb\" class=\"transaction-summary hyphenate\">Waitara to Macquarie University</td><td class=\"center\">\t\t\t    \t\t\t\t5\t\t\t    \t\t\t</td><td></td><td class=\"right nowrap\">$4.20</td><td class=\"right nowrap\">$0.00</td><td class=\"right nowrap\">-$4.20</td></tr>" +
				"<tr><td>1485</td><td class=\"date-time\">Wed<br/>20/01/2016<br/>16:38</td><td class=\"center\"><img height=\"32\" width=\"32\" alt=\"train\" src=\"/images/icons/mode-train.png\"/></td><td lang=\"en-gb\" class=\"transaction-summary hyphenate\">Macquarie University to Hornsby</td><td class=\"center\">\t\t\t    \t\t\t\t4\t\t\t    \t\t\t</td><td></td><td class=\"right nowrap\">$4.20</td><td class=\"right nowrap\">$0.00</td><td class=\"right nowrap\">-$4.20</td></tr>" +
				"<tr><td>1483</td><td class=\"date-time\">Wed<br/>20/01/2016<br/>08:31</td><td class=\"center\"><img height=\"32\" width=\"32\" alt=\"train\" src=\"/images/icons/mode-train.png\"/></td><td lang=\"en-gb\" class=\"transaction-summary hyphenate\">Waitara to Macquarie University</td><td class=\"center\">\t\t\t    \t\t\t\t3\t\t\t    \t\t\t</td><td></td><td class=\"right nowrap\">$4.20</td><td class=\"right nowrap\">$0.00</td><td class=\"right nowrap\">-$4.20</td></tr>" +
				"</tbody></table>" +
				"<div id=\"pagination\"><ul>" +
				"<li><a title=\"Previous page\" href=\"?pageIndex=3\" class=\"markPagination\" id=\"previous\">&laquo; Previous</a></li>" +
				"<li><a title=\"Current page\" href=\"?pageIndex=1\" class=\"markPagination\">1</a></li>" +
				"<li><a title=\"Current page\" href=\"?pageIndex=2\" class=\"markPagination\">2</a></li>" +
				"<li><a title=\"Current page\" href=\"?pageIndex=3\" class=\"markPagination\">3</a></li>" +
				"<li><a title=\"Current page\" class=\"active\">4</a></li>" +
				"<li><a title=\"Next page\" href=\"?pageIndex=5\" class=\"markPagination\" id=\"next\">Next &raquo;</a></li>" +
				"</ul></div>";
		
		// The final order is page9, page10, page11, page12, page13, then pageLast. For page10 to
		// page13, the zero-based list index equals the active pagination number: 1, 2, 3, 4. page9
		// sits at index 0 and has no active item.
		List<String> activities = new ArrayList<String>();
		// Index 0: page9, the only page whose pagination marks nothing active.
		activities.add(page9);
		// Index 1: page10, which repeats page9's rows.
		activities.add(page10);
		// Index 2: page11, the first page with a Previous link.
		activities.add(page11);
		// Index 3: page12, which holds the bus row.
		activities.add(page12);
		// Index 4: page13, the last page with transaction rows.
		activities.add(page13);
		// Index 5: pageLast is added here despite being declared first, so this list, like the
		// other two, ends with a no-activity page.
		activities.add(pageLast);
		
		// A fresh six-element ArrayList is returned, so changes the caller makes are not seen by
		// later calls.
		return activities;		
	}
}
