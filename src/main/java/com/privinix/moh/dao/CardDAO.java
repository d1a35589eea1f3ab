/*
 * Keeps per-account card records in the SQLite table carddetails and maps them to and from
 * CardDetailVO. Each method opens the database through the DatabaseHelper, runs one statement and
 * closes it again. Rows are rebuilt by reading sixteen columns by position, with the active and
 * toBeActivated flags stored as 1 or 0 and read back by comparing with 1. Most reads are keyed by
 * accountUsername, together with cardNumber or cardIndex where one card is wanted.
 * updateCardDetails, isCardStatusEmpty and setCardAccountUsername match on cardNumber alone.
 */
package com.privinix.moh.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.privinix.moh.db.DatabaseHelper;
import com.privinix.moh.vo.CardDetailVO;

import java.util.ArrayList;
import java.util.List;

public class CardDAO {

	/**
	 * Reassigned from openDB in each method and used only until the matching closeDB.
	 */
	private SQLiteDatabase db;
	/**
	 * Created once per DAO from the given Context; every method opens and closes the database
	 * through it.
	 */
	private DatabaseHelper DBHelper;



	public CardDAO(Context context){
		this.DBHelper = new DatabaseHelper(context);
	}


	/**
	 * Inserts a card with CONFLICT_IGNORE, so a row that clashes with an existing key is left
	 * untouched and -1 comes back instead of a row id.
	 */
	public long insertCardDetailsWithOnConflict(CardDetailVO cardDetailVO) {
		
		ContentValues initialValues = new ContentValues();
		initialValues.put("cardNumber", cardDetailVO.getCardNumber());
		initialValues.put("cardNickName", cardDetailVO.getCardNickName());
		initialValues.put("cardState", cardDetailVO.getCardState());
		initialValues.put("cardBalance", cardDetailVO.getCardBalance());
		// Stored as 1/0 so that the readers' getInt(...) == 1 checks turn the value back into a
		// boolean.
		initialValues.put("active", cardDetailVO.isActive()? 1 : 0);
		initialValues.put("svPending", cardDetailVO.getSvPending());
		initialValues.put("toBeActivated", cardDetailVO.isToBeActivated()? 1 : 0);
		initialValues.put("displayName", cardDetailVO.getDisplayName());
		initialValues.put("cardBalanceInDollars", cardDetailVO.getCardBalanceInDollars());
		initialValues.put("currentCardBalanceInDollars", cardDetailVO.getCurrentCardBalanceInDollars());
		initialValues.put("svPendingInDollars", cardDetailVO.getSvPendingInDollars());
		initialValues.put("cardIndex", cardDetailVO.getIndex());
		initialValues.put("accountUsername", cardDetailVO.getAccountUsername());
		initialValues.put("accountHolder", cardDetailVO.getAccountHolder());
		initialValues.put("cardType", cardDetailVO.getCardType());

		this.db = this.DBHelper.openDB();
		long rowId = this.db.insertWithOnConflict("carddetails", null, initialValues, SQLiteDatabase.CONFLICT_IGNORE);
		this.DBHelper.closeDB();

		return rowId;
	}


	/**
	 * Returns the first card with this number under this user, or null when there is none.
	 */
	public CardDetailVO getCardDetails(String cardNumber, String username){

		CardDetailVO cardDetailVO = null;

		this.db = this.DBHelper.openDB();
		Cursor c = this.db.query("carddetails", null, "cardNumber = ? AND accountUsername = ?", new String[] { String.valueOf(cardNumber), String.valueOf(username) }, null, null, null, null);

		if(c != null){
			if (c.moveToFirst()){
				// Position 5 is active and position 7 is toBeActivated; the other columns follow
				// the constructor's order, so the table's column order must match it.
				cardDetailVO = new CardDetailVO(c.getInt(0), c.getString(1), c.getString(2), c.getString(3), c.getInt(4),  c.getInt(5) == 1, c.getInt(6), c.getInt(7) == 1, c.getString(8), c.getString(9), c.getString(10), c.getString(11), c.getInt(12), c.getString(13), c.getString(14), c.getString(15));

			}
		}

		this.DBHelper.closeDB();
		c.close();

		return cardDetailVO;

	}



	/**
	 * Works like the lookup above, but keyed by cardIndex instead of card number.
	 */
	public CardDetailVO getCardDetails(int cardIndex, String username){

		CardDetailVO cardDetailVO = null;

		this.db = this.DBHelper.openDB();
		Cursor c = this.db.query("carddetails", null, "cardIndex = " + cardIndex + " AND accountUsername = ?", new String[] { String.valueOf(username) }, null, null, null, null);

		if(c != null){
			if (c.moveToFirst()){
				cardDetailVO = new CardDetailVO(c.getInt(0), c.getString(1), c.getString(2), c.getString(3), c.getInt(4),  c.getInt(5) == 1, c.getInt(6), c.getInt(7) == 1, c.getString(8), c.getString(9), c.getString(10), c.getString(11), c.getInt(12), c.getString(13), c.getString(14), c.getString(15));
			}
		}

		this.DBHelper.closeDB();
		c.close();

		return cardDetailVO;

	}

	/**
	 * Loads every card of every account, with no username filter.
	 */
	public List<CardDetailVO> getAllCardDetailsForUpgrading(){
		List <CardDetailVO> cardDetailsList = new ArrayList<CardDetailVO>();

		this.db = this.DBHelper.openDB();
		Cursor c = this.db.query("carddetails", null, null, null, null, null, null, null);

		if(c != null){
			if (c.moveToFirst()){
				do {
					CardDetailVO card = new CardDetailVO(c.getInt(0), c.getString(1), c.getString(2), c.getString(3), c.getInt(4),  c.getInt(5) == 1, c.getInt(6), c.getInt(7) == 1, c.getString(8), c.getString(9), c.getString(10), c.getString(11), c.getInt(12), c.getString(13), c.getString(14), c.getString(15));
					cardDetailsList.add(card);
				} while(c.moveToNext());
			}
		}

		this.DBHelper.closeDB();
		c.close();

		return cardDetailsList;
	}

	/**
	 * Returns all cards of one user in SQLite's row order, or an empty list when there are none.
	 */
	public List<CardDetailVO> getAllCardDetails(final String username){
		List <CardDetailVO> cardDetailsList = new ArrayList<CardDetailVO>();

		this.db = this.DBHelper.openDB();
		Cursor c = this.db.query("carddetails", null, "accountUsername = ?", new String[] { String.valueOf(username) }, null, null, null, null);

		if(c != null){
			if (c.moveToFirst()){
				do {
					CardDetailVO card = new CardDetailVO(c.getInt(0), c.getString(1), c.getString(2), c.getString(3), c.getInt(4),  c.getInt(5) == 1, c.getInt(6), c.getInt(7) == 1, c.getString(8), c.getString(9), c.getString(10), c.getString(11), c.getInt(12), c.getString(13), c.getString(14), c.getString(15));
					cardDetailsList.add(card);
				} while(c.moveToNext());
			}
		}

		this.DBHelper.closeDB();
		c.close();

		return cardDetailsList;
	}
	
	/**
	 * Loads all of the user's cards, then removes the element at list position
	 * cardIndexToBeExculded, counted in query order. A position outside the list throws
	 * IndexOutOfBoundsException after the database has already been closed.
	 */
	public List<CardDetailVO> getAllOtherCards(final String username, int cardIndexToBeExculded){
		List <CardDetailVO> cardDetailsList = new ArrayList<CardDetailVO>();
		
		this.db = this.DBHelper.openDB();
		Cursor c = this.db.query("carddetails", null, "accountUsername = ?", new String[] { String.valueOf(username) }, null, null, null, null);
		
		if(c != null){
			if (c.moveToFirst()){
				do {
					CardDetailVO card = new CardDetailVO(c.getInt(0), c.getString(1), c.getString(2), c.getString(3), c.getInt(4),  c.getInt(5) == 1, c.getInt(6), c.getInt(7) == 1, c.getString(8), c.getString(9), c.getString(10), c.getString(11), c.getInt(12), c.getString(13), c.getString(14), c.getString(15));
					cardDetailsList.add(card);
				} while(c.moveToNext());
			}
		}
		
		this.DBHelper.closeDB();
		c.close();
		
		cardDetailsList.remove(cardIndexToBeExculded);
		
		return cardDetailsList;
	}

	/**
	 * count(*) always yields exactly one row, so the result is true only when the user has no
	 * cards.
	 */
	public boolean isCardDetailsEmpty(final String username) throws SQLException {

		boolean result = false;
		int cnt = 0;
		
		this.db = this.DBHelper.openDB();
		Cursor c = this.db.rawQuery("SELECT count(*) AS cnt FROM carddetails WHERE accountUsername = ?", new String[] { String.valueOf(username) });

		if (c != null && c.getCount() > 0) {
			if (c.moveToFirst()) {
			  cnt = c.getInt(0);
			}
		}

		this.DBHelper.closeDB();
		c.close();

		if(cnt == 0){
			result = true;
		}

		return result;
	}
	
	/**
	 * Starts true and drops to false for a count of 0 or 1, so it reports true only for two or
	 * more cards.
	 */
	public boolean hasMoreThanOneCard(final String username) throws SQLException {

		boolean result = true;
		int cnt = 0;
		
		this.db = this.DBHelper.openDB();
		Cursor c = this.db.rawQuery("SELECT count(*) AS cnt FROM carddetails WHERE accountUsername = ?", new String[] { String.valueOf(username) });

		if (c != null && c.getCount() > 0) {
			if (c.moveToFirst()) {
			  cnt = c.getInt(0);
			}
		}

		this.DBHelper.closeDB();
		c.close();

		if(cnt <= 1){
			result = false;
		}

		return result;
	}


	/**
	 * Matches on cardNumber alone, so every account's row with that number is overwritten with
	 * these values, including cardIndex and accountUsername. cardNumber itself is not changed.
	 * Returns true when any row was updated.
	 */
	public boolean updateCardDetails(CardDetailVO cardDetailVO){
		ContentValues args = new ContentValues();
		args.put("cardNickName", cardDetailVO.getCardNickName());
		args.put("cardState", cardDetailVO.getCardState());
		args.put("cardBalance", cardDetailVO.getCardBalance());
		args.put("active", cardDetailVO.isActive() ? 1 : 0);
		args.put("svPending", cardDetailVO.getSvPending());
		args.put("toBeActivated", cardDetailVO.isToBeActivated()? 1 : 0);
		args.put("displayName", cardDetailVO.getDisplayName());
		args.put("cardBalanceInDollars", cardDetailVO.getCardBalanceInDollars());
		args.put("currentCardBalanceInDollars", cardDetailVO.getCurrentCardBalanceInDollars());
		args.put("svPendingInDollars", cardDetailVO.getSvPendingInDollars());
		args.put("cardIndex", cardDetailVO.getIndex());
		args.put("accountUsername", cardDetailVO.getAccountUsername());
		args.put("accountHolder", cardDetailVO.getAccountHolder());
		args.put("cardType", cardDetailVO.getCardType());

		this.db = this.DBHelper.openDB();

		boolean result = this.db.update("carddetails", args, "cardNumber = ? ", new String[] { String.valueOf(cardDetailVO.getCardNumber()) }) > 0;

		this.DBHelper.closeDB();

		return result;

	}
	
	/**
	 * Looks up the card by number only, across all users. Returns true when the stored
	 * accountHolder is the empty string, and false when no card has that number.
	 */
	public boolean isCardStatusEmpty(String cardNumber){
		CardDetailVO cardDetailVO = null;
		
		this.db = this.DBHelper.openDB();
		Cursor c = this.db.query("carddetails", null, "cardNumber = ? ", new String[] { String.valueOf(cardNumber) }, null, null, null, null);
		
		if (c != null){
			if (c.moveToFirst()){
				cardDetailVO = new CardDetailVO(c.getInt(0), c.getString(1), c.getString(2), c.getString(3), c.getInt(4),  c.getInt(5) == 1, c.getInt(6), c.getInt(7) == 1, c.getString(8), c.getString(9), c.getString(10), c.getString(11), c.getInt(12), c.getString(13), c.getString(14), c.getString(15));
			}
		}
		
		this.DBHelper.closeDB();
		c.close();
		
		// When several accounts hold the same card number, only the first row the cursor returns
		// is checked.
		return cardDetailVO != null && cardDetailVO.getAccountHolder().equals("");
	}
	
	/**
	 * Moves every row with this card number to username, across all accounts. Returns true when
	 * any row changed.
	 */
	public boolean setCardAccountUsername(String cardNumber, final String username){
		ContentValues args = new ContentValues();
		args.put("accountUsername", username);

		this.db = this.DBHelper.openDB();

		boolean result =  this.db.update("carddetails", args, "cardNumber = ? ", new String[] { String.valueOf(cardNumber) }) > 0;

		this.DBHelper.closeDB();

		return result;
	}

}
