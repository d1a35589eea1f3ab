package com.privinix.moh.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.privinix.moh.Utils;

/**
 * 
 * DatabaseHelper implementation of the database/SQL lite
 * 
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	// Database name and version
	static final String DATABASE_NAME = "OpalDB";
	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade for existing installs, so every
	 * bump needs a matching branch there.
	 */
	static final int DATABASE_VERSION = 3;

	// CardDetails constants
	public static final String CARDDETAILS_TABLE = "carddetails";
	/**
	 * Each table has its own "id" column, and several column names repeat across tables, so
	 * queries that join tables must qualify them.
	 */
	public static final String CARD_ID_COLUMN = "id";
	public static final String CARD_CARDNUMBER_COLUMN = "cardNumber";
	public static final String CARD_CARDNICKNAME_COLUMN = "cardNickName";
	public static final String CARD_CARDSTATE_COLUMN = "cardState";
	public static final String CARD_CARDBALANCE_COLUMN = "cardBalance";
	public static final String CARD_ACTIVE_COLUMN = "active";
	public static final String CARD_SVPENDING_COLUMN = "svPending";
	public static final String CARD_TOBEACTIVATED = "toBeActivated";
	public static final String CARD_DISPLAYNAME_COLUMN = "displayName";
	public static final String CARD_CARDBALANCEINDOLLARS_COLUMN = "cardBalanceInDollars";
	public static final String CARD_CURRENTBALANCEINDOLLARS_COLUMN = "currentCardBalanceInDollars";
	public static final String CARD_SVPENDINGINDOLLARS_COLUMN = "svPendingInDollars";
	public static final String CARD_INDEX_COLUMN = "cardIndex";
	/**
	 * Both the carddetails and activities tables use "accountUsername", which lets rows be matched
	 * to an account.
	 */
	public static final String CARD_ACCOUNTUN_COLUMN = "accountUsername";

	// Added in V3
	public static final String CARD_ACCOUNT_HOLDER_COLUMN = "accountHolder";
	/**
	 * The full CREATE statement already holds the V3 columns, so a fresh install never runs the
	 * ALTER statements.
	 */
	public static final String CARD_TYPE_COLUMN = "cardType";

	// Carddetails SQL statement for table creation
	static final String CARDDETAILS_TABLE_CREATE = "CREATE TABLE "
			+ CARDDETAILS_TABLE + " (" + CARD_ID_COLUMN
			+ " integer primary key autoincrement, " + CARD_CARDNUMBER_COLUMN
			+ " TEXT, " + CARD_CARDNICKNAME_COLUMN + " TEXT,"
			+ CARD_CARDSTATE_COLUMN + " TEXT," + CARD_CARDBALANCE_COLUMN
			+ " integer," + CARD_ACTIVE_COLUMN + " integer,"
			+ CARD_SVPENDING_COLUMN + " integer," + CARD_TOBEACTIVATED
			+ " integer," + CARD_DISPLAYNAME_COLUMN + " TEXT,"
			+ CARD_CARDBALANCEINDOLLARS_COLUMN + " TEXT,"
			+ CARD_CURRENTBALANCEINDOLLARS_COLUMN + " TEXT,"
			+ CARD_SVPENDINGINDOLLARS_COLUMN + " TEXT," + CARD_INDEX_COLUMN
			+ " integer," + CARD_ACCOUNTUN_COLUMN + " TEXT,"
			+ CARD_ACCOUNT_HOLDER_COLUMN + " TEXT," + CARD_TYPE_COLUMN
			+ " TEXT)";

	// Added in V3
	static final String CARDDETAILS_TABLE_ALTER_ADD_CARD_TYPE_COLUMN = "ALTER TABLE "
			+ CARDDETAILS_TABLE + " ADD COLUMN " + CARD_TYPE_COLUMN + " TEXT";

	// Added in V2
	static final String CARDDETAILS_TABLE_ALTER_ADD_ACCOUNTID_COLUMN = "ALTER TABLE "
			+ CARDDETAILS_TABLE
			+ " ADD COLUMN "
			+ CARD_ACCOUNTUN_COLUMN
			+ " TEXT";

	// Added in V3
	static final String CARDDETAILS_TABLE_ALTER_ADD_ACCOUNT_HOLDER_COLUMN = "ALTER TABLE "
			+ CARDDETAILS_TABLE
			+ " ADD COLUMN "
			+ CARD_ACCOUNT_HOLDER_COLUMN
			+ " TEXT";

	// ActivityDetails constants
	public static final String ACTIVITIES_TABLE = "activities";
	public static final String ACTIVITY_ID_COLUMN = "id";
	public static final String ACTIVITY_TRANSACTIONNUMBER_COLUMN = "transactionNumber";
	public static final String ACTIVITY_DATETIME_COLUMN = "dateTime";
	public static final String ACTIVITY_MODE_COLUMN = "mode";
	public static final String ACTIVITY_DETAILS_COLUMN = "details";
	public static final String ACTIVITY_JOURNEYNUMBER_COLUMN = "journeyNumber";
	public static final String ACTIVITY_FAREAPPLIED_COLUMN = "fareApplied";
	public static final String ACTIVITY_FARE_COLUMN = "fare";
	public static final String ACTIVITY_DISCOUNT_COLUMN = "discount";
	public static final String ACTIVITY_AMOUNT_COLUMN = "amount";
	public static final String ACTIVITY_CARDINDEX_COLUMN = "cardIndex";
	public static final String ACTIVITY_ACCOUNTUN_COLUMN = "accountUsername";

	// ActivityDetails SQL statement for table creation
	static final String ACTIVITIES_TABLE_CREATE = "CREATE TABLE "
			+ ACTIVITIES_TABLE + " (" + ACTIVITY_ID_COLUMN
			+ " integer primary key autoincrement, "
			+ ACTIVITY_TRANSACTIONNUMBER_COLUMN + " integer, "
			+ ACTIVITY_DATETIME_COLUMN + " TEXT," + ACTIVITY_MODE_COLUMN
			+ " TEXT," + ACTIVITY_DETAILS_COLUMN + " TEXT,"
			+ ACTIVITY_JOURNEYNUMBER_COLUMN + " TEXT,"
			+ ACTIVITY_FAREAPPLIED_COLUMN + " integer,"
			+ ACTIVITY_FARE_COLUMN + " integer," + ACTIVITY_DISCOUNT_COLUMN
			+ " TEXT," + ACTIVITY_AMOUNT_COLUMN + " TEXT,"
			+ ACTIVITY_CARDINDEX_COLUMN + " integer,"
			+ ACTIVITY_ACCOUNTUN_COLUMN + " TEXT)";

	// Added in V2
	static final String ACTIVITIES_TABLE_ALTER_ADD_ACCOUNTID_COLUMN = "ALTER TABLE "
			+ ACTIVITIES_TABLE
			+ " ADD COLUMN "
			+ ACTIVITY_ACCOUNTUN_COLUMN
			+ " TEXT";

	// SettingsDetails constants
	public static final String SETTINGS_TABLE = "settings";
	public static final String SETTING_ID_COLUMN = "id";
	public static final String SETTING_MORE_BUT_PRESSED_COLUMN = "moreButPressed";

	// SettingsDetails SQL statement for table creation
	static final String SETTINGS_TABLE_CREATE = "CREATE TABLE "
			+ SETTINGS_TABLE + " (" + SETTING_ID_COLUMN
			+ " integer primary key autoincrement, "
			+ SETTING_MORE_BUT_PRESSED_COLUMN + " integer )";

	// Accounts constants
	public static final String ACCOUNTS_TABLE = "accounts";
	public static final String ACCOUNT_ID_COLUMN = "id";
	public static final String ACCOUNT_INDEX_COLUMN = "accountIndex";
	public static final String ACCOUNT_USERNAME_COLUMN = "username";
	public static final String ACCOUNT_PASSWORD_COLUMN = "password";
	public static final String ACCOUNT_AUTOLOGIN_COLUMN = "autoLogin";
	public static final String ACCOUNT_NAME_COLUMN = "name";
	public static final String ACCOUNT_DEFAULT_COLUMN = "defaultAccount";

	// Accounts SQL statement for table creation
	static final String ACCOUNTS_TABLE_CREATE = "CREATE TABLE "
			+ ACCOUNTS_TABLE + " (" + ACCOUNT_ID_COLUMN
			+ " integer primary key autoincrement, " + ACCOUNT_INDEX_COLUMN
			+ " integer," + ACCOUNT_USERNAME_COLUMN + " TEXT, "
			+ ACCOUNT_PASSWORD_COLUMN + " TEXT," + ACCOUNT_AUTOLOGIN_COLUMN
			+ " integer," + ACCOUNT_NAME_COLUMN + " TEXT,"
			+ ACCOUNT_DEFAULT_COLUMN + " integer)";

	/**
	 * Constructor
	 */
	public DatabaseHelper(final Context context) {
		// The cursor factory is null, so the default one is used. The database is only created or
		// upgraded when a database is first requested, not here.
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * OnCreate - Called only once
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// This runs only when no database file exists. It must build the same schema that
		// onUpgrade produces, in the same column order.
		try {
			// Create the cardDetailsTable
			db.execSQL(CARDDETAILS_TABLE_CREATE);

			// Create the activitiesTable
			db.execSQL(ACTIVITIES_TABLE_CREATE);

			// Create the settings table
			db.execSQL(SETTINGS_TABLE_CREATE);

			// Create the Accounts table
			db.execSQL(ACCOUNTS_TABLE_CREATE);
		} catch (SQLException e) {
			// A failed statement is logged and rethrown, so the helper does not record the
			// database as created and the next open builds the tables again.
			e.printStackTrace();
			Utils.log(e.getMessage());
			throw e;
		}
	}

	/**
	 * Every version is reached by adding columns, never by dropping or copying data, so existing
	 * rows keep their values and get NULL in the new columns.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Utils.log("Upgrading database from version " + oldVersion + " to "
				+ newVersion);

		// Version 1 needs the V2 and V3 steps, and version 2 needs only V3. A version 4 would need
		// every branch to reach it.
		if (oldVersion == 1) {
			// Upgrade steps from version 1

			// Create the Accounts table
			db.execSQL(ACCOUNTS_TABLE_CREATE);

			// Alter the card table to add 'Account Username', 'Account Holder' and 'Card Type'
			db.execSQL(CARDDETAILS_TABLE_ALTER_ADD_ACCOUNTID_COLUMN);
			// ALTER TABLE ADD COLUMN appends at the end. Running accountUsername, then
			// accountHolder, then cardType keeps the order the CREATE statement gives a fresh
			// install.
			db.execSQL(CARDDETAILS_TABLE_ALTER_ADD_ACCOUNT_HOLDER_COLUMN);
			db.execSQL(CARDDETAILS_TABLE_ALTER_ADD_CARD_TYPE_COLUMN);

			// Alter the activities table to add 'Account Username'
			db.execSQL(ACTIVITIES_TABLE_ALTER_ADD_ACCOUNTID_COLUMN);
		} else if (oldVersion == 2) {
			// Upgrade steps for version 3

			// Alter the card table to add 'Account Holder' and 'Card Type'
			db.execSQL(CARDDETAILS_TABLE_ALTER_ADD_ACCOUNT_HOLDER_COLUMN);
			// Repeating the V3 steps instead of falling through keeps each branch self-contained.
			// An exception here aborts the upgrade and leaves the old version number in place.
			db.execSQL(CARDDETAILS_TABLE_ALTER_ADD_CARD_TYPE_COLUMN);
		}
	}

	/**
	 * Open the database
	 * 
	 * @return the writable database
	 * @throws SQLException
	 */
	public SQLiteDatabase openDB() throws SQLException {
		// The first call may trigger onCreate or onUpgrade, and it can throw if the file cannot be
		// opened for writing.
		SQLiteDatabase db = this.getWritableDatabase();
		return db;
	}

	/**
	 * Close the database
	 */
	public void closeDB() {
		// This closes the database handle shared by this helper instance, so every caller still
		// using it loses its connection.
		this.close();
	}
}
