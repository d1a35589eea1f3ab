/*
 * Stores and queries per-card activity rows in the SQLite table activities, each scoped by
 * cardIndex and accountUsername. Every method opens the database through the DatabaseHelper, runs
 * one insert, update or query, then closes it, so the calls don't depend on each other's order.
 * Query methods rebuild ActivityVO objects by reading twelve columns by position. Spending totals
 * are computed in SQL by dropping the first two characters of negative amount strings and summing
 * the rest. The date sits inside dateTime as dd/MM/yyyy starting at its fifth character, and range
 * queries rearrange it to yyyyMMdd so that text comparison follows calendar order.
 */
package com.privinix.moh.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.privinix.moh.Utils;
import com.privinix.moh.db.DatabaseHelper;
import com.privinix.moh.vo.ActivityVO;
import com.privinix.moh.vo.JourneyVO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ActivityDAO {

	/**
	 * Reassigned from openDB at the start of each method and used only until the matching closeDB,
	 * so it carries no state between calls.
	 */
	private SQLiteDatabase db;
	/**
	 * Created once per DAO from the given Context; every method opens and closes the database
	 * through it.
	 */
	private DatabaseHelper DBHelper;

	public ActivityDAO(Context context){
		this.DBHelper = new DatabaseHelper(context);
	}

	/**
	 * Writes one activity row with CONFLICT_IGNORE, so a row that clashes with an existing unique
	 * or primary key is skipped rather than replaced. The return is the new row id, or -1 when the
	 * insert was ignored or failed.
	 */
	public long insertActivityWithOnConflict(ActivityVO activityVO) {

		ContentValues initialValues = new ContentValues();
		initialValues.put("transactionNumber", activityVO.getTransactionNumber());
		initialValues.put("dateTime", activityVO.getDateTime());
		initialValues.put("mode", activityVO.getMode());
		initialValues.put("details", activityVO.getDetails());
		initialValues.put("journeyNumber", activityVO.getJourneyNumber());
		initialValues.put("fareApplied", activityVO.getFareApplied());
		initialValues.put("fare", activityVO.getFare());
		initialValues.put("discount", activityVO.getDiscount());
		initialValues.put("amount", activityVO.getAmount());
		initialValues.put("cardIndex", activityVO.getCardIndex());
		initialValues.put("accountUsername", activityVO.getUsername());

		this.db = this.DBHelper.openDB();
		long rowId = this.db.insertWithOnConflict("activities", null, initialValues, SQLiteDatabase.CONFLICT_IGNORE);
		this.DBHelper.closeDB();

		return rowId;

	}

	/**
	 * Sums spend for rows whose dateTime characters 5 to 14 equal date exactly, so date must be
	 * dd/MM/yyyy text, and whose amount starts with '-'. SUBSTR(amount,3) drops the first two
	 * characters, so '-$4.20' adds 4.20 to the total.
	 */
	public double getSpentAmountDaily(String date, int cardIndex, final String username){
		double totalAmount = 0.00;

		this.db = this.DBHelper.openDB();

		Cursor c = this.db.rawQuery("SELECT SUM(SUBSTR(amount,3)) FROM activities WHERE substr(dateTime,5,10) = ? AND amount like '-%'"
				+ "  AND cardIndex = " + cardIndex
				+ " AND accountUsername = ?", new String[] { String.valueOf(date), String.valueOf(username) });

		if (c != null){
			if(c.moveToFirst()){
				totalAmount = c.getDouble(0);
			}
		}

		this.DBHelper.closeDB();
		c.close();

		return totalAmount;
	}

	/**
	 * Sums spend for one card and user from fromDate inclusive up to toDate exclusive. The SQL
	 * takes the year (chars 11-14), month (8-9) and day (5-6) from dateTime and joins them as
	 * yyyyMMdd to compare against the rearranged bounds. Only amounts starting with '-$' count,
	 * while the daily sum accepts any leading '-'.
	 */
	public double getSpentAmountWeekly(String fromDate, String toDate, int cardIndex, final String username){
		double totalAmount = 0.00;

		this.db = this.DBHelper.openDB();

		String sql = "SELECT SUM(SUBSTR(amount,3)) FROM activities WHERE substr(dateTime,11,4) || substr(dateTime,8,2) || substr(dateTime,5,2) >= ?" +
				"  AND   substr(dateTime,11,4) || substr(dateTime,8,2) || substr(dateTime,5,2) < ?" +
				"  AND amount like '-$%'  AND cardIndex = " + cardIndex
				+ " AND accountUsername = ?";

		// Dates come in as dd/MM/yyyy and are compared as yyyyMMdd
		Cursor c = this.db.rawQuery(sql, new String[] {
				fromDate.substring(6) + fromDate.substring(3, 5) + fromDate.substring(0, 2),
				toDate.substring(6) + toDate.substring(3, 5) + toDate.substring(0, 2),
				String.valueOf(username) });

		if (c != null){
			if(c.moveToFirst()){
				totalAmount = c.getDouble(0);
			}
		}

		this.DBHelper.closeDB();
		c.close();

		return totalAmount;
	}

	/**
	 * Uses the same date window and filters as getSpentAmountWeekly but groups by journeyNumber,
	 * so each JourneyVO holds one journey number and its summed spend. The list is empty when
	 * nothing matches, and the order of the groups is left to SQLite.
	 */
	public List<JourneyVO> getListOfWeeklyJourneis(String fromDate, String toDate, int cardIndex, final String username){

		List<JourneyVO> listOfJourneys = new ArrayList<JourneyVO>();

		this.db = this.DBHelper.openDB();

		String sql = "SELECT journeyNumber, SUM(SUBSTR(amount,3)) FROM activities WHERE substr(dateTime,11,4) || substr(dateTime,8,2) || substr(dateTime,5,2) >= ?" +
				"  AND   substr(dateTime,11,4) || substr(dateTime,8,2) || substr(dateTime,5,2) < ?" +
				"  AND amount like '-$%'  AND cardIndex = " + cardIndex
				+ " AND accountUsername = ?"
				+ "  GROUP BY journeyNumber";

		Cursor c = this.db.rawQuery(sql, new String[] {
				fromDate.substring(6) + fromDate.substring(3, 5) + fromDate.substring(0, 2),
				toDate.substring(6) + toDate.substring(3, 5) + toDate.substring(0, 2),
				String.valueOf(username) });

		if (c != null){
			if(c.moveToFirst()){
				do {
					JourneyVO journeyVO = new JourneyVO(c.getString(0), c.getDouble(1));
					listOfJourneys.add(journeyVO);
				} while(c.moveToNext());
			}
		}

		this.DBHelper.closeDB();
		c.close();

		return listOfJourneys;
	}

	/**
	 * Looks up one activity by transactionNumber, exact dateTime text, card and user. It returns
	 * null when nothing matches, and the first cursor row when several rows match.
	 */
	public ActivityVO getActivity(int transactionNumber, String dateTimeString, int cardIndex, final String username){

		ActivityVO activityVO = null;

		this.db = this.DBHelper.openDB();
		Cursor c = this.db.query("activities", null, "transactionNumber = " + transactionNumber + " AND dateTime = ? AND cardIndex = " + cardIndex + " AND accountUsername = ?", new String[] { String.valueOf(dateTimeString), String.valueOf(username) }, null, null, null, null);

		if(c != null){
			if (c.moveToFirst()){
				// Columns are read by position, so this depends on the activities table keeping
				// the order that ActivityVO's constructor expects.
				activityVO = new ActivityVO(c.getInt(0), c.getInt(1), c.getString(2), c.getString(3), c.getString(4), c.getString(5), c.getString(6), c.getString(7), c.getString(8), c.getString(9), c.getInt(10), c.getString(11));
			}
		}

		this.DBHelper.closeDB();
		c.close();

		return activityVO;
	}


	/**
	 * Returns true when a row matching the same keys as getActivity also has 'No tap off' anywhere
	 * in details; SQLite LIKE ignores ASCII case, so other capitalisations match too. The
	 * ActivityVO built here only serves as a found flag.
	 */
	public boolean isActivityTapOff(int transactionNumber, String dateTimeString, int cardIndex, final String username){

		ActivityVO activityVO = null;

		this.db = this.DBHelper.openDB();
		Cursor c = this.db.query("activities", null, "transactionNumber = " + transactionNumber + " AND dateTime = ? AND details like '%No tap off%'"
				+ " AND cardIndex = " + cardIndex
				+ " AND accountUsername = ?", new String[] { String.valueOf(dateTimeString), String.valueOf(username) }, null, null, null, null);

		if(c != null){
			if (c.moveToFirst()){
				activityVO = new ActivityVO(c.getInt(0), c.getInt(1), c.getString(2), c.getString(3), c.getString(4), c.getString(5), c.getString(6), c.getString(7), c.getString(8), c.getString(9), c.getInt(10), c.getString(11));
			}
		}

		this.DBHelper.closeDB();
		c.close();

		if(activityVO != null){
			return true;
		}else{
			return false;
		}

	}

	/**
	 * Rewrites the fare fields, details and journeyNumber of the row whose id column equals id,
	 * leaving dateTime, mode, transactionNumber, cardIndex and accountUsername as they were.
	 * Returns true when at least one row changed, and false when no row has that id.
	 */
	public boolean updateActivity(int id, ActivityVO activityVO){
		ContentValues args = new ContentValues();
		args.put("amount", activityVO.getAmount());
		args.put("details", activityVO.getDetails());
		args.put("discount", activityVO.getDiscount());
		args.put("fare", activityVO.getFare());
		args.put("fareApplied", activityVO.getFareApplied());
		args.put("journeyNumber", activityVO.getJourneyNumber());

		this.db = this.DBHelper.openDB();

		boolean result =  this.db.update("activities", args, "id = "+ id, null) > 0;

		this.DBHelper.closeDB();

		return result;

	}

	/**
	 * Returns every activity of the card and user in whatever order SQLite yields, since no ORDER
	 * BY is given, or an empty list when there are none.
	 */
	public List<ActivityVO> getAllActivities(int cardIndex, String username){
		List<ActivityVO> activitiesList = new ArrayList<ActivityVO>();

		this.db = this.DBHelper.openDB();
		Cursor c = this.db.query("activities", null, "cardIndex = " + cardIndex + " AND accountUsername = ?", new String[] { String.valueOf(username) }, null, null, null, null);

		if(c != null){
			if (c.moveToFirst()){
				do {
					ActivityVO activity = new ActivityVO(c.getInt(0), c.getInt(1), c.getString(2), c.getString(3), c.getString(4), c.getString(5), c.getString(6), c.getString(7), c.getString(8), c.getString(9), c.getInt(10),c.getString(11));
					activitiesList.add(activity);
				} while(c.moveToNext());
			}
		}

		this.DBHelper.closeDB();
		c.close();

		return activitiesList;
	}

	/**
	 * Logs each activity of the card and user through Utils.log, highest transactionNumber first;
	 * nothing is returned.
	 */
	public void printAllActivities(int cardIndex, String username){

		this.db = this.DBHelper.openDB();
		Cursor c = this.db.query("activities", null, "cardIndex = " + cardIndex + " AND accountUsername = ?", new String[] { String.valueOf(username) }, null, null, "transactionNumber DESC ", null);

		if(c != null){
			if (c.moveToFirst()){
				do {
					ActivityVO activity = new ActivityVO(c.getInt(0), c.getInt(1), c.getString(2), c.getString(3), c.getString(4), c.getString(5), c.getString(6), c.getString(7), c.getString(8), c.getString(9), c.getInt(10),c.getString(11));
					Utils.log(activity.toString());
				} while(c.moveToNext());
			}
		}

		this.DBHelper.closeDB();
		c.close();

	}

	/**
	 * Does the same logging as the overload above, but across every accountUsername that shares
	 * this cardIndex.
	 */
	public void printAllActivities(int cardIndex){

		this.db = this.DBHelper.openDB();
		Cursor c = this.db.query("activities", null, "cardIndex = " + cardIndex, null, null, null, "transactionNumber DESC ", null);

		if(c != null){
			if (c.moveToFirst()){
				do {
					ActivityVO activity = new ActivityVO(c.getInt(0), c.getInt(1), c.getString(2), c.getString(3), c.getString(4), c.getString(5), c.getString(6), c.getString(7), c.getString(8), c.getString(9), c.getInt(10),c.getString(11));
					Utils.log(activity.toString());
				} while(c.moveToNext());
			}
		}

		this.DBHelper.closeDB();
		c.close();

	}


	/**
	 * Groups by the dd/MM/yyyy part of dateTime, which gives one row per date. With no aggregate,
	 * SQLite picks which row stands for each date, and the date rows are then ordered by that
	 * row's transactionNumber, highest first.
	 */
	public List<ActivityVO> getAllActivitiesGroupByDate(int cardIndex, String username){
		List<ActivityVO> activitiesList = new ArrayList<ActivityVO>();

		this.db = this.DBHelper.openDB();
		Cursor c = this.db.query("activities", null, "cardIndex = " + cardIndex + " AND accountUsername = ?", new String[] { String.valueOf(username) }, "substr(dateTime,5,10)", null, "transactionNumber DESC ", null);

		if(c != null){
			if (c.moveToFirst()){
				do {
					ActivityVO activity = new ActivityVO(c.getInt(0), c.getInt(1), c.getString(2), c.getString(3), c.getString(4), c.getString(5), c.getString(6), c.getString(7), c.getString(8), c.getString(9), c.getInt(10),c.getString(11));
					activitiesList.add(activity);
				} while(c.moveToNext());
			}
		}

		this.DBHelper.closeDB();
		c.close();

		return activitiesList;
	}


	/**
	 * Returns up to ten activities for a zero-based page, highest transactionNumber first. type
	 * appends an extra filter to the WHERE clause: 2 keeps non-top-up rows whose discount is not
	 * '$0.00', 3 keeps top-up rows, and 0, 1 or any other value add nothing.
	 */
	public List<ActivityVO> getActivitiesPaging(int cardIndex, int page, int type, final String username){
		List<ActivityVO> activitiesList = new ArrayList<ActivityVO>();
		String sql = "";

		switch (type) {
		case 0: //Show all transactions
			sql = "";
			break;
		case 1:
			sql = "";
			break;
		case 2:
			sql = " AND discount != '$0.00' AND details not like '%top up%' ";
			break;
		case 3:
			sql = " AND details like '%top up%' ";
			break;
		default: //Else it will, by default, show all transactions
			sql = "";
			break;
		}

		this.db = this.DBHelper.openDB();
		// The limit string is 'offset,count', so page 2 gives '20,10', which is rows 21 to 30 of
		// the ordered result.
		Cursor c = this.db.query("activities", null,
				"cardIndex = " + cardIndex + " AND accountUsername = ?"
						+ sql, new String[] { String.valueOf(username) }, null, null, "transactionNumber DESC ", (page * 10) + "," + 10);

		if(c != null){
			if (c.moveToFirst()){
				do {
					ActivityVO activity = new ActivityVO(c.getInt(0), c.getInt(1), c.getString(2), c.getString(3), c.getString(4), c.getString(5), c.getString(6), c.getString(7), c.getString(8), c.getString(9), c.getInt(10),c.getString(11));
					activitiesList.add(activity);
				} while(c.moveToNext());
			}
		}

		this.DBHelper.closeDB();
		c.close();

		return activitiesList;

	}

	/**
	 * Pages the per-date grouping of getAllActivitiesGroupByDate ten dates at a time, using the
	 * same 'offset,count' limit as getActivitiesPaging.
	 */
	public List<ActivityVO> getActivitiesPagingGroupByDate(int cardIndex, int page, final String username){
		List<ActivityVO> activitiesList = new ArrayList<ActivityVO>();

		this.db = this.DBHelper.openDB();
		Cursor c = this.db.query("activities", null,
				"cardIndex = " + cardIndex + " AND accountUsername = ?",
				new String[] { String.valueOf(username) }, "substr(dateTime,5,10)", null, "transactionNumber DESC ", (page * 10) + "," + 10);

		if(c != null){
			if (c.moveToFirst()){
				do {
					ActivityVO activity = new ActivityVO(c.getInt(0), c.getInt(1), c.getString(2), c.getString(3), c.getString(4), c.getString(5), c.getString(6), c.getString(7), c.getString(8), c.getString(9), c.getInt(10),c.getString(11));
					activitiesList.add(activity);
				} while(c.moveToNext());
			}
		}

		this.DBHelper.closeDB();
		c.close();

		return activitiesList;

	}

	/**
	 * Picks the highest transactionNumber among this user's top-up rows that have a non-empty
	 * amount. Any "top up" detail qualifies, not just automatic ones. The outer query matches the
	 * card and user too, so a row of another card or user that shares that number is not returned.
	 */
	public ActivityVO getLastAutoTopUpActivity(int cardIndex, final String username){
		ActivityVO activityVO = null;

		this.db = this.DBHelper.openDB();
		// Arguments bind in order: the first ? is the subquery's user, then come the outer
		// cardIndex and user. When no qualifying top-up exists, max() is NULL and equals nothing,
		// so null is returned.
		Cursor c = this.db.query("activities", null, 
				"transactionNumber = (SELECT max(transactionNumber) FROM activities "
						+ "WHERE cardIndex = " + cardIndex
						+ " AND accountUsername = ?"
						+ " AND details like '%top up%' AND amount != ''" + ")"
						+ " AND cardIndex = ? AND accountUsername = ?",
						new String[] { String.valueOf(username), String.valueOf(cardIndex), String.valueOf(username) }, null, null, null, null);

		if(c != null){
			if (c.moveToFirst()){
				activityVO = new ActivityVO(c.getInt(0), c.getInt(1), c.getString(2), c.getString(3), c.getString(4), c.getString(5), c.getString(6), c.getString(7), c.getString(8), c.getString(9), c.getInt(10),c.getString(11));
			}
		}

		this.DBHelper.closeDB();
		c.close();

		return activityVO;
	}

	/**
	 * The outer match is on transactionNumber, card and user, so if several rows of this card
	 * share the maximum number, only the first row the cursor returns is used.
	 */
	public ActivityVO getLastActivity(int cardIndex, final String username){

		ActivityVO activityVO = null;

		this.db = this.DBHelper.openDB();
		// The subquery finds this card and user's highest transactionNumber; the three arguments
		// bind to its user, then to the outer card and user. Null is returned when the card has no
		// activity for this user.
		Cursor c = this.db.query("activities", null,
				"transactionNumber = " + "(SELECT max(transactionNumber) FROM activities "
						+ "WHERE cardIndex = " + cardIndex
						+ " AND accountUsername = ?"
						+ " ) AND cardIndex = ? AND accountUsername = ?",
						new String[] { String.valueOf(username), String.valueOf(cardIndex), String.valueOf(username) }, null, null, null, null);

		if(c != null){
			if (c.moveToFirst()){
				activityVO = new ActivityVO(c.getInt(0), c.getInt(1), c.getString(2),c.getString(3), c.getString(4), c.getString(5), c.getString(6), c.getString(7), c.getString(8), c.getString(9), c.getInt(10),c.getString(11));
			}
		}

		this.DBHelper.closeDB();
		c.close();

		return activityVO;
	}

	/**
	 * Sets accountUsername on every activity of cardIndex, whichever user held it before. Returns
	 * true when any row changed.
	 */
	public boolean setActivityAccountUsername(int cardIndex, final String username){
		ContentValues args = new ContentValues();
		args.put("accountUsername", username);

		this.db = this.DBHelper.openDB();

		boolean result =  this.db.update("activities", args, "cardIndex = "+ cardIndex, null) > 0;

		this.DBHelper.closeDB();

		return result;

	}

	/**
	 * Collects up to numberOfRows distinct amounts, highest transactionNumber first. It keeps only
	 * negative, non-top-up amounts of this card and user that are not empty or '$0.00', and a null
	 * numberOfRows applies no limit.
	 */
	public List<String> getLastJourneysFare(int cardIndex, final String username, final String numberOfRows){
		String[] proj = { "distinct(amount)" };
		List<String> list = new ArrayList<String>();

		this.db = this.DBHelper.openDB();
		Cursor c = this.db.query("activities", proj,
				"cardIndex = " + cardIndex
						+ " AND accountUsername = ?"
						+ " AND details not like '%top up%' AND amount != '' "
						+ " AND amount != '$0.00' "
						+ " AND amount like '-%' ",
						new String[] { String.valueOf(username) }, null, null, "transactionNumber DESC ", numberOfRows);

		if(c != null){
			if (c.moveToFirst()){
				do {
					// substring(2) drops the leading '-$', so '-$3.50' becomes '3.50'.
					list.add(c.getString(0).substring(2));
				} while (c.moveToNext());
			}
		}

		this.DBHelper.closeDB();
		c.close();

		// Sorting compares strings, not numbers, so '10.00' comes before '9.00'.
		Collections.sort(list);

		return list;
	}
}
